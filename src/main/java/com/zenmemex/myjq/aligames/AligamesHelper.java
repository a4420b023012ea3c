/*
 * Adapts the UC game SDK (UCGameSdk) to the PlatformSDKHelper base. The constructor checks the
 * network, starts SDK init with the launching intent's data, and registers an event receiver. The
 * receiver's handlers update shared state (mIsInited, mIsPaying, mUserId) and report login results
 * to Lua through callLuaFunction. Login, logout, pay, exit and role-data submission are passed to
 * the SDK, and their outcomes arrive later through the receiver, not through return values. Login
 * does nothing until the init-success handler has set mIsInited, and destroy unregisters the
 * receiver.
 */
package com.zenmemex.myjq.aligames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.zenmemex.myjq.utils.APNUtil;
import com.zenmemex.myjq.utils.PlatformSDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AligamesHelper extends PlatformSDKHelper {
    public static final String PlatformName = "aligames";
    /**
     * Passed to GameParamInfo when the SDK is initialized.
     */
    private static final int gameId = 806884;
    SDKEventReceiver mReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            AligamesHelper.this.mIsInited = true;
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            // An init failure re-runs the network check and init without pull-up info, so init is
            // retried each time it fails.
            AligamesHelper.this.ucNetworkAndInitUCGameSDK(null);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // Lua receives {"access_token": sid, "sdk": "aligames"} through the function stored by
            // login.
            AligamesHelper.this.mUserId = sid;
            try {
                JSONObject info = new JSONObject();
                info.put("access_token", sid);
                info.put("sdk", AligamesHelper.PlatformName);
                AligamesHelper.this.callLuaFunction(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            // A failure reaches Lua as an empty object, so the missing access_token is the only
            // sign that login failed.
            AligamesHelper.this.callLuaFunction(new JSONObject());
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // Clearing the flag lets doPay accept the next order.
            AligamesHelper.this.mIsPaying = false;
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            AligamesHelper.this.mIsPaying = false;
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // After a successful logout, the SDK login flow starts again right away.
            AligamesHelper.this.ucSdkLogin();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            AligamesHelper.this.doExitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
        }
    };

    public AligamesHelper(Context context, Activity activity, String appConfig) {
        super(context, activity, appConfig);
        this.mName = PlatformName;
        this.mForceToInit = true;
        // The intent's data string, or null, becomes the SDK's pull_up info.
        ucNetworkAndInitUCGameSDK(getPullupInfo(activity.getIntent()));
        UCGameSdk.defaultSdk().registerSDKEventReceiver(this.mReceiver);
    }

    @Override
    public String login(int loginLuaFunc) {
        // Stores the Lua handle that the receiver's login handlers call. SUCCESS is returned at
        // once, before the login outcome is known.
        this.mLuaLoginFunc = loginLuaFunc;
        ucSdkLogin();
        return RESULT_SUCCESS;
    }

    @Override
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(this.mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this.mReceiver);
        this.mReceiver = null;
    }

    @Override
    public Boolean doExit() {
        try {
            UCGameSdk.defaultSdk().exit(this.mActivity, null);
            return true;
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            return true;
        } catch (AliNotInitException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any activity result re-runs the check and init. This covers the return from the settings
        // screen that the offline dialog opens with request code 0.
        ucNetworkAndInitUCGameSDK(null);
    }

    @Override
    public String setAccountInfo(String userInfo) {
        ucSdkUpdateAccountInfo(userInfo);
        return "";
    }

    @Override
    public void doPay(JSONObject info) {
        // While a payment is in progress, further calls are dropped silently. The flag is cleared
        // on order success, on user exit, or on any exception below.
        if (!this.mIsPaying) {
            this.mOrderInfo = new com.zenmemex.myjq.utils.OrderInfo(info);
            this.mIsPaying = true;
            try {
                SDKParams sdkParams = new SDKParams();
                // getString throws if any of the upper-case keys is missing, which clears the flag
                // and skips the payment.
                sdkParams.put("callbackInfo", info.getString("CALLBACK_INFO"));
                sdkParams.put("notifyUrl", info.getString("NOTIFY_URL"));
                sdkParams.put("amount", info.getString("AMOUNT"));
                sdkParams.put("cpOrderId", info.getString("CP_ORDER_ID"));
                sdkParams.put("accountId", info.getString("ACCOUNT_ID"));
                sdkParams.put("signType", "MD5");
                sdkParams.put("sign", info.getString("SIGN"));
                System.out.println("sdkParams:" + sdkParams.toString());
                try {
                    UCGameSdk.defaultSdk().pay(this.mActivity, sdkParams);
                } catch (Exception e) {
                    this.mIsPaying = false;
                    e.printStackTrace();
                    Toast.makeText(this.mActivity, "charge failed - Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                this.mIsPaying = false;
                e.printStackTrace();
            }
        }
    }

    private void ucSdkLogin() {
        // If init has not yet succeeded, the login request is dropped. The SDK call is posted to
        // the activity's UI thread.
        if (this.mIsInited) {
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UCGameSdk.defaultSdk().login(AligamesHelper.this.mActivity, null);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void ucSdkUpdateAccountInfo(String roleInfo) {
        try {
            // Missing keys become "" through optString, which is harmless for the string fields
            // but makes parseLong fail; for example, level "35" becomes 35L.
            JSONObject info = new JSONObject(roleInfo);
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", info.optString("guid"));
            sdkParams.put("roleName", info.optString("char_name"));
            // If level or registerTime is missing or not numeric, parseLong throws
            // NumberFormatException and no role data is submitted.
            sdkParams.put("roleLevel", Long.parseLong(info.optString("level")));
            sdkParams.put("roleCTime", Long.parseLong(info.optString("registerTime")));
            sdkParams.put("zoneId", info.optString("realm"));
            sdkParams.put("zoneName", info.optString("realm_name"));
            try {
                UCGameSdk.defaultSdk().submitRoleData(this.mActivity, sdkParams);
            } catch (IllegalArgumentException | AliLackActivityException | AliNotInitException e) {
                // failures while submitting role data are ignored
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void ucNetworkAndInitUCGameSDK(String pullUpInfo) {
        // When offline, a dialog is shown and init is skipped. "设置" opens system settings, and its
        // activity result triggers a retry; "退出" ends the process.
        if (!APNUtil.isNetworkAvailable(this.mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            builder.setMessage("网络未连接,请设置网络");
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    AligamesHelper.this.mActivity.startActivityForResult(intent, 0);
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            builder.show();
            return;
        }
        ucSdkInit(pullUpInfo);
    }

    private void ucSdkInit(String pullUpInfo) {
        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setGameId(gameId);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        // May be null when the SDK is initialized from a retry or when the intent has no data.
        sdkParams.put("pullup_info", pullUpInfo);
        sdkParams.put("debugMode", false);
        try {
            UCGameSdk.defaultSdk().initSdk(this.mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private String getPullupInfo(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }
}
