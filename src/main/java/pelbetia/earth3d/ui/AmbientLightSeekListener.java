package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Turns seek bar progress into the camera target's ambient light level, then saves that level in
 * the fragment's preferences under a key built from the target's name. Touch start and stop do
 * nothing.
 */
class AmbientLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    AmbientLightSeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so progress 75 gives 0.75.
        AppSettings.getCameraTarget().getMaterial().setAmbient(progress / 100f);
        // The value saved is read back from the red channel of the material's stored ambient, not
        // taken from the computed number.
        fragment.preferences.putFloat(AppSettings.getCameraTarget().getName() + "ambient", AppSettings.getCameraTarget().getMaterial().getAmbient().red);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
