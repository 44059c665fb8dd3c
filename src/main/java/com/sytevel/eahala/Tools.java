package com.sytevel.eahala;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Tools {

	/**
	 * The context must be a FragmentActivity, or the cast throws ClassCastException. The message
	 * goes in the dialog's arguments under "text".
	 */
	public static void showCustomAlert(Context context, String noes) {
		DialogFragment dialogFragment = new DialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", noes);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(((FragmentActivity) context)
				.getSupportFragmentManager(), "dialog");
	}

	/**
	 * Uses prefs file "data", separate from the "name", "sound" and "back" files. commit() writes
	 * synchronously.
	 */
	public static void setShared(Context context, String name, String value) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"data", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Returns defult when name has never been set.
	 */
	public static String getShared(Context context, String name, String defult) {

		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"data", context.MODE_PRIVATE);
		return sharedpreferences.getString(name, defult);

	}

}
