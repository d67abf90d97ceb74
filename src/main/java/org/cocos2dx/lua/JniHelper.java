/*
 * Static entry points for Lua code that use the Cocos2dx Lua bridge. Each one either answers at
 * once by calling a Lua function id, or packs its arguments into a Message for the Handler given
 * to init, where the what code picks the task. The screenshot and video callbacks are kept in
 * fields until callLuaFuncForIcon or callLuaFuncForPlayVideo calls and releases them. Voice
 * recording and playback use one RecordControl at a time, and the end of playback comes back
 * through playCallback. init must run first, because every posting method reads mHandler.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.sdk.asdk.ASDKUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JniHelper {
	/**
	 * Null until init runs, so any method that posts a message throws a NullPointerException if it
	 * is called earlier.
	 */
	private static Handler mHandler;
	/**
	 * Directory prefix for the recording file and the screenshot message; set by
	 * setPackStoragePath.
	 */
	private static String mPackStorage = "";
	/**
	 * Zero means no Lua callback is pending; any other value is a bridge function id that must be
	 * released after it is called.
	 */
	private static int mScreenShotFunc = 0;
	private static int mPlayVideoFunc = 0;
	private static RecordControl mRecordControl = null;
	
	public static void init(Handler h) {
		mHandler = h;
	}
	
	public static void getChannel(final int luaFunc) {
		// Always answers the fixed channel name and then releases the callback, so each Lua
		// function id is used only once.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "ASDK");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
	}
	
	public static void startRecord() {
		// Releasing the old control first stops any playback, which reports "error" to Lua through
		// playCallback, and frees any recorder still open.
		if (mRecordControl != null) {
			mRecordControl.releaseAll();
			mRecordControl = null;
		}
		mRecordControl = new RecordControl();
		mRecordControl.startRecord(mPackStorage + "lastRecord.caf");
	}
	
	public static void stopRecord(final int func) {
		if (mRecordControl != null) {
			// stopRecord returns milliseconds, and integer division turns them into whole seconds,
			// so 2500 ms is sent as "2". If no control exists, func is neither called nor
			// released.
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, "" + mRecordControl.stopRecord() / 1000);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(func);
			// Dropping the control means a later stopRecord does nothing until startRecord runs
			// again.
			mRecordControl = null;
		}
	}
	
	public static void playRecord(String filePath) {
		if (mRecordControl != null) {
			mRecordControl.releaseAll();
			mRecordControl = null;
		}
		mRecordControl = new RecordControl();
		mRecordControl.playRecord(filePath);
	}
	
	/**
	 * Reached from RecordControl after it has released its own player, so this only drops the
	 * reference and then calls the global Lua function endPlayRecord with the state text.
	 */
	public static void playCallback(String state) {
		if (mRecordControl != null) {
			mRecordControl = null;
		}
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("endPlayRecord", state);
	}
	
	public static void screenShotIcon(final int callBack) {
		Message msg = mHandler.obtainMessage();
		// These what codes must match the handler's cases: 1 screenshot, 2 video, 3 init, 4 login,
		// 5 logout, 6 role data, 7 pay, 8 exit, 9 download page, 10 switch account, 11 push,
		// 12 web view.
		msg.what = 1;
		msg.obj = mPackStorage;
		msg.sendToTarget();
		// Only one screenshot callback is kept, so a second request made before the first is
		// answered replaces the stored id.
		mScreenShotFunc = callBack;
	}
	
	public static void callLuaFuncForIcon() {
		// Reached twice for one request, the second call finds 0 and only prints a notice, because
		// the first call resets the field.
		if (mScreenShotFunc == 0) {
			System.out.println("回调函数为空！");
		} else {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mScreenShotFunc, "OK");
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mScreenShotFunc);
			mScreenShotFunc = 0;
		}
	}
	
	public static void callLuaFuncForPlayVideo() {
		if (mPlayVideoFunc == 0) {
			System.out.println("回调函数为空！");
		} else {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mPlayVideoFunc, "OK");
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mPlayVideoFunc);
			mPlayVideoFunc = 0;
		}
	}
	
	/**
	 * Works like screenShotIcon, with the video path as the payload and the callback kept in
	 * mPlayVideoFunc.
	 */
	public static void playVideo(String path, int callBack) {
		Message msg = mHandler.obtainMessage();
		msg.what = 2;
		msg.obj = path;
		msg.sendToTarget();
		mPlayVideoFunc = callBack;
	}

	public static void gotoDownloadWap(String urlthird) {
		Message msg = mHandler.obtainMessage();
		msg.what = 9;
		msg.obj = urlthird;
		msg.sendToTarget();
	}
	
	public static void setPackStoragePath(String path) {
		mPackStorage = path;
	}

	public static void s_Umeng_CheckPointLog(String checkPoint, String placement) {
		// Any checkPoint other than start, fail or finish is ignored without a log entry.
		if ("start".equals(checkPoint)) {
			UMGameAgent.startLevel(placement);
		} else if ("fail".equals(checkPoint)) {
			UMGameAgent.failLevel(placement);
		} else if ("finish".equals(checkPoint)) {
			UMGameAgent.finishLevel(placement);
		}
	}
	
	public static void s_Umeng_SetUser(String typeText, String playerId, String playerLevel) {
		// typeText must parse as an int, or Integer.parseInt throws NumberFormatException before
		// anything is recorded.
		UMGameAgent.setPlayerInfo(playerId, Integer.parseInt(typeText), 1, playerLevel);
	}

	public static void s_Umeng_ConsumeLog(String item, String count, String price) {
		System.out.println(item + " " + count + " " + price);
		// count must parse as an int and price as a double; bad text throws NumberFormatException.
		UMGameAgent.buy(item, Integer.parseInt(count), Double.parseDouble(price));
	}

	public static void s_Umeng_PayLog(String price, String orderId, String count) {
		// price and count must parse as double and int, or the call throws before anything is
		// logged.
		UMGameAgent.pay(Double.parseDouble(price), Integer.parseInt(count), 2);
	}
	
	public static void exit() {
		Message msg = mHandler.obtainMessage();
		msg.what = 8;
		msg.sendToTarget();
	}
	
	// UC init
	public static void s_UC_init(final int callBack) {
		Message msg = mHandler.obtainMessage();
		msg.what = 3;
		msg.arg1 = callBack;
		msg.sendToTarget();
	}
	
	// UC login
	public static void s_UC_login(final int callBack) {
		Message msg = mHandler.obtainMessage();
		msg.what = 4;
		msg.arg1 = callBack;
		msg.sendToTarget();
	}
	
	// UC logout
	public static void s_UC_logout() {
		Message msg = mHandler.obtainMessage();
		msg.what = 5;
		msg.sendToTarget();
	}
	
	// UC submitExtendData
	public static void s_UC_submitExtendData(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
		Message msg = mHandler.obtainMessage();
		msg.what = 6;
		// The payload is sent as JSON text. If a put fails, the exception is printed and the
		// message still goes out with the keys added so far.
		JSONObject param = new JSONObject();
		try {
			param.put("roleId", roleId);
			param.put("roleName", roleName);
			param.put("roleLevel", roleLevel);
			param.put("zoneId", zoneId);
			param.put("zoneName", zoneName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = param.toString();
		msg.sendToTarget();
	}
	
	// UC pay
	public static void s_UC_pay(final String orderId, final String roleId, final String roleName, final String roleLevel, final String zoneId, final String amount)  {
		Message msg = mHandler.obtainMessage();
		msg.what = 7;
		JSONObject param = new JSONObject();
		try {
			// The order id travels under the key customInfo, not orderId.
			param.put("customInfo", orderId);
			param.put("roleId", roleId);
			param.put("roleName", roleName);
			param.put("roleLevel", roleLevel);
			param.put("zoneId", zoneId);
			param.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = param.toString();
		msg.sendToTarget();
	}
	
	//UC add push
	public static void s_addPush(final String content, final String delay, final String type, final String key) {
		Message msg = mHandler.obtainMessage();
		msg.what = 11;
		JSONObject param = new JSONObject();
		try {
			// These keys start with a capital letter, unlike the lower-case keys in the other
			// payloads.
			param.put("Content", content);
			param.put("Delay", delay);
			param.put("Type", type);
			param.put("Key", key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = param.toString();
		msg.sendToTarget();
	}
	
	// sdk init
	public static void s_sdk_init(final int callBack) {
		Message msg = mHandler.obtainMessage();
		msg.what = 3;
		msg.arg1 = callBack;
		msg.sendToTarget();
	}
	
	// sdk login
	public static void s_sdk_login(final int callBack) {
		Message msg = mHandler.obtainMessage();
		msg.what = 4;
		msg.arg1 = callBack;
		msg.sendToTarget();
	}
	
	// sdk isLogined
	public static void s_sdk_isLogined(final int callBack) {
		// Answers at once on the calling thread with the string form of isLogined(), without going
		// through the Handler.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, "" + ASDKUtils.getInstance().isLogined());
		Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
	}
	
	// sdk switchAcount
	public static void s_sdk_switchAcount(final int callBack) {
		Message msg = mHandler.obtainMessage();
		// Only the what code is sent, with no callback id and no payload.
		msg.what = 10;
		msg.sendToTarget();
	}
	
	// sdk logout
	public static void s_sdk_logout() {
		Message msg = mHandler.obtainMessage();
		msg.what = 5;
		msg.sendToTarget();
	}
	
	// sdk submitExtendData
	public static void s_sdk_submitExtendData(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName) {
		Message msg = mHandler.obtainMessage();
		msg.what = 6;
		JSONObject param = new JSONObject();
		try {
			param.put("roleId", roleId);
			param.put("roleName", roleName);
			param.put("roleLevel", roleLevel);
			param.put("zoneId", zoneId);
			param.put("zoneName", zoneName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = param.toString();
		msg.sendToTarget();
	}
	
	// sdk pay
	public static void s_sdk_pay(final String productName, final String orderId, final String roleId, final String roleName, final String roleLevel, final String zoneId, final String amount) {
		Message msg = mHandler.obtainMessage();
		msg.what = 7;
		JSONObject param = new JSONObject();
		try {
			// Builds the same payload as s_UC_pay, with one extra key, productName.
			param.put("productName", productName);
			param.put("customInfo", orderId);
			param.put("roleId", roleId);
			param.put("roleName", roleName);
			param.put("roleLevel", roleLevel);
			param.put("zoneId", zoneId);
			param.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.obj = param.toString();
		msg.sendToTarget();
	}
	
	//打开新webview
	public static void openWebView(final String url) {
		Message msg = mHandler.obtainMessage();
		msg.what = 12;
		msg.obj = url;
		msg.sendToTarget();
	}
}
