/*
 * Screen where the user watches a rewarded video to turn ads off for the rest of the calendar day.
 * A button click starts an ad load, onRewardedVideoAdLoaded shows the video, and onRewarded stores
 * the reward time and flags in the "MY_PREF" preferences, which ChooserActivity reads with the
 * same keys. When the screen opens, updateButtonState reads those stored values to decide whether
 * the button can be used today. The ad object is paused, resumed and destroyed with the activity.
 */
package calsalor.audiovideoplayer.videoplayer.finel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;
import java.util.Date;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.videoplayer.model.Config;

public class AdsFreeFragment extends AppCompatActivity implements  RewardedVideoAdListener{

    private RewardedVideoAd rewardedVideoAd;
    Button adButton;
    TextView watchedText;
    private SharedPreferences prefs;
    /**
     * firstTime is loaded with a default of true, so until a reward is stored the button stays
     * enabled; watched mirrors the "watch" preference.
     */
    private boolean watched, firstTime = false;
    private String firstTimeKey = "FIRST_TIME", prefName = "MY_PREF",buttonClickedKey = "BUTTON_CLICKED";
    /**
     * Epoch milliseconds of the last reward, or 0 when none has been stored.
     */
    private long buttonClickedTime=0;

    /**
     * A first run enables the button, and never having watched greys it out. A stored reward greys
     * the button out only while the current day equals the reward day.
     */
    private void updateButtonState() {
        if(!firstTime) {
            if(watched) {
                if(buttonClickedTime > 0) {
                    // Compare the current time with the time the reward was earned, with the time-of-day fields fixed
                    Calendar c = Calendar.getInstance();
                    // Both calendars get the same hour, minute, second and millisecond, so only
                    // the date is compared: 23:59 yesterday and 00:05 today become 01:01:01.001 on
                    // each day, and today counts as after.
                    c.set(Calendar.MINUTE, 1);
                    c.set(Calendar.HOUR_OF_DAY, 1);
                    c.set(Calendar.SECOND, 1);
                    c.set(Calendar.MILLISECOND, 1);

                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(buttonClickedTime);
                    c1.set(Calendar.MINUTE, 1);
                    c1.set(Calendar.HOUR_OF_DAY, 1);
                    c1.set(Calendar.SECOND, 1);
                    c1.set(Calendar.MILLISECOND, 1);
                    Date date = c.getTime();
                    Date date1 = c1.getTime();

                    // A later day means the reward has run out, so the button is enabled again and
                    // the watched note is hidden.
                    if(date.after(date1)) {
                        adButton.setEnabled(true);
                        watchedText.setVisibility(View.GONE);
                    } else if (date.equals(date1)) {
                        adButton.setEnabled(false);
                        adButton.setBackgroundColor(Color.GRAY);
                        watchedText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                adButton.setEnabled(false);
                adButton.setBackgroundColor(Color.GRAY);
                watchedText.setVisibility(View.VISIBLE);
            }
        } else {
            adButton.setEnabled(true);
        }
    }

    private void showRewardedVideo() {
        if(rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(this, "Please wait Video is loading try after some Seconds..!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This only starts a load. The result arrives through onRewardedVideoAdLoaded, which shows the
     * video, so each click leads to one load and then one show.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.adsfree);

        adButton = (Button) findViewById(R.id.btnadclick);
        watchedText = (TextView) findViewById(R.id.tvview);
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        buttonClickedTime = prefs.getLong(buttonClickedKey, 0);
        watched = prefs.getBoolean("watch", false);
        firstTime = prefs.getBoolean(firstTimeKey, true);
        updateButtonState();

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardedAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad object was bound to this activity in onCreate, so it is paused, resumed and
        // destroyed along with it.
        if(rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }


    @Override
    public void onRewarded(RewardItem reward) {
        // Stores the reward time along with the watched and first-time flags. commit writes them
        // synchronously, so ChooserActivity sees them when it next reads the preferences.
        SharedPreferences.Editor edit = prefs.edit();
        long s= Calendar.getInstance().getTimeInMillis();
        edit.putLong(buttonClickedKey,s);
        edit.putBoolean("watch",true);
        edit.putBoolean(firstTimeKey, false);
        edit.commit();

        // Turns ads off at once for every screen that reads Config.showAds. The button is greyed
        // out because the reward lasts for the rest of the day.
        Config.showAds = false;
        adButton.setEnabled(false);
        adButton.setBackgroundColor(Color.GRAY);
        watchedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("onRewardedVideo", "VideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("onRewardedVideo", "Closed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Loading has finished, so the video is shown right away; showRewardedVideo falls back to
        // a toast if the ad is not ready.
        adButton.setEnabled(true);
        showRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }


}
