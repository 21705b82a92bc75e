/*
 * Turns seek bar progress into the scene's Earth declination in hundredths, saves a declination
 * read from the camera target under "EarthDeclination", and logs one event when the user lets go
 * of the bar.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class EarthDeclinationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    EarthDeclinationSeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress 0 maps to -23.45
        AppSettings.getScene().setEarthDeclination((progress - 2345) / 100f);
        fragment.preferences.putFloat("EarthDeclination", AppSettings.getCameraTarget().getDeclination());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The event is logged once, at release, not on every progress step.
        fragment.logEvent("EarthDeclination", "change");
    }
}
