/*
 * Checkbox listener that copies the energy-saving flag into AppSettings and saves it under the
 * EnergySafe key, which CamAndGyroFragment reads back when it builds the gyro panel.
 */
package pelbetia.earth3d.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import pelbetia.earth3d.AppSettings;

class EnergySafeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CamAndGyroFragment fragment;
    final CheckBox energyCheckBox;

    EnergySafeCheckListener(CamAndGyroFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.energyCheckBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setEnergySafe(isChecked);
        // Setting the box to the state it already has does not fire this listener again, because
        // CompoundButton only notifies on real changes.
        this.energyCheckBox.setChecked(isChecked);
        this.fragment.preferences.putBoolean("EnergySafe", AppSettings.isEnergySafe());
    }
}
