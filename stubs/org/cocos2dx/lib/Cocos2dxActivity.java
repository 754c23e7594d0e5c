/*
 * Stand-in for cocos2d-x's Java layer, which is not served: no engine runs here. It loads the
 * game's native library and shows the view that onCreateView() makes.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    public abstract Cocos2dxGLSurfaceView onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dcpp");
        // Unlike cocos2d-x, this sets the view directly, without a wrapping FrameLayout.
        setContentView(onCreateView());
    }
}
