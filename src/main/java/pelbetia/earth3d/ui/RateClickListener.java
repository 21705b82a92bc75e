/*
 * Passes the fragment's context to AppUtils.rateApp each time the view it is attached to is
 * clicked.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.ui.common.AppUtils;

class RateClickListener implements View.OnClickListener {

    private final SdAppsFragment owner;

    RateClickListener(SdAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.rateApp(owner.context);
    }
}
