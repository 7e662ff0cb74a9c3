// Stand-in for Google Mobile Ads (play-services-ads), which is not served here and is an ad service:
// the banner view; it stays empty.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
