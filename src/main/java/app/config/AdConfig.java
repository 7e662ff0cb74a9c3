/*
 * Assigns the inherited AdMob app and ad unit identifier fields whenever an AdConfig is
 * constructed.
 */
package app.config;

import com.lorrolin.common.ADInfo;

public class AdConfig extends ADInfo {
    public AdConfig() {
        adMobAppId = "YOUR_ADMOB_APP_ID";
        adMobRewardedAdUnit = "0";
        adMobBannerAdUnit = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        adMobInterstitialAdUnit = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }
}
