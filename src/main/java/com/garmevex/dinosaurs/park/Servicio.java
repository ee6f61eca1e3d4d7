/*
 * Runs when Main's repeating alarm fires and posts an auto-cancelling notification about a new
 * egg; tapping it opens Splash.
 */
package com.garmevex.dinosaurs.park;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

public class Servicio extends IntentService {

	public Servicio(String name) {
		super(name);

	}

	
	/**
	 * The system creates the service through a no-argument constructor, so this one supplies the
	 * worker name.
	 */
	public Servicio(){
		super("Dino World!");
	}

	protected void onHandleIntent(Intent workIntent) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				"Prueba", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(Servicio.this, Splash.class);
		PendingIntent pIntent = PendingIntent.getActivity(Servicio.this, 0,
				intent, 0);

		notification.setLatestEventInfo(Servicio.this, "Dino World", getString(R.string.newegg),
				pIntent);

		// The fixed id 9999 makes each run replace the previous notification instead of stacking.
		notificationManager.notify(9999, notification);

	}

}
