/*
 * Checks the home screen and the menus shared by the drawer screens. Language and head order live
 * in static `MainActivity` fields, and they must come back on the next start. The title-bar icon
 * refuses the drawer while the licence flags are false. The options menu offers the about box and
 * the store page, and the exception page restarts the app. A received SMS is built as a raw GSM
 * PDU and broadcast to `MessageReceiver`, which fills `SecondMainscreen.MsgCode`.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import jaldazo.munimjipacs.R;

/** The home screen, the title bar and options menu of the drawer screens, and the licence SMS. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenusTest {

	@Test
	public void titleBarIconRefusesTheDrawerWhileTheLicenceFlagsAreFalse() throws Exception {
		// The demo database leaves every licence flag false, which is the case tested here.
		TestSupport.openDemo();
		Sherkhatavahi screen = TestSupport.start(Sherkhatavahi.class);
		screen.findViewById(R.id.imgicon).performClick();
		TestSupport.idle();
		assertEquals(screen.getString(R.string.applicationexpire), TestSupport.toast());
		// The refusal shows the expiry toast, keeps the left drawer closed and starts nothing.
		assertFalse(((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void settingsPopupSwitchesLanguageAndHeadOrderAndTheNextStartKeepsThem() throws Exception {
		Intent home = TestSupport.openDemo();
		ActivityController<SecondMainscreen> controller = Robolectric.buildActivity(SecondMainscreen.class, home).setup();
		assertEquals(0, MainActivity.CheckLan);
		// Keeps the Gujarati label of the first menu, so the switch back can be checked against
		// it.
		String gujarati = SecondMainscreen.MenuName1[0];

		TestSupport.setting(controller.get(), R.id.english);
		assertEquals(1, MainActivity.CheckLan);
		assertEquals("Share Ledger", SecondMainscreen.MenuName1[0]);
		assertFalse(gujarati.equals(SecondMainscreen.MenuName1[0]));

		TestSupport.setting(controller.get(), R.id.sortbyname);
		assertEquals(1, MainActivity.SortByFlag);

		// Clearing the statics before launching proves that the restored 1 and 1 come from stored
		// settings, not from the fields left over in memory.
		MainActivity.CheckLan = 0;
		MainActivity.SortByFlag = 0;
		TestSupport.launch();
		assertEquals(1, MainActivity.CheckLan);
		assertEquals(1, MainActivity.SortByFlag);

		// Switching back must also rebuild the menu names, so the first label equals the saved
		// Gujarati one.
		TestSupport.setting(controller.get(), R.id.gujarati);
		TestSupport.setting(controller.get(), R.id.sortbycode);
		assertEquals(0, MainActivity.CheckLan);
		assertEquals(0, MainActivity.SortByFlag);
		assertEquals(gujarati, SecondMainscreen.MenuName1[0]);
	}

	@Test
	public void generalLedgerPageIconShowsTheSameSettingsMenu() throws Exception {
		TestSupport.openDemo();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		screen.findViewById(R.id.imgpopup).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The gear popup on this page has four items, English and sort by name among them.
		assertEquals(4, popup.getMenu().size());
		assertTrue(popup.getMenu().findItem(R.id.english) != null && popup.getMenu().findItem(R.id.sortbyname) != null);
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() throws Exception {
		TestSupport.openDemo();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		shadowOf(screen).clickMenuItem(R.id.item1);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(about).getMessage().toString();
		assertTrue(message, message.contains(screen.getString(R.string.app_name)));
		// The about message must contain both the app name and the version text "1.0".
		assertTrue(message, message.contains("1.0"));
	}

	@Test
	public void ratingOpensTheStorePageOfThisApp() throws Exception {
		TestSupport.openDemo();
		// Each screen is a `BaseActivity`, so all three share the same rating menu item.
		for (Class<? extends BaseActivity> screenClass : java.util.Arrays.asList(Dhiranbaki_Screen.class, YearPatrakPage.class, SabhasadReport.class)) {
			BaseActivity screen = TestSupport.start(screenClass);
			shadowOf(screen).clickMenuItem(R.id.item2);
			Intent store = shadowOf(screen).getNextStartedActivity();
			assertEquals(screenClass.getName(), Intent.ACTION_VIEW, store.getAction());
			// The store intent must point at this app's own package.
			assertEquals("market://details?id=jaldazo.munimjipacs", store.getData().toString());
		}
	}

	@Test
	public void exceptionPageGoesBackToTheStart() {
		ExceptionPage page = TestSupport.start(ExceptionPage.class);
		page.findViewById(R.id.btnrestart).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// The restart button both starts `MainActivity` and finishes the exception page.
		assertTrue(page.isFinishing());
	}

	/** GSM 7-bit packing of plain letters, digits and '-' (the same codes as ASCII). */
	static byte[] septets(String s) {
		// Each character takes 7 bits, so n characters need ceil(7n/8) bytes. For example, 9
		// characters fill 8 bytes.
		byte[] out = new byte[(s.length() * 7 + 7) / 8];
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i), bit = i * 7;
			out[bit / 8] |= (byte) (c << (bit % 8));
			// A character starting at bit offset 0 or 1 fits in its byte. From offset 2 on, its
			// high bits spill into the next byte; for i = 1 (bit 7), byte 0 gets the low bit and
			// byte 1 gets the rest.
			if (bit % 8 > 1)
				out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
		}
		return out;
	}

	static Intent sms(String sender, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The sender length is counted in semi-octets of the packed text. For 9 characters that is
		// (63 + 3) / 4 = 16, which is 8 bytes.
		pdu.write((sender.length() * 7 + 3) / 4);
		pdu.write(0xD0); // alphanumeric sender
		pdu.write(septets(sender));
		// By the SMS standard these are protocol id 0, data coding 0 (the default 7-bit alphabet),
		// then a seven-octet timestamp.
		pdu.write(new byte[] { 0, 0, 0x32, 0x21, 0x18, 0x11, 0x00, 0x00, 0x00 });
		// With 7-bit coding, the user data length is a count of septets, so the character count is
		// used.
		pdu.write(body.length());
		pdu.write(septets(body));
		return new Intent(MessageReceiver.ACTION).putExtra("pdus", new Object[] { pdu.toByteArray() });
	}

	@Test
	public void smsCodeFromTheAppSenderReachesMsgCodeAndLeavesTheLicenceAlone() throws Exception {
		// Clearing `MsgCode` first means that a non-null value afterwards can only come from this
		// test's broadcast.
		SecondMainscreen.MsgCode = null;
		TestSupport.context().sendBroadcast(sms("VM-OTHERS", "999999 code"));
		TestSupport.idle();
		// A message from any other sender must be ignored.
		assertNull(SecondMainscreen.MsgCode);

		TestSupport.context().sendBroadcast(sms("VM-MTSAPP", "482913 is your code"));
		TestSupport.idle();
		// The leading digits of the app sender's message become the code.
		assertEquals("482913", SecondMainscreen.MsgCode);
		// Receiving the code must not set any of the licence flags.
		assertFalse(MainActivity.start || MainActivity.ImeiChanged || MainActivity.SynchronizedChecked || MainActivity.expire);
	}
}
