/*
 * Help screen that shows the saved user name and offers five colour choices, each stored under the
 * "nametag" preference. The choices stay locked while the "istake" flag is "no". faceopen opens
 * the page in the Facebook app or in a browser and sets that flag to "yes", which unlocks the
 * colour buttons from then on.
 */
package com.sytevel.eahala;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class HelpActivity extends FragmentActivity {

	TextView textname;
	TextView title;
	TextView changefontcolor;

	private SharedPreferences data;
	private SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		textname = findViewById(R.id.textname);

		title = findViewById(R.id.title);
		changefontcolor = findViewById(R.id.changefontcolor);

		textname.setTypeface(Typeface.createFromAsset(getAssets(), "gogo.otf"));
		title.setTypeface(Typeface.createFromAsset(getAssets(), "gogo.otf"));
		changefontcolor.setTypeface(Typeface.createFromAsset(getAssets(),
				"gogo.otf"));

		data = getSharedPreferences("name", Context.MODE_PRIVATE);

		// When no name has been saved this shows the literal "name"; ChatsActivity uses "0" as its
		// default for the same key instead.
		textname.setText(data.getString("name", "name"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	public void meBack(View v) {
		finish();
	}

	public void soon(View v) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://www.facebook.com/Example.Team"));
		startActivity(myIntent);
	}

	/**
	 * Trace: while istake is "no", only the alert is shown and nametag is left as it was; any
	 * other value stores this button's tag. color1 to color5 differ only in the value they write,
	 * so the last button tapped wins.
	 */
	public void color1(View view) {
		String liked = Tools.getShared(this, "istake", "no");
		if (liked.equals("no")) {

			Tools.showCustomAlert(this,
					"حتى تستطيع تغيير اللون يجب عليك اولا الاعجاب بصفحتنا على الفيسبوك");
		} else {
			Tools.setShared(this, "nametag", "namewtag2");
			Tools.showCustomAlert(this, "تم تغيير اللون");
		}
	}

	public void color2(View view) {
		String liked = Tools.getShared(this, "istake", "no");
		if (liked.equals("no")) {

			Tools.showCustomAlert(this,
					"حتى تستطيع تغيير اللون يجب عليك اولا الاعجاب بصفحتنا على الفيسبوك");
		} else {
			Tools.setShared(this, "nametag", "nameqtag");
			Tools.showCustomAlert(this, "تم تغيير اللون");
		}
	}

	public void color3(View view) {
		String liked = Tools.getShared(this, "istake", "no");
		if (liked.equals("no")) {

			Tools.showCustomAlert(this,
					"حتى تستطيع تغيير اللون يجب عليك اولا الاعجاب بصفحتنا على الفيسبوك");
		} else {
			Tools.setShared(this, "nametag", "nameetag3");
			Tools.showCustomAlert(this, "تم تغيير اللون");
		}
	}

	public void color4(View view) {
		String liked = Tools.getShared(this, "istake", "no");
		if (liked.equals("no")) {

			Tools.showCustomAlert(this,
					"حتى تستطيع تغيير اللون يجب عليك اولا الاعجاب بصفحتنا على الفيسبوك");
		} else {
			Tools.setShared(this, "nametag", "namertag4");
			Tools.showCustomAlert(this, "تم تغيير اللون");
		}
	}

	public void color5(View view) {
		String liked = Tools.getShared(this, "istake", "no");
		if (liked.equals("no")) {

			Tools.showCustomAlert(this,
					"حتى تستطيع تغيير اللون يجب عليك اولا الاعجاب بصفحتنا على الفيسبوك");
		} else {
			Tools.setShared(this, "nametag", "namettag5");
			Tools.showCustomAlert(this, "تم تغيير اللون");
		}
	}

	public static String FACEBOOK_URL = "https://www.facebook.com/Example.Owner.Page";
	public static String FACEBOOK_PAGE_ID = "Example.Owner.Page";

	/**
	 * The flag is set right after the view intent is started, without waiting for anything on the
	 * page, so launching the link is enough to unlock the colours.
	 */
	public void faceopen(View view) {
		Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		String facebookUrl = getFacebookPageURL(this);
		facebookIntent.setData(Uri.parse(facebookUrl));
		startActivity(facebookIntent);
		Tools.setShared(this, "istake", "yes");
	}

	/**
	 * Trace: if the Facebook app is installed with versionCode 3002850 or higher, this returns the
	 * facewebmodal form that wraps FACEBOOK_URL; with a lower versionCode it returns the page-id
	 * form; if the app is not installed, NameNotFoundException is thrown and the plain web address
	 * is returned.
	 */
	public String getFacebookPageURL(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo(
					"com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { // newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { // older versions of fb app
				return "fb://page/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL; // normal web url
		}
	}

	// Method to get proper facebook Intent
	public static Intent getOpenFacebookIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/Example.Owner.Page"));
	}

}
