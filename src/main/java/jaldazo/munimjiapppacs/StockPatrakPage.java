/*
 * Shows a stock report read from the temporary table tmp2, both as an expandable on-screen list
 * and as a spreadsheet export. fethead groups the tmp2 rows by their A003 title into a header list
 * and a map of StockDataItem rows, sums every row into the total* fields and hands both
 * collections to StockPatrakAdepter. The footer TextViews show the total* grand totals until a
 * group is expanded; getData then fills the Pertotal* fields for that group and shows them
 * instead, and collapsing the last open group brings the grand totals back. createExcel reuses the
 * same Pertotal* fields as running group sums while it writes a jxl workbook, then offers the file
 * to a viewer. MainActivity.db must be open before fethead or createExcel runs, which onCreate
 * does first.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import arraylistItem.StockDataItem;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

import static jaldazo.munimjiapppacs.GroupReport.MandliPageName;
import static jaldazo.munimjiapppacs.GroupReport.OnlyTopBorderCell;
import static jaldazo.munimjiapppacs.GroupReport.PageNameAndDateFOrmat;
import static jaldazo.munimjiapppacs.GroupReport.blankhaptacellformat1;
import static jaldazo.munimjiapppacs.GroupReport.cellFormat;
import static jaldazo.munimjiapppacs.GroupReport.cellFormat1;
import static jaldazo.munimjiapppacs.GroupReport.cellFormatname;
import static jaldazo.munimjiapppacs.GroupReport.headFormat;
import static jaldazo.munimjiapppacs.GroupReport.headnamecellformat;
import static jaldazo.munimjiapppacs.GroupReport.mandlicellFormat;
import static jaldazo.munimjiapppacs.GroupReport.mandlicelltotalFormat;
import static jaldazo.munimjiapppacs.GroupReport.onlyblankbordercell;
import static jaldazo.munimjiapppacs.GroupReport.sabhsadwrapheadformat;

/**
 * Activity for the stock report screen; it also handles the export button click itself. Most of
 * its state is mutable fields shared between the list callbacks, the footer writers and the
 * export, so the order in which those methods run decides what the footer shows.
 */
public class StockPatrakPage extends Activity implements View.OnClickListener{
	/**
	 * Footer TextViews: one quantity cell and one rupee cell per report column, rewritten by
	 * totfuction and Pertotfunction.
	 */
	TextView startdate,enddate,totkhultojatho,totkhultorup,totkharidijatho,pagereportname,totkharidirup,totkuljatho,totvechanjatho,totkulrup,totkul;
	TextView totvechanrup,totbandhjatho,totbandhrup,totghatjatho,totghatrup;
	int []srno;
	double []KhultoStokJatho,KhultoStockRup,KharidiJatho,KharidiRup,KulstokJatho,KulstokRup,VechanJatho,VechanRup,GhatJatho,GhatRup,BandhStokJatho,BandhstokRup;
	String []JathhoName;
    /**
     * Last value built by ddmmyy; it is static, so every call overwrites it for the whole process.
     */
    static String newdate;
    /**
     * Name of the group createExcel is currently writing; "AAA" is the starting value it compares
     * against the first row's group value.
     */
    String name="AAA";
    /**
     * counter is the next sheet row createExcel writes, starting at 5 because rows 0 to 4 hold the
     * title and column headings; kramnumber is the serial number within the current export group.
     */
    int counter=5,kramnumber=0;
	String[] selecteditem,UnikJatho,ID;
    /**
     * Two-decimal formatter for every total shown or exported, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat doutf = new DecimalFormat("0.00");
    ImageButton excelPrint;
    ExpandableListView StockExpandable;
    /**
     * Child rows keyed by group title; fethead fills it and the adapter and getData read it.
     */
    HashMap<String,List<StockDataItem>> listDataChild;
    /**
     * Group titles in the order the header query returns them; the adapter maps a group position
     * to a title through this list.
     */
    List<String> listDataHeader;
    /**
     * Scratch list for the group being built in fethead; each pass of its loop assigns a new list
     * before filling it.
     */
    List<StockDataItem> listDataChildData;
    /**
     * Set to 1 by getData; Stockasn reads it to choose between grand and per-group totals.
     */
    public static int Stockclose;
    /**
     * Set to 0 by the expand listener when opening a group collapses another one.
     */
    public static int save = -1;
    /**
     * Grand totals over every child row of every group, reset and summed by fethead and shown by
     * totfuction; createExcel also reads the rupee ones for its last row.
     */
    Double totalKhultoStokJatho=0.0,totalKhultoStockRup=0.0,totalKharidiJatho=0.0,totalKharidiRup=0.0
    		,totalKulstokJatho=0.0,totalKulstokRup=0.0,totalVechanJatho=0.0,totalVechanRup=0.0,totalGhatJatho=0.0
    		,totalGhatRup=0.0,totalBandhStokJatho=0.0,totalBandhstokRup=0.0;
    /**
     * Per-group totals: getData fills them for the expanded group, and createExcel resets and
     * reuses them as running sums for each export group.
     */
    Double PertotalKhultoStokJatho=0.0,PertotalKhultoStockRup=0.0,PertotalKharidiJatho=0.0,PertotalKharidiRup=0.0,
    		PertotalKulstokJatho=0.0,PertotalKulstokRup=0.0,
    		PertotalVechanJatho=0.0,PertotalVechanRup=0.0,PertotalGhatJatho=0.0,PertotalGhatRup=0.0,
    		PertotalBandhStokJatho=0.0,PertotalBandhstokRup=0.0;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Window setup runs before setContentView so the no-title feature applies.
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.stockpatrakpage);
	MainActivity.setTypeFaceView(this);
	// Any exception anywhere in the setup below lands in the outer catch, which opens
	// ExceptionPage.
	try {
		pagereportname = (TextView) findViewById(R.id.textpagereportname);
		totkul =(TextView) findViewById(R.id.totkul);

	startdate = (TextView) findViewById(R.id.textstartdate);
	enddate = (TextView) findViewById(R.id.textenddate);
	excelPrint= (ImageButton) findViewById(R.id.imageButton1);
	totkhultojatho = (TextView) findViewById(R.id.totkhultojatho);
	totkhultorup = (TextView) findViewById(R.id.totkhultorup);
	totkharidijatho = (TextView) findViewById(R.id.totkharidijatho);
	totkharidirup = (TextView) findViewById(R.id.totkharidirup);
	totkuljatho = (TextView) findViewById(R.id.totkuljatho);
	totkulrup = (TextView) findViewById(R.id.totkhulrup);
	totvechanjatho = (TextView) findViewById(R.id.totvechanjatho);
	totvechanrup = (TextView) findViewById(R.id.totvechanrup);
	totbandhjatho = (TextView) findViewById(R.id.totbandhjatho);
	totbandhrup = (TextView) findViewById(R.id.totbandhrup);
	totghatjatho = (TextView) findViewById(R.id.totghatjatho);
	totghatrup = (TextView) findViewById(R.id.totghatrup);
	
	TextView tx1 =(TextView) findViewById(R.id.textView1);
	TextView tx3 =(TextView) findViewById(R.id.textView2);
	TextView disc =(TextView) findViewById(R.id.textView3);
	TextView tx4 =(TextView) findViewById(R.id.textView4);
	TextView tx5 =(TextView) findViewById(R.id.textView5);
	TextView tx6 =(TextView) findViewById(R.id.textView6);
	TextView tx7 =(TextView) findViewById(R.id.textView7);
	TextView tx8 =(TextView) findViewById(R.id.textView8);
	TextView tx10=(TextView) findViewById(R.id.textView11);
	TextView tx11=(TextView) findViewById(R.id.textView12);
	TextView tx12 =(TextView) findViewById(R.id.textView13);
	TextView tx13 =(TextView) findViewById(R.id.textView14);
	TextView tx14 =(TextView) findViewById(R.id.textView15);
	TextView tx15 =(TextView) findViewById(R.id.textView16);
	TextView tx16 =(TextView) findViewById(R.id.textView17);
	TextView tx17 =(TextView) findViewById(R.id.textView18);
	TextView tx18 =(TextView) findViewById(R.id.textView19);
	TextView tx19 =(TextView) findViewById(R.id.textView20);
	TextView tx20 =(TextView) findViewById(R.id.textView21);
	TextView txfint =(TextView) findViewById(R.id.textView22);
	

	 // The language is applied before the label strings are read further down, so they come from
	 // the chosen locale's resources.
	 Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),StockPatrakPage.this);
	excelPrint.setOnClickListener(this);
    // ddmmyy expects the intent extras as year-month-day text of at least ten characters; a
    // missing extra or shorter text throws, and the outer catch then opens ExceptionPage.
    startdate.setText(ddmmyy(getIntent().getStringExtra("startdate")));
	enddate.setText(ddmmyy(getIntent().getStringExtra("enddate")));
	StockExpandable = (ExpandableListView) findViewById(R.id.StockExpandableList);
	// A fresh start uses the database path already held in MainActivity; the value "000000"
	// selects the demo database instead of opening a file.
	if(savedInstanceState==null)
	{
		if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
		{
			MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
		}
		else
		{
			MainActivity.db=this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}	
		
	}
	else
	{
	// After recreation the language, database path and name are taken from the bundle written by
	// onSaveInstanceState, and the database is reopened from that path.
	MainActivity.CheckLan = savedInstanceState.getInt("checklan");
	Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),StockPatrakPage.this);
	MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
	MainActivity.MandliName=savedInstanceState.getString("Mandliname");
	if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
	{
		MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
	}
	else
	{
		MainActivity.db=this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
	}	
	
	}
	// Language 0 uses MainActivity.lohittf in bold; any other language keeps the default typeface
	// in bold with 16 sp headings and 18 sp titles.
	if(MainActivity.CheckLan==0) 
	{
		tx1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx3.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		disc.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx4.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx5.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx6.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx7.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx8.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx10.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx11.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx12.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx13.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx14.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx15.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx16.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx17.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx18.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx19.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		tx20.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		txfint.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		totkul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		pagereportname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
	}
	else
	{
		   tx1.setTextSize(16);
		   tx3.setTextSize(16);
		   disc.setTextSize(16);
		   tx4.setTextSize(16);
		   tx5.setTextSize(16);
		   tx6.setTextSize(16);
		   tx7.setTextSize(16);
		   tx8.setTextSize(16);
		   tx10.setTextSize(16);
		   tx11.setTextSize(16);
		   tx12.setTextSize(16);
		   tx13.setTextSize(16);
		   tx14.setTextSize(16);
		   tx15.setTextSize(16);
		   tx16.setTextSize(16);
		   tx17.setTextSize(16);
		   tx18.setTextSize(16);
		   tx19.setTextSize(16);
		   tx20.setTextSize(16);
		   txfint.setTextSize(16);
		   totkul.setTextSize(18);
		   pagereportname.setTextSize(18);
		   tx1.setTypeface(null, Typeface.BOLD);
		   tx3.setTypeface(null, Typeface.BOLD);
		   disc.setTypeface(null, Typeface.BOLD);
		   tx4.setTypeface(null, Typeface.BOLD);
		   tx5.setTypeface(null, Typeface.BOLD);
		   tx6.setTypeface(null, Typeface.BOLD);
		   tx7.setTypeface(null, Typeface.BOLD);
		   tx8.setTypeface(null, Typeface.BOLD);
		   tx10.setTypeface(null, Typeface.BOLD);
		   tx11.setTypeface(null, Typeface.BOLD);
		   tx12.setTypeface(null, Typeface.BOLD);
		   tx13.setTypeface(null, Typeface.BOLD);
		   tx14.setTypeface(null, Typeface.BOLD);
		   tx15.setTypeface(null, Typeface.BOLD);
		   tx16.setTypeface(null, Typeface.BOLD);
		   tx17.setTypeface(null, Typeface.BOLD);
		   tx18.setTypeface(null, Typeface.BOLD);
		   tx19.setTypeface(null, Typeface.BOLD);
		   tx20.setTypeface(null, Typeface.BOLD);
		   txfint.setTypeface(null, Typeface.BOLD);
		   totkul.setTypeface(null, Typeface.BOLD);
		   pagereportname.setTypeface(null, Typeface.BOLD);
	}
	
	// The two-level heading: each report column has a title over a quantity (jaththo) and a rupee
	// (ru) sub-heading, matching the footer and the spreadsheet layout.
	pagereportname.setText(getResources().getString(R.string.stockpatrakmahiti));
	tx1.setText(getResources().getString(R.string.kramno));
	tx3.setText(getResources().getString(R.string.jaththanunam));
	disc.setText(getResources().getString(R.string.khultostok));
	tx4.setText(getResources().getString(R.string.kharidi));
	tx5.setText(getResources().getString(R.string.kul));
	tx6.setText(getResources().getString(R.string.vechan));
	tx7.setText(getResources().getString(R.string.ghat));
	tx8.setText(getResources().getString(R.string.bandhstok));
	tx10.setText(getResources().getString(R.string.jaththo));
	tx11.setText(getResources().getString(R.string.ru));
	tx12.setText(getResources().getString(R.string.jaththo));
	tx13.setText(getResources().getString(R.string.ru));
	tx14.setText(getResources().getString(R.string.jaththo));
	tx15.setText(getResources().getString(R.string.ru));
	tx16.setText(getResources().getString(R.string.jaththo));
	tx17.setText(getResources().getString(R.string.ru));
	tx18.setText(getResources().getString(R.string.jaththo));
	tx19.setText(getResources().getString(R.string.ru));
	tx20.setText(getResources().getString(R.string.jaththo));
	txfint.setText(getResources().getString(R.string.ru));
	totkul.setText(getResources().getString(R.string.kul));
	// Any failure while loading the report opens ExceptionPage. The screen then stays without an
	// adapter.
	try
	{
		
		// fethead needs MainActivity.db, which is why it runs only after the database branch
		// above.
		fethead();
	}
	catch (Exception e) {
		startActivity(new Intent(StockPatrakPage.this, ExceptionPage.class));
		
	}

	// Expanding a group shows that group's totals in the footer and closes the group that was open
	// before.
	StockExpandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
		 
        @Override
        public void onGroupExpand(int groupPosition) {
        	 // getData runs before the old group is collapsed, so the footer already holds the new
        	 // group's totals when the collapse listener fires.
        	 getData(listDataChild,listDataHeader.get(groupPosition).toString());
        	 // keep only one group open at a time
        	 if (lastExpandedGroupPosition != -1 &&  groupPosition != lastExpandedGroupPosition)
        	    {
        		 // While the old group is collapsed the new one is still expanded, so
        		 // getExpandedGroupPosition does not return -1 and the collapse listener leaves
        		 // the per-group totals in place.
        		 save=0;
             	 StockExpandable.collapseGroup(lastExpandedGroupPosition);
        	   }
        	 lastExpandedGroupPosition = groupPosition; 
             Log.d("ExpandingGroup", "" + groupPosition);
        }

    });
	 // The grand totals come back only when no group at all remains expanded.
	 StockExpandable.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
		 
	        @Override
	        public void onGroupCollapse(int groupPosition) {
	        	
	        	if(getExpandedGroupPosition()==-1)
	        	{
		                 totfuction();
	        	}
	         
	            Log.d("CollapsingGroup", "" + groupPosition);
	        }
	 });
	
	    } //try
	catch(Exception e)
	{
		
		// CLEAR_TOP removes activities above an existing ExceptionPage in the task so that page
		// comes to the front.
		Intent in=new Intent(StockPatrakPage.this,ExceptionPage.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}
	 

    }//onCreate

	/**
	 * Position of the group opened last, -1 when none; it is saved to and restored from the bundle
	 * with the other state.
	 */
	private int lastExpandedGroupPosition = -1;
	/**
	 * Returns the lowest index of an expanded group, or -1 when all are collapsed, by asking the
	 * list about each group the adapter reports. Example: with groups 1 and 3 expanded it returns
	 * 1.
	 */
	public int getExpandedGroupPosition() {
		
		
		for(int i=0;i<StockExpandable.getExpandableListAdapter().getGroupCount();i++)
		{
			if(StockExpandable.isGroupExpanded(i))
			{
				return i;
				
			}
		}
		return -1;
		
	}
	
	/**
	 * Returns the view for a flat list position: the child already on screen when the position is
	 * visible, otherwise a view built by the list's adapter.
	 */
	public View getViewByPosition(int pos, ExpandableListView listView) {
	    final int firstListItemPosition = listView.getFirstVisiblePosition();
	    final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

	    // Example: first visible position 10 with 5 children on screen gives a visible range of 10
	    // to 14; position 12 maps to on-screen child 2, while position 20 is built fresh by the
	    // adapter.
	    if (pos < firstListItemPosition || pos > lastListItemPosition ) {
	        return listView.getAdapter().getView(pos, null, listView);
	    } else {
	        final int childIndex = pos - firstListItemPosition;
	        return listView.getChildAt(childIndex);
	    }
	}
	/**
	 * Reorders year-month-day text by fixed positions: characters 0 to 3 are the year, 5 and 6 the
	 * month, 8 and 9 the day, so yyyy?mm?dd becomes dd/mm/yyyy whatever the separators are; input
	 * shorter than ten characters throws StringIndexOutOfBoundsException.
	 */
	public static String ddmmyy(String Enddate) {
		String dd, mm, yy;
		yy = Enddate.substring(0, 4);
		mm = Enddate.substring(5, 7);
		dd = Enddate.substring(8, 10);

		return newdate = dd + "/" + mm + "/" + yy;
	}
    /**
     * Builds the list data from tmp2: one header per row of the grouping query, one StockDataItem
     * per tmp2 row carrying that header's A003 value, then the grand totals over everything. The
     * totals are reset first because this method adds into the existing fields. When tmp2 has no
     * rows nothing is built and no adapter is set.
     */
    public void fethead() {
    	totalKhultoStokJatho=0.0;totalKhultoStockRup=0.0;totalKharidiJatho=0.0;totalKharidiRup=0.0;
    	totalKulstokJatho=0.0;totalKulstokRup=0.0;totalVechanJatho=0.0;totalVechanRup=0.0;totalGhatJatho=0.0;
    	totalGhatRup=0.0;totalBandhStokJatho=0.0;totalBandhstokRup=0.0;
		
		
		// One row per A001/A002 group; the same A003 title appears in listDataHeader once for each
		// group it occurs in, while the map keeps one entry per distinct title.
		String rawQuery6 = "select DISTINCT A003,A001 from tmp2 group by A001,A002";
		
		Cursor cur6 = MainActivity.db.rawQuery(rawQuery6, null);
		if (cur6.getCount() > 0) {
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<StockDataItem>>();
			cur6.moveToFirst();
			for(int i=0;i<cur6.getCount();i++)
			{
				
				// Each header is the A003 value of the current grouping row.
				listDataHeader.add(cur6.getString(cur6.getColumnIndex("A003")));
			
				
				String rawQuery7 = "select * from tmp2 where A003=? ";
			// The header value is bound as a query argument rather than joined into the SQL text.
			Cursor cur7 = MainActivity.db.rawQuery(rawQuery7, new String[]{String.valueOf(cur6.getString(cur6.getColumnIndex("A003")))});
			if (cur7.getCount() > 0) {
				listDataChildData = new ArrayList<StockDataItem>();
				cur7.moveToFirst();
				for (int j = 0; j < cur7.getCount(); j++) {
				 
					// Serial numbers restart at 1 in every group; A009 is the displayed name and
					// the twelve numeric columns A010 to A017 and A019 to A022 fill the report
					// columns in order, with A018 not read.
					listDataChildData.add(new StockDataItem(j+1,cur7.getString(cur7.getColumnIndex("A009")),
							cur7.getDouble(cur7.getColumnIndex("A010")),
							cur7.getDouble(cur7.getColumnIndex("A011")),
							cur7.getDouble(cur7.getColumnIndex("A012")),
							cur7.getDouble(cur7.getColumnIndex("A013")),
							cur7.getDouble(cur7.getColumnIndex("A014")),
							cur7.getDouble(cur7.getColumnIndex("A015")),
							cur7.getDouble(cur7.getColumnIndex("A016")),
							cur7.getDouble(cur7.getColumnIndex("A017")),
							cur7.getDouble(cur7.getColumnIndex("A019")),
							cur7.getDouble(cur7.getColumnIndex("A020")),
							cur7.getDouble(cur7.getColumnIndex("A021")),
							cur7.getDouble(cur7.getColumnIndex("A022"))
							));
					
					cur7.moveToNext();
				}
				cur7.close();
				
			}
			else
			{
				listDataChildData = new ArrayList<StockDataItem>();
				// A header with no matching rows still gets one all-zero placeholder, so every
				// group has at least one child and adds nothing to the totals.
				listDataChildData.add(new StockDataItem(0,"",0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0));
			}
			// A repeated title replaces the map entry with an equal list, because the child query
			// depends only on the title.
			listDataChild.put(listDataHeader.get(i).toString(), listDataChildData);
			cur6.moveToNext();
		}
			
			 // The grand totals loop over map entries, so a title that appears several times in
			 // listDataHeader is counted once. Example: two rows with KharidiRup 100.0 and 250.5
			 // give totalKharidiRup 350.5.
			 for (Map.Entry<String, List<StockDataItem>> mapEntry : listDataChild.entrySet()) {
			        List<StockDataItem> value = mapEntry.getValue();
			        for (int in = 0; in < value.size(); in++)
			        {
						totalKhultoStokJatho=totalKhultoStokJatho+value.get(in).getKhultoStokJatho();
						totalKhultoStockRup=totalKhultoStockRup+value.get(in).getKhultoStockRup();
						totalKharidiJatho =totalKharidiJatho+value.get(in).getKharidiJatho();
						totalKharidiRup = totalKharidiRup+value.get(in).getKharidiRup();
						totalKulstokJatho = totalKulstokJatho+value.get(in).getKulstokJatho();
						totalKulstokRup = totalKulstokRup+value.get(in).getKulstokRup();
						totalVechanJatho     = totalVechanJatho+value.get(in).getVechanJatho();
						totalVechanRup   = totalVechanRup+value.get(in).getVechanRup();
						totalGhatJatho = totalGhatJatho+value.get(in).getGhatJatho();
						totalGhatRup =  totalGhatRup+value.get(in).getGhatRup();
						totalBandhStokJatho     = totalBandhStokJatho+value.get(in).getBandhStokJatho();
						totalBandhstokRup   = totalBandhstokRup+value.get(in).getBandhstokRup();
			        }
			 }
			 // The footer shows the grand totals as soon as the data is loaded, before any group
			 // is expanded.
			 totfuction();
			
			// The adapter gets the same list and map objects, not copies, so later changes to them
			// are seen by the list.
			StockPatrakAdepter adepter = new StockPatrakAdepter(StockPatrakPage.this, listDataHeader, listDataChild);	
			StockExpandable.setAdapter(adepter);
			
		}
		cur6.close();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		// The static MainActivity values are set before super restores view state, so anything
		// that runs during that restore sees the saved database path and name.
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName=savedInstanceState.getString("Mandliname");
		srno = savedInstanceState.getIntArray("srno");
		KhultoStokJatho = savedInstanceState.getDoubleArray("KhultoStokJatho");
		KhultoStockRup = savedInstanceState.getDoubleArray("KhultoStockRup");
		KharidiJatho = savedInstanceState.getDoubleArray("KharidiJatho");
		KharidiRup = savedInstanceState.getDoubleArray("KharidiRup");
		KulstokJatho = savedInstanceState.getDoubleArray("KulstokJatho");
		KulstokRup = savedInstanceState.getDoubleArray("KulstokRup");
		VechanJatho = savedInstanceState.getDoubleArray("VechanJatho");
		VechanRup = savedInstanceState.getDoubleArray("VechanRup");
		GhatJatho = savedInstanceState.getDoubleArray("GhatJatho");
		GhatRup = savedInstanceState.getDoubleArray("GhatRup");
		BandhStokJatho = savedInstanceState.getDoubleArray("BandhStokJatho");
		BandhstokRup = savedInstanceState.getDoubleArray("BandhstokRup");
		JathhoName = savedInstanceState.getStringArray("jathhoname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		// Restoring the last expanded position keeps the one-open-group rule working after
		// recreation.
		lastExpandedGroupPosition = savedInstanceState.getInt("LastGroupExpand");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes the values read back by onCreate and onRestoreInstanceState; the keys here must
		// match the ones used there.
		savedInstanceState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		savedInstanceState.putString("Mandliname",MainActivity.MandliName);
		savedInstanceState.putIntArray("srno", srno);
		savedInstanceState.putDoubleArray("KhultoStokJatho", KhultoStokJatho);
		savedInstanceState.putDoubleArray("KhultoStockRup", KhultoStockRup);
		savedInstanceState.putDoubleArray("KharidiJatho", KharidiJatho);
		savedInstanceState.putDoubleArray("KharidiRup", KharidiRup);
		savedInstanceState.putDoubleArray("KulstokJatho", KulstokJatho);
		savedInstanceState.putDoubleArray("KulstokRup",KulstokRup);
		savedInstanceState.putDoubleArray("VechanJatho", VechanJatho);
		savedInstanceState.putDoubleArray("VechanRup", VechanRup);
		savedInstanceState.putDoubleArray("GhatJatho", GhatJatho);
		savedInstanceState.putDoubleArray("GhatRup", GhatRup);
		savedInstanceState.putDoubleArray("BandhStokJatho", BandhStokJatho);
		savedInstanceState.putDoubleArray("BandhstokRup", BandhstokRup);
		savedInstanceState.putStringArray("jathhoname", JathhoName);
		savedInstanceState.putInt("LastGroupExpand", lastExpandedGroupPosition);
		savedInstanceState.putInt("checklan", MainActivity.CheckLan);
		
		super.onSaveInstanceState(savedInstanceState);

	}
	/**
	 * Writes the Pertotal per-group totals into the footer cells. Each zero is shown as blank text
	 * rather than 0.00, e.g. 0.0 gives "" and 3.456 gives "3.46".
	 */
	public void Pertotfunction()
	{

		if(PertotalBandhStokJatho!=0)
		{
			totbandhjatho.setText(doutf.format(PertotalBandhStokJatho));
		}
		else
		{
			totbandhjatho.setText("");
		}
		if(PertotalBandhstokRup!=0)
		{
			totbandhrup.setText(doutf.format(PertotalBandhstokRup));
		}
		else
		{
			totbandhrup.setText("");
		}
		if(PertotalGhatJatho!=0)
		{
			totghatjatho.setText(doutf.format(PertotalGhatJatho));
			
		
		}
		else
		{
			totghatjatho.setText("");
		}
		if(PertotalGhatRup!=0)
		{
			totghatrup.setText(doutf.format(PertotalGhatRup));
			
		
		}
		else
		{
			totghatrup.setText("");
		}
		if(PertotalKharidiJatho!=0)
		{
			totkharidijatho.setText(doutf.format(PertotalKharidiJatho));
			
			
		}
		else
		{
			totkharidijatho.setText("");
		}
		if(PertotalKharidiRup!=0)
		{
			totkharidirup.setText(doutf.format(PertotalKharidiRup));
			
			
		}
		else
		{
			totkharidirup.setText("");
		}
		
		if(PertotalVechanJatho!=0)
		{
			totvechanjatho.setText(doutf.format(PertotalVechanJatho));
			
			
		}
		else
		{
			totvechanjatho.setText("");
		}
		if(PertotalVechanRup!=0)
		{
			totvechanrup.setText(doutf.format(PertotalVechanRup));
			
			
		}
		else
		{
			totvechanrup.setText("");
		}
		
		if(PertotalKulstokJatho!=0)
		{
			totkuljatho.setText(doutf.format(PertotalKulstokJatho));
			
			
		}
		else
		{
			totkuljatho.setText("");
		}
		if(PertotalKulstokRup !=0)
		{
			totkulrup.setText(doutf.format(PertotalKulstokRup));
			
			
		}
		else
		{
			totkulrup.setText("");
		}
		
		if(PertotalKhultoStokJatho!=0)
		{
			totkhultojatho.setText(doutf.format(PertotalKhultoStokJatho));
			
			
		}
		else
		{
			totkhultojatho.setText("");
		}
		if(PertotalKhultoStockRup!=0)
		{
			totkhultorup.setText(doutf.format(PertotalKhultoStockRup));
			
			
		}
		else
		{
			totkhultorup.setText("");
		}
		
	}
	/**
	 * Writes the total* grand totals into the same footer cells as Pertotfunction, with the same
	 * rule that zero is shown as blank; whichever of the two ran last decides what the footer
	 * shows.
	 */
	public void totfuction()
	{
		if(totalBandhStokJatho !=0)
		{
			totbandhjatho.setText(doutf.format(totalBandhStokJatho ));
		}
		else
		{
			totbandhjatho.setText("");
		}
		if(totalBandhstokRup!=0)
		{
			totbandhrup.setText(doutf.format(totalBandhstokRup));
		}
		else
		{
			totbandhrup.setText("");
		}
		
		if(totalKhultoStockRup !=0)
		{
			totkhultorup.setText(doutf.format(totalKhultoStockRup));
			
			
		}
		else
		{
			totkhultorup.setText("");
		}
		if(totalKhultoStokJatho!=0)
		{
			totkhultojatho.setText(doutf.format(totalKhultoStokJatho));
			
			
		}
		else
		{
			totkhultojatho.setText("");
		}
		if(totalKharidiJatho !=0)
		{
			totkharidijatho.setText(doutf.format(totalKharidiJatho));
			
		
		}
		else
		{
			totkharidijatho.setText("");
		}
		if(totalKharidiRup!=0)
		{
			
			totkharidirup.setText(doutf.format(totalKharidiRup));
			
		
		}
		else
		{
			totkharidirup.setText("");
		}
		if(totalVechanJatho!=0)
		{
			totvechanjatho.setText(doutf.format(totalVechanJatho));
			
			
		}
		else
		{
			totvechanjatho.setText("");
		}
		if(totalVechanRup !=0)
		{
			
			totvechanrup.setText(doutf.format(totalVechanRup));
			
			
		}
		else
		{
			totvechanrup.setText("");
		}
		if(totalGhatJatho!=0)
		{
			totghatjatho.setText(doutf.format(totalGhatJatho));
			
			
		}
		else
		{
			totghatjatho.setText("");
		}
		
		if(totalGhatRup !=0)
		{
			
			totghatrup.setText(doutf.format(totalGhatRup));
			
			
		}
		else
		{
			totghatrup.setText("");
		}
		if(totalKulstokJatho !=0)
		{
			totkuljatho.setText(doutf.format(totalKulstokJatho));
			
			
		}
		else
		{
			totkuljatho.setText("");
		}
		if(totalKulstokRup!=0)
		{
			totkulrup.setText(doutf.format(totalKulstokRup));
			
			
		}
		else
		{
			totkulrup.setText("");
		}
	}
	
	/**
	 * Recomputes the per-group totals for the group titled headername and shows them in the
	 * footer. The sums are reset first because they add into shared fields that createExcel also
	 * uses. Only the entry whose key equals headername is summed; an unknown title leaves all
	 * totals at zero and the footer blank.
	 */
	private void getData(HashMap<String, List<StockDataItem>> listDataChild3,String headername) {
		Stockclose =1;
		PertotalBandhStokJatho=0.0;PertotalBandhstokRup=0.0;PertotalGhatJatho=0.0;PertotalGhatRup=0.0;PertotalKharidiJatho=0.0;PertotalKharidiRup=0.0;
		PertotalKhultoStockRup=0.0;PertotalKhultoStokJatho=0.0;PertotalKulstokJatho=0.0;PertotalKulstokRup=0.0;PertotalVechanJatho=0.0;PertotalVechanRup=0.0;
		
		
	      for (Map.Entry<String, List<StockDataItem>> mapEntry : listDataChild3.entrySet()) {

	    	  if(mapEntry.getKey().equals(headername))
	    	  {
	        List<StockDataItem> value = mapEntry.getValue();
	        for (int in = 0; in < value.size(); in++)
	        {
	        	PertotalKhultoStokJatho=PertotalKhultoStokJatho+value.get(in).getKhultoStokJatho();
				PertotalKhultoStockRup=PertotalKhultoStockRup+value.get(in).getKhultoStockRup();
				PertotalKharidiJatho =PertotalKharidiJatho+value.get(in).getKharidiJatho();
				PertotalKharidiRup = PertotalKharidiRup+value.get(in).getKharidiRup();
				PertotalKulstokJatho = PertotalKulstokJatho+value.get(in).getKulstokJatho();
				PertotalKulstokRup = PertotalKulstokRup+value.get(in).getKulstokRup();
				PertotalVechanJatho     = PertotalVechanJatho+value.get(in).getVechanJatho();
				PertotalVechanRup   = PertotalVechanRup+value.get(in).getVechanRup();
				PertotalGhatJatho = PertotalGhatJatho+value.get(in).getGhatJatho();
				PertotalGhatRup =  PertotalGhatRup+value.get(in).getGhatRup();
				PertotalBandhStokJatho     = PertotalBandhStokJatho+value.get(in).getBandhStokJatho();
				PertotalBandhstokRup   = PertotalBandhstokRup+value.get(in).getBandhstokRup();
	        }
	      }
	      }
	      
	      
			// Stockclose is set to 1 both before and after the sums, so it reads 1 from the start
			// of this method onward.
			Stockclose = 1;
			Pertotfunction();
	}
	/**
	 * The export button asks for confirmation; only "Yes" runs createExcel, and it runs on the UI
	 * thread.
	 */
	@Override
	public void onClick(View v) {
		if(v==excelPrint)
		{
			Context ctx = new ContextThemeWrapper(this,R.style.Theme_AlertDialog);
		    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		    builder.setMessage("Do you Want to print...");
		    builder.setTitle("Munimji\u2122");
		    builder.setCancelable(true);
		   

		    builder.setPositiveButton("Yes",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	// The dialog is cancelled after the export has finished, since createExcel
		            	// runs synchronously here.
		            	createExcel();
		                dialog.cancel();
		            }
		        });

		    builder.setNegativeButton("No",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                }
		            });
		    AlertDialog alert = builder.create();
		    alert.show();

		    

		} //if end	
		
	}//onclick

	/**
	 * Writes every tmp2 row to a spreadsheet with a three-row title, a two-row column heading, one
	 * section per run of equal values in the cursor's column 2 and a total row per section, then a
	 * grand rupee row. The cursor has no ORDER BY, so sections follow the table's returned row
	 * order and a value that appears in two separate runs gets two sections. The Pertotal fields
	 * are reset and reused as section sums, so after an export they no longer hold the expanded
	 * group's totals.
	 */
	public void createExcel() 
	{
		
		// counter and name are reset because a previous export leaves them at its last values.
		counter =5;
		name="AAA";
		PertotalBandhStokJatho=0.0;PertotalBandhstokRup=0.0;PertotalGhatJatho=0.0;PertotalGhatRup=0.0;PertotalKharidiJatho=0.0;PertotalKharidiRup=0.0;
		PertotalKhultoStockRup=0.0;PertotalKhultoStokJatho=0.0;PertotalKulstokJatho=0.0;PertotalKulstokRup=0.0;PertotalVechanJatho=0.0;PertotalVechanRup=0.0;
		
		Cursor c = MainActivity.db.query("tmp2", null, null, null, null, null, null);
		// The output goes to a fixed folder under external storage, created when missing.
		File sddir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/MunimjiAppData");
		if(!sddir.isDirectory())
		{
			sddir.mkdirs();
			
		}
			// The file name is fixed, so each export overwrites the previous file.
			File file = new File(sddir, "Stock" + "1" + ".xls");
		WorkbookSettings wbSettings = new WorkbookSettings();
		wbSettings.setLocale(new Locale("en", "EN"));
		wbSettings.setPropertySets(true);
		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(file, wbSettings);

			// GroupReport.headformat() is called before any cell is added with the formats
			// statically imported from GroupReport.
			GroupReport.headformat();
			WritableSheet sheet = workbook.createSheet(getResources().getString(R.string.stockpatrakmahiti), 0);
			SheetSettings settings = sheet.getSettings();
			settings.setOrientation(PageOrientation.LANDSCAPE);
			 settings.setPaperSize(PaperSize.LEGAL);

		    settings.setLeftMargin(0.75);
		    settings.setTopMargin(0.25);
		    settings.setBottomMargin(0.25);
		    settings.setRightMargin(0.5);
			
			try
			{
				
			// jxl mergeCells takes first column, first row, last column, last row: rows 0 to 2
			// each span columns 0 to 13 for the name, address and report title with its date
			// range.
			sheet.mergeCells(0,0, 13,0);	
			sheet.mergeCells(0,1, 13,1);	
			sheet.mergeCells(0,2, 13,2);	
			
			sheet.addCell(new Label(0, 0,String.valueOf(MainActivity.MandliName), blankhaptacellformat1));
			sheet.addCell(new Label(0, 1,MainActivity.Adr, MandliPageName));
			sheet.addCell(new Label(0, 2,getResources().getString(R.string.stockpatrakmahiti)+" : "+ String.valueOf(startdate.getText().toString() + "  "+getResources().getString(R.string.thi)+"  " +enddate.getText().toString()),PageNameAndDateFOrmat));
			sheet.setRowView(0, 500);
			sheet.setRowView(1, 300);
			sheet.setRowView(2, 400);
			
			// Heading rows 3 and 4: serial and name cells span both rows, and each report column
			// title in row 3 spans a quantity column and a rupee column. Example: the
			// opening-stock title at column 2 covers columns 2 and 3.
			sheet.mergeCells(0, 3,0,4);
			sheet.mergeCells(1, 3,1,4);
			sheet.mergeCells(2, 3,3,3);
			sheet.mergeCells(4, 3,5,3);
			sheet.mergeCells(6, 3,7,3);
			sheet.mergeCells(8, 3,9,3);
			sheet.mergeCells(10, 3,11,3);
			sheet.mergeCells(12, 3,13,3);
		
			
			
			sheet.mergeCells(2, 4, 2, 4);
			sheet.mergeCells(3, 4, 3, 4);
			sheet.mergeCells(4, 4, 4, 4); 
			sheet.mergeCells(5, 4, 5, 4); 
			sheet.mergeCells(6, 4, 6, 4); 
			sheet.mergeCells(7, 4, 7, 4); 
			sheet.mergeCells(8, 4, 8, 4); 
			sheet.mergeCells(9, 4, 9, 4); 
			sheet.mergeCells(10, 4, 10, 4); 
			sheet.mergeCells(11, 4, 11, 4); 
			sheet.mergeCells(12, 4, 12, 4); 
			sheet.mergeCells(13, 4, 13, 4); 
			
	

			// Column widths are in characters; columns 2 to 7 are set again further down to 9 and
			// 12, and those later values are the ones kept.
			sheet.setColumnView(0, 5);
			sheet.setColumnView(1, 25);
			sheet.setColumnView(2, 21);
			sheet.setColumnView(3, 21);
			sheet.setColumnView(4, 21);
			sheet.setColumnView(5, 21);
			sheet.setColumnView(6, 21);
			sheet.setColumnView(7, 21);
		
			sheet.addCell(new Label(0, 3,getResources().getString(R.string.kramno), sabhsadwrapheadformat));
			sheet.addCell(new Label(1, 3,getResources().getString(R.string.jaththanunam), cellFormat));
			sheet.addCell(new Label(2, 3,getResources().getString(R.string.khultostok), cellFormat));
			sheet.addCell(new Label(4, 3,getResources().getString(R.string.kharidi), cellFormat));
			sheet.addCell(new Label(6, 3,getResources().getString(R.string.kulstok), cellFormat));
			sheet.addCell(new Label(8, 3,getResources().getString(R.string.vechan), cellFormat));
			sheet.addCell(new Label(10, 3,getResources().getString(R.string.ghat), cellFormat));
			sheet.addCell(new Label(12, 3,getResources().getString(R.string.bandhstok), cellFormat));
			sheet.setRowView(3, 400);
			
			// Quantity columns (even indexes 2 to 12) are 9 characters wide and rupee columns (odd
			// indexes 3 to 13) are 12.
			sheet.setColumnView(2, 9);
			sheet.setColumnView(3, 12);
			sheet.setColumnView(4, 9);
			sheet.setColumnView(5, 12);
			sheet.setColumnView(6, 9);
			sheet.setColumnView(7, 12);
			sheet.setColumnView(8, 9);
			sheet.setColumnView(9, 12);
			sheet.setColumnView(10, 9);
			sheet.setColumnView(11, 12);
			sheet.setColumnView(12, 9);
			sheet.setColumnView(13, 12);
			
			sheet.addCell(new Label(2, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(3, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.addCell(new Label(4, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(5, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.addCell(new Label(6, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(7, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.addCell(new Label(8, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(9, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.addCell(new Label(10, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(11, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.addCell(new Label(12, 4,getResources().getString(R.string.jaththo), cellFormat));
			sheet.addCell(new Label(13, 4,getResources().getString(R.string.ru), cellFormat));
			sheet.setRowView(4, 400);
			SheetSettings sd = sheet.getSettings();
			CellView cellView = new CellView();
			cellView.setAutosize(true);
			 sd.setPrintTitlesRow(0,4); // repeat the title rows on each printed page
		
		// flag stays false until the first section heading is written; after that every change of
		// group value closes a section before opening the next.
		kramnumber=0;
		boolean flag = false;
		    // rows are grouped by column 2; each group gets a heading, its rows and a total row
		    while(c.moveToNext())
		    {
		    	// Sections are decided by the cursor's column at index 2, read by position, not by
		    	// column name.
		    	String check=c.getString(2);
		    	// A row belongs to the current section when its group value equals name; it is
		    	// then written as a data row and added to the section sums.
		    	if(name.equals(check))
		    	{
		    		kramnumber=kramnumber+1;
		    		flag = true;
		    		sheet.mergeCells(0, counter, 0, counter);
		    		sheet.mergeCells(1, counter, 1, counter);
		    		sheet.addCell(new Label(0, counter,String.valueOf(kramnumber) ,cellFormatname));
		    		sheet.addCell(new Label(1, counter,c.getString(c.getColumnIndex("A009")) ,cellFormatname));
		    		
		    		sheet.setColumnView(2, 9);
		    		sheet.setColumnView(3, 12);
		    		sheet.setColumnView(4, 9);
		    		sheet.setColumnView(5, 12);
		    		sheet.setColumnView(6, 9);
		    		sheet.setColumnView(7, 12);
		    		sheet.setColumnView(8, 9);
		    		sheet.setColumnView(9, 12);
		    		sheet.setColumnView(10, 9);
		    		sheet.setColumnView(11, 12);
		    		sheet.setColumnView(12, 9);
		    		sheet.setColumnView(13, 12);
		    		// Column 14 gets zero width while each data row still puts a blank bordered
		    		// cell there.
		    		sheet.setColumnView(14, 0);
		    		
		    		// Each value is written as a text Label with two decimals, and a zero becomes
		    		// an empty cell, the same rule the screen uses.
		    		if(c.getDouble(c.getColumnIndex("A010"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(2, counter,doutf.format(c.getDouble(c.getColumnIndex("A010"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(2, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A011"))!=0.00)
		    		{
		    			 
		    				sheet.addCell(new Label(3, counter,doutf.format(c.getDouble(c.getColumnIndex("A011"))) ,cellFormat1));
		    		}
		    		else
		    		{
		    				sheet.addCell(new Label(3, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A012"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(4, counter,doutf.format(c.getDouble(c.getColumnIndex("A012"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(4, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A013"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(5, counter,doutf.format(c.getDouble(c.getColumnIndex("A013"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(5, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A014"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(6, counter,doutf.format(c.getDouble(c.getColumnIndex("A014"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(6, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A015"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(7, counter,doutf.format(c.getDouble(c.getColumnIndex("A015"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(7, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A016"))!=0.00)
		    		{
		    			
		    			sheet.addCell(new Label(8, counter,doutf.format(c.getDouble(c.getColumnIndex("A016"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(8, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A017"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(9, counter,doutf.format(c.getDouble(c.getColumnIndex("A017"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(9, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A019"))!=0.00)
		    		{
		    			 
		    				sheet.addCell(new Label(10, counter,doutf.format(c.getDouble(c.getColumnIndex("A019"))) ,cellFormat1));
		    		}
		    		else
		    		{
		    				sheet.addCell(new Label(10, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A020"))!=0.00)
		    		{
		    			 
		    			
		    			sheet.addCell(new Label(11, counter,doutf.format(c.getDouble(c.getColumnIndex("A020"))) ,cellFormat1));
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(11, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A021"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(12, counter,doutf.format(c.getDouble(c.getColumnIndex("A021"))) ,cellFormat1));	
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(12, counter,"",cellFormat1));
		    		}
		    		if(c.getDouble(c.getColumnIndex("A022"))!=0.00)
		    		{
		    			 
		    			sheet.addCell(new Label(13, counter,doutf.format(c.getDouble(c.getColumnIndex("A022"))) ,cellFormat1));
		    		}
		    		else
		    		{
		    			sheet.addCell(new Label(13, counter,"",cellFormat1));
		    		}
		    		
			    		sheet.addCell(new Label(14, counter," " ,OnlyTopBorderCell));
		    		// The section sums add the raw values, so zeros that were shown blank still
		    		// count as zero.
		    		PertotalKhultoStokJatho=PertotalKhultoStokJatho+c.getDouble(c.getColumnIndex("A010"));
					PertotalKhultoStockRup=PertotalKhultoStockRup+c.getDouble(c.getColumnIndex("A011"));
					PertotalKharidiJatho =PertotalKharidiJatho+c.getDouble(c.getColumnIndex("A012"));
					PertotalKharidiRup = PertotalKharidiRup+c.getDouble(c.getColumnIndex("A013"));
					PertotalKulstokJatho = PertotalKulstokJatho+c.getDouble(c.getColumnIndex("A014"));
					PertotalKulstokRup = PertotalKulstokRup+c.getDouble(c.getColumnIndex("A015"));
					PertotalVechanJatho     = PertotalVechanJatho+c.getDouble(c.getColumnIndex("A016"));
					PertotalVechanRup   = PertotalVechanRup+c.getDouble(c.getColumnIndex("A017"));
					PertotalGhatJatho = PertotalGhatJatho+c.getDouble(c.getColumnIndex("A019"));
					PertotalGhatRup =  PertotalGhatRup+c.getDouble(c.getColumnIndex("A020"));
					PertotalBandhStokJatho     = PertotalBandhStokJatho+c.getDouble(c.getColumnIndex("A021"));
					PertotalBandhstokRup= PertotalBandhstokRup+c.getDouble(c.getColumnIndex("A022"));
					
					counter=counter+1;
		    	}
		    	else
		    	{
		    		// First row of the cursor: only the section heading is written, since there is
		    		// no earlier section to close.
		    		if(flag==false)
		    		{
		    			
		    			// Unless the first group value is literally "AAA", in which case the match
		    			// branch runs at once and no heading is written for that section.
		    			name=check;
		    			sheet.mergeCells(0, counter, 13, counter);
		    			sheet.setRowView(counter, 400);
			    		sheet.addCell(new Label(0, counter, String.valueOf(name), headnamecellformat));
			    		
			    		counter=counter+1;
			    		
			    		// step back so this row is written under the new heading
			    		c.moveToPrevious();
		    		}
		    		else
		    		{
		    			
		    		// Group value changed after at least one section: write the finished section's
		    		// total row, then open the new one.
		    		kramnumber = 0;
		    		sheet.mergeCells(0, counter, 1, counter);
		    		sheet.mergeCells(2, counter, 2, counter);
		    		sheet.mergeCells(3, counter, 3, counter);
		    		sheet.mergeCells(4, counter, 4, counter);
		    		sheet.mergeCells(5, counter, 5, counter);
		    		sheet.mergeCells(6, counter, 6, counter);
		    		sheet.mergeCells(7, counter, 7, counter);
		    		sheet.mergeCells(8, counter, 8, counter);
		    		sheet.mergeCells(9, counter, 9, counter);
		    		sheet.mergeCells(10, counter, 10, counter);
		    		sheet.mergeCells(11, counter, 11, counter);
		    		sheet.mergeCells(12, counter, 12, counter);
		    		sheet.mergeCells(13, counter, 13, counter);
		    		
		    		sheet.addCell(new Label(0,counter ,getResources().getString(R.string.kul)   ,cellFormat));
		    		sheet.addCell(new Label(12,counter,String.valueOf( doutf.format(PertotalBandhStokJatho)) ,headFormat));
		    		sheet.addCell(new Label(13,counter,String.valueOf( doutf.format(PertotalBandhstokRup)) ,headFormat));
		    		sheet.addCell(new Label(10,counter,String.valueOf( doutf.format(PertotalGhatJatho)) ,headFormat));
		    		sheet.addCell(new Label(11,counter,String.valueOf( doutf.format(PertotalGhatRup)) ,headFormat));
		    		sheet.addCell(new Label(4,counter,String.valueOf( doutf.format(PertotalKharidiJatho)) ,headFormat));
		    		sheet.addCell(new Label(5,counter,String.valueOf( doutf.format(PertotalKharidiRup)) ,headFormat));
		    		sheet.addCell(new Label(3,counter,String.valueOf( doutf.format(PertotalKhultoStockRup)) ,headFormat));
		    		sheet.addCell(new Label(2,counter,String.valueOf( doutf.format(PertotalKhultoStokJatho)) ,headFormat));
		    		sheet.addCell(new Label(6,counter,String.valueOf( doutf.format(PertotalKulstokJatho)) ,headFormat));
		    		sheet.addCell(new Label(7,counter,String.valueOf( doutf.format(PertotalKulstokRup)) ,headFormat));
		    		sheet.addCell(new Label(8,counter,String.valueOf( doutf.format(PertotalVechanJatho)) ,headFormat));
		    		sheet.addCell(new Label(9,counter,String.valueOf( doutf.format(PertotalVechanRup)) ,headFormat));
		    		sheet.addCell(new Label(14, counter," " ,OnlyTopBorderCell));
		    		counter=counter+1;
		    		// The sums are cleared only after the total row has been written, so the next
		    		// section starts from zero.
		    		PertotalBandhStokJatho=0.00;PertotalBandhstokRup=0.00;PertotalGhatJatho=0.00;PertotalGhatRup=0.00;PertotalKharidiJatho=0.00;PertotalKharidiRup=0.00;
		    		PertotalKhultoStockRup=0.00;PertotalKhultoStokJatho=0.00;PertotalKulstokJatho=0.00;PertotalKulstokRup=0.00;PertotalVechanJatho=0.00;PertotalVechanRup=0.00;
		    		
		    		// The second increment leaves one empty row between a section's total row and
		    		// the next heading.
		    		counter=counter+1;
	    			
	    			name=check;
	    			sheet.mergeCells(0, counter, 13, counter);
	    			sheet.setRowView(counter, 400);
		    		sheet.addCell(new Label(0, counter, String.valueOf(name), headnamecellformat));
		    		
		    		counter=counter+1;
		    		
		    		
		    		
		    		// Each new section repeats the two-row column heading of rows 3 and 4.
		    		sheet.mergeCells(0, counter, 0,counter+1);
		    		sheet.mergeCells(1, counter, 1, counter+1);
		    		sheet.mergeCells(2, counter, 3, counter);
		    		sheet.mergeCells(4, counter, 5, counter);
		    		sheet.mergeCells(6, counter, 7, counter);
		    		sheet.mergeCells(8, counter, 9, counter);
		    		sheet.mergeCells(10, counter, 11, counter);
		    		sheet.mergeCells(12, counter, 13, counter);
		    		
					sheet.setRowView(counter, 400);
					
		    		
		    		sheet.addCell(new Label(0, counter,getResources().getString(R.string.kramno), sabhsadwrapheadformat));
					sheet.addCell(new Label(1, counter,getResources().getString(R.string.jaththanunam), cellFormat));
					sheet.addCell(new Label(2, counter,getResources().getString(R.string.khultostok), cellFormat));
					sheet.addCell(new Label(4, counter,getResources().getString(R.string.kharidi), cellFormat));
					sheet.addCell(new Label(6, counter,getResources().getString(R.string.kulstok), cellFormat));
					sheet.addCell(new Label(8, counter,getResources().getString(R.string.vechan), cellFormat));
					sheet.addCell(new Label(10, counter,getResources().getString(R.string.ghat), cellFormat));
					sheet.addCell(new Label(12, counter,getResources().getString(R.string.bandhstok), cellFormat));
					
					
					
					counter=counter+1;
		    		
		    		sheet.mergeCells(2, counter, 2, counter);
		    		sheet.mergeCells(3, counter, 3, counter);
		    		sheet.mergeCells(4,counter,4,counter);
		    		sheet.mergeCells(5,counter,5,counter);
		    		sheet.mergeCells(6, counter,6, counter);
		    		sheet.mergeCells(7,counter,7,counter);
		    		sheet.mergeCells(8, counter,8, counter);
		    		sheet.mergeCells(9, counter,9, counter);
		    		sheet.mergeCells(10, counter,10, counter);
		    		sheet.mergeCells(11, counter,11, counter);
		    		sheet.mergeCells(12, counter,12, counter);
		    		sheet.mergeCells(13, counter,13, counter);
		    		
		    		sheet.addCell(new Label(2, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(3, counter,getResources().getString(R.string.ru), cellFormat));
		    		sheet.addCell(new Label(4, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(5, counter,getResources().getString(R.string.ru), cellFormat));
		    		sheet.addCell(new Label(6, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(7, counter,getResources().getString(R.string.ru), cellFormat));
		    		sheet.addCell(new Label(8, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(9, counter,getResources().getString(R.string.ru), cellFormat));
		    		sheet.addCell(new Label(10, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(11, counter,getResources().getString(R.string.ru), cellFormat));
		    		sheet.addCell(new Label(12, counter,getResources().getString(R.string.jaththo), cellFormat));
		    		sheet.addCell(new Label(13, counter,getResources().getString(R.string.ru), cellFormat));
		    		
					counter=counter+1;
					
		    		
		    		// Stepping back makes the next moveToNext return this same row, which now
		    		// matches name and is written as the section's first data row. Example with
		    		// groups X, X, Y: heading X at row 5, data at 6 and 7, total at 8, heading Y
		    		// at 10, headings at 11 and 12, data at 13.
		    		c.moveToPrevious();
		    		
		    	}
		    }
		   
		    }
			// After the loop a 100-height bordered row separates the data from the closing totals;
			// in the X, X, Y example it is row 14.
			sheet.mergeCells(0, counter, 13, counter);
			sheet.setRowView(counter, 100);
    		sheet.addCell(new Label(0, counter,"" ,onlyblankbordercell));
    		counter=counter+1;
		    		
		    		sheet.mergeCells(0, counter, 1, counter);
		    		sheet.mergeCells(2, counter, 2, counter);
				    sheet.mergeCells(3, counter, 3, counter);
		    		sheet.mergeCells(4,counter,4,counter);
		    		sheet.mergeCells(5,counter,5,counter);
		    		sheet.mergeCells(6, counter,6, counter);
		    		sheet.mergeCells(7,counter,7,counter);
		    		sheet.mergeCells(8, counter,8, counter);
		    		sheet.mergeCells(9, counter,9, counter);
		    		sheet.mergeCells(10, counter,10, counter);
		    		sheet.mergeCells(11, counter,11, counter);
		    		sheet.mergeCells(12, counter,12, counter);
		    		sheet.mergeCells(13, counter,13, counter);
		    		sheet.setRowView(counter, 400);
		    		
		    		// The last section's totals are written here, because the loop only writes a
		    		// total row when the group value changes. An empty cursor gives a row of 0.00
		    		// values.
		    		sheet.addCell(new Label(0,counter ,getResources().getString(R.string.kul)   ,cellFormat));
		    		sheet.addCell(new Label(2,counter,String.valueOf( doutf.format(PertotalKhultoStokJatho)) ,headFormat));
		    		sheet.addCell(new Label(3,counter,String.valueOf( doutf.format(PertotalKhultoStockRup)) ,headFormat));
		    		sheet.addCell(new Label(4,counter,String.valueOf( doutf.format(PertotalKharidiJatho)) ,headFormat));
		    		sheet.addCell(new Label(5,counter,String.valueOf( doutf.format(PertotalKharidiRup)) ,headFormat));
		    		sheet.addCell(new Label(6,counter,String.valueOf( doutf.format(PertotalKulstokJatho)) ,headFormat));
		    		sheet.addCell(new Label(7,counter,String.valueOf( doutf.format(PertotalKulstokRup)) ,headFormat));
		    		sheet.addCell(new Label(8,counter,String.valueOf( doutf.format(PertotalVechanJatho)) ,headFormat));
		    		sheet.addCell(new Label(9,counter,String.valueOf( doutf.format(PertotalVechanRup)) ,headFormat));
		    		sheet.addCell(new Label(10,counter,String.valueOf( doutf.format(PertotalGhatJatho)) ,headFormat));
		    		sheet.addCell(new Label(11,counter,String.valueOf( doutf.format(PertotalGhatRup)) ,headFormat));
		    		sheet.addCell(new Label(12,counter,String.valueOf( doutf.format(PertotalBandhStokJatho)) ,headFormat));
		    		sheet.addCell(new Label(13,counter,String.valueOf( doutf.format(PertotalBandhstokRup)) ,headFormat));
		    		
		    		counter=counter+1;
		    		
		    		sheet.setRowView(counter, 400);
		    		sheet.mergeCells(0, counter, 1, counter);
		    		sheet.mergeCells(2, counter, 3, counter);
		    		sheet.mergeCells(4, counter, 5, counter);
		    		sheet.mergeCells(6, counter, 7, counter);
		    		sheet.mergeCells(8, counter, 9, counter);
					sheet.mergeCells(10, counter,11, counter);
					sheet.mergeCells(12, counter,13, counter);
		    		
					// The final row shows only rupee grand totals, each spanning a quantity and
					// rupee column pair; the values come from the total* fields summed by fethead,
					// not from the rows read here.
					sheet.addCell(new Label(0,counter ,getResources().getString(R.string.kul)  ,mandlicellFormat));
					sheet.addCell(new Label(2,counter,String.valueOf( doutf.format(totalKhultoStockRup)) ,mandlicelltotalFormat));
					sheet.addCell(new Label(4,counter,String.valueOf( doutf.format(totalKharidiRup)) ,mandlicelltotalFormat));
					sheet.addCell(new Label(6,counter,String.valueOf( doutf.format(totalKulstokRup)) ,mandlicelltotalFormat));
					sheet.addCell(new Label(8,counter,String.valueOf( doutf.format(totalVechanRup)) ,mandlicelltotalFormat));
					sheet.addCell(new Label(10,counter,String.valueOf( doutf.format(totalGhatRup)) ,mandlicelltotalFormat));
					sheet.addCell(new Label(12,counter,String.valueOf( doutf.format(totalBandhstokRup)) ,mandlicelltotalFormat));
		    		
			    try {
					// A WriteException from this call is printed and the export continues.
					GroupReport.createLabel(sheet);
				} catch (WriteException e) {
					e.printStackTrace();
				}
				
				// The cursor is closed here on the normal path; the finally block closes it when
				// an earlier exception skipped this line.
				c.close();

		
			} catch (RowsExceededException e) {
				// Layout exceptions are printed only; the workbook is still written with the cells
				// added up to that point.
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			try {
				// On a write failure the workbook is closed and the IOException is rethrown to the
				// outer catch, which opens ExceptionPage.
				workbook.write();
			} catch (IOException e) {
				try {
					workbook.close();
				} catch (WriteException we) {
					we.printStackTrace();
				}
				throw e;
			}
			try {
				workbook.close();
				
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);  
				// The extension is everything after the first dot of the file name, "xls" here,
				// and the MIME type comes from the platform's extension table.
				String extension = file.getName().substring(file.getName().indexOf(".")+1);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				SabhasadReport.DisableExcaption();
				// The viewer gets a file: URI pointing at the exported file, offered through an
				// app chooser.
				intent.setDataAndType(Uri.fromFile(file),mimeType);
		        startActivity(Intent.createChooser(intent,"Choose An Appilication"));		
		

				
			} catch (WriteException e) {
				e.printStackTrace();
			}
			}// try

			catch (IOException e) {
				// An I/O failure while creating or writing the workbook opens ExceptionPage
				// instead of the viewer.
				e.printStackTrace();
				startActivity(new Intent(StockPatrakPage.this, ExceptionPage.class));
			}
			finally {
				if (!c.isClosed()) {
					c.close();
				}
			}

	}
	
	/**
	 * Adapter that shows group titles as headers and each title's StockDataItem list as children.
	 * Group positions map to titles through the header list and titles to rows through the map, so
	 * a repeated title shows the same children under each copy. Ids are positions and are declared
	 * unstable.
	 */
	class StockPatrakAdepter extends BaseExpandableListAdapter {
		 
	    private Context _context;
	    private List<String> _listDataHeader; // header titles
	    // child rows keyed by header title
	    private HashMap<String, List<StockDataItem>> _listDataChild;
	 
	    public StockPatrakAdepter(Context context, List<String> listDataHeader,
	            HashMap<String, List<StockDataItem>> listChildData) {
	        this._context = context;
	        this._listDataHeader = listDataHeader;
	        this._listDataChild = listChildData;
	    }
	 
	    @Override
	    public Object getChild(int groupPosition, int childPosititon) {
	        // Looks up the title for the group position, then the row at the child position in
	        // that title's list.
	        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
	                .get(childPosititon);
	    }
	 
	    @Override
	    public long getChildId(int groupPosition, int childPosition) {
	        return childPosition;
	    }
	 
	    /**
	     * Fills one child row from its StockDataItem, reusing convertView when the list passes one
	     * in. Every numeric cell shows two decimals, or blank text when the value is zero, the
	     * same rule as the footer.
	     */
	    @Override
	    public View getChildView(int groupPosition, final int childPosition,
	           boolean  isLastChild, View convertView, ViewGroup parent) {
	 
	        if (convertView == null) {
	            LayoutInflater infalInflater = (LayoutInflater) this._context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = infalInflater.inflate(R.layout.stockpatrakchild, null);
	        }

	        DecimalFormat form2 = new DecimalFormat("0.00");
	        TextView srno =(TextView) convertView.findViewById(R.id.srno);
	        TextView jathhoname =(TextView) convertView.findViewById(R.id.textjathanunam);
	        TextView textkhultojatho =(TextView) convertView.findViewById(R.id.textkhultostokjatho);
	        TextView textkhultorup =(TextView) convertView.findViewById(R.id.textkhultostokrup);
	        TextView textkharidijatho =(TextView) convertView.findViewById(R.id.textkharidijatho);
	        TextView textkharidirup =(TextView ) convertView.findViewById(R.id.textkharidirup);
	        TextView textkuljatho =(TextView) convertView.findViewById(R.id.textkulstokjatho);
	        TextView textkulrup =(TextView) convertView.findViewById(R.id.textkulstokrup);
	        TextView textvechanjatho =(TextView ) convertView.findViewById(R.id.textvechanjatho);
	        TextView textvechanrup =(TextView) convertView.findViewById(R.id.textvechanrup);
	        TextView textghatjatho =(TextView)convertView.findViewById(R.id.textghatjatho);
	        TextView textghatrup =(TextView) convertView.findViewById(R.id.textghatrup);
	        TextView textbandhjatho =(TextView) convertView.findViewById(R.id.textbandhstokjatho);
	        TextView textbandhrup =(TextView) convertView.findViewById(R.id.textbandhstokrup);
	       
	        // A fresh touch listener is attached on every bind, so a reused view always gets the
	        // listener made for its latest bind.
	        final TableRow tr3 = (TableRow) convertView.findViewById(R.id.tableRow3);
	        if(MainActivity.CheckLan==0) 
			{
				jathhoname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			}
	        
	        // Double tap sets the row background from MainActivity.SelectedBackground[0]; a
	        // confirmed single tap sets it to MainActivity.ReturnColor. onTouch returns true, so
	        // the row consumes every touch it receives.
	        tr3.setOnTouchListener(new View.OnTouchListener () {
	        	
	        	// double tap marks the row, single tap restores its colour
	        	private GestureDetector gestureDetector = new GestureDetector(StockPatrakPage.this, new GestureDetector.SimpleOnGestureListener() {

	    				@Override
	        			public boolean onDoubleTap(MotionEvent e) {
	        				tr3.setBackgroundResource(MainActivity.SelectedBackground[0]);
	        				return super.onDoubleTap(e);
	        			}

	        			@Override
	        			public boolean onSingleTapConfirmed(MotionEvent e) {
	        				tr3.setBackgroundColor(MainActivity.ReturnColor);
	        				return super.onSingleTapConfirmed(e);
	        			}

	        			});
	    		
	    		@Override
	    		public boolean onTouch(View v, MotionEvent event) {
	    			gestureDetector.onTouchEvent(event);
	    			return true;
	    		}
	    	});
	       // Any exception while filling the cells is swallowed, leaving whatever text the view
	       // already had.
	       try  {
	        jathhoname.setText(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getJathhoName());	
	        // The placeholder row added by fethead shows serial 0, an empty name and blank
	        // numbers.
	        srno.setText(String.valueOf(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getSrno()));
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKharidiJatho() !=0)
			{
				textkharidijatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKharidiJatho()));
			}
			else
			{
				textkharidijatho.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKharidiRup() !=0)
			{
				textkharidirup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKharidiRup()));
			}
			else
			{
				textkharidirup.setText("");
			}
			
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKhultoStokJatho() !=0)
			{
				textkhultojatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKhultoStokJatho()));
			}
			else
			{
				textkhultojatho.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKhultoStockRup() !=0)
			{
				
				textkhultorup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKhultoStockRup()));
				
			
			}
			else
			{
				textkhultorup.setText("");
			}
			
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKulstokJatho() !=0)
			{
				
				textkuljatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKulstokJatho()));
				
			
			}
			else
			{
				textkuljatho.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKulstokRup() !=0)
			{
				
				textkulrup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getKulstokRup()));
				
			
			}
			else
			{
				textkulrup.setText("");
			}
			
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getVechanJatho() !=0)
			{
				
				textvechanjatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getVechanJatho()));
				
			
			}
			else
			{
				textvechanjatho.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getVechanRup() !=0)
			{
				
				textvechanrup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getVechanRup()));
				
			
			}
			else
			{
				textvechanrup.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getGhatJatho() !=0)
			{
				
				textghatjatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getGhatJatho()));
				
			
			}
			else
			{
				textghatjatho.setText("");
			}
			
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getGhatRup() !=0)
			{
				
				textghatrup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getGhatRup()));
				
			
			}
			else
			{
				textghatrup.setText("");
			}
			
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getBandhStokJatho() !=0)
			{
				
				textbandhjatho.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getBandhStokJatho()));
				
			
			}
			else
			{
				textbandhjatho.setText("");
			}
			if(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getBandhstokRup() !=0)
			{
				
				textbandhrup.setText(form2.format(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).getBandhstokRup()));
				
			
			}
			else
			{
				textbandhrup.setText("");
			}
			
	      }
	      catch (Exception e) {
			 
		}
	        
	        // The last child in a group gets 9 px of bottom padding to separate it from the next
	        // group.
	        if(isLastChild)
			{
				convertView.setPadding(0, 0, 0, 9);
			}
	        return convertView;
	    }
	 
	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // Never zero for a group built by fethead, because an empty group gets a placeholder
	        // row.
	        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
	                .size();
	    }
	 
	    @Override
	    public Object getGroup(int groupPosition) {
	        return this._listDataHeader.get(groupPosition);
	    }
	 
	    @Override
	    public int getGroupCount() {
	        return this._listDataHeader.size();
	    }
	 
	    @Override
	    public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }
	 
	    @Override
	    public View getGroupView(int groupPosition, boolean isExpanded,
	            View convertView, ViewGroup parent) {
	        // The header text is the group title itself; language 0 also gets the lohittf typeface
	        // in bold.
	        String headerTitle = (String) getGroup(groupPosition);
	        if (convertView == null) {
	            LayoutInflater infalInflater = (LayoutInflater) this._context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = infalInflater.inflate(R.layout.stockpatrakpatent, null);
	        }
	 
	        TextView lblListHeader = (TextView) convertView
	                .findViewById(R.id.txtHed);
	        lblListHeader.setText(headerTitle);
	        if(MainActivity.CheckLan==0) {
				lblListHeader.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			}
	        
	        return convertView;
	    }
	 
	    @Override
	    public boolean hasStableIds() {
	        return false;
	    }
	 
	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	    }
	}
	
	/**
	 * Background task whose work step returns null; after it, onPostExecute writes the grand
	 * totals when Stockclose is 0 and the per-group totals otherwise.
	 */
	class Stockasn extends AsyncTask<String, String, String> {


		@Override
		protected void onPostExecute(String file_url) {
			
			// Stockclose is 1 from the first getData call onward, so from then on this branch
			// writes the per-group totals.
			if(Stockclose==0)
			{
			 totfuction();
			}
			else
			{
			   Pertotfunction();
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			
		}

		@Override
		protected String doInBackground(String... args) {
			return null;
		}


	}
}
