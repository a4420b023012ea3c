package com.zenmemex.myjq.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;
import com.zenmemex.myjq.aligames.AppActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game's activity as the host does, and keeps what the engine's bridge stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Set by start(); finish() destroys it only when a test made one.
	 */
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void captureOutput() throws ReflectiveOperationException {
		// the bridge keeps its first helper for the life of the process: each test is a new process
		Field instance = LuaJavaBridgeTest.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// With the static cleared, the next getInstance() builds a new bridge around this test's
		// activity.
		instance.set(null, null);
		stdout = System.out;
		// Autoflush in UTF-8, so printed() holds every line printed so far, which the tests assert
		// on.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	@After
	public void finish() {
		System.setOut(stdout);
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Starts the activity; the SDK's events wait on the main looper. */
	protected PlatformSDKHelper start() {
		// setup() runs the whole start (create, start, resume) as the host would.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// The platform that is current once the activity is up, so tests can check its state
		// directly.
		return LuaJavaBridgeTest.getInstance().getHelper().getCurrentPlatform();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms: ten seconds at most.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// Checks once more after the loop; the caller asserts on the result.
		return condition.getAsBoolean();
	}

	protected String printed() {
		// Everything since the test began, not since the last call, so tests count matches.
		return printed.toString(StandardCharsets.UTF_8);
	}
}
