/*
 * Checks each Handler code from end to end. A JniHelper call posts the work, idle() runs it on the
 * main looper, and the test then inspects the views, dialogs, intents, alarms or printed Lua and
 * SDK lines that result. Statics such as the pack storage path and OutFace's flags carry over
 * between tests in this class, so a test that changes one, such as exitBox, sets it back.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.VideoView;

import com.zs.wyxs.guopan.R;

import fly.fish.aidl.OutFace;

import org.cocos2dx.java.Utils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Collections;

/** Each message code that JniHelper posts, run by GameActivity's Handler. */
public class HandlerTest extends GameTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A depth-first search that starts with view itself. It returns the first match in child
	 * order, or null when no view of that type is attached.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void screenShotIsSavedInThePackStorageThenLuaHearsOkOnce() {
		start();
		// The path ends with "/" because GameActivity appends the file name straight onto it.
		JniHelper.setPackStoragePath(folder.getRoot().getPath() + "/");
		JniHelper.screenShotIcon(3);
		idle();
		File shot = new File(folder.getRoot(), "screenshot.png");
		assertTrue(shot.length() > 0);
		assertNotNull(BitmapFactory.decodeFile(shot.getPath()));
		// Calling this again by hand must not reach Lua a second time: the OK line's first and
		// last index are equal only if it was printed once.
		JniHelper.callLuaFuncForIcon();
		assertEquals(printed().indexOf("Lua function 3: OK"), printed().lastIndexOf("Lua function 3: OK"));
		assertTrue(printed().contains("Lua function 3: OK\n"));
	}

	@Test
	public void videoPlaysFullScreenAndIsRemovedAtItsEnd() {
		GameActivity activity = start();
		JniHelper.playVideo("/sdcard/intro.mp4", 4);
		idle();
		VideoView video = find(activity.getWindow().getDecorView(), VideoView.class);
		assertEquals("/sdcard/intro.mp4", shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
		// Lua is told nothing while the video is still playing.
		assertFalse(printed().contains("Lua function 4"));
		// Completion is fired by hand with a null player, which the listener never uses.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent());
		assertTrue(printed().contains("Lua function 4: OK\n"));
	}

	@Test
	public void initCallsLuaBackAndReleasesTheHandle() {
		start();
		JniHelper.s_sdk_init(5);
		idle();
		// One string checks both the answer and that the release follows it directly.
		assertTrue(printed().contains("Lua function 5: OK\nLua function 5 released\n"));
	}

	@Test
	public void isLoginedFollowsLoginAndLogout() {
		start();
		JniHelper.s_sdk_logout();
		idle();
		// isLogined is called without idle(), so it answers at once rather than through the
		// Handler. Handle 8 shows that the handle is also released after answering.
		JniHelper.s_sdk_isLogined(8);
		JniHelper.s_sdk_login(9);
		idle();
		JniHelper.s_sdk_isLogined(10);
		JniHelper.s_UC_logout();
		idle();
		JniHelper.s_sdk_isLogined(11);
		assertTrue(printed().contains("Lua function 8: false\nLua function 8 released\n"));
		assertTrue(printed().contains("Lua function 10: true\n"));
		assertTrue(printed().contains("Lua function 11: false\n"));
	}

	@Test
	public void switchAccountReachesLuasGlobalOnTheUiThread() {
		start();
		JniHelper.s_sdk_switchAcount(6);
		// Nothing is printed before idle(), which proves the call is posted rather than run on the
		// calling thread.
		assertFalse(printed().contains("switchAccount"));
		idle();
		assertTrue(printed().contains("Lua global switchAccount: \n"));
	}

	@Test
	public void submitExtendDataGivesTheSdkTheZoneName() {
		start();
		// The fifth argument, the zone name, is what reaches outInGame.
		JniHelper.s_UC_submitExtendData("r1", "hero", "10", "z1", "Zone One");
		idle();
		assertTrue(printed().contains("ASDK outInGame Zone One\n"));
	}

	@Test
	public void exitHandsOverToTheSdkBoxOrAsksWithTheGamesOwnDialog() {
		// exitBox is read when the SDK launches during start(), so it is set only around that
		// call. exit() later still uses the value given at launch.
		OutFace.exitBox = true;
		start();
		OutFace.exitBox = false;
		JniHelper.exit();
		idle();
		assertTrue(printed().contains("ASDK outQuit\n"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// A second activity launches the SDK with exitBox false, so exit falls back to the game's
		// own dialog.
		GameActivity activity = start();
		JniHelper.exit();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.tip_exit_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.tip_exit_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button only dismisses the dialog; the positive one finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		JniHelper.exit();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.tip_exit_yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadPageOpensInTheBrowser() {
		GameActivity activity = start();
		JniHelper.gotoDownloadWap("https://example.com/download");
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/download", intent.getDataString());
	}

	@Test
	public void pushIsPostedAfterItsDelayWhileTheGameIsNotInFront() {
		GameActivity activity = start();
		JniHelper.s_addPush("体力已满", "60", "1", "7");
		idle();
		ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// A delay of "60" seconds puts the alarm 60000 ms ahead. The 5000 ms margin covers the
		// time between scheduling the alarm and reading the clock.
		assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 60000) < 5000);
		// The saved intent is what the alarm will start, so running PushService with it takes the
		// place of the alarm firing.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PushService.class.getName(), intent.getComponent().getClassName());
		assertEquals("诸神录", intent.getStringExtra("Title"));
		assertEquals("7", intent.getStringExtra("Key"));

		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowActivityManager activityManager = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		// Newer platforms list the game's own task whether or not it is in front.
		ActivityManager.RunningTaskInfo ownTask = new ActivityManager.RunningTaskInfo();
		ownTask.topActivity = new ComponentName(activity, GameActivity.class);
		activityManager.setTasks(Collections.singletonList(ownTask));
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		activityManager.setProcesses(Collections.singletonList(game));
		// While the game's process is in the foreground, PushService posts nothing.
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		assertNull(shadowOf(notifications).getNotification(7));

		// Once the process is cached, the notification id is 7, the push's Key, and its text is
		// the Content.
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 2);
		assertEquals("体力已满", shadowOf(notifications).getNotification(7).extras.getString("android.text"));
	}

	@Test
	public void webViewLoadsInsideAndCloses() {
		GameActivity activity = start();
		// No page yet: the back key is not handed to WebPage.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		JniHelper.openWebView("https://example.com/news");
		idle();
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
		// A web link loads in the same view, while a tel: link is not loaded there.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/more");
		assertEquals("https://example.com/more", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
		assertEquals("https://example.com/more", shadowOf(web).getLastLoadedUrl());

		// With history, the back key steps back inside the page and keeps the view. Without
		// history, the key closes the view.
		shadowOf(web).setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertNotNull(web.getParent());
		shadowOf(web).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(web.getParent());

		JniHelper.openWebView("https://example.com/news");
		idle();
		web = find(activity.getWindow().getDecorView(), WebView.class);
		// The Button found is the close control added with the page. Clicking it removes both the
		// page and the button.
		find(activity.getWindow().getDecorView(), Button.class).performClick();
		assertNull(web.getParent());
		assertNull(find(activity.getWindow().getDecorView(), Button.class));
	}

	@Test
	public void messageBoxShowsTitleMessageAndItsTwoButtons() {
		GameActivity activity = start();
		// The arguments are title, message, positive label and negative label. The positive button
		// only dismisses the dialog, and the negative one finishes the activity.
		Utils.showMessageBox("公告", "服务器维护中", "确定", "退出");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("公告", shadowOf(dialog).getTitle().toString());
		assertEquals("服务器维护中", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		Utils.showMessageBox("公告", "服务器维护中", "确定", "退出");
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
