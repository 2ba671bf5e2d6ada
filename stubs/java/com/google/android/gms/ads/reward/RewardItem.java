// Stand-in for AdMob's reward of a watched rewarded ad (see MobileAds).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
