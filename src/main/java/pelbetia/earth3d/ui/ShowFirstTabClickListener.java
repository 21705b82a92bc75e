/*
 * Restyles the tabs for the first tab: Earth text gets colorText, Moon text gets colorText2, the
 * separator moves under the Earth tab and the Moon bar's background is cleared. It then selects
 * the scene's Earth and refreshes the fragment's target.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.R;

/**
 * Marks the first tab as active and points the camera at the Earth.
 */
class ShowFirstTabClickListener implements View.OnClickListener {
    final EarthAndMoonFragment fragment;

    ShowFirstTabClickListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.earthTab.setTextColor(fragment.getResources().getColor(R.color.colorText));
        fragment.moonTab.setTextColor(fragment.getResources().getColor(R.color.colorText2));
        fragment.earthTabBar.setBackgroundResource(R.drawable.separator);
        // Resource id 0 removes the background.
        fragment.moonTabBar.setBackgroundResource(0);
        AppSettings.setSelectedBody(AppSettings.getScene().getEarth());
        // This runs after setSelectedBody, so the refresh sees the new body.
        fragment.refreshTarget();
    }
}
