package cn.uc.gamesdk.param;

import java.util.HashMap;

/**
 * Stand-in for the UC game SDK's parameters (see UCGameSdk): named values, printable.
 */
public class SDKParams extends HashMap<String, Object> {
}
