/*
 * Seek-bar listener that updates the red channel of the flare colour while dragging and saves the
 * colour under flareColor when the drag stops.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class FlareRedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MilkyAndSunFragment owner;

    FlareRedSeekListener(MilkyAndSunFragment owner) {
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
        // Divides by 255, so progress 0 to 255 maps to 0.0 to 1.0, e.g. 204 gives 0.8.
        AppSettings.getFlareColor().red = progress / 255.0f;
    }
}
