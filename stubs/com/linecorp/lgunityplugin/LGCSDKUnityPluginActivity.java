/*
 * Stand-in for the game SDK's Unity player activity: the engine is not rebuilt, so this is a plain
 * Activity that lets MainActivity start.
 */
package com.linecorp.lgunityplugin;

import android.app.Activity;

public class LGCSDKUnityPluginActivity extends Activity {
}
