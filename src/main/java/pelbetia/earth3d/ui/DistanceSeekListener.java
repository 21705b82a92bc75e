/*
 * Seek-bar listener that applies the camera distance to the scene camera on every change, but
 * saves it to preferences only when the user lets go of the bar.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CamAndGyroFragment fragment;

    DistanceSeekListener(CamAndGyroFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.setCameraDistance(progress);
        AppSettings.getScene().getCamera().setDistance(AppSettings.getCameraDistance());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // One write per drag, instead of one for every intermediate value.
        this.fragment.preferences.putInt("cameraDistance", (int)AppSettings.getCameraDistance());
    }
}
