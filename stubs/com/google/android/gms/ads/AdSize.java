// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// the banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
