/*
 * Loads one interstitial ad in the background and keeps it in a static field until a later screen
 * shows it and clears it.
 */
package com.lorrolin.common;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial until a screen shows it.
 */
public class ADSingleton {
    /**
     * Stays null until a load succeeds. Because initInterstitialAd returns early while this is
     * set, another ad loads only after a screen sets it back to null.
     */
    public static InterstitialAd interstitialAd;

    public static void initInterstitialAd(Activity activity) {
        String adUnit = AppSettings.getInstance(activity).currentAdInfo.adMobInterstitialAdUnit;
        // Returns early while an ad is held, so repeated calls don't stack requests, and when the
        // unit is "0".
        if (interstitialAd != null || "0".equals(adUnit)) {
            return;
        }
        InterstitialAd.load(activity, adUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }
}
