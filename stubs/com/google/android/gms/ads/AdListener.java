// Stand-in for Google Mobile Ads (not served; an ad service is not rebuilt): never called back.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
