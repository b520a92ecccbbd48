/*
 * Shared setup for Robolectric app tests. Each test gets its own StubServer, whose address is
 * published in the mjml.server property before the test and cleared after it. Helpers seed a login
 * into the default SharedPreferences from the server's users table. Other helpers drive the main
 * looper while polling for a condition or toast, read and type into views, tap ActionSheetDialog
 * rows and fetch the next started activity.
 */
package com.example.mijiameile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh backend stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		System.setProperty("mjml.server", server.start());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("mjml.server");
	}

	/** Saves what a login saves for the user with this phone (phone, password, type, id...). */
	protected JSONObject loggedInAs(String phone) {
		JSONObject user = server.find("users", "phone", phone);
		android.content.SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		// Every field of the user row is stored as a string under its own key, in the same default
		// store that PreferenceUtils.getPrefString reads.
		for (String key : user.keySet()) {
			editor.putString(key, user.getString(key));
		}
		editor.commit();
		return user;
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first lets posted callbacks, and replies delivered to the main thread, run
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop; listing the server's recorded requests shows
				// what the app actually sent.
				fail("condition not met within 10 s; requests: " + server.requests);
			}
			try {
				// The short sleep gives work off the main thread time to finish between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until a toast with this text is shown. */
	protected void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps item index (from 0) of the ActionSheetDialog shown last. */
	protected static void sheetItem(int index) {
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(index).performClick();
	}

	/** The activity that this one started last. */
	protected Intent started(Activity activity) {
		// Each call removes the returned intent from Robolectric's queue, so successive calls step
		// through the started activities in order.
		return shadowOf(activity).getNextStartedActivity();
	}
}
