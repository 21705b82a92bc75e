/*
 * Sets up the launcher screen. It starts the ads SDK, fills a ViewPager with five fragments
 * through TabPagerAdapter, then builds a row of indicator dots, one per adapter page. Each dot
 * gets a PageSelectClickListener carrying its index, and the pager gets a
 * PageChangeIndicatorListener. Both listeners are handed this activity, whose viewPager and
 * indicatorLayout fields are package-visible.
 */
package pelbetia.earth3d.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;

import pelbetia.earth3d.R;

/**
 * The launcher: the 3D page and the settings and apps pages in a pager, with one indicator dot per
 * page that also takes you there.
 */
public class StartActivity extends FragmentActivity {
    ViewPager viewPager;
    LinearLayout indicatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        MobileAds.initialize(this, new AdsInitListener(this));
        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes each page's index, and the dot built for index i uses the
        // same index.
        adapter.addFragment(new MainFragment(), getString(R.string.app_name));
        adapter.addFragment(new EarthAndMoonFragment(), getString(R.string.targetEarth));
        adapter.addFragment(new MilkyAndSunFragment(), getString(R.string.tabMilkyWay));
        adapter.addFragment(new CamAndGyroFragment(), getString(R.string.tabCamera));
        adapter.addFragment(new SdAppsFragment(), getString(R.string.moreApps));
        viewPager.setAdapter(adapter);
        // The dot size in pixels also sets the gaps: half a size on each side, so with size 12 the
        // dots sit 12 pixels apart.
        int size = getResources().getDimensionPixelSize(R.dimen.indicatorSize);
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            // Only the first dot starts active, matching the pager's opening page 0.
            dot.setBackgroundResource(i == 0 ? R.drawable.circle_active : R.drawable.circle_default);
            dot.setOnClickListener(new PageSelectClickListener(this, i));
            indicatorLayout.addView(dot, params);
        }
        viewPager.addOnPageChangeListener(new PageChangeIndicatorListener(this));
    }
}
