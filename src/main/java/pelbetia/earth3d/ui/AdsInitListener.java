/*
 * Receives the callback that fires when mobile ads initialization finishes. It keeps a reference
 * to the start activity, but the callback body is empty, so the initialization status is ignored.
 */
package pelbetia.earth3d.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {
    final StartActivity activity;

    AdsInitListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
