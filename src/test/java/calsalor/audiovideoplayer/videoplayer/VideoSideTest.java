/*
 * Covers the video side of the app. @Before turns ads on and scans two temporary folders into
 * MediaStoreProvider. Tests open AlbumVideoActivity from the chooser and check its folder grid,
 * interstitial, navigation, menu and the result it hands back. They also check VideoActivity's
 * list and playback size, plus the helpers MediaDAO.getThumbnailPath and
 * Utility.calculateInSampleSize. Native graphics mode makes BitmapFactory decode real pixels, so
 * thumbnail widths can be checked. Glob.selectedTitle and the Config values are static and shared
 * by the activities under test.
 */
package calsalor.audiovideoplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import calsalor.audiovideoplayer.Await;
import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.AudioVideoApplication;
import calsalor.audiovideoplayer.videoplayer.model.Config;
import media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File holidays, clips;

    /** Clips: one video without a thumbnail; Holidays: two videos, the first with its thumbnail. */
    @Before
    public void media() throws Exception {
        // Static, so it is set before each test; with ads on, the folders screen creates the
        // interstitial that the tests inspect.
        Config.showAds = true;
        clips = folder.newFolder("Clips");
        holidays = folder.newFolder("Holidays");
        Files.write(new File(clips, "c.mp4").toPath(), new byte[]{1});
        Files.write(new File(holidays, "b.mp4").toPath(), new byte[]{2});
        Files.write(new File(holidays, "a.mp4").toPath(), new byte[]{3});
        // a.mp4 is the first Holidays video by title, and this image shares its name, so it is
        // expected as that folder's thumbnail; Clips gets none.
        Files.copy(new File("src/main/res/drawable/choose_video.png").toPath(), new File(holidays, "a.png").toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(folder.getRoot());
    }

    private AlbumVideoActivity openFolders() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        chooser.findViewById(R.id.choose_video).performClick();
        AlbumVideoActivity folders = Robolectric.buildActivity(AlbumVideoActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        GridView grid = folders.findViewById(R.id.gcGridViewServices);
        // Albums load asynchronously, and the adapter is set only once they are ready.
        Await.until(() -> grid.getAdapter() != null);
        return folders;
    }

    @Test
    public void theFoldersGridShowsEachFolderWithItsThumbnailAndATapOpensItsVideos() {
        AlbumVideoActivity folders = openFolders();
        GridView grid = folders.findViewById(R.id.gcGridViewServices);
        assertEquals(2, grid.getAdapter().getCount());
        // InterstitialAd.loadAd loads at once here, so the ad is ready as soon as the grid is.
        assertTrue(((AudioVideoApplication) folders.getApplication()).facebookInterstitial3.isAdLoaded());

        // The test does not rely on the order of the albums list, so the Holidays cell is chosen
        // by checking the first entry.
        View cell = grid.getAdapter().getView(folders.albums.get(0).bucketname.equals("Holidays") ? 0 : 1, null, grid);
        assertEquals("Holidays", ((TextView) cell.findViewById(R.id.gcTextViewServiceTitle)).getText().toString());
        ImageView thumbnail = cell.findViewById(R.id.gcImageViewService);
        // The thumbnail is a.png, decoded at 240 pixels wide.
        assertEquals(240, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // Tapping a folder stores its name in Glob.selectedTitle, shows the interstitial and
        // starts VideoActivity; show() displays and dismisses the ad within the call, after which
        // the field is null.
        thumbnail.performClick();
        assertEquals("Holidays", Glob.selectedTitle);
        assertEquals(VideoActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        assertNull("shown, dismissed and released", ((AudioVideoApplication) folders.getApplication()).facebookInterstitial3);
        // A fresh folders screen loads a new interstitial into the application field.
        assertTrue("a new interstitial loads", ((AudioVideoApplication) openFolders().getApplication()).facebookInterstitial3.isAdLoaded());

        ((AlbumVideoActivity.AlbumVideoAdapter) grid.getAdapter()).thumbPaths.set(0, "");
        // With an empty thumbnail path the cell still gets its title.
        View bare = grid.getAdapter().getView(0, null, grid);
        assertEquals(folders.albums.get(0).bucketname, ((TextView) bare.findViewById(R.id.gcTextViewServiceTitle)).getText().toString());
    }

    @Test
    public void loadAlbumsGroupsAndCountsTheVideosOfEachBucket() {
        AlbumVideoActivity folders = openFolders();
        assertEquals(2, folders.albums.size());
        for (Album album : folders.albums) {
            // Holidays holds b.mp4 and a.mp4, Clips only c.mp4; the png is not counted.
            assertEquals(album.bucketname.equals("Holidays") ? 2 : 1, album.counter);
        }
    }

    @Test
    public void theToolbarsUpArrowAndBackReturnToTheChooser() {
        AlbumVideoActivity folders = openFolders();
        Toolbar toolbar = folders.findViewById(R.id.toolbar);
        // The up arrow is an ImageButton child of the toolbar, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent up = shadowOf(folders).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), up.getComponent().getClassName());
        // Up must reach the chooser with CLEAR_TOP set and finish this screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(folders.isFinishing());

        AlbumVideoActivity again = openFolders();
        again.onBackPressed();
        // Back behaves like up: it starts the chooser and finishes this screen.
        assertEquals(ChooserActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theMenuSharesOpensMoreAppsAndRates() {
        AlbumVideoActivity folders = openFolders();
        // clickMenuItem returns whether the item was handled.
        assertTrue(shadowOf(folders).clickMenuItem(R.id.action_tell));
        Intent share = shadowOf(folders).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is Config.shareText with the store URL appended directly, with nothing
        // between them.
        assertEquals(Config.shareText + Config.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(folders).clickMenuItem(R.id.action_more);
        assertEquals(Config.developerUrl, shadowOf(folders).getNextStartedActivity().getDataString());

        shadowOf(folders).clickMenuItem(R.id.action_rate);
        // Rate opens the store details page for this app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=calsalor.audiovideoplayer",
                shadowOf(folders).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFoldersVideosAreListedAndATapPlaysOneAtItsSize() {
        // VideoActivity picks its folder from this static field, so the field is set before setup.
        Glob.selectedTitle = "Holidays";
        VideoActivity videos = Robolectric.setupActivity(VideoActivity.class);
        ListView list = videos.findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
        // Items are file names without their extension, in title order.
        assertEquals("a", list.getAdapter().getItem(0));
        assertEquals("b", list.getAdapter().getItem(1));

        // Position 1 plays b.mp4 by its absolute path and starts playback at once.
        list.performItemClick(null, 1, 1);
        CustomVideoView player = videos.findViewById(R.id.videoView);
        ShadowVideoView playback = shadowOf(player);
        assertEquals(new File(holidays, "b.mp4").getAbsolutePath(), playback.getVideoPath());
        assertEquals(ShadowVideoView.START, playback.getCurrentVideoState());

        // A MediaPlayer whose shadow reports a 640 by 360 video, set on private fields by
        // reflection, is handed to the view's onPrepared listener.
        MediaPlayer prepared = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(prepared), "videoWidth", 640);
        ReflectionHelpers.setField(shadowOf(prepared), "videoHeight", 360);
        playback.getOnPreparedListener().onPrepared(prepared);
        // A spec of 0 means UNSPECIFIED with size 0, so the view reports its own preferred size,
        // which must be the video's 640 by 360.
        player.measure(0, 0);
        assertEquals(640, player.getMeasuredWidth());
        assertEquals(360, player.getMeasuredHeight());
    }

    @Test
    public void aPickedVideoIsHandedBackToTheCaller() {
        AlbumVideoActivity folders = openFolders();
        // Request code 5656 with a cancelled result: the screen stays open.
        shadowOf(folders).callOnActivityResult(5656, Activity.RESULT_CANCELED, new Intent().putExtra("wtd_video", "/videos/a.mp4"));
        assertFalse(folders.isFinishing());

        // With RESULT_OK the screen finishes and passes the wtd_video path back, unchanged, as its
        // own result.
        shadowOf(folders).callOnActivityResult(5656, Activity.RESULT_OK, new Intent().putExtra("wtd_video", "/videos/a.mp4"));
        assertTrue(folders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());
        assertEquals("/videos/a.mp4", shadowOf(folders).getResultIntent().getStringExtra("wtd_video"));
    }

    @Test
    public void theThumbnailIsTheFirstVideosOwnElseTheVideoFileElseNone() {
        // Bucket ids are expected to be the hash of the folder's lower-cased absolute path.
        int holidaysId = holidays.getAbsolutePath().toLowerCase().hashCode();
        int clipsId = clips.getAbsolutePath().toLowerCase().hashCode();
        String thumbnail = MediaDAO.getThumbnailPath(RuntimeEnvironment.getApplication(), holidaysId);
        // Passing the path as the message shows the actual value when the check fails.
        assertTrue(thumbnail, thumbnail.equals(new File(holidays, "a.png").getAbsolutePath()));
        // Clips has no image, so its first video file itself is returned.
        assertEquals(new File(clips, "c.mp4").getAbsolutePath(), MediaDAO.getThumbnailPath(RuntimeEnvironment.getApplication(), clipsId));
        // An unknown bucket id gives an empty string, not null.
        assertEquals("", MediaDAO.getThumbnailPath(RuntimeEnvironment.getApplication(), 42));
        // The fallback is a path BitmapFactory cannot decode, so decoding it gives null.
        assertNull(BitmapFactory.decodeFile(new File(clips, "c.mp4").getAbsolutePath()));
    }

    @Test
    public void inSampleSizeIsTheLargestPowerOfTwoThatKeepsBothHalvesAboveTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // Halves are 2000 by 1500; divided by 2 they are 1000 by 750, both still at least 500, so
        // the size doubles to 4; divided by 4 they are 500 by 375, so it stops at 4.
        assertEquals(4, Utility.calculateInSampleSize(options, 500, 500));
        options.outWidth = 80;
        options.outHeight = 3000;
        // A half width of 40 is already below 100, so the size stays 1.
        assertEquals(1, Utility.calculateInSampleSize(options, 100, 100));
    }
}
