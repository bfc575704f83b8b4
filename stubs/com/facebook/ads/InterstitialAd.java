// Stand-in for the Facebook Audience Network SDK's full-screen ad: loadAd() loads at once, and a
// shown ad is displayed and closed at once. A destroyed ad loads no more, as the SDK's.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * Context and placement id are ignored; the SDK uses the placement id to choose the ad it
     * requests.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
        destroyed = true;
    }
}
