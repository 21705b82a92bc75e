/*
 * Keeps the page indicator in step with the activity's ViewPager. When a page is selected, the
 * matching dot gets the active drawable and every other dot gets the default one. If the selected
 * page is an EarthAndMoonFragment, its camera target is refreshed. Each child of the indicator
 * layout must carry LinearLayout.LayoutParams, because the cast here requires it.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import pelbetia.earth3d.R;

class PageChangeIndicatorListener implements ViewPager.OnPageChangeListener {
    final StartActivity activity;

    PageChangeIndicatorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dot index is compared with the page position, so the dots must be in the same order
        // as the pages.
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); ++i) {
            View view = activity.indicatorLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (i == position) {
                view.setBackgroundResource(R.drawable.circle_active);
                // Asks the pager's adapter for the fragment at the selected index, so its type can
                // be checked and it can be refreshed.
                Fragment fragment = (Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, i);
                if (fragment instanceof EarthAndMoonFragment) {
                    EarthAndMoonFragment earthAndMoonFragment = (EarthAndMoonFragment) fragment;
                    earthAndMoonFragment.refreshTarget();
                }
            } else {
                view.setBackgroundResource(R.drawable.circle_default);
            }
            view.setLayoutParams(params);
        }
    }
}
