// Stand-in for AdMob's native ad (see MobileAds): it holds no content, only whether it is destroyed.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private boolean destroyed;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
