/*
 * Video lifecycle callbacks for a MainFragment ad, where the end-of-video event is received and
 * ignored.
 */
package pelbetia.earth3d.ui;

import com.google.android.gms.ads.VideoController;

class AdVideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    final MainFragment fragment;

    AdVideoLifecycleListener(MainFragment fragment) {

        this.fragment = fragment;
    }

    public void onVideoEnd() {
    }
}
