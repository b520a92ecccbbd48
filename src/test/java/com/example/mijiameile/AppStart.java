/*
 * Boots the app to capture its first screen. It starts a StubServer and publishes the server's
 * base address in the mjml.server system property. It then builds the launcher activity named by
 * the manifest's launch intent and drains the main looper. Finally it renders the window's decor
 * view into a PNG and prints every visible non-empty text. The property is set before the activity
 * is built, so it is already in place when the activity starts.
 */
package com.example.mijiameile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mijiameile.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part and no more. Starts the backend stand-in, points mjml.server at it,
 * launches the manifest's launcher activity under Robolectric, saves a screenshot to target/start.png
 * and prints the texts on screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		System.setProperty("mjml.server", server.start());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Class.forName on the component's class name starts whatever the manifest marks as
		// launcher; setup() takes it through create, start and resume and makes it visible.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Idling the main looper runs queued posts, so the screenshot shows laid-out content.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; the NATIVE graphics mode makes drawing produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getSimpleName() + " against " + server.base()
				+ "; screenshot: target/start.png");
		printTexts(root);
		server.stop();
	}

	private static void printTexts(View view) {
		// isShown skips texts inside hidden parents, and the recursion visits children depth-first
		// in layout order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
