/*
 * Tests the local notification path end to end. showLocalNotification schedules an alarm; firing
 * it makes LocalNotificationReceiver post the notification; launching from its tap intent logs a
 * return event to Flurry. It also checks cancelling by tag, and the whole-days value sent when the
 * game is reopened from a notification.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LocalNotificationTest extends GameTest {
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void theAlarmShowsTheMessageAndItsTapOpensTheGame() throws Exception {
		AppActivity activity = launch();
		long before = System.currentTimeMillis();
		AppActivity.showLocalNotification("Come back!", 3600, 5);
		ScheduledAlarm alarm = alarms(activity).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The delay argument is in seconds, so 3600 must put the trigger between 3,600,000 and
		// 3,600,999 ms after the time read before the call.
		assertTrue(alarm.triggerAtTime - before >= 3600 * 1000L && alarm.triggerAtTime - before < 3601 * 1000L);

		alarm.operation.send();
		// Sending the PendingIntent only queues the broadcast; idling the main looper delivers it
		// to the receiver.
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(5);
		assertEquals("Come back!", shown.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("Notification", false));
		launch(tap);
		// Index 2 comes right after the session-begun lines of the two launches.
		assertTrue(logs("Flurry").get(2).matches("logEvent ReturnedViaNotification \\{UID=.*, value=0\\}"));
	}

	@Test
	public void cancelLeavesNoAlarmForTheTag() {
		AppActivity activity = launch();
		AppActivity.showLocalNotification("one", 60, 1);
		AppActivity.showLocalNotification("two", 60, 2);
		AppActivity.cancelLocalNotification(1);
		assertEquals(1, alarms(activity).getScheduledAlarms().size());
		assertEquals(2, shadowOf(alarms(activity).getNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void aLaunchFromTheNotificationReportsTheWholeDaysAway() {
		Intent fromNotification = new Intent().putExtra("Notification", true);
		launch(fromNotification);
		// With no NotificationTime saved yet, a launch from a notification logs no return event.
		assertEquals(Collections.singletonList("session begun FLURRY_API_KEY"), logs("Flurry"));

		AppActivity activity = launch();
		activity.getSharedPreferences("RocketNinja.NotificationTime", Context.MODE_PRIVATE).edit()
				.putLong("NotificationTime", System.currentTimeMillis() - 2 * DAY - 60000).commit();
		launch(fromNotification);
		assertTrue(logs("Flurry").get(3).matches("logEvent ReturnedViaNotification \\{UID=.*, value=2\\}"));
	}
}
