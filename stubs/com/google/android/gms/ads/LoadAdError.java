// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
}
