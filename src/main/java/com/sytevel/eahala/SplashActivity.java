package com.sytevel.eahala;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// After 2000 ms this opens the room list, which sends a user with no name to login.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this, ChatsActivity.class);
				startActivity(i);
				finish();

			}
		}, 2000);
	}

}
