package pelbetia.earth3d.ui;

import android.view.View;

/**
 * Moves the activity's ViewPager to the page index fixed at construction, with a smooth scroll,
 * whenever the attached view is clicked.
 */
class PageSelectClickListener implements View.OnClickListener {
    final StartActivity activity;
    final int index;

    PageSelectClickListener(StartActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(index, true);
    }
}
