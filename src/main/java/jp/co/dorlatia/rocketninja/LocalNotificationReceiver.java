/*
 * Turns an alarm broadcast into a notification that shows the broadcast's "message" text under the
 * app name. Tapping it opens AppActivity with the boolean extra "Notification" set, and the
 * notification then dismisses itself.
 */
package jp.co.dorlatia.rocketninja;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the alarm set by AppActivity.showLocalNotification. Tapping the notification opens
 * AppActivity with the "Notification" extra, so onCreate can report the return.
 */
public class LocalNotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		// This id is both the PendingIntent request code and the notification id. A second alarm
		// with the same id therefore replaces the earlier notification and, through
		// FLAG_UPDATE_CURRENT, its tap intent. A missing extra gives 0.
		int id = intent.getIntExtra("notification_id", 0);
		Intent open = new Intent(context, AppActivity.class);
		open.putExtra("Notification", true);
		PendingIntent content = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context)
			.setSmallIcon(android.R.drawable.ic_dialog_info)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(intent.getStringExtra("message"))
			.setContentIntent(content)
			.setAutoCancel(true)
			.build();
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
