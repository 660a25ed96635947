/*
 * Shows a two-sided summary built from table tmp2: rows with A002 equal to 1 form the Avak list
 * and rows with A002 equal to 2 form the Kharch list, each grouped by A009, with a group total
 * from A011 and a grand total at the foot. onCreate opens the database, loads both group lists and
 * attaches one adapter per ExpandableListView. Tapping a group reloads that side's shared head
 * arrays with the rows whose A008 matches the group code. A long press on a head runs
 * GeneralLajer.getdata in the background and then opens GeneralkhataReport. The export icon, after
 * a confirmation dialog, writes the same data side by side into an .xls sheet and offers it to a
 * viewer, and the head arrays and expand positions are carried through a saved-state Bundle.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.ImageView;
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

/**
 * Serves as the group-click listener for both lists and the click listener for the export icon, so
 * onGroupClick and onClick tell the source apart by comparing the view with the stored fields.
 */
public class NafaTota extends Activity implements
        ExpandableListView.OnGroupClickListener,
        View.OnClickListener{
    /**
     * Avak head arrays: index i of AvakHeadName, AvakHeadCode, GroupAvakrakam and AvakGcode
     * describe the same tmp2 row, and together they hold only the heads of the Avak group last
     * clicked.
     */
    String[] AvakHeadName;
    String[] AvakHeadCode;
    /**
     * Avak group arrays, filled once by FetchAvakHeadName; position p of AvakGroupName and
     * AvakGroupCode lines up with GroupAvakTotal[p] and with group position p in the list.
     */
    String[] AvakGroupName;
    String[] AvakGroupCode;
    double[] GroupAvakrakam;
    /**
     * Per-group totals read from A011, one boxed entry per group row on each side.
     */
    Double[] GroupKharchTotal, GroupAvakTotal;
    /**
     * Kharch counterparts of the Avak arrays: the group arrays come from FetchKharchHeadName and
     * the head arrays from FetchKharchGroupName.
     */
    String[] KharchHeadName;
    String[] KharchGroupName;
    String[] KharchGroupCode;
    String[] KharchHeadCode;
    /**
     * Code and name of the head last long-pressed; they live on the activity so the background
     * task and its result step can read them after the gesture handler returns.
     */
    String Hcode, Hname;
    double[] GroupKharchrakam;
    ExpandableListView NafatotaAvak, NafatotaKharch;
    ImageView exceltoexport;
    TextView txtBakiTotal, txtJamaTotal;
    /**
     * Running sums of the group totals; they start at 0.0 and each Fetch...HeadName call adds to
     * them, so each fetch must run once per activity instance for the sums to match the list.
     */
    Double GroupAllKharchTotal = 0.0, GroupAllAvakTotal = 0.0;
    TextView Kharch, Avak, txtbakikul, txtJamaKul, PageName, NafatotaDate;
    /**
     * Every amount on screen and in the sheet uses this two-decimal pattern, e.g. 1234.5 becomes
     * "1234.50" and 75 becomes "75.00".
     */
    DecimalFormat dm = new DecimalFormat("0.00");
    /**
     * Last group name seen by the export loops; starting at "AAA" makes the first row's name
     * differ unless a group is itself named AAA.
     */
    String name = "AAA";
    /**
     * Group code (A008) of the Kharch or Avak row being written during export.
     */
    String BakiCode, JamaCode;
    int[] AvakGcode, KharchGCode;
    /**
     * Set from AvakGcode on an Avak long press.
     */
    int GroupCode = 0;
    /**
     * counter is the next sheet row during export (rows 0 to 3 are titles); Mcounter and Ncounter
     * record where the Kharch and Avak columns ended; CheckSingleHead holds the head count of the
     * group just written.
     */
    int counter = 4, CheckSingleHead = 0, Mcounter = 0, Ncounter = 0;
    /**
     * Position of the open group in the Avak and Kharch lists, -1 until a group has been expanded.
     */
    private int lastExpandedGroupPosition = -1, lastExpandedBakiGroupPosition = -1;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The title bar is dropped before setContentView, because Android throws when a window
         // feature is requested after content is added.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.nafatota);
        MainActivity.setTypeFaceView(this);
        // Any exception during setup sends the user to ExceptionPage rather than leaving a
        // half-built screen.
        try {
            Kharch = (TextView) findViewById(R.id.textkharch);
            Avak = (TextView) findViewById(R.id.textavak);
            PageName = (TextView) findViewById(R.id.textPageName);
            txtbakikul = (TextView) findViewById(R.id.txtbakikul);
            txtJamaKul = (TextView) findViewById(R.id.txtjamakul);
            txtBakiTotal = (TextView) findViewById(R.id.textbakitotal);
            txtJamaTotal = (TextView) findViewById(R.id.textJamatotal);
            exceltoexport = (ImageView) findViewById(R.id.ExceltoExport);
            NafatotaDate = (TextView) findViewById(R.id.textdate);
            NafatotaKharch = (ExpandableListView) findViewById(R.id.expandableListView1);
            NafatotaAvak = (ExpandableListView) findViewById(R.id.expandableListView2);
            NafatotaKharch.setOnGroupClickListener(this);
            NafatotaAvak.setOnGroupClickListener(this);
            exceltoexport.setOnClickListener(this);
            Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), NafaTota.this);
            // On a fresh start the static values set elsewhere are used as they are. After
            // re-creation, the language, database path and name are first read back from the
            // Bundle, since static fields do not survive the process being killed.
            if (savedInstanceState == null) {
                // The path value "000000" takes the CheckDataBaseForDemo route; any other value is
                // opened as a database file with write-ahead logging.
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(NafaTota.this, MainActivity.CheckLan);
                } else {
                    MainActivity.db = NafaTota.this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
                }
            } else {
                // These keys must match the ones written in onSaveInstanceState.
                MainActivity.CheckLan = savedInstanceState.getInt("checklan");
                Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), NafaTota.this);
                MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
                MainActivity.MandliName = savedInstanceState.getString("Mandliname");
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(NafaTota.this, MainActivity.CheckLan);
                } else {
                    MainActivity.db = NafaTota.this.openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
                }
            }
            // Language index 0 uses the lohittf typeface; any other index uses the default bold
            // face and enlarges the four headings to 17sp.
            if (MainActivity.CheckLan == 0) {
                Kharch.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                Avak.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                PageName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtbakikul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtJamaKul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            } else {
                Kharch.setTypeface(null, Typeface.BOLD);
                Avak.setTypeface(null, Typeface.BOLD);
                PageName.setTypeface(null, Typeface.BOLD);
                txtbakikul.setTypeface(null, Typeface.BOLD);
                txtJamaKul.setTypeface(null, Typeface.BOLD);
                Kharch.setTextSize(17);
                Avak.setTextSize(17);
                txtbakikul.setTextSize(17);
                txtJamaKul.setTextSize(17);
            }
            Kharch.setText(this.getResources().getString(R.string.kharch));
            Avak.setText(this.getResources().getString(R.string.avak));
            PageName.setText(this.getResources().getString(R.string.nafanukshan));
            txtbakikul.setText(this.getResources().getString(R.string.kul));
            txtJamaKul.setText(this.getResources().getString(R.string.kul));
            // The period line is built from the startdate and enddate extras, each passed through
            // dateconvertDDMMYYYY; the raw extras themselves go to GeneralLajer.getdata later.
            NafatotaDate.setText(SecondMainscreen.dateconvertDDMMYYYY(this.getIntent().getStringExtra("startdate")) + " To " + SecondMainscreen.dateconvertDDMMYYYY(this.getIntent().getStringExtra("enddate")));
            // Group lists must be loaded before the adapters are attached, because getGroupCount
            // reads the array lengths directly; these calls also fill both grand-total texts.
            FetchAvakHeadName();
            FetchKharchHeadName();
            // Head arrays are not filled here; onGroupClick fills them when a group is first
            // tapped.
            AvakAdepter AA = new AvakAdepter();
            NafatotaAvak.setAdapter(AA);
            KharchAdepter KA = new KharchAdepter();
            NafatotaKharch.setAdapter(KA);

            // Keeps at most one Avak group open: the adapter reports the same head arrays for
            // every group, so a second open group would show the newly clicked group's heads.
            NafatotaAvak.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if (lastExpandedGroupPosition != -1
                            && groupPosition != lastExpandedGroupPosition) {
                        NafatotaAvak.collapseGroup(lastExpandedGroupPosition);
                    }
                    // Remembered so the next expand knows which group to collapse; it is also
                    // saved across re-creation.
                    lastExpandedGroupPosition = groupPosition;
                }
            });
            // Same single-open-group rule for the Kharch list, tracked in its own field.
            NafatotaKharch.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if (lastExpandedBakiGroupPosition != -1
                            && groupPosition != lastExpandedBakiGroupPosition) {
                        NafatotaKharch.collapseGroup(lastExpandedBakiGroupPosition);
                    }
                    lastExpandedBakiGroupPosition = groupPosition;
                }
            });
        } catch (Exception e) {
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above ExceptionPage when it is already
            // in the task.
            Intent I = new Intent(this, ExceptionPage.class);
            I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(I);
        }
    }

    /**
     * Loads the heads of one Avak group into the four parallel Avak head arrays: every tmp2 row
     * whose A008 equals the given code, ordered by A008, A010 and A001. It replaces the arrays
     * rather than appending, so they always describe one group; onGroupClick calls it before the
     * list expands that group.
     */
    public void FetchAvakGroupName(String GroupCode) {
        try {
            int i = 0;
            // The code is placed unquoted into the SQL text, so it is compared as a number against
            // A008.
            Cursor C = MainActivity.db.rawQuery("select * from tmp2 where A008=" + GroupCode + " order by A008,A010,A001", null);
            // An empty group still gets one-element arrays, so getChildrenCount returns 1 and the
            // single child shows a blank name and, because its amount is 0, a blank amount.
            if (C.getCount() > 0) {
                C.moveToFirst();
                AvakHeadName = new String[C.getCount()];
                GroupAvakrakam = new double[C.getCount()];
                AvakHeadCode = new String[C.getCount()];
                AvakGcode = new int[C.getCount()];
                // The cursor is walked by index, so exactly getCount rows are read.
                while (i < C.getCount()) {
                    AvakHeadName[i] = C.getString(C.getColumnIndex("A003"));
                    // A006 is the amount shown in the child row, A003 the head name and A001 the
                    // head code passed on by a long press.
                    GroupAvakrakam[i] = C.getDouble(C.getColumnIndex("A006"));
                    AvakHeadCode[i] = C.getString(C.getColumnIndex("A001"));
                    AvakGcode[i] = C.getInt(C.getColumnIndex("A008"));
                    C.moveToNext();
                    i++;
                }
            } else {
                // AvakHeadCode and AvakGcode are reset to one empty entry along with the name.
                AvakHeadName = new String[1];
                AvakHeadName[0] = "";
                AvakHeadCode = new String[1];
                AvakHeadCode[0] = "";
                AvakGcode = new int[1];
                GroupAvakrakam = new double[1];
                GroupAvakrakam[0] = 0;
            }
            C.close();
        } catch (Exception e) {
            // On failure this activity is finished before ExceptionPage starts, so Back does not
            // return to this screen.
            this.finish();
            this.startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        }
    }

    /**
     * Kharch counterpart of FetchAvakGroupName: it fills the Kharch head arrays from the rows
     * whose A008 equals the code. Its failure path starts ExceptionPage without finishing this
     * activity.
     */
    public void FetchKharchGroupName(String GroupCode) {
        try {
            int i = 0;
            Cursor C = MainActivity.db.rawQuery("select * from tmp2 where A008=" + GroupCode + " order by A008,A010,A001", null);
            if (C.getCount() > 0) {
                C.moveToFirst();
                KharchHeadName = new String[C.getCount()];
                GroupKharchrakam = new double[C.getCount()];
                KharchHeadCode = new String[C.getCount()];
                KharchGCode = new int[C.getCount()];
                while (i < C.getCount()) {
                    KharchHeadName[i] = C.getString(C.getColumnIndex("A003"));
                    GroupKharchrakam[i] = C.getDouble(C.getColumnIndex("A006"));
                    KharchHeadCode[i] = C.getString(C.getColumnIndex("A001"));
                    KharchGCode[i] = C.getInt(C.getColumnIndex("A008"));
                    C.moveToNext();
                    i++;
                }
            } else {
                KharchHeadName = new String[1];
                KharchHeadName[0] = "";
                KharchHeadCode = new String[1];
                KharchHeadCode[0] = "";
                // This empty-group branch resets the Kharch amount array and makes
                // KharchHeadName and KharchHeadCode one empty entry each.
                GroupKharchrakam = new double[1];
                GroupKharchrakam[0] = 0;
            }
            C.close();
        } catch (Exception e) {
            this.startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        }
    }

    /**
     * Builds the Kharch group list from tmp2 rows with A002 equal to 2 and adds each group's A011
     * to GroupAllKharchTotal. Example: groups with A011 of 100 and 250.5 give 350.5, which
     * txtBakiTotal shows as "350.50".
     */
    private void FetchKharchHeadName() {
        try {
            int i = 0;
            // GROUP BY A009 returns one row per group name; A008 and A011 are read from that row
            // as the group's code and total.
            Cursor C = MainActivity.db.rawQuery("select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001", null);
            // Arrays are sized before the count check, so with no rows they are empty: the list
            // shows no groups and the total text is left as it was.
            KharchGroupName = new String[C.getCount()];
            GroupKharchTotal = new Double[C.getCount()];
            KharchGroupCode = new String[C.getCount()];
            if (C.getCount() > 0) {
                C.moveToFirst();
                while (i < C.getCount()) {
                    KharchGroupName[i] = C.getString(C.getColumnIndex("A009"));
                    KharchGroupCode[i] = C.getString(C.getColumnIndex("A008"));
                    GroupKharchTotal[i] = C.getDouble(C.getColumnIndex("A011"));
                    GroupAllKharchTotal = GroupAllKharchTotal + GroupKharchTotal[i];
                    C.moveToNext();
                    i++;
                }
                txtBakiTotal.setText(dm.format(GroupAllKharchTotal));
            }
            C.close();
        } catch (Exception e) {
            this.startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        }
    }

    /**
     * Same as FetchKharchHeadName for rows with A002 equal to 1, filling the Avak group arrays and
     * writing GroupAllAvakTotal into txtJamaTotal.
     */
    private void FetchAvakHeadName() {
        try {
            int i = 0;
            Cursor C = MainActivity.db.rawQuery("select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001", null);
            AvakGroupName = new String[C.getCount()];
            GroupAvakTotal = new Double[C.getCount()];
            AvakGroupCode = new String[C.getCount()];
            if (C.getCount() > 0) {
                C.moveToFirst();
                while (i < C.getCount()) {
                    AvakGroupName[i] = C.getString(C.getColumnIndex("A009"));
                    AvakGroupCode[i] = C.getString(C.getColumnIndex("A008"));
                    GroupAvakTotal[i] = C.getDouble(C.getColumnIndex("A011"));
                    GroupAllAvakTotal = GroupAllAvakTotal + GroupAvakTotal[i];
                    C.moveToNext();
                    i++;
                }
                txtJamaTotal.setText(dm.format(GroupAllAvakTotal));
            }
            C.close();
        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        }
    }

    /**
     * Adapter for the Kharch list. Group rows come from the Kharch group arrays, while child rows
     * come from the Kharch head arrays whatever group position is asked for.
     */
    class KharchAdepter extends BaseExpandableListAdapter {
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so each row gets
            // its own touch listener bound to its own childPosition.
            View v = NafaTota.this.getLayoutInflater().inflate(R.layout.pakusarvaiyujamachild, parent, false);
            TextView txtName, txtRakam;
            final TableRow tb;
            txtName = (TextView) v.findViewById(R.id.textgname);
            txtRakam = (TextView) v.findViewById(R.id.textgrakam);
            tb = (TableRow) v.findViewById(R.id.tableRowJama);
            txtName.setText(KharchHeadName[childPosition]);
            if (MainActivity.CheckLan == 0) {
                txtName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            // A zero amount leaves the amount cell blank; any other value is printed with two
            // decimals.
            if (GroupKharchrakam[childPosition] != 0) {
                txtRakam.setText(dm.format(GroupKharchrakam[childPosition]));
            } else {
                txtRakam.setText("");
            }
            // Only the last child of the group gets 13 pixels of bottom padding.
            if (isLastChild) {
                v.setPadding(0, 0, 0, 13);
            }
            // The row consumes every touch because onTouch returns true, so the GestureDetector
            // sees the whole sequence from the down event on; without that down event it could not
            // report taps or long presses.
            tb.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(NafaTota.this,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                // A single tap resets the row to MainActivity.ReturnColor and a
                                // double tap paints SelectedBackground[0]; neither one opens
                                // anything.
                                tb.setBackgroundColor(MainActivity.ReturnColor);
                                return super.onSingleTapConfirmed(e);
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                // LongBackground[0] must be a TransitionDrawable, since the cast
                                // on the next line throws otherwise; the transition is started and
                                // then reversed, each over 500 ms.
                                tb.setBackgroundResource(MainActivity.LongBackground[0]);
                                TransitionDrawable dr = (TransitionDrawable) tb.getBackground();
                                dr.startTransition(500);
                                dr.reverseTransition(500);
                                // Hname and Hcode are set before execute because the task reads
                                // them from the activity fields instead of taking parameters; a
                                // later long press overwrites them.
                                Hcode = "";
                                Hname = "";
                                Hname = KharchHeadName[childPosition];
                                Hcode = KharchHeadCode[childPosition];
                                new SendGeneralPage().execute();
                                super.onLongPress(e);
                            }

                            // Runs the ledger fetch off the main thread: onPreExecute shows the
                            // progress dialog, doInBackground calls GeneralLajer.getdata with the
                            // head code, and onPostExecute dismisses the dialog and opens
                            // GeneralkhataReport.
                            class SendGeneralPage extends AsyncTask<String, String, String> {
                                SecondMainscreen.TransparentProgressDialog pd = new SecondMainscreen.TransparentProgressDialog(NafaTota.this, R.drawable.round_progress);

                                @Override
                                protected String doInBackground(String... params) {
                                    // getdata receives the raw startdate, enddate and khultidate
                                    // extras, while the report later gets the start and end dates
                                    // after dateconvertDDMMYYYY.
                                    GeneralLajer.getdata(Hcode, NafaTota.this.getIntent().getStringExtra("startdate"), NafaTota.this.getIntent().getStringExtra("enddate"), NafaTota.this.getIntent().getStringExtra("khultidate"));
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    pd.dismiss();
                                    // The row colour is reset before leaving, undoing the
                                    // long-press background.
                                    tb.setBackgroundColor(MainActivity.ReturnColor);
                                    Intent I = new Intent(getApplicationContext(), GeneralkhataReport.class);
                                    I.putExtra("startdate", SecondMainscreen.dateconvertDDMMYYYY(NafaTota.this.getIntent().getStringExtra("startdate")));
                                    I.putExtra("enddate", SecondMainscreen.dateconvertDDMMYYYY(NafaTota.this.getIntent().getStringExtra("enddate")));
                                    // The totals, khatacount and khultidate come from
                                    // GeneralLajer's static fields as they stand after getdata
                                    // ran; khatacount is sent as a String by joining it to an
                                    // empty string.
                                    I.putExtra("bandhbaki", GeneralLajer.totalbandhbaki);
                                    I.putExtra("totdr", GeneralLajer.totdr);
                                    I.putExtra("totcr", GeneralLajer.totcr);
                                    I.putExtra("headname", Hname);
                                    I.putExtra("hcode", Hcode);
                                    I.putExtra("totsumdr", GeneralLajer.totsumdr);
                                    I.putExtra("totsumcr", GeneralLajer.totsumcr);
                                    I.putExtra("khatacount", "" + GeneralLajer.khatacount);
                                    I.putExtra("khultidate", GeneralLajer.khultidate);
                                    startActivity(I);
                                }

                                @Override
                                protected void onPreExecute() {
                                    pd.show();
                                }
                            }

                        });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            return v;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count ignores groupPosition: it is the length of KharchHeadName, which is
            // 1 even for an empty group because of the placeholder entry.
            return KharchHeadName.length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // getChild, getGroup and the ids return null or 0. Views are built straight from the
            // arrays by position, and hasStableIds returns false, so the list does not rely on
            // these ids.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            TextView HeaderName;
            TextView total;
            View vg = NafaTota.this.getLayoutInflater().inflate(R.layout.pakusarvaiyuhead, parent, false);
            HeaderName = (TextView) vg.findViewById(R.id.textHeaderName);
            total = (TextView) vg.findViewById(R.id.textGroupTotal);
            if (MainActivity.CheckLan == 0) {
                HeaderName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            // Name and total are read at the same index, so KharchGroupName and GroupKharchTotal
            // must keep the same length.
            HeaderName.setText(KharchGroupName[groupPosition]);
            total.setText(dm.format(GroupKharchTotal[groupPosition]));
            return vg;
        }

        @Override
        public int getGroupCount() {
            // The group count is the number of A009 groups loaded by FetchKharchHeadName.
            return KharchGroupName.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; all interaction goes through the row's own touch
            // listener.
            return false;
        }
    }

    /**
     * Avak counterpart of KharchAdepter over the Avak arrays. It differs in wrapping the child
     * texts in a try block and in storing the pressed head's A008 into GroupCode, and its task
     * reports a failure back to onPostExecute.
     */
    class AvakAdepter extends BaseExpandableListAdapter {
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View v = NafaTota.this.getLayoutInflater().inflate(R.layout.pakusarvaiyujamachild, parent, false);
            TextView txtName, txtRakam;
            final TableRow tb;
            txtName = (TextView) v.findViewById(R.id.textgname);
            txtRakam = (TextView) v.findViewById(R.id.textgrakam);
            tb = (TableRow) v.findViewById(R.id.tableRowJama);
            if (MainActivity.CheckLan == 0) {
                txtName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            // An exception while setting the texts is swallowed, so the row is still returned with
            // its touch handling attached.
            try {
                txtName.setText(AvakHeadName[childPosition]);
                if (GroupAvakrakam[childPosition] != 0) {
                    txtRakam.setText(dm.format(GroupAvakrakam[childPosition]));
                } else {
                    txtRakam.setText("");
                }
            } catch (Exception e) {
            }
            if (isLastChild) {
                v.setPadding(0, 0, 0, 13);
            }
            tb.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(NafaTota.this,
                        new GestureDetector.SimpleOnGestureListener() {
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                tb.setBackgroundColor(MainActivity.ReturnColor);
                                return super.onSingleTapConfirmed(e);
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
                                return super.onDoubleTap(e);
                            }


                            @Override
                            public void onLongPress(MotionEvent e) {
                                tb.setBackgroundResource(MainActivity.LongBackground[0]);
                                TransitionDrawable dr = (TransitionDrawable) tb.getBackground();
                                dr.startTransition(500);
                                dr.reverseTransition(500);
                                Hcode = "";
                                Hname = "";
                                Hname = AvakHeadName[childPosition];
                                Hcode = AvakHeadCode[childPosition];
                                // GroupCode takes the head's A008 value; the task below does not
                                // read it.
                                GroupCode = AvakGcode[childPosition];
                                new SendGeneralPage().execute();
                                super.onLongPress(e);
                            }

                            class SendGeneralPage extends AsyncTask<String, String, String> {
                                SecondMainscreen.TransparentProgressDialog pd = new SecondMainscreen.TransparentProgressDialog(NafaTota.this, R.drawable.round_progress);

                                @Override
                                protected String doInBackground(String... params) {
                                    try {
                                        GeneralLajer.getdata(Hcode, NafaTota.this.getIntent().getStringExtra("startdate"), NafaTota.this.getIntent().getStringExtra("enddate"), NafaTota.this.getIntent().getStringExtra("khultidate"));
                                    } catch (Exception e) {
                                        Intent I = new Intent(getApplicationContext(), ExceptionPage.class);
                                        startActivity(I);
                                        return "error";
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    pd.dismiss();
                                    tb.setBackgroundColor(MainActivity.ReturnColor);
                                    // A non-null result means getdata failed; the dialog and row
                                    // colour are still reset before returning.
                                    if (result != null) {
                                        return;
                                    }
                                    Intent I = new Intent(getApplicationContext(), GeneralkhataReport.class);
                                    I.putExtra("startdate", SecondMainscreen.dateconvertDDMMYYYY(NafaTota.this.getIntent().getStringExtra("startdate")));
                                    I.putExtra("enddate", SecondMainscreen.dateconvertDDMMYYYY(NafaTota.this.getIntent().getStringExtra("enddate")));
                                    I.putExtra("bandhbaki", GeneralLajer.totalbandhbaki);
                                    I.putExtra("totdr", GeneralLajer.totdr);
                                    I.putExtra("totcr", GeneralLajer.totcr);
                                    I.putExtra("headname", Hname);
                                    I.putExtra("hcode", Hcode);
                                    I.putExtra("totsumdr", GeneralLajer.totsumdr);
                                    I.putExtra("totsumcr", GeneralLajer.totsumcr);
                                    I.putExtra("khatacount", "" + GeneralLajer.khatacount);
                                    I.putExtra("khultidate", GeneralLajer.khultidate);
                                    startActivity(I);
                                }

                                @Override
                                protected void onPreExecute() {
                                    pd.show();
                                }
                            }

                        });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            return v;
        }

        public int getChildrenCount(int groupPosition) {
            // Same rule as the Kharch side: one child per entry of AvakHeadName, whatever group is
            // asked for.
            return AvakHeadName.length;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            TextView HeaderName, total;
            View vg = NafaTota.this.getLayoutInflater().inflate(R.layout.pakusarvaiyuhead, parent, false);
            HeaderName = (TextView) vg.findViewById(R.id.textHeaderName);
            total = (TextView) vg.findViewById(R.id.textGroupTotal);
            HeaderName.setText(AvakGroupName[groupPosition]);
            if (MainActivity.CheckLan == 0) {
                HeaderName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            total.setText(dm.format(GroupAvakTotal[groupPosition]));
            return vg;
        }

        public int getGroupCount() {
            return AvakGroupName.length;
        }

        public Object getGroup(int groupPosition) {
            return null;
        }

        public long getGroupId(int groupPosition) {
            return 0;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so the arrays restored here replace the Avak group
        // arrays onCreate just fetched and bring back the head arrays of the group that was open.
        // The expand positions come back too, so the next expand still collapses the right group.
        MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
        MainActivity.MandliName = savedInstanceState.getString("Mandliname");
        AvakHeadName = savedInstanceState.getStringArray("AvakHeadName");
        AvakHeadCode = savedInstanceState.getStringArray("AvakHeadCode");
        AvakGroupCode = savedInstanceState.getStringArray("AvakGroupCode");
        AvakGroupName = savedInstanceState.getStringArray("AvakGroupName");
        GroupAvakrakam = savedInstanceState.getDoubleArray("GroupAvakrakam");
        AvakGcode = savedInstanceState.getIntArray("AvakGcode");
        KharchHeadName = savedInstanceState.getStringArray("KharchHeadName");
        KharchGroupCode = savedInstanceState.getStringArray("KharchGroupCode");
        KharchHeadCode = savedInstanceState.getStringArray("KharchHeadCode");
        GroupKharchrakam = savedInstanceState.getDoubleArray("GroupKharchrakam");
        MainActivity.CheckLan = savedInstanceState.getInt("checklan");
        lastExpandedGroupPosition = savedInstanceState.getInt("LastGroupExpand");
        lastExpandedBakiGroupPosition = savedInstanceState.getInt("LastBakiGroupExpand");
        // super is called after the fields are set, so any list state it restores finds the head
        // arrays already filled.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the database path and name, the language index, all four Avak head arrays, the
        // Avak group names and codes, the Kharch group codes, the Kharch head names, codes and
        // amounts, and both expand positions. Group totals and grand totals are not saved because
        // onCreate rebuilds them from the database.
        outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
        outState.putString("Mandliname", MainActivity.MandliName);
        outState.putStringArray("AvakHeadName", AvakHeadName);
        outState.putStringArray("AvakHeadCode", AvakHeadCode);
        outState.putStringArray("AvakGroupCode", AvakGroupCode);
        outState.putStringArray("AvakGroupName", AvakGroupName);
        outState.putStringArray("KharchHeadName", KharchHeadName);
        outState.putDoubleArray("GroupAvakrakam", GroupAvakrakam);
        outState.putIntArray("AvakGcode", AvakGcode);
        outState.putStringArray("KharchGroupCode", KharchGroupCode);
        outState.putStringArray("KharchHeadCode", KharchHeadCode);
        outState.putDoubleArray("GroupKharchrakam", GroupKharchrakam);
        outState.putInt("LastGroupExpand", lastExpandedGroupPosition);
        outState.putInt("LastBakiGroupExpand", lastExpandedBakiGroupPosition);
        outState.putInt("checklan", MainActivity.CheckLan);
        super.onSaveInstanceState(outState);
    }

    //-------------------------- Export to Excel-------------------------------------------------------------------------------
    private void CreateExcel() {
        // The counter and name are reset on every export so a second export again starts at row
        // 4 with a group header. CheckSingleHead and the flag are not reset.
        counter = 4;
        name = "AAA";
        // Two cursors feed the sheet: C over the Avak groups (A002 = 1) and C1 over the Kharch
        // groups (A002 = 2), grouped and ordered as on screen. The Kharch side is written first
        // into columns 0-2, then the Avak side into columns 4-6 starting again at row 4, with
        // column 3 as a narrow divider.
        Cursor C = MainActivity.db.rawQuery("select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001", null);
        Cursor C1 = MainActivity.db.rawQuery("select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001", null);
        // The workbook always has the same file name in a folder under external storage, so each
        // export replaces the last one; mkdirs creates the folder on first use.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "MunimjiAppData";
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // Joining the literal 1 to the name gives "Loss Profit1.xls".
        File file = new File(dir, "Loss Profit" + 1 + ".xls");
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        wbSettings.setPropertySets(true);
        try {
            WritableWorkbook wwb = Workbook.createWorkbook(file, wbSettings);
            // headformat runs before any Label is created with GroupReport's static formats.
            GroupReport.headformat();
            //Create Sheet
            int sheetNo = 0;
            WritableSheet sheet = wwb.createSheet(NafaTota.this.getResources().getString(R.string.nafanukshan), sheetNo);
            // Page setup is portrait A4 with a 0.5 left margin and 0.25 on the other sides.
            sheet.getSettings().setOrientation(PageOrientation.PORTRAIT);
            sheet.getSettings().setPaperSize(PaperSize.A4);
            sheet.getSettings().setLeftMargin(0.5);
            sheet.getSettings().setTopMargin(0.25);
            sheet.getSettings().setBottomMargin(0.25);
            sheet.getSettings().setRightMargin(0.25);
            try {
                // Rows 0 to 2 each span columns 0-6 and hold MandliName, MainActivity.Adr and the
                // title with the period; mergeCells takes column, row, column, row.
                sheet.mergeCells(0, 0, 6, 0);
                sheet.mergeCells(0, 1, 6, 1);
                sheet.mergeCells(0, 2, 6, 2);
                sheet.addCell(new Label(0, 0, MainActivity.MandliName + "", GroupReport.blankhaptacellformat1));
                sheet.addCell(new Label(0, 1, MainActivity.Adr, GroupReport.MandliPageName));
                sheet.addCell(new Label(0, 2, NafaTota.this.getResources().getString(R.string.nafanukshan) + " : " + SecondMainscreen.dateconvertDDMMYYYY(this.getIntent().getStringExtra("startdate")) + " To " + SecondMainscreen.dateconvertDDMMYYYY(this.getIntent().getStringExtra("enddate")), GroupReport.PageNameAndDateFOrmat));
                sheet.setRowView(0, 500);
                sheet.setRowView(1, 300);
                sheet.setRowView(2, 400);
                // Row 3 holds the two side headings, Kharch over columns 0-2 and Avak over columns
                // 4-6, with a blank cell in column 3 between them.
                sheet.mergeCells(0, 3, 2, 3);
                sheet.mergeCells(4, 3, 6, 3);
                sheet.mergeCells(3, 3, 3, 3);
                sheet.addCell(new Label(0, 3, NafaTota.this.getResources().getString(R.string.kharch), GroupReport.cellFormat));
                sheet.addCell(new Label(4, 3, NafaTota.this.getResources().getString(R.string.avak), GroupReport.cellFormat));
                sheet.addCell(new Label(3, 3, "", GroupReport.PakusarvaiyuLastblankFormat));
                sheet.setRowView(3, 400);
                SheetSettings ss = sheet.getSettings();
                CellView cv1 = new CellView();
                cv1.setAutosize(true);
                // Rows 0 to 3 are set as print titles, so they repeat at the top of each printed
                // page.
                ss.setPrintTitlesRow(0, 3);
                // Kharch groups go to columns 0-2, Avak groups to columns 4-6
                boolean newGroupAllowed = true;
                // Each group row is visited twice: the header pass writes the group line and steps
                // back, then the same row matches name and the detail pass lists its heads.
                // Example: a group with three heads starting at counter 4 puts its header on row 4
                // and its heads on rows 5, 6 and 7, leaving counter at 8.
                while (C1.moveToNext()) {
                    String hname = C1.getString(C1.getColumnIndex("A009"));
                    BakiCode = C1.getString(C1.getColumnIndex("A008"));
                    // The field name starts as "AAA", so the first row of C1 always takes the
                    // header branch. It is reset again before the Avak loop, so that loop also
                    // starts with a header.
                    if (name.equals(hname)) {
                        // A second query fetches the group's heads for the detail rows; the widths
                        // are set on each pass, and column 7 gets width 0.
                        Cursor C2 = MainActivity.db.rawQuery("select * from tmp2 where A008=" + BakiCode + " order by A008,A010,A001", null);
                        if (C2.getCount() > 0) {
                            sheet.setColumnView(0, 1);
                            sheet.setColumnView(1, 31);
                            sheet.setColumnView(2, 15);
                            sheet.setColumnView(3, 1);
                            sheet.setColumnView(7, 0);
                            // A group with exactly one head was already written in full on its
                            // header line, so it gets no detail row; e.g. such a group at row 9
                            // leaves counter at 10.
                            if (CheckSingleHead != 1) {
                                C2.moveToFirst();
                                int l = 0;
                                while (l < C2.getCount()) {
                                    sheet.setColumnView(0, 1);
                                    sheet.setColumnView(1, 31);
                                    sheet.setColumnView(2, 15);
                                    sheet.setColumnView(3, 1);
                                    sheet.setColumnView(7, 0);
                                    // Each detail row fills a blank lead cell, the head name
                                    // (A003), the amount (A006) with two decimals and the divider
                                    // cell, plus a cell in column 7.
                                    sheet.addCell(new Label(0, counter, "", GroupReport.dLineright));
                                    sheet.addCell(new Label(1, counter, C2.getString(C2.getColumnIndex("A003")), GroupReport.cellFormatnamePakusarvaiyu));
                                    sheet.addCell(new Label(2, counter, dm.format(C2.getDouble(C2.getColumnIndex("A006"))), GroupReport.cellFormatPakusarvaiyu));
                                    sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                    sheet.addCell(new Label(7, counter, " ", GroupReport.OnlyTopBorderCell));
                                    counter++;
                                    C2.moveToNext();
                                    l++;
                                }
                            }
                            // newGroupAllowed records whether this group had heads; a row with a
                            // new name opens another group only while it is true.
                            newGroupAllowed = true;
                        } else {
                            newGroupAllowed = false;
                        }
                        C2.close();
                    } else if (newGroupAllowed) {
                        // The header pass also queries the heads to learn their count, and
                        // CheckSingleHead keeps that count for the detail pass that follows.
                        name = hname;
                        BakiCode = C1.getString(C1.getColumnIndex("A008"));
                        Cursor C2 = MainActivity.db.rawQuery("select * from tmp2 where A008=" + BakiCode + " order by A008,A010,A001", null);
                        CheckSingleHead = C2.getCount();
                        if (C2.getCount() > 0) {
                            sheet.mergeCells(0, counter, 1, counter);
                            sheet.mergeCells(2, counter, 2, counter);
                            sheet.mergeCells(3, counter, 3, counter);
                            sheet.setColumnView(0, 31);
                            sheet.setColumnView(2, 15);
                            sheet.setColumnView(3, 1);
                            sheet.setColumnView(7, 0);
                            // With one head the header line shows that head's name instead of the
                            // group name; in both cases the amount is the group total from A011.
                            if (CheckSingleHead == 1) {
                                C2.moveToFirst();
                                sheet.addCell(new Label(0, counter, C2.getString(C2.getColumnIndex("A003")), GroupReport.Patrakheadnamecellformat));
                                sheet.addCell(new Label(2, counter, dm.format(C1.getDouble(C1.getColumnIndex("A011"))), GroupReport.PakusarvayuTotalformat));
                                sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                sheet.addCell(new Label(7, counter, " ", GroupReport.onlyheadwrapcell));
                            } else {
                                sheet.addCell(new Label(0, counter, C1.getString(C1.getColumnIndex("A009")), GroupReport.Patrakheadnamecellformat));
                                sheet.addCell(new Label(2, counter, dm.format(C1.getDouble(C1.getColumnIndex("A011"))), GroupReport.PakusarvayuTotalformat));
                                sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                sheet.addCell(new Label(7, counter, " ", GroupReport.onlyheadwrapcell));
                            }
                        }
                        C2.close();
                        // counter advances even when the group has no heads, leaving that row
                        // empty.
                        counter++;
                        // step back so this row is read again and its heads are listed under the group
                        C1.moveToPrevious();

                    }
                }
                // Mcounter keeps the row after the last Kharch line before counter restarts at 4
                // for the Avak side.
                Mcounter = counter;
                counter = 4;
                name = "AAA";
                // The Avak loop repeats the same two-pass pattern in columns 4-6.
                while (C.moveToNext()) {
                    String hname = C.getString(C.getColumnIndex("A009"));
                    JamaCode = C.getString(C.getColumnIndex("A008"));
                    if (name.equals(hname)) {
                        Cursor C2 = MainActivity.db.rawQuery("select * from tmp2 where A008=" + JamaCode + " order by A008,A010,A001", null);
                        // Here the single-head test and the head count sit in one condition, and
                        // newGroupAllowed is set to true after every detail pass.
                        if (CheckSingleHead != 1 && C2.getCount() > 0) {
                            C2.moveToFirst();
                            int l = 0;
                            while (l < C2.getCount()) {
                                sheet.setColumnView(4, 1);
                                sheet.setColumnView(5, 31);
                                sheet.setColumnView(6, 15);
                                sheet.setColumnView(3, 1);
                                sheet.addCell(new Label(4, counter, "", GroupReport.blankhaptacellformat1));
                                sheet.addCell(new Label(5, counter, C2.getString(C2.getColumnIndex("A003")), GroupReport.cellFormatnamePakusarvaiyu));
                                sheet.addCell(new Label(6, counter, dm.format(C2.getDouble(C2.getColumnIndex("A006"))), GroupReport.cellFormatPakusarvaiyu));
                                sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                counter++;
                                C2.moveToNext();
                                l++;
                            }
                        }
                        C2.close();
                        newGroupAllowed = true;
                    } else if (newGroupAllowed) {
                        name = C.getString(C.getColumnIndex("A009"));
                        JamaCode = C.getString(C.getColumnIndex("A008"));
                        Cursor C2 = MainActivity.db.rawQuery("select * from tmp2 where A008=" + JamaCode + " order by A008,A010,A001", null);
                        if (C2.getCount() > 0) {
                            sheet.mergeCells(4, counter, 5, counter);
                            sheet.mergeCells(6, counter, 6, counter);
                            sheet.mergeCells(3, counter, 3, counter);
                            sheet.setColumnView(4, 31);
                            sheet.setColumnView(6, 15);
                            sheet.setColumnView(3, 1);
                            sheet.setColumnView(7, 0);
                            // CheckSingleHead is updated only when the Avak group has heads.
                            CheckSingleHead = C2.getCount();
                            if (CheckSingleHead == 1) {
                                C2.moveToFirst();
                                sheet.addCell(new Label(4, counter, C2.getString(C2.getColumnIndex("A003")), GroupReport.Patrakheadnamecellformat));
                                sheet.addCell(new Label(6, counter, dm.format(C.getDouble(C.getColumnIndex("A011"))), GroupReport.PakusarvayuTotalformat));
                                sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                sheet.addCell(new Label(7, counter, " ", GroupReport.onlyheadwrapcell));
                            } else {
                                sheet.addCell(new Label(4, counter, C.getString(C.getColumnIndex("A009")), GroupReport.Patrakheadnamecellformat));
                                sheet.addCell(new Label(6, counter, dm.format(C.getDouble(C.getColumnIndex("A011"))), GroupReport.PakusarvayuTotalformat));
                                sheet.addCell(new Label(3, counter, "", GroupReport.blankhaptacellformat));
                                sheet.addCell(new Label(7, counter, " ", GroupReport.onlyheadwrapcell));
                            }

                        }
                        C2.close();
                        counter++;
                        // step back so this row is read again and its heads are listed under the group
                        C.moveToPrevious();
                    }
                }
                // Ncounter keeps the row after the last Avak line.
                Ncounter = counter;
                // pad the shorter side so both columns end on the same row
                if (Mcounter - Ncounter > 0) {
                    counter = Mcounter;
                    sheet.setColumnView(7, 0);
                    for (int j = Ncounter; j < Mcounter; j++) {
                        sheet.mergeCells(4, j, 6, j);
                        sheet.addCell(new Label(4, j, "", GroupReport.dLineLeft));
                        sheet.addCell(new Label(7, counter, " ", GroupReport.OnlyTopBorderCell));

                    }
                    sheet.addCell(new Label(4, Ncounter, "", GroupReport.onlytopLeftRightlinecell));
                    sheet.addCell(new Label(4, Mcounter, "", GroupReport.onlyBottomLeftRightlinecell));

                } else {
                    // When the Avak side is longer, column 0 is padded from Mcounter up to
                    // Ncounter instead; when both end on the same row this loop does nothing.
                    counter = Ncounter;
                    sheet.mergeCells(0, counter, 2, counter);
                    sheet.setColumnView(7, 0);

                    for (int j = Mcounter; j < Ncounter; j++) {
                        sheet.addCell(new Label(0, j, "", GroupReport.dLineLeft));
                        sheet.addCell(new Label(7, counter, " ", GroupReport.OnlyTopBorderCell));
                    }
                    sheet.addCell(new Label(0, Mcounter, "", GroupReport.onlytopLeftRightlinecell));
                    sheet.addCell(new Label(0, Ncounter, "", GroupReport.onlyBottomLeftRightlinecell));
                }
                // Final widths: columns 1 and 5 are 31 characters for names, columns 2 and 6 are
                // 15 for amounts, and columns 0, 3 and 4 are 1.
                sheet.setColumnView(0, 1);
                sheet.setColumnView(1, 31);
                sheet.setColumnView(2, 15);
                sheet.setColumnView(3, 1);
                sheet.setColumnView(4, 1);
                sheet.setColumnView(5, 31);
                sheet.setColumnView(6, 15);
                sheet.mergeCells(0, counter, 0, counter);
                sheet.mergeCells(1, counter, 1, counter);
                sheet.mergeCells(2, counter, 2, counter);
                sheet.mergeCells(3, counter, 3, counter);
                sheet.mergeCells(4, counter, 4, counter);
                sheet.mergeCells(5, counter, 5, counter);
                sheet.mergeCells(6, counter, 6, counter);
                for (int p = 4; p < counter; p++) {
                    sheet.addCell(new Label(0, counter, "", GroupReport.dLineright));
                }
                // A short row of top-border cells closes both columns at row counter, with the
                // divider column 3 taking its own border format.
                sheet.setRowView(counter, 100);
                sheet.addCell(new Label(0, counter, "", GroupReport.OnlyTopBorderCell));
                sheet.addCell(new Label(1, counter, "", GroupReport.OnlyTopBorderCell));
                sheet.addCell(new Label(2, counter, "", GroupReport.OnlyTopBorderCell));
                sheet.addCell(new Label(3, counter, "", GroupReport.onlyblankbordercell));
                sheet.addCell(new Label(4, counter, "", GroupReport.OnlyTopBorderCell));
                sheet.addCell(new Label(5, counter, "", GroupReport.OnlyTopBorderCell));
                sheet.addCell(new Label(6, counter, "", GroupReport.OnlyTopBorderCell));
                // The next row carries the grand totals: the kul label and GroupAllKharchTotal
                // under Kharch, and kul with GroupAllAvakTotal under Avak, the same sums shown on
                // screen.
                counter++;
                sheet.mergeCells(0, counter, 1, counter);
                sheet.mergeCells(2, counter, 2, counter);
                sheet.mergeCells(3, counter, 3, counter);
                sheet.mergeCells(4, counter, 5, counter);
                sheet.mergeCells(6, counter, 6, counter);
                sheet.setRowView(counter, 400);
                sheet.addCell(new Label(0, counter, NafaTota.this.getResources().getString(R.string.kul), GroupReport.mandlicellFormat));
                sheet.addCell(new Label(2, counter, String.valueOf(dm.format(GroupAllKharchTotal)), GroupReport.mandlicelltotalFormat));
                sheet.addCell(new Label(3, counter, "", GroupReport.dLineLeft));
                sheet.addCell(new Label(4, counter, NafaTota.this.getResources().getString(R.string.kul), GroupReport.mandlicellFormat));
                sheet.addCell(new Label(6, counter, String.valueOf(dm.format(GroupAllAvakTotal)), GroupReport.mandlicelltotalFormat));
                try {
                    // createLabel gets the finished sheet; a WriteException from it is only
                    // printed, so the workbook is still written.
                    GroupReport.createLabel(sheet);
                } catch (WriteException e) {
                    e.printStackTrace();
                }
                // Both group cursors are closed here.
                C.close();
                C1.close();
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            try {
                // write has to come before close, and the file is offered to a viewer only after
                // close returns.
                wwb.write();
                try {
                    wwb.close();
                    Intent target = new Intent();
                    target.setAction(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension is everything after the first dot: "Loss Profit1.xls" gives
                    // "xls", which is looked up in MimeTypeMap to set the intent's type.
                    String ext = file.getName().substring(file.getName().indexOf(".") + 1);
                    String type = mime.getMimeTypeFromExtension(ext);
                    SabhasadReport.DisableExcaption();
                    target.setDataAndType(Uri.fromFile(file), type);
                    // The chooser lets the user pick which installed app opens the file.
                    startActivity(Intent.createChooser(target, "Choose An Appilication"));
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to write or close the file sends the user to ExceptionPage.
                startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Reloads the clicked side's head arrays from the group's code before the list acts on the
        // click, and also reloads them on a click that collapses the group. Returning false lets
        // ExpandableListView do its own expand or collapse, which in turn fires the expand
        // listeners set in onCreate.
        if (parent == NafatotaAvak) {
            FetchAvakGroupName(AvakGroupCode[groupPosition]);
        }
        if (parent == NafatotaKharch) {
            FetchKharchGroupName(KharchGroupCode[groupPosition]);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the export icon is handled. On Yes, CreateExcel runs on the main thread before the
        // dialog is cancelled; No, or cancelling with Back, does nothing more.
        if (v == exceltoexport) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Theme_AlertDialog);
            AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
            alert.setMessage("Do you Want to print...");
            alert.setTitle("Munimji" + '\u2122');
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CreateExcel();
                    dialog.cancel();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }
}
