/*
 * Shows one member's details from table t001, picked through a live search list, and on print runs
 * a day-product interest calculation for each of the member's loans in t003 before opening
 * SabhasadFirstPageReport. Searching goes from the edt1 TextWatcher or a click to fetchlist or
 * fetchallitem, which fill a cutomauto adapter; a row click loads that member into the detail
 * views. Printing empties tmp2, then asnk calls VyajCal for each loan on a background thread.
 * VyajCal builds dated rest points in tmp1, calls BankBaki for each period's balances, prices the
 * periods, settles against posted amounts, then calls DVbaki and writes tmp2. The calculation
 * methods are static and share the public static fields, which every VyajCal call resets, so calls
 * must run one at a time and be read before the next.
 */
package jaldazo.munimjiapppacs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import arraylistItem.Dtrans;
import arraylistItem.FilterItem;
import arraylistItem.MovieHapta;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jaldazo.munimjipacs.R;

public class SabhasadReport extends BaseActivity implements View.OnClickListener {

	/**
	 * Label and value views of the detail panel; the *Text views receive the eight ¿-separated
	 * fields that getGovData takes from column A017.
	 */
	TextView phonetxt,voter_noText,aadharnoText,rashion_card_noText,kumu_pan_noText,pannoText,kumu_saving_noText,kcc_3upperText,SHAREbaltxt,
			kumu_aadhar_noText,FDtxt,MNOtxt,DIVItxt,SAVtxt,txt1, txt11, MHtxt, txt3, kcctxt, txt7, bachattxt, txt5, txt18,txt21,remarktxt,
			headertext, txt13, txt9, txt15, txt16;
	TextView text_kcc_3upper,text_aadharno,text_panno,text_rashion_card_no,text_voter_no,text_kumu_aadhar_no,text_kumu_saving_no,text_kumu_pan_no;

	EditText edt1, edt2;
	Button print;
	ListView lst, drlst;
	RelativeLayout rel1, Drel;
	/**
	 * Member values filled by fetchsabhasaddata and copied into the views by a list row click;
	 * newdate holds the chosen date as dd/MM/yyyy for the report's "dates" extra.
	 */
	String acc, name, kcc, bankaccount, phoneno, remarktext, Milkatno,
			Milkathector, newdate;
	/**
	 * value is the current search text; the other strings receive the A017 fields from getGovData.
	 */
	String value, voter_no, kcc_3upper,aadharno,panno,rashion_card_no,kumu_aadhar_no,kumu_saving_no,kumu_pan_no;
	/**
	 * Amounts read from t001 for the chosen member; sharebalance also includes the member's t006
	 * A008 total.
	 */
	Double savi, sharebalance, fidi, divi;
	/**
	 * Adapter last built by fetchlist or fetchallitem; a repeat click on edt1 reattaches it
	 * without a new query.
	 */
	cutomauto cm;
	LinearLayout le2;
	Calendar myCalendar;
	ImageView img,setting;
	DatePickerDialog.OnDateSetListener date;
	Date d1, d2;
	/**
	 * Stays 0 until edt1 is clicked once; the first click always loads the full member list.
	 */
	int count = 0;
	/**
	 * Static, so it survives activity recreation: 1 after a text change handled in portrait, 2
	 * after one handled in landscape.
	 */
	static int mount;

	/**
	 * Calculation state shared by VyajCal, BankBaki, DVbaki, SetHapta, Get3UpAmt and GetRebateAmt.
	 * Everything here is static and overwritten by the next VyajCal call, so results such as
	 * cTotalVyaj, vyajbaki or mudal must be read right after the call that set them. DateArray,
	 * iret, scr, sdr, dttrans01 and dtbal are indexed by tmp1 row, while the V* arrays are indexed
	 * by priced row.
	 */
	public static String[] DateArray, Vdate;
	public static String Dhiran_Date, LastVCalDt, caldate2, duedate, hdate, hname, ldate, muvidate, prevdate;
	public static Double Int3Per, Int4Per, IntOther, LoanLimit, Prod3, Prod4, ProdIntNotKcc, ProdNotKcc, ProdOth,
			ProdTotInt, ProdUp3, ProdUp3Int;
	public static Double VyajUdhar, cTotalOverVyaj, cTotalVyaj, code1, demand, dueret, intcapamt, intret, maxupad,
			mudal, mudatvitirakam, openingvyaj;
	public static Double subsidycr, subsidydr, subsidyrs, thidhiran, thivasulat, totalovervyaj, totalvyaj, vyajbaki,
			vyajjama, vyajlena;
	/**
	 * 500 slots each, filled from index 0 up to arraytrack; when TmpVCalSys is 1 the last slot
	 * holds the period totals.
	 */
	public static Double[] VRs, Vdueamount, Vduerate, Vdummy, Vintret, Voverdueamount, Voverproduct, Vproduct,
			dtbal, dttrans01, iret, scr, sdr;
	public static Long[] Vday, Voverday;
	/**
	 * arraytrack is first the tmp1 row count and later the index of the last priced row;
	 * RndFormatTo is the scale MathRound gets for each row's interest, 0 or 2 when TmpVCalSys is
	 * 1.
	 */
	public static int LastDayPlus, RndFormatTo, TmpVCalSys, arraytrack, hcode, muviminus1day;
	/**
	 * overdueflag carries across BankBaki calls so that only the first period of an overdue run
	 * loses a day.
	 */
	public static boolean haptaflag, intcapflag, overdueflag;
	/**
	 * VyajCal seeds both lists with a placeholder first entry whose date SetHapta tests to decide
	 * whether to load rows from the database.
	 */
	public static ArrayList<Dtrans> dtranses;
	public static ArrayList<MovieHapta> movihapta;

	/**
	 * On API 24 and later looks up StrictMode.disableDeathOnFileUriExposure by reflection and
	 * invokes it statically; if the lookup or call fails the stack trace is printed and nothing
	 * else changes.
	 */
	public static void DisableExcaption() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A custom title has to be requested before any content is added; setFeatureInt below then
		// installs customtitlebar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		MainActivity.setTypeFaceView(this);
		try
		{
			// Both orientations inflate the same layout and insert it at index 0 of mDrawer.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View view =inflater.inflate(R.layout.sabhasadreport, null, false);
				mDrawer.addView(view, 0);

			} else {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.sabhasadreport, null, false);
				mDrawer.addView(view, 0);

			}
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
			// Fresh start: CheckLan and DATABASE_FILE_PATH are taken as already set in
			// MainActivity. The path "000000" uses the database returned by
			// SecondMainscreen.CheckDataBaseForDemo instead of opening a file.
			if(savedInstanceState==null)
			{
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(SabhasadReport.this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			}
			else
			{
				// After recreation, language and database path come from the bundle written by
				// onSaveInstanceState; the language is reapplied before any text is set, and the
				// database is reopened the same way.
				MainActivity.CheckLan=(int) savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), this);
				MainActivity.DATABASE_FILE_PATH=(String) savedInstanceState.getString("DatabaseName");
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(SabhasadReport.this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}

			}
			lst = (ListView) findViewById(R.id.listView1);
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			txt1 = (TextView) findViewById(R.id.textView1);
			Drel = (RelativeLayout) findViewById(R.id.rel);
			drlst = (ListView) findViewById(R.id.drlst);
			rel1 = (RelativeLayout) findViewById(R.id.RelList1);
			SHAREbaltxt = (TextView) findViewById(R.id.textView14);
			txt3 = (TextView) findViewById(R.id.textView3);
			kcctxt = (TextView) findViewById(R.id.textView4);
			txt7 = (TextView) findViewById(R.id.textView7);
			bachattxt = (TextView) findViewById(R.id.textView8);
			txt9 = (TextView) findViewById(R.id.textView9);
			phonetxt = (TextView) findViewById(R.id.textView10);
			txt13 = (TextView) findViewById(R.id.textView13);
			FDtxt = (TextView) findViewById(R.id.textView20);
			txt15 = (TextView) findViewById(R.id.textView15);
			txt21 = (TextView) findViewById(R.id.textView21);
			SAVtxt = (TextView) findViewById(R.id.textView2);
			txt18 = (TextView) findViewById(R.id.textView18);
			MNOtxt = (TextView) findViewById(R.id.textView19);
			txt11 = (TextView) findViewById(R.id.textView11);
			MHtxt = (TextView) findViewById(R.id.textView12);
			txt5 = (TextView) findViewById(R.id.textView5);
			DIVItxt = (TextView) findViewById(R.id.textView17);
			txt16 = (TextView) findViewById(R.id.textView16);

			text_kcc_3upper=(TextView) findViewById(R.id.textView43);
			kcc_3upperText=(TextView) findViewById(R.id.textView44);

			text_aadharno=(TextView) findViewById(R.id.textView25);
			aadharnoText=(TextView) findViewById(R.id.textView26);

			text_panno=(TextView) findViewById(R.id.textView27);
			pannoText=(TextView) findViewById(R.id.textView28);

			text_rashion_card_no=(TextView) findViewById(R.id.textView29);
			rashion_card_noText=(TextView) findViewById(R.id.textView30);

			text_voter_no=(TextView) findViewById(R.id.textView31);
			voter_noText=(TextView) findViewById(R.id.textView32);

			text_kumu_aadhar_no=(TextView) findViewById(R.id.textView33);
			kumu_aadhar_noText=(TextView) findViewById(R.id.textView34);

			text_kumu_saving_no=(TextView) findViewById(R.id.textView35);
			kumu_saving_noText=(TextView) findViewById(R.id.textView36);

			text_kumu_pan_no=(TextView) findViewById(R.id.textView37);
			kumu_pan_noText=(TextView) findViewById(R.id.textView38);

			remarktxt = (TextView) findViewById(R.id.textView6);
			headertext = (TextView) findViewById(R.id.header);
			edt1 = (EditText) findViewById(R.id.editText1);
			edt2 = (EditText) findViewById(R.id.editText2);
			// edt2 only displays the name filled in by a list row click, so it takes no focus.
			edt2.setFocusable(false);
			print = (Button) findViewById(R.id.button1);
			print.setOnClickListener(this);
			le2 = (LinearLayout) findViewById(R.id.LinearLayout2);

			final ContextThemeWrapper ctw = new ContextThemeWrapper(
					SabhasadReport.this, R.style.AppTheme);
			final TextView txtaccname = (TextView) this.findViewById(R.id.txtaccountname);
			final TextView txtsabname = (TextView) this.findViewById(R.id.txtsabhsadnam);
			final TextView txtkccnum = (TextView) this.findViewById(R.id.txtkccnumber);
			// Language 0 gives labels and inputs the lohit face in bold; other languages keep the
			// default face for the inputs and set 16sp sizes instead.
			if (MainActivity.CheckLan == 0) {

				headertext.setTypeface(MainActivity.rekha);
				txt3.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt5.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt7.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt11.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt13.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt18.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				remarktxt.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				edt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				edt2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtaccname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtsabname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtkccnum.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			} else {
				headertext.setTypeface(MainActivity.newtf);
				edt1.setTypeface(null, Typeface.BOLD);
				edt2.setTypeface(null, Typeface.BOLD);
				txt3.setTextSize(16);
				txt5.setTextSize(16);
				txt7.setTextSize(16);
				txt11.setTextSize(16);
				txt13.setTextSize(16);
				txt18.setTextSize(16);
				remarktxt.setTextSize(16);
				edt1.setTextSize(16);
				edt2.setTextSize(16);
				txtaccname.setTextSize(16);
				txtsabname.setTextSize(16);
				txtaccname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtsabname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtkccnum.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			}
			txtaccname.setText(getResources().getString(R.string.khatano));
			txtsabname.setText(getResources().getString(R.string.sabhasadnunam));
			txtkccnum.setText(getResources().getString(R.string.kccno));
			edt1.setHint(getResources().getString(R.string.khata_no));
			edt2.setHint(getResources().getString(R.string.nam));
			txt3.setText(getResources().getString(R.string.kesisino));
			txt5.setText(getResources().getString(R.string.nondh));
			txt7.setText(getResources().getString(R.string.bankbachatkhatano));
			txt13.setText(getResources().getString(R.string.sherbalence));
			txt18.setText(getResources().getString(R.string.milkatno));
			txt11.setText(getResources().getString(R.string.kulhector));
			headertext.setText(getResources().getString(R.string.sabhasadvigat));
			print.setTypeface(MainActivity.newtf);
			edt1.setText("");
			// The result list stays hidden until a search or a click fills it.
			rel1.setVisibility(View.GONE);

			MHtxt.setTextColor(Color.parseColor("#4C31D6"));

			setting=(ImageView)findViewById(R.id.setting);

			// HONEYCOMB_MR1 is API 12, so the settings icon is hidden on API 12 and below.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {

				setting.setVisibility(View.INVISIBLE);
			}
			else
			{
				setting.setVisibility(View.VISIBLE);
			}
			edt1.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (!arg1) {
						edt1.getText().length();
					}
				}
			});

			// An empty field loads every member. The first click also loads everything and sets
			// count, so an empty field on the first click queries twice. Later clicks select the
			// text, show the list again and reattach the last adapter without a query.
			edt1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(edt1.getText().toString().trim().length()==0)
					{
						fetchallitem();
					}

					if (count == 0) {
						fetchallitem();
						count = 1;
					} else {

						edt1.selectAll();
						edt1.setSelection(edt1.getText().length(), 0);
						rel1.setVisibility(View.VISIBLE);
						lst.setAdapter(cm);
					}

				}
			});
			// dateFunction sets caldate2 and newdate and creates the date listener; both the print
			// path and the date picker depend on it, so a failure here opens ExceptionPage.
			try
			{
				dateFunction();
			}
			catch(Exception err)
			{
				Intent intent = new Intent(SabhasadReport.this, ExceptionPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
			// Non-null empty lists before any calculation; VyajCal replaces them with seeded
			// lists.
			dtranses = new ArrayList<Dtrans>();
			movihapta = new ArrayList<MovieHapta>();

			// The property text is non-empty only after choosing a member whose A013 is not "0";
			// the member number and name go to MilkatPatraPage.
			MHtxt.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(MHtxt.getText().toString().trim().length()!=0)
					{
						Intent intent = new Intent(getApplicationContext(), MilkatPatraPage.class);
						intent.putExtra("SabhasadNo", edt1.getText().toString());
						intent.putExtra("SabhasadName", edt2.getText().toString());
						startActivity(intent);
					}
				}
			});

			// Asks before dialling; with an empty number, Yes just closes the dialog.
			phonetxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					ContextThemeWrapper ctw = new ContextThemeWrapper(
							SabhasadReport.this, R.style.Theme_AlertDialog);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
					builder.setMessage("Do you Want to Call ?");
					builder.setTitle("Munimji\u2122");
					builder.setCancelable(true);
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									if(phonetxt.getText().toString().trim().length()!=0)
									{
										String number = phonetxt.getText().toString();
										Intent intent = new Intent(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:" + number));

										// without the call permission the dialog is left open
										if (ActivityCompat.checkSelfPermission(SabhasadReport.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
											return;
										}
										startActivity(intent);
									}

									dialog.cancel();

								}
							});


					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int whichButton) {
									dialog.cancel();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();

				}

			});
			// Opens a picker at the calendar's current day; the listener from dateFunction updates
			// caldate2, newdate and txt21, so dateFunction must have run first.
			txt21.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new DatePickerDialog(ctw, date, myCalendar
							.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH)).show();

				}
			});

			SecondMainscreen.SettingPopUpMenu(setting, this);

			img = (ImageView) findViewById(R.id.imgicon);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					drawer(img);
				}
			});

			// Searches on every edit. value is never empty, because an empty field becomes a
			// single space that is then searched for. In each orientation, the first change after
			// the other orientation handled one only records the new orientation in mount, without
			// querying.
			edt1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					value = edt1.getText().toString();

					if (value.length() <= 0) {
						value = " ";
					}

					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						if (value.length() > 0) {
							if (mount != 2) {

								fetchlist(value);
								mount = 1;
							} else {

								mount = 1;

							}
						} else {

							clearview();
							rel1.setVisibility(View.GONE);

						}
					}

					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

						if (value.length() > 0) {
							if (mount != 1) {
								fetchlist(value);
								mount = 2;
							} else {
								mount = 2;

							}

						}
						if (value.length() == 0) {
							clearview();
							rel1.setVisibility(View.GONE);

						}
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		catch(Exception err)
		{
			Intent intent = new Intent(SabhasadReport.this, ExceptionPage.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}

	}

	/**
	 * Blanks the member detail views before a new search result is chosen.
	 */
	private void clearview() {
		edt2.setText("");
		kcctxt.setText("");
		bachattxt.setText("");
		phonetxt.setText("");
		remarktxt.setText("");
		SAVtxt.setText("");
		FDtxt.setText("");
		DIVItxt.setText("");
		SHAREbaltxt.setText("");
		MHtxt.setText("");
		kcc_3upperText.setText("");
		aadharnoText.setText("");
		pannoText.setText("");
		voter_noText.setText("");
		rashion_card_noText.setText("");
		kumu_pan_noText.setText("");
		kumu_saving_noText.setText("");
		kumu_aadhar_noText.setText("");
	}

	/**
	 * List adapter over FilterItem rows; each row shows account number, name and KCC number, and a
	 * click loads that member into the detail panel.
	 */
	public class cutomauto extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		private ArrayList<FilterItem> arraylist;

		public cutomauto(Context context, ArrayList<FilterItem> arraylist) {
			mContext = context;
			this.arraylist = arraylist;

		}

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row, so convertView is never reused.
			View v = convertView;
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.customautocompletetext, parent, false);
			TableRow tRow = (TableRow) v.findViewById(R.id.tableRow2);

			TextView t1 = (TextView) v.findViewById(R.id.textView4);
			TextView t2 = (TextView) v.findViewById(R.id.textView5);
			TextView t3 = (TextView) v.findViewById(R.id.textView6);

			t1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			t2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			t3.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			t1.setText(arraylist.get(position).getAccountNo().toString());
			t2.setText(arraylist.get(position).getName().toString());
			// The literal text "Null" in the KCC field is shown as blank.
			if (arraylist.get(position).getKccNo().equals("Null")) {
				t3.setText("");
			} else {
				t3.setText(arraylist.get(position).getKccNo().toString());
			}

			// Setting edt1 fires the TextWatcher and its search before fetchsabhasaddata reads the
			// member by the new edt1 text. The list shown by that search is hidden again at the
			// end of the click.
			tRow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!(arraylist.get(position).getAccountNo().toString() == null)) {
						acc = arraylist.get(position).getAccountNo().toString().toString();
						edt1.setText(acc);
						fetchsabhasaddata();
						edt2.setText(name);
						kcctxt.setText(kcc);
						bachattxt.setText(bankaccount);
						phonetxt.setPaintFlags(phonetxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

						phonetxt.setText(phoneno);
						remarktxt.setText(remarktext);
						// Zero amounts are shown blank, others with two decimals, e.g. 1250.5
						// becomes 1250.50.
						DecimalFormat df = new DecimalFormat("0.00");
						if (savi != 0) {

							String decimal = df.format(savi);
							SAVtxt.setText(decimal);
						}
						if (savi ==0) {

							SAVtxt.setText("");
						}
						if (fidi != 0) {
							String decimal = df.format(fidi);
							FDtxt.setText(decimal);
						}
						if (fidi ==0) {

							FDtxt.setText("");
						}

						if (divi != 0) {
							String decimal = df.format(divi);
							DIVItxt.setText(decimal);
						}

						if (divi==0) {

							DIVItxt.setText("");
						}

						if (sharebalance == 0)
						{
							SHAREbaltxt.setText("");
						}
						if(sharebalance !=0){
							String decimal = df.format(sharebalance);

							SHAREbaltxt.setText(decimal);
						}

						// A value of "0" is shown blank; any other property value is underlined
						// and, when clicked, opens MilkatPatraPage.
						if(Milkathector.equals("0")){

							MHtxt.setText("");
						}
						else {
							MHtxt.setText(Milkathector);

							MHtxt.setPaintFlags(MHtxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						}
						if(Milkatno.equals("0")){
							MNOtxt.setText("");
						}

						else {
							MNOtxt.setText(Milkatno);

						}
						kcc_3upperText.setText(kcc_3upper);
						kumu_aadhar_noText.setText(kumu_aadhar_no);
						kumu_pan_noText.setText(kumu_pan_no);
						kumu_saving_noText.setText(kumu_saving_no);
						aadharnoText.setText(aadharno);
						pannoText.setText(panno);
						rashion_card_noText.setText(rashion_card_no);
						voter_noText.setText(voter_no);

					}

					// The keyboard is hidden and the list closed whether or not an account was
					// set.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edt1.getWindowToken(), 0);
					rel1.setVisibility(View.GONE);
				}

				// Reads the t001 row whose A001 equals edt1's text into the activity fields,
				// splits A017 through getGovData and adds the member's t006 A008 total to
				// sharebalance, e.g. 500 in t001 plus 250 in t006 shows 750.00. Any exception,
				// such as an A017 with fewer than eight parts, opens ExceptionPage.
				private void fetchsabhasaddata() {
					try
					{
						Cursor c = MainActivity.db.rawQuery("select * from t001 where A001=? order by A002",
								new String[] { edt1.getText().toString() });
						if (c.getCount() > 0) {
							c.moveToFirst();

							for (int i = 0; i < c.getCount(); i++) {
								name = c.getString(c.getColumnIndex("A002"));
								kcc = c.getString(c.getColumnIndex("A007"));
								bankaccount = c.getString((c.getColumnIndex("A006")));
								phoneno = c.getString(c.getColumnIndex("A008"));
								remarktext = c.getString(c.getColumnIndex("A010"));
								Milkathector = c.getString(c.getColumnIndex("A013"));
								Milkatno = c.getString(c.getColumnIndex("A012"));
								savi = c.getDouble(c.getColumnIndex("A016"));
								fidi = c.getDouble(c.getColumnIndex("A015"));
								divi = c.getDouble(c.getColumnIndex("A014"));
								sharebalance = c.getDouble(c.getColumnIndex("A011"));

								String govData = c.getString(c.getColumnIndex("A017"));
								getGovData(govData);

								Cursor cd = MainActivity.db.rawQuery("select sum(A008) from t006 where  A001='" + acc + "'", null);
								cd.moveToFirst();
								sharebalance = sharebalance + cd.getDouble(cd.getColumnIndex("sum(A008)"));

								cd.close();
							}
						}
						c.close();
					}
					catch(Exception err)
					{
						Intent intent = new Intent(getApplicationContext(), ExceptionPage.class);
						startActivity(intent);
					}

				}
			});

			return v;
		}

	}

	/**
	 * Loads every member, ordered by name, into a new adapter and shows the list. Each A017 must
	 * split into at least eight ¿-separated parts, empty ones included; fewer parts throw here,
	 * and this method has no catch.
	 */
	public void fetchallitem() {

		Cursor c = MainActivity.db.rawQuery("select * from t001 order by A002", null);
		ArrayList<FilterItem> arr1 = new ArrayList<FilterItem>(c.getCount());

		if (c.getCount() > 0) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				String govData = c.getString(c.getColumnIndex("A017"));
				String[] s = govData.split("\\¿", -1);
				FilterItem fi = new FilterItem(
				c.getString(c.getColumnIndex("A002")),
						c.getString(c.getColumnIndex("A001")),
						c.getString(c.getColumnIndex("A007")),
						c.getString(c.getColumnIndex("A006")),
						c.getString(c.getColumnIndex("A008")),
						c.getString(c.getColumnIndex("A010")),
						c.getString(c.getColumnIndex("A013")),
						c.getString(c.getColumnIndex("A012")),
						c.getDouble(c.getColumnIndex("A016")),
						c.getDouble(c.getColumnIndex("A015")),
						c.getDouble(c.getColumnIndex("A014")),
						c.getDouble(c.getColumnIndex("A011")),s[0],s[1],s[2],s[3],s[4],s[5],s[6],s[7]);
				arr1.add(fi);
				c.moveToNext();
			}

		}
		cm = new cutomauto(getApplicationContext(), arr1);
		rel1.setVisibility(View.VISIBLE);
		lst.setAdapter(cm);
		c.close();
	}

	/**
	 * Account number and A008 match as prefixes; A007, A009 and A002 match anywhere. All are bound
	 * as parameters, and results are ordered by A002 then A001. Hits show the list; no hits set an
	 * empty adapter and hide it. Errors, including an A017 with fewer than eight parts, open
	 * ExceptionPage.
	 */
	public void fetchlist(String str) {
		try
		{
			String sqlQuery = "select * from t001 where A001  like ? or  A007 like ? or A009 like ? or A002 like ?  "
					+ "or A008 like ? ORDER BY A002,A001";

			Cursor c = MainActivity.db.rawQuery(sqlQuery, new String[] { str + "%", "%" + str + "%",
					"%" + str + "%", "%" + str + "%", str + "%" });

			ArrayList<FilterItem> arr1 = new ArrayList<FilterItem>(c.getCount());

			if (c.getCount() > 0) {
				c.moveToFirst();

				for (int i = 0; i < c.getCount(); i++) {
					String govData = c.getString(c.getColumnIndex("A017"));
					String s[] = govData.split("\\¿", -1);

					FilterItem fi = new FilterItem(
							c.getString(c.getColumnIndex("A002")),
							c.getString(c.getColumnIndex("A001")),
							c.getString(c.getColumnIndex("A007")),
							c.getString(c.getColumnIndex("A006")),
							c.getString(c.getColumnIndex("A008")),
							c.getString(c.getColumnIndex("A010")),
							c.getString(c.getColumnIndex("A013")),
							c.getString(c.getColumnIndex("A012")),
							c.getDouble(c.getColumnIndex("A016")),
							c.getDouble(c.getColumnIndex("A015")),
							c.getDouble(c.getColumnIndex("A014")),
							c.getDouble(c.getColumnIndex("A011")), s[0], s[1],
							s[2], s[3], s[4], s[5], s[6], s[7]);

					arr1.add(fi);

					c.moveToNext();
				}
				cm = new cutomauto(getApplicationContext(), arr1);
				rel1.setVisibility(View.VISIBLE);

				lst.setAdapter(cm);

			} else {
				ArrayList<FilterItem> arr11 = new ArrayList<FilterItem>(c.getCount());

				cm = new cutomauto(getApplicationContext(), arr11);
				rel1.setVisibility(View.GONE);
				lst.setAdapter(cm);

			}
			c.close();
		}
		catch (Exception err)
		{
			Intent intent = new Intent(getApplicationContext(), ExceptionPage.class);
			startActivity(intent);
		}

	}

	/**
	 * Removes the slashes and parses the rest, so a yyyy/MM/dd string becomes the integer yyyyMMdd
	 * and numeric order matches calendar order. dd/MM/yyyy strings do not keep that order, and any
	 * non-digit throws NumberFormatException.
	 */
	public static long datevalue(String date) {
		return Long.parseLong(date.replace("/", ""));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are read back in onCreate and onRestoreInstanceState, so a recreated
		// activity reopens the same database in the same language.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putInt("checklan", MainActivity.CheckLan);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
		MainActivity.CheckLan=savedInstanceState.getInt("checklan");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu otherlist) {
		getMenuInflater().inflate(R.menu.otherpagefile, otherlist);
		MenuItem menuItem = otherlist.findItem(R.id.item3);
		// The calculator entry is hidden while the database path is "000000".
		if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
		{
			menuItem.setVisible(false);
		}

		return super.onCreateOptionsMenu(otherlist);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem otherlist) {
		int id = otherlist.getItemId();
		switch (id) {

			case R.id.item1:
				SecondMainscreen.AboutUsDialog(SabhasadReport.this);
				break;

			case R.id.item2:
				SecondMainscreen.RatingFunction(SabhasadReport.this);
				break;

			case R.id.item3:
				CustomCalculatorDiloag diloag=new CustomCalculatorDiloag(SabhasadReport.this);
				diloag.show();

		}
		return super.onOptionsItemSelected(otherlist);
	}

	/**
	 * caldate2 gets today as yyyy/MM/dd for VyajCal and datevalue; newdate gets dd/MM/yyyy, which
	 * is also what txt21 ends up showing. txt21 is written twice and read back each time to
	 * produce the two strings. The stored listener repeats the same steps for a picked date.
	 */
	public void dateFunction() {
		myCalendar = Calendar.getInstance();

		String myFormat = "yyyy/MM/dd";

		SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
				Locale.US);
		txt21.setText(sdf.format(myCalendar.getTime()));
		caldate2=txt21.getText().toString();
		String myFormat1 = "dd/MM/yyyy";
		SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1,
				Locale.US);
		txt21.setText(sdf1.format(myCalendar.getTime()));
		newdate=txt21.getText().toString();
		date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.YEAR, year);

				String myFormat = "yyyy/MM/dd";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
						Locale.US);
				txt21.setText(sdf.format(myCalendar.getTime()));
				caldate2=txt21.getText().toString();

				String myFormat1 = "dd/MM/yyyy";
				SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1,
						Locale.US);
				txt21.setText(sdf1.format(myCalendar.getTime()));
				newdate=txt21.getText().toString();

			}

		};
	}

	/**
	 * Needs a member number. tmp2 is emptied first so the report only holds rows from this run.
	 * Then the member's distinct loans, the A001 and A003 pairs of t003 whose A004 is the member
	 * number, are looked up. If any exist, asnk computes them in the background; otherwise a
	 * custom toast is shown.
	 */
	@Override
	public void onClick(View v) {
		if (edt1.getText().toString().trim().length() != 0)
		{
			MainActivity.db.execSQL("delete from tmp2");
			Cursor c=MainActivity.db.rawQuery("select Distinct A001,A003 from t003 where A004=? order by A016,A001,A003",
					new String[] { edt1.getText().toString() });
			if(c.getCount()>0)
			{
				c.close();
				asnk a = new asnk();
				a.execute();
			}
			else
			{
				c.close();
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toastmessage));
				TextView text = (TextView) layout.findViewById(R.id.toast1);
				text.setText("હાલ કોઈ માહિતી ઉમેરેલ નથી");
				text.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toastmessage));
			TextView text = (TextView) layout.findViewById(R.id.toast1);
			text.setText(R.string.khatanipasandgi);
			text.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}

	}

	/**
	 * Parses both yyyy/MM/dd strings into d1 and d2; on a parse error the trace is printed and the
	 * field not yet set keeps its previous value.
	 */
	public void DateConvertFunction(String strDate, String Date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			d1 = sdf.parse(strDate);

			d2 = sdf.parse(Date2);

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	// Interest calculation of one loan account; the daily rows are written to tmp2 unless retbaki is set
	public static void VyajCal(String asOnDate, int hcode, int idno,
                                                                String distcode, String flag, boolean retbaki) {
		// Stages: build dated rest points for the loan in tmp1, copy them into arrays, walk them
		// while BankBaki supplies each period's balance and overdue, price the rows, then settle
		// against posted amounts. hcode and idno select the loan as t003 A001 and A003. flag "0"
		// ends the calculation the day before asOnDate.
		try {
			// Every shared result is reset first, so nothing from a previous loan carries into
			// this one.
			intret = 0.0;
			dueret = 0.0;
			arraytrack=0;
			vyajlena = 0.0;
			totalvyaj = 0.0;
			totalovervyaj = 0.0;
			openingvyaj = 0.0;
			vyajbaki = 0.0;
			vyajjama = 0.0;
			muviminus1day = 0;
			hname = "";
			code1 = 0.0;
			cTotalVyaj = 0.0;
			cTotalOverVyaj = 0.0;
			VyajUdhar = 0.0;
			// TmpVCalSys copies MainActivity.VCalSystem; 1 selects the mode that resumes after the
			// last stored calculation date and keeps totals in the summary slot.
			TmpVCalSys = MainActivity.VCalSystem;
			LastVCalDt = "1983/03/15";
			subsidyrs = 0.0;
			haptaflag = false;
			overdueflag = false;
			String bankstartdate="1700/04/01";
			intcapamt = 0.0;
			intcapflag = false;
			Dhiran_Date = "";

			movihapta = new ArrayList<MovieHapta>();
			dtranses = new ArrayList<Dtrans>();
			// Seed entries carrying the placeholder date that SetHapta and VyajCal test for.
			movihapta.add(new MovieHapta("1983/03/15", 0.0, 0.0, 0.0, 0.0));
			dtranses.add(new Dtrans("1983/03/15", "", "", "", 0.0, 0.0, 0.0, "",
					0.0, 0.0, 0));
			// The rest points, plus any rows added by the limit split, must fit in these 500
			// slots, with the last slot taken for totals when TmpVCalSys is 1.
			DateArray = new String[500];
			Vdate = new String[500];
			Vdueamount = new Double[500];
			Vday = new Long[500];
			Vproduct = new Double[500];
			Voverdueamount = new Double[500];
			Voverday = new Long[500];
			Voverproduct = new Double[500];
			Vintret = new Double[500];
			Vduerate = new Double[500];
			Vdummy = new Double[500];
			VRs = new Double[500];
			scr = new Double[500];
			sdr = new Double[500];
			iret = new Double[500];
			dttrans01 = new Double[500];
			dtbal = new Double[500];

			String uptoDate;
			// flag "0" stops one day earlier, e.g. an as-on date of the 10th prices up to the 9th.
			if (flag.equals("0")) {
				uptoDate = DateAdd("d", -1, asOnDate);
			} else {
				uptoDate = asOnDate;
			}

			RndFormatTo = 0;
			// Mode 1 preloads the summary slot, then reads the loan's latest A024 on or before
			// uptoDate.
			if (TmpVCalSys == 1) {
				int ln = Vdate.length-1;
				Vdate[ln] = uptoDate;
				Vdueamount[ln] = 0.0;
				Vday[ln] = 0L;
				Vproduct[ln] = 0.0;
				Voverdueamount[ln] = 0.0;
				Voverday[ln] = 0L;
				Voverproduct[ln] = 0.0;
				Vintret[ln] = 0.0;
				Vduerate[ln] = 0.0;
				VRs[ln] = 0.0;
				Vdummy[ln] = 0.0;
				String sqlquery = "SELECT A024, A006, A016, A021 FROM t003 where A001="
						+ hcode
						+ " and A003="
						+ idno
						+ " and A006<='"
						+ uptoDate
						+ "' and A024<='"
						+ uptoDate + "' ORDER BY A024 DESC";
				Cursor cs = MainActivity.db.rawQuery(sqlquery, null);
				cs.moveToFirst();
				if (cs.getCount() > 0) {

					// the calculation continues after the last stored interest date
					if (datevalue(cs
							.getString(cs.getColumnIndex("A024"))) != datevalue("1983/03/15")) {

						// A non-placeholder A024 is the last stored date; pricing restarts the day
						// after it, or on it when it equals uptoDate.
						code1 = cs.getDouble(cs.getColumnIndex("A016"));
						LastVCalDt = cs.getString(cs.getColumnIndex("A024"));
						Dhiran_Date = DateAdd("d", 1, LastVCalDt);

						if (uptoDate.equals(LastVCalDt)) {
							Dhiran_Date = uptoDate;
						}
						if (code1 == 7
								&& (!LastVCalDt.equals(cs
										.getString(cs.getColumnIndex("A006")))
										&& (cs.getString(
												cs.getColumnIndex("A006"))
												.equals("1")))) {
							bankstartdate = cs.getString(cs
									.getColumnIndex("A006"));
						}
						// When the resumed start still lies before uptoDate, flag becomes "1"; the
						// trailing-day check and the settlement step read it later.
						if (flag.equals("0")
								&& datevalue(LastVCalDt) < datevalue(uptoDate)
								&& !Dhiran_Date.equals(uptoDate)) {
							flag = "1";
						}
					}
					// In mode 1 the start never passes uptoDate.
					if (!Dhiran_Date.equals("")
							&& datevalue(Dhiran_Date) > datevalue(uptoDate)
							&& TmpVCalSys == 1) {
						Dhiran_Date = uptoDate;
					}
				}
				cs.close();
				// Mode 1 rounds each row's interest to two decimals; otherwise MathRound rounds it
				// to whole units.
				RndFormatTo = 2;
			}
			ContentValues cv=new ContentValues();
			// tmp1 is rebuilt for this loan, one row per date in A001. A003 and A005 take the t004
			// A005 and A006 amounts, A004 a rate, A006 a 1 for transaction or adjustment rows, and
			// A007 the running A008 minus A007 total.
			MainActivity.db.execSQL("delete from tmp1");
			// Only rows that move the balance, with A007 or A008 non-zero, are read, in A022
			// order.
			String dc = "select * from t003 where A001=" + hcode + " and A003="
					+ idno + " and (A007<>0 or A008<>0) order by A022";
			Cursor c = MainActivity.db.rawQuery(dc, null);
			c.moveToFirst();
			String lastRateDate = "9999/12/12";
			String sbOrCapDate = "";
			double savingrate = 0.0;
			double Upto3Amt = 0.0;
			int dd = 0;
			// Loan-level values come from the first row; a start not already set by mode 1
			// defaults to its A006.
			if (c.getCount() > 0) {
				intret = c.getDouble(c.getColumnIndex("A014"));
				code1 = c.getDouble(c.getColumnIndex("A016"));
				if (Dhiran_Date.equals("")) {
					Dhiran_Date = c.getString(c.getColumnIndex("A006"));
				}
				if (datevalue(Dhiran_Date) > datevalue(uptoDate)
						&& TmpVCalSys == 1) {
					Dhiran_Date = uptoDate;
				}
				hname = c.getString(c.getColumnIndex("A002"));

				savingrate = c.getDouble(c.getColumnIndex("A023"));
				prevdate = Dhiran_Date;
				ldate = Dhiran_Date;
				Upto3Amt = c.getDouble(c.getColumnIndex("A020"));
				// If the first row is dated on or after the start, the first period begins at that
				// row's date instead.
				if (datevalue(c.getString(c.getColumnIndex("A006"))) >= datevalue(Dhiran_Date)) {
					prevdate = c.getString(c.getColumnIndex("A006"));
					ldate = c.getString(c.getColumnIndex("A006"));
				}

				duedate = c.getString(c.getColumnIndex("A012"));

				dueret = c.getDouble(c.getColumnIndex("A015"));
				openingvyaj = c.getDouble(c.getColumnIndex("A013"));
				dtranses.clear();
				c.moveToFirst();

				// In distcode 3, with an A023 rate and code1 1, the limit becomes this loan's
				// share from Get3UpAmt of 300000 spread over the grouped accounts.
				if (savingrate!=0 && code1 == 1&& Integer.parseInt(MainActivity.distcode) == 3 )
				{
					Upto3Amt = Get3UpAmt(hcode,idno,c.getDouble(c.getColumnIndex("A004")),asOnDate,300000,false);
				}

				// cramt accumulates A008 minus A007 over all rows, including those before the
				// start, so the first tmp1 row carries the amount brought forward. Example: rows
				// of +50000, -20000 and +10000 give 50000, 30000 and 40000.
				double cramt = 0.0;
				String dummydate="";
				for (int i = 0; i < c.getCount(); i++) {

					cramt = cramt + c.getDouble(c.getColumnIndex("A008"))
							- c.getDouble(c.getColumnIndex("A007"));
					dtranses.add(new Dtrans(c.getString(c
							.getColumnIndex("A006")), c.getString(c
							.getColumnIndex("A017")), c.getString(c
							.getColumnIndex("A012")), c.getString(c
							.getColumnIndex("A011")), c.getDouble(c
							.getColumnIndex("A007")), c.getDouble(c
							.getColumnIndex("A008")), c.getDouble(c
							.getColumnIndex("A016")), c.getString(c
							.getColumnIndex("A099")), 0.0, c.getDouble(c
							.getColumnIndex("A020")), c.getInt(c
							.getColumnIndex("A021"))));

					// An A021 of 1 sets intcapflag and records the date as sbOrCapDate, the last
					// such date winning; in VCalSystem 1 a date after uptoDate clears it.
					if (c.getInt(c.getColumnIndex("A021")) == 1)
					{
						intcapflag = true;
						sbOrCapDate = c.getString(c.getColumnIndex("A006"));
						if (MainActivity.VCalSystem == 1) {
							if (datevalue(c.getString(c.getColumnIndex("A006"))) <= datevalue(uptoDate)) {
								sbOrCapDate = c.getString(c.getColumnIndex("A006"));
							} else {
								sbOrCapDate = "";
							}
						}
					}

					if (datevalue(c.getString(c.getColumnIndex("A006"))) >= datevalue(Dhiran_Date)
							&& !c.getString(c.getColumnIndex("A006")).equals(bankstartdate)) {

						// dummydate lists the dates already inserted, so each date gets one tmp1
						// row holding the total after its last row of that day.
						if (!dummydate.contains(c.getString(c.getColumnIndex("A006")))
								&& !(c.getString(c.getColumnIndex("A006")).equals(bankstartdate))) {
							dummydate = dummydate + "," + c.getString(c.getColumnIndex("A006"));

							cv.put("A001",c.getString(c.getColumnIndex("A006")));
							cv.put("A002",0);
							cv.put("A003",0);
							cv.put("A004",0);
							cv.put("A005",0);
							cv.put("A006",1);
							cv.put("A007",cramt);
							MainActivity.db.insert("tmp1",null,cv);
						} else {
							MainActivity.db
									.execSQL("update tmp1 set A007="+cramt+" where A001='"+ c.getString(c.getColumnIndex("A006")) + "'");
						}
					}
					else
					{
						// Dates before the start usually have no tmp1 row, so this update changes
						// nothing and only cramt advances.
						MainActivity.db
								.execSQL("update tmp1 set A007="+cramt+" where A001='"+ c.getString(c.getColumnIndex("A006")) + "'");
					}

					c.moveToNext();
				}
				c.close();
				// With code1 1 intcapflag is cleared, so the walk never looks up intcapamt.
				if (code1 == 1) {
					intcapflag = false;
				}
				double upad = 0.0;
				// Schedule rows of t004 with A010 of 0, in A004 date order; each may carry
				// adjustments in A005 and A006, an instalment in A003, or a rate in A007.
				String searchbill = "select * from t004 where A001=" + hcode + " and A002=" + idno + " and A010=0 order by A004" ;
				Cursor cb = MainActivity.db.rawQuery(searchbill, null);
				if (cb.getCount() > 0) {
					cb.moveToFirst();
					movihapta.clear();
					for (int i = 0; i < cb.getCount(); i++) {
						hdate = cb.getString(cb.getColumnIndex("A004"));
						subsidycr = cb.getDouble(cb.getColumnIndex("A005"));
						subsidydr = cb.getDouble(cb.getColumnIndex("A006"));
						// Adjustments dated before the start are netted into subsidyrs, which
						// BankBaki takes off the balance.
						if (datevalue(hdate) < datevalue(Dhiran_Date)) {
							subsidyrs = subsidyrs + subsidycr - subsidydr;
						}
						if (cb.getDouble(cb.getColumnIndex("A003")) != 0.00) {
							haptaflag = true;
							movihapta.add(new MovieHapta(cb.getString(cb.getColumnIndex("A004")), cb.getDouble(cb.getColumnIndex("A003")), cb.getDouble(cb.getColumnIndex("A003")), 0.0, cb.getDouble(cb.getColumnIndex("A003"))));

						}

						upad = cb.getDouble(cb.getColumnIndex("A007"));

						String upd = "select * from tmp1 where A001='" + hdate + "'";
						Cursor c1 = MainActivity.db.rawQuery(upd, null);
						int recCount = c1.getCount();
						c1.close();
						if (recCount > 0) {

							if (subsidycr != 0.00) {
								String to3uplist="update tmp1  set A003=A003+" + subsidycr + ",A006=1 where A001='" + hdate + "'";

								MainActivity.db.execSQL(to3uplist);

							}
							if (subsidydr != 0.00) {
								String to3uplist="update tmp1  set A005=A005+" + subsidydr + ",A006=1 where A001='" + hdate + "'";

								MainActivity.db.execSQL(to3uplist);

							}

							// A rate dated on or before the start applies from the start itself:
							// it becomes intret and is also written on the start row.
							if (upad != 0.00) {
								lastRateDate = hdate;
								String to3uplist="update tmp1  set A004=" + upad+ " where A001='" + hdate + "'";

								MainActivity.db.execSQL(to3uplist);
								if (datevalue(hdate) <= datevalue(Dhiran_Date)) {
									lastRateDate = Dhiran_Date;

									intret = upad;

									String to3uplist1="update tmp1  set A004=" + upad+ " where A001='" + Dhiran_Date + "'";

									MainActivity.db.execSQL(to3uplist1);
								}
							}

						} else
						{
							if (upad != 0 && datevalue(hdate) <= datevalue(Dhiran_Date))
							{
								lastRateDate = Dhiran_Date;
								intret = upad;
								String to3uplist1="update tmp1  set A004=" + upad+ " where A001='" + Dhiran_Date + "'";

								MainActivity.db.execSQL(to3uplist1);
							}

							// A schedule date without a transaction row gets its own rest point
							// only if an adjustment, rate, instalment or A009 on it is non-zero.
							if ( (subsidycr != 0 || subsidydr != 0|| upad != 0 || cb.getDouble(cb.getColumnIndex("A003")) != 0|| cb.getDouble(cb.getColumnIndex("A009")) != 0))
							{
								ContentValues cv1 = new ContentValues();

								cv1.put("A001", hdate);
								cv1.put("A002", 0);
								cv1.put("A003", subsidycr);
								cv1.put("A004", upad);
								cv1.put("A005", subsidydr);
								if (subsidycr == 0.00 && subsidydr == 0.00) {
									cv1.put("A006", 0);

								} else {

									cv1.put("A006", 1);
								}
								cv1.put("A007", 0);
								MainActivity.db.insert("tmp1", null, cv1);
							}

						}

						cb.moveToNext();
					}

				}

				cb.close();
				// The due date is always a rest point, so overdue pricing can begin exactly on it.
				searchbill = "select * from tmp1 where A001='" + duedate + "'";
				Cursor c2 = MainActivity.db.rawQuery(searchbill, null);
				if (c2.getCount() == 0) {
					cv.put("A001",duedate);
					cv.put("A002",0);
					cv.put("A003",0);
					cv.put("A004",0);
					cv.put("A005",0);
					cv.put("A006",0);
					cv.put("A007",0);
					MainActivity.db.insert("tmp1",null,cv);

				}
				c2.close();

				// financial year ends (31 March) are rest points
				if (Integer.parseInt(MainActivity.distcode) == 1 && TmpVCalSys == 0) {
					// y is the year in which the start's financial year ends; every 31 March
					// before uptoDate becomes a rest point. For example, a start in April to
					// December of year Y gives Y+1 first, then Y+2, and so on.
					int y = Integer.parseInt(GetFinancialYear(Dhiran_Date)
							.substring(0, 4)) + 1;
					String fdate = y + "/03/31";
					while (datevalue(fdate) < datevalue(uptoDate)) {
						String ddt = "select * from tmp1 where A001='" + fdate + "'";
						Cursor cdate = MainActivity.db.rawQuery(ddt, null);
						int dtcnt = cdate.getCount();
						cdate.close();
						if (dtcnt == 0) {
							cv.put("A001",fdate);
							cv.put("A002",0);
							cv.put("A003",0);
							cv.put("A004",0);
							cv.put("A005",0);
							cv.put("A006",0);
							cv.put("A007",0);
							MainActivity.db.insert("tmp1",null,cv);
						}
						y = y + 1;
						fdate = y + "/03/31";
					}
				}

				// the row for the calculation date is inserted twice
				cv.put("A001",uptoDate);
				cv.put("A002",0);
				cv.put("A003",0);
				cv.put("A004",0);
				cv.put("A005",0);
				cv.put("A006",0);
				cv.put("A007",0);
				MainActivity.db.insert("tmp1",null,cv);
				// The walk prices the date of the previous row at each step, so this duplicate
				// places uptoDate second to last, where the final step reaches it.
				cv.put("A001",uptoDate);
				cv.put("A002",0);
				cv.put("A003",0);
				cv.put("A004",0);
				cv.put("A005",0);
				cv.put("A006",0);
				cv.put("A007",0);
				MainActivity.db.insert("tmp1",null,cv);

				// Text order equals date order for yyyy/MM/dd, so both the range filter and ORDER
				// BY work on the strings.
				String sqlquery = "select * from tmp1 where A001>='" + Dhiran_Date + "' and A001<='" + uptoDate + "' order by A001";
				Cursor cs = MainActivity.db.rawQuery(sqlquery, null);
				cs.moveToFirst();
				// Without rest points there is no table and no tmp2 rows; the early return leaves
				// vyajbaki and the totals at zero.
				arraytrack = cs.getCount();
				if (arraytrack <= 0)
				{
					return;
				}
				// Rate carry: a row without its own rate gets the rate in force in iret, and that
				// rate is written back to the row. A rate row keeps the old rate in iret and the
				// new one applies from the next step. Example: rate 9 followed by a row setting 7
				// gives iret 9 on that row and 7 afterwards.
				double dumiret = intret;
				double iret1 = intret;
				for (int i = 0; i < cs.getCount(); i++)
				{
					DateArray[i] = cs.getString(cs.getColumnIndex("A001"));
					String rowDate = DateArray[i];
					if (cs.getDouble(cs.getColumnIndex("A004")) == 0) {
						iret[i] = iret1;
						if (datevalue(rowDate) <= datevalue(lastRateDate)) {
							iret1 = dumiret;
						}
						String FilterUpddtbal = "update tmp1  set A004="+iret1+" where A001='"+ DateArray[i] + "'";

						MainActivity.db.execSQL(FilterUpddtbal);
					} else {
						dumiret = cs.getDouble(cs.getColumnIndex("A004"));

						lastRateDate = cs.getString(cs.getColumnIndex("A001"));
						iret[i] = iret1;
						iret1 = dumiret;

					}
					scr[i] = cs.getDouble(cs.getColumnIndex("A003"));
					sdr[i] = cs.getDouble(cs.getColumnIndex("A005"));
					dttrans01[i] = cs.getDouble(cs.getColumnIndex("A006"));
					dtbal[i] = cs.getDouble(cs.getColumnIndex("A007"));
					// A first row with a zero balance takes cramt; later zero balances copy the
					// previous row's.
					if (i == 0 && cs.getDouble(cs.getColumnIndex("A007")) == 0)
					{
						dtbal[i] = cramt;
						MainActivity.db.execSQL("update tmp1 set A007=" + cramt + " where A001='" + cs.getString(cs.getColumnIndex("A001"))+ "'");
					}
					if (i > 0 && dtbal[i] == 0) {
						dtbal[i] = dtbal[i - 1];
					}
					cs.moveToNext();
				}
				cs.close();

				// Balance and overdue at the first period start, counted from the bank start date
				// when one was set.
				if (bankstartdate.equals("1700/04/01"))
				{BankBaki(ldate, hcode, idno, MainActivity.distcode, Dhiran_Date,duedate);}
				else
				{
					BankBaki(bankstartdate, hcode, idno, MainActivity.distcode, Dhiran_Date,duedate);
				}

				// At step i the period runs from prevdate to ldate, where ldate is the date of row
				// i-1 (the start for step 0); ldate moves to DateArray[i] at the end of each step.
				double lastintret = intret;
				int nextDayJoined = 0;
				for (int i = 0; i < arraytrack; i++)
				{
					// Steps dated outside the start..uptoDate range, or on an interior date
					// already priced, add no priced row.
					if (datevalue(ldate) > datevalue(uptoDate)
							|| ((datevalue(prevdate) == datevalue(ldate)
									&& i != 0
									&& i != (arraytrack - 1) && nextDayJoined != 1) || datevalue(ldate) < datevalue(Dhiran_Date)))
					{
						if (dd > 1 && prevdate == ldate && MainActivity.VCalSystem == 0
								&& !DateArray[dd].equals(ldate) && !DateArray[dd-1].equals(ldate))
						{
							Vdate[dd] = ldate;
							Vdueamount[dd] = 0.0;
							Vday[dd] = 0L;
							Vproduct[dd] = 0.0;
							Vintret[dd] = lastintret;
							Vdummy[dd] = 0.0;
							Vduerate[dd] = dueret;
							Voverdueamount[dd] = 0.0;
							Voverday[dd] = 0L;
							Voverproduct[dd] = 0.0;
							dd = dd + 1;
						}
					}
					else
					{
						// intcapamt is the A008 total of A021 rows posted on ldate.
						if (intcapflag) {
							intcapamt = 0.0;
							String getamt11 = "select sum(A008) from t003 where A006 like '"
									+ ldate
									+ "' and A021=1 and A001="+hcode+" and A003="+idno+"";
							Cursor cc = MainActivity.db.rawQuery(getamt11, null);
							if (cc.getCount() > 0) {
								cc.moveToFirst();
								intcapamt = intcapamt
										+ cc.getDouble(cc
												.getColumnIndex("sum(A008)"));
							}
							cc.close();
						}
						muviminus1day = 0;

						// whether the current day itself is counted
						boolean dtkinv;
						// The end day is left out after a transaction row, counted again when
						// there is an intcapamt and a balance, and dropped if ldate's tmp1 balance
						// is zero.
						if (i > 0 && (dttrans01[i - 1] == 1) && (prevdate != uptoDate)) {
							dtkinv = false;
						} else {
							dtkinv = true;
						}

						if (intcapamt != 0 && mudal != 0) {
							dtkinv = true;
						}
						if (i == arraytrack && flag.equals("0")) {
							dtkinv = false;
						}

						if (dtkinv == true && intcapamt == 0)
						{
							for (int bl = 0; bl < arraytrack; bl++) {
								if (DateArray[bl].equals(ldate) && dtbal[bl] == 0) {
									dtkinv = false;
									break;
								}
							}
						}

						// Row dd prices BankBaki's balance over the days from prevdate to ldate,
						// plus one when the end day counts. Example: 40000 over 9 days plus the
						// end day gives 10 days and product 400000. The first step and zero
						// products record no days.
						Vdate[dd] = ldate;
						Vdueamount[dd] = mudal;
						Vday[dd] = DateDiff(prevdate, ldate)
								+ (dtkinv ? 1 : 0);
						if (i <= 0) {
							Vday[dd] = 0L;
						}
						Vproduct[dd] = Vdueamount[dd] * Vday[dd];

						if (Vproduct[dd] == 0) {
							Vday[dd] = 0L;
						}
						if (Vday[dd] <= 0) {
							Vday[dd] = 0L;
							Vproduct[dd] = 0.0;
							mudatvitirakam = 0.0;
						}

						// The rate is the one in force before ldate's own change, carried as
						// lastintret from the previous step.
						Vintret[dd] = lastintret;
						Vdummy[dd] = 0.0;

						Vduerate[dd] = dueret;

						// In distcode 3 a period with an intcapamt gets no overdue rate.
						if (intcapflag && intcapamt != 0
								&& (Integer.parseInt(MainActivity.distcode) == 3)) {
							Vduerate[dd] = 0.0;
						}
						// Overdue days are the period's days minus muviminus1day, which BankBaki
						// sets to 1 for the first period of an overdue run; code1 1 in mode 0
						// counts that day as well.
						if (mudatvitirakam > 0) {
							if (code1 == 1 && TmpVCalSys == 0) {
								muviminus1day = 0;
							}
							Voverdueamount[dd] = mudatvitirakam;
							Voverday[dd] = Vday[dd]- muviminus1day;
							if (i <= 0) {
								Voverday[dd] = 0L;
							}
							Voverproduct[dd] = Voverday[dd]* mudatvitirakam;
							muviminus1day = 0;
						} else {
							Voverdueamount[dd] = 0.0;
							Voverday[dd] = 0L;
							Voverproduct[dd] = 0.0;
						}

						// The next period starts the day after ldate, or on ldate itself when the
						// previous row was a transaction row or prevdate already equals ldate.
						// With an intcapamt, the following day can be joined to this step through
						// nextDayJoined.
						if (intcapamt != 0 && i != 0 && TmpVCalSys == 0) {
							prevdate = DateAdd("d", 1, ldate);
							if (prevdate.equals(DateArray[i])) {
								ldate = prevdate;
								nextDayJoined = 1;
							} else {
								nextDayJoined = 0;
							}
						} else {
							if (i > 0) {
								if (!(prevdate.equals(ldate)) && dttrans01[i - 1] == 0) {
									prevdate = DateAdd("d", 1, ldate);
								} else {
									prevdate = ldate;
								}
							}
							nextDayJoined = 0;
						}

						dd = dd + 1;
					}

					// The previous row's adjustments count before BankBaki recomputes for ldate,
					// so the next period uses the balance as of its own start date.
					if (i > 0) {
						subsidyrs = subsidyrs + scr[i - 1] - sdr[i - 1];
					}
					lastintret = iret[i];
					if (datevalue(bankstartdate) > datevalue(ldate)) {
						BankBaki(bankstartdate, hcode, idno, MainActivity.distcode, Dhiran_Date,duedate);

					} else {
						BankBaki(ldate, hcode, idno, MainActivity.distcode, Dhiran_Date,duedate);
					}
					ldate = DateArray[i];

				}

				// a trailing overdue day is dropped when the end date is the due date
				if (dd > 0) {
					int k = dd - 1;
					// Applies only when the last row ends on both uptoDate and the due date with
					// exactly one overdue day under flag "1"; e.g. overdue 5000 for 1 day becomes
					// 0.
					if (Vdate[k].equals(uptoDate) && Vdate[k].equals(duedate)
							&& Voverdueamount[k] != 0 && Voverday[k] == 1L
							&& flag.equalsIgnoreCase("1")) {
						Voverday[k] = 0L;
						Voverdueamount[k] = 0.0;
						Voverproduct[k] = 0.0;
					}
				}
				// two rows of the same date are merged
				if (dd > 1) {
					int k = dd - 1;
					int p = dd - 2;
					// Non-zero days and products of the later row are added to the earlier one,
					// and dd drops by one; e.g. 3 days and 2 days on the same date become 5.
					if (Vdate[k].equals(Vdate[p])) {
						if (Vday[k] != 0L && Vdueamount[k] != 0) {
							Vday[p] = Vday[k] + Vday[p];
							Vproduct[p] = Vproduct[k] + Vproduct[p];
						}
						if (Voverday[k] != 0L && Voverdueamount[k] != 0) {
							Voverday[p] = Voverday[k] + Voverday[p];
							Voverproduct[p] = Voverproduct[k] + Voverproduct[p];
						}
						dd = k;
					}
				}
			}

			c.close();
			// With IntUptoLastDt "1" in distcode 4 and no balance left, the last priced row gets
			// one more day and its products are recomputed.
			if (MainActivity.IntUptoLastDt.equals("1") && MainActivity.distcode.equals("4") && mudal == 0) {
				for (int i = dd - 1; i >= 0; i--)
				{
					if (Vproduct[i] != 0)
					{
						Vday[i] = Vday[i] + 1;
						Vproduct[i] = Vdueamount[i] * Vday[i];
						if (Voverdueamount[i] != 0 || Vdate[i].equals(duedate)) {
							if (code1 == 1) {
								Voverday[i] = Voverday[i] + 1;
								Voverproduct[i] = Vdueamount[i] * Voverday[i];
							} else {
								Voverday[i] = Voverday[i] + 1;
								Voverproduct[i] = Voverdueamount[i] * Voverday[i];
							}
						}
						break;
					}
				}
			}

			// arraytrack now indexes the last priced row.
			arraytrack = dd - 1;
			double Intday = 0;
			double IntProd = 0.0000;
			double IntOverDay = 0;
			double IntOverProd = 0.0000;
			int IntDatCnt = 0;
			// Each row's interest is its product times rate over 36500, e.g. product 3650000 at 7
			// gives 700. IntProd, IntOverProd and the day counts feed the mode 1 totals, and
			// IntDatCnt marks a rate change between rows.
			for (int i = 0; i <= arraytrack; i++) {
				IntProd = IntProd + Vproduct[i];
				IntOverProd = IntOverProd + Voverproduct[i];
				if (Vproduct[i] != 0) {
					Intday = Intday + Vday[i];
				}
				if (Voverproduct[i] != 0)
				{
					IntOverDay = IntOverDay + Vday[i];
				}

				if (i > 0) {
					if (Vintret[i - 1].doubleValue() != Vintret[i].doubleValue()) {
						IntDatCnt = 1;
					}
				}
				// row that receives the overdue interest of this step
				int last = i;
				if (MainActivity.distcode.equals("1") && code1 == 1) {
					Upto3Amt = 300000;
				}
				// In distcodes 1 to 3, for code1 1 with an A023 rate, the part of the average
				// balance above Upto3Amt is priced at savingrate in a row inserted after i.
				// Example: 500000 over 10 days with a 300000 limit leaves row i at 300000 (product
				// 3000000) and adds 200000 (product 2000000).
				if ((MainActivity.distcode.equals("1") || MainActivity.distcode.equals("2")
						|| MainActivity.distcode.equals("3"))
						&& (code1 == 1 && savingrate != 0 && Vproduct[i] > 0))
				{
					if ((Vproduct[i] / Vday[i]) > Upto3Amt)
					{
						// the amount above the limit is moved to a new row at the higher rate
						int j = (arraytrack + 1);
						// All later rows have moved up one slot, so the inserted row raises
						// arraytrack.
						arraytrack = arraytrack + 1;
						while (j > i) {
							Vdate[j] = Vdate[j - 1];
							Vdueamount[j] = Vdueamount[j - 1];
							Vday[j] = Vday[j - 1];
							Vproduct[j] = Vproduct[j - 1];
							Voverdueamount[j] = Voverdueamount[j - 1];
							Voverday[j] = Voverday[j - 1];
							Voverproduct[j] = Voverproduct[j - 1];
							Vintret[j] = Vintret[j - 1];
							Vduerate[j] = Vduerate[j - 1];
							VRs[j] = VRs[j - 1];
							j = j - 1;
						}
						last = i + 1;
						Vdate[i + 1] = Vdate[i];
						Vdueamount[i + 1] = ((Vproduct[i] / Vday[i]) - Upto3Amt);
						Vday[i + 1] = Vday[i];
						Vproduct[i + 1] = Vdueamount[i + 1] * Vday[i + 1];
						Voverdueamount[i + 1] = 0.0;
						Voverday[i + 1] = 0L;
						Voverproduct[i + 1] = 0.0;
						Vintret[i + 1] = savingrate;
						Vduerate[i + 1] = Vduerate[i];
						VRs[i + 1] = 0.0;
						Vdummy[i + 1] = 1.0;
						Vdueamount[i] = Upto3Amt;

						Vproduct[i] = Vdueamount[i] * Vday[i];

						try {
							VRs[i] = MathRound((Vproduct[i] * Vintret[i])/ 36500.0, RndFormatTo);
							totalvyaj = totalvyaj + VRs[i];
							// Row i's overdue interest goes into the total here; the common step
							// below then adds the inserted row's, which is zero.
							totalovervyaj = totalovervyaj+ MathRound((Voverproduct[i] * Vduerate[i])/ 36500.0, RndFormatTo);
							try {
								VRs[i + 1] = MathRound((Vproduct[i + 1] * Vintret[i + 1])/ 36500.0, RndFormatTo);
								totalvyaj = totalvyaj + VRs[i + 1];
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							last = i;
							e.printStackTrace();
						}

						IntDatCnt = 1;
					}
					else
					{
						try {
							VRs[i] = MathRound((Vproduct[i] * Vintret[i]) / 36500.0, RndFormatTo);
							totalvyaj = totalvyaj	+ VRs[i];
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else
				{
					try {
						VRs[i] = MathRound((Vproduct[i] * Vintret[i])/36500.0, RndFormatTo);
						totalvyaj = totalvyaj	+ VRs[i];
						// Outside the split case, the row's interest and the running total are
						// written to the tmp1 row at the same index.
						String updtos1 = "update tmp1  set A005=" +totalvyaj
								+ ",A003="+VRs[i]+" where A001='" + DateArray[i] + "'";

						MainActivity.db.execSQL(updtos1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				try {
					// Overdue interest uses Vduerate on the overdue product and is added both to
					// totalovervyaj and to the row's VRs.
					totalovervyaj = totalovervyaj
							+ MathRound((Voverproduct[last] * Vduerate[last]) / 36500.0, RndFormatTo);
					VRs[last] = VRs[last]
							+ MathRound((Voverproduct[last] * Vduerate[last]) / 36500.0, RndFormatTo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Skips past a row inserted by the split.
				i = last;
			}

			if (TmpVCalSys == 1) {
				// totals of the period are kept in the last slot of the arrays
				int lastIdx = arraytrack;
				// When the last stored date equals uptoDate there is nothing new to price, so the
				// day and product totals are zeroed.
				if (LastVCalDt.equals(uptoDate)) {
					totalvyaj = 0.0;
					totalovervyaj = 0.0;
					Intday = 0.0;
					IntProd = 0.0;
					IntOverDay = 0.0;
					IntOverProd = 0.0;
				}
				int sumIdx = Vdate.length - 1;
				Vdate[sumIdx] = Vdate[lastIdx];
				Vdueamount[sumIdx] = Vdueamount[lastIdx];
				Vday[sumIdx] = (long) Intday;
				Vproduct[sumIdx] = IntProd;
				Voverdueamount[sumIdx] = Voverdueamount[lastIdx];
				Voverday[sumIdx] = (long) IntOverDay;
				Voverproduct[sumIdx] = IntOverProd;
				Vintret[sumIdx] = Vintret[lastIdx];
				Vduerate[sumIdx] = Vduerate[lastIdx];
				VRs[sumIdx] = 0.0;
				Vdummy[sumIdx] = 0.0;
				totalvyaj = 0.0;
				totalovervyaj = 0.0;
				// Mode 1 prices the summed products at the last row's rate and rounds HALF_UP to
				// whole units, e.g. 4380000 at 7 gives 840.
				totalvyaj = new BigDecimal(Vproduct[sumIdx] * Vintret[sumIdx] / 36500.0)
						.setScale(0, RoundingMode.HALF_UP).doubleValue();
				totalovervyaj = new BigDecimal(Voverproduct[sumIdx] * Vduerate[sumIdx] / 36500.0)
						.setScale(0, RoundingMode.HALF_UP).doubleValue();
				// After a rate change, products are grouped by consecutive rate, each group priced
				// and rounded to two decimals, and the sum rounded to whole units; the loop leaves
				// sumIdx one past the last row.
				if (IntDatCnt == 1) {
					totalvyaj = 0.0;
					double rateProd = 0.0;
					for (sumIdx = 0; sumIdx <= arraytrack; sumIdx++) {
						if (sumIdx > 0) {
							if (Vintret[sumIdx - 1].doubleValue() != Vintret[sumIdx].doubleValue()) {
								totalvyaj = totalvyaj + new BigDecimal(rateProd * Vintret[sumIdx - 1] / 36500.0)
										.setScale(2, RoundingMode.HALF_UP).doubleValue();
								rateProd = 0.0;
							}
							rateProd += Vproduct[sumIdx];
						}
					}
					totalvyaj = totalvyaj + Round(rateProd * Vintret[sumIdx - 1] / 36500.0, 2);
					totalvyaj = Round(totalvyaj, 0);
				}
				cTotalVyaj = totalvyaj;
				cTotalOverVyaj = totalovervyaj;
				try {
					VRs[sumIdx] = cTotalVyaj + cTotalOverVyaj;
					String updtos1 = "update tmp1  set A005=" + VRs[sumIdx] + ",A003=" + VRs[sumIdx]
							+ " where A001='" + DateArray[sumIdx] + "'";
					MainActivity.db.execSQL(updtos1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String dtos;
			// Mode 1 settlement: t003 sums up to uptoDate, or from sbOrCapDate on without A021
			// rows, adjust the computed interest; vyajjama and VyajUdhar keep the posted totals.
			if (TmpVCalSys == 1) {
				// With nothing computed under flag "0", posted amounts are counted up to asOnDate
				// itself.
				if (cTotalVyaj == 0 && cTotalOverVyaj == 0 && flag.equals("0")) {
					uptoDate = asOnDate;
				}
				dtos="select sum(A025)+sum(A027)+sum(A033)+sum(A034)+sum(A035) as cr, sum(A026)+sum(A028) as dr, "
						+ "sum(A026) as idr, sum(A028) as iodr, sum(A025)+sum(A033)+sum(A034)+sum(A035) as icr, sum(A027) as iocr "
						+ "from t003 where A001='"
						+ hcode
						+ "' and A003='"
						+ idno
						+ "' and A006<='"
						+ uptoDate
						+ "'"
						+ (sbOrCapDate.equals("") ? " " : " and A006>='"+sbOrCapDate+"' and A021<>1");

				Cursor cdw = MainActivity.db.rawQuery(dtos, null);
				cdw.moveToFirst();
				vyajjama = cdw.getDouble(cdw.getColumnIndex("cr"));
				VyajUdhar = cdw.getDouble(cdw.getColumnIndex("dr"));
				totalvyaj = totalvyaj
						+ cdw.getDouble(cdw.getColumnIndex("idr"))
						- cdw.getDouble(cdw.getColumnIndex("icr"));

				totalovervyaj = totalovervyaj
						+ cdw.getDouble(cdw.getColumnIndex("iodr"))
						- cdw.getDouble(cdw.getColumnIndex("iocr"));
				cdw.close();

				vyajbaki = totalvyaj + totalovervyaj;
				vyajbaki = Round(vyajbaki, 2);

				// A remainder strictly between -1 and 1 counts as zero, e.g. 0.45 becomes 0.
				if (vyajbaki != 0 && vyajbaki > -1 && vyajbaki < 1) {
					vyajbaki = 0.0;
				}
			} else {
				// Mode 0: the net t005 amount up to uptoDate is subtracted and the A013 opening
				// amount added, e.g. 1200 computed, 800 posted and 100 opening leave 500.
				dtos ="select sum(A005)-sum(A006) from t005 where A001='" + hcode+ "' and A002='" + idno + "' and A004<='" + uptoDate + "'";
				Cursor cdw = MainActivity.db.rawQuery(dtos, null);
				cdw.moveToFirst();
				vyajjama = cdw.getDouble(cdw.getColumnIndex("sum(A005)-sum(A006)"));
				cdw.close();
				vyajbaki = totalvyaj + totalovervyaj - vyajjama
						+ openingvyaj;
				vyajbaki = Round(vyajbaki, 2);

			}
			// vyajlena is the net of t004 A009 minus A010 dated up to uptoDate.
			dtos ="select sum(A009)-sum(A010) from t004 where A001='" + hcode + "' and A002='" + idno+ "' and A004<='" + uptoDate + "'";
			Cursor cdw = MainActivity.db.rawQuery(dtos, null);
			cdw.moveToFirst();
			if (cdw.getCount() > 0) {
				vyajlena = cdw.getDouble(cdw.getColumnIndex("sum(A009)-sum(A010)"));
			}
			cdw.close();
			// GetRebateAmt stops here, needing only the totals, not DVbaki or tmp2.
			if (retbaki) {
				return;
			}

			// DVbaki recomputes mudal, mudatvitirakam, demand and muvidate as of asOnDate and
			// replaces dtranses and movihapta; these are the account values tmp2 receives.
			DVbaki(asOnDate, hcode, idno, MainActivity.distcode, duedate, true);
			// One tmp2 row per priced row: account-level figures repeat on every row, period
			// figures come from the arrays, and A022 is 0.
			for (int i = 0; i <= arraytrack; i++) {
				ContentValues values = new ContentValues();
				try {
					values.put("A001",hcode);
					values.put("A002",idno);
					values.put("A003",hname);
					values.put("A004", Round(mudal, 2));
					values.put("A005", Round(vyajlena, 2));
					values.put("A006", Round(mudatvitirakam, 2));
					values.put("A007", Round(demand, 2));
					values.put("A008", Round(vyajbaki, 2));

					values.put("A009", Vdate[i]);
					values.put("A010", Vdueamount[i]);
					values.put("A011", Vday[i]);
					values.put("A012", Vproduct[i]);
					values.put("A013", Vintret[i]);
					values.put("A014", Voverdueamount[i]);
					values.put("A015", Voverday[i]);
					values.put("A016", Voverproduct[i]);
					values.put("A017", Vduerate[i]);

					values.put("A018", muvidate);
					values.put("A019", Round(openingvyaj, 2));
					values.put("A020", Round(vyajjama, 2));
					values.put("A021", VRs[i]);
					values.put("A022",0);
				}
				catch(Exception e)
				{
				}
				MainActivity.db.insert("tmp2",null,values);
			}

		}
		catch (Exception e) {
			// Any failure is only logged; the shared fields keep whatever they had reached, and
			// the final log line still runs.
			Log.d("EEEE", e.getMessage().toString());
		}
		Log.d("IntRs", hcode + "-" + idno + "@" + mudal + "@" + mudatvitirakam + "@" + vyajbaki + "@" + totalvyaj + "@"+ totalovervyaj);
	}

	/**
	 * Spreads upamt over the accounts grouped with hcode (t007 rows with H004 10.001 whose H015
	 * from the third character matches hcode's) that have t003 rows for bill A004 equal to billno
	 * up to enddate. Returns the share of account hcode-idno.
	 */
	public static double Get3UpAmt(double hcode, double idno, double billno,String enddate, double upamt, boolean prm) {
		Double thsumamt = 0.0, adget3up = 0.0;
		int j = 0;

		String[] ajoBL = new String[500];
		Double[] ajoACC = new Double[500];
		Double[] ajoIL = new Double[500];
		Double[] ajoHL = new Double[500];
		Double[] ajoSumAcc = new Double[500];

		// One row per account (A001, A003) and date, holding that date's A008 minus A007. With
		// prm, the prm, othr and shr columns are also read and taken off the running balance.
		String sqlQ = "select sum(A008)-sum(A007) as bal,A006,A001,A003,A004";
		if (prm) {
			sqlQ = sqlQ
					+ ", (select sum(case when A017 LIKE '%\u0aaa\u0abe\u0a95\u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf.%' OR A017 LIKE '%\u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf\u0aae\u0ac0\u0aaf\u0aae \u0a89\u0aa7\u0abe\u0ab0 \u0a95\u0ab0\u0aa4\u0abe%' OR A017 LIKE '%\u0aaa\u0abe\u0a95 \u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf\u0aae\u0ac0\u0aaf\u0aae%' then A008 else 0 END)) AS prm ";
			sqlQ = sqlQ
					+ ", (select sum(case when A017 LIKE '%\u0a85\u0aa8\u0acd\u0aaf \u0a96\u0ab0\u0acd\u0a9a%'    OR A099 LIKE 'OCap' then A008 else 0 END)) AS othr ";
			sqlQ = sqlQ
					+ ", (select sum(A008) from t006 where t006.A001=t003.A004 and t006.A002=t003.A006 and t006.A099 like '%Dhiran1%') AS shr ";
		}

		sqlQ = sqlQ + " from t003 where A004=" + billno + " and A006<='"
				+ enddate
				+ "' and A001 in(select H001 from t007 where H004=10.001 and substr(H015, 3) in(select substr(H015, 3) from t007 where H001="+hcode+ ")) group by A001,A003,A004,A006 order by A001,A003,A006";
		Cursor cq = MainActivity.db.rawQuery(sqlQ, null);
		if (cq.getCount() > 0) {
			cq.moveToFirst();
			// tmp holds the current account key; on a key change, the finished account's peak is
			// stored and the running balance restarts.
			String tmp = cq.getString(cq.getColumnIndex("A001")) + "-"
					+ cq.getString(cq.getColumnIndex("A003"));
			thsumamt = 0.0;
			adget3up = 0.0;
			for (int i = 0; i < cq.getCount(); i++) {
				if (!tmp.equals(cq.getString(cq.getColumnIndex("A001"))
						+ "-"
						+ cq.getString(cq.getColumnIndex("A003")))) {
					ajoIL[j] = cq.getDouble(cq.getColumnIndex("A001"));
					ajoHL[j] = cq.getDouble(cq.getColumnIndex("A003"));
					ajoBL[j] = tmp;
					ajoSumAcc[j] = thsumamt;
					ajoACC[j] = 0.0;
					j = j + 1;

					tmp = cq.getString(cq.getColumnIndex("A001"))
							+ "-"
							+ cq.getString(cq.getColumnIndex("A003"));
					thsumamt = 0.0;
					adget3up = 0.0;
				}
				adget3up = adget3up
						+ cq.getDouble(cq.getColumnIndex("bal"));
				if (prm) {
					adget3up = adget3up
							- cq.getDouble(cq.getColumnIndex("prm"));
					adget3up = adget3up
							- cq.getDouble(cq.getColumnIndex("othr"));
					adget3up = adget3up
							- cq.getDouble(cq.getColumnIndex("shr"));
				}
				// highest running balance of the account
				if (thsumamt <= adget3up) {
					thsumamt = adget3up;
				}
				cq.moveToNext();
			}
			// After the loop the cursor is past the end; stepping back reaches the last row, so
			// the last account is stored too.
			cq.moveToPrevious();
			ajoIL[j] = cq.getDouble(cq.getColumnIndex("A001"));
			ajoHL[j] = cq.getDouble(cq.getColumnIndex("A003"));
			ajoBL[j] = tmp;
			ajoSumAcc[j] = thsumamt;
			ajoACC[j] = 0.0;
		}
		cq.close();
		// the limit is shared out over the accounts in order
		Double tmpupad = upamt;
		// Each account, in query order, takes the smaller of its peak and what remains of the
		// limit. Example: a limit of 300000 with peaks of 200000 and 150000 gives 200000 and
		// 100000; asking for the second account returns 100000.
		Double upamt1 = 0.0;
		for (int i = 0; i <= j && ajoBL[i] != null; i++) {
			if (tmpupad - ajoSumAcc[i] >= 0) {
				ajoACC[i] = ajoSumAcc[i];
				tmpupad = tmpupad - ajoSumAcc[i];
			} else {
				ajoACC[i] = tmpupad;
				tmpupad = 0.0;
			}

			// The key is compared as integer text, so the stored A001 and A003 must read like
			// hcode and idno without decimals; an account not found returns 0.
			if (ajoBL[i].equals((int) hcode + "-" + (int) idno)) {
				upamt1 = ajoACC[i];
			}
		}
		return upamt1;
	}

	/**
	 * Sets mudal and mudatvitirakam as of a date for the walk in VyajCal. The first parameter
	 * shadows the static Dhiran_Date, so inside this method Dhiran_Date is the as-of date passed
	 * in. It reads subsidyrs, haptaflag, dtranses and movihapta as VyajCal left them.
	 */
	public static void BankBaki(String Dhiran_Date, int hcode,
			int idno, String distcode, String dhiran_Date, String duedate)
	{
		muviminus1day = 0;
		mudatvitirakam = mudal = 0.0;
		double lVasul = 0.0, lDhiran = 0.0;

		// principal outstanding from the transactions up to the given date
		for (int i = 0; i < dtranses.size() && datevalue(dtranses.get(i).getDate2()) <= datevalue(Dhiran_Date); i++) {
			// The loop stops at the first entry dated after the as-of date, so dtranses must be in
			// date order. Example: debits of 50000 and credits of 20000 up to the date give 30000.
			lVasul = lVasul + dtranses.get(i).getTotal_cr();
			lDhiran = lDhiran + dtranses.get(i).getTotal_dr();
			mudal = lDhiran - lVasul;
		}

		// With instalments, overdue is what SetHapta leaves uncovered on instalments due by the
		// date; otherwise the whole amount is overdue once the due date is reached.
		if (haptaflag) {
			mudatvitirakam = 0.0;
			SetHapta(hcode, idno, Dhiran_Date, "");
			for (int i = 0; i < movihapta.size(); i++) {
				if (datevalue(movihapta.get(i).getD_Date()) <= datevalue(Dhiran_Date)) {
					mudatvitirakam = mudatvitirakam
							+ movihapta.get(i).getD_dr()
							- movihapta.get(i).getD_cr();
				}
			}
		} else {
			if (datevalue(duedate) <= datevalue(Dhiran_Date)) {
				mudatvitirakam = mudal;
			}
		}
		// Overdue is capped against mudal before subsidyrs is taken off it.
		if (mudatvitirakam > mudal) {
			mudatvitirakam = mudal;
		}

		mudal = mudal - subsidyrs;

		if (mudal < 0) {
			mudal = 0.0;
		}
		if (mudatvitirakam <= 0) {
			mudatvitirakam = 0.0;
		}
		if (mudal == 0) {
			mudatvitirakam = 0.0;
		}
		// overdueflag clears whenever nothing is overdue, so the next overdue run again loses its
		// first day.
		if (mudatvitirakam == 0) {
			overdueflag = false;
		}

		// the first overdue day is not counted
		if (overdueflag == false && mudatvitirakam != 0) {
			muviminus1day = 1;
			overdueflag = true;
		}

		// Both results are rounded HALF_UP to two decimals.
		mudal = Round(mudal, 2);
		mudatvitirakam = Round(mudatvitirakam, 2);
	}

	/**
	 * Recomputes, as of enddate, mudal (the A008 total minus the A007 total), mudatvitirakam,
	 * demand, maxupad and muvidate. It replaces dtranses and movihapta with fresh lists that have
	 * no placeholder. Any exception is swallowed, leaving the values as far as they got.
	 */
	public static void DVbaki(String enddate, int hcode, int idno,String distcode, String duedate, boolean retVasuli) {

		try {
			mudal = 0.0;
			mudatvitirakam = 0.0;
			maxupad = 0.0;
			thidhiran = 0.0;
			thivasulat = 0.0;
			muvidate = duedate;
			demand = 0.0;
			movihapta = new ArrayList<MovieHapta>();
			dtranses = new ArrayList<Dtrans>();

			String qr = "select * from t003 where A001='" + hcode + "' and A003='"
					+ idno + "' and A006<='" + enddate + "' order by A006,A007,A008";
			Cursor c = MainActivity.db.rawQuery(qr, null);
			if (c.getCount() == 0) {
				c.close();
				return;
			}

			c.moveToFirst();
			int dls = 0;
			for (int i = 0; i < c.getCount(); i++)
			{
				// muvidate ends as the last row's A012; dls becomes 1 if any row has A016 of 1,
				// which skips the demand step below.
				muvidate = c.getString(c.getColumnIndex("A012"));

				if (c.getDouble(c.getColumnIndex("A016")) == 1) {
					dls = 1;
				}

				dtranses.add(new Dtrans(c.getString(c
						.getColumnIndex("A006")), c.getString(c
						.getColumnIndex("A017")), c.getString(c
						.getColumnIndex("A012")), c.getString(c
						.getColumnIndex("A011")), c.getDouble(c
						.getColumnIndex("A007")), c.getDouble(c
						.getColumnIndex("A008")), c.getDouble(c
						.getColumnIndex("A016")), c.getString(c
						.getColumnIndex("A099")), 0.0, c.getDouble(c
						.getColumnIndex("A020")), c.getInt(c
						.getColumnIndex("A021"))));

				thivasulat = thivasulat + c.getDouble(c.getColumnIndex("A007"));
				thidhiran = thidhiran + c.getDouble(c.getColumnIndex("A008"));
				// maxupad keeps the highest running A008 minus A007, e.g. +40000, -10000 and
				// +20000 give 50000.
				if ((thidhiran - thivasulat) > maxupad) {
					maxupad = thidhiran - thivasulat;
				}
				c.moveToNext();
			}

			if ((thidhiran - thivasulat) > maxupad) {
				maxupad = thidhiran - thivasulat;
			}

			c.close();

			mudal = thidhiran - thivasulat;
			mudal=Round(mudal,2);
			// Nothing more is done when the result is zero or there is no due date; demand and
			// overdue then stay zero.
			if (mudal == 0) {
				return;
			}

			if (duedate.equalsIgnoreCase("")) {
				return;
			}

			demand = mudal;

			// Instalments are the t004 rows with non-zero A003, in date order.
			String str = "select * from t004 where  A001='"+hcode+"' and A002='"+ idno +"' and A003<>0  order by A004";
			Cursor ch = MainActivity.db.rawQuery(str, null);
			if (ch.getCount() > 0) {
				ch.moveToFirst();
				for (int i = 0; i < ch.getCount(); i++) {
					movihapta.add(new MovieHapta(ch.getString(ch
							.getColumnIndex("A004")), ch.getDouble(ch
							.getColumnIndex("A003")), ch.getDouble(ch
							.getColumnIndex("A003")), 0.0, ch
							.getDouble(ch.getColumnIndex("A003"))));

					ch.moveToNext();
				}

				mudatvitirakam = 0.0;
				SetHapta(hcode, idno, enddate, "");
				int ifl = 0;

				// Overdue is the uncovered part of instalments due by enddate. muvidate is the
				// date of the first uncovered instalment.
				for (int i = 0; i < movihapta.size(); i++) {
					if (datevalue(movihapta.get(i).getD_Date()) <= datevalue(enddate)) {
						mudatvitirakam = mudatvitirakam + movihapta.get(i).getD_dr() - movihapta.get(i).getD_cr();

						if (movihapta.get(i).getD_dr() - movihapta.get(i).getD_cr() != 0 && ifl == 0) {
							muvidate = movihapta.get(i).getD_Date();
							ifl = 1;
						}
					}
				}
				// demand up to the demand date
				if ((dls == 0) && retVasuli) {
					demand = 0.0;
					// SetHapta is rerun up to SecondMainscreen.DemDt, and demand becomes the
					// amount uncovered by then, capped at mudal.
					SetHapta(hcode, idno, SecondMainscreen.DemDt, SecondMainscreen.DemDt);
					for (int i = 0; i < movihapta.size(); i++) {
						if (datevalue(movihapta.get(i).getD_Date())	<= datevalue(SecondMainscreen.DemDt)) {

							demand = demand + movihapta.get(i).getD_dr()
									- movihapta.get(i).getD_cr();
						}
					}
					if (demand > mudal) {
						demand = mudal;
					}
				}

			}
			else if(datevalue(duedate) <= datevalue(enddate))
			{
				// Without instalments, the whole amount is overdue once the due date is reached.
				mudatvitirakam = mudal;
			}

			ch.close();

			mudal=Round(mudal,2);
			mudatvitirakam=Round(mudatvitirakam,2);
			demand=Round(demand,2);

			// The clamps keep overdue and demand between 0 and mudal, and a negative mudal zeroes
			// all three; muvidate falls back to the due date when nothing is overdue.
			if (mudal < 0) {
				mudal = 0.0;
				mudatvitirakam = 0.0;
				demand = 0.0;
			}
			if (mudatvitirakam > mudal) {
				mudatvitirakam = mudal;
			}
			if (mudatvitirakam < 0) {
				mudatvitirakam = 0.0;
			}
			if (demand > mudal) {
				demand = mudal;
			}
			if (demand <= 0) {
				demand = 0.0;
			}
			if (mudatvitirakam == 0) {
				muvidate = duedate;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Allocates the transactions in dtranses to the instalments in movihapta up to enddate,
	 * raising D_dr for extra dues and filling D_cr from credits. Each call first resets every D_cr
	 * to 0 and D_dr to D_drtmp, so repeated calls start from the stored amounts. A list is loaded
	 * from T004 or T003 only while its first entry still has the placeholder date.
	 */
	public static ArrayList<MovieHapta> SetHapta(double hcode, double idno, String enddate, String tempdate)
	{
		if (movihapta.get(0).getD_Date().equalsIgnoreCase("1983/03/15"))
		{
			String str = "select *from T004 where A001="
					+ hcode + " and A002=" + idno + " and A003<>0 order by A004";
			Cursor cc = MainActivity.db.rawQuery(str, null);
			if (cc.getCount() != 0)
			{
				cc.moveToFirst();
				for (int j = 0; j < cc.getCount(); j++)
				{
					movihapta.add(new MovieHapta(cc.getString(cc.getColumnIndex("A004")), cc.getDouble(cc.getColumnIndex("A003")), 0.00, cc.getDouble(cc.getColumnIndex("A003")), cc.getDouble(cc.getColumnIndex("A003"))));
					cc.moveToNext();
				}
			}
			cc.close();
		}
		for (int l = 0; l < movihapta.size(); l++)
		{
			movihapta.get(l).setD_cr(0.00);
			movihapta.get(l).setD_dr(movihapta.get(l).getD_drtmp());
		}
		if (dtranses.get(0).getDate2().equalsIgnoreCase("1983/03/15")) {
			String str = "select * from T003 where A001=" + hcode
					+ " and A003=" + idno + " and A006<=" + enddate
					+ "  order by A022";
			Cursor cc = MainActivity.db.rawQuery(str, null);
			if (cc.getCount() != 0) {
				cc.moveToFirst();
				for (int j = 0; j < cc.getCount(); j++) {
					dtranses.add(new Dtrans(cc.getString(cc.getColumnIndex("A006")), cc.getString(cc.getColumnIndex("A017")), cc.getString(cc.getColumnIndex("A012")), cc.getString(cc.getColumnIndex("A011")), cc.getDouble(cc.getColumnIndex("A007")),cc.getDouble(cc.getColumnIndex("A008")), cc.getDouble(cc.getColumnIndex("A016")), cc.getString(cc.getColumnIndex("A099")), 0.0,cc.getDouble(cc.getColumnIndex("A020")), cc.getInt(cc.getColumnIndex("A021"))));
					cc.moveToNext();
				}
			}
			cc.close();
		}
		try {
			if (!dtranses.get(0).getDate2().equalsIgnoreCase("1983/03/15")) {
				// The placeholder instalment takes tempdate when one is given, otherwise the first
				// transaction's due date.
				if (movihapta.get(0).getD_Date().equalsIgnoreCase("1983/03/15") && tempdate != null && tempdate.length() > 0) {
					movihapta.get(0).setD_Date(tempdate);
				}

				if (movihapta.get(0).getD_Date().equalsIgnoreCase("1983/03/15")) {
					movihapta.get(0).setD_Date(dtranses.get(0).getDue_date());
				}
				// i1 is the instalment that extra dues go to, i2 the one that receives the next
				// credit; shkup starts at the first transaction's shakh amount.
				int i1 = 0;
				int i2 = 0;
				double shkup=dtranses.get(0).getShakh();
				double TDShakhDr=0;

				for (int j = 0; j < dtranses.size(); j++) {
					if (datevalue(dtranses.get(j).getDate2()) <= datevalue(enddate)) {
						try {
							// i1 advances when the transaction is dated after its instalment and
							// that instalment is already fully covered.
							if (i1 < movihapta.size()
									&& datevalue(dtranses.get(j).getDate2()) > datevalue(movihapta.get(i1).getD_Date())
									&& i1 != movihapta.size()
									&& movihapta.get(i1).getD_cr()>=movihapta.get(i1).getD_dr()) {
								i1 = i1 + 1;
							}
						} catch (Exception err) {
							Log.d("FFFFF", err.getMessage().toString());
						}

						// In distcode 2, a credit dated on or before the transaction's loan idate
						// is added back to the current instalment's due.
						if (Integer.parseInt(MainActivity.distcode) == 2
								&& datevalue(dtranses.get(j).getDate2()) <= datevalue(dtranses.get(j).getLoan_idate())
								&& dtranses.get(j).getTotal_cr()!=0)
						{
							movihapta.get(i1).setD_dr(movihapta.get(i1).getD_dr()+ dtranses.get(j).getTotal_cr());
						}

						// drawings above the limit fall due with the current instalment
						if (dtranses.get(j).getEnumber() != 1 && (dtranses.get(j).getTotal_dr() != 0 && dtranses.get(j).getShakh() != 0)) {

							// TDShakhDr totals these drawings; once enddate is on or after the
							// hard-coded cut-off, the amount by which it exceeds shkup is added to
							// an instalment and shkup rises to the total. Example: shkup 100000
							// and drawings of 60000 then 70000: the second adds 30000 and shkup
							// becomes 130000.
							TDShakhDr=TDShakhDr+dtranses.get(j).getTotal_dr();

							if(datevalue(enddate) >= datevalue("2017/04/01") && shkup<TDShakhDr)
							{
								double diffshk=TDShakhDr-shkup;
								if (datevalue(dtranses.get(j).getDate2()) < datevalue(movihapta.get(i1).getD_Date())) {

									if(i1>movihapta.size())
									{
										if(movihapta.get(i1-1).getD_dr()==movihapta.get(i1-1).getD_cr())
										{
											movihapta.get(i1).setD_dr(movihapta.get(i1).getD_dr() + diffshk);
										}
										else
										{
											movihapta.get(i1-1).setD_dr(movihapta.get(i1-1).getD_dr() + diffshk);
										}
									}
									else
									{
										movihapta.get(i1).setD_dr(movihapta.get(i1).getD_dr() + diffshk);
									}

								}
								else
								{
									movihapta.get(i1).setD_dr(movihapta.get(i1).getD_dr() + diffshk);
								}

								shkup=TDShakhDr;
							}

						}

						// Drawings with Enumber 1 are added whole to the current instalment.
						if(dtranses.get(j).getEnumber() == 1 && dtranses.get(j).getTotal_dr() != 0 )
						{
							movihapta.get(i1).setD_dr(movihapta.get(i1).getD_dr() + dtranses.get(j).getTotal_dr());
						}
						// repayments settle the instalments in order
						if (dtranses.get(j).getTotal_cr() != 0) {
							// A credit fills instalment i2 up to its due and carries any excess
							// forward, each instalment capped at its due. Example: dues of 5000
							// each and a credit of 8000 fill the first and leave 3000 on the
							// second, with i2 on the second. i1 then follows i2. Going past the
							// last instalment throws, which the catch logs, keeping the allocation
							// made so far.
							movihapta.get(i2).setD_cr(movihapta.get(i2).getD_cr() + dtranses.get(j).getTotal_cr());
							if (movihapta.get(i2).getD_dr() <= movihapta.get(i2).getD_cr()) {
								double crrs = movihapta.get(i2).getD_cr() - movihapta.get(i2).getD_dr();
								movihapta.get(i2).setD_cr(movihapta.get(i2).getD_dr());
								if (i2!=movihapta.size()&& crrs > 0) {
									for (int o = i2+1; o < movihapta.size(); o++) {
										i2 = i2 + 1;
										if (crrs >= movihapta.get(i2).getD_dr()) {
											movihapta.get(i2).setD_cr(movihapta.get(i2).getD_dr());
											crrs = crrs - movihapta.get(i2).getD_dr();
										} else {
											movihapta.get(i2).setD_cr(crrs);
											break;
										}
									}
								} else {
									if (i2 != movihapta.size ()) {
										i2 = i2 + 1;
									}
									movihapta.get(i2).setD_cr(movihapta.get(i2).getD_cr()+crrs);
								}
								movihapta.get(i2).setD_cr(movihapta.get(i2).getD_cr());
								i1 = i2;
							}
						}
					}
				}
			}
		}
		catch (Exception err)
		{
			Log.d("EEEE2", err.getMessage().toString());
		}
		return movihapta;
	}

	/**
	 * Returns the 1 April that opens the financial year of a yyyy/MM/dd date: January to March of
	 * year Y give (Y-1)/04/01, April to December give Y/04/01. FinYear + 1 is summed before the
	 * text is appended. Any other input returns an empty string; a string shorter than four
	 * characters or non-numeric throws.
	 */
	public static final String GetFinancialYear(String DateFinYr) {
		String strFinYr = "";
		int FinYear;
		FinYear = Integer.parseInt(DateFinYr.substring(0, 4));
		long dt = datevalue(DateFinYr);
		if (dt >= datevalue((FinYear - 1) + "/04/01")
				&& datevalue(DateFinYr) <= datevalue(FinYear + "/03/31")) {
			strFinYr = (FinYear - 1) + "/04/01";
		} else if (datevalue(DateFinYr) >= datevalue(FinYear + "/04/01")
				&& datevalue(DateFinYr) <= datevalue(FinYear + 1 + "/03/31")) {
			strFinYr = FinYear + "/04/01";
		}
		return strFinYr;
	}

	/**
	 * Rounds HALF_UP to numofdigit decimals, e.g. 2.5 to 3 and -2.5 to -3. new BigDecimal(double)
	 * takes the exact binary value, so 1.005 rounded to two digits gives 1.0, because it is stored
	 * just below 1.005.
	 */
	public static final double Round(double number, int numofdigit) {
		double rounded = 0;
		BigDecimal bd = new BigDecimal(number);
		bd = bd.setScale(numofdigit, BigDecimal.ROUND_HALF_UP);
		rounded = bd.doubleValue();
		return rounded;
	}

	/**
	 * The tie rule follows the parity of the integer part: even uses HALF_DOWN, odd uses HALF_UP.
	 * At scale 0 ties therefore go to the even neighbour, e.g. 2.5 gives 2 and 3.5 gives 4. At
	 * other scales the integer part still decides, e.g. 2.125 to two digits gives 2.12.
	 */
	public static final double MathRound(double number, int numofdigit) {
		double rounded = 0;
		BigDecimal bd1 = new BigDecimal(number);
		if ((int) number % 2 == 0) {
			bd1 = bd1.setScale(numofdigit, BigDecimal.ROUND_HALF_DOWN);
		} else {
			bd1 = bd1.setScale(numofdigit, BigDecimal.ROUND_HALF_UP);
		}
		rounded = bd1.doubleValue();
		return rounded;
	}

	/**
	 * Adds i units to a yyyy/MM/dd date through Calendar, so month and year ends roll over; with
	 * "d" and -1, the first of a month gives the last day of the month before. An unparseable date
	 * is returned unchanged.
	 */
	public static final String DateAdd(String str, int i, String dt) {
		try {
			String inputPattern = "yyyy/MM/dd";

			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
			Date date = inputFormat.parse(dt);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			if (str.toLowerCase().equals("yyyy") || str.toLowerCase().equals("yy")
					|| str.toLowerCase().equals("y")) {
				cal.add(Calendar.YEAR, i);
			} else if (str.toLowerCase() == "mm" || str.toLowerCase() == "m") {
				cal.add(Calendar.MONTH, i);
			} else {
				cal.add(Calendar.DATE, i);
			}
			dt = inputFormat.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dt;
	}

	/**
	 * Whole days from strDate to strDate1, negative if the second is earlier, e.g. the 1st to the
	 * 4th gives 3. The millisecond difference in the default time zone is truncated to days. A
	 * parse failure prints a trace and returns 0.
	 */
	public static long DateDiff(String strDate, String strDate1) {
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
		long diff = 0;
		try {
			Date fromDate = myFormat.parse(strDate);
			Date toDate = myFormat.parse(strDate1);

			diff = toDate.getTime() - fromDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
	}

	// Splits the interest of the financial year into the rebate parts (Int3Per, Int4Per, IntOther) and the products
	public static void GetRebateAmt(int hcode, int idno, String enddate,double ijararatesbk, double ijararatesbkmarj, double ijararatesbkoth,
			double upamt, boolean retvyaj, boolean prm)
	{
		// All outputs are reset first; every early exit leaves them at zero or partly computed.
		Int3Per=0.00;
		Int4Per=0.00;
		IntOther=0.00;
		Prod3=0.00;
		Prod4=0.00;
		ProdOth=0.00;
		ProdUp3=0.00;
		ProdUp3Int=0.00;
		ProdNotKcc=0.00;
		ProdIntNotKcc=0.00;
		ProdTotInt=0.00;

		double shakhAmt, intRate, above3Rate, totalInt, sep30Bal, openBal;
		double started, started4, notKccAmt, runningBal, eligibleBal, maxBal;
		String fromDate, lastDate;
		Cursor rs;
		int rowIdx, kccFlag, notKcc, fullRebate;
		try {
			// These queries bind idno to A001 and hcode to A003, and VyajCal and Get3UpAmt below
			// receive the two in that same order.
			String dc = "select *from T003 where A001=" + idno + " and A003=" + hcode;
			Cursor cs = MainActivity.db.rawQuery(dc, null);
			if (cs.getCount() <= 0) {
				return;
			}
			cs.moveToFirst();
			String loanDate = cs.getString(cs.getColumnIndex("A011"));
			shakhAmt = cs.getDouble(cs.getColumnIndex("A020"));
			above3Rate = cs.getDouble(cs.getColumnIndex("A023"));
			intRate = cs.getDouble(cs.getColumnIndex("A014"));
			// a rate of 100 marks a loan outside the kcc rebate
			if (ijararatesbkoth == 100.0) {
				above3Rate = above3Rate == 0.0 ? 11.5 : above3Rate;
				ijararatesbkoth = 0.0;
				// notKcc 1 turns on the notKccAmt products and the remainder handling at the end.
				notKcc = 1;
			} else {
				notKcc = 0;
			}
			String extraCols;
			// With prm, premium, other and share amounts per date come through the extra columns;
			// without it they are constant zeros, so the same column names can still be read.
			if (prm) {
				extraCols = ""
						+ ", (select sum(case when A017 LIKE '%\u0aaa\u0abe\u0a95\u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf.%' OR A017 LIKE '%\u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf\u0aae\u0ac0\u0aaf\u0aae \u0a89\u0aa7\u0abe\u0ab0 \u0a95\u0ab0\u0aa4\u0abe%' OR A017 LIKE '%\u0aaa\u0abe\u0a95 \u0ab5\u0abf\u0aae\u0abe \u0aaa\u0acd\u0ab0\u0abf\u0aae\u0ac0\u0aaf\u0aae%' then A008 else 0 END)) AS prm "
						+ ", (select sum(case when A017 LIKE '%\u0a85\u0aa8\u0acd\u0aaf \u0a96\u0ab0\u0acd\u0a9a%'    OR A099 LIKE 'OCap' then A008 else 0 END)) AS othr "
						+ ", (select sum(A008) from t006 where t006.A001=t003.A004 and t006.A002=t003.A006 and t006.A099 like '%Dhiran1%') AS shr ";
			} else {
				extraCols = ", '0.00' as prm, '0.00' as othr, '0.00' as shr ";
			}
			// VyajCal with retbaki true only computes totals; totalInt is the interest the parts
			// are reconciled against at the end.
			VyajCal(enddate, idno, hcode, MainActivity.distcode, "0", true);
			if (MainActivity.VCalSystem == 1) {
				totalInt = cTotalVyaj + VyajUdhar;
			} else {
				totalInt = totalvyaj;
			}
			double upto3Amt;
			// With an A023 rate both limits come from Get3UpAmt over 300000; in distcode 3 with
			// prm, upamt takes the share computed without deductions.
			if (above3Rate != 0.0) {
				upto3Amt = Get3UpAmt(idno, hcode, cs.getDouble(cs.getColumnIndex("A004")), enddate, 300000.0, prm);
				if (Integer.parseInt(MainActivity.distcode) == 3 && prm) {
					upamt = Get3UpAmt(idno, hcode, cs.getDouble(cs.getColumnIndex("A004")), enddate, 300000.0, false);
				} else {
					upamt = upto3Amt;
				}
			} else {
				upto3Amt = upamt;
			}
			// The period ends at the earlier of enddate and the row's A012.
			if (datevalue(enddate) > datevalue(cs.getString(cs.getColumnIndex("A012")))) {
				lastDate = cs.getString(cs.getColumnIndex("A012"));
			} else {
				lastDate = enddate;
			}
			// Counting starts at the financial year of the loan date A011; openBal is the net of
			// all earlier rows.
			fromDate = GetFinancialYear(loanDate);
			String sqlQ = "select sum(A008)-sum(A007) from T003 where A001=" + idno + " and A003=" + hcode + " and A006<'"
					+ fromDate + "'";
			Cursor cOpen = MainActivity.db.rawQuery(sqlQ, null);
			if (cOpen.getCount() > 0) {
				cOpen.moveToFirst();
				openBal = cOpen.getDouble(cOpen.getColumnIndex("sum(A008)-sum(A007)"));
			} else {
				openBal = 0.0;
			}
			// fullRebate 1 allows the rounding reconciliation at the end; a brought-forward
			// balance, unequal peaks or any capping clears it.
			if (!retvyaj && openBal != 0.0) {
				fullRebate = 0;
			} else {
				fullRebate = 1;
			}
			// sep30Bal starts at a marker value that stays only when no peak is computed; a later
			// cap checks for it.
			sep30Bal = 9.999999E06;
			// highest balance up to 30 September
			if (ijararatesbkmarj != 0.0) {
				// With a margin rate, the output fields serve as scratch: Int4Per is the running
				// balance and IntOther its peak over all rows, Int3Per the running balance up to
				// the September date and sep30Bal its peak. All three are reset afterwards.
				Int3Per = 0.0;
				Int4Per = 0.0;
				IntOther = 0.0;
				sqlQ = "select A006, sum(A008) as dr , sum(A007) as cr " + extraCols + " from t003 where A001=" + idno
						+ " and A003=" + hcode + " group by A006 order by A006";
				Cursor cSep = MainActivity.db.rawQuery(sqlQ, null);
				cSep.moveToFirst();
				if (cSep.getCount() > 0) {
					sep30Bal = 0.0;
					for (int i = 0; i < cSep.getCount(); i++) {
						Int4Per = Int4Per + cSep.getDouble(cSep.getColumnIndex("dr"))
								- cSep.getDouble(cSep.getColumnIndex("cr"));
						if (IntOther <= Int4Per) {
							IntOther = Int4Per;
						}
						if (datevalue(cSep.getString(cSep.getColumnIndex("A006")))
								<= datevalue(fromDate.substring(0, 4) + "09/30")) {
							Int3Per = Int3Per + cSep.getDouble(cSep.getColumnIndex("dr"))
									- cSep.getDouble(cSep.getColumnIndex("cr"));
							if (prm) {
								Int3Per = Int3Per - cSep.getDouble(cSep.getColumnIndex("prm"));
								Int3Per = Int3Per - cSep.getDouble(cSep.getColumnIndex("othr"));
								Int3Per = Int3Per - cSep.getDouble(cSep.getColumnIndex("shr"));
							}
							if (sep30Bal <= Int3Per) {
								sep30Bal = Int3Per;
							}
						}
						cSep.moveToNext();
					}
				} else {
					sep30Bal = 0.0;
				}
				fullRebate = sep30Bal != IntOther.doubleValue() ? 0 : fullRebate;
				Int3Per = 0.0;
				Int4Per = 0.0;
				IntOther = 0.0;
			}
			// retvyaj counts from the placeholder date with no opening balance, so every row is
			// included.
			if (retvyaj) {
				fromDate = "1983/03/15";
				openBal = 0.0;
			}
			// shakhAmt is kept only when rebateonshak is 1 and it is non-zero and below upto3Amt;
			// otherwise the limit is upto3Amt.
			if (MainActivity.rebateonshak != 1 || shakhAmt == 0.0 || !(shakhAmt < upto3Amt)) {
				shakhAmt = upto3Amt;
			}
			if (sep30Bal > shakhAmt && sep30Bal != 9.999999E06) {
				sep30Bal = shakhAmt;
				fullRebate = 0;
			}
			if (sep30Bal > shakhAmt && MainActivity.rebateonshak == 1) {
				sep30Bal = shakhAmt;
				fullRebate = 0;
			}
			if (sep30Bal != shakhAmt && shakhAmt != 300000.0) {
				fullRebate = 0;
			}
			if (upamt != shakhAmt) {
				fullRebate = 0;
			}
			// One row per date and A024 within the period.
			sqlQ = "select A006,sum(A008), sum(A007), A024 " + extraCols + " from T003 where A001=" + idno + " and A003="
					+ hcode + " and A006>='" + fromDate + "' and A006<='" + lastDate + "' group by A006,A024 order by A006,A024 ";
			rs = MainActivity.db.rawQuery(sqlQ, null);
			if (rs.getCount() <= 0) {
				return;
			}
			rs.moveToFirst();
			String firstDate = rs.getString(rs.getColumnIndex("A006"));
			if (datevalue(DateAdd("YYYY", 1, firstDate)) < datevalue(lastDate) && !retvyaj) {
				lastDate = DateAdd("YYYY", 1, firstDate);
			}
			// started and started4 stay 0 until a row has been handled, so the stretch before the
			// first row adds no interest. eligibleBal is the capped balance, runningBal the full
			// one.
			started = 0.0;
			started4 = 0.0;
			notKccAmt = 0.0;
			runningBal = 0.0;
			eligibleBal = openBal;
			maxBal = eligibleBal;
			rowIdx = 0;
			kccFlag = 1;
		} catch (Exception e) {
			Log.d("ggggg", e.getMessage().toString());
			return;
		}
		try {
			// Each row first prices the stretch from fromDate to its date at the balances before
			// the row, then applies the row. Example: min5 of 100000 for 30 days at 3 adds
			// 100000×30×3/36500 = 246.58 to Int3Per in mode 1.
			for (; ; rowIdx++) {
				// After the last row, the stretch up to lastDate is priced, with one more day when
				// lastDate equals MainActivity.MandliEnd; then the parts are rounded and
				// reconciled.
				if (rowIdx >= rs.getCount()) {
					// last period up to the end date
					double days = DateDiff(fromDate,
							lastDate.equals(MainActivity.MandliEnd) ? DateAdd("d", 1, lastDate) : lastDate);
					double min5 = eligibleBal > shakhAmt ? shakhAmt : eligibleBal;
					if (started > 0.0) {
						Prod3 = Prod3 + min5 * days;
					}
					if (started4 > 0.0) {
						Prod4 = Prod4 + (eligibleBal > sep30Bal ? sep30Bal : eligibleBal) * days;
					}
					if (started > 0.0) {
						ProdOth = ProdOth + min5 * days;
					}
					if (kccFlag == 1) {
						ProdNotKcc = ProdNotKcc + days * notKccAmt;
					}
					if (MainActivity.VCalSystem == 1) {
						if (started > 0.0) {
							Int3Per = Int3Per + Round(min5 * days * ijararatesbk / 36500.0, 2);
						}
						if (started4 > 0.0) {
							if (!(eligibleBal > sep30Bal)) {
								sep30Bal = eligibleBal;
							}
							Int4Per = Int4Per + Round(sep30Bal * days * ijararatesbkmarj / 36500.0, 2);
						}
						if (started > 0.0) {
							IntOther = IntOther + Round(min5 * days * ijararatesbkoth / 36500.0, 2);
						}
						if (!(eligibleBal > shakhAmt)) {
							shakhAmt = eligibleBal;
						}
						ProdTotInt = ProdTotInt + Round(shakhAmt * days * intRate / 36500.0, 2);
						if (notKcc == 1) {
							ProdIntNotKcc = ProdIntNotKcc + Round(notKccAmt * days * intRate / 36500.0, 0);
						}
					} else {
						Int3Per = Int3Per + MathRound(min5 * days * ijararatesbk / 36500.0, 0);
						if (!(eligibleBal > sep30Bal)) {
							sep30Bal = eligibleBal;
						}
						Int4Per = Int4Per + MathRound(sep30Bal * days * ijararatesbkmarj / 36500.0, 0);
						IntOther = IntOther + MathRound(min5 * days * ijararatesbkoth / 36500.0, 0);
						if (!(eligibleBal > shakhAmt)) {
							shakhAmt = eligibleBal;
						}
						ProdTotInt = ProdTotInt + MathRound(shakhAmt * days * intRate / 36500.0, 0);
						if (notKcc == 1) {
							ProdIntNotKcc = ProdIntNotKcc + MathRound(notKccAmt * days * intRate / 36500.0, 0);
						}
					}
					// The part of the full balance above upamt is priced at above3Rate, e.g.
					// 350000 against 300000 prices 50000 a day.
					if (runningBal > upamt) {
						if (MainActivity.VCalSystem == 1) {
							ProdUp3Int = ProdUp3Int + Round((runningBal - upamt) * days * above3Rate / 36500.0, 0);
						} else {
							ProdUp3Int = ProdUp3Int + MathRound((runningBal - upamt) * days * above3Rate / 36500.0, 0);
						}
						ProdUp3 = ProdUp3 + days * (runningBal - upamt);
					}
					Int3Per = Round(Int3Per, 0);
					Int4Per = Round(Int4Per, 0);
					IntOther = Round(IntOther, 0);
					ProdUp3Int = Round(ProdUp3Int, 0);
					ProdIntNotKcc = Round(ProdIntNotKcc, 0);
					// the rounding difference against the calculated interest goes to one part
					if (fullRebate == 1 && intRate == ijararatesbk + ijararatesbkmarj && totalInt != 0.0 && ProdUp3Int == 0) {
						// Example: totalInt of 1000 with Int3Per of 429 gives Int4Per of 571, so
						// the parts add up to VyajCal's interest.
						Int4Per = totalInt - Int3Per;
						if (Int4Per < 0.0) {
							Int4Per = 0.0;
						}
					} else if (fullRebate == 1 && intRate == ijararatesbk + ijararatesbkmarj + ijararatesbkoth
							&& totalInt != 0.0 && ProdUp3Int == 0) {
						IntOther = totalInt - Int3Per - Int4Per;
						if (IntOther < 0.0) {
							IntOther = 0.0;
						}
					}
					// For a loan outside the kcc rebate, IntOther takes what is left of totalInt.
					// A negative remainder is taken off Int4Per or Int3Per, and a remainder up to
					// 1 is folded into one of them.
					if (notKcc == 1) {
						double rest = totalInt - Int3Per - Int4Per - ProdUp3Int;
						IntOther = rest <= 0.0 ? 0.0 : rest;
						if (ProdUp3Int == 0) {
							IntOther = totalInt - Int3Per - Int4Per;
							if (IntOther < 0.0 && Int4Per - IntOther > 0.0) {
								Int4Per = Int4Per + IntOther;
							} else if (IntOther < 0.0 && Int3Per - IntOther > 0.0) {
								Int3Per = Int3Per + IntOther;
							}
						}
						if (IntOther <= 0.0) {
							IntOther = 0.0;
						}
						if (IntOther <= 1.0) {
							if (ProdUp3Int > 0.0) {
								IntOther = 0.0;
							} else if (Int4Per > IntOther) {
								Int4Per = Int4Per + IntOther;
								IntOther = 0.0;
							} else if (Int3Per > IntOther) {
								Int3Per = Int3Per + IntOther;
								IntOther = 0.0;
							}
						}
					}
					Int3Per = Round(Int3Per, 0);
					Int4Per = Round(Int4Per, 0);
					IntOther = Round(IntOther, 0);
					return;
				}

				String rowDate = rs.getString(rs.getColumnIndex("A006"));
				if (datevalue(rowDate) > datevalue(lastDate)) {
					continue;
				}
				double sum8 = rs.getDouble(rs.getColumnIndex("sum(A008)"));
				double sum7 = rs.getDouble(rs.getColumnIndex("sum(A007)"));
				openBal = openBal + sum8 - sum7;
				if (maxBal <= openBal) {
					maxBal = openBal;
				}
				double days = DateDiff(fromDate, rowDate);
				double min5 = eligibleBal > shakhAmt ? shakhAmt : eligibleBal;
				double min9 = eligibleBal > sep30Bal ? sep30Bal : eligibleBal;
				Prod3 = Prod3 + min5 * days;
				Prod4 = Prod4 + min9 * days;
				ProdOth = ProdOth + min5 * days;
				if (notKcc == 1) {
					ProdNotKcc = ProdNotKcc + days * notKccAmt;
				}
				if (MainActivity.VCalSystem == 1) {
					if (started > 0.0) {
						Int3Per = Int3Per + Round(min5 * days * ijararatesbk / 36500.0, 2);
					}
					if (started4 > 0.0) {
						Int4Per = Int4Per + Round(min9 * days * ijararatesbkmarj / 36500.0, 2);
					}
					if (started > 0.0) {
						IntOther = IntOther + Round(min5 * days * ijararatesbkoth / 36500.0, 2);
					}
					if (notKcc == 1) {
						ProdIntNotKcc = ProdIntNotKcc + Round(days * notKccAmt * intRate / 36500.0, 2);
					}
					ProdTotInt = ProdTotInt + Round(min5 * days * intRate / 36500.0, 2);
					// ProdTotInt is rounded to whole units on rows that carry a stored A024.
					if (datevalue(rs.getString(rs.getColumnIndex("A024"))) != datevalue("1983/03/15")) {
						ProdTotInt = Round(ProdTotInt, 0);
					}
				} else {
					Int3Per = Int3Per + MathRound(min5 * days * ijararatesbk / 36500.0, 0);
					Int4Per = Int4Per + MathRound(min9 * days * ijararatesbkmarj / 36500.0, 0);
					IntOther = IntOther + MathRound(min5 * days * ijararatesbkoth / 36500.0, 0);
					if (notKcc == 1) {
						ProdIntNotKcc = ProdIntNotKcc + MathRound(days * notKccAmt * intRate / 36500.0, 0);
					}
					ProdTotInt = ProdTotInt + MathRound(min5 * days * intRate / 36500.0, 0);
				}
				if (runningBal > upamt) {
					if (MainActivity.VCalSystem == 1) {
						ProdUp3Int = ProdUp3Int + Round((runningBal - upamt) * days * above3Rate / 36500.0, 2);
						if (datevalue(rs.getString(rs.getColumnIndex("A024"))) != datevalue("1983/03/15")) {
							ProdUp3Int = Round(ProdUp3Int, 0);
						}
					} else {
						ProdUp3Int = ProdUp3Int + MathRound((runningBal - upamt) * days * above3Rate / 36500.0, 0);
					}
					ProdUp3 = ProdUp3 + days * (runningBal - upamt);
				}

				// premium, other charges and share are kept out of the rebate balance
				double deductions = rs.getDouble(rs.getColumnIndex("prm")) + 0.0
						+ rs.getDouble(rs.getColumnIndex("othr"))
						+ rs.getDouble(rs.getColumnIndex("shr"));
				// With prm, a pure drawing that would lift the capped balance past shakhAmt stops
				// at shakhAmt; otherwise the row's net is applied, and the deductions are then
				// taken off.
				double newBal = prm && sum7 == 0.0 && deductions == 0.0 && sum8 != 0.0 && eligibleBal < shakhAmt
						&& sum8 + eligibleBal > shakhAmt ? shakhAmt : eligibleBal + sum8 - sum7;
				runningBal = runningBal + sum8 - sum7;
				eligibleBal = newBal - deductions;
				// A credit that takes the capped balance below zero reduces notKccAmt.
				if (sum7 != 0.0 && eligibleBal < 0.0) {
					notKccAmt += eligibleBal;
				}
				if (deductions > 0.0 && runningBal - deductions < upamt && runningBal > upamt) {
					if (runningBal - upamt < deductions) {
						deductions = deductions - (runningBal - upamt);
						kccFlag = 0;
					}
				} else if (kccFlag == 0 && runningBal > 300000.0) {
					deductions = 0.0;
				}
				if (deductions <= 0.0) {
					deductions = 0.0;
				}
				notKccAmt += deductions;
				if (runningBal > upamt && kccFlag == 1) {
					notKccAmt = 0.0;
				}
				if (prm && eligibleBal > shakhAmt) {
					eligibleBal = shakhAmt;
				}
				// These two checks leave eligibleBal at the smaller of runningBal and shakhAmt,
				// e.g. 350000 with a 300000 limit gives 300000.
				if (shakhAmt <= runningBal) {
					eligibleBal = shakhAmt;
				}
				if (runningBal <= shakhAmt) {
					eligibleBal = runningBal;
				}
				if (eligibleBal < 0.0) {
					eligibleBal = 0.0;
				}
				if (runningBal < 0.0) {
					runningBal = 0.0;
				}
				if (notKccAmt < 0.0) {
					notKccAmt = 0.0;
				}
				// Any capping clears fullRebate.
				if (eligibleBal != runningBal) {
					fullRebate = 0;
				}
				rs.moveToNext();
				// The next stretch begins at this row's date, and interest counting is on from
				// here.
				started4 = 1.0;
				fromDate = rowDate;
				started = 1.0;
			}
		} catch (Exception e) {
			Log.d("ggggg", e.getMessage().toString());
		}
	}

	/**
	 * Splits A017 on ¿ into the eight detail fields, keeping trailing empty ones; fewer than eight
	 * parts throw ArrayIndexOutOfBoundsException.
	 */
	public void getGovData(String govData) {
		String[] s = govData.split("\\¿", -1);
		kcc_3upper = s[0];
		aadharno = s[1];
		panno = s[2];
		rashion_card_no = s[3];
		voter_no = s[4];
		kumu_pan_no = s[5];
		kumu_aadhar_no = s[6];
		kumu_saving_no = s[7];
	}

	/**
	 * Field initialisers run when onClick creates the task on the UI thread, so the view texts are
	 * captured there before execute.
	 */
	class asnk extends AsyncTask<String, String, String> {
		String accountNo = edt1.getText().toString();
		String headName = edt2.getText().toString();
		String kccNo = kcctxt.getText().toString();
		String sbNo = bachattxt.getText().toString();
		String saving = SAVtxt.getText().toString();
		String milkatNo = MNOtxt.getText().toString();
		String hector = MHtxt.getText().toString();
		String shareBalance = SHAREbaltxt.getText().toString();
		String fd = FDtxt.getText().toString();
		SecondMainscreen.TransparentProgressDialog progressDialog = new SecondMainscreen.TransparentProgressDialog(
				SabhasadReport.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params) {
			// Each distinct loan of the member goes through VyajCal in turn, each call adding its
			// rows to the tmp2 that onClick emptied; the calls must run one after another because
			// they share the static state.
			Cursor c = MainActivity.db.rawQuery("select Distinct A001,A003 from t003 where A004=? order by A016,A001,A003",
					new String[] { accountNo });
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					try {
						VyajCal(caldate2, c.getInt(0), c.getInt(1), MainActivity.distcode, "0", false);
					} catch (Exception e) {
						Intent intent = new Intent(getApplicationContext(), ExceptionPage.class);
						startActivity(intent);
					}
					c.moveToNext();
				}
				c.close();
				Log.d("IntRs", "Finish");
				// Refreshes the eight A017 fields from the member's t001 row before the report
				// opens.
				Cursor cg = MainActivity.db.rawQuery("select A017 from t001 where A001=? ", new String[] { accountNo });
				if (cg.getCount() > 0) {
					cg.moveToFirst();
					String govData = cg.getString(cg.getColumnIndex("A017"));
					getGovData(govData);
				}
				cg.close();
				// The report gets the dd/MM/yyyy date and the texts captured from the views when
				// the task was created.
				Intent intent = new Intent(SabhasadReport.this, SabhasadFirstPageReport.class);
				intent.putExtra("dates", newdate);
				intent.putExtra("headname", headName);
				intent.putExtra("kccno", kccNo);
				intent.putExtra("sbno", sbNo);
				intent.putExtra("sabhsadno", accountNo);
				intent.putExtra("seving", saving);
				intent.putExtra("milkatno", milkatNo);
				intent.putExtra("hector", hector);
				intent.putExtra("sherbalance", shareBalance);
				intent.putExtra("fd", fd);
				startActivity(intent);
			} else {
				c.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be cancelled, so it stays up until onPostExecute
			// dismisses it.
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}
}
