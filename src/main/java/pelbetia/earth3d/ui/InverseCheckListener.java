/*
 * Checkbox listener that copies the inverse-sensor flag into AppSettings and saves it under the
 * InverseSensor key, which CamAndGyroFragment reads back when it builds the gyro panel.
 */
package pelbetia.earth3d.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import pelbetia.earth3d.AppSettings;

class InverseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CamAndGyroFragment fragment;
    final CheckBox inverseCheckBox;

    InverseCheckListener(CamAndGyroFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.inverseCheckBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setInverseSensor(isChecked);
        // Setting the box to the state it already has does not fire this listener again, because
        // CompoundButton only notifies on real changes.
        this.inverseCheckBox.setChecked(isChecked);
        this.fragment.preferences.putBoolean("InverseSensor", AppSettings.isInverseSensor());
    }
}
