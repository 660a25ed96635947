/*
 * Shows a loan-balance report as an expandable list. Each group is a head that appears in
 * NEWDHIRAN and joins to t007 and t008, and clicking a group loads that head's accounts, names and
 * balances into shared parallel arrays that the adapter draws. The header starts with the overall
 * account count and total from the launching intent, and switches to the open group's totals
 * through the static close flag and the asnc task. A long press on an account gathers that
 * member's details in the background, runs SabhasadReport.VyajCal for each of the member's
 * accounts and opens SabhasadFirstPageReport. The image button exports all NEWDHIRAN rows to an
 * .xls sheet with per-head subtotals, and pressing back drops NEWDHIRAN.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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

public class DhiranBakiTableReport extends Activity implements ExpandableListView.OnGroupClickListener,
		View.OnClickListener {
	/**
	 * Grouping key of the head currently being written by createexcel, which resets it to "AAA"
	 * before each export; fetchsabhasaddata also overwrites it with a member name.
	 */
	String name = "AAA";
	int acc_length = 0;
	/**
	 * totalaccountserve and totalcreditserve keep the intent's overall count and total for the
	 * grand-total row of the export.
	 */
	int totalaccountserve = 0;
	int check = 0;
	/**
	 * headcod holds one head code per group, in the same order as h_name; HCode holds the head
	 * code of each child row from the last fetchdata call.
	 */
	String[] headcod, HCode;
	String dates, Ddate;
	/**
	 * Next free sheet row in createexcel; rows 0 to 3 hold the title block and column headings, so
	 * the body starts at row 4.
	 */
	int counter = 4;
	/**
	 * Same starting values as the serve pair; the header falls back to these when no group is
	 * open.
	 */
	int storeacc_length = 0;
	/**
	 * Accounts counted under the current head during export; reset to zero together with Credit at
	 * each head change.
	 */
	int account = 0;
	int CheckLastExpand = 0;
	Double sharebalance, Credit, totcredit, storetotcredit, totalcreditserve;
	ExpandableListView elv;
	TextView txt1, txt2, txt3, txt4, txt5;
	String[] h_name;

	{
		// Boxed Double fields start as null and the sums below unbox them, so each is seeded with
		// 0.0 to avoid a NullPointerException on the first addition.
		sharebalance = 0.0;
		Credit = 0.0;
		totcredit = 0.0;
		storetotcredit = 0.0;
		totalcreditserve = 0.0;
	}

	SQLiteDatabase db;

	/**
	 * Parallel arrays indexed by child position, refilled by fetchdata for the clicked head only.
	 */
	String[] acc_no;
	String[] sabhasadname;
	String[] credit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dhiranbakitablereport);
		MainActivity.setTypeFaceView(DhiranBakiTableReport.this);
		try {

			// After recreation, the database path, head code, society name and language are read
			// back from the bundle before the database is opened.
			if (savedInstanceState == null) {

				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							DhiranBakiTableReport.this, MainActivity.CheckLan);

				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);

				}

			} else {
				MainActivity.DATABASE_FILE_PATH = savedInstanceState
						.getString("DatabaseName");
				headcode = savedInstanceState.getString("headcode");
				MainActivity.MandliName = savedInstanceState
						.getString("Mandliname");
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(
						String.valueOf(MainActivity.CheckLan),
						DhiranBakiTableReport.this);
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
							DhiranBakiTableReport.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(
							MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);

					// The open group's arrays come back only on this branch here;
					// onRestoreInstanceState sets them again later, together with HCode.
					acc_no = savedInstanceState.getStringArray("acc_no");
					sabhasadname = savedInstanceState.getStringArray("sabhasad");
					credit = savedInstanceState.getStringArray("credit");
				}
			}

			elv = (ExpandableListView) findViewById(R.id.expandableListView1);
			elv.setOnGroupClickListener(this);
			TextView txt = (TextView) findViewById(R.id.KhataNO);

			TextView name = (TextView) findViewById(R.id.SabhasadName);
			TextView credit = (TextView) findViewById(R.id.BakirakamText);
			txt1 = (TextView) findViewById(R.id.DhiranBakiTarikh);
			txt2 = (TextView) findViewById(R.id.tarikhtotarikh);
			txt3 = (TextView) findViewById(R.id.textView3);
			txt4 = (TextView) findViewById(R.id.textView4);
			txt5 = (TextView) findViewById(R.id.textView5);
			img = (ImageButton) findViewById(R.id.imageButton1);
			// Stays disabled until fetchH_name finds at least one head while not in demo mode.
			img.setEnabled(false);
			img.setOnClickListener(this);
			if (MainActivity.CheckLan == 0) {
				txt.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				name.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				credit.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt5.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			} else {
				txt.setTextSize(16);
				name.setTextSize(16);
				credit.setTextSize(16);
				txt.setTypeface(null, Typeface.BOLD);
				name.setTypeface(null, Typeface.BOLD);
				credit.setTypeface(null, Typeface.BOLD);
				txt1.setTypeface(null, Typeface.BOLD);
				txt5.setTextSize(16);
				txt5.setTypeface(null, Typeface.BOLD);
			}
			// Both values default to 0 when absent and are copied into two pairs of fields,
			// because the header fallback and the export grand total each need them after the
			// header has switched to a group's totals.
			Double gettotcredit = getIntent().getDoubleExtra("totcredit", 0.0);
			int getacc = getIntent().getIntExtra("countacc", 0);
			totalaccountserve = getacc;
			totalcreditserve = gettotcredit;
			storeacc_length = getacc;
			storetotcredit = gettotcredit;
			txt4.setText(dm.format(gettotcredit));
			txt3.setText(getacc + "");
			// Ddate keeps the date as received for the header, the export title and the member
			// report; dates is rewritten below for SabhasadReport.VyajCal.
			dates = getIntent().getStringExtra("dates");
			Ddate = dates;
			txt2.setText(dates);
			// dd/MM/yyyy -> yyyy/MM/dd
			String dd = dates.substring(0, 2);
			String mm = dates.substring(3, 5);
			String yy = dates.substring(6, 10);
			// Built from fixed positions that assume a ten-character date with separators at
			// indexes 2 and 5: day from 0 to 1, month from 3 to 4, year from 6 to 9. A shorter
			// string throws here and the outer catch opens ExceptionPage.
			dates = yy + "/" + mm + "/" + dd;
			// Locks the screen to the orientation family it opened in, while still letting the
			// sensor flip within that family.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			} else {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

			}
			// fetchH_name must run before the adapter is set, since the group count and titles
			// read h_name.
			try {
				fetchH_name();
				adepter p = new adepter();
				elv.setAdapter(p);

			} catch (Exception ee) {

			}

			// Keeps at most one group open. Collapsing the previous group runs the adapter's
			// onGroupCollapsed, which clears close, so close is set back to 1 afterwards and the
			// header keeps the new group's totals.
			elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					if (lastExpandedGroupPosition != -1
							&& groupPosition != lastExpandedGroupPosition) {
						elv.collapseGroup(lastExpandedGroupPosition);
						close = 1;

					}
					lastExpandedGroupPosition = groupPosition;

				}
			});

		} catch (Exception e) {
			// Any failure while building the screen, including a malformed date, opens
			// ExceptionPage with FLAG_ACTIVITY_CLEAR_TOP.
			Intent execption = new Intent(DhiranBakiTableReport.this,
					ExceptionPage.class);
			execption.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(execption);

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match those read in onCreate and onRestoreInstanceState; the arrays hold only the
		// rows of the last clicked head.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("headcode", headcode);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putStringArray("acc_no", (acc_no));
		outState.putStringArray("sabhasad", (sabhasadname));
		outState.putStringArray("credit", (credit));
		outState.putStringArray("HCode", (HCode));
		outState.putInt("checklan", MainActivity.CheckLan);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState
				.getString("DatabaseName");
		headcode = savedInstanceState.getString("headcode");
		acc_no = savedInstanceState.getStringArray("acc_no");
		sabhasadname = savedInstanceState.getStringArray("sabhasad");
		credit = savedInstanceState.getStringArray("credit");
		HCode = savedInstanceState.getStringArray("HCode");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");

	}

	@Override
	public void onBackPressed() {
		// NEWDHIRAN is the only source for groups, rows and export, so after back it no longer
		// exists and must be created again before this screen can show data.
		MainActivity.db.execSQL("DROP TABLE if exists NEWDHIRAN");
		super.onBackPressed();
	}

	/**
	 * Reads each NEWDHIRAN row of one head by fixed column index (1 balance, 2 account, 3 name, 6
	 * head code) and sums the balances. For example, balances "120.50" and "79.50" give acc_length
	 * 2 and totcredit 200.0, shown as 200.00. Each balance must parse as a number or
	 * Double.parseDouble throws. Setting close to 1 tells asnc to show these group totals.
	 */
	private void fetchdata(String hcode) {
		totcredit = 0.0;
		acc_length = 0;
		Cursor dmcRs = MainActivity.db.query("NEWDHIRAN", null,
				"HeadCode=?", new String[] { hcode }, null, null, null);
		int a = dmcRs.getCount();

		acc_no = new String[a];
		acc_length = acc_no.length;
		sabhasadname = new String[a];
		credit = new String[a];
		HCode = new String[a];
		dmcRs.moveToFirst();
		for (int i = 0; i < a; ++i) {
			credit[i] = (dmcRs.getString(1));
			acc_no[i] = (dmcRs.getString(2));
			sabhasadname[i] = (dmcRs.getString(3));
			HCode[i] = (dmcRs.getString(6));
			double cr = Double.parseDouble(credit[i]);
			totcredit = totcredit + cr;
			dmcRs.moveToNext();
		}
		close = 1;
		dmcRs.close();
	}

	/**
	 * Static, so every instance shares it: 1 means the header shows the open group's totals, 0 the
	 * overall ones.
	 */
	public static int close = 0;
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int lastExpandedGroupPosition = -1;
	/**
	 * Two decimals with no grouping, so 1234.5 becomes 1234.50.
	 */
	DecimalFormat dm = new DecimalFormat("0.00");

	/**
	 * Builds one group per distinct head found through the join, ordered by H004 and then head
	 * code. h_name and headcod share the index, so a group position maps to both its title and its
	 * code. The export button is enabled only when at least one head exists and MainActivity.demo
	 * is false.
	 */
	private void fetchH_name() {
		try {
			Cursor d = MainActivity.db
					.rawQuery(
							"SELECT DISTINCT H001, H002, H004 FROM (newdhiran INNER JOIN  t007 ON newdhiran.HEADCODE = t007.H001) INNER JOIN  t008 ON t007.H004 = t008.G006 ORDER BY H004,H001",
							null);
			int a = d.getCount();
			CheckLastExpand = a;
			if (a > 0) {
				if (!MainActivity.demo) {
					img.setEnabled(true);
				}
			} else {
				img.setEnabled(false);
			}
			h_name = new String[a];
			headcod = new String[a];
			d.moveToFirst();
			for (int j = 0; j < a; ++j) {
				h_name[j] = d.getString(d.getColumnIndex("H002"));
				headcod[j] = d.getString(d.getColumnIndex("H001"));

				d.moveToNext();
			}
			d.close();
		} catch (Exception ee) {
			Intent d = new Intent(getApplicationContext(), ExceptionPage.class);
			startActivity(d);
		}

	}

	/**
	 * Every group reads the same child arrays, so the child count and rows are those of the last
	 * clicked head. This matches the open group because onGroupClick refills the arrays before the
	 * list expands it, and the expand listener keeps only one group open.
	 */
	class adepter extends BaseExpandableListAdapter {

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.child, parent,
					false);
			TextView t1 = (TextView) row.findViewById(R.id.textView4);
			TextView t2 = (TextView) row.findViewById(R.id.textView5);
			TextView t3 = (TextView) row.findViewById(R.id.textView6);
			if (MainActivity.CheckLan == 0) {
				t2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			} else {
				t2.setTypeface(null, Typeface.BOLD);
			}
			final TableRow rowlayout = (TableRow) row
					.findViewById(R.id.TableRow1);
			t1.setText(acc_no[childPosition]);
			t2.setText(sabhasadname[childPosition]);
			t3.setText(dm
					.format(Double.parseDouble(credit[childPosition])));

			// A long press flashes the row through its transition drawable, reads the member
			// number A004 from t003 by head code and account number, and hands the rest to
			// asncollectdata.
			rowlayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					SabhaSadName = sabhasadname[childPosition];
					account_no = acc_no[childPosition].toString();
					rowlayout.setBackgroundResource(MainActivity.LongBackground[0]);
					TransitionDrawable transition = (TransitionDrawable) rowlayout
							.getBackground();
					transition.startTransition(500);
					transition.reverseTransition(500);
					Cursor dd = MainActivity.db
							.rawQuery(
									"select A004 from t003 where A001="
											+ HCode[childPosition]
											+ " and A003=?",
									new String[] { account_no });
					dd.moveToFirst();
					SabhasadNo = dd.getInt(dd.getColumnIndex("A004"));
					dd.close();
					new asncollectdata().execute();

					return false;
				}

				// Runs on the background thread of asncollectdata and fills the fields that
				// onPostExecute passes to the member report. For each t001 row of the member,
				// ordered by A002, it stores name, KCC and bank account, and adds the member's
				// summed t006 A008 to A011 for the share balance; with several rows the last one
				// wins.
				public void fetchsabhasaddata() {

					try {
						DecimalFormat dm = new DecimalFormat("0.00");
						Cursor d = MainActivity.db
								.rawQuery(
										("select * from t001 where "
												+ "A001='" + SabhasadNo + "'" + " order by A002"),
										null);
						try {
				
						int a = d.getCount();
						if (a > 0) {
						
							d.moveToFirst();

							for (int j = 0; j < a; ++j) {

								name = d.getString(d.getColumnIndex("A002"));
								kcc = d.getString(d.getColumnIndex("A007"));
								bankaccount = d.getString(d
										.getColumnIndex("A006"));

								// Opened once per t001 row and closed in the finally block, so it
								// is released even when a column read throws.
								Cursor r = MainActivity.db
										.rawQuery(
												"select sum(A008) from t006 where  A001=?",
												new String[] { String.valueOf(SabhasadNo) });
								try {

						
								r.moveToFirst();
								// the member's share balance, as the member report shows it:
								// A011 brought forward plus the member's t006 movements
								sharebalance = d.getDouble(d.getColumnIndex("A011"))
										+ r.getDouble(0);
								
								// Nonzero amounts become two-decimal text and zero becomes an
								// empty string, so an A016 of 2500 gives "2500.00". A015 goes into
								// fidi and A014 into divi the same way.
								if (d.getDouble(d
										.getColumnIndex("A016")) != 0) {
									savi = dm.format(d.getDouble(d
											.getColumnIndex("A016")));
								} else if (d.getDouble(d
										.getColumnIndex("A016")) == 0) {
									savi = "";
								}
								if (d.getDouble(d
										.getColumnIndex("A015")) != 0) {
									
									fidi = dm.format(d.getDouble(d
											.getColumnIndex("A015")));
								} else if (d.getDouble(d
										.getColumnIndex("A015")) == 0) {
									fidi = "";
								}

								if (d.getDouble(d
										.getColumnIndex("A014")) != 0) {
									
									divi  = dm.format(d.getDouble(d
											.getColumnIndex("A014")));
								}
								 if (d.getDouble(d
										.getColumnIndex("A014")) == 0) {
										divi = "";
								}
								// a zero share balance is sent blank
								if (sharebalance == 0) {
									sbal = "";}
								if (sharebalance != 0)
										{sbal = dm.format(sharebalance);}
								
								// A013 and A012 are compared as text, so only the exact string "0"
								// is blanked; a null value throws and reaches the outer catch,
								// which opens ExceptionPage.
								if(d.getString(d.getColumnIndex("A013")).equals("0"))
								{
									 Milkathector  = "";
								}
								else
								{
									 Milkathector  = d.getString(d.getColumnIndex("A013"));
								}
								if(d.getString(d.getColumnIndex("A012")).equals("0"))
								{
									 Milkatno  = "";
								}
								else
								{
									 Milkatno  = d.getString(d.getColumnIndex("A012"));
								}
								} finally {
									r.close();
								}
								d.moveToNext();
							}

						}
						} finally {
							d.close();
						}
					} catch (Exception ee) {
						Intent d = new Intent(getApplicationContext(),
								ExceptionPage.class);
						startActivity(d);
					}

				}

				// Shows a progress dialog while member data is gathered, then on the main thread
				// prepares the interest data and opens the member report.
				class asncollectdata extends
						AsyncTask<String, String, String> {
					SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
							DhiranBakiTableReport.this, R.drawable.round_progress);

					@Override
					protected String doInBackground(String... arg0) {
						fetchsabhasaddata();
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						MainActivity.db.execSQL("delete from tmp2");
					
						// Each distinct head and account pair of the member is passed to VyajCal
						// with dates in yyyy/MM/dd form, while the report itself receives the
						// unconverted Ddate.
						Cursor d = MainActivity.db.rawQuery(
								"select Distinct A001,A003 from t003 where A004="
										+ SabhasadNo
										+ " order by A016,A001,A003", null);
						int a = d.getCount();
						if (a > 0) {
							d.moveToFirst();
							for (int i = 0; i < a; ++i) {
								SabhasadReport.VyajCal(dates, d.getInt(0),
										d.getInt(1), MainActivity.distcode,"0", false);
								d.moveToNext();
							}
							d.close();						
							// Restores the normal row background after the long-press flash; this
							// runs only when the member has rows in t003, otherwise no report
							// opens and the background is left as it is.
							rowlayout.setBackgroundResource(R.drawable.dhiranreportlayerstyle);
							Intent report = new Intent(
									DhiranBakiTableReport.this,
									SabhasadFirstPageReport.class);
							report.putExtra("dates", Ddate);
							report.putExtra("headname", SabhaSadName);
							report.putExtra("kccno", kcc);
							report.putExtra("sbno", bankaccount);
							report.putExtra("sabhsadno", String.valueOf(SabhasadNo));
							report.putExtra("seving", savi);
							report.putExtra("milkatno", Milkatno);
							report.putExtra("hector", Milkathector);
							report.putExtra("sherbalance", sbal);
							report.putExtra("fd", fidi);
							startActivity(report);
						} else {
							d.close();
						}
						// Dismissed on both branches, whether or not the report was started.
						p.dismiss();
					}

					@Override
					protected void onPreExecute() {

						p.show();
					}

				}

			});

			return row;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			int check = DhiranBakiTableReport.this.check;
			return acc_no.length;
		}

		/**
		 * Views read the arrays directly, so getChild and getGroup return null and every id is 0,
		 * which matches hasStableIds returning false.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Shows the head name for this position; CheckLan 0 uses MainActivity.lohittf, any
			// other value the default bold typeface at 18sp.
			View lphoe = getLayoutInflater().inflate(R.layout.parent, parent,
					false);
			TextView tv = (TextView) lphoe.findViewById(R.id.textView1);
			if (MainActivity.CheckLan == 0) {
				tv.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			} else {
				tv.setTextSize(18);
				tv.setTypeface(null, Typeface.BOLD);
			}
			tv.setText(h_name[groupPosition]);
			return lphoe;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		/**
		 * Runs whenever a group closes, including the one collapsed by the expand listener; close
		 * returns to 0 so the header falls back to the overall totals.
		 */
		@Override
		public void onGroupCollapsed(int groupPosition) {
			close = 0;
			Log.d("Groupposition", "" + groupPosition);
			super.onGroupCollapsed(groupPosition);

		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public int getGroupCount() {

			return h_name.length;
		}

	}

	String bankaccount;
	String kcc;
	String Milkatno,Milkathector,sbal,savi,fidi,divi;
	String SabhaSadName, account_no;
	int SabhasadNo;
	String headcode;


	/**
	 * Loads the clicked head's rows before the list expands it, then asnc updates the header after
	 * this click is handled. close goes to 0 here and fetchdata sets it to 1; if the click instead
	 * collapses the open group, onGroupCollapsed clears it again, so asnc shows the overall
	 * totals. Returning false lets the list expand or collapse the group itself.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		close = 0;
		Log.d("arrrrgg2", "" + groupPosition);
		headcode = headcod[groupPosition];
		fetchdata(headcode);
		new asnc().execute();
		return false;
	}

	ImageButton img;

	/**
	 * Asks for confirmation; only Yes writes the sheet and offers an app to open it.
	 */
	@Override
	public void onClick(View arg0) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(
				DhiranBakiTableReport.this, R.style.Theme_AlertDialog);
		final AlertDialog.Builder b = new AlertDialog.Builder(ctw);
		b.setMessage("Do you Want to print...");
		b.setTitle("Munimji\u2122");
		b.setCancelable(true);
		b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				createexcel();
				dialog.cancel();
			}
		});

		b.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alert = b.create();
		alert.show();

	}

	/**
	 * Writes every NEWDHIRAN row, in cursor order, to MunimjiAppData/Loan Balance.xls on external
	 * storage, with a title block, a heading per head, subtotals and a grand total. The running
	 * fields are reset first because an earlier export or fetchsabhasaddata leaves them changed.
	 */
	private void createexcel() {
		counter = 4;
		name = "AAA";
		Credit = 0.0;
		account = 0;
		Cursor a = MainActivity.db
				.query("NEWDHIRAN", null, null, null, null, null, null);
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/MunimjiAppData");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		File file = new File(dir, "Loan Balance" + ".xls");
		WorkbookSettings wbSettings = new WorkbookSettings();

		wbSettings.setLocale(new Locale("en", "EN"));
		wbSettings.setPropertySets(true);

		WritableWorkbook workbook1;
		try {
			workbook1 = Workbook.createWorkbook(file, wbSettings);
			GroupReport.headformat();
			WritableSheet sheet1 = workbook1.createSheet(getResources()
					.getString(R.string.dhiranbakireport), 0);

			sheet1.setPageSetup(PageOrientation.PORTRAIT);
			sheet1.getSettings().setPaperSize(PaperSize.A4);
			sheet1.getSettings().setLeftMargin(0.5);
			sheet1.getSettings().setTopMargin(0.25);
			sheet1.getSettings().setBottomMargin(0.25);
			sheet1.getSettings().setRightMargin(0.5);

			try {
				sheet1.mergeCells(0, 0, 2, 0);
				sheet1.mergeCells(0, 1, 2, 1);
				sheet1.mergeCells(0, 2, 2, 2);
				sheet1.mergeCells(0, 3, 0, 3);
				sheet1.mergeCells(1, 3, 1, 3);
				sheet1.mergeCells(2, 3, 2, 3);

				sheet1.addCell(new Label(0, 0, String.valueOf(MainActivity.MandliName),
						GroupReport.blankhaptacellformat1));
				sheet1.addCell(new Label(0, 1, MainActivity.Adr,
						GroupReport.MandliPageName));
				sheet1.addCell(new Label(0, 2, getResources().getString(R.string.dhiranbakireport)
						+ ":    " + Ddate, GroupReport.PageNameAndDateFOrmat));
				// Column 3 has zero width; it only carries the bordered filler cell written beside
				// each detail row.
				sheet1.setColumnView(0, 13);
				sheet1.setColumnView(2, 13);
				sheet1.setColumnView(1, 60);
				sheet1.setColumnView(3, 0);
				sheet1.setRowView(0, 500);
				sheet1.setRowView(1, 300);
				sheet1.setRowView(2, 400);

				sheet1.addCell(new Label(0, 3, getResources().getString(R.string.khatano),
						GroupReport.cellFormat));
				sheet1.addCell(new Label(1, 3, getResources().getString(R.string.sabhasadnunam),
						GroupReport.cellFormat));
				sheet1.addCell(new Label(2, 3, getResources().getString(R.string.bakirakam),
						GroupReport.cellFormat));

				sheet1.setRowView(3, 400);
				SheetSettings ss = sheet1.getSettings();
				CellView cv = new CellView();
				cv.setAutosize(true);
				// Rows 0 to 3 repeat at the top of each printed page.
				ss.setPrintTitlesRow(0, 3);
				// rows are grouped by head name; a new head closes the previous group's total
				boolean headcodename = false;
				// Walks the cursor with a one-row lookback: when column 0 differs from name, a
				// heading is written and moveToPrevious brings the same row back next pass as a
				// detail row. With keys X, X, Y: heading X at row 4, details at 5 and 6, then Y
				// closes X with a subtotal of 2 accounts at row 7, heading Y at 8 and detail at 9.
				// After the loop come a thin blank row 10, Y's subtotal at 11 and the grand total
				// at 12.
				while (a.moveToNext()) {
					String vyajlist = a.getString(0);
					// The field name starts as "AAA", so the first row always takes the header
					// branch unless its column 0 holds exactly that value.
					if (name.equals(vyajlist)) {
						sheet1.addCell(new Label(0, counter, a.getString(a
								.getColumnIndex("acc_no")),GroupReport.cellFormatname));
						sheet1.addCell(new Label(1, counter, a.getString(a
								.getColumnIndex("name1")),GroupReport.cellFormatname));
						sheet1.addCell(new Label(2, counter,
						 dm.format(a.getDouble(a.getColumnIndex("Credit"))),
								GroupReport.cellFormat1));
						sheet1.addCell(new Label(3, counter," ",GroupReport.OnlyTopBorderCell));
						// Credit and account hold the running subtotal of the current head. They
						// are written and zeroed when the head changes, and written once more after
						// the loop for the last head.
						Credit = Credit + a.getDouble(a.getColumnIndex("Credit"));
						headcodename = true;
						account++;
						counter++;
					} else if (headcodename == false) {
						name = vyajlist;								
						sheet1.mergeCells(0, counter, 2, counter);
						sheet1.setRowView(counter, 400);
						sheet1.addCell(new Label(0, counter, String.valueOf(name),GroupReport.headnamecellformat));
						counter++;
						a.moveToPrevious();
					} else {
						sheet1.mergeCells(0, counter, 1, counter);
						sheet1.mergeCells(2, counter, 2, counter);
						sheet1.setRowView(counter, 400);
						sheet1.addCell(new Label(0, counter, getResources().getString(R.string.kulkhata)+ " : " + String.valueOf(account)+"  "+getResources().getString(R.string.kulbandhbaki)+":",
										GroupReport.headFormat));
						sheet1.addCell(new Label(2, counter, dm.format(Credit),	GroupReport.headFormat));
						Credit=0.0;
						account = 0;
						name = vyajlist;
						counter++;
						sheet1.mergeCells(0, counter, 2, counter);
						sheet1.setRowView(counter, 400);
						sheet1.addCell(new Label(0, counter,String.valueOf(name),GroupReport.headnamecellformat));
						counter++;
						a.moveToPrevious();

					}

				}
				// Closes the last head, whose subtotal is not written inside the loop; on an empty
				// table this writes 0 accounts and 0.00.
				sheet1.mergeCells(0, counter,2, counter);
				sheet1.setRowView(counter, 100);
				sheet1.addCell(new Label(0, counter, "",GroupReport.onlyblankbordercell));
				counter++;
				sheet1.mergeCells(0, counter, 1, counter);
				sheet1.mergeCells(2, counter, 2, counter);
				sheet1.setRowView(counter, 400);
				sheet1.addCell(new Label(0, counter, getResources().getString(R.string.kulkhata)+ " : " + String.valueOf(account)+"  "+getResources().getString(R.string.kulbandhbaki)+"  : ",GroupReport.headFormat));
				sheet1.addCell(new Label(2, counter, dm.format(Credit),GroupReport.headFormat12));
				counter++;
				sheet1.mergeCells(0, counter, 1, counter);
				sheet1.mergeCells(2, counter, 2, counter);
				sheet1.setRowView(counter, 400);
				// The grand total uses the count and total from the launching intent, not sums of
				// the rows written above.
				sheet1.addCell(new Label(0, counter, getResources().getString(R.string.kulkhata)+ " : " + String.valueOf(totalaccountserve)+"  "+getResources().getString(R.string.kulbandhbaki)+"  : ",GroupReport.mandlicellFormat));
				sheet1.addCell(new Label(2, counter, dm.format(totalcreditserve),GroupReport.mandlicelltotalFormat));
				
				try {
					GroupReport.createLabel(sheet1);
				} catch (WriteException e) {
					e.printStackTrace();
				}
				a.close();

			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}

			// Runs even when a cell write above failed, so a partly filled sheet can still be
			// written.
			workbook1.write();

			try {
				workbook1.close();
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// For "Loan Balance.xls" the text after the first dot is "xls", whose MIME type
				// MimeTypeMap supplies for the view intent.
				String ext = file.getName().substring(
						file.getName().indexOf(".") + 1);
				String type = mime.getMimeTypeFromExtension(ext);
				SabhasadReport.DisableExcaption();
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, type);
				startActivity(Intent.createChooser(intent,
						"Choose An Appilication"));
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException, such as the file not being creatable, opens ExceptionPage.
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		} finally {
			a.close();
		}

	}

	/**
	 * Does no background work; it shows the progress dialog and moves the header update to
	 * onPostExecute, which runs after the group click has been handled and so sees the final value
	 * of close.
	 */
	class asnc extends AsyncTask<String, String, String> {
		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
				DhiranBakiTableReport.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... arg0) {

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			// close 1 shows the count and total from the last fetchdata; close 0 restores the
			// overall values from the intent.
			if (close == 1) {

				txt3.setText("" + acc_length);
				txt4.setText(dm.format(totcredit));

			}
			if (close == 0) {
				txt3.setText("" + storeacc_length);
				txt4.setText(dm.format(storetotcredit));
			}
		}

		@Override
		protected void onPreExecute() {

			p.show();

		}

	}

}
