// Stand-in for Google Mobile Ads' rewarded video: loadAd() loads at once, and a shown video plays
// through at once, rewards and closes.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments are ignored, so any ad unit id loads.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        loaded = false;
    }
}
