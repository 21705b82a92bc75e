/*
 * Click listener for a lens-flare unlock view. It shows the owner's rewarded video when one is
 * loaded. Otherwise it requests a new ad and greys and spins the icon.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class LensFlareAdIconClickListener implements View.OnClickListener {
    final MilkyAndSunFragment owner;
    final ImageView icon;
    final RotateAnimation spinAnimation;

    LensFlareAdIconClickListener(MilkyAndSunFragment owner, ImageView icon, RotateAnimation spinAnimation) {
        this.owner = owner;
        this.icon = icon;
        this.spinAnimation = spinAnimation;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.rewardedVideoAd.isLoaded()) {
            this.owner.rewardedVideoAd.show();
            // Returning here keeps a shown ad from also starting a reload. This listener logs
            // nothing, unlike the other two lens-flare icon listeners.
            return;
        }
        this.owner.loadRewardAd();
        this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
        this.icon.startAnimation(this.spinAnimation);
    }
}
