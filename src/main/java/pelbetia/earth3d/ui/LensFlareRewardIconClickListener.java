/*
 * Click listener for a lens-flare unlock view that shows the loaded rewarded video and logs show
 * under RewardedVideoLensFlares. With no ad ready, it starts a load and puts the icon into its
 * grey spinning state.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class LensFlareRewardIconClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final ImageView icon;
    final RotateAnimation spinAnimation;

    LensFlareRewardIconClickListener(MilkyAndSunFragment owner, ImageView icon, RotateAnimation spinAnimation) {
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
        // LensFlareRewardListener cancels this spin when the ad finishes loading or fails to load.
        this.owner.loadRewardAd();
        this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
        this.icon.startAnimation(this.spinAnimation);
    }
}
