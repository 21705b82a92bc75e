/*
 * Handles the "Earth at current position" checkbox. It stores the choice in AppSettings and in
 * preferences, disables the manual rotation and declination bars while the option is on, logs the
 * change, and finally rebuilds the sky.
 */
package pelbetia.earth3d.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class EarthPositionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EarthAndMoonFragment fragment;
    final CheckBox checkBox;
    final SeekBar rotationSeekBar;
    final SeekBar declinationSeekBar;

    EarthPositionCheckListener(EarthAndMoonFragment fragment, CheckBox checkBox, SeekBar rotationSeekBar, SeekBar declinationSeekBar) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.rotationSeekBar = rotationSeekBar;
        this.declinationSeekBar = declinationSeekBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setEarthAtCurrentPosition(isChecked);
        // If the box already holds this state, setChecked changes nothing and fires no further
        // change listener.
        checkBox.setChecked(isChecked);
        // The manual rotation and declination bars only apply when the option is off, so they are
        // disabled while it is checked.
        rotationSeekBar.setEnabled(!isChecked);
        declinationSeekBar.setEnabled(!isChecked);
        fragment.logEvent("EarthCurrentPosition", String.valueOf(isChecked));
        AppSettings.setEarthAtCurrentPosition(isChecked);
        // Preferences are written after AppSettings is updated, so the stored boolean matches the
        // setting that was just applied.
        fragment.preferences.putBoolean("CurrentPositionEarth", AppSettings.isEarthAtCurrentPosition());
        // The sky is rebuilt last, so it reads the final setting.
        AppSettings.getScene().updateSky();
    }
}
