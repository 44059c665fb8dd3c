/*
 * Reads the stored user name and sends the user to LoginActivity when it is "0", then shows a
 * sound icon that matches a stored flag. soon flips that flag between 1 and 0 and swaps the icon
 * to match. go1 to go6 each commit a fixed choice, "0" to "5", under key "back" in the "back"
 * preferences file. The three preferences files are separate, and data is reused for whichever one
 * a method is working on.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SettingActivity extends Activity {
	/**
	 * Reassigned in each method to the preferences file it needs ("name", "sound" or "back"), so
	 * it carries no state from one call to the next.
	 */
	private SharedPreferences data;
	private SharedPreferences.Editor edit;
	private String myName;
	RelativeLayout re;
	ImageView sound;

	private String back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		data = getSharedPreferences("name", MODE_PRIVATE);
		// With no stored name the default "name" comes back, so only a stored "0" leads to the
		// login screen.
		myName = data.getString("name", "name");
		if (myName.equals("0")) {
			finish();
			Intent i = new Intent(SettingActivity.this, LoginActivity.class);
			startActivity(i);
		}
		sound = findViewById(R.id.imageView1);
		data = getSharedPreferences("sound", MODE_PRIVATE);
		// A missing value reads as 1, so sound shows as on until it has been switched off once.
		int i = data.getInt("sound", 1);
		if (i == 1) {
			sound.setImageResource(R.drawable.soundon);

		} else {
			sound.setImageResource(R.drawable.soundoff);
		}

	}

	/**
	 * Reads the flag again rather than trusting the icon: 1 (or missing) is committed as 0 with
	 * the off icon, and any other value is committed as 1 with the on icon.
	 */
	public void soon(View v) {
		data = getSharedPreferences("sound", MODE_PRIVATE);
		int i = data.getInt("sound", 1);
		if (i == 1) {
			data = getSharedPreferences("sound", MODE_PRIVATE);
			edit = data.edit();
			edit.putInt("sound", 0);
			edit.commit();
			sound.setImageResource(R.drawable.soundoff);
		} else {
			data = getSharedPreferences("sound", MODE_PRIVATE);
			edit = data.edit();
			edit.putInt("sound", 1);
			edit.commit();
			sound.setImageResource(R.drawable.soundon);
		}

	}

	/**
	 * Each goN commits its value with commit, which writes before returning; go1 stores "0" and
	 * go6 stores "5", and nothing shown here reads them back.
	 */
	public void go1(View v) {
		
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "0");
		edit.commit();
	}

	public void go2(View v) {
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "1");
		edit.commit();
	}

	public void go3(View v) {
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "2");
		edit.commit();
	}

	public void go4(View v) {
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "3");
		edit.commit();
	}
	
	public void go5(View v) {
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "4");
		edit.commit();
	}
	
	public void go6(View v) {
		data = getSharedPreferences("back", MODE_PRIVATE);
		edit = data.edit();
		edit.putString("back", "5");
		edit.commit();
	}

}
