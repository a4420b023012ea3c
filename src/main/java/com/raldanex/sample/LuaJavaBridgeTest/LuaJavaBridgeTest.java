/*
 * Exposes static entry points that Lua scripts call through the Cocos2d-x Lua-Java bridge, each
 * taking and returning a String. Most forward to the PlatformsHelper held by a lazily created
 * singleton. init must give that singleton a helper before any forwarding method runs, because
 * getHelper returns null until then and the calls would throw NullPointerException. callbackLua
 * and callbackLuaHandler work the other way, invoking Lua function handles from Java.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import com.zenmemex.myjq.utils.AppUtils;
import com.zenmemex.myjq.utils.PlatformsHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridgeTest {

    private static LuaJavaBridgeTest mInstance;

    private PlatformsHelper mHelper;

    /**
     * Creates the instance on the first call; later calls return the same object, so the helper
     * set by init is shared by every static entry point.
     */
    public static LuaJavaBridgeTest getInstance() {
        if(mInstance == null) {
            mInstance = new LuaJavaBridgeTest();
        }
        return mInstance;
    }

    public static String getAppConfig(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().getAppConfig();
    }

    public static String registerEventByLuaFunction(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().registerEventByLuaFunction(args);
    }

    public static String getLoginSdkList(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().getPlatformList();
    }

    public static String invokePlatformLogin(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().login(args);
    }

    public static String invokePlatformLogout(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().logout(args);
    }

    /**
     * Ignores args and never reaches the helper; Lua always receives an empty JSON object.
     */
    public static String invokePlatformShare(String args) {
        return "{}";
    }

    public static String invokeAutoUpdate(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().doAutoUpdate(args);
    }

    /**
     * If args is not valid JSON or lacks "orderid", the JSONException is caught before pay runs,
     * so "{}" comes back. For orderid "A1" the result is {"errono":0,"orderId":"A1"}, with the key
     * spelled as it stands here.
     */
    public static String invokePlatformPayMethod(String args){
        JSONObject ret = new JSONObject();
        try {
            JSONObject data = new JSONObject(args);
            String orderId = data.getString("orderid");
            LuaJavaBridgeTest.getInstance().getHelper().pay(data);
            ret.put("errono", 0);
            ret.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static String checkSdkInited(String args) {
        boolean isInited = LuaJavaBridgeTest.getInstance().getHelper().isInited();
        // Built by string concatenation, for example {"inited": true}.
        return "{\"inited\": " + String.valueOf(isInited) +  "}";
    }

    public static String getRemoteServerUrl(String args) {
        return AppUtils.getRemoteServerUrl();
    }

    public static String getClientPlatform(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().getPlatformName();
    }

    public static String setAccountInfo(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().setAccountInfo(args);
    }

    public static String launchAppMarket(String args) {
        return LuaJavaBridgeTest.getInstance().getHelper().launchAppMarket(args);
    }
    /**
     * tipInfo is not used; Lua always receives "success". The handle is then released, so a
     * function passed here can be called only once.
     */
    public static void callbackLua(String tipInfo, int luaFunc) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "success");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
    /**
     * The handle is not released here, so the same Lua handler can be called again later.
     */
    public static void callbackLuaHandler(int luaFuncHandler, String playerId, String deviceToken, String result) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWith3String(luaFuncHandler, playerId, deviceToken, result);
    }

    /**
     * Keeps the first non-null helper; later calls do not replace it.
     */
    public void init(PlatformsHelper helper) {
        if(mHelper == null) {
            mHelper = helper;
        }
    }

    public PlatformsHelper getHelper() {
        return mHelper;
    }
}
