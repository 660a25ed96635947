/*
 * Shows two ledger sides, Jama and Udhar, as expandable lists, and runs an Excel export in the
 * background. Each adapter reads parallel arrays that this activity holds. A group row shows the
 * head name and total at that index. Every group lists the same child rows, taken from the shared
 * vigat, transfer, rokad and entry arrays. AsynPrintExcel shows a progress dialog, calls
 * ExcelPrint off the UI thread, and then dismisses the dialog.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.text.ParseException;

import jaldazo.munimjipacs.R;

public class RojmelDisplay extends Activity implements ExpandableListView.OnGroupClickListener,View.OnClickListener
{

    /**
     * Group arrays are parallel: index i of JamaHcode, JamaHeadName and JamaTotal (or the Udhar
     * ones) describes group i. The Hcode array's length sets the group count, so the name and
     * total arrays must be at least that long or getGroupView throws.
     */
    String[] JamaHcode,JamaHeadName,UdharHcode,UdharHeadName;
    /**
     * Child arrays are indexed by child position alone, so every group shares them. The Vigat
     * array's length sets the child count.
     */
    String[] JamaVigat,UdharVigat;
    /**
     * Amounts are doubles. A value of exactly 0 is shown as a blank cell rather than 0.00.
     */
    double[] JamaTransfer,UdharTransfer,JamaTotal,UdharTotal,UdharRokad,JamaRokad;
    /**
     * JamaEntry flags Jama child rows and checkentry flags Udhar child rows. A non-zero value
     * shades that row.
     */
    int[] JamaEntry,checkentry;

    /**
     * Formats with two decimals and at least one integer digit, so 5 gives "5.00" and 0.5 gives
     * "0.50".
     */
    DecimalFormat dm= new DecimalFormat("0.00");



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
    class AsynPrintExcel extends AsyncTask<String, String, String>
    {
        /**
         * The dialog is created when the task object is built and holds a reference to this
         * activity.
         */
        SecondMainscreen.TransparentProgressDialog progressDialog= new SecondMainscreen.TransparentProgressDialog(RojmelDisplay.this, R.drawable.round_progress);
       
        
        @Override
        protected String doInBackground(String... params)
        {
            try {
                // A ParseException from ExcelPrint is only printed. doInBackground always returns
                // null, so onPostExecute receives null.
                ExcelPrint();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return null;
        }
         
        @Override
        protected void onPreExecute()
        {
             // The dialog is shown on the UI thread before doInBackground starts.
             progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
             // onPostExecute runs on the UI thread after doInBackground returns, including after a
             // caught ParseException, so the dialog is dismissed in that case too.
             progressDialog.dismiss();
              super.onPostExecute(result);
        }

    }

}
