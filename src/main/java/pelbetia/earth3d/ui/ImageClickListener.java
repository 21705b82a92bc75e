package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.ui.common.AppUtils;

class ImageClickListener implements View.OnClickListener {

    private final SdAppsFragment owner;
    private final int index;

    ImageClickListener(SdAppsFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // index must lie within owner.colors. The event records the color's string form.
        AppUtils.shareColor(owner.activity, owner.colors[index]);
        owner.logEvent("Social", owner.colors[index] + "");
    }
}
