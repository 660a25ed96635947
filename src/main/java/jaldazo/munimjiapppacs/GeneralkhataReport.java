/*
 * Shows a general-ledger report for one account head, with an opening balance, one row per ledger
 * entry and debit, credit and balance totals, and can export the same data to an Excel sheet.
 * onCreate opens the database, reads the opening balance from Khultisilak and the entry rows from
 * SilakData, then hands the parallel arrays to the list adapter. A long press on a row stores that
 * row's date and runs a background task, which rebuilds GSilakData for that date and head and then
 * opens SingleEntryPage. The print button asks for confirmation and then writes the workbook from
 * the same two tables, using totals that onCreate has already formatted.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import jaldazo.munimjipacs.R;

public class GeneralkhataReport extends Activity implements android.view.View.OnClickListener {

	/**
	 * debi, credi and totbandhbaki are set in onCreate and reused unchanged as the totals row of
	 * the Excel export.
	 */
	String hcode,startdate,enddate,debi,credi,khultidate,headname,totbandhbaki,totalbandhbaki;
	
	TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txttarikh;
	TableLayout tb;
	TableRow tr1,tr2,tr3;
	String jama,transactiondate;
	
	String tadebitrakam;
	TextView txtbakirakam,txtudhar,txtjama,txthead,txttotalentry;
	ListView lst1;
	
	/**
	 * Parallel arrays with one slot per list row: tarikh holds dd/MM/yy display dates and
	 * transactiondat holds the raw stored dates that are passed on when a row is long-pressed.
	 */
	String[] tarikh,leftrakam,debit,credit,transactiondat;
	String baki;
	String date,rupee;
	String head;
	String khultisilak;
	Cursor cs;
	/**
	 * Debit and credit totals from the intent; they default to 0.00 when the caller sends none.
	 */
	Double totsumdr,totsumcr;
	ImageButton img;
	String accountname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabledata);

		try {

			// On a fresh start the saved database path is already in MainActivity; on a restore
			// the path, head, name and language come back from the bundle first, because the path
			// decides which database is opened.
			if (savedInstanceState == null) {
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(GeneralkhataReport.this,MainActivity.CheckLan);
				else
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				 
			} else {
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
				headname=savedInstanceState.getString("headname");
				MainActivity.MandliName=savedInstanceState.getString("Mandliname");
				MainActivity.CheckLan=savedInstanceState.getInt("checklan");
				
				/************ CHANGE LANGUAGE *********************/
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),GeneralkhataReport.this);
				/**************************************************/
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(GeneralkhataReport.this,MainActivity.CheckLan);
				else
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				 
			}

			lst1 = (ListView) findViewById(R.id.listView1);

			startdate = getIntent().getStringExtra("startdate");
			enddate = getIntent().getStringExtra("enddate");
			String khatacount = getIntent().getStringExtra("khatacount");

			String bandhbaki = getIntent().getStringExtra("bandhbaki");
			khultidate = getIntent().getStringExtra("khultidate");

			totsumdr = getIntent().getDoubleExtra("totsumdr", 0.00);
			totsumcr = getIntent().getDoubleExtra("totsumcr", 0.00);
			head = getIntent().getStringExtra("headname");
			
			txt1 = (TextView) findViewById(R.id.textView1);
			img=(ImageButton) findViewById(R.id.imageButton1);
			txt2 = (TextView) findViewById(R.id.textView2);

			txttarikh = (TextView) findViewById(R.id.texttarikh);
			txtjama = (TextView) findViewById(R.id.txtjama);
			txtudhar = (TextView) findViewById(R.id.txtudhar);
			txtbakirakam = (TextView) findViewById(R.id.txtbakirakam);

			txt3 = (TextView) findViewById(R.id.textView3);
			txt4 = (TextView) findViewById(R.id.textView4);
			txt5 = (TextView) findViewById(R.id.textView5);
			txt6 = (TextView) findViewById(R.id.textView6);
			txt7 = (TextView) findViewById(R.id.textView7);
			txt8 = (TextView) findViewById(R.id.textView8);
			txt9 = (TextView) findViewById(R.id.textView9);
			txttotalentry = (TextView) findViewById(R.id.textTotalEntry);
			txthead = (TextView) findViewById(R.id.headname);

			img.setOnClickListener(this);
			
			
			// Language 0 uses the shared lohittf typeface; any other language uses the default
			// typeface with explicit sizes, 18 for the head and 16 for the column titles.
			if(MainActivity.CheckLan==0)
			{
				txthead.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtbakirakam.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txttarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt3.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt5.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				
			}
			else
			{
				txthead.setTextSize(18);
				txtbakirakam.setTextSize(16);
				txtudhar.setTextSize(16);
				txtjama.setTextSize(16);
				txttarikh.setTextSize(16);
				txt3.setTextSize(16);
				txt5.setTextSize(16);
				txthead.setTypeface(null, Typeface.BOLD);
				txt1.setTypeface(null, Typeface.BOLD);
				txtbakirakam.setTypeface(null, Typeface.BOLD);
				txtudhar.setTypeface(null, Typeface.BOLD);
				txtjama.setTypeface(null, Typeface.BOLD);
				txttarikh.setTypeface(null, Typeface.BOLD);
				txt3.setTypeface(null, Typeface.BOLD);
				txt5.setTypeface(null, Typeface.BOLD);
			}

			txtbakirakam.setText(getResources().getString(R.string.bakirakam));
			txtudhar.setText(getResources().getString(R.string.udhar));
			txtjama.setText(getResources().getString(R.string.jama));
			txttarikh.setText(getResources().getString(R.string.tarikh));

			txt2.setText(startdate);
			txt4.setText(enddate);
			txt1.setText(getResources().getString(R.string.generalkhatanoutaroentry));
			txt5.setText(getResources().getString(R.string.bandhbaki));
			txthead.setText(head);

			// Both fetches must run before the adapter is built, since the adapter takes tarikh in
			// its constructor and reads date and khultisilak for row 0, and before the balance
			// block, which can fall back to khultisilak.
			fetchdata();
			fetchdata1();

			// The entry count arrives as a string and is shown in brackets, so "5" is displayed as
			// "[5]".
			txt9.setText("[" + khatacount + "]");

			// A closing balance sent by the caller takes precedence; without one, the opening
			// balance read by fetchdata is shown unless both totals are zero.
			if (bandhbaki != null) {

				totbandhbaki = bandhbaki;

				txt6.setText(bandhbaki);
			} else if (bandhbaki == null) {
				// These compare the Double values with check, so when both totals are zero "0.00"
				// is shown; otherwise the opening balance from Khultisilak is shown.
				if (totsumcr.doubleValue() == check && totsumdr.doubleValue() == check) {
					totbandhbaki = "0.00";
					txt6.setText("0.00");
				}

				else {
					totbandhbaki = khultisilak;
					txt6.setText(khultisilak);
				}

			}

			// Debit total is formatted with pattern 0.00, so 1234.5 becomes "1234.50"; a zero
			// debit shows plain "0.00", while a zero credit below gets the suffix "0.00Cr".
			if (totsumdr != 0.00) {
				DecimalFormat d = new DecimalFormat("0.00");
				String dps = d.format(totsumdr);
				debi = dps;

				txt7.setText(dps);
			}

			if (totsumdr == 0.00) {
				debi = "0.00";
				txt7.setText("0.00");
			}

			if (totsumcr != 0.00) {
				DecimalFormat d = new DecimalFormat("0.00");
				String dps = d.format(totsumcr);
				credi = dps;

				txt8.setText(dps);
			} else if (totsumcr == 0.00) {
				credi = "0.00Cr";
				txt8.setText("0.00Cr");
			}
			// Resource id 0 is passed because getView inflates its own row layout and never uses
			// the adapter's default one.
			generalreportlist obj = new generalreportlist(getApplicationContext(), 0);
			lst1.setAdapter(obj);
		}// try
		catch (Exception e) {
			Intent intent = new Intent(GeneralkhataReport.this, ExceptionPage.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		}

	}// oncreate

	/**
	 * Loads every SilakData row into the parallel arrays, using column 0 as the date, 1 as the
	 * running balance, 2 as debit and 3 as credit.
	 */
	private void fetchdata1() {
		Cursor cursor = MainActivity.db.query("SilakData", null, null, null, null, null, null);
		cursor.moveToFirst();

		tarikh = new String[cursor.getCount()];
		leftrakam = new String[cursor.getCount()];
		debit = new String[cursor.getCount()];
		credit = new String[cursor.getCount()];
		transactiondat = new String[cursor.getCount()];

		if (cursor.getCount() > 0) {

			for (int i = 0; i < cursor.getCount(); i++) {

				tarikh[i] = cursor.getString(0);
				transactiondat[i] = cursor.getString(0);

				// Expects stored dates shaped yyyy-MM-dd: characters 2–3 give the two-digit year,
				// 5–6 the month and 8–9 the day, so the display becomes dd/MM/yy.
				String year = tarikh[i].substring(2, 4);
				String month = tarikh[i].substring(5, 7);
				String day = tarikh[i].substring(8, 10);

				tarikh[i] = day + "/" + month + "/" + year;

				leftrakam[i] = cursor.getString(1);

				debit[i] = cursor.getString(2);

				credit[i] = cursor.getString(3);

				cursor.moveToNext();
			}
		} else {
			// With an empty table a single placeholder row is built ("-" and 0.00 amounts), so the
			// list still shows the opening-balance header that row 0 carries.
			tarikh = new String[1];
			tarikh[0] = "-";

			leftrakam = new String[1];
			leftrakam[0] = "0.00";

			debit = new String[1];
			debit[0] = "0.00";

			credit = new String[1];
			credit[0] = "0.00";
		}
		cursor.close();
	}

	/**
	 * Reads only the first Khultisilak row: column 0 is the head name, column 1 the opening date
	 * (converted to dd/MM/yy like the entries) and column 2 the opening balance.
	 */
	private void fetchdata() {

		Cursor c = MainActivity.db.query("Khultisilak", null, null, null, null, null, null);
		c.moveToFirst();

		if (c.getCount() > 0) {

			headname = c.getString(0);

			String day = c.getString(1).substring(8, 10);
			String month = c.getString(1).substring(5, 7);
			String year = c.getString(1).substring(2, 4);

			this.date = day + "/" + month+"/"+year;

			khultisilak = c.getString(2);
			
		} else {
			// No opening row: the head passed in the intent is used instead, with date "-" and
			// balance "0.00Cr".
			headname = head;
			date = "-";
			khultisilak = "0.00Cr";
		}
		c.close();

	}

	/**
	 * List adapter over tarikh that fills each row from the parallel arrays at the same position.
	 */
	class generalreportlist extends ArrayAdapter<String> {

		public generalreportlist(Context context, int textViewResourceId) {
			super(context, textViewResourceId, tarikh);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call and convertView is replaced, so no state
			// carries over between recycled rows.
			convertView = getLayoutInflater().inflate(R.layout.generalkhatareport_child, parent, false);

			tb = (TableLayout) convertView.findViewById(R.id.TableLayout1);

			tr1 = (TableRow) convertView.findViewById(R.id.tableRow1);
			tr2 = (TableRow) convertView.findViewById(R.id.tableRow2);
			tr3 = (TableRow) convertView.findViewById(R.id.tableRow3);

			final TextView txt6 = (TextView) convertView.findViewById(R.id.textView5);
			TextView txt7 = (TextView) convertView.findViewById(R.id.textView8);

			final TextView txt8 = (TextView) convertView.findViewById(R.id.textView6);
			final TextView txt9 = (TextView) convertView.findViewById(R.id.textView7);

			final TextView txt10 = (TextView) convertView.findViewById(R.id.textView9);
			final TextView txt11 = (TextView) convertView.findViewById(R.id.textView10);
			LinearLayout l2 = (LinearLayout) convertView.findViewById(R.id.le2);

			
			// Only position 0 shows the opening-balance strip l2, holding the opening date and
			// balance from fetchdata; every other row hides it.
			if (position != 0) {
				l2.setVisibility(View.GONE);
			}
			
			if (position == 0) 
			{
				l2.setVisibility(View.VISIBLE);
				txt6.setText(date);
				txt7.setText(khultisilak);
			}

			txt8.setText(tarikh[position]);
			txt9.setText(leftrakam[position]);

			txt10.setText(debit[position]);
			txt11.setText(credit[position]);

			// A long press anywhere on the entry row starts the drill-down for that row's date.
			tr3.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					try {

						// The raw date goes into a field because the background task and
						// onPostExecute read transactiondate rather than taking a parameter; the
						// four cells are then highlighted to mark the chosen row.
						transactiondate = transactiondat[position];
						txt8.setBackgroundResource(MainActivity.LongBackground[1]);
						txt9.setBackgroundResource(MainActivity.LongBackground[1]);
						txt10.setBackgroundResource(MainActivity.LongBackground[1]);
						txt11.setBackgroundResource(MainActivity.LongBackground[1]);
						new asntransaction().execute();
						
					} catch (Exception e) {
					}
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
			return convertView;
		}

	} // generalreportlist

	/**
	 * Blocks scrolling of the given view by consuming ACTION_MOVE touches while passing every
	 * other touch action through.
	 */
	void disableScroll(View v) {
		v.setOnTouchListener(new OnTouchListener() {

			// Consume move events on the view
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Runs on the background thread of asntransaction and rebuilds GSilakData from t002 for the
	 * selected date (transactiondate) and the account code of headname; it also sets khatacount to
	 * the number of matching rows.
	 */
	public void GetDataSelection() {
        
		// The table is dropped and recreated on each call, so it only ever holds rows for the
		// latest selection.
		MainActivity.db.execSQL("DROP table if exists GSilakData");
		String create = "create table if not exists GSilakData(Date text,debit text,credit text,debitRuppes text,remark text)";
		MainActivity.db.execSQL(create);

		String dodoraj, darakrajstr, daradmn;

		DecimalFormat dff = new DecimalFormat("0.00");

		// Expects at least one t002 row whose A003 equals headname; its A002 value becomes hcode,
		// the account code used by the next query.
		Cursor c = MainActivity.db.rawQuery("select A002,A005 from t002 where A003=?", new String[] { String.valueOf(headname) });
		c.moveToFirst();

		hcode = c.getString(c.getColumnIndex("A002"));
		c.close();

		ContentValues cv = new ContentValues();

		// Rows for that date and code, ordered by A001, A002, A005, so the entries are inserted in
		// that order.
		String selectquery = "select A001,A007,A006,A008,A002,A005,A011 from t002 where A001=? and A002=? Order by A001,A002,A005";
		Cursor cursor = MainActivity.db.rawQuery(selectquery, new String[] { String.valueOf(transactiondate), String.valueOf(hcode) });

		khatacount = cursor.getCount();

		DecimalFormat d2 = new DecimalFormat("0.00");
		Double amt1, amt2, amt;
		
		DecimalFormat d3 = new DecimalFormat("0.00");
		
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {
			String dbdate = cursor.getString(0);
			
			amt1 = cursor.getDouble(cursor.getColumnIndex("A007"));
			amt2 = cursor.getDouble(cursor.getColumnIndex("A006"));

			// A007 is treated as the debit amount and A006 as the credit amount; both are stored
			// as absolute values with two decimals, so -250 becomes "250.00".
			amt = Math.abs(amt1);

			String er = cursor.getString(cursor.getColumnIndex("A008"));
			// The first two characters of the account code pick the remark style, so hcode needs
			// at least two characters.
			String hc = hcode.substring(0, 2);

			String a011 = cursor.getString(cursor.getColumnIndex("A011"));
			
			// For codes starting "30" or "10" the remark also includes A005; otherwise only the
			// A011 reference and A008 are used.
			if (hc.equals("30") || hc.equals("10")) {
				// A011 values of " " or "0" mean no reference, so no prefix is added; when both
				// amounts are non-zero both prefixes are applied, the credit one ending up
				// outermost.
				if (!a011.equals(" ") && !a011.equals("0") && amt1 != 0.00)
					er = "\u0ab5\u0abe.\u0aa8\u0a82 - " + a011 + " " + cursor.getString(cursor.getColumnIndex("A005")) + " " + er;

				if (!a011.equals(" ") && !a011.equals("0") && amt2 != 0.00)
					er = "\u0aaa.\u0aa8\u0a82 - " + a011 + " " + cursor.getString(cursor.getColumnIndex("A005")) + " " + er;

				// With both amounts zero, A005 is put before the remark in this branch, while the
				// other branch falls back to plain A008.
				if (amt2 == 0.00 && amt1 == 0.00)
					er = cursor.getString(cursor.getColumnIndex("A005")) + " " + er;

			} else {
				if (!a011.equals(" ") && !a011.equals("0") && amt1 != 0.00)
					er = "\u0ab5\u0abe.\u0aa8\u0a82 -" + a011 + " " + er;

				if (!a011.equals(" ") && !a011.equals("0") && amt2 != 0.00)
					er = "\u0aaa.\u0aa8\u0a82 -" + a011 + " " + er;

				if (amt2 == 0.00 && amt1 == 0.00)
					er = cursor.getString(cursor.getColumnIndex("A008"));

			}
			
			// Negative debitruppes is written as its absolute value with " Db", anything else with
			// " Cr"; with the field at its initial 0.00 this gives "0.00 Cr".
			if (debitruppes < 0.00)
			{
				daradmn = dff.format(Math.abs(debitruppes));
				rupee = daradmn.concat(" Db");
			} 
			else 
			{
				dodoraj = d2.format(debitruppes);
				rupee = dodoraj.concat(" Cr");
			}
			
			darakrajstr = d3.format(amt);
			dodoraj = d2.format(Math.abs(amt2));
			// The same ContentValues is reused for every row; all five keys are overwritten each
			// time, so no value from an earlier row is left behind.
			cv.put("Date", dbdate);
			cv.put("debit",darakrajstr);				
			cv.put("credit", dodoraj);
			cv.put("debitRuppes",rupee);
			cv.put("remark",er);

		    MainActivity.db.insert("GSilakData", null, cv);
			cursor.moveToNext();
		}
		cursor.close();
	}
	
	/**
	 * Wraps GetDataSelection in a progress dialog and opens SingleEntryPage once the table is
	 * built.
	 */
	class asntransaction extends AsyncTask<String, String, String> {
		/*** Progress Dialog **/
		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(GeneralkhataReport.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params) {

			// Database work happens here, off the UI thread; the result string is unused.
			GetDataSelection();
			return null;
		}

		/**
		 * Passes the selected raw date, the head and the row count (as a string) to
		 * SingleEntryPage, then dismisses the progress dialog.
		 */
		protected void onPostExecute(String result) {

			Intent i = new Intent(getApplicationContext(), SingleEntryPage.class);
			i.putExtra("date", transactiondate);
			i.putExtra("headname", headname);
			i.putExtra("khatacount", "" + khatacount);
			startActivity(i);
			p.dismiss();
		}

		@Override
		protected void onPreExecute() {
			p.show();
		}

	}
	
	/**
	 * Writes the report as gl.xls in an app folder on external storage, then offers it to any app
	 * that can view it.
	 */
	private void createexcel() {
		
		// counter (the next free sheet row) and the name marker are reset so that a second export
		// starts again at row 4 with the head row written once.
		counter = 4;
		name = "AAA";
		
		Cursor cursorkhultisilak = MainActivity.db.query("Khultisilak", null, null, null, null, null, null);
		cursorkhultisilak.moveToFirst();

		Cursor cursor = MainActivity.db.query("SilakData", null, null, null, null, null, null);

		File sdCard = Environment.getExternalStorageDirectory();

		File dir = new File(sdCard.getAbsolutePath() + "/MunimjiAppData");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

		File file = new File(dir, "gl.xls");

		WorkbookSettings ws = new WorkbookSettings();
		// Workbook locale and property sets are set before the workbook is created, since
		// createWorkbook takes the settings.
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);

		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(file, ws);

			// Called before any GroupReport format field is used in the cells below.
			GroupReport.headformat();

			WritableSheet sheet = workbook.createSheet(getResources().getString(R.string.samanykhatavhisreport), 0);
			
			sheet.setPageSetup(PageOrientation.PORTRAIT);
			sheet.getSettings().setPaperSize(PaperSize.A4);
			sheet.getSettings().setLeftMargin(0.50);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.50);
			
		
			try {

				// Rows 0–2 (society name, address, title with date range) each span columns 0–3;
				// row 3 holds the column headings, so entries begin at row 4.
				sheet.mergeCells(0, 0, 3, 0);
				sheet.mergeCells(0, 1, 3, 1);
				sheet.mergeCells(0, 2, 3, 2);

				sheet.mergeCells(0, 3, 0, 3);
				sheet.mergeCells(1, 3, 1, 3);
				sheet.mergeCells(2, 3, 2, 3);
				sheet.mergeCells(3, 3, 3, 3);
				

				sheet.addCell(new Label(0, 0, ""+MainActivity.MandliName, GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0, 1, MainActivity.Adr, GroupReport.MandliPageName));
				sheet.addCell(new Label(0, 2, getResources().getString(R.string.generallajerreport) + ":    " + startdate + "  To " + enddate, GroupReport.PageNameAndDateFOrmat));

				sheet.setColumnView(0, 12);
				sheet.setColumnView(2, 16);
				sheet.setColumnView(1,16);
				sheet.setColumnView(3,16);
				
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.setRowView(2, 400);

				sheet.addCell(new Label(0, 3, getResources().getString(R.string.tarikh), GroupReport.cellFormat));
				sheet.addCell(new Label(1, 3, getResources().getString(R.string.udhar), GroupReport.cellFormat));
				sheet.addCell(new Label(2, 3, getResources().getString(R.string.jama), GroupReport.cellFormat));
				sheet.addCell(new Label(3, 3, getResources().getString(R.string.bakirakam), GroupReport.cellFormat));
				sheet.setRowView(3, 400);
				
				SheetSettings sheetSettings = sheet.getSettings();
				CellView cv = new CellView();
		        cv.setSize(300);
		        
		        // Rows 0 to 4 are set as print titles and repeat on every printed page.
		        sheetSettings.setPrintTitlesRow(0, 4);
		        
		        
				// The body is written only when at least one table has rows; when both are empty
				// only the header rows are saved.
				if (cursorkhultisilak.getCount() > 0 || cursor.getCount() > 0) {
					while (cursor.moveToNext()) {

						
						// Once name equals headname, each SilakData row is written with a
						// dd/MM/yyyy date (full four-digit year, unlike the screen) and its
						// balance, debit and credit text.
						if (name.equals(headname)) {

							String day = cursor.getString(0).substring(8, 10);
							String month = cursor.getString(0).substring(5, 7);
							String year = cursor.getString(0).substring(0, 4);
							String date = day + "/" + month + "/" + year;
							
							sheet.addCell(new Label(0, counter, date, GroupReport.cellFormat2));
							sheet.addCell(new Label(1, counter, cursor.getString(1), GroupReport.cellFormat1));
							sheet.addCell(new Label(2, counter, cursor.getString(2), GroupReport.cellFormat1));
							sheet.addCell(new Label(3, counter, cursor.getString(3), GroupReport.cellFormat1));
							counter++;
							continue;
						}

						// First pass: write the head name row and opening balance, then revisit this row
						name = headname;

						// With an opening row, a merged head-name row is written, followed by a
						// row holding the opening date and khultisilak in column 3.
						if (cursorkhultisilak.getCount() != 0) {
							sheet.mergeCells(0, counter, 3, counter);
							sheet.addCell(new Label(0, counter, name+"", GroupReport.headnamecellformat));
							sheet.setRowView(counter, 400);
							counter++;
							
							sheet.setRowView(counter, 300);
							String day = cursorkhultisilak.getString(1).substring(8, 10);
							String month = cursorkhultisilak.getString(1).substring(5, 7);
							String year = cursorkhultisilak.getString(1).substring(0, 4);
							String date = day + "/" + month + "/" + year;

							sheet.addCell(new Label(0, counter, date, GroupReport.cellFormat2));
							sheet.addCell(new Label(3, counter, khultisilak, GroupReport.cellFormat1));

						} else {
							// Without an opening row a blank row is skipped first, and the opening
							// row has an empty date.
							counter++;
							sheet.mergeCells(0, counter, 3, counter);
							sheet.addCell(new Label(0, counter, name+"", GroupReport.headnamecellformat));
							sheet.setRowView(counter, 400);
							counter++;
							sheet.setRowView(counter, 300);
							sheet.addCell(new Label(0, counter, "", GroupReport.cellFormat2));
							sheet.addCell(new Label(3, counter, khultisilak, GroupReport.cellFormat1));
						}

						counter++;

						// Steps back so the next moveToNext revisits the same row: at position 0
						// the header is written, the cursor returns to -1, then moves to 0 again
						// and that row is written as data.
						cursor.moveToPrevious();
					}// while
					
					
						// With no SilakData rows the loop never runs, so the head and opening rows
						// are written here; the outer check guarantees Khultisilak has a row in
						// this case.
						if (cursor.getCount() <= 0) {
	
							String day = cursorkhultisilak.getString(1).substring(8, 10);
							String month = cursorkhultisilak.getString(1).substring(5, 7);
							String year = cursorkhultisilak.getString(1).substring(0, 4);
							String date = day + "/" + month + "/" + year;
						
							sheet.mergeCells(0, counter, 3, counter);
							sheet.addCell(new Label(0, counter, headname+"", GroupReport.headnamecellformat));
							sheet.setRowView(counter, 400);
							counter++;
							sheet.setRowView(counter, 300);
							sheet.addCell(new Label(0, counter, date, GroupReport.cellFormat2));
							sheet.addCell(new Label(1, counter, "", GroupReport.cellFormat2));
							sheet.addCell(new Label(2, counter, "", GroupReport.cellFormat2));
							sheet.addCell(new Label(3, counter, khultisilak, GroupReport.cellFormat1));
							counter++;
						}

					// Totals row

					sheet.mergeCells(0, counter, 3, counter);
					// A short merged bordered spacer row comes before the totals row.
					sheet.setRowView(counter, 100);
					sheet.addCell(new Label(0, counter, "",GroupReport.onlyblankbordercell));
					counter++;
					sheet.setRowView(counter, 400);
					sheet.mergeCells(0, counter, 0, counter);
					sheet.mergeCells(1, counter, 1, counter);
					sheet.mergeCells(2, counter, 2, counter);
					sheet.mergeCells(3, counter, 3, counter);
					
					// Totals use the strings formatted in onCreate: debit, credit and the closing
					// balance shown on screen.
					sheet.addCell(new Label(0, counter, getResources().getString(R.string.kul), GroupReport.mandlicellFormat));
					sheet.addCell(new Label(1, counter, debi, GroupReport.mandlicelltotalFormat));
					sheet.addCell(new Label(2, counter, credi, GroupReport.mandlicelltotalFormat));
					sheet.addCell(new Label(3, counter, totbandhbaki, GroupReport.mandlicelltotalFormat));			

					try {

						GroupReport.createLabel(sheet);
					} catch (WriteException e) {
						e.printStackTrace();
					}

					cursorkhultisilak.close();
				}

			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}


			// If writing fails the workbook is closed and the IOException is rethrown to the outer
			// handler, which opens ExceptionPage.
			try {
				workbook.write();
			} catch (IOException e) {
				try {
					workbook.close();
				} catch (WriteException e1) {
					e1.printStackTrace();
				}
				throw e;
			}
			try {
				workbook.close();
				
				Intent target = new Intent();
				target.setAction(android.content.Intent.ACTION_VIEW);
				
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				// The MIME type is looked up from the text after the first dot, "xls" here.
				String newMimeType = myMime.getMimeTypeFromExtension(file.getName().substring(file.getName().indexOf(".") + 1));
				SabhasadReport.DisableExcaption();
				target.setDataAndType(Uri.fromFile(file), newMimeType);
				// A chooser is shown so the user picks which app opens the sheet.
				Intent intent = Intent.createChooser(target, "Choose An Appilication");
				startActivity(intent);
			} catch (WriteException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		} finally {
			// Both cursors are closed here whether the export succeeds or fails.
			cursor.close();
			cursorkhultisilak.close();
		}
	}
	
	/**
	 * Export state: counter is the next sheet row, and name is a marker compared with headname to
	 * decide when the head rows are written; check is the zero used by the balance test in
	 * onCreate.
	 */
	int counter = 4;
	String name="AAA";
	Double check=0.00,debitruppes=0.00;
	/**
	 * Row count set by GetDataSelection and sent to SingleEntryPage; it is separate from the
	 * string extra of the same name read in onCreate.
	 */
	int khatacount=0;

	/**
	 * Saves the values onCreate needs to reopen the same database, head and language after the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("headname", headname);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putInt("checklan", MainActivity.CheckLan);
		
		
	}
	
	/**
	 * Restores the same four values again after onStart.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	 super.onRestoreInstanceState(savedInstanceState);

	MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
	MainActivity.MandliName=savedInstanceState.getString("Mandliname");
	headname=savedInstanceState.getString("headname");
	MainActivity.CheckLan=savedInstanceState.getInt("checklan");
	
	}

	/**
	 * The print button asks for confirmation; choosing Yes runs createexcel on the UI thread
	 * before the dialog is dismissed.
	 */
	@Override
	public void onClick(View v) {
		if(v==img)
		{
			final ContextThemeWrapper mContext=new ContextThemeWrapper(GeneralkhataReport.this, R.style.Theme_AlertDialog);
			
			AlertDialog.Builder alert=new AlertDialog.Builder(mContext);
			alert.setMessage("Do you Want to print...");
			alert.setTitle("Munimji"+'\u2122');
			alert.setCancelable(true);
			
			alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//excel implement
					createexcel();
					dialog.cancel();
				}
			});
			
			alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			
			AlertDialog alert11 = alert.create();
			alert11.show();
		}
		
	}

}
