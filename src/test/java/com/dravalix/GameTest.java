/*
 * Base for the Robolectric tests. Each test's standard error goes to an in-memory buffer and is
 * put back afterwards. Helpers start the qinji activity, run pending main-looper work, gather the
 * UCGameSDK log and poll for a result.
 */
package com.dravalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Reads the lines that the native library stand-in writes to standard error. */
public abstract class GameTest {
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream oldErr;

	@Before
	public void captureNativeCalls() {
		oldErr = System.err;
		// Autoflush makes each printed line visible in the buffer at once, which the polling tests
		// rely on.
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restoreErr() {
		System.setErr(oldErr);
	}

	protected String nativeCalls() {
		synchronized (err) {
			return err.toString();
		}
	}

	protected ActivityController<qinji> start() {
		return Robolectric.buildActivity(qinji.class).setup();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String sdkLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	/** Waits up to 5 s for part to show in what source gives. */
	protected static boolean await(Supplier<String> source, String part) throws InterruptedException {
		// 100 tries 50 ms apart give the 5 s. The check after the loop decides the result once the
		// last sleep is over.
		for (int i = 0; i < 100 && !source.get().contains(part); i++) {
			Thread.sleep(50);
		}
		return source.get().contains(part);
	}
}
