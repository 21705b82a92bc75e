/*
 * Click handler with the same behavior as RewardVideoClickListener. It shows the loaded rewarded
 * video and logs it, or else starts a load and greys out and spins the lock icon as a waiting
 * sign.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class RewardVideoClickListenerB implements View.OnClickListener {
    final EarthAndMoonFragment fragment;
    final RotateAnimation animation;
    final ImageView lockIcon;

    RewardVideoClickListenerB(EarthAndMoonFragment inObject, ImageView imageView, RotateAnimation rotateAnimation) {
        this.fragment = inObject;
        this.lockIcon = imageView;
        this.animation = rotateAnimation;
    }

    public void onClick(View view) {
        if(this.fragment.rewardedVideoAd.isLoaded()) {
            this.fragment.rewardedVideoAd.show();
            this.fragment.logEvent("RewardedVideoMoon", "show");
        } else {
            // The spin keeps going until RewardedVideoListener cancels it, either on a successful
            // load or on a load failure.
            this.fragment.loadRewardedAd();
            this.lockIcon.setColorFilter(Color.parseColor("#5E5D5D"));
            this.lockIcon.startAnimation(this.animation);
        }

    }
}
