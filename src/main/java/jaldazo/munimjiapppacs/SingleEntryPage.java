/*
 * Shows the rows of the GSilakData table as a list, with how many rows there are and the summed
 * udhar and jama values. onCreate picks or reopens the shared MainActivity.db, binds the header
 * views and starts SingleEntryAsyn. That task runs fetchsingleentry on a worker thread to fill
 * four parallel arrays and the totals. Back on the UI thread it hands the tarikh array to a
 * SingleEntry adapter, which reads the same index from every array, so all four must be filled
 * before the adapter is built. The database path, the language, transactiondate and headname are
 * carried across recreation through the saved-state Bundle.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;

import jaldazo.munimjipacs.R;

public class SingleEntryPage extends Activity {
    ListView lst1;
    TextView textremark;
    String transactiondate;
    String headname;
    /**
     * Running sums that fetchsingleentry adds to. They are only ever added to, never reset, so
     * they start from whatever value they already hold.
     */
    Double totjama = 0.0, totudhar = 0.0;
    /**
     * Number of rows the cursor returned. It stays 0 when the one-row placeholder is used, so the
     * count shown and the list length can differ.
     */
    int Entrycounter = 0;
    TextView totaljama, totaludhar, txttotentry, txtheadname, txttdate, txtudhar, txtjama, txttarikh;

    /**
     * Parallel to udhar, jama and remark: index i in each of the four arrays describes the same
     * list row.
     */
    String tarikh[];
    Double udhar[], jama[];

    String remark[];
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.singleentry);
        MainActivity.setTypeFaceView(this);
        try {
            // On a fresh start only the database is chosen. On recreation the language, path and
            // the two strings are first read back under the keys written by onSaveInstanceState,
            // and the language is applied before the database is chosen.
            if (savedInstanceState == null) {
                // A path equal to "000000" takes the database from
                // SecondMainscreen.CheckDataBaseForDemo. Any other path is opened as a file, and
                // CREATE_IF_NECESSARY creates it when absent.
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
                            SingleEntryPage.this, MainActivity.CheckLan);
                } else {
                    MainActivity.db = openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);
                }

            } else {
                MainActivity.CheckLan = savedInstanceState.getInt("checklan");
                Dhiranbaki_Screen.changeLang(
                        String.valueOf(MainActivity.CheckLan),
                        SingleEntryPage.this);
                MainActivity.DATABASE_FILE_PATH = savedInstanceState
                        .getString("DatabaseName");
                transactiondate = savedInstanceState.getString("tdate");
                headname = savedInstanceState.getString("hname");
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(
                            SingleEntryPage.this, MainActivity.CheckLan);
                } else {
                    MainActivity.db = openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);
                }

            }

            lst1 = (ListView) findViewById(R.id.listView1);
            txttarikh = (TextView) findViewById(R.id.texttarikh);
            txtudhar = (TextView) findViewById(R.id.txtudhar);
            txtjama = (TextView) findViewById(R.id.txtjama);
            textremark = (TextView) findViewById(R.id.textremark);
            txtheadname = (TextView) findViewById(R.id.headname);
            txttdate = (TextView) findViewById(R.id.txtdate);
            totaljama = (TextView) findViewById(R.id.totjama);
            totaludhar = (TextView) findViewById(R.id.totudhar);
            txttotentry = (TextView) findViewById(R.id.totentry);
            // The Intent extras are read on every creation, after the Bundle branch, so these are
            // the values the header uses below.
            transactiondate = getIntent().getStringExtra("date");
            headname = getIntent().getStringExtra("headname");
            // With CheckLan 0 the header labels use MainActivity.lohittf in bold. Any other value
            // passes null, which gives the default family in bold.
            if (MainActivity.CheckLan == 0) {
                txtheadname.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txttarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtudhar.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtjama.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                textremark.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            } else {
                txtheadname.setTypeface(null, Typeface.BOLD);
                txttarikh.setTypeface(null, Typeface.BOLD);
                txtudhar.setTypeface(null, Typeface.BOLD);
                txtjama.setTypeface(null, Typeface.BOLD);
                textremark.setTypeface(null, Typeface.BOLD);
            }
            String dd = SecondMainscreen.dateconvertDDMMYYYY(transactiondate);
            txttdate.setText(dd);
            txttarikh.setText(getResources().getString(R.string.tarikh));
            txtudhar.setText(getResources().getString(R.string.udhar));
            txtjama.setText(getResources().getString(R.string.jama));
            textremark.setText(getResources().getString(R.string.remark));

            try {

                txtheadname.setText(headname);
                // Only starts the task. A failure inside doInBackground happens later on another
                // thread, so this catch sees only errors raised while starting it.
                new SingleEntryAsyn().execute();
            } catch (Exception ex) {
                Intent showDataIntent = new Intent(SingleEntryPage.this,
                        ExceptionPage.class);

                showDataIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showDataIntent);
            }

        } catch (Exception ex) {
            // Catches failures from choosing the database or binding views and opens
            // ExceptionPage. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
            // ExceptionPage instance in the task.
            Intent showDataIntent = new Intent(SingleEntryPage.this,
                    ExceptionPage.class);

            showDataIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showDataIntent);
        }

    }

    private void fetchsingleentry() {
        // All-null arguments select every column and every row in the table's default order, with
        // no filter on transactiondate or headname.
        Cursor crs = MainActivity.db.query("GSilakData", null, null, null, null,
                null, null);
        Entrycounter = crs.getCount();

        if (crs.getCount() > 0) {
            crs.moveToFirst();
            tarikh = new String[crs.getCount()];
            udhar = new Double[crs.getCount()];
            jama = new Double[crs.getCount()];
            remark = new String[crs.getCount()];
            // Columns are read by position: 0 into tarikh, 1 into udhar, 2 into jama and 4 into
            // remark. Column 3 is not read.
            for (int i = 0; i < crs.getCount(); i++) {
                tarikh[i] = crs.getString(0);
                udhar[i] = crs.getDouble(1);
                jama[i] = crs.getDouble(2);
                remark[i] = crs.getString(4);
                // Adds each row to the running sums, e.g. udhar values 10.0 and 5.5 starting from
                // 0 give 15.5.
                totudhar = totudhar + udhar[i];
                totjama = totjama + jama[i];
                crs.moveToNext();

            }
        } else {
            // Placeholder row when there are no entries
            tarikh = new String[1];
            // The "-" row gives the adapter one item to show, while Entrycounter stays 0.
            tarikh[0] = "-";
            udhar = new Double[1];
            udhar[0] = 0.0;
            jama = new Double[1];
            jama[0] = 0.0;
            remark = new String[1];
            remark[0] = "";
        }
        // Closed only after the arrays are copied out, since every cursor read must happen before
        // this.
        crs.close();

    }

    /**
     * The list length equals tarikh.length, and getView uses each position to index all four
     * arrays.
     */
    class SingleEntry extends ArrayAdapter<String> {

        public SingleEntry(Context context, int textViewResourceId) {
            super(context, textViewResourceId, tarikh);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflates a new row on every call instead of reusing convertView.
            View row = inflater.inflate(R.layout.customsingentry, parent, false);

            TableRow tr = (TableRow) row.findViewById(R.id.tableRow3);
            final TextView txtdate = (TextView) row.findViewById(R.id.textView6);
            final TextView txtudhar = (TextView) row
                    .findViewById(R.id.textView7);
            final TextView txtjama = (TextView) row.findViewById(R.id.textView9);
            final TextView txtremark = (TextView) row.findViewById(R.id.remarktext2);
            // The remark cell always uses lohittf, whatever CheckLan is.
            txtremark.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            // Show the stored date as dd/mm/yy; shorter values (like the "-" placeholder) are shown as is
            String mydate;
            if (tarikh[position] != null && tarikh[position].length() >= 10) {
                // Characters 8-9, 5-6 and 2-3 are picked, so a value laid out like "abcd-ef-gh" is
                // shown as "gh/ef/cd".
                String dd = tarikh[position].substring(8, 10);
                String mm = tarikh[position].substring(5, 7);
                String yy = tarikh[position].substring(2, 4);
                mydate = dd + "/" + mm + "/" + yy;
            } else {
                mydate = tarikh[position];
            }
            txtdate.setText(mydate);
            // Zero amounts, including the placeholder's 0.0, are left blank instead of showing
            // "0.00".
            if (udhar[position] == 0.0) {
                txtudhar.setText("");
            } else {
                txtudhar.setText(df.format(udhar[position]));
            }
            if (jama[position] == 0.0) {
                txtjama.setText("");
            } else {
                txtjama.setText(df.format(jama[position]));
            }
            txtremark.setText(remark[position]);

            tr.setOnTouchListener(new OnTouchListener() {

                // Each row gets its own detector, and its callbacks change only that row's four
                // cells.
                private GestureDetector gestureDetector = new GestureDetector(
                        SingleEntryPage.this,
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                // A double tap marks all four cells of the row green.
                                txtdate.setBackgroundColor(Color.GREEN);
                                txtjama.setBackgroundColor(Color.GREEN);
                                txtudhar.setBackgroundColor(Color.GREEN);
                                txtremark.setBackgroundColor(Color.GREEN);
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                // A confirmed single tap, reported only once a double tap is ruled
                                // out, sets the four cells back to #DDDDDD.
                                txtdate.setBackgroundColor(Color.parseColor("#DDDDDD"));
                                txtjama.setBackgroundColor(Color.parseColor("#DDDDDD"));
                                txtudhar.setBackgroundColor(Color.parseColor("#DDDDDD"));
                                txtremark.setBackgroundColor(Color.parseColor("#DDDDDD"));
                                return super.onSingleTapConfirmed(e);
                            }
                        });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true claims the whole gesture from ACTION_DOWN, so the detector
                    // also receives the later events it needs to recognise taps.
                    return true;
                }
            });

            return row;
        }
    }

    /**
     * These four keys must match the ones read back in onCreate and onRestoreInstanceState.
     */
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
        outState.putString("tdate", transactiondate);
        outState.putString("hname", headname);
        outState.putInt("checklan", MainActivity.CheckLan);

    }

    /**
     * Runs after onCreate during recreation, so these saved values replace the ones onCreate took
     * from the Intent.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        MainActivity.DATABASE_FILE_PATH = savedInstanceState
                .getString("DatabaseName");
        transactiondate = savedInstanceState.getString("tdate");
        headname = savedInstanceState.getString("hname");
        MainActivity.CheckLan = savedInstanceState.getInt("checklan");

    }

    class SingleEntryAsyn extends AsyncTask<String, String, String> {
        /**
         * The progress dialog is created together with the task, so each execute shows its own
         * dialog.
         */
        SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
                SingleEntryPage.this, R.drawable.round_progress);

        @Override
        protected String doInBackground(String... params) {
            fetchsingleentry();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the background fetch, so the arrays and totals are
            // complete when the views and adapter read them.
            txttotentry.setText("Total Entry:-" + Entrycounter);
            totaludhar.setText(df.format(totudhar));
            totaljama.setText(df.format(totjama));
            // The resource id 0 is never inflated, because getView builds every row itself.
            SingleEntry se = new SingleEntry(SingleEntryPage.this, 0);
            lst1.setAdapter(se);
            p.dismiss();
        }

        @Override
        protected void onPreExecute() {
            p.show();
        }

    }

}
