/*
 * Turns seek bar progress into the Moon distance. The offset raw value goes into a shared
 * one-element array; the distance, a tenth of that value, is saved in preferences and applied to
 * AppSettings, and then the sky is rebuilt.
 */
package pelbetia.earth3d.ui;

import android.widget.SeekBar;

import pelbetia.earth3d.AppSettings;

class MoonDistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EarthAndMoonFragment fragment;
    /**
     * One-element array shared with whoever built this listener, so that code can read the latest
     * raw, offset value.
     */
    final int[] moonDistanceHolder;

    MoonDistanceSeekListener(EarthAndMoonFragment fragment, int[] moonDistanceHolder) {
        this.fragment = fragment;
        this.moonDistanceHolder = moonDistanceHolder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // seek bar progress starts at an offset of 2000
        moonDistanceHolder[0] = progress + 2000;
        // Example: progress 0 gives 2000, which becomes 200.0; progress 500 gives 2500, which
        // becomes 250.0.
        float value = moonDistanceHolder[0] / 10.0f;
        fragment.preferences.putFloat("moonDistance", value);
        AppSettings.setMoonDistance(value);
        // The sky is rebuilt after setMoonDistance, so it uses the new distance.
        AppSettings.getScene().updateSky();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.logEvent("MoonDistance", "change");
    }
}
