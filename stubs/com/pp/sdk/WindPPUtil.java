/*
 * Stand-in for the ad SDK, which is not served: no ad is fetched or shown. A plain view reading
 * "AD" stands for the banner and a plain dialog for the interstitial.
 */
package com.pp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class WindPPUtil {
    private static final String TAG = "WindPPUtil";

    public static String canal_str;

    private static boolean logOn;
    private static boolean bannerFull;
    private static int openDate;
    private static TextView banner;

    /** Reads the channel from the manifest's UMENG_CHANNEL meta-data and keeps it in canal_str. */
    public static String getUMengName(Context context) {
        try {
            canal_str = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            canal_str = null;
        }
        return canal_str;
    }

    public static void LogOnOff(boolean on) {
        logOn = on;
    }

    public static void BannerFull(boolean full) {
        bannerFull = full;
    }

    /** Keeps the date (yyyyMMdd) from which ads may show, and adds the banner at the bottom. */
    public static void Init(Activity activity, String appId, String bannerId, String interstitialId,
                            String splashId, int date) {
        openDate = date;
        banner = new TextView(activity);
        banner.setText("AD");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(32, 8, 32, 8);
        activity.addContentView(banner, new FrameLayout.LayoutParams(
                bannerFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        log("Init " + appId + " from " + date);
    }

    public static boolean canShow() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return openDate > 0 && openDate <= Integer.parseInt(today);
    }

    /** The interstitial ad. */
    public static void ProcessAd(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("AD")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void HidBanner(boolean hide) {
        banner.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public static void SplashInitBanner(Activity activity) {
        HidBanner(false);
    }

    /** The exit dialog: OK finishes the activity, Cancel closes the dialog. */
    public static void dialog(final Activity activity, int icon) {
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Activity activity) {
        log("permissions " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }

    private static void log(String message) {
        if (logOn) {
            Log.d(TAG, message);
        }
    }
}
