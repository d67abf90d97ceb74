/*
 * Keeps one shared instance for every caller, and init, login and pay answer through the
 * FlyFishSDK callback that callBack stores, so callBack has to run before any of them; login hands
 * back the account as the uid in its JSON data, and pay answers with money "0" and the order as
 * the card id.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Stand-in for the ASDK channel SDK (its sign-in and billing service is not to be had here). It
 * contacts no server: each call prints one line, init and login answer through the FlyFishSDK
 * callback, and pay answers unpaid. Only a test sets exitBox, initCode or loginCode.
 */
public class OutFace {
	public interface FlyFishSDK {
		void loginback(String brand, String data, String resCode, String param) throws RemoteException;

		void payback(String money, String cardtype, String cardnum, String cardpwd, String cardid, String pwd) throws RemoteException;

		void initback(String resCode) throws RemoteException;

		void queryback(String money, String cardtype, String cardnum, String cardpwd) throws RemoteException;
	}

	public static boolean exitBox = false;
	public static String initCode = "0";
	public static String loginCode = "0";

	private static OutFace instance = null;
	private FlyFishSDK mCallback;

	public static OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	private static void print(String line) {
		System.out.println("ASDK " + line);
	}

	public void setDebug(boolean debug) {
		print("setDebug " + debug);
	}

	public void outInitLaunch(Activity activity, boolean landscape, CallBackListener listener) {
		print("outInitLaunch");
		listener.callback(0, exitBox);
	}

	public void callBack(FlyFishSDK callback, String gamekey) {
		mCallback = callback;
	}

	public void init(String cpid, String gameid, String gamekey, String name) {
		print("init " + name);
		try {
			mCallback.initback(initCode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void login(Activity activity, String account, String gamekey) {
		print("login " + account);
		try {
			mCallback.loginback("ASDK", "{\"uid\":\"" + account + "\"}", loginCode, gamekey);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void outInGame(String zoneName) {
		print("outInGame " + zoneName);
	}

	public void pay(Activity activity, String order, String notifyUrl, String price, String name, String extra, String gamekey) {
		print("pay order=" + order + " price=" + price + " name=" + name + " extra=" + extra + " notify=" + notifyUrl);
		try {
			mCallback.payback("0", "", "", "", order, "");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void outQuit(Activity activity) {
		print("outQuit");
	}

	public void outOnCreate(Activity activity) {
		print("outOnCreate");
	}

	public void outOnStart(Activity activity) {
		print("outOnStart");
	}

	public void outOnResume(Activity activity) {
		print("outOnResume");
	}

	public void outOnPause(Activity activity) {
		print("outOnPause");
	}

	public void outOnStop(Activity activity) {
		print("outOnStop");
	}

	public void outDestroy(Activity activity) {
		print("outDestroy");
	}

	public void outNewIntent(Activity activity, Intent intent) {
		print("outNewIntent " + intent);
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		print("outActivityResult " + requestCode + " " + resultCode);
	}
}
