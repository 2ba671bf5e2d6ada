// Stand-in for Unity Ads, an ad service not served here (see UnityMonetization).
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
}
