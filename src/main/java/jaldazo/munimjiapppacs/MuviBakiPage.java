/*
 * Lists account heads as checkboxes and builds a report of accounts under the heads the user
 * ticks, for a date picked on the page. fetchdata fills the parallel arrays h_name, head_code and
 * cheki, which are indexed by list position, and myadepter draws one row per entry. When the
 * button is pressed, onClick turns the date into yyyy/MM/dd in date1, and SetupDataTask runs
 * setupdata. setupdata rebuilds the NEWDHIRAN table by calling fetchhead once for each ticked
 * head, then opens MuvibakiReport with the totals. Those totals live in the fields tot and muvi
 * and in the static results of SabhasadReport.DVbaki.
 */
package jaldazo.munimjiapppacs;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;

import jaldazo.munimjipacs.R;

public class MuviBakiPage extends BaseActivity implements android.view.View.OnClickListener{
	
	TextView headertext;
	ListView lst,drlst;
	ImageView setting,img1,img2;
	/**
	 * h_name, head_code and cheki run in parallel by list position and are sized by fetchdata. In
	 * cheki, "0" marks a row the user ticked and "1" one the user unticked.
	 */
	String h_name[],head_code[],h_code,name,date1,cheki[];
	RelativeLayout Drel;
	/**
	 * Set to 1 when the activity is rebuilt from a saved Bundle and 0 on a fresh start.
	 */
	int save=0;
	boolean itemChecked = false;
	CheckBox chk,checked;
	SparseBooleanArray headname;
	/**
	 * Running sums of SabhasadReport.mudal and mudatvitirakam over every kept account in one run.
	 * setupdata clears them after starting the report.
	 */
	Double tot=0.0,muvi=0.0;
	/**
	 * One ContentValues is reused for every insert. Each row puts the same seven keys, so each put
	 * replaces the previous row's value.
	 */
	ContentValues val=new ContentValues();
	Button btn1;
	int count=0;
	boolean building=false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The custom title feature must be requested before super.onCreate so that setFeatureInt
		// below can apply customtitlebar.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		MainActivity.setTypeFaceView(this);
		
		//Adding the drawer layout. 
		LayoutInflater inflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentview=inflater.inflate(R.layout.muvibaki, null,false);
		mDrawer.addView(contentview,0);	
		
		
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
              R.layout.customtitlebar);
		
		try
		{
			
			// On a fresh start the database is opened from the current static path. After
			// recreation, the path, language and cheki come back from the Bundle first.
			if (savedInstanceState == null) {
				save=0;
				//Opening Database 
				if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					// When the path equals "000000", the database comes from CheckDataBaseForDemo
					// instead of from a file.
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(MuviBakiPage.this,MainActivity.CheckLan);
				
				}
				else
				{
					MainActivity.db = this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}	
			}
			else 
			{
				save=1;
				cheki=savedInstanceState.getStringArray("checking");
				MainActivity.CheckLan=savedInstanceState.getInt("checklan");
				// The language is restored before any view gets its string resources, so the texts
				// load in the saved language.
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
				if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(MuviBakiPage.this,MainActivity.CheckLan);
				}
				else
				{
				
					MainActivity.db = this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			}

			
		
			Drel=(RelativeLayout)findViewById(R.id.rel);
			drlst=(ListView) findViewById(R.id.drlst);
			checked=(CheckBox)findViewById(R.id.chk);
			// Storing this page's date TextView in Dhiranbaki_Screen's static field lets that
			// class's dateFunction and date listener write into it.
			Dhiranbaki_Screen.datetext=(TextView)findViewById(R.id.date);
			headertext=(TextView)findViewById(R.id.header);
			btn1=(Button)findViewById(R.id.button1);
			img1 = (ImageView) findViewById(R.id.imageView1);
			img2 = (ImageView) findViewById(R.id.imgicon);
			
		
			img2.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					drawer(img2);

				}
			});
			
			
			// ListOfHead name
			lst = (ListView) findViewById(R.id.listView1);

			// checking Language setting. 
			if (MainActivity.CheckLan == 0) {
				headertext.setTypeface(MainActivity.rekha);
				checked.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				
			} else {
				headertext.setTypeface(MainActivity.newtf);
				checked.setTypeface(null, Typeface.BOLD);
			}

			// setting header and tittle
			headertext.setText(getResources().getString(R.string.muvibaki));
			checked.setText(getResources().getString(R.string.headname));
			btn1.setTypeface(MainActivity.newtf);
			checked.setTextColor(Color.BLACK);
			
			setting = (ImageView) findViewById(R.id.setting);
			setting.setVisibility(View.GONE);
			
			
			//setting onclick
			btn1.setOnClickListener(this);	
			
			try {
				// A failure here is swallowed, so the page still loads without a date.
				Dhiranbaki_Screen.dateFunction();
			} catch (Exception e) {
				
			}
			
			//Checking Build Version 
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
				setting.setVisibility(View.INVISIBLE);
			} else {
				setting.setVisibility(View.VISIBLE);
			}

			
			@SuppressWarnings("deprecation")
			final ContextThemeWrapper ctw = new ContextThemeWrapper(this,
					R.style.AppTheme);
			Dhiranbaki_Screen.datetext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picker starts at Dhiranbaki_Screen.myCalendar's current day and reports
					// the choice to the Dhiranbaki_Screen.date listener.
					new DatePickerDialog(ctw, Dhiranbaki_Screen.date,
							Dhiranbaki_Screen.myCalendar
									.get(Calendar.YEAR),
							Dhiranbaki_Screen.myCalendar
									.get(Calendar.MONTH),
							Dhiranbaki_Screen.myCalendar
									.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			
			// Calling the FectchingHeadName Function
			fetchdata();

			// Popup MEnu
			SecondMainscreen.SettingPopUpMenu(setting, MuviBakiPage.this);
		
			
			//ONclickcheckbox_setupdata functionality. 
			checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
					
					// The select-all box only acts when the activity was not recreated. When it
					// acts, it sets every row's checked state in lst to match itself.
					if (savedInstanceState == null)
					{
						chk = (CheckBox) buttonView;
						
						int count = lst.getCount();
						for (int i = 0; i < count; i++) {
							lst.setItemChecked(i, chk.isChecked());
							if (!chk.isChecked()) {
								//Unchecked all
								if (cheki.length > 0) {
									if (cheki[i] != null) {
										if ("0".equals(cheki[i])) {
											cheki[i] = cheki[i].replace("0", "1");
											chk.setChecked(false);
										}

									}
								}
							} else {
								 //checked all
								lst.setItemChecked(i, chk.isChecked());
							}
						}
					}
				}
			});
			

		}catch(Exception e)
		{
			 // Any exception during setup sends the user to ExceptionPage, with CLEAR_TOP removing
			 // the activities above it.
			 Intent i=new Intent(this,ExceptionPage.class);
			 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(i);
		}
	}

	private void fetchdata() {
		// Picks T007 rows whose H004 matches a T008 G006 with G001 equal to 10, sorted by H004 and
		// then H001. H002 gives the label and H001 the code.
		Cursor cursor = MainActivity.db
				.rawQuery(
						"SELECT t007.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE t008.G001=10 order by H004,H001",
						null);
		cursor.moveToFirst();
		// All three arrays take the row count, so an empty result gives zero-length arrays and an
		// empty list.
		h_name = new String[cursor.getCount()];
		head_code = new String[cursor.getCount()];
		cheki = new String[cursor.getCount()];

		
		//Taking Headname and their code in arrays. 
		for (int i = 0; i < cursor.getCount(); i++) {
			 h_name[i] = cursor.getString(cursor.getColumnIndex("H002"));
			head_code[i] = cursor.getString(cursor.getColumnIndex("H001"));
			cursor.moveToNext();
		}
		cursor.close();
		
		// The resource id 0 is not used for rows because getView inflates customlistview itself.
		myadepter adapter = new myadepter(getApplicationContext(), 0);
		lst.setAdapter(adapter);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otherpagefile, menu);
		

		//Checking if demo data then hide calculator menu item.
			MenuItem MenuItem = menu.findItem(R.id.item3);

			// Under the "000000" path, item3 is hidden from the menu.
			if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
				MenuItem.setVisible(false);

			}
			
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.item1:
			
			//Apnyache baddal information
			SecondMainscreen.AboutUsDialog(MuviBakiPage.this);
			
			break;


			
		case R.id.item2:
			
			//For Rating.
			SecondMainscreen.RatingFunction(MuviBakiPage.this);

			break;
		case R.id.item3:
			
			//Custom Calculator
			new CustomCalculatorDiloag(MuviBakiPage.this).show();

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	//creating NEWDHIRAN Table for ListView data. 
	private void setupdata() {
		
		
		// NEWDHIRAN is dropped and recreated so that each run starts with an empty table.
		MainActivity.db.execSQL("DROP TABLE if exists "+"NEWDHIRAN");
		MainActivity.db.execSQL("create table if not exists NEWDHIRAN(name text,Credit text,acc_no text,name1 text,muvibaki text,muvidate text,HeadCode Text)");

		// The sparse array returns false for positions never checked, so get(i) is safe for every
		// index up to the count.
		headname = lst.getCheckedItemPositions();

		int count = lst.getCount();
		// Calling the FectchingDVbakiFunction
		for (int i = 0; i < count; i++) {
			// fetchhead reads h_code and name from the fields, so both must be set just before the
			// call.
			if (headname.get(i)) {

				h_code = head_code[i];
				name = h_name[i];
				fetchhead();
			} else if (!headname.get(i)) {
				h_code = head_code[i];
				name = h_name[i];
			}
		}
		
		//calling the report page
		Intent i=new Intent(getApplicationContext(),MuvibakiReport.class);
		// The report receives newdate in its dd/MM/yyyy form, not date1.
		i.putExtra("dates", Dhiranbaki_Screen.newdate);
		i.putExtra("totcredit", tot);
		i.putExtra("countacc", this.count);
		i.putExtra("totmuvibaki", muvi);
		startActivity(i);
		
			// The sums are reset after the report starts, so the next press begins at zero.
			tot=0.0;
			this.count = 0;
			muvi=0.0;

	}

	public void fetchhead()
	{
		
		// Takes the distinct accounts of one head from t003 by placing h_code inside the IN list,
		// sorted by A016, A005 and A001.
		String select = "select Distinct A001,A003,A012,A005 from t003  where  A001 in(" + h_code
				+ ") order by A016,A005,A001";
		Cursor cur2 = MainActivity.db.rawQuery(select, null);
		cur2.getCount();
		while(cur2.moveToNext())
		{

						// DVbaki leaves its results in SabhasadReport's static fields mudal,
						// mudatvitirakam and muvidate. They are read right here, before the next
						// account overwrites them. date1 must already be in yyyy/MM/dd.
						SabhasadReport.DVbaki(date1,cur2.getInt(cur2.getColumnIndex("A001")), cur2.getInt(cur2.getColumnIndex("A003")), MainActivity.distcode, cur2.getString(cur2.getColumnIndex("A012")), false);
					
						// Only the whole-number part is tested. For example, 0.75 truncates to 0
						// and the account is skipped, while -12.5 gives 12 and the account is
						// kept.
						if(Math.abs(SabhasadReport.mudatvitirakam.intValue())>0)
						{
							Log.d("MuviBaki", String.valueOf(SabhasadReport.mudatvitirakam));
							count++;
							tot = tot +SabhasadReport.mudal;
										
							muvi=muvi+SabhasadReport.mudatvitirakam;
					
							// Fixed offsets turn muvidate from YYYY?MM?DD into DD/MM/YYYY, taking
							// characters 8–10 for the day, 5–7 for the month and 0–4 for the year.
							String muvidate=SabhasadReport.muvidate.substring(8, 10)+"/"+SabhasadReport.muvidate.substring(5, 7)+"/"+SabhasadReport.muvidate.substring(0, 4);
							DecimalFormat df = new DecimalFormat("0.00");
							val.put("name", name);
							val.put("Credit", df.format(SabhasadReport.mudal));
							// Indexes 1 and 3 follow the select order, so they read A003 and A005.
							val.put("acc_no",cur2.getInt(1));
							val.put("name1",cur2.getString(3));
							val.put("muvibaki", df.format(SabhasadReport.mudatvitirakam));
							val.put("muvidate",muvidate);
							val.put("HeadCode",h_code);
							MainActivity.db.insert("NEWDHIRAN", null, val);
						}
			}
		cur2.close();

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The database path, tick states and language are saved so that onCreate can rebuild the
		// page after recreation.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putStringArray("checking", cheki);
		outState.putInt("checklan", MainActivity.CheckLan);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState
				.getString("DatabaseName");
		cheki = savedInstanceState.getStringArray("checking");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");

	}

	@Override
	public void onClick(View v) {
		
		// newdate is read as dd/MM/yyyy at fixed offsets. For example, DD/MM/YYYY becomes
		// YYYY/MM/DD.
		String day = Dhiranbaki_Screen.newdate.substring(0, 2);
		String month = Dhiranbaki_Screen.newdate.substring(3, 5);
		
		//Converting the date format from dd/MM/yyyy to yyyy/MM/dd. 
		date1 = Dhiranbaki_Screen.newdate.substring(6, 10)+"/"+month+"/"+day;
		boolean i=false;
		headname = lst.getCheckedItemPositions();
		int count = lst.getCount();
		// i ends up true if at least one position is checked. Only then does the report run.
		for(int i1=0; i1<count; i1++)
		{
			if (headname.get(i1))
			{
				i=true;
			}
			else
			{
				headname.get(i1);;
			}
		}
		if (i == true)
		{
			try
			{
				// setupdata runs through SetupDataTask, so the progress dialog shows while the
				// table is built.
				new SetupDataTask().execute();
			}catch(Exception e)
			{
				Intent intent = new Intent(getApplicationContext(),ExceptionPage.class);
				startActivity(intent);
			}
		}
		 else 
		 {
			 LayoutInflater inflater = getLayoutInflater();
			 View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toastmessage));
			 TextView text = (TextView) layout.findViewById(R.id.toast1);
			 text.setText(R.string.headselectkaro);
			 
			 text.setTypeface(MainActivity.lohittf);
			 
				final Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				// The toast is cancelled after 500 ms, before LENGTH_SHORT would have ended it.
				new Handler().postDelayed(new Runnable()
				{
				public void run()
				{
				toast.cancel();
				}
				},500);
			 
		 }	
	}

	class SetupDataTask extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog progressDialog = new SecondMainscreen.TransparentProgressDialog(
				MuviBakiPage.this,R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params) {

			setupdata();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			building=false;
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {

			building=true;
			progressDialog.show();
			// The dialog cannot be dismissed by a touch outside it. It closes only in
			// onPostExecute.
			progressDialog.setCanceledOnTouchOutside(false);

		}
	}

	// Dynamic row craeting functino
	class myadepter extends ArrayAdapter<String> {
		public myadepter(Context context, int resource) {
			// h_name backs the adapter, so the row count equals the number of heads fetched.
			super(context, resource, h_name);
		}

		@Override
		public View getView(final int position, View convertview, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call and convertview is never reused, so each row
			// gets a fresh checkbox and listener.
			View row = inflater.inflate(R.layout.customlistview, parent, false);
			chk = (CheckBox) row.findViewById(R.id.checkBox1);

			if (MainActivity.CheckLan == 0) {
				chk.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			}
			
			chk.setText(h_name[position]);
			
			// Each time a row is drawn while the header box is unticked and no build is running,
			// NEWDHIRAN is dropped and count and tot are reset.
			if (!checked.isChecked())
			{
				chk.setChecked(false);
				if (!building)
				{
					MainActivity.db.execSQL("DROP TABLE if exists "+"NEWDHIRAN");
					count=0;
					tot=0.0;
				}
			}

			if (checked.isChecked())
			{
				chk.setChecked(true);
			}

			chk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					chk = (CheckBox) v;
					itemChecked = chk.isChecked();

					if (itemChecked == true) {
						headname = lst.getCheckedItemPositions();
						// The position is written into lst's checked-positions array so that
						// onClick and setupdata treat it as ticked. cheki records "0" so the state
						// can be saved.
						headname.append(position, true);

						cheki[position] = "0";

					}

					if (itemChecked == false) {
						headname.append(position, false);
						cheki[position] = "1";

						// Unticking a head discards any built table and clears the sums.
						MainActivity.db.execSQL("DROP TABLE if exists "+"NEWDHIRAN");
						tot=0.0;
						count = 0;
					
					}
				}
			});

			headname = lst.getCheckedItemPositions();

			int count = lst.getCount();
			for (int i = 0; i < count; i++) {
				if (headname.get(position)) {
					chk.setChecked(true);
				} else if (!headname.get(position)) {
					chk.setChecked(false);
				}
			}
			// Whether save is 0 or 1, a row whose cheki entry is "0" is drawn ticked.
			if (save == 1 && cheki.length > 0) {
				for (int m = 0; m < cheki.length; m++) {
					if (cheki[position] != null) {
						if ("0".equals(cheki[position])) {
							chk.setChecked(true);
						}
					}
				}
			}
			if (save == 0 && cheki.length > 0) {
				for (int m = 0; m < cheki.length; m++) {
					if (cheki[position] != null) {
						if ("0".equals(cheki[position])) {
							chk.setChecked(true);
						}
					}
				}
			}
			return row;
		}
	}
}
