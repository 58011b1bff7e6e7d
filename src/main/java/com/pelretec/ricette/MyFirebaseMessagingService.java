/*
 * Handles incoming cloud messages. It logs each message's sender and data, and when the message
 * carries a notification part it turns that title and body into a local notification that opens
 * the main menu activity.
 */
package com.pelretec.ricette;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a notification only for messages where getNotification() is non-null; data payloads are only logged.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private void showNotification(String title, String messageBody){

		Intent intent = new Intent(this, menu.class);
		// CLEAR_TOP brings an existing menu instance forward and removes the activities above it,
		// instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.ic_stat_trinacria)
		.setContentTitle(title)
		.setContentText(messageBody)
		.setAutoCancel(true)
		.setSound(defaultSoundUri)
		.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Fixed id 0 means each new message replaces the previous notification shown by this
		// service.
		notificationManager.notify(0, notificationBuilder.build());
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

		if (remoteMessage.getData().size() > 0) {
			Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
		}

		if (remoteMessage.getNotification() != null) {
			Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

			showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
		}
	}

}
