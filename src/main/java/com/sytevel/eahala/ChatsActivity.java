/*
 * Shows the list of chat rooms and opens the one the user taps, sometimes after an interstitial
 * ad. Each goN handler has a fixed room id and name: if an interstitial is loaded, it stores them
 * in chatid and nameofchat and shows the ad, and the ad's close callback loads the next ad and
 * calls openChat; otherwise it starts ChatActivity straight away with the same extras. Both
 * onCreate and onResume check for a saved user name and send the user to LoginActivity when there
 * is none. The remaining handlers open the help, profile, settings and store screens.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ChatsActivity extends Activity {

	private String back;
	InterstitialAd mInterstitialAd;
	private SharedPreferences data;
	private SharedPreferences.Editor edit;
	private String myName;
	/**
	 * The room picked while an interstitial is on screen. openChat reads these after the
	 * ad closes, so they must be set before show().
	 */
	int chatid = 0;
	String nameofchat = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chats);

		viewFlipper = this.findViewById(R.id.viewFlipper1);
		viewFlipper2 = this.findViewById(R.id.viewFlipper2);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Closing the ad does two things in order: it starts loading the next ad, so a later tap
		// can find isLoaded true again, and then it opens the room held in chatid and nameofchat.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				openChat();

			}
		});

		// This is the first load; until it completes, isLoaded returns false and every goN opens
		// its room directly with no ad.
		requestNewInterstitial();

		data = getSharedPreferences("name", Context.MODE_PRIVATE);
		// "0" marks that no name is saved; LoginActivity.meLogin writes the user's name to the
		// same preferences file under the same key.
		myName = data.getString("name", "0");

		if (myName.equals("0")) {
			// finish() comes before startActivity so that Back from the login screen does not
			// return to this list; the rest of onCreate still runs after the check.
			finish();
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}

	}

	/**
	 * Opens the room stored in chatid and nameofchat. It is only reached through onAdClosed.
	 */
	public void openChat() {
		Intent i = new Intent(this, ChatActivity.class);
		i.putExtra("chatid", chatid);
		i.putExtra("nameofchat", nameofchat);
		startActivity(i);

	}

	/**
	 * Each call builds a fresh request, because an InterstitialAd has to be loaded again after
	 * each time it is shown; the ad listener calls this after every close.
	 */
	private  void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	            .build();

	    mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This repeats the onCreate check each time the activity comes to the front, so a name
		// that was removed while this screen was in the background sends the user to login.
		data = getSharedPreferences("name", Context.MODE_PRIVATE);
		myName = data.getString("name", "0");

		if (myName.equals("0")) {
			finish();
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chats, menu);
		return true;
	}

	ViewFlipper viewFlipper;
	ViewFlipper viewFlipper2;

	/**
	 * Trace for go1: with an ad loaded, chatid becomes 15 and the name is set, then show() runs,
	 * and on close openChat sends 15; with no ad loaded, 15 and the same name go directly into the
	 * intent.
	 */
	public void go1(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 15;
				nameofchat= "كل العرب";
		     	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 15);
				i.putExtra("nameofchat", "كل العرب");
				startActivity(i);
		    }
		}
	}

	public void go2(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 16;
				nameofchat= "اليمن";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 16);
				i.putExtra("nameofchat", "اليمن");
				startActivity(i);
		    }
		}
	}

	public void go3(View v) {

		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 17;
				nameofchat= "الاردن";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 17);
				i.putExtra("nameofchat", "الاردن");
				startActivity(i);
		    }
		}
	}

	public void go4(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 18;
				nameofchat= "السعودية";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 18);
				i.putExtra("nameofchat", "السعودية");
				startActivity(i);
		    }
		}
	}

	public void go5(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 19;
				nameofchat= "سوريا";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 19);
				i.putExtra("nameofchat", "سوريا");
				startActivity(i);
		    }
		}
	}

	public void go6(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 20;
				nameofchat= "تونس";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 20);
				i.putExtra("nameofchat", "تونس");
				startActivity(i);
		    }
		}
	}

	public void go7(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 21;
				nameofchat= "فلسطين";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 21);
				i.putExtra("nameofchat", "فلسطين");
				startActivity(i);
		    }
		}
	}

	public void go8(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 22;
				nameofchat= "مصر";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 22);
				i.putExtra("nameofchat", "مصر");
				startActivity(i);
		    }
		}
	}

	public void go9(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 23;
				nameofchat= "العراق";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 23);
				i.putExtra("nameofchat", "العراق");
				startActivity(i);
		    }
		}
	}

	public void go10(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 24;
				nameofchat= "الجزائر";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 24);
				i.putExtra("nameofchat", "الجزائر");
				startActivity(i);
		    }
		}
	}

	public void go11(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 25;
				nameofchat= "لبنان";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 25);
				i.putExtra("nameofchat", "لبنان");
				startActivity(i);
		    }
		}
	}
	
	
	/**
	 * This is the last handler, and the ids run 15 to 26 across go1 to go12. Each handler writes
	 * its id and name twice, once in the fields and once in the direct intent, so both copies must
	 * be changed together.
	 */
	public void go12(View v) {
		if (mInterstitialAd != null) {
		    if (mInterstitialAd.isLoaded()) {
		        chatid = 26;
				nameofchat= "الكويت";
		    	mInterstitialAd.show();
		    } else {
		        Intent i = new Intent(this, ChatActivity.class);
				i.putExtra("chatid", 26);
				i.putExtra("nameofchat", "الكويت");
				startActivity(i);
		    }
		}
	}

	/**
	 * meHelp and meProfile finish this screen before they open the next one, so Back does not
	 * return to the room list; meSetting leaves this screen on the back stack.
	 */
	public void meHelp(View v) {
		finish();
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
	}

	public void meProfile(View v) {
		finish();
		Intent i = new Intent(this, ProfileActivity.class);
		startActivity(i);
	}

	public void meSetting(View v) {
		Intent i = new Intent(this, SettingActivity.class);
		startActivity(i);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// The result is true when the active network is connected or connecting; when there is no
		// active network, getActiveNetworkInfo returns null and the result is false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void openUrl(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.spider.knowthehashara"));
		startActivity(browserIntent);
	}

	@Override
	protected void onDestroy() {
	super.onDestroy();
	}
}
