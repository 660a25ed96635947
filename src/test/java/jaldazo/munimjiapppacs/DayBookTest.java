package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/** Day book: the period list (RojMelEntryPage, RojmelSilak_Display_Page), one day (RojmelDisplay), their exports. */
@RunWith(RobolectricTestRunner.class)
public class DayBookTest {

	interface Job {
		void run() throws Exception;
	}

	/** Runs the job on the demo database, then on a society database file made from the SQL file. */
	private static void onBothDatabases(Job job) throws Exception {
		TestSupport.openDemo();
		job.run();
		TestSupport.openSocietyFile();
		job.run();
	}

	/** The drawer's intent starts the entry page; its print button opens the list for the year it shows. */
	private static RojmelSilak_Display_Page periodList() {
		RojMelEntryPage entry = TestSupport.start(RojMelEntryPage.class);
		entry.findViewById(R.id.button1).performClick();
		return TestSupport.start(RojmelSilak_Display_Page.class, shadowOf(entry).getNextStartedActivity());
	}

	private static String cells(View row, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append(b.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
		}
		return b.toString();
	}

	private static List<String> listRows(RojmelSilak_Display_Page page) {
		ListView list = (ListView) page.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(cells(list.getAdapter().getView(i, null, list), R.id.TEXTKRAM, R.id.TEXTTARIKH, R.id.TEXTKHULTISILAK,
					R.id.TEXTROKADJAMA, R.id.TEXTROKADUDHAR, R.id.TEXTTRANSJAMA, R.id.TEXTTRANSUDHAR, R.id.TEXTBANDHSILAK));
		}
		return rows;
	}

	/** A long press on the list row of this date (dd/MM/yyyy) opens the day. */
	private static RojmelDisplay day(RojmelSilak_Display_Page page, String date) {
		ListAdapter adapter = ((ListView) page.findViewById(R.id.listView1)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			if (cells(row, R.id.TEXTTARIKH).equals(date)) {
				long now = SystemClock.uptimeMillis();
				row.findViewById(R.id.tableRow3).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				return TestSupport.start(RojmelDisplay.class, shadowOf(page).getNextStartedActivity());
			}
		}
		throw new AssertionError("no row " + date);
	}

	/** Group rows of a side as "head=total". */
	private static List<String> groups(ExpandableListView side) {
		ExpandableListAdapter adapter = side.getExpandableListAdapter();
		List<String> rows = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			rows.add(cells(adapter.getGroupView(g, false, null, side), R.id.textHeaderName, R.id.textGroupTotal).replace('|', '='));
		}
		return rows;
	}

	/** Clicks a group as the user does and returns its entry rows "vigat|rokad|transfer", item rows marked "*". */
	private static List<String> entries(ExpandableListView side, int group) {
		TestSupport.click(side, side.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
		ExpandableListAdapter adapter = side.getExpandableListAdapter();
		List<String> rows = new ArrayList<>();
		for (int c = 0; c < adapter.getChildrenCount(group); c++) {
			View row = adapter.getChildView(group, c, false, null, side);
			rows.add(cells(row, R.id.TEXTVIGAT, R.id.TEXTROKAD, R.id.TEXTTRANSFER)
					+ (row.findViewById(R.id.TEXTVIGAT).getBackground() != null ? "*" : ""));
		}
		TestSupport.click(side, side.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
		return rows;
	}

	/** Taps the export icon, says Yes, and checks that the viewer chooser carries the file it returns. */
	private static Sheet export(Activity screen, int icon, String name) throws Exception {
		screen.findViewById(icon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		return TestSupport.offeredSheet(screen, name);
	}

	private static String sheetRow(Sheet sheet, int row, int from, int to) {
		StringBuilder b = new StringBuilder();
		for (int col = from; col <= to; col++) {
			b.append(col == from ? "" : "|").append(sheet.getCell(col, row).getContents());
		}
		return b.toString();
	}

	@Test
	public void periodListShowsEachDayWithItsCashBalances() throws Exception {
		onBothDatabases(() -> {
			List<String> rows = listRows(periodList());
			// By hand from t002, non-cash heads per day; cash 20000 brought forward, closing = opening + cash jama - cash udhar.
			assertEquals(11, rows.size());
			assertEquals("1|20/04/2023|20000.00|0.0|0.0|53200.00|53200.00|20000.00", rows.get(0));
			assertEquals("3|15/06/2023|30000.00|42000.00|0.0|100000.00|100000.00|72000.00", rows.get(2));
			assertEquals("10|15/03/2024|173162.00|0.0|100000.00|0.0|0.0|73162.00", rows.get(9));
			// 31/03/2024: the salary 2000 paid by the bank, a transfer only
			assertEquals("11|31/03/2024|73162.00|0.0|0.0|2000.00|2000.00|73162.00", rows.get(10));
			List<String> closings = new ArrayList<>();
			for (String row : rows) {
				closings.add(row.substring(row.lastIndexOf('|') + 1));
			}
			assertEquals("[20000.00, 30000.00, 72000.00, 64000.00, 65000.00, 95014.00, 117162.00, 117162.00, 173162.00, 73162.00, 73162.00]",
					closings.toString());
		});

		// 40000 more paid in cash on 10/05/2023 closes that day below zero, and the next day opens there
		MainActivity.db.execSQL("insert into t002 (A001,A002,A003,A007,A009) values (?,?,?,?,?)",
				new Object[] { "2023/05/10", 200001, "ખાતર ખરીદી", 40000, "C" });
		List<String> rows = listRows(periodList());
		assertEquals("2|10/05/2023|20000.00|60000.00|90000.00|0.0|0.0|-10000.00", rows.get(1));
		assertEquals("3|15/06/2023|-10000.00|42000.00|0.0|100000.00|100000.00|32000.00", rows.get(2));
	}

	@Test
	public void dayShowsReceiptAndPaymentHeadsWithTheirEntriesAndItems() throws Exception {
		onBothDatabases(() -> {
			RojmelDisplay day = day(periodList(), "15/06/2023");
			assertEquals("15/06/2023", TestSupport.text(day, R.id.ATDATE));
			ExpandableListView jama = (ExpandableListView) day.findViewById(R.id.ExpandableJama);
			ExpandableListView udhar = (ExpandableListView) day.findViewById(R.id.ExpandableUdhar);
			// By hand: cash 30000 before the day; receipts 500 + 99500 + 42000; payment 100000; cash 30000 + 42000 = 72000.
			assertEquals("[" + day.getString(R.string.ughdtiSilak) + "=30000.00, શેર ભંડોળ=500.00, બેંક ઓફ બરોડા ચાલુ ખાતું=99500.00, ખાતર વેચાણ=42000.00]",
					groups(jama).toString());
			assertEquals("[મધ્યમ મુદત ધિરાણ=100000.00, " + day.getString(R.string.bandhsilak) + "=72000.00]", groups(udhar).toString());
			assertEquals("172000.00", TestSupport.text(day, R.id.textJamatotal));
			assertEquals("172000.00", TestSupport.text(day, R.id.textbakitotal));

			assertEquals("[શાહ મહેશભાઈ નાથાભાઈ ધિરાણ ચુકવણી " + day.getString(R.string.CheckNo) + " 123457||99500.00]",
					entries(jama, 2).toString());
			// The cash sale (A099 's') is listed once, summed by narration, then its item 150 x 280.
			assertEquals("[રોકડ વેચાણ|42000.00|, યુરિયા 45 કિલો : 150.00  " + day.getString(R.string.bhav) + " : 280.00|42000.00|*]",
					entries(jama, 3).toString());
			assertEquals("[શાહ મહેશભાઈ નાથાભાઈ ધિરાણ ઉપાડ||100000.00]", entries(udhar, 0).toString());
		});
	}

	@Test
	public void paymentSideListsPurchaseItemsAndAReceiptsOnlyDayShowsTheClosingBalanceAlone() throws Exception {
		TestSupport.openDemo();
		RojmelSilak_Display_Page list = periodList();
		// A purchase head (code 20...) lists the items of its entry (t012 A099 'P1'): 200 x 266 by transfer.
		ExpandableListView udhar = (ExpandableListView) day(list, "20/04/2023").findViewById(R.id.ExpandableUdhar);
		assertEquals("[ગુજરાત સ્ટેટ ફર્ટિલાઈઝર્સ યુરિયા 200 થેલી||53200.00, યુરિયા  45 કિલો : 200.00  "
				+ list.getString(R.string.bhav) + " : 266.00||53200.00*]", entries(udhar, 0).toString());

		// 15/12/2023 has receipts only: cash 65000 + 25000 + 5014 = 95014 closes the day.
		RojmelDisplay day = day(list, "15/12/2023");
		assertEquals("[" + day.getString(R.string.bandhsilak) + "=95014.00]",
				groups((ExpandableListView) day.findViewById(R.id.ExpandableUdhar)).toString());
		assertEquals("95014.00", TestSupport.text(day, R.id.textJamatotal));
		assertEquals("95014.00", TestSupport.text(day, R.id.textbakitotal));
	}

	@Test
	public void exportsWriteThePeriodAndTheDayAndOfferTheFiles() throws Exception {
		onBothDatabases(() -> {
			RojmelSilak_Display_Page list = periodList();
			Sheet silak = export(list, R.id.imageButton1, "SilakPatrak.xls");
			assertEquals(list.getString(R.string.SilakPatrak) + ":    01/04/2023  To 31/03/2024", silak.getCell(0, 2).getContents());
			// Same figures as the list, zero cells blank.
			assertEquals("1|20/04/2023|20000.00|||53200.00|53200.00|20000.00", sheetRow(silak, 4, 0, 7));
			assertEquals("10|15/03/2024|173162.00||100000.00|||73162.00", sheetRow(silak, 13, 0, 7));
			assertEquals(15, silak.getRows());

			RojmelDisplay day = day(list, "15/06/2023");
			Sheet book = export(day, R.id.imgbtn, "Daybook.xls");
			// Receipts: opening cash, then per head: head row, entries, items, subtotal (cash|transfer).
			assertEquals(day.getString(R.string.ughdtiSilak) + "||||30000.00", sheetRow(book, 4, 0, 4));
			assertEquals("1||શેર ભંડોળ|||500.00", sheetRow(book, 5, 0, 5));
			assertEquals("1|3|શાહ મહેશભાઈ નાથાભાઈ ધિરાણમાંથી શેર|102||500.00", sheetRow(book, 6, 0, 5));
			assertEquals("3||ખાતર વેચાણ|||42000.00", sheetRow(book, 11, 0, 5));
			assertEquals("1||રોકડ વેચાણ|0|42000.00|", sheetRow(book, 12, 0, 5));
			assertEquals("યુરિયા 45 કિલો : 150.00  " + day.getString(R.string.bhav) + " : 280.00||42000.00|", sheetRow(book, 13, 2, 5));
			assertEquals("42000.00|", sheetRow(book, 14, 4, 5));
			// Payments: the loan head, its entry, subtotal.
			assertEquals("1||મધ્યમ મુદત ધિરાણ|||100000.00", sheetRow(book, 4, 8, 13));
			assertEquals("1|3|શાહ મહેશભાઈ નાથાભાઈ ધિરાણ ઉપાડ|2||100000.00", sheetRow(book, 5, 8, 13));
			// Totals: heads (cash|transfer|all), opening / closing cash, and the sums of both sides.
			assertEquals("42000.00|100000.00|142000.00", sheetRow(book, 15, 4, 6));
			assertEquals("|100000.00|100000.00", sheetRow(book, 15, 12, 14));
			assertEquals("72000.00|172000.00", sheetRow(book, 17, 4, 5));
			assertEquals("72000.00|172000.00", sheetRow(book, 17, 12, 13));
			// 72000 in words (Gujarati: 72 = બોતેર, no paisa).
			assertEquals(day.getString(R.string.bandhsilak) + " : બોતેર " + day.getString(R.string.hajar) + " રૂ. પુરા",
					book.getCell(8, 18).getContents().replaceAll("\\s+", " ").trim());
		});
	}

	@Test
	public void closingBalanceInEnglishWordsReadsEveryPaisa() throws Exception {
		TestSupport.openSocietyFile();
		RojMelEntryPage entry = TestSupport.start(RojMelEntryPage.class);
		TestSupport.setting(entry, R.id.english);
		// 72849.80 paid in cash on 2024/03/25 leaves 312.20 of the 73162.00 of 15/03/2024
		MainActivity.db.execSQL("insert into t002 (A001,A002,A003,A005,A006,A007,A008,A009) values"
				+ " ('2024/03/25', 140001, 'પગાર ખર્ચ', 'રોકડ', 0, 72849.8, 'પગાર', 'C'),"
				+ " ('2024/03/25', 80001, 'રોકડ સિલક', 'પગાર ખર્ચ', 72849.8, 0, 'પગાર', 'C')");
		RojmelDisplay day = day(periodList(), "25/03/2024");
		Sheet book = export(day, R.id.imgbtn, "Daybook.xls");
		String closing = "";
		for (int r = 0; r < book.getRows(); r++)
			if (book.getCell(8, r).getContents().startsWith("Closing Balance"))
				closing = book.getCell(8, r).getContents().replaceAll("\\s+", " ").trim();
		assertEquals("Closing Balance : Three Hundred Twelve Rupees and Twenty Paisa Only", closing);
		RojmelDisplay.NumberToWords words = day.new NumberToWords();
		assertEquals("Closing Balance : Twelve Lakh Thirty Four Thousand Five Hundred Five Rupees Only",
				words.EnglishNumber(1234505.0).replaceAll("\\s+", " ").trim());
		String[][] cases = { { "72000.20", "Twenty Paisa Only" }, { "72000.10", "Ten Paisa Only" },
				{ "72000.45", "Forty Five Paisa Only" }, { "72000.07", "Seven Paisa Only" } };
		for (String[] c : cases) {
			assertEquals("Closing Balance : Seventy Two Thousand Rupees and " + c[1],
					words.EnglishNumber(Double.valueOf(c[0])).replaceAll("\\s+", " ").trim());
		}
		assertEquals("Closing Balance : Seventy Two Thousand Rupees Only", words.EnglishNumber(72000.0).replaceAll("\\s+", " ").trim());
	}
}
