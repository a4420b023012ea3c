/*
 * Facade the game calls for platform features. It holds every registered PlatformSDKHelper plus
 * one current platform, and forwards login, payment, lifecycle and config calls to the current
 * one. A platform becomes current when added with isCurrentPlatform true or when login matches its
 * name. With no current platform, most calls become no-ops or return fixed fallbacks, and
 * doAutoUpdate uses AutoUpdateUtils directly.
 */
package com.zenmemex.myjq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.zenmemex.km.library.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformsHelper {

	private Context mContext;
	private Activity mActivity;
	private ArrayList<PlatformSDKHelper> mPlatformList;

	/**
	 * Null until a platform is marked current or matched by login. The lifecycle methods below do
	 * nothing while it is null.
	 */
	protected PlatformSDKHelper mPlatform = null;

	public PlatformsHelper(Context context, Activity activity) {
		this.mPlatformList = new ArrayList<PlatformSDKHelper>();
		this.mContext = context;
		this.mActivity = activity;
	}

	public void addPlatform(PlatformSDKHelper platformHelper) {
		this.mPlatformList.add(platformHelper);
	}

	public void addPlatform(PlatformSDKHelper platformHelper,
			boolean isCurrentPlatform) {
		this.addPlatform(platformHelper);
		if (isCurrentPlatform) {
			this.mPlatform = platformHelper;
		}
	}
	
	/**
	 * Lists the registered names in add order; for example, helpers named "a" and "b" give
	 * ["a","b"].
	 */
	public String getPlatformList() {
		JSONArray array = new JSONArray();
		for (PlatformSDKHelper platformSDKHelper : mPlatformList) {
			array.put(platformSDKHelper.getName());
		}
		return array.toString();
	}
	
	public String getAppConfig() {
		if (mPlatform != null) {
			return mPlatform.getAppConfig();
		}
		return "{\"showHealthWords\": true, \"SDK_INT\": " + Build.VERSION.SDK_INT + "}";
	}
	
	/**
	 * Unlike showToastOnUiThread, this fallback toast is created on the caller's own thread.
	 */
	public String launchAppMarket(String data) {
		if (mPlatform != null) {
			return mPlatform.launchAppMarket();
		}
		Toast.makeText(mContext, mContext.getString(R.string.platform_five_stars_null_platform), Toast.LENGTH_SHORT).show();
		return "{\"result\": \"platform null\"}";
	}
	
	public PlatformSDKHelper getCurrentPlatform() {
		return mPlatform;
	}
	
	public String getPlatformName() {
		return (mPlatform != null) ? mPlatform.getName() : mContext.getResources().getString(R.string.platform);
	}
	
	/**
	 * With no current platform the answer is RESULT_FAILURE. The base helper's own answer is an
	 * empty string.
	 */
	public String setAccountInfo(String data) {
		return (mPlatform == null) ? PlatformSDKHelper.RESULT_FAILURE : mPlatform.setAccountInfo(data);
	}
	
	/**
	 * Reads {"handler": id, "sdk": name}; for example, {"handler":5,"sdk":"demo"} makes helper
	 * "demo" current and calls its login(5). With no matching name the previous current platform
	 * stays. Invalid JSON or a missing handler leaves the handler at 0 and gives RESULT_FAILURE,
	 * as does having no current platform.
	 */
	public String login(String data) {
		int luaLoginFunc = 0;
		try {
			JSONObject args = new JSONObject(data);
			luaLoginFunc = args.getInt("handler");
			String platformName = args.getString("sdk");
			for (PlatformSDKHelper platformSDKHelper : mPlatformList) {
				if (platformSDKHelper.getName().equals(platformName)) {
					mPlatform = platformSDKHelper;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (mPlatform == null || luaLoginFunc == 0) ? PlatformSDKHelper.RESULT_FAILURE : mPlatform.login(luaLoginFunc);
	}
	
	public void pay(JSONObject data) {
		if (mPlatform != null) {
			mPlatform.doPay(data);
		}
	}
	
	public String logout(String data) {
		if (mPlatform == null) {
			return PlatformSDKHelper.RESULT_FAILURE;
		}
		mPlatform.logout();
		return PlatformSDKHelper.RESULT_SUCCESS;
	}
	
	public Boolean doExit() {
		return (mPlatform == null) ? Boolean.FALSE : mPlatform.doExit();
	}
	
	public void create() {
		if (mPlatform != null) {
			mPlatform.create();
		}
	}
	
	public void resume() {
		if (mPlatform != null) {
			mPlatform.resume();
		}
	}
	
	public void pause() {
		if (mPlatform != null) {
			mPlatform.pause();
		}
	}
	
	public void start() {
		if (mPlatform != null) {
			mPlatform.start();
		}
	}
	
	public void stop() {
		if (mPlatform != null) {
			mPlatform.stop();
		}
	}
	
	public void destroy() {
		if (mPlatform != null) {
			mPlatform.destroy();
		}
	}
	
	public void restart() {
		if (mPlatform != null) {
			mPlatform.restart();
		}
	}
	
	public void newIntent(Intent intent) {
		if (mPlatform != null) {
			mPlatform.newIntent(intent);
		}
	}
	
	/**
	 * Reports initialized when there is no current platform.
	 */
	public Boolean isInited() {
		return (mPlatform == null) ? true : mPlatform.getIsInited();
	}
	
	/**
	 * Runs the built-in downloader only when no platform is current or the current one lacks its
	 * own update check. A missing url or code reads as "", and an empty url makes startDownload
	 * return without doing anything. It always answers "{}".
	 */
	public String doAutoUpdate(String data) {
		if (mPlatform == null || !mPlatform.hasCheckUpdateCapacity()) {
			try {
				JSONObject info = new JSONObject(data);
				String url = info.optString("url");
				String code = info.optString("code");
				AutoUpdateUtils au = new AutoUpdateUtils(mContext, mActivity);
				au.startDownload(url, code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "{}";
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPlatform != null) {
			mPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public String registerEventByLuaFunction(String data) {
		return (mPlatform != null) ? mPlatform.registerEventByLuaFunction(data) : "{}";
	}
}
