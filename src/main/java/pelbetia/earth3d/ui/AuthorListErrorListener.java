/*
 * Ends a failed author list request. It prints the error, hides the progress bar, empties the
 * container and shows the message for the listed Volley error types, without making a new request.
 */
package pelbetia.earth3d.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import pelbetia.earth3d.ui.common.AppUtils;

class AuthorListErrorListener implements Response.ErrorListener {

    private final SdAppsFragment owner;
    private final ProgressBar progressBar;
    private final FrameLayout container;

    AuthorListErrorListener(SdAppsFragment owner, ProgressBar progressBar, FrameLayout container) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.container = container;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        volleyError.printStackTrace();

        // INVISIBLE keeps the bar's layout space, unlike the GONE used on success. The container
        // is emptied before any message is shown.
        progressBar.setVisibility(View.INVISIBLE);
        container.removeAllViews();

        // In Volley, NoConnectionError is a subclass of NetworkError, so it matches here as well
        // as in its own check below.
        if ((volleyError instanceof NetworkError || volleyError instanceof TimeoutError)) {
            AppUtils.showError(volleyError.getMessage());
        }

        if (volleyError instanceof ServerError) {
            AppUtils.showError(volleyError.getMessage());
        }

        if (volleyError instanceof NoConnectionError) {
            AppUtils.showError(volleyError.getMessage());
        }
        if (volleyError instanceof ParseError) {
            AppUtils.showError(volleyError.getMessage());
        }
        if (volleyError instanceof AuthFailureError) {
            AppUtils.showError(volleyError.getMessage());
        }

    }
}
