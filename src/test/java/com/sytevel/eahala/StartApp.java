package com.sytevel.eahala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import marhaba.MarhabaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as the host: `mvn -B test -Dtest=StartApp`. It runs the
 * service stand-in, points the HTTP proxy at it, launches JordanActivity, and prints the screen
 * that waits for the user, with a picture in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Starts the service stand-in on a free port and points the app's HTTP proxy at it. */
	static void serve() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(MarhabaService.start(0).getAddress().getPort()));
	}

	/**
	 * Does what the system does: launches JordanActivity, lets its time pass and starts each
	 * activity that the app asks for in turn, until a screen waits for the user.
	 */
	static Activity launch() throws Exception {
		Activity screen = Robolectric.buildActivity(JordanActivity.class).setup().get();
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				return screen;
			}
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception {
		serve();
		Activity screen = launch();
		System.out.println("Screen waiting for the user: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
