/*
 * Robolectric tests that drive the app's screens through their buttons, then check texts, stored
 * preferences, started intents, dialogs, toasts and tones. The in-memory service is started once
 * for the whole class, and the HTTP proxy is pointed at it, so the app's service calls get real
 * replies inside the test JVM. The helpers tap a view and drain the main looper, read a view's
 * text and the latest dialog, and let the app's background threads finish. Tests that send or
 * fetch use waitFor, because the replies arrive on other threads and then through the main looper.
 */
package com.sytevel.eahala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class EahalaTest {

	@BeforeClass
	public static void serve() throws Exception {
		// Runs once for the class, so every test shares the same service, with its users and
		// rooms. Each message test therefore uses its own chat id.
		StartApp.serve();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void storeName(String name) {
		app().getSharedPreferences("name", Context.MODE_PRIVATE).edit().putString("name", name).commit();
	}

	private static void offline() {
		// With no active network, the login and signup tests expect their offline messages.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The click runs its handler at once. Idling the main looper then runs anything the
		// handler posted before the asserts read the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String alert() {
		// Alerts put their text in the close view of the dialog, so this reads the app's most
		// recent alert.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.close)).getText().toString();
	}

	/** Lets the main looper and the app's threads run until done holds. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 50 rounds. Each round sleeps 100 ms so the app's threads can reach the
		// service, then advances the main clock 2000 ms, which runs one ChatActivity poll and any
		// replies that were posted. The final assert fails after about 5 s of real time.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startLeadsToLoginWithoutNameAndStaysOnRoomsWithOne() throws Exception {
		// With no stored name, the launch chain ends on LoginActivity. With a stored name, it
		// stays on ChatsActivity.
		assertTrue(StartApp.launch() instanceof LoginActivity);
		storeName("Ahmad");
		assertTrue(StartApp.launch() instanceof ChatsActivity);

		// Leaving the intro screen early opens nothing; coming back waits the full time again.
		ActivityController<JordanActivity> intro = Robolectric.buildActivity(JordanActivity.class).setup();
		// Stopped before its time runs out, so the 2000 ms advance below must start nothing.
		intro.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(null, shadowOf(intro.get()).getNextStartedActivity());
		// Restarting must begin the full wait again, and a further 2000 ms then starts
		// SplashActivity.
		intro.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(SplashActivity.class.getName(), shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginStoresTrimmedNameAndRefusesShortBlankAndOffline() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// One activity is reused. A blank name and a three-letter name each get their own alert
		// text.
		String[][] cases = { { "   ", "الرجاء ادخال الاسم" }, { "abc", "اسم المستخدم قصير !" } };
		for (String[] c : cases) {
			((TextView) login.findViewById(R.id.txtusername)).setText(c[0]);
			tap(login, R.id.meLogin);
			assertEquals(c[1], alert());
		}
		((TextView) login.findViewById(R.id.txtusername)).setText("  Ahmad ");
		tap(login, R.id.meLogin);
		assertEquals("Ahmad", app().getSharedPreferences("name", Context.MODE_PRIVATE).getString("name", "0"));
		assertEquals(ChatsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());

		// Stays offline for the rest of this test. Login then shows the offline alert, but the
		// signup button still opens SignupActivity.
		offline();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.txtusername)).setText("Ahmad");
		tap(login, R.id.meLogin);
		assertEquals("الانترنت غير متصل", alert());
		tap(login, R.id.meSignup);
		assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void roomButtonOpensTheRoomWithItsNameAndChosenBackground() {
		storeName("Ahmad");
		ChatsActivity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
		// go3 opens room 17, and its name is passed as an extra.
		tap(chats, R.id.go3);
		Intent room = shadowOf(chats).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(17, room.getIntExtra("chatid", 0));
		assertEquals("الاردن", room.getStringExtra("nameofchat"));

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// go3 in settings stores "2" under "back", so ChatActivity resolves back2, as the colour
		// check below confirms.
		tap(setting, R.id.go3);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, room).setup().get();
		assertEquals("الاردن", text(chat, R.id.nameofchat));
		assertEquals(chat.getResources().getColor(R.color.back2),
				((ColorDrawable) chat.findViewById(R.id.chatroot).getBackground()).getColor());
	}

	@Test
	public void settingOpensFromRoomListAndFlipsSound() {
		storeName("Ahmad");
		ChatsActivity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
		// Settings opens on top of the room list, which is not finished.
		tap(chats, R.id.meSetting);
		assertEquals(SettingActivity.class.getName(), shadowOf(chats).getNextStartedActivity().getComponent().getClassName());
		assertFalse(chats.isFinishing());

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ImageView sound = (ImageView) setting.findViewById(R.id.imageView1);
		// Sound is on by default. Each tap flips the stored value between 0 and 1 and swaps the
		// icon to match.
		assertEquals(R.drawable.soundon, shadowOf(sound.getDrawable()).getCreatedFromResId());
		tap(setting, R.id.imageView1);
		assertEquals(0, app().getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("sound", 1));
		assertEquals(R.drawable.soundoff, shadowOf(sound.getDrawable()).getCreatedFromResId());
		tap(setting, R.id.imageView1);
		assertEquals(1, app().getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("sound", 0));
		assertEquals(R.drawable.soundon, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void helpRefusesColourUntilPageOpenedAndDialogClosesOnTap() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Before faceopen is tapped, picking a colour stores no tag and only shows a dialog.
		// Tapping the dialog's close view dismisses it.
		tap(help, R.id.color2);
		assertEquals("", Tools.getShared(help, "nametag", ""));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// After faceopen, color2 stores nameqtag, which is the colour ChatActivity resolves for
		// names.
		tap(help, R.id.faceopen);
		tap(help, R.id.color2);
		assertEquals("nameqtag", Tools.getShared(help, "nametag", ""));
		assertEquals("تم تغيير اللون", alert());
	}

	@Test
	public void profileShowsStoredName() {
		storeName("Ahmad");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("Ahmad", text(profile, R.id.textname));
	}

	private static void signup(SignupActivity signup, String username, String password) {
		((TextView) signup.findViewById(R.id.txtusername)).setText(username);
		((TextView) signup.findViewById(R.id.txtpassword)).setText(password);
		tap(signup, R.id.meSignup);
	}

	@Test
	public void signupShowsFirstFailingCheckThenServiceAnswer() throws Exception {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		// Each case passes the checks before it and fails the next one, so the toast names only
		// the first failing check. For example, "abc" fails the name length check and "abcde"
		// fails the password length check.
		String[][] cases = {
				{ " ", " ", "يرجى ادخال اسم المستحدم" },
				{ "Ahmad", "  ", "يرجى ادخال كلمة المرور" },
				{ "abc", "abc", "يجب ان يكون اسم المستخدم اكبر من 4 حروف" },
				{ "Ahmad", "abcde", "يجب ان تكون كلمة المرور  اكبر من 6 حروف" } };
		for (String[] c : cases) {
			signup(signup, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// A valid pair goes to the service on a background thread, so waitFor polls until the
		// toast the service sends for a new user appears.
		signup(signup, "Ahmad", "secret");
		waitFor(() -> "تم التسجيل بنجاح".equals(ShadowToast.getTextOfLatestToast()));

		offline();
		// Offline, the toast appears at once with no wait, so the pair is refused before any call
		// is made.
		signup(signup, "Ahmad", "secret");
		assertEquals("الانترنت غير متصل", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roomsSendAndShowTheirOwnMessagesWithNameColourAndTone() throws Exception {
		storeName("Ahmad");
		// The stored tag is sent with the message, so the name span below takes the nameqtag
		// colour.
		Tools.setShared(app(), "nametag", "nameqtag");
		ShadowToneGenerator.reset();
		ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app(), ChatActivity.class).putExtra("chatid", 15)).setup();
		TextView messages = (TextView) first.get().findViewById(R.id.messages);
		((TextView) first.get().findViewById(R.id.txtmessage)).setText("hello");
		// meSend shows nothing by itself. The line appears only when a poll, driven by waitFor's
		// looper advances, fetches it back from room 15.
		tap(first.get(), R.id.meSend);
		waitFor(() -> messages.getText().toString().equals("Ahmad: hello\n"));
		assertEquals("", text(first.get(), R.id.txtmessage));
		// The span covers the five characters of "Ahmad".
		ForegroundColorSpan[] spans = ((Spanned) messages.getText()).getSpans(0, 5, ForegroundColorSpan.class);
		assertEquals(app().getResources().getColor(R.color.nameqtag), spans[0].getForegroundColor());
		assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
		// Pausing stops the first room's polling, and its text is compared again at the end.
		first.pause();

		// Sound is set to 0 before the second room is created, so its reply must play no tone.
		app().getSharedPreferences("sound", Context.MODE_PRIVATE).edit().putInt("sound", 0).commit();
		ShadowToneGenerator.reset();
		ChatActivity second = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app(), ChatActivity.class).putExtra("chatid", 16)).setup().get();
		((TextView) second.findViewById(R.id.txtmessage)).setText("   ");
		// The blank message is dropped before any call. After the 500 ms wait, room 16 holds only
		// "marhaba".
		tap(second, R.id.meSend);
		Thread.sleep(500);
		((TextView) second.findViewById(R.id.txtmessage)).setText("marhaba");
		tap(second, R.id.meSend);
		waitFor(() -> text(second, R.id.messages).equals("Ahmad: marhaba\n"));
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		// Room 16's line never reaches room 15's view, and the paused first room still shows only
		// its own line.
		assertEquals("Ahmad: hello\n", messages.getText().toString());
	}
}
