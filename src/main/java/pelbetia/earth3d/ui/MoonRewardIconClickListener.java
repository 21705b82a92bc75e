/*
 * Click listener for a Moon unlock prompt view. It shows the fragment's loaded rewarded video and
 * logs show under RewardedVideoMoon. Otherwise it calls loadRewardedAd and greys and spins the
 * icon.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class MoonRewardIconClickListener implements View.OnClickListener {
    final EarthAndMoonFragment owner;
    final ImageView icon;
    final RotateAnimation spinAnimation;

    MoonRewardIconClickListener(EarthAndMoonFragment owner, ImageView icon, RotateAnimation spinAnimation) {
        this.owner = owner;
        this.icon = icon;
        this.spinAnimation = spinAnimation;
    }

    @Override
    public void onClick(View v) {
        if (owner.rewardedVideoAd.isLoaded()) {
            owner.rewardedVideoAd.show();
            owner.logEvent("RewardedVideoMoon", "show");
        } else {
            owner.loadRewardedAd();
            // The same grey tint that showRewardedVideoPrompt uses for the not-ready state.
            this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
            this.icon.startAnimation(this.spinAnimation);
        }
    }
}
