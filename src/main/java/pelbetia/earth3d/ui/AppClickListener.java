/*
 * Handles a tap in the ranked app list by reading the entry at that position from the response
 * listener's list. It opens that package through AppUtils and logs the click with the same package
 * name.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.ui.common.AppEntry;
import pelbetia.earth3d.ui.common.AppUtils;

class AppClickListener implements RankedItemAdapter.OnItemClickListener {

    private final AppListResponseListener owner;

    AppClickListener(AppListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppUtils.openApp(owner.owner.context, ((AppEntry) owner.apps.get(position)).getPackageName());
        SdAppsFragment.logEvent(owner.owner, "SDApppClick", ((AppEntry) owner.apps.get(position)).getPackageName());
    }
}
