// Stand-in for Google Mobile Ads: the interstitial type, used only as a field type here.
package com.google.android.gms.ads;

public class InterstitialAd {
}
