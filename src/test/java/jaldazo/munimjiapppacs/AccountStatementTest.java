/*
 * Drives the account-statement flow through Robolectric. Each test opens the demo database or a
 * society file, starts GroupBalence, picks a head from its dialog and then an account from its
 * list, taps button1, and builds GroupReport from the intent that screen started. List rows,
 * totals and exported sheet cells are joined into strings by the helpers at the end, so one
 * assertion covers a whole row or a whole list. MainActivity's static db, SortByFlag and
 * DATABASE_FILE_PATH, along with GeneralLajer's static date listeners, carry state from step to
 * step, so every test opens its database before anything else.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/**
 * Account statement under a head (drawer position 4): GroupBalence picks head, account and period,
 * GroupReport shows and exports the statement. Expected figures are worked by hand from the t002
 * rows of src/main/sql/society.sql.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementTest {

	/**
	 * The head names as the dialog and the report show them. They are compared against view texts,
	 * so they must match the t007 and t002 data character for character.
	 */
	static final String CASH = "રોકડ સિલક", INTEREST = "ધિરાણ વ્યાજ આવક", RESERVE = "અનામત ફંડ";
	// Positions in the head dialog ordered by code (20001, 80001, 80002, 140001, 160001, 170001, 200001, 210001, 260001).
	static final int BY_CODE_CASH = 1, BY_CODE_INTEREST = 4, BY_CODE_STOCK = 8;

	@Test
	public void headDialogOrdersByCodeOrByNameAndFiltersOnNameOrSecondName() throws Exception {
		GroupBalence screen = open(false);
		// With SortByFlag at 0 the nine heads come in code order, which is the order the BY_CODE
		// positions count in.
		screen.findViewById(R.id.edtSearch).performClick();
		// t007 less 10001 and the 6-digit 10... loan heads, by H001.
		assertEquals("[અનામત ફંડ, રોકડ સિલક, બેંક ઓફ બરોડા ચાલુ ખાતું, પગાર ખર્ચ, ધિરાણ વ્યાજ આવક, નફા તોટા ખાતું,"
				+ " ખાતર ખરીદી, ખાતર વેચાણ, ખુલતો માલ સ્ટોક]", heads());

		// English from the gear starts the screen afresh, prompt included; "sort by name" sets
		// SortByFlag, and the dialog then orders by H002.
		screen = TestSupport.setting(screen, R.id.english);
		assertEquals("Please select an account", TestSupport.text(screen, R.id.edtSearch));
		// The returned screen is ignored here. The sort choice only stores the flag and does not
		// restart the activity, so this screen stays the live one.
		TestSupport.setting(screen, R.id.sortbyname);
		assertEquals(1, MainActivity.SortByFlag);
		screen.findViewById(R.id.edtSearch).performClick();
		assertEquals("[અનામત ફંડ, ખાતર ખરીદી, ખાતર વેચાણ, ખુલતો માલ સ્ટોક, ધિરાણ વ્યાજ આવક, નફા તોટા ખાતું,"
				+ " પગાર ખર્ચ, બેંક ઓફ બરોડા ચાલુ ખાતું, રોકડ સિલક]", heads());

		// The filter acts as text is set; nothing has to be pressed. It matches either name column
		// of a head.
		EditText filter = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtserach);
		filter.setText("ખાતર"); // H002
		assertEquals("[ખાતર ખરીદી, ખાતર વેચાણ]", heads());
		filter.setText("Loan"); // H014: Loan Interest; the loan heads 100001/100002 stay out
		assertEquals("[" + INTEREST + "]", heads());
		// Position 0 counts within the filtered list, which now holds one row. Picking it fills
		// the search field and closes the dialog.
		TestSupport.click(headList(), 0);
		assertEquals(INTEREST, TestSupport.text(screen, R.id.edtSearch));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void accountIsListedAndFilteredOrFilledInAndPrintNeedsOne() throws Exception {
		GroupBalence screen = open(false);
		// With no head picked, printing must refuse with the khatanipasandgi toast.
		screen.findViewById(R.id.button1).performClick(); // no head yet
		assertEquals(screen.getString(R.string.khatanipasandgi), TestSupport.toast());

		pickHead(screen, BY_CODE_INTEREST); // accounts 1 and 2 in t002
		ListView accounts = (ListView) screen.findViewById(R.id.listView1);
		// A head with several accounts shows the account list and leaves the account-number field
		// open for typing.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.RelList).getVisibility());
		assertTrue(screen.findViewById(R.id.khatano).isEnabled());
		assertEquals("[1 પટેલ રમેશભાઈ જીવાભાઈ, 2 શાહ મહેશભાઈ નાથાભાઈ]", accountRows(accounts));
		((EditText) screen.findViewById(R.id.Searchaccount)).setText("મહેશ");
		assertEquals("[2 શાહ મહેશભાઈ નાથાભાઈ]", accountRows(accounts));
		// The row's tableRow2 is clicked rather than the list item. Position 0 is the first row of
		// the filtered list, which is account 2.
		accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tableRow2).performClick();
		assertEquals("2", TestSupport.text(screen, R.id.khatano));
		assertEquals("શાહ મહેશભાઈ નાથાભાઈ", TestSupport.text(screen, R.id.acc_name));
		// Choosing an account hides the list as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.RelList).getVisibility());

		pickHead(screen, BY_CODE_CASH); // one account (0): filled in and locked
		assertEquals("0", TestSupport.text(screen, R.id.khatano));
		assertEquals("ખુલતી સિલક", TestSupport.text(screen, R.id.acc_name));
		assertFalse(screen.findViewById(R.id.khatano).isEnabled());

		// A head with no t002 rows leaves the number empty. Printing then shows the same toast,
		// and no activity is started.
		pickHead(screen, BY_CODE_STOCK); // 260001 has no t002 rows: no account
		assertEquals("", TestSupport.text(screen, R.id.khatano));
		screen.findViewById(R.id.button1).performClick();
		assertEquals(screen.getString(R.string.khatanipasandgi), TestSupport.toast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void statementShowsOpeningEntriesAndTotalsThenExportsAndBackDropsTables() throws Exception {
		GroupBalence screen = open(false);
		pickHead(screen, BY_CODE_CASH);
		// Calendar months count from 0, so 11 is December. The listener is called directly instead
		// of through a picker.
		GeneralLajer.date.onDateSet(null, 2023, 11, 1); // 01/12/2023 to the year end 31/03/2024
		GroupReport report = print(screen);
		// Opening (A001<=2023/11/30): 8000+50000 - (20000+60000+42000+1000) = -65000.
		// Then 12/15 udhar 30014, 12/20 udhar 22148, 02/20 udhar 56000, 03/15 jama 100000.
		assertEquals(CASH, TestSupport.text(report, R.id.headname));
		assertEquals("ખુલતી સિલક", TestSupport.text(report, R.id.textView10));
		// textView9 shows the number of entries in brackets: four here.
		assertEquals("01/12/2023 31/03/2024 [4]", TestSupport.text(report, R.id.textView2) + " "
				+ TestSupport.text(report, R.id.textView4) + " " + TestSupport.text(report, R.id.textView9));
		// The running balance adds udhar and subtracts jama, starting from the 65000 Db opening:
		// 65000+30014=95014, +22148=117162, +56000=173162, then -100000 gives 73162 Db.
		assertEquals("[30/11/23 65000.00 Db, 15/12/23|ધિરાણ વસુલાત|30014.00||95014.00 Db,"
				+ " 20/12/23|ધિરાણ વસુલાત|22148.00||117162.00 Db, 20/02/24|ડી.એ.પી. વેચાણ|56000.00||173162.00 Db,"
				+ " 15/03/24|બેંકમાં જમા||100000.00|73162.00 Db]", listRows(report));
		// The debit total leaves out the opening: 30014+22148+56000=108162. The credit total is
		// 100000.
		assertEquals("108162.00 100000.00 73162.00 Db", totals(report));

		export(report);
		Sheet sheet = export(report); // a second export gives the same sheet
		assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", sheet.getCell(0, 0).getContents());
		// In the sheet, dates carry four-digit years, while the list shows two-digit ones.
		assertEquals(report.getString(R.string.btn1) + ":    01/12/2023 To 31/03/2024", sheet.getCell(0, 2).getContents());
		assertEquals(CASH, sheet.getCell(0, 4).getContents());
		assertEquals("30/11/2023||||65000.00 Db", row(sheet, 5));
		assertEquals("15/12/2023|ધિરાણ વસુલાત|30014.00||95014.00 Db", row(sheet, 6));
		assertEquals("20/12/2023|ધિરાણ વસુલાત|22148.00||117162.00 Db", row(sheet, 7));
		assertEquals("20/02/2024|ડી.એ.પી. વેચાણ|56000.00||173162.00 Db", row(sheet, 8));
		assertEquals("15/03/2024|બેંકમાં જમા||100000.00|73162.00 Db", row(sheet, 9));
		// Row 10 is left blank, and totals sit on row 11, so the sheet has 12 rows, numbered 0 to
		// 11.
		assertEquals(report.getString(R.string.kul) + "||108162.00|100000.00|73162.00 Db", row(sheet, 11));
		assertEquals(12, sheet.getRows());

		// Leaving the report must drop its working tables. A count of 0 in sqlite_master shows
		// that neither table remains.
		report.onBackPressed();
		Cursor c = MainActivity.db.rawQuery(
				"select count(*) from sqlite_master where name in ('GKhultisilak','GSilakData')", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
	}

	@Test
	public void societyFileAccountWithOnlyAnOpeningClosesAtTheOpening() throws Exception {
		GroupBalence screen = open(true);
		assertTrue(MainActivity.DATABASE_FILE_PATH.endsWith("society.db"));
		pickHead(screen, 0); // 20001, one account, 336600 jama on 2023/03/31, nothing in the year
		GroupReport report = print(screen);
		// With no entry in the year the list still has its single row: a "-" placeholder with
		// zeros. The closing balance equals the 336600 Cr opening.
		assertEquals("[31/03/23 336600.00 Cr, -||0.00|0.00|0.00]", listRows(report));
		// The credit total carries a suffix ("0.00Cr"), while the debit total does not.
		assertEquals("[0] 0.00 0.00Cr 336600.00 Cr", TestSupport.text(report, R.id.textView9) + " " + totals(report));
		Sheet sheet = export(report);
		assertEquals(RESERVE, sheet.getCell(0, 4).getContents());
		assertEquals("31/03/2023||||336600.00 Cr", row(sheet, 5));
		// Row 6 is blank, so the totals fall on row 7.
		assertEquals(report.getString(R.string.kul) + "||0.00|0.00Cr|336600.00 Cr", row(sheet, 7));

		// Account 101 under 20001: 1000 in and out before the year (net 0), then 500 jama in it.
		String sql = "insert into t002 (A001,A002,A003,A004,A005,A006,A007,A008) values (?,20001,?,101,?,?,?,?)";
		String name = "પટેલ રમેશભાઈ જીવાભાઈ";
		// The first two rows cancel before the year starts, so account 101 opens at 0. The 500 on
		// 2023/06/01 is its only entry in the year.
		MainActivity.db.execSQL(sql, new Object[] { "2023/03/20", RESERVE, name, 1000, 0, "જમા" });
		MainActivity.db.execSQL(sql, new Object[] { "2023/03/25", RESERVE, name, 0, 1000, "ઉધાર" });
		MainActivity.db.execSQL(sql, new Object[] { "2023/06/01", RESERVE, name, 500, 0, "ફાળો" });
		// The head is picked again so the account list reloads with account 101 in it.
		pickHead(screen, 0);
		ListView accounts = (ListView) screen.findViewById(R.id.listView1);
		// Position 1 is account 101, which follows account 0.
		accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.tableRow2).performClick();
		report = print(screen); // opens at 0.00 Cr, not at account 0's 336600.00 Cr
		assertEquals("[31/03/23 0.00 Cr, 01/06/23|ફાળો||500.00|500.00 Cr]", listRows(report));
		// Debit 0.00 and credit 500.00 close at 500.00 Cr.
		assertEquals("0.00 500.00 500.00 Cr", totals(report));

		// The same with an apostrophe in the head's name
		MainActivity.db.execSQL("update t007 set H002=? where H001=20001", new Object[] { "Ram's Fund" });
		// The name goes in through bound arguments, so the quote reaches the database unchanged.
		// The statement must still find account 101's rows under the renamed head.
		MainActivity.db.execSQL("update t002 set A003=? where A002=20001", new Object[] { "Ram's Fund" });
		pickHead(screen, 0);
		accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.tableRow2).performClick();
		report = print(screen);
		assertEquals("Ram's Fund [31/03/23 0.00 Cr, 01/06/23|ફાળો||500.00|500.00 Cr]",
				TestSupport.text(report, R.id.headname) + " " + listRows(report));
	}

	@Test
	public void accountWithNoEntryUpToTheEndShowsAndExportsZero() throws Exception {
		GroupBalence screen = open(false);
		pickHead(screen, BY_CODE_INTEREST);
		ListView accounts = (ListView) screen.findViewById(R.id.listView1);
		accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tableRow2).performClick();
		// date1 sets the end of the period. Month 10 is November.
		GeneralLajer.date1.onDateSet(null, 2023, 10, 30); // ends 30/11/2023, before account 1's only entry
		GroupReport report = print(screen);
		// With nothing up to the end, the opening row has no date and shows 0.00Cr, followed by
		// the placeholder row.
		assertEquals("[ 0.00Cr, -||0.00|0.00|0.00]", listRows(report));
		// The closing balance shows as a bare 0.00, with no Cr or Db suffix.
		assertEquals("0.00 0.00Cr 0.00", totals(report));
		Sheet sheet = export(report);
		assertEquals(INTEREST, sheet.getCell(0, 4).getContents());
		// In the sheet, the opening row keeps an empty date cell.
		assertEquals("||||0.00Cr", row(sheet, 5));
		assertEquals(report.getString(R.string.kul) + "||0.00|0.00Cr|0.00", row(sheet, 7));
	}

	@Test
	public void rotationKeepsHeadAccountsAndSocietyName() throws Exception {
		TestSupport.openDemo();
		ActivityController<GroupBalence> controller = Robolectric
				.buildActivity(GroupBalence.class, new Intent(TestSupport.context(), GroupBalence.class)).setup();
		TestSupport.idle();
		pickHead(controller.get(), BY_CODE_INTEREST);
		// The qualifier change makes recreate() go through a configuration change to landscape.
		RuntimeEnvironment.setQualifiers("+land");
		// recreate() destroys and rebuilds the activity. The picked head must survive it, since
		// the account list below is built from it.
		GroupBalence screen = controller.recreate().get();
		TestSupport.idle();
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.khatano)); // a tap focuses the field
		screen.findViewById(R.id.khatano).performClick();
		ListView accounts = (ListView) screen.findViewById(R.id.listView1);
		assertEquals("[1 પટેલ રમેશભાઈ જીવાભાઈ, 2 શાહ મહેશભાઈ નાથાભાઈ]", accountRows(accounts));
		((EditText) screen.findViewById(R.id.Searchaccount)).setText("મહેશ"); // searches the kept head
		assertEquals("[2 શાહ મહેશભાઈ નાથાભાઈ]", accountRows(accounts));
		accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.tableRow2).performClick();

		screen.findViewById(R.id.button1).performClick();
		TestSupport.idle();
		// The report is built from the intent the screen started and then recreated itself, so
		// GroupReport must rebuild its rows after a restart.
		ActivityController<GroupReport> shown = Robolectric.buildActivity(GroupReport.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		// Account 2 under 160001: 5014 jama on 2023/12/15, no opening.
		GroupReport report = shown.recreate().get();
		assertEquals(INTEREST, TestSupport.text(report, R.id.headname));
		// With no opening, the first row has no date and shows 0.00Cr. The single 5014 jama then
		// closes at 5014 Cr.
		assertEquals("[ 0.00Cr, 15/12/23|મધ્યમ મુદત વ્યાજ||5014.00|5014.00 Cr]", listRows(report));
		Sheet sheet = export(report);
		assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", sheet.getCell(0, 0).getContents());
		assertEquals("15/12/2023|મધ્યમ મુદત વ્યાજ||5014.00|5014.00 Cr", row(sheet, 7)); // row 4 is left blank
	}

	// ---- helpers

	static GroupBalence open(boolean societyFile) throws Exception {
		// Picks the database that TestSupport opens before the screen starts. The statics it sets
		// are read by the screen as soon as it is created.
		if (societyFile) {
			TestSupport.openSocietyFile();
		} else {
			TestSupport.openDemo();
		}
		return TestSupport.start(GroupBalence.class);
	}

	static ListView headList() {
		// The head dialog is found as the newest dialog, so this holds only while no other dialog
		// has opened since.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstHead);
	}

	static String heads() {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = headList().getAdapter();
		// A dialog list with no adapter yields "[]" instead of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(String.valueOf(adapter.getItem(i)));
		}
		return names.toString();
	}

	static void pickHead(GroupBalence screen, int position) {
		screen.findViewById(R.id.edtSearch).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TestSupport.click(headList(), position);
		// A position outside the list leaves the dialog open, and this assertion fails right away.
		assertFalse(dialog.isShowing());
	}

	static String accountRows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The account number and the name, joined by a space.
			rows.add(texts(row, " ", R.id.textView4, R.id.textView5));
		}
		return rows.toString();
	}

	static GroupReport print(GroupBalence screen) {
		screen.findViewById(R.id.button1).performClick();
		TestSupport.idle();
		// If printing was refused, no intent is returned and the next line throws.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(GroupReport.class.getName(), intent.getComponent().getClassName());
		return TestSupport.start(GroupReport.class, intent);
	}

	/** Debit and credit totals and the closing balance (the list rows reuse these ids). */
	static String totals(GroupReport report) {
		return report.txt5.getText() + " " + report.txt6.getText() + " " + report.totalbandhbaki.getText();
	}

	/** Row 0 also carries the opening (date, balance); then each entry's five columns. */
	static String listRows(GroupReport report) {
		ListView list = (ListView) report.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Row 0 adds the opening as its own item first, so the result holds one more item than
			// the adapter.
			if (i == 0) {
				rows.add(texts(row, " ", R.id.textView5, R.id.textView8));
			}
			rows.add(texts(row, "|", R.id.textView6, R.id.remarktext2, R.id.textView7, R.id.textView9, R.id.textView10));
		}
		return rows.toString();
	}

	static String texts(View row, String separator, int... ids) {
		List<String> texts = new ArrayList<>();
		for (int id : ids) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return String.join(separator, texts);
	}

	/** Taps Excel, says Yes, checks the chooser carries the file and reads it back. */
	static Sheet export(GroupReport report) throws Exception {
		// imageButton1 is the Excel export. The positive button confirms it, and idle() lets the
		// file be written before it is read back.
		report.findViewById(R.id.imageButton1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		return TestSupport.offeredSheet(report, "Acc Ledger.xls");
	}

	static String row(Sheet sheet, int r) {
		List<String> cells = new ArrayList<>();
		// Only the first five columns are read; any cell beyond them is not checked.
		for (int c = 0; c < 5; c++) {
			cells.add(sheet.getCell(c, r).getContents());
		}
		return String.join("|", cells);
	}
}
