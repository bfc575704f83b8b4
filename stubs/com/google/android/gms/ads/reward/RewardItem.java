// Stand-in for Google Mobile Ads: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Empty class here, unlike the library's RewardItem, which reports a reward type and amount.
 */
public class RewardItem {
}
