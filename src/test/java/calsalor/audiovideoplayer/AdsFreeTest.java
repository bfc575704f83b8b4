/*
 * Tests the one-day ads-free reward. The chooser's remove_ads button opens AdsFreeFragment, whose
 * button turns ads off. A stored reward is honoured if it was earned the same local day and
 * expires otherwise. Each test starts with Config.showAds on, and rewards are written straight
 * into the MY_PREF preferences.
 */
package calsalor.audiovideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calsalor.audiovideoplayer.videoplayer.finel.AdsFreeFragment;
import calsalor.audiovideoplayer.videoplayer.finel.ChooserActivity;
import calsalor.audiovideoplayer.videoplayer.model.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsFreeTest {
    private static final long HOUR = 3600_000L;
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Config.showAds is static, so it is reset before every test instead of carrying over from the
     * last one.
     */
    @Before
    public void adsOn() {
        Config.showAds = true;
    }

    /**
     * rewardEarnedHoursAgo changes the JVM's default zone; restoring it keeps later tests on the
     * real zone.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void watchingFromTheChooserTurnsAdsOffForTheDay() {
        ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
        chooser.findViewById(R.id.remove_ads).performClick();
        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AdsFreeFragment.class.getName(), open.getComponent().getClassName());

        AdsFreeFragment adsFree = Robolectric.buildActivity(AdsFreeFragment.class, open).setup().get();
        adsFree.findViewById(R.id.btnadclick).performClick();

        // After the reward click the button is disabled and tvview is shown, and a new chooser
        // then hides its ad layout.
        assertFalse(adsFree.findViewById(R.id.btnadclick).isEnabled());
        assertEquals(View.VISIBLE, adsFree.findViewById(R.id.tvview).getVisibility());
        assertFalse(Config.showAds);
        assertEquals(View.GONE, Robolectric.setupActivity(ChooserActivity.class).findViewById(R.id.adlayout).getVisibility());
    }

    /** Puts the clock at 15:00 local time and stores a reward earned the given hours before. */
    private void rewardEarnedHoursAgo(long hours) {
        long now = System.currentTimeMillis();
        // Picks the offset that makes now read 15:00. At 10:00 UTC: 15h - 10h = 5h, plus 36h is
        // 41h, mod 24h is 17h, minus 12h gives +5h. At 20:00 UTC, Java's remainder leaves -5h,
        // plus 36h mod 24h is 7h, minus 12h gives -5h. Adding 36h makes the value positive before
        // the last modulo, and subtracting 12h keeps the offset between -12h and +12h.
        int offset = (int) (((15 * HOUR - now % (24 * HOUR)) % (24 * HOUR) + 36 * HOUR) % (24 * HOUR) - 12 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone(offset, "afternoon"));
        // commit stores the values synchronously, so the activities built next read them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("watch", true).putBoolean("FIRST_TIME", false)
                .putLong("BUTTON_CLICKED", now - hours * HOUR).commit();
    }

    @Test
    public void aRewardFromThisMorningStillCountsThisAfternoon() {
        // Six hours before 15:00 is 09:00 the same day, so the reward still holds.
        rewardEarnedHoursAgo(6);
        AdsFreeFragment adsFree = Robolectric.setupActivity(AdsFreeFragment.class);
        assertFalse(adsFree.findViewById(R.id.btnadclick).isEnabled());

        // Ads are switched off first, so the assert shows that a new chooser keeps them off for a
        // valid reward.
        Config.showAds = false;
        Robolectric.setupActivity(ChooserActivity.class);
        assertFalse(Config.showAds);
    }

    @Test
    public void aRewardFromYesterdayEnablesTheButtonAndTurnsAdsOnAgain() {
        // Twenty-four hours before is 15:00 yesterday, a different local day.
        rewardEarnedHoursAgo(24);
        AdsFreeFragment adsFree = Robolectric.setupActivity(AdsFreeFragment.class);
        assertTrue(adsFree.findViewById(R.id.btnadclick).isEnabled());

        // Starting with ads off shows that the chooser itself turns them back on for an expired
        // reward.
        Config.showAds = false;
        Robolectric.setupActivity(ChooserActivity.class);
        assertTrue(Config.showAds);
    }
}
