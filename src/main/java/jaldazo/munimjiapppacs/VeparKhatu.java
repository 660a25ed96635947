/*
 * Shows a two-sided ledger built from the tmp2 table: rows with A002=1 fill one expandable list
 * and rows with A002=2 fill the other, each grouped by A009 with A011 as the group total, and each
 * side's summed total shown under it. Group data is loaded once in onCreate. Clicking a group
 * refills the shared child arrays from FetchGroupName or FetchBakiGroupName just before the list
 * expands, and only one group per list stays open. A long press on a child row stores its code and
 * name in the Hcode and Hname fields, lets GeneralLajer compute a ledger in the background, and
 * opens GeneralkhataReport with the results. The export icon asks for confirmation, then
 * CreateExcel writes both sides next to each other into an .xls file and offers it to a viewer
 * app; the database handle, language and path are static MainActivity fields shared by onCreate,
 * the save/restore callbacks and every query.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

/**
 * Registered as the group-click listener of both lists and as the click listener of the export
 * icon; onGroupClick and onClick tell the sources apart by comparing view references.
 */
public class VeparKhatu extends Activity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {
	/**
	 * Fixed labels and the two total views; txtjamatotal and txtbakitotal receive the sums built
	 * in FetchHeadName and FetchBakiHeadName.
	 */
	TextView VeparKhatuDate, PageName, txtjamatotal, txtjamakul,
			txtbakikul, Kharch, Avak, txtbakitotal;
	/**
	 * VeparKhatuKharchSide shows the A002=2 side through the VeparkhatuKharchSide adapter, and
	 * VeparKhatuAvakSide shows the A002=1 side through the adapter class of the same name.
	 */
	ExpandableListView VeparKhatuAvakSide, VeparKhatuKharchSide;
	ImageView exceltoexport;
	/**
	 * tf is applied to group and head names and padma to the fixed labels, both only when CheckLan
	 * is 0.
	 */
	Typeface tf, newtf, padma, rekha;
	/**
	 * Hcode is the head code that a long press hands to GeneralLajer; JamaCode and BakiCode hold
	 * the current group's A008 during the two export passes.
	 */
	String Hcode, JamaCode, BakiCode;
	/**
	 * Parallel arrays matched by index: GroupName, GroupCode and GroupTotal describe one list's
	 * groups, and HeadName, HeadCode and Grouprakam describe the children of the group clicked
	 * last; the Baki-named arrays do the same for the other list.
	 */
	String[] GroupCode, GroupName, HeadName, HeadCode, GroupBakiCode,
			GroupBakiName, HeadBakiName, HeadBakiCode;
	/**
	 * Each loaded child row's A008, one slot per child, filled together with the head arrays.
	 */
	int[] Gcode, GbCode;
	Double[] GroupTotal, GroupBakiTotal;
	/**
	 * Always two decimals and no grouping separator, so 1234.5 prints as 1234.50.
	 */
	DecimalFormat dm = new DecimalFormat("0.00");
	/**
	 * Running sums of A011 over all groups of each side, added to once per group by the fetch
	 * methods and reused for the export's total row.
	 */
	Double GroupAllJamaTotal = 0.0, GroupAllBakiTotal = 0.0;
	private int lastExpandedGroupPosition = -1; // ListView Group collapse
												// listener used
	private int lastExpandedBakiGroupPosition = -1;
	/**
	 * A006 amount of each loaded child row, index-matched to HeadBakiName and HeadName.
	 */
	double[] Groupbakirakam, Grouprakam;
	/**
	 * name holds the last A009 value seen in an export pass; CreateExcel resets it to "AAA" before
	 * each pass, so the first row of a pass is compared against that start value.
	 */
	String Hname, name = "AAA";
	/**
	 * counter is the next sheet row to write (data starts at row 4), CheckSingleHead is the head
	 * count of the last group header written, and Mcounter and Ncounter record the row where each
	 * export side ended.
	 */
	int GroupbCode = 0, counter = 4, CheckSingleHead = 0, Mcounter = 0,
			Ncounter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature requested after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.veparkhatu);
		try {
			tf = Typeface.createFromAsset(getAssets(), "shrutib.ttf");
			newtf = Typeface.createFromAsset(getAssets(), "new.ttf");
			padma = Typeface.createFromAsset(getAssets(), "padmaa.ttf");
			rekha = Typeface.createFromAsset(getAssets(), "rekha.ttf");
			
			txtbakitotal = (TextView) findViewById(R.id.textbakitotal);
			txtjamatotal = (TextView) findViewById(R.id.textJamatotal);
			txtjamakul = (TextView) findViewById(R.id.txtjamakul);
			txtbakikul = (TextView) findViewById(R.id.txtbakikul);
			VeparKhatuDate = (TextView) findViewById(R.id.textdate);
			Kharch = (TextView) findViewById(R.id.textkharch);
			Avak = (TextView) findViewById(R.id.textavak);
			PageName = (TextView) findViewById(R.id.textPageName);
			VeparKhatuKharchSide = (ExpandableListView) findViewById(R.id.expandableListView1);
			VeparKhatuAvakSide = (ExpandableListView) findViewById(R.id.expandableListView2);
			exceltoexport = (ImageView) findViewById(R.id.ExceltoExport);
			exceltoexport.setOnClickListener(this);
			VeparKhatuAvakSide.setOnGroupClickListener(this);
			VeparKhatuKharchSide.setOnGroupClickListener(this);
			// The date range comes from the startdate and enddate extras, each passed through
			// dateconvertDDMMYYYY.
			VeparKhatuDate.setText(SecondMainscreen
					.dateconvertDDMMYYYY(getIntent().getStringExtra("startdate"))
					+ " To "
					+ SecondMainscreen.dateconvertDDMMYYYY(getIntent().getStringExtra(
							"enddate")));
			// On a fresh start the static path is used as already set; the path "000000" takes the
			// database from CheckDataBaseForDemo instead of opening a file.
			if (savedInstanceState == null) {
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(this,
							MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			} else {
				// On recreation, the language, database path and mandli name come from the saved
				// bundle before the database is reopened.
				MainActivity.CheckLan = savedInstanceState.getInt("checklan");
				Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), this);
				MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
				MainActivity.MandliName = savedInstanceState.getString("Mandliname");
				if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
					MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(this,
							MainActivity.CheckLan);
				} else {
					MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
			}
			// Called again on both paths, so the language is applied before the resource strings
			// below are read.
			Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), this);
			// CheckLan 0 puts the padma face on the fixed labels; any other value keeps the
			// default face in bold and sets four of the labels to 18sp.
			if (MainActivity.CheckLan == 0) {
				txtbakikul.setTypeface(padma);
				txtjamakul.setTypeface(padma);
				Kharch.setTypeface(padma);
				Avak.setTypeface(padma);
				PageName.setTypeface(padma);
			} else {
				txtbakikul.setTextSize(18);
				txtjamakul.setTextSize(18);
				Kharch.setTextSize(18);
				Avak.setTextSize(18);
				txtbakikul.setTypeface(null, Typeface.BOLD);
				txtjamakul.setTypeface(null, Typeface.BOLD);
				Kharch.setTypeface(null, Typeface.BOLD);
				Avak.setTypeface(null, Typeface.BOLD);
				PageName.setTypeface(null, Typeface.BOLD);
			}
			txtjamakul.setText(getResources().getString(R.string.kul));
			txtbakikul.setText(getResources().getString(R.string.kul));
			Kharch.setText(getResources().getString(R.string.kharch));
			Avak.setText(getResources().getString(R.string.avak));
			PageName.setText(getResources().getString(R.string.VeparKhatu));
			// The group arrays must be filled before the adapters are attached, because
			// getGroupCount reads their lengths.
			FetchHeadName();
			FetchBakiHeadName();
			// In this declaration the name refers to the adapter class; in expressions such as
			// VeparKhatuAvakSide.setAdapter Java resolves the same name to the list field.
			VeparKhatuAvakSide maindataadapter = new VeparKhatuAvakSide();
			VeparKhatuAvakSide.setAdapter(maindataadapter);
			VeparkhatuKharchSide mainbakidataadapter = new VeparkhatuKharchSide();
			VeparKhatuKharchSide.setAdapter(mainbakidataadapter);
			// Keeps at most one group open per list. For example, with group 2 open, expanding
			// group 5 collapses 2 and records 5. This is required because every group reports the
			// children of the group clicked last.
			VeparKhatuAvakSide
					.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

						@Override
						public void onGroupExpand(int groupPosition) {
							if (lastExpandedGroupPosition != -1
									&& groupPosition != lastExpandedGroupPosition) {
								VeparKhatuAvakSide
										.collapseGroup(lastExpandedGroupPosition);
							}
							lastExpandedGroupPosition = groupPosition;
						}

					});
			VeparKhatuKharchSide
					.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

						@Override
						public void onGroupExpand(int groupPosition) {
							if (lastExpandedBakiGroupPosition != -1
									&& groupPosition != lastExpandedBakiGroupPosition) {
								VeparKhatuKharchSide
										.collapseGroup(lastExpandedBakiGroupPosition);
							}
							lastExpandedBakiGroupPosition = groupPosition;
						}

					});
			
		} catch (Exception ex) {
			// Any failure during setup, such as a missing font asset or a database error, goes to
			// ExceptionPage; CLEAR_TOP removes the activities above an existing instance of it in
			// the task.
			Intent sad = new Intent(this, ExceptionPage.class);
			sad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(sad);
		}
	
	}
	

	/**
	 * Adapter for the A002=2 groups: the groups come from FetchBakiHeadName, and the children of
	 * whichever group was clicked last come from FetchBakiGroupName.
	 */
	class VeparkhatuKharchSide extends BaseExpandableListAdapter {

		/**
		 * There are no backing objects: getChild and getGroup return null, and rows are built
		 * straight from the arrays by position.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater infalInflater = (LayoutInflater) VeparKhatu.this
					.getLayoutInflater();
			// A new row is inflated on every call and convertView is not reused, so each row gets
			// its own touch listener bound to its own childPosition.
			convertView = infalInflater.inflate(R.layout.pakusarvaiyujamachild,
					parent, false);
			TextView txtgname = (TextView) convertView
					.findViewById(R.id.textgname);
			TextView txtgrakam = (TextView) convertView
					.findViewById(R.id.textgrakam);
			TableRow tb = (TableRow) convertView
					.findViewById(R.id.tableRowJama);
			if (MainActivity.CheckLan == 0) {
				txtgname.setTypeface(tf);
			}
			// Exceptions from the arrays are swallowed and leave the inflated texts as they are; a
			// zero amount is shown as empty text rather than 0.00.
			try {
			if (Groupbakirakam[childPosition] != 0) {
				txtgrakam.setText(dm.format(Groupbakirakam[childPosition]));
			} else {
				txtgrakam.setText("");
			}
			txtgname.setText(HeadBakiName[childPosition]);
			} catch (Exception ex) {}
			// The detector receives every touch and onTouch returns true, so the row handles taps
			// itself: a double tap sets SelectedBackground[0], a confirmed single tap restores
			// ReturnColor, and a long press opens the ledger report.
			tb.setOnTouchListener(new View.OnTouchListener() {

				private GestureDetector gestureDetector = new GestureDetector(
						VeparKhatu.this,
						new GestureDetector.SimpleOnGestureListener() {
							@Override
							public boolean onDoubleTap(MotionEvent e) {
								tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
								return super.onDoubleTap(e);
							}

							@Override
							public void onLongPress(MotionEvent e) {
								tb.setBackgroundResource(MainActivity.LongBackground[0]);
							
								// The cast requires LongBackground[0] to inflate to a
								// TransitionDrawable; any other drawable throws ClassCastException
								// inside the gesture callback.
								TransitionDrawable transition = (TransitionDrawable) tb
										.getBackground();
								transition.startTransition(500);
								transition.reverseTransition(500);
								// The chosen head goes into activity fields because
								// SendGeneralPage reads Hcode in the background and both fields
								// again in onPostExecute; a second long press before the task
								// finishes replaces them.
								Hcode = "";
								Hname = "";
								Hname = HeadBakiName[childPosition];
								Hcode = HeadBakiCode[childPosition];
								GroupbCode = GbCode[childPosition];
								new SendGeneralPage().execute();
								super.onLongPress(e);
							}

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								tb.setBackgroundColor(MainActivity.ReturnColor);
								return super.onSingleTapConfirmed(e);
							}

							// Runs GeneralLajer.getdata off the UI thread, then carries its static
							// results into GeneralkhataReport; the progress dialog is shown in
							// onPreExecute and dismissed in onPostExecute.
							class SendGeneralPage extends
									AsyncTask<String, String, String> {
								SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
										VeparKhatu.this, R.drawable.round_progress);

								@Override
								protected String doInBackground(String... params) {
									// getdata receives the raw date extras, while the intent built
									// afterwards gets the dates converted by dateconvertDDMMYYYY.
									GeneralLajer.getdata(Hcode, getIntent()
											.getStringExtra("startdate"),
											getIntent().getStringExtra("enddate"),
											getIntent()
													.getStringExtra("khultidate"));
									return null;
								}

								@Override
								protected void onPostExecute(String result) {
									p.dismiss();
									tb.setBackgroundColor(MainActivity.ReturnColor);
									// Every value put here is read from GeneralLajer's static
									// fields after getdata has returned; the AsyncTask order,
									// doInBackground before onPostExecute, is what makes them
									// current.
									Intent tt = new Intent(
											getApplicationContext(),
											GeneralkhataReport.class);
									tt.putExtra(
											"startdate",
											SecondMainscreen.dateconvertDDMMYYYY(VeparKhatu.this.getIntent()
													.getStringExtra(
															"startdate")));
									tt.putExtra("enddate", SecondMainscreen.dateconvertDDMMYYYY(VeparKhatu.this
											.getIntent().getStringExtra(
													"enddate")));
									tt.putExtra("bandhbaki",
											GeneralLajer.totalbandhbaki);
									tt.putExtra("totdr", GeneralLajer.totdr);
									tt.putExtra("totcr", GeneralLajer.totcr);
									tt.putExtra("headname", Hname);
									tt.putExtra("hcode", Hcode);
									tt.putExtra("totsumdr",
											GeneralLajer.totsumdr);
									tt.putExtra("totsumcr",
											GeneralLajer.totsumcr);
									// khatacount is turned into a String by appending an empty
									// string, so the report reads it as a string extra.
									tt.putExtra("khatacount", GeneralLajer.khatacount + "" );
									tt.putExtra("khultidate",
											GeneralLajer.khultidate);
									startActivity(tt);

								}

								@Override
								protected void onPreExecute() {
									p.show();
								}
							}
						});

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});

			// The last child of the open group gets 13 pixels of bottom padding, which separates
			// it from the next group header.
			if (isLastChild) {
				convertView.setPadding(0, 0, 0, 13);
			}
													
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return HeadBakiName.length;
		
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// One group for each distinct A009 row from FetchBakiHeadName; a zero-length array
			// gives an empty list.
			return GroupBakiName.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LayoutInflater infalInflater = (LayoutInflater) VeparKhatu.this
					.getLayoutInflater();
			convertView = infalInflater.inflate(R.layout.pakusarvaiyuhead,
					parent, false);
			TextView txtHeaderName = (TextView) convertView
					.findViewById(R.id.textHeaderName);
			TextView txtGroupTotal = (TextView) convertView
					.findViewById(R.id.textGroupTotal);
			// Shows the group's A009 name and its A011 total, leaving the total blank when it is
			// zero.
			txtHeaderName.setText(GroupBakiName[groupPosition]);
			if (MainActivity.CheckLan == 0) {
				txtHeaderName.setTypeface(tf);
			}
			try {
			if (GroupBakiTotal[groupPosition] != 0) {
				txtGroupTotal.setText(dm.format(GroupBakiTotal[groupPosition]));
			} else {
				txtGroupTotal.setText("");
			}
			} catch (Exception ex) {}
		
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Every id is 0, so ids are reported as not stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable; row actions come only from the touch listener set in
			// getChildView.
			return false;
		}

	}

	/**
	 * Same structure as VeparkhatuKharchSide but over the A002=1 arrays (GroupName, GroupTotal,
	 * HeadName, HeadCode, Grouprakam); its long press sets only Hcode and Hname.
	 */
	class VeparKhatuAvakSide extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater infalInflater = (LayoutInflater) VeparKhatu.this
					.getLayoutInflater();
			convertView = infalInflater.inflate(R.layout.pakusarvaiyujamachild,
					parent, false);
			TextView txtgname = (TextView) convertView
					.findViewById(R.id.textgname);
			TextView txtgrakam = (TextView) convertView
					.findViewById(R.id.textgrakam);
			// Final so that the gesture callbacks, which run later, can capture the row.
			final TableRow tb = (TableRow) convertView
					.findViewById(R.id.tableRowJama);
			if (MainActivity.CheckLan == 0) {
				txtgname.setTypeface(tf);
			}
			try {
			if (Grouprakam[childPosition] != 0) {
				txtgrakam.setText(dm.format(Grouprakam[childPosition]));
			} else {
				txtgrakam.setText("");
			}
			txtgname.setText(HeadName[childPosition]);
			} catch (Exception ex) {}
			tb.setOnTouchListener(new View.OnTouchListener() {

				private GestureDetector gestureDetector = new GestureDetector(
						VeparKhatu.this,
						new GestureDetector.SimpleOnGestureListener() {
							@Override
							public void onLongPress(MotionEvent e) {
								tb.setBackgroundResource(MainActivity.LongBackground[0]);
						
								TransitionDrawable transition = (TransitionDrawable) tb
										.getBackground();
								transition.startTransition(500);
								transition.reverseTransition(500);
								Hcode = "";
								Hname = "";
								// These two fields are what SendGeneralPage passes to GeneralLajer
								// and to the report.
								Hcode = HeadCode[childPosition];
								Hname = HeadName[childPosition];
								new SendGeneralPage().execute();
								super.onLongPress(e);
							}
		
							@Override
							public boolean onDoubleTap(MotionEvent e) {
								tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
								return super.onDoubleTap(e);
							}

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								tb.setBackgroundColor(MainActivity.ReturnColor);
								return super.onSingleTapConfirmed(e);
							}

							// Same flow as the other adapter's task; only the arrays that filled
							// Hcode and Hname differ.
							class SendGeneralPage extends
									AsyncTask<String, String, String> {
								SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
										VeparKhatu.this, R.drawable.round_progress);

								@Override
								protected String doInBackground(String... params) {
									GeneralLajer.getdata(Hcode, getIntent()
											.getStringExtra("startdate"),
											getIntent().getStringExtra("enddate"),
											getIntent()
													.getStringExtra("khultidate"));
									return null;
								}

								@Override
								protected void onPostExecute(String result) {
									p.dismiss();
									tb.setBackgroundColor(MainActivity.ReturnColor);
									Intent tt = new Intent(
											getApplicationContext(),
											GeneralkhataReport.class);
									tt.putExtra(
											"startdate",
											SecondMainscreen.dateconvertDDMMYYYY(VeparKhatu.this.getIntent()
													.getStringExtra(
															"startdate")));
									tt.putExtra("enddate", SecondMainscreen.dateconvertDDMMYYYY(VeparKhatu.this
											.getIntent().getStringExtra(
													"enddate")));
									tt.putExtra("bandhbaki",
											GeneralLajer.totalbandhbaki);
									tt.putExtra("totdr", GeneralLajer.totdr);
									tt.putExtra("totcr", GeneralLajer.totcr);
									tt.putExtra("headname", Hname);
									tt.putExtra("hcode", Hcode);
									tt.putExtra("totsumdr",
											GeneralLajer.totsumdr);
									tt.putExtra("totsumcr",
											GeneralLajer.totsumcr);
									tt.putExtra("khatacount", GeneralLajer.khatacount + "" );
									tt.putExtra("khultidate",
											GeneralLajer.khultidate);
									startActivity(tt);

								}

								@Override
								protected void onPreExecute() {
									p.show();
								}
							}
						});

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});

			if (isLastChild) {
				convertView.setPadding(0, 0, 0, 13);
			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Same rule as the other adapter: the length of the child arrays loaded by the last
			// group click.
			return HeadName.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// One group for each distinct A009 row from FetchHeadName.
			return GroupName.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LayoutInflater infalInflater = (LayoutInflater) VeparKhatu.this
					.getLayoutInflater();
			convertView = infalInflater.inflate(R.layout.pakusarvaiyuhead,
					parent, false);
			TextView txtHeaderName = (TextView) convertView
					.findViewById(R.id.textHeaderName);
			TextView txtGroupTotal = (TextView) convertView
					.findViewById(R.id.textGroupTotal);
			if (MainActivity.CheckLan == 0) {
				txtHeaderName.setTypeface(tf);
			}
           // Name and total are both set inside the try, so a failure at the name leaves both
           // texts unset.
           try {
			txtHeaderName.setText(GroupName[groupPosition]);
			if (GroupTotal[groupPosition] != 0) {
				txtGroupTotal.setText(dm.format(GroupTotal[groupPosition]));
			} else {
				txtGroupTotal.setText("");
			}

            } catch (Exception ex) {}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	/**
	 * Loads the children of one A002=1 group: every tmp2 row whose A008 equals hcode, ordered by
	 * A008, A010 and A001, into HeadName (A003), Grouprakam (A006), HeadCode (A001) and Gcode
	 * (A008) by row index. hcode is spliced into the SQL as it is, so a code such as 12 gives
	 * where A008=12. With no rows, only HeadName and Grouprakam are replaced, by one blank name
	 * and one zero amount.
	 */
	public void FetchGroupName(String hcode) {
		Cursor rawquerycusor = MainActivity.db.rawQuery(
				"select * from tmp2 where A008=" + hcode
						+ " order by A008,A010,A001", null);
		if (rawquerycusor.getCount() > 0) {
			rawquerycusor.moveToFirst();
			HeadName = new String[rawquerycusor.getCount()];
			Grouprakam = new double[rawquerycusor.getCount()];
			HeadCode = new String[rawquerycusor.getCount()];
			Gcode = new int[rawquerycusor.getCount()];
			// The cursor is advanced by hand with moveToNext after each row is read, so the index
			// i and the cursor position stay in step.
			for (int i = 0; i < rawquerycusor.getCount(); i++) {
				HeadName[i] = rawquerycusor.getString(rawquerycusor
						.getColumnIndex("A003"));
				Grouprakam[i] = rawquerycusor.getDouble(rawquerycusor
						.getColumnIndex("A006"));
				HeadCode[i] = rawquerycusor.getString(rawquerycusor
						.getColumnIndex("A001"));
				Gcode[i] = rawquerycusor.getInt(rawquerycusor
						.getColumnIndex("A008"));
				rawquerycusor.moveToNext();
			}
		} else {
			HeadName = new String[1];
			HeadName[0] = "";
			Grouprakam = new double[1];
			Grouprakam[0] = 0;
		}
		rawquerycusor.close();

	}

	/**
	 * Same load as FetchGroupName for the A002=2 list, into HeadBakiName, Groupbakirakam,
	 * HeadBakiCode and GbCode, with the same one-row placeholder when nothing matches.
	 */
	public void FetchBakiGroupName(String hcode) {
		Cursor rawquerycusor = MainActivity.db.rawQuery(
				"select * from tmp2 where A008=" + hcode
						+ " order by A008,A010,A001", null);
		if (rawquerycusor.getCount() > 0) {
			rawquerycusor.moveToFirst();
			HeadBakiName = new String[rawquerycusor.getCount()];
			Groupbakirakam = new double[rawquerycusor.getCount()];
			HeadBakiCode = new String[rawquerycusor.getCount()];
			GbCode = new int[rawquerycusor.getCount()];
			for (int i = 0; i < rawquerycusor.getCount(); i++) {
				HeadBakiName[i] = rawquerycusor.getString(rawquerycusor
						.getColumnIndex("A003"));
				Groupbakirakam[i] = rawquerycusor.getDouble(rawquerycusor
						.getColumnIndex("A006"));
				HeadBakiCode[i] = rawquerycusor.getString(rawquerycusor
						.getColumnIndex("A001"));
				GbCode[i] = rawquerycusor.getInt(rawquerycusor
						.getColumnIndex("A008"));
				rawquerycusor.moveToNext();
			}
			rawquerycusor.close();
		} else {
			HeadBakiName = new String[1];
			HeadBakiName[0] = "";
			Groupbakirakam = new double[1];
			Groupbakirakam[0] = 0;
		}

	}

	/**
	 * Loads one row for each distinct A009 among A002=2 rows; with GROUP BY, SQLite takes A008 and
	 * A011 from one row of each group. Each A011 is added to GroupAllBakiTotal, so group totals
	 * 120.50 and 79.50 show 200.00 in txtbakitotal. With no rows the arrays have length zero and
	 * the total view keeps its layout text.
	 */
	private void FetchBakiHeadName() {
		Cursor fetchname = MainActivity.db
				.rawQuery(
						"select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001",
						null);
		GroupBakiName = new String[fetchname.getCount()];
		GroupBakiTotal = new Double[fetchname.getCount()];
		GroupBakiCode = new String[fetchname.getCount()];
		if (fetchname.getCount() > 0) {
			fetchname.moveToFirst();
			for (int i = 0; i < fetchname.getCount(); i++) {
				GroupBakiName[i] = fetchname.getString(fetchname
						.getColumnIndex("A009"));
				GroupBakiCode[i] = fetchname.getString(fetchname
						.getColumnIndex("A008"));
				GroupBakiTotal[i] = fetchname.getDouble(fetchname
						.getColumnIndex("A011"));
				GroupAllBakiTotal = GroupAllBakiTotal + GroupBakiTotal[i];
				fetchname.moveToNext();
			}
			txtbakitotal.setText(dm.format(GroupAllBakiTotal));
		}
		fetchname.close();

	}

	/**
	 * Same as FetchBakiHeadName for A002=1 rows, filling GroupName, GroupCode and GroupTotal and
	 * summing into GroupAllJamaTotal, which is shown in txtjamatotal.
	 */
	private void FetchHeadName() {

		Cursor fetchname = MainActivity.db
				.rawQuery(
						"select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001",
						null);
		GroupName = new String[fetchname.getCount()];
		GroupTotal = new Double[fetchname.getCount()];
		GroupCode = new String[fetchname.getCount()];
		if (fetchname.getCount() > 0) {
			fetchname.moveToFirst();
			for (int i = 0; i < fetchname.getCount(); i++) {
				GroupName[i] = fetchname.getString(fetchname
						.getColumnIndex("A009"));
				GroupCode[i] = fetchname.getString(fetchname
						.getColumnIndex("A008"));
				GroupTotal[i] = fetchname.getDouble(fetchname
						.getColumnIndex("A011"));
				GroupAllJamaTotal = GroupAllJamaTotal + GroupTotal[i];
				fetchname.moveToNext();
			}
			txtjamatotal.setText(dm.format(GroupAllJamaTotal));
		}
		fetchname.close();

	}

	/**
	 * Runs after onCreate, so the group arrays just fetched there are replaced by the saved
	 * copies. The restored child arrays and expanded positions let an open group redraw without a
	 * new click, and they are what the expand listeners compare against.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		HeadName = savedInstanceState.getStringArray("HeadName");
		HeadBakiName = savedInstanceState.getStringArray("HeadBakiName");
		HeadCode = savedInstanceState.getStringArray("HeadCode");
		HeadBakiCode = savedInstanceState.getStringArray("HeadBakiCode");
		GroupCode = savedInstanceState.getStringArray("GroupCode");
		GroupBakiCode = savedInstanceState.getStringArray("GroupBakiCode");
		GroupName = savedInstanceState.getStringArray("GroupName");
		GroupBakiName = savedInstanceState.getStringArray("GroupBakiName");
		Groupbakirakam = savedInstanceState.getDoubleArray("Groupbakirakam");
		Grouprakam = savedInstanceState.getDoubleArray("Grouprakam");
		GbCode = savedInstanceState.getIntArray("GbCode");
		lastExpandedGroupPosition = savedInstanceState.getInt("LastGroupExpand");
		lastExpandedBakiGroupPosition = savedInstanceState
				.getInt("LastBakiGroupExpand");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys checklan, DatabaseName and Mandliname must match the ones read in
		// onRestoreInstanceState and in the savedInstanceState branch of onCreate.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putInt("checklan", MainActivity.CheckLan);
		outState.putInt("LastGroupExpand", lastExpandedGroupPosition);
		outState.putInt("LastBakiGroupExpand", lastExpandedBakiGroupPosition);
		outState.putStringArray("HeadName", HeadName);
		outState.putStringArray("HeadBakiName", HeadBakiName);
		outState.putStringArray("HeadCode", HeadCode);
		outState.putStringArray("HeadBakiCode", HeadBakiCode);
		outState.putStringArray("GroupCode", GroupCode);
		outState.putStringArray("GroupBakiCode", GroupBakiCode);
		outState.putStringArray("GroupName", GroupName);
		outState.putStringArray("GroupBakiName", GroupBakiName);
		outState.putDoubleArray("Groupbakirakam", Groupbakirakam);
		outState.putDoubleArray("Grouprakam", Grouprakam);
		outState.putIntArray("GbCode", GbCode);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loads the clicked group's children from its A008 code before the list acts on the click;
	 * returning false lets the list do its default expand or collapse, so a click that collapses a
	 * group also reloads the arrays.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (parent == VeparKhatuAvakSide) {
			FetchGroupName(GroupCode[groupPosition]);
		}
		if (parent == VeparKhatuKharchSide) {
			FetchBakiGroupName(GroupBakiCode[groupPosition]);
		}
	
		return false;
	}

	/**
	 * Writes an .xls file under MunimjiAppData on external storage. Rows 0 to 3 hold the titles
	 * and the two side headings; the A002=2 groups then run down columns 0 to 3 and the A002=1
	 * groups down columns 4 to 6, both starting at row 4. The shorter side is padded and a total
	 * row closes the sheet. It runs on the UI thread from the dialog's Yes button.
	 */
	private void CreateExcel() {
		// counter and name are fields, so they are reset here to let a second export on the same
		// screen start from row 4.
		counter = 4;
		name = "AAA";
		Cursor fetchname = MainActivity.db
				.rawQuery(
						"select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001",
						null);

		Cursor fetchnamebaki = MainActivity.db
				.rawQuery(
						"select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001",
						null);
		String csvFile = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/MunimjiAppData";
		File directory = new File(csvFile);
		if (!directory.isDirectory()) {
			directory.mkdirs();
		}
		// The file name is fixed, so each export replaces the previous file.
		File file = new File(directory, "Trading 1" + ".xls");

		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		ws.setPropertySets(true);
		WritableWorkbook workbook;
		try {
			workbook = Workbook.createWorkbook(file, ws);
			// Called before any GroupReport format is given to a cell below.
			GroupReport.headformat();
			WritableSheet s = workbook.createSheet(getResources().getString(
					R.string.VeparKhatu), 0);
			s.setPageSetup(PageOrientation.PORTRAIT);
			s.getSettings().setPaperSize(PaperSize.A4);
			s.getSettings().setLeftMargin(0.5);
			s.getSettings().setTopMargin(0.25);
			s.getSettings().setBottomMargin(0.25);
			s.getSettings().setRightMargin(0.25);
			try {
				// Rows 0 to 2 each span columns 0 to 6, for MainActivity.MandliName,
				// MainActivity.Adr and the title with the date range.
				s.mergeCells(0, 0, 6, 0);
				s.mergeCells(0, 1, 6, 1);
				s.mergeCells(0, 2, 6, 2);
				s.addCell(new Label(0, 0, String.valueOf(MainActivity.MandliName),
						GroupReport.blankhaptacellformat1));
				s.addCell(new Label(0, 1, MainActivity.Adr,
						GroupReport.MandliPageName));
				s.addCell(new Label(0, 2, getResources().getString(
						R.string.VeparKhatu)
						+ " : "
						+ String.valueOf(SecondMainscreen
								.dateconvertDDMMYYYY(getIntent().getStringExtra(
										"startdate"))
								+ " To "
								+ SecondMainscreen
										.dateconvertDDMMYYYY(getIntent()
												.getStringExtra("enddate"))),
						GroupReport.PageNameAndDateFOrmat));
				s.setRowView(0, 500);
				s.setRowView(1, 300);
				s.setRowView(2, 400);

				// Row 3 splits into the kharch heading over columns 0 to 2, a narrow blank
				// separator in column 3, and the avak heading over columns 4 to 6.
				s.mergeCells(0, 3, 2, 3);
				s.mergeCells(4, 3, 6, 3);
				s.mergeCells(3, 3, 3, 3);
				s.addCell(new Label(0, 3,
						getResources().getString(R.string.kharch),
						GroupReport.cellFormat));
				s.addCell(new Label(4, 3,
						getResources().getString(R.string.avak),
						GroupReport.cellFormat));
				s.addCell(new Label(3, 3, "",
						GroupReport.PakusarvaiyuLastblankFormat));
				s.setRowView(3, 400);
				// Rows 0 to 3 repeat at the top of every printed page.
				s.getSettings().setPrintTitlesRow(0, 3);
				CellView cv = new CellView();
				cv.setAutosize(true);

				// checkFirstTime controls new group headers: it becomes 1 after a revisited group
				// whose head query returns no rows, and while it is 1 a row with a new name writes
				// nothing.
				int checkFirstTime = 0;
				// Each group row is visited twice: on the first visit the name differs, so a
				// header is written and the cursor steps back; on the second visit the name
				// matches and the heads are listed. For example, with G1 having 3 heads and G2
				// having 1, the G1 header is at row 4, its heads at rows 5 to 7, and the G2 header
				// at row 8 shows its single head, leaving counter at 9.
				while (fetchnamebaki.moveToNext()) {
					String name1 = fetchnamebaki.getString(fetchnamebaki
							.getColumnIndex("A009"));
					BakiCode = fetchnamebaki.getString(fetchnamebaki
							.getColumnIndex("A008"));
					// `name` is a field that keeps the last group name seen. It is reset to "AAA"
					// at the start of each export and of each pass, so the first row of a pass
					// writes a group header.
					if (name.equals(name1)) {
						Cursor rawquerycusor = MainActivity.db
								.rawQuery("select * from tmp2 where A008="
										+ BakiCode + " order by A008,A010,A001",
										null);
						if (rawquerycusor.getCount() > 0) {
							// A group with exactly one head already showed that head on its header
							// row, so the head is not listed again.
							if (CheckSingleHead != 1) {
								rawquerycusor.moveToFirst();
								// Column widths are in characters: 1 for columns 0 and 3, 28 for
								// names and 16 for amounts, with column 7 set to 0.
								s.setColumnView(0, 1);
								s.setColumnView(1, 28);
								s.setColumnView(2, 16);
								s.setColumnView(3, 1);
								s.setColumnView(7, 0);
								for (int j = 0; j < rawquerycusor.getCount(); j++) {
									s.setColumnView(0, 1);
									s.setColumnView(1, 28);
									s.setColumnView(2, 16);
									s.setColumnView(3, 1);
									s.setColumnView(7, 0);
									s.addCell(new Label(0, counter, "",
											GroupReport.dLineright));
									s.addCell(new Label(

											1,
											counter,
											rawquerycusor.getString(rawquerycusor
													.getColumnIndex("A003")),
											GroupReport.cellFormatnamePakusarvaiyu));
									
									s.addCell(new Label(
											2,
											counter,
											dm.format(rawquerycusor
													.getDouble(rawquerycusor
															.getColumnIndex("A006"))),
											GroupReport.cellFormatPakusarvaiyu));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
									s.addCell(new Label(7, counter, " ",
											GroupReport.OnlyTopBorderCell));
									counter++;
									rawquerycusor.moveToNext();
								}

							}
							checkFirstTime = 0;
						} else {
							checkFirstTime = 1;
						}
						rawquerycusor.close();

					} else {
						if (checkFirstTime == 0) {
							name = name1;
							BakiCode = fetchnamebaki.getString(fetchnamebaki
									.getColumnIndex("A008"));
							Cursor rawquerycusor = MainActivity.db.rawQuery(
									"select * from tmp2 where A008="
											+ BakiCode
											+ " order by A008,A010,A001", null);
							// CheckSingleHead keeps this count for the second visit of the same
							// row.
							CheckSingleHead = rawquerycusor.getCount();
							if (rawquerycusor.getCount() > 0) {
								s.mergeCells(0, counter, 1, counter);
								s.mergeCells(2, counter, 2, counter);
								s.mergeCells(3, counter, 3, counter);
								s.setColumnView(0, 28);
								s.setColumnView(2, 16);
								s.setColumnView(3, 1);
								s.setColumnView(7, 0);
								// A one-head group prints that head's own A003 name instead of the
								// group name, next to the group's A011 total.
								if (CheckSingleHead == 1) {
									rawquerycusor.moveToFirst();
									s.addCell(new Label(
											0,
											counter,
											rawquerycusor
													.getString(rawquerycusor
															.getColumnIndex("A003")),
											GroupReport.Patrakheadnamecellformat));
									s.addCell(new Label(
											2,
											counter,
											dm.format(fetchnamebaki
													.getDouble(fetchnamebaki
															.getColumnIndex("A011"))),
											GroupReport.PakusarvayuTotalformat));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
								} else {
									s.addCell(new Label(
											0,
											counter,
											fetchnamebaki.getString(fetchnamebaki
													.getColumnIndex("A009")),
											GroupReport.Patrakheadnamecellformat));
									
									s.addCell(new Label(
											2,
											counter,
											dm.format(fetchnamebaki
													.getDouble(fetchnamebaki
															.getColumnIndex("A011"))),
											GroupReport.PakusarvayuTotalformat));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
								}

							}
							rawquerycusor.close();
							// counter advances even when the query returned no rows and no header
							// was written.
							counter++;
							// step back so the same group row is read again and its heads get listed
							fetchnamebaki.moveToPrevious();
						}
					}

				}
				
				// Mcounter records where the left side ended, and the right side starts again from
				// row 4.
				Mcounter = counter;
				counter = 4;
				name = "AAA";

				// Same two-visit pattern as the first pass, writing the A002=1 groups into columns
				// 4 to 6.
				while (fetchname.moveToNext()) {
					String name1 = fetchname.getString(fetchname
							.getColumnIndex("A009"));
					JamaCode = fetchname.getString(fetchname
							.getColumnIndex("A008"));
					if (name.equals(name1)) {
						Cursor rawquerycusor = MainActivity.db
								.rawQuery("select * from tmp2 where A008="
										+ JamaCode + " order by A008,A010,A001",
										null);
						// Here CheckSingleHead is tested before the row count, using the value set
						// on this group's header visit.
						if (CheckSingleHead != 1) {
							if (rawquerycusor.getCount() > 0) {
								rawquerycusor.moveToFirst();
								s.setColumnView(4, 1);
								s.setColumnView(5, 28);
								s.setColumnView(6, 16);
								s.setColumnView(3, 1);
								for (int j = 0; j < rawquerycusor.getCount(); j++) {
									s.setColumnView(4, 1);
									s.setColumnView(5, 28);
									s.setColumnView(6, 16);
									s.setColumnView(3, 1);
									s.addCell(new Label(4, counter, "",
											GroupReport.blankhaptacellformat1));
									s.addCell(new Label(

									5,
											counter,
											rawquerycusor.getString(rawquerycusor
													.getColumnIndex("A003")),
											GroupReport.cellFormatnamePakusarvaiyu));
									s.addCell(new Label(
											6,
											counter,
											dm.format(rawquerycusor
													.getDouble(rawquerycusor
															.getColumnIndex("A006"))),
											GroupReport.cellFormatPakusarvaiyu));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
									counter++;
									rawquerycusor.moveToNext();
								}

							}
						}
						rawquerycusor.close();
						checkFirstTime = 0;
					} else {
						if (checkFirstTime == 0) {
							name = name1;
							JamaCode = fetchname.getString(fetchname
									.getColumnIndex("A008"));
							Cursor rawquerycusor = MainActivity.db.rawQuery(
									"select * from tmp2 where A008="
											+ JamaCode
											+ " order by A008,A010,A001", null);
							if (rawquerycusor.getCount() > 0) {
								s.mergeCells(4, counter, 5, counter);
								s.mergeCells(6, counter, 6, counter);
								s.mergeCells(3, counter, 3, counter);
								s.setColumnView(4, 28);
								s.setColumnView(6, 16);
								s.setColumnView(3, 1);
								s.setColumnView(7, 0);
								CheckSingleHead = rawquerycusor.getCount();
								if (CheckSingleHead == 1) {
									rawquerycusor.moveToFirst();
									s.addCell(new Label(
											4,
											counter,
											rawquerycusor
													.getString(rawquerycusor
															.getColumnIndex("A003")),
											GroupReport.Patrakheadnamecellformat));
									s.addCell(new Label(
											6,
											counter,
											dm.format(fetchname
													.getDouble(fetchname
															.getColumnIndex("A011"))),
											GroupReport.PakusarvayuTotalformat));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
									s.addCell(new Label(7, counter, " ",
											GroupReport.onlyheadwrapcell));
								} else {
									s.addCell(new Label(
											4,
											counter,
											fetchname.getString(fetchname
													.getColumnIndex("A009")),
											GroupReport.Patrakheadnamecellformat));
									
									s.addCell(new Label(
											6,
											counter,
											dm.format(fetchname
													.getDouble(fetchname
															.getColumnIndex("A011"))),
											GroupReport.PakusarvayuTotalformat));
									s.addCell(new Label(3, counter, "",
											GroupReport.blankhaptacellformat));
									s.addCell(new Label(7, counter, " ",
											GroupReport.onlyheadwrapcell));
								}

							}
							rawquerycusor.close();
							counter++;
							
							fetchname.moveToPrevious();
						}
					}

				}
				
				// Pads the shorter side so both sides end on the same row. For example, with
				// Mcounter 9 and Ncounter 6, rows 6 to 8 of columns 4 to 6 get a left-line filler,
				// row 6 gets a top edge and row 9 a bottom edge, and counter becomes 9. Equal
				// counts take the else branch, whose loop then runs zero times.
				Ncounter = counter;
				if ((Mcounter - Ncounter) > 0) {
					counter = Mcounter;
					for (int k = Ncounter; k < Mcounter; k++) {
						s.mergeCells(4, k, 6, k);
						s.addCell(new Label(4, k, "", GroupReport.dLineLeft));
						s.addCell(new Label(7, counter, " ",
								GroupReport.OnlyTopBorderCell));
					}
					s.addCell(new Label(4, Ncounter, "",
							GroupReport.onlytopLeftRightlinecell));
					s.addCell(new Label(4, Mcounter, "",
							GroupReport.onlyBottomLeftRightlinecell));
				} else {
					counter = Ncounter;
					for (int k = Mcounter; k < Ncounter; k++) {
						s.mergeCells(0, k, 2, k);
						s.addCell(new Label(0, k, "", GroupReport.dLineLeft));
						s.addCell(new Label(7, counter, " ",
								GroupReport.OnlyTopBorderCell));
					}
					s.addCell(new Label(0, Mcounter, "",
							GroupReport.onlytopLeftRightlinecell));
					s.addCell(new Label(0, Ncounter, "",
							GroupReport.onlyBottomLeftRightlinecell));
				}

				// Column widths are set again after both passes, so the final widths do not depend
				// on which branch ran last.
				s.setColumnView(0, 1);
				s.setColumnView(1, 28);
				s.setColumnView(2, 16);
				s.setColumnView(3, 1);
				s.setColumnView(4, 1);
				s.setColumnView(5, 28);
				s.setColumnView(6, 16);
				s.mergeCells(0, counter, 0, counter);
				s.mergeCells(1, counter, 1, counter);
				s.mergeCells(2, counter, 2, counter);
				s.mergeCells(3, counter, 3, counter);
				s.mergeCells(4, counter, 4, counter);
				s.mergeCells(5, counter, 5, counter);
				s.mergeCells(6, counter, 6, counter);
				// A thin row with top borders closes both sides; the row after it holds the two
				// totals.
				s.setRowView(counter, 100);
				s.addCell(new Label(0, counter, "",
						GroupReport.OnlyTopBorderCell));
				s.addCell(new Label(1, counter, "",
						GroupReport.OnlyTopBorderCell));
				s.addCell(new Label(2, counter, "",
						GroupReport.OnlyTopBorderCell));
				s.addCell(new Label(3, counter, "",
						GroupReport.onlyblankbordercell));
				s.addCell(new Label(4, counter, "",
						GroupReport.OnlyTopBorderCell));
				s.addCell(new Label(5, counter, "",
						GroupReport.OnlyTopBorderCell));
				s.addCell(new Label(6, counter, "",
						GroupReport.OnlyTopBorderCell));
				counter += 1;
				s.setRowView(counter, 400);
				s.mergeCells(0, counter, 1, counter);
				s.mergeCells(2, counter, 2, counter);
				s.mergeCells(3, counter, 3, counter);
				s.mergeCells(4, counter, 5, counter);
				s.mergeCells(6, counter, 6, counter);
				// The totals come from the fields summed when the screen loaded, not from the rows
				// written here: GroupAllBakiTotal under the left side and GroupAllJamaTotal under
				// the right.
				s.addCell(new Label(0, counter, getResources().getString(
						R.string.kul), GroupReport.mandlicellFormat));
				s.addCell(new Label(2, counter,
						String.valueOf(dm.format(GroupAllBakiTotal)),
						GroupReport.mandlicelltotalFormat));
				s.addCell(new Label(3, counter, "", GroupReport.dLineLeft));
				s.addCell(new Label(4, counter, getResources().getString(
						R.string.kul), GroupReport.mandlicellFormat));
				s.addCell(new Label(6, counter,
						String.valueOf(dm.format(GroupAllJamaTotal)),
						GroupReport.mandlicelltotalFormat));

				try {
					// A WriteException from this call is only printed, so the workbook is still
					// written.
					GroupReport.createLabel(s);
				} catch (WriteException e) {
					e.printStackTrace();
				}
				fetchname.close();
			} catch (RowsExceededException e1) {
				e1.printStackTrace();
			} catch (WriteException e1) {
				e1.printStackTrace();
			}

			// Both write and close must finish before the file is handed to a viewer.
			workbook.write();
			workbook.close();

			Intent target = new Intent();
			target.setAction(Intent.ACTION_VIEW);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// The extension is the text after the first dot, "xls" for "Trading 1.xls", and
			// MimeTypeMap turns it into the MIME type for the view intent.
			String ext = file.getName().substring(
					file.getName().indexOf(".") + 1);
			String type = mime.getMimeTypeFromExtension(ext);
			// Called before the file Uri is attached to the intent below.
			SabhasadReport.DisableExcaption();
			target.setDataAndType(Uri.fromFile(file), type);
			startActivity(Intent.createChooser(target, "Choose An Appilication"));

		} catch (IOException e) {

			// A failure to create or write the file opens ExceptionPage, while a WriteException
			// from close is only printed.
			e.printStackTrace();
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		} catch (WriteException e) {
			e.printStackTrace();
		} finally {
			// Both cursors are closed here whether or not the export succeeded.
			fetchname.close();
			fetchnamebaki.close();
		}
	}

	@Override
	public void onClick(View arg0) {
	
		// Only the export icon is handled. Yes runs CreateExcel and No only dismisses the dialog.
		if (arg0 == exceltoexport) {
			ContextThemeWrapper ctw = new ContextThemeWrapper(this,
					R.style.Theme_AlertDialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setMessage("Do you Want to print...");
			builder.setTitle("Munimji™");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The export runs before the dialog is cancelled, so the dialog stays
							// up until the file is written and the chooser has been started.
							CreateExcel();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert11 = builder.create();
			alert11.show();
		}
	}

}
