package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class CameraSpeedListener implements SeekBar.OnSeekBarChangeListener {

    private final CamAndGyroFragment owner;

    CameraSpeedListener(CamAndGyroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for programmatic setProgress too, since fromUser is ignored. It stores what
        // AppSettings holds after the set, not progress.
        AppSettings.setCameraSpeed(progress);
        owner.preferences.putInt("cameraSpeed", AppSettings.getCameraSpeed());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
