/*
 * Tests the interest and area calculator dialog on a society database file. Before each test, a
 * GeneralLajer screen opens it from menu item3, and the dialog is kept in a field. pick sets a
 * date through the real DatePickerDialog, type writes into an EditText, and shown reads a view's
 * text. Results are checked straight after each change, so the dialog must recalculate without any
 * button. Interest follows SecondMainscreen.setupcalculatordata: the days from the first date to
 * the second, then amount × rate × days / 36500, rounded to two decimals.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jaldazo.munimjipacs.R;

/** The calculator, opened from a drawer screen's options menu (item3) on a society database file. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	Dialog calculator;

	@Before
	public void openCalculator() throws Exception {
		TestSupport.openSocietyFile();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		shadowOf(screen).clickMenuItem(R.id.item3);
		calculator = ShadowDialog.getLatestDialog();
		// The newest dialog must be the calculator, and ishowdialog must record that it is open.
		assertTrue(calculator instanceof CustomCalculatorDiloag);
		assertTrue(SecondMainscreen.ishowdialog);
	}

	void pick(int dateView, int year, int month, int day) {
		calculator.findViewById(dateView).performClick();
		// The date picker is now the newest dialog, while the calculator field still points at the
		// calculator.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0 here, as in Calendar.
		picker.updateDate(year, month, day);
		// The positive button fires the listener from SecondMainscreen.datelistener. It sets that
		// date's Calendar, shows the date and recalculates.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	void type(int id, String text) {
		((EditText) calculator.findViewById(id)).setText(text);
	}

	String shown(int id) {
		return ((android.widget.TextView) calculator.findViewById(id)).getText().toString();
	}

	@Test
	public void interestForAmountAndRateBetweenTwoPickedDates() {
		// 2024, 0, 1 is 1 January, and 2024, 2, 31 is 31 March.
		pick(R.id.caldate1, 2024, 0, 1);
		pick(R.id.caldate2, 2024, 2, 31);
		type(R.id.editText1, "10000");
		type(R.id.editText2, "12");
		// 2024/01/01 to 2024/03/31: 30 + 29 + 31 days; 10000 x 12 x 90 / 36500 = 295.89
		assertEquals("01/01/2024", shown(R.id.caldate1));
		assertEquals("90", shown(R.id.textView6));
		assertEquals("295.89", shown(R.id.textView4));

		// A new date recalculates at once: 2023/04/01 to 2023/05/01 is 30 days; 10000 x 12 x 30 / 36500 = 98.63
		pick(R.id.caldate1, 2023, 3, 1);
		pick(R.id.caldate2, 2023, 4, 1);
		assertEquals("30", shown(R.id.textView6));
		assertEquals("98.63", shown(R.id.textView4));
		type(R.id.editText1, "2500.50");
		type(R.id.editText2, "7.5");
		// 2500.50 x 7.5 x 30 / 36500 = 15.41
		assertEquals("15.41", shown(R.id.textView4));
	}

	@Test
	public void secondDateBeforeFirstAndEmptyOrPartialInput() {
		// The second date comes before the first, so the day count is negative. The "0.00" format
		// keeps the sign.
		pick(R.id.caldate1, 2024, 0, 31);
		pick(R.id.caldate2, 2024, 0, 1);
		type(R.id.editText1, "10000");
		type(R.id.editText2, "12");
		// 30 days backwards: 10000 x 12 x -30 / 36500 = -98.63
		assertEquals("-30", shown(R.id.textView6));
		assertEquals("-98.63", shown(R.id.textView4));

		// An empty field or a lone "." fails Double.parseDouble. The NumberFormatException branch
		// then blanks the interest.
		type(R.id.editText2, "");
		assertEquals("", shown(R.id.textView4));
		type(R.id.editText2, ".");
		assertEquals("", shown(R.id.textView4));
		type(R.id.editText1, "");
		type(R.id.editText2, "12");
		assertEquals("", shown(R.id.textView4));
	}

	@Test
	public void areaInVighaAndAcre() {
		// btnArea switches the dialog to the area fields.
		calculator.findViewById(R.id.btnArea).performClick();
		// Read together, the three fields give 12345 square metres in the worked figures below.
		type(R.id.edtHector_Cal, "01");
		type(R.id.edtHector_CalOne, "23");
		type(R.id.edtHector_CalTwo, "45");
		// 12345 sq m: 12345 / 1618.75 = 7.626 -> 7 vigha, 0.626 x 16 = 10.02 guntha;
		// 12345 / 4047 = 3.0504 -> 3 acre, 0.0504 x 40 = 2.02 guntha
		assertEquals("7", shown(R.id.edtVigha));
		assertEquals("10.02", shown(R.id.edtGutha1));
		assertEquals("3", shown(R.id.edtAekar));
		assertEquals("2.02", shown(R.id.edtGutha2));

		// A few square metres are under one acre: 4 / 4047 = 0.000988 -> 0 acre, x 40 = 0.04 guntha
		type(R.id.edtHector_Cal, "00");
		type(R.id.edtHector_CalOne, "00");
		type(R.id.edtHector_CalTwo, "4");
		assertEquals("0", shown(R.id.edtAekar));
		assertEquals("0.04", shown(R.id.edtGutha2));
		assertEquals("0", shown(R.id.edtVigha));

		// A phone whose decimal separator is a comma splits the figures the same way
		java.util.Locale locale = java.util.Locale.getDefault();
		// The German locale uses a comma as its decimal separator, so the guntha figures come out
		// with commas.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			// The fields are typed in reverse order, so the last change comes when all three are
			// set.
			type(R.id.edtHector_CalTwo, "45");
			type(R.id.edtHector_CalOne, "23");
			type(R.id.edtHector_Cal, "01");
			assertEquals("7 10,02 3 2,02", shown(R.id.edtVigha) + " " + shown(R.id.edtGutha1) + " "
					+ shown(R.id.edtAekar) + " " + shown(R.id.edtGutha2));
		} finally {
			// Restored in finally, so later tests in the same JVM run with the default locale.
			java.util.Locale.setDefault(locale);
		}
	}

	@Test
	public void backClosesTheDialogFlag() {
		// Closing the dialog with back must clear ishowdialog.
		calculator.onBackPressed();
		assertFalse(SecondMainscreen.ishowdialog);
	}
}
