/*
 * Lets the user tick one or more account heads and pick an as-of date, then builds a temporary
 * NEWDHIRAN table of positive balances for those heads and opens DhiranBakiTableReport. fetchdata
 * loads the heads into parallel arrays that back a checkbox list. The header checkbox ticks or
 * clears every row, and the cheki array records per-row ticks so they survive recreation through
 * the saved Bundle. Pressing the button converts the date, checks that at least one row is ticked,
 * and runs DataSetupTask, whose background setupdata calls fetchhead once for each ticked head.
 * fetchhead reads the fields h_code, name and date1 and adds into tot and count, so these must be
 * set before each call; the totals are reset after the report starts.
 */
package jaldazo.munimjiapppacs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jaldazo.munimjipacs.R;

public class Dhiranbaki_Screen extends BaseActivity implements OnClickListener 
{
	/**
	 * name and h_code hold the head that fetchhead is processing. date1 is the as-of date in
	 * yyyy/MM/dd form, built by onClick.
	 */
	String  name,h_code,headername,date1;
	EditText edt1;
	Button btn1;
	ImageView img1,img2,setting;
	ListView lst;
	myadepter mm;
	/**
	 * count and tot accumulate the number of rows inserted and their summed balance across all
	 * heads. save is 1 when the activity was recreated from a Bundle, and the adapter reads it.
	 */
	int count=0,save=0;
	Double tot=0.0;
	SQLiteDatabase db;
	/**
	 * h_name, head_code and cheki are parallel by list position. A cheki entry is "0" after its
	 * row was ticked by hand, "1" after it was cleared, and null if the row was never touched.
	 */
	String[] values,h_name,head_code,cheki;
	public static TextView datetext;
	TextView headertext;
	CheckBox chk,checked;
	boolean cm=false;
	/**
	 * These are static so the static dateFunction and its listener can share them. newdate mirrors
	 * the text of datetext in dd/MM/yyyy form.
	 */
	public static String newdate,date2;
	public static Calendar myCalendar;
	public static DatePickerDialog.OnDateSetListener date;
	/**
	 * Reused for every insert in fetchhead; each row puts the same six keys, replacing the
	 * previous row's values.
	 */
	ContentValues val = new ContentValues();
	RelativeLayout rel2;
	SparseBooleanArray checklist,headname;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A custom title has to be requested before any content is added to the window, so this
		// comes before super.onCreate and the inflate, while setFeatureInt runs afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		MainActivity.setTypeFaceView(this);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dhiranbaki_screen, null, false);
		mDrawer.addView(v, 0);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.customtitlebar);

		try
		{
			edt1	=	(EditText) findViewById(R.id.editText1);
			checked	=	(CheckBox) findViewById(R.id.chk);
			datetext=	(TextView) findViewById(R.id.date);
			headertext	= (TextView) findViewById(R.id.header);
			btn1	=	(Button) findViewById(R.id.button1);
			img1	=	(ImageView) findViewById(R.id.imageView1);
			lst		=	(ListView) findViewById(R.id.listView1);
			rel2	=	(RelativeLayout) findViewById(R.id.relativeLayout2);
			btn1.setTypeface(MainActivity.newtf);
			// A null Bundle means a fresh start. Otherwise the language, database path and per-row
			// ticks are taken from the saved state before the database is opened.
			if(savedInstanceState==null)
			{
				save=0;
				// When the path equals this marker value, the database comes from
				// SecondMainscreen.CheckDataBaseForDemo instead of a file; the same test hides the
				// calculator menu item.
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
					MainActivity.db	=	SecondMainscreen.CheckDataBaseForDemo(this, MainActivity.CheckLan);
				else
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			else
			{
				save=1;
				cheki=savedInstanceState.getStringArray("checking");
				MainActivity.CheckLan		=	savedInstanceState.getInt("checklan");
				// The language is applied before any string resource is read below, so the header
				// texts come out in the restored language.
				changeLang(MainActivity.CheckLan +"",this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
				if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
					MainActivity.db	=	SecondMainscreen.CheckDataBaseForDemo(this, MainActivity.CheckLan);
				else
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			// CheckLan 0 is the setting that changeLang maps to the "gu" locale, and it gets the
			// app's own typefaces. Any other value uses newtf and the default face.
			if(MainActivity.CheckLan	==	0)
			{
				headertext.setTypeface(MainActivity.rekha);
				checked.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			}
			else
			{
				headertext.setTypeface(MainActivity.newtf);
				checked.setTypeface(null,Typeface.BOLD);
			}
			headertext.setText(getResources().getString(R.string.dhirabaki));
			checked.setText(getResources().getString(R.string.headname));
			btn1.setOnClickListener(this);
			checked.setTextColor(Color.BLACK);
			
			img2		=	(ImageView) findViewById(R.id.imgicon);
			setting =       (ImageView) findViewById(R.id.setting);
			img2.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					drawer(v);
				}
			});
			// The settings icon is hidden on API levels up to HONEYCOMB_MR1 and shown on later
			// ones; the popup menu is attached either way.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
				setting.setVisibility(View.INVISIBLE);
			} else {
				setting.setVisibility(View.VISIBLE);
			}
			SecondMainscreen.SettingPopUpMenu(setting,this);
			// dateFunction writes into the static datetext, so it must run after datetext is found
			// above. It also creates myCalendar and the date listener that the click handler below
			// uses.
			dateFunction();
			final ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppTheme);
			datetext.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// The picker opens on the date held by myCalendar. The listener updates
					// myCalendar on each pick, so the picker reopens on the last chosen date.
					new DatePickerDialog(ctw,
							date,
							myCalendar.get(Calendar.YEAR),
							myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			
			// fetchdata replaces cheki with a fresh array of nulls. A saved cheki is put back by
			// onRestoreInstanceState, which the framework calls after onCreate.
			fetchdata();
			checked.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Ticking the header box ticks every row. Clearing it clears every row and
					// turns each "0" in cheki into "1", so the adapter's restore of hand-ticked
					// rows no longer ticks them again.
					chk	=	(CheckBox) buttonView;
					int c	=	lst.getCount();
					for(int i=0;i<c;i++)
					{
						lst.setItemChecked(i,chk.isChecked());
						if(!chk.isChecked())
						{
							// The length test covers the case of no heads, where cheki is empty.
							if((cheki.length>0) && (cheki[i]!=null) && cheki[i].equals("0"))
							{
								cheki[i]=cheki[i].replace("0","1");
								chk.setChecked(false);
							}
						}
						else
						{
							lst.setItemChecked(i,chk.isChecked());
						}
					}
					
				}
			});
		}
		catch (Exception e) 
		{
			// Any failure during setup sends the user to ExceptionPage; CLEAR_TOP closes
			// activities above it if it is already in the task.
			Intent i=new Intent(this,ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i); 
		}
	}
	/**
	 * Maps "1" to English and every other value to Gujarati, sets that as the default locale and
	 * pushes it into the resources of c, so later getString calls return text in that language.
	 */
	public static void changeLang(String lang,Context c)
	{
		if(lang.equals("1")){
			lang = "en";
		}else{
			lang = "gu";
		}

		if (lang.equalsIgnoreCase(""))
			return;
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otherpagefile, menu);
		MenuItem m3 = menu.findItem(R.id.item3);
		if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
		{
			m3.setVisible(false);
		}
	    return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{

		switch (menuitem.getItemId())
		{
		case R.id.item1:
			SecondMainscreen.AboutUsDialog(this);
			break;
		case R.id.item3:
			CustomCalculatorDiloag cc=new CustomCalculatorDiloag(this);
			cc.show();
			break;
		case R.id.item2:

			SecondMainscreen.RatingFunction(this);
			break;
		}
		return super.onOptionsItemSelected(menuitem);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves what onCreate and onRestoreInstanceState read back: the database path, per-row
		// tick marks and language. headername is only read back into a field.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putStringArray("checking", cheki);
		outState.putInt("checklan",MainActivity.CheckLan);
		outState.putString("headername", headertext.getText().toString());
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		cheki=savedInstanceState.getStringArray("checking");
		MainActivity.CheckLan		=	savedInstanceState.getInt("checklan");
		headername= savedInstanceState.getString("headername");	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	
	private void fetchdata()
	{try
		{
		// Heads come from T007 rows whose H004 matches a T008 row with G001 equal to 10, ordered
		// by H004 and then H001. H002 becomes the label, and H001 becomes the code used in
		// fetchhead's IN clause.
		String mainhead="SELECT t007.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE t008.G001=10 order by H004,H001";
		Cursor c = MainActivity.db.rawQuery(mainhead, null);
			c.moveToFirst();
			// The arrays are sized from the cursor count so that a list position indexes all three
			// the same way. An empty result gives empty arrays and an empty list.
			h_name=new String[c.getCount()];
			head_code = new String[c.getCount()];
			cheki = new String[c.getCount()];
			for(int i=0;i<c.getCount();i++)
			{
				h_name[i]=c.getString(c.getColumnIndex("H002"));
				head_code[i]=c.getString(c.getColumnIndex("H001"));
				c.moveToNext();
			}
			c.close();
			mm = new myadepter(this, 0);
			lst.setAdapter(mm);
		}
		catch (Exception e) 
		{
			startActivity(new Intent(this,ExceptionPage.class));
		}
	}
	public static void dateFunction()
	{
		// Starts from the current date and shows it as dd/MM/yyyy with US digits, so onClick can
		// slice the text at fixed positions.
		myCalendar = Calendar.getInstance();

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
		datetext.setText(sd.format(myCalendar.getTime()).toString());
		date2=sd.format(myCalendar.getTime()).toString();
		newdate=datetext.getText().toString();
		// On each pick the calendar fields are set and datetext and newdate are refreshed; onClick
		// reads newdate, not the calendar.
		date = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
			{
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
				date2 = sd.format(myCalendar.getTime()).toString();
				date2=datetext.getText().toString();
				datetext.setText(sd.format(myCalendar.getTime()).toString());
				newdate=datetext.getText().toString();
			}
		};
	}
	@Override
	public void onClick(View v)
	{
		// newdate is dd/MM/yyyy, so characters 0-1 are the day, 3-4 the month and 6-9 the year.
		// They are rejoined as yyyy/MM/dd, so a plain string comparison such as fetchhead's A006
		// <= test follows calendar order.
		String str	=	newdate;
		String day	=	str.substring(0,2);
		String month=	str.substring(3,5);
		String year	=	str.substring(6,10);
		str = (year+ "/"+month+"/"+day);
		date1=str;
		checklist = lst.getCheckedItemPositions();
		int c=lst.getCount();
		values = new String[c];
		boolean  b = false;
	
		// Only checks whether at least one position is ticked. The background task starts only in
		// that case; otherwise a toast asks for a selection.
		for(int i=0;i<c;i++)
		{
			if(checklist.get(i))
			{
				b=true;
			}else
			{
				checklist.get(i);
			}			
		}
		if(b==true)
		{
			DataSetupTask t1		=	new DataSetupTask();
			t1.execute();
		}else
		{
			toastMessage(getString(R.string.headselectkaro));
		}
	}
	/**
	 * Posts to the UI thread, so it can be called from any thread. The custom toast is cancelled
	 * after 1000 ms, which is shorter than LENGTH_SHORT.
	 */
	public void toastMessage(final String str)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.customtoast,(ViewGroup) findViewById(R.id.toastmessage));
				final TextView text	= (TextView) layout.findViewById(R.id.toast1);
				text.setText(str);
				text.setTypeface(MainActivity.lohittf);	 
				final Toast toast = new Toast(Dhiranbaki_Screen.this);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{ public void run() { toast.cancel();  }}, 1000);
			}
		});
	}

	/**
	 * Runs setupdata off the UI thread behind a progress dialog that is shown before the work and
	 * dismissed after it. Touching outside the dialog does not close it.
	 */
	class DataSetupTask extends AsyncTask<String, String, String>
	{
		SecondMainscreen.TransparentProgressDialog p=new SecondMainscreen.TransparentProgressDialog(Dhiranbaki_Screen.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params)
		{
			setupdata();
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			p.dismiss();
		}

		@Override
		protected void onPreExecute()
		{
			p.show();
			p.setCanceledOnTouchOutside(false);
		}
	}
	/**
	 * Recreates NEWDHIRAN empty on every run, then calls fetchhead for each ticked position after
	 * setting h_code and name. It then starts the report with the date, total, row count and all
	 * head codes. tot and count are reset only after startActivity, because the extras already
	 * hold their values.
	 */
	private void setupdata()
	{try
		{
		MainActivity.db.execSQL("DROP TABLE if exists NEWDHIRAN");
		MainActivity.db.execSQL("create table if not exists NEWDHIRAN(name text,Credit text,acc_no text,name1 text,muvibaki text,muvidate text,HeadCode Text)");
		headname	=	lst.getCheckedItemPositions();
		int c=lst.getCount();
		for(int i=0;i<c;i++)
		{
			if(headname.get(i))
			{
				h_code	=	head_code[i];
				name	=	h_name[i];
				fetchhead();
			}	
			else if(headname.get(i)==false)
			{
				h_code	=	head_code[i];
				name	=	h_name[i];
			}
		}
		Intent between_cl=new Intent(getApplicationContext(), DhiranBakiTableReport.class);
		between_cl.putExtra("dates", newdate);
		between_cl.putExtra("totcredit", tot);
		between_cl.putExtra("countacc",count);
		between_cl.putExtra("headcode", head_code);
		startActivity(between_cl);
		tot=0.0;
		count=0;
		}
		catch (Exception e) 
		{
			startActivity(new Intent(getApplicationContext(),ExceptionPage.class));
		}
	}
	/**
	 * For each account A003 under head h_code, the sum of A008 minus the sum of A007 up to date1
	 * is its balance. Only positive balances come back, ordered by A005, A001 and A003. For
	 * example, sums of 500 and 200 give 300, which is added to tot, counted, and inserted with the
	 * head name and code.
	 */
	private void fetchhead()
	{try
		{
		String n = "select sum(A008)-sum(A007),A003,A005 from t003 where" +" "+ " A006 <="+"'"+date1+"'"+" and A001 in("+h_code+")"+" group by A003 having sum(A008)-sum(A007) > 0 order by A005,A001,A003";
		Cursor c = MainActivity.db.rawQuery(n, null);
	
			while(c.moveToNext())
			{
				Double cre	=	c.getDouble(0);
				String code =	c.getString(1);
				String name2=	c.getString(2);
				// The HAVING clause already limits rows to positive balances, so every row read
				// here is added to tot and also passes the cre>0 test.
				tot+=cre;
				if(cre>0)
				{
				count++;
				val.put("name", name);
				val.put("Credit", cre);
				val.put("acc_no", code);
				val.put("name1", name2);
				val.put("muvibaki", "");
				val.put("HeadCode", h_code);
				MainActivity.db.insert("NEWDHIRAN", null, val);
				}
			}
			c.close();
		}
		catch (Exception e)
		{
			startActivity(new Intent(getApplicationContext(),ExceptionPage.class));
		}
	}
	/**
	 * Builds a fresh row view on every call instead of reusing convertView, and stores each row's
	 * checkbox in the shared chk field.
	 */
	class myadepter extends ArrayAdapter<String>
	{

		public myadepter(Context context,int res) 
		{
			super(context,res,h_name);
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent)
		{
			LayoutInflater inflate	=	getLayoutInflater();
			View view				=	inflate.inflate(R.layout.customlistview, parent, false);
			chk						=	(CheckBox) view.findViewById(R.id.checkBox1);
			if(MainActivity.CheckLan	==	0)
				chk.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			chk.setText(h_name[position]);
			// While the header box is clear, building each row drops NEWDHIRAN and zeroes count
			// and tot; setupdata recreates the table before using it.
			if(!checked.isChecked())
			{
				chk.setChecked(false);
				MainActivity.db.execSQL("DROP TABLE if exists NEWDHIRAN");
				count=0;
				tot=0.0;
			}
			if(checked.isChecked())
			{
				chk.setChecked(true);
			}
			chk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// A hand tick marks the position in the ListView's checked set and sets cheki
					// to "0". Clearing it unmarks the position, sets "1", drops NEWDHIRAN and
					// zeroes the totals.
					chk		=	(CheckBox)	v;
					cm		=	chk.isChecked();
					if(cm==true)
					{
						checklist	=	lst.getCheckedItemPositions();
						headname	=	lst.getCheckedItemPositions();
						headname.append(position,true);
						checklist.append(position,true);
						cheki[position]="0";
					}
					if(cm==false)
					{
						checklist	=	lst.getCheckedItemPositions();
						headname	=	lst.getCheckedItemPositions();
						checklist.append(position,false);
						headname.append(position,false);
						cheki[position]="1";
						MainActivity.db.execSQL("DROP TABLE if exists NEWDHIRAN");
						tot=0.0;
						count=0;
					}
				}
			});
			// The row first takes its state from the ListView's checked positions. After that, a
			// "0" in cheki ticks it again, which is how ticks return after recreation; the save==1
			// and save==0 branches do the same.
			headname	=	lst.getCheckedItemPositions();
			int l		=	lst.getCount();
			for(int i=0;i<l;i++)
			{
				if(headname.get(position))
				{
					chk.setChecked(true);
				}	
				else if(!headname.get(position))
				{
					chk.setChecked(false);
				}
			}
			if(save==1)
			{
				if(cheki.length>0)
				{
					for(int i=0;i<cheki.length;i++)
					{
						if((cheki[position]!= null)&& cheki[position].equals("0"))
						{
							chk.setChecked(true);
						}	
					}
				}
			}
			if(save==0)
			{
				if(cheki.length>0)
				{
					for(int i=0;i<cheki.length;i++)
					{
						if((cheki[position]!= null)&& cheki[position].equals("0"))
						{
							chk.setChecked(true);
						}	
					}
				}
			}
			return view;
		}
	}
}
