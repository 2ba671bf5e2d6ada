// Stand-in for Google's AdMob SDK, which is an ad service and not served here: no ad fills by
// itself. Only a test puts an ad unit into FILLS, with how many ads it fills; each load takes one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    public static final Map<String, Integer> FILLS = new HashMap<>();

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Takes one ad of the unit's fill; false is "no fill". */
    public static boolean fill(String adUnitId) {
        Integer left = FILLS.get(adUnitId);
        if (left == null || left == 0) return false;
        FILLS.put(adUnitId, left - 1);
        return true;
    }
}
