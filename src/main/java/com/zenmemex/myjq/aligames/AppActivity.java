/*
 * Reads the server addresses from resources, builds the Platforms object with one SDK helper
 * added, hands it to the Lua bridge, and then calls its create(). Each lifecycle callback the
 * activity overrides, plus new intents, activity results and the back key, is passed on to that
 * same Platforms object, which onCreate assigns before any of them can run.
 */
package com.zenmemex.myjq.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.zenmemex.myjq.utils.AppUtils;

/**
 * The game's activity: joins the aligames platform to the Lua bridge and forwards its lifecycle to
 * the platforms.
 */
public class AppActivity extends Activity {
    private Platforms mPlatforms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any Lua call to getRemoteServerUrl, because until then AppUtils
        // has an empty array and answers "".
        AppUtils.setServerUrls(getResources().getStringArray(R.array.serverUrl));
        mPlatforms = new Platforms(this, this);
        mPlatforms.addPlatform(new AligamesHelper(this, this, null), true);
        // The bridge is handed the Platforms before create() runs, so Lua calls made from then on
        // reach the helper added above.
        LuaJavaBridgeTest.getInstance().init(mPlatforms);
        mPlatforms.create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPlatforms.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlatforms.resume();
    }

    @Override
    protected void onPause() {
        mPlatforms.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPlatforms.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPlatforms.restart();
    }

    @Override
    protected void onDestroy() {
        mPlatforms.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPlatforms.newIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPlatforms.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK's exit finishes the app once it is confirmed.
        if (!mPlatforms.doExit()) {
            // doExit answering false means no SDK exit flow took over, so the activity closes
            // itself; JobsTest expects the finish to come only after the main looper has run.
            finish();
        }
    }
}
