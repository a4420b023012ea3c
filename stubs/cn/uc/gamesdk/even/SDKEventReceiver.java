package cn.uc.gamesdk.even;

/**
 * Stand-in for the UC game SDK's event receiver (see UCGameSdk): its subclasses mark their event
 * methods with {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
