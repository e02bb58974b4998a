/*
 * Stand-in for the ad service on the desktop start: it shows no ads. It prints each change of the
 * banner request and each interstitial request, then runs the continuation.
 */
package com.alvirix.MrFlappy.desktop;

import com.alvirix.MrFlappy.AdHandler.AdHandler;

public class DesktopAdHandler implements AdHandler {
    private Boolean shown;

    @Override
    public void showAds(boolean show) {
        if (shown == null || shown != show) {
            System.out.println("Ad banner " + (show ? "shown" : "hidden"));
            shown = show;
        }
    }

    @Override
    public void showInterstitialAd(Runnable then) {
        System.out.println("Interstitial ad requested");
        then.run();
    }
}
