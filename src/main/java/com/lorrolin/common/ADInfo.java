package com.lorrolin.common;

/**
 * Ad unit identifiers; "0" turns an ad off.
 */
public class ADInfo {
    public String adMobAppId;
    public String adMobRewardedAdUnit;
    public String adMobBannerAdUnit;
    public String adMobInterstitialAdUnit;
}
