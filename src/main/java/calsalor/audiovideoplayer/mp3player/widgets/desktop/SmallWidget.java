/*
 * Builds the compact home-screen widget's views: it wires the next and play/pause buttons to
 * pending service intents, fills title, artist, play state and cover art from the meta bundle, and
 * makes the title open the player screen. The layout is widget_small, and the previous-track
 * button and album name that StandardWidget handles are left out.
 */
package calsalor.audiovideoplayer.mp3player.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import dontopen.ImageCache;
import dontopen.NavigationHelper;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.mp3player.MusicService;
import calsalor.audiovideoplayer.mp3player.utils.TimberUtils;

public class SmallWidget extends BaseWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_small;
    }

    @Override
    void onUpdateViews(Context context, RemoteViews views, ComponentName thisWidget, Bundle meta) {
        // The constructor names MusicService, but setComponent then replaces that component with
        // thisWidget, so the intent is addressed to the widget's component.
        Intent nextIntent = new Intent(context, MusicService.class).setAction("calsalor.audiovideoplayer.mp3player.next").setComponent(thisWidget);
        Intent togglePauseIntent = new Intent(context, MusicService.class).setAction("calsalor.audiovideoplayer.mp3player.togglepause").setComponent(thisWidget);

        PendingIntent pendingIntent;

        // Request codes 1 for next and 3 for toggle match StandardWidget. With flags 0, an
        // existing equal PendingIntent is reused as it is.
        pendingIntent = PendingIntent.getService(context, 1, nextIntent, 0);
        views.setOnClickPendingIntent(R.id.image_next, pendingIntent);

        pendingIntent = PendingIntent.getService(context, 3, togglePauseIntent, 0);
        views.setOnClickPendingIntent(R.id.image_playpause, pendingIntent);

        // With a null bundle only the click targets are set, and text and images keep whatever the
        // views already show.
        if (meta != null) {
            String track = meta.getString("track");
            if (track != null)
                views.setTextViewText(R.id.textView_title, track);

            String artist = meta.getString("artist");
            if (artist != null)
                views.setTextViewText(R.id.textView_subtitle, artist);

            // A bundle without a playing flag reads false and shows the play icon.
            views.setImageViewResource(R.id.image_playpause, meta.getBoolean("playing") ?
                    R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp);

            // Bundle.getLong returns 0 for a missing key, not -1, so a bundle without albumid
            // still looks up art for id 0.
            long id = meta.getLong("albumid");
            if (id != -1) {
                Bitmap bitmap = ImageCache.getInstance().getBitmap(TimberUtils.getAlbumArtUri(id).toString());
                // The cache is only read here. A miss shows the placeholder instead of leaving the
                // previous cover in place.
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, bitmap);
                } else {
                    views.setImageViewResource(R.id.imageView_cover, R.mipmap.ic_music_placeholder);
                }
            }
        }

        // FLAG_UPDATE_CURRENT makes an existing matching activity PendingIntent take the fresh
        // extras from getPlayerIntent.
        views.setOnClickPendingIntent(R.id.textView_title, PendingIntent.getActivity(context, 0, NavigationHelper.getPlayerIntent(context), PendingIntent.FLAG_UPDATE_CURRENT));
    }

}
