/*
 * On click, switches the owner's settings panel to the sun tab. The sun tab gets the main text
 * colour and the separator bar, and the sky tab gets the secondary colour and loses its bar
 * background. The owner then rebuilds its sun settings into its root view.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.TextView;

import pelbetia.earth3d.R;

/**
 * Mirror of TabSwitchListener: highlights the sun tab and rebuilds its settings.
 */
class Title2TextClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final TextView sunTab;
    final TextView skyTab;
    final View sunTabBar;
    final View skyTabBar;

    Title2TextClickListener(MilkyAndSunFragment owner, TextView sunTab, TextView skyTab, View sunTabBar, View skyTabBar) {
        this.owner = owner;
        this.sunTab = sunTab;
        this.skyTab = skyTab;
        this.sunTabBar = sunTabBar;
        this.skyTabBar = skyTabBar;
    }

    @Override
    public void onClick(View v) {
        this.sunTab.setTextColor(this.owner.getResources().getColor(R.color.colorText));
        this.skyTab.setTextColor(this.owner.getResources().getColor(R.color.colorText2));
        this.sunTabBar.setBackgroundResource(R.drawable.separator);
        // Resource id 0 removes the background.
        this.skyTabBar.setBackgroundResource(0);
        this.owner.inflateSunSettings(this.owner.rootView);
    }
}
