/*
 * Loads one native ad per call and, once it arrives, inflates the given template into the given
 * container in place of what the container held. Loading is asynchronous, and the listener runs
 * only when an ad loads, so on failure the container keeps its content. The container and template
 * views are looked up by id at that moment. The calling layout must therefore hold containerId,
 * and the template must hold ad_headline, plus ad_media when withMedia is true.
 */
package com.branenex.birthdaywishessong.mankantashis;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Native ad banners: requests an ad for a unit and, when one loads, shows it in the given
 * container with the given template.
 */
public class NativeBannerIntegrations {

    public static String ad_Banner_unit_1 = "ca-app-pub-3940256099942544/2247696110";
    public static String ad_Banner_unit_2 = "ca-app-pub-3940256099942544/2247696110";
    public static String ad_Banner_unit_3 = "ca-app-pub-3940256099942544/2247696110";

    /**
     * withMedia says whether the template has a MediaView to fill.
     */
    public void nativeAdMobCalled(final Activity activity, String adUnitId, final int containerId, final int layoutId, final boolean withMedia) {
        new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                ViewGroup container = activity.findViewById(containerId);
                // The view is inflated against the container for its layout params but not
                // attached, so it can be added below once the old views are cleared.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layoutId, container, false);
                TextView headline = adView.findViewById(R.id.ad_headline);
                headline.setText(ad.getHeadline());
                adView.setHeadlineView(headline);
                if (withMedia) {
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                }
                adView.setNativeAd(ad);
                // Clearing first means a second ad loaded into the same container replaces the
                // first instead of stacking beside it.
                container.removeAllViews();
                container.addView(adView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
