/*
 * A share-ledger screen that lets the user pick a member account and then builds a statement for
 * it in a date range. Typing in edt1 searches t001 and fills a pop-up list through the cutomauto
 * adapter, and tapping a row stores the account in acc and name. The print button runs
 * FetchSherAsync, whose background step rebuilds the GKhultisilak and GSilakData tables from t001
 * and t006. Its post step then opens SherReportPage with the totals and resets them. The database
 * handle, language flag and date range are static fields shared with MainActivity,
 * SecondMainscreen and GeneralLajer.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import arraylistItem.FilterItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jaldazo.munimjipacs.R;

public class Sherkhatavahi extends BaseActivity implements OnClickListener{
  
	/**
	 * rupee ends each run as the running-balance label of the last statement row and is passed on
	 * as the closing balance.
	 */
	String value,name,rupee,totalbandhbaki,debitrakam;
	ListView lst,drlst;
	LinearLayout le2;
	cutomauto cm;
	EditText edt1,edt2;
	ImageView img,setting;
	TextView txtacno,txtsabhsadname,txtkccnumber,txttarikh,txtthitarikh,headertext;
	/**
	 * An empty string means no account has been picked yet; the print handler refuses to run while
	 * it is empty.
	 */
	String acc="";
	/**
	 * Opening holds the running balance while FetchSherData walks the rows; totsumdr and totsumcr
	 * accumulate the period's positive and negative amounts.
	 */
	Double Opening=0.0,sumcr=0.0,sumdr=0.0,totsumdr=0.0,totsumcr=0.0,debitrupee=0.0,debit=0.0;
	/**
	 * count flags the first tap on edt1, mount records which orientation last ran a search (1
	 * portrait, 2 landscape), and totnoofentry is the number of period rows.
	 */
	int count=0,mount=0,totnoofentry=0;
	RelativeLayout rel1,Drel;
	Button print;
	boolean fetchfailed=false;
	String[] acc_no,name1,kcc_no;
	DatePickerDialog.OnDateSetListener date,date1;
	
protected void onCreate(Bundle savedInstanceState) {
	// A custom title feature has to be requested before super.onCreate adds any content;
	// setFeatureInt further down then fills it.
	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	  super.onCreate(savedInstanceState);
	  
	  MainActivity.setTypeFaceView(this);
	  LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
      View contentView = inflater.inflate(R.layout.sherkhatavahi, null, false);
      mDrawer.addView(contentView, 0);
      try{
		// On a fresh start the static path is used as is; "000000" selects the demo database
		// instead of opening a file.
		if(savedInstanceState==null){
			/* **************************
			 * Check Database 
			 ******************************/
			if(MainActivity.DATABASE_FILE_PATH.equals("000000")){
				MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
			}else{
			 MainActivity.db=openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY , null);
			}
	   }else{
		   
		   // On re-creation the language and database path are read back from the bundle first,
		   // because the reopen below depends on both.
		   MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		   Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),Sherkhatavahi.this);
			 MainActivity.DATABASE_FILE_PATH= savedInstanceState.getString("DatabaseName");
			if(MainActivity.DATABASE_FILE_PATH.equals("000000")){
				MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
			}else{
			 MainActivity.db=openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY , null);
			 	MainActivity.fetchmandli();
			}
			
		}
	
       getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
	     Drel=(RelativeLayout)findViewById(R.id.rel);
	     drlst=(ListView)findViewById(R.id.drlst);
	     
		 txtacno=(TextView)findViewById(R.id.txtaccountname);
		 txtsabhsadname=(TextView)findViewById(R.id.txtsabhsadnam);
		 txtkccnumber=(TextView)findViewById(R.id.txtkccnumber);
		
		  edt1=(EditText)findViewById(R.id.editText1);
		  edt2=(EditText)findViewById(R.id.editText2);
		  edt2.setFocusable(false);
		  
		  // GeneralLajer's static date views are pointed at this screen's views before
		  // dateFunction and datefunction1 run below.
		  GeneralLajer. txtstartdate=(TextView)findViewById(R.id.startdate);
		  GeneralLajer. txtenddate=(TextView)findViewById(R.id.enddate);
		  
		  txttarikh=(TextView)findViewById(R.id.textView1);
		  txtthitarikh=(TextView)findViewById(R.id.textView3);
		  lst=(ListView)findViewById(R.id.listView1);
		  print=(Button)findViewById(R.id.button1);
		  rel1=(RelativeLayout)findViewById(R.id.RelList1);
		 
		  headertext=(TextView)findViewById(R.id.header);
		  
        le2=(LinearLayout)findViewById(R.id.LinearLayout2);
		  
        print.setTypeface(MainActivity.newtf);
		  headertext.setText(getResources().getString(R.string.SherKhatavhi));
		    
		    setting=(ImageView)findViewById(R.id.setting);
		    print.setOnClickListener(this);
		  // Regional Change language Present
			if(MainActivity.CheckLan==0){
				headertext.setTypeface(MainActivity.rekha);
				edt1.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			    edt2.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			    txttarikh.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			    txtthitarikh.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			    txtacno.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtsabhsadname.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				 txtkccnumber.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				}else{
					edt1.setTextSize(16);	
					edt2.setTextSize(16);
					txttarikh.setTextSize(16);
					txtthitarikh.setTextSize(16);
					txtacno.setTextSize(16);
					txtsabhsadname.setTextSize(16);
				
					headertext.setTypeface(MainActivity.newtf);
					edt1.setTypeface(null,Typeface.BOLD);
					edt2.setTypeface(null,Typeface.BOLD);
					txttarikh.setTypeface(null,Typeface.BOLD);
					txtthitarikh.setTypeface(null,Typeface.BOLD);
					txtacno.setTypeface(MainActivity.lohittf, Typeface.BOLD);
					txtsabhsadname.setTypeface(MainActivity.lohittf,Typeface.BOLD);
					txtkccnumber.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				}
			txtacno.setText(getResources().getString(R.string.khatano));
			txtsabhsadname.setText(getResources().getString(R.string.sabhasadnunam));
		    txtkccnumber.setText(getResources().getString(R.string.kccno));
		    edt1.setHint(getResources().getString(R.string.khata_no));
		    edt2.setHint(getResources().getString(R.string.nam));
		    txttarikh.setText(getResources().getString(R.string.takhikhe));
		    txtthitarikh.setText(getResources().getString(R.string.thi));
			  
		    // The settings icon is hidden on API level 12 and lower and shown on newer devices.
		    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
		    	setting.setVisibility(View.INVISIBLE);
				}else{
					setting.setVisibility(View.VISIBLE);
				}
			// If date setup fails, the user is sent to ExceptionPage with the back stack cleared.
			try{
		  GeneralLajer.dateFunction();
		  GeneralLajer.datefunction1();
			}catch (Exception e) {
		    	Intent inent=new Intent(this,ExceptionPage.class);
		    	inent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(inent);
				}
		// Themed context used for both date pickers so they take AppTheme.
		ContextThemeWrapper ctw = new ContextThemeWrapper( this, R.style.AppTheme );
	     img=(ImageView)findViewById(R.id.imgicon);
	     img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawer(img);
			}
		});
	     
	     
	     SecondMainscreen.SettingPopUpMenu(setting, Sherkhatavahi.this);
	     
	     // Each picker starts at the date held in GeneralLajer's calendar and reports back through
	     // GeneralLajer's listener, so the chosen range is shared with that class.
	     GeneralLajer.txtstartdate.setOnClickListener(new OnClickListener() {
	      	
				@Override
				public void onClick(View v) {
					new DatePickerDialog(ctw, GeneralLajer.date, GeneralLajer.myCalendar.get(Calendar.YEAR), GeneralLajer.myCalendar.get(Calendar.MONTH),
							GeneralLajer.myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

	      	GeneralLajer.txtenddate.setOnClickListener(new OnClickListener() {

	  			@Override
	  			public void onClick(View v) {
	  				new DatePickerDialog(ctw, GeneralLajer.date1, GeneralLajer.mCalendar.get(Calendar.YEAR), GeneralLajer.mCalendar.get(Calendar.MONTH),
	  						GeneralLajer.mCalendar.get(Calendar.DAY_OF_MONTH)).show();
	  			}
	  		});
	      	
	     // Each change to edt1 reruns the account search; mount keeps an orientation change from
	     // rerunning it once.
	     edt1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				value = edt1.getText().toString();
				// In portrait, if the last search ran in landscape (mount 2), this change only
				// resets mount to 1 and skips the query.
				if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			
				 if (value.length() > 0) {
					 // A query failure here opens ExceptionPage, whereas the landscape branch
					 // below ignores the failure.
					 if (mount != 2) {
							
							try {
								
								fetchlist(value);
								
							} catch (Exception e) {
								Intent inent=new Intent(getApplicationContext(),ExceptionPage.class);
						    	
						    	startActivity(inent);
							}
							mount = 1;
						} else {
							mount = 1;
						}
				        
                
			}else{
				edt2.setText("");
				rel1.setVisibility(View.GONE);
			}
			}
				
		// Landscape mirrors the portrait rule with the roles of 1 and 2 swapped.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			
			if (value.length() > 0) {
				if (mount != 1) {
				
					try {
						
						fetchlist(value);
						
					} catch (Exception e) {

					}
					mount = 2;
				} else {

					mount = 2;
				}
				} 
				
				 // Clearing the account number also clears the name and hides the result list.
				 if(value.length()==0){
					 edt2.setText("");
					 rel1.setVisibility(View.GONE);
				 }
		  }}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
		}
	});
	     
	     // A tap on edt1 loads every account when the field is empty or on the first tap; later
	     // taps select the text and show the last adapter again.
	     edt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(edt1.getText().toString().trim().length()==0){
					fetchallitem();
				}
				if(count==0){
					fetchallitem();	
					count=1;
				}else{
					edt1.selectAll();
				    edt1.setSelection(edt1.getText().length(), 0);
					rel1.setVisibility(View.VISIBLE);
					lst.setAdapter(cm);			
				}
     
      }
   });
   }catch (Exception e) {
		Intent inent=new Intent(this,ExceptionPage.class);
    	inent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    	startActivity(inent);
		}   
 }

/**
 * Shows the t001 rows matching val in the pop-up list, or hides the list when nothing matches.
 */
public void fetchlist(String val){
	ArrayList<FilterItem> pi = new ArrayList<FilterItem>();
	
	// A001 and A008 match by prefix while A007, A009 and A002 match anywhere. For "12", A001 "125"
	// matches, and so does an A002 containing "12" anywhere.
	String sql = "select * from t001 where A001  like ? or  A007 like ? or A009 like ?  or A002 like ? or A008 like ?";
	
	Cursor c=MainActivity.db.rawQuery(sql, new String[]{val + "%", "%" + val + "%", "%" + val + "%", "%" + val + "%", val + "%"});
	if(c.getCount()>0){
		c.moveToFirst();
		for(int i=0;i<c.getCount();i++){
			FilterItem api = new FilterItem(c.getString(c.getColumnIndex("A002")), c.getString(c.getColumnIndex("A001")), c.getString(c.getColumnIndex("A007")));
            pi.add(api);
            c.moveToNext();
		}
		 // cm is kept in a field so later taps on edt1 can show the same results without a new
		 // query.
		 cm = new cutomauto(Sherkhatavahi.this, pi);
		 rel1.setVisibility(View.VISIBLE);
	     lst.setAdapter(cm);	
		
	}else{
		  // No match uses INVISIBLE, while the clear-field path uses GONE.
		  rel1.setVisibility(View.INVISIBLE);
	}
	
	c.close();
	
}
/**
 * Lists every t001 account ordered by A002; any failure sends the user to ExceptionPage.
 */
public void fetchallitem(){
	ArrayList<FilterItem> pi = new ArrayList<FilterItem>();
	try{
		Cursor c=MainActivity.db.rawQuery("select * from t001 order by A002", null);
		c.moveToFirst();
		for(int i=0;i<c.getCount();i++){
			FilterItem api = new FilterItem(c.getString(c.getColumnIndex("A002")), c.getString(c.getColumnIndex("A001")), c.getString(c.getColumnIndex("A007")));
	        pi.add(api);
	        c.moveToNext();
		}
	    	c.close();
        cm = new cutomauto(Sherkhatavahi.this, pi);
        rel1.setVisibility(View.VISIBLE);
		lst.setAdapter(cm);		
	}catch (Exception e) {

		Intent inent=new Intent(getApplicationContext(),ExceptionPage.class);
    	
    	startActivity(inent);
		}
}
/**
 * The path and language are saved here so onCreate can reopen the same database in the same
 * language after re-creation.
 */
@Override
protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	
	// Save UI state changes to the savedInstanceState.
	outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);	
	outState.putInt("checklan", MainActivity.CheckLan);

	
}


/**
 * Writes the saved path and language back into MainActivity's static fields.
 */
@Override
public void onRestoreInstanceState(Bundle savedInstanceState) {
  super.onRestoreInstanceState(savedInstanceState);
  	MainActivity.DATABASE_FILE_PATH= savedInstanceState.getString("DatabaseName");
	MainActivity.CheckLan = savedInstanceState.getInt("checklan");
  
 	
}
/**
 * List adapter over FilterItem rows. Tapping a row writes the pick into the activity's acc, name,
 * edt1 and edt2.
 */
public class cutomauto extends BaseAdapter{
	
	Context mContext;
	LayoutInflater inflater;
	private ArrayList<FilterItem> arraylist;
	public cutomauto(Context c,ArrayList<FilterItem> d) {
		mContext=c;
		arraylist=d;
	}
	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int i) {
		return arraylist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * A new row view is inflated on every call, and the passed-in view is not reused.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item=inflater.inflate(R.layout.customautocompletetext, parent,false);
		
		TableRow tr1=(TableRow)item.findViewById(R.id.tableRow2);
		
		TextView txtacno=(TextView)item.findViewById(R.id.textView4);
		TextView txtname=(TextView)item.findViewById(R.id.textView5);
		TextView txtkcc=(TextView)item.findViewById(R.id.textView6);
		
		txtacno.setTypeface(MainActivity.lohittf,Typeface.BOLD);
		txtname.setTypeface(MainActivity.lohittf,Typeface.BOLD);
		txtkcc.setTypeface(MainActivity.lohittf,Typeface.BOLD);
		txtacno.setText(arraylist.get(position).getAccountNo().toString());
		txtname.setText(arraylist.get(position).getName().toString());
		txtkcc.setText(arraylist.get(position).getKccNo().toString());
		 // The keyboard is hidden and the list closed on every row tap, but acc and name change
		 // only when the row has an account number.
		 tr1.setOnClickListener(new OnClickListener() {
	        	
				@Override
				public void onClick(View v) {
					if(arraylist.get(position).getAccountNo()!=null){
					acc=arraylist.get(position).getAccountNo().toString();
					name=arraylist.get(position).getName().toString();
			        edt1.setText(acc);
			        edt2.setText(name);
					}  
			     InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			     imm.hideSoftInputFromWindow(edt1.getWindowToken(), 0);
				 rel1.setVisibility(View.GONE);
				}
			});
		return item;
		
	}
	
	}
/**
 * The calculator item (item3) is hidden for the demo database.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {

	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.otherpagefile, menu);
	MenuItem calci=menu.findItem(R.id.item3);
	
	if(MainActivity.DATABASE_FILE_PATH.equals("000000")){
		  calci.setVisible(false);
	}
	
	return super.onCreateOptionsMenu(menu);
}

/**
 * About and rating go to SecondMainscreen helpers; item3 opens the calculator dialog.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
switch (item.getItemId()) {
	case R.id.item1:
		SecondMainscreen.AboutUsDialog(Sherkhatavahi.this);
		
		break;
	case R.id.item2:
		SecondMainscreen.RatingFunction(Sherkhatavahi.this);
		break;
	 case R.id.item3:
		   CustomCalculatorDiloag cd = new CustomCalculatorDiloag(this);
		   cd.show();
		   break;
		  
	default:
		break;
	}

	return super.onOptionsItemSelected(item);
}
/**
 * Print button handler, which needs an account to have been chosen.
 */
@Override
public void onClick(View v) {
	
	// With no account chosen, a custom centred toast is shown instead of the report.
	if(acc.equals("")){
		LayoutInflater inflater = getLayoutInflater();
		  View v1 = inflater.inflate(R.layout.customtoast, (ViewGroup)findViewById(R.id.toastmessage));
	       TextView toast=(TextView)v1.findViewById(R.id.toast1);
	       toast.setText(R.string.khatanipasandgi);
	       toast.setTypeface(MainActivity.lohittf, Typeface.BOLD);
	        Toast toast1 = new Toast(getApplicationContext());
	        toast1.setGravity(Gravity.CENTER, 0, 0);
	        toast1.setDuration(Toast.LENGTH_SHORT);
	        toast1.setView(v1);
	              toast1.show();

	}else{
		new FetchSherAsync().execute();
	}
}


/**
 * Builds the two report tables for acc and leaves the running balance, totals and closing label in
 * fields for onPostExecute.
 */
private void FetchSherData(){
	fetchfailed=false;
	try{
		// Both tables are dropped and recreated so each run holds only the current account's rows.
		MainActivity.db.execSQL("DROP table if exists GKhultisilak");
	  	 MainActivity.db.execSQL("DROP table if exists GSilakData");
	  
	     MainActivity.db.execSQL("create table if not exists GSilakData(Date text,debit text,credit text,debitRuppes text,pohchno text,shervalue text,shercount text,certificateno text,shertosher text,remark text)");
	  	 MainActivity.db.execSQL("create table if not exists GKhultisilak(headname text,date text,Debit text,remark text)");
	  
	  	 // The account's opening amount comes from t001.A011; if the account is missing, Opening
	  	 // keeps its current value.
	  	 Cursor cursor=MainActivity.db.rawQuery("select A011 from t001 where " +" A001=?",new String[]{acc});
	  	 if(cursor.getCount()>0){
	  		 cursor.moveToFirst();
	  		 Opening	=cursor.getDouble(0);
	  	 }
	  	 cursor.close();
	  	 // Adds every t006 amount up to GeneralLajer.khultidate to the opening amount. SUM yields
	  	 // a single row, so one GKhultisilak row is written.
	  	 Cursor cr=MainActivity.db.rawQuery("select sum(A008) from t006 where "+" A002<=? and A001=?",new String[]{String.valueOf(GeneralLajer.khultidate),acc});	 
	  	ContentValues values=new ContentValues();
		 
	       DecimalFormat decim=new DecimalFormat("0.00");
	       
	  	 if(cr.getCount()>0){
	  		 cr.moveToFirst();
	  		 for(int i=0;i<cr.getCount();i++){
	  			debit= cr.getDouble(0);
	  			 Opening=Opening+debit;
	  			 // A balance of zero or below is shown as its absolute value with " Db" and a
	  			 // positive one with " Cr". For example, 100 plus -150 gives "50.00 Db".
	  			 if(Opening<=0.0){
	  				 
	  				 debitrakam  =decim.format(Math.abs(Opening)).concat(" Db");
	  			 }
	  			 if(Opening>0.0){  				 
	  				debitrakam=decim.format(Opening).concat(" Cr");
	  			 }
	  			 values.put("headname",name);
	  			values.put("date",GeneralLajer.khultidate);
		    	values.put("Debit",debitrakam);
		    	MainActivity.db.insert("GKhultisilak",null,values);
	  			  cr.moveToNext();
	  			 
	  		 }
	  	 }
	  	 cr.close();
	  	 // The period rows are t006 rows for acc with A002 between the start and end dates, both
	  	 // ends included.
	  	 Cursor c=MainActivity.db.rawQuery("select * from t006 where "+" A002>=? and A002<=? and A001=?",new String[]{String.valueOf(GeneralLajer.startdate),String.valueOf(GeneralLajer.enddate),acc});
	  totnoofentry=c.getCount();
	  	if(c.getCount()>0){
	  		c.moveToFirst();
	  		ContentValues values1=new ContentValues();
	  		for(int i=0;i<c.getCount();i++){
	  			String Date_=c.getString(c.getColumnIndex("A002"));
	  			// A positive A008 is counted as sumdr and anything else as sumcr, so exactly one
	  			// of the two is non-zero. A row of 200 gives sumdr 200 and sumcr 0.
	  			if(c.getDouble(c.getColumnIndex("A008"))>0.0){
	  				sumdr=c.getDouble(c.getColumnIndex("A008"));
	  				sumcr=0.0;
	  			}else{
	  				sumcr=c.getDouble(c.getColumnIndex("A008"));
	  				sumdr=0.0;
	  			}
	  			// Adding both terms applies the signed amount. From 500, a row of 200 makes 700
	  			// and then a row of -300 makes 400, while totsumcr becomes -300.
	  			Opening=Opening+(sumdr+sumcr);
	  			totsumcr=totsumcr+sumcr;
	  			totsumdr=totsumdr+sumdr;
	  			DecimalFormat dec=new DecimalFormat("0.00");
	  			String debitt=dec.format(Math.abs(sumdr));
	  			String creditt=dec.format(Math.abs(sumcr));
	  			// A zero side is written as an empty string so that only one amount column shows
	  			// on each row.
	  			if(sumdr==0.0){
					debitt="";
				}if(sumcr==0.0){
					creditt="";
				}
	 			// Unlike the opening row, a zero balance here is labelled " Cr".
	 			if(Opening<0.0){
	 				 rupee  =dec.format(Math.abs(Opening)).concat(" Db");
	 			}else{
	 				rupee=dec.format(Opening).concat(" Cr");
	 			}
	  			values1.put("Date",Date_);
	  			values1.put("debit",debitt);
	  			values1.put("credit",creditt);
	  			values1.put("debitRuppes",rupee);
	  			values1.put("pohchno",c.getString(c.getColumnIndex("A011")));
	  			values1.put("shervalue",c.getString(c.getColumnIndex("A003")));
	  			values1.put("shercount",c.getString(c.getColumnIndex("A004")));
	  			values1.put("certificateno",c.getString(c.getColumnIndex("A005")));
	  			// Stored as the A006 value, a hyphen, then the A007 value.
	  			values1.put("shertosher", c.getString(c.getColumnIndex("A006"))+"-"+c.getString(c.getColumnIndex("A007")));
				values1.put("remark",c.getString(c.getColumnIndex("A009")));
				MainActivity.db.insert("GSilakData", null,values1);
	  			c.moveToNext();	
	  		}
	  	}
	  	c.close();
	}catch (Exception e) {
		fetchfailed=true;
		Intent inent=new Intent(getApplicationContext(),ExceptionPage.class);
    	
    	startActivity(inent);
	}

 }
/**
 * Runs FetchSherData off the main thread behind a progress dialog and then opens the report.
 */
class FetchSherAsync extends AsyncTask<String, String, String>{
	
	/**
	 * The dialog is created with the task, so each execute() call gets its own.
	 */
	SecondMainscreen.TransparentProgressDialog progress=new SecondMainscreen. TransparentProgressDialog(Sherkhatavahi.this,R.drawable.round_progress);
	
	@Override
	protected String doInBackground(String... params) {
		FetchSherData();
		
		return null;
	}

	/**
	 * All report extras are read from fields that FetchSherData filled, so this step must follow
	 * doInBackground.
	 */
	@Override
	protected void onPostExecute(String result) {
		
		String stdate=	SecondMainscreen. dateconvertDDMMYYYY(GeneralLajer. startdate);
		// The closing balance is the last period row's label. It is null when the range had no
		// rows, because rupee is cleared after every run and starts out null.
		totalbandhbaki=rupee;
		 Intent intent=new Intent(getApplicationContext(),SherReportPage.class);
		 intent.putExtra("opening",Opening);
		 intent.putExtra("acc",acc);
		 intent.putExtra("name",name);
		 intent.putExtra("bandhbaki",totalbandhbaki);
		 intent.putExtra("startdate", stdate);
		 intent.putExtra("enddate", SecondMainscreen.dateconvertDDMMYYYY(GeneralLajer.enddate));
		 // totsumcr is negative, so its absolute value is sent. A total of -300 goes out as 300.
		 intent.putExtra("totalsumdr",totsumdr);
		 intent.putExtra("totalsumcr",Math.abs(totsumcr));
		 intent.putExtra("totalofentry",totnoofentry);
		 if(!fetchfailed){
		 startActivity(intent); 
		 }
		 progress.dismiss();
		 // The totals are cleared so the next print does not add onto this run's sums.
		 totalbandhbaki=null;
		 totsumcr=0.0;
		 totsumdr=0.0;
		 rupee=null;
		 debitrupee=0.0;
		 
		 
	}

	/**
	 * The progress dialog is shown on the main thread before the table rebuild starts.
	 */
	@Override
	protected void onPreExecute() {
	  progress.show();		  
	}
	
}
}
