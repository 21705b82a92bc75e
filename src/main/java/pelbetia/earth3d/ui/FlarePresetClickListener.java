/*
 * Click listener for one preset swatch. It copies the owner's colors entry at presetIndex into the
 * flare colour, saves it, rebuilds the colour settings in presetView and logs preset_ plus the
 * index.
 */
package pelbetia.earth3d.ui;

import android.view.View;

import pelbetia.earth3d.AppSettings;

class FlarePresetClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final int presetIndex;
    final View presetView;

    FlarePresetClickListener(MilkyAndSunFragment owner, int presetIndex, View presetView) {
        this.owner = owner;
        this.presetIndex = presetIndex;
        this.presetView = presetView;
    }

    @Override
    public void onClick(View v) {
        // The colour is set first, so the save and the rebuild both read the preset value.
        AppSettings.setFlareColor(this.owner.colors[this.presetIndex]);
        this.owner.prefs.setRgbColor("flareColor", AppSettings.getFlareColor());
        this.owner.initColorSettings(this.presetView);
        this.owner.logEvent("lensFlares", "preset_" + this.presetIndex);
    }
}
