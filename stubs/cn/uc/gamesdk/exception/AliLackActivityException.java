package cn.uc.gamesdk.exception;

/**
 * Stand-in for the UC game SDK's exception (see UCGameSdk): no activity was given.
 */
public class AliLackActivityException extends Exception {
}
