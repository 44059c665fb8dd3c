/*
 * Takes the user name, rejects it when there is no network or the name fails validation, and
 * otherwise saves it to the "name" preferences file and replaces this screen with ChatsActivity.
 * ChatsActivity reads that saved name to decide whether to send the user back here.
 */
package com.sytevel.eahala;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class LoginActivity extends FragmentActivity {

	private String back;
	RelativeLayout re;
	private static String SOAP_ACTION = "http://service.example/Marhaba/meLogin";
	private static String NAMESPACE = "http://service.example/Marhaba";
	private static String METHOD_NAME = "meLogin";
	private static String URL = "http://service.example/Webserv/Marhaba.asmx?WSDL";
	private EditText txtUsername;

	private SharedPreferences data;
	private SharedPreferences.Editor edit;

	private String myName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		txtUsername = findViewById(R.id.txtusername);
		txtUsername.setTypeface(Typeface.createFromAsset(getAssets(), "gogo.otf"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void meLogin(View v) {
		String n = txtUsername.getText().toString();
		if (isOnline()) {
			// The trimmed-empty test already covers input made only of spaces, whatever its
			// length. The two contains tests reject any name that includes either substring.
			if (n.equals("") || n.equals(" ") || n.equals("  ") || n.equals("   ") || n.equals("    ")|| n.equals("      ")|| n.equals("       ")|| n.equals("        ")|| n.equals("         ")|| n.equals("          ")|| n.equals("           ") ||
					txtUsername.getText().toString().trim().equals("")
					|| txtUsername.getText().toString().trim().equals(" ")
					|| txtUsername.getText().toString().contains("aaddmmeenn")
					|| txtUsername.getText().toString().contains("dlodlos")) {

				Tools.showCustomAlert(this, "الرجاء ادخال الاسم");

			} else if (n.length() < 4) {
				Tools.showCustomAlert(this, "اسم المستخدم قصير !");
			} else {

					data = getSharedPreferences("name", Context.MODE_PRIVATE);
					edit = data.edit();

					// The name is saved trimmed, with every \n and \r removed, under the key that
					// ChatsActivity and HelpActivity read.
					edit.putString("name", txtUsername.getText().toString().trim().replaceAll("[\n\r]", ""));

					// commit writes synchronously, so the name is in place before ChatsActivity
					// starts and reads it.
					edit.commit();

					finish();
					Intent i = new Intent(this, ChatsActivity.class);
					startActivity(i);

			}
		} else {
			Tools.showCustomAlert(this, "الانترنت غير متصل");
		}
	}

	/**
	 * This does not call finish(), so Back from SignupActivity returns to this login screen.
	 */
	public void meSignup(View v) {
		Intent i = new Intent(this, SignupActivity.class);
		startActivity(i);
	}
}
