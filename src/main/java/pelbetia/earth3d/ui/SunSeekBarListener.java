/*
 * Each bar move passes the progress to AppSettings as the sun scale and saves the same int under
 * sunScale in the owner's prefs. Letting go of the bar logs one change event.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Sets the sun scale from the 0..1000 bar; 500 is the glow's own size.
 */
class SunSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MilkyAndSunFragment owner;

    SunSeekBarListener(MilkyAndSunFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.setSunScale(progress);
        this.owner.prefs.putInt("sunScale", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.logEvent("sunScale", "change");
    }
}
