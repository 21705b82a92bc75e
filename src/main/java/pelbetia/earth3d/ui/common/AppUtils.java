package pelbetia.earth3d.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /** Opens the store page of the package. */
    public static void openApp(Context context, String packageName) {
        openLink(context, "market://details?id=" + packageName);
    }

    /** Opens the store page of this app. */
    public static void rateApp(Context context) {
        openApp(context, context.getPackageName());
    }

    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showError(String message) {
        Log.e(TAG, "Apps list error: " + message);
    }

    public static void logRequestUrl(String url) {
        Log.d(TAG, url);
    }

    /** versionName in AndroidManifest.xml. */
    public static String getAppVersion() {
        return "1.0";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * With the system property earth3d.appsServer set (e.g. http://127.0.0.1:8765), its scheme, host
     * and port replace the url's; unset, the url is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("earth3d.appsServer");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }
}
