/*
 * Shows an overdue-loan report as an expandable list whose groups are loan heads and whose
 * children are the overdue accounts of the head last clicked, with header totals that switch
 * between the head's sums and the overall sums passed in by the starting Intent. A group click
 * refills the shared child arrays from NEWDHIRAN. A no-op AsyncTask then updates the totals once
 * the list's expand and collapse callbacks have set the static close flag. Long-pressing an
 * account loads its member's details in the background, recomputes that member's accounts through
 * SabhasadReport.VyajCal and opens SabhasadFirstPageReport. The image button asks for confirmation
 * and then exports all of NEWDHIRAN to an .xls sheet grouped by head, which is offered to a viewer
 * app.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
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

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import jxl.CellView;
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

public class MuvibakiReport extends Activity implements ExpandableListView.OnGroupClickListener, View.OnClickListener
{
	/**
	 * acc_no, sabhasadname, credit, muvibaki, muvidate and HCode are parallel arrays indexed by
	 * child position and hold only the head loaded by fetchdata. h_name and headcod are indexed by
	 * group position.
	 */
	String[] h_name,HCode,headcod,acc_no, sabhasadname,muvidate;
	double[] credit, muvibaki;
	ExpandableListView elv;
	String name="AAA";
	int totalaccountserve=0;
	/**
	 * counter is the next spreadsheet row to write; rows 0 to 3 hold the titles and column
	 * headings, so data starts at 4.
	 */
	int acc_length=0,storeacc_length=0,check=0,counter=4,account=0;
	/**
	 * Running totals for the head currently being written in createexcel, reset after each head's
	 * totals row.
	 */
	double Credit=0,muvi=0;
	TableRow tr1;
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int lastExpandedGroupPosition = -1;
	/**
	 * Static, so every instance shares it: 1 makes asnc show the clicked head's totals, 0 makes it
	 * restore the overall totals.
	 */
	public static int close=0;
	/**
	 * Ddate keeps the date exactly as received; dates is rewritten to yyyy/MM/dd for VyajCal.
	 */
	String dates,Ddate,headcode;
	ImageButton img;
	TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7;
	/**
	 * Always two decimals, so 1234.5 prints as "1234.50".
	 */
	DecimalFormat dm = new DecimalFormat( "0.00" );
	/**
	 * Per-head sums that fetchdata rebuilds on each group click.
	 */
	Double totcredit=0.0;
	Double  totalmuvibaki=0.0;
	/**
	 * The *serve and store* values keep the overall totals from the Intent so they can be shown
	 * again after a group closes.
	 */
	Double totmuvibakiserve=0.0,totalcreditserve=0.0,storetotcredit=0.0;
	String SabhasadName,Milkatno,Milkathector,kcc,bankaccount,savi,fidi,divi,sbal;
	Double sharebalance=0.0;
	int SabhasadNo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.muvibakireportpage);
		MainActivity.setTypeFaceView(this);
		try
		{
			txt1=(TextView)findViewById(R.id.MuviBaki );
			txt2=(TextView)findViewById(R.id.tarikhtotarikh );
			txt3=(TextView)findViewById(R.id.textView3 );
			txt4=(TextView)findViewById(R.id.textView4 );
			txt5=(TextView)findViewById(R.id.textView5);
			txt6=(TextView)findViewById(R.id.textView6);
			txt7=(TextView)findViewById(R.id.textView7);
			img=(ImageButton)findViewById(R.id.imageButton1);
			tr1=(TableRow)findViewById(R.id.tableRow1 );

			img.setOnClickListener( this );
			TextView tsname=(TextView)findViewById( R.id.KhataNotext );
			TextView theadname=(TextView)findViewById( R.id.SabhasadNametext );
			TextView editext=(TextView)findViewById( R.id.Muvibakitext );
			TextView muvibal=(TextView)findViewById( R.id.Bakirakamtext );
			TextView muvidate=(TextView)findViewById( R.id.MuviTarikhtext );
			// Language 0 uses the shared lohittf face in bold; any other language uses the default
			// bold face at size 16.
			if (MainActivity.CheckLan==0) {
				tsname.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
				theadname.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
				editext.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
				muvidate.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
				muvibal.setTypeface( MainActivity.lohittf ,Typeface.BOLD);

				txt1.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
				txt5.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
			}
			else
			{
				txt5.setTextSize( 16 );
				tsname.setTypeface( null ,Typeface.BOLD);
				theadname.setTypeface( null ,Typeface.BOLD);
				editext.setTypeface( null ,Typeface.BOLD);
				muvidate.setTypeface( null ,Typeface.BOLD);
				muvibal.setTypeface( null ,Typeface.BOLD);

				txt1.setTypeface( null ,Typeface.BOLD);
				txt5.setTypeface( null ,Typeface.BOLD);

				tsname.setTextSize( 16 );
				theadname.setTextSize( 16 );
				editext.setTextSize( 16 );
				muvidate.setTextSize( 16 );
				muvibal.setTextSize( 16 );
			}
			txt1.setText( getResources().getString( R.string.muvibaki ) );
			dates=getIntent().getStringExtra("dates");
			Ddate=dates;
			txt2.setText(dates);
			// Assumes at least 10 characters with day at 0-1, month at 3-4 and year at 6-9, so
			// dd?MM?yyyy becomes yyyy/MM/dd whatever the separators are; a shorter string throws
			// and the outer catch opens ExceptionPage.
			String day = dates.substring(0, 2);
			String month = dates.substring(3, 5);
			String year = dates.substring(6, 10);
			dates = year + "/" + month + "/" + day;
			// Missing extras default to zero.
			Double tcred=getIntent().getDoubleExtra("totcredit",0.00);
			int acc=getIntent().getIntExtra("countacc",0);
			totmuvibakiserve =getIntent().getDoubleExtra("totmuvibaki",0.00);
			totalaccountserve=acc;
			totalcreditserve=tcred;
			// Copies of the Intent's account count and credit total, which asnc writes back when
			// close is 0.
			storeacc_length=acc;
			storetotcredit=tcred;
			txt3.setText(""+acc);
			txt4.setText(dm.format(totmuvibakiserve));
			txt7.setText(dm.format(tcred));
			if(savedInstanceState == null)
			{
				// The path "000000" selects the demo database from SecondMainscreen instead of
				// opening a file.
				if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db=openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH,SQLiteDatabase.CREATE_IF_NECESSARY, null );
				}
			}
			else {
				// On re-creation the database path, head and language come back from the bundle
				// before the database is reopened.
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString( "DatabaseName" );
				headcode = savedInstanceState.getString( "headcode" );
				Dhiranbaki_Screen.changeLang(String.valueOf( MainActivity.CheckLan ),this);
				MainActivity.MandliName = savedInstanceState.getString( "Mandliname" );
				if (MainActivity.DATABASE_FILE_PATH.equals( "000000" ))
				{
					MainActivity.db=SecondMainscreen.CheckDataBaseForDemo(this,MainActivity.CheckLan);
				}
				else
				{
					MainActivity.db = openOrCreateDatabase( MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null );
					// The child arrays are restored only for a real database file;
					// onRestoreInstanceState later sets them again, along with muvidate and HCode.
					acc_no = savedInstanceState.getStringArray( "acc_no" );
					sabhasadname = savedInstanceState.getStringArray( "sabhasad" );
					credit = savedInstanceState.getDoubleArray( "credit" );
					muvibaki = savedInstanceState.getDoubleArray( "muvibaki" );
				}
			}
			elv= (ExpandableListView) findViewById(R.id.expandableListView1 );
			elv.setOnGroupClickListener(this);
			// fetchH_name must run before the adapter is set, because getGroupCount reads h_name;
			// any failure here leaves the list without an adapter.
			try
			{
				fetchH_name();
				adepter adapt=new adepter();
				elv.setAdapter(adapt);
			}
			catch (Exception ce)
			{

			}
			// Locks the screen to the sensor variant of its current orientation, so it can flip
			// but not switch between portrait and landscape.
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
			}
			else
			{
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
			}
			// Keeps at most one group open: expanding another group collapses the previous one.
			elv.setOnGroupExpandListener(
					new ExpandableListView.OnGroupExpandListener()
					{
						@Override
						public void onGroupExpand(int i) {
							if(lastExpandedGroupPosition != -1
									&& i != lastExpandedGroupPosition)
							{
								// The collapse runs the adapter's onGroupCollapsed, which clears
								// close; setting it to 1 afterwards keeps the new head's totals on
								// screen.
								elv.collapseGroup(lastExpandedGroupPosition);
								close=1;
							}
							lastExpandedGroupPosition = i;
						}
					});
		}
		catch(Exception e)
		{
			// Any failure during setup opens ExceptionPage, clearing activities above it if it is
			// already in the task.
			Intent j=new Intent( MuvibakiReport.this,ExceptionPage.class);
			j.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity( j );
		}
	}
	@Override
	public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l)
	{
		close=0;
		// fetchdata replaces the child arrays with this head's accounts and sets close to 1.
		headcode = headcod[i];
		fetchdata( headcode );
		// asnc's result is delivered on the main thread only after this click finishes, so the
		// expand or collapse triggered by returning false has already adjusted close when the
		// totals are written.
		asnc c = new asnc();
		c.execute();
		// false lets the list do its normal expand or collapse.
		return false;
	}
	class asnc extends AsyncTask<String,String,String>
	{
		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(MuvibakiReport.this,R.drawable.round_progress);
		@Override
		protected String doInBackground(String... strings)
		{
			return null;
		}
		protected void onPreExecute(){
			p.show();
		}
		/**
		 * Clicking an open group collapses it, close drops to 0, and the overall totals from the
		 * Intent are shown again.
		 */
		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			if (close==1)
			{
				txt3.setText( "" + acc_length );
				txt4.setText( dm.format( totalmuvibaki ) );
				txt7.setText( dm.format( totcredit ) );
			}
			if (close==0)
			{
				txt3.setText( "" + storeacc_length );
				txt4.setText( dm.format( totmuvibakiserve ) );
				txt7.setText( dm.format( storetotcredit ) );
			}

		}
	}
	class adepter extends BaseExpandableListAdapter
	{
		@Override
		public int getGroupCount() {
			// One group per head found by fetchH_name.
			return h_name.length;
		}
		@Override
		public int getChildrenCount(int groupposition)
		{
			int len=check;
			// Every group reports the size of the currently loaded arrays, which belong to the
			// head last clicked.
			return acc_no.length;
		}
		@Override
		public Object getGroup(int groudid) {
			return null;
		}
		@Override
		public Object getChild(int groudid, int childpsition) {
			return null;
		}
		@Override
		public long getGroupId(int groupposition) {
			return 0;
		}
		@Override
		public long getChildId(int groupposition, int childposition) {
			return 0;
		}
		@Override
		public boolean hasStableIds() {
			return false;
		}
		@Override
		public View getGroupView(final int groupposition, boolean turnstate, View contentview, ViewGroup viewparent)
		{
			// A new row is inflated on every call; the recycled view is discarded.
			contentview=null;
			contentview=getLayoutInflater().inflate(R.layout.parent, viewparent, false);
			TextView tname=(TextView) contentview.findViewById(R.id.textView1 );
			if (MainActivity.CheckLan==0)
			{
				tname.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
			}
			else
			{
				tname.setTextSize( 18 );
				tname.setTypeface( null, Typeface.BOLD);
			}
			tname.setText( h_name[groupposition] );
			return contentview;
		}
		@Override
		public View getChildView(final int groupposition, final int childposition, boolean arg2, View contentview, ViewGroup viewparent)
		{
			contentview=null;
			contentview=getLayoutInflater().inflate(R.layout.muvibakichild, viewparent, false);
			TextView tac=(TextView) contentview.findViewById(R.id.textView4 );
			TextView sname=(TextView) contentview.findViewById(R.id.textView5 );
			TextView dbAmount=(TextView) contentview.findViewById(R.id.textView6 );
			TextView crAmount=(TextView) contentview.findViewById(R.id.textView9 );
			TextView cdate=(TextView) contentview.findViewById(R.id.textView10 );
			final TableRow tr=(TableRow) contentview.findViewById( R.id.tableRow2);
			if (MainActivity.CheckLan==0)
			{
				sname.setTypeface( MainActivity.lohittf ,Typeface.BOLD);
			}
			else
			{
				sname.setTypeface( null, Typeface.BOLD);
			}
			tac.setText(acc_no[childposition]);
			sname.setText(sabhasadname[childposition]);
			crAmount.setText(muvidate[childposition]);
			// Zero amounts are left blank, so no "0.00" appears in the row.
			if(muvibaki[childposition]!=0.00)
				dbAmount.setText(dm.format(muvibaki[childposition]));
			if(credit[childposition]!=0.00)
				cdate.setText(dm.format(credit[childposition]));
			// Double tap marks the row, single tap unmarks it, and long press opens the member's
			// report.
			tr.setOnTouchListener(new View.OnTouchListener() {
				private GestureDetector gestureDetector =
						new GestureDetector(MuvibakiReport.this, new GestureDetector.SimpleOnGestureListener() {
							@Override
							public boolean onDoubleTap(MotionEvent e)
							{
								tr.setBackgroundResource( MainActivity.SelectedBackground[0] );
								return super.onDoubleTap(e);
							}
							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								tr.setBackgroundResource( R.drawable.dhiranreportlayerstyle );
								return super.onSingleTapConfirmed(e);
							}
							@Override
							public void onLongPress(MotionEvent e)
							{
								SabhasadName=sabhasadname[childposition];
								tr.setBackgroundResource( MainActivity.LongBackground[0] );
								// LongBackground[0] must inflate to a TransitionDrawable; starting
								// then reversing the transition makes the row flash.
								TransitionDrawable Back = (TransitionDrawable)tr.getBackground();
								Back.startTransition(500);
								Back.reverseTransition(500);
								// Maps the row's head code and account number to the member number
								// (A004) that the later queries use.
								Cursor c = MainActivity.db.rawQuery( "select A004 from t003 where A001=? and A003=?", new String[] {String.valueOf(HCode[childposition]), String.valueOf(acc_no[childposition])} );
								c.moveToFirst();
								SabhasadNo = c.getInt(c.getColumnIndex("A004"));
								c.close();
								try
								{
									// The member lookup runs in the background, then the report is
									// opened on the main thread in onPostExecute.
									asncollectdata collect = new asncollectdata();
									collect.execute();
								}
								catch (Exception te)
								{
									Intent j = new Intent(getApplicationContext(), ExceptionPage.class);
									startActivity(j);
								}
								super.onLongPress( e );
							}
						});
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					// All touches are consumed here, so the row reacts only to the gestures above.
					return true;
				}
				// Runs on the background thread. If several t001 rows match the member, each pass
				// overwrites the fields, so the values from the last row in A002 order are kept.
				private void fetchsabhasaddata()
				{
					DecimalFormat decimalFormat = new DecimalFormat( "0.00" );
					Cursor micursor = MainActivity.db.rawQuery("select * from t001 where A001=? order by A002",new String[] {String.valueOf(SabhasadNo)});
					if(micursor.getCount()>0)
					{
						micursor.moveToFirst();
						for (int k=0;k<micursor.getCount();k++)
						{
							name=micursor.getString(micursor.getColumnIndex("A002"));
							kcc=micursor.getString(micursor.getColumnIndex("A007"));
							bankaccount=micursor.getString(micursor.getColumnIndex("A006"));
							Cursor c2 = MainActivity.db.rawQuery("select sum(A008) from t006 where  A001=?",new String[] {String.valueOf(SabhasadNo)});
							c2.moveToFirst();
							// the member's share balance, as the member report shows it: A011
							// brought forward plus the member's t006 movements
							sharebalance=micursor.getDouble(micursor.getColumnIndex("A011")) + c2.getDouble(0);
							// Non-zero savings (A016) such as 2500 become "2500.00"; zero becomes
							// an empty string. A015 and A014 follow the same rule below.
							if(micursor.getDouble(micursor.getColumnIndex("A016"))!=0)
							{
								savi=decimalFormat.format(micursor.getDouble(micursor.getColumnIndex("A016")));
							}
							if(micursor.getDouble(micursor.getColumnIndex("A016"))==0)
							{
								savi="";
							}
							if(micursor.getDouble(micursor.getColumnIndex("A015"))!=0)
							{
								fidi=decimalFormat.format(micursor.getDouble(micursor.getColumnIndex("A015")));
							}
							if(micursor.getDouble(micursor.getColumnIndex("A015"))==0)
							{
								fidi="";
							}
							if(micursor.getDouble(micursor.getColumnIndex("A014"))!=0)
							{
								divi=decimalFormat.format(micursor.getDouble(micursor.getColumnIndex("A014")));
							}
							if(micursor.getDouble(micursor.getColumnIndex("A014"))==0)
							{
								divi="";
							}
							// a zero share balance is sent blank
							if(sharebalance==0)
							{
								sbal = "";
							}
							if(sharebalance!=0)
							{
								sbal=decimalFormat.format(sharebalance);
							}

							// A stored "0" for A013 or A012 is sent as an empty string; any other
							// text is passed as it is.
							if(micursor.getString(micursor.getColumnIndex("A013")).equals("0"))
							{
								Milkathector="";
							}
							else
							{
								Milkathector=micursor.getString(micursor.getColumnIndex("A013"));
							}
							if(micursor.getString(micursor.getColumnIndex("A012")).equals("0"))
							{
								Milkatno="";
							}
							else
							{
								Milkatno=micursor.getString(micursor.getColumnIndex("A012"));;
							}
							c2.close();
							micursor.moveToNext();
						}
					}
					micursor.close();
				}

				class asncollectdata extends AsyncTask<String,String,String>
				{
					SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(MuvibakiReport.this,R.drawable.round_progress);
					@Override
					protected String doInBackground(String... strings)
					{
						fetchsabhasaddata();
						return null;
					}
					@Override
					protected void onPreExecute() {
						p.show();
					}
					@Override
					protected void onPostExecute(String result) {
						// tmp2 is emptied before the member's accounts are recomputed.
						MainActivity.db.execSQL("delete from tmp2");
						// Each distinct head and account pair owned by the member is passed to
						// VyajCal with the yyyy/MM/dd date, ordered by A016, head, then account.
						Cursor curs = MainActivity.db.rawQuery("select Distinct A001,A003 from t003 where A004=? order by A016,A001,A003",new String[] {String.valueOf(SabhasadNo)});
						if(curs.getCount()>0)
						{
							curs.moveToFirst();
							for (int k=0;k<curs.getCount();k++)
							{
								SabhasadReport.VyajCal(dates,curs.getInt(0),curs.getInt(1), MainActivity.distcode,"0",false);
								curs.moveToNext();
							}
							curs.close();
						}
						else
						{
							curs.close();
						}
						// The row loses its long-press background before the next screen opens.
						tr.setBackgroundResource( R.drawable.dhiranreportlayerstyle );
						Intent i = new Intent(MuvibakiReport.this,SabhasadFirstPageReport.class);
						// The next screen gets the date in its original format, not the reordered
						// one.
						i.putExtra("dates",Ddate);
						i.putExtra("headname",SabhasadName);
						i.putExtra("kccno",kcc);
						i.putExtra("sbno",bankaccount);
						i.putExtra("sabhsadno",String.valueOf(SabhasadNo));
						i.putExtra("seving",savi);
						i.putExtra("milkatno",Milkatno);
						i.putExtra("hector",Milkathector);
						i.putExtra("sherbalance",sbal);
						i.putExtra("fd",fidi);
						startActivity(i);
						p.dismiss();
					}
				}
			});
			return contentview;
		}
		@Override
		public boolean isChildSelectable(int i, int i1) {
			// Children are never selectable; rows react only through their touch listener.
			return false;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			// Collapsing a group switches the header back to overall totals.
			close=0;
			super.onGroupCollapsed(groupPosition);
		}

	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The database path, head code, society name, child arrays and language are saved. The
		// group arrays are not, because onCreate queries them again.
		outState.putString( "DatabaseName",MainActivity.DATABASE_FILE_PATH );
		outState.putString( "headcode",headcode );
		outState.putString( "Mandliname",MainActivity.MandliName );
		outState.putStringArray( "acc_no", acc_no);
		outState.putDoubleArray( "credit", credit);
		outState.putStringArray( "sabhasad", sabhasadname);
		outState.putDoubleArray( "muvibaki", muvibaki);
		outState.putStringArray( "muvidate", muvidate);
		outState.putStringArray( "HCode", HCode);
		outState.putInt( "checklan", MainActivity.CheckLan);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString( "DatabaseName" );
		headcode = savedInstanceState.getString( "headcode" );
		acc_no= savedInstanceState.getStringArray( "acc_no" );
		sabhasadname= savedInstanceState.getStringArray( "sabhasad" );
		credit= savedInstanceState.getDoubleArray( "credit" );
		muvibaki= savedInstanceState.getDoubleArray( "muvibaki" );
		muvidate= savedInstanceState.getStringArray( "muvidate" );
		HCode= savedInstanceState.getStringArray( "HCode" );
		MainActivity.MandliName = savedInstanceState.getString( "Mandliname" );
		MainActivity.CheckLan = savedInstanceState.getInt( "checklan");
	}
	/**
	 * Queries NEWDHIRAN by column position: 1 credit, 2 account number, 3 member name, 4 overdue
	 * amount, 5 overdue date, 6 head code. For example, two rows with credits 100 and 50.5 give
	 * totcredit 150.5. The accounts count is the row count.
	 */
	private void fetchdata(String hcode)
	{
		totcredit=0.0;
		acc_length=0;
		totalmuvibaki=0.0;
		// Marks the header as showing this head's totals; the group listeners may change it
		// afterwards.
		close=1;
		Cursor ct = MainActivity.db.query("NEWDHIRAN", null ,"HeadCode=?" ,new String[] {hcode} , null, null,null);
		int len = ct.getCount();
		acc_no = new String[len];
		acc_length=acc_no.length;
		sabhasadname = new String[len];
		credit = new double[len];
		muvibaki = new double[len];
		muvidate = new String[len];
		HCode = new String[len];
		ct.moveToFirst();
		for(int i=0; i<len; i++)
		{
			credit[i] = ct.getDouble(1);
			acc_no[i] = ct.getString(2);
			sabhasadname[i] = ct.getString(3);
			muvibaki[i] = ct.getDouble(4);
			muvidate[i] = ct.getString(5);
			HCode[i] = ct.getString(6);
			totcredit=totcredit+(credit[i]);
			totalmuvibaki=totalmuvibaki+(muvibaki[i]);
			ct.moveToNext();
		}
		ct.close();
	}
	private void fetchH_name()
	{
		// Lists each head that has rows in newdhiran and matching rows in t007 and t008, ordered
		// by H004 and then H001.
		Cursor c1 = MainActivity.db.rawQuery("SELECT DISTINCT H001, H002, H004 FROM (newdhiran INNER JOIN  t007 ON newdhiran.HEADCODE = t007.H001) INNER JOIN  t008 ON t007.H004 = t008.G006 ORDER BY H004,H001",null );
		int len = c1.getCount();
		// Printing is enabled only when at least one head exists.
		if(len>0)
		{
			img.setEnabled( true );
		}
		else {
			img.setEnabled( false );
		}
		h_name = new String[len];
		headcod = new String[len];
		c1.moveToFirst();
		for (int i = 0; i < len; i++)
		{
			h_name[i] = c1.getString(c1.getColumnIndex("H002"));
			headcod[i]= c1.getString(c1.getColumnIndex("H001"));
			c1.moveToNext();
		}
		c1.close();
	}

	/**
	 * Writes every NEWDHIRAN row in cursor order. A new head starts only where column 0 differs
	 * from the previous row, so a head whose rows are not adjacent appears in more than one block.
	 * "AAA" starts as the previous head so that the first row begins a block.
	 */
	public void createexcel()
	{
		counter=4;
		Credit=0;
		account=0;
		muvi=0;
		name="AAA";
		Cursor cur = MainActivity.db.query("NEWDHIRAN", null ,null ,null , null, null,null);
		File sd = Environment.getExternalStorageDirectory();
		// The workbook goes to MunimjiAppData on external storage, and the folder is created when
		// it is absent.
		File directory = new File(sd.getAbsolutePath() + "/MunimjiAppData");
		if(!directory.isDirectory()) {
			directory.mkdirs();
		}
		File file = new File(directory, "Loan OverDue" + ".xls");
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets( true );
		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(file, ws);
			WritableSheet sheet = null;
			// Called before any GroupReport cell format below is used.
			GroupReport.headformat();
			sheet = workbook.createSheet(getResources().getString(R.string.muvibakireport), 0);
			sheet.setPageSetup(PageOrientation.PORTRAIT);
			PaperSize pz = PaperSize.A4;
			sheet.getSettings().setPaperSize(pz);
			sheet.getSettings().setLeftMargin(0.5);
			sheet.getSettings().setTopMargin(0.25);
			sheet.getSettings().setBottomMargin(0.25);
			sheet.getSettings().setRightMargin(0.5);
			try {
				// Rows 0 to 2 span columns 0 to 4 for the society name, address and report title
				// with its date.
				sheet.mergeCells(0,0,4,0);
				sheet.mergeCells(0,1,4,1);
				sheet.mergeCells(0,2,4,2);
				sheet.mergeCells(0,3,0,3);
				sheet.mergeCells(1,3,1,3);
				sheet.mergeCells(2,3,2,3);
				sheet.mergeCells(3,3,3,3);
				sheet.mergeCells(4,3,4,3);
				sheet.addCell(new Label(0,0,String.valueOf(MainActivity.MandliName),GroupReport.blankhaptacellformat1));
				sheet.addCell(new Label(0,1, MainActivity.Adr,GroupReport.MandliPageName));
				sheet.addCell(new Label(0,2,getResources().getString(R.string.muviriport)+":    "+Ddate,GroupReport.PageNameAndDateFOrmat));
				sheet.setRowView(0,500);
				sheet.setRowView(1,300);
				sheet.setRowView(2,400);
				sheet.setColumnView(0,13);
				sheet.setColumnView(2,13);
				sheet.setColumnView(1,38);
				sheet.setColumnView(4,13);
				sheet.setColumnView(3,13);
				// Width 0 hides column 5, which only carries a top-border cell for each data row.
				sheet.setColumnView(5,0);
				sheet.addCell(new Label(0, 3, getResources().getString(R.string.khatano),GroupReport.cellFormat));
				sheet.addCell(new Label(1, 3, getResources().getString(R.string.sabhasadnunam),GroupReport.cellFormat));
				sheet.addCell(new Label(2, 3, getResources().getString(R.string.muvibki),GroupReport.cellFormat));
				sheet.addCell(new Label(3, 3, getResources().getString(R.string.muvitarikh),GroupReport.cellFormat));
				sheet.addCell(new Label(4, 3, getResources().getString(R.string.bakirakam),GroupReport.cellFormat));
				sheet.setRowView(3,400);
				// Rows 0 to 3 repeat at the top of each printed page.
				sheet.getSettings().setPrintTitlesRow(0, 3);
				CellView c = new CellView();
				c.setAutosize( true );
				boolean flag=false;
				// For heads A, A, B: the first row differs from "AAA", so title A goes to row 4
				// and the row is read again. The A rows land on 5 and 6, row 7 gets A's totals,
				// row 8 gets title B, and the B row lands on 9.
				while (cur.moveToNext())
				{
					if(name.equals(cur.getString(0)))
					{
						sheet.addCell(new Label(0,counter,cur.getString(cur.getColumnIndex("acc_no")),GroupReport.cellFormatname));
						sheet.addCell(new Label(1,counter,cur.getString(cur.getColumnIndex("name1")),GroupReport.cellFormatname));
						sheet.addCell(new Label(2,counter,cur.getString(cur.getColumnIndex("muvibaki")),GroupReport.cellFormat1));
						sheet.addCell(new Label(3,counter,cur.getString(cur.getColumnIndex("muvidate")),GroupReport.cellFormat1));
						sheet.addCell(new Label(4,counter,cur.getString(cur.getColumnIndex("Credit")),GroupReport.cellFormat1));
						sheet.addCell(new Label(5,counter," ",GroupReport.OnlyTopBorderCell));
						flag=true;
						Credit=Credit+(cur.getDouble(cur.getColumnIndex("Credit")));
						muvi=muvi+(cur.getDouble(cur.getColumnIndex("muvibaki")));
						account=account+1;
						counter++;
					}
					else
					{
						// a new head: write its title (after the previous head's totals) and read the row again
						if(!flag)
						{
							name = cur.getString(0);
							sheet.mergeCells(0,counter,4,counter);
							sheet.setRowView(counter,400);
							sheet.addCell(new Label(0,counter,String.valueOf(name),GroupReport.headnamecellformat));
							counter++;
							// Stepping back makes the next moveToNext return this row again, and
							// it now matches name.
							cur.moveToPrevious();
						}
						else {
							sheet.mergeCells(0,counter,1,counter);
							sheet.mergeCells(3,counter,4,counter);
							sheet.setRowView(counter,400);
							sheet.addCell(new Label(0,counter,getResources().getString(R.string.kulkhata)+" : " + String.valueOf(account)+"  "+getResources().getString(R.string.kulbandhbaki)+":",GroupReport.headFormat12));
							sheet.addCell(new Label(2,counter,String.valueOf(dm.format(muvi)),GroupReport.headFormat12));
							sheet.addCell(new Label(3,counter,String.valueOf(dm.format(Credit)),GroupReport.headFormat12));
							Credit=0;
							account=0;
							muvi=0;
							name = cur.getString(0);
							counter++;
							sheet.mergeCells(0,counter,4,counter);
							sheet.setRowView(counter,400);
							sheet.addCell(new Label(0,counter,String.valueOf(name),GroupReport.headnamecellformat));
							counter++;
							cur.moveToPrevious();
						}
						// Reset so the next mismatch follows the right branch; the re-read row
						// matches and sets flag again.
						flag=false;
					}
				}
				// After the loop, a thin spacer row and the last head's totals are written. With
				// an empty table these still appear, showing zeros.
				sheet.mergeCells(0,counter,3,counter);
				sheet.setRowView(counter,100);
				sheet.addCell(new Label(0,counter,"",GroupReport.onlyblankbordercell));
				counter++;
				sheet.mergeCells(0,counter,1,counter);
				sheet.mergeCells(2,counter,2,counter);
				sheet.mergeCells(3,counter,4,counter);
				sheet.setRowView(counter,400);
				sheet.addCell(new Label(0,counter,getResources().getString(R.string.kulkhata)+" : " + String.valueOf(account)+"  "+getResources().getString(R.string.kulbandhbaki)+"  : ",GroupReport.headFormat));
				sheet.addCell(new Label(2,counter,String.valueOf(dm.format(muvi)),GroupReport.headFormat12));
				sheet.addCell(new Label(3,counter,String.valueOf(dm.format(Credit)),GroupReport.headFormat12));
				counter++;
				sheet.setRowView(counter,400);
				sheet.mergeCells(0,counter,1,counter);
				sheet.mergeCells(2,counter,2,counter);
				sheet.mergeCells(3,counter,4,counter);
				// The grand total row uses the totals passed in by the Intent, not sums taken from
				// the sheet.
				sheet.addCell(new Label(0,counter,getResources().getString(R.string.kulkhata)+" : "+ String.valueOf(totalaccountserve)+"  "+getResources().getString(R.string.kulbandhbaki)+"  : ",GroupReport.mandlicellFormat));
				sheet.addCell(new Label(2,counter,String.valueOf(dm.format(totmuvibakiserve)),GroupReport.mandlicelltotalFormat));
				sheet.addCell(new Label(3, counter,String.valueOf(dm.format(totalcreditserve)),GroupReport.mandlicelltotalFormat));
				try
				{
					GroupReport.createLabel(sheet);
				}
				catch (WriteException e)
				{
					e.printStackTrace();
				}
				cur.close();
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
			// Runs even after a WriteException above, so the file keeps whatever cells were
			// already added.
			workbook.write();
			try {
				workbook.close();
				Intent intent = new Intent();
				intent.setAction( android.content.Intent.ACTION_VIEW );
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				/* Now we need to get the file's extension via the name. */
				String extension = file.getName().substring( file.getName().indexOf( "." ) + 1 );
				String type = mime.getMimeTypeFromExtension( extension );
				SabhasadReport.DisableExcaption();
				// The workbook is offered to other apps through a file Uri and a chooser.
				intent.setDataAndType( Uri.fromFile( file ), type );
				MuvibakiReport.this.startActivity( Intent.createChooser( intent, "Choose An Appilication" ) );
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

	@Override
	public void onClick(View v)
	{
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(MuvibakiReport.this, R.style.Theme_AlertDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder( contextThemeWrapper );
		// Yes builds and opens the spreadsheet on the main thread; No only closes the dialog.
		builder.setMessage( "Do you Want to print..." );
		builder.setTitle( "Munimji"+"\u2122" );
		builder.setCancelable( true );
		builder.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				createexcel();
				dialog.cancel();
			}
		} );
		builder.setNegativeButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		} );
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
