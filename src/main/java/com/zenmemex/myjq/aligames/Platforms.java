/*
 * Platform helper for this build; it overrides only the login SDK list, which it returns as a
 * fixed JSON map naming aligames.
 */
package com.zenmemex.myjq.aligames;

import android.app.Activity;
import android.content.Context;

import com.zenmemex.myjq.utils.PlatformsHelper;

public class Platforms extends PlatformsHelper {
    public Platforms(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public String getPlatformList() {
        return "{\"auto\": \"aligames\"}";
    }
}
