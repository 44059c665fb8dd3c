/*
 * Shows the name stored under "name", or the literal "name" when none is stored, in the gogo.otf
 * font loaded from assets.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the stored name.
 */
public class ProfileActivity extends Activity {

	TextView textname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		textname = findViewById(R.id.textname);
		textname.setTypeface(Typeface.createFromAsset(getAssets(), "gogo.otf"));
		textname.setText(getSharedPreferences("name", Context.MODE_PRIVATE).getString("name", "name"));
	}

}
