/*
 * Drives the whole app headless. It serves a stub app list, can fill a media provider from a
 * folder, launches ChooserActivity and replays the comma-separated taps, settling after each one.
 * settle feeds started services to the instances in services, runs the main looper, fakes video
 * preparation in play, and moves screen to the last activity the app started, repeating until
 * nothing new opens. Every layout and the final screenshot use a fixed 1080x1920 window, and print
 * writes the visible view tree before the PNG.
 */
package calsalor.audiovideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import applist.AppListServer;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.Config;
import media.MediaStoreProvider;

/**
 * The README's start: runs the app in Robolectric as the launcher would, taps what -Dtaps names
 * (view ids, "id#n" for the n-th item or view with that id, "back"), following each screen the app
 * opens, on the media under -Dmedia, then prints the screen and writes its screenshot to -Dshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * One instance per service class, created on first start and reused, so MusicService keeps its
     * queue and position across taps.
     */
    private final Map<String, Service> services = new HashMap<>();
    private Activity screen;
    /**
     * Path already passed to the VideoView's prepared listener, so each video is prepared only
     * once.
     */
    private String playing;

    @Test
    public void start() throws Exception {
        AppListServer appList = new AppListServer(new File("stubs/applist/apps.json"));
        // Points the app's API at the stub server, so the app list comes from apps.json.
        Config.apiUrl = appList.url() + "/admin/Api";
        if (System.getProperty("media") != null) {
            // Registered under the media authority, so the app's MediaStore queries read the
            // scanned files.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(new File(System.getProperty("media")));
        }
        // Robolectric's MediaPlayer plays every file as a three-minute song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        screen = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        settle();
        // An empty -Dtaps gives one empty string, which the loop skips, so the app only starts and
        // is printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            if (tap.equals("back")) {
                // back goes to the current screen, and settle then follows whatever it starts.
                screen.onBackPressed();
            } else {
                tap(tap);
            }
            settle();
        }
        print();
        appList.stop();
    }

    private void tap(String tap) {
        String[] parts = tap.split("#");
        // The name is looked up as an id in the app's package; "videoList#2" is id videoList at
        // index 2, and without #n, n is 0.
        int id = screen.getResources().getIdentifier(parts[0], "id", screen.getPackageName());
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        View view = screen.findViewById(id);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Lists get an item click at position n, the way a row tap reaches their listener.
            list.performItemClick(list.getChildAt(n), n, list.getItemIdAtPosition(n));
        } else {
            List<View> found = new ArrayList<>();
            // Other ids are searched across the whole window, and n picks among repeated ids in
            // tree order.
            collect(screen.getWindow().getDecorView(), id, found);
            found.get(n).performClick();
        }
    }

    /**
     * Depth-first with the parent before its children, so found lists matches in layout order.
     */
    private void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Lets background work land, then opens what the app started. */
    private void settle() throws Exception {
        Intent intent;
        // Started services run first, because their work can broadcast or start activities that
        // the later steps pick up.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get());
            }
            // Delivered straight to onStartCommand, as the system does for startService.
            services.get(name).onStartCommand(intent, 0, 1);
            System.out.println("service " + name + ": " + intent.getAction());
        }
        // Fifteen rounds of idle, a 100 ms sleep and a layout give background threads about 1.5 s
        // to post results and let the views be measured.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            layout();
        }
        play();
        Intent next = null;
        // Drains every started activity: implicit intents, such as a view of a link, are only
        // printed, and the last explicit one becomes the next screen.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("opens " + intent.getAction() + " " + intent.getDataString() + " " + intent.getExtras());
            } else {
                next = intent;
            }
        }
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The new screen can start services or activities in turn, so settle runs again for
            // it.
            settle();
        }
    }

    /** Robolectric's VideoView prepares nothing: hands it a player of -DvideoSize (640x360). */
    private void play() {
        // Only screens with a videoView take part; the path is the one the app last set on it.
        View view = screen.findViewById(R.id.videoView);
        String path = view == null ? null : shadowOf((VideoView) view).getVideoPath();
        if (path != null && !path.equals(playing)) {
            playing = path;
            String[] size = System.getProperty("videoSize", "640x360").split("x");
            MediaPlayer player = new MediaPlayer();
            // Sets the shadow's private size fields so the listener reads -DvideoSize, for example
            // 640 and 360.
            ReflectionHelpers.setField(shadowOf(player), "videoWidth", Integer.parseInt(size[0]));
            ReflectionHelpers.setField(shadowOf(player), "videoHeight", Integer.parseInt(size[1]));
            // Calls the app's own listener as a prepared view would, then lays out so the printed
            // size is the result.
            shadowOf((VideoView) view).getOnPreparedListener().onPrepared(player);
            layout();
            System.out.println("plays " + path + " at " + view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
        }
    }

    private void layout() {
        View root = screen.getWindow().getDecorView();
        // Exact specs force a portrait 1080x1920 window, the same size as the screenshot.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void print() throws Exception {
        System.out.println("screen " + screen.getClass().getName());
        dump(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Draws the laid-out tree into an ARGB bitmap; PNG is lossless, so the quality argument
        // has no effect.
        root.draw(new Canvas(shot));
        // Written to target/screen.png unless -Dshot names another file.
        String file = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }

    private void dump(View view) {
        // A hidden view is left out along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own package, are named; all other ids print
        // as -.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "-";
        // Texts print in quotes, and images show whether they hold a drawable.
        String what = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView ? (((ImageView) view).getDrawable() != null ? " [image]" : " [no image]") : "";
        // Unnamed containers with nothing to show are not printed, but their children still are.
        if (!id.equals("-") || !what.isEmpty() || !(view instanceof ViewGroup)) {
            System.out.println("  " + id + " " + view.getClass().getSimpleName() + what
                    + (view.getContentDescription() != null ? " (" + view.getContentDescription() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
