/*
 * Holds the custom permission name defined for this application package.
 */
package com.zenmemex.myjq.aligames;

public final class Manifest {

    public static final class permission {
        public static final String gamecenter = "getui.permission.GetuiService.com.zenmemex.myjq.aligames.gamecenter";
    }
}
