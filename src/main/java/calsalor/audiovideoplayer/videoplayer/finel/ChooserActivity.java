/*
 * Home screen that sends the user to the video albums or the audio player, shows Facebook banner
 * and interstitial ads, and lists other apps fetched from Config.apiUrl. onCreate loads the shared
 * interstitial, decides from the reward preferences written by AdsFreeFragment whether
 * Config.showAds is on, sets up the clicks and starts FetchActorsTask. That task downloads a JSON
 * list, sorts it with SortBasedOnArrangeId, fills actors and binds it to the grid, whose clicks
 * open each entry's link. The interstitial is kept on the application object and is destroyed when
 * it is dismissed or when this activity ends.
 */
package calsalor.audiovideoplayer.videoplayer.finel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calsalor.audiovideoplayer.R;
import calsalor.audiovideoplayer.mp3player.activities.MainActivity;
import calsalor.audiovideoplayer.videoplayer.AlbumVideoActivity;
import calsalor.audiovideoplayer.videoplayer.model.ActorAdapter;
import calsalor.audiovideoplayer.videoplayer.model.Actors;
import calsalor.audiovideoplayer.videoplayer.model.AudioVideoApplication;
import calsalor.audiovideoplayer.videoplayer.model.Config;

public class ChooserActivity extends AppCompatActivity implements Animation.AnimationListener,InterstitialAdListener{

    /**
     * Static reference set in onCreate. The interstitial and the ad settings live on the
     * application object, so they outlast this activity.
     */
    private static AudioVideoApplication app = null;
    ImageView chooseVideo, chooseAudio;
    private AdView adView;

    Animation blinkAnimation;

    private GridView applicationGrid;
    ArrayList<Actors> actors;
    ArrayList<Actors> pendingActors;
    ActorAdapter actorAdapter;

    private String apiUrl = Config.apiUrl;

    private SharedPreferences prefs;
    private String prefName = "MY_PREF",buttonClickedKey = "BUTTON_CLICKED";
    private long buttonClickedTime;
    private Boolean watched = false;

    /**
     * Prepares the shared Facebook interstitial only when online with ads on. It is skipped when
     * skipInterstitial and facebookAds are both set, and otherwise needs facebookAds. An instance
     * that is already loaded is not loaded again.
     */
    private void loadInterstitialAd() {
        if(isNetworkAvailable()&& Config.showAds) {
            if(!(app.adClass.skipInterstitial && app.adClass.facebookAds)) {

                if(app.adClass.facebookAds) {
                    if(app.facebookInterstitial2 == null) {
                        app.facebookInterstitial2 = new InterstitialAd(this, getResources().getString(R.string.fInterstitial1));
                    }
                    // The listener is set on every call so that the dismissal callback reaches
                    // this activity, which then clears the shared instance.
                    app.facebookInterstitial2.setAdListener(this);

                    if(!app.facebookInterstitial2.isAdLoaded()) {
                        app.facebookInterstitial2.loadAd();
                    }
                }
            }
        }
    }

    /**
     * Shows the interstitial only once it has finished loading. An instance created here has not
     * been loaded yet, so nothing is shown until a later load completes.
     */
    private void showInterstitialAd() {
        if(isNetworkAvailable()&& Config.showAds) {
            if(!(app.adClass.skipInterstitial && app.adClass.facebookAds)) {

                if(app.adClass.facebookAds) {
                    if(app.facebookInterstitial2 == null) {
                        app.facebookInterstitial2 = new InterstitialAd(this, getResources().getString(R.string.fInterstitial1));
                    }
                    if(app.facebookInterstitial2.isAdLoaded() && app.facebookInterstitial2 != null) {
                        app.facebookInterstitial2.show();
                    }
                }
            }
        }
    }

    /**
     * True when an active network exists and is connected or connecting; every ad call and the ad
     * layout depend on it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    @Override
    public void onAdClicked(Ad ad) {
        Log.e("ChooserActivity", "Ad Clicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("ChooserActivity", "Ad Loaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("ChooserActivity", "Ad Error");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("ChooserActivity", "Ad Displayed");
    }

    /**
     * Destroys the shared interstitial and nulls it, so the next load or show call builds a new
     * instance.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        ad.destroy();
        app.facebookInterstitial2.destroy();
        app.facebookInterstitial2 = null;

        Log.e("ChooserActivity", "Ad Dismissed");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("ChooserActivity", "Ad Impression");
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    /**
     * Back leaves through ExitAppsActivity: this activity is finished and the exit screen is
     * started before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        Intent exitIntent = new Intent(ChooserActivity.this, ExitAppsActivity.class);
        finish();
        startActivity(exitIntent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);

        app = (AudioVideoApplication) getApplication();

        // This runs before Config.showAds is recomputed from the preferences further down, so it
        // uses whatever value Config.showAds holds at this point. Null-pointer and illegal-state
        // exceptions from the ad code are ignored, so the screen still opens.
        try {
            loadInterstitialAd();
        }catch (NullPointerException | IllegalStateException e) {

        }
        final RelativeLayout adlayout = (RelativeLayout)findViewById(R.id.adlayout);
        final RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // The ad layout is shown only when online with ads on. hideBanner keeps the outer layout
        // visible but hides the banner container.
        if(isNetworkAvailable() && Config.showAds) {
            adlayout.setVisibility(View.VISIBLE);
            if(app.adClass.hideBanner) {
                adViewContainer.setVisibility(View.GONE);
            } else {
                adViewContainer.setVisibility(View.VISIBLE);
                // The banner is built on the application context and destroyed in onDestroy.
                adView = new AdView(this.getApplicationContext(), getResources().getString(R.string.FBanner)
                        , AdSize.BANNER_HEIGHT_50);

                adViewContainer.addView(adView);
                adView.loadAd();
            }
        } else {
            adlayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
        }

        chooseVideo = (ImageView)findViewById(R.id.choose_video);
        chooseAudio = (ImageView)findViewById(R.id.choose_audio);

        prefs = getSharedPreferences(prefName, MODE_PRIVATE);

        buttonClickedTime = prefs.getLong(buttonClickedKey, 0);
        watched = prefs.getBoolean("watch", false);

        // Reads the keys AdsFreeFragment writes. With no reward, ads are on. A reward stored on an
        // earlier day turns ads back on, and one stored today keeps them off, by the same day-only
        // comparison.
        if(watched) {
            if(buttonClickedTime > 0) {
                // Compare the current time with the time the reward was earned, with the time-of-day fields fixed
                Calendar c = Calendar.getInstance();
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

                if(date.after(date1)) {
                    Config.showAds = true;
                } else if (date.equals(date1)) {
                    Config.showAds = false;
                }
            }
        } else {
            Config.showAds = true;
        }

        chooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity is started first, and the interstitial is then shown if it
                // is loaded. Exceptions from the ad code are swallowed, so navigation is not
                // affected.
                Intent i = new Intent(ChooserActivity.this, AlbumVideoActivity.class);
                startActivity(i);
                try {
                    showInterstitialAd();
                } catch (NullPointerException | IllegalStateException e) {
                }
            }
        });

        chooseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChooserActivity.this, MainActivity.class);
                startActivity(i);
                try {
                    showInterstitialAd();
                } catch (NullPointerException | IllegalStateException e) {
                }
            }
        });

        findViewById(R.id.remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooserActivity.this, AdsFreeFragment.class));
            }
        });

        blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
        blinkAnimation.setAnimationListener(this);

        applicationGrid = (GridView)findViewById(R.id.application);

        // actors is filled by FetchActorsTask off the UI thread and bound to the grid in
        // onPostExecute.
        actors=new ArrayList<Actors>(6);
        pendingActors=new ArrayList<Actors>();

        applicationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                try {
                    // The grid position indexes actors directly because the adapter is built on
                    // that list. A link that cannot be opened, for example with no market app
                    // installed, ends in the toast.
                    Uri uri = Uri.parse(actors.get(index).getlink());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch(Exception e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The download runs in the background; the grid gets no adapter until the task finishes.
        new FetchActorsTask().execute(apiUrl);
    }

    @Override
    public void onDestroy() {
        try {
            if(app.facebookInterstitial2 != null) {
                app.facebookInterstitial2.destroy();
                app.facebookInterstitial2 = null;
            }
            if(adView != null) {
                adView.destroy();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Orders JSON objects by at_arrange_id in ascending order, so ids 3, 1, 2 sort to 1, 2, 3. An
     * object without an integer at_arrange_id makes the comparison return 0, so it is treated as
     * equal.
     */
    public class SortBasedOnArrangeId implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareJsonObjects((JSONObject) lhs, (JSONObject) rhs);
        }
        public int compareJsonObjects(JSONObject lhs, JSONObject rhs) {
            try {
                int retval = 0;
                if (lhs.getInt("at_arrange_id") > rhs
                        .getInt("at_arrange_id")) {
                    retval = 1;
                } else if (lhs.getInt("at_arrange_id") < rhs
                        .getInt("at_arrange_id")) {
                    retval = -1;
                }
                return retval;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Downloads the app list from the URL passed to execute, fills actors in doInBackground and
     * binds it to the grid in onPostExecute.
     */
    class FetchActorsTask  extends AsyncTask<String, Void, Boolean>{

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpGet request = new HttpGet(urls[0]);
                HttpResponse response = new DefaultHttpClient().execute(request);

                // Only a 200 response is parsed; any other status, or an exception that is caught,
                // returns false.
                if (response.getStatusLine().getStatusCode() == 200) {

                    String jsonString = EntityUtils.toString(response.getEntity());
                    JSONObject jso = new JSONObject(jsonString);
                    // The body must be an object with an attend array whose entries carry
                    // at_app_name, at_store_link, at_arrange_id and at_attachment. A missing field
                    // throws JSONException and stops parsing partway through.
                    JSONArray attend = jso.getJSONArray("attend");
                    JSONArray sorted_attend = new JSONArray();

                    List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                    for (int i = 0; i < attend.length(); i++) {
                        jsonValues.add(attend.getJSONObject(i));
                    }
                    // Sorting happens before any Actors are built, so the grid order follows
                    // at_arrange_id.
                    Collections.sort( jsonValues, new SortBasedOnArrangeId());

                    for (int i = 0; i < jsonValues.size(); i++) {
                        sorted_attend.put(jsonValues.get(i));

                        // Each sorted object is appended and then read back at the same index, so
                        // attendObj is the object just added.
                        JSONObject attendObj = sorted_attend.getJSONObject(i);

                        Actors s = new Actors();
                        s.setName(attendObj.getString("at_app_name"));
                        s.setlink(attendObj.getString("at_store_link"));
                        s.setarrangeid(attendObj.getString("at_arrange_id"));
                        s.setImage(attendObj.getString("at_attachment"));

                        // Entries whose name equals this app's own app_name string are skipped, so
                        // the grid never lists this app.
                        if(!s.getName().equals(getResources().getString(R.string.app_name))) {
                            actors.add(s);
                        }
                    }

                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * result is not checked. On failure the grid is still bound to actors, which holds
         * whatever entries were added before the error.
         */
        protected void showActors(Boolean result){
            actorAdapter=new ActorAdapter(getApplicationContext(),R.layout.start_griditem, actors);
            applicationGrid.setAdapter(actorAdapter);
        }
        @Override
        protected void onPostExecute(Boolean result){
            showActors(result);
        }
    }
}
