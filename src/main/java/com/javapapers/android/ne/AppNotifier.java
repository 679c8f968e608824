/*
 * Builds and posts one notification from an icon resource, a title resource and a text. On Android
 * 8 and later it first registers a channel named after the title and builds on that channel;
 * before that it uses the older builder. The Context given to the constructor supplies the
 * service, the strings and the builder.
 */
package com.javapapers.android.ne;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Posts the app's notification through the system's NotificationManager. */
public class AppNotifier {

	private static final String CHANNEL_ID = "weatherclock";
	/**
	 * Fixed id, so each call replaces the shown notification instead of adding another one.
	 */
	private static final int NOTIFICATION_ID = 1;

	private final Context context;

	public AppNotifier(Context context) {
		this.context = context;
	}

	public void showNotification(int iconRes, int titleRes, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8 and later show a notification only on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(titleRes), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(iconRes).setContentTitle(context.getString(titleRes)).setContentText(text);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
