/*
 * Robolectric tests for the overdue-loan page and its report, using helpers imported from
 * LoanBalanceTest and TestSupport. Each test opens the page, gets the intent it sends (buildAll or
 * build), and starts MuvibakiReport with that intent. The tests then check the intent extras, the
 * report's header totals as groups are clicked, the long press that starts the member report, the
 * exported sheet, and that only ticked heads and accounts overdue on the picked date are counted.
 * part and header reduce exported rows and report fields to strings the assertions can compare.
 */
package jaldazo.munimjiapppacs;

import static jaldazo.munimjiapppacs.LoanBalanceTest.CROP;
import static jaldazo.munimjiapppacs.LoanBalanceTest.MAHESH;
import static jaldazo.munimjiapppacs.LoanBalanceTest.MEDIUM;
import static jaldazo.munimjiapppacs.LoanBalanceTest.RAMESH;
import static jaldazo.munimjiapppacs.LoanBalanceTest.buildAll;
import static jaldazo.munimjiapppacs.LoanBalanceTest.click;
import static jaldazo.munimjiapppacs.LoanBalanceTest.export;
import static jaldazo.munimjiapppacs.LoanBalanceTest.open;
import static jaldazo.munimjiapppacs.LoanBalanceTest.row;
import static jaldazo.munimjiapppacs.LoanBalanceTest.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldazo.munimjipacs.R;

/** Overdue loans: MuviBakiPage (drawer item 3) and MuvibakiReport. */
@RunWith(RobolectricTestRunner.class)
public class OverdueLoansTest {

	// By hand from society.sql (balances as in LoanBalanceTest): 100001/1 has no instalments and fell
	// due on 2023/12/31, so its whole 30000 is overdue since 31/12/2023; 100002/2 owes four t004
	// instalments of 25000 (last 2025/06/15) and paid one, so today 75000 is overdue.
	static final int[] CHILD = { R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView9, R.id.textView10 };

	/** The report's count, overdue and balance totals (its own fields: rows reuse the ids). */
	static String header(MuvibakiReport report) {
		// Joins the count and the two totals with single spaces. Before any group is clicked they
		// cover the whole report ("2 105000.00 105000.00"); after a group is clicked, only that
		// group.
		return report.txt3.getText() + " " + report.txt4.getText() + " " + report.txt7.getText();
	}

	/**
	 * Opens the page, builds the intent and starts the report in one call; demo is passed through
	 * unchanged to open.
	 */
	static MuvibakiReport report(boolean demo) throws Exception {
		return TestSupport.start(MuvibakiReport.class, buildAll(open(MuviBakiPage.class, demo)));
	}

	@Test
	public void buildListsOverdueAccountsWithDatesAndTotalsAsOnToday() throws Exception {
		MuviBakiPage screen = open(MuviBakiPage.class, true);
		// The page's date field starts at today.
		assertEquals(today(), TestSupport.text(screen, R.id.date));
		Intent next = buildAll(screen);
		assertEquals(today(), next.getStringExtra("dates"));
		assertEquals(2, next.getIntExtra("countacc", -1));
		// 105000 = 30000 from account 100001/1 + 75000 from account 100002/2, the two figures
		// worked out above.
		assertEquals(105000.0, next.getDoubleExtra("totmuvibaki", 0), 0.001);
		assertEquals(105000.0, next.getDoubleExtra("totcredit", 0), 0.001);

		MuvibakiReport report = TestSupport.start(MuvibakiReport.class, next);
		assertEquals(today(), TestSupport.text(report, R.id.tarikhtotarikh));
		assertEquals("2 105000.00 105000.00", header(report));
		// Flat positions: 0 is group 0 and, once it is expanded, 1 is its single account.
		ExpandableListView elv = click(report, 0);
		assertEquals("1 30000.00 30000.00", header(report));
		assertArrayEquals(new String[] { "1", RAMESH, "30000.00", "31/12/2023", "30000.00" }, row(elv, 1, CHILD));
		// With group 0 open and holding one child, flat position 2 is group 1.
		click(report, 2);
		assertEquals("1 75000.00 75000.00", header(report));
		// Flat position 1 is now the second head, so group 0 has closed, and 2 is its account.
		assertEquals(MEDIUM, row(elv, 1, R.id.textView1)[0]);
		// overdue since its first unpaid instalment, 2024/06/15 (it once showed the last one, 15/06/2025)
		assertArrayEquals(new String[] { "2", MAHESH, "75000.00", "15/06/2024", "75000.00" }, row(elv, 2, CHILD));
	}

	@Test
	public void longPressOnAccountOpensMembersReport() throws Exception {
		MuvibakiReport report = report(false);
		// Expands group 0 so that child view 1 is the account row that gets pressed.
		ExpandableListView elv = click(report, 0);
		// t001 row of member 101; the share balance as the member report shows it, 5000 + t006 1000,
		// the same on a second press
		String[] keys = { "dates", "headname", "sabhsadno", "kccno", "sbno", "seving", "fd", "milkatno", "hector", "sherbalance" };
		String[] expected = { today(), RAMESH, "101", "5501", "1101", "2500.00", "10000.00", "12", "1.50", "6000.00" };
		// The loop runs twice so the second press is checked against the same extras.
		for (int press = 0; press < 2; press++) {
			long now = SystemClock.uptimeMillis();
			// Sends only ACTION_DOWN with no UP, so the gesture can turn only into a long press,
			// not a tap.
			elv.getChildAt(1).findViewById(R.id.tableRow2).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			// Idles past the platform's long-press timeout so the long press fires.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Reading the next started activity consumes it, so the second pass sees its own
			// intent.
			Intent member = shadowOf(report).getNextStartedActivity();
			assertEquals(SabhasadFirstPageReport.class.getName(), member.getComponent().getClassName());
			for (int i = 0; i < keys.length; i++)
				assertEquals(keys[i], expected[i], member.getStringExtra(keys[i]));
		}
	}

	@Test
	public void exportWritesHeadsAccountsSubtotalsAndTotal() throws Exception {
		MuvibakiReport report = report(false);
		String[][] cells = export(report, "Loan OverDue");
		String total = report.getString(R.string.kulkhata) + " : ", balance = "  " + report.getString(R.string.kulbandhbaki);
		// Row 0 holds the society name, 2 the title and date, 3 the column heads, 4 and 7 the two
		// heads, 5 and 8 their accounts, 6 and 10 their subtotals, and 11 the grand total.
		assertEquals(12, cells.length);
		assertEquals("શ્રી રામપુર સેવા સહકારી મંડળી લિ.", cells[0][0]);
		assertEquals(report.getString(R.string.muviriport) + ":    " + today(), cells[2][0]);
		assertArrayEquals(new String[] { report.getString(R.string.khatano), report.getString(R.string.sabhasadnunam),
				report.getString(R.string.muvibki), report.getString(R.string.muvitarikh), report.getString(R.string.bakirakam) }, part(cells[3], 0, 1, 2, 3, 4));
		assertEquals(CROP, cells[4][0]);
		assertArrayEquals(new String[] { "1", RAMESH, "30000.00", "31/12/2023", "30000.00" }, part(cells[5], 0, 1, 2, 3, 4));
		assertArrayEquals(new String[] { total + "1" + balance + ":", "30000.00", "30000.00" }, part(cells[6], 0, 2, 3));
		assertEquals(MEDIUM, cells[7][0]);
		// Column 3, the overdue date, is left out for this account.
		assertArrayEquals(new String[] { "2", MAHESH, "75000.00", "75000.00" }, part(cells[8], 0, 1, 2, 4));
		assertArrayEquals(new String[] { total + "1" + balance + "  : ", "75000.00", "75000.00" }, part(cells[10], 0, 2, 3));
		// the grand total counts both accounts (it once read 0)
		assertArrayEquals(new String[] { total + "2" + balance + "  : ", "105000.00", "105000.00" }, part(cells[11], 0, 2, 3));
	}

	/**
	 * Copies columns in the order given. For example part(row, 0, 2, 3) gives {row[0], row[2],
	 * row[3]}; a column past the row's end throws.
	 */
	static String[] part(String[] row, int... columns) {
		String[] out = new String[columns.length];
		for (int i = 0; i < columns.length; i++)
			out[i] = row[columns[i]];
		return out;
	}

	@Test
	public void subtotalsKeepPaise() throws Exception {
		MuviBakiPage screen = open(MuviBakiPage.class, true);
		// here the repayment of 100001/1 is 19999.50: 30000.50 owed and overdue
		MainActivity.db.execSQL("update t003 set A007=19999.5 where A001=100001 and A007>0");
		String[][] cells = export(TestSupport.start(MuvibakiReport.class, buildAll(screen)), "Loan OverDue");
		// Columns 2 and 4 of the account row hold the overdue amount and the balance; in the
		// subtotal row these are columns 2 and 3.
		assertArrayEquals(new String[] { "30000.50", "30000.50" }, part(cells[5], 2, 4));
		// the head's subtotal row (it once dropped the paise)
		assertArrayEquals(new String[] { "30000.50", "30000.50" }, part(cells[6], 2, 3));
	}

	@Test
	public void onlyTickedHeadsAndOverdueAccountsCount() throws Exception {
		MuviBakiPage screen = open(MuviBakiPage.class, false);
		// With no head ticked, build gives no intent and shows a toast instead.
		assertNull(LoanBalanceTest.build(screen));
		assertEquals(screen.getString(R.string.headselectkaro), TestSupport.toast());

		ListView heads = (ListView) screen.findViewById(R.id.listView1);
		heads.getChildAt(1).findViewById(R.id.checkBox1).performClick();
		// A fresh view for position 0 reflects the stored state, so ticking row 1 must leave head
		// 0 unticked.
		assertFalse(((Checkable) heads.getAdapter().getView(0, null, heads).findViewById(R.id.checkBox1)).isChecked());
		assertEquals(1, LoanBalanceTest.build(screen).getIntExtra("countacc", -1));

		// on 31/03/2024 100002/2 has paid its one instalment due (2023/12/15): only 100001/1 is kept
		LoanBalanceTest.pickDate(screen, 2024, 3, 31);
		MuvibakiReport report = TestSupport.start(MuvibakiReport.class, buildAll(screen));
		assertEquals("1 30000.00 30000.00", header(report));
		// A collapsed list shows one item per group, so a count of 1 means only one head has an
		// overdue account.
		assertEquals(1, ((ExpandableListView) report.findViewById(R.id.expandableListView1)).getCount());
	}
}
