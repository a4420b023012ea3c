/*
 * Replays a script against the app: Robolectric sets up the activity with external storage
 * mounted, and then each line of the calls file that is not blank and not starting with # becomes
 * a method name plus " | "-separated arguments. These are matched by name and argument count
 * against the bridge's public methods and invoked statically. The main looper runs between calls,
 * and new toasts are printed. At the end the back key is pressed and whether the activity is
 * finishing is printed.
 */
package com.zenmemex.myjq.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, out of the default test run: runs the game's activity in Robolectric, then plays the
 * Lua calls of the file named by -Dlua.calls as the engine's bridge does, printing what comes back,
 * and ends with the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaCallsExample {
    /**
     * Toasts already printed, so that idle prints each new toast exactly once.
     */
    private int mToasts;

    @Test
    public void play() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        idle(0);
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("lua.calls", "stubs/lua-calls.txt")),
                StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A line with nothing after the name still yields one empty argument, since splitting
            // "" gives [""]; methods with no parameters therefore never match.
            String name = line.split(" ", 2)[0];
            String[] args = line.substring(name.length()).trim().split(" \\| ");
            System.out.println("lua -> " + line);
            System.out.println("  <- " + call(name, args));
            idle(0);
        }
        // lets the update's download thread finish
        idle(3000);
        activity.onBackPressed();
        idle(0);
        System.out.println("back key: the app finished = " + activity.isFinishing());
    }

    private static Object call(String name, String[] args) throws Exception {
        for (Method method : LuaJavaBridgeTest.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Only int parameters are parsed; all others get the raw string, and a
                    // non-numeric value for an int parameter throws NumberFormatException.
                    values[i] = (types[i] == int.class) ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                // The null receiver only works for static methods, and the first method that
                // matches by name and count is used, in the order getMethods returns them.
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (mToasts < ShadowToast.shownToastCount()) {
                mToasts++;
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // With millis 0 the loop runs once without sleeping; otherwise it polls every 100 ms
            // until the deadline, so idle(3000) runs about 30 rounds.
            Thread.sleep(millis > 0 ? 100 : 0);
        } while (System.currentTimeMillis() < end);
    }
}
