/*
 * Turns seek bar progress into the Earth rotation speed, derives the scene's Earth tilt from that
 * speed, saves the speed in preferences, and logs one event when the user lets go of the bar.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class EarthRotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    EarthRotationSeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.setEarthRotationSpeed(progress);
        // The tilt is the stored speed times 0.3457627. For example, progress 10 gives a tilt of
        // 3.457627.
        AppSettings.getScene().setEarthTilt(AppSettings.getEarthRotationSpeed() * 0.3457627f);
        fragment.preferences.putFloat("EarthRotationSpeed", AppSettings.getEarthRotationSpeed());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The event is logged once, at release, not on every step.
        fragment.logEvent("EarthRotationSpeed", "change");
    }
}
