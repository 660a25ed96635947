/*
 * Shows one account's share ledger for a date range as a list and can export it as an .xls
 * workbook. onCreate opens the database held in MainActivity.db, takes dates, totals and a closing
 * balance from the launching Intent, then fetchdata1 reads the opening date and balance from
 * GKhultisilak and fetchdata reads GSilakData into parallel string arrays. The inner adapter
 * builds one list row per array index. The print button asks for confirmation, and createexcel
 * then rereads both tables to lay out the sheet and offers to open the file. This screen only
 * reads the two tables, and it drops both when the user leaves with back.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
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

public class SherReportPage extends Activity implements View.OnClickListener{
	
	ImageButton imgprint;
	ListView lst1;
	TextView txtpagename,txtname,txttotrecord,txtstartdate,txtenddate;
	/**
	 * startdate, enddate, acc and name come from Intent extras; openingdate and openingbalance are
	 * set by fetchdata1; debi, credi and totbandhbaki are the footer strings, which createexcel
	 * reuses for its total row.
	 */
	String startdate,enddate,name,acc,openingbalance,openingdate,debi,credi,bandhbaki,totbandhbaki;
	/**
	 * Parallel arrays with one element per GSilakData row, filled by fetchdata; index i of every
	 * array describes the same row. tarikh also backs the adapter, so its length sets how many
	 * list rows appear.
	 */
	String []pohchno,shervalue,shercount,cer_no,shertosher,jama,udhar,remark,balence,tarikh;
	/**
	 * Compared with name in createexcel; while it differs, the next pass writes the account
	 * heading and opening row instead of a data row.
	 */
	String headname="AAA";
	Double check=0.0;
	TableRow tr2,tr3;
	TextView totjama,totudhar,totkulbalance;
	/**
	 * Entry count passed by the caller and shown in brackets, not counted from the table.
	 */
	int totrecord=0;
	/**
	 * Debit and credit totals from the Intent; each defaults to 0 when the extra is missing.
	 */
	Double totsumdr,totsumcr;
	/**
	 * Next sheet row createexcel writes to; it only grows while a sheet is being built.
	 */
	int counter=4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sherreport);

		MainActivity.setTypeFaceView(SherReportPage.this);
		
		try {
			// On a fresh start the static MainActivity values are used as they are. On a
			// re-creation, language, database path, headname and MandliName are first restored
			// from the bundle, so the same database is reopened in the same language.
			if (savedInstanceState == null) {
				// The path "000000" selects the database returned by
				// SecondMainscreen.CheckDataBaseForDemo; any other path is opened as a file and
				// created if it does not exist.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(SherReportPage.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			} else {
				MainActivity.CheckLan=savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),SherReportPage.this);
				MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
				headname=savedInstanceState.getString("headname");
				MainActivity.MandliName=savedInstanceState.getString("Mandliname");
				
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(SherReportPage.this, MainActivity.CheckLan);
				} else {
					MainActivity.db = this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				
			}
			
			
			startdate=getIntent().getStringExtra("startdate");
			enddate=getIntent().getStringExtra("enddate");
			acc=getIntent().getStringExtra("acc");
			name=getIntent().getStringExtra("name");
			
			totsumdr=getIntent().getDoubleExtra("totalsumdr", 0);
			totsumcr=getIntent().getDoubleExtra("totalsumcr", 0);
			// May be null when the caller passes no closing balance; the branch near the footer
			// handles that case.
			bandhbaki=getIntent().getStringExtra("bandhbaki");
			
			totrecord=getIntent().getIntExtra("totalofentry", 0);

			imgprint=(ImageButton)findViewById(R.id.imageButton1);
			lst1=(ListView)findViewById(R.id.listView1);

			txtpagename=(TextView)findViewById(R.id.TextView02);
			txtname=(TextView)findViewById(R.id.textView6);
			txttotrecord=(TextView)findViewById(R.id.textView9);

			txtstartdate=(TextView)findViewById(R.id.startdate);
			txtenddate=(TextView)findViewById(R.id.enddate);

			txtstartdate.setText(startdate);
			txtenddate.setText(enddate);

			TextView tarikh = (TextView)findViewById(R.id.tarikh);
			TextView jama = (TextView)findViewById(R.id.jama);
			TextView udhar = (TextView)findViewById(R.id.udhar);
			TextView balance = (TextView)findViewById(R.id.balance);
			TextView pohchno = (TextView)findViewById(R.id.pohchno);
			TextView shernikimat = (TextView)findViewById(R.id.shernikimat);
			TextView shernisakhya = (TextView)findViewById(R.id.shernisakhya);
			TextView certificateno = (TextView)findViewById(R.id.certificateno);
			TextView shertosher = (TextView)findViewById(R.id.shertosher);
     		TextView remark = (TextView)findViewById(R.id.Remark);	
     		
			totjama = (TextView)findViewById(R.id.totjama);
			totudhar =(TextView)findViewById(R.id.totudhar);
			totkulbalance = (TextView)findViewById(R.id.totkulbalance);

			imgprint.setOnClickListener(this);

			Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),SherReportPage.this);
			// CheckLan 0 sets the lohittf typeface in bold on every header; any other value keeps
			// the default family in bold, with size 20 for the title and 16 for the column
			// headers.
			if (MainActivity.CheckLan == 0) {
				txtpagename.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				tarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				jama.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				udhar.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				balance.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				pohchno.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				shernikimat.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				shernisakhya.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				certificateno.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				shertosher.setTypeface(MainActivity.lohittf,Typeface.BOLD);
				remark.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			} else {

				txtpagename.setTextSize(20);
				txtname.setTextSize(16);
				tarikh.setTextSize(16);
				jama.setTextSize(16);
				udhar.setTextSize(16);
				balance.setTextSize(16);
				pohchno.setTextSize(16);
				shernikimat.setTextSize(16);
				shernisakhya.setTextSize(16);
				certificateno.setTextSize(16);
				shertosher.setTextSize(16);
				remark.setTextSize(16);
				
				txtpagename.setTypeface(null,Typeface.BOLD);
				txtname.setTypeface(null,Typeface.BOLD);
				tarikh.setTypeface(null,Typeface.BOLD);
				jama.setTypeface(null,Typeface.BOLD);
				udhar.setTypeface(null,Typeface.BOLD);
				balance.setTypeface(null,Typeface.BOLD);
				pohchno.setTypeface(null,Typeface.BOLD);
				shernikimat.setTypeface(null,Typeface.BOLD);
				shernisakhya.setTypeface(null,Typeface.BOLD);
				certificateno.setTypeface(null,Typeface.BOLD);
				shertosher.setTypeface(null,Typeface.BOLD);
				remark.setTypeface(null,Typeface.BOLD);
				
			}
			
			txtpagename.setText(getResources().getString(R.string.SherKhatavhi));
			tarikh.setText(getResources().getString(R.string.tarikh));
			jama.setText(getResources().getString(R.string.jama));
			udhar.setText(getResources().getString(R.string.udhar));
			balance.setText(getResources().getString(R.string.bandhbaki));
			pohchno.setText(getResources().getString(R.string.pohchno));
			shernikimat.setText(getResources().getString(R.string.shernikimat));
			shernisakhya.setText(getResources().getString(R.string.shernisankhya));
			certificateno.setText(getResources().getString(R.string.sertificateno));
			shertosher.setText(getResources().getString(R.string.shertosher));
			remark.setText(getResources().getString(R.string.remark));
			
			// fetchdata1 runs before fetchdata, so the opening values are set before any row is
			// read. A failure opens ExceptionPage, but onCreate still goes on to fill the footer.
			try{
			txtname.setText(name);
			fetchdata1();
			fetchdata();
			}
			catch(Exception e)
			{
				Intent intent = new Intent(SherReportPage.this,ExceptionPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// For example, a count of 12 is shown as "[12]".
			txttotrecord.setText("["+totrecord+"]");

			// A closing balance passed by the caller takes priority. Otherwise the footer shows
			// either the opening balance or "0.00", and the choice is also kept in totbandhbaki
			// for the sheet.
			if(bandhbaki!=null)
			{
				totbandhbaki=bandhbaki;
				totkulbalance.setText(bandhbaki);
			}
			else if(bandhbaki==null)
			{
				if(totsumcr !=check && totsumdr!=check)
				{
					totbandhbaki=openingbalance;
					totkulbalance.setText(openingbalance);
				}
				else
				{
					totbandhbaki="0.00";
					totkulbalance.setText("0.00");
				}
			}

			// A nonzero total is shown with two decimals, so 1500.5 becomes "1500.50". A zero
			// total is shown as "0.00Db" for debit or "0.00Cr" for credit. The same strings go
			// into the sheet's total row.
			if(totsumdr!=0)
			{
				DecimalFormat dformat = new DecimalFormat("0.00");
				debi=dformat.format(totsumdr);
				totjama.setText(debi);
			}
			if(totsumdr==0)
			{
				debi="0.00Db";
				totjama.setText(debi);
			}
			if(totsumcr!=0)
			{
				DecimalFormat dformat = new DecimalFormat("0.00");
				credi=dformat.format(totsumcr);
				totudhar.setText(credi);
			}
			if(totsumcr==0)
			{
				credi="0.00Cr";
				totudhar.setText(credi);
			}

			// The adapter is built over tarikh, so the list has one row per GSilakData row, or a
			// single placeholder row when that table is empty.
			data adapter  = new data(SherReportPage.this,0);
			lst1.setAdapter(adapter);
		}
		
		catch(Exception e)
		{
			Intent intent = new Intent(SherReportPage.this,ExceptionPage.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		savedInstanceState.putString("headname", headname);
		savedInstanceState.putString("Mandliname", MainActivity.MandliName);
		savedInstanceState.putInt("checklan", MainActivity.CheckLan);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		
		// Runs after onCreate has already read the same keys, so it only reassigns the values
		// restored there.
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
		headname=savedInstanceState.getString("headname");
		MainActivity.MandliName=savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan=savedInstanceState.getInt("checklan");
	}

	@Override
	public void onBackPressed() {
		try{
		// Both report tables are dropped, so a later report cannot read rows left over from this
		// one. If dropping fails, ExceptionPage is opened, but super.onBackPressed still runs and
		// this screen closes.
		MainActivity.db.execSQL("DROP table if exists GKhultisilak");
		MainActivity.db.execSQL("DROP table if exists GSilakData");
		totsumcr=0.00;totsumdr=0.00;bandhbaki="";
		}
		catch(Exception e)
		{
		startActivity(new Intent(getApplicationContext(),ExceptionPage.class));
		}
		
		super.onBackPressed();
	}

	private void fetchdata1() {
		
		try{
		// Only the first row is used. Column 1 is a yyyy-MM-dd style date: characters 8–9 give the
		// day, 5–6 the month and 2–3 a two-digit year, so the result reads dd/MM/yy. Column 2 is
		// the opening balance as stored.
		Cursor opening = MainActivity.db.query("GKhultisilak", null, null, null, null, null, null);

		opening.moveToFirst();
		if(opening.getCount()>0)
		{	
			openingdate = opening.getString(1).substring(8,10)+"/"+opening.getString(1).substring(5,7)+"/"+opening.getString(1).substring(2,4);	
			openingbalance=opening.getString(2);
		}
		else {
			// With no opening row, the date is blank and the balance is "0.00Cr". A date shorter
			// than ten characters throws and lands in the catch.
			openingdate="";
			openingbalance="0.00Cr";
		}
		opening.close();

		}
		catch(Exception e)
		{
			startActivity(new Intent(getApplicationContext(),ExceptionPage.class));
		}
		
		
	}

	private void fetchdata() {
		try{
		// Columns are read by position, so the table must keep this order: 0 date, 1 jama, 2
		// udhar, 3 balance, 4 pohchno, 5 share value, 6 share count, 7 certificate number, 8 share
		// range, 9 remark.
		Cursor cr = MainActivity.db.rawQuery("select * from GSilakData", null);
		if(cr.getCount()>0)
		{
			cr.moveToFirst();
			tarikh = new String[cr.getCount()];
			pohchno = new String[cr.getCount()];
			shervalue = new String[cr.getCount()];
			shercount = new String[cr.getCount()];
			cer_no = new String[cr.getCount()];
			shertosher = new String[cr.getCount()];
			jama = new String[cr.getCount()];
			udhar = new String[cr.getCount()];
			balence = new String[cr.getCount()];
			remark = new String[cr.getCount()];

			// The cursor starts on the first row and moves forward once per pass, so slot i of
			// every array holds row i. The date is cut down to dd/MM/yy in the same way as in
			// fetchdata1.
			for(int i=0;i<cr.getCount();i++)
			{
						tarikh[i] = cr.getString(0);
						String cr1= tarikh[i].substring(8,10)+"/"+tarikh[i].substring(5,7)+"/"+tarikh[i].substring(2,4);
						tarikh[i] = cr1;
						 jama[i] = cr.getString(1);
						 
						 udhar[i] = cr.getString(2);
						
						balence[i] = cr.getString(3);

						pohchno[i] = cr.getString(4);
						shervalue[i] = cr.getString(5);
						shercount[i] = cr.getString(6);
						cer_no[i] = cr.getString(7);
						shertosher[i] = cr.getString(8);
						remark[i] = cr.getString(9);
						cr.moveToNext();
			}
		}

		else{
			// An empty table still yields one row, with "-" as the date and "0.00" amounts, so the
			// list shows a placeholder. remark gets one slot but keeps a null element, which
			// getView passes to setText.
			tarikh = new String[1];
			tarikh[0] = "-";
			jama = new String[1];
			jama[0] = "0.00";
			udhar = new String[1];
			udhar[0] = "0.00";
			balence = new String[1];
			balence[0] ="";
			pohchno = new String[1];
			pohchno[0] = "";
			shervalue = new String[1];
			shervalue[0] = "";
			shercount = new String[1];
			shercount[0] = "";
			cer_no = new String[1];
			cer_no[0] = "";
			shertosher = new String[1];
			shertosher[0] = "";
			remark = new String[1];
		}
		cr.close();
		}
		catch(Exception e)
		{
			startActivity(new Intent(getApplicationContext(),ExceptionPage.class));
		}
	}

	
	/**
	 * Adapter over tarikh that reads every parallel array at the same position, so all arrays must
	 * have at least as many elements as tarikh.
	 */
	class data extends ArrayAdapter<String>
	{
		public data(Context context, int resource) {
			super(context,resource,tarikh);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row view is inflated on each call. tr2 and tr3 are assigned to the outer
			// fields, so afterwards they refer to whichever row was built last.
			View view=getLayoutInflater().inflate(R.layout.customsherreportpge, parent,false);	
		
			 tr2 = (TableRow)view.findViewById(R.id.tableRow2);
			 tr3 = (TableRow)view.findViewById(R.id.tableRow3);
			 
			 TextView tarikh1 = (TextView)view.findViewById(R.id.tarikh1);
			 TextView tarikh = (TextView)view.findViewById(R.id.tarikh);
			 TextView bandhbaki = (TextView)view.findViewById(R.id.bandhbaki);
			 TextView jama = (TextView)view.findViewById(R.id.jama);
			 TextView udhar = (TextView)view.findViewById(R.id.udhar);
			 TextView bandhbalence = (TextView)view.findViewById(R.id.bandhbalence);
			 TextView pohchno = (TextView)view.findViewById(R.id.pohchno);
			 TextView shernikimat = (TextView)view.findViewById(R.id.shernikimat);
			 TextView shernisakhya = (TextView)view.findViewById(R.id.shernisakhya);
			 TextView certificateno = (TextView)view.findViewById(R.id.certificateno);
			 TextView shertosher= (TextView)view.findViewById(R.id.shertosher);
			 TextView remark= (TextView)view.findViewById(R.id.remarktext2);
			 
			 if(MainActivity.CheckLan==0){
					remark.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				}
				else
				{
					remark.setTextSize(16);
				}
			 
			 // Only the first list row shows tr2, the opening date and balance line; every other
			 // row sets it to GONE, so it takes no space.
			 if(position==0)
			 {
				 tr2.setVisibility(View.VISIBLE);
				 tarikh.setText(openingdate);
				 bandhbaki.setText(openingbalance);
			 }
			 if(position!=0)
			 {
				 tr2.setVisibility(View.GONE);
			 }
			 tarikh1.setText(SherReportPage.this.tarikh[position]);
			 jama.setText(SherReportPage.this.jama[position]);
			 udhar.setText(SherReportPage.this.udhar[position]);
			 bandhbalence.setText(balence[position]);
			 
			 // Stored zeros are shown as blanks: "0" for receipt number, share count, certificate
			 // number and share value, and "0-0" for the share range. createexcel applies the same
			 // rule.
			 if(SherReportPage.this.pohchno[position].equals("0"))pohchno.setText("");
			 else pohchno.setText(SherReportPage.this.pohchno[position]);
			 
			 if(shercount[position].equals("0"))shernisakhya.setText("");		 
			 else shernisakhya.setText(shercount[position]);
			 
			 if(SherReportPage.this.shertosher[position].equals("0-0"))shertosher.setText("");	
			 else shertosher.setText(SherReportPage.this.shertosher[position]);
			 
			 if(cer_no[position].equals("0"))certificateno.setText("");	 
			 else certificateno.setText(cer_no[position]);
			 
			 if(shervalue[position].equals("0"))shernikimat.setText("");			 
			 else shernikimat.setText(shervalue[position]);
			 remark.setText(SherReportPage.this.remark[position]);
			return view;
		}
		
		
	}
	@Override
	public void onClick(View v) {
		
		ContextThemeWrapper cw = new ContextThemeWrapper(SherReportPage.this,R.style.Theme_AlertDialog);
		AlertDialog.Builder alert1 = new AlertDialog.Builder(cw);
		alert1.setMessage("Do you Want to print...");
		alert1.setCancelable(true);
		alert1.setTitle("Munimji™");

		alert1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						createexcel();
						dialog.cancel();
					}
				});

		alert1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert11 = alert1.create();
		alert11.show();
	}
	
	 //Writing to Excel
		public void createexcel()
		{
	// Data rows start at row 4, below the three merged title rows (0 to 2) and the column header
	// row (3). counter and headname are reset so that a repeat export starts at the same place
	// and writes the account heading again.
	counter = 4;
	headname = "AAA";
	// Any SherReport.xls in the storage root is deleted. The workbook itself is written to "Share
	// Ledger.xls" inside MunimjiAppData.
	File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SherReport.xls");
	if (file.exists()) file.delete();

	File SD_PATH = Environment.getExternalStorageDirectory();
	File f1 = new File(SD_PATH.getAbsolutePath() + "/MunimjiAppData");

	// mkdirs also creates any missing parent folders. Its result is not checked, so a folder that
	// cannot be made shows up later as an IOException from createWorkbook.
	if (!f1.isDirectory()) {
		f1.mkdirs();
		}


	File file1 = new File(f1, "Share Ledger.xls");

	WorkbookSettings ws = new WorkbookSettings();
	ws.setLocale(new Locale("en", "EN"));
	ws.setPropertySets(true);

	try {
		// closed makes sure the workbook is closed once: the normal path sets it just before
		// closing, and the outer finally closes only if it is still false.
		WritableWorkbook workbook = Workbook.createWorkbook(file1,ws);
		boolean closed = false;
		try {
		GroupReport.headformat();
		WritableSheet sheet = workbook.createSheet(getResources().getString(R.string.SherKhatavhi), 0);
		//Print Orientation


		sheet.setPageSetup(PageOrientation.LANDSCAPE);
		// A4 landscape with half-inch margins; jxl takes these margins in inches.
		sheet.getSettings().setPaperSize(PaperSize.A4);	
		
		sheet.getSettings().setLeftMargin(0.50);
		sheet.getSettings().setTopMargin(0.50);
		sheet.getSettings().setBottomMargin(0.50);
		sheet.getSettings().setRightMargin(0.50);
		Cursor openingBlance = null;
		Cursor allData = null;
		try {

			// Rows 0 to 2 each span columns 0 to 9 for the title lines. The row 3 calls merge only
			// single cells.
			sheet.mergeCells(0, 0, 9, 0);
			sheet.mergeCells(0, 1, 9, 1);
			sheet.mergeCells(0, 2, 9, 2);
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

			// Title rows hold MandliName, the address and the report name with the date range, for
			// example "…:    <start> To <end>".
			sheet.addCell(new Label(0,0,String.valueOf(MainActivity.MandliName),GroupReport.blankhaptacellformat1));	
			sheet.addCell(new Label(0,1,MainActivity.Adr,GroupReport.MandliPageName));	
			sheet.addCell(new Label(0,2,getResources().getString(R.string.SherKhatavhi)+":    "+startdate+" To "+enddate,GroupReport.PageNameAndDateFOrmat));
			
			//Deciding Row Size
			sheet.setRowView(0,500);
			// jxl row heights are in twentieths of a point, so 500 is 25 pt, 300 is 15 pt and 400
			// is 20 pt.
			sheet.setRowView(1,300);
			sheet.setRowView(2, 400);
			
			//Deciding Column Size
			sheet.setColumnView(0,12);
			sheet.setColumnView(1,12);
			sheet.setColumnView(2,12);
			sheet.setColumnView(3,13);
			sheet.setColumnView(4,11);
			sheet.setColumnView(5,11);
			sheet.setColumnView(6,11);
			sheet.setColumnView(7,15);
			sheet.setColumnView(8,15);
			sheet.setColumnView(9,25);
			// Widths are in characters. Column 10 is set to width 0, yet each data row still
			// writes a top-border cell into it.
			sheet.setColumnView(10,0);


			//Adding Cells
			sheet.addCell(new Label(0, 3, getResources().getString(R.string.tarikh), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(1, 3, getResources().getString(R.string.jama), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(2, 3, getResources().getString(R.string.udhar), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(3, 3, getResources().getString(R.string.balance), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(4, 3, getResources().getString(R.string.pohchno), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(5, 3, getResources().getString(R.string.shernikimat), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(6, 3, getResources().getString(R.string.shernisankhya), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(7, 3, getResources().getString(R.string.sertificateno), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(8, 3, getResources().getString(R.string.shertosher), GroupReport.sabhsadwrapheadformat));
			sheet.addCell(new Label(9, 3, getResources().getString(R.string.remark), GroupReport.sabhsadwrapheadformat));
			// The header row is set to 800, which is 40 pt, leaving space for the wrapped header
			// format.
			sheet.setRowView(3, 800);


			//Repeat the header rows on every printed page
			SheetSettings settings = sheet.getSettings();
			CellView cv = new CellView();
			cv.setAutosize(true);
			// Rows 0 through 3, the titles and the column header, repeat at the top of every
			// printed page.
			settings.setPrintTitlesRow(0,3);

			// Only the first row of GKhultisilak is read; column 1 is taken as a yyyy-MM-dd style
			// date and column 2 as the opening balance. If that table is empty, the heading
			// branches leave the opening date blank.
			openingBlance = MainActivity.db.query("GKhultisilak", null, null, null, null, null, null);
			openingBlance.moveToFirst();
			
			// Rows are read in the order the query returns them and written one sheet row each
			// after the heading.
			allData = MainActivity.db.query("GSilakData", null, null, null, null, null, null);
			if(allData.getCount()>0){ 
			// The cursor starts before the first row. Trace with acc "12" and a name that differs
			// from "AAA": the first pass writes "12-" plus the name at row 4 and the opening row
			// at row 5, then steps back; the next pass rereads the first row and writes it at row
			// 6. With N rows, data fills rows 6 to N+5.
			while(allData.moveToNext())
			{	
				// headname is reset to "AAA" and counter to 4 on each export, so the first
				// pass normally falls into the else branch and writes the account heading and the
				// opening-balance row before any data row.
				if(name.equals(headname)){
					
					// Stored zeros become blanks, the same rule the list uses.
					String pohchno;
					if(allData.getString(allData.getColumnIndex("pohchno")).equals("0"))
					{
						pohchno= "";
					}
					else
					{
						pohchno = allData.getString(allData.getColumnIndex("pohchno"));;
					}
					String shervalue;
					if(allData.getString(allData.getColumnIndex("shervalue")).equals("0"))
					{
						shervalue= "";
					}
					else
					{
						shervalue = allData	.getString(allData
								.getColumnIndex("shervalue"));;
					}
					String shercount;
					if(allData.getString(allData.getColumnIndex("shercount")).equals("0"))
					{
						shercount= "";
					}
					else
					{
						shercount = allData	.getString(allData
								.getColumnIndex("shercount"));;
					}
					String certificateno;
					if(allData.getString(allData.getColumnIndex("certificateno")).equals("0"))
					{
						certificateno= "";
					}
					else
					{
						certificateno = allData	.getString(allData
								.getColumnIndex("certificateno"));;
					}
					
					String shertosher;
					if(allData.getString(allData.getColumnIndex("shertosher")).equals("0-0"))
					{
						shertosher= "";
					}
					else
					{
						shertosher = allData	.getString(allData
								.getColumnIndex("shertosher"));;
					}
					
					
				// Date is read by column name and written as dd/MM/yyyy, with a four-digit year,
				// unlike the two-digit year in the list.
				String day = allData.getString(allData.getColumnIndex("Date")).substring(8, 10);
				String month = allData.getString(allData.getColumnIndex("Date")).substring(5, 7);
				String year = allData.getString(allData.getColumnIndex("Date")).substring(0, 4);
				String date = day + "/" + month + "/"+ year;
				//Adding Cells
				sheet.addCell(new Label(0, counter, date, GroupReport.cellFormatname));
				// Amounts go in as text labels, not numeric cells, exactly as stored in the debit,
				// credit and debitRuppes columns.
				sheet.addCell(new Label(1, counter, allData.getString(allData
						.getColumnIndex("debit")),
						GroupReport.cellFormat1));
				sheet.addCell(new Label(2, counter, allData
						.getString(allData.getColumnIndex("credit")),
						GroupReport.cellFormat1));
				sheet.addCell(new Label(3, counter, allData
						.getString(allData
								.getColumnIndex("debitRuppes")),
						GroupReport.cellFormat1));
				sheet.addCell(new Label(4, counter, pohchno, GroupReport.cellFormat1));
				sheet.addCell(new Label(5, counter, shervalue,GroupReport.cellFormat1));
				sheet.addCell(new Label(6, counter, shercount,GroupReport.cellFormat1));
				sheet.addCell(new Label(7, counter, certificateno,GroupReport.cellFormat1));
				sheet.addCell(new Label(8, counter, shertosher,GroupReport.cellFormatname));
				sheet.addCell(new Label(9, counter, allData
						.getString(allData
								.getColumnIndex("remark")),
						GroupReport.RemarkFormat));
				// The hidden column 10 gets a cell with only a top border on every data row.
				sheet.addCell(new Label(10, counter, " ", GroupReport.OnlyTopBorderCell));
				counter = counter+1;
				}
				else{
					headname=name;	
					// The heading row spans columns 0 to 9 and is 20 pt tall.
					sheet.mergeCells(0, counter, 9, counter);
					sheet.setRowView(counter, 400);
					// Opening date as dd/MM/yyyy. The count check keeps getString from being
					// called on an empty cursor, leaving the date blank instead.
					String openingdate = openingBlance.getCount()==0 ? "" : openingBlance.getString(1).substring(8,10)+"/"+
										openingBlance.getString(1).substring(5,7)+"/"+
										openingBlance.getString(1).substring(0,4);
					//Acc No
					sheet.addCell(new Label(0,counter,String.valueOf(acc+"-"+headname),GroupReport.headnamecellformat));
					counter=counter+1;
					
					sheet.addCell(new Label(0, counter, openingdate,
											GroupReport.cellFormatname));
						sheet.addCell(new Label(1, counter, "",
								GroupReport.cellFormatname));
						sheet.addCell(new Label(2, counter, "",GroupReport.cellFormat1));
						// The balance comes from the openingbalance field that fetchdata1 set in
						// onCreate, not from this cursor's column 2, so it is "0.00Cr" when the
						// table was empty at that time.
						sheet.addCell(new Label(3, counter, String.valueOf(openingbalance),GroupReport.cellFormat1));
						sheet.addCell(new Label(4, counter, "",GroupReport.cellFormat1));
						sheet.addCell(new Label(5, counter, "",GroupReport.cellFormat1));
						sheet.addCell(new Label(6, counter, "",GroupReport.cellFormat1));
						sheet.addCell(new Label(7, counter, "",GroupReport.cellFormat1));
						sheet.addCell(new Label(8, counter, "",GroupReport.cellFormat1));
						sheet.addCell(new Label(9, counter, "",GroupReport.RemarkFormat));
						sheet.addCell(new Label(10, counter, " ",GroupReport.OnlyTopBorderCell));
						counter=counter+1;
						
						// step back so this row is written under the new heading on the next pass
						allData.moveToPrevious();
				    }
			}
			}
			else
			{
				// With no data rows, the sheet still gets the account heading and the opening row,
				// but no entries.
				headname=name;	
				sheet.mergeCells(0, counter, 9, counter);
				sheet.setRowView(counter, 400);
				String openingdate = openingBlance.getCount()==0 ? "" : openingBlance.getString(1).substring(8,10)+"/"+
									openingBlance.getString(1).substring(5,7)+"/"+
									openingBlance.getString(1).substring(0,4);
				//Acc No
				sheet.addCell(new Label(0,counter,String.valueOf(acc+"-"+headname),GroupReport.headnamecellformat));
				counter=counter+1;
				
				sheet.addCell(new Label(0, counter, openingdate,
										GroupReport.cellFormatname));
					sheet.addCell(new Label(1, counter, "",
							GroupReport.cellFormatname));
					sheet.addCell(new Label(2, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(3, counter, openingbalance,GroupReport.cellFormat1));
					sheet.addCell(new Label(4, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(5, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(6, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(7, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(8, counter, "",GroupReport.cellFormat1));
					sheet.addCell(new Label(9, counter, "",GroupReport.RemarkFormat));
					sheet.addCell(new Label(10, counter, " ",GroupReport.OnlyTopBorderCell));
					counter=counter+1;
				
			}
			
			
			 
				// Thin spacer row, 100 or 5 pt tall, spanning columns 0 to 4 between the entries
				// and the totals.
				sheet.mergeCells(0, counter, 4, counter);
				sheet.setRowView(counter, 100);
				sheet.addCell(new Label(0,counter,"",GroupReport.onlyblankbordercell));
				counter=counter+1;
				
				// Total row: the label goes in column 0, the footer strings from onCreate go in
				// columns 1 to 3, and columns 4 to 9 are merged blank. The sheet totals therefore
				// match the screen footer and are not summed from the rows.
				sheet.mergeCells(0, counter, 0, counter);
				sheet.mergeCells(1, counter, 1, counter);
				sheet.mergeCells(2, counter, 2, counter);
				sheet.mergeCells(3, counter, 3, counter);
				sheet.mergeCells(4, counter, 9, counter);
				sheet.setRowView(counter, 400);
				
				//Adding Cells
				sheet.addCell(new Label(0, counter,String.valueOf(getResources().getString(R.string.kul)),GroupReport.mandlicellFormat));
				sheet.addCell(new Label(1, counter,debi,GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(2, counter,credi,GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(3, counter,totbandhbaki,GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(4,counter,"",GroupReport.mandlicelltotalFormat));
				
			try {
				// A WriteException here is only logged, so the workbook is still written.
				GroupReport.createLabel(sheet);}catch (WriteException e) {
				e.printStackTrace();
			}
			
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} finally {
			if (openingBlance != null) openingBlance.close();
			if (allData != null) allData.close();
		}

		try {
			// write must come before close. closed is set before close is called, so the outer
			// finally will not close again even if this close throws.
			workbook.write();
			try {
				closed = true;
				workbook.close();
			
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				// The extension is everything after the first dot, so "Share Ledger.xls" gives
				// "xls", which MimeTypeMap turns into a MIME type.
				String extension = file1.getName().substring(file1.getName().indexOf(".") + 1);
				String mimeType =MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				SabhasadReport.DisableExcaption();
				intent.setDataAndType(Uri.fromFile(file1),mimeType);
				// A chooser lets the user pick which installed app opens the saved file.
				startActivity(Intent.createChooser(intent, "Choose An Appilication"));
				
				
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
		} finally {
			// Reached when write threw or the cell stage left the normal path, so the workbook is
			// still closed here.
			if (!closed) {
				try {
					workbook.close();
				} catch (WriteException e) {
					e.printStackTrace();
				}
			}
		}
	} catch (IOException e) {
		e.printStackTrace();
		startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
	}
		}
	

	/**
	 * AsyncTask that shows a TransparentProgressDialog in onPreExecute and dismisses it in
	 * onPostExecute; doInBackground does no work and returns null. The dialog is created together
	 * with the task object, using this activity as its context.
	 */
	class asynkdata extends AsyncTask<String,String,String>
	{
		SecondMainscreen.TransparentProgressDialog pd=new SecondMainscreen.TransparentProgressDialog(SherReportPage.this, R.drawable.round_progress);
		@Override
	    protected void onPostExecute(String result) {
	        pd.dismiss();
	    }
	    
	    @Override
	    protected void onPreExecute() {
	        pd.show();

	    }
	    
		@Override
		protected String doInBackground(String... params) {
			return null;
		}
		}
}
