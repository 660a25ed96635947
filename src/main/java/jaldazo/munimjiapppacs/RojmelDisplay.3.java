/*
 * Shows one date's rojmel as two expandable lists of heads, a Jama list and an Udhar list, with an
 * image button that exports to Excel. Clicking a group reloads that head's rows for the date
 * passed in the intent extra "date". FetchJamaSideData merges plain entries, summed "s" entries
 * and item entries into the parallel Jama arrays. The head and row arrays and totals are saved to
 * and restored from the instance Bundle under fixed keys. Printing asks for confirmation, then
 * runs ExcelPrint in a background task behind a progress dialog.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.text.ParseException;

import jaldazo.munimjipacs.R;

public class RojmelDisplay extends Activity implements ExpandableListView.OnGroupClickListener,View.OnClickListener {
    /**
     * Parallel to JamaHeadName and indexed by the group position of JamaList, so onGroupClick can
     * look up the code and name of the clicked head.
     */
    String[] JamaHcode;
    String[] JamaHeadName;
    ExpandableListView JamaList;
    ExpandableListView UdharList;
    /**
     * Parallel rows of the head last loaded by FetchJamaSideData; JamaEntry holds 1 for an item
     * row and 0 for every other row.
     */
    String[] JamaVigat;
    double[] JamaRokad;
    double[] JamaTransfer;
    double[] JamaTotal;
    int[] JamaEntry;
    String[] UdharHcode;
    ImageView ExcelToExport;
    String[] UdharHeadName;
    String[] UdharVigat;
    double[] UdharRokad;
    double[] UdharTransfer;
    double[] UdharTotal;
    /**
     * Entry flags for the Udhar rows, saved and restored under the key "UdharEntry".
     */
    int[] checkentry;
    TextView TEXTJAMA,TEXTUDHAR;
    TextView TEXTJAMAVIGAT,TEXTJAMAROKAD,TEXTJAMATRANSFER;
    TextView TEXTUDHARVIGAT,TEXTUDHARROKAD,TEXTUDHARTRANSFER;
    TextView TEXTROJMEL;
    TextView TEXTJAMATOTAL,TEXTUDHARTOTAL;
    TextView TEXTJAMATOTALHEADER,TEXTUDHARHEADER;
    TextView TEXTDATE,TEXTDISPLAYDATE;
    /**
     * Working buffers of FetchJamaSideData; when it finishes, the Jama row arrays point at these
     * same arrays.
     */
    double[] TempTransfer;
    double[]TempRokad;
    String[]TempVigat;
    int[]TempEntry;
    /**
     * Formats item quantities and rates to two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat dm=new DecimalFormat("0.00");
    Double TOTALJAMA;
    Double TOTALUDHAR;
    Double TotalJAMASide;
    Double TotalUdharSide;


    /**
     * Item rows of the last item query in FetchJamaSideData; JamaitemHcode keeps the head code
     * from t012.A010.
     */
    String[] JamaitemHcode;
    String[] JamaitemName;
    double[] JamaitemRokad;
    double[] JamaitemTransfer;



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
        // starts with "s-", and heads listed in t007 with H004 = 8.008.
        Cursor TGetStatus = MainActivity.db.rawQuery("Select * from t002  where A001=? and A006<>0 and A002 not in(select H001 from t007 where H004=8.008) and A099 not like 's-%' and A002=? order by A002,A001,A004,A011", new String[]{DATE, Code});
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

}
