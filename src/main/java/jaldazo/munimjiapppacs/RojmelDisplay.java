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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/*
 * Builds in-memory udhar-side data for a rojmel screen from the shared database handle
 * MainActivity.db. FetchUdharHead groups t002 rows by head code A002, sums A007 per head and adds
 * a closing row that carries bandhSilak. FetchUdharSideData builds the detail rows for one head.
 * Heads whose code starts with "20" also get one row per item, read from t012 joined to t010.
 * Neither method returns a value; both write into the shared array fields below, and
 * FetchUdharHead reads bandhSilak, so that field must be set before it runs.
 */
    /**
     * Fills the head arrays for firmid and recomputes both totals from zero on each call.
     */
    private void FetchUdharHead(String firmid) {
        TOTALUDHAR = 0.0;
        TotalUdharSide = 0.0;
        String qry = "";
        // Rows are filtered to the firm, to nonzero A007, and to heads not listed in t007 for that
        // H004 value; ordering by A002 keeps rows of one head next to each other, which the
        // grouping loop needs.
        qry = "Select A002,A003,A004,A011,A007 from t002 where  A001=?"
                + " and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) order by A001,A002,A004,A011";
        Cursor cur = MainActivity.db.rawQuery(qry, new String[] { String.valueOf(firmid) });
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            // Sized to the row count because in the worst case every row is a different head; j
            // counts the heads filled so far.
            String[] Hcode = new String[cur.getCount()];
            String[] HName = new String[cur.getCount()];
            Double[] HTotal = new Double[cur.getCount()];
            int i = 0, j = 0;
            String tmpcode = "";
            Double totaluhar = 0.0;

            // Example: rows with A002 101, 101, 102 and A007 5, 7, 3 give Hcode [101, 102], HTotal
            // [12, 3] and j = 2.
            for (i = 0; i < cur.getCount(); i++) {
                if (i == 0) {
                    tmpcode = cur.getString(cur.getColumnIndex("A002"));
                    Hcode[j] = cur.getString(cur.getColumnIndex("A002"));
                    HName[j] = cur.getString(cur.getColumnIndex("A003"));
                    totaluhar = totaluhar
                            + cur.getDouble(cur.getColumnIndex("A007"));
                    HTotal[j] = totaluhar;
                    j++;
                } else {
                    // Same head as the previous row, so the running total grows and the last
                    // filled slot is overwritten in place.
                    if (tmpcode
                            .equals(cur.getString(cur.getColumnIndex("A002")))) {
                        totaluhar = totaluhar
                                + cur.getDouble(cur.getColumnIndex("A007"));
                        HTotal[j - 1] = totaluhar;
                        Hcode[j - 1] = cur.getString(cur.getColumnIndex("A002"));
                        HName[j - 1] = cur.getString(cur.getColumnIndex("A003"));
                    } else {
                        // A new head starts a new slot and resets the running total to this row's
                        // amount.
                        tmpcode = cur.getString(cur.getColumnIndex("A002"));
                        Hcode[j] = cur.getString(cur.getColumnIndex("A002"));
                        HName[j] = cur.getString(cur.getColumnIndex("A003"));
                        totaluhar = 0.0;
                        totaluhar = totaluhar
                                + cur.getDouble(cur.getColumnIndex("A007"));
                        HTotal[j] = totaluhar;
                        tmpcode = Hcode[j];
                        j++;
                    }
                }
                cur.moveToNext();
            }// end of for

            // One slot more than the head count, so the closing-balance row can sit at index j
            // after all heads.
            UdharHcode = new String[(j + 1)];
            UdharHeadName = new String[(j + 1)];
            UdharTotal = new double[(j + 1)];
            int i1;
            for (i1 = 0; i1 < j; i1++) {

                UdharHcode[i1] = Hcode[i1];
                UdharHeadName[i1] = HName[i1];
                UdharTotal[i1] = HTotal[i1];
                TOTALUDHAR = TOTALUDHAR + UdharTotal[i1];
            }
            // Taken before bandhSilak is added, so TotalUdharSide covers only the database heads.
            TotalUdharSide = TOTALUDHAR;
            // The fixed code "0000" marks the closing-balance row, so it can be told apart from
            // real head codes.
            UdharHcode[i1] = "0000";
            UdharHeadName[i1] = getResources().getString(R.string.bandhsilak);

            UdharTotal[i1] = bandhSilak;
            TOTALUDHAR = TOTALUDHAR + UdharTotal[i1];

            // Only this branch opens rows to close; the else branch reads only bandhSilak.
            cur.close();

        } else { // ONLY BANDH SILAK HEAD IS AVABLE
            // With no head rows, a closing row is shown only if bandhSilak is nonzero; otherwise
            // the arrays are empty, so callers see length 0.
            if (bandhSilak != 0) {
                UdharHcode = new String[1];
                UdharHeadName = new String[1];
                UdharTotal = new double[1];

                UdharHcode[0] = "0000";
                UdharHeadName[0] = getResources().getString(R.string.bandhsilak);
                UdharTotal[0] = bandhSilak;
                TOTALUDHAR = TOTALUDHAR + UdharTotal[0];
            } else {
                // No UdharHead
                UdharHcode = new String[0];
                UdharHeadName = new String[0];
                UdharTotal = new double[0];
            }
        }
    }

    /**
     * Builds the detail rows of HeadCode for firmid; when a row's A005 text contains loan, its
     * description is replaced by A008 instead of being extended.
     */
    private void FetchUdharSideData(String firmid, String HeadCode, String loan) {
        String qry = "";
        // Same filters as FetchUdharHead, narrowed to the one head code and kept in the same
        // order.
        qry = "Select * from t002  where  A001=?"
                + " and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) and A002=?"
                + " order by A001,A002,A004,A011";
        Cursor cur = MainActivity.db.rawQuery(qry,
                new String[] { String.valueOf(firmid), String.valueOf(HeadCode) });
        String[] Vgt;
        double[] rkd;
        double[] trf;
        int[] ids;
        if (cur.getCount() > 0) {

            // Every array starts with one slot, and index always points at the slot the next row
            // is written into.
            Vgt = new String[1];
            rkd = new double[1];
            trf = new double[1];
            ids = new int[1];
            int index = 0, entry = 0;

            cur.moveToFirst();
            for (int i = 0; i < cur.getCount(); i++) {
                String dt = cur.getString(cur.getColumnIndex("A005"));

                double r = 0.0, t = 0.0;
                // A009 "C" puts the amount in the rokad column; any other value puts it in the
                // transfer column.
                if (cur.getString(cur.getColumnIndex("A009")).equals("C")) {
                    r = cur.getDouble(cur.getColumnIndex("A007"));
                    t = 0;
                } else {
                    t = cur.getDouble(cur.getColumnIndex("A007"));
                    r = 0;
                }
                // A008 is used only when it is longer than one character: it either replaces A005
                // or is appended to it with a space.
                if (cur.getString(cur.getColumnIndex("A008")).length() > 1) {
                    if (dt.contains(loan)) {
                        dt = cur.getString(cur.getColumnIndex("A008"));
                    } else {
                        dt = cur.getString(cur.getColumnIndex("A005")) + " "
                                + cur.getString(cur.getColumnIndex("A008"));
                    }
                }
                // A cheque number in A010 longer than one character is appended after the CheckNo
                // label.
                if (cur.getString(cur.getColumnIndex("A010")).length() > 1) {
                    dt = dt
                            + " "
                            + getResources().getString(R.string.CheckNo)
                            + cur.getString(cur.getColumnIndex("A010"));
                }

                // The current row goes into the last slot, because index is set to Vgt.length - 1
                // at the end of each pass.
                Vgt[index] = dt;
                rkd[index] = r;
                trf[index] = t;
                ids[index] = entry;

                // Dharana Jama/Nikas heads have codes starting with "20"
                if (!cur.getString(cur.getColumnIndex("A002")).substring(0, 2)
                        .equals("20")) {
                    // *****************************Not Dharana Jama/Nikas******************************
                    TempVigat = new String[Vgt.length];
                    // The rows so far, including the one just written, are saved in Temp* before
                    // the working arrays are reallocated.
                    TempRokad = new double[Vgt.length];
                    TempTransfer = new double[Vgt.length];
                    TempEntry = new int[Vgt.length];
                    for (int k = 0; k < TempVigat.length; k++) {
                        TempVigat[k] = Vgt[k];
                        TempRokad[k] = rkd[k];
                        TempTransfer[k] = trf[k];
                        TempEntry[k] = ids[k];
                    }

                    // Vgt grows by one; rkd, trf and ids are sized from the new Vgt length, so
                    // they are one slot longer. In the copy loop the last k is past the end of
                    // TempVigat, and the catch turns that slot into a blank row.
                    Vgt = new String[Vgt.length + 1];
                    rkd = new double[Vgt.length + 1];
                    trf = new double[Vgt.length + 1];
                    ids = new int[Vgt.length + 1];
                    int k = 0;
                    for (k = 0; k < Vgt.length; k++) {
                        try {
                            Vgt[k] = TempVigat[k];
                            rkd[k] = TempRokad[k];
                            trf[k] = TempTransfer[k];
                            ids[k] = TempEntry[k];
                        } catch (Exception e) {
                            Vgt[k] = "";
                            rkd[k] = 0.0;
                            trf[k] = 0.0;
                            ids[k] = 0;
                        }
                    }
                } else {
                    // *******************************DHARNA NIKAS/********************************************
                    Cursor csItem = null;
                    // Item rows are matched by head code in t012.A010, by firm via LIKE on
                    // t012.A002, and by this t002 row's A099. Grouping sums t012.A004 per name,
                    // rate, side and head.
                    csItem = MainActivity.db
                            .rawQuery(
                                    "select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009, t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=?"
                                            + " and t012.A002 like ?"
                                            + " and t012.A099 like ?"
                                            + " group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
                                    new String[] {
                                            String.valueOf(HeadCode),
                                            String.valueOf(firmid),
                                            String.valueOf(cur.getString(cur
                                                    .getColumnIndex("A099"))) });
                    if (csItem.getCount() > 0) {
                        csItem.moveToFirst();
                        UdharitemName = new String[csItem.getCount()];
                        UdharitemHcode = new String[csItem.getCount()];
                        UdharitemRokad = new double[csItem.getCount()];
                        UdharitemTransfer = new double[csItem.getCount()];
                        for (int p = 0; p < csItem.getCount(); p++) {

                            // Columns are read by position in select order: 0 and 1 from t010, 2
                            // the summed quantity, 3 the rate, 4 the side, 5 the head code.
                            UdharitemHcode[p] = csItem.getString(5);
                            // Example label: the two t010 texts, then " : 2.50  ", the bhav label
                            // and " : 40.00".
                            UdharitemName[p] = csItem.getString(0)
                                    + "  "
                                    + csItem.getString(1)
                                    + " : "
                                    + dm.format(csItem.getDouble(2))
                                    + "  "
                                    + getResources().getString(R.string.bhav)
                                    + " : "
                                    + dm.format(csItem.getDouble(3));
                            // The amount is quantity times rate, for example 2.5 × 40 = 100.0, and
                            // side "C" puts it in rokad just as for ledger rows.
                            if (csItem.getString(4).equals("C")) {
                                UdharitemRokad[p] = csItem.getDouble(2)
                                        * csItem.getDouble(3);
                                UdharitemTransfer[p] = 0.0;
                            } else {
                                UdharitemRokad[p] = 0.0;
                                UdharitemTransfer[p] = csItem.getDouble(2)
                                        * csItem.getDouble(3);
                            }
                            // end of if
                            csItem.moveToNext();
                        }

                        // dharna Declaration
                        TempVigat = new String[UdharitemName.length
                                + index + 1];
                        // Room for the ledger rows plus the items plus one spare slot; because
                        // index equals Vgt.length - 1, copying all of Vgt fits.
                        TempRokad = new double[UdharitemName.length
                                + index + 1];
                        TempTransfer = new double[UdharitemName.length
                                + index + 1];
                        TempEntry = new int[index + UdharitemName.length
                                + 1];

                        for (int k = 0; k < Vgt.length; k++) {
                            TempVigat[k] = Vgt[k];
                            TempRokad[k] = rkd[k];
                            TempTransfer[k] = trf[k];
                            TempEntry[k] = ids[k];
                        }

                        int temp = Vgt.length;
                        int pk = 0;
                        // Items are appended right after the existing rows and flagged 1 in
                        // TempEntry, which sets them apart from ledger rows.
                        for (int k = temp; k < temp + UdharitemName.length; k++) {
                            TempVigat[k] = UdharitemName[pk];
                            TempRokad[k] = UdharitemRokad[pk];
                            TempTransfer[k] = UdharitemTransfer[pk];
                            TempEntry[k] = 1;
                            pk++;
                        }

                        // reverse value from temp to Vigat array
                        Vgt = new String[temp + UdharitemName.length + 1];
                        rkd = new double[temp + UdharitemName.length + 1];
                        trf = new double[temp + UdharitemName.length + 1];
                        ids = new int[temp + UdharitemName.length + 1];

                        // Copies back every filled row and leaves the final slot empty, ready for
                        // the next t002 row; any copy failure becomes a blank zero row.
                        for (int k = 0; k < temp
                                + UdharitemName.length; k++) {
                            try {

                                if (!TempVigat[k].equals(null)) {
                                    Vgt[k] = TempVigat[k];
                                    rkd[k] = TempRokad[k];
                                    trf[k] = TempTransfer[k];
                                    ids[k] = TempEntry[k];
                                } else {
                                    Vgt[k] = "";
                                    rkd[k] = 0.0;
                                    trf[k] = 0.0;
                                    ids[k] = 0;
                                }
                            } catch (Exception ex) {
                                Vgt[k] = "";
                                rkd[k] = 0.0;
                                trf[k] = 0.0;
                                ids[k] = 0;
                            }
                        }

                    } else {
                        // ***************DHARAN ITEM NOT FOUND*****
                        TempVigat = new String[Vgt.length];
                        // When no item matches, a "20" row is handled exactly like a non-"20" row:
                        // save to Temp*, then grow by one.
                        TempRokad = new double[Vgt.length];
                        TempTransfer = new double[Vgt.length];
                        TempEntry = new int[Vgt.length];
                        for (int k = 0; k < TempVigat.length; k++) {
                            TempVigat[k] = Vgt[k];
                            TempRokad[k] = rkd[k];
                            TempTransfer[k] = trf[k];
                            TempEntry[k] = ids[k];
                        }

                        Vgt = new String[Vgt.length + 1];
                        rkd = new double[Vgt.length + 1];
                        trf = new double[Vgt.length + 1];
                        ids = new int[Vgt.length + 1];
                        int k = 0;
                        for (k = 0; k < Vgt.length; k++) {
                            try {
                                Vgt[k] = TempVigat[k];
                                rkd[k] = TempRokad[k];
                                trf[k] = TempTransfer[k];
                                ids[k] = TempEntry[k];
                            } catch (Exception e) {
                                Vgt[k] = "";
                                rkd[k] = 0.0;
                                trf[k] = 0.0;
                                ids[k] = 0;
                            }
                        }
                    }
                    // ****************************END NIKAS DHARA BRACKET ****************************

                }// end of Dhran jama/ nikas"20"

                // Points index at the newly added last slot so the next t002 row writes there.
                index = Vgt.length - 1;

                cur.moveToNext();
            }// end of main for loop

        }// end of cur.getCount()>0

        else {
            // no data available
            Vgt = null;
            // No rows for this head, so the detail arrays are emptied and callers see zero rows.
            UdharVigat = new String[0];
            UdharRokad = new double[0];
            UdharTransfer = new double[0];
            checkentry = new int[0];
            trf = null;
            ids = null;
            rkd = null;
        }

        // same data hand over to actual array
        if (cur.getCount() > 0) {
            // The Udhar* fields end up pointing at the Temp* arrays themselves, so any later
            // change to Temp* also shows in the detail rows. If that step fails, the catch falls
            // back to the local working arrays.
            try {
                UdharVigat = new String[TempVigat.length];
                UdharRokad = new double[TempVigat.length];
                UdharTransfer = new double[TempVigat.length];
                checkentry = new int[TempVigat.length];
                UdharVigat = TempVigat;
                UdharRokad = TempRokad;
                UdharTransfer = TempTransfer;
                checkentry = TempEntry;
            } catch (Exception e) {
                UdharVigat = Vgt;
                UdharRokad = rkd;
                UdharTransfer = trf;
                checkentry = ids;
            }

        }
        // Closed after both branches, because the row count is read again just above.
        cur.close();

    }// end of fetchudharside data

/*
 * Shows one date's rojmel as two expandable lists of heads, a Jama list and an Udhar list, with an
 * image button that exports to Excel. Clicking a group reloads that head's rows for the date
 * passed in the intent extra "date". FetchJamaSideData merges plain entries, summed "s" entries
 * and item entries into the parallel Jama arrays. The head and row arrays and totals are saved to
 * and restored from the instance Bundle under fixed keys. Printing asks for confirmation, then
 * runs ExcelPrint in a background task behind a progress dialog.
 */
    /**
     * Runs ExcelPrint in the background behind a progress dialog.
     */
    class AsynPrintExcel extends AsyncTask<String, String, String> {

        /**
         * Created together with the task and shown in onPreExecute on the UI thread, so each
         * AsynPrintExcel instance owns its own dialog.
         */
        SecondMainscreen.TransparentProgressDialog progressDialog=new SecondMainscreen.TransparentProgressDialog(RojmelDisplay.this, R.drawable.round_progress);
        @Override
        protected String doInBackground(String... arg0) {

            // ExcelPrint runs off the UI thread; a ParseException is only printed, so the task
            // still completes and onPostExecute still dismisses the dialog.
            try {
                ExcelPrint();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed whatever doInBackground returned, because the result is always null.
            progressDialog.dismiss();

            super.onPostExecute(result);
        }



    }

    /**
     * Builds the jama side rows of one head: plain entries, summed "s" entries,
     * then item entries (entry flag 1).
     */
    private void FetchJamaSideData(String DATE,String Code,String HeadName) {
        String[]AddJamaVigtat;
        double[]AddJamaRokad;
        double[]AddJamaTransfer;
        int[]AddJamaEntry;
        // Plain rows of this head for the exact date, skipping zero amounts, rows whose A099
        // is "s" or starts with "s-", and heads listed in t007 with H004 = 8.008.
        Cursor TGetStatus = MainActivity.db.rawQuery("Select * from t002  where A001=? and A006<>0 and A002 not in(select H001 from t007 where H004=8.008) and A099 not like 's-%' and A099 not like 's' and A002=? order by A002,A001,A004,A011", new String[]{DATE, Code});
        if (TGetStatus.getCount() > 0) {
            AddJamaVigtat = new String[TGetStatus.getCount()];
            AddJamaRokad = new double[TGetStatus.getCount()];
            AddJamaTransfer = new double[TGetStatus.getCount()];
            AddJamaEntry=new int[TGetStatus.getCount()];
            TGetStatus.moveToFirst();
            for (int k = 0; k < TGetStatus.getCount(); k++) {
                String TempVigatName=TGetStatus.getString(TGetStatus.getColumnIndex("A005"));
                double TempRokad,TempTransfer;
                // A009 "C" puts the amount in the Rokad column; any other value puts it in
                // Transfer, so each row fills exactly one of the two columns.
                if (TGetStatus.getString(TGetStatus.getColumnIndex("A009")).equals("C")) {
                    TempRokad = TGetStatus.getDouble(TGetStatus.getColumnIndex("A006"));
                    TempTransfer = 0d;

                } else {
                    TempTransfer = TGetStatus.getDouble(TGetStatus.getColumnIndex("A006"));
                    TempRokad = 0d;

                }
                // A non-trivial A008 replaces the narration when A005 already contains the head
                // name, and is appended to A005 otherwise; for example, A005 "Cash" and A008
                // "Rent" under head "Bank" gives "Cash Rent".
                if(TGetStatus.getString(TGetStatus.getColumnIndex("A008")).length()>1)
                {
                    if(TempVigatName.contains(HeadName))
                    {
                        TempVigatName=TGetStatus.getString(TGetStatus.getColumnIndex("A008"));
                    }
                    else
                    {
                        TempVigatName =TGetStatus.getString(TGetStatus.getColumnIndex("A005"))+" "+ TGetStatus.getString(TGetStatus.getColumnIndex("A008"));
                    }
                }
                // A cheque number in A010 is appended after the localized CheckNo label.
                if (TGetStatus.getString(TGetStatus.getColumnIndex("A010")).length() > 1) {
                    TempVigatName = TempVigatName + " " + getResources().getString(R.string.CheckNo) + " " + TGetStatus.getString(TGetStatus.getColumnIndex("A010"));
                }
                AddJamaVigtat[k] = TempVigatName;
                AddJamaRokad[k] = TempRokad;
                AddJamaTransfer[k] = TempTransfer;
                // Flag 0 marks a plain row, as opposed to an item row.
                AddJamaEntry[k]=0;
                TGetStatus.moveToNext();
            }
        }
        else {
            AddJamaVigtat=new String [0];
            AddJamaRokad=new double[0];
            AddJamaTransfer=new double[0];
            AddJamaEntry=new int[0];
            TGetStatus.close();
        }
        // Number of plain rows, which sizes the merged arrays built below.
        int NOOfItems=TGetStatus.getCount();
        // The "s" entries of this head, with A006 summed per narration and type; the date is
        // matched with like against A001. Columns read below: 3 is A005, 4 is sum(A006), 6 is
        // A009.
        Cursor CheckBackDate=MainActivity.db.rawQuery("select t002.a002, t002.A003, t002.A004, t002.A005, sum(t002.A006), sum(t002.A007), t002.A009 from t002 where A002=? and (A099 like's' or A099 like's-%') and A006<>0  and A002 not in(select H001 from t007 where H004=8.008) and A001 like ? group by t002.a002, t002.A003, t002.A004, t002.A005, t002.A009",new String[]{Code, DATE});
        if(CheckBackDate.getCount()>0)
        {
            CheckBackDate.moveToFirst();
            TempVigat=new String[CheckBackDate.getCount()+NOOfItems];
            TempRokad=new double[CheckBackDate.getCount()+NOOfItems];
            TempTransfer=new double[CheckBackDate.getCount()+NOOfItems];
            TempEntry=new int[NOOfItems+CheckBackDate.getCount()];
            // j is the next free slot; it stays 0 when there are no plain rows, so the grouped
            // rows then start at index 0.
            int j = 0;
            for (int k = 0; k < AddJamaVigtat.length; k++) {
                TempVigat[k]=AddJamaVigtat[k];
                TempRokad[k]=AddJamaRokad[k];
                TempTransfer[k]=AddJamaTransfer[k];
                TempEntry[k]=AddJamaEntry[k];
                j=AddJamaVigtat.length;
            }
            // Appends one row per group after the plain rows, splitting the summed amount into
            // Rokad or Transfer by A009 just like the plain rows.
            for (int n = 0; n <CheckBackDate.getCount() ; n++) {
                TempVigat[j]=CheckBackDate.getString(3);
                if (CheckBackDate.getString(6).equals("C")) {
                    TempRokad[j] = CheckBackDate.getDouble(4);
                    TempTransfer[j] = 0d;

                } else {
                    TempTransfer[j] = CheckBackDate.getDouble(4);
                    TempRokad[j] = 0d;

                }
                TempEntry[j]=0;
                j++;
                CheckBackDate.moveToNext();

            }
            // Item totals for this head and date, joining t012 to t010 on A001. Columns: 0 and 1
            // come from t010, 2 is the summed t012.A004, 3 is A005, 4 is A009, 5 is A010. This
            // query runs only when the grouped query returned rows.
            Cursor GetItem = MainActivity.db.rawQuery("select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009,t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A002 like ? and t012.A010=? and t012.A099 like's' group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009", new String[]{DATE, Code});
            if (GetItem.getCount() > 0) {
                GetItem.moveToFirst();
                JamaitemName = new String[GetItem.getCount()];
                JamaitemHcode = new String[GetItem.getCount()];
                JamaitemRokad = new double[GetItem.getCount()];
                JamaitemTransfer = new double[GetItem.getCount()];
                String []AddJamaVigatItem=new String[TempVigat.length+JamaitemName.length];
                double []AddJamaRokadItem=new double[TempVigat.length+JamaitemName.length];
                double[]AddJamaTransferItem=new double[TempVigat.length+JamaitemName.length];
                int[]AddJamaEntryItem=new int[TempVigat.length+JamaitemName.length];
                for (int y = 0; y < GetItem.getCount(); y++) {
                    JamaitemHcode[y] = GetItem.getString(5);
                    // The label shows both t010 columns, the summed quantity and the rate under
                    // the bhav label, each formatted by dm.
                    JamaitemName[y] = GetItem.getString(0) + " " + GetItem.getString(1) + " : " + dm.format(GetItem.getDouble(2)) + "  " + getResources().getString(R.string.bhav) + " : " + dm.format(GetItem.getDouble(3));
                    // Amount is quantity times rate, so 2.5 at 40.00 gives 100.00, placed in Rokad
                    // for "C" and in Transfer otherwise.
                    if (GetItem.getString(4).equals("C"))
                        {
                            JamaitemRokad[y] = GetItem.getDouble(2) * GetItem.getDouble(3);
                        JamaitemTransfer[y] = 0d;
                        }
                    else {
                            JamaitemTransfer[y] = GetItem.getDouble(2) * GetItem.getDouble(3);
                            JamaitemRokad[y] = 0d;

                        }
                    GetItem.moveToNext();
                }
                // o becomes the count of earlier rows, the index where the item rows begin.
                int o=0;
                for (int k = 0; k <TempVigat.length ; k++) {
                    AddJamaVigatItem[k]=TempVigat[k];
                    AddJamaRokadItem[k]=TempRokad[k];
                    AddJamaTransferItem[k]=TempTransfer[k];
                    AddJamaEntryItem[k]=TempEntry[k];
                    o=TempVigat.length;
                }
                int l=0;
                // l walks the item arrays from 0 while k fills the slots after the earlier rows.
                // With 2 plain rows, 1 grouped row and 2 items, the flags come out as 0,0,0,1,1.
                for (int k = o; k <AddJamaVigatItem.length+JamaitemName.length ; k++) {
                    try {
                        AddJamaVigatItem[k]=JamaitemName[l];
                        AddJamaRokadItem[k]=JamaitemRokad[l];
                        AddJamaTransferItem[k]=JamaitemTransfer[l];
                        AddJamaEntryItem[k]=1;
                            } catch (Exception ex) {

                            }
                    l++;
                }
                // Copies the merged result back into the Temp fields so that the single hand-off
                // below covers both branches.
                TempVigat=new String[AddJamaVigatItem.length];
                TempRokad=new double[AddJamaVigatItem.length];
                TempTransfer=new double[AddJamaVigatItem.length];
                TempEntry=new int[AddJamaVigatItem.length];
                for (int m = 0; m < TempVigat.length; m++) {
                    try {
                        TempVigat[m] = AddJamaVigatItem[m];
                        TempRokad[m] = AddJamaRokadItem[m];
                        TempTransfer[m] = AddJamaTransferItem[m];
                        TempEntry[m] = AddJamaEntryItem[m];
                    } catch (Exception ex) {

                            }
                }
            }
        }
        else
        {
            // With no grouped rows, the plain rows are used as they are and no item rows are
            // added.
            TempVigat=AddJamaVigtat;
            TempRokad=AddJamaRokad;
            TempTransfer=AddJamaTransfer;
            TempEntry=AddJamaEntry;
        }
        JamaVigat = new String[TempVigat.length];
        JamaRokad = new double[TempVigat.length];
        JamaTransfer = new double[TempVigat.length];
        JamaEntry=new int[TempVigat.length];
        // The Jama arrays take the Temp arrays by reference, so these fields share arrays until
        // the next call replaces them.
        JamaVigat=TempVigat;
        JamaRokad=TempRokad;
        JamaTransfer=TempTransfer;
        JamaEntry=TempEntry;
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the static MainActivity fields as well as this screen's data, using the same
        // keys that onSaveInstanceState writes.
        MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
        MainActivity.MandliName = savedInstanceState.getString("Mandliname");
        MainActivity.CheckLan = savedInstanceState.getInt("checklan");
        // A missing key makes getDouble return 0.0, which is then boxed into the Double field.
        TOTALJAMA=savedInstanceState.getDouble("TotalJama");
        TOTALUDHAR=savedInstanceState.getDouble("TotalUdhar");
        TotalJAMASide = savedInstanceState.getDouble("TotalJamaSide");

        JamaHcode=savedInstanceState.getStringArray("JamaHcode");
        JamaHeadName = savedInstanceState.getStringArray("JamaHName");
        JamaVigat = savedInstanceState.getStringArray("JamaVigat");
        JamaRokad = savedInstanceState.getDoubleArray("JamaRokad");
        JamaTotal = savedInstanceState.getDoubleArray("JamaTotal");
        JamaTransfer=savedInstanceState.getDoubleArray("JamaTransfer");
        JamaEntry=savedInstanceState.getIntArray("JamaEntry");

        UdharHcode = savedInstanceState.getStringArray("UdharHcode");
        UdharHeadName = savedInstanceState.getStringArray("UdharHName");
        UdharVigat = savedInstanceState.getStringArray("UdharVigat");

        UdharRokad = savedInstanceState.getDoubleArray("UdharRokad");
        UdharTotal = savedInstanceState.getDoubleArray("UdharTotal");
        UdharTransfer = savedInstanceState.getDoubleArray("UdharTransfer");
        checkentry=savedInstanceState.getIntArray("UdharEntry");


        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every key written here must match the one read in onRestoreInstanceState.
        outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
        outState.putString("Mandliname", MainActivity.MandliName);
        outState.putInt("checklan",MainActivity.CheckLan);
        // The Double totals are unboxed by putDouble, so they must be set before the activity
        // state is saved.
        outState.putDouble("TotalJama", TOTALJAMA);
        outState.putDouble("TotalUdhar", TOTALUDHAR);
        outState.putDouble("TotalJamaSide",TotalJAMASide);
        outState.putDouble("TotalUdharSide",TotalUdharSide);

        outState.putStringArray("JamaHcode", JamaHcode);
        outState.putStringArray("JamaHName", JamaHeadName);
        outState.putStringArray("JamaVigat", JamaVigat);
        outState.putDoubleArray("JamaRokad", JamaRokad);
        outState.putDoubleArray("JamaTotal", JamaTotal);
        outState.putDoubleArray("JamaTransfer", JamaTransfer);
        outState.putIntArray("JamaEntry", JamaEntry);


        outState.putStringArray("UdharHcode", UdharHcode);
        outState.putStringArray("UdharHName", UdharHeadName);
        outState.putStringArray("UdharVigat", UdharVigat);
        outState.putDoubleArray("UdharRokad", UdharRokad);
        outState.putDoubleArray("UdharTotal", UdharTotal);
        outState.putDoubleArray("UdharTransfer", UdharTransfer);
        outState.putIntArray("UdharEntry", checkentry);

        super.onSaveInstanceState(outState);

    }

    /**
     * Binds the views and registers this activity as the click listener for the export image and
     * both lists, which onClick and onGroupClick depend on.
     */
    private void insitialise() {
        JamaList = (ExpandableListView) findViewById(R.id.ExpandableJama);
        UdharList = (ExpandableListView) findViewById(R.id.ExpandableUdhar);
        TEXTJAMA=(TextView)findViewById(R.id.txtJama);
        TEXTUDHAR=(TextView)findViewById(R.id.txtUdhar);
        TEXTJAMAVIGAT=(TextView)findViewById(R.id.txtJamaVigat);
        TEXTJAMAROKAD=(TextView)findViewById(R.id.txtJamaRokad);
        TEXTJAMATRANSFER=(TextView)findViewById(R.id.txtJamaTransfer);

        TEXTUDHARVIGAT=(TextView)findViewById(R.id.txtUdharVigat);
        TEXTUDHARROKAD=(TextView)findViewById(R.id.txtUdharRokad);
        TEXTUDHARTRANSFER=(TextView)findViewById(R.id.txtUdharTransfer);
        TEXTROJMEL=(TextView)findViewById(R.id.TEXTROJMEL);
        TEXTDATE=(TextView)findViewById(R.id.TEXTDATE);
        TEXTJAMATOTAL=(TextView)findViewById(R.id.textJamatotal);
        TEXTJAMATOTALHEADER=(TextView)findViewById(R.id.txtJAMASIDEKUL);
        TEXTUDHARTOTAL=(TextView)findViewById(R.id.textbakitotal);
        TEXTUDHARHEADER=(TextView)findViewById(R.id.txtBAKISIDEKUL);
        TEXTDISPLAYDATE=(TextView)findViewById(R.id.ATDATE);
        ExcelToExport=(ImageView)findViewById(R.id.imgbtn);
        ExcelToExport.setOnClickListener(this);

        JamaList.setOnGroupClickListener(this);
        UdharList.setOnGroupClickListener(this);

        // Shows the intent's "date" extra after conversion by
        // SecondMainscreen.dateconvertDDMMYYYY; the raw value is what gets passed to the queries.
        TEXTDISPLAYDATE.setText(SecondMainscreen.dateconvertDDMMYYYY(getIntent().getStringExtra("date")));

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes the head arrays, so those arrays must stay in the same order as
        // the groups in the list adapter.
        if(parent==JamaList)
        {
            String getHead=JamaHcode[groupPosition];
            String getHeadName=JamaHeadName[groupPosition];
            FetchJamaSideData(getIntent().getStringExtra("date"),getHead,getHeadName);
        }
        if(parent==UdharList)
        {
            String getHead=UdharHcode[groupPosition];
            String getHeadName=UdharHeadName[groupPosition];
            FetchUdharSideData(getIntent().getStringExtra("date"),getHead,getHeadName);
        }

        // Returning false leaves the default expand and collapse in place; the reload runs on
        // every click, collapses included.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new AsynPrintExcel is created on each Yes, because an AsyncTask instance can be
        // executed only once.
        if(v==ExcelToExport)
        {
            ContextThemeWrapper contextThemeWrapper=new ContextThemeWrapper(this, R.style.Theme_AlertDialog);
            AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(contextThemeWrapper);
            alertDialogBuilder.setMessage("Do you Want to print...");
            alertDialogBuilder.setTitle("Munimji\u2122");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new AsynPrintExcel().execute();
                    // Cancel only closes the confirmation dialog; the background task started
                    // above keeps running.
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog=alertDialogBuilder.create();
            alertDialog.show();
        }
    }

/*
 * Builds a two-sided day sheet as a Daybook.xls workbook with jxl from the rows in t002, t010 and
 * t012 for the date passed in the "date" intent extra, and then offers the file to a viewer app.
 * The jama heads fill columns 0–6 and the udhar heads fill columns 8–14, with column 7 as a
 * divider. Each side moves down its own row counter (counter and Mcounter). The head arrays,
 * UghdtiSilak, bandhSilak, TotalJAMASide and TotalUdharSide are only read here, so they must be
 * filled before ExcelPrint runs. Once both sides are written, the shorter side is padded to the
 * longer one and a three-row totals block is placed under both.
 */
	/**
	 * Writes the header, then the whole jama side, then the whole udhar side, then pads the
	 * shorter side and writes the totals before saving. jxl write errors and IO errors are caught
	 * and only printed, while ParseException is declared and propagates to the caller.
	 */
	public void ExcelPrint() throws ParseException {

		// Both sides start at row 4 because rows 0–3 hold the name, address, captions and column
		// headers; resetting them here lets the method run again on the same instance.
		counter=4;
		Mcounter=4;
	
		File Dir;
		
		Dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MunimjiAppData");
      
		if (!Dir.isDirectory())
			Dir.mkdirs();

		// Always the same file name, so each export overwrites the previous Daybook.xls.
		File file = new File(Dir, "Daybook.xls");
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);

		try {
			WritableWorkbook workbook = Workbook
					.createWorkbook(file, ws);
			
			// Called before any GroupReport format field is passed to a cell.
			GroupReport.headformat();
			WritableSheet sheet = workbook.createSheet(
					getResources().getString(R.string.Rojmel), 0);
			// Landscape legal paper with narrow margins, which gives room for the 15 visible
			// columns of both sides.
			sheet.setPageSetup(PageOrientation.LANDSCAPE);	
			sheet.getSettings().setPaperSize(PaperSize.LEGAL);
			
			
			sheet.getSettings().setLeftMargin(0.6);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.25);
			try {

				// Rows 0 and 1 each span every visible column (0–14), for the name and the
				// address.
				sheet.mergeCells(0, 0, 14, 0);
				sheet.mergeCells(0, 1, 14, 1);
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.addCell(new Label(0, 0, String
						.valueOf(MainActivity.MandliName)/*MANDLI NAME*/, GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0, 1, MainActivity.Adr/*address*/,
						GroupReport.MandliPageName));
		
				// Row 2 is split into the jama caption (0–1), the title (2–12) and the udhar
				// caption (13–14).
				sheet.mergeCells(0, 2, 1, 2);
				sheet.mergeCells(2, 2, 12, 2);
				sheet.mergeCells(13, 2, 14, 2);
				
				
				sheet.setRowView(2, 400);
				

				sheet.addCell(new Label(0, 2,
						getResources().getString(R.string.jama), GroupReport.RojmelJamaUdharFontCell));
				// The title shows the converted date, while the queries below bind the raw "date"
				// extra unchanged against A001 and t012.A002.
				sheet.addCell(new Label(
						2,
						2,
						getResources().getString(R.string.Rojmel) + " : "
								+ String.valueOf(SecondMainscreen.dateconvertDDMMYYYY(getIntent().getStringExtra("date")) + " : "+DayName) /*Date*/,
						GroupReport.RojmelTopDottedborderCell));

				sheet.addCell(new Label(
						13,
						2,
						getResources().getString(R.string.udhar),
						GroupReport.RojmelJamaUdharFontCell));
				
				// Each range here starts and ends on the same cell, so each one covers a single
				// cell.
				sheet.mergeCells(0, 3, 0, 3);
				sheet.mergeCells(1, 3, 1, 3);
				sheet.mergeCells(2, 3, 2, 3);
				sheet.mergeCells(3, 3, 3, 3);
				sheet.mergeCells(4, 3, 4, 3);
				sheet.mergeCells(5, 3, 5, 3);
				sheet.mergeCells(6, 3, 6, 3);
				sheet.mergeCells(7, 3, 7, 3);
				
				sheet.mergeCells(8, 3, 8, 3);
				sheet.mergeCells(9, 3, 9, 3);
				sheet.mergeCells(10, 3, 10, 3);
				sheet.mergeCells(11, 3, 11, 3);
				sheet.mergeCells(12, 3, 12, 3);
				sheet.mergeCells(13, 3, 13, 3);
				
				
				
				// Columns 8–14 use the same widths as columns 0–6, column 7 is a one-unit divider,
				// and column 16 has width 0 even though head rows later put onlyheadwrapcell in
				// it.
				sheet.setColumnView(0, 4);
				sheet.setColumnView(1, 7);
				sheet.setColumnView(2, 30);
				sheet.setColumnView(3, 6);
				sheet.setColumnView(4, 11);
				sheet.setColumnView(5, 11);
				sheet.setColumnView(6, 11);
				sheet.setColumnView(7, 1);
				sheet.setColumnView(8, 4);
				sheet.setColumnView(9, 7);
				sheet.setColumnView(10, 30);
				sheet.setColumnView(11, 6);
				sheet.setColumnView(12, 11);
				sheet.setColumnView(13, 11);
				sheet.setColumnView(14, 11);
				sheet.setColumnView(16, 0);

				sheet.addCell(new Label(0, 3, getResources().getString(R.string.kramno), GroupReport.cellFormat));
				sheet.addCell(new Label(1, 3, getResources().getString(R.string.pohchno), GroupReport.cellFormat));
				sheet.addCell(new Label(2, 3, getResources().getString(R.string.vigat), GroupReport.cellFormat));
				sheet.addCell(new Label(3, 3, getResources().getString(R.string.khatano), GroupReport.cellFormat));
				sheet.addCell(new Label(4, 3, getResources().getString(R.string.Rokad), GroupReport.cellFormat));
				sheet.addCell(new Label(5, 3, getResources().getString(R.string.Transfer), GroupReport.cellFormat));
				sheet.addCell(new Label(6, 3, getResources().getString(R.string.kul), GroupReport.cellFormat));

				// The divider in column 7 is filled row by row here and in the loops further down,
				// so its line runs unbroken down to the totals.
				sheet.addCell(new Label(7, 3, "", GroupReport.dLineLeft));
				
				sheet.addCell(new Label(8, 3, getResources().getString(R.string.kramno), GroupReport.cellFormat));
				sheet.addCell(new Label(9, 3, getResources().getString(R.string.pohchno), GroupReport.cellFormat));
				sheet.addCell(new Label(10, 3, getResources().getString(R.string.vigat), GroupReport.cellFormat));
				sheet.addCell(new Label(11, 3, getResources().getString(R.string.khatano), GroupReport.cellFormat));
				sheet.addCell(new Label(12, 3, getResources().getString(R.string.Rokad), GroupReport.cellFormat));
				sheet.addCell(new Label(13, 3, getResources().getString(R.string.Transfer), GroupReport.cellFormat));
				sheet.addCell(new Label(14, 3, getResources().getString(R.string.kul), GroupReport.cellFormat));
				sheet.setRowView(3, 500);
				

				
				SheetSettings s = sheet.getSettings();
				CellView autosize = new CellView();
				autosize.setAutosize(true);
				autosize.setSize(400);
				// Rows 0–3 are repeated at the top of every printed page.
				s.setPrintTitlesRow(0,3);
			// jamacash and jamabank sum one head and are reset after its subtotal row; totalcash
			// and totalbank collect all the jama subtotals. headno numbers the heads, and pohchno
			// numbers the detail rows across heads.
			double jamacash=0.00;
			double jamabank=0.00;
			double totalcash=0.00;
			double totalbank=0.00;
			int headno=0;
			int pohchno=0;

			//JAMA   
		    for(int i=0;i<JamaHcode.length;i++)
			{
			    	// Index 0 is only the opening-balance row, so JamaHcode[0] is never queried
			    	// and the first printed head gets number 1.
			    	if (i!=0) 
			    	{
			    	headno++;
			    	
					// A head row puts the name across columns 2–4 and the total from JamaTotal
					// across columns 5–6.
					sheet.mergeCells(2,counter,4, counter);
					sheet.mergeCells(5,counter,6, counter);
			    	sheet.setColumnView(16, 0);
			    	sheet.addCell(new Label(0, counter, String
							.valueOf(headno), GroupReport.RojmelHeadKramCell));
					
			    	
			    	sheet.addCell(new Label(1, counter, "",
							GroupReport.RojmelNormalFontCell));
			    	
			    	
					sheet.addCell(new Label(2, counter, JamaHeadName[i],
							GroupReport.RojmelHeadName));
					
					sheet.addCell(new Label(5, counter, String.valueOf(dm
							.format(JamaTotal[i])), GroupReport.RojMelHeadAmountCell));
					
			    	sheet.addCell(new Label(16, counter, "",
							GroupReport.onlyheadwrapcell));

				counter++;
			    	
				
					// Plain entries for this head on the date: A006 non-zero, A099 neither "s" nor
					// starting with "s-", and A002 not among the t007 H001 values that the subquery
					// selects; the values are bound through placeholders.
					final Cursor c = MainActivity.db
							.rawQuery(
									"Select * from t002 where A001=? and A006<>0 and A002 not in(select H001 from t007 where H004=8.008) and A099 not like 's-%' and A099 not like 's' and A002=? order by A001,A002,A004,A011",
									new String[] {
											String.valueOf(getIntent().getStringExtra("date")),
											String.valueOf(JamaHcode[i]) });

					// Saved because it later decides whether pohchno is reset for the next head.
					boolean hasEntries = c.getCount() > 0;
					if (hasEntries) {
						c.moveToFirst();
						
						sheet.setColumnView(0, 4);
						sheet.setColumnView(1, 7);
						sheet.setColumnView(2, 30);
						sheet.setColumnView(3, 6);
						sheet.setColumnView(4, 11);
						sheet.setColumnView(5, 11);
						sheet.setColumnView(6, 11);
						
						// Reads exactly getCount rows, and the cursor advances at the end of each
						// pass.
						for (int y = 0; y < c.getCount(); y++) 
						{
								// pohchno is reset only after a head that had plain entries; if a
								// head had only summed rows, for example 2 of them after a
								// previous head ended at 5, the next head goes on from 7.
								pohchno++;

								sheet.addCell(new Label(0, counter, String
										.valueOf(pohchno),
										GroupReport.RojmelVigatKramCell));
							
							    // A voucher number of "0" is shown as a blank cell.
							    if (c.getString(c.getColumnIndex("A011")).equals("0"))
								{
								sheet.addCell(new Label(1, counter, "",
										GroupReport.RojmelVoucherNoFontCell));	
								}
							    else
							    {
								sheet.addCell(new Label(1, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A011"))),
												GroupReport.RojmelVoucherNoFontCell));
								}
								
							    // An A008 of one character or less shows A005 alone. Otherwise
							    // A008 alone is shown when A005 contains the head name, and "A005
							    // A008" when it does not; for example A005 "Sales", A008 "cheque"
							    // and head "Bank" give "Sales cheque".
							    if (c.getString(c.getColumnIndex("A008")).length()>1)
							    {
							    	if (c.getString(c.getColumnIndex("A005")).contains(JamaHeadName[i]))
							    	{
									sheet.addCell(new Label(2, counter, String
											.valueOf(c.getString(c
													.getColumnIndex("A008"))),
													GroupReport.RojmelVigatsideCell));
							    	}
							    	else
							    	{
									sheet.addCell(new Label(2, counter, String
											.valueOf(c.getString(c
													.getColumnIndex("A005"))+" "+c.getString(c
															.getColumnIndex("A008"))),
													GroupReport.RojmelVigatsideCell));
							    	}
							    }
							    else
							    {
								sheet.addCell(new Label(2, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));
							    }

								sheet.addCell(new Label(3, counter, String
										.valueOf(c.getString(c
												.getColumnIndex("A004"))),
												GroupReport.RojmelNormalFontCell));
			
								
								
								// A009 "C" puts the amount in column 4 and adds it to jamacash;
								// any other value uses column 5 and jamabank. Rows of 100 C and 50
								// B give jamacash 100 and jamabank 50.
								if (c.getString(c.getColumnIndex("A009")).equals(
										"C")) {
									jamacash = jamacash+ c.getDouble(c.getColumnIndex("A006"));
									sheet.addCell(new Label(4, counter, dm
											.format(c.getDouble(c.getColumnIndex("A006"))),
											GroupReport.RojmelAmountCell));
										
									sheet.addCell(new Label(5, counter, "",
											GroupReport.RojmelNormalFontCell));
								} else 
								{
									jamabank = jamabank + c.getDouble(c.getColumnIndex("A006"));
							
									sheet.addCell(new Label(4, counter, "",
											GroupReport.RojmelNormalFontCell));

									sheet.addCell(new Label(5, counter, String
											.valueOf(dm.format(c.getDouble(c.getColumnIndex("A006")))),
											GroupReport.RojmelAmountCell));
								}

								
								// Column 6 stays blank on detail rows; only the head row carries a
								// value across columns 5–6.
								sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
								counter++;

								c.moveToNext();
					
		}
						c.close();

				}

					// summed "s" entries of this head
					final Cursor c2 = MainActivity.db
							.rawQuery(
									"select t002.A002,t002.A003,t002.A004,t002.A005,sum(t002.A006),sum(t002.A007),t002.A009,t002.A011,t002.A008 from t002 where t002.A002=? and t002.A006<>0  and (A099 like's' or A099 like's-%') and A002 not in(select H001 from t007 where H004=8.008) and A001 like ? group by t002.A002,t002.A003,t002.A004,t002.A005,t002.A009",
									new String[] {
											String.valueOf(JamaHcode[i]),
											String.valueOf(getIntent().getStringExtra("date")) });

					// moveToNext on a fresh cursor moves to the first row, so the while loop
					// visits every group.
					if (c2.getCount() > 0) {
						while (c2.moveToNext()) {
							pohchno++;

							sheet.addCell(new Label(0, counter, String
									.valueOf(pohchno),
									GroupReport.RojmelVigatKramCell));

							sheet.addCell(new Label(2, counter, c2.getString(c2
									.getColumnIndex("A005")),
									GroupReport.RojmelVigatsideCell));

							// Index 7 is t002.A011 in this select list; the summed A006 is read by
							// index 4 because the sum() column has no plain name.
							if (c2.getString(7).equals("0"))
							{
							sheet.addCell(new Label(1, counter, "",
									GroupReport.RojmelVoucherNoFontCell));
							}
							else
							{
							sheet.addCell(new Label(1, counter, c2.getString(c2
									.getColumnIndex("A011")),
									GroupReport.RojmelVoucherNoFontCell));
							}

							sheet.addCell(new Label(2, counter, c2.getString(c2
									.getColumnIndex("A005")),
									GroupReport.RojmelVigatsideCell));

							sheet.addCell(new Label(3, counter, c2.getString(c2
									.getColumnIndex("A004")),
									GroupReport.RojmelNormalFontCell));

							// The cash/bank split follows the grouped A009, the same as for plain
							// entries.
							if (c2.getString(c2.getColumnIndex("A009")).equals("C")) {
								jamacash = jamacash + c2.getDouble(4);
								sheet.addCell(new Label(4, counter, dm
										.format(c2.getDouble(4)),
										GroupReport.RojmelAmountCell));

								sheet.addCell(new Label(5, counter, "",
										GroupReport.RojmelNormalFontCell));
							} else {
								jamabank = jamabank + c2.getDouble(4);
								sheet.addCell(new Label(4, counter, "",
										GroupReport.RojmelNormalFontCell));

								sheet.addCell(new Label(5, counter, dm
										.format(c2.getDouble(4)),
										GroupReport.RojmelAmountCell));
							}

							sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
							counter++;
						}
						c2.close();
					}

					if (hasEntries) {
						Log.d("counte", "" + counter);
					}

						// Groups t012 rows joined to t010 where t012.A010 equals the head code
						// (bound twice) and A099 matches 's'; index 2 is the summed t012.A004,
						// index 3 is t012.A005 and index 4 is t012.A009.
						final Cursor c1 = MainActivity.db
						.rawQuery(
						"select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009,t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=? and t012.A002 like ? and t012.A010=? and t012.A099 like's' group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
						new String[] {
								String.valueOf(JamaHcode[i]),
								String.valueOf(getIntent().getStringExtra("date")),
								String.valueOf(JamaHcode[i]) });
				
					if (c1.getCount() > 0)
					{
						c1.moveToFirst();
						for (int y = 0; y < c1.getCount(); y++) 
						{
						sheet.mergeCells(2, counter, 3, counter);
						sheet.mergeCells(4, counter, 4, counter);
						sheet.mergeCells(5, counter, 5, counter);
						sheet.mergeCells(6, counter, 6, counter);
						// The text holds t010.A006 and t010.A007, the summed A004, and A005 after
						// the bhav label, with both numbers in two decimals, across merged columns
						// 2–3.
						sheet.addCell(new Label(2, counter, c1.getString(0)+" "+c1.getString(1)+" : "+String.valueOf(dm.format(c1.getDouble(2)))+"  "+getResources().getString(R.string.bhav)+" : "+String.valueOf(dm.format(c1.getDouble(3))),GroupReport.RojmelArmnoneEntryCell));
						
						// The amount is the summed A004 times A005, for example 12.5 × 40 =
						// 500.00. It goes to column 4 for "C" and column 5 otherwise, and is not
						// added to jamacash or jamabank, so it does not reach the subtotal.
						if (c1.getString(4).equals("C")) {
							
							
							sheet.addCell(new Label(4, counter , String
									.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
									GroupReport.RojmelArmnoneEntryAmountCell));

							sheet.addCell(new Label(5, counter , "",
									GroupReport.RojmelArmnoneEntryAmountCell));
								 }
						else
						{
							
							sheet.addCell(new Label(4, counter , "",
									GroupReport.RojmelArmnoneEntryAmountCell));
							sheet.addCell(new Label(5, counter , String
									.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
									GroupReport.RojmelArmnoneEntryAmountCell));
							}
						
						sheet.addCell(new Label(6, counter, "",GroupReport.cellFormatPakusarvaiyu));
						
							counter++;
							c1.moveToNext();
						}
				}	
			// The head's subtotal row has merged bordered columns 0–3, with jamacash in column 4
			// and jamabank in column 5; a zero sum shows a blank cell instead of 0.00.
			sheet.mergeCells(0,counter,3,counter);
			sheet.setRowView(counter, 400);
			sheet.setColumnView(16, 0);
			sheet.setColumnView(7, 1);
				
			sheet.addCell(new Label(0, counter, "", GroupReport.ROjmelTopBottomLeft));

			if (jamacash==0.00)
			{
			sheet.addCell(new Label(4,counter, "", GroupReport.RojmelTopBottomBorderCell));
			}
			else
			{
			sheet.addCell(new Label(4 ,counter, String
					.valueOf(dm.format(jamacash)), GroupReport.RojmelTopBottomBorderCell));
			}
			
			
			if (jamabank==0.00)
			{
			sheet.addCell(new Label(5,counter, "",GroupReport.RojmelTopBottomBorderCell));
			}
			else
			{
			sheet.addCell(new Label(5,counter, String.valueOf(dm.format(jamabank)),GroupReport.RojmelTopBottomBorderCell));
			}
		
			
			sheet.addCell(new Label(6, counter, "", GroupReport.RojmelTopBottomRightCell));
			sheet.addCell(new Label(7, counter, "", GroupReport.dLineLeft));
			sheet.addCell(new Label(16, counter, "", GroupReport.onlyheadwrapcell));
			
			
			// The head's sums are added to the day totals before they are reset for the next head.
			totalcash=totalcash+jamacash;
			totalbank=totalbank+jamabank;

			if (hasEntries) {
				c.close();
				pohchno=0;
			}
			
			jamacash=0.00;
			jamabank=0.00;

			// The next head starts on the row after this subtotal.
			counter++;
			    	}
			    	else
			    	{
			    	// the first row shows the opening balance
					sheet.mergeCells(0, counter, 3, counter);
					// UghdtiSilak goes in the cash column on its own row, with no subtotal row and
					// no effect on totalcash.
					sheet.mergeCells(4, counter, 4, counter);
					sheet.mergeCells(5, counter, 6, counter);
					sheet.addCell(new Label(0, counter, getResources().getString(R.string.ughdtiSilak),
							GroupReport.RojmelHeadName));
					sheet.addCell(new Label(4, counter, dm.format(UghdtiSilak),
							GroupReport.RojmelAmountCell));
					sheet.addCell(new Label(5, counter, "",
							GroupReport.RojmelNormalFontCell));
					counter++;
			    	}
			}	
		
			// udharcash and udharbank sum one head; udhartotalcash and udhartotalbank collect the
			// udhar subtotals for the totals block.
			double udharcash=0.00;
			double udharbank=0.00;
			double udhartotalcash=0.00;
			double udhartotalbank=0.00;
			
			Double gtotalcash=0.00;
			Double gtotalbank=0.00;

			int udharheadno=0;
		    // Runs to length-1, so the last udhar code is skipped. Unlike the jama side, index 0
		    // is an ordinary head here.
		    for(int i=0;i<UdharHcode.length-1;i++)
			{

		    	// Every head is numbered, including heads with no entries.
		    	udharheadno++;
			// Mirrors the jama head row: the name across columns 10–12 and the total across
			// columns 13–14.
			sheet.mergeCells(10, Mcounter,12, Mcounter);
			sheet.mergeCells(13, Mcounter,14, Mcounter);
			
			sheet.setColumnView(7, 1);
	    	sheet.setColumnView(16, 0);
			sheet.addCell(new Label(7, Mcounter, "",
					GroupReport.dLineLeft));	
		    	
				sheet.addCell(new Label(8, Mcounter, String
						.valueOf(udharheadno),
						GroupReport.RojmelHeadKramCell));
				
		    	sheet.addCell(new Label(9, Mcounter, "",
						GroupReport.RojmelNormalFontCell));
			
					sheet.addCell(new Label(10, Mcounter, UdharHeadName[i],
							GroupReport.RojmelHeadName));
				

				sheet.addCell(new Label(13, Mcounter, String.valueOf(dm
						.format(UdharTotal[i])), GroupReport.RojMelHeadAmountCell));
				
		    	sheet.addCell(new Label(16, Mcounter, "",
						GroupReport.onlyheadwrapcell));

		    	Mcounter++;
		    	
			
				// Unlike the jama query, this one filters on A007 and has no A099 condition, so
				// rows whose A099 starts with "s" are listed one by one here.
				final Cursor c = MainActivity.db
						.rawQuery(
								"Select * from t002 where A001=? and A007<>0 and A002 not in(select H001 from t007 where H004=8.008) and A002=? order by A001,A002,A004,A011",
								new String[] {
										String.valueOf(getIntent().getStringExtra("date")),
										String.valueOf(UdharHcode[i]) });

				// Only a head with entries gets detail rows and a subtotal row; an empty head
				// leaves just its head row.
				if (c.getCount() > 0)
				{
					c.moveToFirst();
					
					
					sheet.setColumnView(7, 1);
					sheet.setColumnView(8, 4);
					sheet.setColumnView(9, 7);
					sheet.setColumnView(10, 30);
					sheet.setColumnView(11, 6);
					sheet.setColumnView(12, 11);
					sheet.setColumnView(13, 11);
					sheet.setColumnView(14, 11);
					
					// Numbering restarts at 1 for every udhar head, unlike pohchno on the jama
					// side.
					int voucherno=0;
					for (int y = 0; y < c.getCount(); y++) 
					{
							
							voucherno++;
							sheet.addCell(new Label(7, Mcounter, "",
									GroupReport.dLineLeft));	
							
							sheet.addCell(new Label(8, Mcounter, String
									.valueOf(voucherno),
									GroupReport.RojmelVigatKramCell));
							
						    if (c.getString(c.getColumnIndex("A011")).equals("0"))
							{
								sheet.addCell(new Label(9, Mcounter, "",
										GroupReport.RojmelVoucherNoFontCell));	
						    }
						    else
						    {
							sheet.addCell(new Label(9, Mcounter, String
									.valueOf(c.getString(c
											.getColumnIndex("A011"))),
											GroupReport.RojmelVoucherNoFontCell));
							}
							

						    if (c.getString(c.getColumnIndex("A008")).length()>1)
						    {
						   // This side checks A008 for the head name, where the jama side checks
						   // A005: a match shows A005 alone, otherwise "A005 A008".
						   if (c.getString(c.getColumnIndex("A008")).contains(UdharHeadName[i]))
						   {
							   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));
							
						   }
						   else
						   {
							   
							   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))+" "+c.getString(c
														.getColumnIndex("A008"))),
												GroupReport.RojmelVigatsideCell));
						   }
						    }
						    else
						    {
						   	   sheet.addCell(new Label(10, Mcounter, String
										.valueOf(c.getString(c
												.getColumnIndex("A005"))),
												GroupReport.RojmelVigatsideCell));						    	
						    }
							
							sheet.addCell(new Label(11, Mcounter, String
									.valueOf(c.getString(c
											.getColumnIndex("A004"))),
											GroupReport.RojmelNormalFontCell));
		
							
							
							// "C" puts A007 in column 12 and adds it to udharcash; any other value
							// uses column 13 and udharbank.
							if (c.getString(c.getColumnIndex("A009")).equals(
									"C")) {
								udharcash = udharcash+ c.getDouble(c.getColumnIndex("A007"));
								gtotalcash=gtotalcash+udharcash;
								sheet.addCell(new Label(12, Mcounter , String
										.valueOf(dm.format(c.getDouble(c.getColumnIndex("A007")))),
										GroupReport.RojmelAmountCell));
									
								sheet.addCell(new Label(13, Mcounter, "",
										GroupReport.RojmelNormalFontCell));
								} else {
									udharbank = udharbank + c.getDouble(c.getColumnIndex("A007"));
									gtotalbank=gtotalbank+udharbank;
									
									sheet.addCell(new Label(12, Mcounter , "",
											GroupReport.RojmelNormalFontCell));
									
									sheet.addCell(new Label(13, Mcounter, String
											.valueOf(dm.format(c.getDouble(c.getColumnIndex("A007")))),
											GroupReport.RojmelAmountCell));
								}
							
								sheet.addCell(new Label(14, Mcounter, "",GroupReport.cellFormatPakusarvaiyu));
							
							// Records whether the t012 block has already moved Mcounter past this
							// entry's row.
							int makeactiveornot=0;
							
							    // Only entries whose A002 begins with "20" look up t012 rows, and
							    // A002 needs at least two characters for substring(0, 2).
							    if (c.getString(c.getColumnIndex("A002")).substring(0, 2).equals("20"))
							    {
							    	// Groups the t012 rows for this head and date whose A099
							    	// matches the current entry's A099, so the group rows sit
							    	// right under the entry that owns them.
							    	final Cursor c1 = MainActivity.db
									.rawQuery(
									"select t010.A006, t010.A007, sum(t012.A004), t012.A005, t012.A009, t012.A010 from t012 inner join t010 on t012.A001=t010.A001 where t012.A010=? and t012.A002 like ? and t012.A099 like ? group by t010.A006, t010.A007, t012.A005, t012.A010, t012.A009",
									new String[] {
											String.valueOf(UdharHcode[i]),
											String.valueOf(getIntent().getStringExtra("date")),
											String.valueOf(c.getString(c.getColumnIndex("A099"))) });						    	
							    
							    
									// Mcounter first moves off the entry row, and then each group
									// row takes one more. An entry on row 10 with two groups fills
									// rows 11 and 12, and the next entry lands on row 13.
									if (c1.getCount()>0)
									{
								Mcounter++;
								makeactiveornot=1;
									c1.moveToFirst();
									for (int y1 = 0; y1 < c1.getCount(); y1++) 
									{
										sheet.mergeCells(10, Mcounter, 11, Mcounter);
										sheet.addCell(new Label(10, Mcounter, c1.getString(0)+"  "+c1.getString(1)+" : "+String.valueOf(dm.format(c1.getDouble(2)))+"  "+getResources().getString(R.string.bhav)+" : "+String.valueOf(dm.format(c1.getDouble(3))),GroupReport.RojmelArmnoneEntryCell));
										
										if (c1.getString(4).equals("C")) {
											sheet.addCell(new Label(12, Mcounter , String
													.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
													GroupReport.RojmelArmnoneEntryAmountCell));

											sheet.addCell(new Label(13, Mcounter , "",
													GroupReport.RojmelArmnoneEntryAmountCell));
												}
										else
										{
											sheet.addCell(new Label(12, Mcounter , "",
													GroupReport.RojmelArmnoneEntryAmountCell));
											
											sheet.addCell(new Label(13, Mcounter , String
													.valueOf(dm.format(c1.getDouble(2)*c1.getDouble(3))),
													GroupReport.RojmelArmnoneEntryAmountCell));
										    }
										
										sheet.addCell(new Label(14, Mcounter, "",GroupReport.cellFormatPakusarvaiyu));
										
										Mcounter++;
										c1.moveToNext();
									}
									}

							    }
						    
						    // When no group rows were written, this single step moves past the
						    // entry row.
						    if (makeactiveornot==0)
						    {
						    	Mcounter++;
						    }
						
						c.moveToNext();
					}
					c.close();
					
					// The udhar subtotal row has merged bordered columns 8–11, with udharcash in
					// column 12 and udharbank in column 13; zero shows a blank cell.
					sheet.mergeCells(8, Mcounter, 11, Mcounter);
					sheet.setColumnView(16, 0);
					sheet.setColumnView(7, 1);
					sheet.setRowView(Mcounter, 400);
					
					sheet.addCell(new Label(7, Mcounter, "",GroupReport.dLineLeft));
					sheet.addCell(new Label(8, Mcounter, "",GroupReport.RojmelTopBottomBorderCell));
						
					if (udharcash==0.00)
					{
					sheet.addCell(new Label(12,Mcounter, "", GroupReport.RojmelTopBottomBorderCell));
					}
					else
					{
					sheet.addCell(new Label(12 ,Mcounter, String
							.valueOf(dm.format(udharcash)), GroupReport.RojmelTopBottomBorderCell));
					}
					
					if (udharbank==0.00)
					{
					sheet.addCell(new Label(13,Mcounter, "",GroupReport.RojmelTopBottomBorderCell));
					}
					else
					{
					sheet.addCell(new Label(13,Mcounter, String.valueOf(dm.format(udharbank)),GroupReport.RojmelTopBottomBorderCell));
					}
			
					sheet.addCell(new Label(14, Mcounter, "",GroupReport.RojmelTopBottomRightCell));
					sheet.addCell(new Label(16, Mcounter, "",GroupReport.onlyheadwrapcell));
					
					// Added to the udhar day totals before the per-head sums are cleared.
					udhartotalcash=udhartotalcash+udharcash;
					udhartotalbank=udhartotalbank+udharbank;
				
					Mcounter++;
					
					udharcash=0.00;
					udharbank=0.00;
					}
		    }
		
		
		// The totals start below the longer side. With counter 20 and Mcounter 15, rows 15–19 on
		// the udhar side become merged filler rows and the totals begin at row 20; if the jama
		// side is shorter, its rows are filled instead.
		int totuharTitleSidecounter;
		if (counter-Mcounter>0)
		{
			
			for(int mmm=Mcounter;mmm<counter;mmm++)
			{
				sheet.mergeCells(8, mmm, 14, mmm);	
				sheet.addCell(new Label(8, mmm, "", GroupReport.dLineLeft));
			}
			totuharTitleSidecounter=counter;
		}
		else
		{
			for(int mmm=counter;mmm<Mcounter;mmm++)
			{
				sheet.mergeCells(0, mmm, 6, mmm);	
				sheet.addCell(new Label(0, mmm, "", GroupReport.dLineLeft));
			}
			// The last filler row on the jama side gets a bottom border, which closes that column
			// block.
			sheet.addCell(new Label(0, Mcounter-1, "", GroupReport.onlyBottomLeftRightlinecell));
			
			totuharTitleSidecounter=Mcounter;
		}
		
		
		// Draws the divider on every row above the totals, including the padded rows.
		for(int i=0;i<totuharTitleSidecounter;i++)
		{
			sheet.addCell(new Label(7, i, "", GroupReport.dLineLeft));	
		}
		
	
		
		sheet.addCell(new Label(7, totuharTitleSidecounter, "", GroupReport.onlyBottomLeftRightlinecell));
		
		// The totals use three rows starting at the longer side's end, and each side's label spans
		// four columns.
		int displaycounter=totuharTitleSidecounter;
		sheet.setRowView(displaycounter, 400);
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 5, displaycounter);
		sheet.mergeCells(6, displaycounter, 6, displaycounter);
		
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 13, displaycounter);	
		sheet.mergeCells(14, displaycounter, 14, displaycounter);
		
		displaycounter++;
		sheet.setRowView(displaycounter, 400);
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 5, displaycounter);
		sheet.mergeCells(6, displaycounter, 6, displaycounter);
		
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 13, displaycounter);	
		sheet.mergeCells(14, displaycounter, 14, displaycounter);
		
		displaycounter++;
		sheet.setRowView(displaycounter, 400);
		// On the third row, columns 5–6 and 13–14 are merged so that each grand total spans two
		// columns.
		sheet.mergeCells(0, displaycounter, 3, displaycounter);
		sheet.mergeCells(4, displaycounter, 4, displaycounter);
		sheet.mergeCells(5, displaycounter, 6, displaycounter);
		sheet.mergeCells(7, displaycounter, 7, displaycounter);
		sheet.mergeCells(8, displaycounter, 11, displaycounter);
		sheet.mergeCells(12, displaycounter, 12, displaycounter);
		sheet.mergeCells(13, displaycounter, 14, displaycounter);
		
		// Steps back to the first totals row, so the writes below use displaycounter, +1 and +2.
		displaycounter--;
		displaycounter--;

		sheet.addCell(new Label(0,displaycounter, "",GroupReport.onlytopLeftRightlinecell));
		
		
		// First totals row: totalcash and totalbank are the sums of the jama subtotals, and column
		// 6 shows TotalJAMASide as given.
		if (totalcash==0.00)
		{
		sheet.addCell(new Label(4, displaycounter,"",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter, String.valueOf(dm.format(totalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		if (totalbank==0.00)
		{
		sheet.addCell(new Label(5, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(5, displaycounter, String.valueOf(dm.format(totalbank)),GroupReport.RojMelHeadAmountCell));
		}
		
		
		if (TotalJAMASide==0.00)
		{
		sheet.addCell(new Label(6, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(6, displaycounter, String.valueOf(dm.format(TotalJAMASide)),GroupReport.RojMelHeadAmountCell));
		}	
		
		// The second row repeats the opening balance in columns 4 and 6.
		sheet.addCell(new Label(0,displaycounter+1, getResources().getString(R.string.ughdtiSilak),GroupReport.RojmelLeftRightCell));
		
		if (UghdtiSilak==0.00)
		{
		sheet.addCell(new Label(4, displaycounter+1,"",GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(6, displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter+1, String.valueOf(dm.format(UghdtiSilak)),GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(6,displaycounter+1, String.valueOf(dm.format(UghdtiSilak)),GroupReport.RojMelHeadAmountCell));	
		}
		
		sheet.addCell(new Label(5, displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		
		sheet.addCell(new Label(0,displaycounter+2, getResources().getString(R.string.kul),GroupReport.RojmelAllBorderCell));	
		
		// Third row: column 4 is the opening balance plus totalcash, and the merged 5–6 holds the
		// opening balance plus TotalJAMASide. Opening 1000, totalcash 250 and TotalJAMASide 400
		// give 1250.00 and 1400.00.
		if (UghdtiSilak==0.00 && totalcash==0.00)
		{
		sheet.addCell(new Label(4,displaycounter+2, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(4,displaycounter+2, String.valueOf(dm.format(UghdtiSilak+totalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		if (UghdtiSilak+TotalJAMASide==0.00)
		{
		sheet.addCell(new Label(5,displaycounter+2, "",GroupReport.RojmelTotalSideCell));
		}
		else
		{
		sheet.addCell(new Label(5,displaycounter+2, String.valueOf(dm.format(UghdtiSilak+TotalJAMASide)),GroupReport.RojmelTotalSideCell));
		}
		
		
		
		sheet.addCell(new Label(7, displaycounter,"",GroupReport.dLineLeft));			

		// The udhar side of the first totals row mirrors the jama side: udhartotalcash in column
		// 12, udhartotalbank in column 13 and TotalUdharSide in column 14.
		sheet.addCell(new Label(8, displaycounter,"",GroupReport.onlytopLeftRightlinecell));	
	
		
		
		
		if (udhartotalcash==0.00)
		{
		sheet.addCell(new Label(12, displaycounter,"",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter, String.valueOf(dm.format(udhartotalcash)),GroupReport.RojMelHeadAmountCell));
		}
		
		
		
		
		if (udhartotalbank==0.00)
		{
		sheet.addCell(new Label(13, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(13, displaycounter, String.valueOf(dm.format(udhartotalbank)),GroupReport.RojMelHeadAmountCell));
		}	
		
		if (TotalUdharSide==0.00)
		{
		sheet.addCell(new Label(14, displaycounter, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(14, displaycounter, String.valueOf(dm.format(TotalUdharSide)),GroupReport.RojMelHeadAmountCell));
		}
		
		
	
		sheet.addCell(new Label(7, displaycounter+1,"",GroupReport.dLineLeft));
		// The second udhar row shows bandhSilak in columns 12 and 14, like the opening balance on
		// the jama side.
		sheet.addCell(new Label(8,displaycounter+1, getResources().getString(R.string.bandhsilak),GroupReport.RojmelLeftRightCell));

	
		
		if (bandhSilak==0.00)
		{
		sheet.addCell(new Label(12,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		sheet.addCell(new Label(14,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter+1, String.valueOf(dm.format(bandhSilak)),GroupReport.RojMelHeadAmountCell));	
		sheet.addCell(new Label(14,displaycounter+1, String.valueOf(dm.format(bandhSilak)),GroupReport.RojMelHeadAmountCell));	
		}
		
		sheet.addCell(new Label(13,displaycounter+1, "",GroupReport.RojMelHeadAmountCell));
		
		
		
		
		sheet.addCell(new Label(8,displaycounter+2, getResources().getString(R.string.kul),GroupReport.RojmelAllBorderCell));	
	
		// Third row: column 12 is bandhSilak plus udhartotalcash, and the merged 13–14 holds
		// bandhSilak plus TotalUdharSide; a zero sum shows a blank cell.
		if (bandhSilak+udhartotalcash==0.00)
		{
		sheet.addCell(new Label(12,displaycounter+2, "",GroupReport.RojMelHeadAmountCell));	
		}
		else
		{
		sheet.addCell(new Label(12,displaycounter+2, String.valueOf(dm.format(bandhSilak+udhartotalcash)),GroupReport.RojMelHeadAmountCell));	
		}
		
		if (bandhSilak+TotalUdharSide==0.00)
		{
		sheet.addCell(new Label(13,displaycounter+2, "",GroupReport.RojmelTotalSideCell));	
		}
		else
		{
		sheet.addCell(new Label(13,displaycounter+2, String.valueOf(dm.format(bandhSilak+TotalUdharSide)),GroupReport.RojmelTotalSideCell));	
		}
		
		
		
		sheet.addCell(new Label(7, displaycounter+2,"",GroupReport.onlyBottomLeftRightlinecell));
		
		
		// The right border in column 15 covers rows 0 up to the second totals row; the last totals
		// row is not included.
		for(int i=0;i<displaycounter+2;i++)
		{
			sheet.addCell(new Label(15, i, "", GroupReport.dLineright));	
		}
		
		// A wide row under the udhar totals holds the text EnglishNumber gives for bandhSilak.
		sheet.mergeCells(8,displaycounter+3, 14, displaycounter+3);
		sheet.setRowView(displaycounter+3, 600);
		
		sheet.addCell(new Label(8,displaycounter+3,String.valueOf(new NumberToWords().EnglishNumber(bandhSilak)), GroupReport.RojmelBlankFormatnumberwordcell));
		

			GroupReport.createLabel(sheet);
		
		
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			
			// write must come before close; an IOException from either one goes to the outer
			// catch, which skips the viewer.
			workbook.write();
			
			try {
				workbook.close();
		
			Intent intent = new Intent();
		    intent.setAction(android.content.Intent.ACTION_VIEW);
		    // Takes the text after the first dot, so "Daybook.xls" gives "xls" for the MIME
		    // lookup.
		    String ext=file.getName().substring(file.getName().indexOf(".")+1);
		      
		      String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		      SabhasadReport.DisableExcaption();
		      intent.setDataAndType(Uri.fromFile(file),type );
		      // Opens a chooser so the user can pick any app that handles the file's type.
		      startActivity(Intent.createChooser(intent, "Choose An Appilication"));
			} catch (WriteException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
			

	}	
	
	

	/**
	 * Copies the two given strings into the total TextViews; both views must be bound first.
	 */
	private void setdatatotal(String total,String total2)
	{
		TEXTJAMATOTAL.setText(total);
		TEXTUDHARTOTAL.setText(total2);
		
	}

/*
 * Spells a monetary amount out in words for display inside the RojmelDisplay activity. The shared
 * dm pattern formats the amount once to exactly two decimals. The last two characters become the
 * paisa value, and the characters before the decimal separator become the rupee digits. The rupee
 * digits are cut into crore, lakh, thousand, hundred and unit groups whose positions depend only
 * on how many digits there are, and each group becomes words through the ones and tens string
 * arrays or, on the Gujarati path, the local tensNames table. Words build up in the inner class's
 * string field, which each call resets first, and a paisa phrase is appended last; NumberToWords
 * is a non-static inner class, so it must be created from a live RojmelDisplay whose
 * getResources() supplies every label.
 */
    /*
     * Spells an amount out in words (rupees and paisa), in English when
     * MainActivity.CheckLan is 1 and in Gujarati otherwise.
     */
    public class NumberToWords {

        /**
         * Builds up the words of the current conversion; the first statement of EnglishNumber
         * overwrites it, so nothing carries over between calls, but two calls on one instance
         * running at the same time would write into the same field.
         */
        private String string = new String();
	  public NumberToWords()
	 {
	 string = new String();
	  }
	  public String getString()
	 {
	  return string;
	 }

        /**
         * Returns the amount as words: a resource label prefix, then the rupee part built group by
         * group according to its digit count, then a paisa phrase. It produces English or Gujarati
         * text, chosen by MainActivity.CheckLan. The sign of a negative amount is dropped and not
         * spelled out. Rupee parts of ten or more digits match none of the length blocks, so for
         * them only the prefix and the paisa text are produced.
         */
        public String EnglishNumber(Double d) {

            // Starts the result with the bandhsilak label followed by " : "; the English path
            // later removes the leading space, while the Gujarati path keeps it.
            string = " "+getResources().getString(R.string.bandhsilak)+" : ";

            // Paisa for the Gujarati path, read from the last two characters of the formatted
            // amount; for -12.05 the text is "-12.05" and the tail "05" parses to 5, so a minus
            // sign never reaches this value.
            int lastTwoDigitOfval = Integer.parseInt(dm.format(d).substring(dm.format(d).length() - 2, dm.format(d).length()));

            // Gujarati words for 20 to 99, indexed by value - 20
            String[] tensNames = {"વીસ","એકવીસ","બાવીસ","ત્રેવીસ","ચોવીસ","પચીસ","છવીસ","સત્તાવીસ","અઠાવીસ","ઓગણત્રીસ",

            "ત્રીસ","એકત્રીસ","બત્રીસ","તેત્રીસ","ચોત્રીસ","પાત્રીસ","છત્રીસ","સાડત્રીસ","આડત્રીસ","ઓગણચાલીસ",

            "ચાલીસ","એકતાલીસ","બેતાલીસ","તેતાલીસ","ચુંમાલીસ","પીસતાલીસ","છેતાલીસ","સુડતાલીસ","અડતાલીસ","ઓગણપચાસ",

            "પચાસ","એકાવન","બાવન","ત્રેપન","ચોપન","પંચાવન","છપ્પન","સતાવન","અથાવન","ઓગણસાઠ","સાઠ",

            "એકસઠ","બાસઠ","ત્રેસઠ","ચોસઠ","પાસઠ","છાસઠ","સડસઠ","અડસઠ","ઓગણાસિતેર","સિતેર","એકોતેર",

            "બોતેર","તોતેર","ચીમોતેર","પીચોતેર","છોતેર","સત્યોતેર","અથ્યોતેર","ઓગણાએશી","એશી","એક્યાશી",

            "બ્યાશી","ત્ર્યાશી","ચોર્યાશી","પંચ્યાશી","છ્યાશી","સતાશી","અથ્યાશી","નેવાશી","નેવુ","એકાણુ",

            "બાણુ","ત્રાણુ","ચોરાણુ","પંચાણુ","છન્નુ","સતાણુ","અઠાણુ","નવ્વાણુ",""};

            // CheckLan equal to 1 selects English wording, where tens and ones words are combined
            // from two arrays; any other value selects Gujarati wording, where every value from 20
            // to 99 has its own word in tensNames.
            if(MainActivity.CheckLan==1){
            // Removes the minus so a negative amount is spelled like its absolute value and the
            // digit slicing below always starts at a digit.
            String numberWithoutNegative = dm.format(d).replace("-", "");

            // Paisa for the English path, taken from the unsigned text, e.g. "4507.05" gives 5 and
            // "12.90" gives 90.
            int getRest = Integer.parseInt(numberWithoutNegative.substring(numberWithoutNegative.length() - 2, numberWithoutNegative.length()));
            // For example "4507.05" becomes "4507" and "0.45" becomes "0"; the length of what
            // remains picks exactly one of the blocks below.
            numberWithoutNegative = numberWithoutNegative.substring(0, numberWithoutNegative.length() - 3); // drop the decimal part

                // Nine digits: positions 0-1 are crores, 2-3 lakhs, 4-5 thousands, 6 hundreds and
                // 7-8 units. The nine-, eight- and seven-digit checks are separate ifs rather than
                // one chain, but only one can match because the length is fixed.
                if (numberWithoutNegative.length() == 9) {
                    // The crore pair cannot start with 0 because the formatter writes no leading
                    // zeros, so its value lies between 10 and 99.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        // Values 10 to 19 index ones[9] to ones[18], so R.array.ones must hold the
                        // words for 1 through 19 in order.
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.Crore);
                        }
                    else {
                        // For a value of 20 or more, the tens digit picks the tens entry at
                        // tensDigit - 2, so index 0 of R.array.tens serves tens digit 2; for 47
                        // that is tens[2].
                        int tensDigit = digit / 10;
                        // Takes the second character of the two-digit value, which equals digit %
                        // 10; this is in range here because digit is at least 20 and so has two
                        // characters. For 47 this gives 7, which later reads ones[6].
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));


                        // A round value such as 30 gets only the tens word, which avoids reading
                        // ones[-1]; otherwise the tens word and the ones word are both written
                        // before the label.
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.Crore);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.Crore);
                        }
                    }
                    // Lakh pair of a nine-digit amount. Unlike the crore pair it can be 00, and
                    // then only a space is written and the lakh label is left out; for 120045000
                    // no lakh words appear.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.lakh);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    // Thousand pair, handled exactly like the lakh pair, with R.string.thousand as
                    // the label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if(digit==0){
                            string += " ";
                        }
                       else {

                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.thousand);
                        }

                    }
                    // The hundreds position is a single digit, so the digit < 10 test always
                    // passes and only the zero check matters; a nonzero digit d is written as
                    // ones[d - 1] followed by R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 7));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // The final two digits carry no label: 00 adds only a space, 1 to 19 use ones,
                    // and 20 to 99 use tens plus an optional ones word.
                    digit = Integer.parseInt(numberWithoutNegative.substring(7, 9));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " ";
                        }
                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                // Eight digits: position 0 is crores, 1-2 lakhs, 3-4 thousands, 5 hundreds and 6-7
                // units. For 12345678 this gives crore ones[0], lakh 23 as tens[0] + ones[2],
                // thousand 45 as tens[2] + ones[4], hundred ones[5], and units 78 as tens[5] +
                // ones[7].
                if (numberWithoutNegative.length() == 8) {
                    // The crore digit leads the number and so is 1 to 9, which keeps ones[digit -
                    // 1] in range.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                        }
                    }
                    // Lakh pair from positions 1-2; 00 writes only a space and leaves out the lakh
                    // label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.lakh);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    // Thousand pair from positions 3-4, with the same zero, teen and tens rules as
                    // the lakh pair.
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {

                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.thousand);
                        }

                    }
                    // Hundreds digit at position 5.
                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 6));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 6-7, written without a label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 8));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " ";
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                // Seven digits: positions 0-1 are lakhs, 2-3 thousands, 4 hundreds and 5-6 units.
                // This if starts the chain whose else-if branches cover lengths 6 down to 1.
                if (numberWithoutNegative.length() == 7) {
                    // The lakh pair leads the number and so lies between 10 and 99; its words are
                    // appended without a leading space because the prefix already ends with one.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));

                    if (digit < 20) {
                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.lakh);

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "  + getResources().getString(R.string.lakh);
                        } else {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " "  + getResources().getString(R.string.lakh);
                        }
                    }
                    // Thousand pair; 00 leaves out the thousand label, so 1200345 gives lakh
                    // words, no thousand words, hundred ones[2] and units 45.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.thousand);

                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "  + getResources().getString(R.string.thousand);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " "  + getResources().getString(R.string.thousand);
                        }

                    }
                    // Hundreds digit at position 4.
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 5));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 5-6, written without a label.
                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 7));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 6) {
                    // Six digits: position 0 is lakhs, 1-2 thousands, 3 hundreds and 4-5 units.
                    // The leading digit is 1 to 9, so the digit < 10 test always passes and
                    // ones[digit - 1] never drops below index 0.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {

                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.lakh);

                        }

                    // Thousand pair. For six, five and four digits the thousand label comes from
                    // R.string.hajar rather than R.string.thousand.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.hajar);
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    }
                    // Hundreds digit at position 3.
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 4));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else{
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 5) {
                    // Five digits: positions 0-1 are thousands, 2 hundreds and 3-4 units. The
                    // leading pair is 10 to 99; for 45607 it is 45, which becomes tens[2] +
                    // ones[4] followed by the hajar label.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.hajar);

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getString(R.string.hajar);
                        } else {
                            string += getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " " + getResources().getString(R.string.hajar);
                        }
                    }
                    // Hundreds digit at position 2; for 45607 this is 6, giving ones[5] and
                    // R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 3));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair at positions 3-4; for 45607 this is 07, giving ones[6].
                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 4) {
                    // Four digits: position 0 is thousands, 1 hundreds and 2-3 units; the leading
                    // digit is 1 to 9.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                            string += getResources().getStringArray(R.array.ones)[digit - 1] + " "  + getResources().getString(R.string.hajar);

                        }

                    // Hundreds digit at position 1; a 0, as in 4050, writes only a space.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 2));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair; for 4050 the value 50 is round, so only tens[3] is written.
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 3) {
                    // Three digits: position 0 is hundreds and 1-2 units.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }

                    // Units pair; 00, as in 500, adds only a space.
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    } else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }
                }

                else if (numberWithoutNegative.length() == 2) {
                    // Two digits, 10 to 99: values 10 to 19 index ones, and 20 and up split into
                    // tens and ones words.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];

                        }
                    else {
                        int tensDigit = digit / 10;
                        int onesDigit = Integer.parseInt(String.valueOf(digit).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2];
                        } else {
                            string += " " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " " + getResources().getStringArray(R.array.ones)[onesDigit - 1];
                        }
                    }

                }

                else if (numberWithoutNegative.length() == 1) {
                    // One digit, which covers amounts below ten rupees, including amounts below
                    // one rupee.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit == 0) {
                        // An amount under one rupee, such as 0.45, gets the literal word Zero
                        // here, so the English rupee part is never empty.
                        string += "Zero";
                    }
                    else {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];
                    }
                }

                if (string.length() == 0) {
                    string = "zero";
                } else {
                    // Removes the leading space placed at the start of the method, so " X : Zero"
                    // becomes "X : Zero".
                    string = string.substring(1);
                }
                // Paisa of 20 or more get a tens word plus an optional ones word; 45 gives "
                // Rupees and " + tens[2] + " " + ones[4] + " Paisa Only ".
                if (getRest >= 20) {
                    int tensDigit = getRest / 10;
                    if (getRest == 20) {
                        string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " Paisa Only ";
                    } else {
                        // Second digit of the paisa, so 45 gives 5; a round value like 90 takes
                        // the next branch and writes only tens[7].
                        int onesDigit = Integer.parseInt(String.valueOf(getRest).substring(1, 2));
                        if (onesDigit == 0) {
                            string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " Paisa Only ";
                        } else {
                            string += " Rupees and " + getResources().getStringArray(R.array.tens)[tensDigit - 2] + " "
                                    + getResources().getStringArray(R.array.ones)[onesDigit - 1] + " Paisa Only ";
                        }
                    }
                }
                // Paisa of 1 to 19 use the ones array, so 7 gives ones[6]; zero paisa gives
                // " Rupees Only", as the Gujarati path does.
                if (getRest < 20) {
                    if (getRest == 0) {
                        string += " Rupees Only";
                    } else {
                        string += " Rupees and " + getResources().getStringArray(R.array.ones)[getRest - 1] + " Paisa Only ";
                    }
                }
                // Returns the English text with the leading space already removed; the field keeps
                // the same text until the next call overwrites it.
                return string;
            }
            else {

                // Gujarati path. The minus is removed for the same reason as on the English path;
                // the paisa were already read into lastTwoDigitOfval before the branch.
                String numberWithoutNegative = dm.format(d).replace("-", "");

                // Leaves only the rupee digits, whose count picks exactly one of the blocks below.
                numberWithoutNegative = numberWithoutNegative.substring(0, numberWithoutNegative.length() - 3); // drop the decimal part

                // Nine digits, sliced at the same positions as on the English path: crores, lakhs,
                // thousands, hundreds, units.
                if (numberWithoutNegative.length() == 9) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                    }
                    else {
                        // A value of 20 or more maps directly to one word at index digit - 20, so
                        // 45 reads tensNames[25] and no tens-and-ones split is needed.
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.Crore);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    else {
                        // Lakh pair; 00 leaves out the lakh label, just as on the English path.
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.lakh);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            // On this path every thousand group is labelled with R.string.hajar.
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    // Hundreds digit; a nonzero digit writes ones[digit - 1] plus R.string.so.
                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 7));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    // Units pair, written with no label; values of 20 and up read tensNames[digit
                    // - 20].
                    digit = Integer.parseInt(numberWithoutNegative.substring(7, 9));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                // Eight digits: crore digit, lakh pair, thousand pair, hundreds digit and units
                // pair, the same layout as the English eight-digit block.
                if (numberWithoutNegative.length() == 8) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.Crore);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                        }

                    }
                    else {
                        // For 12345678 the lakh pair 23 reads tensNames[3] here, and the thousand
                        // pair 45 later reads tensNames[25].
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.lakh);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 6));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(6, 8));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                // Seven digits: lakh pair, thousand pair, hundreds digit and units pair. This if
                // starts the else-if chain for lengths 6 down to 1.
                if (numberWithoutNegative.length() == 7) {
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));

                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);
                    }
                    else {
                        // The leading lakh pair is 10 to 99, so either ones[9..18] or
                        // tensNames[digit - 20] applies, with no leading space.
                        string += tensNames[digit - 20] +" "+ getResources().getString(R.string.lakh);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                        }

                    }

                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 5));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(5, 7));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                    else {
                        string += " "+tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 6) {
                    // Six digits: lakh digit, thousand pair, hundreds digit and units pair; the
                    // leading digit is 1 to 9, which keeps ones[digit - 1] in range.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.lakh);

                    }
                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 4));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(4, 6));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                   else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 5) {
                    // Five digits: thousand pair, hundreds digit and units pair. For 45607 this
                    // writes tensNames[25] and hajar, then ones[5] and so, then ones[6].
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                    }
                else {
                        string += tensNames[digit - 20] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 3));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(3, 5));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                   else {
                        string += " " +tensNames[digit - 20];

                    }

                }
                else if (numberWithoutNegative.length() == 4) {
                    // Four digits: thousand digit, hundreds digit and units pair.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.hajar);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 2));
                    if (digit < 10){
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1] + " " + getResources().getString(R.string.so);

                        }
                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(2, 4));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }

                    else {
                        string += " " + tensNames[digit - 20];

                    }

                }

                else if (numberWithoutNegative.length() == 3) {
                    // Three digits: the hundreds word and R.string.so are joined without a space.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit < 10) {
                        string += getResources().getStringArray(R.array.ones)[digit - 1] +getResources().getString(R.string.so);

                    }

                    digit = Integer.parseInt(numberWithoutNegative.substring(1, 3));
                    if (digit < 20) {
                        if (digit == 0) {
                            string += " ";
                        }
                        else {
                            string += " " + getResources().getStringArray(R.array.ones)[digit - 1];
                        }

                    }
                    else {
                        string += " " + tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 2) {
                    // Two digits: 10 to 19 come from ones, and 20 to 99 come from tensNames.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 2));
                    if (digit < 20) {
                           string += getResources().getStringArray(R.array.ones)[digit - 1];

                    }
                else {
                        string += tensNames[digit - 20];

                    }
                }

                else if (numberWithoutNegative.length() == 1) {
                    // One digit. Unlike the English path, 0 adds no word and leaves string
                    // unchanged, so 0.75 yields only the prefix followed by the paisa phrase.
                    int digit = Integer.parseInt(numberWithoutNegative.substring(0, 1));
                    if (digit == 0) {
                        string = ""+string;
                    }
                    else {
                        string += getResources().getStringArray(R.array.ones)[digit - 1];
                    }
                }

                // Builds the paisa phrase from lastTwoDigitOfval, with fixed Gujarati currency
                // text around the number word.
                if (lastTwoDigitOfval < 20) {
                    if (lastTwoDigitOfval == 0) {
                        // Zero paisa: only the closing rupee text is appended.
                        string += " રૂ. પુરા ";
                    } else {
                        // Paisa of 1 to 19 use ones[value - 1], so 5 gives ones[4].
                        string += " રૂ. અને  " + getResources().getStringArray(R.array.ones)[lastTwoDigitOfval - 1] + " પૈસા પુરા ";
                    }
                } else { // 20 and above come from tensNames
                    // For example, 45 paisa reads tensNames[25] as a single word.
                    string += " રૂ. અને  "+ tensNames[lastTwoDigitOfval - 20] + " પૈસા પુરા ";
                }

                // Returns the Gujarati text, which keeps the leading space from the prefix because
                // this path never trims it.
                return string;
            }

        }
    }

/*
 * Shows two ledger sides, Jama and Udhar, as expandable lists, and runs an Excel export in the
 * background. Each adapter reads parallel arrays that this activity holds. A group row shows the
 * head name and total at that index. Every group lists the same child rows, taken from the shared
 * vigat, transfer, rokad and entry arrays. AsynPrintExcel shows a progress dialog, calls
 * ExcelPrint off the UI thread, and then dismisses the dialog.
 */
    class RojmelJamaSideAdapter extends BaseExpandableListAdapter
    {


        @Override
        public int getGroupCount()
        {
            return JamaHcode.length;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // groupPosition is ignored, so expanding any group shows the full JamaVigat list.
            return JamaVigat.length;
        }

        @Override
        public Object getGroup(int ParentPossition)
        {
            // Groups and children are not exposed as objects. The view methods read the arrays
            // directly, so callers of getGroup or getChild get null.
            return null;
        }

        @Override
        public Object getChild(int ParentPossition, int ChildPossition)
        {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0, which matches hasStableIds returning false.
            return 0;
        }

        @Override
        public long getChildId(int ParentPossition, int ChildPossition)
        {
            return 0;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(int ParentPossition, boolean isExpanded, View CV, ViewGroup vg)
        {
            // CV is not reused, so each call builds its row from a fresh inflate.
            View v=getLayoutInflater().inflate(R.layout.rojmelhead,vg,false);
            TextView TEXTHEADERNAME=(TextView)v.findViewById(R.id.textHeaderName);
            TextView BTOTAL=(TextView)v.findViewById(R.id.textGroupTotal);


            // The bold lohittf typeface is applied only when MainActivity.CheckLan is 0. Otherwise
            // the layout's own font stays.
            if(MainActivity.CheckLan == 0) {
                TEXTHEADERNAME.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }

            TEXTHEADERNAME.setText(JamaHeadName[ParentPossition]);
            // For example, a total of 1234.5 is shown as "1234.50".
            BTOTAL.setText(dm.format(JamaTotal[ParentPossition]));

            return v;

        }

        @Override
        public View getChildView(int ParentPossition, int ChildPossition, boolean lastChildoOfparent, View CV, ViewGroup vg)
        {
            View v=getLayoutInflater().inflate(R.layout.custom_rojmel_jama_udhar_side,vg,false);
            TextView VIGAT=(TextView) v.findViewById(R.id.TEXTVIGAT);
            TextView ROKAD=(TextView) v.findViewById(R.id.TEXTROKAD);
            TextView TRANSFER=(TextView) v.findViewById(R.id.TEXTTRANSFER);


            if(MainActivity.CheckLan == 0) {
                VIGAT.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }

            VIGAT.setText(JamaVigat[ChildPossition]);

            // A transfer of 0 with a rokad of 250 shows a blank transfer cell and "250.00" as
            // rokad.
            if (JamaTransfer[ChildPossition] == 0){
                TRANSFER.setText("");
            }
            else{
                TRANSFER.setText(dm.format(JamaTransfer[ChildPossition]));
            }

            // JamaVigat and JamaTransfer are read outside this try, so a short array there throws.
            // A short JamaRokad or JamaEntry is caught silently, and the remaining cells keep
            // their layout defaults.
            try {

                if (JamaRokad[ChildPossition] == 0){
                    ROKAD.setText("");
                }
                else{
                    ROKAD.setText(dm.format(JamaRokad[ChildPossition]));
                }
                // highlight rows that carry an entry
                if (JamaEntry[ChildPossition] != 0){
                    VIGAT.setBackgroundResource(R.color.transultragray);
                    TRANSFER.setBackgroundResource(R.color.transultragray);
                    ROKAD.setBackgroundResource(R.color.transultragray);
                }
            }catch(Exception e){

            }


            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable, so the list does not deliver child clicks.
            return false;
        }
    }



    class RojmelBakiSideAdapter extends BaseExpandableListAdapter
    {
        @Override
        public int getGroupCount() {
            return UdharHcode.length;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // As on the Jama side, every Udhar group shows the whole UdharVigat list.
            return UdharVigat.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup vg)
        {
            View v2 = getLayoutInflater().inflate(R.layout.rojmelhead,vg,false);
            TextView TEXTHEADERNAME = (TextView)v2.findViewById(R.id.textHeaderName);
            TextView BTOTAL = (TextView)v2.findViewById(R.id.textGroupTotal);

            if(MainActivity.CheckLan == 0) {
                TEXTHEADERNAME.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }

            TEXTHEADERNAME.setText(UdharHeadName[groupPosition]);
            BTOTAL.setText(dm.format(UdharTotal[groupPosition]));
            return v2;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup vg) {
            View v2 = getLayoutInflater().inflate(R.layout.custom_rojmel_jama_udhar_side,vg,false);
            TextView VIGAT = (TextView) v2.findViewById(R.id.TEXTVIGAT);
            TextView ROKAD = (TextView) v2.findViewById(R.id.TEXTROKAD);
            TextView TRANSFER = (TextView) v2.findViewById(R.id.TEXTTRANSFER);


            // Unlike the Jama side, the typeface, vigat text and both amounts all sit inside the
            // try. A short Udhar array leaves the rest of the row unfilled instead of throwing.
            try {


                if(MainActivity.CheckLan == 0) {
                    VIGAT.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                }

                VIGAT.setText(UdharVigat[childPosition]);

                if (UdharRokad[childPosition] == 0){
                    ROKAD.setText("");
                }else{
                    ROKAD.setText(dm.format(UdharRokad[childPosition]));
                }


                if (UdharTransfer[childPosition] == 0){
                    TRANSFER.setText("");
                }else{
                    TRANSFER.setText(dm.format(UdharTransfer[childPosition]));
                }
                // highlight rows that carry an entry
                if (checkentry[childPosition] != 0){
                    VIGAT.setBackgroundResource(R.color.transultragray);
                    TRANSFER.setBackgroundResource(R.color.transultragray);
                    ROKAD.setBackgroundResource(R.color.transultragray);
                }
            }catch(Exception e){

            }

            return v2;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }}
}
