/*
 * Handles the "current Moon phase" checkbox. It disables the manual Moon-day bar while the option
 * is on, stores the choice in AppSettings and preferences, and, when turned on, saves the
 * almanac's current Moon day. It then rebuilds the sky and the mesh lights, and logs the change.
 */
package pelbetia.earth3d.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.astronomy.Almanac;

class MoonPhaseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EarthAndMoonFragment fragment;
    final CheckBox moonPhaseCheckBox;
    final SeekBar moonDaySeekBar;
    final Almanac moonPhaseData;

    MoonPhaseCheckListener(EarthAndMoonFragment fragment, CheckBox moonPhaseCheckBox, SeekBar moonDaySeekBar, Almanac moonPhaseData) {
        this.fragment = fragment;
        this.moonPhaseCheckBox = moonPhaseCheckBox;
        this.moonDaySeekBar = moonDaySeekBar;
        this.moonPhaseData = moonPhaseData;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        moonPhaseCheckBox.setChecked(isChecked);
        // Manual Moon-day selection only applies when the option is off.
        moonDaySeekBar.setEnabled(!isChecked);
        AppSettings.setCurrentMoonPhase(isChecked);
        fragment.preferences.putBoolean("CurrentMoonPhase", isChecked);
        // The Moon day is saved only when the option is switched on. Switching it off leaves the
        // stored day as it was.
        if (isChecked) {
            // The cast to int truncates the fraction, so a Moon day of 14.8 is stored as 14.
            fragment.preferences.putInt("moonDay", (int) moonPhaseData.getMoonDay());
        }
        // Both updates run after AppSettings changes, so they pick up the new phase mode.
        AppSettings.getScene().updateSky();
        AppSettings.getScene().updateMeshLights();
        fragment.logEvent("CurrentMoonPhase", String.valueOf(isChecked));
    }
}
