/*
 * Drives the music player end to end without a device. @Before scans a temporary Band folder into
 * MediaStoreProvider, makes ShadowMediaPlayer report every source as 1000 ms long with no
 * preparation delay, and sets up one MusicService. Tests either call onStartCommand directly
 * through send, or press buttons on MainActivity or on home-screen widgets, which only record
 * started intents. deliver then passes those intents to the same service, and idling the main
 * looper lets posted UI work run. Results are read from the static MusicService.getMeta() bundle,
 * the last META_CHANGED broadcast, ImageCache and the views themselves.
 */
package calsalor.audiovideoplayer.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.mp3player.activities.MainActivity;
import calsalor.audiovideoplayer.mp3player.utils.TimberUtils;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.SmallWidget;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.StandardWidget;
import calsalor.audiovideoplayer.mp3player.widgets.desktop.WhiteWidget;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import dontopen.ImageCache;
import media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MusicSideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private MusicService service;
    private File morning;

    /** Band/Morning: b.mp3, a.mp3 and its cover; Band/Evening: c.ogg without a cover. */
    @Before
    public void songs() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The artist and album the tests expect, Band and Morning, are these folder names.
        morning = new File(folder.newFolder("Band"), "Morning");
        File evening = new File(morning.getParentFile(), "Evening");
        morning.mkdir();
        evening.mkdir();
        // Each file holds a single byte; the duration the player sees comes from the MediaInfo
        // provider set below.
        Files.write(new File(morning, "b.mp3").toPath(), new byte[]{1});
        Files.write(new File(morning, "a.mp3").toPath(), new byte[]{2});
        Files.write(new File(evening, "c.ogg").toPath(), new byte[]{3});
        // The only cover: the assertions expect it to decode 240 pixels wide, while Evening gets
        // none so that the no-cover paths are reached.
        Files.copy(new File("src/main/res/drawable/choose_video.png").toPath(), new File(morning, "cover.png").toPath());
        // Runs before MusicService is set up, so the songs are already indexed when the first
        // action arrives.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(folder.getRoot());
        // Every source lasts 1000 ms with 0 ms of preparation, so a song ends once the main looper
        // has run past one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.setupService(MusicService.class);
    }

    private void send(String action) {
        // Calls the service directly, with flags 0 and start id 1.
        service.onStartCommand(new Intent(app, MusicService.class).setAction(action), 0, 1);
    }

    /** Hands what the app started to MusicService, as the system does. */
    private void deliver() {
        Intent intent;
        // Drains every queued start in order, so several clicks are delivered as several actions;
        // the assertion rejects any start aimed at something other than MusicService.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
            service.onStartCommand(intent, 0, 1);
        }
    }

    private static String track() {
        return MusicService.getMeta().getString("track");
    }

    @Test
    public void toggleNextAndPreviousPlayTheSongsInTitleOrderAndAnnounceEachChange() {
        // The first toggle with nothing loaded plays the first song by title: a.mp3, although
        // b.mp3 was written first, with c from the other album after both.
        send(MusicService.TOGGLEPAUSE_ACTION);
        assertEquals("a", track());
        assertTrue(MusicService.getMeta().getBoolean("playing"));
        // The latest broadcast must be the announcement of the song just started.
        Intent announced = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MusicService.META_CHANGED, announced.getAction());
        assertEquals("a", announced.getStringExtra("track"));
        assertEquals("Band", announced.getStringExtra("artist"));
        assertEquals("Morning", announced.getStringExtra("album"));
        // The cover must already be in ImageCache under the art URI of the announced album id when
        // the change is broadcast.
        assertNotNull(ImageCache.getInstance().getBitmap(TimberUtils.getAlbumArtUri(announced.getLongExtra("albumid", -1)).toString()));

        send(MusicService.NEXT_ACTION);
        assertEquals("b", track());
        send(MusicService.NEXT_ACTION);
        assertEquals("c", track());
        // Evening has no image, so nothing is cached for its album.
        assertNull("no cover", ImageCache.getInstance().getBitmap(TimberUtils.getAlbumArtUri(MusicService.getMeta().getLong("albumid")).toString()));
        // From the last song, next goes back to the first; from the first, previous goes to the
        // last.
        send(MusicService.NEXT_ACTION);
        assertEquals("wraps to the first", "a", track());
        send(MusicService.PREVIOUS_ACTION);
        assertEquals("wraps to the last", "c", track());
    }

    @Test
    public void togglePausePausesAndResumesTheSameSongAndAnEndedSongMovesOn() {
        send(MusicService.TOGGLEPAUSE_ACTION);
        // The second toggle pauses; the third resumes the same song rather than moving on.
        send(MusicService.TOGGLEPAUSE_ACTION);
        assertFalse(MusicService.getMeta().getBoolean("playing"));
        send(MusicService.TOGGLEPAUSE_ACTION);
        assertTrue(MusicService.getMeta().getBoolean("playing"));
        assertEquals("a", track());

        // 1100 ms is past the 1000 ms duration, so completion fires and the service moves to the
        // next title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("b", track());
    }

    @Test
    public void thePlayerScreenOpensFromTheChooserAndFollowsTheSong() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        chooser.findViewById(R.id.choose_audio).performClick();
        MainActivity player = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();

        player.findViewById(R.id.player_playpause).performClick();
        // The button only records a start intent; deliver hands it to the service, and idle runs
        // the screen's posted update.
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertEquals("Band", ((TextView) player.findViewById(R.id.player_artist)).getText().toString());
        // The cover shown is the decoded cover.png at its 240-pixel width.
        assertEquals(240, ((BitmapDrawable) ((ImageView) player.findViewById(R.id.player_cover)).getDrawable()).getBitmap().getWidth());

        player.findViewById(R.id.player_next).performClick();
        // Two clicks queue two intents, which one deliver passes on in order: a, then b, then c.
        player.findViewById(R.id.player_next).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        // Without a cover the screen falls back to the placeholder mipmap.
        assertEquals(R.mipmap.ic_music_placeholder, resourceOf(player.findViewById(R.id.player_cover)));

        player.findViewById(R.id.player_prev).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
    }

    private static int resourceOf(View image) {
        // Identifies an image by the resource id its drawable was created from, as recorded by the
        // drawable's shadow.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private View place(Class<? extends AppWidgetProvider> widget, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget instantiates the provider and inflates the layout; getViewFor gives the
        // view that later widget updates are applied to.
        return widgets.getViewFor(widgets.createWidget(widget, layout));
    }

    private void click(View widget, int id) throws Exception {
        widget.findViewById(id).performClick();
        // Idles the main looper so anything the click posted runs before the caller delivers or
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachWidgetShowsTheSongAndItsButtonsReachMusicService() throws Exception {
        View small = place(SmallWidget.class, R.layout.widget_small);
        View standard = place(StandardWidget.class, R.layout.widget_standard);
        View white = place(WhiteWidget.class, R.layout.widget_white);

        // One click on the small widget; all three widget kinds must then show the song.
        click(small, R.id.image_playpause);
        deliver();
        for (View widget : new View[]{small, standard, white}) {
            assertEquals("a", ((TextView) widget.findViewById(R.id.textView_title)).getText().toString());
            assertEquals(R.drawable.ic_pause_white_36dp, resourceOf(widget.findViewById(R.id.image_playpause)));
            assertTrue(((ImageView) widget.findViewById(R.id.imageView_cover)).getDrawable() instanceof BitmapDrawable);
        }
        // Subtitles differ by kind: the small widget shows the artist only, the white one shows
        // artist and album joined by " - ".
        assertEquals("Band", ((TextView) small.findViewById(R.id.textView_subtitle)).getText().toString());
        assertEquals("Band - Morning", ((TextView) white.findViewById(R.id.textView_subtitle)).getText().toString());

        // Buttons on any widget drive the one service: next on the small widget gives b, next on
        // the standard gives c, and previous on the white returns to b.
        click(small, R.id.image_next);
        deliver();
        assertEquals("b", track());
        click(standard, R.id.image_next);
        deliver();
        assertEquals("c", ((TextView) white.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(R.mipmap.ic_music_placeholder, resourceOf(standard.findViewById(R.id.imageView_cover)));
        click(white, R.id.image_prev);
        deliver();
        assertEquals("b", track());
        // Pausing from the standard widget switches the small widget's button to the play icon.
        click(standard, R.id.image_playpause);
        deliver();
        assertEquals(R.drawable.ic_play_white_36dp, resourceOf(small.findViewById(R.id.image_playpause)));

        // Title and cover taps open MainActivity rather than sending a player action.
        click(small, R.id.textView_title);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(standard, R.id.imageView_cover);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(white, R.id.imageView_cover);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStandardSubtitleWithAndWithoutAnAlbumAndAnAlbumIdOfMinusOneKeepsTheCover() {
        View standard = place(StandardWidget.class, R.layout.widget_standard);
        send(MusicService.TOGGLEPAUSE_ACTION);
        assertEquals("Band - Morning", ((TextView) standard.findViewById(R.id.textView_subtitle)).getText().toString());

        // Metadata built by hand and passed straight to notifyChange, bypassing the service: it
        // has no album key and an albumid of -1.
        Bundle meta = new Bundle();
        meta.putString("track", "x");
        meta.putString("artist", "Solo");
        meta.putLong("albumid", -1);
        new StandardWidget().notifyChange(app, meta);
        // Without an album the subtitle is the artist alone, and with albumid -1 the earlier cover
        // bitmap stays instead of the placeholder.
        assertEquals("Solo", ((TextView) standard.findViewById(R.id.textView_subtitle)).getText().toString());
        assertTrue(((ImageView) standard.findViewById(R.id.imageView_cover)).getDrawable() instanceof BitmapDrawable);

        // An empty album is treated the same as no album, so there is still no " - ".
        meta.putString("album", "");
        new StandardWidget().notifyChange(app, meta);
        assertEquals("Solo", ((TextView) standard.findViewById(R.id.textView_subtitle)).getText().toString());
    }
}
