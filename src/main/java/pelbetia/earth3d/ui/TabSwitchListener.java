package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.TextView;

import pelbetia.earth3d.R;

/**
 * Restores the first tab's highlight and rebuilds its settings. rootView is read from the owner at
 * click time, not at construction.
 */
class TabSwitchListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final TextView earthTab;
    final TextView moonTab;
    final View earthTabBar;
    final View moonTabBar;

    TabSwitchListener(MilkyAndSunFragment owner, TextView earthTab, TextView moonTab, View earthTabBar, View moonTabBar) {
        this.owner = owner;
        this.earthTab = earthTab;
        this.moonTab = moonTab;
        this.earthTabBar = earthTabBar;
        this.moonTabBar = moonTabBar;
    }

    @Override
    public void onClick(View v) {
        this.earthTab.setTextColor(this.owner.getResources().getColor(R.color.colorText));
        this.moonTab.setTextColor(this.owner.getResources().getColor(R.color.colorText2));
        this.earthTabBar.setBackgroundResource(R.drawable.separator);
        this.moonTabBar.setBackgroundResource(0);
        this.owner.inflateSkySettings(this.owner.rootView);
    }
}
