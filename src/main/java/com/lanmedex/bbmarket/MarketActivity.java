/*
 * Hosts a Cocos2d-x game view and connects it to the WindPPUtil ad library, Umeng analytics and
 * DaTingUtil. onCreate stores the activity in the static _activity, which backButtonClicked, info
 * and the handler rely on, so those must only run after onCreate. Callers pass integer codes to
 * the static info method, which either forwards them to DaTingUtil or posts them to aHandler to
 * process ads or toggle the banner. Pause and resume call the native ControlSound, gated by the
 * shared counter icount.
 */
package com.lanmedex.bbmarket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.pp.sdk.WindPPUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MarketActivity extends Cocos2dxActivity {
    public static Activity _activity;
    public static WebView _webView;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    public void onBackPressed() {
        backButtonClicked();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WindPPUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The dialog is posted with runOnUiThread so this can be called from any thread; _activity is
     * null until onCreate has run.
     */
    public static void backButtonClicked() {
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                WindPPUtil.dialog(_activity, R.drawable.icon);
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        _webView = new WebView(_activity);

        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(_activity, "YOUR_UMENG_APP_KEY", WindPPUtil.getUMengName(this));
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.onResume(_activity);
        WindPPUtil.LogOnOff(BuildConfig.DEBUG);
        WindPPUtil.BannerFull(false);

        WindPPUtil.Init(this, qid_, qidbanner_, qidcha, qidkai, 20190618);
    }

    public static native void ControlSound(final int parm);

    private static final String qid_ = "YOUR_QQ_APP_ID";
    private static final String qidbanner_ = "YOUR_QQ_BANNER_ID";
    private static final String qidcha = "YOUR_QQ_INTERSTITIAL_ID";
    private static final String qidkai = "YOUR_QQ_SPLASH_ID";


    private static final String mid = "YOUR_MI_APP_ID";
    private static final String midbanner_ = "YOUR_MI_BANNER_ID";
    private static final String midcha = "YOUR_MI_INTERSTITIAL_ID";
    private static final String midkai = "YOUR_MI_SPLASH_ID";

    /**
     * Code 1000 runs ProcessAd and shows the banner, 1001 hides it and 1002 shows it again; any
     * other code is ignored.
     */
    private static Handler aHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Resetting the counter means the next onPause sees 0 and skips
                    // ControlSound(0), while the following onResume sees 1 and calls
                    // ControlSound(1).
                    icount = 0;
                    WindPPUtil.ProcessAd(_activity);
                    WindPPUtil.HidBanner(false);
                    break;
                case 1001:
                    WindPPUtil.HidBanner(true);
                    break;
                case 1002:
                    WindPPUtil.HidBanner(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * canShow yields 0, otherwise 30201025, but the "mi" channel always gets 30201025 even when
     * canShow is true.
     */
    public static int getOpenday() {
        int openDay = 30201025;
        if (WindPPUtil.canShow()) {
            openDay = 0;
        }
        int miconfig = 30201025;
        if ("mi".equals(WindPPUtil.canal_str)) {
            openDay = miconfig;
        }
        return openDay;
    }

    // Codes from 2000 go to DaTingUtil; lower codes become handler messages (below 1000 means 1000).
    public static void info(final int parm) {
        if (parm >= 2000){
            DaTingUtil.info(_activity, parm);
        } else {
            Message msg = aHandler.obtainMessage();
            if (parm < 1000) {
                msg.what = 1000;
            } else {
                msg.what = parm;
            }
            msg.sendToTarget();
        }
    }

    /**
     * Counts pause and resume calls together. From a fresh start, the first onResume sees 0 and
     * does nothing, and every later call passes its check.
     */
    private static int icount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Post-increment compares the old value, so a count of 0 skips ControlSound(0) and still
        // becomes 1.
        if (icount++ > 0) {
            ControlSound(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (icount++ >= 1) {
            WindPPUtil.SplashInitBanner(_activity);
            ControlSound(1);
        }
    }
}
