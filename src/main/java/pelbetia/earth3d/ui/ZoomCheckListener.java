/*
 * Keeps the zoom setting in AppSettings, the given checkbox and the stored preferences in step
 * whenever the checked state changes.
 */
package pelbetia.earth3d.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import pelbetia.earth3d.AppSettings;

class ZoomCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CamAndGyroFragment owner;
    private final CheckBox checkBox;

    ZoomCheckListener(CamAndGyroFragment owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setZoomEnabled(isChecked);
        // CompoundButton notifies listeners only when the state actually changes, so setting the
        // same state here does not call this method again.
        checkBox.setChecked(isChecked);
        owner.preferences.putBoolean("enableZoom", AppSettings.isZoomEnabled());
    }
}
