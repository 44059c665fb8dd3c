package com.sytevel.eahala;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	private final Handler handler = new Handler();
	private Runnable next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// After 2000 ms this opens the room list, which sends a user with no name to login.
		// Leaving earlier cancels it, and coming back starts the wait again.
		handler.postDelayed(next = new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this, ChatsActivity.class);
				startActivity(i);
				finish();

			}
		}, 2000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(next);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(next, 2000);
	}

}
