/*
 * Click listener for a lens-flare unlock view that plays the loaded rewarded video and logs show.
 * If no ad is ready, it requests one and greys and spins the icon while the load runs.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class LensFlareVideoIconClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final ImageView icon;
    final RotateAnimation spinAnimation;

    LensFlareVideoIconClickListener(MilkyAndSunFragment owner, ImageView icon, RotateAnimation spinAnimation) {
        this.owner = owner;
        this.icon = icon;
        this.spinAnimation = spinAnimation;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.rewardedVideoAd.isLoaded()) {
            this.owner.rewardedVideoAd.show();
            this.owner.logEvent("RewardedVideoLensFlares", "show");
            return;
        }
        // The icon stays grey and spinning until LensFlareRewardListener sees the load succeed or
        // fail.
        this.owner.loadRewardAd();
        this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
        this.icon.startAnimation(this.spinAnimation);
    }
}
