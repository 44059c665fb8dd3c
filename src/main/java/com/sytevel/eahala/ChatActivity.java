/*
 * Shows one chat room and keeps it current by polling. While the activity is resumed, fetch runs
 * on the main handler every 2000 ms. Each run starts a thread that asks the service for the room's
 * lines after the count already shown, then hands the reply back to the UI thread for show. show
 * appends each line with a coloured name, advances shown and may play a beep. meSend posts the
 * typed text on its own thread and does not display it; the text appears only when a later poll
 * returns it. onResume starts the polling and onPause stops it.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A chat room: ChatsActivity opens it with "chatid" and "nameofchat". While it is on screen it
 * asks the service every 2000 ms for the messages after those shown.
 */
public class ChatActivity extends Activity {

	private static String NAMESPACE = "http://service.example/Marhaba";
	private static String URL = "http://service.example/Webserv/Marhaba.asmx?WSDL";
	private static String SEND_METHOD = "meSend";
	private static String SEND_ACTION = NAMESPACE + "/" + SEND_METHOD;
	private static String GET_METHOD = "meGet";
	private static String GET_ACTION = NAMESPACE + "/" + GET_METHOD;

	/**
	 * Read by the worker threads and sent as the room id in both service calls.
	 */
	private int chatid;
	/**
	 * Count of lines received from the service so far. It is written only on the UI thread by
	 * show, and each poll uses it as "from".
	 */
	private int shown = 0;
	private TextView messages;
	private EditText txtMessage;
	private final Handler handler = new Handler();
	private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION,
			ToneGenerator.MAX_VOLUME);

	private final Runnable fetch = new Runnable() {
		@Override
		public void run() {
			// Taken before the thread starts, so the reply is tied to the count it asked from. If
			// another reply has been shown in the meantime, shown no longer equals from.
			final int from = shown;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String reply = Tools.callService(URL, GET_ACTION, NAMESPACE, GET_METHOD,
							"chatid", String.valueOf(chatid), "from", String.valueOf(from));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A failed call changes nothing, and a reply that an earlier one
							// already showed is dropped.
							if (reply != null && !reply.equals("") && from == shown) {
								show(reply);
							}
						}
					});
				}
			}).start();
			// Posted without waiting for the reply, which keeps a fixed 2000 ms pace. A slow call
			// can therefore overlap the next one, and the from check handles that.
			handler.postDelayed(this, 2000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// With no "chatid" extra, room 0 is used.
		chatid = getIntent().getIntExtra("chatid", 0);
		((TextView) findViewById(R.id.nameofchat)).setText(getIntent().getStringExtra("nameofchat"));
		messages = findViewById(R.id.messages);
		txtMessage = findViewById(R.id.txtmessage);

		// SettingActivity's go1..go6 store "0".."5" under "back".
		String back = getSharedPreferences("back", Context.MODE_PRIVATE).getString("back", "0");
		// Resolves the colour back0 to back5 by name from the stored value.
		findViewById(R.id.chatroot).setBackgroundResource(
				getResources().getIdentifier("back" + back, "color", getPackageName()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(fetch);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(fetch);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tone.release();
	}

	/**
	 * Each line of the reply is name, tag and message, split by tabs. The name takes the colour
	 * named after its tag.
	 */
	private void show(String reply) {
		for (String line : reply.split("\n")) {
			// The limit of 3 keeps any tabs inside the message in parts[2].
			String[] parts = line.split("\t", 3);
			// Gives 0 when no colour resource has this name, for example an empty tag, and the
			// next line then falls back to notag.
			int color = getResources().getIdentifier(parts[1], "color", getPackageName());
			SpannableString name = new SpannableString(parts[0]);
			name.setSpan(new ForegroundColorSpan(getResources().getColor(color == 0 ? R.color.notag : color)),
					0, name.length(), 0);
			messages.append(name);
			messages.append(": " + parts[2] + "\n");
			// One step per received line, so the next poll asks only for lines after these.
			shown++;
		}
		// The beep plays once per reply, not once per line. Only a stored 0 silences it.
		if (getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("sound", 1) == 1) {
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
	}

	public void meSend(View v) {
		final String message = txtMessage.getText().toString();
		// Blank or all-space text is dropped before the field is cleared and before any call is
		// made.
		if (message.trim().equals("")) {
			return;
		}
		txtMessage.setText("");
		final String name = getSharedPreferences("name", Context.MODE_PRIVATE).getString("name", "name");
		// An empty tag is sent when none is stored, and show then colours the name with notag.
		final String tag = Tools.getShared(this, "nametag", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Tools.callService(URL, SEND_ACTION, NAMESPACE, SEND_METHOD, "chatid",
						String.valueOf(chatid), "name", name, "tag", tag, "message", message);
			}
		}).start();
	}

}
