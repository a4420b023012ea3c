package cn.uc.gamesdk.exception;

/**
 * Stand-in for the UC game SDK's exception (see UCGameSdk): the SDK is not initialised.
 */
public class AliNotInitException extends Exception {
}
