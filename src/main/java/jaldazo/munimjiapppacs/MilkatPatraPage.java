/*
 * Shows the land-holding records of one member, whose number and name arrive as intent extras, as
 * a scrolling list with summed totals underneath. onCreate picks and opens the database, styles
 * and labels the views for the current language, then starts MilkatPatraAsyn. Its background step,
 * FetchMilkatData, queries table t009 and fills parallel per-row arrays and running totals, and
 * the list adapter reads those arrays by position. onPostExecute then writes the header values and
 * totals. The database path and language are saved in the instance bundle so that a recreated
 * screen reopens the same database.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;

import jaldazo.munimjipacs.R;

/**
 * Relies on MainActivity's static db, DATABASE_FILE_PATH, CheckLan and typefaces, and on the
 * extras SabhasadNo and SabhasadName from the launching intent.
 */
public class MilkatPatraPage extends Activity {

	/**
	 * Header, total and per-column views looked up once in onCreate; the totals views are filled
	 * only after the background fetch finishes.
	 */
	ListView lst1;
	TextView txtname,txttotalentry,txttotbojo,txttotjaminkimat,txttothector,txttotkhetijamin,txttotmandlijamin,txtmilkatpatra,txtmilkatno;
	TextView txtMilkatFeild,txtNamefiled,txtsabhsadtype,txtGam,txt8ANo,txtsarveNo,txtHector,txtManlijamin,txtkhetijamin;  
	TextView txtaekrarRajutarikh,txtaekrarNo,txtaekrartarikh,txtBojo,txtjaminkimat;
	
	/**
	 * Parallel arrays filled by FetchMilkatData, one slot per result row, so index i in each array
	 * describes the same row and list position.
	 */
	String gam[],EightNo[],ServeNo[],AekrarRajuTa[],AekrarNo[],AekrarTa[];
    /**
     * The totals start at 0.0 and are only ever added to inside the fetch loop, so each fetch adds
     * on top of what earlier fetches summed.
     */
    Double HectorAre[],MandliJamin[],KhetiJamin[],TotalHectorAre=0.0,TotalMandliJamin=0.0,TotalKhetiJamin=0.0;
    int Bojo[],JaminNikimat[];
    /**
     * Pads to at least two integer digits and four decimals, for example 1.5 prints as 01.5000 and
     * 12.345 as 12.3450.
     */
    DecimalFormat dm=new DecimalFormat("00.0000");
    /**
     * totalentry holds the cursor row count; the two int totals sum the A015 and A011 columns.
     */
    int totalentry = 0,TotalBojo = 0 ,TotalJaminKimat=0; 
    /**
     * Milkatno and BigSmallFarmertype are read from the first result row only and stay null when
     * the query returns nothing.
     */
    String Name,SabhasadNo,Milkatno,BigSmallFarmertype;
	
	   @Override
		protected void onCreate(Bundle savedInstanceState) {
		   
		   super.onCreate(savedInstanceState);
		   
		   requestWindowFeature(Window.FEATURE_NO_TITLE);		   
		   setContentView(R.layout.milkatmahitipatra);
		   
		   MainActivity.setTypeFaceView(MilkatPatraPage.this);
		   
		   try {
			                
				lst1= (ListView) findViewById(R.id.MilkatListview);
				txtname= (TextView) findViewById(R.id.Name);
				txttotalentry= (TextView) findViewById(R.id.kul);
				
				txttothector= (TextView) findViewById(R.id.tothector);
				txttotmandlijamin= (TextView) findViewById(R.id.totmandlijamin);
				txttotkhetijamin= (TextView) findViewById(R.id.totkhetijamin);
				txttotbojo= (TextView) findViewById(R.id.totbojo);
				txttotjaminkimat= (TextView) findViewById(R.id.totjamikimat);
				txtmilkatpatra= (TextView) findViewById(R.id.textmilkatpatranimahiti);
				txtmilkatno= (TextView) findViewById(R.id.MilNo);
				txtMilkatFeild= (TextView) findViewById(R.id.MilNoText);
				txtNamefiled= (TextView) findViewById(R.id.Nametext);
				txtsabhsadtype= (TextView) findViewById(R.id.SabhasadType);
				txtGam= (TextView) findViewById(R.id.TextGam);
				txt8ANo= (TextView) findViewById(R.id.Text8A);
				txtsarveNo= (TextView) findViewById(R.id.TextSarveNo);
				txtHector= (TextView) findViewById(R.id.TextHectorAare);
				txtManlijamin= (TextView) findViewById(R.id.TextMandlijamin);
				txtkhetijamin= (TextView) findViewById(R.id.TextKhetijamin);
				txtaekrarRajutarikh= (TextView) findViewById(R.id.TextAekrarRajuta);
				txtaekrarNo= (TextView) findViewById(R.id.TextAekrarNo);
				txtaekrartarikh= (TextView) findViewById(R.id.TextAekrarTa);
				txtBojo= (TextView) findViewById(R.id.TextBojo);
				txtjaminkimat= (TextView) findViewById(R.id.TextJaminKimat);
				// Column header views used only in this method, to set their font and their text
				// from resources.
				TextView txtGam1 = (TextView) findViewById(R.id.textgam);
				TextView txt8ANo1= (TextView) findViewById(R.id.texteightA);
				TextView txtsarveNo1= (TextView) findViewById(R.id.textsarveno);
				TextView txtHector1= (TextView) findViewById(R.id.texthectorare);
				TextView txtManlijamin1= (TextView) findViewById(R.id.textmandlijamin);
				TextView txtkhetijamin1= (TextView) findViewById(R.id.textkhetijamin);
				TextView txtaekrarRajutarikh1= (TextView) findViewById(R.id.textaekrarrajuta);
				TextView txtaekrarNo1= (TextView) findViewById(R.id.textaekrarNo);
				TextView txtaekrartarikh1= (TextView) findViewById(R.id.textaekrarTa);
				TextView txtBojo1= (TextView) findViewById(R.id.textbojo);
				TextView txtjaminkimat1= (TextView) findViewById(R.id.textjaminkimat);
				
				
				// On a fresh start the database comes from the current MainActivity state. On
				// recreation the path and language are read back from the saved bundle first,
				// because the static fields may have been lost along with the process.
				if (savedInstanceState==null) {
					// A path equal to this fixed marker goes to
					// SecondMainscreen.CheckDataBaseForDemo with the current language instead of
					// opening a file on disk.
					if(MainActivity.DATABASE_FILE_PATH.equals("000000")){
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(this, MainActivity.CheckLan);
					}
					else{
					MainActivity.db=openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,SQLiteDatabase.CREATE_IF_NECESSARY,null);
				}
				}
				else{
					MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
					MainActivity.CheckLan=savedInstanceState.getInt("checklan");
					// The restored language is applied before any resource strings are read below,
					// so labels come out in that language.
					Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), this);
					if(MainActivity.DATABASE_FILE_PATH.equals("000000")){
					// With the fixed marker path, the language chooses the bundled asset file:
					// demo.db when CheckLan is 0, demo1.db otherwise.
					if(MainActivity.CheckLan==0){
						AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(this,"demo.db");
		    			SQLiteDatabase db = dbHelper.openDatabase();
		    			MainActivity.db=db;
					}else{
						AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(this,"demo1.db");
		    			SQLiteDatabase db = dbHelper.openDatabase();
		    			MainActivity.db=db;
					}
					}else{
						MainActivity.db=openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,SQLiteDatabase.CREATE_IF_NECESSARY,null);
					}
				}				
				// Language 0 uses the lohittf typeface, and rekha for the page heading; any other
				// language keeps the default typeface in bold, with the column headers at size 16.
				if(MainActivity.CheckLan==0){
				txtGam1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txt8ANo1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtsarveNo1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtHector1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtManlijamin1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtkhetijamin1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtaekrarNo1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtaekrarRajutarikh1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtaekrartarikh1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtBojo1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjaminkimat1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtmilkatno.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtNamefiled.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtmilkatpatra.setTypeface(MainActivity.rekha);
				txttotalentry.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				
				}else{
					txtGam1.setTextSize(16);
					txt8ANo1.setTextSize(16);
					txtsarveNo1.setTextSize(16);
					txtHector1.setTextSize(16);			
					txtManlijamin1.setTextSize(16);			
					txtkhetijamin1.setTextSize(16);			
					txtaekrarNo1.setTextSize(16);			
					txtaekrarRajutarikh1.setTextSize(16);			
					txtaekrartarikh1.setTextSize(16);			
					txtBojo1.setTextSize(16);
					txtjaminkimat1.setTextSize(16);
				
					txt8ANo1.setTypeface(null, Typeface.BOLD);	
					txtGam1.setTypeface(null, Typeface.BOLD);
					txtsarveNo1.setTypeface(null, Typeface.BOLD);
					txtHector1.setTypeface(null, Typeface.BOLD);				
					txtManlijamin1.setTypeface(null, Typeface.BOLD);				
					txtkhetijamin1.setTypeface(null, Typeface.BOLD);				
					txtaekrarNo1.setTypeface(null, Typeface.BOLD);				
					txtaekrarRajutarikh1.setTypeface(null, Typeface.BOLD);				
					txtaekrartarikh1.setTypeface(null, Typeface.BOLD);				
					txtBojo1.setTypeface(null, Typeface.BOLD);
					txtjaminkimat1.setTypeface(null, Typeface.BOLD);
					txtname.setTypeface(null, Typeface.BOLD);
					txtmilkatno.setTypeface(null, Typeface.BOLD);
					txtmilkatpatra.setTypeface(null, Typeface.BOLD);
					txttotalentry.setTypeface(null, Typeface.BOLD);
				}
				// Labels come from resources, so they follow whichever language changeLang set.
				txtmilkatpatra.setText(getResources().getString(R.string.Milkatpatranimahiti));
				
				txtGam1.setText(getResources().getString(R.string.gam));
				txt8ANo1.setText(getResources().getString(R.string.eightAno));
				txtsarveNo1.setText(getResources().getString(R.string.SarveNo));
				txtHector1.setText(getResources().getString(R.string.hector));
				txtManlijamin1.setText(getResources().getString(R.string.Mandlinitarfelmajamin));
				txtkhetijamin1.setText(getResources().getString(R.string.khetiupyogmalidhelijamin));
				txtaekrarNo1.setText(getResources().getString(R.string.ekkrarno));
				txtaekrarRajutarikh1.setText(getResources().getString(R.string.ekkrarrajuta));
				txtaekrartarikh1.setText(getResources().getString(R.string.ekkrarrta));
				txtjaminkimat1.setText(getResources().getString(R.string.jaminniasrekimat));
				txtBojo1.setText(getResources().getString(R.string.bojo));
				txtname.setText(getResources().getString(R.string.nam));
				txtmilkatno.setText(getResources().getString(R.string.milkatno));			
				txttotalentry.setText(getResources().getString(R.string.kul));	
			
				// A missing SabhasadNo extra stays null here and only fails later in the query.
				SabhasadNo=getIntent().getStringExtra("SabhasadNo");
				Name=getIntent().getStringExtra("SabhasadName");
				txtNamefiled.setText(Name);
				
				// Returns at once; the list, header values and totals are filled by the task.
				new MilkatPatraAsyn().execute();	

					}
				catch (Exception e) 
				{
					// Any exception in setup, including a database that fails to open, sends the
					// user to ExceptionPage with CLEAR_TOP.
					Intent mIntent = new Intent(MilkatPatraPage.this, ExceptionPage.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(mIntent);
		        }	
		}
	
	   private void FetchMilkatData() {
		   
		   // Selects the rows of t009 whose A002 matches the member number, in A009 order; a null
		   // number becomes the text "null" through String.valueOf.
		   Cursor cur1=MainActivity.db.rawQuery("Select * from t009 where A002=? order by A009",new String[]{String.valueOf(SabhasadNo)});
			
			// The count drives the array sizes, the loop bound and the entry total shown in
			// onPostExecute.
			totalentry=cur1.getCount();
			
			
			if(cur1.getCount()>0){
				
				cur1.moveToFirst();
				// Only the first row supplies the property number and the farmer type shown in the
				// header.
				Milkatno=cur1.getString(cur1.getColumnIndex("A001"));
				BigSmallFarmertype=cur1.getString(cur1.getColumnIndex("A004"));
			   // Each array gets exactly one slot per row, which the adapter relies on when it
			   // indexes by position.
			   gam=new String[cur1.getCount()];
			   EightNo=new String[cur1.getCount()];
			   ServeNo=new String[cur1.getCount()];
			   HectorAre=new Double[cur1.getCount()];
			   MandliJamin=new Double[cur1.getCount()];
			   KhetiJamin=new Double[cur1.getCount()];
			   
		    	AekrarRajuTa=new String[cur1.getCount()];
		    	AekrarNo=new String[cur1.getCount()];
		    	AekrarTa=new String[cur1.getCount()];
		    	Bojo=new int[cur1.getCount()];
		    	JaminNikimat=new int[cur1.getCount()];
			   
		    	// The cursor moves in step with i, so slot i holds row i. For example, hectare
		    	// values 1.25 and 0.5 give TotalHectorAre 1.75, shown as 01.7500.
		    	for (int i = 0; i < cur1.getCount(); i++) 
			   {
		    		gam[i]=cur1.getString(cur1.getColumnIndex("A003"));
		    		EightNo[i]=cur1.getString(cur1.getColumnIndex("A010"));
		    		ServeNo[i]=cur1.getString(cur1.getColumnIndex("A005"));
		    		HectorAre[i]=cur1.getDouble(cur1.getColumnIndex("A006"));
		    		MandliJamin[i]=cur1.getDouble(cur1.getColumnIndex("A007"));
		    		KhetiJamin[i]=cur1.getDouble(cur1.getColumnIndex("A008"));
		    		
		    		AekrarRajuTa[i]=cur1.getString(cur1.getColumnIndex("A013"));
		    		AekrarNo[i]=cur1.getString(cur1.getColumnIndex("A012"));
		    		AekrarTa[i]=cur1.getString(cur1.getColumnIndex("A014"));
		    		Bojo[i]=cur1.getInt(cur1.getColumnIndex("A015"));
		    		JaminNikimat[i]=cur1.getInt(cur1.getColumnIndex("A011"));
		    		
		    		TotalHectorAre=TotalHectorAre+HectorAre[i];
		    		TotalMandliJamin=TotalMandliJamin+MandliJamin[i];
		    		TotalKhetiJamin=TotalKhetiJamin+KhetiJamin[i];
		    		TotalBojo =TotalBojo+Bojo[i];
		    		TotalJaminKimat =TotalJaminKimat+JaminNikimat[i];
		    		
		    		// Without this step every slot would repeat the first row.
		    		cur1.moveToNext();
			    	
		    		}
		    	
		    	// The adapter is created here and set on the UI thread, before onPostExecute runs.
		    	final MilkatPatraAdepter adp=new MilkatPatraAdepter(MilkatPatraPage.this, 0);
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						lst1.setAdapter(adp);
					}
				});
			   
			   }
			
			else
			{
				// No rows: each array gets one blank or zero entry, but no adapter is attached on
				// this path, so the list stays empty and every total stays zero and shows blank.
				gam= new String[1];
				gam[0]="";
				EightNo= new String[1];
				EightNo[0]="";
				ServeNo= new String[1];
				ServeNo[0]="";
				HectorAre= new Double[1];
				HectorAre[0]=0.0;
				MandliJamin= new Double[1];
				MandliJamin[0]=0.0;
				KhetiJamin= new Double[1];
				KhetiJamin[0]=0.0;
				AekrarNo= new String[1];
				AekrarNo[0]="";
				AekrarRajuTa= new String[1];
				AekrarRajuTa[0]="";
				AekrarTa= new String[1];
				AekrarTa[0]="";
				Bojo= new int[1];
				Bojo[0]=0;
				JaminNikimat= new int[1];
				JaminNikimat[0]=0;
			}
	}

	   /**
	    * onPreExecute shows the progress dialog, doInBackground runs the query off the UI thread,
	    * and onPostExecute, which runs after it, dismisses the dialog and fills the header and
	    * totals that the query computed.
	    */
	   class MilkatPatraAsyn extends AsyncTask<String, String, String>
	    {
	    	/**
	    	 * Built when the task object is created, on the UI thread inside onCreate.
	    	 */
	    	SecondMainscreen.TransparentProgressDialog progressDialog = new SecondMainscreen.TransparentProgressDialog(MilkatPatraPage.this, R.drawable.round_progress);

			@Override
			protected String doInBackground(String... params) {
				// Must finish before onPostExecute reads the totals; AsyncTask keeps that order.
				FetchMilkatData();
				return null;
			}
			 @Override
	            protected void onPostExecute(String file_url) {
					progressDialog.dismiss();
					txtMilkatFeild.setText(Milkatno);
					
					txtsabhsadtype.setTypeface(MainActivity.lohittf, Typeface.BOLD);
					 txtsabhsadtype.setText(BigSmallFarmertype);
					 // Shows the label, a spaced dash, then the row count; for 3 rows it reads the
					 // label followed by "  -  3".
					 txttotalentry.setText(getResources().getString(R.string.kul)+"  -  "+totalentry);
					 
					 // A zero total is shown blank instead of 00.0000; the same applies to each
					 // total below.
					 if (TotalHectorAre==0.0) {
						 txttothector.setText("");
					 }
					 else{
					 txttothector.setText(dm.format(TotalHectorAre));
					 }
					 if (TotalMandliJamin==0.0) {
						 txttotmandlijamin.setText("");
					 }
					 else{
					 txttotmandlijamin.setText(dm.format(TotalMandliJamin));
					 }
					 if (TotalKhetiJamin==0.0) {
						 txttotkhetijamin.setText("");
					 }
					 else{
					 txttotkhetijamin.setText(dm.format(TotalKhetiJamin));
					 }
					 if (TotalBojo==0) {
						 txttotbojo.setText("");
					 }
					 else{
					 txttotbojo.setText(""+TotalBojo);
					 }
					 if (TotalJaminKimat==0) {
						 txttotjaminkimat.setText("");
					 }
					 else{
						 txttotjaminkimat.setText(""+TotalJaminKimat);	 
					 }
		
	            }
			 @Override
	            protected void onPreExecute() {
					// Runs on the UI thread before doInBackground starts.
					progressDialog.show();

	      }
	    }

	   /**
	    * Builds one list row from the parallel arrays at the requested position.
	    */
	   class MilkatPatraAdepter extends ArrayAdapter<String>
		{

			public MilkatPatraAdepter(Context context, int resource) 
			{
				// gam is the backing array, so the list's item count equals the number of rows
				// fetched.
				super(context, resource, gam);
			}
			 @Override
			 public View getView(final int position, View convertView, ViewGroup parent) 
	       	  {
				 LayoutInflater inflater;
				 inflater=getLayoutInflater();
				 // A fresh row is inflated on every call and convertView is not reused, so each
				 // row gets its own touch listener and gesture detector.
				 View row=inflater.inflate(R.layout.custommilkatpatrapage, parent, false);
				
				 TextView gam= (TextView) row.findViewById(R.id.TextGam);
				 TextView eightno= (TextView) row.findViewById(R.id.Text8A);
				 TextView servno= (TextView) row.findViewById(R.id.TextSarveNo);
				 TextView hector= (TextView) row.findViewById(R.id.TextHectorAare);
				 TextView mandli= (TextView) row.findViewById(R.id.TextMandlijamin);
				 TextView kheti= (TextView) row.findViewById(R.id.TextKhetijamin);
				 TextView ekrarno= (TextView) row.findViewById(R.id.TextAekrarRajuta);
				 TextView ekerano= (TextView) row.findViewById(R.id.TextAekrarNo);
				 TextView ekrarta= (TextView) row.findViewById(R.id.TextAekrarTa);
				 TextView bojo= (TextView) row.findViewById(R.id.TextBojo);
				 TextView jaminkimat= (TextView) row.findViewById(R.id.TextJaminKimat);
				
				 final LinearLayout Milkatprakrow = (LinearLayout) row.findViewById(R.id.MilkatTbRow);
				 
				 // Only the village and survey columns get the lohittf typeface, whatever the
				 // language.
				 gam.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				 servno.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				
				    // The local view named gam hides the array field, so the array is reached
				    // through MilkatPatraPage.this.
				    gam.setText(MilkatPatraPage.this.gam[position]);
				    eightno.setText(EightNo[position]);
				    servno.setText(ServeNo[position]);
				    hector.setText(dm.format(HectorAre[position]));
				    mandli.setText(dm.format(MandliJamin[position]));
				   
				    // A double tap sets the highlight background from
				    // MainActivity.SelectedBackground[0], and a confirmed single tap puts back the
				    // row's normal style.
				    final GestureDetector gestureDetector = new GestureDetector(MilkatPatraPage.this, new GestureDetector.SimpleOnGestureListener() {
						
						 @Override
					        public boolean onDoubleTap(MotionEvent e) {
							 Milkatprakrow.setBackgroundResource(MainActivity.SelectedBackground[0]);
					            return super.onDoubleTap(e);
					        }
					 
					        
						 	@Override
						 	public boolean onSingleTapConfirmed(MotionEvent e) {
						 		Milkatprakrow.setBackgroundResource(R.drawable.milkatpatralistdatastyle);
					            return super.onSingleTapConfirmed(e);
					        }
					 
					    });
					    
					 // Returning true consumes every touch event on the row, so the detector sees
					 // the whole gesture sequence.
					 Milkatprakrow.setOnTouchListener(new View.OnTouchListener() {
					        @Override
					        public boolean onTouch(View v, MotionEvent event) {
					            gestureDetector.onTouchEvent(event);
					            return true;
					        }
					    });
					 
				    // Zero area is shown blank instead of 00.0000.
				    if (KhetiJamin[position]==0.0) {
						 kheti.setText("");
					 }					 
				    else{
				    kheti.setText(dm.format(KhetiJamin[position]));
				    }
				    // When the registration date equals the fixed string compared here, the cell
				    // is left blank; the agreement date below follows the same rule.
				    if (AekrarRajuTa[position].equals("15/03/1983"))
				    {
				    	ekrarno.setText("");
				    	
				    }
				    else{
				    	ekrarno.setText(AekrarRajuTa[position]);				    	
				    }
				    ekerano.setText(AekrarNo[position]);
				    if (AekrarTa[position].equals("15/03/1983"))
				    {
				    	ekrarta.setText("");
				    }
				    else{
				    	ekrarta.setText(AekrarTa[position]);				    	
				    }
				    // The int is widened to double for this comparison, so the cell is blank
				    // exactly when the value is 0.
				    if (Bojo[position]==0.0) {
				    	bojo.setText("");
					 }
				    else{
				    	bojo.setText(""+Bojo[position]);
				    }
				    // This overrides the text set earlier for the 8A number, blanking it when the
				    // stored value is "0".
				    if (EightNo[position].equals("0")) {
				    	eightno.setText("");
					 }
				    else{
				    	eightno.setText(EightNo[position]);
				    }
				    if (JaminNikimat[position]==0.0) {
				    	jaminkimat.setText("");
					 }
				    else{
				    	jaminkimat.setText(""+JaminNikimat[position]);
				    }
					
				return row;
			}
		}
   @Override
   protected void onSaveInstanceState(Bundle outState) {
   	super.onSaveInstanceState(outState);
   	// The path and language are stored under the keys that onCreate reads back when it gets a
   	// non-null bundle.
   	outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
   	outState.putInt("checklan", MainActivity.CheckLan);
   }
   @Override
   	protected void onRestoreInstanceState(Bundle savedInstanceState) {
   		// The bundle is the same one onCreate already used, so the static fields get the same
   		// values again.
   		super.onRestoreInstanceState(savedInstanceState);
   	// This runs after onCreate, which has already read the same path and language back.
   	MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
   	MainActivity.CheckLan=savedInstanceState.getInt("checklan");	
   	
   }
	   
}
