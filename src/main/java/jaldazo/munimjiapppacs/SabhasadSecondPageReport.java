/*
 * Shows the tmp2 rows whose A007 is 99.99, ordered by A009, A022 and A017, as a scrolling list
 * with column totals. It can also export the same data, with a header block, to an .xls sheet
 * through the jxl library. onCreate opens the shared MainActivity.db, fetchsecondpagedata fills
 * parallel arrays indexed by cursor row and adds up the totals, the inner adapter draws one list
 * row per array slot, and onCreate writes the totals into footer TextViews. Tapping imgbtn asks
 * for confirmation and then runs createexcel, which queries t003, t004 and tmp2 again and writes
 * the sheet. createexcel reads the A015 and A016 arrays and the footer TextViews, so it relies on
 * onCreate having run fetchsecondpagedata first.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import jxl.CellView;
import jxl.SheetSettings;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import jaldazo.munimjipacs.R;

/**
 * The activity is its own click listener, and onClick reacts only when the clicked view is imgbtn.
 */
public class SabhasadSecondPageReport extends Activity implements OnClickListener {
	ListView lst;
	/**
	 * The txt views get their column captions from string resources in onCreate, and the total
	 * views get the sums built by fetchsecondpagedata.
	 */
	TextView head, txtdhiran, txtvyaj, khata, txttarikh, txtvigat, txtudhar,
			txtjama, txtbaki, txtdivso, txtvigato, txtproduct, txtudharo,
			txtjamavo, txtbakio, totaldivso, totaludhar, totaljama,
			totalproduct, totaljamavo, totaludharo, totalbakio;
	/**
	 * Shows totudhar minus totjama, and createexcel copies its text into the sheet's totals row.
	 */
	TextView totalbakirakam;
	ImageButton imgbtn;
	String hcode, khatano, headname;
	/**
	 * Two decimal places with no grouping, so 1234.5 formats as 1234.50 using the default locale's
	 * decimal separator. Locals named dc in onCreate and createexcel shadow this field with the
	 * same pattern.
	 */
	DecimalFormat dc = new DecimalFormat("0.00");
	/**
	 * Parallel arrays: slot j of each array holds one column of the j-th tmp2 row.
	 * fetchsecondpagedata fills them, the adapter reads them, and createexcel also reads A015 and
	 * A016.
	 */
	Double[] jamao, udharo, bakio;
	Integer[] A022;
	Long[] A015, A016;
	String[] tarikh, vigat, vigato;
	Long[] product;
	Double[] udhar, jama, baki;
	Integer[] divaso;
	/**
	 * Running sums built by fetchsecondpagedata. They start at zero and nothing resets them, so
	 * they hold the totals of the single fetch that onCreate does.
	 */
	Double totudhar = 0.0, totjama = 0.0, totudharo = 0.0, totjamavo = 0.0;
	long totproduct = 0;
	/**
	 * totdivas sums A011 for the screen footer, while totaldivaso is the sheet's own sum of A011
	 * and is reset on each export.
	 */
	int totdivas = 0;
	int totaldivaso = 0;

	/**
	 * Opens the database, loads the rows and the adapter, then styles and localises the captions
	 * and fills the footer totals. Any exception from the outer block starts ExceptionPage with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sabhasadsecondpagereport);
		MainActivity.setTypeFaceView(SabhasadSecondPageReport.this);
		try {
			// On a fresh start, the path and language already held in MainActivity's static fields
			// are used as they are.
			if (savedInstanceState == null) {
				// When the path equals "000000", the database comes from
				// SecondMainscreen.CheckDataBaseForDemo instead of being opened as a file.
				// Otherwise the file is opened, and created if missing.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							SabhasadSecondPageReport.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			} else {
				// On recreation, the language and path are first restored from the bundle written
				// by onSaveInstanceState, so the reopened database is the one saved there.
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(
						String.valueOf(MainActivity.CheckLan),
						SabhasadSecondPageReport.this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState
						.getString("DatabaseName");

				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							SabhasadSecondPageReport.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}

			}
			lst=(ListView) findViewById(R.id.listView1);
			head = (TextView) findViewById(R.id.textView6);
			imgbtn = (ImageButton) findViewById(R.id.imageButton1);
			khata = (TextView) findViewById(R.id.khatu);
			txttarikh = (TextView) findViewById(R.id.tarikh);
			txtdhiran = (TextView) findViewById(R.id.Dhiran);
			txtvyaj = (TextView) findViewById(R.id.Vyaj);
			txtvigat = (TextView) findViewById(R.id.vigat);
			txtudhar = (TextView) findViewById(R.id.udhar);
			txtjama = (TextView) findViewById(R.id.jama);
			txtbaki = (TextView) findViewById(R.id.baki);
			txtvigato = (TextView) findViewById(R.id.vigato);
			txtdivso = (TextView) findViewById(R.id.divso);
			txtproduct = (TextView) findViewById(R.id.product);
			txtudharo = (TextView) findViewById(R.id.udharo);
			txtjamavo = (TextView) findViewById(R.id.jamavo);
			txtbakio = (TextView) findViewById(R.id.bakio);
			totaldivso = (TextView) findViewById(R.id.totdivso);
			totaludhar = (TextView) findViewById(R.id.txtudhar);
			totaljama = (TextView) findViewById(R.id.txtjama);
			totalproduct = (TextView) findViewById(R.id.totproduct);
			totaludharo = (TextView) findViewById(R.id.totudhar);
			totaljamavo = (TextView) findViewById(R.id.totjama);
			totalbakio = (TextView) findViewById(R.id.totbaki);
			totalbakirakam = (TextView) findViewById(R.id.totalbakirakam);
			// hcode and accno pick the account. createexcel reuses them as query arguments and
			// parses both with Integer.parseInt, so they must hold integer strings.
			hcode = getIntent().getStringExtra("hcode");
			khatano = getIntent().getStringExtra("accno");
			headname = getIntent().getStringExtra("headname");
			// A failure while loading rows starts ExceptionPage, but onCreate still goes on to set
			// captions and totals from whatever was summed before the failure.
			try {
				fetchsecondpagedata();
				// The adapter must be built after fetchsecondpagedata, because its constructor
				// hands the tarikh array to ArrayAdapter and that array is still null before the
				// fetch.
				mysecondcustomadapter adp=new mysecondcustomadapter(this, 0);
				lst.setAdapter(adp);
			} catch (Exception e) {
				Intent all = new Intent(SabhasadSecondPageReport.this,
						ExceptionPage.class);
				all.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(all);
			}
			dc = new DecimalFormat("0.00");
			// Runs with the current language before the captions below are read from resources.
			Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),
					SabhasadSecondPageReport.this);

			// Language 0 uses the shared lohittf typeface in bold. Any other value keeps the
			// default typeface but raises the header to 18sp and the captions to 16sp.
			if (MainActivity.CheckLan == 0) {
				head.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txttarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtvigat.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtbaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtvigato.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtdivso.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtproduct.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudharo.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjamavo.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtbakio.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtdhiran.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtvyaj.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			} else {
				head.setTextSize(18f);

				txttarikh.setTextSize(16f);
				txtvigat.setTextSize(16f);
				txtudhar.setTextSize(16f);
				txtjama.setTextSize(16f);
				txtbaki.setTextSize(16f);
				txtvigato.setTextSize(16f);
				txtdivso.setTextSize(16f);
				txtproduct.setTextSize(16f);
				txtudharo.setTextSize(16f);
				txtjamavo.setTextSize(16f);
				txtbakio.setTextSize(16f);

				txttarikh.setTypeface(null, Typeface.BOLD);
				txtvigat.setTypeface(null, Typeface.BOLD);
				txtvigato.setTypeface(null, Typeface.BOLD);
				txtdivso.setTypeface(null, Typeface.BOLD);
				txtjamavo.setTypeface(null, Typeface.BOLD);
				txtjama.setTypeface(null, Typeface.BOLD);
				txtbakio.setTypeface(null, Typeface.BOLD);
				txtbaki.setTypeface(null, Typeface.BOLD);
				txtdhiran.setTypeface(null, Typeface.BOLD);
				txtvyaj.setTypeface(null, Typeface.BOLD);
				txtudhar.setTypeface(null, Typeface.BOLD);
				txtudharo.setTypeface(null, Typeface.BOLD);
				txtproduct.setTypeface(null, Typeface.BOLD);

			}

			// Captions are set in code. txtvigat and txtvigato share the vigat string, and the
			// udhar, jama and baki captions each appear twice, once per column group.
			head.setText(headname);
			khata.setText(khatano);
			txttarikh.setText(getResources().getString(R.string.tarikh));
			txtdhiran.setText(getResources().getString(R.string.dhiran));
			txtvyaj.setText(getResources().getString(R.string.vyaj));
			txtvigat.setText(getResources().getString(R.string.vigat));
			txtudhar.setText(getResources().getString(R.string.udhar));
			txtjama.setText(getResources().getString(R.string.jama));
			txtbaki.setText(getResources().getString(R.string.baki));
			txtvigato.setText(getResources().getString(R.string.vigat));
			txtdivso.setText(getResources().getString(R.string.divso));
			txtproduct.setText(getResources().getString(R.string.product));
			txtudharo.setText(getResources().getString(R.string.udhar));
			txtjamavo.setText(getResources().getString(R.string.jama));
			txtbakio.setText(getResources().getString(R.string.baki));

			imgbtn.setOnClickListener(this);
			// Shadows the field for the totals below; both use the same pattern.
			DecimalFormat dc = new DecimalFormat("0.00");
			// A zero total shows as an empty cell rather than 0.00. For example, totudhar 0.0
			// gives "" while 1250.5 gives "1250.50".
			if (totproduct != 0) {
				totalproduct.setText(totproduct + "");
			}
			if (totproduct == 0) {
				totalproduct.setText("");
			}
			if (totudhar != 0.0) {
				totaludhar.setText(dc.format(totudhar));
			}
			if (totudhar == 0.0) {
				totaludhar.setText("");
			}
			if (totudharo != 0.0) {
				totaludharo.setText(dc.format(totudharo));
			}
			if (totudharo == 0.0) {
				totaludharo.setText("");
			}
			if (totjama != 0.0) {
				totaljama.setText(dc.format(totjama));
			}
			if (totjama == 0.0) {
				totaljama.setText("");
			}
			if (totjamavo != 0.0) {
				totaljamavo.setText(dc.format(totjamavo));
			}
			if (totjamavo == 0.0) {
				totaljamavo.setText("");
			}
			// The balance is written only when at least one side is nonzero. For example, totudhar
			// 1000 and totjama 400 show 600.00; when both are zero the view keeps its layout text.
			if (totudhar != 0.0 || totjama != 0.0) {
				Double total = totudhar - totjama;
				totalbakirakam.setText(dc.format(total));
			}
			if (totudharo != 0.0 || totjamavo != 0.0) {
				Double total = totudharo - totjamavo;
				totalbakio.setText(dc.format(SabhasadReport.totalvyaj));
			}

			// The days total is always written, even when it is 0.
			totaldivso.setText(totdivas + "");
		} catch (Exception e) {
			Intent all = new Intent(SabhasadSecondPageReport.this,
					ExceptionPage.class);
			all.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(all);
		}

	}

	/**
	 * Saves the database path and language under "DatabaseName" and "checklan", so onCreate and
	 * onRestoreInstanceState can copy them back into MainActivity's static fields after
	 * recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putInt("checklan", MainActivity.CheckLan);
	}

	/**
	 * Copies the same two values back into MainActivity after onCreate has already done so. It
	 * does not reopen the database.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState
				.getString("DatabaseName");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");

	}

	/**
	 * Next sheet row for createexcel's data rows. createexcel sets it to 14, the row under caption
	 * row 13, before any use, so the initial 13 is never read.
	 */
	int counter = 13;

	/**
	 * Writes "Member Report2.xls" into a MunimjiAppData folder on external storage and then offers
	 * a chooser to open it. Rows 0 to 2 hold the society name, address and report title. Rows 3 to
	 * 12 hold a left account block and a right grid of entries and subsidy lines. Row 13 holds
	 * captions, followed by one or two rows per tmp2 row and a totals row.
	 */
	public void createexcel() {
		counter = 14;
		// Reset so a second export from the same screen does not add the A011 days onto the
		// previous export's sum.
		totaldivaso = 0;
		File sddir = Environment.getExternalStorageDirectory();

		File file = new File(sddir.getAbsolutePath() + "/MunimjiAppData");

		// Creates the folder and any missing parents. If that fails, creating the workbook below
		// throws IOException, which is handled at the end of the method.
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		file = new File(file, "Member Report2.xls");

		try {
			WorkbookSettings ws = new WorkbookSettings();
			// The workbook is built with English locale settings whatever the app language is.
			ws.setLocale(new Locale("en", "EN"));
			ws.setPropertySets(true);
			WritableWorkbook workbook = Workbook.createWorkbook(file, ws);

			// GroupReport.headformat is called before any GroupReport cell format is used below.
			GroupReport.headformat();
			WritableSheet sheet = workbook.createSheet(
					getResources().getString(R.string.sabhasadfirstreport), 0);

			// Landscape A4 page; jxl margins are in inches, so the left margin is half an inch and
			// the others a quarter inch.
			sheet.getSettings().setOrientation(PageOrientation.LANDSCAPE);
			sheet.getSettings().setPaperSize(PaperSize.A4);
			sheet.getSettings().setLeftMargin(0.5);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.25);

			// Declared outside the try so the finally block can close whichever cursors were
			// opened, on any exit path.
			Cursor patta = null, cnew = null, sabsiCursor = null, c = null;
			try {
				// Looks up the t003 row with A001 equal to hcode and A003 equal to khatano. Its
				// A011, A012, A014 and A015 columns fill the left block, so the reads below assume
				// at least one matching row.
				patta = MainActivity.db
						.rawQuery(
								"select * from t003 where A001=? and A003=? ",
								new String[] { hcode, khatano });
				patta.moveToFirst();
				c = null;
				// //1st row
				sheet.mergeCells(0, 0, 10, 0);
				// //2nd row
				sheet.mergeCells(0, 1, 10, 1);
				// //3rd row
				sheet.mergeCells(0, 2, 10, 2);
				// //4th rows
				sheet.mergeCells(0, 3, 3, 3);
				// //5th rows
				sheet.mergeCells(0, 4, 3, 5);
				// These merges shape the left block. Rows 4-5 and 6-7 span columns 0 to 3. Rows
				// 8-9 and 10-11 join each of columns 0 to 3 vertically into label and value pairs.
				// Row 12 splits into captions over columns 0-5 and 6-10.
				sheet.mergeCells(0, 6, 3, 7);
				sheet.mergeCells(0, 8, 0, 9);
				sheet.mergeCells(1, 8, 1, 9);
				sheet.mergeCells(2, 8, 2, 9);
				sheet.mergeCells(3, 8, 3, 9);
				sheet.mergeCells(0, 10, 0, 11);
				sheet.mergeCells(1, 10, 1, 11);
				sheet.mergeCells(2, 10, 2, 11);
				sheet.mergeCells(3, 10, 3, 11);
				sheet.mergeCells(0, 12, 5, 12);
				sheet.mergeCells(6, 12, 10, 12);

				// A yyyy-MM-dd text becomes dd/MM/yyyy by taking characters 8-10, 5-7 and 0-4, so
				// every date value needs at least ten characters or substring throws.
				String str = patta.getString(patta.getColumnIndex("A011"));
				str = str.substring(8, 10) + "/" + str.substring(5, 7) + "/"
						+ str.substring(0, 4);

				String str1 = patta.getString(patta.getColumnIndex("A012"));
				str1 = str1.substring(8, 10) + "/" + str1.substring(5, 7) + "/"
						+ str1.substring(0, 4);

				sheet.addCell(new Label(0, 0, String
						.valueOf(MainActivity.MandliName),
						GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0, 1, MainActivity.Adr,
						GroupReport.MandliPageName));
				sheet.addCell(new Label(0, 2,
						getResources().getString(R.string.dhirankhavahireport)
								+ " : " + str, GroupReport.PageNameAndDateFOrmat));
				// jxl row heights are in twentieths of a point, so 500 means 25 points and 300
				// means 15.
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.setRowView(2, 400);

				sheet.addCell(new Label(0, 3, headname,
						GroupReport.onlytopLeftRightlinecell));
				sheet.addCell(new Label(0, 4, getResources().getString(
						R.string.khatano)
						+ " : " + khatano, GroupReport.dLineLeft));

				// The third line of the block comes from the "hname" extra, which onCreate never
				// reads.
				sheet.addCell(new Label(0, 6, getIntent().getStringExtra(
						"hname"), GroupReport.onlyBottomLeftRightlinecell));
				sheet.setRowView(3, 500);
				sheet.setRowView(4, 500);
				sheet.setRowView(6, 500);

				sheet.addCell(new Label(0, 8, getResources().getString(
						R.string.Loanta)
						+ " : ", GroupReport.MemberReport2LoanTa));
				sheet.addCell(new Label(1, 8, str,
						GroupReport.onlyblankbordercell));

				sheet.addCell(new Label(2, 8, getResources().getString(
						R.string.paktitarikh), GroupReport.dLineright));
				sheet.addCell(new Label(3, 8, str1,
						GroupReport.blankhaptacellformat));
				sheet.setRowView(8, 200);

				sheet.addCell(new Label(0, 10, getResources().getString(
						R.string.vyajnodar)
						+ " : ", GroupReport.MemberReport2LoanTa));
				// this.dc is the field; the local dc of createexcel is declared only further down.
				sheet.addCell(new Label(1, 10, this.dc.format(patta
						.getDouble(patta.getColumnIndex("A014"))),
						GroupReport.onlyblankbordercell));

				sheet.addCell(new Label(2, 10, getResources().getString(
						R.string.dand)
						+ " : ", GroupReport.dLineright));
				sheet.addCell(new Label(3, 10, this.dc.format(patta
						.getDouble(patta.getColumnIndex("A015"))),
						GroupReport.blankhaptacellformat));
				sheet.setRowView(10, 200);

				sheet.addCell(new Label(0, 12,
						getResources().getString(R.string.dhiran),
						GroupReport.cellFormat));
				sheet.addCell(new Label(6, 12,
						getResources().getString(R.string.vyaj),
						GroupReport.cellFormat));
				sheet.setRowView(12, 400);
				SheetSettings settings = sheet.getSettings();
				CellView cellView = new CellView();
				cellView.setAutosize(true);
				// Rows 0 to 13 repeat as print titles on every printed page.
				settings.setPrintTitlesRow(0, 13);

				// Both key values must parse as nonzero integers. Otherwise only the header block
				// above is written, with no grid, caption row, data or totals.
				if (Integer.parseInt(khatano) != 0 && Integer.parseInt(hcode) != 0) {
				/************************************************************************************************************
				 * First Part
				 ***********************************************************************************************************/
				
					cnew = MainActivity.db
							.rawQuery(
									"select * from t004 where A003<>0 and A001=?"
											+ " and A002=?"
											+ " order by A004",
									new String[] { hcode, khatano });

					// counter1 holds the hapta count.
					int counter1 = cnew.getCount();
					// cnew holds the account's t004 rows with nonzero A003, ordered by A004.
					// sabsiCursor holds the rows where A005 or A006 is nonzero, in the same order,
					// for subsidy column 10.
					sabsiCursor = MainActivity.db
							.rawQuery(
									"select * from t004 where (A005<>0 or A006<>0) and A001=?"
											+ " and"
											+ " A002=? "
											+ "order by A004",
									new String[] { hcode, khatano });
					int sabsicount=sabsiCursor.getCount();

					// Only records the last row touched by the blanking loops; nothing reads it
					// afterwards.
					int addtorightbottom = 4;
					
					// The else branch covers counter1 equal to 0, since a cursor count cannot be
					// negative.
					if (cnew.getCount() > 0) {

						// Top rows label behind table
						sheet.mergeCells(4, 3, 4, 3);
						sheet.mergeCells(5, 3, 5, 3);
						sheet.mergeCells(6, 3, 6, 3);
						sheet.mergeCells(7, 3, 7, 3);
						sheet.mergeCells(8, 3, 8, 3);
						sheet.mergeCells(9, 3, 9, 3);
						sheet.mergeCells(10, 3, 10, 3);

						// Row 3 is set to 20 points for the grid captions, replacing the 500 set
						// for the left block.
						sheet.setRowView(3, 400);

						// Add First Label
						sheet.addCell(new Label(4, 3, getResources().getString(
								R.string.haptano), GroupReport.cellFormat));
						sheet.addCell(new Label(5, 3, getResources().getString(
								R.string.haptatarikh), GroupReport.cellFormat));
						sheet.addCell(new Label(6, 3, getResources().getString(
								R.string.rakam), GroupReport.cellFormat));
						sheet.addCell(new Label(7, 3, getResources().getString(
								R.string.haptano), GroupReport.cellFormat));
						sheet.addCell(new Label(8, 3, getResources().getString(
								R.string.haptatarikh), GroupReport.cellFormat));
						sheet.addCell(new Label(9, 3, getResources().getString(
								R.string.rakam), GroupReport.cellFormat));
						sheet.addCell(new Label(10, 3, getResources()
								.getString(R.string.sabsidi),
								GroupReport.cellFormat));

						// cou_n numbers entries from 1, and counterdhiran is the sheet row for the
						// current entry, starting at row 4. cou_n1 is the row for the next subsidy
						// line.
						int cou_n = 0;
						int cou_n1 = 4;
						
						int counterdhiran = 4;
						
						// Each pass writes one entry. The blanking and subsidy steps inside also
						// run on every pass, but after the first pass they rewrite the same cells,
						// and the subsidy cursor is already used up.
						while (cnew.moveToNext()) {
							
							cou_n = cou_n + 1;
							if (cou_n <= counter1) {

								// DHIRAN DATA
								String dhtarikh = cnew.getString(cnew
										.getColumnIndex("A004"));
								dhtarikh = dhtarikh.substring(8, 10) + "/"
										+ dhtarikh.substring(5, 7) + "/"
										+ dhtarikh.substring(0, 4);
								// Entries 1 to 8 go to columns 4-6 on rows 4 to 11; the third
								// entry, for example, lands on row 6.
								if (cou_n <= 8) {
									sheet.setRowView(counterdhiran, 240);

									sheet.addCell(new Label(4, counterdhiran, cou_n+"", GroupReport.rakamcellformat));
									sheet.addCell(new Label(5, counterdhiran, dhtarikh, GroupReport.rakamcellformat));
									sheet.addCell(new Label(6, counterdhiran,cnew.getString(cnew.getColumnIndex("A003")), GroupReport.rakamcellformat));

								}

								// entries after the eighth go to the second column set
								if (cou_n == 9) {
									counterdhiran = 4;
								}
								// From entry 9 the row restarts at 4 and entries fill columns 7-9,
								// so entry 9 sits on row 4 and entry 12 on row 7.
								if (cou_n >= 9) {
									sheet.setRowView(counterdhiran, 240);

									sheet.addCell(new Label(7, counterdhiran, cou_n+"", GroupReport.rakamcellformat));
									sheet.addCell(new Label(8, counterdhiran,dhtarikh, GroupReport.rakamcellformat));
									sheet.addCell(new Label(9, counterdhiran,cnew.getString(cnew.getColumnIndex("A003")), GroupReport.rakamcellformat));
                               
								}

							}
							
							// With at most eight entries the rows below the last one, down to row 11,
							// are blanked, and so is the whole second column set.
							if (counter1 <= 8) {
								// For example, with 5 entries this blanks rows 9, 10 and 11 in
								// columns 4-6.
								for (int i = counter1 + 4; i <= 11; i++) {
									addtorightbottom = i;
									sheet.addCell(new Label(4,
											addtorightbottom, "",
											GroupReport.blankhaptacellformat));
									sheet.addCell(new Label(5,
											addtorightbottom, "",
											GroupReport.blankhaptacellformat));
									sheet.addCell(new Label(6,
											addtorightbottom, "",
											GroupReport.blankhaptacellformat));
								}
								
								if (counter1 <= 8) {
									for (int j = 4; j <= 11; j++) {
										addtorightbottom = j;
										sheet.addCell(new Label(7,
												addtorightbottom, "",
												GroupReport.blankhaptacellformat));
										sheet.addCell(new Label(8,
												addtorightbottom, "",
												GroupReport.blankhaptacellformat));
										sheet.addCell(new Label(9,
												addtorightbottom, "",
												GroupReport.blankhaptacellformat));

									}
								}
							}
							
							// This runs only when there are more than eight entries. For example, 11
							// entries give i721 = 7, so rows 7 to 11 of the second set are blanked.
							if(counter1>8){

								int i721 =0;
								i721=(counter1-8)+4;
						
								for (int k21 = i721; k21 <= 11; k21++) {
									
									sheet.addCell(new Label(7,k21, "",GroupReport.blankhaptacellformat));
									sheet.addCell(new Label(8,k21, "",GroupReport.blankhaptacellformat));
									sheet.addCell(new Label(9,k21, "",GroupReport.blankhaptacellformat));

								}
								
							}
							
							// Sabsidi
							if(sabsicount!=0){
							// This loop consumes the cursor, so subsidy lines are written only
							// during the first pass of the outer loop.
							while(sabsiCursor.moveToNext()){
								
								// cou_n1 starts at row 4 and goes up for every subsidy row,
								// written or not. So a row is written only while its target row
								// is no later than row 11.
								if(cou_n1<=11){
								
								String sabsitarikh = sabsiCursor.getString(sabsiCursor.getColumnIndex("A004"));
								sabsitarikh = sabsitarikh.substring(8, 10) + "/"
										+ sabsitarikh.substring(5, 7) + "/"
										+ sabsitarikh.substring(0, 4);

								String stramt;
								// When A005 is positive, the cell shows A005 plus A006 with a Cr
								// suffix; otherwise it shows the same sum with Dr. For example,
								// A005 500 and A006 0 give "500.00Cr", while A005 0 and A006 -20
								// give "-20.00Dr".
								if (sabsiCursor.getDouble(sabsiCursor.getColumnIndex("A005")) > 0) {
									stramt = dc.format(sabsiCursor.getDouble(sabsiCursor.getColumnIndex("A005"))
													+ sabsiCursor.getDouble(sabsiCursor.getColumnIndex("A006")))
											.concat("Cr");
								} else {
								stramt = dc
										.format(sabsiCursor.getDouble(sabsiCursor.getColumnIndex("A005"))
												+ sabsiCursor.getDouble(sabsiCursor.getColumnIndex("A006")))
										.concat("Dr");
								}
					
								// Column 11 is narrowed here and later hidden with width 0, before
								// the data rows are written.
								sheet.setColumnView(11, 1);
								sheet.setRowView(cou_n1, 240);

								// The date and the amount share one cell, separated by three
								// spaces.
								sheet.addCell(new Label(10, cou_n1,
										sabsitarikh + "   " + stramt,
										GroupReport.subsidicellFormat));

								sheet.addCell(new Label(11, cou_n1, "",
										GroupReport.subsidicellFormat));
								}
								
								cou_n1=cou_n1+1;
								
							}
							
							}
							
							// Column 10 rows after the last subsidy line, down to row 11, get the
							// blank subsidy format; 3 subsidy lines leave rows 7 to 11 blanked.
							// With more than 8 lines nothing is blanked, because rows 4 to 11 are
							// all filled.
							if (sabsicount <= 8) {
								if(sabsicount==0){
									for (int i = 4; i <= 11; i++) {
										addtorightbottom = i;
										sheet.addCell(new Label(10,
												addtorightbottom, "",
												GroupReport.blanksubsidicellFormat));
									}
								}else{
									for (int i = sabsicount+ 4; i <=11; i++) {
									addtorightbottom = i;
									sheet.addCell(new Label(10,
											addtorightbottom, "",
											GroupReport.blanksubsidicellFormat));
									}
								}
							}
						
							// The next entry goes one row down in the current column set.
							counterdhiran=counterdhiran+1;
							
						}
					} else if(counter1==0){
							// Top rows label behind table
							sheet.mergeCells(4, 3, 4, 3);
							sheet.mergeCells(5, 3, 5, 3);
							sheet.mergeCells(6, 3, 6, 3);
							sheet.mergeCells(7, 3, 7, 3);
							sheet.mergeCells(8, 3, 8, 3);
							sheet.mergeCells(9, 3, 9, 3);
							sheet.mergeCells(10, 3, 10, 3);

							sheet.setRowView(3, 400);

							// Add First Label
							sheet.addCell(new Label(4, 3, getResources()
									.getString(R.string.haptano),
									GroupReport.cellFormat));
							sheet.addCell(new Label(5, 3, getResources()
									.getString(R.string.haptatarikh),
									GroupReport.cellFormat));
							sheet.addCell(new Label(6, 3, getResources()
									.getString(R.string.rakam),
									GroupReport.cellFormat));
							sheet.addCell(new Label(7, 3, getResources()
									.getString(R.string.haptano),
									GroupReport.cellFormat));
							sheet.addCell(new Label(8, 3, getResources()
									.getString(R.string.haptatarikh),
									GroupReport.cellFormat));
							sheet.addCell(new Label(9, 3, getResources()
									.getString(R.string.rakam),
									GroupReport.cellFormat));
							sheet.addCell(new Label(10, 3, getResources()
									.getString(R.string.sabsidi),
									GroupReport.cellFormat));

							// With no entries, every grid cell on rows 4 to 11 gets a blank
							// format, with column 10 using a different one from columns 4-9. Row 2
							// of columns 4 to 10 is then filled the same way.
							for (int i = 4; i <= 11; i++) {
								addtorightbottom = i;
								sheet.addCell(new Label(4, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));
								sheet.addCell(new Label(5, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));
								sheet.addCell(new Label(6, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));

								sheet.addCell(new Label(7, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));
								sheet.addCell(new Label(8, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));
								sheet.addCell(new Label(9, addtorightbottom, "",
										GroupReport.blankhaptacellformat1));
								sheet.addCell(new Label(10, addtorightbottom, "",
										GroupReport.blankhaptacellformat));

							}
				
							sheet.addCell(new Label(4, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(5, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(6, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(7, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(8, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(9, 2, "",
									GroupReport.blankhaptacellformat1));
							sheet.addCell(new Label(10, 2, "",
									GroupReport.blankhaptacellformat));
							
					}
						/****************************************************************************************************
						 * Second Part
						 ***************************************************************************************************/

						sheet.mergeCells(0, 13, 0, 13);
						sheet.mergeCells(1, 13, 1, 13);
						sheet.mergeCells(2, 13, 2, 13);
						sheet.mergeCells(3, 13, 3, 13);
						sheet.mergeCells(4, 13, 4, 13);
						sheet.mergeCells(5, 13, 5, 13);
						sheet.mergeCells(6, 13, 6, 13);
						sheet.mergeCells(7, 13, 7, 13);
						sheet.mergeCells(8, 13, 8, 13);
						sheet.mergeCells(9, 13, 9, 13);
						sheet.mergeCells(10, 13, 10, 13);
						// merge Ended
						sheet.setColumnView(0, 10);
						// jxl column widths are in characters; column 1 is the widest at 20 and
						// column 6 the narrowest at 8.
						sheet.setColumnView(1, 20);
						sheet.setColumnView(2, 12);
						sheet.setColumnView(3, 12);
						sheet.setColumnView(4, 12);
						sheet.setColumnView(5, 12);
						sheet.setColumnView(6, 8);
						sheet.setColumnView(7, 12);
						sheet.setColumnView(8, 12);
						sheet.setColumnView(9, 12);
						sheet.setColumnView(10, 12);

						// Caption row 13 matches the screen header. The first group is date,
						// vigat, udhar, jama and baki; the second is vigat, divso, product, udhar,
						// jama and baki.
						sheet.addCell(new Label(0, 13, getResources().getString(
								R.string.tarikh), GroupReport.cellFormat));
						sheet.addCell(new Label(1, 13, getResources().getString(
								R.string.vigat), GroupReport.cellFormat));
						sheet.addCell(new Label(2, 13, getResources().getString(
								R.string.udhar), GroupReport.cellFormat));
						sheet.addCell(new Label(3, 13, getResources().getString(
								R.string.jama), GroupReport.cellFormat));
						sheet.addCell(new Label(4, 13, getResources().getString(
								R.string.baki), GroupReport.cellFormat));

						sheet.addCell(new Label(5, 13, getResources().getString(
								R.string.vigat), GroupReport.cellFormat));
						sheet.addCell(new Label(6, 13, getResources().getString(
								R.string.divso), GroupReport.cellFormat));
						sheet.addCell(new Label(7, 13, getResources().getString(
								R.string.product), GroupReport.cellFormat));
						sheet.addCell(new Label(8, 13, getResources().getString(
								R.string.udhar), GroupReport.cellFormat));
						sheet.addCell(new Label(9, 13, getResources().getString(
								R.string.jama), GroupReport.cellFormat));
						sheet.addCell(new Label(10, 13, getResources()
								.getString(R.string.baki), GroupReport.cellFormat));
						sheet.setRowView(13, 400);
						// Width 0 hides column 11, which still receives a top-border cell on every
						// data row.
						sheet.setColumnView(11, 0);

						 // Same query as fetchsecondpagedata, so row l of this cursor matches slot
						 // l of the A015 and A016 arrays as long as tmp2 is unchanged in between.
						 c = MainActivity.db
								.rawQuery(
										"select * from tmp2 where A007=99.99 order by A009,A022,A017",
										null);

						// From here on this local shadows the field, with the same pattern.
						DecimalFormat dc = new DecimalFormat("0.00");
						c.moveToFirst();

						int l = 0;
						// Walks the cursor by count, and l indexes both the cursor position and
						// the arrays.
						while (l < c.getCount()) {

							String strudhar,strjama,strbaki,strvyaj,strproduct,strudharo,strjamao,strbakio;
							
							// Every cell starts empty, so a zero value leaves its cell blank. The
							// product value is written as a whole number.
							strudhar=strjama=strbaki=strvyaj=strproduct=strudharo=strjamao=strbakio="";
							
							if (c.getDouble(c.getColumnIndex("A004"))
									!= 0) {
								strudhar=dc.format(c.getDouble(c.getColumnIndex("A004")));
								}
							
							if (c.getDouble(c.getColumnIndex("A005"))
									!= 0) {
								strjama=dc.format(c.getDouble(c.getColumnIndex("A005")));
							}
							
							if (c.getDouble(c.getColumnIndex("A006"))
									!= 0) {
								strbaki=dc.format(c.getDouble(c.getColumnIndex("A006")));
							}
							
							if (c.getDouble(c.getColumnIndex("A018"))
									!= 0) {
								strvyaj=dc.format(c.getDouble(c.getColumnIndex("A018")));
							}
							
							if (c.getDouble(c.getColumnIndex("A012"))
									!= 0) {
								strproduct=String.valueOf(c.getLong(c.getColumnIndex("A012")));
							}
							
							if (c.getDouble(c.getColumnIndex("A008"))
									!= 0) {
								strudharo=dc.format(c.getDouble(c.getColumnIndex("A008")));
							}
							
							if (c.getDouble(c.getColumnIndex("A021"))
									!= 0) {
								strjamao=dc.format(c.getDouble(c.getColumnIndex("A021")));
							}
							if (c.getDouble(c.getColumnIndex("A014"))
									!= 0) {
								strbakio=dc.format(c.getDouble(c.getColumnIndex("A014")));
							}
							String tarikh2 = c.getString(c
									.getColumnIndex("A009"));
							tarikh2 = tarikh2.substring(8, 10) + "/"
									+ tarikh2.substring(5, 7) + "/"
									+ tarikh2.substring(0, 4);
							// The days column is read as text and parsed with Integer.parseInt for
							// the totals row, so every row's A011 must hold an integer string.
							totaldivaso=totaldivaso+Integer.parseInt(c.getString(c.getColumnIndex("A011")));
							sheet.addCell(new Label(0, counter, tarikh2,
									GroupReport.cellFormatname));
							sheet.addCell(new Label(1, counter, c.getString(c
									.getColumnIndex("A003")),
									GroupReport.cellFormatname));

							sheet.addCell(new Label(2, counter, strudhar,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(3, counter, strjama,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(4, counter, strbaki,
									GroupReport.cellFormat1));

							sheet.addCell(new Label(5, counter, strvyaj,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(6, counter, c
									.getString(c
											.getColumnIndex("A011")),
									GroupReport.cellFormat1));
							sheet.addCell(new Label(7, counter, strproduct,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(8, counter, strudharo,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(9, counter, strjamao,
									GroupReport.cellFormat1));
							sheet.addCell(new Label(10, counter, strbakio,
									GroupReport.cellFormat1));
							
							// When both A015 and A016 are nonzero, an extra row goes under the
							// entry, with A015 in the days column and A016 in the product column.
							// This matches the extra TableRow in the list, and counter then
							// advances by two rows instead of one.
							if(A015[l]!=0 && A016[l]!=0){
								counter++;
								   sheet.addCell(new Label(0,counter,"",GroupReport.cellFormatname));
								   sheet.addCell(new Label(1,counter,"",GroupReport.cellFormatname));
								   sheet.addCell(new Label(2,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(3,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(4,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(5,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(6,counter,A015[l]+"",GroupReport.cellFormat1));	
								   sheet.addCell(new Label(7,counter,A016[l]+"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(8,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(9,counter,"",GroupReport.cellFormat1));
								   sheet.addCell(new Label(10,counter,"",GroupReport.cellFormat1));
								}
							// Column 11 gets a top-border cell on the last row written for this
							// entry.
							sheet.addCell(new Label(11,counter," ",GroupReport.OnlyTopBorderCell));
							counter++;		
							l++;

							c.moveToNext();
						}

						// Totals row
						sheet.mergeCells(0, counter, 10, counter);
						// A 5-point spacer row, merged across columns 0 to 10, separates the data
						// from the totals.
						sheet.setRowView(counter, 100);
						sheet.addCell(new Label(0, counter, "",
								GroupReport.onlyblankbordercell));
						counter++;
						// In the totals row the label spans columns 0-1 and the balance spans
						// columns 4-5.
						sheet.mergeCells(0, counter, 1, counter);
						sheet.mergeCells(2, counter, 2, counter);
						sheet.mergeCells(3, counter, 3, counter);
						sheet.mergeCells(4, counter, 5, counter);
						sheet.mergeCells(6, counter, 6, counter);
						sheet.mergeCells(7, counter, 7, counter);
						sheet.mergeCells(8, counter, 8, counter);
						sheet.mergeCells(9, counter, 9, counter);
						sheet.mergeCells(10, counter, 10, counter);
						sheet.setRowView(counter, 400);
						sheet.addCell(new Label(0, counter, getResources()
								.getString(R.string.kul),
								GroupReport.mandlicellFormat));
						// Totals come from the footer TextViews as text, so a blank footer gives a
						// blank cell and the values are those summed when the screen was created.
						// The days total alone uses totaldivaso, computed during this export.
						sheet.addCell(new Label(2, counter, totaludhar
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(3, counter, totaljama
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(4, counter, totalbakirakam
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(6, counter, String
								.valueOf(totaldivaso),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(7, counter, totalproduct
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(8, counter, totaludharo
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(9, counter, totaljamavo
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));
						sheet.addCell(new Label(10, counter, totalbakio
								.getText().toString(),
								GroupReport.mandlicelltotalFormat));

						// A WriteException from GroupReport.createLabel is only logged, and the
						// cursors below are still closed.
						try {
							GroupReport.createLabel(sheet);
						} catch (WriteException e) {
							e.printStackTrace();
						}

						c.close();
						sabsiCursor.close();
						cnew.close();

				}

			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit from the block. The jxl exceptions above are only logged, so
				// the workbook is still written afterwards with whatever cells were added.
				if (c != null) c.close();
				if (sabsiCursor != null) sabsiCursor.close();
				if (cnew != null) cnew.close();
				if (patta != null) patta.close();
			}

			// The file is written before the chooser is offered; closing the workbook completes it
			// for reading.
			workbook.write();
			try {
				workbook.close();

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);

				// The extension is everything after the first dot of "Member Report2.xls", i.e.
				// "xls", which MimeTypeMap turns into the MIME type for the viewing intent.
				String extension = file.getName().substring(
						file.getName().indexOf(".") + 1);
				String mimetype = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(extension);

				SabhasadReport.DisableExcaption();
				intent.setDataAndType(Uri.fromFile(file), mimetype);

				startActivity(Intent.createChooser(intent,
						"Choose An Appilication"));

			} catch (WriteException e) {
				e.printStackTrace();
			}

		}

		catch (IOException e) {
			// An IOException from creating or writing the workbook is logged and opens
			// ExceptionPage, and no chooser is shown.
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}

	}

	/**
	 * Reads every matching tmp2 row into the parallel arrays, each sized to the cursor count, and
	 * adds each row's values into the total fields. With zero rows the arrays are empty, the
	 * totals stay unchanged and the list shows nothing.
	 */
	private void fetchsecondpagedata() {
		Cursor c = MainActivity.db.rawQuery(
				"select * from tmp2 where A007=99.99 order by A009,A022,A017",
				null);
		tarikh = new String[c.getCount()];
		vigat = new String[c.getCount()];
		udhar = new Double[c.getCount()];
		jama = new Double[c.getCount()];
		baki = new Double[c.getCount()];
		vigato = new String[c.getCount()];
		divaso = new Integer[c.getCount()];
		product = new Long[c.getCount()];
		udharo = new Double[c.getCount()];
		jamao = new Double[c.getCount()];
		bakio = new Double[c.getCount()];
		A015 = new Long[c.getCount()];
		A016 = new Long[c.getCount()];
		A022 = new Integer[c.getCount()];

		int j = 0;
		c.moveToFirst();
		// The cursor is walked by count after moveToFirst; with zero rows the loop body never
		// runs.
		while (j < c.getCount()) {
			tarikh[j] = c.getString(c.getColumnIndex("A009"));
			vigat[j] = c.getString(c.getColumnIndex("A003"));
			divaso[j] = c.getInt(c.getColumnIndex("A011"));
			udhar[j] = c.getDouble(c.getColumnIndex("A004"));
			jama[j] = c.getDouble(c.getColumnIndex("A005"));
			baki[j] = c.getDouble(c.getColumnIndex("A006"));
			vigato[j] = c.getString(c.getColumnIndex("A018"));
			product[j] = c.getLong(c.getColumnIndex("A012"));
			udharo[j] = c.getDouble(c.getColumnIndex("A008"));
			jamao[j] = c.getDouble(c.getColumnIndex("A021"));
			bakio[j] = c.getDouble(c.getColumnIndex("A014"));
			A015[j] = c.getLong(c.getColumnIndex("A015"));
			A016[j] = c.getLong(c.getColumnIndex("A016"));
			A022[j] = c.getInt(c.getColumnIndex("A022"));
			
				// Each pass checks slot 0 only. A nonzero first-row bakio or baki replaces that
				// row's udharo or udhar at j equal to 0, before the sums below, so the totals
				// include it. For example, a first row with udhar 0 and baki 5000 adds 5000 to
				// totudhar; later passes just set the same value again.
				if (bakio[0]!= 0) {
					udharo[0] = bakio[0];
				}
				
				if (baki[0]!= 0) {
					udhar[0] = baki[0];
				}
			
			// The else branches add zero and change nothing, so only nonzero values affect the
			// sums.
			if (product[j] != 0) {
				totproduct = totproduct + product[j];
			} else {
				totproduct = totproduct + 0;
			}
			if (divaso[j] != 0) {
				totdivas = totdivas + divaso[j];
			} else {
				totdivas = totdivas + 0;
			}
			if (udhar[j] != 0.0) {
				totudhar = totudhar + udhar[j];
			} else {
				totudhar = totudhar + 0.00;
			}
			if (udharo[j] != 0.0) {
				totudharo = totudharo + udharo[j];
			} else {
				totudharo = totudharo + 0.00;
			}
			if (jama[j] != 0.0) {
				totjama = totjama + jama[j];
			} else {
				totjama = totjama + 0.00;
			}
			if (jamao[j] != 0.0) {
				totjamavo = totjamavo + jamao[j];
			} else {
				totjamavo = totjamavo + 0.00;
			}

			c.moveToNext();
			j++;
		}
		c.close();

	}

	/**
	 * For imgbtn, shows a themed Yes/No dialog that the back key can also cancel. Yes runs
	 * createexcel on the UI thread and then closes the dialog; No just closes it.
	 */
	@Override
	public void onClick(View v) {
		final ContextThemeWrapper themedContext;
		if (v == imgbtn) {
			themedContext = new ContextThemeWrapper(this,
					R.style.Theme_AlertDialog);
			Builder alertbox = new AlertDialog.Builder(themedContext);

			alertbox.setMessage("Do you Want to print...");
			alertbox.setTitle("Munimji\u2122");

			alertbox.setCancelable(true);
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							createexcel();

							arg0.cancel();
						}
					});

			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							arg0.cancel();
						}
					});

			// show alert box
			AlertDialog alert = alertbox.create();

			alert.show();
		}

	}

	/**
	 * Builds the screen's list rows by inflating customsecongreportpage; getView reads every
	 * parallel array at the same position.
	 */
	class mysecondcustomadapter extends ArrayAdapter<String>{

		public mysecondcustomadapter(Context context, int textViewResourceId)
		{
			// ArrayAdapter keeps tarikh as its items, so the list has one row per fetched tmp2
			// row.
			super(context, textViewResourceId, tarikh);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{	
			LayoutInflater myinflater = getLayoutInflater();
			// A new row view is inflated on every call; convertView is not reused.
			View myvieww = myinflater.inflate(R.layout.customsecongreportpage, parent,false);	
			TableRow tbrw=(TableRow)myvieww.findViewById(R.id.tb2);
			TextView txttarikh1=(TextView) myvieww.findViewById(R.id.txttarikh);
			TextView txtvigat1=(TextView) myvieww.findViewById(R.id.txtvigat);
			TextView txtudhar1=(TextView) myvieww.findViewById(R.id.txtudhar);
			TextView txtjama1=(TextView) myvieww.findViewById(R.id.txtjama);
			TextView txtbaki1=(TextView) myvieww.findViewById(R.id.txtbaki);
			TextView txtvigato1=(TextView) myvieww.findViewById(R.id.txtvigto);
			TextView txtdivso1=(TextView) myvieww.findViewById(R.id.txtdivso);
			TextView txtproduc_c=(TextView) myvieww.findViewById(R.id.produc);
			TextView txtdivs_c=(TextView) myvieww.findViewById(R.id.divs);
			TextView txtproduct1=(TextView) myvieww.findViewById(R.id.txtproduct);
			TextView txtudharo1=(TextView) myvieww.findViewById(R.id.txtudharo);
			TextView txtjamavo1=(TextView) myvieww.findViewById(R.id.txtjamavo);
			TextView txtbakio1=(TextView) myvieww.findViewById(R.id.txtbakio);
			// Language 0 sets lohittf bold on the two description cells; otherwise they get 16sp.
			if(MainActivity.CheckLan==0){
				
				txtvigat1.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				txtvigato1.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			}else{
				
				txtvigat1.setTextSize(16f);
				txtvigato1.setTextSize(16f);
				
			}
				// Same yyyy-MM-dd to dd/MM/yyyy slicing as the sheet, so each tarikh value needs
				// at least ten characters.
				txttarikh1.setText(tarikh[position].substring(8,10)+"/"+tarikh[position].substring(5, 7)+"/"+tarikh[position].substring(0, 4));
				txtvigat1.setText(vigat[position]);
				txtdivso1.setText(""+divaso[position]);
				txtproduct1.setText(""+product[position]);
				// When A022 is 0, ".00 %" is appended, so "12" shows as "12.00 %". When A022 is 1
				// the value shows as stored, and any other value leaves the layout's text.
				if(A022[position]==0){
					txtvigato1.setText(vigato[position].concat(".00 %"));
				}
				if(A022[position]==1){
					txtvigato1.setText(vigato[position]);
				}
				// A zero product shows blank, replacing the "0" set just above.
				if(product[position]==0){
				
					txtproduct1.setText("");					
				}
				// Zero udhar, udharo, jama and jamao values show blank, while zero balances below
				// show "0.00".
				if (udhar[position]!= 0) {
					txtudhar1.setText(dc.format(udhar[position]));
				} else
					txtudhar1.setText("");

				if (udharo[position]!= 0) {
					txtudharo1.setText(dc.format(udharo[position]));
				} else
					txtudharo1.setText("");

				if (jama[position]!= 0) {
					txtjama1.setText(dc.format(jama[position]));
				} else
					txtjama1.setText("");

				if (jamao[position]!= 0) {
					txtjamavo1.setText(dc.format(jamao[position]));
				} else
					txtjamavo1.setText("");

				if (baki[position]!= 0) {
					txtbaki1.setText(dc.format(baki[position]));
				} else
					txtbaki1.setText("0.00");

				if (bakio[position]!= 0) {
					txtbakio1.setText(dc.format(bakio[position]));
				} else
					txtbakio1.setText("0.00");

			
				// Makes the extra TableRow visible only when both A015 and A016 are nonzero. Each
				// view is freshly inflated, so other rows keep the layout's own visibility for
				// tb2.
				if(A015[position]!=0 && A016[position]!=0){
					tbrw.setVisibility(View.VISIBLE);
					
					txtdivs_c.setText(""+A015[position]);	
					txtproduc_c.setText(""+A016[position]);
				}
			return myvieww;
		}
	}

}
