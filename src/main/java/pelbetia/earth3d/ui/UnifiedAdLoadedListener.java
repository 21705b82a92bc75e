/*
 * Native-ad load listener for MainFragment. It releases the previous ad, hides the loading spinner
 * and stores the new ad on the fragment. It then inflates the ad layout, fills it through
 * MainFragment.populateAdView and makes it the only child of the placeholder.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import pelbetia.earth3d.R;

class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final MainFragment fragment;

    UnifiedAdLoadedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if(this.fragment.nativeAd != null) {
            // Destroying the old ad before the reference is replaced leaves the fragment holding
            // only one live ad.
            this.fragment.nativeAd.destroy();
        }

        ProgressBar progressBar = this.fragment.adContainer.findViewById(R.id.adProgressBar);
        progressBar.setVisibility(View.GONE);
        this.fragment.nativeAd = unifiedNativeAd;

        // Errors while inflating or populating are printed and swallowed; by then the ad is
        // already stored and the spinner already hidden.
        try {
            FrameLayout placeholder = this.fragment.adContainer.findViewById(R.id.fl_adplaceholder);
            UnifiedNativeAdView adView = (UnifiedNativeAdView)this.fragment.getLayoutInflater().inflate(R.layout.ad_unified, null);
            MainFragment.populateAdView(this.fragment, unifiedNativeAd, adView);
            placeholder.removeAllViews();
            placeholder.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
