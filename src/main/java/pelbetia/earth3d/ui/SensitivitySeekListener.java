/*
 * Gyro sensitivity slider listener. AppSettings follows every change, but the value is saved under
 * SensorDencity only when the drag ends; that is the key CamAndGyroFragment reads back with a
 * default of 40.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class SensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final CamAndGyroFragment fragment;

    SensitivitySeekListener(CamAndGyroFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.setSensitivity(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.preferences.putInt("SensorDencity", AppSettings.getSensitivity());
    }
}
