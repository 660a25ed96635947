package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import jaldazo.munimjipacs.R;
import jxl.Sheet;

/**
 * The member report (drawer entry 1): find a member, call, land register, the loan report with its
 * dialogs, the loan ledger, the two Excel files and the shared image. Figures are worked out by hand
 * from src/main/sql/society.sql in the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberReportTest {

	static final String RAMESH = "પટેલ રમેશભાઈ જીવાભાઈ", MAHESH = "શાહ મહેશભાઈ નાથાભાઈ";

	/** Opens the member report on a database and taps the search box, which lists every member. */
	static SabhasadReport openReport(boolean societyFile) throws Exception {
		if (societyFile)
			TestSupport.openSocietyFile();
		else
			TestSupport.openDemo();
		SabhasadReport report = TestSupport.start(SabhasadReport.class);
		report.findViewById(R.id.editText1).performClick();
		TestSupport.idle();
		return report;
	}

	/** Taps the member in this row of the result list. */
	static void pick(SabhasadReport report, int row) {
		ListView list = (ListView) report.findViewById(R.id.listView1);
		list.getChildAt(row).findViewById(R.id.tableRow2).performClick();
		TestSupport.idle();
	}

	/** Types in the search box, which searches names, numbers and t001.A009 on every change. */
	static void search(SabhasadReport report, String text) {
		((EditText) report.findViewById(R.id.editText1)).setText(text);
		TestSupport.idle();
	}

	/** Picks the as-on date in the date dialog and taps print. */
	static void print(SabhasadReport report, int year, int month, int day) {
		report.findViewById(R.id.textView21).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		report.findViewById(R.id.button1).performClick();
		TestSupport.idle();
	}

	static SabhasadFirstPageReport loanReport(SabhasadReport report, int year, int month, int day) {
		print(report, year, month, day);
		return TestSupport.start(SabhasadFirstPageReport.class, shadowOf(report).getNextStartedActivity());
	}

	/** Member 101 (the second row: the list is ordered by name) priced on 31/03/2024. */
	static SabhasadFirstPageReport rameshOnYearEnd(boolean societyFile) throws Exception {
		SabhasadReport report = openReport(societyFile);
		pick(report, 1);
		return loanReport(report, 2024, 3, 31);
	}

	/** Touches a view: a tap (then the double-tap time passes) or a long press. */
	static void touch(View view, boolean longPress) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		if (!longPress)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	/** The texts of these views of a row or screen, joined with '|'. */
	static String texts(View root, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids)
			s.append(((TextView) root.findViewById(id)).getText()).append('|');
		return s.toString();
	}

	static String cells(Sheet sheet, int row) {
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < sheet.getColumns(); c++)
			s.append(sheet.getCell(c, row).getContents()).append('|');
		return s.toString();
	}

	/** Taps the Excel button, says Yes, and reads the file that the viewer chooser offers. */
	static Sheet export(Activity screen, String name) throws Exception {
		screen.findViewById(R.id.imageButton1).performClick();
		yes();
		return TestSupport.offeredSheet(screen, name);
	}

	static final int[] ROW = { R.id.txtaccno, R.id.txtdhiranleft, R.id.txtvyajlena, R.id.txtkulvyajbaki,
			R.id.txtchaluyeardemand, R.id.txtmuvibaki, R.id.txtmuvidate };
	static final int[] TOTALS = { R.id.tothead, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11,
			R.id.textView12 };

	@Test
	public void searchFindsMembersAndShowsTheDetailsPanel() throws Exception {
		SabhasadReport report = openReport(false);
		// Every member, Mahesh (102) too: his A017 ends in empty fields, which once crashed the tap.
		ListView list = (ListView) report.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("101|" + RAMESH + "|5501|", texts(list.getChildAt(1), R.id.textView4, R.id.textView5, R.id.textView6));
		pick(report, 1);
		// 101: KCC, SB no, phone, share 5000 + t006 1000, property no, hectares, saving, FD, dividend, remark.
		assertEquals(RAMESH + "|5501|1101|9825010101|6000.00|12|1.50|2500.00|10000.00|250.00|નિયમિત સભાસદ|",
				texts(report.getWindow().getDecorView(), R.id.editText2, R.id.textView4, R.id.textView8, R.id.textView10,
						R.id.textView14, R.id.textView19, R.id.textView12, R.id.textView2, R.id.textView20, R.id.textView17,
						R.id.textView6));
		// The eight A017 fields: kcc above 3 lakh, aadhar, PAN, ration, voter, kumu PAN, kumu aadhar, kumu saving.
		assertEquals("KCC3-101|123412341234|ABCPP1234R|RC-2201|GJ/01/101|AAAPK0101K|432143214321|SB-7101|",
				texts(report.getWindow().getDecorView(), R.id.textView44, R.id.textView26, R.id.textView28, R.id.textView30,
						R.id.textView32, R.id.textView38, R.id.textView34, R.id.textView36));

		// "Mahesh" (t001.A009) finds 102 alone.
		search(report, "Mahesh");
		assertEquals(1, list.getAdapter().getCount());
		pick(report, 0);
		// 102: no KCC ("Null"), share 3000 + 500 taken at his loan - 200 refunded, no property, no FD, empty A017 tail.
		assertEquals(MAHESH + "|3300.00||1200.00||150.00|998877665544|||",
				texts(report.getWindow().getDecorView(), R.id.editText2, R.id.textView14, R.id.textView12, R.id.textView2,
						R.id.textView20, R.id.textView17, R.id.textView26, R.id.textView28, R.id.textView36));
	}

	@Test
	public void tappingThePhoneCallsTheMemberOnceTheCallPermissionIsGranted() throws Exception {
		SabhasadReport report = openReport(false);
		pick(report, 1);
		View phone = report.findViewById(R.id.textView10);
		phone.performClick();
		yes();
		assertNull(shadowOf(report).getNextStartedActivity());

		shadowOf((Application) TestSupport.context()).grantPermissions(Manifest.permission.CALL_PHONE);
		phone.performClick();
		yes();
		Intent call = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:9825010101"), call.getData());
	}

	@Test
	public void tappingTheLandAreaOpensTheMembersPropertyRegister() throws Exception {
		SabhasadReport report = openReport(true);
		pick(report, 1);
		report.findViewById(R.id.textView12).performClick();
		Intent intent = shadowOf(report).getNextStartedActivity();
		assertEquals("101", intent.getStringExtra("SabhasadNo"));
		// As on a device, the rows load on a worker thread once the page is up.
		List<Runnable> load = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		MilkatPatraPage land = Robolectric.buildActivity(MilkatPatraPage.class, intent).setup().get();
		Thread worker = new Thread(load.get(0));
		worker.start();
		worker.join();
		TestSupport.idle();
		View page = land.getWindow().getDecorView();
		assertEquals(RAMESH + "|12|નાના ખેડૂત|કુલ  -  2|", texts(page, R.id.Nametext, R.id.MilNoText, R.id.SabhasadType, R.id.kul));
		// The two t009 rows by A009; the second has no 8A no, no agreement dates (15/03/1983) and no bojo.
		ListView rows = (ListView) land.findViewById(R.id.MilkatListview);
		int[] cols = { R.id.TextGam, R.id.Text8A, R.id.TextSarveNo, R.id.TextHectorAare, R.id.TextMandlijamin,
				R.id.TextKhetijamin, R.id.TextAekrarRajuta, R.id.TextAekrarNo, R.id.TextAekrarTa, R.id.TextBojo,
				R.id.TextJaminKimat };
		assertEquals("રામપુર|456|123/1|01.0000|01.0000|01.0000|20/05/2023|બો-101|18/05/2023|50000|500000|",
				texts(rows.getChildAt(0), cols));
		assertEquals("રામપુર||125|00.5000|00.5000|00.4000|||||250000|", texts(rows.getChildAt(1), cols));
		// Totals: 1.00 + 0.50, 1.00 + 0.50, 1.00 + 0.40, bojo 50000, value 500000 + 250000.
		assertEquals("01.5000|01.5000|01.4000|50000|750000|", texts(page, R.id.tothector, R.id.totmandlijamin,
				R.id.totkhetijamin, R.id.totbojo, R.id.totjamikimat));

		// Shown in English, then rebuilt after the process died: the page keeps English.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertEquals("Village", TestSupport.text(TestSupport.rebuiltInEnglish(land), R.id.textgam));

		// 102 has no land (A013 "0"): the area is blank and a tap opens nothing.
		search(report, "Mahesh");
		pick(report, 0);
		report.findViewById(R.id.textView12).performClick();
		assertNull(shadowOf(report).getNextStartedActivity());
	}

	@Test
	public void printPricesTheMembersLoanAndExportsTheReport() throws Exception {
		SabhasadFirstPageReport first = rameshOnYearEnd(true);
		String extras = "";
		for (String key : new String[] { "dates", "sabhsadno", "kccno", "sbno", "seving", "milkatno", "hector",
				"sherbalance", "fd" })
			extras += first.getIntent().getStringExtra(key) + "|";
		assertEquals("31/03/2024|101|5501|1101|2500.00|12|1.50|6000.00|10000.00|", extras);
		assertEquals(RAMESH + "|31/03/2024|", texts(first.getWindow().getDecorView(), R.id.textView6, R.id.textView2));
		// Loan 100001/1 (rate 7, penal 2, due 31/12/2023) priced up to 30/03/2024, ends counted once:
		// 50000 x 224 days (10/05-19/12) = 11200000 -> 2148; 30000 x 12 (20/12-31/12) = 360000 -> 69;
		// 30000 x 90 (01/01-30/03) = 2700000 -> 518, overdue 2700000 x 2% -> 148. 2883 - 2148 paid (t005) = 735.
		// Receivable (t004 A009) 250 + 100; demand = overdue = balance 50000 - 20000, overdue since the due date.
		View row = ((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0);
		assertEquals("1|30000.00|350.00|735.00|30000.00|30000.00|31/12/2023|", texts(row, ROW));
		// The type: head name (A018), A019 and, for a head of group 10.001, the member's KCC no.
		assertEquals("ટૂંકી મુદત પાક ધિરાણ(ખરીફ)\nપાક ધિરાણ 5501|", texts(row, R.id.txtdhirantype));
		assertEquals(Color.parseColor("#F6090B"), ((TextView) row.findViewById(R.id.txtmuvibaki)).getCurrentTextColor());
		View screen = first.getWindow().getDecorView();
		assertEquals("(ખાતાઓ-1)|30000.00|350.00|735.00|30000.00|30000.00|", texts(screen, TOTALS));

		Sheet sheet = export(first, "Member Report1.xls");
		assertEquals("સભાસદ રિપોર્ટ : 31/03/2024", sheet.getCell(0, 2).getContents());
		assertEquals("સભાસદ નં. : 101||બચત : 2500.00||મિલકત નં. : 12|Kcc No : 5501||", cells(sheet, 4));
		assertEquals("1|ટૂંકી મુદત પાક ધિરાણ(ખરીફ)\nપાક ધિરાણ 5501|30000.00|350.00|735.00|30000.00|30000.00|",
				cells(sheet, 7));
		assertEquals("કુલ||30000.00|350.00|735.00|30000.00|30000.00|", cells(sheet, 9));
	}

	@Test
	public void aRepaidLoanIsPricedWhenInterestRunsToTheLastDay() throws Exception {
		TestSupport.openSocietyFile();
		// distcode 4 with interest up to the last day; loan 100001/1 repaid in full (30000) on 10/01/2024
		MainActivity.db.execSQL("update t000 set A005=?, A012=?", new Object[] { "4", "1" });
		MainActivity.db.execSQL("insert into t003 select * from t003 where A001=100001 and A006='2023/12/20'");
		MainActivity.db.execSQL("update t003 set A006=?, A007=? where rowid=last_insert_rowid()", new Object[] { "2024/01/10", 30000 });
		TestSupport.pickDatabase(1);
		SabhasadReport report = TestSupport.start(SabhasadReport.class);
		report.findViewById(R.id.editText1).performClick();
		TestSupport.idle();
		pick(report, 1);
		View row = ((ListView) loanReport(report, 2024, 3, 31).findViewById(R.id.lstFirstReport)).getChildAt(0);
		// No balance; 2148 + 69 as before, then 30000 x 10 days (01/01-10/01, the last day added) = 300000
		// -> 58 and 2% overdue -> 16: 2291 - 2148 paid = 143 (the rebate lines follow it)
		assertEquals("1||350.00|143.0", texts(row, ROW).split("\n")[0]);
	}

	@Test
	public void theExportNamesTheKccNoOfTheLoansOwnMember() throws Exception {
		SabhasadReport report = openReport(true);
		// member 201 with KCC no 5201 and crop loan 100001/5, the second account of that KCC head
		MainActivity.db.execSQL("insert into t001 (A001,A002,A007) values (201, 'Member 201', '5201')");
		MainActivity.db.execSQL("insert into t003 (A001,A002,A003,A004,A005,A006,A008,A011,A012,A014,A015,A016,A018,A019,A022)"
				+ " values (100001, 'ટૂંકી મુદત પાક ધિરાણ', 5, 201, 'Member 201', '2023/06/01', 10000, '2023/06/01',"
				+ " '2024/06/30', 7, 2, 1, 'ખરીફ', 'પાક ધિરાણ', 1)");
		search(report, "201");
		pick(report, 0);
		SabhasadFirstPageReport first = loanReport(report, 2024, 3, 31);
		String type = "ટૂંકી મુદત પાક ધિરાણ(ખરીફ)\nપાક ધિરાણ 5201";
		assertEquals(type + "|", texts(((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0), R.id.txtdhirantype));
		// the Excel row names 201's own KCC no, not that of 101, whose loan comes first under the head
		assertEquals(type, export(first, "Member Report1.xls").getCell(1, 7).getContents());
	}

	@Test
	public void printNeedsAMemberWithLoans() throws Exception {
		SabhasadReport report = openReport(false);
		report.findViewById(R.id.button1).performClick();
		assertEquals(report.getString(R.string.khatanipasandgi), TestSupport.toast());
		pick(report, 0); // 103 has no loan in t003
		report.findViewById(R.id.button1).performClick();
		assertEquals("હાલ કોઈ માહિતી ઉમેરેલ નથી", TestSupport.toast());
		assertNull(shadowOf(report).getNextStartedActivity());
	}

	@Test
	public void aRebateHeadTakesTheRebateOffTheInterestBeforeTheLoanIsOverdue() throws Exception {
		SabhasadReport report = openReport(false);
		pick(report, 1);
		SabhasadFirstPageReport first = loanReport(report, 2023, 12, 30);
		// Up to 29/12: 2148 + 30000 x 10 days x 7% = 57.53 -> 58, less 2148 paid: 58 due; not yet overdue.
		// Receivable: only the t004 row of 20/12 (250); the one of 31/12 is after the as-on date.
		// Head 100001 is a rebate head (H005 'r'): from 10/05 the rebate is 3% (p3) and 4% (p4) of
		// 50000 x 224 and 30000 x 10: 920.55 -> 921 + 24.66 -> 25 = 946; 4% takes the rest of the 7%
		// interest 2148 + 58 = 2206: 1260. Shown as 58 - 946 - 1260.
		View row = ((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0);
		assertEquals("1|30000.00|250.00|58.0\n-(3%) 946.0\n-(4%) 1260.0\n=-2148.0|30000.00||31/12/2023|", texts(row, ROW));
		// After the rebate nothing is due (floored at 0).
		View screen = first.getWindow().getDecorView();
		assertEquals("(ખાતાઓ-1)|30000.00|250.00|0.00|30000.00|0.00|", texts(screen, TOTALS));

		// The totals pop-up: balance, demand and overdue each plus interest due; overdue plus receivable.
		first.findViewById(R.id.tableRow2).performClick();
		View popup = ShadowDialog.getLatestDialog().findViewById(R.id.kuldhiranplusvyajbaki).getRootView();
		assertEquals("30000.00|30000.00|0.00|250.00|", texts(popup, R.id.kuldhiranplusvyajbaki,
				R.id.vasuldhiranplusvayj, R.id.muvidhiranplusvyaj, R.id.muvibakiplusvyajlena));
	}

	@Test
	public void theRateDialogAndTheLongPressHelp() throws Exception {
		SabhasadReport report = openReport(false);
		search(report, "Mahesh");
		pick(report, 0);
		SabhasadFirstPageReport first = loanReport(report, 2024, 3, 31);
		// The help shows while pref HelpLongPress is 0; tapping its image turns it off for good.
		Dialog help = ShadowDialog.getLatestDialog();
		help.findViewById(R.id.imglongpress).performClick();
		assertFalse(help.isShowing());
		assertEquals(1, SecondMainscreen.pref1.getInt("HelpLongPress", 0));

		// Loan 100002/2 (10%, instalments of 25000, the first paid on time): 100000 x 183 days = 18300000
		// -> 5014 (paid); 75000 x 107 days (15/12-30/03) = 8025000 -> 2199 due. Nothing overdue or demanded
		// by 31/03/2024, so the due date shows.
		View row = ((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0);
		assertEquals("2|75000.00||2199.00|||15/06/2025|", texts(row, ROW));
		// The rate dialog on a tap of the type: each product of the head at 1/3/4/7%, rounded and summed
		// (18300000 and 8025000: 501+220, 1504+660, 2005+879, 3510+1539), and 2199 less each.
		touch(row.findViewById(R.id.txtdhirantype), false);
		View rates = ShadowDialog.getLatestDialog().findViewById(R.id.text_vyajdar_rakam_1).getRootView();
		assertEquals("2199|721|2164|2884|5049|1478|35|-685|-2850|", texts(rates, R.id.txt_vasulat_patra_vyaj_amount,
				R.id.text_vyajdar_rakam_1, R.id.text_vyajdar_rakam_3, R.id.text_vyajdar_rakam_4, R.id.text_vyajdar_rakam_7,
				R.id.text_levapatra_vyaj_1, R.id.text_levapatra_vyaj_3, R.id.text_levapatra_vyaj_4,
				R.id.text_levapatra_vyaj_7));

		// The next report shows no help.
		loanReport(report, 2024, 3, 31);
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.imglongpress));
	}

	@Test
	public void longPressOnALoanOpensItsLedgerWhichExports() throws Exception {
		SabhasadFirstPageReport first = rameshOnYearEnd(false);
		touch(((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0).findViewById(R.id.tableRow1), true);
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals("100001|1|" + RAMESH, intent.getStringExtra("hcode") + "|" + intent.getStringExtra("accno") + "|"
				+ intent.getStringExtra("hname"));
		SabhasadSecondPageReport ledger = TestSupport.start(SabhasadSecondPageReport.class, intent);
		// t003 entries (cash, their running balance, the interest of the period they close), the t005
		// interest receipt, and the rest points 31/12 (due date) and 30/03 with the figures worked out in
		// printPricesTheMembersLoanAndExportsTheReport; the interest balance runs 2148, 0, 69, 735.
		ListView rows = (ListView) ledger.findViewById(R.id.listView1);
		int[] cols = { R.id.txttarikh, R.id.txtvigat, R.id.txtudhar, R.id.txtjama, R.id.txtbaki, R.id.txtvigto,
				R.id.txtdivso, R.id.txtproduct, R.id.txtudharo, R.id.txtjamavo, R.id.txtbakio };
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("10/05/2023|કેશ ધિરાણ ઉપાડ|50000.00||50000.00|7.00 %|0||||0.00|", texts(rows.getChildAt(0), cols));
		assertEquals("20/12/2023|કેશ ધિરાણ વસુલાત||20000.00|30000.00|7.00 %|224|11200000|2148.00||2148.00|",
				texts(rows.getChildAt(1), cols));
		assertEquals("20/12/2023|વ્યાજ Cપ.નં.-15|||0.00|કેશ|0|||2148.00|0.00|", texts(rows.getChildAt(2), cols));
		assertEquals("30/03/2024| |||30000.00|7.00 %|90|2700000|666.00||735.00|90|2700000|",
				texts(rows.getChildAt(4), cols) + texts(rows.getChildAt(4), R.id.divs, R.id.produc));
		// Totals: days 224 + 12 + 90, products, interest 2148 + 69 + 666, paid 2148, due 735.
		String totals = "";
		for (TextView total : new TextView[] { ledger.totaludhar, ledger.totaljama, ledger.totalbakirakam,
				ledger.totaldivso, ledger.totalproduct, ledger.totaludharo, ledger.totaljamavo, ledger.totalbakio })
			totals += total.getText() + "|";
		assertEquals("50000.00|20000.00|30000.00|326|14260000|2883.00|2148.00|735.00|", totals);

		Sheet sheet = export(ledger, "Member Report2.xls");
		assertEquals("લોન તારીખ : |10/05/2023|પાકતી તારીખ|31/12/2023|||||||||", cells(sheet, 8));
		assertEquals("20/12/2023|કેશ ધિરાણ વસુલાત||20000.00|30000.00|7.00|224|11200000|2148.00||2148.00| |",
				cells(sheet, 15));
		assertEquals("||||||90|2700000|||| |", cells(sheet, 19));
		assertEquals("કુલ||50000.00|20000.00|30000.00||326|14260000|2883.00|2148.00|735.00||", cells(sheet, 21));
	}

	@Test
	public void theLedgerExportOfALoanWithInstalmentsListsThem() throws Exception {
		SabhasadReport report = openReport(true);
		search(report, "Mahesh");
		pick(report, 0);
		// three instalments: the last one of 2025/06/15 is dropped
		MainActivity.db.execSQL("delete from t004 where A001=100002 and A004='2025/06/15'");
		for (int day = 1; day <= 5; day++) // and five subsidy credits
			MainActivity.db.execSQL("insert into t004 (A001,A002,A004,A005) values (100002,2,?,?)",
					new Object[] { "2024/01/0" + day, day * 100 });
		SabhasadFirstPageReport first = loanReport(report, 2024, 3, 31);
		touch(((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0).findViewById(R.id.txtdhirantype), true);
		SabhasadSecondPageReport ledger = TestSupport.start(SabhasadSecondPageReport.class,
				shadowOf(first).getNextStartedActivity());
		Sheet sheet = export(ledger, "Member Report2.xls");
		// The t004 instalments of loan 100002/2 beside the header, numbered, with date and amount (with
		// fewer than four the rows were once blanked over as they were written).
		String instalments = "";
		for (int r = 3; r <= 8; r++)
			instalments += sheet.getCell(4, r).getContents() + "," + sheet.getCell(5, r).getContents() + ","
					+ sheet.getCell(6, r).getContents() + ";";
		assertEquals("હપ્તા નં.,હપ્તા તારીખ,રકમ;1,15/12/2023,25000;2,15/06/2024,25000;3,15/12/2024,25000;"
				+ ",,;,,;", instalments);
		String subsidies = "";
		for (int r = 4; r <= 9; r++)
			subsidies += sheet.getCell(10, r).getContents() + ";";
		assertEquals("01/01/2024   100.00Cr;02/01/2024   200.00Cr;03/01/2024   300.00Cr;04/01/2024   400.00Cr;"
				+ "05/01/2024   500.00Cr;;", subsidies);

		// Both pages keep English when rebuilt after the process died.
		assertEquals("Member Details", TestSupport.text(TestSupport.rebuiltInEnglish(first), R.id.textView1));
		assertEquals("Date", TestSupport.text(TestSupport.rebuiltInEnglish(ledger), R.id.tarikh));
	}

	@Test
	public void shareSendsTheCheckedLoansAsAnImage() throws Exception {
		SabhasadFirstPageReport first = rameshOnYearEnd(false);
		View share = first.findViewById(R.id.share_detail);
		share.performClick();
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(first.getPackageManager()).installPackage(whatsapp);
		View check = ((ListView) first.findViewById(R.id.lstFirstReport)).getChildAt(0).findViewById(R.id.checkBox_khata);
		check.performClick(); // the only row was checked (it has a balance): now none is
		share.performClick();
		assertEquals("Please Select Check Box", TestSupport.toast());

		check.performClick();
		share.performClick(); // first asks for the storage permission
		assertEquals(5, shadowOf(first).getLastRequestedPermission().requestCode);
		shadowOf(first).clearNextStartedActivities();
		shadowOf((Application) TestSupport.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		share.performClick();
		Intent send = shadowOf(first).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_.png");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.length() > 0);
	}
}
