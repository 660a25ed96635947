/*
 * Shows a ledger summary read from the tmp2 table of the shared database, and can export it to an
 * Excel file or open one account's ledger. onCreate binds the views and opens MainActivity.db,
 * then FetchDataTarijAsyn calls fetchTarijData on the UI thread to fill parallel per-row arrays
 * and running totals, and AllTotalFunction writes the totals row. TarijAdapter draws each list row
 * from those arrays, so fetchTarijData must run before the list, the export or a row's long press
 * reads them. A long press on a row runs GeneralLajer.getdata in the background and opens
 * GeneralkhataReport; the export icon asks first, then createexcel writes "Trial Balance1.xls"
 * with jxl.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import jaldazo.munimjiapppacs.SecondMainscreen.TransparentProgressDialog;
import jaldazo.munimjipacs.R;

/**
 * Handles its own clicks and long clicks for the two scroll arrows and the export icon, telling
 * them apart by comparing the view reference.
 */
public class TarijPage extends Activity implements OnClickListener,OnLongClickListener
{
	ListView lst1;
	/**
	 * Next sheet row to write in createexcel; rows 0 to 3 hold titles and headers, so each export
	 * resets it to 4.
	 */
	int counter=4;

	/**
	 * Headcode, KhatanoPrakar and the double arrays below are parallel: index i in each describes
	 * the same tmp2 row, in query order.
	 */
	String[] Headcode,KhatanoPrakar;
	double[] Jama,JamaBaki,Udhar,UdharBaki,UghdtiBaki;

	TextView Totaltxtjama,Totaltxtjamabaki,Totaltxtudhar,Totaltxtudharbaki,Totaltxtughdtibaki;

	TextView txtkhatanoprakar;
	TextView txtudhar;
	TextView txtjama;
	TextView txtjamabaki;
	TextView txtudharbaki;
	TextView txtughdtibaki;
	ImageView UpScroll,DownScroll;
	/**
	 * Column sums built by fetchTarijData; the screen totals and the totals row of the sheet both
	 * read them.
	 */
	Double totaljama=0.0;
	Double totaludhar=0.0;
	Double totaljamabaki=0.0;
	Double totaludharbaki=0.0;
	Double totalughdtibaki=0.0;
	ImageView exceltoexport;
	/**
	 * Account code and name of the row last long-pressed, handed to SendGeneralLedger through
	 * these fields.
	 */
	String Hcode,Hname;
	/**
	 * Dates as converted by StockPatrakPage.ddmmyy, used in the sheet title and in the ledger
	 * intent.
	 */
	String startdate,enddate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Bind the views, open the database and style the headers for the language, then start the
		// async load. Any failure during setup opens ExceptionPage and returns before the load
		// starts.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tarijpage);
		MainActivity.setTypeFaceView(TarijPage.this);
		try
		{
			lst1=(ListView) findViewById(R.id.listView1);
			txtkhatanoprakar=(TextView) findViewById(R.id.txtkhatanoprakar);
			txtughdtibaki=(TextView) findViewById(R.id.txtughadtibaki);

			txtjama=(TextView) findViewById(R.id.txtjama);
			txtudhar=(TextView) findViewById(R.id.txtudhar);
			txtjamabaki=(TextView) findViewById(R.id.txtjamabaki);
			txtudharbaki=(TextView) findViewById(R.id.txtudharbaki);
			exceltoexport=(ImageView) findViewById(R.id.imageView1);
			DownScroll=(ImageView) findViewById(R.id.DownScroll);
			UpScroll=(ImageView) findViewById(R.id.UpScroll);
			Totaltxtjama=(TextView) findViewById(R.id.totaltxtjama);
			Totaltxtudhar=(TextView) findViewById(R.id.totaltxtudhar);
			Totaltxtjamabaki=(TextView) findViewById(R.id.totaltxtjamabaki);
			Totaltxtudharbaki=(TextView) findViewById(R.id.totaltxtudharbaki);
			Totaltxtughdtibaki=(TextView) findViewById(R.id.totaltxtughdtibaki);

			DownScroll.setOnClickListener(this);
			UpScroll.setOnClickListener(this);
			DownScroll.setOnLongClickListener(this);
			UpScroll.setOnLongClickListener(this);

			TextView txtname=(TextView) findViewById(R.id.TarijSelectedText);
			TextView date = (TextView) findViewById(R.id.textView3);

			txtname.setTypeface(MainActivity.newtf);

			// On a fresh start the database path already set in MainActivity is used; on
			// recreation the path, name and language come back from the bundle written by
			// onSaveInstanceState.
			if (savedInstanceState==null) 
			{
				// The marker path "000000" makes SecondMainscreen.CheckDataBaseForDemo supply the
				// database instead of opening a file.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(TarijPage.this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);		
				}

			}
			else
			{
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan),TarijPage.this);
				MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
				MainActivity.MandliName=savedInstanceState.getString("Mandliname");

				if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(TarijPage.this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);	
					// Only the recreated, file-backed path loads here as well; fetchTarijData
					// resets every total first, so the later async load does not count rows twice.
					fetchTarijData();
				}
			}

			// Language 0 uses the Lohit typeface; any other value uses the default typeface at
			// size 16, both bold.
			if (MainActivity.CheckLan==0)
			{
				txtkhatanoprakar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtughdtibaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtjamabaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtudharbaki.setTypeface(MainActivity.lohittf, Typeface.BOLD);
				txtname.setTypeface(MainActivity.lohittf,Typeface.BOLD);
			}
			else
			{
				txtkhatanoprakar.setTextSize(16);
				txtughdtibaki.setTextSize(16);
				txtjama.setTextSize(16);
				txtudhar.setTextSize(16);
				txtjamabaki.setTextSize(16);
				txtudharbaki.setTextSize(16);
				txtkhatanoprakar.setTypeface(null, Typeface.BOLD);
				txtughdtibaki.setTypeface(null, Typeface.BOLD);
				txtjama.setTypeface(null, Typeface.BOLD);
				txtudhar.setTypeface(null, Typeface.BOLD);
				txtjamabaki.setTypeface(null, Typeface.BOLD);
				txtudharbaki.setTypeface(null, Typeface.BOLD);
				txtname.setTypeface(null, Typeface.BOLD);
			}
			txtkhatanoprakar.setText(getResources().getString(R.string.khatanoprakar));
			txtughdtibaki.setText(getResources().getString(R.string.ughdtibaki));
			txtjama.setText(getResources().getString(R.string.jama));
			txtudhar.setText(getResources().getString(R.string.udhar));
			txtjamabaki.setText(getResources().getString(R.string.jamabaki));
			txtudharbaki.setText(getResources().getString(R.string.udharbaki));
			exceltoexport.setOnClickListener(this);
			date.setText(StockPatrakPage.ddmmyy(getIntent().getStringExtra("startdate"))+"  To  "+
					StockPatrakPage.ddmmyy(getIntent().getStringExtra("enddate")));

			txtname.setText(getIntent().getStringExtra("tarijselectedoption"));

			// Kept apart from the header text so the export title and the ledger intent reuse the
			// same converted dates.
			startdate=StockPatrakPage.ddmmyy(getIntent().getStringExtra("startdate"));
			enddate=StockPatrakPage.ddmmyy(getIntent().getStringExtra("enddate"));

		}
		catch(Exception e)
		{
			Intent i=new Intent(this,ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return;
		}

		try
		{
			// The async task supplies the progress dialog around the load.
			new FetchDataTarijAsyn().execute();
		}
		catch(Exception e){}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		MainActivity.DATABASE_FILE_PATH=savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName=savedInstanceState.getString("Mandliname");
		Jama=savedInstanceState.getDoubleArray("Jama");		
		JamaBaki=savedInstanceState.getDoubleArray("JamaBaki");	
		Udhar=savedInstanceState.getDoubleArray("Udhar");	
		UdharBaki=savedInstanceState.getDoubleArray("UdharBaki");	
		UghdtiBaki=savedInstanceState.getDoubleArray("UghdtiBaki");	
		MainActivity.CheckLan=savedInstanceState.getInt("checklan");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putDoubleArray("Jama",Jama);		
		outState.putDoubleArray("JamaBaki",JamaBaki);		
		outState.putDoubleArray("Udhar",Udhar);		
		outState.putDoubleArray("UdharBaki",UdharBaki);		
		outState.putDoubleArray("UghdtiBaki",UghdtiBaki);		
		outState.putInt("checklan", MainActivity.CheckLan);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows a progress dialog in onPreExecute and dismisses it in onPostExecute, where the rows
	 * and totals are loaded.
	 */
	class FetchDataTarijAsyn extends AsyncTask<String, String, String>
	{
		TransparentProgressDialog p=new TransparentProgressDialog(TarijPage.this,R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params)
		{
			// The list is filled in onPostExecute, because setAdapter must run on the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String params)
		{
			p.dismiss();
			// The totals must be written after fetchTarijData, which computes them.
			fetchTarijData();
			AllTotalFunction();
		}

		@Override
		protected void onPreExecute()
		{
			p.show();
		}
	}


	public void fetchTarijData()
	{
		totaljama=0.0;
		totaljamabaki=0.0;
		totaludhar=0.0;		
		totaludharbaki=0.0;
		totalughdtibaki=0.0;
		// Ordering by A002, A010 then A001 fixes the row order shared by the list, the arrays and
		// the export loop.
		Cursor c = MainActivity.db.rawQuery("select * from tmp2 order by A002,A010,A001",null);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			KhatanoPrakar=new String[c.getCount()];
			Jama=new double[c.getCount()];
			JamaBaki = new double[c.getCount()];
			Udhar=new double[c.getCount()];
			UdharBaki = new double[c.getCount()];
			UghdtiBaki = new double[c.getCount()];
			Headcode=new String[c.getCount()];

			for(int i=0;i<c.getCount();i++)
			{					
				KhatanoPrakar[i]=c.getString(c.getColumnIndex("A003"));		
				// Jama and Udhar are stored as magnitudes; UghdtiBaki keeps its sign, which later
				// chooses the Cr or Db suffix.
				Jama[i]=Math.abs(c.getDouble(c.getColumnIndex("A005")));
				Udhar[i]=Math.abs(c.getDouble(c.getColumnIndex("A004")));
				UghdtiBaki[i]=c.getDouble(c.getColumnIndex("A007"));
				Headcode[i] = c.getString(c.getColumnIndex("A001"));

				totaljama+=Jama[i];
				totaludhar+=Udhar[i];

				// A006 goes to one side by sign: a positive value goes to JamaBaki, anything else
				// to UdharBaki with its sign kept. For example, -250 gives UdharBaki -250 and
				// JamaBaki 0, so totaludharbaki grows more negative and is shown through Math.abs.
				if(c.getDouble(c.getColumnIndex("A006"))>0)
				{
					JamaBaki[i]=c.getDouble(c.getColumnIndex("A006"));
					UdharBaki[i] = 0.0;
				}
				else
				{
					UdharBaki[i]=c.getDouble(c.getColumnIndex("A006"));
					JamaBaki[i] = 0.0;
				}
				if(JamaBaki[i]!=0)
					totaljamabaki+=JamaBaki[i];
				else
					totaljamabaki+=0.0;
				if(UdharBaki[i]!=0)
					totaludharbaki+=UdharBaki[i];
				else
					totaludharbaki+=0.0;
				if(UghdtiBaki[i]!=0)
					totalughdtibaki+=UghdtiBaki[i];
				else
					totalughdtibaki+=0.0;
				c.moveToNext();

			}
			// The resource id 0 is unused because getView inflates its own layout.
			TarijAdapter adapt=new TarijAdapter(this,0);
			lst1.setAdapter(adapt);		
		}
		c.close();
	}

	public void AllTotalFunction()
	{
		DecimalFormat df=new DecimalFormat("0.00");
		if(totaljama!=0)
			Totaltxtjama.setText(df.format(totaljama));
		else
			Totaltxtjama.setText("");
		if(totaludhar!=0)
			Totaltxtudhar.setText(df.format(totaludhar));
		else
			Totaltxtudhar.setText("");
		// A positive total gets a blue Cr suffix and a negative one gets its magnitude with a red
		// Db suffix, for example -40.5 shows as 40.50Db.
		if(totalughdtibaki!=0)
		{
			if (totalughdtibaki>0)
			{
				Totaltxtughdtibaki.setText(Html.fromHtml(df.format(totalughdtibaki).concat("<font color=#4326F3>Cr</font>")));						
			}
			else
			{
				Totaltxtughdtibaki.setText(Html.fromHtml(df.format(Math.abs(totalughdtibaki)).concat("<font color=#ff0000>Db</font>")));	
			}
		}
		else
			Totaltxtughdtibaki.setText("");						
		// totaludharbaki sums values that are zero or negative, so its magnitude is shown.
		if(totaludharbaki!=0)
			Totaltxtudharbaki.setText(df.format(Math.abs(totaludharbaki)));
		else
			Totaltxtudharbaki.setText("");
		if(totaljamabaki!=0)
			Totaltxtjamabaki.setText(df.format(totaljamabaki));
		else
			Totaltxtjamabaki.setText("");	
	}

	@Override
	public void onClick(View view)
	{
		// Pages down by one screenful. For example, first visible 0 and last visible 9 give target
		// 18, and with 15 rows the target exceeds the count, so it scrolls to 15.
		if(view==DownScroll)
		{
			int emp =  lst1.getCount();
			int firstvisible = lst1.getFirstVisiblePosition();
			int lastVisiblePosition = lst1.getLastVisiblePosition();
			if (lastVisiblePosition == emp) 
			{

			} 
			else 
			{
				int DownEmp = lastVisiblePosition + (lastVisiblePosition - firstvisible);
				if (DownEmp > emp) 
				{
					lst1.smoothScrollToPosition(emp);
				} 
				else
				{
					lst1.smoothScrollToPosition(DownEmp);
				}
			}
		}
		if(view==UpScroll)
		{
			int firstVisiblePosition = lst1.getFirstVisiblePosition();
			int lastvisibleItemPosition = lst1.getLastVisiblePosition();
			if (firstVisiblePosition == 0)
			{
			}
			else
			{
				// Pages up by the visible span. For example, first 20 and last 29 give target 11,
				// and a negative target is held at 0.
				int upvalue = firstVisiblePosition - (lastvisibleItemPosition - firstVisiblePosition);
				if (upvalue < 0)
				{
					lst1.smoothScrollToPosition(0);
				}
				else
				{
					lst1.smoothScrollToPosition(upvalue);

				}
			}			
		}
		if(view==exceltoexport)
		{
			// The export only starts after the user confirms in this dialog.
			ContextThemeWrapper cw = new ContextThemeWrapper( this, R.style.Theme_AlertDialog); 
			AlertDialog.Builder exitdialog =new AlertDialog.Builder(cw);

			exitdialog.setMessage("Do you Want to print...");
			exitdialog.setTitle("Munimji\u2122");
			exitdialog.setCancelable(true);
			exitdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					createexcel();
					dialog.cancel();
				}
			});
			exitdialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = exitdialog.create();
			alertDialog.show();												
		}
	}

	protected void createexcel()
	{
		DecimalFormat df = new DecimalFormat("0.00");
		counter=4;
		Cursor c = MainActivity.db.rawQuery("select * from tmp2 order by A002,A010,A001",null);
		c.moveToFirst();
		File sd = Environment.getExternalStorageDirectory();
		File dir = new File(sd.getAbsolutePath() + "/MunimjiAppData");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		// The fixed name means each export overwrites the previous file.
		File file = new File(dir, "Trial Balance1.xls");

		WorkbookSettings wbSettings = new WorkbookSettings();
		wbSettings.setLocale(new Locale("en", "EN"));
		wbSettings.setPropertySets(true);
		try {
			WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
			// Sets up the shared cell formats in GroupReport that the labels below use.
			GroupReport.headformat();

			WritableSheet sheet;
			sheet = workbook.createSheet(String.valueOf(getResources().getString(R.string.tarijpage)), 0);
			sheet.setPageSetup(PageOrientation.PORTRAIT);
			sheet.getSettings().setPaperSize(PaperSize.A4);
			sheet.getSettings().setLeftMargin(0.5);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.25);

			try
			{

				// Rows 0 to 2 span columns 0 to 5 for the society name, address and the report
				// title with its date range.
				sheet.mergeCells(0, 0,5,0);
				sheet.mergeCells(0, 1,5,1);
				sheet.mergeCells(0, 2,5,2);
				sheet.mergeCells(0, 3,0,3);
				sheet.mergeCells(1, 3,1,3);
				sheet.mergeCells(2, 3,2,3);
				sheet.mergeCells(3, 3,3,3);
				sheet.mergeCells(4, 3,4,3);
				sheet.mergeCells(5, 3,5,3);


				sheet.addCell(new Label(0, 0, String.valueOf(MainActivity.MandliName),GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0, 1,MainActivity.Adr,GroupReport.MandliPageName));

				sheet.addCell(new Label(0, 2,getResources().getString(R.string.tarij)+" : "+startdate+" To "+enddate,GroupReport.PageNameAndDateFOrmat));
				sheet.setRowView(0, 500);
				sheet.setRowView(1, 300);
				sheet.setRowView(2, 400);

				sheet.setColumnView(0, 27);
				sheet.setColumnView(1, 15);
				sheet.setColumnView(3, 13);
				sheet.setColumnView(2, 13);
				sheet.setColumnView(4, 13);
				sheet.setColumnView(5, 13);
				// Column 6 has width zero; it holds only the top-border cells written in the row
				// loop.
				sheet.setColumnView(6, 0);




				// Column names of excel sheet
				sheet.addCell(new Label(0, 3,getResources().getString(R.string.khatanoprakar),GroupReport.cellFormat));
				sheet.addCell(new Label(1, 3,getResources().getString(R.string.ughdtibaki),GroupReport.cellFormat));
				sheet.addCell(new Label(2, 3,getResources().getString(R.string.jama),GroupReport.cellFormat));
				sheet.addCell(new Label(3, 3,getResources().getString(R.string.udhar),GroupReport.cellFormat));
				sheet.addCell(new Label(4, 3,getResources().getString(R.string.jamabaki),GroupReport.cellFormat));
				sheet.addCell(new Label(5, 3,getResources().getString(R.string.udharbaki),GroupReport.cellFormat));
				sheet.setRowView(3, 400);

				SheetSettings st = sheet.getSettings();

				CellView cv = new CellView();
				cv.setAutosize(true);
				// Repeats rows 0 to 3 at the top of every printed page.
				st.setPrintTitlesRow(0, 3);
				// The loop count comes from a fresh run of the same query as fetchTarijData, so i
				// indexes the same rows in the same order as the arrays.
				for (int i = 0; i < c.getCount(); i++)
				{			
					sheet.addCell(new Label(0, counter,KhatanoPrakar[i],GroupReport.cellFormatname));					
					// Zero amounts give empty cells, and signed balances are written as magnitudes
					// with a Cr or Db text suffix.
					if (UghdtiBaki[i]!=0)
					{
						if (UghdtiBaki[i]>0)
						{
							sheet.addCell(new Label(1, counter,df.format(Math.abs(UghdtiBaki[i])).concat("Cr"),GroupReport.cellFormat1));
						} 
						else
						{
							sheet.addCell(new Label(1, counter,df.format(Math.abs(UghdtiBaki[i])).concat("Db"),GroupReport.cellFormat1));	
						}
					}
					else
					{
						sheet.addCell(new Label(1, counter,"",GroupReport.cellFormat1));
					}

					if (Jama[i]!=0)
					{
						sheet.addCell(new Label(2, counter,df.format(Math.abs(Jama[i])),GroupReport.cellFormat1));
					} 
					else
					{
						sheet.addCell(new Label(2, counter,"",GroupReport.cellFormat1));
					}

					if (Udhar[i]!=0)
					{
						sheet.addCell(new Label(3, counter,df.format(Math.abs(Udhar[i])),GroupReport.cellFormat1));
					} 
					else
					{
						sheet.addCell(new Label(3, counter,"",GroupReport.cellFormat1));	
					}

					if (JamaBaki[i]!=0)
					{
						sheet.addCell(new Label(4, counter,df.format(Math.abs(JamaBaki[i])),GroupReport.cellFormat1));
					}
					else
					{
						sheet.addCell(new Label(4, counter,"",GroupReport.cellFormat1));
					}


					if (UdharBaki[i]!=0)
					{
						sheet.addCell(new Label(5, counter,df.format(Math.abs(UdharBaki[i])),GroupReport.cellFormat1));
					}
					else
					{
						sheet.addCell(new Label(5, counter,"",GroupReport.cellFormat1));	
					}

					sheet.addCell(new Label(6, counter," ",GroupReport.OnlyTopBorderCell));
					counter++;
					c.moveToNext();
				}

				// A short spacer row of height 100, merged over columns 0 to 2, separates the data
				// from the totals row.
				sheet.mergeCells(0,counter,2,counter);	
				sheet.setRowView(counter, 100);	
				sheet.addCell(new Label(0,counter,"",GroupReport.onlyblankbordercell));

				counter += 1;
				sheet.setRowView(counter, 400);

				sheet.mergeCells(0,counter,0,counter);
				sheet.mergeCells(1,counter,1,counter);
				sheet.mergeCells(2,counter,2,counter);
				sheet.mergeCells(3,counter,3,counter);
				sheet.mergeCells(4,counter,4,counter);
				sheet.mergeCells(5,counter,5,counter);


				sheet.addCell(new Label(0, counter,getResources().getString(R.string.kul),GroupReport.mandlicellFormat));
				// Unlike the screen, this total is not blanked at zero: every value that is not
				// positive, zero included, is written with the Db suffix.
				if (totalughdtibaki>0)
				{
					sheet.addCell(new Label(1, counter,df.format(totalughdtibaki).concat("Cr"),GroupReport.mandlicelltotalFormat));
				}
				else
				{
					sheet.addCell(new Label(1, counter,df.format(Math.abs(totalughdtibaki)).concat("Db"),GroupReport.mandlicelltotalFormat));
				}

				sheet.addCell(new Label(2, counter,df.format(totaljama),GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(3, counter,df.format(totaludhar),GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(4, counter,df.format(totaljamabaki),GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(5, counter,df.format(Math.abs(totaludharbaki)),GroupReport.mandlicelltotalFormat));



				try {
					// Each GroupReport.createLabel failure is only logged, so the workbook is
					// still written.
					GroupReport.createLabel(sheet);
				} catch (WriteException e) 
				{
					e.printStackTrace();
				}
				c.close();

			} catch (RowsExceededException e)
			{
				e.printStackTrace();
			} catch (WriteException e1) 
			{
				e1.printStackTrace();
			}

			// If writing fails, the workbook is closed and the IOException is rethrown to the
			// outer handler, which opens ExceptionPage.
			try {
				workbook.write();
			} catch (IOException e) {
				try {
					workbook.close();
				} catch (WriteException e2) {
					e2.printStackTrace();
				}
				throw e;
			}
			try {
				workbook.close();
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);

				MimeTypeMap mime = MimeTypeMap.getSingleton();
				// The MIME type comes from the text after the first dot, here "xls", and the
				// chooser lets the user pick a viewer.
				String type = mime.getMimeTypeFromExtension(file.getName().substring(file.getName().indexOf(".") + 1));
				SabhasadReport.DisableExcaption();
				intent.setDataAndType(Uri.fromFile(file), type);

				startActivity(Intent.createChooser(intent,"Choose An Appilication"));
			} catch (WriteException e) 
			{
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		} finally {
			c.close();
		}
	}


	class TarijAdapter extends ArrayAdapter<String>
	{
		public TarijAdapter(Context context, int textViewResourceId)
		{
			super(context,textViewResourceId,KhatanoPrakar);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = getLayoutInflater();
			// Inflates a new row view on every call, without reusing convertView.
			View customTarijView = inflater.inflate(R.layout.customtarijpage, parent, false);

			DecimalFormat f1 = new DecimalFormat("0.00");
			TextView TxtKhatanoprakar=(TextView) customTarijView.findViewById(R.id.textkhatanoprakar);
			TextView TxtJama = (TextView) customTarijView.findViewById(R.id.textjama);
			TextView TxtUdhar = (TextView) customTarijView.findViewById(R.id.textudhar);
			TextView TxtUghadtibaki = (TextView) customTarijView.findViewById(R.id.textughdtibaki);
			TextView TxtJamabaki = (TextView) customTarijView.findViewById(R.id.textjamabaki);
			TextView TxtUdharbaki = (TextView) customTarijView.findViewById(R.id.textudharbaki);

			final LinearLayout tarijtablerow=(LinearLayout) customTarijView.findViewById(R.id.tarijtablerow);

			// Row gestures: a single tap resets the row to white, a double tap marks it with the
			// selected background, and a long press opens that account's ledger.
			tarijtablerow.setOnTouchListener(new OnTouchListener()
			{
				private GestureDetector gestureDetector = new GestureDetector(TarijPage.this, new SimpleOnGestureListener() 
				{
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) 
					{
						tarijtablerow.setBackgroundColor(Color.WHITE);
						return super.onSingleTapConfirmed(e);
					}	
					@Override
					public void  onLongPress(MotionEvent e)
					{
						// The cast needs MainActivity.LongBackground[0] to be a transition
						// drawable; it flashes forward and back over 500 ms each.
						tarijtablerow.setBackgroundResource(MainActivity.LongBackground[0]);
						TransitionDrawable CurrDrawable = (TransitionDrawable) tarijtablerow.getBackground();
						CurrDrawable.startTransition(500);
						CurrDrawable.reverseTransition(500);
						// The code and name go into activity fields because SendGeneralLedger
						// reads them when it runs.
						Hcode="";
						Hname ="";
						Hcode = Headcode[position];
						Hname  = KhatanoPrakar[position];
						new SendGeneralLedger().execute();								
						super.onLongPress(e);
					}
					@Override
					public boolean onDoubleTap(MotionEvent e) 
					{
						tarijtablerow.setBackgroundResource(MainActivity.SelectedBackground[0]);
						return super.onDoubleTap(e);
					}
				});

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					gestureDetector.onTouchEvent(event);
					// Returning true consumes every touch, so the detector receives the whole
					// gesture sequence.
					return true;
				}

				class SendGeneralLedger extends AsyncTask<String, String, String>		
				{	
					TransparentProgressDialog p=new TransparentProgressDialog(TarijPage.this,R.drawable.round_progress);
					@Override
					protected String doInBackground(String... params)
					{
						// Passes the raw intent dates to GeneralLajer, while the next activity
						// gets the converted startdate and enddate.
						GeneralLajer.getdata(Hcode, getIntent().getStringExtra("startdate"), getIntent().getStringExtra("enddate"), getIntent().getStringExtra("khultidate"));
						return null;
					}
					@Override
					protected void onPostExecute(String params)
					{
						p.dismiss();		
						tarijtablerow.setBackgroundColor(Color.WHITE);
						// Clears the long-press highlight once the ledger is ready.
						Intent intent = new Intent(getApplicationContext(),GeneralkhataReport.class);
						intent.putExtra("startdate", startdate);
						intent.putExtra("enddate", enddate);
						intent.putExtra("bandhbaki", GeneralLajer.totalbandhbaki);
						intent.putExtra("totdr", GeneralLajer.totdr);
						intent.putExtra("totcr", GeneralLajer.totcr);
						intent.putExtra("headname", Hname);
						intent.putExtra("hcode",Hcode);
						intent.putExtra("totsumdr", GeneralLajer.totsumdr);
						intent.putExtra("totsumcr", GeneralLajer.totsumcr);
						intent.putExtra("khatacount", GeneralLajer.khatacount+ "");
						intent.putExtra("khultidate", GeneralLajer.khultidate);
						startActivity(intent);						
					}

					@Override
					protected void onPreExecute()
					{
						p.show();
					}

				}

			});



			TxtKhatanoprakar.setText(KhatanoPrakar[position]);
			TxtKhatanoprakar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			// Each amount shows two decimals as a magnitude and is left blank when zero, matching
			// the export.
			if(Udhar[position]!=0)
			{
				TxtUdhar.setText(f1.format(Math.abs(Udhar[position])));
			}
			else
			{
				TxtUdhar.setText("");
			}

			if(Jama[position]!=0)
			{
				TxtJama.setText(f1.format(Math.abs(Jama[position])));
			}
			else
			{
				TxtJama.setText("");
			}


			if(UghdtiBaki[position]!=0)
			{
				if (UghdtiBaki[position]>0)
				{
					TxtUghadtibaki.setText(Html.fromHtml(f1.format(UghdtiBaki[position]).concat("<font color=#4326F3>Cr</font>")));						
				}
				else
				{
					TxtUghadtibaki.setText(Html.fromHtml(f1.format(Math.abs(UghdtiBaki[position])).concat("<font color=#ff0000>Db</font>")));	
				}
			}
			else
			{
				TxtUghadtibaki.setText("");
			}


			if(JamaBaki[position]!=0)
			{
				TxtJamabaki.setText(f1.format(Math.abs(JamaBaki[position])));
			}
			else
			{
				TxtJamabaki.setText("");
			}

			if(UdharBaki[position]!=0)
			{
				TxtUdharbaki.setText(f1.format(Math.abs(UdharBaki[position])));
			}
			else
			{
				TxtUdharbaki.setText("");
			}

			return customTarijView;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		if(v==UpScroll)
		{
			lst1.setSelection(0);
		}
		if(v == DownScroll)
		{
			int up = lst1.getCount();
			lst1.setSelection(up);
		}
		// Returns false, so the long click is not reported as consumed.
		return false;
	}

}
