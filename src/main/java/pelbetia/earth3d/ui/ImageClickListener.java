/*
 * Opens one of the fragment's social links when a view is clicked. The index is fixed at
 * construction and picks the link that is both opened and logged under Social.
 */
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
        // index must lie within owner.socialLinks. The event records the link.
        AppUtils.openLink(owner.context, owner.socialLinks[index]);
        SdAppsFragment.logEvent(owner, "Social", owner.socialLinks[index]);
    }
}
