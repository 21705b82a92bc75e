package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Sensitivity changes live on every step of the bar.
 */
class SensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final CamAndGyroFragment fragment;

    SensitivitySeekListener(CamAndGyroFragment inObject) {
        this.fragment = inObject;
    }

    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        AppSettings.setSensitivity(position);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Written to "SensorDencity" only when the drag stops, so steps during a drag are never
        // stored individually.
        this.fragment.preferences.putInt("SensorDencity", AppSettings.getSensitivity());
    }
}
