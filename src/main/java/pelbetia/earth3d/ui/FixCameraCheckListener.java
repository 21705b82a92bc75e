package pelbetia.earth3d.ui;

import android.widget.CompoundButton;

import pelbetia.earth3d.AppSettings;

class FixCameraCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CamAndGyroFragment owner;

    FixCameraCheckListener(CamAndGyroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setFixCamera(isChecked);
        // Stores isChecked itself rather than reading AppSettings back, so both hold the same value.
        owner.preferences.putBoolean("fixCamera", isChecked);
    }
}
