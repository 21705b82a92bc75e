/*
 * Ad listener for a MainFragment whose only job is to hide the loading spinner in the fragment's
 * ad container when an ad fails.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;

import pelbetia.earth3d.R;

class AdFailedListener extends AdListener {
    final MainFragment fragment;

    AdFailedListener(MainFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The error code is not used, so every kind of failure is handled the same way.
     */
    public void onAdFailedToLoad(int errorCode) {
        ProgressBar progressBar = this.fragment.adContainer.findViewById(R.id.adProgressBar);
        progressBar.setVisibility(View.GONE);
    }
}
