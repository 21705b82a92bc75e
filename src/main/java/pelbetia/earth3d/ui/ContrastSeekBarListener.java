package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Sets the sky contrast as progress / 100, so the middle of the 0..200 bar leaves it as it is.
 */
class ContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MilkyAndSunFragment owner;

    ContrastSeekBarListener(MilkyAndSunFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.getBrightnessContrast().z = progress / 100f;
        this.owner.prefs.setRotation("SkyBac", AppSettings.getBrightnessContrast());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.logEvent("SkyContrast", "change");
    }
}
