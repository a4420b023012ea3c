/*
 * Base class for one platform SDK integration that the Lua game layer reaches through
 * PlatformsHelper. It keeps per-platform state such as init flags, account and order info, user id
 * and device token. It supplies do-nothing lifecycle and account hooks for subclasses to override,
 * and implements shared actions: opening the app market page, exiting and calling back into Lua.
 * Lua handlers are integer ids, held in mLuaLoginFunc or registered by event name, and replies go
 * out as JSON strings.
 */
package com.zenmemex.myjq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.zenmemex.km.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformSDKHelper {

	/**
	 * While false, getIsInited reports true whatever mIsInited holds.
	 */
	protected boolean mForceToInit = false;
	protected boolean mIsInited = false;
	/**
	 * Lua handler id used by the short callLuaFunction overloads. While it is 0 those calls return
	 * without doing anything.
	 */
	protected int mLuaLoginFunc = 0;
	protected Context mContext;
	protected Activity mActivity;
	protected boolean mIsPaying;
	protected AccountInfo mAccountInfo;
	protected String mDeviceToken;
	protected String mUserId;
	protected String mName;
	protected String mNickName;
	protected OrderInfo mOrderInfo;
	protected boolean mHasCheckUpdateCapacity = false;
	protected SDKListener mListener;
	/**
	 * Maps event names to Lua handler ids. registerEventByLuaFunction fills it and
	 * getFuncByEventName reads it.
	 */
	protected Map<String, Integer> events = new HashMap<String, Integer>();

	public static final String RESULT_SUCCESS = "{\"code\": \"SUCCESS\"}";
	public static final String RESULT_FAILURE = "{\"code\": \"FAILURE\"}";
	public static final String RESULT_PLATFORM_LIST = "[]";
	
	public interface SDKListener {
		public void onSDKInited();
	}

	public PlatformSDKHelper(Context context, Activity activity, String deviceToken) {
		this.mContext = context;
		this.mActivity = activity;
		this.mDeviceToken = deviceToken;
	}

	public PlatformSDKHelper(Context context, Activity activity, String deviceToken, SDKListener listener) {
		this.mContext = context;
		this.mActivity = activity;
		this.mDeviceToken = deviceToken;
		this.mListener = listener;
	}

	abstract public void destroy();

	public boolean getIsInited() {
		return mForceToInit ? mIsInited : true;
	}

	public void create() {

	}

	public void resume() {

	}

	public void pause() {

	}

	public void start() {

	}

	public void stop() {

	}

	public void restart() {

	}

	public void newIntent(Intent intent) {

	}
	
	/**
	 * The default reports failure; a subclass that supports login overrides it.
	 */
	public String login(int luaFunc) {
		return RESULT_FAILURE;
	}

	public void logout() {

	}

	public Boolean doExit() {
		return false;
	}

	public void doPay(JSONObject data) {

	}
	
	public String getName() {
		return mName;
	}
	
	public String setAccountInfo(String data) {
		return "";
	}
	
	public String getChannel() {
		return this.mContext.getResources().getString(R.string.channel);
	}
	
	/**
	 * With SDK_INT 21 this yields {"showHealthWords": true, "SDK_INT": 21}.
	 */
	public String getAppConfig() {
		return "{\"showHealthWords\": true, \"SDK_INT\": " + Build.VERSION.SDK_INT + "}";
	}
	
	/**
	 * Returns "uninstalled" with a toast when the market package named in resources isn't
	 * installed, and "packagename null" when the app's own package name is empty. Otherwise it
	 * returns "success", even when starting the activity throws, because that exception is only
	 * printed.
	 */
	public String launchAppMarket() {
		String marketPackageName = this.mContext.getString(R.string.market);
		List<PackageInfo> packages = this.mActivity.getPackageManager().getInstalledPackages(0);
		boolean isInstalled = false;
		for (PackageInfo installedPackage : packages) {
			if (marketPackageName.equals(installedPackage.packageName)) {
				isInstalled = true;
				break;
			}
		}
		if (!isInstalled) {
			this.showToastOnUiThread(this.mContext.getString(R.string.platform_five_stars_uninstall));
			return "{\"result\": \"uninstalled\"}";
		}
		String packageName = this.mContext.getPackageName();
		try {
			if (TextUtils.isEmpty(packageName)) {
				this.showToastOnUiThread(this.mContext.getString(R.string.platform_five_stars_packagename));
				return "{\"result\": \"packagename null\"}";
			}
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPackageName)) {
				intent.setPackage(marketPackageName);
			}
			// NEW_TASK lets the intent start from a context that may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{\"result\": \"success\"}";
	}
	
	public boolean hasCheckUpdateCapacity() {
		return mHasCheckUpdateCapacity;
	}
	
	/**
	 * Finishes the activity and then kills this process, so later code in the caller does not run.
	 */
	public void doExitApp() {
		this.mActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	protected void callLuaFunction(JSONObject data) {
		this.callLuaFunction(mLuaLoginFunc, data, false);
	}
	
	protected void callLuaFunction(JSONObject data, boolean needEscape) {
		this.callLuaFunction(mLuaLoginFunc, data, needEscape);
	}
	
	/**
	 * Does nothing for null data or handler 0. It adds the channel to the caller's own data
	 * object. needEscape strips every backslash from the serialized text; for example, "a\/b"
	 * becomes "a/b". A null user id or device token is sent as an empty string.
	 */
	protected void callLuaFunction(int handler, JSONObject data, boolean needEscape) {
		if (data == null || handler == 0) {
			return;
		}
		try {
			data.put("channel", this.getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = data.toString();
		if (needEscape) {
			str = str.replaceAll("\\\\", "");
		}
		LuaJavaBridgeTest.callbackLuaHandler(
				handler,
				(mUserId == null) ? "" : mUserId,
				(mDeviceToken == null) ? "" : mDeviceToken,
				str);
	}
	
	/**
	 * Returns 0 for an unregistered event, and callers treat 0 as no handler.
	 */
	protected int getFuncByEventName(String event) {
		if (this.events.containsKey(event)) {
			return this.events.get(event);
		}
		return 0;
	}
	
	/**
	 * Calls the registered Lua function synchronously and returns its string, or "{}" when the
	 * event has no handler.
	 */
	protected String callLuaFunctionReturnString(String event, JSONObject data) {
		int handler = this.getFuncByEventName(event);
		if (handler > 0) {
			return Cocos2dxLuaJavaBridge.callLuaFunctionByIdReturnString(handler, data.toString());
		}
		return "{}";
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Toasts need the UI thread, so showing one is posted there from whatever thread calls this.
	 */
	protected void showToastOnUiThread(final String text) {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Expects {"event": name, "handler": id}. Only a positive handler is stored, and a repeated
	 * event name replaces the earlier id. It always returns "{}", also on parse errors.
	 */
	public String registerEventByLuaFunction(String data) {
		try {
			JSONObject args = new JSONObject(data);
			int handler = args.optInt("handler", 0);
			if (args.has("event") && handler > 0) {
				this.events.put(args.optString("event"), handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "{}";
	}
}
