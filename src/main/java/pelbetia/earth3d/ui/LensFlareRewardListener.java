/*
 * Ad listener for the lens-flare rewarded video that keeps the unlock prompt in step with the ad.
 * The prompt is grey with a spinning icon while an ad loads, blue with a black icon when one is
 * ready, and grey and still after a failure. A reward unlocks lens flares, rebuilds the colour
 * settings in the container and stores today's date. Closing the ad starts loading the next one.
 * Each callback with a body logs its state under RewardedVideoLensFlares.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import pelbetia.earth3d.AppSettings;

class LensFlareRewardListener implements RewardedVideoAdListener {
    final MilkyAndSunFragment owner;
    final TextView titleText;
    final TextView subtitleText;
    final ImageView icon;
    final RotateAnimation spinAnimation;
    final FrameLayout container;

    LensFlareRewardListener(MilkyAndSunFragment owner, TextView titleText, TextView subtitleText, ImageView icon, RotateAnimation spinAnimation, FrameLayout container) {
        this.owner = owner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.spinAnimation = spinAnimation;
        this.container = container;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Unlocks before rebuilding so initColorSettings sees the new state. Today's date is
        // saved under unlockFlareDate.
        AppSettings.setFlareLocked(false);
        this.owner.initColorSettings(this.container);
        this.owner.prefs.putString("unlockFlareDate", MilkyAndSunFragment.todayDate());
        this.owner.logEvent("RewardedVideoLensFlares", "rewarded");
    }

    /**
     * The left-application, opened, started and completed callbacks need no action, since the
     * unlock waits for onRewarded.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next ad starts loading at once, so the icon can offer a video again. The prompt
        // stays grey and spinning until onRewardedVideoAdLoaded.
        this.owner.loadRewardAd();
        this.titleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.subtitleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
        this.icon.startAnimation(this.spinAnimation);
        this.owner.logEvent("RewardedVideoLensFlares", "closed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code goes only to standard output; the analytics event records FailedToLoad
        // without it.
        System.out.println("FailedToLoad:" + errorCode);
        this.titleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.subtitleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.icon.setColorFilter(Color.parseColor("#5E5D5D"));
        // Stopping the spin leaves a grey, still icon, and clicking it requests a new load.
        this.spinAnimation.cancel();
        this.owner.logEvent("RewardedVideoLensFlares", "FailedToLoad");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Blue text and a black icon mark the prompt as ready to play.
        this.titleText.setTextColor(Color.parseColor("#0000FF"));
        this.subtitleText.setTextColor(Color.parseColor("#0000FF"));
        this.icon.setColorFilter(Color.parseColor("#000000"));
        this.owner.logEvent("RewardedVideoLensFlares", "loaded");
        this.spinAnimation.cancel();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
