/*
 * Hosts the game and carries out, on the UI thread, the work that arrives at its Handler as
 * numbered codes: screenshots, full-screen video, SDK login, logout, pay and exit, browser links,
 * scheduled pushes and in-app web pages. onCreate stores the activity in a static field, gives the
 * Handler to JniHelper and initialises WebPage and ASDKUtils with this activity. Each later
 * lifecycle callback runs the superclass first and then the matching ASDKUtils hook. Results go
 * back to Lua through a Lua function handle carried in msg.arg1 or through JniHelper's callbacks.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zs.wyxs.guopan.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.sdk.asdk.ASDKUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher activity. It joins JniHelper, WebPage and the SDK, and its Handler runs the UI work
 * that JniHelper posts, by the what codes listed there.
 */
public class GameActivity extends Cocos2dxActivity {
	private static Context mContext = null;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * It is built with the no-argument constructor while the activity is created on the main
	 * thread, so its messages always run there, whichever thread posted them. Codes 3 and 4 read a
	 * Lua handle from msg.arg1, the codes that need text read it from msg.obj, and any code not
	 * listed is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj must end with a path separator, because the file name is appended as is:
				// a folder path ending in "/" gives that folder's screenshot.png.
				screenShot((String) msg.obj + "screenshot.png");
				break;
			case 2:
				playVideo((String) msg.obj);
				break;
			case 3:
				// The SDK was initialised in onCreate; Lua's callback only hears back.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(msg.arg1, "OK");
				// The handle is released right after its one answer, so Lua gets no second call on
				// it.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(msg.arg1);
				break;
			case 4:
				// The handle is stored before login starts, so the SDK's login answer can reach
				// that Lua function.
				ASDKUtils.getInstance().setLuaFuncLoginSuccessCallback(msg.arg1);
				ASDKUtils.getInstance().login();
				break;
			case 5:
				ASDKUtils.getInstance().logout();
				break;
			case 6:
				ASDKUtils.getInstance().submitExtendData((String) msg.obj);
				break;
			case 7:
				ASDKUtils.getInstance().pay((String) msg.obj);
				break;
			case 8:
				// exit() returns true when the SDK shows its own exit box, as HandlerTest shows.
				// Only on false does the game ask with its own dialog.
				if (!ASDKUtils.getInstance().exit()) {
					showExitDialog();
				}
				break;
			case 9:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
				break;
			case 10:
				ASDKUtils.getInstance().switchAccount();
				break;
			case 11:
				addPush((String) msg.obj);
				break;
			case 12:
				WebPage.getInstance().openWebView((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before JniHelper, WebPage and the SDK are initialised, so getContext already
		// returns this activity while they start.
		mContext = this;
		JniHelper.init(mHandler);
		WebPage.getInstance().init(this);
		ASDKUtils.getInstance().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ASDKUtils.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ASDKUtils.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ASDKUtils.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ASDKUtils.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ASDKUtils.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ASDKUtils.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ASDKUtils.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a web page shows, the back key belongs to it.
		if (keyCode == KeyEvent.KEYCODE_BACK && WebPage.getInstance().isShowing()) {
			return WebPage.getInstance().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the game's screen as a PNG at path, then tells Lua through callLuaFuncForIcon.
	 */
	private void screenShot(String path) {
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		View view = getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(path);
			// PNG is lossless, so the quality of 100 is ignored. Lua is told only after the stream
			// is closed, so the file is complete when Lua reads it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			JniHelper.callLuaFuncForIcon();
		} catch (IOException e) {
			// On failure Lua is never told.
			e.printStackTrace();
		}
	}

	/**
	 * Plays the video full screen over the game; at its end the view is removed and Lua is told.
	 */
	private void playVideo(String path) {
		final VideoView videoView = new VideoView(this);
		addContentView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				((ViewGroup) videoView.getParent()).removeView(videoView);
				JniHelper.callLuaFuncForPlayVideo();
			}
		});
		videoView.setVideoPath(path);
		videoView.start();
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.tip_exit_title)
				.setPositiveButton(R.string.tip_exit_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button finishes the activity. The negative one has no
						// listener and just closes the dialog.
						finish();
					}
				})
				.setNegativeButton(R.string.tip_exit_no, null)
				.show();
	}

	/**
	 * Starts PushService with Title, Content and Key after Delay seconds. Key is also the alarm's
	 * request code, so a push with the same key replaces the pending one.
	 */
	private void addPush(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			String key = json.getString("Key");
			Intent intent = new Intent(this, PushService.class);
			// The title is always the app name; only Content, Key and Delay are read from the
			// JSON.
			intent.putExtra("Title", getString(R.string.app_name));
			intent.putExtra("Content", json.getString("Content"));
			intent.putExtra("Key", key);
			AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Delay is in seconds on the wall clock: "60" sets the alarm 60000 ms from now, and
			// RTC_WAKEUP wakes the device for it.
			alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Long.parseLong(json.getString("Delay")) * 1000,
					PendingIntent.getService(this, Integer.parseInt(key), intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} catch (JSONException e) {
			// A malformed string or a missing field ends here, and no alarm is set.
			e.printStackTrace();
		}
	}
}
