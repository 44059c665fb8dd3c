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
	private String back;
	private SharedPreferences data;
	private SharedPreferences.Editor edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jordan);
		
		// After 2000 ms this opens SplashActivity and finishes, so Back skips this screen. The
		// callback is never removed, so it fires even if the user left earlier.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(JordanActivity.this,SplashActivity.class);
				startActivity(i);
				finish();

			}
		}, 2000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jordan, menu);
		return true;
	}

}
