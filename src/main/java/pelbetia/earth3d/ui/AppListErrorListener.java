package pelbetia.earth3d.ui;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pelbetia.earth3d.ui.common.AppUtils;

class AppListErrorListener implements c.a.a.s.a_2 {

    private final SdAppsFragment owner;
    private final ArrayList apps;
    private final RecyclerView recyclerView;
    private final ProgressBar progressBar;
    private final FrameLayout container;


    AppListErrorListener(SdAppsFragment owner, ArrayList apps, RecyclerView recyclerView,
                         ProgressBar progressBar, FrameLayout container) {
        this.owner = owner;
        this.apps = apps;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.container = container;
    }

    @Override
    public void a(c.a.a.x volleyError) {

        volleyError.printStackTrace();

        // These are separate ifs, not else-if. An error matching several types shows several
        // messages and may reload more than once.
        if ((volleyError instanceof c.a.a.n || volleyError instanceof c.a.a.w)) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
            //Reload App List
            owner.reloadApps(apps, recyclerView, progressBar, container);
        }

        if (volleyError instanceof c.a.a.v) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
            //Reload App List
            owner.reloadApps(apps, recyclerView, progressBar, container);
        }

        // l, o and a_2 only show the message, with no reload. Any other type is only printed, and
        // the progress bar is left as it is.
        if (volleyError instanceof c.a.a.l) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
        }
        if (volleyError instanceof c.a.a.o) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
        }
        if (volleyError instanceof c.a.a.a_2) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
        }

    }
}
