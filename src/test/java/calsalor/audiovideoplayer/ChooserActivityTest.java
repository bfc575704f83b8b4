/*
 * Checks ChooserActivity under Robolectric. While ads are on it shows two choices and a single
 * Facebook banner, and while a stored reward keeps ads off its ad layout is gone. The interstitial
 * held on AudioVideoApplication is shown and released on each choice, and the next chooser loads a
 * new one. Each test starts with Config.showAds on, because the field is static.
 */
package calsalor.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calsalor.audiovideoplayer.mp3player.activities.MainActivity;
import calsalor.audiovideoplayer.videoplayer.AlbumVideoActivity;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.AudioVideoApplication;
import calsalor.audiovideoplayer.videoplayer.model.Config;

@RunWith(RobolectricTestRunner.class)
public class ChooserActivityTest {

    @Before
    public void adsOn() {
        Config.showAds = true;
    }

    @Test
    public void startsWithTwoChoicesAndTheBannerWhileAdsAreOn() {
        // The chooser's interstitial is a field of the application, so the test app must be
        // AudioVideoApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AudioVideoApplication);
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);

        assertEquals(View.VISIBLE, chooser.findViewById(R.id.choose_video).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.choose_audio).getVisibility());
        ViewGroup banner = chooser.findViewById(R.id.adViewContainer);
        // Exactly one child: the banner is added once, as an AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void adLayoutIsGoneWhileAdsAreOff() {
        // A reward clicked just now falls on the same day, so ads stay off.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("watch", true).putLong("BUTTON_CLICKED", System.currentTimeMillis()).commit();
        Config.showAds = false;
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);

        assertEquals(View.GONE, chooser.findViewById(R.id.adlayout).getVisibility());
        // With ads off, no banner is added to the container.
        assertEquals(0, ((ViewGroup) chooser.findViewById(R.id.adViewContainer)).getChildCount());
        assertFalse(Config.showAds);
    }

    @Test
    public void videoAndAudioOpenTheirScreensAndShowTheLoadedInterstitial() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        AudioVideoApplication app = (AudioVideoApplication) chooser.getApplication();

        // Setting up the chooser leaves the interstitial loaded before any tap.
        assertTrue(app.facebookInterstitial2.isAdLoaded());
        chooser.findViewById(R.id.choose_video).performClick();
        assertEquals(AlbumVideoActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // The field is null once the ad has been shown, dismissed and released.
        assertNull("shown, dismissed and released", app.facebookInterstitial2);

        ChooserActivity again = Robolectric.setupActivity(ChooserActivity.class);
        // Each new chooser loads a fresh interstitial into the same application field.
        assertTrue("a new interstitial loads", app.facebookInterstitial2.isAdLoaded());
        again.findViewById(R.id.choose_audio).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(app.facebookInterstitial2);

        // Destroying a chooser must not stop the next one from loading.
        Robolectric.buildActivity(ChooserActivity.class).setup().destroy();
        Robolectric.setupActivity(ChooserActivity.class);
        assertTrue("loads again after a chooser is destroyed", app.facebookInterstitial2.isAdLoaded());
    }
}
