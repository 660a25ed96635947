/*
 * Shows one account's entries as an on-screen ledger and, on request, exports the same data to an
 * .xls workbook. onCreate opens the shared database in MainActivity.db and reads header values
 * from Intent extras. It then loads GSilakData into parallel arrays through fetchdata and the
 * first GKhultisilak row through fetchdata1, derives the total and closing strings, and hands the
 * arrays to the inner adapter. The image button asks for confirmation, after which createexcel
 * re-queries both tables, lays out a sheet with the static cell formats that headformat creates,
 * writes it to external storage and offers it to a viewer app. Fields set during onCreate (date,
 * khultisilak, headname, debi, credi, totbandhbaki) are read later by the adapter and the export,
 * and leaving with the back button drops both tables.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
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
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import jaldazo.munimjipacs.R;

/**
 * Activity and click listener for the report screen; imgbtn, wired in onCreate, is the only view
 * whose clicks it handles. Instance fields carry data between onCreate, the adapter and
 * createexcel. The many public static WritableCellFormat fields are filled by headformat and
 * createLabel, so they are shared by every instance of this class.
 */
public class GroupReport extends Activity implements View.OnClickListener {
	/**
	 * Per-row text from column 4 of GSilakData, kept at the same index as tarikh, leftrakam, debit
	 * and credit.
	 */
	String[] remark;
	TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt9, txt10, txttotalentry,
			totalbandhbaki, txttarikh, txtjama, txtudhar, txtbakirakam, txtremark,
			txtheadname;
	ImageButton imgbtn;
	/**
	 * String state set in onCreate and fetchdata1 and read later by getView and createexcel. date
	 * and khultisilak come from the GKhultisilak row, debi and credi are the formatted totals,
	 * totbandhbaki is the chosen closing amount, and bandhbaki is the optional Intent extra.
	 */
	String enddate, startdate,  head, headname, khultisilak, debi, credi,date, totbandhbaki, bandhbaki;
	/**
	 * Totals taken from Intent extras, defaulting to 0.0; check is the 0.0 they are compared
	 * against when choosing totbandhbaki.
	 */
	Double totsumdr, totsumcr, check = 0.0;
	/**
	 * Marker compared with headname in createexcel. While the two differ, the next cursor row
	 * triggers the head-name and opening-balance block, after which name is set to headname;
	 * createexcel puts this value back before each export.
	 */
	String name = "AAA";
	LinearLayout le1;
	TableRow tr2, tr3;
	TableLayout tb;
	/**
	 * Next sheet row that createexcel writes to; it is incremented after each written row and
	 * reset to 4 at the start of each export.
	 */
	int counter = 4;
	/**
	 * Parallel arrays filled by fetchdata, one entry per GSilakData row with matching indexes; the
	 * length of tarikh decides how many rows the adapter shows. With an empty table each array
	 * holds a single placeholder entry.
	 */
	String[] tarikh, leftrakam, debit, credit;
	ListView lst2;
	/**
	 * Number of GSilakData rows counted by fetchdata; it stays 0 for an empty table even though
	 * the arrays then hold one placeholder row.
	 */
	int tottarikhlength = 0;
	// Cell formats used by the Excel export
	public static WritableCellFormat times, timesBoldUnderline, RojmelBlankFormatnumberwordcell,
			MemberReport2LoanTa, RojmelAllBorderCell, blankhaptacellformat1, MandliPageName,
			haptacellformat, rakamcellformat, blankhaptacellformat, headFormat12, cellFormat1, cellFormat2, cellFormat3,
			cellFormatvigat, dLineright, dLineLeft, RemarkFormat, subsidicellFormat, cellFormatJamaPakusarvaiyu,
			PageNameAndDateFOrmat, cellFormat, onlyheadwrapcell, RojmelJamaUdharFontCell, onlyBottomLeftRightlinecell,
			SilakPatrakAmountCell, SilkaPatrakCell, cellFormatnamePakusarvaiyu, RojmelLeftRightCell,
			PakusarvaiyuLastblankFormat, PakusarvayuTotalformat, cellFormatPakusarvaiyu, onlytopLeftRightlinecell,
			RojmelTopBottomBorderCell, RojmelTopBottomRightCell, ROjmelTopBottomLeft, sabhsadwrapheadformat,
			mandlicellFormat, headFormat, mandlicelltotalFormat, headnamecellformat, pakusarvaiyuDownblankformat,
			RojmelTotalSideCell, onlyblankbordercell, cellFormatname, RojmelNormalFontCell,
			RojmelHeadName, RojmelVigatsideCell, blanksubsidicellFormat,
			RojmelHeadKramCell, RojmelVigatKramCell, RojmelVoucherNoFontCell, RojmelArmnoneEntryCell,
			Patrakheadnamecellformat, RojmelTopDottedborderCell,
			RojmelBottomRightBorder, RojmelArmnoneEntryAmountCell, RojMelHeadAmountCell, RojmelAmountCell,
			CellBoldTenSizeRight, OnlyTopBorderCell;

	/**
	 * List adapter backed by tarikh: the superclass counts rows from that array, and getView reads
	 * leftrakam, debit, credit and remark at the same position, so all five must have the same
	 * length. It has to be created after fetchdata, because the array reference is taken once in
	 * the constructor and a later reassignment of tarikh would not reach it.
	 */
	class groupreportadapter extends ArrayAdapter<String> {
		public groupreportadapter(Context context, int resource) {
			super(context, resource, tarikh);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call and does not reuse convertView, so each row gets
			// its own views and its own touch listener; the final locals below are the views the
			// gesture callbacks recolour.
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.groupreportchild, parent,
					false);
			// These assignments overwrite activity fields, so after the list draws they refer to
			// whichever row was inflated last.
			tb = (TableLayout) row.findViewById(R.id.TableLayout1);
			tr2 = (TableRow) row.findViewById(R.id.tableRow2);
			tr3 = (TableRow) row.findViewById(R.id.tableRow3);
			final TextView txt11 = (TextView) row.findViewById(R.id.textView5);
			final TextView txt77 = (TextView) row.findViewById(R.id.textView8);
			final TextView txt6 = (TextView) row.findViewById(R.id.textView6);
			final TextView txt7 = (TextView) row.findViewById(R.id.textView7);
			final TextView txt9 = (TextView) row.findViewById(R.id.textView9);
			final TextView txt10 = (TextView) row.findViewById(R.id.textView10);
			final TextView textremark = (TextView) row.findViewById(R.id.remarktext);
			final TextView textremark2 = (TextView) row.findViewById(R.id.remarktext2);
			// Language 0 uses the shared lohittf typeface for both remark texts; any other value
			// keeps the default family in bold.
			if (MainActivity.CheckLan == 0) {
				textremark.setTypeface(MainActivity.lohittf);
				textremark2.setTypeface(MainActivity.lohittf);
			} else {
				textremark.setTypeface(null, Typeface.BOLD);
				textremark2.setTypeface(null, Typeface.BOLD);
			}
			final LinearLayout le2 = (LinearLayout) row.findViewById(R.id.le2);
			final LinearLayout le3 = (LinearLayout) row.findViewById(R.id.le3);
			// The first row also shows the opening balance
			if (position == 0) {
				le2.setVisibility(View.VISIBLE);
				txt11.setText(date);
				txt77.setText(khultisilak);
				textremark.setText("");
			}
			// Every row except the first hides the opening-balance block explicitly, so the
			// visibility the row layout gives le2 does not matter.
			if (position != 0) {
				le2.setVisibility(View.GONE);
			}
			// Fills the entry columns from the parallel arrays; for an empty table this is the
			// single placeholder row, with "-" as the date and zero amounts.
			txt6.setText(tarikh[position]);
			txt7.setText(leftrakam[position]);
			txt9.setText(debit[position]);
			txt10.setText(credit[position]);
			textremark2.setText(remark[position]);
			// The listener is set on le3, so touches there drive the highlight; each row builds
			// its own GestureDetector bound to that row's text views.
			le3.setOnTouchListener(new View.OnTouchListener() {
				
				// instance of gesture detector which will wrap our
				// gestureListener class
				private GestureDetector gestureDetector = new GestureDetector(
						GroupReport.this, new GestureDetector.SimpleOnGestureListener() {
							@Override
							public void onLongPress(MotionEvent e) {
								super.onLongPress(e);

							}

							// Double tap highlights the row
							@Override
							public boolean onDoubleTap(MotionEvent e) {
								// The green highlight lives only in these views; when the list
								// needs the row again, getView inflates fresh views and the
								// highlight is gone.
								txt6.setBackgroundColor(Color.GREEN);
								txt7.setBackgroundColor(Color.GREEN);
								txt9.setBackgroundColor(Color.GREEN);
								txt10.setBackgroundColor(Color.GREEN);
								textremark2.setBackgroundColor(Color.GREEN);
								return super.onDoubleTap(e);
							}

							// Single tap restores the normal background
							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								// GestureDetector calls onSingleTapConfirmed only once it knows no
								// second tap follows, so the second tap of a double tap does not
								// undo the highlight.
								txt6.setBackgroundColor(Color
										.parseColor("#efebe9"));
								txt7.setBackgroundColor(Color
										.parseColor("#efebe9"));
								txt9.setBackgroundColor(Color
										.parseColor("#efebe9"));
								txt10.setBackgroundColor(Color
										.parseColor("#efebe9"));
								textremark2.setBackgroundColor(Color
										.parseColor("#efebe9"));
								return super.onSingleTapConfirmed(e);
							}

						});

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes every event, including ACTION_DOWN, which keeps the
					// rest of each gesture coming to this listener so the detector can recognise
					// double taps.
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});
			return row;
		}
	}
	

	/**
	 * Builds the screen in a fixed order: open the database, bind views and typefaces, read the
	 * Intent extras, load both tables, derive the closing balance and totals, and attach the
	 * adapter. Any exception along the way, such as a missing table or a date string shorter than
	 * ten characters, abandons the setup and starts ExceptionPage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.groupreport);
		MainActivity.setTypeFaceView(GroupReport.this);
		// A null bundle means a fresh start, where MainActivity already holds the database path. A
		// recreated activity instead reads the path, head name, group name and language back from
		// the keys that onSaveInstanceState writes.
		try {
			// ///////OPen databases
			if (savedInstanceState == null) {
				// When DATABASE_FILE_PATH equals "000000", the database comes from
				// SecondMainscreen.CheckDataBaseForDemo for the current language. Any other value
				// is opened as a database file, created if absent.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(GroupReport.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = GroupReport.this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				// /////////////Restore the data///
			} else {
				// These keys must match the ones written in onSaveInstanceState, or the getString
				// calls return null and the equals check below throws.
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
				headname = savedInstanceState.getString("headname");
				MainActivity.MandliName = savedInstanceState.getString("Mandliname");
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				// Apply the saved language
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), GroupReport.this);
				// ///*** Now if the Database name is 000000 than open demo
				// Databases Else Open Runtime databases
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					// In the recreated demo case, language 0 opens the asset demo.db and any other
					// language opens demo1.db, both through AssetDatabaseHelper.
					if (MainActivity.CheckLan == 0) {
						MainActivity.db = new AssetDatabaseHelper(GroupReport.this, "demo.db").openDatabase();
					} else {
						MainActivity.db = new AssetDatabaseHelper(GroupReport.this, "demo1.db").openDatabase();
					}
				} else {
					MainActivity.db = GroupReport.this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			}
			// The ids textView5 to textView10 are looked up in the groupreport layout here, not in
			// the row layout that getView inflates, even though the names match.
			txt1 = (TextView) findViewById(R.id.textView1);
			txt2 = (TextView) findViewById(R.id.textView2);
			txt3 = (TextView) findViewById(R.id.textView3);
			txt4 = (TextView) findViewById(R.id.textView4);
			txt5 = (TextView) findViewById(R.id.textView5);
			txt6 = (TextView) findViewById(R.id.textView6);
			txt7 = (TextView) findViewById(R.id.textView7);
			txt9 = (TextView) findViewById(R.id.textView9);
			txt10 = (TextView) findViewById(R.id.textView10);
			txttotalentry = (TextView) findViewById(R.id.textTotalEntry);
			imgbtn = (ImageButton) findViewById(R.id.imageButton1);
			le1 = (LinearLayout) findViewById(R.id.le1);
			txtremark = (TextView) findViewById(R.id.textremark);
			txtheadname = (TextView) findViewById(R.id.headname);
			txttarikh = (TextView) findViewById(R.id.texttarikh);
			txtjama = (TextView) findViewById(R.id.txtjama);
			txtudhar = (TextView) findViewById(R.id.txtudhar);
			txtbakirakam = (TextView) findViewById(R.id.txtbakirakam);
			totalbandhbaki = (TextView) findViewById(R.id.textView8);
			lst2 = (ListView) findViewById(R.id.listView1);
			imgbtn.setOnClickListener(this);
			// /Set the Typeface
			if (MainActivity.CheckLan == 0) {
				txttarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtbakirakam.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtremark.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt10.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtheadname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt7.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			} else {
				// Other languages use the default family in bold with explicit sizes: 16 for the
				// column headings and 20 for the head name.
				txttarikh.setTextSize(16);
				txtjama.setTextSize(16);
				txtudhar.setTextSize(16);
				txtbakirakam.setTextSize(16);
				txtremark.setTextSize(16);
				txt10.setTextSize(16);
				txt7.setTextSize(16);
				txtheadname.setTextSize(20);
				txttarikh.setTypeface(null, Typeface.BOLD);
				txtjama.setTypeface(null, Typeface.BOLD);
				txtudhar.setTypeface(null, Typeface.BOLD);
				txtbakirakam.setTypeface(null, Typeface.BOLD);
				txtremark.setTypeface(null, Typeface.BOLD);
				txt10.setTypeface(null, Typeface.BOLD);
				txtheadname.setTypeface(null, Typeface.BOLD);
				txt1.setTypeface(null, Typeface.BOLD);
				txt7.setTypeface(null, Typeface.BOLD);

			}
			// Captions are read from string resources, while the head, account name, dates and
			// khatacount come from Intent extras supplied by whoever started this activity.
			txtbakirakam.setText(getResources().getString(R.string.bakirakam));
			txtudhar.setText(getResources().getString(R.string.udhar));
			txtjama.setText(getResources().getString(R.string.jama));
			txttarikh.setText(getResources().getString(R.string.tarikh));
			txtremark.setText(getResources().getString(R.string.remark));
			txt1.setText(getResources().getString(R.string.khatanoutaroentry));
			txt7.setText(getResources().getString(R.string.bandhbaki));
			// head keeps the extra as passed. The headname field is later taken from the
			// GKhultisilak row by fetchdata1 and falls back to head only when that table is empty.
			head = getIntent().getStringExtra("headname");
			txtheadname.setText(head);
			txt10.setText(getIntent().getStringExtra("acc_name"));
			startdate = getIntent().getStringExtra("startdate");
			enddate = getIntent().getStringExtra("enddate");
			String khatacount = getIntent().getStringExtra("khatacount");

			txt2.setText(startdate);
			txt4.setText(enddate);
			// khatacount is shown in brackets; a missing extra shows as [null], because string
			// concatenation turns null into that text.
			txt9.setText("[" + khatacount + "]");
			bandhbaki = getIntent().getStringExtra("bandhbaki");
			// getDoubleExtra returns a primitive that is boxed into the Double fields; a missing
			// extra gives 0.0, which the checks below treat as no total.
			totsumdr = getIntent().getDoubleExtra("totsumdr", 0.0);
			totsumcr = getIntent().getDoubleExtra("totsumcr", 0.0);
			// fetchdata must run before the adapter is built, and fetchdata1 before the
			// closing-balance choice below, because both of those read the fields these calls
			// fill.
			fetchdata();
			fetchdata1();
			// //Set the bandhbaki nw
			if (bandhbaki != null) {
				// An explicit bandhbaki extra wins. Without it, khultisilak is shown only when
				// both totals are non-zero, otherwise "0.00". For example, totsumdr 150.0 with
				// totsumcr 0.0 gives "0.00", while 150.0 with 40.0 gives the khultisilak read by
				// fetchdata1.
				totbandhbaki = bandhbaki;
				totalbandhbaki.setText(bandhbaki);

			} else if (bandhbaki == null) {
				if (totsumcr.doubleValue() != check && totsumdr.doubleValue() != check) {
					totbandhbaki = khultisilak;
					totalbandhbaki.setText(khultisilak);
				} else {

					totbandhbaki = "0.00";
					totalbandhbaki.setText("0.00");
				}
			}

			// A non-zero total is formatted with two decimals, so 1234.5 becomes "1234.50" and
			// -12.3 becomes "-12.30"; the Double is unboxed for the comparison with 0.0.
			if (totsumdr != 0.0) {
				DecimalFormat p = new DecimalFormat("0.00");
				debi = String.valueOf(p.format(totsumdr));
				txt5.setText(debi);
			}
			// This test is the complement of the one above, so exactly one of the two branches
			// sets debi before createexcel reads it.
			if (totsumdr == 0.0) {
				debi = "0.00";
				txt5.setText(debi);
			}
			if (totsumcr != 0.0) {
				DecimalFormat p = new DecimalFormat("0.00");
				credi = String.valueOf(p.format(totsumcr));
				txt6.setText(credi);
			}
			// A zero credit total is shown as "0.00Cr", unlike the plain "0.00" used for a zero
			// debit total; the same string also feeds the export's total row.
			if (totsumcr == 0.0) {
				credi = "0.00Cr";
				txt6.setText(credi);
			}
			// ArrayAdapter stores the resource id 0, but the overridden getView inflates
			// groupreportchild itself, so that id is not what list rows are built from.
			groupreportadapter dta = new groupreportadapter(GroupReport.this, 0);
			lst2.setAdapter(dta);
		} catch (Exception E) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing ExceptionPage in the task to the top,
			// clearing activities above it, rather than stacking another copy.
			Intent i = new Intent(GroupReport.this, ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}

	}

	// **********Handle Back Button
	@Override
	public void onBackPressed() {
		// Both report tables are dropped on leaving, so they hold data only while this screen is
		// open. A later GroupReport querying them in fetchdata would throw unless they were
		// created again first, and its onCreate would then route to ExceptionPage.
		MainActivity.db.execSQL("DROP table if exists GKhultisilak");
		MainActivity.db.execSQL("DROP table if exists GSilakData");
		// These resets clear only this instance's fields before the activity finishes; the static
		// cell formats are left as they are.
		totsumdr = 0.0;
		totsumcr = 0.0;
		bandhbaki = null;
		super.onBackPressed();
	}

	// ************Fetching Data
	private void fetchdata1() {
		// open using method and table name
		Cursor result1 = MainActivity.db.query("GKhultisilak", null, null, null, null,
				null, null);
		// Reads only the first row of GKhultisilak: column 0 is the head name, column 1 a date
		// string and column 2 the opening amount text.
		result1.moveToFirst();
		if (result1.getCount() > 0) {

			headname = result1.getString(0);
			// Characters 8-9, 5-6 and 2-3 are taken as day, month and two-digit year, so a value
			// shaped like YYYY-MM-DD becomes DD/MM/YY. A shorter or null string throws, and the
			// exception reaches the catch in onCreate.
			date = result1.getString(1).substring(8, 10) + "/"
					+ result1.getString(1).substring(5, 7) + "/"
					+ result1.getString(1).substring(2, 4);
			khultisilak = result1.getString(2);
		} else {

			// With no opening row, the head name falls back to the head extra, the date is blank
			// and the opening amount reads "0.00Cr"; that amount then shows in the first list row.
			headname = head;
			date = "";
			khultisilak = "0.00Cr";
		}
		result1.close();

	}

	/**
	 * Copies every GSilakData row into the parallel arrays, in whatever order SQLite returns them,
	 * since the query has no ordering. Column 0 becomes a DD/MM/YY date, columns 1 to 3 go to
	 * leftrakam, debit and credit, and column 4 goes to remark.
	 */
	private void fetchdata() {

		// open using method and table name
		Cursor result = MainActivity.db.query("GSilakData", null, null, null, null,
				null, null);
		// The cursor is placed on the first row before the loop and advanced at the end of each
		// pass, so the loop runs getCount times without testing moveToNext.
		result.moveToFirst();
		tottarikhlength = result.getCount();
		if (result.getCount() > 0) {
			tarikh = new String[result.getCount()];
			leftrakam = new String[result.getCount()];
			debit = new String[result.getCount()];
			credit = new String[result.getCount()];
			remark = new String[result.getCount()];

			for (int i = 0; i < result.getCount(); i++) {
				tarikh[i] = result.getString(0);
				// Same reformatting as in fetchdata1: YYYY-MM-DD becomes DD/MM/YY, and a short or
				// null date throws out of the try in onCreate.
				String year = tarikh[i].substring(2, 4);
				String month = tarikh[i].substring(5, 7);
				String day = tarikh[i].substring(8, 10);
				tarikh[i] = day + "/" + month + "/" + year;
				leftrakam[i] = result.getString(1);
				debit[i] = result.getString(2);
				credit[i] = result.getString(3);
				remark[i] = result.getString(4);
				result.moveToNext();
			}
			result.close();
		} else {

			// An empty table still yields one row so the adapter has something to show: date "-",
			// zero amounts and a blank remark.
			tarikh = new String[1];
			tarikh[0] = "-";
			leftrakam = new String[1];
			leftrakam[0] = "0.00";
			debit = new String[1];
			debit[0] = "0.00";
			credit = new String[1];
			credit[0] = "0.00";
			remark = new String[1];
			remark[0] = "";
			result.close();

		}
	}

	/**
	 * Assigns the static times and timesBoldUnderline formats: 13-point Times with wrapping, and
	 * 10-point bold Times with a single underline and wrapping. createexcel calls it after the
	 * total row and only prints a WriteException it raises, so the export goes on.
	 */
	public static void createLabel(WritableSheet sheet) throws WriteException {
		// Lets create a times font
		WritableFont times10pt = new WritableFont(WritableFont.TIMES, 13);
		// Define the cell format
		times = new WritableCellFormat(times10pt);
		// Lets automatically wrap the cells
		times.setWrap(true);

		// create a bold font with underlines
		WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
				UnderlineStyle.SINGLE);
		timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
		// Lets automatically wrap the cells
		timesBoldUnderline.setWrap(true);

		CellView cv = new CellView();
		cv.setFormat(times);
		cv.setFormat(timesBoldUnderline);
		cv.setSize(5);
	}

	/**
	 * Saves the database path, group name, headname field and language under the keys that
	 * onCreate and onRestoreInstanceState read back. The headname saved is the value fetchdata1
	 * chose, not the raw head extra.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putString("headname", headname);
		outState.putInt("checklan", MainActivity.CheckLan);

	}

	/**
	 * During recreation this runs after onCreate, so it re-applies the same four values, and the
	 * headname set by fetchdata1 is replaced by the saved one.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		headname = savedInstanceState.getString("headname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
	}

	/**
	 * Font built by the most recent createFormatCellStatus call; because it is static, each call
	 * replaces it for every caller.
	 */
	public static WritableFont	wfontStatus;

	
	/**
	 * The flag chooses the font: 10-point non-bold from the family named "Italic" when notbold is
	 * true, otherwise 12-point bold Arial. A fresh format on that font is then returned with
	 * wrapping and thin borders on all four sides.
	 */
	public static WritableCellFormat createFormatCellStatus(boolean notbold)
			throws WriteException {

		WritableCellFormat wcfF = null;
		if (notbold) {
			wfontStatus = new WritableFont(WritableFont.createFont("Italic"),
					10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);
			wcfF = new WritableCellFormat(wfontStatus);
			// Set Cell Properties
			wcfF.setWrap(true);
			wcfF.setAlignment(Alignment.CENTRE);
			wcfF.setVerticalAlignment(VerticalAlignment.CENTRE);
		} else {
			wfontStatus = new WritableFont(WritableFont.createFont("Arial"), 12,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			wcfF = new WritableCellFormat(wfontStatus);
			// Set Cell Properties
			wcfF.setWrap(true);
			wcfF.setShrinkToFit(true);
			wcfF.setAlignment(Alignment.JUSTIFY);
			wcfF.setVerticalAlignment(VerticalAlignment.CENTRE);
		}
		// Only the font chosen above is kept in the returned format
		wcfF = new WritableCellFormat(wfontStatus);
		wcfF.setBorder(Border.ALL, BorderLineStyle.THIN);
		wcfF.setWrap(true);

		return wcfF;

	}

	/**
	 * Exports the report to MunimjiAppData/Acc Ledger.xls on external storage and opens it. Rows 0
	 * to 3 hold the title block and headings, followed by one head-name row, one opening-balance
	 * row, the GSilakData entries, a spacer and the total row. It re-queries both tables instead
	 * of using the arrays, so dates keep a four-digit year and raw column values are written.
	 */
	private void createexcel() {
		// Rows 0-3 hold the title, address, period line and column headings, so entries start at
		// row 4. The resets let each export start from the same layout.
		counter = 4;
		name = "AAA";
		// result1 is moved to its first row for the opening balance; result stays before its first
		// row, so the first moveToNext of the while loop lands on row 0.
		Cursor result1 = MainActivity.db.query("GKhultisilak", null, null, null, null,
				null, null);
		result1.moveToFirst();
		Cursor result = MainActivity.db.query("GSilakData", null, null, null, null,
				null, null);
		// Each export writes the same file name in the same folder, so a new export replaces the
		// previous workbook.
		File sd = Environment.getExternalStorageDirectory();
		File dir = new File(sd.getAbsolutePath() + "/MunimjiAppData");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		File file = new File(dir, "Acc Ledger" + ".xls");
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);
		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(file, ws);

			// Head Format
			headformat();
			// headformat runs just before this, because the static formats passed to every Label
			// below are assigned there.
			WritableSheet sheet = workbook.createSheet(
					getResources().getString(R.string.btn1), 0);
			// ///////Sheet Setting Change
			sheet.setPageSetup(PageOrientation.PORTRAIT);
			// A4 portrait with margins of 0.5 at the sides and 0.25 at top and bottom.
			sheet.getSettings().setPaperSize(PaperSize.A4);
			sheet.getSettings().setLeftMargin(0.5);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.5);
			// /////Sheet Setting Change
			try {
				// Rows 0 to 2 each span columns 0 to 4, matching the five visible columns; column
				// 5 stays outside the merged title rows.
				sheet.mergeCells(0, 0, 4, 0);
				sheet.mergeCells(0, 1, 4, 1);
				sheet.mergeCells(0, 2, 4, 2);
				sheet.mergeCells(0, 3, 0, 3);
				sheet.mergeCells(1, 3, 1, 3);
				sheet.mergeCells(2, 3, 2, 3);
				sheet.mergeCells(3, 3, 3, 3);
				sheet.mergeCells(4, 3, 4, 3);
				// Title block: group name in row 0, the address from MainActivity.Adr in row 1,
				// and the report name with the start and end dates in row 2.
				sheet.addCell(new Label(0, 0, MainActivity.MandliName
						+ "", blankhaptacellformat1));
				sheet.addCell(new Label(0, 1, MainActivity.Adr, MandliPageName));
				sheet.addCell(new Label(0, 2, getResources().getString(R.string.btn1) + ":    "
						+ startdate + " To " + enddate,
						PageNameAndDateFOrmat));
				// ////Set Row Height Its Use to Set Row Height
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.setRowView(2, 400);
				// Widths follow the content: a narrow date column, a wide column 1 for wrapped
				// text, three equal amount columns, and width 0 for column 5 so its border-only
				// cells take no space.
				sheet.setColumnView(0, 10);
				sheet.setColumnView(1, 35);
				sheet.setColumnView(2, 16);
				sheet.setColumnView(3, 16);
				sheet.setColumnView(4, 16);
				sheet.setColumnView(5, 0);
				// Headings run tarikh, vigat, udhar, jama, bakirakam. The entry rows below put
				// GSilakData column 4 under vigat and columns 1, 2 and 3 under the three amount
				// headings, in that order.
				sheet.addCell(new Label(0, 3, getResources().getString(R.string.tarikh), cellFormat));
				sheet.addCell(new Label(1, 3, getResources().getString(R.string.vigat), cellFormat));
				sheet.addCell(new Label(2, 3, getResources().getString(R.string.udhar), cellFormat));
				sheet.addCell(new Label(3, 3, getResources().getString(R.string.jama), cellFormat));
				sheet.addCell(new Label(4, 3, getResources().getString(R.string.bakirakam), cellFormat));
				sheet.setRowView(3, 400);
				// The print-title setting below marks rows 0 to 4 to repeat at the top of each
				// printed page.
				SheetSettings sheetSettings = sheet.getSettings();
				CellView cv = new CellView();
				cv.setAutosize(true);

				// / ///Set Heading
				sheetSettings.setPrintTitlesRow(0, 4);
				// The loop works as a two-state machine keyed on name. On the first pass name
				// still holds the marker, so the else branch writes the head block, sets name to
				// headname and steps the cursor back; each later pass writes one entry row. With
				// two data rows and an opening row: head at row 4, opening at 5, entries at 6 and
				// 7, leaving counter at 8.
				while (result.moveToNext()) {
					if (name.equals(headname)) {
						// The export date is DD/MM/YYYY, keeping the four-digit year that the
						// on-screen DD/MM/YY drops.
						String tt = result.getString(0).substring(8, 10) + "/"
								+ result.getString(0).substring(5, 7) + "/"
								+ result.getString(0).substring(0, 4);
						sheet.addCell(new Label(0, counter, tt, cellFormat2));
						sheet.addCell(new Label(1, counter, result.getString(4),
								cellFormatvigat));
						sheet.addCell(new Label(2, counter, result.getString(1),
								cellFormat1));
						sheet.addCell(new Label(3, counter, result.getString(2),
								cellFormat1));
						sheet.addCell(new Label(4, counter, result.getString(3),
								cellFormat1));
						// Column 5 gets a blank cell with only a top border; that column has width
						// 0.
						sheet.addCell(new Label(5, counter, " ", OnlyTopBorderCell));
						counter++;
					} else {
						// First pass: write the head name and opening balance, then re-read this row
						name = headname;
						// With an opening row, the head name and opening balance sit on
						// consecutive rows starting at counter. Without one, counter is advanced
						// first, leaving an empty row: from counter 4 the head lands on row 5, an
						// undated opening of khultisilak on row 6, and counter ends at 7.
						if (result1.getCount() != 0) {
							String tt = result1.getString(1).substring(8, 10) + "/"
									+ result1.getString(1).substring(5, 7) + "/"
									+ result1.getString(1).substring(0, 4);

							sheet.mergeCells(0, counter, 4, counter);
							sheet.addCell(new Label(0, counter, name
									+ "", headnamecellformat));
							sheet.setRowView(counter, 400);
							counter++;
							sheet.setRowView(counter, 300);
							sheet.addCell(new Label(0, counter, tt, cellFormat2));
							sheet.addCell(new Label(1, counter, "", cellFormat2));
							sheet.addCell(new Label(2, counter, "", cellFormat2));
							sheet.addCell(new Label(3, counter, "", cellFormat2));
							sheet.addCell(new Label(4, counter, khultisilak,
									cellFormat1));
						} else {
							counter++;
							sheet.mergeCells(0, counter, 4, counter);
							sheet.addCell(new Label(0, counter, name
									+ "", headnamecellformat));
							sheet.setRowView(counter, 400);
							counter++;
							sheet.setRowView(counter, 300);
							sheet.addCell(new Label(0, counter, "", cellFormat2));
							sheet.addCell(new Label(1, counter, "", cellFormat2));
							sheet.addCell(new Label(2, counter, "", cellFormat2));
							sheet.addCell(new Label(3, counter, "", cellFormat2));
							sheet.addCell(new Label(4, counter, khultisilak,
									cellFormat1));

						}
						counter++;

						// Stepping back undoes the moveToNext that fetched this row. On row 0 it
						// moves before the first row, so the next moveToNext returns row 0 again
						// and it is written as an entry.
						result.moveToPrevious();

					}

				}
				// With no data rows the loop never runs, so the head name and opening balance are
				// written here instead. Without an opening row the date is left empty.
				if (result.getCount() <= 0) {
					// From counter 4 this puts the head on row 4 and the opening row on row 5,
					// leaving counter at 6 for the spacer.
					sheet.mergeCells(0, counter, 4, counter);
					sheet.addCell(new Label(0, counter, headname + "",
							headnamecellformat));
					sheet.setRowView(counter, 400);
					counter++;
					sheet.setRowView(counter, 300);
					String tt = result1.getCount() == 0 ? "" : result1.getString(1).substring(8, 10) + "/"
							+ result1.getString(1).substring(5, 7) + "/"
							+ result1.getString(1).substring(0, 4);
					sheet.addCell(new Label(0, counter, tt, cellFormat2));
					sheet.addCell(new Label(1, counter, "", cellFormat2));
					sheet.addCell(new Label(2, counter, "", cellFormat2));
					sheet.addCell(new Label(3, counter, "", cellFormat2));
					sheet.addCell(new Label(4, counter, khultisilak, cellFormat1));
					counter++;
				}
				// ========kul row
				sheet.mergeCells(0, counter, 4, counter);
				// A short merged row with no borders separates the entries from the totals.
				sheet.setRowView(counter, 100);
				sheet.addCell(new Label(0, counter, "", onlyblankbordercell));
				counter++;
				// Total row: the kul caption, then debi under udhar, credi under jama and
				// totbandhbaki under bakirakam, all strings prepared in onCreate. totbandhbaki is
				// set in each branch of the bandhbaki choice there, so it is not left unset once
				// onCreate gets that far.
				sheet.setRowView(counter, 400);
				sheet.mergeCells(0, counter, 0, counter);
				sheet.mergeCells(1, counter, 1, counter);
				sheet.mergeCells(2, counter, 2, counter);
				sheet.mergeCells(3, counter, 3, counter);
				sheet.mergeCells(4, counter, 4, counter);
				sheet.addCell(new Label(0, counter, getResources().getString(R.string.kul), mandlicellFormat));
				sheet.addCell(new Label(1, counter, "", mandlicelltotalFormat));
				sheet.addCell(new Label(2, counter, debi, mandlicelltotalFormat));
				sheet.addCell(new Label(3, counter, credi, mandlicelltotalFormat));
				sheet.addCell(new Label(4, counter, totbandhbaki, mandlicelltotalFormat));

				// createLabel only reassigns the static times formats; its WriteException is
				// printed and the export continues.
				try {
					createLabel(sheet);
				} catch (WriteException e) {
					e.printStackTrace();
				}
				result1.close();
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			// An IOException from writing goes to the outer catch, which opens ExceptionPage
			// instead of a viewer.
			workbook.write();
			try {
				workbook.close();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String url = file.getName();
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// The extension is taken after the first dot: "Acc Ledger.xls" has its dot at
				// index 10, giving "xls", which MimeTypeMap looks up; an extension it does not
				// know yields a null type.
				String ext = url.substring(url.indexOf(".") + 1);
				String type = mime.getMimeTypeFromExtension(ext);
				SabhasadReport.DisableExcaption();
				intent.setDataAndType(Uri.fromFile(file), type);
				// A chooser lets the user pick the app that opens the file, which is passed as a
				// file Uri built from the File object.
				startActivity(Intent.createChooser(intent, "Choose An Appilication"));
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		} finally {
			// The finally block closes both cursors whether or not the export succeeded.
			result.close();
			result1.close();
		}

	}
	/**
	 * Rebuilds each static cell format on every call, pairing a new WritableFont (family, size,
	 * weight, italic flag, colour) with alignment, wrap or shrink-to-fit, and border settings. The
	 * export in this class uses blankhaptacellformat1, MandliPageName, PageNameAndDateFOrmat,
	 * cellFormat, cellFormat2, cellFormatvigat, cellFormat1, OnlyTopBorderCell,
	 * headnamecellformat, onlyblankbordercell, mandlicellFormat and mandlicelltotalFormat. A
	 * WriteException stops at the failing format, so the ones after it keep their earlier value or
	 * stay null.
	 */
	public static void headformat() {
		try {

			// Blue bold 11-point Arial, centred, with thin borders: the kul caption cell of the
			// total row.
			WritableFont wfontmembers = new WritableFont(WritableFont.createFont("Arial"),
					11, WritableFont.BOLD, false);
			wfontmembers.setColour(Colour.BLUE2);
			mandlicellFormat = new WritableCellFormat(wfontmembers);
			mandlicellFormat.setBackground(Colour.WHITE);
			mandlicellFormat.setShrinkToFit(true);

			mandlicellFormat.setAlignment(Alignment.CENTRE);
			mandlicellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			mandlicellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			// Same font as the caption but right-aligned, for the amounts in the total row.
			WritableFont wfontmemberstotal = new WritableFont(WritableFont.createFont("Arial"),
					11, WritableFont.BOLD, false);
			wfontmemberstotal.setColour(Colour.BLUE2);
			mandlicelltotalFormat = new WritableCellFormat(wfontmemberstotal);
			mandlicelltotalFormat.setBackground(Colour.WHITE);
			mandlicelltotalFormat.setShrinkToFit(true);
			mandlicelltotalFormat.setAlignment(Alignment.RIGHT);
			mandlicelltotalFormat
					.setVerticalAlignment(VerticalAlignment.CENTRE);
			mandlicelltotalFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Head-name row format: red bold 12-point with the italic flag set, left-aligned and
			// shrunk to fit across the merged columns 0 to 4.
			WritableFont wfontheadnamecellformat = new WritableFont(WritableFont.createFont("Italic"),
					12, WritableFont.BOLD, true);
			wfontheadnamecellformat.setColour(Colour.RED);

			headnamecellformat = new WritableCellFormat(wfontheadnamecellformat);
			headnamecellformat.setBackground(Colour.WHITE);
			headnamecellformat.setShrinkToFit(true);

			headnamecellformat.setAlignment(Alignment.LEFT);
			headnamecellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headnamecellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			/// /// Patrak Head Name


			WritableFont wfontPatrakheadnamecellformat = new WritableFont(
					WritableFont.createFont("Italic"), 12, WritableFont.BOLD, true);
			wfontPatrakheadnamecellformat.setColour(Colour.RED);

			Patrakheadnamecellformat = new WritableCellFormat(wfontPatrakheadnamecellformat);
			Patrakheadnamecellformat.setBackground(Colour.WHITE);
			Patrakheadnamecellformat.setShrinkToFit(true);

			Patrakheadnamecellformat.setAlignment(Alignment.LEFT);
			Patrakheadnamecellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			Patrakheadnamecellformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			// Rojmel Head Name


			WritableFont wfontRojmelHeadNamecellformat = new WritableFont(
					WritableFont.createFont("Italic"), 11, WritableFont.NO_BOLD, true);
			wfontRojmelHeadNamecellformat.setColour(Colour.RED);

			RojmelHeadName = new WritableCellFormat(wfontRojmelHeadNamecellformat);
			RojmelHeadName.setBackground(Colour.WHITE);
			RojmelHeadName.setShrinkToFit(true);

			RojmelHeadName.setAlignment(Alignment.LEFT);
			RojmelHeadName.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelHeadName.setBorder(Border.ALL, BorderLineStyle.THIN);
			// Only Blank Border



			WritableFont wfontonlyblankbordercell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontonlyblankbordercell.setColour(Colour.BLACK);

			// onlyblankbordercell sets every border to NONE, which gives the spacer row above the
			// totals no lines.
			onlyblankbordercell = new WritableCellFormat(wfontonlyblankbordercell);
			onlyblankbordercell.setBackground(Colour.WHITE);
			onlyblankbordercell.setShrinkToFit(true);

			onlyblankbordercell.setAlignment(Alignment.LEFT);
			onlyblankbordercell.setVerticalAlignment(VerticalAlignment.CENTRE);
			onlyblankbordercell.setBorder(Border.ALL, BorderLineStyle.NONE);

			// cellFormat is the bold, centred, fully bordered style used for the five column
			// captions in row 3.
			WritableFont wfontcellFormatOnlyBottom = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontcellFormatOnlyBottom.setColour(Colour.BLACK);

			cellFormat = new WritableCellFormat(wfontcellFormatOnlyBottom);
			cellFormat.setBackground(Colour.WHITE);
			cellFormat.setShrinkToFit(true);

			cellFormat.setAlignment(Alignment.CENTRE);
			cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			/// Cell Wrap Format With Border all.

			WritableFont wfontsabhsadwrapheadformat = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontsabhsadwrapheadformat.setColour(Colour.BLACK);

			sabhsadwrapheadformat = new WritableCellFormat(
					wfontsabhsadwrapheadformat);
			sabhsadwrapheadformat.setBackground(Colour.WHITE);
			sabhsadwrapheadformat.setWrap(true);

			sabhsadwrapheadformat.setAlignment(Alignment.CENTRE);
			sabhsadwrapheadformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			sabhsadwrapheadformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Page Name And Date Format

			WritableFont wfontPageNameAndDateFOrmat = new WritableFont(
					WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
			wfontPageNameAndDateFOrmat.setColour(Colour.BLACK);

			// PageNameAndDateFOrmat, left-aligned bold 12-point with no borders, carries the
			// report name and period in row 2.
			PageNameAndDateFOrmat = new WritableCellFormat(wfontPageNameAndDateFOrmat);
			PageNameAndDateFOrmat.setBackground(Colour.WHITE);
			PageNameAndDateFOrmat.setShrinkToFit(true);

			PageNameAndDateFOrmat.setAlignment(Alignment.LEFT);
			PageNameAndDateFOrmat.setVerticalAlignment(VerticalAlignment.CENTRE);
			PageNameAndDateFOrmat.setBorder(Border.ALL, BorderLineStyle.NONE);

			// ////JamaUdhar Cell Format For Rojmel.
			WritableFont wfontRojmelJamaUdharFontCell = new WritableFont(
					WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
			wfontRojmelJamaUdharFontCell.setColour(Colour.BLACK);

			RojmelJamaUdharFontCell = new WritableCellFormat(wfontRojmelJamaUdharFontCell);
			RojmelJamaUdharFontCell.setBackground(Colour.WHITE);
			RojmelJamaUdharFontCell.setShrinkToFit(true);

			RojmelJamaUdharFontCell.setAlignment(Alignment.CENTRE);
			RojmelJamaUdharFontCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelJamaUdharFontCell.setBorder(Border.ALL, BorderLineStyle.THIN);

			// ////Cell 2
			WritableFont wfontCell2 = new WritableFont(WritableFont.createFont("Arial"),
					10, WritableFont.NO_BOLD, false);
			wfontCell2.setColour(Colour.BLACK);

			// cellFormat2 centres 10-point text with thin borders; the export uses it for dates
			// and the blank cells of the opening row.
			cellFormat2 = new WritableCellFormat(wfontCell2);
			cellFormat2.setBackground(Colour.WHITE);
			cellFormat2.setShrinkToFit(true);

			cellFormat2.setAlignment(Alignment.CENTRE);
			cellFormat2.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormat2.setBorder(Border.ALL, BorderLineStyle.THIN);

			// //////Silka Patrak CEll

			WritableFont wfontsilkapatrakcell = new WritableFont(WritableFont.createFont("Arial"),
					10, WritableFont.NO_BOLD, false);
			wfontsilkapatrakcell.setColour(Colour.BLACK);

			SilkaPatrakCell = new WritableCellFormat(wfontsilkapatrakcell);
			SilkaPatrakCell.setBackground(Colour.WHITE);
			SilkaPatrakCell.setShrinkToFit(true);

			SilkaPatrakCell.setAlignment(Alignment.CENTRE);
			SilkaPatrakCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			SilkaPatrakCell.setBorder(Border.ALL, BorderLineStyle.THIN);
			// ///Rojmel Normal Cell
			WritableFont wfontRojmelNormalFontCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontRojmelNormalFontCell.setColour(Colour.BLACK);

			RojmelNormalFontCell = new WritableCellFormat(wfontRojmelNormalFontCell);
			RojmelNormalFontCell.setBackground(Colour.WHITE);
			RojmelNormalFontCell.setShrinkToFit(true);

			RojmelNormalFontCell.setAlignment(Alignment.LEFT);
			RojmelNormalFontCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelNormalFontCell.setBorder(Border.ALL, BorderLineStyle.THIN);
			// Rojmel Cell For CArm None Entry (Armnanone Name)

			WritableFont wfontRojmelArmnoneEntryCell = new WritableFont(
					WritableFont.createFont("Arial"), 9, WritableFont.NO_BOLD, false);
			wfontRojmelArmnoneEntryCell.setColour(Colour.BLACK);

			RojmelArmnoneEntryCell = new WritableCellFormat(wfontRojmelArmnoneEntryCell);
			RojmelArmnoneEntryCell.setBackground(Colour.WHITE);
			RojmelArmnoneEntryCell.setWrap(true);

			RojmelArmnoneEntryCell.setAlignment(Alignment.RIGHT);
			RojmelArmnoneEntryCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelArmnoneEntryCell.setBorder(Border.LEFT, BorderLineStyle.THIN);
			RojmelArmnoneEntryCell.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			RojmelArmnoneEntryCell.setBorder(Border.TOP, BorderLineStyle.DOTTED);
			RojmelArmnoneEntryCell.setBorder(Border.BOTTOM, BorderLineStyle.DOTTED);

			// Rojmel Cell For CArm None Entry (Armnanone Amount)

			WritableFont wfontRojmelArmnoneEntryAmountCell = new WritableFont(
					WritableFont.createFont("Arial"), 9, WritableFont.NO_BOLD, false);
			wfontRojmelArmnoneEntryAmountCell.setColour(Colour.BLACK);

			RojmelArmnoneEntryAmountCell = new WritableCellFormat(
					wfontRojmelArmnoneEntryAmountCell);
			RojmelArmnoneEntryAmountCell.setBackground(Colour.WHITE);
			RojmelArmnoneEntryAmountCell.setShrinkToFit(true);

			RojmelArmnoneEntryAmountCell.setAlignment(Alignment.LEFT);
			RojmelArmnoneEntryAmountCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelArmnoneEntryAmountCell.setBorder(Border.LEFT, BorderLineStyle.THIN);
			RojmelArmnoneEntryAmountCell.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			RojmelArmnoneEntryAmountCell.setBorder(Border.TOP, BorderLineStyle.DOTTED);
			RojmelArmnoneEntryAmountCell.setBorder(Border.BOTTOM, BorderLineStyle.DOTTED);

			WritableFont wfontRojmelVoucherNoFontCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontRojmelVoucherNoFontCell.setColour(Colour.BLACK);

			RojmelVoucherNoFontCell = new WritableCellFormat(wfontRojmelVoucherNoFontCell);
			RojmelVoucherNoFontCell.setBackground(Colour.WHITE);
			RojmelVoucherNoFontCell.setShrinkToFit(true);

			RojmelVoucherNoFontCell.setAlignment(Alignment.LEFT);
			RojmelVoucherNoFontCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelVoucherNoFontCell.setBorder(Border.ALL, BorderLineStyle.THIN);

			// ///Rojmel Vigat and Vigat Kram Cell

			WritableFont wfontRojmelVigatKramCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontRojmelVigatKramCell.setColour(Colour.BLACK);

			RojmelVigatKramCell = new WritableCellFormat(wfontRojmelVigatKramCell);
			RojmelVigatKramCell.setBackground(Colour.WHITE);
			RojmelVigatKramCell.setShrinkToFit(true);

			RojmelVigatKramCell.setAlignment(Alignment.LEFT);
			RojmelVigatKramCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelVigatKramCell.setBorder(Border.ALL, BorderLineStyle.THIN);
			// ///Rojmel Head Kram Cell

			WritableFont wfontRojmelHeadKramCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontRojmelHeadKramCell.setColour(Colour.BLACK);

			RojmelHeadKramCell = new WritableCellFormat(wfontRojmelHeadKramCell);
			RojmelHeadKramCell.setBackground(Colour.WHITE);
			RojmelHeadKramCell.setShrinkToFit(true);

			RojmelHeadKramCell.setAlignment(Alignment.RIGHT);
			RojmelHeadKramCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelHeadKramCell.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Cell vigat format.
			WritableFont wfontCellFormatvigat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontCellFormatvigat.setColour(Colour.BLACK);

			// cellFormatvigat wraps instead of shrinking, so long text in column 1 breaks onto
			// several lines within the cell.
			cellFormatvigat = new WritableCellFormat(wfontCellFormatvigat);
			cellFormatvigat.setBackground(Colour.WHITE);
			cellFormatvigat.setWrap(true);

			cellFormatvigat.setAlignment(Alignment.LEFT);
			cellFormatvigat.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormatvigat.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Cell format Total side.
			WritableFont wfontCellFormatbold = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontCellFormatbold.setColour(Colour.BLACK);

			cellFormat3 = new WritableCellFormat(wfontCellFormatbold);
			cellFormat3.setBackground(Colour.WHITE);
			cellFormat3.setShrinkToFit(true);

			cellFormat3.setAlignment(Alignment.RIGHT);
			cellFormat3.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormat3.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);

			// /Pakusarvyu Total  Cell format Total side.
			WritableFont PakusarvayuTotalformatTotal = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			PakusarvayuTotalformatTotal.setColour(Colour.RED);

			PakusarvayuTotalformat = new WritableCellFormat(PakusarvayuTotalformatTotal);
			PakusarvayuTotalformat.setBackground(Colour.WHITE);
			PakusarvayuTotalformat.setShrinkToFit(true);

			PakusarvayuTotalformat.setAlignment(Alignment.RIGHT);
			PakusarvayuTotalformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			PakusarvayuTotalformat.setBorder(Border.ALL, BorderLineStyle.THIN,
					Colour.BLACK);

			// Rojmel Bottom Total Side Format.
			WritableFont wfontRojmelTotalSideCell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontRojmelTotalSideCell.setColour(Colour.BLACK);

			RojmelTotalSideCell = new WritableCellFormat(wfontRojmelTotalSideCell);
			RojmelTotalSideCell.setBackground(Colour.WHITE);
			RojmelTotalSideCell.setShrinkToFit(true);

			RojmelTotalSideCell.setAlignment(Alignment.RIGHT);
			RojmelTotalSideCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelTotalSideCell.setBorder(Border.ALL, BorderLineStyle.THIN,
					Colour.BLACK);
			// Cell format Udhar.
			WritableFont wfontcellFormat1 = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellFormat1.setColour(Colour.BLACK);

			// cellFormat1 right-aligns and wraps the amount cells of the entry and opening rows.
			cellFormat1 = new WritableCellFormat(wfontcellFormat1);
			cellFormat1.setBackground(Colour.WHITE);
			cellFormat1.setWrap(true);

			cellFormat1.setAlignment(Alignment.RIGHT);
			cellFormat1.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN);
			// #####Silak patrak Cell Format For Amount Yellow
			WritableFont wfontcellSilakPatrakAmountCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellSilakPatrakAmountCell.setColour(Colour.BLACK);

			SilakPatrakAmountCell = new WritableCellFormat(wfontcellSilakPatrakAmountCell);
			SilakPatrakAmountCell.setBackground(Colour.WHITE);
			SilakPatrakAmountCell.setWrap(true);

			SilakPatrakAmountCell.setAlignment(Alignment.RIGHT);
			SilakPatrakAmountCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			SilakPatrakAmountCell.setBorder(Border.ALL, BorderLineStyle.THIN);
			// This second background call replaces the WHITE set above, leaving this amount cell
			// yellow.
			SilakPatrakAmountCell.setBackground(Colour.YELLOW);

			// Rojmel Amount Cell Format

			WritableFont wfontRojmelAmountCell = new WritableFont(
					WritableFont.createFont("Arial"), 9, WritableFont.NO_BOLD, false);
			wfontRojmelAmountCell.setColour(Colour.BLACK);

			RojmelAmountCell = new WritableCellFormat(wfontRojmelAmountCell);
			RojmelAmountCell.setBackground(Colour.WHITE);
			RojmelAmountCell.setShrinkToFit(true);

			RojmelAmountCell.setAlignment(Alignment.RIGHT);
			RojmelAmountCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelAmountCell.setBorder(Border.ALL, BorderLineStyle.THIN);

			// ////Head Amount Cell Format
			WritableFont wfontRojMelHeadAmountCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontRojMelHeadAmountCell.setColour(Colour.BLACK);

			RojMelHeadAmountCell = new WritableCellFormat(wfontRojMelHeadAmountCell);
			RojMelHeadAmountCell.setBackground(Colour.WHITE);
			RojMelHeadAmountCell.setShrinkToFit(true);

			RojMelHeadAmountCell.setAlignment(Alignment.RIGHT);
			RojMelHeadAmountCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojMelHeadAmountCell.setBorder(Border.ALL, BorderLineStyle.THIN);
			// Rojmel Top Dotted Line Cell
			WritableFont wfontRojmelTopDottedborderCell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.NO_BOLD, false);
			wfontRojmelTopDottedborderCell.setColour(Colour.BLACK);

			RojmelTopDottedborderCell = new WritableCellFormat(
					wfontRojmelTopDottedborderCell);
			RojmelTopDottedborderCell.setBackground(Colour.WHITE);
			RojmelTopDottedborderCell.setShrinkToFit(true);

			RojmelTopDottedborderCell.setAlignment(Alignment.CENTRE);
			RojmelTopDottedborderCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			// Each side is set on its own so that only the top edge gets a dotted line.
			RojmelTopDottedborderCell.setBorder(Border.LEFT, BorderLineStyle.NONE);
			RojmelTopDottedborderCell.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			RojmelTopDottedborderCell.setBorder(Border.TOP, BorderLineStyle.DOTTED);
			RojmelTopDottedborderCell.setBorder(Border.RIGHT, BorderLineStyle.NONE);

			// Only bottom and right border
			WritableFont wfontRojmelBottomRightBorder = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.NO_BOLD, false);
			wfontRojmelBottomRightBorder.setColour(Colour.BLACK);

			RojmelBottomRightBorder = new WritableCellFormat(
					wfontRojmelBottomRightBorder);
			RojmelBottomRightBorder.setBackground(Colour.WHITE);
			RojmelBottomRightBorder.setShrinkToFit(true);

			RojmelBottomRightBorder.setAlignment(Alignment.CENTRE);
			RojmelBottomRightBorder.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelBottomRightBorder.setBorder(Border.LEFT, BorderLineStyle.NONE);
			RojmelBottomRightBorder.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			RojmelBottomRightBorder.setBorder(Border.TOP, BorderLineStyle.NONE);
			RojmelBottomRightBorder.setBorder(Border.RIGHT, BorderLineStyle.THIN);

			// /Cell format with left and right lines for Pakusarvayu.
			WritableFont wfontcellFormatpakusarvaiyu = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellFormatpakusarvaiyu.setColour(Colour.BLACK);

			cellFormatPakusarvaiyu = new WritableCellFormat(wfontcellFormatpakusarvaiyu);
			cellFormatPakusarvaiyu.setBackground(Colour.WHITE);
			cellFormatPakusarvaiyu.setShrinkToFit(true);

			cellFormatPakusarvaiyu.setAlignment(Alignment.RIGHT);
			cellFormatPakusarvaiyu.setVerticalAlignment(VerticalAlignment.TOP);
			cellFormatPakusarvaiyu.setBorder(Border.LEFT, BorderLineStyle.THIN);
			cellFormatPakusarvaiyu.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			cellFormatPakusarvaiyu.setBorder(Border.TOP, BorderLineStyle.NONE);
			cellFormatPakusarvaiyu.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			// //############Rojmel Cell For Top Line and bottom Border

			WritableFont wfontRojmelTopBottomBorderCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontRojmelTopBottomBorderCell.setColour(Colour.BLACK);

			RojmelTopBottomBorderCell = new WritableCellFormat(
					wfontRojmelTopBottomBorderCell);
			RojmelTopBottomBorderCell.setBackground(Colour.WHITE);
			RojmelTopBottomBorderCell.setShrinkToFit(true);

			RojmelTopBottomBorderCell.setAlignment(Alignment.RIGHT);
			RojmelTopBottomBorderCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelTopBottomBorderCell.setBorder(Border.LEFT, BorderLineStyle.NONE);
			RojmelTopBottomBorderCell.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			RojmelTopBottomBorderCell.setBorder(Border.TOP, BorderLineStyle.THIN);
			RojmelTopBottomBorderCell.setBorder(Border.RIGHT, BorderLineStyle.NONE);

			// /############Rojmel Cell For Top Line and bottom Border and Right
			// Border
			WritableFont wfontRojmelTopBottomRightCell = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontRojmelTopBottomRightCell.setColour(Colour.BLACK);

			RojmelTopBottomRightCell = new WritableCellFormat(
					wfontRojmelTopBottomRightCell);
			RojmelTopBottomRightCell.setBackground(Colour.WHITE);
			RojmelTopBottomRightCell.setShrinkToFit(true);

			RojmelTopBottomRightCell.setAlignment(Alignment.RIGHT);
			RojmelTopBottomRightCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelTopBottomRightCell.setBorder(Border.LEFT, BorderLineStyle.NONE);
			RojmelTopBottomRightCell.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			RojmelTopBottomRightCell.setBorder(Border.TOP, BorderLineStyle.THIN);
			RojmelTopBottomRightCell.setBorder(Border.RIGHT, BorderLineStyle.THIN);

			// /////////Rojmel Cell For Top, Bottom and Left Border
			WritableFont wfontROjmelTopBottomLeft = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontROjmelTopBottomLeft.setColour(Colour.BLACK);

			ROjmelTopBottomLeft = new WritableCellFormat(wfontROjmelTopBottomLeft);
			ROjmelTopBottomLeft.setBackground(Colour.WHITE);
			ROjmelTopBottomLeft.setShrinkToFit(true);

			ROjmelTopBottomLeft.setAlignment(Alignment.RIGHT);
			ROjmelTopBottomLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
			ROjmelTopBottomLeft.setBorder(Border.LEFT, BorderLineStyle.THIN);
			ROjmelTopBottomLeft.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			ROjmelTopBottomLeft.setBorder(Border.TOP, BorderLineStyle.THIN);
			ROjmelTopBottomLeft.setBorder(Border.RIGHT, BorderLineStyle.NONE);

			// ////Mandli page name cell, dotted bottom border
			WritableFont wfontMandliPageName = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontMandliPageName.setColour(Colour.BLACK);

			// MandliPageName centres the address in row 1, with only a dotted bottom line.
			MandliPageName = new WritableCellFormat(wfontMandliPageName);
			MandliPageName.setBackground(Colour.WHITE);
			MandliPageName.setShrinkToFit(true);

			MandliPageName.setAlignment(Alignment.CENTRE);
			MandliPageName.setVerticalAlignment(VerticalAlignment.CENTRE);
			MandliPageName.setBorder(Border.LEFT, BorderLineStyle.NONE);
			MandliPageName.setBorder(Border.BOTTOM, BorderLineStyle.DOTTED);
			MandliPageName.setBorder(Border.TOP, BorderLineStyle.NONE);
			MandliPageName.setBorder(Border.RIGHT, BorderLineStyle.NONE);

			// Name cell
			WritableFont wfontcellFormatname = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellFormatname.setColour(Colour.BLACK);

			cellFormatname = new WritableCellFormat(wfontcellFormatname);
			cellFormatname.setWrap(true);
			cellFormatname.setBackground(Colour.WHITE);
			cellFormatname.setAlignment(Alignment.LEFT);
			cellFormatname.setVerticalAlignment(VerticalAlignment.CENTRE);
			cellFormatname.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Patrak below

			WritableFont wfontcellFormatnamePakusarvaiyu = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellFormatnamePakusarvaiyu.setColour(Colour.BLACK);

			cellFormatnamePakusarvaiyu = new WritableCellFormat(
					wfontcellFormatnamePakusarvaiyu);
			cellFormatnamePakusarvaiyu.setBackground(Colour.WHITE);
			cellFormatnamePakusarvaiyu.setAlignment(Alignment.LEFT);
			cellFormatnamePakusarvaiyu.setWrap(true);

			cellFormatnamePakusarvaiyu.setVerticalAlignment(VerticalAlignment.TOP);
			cellFormatnamePakusarvaiyu.setBorder(Border.LEFT, BorderLineStyle.NONE);
			cellFormatnamePakusarvaiyu.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			cellFormatnamePakusarvaiyu.setBorder(Border.RIGHT, BorderLineStyle.NONE);
			cellFormatnamePakusarvaiyu.setBorder(Border.TOP, BorderLineStyle.NONE);

			WritableFont wfontcellFormatJamaPakusarvaiyu = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontcellFormatJamaPakusarvaiyu.setColour(Colour.BLACK);

			cellFormatJamaPakusarvaiyu = new WritableCellFormat(
					wfontcellFormatJamaPakusarvaiyu);
			cellFormatJamaPakusarvaiyu.setBackground(Colour.WHITE);
			cellFormatJamaPakusarvaiyu.setAlignment(Alignment.LEFT);
			cellFormatJamaPakusarvaiyu.setVerticalAlignment(VerticalAlignment.TOP);
			cellFormatJamaPakusarvaiyu.setBorder(Border.LEFT, BorderLineStyle.THIN);
			cellFormatJamaPakusarvaiyu.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			cellFormatJamaPakusarvaiyu.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			cellFormatJamaPakusarvaiyu.setBorder(Border.TOP, BorderLineStyle.NONE);
			cellFormatJamaPakusarvaiyu.setWrap(true);

			// head Format
			WritableFont wfontheadFormat = new WritableFont(WritableFont.createFont("Arial"),
					11, WritableFont.BOLD, false);
			wfontheadFormat.setColour(Colour.BLACK);

			headFormat = new WritableCellFormat(wfontheadFormat);
			headFormat.setBackground(Colour.WHITE);

			headFormat.setAlignment(Alignment.RIGHT);
			headFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			headFormat.setShrinkToFit(true);
			// Cell Subsidi Format

			WritableFont wfontsubsidicellFormat = new WritableFont(
					WritableFont.createFont("Arial"), 8, WritableFont.NO_BOLD, false);
			wfontsubsidicellFormat.setColour(Colour.BLACK);

			subsidicellFormat = new WritableCellFormat(wfontsubsidicellFormat);
			subsidicellFormat.setBackground(Colour.WHITE);
			subsidicellFormat.setShrinkToFit(true);

			subsidicellFormat.setAlignment(Alignment.CENTRE);
			subsidicellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			subsidicellFormat.setBorder(Border.LEFT, BorderLineStyle.THIN);

			// Blank Cell with only a right border
			WritableFont wfontblanksubsidiFormat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontblanksubsidiFormat.setColour(Colour.BLACK);

			blanksubsidicellFormat = new WritableCellFormat(wfontblanksubsidiFormat);
			blanksubsidicellFormat.setBackground(Colour.WHITE);
			blanksubsidicellFormat.setShrinkToFit(true);

			blanksubsidicellFormat.setAlignment(Alignment.LEFT);
			blanksubsidicellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			blanksubsidicellFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN);

			// Cell HApta Format

			WritableFont wfonthaptacellFormat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfonthaptacellFormat.setColour(Colour.BLACK);

			haptacellformat = new WritableCellFormat(wfonthaptacellFormat);
			haptacellformat.setBackground(Colour.WHITE);
			haptacellformat.setShrinkToFit(true);

			haptacellformat.setAlignment(Alignment.CENTRE);
			haptacellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			haptacellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Blank Cell Format
			WritableFont wfontblankhaptacellformat = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontblankhaptacellformat.setColour(Colour.BLACK);

			blankhaptacellformat = new WritableCellFormat(wfontblankhaptacellformat);
			blankhaptacellformat.setBackground(Colour.WHITE);
			blankhaptacellformat.setShrinkToFit(true);

			blankhaptacellformat.setAlignment(Alignment.CENTRE);
			blankhaptacellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			blankhaptacellformat.setBorder(Border.RIGHT, BorderLineStyle.THIN);

			// Cell with only a left border
			WritableFont wfontMemberReport2LoanTataru = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontMemberReport2LoanTataru.setColour(Colour.BLACK);

			MemberReport2LoanTa = new WritableCellFormat(wfontMemberReport2LoanTataru);
			MemberReport2LoanTa.setBackground(Colour.WHITE);
			MemberReport2LoanTa.setShrinkToFit(true);

			MemberReport2LoanTa.setAlignment(Alignment.RIGHT);
			MemberReport2LoanTa.setVerticalAlignment(VerticalAlignment.CENTRE);
			MemberReport2LoanTa.setBorder(Border.LEFT, BorderLineStyle.THIN);
			MemberReport2LoanTa.setBorder(Border.RIGHT, BorderLineStyle.NONE);
			MemberReport2LoanTa.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			MemberReport2LoanTa.setBorder(Border.TOP, BorderLineStyle.NONE);

			// Pakusarvyu Last Blank Cell, right border

			WritableFont wfontPakusarvaiyuLastblankFormat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontPakusarvaiyuLastblankFormat.setColour(Colour.BLACK);

			PakusarvaiyuLastblankFormat = new WritableCellFormat(
					wfontPakusarvaiyuLastblankFormat);
			PakusarvaiyuLastblankFormat.setBackground(Colour.WHITE);
			PakusarvaiyuLastblankFormat.setShrinkToFit(true);

			PakusarvaiyuLastblankFormat.setAlignment(Alignment.CENTRE);
			PakusarvaiyuLastblankFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			PakusarvaiyuLastblankFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN,
					Colour.BLACK);

			// Blank Bottom Border for pakusarvyu
			WritableFont wfontpakusarvaiyuDownblankformat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontPakusarvaiyuLastblankFormat.setColour(Colour.BLACK);

			pakusarvaiyuDownblankformat = new WritableCellFormat(
					wfontpakusarvaiyuDownblankformat);
			pakusarvaiyuDownblankformat.setBackground(Colour.WHITE);
			pakusarvaiyuDownblankformat.setShrinkToFit(true);

			pakusarvaiyuDownblankformat.setAlignment(Alignment.CENTRE);
			pakusarvaiyuDownblankformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			pakusarvaiyuDownblankformat.setBorder(Border.BOTTOM, BorderLineStyle.THIN,
					Colour.BLACK);

			// Large title cell without border

			WritableFont wfontblankhaptacellformat1 = new WritableFont(
					WritableFont.createFont("Arial"), 14, WritableFont.BOLD, false);
			wfontblankhaptacellformat1.setColour(Colour.BLACK);

			// blankhaptacellformat1 is the 14-point bold centred title style, with no borders,
			// used for the group name in row 0.
			blankhaptacellformat1 = new WritableCellFormat(wfontblankhaptacellformat1);
			blankhaptacellformat1.setBackground(Colour.WHITE);
			blankhaptacellformat1.setShrinkToFit(true);

			blankhaptacellformat1.setAlignment(Alignment.CENTRE);
			blankhaptacellformat1.setVerticalAlignment(VerticalAlignment.CENTRE);
			blankhaptacellformat1.setBorder(Border.NONE, BorderLineStyle.NONE);

			// Bottom, Left And Right Border Cell Format.

			WritableFont wfontonlyBottomLeftRightlinecell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontonlyBottomLeftRightlinecell.setColour(Colour.BLACK);

			onlyBottomLeftRightlinecell = new WritableCellFormat(
					wfontonlyBottomLeftRightlinecell);
			onlyBottomLeftRightlinecell.setBackground(Colour.WHITE);
			onlyBottomLeftRightlinecell.setShrinkToFit(true);

			onlyBottomLeftRightlinecell.setAlignment(Alignment.CENTRE);
			onlyBottomLeftRightlinecell.setVerticalAlignment(VerticalAlignment.CENTRE);
			onlyBottomLeftRightlinecell.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			onlyBottomLeftRightlinecell.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			onlyBottomLeftRightlinecell.setBorder(Border.LEFT, BorderLineStyle.THIN);

			// //////// RojmelAllBorderCell Cell Format With Border.
			WritableFont wfontRojmelAllBorderCell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontRojmelAllBorderCell.setColour(Colour.BLACK);

			RojmelAllBorderCell = new WritableCellFormat(wfontRojmelAllBorderCell);
			RojmelAllBorderCell.setBackground(Colour.WHITE);
			RojmelAllBorderCell.setShrinkToFit(true);

			RojmelAllBorderCell.setAlignment(Alignment.RIGHT);
			RojmelAllBorderCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelAllBorderCell.setBorder(Border.ALL, BorderLineStyle.THIN);

			// RojmelLeftRightCell Cell Format with Left And Right Border Cell
			// Format.
			WritableFont wfontRojmelLeftRightCell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontRojmelLeftRightCell.setColour(Colour.BLACK);

			RojmelLeftRightCell = new WritableCellFormat(wfontRojmelLeftRightCell);
			RojmelLeftRightCell.setBackground(Colour.WHITE);
			RojmelLeftRightCell.setShrinkToFit(true);

			RojmelLeftRightCell.setAlignment(Alignment.RIGHT);
			RojmelLeftRightCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelLeftRightCell.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			RojmelLeftRightCell.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			RojmelLeftRightCell.setBorder(Border.LEFT, BorderLineStyle.THIN);

			WritableFont wfontonlyheadwrapcell = new WritableFont(
					WritableFont.createFont("Arial"), 16, WritableFont.BOLD, false);
			wfontonlyheadwrapcell.setColour(Colour.BLACK);

			onlyheadwrapcell = new WritableCellFormat(wfontonlyheadwrapcell);
			onlyheadwrapcell.setBackground(Colour.WHITE);

			onlyheadwrapcell.setAlignment(Alignment.RIGHT);
			onlyheadwrapcell.setVerticalAlignment(VerticalAlignment.CENTRE);
			onlyheadwrapcell.setBorder(Border.TOP, BorderLineStyle.THIN, Colour.BLACK);
			onlyheadwrapcell.setWrap(true);
			// /// only Top And Left Right Cell

			WritableFont wfontonlytopLeftRightlinecell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontonlytopLeftRightlinecell.setColour(Colour.BLACK);

			onlytopLeftRightlinecell = new WritableCellFormat(
					wfontonlytopLeftRightlinecell);
			onlytopLeftRightlinecell.setBackground(Colour.WHITE);
			onlytopLeftRightlinecell.setShrinkToFit(true);

			onlytopLeftRightlinecell.setAlignment(Alignment.LEFT);
			onlytopLeftRightlinecell.setVerticalAlignment(VerticalAlignment.CENTRE);
			onlytopLeftRightlinecell.setBorder(Border.TOP, BorderLineStyle.THIN);

			onlytopLeftRightlinecell.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			onlytopLeftRightlinecell.setBorder(Border.LEFT, BorderLineStyle.THIN);

			// Small amount cell with right border
			WritableFont wfontrakamcellformat = new WritableFont(
					WritableFont.createFont("Arial"), 8, WritableFont.NO_BOLD, false);
			wfontrakamcellformat.setColour(Colour.BLACK);

			rakamcellformat = new WritableCellFormat(wfontrakamcellformat);
			rakamcellformat.setBackground(Colour.WHITE);

			rakamcellformat.setAlignment(Alignment.CENTRE);
			rakamcellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			rakamcellformat.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			rakamcellformat.setShrinkToFit(true);

			WritableFont wfontdLineLeft = new WritableFont(WritableFont.createFont("Arial"),
					11, WritableFont.BOLD, false);
			wfontdLineLeft.setColour(Colour.BLACK);

			dLineLeft = new WritableCellFormat(wfontdLineLeft);
			dLineLeft.setBackground(Colour.WHITE);

			dLineLeft.setAlignment(Alignment.LEFT);
			dLineLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
			dLineLeft.setBorder(Border.LEFT, BorderLineStyle.THIN);
			dLineLeft.setBorder(Border.RIGHT, BorderLineStyle.THIN);
			dLineLeft.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			dLineLeft.setBorder(Border.TOP, BorderLineStyle.NONE);
			dLineLeft.setShrinkToFit(true);

			/// Rojmel Blank Cell without border
			WritableFont wfontRojmelBlankFormatnumberwordcell =
					new WritableFont(WritableFont.createFont("Arial"), 11, WritableFont.NO_BOLD, false);
			wfontRojmelBlankFormatnumberwordcell.setColour(Colour.BLACK);

			RojmelBlankFormatnumberwordcell = new WritableCellFormat(
					wfontRojmelBlankFormatnumberwordcell);
			RojmelBlankFormatnumberwordcell.setBackground(Colour.WHITE);

			RojmelBlankFormatnumberwordcell.setAlignment(Alignment.RIGHT);
			RojmelBlankFormatnumberwordcell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelBlankFormatnumberwordcell.setBorder(Border.LEFT, BorderLineStyle.NONE);
			RojmelBlankFormatnumberwordcell.setBorder(Border.RIGHT, BorderLineStyle.NONE);
			RojmelBlankFormatnumberwordcell.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			RojmelBlankFormatnumberwordcell.setBorder(Border.TOP, BorderLineStyle.NONE);
			RojmelBlankFormatnumberwordcell.setShrinkToFit(true);

			// Cell with only a left border line
			WritableFont wfontdLineright = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontdLineright.setColour(Colour.BLACK);

			dLineright = new WritableCellFormat(wfontdLineright);
			dLineright.setBackground(Colour.WHITE);

			dLineright.setAlignment(Alignment.CENTRE);
			dLineright.setVerticalAlignment(VerticalAlignment.CENTRE);
			dLineright.setBorder(Border.LEFT, BorderLineStyle.THIN);
			dLineright.setBorder(Border.RIGHT, BorderLineStyle.NONE);
			dLineright.setBorder(Border.BOTTOM, BorderLineStyle.NONE);
			dLineright.setBorder(Border.TOP, BorderLineStyle.NONE);
			dLineright.setShrinkToFit(true);

			/// REmark Cell

			WritableFont wfontRemarkFormat = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.NO_BOLD, false);
			wfontRemarkFormat.setColour(Colour.BLACK);

			RemarkFormat = new WritableCellFormat(wfontRemarkFormat);
			RemarkFormat.setBackground(Colour.WHITE);

			RemarkFormat.setAlignment(Alignment.LEFT);
			RemarkFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
			RemarkFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			RemarkFormat.setWrap(true);

			WritableFont wfontRojmelVigatsideCell = new WritableFont(
					WritableFont.createFont("Arial"), 9, WritableFont.NO_BOLD, false);
			wfontRojmelVigatsideCell.setColour(Colour.BLACK);

			RojmelVigatsideCell = new WritableCellFormat(wfontRojmelVigatsideCell);
			RojmelVigatsideCell.setBackground(Colour.WHITE);

			RojmelVigatsideCell.setAlignment(Alignment.LEFT);
			RojmelVigatsideCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			RojmelVigatsideCell.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			RojmelVigatsideCell.setWrap(true);

			WritableFont wfontheadFormat12 = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontheadFormat12.setColour(Colour.BLACK);

			headFormat12 = new WritableCellFormat(wfontheadFormat12);
			headFormat12.setBackground(Colour.WHITE);

			headFormat12.setAlignment(Alignment.RIGHT);
			headFormat12.setVerticalAlignment(VerticalAlignment.CENTRE);
			headFormat12.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			headFormat12.setShrinkToFit(true);


			// ************Bold 10 Size Cell, right aligned
			WritableFont wfontCellBoldTenSizeRight = new WritableFont(
					WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
			wfontCellBoldTenSizeRight.setColour(Colour.BLACK);

			CellBoldTenSizeRight = new WritableCellFormat(wfontCellBoldTenSizeRight);
			CellBoldTenSizeRight.setBackground(Colour.WHITE);

			CellBoldTenSizeRight.setAlignment(Alignment.RIGHT);
			CellBoldTenSizeRight.setVerticalAlignment(VerticalAlignment.CENTRE);
			CellBoldTenSizeRight.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
			CellBoldTenSizeRight.setShrinkToFit(true);


			// *******************Only Top Border Cell



			WritableFont wfontOnlyTopBorderCell = new WritableFont(
					WritableFont.createFont("Arial"), 11, WritableFont.BOLD, false);
			wfontOnlyTopBorderCell.setColour(Colour.BLACK);

			// OnlyTopBorderCell styles the blank cells written into column 5 beside each entry.
			OnlyTopBorderCell = new WritableCellFormat(wfontOnlyTopBorderCell);
			OnlyTopBorderCell.setBackground(Colour.WHITE);

			OnlyTopBorderCell.setAlignment(Alignment.RIGHT);
			OnlyTopBorderCell.setVerticalAlignment(VerticalAlignment.CENTRE);
			OnlyTopBorderCell.setBorder(Border.TOP, BorderLineStyle.THIN, Colour.BLACK);
			OnlyTopBorderCell.setShrinkToFit(true);


		} catch (WriteException e) {
			// The stack trace is printed and the method returns, so callers go on with whatever
			// formats were assigned before the failure.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only imgbtn is handled. It opens a confirmation dialog, and Yes runs createexcel on the
		// calling UI thread before cancelling the dialog, so the file is written while the dialog
		// is still showing.
		if (v == imgbtn) {
			ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Theme_AlertDialog);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
			// set title
			alertDialogBuilder.setTitle("Munimji\u2122");
			// set dialog message
			alertDialogBuilder.setMessage("Do you Want to print...");
			// Cancelable, so the back key closes the dialog without exporting.
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					createexcel();
					dialog.cancel();
				}

			});

			alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// No only closes the dialog; nothing is written.
					dialog.cancel();
				}

			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}

	}


}
