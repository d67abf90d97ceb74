/*
 * A started service that turns an intent carrying Title, Content and Key extras into a system
 * notification, but only while this app's process is not in the foreground. Tapping the
 * notification opens GameActivity, and Key is used as the notification id. Null intents and
 * intents missing any of the three extras go straight to the default start handling.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class PushService extends Service {
	private Context mContext = null;
	
	@Override
	public void onCreate() {
		// Kept so that the foreground check and the notification builder use this service as their
		// Context.
		mContext = this;
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent i) {
		// Returning null means clients cannot bind; the service is used only through startService
		// intents.
		return null;
	}
	
	@Override
	public void onStart(Intent i, int startId) {
		super.onStart(i, startId);
		Log.e("PushService","onStart!");
	}
	@SuppressLint("NewApi") @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("PushService", "onStartCommand");

		// A restarted service can receive a null intent, so the extra checks are skipped in that
		// case.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		if (intent.hasExtra("Title") && intent.hasExtra("Content") && intent.hasExtra("Key")) {
			// While the app is in the foreground, no notification is posted.
			if (! isRunningForeground(mContext)) {
				String title = intent.getStringExtra("Title");
				String content = intent.getStringExtra("Content");
				// Key must be numeric text, or parseInt throws NumberFormatException. Because it
				// becomes the notification id, a second push with the same key replaces the first
				// notification.
				int key = Integer.parseInt(intent.getStringExtra("Key"));
				
				Intent intentPush = new Intent(mContext, GameActivity.class);
				Notification notify =  new Notification.Builder(mContext)
		        .setContentTitle(title)
		        .setContentText(content)
		        .setSmallIcon(mContext.getResources().getIdentifier(mContext.getPackageName() + ":drawable/" + "icon", null, null))
		        .setWhen(System.currentTimeMillis())
		        .setDefaults(Notification.DEFAULT_ALL)
		        .setAutoCancel(true)
		        .setContentIntent(PendingIntent.getActivity(mContext, 0, intentPush, 0))
		        .build();
				
				((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(key, notify);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Foreground means this package's process has foreground importance; the task list can't
		// tell, as newer platforms return the caller's own tasks even from the background.
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// If no process list is returned, or the list is empty, the app is treated as not in the
		// foreground.
		if (list == null || list.size() <= 0) {
			return false;
		}
		
		boolean isForAppRunningForeground = false;
		for (ActivityManager.RunningAppProcessInfo info : list) {
			String processName = info.processName;
			// The OR adds up the result over all processes, so one matching process at foreground
			// importance is enough to return true.
			isForAppRunningForeground |= info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& !TextUtils.isEmpty(processName) && processName.equals(getPackageName());
		}
		return isForAppRunningForeground;
	}
}
