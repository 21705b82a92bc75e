/*
 * Calls the fragment's refreshTarget whenever the attached view is clicked.
 */
package pelbetia.earth3d.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final EarthAndMoonFragment fragment;

    RefreshClickListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshTarget();
    }
}
