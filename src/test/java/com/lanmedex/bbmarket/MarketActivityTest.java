package com.lanmedex.bbmarket;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    /** Starts MarketActivity as the manifest's launcher entry does. */
    private static ActivityController<MarketActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MarketActivity.class, intent).setup();
    }

    private static ViewGroup content(MarketActivity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The ad SDK adds its banner to the content, after the engine's view. */
    private static View banner(MarketActivity activity) {
        return content(activity).getChildAt(1);
    }

    @Test
    public void launchShowsTheGameAndTheBanner() {
        MarketActivity activity = launch().get();

        assertTrue(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, MarketActivity._activity);
        assertNotNull(MarketActivity._webView);
        assertEquals("AD", ((TextView) banner(activity)).getText().toString());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }
}
