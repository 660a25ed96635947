/*
 * Shows a day-by-day cash balance statement for a date range and can export it as an .xls sheet.
 * onCreate opens the database shared through MainActivity, then Silak_DataAsyn runs FetchData off
 * the UI thread. FetchData fills eight parallel arrays indexed by result row, and onPostExecute
 * binds them to the list through SilakAdapter. Each row opens with the previous row's closing
 * balance, and the first row opens with the total of entries before the start date. The same
 * arrays feed ExcelPrint, which the image button starts after a Yes/No dialog, and
 * onSaveInstanceState and onRestoreInstanceState carry them across recreation.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import jaldazo.munimjipacs.R;

public class RojmelSilak_Display_Page extends Activity implements
		View.OnClickListener {
	/**
	 * Column header views; intialise sets their typeface, size and text from string resources.
	 */
	TextView txtPageName, txtstartdate, txtenddate, txtTo, txtKramNo,
			txtTarikh, txtkhultiSilak, txtbandhSilak, txtRokadJama,
			txtRokadUdhar, txtTransJama, txtTransUdhar;
	/**
	 * List of per-date rows; its adapter is set only in Silak_DataAsyn.onPostExecute, after
	 * FetchData has filled the arrays.
	 */
	ListView lstSilakListview;

	/**
	 * Dates as stored in column A001 of t002, one per result row of FetchData; SilakAdapter passes
	 * this array to ArrayAdapter, so its length is the number of rows on screen.
	 */
	String[] Date;
	/**
	 * Serial number of each row, i + 1, so it counts listed dates, not calendar days; a date with
	 * no entries gets no row and no number.
	 */
	int[] KramNo;
	/**
	 * Parallel to Date: index i of every array belongs to the same day. khultisilak[i] is the
	 * opening balance and BandhSilak[i] the closing balance, which becomes khultisilak[i + 1].
	 */
	double[] RokadJama, RokadUdhar, TransJama, TransUdhar, BandhSilak,
			khultisilak;
	/**
	 * Opening balance for the first row, read by the first query in FetchData; set to zero when
	 * that query returns no row.
	 */
	Double TempKhultiSilak = 0.0;
	/**
	 * Two-decimal amount format, e.g. 1234.5 becomes "1234.50"; zero amounts bypass it, showing
	 * "0.0" on screen and an empty cell in the sheet.
	 */
	DecimalFormat dm = new DecimalFormat("0.00");

	// imageView
	ImageView ExcelPrint;
	/**
	 * Next sheet row to write in ExcelPrint; rows 0 to 3 hold titles and column headers, so data
	 * starts at 4 and ExcelPrint resets it on each export.
	 */
	int counter = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rojmel_silak_displaypage);
		MainActivity.setTypeFaceView(this);
		// The language code is restored before intialise, so the header styling branch and
		// changeLang see the saved value.
		if (savedInstanceState != null) {
			MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		}
		intialise();
		try {
			if (savedInstanceState == null) {
				// The path value "000000" makes the database come from
				// SecondMainscreen.CheckDataBaseForDemo instead of opening a file with that name.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							this, MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			} else {
				// After recreation the path and language are taken from the bundle written by
				// onSaveInstanceState, because the static MainActivity fields are reset if the
				// process was restarted; only the non-"000000" path also calls
				// MainActivity.fetchmandli.
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(MainActivity.CheckLan + "", this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState
						.getString("DatabaseName");
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							this, MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
					MainActivity.fetchmandli();
				}
			}
			// The query runs on every creation, including after a restore, and writes the same
			// fields that onRestoreInstanceState fills.
			new Silak_DataAsyn().execute();
		} catch (Exception e) {
			// Any exception while opening the database or starting the task sends the user to
			// ExceptionPage; failures inside doInBackground happen on another thread and are not
			// caught here.
			Intent i = new Intent(RojmelSilak_Display_Page.this,
					ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * Loads the statement in the background. onPreExecute shows a progress dialog that outside
	 * touches cannot dismiss, doInBackground runs FetchData, and onPostExecute, back on the UI
	 * thread, dismisses it and binds the adapter; the adapter must not be built before FetchData
	 * has set the arrays.
	 */
	class Silak_DataAsyn extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog pd = new SecondMainscreen.TransparentProgressDialog(
				RojmelSilak_Display_Page.this, R.drawable.round_progress);

		@Override
		protected void onPostExecute(String result) {
			this.pd.dismiss();
			SilakAdapter Adpater = new SilakAdapter(getApplicationContext(), 0);
			lstSilakListview.setAdapter(Adpater);
			// Selecting position getCount() scrolls to the end of the list, so the latest date in
			// the range is in view first.
			lstSilakListview.setSelection(Adpater.getCount());

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			this.pd.show();
			this.pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The extras "stdate" and "enddate" arrive in the format shown in the header; they are
			// converted with SecondMainscreen.dateconvertYYYYMMDD before being compared with A001
			// as text, so both sides must use the same sortable form for the range to hold.
			FetchData(
					SecondMainscreen.dateconvertYYYYMMDD(getIntent()
							.getStringExtra("stdate")),
					SecondMainscreen.dateconvertYYYYMMDD(getIntent()
							.getStringExtra("enddate")));
			return null;
		}

	}

	/**
	 * Runs two queries on t002 and fills the parallel arrays. The first sums rows dated before
	 * startdate whose A002 is in the t007 subset with H004 = 8.008, giving the first opening
	 * balance as sum(A007) - sum(A006). The second takes rows from startdate to enddate inclusive
	 * whose A002 is not in that subset, groups them by A001 and splits A006 and A007 by A009: 'C'
	 * feeds the Rokad columns and 'T' the Trans columns. Must finish before SilakAdapter or
	 * ExcelPrint reads the arrays.
	 */
	private void FetchData(String startdate, String enddate) {
		// Opening balance before the start date
		Cursor Ctemp = MainActivity.db
				.rawQuery(
						"select sum(A007)-sum(A006) from t002 where A002 in(select H001 from t007 where H004=8.008)  and A001 < ?",
						new String[] { String.valueOf(startdate) });
		// Only the first column of the first row is read; Ctemp is closed on both branches.
		if (Ctemp.getCount() > 0) {
			Ctemp.moveToFirst();
			TempKhultiSilak = Ctemp.getDouble(0);
			Ctemp.close();
		} else {
			TempKhultiSilak = 0.0;
			Ctemp.close();
		}
		Cursor C = MainActivity.db
				.rawQuery(
						"select A001,sum(CASE WHEN A009='C' then A006 else 0 end) as CCr,sum(CASE WHEN A009='C' then A007 else 0 end) as CDr, sum(CASE WHEN A009='T' then A006 else 0 end) as TCr,sum(CASE WHEN A009='T' then A007 else 0 end) as TDr,sum(A006),sum(A007) from t002 where A002 not in(select H001 from t007 where H004=8.008) and A001 >= ? and A001 <= ? group by A001",
						new String[] { String.valueOf(startdate),
								String.valueOf(enddate) });

		if (C.getCount() > 0) {
			Date = new String[C.getCount()];
			KramNo = new int[C.getCount()];
			RokadJama = new double[C.getCount()];
			RokadUdhar = new double[C.getCount()];
			TransJama = new double[C.getCount()];
			TransUdhar = new double[C.getCount()];
			BandhSilak = new double[C.getCount()];
			khultisilak = new double[C.getCount()];
			// The first day opens with the balance carried in from before startdate; each later
			// day opens with the previous closing balance set in the loop.
			khultisilak[0] = TempKhultiSilak;
			C.moveToFirst();
			// The balance chain follows the cursor's row order. Example: row 0 opens at 120.00
			// with Jama 0 and Udhar 200.00, closes at -80.00, so row 1 opens at -80.00 and row 0
			// is drawn yellow.
			for (int i = 0; i < C.getCount(); i++) {
				Date[i] = C.getString(C.getColumnIndex("A001"));
				KramNo[i] = i + 1;
				// The aliases cross over by name: CCr, the sum of A006 for 'C' rows, goes to
				// RokadJama, and CDr, the sum of A007, goes to RokadUdhar; TCr and TDr follow the
				// same pattern for 'T'.
				RokadJama[i] = C.getDouble(C.getColumnIndex("CCr"));
				RokadUdhar[i] = C.getDouble(C.getColumnIndex("CDr"));
				TransJama[i] = C.getDouble(C.getColumnIndex("TCr"));
				TransUdhar[i] = C.getDouble(C.getColumnIndex("TDr"));
				if (i > 0) {
					khultisilak[i] = BandhSilak[i - 1];
				}
				// Closing = opening + Rokad Jama - Rokad Udhar; the T columns are shown but do not
				// enter the balance. Example: opening 100.00, Jama 50.00, Udhar 30.00 gives
				// closing 120.00.
				// A negative result is kept as it is, so the next day opens with the negative
				// amount.
				BandhSilak[i] = (khultisilak[i] + RokadJama[i]) - RokadUdhar[i];
				C.moveToNext();
			}
			C.close();
		} else {
			// With no dates in range every array has length zero, so the list stays empty and
			// ExcelPrint writes only the titles and headers.
			Date = new String[C.getCount()];
			KramNo = new int[C.getCount()];
			RokadJama = new double[C.getCount()];
			RokadUdhar = new double[C.getCount()];
			TransJama = new double[C.getCount()];
			TransUdhar = new double[C.getCount()];
			BandhSilak = new double[C.getCount()];
			khultisilak = new double[C.getCount()];
			C.close();
		}
	}

	/**
	 * Saves the static MainActivity settings together with all eight arrays; khultisilak is stored
	 * under the key "OpenSilak".
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putInt("checklan", MainActivity.CheckLan);
		outState.putString("Mandliname", MainActivity.MandliName);

		outState.putStringArray("Date", Date);
		outState.putIntArray("KramNo", KramNo);
		outState.putDoubleArray("RokadJama", RokadJama);
		outState.putDoubleArray("RokadUdhar", RokadUdhar);
		outState.putDoubleArray("TransJama", TransJama);
		outState.putDoubleArray("TransUdhar", TransUdhar);
		outState.putDoubleArray("OpenSilak", khultisilak);
		outState.putDoubleArray("BandhSilak", BandhSilak);
	}

	/**
	 * Reads back the values written by onSaveInstanceState under the same keys; it runs after
	 * onCreate has already started a new Silak_DataAsyn.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");

		Date = savedInstanceState.getStringArray("Date");
		KramNo = savedInstanceState.getIntArray("KramNo");
		RokadJama = savedInstanceState.getDoubleArray("RokadJama");
		RokadUdhar = savedInstanceState.getDoubleArray("RokadUdhar");
		TransJama = savedInstanceState.getDoubleArray("TransJama");
		TransUdhar = savedInstanceState.getDoubleArray("TransUdhar");
		khultisilak = savedInstanceState.getDoubleArray("OpenSilak");
		BandhSilak = savedInstanceState.getDoubleArray("BandhSilak");
	}

	/**
	 * Binds the header views and the export image, shows the date extras as received, and styles
	 * the headers: with CheckLan 0 they use MainActivity.lohittf in bold, otherwise the default
	 * bold typeface at size 16, with 18 for the page name.
	 */
	private void intialise() {
		txtPageName = (TextView) findViewById(R.id.TextPageName);
		txtstartdate = (TextView) findViewById(R.id.startdate);
		txtTo = (TextView) findViewById(R.id.txtTo);
		txtenddate = (TextView) findViewById(R.id.enddate);

		txtKramNo = (TextView) findViewById(R.id.text_kramno);
		txtTarikh = (TextView) findViewById(R.id.texttarikh);
		txtkhultiSilak = (TextView) findViewById(R.id.txtkhulti_silak);
		txtbandhSilak = (TextView) findViewById(R.id.txtbandh_silak);
		txtRokadJama = (TextView) findViewById(R.id.txtRokadJama);
		txtRokadUdhar = (TextView) findViewById(R.id.txtRokadUdhar);
		txtTransJama = (TextView) findViewById(R.id.txtTransJama);
		txtTransUdhar = (TextView) findViewById(R.id.txtTransUdhar);
		lstSilakListview = (ListView) findViewById(R.id.listView1);

		ExcelPrint = (ImageView) findViewById(R.id.imageButton1);
		ExcelPrint.setOnClickListener(this);

		txtstartdate.setText(getIntent().getStringExtra("stdate"));
		txtenddate.setText(getIntent().getStringExtra("enddate"));

		// Header texts are read from resources only after this call, so they reflect whatever
		// resource configuration it applies.
		Dhiranbaki_Screen.changeLang(MainActivity.CheckLan + "", this);

		if (MainActivity.CheckLan == 0) {
			txtKramNo.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtTarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtkhultiSilak.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtbandhSilak.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtRokadJama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtRokadUdhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtTransJama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtTransUdhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txtPageName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		} else {
			txtKramNo.setTextSize(16);
			txtTarikh.setTextSize(16);
			txtkhultiSilak.setTextSize(16);
			txtbandhSilak.setTextSize(16);
			txtRokadJama.setTextSize(16);
			txtRokadUdhar.setTextSize(16);
			txtTransJama.setTextSize(16);
			txtTransUdhar.setTextSize(16);
			txtPageName.setTextSize(18);
			txtKramNo.setTypeface(null, Typeface.BOLD);
			txtTarikh.setTypeface(null, Typeface.BOLD);
			txtkhultiSilak.setTypeface(null, Typeface.BOLD);
			txtbandhSilak.setTypeface(null, Typeface.BOLD);
			txtRokadJama.setTypeface(null, Typeface.BOLD);
			txtRokadUdhar.setTypeface(null, Typeface.BOLD);
			txtTransJama.setTypeface(null, Typeface.BOLD);
			txtTransUdhar.setTypeface(null, Typeface.BOLD);
			txtPageName.setTypeface(null, Typeface.BOLD);
		}
		txtKramNo.setText(getResources().getString(R.string.kramno));
		txtTarikh.setText(getResources().getString(R.string.tarikh));
		txtkhultiSilak.setText(getResources().getString(R.string.khultisilak));
		txtbandhSilak.setText(getResources().getString(R.string.bandhsilak));
		txtRokadJama.setText(getResources().getString(R.string.Rokadjama));
		txtRokadUdhar.setText(getResources().getString(R.string.RokadUdhar));
		txtTransJama.setText(getResources().getString(R.string.TransJama));
		txtTransUdhar.setText(getResources().getString(R.string.TransUdhar));
		txtPageName
				.setText(getResources().getString(R.string.SilakPatrak));
	}

	/**
	 * Builds one table row per date from the parallel arrays, indexed by position. getView
	 * inflates custom_rojmel_silkapatrak itself rather than using the resource id given to the
	 * constructor.
	 */
	class SilakAdapter extends ArrayAdapter<String> {

		public SilakAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId, Date);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so touch listeners
			// and colours never carry over from a recycled row.
			View row = getLayoutInflater().inflate(
					R.layout.custom_rojmel_silkapatrak, parent, false);
			final TextView TEXTKRAM = (TextView) row
					.findViewById(R.id.TEXTKRAM);
			final TextView TEXTTARIKH = (TextView) row
					.findViewById(R.id.TEXTTARIKH);
			final TextView TEXTKHULTISILAK = (TextView) row
					.findViewById(R.id.TEXTKHULTISILAK);
			final TextView TEXTBANDHSILAK = (TextView) row
					.findViewById(R.id.TEXTBANDHSILAK);
			final TextView TEXTROKADJAMA = (TextView) row
					.findViewById(R.id.TEXTROKADJAMA);
			final TextView TEXTROKADUDHAR = (TextView) row
					.findViewById(R.id.TEXTROKADUDHAR);
			final TextView TEXTTRANSJAMA = (TextView) row
					.findViewById(R.id.TEXTTRANSJAMA);
			final TextView TEXTTRANSUDHAR = (TextView) row
					.findViewById(R.id.TEXTTRANSUDHAR);
			final TableRow mainListofTable=(TableRow)row.findViewById(R.id.tableRow3);
			TEXTKRAM.setText(String.valueOf(KramNo[position]));
			TEXTTARIKH.setText(SecondMainscreen.dateconvertDDMMYYYY(Date[position]));

			// Zero amounts show as "0.0" rather than through dm, e.g. an opening of 0 shows "0.0"
			// while 7.5 shows "7.50".
			if (khultisilak[position] == 0) {
				TEXTKHULTISILAK.setText("0.0");
			} else {
				TEXTKHULTISILAK.setText(dm.format(khultisilak[position]));
			}
			if (BandhSilak[position] == 0) {
				TEXTBANDHSILAK.setText("0.0");
			} else {
				TEXTBANDHSILAK.setText(dm.format(BandhSilak[position]));
			}
			if (RokadJama[position] == 0) {
				TEXTROKADJAMA.setText("0.0");
			} else {
				TEXTROKADJAMA.setText(dm.format(RokadJama[position]));
			}
			if (RokadUdhar[position] == 0) {
				TEXTROKADUDHAR.setText("0.0");
			} else {
				TEXTROKADUDHAR.setText(dm.format(RokadUdhar[position]));
			}
			if (TransJama[position] == 0) {
				TEXTTRANSJAMA.setText("0.0");
			} else {
				TEXTTRANSJAMA.setText(dm.format(TransJama[position]));
			}
			if (TransUdhar[position] == 0) {
				TEXTTRANSUDHAR.setText("0.0");
			} else {
				TEXTTRANSUDHAR.setText(dm.format(TransUdhar[position]));
			}
// Every touch event goes to a GestureDetector and onTouch returns true, consuming the whole
// sequence so the detector can tell a single tap, a double tap and a long press apart.
mainListofTable.setOnTouchListener(new View.OnTouchListener() {
                
                private GestureDetector gestureDetector = new GestureDetector(RojmelSilak_Display_Page.this,
new GestureDetector.SimpleOnGestureListener() {

                    // Double tap paints every cell with the drawable
                    // MainActivity.SelectedBackground[0].
                    @Override
                    public boolean onDoubleTap(MotionEvent e) 
                    {   
							TEXTKRAM.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTTARIKH.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTKHULTISILAK.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTBANDHSILAK.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTROKADJAMA.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTROKADUDHAR.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTTRANSJAMA.setBackgroundResource(MainActivity.SelectedBackground[0]);
							TEXTTRANSUDHAR.setBackgroundResource(MainActivity.SelectedBackground[0]);

                        return super.onDoubleTap(e);
                    }
                    // Long press marks the row with a fixed colour and opens RojmelDisplay,
                    // passing this row's raw A001 value under "date".
                    @Override
                    public void onLongPress(MotionEvent e) 
                    {  
						TEXTKRAM.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTTARIKH.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTKHULTISILAK.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTBANDHSILAK.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTROKADJAMA.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTROKADUDHAR.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTTRANSJAMA.setBackgroundColor(Color.parseColor("#F8A24D"));
						TEXTTRANSUDHAR.setBackgroundColor(Color.parseColor("#F8A24D"));

						Intent i=new Intent(RojmelSilak_Display_Page.this,RojmelDisplay.class);
						i.putExtra("date",Date[position]);
						startActivity(i);
                        super.onLongPress(e);
                    }
                    // A confirmed single tap replaces any mark with the row's normal colour:
                    // yellow when the closing balance is negative, white otherwise.
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) 
                    {
                    	if(BandhSilak[position]<0){
                    		TEXTKRAM.setBackgroundColor(Color.YELLOW);
							TEXTTARIKH.setBackgroundColor(Color.YELLOW);
							TEXTKHULTISILAK.setBackgroundColor(Color.YELLOW);
							TEXTBANDHSILAK.setBackgroundColor(Color.YELLOW);
							TEXTROKADJAMA.setBackgroundColor(Color.YELLOW);
							TEXTROKADUDHAR.setBackgroundColor(Color.YELLOW);
							TEXTTRANSJAMA.setBackgroundColor(Color.YELLOW);
							TEXTTRANSUDHAR.setBackgroundColor(Color.YELLOW);
                    	}else{
                    		TEXTKRAM.setBackgroundColor(Color.WHITE);
							TEXTTARIKH.setBackgroundColor(Color.WHITE);
							TEXTKHULTISILAK.setBackgroundColor(Color.WHITE);
							TEXTBANDHSILAK.setBackgroundColor(Color.WHITE);
							TEXTROKADJAMA.setBackgroundColor(Color.WHITE);
							TEXTROKADUDHAR.setBackgroundColor(Color.WHITE);
							TEXTTRANSJAMA.setBackgroundColor(Color.WHITE);
							TEXTTRANSUDHAR.setBackgroundColor(Color.WHITE);
                    	}
                    	return super.onSingleTapConfirmed(e);
                    }
                });
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
			// Rows closing below zero start yellow, e.g. opening 10.00 with Udhar 25.00 closes at
			// -15.00; other rows keep the layout background until tapped.
			if(BandhSilak[position]<0){
				TEXTKRAM.setBackgroundColor(Color.YELLOW);
				TEXTTARIKH.setBackgroundColor(Color.YELLOW);
				TEXTKHULTISILAK.setBackgroundColor(Color.YELLOW);
				TEXTBANDHSILAK.setBackgroundColor(Color.YELLOW);
				TEXTROKADJAMA.setBackgroundColor(Color.YELLOW);
				TEXTROKADUDHAR.setBackgroundColor(Color.YELLOW);
				TEXTTRANSJAMA.setBackgroundColor(Color.YELLOW);
				TEXTTRANSUDHAR.setBackgroundColor(Color.YELLOW);
			}
			return row;

		}
	}

	@Override
	public void onClick(View v) {
		try {
			// The dialog only asks for confirmation; ExcelPrint runs later inside the Yes
			// listener, so exceptions it throws are outside this try block.
			if (v == ExcelPrint) {
				ContextThemeWrapper cw = new ContextThemeWrapper(this,R.style.Theme_AlertDialog);
				AlertDialog.Builder builder = new AlertDialog.Builder(cw);
						builder.setMessage("Do you Want to print...");
						builder.setTitle("Munimji\u2122");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										ExcelPrint();
										dialog.cancel();
									}
								});
						builder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();

			}
		} catch (Exception e) {
			Intent i = new Intent(RojmelSilak_Display_Page.this,
					ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * Writes the statement to SilakPatrak.xls in MunimjiAppData on external storage, replacing any
	 * earlier export, then offers it to a viewer. Rows 0 to 2 span columns 0 to 7 with the name,
	 * address and title with dates, row 3 holds column headers, and data follows from row 4.
	 */
	private void ExcelPrint() {
		counter = 4;
		WorkbookSettings ws = new WorkbookSettings();
		WritableWorkbook workbook;
		WritableSheet s;
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/MunimjiAppData";
		File file = new File(path);
		// If the folder cannot be created, the failure surfaces as an IOException from
		// createWorkbook and reaches the outer handler.
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		file = new File(file, "SilakPatrak" + ".xls");
		// The workbook locale is fixed to "en"/"EN" regardless of the device language.
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);
		try {
			workbook = Workbook.createWorkbook(file, ws);
			// GroupReport.headformat is called before any GroupReport format field is used in this
			// sheet.
			GroupReport.headformat();
			s = workbook.createSheet(
					getResources().getString(R.string.SilakPatrak), 0);
			// Page setup for printing: portrait A4, left margin 1, top and bottom 0.25, no right
			// margin.
			s.setPageSetup(PageOrientation.PORTRAIT);
			s.getSettings().setPaperSize(PaperSize.A4);
			s.getSettings().setLeftMargin(1);
			s.getSettings().setTopMargin(0.25);
			s.getSettings().setBottomMargin(0.25);
			s.getSettings().setRightMargin(0);

			try {
				s.mergeCells(0, 0, 7, 0);
				s.mergeCells(0, 1, 7, 1);
				s.mergeCells(0, 2, 7, 2);
				s.mergeCells(0, 3, 0, 3);
				s.mergeCells(1, 3, 1, 3);
				s.mergeCells(2, 3, 2, 3);
				s.mergeCells(3, 3, 3, 3);
				s.mergeCells(4, 3, 4, 3);
				s.mergeCells(5, 3, 5, 3);
				s.mergeCells(6, 3, 6, 3);
				s.mergeCells(7, 3, 7, 3);
				// String.valueOf turns a null MandliName into the text "null" rather than failing.
				String value = String.valueOf(MainActivity.MandliName);
				Label l = new Label(0, 0, value, GroupReport.blankhaptacellformat1);
				s.addCell(l);
				String Setvalue = (MainActivity.Adr);
				Label address = new Label(0, 1, Setvalue,
						GroupReport.MandliPageName);
				s.addCell(address);
				String PagenameDate = getResources().getString(
						R.string.SilakPatrak)
						+ ":    "
						+ getIntent().getStringExtra("stdate")
						+ "  To "
						+ getIntent().getStringExtra("enddate");
				Label label = new Label(0, 2, PagenameDate,
						GroupReport.PageNameAndDateFOrmat);
				s.addCell(label);
				// Widths are in characters: 6 for the serial column, 11 for date, opening and
				// Rokad Jama, 13 for the last four columns.
				s.setColumnView(0, 6);
				s.setColumnView(2, 11);
				s.setColumnView(1, 11);
				s.setColumnView(3, 11);
				s.setColumnView(4, 13);
				s.setColumnView(5, 13);
				s.setColumnView(6, 13);
				s.setColumnView(7, 13);

				s.setRowView(0, 500);
				s.setRowView(1, 300);
				s.setRowView(2, 400);
				label = new Label(0, 3, getResources().getString(R.string.kramno),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(1, 3, getResources().getString(R.string.tarikh),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(2, 3,
						getResources().getString(R.string.khultisilak),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(3, 3,
						getResources().getString(R.string.Rokadjama),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(4, 3,
						getResources().getString(R.string.RokadUdhar),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(5, 3,
						getResources().getString(R.string.TransJama),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(6, 3,
						getResources().getString(R.string.TransUdhar),
						GroupReport.cellFormat);
				s.addCell(label);
				label = new Label(7, 3,
						getResources().getString(R.string.bandhsilak),
						GroupReport.cellFormat);
				s.addCell(label);

				s.setRowView(3, 400);
				SheetSettings st = s.getSettings();
				CellView cv = new CellView();
				cv.setSize(300);
				// Rows 0 to 3 are set as print titles, so name, address, title and headers repeat
				// on each printed page.
				st.setPrintTitlesRow(0, 3);
				int Row = 0;
				// Each array index is written to sheet row counter, so index 0 lands on row 4 and
				// index 9 on row 13; zero amounts become empty cells, unlike the "0.0" on screen.
				for (Row = 0; Row < Date.length; Row++) {
					// Negative closing balances use the SilkaPatrakCell and SilakPatrakAmountCell
					// formats, matching the yellow rows on screen; other rows use cellFormat2 for
					// serial and date and cellFormat1 for amounts.
					if (BandhSilak[Row] < 0) {
						label = new Label(0, counter, KramNo[Row] + "",
								GroupReport.SilkaPatrakCell);
						s.addCell(label);

						label = new Label(1, counter,
								SecondMainscreen
										.dateconvertDDMMYYYY(Date[Row]),
								GroupReport.SilkaPatrakCell);
						s.addCell(label);

						if (khultisilak[Row] == 0) {
							label = new Label(2, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(2, counter,
									dm.format(khultisilak[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}
						if (RokadJama[Row] == 0) {
							label = new Label(3, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(3, counter,
									dm.format(RokadJama[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}

						if (RokadUdhar[Row] == 0) {
							label = new Label(4, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(4, counter,
									dm.format(RokadUdhar[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}
						if (TransJama[Row] == 0) {
							label = new Label(5, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(5, counter,
									dm.format(TransJama[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}
						if (TransUdhar[Row] == 0) {
							label = new Label(6, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(6, counter,
									dm.format(TransUdhar[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}

						if (BandhSilak[Row] == 0) {
							label = new Label(7, counter, "",
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						} else {
							label = new Label(7, counter,
									dm.format(BandhSilak[Row]),
									GroupReport.SilakPatrakAmountCell);
							s.addCell(label);
						}
					} else {
						label = new Label(0, counter, KramNo[Row] + "",
								GroupReport.cellFormat2);
						s.addCell(label);

						label = new Label(1, counter,
								SecondMainscreen
										.dateconvertDDMMYYYY(Date[Row]),
								GroupReport.cellFormat2);
						s.addCell(label);

						if (khultisilak[Row] == 0) {
							label = new Label(2, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(2, counter,
									dm.format(khultisilak[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}
						if (RokadJama[Row] == 0) {
							label = new Label(3, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(3, counter,
									dm.format(RokadJama[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}

						if (RokadUdhar[Row] == 0) {
							label = new Label(4, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(4, counter,
									dm.format(RokadUdhar[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}
						if (TransJama[Row] == 0) {
							label = new Label(5, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(5, counter,
									dm.format(TransJama[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}
						if (TransUdhar[Row] == 0) {
							label = new Label(6, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(6, counter,
									dm.format(TransUdhar[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}

						if (BandhSilak[Row] == 0) {
							label = new Label(7, counter, "",
									GroupReport.cellFormat1);
							s.addCell(label);
						} else {
							label = new Label(7, counter,
									dm.format(BandhSilak[Row]),
									GroupReport.cellFormat1);
							s.addCell(label);
						}
					}
					counter++;
				}
				try {
					// GroupReport.createLabel receives the sheet after all data rows; a
					// WriteException from it is only logged and the export continues.
					GroupReport.createLabel(s);
				} catch (WriteException e1) {
					e1.printStackTrace();
				}
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			try {
				// If write fails, the workbook is still closed before the IOException is rethrown
				// to the outer handler, which opens ExceptionPage.
				workbook.write();
			} catch (IOException e) {
				try {
					workbook.close();
				} catch (WriteException e2) {
					e2.printStackTrace();
				}
				throw e;
			}
			try {
				workbook.close();
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);

				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// The extension is the text after the first dot, "xls" here; MimeTypeMap maps it
				// to the type set on the ACTION_VIEW intent, and a chooser lets the user pick the
				// app.
				String ext = file.getName().substring(
						file.getName().indexOf(".") + 1);
				String type = mime.getMimeTypeFromExtension(ext);

				intent.setDataAndType(Uri.fromFile(file), type);
				startActivity(Intent.createChooser(intent,
						"Choose An Appilication"));
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}
}
