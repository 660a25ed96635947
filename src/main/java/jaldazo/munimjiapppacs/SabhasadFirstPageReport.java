/*
 * Shows a per-account loan report for one member. A background task runs fetchdata, which reads
 * tmp2 joined with t007 and adjusts each account's interest by SabhasadReport's rebate figures. It
 * fills parallel arrays indexed by list position, plus running totals, which the list adapter, the
 * header views and the totals dialog all read. Ticking rows updates checklist, from which the
 * share path builds one tall image of the header, the ticked rows and their own totals; the print
 * button writes an .xls sheet from tmp2 with jxl. A long press calls dLedger, which rebuilds that
 * account's ledger rows in tmp2 (marked with A007 = 99.99) before SabhasadSecondPageReport starts,
 * so the shared MainActivity.db and SabhasadReport's static fields carry state between steps.
 */
package jaldazo.munimjiapppacs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
 * Activity that is its own click listener for the print and share buttons; it also implements
 * onTouch, which drags a view by its RelativeLayout margins.
 */
public class SabhasadFirstPageReport extends Activity implements OnClickListener, View.OnTouchListener {

	/**
	 * Report date and head name, taken from the intent extras "dates" and "headname". caldate is
	 * converted with SecondMainscreen.dateconvertYYYYMMDD to bound the rebate-paid queries, and it
	 * is passed on to the ledger page.
	 */
	String caldate, headname;
	/**
	 * Parallel per-account arrays filled by fetchdata, one slot per list position: khatano from
	 * A002, headcode from A001, dhiranprakar from A003 plus t003 and t001 text, and muvidate as
	 * dd/mm/yyyy. TmpKulVyajbaki holds a rebate breakdown text or an empty string.
	 */
	String[] khatano, headcode, dhiranprakar, muvidate, TmpKulVyajbaki;
	/**
	 * One flag per account, true when the row is ticked. fetchdata presets it true for any account
	 * with a nonzero dhiranbaki, kulvyajbaki or vyajlena, and the share image includes only ticked
	 * rows.
	 */
	Boolean[] checklist;
	/**
	 * Per-account amounts from A004, A005, A008 after rebate, A007 and A006 respectively;
	 * kulvyajbaki is A008 minus the unpaid rebate, floored at zero.
	 */
	double[] dhiranbaki, vyajlena, kulvyajbaki, chaluyeardimand, muvibaki;
	TextView txt1, txt2, txtkhtano, txtdhirannoprakar, txtdhiranbaki,
			txtvyajlena, txtkulvyajbaki, txtchalumudaldimand, txtmuvibaki,
			txtmuvitarikh, txt6, txt7, txt8, txt9, txt10, txt11, txt12, tothead, kul;
	/**
	 * totalhead is the account count from fetchdata. counter is the next Excel row to write;
	 * createexcel resets it to 7 at each export because rows 0 to 6 hold the sheet header.
	 */
	int totalhead, counter = 7;
	LinearLayout l1;
	/**
	 * Two-decimal formats: dc for Excel amounts, dk for the totals dialog and share strips; for
	 * example, 1234.5 becomes 1234.50.
	 */
	DecimalFormat dc = new DecimalFormat("0.00");
	DecimalFormat dk = new DecimalFormat("0.00");
	Bitmap makingimage, headerimage;
	/**
	 * Sums of the arrays over every fetched account, accumulated by fetchdata from these zero
	 * starting values. hcode and accno carry the long-pressed row's head and account numbers to
	 * dLedger.
	 */
	Double totdhiranbaki = 00.00, totvyajlena = 00.00, totkulvyajbaki = 00.00,
			totchaluyeardimand = 00.00, totmuvibaki = 00.00, hcode, accno;
	/**
	 * Sums over ticked accounts only. getBitmapFromBottomView recomputes them for each share, and
	 * the sum strips built right after it read them.
	 */
	Double tottmpdhiranbaki = 00.00, tottmpvyajlena = 00.00, tottmpkulvyajbaki = 00.00,
			tottmpchaluyeardimand = 00.00, tottmpmuvibaki = 00.00;
	ListView lst;
	TableRow tb2;
	ImageButton imgbtn;
	ImageView _share;
	/**
	 * Offset between the finger and the dragged view's margins, set on ACTION_DOWN and used on
	 * every ACTION_MOVE.
	 */
	private int _xDelta, _yDelta;
	/**
	 * Header block and totals block, each rendered into a bitmap for the shared image.
	 */
	LinearLayout li1, li2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sabhasadfirstpagereport);
		MainActivity.setTypeFaceView(SabhasadFirstPageReport.this);
		try {

			// A new start takes the database path from MainActivity as it stands. After recreation
			// the language, path, head name and date come from the saved state and the language is
			// applied again before the database is reopened.
			if (savedInstanceState == null) {
				// The path value "000000" makes SecondMainscreen.CheckDataBaseForDemo supply the
				// database instead of a file being opened.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							SabhasadFirstPageReport.this,
							MainActivity.CheckLan);

				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH, 268435456, null);
				}
			} else {
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(
						String.valueOf(MainActivity.CheckLan),
						SabhasadFirstPageReport.this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState
						.getString("DatabaseName");
				headname = savedInstanceState.getString("headname");
				caldate = savedInstanceState.getString("caldate");
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							SabhasadFirstPageReport.this,
							MainActivity.CheckLan);

				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH, 268435456, null);
				}
			}

			// The total views txt8 to txt12 and tothead are rewritten by getBitmapFromBottomView
			// when a share image is made, and restored by onResume, onRestart and the back
			// handlers.
			lst = (ListView) findViewById(R.id.lstFirstReport);
			txt1 = (TextView) findViewById(R.id.textView1);
			txt2 = (TextView) findViewById(R.id.textView2);
			tb2 = (TableRow) findViewById(R.id.tableRow2);
			kul = (TextView) findViewById(R.id.kul);
			l1 = (LinearLayout) findViewById(R.id.l1);
			li1 = (LinearLayout) findViewById(R.id.LinearLayout1);
			li2 = (LinearLayout) findViewById(R.id.LinearLayout0);
			tothead = (TextView) findViewById(R.id.tothead);
			txtkhtano = (TextView) findViewById(R.id.khatano);
			imgbtn = (ImageButton) findViewById(R.id.imageButton1);
			txtdhirannoprakar = (TextView) findViewById(R.id.dhirannoprakar);
			txtdhiranbaki = (TextView) findViewById(R.id.dhiranbaki);
			txtvyajlena = (TextView) findViewById(R.id.vyajlena);
			txtkulvyajbaki = (TextView) findViewById(R.id.kulvyajbaki);
			txtchalumudaldimand = (TextView) findViewById(R.id.chaluyearmudaldemand);
			txtmuvibaki = (TextView) findViewById(R.id.muvibaki);
			txtmuvitarikh = (TextView) findViewById(R.id.muvidate);
			_share = (ImageView) findViewById(R.id.share_detail);
			txt6 = (TextView) findViewById(R.id.textView6);
			txt7 = (TextView) findViewById(R.id.textView7);
			txt8 = (TextView) findViewById(R.id.textView8);
			txt9 = (TextView) findViewById(R.id.textView9);
			txt10 = (TextView) findViewById(R.id.textView10);
			txt11 = (TextView) findViewById(R.id.textView11);
			txt12 = (TextView) findViewById(R.id.textView12);

			imgbtn.setOnClickListener(this);
			_share.setOnClickListener(this);
			// The language is applied again here, before any string resources are read below, so
			// the labels come from the locale that CheckLan selects.
			Dhiranbaki_Screen.changeLang(
					String.valueOf(MainActivity.CheckLan),
					SabhasadFirstPageReport.this);

			// CheckLan 0 uses the lohittf face in bold for the column heads; other values use the
			// default face in bold with larger text sizes.
			if (MainActivity.CheckLan == 0) {
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtkhtano.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtdhirannoprakar.setTypeface(MainActivity.lohittf,
						Typeface.BOLD);
				txtdhiranbaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtvyajlena.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtkulvyajbaki
						.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtchalumudaldimand.setTypeface(MainActivity.lohittf,
						Typeface.BOLD);
				txtmuvibaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtmuvitarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);

				kul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt6.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			} else {
				txtkhtano.setTextSize(16.f);
				txtdhirannoprakar.setTextSize(16.f);
				txtdhiranbaki.setTextSize(16.f);
				txtvyajlena.setTextSize(16.f);
				txtchalumudaldimand.setTextSize(16.f);
				txtmuvibaki.setTextSize(16.f);
				txtmuvitarikh.setTextSize(16.f);
				txtmuvitarikh.setTextSize(16.f);
				kul.setTextSize(18.f);
				txt6.setTextSize(18.f);

				txt1.setTypeface(null, Typeface.BOLD);
				txtkhtano.setTypeface(null, Typeface.BOLD);
				txtdhirannoprakar.setTypeface(null, Typeface.BOLD);
				txtdhiranbaki.setTypeface(null, Typeface.BOLD);
				txtvyajlena.setTypeface(null, Typeface.BOLD);
				txtkulvyajbaki.setTypeface(null, Typeface.BOLD);
				txtchalumudaldimand.setTypeface(null, Typeface.BOLD);
				txtmuvibaki.setTypeface(null, Typeface.BOLD);
				txtmuvitarikh.setTypeface(null, Typeface.BOLD);

				kul.setTypeface(null, Typeface.BOLD);
				txt6.setTypeface(null, Typeface.BOLD);
			}
			// These extras replace any head name and date restored from the saved state above.
			headname = getIntent().getStringExtra("headname");
			caldate = getIntent().getStringExtra("dates");

			txt1.setText(getResources().getString(R.string.sabhasadvigat));
			txtkhtano.setText(getResources().getString(R.string.khatano));
			txtdhirannoprakar.setText(getResources().getString(
					R.string.dhirannoprakar));
			txtdhiranbaki
					.setText(getResources().getString(R.string.dhiranbki));
			txtvyajlena.setText(getResources().getString(R.string.vyajlena));
			txtkulvyajbaki
					.setText(getResources().getString(R.string.kulvyajbaki));
			txtchalumudaldimand.setText(getResources().getString(
					R.string.chaluvarshnimudaldimand));
			txtmuvibaki.setText(getResources().getString(R.string.muvibaki));
			txtmuvitarikh.setText(getResources().getString(R.string.muvitarikh));
			kul.setText(getResources().getString(R.string.kul));

			txt6.setText(headname);
			txt2.setText(caldate);

			try {
				// The help flag is read before the task starts, so onPostExecute can decide
				// whether to show the long-press help. A failure to start the task is swallowed,
				// which leaves the list without an adapter.
				MainActivity.HelpForLongpress = SecondMainscreen.pref1.getInt(
						"HelpLongPress", 0);
				new fetchingdata().execute(new String[] {});
			} catch (Exception e) {
			}
			// Tapping the totals row opens a dialog of combined totals over all fetched accounts,
			// whether or not they are ticked.
			tb2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					final Dialog d = new Dialog(SabhasadFirstPageReport.this);
					LayoutInflater li = getLayoutInflater();
					View view = li.inflate(R.layout.totalsabhsaddisplay, null);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(view);
					final TextView txthead = (TextView) d
							.findViewById(R.id.textView1);
					final TextView totaldhiranvyaj = (TextView) d
							.findViewById(R.id.kuldhiranplusvyajbaki);
					final TextView vyaj2 = (TextView) d
							.findViewById(R.id.textView3);
					final TextView totalvasuldhiranvyaj = (TextView) d
							.findViewById(R.id.vasuldhiranplusvayj);
					final TextView vyaj3 = (TextView) d
							.findViewById(R.id.textView5);
					final TextView muvidhiranvyaj = (TextView) d
							.findViewById(R.id.muvidhiranplusvyaj);
					final TextView vyaj4 = (TextView) d
							.findViewById(R.id.textView7);
					final TextView muvibakivyaj = (TextView) d
							.findViewById(R.id.muvibakiplusvyajlena);
					final TextView dhiranvyaj = (TextView) d
							.findViewById(R.id.dhiranvyaj);
					final TextView muvibakivayj = (TextView) d
							.findViewById(R.id.muvibakivyaj);
					final TextView muvidhiranvayj = (TextView) d
							.findViewById(R.id.muvidhiranvyaj);
					final TextView dimandvyaj = (TextView) d
							.findViewById(R.id.dimandvyaj);

					if (MainActivity.CheckLan == 0) {
						txthead.setTypeface(MainActivity.lohittf,
								Typeface.BOLD);
						vyaj2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
						vyaj3.setTypeface(MainActivity.lohittf, Typeface.BOLD);
						vyaj4.setTypeface(MainActivity.lohittf, Typeface.BOLD);
						dhiranvyaj.setTypeface(MainActivity.lohittf,
								Typeface.BOLD);
						muvibakivayj.setTypeface(MainActivity.lohittf,
								Typeface.BOLD);
						muvidhiranvayj.setTypeface(MainActivity.lohittf,
								Typeface.BOLD);
						dimandvyaj.setTypeface(MainActivity.lohittf,
								Typeface.BOLD);
					} else {
						txthead.setTextSize(18.f);
						vyaj2.setTextSize(18.f);
						vyaj3.setTextSize(18.f);
						vyaj4.setTextSize(18.f);
						dhiranvyaj.setTextSize(18.f);
						muvibakivayj.setTextSize(18.f);
						dimandvyaj.setTextSize(18.f);

						txthead.setTypeface(null, Typeface.BOLD);
						vyaj2.setTypeface(null, Typeface.BOLD);
						vyaj3.setTypeface(null, Typeface.BOLD);
						vyaj4.setTypeface(null, Typeface.BOLD);
						dhiranvyaj.setTypeface(null, Typeface.BOLD);
						muvibakivayj.setTypeface(null, Typeface.BOLD);
						dimandvyaj.setTypeface(null, Typeface.BOLD);
					}

					dk = new DecimalFormat("0.00");

					// Each line adds two of the all-account totals; for example, totdhiranbaki
					// 10000 and totkulvyajbaki 500 give 10500.00. The third line pairs muvibaki
					// with the interest total, and the fourth pairs muvibaki with vyajlena.
					totaldhiranvyaj.setText(dk
							.format(totdhiranbaki + totkulvyajbaki));

					totalvasuldhiranvyaj.setText(dk
							.format(totchaluyeardimand + totkulvyajbaki));

					muvidhiranvyaj.setText(dk.format(totmuvibaki
							+ totkulvyajbaki));

					muvibakivyaj.setText(dk
							.format(totmuvibaki + totvyajlena));
					d.show();
					
				}
			});
		} catch (Exception e) {

			// Any exception during setup opens ExceptionPage; CLEAR_TOP closes the activities
			// above an existing instance of it in the task.
			Intent ii = new Intent(SabhasadFirstPageReport.this,
					ExceptionPage.class);
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(ii);
		}
	}

	/**
	 * Runs on the AsyncTask's worker thread. One pass over tmp2 fills the parallel arrays and the
	 * all-account totals, then a second pass adds t003 and t001 text to dhiranprakar. It writes
	 * SabhasadReport's static rebate fields, so other code should not use them while this runs.
	 */
	public void fetchdata() {
		DecimalFormat dc = new DecimalFormat("0.00");
		// Distinct tmp2 rows whose head exists in t007, skipping account number 0, ordered by
		// H004, then head, then account. This order becomes the list order, and every array below
		// shares its indexes.
		Cursor cc = MainActivity.db
				.rawQuery(
						"select distinct A001,A002,A003,A004,A005,A008,A007,A006,A018,H004 FROM tmp2 INNER JOIN t007 ON tmp2.A001 = t007.H001 where A002<>0 order by H004,A001,A002",
						null);

		// Every array is sized from the same count, so index i means the same account in all of
		// them; an empty result gives zero-length arrays and an empty list.
		totalhead = cc.getCount();
		khatano = new String[cc.getCount()];
		TmpKulVyajbaki = new String[cc.getCount()];
		checklist = new Boolean[cc.getCount()];
		headcode = new String[cc.getCount()];
		dhiranprakar = new String[cc.getCount()];
		dhiranbaki = new double[cc.getCount()];
		vyajlena = new double[cc.getCount()];
		kulvyajbaki = new double[cc.getCount()];
		chaluyeardimand = new double[cc.getCount()];
		muvibaki = new double[cc.getCount()];
		muvidate = new String[cc.getCount()];
		cc.moveToFirst();

		for (int i = 0; i < cc.getCount(); i++) {

			checklist[i] = false;

			// The rebate fields are static and shared, so they are zeroed for each account;
			// otherwise an account without a rebate head would show the previous account's rebate.
			SabhasadReport.Int3Per=00.00;
			SabhasadReport.Int4Per=00.00;
			SabhasadReport.IntOther=00.00;
			
			// A rebate applies only when the head has a t007 row with H005 = 'r' and the account's
			// A006 (muvibaki) is exactly 0.
			Cursor rebate=MainActivity.db.rawQuery("select * from t007 where H001='"+cc.getString(cc
					.getColumnIndex("A001"))+"' and H005='r' ", null);

			if(rebate.getCount()>0 && cc.getDouble(cc
					.getColumnIndex("A006"))== 0)
			{
				// GetRebateAmt takes the account, head, converted date and the MainActivity rates
				// and limit; its last argument is true only when distcode is 1 or 3. Its results
				// are read back from Int3Per, Int4Per and IntOther.
				SabhasadReport.GetRebateAmt(cc
						.getInt(cc.getColumnIndex("A002")), cc
						.getInt(cc.getColumnIndex("A001")),SecondMainscreen.dateconvertYYYYMMDD(caldate),MainActivity.p3, MainActivity.p4, MainActivity.op,MainActivity.lmt,true,Integer.parseInt(MainActivity.distcode) == 3 || Integer.parseInt(MainActivity.distcode) == 1);

				//removed rebate paid amount from rebate limit		

				Log.d("RebateCal",cc
						.getInt(cc.getColumnIndex("A001"))+"-"+cc
						.getInt(cc.getColumnIndex("A002"))+"@"+SabhasadReport.Int3Per+"@"+SabhasadReport.Int4Per+"@"+SabhasadReport.IntOther);

				String RebatePaidAmt = "";

				// Rebate already received up to the report date is subtracted. VCalSystem 1 sums
				// T003 columns A033, A034 and A035; any other value sums T005 A005, split by the
				// A099 codes RC, RS and RO.
				if(MainActivity.VCalSystem == 1){
					RebatePaidAmt = "SELECT SUM(A033) AS RC, SUM(A034) AS RS, SUM(A035) AS RO FROM T003 " +
							"WHERE A001='"+cc.getString(cc
							.getColumnIndex("A001"))+"' and A003='"+cc.getString(cc
							.getColumnIndex("A002"))+"' " +
							"AND A006 <= '"+SecondMainscreen.dateconvertYYYYMMDD(caldate)+"' ";

				}else{
					RebatePaidAmt = "SELECT SUM(CASE A099 WHEN 'RC' THEN A005 ELSE 0 END) AS RC, " +
							"SUM(CASE A099 WHEN 'RS' THEN A005 ELSE 0 END) AS RS, " +
							"SUM(CASE A099 WHEN 'RO' THEN A005 ELSE 0 END) AS RO FROM T005 " +
							"WHERE A001='"+cc.getString(cc
							.getColumnIndex("A001"))+"' and A002='"+cc.getString(cc
							.getColumnIndex("A002"))+"' " +
							"AND A004 <= '"+SecondMainscreen.dateconvertYYYYMMDD(caldate)+"' ";

				}

				Cursor PaidAmt =MainActivity.db.rawQuery(RebatePaidAmt,null);

				// An aggregate with no GROUP BY returns one row, with NULL sums when nothing
				// matched. The isNull checks skip those columns, so they subtract nothing.
				if(PaidAmt.getCount() > 0){
					PaidAmt.moveToFirst();
					if(!PaidAmt.isNull(0)){
						SabhasadReport.Int3Per=SabhasadReport.Int3Per-PaidAmt.getDouble(PaidAmt.getColumnIndex("RC"));
					}
					if(!PaidAmt.isNull(1)){
						SabhasadReport.Int4Per=SabhasadReport.Int4Per-PaidAmt.getDouble(PaidAmt.getColumnIndex("RS"));
					}

					if(!PaidAmt.isNull(2)){
						SabhasadReport.IntOther=SabhasadReport.IntOther-PaidAmt.getDouble(PaidAmt.getColumnIndex("RO"));
					}
					// Each remaining rebate is clamped at zero. For example, Int3Per 30 with 10
					// paid leaves 20; with 40 paid it becomes 0 and drops out of the breakdown
					// below.
					if(SabhasadReport.Int3Per<=0)
						SabhasadReport.Int3Per=00.00;
					if(SabhasadReport.Int4Per<=0)
						SabhasadReport.Int4Per=00.00;
					if(SabhasadReport.IntOther<=0)
						SabhasadReport.IntOther=00.00;
				}
			}
			khatano[i] = cc.getString(cc.getColumnIndex("A002"));
			headcode[i] = cc.getString(cc.getColumnIndex("A001"));
			dhiranprakar[i] = cc.getString(cc.getColumnIndex("A003"));
			dhiranbaki[i] = cc.getDouble(cc.getColumnIndex("A004"));
			vyajlena[i] = cc.getDouble(cc.getColumnIndex("A005"));

			TmpKulVyajbaki[i] = "";

			// When any rebate is left, TmpKulVyajbaki gets a multi-line breakdown. With A008 500,
			// p3 3.0 and Int3Per 20, the rate text "3.0" loses ".0" and parses to 3, so the three
			// lines read "500.0", "-(3%) 20.0" and "=480.0".
			if(SabhasadReport.Int3Per>0 || SabhasadReport.Int4Per>0 || SabhasadReport.IntOther>0){
				String Tmp = cc.getDouble(cc
						.getColumnIndex("A008")) + "\n";
				if(SabhasadReport.Int3Per>0){
					Tmp = Tmp+"-("+Integer.parseInt(String.valueOf(MainActivity.p3).replace(".0", ""))+"%) "+SabhasadReport.Int3Per+"\n";
				}
				if(SabhasadReport.Int4Per>0){
					Tmp = Tmp+"-("+Integer.parseInt(String.valueOf(MainActivity.p4).replace(".0", ""))+"%) "+SabhasadReport.Int4Per+"\n";
				}
				if(SabhasadReport.IntOther>0){
					Tmp = Tmp+"-("+Integer.parseInt(String.valueOf(MainActivity.op).replace(".0", ""))+"%) "+SabhasadReport.IntOther+"\n";
				}
				Tmp = Tmp+"="+String.valueOf(cc
						.getDouble(cc.getColumnIndex("A008"))-SabhasadReport.Int3Per-SabhasadReport.Int4Per-SabhasadReport.IntOther);
				TmpKulVyajbaki[i] = Tmp;

				// The stored interest is floored at zero, while the breakdown text above shows the
				// plain difference. For example, A008 100 with 150 of rebate shows "=-50.0" but
				// stores 0.00.
				if((cc
						.getDouble(cc.getColumnIndex("A008"))-(SabhasadReport.Int3Per+SabhasadReport.Int4Per+SabhasadReport.IntOther))>=0)
				{
					kulvyajbaki[i] = cc
							.getDouble(cc.getColumnIndex("A008"))-SabhasadReport.Int3Per-SabhasadReport.Int4Per-SabhasadReport.IntOther;
				}else{
					kulvyajbaki[i] =00.00;
				}

				Log.d("RebateCal",Tmp);
			}else{
				kulvyajbaki[i] = cc
						.getDouble(cc.getColumnIndex("A008"));
			}
			

			// Accounts with any nonzero principal, interest or interest due start ticked, so they
			// go into the share image unless the user unticks them.
			if (dhiranbaki[i] != 0 || kulvyajbaki[i] != 0 || vyajlena[i] != 0)
				checklist[i] = true;
			chaluyeardimand[i] = cc.getDouble(cc.getColumnIndex("A007"));
			muvibaki[i] = cc.getDouble(cc.getColumnIndex("A006"));
			muvidate[i] = cc.getString(cc.getColumnIndex("A018"));
			// A018 is rearranged from year, month and day at positions 0-4, 5-7 and 8-10 into
			// dd/mm/yyyy, which needs the value to be at least ten characters long.
			String d1 = muvidate[i].substring(8, 10);
			String m1 = muvidate[i].substring(5, 7);
			String y1 = muvidate[i].substring(0, 4);
			muvidate[i] = d1 + "/" + m1 + "/" + y1;
			// Totals grow from the fields' zero initial values and use the rebated kulvyajbaki,
			// not the raw A008.
			totdhiranbaki = totdhiranbaki + dhiranbaki[i];
			totvyajlena = totvyajlena + vyajlena[i];
			totkulvyajbaki = totkulvyajbaki + kulvyajbaki[i];
			totchaluyeardimand = totchaluyeardimand + chaluyeardimand[i];
			totmuvibaki = totmuvibaki + muvibaki[i];

			cc.moveToNext();
		}
		cc.close();
		// Second pass: each distinct (A018, A019) pair from t003 for the account is added to
		// dhiranprakar. It is written as "(A018)", a line break and A019, or as a space, a line
		// break and A019 when A018 is empty. Any exception ends this pass, leaving the remaining
		// accounts with the text they had so far.
		try {
			for (int ln = 0; ln < headcode.length; ln++ ) {
				// fetch dhiran prakar
				Cursor c = MainActivity.db
						.rawQuery(
								"select Distinct A018,A019 from t003 where A001='"
										+ headcode[ln] + "' and A003='"
										+ khatano[ln] + "'", null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					for (int i2 = 0; i2 < c.getCount(); i2++) {

						if (c.getString(c.getColumnIndex("A018")).isEmpty()) {
							dhiranprakar[ln] = dhiranprakar[ln]
									+ " "
									+ (System
											.getProperty("line.separator"))
									+ c.getString(c.getColumnIndex("A019"));
						} else {
							dhiranprakar[ln] = dhiranprakar[ln]
									+ "("
									+ c.getString(c.getColumnIndex("A018"))
									+ ")"
									+ (System
											.getProperty("line.separator"))
									+ c.getString(c.getColumnIndex("A019"));
						}

						c.moveToNext();
					}
					c.close();
				}
				// append the t001 name for heads with h004=10.001
				Cursor c1 = MainActivity.db
						.rawQuery(
								"select  * from t003 where  A001 in(select h001 from t007 where "
										+ "h004=" + 10.001 + ") "
										+ "and "
										+ "A001='" + headcode[ln] + "' "
										+ "and "
										+ "A003='" + khatano[ln] + "'", null);
				// The first matching t003 row supplies A004, which is the key looked up in t001 to
				// add its A007 text.
				if (c1.getCount() > 0) {
					c1.moveToFirst();

					Cursor kst = MainActivity.db.rawQuery(
							"select A007 from t001 where A001='"
									+ c1.getString(c1.getColumnIndex("A004"))
									+ "'", null);
					if (kst.getCount() > 0) {

						kst.moveToFirst();
						dhiranprakar[ln] = dhiranprakar[ln]
								+ " "
								+ kst.getString(kst.getColumnIndex("A007"));

						kst.close();
					}
					c1.close();
				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Saves the database path, language, head name, date, the per-account arrays and the totals
	 * under the keys that onRestoreInstanceState reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("headname", headname);
		outState.putString("caldate", caldate);
		outState.putInt("checklan", MainActivity.CheckLan);

		outState.putStringArray("khatano", khatano);
		outState.putStringArray("headcode", headcode);
		outState.putStringArray("dhiranprakar", dhiranprakar);
		outState.putDoubleArray("dhiranbaki", dhiranbaki);
		outState.putDoubleArray("vyajlena", vyajlena);
		outState.putDoubleArray("kulvyajbaki", kulvyajbaki);

		outState.putStringArray("tmpkulvyajbaki", TmpKulVyajbaki);

		outState.putDoubleArray("muvibaki", muvibaki);
		outState.putStringArray("muvidate", muvidate);
		outState.putInt("totalhead", totalhead);
		outState.putDouble("totdhiranbaki", totdhiranbaki);
		outState.putDouble("totvyajlena", totvyajlena);
		outState.putDouble("totkulvyajbaki", totkulvyajbaki);
		outState.putDouble("totchaluyeardimand", totchaluyeardimand);
		outState.putDouble("totmuvibaki", totmuvibaki);

	}

	/**
	 * Android calls this after onCreate and before onResume, so onResume first shows the restored
	 * totals. The fetch task started in onCreate still runs, and its onPostExecute sets the
	 * adapter and total views again when it ends.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		MainActivity.DATABASE_FILE_PATH = savedInstanceState
				.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		headname = savedInstanceState.getString("headname");
		caldate = savedInstanceState.getString("caldate");

		khatano = savedInstanceState.getStringArray("khatano");
		headcode = savedInstanceState.getStringArray("headcode");
		dhiranprakar = savedInstanceState.getStringArray("dhiranprakar");
		muvidate = savedInstanceState.getStringArray("muvidate");
		dhiranbaki = savedInstanceState.getDoubleArray("dhiranbaki");
		vyajlena = savedInstanceState.getDoubleArray("vyajlena");
		kulvyajbaki = savedInstanceState.getDoubleArray("kulvyajbaki");

		TmpKulVyajbaki = savedInstanceState
				.getStringArray("tmpkulvyajbaki");

		muvibaki = savedInstanceState.getDoubleArray("muvibaki");
		totalhead = savedInstanceState.getInt("totalhead");
		totdhiranbaki = savedInstanceState.getDouble("totdhiranbaki");
		totvyajlena = savedInstanceState.getDouble("totvyajlena");
		totkulvyajbaki = savedInstanceState.getDouble("totkulvyajbaki");
		totchaluyeardimand = savedInstanceState
				.getDouble("totchaluyeardimand");
		totmuvibaki = savedInstanceState.getDouble("totmuvibaki");
	}

	/**
	 * Rewrites the all-account totals, because building a share image puts ticked-only totals into
	 * the same views; returning from the share chooser resumes here.
	 */
	@Override
	protected void onResume() {
		DecimalFormat df1 = new DecimalFormat("0.00");

		tothead.setText("(ખાતાઓ-" + totalhead + ")");
		txt8.setText(df1.format(totdhiranbaki));
		txt9.setText(df1.format(totvyajlena));
		txt10.setText(df1.format(totkulvyajbaki));
		txt11.setText(df1.format(totchaluyeardimand));
		txt12.setText(df1.format(totmuvibaki));
		super.onResume();

	}

	/**
	 * Same totals refresh as onResume, for an activity coming back from the stopped state.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		DecimalFormat df1 = new DecimalFormat("0.00");

		tothead.setText("(ખાતાઓ-" + totalhead + ")");
		txt8.setText(df1.format(totdhiranbaki));
		txt9.setText(df1.format(totvyajlena));
		txt10.setText(df1.format(totkulvyajbaki));
		txt11.setText(df1.format(totchaluyeardimand));
		txt12.setText(df1.format(totmuvibaki));

	}

	/**
	 * Restores the all-account totals before the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		DecimalFormat df1 = new DecimalFormat("0.00");

		tothead.setText("(ખાતાઓ-" + totalhead + ")");
		txt8.setText(df1.format(totdhiranbaki));
		txt9.setText(df1.format(totvyajlena));
		txt10.setText(df1.format(totkulvyajbaki));
		txt11.setText(df1.format(totchaluyeardimand));
		txt12.setText(df1.format(totmuvibaki));

		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key press also rewrites the full totals; the event then goes on unchanged to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DecimalFormat df1 = new DecimalFormat("0.00");

			tothead.setText("(ખાતાઓ-" + totalhead + ")");
			txt8.setText(df1.format(totdhiranbaki));
			txt9.setText(df1.format(totvyajlena));
			txt10.setText(df1.format(totkulvyajbaki));
			txt11.setText(df1.format(totchaluyeardimand));
			txt12.setText(df1.format(totmuvibaki));

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Drags the touched view. ACTION_DOWN stores the offset between finger and margins, and
	 * ACTION_MOVE sets the margins so the view follows: a finger at x 300 with leftMargin 100
	 * gives _xDelta 200, and a move to 350 sets leftMargin 150. The layout params must be
	 * RelativeLayout.LayoutParams for the cast, and every event is consumed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int EventAction = event.getAction();
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (EventAction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				_xDelta = X - lParams.leftMargin;
				_yDelta = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				Params.leftMargin = X - _xDelta;
				Params.topMargin = Y - _yDelta;
				view.setLayoutParams(Params);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Writes the report as an .xls file and opens it in a viewer. It closes and reopens
	 * MainActivity.db, opening asset demo.db or demo1.db by language when the path is "000000".
	 * Rows are read straight from tmp2 ordered by A001, so the interest column shows raw A008; the
	 * totals row reuses the on-screen totals from fetchdata.
	 */
	public void createexcel() {
		// counter is a field, so it is reset to the first data row at each export.
		counter=7;
		MainActivity.db.close();
		if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

			if (MainActivity.CheckLan == 0) {
				MainActivity.db = new AssetDatabaseHelper(
						SabhasadFirstPageReport.this, "demo.db")
						.openDatabase();
			} else {
				MainActivity.db = new AssetDatabaseHelper(
						SabhasadFirstPageReport.this, "demo1.db")
						.openDatabase();
			}

		} else {
			MainActivity.db = openOrCreateDatabase(
					MainActivity.DATABASE_FILE_PATH, 268435456, null);
		}
		Cursor mnr = MainActivity.db
				.rawQuery(
						"select distinct A001,A002,A003,A004,A005,A008,A007,A006,A018 from tmp2 where A002<>0 order by A001",
						null);

		// The workbook goes into MunimjiAppData under external storage, with the same file name on
		// every export; the folder is created when missing.
		String baseDir = android.os.Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String fileName = "/MunimjiAppData";
		String filePath = baseDir + fileName;
		File f = new File(filePath);
		if (f.isDirectory() == false) {
			f.mkdirs();
		}

		File file = new File(f, "Member Report1.xls");
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));

		ws.setPropertySets(true);

		try {
			WritableWorkbook wb = Workbook.createWorkbook(file, ws);
			// headformat runs before any GroupReport cell format is used below.
			GroupReport.headformat();
			WritableSheet sheet = wb.createSheet(getResources().getString(
					R.string.sabhasadfirstreport), 0);
			sheet.setPageSetup(PageOrientation.PORTRAIT);
			sheet.getSettings().setPaperSize(PaperSize.A4);
			sheet.getSettings().setLeftMargin(0.5);
			sheet.getSettings().setTopMargin(0.5);
			sheet.getSettings().setBottomMargin(0.5);
			sheet.getSettings().setRightMargin(0.25);

			try {
				// Rows 0 to 3 span all seven columns. Rows 4 and 5 each hold four fields, in
				// columns 0-1, 2-3, 4 and 5-6, which is why their labels start at columns 0, 2, 4
				// and 5.
				sheet.mergeCells(0, 0, 6, 0);// Mandli Name
				sheet.mergeCells(0, 1, 6, 1);// Adress
				sheet.mergeCells(0, 2, 6, 2);// document name and date
				sheet.mergeCells(0, 3, 6, 3);// Heading
				sheet.mergeCells(0, 4, 1, 4);// sabhsadno
				sheet.mergeCells(2, 4, 3, 4);// seving
				sheet.mergeCells(4, 4, 4, 4);// milkatno
				sheet.mergeCells(5, 4, 6, 4);// kccno
				sheet.mergeCells(0, 5, 1, 5);// balance
				sheet.mergeCells(2, 5, 3, 5);// f.d.
				sheet.mergeCells(4, 5, 4, 5);
				sheet.mergeCells(5, 5, 6, 5);// sb no.
				sheet.mergeCells(0, 6, 0, 6);
				sheet.mergeCells(1, 6, 1, 6);
				sheet.mergeCells(2, 6, 2, 6);
				sheet.mergeCells(3, 6, 3, 6);
				sheet.mergeCells(4, 6, 4, 6);
				sheet.mergeCells(5, 6, 5, 6);
				sheet.mergeCells(6, 6, 6, 6);
				
				Label lab = new Label(0, 0, String.valueOf(MainActivity.MandliName),
						GroupReport.blankhaptacellformat1);// Name
				sheet.addCell(lab);
				lab = new Label(0, 1, MainActivity.Adr,
						GroupReport.MandliPageName);// Adress
				sheet.addCell(lab);
				lab = new Label(0, 2, getResources().getString(
						R.string.sabhasadfirstreport)
						+ " : " + caldate, GroupReport.PageNameAndDateFOrmat);// documentname
																		// and
																		// date
				sheet.addCell(lab);
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.setRowView(2, 400);
				lab = new Label(0, 3, headname, GroupReport.cellFormat);// heading
				sheet.addCell(lab);
				sheet.setRowView(3, 800);
				// Member fields come from the intent extras sabhsadno, seving, milkatno, kccno,
				// sherbalance, fd, hector and sbno. A missing extra appears as the text "null",
				// because concatenation and String.valueOf both turn a null into "null".
				lab = new Label(0, 4, getResources().getString(R.string.sabhsadno)+" : "
						+ getIntent().getStringExtra("sabhsadno"),
						GroupReport.cellFormat);// sabhsadno
				sheet.addCell(lab);
				lab = new Label(2, 4, getResources().getString(
						R.string.seving)
						+ " : " + getIntent().getStringExtra("seving"),
						GroupReport.cellFormat);// seving
				sheet.addCell(lab);
				lab = new Label(4, 4, getResources().getString(R.string.milkatno)
						+ " : " + getIntent().getStringExtra("milkatno"),
						GroupReport.cellFormat);// milkatno
				sheet.addCell(lab);
				lab = new Label(5, 4, "Kcc No : "
						+ getIntent().getStringExtra("kccno"),
						GroupReport.cellFormat);// kccno
				sheet.addCell(lab);
				sheet.setRowView(4, 500);
				lab = new Label(0, 5, getResources().getString(R.string.serbalance) + " : "
						+ getIntent().getStringExtra("sherbalance"),
						GroupReport.cellFormat);// sherbalance
				
				sheet.addCell(lab);
				lab = new Label(2, 5, "F.D : "
						+ getIntent().getStringExtra("fd"),
						GroupReport.cellFormat);// fdrakam
				sheet.addCell(lab);
				lab = new Label(4, 5, String.valueOf(getIntent()
						.getStringExtra("hector")), GroupReport.cellFormat);// hectorvalue
				sheet.addCell(lab);
				lab = new Label(5, 5, "Sb No : "
						+ getIntent().getStringExtra("sbno"),
						GroupReport.cellFormat);// sbno
				sheet.addCell(lab);
				sheet.setRowView(5, 500);
				lab = new Label(0, 6, getResources().getString(R.string.khatano),
						GroupReport.sabhsadwrapheadformat); // khatanot
				sheet.addCell(lab);
				lab = new Label(1, 6, getResources()
						.getString(R.string.dhirannoprakar),
						GroupReport.sabhsadwrapheadformat); // dhirannoprakar
				sheet.addCell(lab);
				lab = new Label(2, 6, getResources()
						.getString(R.string.dhiranbki),
						GroupReport.sabhsadwrapheadformat); // dhiranbki
				sheet.addCell(lab);
				lab = new Label(3, 6, getResources().getString(R.string.vyajlena),
						GroupReport.sabhsadwrapheadformat); // vyajlena
				sheet.addCell(lab);
				lab = new Label(4, 6, getResources()
						.getString(R.string.kulvyajbaki),
						GroupReport.sabhsadwrapheadformat); // kulvyajbki
				sheet.addCell(lab);
				lab = new Label(5, 6, getResources().getString(R.string.dimand),
						GroupReport.sabhsadwrapheadformat); // dimand
				sheet.addCell(lab);
				lab = new Label(6, 6, getResources().getString(R.string.muvibki),
						GroupReport.sabhsadwrapheadformat); // muvibki
				sheet.addCell(lab);
				// Column 1 is the widest because it holds the multi-line type text; the other
				// columns hold amounts.
				sheet.setColumnView(0, 8);
				sheet.setColumnView(1, 27);
				sheet.setColumnView(2, 12);
				sheet.setColumnView(3, 12);
				sheet.setColumnView(4, 12);
				sheet.setColumnView(5, 12);
				sheet.setColumnView(6, 12);
				sheet.setRowView(6, 800);

				SheetSettings sst = sheet.getSettings();
				CellView cv = new CellView();
				cv.setSize(800);
				// Rows 0 to 6 are set as print titles, so the header repeats on every printed
				// page.
				sst.setPrintTitlesRow(0, 6);
				mnr.moveToFirst();

				for (int i = 0; i < mnr.getCount(); i++) {
					String dhiranbakigst = "", vyaj = "", kulvyajbaki = "",
							dimand = "", muvibaki = "",khatan="";
					// Zero amounts are left as empty cells instead of 0.00.
					if (mnr.getDouble(mnr.getColumnIndex("A004")) != 0) {
						dhiranbakigst = dc.format(mnr.getDouble(mnr
								.getColumnIndex("A004")));
					}
					if (mnr.getDouble(mnr.getColumnIndex("A005")) != 0) {
						vyaj = dc.format(mnr.getDouble(mnr
								.getColumnIndex("A005")));
					}
					if (mnr.getDouble(mnr.getColumnIndex("A008")) != 0) {
						kulvyajbaki = dc.format(mnr.getDouble(mnr
								.getColumnIndex("A008")));
					}
					if (mnr.getDouble(mnr.getColumnIndex("A007")) != 0) {
						dimand = dc.format(mnr.getDouble(mnr
								.getColumnIndex("A007")));
					}
					if (mnr.getDouble(mnr.getColumnIndex("A006")) != 0) {
						muvibaki = dc.format(mnr.getDouble(mnr
								.getColumnIndex("A006")));
					}

					khatan=mnr.getString(mnr.getColumnIndex("A003"));
					sheet.setRowView(counter, 800);
					lab = new Label(0, counter, mnr.getString(mnr.getColumnIndex("A002")),
							GroupReport.cellFormatname); // khatano
					sheet.addCell(lab);

					// Column 1 gets A003 plus the first t003 row's (A018, A019) pair and the t001
					// A007 text for h004 10.001 heads, whereas the screen adds every distinct
					// pair. Errors here are swallowed, so the row is still written with whatever
					// was gathered.
					try {
						Cursor headcd = MainActivity.db.rawQuery(
								"select A018,A019 from t003 " + "where "
										+ "A001='"
										+ mnr.getString(mnr
												.getColumnIndex("A001"))
										+ "' " + "and " + "A003='"
										+ mnr.getString(mnr
												.getColumnIndex("A002")) + "'",
								null);
						if (headcd.getCount() > 0) {
							headcd.moveToFirst();
							if (headcd
									.getString(headcd.getColumnIndex("A018"))
									.isEmpty()) {
								khatan = khatan
										+ " "
										+ (System
												.getProperty("line.separator"))
										+ headcd.getString(headcd
												.getColumnIndex("A019"));
							} else {
								khatan = khatan
										+ "("
										+ headcd.getString(headcd
												.getColumnIndex("A018"))
										+ ")"
										+ (System
												.getProperty("line.separator"))
										+ headcd.getString(headcd
												.getColumnIndex("A019"));
							}

							headcd.close();
						}

						// as on the screen, the t001 KCC no of this account's member
						Cursor c1 = MainActivity.db
								.rawQuery(
										"select  * from t003 where  A001 in(select h001 from t007 where "
												+ "h004="
												+ 10.001
												+ ") "
												+ "and "
												+ "A001='"
												+ mnr.getString(mnr
														.getColumnIndex("A001"))
												+ "' and A003=?", new String[] { mnr
												.getString(mnr.getColumnIndex("A002")) });
						if (c1.getCount() > 0) {
							c1.moveToFirst();

							Cursor kst = MainActivity.db
									.rawQuery(
											"select A007 from t001 where A001='"
													+ c1.getString(c1
															.getColumnIndex("A004"))
													+ "'", null);
							if (kst.getCount() > 0) {

								kst.moveToFirst();
								khatan = khatan
										+ " "
										+ kst.getString(kst
												.getColumnIndex("A007"));
								kst.close();
							}
							c1.close();

						}

					} catch (Exception e) {
					}
					
					lab = new Label(1, counter, khatan, GroupReport.cellFormatname); // dhiranNo
																			// prakar.
					sheet.addCell(lab);
					lab = new Label(2, counter, dhiranbakigst,
							GroupReport.cellFormat1); // dhiran baki
					sheet.addCell(lab);
					lab = new Label(3, counter, vyaj, GroupReport.cellFormat1); // vyaj
																			// lena
					sheet.addCell(lab);
					lab = new Label(4, counter, kulvyajbaki, GroupReport.cellFormat1); // kul
																				// vyaj
																				// baki
					sheet.addCell(lab);
					lab = new Label(5, counter, dimand, GroupReport.cellFormat1); // dimand
					sheet.addCell(lab);
					lab = new Label(6, counter, muvibaki, GroupReport.CellBoldTenSizeRight); // muvibaki
					sheet.addCell(lab);
					
					mnr.moveToNext();
					counter++;
				}

				// After the data rows come a thin blank bordered row spanning all columns, then
				// the totals row, with its label merged over columns 0 and 1.
				sheet.mergeCells(0, counter, 6, counter);
				sheet.setRowView(counter, 100);
				lab = new Label(0, counter, "", GroupReport.onlyblankbordercell);
				sheet.addCell(lab);
				counter++;
				sheet.setRowView(counter, 400);
				sheet.mergeCells(0, counter, 1, counter);
				sheet.mergeCells(2, counter, 2, counter);// dhiranbki
				sheet.mergeCells(3, counter, 3, counter);// vyajlena
				sheet.mergeCells(4, counter, 4, counter);// kulvyajbki
				sheet.mergeCells(5, counter, 5, counter);// dimand
				sheet.mergeCells(6, counter, 6, counter);// muvibki

				lab = new Label(0, counter, getResources().getString(
						R.string.kul), GroupReport.mandlicellFormat);
				sheet.addCell(lab);

				lab = new Label(2, counter, dc.format(totdhiranbaki),
						GroupReport.mandlicelltotalFormat);
				sheet.addCell(lab);
				lab = new Label(3, counter, dc.format(totvyajlena),
						GroupReport.mandlicelltotalFormat);
				sheet.addCell(lab);
				lab = new Label(4, counter, dc.format(totkulvyajbaki),
						GroupReport.mandlicelltotalFormat);
				sheet.addCell(lab);
				lab = new Label(5, counter, dc.format(totchaluyeardimand),
						GroupReport.mandlicelltotalFormat);
				sheet.addCell(lab);
				lab = new Label(6, counter, dc.format(totmuvibaki),
						GroupReport.mandlicelltotalFormat);
				sheet.addCell(lab);

				try {
					// GroupReport.createLabel adds its own content to the sheet after the totals;
					// its write errors are only logged.
					GroupReport.createLabel(sheet);
				} catch (WriteException e) {
					e.printStackTrace();
				}
				mnr.close();

			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}

			// write has to come before close. The MIME type is looked up from the text after the
			// first dot in the file name, here "xls", and any app that handles it is offered in
			// the chooser.
			wb.write();
			try {
				wb.close();

				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String extens = file.getName().substring(
						file.getName().indexOf(".") + 1);
				String mimetype = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(extens);
				SabhasadReport.DisableExcaption();
				intent.setDataAndType(Uri.fromFile(file), mimetype);
				startActivity(Intent.createChooser(intent, "Choose An Appilication"));

			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			// A failure creating or writing the workbook opens ExceptionPage; jxl errors on single
			// cells are only logged, and the file is still written.
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

	
	@Override
	public void onClick(View v) {
		// The print button asks for confirmation, and only Yes runs createexcel, on the UI thread.
		if (v == imgbtn) {
			ContextThemeWrapper ctw = new ContextThemeWrapper(
					SabhasadFirstPageReport.this, R.style.Theme_AlertDialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setMessage("Do you Want to print...");
			builder.setTitle("Munimji™");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							createexcel();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		} else if (v == _share) {
			makingimage = null;

			headerimage = null;
			PackageManager pm = getPackageManager();
			try {
				final Intent waIntent = new Intent(Intent.ACTION_SEND);

				// getPackageInfo throws NameNotFoundException when WhatsApp is not installed,
				// which shows a toast instead of sharing. The chooser itself lists every app that
				// accepts an image.
				pm.getPackageInfo("com.whatsapp",
						PackageManager.GET_META_DATA);

				// Arrays.toString gives text like "[false, true]". Neither "false" nor "null"
				// contains a t, so this is true only when at least one row is ticked.
				if (Arrays.toString(checklist).contains("t")) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// On Android 6 and later without storage permission, the permission is
						// requested with code 5 and the method returns; after granting, the user
						// taps share again.
						if (!canWriteToExternalStorage(SabhasadFirstPageReport.this)) {
							ActivityCompat.requestPermissions(
									SabhasadFirstPageReport.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									5);
							return;
						}
					}

					// getBitmapFromBottomView has to run before image3 to image5 are built,
					// because it recomputes the ticked-only tottmp totals that those strips print.
					headerimage = getBitmapFromView(li1);
					Bitmap bbottom = getBitmapFromBottomView(li2);

					// Every text strip is drawn at the list's measured width, so all pieces line
					// up in allbitmap.
					Bitmap image1 = drawText(txt6.getText().toString(),
							lst.getMeasuredWidth(), Color.parseColor("#D6D6C8"));

					Bitmap image2 = drawText(
							getResources().getString(R.string.tarikh)
									+ " : " + txt2.getText().toString(),
							lst.getMeasuredWidth(),
							Color.parseColor("#F5F5F5"));

					Bitmap image3 = drawText(
							getResources().getString(
									R.string.kuldhiranplusvyajbaki)
									+ " + "
									+ getResources().getString(R.string.vyaj)
									+ "  =  "
									+ dk.format(tottmpdhiranbaki
											+ tottmpkulvyajbaki),
							lst.getMeasuredWidth(),
							Color.parseColor("#D6D6C8"));

					Bitmap image4 = drawText(
							getResources().getString(
									R.string.vasulkaravaptradhiranplusvyaj)
									+ " + "
									+ getResources().getString(R.string.vyaj)
									+ "  =  "
									+ dk.format(tottmpchaluyeardimand
											+ tottmpkulvyajbaki),
							lst.getMeasuredWidth(),
							Color.parseColor("#D6D6C8"));

					Bitmap image5 = drawText(
							getResources().getString(R.string.muvidhiranplusvyaj)
									+ " + "
									+ getResources().getString(R.string.vyaj)
									+ "  =  "
									+ dk.format(tottmpmuvibaki
											+ tottmpkulvyajbaki),
							lst.getMeasuredWidth(),
							Color.parseColor("#D6D6C8"));

					// Argument order matters. allbitmap stacks the head-name strip, the date
					// strip, the li1 header, the ticked rows, the li2 totals and then the three
					// sum strips, recycling each piece after drawing it.
					makingimage = allbitmap(checklist, image1, headerimage,
							bbottom, image2, image3, image4, image5);

					Uri uri = null;
					try {
						// The image is compressed as JPEG at quality 100 into the public Downloads
						// folder, replacing the previous share file. Any failure here is swallowed
						// and leaves uri null.
						java.io.File file = new java.io.File(Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
								"share_image_.png");
						file.getParentFile().mkdirs();
						FileOutputStream fOut = new FileOutputStream(file);
						makingimage.compress(CompressFormat.JPEG, 100, fOut);
						fOut.close();

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

							try {
								Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
								m.invoke(null);
							} catch(Exception e) {
								e.printStackTrace();
							}
							uri = Uri.fromFile(file);
						} else {
							uri = Uri.fromFile(file);
						}
					} catch (Exception e) {
					}

					waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					waIntent.putExtra(Intent.EXTRA_STREAM, uri);

					waIntent.setType("image/*");
					startActivity(Intent.createChooser(waIntent, "Share with"));
				} else {
					SecondMainscreen.toastMessage1("Please Select Check Box",
							SabhasadFirstPageReport.this);
				}

			} catch (NameNotFoundException e) {
				Toast.makeText(SabhasadFirstPageReport.this,
						"WhatsApp not Installed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true only when WRITE_EXTERNAL_STORAGE has been granted.
	 */
	private static boolean canWriteToExternalStorage(Context context) {
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * Renders the text in black at 48 px, wrapped and centred to width by StaticLayout, onto a
	 * bitmap exactly as tall as the laid-out text and filled with the given background colour.
	 */
	public Bitmap drawText(String text, int width, int color) {

		// Set up the text paint and layout
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		textPaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(Color.parseColor("#000000"));
		textPaint.setTextSize(48);
		StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
				Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

		// Create bitmap and canvas to draw to
		Bitmap b = Bitmap.createBitmap(width, staticLayout.getHeight(),
				Bitmap.Config.ARGB_4444);

		Canvas c = new Canvas(b);

		// Draw background
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		c.drawPaint(paint);

		// Draw text
		c.save();
		c.translate(0, 0);
		staticLayout.draw(c);
		c.restore();
		return b;
	}

	/**
	 * Measures the view at the list's width with unbounded height, lays it out at that size and
	 * draws it into a new ARGB_8888 bitmap, so the whole block is captured even beyond what is on
	 * screen.
	 */
	public Bitmap getBitmapFromView(View v) {

		v.measure(MeasureSpec.makeMeasureSpec(lst.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
				v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		v.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * Recomputes the ticked-only count and totals into the tottmp fields and writes them into the
	 * total views, so the captured image shows them; then it draws the view like
	 * getBitmapFromView. For example, two ticked rows with dhiranbaki 1000 and 2500 show 3500.00.
	 * The live views keep these values until onResume, onRestart or back restores the full totals.
	 */
	public Bitmap getBitmapFromBottomView(View v) {
		DecimalFormat df1 = new DecimalFormat("0.00");

		v.measure(MeasureSpec.makeMeasureSpec(lst.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		TextView txt8 = (TextView) v.findViewById(R.id.textView8);
		TextView txt9 = (TextView) v.findViewById(R.id.textView9);
		TextView txt10 = (TextView) v.findViewById(R.id.textView10);
		TextView txt11 = (TextView) v.findViewById(R.id.textView11);
		TextView txt12 = (TextView) v.findViewById(R.id.textView12);
		TextView tot = (TextView) findViewById(R.id.tothead);

		tottmpdhiranbaki = 00.00;
		tottmpvyajlena = 00.00;
		tottmpkulvyajbaki = 00.00;
		tottmpchaluyeardimand = 00.00;
		tottmpmuvibaki = 00.00;

		int cc = 0;

		// The loop length comes from dhiranbaki; checklist has the same length, because fetchdata
		// sizes both from one cursor count.
		for (int i = 0; i < dhiranbaki.length; i++) {
			if (checklist[i]) {
				cc++;

				tottmpdhiranbaki += dhiranbaki[i];
				tottmpvyajlena += vyajlena[i];
				tottmpkulvyajbaki += kulvyajbaki[i];
				tottmpchaluyeardimand += chaluyeardimand[i];
				tottmpmuvibaki += muvibaki[i];

			}
		}
		tot.setText("(ખાતાઓ-" + cc + ")");
		txt8.setText(df1.format(tottmpdhiranbaki));
		txt9.setText(df1.format(tottmpvyajlena));
		txt10.setText(df1.format(tottmpkulvyajbaki));
		txt11.setText(df1.format(tottmpchaluyeardimand));
		txt12.setText(df1.format(tottmpmuvibaki));

		Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
				v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		v.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * Stacks the pieces top to bottom into one bitmap of the list's measured width. allitemsheight
	 * is the sum of every piece's height, so the canvas fits them exactly. Each piece is recycled
	 * after it is drawn, so the caller cannot use those bitmaps afterwards.
	 */
	public Bitmap allbitmap(Boolean[] checklst, Bitmap headerimg, Bitmap head,
			Bitmap bottom, Bitmap line1, Bitmap line2, Bitmap line3,
			Bitmap line4) {

		ListAdapter adapter = lst.getAdapter();

		// itemscount equals khatano.length, which matches the length of checklst.
		int itemscount = adapter.getCount();
		int allitemsheight = 0;
		List<Bitmap> bmps = new ArrayList<Bitmap>();
		bmps.add(headerimg);
		bmps.add(line1);
		bmps.add(head);

		allitemsheight = headerimg.getHeight() + head.getHeight()
				+ bottom.getHeight() + line2.getHeight() + line1.getHeight()
				+ line3.getHeight() + line4.getHeight();

		for (int i = 0; i < itemscount; i++) {

			if (checklst[i]) {

				// Each ticked row is inflated fresh through getView. Its checkbox and icon are
				// made invisible but still take their space, and its account number is centred; it
				// is then laid out at list width and captured through its drawing cache.
				View childView = adapter.getView(i, null, lst);

				childView.findViewById(R.id.checkBox_khata).setVisibility(
						View.INVISIBLE);

				childView.findViewById(R.id.imageView).setVisibility(
						View.INVISIBLE);

				TextView txtaccno = (TextView) childView
						.findViewById(R.id.txtaccno);

				txtaccno.setGravity(Gravity.CENTER);

				childView.measure(MeasureSpec.makeMeasureSpec(lst.getWidth(),
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));

				childView.layout(0, 0, childView.getMeasuredWidth(),
						childView.getMeasuredHeight());
				childView.setDrawingCacheEnabled(true);
				childView.buildDrawingCache();
				bmps.add(childView.getDrawingCache());
				allitemsheight += childView.getMeasuredHeight();
			}
		}

		bmps.add(bottom);
		bmps.add(line2);
		bmps.add(line3);
		bmps.add(line4);

		Bitmap bitmap = Bitmap.createBitmap(lst.getMeasuredWidth(),
				allitemsheight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		int iHeight = 0;

		// iHeight moves down by each piece's height; for example, strips 60 and 40 px tall place
		// the li1 header at y 100.
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			canvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
			bmp.recycle();
		}

		return bitmap;
	}

	/**
	 * Runs fetchdata off the UI thread; onPostExecute then runs on the UI thread, so the adapter
	 * is built only after the arrays exist.
	 */
	class fetchingdata extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... aurl) {

			fetchdata();

			return null;

		}

		@Override
		protected void onPostExecute(String unused) {

			// The adapter reads the arrays directly, so it is created only at this point; the
			// total views then show the all-account totals.
			mycustomfirstadepter adt = new mycustomfirstadepter();
			lst.setAdapter(adt);
			DecimalFormat df1 = new DecimalFormat("0.00");

			tothead.setText("(ખાતાઓ-" + totalhead + ")");
			txt8.setText(df1.format(totdhiranbaki));
			txt9.setText(df1.format(totvyajlena));
			txt10.setText(df1.format(totkulvyajbaki));
			txt11.setText(df1.format(totchaluyeardimand));
			txt12.setText(df1.format(totmuvibaki));

			this.showhelpforlongpress();

		}

		/**
		 * Shows the long-press help while HelpForLongpress, read in onCreate, is 0. Tapping the
		 * hint image stores HelpLongPress = 1, so the help stops appearing. Tapping the timer, or
		 * letting the 20-second countdown end, only closes the dialog, so it appears again next
		 * time.
		 */
		private void showhelpforlongpress() {

			// Show the help at first time...
			if (MainActivity.HelpForLongpress == 0) {

				final Dialog dhelp = new Dialog(
						SabhasadFirstPageReport.this);
				dhelp.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				LayoutInflater li = getLayoutInflater();
				View view = li.inflate(R.layout.helpforlongpress, null);
				dhelp.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dhelp.setContentView(view);
				ImageView img = (ImageView) dhelp.findViewById(R.id.imglongpress);
				TextView txtmsg = (TextView) dhelp
						.findViewById(R.id.textLongMsg);
				final TextView txttimer = (TextView) dhelp
						.findViewById(R.id.txttimer);

				txtmsg.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtmsg.setText("ધિરાણ ખાતાવહી જોવા માટે\n LONG PRESS\n કરો.");

				Window window = dhelp.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();

				wlp.gravity = Gravity.CENTER;
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

				dhelp.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);

				window.setAttributes(wlp);

				dhelp.show();
				// Ticks every second from 20000 ms, writing the whole seconds left modulo 60 into
				// txttimer; for example, 19500 ms left shows 19.
				CountDownTimer cdt = new CountDownTimer(20000, 1000) {

					public void onTick(long millisUntilFinished) {
						int sec = (int) (millisUntilFinished / 1000) % 60;
						if (sec < 10) {
							txttimer.setText("" + sec);
						} else {
							txttimer.setText("" + sec);
						}
					}

					public void onFinish() {

						dhelp.dismiss();

					}
				};
				txttimer.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dhelp.dismiss();
					}
				});
				cdt.start();

				// animate the long press hint
				TranslateAnimation animation = new TranslateAnimation(0, 100, 0,
						0);
				// Slides the hint image 100 px to the right and back, 500 ms each way, without
				// end: a repeat count of -1 is Animation.INFINITE and mode 2 is Animation.REVERSE.
				animation.setDuration(500);
				animation.setRepeatCount(-1);
				animation.setRepeatMode(2);
				img.setAnimation(animation);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dhelp.dismiss();
						// Made changes in preference
						SecondMainscreen.edit1.putInt("HelpLongPress", 1);
						SecondMainscreen.edit1.commit();
					}
				});
			}
		}
	}
	/**
	 * List adapter over the parallel arrays. One dialog d, built once in the constructor, shows
	 * the interest-rate figures for whichever row's type text is single-tapped; a long press on a
	 * row builds its ledger and opens the next page.
	 */
	private class mycustomfirstadepter extends BaseAdapter {
		private LayoutInflater mInflater;
		Dialog d = new Dialog(SabhasadFirstPageReport.this);

		public mycustomfirstadepter(){

			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LayoutInflater li = getLayoutInflater();
			View view1 = li.inflate(R.layout.vyaj_rate_dialog, null);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			d.setContentView(view1);

		}

		@Override
		public int getCount() {

			// The count is khatano.length, which fetchdata keeps equal to every other array's
			// length.
			return khatano.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Inflates a new row on every call and ignores convertView, so each row gets its own
		 * holder and listeners bound to its position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.customfirstreportpage,
					null);
			holder.tb = (TableRow) convertView.findViewById(R.id.tableRow1);
			holder.accountno = (TextView) convertView
					.findViewById(R.id.txtaccno);
			holder.dhiranleft = (TextView) convertView
					.findViewById(R.id.txtdhiranleft);
			holder.dhirantype = (TextView) convertView
					.findViewById(R.id.txtdhirantype);
			holder.vyanlena = (TextView) convertView
					.findViewById(R.id.txtvyajlena);
			holder.chk_khata_select = (CheckBox) convertView
					.findViewById(R.id.checkBox_khata);
			holder.totalvyajbaki = (TextView) convertView
					.findViewById(R.id.txtkulvyajbaki);
			holder.chaluyearmudaldimand = (TextView) convertView
					.findViewById(R.id.txtchaluyeardemand);
			holder.muvileft = (TextView) convertView
					.findViewById(R.id.txtmuvibaki);
			holder.muvidat = (TextView) convertView
					.findViewById(R.id.txtmuvidate);

			convertView.setTag(holder);

			if (MainActivity.CheckLan == 0) {
				holder.dhirantype.setTypeface(MainActivity.lohittf,
						Typeface.BOLD);
			}

			DecimalFormat df = new DecimalFormat("0.00");
			holder.accountno.setText(khatano[position]);
			holder.dhiranleft.setText(df.format(dhiranbaki[position]));
			holder.dhirantype.setText(dhiranprakar[position]);
			holder.dhirantype.setMovementMethod(LinkMovementMethod
					.getInstance());
			holder.vyanlena.setText(df.format(vyajlena[position]));
			holder.totalvyajbaki.setText(df.format(kulvyajbaki[position]));
			// The checkbox shows checklist's value; the listener below writes taps back into
			// checklist, which the share path reads.
			if (checklist[position]) {
				holder.chk_khata_select.setChecked(true);
			}

			try {
				// A non-empty rebate breakdown replaces the formatted interest; the catch covers a
				// null entry.
				if (TmpKulVyajbaki[position].toString().trim().length() > 0) {
					holder.totalvyajbaki
							.setText(TmpKulVyajbaki[position]);
				}

			} catch (Exception e) {
			}

			holder.chaluyearmudaldimand.setText(df
					.format(chaluyeardimand[position]));
			holder.muvileft.setText(df.format(muvibaki[position]));
			if (muvidate[position].equals("")) {
				holder.muvidat.setText("");
			} else {
				holder.muvidat.setText(muvidate[position]);
			}

			// Zero amounts are blanked. The interest cell keeps a rebate breakdown even when the
			// stored interest is 0.
			if (dhiranbaki[position] == 0.00) {
				holder.dhiranleft.setText("");
			}
			if (vyajlena[position] == 0.00) {
				holder.vyanlena.setText("");
			}
			if (kulvyajbaki[position] == 0.00 && (TmpKulVyajbaki[position].toString().trim().length() <= 0)) {
				holder.totalvyajbaki.setText("");
			}
			if (chaluyeardimand[position] == 0.00) {
				holder.chaluyearmudaldimand.setText("");
			}
			if (muvibaki[position] == 0.00) {
				holder.muvileft.setText("");
			}

			// Accounts with a nonzero muvibaki are drawn in red text, with the account number at
			// 15 sp.
			if (muvibaki[position] != 0.00) {

				holder.dhirantype.setTextColor(Color.parseColor("#F6090B"));
				holder.accountno.setTextSize(15.0f);
				holder.accountno.setTextColor(Color.parseColor("#F6090B"));
				holder.dhiranleft.setTextColor(Color.parseColor("#F6090B"));
				holder.vyanlena.setTextColor(Color.parseColor("#F6090B"));
				holder.totalvyajbaki.setTextColor(Color.parseColor("#F6090B"));
				holder.chaluyearmudaldimand.setTextColor(Color
						.parseColor("#F6090B"));
				holder.muvileft.setTextColor(Color.parseColor("#F6090B"));
				holder.muvidat.setTextColor(Color.parseColor("#F6090B"));

			}

			holder.chk_khata_select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap writes the new tick state into checklist at this row's position.
					holder.chk_khata_select = (CheckBox) v;
					checklist[position] = holder.chk_khata_select.isChecked();

				}
			});
			// On the type text, a single tap opens the rate dialog, a double tap marks the row and
			// a long press opens the ledger. onTouch returns true, so the detector receives every
			// event.
			holder.dhirantype.setOnTouchListener(new OnTouchListener() {

				public GestureDetector gestureDetector = new GestureDetector(
						SabhasadFirstPageReport.this,
						new GestureDetector.SimpleOnGestureListener() {
							public boolean onDoubleTap(MotionEvent e) {

								holder.tb
										.setBackgroundResource(MainActivity.SelectedBackground[0]);
								return super.onDoubleTap(e);
							};

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {

								// The views are looked up in the shared dialog on each tap, then
								// VyajDarCalculation fills its amounts for this position.
								TextView txtdhirannoprkvalue = (TextView) d
										.findViewById(R.id.txt_head_name);

								TextView txt1 = (TextView) d
										.findViewById(R.id.text_vyaj_dar);
								TextView vyajdaramount = (TextView) d
										.findViewById(R.id.text_vyajdar_rakam);
								TextView textlevapatravyaj = (TextView) d
										.findViewById(R.id.text_levapatra_vyaj);

								TextView vasularvyaj = (TextView) d
										.findViewById(R.id.txt_vasulat_patra_vyaj);

								TextView txtyear1 = (TextView) d
										.findViewById(R.id.text_vyaj_one_percentage);
								TextView txtyear3 = (TextView) d
										.findViewById(R.id.text_vyaj_three_percentage);
								TextView txtyear4 = (TextView) d
										.findViewById(R.id.text_vyaj_four_percentage);
								TextView txtyear7 = (TextView) d
										.findViewById(R.id.text_vyaj_seven_percentage);

								// Fonts Bold make for Gujarati

								txt1.setTypeface(MainActivity.lohittf,
										Typeface.BOLD);
								vyajdaramount.setTypeface(
										MainActivity.lohittf, Typeface.BOLD);

								TextView txtvyajkar1 = (TextView) d
										.findViewById(R.id.text_vyajdar_rakam_1);
								TextView txtvyajkar3 = (TextView) d
										.findViewById(R.id.text_vyajdar_rakam_3);
								TextView txtvyajkar4 = (TextView) d
										.findViewById(R.id.text_vyajdar_rakam_4);
								TextView txtvyajkar7 = (TextView) d
										.findViewById(R.id.text_vyajdar_rakam_7);

								TextView txtlevapvyaj1 = (TextView) d
										.findViewById(R.id.text_levapatra_vyaj_1);
								TextView txtlevapvyaj3 = (TextView) d
										.findViewById(R.id.text_levapatra_vyaj_3);
								TextView txtlevapvyaj4 = (TextView) d
										.findViewById(R.id.text_levapatra_vyaj_4);
								TextView txtlevapvyaj7 = (TextView) d
										.findViewById(R.id.text_levapatra_vyaj_7);

								TextView txtvasularpatravyaj = (TextView) d
										.findViewById(R.id.txt_vasulat_patra_vyaj_amount);

								VyajDarCalculation(position, txtvyajkar1,
										txtvyajkar3, txtvyajkar4, txtvyajkar7,
										txtvasularpatravyaj, txtlevapvyaj1,
										txtlevapvyaj3, txtlevapvyaj4,
										txtlevapvyaj7);

								if (MainActivity.CheckLan == 0) {
									txtdhirannoprkvalue.setTypeface(
											MainActivity.lohittf, Typeface.BOLD);
									txt1.setTypeface(MainActivity.lohittf,
											Typeface.BOLD);
									vyajdaramount.setTypeface(
											MainActivity.lohittf, Typeface.BOLD);
									textlevapatravyaj.setTypeface(
											MainActivity.lohittf, Typeface.BOLD);
									vasularvyaj.setTypeface(
											MainActivity.lohittf, Typeface.BOLD);
								}
								txtdhirannoprkvalue
										.setText(dhiranprakar[position]);
								d.show();

								holder.tb
										.setBackgroundResource(R.drawable.sabhasadfirstpagrowbgstyle);
								return super.onSingleTapConfirmed(e);
							}

							// LongBackground[0] must be a TransitionDrawable for the cast, and the
							// row flashes through it. hcode and accno are parsed from the row's
							// strings, so a non-numeric value throws here. ansTask then builds the
							// ledger before the next page opens.
							public void onLongPress(MotionEvent e) {
								d.dismiss();
								holder.tb
										.setBackgroundResource(MainActivity.LongBackground[0]);
								final TransitionDrawable transition = (TransitionDrawable) holder.tb
										.getBackground();
								transition.startTransition(500);

								transition.reverseTransition(500);
								hcode = Double
										.parseDouble((headcode[position]));
								accno = Double.parseDouble(khatano[position]);
								new ansTask().execute(new String[] {});
								super.onLongPress(e);
							}
						});

				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}

				// Shows a progress dialog and runs dLedger on a worker thread. Afterwards it
				// resets the row background, starts SabhasadSecondPageReport with the row's head
				// code, account, type text, head name and date, and closes the dialog.
				class ansTask extends
						AsyncTask<String, String, String> {
					SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
							SabhasadFirstPageReport.this, R.drawable.round_progress);

					@Override
					protected String doInBackground(String... params) {
						dLedger(hcode, accno);
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						holder.tb
								.setBackgroundResource(R.drawable.sabhasadfirstpagrowbgstyle);
						Intent i = new Intent(
								SabhasadFirstPageReport.this,
								jaldazo.munimjiapppacs
								.SabhasadSecondPageReport.class);

						i.putExtra("hcode", headcode[position]);
						i.putExtra("accno", khatano[position]);
						i.putExtra("headname", dhiranprakar[position]);
						i.putExtra("hname", headname);
						i.putExtra("date", caldate);
						startActivity(i);
						p.dismiss();
					}

					@Override
					protected void onPreExecute() {
						p.show();
					}
				}
			});
			// A long press anywhere on the row behaves the same as on the type text; a single tap
			// here only resets the background and does not open the rate dialog.
			holder.tb.setOnTouchListener(new OnTouchListener() {

				private GestureDetector gestureDetector = new GestureDetector(
						SabhasadFirstPageReport.this,
						new GestureDetector.SimpleOnGestureListener() {
							public boolean onDoubleTap(MotionEvent e) {

								holder.tb
										.setBackgroundResource(MainActivity.SelectedBackground[0]);

								return super.onDoubleTap(e);
							};

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {

								holder.tb
										.setBackgroundResource(R.drawable.sabhasadfirstpagrowbgstyle);
								return super.onSingleTapConfirmed(e);
							}

							public void onLongPress(MotionEvent e) {
								d.dismiss();
								holder.tb
										.setBackgroundResource(MainActivity.LongBackground[0]);
								final TransitionDrawable transition = (TransitionDrawable) holder.tb
										.getBackground();
								transition.startTransition(500);

								transition.reverseTransition(500);

								hcode = Double
										.parseDouble((headcode[position]));
								accno = Double.parseDouble(khatano[position]);
								new asntask().execute(new String[] {});

								super.onLongPress(e);
							}
						});

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					gestureDetector.onTouchEvent(event);
					return true;
				}

				// Same steps as ansTask, for a long press on the row itself.
				class asntask extends
						AsyncTask<String, String, String> {
					SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
							SabhasadFirstPageReport.this, R.drawable.round_progress);

					@Override
					protected String doInBackground(String... params) {
						dLedger(hcode, accno);
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						holder.tb
								.setBackgroundResource(R.drawable.sabhasadfirstpagrowbgstyle);
						Intent i = new Intent(
								SabhasadFirstPageReport.this,
								jaldazo.munimjiapppacs
								.SabhasadSecondPageReport.class);

						i.putExtra("hcode", headcode[position]);
						i.putExtra("accno", khatano[position]);
						i.putExtra("headname", dhiranprakar[position]);
						i.putExtra("hname", headname);
						i.putExtra("date", caldate);
						startActivity(i);
						p.dismiss();
					}

					@Override
					protected void onPreExecute() {
						p.show();
					}
				}
			});
			
			return convertView;
		}

		/**
		 * Rebuilds one account's ledger inside tmp2. Every row it writes carries 99.99 in A007, so
		 * the delete at the start clears the previous ledger and the final pass finds these rows
		 * again. It walks the account's tmp2 summary rows in A009 order, inserting transaction
		 * rows from t003 and interest rows per date. Under system 0 it adds t005 interest entries,
		 * then writes a running balance into A014.
		 */
		private void dLedger(Double hcd, Double acn) {
			Double Iob = 0.00, serialno = 0.00, serialno1 = 0.00, balance = 0.00;
			Double DhirLena = 0.00;
			Double tmpvyaj1 = 0.00;
			// cldate starts at a fixed late date, so the first summary row's date difference is
			// nonzero. After that it holds the previous row's A009, so dcount is 0 for a second
			// summary row on the same date.
			String cldate = "2090/01/01";
			String datelist = "";

			MainActivity.db
					.execSQL("Delete from tmp2 where A007=99.99");// for
																	// removing
																	// data
			Cursor collecode = MainActivity.db
					.rawQuery(
							"select * from tmp2 where  A001=" + hcd + " "
									+ "and " + "A002=" + acn + " "
									+ "order by A009", null);
			if (collecode.getCount() > 0) {

				try {

					collecode.moveToFirst();

					Log.d("RCount", " " + collecode.getCount());
					// Iob, the opening figure from the first row's A019, seeds the system 0
					// running balance. SabhasadReport.totalvyaj takes A008 and becomes the last
					// row's balance at the end.
					Iob = collecode.getDouble(collecode.getColumnIndex("A019"));// iob
					SabhasadReport.totalvyaj = collecode
							.getDouble(collecode.getColumnIndex("A008"));

					// SC
					if (MainActivity.VCalSystem == 1) {
						// System 1: every t003 transaction up to the first summary date becomes a
						// ledger row in A022 order, with tmpvyaj1 as the running sum of A008 minus
						// A007 (entries of 5000 and then -2000 give 5000 and 3000). datelist
						// collects their A006 dates, so later interest on those dates updates the
						// existing row instead of adding one.
						Cursor cctc = MainActivity.db
								.rawQuery(
										"select *,CASE WHEN A009='C' THEN 'કેશ' ELSE 'ટ્રાન્સફર' END AS ct from t003 where  A001='"
												+ hcd
												+ "' and A003='"
												+ acn
												+ "' and A006<='"
												+ collecode.getString(collecode
														.getColumnIndex("A009"))
												+ "' order by A022", null);
						cctc.moveToFirst();
						if (cctc.getCount() > 0) {
							for (int j = 0; j < cctc.getCount(); j++) {
								datelist = datelist
										+ " "
										+ cctc.getString(cctc
												.getColumnIndex("A006"));
								tmpvyaj1 = tmpvyaj1
										+ cctc.getDouble(cctc
												.getColumnIndex("A008"))
										- cctc.getDouble(cctc
												.getColumnIndex("A007"));
								// serialno1 adds A025, A027 and the three rebate columns of this
								// transaction and is written into the row; serialno numbers the
								// rows from 0.
								serialno1 = cctc.getDouble(cctc
										.getColumnIndex("A025"))
										+ cctc.getDouble(cctc
												.getColumnIndex("A027"))
										+ cctc.getDouble(cctc.getColumnIndex("A033")) // rebate SC
										+ cctc.getDouble(cctc.getColumnIndex("A034")) // SS
										+ cctc.getDouble(cctc.getColumnIndex("A035")); // other
								Double totvyaj = cctc.getDouble(cctc
										.getColumnIndex("A026"))
										+ cctc.getDouble(cctc
												.getColumnIndex("A028"));

								MainActivity.db
										.execSQL("insert into tmp2 values(0,0,'"
												+ cctc.getString(cctc
														.getColumnIndex("ct"))
												+ " "
												+ cctc.getString(cctc
														.getColumnIndex("A017"))
												+ "',"
												+ cctc.getDouble(cctc
														.getColumnIndex("A008"))
												+ ","
												+ cctc.getDouble(cctc
														.getColumnIndex("A007"))
												+ ","
												+ SabhasadReport.Round(
														tmpvyaj1, 2)
												+ ",99.99,"
												+ SabhasadReport.Round(totvyaj,
														2)
												+ ",'"
												+ cctc.getString(cctc
														.getColumnIndex("A006"))
												+ "',0,"
												+ cctc.getString(cctc
														.getColumnIndex("A029"))
												+ ","
												+ cctc.getString(cctc
														.getColumnIndex("A030"))
												+ ","
												+ cctc.getString(cctc
														.getColumnIndex("A014"))
												+ ","
												+ SabhasadReport.Round(
														serialno1, 2) + ","
												+ cctc.getString(cctc
														.getColumnIndex("A031"))
												+ ","
												+ cctc.getString(cctc
														.getColumnIndex("A032"))
												+ "," + serialno + ",'"
												+ cctc.getString(collecode
														.getColumnIndex("A014"))
												+ "'," + Iob + "," + serialno1
												+ "," + serialno1 + ",0)");
								serialno = serialno + 1;
								cctc.moveToNext();
							}
						}
						cctc.close();
					} else {
						// Other systems start from the balance before the first summary date: the
						// sum of A008 minus the sum of A007 over earlier t003 rows, also kept in
						// serialno1.
						Cursor cctc = MainActivity.db
								.rawQuery(
										"select sum(A008)-sum(A007) from t003 where A001='"
												+ hcd + "' and A003='" + acn
												+ "' and A006<'"
												+ collecode.getString(collecode
														.getColumnIndex("A009"))
														+ "' ", null);
						cctc.moveToFirst();

						tmpvyaj1 = cctc.getDouble(0);// iob
						serialno1 = tmpvyaj1;
					}
					// One step per summary row: that date's t003 transactions are fetched, and
					// dcount compares the date with the previous summary row's date.
					for (int i = 0; i < collecode.getCount(); i++) {

						Cursor cctc = MainActivity.db
								.rawQuery(
										"select *,CASE WHEN A009='C' THEN 'કેશ' ELSE 'ટ્રાન્સફર' END AS ct from t003 where  A001='"
												+ hcd
												+ "' and A003='"
												+ acn
												+ "' and A006='"
												+ collecode.getString(collecode
														.getColumnIndex("A009"))
												+ "' order by A022", null);

						long dcount = SabhasadReport.datevalue(cldate)
								- SabhasadReport.datevalue(collecode
										.getString(collecode
												.getColumnIndex("A009")));
						// System 0 with transactions on a new date: each transaction is inserted
						// with the updated running balance, and only the first one carries the
						// date's interest g.
						if (cctc.getCount() > 0 && dcount != 0
								&& MainActivity.VCalSystem == 0) {
							// Calculation systm 0: the first entry of the
							// date carries the interest
							cctc.moveToFirst();
							// totvyaj is both the first-row flag and the interest written for
							// later rows: it is 1.00 before the first insert and 0.00 after it, so
							// later rows on the same date get 0.
							Double totvyaj = 1.00;
							serialno = 0.00;
							for (int j = 0; j < cctc.getCount(); j++) {
								tmpvyaj1 = tmpvyaj1
										+ cctc.getDouble(cctc
												.getColumnIndex("A008"))
										- cctc.getDouble(cctc
												.getColumnIndex("A007"));
								if (totvyaj == 1.00) {
									// g adds two terms, each passed through MathRound with 0
									// places: A012 times A013 over 36500, and A016 times A017 over
									// 36500. The sum then goes through Round with 2 places.
									double b = SabhasadReport.MathRound(
											collecode.getDouble(collecode
													.getColumnIndex("A012"))
													* collecode.getDouble(collecode
															.getColumnIndex("A013"))
													/ 36500.0, 0);
									double c = collecode.getDouble(collecode
											.getColumnIndex("A016"));
									Double g = SabhasadReport.Round(b
											+ SabhasadReport.MathRound(c
													* collecode.getDouble(collecode
															.getColumnIndex("A017"))
													/ 36500.0, 0), 2);

									MainActivity.db
											.execSQL("insert into tmp2 values(0,0,'"
													+ cctc.getString(cctc
															.getColumnIndex("ct"))
													+ " "
													+ cctc.getString(cctc
															.getColumnIndex("A017"))
													+ "',"
													+ cctc.getDouble(cctc
															.getColumnIndex("A008"))
													+ ","
													+ cctc.getDouble(cctc
															.getColumnIndex("A007"))
													+ ","
													+ tmpvyaj1
													+ ",99.99,"
													+ g
													+ ",'"
													+ cctc.getString(cctc
															.getColumnIndex("A006"))
													+ "',0,"
													+ collecode.getString(collecode
															.getColumnIndex("A011"))
													+ ","
													+ collecode.getString(collecode
															.getColumnIndex("A012"))
													+ ","
													+ collecode.getString(collecode
															.getColumnIndex("A013"))
													+ ","
													+ collecode.getString(collecode
															.getColumnIndex("A014"))
													+ ","
													+ collecode.getString(collecode
															.getColumnIndex("A015"))
													+ ","
													+ collecode.getString(collecode
															.getColumnIndex("A016"))
													+ ","
													+ serialno
													+ ",'"
													+ collecode.getString(collecode
															.getColumnIndex("A013"))
													+ "',"
													+ Iob
													+ ","
													+ serialno1
													+ ",0,0)");
									totvyaj = 0.00;
								} else {

									MainActivity.db
											.execSQL("insert into tmp2 values(0,0,'"
													+ cctc.getString(cctc
															.getColumnIndex("ct"))
													+ " "
													+ cctc.getString(cctc
															.getColumnIndex("A017"))
													+ "',"
													+ cctc.getDouble(cctc
															.getColumnIndex("A008"))
													+ ","
													+ cctc.getDouble(cctc
															.getColumnIndex("A007"))
													+ ","
													+ tmpvyaj1
													+ ",99.99,"
													+ totvyaj
													+ ",'"
													+ cctc.getString(cctc
															.getColumnIndex("A006"))
													+ "',0,0,0,0,0,0,0,"
													+ serialno
													+ ",'"
													+ collecode.getString(collecode
															.getColumnIndex("A013"))
													+ "',"
													+ Iob
													+ ","
													+ serialno1
													+ ",0,0)");
								}
								serialno = serialno + 1;
								cctc.moveToNext();
							}
							cctc.close();
						} else {

							// Otherwise an interest row is written when A010, A014, A012 or A016
							// is nonzero. This covers dates without transactions, a repeated date,
							// and every date under system 1.
							DhirLena = collecode.getDouble(collecode
									.getColumnIndex("A010"));
							if (DhirLena != 0
									|| (collecode.getDouble(collecode
											.getColumnIndex("A014")) != 0
											|| collecode.getDouble(collecode
													.getColumnIndex("A012")) != 0 || collecode
													.getDouble(collecode
															.getColumnIndex("A016")) != 0)) {

								Double TotalRate = 00.00;
								// Calculation systm 0
								if (MainActivity.VCalSystem == 0) {
									// System 0 passes each term through MathRound with 0 places,
									// while system 1 uses Round with 2 places; for example, A012
									// 10000 with A013 30 gives 300000 / 36500 = 8.219... before
									// rounding.
									TotalRate = SabhasadReport.MathRound(
											collecode.getDouble(collecode
													.getColumnIndex("A012"))
													* collecode.getDouble(collecode
															.getColumnIndex("A013"))
													/ 36500.0, 0)
											+ SabhasadReport.MathRound(
													collecode.getDouble(collecode
															.getColumnIndex("A016"))
															* collecode.getDouble(collecode
																	.getColumnIndex("A017"))
															/ 36500.0, 0);
								}
								// SC
								if (MainActivity.VCalSystem == 1) {
									TotalRate = SabhasadReport.Round(
											collecode.getDouble(collecode
													.getColumnIndex("A012"))
													* collecode.getDouble(collecode
															.getColumnIndex("A013"))
													/ 36500.0, 2)
											+ SabhasadReport.Round(
													collecode.getDouble(collecode
															.getColumnIndex("A016"))
															* collecode.getDouble(collecode
																	.getColumnIndex("A017"))
															/ 36500.0, 2);
								}

								Double tvyaj = SabhasadReport.Round(TotalRate, 2);

								// SC: add to the entry already made for this date
								if (MainActivity.VCalSystem == 1
										&& datelist.contains(collecode
												.getString(collecode
														.getColumnIndex("A009")))) {

									// Under system 1, a date already in datelist got a transaction
									// row earlier. Instead of a new insert, the interest and A011,
									// A012, A013, A015 and A016 are added to the row whose A017
									// equals serialno - 1. datelist.contains is a substring match
									// on the space-joined dates.
									MainActivity.db
											.execSQL("update tmp2 set A008 =A008+"
													+ tvyaj
													+ ", A011=A011+"
													+ collecode
															.getDouble(collecode
																	.getColumnIndex("A011"))
													+ ", A012=A012+"
													+ collecode.getString(collecode
															.getColumnIndex("A012"))
													+ ", A013=A013+"
													+ collecode.getString(collecode
															.getColumnIndex("A013"))
													+ ", A015=A015+"
													+ collecode.getString(collecode
															.getColumnIndex("A015"))
													+ ", A016=A016+"
													+ collecode.getString(collecode
															.getColumnIndex("A016"))
													+ " where A007=99.99 and A009='"
													+ collecode
															.getString(collecode
																	.getColumnIndex("A009"))
													+ "' and A017="
													+ (serialno - 1.0));
								} else {
									// A new interest row has a blank description, zero amounts and
									// the current running balance tmpvyaj1.
									MainActivity.db
											.execSQL("insert into tmp2 values(0,0,' ',0,0,"
													+ tmpvyaj1
													+ ",99.99,"
													+ tvyaj
													+ ",'"
													+ collecode.getString(collecode
															.getColumnIndex("A009"))
													+ "',0,"
													+ collecode
															.getDouble(collecode
																	.getColumnIndex("A011"))
													+ ","
													+ collecode
															.getString(collecode
																	.getColumnIndex("A012"))
													+ ","
													+ collecode
															.getString(collecode
																	.getColumnIndex("A013"))
													+ ","
													+ collecode
															.getString(collecode
																	.getColumnIndex("A014"))
													+ ","
													+ collecode
															.getString(collecode
																	.getColumnIndex("A015"))
													+ ","
													+ collecode
															.getString(collecode
																	.getColumnIndex("A016"))
													+ ","
													+ serialno
													+ ",'"
													+ collecode
															.getString(collecode
																	.getColumnIndex("A013"))
													+ "',"
													+ Iob
													+ ","
													+ serialno1
													+ ",0,0)");
								}
								serialno = serialno + 1;
							}
						}
						// The processed date becomes cldate: the comparison point for the next
						// summary row and, after the loop, the cutoff for t005 entries.
						cldate = collecode.getString(collecode
								.getColumnIndex("A009"));
						collecode.moveToNext();
					}

					collecode.close();

					collecode = null;

				} catch (Exception e) {
					// Any failure ends the summary loop; rows inserted so far stay in tmp2 and
					// still get balances below.
					Log.d("KhatavahiError", e.getMessage().toString());
				}

			}

			// interest entries from t005
			if (MainActivity.VCalSystem == 0) {

				// Under system 0, t005 rows dated up to the last processed date are added as
				// interest rows. serialonly counts up from 10000 in the position where the other
				// inserts write serialno, keeping these values apart from serials that start at 0;
				// the final value here is 1 where the other inserts write 0.
				Cursor hhh = MainActivity.db
						.rawQuery(
								"select *,CASE WHEN A009='C' THEN 'કેશ' ELSE 'ટ્રાન્સફર' END AS ct from t005 where A001="
										+ hcd
										+ " and A002="
										+ acn
										+ " and A004<='"
										+ cldate
										+ "' order by A004,A008",
								null);
				if (hhh.getCount() > 0) {
					Double serialonly = 10000.00;
					hhh.moveToFirst();
					for (int i = 0; i < hhh.getCount(); i++) {
						String r = "વ્યાજ "
								+ hhh.getString(hhh
										.getColumnIndex("A009"));
						// A nonzero A008 adds its whole-number value to the description after the
						// label.
						if (hhh.getDouble(hhh.getColumnIndex("A008")) != 0) {
							r = r
									+ "પ.નં.-"
									+ hhh.getInt(hhh.getColumnIndex("A008"));
						}
						MainActivity.db.execSQL("insert into tmp2 values(0,0,'"
								+ r
								+ "',0,0,0,99.99,"
								+ hhh.getString(hhh.getColumnIndex("A006"))
								+ ","
								+ "'"
								+ hhh.getString(hhh.getColumnIndex("A004"))
								+ "',0,0,0,0,0,0,0," + serialonly + ",'"
								+ hhh.getString(hhh.getColumnIndex("ct"))
								+ "'," + Iob + ",0,"
								+ hhh.getString(hhh.getColumnIndex("A005"))
								+ ",1)");
						hhh.moveToNext();

						serialonly = serialonly + 1;
					}

				}
				hhh.close();
				hhh = null;
			}
			// update the running balance of every ledger row
			Cursor hh = MainActivity.db
					.rawQuery(
							"select * from tmp2 where A007=99.99 order by A009,A022,A017",
							null);
			if (hh.getCount() > 0) {
				hh.moveToFirst();
				for (int k = 0; k < hh.getCount(); k++) {
					// System 1 sums A008 minus A021 from zero, and other systems start from Iob.
					// Either way the last row is set to SabhasadReport.totalvyaj, so the ledger
					// ends on the summary figure: a running 498.6 with totalvyaj 500 gives a final
					// balance of 500. Each update keys on A009, A017 and A022.
					if (MainActivity.VCalSystem == 1) {
						balance = balance + hh.getDouble(hh.getColumnIndex("A008"))
								- hh.getDouble(hh.getColumnIndex("A021"));
						if (k + 1 == hh.getCount()) {
							balance = SabhasadReport.totalvyaj;
						}

						MainActivity.db
								.execSQL("update tmp2 set A014="
										+ balance
										+ " where A007=99.99 and A009='"
										+ hh.getString(hh
												.getColumnIndex("A009"))
										+ "' and A017="
										+ hh.getDouble(hh
												.getColumnIndex("A017"))
										+ " and A022="
										+ hh.getDouble(hh
												.getColumnIndex("A022")));

					} else {

						Double ival = hh.getDouble(hh.getColumnIndex("A008"));
						Iob = Iob + hh.getDouble(hh.getColumnIndex("A008"))
								- hh.getDouble(hh.getColumnIndex("A021"));
						if (k + 1 == hh.getCount()) {
							Iob = SabhasadReport.totalvyaj;
						}

						MainActivity.db
								.execSQL("update tmp2 set A014="
										+ Iob
										+ " where A007=99.99 and A009='"
										+ hh.getString(hh
												.getColumnIndex("A009"))
										+ "' and A017="
										+ hh.getDouble(hh
												.getColumnIndex("A017"))
										+ " and A022="
										+ hh.getDouble(hh
												.getColumnIndex("A022")));
					}
					hh.moveToNext();
				}

			}
			hh.close();
			hh = null;
		}

		
		/**
		 * Fills the rate dialog for row k. For every tmp2 row with this head code it adds
		 * Math.round(A012 × r / 36500) for r of 1, 3, 4 and 7, then shows kulvyajbaki[k] minus
		 * each sum. One row with A012 50000 gives 1, 4, 5 and 10; with kulvyajbaki 120, the
		 * remainders are 119, 116, 115 and 110. The "###" format prints whole numbers.
		 */
		private void VyajDarCalculation(int k, TextView vyjkar1, TextView vyjkar3,
										TextView vyjkar4, TextView vyjkar7,
										TextView vasularbakivyairate, TextView lvyaj1,
										TextView lvyaj3, TextView lvyaj4, TextView lvyaj7) {
			{
				double chk = 0.00;
				double chk3 = 0.00;
				double chk4 = 0.00;
				double chk7 = 0.00;
				DecimalFormat dff = new DecimalFormat("###");

				Cursor c1 = MainActivity.db.rawQuery(
						"select A012 from tmp2 where A001='" + headcode[k] + "'",
						null);
				if (c1.getCount() > 0) {
					c1.moveToFirst();
					for (int i = 0; i < c1.getCount(); i++) {
						chk = chk
								+ Math.round(c1.getDouble(c1.getColumnIndex("A012")) * 1.0
								/ 36500.0);
						chk3 = chk3
								+ Math.round(c1.getDouble(c1.getColumnIndex("A012")) * 3.0
								/ 36500.0);
						chk4 = chk4
								+ Math.round(c1.getDouble(c1.getColumnIndex("A012")) * 4.0
								/ 36500.0);
						chk7 = chk7
								+ Math.round(c1.getDouble(c1.getColumnIndex("A012")) * 7.0
								/ 36500.0);
						c1.moveToNext();
					}
					c1.close();
				}
				vasularbakivyairate.setText(dff.format(kulvyajbaki[k]));
				vyjkar1.setText(dff.format(chk));
				vyjkar3.setText(dff.format(chk3));
				vyjkar4.setText(dff.format(chk4));
				vyjkar7.setText(dff.format(chk7));

				lvyaj1.setText(dff.format(kulvyajbaki[k] - chk));
				lvyaj3.setText(dff.format(kulvyajbaki[k] - chk3));
				lvyaj4.setText(dff.format(kulvyajbaki[k] - chk4));
				lvyaj7.setText(dff.format(kulvyajbaki[k] - chk7));

			}
		}

		/**
		 * Holds one row's views; getView makes one per call, and the row's listeners capture it.
		 */
		public class ViewHolder {

			public TableRow tb;
			public TextView accountno, dhiranleft, dhirantype, vyanlena,
					chaluyearmudaldimand, muvileft, muvidat, totalvyajbaki;
			public CheckBox chk_khata_select;
		}
	}
}
