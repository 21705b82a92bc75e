/*
 * Settings screen for camera and gyroscope, whose two panels take turns in one FrameLayout. Each
 * builder inflates its panel and loads saved values from SettingsStore into the global
 * AppSettings. It then sets the widgets from AppSettings and attaches listener classes that write
 * changes back to AppSettings and the store. onAttach must run before either builder, because it
 * creates the preferences store and captures the activity used for inflating. onCreateView shows
 * the camera panel first and hands both title views and separators to click listeners, with the
 * views in swapped order for the second title.
 */
package pelbetia.earth3d.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import pelbetia.earth3d.AppSettings;
import pelbetia.earth3d.R;

public class CamAndGyroFragment extends Fragment {
    private Activity activity;
    private Context context;
    View rootView;
    SettingsStore preferences;
    private AdView adView;

    /**
     * Package-level entry point so that listener classes in this package can rebuild the camera
     * panel; it only forwards to the private builder.
     */
    static void buildCameraSettings(CamAndGyroFragment fragment, View view) {
        fragment.buildCameraSettings(view);
    }

    private void buildCameraSettings(final View rootView) {
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View settingsView = inflater.inflate(R.layout.settings_camera, frameLayout, false);

        //restore
        AppSettings.setCameraSpeed(preferences.getInt("cameraSpeed", 0));

        // Saved values overwrite AppSettings each time the panel is built. When a key was never
        // saved, its default applies: speed 0, zoom on, fixed camera off, distance 1.
        AppSettings.setZoomEnabled(preferences.getBoolean("enableZoom", true));

        AppSettings.setFixCamera(preferences.getBoolean("fixCamera", false));

        AppSettings.setCameraDistance(preferences.getInt("cameraDistance", 1));

        SeekBar cameraSpeedSeekBar = (SeekBar) settingsView.findViewById(R.id.touchSeekBar);
        // Speed runs from 0 to 10, and SeekBar clamps any larger stored value to 10.
        cameraSpeedSeekBar.setMax(10);
        cameraSpeedSeekBar.setProgress(AppSettings.getCameraSpeed());
        cameraSpeedSeekBar.setOnSeekBarChangeListener(new CameraSpeedListener(this));

        CheckBox zoomCheckBox = (CheckBox) settingsView.findViewById(R.id.zoomCheckBox);
        zoomCheckBox.setChecked(AppSettings.isZoomEnabled());
        // The listener also gets the checkbox itself, so it can set the box's state directly.
        zoomCheckBox.setOnCheckedChangeListener(new ZoomCheckListener(this, zoomCheckBox));

        CheckBox fixCameraCheckBox = (CheckBox) settingsView.findViewById(R.id.fixCameraCheckBox);
        fixCameraCheckBox.setChecked(AppSettings.isFixCamera());
        fixCameraCheckBox.setOnCheckedChangeListener(new FixCameraCheckListener(this));

        SeekBar cameraDistanceSeekBar = (SeekBar) settingsView.findViewById(R.id.distanceSeekBar);
        // Distance runs from 0 to 200. AppSettings returns it as a type that has to be cast to
        // int, both here and when DistanceSeekListener saves it.
        cameraDistanceSeekBar.setMax(200);
        // The cast drops any fraction, so for example 12.7 shows as 12.
        cameraDistanceSeekBar.setProgress((int) AppSettings.getCameraDistance());
        cameraDistanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener(this));

        // The previous panel is removed before the new one is added, so switching panels replaces
        // the content instead of stacking panels.
        if (frameLayout.getParent() != null) frameLayout.removeAllViews();
        frameLayout.addView(settingsView);
    }

    /**
     * Package-level entry point so that listener classes can switch to the gyro panel; it only
     * forwards to the private builder.
     */
    static void buildGyroSettings(CamAndGyroFragment fragment, View view) {
        fragment.buildGyroSettings(view);
    }

    private void buildGyroSettings(View rootView) {
        FrameLayout frameLayout = rootView.findViewById(R.id.settingsFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View settingsView = inflater.inflate(R.layout.settings_gyro, frameLayout, false);

        // Sensitivity defaults to 40 on a 0 to 100 bar. If no energy-saving value is stored, the
        // current AppSettings value is kept.
        AppSettings.setSensitivity(preferences.getInt("SensorDencity", 40));
        AppSettings.setInverseSensor(preferences.getBoolean("InverseSensor", false));
        AppSettings.setEnergySafe(preferences.getBoolean("EnergySafe", AppSettings.isEnergySafe()));

        SeekBar sensSeekBar = (SeekBar) settingsView.findViewById(R.id.sensSeekBar);
        sensSeekBar.setMax(100);
        sensSeekBar.setProgress(AppSettings.getSensitivity());
        sensSeekBar.setOnSeekBarChangeListener(new SensitivitySeekListener(this));

        CheckBox inverseCheckBox = (CheckBox) settingsView.findViewById(R.id.inverseCheckBox);
        inverseCheckBox.setChecked(AppSettings.isInverseSensor());
        inverseCheckBox.setOnCheckedChangeListener(new InverseCheckListener(this, inverseCheckBox));

        CheckBox energySafeCheckBox = (CheckBox) settingsView.findViewById(R.id.energyCheckBox);
        energySafeCheckBox.setChecked(AppSettings.isEnergySafe());
        energySafeCheckBox.setOnCheckedChangeListener(new EnergySafeCheckListener(this, energySafeCheckBox));

        if (frameLayout.getParent() != null) frameLayout.removeAllViews();
        frameLayout.addView(settingsView);
    }

    /**
     * Releases the ad view, if one exists, before the fragment is torn down.
     */
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_cam_and_gyro, container, false);
        TextView titleView = (TextView) this.rootView.findViewById(R.id.title);
        TextView titleView2 = (TextView) this.rootView.findViewById(R.id.title2);
        View titleSeparator = this.rootView.findViewById(R.id.titleView);
        View title2Separator = this.rootView.findViewById(R.id.title2View);
        // The first title gets colorText and the second gets colorText2, and the camera panel is
        // the one built just below.
        titleView.setTextColor(this.getResources().getColor(R.color.colorText));
        titleView2.setTextColor(this.getResources().getColor(R.color.colorText2));
        this.buildCameraSettings(this.rootView);
        titleView.setOnClickListener(new TitleClickListener(this, titleView, titleView2, titleSeparator, title2Separator));
        titleView2.setOnClickListener(new OtherTitleClickListener(this, titleView2, titleView, title2Separator, titleSeparator));
        return rootView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The store is created here, so preferences stays null until the fragment is attached, and
        // both builders read from it.
        this.preferences = new SettingsStore(this.context);
        // The builders inflate through this activity, so they rely on the host context being an
        // Activity.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

    }
}
