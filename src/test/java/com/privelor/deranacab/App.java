package com.privelor.deranacab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Starts the app as its launcher does and follows the screens it opens; runs the server stand-in
class App {

	static final File LOGIN = new File("sdcard/TaxiService/Login.txt");
	static Process server;

	/**
	 * Asking for the state already in place does nothing, so each test's setUp can call
	 * server(true) every time.
	 */
	static void server(boolean up) throws Exception {
		if (server != null && !up) {
			server.destroy();
			server.waitFor();
			server = null;
		}
		if (server == null && up) {
			server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/TaxiServer.java").inheritIO().start();
			// Kills the process if the test JVM exits without calling server(false).
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			waitFor(() -> {
				try (Socket socket = new Socket("127.0.0.1", 80)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// the screen that an activity opened last
	static <T extends Activity> T next(Activity from) throws Exception {
		// Takes the intent off the queue, so a following call sees the screen opened after it.
		// opened also takes it, while started only peeks.
		return start(shadowOf(from).getNextStartedActivity());
	}

	static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
	}

	static boolean started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity() != null;
	}

	static <T extends Activity> T launch() throws Exception {
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.privelor.deranacab"));
	}

	// the booking form of a saved login, from the app's start
	static MainActivity booking() throws Exception {
		LOGIN.getParentFile().mkdirs();
		PrintWriter writer = new PrintWriter(LOGIN);
		writer.print("nimal");
		writer.close();
		// With a saved name, Login opens MainActivity without showing its form, so the next
		// started screen is the booking form.
		return next(launch());
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 400 times at 25 ms, about 10 seconds; the assert then fails the test if
		// the condition still does not hold.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
