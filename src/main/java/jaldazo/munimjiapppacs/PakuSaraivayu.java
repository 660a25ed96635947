/*
 * Shows a two-sided summary of the temporary table tmp2: rows with A002=1 fill the left (jama)
 * list and rows with A002=2 the right (baki) list, each grouped by A009, with group totals from
 * A011 and head amounts from A006. onCreate opens the database, loads both group lists and
 * attaches the two adapters. Clicking a group loads that group's heads into shared arrays that the
 * adapter then draws, and an expand listener keeps only one group per list open. A long press on a
 * head runs GeneralLajer.getdata in the background and then opens GeneralkhataReport for that
 * head. The export icon writes the same two-sided layout, with grand totals, to an .xls file
 * through JExcel and offers it to a viewer app.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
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
 * Activity that is its own group-click and view-click listener: onGroupClick feeds the adapters'
 * child arrays and onClick starts the export. Most state lives in package-private fields shared by
 * onCreate, the two inner adapters, their gesture handlers and CreateExcel.
 */
public class PakuSaraivayu extends Activity implements OnGroupClickListener,
        OnClickListener {

    TextView txtjamakul, txtbakikul, txtjamatotal, txtbakitotal,
            Mudideva, PakusarvaiyuDate, AskyamatoLena, PageName;
    ImageView exceltoexport;
    ExpandableListView pakusarvaiyuJamaside, pakusarvaiyuBakiside;
    /**
     * Parallel arrays, matched index by index. GroupName/GroupCode (jama) and
     * GroupBakiName/GroupBakiCode (baki) hold one entry per A009 group and are filled once in
     * onCreate. HeadName/HeadCode and HeadBakiName/HeadBakiCode hold only the heads of the group
     * clicked last and are refilled on every group click.
     */
    String[] GroupName, HeadName, GroupCode,
            HeadCode, GroupBakiName, HeadBakiName, HeadBakiCode,
            GroupBakiCode;
    /**
     * Head amounts (A006) aligned with HeadName and HeadBakiName; a zero amount is drawn as an
     * empty cell rather than 0.00.
     */
    double[] Grouprakam, Groupbakirakam;
    /**
     * Two-decimal pattern used for every amount on screen and in the sheet, e.g. 1234.5 becomes
     * "1234.50"; the decimal separator follows the default locale.
     */
    DecimalFormat dm = new DecimalFormat("0.00");
    /**
     * Group totals (A011), one per group, aligned with GroupName and GroupBakiName.
     */
    Double[] GroupTotal, GroupBakiTotal;
    /**
     * Grand totals summed over the group totals by FetchHeadName and FetchBakiHeadName. They start
     * at zero for each new activity instance and are written to the kul row of the export.
     */
    Double GroupAllJamaTotal = 0.0, GroupAllBakiTotal = 0.0;
    /**
     * Position of the single open group in each list, -1 until a group has been opened; saved and
     * restored with the instance state.
     */
    private int lastExpandedGroupPosition = -1, lastExpandedBakiGroupPosition = -1;
    /**
     * Hname and Hcode carry the long-pressed head's name and A001 code from the gesture handler to
     * SendGeneralPage. JamaCode and BakiCode hold the A008 of the group row CreateExcel is
     * currently writing.
     */
    String Hname, Hcode, JamaCode, BakiCode;
    /**
     * Groupcode and GroupbCode take the A008 of the long-pressed head from Gcode or GbCode; the
     * values 55 and 11 keep the ledger from opening.
     */
    int Groupcode, GroupbCode, GbCode[], Gcode[];
    /**
     * counter is the next sheet row to write; it starts at 4 because rows 0 to 3 hold the title
     * and column headings. CheckSingleHead is the head count of the group whose title row was
     * written last; when it is 1 the title row already shows that head and the head rows are
     * skipped.
     */
    int counter = 4,
            CheckSingleHead = 0;
    /**
     * Rows reached by the baki side (Mcounter) and the jama side (Ncounter) once both loops
     * finish; their difference is the number of blank rows that pad the shorter side.
     */
    int Mcounter = 0, Ncounter = 0;
    /**
     * Name of the group written last in CreateExcel. When the cursor reaches a row whose A009
     * equals it, that row's heads are written instead of a new group title. It is reset at the
     * start of each export and before the baki pass begins.
     */
    String name = "AAA";

    /**
     * Binds the views, opens MainActivity.db, applies language and fonts, then loads both group
     * lists before attaching the adapters, since getGroupCount reads the arrays those loaders
     * fill. Any exception sends the user to ExceptionPage with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pakusarvaiyu);

        MainActivity.setTypeFaceView(this);

        try {
            Mudideva = (TextView) findViewById(R.id.textmudideva);
            PageName = (TextView) findViewById(R.id.textPageName);

            txtbakitotal = (TextView) findViewById(R.id.textbakitotal);
            txtjamatotal = (TextView) findViewById(R.id.textJamatotal);
            txtjamakul = (TextView) findViewById(R.id.txtjamakul);
            txtbakikul = (TextView) findViewById(R.id.txtbakikul);

            PakusarvaiyuDate = (TextView) findViewById(R.id.textdate);
            AskyamatoLena = (TextView) findViewById(R.id.textaskyamatolena);

            exceltoexport = (ImageView) findViewById(R.id.ExceltoExport);

            pakusarvaiyuJamaside = (ExpandableListView) findViewById(R.id.expandableListView1);
            pakusarvaiyuBakiside = (ExpandableListView) findViewById(R.id.expandableListView2);

            // Both lists report to onGroupClick, which loads the clicked group's heads before the
            // list expands it.
            pakusarvaiyuJamaside.setOnGroupClickListener(this);
            pakusarvaiyuBakiside.setOnGroupClickListener(this);

            exceltoexport.setOnClickListener(this);

            // The dates stay in their stored form here; they pass through dateconvertDDMMYYYY only
            // for display and reach GeneralLajer.getdata unconverted.
            String StartDate = getIntent().getStringExtra("startdate");

            String EndDate = getIntent().getStringExtra("enddate");

            PakusarvaiyuDate.setText(SecondMainscreen
                    .dateconvertDDMMYYYY(StartDate)
                    + " To "
                    + SecondMainscreen.dateconvertDDMMYYYY(EndDate));

            // On a fresh start the connection uses the language and path MainActivity already
            // holds. After recreation the language, database path and mandli name are first read
            // back from the bundle written by onSaveInstanceState, so the path opened below is the
            // saved one.
            if (savedInstanceState == null) {
                // The path "000000" takes the database returned by
                // SecondMainscreen.CheckDataBaseForDemo for the current language; any other value
                // is opened as a file and created if missing.
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen
                            .CheckDataBaseForDemo(PakuSaraivayu.this,
                                    MainActivity.CheckLan);

                } else {
                    MainActivity.db = openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);
                }

            } else {
                MainActivity.CheckLan = savedInstanceState
                        .getInt("checklan");
                Dhiranbaki_Screen.changeLang(
                        String.valueOf(MainActivity.CheckLan),
                        PakuSaraivayu.this);
                MainActivity.DATABASE_FILE_PATH = savedInstanceState
                        .getString("DatabaseName");
                MainActivity.MandliName = savedInstanceState
                        .getString("Mandliname");
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen
                            .CheckDataBaseForDemo(PakuSaraivayu.this,
                                    MainActivity.CheckLan);

                } else {
                    MainActivity.db = openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);
                }

            }

            // change lang
            Dhiranbaki_Screen.changeLang(
                    String.valueOf(MainActivity.CheckLan),
                    PakuSaraivayu.this);

            // Language 0 uses MainActivity.lohittf in bold. Other languages use the default bold
            // face with larger text: 18 for the headings and 17 for the two kul labels.
            if (MainActivity.CheckLan == 0) {
                Mudideva.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                AskyamatoLena.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                PageName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtbakikul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtjamakul.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            } else {
                Mudideva.setTextSize(18);
                AskyamatoLena.setTextSize(18);
                PageName.setTextSize(18);
                txtbakikul.setTextSize(17);
                txtjamakul.setTextSize(17);

                Mudideva.setTypeface(null, Typeface.BOLD);
                AskyamatoLena.setTypeface(null, Typeface.BOLD);
                PageName.setTypeface(null, Typeface.BOLD);
                txtbakikul.setTypeface(null, Typeface.BOLD);
                txtjamakul.setTypeface(null, Typeface.BOLD);
            }
            PageName.setText(getResources().getString(
                    R.string.Pakusarvaiyu));
            Mudideva.setText(getResources().getString(
                    R.string.mudideva));
            txtjamakul.setText(getResources().getString(R.string.kul));
            txtbakikul.setText(getResources().getString(R.string.kul));

            AskyamatoLena.setText(getResources().getString(
                    R.string.askyamatolena));

            // A failure while loading groups or setting adapters opens ExceptionPage, but onCreate
            // still goes on to install the expand listeners.
            try {
                // get name of Head
                FetchHeadName();
                // FetchHeadName runs first, so its tmp2 update for A008=17 is applied before
                // FetchBakiHeadName and before any heads are read.
                FetchBakiHeadName();

                // The adapters keep no data of their own; they read the activity's arrays each
                // time the list asks for a count or a view.
                Pakusarvaiyuadepter adepter = new Pakusarvaiyuadepter();
                pakusarvaiyuJamaside.setAdapter(adepter);

                Pakusarvaiyubakiadepter bakiadepter = new Pakusarvaiyubakiadepter();
                pakusarvaiyuBakiside.setAdapter(bakiadepter);

            } catch (Exception e) {
                Intent intent = new Intent(this, ExceptionPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Collapses the previously open group whenever another one expands. getChildrenCount
            // and getChildView ignore groupPosition and read HeadName, so two open groups would
            // both list the heads of the group clicked last.
            pakusarvaiyuJamaside
                    .setOnGroupExpandListener(new OnGroupExpandListener() {

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (lastExpandedGroupPosition != -1
                                    && groupPosition != lastExpandedGroupPosition) {
                                pakusarvaiyuJamaside
                                        .collapseGroup(lastExpandedGroupPosition);
                            }
                            lastExpandedGroupPosition = groupPosition;
                        }
                    });

            // Same one-open-group rule for the baki list, tracked separately in
            // lastExpandedBakiGroupPosition.
            pakusarvaiyuBakiside
                    .setOnGroupExpandListener(new OnGroupExpandListener() {

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (lastExpandedBakiGroupPosition != -1
                                    && groupPosition != lastExpandedBakiGroupPosition) {
                                pakusarvaiyuBakiside
                                        .collapseGroup(lastExpandedBakiGroupPosition);
                            }
                            lastExpandedBakiGroupPosition = groupPosition;
                        }
                    });

        } catch (Exception e) {
            // Covers failures outside the inner try, such as view binding or opening the database.
            Intent intent = new Intent(this, ExceptionPage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Loads the jama heads (A002=1) of the group whose A008 equals hcode into HeadName,
     * Grouprakam, HeadCode and Gcode, one index per row in A008, A010, A001 order. An exception
     * ends the method silently, and the list then draws whatever the arrays hold.
     */
    public void FetchGroupName(String hcode) {
        Cursor c = MainActivity.db.rawQuery("select A006 from tmp2 where A008="
                        + hcode,
                null);
        c.moveToFirst();
        c.close();
        try {
            String querycode = "select * from tmp2 where A008=" + hcode
                    + " and  A002=" + 1
                    + "  order by A008,A010,A001";

            Cursor M14 = MainActivity.db.rawQuery(querycode, null);
            // Every array is sized to the row count first, so index i matches the i-th row of the
            // cursor.
            if (M14.getCount() > 0) {
                M14.moveToFirst();
                HeadName = new String[M14.getCount()];
                Grouprakam = new double[M14.getCount()];
                HeadCode = new String[M14.getCount()];
                Gcode = new int[M14.getCount()];
                for (int i = 0; i < M14.getCount(); i++) {

                    HeadName[i] = M14.getString(M14
                            .getColumnIndex("A003"));
                    Grouprakam[i] = Double.valueOf(M14
                            .getDouble(M14.getColumnIndex("A006")));
                    HeadCode[i] = M14.getString(M14
                            .getColumnIndex("A001"));
                    Gcode[i] = M14.getInt(M14
                            .getColumnIndex("A008"));
                    M14.moveToNext();
                }
            } else {
                // With no heads the list still gets one child, an empty name with amount 0, which
                // getChildView shows as a blank row.
                HeadName = new String[1];
                HeadName[0] = "";
                Grouprakam = new double[1];
                Grouprakam[0] = 0;
            }
            M14.close();
        } catch (Exception e) {
        }
    }

    /**
     * Baki counterpart of FetchGroupName: fills HeadBakiName, Groupbakirakam, HeadBakiCode and
     * GbCode with the A002=2 rows of group hcode, or with a single blank entry when there are
     * none.
     */
    public void FetchBakiGroupName(String hcode) {
        try {
            String querycode = "select * from tmp2 where A008=" + hcode
                    + "  and A002=2 order by A008,A010,A001";
            Cursor M5 = MainActivity.db.rawQuery(querycode, null);
            if (M5.getCount() > 0) {
                M5.moveToFirst();
                HeadBakiName = new String[M5.getCount()];
                Groupbakirakam = new double[M5.getCount()];
                HeadBakiCode = new String[M5.getCount()];
                GbCode = new int[M5.getCount()];
                for (int i = 0; i < M5.getCount(); i++) {

                    HeadBakiName[i] = M5.getString(M5
                            .getColumnIndex("A003"));
                    Groupbakirakam[i] = Double.valueOf(M5.getDouble(M5
                            .getColumnIndex("A006")));
                    HeadBakiCode[i] = M5.getString(M5
                            .getColumnIndex("A001"));
                    GbCode[i] = M5.getInt(M5
                            .getColumnIndex("A008"));
                    M5.moveToNext();
                }
                M5.close();
            } else {
                HeadBakiName = new String[1];
                HeadBakiName[0] = "";
                Groupbakirakam = new double[1];
                Groupbakirakam[0] = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads one row per distinct A009 among the baki rows, ordered by A008, A010, A001, into
     * GroupBakiName, GroupBakiCode and GroupBakiTotal, and adds each A011 to GroupAllBakiTotal.
     * With GROUP BY, SQLite takes the other columns from one row of each name. A failure opens
     * ExceptionPage.
     */
    private void FetchBakiHeadName() {
        try {
            Cursor M5 = MainActivity.db
                    .rawQuery(
                            "select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001",
                            null);
            // The arrays are created even for zero rows, so getGroupCount returns 0 for an empty
            // result.
            GroupBakiName = new String[M5.getCount()];
            GroupBakiTotal = new Double[M5.getCount()];
            GroupBakiCode = new String[M5.getCount()];
            if (M5.getCount() > 0) {
                M5.moveToFirst();
                for (int i = 0; i < M5.getCount(); i++) {
                    GroupBakiName[i] = M5.getString(M5
                            .getColumnIndex("A009"));
                    GroupBakiCode[i] = M5.getString(M5
                            .getColumnIndex("A008"));
                    GroupBakiTotal[i] = Double.valueOf(M5.getDouble(M5
                            .getColumnIndex("A011")));
                    // Example: group totals 100.00 and 250.50 leave GroupAllBakiTotal at 350.50,
                    // shown as "350.50".
                    GroupAllBakiTotal += GroupBakiTotal[i];
                    M5.moveToNext();
                }
                // The total view is written only when there is at least one group; otherwise it
                // keeps its layout text.
                txtbakitotal.setText(dm.format(GroupAllBakiTotal));
            }
            M5.close();
        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(),
                    ExceptionPage.class));
        }
    }

    /**
     * Jama counterpart of FetchBakiHeadName for A002=1 rows. It fills GroupName, GroupCode,
     * GroupTotal and GroupAllJamaTotal, then changes tmp2 itself.
     */
    private void FetchHeadName() {
        try {
            Cursor M14 = MainActivity.db
                    .rawQuery(
                            "select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001",
                            null);
            GroupName = new String[M14.getCount()];
            GroupTotal = new Double[M14.getCount()];
            GroupCode = new String[M14.getCount()];
            if (M14.getCount() > 0) {

                M14.moveToFirst();
                for (int i = 0; i < M14.getCount(); i++) {
                    GroupName[i] = M14.getString(M14
                            .getColumnIndex("A009"));
                    GroupCode[i] = M14.getString(M14
                            .getColumnIndex("A008"));
                    GroupTotal[i] = Double.valueOf(M14.getDouble(M14
                            .getColumnIndex("A011")));
                    GroupAllJamaTotal += GroupTotal[i];
                    M14.moveToNext();
                }
                txtjamatotal.setText(dm.format(GroupAllJamaTotal));
            }
            M14.close();

            // Copies A005 into A006 for every row with A008=17, after the group totals have been
            // read. Head amounts loaded later by FetchGroupName, FetchBakiGroupName and
            // CreateExcel see the copied value. It runs each time FetchHeadName runs.
            MainActivity.db
                    .execSQL("update tmp2 set A006=A005 where A008=17");
        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(),
                    ExceptionPage.class));
        }
    }

    /**
     * Adapter for the jama list: one group per GroupName entry, and as children the heads of the
     * group clicked last. Child rows carry their own touch handling, so the list itself never
     * selects them.
     */
    class Pakusarvaiyuadepter extends BaseExpandableListAdapter {

        /**
         * Items and ids are unused; the views are built straight from the activity's arrays.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Builds a fresh row for head childPosition on every call, ignoring convertView. It wires
         * a gesture detector: a double tap highlights the row, a single tap restores its colour
         * and a long press opens that head's ledger.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.pakusarvaiyujamachild,
                    parent, false);
            TextView HeadName = (TextView) row.findViewById(R.id.textgname);
            TextView HeadRakam = (TextView) row.findViewById(R.id.textgrakam);
            final TableRow tb = (TableRow) row
                    .findViewById(R.id.tableRowJama);

            if (MainActivity.CheckLan == 0) {
                HeadName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            // An exception while filling the texts, such as an index past a shorter array, leaves
            // the row with its layout defaults.
            try {
                HeadName.setText(PakuSaraivayu.this.HeadName[childPosition]);
                // A zero amount is left blank, so heads with nothing recorded show no figure.
                if (Grouprakam[childPosition] != 0) {
                    HeadRakam.setText(dm
                            .format(Grouprakam[childPosition]));
                } else {
                    HeadRakam.setText("");
                }
            } catch (Exception e) {
            }
            // Each row gets its own GestureDetector, fed the full event stream by onTouch below.
            tb.setOnTouchListener(new OnTouchListener() {

                private GestureDetector gestureDetector = new GestureDetector(
                        PakuSaraivayu.this,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                // A double tap switches the row to the first SelectedBackground
                                // resource; it stays until a single tap or a finished ledger load
                                // resets the colour.
                                tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                // The background is cast to TransitionDrawable, so
                                // LongBackground[0] has to be a transition drawable. Starting and
                                // then reversing the transition over 500 ms gives a short flash.
                                tb.setBackgroundResource(MainActivity.LongBackground[0]);
                                TransitionDrawable transition = (TransitionDrawable) tb
                                        .getBackground();
                                transition.startTransition(500);
                                transition.reverseTransition(500);
                                // The head's name, code and group code go into activity fields
                                // because SendGeneralPage reads them later, Hcode on its
                                // background thread.
                                Hcode = "";
                                Hname = "";
                                Hname = PakuSaraivayu.this.HeadName[childPosition];
                                Hcode = HeadCode[childPosition];
                                Groupcode = Gcode[childPosition];

                                // Group code 55 does nothing more and leaves the long-press
                                // background; 11 only restores the row colour; any other code
                                // loads the ledger.
                                if (Groupcode != 55) {
                                    if (Groupcode != 11) {
                                        new SendGeneralPage().execute();
                                    } else {
                                        tb.setBackgroundColor(MainActivity.ReturnColor);
                                    }
                                }
                                super.onLongPress(e);
                            }

                            // Fires only when no second tap follows, and resets the background
                            // left by a double tap.
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                tb.setBackgroundColor(MainActivity.ReturnColor);

                                return super.onSingleTapConfirmed(e);
                            }

                            // Loads the ledger for the long-pressed head off the UI thread, then
                            // opens GeneralkhataReport with the figures GeneralLajer leaves in its
                            // static fields.
                            class SendGeneralPage extends
                                    AsyncTask<String, String, String> {
                                /**
                                 * The progress dialog is created with the task and shown in
                                 * onPreExecute, before doInBackground starts.
                                 */
                                SecondMainscreen.TransparentProgressDialog progress = new SecondMainscreen.TransparentProgressDialog(
                                        PakuSaraivayu.this, R.drawable.round_progress);

                                @Override
                                protected String doInBackground(
                                        String... params) {

                                    // Uses the unconverted start and end dates from this
                                    // activity's intent plus its khultidate extra. The results
                                    // come back through GeneralLajer's static fields, not through
                                    // the return value.
                                    GeneralLajer.getdata(Hcode, getIntent()
                                            .getStringExtra("startdate"),
                                            getIntent()
                                                    .getStringExtra("enddate"),
                                            getIntent().getStringExtra("khultidate"));
                                    return null;
                                }

                                /**
                                 * Runs on the UI thread after getdata has finished, so the
                                 * GeneralLajer fields read below are already filled.
                                 */
                                @Override
                                protected void onPostExecute(String result) {
                                    progress.dismiss();
                                    tb.setBackgroundColor(MainActivity.ReturnColor);
                                    Intent in = new Intent(
                                            getApplicationContext(),
                                            GeneralkhataReport.class);
                                    // Unlike getdata, the report receives the dates converted
                                    // through dateconvertDDMMYYYY.
                                    in.putExtra("startdate", SecondMainscreen
                                            .dateconvertDDMMYYYY(getIntent()
                                                    .getStringExtra("startdate")));
                                    in.putExtra("enddate", SecondMainscreen
                                            .dateconvertDDMMYYYY(getIntent()
                                                    .getStringExtra("enddate")));
                                    in.putExtra("bandhbaki",
                                            GeneralLajer.totalbandhbaki);
                                    in.putExtra("totdr", GeneralLajer.totdr);
                                    in.putExtra("totcr", GeneralLajer.totcr);
                                    in.putExtra("headname", Hname);
                                    in.putExtra("hcode", Hcode);
                                    in.putExtra("totsumdr", GeneralLajer.totsumdr);
                                    in.putExtra("totsumcr", GeneralLajer.totsumcr);
                                    // khatacount is turned into a String by concatenation, so the
                                    // report reads it as a string extra.
                                    in.putExtra("khatacount", GeneralLajer.khatacount + "");
                                    in.putExtra("khultidate", GeneralLajer.khultidate);
                                    startActivity(in);

                                }

                                @Override
                                protected void onPreExecute() {
                                    progress.show();

                                }

                            }
                        });

                // Every event goes to the detector and true is returned, so the row consumes all
                // touches and the list does not receive them.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);

                    return true;
                }
            });

            // The last child gets 13 pixels of bottom padding, spacing the end of the open group
            // from the following header.
            if (isLastChild) {
                row.setPadding(0, 0, 0, 13);
            }

            return row;
        }

        /**
         * Independent of groupPosition: the count is always the heads of the group clicked last,
         * which the one-open-group listener in onCreate keeps to the group being shown.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return PakuSaraivayu.this.HeadName.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        /**
         * One header per A009 group loaded in FetchHeadName.
         */
        @Override
        public int getGroupCount() {
            return PakuSaraivayu.this.GroupName.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Header row with the group name and its A011 total; the total is left blank when it is
         * zero.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.pakusarvaiyuhead, parent, false);
            TextView headername = (TextView) row
                    .findViewById(R.id.textHeaderName);
            TextView grouptotal = (TextView) row
                    .findViewById(R.id.textGroupTotal);

            if (MainActivity.CheckLan == 0) {
                headername.setTypeface(MainActivity.lohittf, Typeface.BOLD);

            }
            headername.setText(GroupName[groupPosition]);
            if (GroupTotal[groupPosition].doubleValue() != 0) {
                grouptotal.setText(dm
                        .format(GroupTotal[groupPosition]));
            } else {
                grouptotal.setText("");
            }

            return row;
        }

        /**
         * All ids are 0, so they are declared unstable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Children are not selectable; taps are taken by each row's touch listener instead.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    /**
     * Adapter for the baki list, with the same layouts and gestures as the jama adapter. It reads
     * GroupBakiName and GroupBakiTotal for headers and HeadBakiName, Groupbakirakam, HeadBakiCode
     * and GbCode for children; unlike the jama adapter, its getChildView has no try around filling
     * the texts.
     */
    class Pakusarvaiyubakiadepter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Builds the child row from the baki arrays, reusing the jama child layout including its
         * tableRowJama row.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.pakusarvaiyujamachild,
                    parent, false);
            TextView HeadName = (TextView) row.findViewById(R.id.textgname);
            TextView HeadRakam = (TextView) row.findViewById(R.id.textgrakam);
            final TableRow tb = (TableRow) row
                    .findViewById(R.id.tableRowJama);
            if (MainActivity.CheckLan == 0) {
                HeadName.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            HeadName.setText(HeadBakiName[childPosition]);
            if (Groupbakirakam[childPosition] != 0) {
                HeadRakam.setText(dm
                        .format(Groupbakirakam[childPosition]));
            } else {
                HeadRakam.setText("");
            }
            tb.setOnTouchListener(new OnTouchListener() {

                private GestureDetector gestureDetector = new GestureDetector(
                        PakuSaraivayu.this,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                tb.setBackgroundResource(MainActivity.SelectedBackground[0]);
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                tb.setBackgroundResource(MainActivity.LongBackground[0]);
                                TransitionDrawable transition = (TransitionDrawable) tb
                                        .getBackground();
                                transition.startTransition(500);
                                transition.reverseTransition(500);
                                Hcode = "";
                                Hname = "";
                                // Codes come from the baki arrays; GroupbCode follows the same 55
                                // and 11 rules as the jama side.
                                Hname = HeadBakiName[childPosition];
                                Hcode = HeadBakiCode[childPosition];
                                GroupbCode = GbCode[childPosition];

                                if (GroupbCode != 55) {
                                    if (GroupbCode != 11) {
                                        new SendGeneralPage().execute();
                                    } else {
                                        tb.setBackgroundColor(MainActivity.ReturnColor);
                                    }
                                }
                                super.onLongPress(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                tb.setBackgroundColor(MainActivity.ReturnColor);

                                return super.onSingleTapConfirmed(e);
                            }

                            class SendGeneralPage extends
                                    AsyncTask<String, String, String> {
                                SecondMainscreen.TransparentProgressDialog progress = new SecondMainscreen.TransparentProgressDialog(
                                        PakuSaraivayu.this, R.drawable.round_progress);

                                @Override
                                protected String doInBackground(
                                        String... params) {

                                    // Same ledger load as the jama side: Hcode, the raw dates and
                                    // khultidate.
                                    GeneralLajer.getdata(Hcode, getIntent()
                                            .getStringExtra("startdate"),
                                            getIntent()
                                                    .getStringExtra("enddate"),
                                            getIntent().getStringExtra("khultidate"));
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    progress.dismiss();
                                    tb.setBackgroundColor(MainActivity.ReturnColor);
                                    Intent in = new Intent(
                                            getApplicationContext(),
                                            GeneralkhataReport.class);
                                    in.putExtra("startdate", SecondMainscreen
                                            .dateconvertDDMMYYYY(getIntent()
                                                    .getStringExtra("startdate")));
                                    in.putExtra("enddate", SecondMainscreen
                                            .dateconvertDDMMYYYY(getIntent()
                                                    .getStringExtra("enddate")));
                                    in.putExtra("bandhbaki",
                                            GeneralLajer.totalbandhbaki);
                                    in.putExtra("totdr", GeneralLajer.totdr);
                                    in.putExtra("totcr", GeneralLajer.totcr);
                                    in.putExtra("headname", Hname);
                                    in.putExtra("hcode", Hcode);
                                    in.putExtra("totsumdr", GeneralLajer.totsumdr);
                                    in.putExtra("totsumcr", GeneralLajer.totsumcr);
                                    in.putExtra("khatacount", GeneralLajer.khatacount + "");
                                    in.putExtra("khultidate", GeneralLajer.khultidate);
                                    startActivity(in);

                                }

                                @Override
                                protected void onPreExecute() {
                                    progress.show();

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
                row.setPadding(0, 0, 0, 13);
            }

            return row;
        }

        /**
         * Count of heads of the baki group clicked last, whichever group asks.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return PakuSaraivayu.this.HeadBakiName.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return PakuSaraivayu.this.GroupBakiName.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Only forwards to the base class; the one-open rule comes from the listener set in
         * onCreate.
         */
        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        /**
         * Baki header: GroupBakiName with its GroupBakiTotal, the total left blank when it is
         * zero.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.pakusarvaiyuhead, parent, false);
            TextView headername = (TextView) row
                    .findViewById(R.id.textHeaderName);
            TextView grouptotal = (TextView) row
                    .findViewById(R.id.textGroupTotal);
            headername.setText(GroupBakiName[groupPosition]);

            if (MainActivity.CheckLan == 0) {
                headername.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }
            if (GroupBakiTotal[groupPosition].doubleValue() != 0) {
                grouptotal.setText(dm
                        .format(GroupBakiTotal[groupPosition]));
            } else {
                grouptotal.setText("");
            }

            return row;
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
     * Reads back the head arrays, their codes and amounts, the MainActivity statics and the open
     * group positions written by onSaveInstanceState. It runs after onCreate, so these values
     * replace the ones onCreate left; the group arrays are not in the bundle, since onCreate
     * reloads them from the database.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        MainActivity.DATABASE_FILE_PATH = savedInstanceState
                .getString("DatabaseName");
        MainActivity.MandliName = savedInstanceState.getString("Mandliname");
        HeadName = savedInstanceState.getStringArray("HeadName");
        HeadBakiName = savedInstanceState.getStringArray("HeadBakiName");
        HeadBakiCode = savedInstanceState.getStringArray("HeadBakiCode");
        HeadCode = savedInstanceState.getStringArray("HeadCode");
        Groupbakirakam = savedInstanceState.getDoubleArray("Groupbakirakam");
        Grouprakam = savedInstanceState.getDoubleArray("Grouprakam");
        Gcode = savedInstanceState.getIntArray("Gcode");
        GbCode = savedInstanceState.getIntArray("GbCode");
        MainActivity.CheckLan = savedInstanceState.getInt("checklan");
        lastExpandedGroupPosition = savedInstanceState.getInt("LastGroupExpand");
        lastExpandedBakiGroupPosition = savedInstanceState.getInt("LastBakiGroupExpand");

        // Called last, after the fields are set; it restores the views' own saved state.
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores everything onRestoreInstanceState reads, under the same keys; any key renamed here
     * has to be renamed there too.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
        outState.putString("Mandliname", MainActivity.MandliName);
        outState.putStringArray("HeadName", HeadName);
        outState.putStringArray("HeadBakiName", HeadBakiName);
        outState.putStringArray("HeadBakiCode", HeadBakiCode);
        outState.putStringArray("HeadCode", HeadCode);
        outState.putDoubleArray("Groupbakirakam", Groupbakirakam);
        outState.putDoubleArray("Grouprakam", Grouprakam);
        outState.putIntArray("Gcode", Gcode);
        outState.putIntArray("GbCode", GbCode);
        outState.putInt("checklan", MainActivity.CheckLan);
        outState.putInt("LastGroupExpand", lastExpandedGroupPosition);
        outState.putInt("LastBakiGroupExpand", lastExpandedBakiGroupPosition);

        super.onSaveInstanceState(outState);
    }

    /**
     * Called before the list expands or collapses a group. It loads that group's heads by its A008
     * code into the shared child arrays, then returns false so the list carries out its normal
     * expand or collapse; collapsing a group reloads its heads as well.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // parent tells which list was tapped; each side has its own group codes and child arrays.
        if (parent == pakusarvaiyuJamaside) {
            String Hcode = GroupCode[groupPosition];
            FetchGroupName(Hcode);
        }

        if (parent == pakusarvaiyuBakiside) {
            String Hcode = GroupBakiCode[groupPosition];
            FetchBakiGroupName(Hcode);
        }

        return false;
    }

    /**
     * Handles only the export icon: it asks for confirmation, and Yes runs CreateExcel.
     */
    @Override
    public void onClick(View v) {

        if (v == exceltoexport) {

            // ContextThemeWrapper applies Theme_AlertDialog to the builder without changing the
            // activity's theme.
            ContextThemeWrapper cw = new ContextThemeWrapper(
                    PakuSaraivayu.this, R.style.Theme_AlertDialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(cw);
            builder.setMessage("Do you Want to print...");
            builder.setTitle("Munimji\u2122");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The export runs on the UI thread; dialog.cancel() runs only after
                            // CreateExcel returns.
                            CreateExcel();
                            dialog.cancel();

                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();

            alert.show();

        }
    }

    /**
     * Writes the two-sided report to MunimjiAppData/Balance Sheet1.xls in external storage. Rows 0
     * to 3 hold the titles, jama groups and heads go in columns 0 to 3, baki groups and heads in
     * columns 4 to 6, and column 7 has zero width. Blank padding makes both sides end together,
     * then a border row and a kul row carry GroupAllJamaTotal and GroupAllBakiTotal; finally the
     * file is offered through an ACTION_VIEW chooser.
     */
    private void CreateExcel() {

        // Resets the row counter and name so repeated exports start under the headings again.
        counter = 4;
        name = "AAA";

        // Same group queries as FetchHeadName and FetchBakiHeadName. Each cursor row is one group
        // and is visited twice: once for its title row and once for its heads.
        Cursor M14 = MainActivity.db
                .rawQuery(
                        "select * from tmp2 where A002=1 Group by A009 order by A008,A010,A001",
                        null);

        Cursor M5 = MainActivity.db
                .rawQuery(
                        "select * from tmp2 where A002=2 Group by A009 order by A008,A010,A001",
                        null);
        // The folder is created when missing; each export replaces the same file.
        String sdcardstate = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/MunimjiAppData";
        File outputFile = new File(sdcardstate);
        if (!outputFile.isDirectory()) {
            outputFile.mkdirs();
        }

        File file = new File(outputFile, "Balance Sheet1.xls");

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        wbSettings.setPropertySets(true);

        WritableWorkbook workbook;

        try {

            workbook = Workbook.createWorkbook(file, wbSettings);

            // Called before any GroupReport format is used by the cells below.
            GroupReport.headformat();
            // A single sheet, named with the Pakusarvaiyu string, at index 0.
            WritableSheet CashBankSheet = workbook
                    .createSheet(
                            getResources().getString(R.string.Pakusarvaiyu),
                            0);

            // Portrait A4 with margins of 0.5 on the left and 0.25 on the other sides.
            CashBankSheet.setPageSetup(PageOrientation.PORTRAIT);
            CashBankSheet.getSettings().setPaperSize(PaperSize.A4);
            CashBankSheet.getSettings().setLeftMargin(0.5);
            CashBankSheet.getSettings().setTopMargin(0.25);
            CashBankSheet.getSettings().setBottomMargin(0.25);
            CashBankSheet.getSettings().setRightMargin(0.25);

            // any sheet error stops the report; the workbook is still written
            try {
                // Mandli Name and Address
                CashBankSheet.mergeCells(0, 0, 6, 0);
                // Rows 0, 1 and 2 each span columns 0 to 6, holding the mandli name, the address
                // and the title with the date range.
                CashBankSheet.mergeCells(0, 1, 6, 1);

                CashBankSheet.mergeCells(0, 2, 6, 2);

                Label lr = new Label(0, 0, MainActivity.MandliName
                        + "", GroupReport.blankhaptacellformat1);
                CashBankSheet.addCell(lr);

                Label ladrs = new Label(0, 1, MainActivity.Adr,
                        GroupReport.MandliPageName);
                CashBankSheet.addCell(ladrs);

                // Title row: the page name and the start and end dates from the intent, converted
                // with dateconvertDDMMYYYY.
                Label Paku = new Label(
                        0,
                        2,
                        getResources().getString(R.string.Pakusarvaiyu)
                                + " : "
                                + SecondMainscreen
                                .dateconvertDDMMYYYY(getIntent()
                                        .getStringExtra("startdate"))
                                + " To "
                                + SecondMainscreen
                                .dateconvertDDMMYYYY(getIntent()
                                        .getStringExtra("enddate")),
                        GroupReport.PageNameAndDateFOrmat);
                CashBankSheet.addCell(Paku);

                // JExcel row heights are in twentieths of a point, so 500 is 25 pt and 300 is 15
                // pt.
                CashBankSheet.setRowView(0, 500);
                CashBankSheet.setRowView(1, 300);
                CashBankSheet.setRowView(2, 400);

                // Heading row 3: columns 0 to 2 carry the jama heading, 4 to 6 the baki heading,
                // and column 3 is the narrow divider.
                CashBankSheet.mergeCells(0, 3, 2, 3);
                CashBankSheet.mergeCells(4, 3, 6, 3);
                CashBankSheet.mergeCells(3, 3, 3, 3);

                Label MudiDeva = new Label(0, 3,
                        getResources().getString(R.string.mudideva),
                        GroupReport.cellFormat);
                CashBankSheet.addCell(MudiDeva);

                Label Kharch = new Label(4, 3,
                        getResources().getString(R.string.askyamatolena),
                        GroupReport.cellFormat);
                CashBankSheet.addCell(Kharch);

                Label balnkblue = new Label(3, 3, "",
                        GroupReport.PakusarvaiyuLastblankFormat);
                CashBankSheet.addCell(balnkblue);

                CashBankSheet.setRowView(3, 400);

                SheetSettings TitleSettings = CashBankSheet.getSettings();

                CellView cv = new CellView();

                cv.setAutosize(true);

                // Rows 0 to 3 repeat at the top of every printed page.
                TitleSettings.setPrintTitlesRow(0, 3);

                // Jama
                while (M14.moveToNext()) {

                    // Each visit reads the group name and code; comparing the name with name
                    // decides whether this is the title pass or the heads pass for the row.
                    String Gname = M14.getString(M14.getColumnIndex("A009"));

                    JamaCode = M14.getString(M14.getColumnIndex("A008"));
                    // Heads pass: the previous iteration wrote this group's title and stepped the
                    // cursor back, so this same row is seen again.
                    if (name.equals(Gname)) {

                        String SecondJamaQuery = "select * from tmp2 where A008="
                                + JamaCode
                                + " and A002=1 order by A008,A010,A001";

                        Cursor MSS = MainActivity.db.rawQuery(SecondJamaQuery,
                                null);

                        // A group with a single head already shows it on its title row, so nothing
                        // more is written.
                        if ((CheckSingleHead == 1)) {
                        } else {
                            if (MSS.getCount() > 0) {

                                // Widths are in characters. These calls repeat on every head row
                                // and are replaced by the final width block after both sides are
                                // written.
                                CashBankSheet.setColumnView(0, 1);
                                CashBankSheet.setColumnView(1, 31);
                                CashBankSheet.setColumnView(2, 15);
                                CashBankSheet.setColumnView(3, 1);
                                CashBankSheet.setColumnView(7, 0);
                                MSS.moveToFirst();
                                // One row per head: a blank border cell in column 0, the name in
                                // 1, the A006 amount in 2 and the divider in 3; counter moves down
                                // one row each time.
                                for (int head = 0; head < MSS.getCount(); head++) {

                                    CashBankSheet.setColumnView(0, 1);
                                    CashBankSheet.setColumnView(1, 31);
                                    CashBankSheet.setColumnView(2, 15);
                                    CashBankSheet.setColumnView(3, 1);
                                    CashBankSheet.setColumnView(7, 0);

                                    Label blankleft = new Label(0, counter,
                                            "", GroupReport.dLineright);
                                    CashBankSheet.addCell(blankleft);
                                    Label HeadName = new Label(1, counter,
                                            MSS.getString(MSS
                                                    .getColumnIndex("A003")),
                                            GroupReport.cellFormatnamePakusarvaiyu);
                                    CashBankSheet.addCell(HeadName);
                                    Label HeadTotal = new Label(
                                            2,
                                            counter,
                                            dm.format(MSS.getDouble(MSS
                                                    .getColumnIndex("A006"))),
                                            GroupReport.cellFormatPakusarvaiyu);
                                    CashBankSheet.addCell(HeadTotal);

                                    Label byyyy = new Label(3, counter, "",
                                            GroupReport.dLineLeft);
                                    CashBankSheet.addCell(byyyy);

                                    // Column 7 gets a one-space cell with OnlyTopBorderCell on
                                    // every jama head row.
                                    Label Balnkwrapcell = new Label(7, counter,
                                            " ",
                                            GroupReport.OnlyTopBorderCell);
                                    CashBankSheet.addCell(Balnkwrapcell);

                                    counter++;
                                    MSS.moveToNext();
                                }
                            }
                        }
                        MSS.close();

                    } else {

                        // Title pass: name remembers this group, so the next visit of the same row
                        // becomes the heads pass.
                        name = Gname;
                        JamaCode = M14.getString(M14.getColumnIndex("A008"));

                        String querycode = "select * from tmp2 where A008="
                                + JamaCode
                                + " and A002=1 order by A008,A010,A001";
                        Cursor MS = MainActivity.db
                                .rawQuery(querycode, null);
                        // A group without heads gets no title cells, but counter still advances
                        // below, leaving an empty row.
                        if (MS.getCount() > 0) {
                            // Kept for this group's heads pass, which checks for a count of 1.
                            CheckSingleHead = MS.getCount();

                            // Columns 0 and 1 form the title cell; 2 holds the group total and 3
                            // the divider.
                            CashBankSheet
                                    .mergeCells(0, counter, 1, counter);
                            CashBankSheet
                                    .mergeCells(2, counter, 2, counter);
                            CashBankSheet
                                    .mergeCells(3, counter, 3, counter);

                            CashBankSheet.setColumnView(0, 31);
                            CashBankSheet.setColumnView(2, 15);
                            CashBankSheet.setColumnView(3, 1);
                            CashBankSheet.setColumnView(7, 0);

                            // Single-head group: the title cell shows the head name (A003) instead
                            // of the group name, next to the group total.
                            if ((CheckSingleHead == 1)) {

                                MS.moveToFirst();
                                Label MName = new Label(0, counter,
                                        MS.getString(MS
                                                .getColumnIndex("A003")),
                                        GroupReport.Patrakheadnamecellformat);
                                CashBankSheet.addCell(MName);

                                // The total comes from the group row's A011, not from the head's
                                // A006.
                                Label MTotal = new Label(
                                        2,
                                        counter,
                                        dm.format(M14.getDouble(M14
                                                .getColumnIndex("A011"))),
                                        GroupReport.PakusarvayuTotalformat);
                                CashBankSheet.addCell(MTotal);

                                Label empty = new Label(3, counter, "",
                                        GroupReport.dLineLeft);
                                CashBankSheet.addCell(empty);
                            } else {
                                // Several heads: the title shows the group name A009 with its A011
                                // total, and the heads follow on the next pass.
                                Label MName = new Label(
                                        0,
                                        counter,
                                        M14.getString(M14
                                                .getColumnIndex("A009")),
                                        GroupReport.Patrakheadnamecellformat);
                                CashBankSheet.addCell(MName);

                                Label MTotal = new Label(
                                        2,
                                        counter,
                                        dm.format(M14.getDouble(M14
                                                .getColumnIndex("A011"))),
                                        GroupReport.PakusarvayuTotalformat);
                                CashBankSheet.addCell(MTotal);

                                Label empty = new Label(3, counter, "",
                                        GroupReport.dLineLeft);
                                CashBankSheet.addCell(empty);

                            }

                        }
                        MS.close();
                        // Example: a group with three heads takes its title on row 4, steps back,
                        // and its heads fill rows 5, 6 and 7, leaving counter at 8; a single-head
                        // group takes one row. Moving back from the first row puts the cursor
                        // before it, and the next moveToNext returns to that row.
                        counter++;
                        // step back so the heads of this group are written on the next pass
                        M14.moveToPrevious();
                    }
                }
                // Ncounter records the first row after the jama side; the baki side starts again
                // at row 4 with name reset.
                Ncounter = counter;
                counter = 4;
                name = "AAA";

                // Bakiside
                // set when a group had no heads; later new groups are then skipped
                boolean EmptyHead = false;
                // Same two-pass walk as the jama loop, writing into columns 4 to 6.
                while (M5.moveToNext()) {

                    String Gname = M5.getString(M5.getColumnIndex("A009"));
                    BakiCode = M5.getString(M5.getColumnIndex("A008"));
                    // name holds the baki group written last, so a repeat row of that group
                    // writes its heads.
                    if (name.equals(Gname)) {

                        String SecondBakiQuery = "select * from tmp2 where A008="
                                + BakiCode
                                + " and A002=2 order by A008,A010,A001";
                        Cursor SMS = MainActivity.db.rawQuery(SecondBakiQuery,
                                null);

                        if (SMS.getCount() > 0) {

                            // CheckSingleHead now holds this baki group's head count, set during
                            // its title pass.
                            if ((CheckSingleHead == 1)) {

                            } else {
                                SMS.moveToFirst();
                                for (int BakiCount = 0; BakiCount < SMS
                                        .getCount(); BakiCount++) {

                                    // Baki head row: a blank cell in 4, the name in 5, the A006
                                    // amount in 6 and the divider in 3.
                                    CashBankSheet.setColumnView(4, 1);
                                    CashBankSheet.setColumnView(5, 31);
                                    CashBankSheet.setColumnView(6, 15);
                                    CashBankSheet.setColumnView(3, 1);
                                    CashBankSheet.setColumnView(7, 0);

                                    Label MN = new Label(4, counter, "",
                                            GroupReport.blankhaptacellformat1);
                                    CashBankSheet.addCell(MN);

                                    Label MK = new Label(
                                            5,
                                            counter,
                                            SMS.getString(SMS
                                                    .getColumnIndex("A003")),
                                            GroupReport.cellFormatnamePakusarvaiyu);
                                    CashBankSheet.addCell(MK);

                                    Label M1 = new Label(
                                            6,
                                            counter,
                                            dm.format(SMS
                                                    .getDouble(SMS
                                                            .getColumnIndex("A006"))),
                                            GroupReport.cellFormatPakusarvaiyu);
                                    CashBankSheet.addCell(M1);

                                    Label blankone = new Label(3, counter, "",
                                            GroupReport.dLineLeft);
                                    CashBankSheet.addCell(blankone);

                                    counter++;
                                    SMS.moveToNext();

                                }

                            }
                            EmptyHead = false;
                        } else {
                            EmptyHead = true;
                        }
                        SMS.close();
                    } else if (!EmptyHead) {

                        // Title pass for a baki group; CheckSingleHead is set even when the group
                        // has no heads, unlike on the jama side.
                        name = Gname;
                        BakiCode = M5.getString(M5.getColumnIndex("A008"));
                        String BakiQuery = "select * from tmp2 where A008="
                                + BakiCode
                                + " and A002=2 order by A008,A010,A001";
                        Cursor SS = MainActivity.db.rawQuery(BakiQuery, null);
                        CheckSingleHead = SS.getCount();
                        if (SS.getCount() > 0) {
                            CashBankSheet
                                    .mergeCells(4, counter, 5, counter);
                            CashBankSheet
                                    .mergeCells(6, counter, 6, counter);
                            CashBankSheet
                                    .mergeCells(3, counter, 3, counter);

                            CashBankSheet.setColumnView(4, 31);
                            CashBankSheet.setColumnView(6, 15);
                            CashBankSheet.setColumnView(3, 1);
                            CashBankSheet.setColumnView(7, 0);

                            // Single-head group: the head name A003 with the group's A011 total,
                            // as on the jama side.
                            if (CheckSingleHead == 1) {
                                SS.moveToFirst();

                                Label MName = new Label(4, counter,
                                        SS.getString(SS
                                                .getColumnIndex("A003")),
                                        GroupReport.Patrakheadnamecellformat);
                                CashBankSheet.addCell(MName);

                                Label MTotal = new Label(
                                        6,
                                        counter,
                                        dm.format(M5.getDouble(M5
                                                .getColumnIndex("A011"))),
                                        GroupReport.PakusarvayuTotalformat);
                                CashBankSheet.addCell(MTotal);

                                Label empty = new Label(3, counter, "",
                                        GroupReport.dLineLeft);
                                CashBankSheet.addCell(empty);

                                // Column 7 gets a one-space cell with onlyheadwrapcell on each
                                // baki title row.
                                Label logo = new Label(7, counter, " ",
                                        GroupReport.onlyheadwrapcell);
                                CashBankSheet.addCell(logo);

                            } else {

                                CashBankSheet.mergeCells(4, counter, 5,
                                        counter);
                                CashBankSheet.mergeCells(6, counter, 6,
                                        counter);
                                CashBankSheet.mergeCells(3, counter, 3,
                                        counter);

                                CashBankSheet.setColumnView(4, 31);
                                CashBankSheet.setColumnView(6, 15);
                                CashBankSheet.setColumnView(3, 1);
                                CashBankSheet.setColumnView(7, 0);

                                Label MName = new Label(4, counter,
                                        M5.getString(M5
                                                .getColumnIndex("A009")),
                                        GroupReport.Patrakheadnamecellformat);
                                CashBankSheet.addCell(MName);

                                Label MTotal = new Label(
                                        6,
                                        counter,
                                        dm.format(M5.getDouble(M5
                                                .getColumnIndex("A011"))),
                                        GroupReport.PakusarvayuTotalformat);
                                CashBankSheet.addCell(MTotal);

                                Label empty = new Label(3, counter, "",
                                        GroupReport.dLineLeft);
                                CashBankSheet.addCell(empty);

                                Label logo = new Label(7, counter, " ",
                                        GroupReport.onlyheadwrapcell);
                                CashBankSheet.addCell(logo);

                            }

                        }
                        SS.close();
                        // Example: a baki group with two heads writes its title on row 4 and its
                        // heads on rows 5 and 6, so counter ends at 7.
                        counter++;
                        // step back so the heads of this group are written on the next pass
                        M5.moveToPrevious();
                    }
                }

                // fill the shorter side with blank cells so both sides end on the same row
                Mcounter = counter;
                // Example: the jama side ends at Ncounter 9 and the baki side at Mcounter 7, so
                // the difference is -2 and the else branch pads baki rows 7 and 8. Equal counts
                // also take the else branch, whose loop then runs zero times.
                if ((Mcounter - Ncounter) > 0) {

                    counter = Mcounter;
                    // Baki side longer: jama rows from Ncounter up to Mcounter-1 become blank
                    // cells merged across columns 0 to 2.
                    for (int Balnk = Ncounter; Balnk < Mcounter; Balnk++) {
                        CashBankSheet.mergeCells(0, Balnk, 2, Balnk);
                        Label maalabpure = new Label(0, Balnk, "",
                                GroupReport.dLineright);
                        CashBankSheet.addCell(maalabpure);

                        Label Balnkwrapcell = new Label(7, counter, " ",
                                GroupReport.OnlyTopBorderCell);
                        CashBankSheet.addCell(Balnkwrapcell);

                    }

                    Label half1 = new Label(0, Ncounter, "",
                            GroupReport.onlytopLeftRightlinecell);
                    CashBankSheet.addCell(half1);
                    Label half1BootmBorder = new Label(0, Mcounter, "",
                            GroupReport.onlyBottomLeftRightlinecell);
                    CashBankSheet.addCell(half1BootmBorder);

                } else {

                    // Jama side longer or equal: the closing rows continue from Ncounter, and baki
                    // rows from Mcounter up to Ncounter-1 are blanked across columns 4 to 6.
                    counter = Ncounter;
                    CashBankSheet.mergeCells(4, counter, 6, counter);
                    CashBankSheet.setColumnView(7, 0);
                    for (int Balnk = Mcounter; Balnk < Ncounter; Balnk++) {
                        CashBankSheet.mergeCells(4, Balnk, 6, Balnk);
                        Label dLineleft = new Label(4, Balnk, "",
                                GroupReport.rakamcellformat);
                        CashBankSheet.addCell(dLineleft);

                        Label Balnkwrapcell = new Label(7, counter, " ",
                                GroupReport.OnlyTopBorderCell);
                        CashBankSheet.addCell(Balnkwrapcell);
                    }

                    Label half1 = new Label(4, Mcounter, "",
                            GroupReport.onlytopLeftRightlinecell);
                    CashBankSheet.addCell(half1);
                    Label half1BootmBorder = new Label(4, Ncounter, "",
                            GroupReport.onlyBottomLeftRightlinecell);
                    CashBankSheet.addCell(half1BootmBorder);

                }
                // Final widths: these calls override every width set while writing, giving columns
                // 0 to 6 the widths 1, 31, 15, 1, 1, 31 and 15.
                CashBankSheet.setColumnView(0, 1);
                CashBankSheet.setColumnView(1, 31);
                CashBankSheet.setColumnView(2, 15);
                CashBankSheet.setColumnView(3, 1);
                CashBankSheet.setColumnView(4, 1);
                CashBankSheet.setColumnView(5, 31);
                CashBankSheet.setColumnView(6, 15);

                // Kul TOTAL JAma and Bakiside

                CashBankSheet.mergeCells(0, counter, 0, counter);
                CashBankSheet.mergeCells(1, counter, 1, counter);
                CashBankSheet.mergeCells(2, counter, 2, counter);
                CashBankSheet.mergeCells(3, counter, 3, counter);
                CashBankSheet.mergeCells(4, counter, 4, counter);
                CashBankSheet.mergeCells(5, counter, 5, counter);
                CashBankSheet.mergeCells(6, counter, 6, counter);

                // A thin row of 100, that is 5 pt, separates the body from the kul row.
                CashBankSheet.setRowView(counter, 100);

                // Columns 0 to 2 and 4 to 6 take OnlyTopBorderCell; column 3 takes
                // onlyblankbordercell.
                Label belowBorder1 = new Label(0, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder1);

                Label belowBorder2 = new Label(1, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder2);

                Label belowBorder3 = new Label(2, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder3);

                Label beloBorder4 = new Label(3, counter, "",
                        GroupReport.onlyblankbordercell);
                CashBankSheet.addCell(beloBorder4);

                Label belowBorder5 = new Label(4, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder5);

                Label belowBorder6 = new Label(5, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder6);

                Label belowBorder7 = new Label(6, counter, "",
                        GroupReport.OnlyTopBorderCell);
                CashBankSheet.addCell(belowBorder7);

                counter = counter + 1;

                // kul row: the label in merged columns 0 to 1 and 4 to 5, the totals in columns 2
                // and 6.
                CashBankSheet.setRowView(counter, 400);

                CashBankSheet.mergeCells(0, counter, 1, counter);
                CashBankSheet.mergeCells(2, counter, 2, counter);
                CashBankSheet.mergeCells(3, counter, 3, counter);
                CashBankSheet.mergeCells(4, counter, 5, counter);
                CashBankSheet.mergeCells(6, counter, 6, counter);

                Label AnkLabel = new Label(
                        0,
                        counter,
                        getResources().getString(R.string.kul),
                        GroupReport.mandlicellFormat);
                CashBankSheet.addCell(AnkLabel);

                // The grand totals come from FetchHeadName and FetchBakiHeadName, not from the
                // rows written above.
                Label JamaTotal = new Label(
                        2,
                        counter,
                        String.valueOf(dm.format(GroupAllJamaTotal)),
                        GroupReport.mandlicelltotalFormat);
                CashBankSheet.addCell(JamaTotal);

                Label blankrigt = new Label(3, counter, "",
                        GroupReport.PakusarvaiyuLastblankFormat);
                CashBankSheet.addCell(blankrigt);

                // bakiside work of kul..

                Label kul = new Label(
                        4,
                        counter,
                        getResources().getString(R.string.kul),
                        GroupReport.mandlicellFormat);
                CashBankSheet.addCell(kul);

                Label BakiTotal = new Label(
                        6,
                        counter,
                        String.valueOf(dm.format(GroupAllBakiTotal)),
                        GroupReport.mandlicelltotalFormat);
                CashBankSheet.addCell(BakiTotal);

                try {
                    // Called after all report cells are in place; a WriteException here is printed
                    // and the export goes on.
                    GroupReport.createLabel(CashBankSheet);
                } catch (WriteException e1) {
                    e1.printStackTrace();
                }
                M14.close();
                M5.close();

            } catch (RowsExceededException e1) {
                e1.printStackTrace();
            } catch (WriteException e1) {
                e1.printStackTrace();
            }

            // write() and close() run even when the sheet block above stopped early, so a partial
            // sheet is still saved.
            workbook.write();
            workbook.close();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The extension is everything after the first dot, "xls" for this file name, and
            // MimeTypeMap maps it to the MIME type sent with the view intent.
            String extension = file.getName().substring(
                    file.getName().indexOf(".") + 1);
            String mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension);
            SabhasadReport.DisableExcaption();
            // Uri.fromFile gives a file URI of the exported file.
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            startActivity(Intent.createChooser(intent, "Choose An Appilication"));

        } catch (IOException e) {
            // An IOException from creating or writing the file opens ExceptionPage.
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
        } catch (WriteException e) {
            // A WriteException from writing or closing the workbook is only printed.
            e.printStackTrace();
        }
    }

}
