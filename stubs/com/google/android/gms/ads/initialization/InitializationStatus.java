// Stand-in for Google Mobile Ads (not served; an ad service is not rebuilt).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
