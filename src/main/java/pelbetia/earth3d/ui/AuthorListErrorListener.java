package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import pelbetia.earth3d.ui.common.AppUtils;

class AuthorListErrorListener implements c.a.a.s.a_2 {

    private final SdAppsFragment owner;
    private final ProgressBar progressBar;
    private final FrameLayout container;

    AuthorListErrorListener(SdAppsFragment owner, ProgressBar progressBar, FrameLayout container) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.container = container;
    }

    @Override
    public void a(c.a.a.x volleyError) {

        volleyError.printStackTrace();

        // Runs for every error type. INVISIBLE keeps the bar's layout space, and the container is
        // emptied before any message shows.
        progressBar.setVisibility(View.INVISIBLE);
        container.removeAllViews();

        // Nothing reloads here. The checks are separate ifs, and types matched by none of them get
        // no message.
        if ((volleyError instanceof c.a.a.n || volleyError instanceof c.a.a.w)) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
        }

        if (volleyError instanceof c.a.a.v) {
            String message = volleyError.getMessage();
            AppUtils.showError(message);
        }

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
