// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// an ad request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
