/*
 * Imitates the SDK's singleton with in-memory state: initSdk marks it initialised, and the other
 * calls need an activity and prior init, then answer by posting an event number to the main
 * looper, where every registered receiver's methods annotated with that number are invoked
 * reflectively. Login yields a random sid, pay always reports the user exiting, and role data is
 * only printed.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It has only
 * the members that this code calls and answers as the real one does: by events to the registered
 * receivers' {@link Subscribe} methods, posted to the main looper. Billing always answers unpaid.
 */
public class UCGameSdk {
    private static final int INIT_SUCC = 1;
    private static final int LOGIN_SUCC = 4;
    private static final int PAY_USER_EXIT = 8;
    private static final int LOGOUT_SUCC = 13;
    private static final int EXIT = 15;

    private static UCGameSdk sInstance;

    private final List<SDKEventReceiver> mReceivers = new ArrayList<SDKEventReceiver>();
    private boolean mInited;

    public static synchronized UCGameSdk defaultSdk() {
        if (sInstance == null) {
            sInstance = new UCGameSdk();
        }
        return sInstance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        mInited = true;
        post(INIT_SUCC);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(LOGIN_SUCC, "sid_" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(LOGOUT_SUCC);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(EXIT, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(PAY_USER_EXIT, new OrderInfo());
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        System.out.println("uc sdk role data: " + params);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!mInited) {
            throw new AliNotInitException();
        }
    }

    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(mReceivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, args);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
