/*
 * Click listener that switches a MilkyAndSunFragment to its sky tab. The sky label gets the active
 * colour and separator bar, and the sun label gets the inactive colour with its bar cleared.
 * inflateSkySettings then builds the sky panel from the owner's rootView.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.TextView;

import pelbetia.earth3d.R;

class TabSwitchListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final TextView skyTab;
    final TextView sunTab;
    final View skyTabBar;
    final View sunTabBar;

    TabSwitchListener(MilkyAndSunFragment owner, TextView skyTab, TextView sunTab, View skyTabBar, View sunTabBar) {
        this.owner = owner;
        this.skyTab = skyTab;
        this.sunTab = sunTab;
        this.skyTabBar = skyTabBar;
        this.sunTabBar = sunTabBar;
    }

    @Override
    public void onClick(View v) {
        this.skyTab.setTextColor(this.owner.getResources().getColor(R.color.colorText));
        this.sunTab.setTextColor(this.owner.getResources().getColor(R.color.colorText2));
        this.skyTabBar.setBackgroundResource(R.drawable.separator);
        // Resource id 0 removes the background, hiding the sun tab's separator.
        this.sunTabBar.setBackgroundResource(0);
        this.owner.inflateSkySettings(this.owner.rootView);
    }
}
