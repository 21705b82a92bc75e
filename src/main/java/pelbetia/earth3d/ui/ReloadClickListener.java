/*
 * Click listener that asks its MainFragment to load a new native ad.
 */
package pelbetia.earth3d.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ReloadClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.loadNativeAd();
    }
}
