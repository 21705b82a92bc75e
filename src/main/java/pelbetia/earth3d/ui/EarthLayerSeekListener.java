/*
 * Builds a new Layer from each raw progress value and hands it to the scene's Moon. Touch start
 * and stop do nothing.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.layer.Layer;

/**
 * Passes raw progress to the Moon's layer, with no scaling or saving.
 */
class EarthLayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    EarthLayerSeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step creates a fresh Layer object, so a single drag can create many of
        // them.
        AppSettings.getScene().getMoon().setLayer(new Layer(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
