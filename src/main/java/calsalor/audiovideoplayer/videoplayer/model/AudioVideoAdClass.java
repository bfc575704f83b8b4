/*
 * Holds per-instance ad switches whose defaults turn Facebook ads on, AdMob off, interstitials not
 * skipped and the banner shown.
 */
package calsalor.audiovideoplayer.videoplayer.model;

/**
 * Which ad networks and ad kinds are on; read by the activities before they load or show an ad.
 */
public class AudioVideoAdClass {
    public boolean adMobEnabled = false;
    public boolean facebookEnabled = true;
    public boolean facebookAds = true;
    public boolean skipInterstitial = false;
    public boolean hideBanner = false;
}
