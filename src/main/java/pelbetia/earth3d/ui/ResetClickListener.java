package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.AppSettings;

/**
 * Puts the sky rotation and brightness/contrast back to their defaults, stores them and sets the
 * sky panel's bars to them.
 */
class ResetClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final View panel;

    ResetClickListener(MilkyAndSunFragment owner, View panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AppSettings.getSkyRotation().setFromString("0,0,0");
        AppSettings.getBrightnessContrast().setFromString("0,1,1");
        this.owner.prefs.setRotation("SkyRotation", AppSettings.getSkyRotation());
        this.owner.prefs.setRotation("SkyBac", AppSettings.getBrightnessContrast());
        this.owner.initRotationSeekBars(this.panel);
        this.owner.initBrightnessContrast(this.panel);
        this.owner.logEvent("SkyReset", "click");
    }
}
