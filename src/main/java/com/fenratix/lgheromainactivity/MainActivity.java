/*
 * Launch activity that, after the Unity plugin activity's own setup, keeps the screen on and
 * passes the launch intent's data URI to Growthy.
 */
package com.fenratix.lgheromainactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.linecorp.common.android.growthy.GrowthyManager;
import com.linecorp.lgunityplugin.LGCSDKUnityPluginActivity;

public class MainActivity extends LGCSDKUnityPluginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("unity", "WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON");
		// The flag applies only while this window is visible, without needing a wake lock.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Log.i("unity", "GrowthyManager.saveLaunchUri()!");
		// The data is null when the app opens without a URI, such as from the launcher.
		GrowthyManager.saveLaunchUri(this.getApplicationContext(), getIntent().getData());
	}
}
