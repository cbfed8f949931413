/*
 * Robolectric tests that start the main activity and the push service as the system would, then
 * check what the user would see: window flags, the saved launch URI, posted notifications with
 * their tap intents, and the wake lock. deliver builds a push intent and runs the service at once
 * on the test thread. notifications and launchUri then read the shadowed notification manager and
 * the "growthy" preferences that GrowthyManager writes. The notification id counter is a static
 * field, so the test that checks ids sets it first.
 */
package com.linecorp.LGHEROA;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.WindowManager;

import com.fenratix.lgheromainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The app's jobs, each started as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Delivers an intent with one extra and a trackId to the push service, as the push SDK does. */
	private static void deliver(String key, String value, String trackId) {
		Intent intent = new Intent().putExtra(key, value).putExtra("trackId", trackId);
		// handleIntent runs onHandleIntent synchronously, so the notification is posted before
		// deliver returns.
		Robolectric.buildIntentService(NPushIntentService.class, intent).create().handleIntent();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private String launchUri() {
		// Null means no launch URI was ever saved, because GrowthyManager skips a null URI.
		return context.getSharedPreferences("growthy", Context.MODE_PRIVATE).getString("launchUri", null);
	}

	@Test
	public void launchKeepsScreenOnAndRecordsNoUri() {
		// A launcher intent carries no data URI, so nothing should reach the preferences.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNull(launchUri());
	}

	@Test
	public void eachPushPostsItsOwnNotification() {
		// With the counter at 1, the posts below are expected under ids 2, 3, 4 and 5, one higher
		// per message.
		NPushIntentService.lastNotificationId.set(1); // as in a newly started process
		deliver("message", "first", "t1");
		deliver("message", "second", "t2");
		// The service is expected to hold a wake lock that lapses after about 5000 ms, so
		// advancing the clock by 5001 ms must release it.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
		assertFalse(wakeLock.isHeld());
		assertEquals(2, notifications().size());
		Notification first = notifications().getNotification(2);
		assertEquals("Hero", first.extras.getString(EXTRA_TITLE));
		assertEquals("first", first.extras.getString(EXTRA_TEXT));
		assertEquals("first", first.extras.getString(EXTRA_BIG_TEXT));
		assertEquals(R.drawable.ic_stat, first.getSmallIcon().getResId());
		assertEquals(FLAG_AUTO_CANCEL, first.flags & FLAG_AUTO_CANCEL);
		assertEquals(DEFAULT_SOUND | DEFAULT_VIBRATE, first.defaults);
		Intent tap = shadowOf(first.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals("FENRATIX://?trtype=push&trid=t1", tap.getDataString());
		assertEquals("second", notifications().getNotification(3).extras.getString(EXTRA_TEXT));
		// A null trackId still yields a deep link, with an empty trid value.
		deliver("message", "no track id", null);
		// An intent with no extras falls through to onMessage in the base service with a null
		// message.
		Robolectric.buildIntentService(NPushIntentService.class, new Intent()).create().handleIntent();
		// Id 4 is the third message, the one delivered without a trackId.
		assertEquals("FENRATIX://?trtype=push&trid=", shadowOf(notifications().getNotification(4).contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void notificationTapOpensMainActivityWithDeepLink() {
		deliver("message", "hello", "t9");
		Intent tap = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
		// Resolving the saved intent proves the deep link reaches MainActivity, which then saves
		// its URI.
		assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertEquals("FENRATIX://?trtype=push&trid=t9", launchUri());
	}

	@Test
	public void registrationEventsPostNoNotification() {
		// These extras go to the registration, unregistration and error callbacks, never to
		// onMessage.
		deliver("registration_id", "id", null);
		deliver("unregistered", "id", null);
		deliver("error", "SERVICE_NOT_AVAILABLE", null);
		assertEquals(0, notifications().size());
	}
}
