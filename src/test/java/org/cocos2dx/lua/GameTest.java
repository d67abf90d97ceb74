/*
 * Base for the Robolectric tests. It captures each test's standard output so that assertions can
 * search what Lua and the SDK were sent, then echoes it to the real output afterwards.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts GameActivity as Android does and keeps what the stand-ins print (what Lua and the SDK
 * received). Each test class runs in its own JVM, since the app keeps its state in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void capturePrinted() {
		stdout = System.out;
		// Autoflush makes each println reach the buffer at once, so printed() sees a line right
		// after the call that printed it.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void showPrinted() {
		System.setOut(stdout);
		System.out.print(printed());
	}

	protected String printed() {
		return printed.toString();
	}

	protected static GameActivity start() {
		// setup() drives create, start and resume, so ASDKUtils is initialised and the Handler is
		// handed to JniHelper before this returns.
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Runs what was posted to the UI thread, as the Handler's looper would. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
