// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here:
// a plain Activity, so that MainActivity can start under Robolectric.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike cocos2d-x, whose onCreate loads the native library and a GL view.
 */
public class Cocos2dxActivity extends Activity {
}
