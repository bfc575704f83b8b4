/*
 * Tests the chooser's grid of other apps against a local AppListServer fed from
 * stubs/applist/apps.json. Config.apiUrl is static, so @Before points it at that server before any
 * chooser starts. The failure test redirects it first to a path that answers 404, then to a second
 * server serving truncated JSON. loadedGrid waits for the asynchronous fetch to set an adapter.
 * The tests then check the listed names and their order, the store link a tap opens, the empty
 * grid left by a failure, and that a logo arrives.
 */
package calsalor.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import applist.AppListServer;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.Actors;
import calsalor.audiovideoplayer.videoplayer.model.Config;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppListServer server;

    @Before
    public void serve() throws Exception {
        server = new AppListServer(new File("stubs/applist/apps.json"));
        // Set again for every test, since the static value would otherwise keep whatever the
        // previous test left in it.
        Config.apiUrl = server.url() + "/admin/Api";
    }

    @After
    public void stop() {
        server.stop();
    }

    private GridView loadedGrid() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        GridView grid = chooser.findViewById(R.id.application);
        // The fetch finishes off the test thread, so this waits for the adapter; a failed load
        // must still set an empty adapter or this wait cannot succeed.
        Await.until(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void showsTheAppsInArrangeOrderWithoutItselfAndATapOpensTheStoreLink() {
        GridView grid = loadedGrid();
        ListAdapter apps = grid.getAdapter();

        assertEquals(3, apps.getCount());
        assertEquals("Video Cutter", ((Actors) apps.getItem(0)).getName());
        assertEquals("Photo Editor", ((Actors) apps.getItem(1)).getName());
        assertEquals("Ringtone Maker", ((Actors) apps.getItem(2)).getName());
        assertEquals("Video Cutter", ((TextView) apps.getView(0, null, grid).findViewById(R.id.appname)).getText());

        // Position 1 is Photo Editor, whose store details link is expected as the VIEW intent's
        // data.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.photoeditor", open.getDataString());
    }

    @Test
    public void aFailedAnswerOrBrokenJsonLeavesAnEmptyGrid() throws Exception {
        // The server answers this path with 404 and no body.
        Config.apiUrl = server.url() + "/admin/Missing";
        assertEquals(0, loadedGrid().getAdapter().getCount());

        File broken = folder.newFile("apps.json");
        // An unclosed array, so parsing fails even though the answer itself succeeds.
        Files.write(broken.toPath(), "{\"attend\": [".getBytes());
        AppListServer brokenServer = new AppListServer(broken);
        Config.apiUrl = brokenServer.url() + "/admin/Api";
        // The second server is stopped even if the assertion fails; @After only stops the first.
        try {
            assertEquals(0, loadedGrid().getAdapter().getCount());
        } finally {
            brokenServer.stop();
        }
    }

    @Test
    public void aLogoReachesItsView() {
        GridView grid = loadedGrid();
        ImageView logo = grid.getAdapter().getView(2, null, grid).findViewById(R.id.applogo);
        // The logo is fetched apart from the list, so the test waits until the row's ImageView
        // gets a drawable and fails if none arrives.
        Await.until(() -> logo.getDrawable() != null);
    }
}
