/*
 * Android fragment that shows the settings panel for the current camera target, switching an Earth
 * panel and a Moon panel inside settingsFrameLayout. refreshTarget reads the target from
 * AppSettings and stores its index. It then reloads the shared ambient and diffuse sliders and
 * builds the matching panel, or a rewarded-video prompt when the Moon phase is locked. Each panel
 * wires its controls to listener classes that receive this fragment and use its preferences,
 * analytics and ad fields. onAttach must run before onCreateView, because it creates the
 * SettingsStore and keeps the context that analytics and the ad instance need.
 */
package pelbetia.earth3d.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.R;
import pelbetia.earth3d.astronomy.Almanac;
import pelbetia.earth3d.scene.Body;
import pelbetia.earth3d.util.AngleConverter;

public class EarthAndMoonFragment extends Fragment {
    /**
     * The last target seen by refreshTarget, compared by reference against AppSettings.
     */
    private Body cameraTarget;
    TextView earthTab;
    TextView moonTab;
    View earthTabBar;
    View moonTabBar;
    private Activity activity;
    RewardedVideoAd rewardedVideoAd;
    private Context context;
    private View rootView;
    /**
     * Drawable ids for the eight phase icons, indexed 0 to 7 from new moon through waning
     * crescent. moonPhaseIconIndex yields indexes in this range.
     */
    private int[] moonIcons;
    private FirebaseAnalytics analytics;
    /**
     * One bundle is reused for every event. putString adds or overwrites a key, so keys from
     * earlier events stay and are sent again with later ones.
     */
    private Bundle eventBundle;
    /**
     * Created in onAttach and null before that.
     */
    SettingsStore preferences;

    public EarthAndMoonFragment() {
        this.moonIcons = new int[]{R.drawable.ic_moon_new_0, R.drawable.ic_moon_waxing_crescent_01,
                R.drawable.ic_moon_waxing_quarter_02, R.drawable.ic_moon_waxing_gibbous_03, R.drawable.ic_moon_full_04, R.drawable.ic_moon_waning_gibbous_05, R.drawable.ic_moon_waning_guarter_06,
                R.drawable.ic_moon_waning_crescent_07};
    }

    /**
     * moonPhase must be 0 to 7, or the array lookup throws.
     */
    void setMoonIcon(View moon, int moonPhase) {
        moon.setBackgroundResource(this.moonIcons[moonPhase]);
    }

    /**
     * Every event goes out under the single name custom_event, with the given event name as a key
     * in the shared bundle.
     */
    void logEvent(String event, String value) {
        this.eventBundle.putString(event, value);
        this.analytics.logEvent("custom_event", this.eventBundle);
    }

    // Maps a moon day to one of the eight phase icons.
    int moonPhaseIconIndex(int index) {
        // Traced: day 14 gives (84+11)%177=95 and 95/22=4, the full icon. Day 0 gives 11/22=0, new
        // moon. Day 29 gives 185%177=8 and 8/22=0, new again. The &7 folds a quotient of 8, from
        // remainder 176, back to 0.
        return (((index * 6) + 11) % 177) / 22 & 7;
    }

    private void buildMoonSettings(View root) {
        final FrameLayout layout = (FrameLayout) root.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View settingsView = inflater.inflate(R.layout.settings_moon, layout, false);
        // The frame is emptied only when it has a parent, and the new panel is then added, so it
        // normally holds just this panel.
        if (layout.getParent() != null) {
            layout.removeAllViews();
        }
        layout.addView(settingsView);
        CheckBox cbPhase = (CheckBox) settingsView.findViewById(R.id.moonCurrentPhaseCheckBox);
        TextView tvPhase = (TextView) settingsView.findViewById(R.id.moonCurrentPhase);
        SeekBar phaseSeek = (SeekBar) settingsView.findViewById(R.id.moonPhaseSeekBar);
        SeekBar distanceSeek = (SeekBar) settingsView.findViewById(R.id.distanceSeekBar);
        final View moonPhaseView = root.findViewById(R.id.moonPhaseView);
        // When auto phase is on, the saved moonDay is overwritten with today's rounded moon day
        // from the almanac. Otherwise the saved value, default 14, is shown.
        boolean autoPhase = AppSettings.isCurrentMoonPhase();
        int displayedPhase = this.preferences.getInt("moonDay", 14);
        Calendar cal = Calendar.getInstance();
        final Almanac almanac = new Almanac(Calendar.getInstance());
        almanac.update(cal);
        AppSettings.setCurrentMoonPhase(autoPhase);
        if (autoPhase) {
            this.preferences.putInt("moonDay", (int) Math.round(almanac.getMoonDay()));
            displayedPhase = (int) Math.round(almanac.getMoonDay());
        }
        cbPhase.setChecked(autoPhase);
        // The manual phase bar can be used only while auto phase is off.
        phaseSeek.setEnabled(!autoPhase);
        setMoonIcon(moonPhaseView, moonPhaseIconIndex(displayedPhase));
        // The range 0 to 29 matches the moon-day values passed to moonPhaseIconIndex.
        phaseSeek.setMax(29);
        phaseSeek.setProgress(displayedPhase);
        phaseSeek.setOnSeekBarChangeListener(new MoonPhaseSeekListener(this, moonPhaseView));
        // A one-element array, so the distance listener shares and updates the same slot.
        final int[] moonDistanceHolder = new int[]{(int) (AppSettings.getCameraTarget().getDistance() * 10.0f)};
        // Stored as distance*10 minus 2000: a distance of 300 gives 3000-2000=1000 on a bar of 0
        // to 7688. setProgress clamps values outside that range.
        moonDistanceHolder[0] = moonDistanceHolder[0] - 2000;
        distanceSeek.setMax(7688);
        distanceSeek.setProgress(moonDistanceHolder[0]);
        distanceSeek.setOnSeekBarChangeListener(new MoonDistanceSeekListener(this, moonDistanceHolder));
        cbPhase.setOnCheckedChangeListener(new MoonPhaseCheckListener(this, cbPhase, phaseSeek, almanac));
    }

    private void buildEarthSettings(View root) {
        final FrameLayout layout = (FrameLayout) root.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View settingsView = inflater.inflate(R.layout.settings_earth, layout, false);
        CheckBox cbPosition = (CheckBox) settingsView.findViewById(R.id.erathPositionCheckBox);
        SeekBar rotationSeek = (SeekBar) settingsView.findViewById(R.id.earthSpeedSeekBar);
        SeekBar declinationSeek = (SeekBar) settingsView.findViewById(R.id.declinationSeekBar);
        SeekBar selfAngleSeek = (SeekBar) settingsView.findViewById(R.id.moonSelfAngleSeekBar);
        selfAngleSeek.setMax(360);
        // The bar is wired up but hidden.
        selfAngleSeek.setVisibility(View.GONE);
        // Progress is the moon's y rotation converted to degrees.
        selfAngleSeek.setProgress((int) AngleConverter.toDegrees(AppSettings.getScene().getMoon().getRotation().y));
        selfAngleSeek.setOnSeekBarChangeListener(new EarthLayerSeekListener(this));
        SeekBar orbitSeek = (SeekBar) settingsView.findViewById(R.id.moonOrbitAngleSeekBar);
        orbitSeek.setMax(360);
        orbitSeek.setVisibility(View.GONE);
        orbitSeek.setProgress((int) AppSettings.getScene().getMoon().getRotation().z);
        orbitSeek.setOnSeekBarChangeListener(new EarthLayerOpacitySeekListener(this));
        boolean autoPosition = AppSettings.isEarthAtCurrentPosition();
        cbPosition.setChecked(autoPosition);
        // The rotation and declination bars can be edited only while automatic positioning is off.
        rotationSeek.setEnabled(!autoPosition);
        declinationSeek.setEnabled(!autoPosition);
        rotationSeek.setMax(30);
        rotationSeek.setProgress((int) AppSettings.getEarthRotationSpeed());
        rotationSeek.setOnSeekBarChangeListener(new EarthRotationSeekListener(this));
        // Declination in hundredths, shifted by 2345 so the bar starts at zero.
        declinationSeek.setMax(4690);
        // Worked value: a stored declination of 23.45 gives 2345+2345=4690, the top of the bar,
        // and -23.45 gives 0. Without a saved value, the target's current declination is used.
        declinationSeek.setProgress((int) ((this.preferences.getFloat("EarthDeclination", AppSettings.getCameraTarget().getDeclination()) * 100.0f) + 2345.0f));
        declinationSeek.setOnSeekBarChangeListener(new EarthDeclinationSeekListener(this));
        cbPosition.setOnCheckedChangeListener(new EarthPositionCheckListener(this, cbPosition, rotationSeek, declinationSeek));
        if (layout.getParent() != null) {
            layout.removeAllViews();
        }
        layout.addView(settingsView);
    }

    private void showRewardedVideoPrompt() {
        final FrameLayout layout = (FrameLayout) this.rootView.findViewById(R.id.settingsFrameLayout);
        View settingsView = LayoutInflater.from(this.activity).inflate(R.layout.watch_video, layout, false);
        if (layout.getParent() != null) {
            layout.removeAllViews();
        }
        layout.addView(settingsView);
        ImageView icon = (ImageView) this.rootView.findViewById(R.id.unlockImageView);
        TextView tvUnlockReward1 = (TextView) this.rootView.findViewById(R.id.unlockTextView1);
        TextView tvUnlockReward2 = (TextView) this.rootView.findViewById(R.id.unlockTextView2);
        // Spins a full turn around the icon's own centre. Type 1 is RELATIVE_TO_SELF, so 0.5 is
        // the middle.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(900);
        // A repeat count of -1 is INFINITE, so the spin runs until cancelled.
        rotate.setRepeatCount(-1);
        // While locked, the prompt starts grey and spinning if no ad is ready. When an ad is
        // already loaded, it shows blue text and a black icon instead.
        if (AppSettings.isMoonPhaseLocked()) {
            tvUnlockReward1.setTextColor(Color.parseColor("#5E5D5D"));
            tvUnlockReward2.setTextColor(Color.parseColor("#5E5D5D"));
            icon.setColorFilter(Color.parseColor("#5E5D5D"));
            tvUnlockReward1.setOnClickListener(new MoonRewardIconClickListener(this, icon, rotate));
            tvUnlockReward2.setOnClickListener(new RewardVideoClickListener(this, icon, rotate));
            icon.setOnClickListener(new RewardVideoClickListenerB(this, icon, rotate));
            if (!this.rewardedVideoAd.isLoaded()) {
                icon.startAnimation(rotate);
            } else {
                rotate.cancel();
                tvUnlockReward1.setTextColor(Color.parseColor("#0000FF"));
                tvUnlockReward2.setTextColor(Color.parseColor("#0000FF"));
                icon.setColorFilter(Color.parseColor("#000000"));
            }
        }
        // Set even when unlocked, replacing any earlier listener on this ad object.
        this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, tvUnlockReward1, tvUnlockReward2, icon, rotate));
    }

    final void loadRewardedAd() {
        // The ad unit id comes from the admobReward string resource.
        this.rewardedVideoAd.loadAd(getString(R.string.admobReward), new AdRequest.Builder().build());
    }

    static String todayDate() {
        Calendar cal = Calendar.getInstance();
        // Formats as day-month-year with dashes in the English locale, e.g. 20-05-2020.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    private void createRewardedVideoAd() {
        // Uses the context saved in onAttach.
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.context);
    }

    @Override
    public void onDestroy() {
        // These lifecycle hooks forward destroy, pause and resume to the ad only when it was
        // created, before calling the superclass.
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy(this.context);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.pause(this.context);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.resume(this.context);
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_earth_and_moon, container, false);
        // The bundle and analytics are created here, so logEvent fails if it is called before
        // onCreateView.
        this.eventBundle = new Bundle();
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.preferences.getString("unlockMoonPhase", "20-05-2020");
        todayDate();
        // Clears the lock, so the check before loadRewardedAd is false at this point.
        AppSettings.setMoonPhaseLocked(false);
        this.earthTab = (TextView) this.rootView.findViewById(R.id.title);
        this.moonTab = (TextView) this.rootView.findViewById(R.id.title2);
        this.earthTabBar = this.rootView.findViewById(R.id.titleView);
        this.moonTabBar = this.rootView.findViewById(R.id.title2View);
        this.earthTab.setText(R.string.targetEarth);
        this.moonTab.setText(R.string.targetMoon);
        // The active tab uses colorText and the inactive tab uses colorText2; refreshTarget swaps
        // them.
        this.earthTab.setTextColor(getResources().getColor(R.color.colorText));
        this.moonTab.setTextColor(getResources().getColor(R.color.colorText2));
        this.earthTab.setOnClickListener(new ShowFirstTabClickListener(this));
        this.moonTab.setOnClickListener(new ShowSecondTabClickListener(this));
        this.rootView.setOnClickListener(new RefreshClickListener(this));
        createRewardedVideoAd();
        if (AppSettings.isMoonPhaseLocked()) {
            loadRewardedAd();
        }
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Every panel and onCreateView read this store, so attach must come first.
        this.preferences = new SettingsStore(this.context);
        // activity stays null when the context is not an Activity, and both panel builders use it
        // for their inflater.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void refreshTarget() {
        // After this, the field always refers to AppSettings' current target, which must not be
        // null, as the next line calls getIndex on it.
        if (this.cameraTarget != AppSettings.getCameraTarget()) {
            this.cameraTarget = AppSettings.getCameraTarget();
        }
        this.preferences.putInt("cameraTarget", this.cameraTarget.getIndex());
        applyLightingSliders();
        FrameLayout linLayout = (FrameLayout) this.rootView.findViewById(R.id.settingsFrameLayout);
        // Only the names Earth and Moon build a panel. Any other name leaves the frame unchanged,
        // with only the lighting sliders refreshed.
        if (this.cameraTarget.getName().equals("Earth")) {
            if (linLayout.getParent() != null) {
                linLayout.removeAllViews();
            }
            buildEarthSettings(this.rootView);
            this.earthTab.setTextColor(getResources().getColor(R.color.colorText));
            this.moonTab.setTextColor(getResources().getColor(R.color.colorText2));
            this.earthTabBar.setBackgroundResource(R.drawable.separator);
            this.moonTabBar.setBackgroundResource(0);
            logEvent("SetTarget", "Earth");
        }
        if (this.cameraTarget.getName().equals("Moon")) {
            if (linLayout.getParent() != null) {
                linLayout.removeAllViews();
            }
            this.moonTab.setTextColor(getResources().getColor(R.color.colorText));
            this.earthTab.setTextColor(getResources().getColor(R.color.colorText2));
            this.moonTabBar.setBackgroundResource(R.drawable.separator);
            this.earthTabBar.setBackgroundResource(0);
            logEvent("SetTarget", "Moon");
            // A locked Moon shows the rewarded-video prompt in place of the phase and distance
            // controls.
            if (AppSettings.isMoonPhaseLocked()) {
                showRewardedVideoPrompt();
            } else {
                buildMoonSettings(this.rootView);
            }
        }
    }

    public void applyLightingSliders() {
        // Reloads ambient and diffuse from the values stored under the target name plus "ambient"
        // or "diffuse", defaulting to the current ones.
        if (AppSettings.getCameraTarget() != null) {
            AppSettings.getCameraTarget().getMaterial().setAmbient(this.preferences.getFloat(AppSettings.getCameraTarget().getName() + "ambient", AppSettings.getCameraTarget().getMaterial().getAmbient().red));
            AppSettings.getCameraTarget().getMaterial().setDiffuse(this.preferences.getFloat(AppSettings.getCameraTarget().getName() + "diffuse", AppSettings.getCameraTarget().getMaterial().getDiffuse().red));
        }
        // Both bars run 0 to 100 from the red channel times 100, so a red of 0.5 gives 50. Unlike
        // the reload above, these lines read the target without a null check, so a target is
        // required.
        SeekBar ambientSeek = (SeekBar) this.rootView.findViewById(R.id.ambientSeekBar);
        ambientSeek.setMax(100);
        ambientSeek.setProgress((int) (AppSettings.getCameraTarget().getMaterial().getAmbient().red * 100.0f));
        ambientSeek.setOnSeekBarChangeListener(new AmbientLightSeekListener(this));
        SeekBar diffuseSeek = (SeekBar) this.rootView.findViewById(R.id.diffuseSeekBar);
        diffuseSeek.setMax(100);
        diffuseSeek.setProgress((int) (AppSettings.getCameraTarget().getMaterial().getDiffuse().red * 100.0f));
        diffuseSeek.setOnSeekBarChangeListener(new DiffuseLightSeekListener(this));
    }
}
