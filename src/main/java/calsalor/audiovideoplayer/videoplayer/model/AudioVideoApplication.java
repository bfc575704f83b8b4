/*
 * Acts as the process-wide Application object. It installs MultiDex as soon as the base context is
 * attached, and it carries public fields for ad objects. Because Android creates a single
 * Application instance per process, any code holding this instance sees the same ad fields.
 * Nothing in this class assigns the ads, so every slot stays null until other code fills it.
 */
package calsalor.audiovideoplayer.videoplayer.model;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AudioVideoApplication extends MultiDexApplication {

    /**
     * Created together with the application, so one instance exists per process.
     */
    public AudioVideoAdClass adClass = new AudioVideoAdClass();

    /**
     * Null until assigned elsewhere. Code that reads it must handle null.
     */
    public AdRequest adRequest = null;
    /**
     * Twelve separate AdMob interstitial slots, each null until assigned.
     */
    public InterstitialAd adMobInterstitial1 = null;
    public InterstitialAd adMobInterstitial2 = null;
    public InterstitialAd adMobInterstitial3 = null;
    public InterstitialAd adMobInterstitial4 = null;
    public InterstitialAd adMobInterstitial5 = null;
    public InterstitialAd adMobInterstitial6 = null;
    public InterstitialAd adMobInterstitial7 = null;
    public InterstitialAd adMobInterstitial8 = null;
    public InterstitialAd adMobInterstitial9 = null;
    public InterstitialAd adMobInterstitial10 = null;
    public InterstitialAd adMobInterstitial11 = null;
    public InterstitialAd adMobInterstitial12 = null;

    /**
     * Twelve Facebook Audience Network interstitial slots, fully qualified because InterstitialAd
     * is already imported from AdMob. Each is null until assigned.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial1 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial2 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial3 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial4 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial5 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial6 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial7 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial8 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial9 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial10 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial11 = null;
    public com.facebook.ads.InterstitialAd facebookInterstitial12 = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, because installing needs the attached base context. Classes from
        // secondary dex files can load only after this call, so it must happen before onCreate or
        // any other app code uses them.
        MultiDex.install(this);
    }

}
