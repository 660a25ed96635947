package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/**
 * The year-end reports (drawer position 7): balance sheet, profit and loss, trading account and
 * trial balance with their long press to the ledger, and the stock statement. Every expected figure
 * is worked out by hand from src/main/sql/society.sql (year 2023/04/01-2024/03/31):
 * nets to the year end: shares 11500, reserve 336600, profit brought forward on 170001 5000 (2023/03/31),
 * cash -73162, bank -122800, loans 100001 -30000 and 100002 -75000, salary -10000 (8000 and the
 * Adjust entry's 2000 of 2024/03/31), interest 7162, purchase -120700, sales 98000; opening stock
 * (t011 April A004) 26600; closing stock (t011 March A012) 39368 + 13500 + 380 = 53248.
 */
@RunWith(RobolectricTestRunner.class)
public class YearReportsTest {

	/** Opens the app on a database, starts YearPatrakPage as the drawer does and picks a report. */
	static YearPatrakPage year(boolean demo, int report) throws Exception {
		if (demo)
			TestSupport.openDemo();
		else
			TestSupport.openSocietyFile();
		YearPatrakPage year = TestSupport.start(YearPatrakPage.class);
		ListView reports = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstHead);
		reports.getAdapter().getView(report, null, reports).findViewById(R.id.radioButton).performClick();
		TestSupport.idle();
		return year;
	}

	/** Opens the report chooser again and picks another report. */
	static void pick(YearPatrakPage year, int report) {
		year.findViewById(R.id.edtSearch).performClick();
		ListView reports = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstHead);
		reports.getAdapter().getView(report, null, reports).findViewById(R.id.radioButton).performClick();
		TestSupport.idle();
	}

	/** Presses print and starts the report screen that the page opens. */
	static <T extends Activity> T print(YearPatrakPage year, Class<T> screen) {
		year.findViewById(R.id.button1).performClick();
		TestSupport.idle();
		Intent next = shadowOf(year).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return TestSupport.start(screen, next);
	}

	/** "name total" of each group of an expandable list, as the screen shows them. */
	static List<String> groups(Activity screen, int listId) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(listId);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			View v = adapter.getGroupView(i, false, null, list);
			out.add(((TextView) v.findViewById(R.id.textHeaderName)).getText() + " " + ((TextView) v.findViewById(R.id.textGroupTotal)).getText());
		}
		return out;
	}

	/** Opens a group of an expandable list and returns the touch row of one of its heads. */
	static View head(Activity screen, int listId, int group, int child) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(listId);
		TestSupport.click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.tableRowJama);
	}

	/** Holds a finger on a row until the long press fires; returns the screen it starts, if any. */
	static Intent longPress(Activity screen, View row) {
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		TestSupport.idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Taps the export icon, answers Yes, checks the viewer intent and reads the file back. */
	static Sheet export(Activity screen, int iconId, String name) throws Exception {
		screen.findViewById(iconId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		return TestSupport.offeredSheet(screen, name);
	}

	static String cell(Sheet sheet, int col, int row) {
		return sheet.getCell(col, row).getContents();
	}

	@Test
	public void balanceSheetBalancesExportsAndOpensTheLedgerOfAHeadButNotOfStock() throws Exception {
		PakuSaraivayu sheet = print(year(true, 0), PakuSaraivayu.class);
		// profit 6110 = 5000 brought forward + this year's 1110 = closing 53248 - opening 26600 - 10000 + 7162 - 120700 + 98000
		assertEquals("[શેર ભંડોળ 11500.00, અનામત ફંડ 336600.00, " + sheet.getString(R.string.NafaTotaKhate) + " 6110.00]",
				groups(sheet, R.id.expandableListView1).toString());
		assertEquals("[" + sheet.getString(R.string.HathParRokad) + " 73162.00, " + sheet.getString(R.string.BankBalance)
				+ " 122800.00, ધિરાણ 105000.00, " + sheet.getString(R.string.BandhMalStock) + " 53248.00]",
				groups(sheet, R.id.expandableListView2).toString());
		TestSupport.assertText("354210.00", sheet.findViewById(R.id.textJamatotal));
		TestSupport.assertText("354210.00", sheet.findViewById(R.id.textbakitotal));

		Sheet xls = export(sheet, R.id.ExceltoExport, "Balance Sheet1.xls");
		assertEquals("ધિરાણ 105000.00", cell(xls, 4, 6) + " " + cell(xls, 6, 6));
		assertEquals("ટૂંકી મુદત પાક ધિરાણ 30000.00", cell(xls, 5, 7) + " " + cell(xls, 6, 7));
		assertEquals("બિયારણ 380.00", cell(xls, 5, 11) + " " + cell(xls, 6, 11));
		assertEquals("354210.00 354210.00", cell(xls, 2, 13) + " " + cell(xls, 6, 13));

		Intent ledger = longPress(sheet, head(sheet, R.id.expandableListView2, 2, 0));
		assertEquals(GeneralkhataReport.class.getName(), ledger.getComponent().getClassName());
		// loan 100001: 50000 lent on 2023/05/10, 20000 repaid on 2023/12/20
		assertEquals("100001", ledger.getStringExtra("hcode"));
		assertEquals("30000.00 Db", ledger.getStringExtra("bandhbaki"));
		assertEquals("01/04/2023", ledger.getStringExtra("startdate"));
		assertNull(longPress(sheet, head(sheet, R.id.expandableListView2, 3, 0)));
	}

	@Test
	public void balanceSheetExportListsEachHeadOfAGroupOnItsOwnSide() throws Exception {
		YearPatrakPage year = year(false, 0);
		// a cash-credit account in the bank group, in credit: 50000 drawn into cash on 2023/09/01
		MainActivity.db.execSQL("insert into t007 (H001,H002,H004) values (80003, 'કેશ ક્રેડિટ ખાતું', 8.001)");
		MainActivity.db.execSQL("insert into t002 (A001,A002,A003,A005,A006,A007,A008) values"
				+ " ('2023/09/01', 80003, 'કેશ ક્રેડિટ ખાતું', 'રોકડ સિલક', 50000, 0, 'ઉપાડ'),"
				+ " ('2023/09/01', 80001, 'રોકડ સિલક', 'કેશ ક્રેડિટ ખાતું', 0, 50000, 'ઉપાડ')");
		Sheet xls = export(print(year, PakuSaraivayu.class), R.id.ExceltoExport, "Balance Sheet1.xls");
		// the bank group's one head on each side stands on its group's row (once both were listed on both sides)
		assertEquals("અનામત ફંડ||336600.00||બેંક ઓફ બરોડા ચાલુ ખાતું||122800.00| |", MemberReportTest.cells(xls, 5));
		assertEquals("કેશ ક્રેડિટ ખાતું||50000.00||ધિરાણ||105000.00| |", MemberReportTest.cells(xls, 6));
		assertEquals("કુલ||404210.00||કુલ||404210.00||", MemberReportTest.cells(xls, 13));
	}

	@Test
	public void balanceSheetBeforeTheYearEndShowsThePreviousProfitAndTheLossSoFar() throws Exception {
		YearPatrakPage year = year(false, 0);
		year.findViewById(R.id.enddate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2023, 6, 31);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		PakuSaraivayu sheet = print(year, PakuSaraivayu.class);
		// to 2023/07/31: July stock 39900 - opening 26600 - 53200 + 42000 - 8000 + 5000 brought forward = -900,
		// so the profit 5000 of 170001 stays with the liabilities and this year's loss 5900 goes to the assets
		String pl = sheet.getString(R.string.NafaTotaKhate);
		assertEquals("[શેર ભંડોળ 10500.00, અનામત ફંડ 336600.00, " + pl + " 5000.00]", groups(sheet, R.id.expandableListView1).toString());
		assertEquals("[" + sheet.getString(R.string.HathParRokad) + " 64000.00, " + sheet.getString(R.string.BankBalance)
				+ " 92300.00, ધિરાણ 150000.00, " + sheet.getString(R.string.BandhMalStock) + " 39900.00, " + pl + " 5900.00]",
				groups(sheet, R.id.expandableListView2).toString());
		TestSupport.assertText("352100.00", sheet.findViewById(R.id.textJamatotal));
		TestSupport.assertText("352100.00", sheet.findViewById(R.id.textbakitotal));
	}

	@Test
	public void profitAndLossShowsTradingResultIncomeExpenseAndYearProfitOnASocietyFile() throws Exception {
		NafaTota pl = print(year(false, 1), NafaTota.class);
		// trading profit 3948 = 53248 - 26600 - 120700 + 98000; year profit 6110 = 3948 - 10000 + 7162 + 5000 brought forward
		assertEquals("[" + pl.getString(R.string.KHARCH) + " 10000.00, " + pl.getString(R.string.YearNafo) + " 6110.00]",
				groups(pl, R.id.expandableListView1).toString());
		assertEquals("[" + pl.getString(R.string.VeparKhataNoNafo) + " 3948.00, " + pl.getString(R.string.AVAK) + " 7162.00, "
				+ pl.getString(R.string.PachhalaYearNoNafo) + " 5000.00]", groups(pl, R.id.expandableListView2).toString());
		TestSupport.assertText("16110.00", pl.findViewById(R.id.textbakitotal));
		TestSupport.assertText("16110.00", pl.findViewById(R.id.textJamatotal));

		Sheet xls = export(pl, R.id.ExceltoExport, "Loss Profit1.xls");
		assertEquals("પગાર ખર્ચ 10000.00", cell(xls, 0, 4) + " " + cell(xls, 2, 4));
		assertEquals("ધિરાણ વ્યાજ આવક 7162.00", cell(xls, 4, 5) + " " + cell(xls, 6, 5));
		// the year's profit: 5000 brought forward and this year's 1110 = 3948 - 10000 + 7162
		assertEquals(pl.getString(R.string.PachhalaYearNoNafo) + " 5000.00 " + pl.getString(R.string.YearNafo) + " 1110.00",
				cell(xls, 1, 6) + " " + cell(xls, 2, 6) + " " + cell(xls, 1, 7) + " " + cell(xls, 2, 7));
		assertEquals("16110.00 16110.00", cell(xls, 2, 9) + " " + cell(xls, 6, 9));

		// salary: 8000 paid on 2023/07/31, 2000 on 2024/03/31
		Intent ledger = longPress(pl, head(pl, R.id.expandableListView1, 0, 0));
		assertEquals("140001", ledger.getStringExtra("hcode"));
		assertEquals("10000.00 Db", ledger.getStringExtra("bandhbaki"));
	}

	@Test
	public void tradingAccountSetsStockPurchasesAndSalesAgainstEachOther() throws Exception {
		YearPatrakPage year = year(true, 2);
		VeparKhatu trading = print(year, VeparKhatu.class);
		assertEquals("[" + trading.getString(R.string.KhultoMalStock) + " 26600.00, " + trading.getString(R.string.KHARIDI)
				+ " 120700.00, " + trading.getString(R.string.VeparKhataNoNafo) + " 3948.00]",
				groups(trading, R.id.expandableListView1).toString());
		assertEquals("[" + trading.getString(R.string.VECHAN) + " 98000.00, " + trading.getString(R.string.BandhMalStock) + " 53248.00]",
				groups(trading, R.id.expandableListView2).toString());
		TestSupport.assertText("151248.00", trading.findViewById(R.id.textbakitotal));
		TestSupport.assertText("151248.00", trading.findViewById(R.id.textJamatotal));

		Sheet xls = export(trading, R.id.ExceltoExport, "Trading 1.xls");
		assertEquals("ખાતર ખરીદી 120700.00", cell(xls, 0, 5) + " " + cell(xls, 2, 5));
		assertEquals("બિયારણ 380.00", cell(xls, 5, 7) + " " + cell(xls, 6, 7));
		assertEquals("151248.00 151248.00", cell(xls, 2, 9) + " " + cell(xls, 6, 9));

		// sales: 42000 on 2023/06/15 and 56000 on 2024/02/20
		Intent ledger = longPress(trading, head(trading, R.id.expandableListView2, 0, 0));
		assertEquals("210001", ledger.getStringExtra("hcode"));
		assertEquals("98000.00 Cr", ledger.getStringExtra("bandhbaki"));

		// Both screens keep English when rebuilt after the process died.
		assertEquals("Trading Account", TestSupport.text(TestSupport.rebuiltInEnglish(trading), R.id.textPageName));
		assertEquals("Year-end Reports", TestSupport.text(TestSupport.rebuiltInEnglish(year), R.id.header));
	}

	@Test
	public void profitAndLossOptionsLeaveOutAdjustmentsAndShowOnlyThisYear() throws Exception {
		YearPatrakPage year = year(true, 1);
		CheckBox adjust = (CheckBox) year.findViewById(R.id.checkBox1);
		adjust.performClick(); // cleared: the Adjust pair of 2024/03/31 (salary 2000) is left out
		NafaTota pl = print(year, NafaTota.class);
		// salary 8000; year profit 8110 = this year's 3110 + the 5000 brought forward on 170001
		assertEquals("[" + pl.getString(R.string.KHARCH) + " 8000.00, " + pl.getString(R.string.YearNafo) + " 8110.00]",
				groups(pl, R.id.expandableListView1).toString());
		assertEquals("[" + pl.getString(R.string.VeparKhataNoNafo) + " 3948.00, " + pl.getString(R.string.AVAK) + " 7162.00, "
				+ pl.getString(R.string.PachhalaYearNoNafo) + " 5000.00]", groups(pl, R.id.expandableListView2).toString());
		TestSupport.assertText("16110.00", pl.findViewById(R.id.textJamatotal));

		// report 3 sets the first box checked; back on report 1 it must count the Adjust pair again
		pick(year, 3);
		TestSupport.click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_alert_dialog), 0);
		pick(year, 1);
		assertEquals(true, adjust.isChecked());
		year.findViewById(R.id.checkBox2).performClick(); // this year only: nothing brought forward
		pl = print(year, NafaTota.class);
		// salary 8000 + 2000; this year's profit 1110 = 3948 + 7162 - 10000
		assertEquals("[" + pl.getString(R.string.KHARCH) + " 10000.00, " + pl.getString(R.string.YearNafo) + " 1110.00]",
				groups(pl, R.id.expandableListView1).toString());
		assertEquals("[" + pl.getString(R.string.VeparKhataNoNafo) + " 3948.00, " + pl.getString(R.string.AVAK) + " 7162.00]",
				groups(pl, R.id.expandableListView2).toString());
		TestSupport.assertText("11110.00", pl.findViewById(R.id.textbakitotal));
		TestSupport.assertText("11110.00", pl.findViewById(R.id.textJamatotal));
	}

	/** Picks report 3 and the first trial-balance type from the dialog that opens with it. */
	static YearPatrakPage trialBalance(boolean demo) throws Exception {
		YearPatrakPage year = year(demo, 3);
		TestSupport.click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_alert_dialog), 0);
		return year;
	}

	static String row(TarijPage tarij, int position) {
		ListView list = (ListView) tarij.findViewById(R.id.listView1);
		View v = list.getAdapter().getView(position, null, list);
		String out = "";
		for (int id : new int[] { R.id.textkhatanoprakar, R.id.textughdtibaki, R.id.textjama, R.id.textudhar, R.id.textjamabaki, R.id.textudharbaki })
			out += ((TextView) v.findViewById(id)).getText() + "|";
		return out;
	}

	@Test
	public void trialBalanceListsOpeningReceiptsPaymentsAndClosingOfEveryHeadOnASocietyFile() throws Exception {
		TarijPage tarij = print(trialBalance(false), TarijPage.class);
		TestSupport.assertText(tarij.getResources().getStringArray(R.array.Tarijlist)[0], tarij.findViewById(R.id.TarijSelectedText));
		// 12 heads with a balance or entries; the cash head (8.008 + 52) comes last
		assertEquals(12, ((ListView) tarij.findViewById(R.id.listView1)).getCount());
		assertEquals("શેર ભંડોળ|10000.00Cr|1500.00||11500.00||", row(tarij, 0));
		assertEquals("રોકડ સિલક|20000.00Db|158000.00|211162.00||73162.00|", row(tarij, 11));
		// openings 10000 + 336600 + 5000 - 20000 - 305000 - 26600 (stock on 260001) = 0
		TestSupport.assertText("", tarij.findViewById(R.id.totaltxtughdtibaki));
		// every entry in the year has its counter entry: receipts = payments = 591862
		TestSupport.assertText("591862.00", tarij.findViewById(R.id.totaltxtjama));
		TestSupport.assertText("591862.00", tarij.findViewById(R.id.totaltxtudhar));
		// closing Cr 11500 + 336600 + 5000 + 7162 + 98000 = Db 73162 + 122800 + 105000 + 10000 + 120700 + 26600
		TestSupport.assertText("458262.00", tarij.findViewById(R.id.totaltxtjamabaki));
		TestSupport.assertText("458262.00", tarij.findViewById(R.id.totaltxtudharbaki));

		Sheet xls = export(tarij, R.id.imageView1, "Trial Balance1.xls");
		assertEquals("શેર ભંડોળ 10000.00Cr 1500.00 11500.00", cell(xls, 0, 4) + " " + cell(xls, 1, 4) + " " + cell(xls, 2, 4) + " " + cell(xls, 4, 4));
		assertEquals("0.00Db 591862.00 591862.00 458262.00 458262.00",
				cell(xls, 1, 17) + " " + cell(xls, 2, 17) + " " + cell(xls, 3, 17) + " " + cell(xls, 4, 17) + " " + cell(xls, 5, 17));

		ListView list = (ListView) tarij.findViewById(R.id.listView1);
		Intent ledger = longPress(tarij, list.getAdapter().getView(0, null, list).findViewById(R.id.tarijtablerow));
		assertEquals("10001", ledger.getStringExtra("hcode"));
		assertEquals("11500.00 Cr", ledger.getStringExtra("bandhbaki"));
		assertEquals("01/04/2023", ledger.getStringExtra("startdate"));
	}

	@Test
	public void trialBalanceWithoutTheCashHeadShowsCashAsOpeningAndClosingBalance() throws Exception {
		YearPatrakPage year = trialBalance(true);
		year.findViewById(R.id.checkBox1).performClick();
		TarijPage tarij = print(year, TarijPage.class);
		// the cash row shows opening 20000 as jama and closing 73162 as udhar instead of its entries
		// 591862 - 158000 + 20000 = 591862 - 211162 + 73162 = 453862
		assertEquals("ખુલતી/બંઘ સિલક|20000.00Db|20000.00|73162.00||73162.00|", row(tarij, 11));
		TestSupport.assertText("453862.00", tarij.findViewById(R.id.totaltxtjama));
		TestSupport.assertText("453862.00", tarij.findViewById(R.id.totaltxtudhar));
	}

	/** The stock footer: opening, purchase, total, sales, loss and closing, each as quantity and value. */
	static void assertFooter(StockPatrakPage stock, String... totals) {
		int[] ids = { R.id.totkhultojatho, R.id.totkhultorup, R.id.totkharidijatho, R.id.totkharidirup, R.id.totkuljatho, R.id.totkhulrup,
				R.id.totvechanjatho, R.id.totvechanrup, R.id.totghatjatho, R.id.totghatrup, R.id.totbandhjatho, R.id.totbandhrup };
		for (int i = 0; i < ids.length; i++)
			TestSupport.assertText(totals[i], stock.findViewById(ids[i]));
	}

	@Test
	public void stockStatementAddsFractionalQuantitiesPerCategoryAndExportsThem() throws Exception {
		YearPatrakPage year = year(true, 4);
		TestSupport.click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_alert_dialog), 0);
		StockPatrakPage stock = print(year, StockPatrakPage.class);
		// all godowns, whole year: opening + purchase - sales - loss = closing
		// 100 + (200 + 50 + 14.75) - (150 + 40 + 4.75) - (2 + 0.5) = 148 + 10 + 9.5
		assertFooter(stock, "100.00", "26600.00", "264.75", "121290.00", "364.75", "147890.00", "194.75", "94090.00", "2.50", "552.00", "167.50", "53248.00");
		ExpandableListView list = (ExpandableListView) stock.findViewById(R.id.StockExpandableList);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount()); // fertiliser (urea, DAP) and seed
		// the open group (seed) shows its own totals
		TestSupport.click(list, 1);
		TestSupport.assertText("14.75", stock.findViewById(R.id.totkharidijatho));
		TestSupport.assertText("9.50", stock.findViewById(R.id.totbandhjatho));

		Sheet xls = export(stock, R.id.imageButton1, "Stock1.xls");
		assertEquals("ખાતર", cell(xls, 0, 5));
		assertEquals("1 યુરિયા 100.00 26600.00 200.00 300.00 150.00 2.00 148.00", cell(xls, 0, 6) + " " + cell(xls, 1, 6) + " " + cell(xls, 2, 6) + " "
				+ cell(xls, 3, 6) + " " + cell(xls, 4, 6) + " " + cell(xls, 6, 6) + " " + cell(xls, 8, 6) + " " + cell(xls, 10, 6) + " " + cell(xls, 12, 6));
		assertEquals("બિયારણ", cell(xls, 0, 10));
		assertEquals("ઘઉં 14.75 14.75 4.75 0.50 9.50", cell(xls, 1, 13) + " " + cell(xls, 4, 13) + " " + cell(xls, 6, 13) + " "
				+ cell(xls, 8, 13) + " " + cell(xls, 10, 13) + " " + cell(xls, 12, 13));
		assertEquals("26600.00 121290.00 147890.00 94090.00 552.00 53248.00", cell(xls, 2, 16) + " " + cell(xls, 4, 16) + " "
				+ cell(xls, 6, 16) + " " + cell(xls, 8, 16) + " " + cell(xls, 10, 16) + " " + cell(xls, 12, 16));
	}

	@Test
	public void stockStatementOfOneGodownFromALaterMonthOpensWithThatMonthsFractionalStock() throws Exception {
		YearPatrakPage year = year(false, 4);
		TestSupport.click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_alert_dialog), 2);
		TestSupport.assertText("મુખ્ય ગોડાઉન", year.findViewById(R.id.StockBtn));
		year.findViewById(R.id.startdate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2023, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		StockPatrakPage stock = print(year, StockPatrakPage.class);
		TestSupport.assertText("01/06/2023", stock.findViewById(R.id.textstartdate));
		// main godown from June: urea 300 + seed 12.5 open, seed buys 2.25, sells 150 + 4.75, loses 2 + 0.5
		assertFooter(stock, "312.50", "80300.00", "2.25", "90.00", "314.75", "80390.00", "154.75", "40090.00", "2.50", "552.00", "157.50", "39748.00");
	}
}
