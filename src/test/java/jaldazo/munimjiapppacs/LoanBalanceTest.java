package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/** Loan balance: Dhiranbaki_Screen (drawer item 2) and DhiranBakiTableReport. */
@RunWith(RobolectricTestRunner.class)
public class LoanBalanceTest {

	// By hand from society.sql t003: 100001/1 (member 101) lent 50000 on 2023/05/10, 20000 repaid on
	// 2023/12/20 -> 30000; 100002/2 (member 102) lent 100000 on 2023/06/15, 25000 repaid on
	// 2023/12/15 -> 75000. Nothing later, so today's balances: 2 accounts, 105000.
	static final String RAMESH = "પટેલ રમેશભાઈ જીવાભાઈ", MAHESH = "શાહ મહેશભાઈ નાથાભાઈ",
			CROP = "ટૂંકી મુદત પાક ધિરાણ", MEDIUM = "મધ્યમ મુદત ધિરાણ";

	static <T extends Activity> T open(Class<T> screen, boolean demo) throws Exception {
		if (demo)
			TestSupport.openDemo();
		else
			TestSupport.openSocietyFile();
		return TestSupport.start(screen);
	}

	static String today() {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
	}

	/** Picks the as-on date in the screen's date picker. */
	static void pickDate(Activity screen, int year, int month, int day) {
		screen.findViewById(R.id.date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	/** Presses the build button; returns the intent the screen sends, or null. */
	static Intent build(Activity screen) {
		screen.findViewById(R.id.button1).performClick();
		TestSupport.idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	static Intent buildAll(Activity screen) {
		screen.findViewById(R.id.chk).performClick();
		return build(screen);
	}

	/** Clicks a row of the report's head list (flat position). */
	static ExpandableListView click(Activity report, int flat) {
		ExpandableListView elv = (ExpandableListView) report.findViewById(R.id.expandableListView1);
		TestSupport.click(elv, flat);
		return elv;
	}

	/** The texts of the given TextViews of a laid-out list row. */
	static String[] row(ViewGroup list, int flat, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			texts[i] = ((TextView) list.getChildAt(flat).findViewById(ids[i])).getText().toString();
		return texts;
	}

	/** The report's count and total (its own fields: rows also hold ids textView3..6). */
	static String header(DhiranBakiTableReport report) {
		return report.txt3.getText() + " " + report.txt4.getText();
	}

	static String[][] cells(Sheet s) {
		String[][] cells = new String[s.getRows()][];
		for (int r = 0; r < cells.length; r++) {
			cells[r] = new String[s.getColumns()];
			for (int c = 0; c < cells[r].length; c++)
				cells[r][c] = s.getCell(c, r).getContents();
		}
		return cells;
	}

	/** Print, Yes; checks the chooser offers the file and returns its sheet. */
	static String[][] export(Activity report, String name) throws Exception {
		report.findViewById(R.id.imageButton1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		return cells(TestSupport.offeredSheet(report, name + ".xls"));
	}

	static boolean tableExists(String name) {
		try (Cursor c = MainActivity.db.rawQuery("select count(*) from sqlite_master where name=?", new String[] { name })) {
			c.moveToFirst();
			return c.getInt(0) > 0;
		}
	}

	@Test
	public void buildListsHeadsAccountsAndTotalsAsOnToday() throws Exception {
		Dhiranbaki_Screen screen = open(Dhiranbaki_Screen.class, true);
		assertEquals(today(), TestSupport.text(screen, R.id.date));
		ListView heads = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(2, heads.getCount());
		assertEquals(CROP, heads.getItemAtPosition(0));
		assertEquals(MEDIUM, heads.getItemAtPosition(1));

		Intent next = buildAll(screen);
		assertEquals(today(), next.getStringExtra("dates"));
		assertEquals(2, next.getIntExtra("countacc", -1));
		assertEquals(105000.0, next.getDoubleExtra("totcredit", 0), 0.001);
		DhiranBakiTableReport report = TestSupport.start(DhiranBakiTableReport.class, next);
		assertFalse(report.findViewById(R.id.imageButton1).isEnabled()); // no export from the demo
		assertEquals(today(), TestSupport.text(report, R.id.tarikhtotarikh));
		assertEquals("2 105000.00", header(report));

		ExpandableListView elv = click(report, 0);
		assertEquals("1 30000.00", header(report));
		assertArrayEquals(new String[] { "1", RAMESH, "30000.00" }, row(elv, 1, R.id.textView4, R.id.textView5, R.id.textView6));
		click(report, 2); // the second head: the first one closes
		assertEquals("1 75000.00", header(report));
		assertEquals(MEDIUM, row(elv, 1, R.id.textView1)[0]);
		assertArrayEquals(new String[] { "2", MAHESH, "75000.00" }, row(elv, 2, R.id.textView4, R.id.textView5, R.id.textView6));
		click(report, 1); // closing it shows the overall totals again
		assertEquals("2 105000.00", header(report));
	}

	@Test
	public void longPressOnAccountOpensMembersReportAfterWorkingOutItsLoans() throws Exception {
		ActivityController<DhiranBakiTableReport> controller = Robolectric
				.buildActivity(DhiranBakiTableReport.class, buildAll(open(Dhiranbaki_Screen.class, false))).setup();
		DhiranBakiTableReport report = controller.get();
		ExpandableListView elv = click(report, 1);
		// t001 row of member 102: zero FD, property "0" and hectares "0" show blank; the share
		// balance as the member report shows it, 3000 + t006 500 - 200, the same on each press
		String[] keys = { "dates", "headname", "sabhsadno", "kccno", "sbno", "seving", "fd", "milkatno", "hector", "sherbalance" };
		String[] expected = { today(), MAHESH, "102", "Null", "1102", "1200.00", "", "", "", "3300.00" };
		for (int press = 0; press < 3; press++) {
			if (press == 2) { // and once more after a rotation
				report = controller.recreate().get();
				TestSupport.idle();
				elv = (ExpandableListView) report.findViewById(R.id.expandableListView1);
			}
			elv.getChildAt(2).findViewById(R.id.TableRow1).performLongClick();
			TestSupport.idle();
			Intent member = shadowOf(report).getNextStartedActivity();
			assertEquals(SabhasadFirstPageReport.class.getName(), member.getComponent().getClassName());
			for (int i = 0; i < keys.length; i++)
				assertEquals(keys[i], expected[i], member.getStringExtra(keys[i]));
		}
		// VyajCal wrote the member's one loan into tmp2, principal 75000 as on today
		try (Cursor c = MainActivity.db.rawQuery("select distinct A001, A002, A004 from tmp2", null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("100002 2 75000.0", c.getInt(0) + " " + c.getInt(1) + " " + c.getDouble(2));
		}
	}

	@Test
	public void exportWritesHeadsAccountsSubtotalsAndTotalThenBackDropsTheTable() throws Exception {
		DhiranBakiTableReport report = TestSupport.start(DhiranBakiTableReport.class, buildAll(open(Dhiranbaki_Screen.class, false)));
		assertTrue(report.findViewById(R.id.imageButton1).isEnabled());
		String total = report.getString(R.string.kulkhata) + " : ", balance = "  " + report.getString(R.string.kulbandhbaki);
		String[][] expected = {
				{ "શ્રી રામપુર સેવા સહકારી મંડળી લિ.", "", "" },
				{ "મુ. રામપુર, તા. ખેડા, જિ. ખેડા", "", "" },
				{ report.getString(R.string.dhiranbakireport) + ":    " + today(), "", "" },
				{ report.getString(R.string.khatano), report.getString(R.string.sabhasadnunam), report.getString(R.string.bakirakam) },
				{ CROP, "", "" },
				{ "1", RAMESH, "30000.00" },
				{ total + "1" + balance + ":", "", "30000.00" },
				{ MEDIUM, "", "" },
				{ "2", MAHESH, "75000.00" },
				{ "", "", "" },
				{ total + "1" + balance + "  : ", "", "75000.00" },
				{ total + "2" + balance + "  : ", "", "105000.00" } };
		// a second export from the same screen writes the same sheet (the first head's subtotal
		// once kept the last head's 75000)
		for (int pass = 0; pass < 2; pass++) {
			String[][] cells = export(report, "Loan Balance");
			assertEquals(expected.length, cells.length);
			for (int r = 0; r < expected.length; r++)
				for (int c = 0; c < 3; c++)
					assertEquals("row " + r, expected[r][c], cells[r][c]);
		}
		report.onBackPressed();
		assertFalse(tableExists("NEWDHIRAN"));
	}

	@Test
	public void onlyTickedHeadsAndEntriesUpToTheDateCount() throws Exception {
		Dhiranbaki_Screen screen = open(Dhiranbaki_Screen.class, false);
		assertNull(build(screen));
		assertEquals(screen.getString(R.string.headselectkaro), TestSupport.toast());

		// tick the last head only: the first row is drawn unticked, and only 100002/2 counts
		ListView heads = (ListView) screen.findViewById(R.id.listView1);
		heads.getChildAt(1).findViewById(R.id.checkBox1).performClick();
		assertFalse(((Checkable) heads.getAdapter().getView(0, null, heads).findViewById(R.id.checkBox1)).isChecked());
		Intent next = build(screen);
		assertEquals(1, next.getIntExtra("countacc", -1));
		assertEquals(75000.0, next.getDoubleExtra("totcredit", 0), 0.001);

		// on 16/12/2023 the 20000 repayment of 2023/12/20 is not yet in: 50000 + 75000
		pickDate(screen, 2023, 12, 16);
		next = buildAll(screen);
		assertEquals("16/12/2023", next.getStringExtra("dates"));
		assertEquals(2, next.getIntExtra("countacc", -1));
		assertEquals(125000.0, next.getDoubleExtra("totcredit", 0), 0.001);

		// before the first loan (2023/05/10) nothing is owed: no heads, nothing to print
		pickDate(screen, 2023, 4, 30);
		DhiranBakiTableReport report = TestSupport.start(DhiranBakiTableReport.class, build(screen));
		assertEquals("0 0.00", header(report));
		assertEquals(0, ((ExpandableListView) report.findViewById(R.id.expandableListView1)).getCount());
		assertFalse(report.findViewById(R.id.imageButton1).isEnabled());

		// rebuilt after the process died, the report keeps the English headers (16sp, not Gujarati's 14sp)
		assertEquals(16f, ((TextView) TestSupport.rebuiltInEnglish(report).findViewById(R.id.KhataNO)).getTextSize(), 0);
	}
}
