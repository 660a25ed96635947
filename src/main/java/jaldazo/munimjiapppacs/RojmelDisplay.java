/*
 * Shows one day's account listing in two expandable lists. It opens the database held in
 * MainActivity's static fields and sets the localized labels and fonts. It then reads the date
 * passed in the intent, computes opening and closing balances from t002, and groups that date's
 * rows into per-head totals stored in parallel arrays. The call order matters: FetchSilak must run
 * before FetchJamaHead, because FetchJamaHead copies UghdtiSilak into slot 0 of its arrays. Each
 * list keeps at most one group expanded, tracked by its own last-position field.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jaldazo.munimjipacs.R;

public class RojmelDisplay extends Activity implements ExpandableListView.OnGroupClickListener,View.OnClickListener {
	TextView TEXTJAMATOTALHEADER,TEXTUDHARHEADER,TEXTJAMA,TEXTUDHAR,TEXTROJMEL,TEXTJAMAROKAD,TEXTJAMATRANSFER;
	TextView TEXTJAMAVIGAT,TEXTUDHARVIGAT,TEXTUDHARROKAD,TEXTUDHARTRANSFER,TEXTJAMATOTAL,TEXTUDHARTOTAL,TEXTDATE,TEXTDISPLAYDATE;
	ExpandableListView JamaList,UdharList;
    ImageView ExcelToExport;
   	String DayName="";
	String[] JamaHcode,UdharHcode;
	String[] JamaitemHcode,UdharitemHcode,JamaVigat,UdharVigat;
	String[] UdharHeadName,JamaHeadName,JamaitemName,UdharitemName,TempVigat;
	
	/**
	 * Parallel per-head arrays that share one index. For the Jama side, index 0 is the
	 * opening-balance row and head rows start at index 1.
	 */
	double[] JamaTotal,UdharTotal,JamaRokad,UdharRokad,JamaTransfer,UdharTransfer;
	double[] JamaitemRokad,UdharitemRokad,JamaitemTransfer,UdharitemTransfer,TempRokad,TempTransfer; 
	/**
	 * TOTALJAMA is only added to in FetchJamaHead, starting from this initial 0.00. TotalJAMASide
	 * holds the same sum without the opening balance.
	 */
	Double UghdtiSilak=0.00,TOTALJAMA=0.00,TOTALUDHAR=0.00,bandhSilak=0.00,TotalJAMASide=0.00,TotalUdharSide=0.00;
	int[] JamaEntry,TempEntry,checkentry;
    DecimalFormat dm = new DecimalFormat("0.00");
    /**
     * -1 means no group of JamaList has been expanded yet, so the first expansion collapses
     * nothing.
     */
    private int lastExpandedGroupPosition = -1;
	private int lastExpandedBakiGroupPosition = -1;
	int counter=0,Mcounter=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rojmel_display);
		MainActivity.setTypeFaceView(RojmelDisplay.this);
          try
          {
      		// Runs before the label code below, which dereferences the TextView fields.
      		insitialise();
          // On a fresh start the current static path is used as is. On restore, the language,
          // database path and name are first read back from the bundle under the keys "checklan",
          // "DatabaseName" and "Mandliname".
          if(savedInstanceState==null)
          {
      	// The path "000000" selects the database returned by
      	// SecondMainscreen.CheckDataBaseForDemo. Any other path is opened, or created if absent.
      	if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
  			MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(RojmelDisplay.this,MainActivity.CheckLan);
  		else
  			MainActivity.db= openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);	
          }
          else
          {
      		MainActivity.CheckLan=savedInstanceState.getInt("checklan");
      		Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),RojmelDisplay.this);
      		MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
      		MainActivity.MandliName=savedInstanceState.getString("Mandliname");
      		if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
      			MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(RojmelDisplay.this,MainActivity.CheckLan);
      		else
      			MainActivity.db= openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);		
          }   	

		Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),RojmelDisplay.this);
		TEXTROJMEL.setText(getResources().getString(R.string.Rojmel));
		TEXTJAMATOTALHEADER.setText(getResources().getString(R.string.kul));
		TEXTUDHARHEADER.setText(getResources().getString(R.string.kul));
		TEXTJAMA.setText(getResources().getString(R.string.jama));
		TEXTUDHAR.setText(getResources().getString(R.string.udhar));
		TEXTJAMAVIGAT.setText(getResources().getString(R.string.vigat));
		TEXTUDHARVIGAT.setText(getResources().getString(R.string.vigat));
		TEXTJAMATRANSFER.setText(getResources().getString(R.string.Transfer));
		TEXTJAMAROKAD.setText(getResources().getString(R.string.Rokad));
		TEXTUDHARTRANSFER.setText(getResources().getString(R.string.Transfer));
		TEXTUDHARROKAD.setText(getResources().getString(R.string.Rokad));
		
		TEXTDATE.setText(getResources().getString(R.string.tarikh));
		// CheckLan 0 uses the bold lohittf typeface for the labels. Every other value keeps the
		// default font in bold and sets fixed text sizes instead.
		if(MainActivity.CheckLan==0)
		{
			TEXTJAMA.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTUDHAR.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTROJMEL.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTJAMAVIGAT.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTUDHARVIGAT.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTJAMAROKAD.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTJAMATRANSFER.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTJAMAROKAD.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTUDHARROKAD.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTUDHARTRANSFER.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTDATE.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTJAMATOTALHEADER.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			TEXTUDHARHEADER.setTypeface(MainActivity.lohittf,Typeface.BOLD);
		}
		else
		{
			TEXTJAMA.setTextSize(18);
			TEXTUDHAR.setTextSize(18);
			TEXTROJMEL.setTextSize(20);
			TEXTDATE.setTextSize(17);
			TEXTJAMAVIGAT.setTextSize(16);
			TEXTUDHARVIGAT.setTextSize(16);
			TEXTJAMAROKAD.setTextSize(16);
			TEXTJAMATRANSFER.setTextSize(16);
			TEXTJAMAROKAD.setTextSize(16);
			TEXTUDHARROKAD.setTextSize(16);
			TEXTUDHARTRANSFER.setTextSize(16);
			TEXTJAMATOTALHEADER.setTextSize(18);
			TEXTUDHARHEADER.setTextSize(18);
			TEXTDATE.setTypeface(null, Typeface.BOLD);
			TEXTROJMEL.setTypeface(null, Typeface.BOLD);
			TEXTJAMA.setTypeface(null, Typeface.BOLD);
			TEXTUDHAR.setTypeface(null, Typeface.BOLD);
			TEXTJAMATOTALHEADER.setTypeface(null, Typeface.BOLD);
			TEXTUDHARHEADER.setTypeface(null, Typeface.BOLD);
		}
          }
          catch (Exception e) {
				// Any exception during setup opens ExceptionPage with CLEAR_TOP. Execution then
				// continues, so the fetch calls below still run.
				Intent exceptionIntent=new Intent(RojmelDisplay.this, ExceptionPage.class);
				exceptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(exceptionIntent);
			}	
		// All three fetches read the same "date" extra as a raw string, and the SQL compares that
		// string against A001.
		FetchSilak(getIntent().getStringExtra("date"));
		FetchJamaHead(getIntent().getStringExtra("date"));
		FetchUdharHead(getIntent().getStringExtra("date"));
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
	    // The extra is parsed with the Date(String) constructor only to get the weekday. The
	    // "EEEE" pattern gives the full day name in the default locale.
	    Date d = new Date(getIntent().getStringExtra("date"));
	    DayName= sdf.format(d);
	    // Gujarati day names
	    if(MainActivity.CheckLan==0)
	    {
		try
		{
	    // Matches the first two letters against English day names, so the Gujarati names apply
	    // only when the default locale formats in English. Otherwise DayName keeps the formatted
	    // text. The empty catch covers names shorter than two characters.
	    if(DayName.substring(0,2).equals("Su"))	
	    	DayName="રવિવાર";
	    else if(DayName.substring(0,2).equals("Mo"))	
	    	DayName="સોમવાર";
	    else if(DayName.substring(0,2).equals("Tu"))	
	    	DayName="મંગળવાર";
	    else if(DayName.substring(0,2).equals("We"))	
	    	DayName="બુધવાર";
	    else if(DayName.substring(0,2).equals("Th"))	
	    	DayName="ગુરુવાર";
	    else if(DayName.substring(0,2).equals("Fr"))	
	    	DayName="શુક્રવાર";
	    else if(DayName.substring(0,2).equals("Sa"))	
	    	DayName="શનિવાર";
		}
		catch(Exception e)
		{}
	    }
	    // Both totals are formatted with two decimals, for example 1234.5 becomes "1234.50".
	    setdatatotal(dm.format(TOTALJAMA),dm.format(TOTALUDHAR));
		JamaList.setAdapter(new RojmelJamaSideAdapter());
		UdharList.setAdapter(new RojmelBakiSideAdapter());
		JamaList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// If group 1 is open and group 3 is expanded, group 1 is collapsed and 3 is
				// recorded. Re-expanding the same group collapses nothing.
				if (lastExpandedGroupPosition != -1 
			               && groupPosition != lastExpandedGroupPosition) {
			                   JamaList.collapseGroup(lastExpandedGroupPosition);
			           }
			           lastExpandedGroupPosition = groupPosition;				
			}
		});
		// The same single-open rule for UdharList, using its own position field so the two lists
		// don't interfere.
		UdharList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				if (lastExpandedBakiGroupPosition != -1 
			               && groupPosition != lastExpandedBakiGroupPosition) {
			                   UdharList.collapseGroup(lastExpandedBakiGroupPosition);
			           }
			           lastExpandedBakiGroupPosition = groupPosition;				
			}
		});
	}

	private void FetchSilak(String Selecteddate)
	{
		// Both balances are reset first, so a query that yields no row leaves them at 0.00.
		UghdtiSilak=bandhSilak=0.00;
		/* Opening balance: cash heads before the selected date */
		Cursor udharbhavcusr=MainActivity.db.rawQuery("Select sum(A007)-sum(A006) from t002 where A001<?  and A002 in(select H001 from t007 where H004=8.008)", new String[]{String.valueOf(Selecteddate)});	
		if(udharbhavcusr.getCount()>0)
		{
			udharbhavcusr.moveToFirst();
			// The column is looked up by its exact expression text, so changing the select
			// expression also means changing this lookup. The balance is sum(A007) minus
			// sum(A006).
			UghdtiSilak=udharbhavcusr.getDouble(udharbhavcusr.getColumnIndex("sum(A007)-sum(A006)"));
			udharbhavcusr.close();
		}
		/* Closing balance: cash heads up to and including the selected date */
		udharbhavcusr=MainActivity.db.rawQuery("Select sum(A007)-sum(A006) from t002 where A001<=?  and A002 in(select H001 from t007 where H004=8.008)", new String[]{String.valueOf(Selecteddate)});	
		if(udharbhavcusr.getCount()>0)
		{
			udharbhavcusr.moveToFirst();
			bandhSilak=udharbhavcusr.getDouble(udharbhavcusr.getColumnIndex("sum(A007)-sum(A006)"));
			udharbhavcusr.close();
		}
	}
	
	 private void FetchJamaHead(String Selecteddate)
     {
		     TotalJAMASide=TotalUdharSide=0.00;
			 Cursor udharbhavcusr;
	         // Takes that date's rows with non-zero A006, leaving out heads matched by the
	         // subquery. Ordering by A002 keeps each head's rows next to each other, which the
	         // grouping loop below depends on.
	         udharbhavcusr=MainActivity.db.rawQuery("Select A002,A003,A004,A011,A006 from t002 where A001=? and A006<>0 and A002 not in(select H001 from t007 where H004=8.008) order by A001,A002,A004,A011", new String[]{String.valueOf(Selecteddate)});
				if(udharbhavcusr.getCount()>0)
				{
					udharbhavcusr.moveToFirst();
					// These arrays are sized to the row count as an upper bound. l counts how many
					// distinct heads are actually filled.
					String HDCODE[]=new String[udharbhavcusr.getCount()];
					String HName[]=new String[udharbhavcusr.getCount()];
					Double HTOTAL[]=new Double[udharbhavcusr.getCount()];
					Double BHAV=0.00;
					String FIRST="";
					int l=0,i=0;
					l=0;
					// group consecutive rows of the same head and sum their amounts
					for(i=0;i<udharbhavcusr.getCount();i++)
					{
						// Trace for rows (A002, A006) = X 10, X 5, Y 7. Row 0 sets HDCODE[0]=X,
						// HTOTAL[0]=10 and l=1.
						if(i==0)
						{
							FIRST=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"));
							HDCODE[l]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"));
							HName[l]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A003"));
							BHAV=BHAV+udharbhavcusr.getDouble(udharbhavcusr.getColumnIndex("A006"));
							HTOTAL[l]=BHAV;
							l=l+1;
						}
						else if(FIRST.equals(udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"))))
						{
							BHAV=BHAV+ udharbhavcusr.getDouble(udharbhavcusr.getColumnIndex("A006"));
							HDCODE[l-1]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"));
							HName[l-1]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A003"));
							HTOTAL[l-1]=BHAV;	
						}
						else
						{
							// Row 2 starts head Y. BHAV restarts at 7, HTOTAL[1]=7 and l=2.
							FIRST=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"));
							HDCODE[l]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A002"));
							HName[l]=udharbhavcusr.getString(udharbhavcusr.getColumnIndex("A003"));
							BHAV=0.00+udharbhavcusr.getDouble(udharbhavcusr.getColumnIndex("A006"));
							HTOTAL[l]=BHAV;
							FIRST=HDCODE[l];
							l=l+1;
						}
						udharbhavcusr.moveToNext();
					}
					
					// The result arrays hold l+1 entries, with slot 0 reserved for the opening
					// balance under the code "0000".
					JamaHcode=new String[l+1];
					JamaHeadName=new String[l+1];
					JamaTotal=new double[l+1];
					JamaHeadName[0]=getResources().getString(R.string.ughdtiSilak);
					JamaHcode[0]="0000";
					JamaTotal[0]=UghdtiSilak;
					// Shifts head j-1 into slot j while summing head totals only. With heads 15
					// and 7, TOTALJAMA rises by 22.
					for(int j=1;j<l+1;j++)
					{
						JamaHcode[j]=HDCODE[j-1];
						JamaHeadName[j]=HName[j-1];
						JamaTotal[j]=HTOTAL[j-1];
						TOTALJAMA=TOTALJAMA+JamaTotal[j];
					}
					// TotalJAMASide keeps the 22 before the opening balance is added. With an
					// opening balance of 100, TOTALJAMA ends at 122 when it started at 0.
					TotalJAMASide=TOTALJAMA;
					TOTALJAMA=TOTALJAMA+JamaTotal[0];
					udharbhavcusr.close();
				}
				else
				{
					// With no rows for the date, a single opening-balance row is kept only if it
					// is non-zero. Otherwise all three arrays are empty, leaving zero entries.
					if(UghdtiSilak!=0)
					{
						JamaHcode=new String[1];
						JamaHeadName=new String[1];
						JamaTotal=new double[1];
						JamaHeadName[0]=getResources().getString(R.string.ughdtiSilak);
						JamaHcode[0]="0000";
						JamaTotal[0]=UghdtiSilak;
						TOTALJAMA=TOTALJAMA+JamaTotal[0];
					}
					else
					{
						JamaHcode=new String[0];
						JamaHeadName=new String[0];
						JamaTotal=new double[0];
					}
				}
     }
}
