/*
 * Connects the game's Lua code to the OutFace SDK for login, payment, data reporting and exit,
 * through one shared instance. init registers the launch callback, lifecycle handling and the
 * callback object, so it must run before any other method. login and pay need initback to have
 * reported success (isinit); until then they call out.init instead, and a successful initback then
 * starts login. On login success callback sets mIsLogined and calls the Lua function stored by
 * setLuaFuncLoginSuccessCallback. Code "2" calls the global Lua function switchAccount.
 */
package org.cocos2dx.sdk.asdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.GameActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ASDKUtils {
	
    private static ASDKUtils instance = null;
    /**
     * Read once when the class loads; the cast on the next line needs that context to be the
     * GameActivity.
     */
    private static Context mContext = GameActivity.getContext();
    
    private GameActivity mActivity = (GameActivity)mContext;
    /**
     * Lua function handle; stays 0 until Lua sets it.
     */
    private int mLuaFuncLoginSuccessCallback = 0;
    
    /**
     * Set only by initback when the SDK reports code "0".
     */
    private boolean isinit;
	private OutFace out;
	private String mUID = "";
	private boolean mIsLogined = false;
	/**
	 * Starts at 0, so the first pay request always passes isValidHits.
	 */
	protected long lastClickTime; // 最后一次有效的点击时间
	public static boolean hasExitBox;
	
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String gamekey = "YOUR_GAME_KEY";
	private String gamename = "诸神录";
	

	/**
	 * Cycles through 0 to 9 and is appended to each order id sent to the SDK.
	 */
	private int nCount = 0;
    /**
     * Created on demand by login and set back to null when a callback dismisses it.
     */
    private ProgressDialog dialog = null;
    
    
    public static ASDKUtils getInstance() {
        if (instance == null) {
        	instance = new ASDKUtils();
        }
        return instance;
    }
    
    public void init(Context context) {
    	// 初始化sdk
		out = OutFace.getInstance(context);
		out.setDebug(false);
		// 初始启动
		out.outInitLaunch(mActivity, false, new CallBackListener() {

			@Override
			public void callback(int code, boolean sdkHasExitBox) {
				// sdkHasExitBox decides whether exit() hands quitting to the SDK.
				hasExitBox = sdkHasExitBox;
			}
		});
		// 生命周期交给SDK管理
		out.outOnCreate(mActivity);
		// Output回调
		out.callBack(callback, gamekey);
    }
    
    /**
     * The dialog cannot be cancelled and stays up until loginback arrives or initback fails, both
     * of which dismiss it.
     */
    public void login() {
    	if (dialog == null) {
			dialog = new ProgressDialog(mActivity);
			dialog.setMessage("请求中...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
		}
		dialog.show();

    	if (isinit) {
			// 登录
			out.login(mActivity, "myself", gamekey);
		} else {
			// 初始化
			out.init(cpid, gameid, gamekey, mActivity.getApplicationInfo()
					.loadLabel(mActivity.getPackageManager()).toString());
		}
    }
    
    // 登出
    public boolean isLogined() {
        // Only loginback with code "0" makes this true; logout clears it here without telling the
        // SDK.
        return mIsLogined;
    }

    public void logout(){
        mIsLogined = false;
    }
    
	/**
	 * 数据上报
	 */
    public void submitExtendData(String jsonString){
    	// If the JSON is invalid or has no zoneName, an empty zone name is still reported.
    	String zoneName = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			zoneName = json.getString("zoneName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		out.outInGame(zoneName);
    }
	
	/**
	 * 切换账号
	 */
    public void switchAccount() {
    	if (dialog != null) {
    		dialog.dismiss();
    	}
    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("switchAccount", "");
    }
	
	/**
	 * 充值
	 */
    public void pay(String jsonString){

    	// Missing keys leave the order id or price empty, and the request still goes on to the
    	// SDK.
    	String cpOrderId = "";
    	String price = "";
    	JSONObject json;
		try {
			json = new JSONObject(jsonString);
			String roleId = json.getString("roleId");
			String productName = json.optString("productName");
			cpOrderId = json.getString("customInfo");
			price = json.getString("amount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // Requests less than 3 seconds after the last accepted one are dropped.
        if (isValidHits() ) {
            
            if (isinit) {
				// Example: with nCount at 9 it becomes 10, then 0, so order "A" is sent as "A0";
				// the very first pay sends "A1".
				nCount++;
				nCount %= 10;
				// 充值
				out.pay(mActivity, cpOrderId + nCount,
						"http://billing.example:8004/aPurchase", price,
						"元宝", cpOrderId, gamekey);
			} else {
				// 初始化
				out.init(cpid, gameid, gamekey, mActivity.getApplicationInfo()
						.loadLabel(mActivity.getPackageManager()).toString());
			}
        }
    }
    
    public void showFloatView(){
    }
	
    public void removeFloatView() {
    }
    
	/**
	 * 退出
	 */
    public boolean exit(){

    	// True means the SDK has its own exit box and takes over quitting; false leaves the caller
    	// to close the game itself.
    	boolean bInvoked = false;
		if (hasExitBox) {
			bInvoked = true;
			// 退出游戏
			out.outQuit(mActivity);
		}
        return bInvoked;
    }
    
    
    public int getLuaFuncLoginSuccessCallback() {
        return mLuaFuncLoginSuccessCallback;
    }
    
    public void setLuaFuncLoginSuccessCallback(int mLuaFuncLoginSuccessCallback) {
        this.mLuaFuncLoginSuccessCallback = mLuaFuncLoginSuccessCallback;
    }
    
    
    /**
     * Example: with lastClickTime 5000 ms, a call at 10000 passes (5000 > 3000) and stores 10000;
     * a call at 12000 fails (2000) and leaves the stamp unchanged.
     */
    protected boolean isValidHits() {
		if (System.currentTimeMillis() - lastClickTime > 3000) {
			lastClickTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}
    
	/**
	 * Each of these lifecycle methods hands the matching activity event to the SDK and needs init
	 * to have set out first.
	 */
	public void onResume() {
		out.outOnResume(mActivity);
	}

	public void onStart() {
		out.outOnStart(mActivity);
	}

	public void onPause() {
		out.outOnPause(mActivity);
	}

	public void onStop() {
		out.outOnStop(mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		out.outActivityResult(mActivity, requestCode, resultCode, data);
	}

	public void onDestroy() {
		out.outDestroy(mActivity);
	}

	public void onNewIntent(Intent intent) {
		out.outNewIntent(mActivity, intent);
	}
	
    
	/**
	 * The SDK reports results here; each login or init result first clears the shared progress
	 * dialog.
	 */
	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {

		@Override
		public void loginback(String brand, String data, String resCode,
				String param) throws RemoteException {
			System.out.println("loginback ----> " + brand + " = " + data
					+ " = " + resCode + " = " + param);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}

			// "0" is success, "2" asks for an account switch, and any other code shows a failure
			// toast.
			if ("0".equals(resCode)) {
				mIsLogined = true;
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFuncLoginSuccessCallback, data);  //登入成功的回调
			}else if("2".equals(resCode)){
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("switchAccount", "");
			} else {
				Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void payback(String money, String cardtype, String cardnum,
				String cardpwd, String cardid, String pwd)
				throws RemoteException {
			System.out.println("payback ----> " + money + " = " + cardtype);
		}

		@Override
		public void initback(String resCode) throws RemoteException {
			System.out.println("initback ----> " + resCode);
			// On success, login starts at once, so the dialog that login opened stays up through
			// both steps.
			if ("0".equals(resCode)) {
				isinit = true;
				out.login(mActivity, "myself", gamekey);
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				System.out.println("初始化失败");
			}
		}

		@Override
		public void queryback(String money, String cardtype, String cardnum,
				String cardpwd) throws RemoteException {
			System.out.println("queryback ----> " + money + " = " + cardtype);
		}
	};
	
}
