/*
 * Shows the song that MusicService announced and sends the three button taps to it as start
 * actions. While the screen is started it listens for META_CHANGED. On each start it first reads
 * the service's static meta, so it catches up on changes made while it was stopped. Both paths end
 * in showSong, which reads the cover from ImageCache under the key the service filled.
 */
package calsalor.audiovideoplayer.mp3player.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.mp3player.MusicService;
import calsalor.audiovideoplayer.mp3player.utils.TimberUtils;
import dontopen.ImageCache;

/**
 * The player screen: the current song's title, artist and cover, with previous, play/pause and
 * next sent to MusicService; it follows each change that the service announces.
 */
public class MainActivity extends AppCompatActivity {

    TextView title, artist;
    ImageView cover, playPause;

    /**
     * Receives the meta bundle that MusicService attaches as extras.
     */
    private final BroadcastReceiver metaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSong(intent.getExtras());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        title = (TextView) findViewById(R.id.player_title);
        artist = (TextView) findViewById(R.id.player_artist);
        cover = (ImageView) findViewById(R.id.player_cover);
        playPause = (ImageView) findViewById(R.id.player_playpause);

        sendOnClick(R.id.player_prev, MusicService.PREVIOUS_ACTION);
        sendOnClick(R.id.player_playpause, MusicService.TOGGLEPAUSE_ACTION);
        sendOnClick(R.id.player_next, MusicService.NEXT_ACTION);
    }

    /**
     * Each tap starts MusicService with the given action, which reaches its onStartCommand; the
     * screen changes only when the service announces back.
     */
    private void sendOnClick(int id, final String action) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(new Intent(MainActivity.this, MusicService.class).setAction(action));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a hidden screen gets no updates.
        registerReceiver(metaReceiver, new IntentFilter(MusicService.META_CHANGED));
        // Null until a song has been announced, in which case the layout's defaults stay.
        showSong(MusicService.getMeta());
    }

    @Override
    protected void onStop() {
        unregisterReceiver(metaReceiver);
        super.onStop();
    }

    private void showSong(Bundle meta) {
        if (meta == null) {
            return;
        }
        title.setText(meta.getString("track"));
        artist.setText(meta.getString("artist"));
        // The button shows pause while playing and play otherwise.
        playPause.setImageResource(meta.getBoolean("playing") ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_white_36dp);
        Bitmap bitmap = ImageCache.getInstance().getBitmap(TimberUtils.getAlbumArtUri(meta.getLong("albumid")).toString());
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
        } else {
            // Shown when no cover is cached, as for an album without art or a bitmap the cache has
            // evicted.
            cover.setImageResource(R.mipmap.ic_music_placeholder);
        }
    }
}
