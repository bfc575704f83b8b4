/*
 * Builds the standard home-screen widget's views by wiring next, previous and play/pause buttons
 * to pending service intents. It fills the title, an artist-and-album subtitle, the play-state
 * icon and the cover art from the meta bundle. A tap on the cover opens the player screen.
 * WhiteWidget inherits all of this binding and changes only the layout.
 */
package calsalor.audiovideoplayer.mp3player.widgets.desktop;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import dontopen.ImageCache;
import dontopen.NavigationHelper;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.mp3player.MusicService;
import calsalor.audiovideoplayer.mp3player.utils.TimberUtils;

public class StandardWidget extends BaseWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_standard;
    }

    @Override
    void onUpdateViews(Context context, RemoteViews views, ComponentName thisWidget, Bundle meta) {
        // setComponent replaces the MusicService component given to the constructor with
        // thisWidget, so all three intents are addressed to the widget's component.
        Intent nextIntent = new Intent(context, MusicService.class).setAction("calsalor.audiovideoplayer.mp3player.next").setComponent(thisWidget);
        Intent previousIntent = new Intent(context, MusicService.class).setAction("calsalor.audiovideoplayer.mp3player.previous").setComponent(thisWidget);
        Intent togglePauseIntent = new Intent(context, MusicService.class).setAction("calsalor.audiovideoplayer.mp3player.togglepause").setComponent(thisWidget);

        PendingIntent pendingIntent;

        // Request codes 1, 2 and 3 map to next, previous and toggle. With flags 0, an existing
        // equal PendingIntent is reused unchanged.
        pendingIntent = PendingIntent.getService(context, 1, nextIntent, 0);
        views.setOnClickPendingIntent(R.id.image_next, pendingIntent);

        pendingIntent = PendingIntent.getService(context, 2, previousIntent, 0);
        views.setOnClickPendingIntent(R.id.image_prev, pendingIntent);

        pendingIntent = PendingIntent.getService(context, 3, togglePauseIntent, 0);
        views.setOnClickPendingIntent(R.id.image_playpause, pendingIntent);

        // A null bundle sets only the click targets and leaves the texts and images as they were.
        if (meta != null) {
            String track = meta.getString("track");
            if (track != null)
                views.setTextViewText(R.id.textView_title, track);

            String artist = meta.getString("artist");
            // The subtitle is written only when an artist is present. An album without an artist
            // is never shown, and a missing artist keeps the old subtitle.
            if (artist != null) {
                String album = meta.getString("album");
                // Example: artist "A" and album "B" give "A - B". A null or empty album leaves
                // just "A".
                if (!TextUtils.isEmpty(album))
                    artist = artist + " - " + album;
                views.setTextViewText(R.id.textView_subtitle, artist);
            }
            // A bundle without the playing flag reads false and shows the play icon.
            views.setImageViewResource(R.id.image_playpause, meta.getBoolean("playing") ?
                    R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp);

            // getLong returns 0 for a missing key, so only an explicit -1 skips the cover update.
            long id = meta.getLong("albumid");
            if (id != -1) {
                Bitmap bitmap = ImageCache.getInstance()
                        .getBitmap(TimberUtils.getAlbumArtUri(id).toString());
                // On a cache miss the placeholder replaces any earlier cover. The cache is read
                // here but never filled.
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.imageView_cover, bitmap);
                } else {
                    views.setImageViewResource(R.id.imageView_cover, R.mipmap.ic_music_placeholder);
                }
            }
        }

        // Here the cover, not the title, opens the player. FLAG_UPDATE_CURRENT refreshes the
        // extras of a matching PendingIntent.
        views.setOnClickPendingIntent(R.id.imageView_cover, PendingIntent.getActivity(context, 0, NavigationHelper.getPlayerIntent(context), PendingIntent.FLAG_UPDATE_CURRENT));
    }

}
