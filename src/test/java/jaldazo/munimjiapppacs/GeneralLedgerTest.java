/*
 * Drives the general ledger through its screens as a user would: pick a head in the search dialog,
 * optionally pick start and end dates, then press print. The report activity is started from the
 * intent that the print click records. Rows are read by asking the list adapter for each view, and
 * the export is read back as a spreadsheet. Every test first opens the demo or society database,
 * because the screens read from the shared `MainActivity.db`. A head must be chosen before
 * printing, or print only shows a toast.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import jaldazo.munimjipacs.R;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Drawer item 5: the general ledger of one head (GeneralLajer, GeneralkhataReport, SingleEntryPage).
 * Figures are worked by hand from the t002 rows of src/main/sql/society.sql, year 2023/04/01-2024/03/31.
 * Cash 80001: opening 2023/03/31 udhar 20000 = "20000.00 Db"; then per date udhar/jama:
 * 05/10 60000/50000, 06/15 42000/-, 07/31 -/8000, 08/05 1000/-, 12/15 30014/-, 12/20 22148/-,
 * 2024/02/20 56000/-, 2024/03/15 -/100000; udhar 211162, jama 158000, closing 73162.00 Db.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralLedgerTest {

	/**
	 * Clicking `edtSearch` opens the head dialog, whose filter field has its own id `edtserach`.
	 * The first row that the filter leaves is then clicked, so the filter must be narrow enough
	 * that row 0 is the wanted head.
	 */
	static void pickHead(Activity screen, String filter) {
		screen.findViewById(R.id.edtSearch).performClick();
		Dialog heads = ShadowDialog.getLatestDialog();
		((EditText) heads.findViewById(R.id.edtserach)).setText(filter);
		TestSupport.click((ListView) heads.findViewById(R.id.lstHead), 0);
	}

	static void pickDate(Activity screen, int id, int year, int month, int day) {
		// The dialog fetched next is the latest one, so it must be the picker this click opened.
		screen.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// `DatePickerDialog` months are zero-based, so `(2023, 5, 1)` sets 1 June 2023.
		picker.updateDate(year, month, day);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the screen's date callback run before the caller reads or checks the date
		// fields.
		TestSupport.idle();
	}

	static GeneralkhataReport show(Activity screen) {
		// Idling after the click lets any posted work finish before the started intent is taken.
		// The report is then launched with exactly the extras that print put in it.
		screen.findViewById(R.id.button1).performClick();
		TestSupport.idle();
		return TestSupport.start(GeneralkhataReport.class, shadowOf(screen).getNextStartedActivity());
	}

	static GeneralkhataReport ledger(String filter) {
		// Leaves the dates at their defaults, so the ledger covers the whole year.
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		pickHead(screen, filter);
		return show(screen);
	}

	/** Opening date and balance (row 0 only), then date, udhar, jama and running balance. */
	static String row(Activity report, int position) {
		ListView list = (ListView) report.findViewById(R.id.listView1);
		// A fresh view from the adapter is used for each position, so no visible scrolling state
		// is involved.
		View row = list.getAdapter().getView(position, null, list);
		// Only row 0 carries the opening date and balance. For the cash head it yields
		// "31/03/23|20000.00 Db " before that row's "10/05/23|60000.00|50000.00|30000.00 Db".
		String opening = position == 0 ? cells(row, R.id.textView5, R.id.textView8) + " " : "";
		return opening + cells(row, R.id.textView6, R.id.textView7, R.id.textView9, R.id.textView10);
	}

	static String cells(Object from, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Activity and View share no supertype with `findViewById`, so both are cast. Any
			// other argument fails with a `ClassCastException`.
			View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
			// An empty cell leaves two bars side by side, as in "31/07/23||8000.00|64000.00 Db".
			s.append(s.length() > 0 ? "|" : "").append(((TextView) v).getText());
		}
		return s.toString();
	}

	/** Debit and credit totals and closing balance (their ids recur in the list rows). */
	static String totals(GeneralkhataReport report) {
		// Gives udhar total, jama total and closing balance in that order, for example
		// "211162.00|158000.00|73162.00 Db".
		return report.txt7.getText() + "|" + report.txt8.getText() + "|" + report.txt6.getText();
	}

	static void export(Activity report) {
		report.findViewById(R.id.imageButton1).performClick();
		// The export only runs after Yes is pressed on the confirmation dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the file be written before the caller opens it.
		TestSupport.idle();
	}

	static int rows(Activity screen) {
		return ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount();
	}

	static String sheetRow(Sheet sheet, int row) {
		// Reads the first four columns (date, udhar, jama, balance) of one sheet row.
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < 4; c++)
			s.append(c > 0 ? "|" : "").append(sheet.getCell(c, row).getContents());
		return s.toString();
	}

	@Test
	public void ledgerOfAHeadShowsOpeningDailyRunningBalanceAndTotals() throws Exception {
		TestSupport.openDemo();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		// Without any picking, the dates default to the financial year 01/04/2023 to 31/03/2024.
		assertEquals("01/04/2023|31/03/2024", cells(screen, R.id.startdate, R.id.enddate));
		// Only the gear offers the settings popup; the page itself is no anchor for it.
		screen.findViewById(R.id.LinearLayout1).performClick();
		assertNull(ShadowPopupMenu.getLatestPopupMenu());

		// Printing before a head is chosen must show the choose-account toast and start no report.
		screen.findViewById(R.id.button1).performClick();
		assertEquals(screen.getString(R.string.khatanipasandgi), TestSupport.toast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		pickHead(screen, "Cash");
		assertEquals("રોકડ સિલક", cells(screen, R.id.edtSearch));
		GeneralkhataReport report = show(screen);
		// `textView9` shows the count of dated rows in brackets: eight dates for cash.
		assertEquals("રોકડ સિલક|01/04/2023|31/03/2024|[8]", cells(report, R.id.headname, R.id.textView2, R.id.textView4, R.id.textView9));
		assertEquals(8, rows(report));
		// Worked example: 20000 Db opening + 60000 udhar - 50000 jama = 30000.00 Db.
		assertEquals("31/03/23|20000.00 Db 10/05/23|60000.00|50000.00|30000.00 Db", row(report, 0));
		// After 15/06 the balance is 30000 + 42000 = 72000. Then 8000 jama on 31/07 leaves
		// 64000.00 Db.
		assertEquals("31/07/23||8000.00|64000.00 Db", row(report, 2));
		assertEquals("15/03/24||100000.00|73162.00 Db", row(report, 7));
		// 20000 + 211162 - 158000 = 73162, so the closing balance matches the last row.
		assertEquals("211162.00|158000.00|73162.00 Db", totals(report));
	}

	@Test
	public void longPressOnADateListsThatDaysEntriesOfTheHead() throws Exception {
		TestSupport.openSocietyFile();
		GeneralkhataReport report = ledger("Cash");
		ListView list = (ListView) report.findViewById(R.id.listView1);
		// The long press is on `tableRow3` of the first date row, and it must hand over that row's
		// date in yyyy/MM/dd form.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tableRow3).performLongClick();
		TestSupport.idle();
		Intent next = shadowOf(report).getNextStartedActivity();
		assertEquals("2023/05/10", next.getStringExtra("date"));

		SingleEntryPage page = TestSupport.start(SingleEntryPage.class, next);
		// Cash on 2023/05/10, ordered by A005: loan paid out to member 101 (jama 50000, receipt 2),
		// cash drawn from the bank (udhar 60000, no voucher).
		assertEquals("રોકડ સિલક|10/05/2023|60000.00|50000.00|Total Entry:-2",
				cells(page, R.id.headname, R.id.txtdate, R.id.totudhar, R.id.totjama, R.id.totentry));
		ListView entries = (ListView) page.findViewById(R.id.listView1);
		assertEquals(2, entries.getAdapter().getCount());
		View first = entries.getAdapter().getView(0, null, entries);
		View second = entries.getAdapter().getView(1, null, entries);
		// The first entry is the jama of 50000 with an empty udhar cell.
		assertEquals("10/05/23||50000.00|\u0aaa.\u0aa8\u0a82 -2 ધિરાણ ઉપાડ", cells(first, R.id.textView6, R.id.textView7, R.id.textView9, R.id.remarktext2));
		assertEquals("10/05/23|60000.00||બેંકમાંથી ઉપાડ", cells(second, R.id.textView6, R.id.textView7, R.id.textView9, R.id.remarktext2));
	}

	@Test
	public void exportWritesTheLedgerToGlXlsAndOffersIt() throws Exception {
		TestSupport.openDemo();
		GeneralkhataReport report = ledger("Cash");
		export(report);

		// Checks that the viewer chooser carries gl.xls, and returns the sheet read from it.
		Sheet sheet = TestSupport.offeredSheet(report, "gl.xls");
		assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", sheet.getCell(0, 0).getContents());
		assertEquals(report.getString(R.string.generallajerreport) + ":    01/04/2023  To 31/03/2024", sheet.getCell(0, 2).getContents());
		assertEquals("રોકડ સિલક", sheet.getCell(0, 4).getContents());
		// The opening row leaves the udhar and jama cells blank and keeps the four-digit year,
		// unlike the list rows.
		assertEquals("31/03/2023|||20000.00 Db", sheetRow(sheet, 5));
		assertEquals("10/05/2023|60000.00|50000.00|30000.00 Db", sheetRow(sheet, 6));
		assertEquals("15/03/2024||100000.00|73162.00 Db", sheetRow(sheet, 13));
		// The total row sits at sheet row 15, two rows after the last date row at 13.
		assertEquals(report.getString(R.string.kul) + "|211162.00|158000.00|73162.00 Db", sheetRow(sheet, 15));
	}

	@Test
	public void aHeadWithoutEntriesDoesNotTakeThePreviousHeadsBalance() throws Exception {
		TestSupport.openDemo();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		pickHead(screen, "Cash");
		// Showing cash first leaves its balances behind, so the next ledger would expose any
		// carried-over figure.
		show(screen);
		// Opening stock 260001 has no t002 rows at all: nothing to open, move or close.
		pickHead(screen, "Opening Stock");
		GeneralkhataReport report = show(screen);
		assertEquals("ખુલતો માલ સ્ટોક|[0]", cells(report, R.id.headname, R.id.textView9));
		// With no rows, the dates show "-" and every amount is zero, with the opening balance
		// marked Cr.
		assertEquals("-|0.00Cr -|0.00|0.00|0.00", row(report, 0));
		assertEquals("0.00|0.00Cr|0.00", totals(report));
	}

	@Test
	public void periodIsPickedInsideTheYearAndFallsBackToTheWholeYear() throws Exception {
		TestSupport.openDemo();
		GeneralLajer screen = TestSupport.start(GeneralLajer.class);
		pickHead(screen, "Cash");
		// Zero-based months: this sets 1 June 2023, and the next call sets 31 December 2023.
		pickDate(screen, R.id.startdate, 2023, 5, 1);
		pickDate(screen, R.id.enddate, 2023, 11, 31);
		// 2023/06/01-2023/12/31: opening 31/05 = 20000 Db + 60000 - 50000 = 30000 Db; five dates,
		// udhar 42000+1000+30014+22148 = 95162, jama 8000, closing 117162 Db.
		GeneralkhataReport report = show(screen);
		assertEquals("01/06/2023|31/12/2023|[5]", cells(report, R.id.textView2, R.id.textView4, R.id.textView9));
		// The opening on 31/05 is 30000 Db; 42000 udhar on 15/06 makes 72000.00 Db.
		assertEquals("31/05/23|30000.00 Db 15/06/23|42000.00||72000.00 Db", row(report, 0));
		// 30000 + 95162 - 8000 = 117162.
		assertEquals("95162.00|8000.00|117162.00 Db", totals(report));

		// An end after the year resets both dates, and the ledger, to the whole year.
		pickDate(screen, R.id.enddate, 2024, 4, 1);
		assertEquals("01/04/2023|31/03/2024", cells(screen, R.id.startdate, R.id.enddate));
		report = show(screen);
		assertEquals("[8]", cells(report, R.id.textView9));
		assertEquals("31/03/23|20000.00 Db 10/05/23|60000.00|50000.00|30000.00 Db", row(report, 0));
		// So does a start before it.
		pickDate(screen, R.id.startdate, 2023, 2, 1);
		assertEquals("01/04/2023|31/03/2024", cells(screen, R.id.startdate, R.id.enddate));
	}

	@Test
	public void afterEnglishFromTheGearPrintStillNeedsAHeadAndByNameSameNamedHeadsOpenTheirOwnLedgers() throws Exception {
		TestSupport.openSocietyFile();
		// Switches the language through the gear popup, so the toast below must be in English.
		GeneralLajer screen = TestSupport.setting(TestSupport.start(GeneralLajer.class), R.id.english);
		screen.findViewById(R.id.button1).performClick();
		assertEquals("Please select an account", TestSupport.toast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// A second head named as cash 80001, with udhar 700 on 2023/04/01.
		MainActivity.db.execSQL("insert into t007 (H001,H002,H004,H014) values (?,?,?,?)", new Object[] { 80003, "રોકડ સિલક", 8.008, "Cash 2" });
		MainActivity.db.execSQL("insert into t002 (A001,A002,A003,A007) values (?,?,?,?)", new Object[] { "2023/04/01", 80003, "રોકડ સિલક", 700 });
		// With sorting by name, the two same-named heads fall at positions 10 and 11 of the 13
		// heads.
		TestSupport.setting(screen, R.id.sortbyname);
		List<String> ledgers = new ArrayList<>();
		for (int position = 10; position < 12; position++) { // by name, after 80002 and 100002
			screen.findViewById(R.id.edtSearch).performClick();
			ListView heads = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstHead);
			assertEquals(13, heads.getAdapter().getCount());
			TestSupport.click(heads, position);
			GeneralkhataReport report = show(screen);
			ledgers.add(cells(report, R.id.headname, R.id.textView9) + "|" + totals(report));
		}
		// Sorting keeps the check independent of which same-named head the list places first.
		Collections.sort(ledgers);
		// The new head shows its single 700 udhar, and cash keeps its own figures, so neither
		// ledger is opened for the other head's code.
		assertEquals("[રોકડ સિલક|[1]|700.00|0.00Cr|700.00 Db, રોકડ સિલક|[8]|211162.00|158000.00|73162.00 Db]", ledgers.toString());
	}

	@Test
	public void recreatedScreensKeepTheHeadAndTheSocietyName() throws Exception {
		TestSupport.openSocietyFile();
		// A controller is used so that the activity can be recreated.
		ActivityController<GeneralLajer> lajer = Robolectric.buildActivity(GeneralLajer.class, new Intent(TestSupport.context(), GeneralLajer.class)).setup();
		pickHead(lajer.get(), "Cash");
		// Recreating the screen must keep the picked head in the search field.
		lajer.recreate();
		assertEquals("રોકડ સિલક", cells(lajer.get(), R.id.edtSearch));
		lajer.get().findViewById(R.id.button1).performClick();
		TestSupport.idle();
		Intent shown = shadowOf(lajer.get()).getNextStartedActivity();
		// The report is built from the recorded intent, so recreating it re-reads the same extras.
		ActivityController<GeneralkhataReport> report = Robolectric.buildActivity(GeneralkhataReport.class, shown).setup();
		TestSupport.idle();
		assertEquals(8, rows(report.get()));

		report.recreate();
		// The totals must survive recreation of the report.
		assertEquals("211162.00|158000.00|73162.00 Db", totals(report.get()));
		export(report.get());
		// Opens gl.xls directly from external storage, to check that the society name is still
		// written after recreation.
		Sheet sheet = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "MunimjiAppData/gl.xls")).getSheet(0);
		assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", sheet.getCell(0, 0).getContents());
	}
}
