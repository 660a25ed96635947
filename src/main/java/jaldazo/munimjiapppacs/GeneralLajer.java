/*
 * Shows a general-ledger screen where the user picks one head from table t007 and a date range,
 * then builds per-day ledger rows for that head and opens GeneralkhataReport. onCreate inflates a
 * portrait or landscape layout, opens the database from MainActivity's static settings, and wires
 * a head-picker dialog and two date pickers. The static dateFunction and datefunction1 seed the
 * start and end dates from the mandli period and clamp any picked range back into it. The button
 * starts asntask, which runs getdata in the background to refill the Khultisilak and SilakData
 * tables and static totals, then passes those totals to the report. Much state is static and
 * shared between these steps, so dates and the selected head must be set before the button is
 * pressed.
 */
package jaldazo.munimjiapppacs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jaldazo.munimjipacs.R;

/**
 * The activity is its own click listener for the button and an item-selected listener whose
 * onItemSelected reads the same h_name and headcode arrays as the picker dialog.
 */
@SuppressLint("SimpleDateFormat")
public class GeneralLajer extends BaseActivity implements OnItemSelectedListener, OnClickListener{
	TextView txt1, txt2, txt3, txt4, headertext;
	ImageView img, setting;
	/**
	 * headcode runs parallel to h_name: the same index gives the code (column 0) and the name
	 * (column 1) of a t007 row.
	 */
	String[] name,headcode;
	/**
	 * Position last picked in the head dialog, used to scroll the list back to it the next time
	 * the dialog opens.
	 */
	int select = 0;
	String headername;
	static String hcode;
	/**
	 * Backing array for myadepter; fetchdata and the search replace it and headcode together, so
	 * the two always have equal length.
	 */
	String[] h_name;
	EditText edtSearch;
	ListView lstHead;
	RelativeLayout Drel;
	ListView drlst;
	/**
	 * Static so the static dateFunction and datefunction1 and their listeners can write the shown
	 * dates; they must be assigned by findViewById before those methods run.
	 */
	public static TextView txtstartdate, txtenddate;
	Button btn1;
	/**
	 * mandlistartdate and mandlienddate bound the allowed range; lastdate holds the last day of
	 * the end date's month as yyyy/MM/dd.
	 */
	public static String mandlistartdate, mandlienddate,lastdate;
	/**
	 * startdate and enddate are yyyy/MM/dd strings passed to getdata; khultidate is the day before
	 * the start date in the same format, used as the cutoff for the opening balance.
	 */
	public static String khultidate,startdate,enddate;
	public static DatePickerDialog.OnDateSetListener date,date1;
	public static Calendar myCalendar;
	public static Calendar mCalendar;
	public static String debitrakam,rupee;
	static String hname;
	static String totalbandhbaki;
	/**
	 * Outputs of getdata read by asntask.onPostExecute: totdr and totcr sum the absolute daily
	 * amounts, totsumdr and totsumcr sum the signed ones.
	 */
	static Double totdr = 0.0,totcr=0.0,totsumdr=0.0,totsumcr=0.0;
    static int khatacount=0;
	/**
	 * debitruppes is the running balance getdata carries from the opening figure through each day;
	 * debit is the opening sum alone.
	 */
	static Double debitruppes = 0.0,debit=0.0;
	LinearLayout le2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature has to be requested before content is added, so this comes before
		// super.onCreate and before any layout is inflated.
		requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		super.onCreate(savedInstanceState);
		try {
			// The layout is picked by the current orientation and added at index 0 of mDrawer from
			// BaseActivity, so the drawer's own views stay above it.
			int orientation = this.getResources().getConfiguration().orientation;

			if(orientation == Configuration.ORIENTATION_PORTRAIT ) {

				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.generallejar, null);
				mDrawer.addView(child, 0);

			}

			else {
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.generallajerlandscape, null);
				mDrawer.addView(child, 0);
			}

		} catch (Exception e) {

			// Any failure while inflating sends the user to ExceptionPage, clearing activities
			// above it if it is already in the stack.
			Intent intent=new Intent(this,ExceptionPage.class);			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}

		MainActivity.setTypeFaceView(this);
		try{
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);	
		setting = (ImageView)findViewById(R.id.setting);
		btn1 = (Button)findViewById(R.id.button1);
		headertext = (TextView) findViewById(R.id.header);
		txt1 = (TextView) findViewById(R.id.textView1);
		txt2 = (TextView) findViewById(R.id.textView2);
		txt3 = (TextView) findViewById(R.id.textView3);
		txt4 = (TextView) findViewById(R.id.textView4);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		txtstartdate = (TextView) findViewById(R.id.startdate);
		txtenddate = (TextView) findViewById(R.id.enddate);
		img = (ImageView) findViewById(R.id.imgicon);
		Drel = (RelativeLayout)findViewById(R.id.rel);
		drlst = (ListView)findViewById(R.id.drlst);

		// On a fresh start the database is opened from the current static settings; on recreation
		// the path, mandli name and language are first restored from the bundle written in
		// onSaveInstanceState, then the database is reopened from them.
		if (savedInstanceState == null) {

			// When the path equals "000000" the database comes from
			// SecondMainscreen.CheckDataBaseForDemo instead of a file.
			if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

				MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(this, MainActivity.CheckLan);

			} else {

				MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}

			Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), this);
			// The search box starts with the khatanipasandgi string; onClick treats this exact
			// text as "no head chosen".
			edtSearch.setText(getResources().getString(R.string.khatanipasandgi));
		} else {

			MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
			MainActivity.MandliName = savedInstanceState.getString("Mandliname");
			MainActivity.CheckLan = savedInstanceState.getInt("checklan");
			String filepath = MainActivity.DATABASE_FILE_PATH;
            Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),this);
			if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

				// With the "000000" path the bundled asset database is chosen by language: demo.db
				// for CheckLan 0, demo1.db otherwise.
				if (MainActivity.CheckLan == 0) {
					MainActivity.db = new AssetDatabaseHelper(this, "demo.db").openDatabase();

				} else {
					MainActivity.db = new AssetDatabaseHelper(this, "demo1.db").openDatabase();
				}

			} else {

				MainActivity.db = openOrCreateDatabase(filepath, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				  MainActivity.fetchmandli();
				
			}

		}


		// For CheckLan 0 the views get the app's bundled typefaces; otherwise the default typeface
		// in bold.
		if (MainActivity.CheckLan == 0) {

			headertext.setTypeface(MainActivity.rekha);
			edtSearch.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			txt1.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			txt3.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			btn1.setTypeface(MainActivity.newtf);
		}

		else{
			headertext.setTypeface(MainActivity.newtf);
			edtSearch.setTypeface(null,Typeface.BOLD);
			txt1.setTypeface(null,Typeface.BOLD);
			txt3.setTypeface(null,Typeface.BOLD);
			btn1.setTypeface(MainActivity.newtf);
		}

		txt1.setText(getResources().getString(R.string.tarikh));
		txt3.setText(getResources().getString(R.string.thi));
		headertext.setText(getResources().getString(R.string.Generalladger));
		le2 = (LinearLayout) findViewById(R.id.LinearLayout1);
		btn1.setOnClickListener(this);


		img.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				drawer(img);
			    

			}
		});

		// Tapping the search box opens a dialog listing every t007 head, with its own filter box;
		// picking a row copies its name and code into hname and hcode.
		edtSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Dialog dhead = new Dialog(GeneralLajer.this);
			      View dialogview = getLayoutInflater().inflate(R.layout.customheadpage, null);
			      dhead.requestWindowFeature(Window.FEATURE_NO_TITLE);
			      dhead.setContentView(dialogview); 
					final EditText edtsearch = (EditText)dhead.findViewById(R.id.edtserach);					
					lstHead = (ListView)dhead.findViewById(R.id.lstHead);
					// fetchdata must refill h_name before the adapter is built, because myadepter
					// takes the array at construction.
					fetchdata();
					myadepter aa=new myadepter(getApplicationContext(),0);
					lstHead.setAdapter(aa);
					aa.notifyDataSetChanged();
		            
					lstHead.smoothScrollToPosition(select);
		 
		             lstHead.setOnItemClickListener(new OnItemClickListener() {
		                 @Override
		                 public void onItemClick(AdapterView<?> arg0, View arg1,
		                         int position, long arg3) {
		                 
		                	 	 try{		                	 	 
		                		 // The position indexes the arrays behind the list as shown, which
		                		 // may be the filtered ones, so name and code still match.
		                		 select = position;
		                		  hname = h_name[position];
		   						  hcode = headcode[position];
		   						 edtSearch.setText(hname);	
		                	 	 }catch(Exception ex){}
		   						  dhead.dismiss();
		   						  
		   				  
		                 }
		             });

		             edtsearch.addTextChangedListener(new TextWatcher() {
		         		
		         		@Override
		         		public void onTextChanged(CharSequence s, int start, int before, int count) {
		         			// A non-empty filter runs the LIKE search; clearing the box reloads
		         			// the full list through fetchdata.
		         			if(!edtsearch.getText().toString().equals("")){
		         			 fetchselectedhead(edtsearch.getText().toString());
		         			}
		         			else{
		         				fetchdata();
		         				myadepter aa=new myadepter(getApplicationContext(),0);
								lstHead.setAdapter(aa);
		         				
		         			}
		         		}
		         		
		         		private void fetchselectedhead(String serch_value) {				
		         			String execsql="";	
		         			
		         			// The value is bound through ? placeholders and wrapped as %value%, so
		         			// a match anywhere in H002 or H014 counts; SortByFlag 0 orders by
		         			// H001, otherwise by H002.
		         			execsql = "select * from t007 where H002 like ? or H014 like ? order by "+(MainActivity.SortByFlag == 0 ? "H001" : "H002")+" ";
		         			String pattern = "%" + serch_value + "%";
		         			Cursor crHeadNameSearch = MainActivity.db.rawQuery(execsql, new String[] { pattern, pattern });
		         			crHeadNameSearch.moveToFirst();
		         			if(crHeadNameSearch.getCount()>0){				
		         				
		         				h_name = new String [crHeadNameSearch.getCount()];
		         				headcode =  new String [crHeadNameSearch.getCount()];
		         				for(int i=0;i<crHeadNameSearch.getCount();i++){				
		         					h_name[i] = crHeadNameSearch.getString(1);		         					
				         			headcode[i] = crHeadNameSearch.getString(0);
				         			crHeadNameSearch.moveToNext();
		         					}							
		         				crHeadNameSearch.close();
		         				myadepter aa = new myadepter(getApplicationContext(), 0);
		         				lstHead.setAdapter(aa);								
		         			}	
			         			else
			         			{
			         				// No match yields zero-length arrays, so the list shows empty
			         				// rather than keeping old rows.
			         				h_name = new String [crHeadNameSearch.getCount()];
			         				headcode = new String [crHeadNameSearch.getCount()]; 
			         				crHeadNameSearch.close();
			         				myadepter aa = new myadepter(getApplicationContext(), 0);
			         				lstHead.setAdapter(aa);	
			         				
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

		             dhead.show();
				
			}
		});
		
		
		// The settings icon is hidden on API level 12 and below and shown on newer levels.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
			setting.setVisibility(View.INVISIBLE);
		} else {
			setting.setVisibility(View.VISIBLE);
		}

		SecondMainscreen.SettingPopUpMenu(setting, this);

		// dateFunction sets startdate and mandlistartdate, and datefunction1 sets enddate and
		// mandlienddate; both must run before either picker can fire, because each listener
		// compares all four.
		dateFunction();
		datefunction1();

		// The pickers are themed with AppTheme through this wrapper rather than the activity's own
		// theme.
		final ContextThemeWrapper ctw = new ContextThemeWrapper(this,
				R.style.AppTheme);
		txtstartdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Each picker opens on its own calendar, so it shows the date last chosen or
				// seeded.
				new DatePickerDialog(ctw, date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				
			}
		});
		txtenddate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				new DatePickerDialog(ctw, date1, mCalendar
						.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DAY_OF_MONTH)).show();
				
			}
		});



	}
		catch (Exception e) {

		    Intent intent=new Intent(this,ExceptionPage.class);			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

	    }
	}






	/**
	 * Seeds the end date from MainActivity.Menddate, read as day, month and year at characters
	 * 0–1, 3–4 and 6–9, then installs the end-date listener that re-checks the range. Example:
	 * "31/03/2024" sets mCalendar to 31 March 2024 and lastdate to "2024/03/31".
	 */
	static public void datefunction1() {

		 mCalendar=Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		txtenddate.setText(MainActivity.Menddate);
		mandlienddate = MainActivity.Menddate;
		String menddate = MainActivity.Menddate;
		String day = menddate.substring(0, 2);
		String month = menddate.substring(3, 5);
		String year = menddate.substring(6, 10);
		mandlienddate = SecondMainscreen.dateconvertYYYYMMDD(MainActivity.Menddate);
		int yr = Integer.parseInt(year);
		int mth = Integer.parseInt(month);
		int da = Integer.parseInt(day);

		lastdate = getDate(mth, yr);
		// Calendar months are zero-based, so month 3 from the string is stored as 2.
		mCalendar.set(yr, (mth-1), da);
		enddate = SecondMainscreen.dateconvertYYYYMMDD(txtenddate.getText().toString());
		date1 = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				
				mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				mCalendar.set(Calendar.MONTH, monthOfYear);
				mCalendar.set(Calendar.YEAR, year);

				SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
				txtenddate.setText(sd.format(mCalendar.getTime()));
				 // The new end date is re-read from the text just written in dd/MM/yyyy to get its
				 // month and year for lastdate.
				 String month = txtenddate.getText().toString().substring(3, 5);
				 int yr = Integer.parseInt(txtenddate.getText().toString().substring(6, 10));
				 int mth = Integer.parseInt(month);
				 enddate = SecondMainscreen.dateconvertYYYYMMDD(txtenddate.getText().toString());
				 lastdate = getDate(mth, yr);

				long calvalue = SabhasadReport.datevalue(startdate);
				long calvalue2 = SabhasadReport.datevalue(enddate);

				long calmandli = SabhasadReport.datevalue(mandlistartdate);
				long calmandli2 = SabhasadReport.datevalue(mandlienddate);
				// Fall back to the full mandli period when the chosen range is outside it or reversed
				if(calvalue<calmandli||calvalue2>calmandli2||calvalue>calvalue2){
					txtstartdate.setText(SecondMainscreen.dateconvertDDMMYYYY(mandlistartdate));
					txtenddate.setText(SecondMainscreen.dateconvertDDMMYYYY(mandlienddate));
					enddate = SecondMainscreen.dateconvertYYYYMMDD(txtenddate.getText().toString());
					startdate = mandlistartdate;
					try {
						khultidate = convertStringToDate(txtstartdate.getText().toString());
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}}


			}
		};


	}
	/**
	 * Returns the last day of the given month as yyyy/MM/dd by moving to day 1 and then to that
	 * month's actual maximum day. Example: month 2, year 2024 gives "2024/02/29".
	 */
	private  static String getDate(int month, int year)
	{		    
	    Calendar myCal = Calendar.getInstance();
	    myCal.set(year, month-1, 1);
	    myCal.set(Calendar.DAY_OF_MONTH, myCal.getActualMaximum(Calendar.DAY_OF_MONTH));
	    Date myDate = myCal.getTime();

	    String dateString = new SimpleDateFormat("yyyy/MM/dd").format(myDate);
	   
	    
	    return dateString;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otherpagefile, menu);

		MenuItem item = menu.findItem(R.id.item3);

		// The calculator item (item3) is hidden when the path is "000000".
		if(MainActivity.DATABASE_FILE_PATH.equals("000000")) {
			item.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	public void showPopup(View v) {

		PopupMenu popup = new PopupMenu(GeneralLajer.this, v);
		MenuInflater inflate = popup.getMenuInflater();

		inflate.inflate(R.menu.optionfile, popup.getMenu());
		popup.show();

	}

	public boolean onOptionsItemSelected(MenuItem item){

		switch(item.getItemId()){

		case R.id.item1:
			SecondMainscreen.AboutUsDialog(GeneralLajer.this);
			break;

		case R.id.item2:

			SecondMainscreen.RatingFunction(GeneralLajer.this);
			break;
		case R.id.item3:
			
			CustomCalculatorDiloag c1=new CustomCalculatorDiloag(GeneralLajer.this);
			c1.show();
		break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Loads every t007 row into h_name (column 1) and headcode (column 0), ordered by H001 when
	 * SortByFlag is 0, else by H002. An empty table gives zero-length arrays; any error opens
	 * ExceptionPage.
	 */
	public void  fetchdata() {
		try {
			String headername = "";
			headername = MainActivity.SortByFlag ==0 ? "H001" : "H002";
			
			Cursor c = MainActivity.db.query(true,"t007", null, null, null, null, null, headername,null);

			c.moveToFirst();    		

			if (c.getCount() > 0) {				

				h_name = new String [c.getCount()];
				headcode = new String [c.getCount()];

				for (int i = 0; i < c.getCount(); i++) {
					h_name[i] = c.getString(1);
					headcode[i]= c.getString(0);
					c.moveToNext();

				}
				c.close();				
			}

			else {
				h_name= new String[c.getCount()];
				headcode =  new String [c.getCount()];
				c.close();
			}
		}

		catch(Exception e) {
			Intent i=new Intent(this.getApplicationContext(),ExceptionPage.class);
			startActivity(i);

		}
	}



	/**
	 * Seeds the start date from MainActivity.Mandlidate, read as year, month and day at characters
	 * 0–3, 5–6 and 8–9, shows it as dd/MM/yyyy, and sets khultidate and startdate from it. The
	 * installed listener repeats this for a picked date and checks it against the range.
	 */
	public static void dateFunction(){

	 myCalendar = Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		mandlistartdate = MainActivity.Mandlidate;
		String date1 = mandlistartdate;
		String day = date1.substring(8, 10);
		String month = date1.substring(5, 7);
		String year = date1.substring(0, 4);
		int yr = Integer.parseInt(year);
		int mth = Integer.parseInt(month);
		int da = Integer.parseInt(day);
		// The start text is written before khultidate and startdate are computed, because both are
		// parsed back from this text.
		txtstartdate.setText(day+"/"+month+"/"+year);

		myCalendar.set(yr, (mth-1), da);

		try {

			khultidate = convertStringToDate(txtstartdate.getText().toString());

		} catch (java.text.ParseException e) {
			
            e.printStackTrace();
            
		}

		// Holds the dd/MM/yyyy text only until mconvertStringToDate succeeds; if parsing fails,
		// that text is what stays.
		startdate = txtstartdate.getText().toString();

		try {

			startdate = mconvertStringToDate(txtstartdate.getText().toString());
		} catch (java.text.ParseException e) {
			
			e.printStackTrace();
			
		}
		
		date = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
                
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.YEAR, year);

				SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
				txtstartdate.setText(sd.format(myCalendar.getTime()));
				

				try {

					khultidate = convertStringToDate(txtstartdate.getText().toString());
					startdate = mconvertStringToDate(txtstartdate.getText().toString());

					// Example: mandli period 2023/04/01–2024/03/31 with 2023/03/15 picked gives
					// calvalue below calmandli, so both fields reset to the full period.
					long calvalue = SabhasadReport.datevalue(startdate);
					long calvalue2 = SabhasadReport.datevalue(enddate);

					long calmandli = SabhasadReport.datevalue(mandlistartdate);
					long calmandli2 = SabhasadReport.datevalue(mandlienddate);
					// Fall back to the full mandli period when the chosen range is outside it or reversed
					if(calvalue<calmandli||calvalue2>calmandli2||calvalue>calvalue2){
						txtstartdate.setText(SecondMainscreen.dateconvertDDMMYYYY(mandlistartdate));
						txtenddate.setText(SecondMainscreen.dateconvertDDMMYYYY(mandlienddate));

						khultidate = convertStringToDate(txtstartdate.getText().toString());
						startdate = mconvertStringToDate(txtstartdate.getText().toString());
						enddate = SecondMainscreen.dateconvertYYYYMMDD(txtenddate.getText().toString());}


				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}

			}

		};
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long arg3) {
		hname = h_name[pos];
		hcode = headcode[pos];
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onClick(View av){	
	   // The report runs only once the search box holds something other than the placeholder,
	   // meaning a head was picked; otherwise a centred custom toast repeats the prompt.
	   if(!edtSearch.getText().toString().equals(getResources().getString(R.string.khatanipasandgi)) ){
		   new asntask().execute();
	     }
	   else{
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
	 * Shows a non-cancellable progress dialog, runs getdata off the UI thread, then opens
	 * GeneralkhataReport with the statics getdata filled. The statics are read in onPostExecute,
	 * which runs only after doInBackground returns.
	 */
	class asntask extends AsyncTask<String, String, String>{
		SecondMainscreen.TransparentProgressDialog pd = new SecondMainscreen.TransparentProgressDialog(GeneralLajer.this, R.drawable.round_progress); 

		@Override
		protected String doInBackground(String... params) {

			try
			{
				getdata(hcode,startdate,enddate,khultidate);
			}
			catch (Exception e)
			{  
				Intent intent = new Intent(getApplicationContext(), ExceptionPage.class);
				startActivity(intent);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			pd.dismiss();
			Intent i = new Intent(getApplicationContext(),
					 GeneralkhataReport.class);
			
			// The dates are sent as the dd/MM/yyyy texts shown on screen, not the yyyy/MM/dd
			// values used in the queries.
			i.putExtra("startdate", txtstartdate.getText().toString());
			i.putExtra("enddate", txtenddate.getText().toString());
			i.putExtra("bandhbaki", totalbandhbaki); 
			i.putExtra("totdr", totdr);
			i.putExtra("totcr", totcr);
			i.putExtra("headname", hname);
			i.putExtra("hcode", hcode);
			i.putExtra("totsumdr", totsumdr);
			i.putExtra("totsumcr", totsumcr);
			// khatacount, the number of days with entries, is sent as a string.
			i.putExtra("khatacount", khatacount+"");
			i.putExtra("khultidate", khultidate);
			startActivity(i);
			
		}

		@Override
		protected void onPreExecute() {

			pd.show();
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
		}
	}

	// Fills Khultisilak with the opening balance and SilakData with the day-wise totals of one head
	public static void getdata(final String headcode,String startdate,String enddate,String midnightdate) {

		try{

			// Totals are reset first because they are static and would otherwise add onto the
			// previous run's figures.
			debit = 0.0;
			debitruppes = 0.0;
			totcr=0.0;
			totdr=0.0;
			totalbandhbaki = "";
			debitrakam = null;
			totsumcr=0.0;
			totsumdr=0.0;
			khatacount = 0;
			rupee = "";

			 // Both tables are dropped and rebuilt on every call, so they hold only the head last
			 // requested; SQLite names ignore case, so silakdata and SilakData are the same table.
			 MainActivity.db.execSQL("DROP table if exists Khultisilak");
				 MainActivity.db.execSQL("DROP table if exists silakdata");
			 MainActivity.db.execSQL("create table if not exists Khultisilak(headname text,date text,Debit text)");
			 MainActivity.db.execSQL("create table if not exists SilakData(Date text,debit text,credit text,debitRuppes text)");



			 ContentValues cv = new ContentValues();

             // Sums A006 minus A007 for this head over every date up to midnightdate. Grouping by
             // A002 while filtering on one A002 gives at most one row, the opening balance.
             String q = "select A003,A001,sum(A006)-sum(A007),A002 from t002 where A001<='" + midnightdate + "' and A002=" + headcode + " group by A002";
			 Cursor crbhar = MainActivity.db.rawQuery(q, null);

             crbhar.moveToFirst();

			 for (int i = 0; i < crbhar.getCount(); i++) {

              String headname = crbhar.getString(crbhar.getColumnIndex("A003"));
              debit = crbhar.getDouble(2);
              debitruppes +=debit;

             // A negative balance is shown as its absolute value with " Db", a positive one with "
             // Cr"; for example -250 becomes "250.00 Db".
             if(debit<0.0){
				debitrakam = new DecimalFormat("0.00").format(Math.abs(debit))+ " Db";
			 }
			 if(debit>0.0){
				debitrakam = new DecimalFormat("0.00").format(debit)+ " Cr";
			 }
				 cv.put("headname",headname);
				 cv.put("date",midnightdate);
				 cv.put("Debit",debitrakam);
				  MainActivity.db.insert("Khultisilak",null, cv);
				 crbhar.moveToNext();

			 }


			crbhar.close();

			// Groups the head's rows by date (A001) inside the range: column 1 sums A007 as dr and
			// column 2 sums A006 as cr.
			q = "select A001,sum(A007),sum(A006),A002 from t002 where A001>='" + startdate + "' and  A001<='" + enddate + "' and A002=" + headcode + " group by A001,A002";
			crbhar = MainActivity.db.rawQuery(q, null);
			khatacount = crbhar.getCount();
			crbhar.moveToFirst();
			Double dr,cr;

			DecimalFormat de = new DecimalFormat("0.00");
			DecimalFormat de1 = new DecimalFormat("0.00");


			cv = new ContentValues();
			if(khatacount>0) {

				for (int i = 0; i < crbhar.getCount(); i++) {

					String date = crbhar.getString(0);
				   dr = crbhar.getDouble(1);
				   cr = crbhar.getDouble(2);
					totsumdr+=dr;
					totsumcr+=cr;
					// Running balance: opening 100 with a day of dr 30 and cr 0 gives 70, stored
					// as "70.00 Cr"; a further day with dr 90 gives -20, stored as "20.00 Db".
					debitruppes=debitruppes+(cr-dr);


				String drdate = de.format(Math.abs(dr));
				String crdate = de1.format(Math.abs(cr));


					// A zero side is stored as an empty string, so the report leaves that cell
					// blank instead of showing 0.00.
					if (dr == 0) {
						drdate = "";
					}
					if (cr == 0) {
						crdate = "";
					}

					totdr = totdr+Math.abs(dr);
					totcr = totcr+Math.abs(cr);
				

				
				    if(debitruppes < 0){
						rupee = de.format(Math.abs(debitruppes)) + " Db";
					}
	                else{
					rupee = de1.format(debitruppes) + " Cr";
					}


					cv.put("Date", date);
					cv.put("debit", drdate);
					cv.put("credit", crdate);
					cv.put("debitRuppes", rupee);
					 MainActivity.db.insert("SilakData", null, cv);
					crbhar.moveToNext();
				
		      }

				 // The closing balance is the last day's running figure; with no days in range,
				 // the opening balance text is used instead.
				 totalbandhbaki = rupee;
		   }
			else{
				
				totalbandhbaki = debitrakam;
			}
			crbhar.close();
		} catch (Exception e) {

		 }
	}

	// Returns the day before the given dd/MM/yyyy date, as yyyy/MM/dd
	public static String convertStringToDate(String indate)  throws java.text.ParseException{

	    // Example: "01/04/2023" parses, steps back one day, and returns "2023/03/31"; month and
	    // year boundaries are handled by Calendar.add.
	    String dateString = null;
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    Date date = sdf.parse(indate);
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.add(Calendar.DATE, -1);
	    Date resultdate = sdf.parse(sdf.format(cal.getTime()));
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
		dateString = sdf1.format(resultdate);

	   

	    return dateString;

	}
	/**
	 * Only reorders the date: "05/04/2023" returns "2023/04/05". An unparseable input throws
	 * ParseException to the caller.
	 */
	public static String mconvertStringToDate(String indate)  throws java.text.ParseException{

	    String dateString = null;
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    Date date = sdf.parse(indate);
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	  
	    sdf = new SimpleDateFormat("yyyy/MM/dd");
	    dateString = sdf.format(date);
	  	return dateString;

	}


	/**
	 * Lists h_name as it was when the adapter was built; replacing the array later needs a new
	 * adapter, which is why each refresh builds one.
	 */
	class myadepter extends ArrayAdapter<String>{
		public myadepter(Context context, int textViewResourceId) {
			super(context, textViewResourceId, h_name);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position, and any error while styling still
			// returns the row.
			View row = getLayoutInflater().inflate(R.layout.customlisthead, parent, false);
			TextView label=(TextView)row.findViewById(R.id.textView1);			
			try{
			if (MainActivity.CheckLan == 0) {
				label.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			} else {
				label.setTextSize(17);
			}
			// This pixel size from R.dimen.font_size applies in both language cases and replaces
			// the size set just above.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.font_size));
			label.setText(h_name[position]);
			}
			catch(Exception ex){}			
			return row;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// These keys are read back in onCreate and onRestoreInstanceState; "headername" keeps the
		// header text.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putInt("checklan", MainActivity.CheckLan);
		outState.putString("headername", headertext.getText().toString());

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		// The header text goes into the headername field only; the header view itself is not
		// updated here.
		headername = savedInstanceState.getString("headername");

	}

}
