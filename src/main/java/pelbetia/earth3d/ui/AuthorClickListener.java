/*
 * Handles a tap in the author list by looking up the entry at that position in the response
 * listener's list. It opens that package through AppUtils and logs it as an SDApppClick event.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.ui.common.AppEntry;
import pelbetia.earth3d.ui.common.AppUtils;

class AuthorClickListener implements RankedItemAdapter.OnItemClickListener {

    private final AuthorListResponseListener owner;

    AuthorClickListener(AuthorListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppUtils.openApp(owner.owner.context, ((AppEntry) owner.apps.get(position)).getPackageName());
        SdAppsFragment.logEvent(owner.owner, "SDApppClick", ((AppEntry) owner.apps.get(position)).getPackageName());
    }
}
