/*
 * Moon-phase slider listener for EarthAndMoonFragment. On each progress change it updates the
 * phase icon, stores the value as moonDay, and refreshes the scene's sky and mesh lights. An
 * analytics event is logged once, when the drag ends.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class MoonPhaseSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;
    final View iconView;

    MoonPhaseSeekListener(EarthAndMoonFragment fragment, View iconView) {
        this.fragment = fragment;
        this.iconView = iconView;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fragment.setMoonIcon(this.iconView, this.fragment.moonPhaseIconIndex(progress));
        // Saved on every step, not only when the drag ends as the camera sliders do.
        this.fragment.preferences.putInt("moonDay", progress);
        AppSettings.getScene().updateSky();
        AppSettings.getScene().updateMeshLights();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // One event per drag, not one per step.
        this.fragment.logEvent("MoonPhase", "change");
    }
}
