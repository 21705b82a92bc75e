/*
 * Fragment that fills a horizontal RecyclerView from a JSON app list fetched with Volley and shows
 * a row of social-link buttons. On each resume, showAppsWall clears the shared appEntries list,
 * inflates a fresh wall into the container and queues a GET request; listener classes then fill
 * the list or report the error. loadAuthorList is a second request with its own listeners. All
 * requests share one RequestQueue, created on first use and stopped in onDestroy. onAttach must
 * supply the context before onCreateView, which sets up analytics that logEvent depends on.
 */
package pelbetia.earth3d.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import pelbetia.earth3d.R;
import pelbetia.earth3d.ui.common.AppEntry;
import pelbetia.earth3d.ui.common.AppUtils;

/**
 * Shows a horizontal list of apps fetched over the network, plus one button per social link. Both
 * are rebuilt each time onResume() runs.
 */
public class SdAppsFragment extends Fragment {
    /**
     * Set in onAttach; the analytics setup, the inflaters, the queue and the package manager all
     * use it.
     */
    Context context;
    View rootView;
    /**
     * Matches socialIcons by position, so index i of each array describes the i-th button, and the
     * two arrays must stay the same length.
     */
    String[] socialLinks = new String[]{"https://www.facebook.com/exampledev",
            "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/"};
    private static String urlPrefix = "https://";
    /**
     * One list reused across resumes: showAppsWall clears it instead of replacing it, so the
     * listeners of every request share the same instance.
     */
    private ArrayList<AppEntry> appEntries;
    private int[] socialIcons = new int[]{R.drawable.ic_facebook,
            R.drawable.ic_youtube};
    private FirebaseAnalytics analytics;
    /**
     * One Bundle is reused for every event, so keys put by earlier calls stay in it and are sent
     * again with later events.
     */
    private Bundle eventBundle;
    private RequestQueue queue;

    /**
     * Needs onCreateView to have run, because that is where eventBundle and analytics are created.
     */
    private void logEvent(String event, String param) {
        eventBundle.putString(event, param);
        analytics.logEvent("custom_event", eventBundle);
    }

    /**
     * Static bridges that let the listener classes in this package reach the private members.
     */
    static void logEvent(SdAppsFragment fragment, String event, String param) {
        fragment.logEvent(event, param);
    }

    static boolean isAppNotInstalled(SdAppsFragment fragment, String packageName) {
        return fragment.isAppNotInstalled(packageName);
    }

    private void loadAppList(final ArrayList<AppEntry> appEntry, final RecyclerView recyclerView, final ProgressBar progress, final FrameLayout container) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            urlPrefix = "http://";
        // The hl parameter is the device language code, for example "en".
        String strUrl = urlPrefix + "apps.example/sdapps/CatLi/author?appid=00appTest&author=ExampleDev&hl=" +
                Locale.getDefault().getLanguage();
        // replaceAll takes a regex, but a single space matches literally, so "a b" becomes
        // "a%20b".
        strUrl = strUrl.replaceAll(" ", "%20");
        // The version parameters are added after the space replacement, so they are not escaped.
        strUrl += "&AppVerison=" + AppUtils.getAppVersion() + "&SDK=" + AppUtils.getSdkVersion();
        String url = AppUtils.serverUrl(strUrl);
        AppUtils.logRequestUrl(url);
        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new AppListResponseListener(this, appEntry, recyclerView, progress),
                new AppListErrorListener(this, appEntry, recyclerView, progress, container));
        // Every call shares the fragment's one RequestQueue, which onDestroy stops.
        if (queue == null) queue = Volley.newRequestQueue(context);
        // 5 second timeout, one retry, and the default backoff multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonRequest);
    }

    /**
     * Package-level so other classes can start it. On API 22 or lower it sends an http query whose
     * appid is the hash code of the package name. Otherwise it requests a JSON file per language,
     * for example ExampleDev_en0.json for English.
     */
    final void loadAuthorList(final ArrayList<AppEntry> appEntry, final RecyclerView recyclerView, final ProgressBar progress, final FrameLayout container) {
        String strUrl;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            strUrl = "http://apps.example/sdapps/CatLi/author?appid=" + context.getPackageName().hashCode() +
                    "&author=ExampleDev&hl=" + Locale.getDefault().getLanguage();
        else
            strUrl = "https://admob-app-id-0000000000.firebaseapp.example/sdapps/list/ExampleDev_" + Locale.getDefault().getLanguage() + "0.json";

        strUrl = strUrl.replaceAll(" ", "%20");
        String url = AppUtils.serverUrl(strUrl);
        AppUtils.logRequestUrl(url);
        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new AuthorListResponseListener(this, appEntry, recyclerView, progress),
                new AuthorListErrorListener(this, progress, container)
        );
        if (queue == null) queue = Volley.newRequestQueue(context);
        // 50 second timeout, ten times that of the app-list request, with one retry.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonRequest);
    }

    /**
     * Returns false only when the package manager finds the package. NameNotFoundException and any
     * other exception both give true.
     */
    private boolean isAppNotInstalled(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return false;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a fresh wall on each call, wiping the container first, then starts the list request
     * with an emptied list.
     */
    private void showAppsWall() {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.frame_layout_sdapp_start);
        LayoutInflater inflater = LayoutInflater.from(context);
        View wallView = inflater.inflate(R.layout.tab1_fragment_appswall, container, false);
        ProgressBar progress = wallView.findViewById(R.id.progressBarConnection);
        if (container.getParent() != null) container.removeAllViews();
        container.addView(wallView);

        RecyclerView recyclerView = (RecyclerView)
                wallView.findViewById(R.id.recycler_view);

        // Any existing layout manager is emptied, then replaced by a horizontal
        // LinearLayoutManager with normal item order.
        if (recyclerView.getLayoutManager() != null)
            Objects.requireNonNull(recyclerView.getLayoutManager()).removeAllViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        if (appEntries != null)
            appEntries.clear();
        else appEntries = new ArrayList<>();

        loadAppList(appEntries, recyclerView, progress, container);
    }

    /**
     * The first loop inflates one view per link, each with a click listener that carries its
     * index. The second loop sets each view's background from socialIcons at the same index.
     */
    private void setupSocialButtons() {
        LinearLayout socialLayout = rootView.findViewById(R.id.social);
        // Children are later read by position, so the layout must hold only these buttons, which
        // clearing it first ensures.
        socialLayout.removeAllViews();
        for (int i = 0; i < socialLinks.length; i++) {
            LayoutInflater inflaterSocial = LayoutInflater.from(context);
            final View socialView = inflaterSocial.inflate(R.layout.image_sicial, socialLayout, false);
            socialView.setOnClickListener(new ImageClickListener(this, i));
            socialLayout.addView(socialView);
        }
        for (int i = 0; i < socialLinks.length; i++) {
            View socialView = socialLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) socialView.getLayoutParams();
            socialView.setBackgroundResource(socialIcons[i]);
            socialView.setLayoutParams(params);
        }
        final TextView titleView = rootView.findViewById(R.id.titleSdApps);
        // Tapping the title opens RateClickListener's action.
        titleView.setOnClickListener(new RateClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Stops the shared queue's dispatching; the field is not reset to null.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        showAppsWall();
        setupSocialButtons();

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdapps, container, false);
        eventBundle = new Bundle();
        // Uses the context captured in onAttach, which runs before this method.
        analytics = FirebaseAnalytics.getInstance(this.context);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }
}
