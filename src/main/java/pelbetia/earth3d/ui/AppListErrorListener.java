/*
 * Reacts to a failed app list request by printing the error and, depending on its Volley type,
 * showing its message and sometimes asking the fragment to load the list again. It holds the list
 * and views that were given to the request, so a reload passes the same ones back.
 */
package pelbetia.earth3d.ui;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import pelbetia.earth3d.ui.common.AppUtils;

class AppListErrorListener implements Response.ErrorListener {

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
    public void onErrorResponse(VolleyError volleyError) {

        // Printed for every error type, before any branch runs.
        volleyError.printStackTrace();

        // Network, timeout and server failures each start a new loadAuthorList call with the same
        // arguments, so loading starts again each time one of these errors arrives. In Volley,
        // NoConnectionError extends NetworkError, so it takes this branch as well.
        if ((volleyError instanceof NetworkError || volleyError instanceof TimeoutError)) {
            AppUtils.showError(volleyError.getMessage());
            //Reload App List
            owner.loadAuthorList(apps, recyclerView, progressBar, container);
        }

        if (volleyError instanceof ServerError) {
            AppUtils.showError(volleyError.getMessage());
            //Reload App List
            owner.loadAuthorList(apps, recyclerView, progressBar, container);
        }

        // NoConnectionError, ParseError and AuthFailureError only show the message, with no
        // reload. Any other type is only printed, and the progress bar is left as it is.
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
