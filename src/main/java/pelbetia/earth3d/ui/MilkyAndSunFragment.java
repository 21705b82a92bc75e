/*
 * Builds a two-tab settings screen for the sky and the sun. Each tab inflates its panel into the
 * same settings frame, replacing the previous panel, and wires seek bars and checkboxes to
 * listener classes that are given this fragment. onAttach has to run first, since it sets the
 * context, the activity used for inflation and the SettingsStore. onCreateView then copies saved
 * values from that store into the static AppSettings, so every control starts from the stored
 * state. The flare color area shows either an RGB editor or, while the flare is locked, an unlock
 * prompt tied to a rewarded video ad whose lifecycle follows the fragment's pause, resume and
 * destroy.
 */
package pelbetia.earth3d.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.R;
import pelbetia.earth3d.mesh.RgbColor;

public class MilkyAndSunFragment extends Fragment {

    /**
     * Set in onAttach. It is used for analytics, the ad instance, the swatch inflater and the ad
     * lifecycle calls.
     */
    private Context context;

    /**
     * Assigned only when the attached context is an Activity. The panel builders create their
     * LayoutInflater from it.
     */
    private Activity activity;
    private FirebaseAnalytics analytics;
    /**
     * A single Bundle reused by every logEvent call, so keys put earlier stay in it and are sent
     * again with later events.
     */
    private Bundle eventBundle;

    SettingsStore prefs;
    View rootView;

    /**
     * Null until onCreateView calls createRewardAd. The lifecycle methods check for null, but
     * inflateUnlockView needs the ad to exist already.
     */
    RewardedVideoAd rewardedVideoAd;

    /**
     * Preset flare colors. They match the images in imageDrawables.
     */
    RgbColor colors[] = {
            new RgbColor(1f, 0.2f, 0f), new RgbColor(0.996078431372549f, 0.4235294117647059f, 0.09019607843137255f),
            new RgbColor(0.9921568627450980f, 0.7215686274509804f, 0.0784313725490196f),
            new RgbColor(0.4784313725490196f, 0.6980392156862745f, 1.0f), new RgbColor(0.9921568627450980f, 0.6235294117647059f, 1.0f),
            new RgbColor(0.7607843137254902f, 1.0f, 1.0f)
    };

    /**
     * Drawable images for the presets for the flare colors.
     */
    private int[] imageDrawables = {
            R.drawable.f1, R.drawable.f2, R.drawable.f3,
            R.drawable.f4, R.drawable.f5, R.drawable.f6
    };

    /**
     * Builds the sky tab panel. Rotation, brightness and contrast bars are set from AppSettings
     * before the panel is attached, and the reset link is given the inflated layout.
     */
    void inflateSkySettings(View view){
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflatedLayout = inflater.inflate(R.layout.settings_milkyway, frameLayout, false);

        initRotationSeekBars(inflatedLayout);
        initBrightnessContrast(inflatedLayout);

        TextView resetView = (TextView) inflatedLayout.findViewById(R.id.reset);
        resetView.setOnClickListener(new ResetClickListener(this, inflatedLayout));

        // When the frame is in a view hierarchy, its old panel is removed first so the two tabs'
        // panels do not pile up in it.
        if(frameLayout.getParent() != null) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(inflatedLayout);
    }

    void inflateSunSettings(View view){
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflatedLayout = inflater.inflate(R.layout.settings_sun, frameLayout, false);

        SeekBar sunSeekBar = (SeekBar)inflatedLayout.findViewById(R.id.sunSeekBar);
        // Range 0 to 1000. The stored sun scale, 500 by default from onCreateView, is truncated to
        // an int, so 512.7 places the thumb at 512.
        sunSeekBar.setMax(1000);
        sunSeekBar.setProgress((int)AppSettings.getSunScale());
        sunSeekBar.setOnSeekBarChangeListener(new SunSeekBarListener(this));

        CheckBox enableFlare = (CheckBox)inflatedLayout.findViewById(R.id.enableFlareCheckBox);
        enableFlare.setChecked(AppSettings.isFlareEnabled());
        enableFlare.setOnCheckedChangeListener(new FlareToggleListener(this));

        // The preset swatches go in first, then either the color editor or the unlock view, chosen
        // by the flare lock.
        initImageChoices(inflatedLayout);
        initColorSettings(inflatedLayout);

        if(frameLayout.getParent() != null) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(inflatedLayout);
    }

    /**
     * Replaces the custom color area with the unlock prompt. While the flare is locked, both texts
     * and the icon are first given one fixed color, and all three get click listeners that share
     * the same animation.
     */
    private void inflateUnlockView(View view){
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.customColorSettings);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflatedView = inflater.inflate(R.layout.watch_video, frameLayout, false);

        if(frameLayout.getParent() != null) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(inflatedView);

        ImageView unlockImageView = (ImageView)inflatedView.findViewById(R.id.unlockImageView);
        TextView unlockTextView1 = (TextView)inflatedView.findViewById(R.id.unlockTextView1);
        TextView unlockTextView2 = (TextView)inflatedView.findViewById(R.id.unlockTextView2);

        // Spins a full turn about the view's own center, since both pivots are 0.5 of its size,
        // taking 900 ms per turn and repeating until cancelled.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(900);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        if(AppSettings.isFlareLocked()) {
            unlockTextView1.setTextColor(Color.parseColor("#5E5D5D"));
            unlockTextView2.setTextColor(Color.parseColor("#5E5D5D"));
            unlockImageView.setColorFilter(Color.parseColor("#5E5D5D"));

            unlockTextView1.setOnClickListener(new LensFlareRewardIconClickListener(this, unlockImageView, rotateAnimation));
            unlockTextView2.setOnClickListener(new LensFlareVideoIconClickListener(this, unlockImageView, rotateAnimation));
            unlockImageView.setOnClickListener(new LensFlareAdIconClickListener(this, unlockImageView, rotateAnimation));

            // The icon spins only while the ad is not yet loaded. If it is already loaded, the
            // spin is cancelled and the texts and icon are recolored at once.
            if(!rewardedVideoAd.isLoaded()){
                unlockImageView.startAnimation(rotateAnimation);
            } else {
                rotateAnimation.cancel();
                unlockTextView1.setTextColor(Color.parseColor("#0000FF"));
                unlockTextView2.setTextColor(Color.parseColor("#0000FF"));
                unlockImageView.setColorFilter(Color.parseColor("#000000"));
            }
        }

        // Registered whether or not the flare is locked, replacing any listener set earlier on the
        // ad. It receives the same views, animation and frame used above.
        RewardedVideoAdListener listener = new LensFlareRewardListener(this, unlockTextView1, unlockTextView2, unlockImageView,
                rotateAnimation, frameLayout);

        rewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    /**
     * Both bars map a float factor to 0–200 by multiplying by 100 and truncating. A brightness y
     * of 1.25 shows as 125, and a factor above 2.0 is clamped by the bar to 200.
     */
    void initBrightnessContrast(View view){
        SeekBar brightnessSeekBar = (SeekBar)view.findViewById(R.id.brightSeekBar);
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress((int)(AppSettings.getBrightnessContrast().y * 100f));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

        SeekBar contrastSeekBar = (SeekBar)view.findViewById(R.id.contrastSeekBar);
        contrastSeekBar.setMax(200);
        contrastSeekBar.setProgress((int)(AppSettings.getBrightnessContrast().z * 100f));
        contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekBarListener(this));
    }

    /**
     * While the flare is locked, the unlock view fills the custom color area. Otherwise the RGB
     * editor is inflated there.
     */
    void initColorSettings(final View view) {
        if (AppSettings.isFlareLocked()) {
            inflateUnlockView(view);
        } else {
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.customColorSettings);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View inflatedLayout = inflater.inflate(R.layout.color_layout, frameLayout, false);

            if(frameLayout.getParent() != null) {
                frameLayout.removeAllViews();
            }
            frameLayout.addView(inflatedLayout);

            // Each channel bar is tinted with its own color and spans 0–255. The stored channel,
            // on a 0–1 scale, is multiplied by 255 and truncated, so a red of 0.5 starts at 127.
            SeekBar rSeekBar = (SeekBar) inflatedLayout.findViewById(R.id.RSeekBar);
            rSeekBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            rSeekBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            rSeekBar.setMax(255);
            rSeekBar.setProgress((int) (AppSettings.getFlareColor().red * 255f));
            rSeekBar.setOnSeekBarChangeListener(new FlareRedSeekListener(this));

            SeekBar gSeekBar = (SeekBar) inflatedLayout.findViewById(R.id.GSeekBar);
            gSeekBar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            gSeekBar.getThumb().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            gSeekBar.setMax(255);
            gSeekBar.setProgress((int) (AppSettings.getFlareColor().green * 255f));
            gSeekBar.setOnSeekBarChangeListener(new FlareGreenSeekListener(this));

            SeekBar bSeekBar = (SeekBar) inflatedLayout.findViewById(R.id.BSeekBar);
            bSeekBar.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            bSeekBar.getThumb().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            bSeekBar.setMax(255);
            bSeekBar.setProgress((int) (AppSettings.getFlareColor().blue * 255f));
            bSeekBar.setOnSeekBarChangeListener(new FlareBlueSeekListener(this));
        }
    }

    /**
     * Adds one swatch per preset color, and each click listener is given its index i and the sun
     * panel view. imageDrawables must be at least as long as colors; both hold six entries.
     */
    private void initImageChoices(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.images);

        for (int i = 0; i < colors.length; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflatedItem = inflater.inflate(R.layout.image, linearLayout, false);
            inflatedItem.setOnClickListener(new FlarePresetClickListener(this, i, view));
            linearLayout.addView(inflatedItem);

            // getChildAt(i) returns the item just added only if the layout had no children before
            // the loop.
            View v = linearLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            v.setBackgroundResource(imageDrawables[i]);
            v.setLayoutParams(params);
        }
    }

    /**
     * One 0–360 bar per axis, each starting at the stored float component truncated to an int.
     */
    void initRotationSeekBars(View view) {
        SeekBar rotateXSeekBar = (SeekBar) view.findViewById(R.id.xSeekBar);
        rotateXSeekBar.setMax(360);
        rotateXSeekBar.setProgress((int) AppSettings.getSkyRotation().x);
        rotateXSeekBar.setOnSeekBarChangeListener(new RotationXSeekBarListener(this));

        SeekBar rotateYSeekBar = (SeekBar) view.findViewById(R.id.ySeekBar);
        rotateYSeekBar.setMax(360);
        rotateYSeekBar.setProgress((int) AppSettings.getSkyRotation().y);
        rotateYSeekBar.setOnSeekBarChangeListener(new RotationYSeekBarListener(this));

        SeekBar rotateZSeekBar = (SeekBar) view.findViewById(R.id.zSeekBar);
        rotateZSeekBar.setMax(360);
        rotateZSeekBar.setProgress((int) AppSettings.getSkyRotation().z);
        rotateZSeekBar.setOnSeekBarChangeListener(new RotationZSeekBarListener(this));
    }

    /**
     * Puts the pair into the shared bundle and sends it as custom_event, so pairs stored earlier
     * under other keys are sent along with it.
     */
    void logEvent(String item, String info) {
        eventBundle.putString(item, info);
        analytics.logEvent("custom_event", eventBundle);

    }

    /**
     * Loads an ad with the unit id from resources. It must run after createRewardAd has set the
     * instance.
     */
    final void loadRewardAd(){
        rewardedVideoAd.loadAd(getString(R.string.admobReward),
                new AdRequest.Builder().build());
    }

    /**
     * Formats the current date as a two-digit day, two-digit month and four-digit year joined by
     * hyphens. The English locale keeps the digits independent of the device locale.
     */
    static String todayDate(){
        Calendar myCal = Calendar.getInstance();
        String DATE_FORMAT = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return sdf.format(myCal.getTime());
    }

    /**
     * Gets the rewarded video instance for the attached context. It is called once from
     * onCreateView.
     */
    private void createRewardAd(){
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.context);
    }

    @Override
    public void onDestroy() {
        if(rewardedVideoAd != null){
            rewardedVideoAd.destroy(context);
        }
        super.onDestroy();
    }

    /**
     * The ad is paused before the fragment's own pause, and onResume below resumes it after the
     * fragment's own resume.
     */
    @Override
    public void onPause() {
        if(rewardedVideoAd != null){
            rewardedVideoAd.pause(context);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rewardedVideoAd != null){
            rewardedVideoAd.resume(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.fragment_milky_and_sun,
                        container, false);

        // Analytics and the shared event bundle are created here, before the panels are built.
        eventBundle = new Bundle();
        analytics = FirebaseAnalytics.getInstance(context);

        // Each lookup falls back to the current AppSettings value as a string, so when no key is
        // saved, the current value is simply read back in.
        AppSettings.getSkyRotation().setFromString(prefs.getString("SkyRotation",
                AppSettings.getSkyRotation().toString()));
        AppSettings.getBrightnessContrast().setFromString(prefs.getString("SkyBac",
                AppSettings.getBrightnessContrast().toString()));
        AppSettings.setFlareColor(prefs.getString("flareColor",
                AppSettings.getFlareColor().toString()));

        // The flare is on and the sun scale is 500 unless other values were saved.
        AppSettings.setFlareEnabled(prefs.getBoolean("enableFlare", true));
        AppSettings.setSunScale(prefs.getInt("sunScale", 500));

        // The stored unlock date is read but not used
        prefs.getString("unlockFlareDate", "20-05-2020");

        // Clears the flare lock before any panel is built. initColorSettings and the reward ad
        // check below both branch on this flag.
        AppSettings.setFlareLocked(false);

        final TextView milkyTextView = (TextView) rootView.findViewById(R.id.title);
        final TextView sunTextView = (TextView) rootView.findViewById(R.id.title2);
        final View milkySep = rootView.findViewById(R.id.titleView);
        final View sunSep = rootView.findViewById(R.id.title2View);

        // The sky tab opens first: its title takes colorText, the sun title takes colorText2, and
        // the sky panel is inflated.
        milkyTextView.setTextColor(getResources().getColor(R.color.colorText));
        sunTextView.setTextColor(getResources().getColor(R.color.colorText2));
        inflateSkySettings(rootView);

        // Each tab's listener receives its own title and separator first and the other tab's
        // second.
        milkyTextView.setOnClickListener(new TabSwitchListener(this, milkyTextView, sunTextView, milkySep, sunSep));
        sunTextView.setOnClickListener(new Title2TextClickListener(this, sunTextView, milkyTextView, sunSep, milkySep));

        // The ad instance has to exist before any sun panel can build the unlock view. It is
        // loaded here only while the flare is locked.
        createRewardAd();

        if(AppSettings.isFlareLocked()){
            loadRewardAd();
        }

        return rootView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.prefs = new SettingsStore(this.context);

        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }
}
