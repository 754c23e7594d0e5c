/*
 * Robolectric tests that launch MarketActivity through the manifest's launcher intent and check
 * how it drives the ad and engine stubs: the banner added after the engine view, the exit dialog
 * on back, the codes sent through MarketActivity.info, the open day by channel, banner visibility
 * across pause and resume, and forwarded permission results. Each test starts from launch(), acts,
 * and then calls idle() so posted main-looper work is done before it asserts. The banner is found
 * by its position in the content view, so the tests rely on the stubs adding the engine view first
 * and then exactly one banner. The open-day test restores the shared static canal_str after
 * changing it.
 */
package com.lanmedex.bbmarket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.sdk.WindPPUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    /** Starts MarketActivity as the manifest's launcher entry does. */
    private static ActivityController<MarketActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks as MAIN/LAUNCHER, and the assert fails if
        // any other activity holds that role.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before any test looks at it.
        return Robolectric.buildActivity(MarketActivity.class, intent).setup();
    }

    private static ViewGroup content(MarketActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The ad SDK adds its banner to the content, after the engine's view. */
    private static View banner(MarketActivity activity) {
        // Index 1 because the Cocos2dxActivity stub makes the engine view the content view (child
        // 0), and WindPPUtil.Init then adds the banner through addContentView.
        return content(activity).getChildAt(1);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so UI work queued by the calls under test has
        // happened before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsTheGameAndTheBanner() {
        MarketActivity activity = launch().get();

        assertTrue(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Launch must leave the activity and a web view in MarketActivity's static fields.
        assertSame(activity, MarketActivity._activity);
        assertNotNull(MarketActivity._webView);
        // "AD" is the stub banner's text, so this shows that WindPPUtil.Init ran against this
        // activity.
        assertEquals("AD", ((TextView) banner(activity)).getText().toString());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void backButtonAsksBeforeClosingTheGame() {
        MarketActivity activity = launch().get();

        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from the application label in WindPPUtil.dialog, so this also requires
        // that label to match app_name.
        assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // Cancel has no listener, so the dialog just dismisses and the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        // Each back press builds a new dialog, so the latest one is fetched again, and its OK
        // button calls finish().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameRequestsReachTheAdSdk() {
        MarketActivity activity = launch().get();

        MarketActivity.info(2001);
        idle();
        // The DaTingUtil stub makes this toast, so code 2001 must be passed on to DaTingUtil.info.
        assertEquals("info 2001", ShadowToast.getTextOfLatestToast());

        MarketActivity.info(1001);
        idle();
        assertEquals(View.GONE, banner(activity).getVisibility());
        // 1500 must not undo the hide from 1001, and only 1002 brings the banner back.
        MarketActivity.info(1500);
        idle();
        assertEquals(View.GONE, banner(activity).getVisibility());
        MarketActivity.info(1002);
        idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());

        // Both codes are queued before a single idle, and the later code 7 must leave the banner
        // shown and open the stub's interstitial dialog.
        MarketActivity.info(1001);
        MarketActivity.info(7);
        idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void openDayIsZeroOnlyWhenAdsMayShowOffTheMiChannel() {
        launch();
        // Saved so that the finally block can put back the channel as it stood after launch.
        String channel = WindPPUtil.canal_str;

        assertEquals(0, MarketActivity.getOpenday());
        // This is a new String object, not the interned literal, so the test passes only if the
        // channel is compared by content rather than by reference.
        WindPPUtil.canal_str = new String("mi");
        try {
            assertEquals(30201025, MarketActivity.getOpenday());
        } finally {
            WindPPUtil.canal_str = channel;
        }
    }

    @Test
    public void resumeBringsTheBannerBack() {
        ActivityController<MarketActivity> controller = launch();
        MarketActivity activity = controller.get();

        MarketActivity.info(1001);
        idle();
        // A pause and resume must make the banner visible again even though 1001 hid it.
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());

        // After message 1000 the next pause does not mute, and the resume after it restores.
        MarketActivity.info(1000);
        MarketActivity.info(1001);
        idle();
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void permissionResultsReachTheAdSdk() {
        MarketActivity activity = launch().get();
        // The stub logs only while logging is on, so without this the log list would be empty.
        WindPPUtil.LogOnOff(true);

        // The stub logs the code, permissions and results together, so the message shows that all
        // three were passed through unchanged.
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {0});
        assertEquals("permissions 7 [android.permission.READ_PHONE_STATE] [0]",
                ShadowLog.getLogsForTag("WindPPUtil").get(0).msg);
    }
}
