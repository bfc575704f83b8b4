/*
 * Keeps one MediaPlayer and a queue of the device's music that is loaded on first use, and turns
 * the three start actions into moves through that queue. onStartCommand and the completion
 * listener both go through move, which loads the queue if needed, wraps the position, prepares and
 * starts the file, then calls announce. announce copies the song into the static meta, caches its
 * album cover in ImageCache, updates the three widget kinds and broadcasts META_CHANGED. The cover
 * is cached before any receiver looks it up. queue and paths are filled together and read at the
 * same index.
 */
package calsalor.audiovideoplayer.mp3player;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import calsalor.audiovideoplayer.mp3player.utils.TimberUtils;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.BaseWidget;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.SmallWidget;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.StandardWidget;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.WhiteWidget;
import dontopen.ImageCache;

/**
 * Plays the phone's songs, ordered by title: toggle pause, next and previous, wrapping at the ends
 * of the queue. Every change is announced to the widgets and the player screen with the song's meta.
 */
public class MusicService extends Service {
    /**
     * These actions are the only ones onStartCommand acts on; a start with any other action, or
     * none, changes nothing.
     */
    public static final String TOGGLEPAUSE_ACTION = "calsalor.audiovideoplayer.mp3player.togglepause";
    public static final String NEXT_ACTION = "calsalor.audiovideoplayer.mp3player.next";
    public static final String PREVIOUS_ACTION = "calsalor.audiovideoplayer.mp3player.previous";
    public static final String META_CHANGED = "calsalor.audiovideoplayer.mp3player.metachanged";

    // The current song's meta (track, artist, album, albumid, playing); null before the first song.
    private static Bundle meta;

    /**
     * Plain instances used only to reach notifyChange, which updates every placed widget of each
     * class.
     */
    private final BaseWidget[] widgets = {new SmallWidget(), new StandardWidget(), new WhiteWidget()};
    private final List<Bundle> queue = new ArrayList<Bundle>();
    private final List<String> paths = new ArrayList<String>();
    /**
     * Index into both queue and paths; move keeps it in 0..size-1 once the queue is loaded.
     */
    private int position;
    /**
     * Whether the player was last started; announce copies it into meta as playing.
     */
    private boolean playing;
    private MediaPlayer player;

    public static Bundle getMeta() {
        return meta;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // When a song ends the next one starts, and after the last song the queue wraps to the
        // first.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                move(1);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which equals none of the constants, so nothing
        // happens.
        String action = intent == null ? null : intent.getAction();
        if (TOGGLEPAUSE_ACTION.equals(action)) {
            if (playing) {
                player.pause();
                playing = false;
                announce();
            } else if (queue.isEmpty()) {
                // Nothing is loaded yet, so move loads the queue and plays its first song.
                move(0);
            } else {
                // Resumes the paused song without preparing it again.
                player.start();
                playing = true;
                announce();
            }
        } else if (NEXT_ACTION.equals(action)) {
            move(1);
        } else if (PREVIOUS_ACTION.equals(action)) {
            move(-1);
        }
        return START_NOT_STICKY;
    }

    /** Plays the song step places away in the queue; an empty queue is loaded and starts at its first song. */
    private void move(int step) {
        // Next and previous on an empty queue both start at the first song: loadQueue resets
        // position to 0 and step is forced to 0.
        if (queue.isEmpty()) {
            loadQueue();
            if (queue.isEmpty()) {
                // No music was found, so it returns before announce, which reads
                // queue.get(position).
                return;
            }
            step = 0;
        }
        // Floor modulo keeps negative steps in range: with 5 songs, position 0 and step -1 give
        // (-1 % 5 + 5) % 5 = 4, the last song, and position 4 with step +1 gives 0.
        position = ((position + step) % queue.size() + queue.size()) % queue.size();
        try {
            // reset returns the player to idle so that a new data source can be set, whatever
            // state the last song left it in.
            player.reset();
            player.setDataSource(paths.get(position));
            player.prepare();
            player.start();
            playing = true;
        } catch (IOException | RuntimeException e) {
            // A file that fails to open or prepare leaves playing false; the song is still
            // announced, so the screens show it with the play icon.
            playing = false;
        }
        announce();
    }

    private void loadQueue() {
        position = 0;
        // Only rows flagged as music, sorted by title; the projection order fixes the column
        // indices 0 to 4 read below.
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (c == null) {
            // With no cursor the queue stays empty and move returns without playing.
            return;
        }
        while (c.moveToNext()) {
            Bundle song = new Bundle();
            song.putString("track", c.getString(0));
            song.putString("artist", c.getString(1));
            song.putString("album", c.getString(2));
            song.putLong("albumid", c.getLong(3));
            queue.add(song);
            // Added alongside its song, so paths.get(i) is the file of queue.get(i).
            paths.add(c.getString(4));
        }
        c.close();
    }

    /** Caches the song's cover, then tells the widgets and the player screen. */
    private void announce() {
        // A copy, so adding playing leaves the queue's entry unchanged; it replaces the static
        // meta that MainActivity and the widgets read.
        meta = new Bundle(queue.get(position));
        meta.putBoolean("playing", playing);
        Uri cover = TimberUtils.getAlbumArtUri(meta.getLong("albumid"));
        // The cover URI string is also the key MainActivity reads, so an album's cover is decoded
        // once and later songs reuse it while it stays cached.
        if (ImageCache.getInstance().getBitmap(cover.toString()) == null) {
            try (InputStream in = getContentResolver().openInputStream(cover)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    ImageCache.getInstance().putBitmap(cover.toString(), bitmap);
                }
            } catch (IOException | RuntimeException e) {
                // No cover: the widgets and the player show the placeholder.
            }
        }
        for (BaseWidget widget : widgets) {
            widget.notifyChange(this, meta);
        }
        // setPackage keeps the broadcast inside this app; MainActivity's receiver shows the
        // extras.
        sendBroadcast(new Intent(META_CHANGED).setPackage(getPackageName()).putExtras(meta));
    }

    @Override
    public void onDestroy() {
        player.release();
        // Cleared so that screens and widgets opened later show no song from a stopped service.
        meta = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
