package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.TextView;

import pelbetia.earth3d.R;

class OtherTitleClickListener implements View.OnClickListener {

    private final CamAndGyroFragment owner;
    private final TextView titleText;
    private final TextView titleText2;
    private final View titleSeparator;
    private final View title2Separator;

    OtherTitleClickListener(CamAndGyroFragment owner, TextView title, TextView title2,
                       View titleSeparator, View title2Separator) {
        this.owner= owner;
        this.titleText = title;
        this.titleText2 = title2;
        this.titleSeparator = titleSeparator;
        this.title2Separator = title2Separator;
    }

    @Override
    public void onClick(View view) {
        // Whichever view is passed as title gets the highlight and the separator. Background
        // resource 0 clears the other before the gyro settings panel is re-inflated.
        titleText.setTextColor(owner.getResources().getColor(R.color.colorText));
        titleText2.setTextColor(owner.getResources().getColor(R.color.colorText2));
        titleSeparator.setBackgroundResource(R.drawable.separator);
        title2Separator.setBackgroundResource(0);

        CamAndGyroFragment.buildGyroSettings(owner, owner.rootView);
    }
}
