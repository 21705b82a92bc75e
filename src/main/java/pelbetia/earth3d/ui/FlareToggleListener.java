/*
 * Checkbox listener that switches lens flares on or off in AppSettings, saves the state under
 * enableFlare and logs it as the text true or false.
 */
package pelbetia.earth3d.ui;

import android.widget.CompoundButton;

import pelbetia.earth3d.AppSettings;

class FlareToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MilkyAndSunFragment owner;

    FlareToggleListener(MilkyAndSunFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setFlareEnabled(isChecked);
        this.owner.prefs.putBoolean("enableFlare", isChecked);
        this.owner.logEvent("lensFlares", String.valueOf(isChecked));
    }
}
