/*
 * Robolectric tests for the share-ledger search screen (Sherkhatavahi) and the SherReportPage it
 * starts. pick types into the search box and taps the first result, then print presses button1 and
 * starts the report with the intent the search screen sent. The tests check the result list's
 * order and visibility, the report rows and totals, the exported sheet, and that the two work
 * tables are gone after Back. A further test checks that the period is kept within the year and
 * that earlier entries are folded into the opening balance.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/**
 * Share ledger: Sherkhatavahi finds a member and a period, SherReportPage shows and exports it.
 * Figures by hand from society.sql: member 102 (t001.A011 3000) has t006 rows 2023/06/15 +500
 * (receipt 0, 100 x 5, C-0161, 161-165) and 2024/03/20 -200 (receipt 0, 100 x 2, certificate 0,
 * 164-165); the year is 2023/04/01-2024/03/31. Full year: opening 3000 Cr, 3000+500 = 3500 Cr,
 * 3500-200 = 3300 Cr.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLedgerTest {

	/**
	 * The name the report and the name box are expected to show after pick(sher, "Shah").
	 */
	static final String SHAH = "શાહ મહેશભાઈ નાથાભાઈ";

	@Test
	public void findAMemberByNumberNameOrKccAndPickIt() throws Exception {
		TestSupport.openDemo();
		Sherkhatavahi sher = TestSupport.start(Sherkhatavahi.class);
		EditText edt1 = (EditText) sher.findViewById(R.id.editText1);
		View list = sher.findViewById(R.id.RelList1);

		// Clicking the empty box lists every member.
		edt1.performClick(); // empty box: every member, ordered by name (ચ < પ < શ)
		assertEquals("[103, 101, 102]", found(sher, R.id.textView4).toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		edt1.setText("55"); // KCC numbers 5501 and 5503
		assertEquals("[5501, 5503]", found(sher, R.id.textView6).toString());
		edt1.setText("10"); // member numbers 101..103 by prefix
		assertEquals("[101, 102, 103]", found(sher, R.id.textView4).toString());
		// No match hides the list as INVISIBLE. This differs from the GONE state after a pick or
		// after clearing the box.
		edt1.setText("xyz");
		assertEquals(View.INVISIBLE, list.getVisibility());

		pick(sher, "Shah"); // the search text A009 "Mahesh Shah"
		assertEquals("102", edt1.getText().toString());
		assertEquals(SHAH, TestSupport.text(sher, R.id.editText2));
		assertEquals(View.GONE, list.getVisibility());
		// Typing after a pick shows the list again.
		edt1.setText("10");
		assertEquals(View.VISIBLE, list.getVisibility());
		// Clearing the box also empties the name field.
		edt1.setText("");
		assertEquals("", TestSupport.text(sher, R.id.editText2));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void printShowsTheLedgerAndExportsItOnDemoAndSocietyFile() throws Exception {
		// The same assertions run on the demo database and on the society file copied from the
		// assets.
		for (boolean demo : new boolean[] { true, false }) {
			if (demo) TestSupport.openDemo(); else TestSupport.openSocietyFile();
			// Only the demo database carries that path string.
			assertEquals(demo, "000000".equals(MainActivity.DATABASE_FILE_PATH));
			Sherkhatavahi sher = TestSupport.start(Sherkhatavahi.class);
			// Pressing print before a member is picked gives a toast and starts nothing.
			sher.findViewById(R.id.button1).performClick();
			assertEquals(sher.getString(R.string.khatanipasandgi), TestSupport.toast());
			assertEquals(null, shadowOf(sher).getNextStartedActivity());

			pick(sher, "Shah");
			SherReportPage report = print(sher);
			assertEquals(SHAH, TestSupport.text(report, R.id.textView6));
			assertEquals("01/04/2023 31/03/2024 [2]", TestSupport.text(report, R.id.startdate) + " "
					+ TestSupport.text(report, R.id.enddate) + " " + TestSupport.text(report, R.id.textView9));
			// certificate "0", receipt "0" are left blank
			assertEquals("31/03/23|3000.00 Cr|15/06/23|500.00||3500.00 Cr||100|5|C-0161|161-165|ધિરાણમાંથી શેર", row(report, 0));
			// Only the first row carries the opening date and balance. Here 3500 - 200 = 3300 Cr.
			assertEquals("||20/03/24||200.00|3300.00 Cr||100|2||164-165|શેર પરત", row(report, 1));
			assertEquals("500.00|200.00|3300.00 Cr", totals(report));

			File xls = new File(Environment.getExternalStorageDirectory(), "MunimjiAppData/Share Ledger.xls");
			for (int export = 0; export < 2; export++) { // a second export writes the same sheet
				// The file is deleted before each export, so the sheet read back comes from that
				// export.
				xls.delete();
				report.findViewById(R.id.imageButton1).performClick();
				// Answers the export dialog's confirmation.
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				TestSupport.idle();
				Sheet sheet = TestSupport.offeredSheet(report, "Share Ledger.xls");
				assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", sheet.getCell(0, 0).getContents());
				assertEquals("શેર ખાતાવહી:    01/04/2023 To 31/03/2024", sheet.getCell(0, 2).getContents());
				assertEquals("102-" + SHAH, sheet.getCell(0, 4).getContents());
				// The sheet writes four-digit years and has no separate opening-date column, so
				// the opening balance sits in column 3.
				assertEquals("31/03/2023|||3000.00 Cr||||||", cells(sheet, 5, 10));
				assertEquals("15/06/2023|500.00||3500.00 Cr||100|5|C-0161|161-165|ધિરાણમાંથી શેર", cells(sheet, 6, 10));
				assertEquals("20/03/2024||200.00|3300.00 Cr||100|2||164-165|શેર પરત", cells(sheet, 7, 10));
				assertEquals("કુલ|500.00|200.00|3300.00 Cr", cells(sheet, 9, 4));
			}

			// After Back, a count of 0 in sqlite_master means neither work table exists.
			report.onBackPressed();
			Cursor c = MainActivity.db.rawQuery("select name from sqlite_master where name in ('GKhultisilak','GSilakData')", null);
			assertEquals(0, c.getCount());
			c.close();
		}
	}

	@Test
	public void periodComesFromTheYearAndEarlierEntriesJoinTheOpening() throws Exception {
		TestSupport.openSocietyFile();
		Sherkhatavahi sher = TestSupport.start(Sherkhatavahi.class);
		// The default period is the database's year.
		assertEquals("01/04/2023 31/03/2024", TestSupport.text(sher, R.id.startdate) + " " + TestSupport.text(sher, R.id.enddate));

		// The month is 0-based, so this date is 15 March 2023. Being before 01/04/2023, the start
		// moves to the year's first day, and the opening-balance date becomes the day before.
		GeneralLajer.date.onDateSet(null, 2023, 2, 15); // before the year: back to the year
		assertEquals("01/04/2023 2023/04/01 2023/03/31", TestSupport.text(sher, R.id.startdate) + " "
				+ GeneralLajer.startdate + " " + GeneralLajer.khultidate);
		// 1 July 2023 to 19 March 2024 (months 6 and 2 are 0-based). This leaves +500 of 15 June
		// before the start and -200 of 20 March after the end.
		GeneralLajer.date.onDateSet(null, 2023, 6, 1);
		GeneralLajer.date1.onDateSet(null, 2024, 2, 19);
		pick(sher, "Shah");
		SherReportPage report = print(sher);

		// opening at 30/06/2023: 3000 + 500 = 3500 Cr; no entry from 01/07/2023 to 19/03/2024
		assertEquals("01/07/2023 19/03/2024 [0]", TestSupport.text(report, R.id.startdate) + " "
				+ TestSupport.text(report, R.id.enddate) + " " + TestSupport.text(report, R.id.textView9));
		// With no entries in the period, the report shows one row with the opening date, balance,
		// "-" and zero amounts.
		assertEquals("30/06/23|3500.00 Cr|-|0.00|0.00|||||||", row(report, 0));
		assertEquals("0.00Db|0.00Cr|3500.00 Cr", totals(report));
	}

	/** Types in the search box and taps the first row found. */
	static void pick(Sherkhatavahi sher, String search) {
		((EditText) sher.findViewById(R.id.editText1)).setText(search);
		ListView lst = (ListView) sher.findViewById(R.id.listView1);
		// The click is performed on a freshly built row view rather than through the list's item
		// click, so the row view's own listener picks the member.
		lst.getAdapter().getView(0, null, lst).performClick();
	}

	static SherReportPage print(Sherkhatavahi sher) {
		sher.findViewById(R.id.button1).performClick();
		// Lets the work posted by the press run before the started intent is read.
		TestSupport.idle();
		return TestSupport.start(SherReportPage.class, shadowOf(sher).getNextStartedActivity());
	}

	/**
	 * Builds each adapter row and reads one TextView. For example, textView4 gives member numbers
	 * and textView6 gives KCC numbers.
	 */
	static List<String> found(Sherkhatavahi sher, int id) {
		ListView lst = (ListView) sher.findViewById(R.id.listView1);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lst.getAdapter().getCount(); i++)
			out.add(((TextView) lst.getAdapter().getView(i, null, lst).findViewById(id)).getText().toString());
		return out;
	}

	/**
	 * Joins the twelve fields of one report row with "|", so blank fields appear as empty spaces
	 * between bars.
	 */
	static String row(SherReportPage report, int position) {
		ListView lst = (ListView) report.findViewById(R.id.listView1);
		View v = lst.getAdapter().getView(position, null, lst);
		List<String> out = new ArrayList<>();
		for (int id : new int[] { R.id.tarikh, R.id.bandhbaki, R.id.tarikh1, R.id.jama, R.id.udhar, R.id.bandhbalence, R.id.pohchno,
				R.id.shernikimat, R.id.shernisakhya, R.id.certificateno, R.id.shertosher, R.id.remarktext2 })
			out.add(((TextView) v.findViewById(id)).getText().toString());
		return String.join("|", out);
	}

	static String totals(SherReportPage report) {
		return TestSupport.text(report, R.id.totjama) + "|" + TestSupport.text(report, R.id.totudhar) + "|"
				+ TestSupport.text(report, R.id.totkulbalance);
	}

	/**
	 * jxl's getCell takes the column first. This reads cells 0 to columns-1 of one row, joined
	 * with "|".
	 */
	static String cells(Sheet sheet, int row, int columns) {
		List<String> out = new ArrayList<>();
		for (int col = 0; col < columns; col++)
			out.add(sheet.getCell(col, row).getContents());
		return String.join("|", out);
	}
}
