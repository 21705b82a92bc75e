/*
 * Each progress change overwrites the sky rotation's x with the raw progress and saves the full
 * x,y,z rotation under SkyRotation. Logging happens once, when the touch is released.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Turns the star sky about x by the bar's degrees.
 */
class RotationXSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MilkyAndSunFragment owner;

    RotationXSeekBarListener(MilkyAndSunFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code is stored too.
        AppSettings.getSkyRotation().x = progress;
        this.owner.prefs.setRotation("SkyRotation", AppSettings.getSkyRotation());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.logEvent("SkyRotation", "change");
    }
}
