/*
 * Shows its layout for two seconds, then replaces itself with SplashActivity. The pending switch
 * is cancelled while the screen is stopped and is scheduled again on return.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.RelativeLayout;

public class JordanActivity extends Activity {

	RelativeLayout re;
	private final Handler handler = new Handler();
	/**
	 * The Runnable is kept in a field so that removeCallbacks in onStop matches the exact instance
	 * that was posted.
	 */
	private Runnable next;
	private String back;
	private SharedPreferences data;
	private SharedPreferences.Editor edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jordan);
		
		// After 2000 ms this opens SplashActivity and finishes, so Back skips this screen. Leaving
		// earlier cancels it, and coming back starts the wait again.
		handler.postDelayed(next = new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(JordanActivity.this,SplashActivity.class);
				startActivity(i);
				finish();

			}
		}, 2000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Without this removal, the runnable would fire while the screen is stopped and open
		// SplashActivity from the background.
		handler.removeCallbacks(next);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This schedules the full 2000 ms again rather than the time that was left, so a screen
		// stopped after 1500 ms waits another 2000 ms.
		handler.postDelayed(next, 2000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jordan, menu);
		return true;
	}

}
