package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

/**
 * Passes raw progress to the Moon's layer opacity. It is not scaled or saved.
 */
class EarthLayerOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;

    EarthLayerOpacitySeekListener(EarthAndMoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppSettings.getScene().getMoon().setLayerOpacity(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
