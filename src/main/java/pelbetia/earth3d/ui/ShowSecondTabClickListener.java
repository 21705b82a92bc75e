/*
 * Restyles the tabs for the second tab: Moon text gets colorText, Earth text gets colorText2, the
 * separator moves under the Moon tab and the Earth bar's background is cleared. It then selects
 * the scene's Moon and refreshes the fragment's target.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.R;

/**
 * Mirror of the first-tab listener. It marks the second tab and targets the Moon.
 */
class ShowSecondTabClickListener implements View.OnClickListener {
    final EarthAndMoonFragment fragment;

    ShowSecondTabClickListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.moonTab.setTextColor(fragment.getResources().getColor(R.color.colorText));
        fragment.earthTab.setTextColor(fragment.getResources().getColor(R.color.colorText2));
        fragment.moonTabBar.setBackgroundResource(R.drawable.separator);
        // Resource id 0 removes the background.
        fragment.earthTabBar.setBackgroundResource(0);
        AppSettings.setSelectedBody(AppSettings.getScene().getMoon());
        // This runs after setSelectedBody, so the refresh sees the new body.
        fragment.refreshTarget();
    }
}
