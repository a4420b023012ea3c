package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's Lua bridge, which is not rebuilt here: it has only the
 * members that this code calls, and prints each call that a Lua function would receive.
 */
public class Cocos2dxLuaJavaBridge {

    /**
     * Only prints and returns 0; Cocos2d-x calls the Lua function natively.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int callLuaFunctionWith3String(int luaFunctionId, String value1, String value2, String value3) {
        System.out.println("lua function " + luaFunctionId + " <- " + value1 + ", " + value2 + ", " + value3);
        return 0;
    }

    public static String callLuaFunctionByIdReturnString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + " <- " + value);
        return "{}";
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        System.out.println("lua function " + luaFunctionId + " released");
        return 0;
    }
}
