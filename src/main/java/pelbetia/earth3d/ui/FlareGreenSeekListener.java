/*
 * Seek-bar listener that writes the green channel of the flare colour on every move and saves the
 * full colour under flareColor once the touch is released.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class FlareGreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MilkyAndSunFragment owner;

    FlareGreenSeekListener(MilkyAndSunFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.prefs.setRgbColor("flareColor", AppSettings.getFlareColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scaled by 1/255, so progress 51 gives 0.2 and 255 gives full green.
        AppSettings.getFlareColor().green = progress / 255.0f;
    }
}
