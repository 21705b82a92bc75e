/*
 * Turns seek bar progress into the camera target's diffuse light level, then saves that level in
 * the fragment's preferences under a key built from the target's name. Touch start and stop do
 * nothing.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class DiffuseLightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    DiffuseLightSeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so progress 40 gives 0.40.
        AppSettings.getCameraTarget().getMaterial().setDiffuse(progress / 100f);
        // The value saved is read back from the red channel of the material's stored diffuse, not
        // taken from the computed number.
        fragment.preferences.putFloat(AppSettings.getCameraTarget().getName() + "diffuse", AppSettings.getCameraTarget().getMaterial().getDiffuse().red);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
