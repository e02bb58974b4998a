package com.alvirix.MrFlappy.AdHandler;

/**
 * Define ad handling interface
 */

public interface AdHandler {
    void showAds(boolean show);
    /**
     * Implementations receive then together with the ad request.
     */
    void showInterstitialAd(Runnable then);
}
