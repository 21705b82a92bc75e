/*
 * Receives rewarded-video events for EarthAndMoonFragment and drives the lock UI it was given.
 * While no video is ready, the title texts and the icon are grey; once a video has loaded, the
 * titles turn blue and the icon black. A reward unlocks the moon phase in AppSettings and stores
 * today's date under unlockMoonPhase. Closing the video at once requests the next one, and each
 * state reached is logged to analytics.
 */
package pelbetia.earth3d.ui;

import android.graphics.Color;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import pelbetia.earth3d.AppSettings;

class RewardedVideoListener implements RewardedVideoAdListener {
    final EarthAndMoonFragment fragment;
    final RotateAnimation animation;
    final ImageView lockIcon;
    final TextView titleText;
    final TextView titleText2;

    RewardedVideoListener(EarthAndMoonFragment inObject, TextView textView, TextView textView2, ImageView imageView, RotateAnimation rotateAnimation) {
        this.fragment = inObject;
        this.titleText = textView;
        this.titleText2 = textView2;
        this.lockIcon = imageView;
        this.animation = rotateAnimation;
    }

    public void onRewarded(RewardItem rewardItem) {
        System.out.println("Video rewarded");
        AppSettings.setMoonPhaseLocked(false);
        // refreshTarget runs after the lock flag is cleared, so it sees the unlocked state.
        this.fragment.refreshTarget();
        // The value stored is the string returned by EarthAndMoonFragment.todayDate().
        this.fragment.preferences.putString("unlockMoonPhase", EarthAndMoonFragment.todayDate());
        this.fragment.logEvent("RewardedVideoMoon", "reward");
    }

    public void onRewardedVideoAdClosed() {
        // Reloads right away and shows the waiting state, a grey spinning lock, until
        // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad stops the spin.
        this.fragment.loadRewardedAd();
        this.titleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.titleText2.setTextColor(Color.parseColor("#5E5D5D"));
        this.lockIcon.setColorFilter(Color.parseColor("#5E5D5D"));
        this.lockIcon.startAnimation(this.animation);
        this.fragment.logEvent("RewardedVideoMoon", "closed");
    }

    public void onRewardedVideoAdFailedToLoad(int error) {
        System.out.println("FailedToLoad:"+error);
        this.titleText.setTextColor(Color.parseColor("#5E5D5D"));
        this.titleText2.setTextColor(Color.parseColor("#5E5D5D"));
        this.lockIcon.setColorFilter(Color.parseColor("#5E5D5D"));
        // Stops the spin but keeps the grey colors, so the next tap on the lock finds no loaded
        // video and starts another load.
        this.animation.cancel();
        this.fragment.logEvent("RewardedVideoMoon", "FailedToLoad");
    }

    /**
     * The remaining callbacks need no action and are left empty.
     */
    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoAdLoaded() {
        this.titleText.setTextColor(Color.parseColor("#0000FF"));
        this.titleText2.setTextColor(Color.parseColor("#0000FF"));
        this.lockIcon.setColorFilter(Color.parseColor("#000000"));
        this.animation.cancel();
        this.fragment.logEvent("RewardedVideoMoon", "loaded");
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoStarted() {
    }
}
