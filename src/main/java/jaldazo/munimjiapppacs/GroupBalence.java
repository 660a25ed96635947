/*
 * Lets the user choose an account head, then one account under it, and a date range, and produces
 * a statement for that account. Heads are read from t007 into h_name/h_code and shown in a dialog.
 * Choosing one calls FetchHeadSelectionData, which loads that head's accounts from t002 into
 * acc_no/name1, or fills in the account directly when there is only one. The print button runs
 * getdata on an AsyncTask. getdata rebuilds the GKhultisilak and GSilakData tables with an opening
 * row and running-balance rows, then starts GroupReport with the totals as extras. The database
 * handle, language flag, sort flag and date views live in static fields of MainActivity and
 * GeneralLajer, and the adapters read this activity's arrays, so those arrays must be filled
 * before an adapter is built.
 */
package jaldazo.munimjiapppacs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;

import jaldazo.munimjipacs.R;

/**
 * The activity is its own click listener for the print button and its own item-selected listener
 * for the account list. The accumulator fields below carry values through one getdata run and are
 * reset at its end.
 */
public class GroupBalence extends BaseActivity implements OnItemSelectedListener,
        OnClickListener {
    /**
     * Running totals for getdata. debitruppes is the running balance, seeded with the opening
     * amount. totsumdr and totsumcr sum the second and third movement columns. debit holds the
     * opening value of the current row. Because these are fields, getdata zeroes them after each
     * report; otherwise a second report would start from the previous balance.
     */
    Double debitruppes = 0.0, totsumdr = 0.0, totsumcr = 0.0, debit = 0.0;
    /**
     * Set to 1 when the landscape layout was inflated, left at 0 for portrait.
     */
    int check = 0;
    int khatacount = 0;
    /**
     * Opening balance text, formatted as "x.xx Db" or "x.xx Cr".
     */
    String debitrakam;
    /**
     * rupee is the latest running-balance text; totalbandhbaki copies the final one for the
     * report.
     */
    String totalbandhbaki, rupee;
    ListView lst, drlst;
    ImageView img;
    customauto cm;
    EditText account_no, account_name, edtsearch, searchaccount;
    LinearLayout le2;
    ListView lsthead;
    RelativeLayout Drel, rel1;
    TableRow tr1;
    String headername;
    TextView txt1, txt2,  headertext, txt4;
    Button print;
    /**
     * lastPosition is the highest list index already animated by setAnimation. It starts at -1 so
     * that index 0 animates.
     */
    int mount = 0, lastPosition = -1;
    String headname, headcode;
    /**
     * Parallel arrays: h_name[i] and h_code[i] describe the same head row, and acc_no[j] and
     * name1[j] the same account. The adapters are built over these array objects, so reassigning
     * an array needs a new adapter.
     */
    String[] h_name, h_code, name1, acc_no;
    ImageView setting;
    /**
     * Last position picked in the head dialog, used to scroll the list back to it when the dialog
     * reopens.
     */
    int select = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and the layout inflation.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        try {
            // Portrait and landscape use different layouts, both inserted as the first child of
            // the drawer layout from BaseActivity. Every view id looked up below must exist in
            // both layouts.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.groupbalence, null, false);
                mDrawer.addView(contentView, 0);
            }

            else {
                check = 1;

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.grouplandscapepage, null, false);
                mDrawer.addView(contentView, 0);

            }

        } catch (Exception e) {
            // Any failure while inflating sends the user to ExceptionPage, with the activities
            // above it on the back stack cleared.
            Intent backintent = new Intent(GroupBalence.this, ExceptionPage.class);
            backintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backintent);
        }

        MainActivity.setTypeFaceView(GroupBalence.this);
        try {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
            tr1 = (TableRow) findViewById(R.id.tableRow1);
            TextView Acchdr = (TextView) findViewById(R.id.Accountno);
            TextView Namehdr = (TextView) findViewById(R.id.sabhasadvigat);
            Drel = (RelativeLayout) findViewById(R.id.rel);
            drlst = (ListView) findViewById(R.id.drlst);
            le2 = (LinearLayout) findViewById(R.id.LinearLayout2);
            print = (Button) findViewById(R.id.button1);
            lst = (ListView) findViewById(R.id.listView1);
            rel1 = (RelativeLayout) findViewById(R.id.RelList);
            headertext = (TextView) findViewById(R.id.header);
            account_no = (EditText) findViewById(R.id.khatano);
            edtsearch = (EditText) findViewById(R.id.edtSearch);

            searchaccount = (EditText) findViewById(R.id.Searchaccount);
            // The account list and its header row stay hidden until an account list is loaded.
            rel1.setVisibility(View.INVISIBLE);
            tr1.setVisibility(View.INVISIBLE);
            account_name = (EditText) findViewById(R.id.acc_name);
            img = (ImageView) findViewById(R.id.imgicon);

            txt1 = (TextView) findViewById(R.id.textView1);
            txt2 = (TextView) findViewById(R.id.textView2);
            // The date views are kept in GeneralLajer's static fields; getdata later reads the
            // report's start and end text back from them.
            GeneralLajer.txtstartdate = (TextView) findViewById(R.id.startdate);
            txt4 = (TextView) findViewById(R.id.textView4);
            GeneralLajer.txtenddate= (TextView) findViewById(R.id.enddate);

            // On a fresh start this opens the database named by MainActivity.DATABASE_FILE_PATH.
            // When the path is the "000000" value, it uses the database returned by
            // SecondMainscreen.CheckDataBaseForDemo instead.
            if (savedInstanceState == null) {
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

                    MainActivity.db = (SecondMainscreen.CheckDataBaseForDemo(
                            GroupBalence.this, MainActivity.CheckLan));
                }

                else {
                    MainActivity.db = this.openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);

                }
                Dhiranbaki_Screen
                        .changeLang(String.valueOf(MainActivity.CheckLan),
                                GroupBalence.this);

                // The account field starts disabled; FetchHeadSelectionData enables it only when
                // the chosen head has more than one account.
                if (account_no.getText().toString().length() == 0) {
                    account_no.setEnabled(false);
                }
                edtsearch.setText(getResources().getString(
                        R.string.khatanipasandgi));
            }

            else {
                // After recreation, the static MainActivity state is rebuilt from the bundle keys
                // written by onSaveInstanceState, and the headers are relabelled in the restored
                // language. The database is then reopened. For the "000000" path an asset database
                // is chosen by language: demo.db for CheckLan 0, demo1.db otherwise.
                MainActivity.DATABASE_FILE_PATH = savedInstanceState
                        .getString("DatabaseName");
                MainActivity.MandliName = savedInstanceState
                        .getString("Mandliname");
                MainActivity.CheckLan = savedInstanceState.getInt("checklan");
                Dhiranbaki_Screen.changeLang(
                        String.valueOf(MainActivity.CheckLan),
                        GroupBalence.this);
                Acchdr.setText(getResources().getString(R.string.khatano));
                Namehdr.setText(getResources().getString(R.string.sabhasadnunam));
                if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {

                    if (MainActivity.CheckLan == 0) {

                        MainActivity.db = new AssetDatabaseHelper(
                                GroupBalence.this, "demo.db").openDatabase();
                    }
                    else {

                        MainActivity.db = new AssetDatabaseHelper(
                                GroupBalence.this, "demo1.db").openDatabase();
                    }

                }

                else {

                    MainActivity.db = this.openOrCreateDatabase(
                            MainActivity.DATABASE_FILE_PATH,
                            SQLiteDatabase.CREATE_IF_NECESSARY, null);


                    MainActivity.fetchmandli();
                    Dhiranbaki_Screen
                            .changeLang(String.valueOf(MainActivity.CheckLan),
                                    GroupBalence.this);
                }
            }

            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    drawer(img);
                }
            });
            // Tapping the head field opens a dialog listing heads. h_name/h_code are reloaded on
            // each tap, so the list follows the current database and sort flag.
            edtsearch.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Dialog dhead = new Dialog(GroupBalence.this);
                    LayoutInflater li = getLayoutInflater();
                    final View view = li.inflate(R.layout.customheadpage, null);

                    dhead.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dhead.setContentView(view);
                    // This local shadows the activity's edtsearch field. It is the dialog's filter
                    // box, which is why the chosen name is written through
                    // GroupBalence.this.edtsearch.
                    final EditText edtsearch = (EditText) dhead
                            .findViewById(R.id.edtserach);
                    lsthead = (ListView) dhead.findViewById(R.id.lstHead);
                    fetchdata();

                    myadepter h = new myadepter(getApplicationContext(), 0);
                    // fetchdata always assigns the arrays, so an empty head table gives length 0,
                    // and the list then gets no adapter rather than an empty one.
                    if (h_name.length != 0) {

                        lsthead.setAdapter(h);
                    } else {
                        lsthead.setAdapter(null);
                    }
                    h.notifyDataSetChanged();

                    lsthead.smoothScrollToPosition(select);
                    lsthead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                           select=position;
                            try {
                                // Clearing the account fields first stops an account of the
                                // previously chosen head from staying next to the new head.
                                account_no.setText("");
                                account_name.setText("");
                                headname = h_name[position];
                                headcode = h_code[position];
                                GroupBalence.this.edtsearch.setText(headname);
                                // Both orientations take the same path; calling
                                // FetchHeadSelectionData with an empty search loads every account
                                // of the head.
                                if (check == 1) {

                                    headname = h_name[position];
                                    headcode = h_code[position];
                                    FetchHeadSelectionData(headcode, "");

                                } else {

                                    headname = h_name[position];
                                    headcode = h_code[position];
                                    FetchHeadSelectionData(headcode, "");

                                }
                            } catch (Exception e) {

                            }
                            // The dialog closes even when loading the accounts threw, since that
                            // exception is swallowed above.
                            dhead.dismiss();
                        }
                    });
                    edtsearch.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                            // Typing filters the heads by substring; clearing the box reloads the
                            // full list through fetchdata.
                            if (!edtsearch.getText().toString().equals("")) {
                                fetchselectedhead(edtsearch.getText()
                                        .toString());
                            } else {
                                fetchdata();
                                if (h_name.length != 0) {
                                    myadepter h = new myadepter(getApplicationContext(),
                                            0);
                                    lsthead.setAdapter(h);

                                } else {
                                    lsthead.setAdapter(null);

                                }

                            }
                        }

                        private void fetchselectedhead(String ch) {

                            // Uses the same head filter as fetchdata, plus a match on H002 or
                            // H014. Each ? is bound to the typed text wrapped in %, so typing "ab"
                            // binds "%ab%" and matches it anywhere in either column.
                            String query = "select DISTINCT H001,H002 from t007 "
                                    + "where H001<>10001 and H001 NOT LIKE '3%' and"
                                    + "  case when length(H001)=6 and H001 LIKE  '10%'"
                                    + "  then 0 else 1 end and "
                                    + "(H002 like ? or H014 like ?) order by "
                                    + (MainActivity.SortByFlag == 0 ? "H001"
                                    : "H002");
                            Cursor cursor = MainActivity.db
                                    .rawQuery(query,
                                            new String[]{"%" + ch + "%",
                                                    "%" + ch + "%"});

                            cursor.moveToFirst();
                            // A new adapter is made after the arrays are replaced, because
                            // myadepter holds the array it was built with.
                            if (cursor.getCount() > 0) {

                                h_name = new String[cursor.getCount()];
                                h_code = new String[cursor.getCount()];

                                for (int i = 0; i < cursor.getCount(); i++) {

                                    h_name[i] = cursor.getString(cursor
                                            .getColumnIndex("H002"));
                                    h_code[i] = cursor.getString(cursor
                                            .getColumnIndex("H001"));

                                    cursor.moveToNext();
                                }

                                if (h_name.length != 0) {
                                    myadepter h = new myadepter(getApplicationContext(),
                                            0);
                                    lsthead.setAdapter(h);

                                } else {
                                    lsthead.setAdapter(null);

                                }

                            } else {
                                // No match leaves zero-length arrays, so later length checks see
                                // an empty list instead of the previous results.
                                h_name = new String[cursor.getCount()];
                                h_code = new String[cursor.getCount()];

                                lsthead.setAdapter(null);
                            }
                            cursor.close();
                        }
                    });

                    dhead.show();

                }
            });

            // Typing in the account search box reruns the account query for the current head. The
            // text is used as a substring filter, or no filter is applied when the box is empty,
            // and the list is then rebound to the new acc_no.
            searchaccount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    try {
                        // FetchHeadSelectionData reassigns acc_no and name1 only when the head has
                        // more than one account, so the adapter built next uses whatever those
                        // arrays hold at that point.
                        if (searchaccount.getText().toString().length() != 0) {
                            FetchHeadSelectionData(headcode, searchaccount
                                    .getText().toString());
                            cm = new customauto(getApplicationContext(), 0);
                            lst.setAdapter(cm);

                        } else {
                            FetchHeadSelectionData(headcode, "");
                            cm = new customauto(getApplicationContext(), 0);
                            lst.setAdapter(cm);

                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // CheckLan 0 uses the lohittf and rekha typefaces. Any other language uses the default
            // font in bold at size 16, with newtf only on the header.
            if (MainActivity.CheckLan == 0) {
                headertext.setTypeface(MainActivity.rekha);
                Acchdr.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                Namehdr.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txt2.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txt4.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                edtsearch.setTypeface(MainActivity.lohittf, Typeface.BOLD);

                account_name.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                searchaccount.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            }

            else {
                Acchdr.setTextSize(16);
                Namehdr.setTextSize(16);
                txt1.setTextSize(16);
                txt2.setTextSize(16);
                txt4.setTextSize(16);
                account_name.setTextSize(16);

                headertext.setTypeface(MainActivity.newtf);
                Acchdr.setTypeface(null, Typeface.BOLD);
                Namehdr.setTypeface(null, Typeface.BOLD);
                txt1.setTypeface(null, Typeface.BOLD);
                txt2.setTypeface(null, Typeface.BOLD);
                txt4.setTypeface(null, Typeface.BOLD);
                account_name.setTypeface(null, Typeface.BOLD);
                edtsearch.setTypeface(null, Typeface.BOLD);
                searchaccount.setTypeface(null, Typeface.BOLD);

            }

            headertext.setText(getResources().getString(R.string.khatanoutaro));
            txt1.setText(getResources().getString(R.string.tarikh));
            txt4.setText(getResources().getString(R.string.thi));
            txt2.setText(getResources().getString(R.string.khatano));
            account_name.setHint(getResources().getString(R.string.nam));
            print.setTypeface(MainActivity.newtf);
            setting = (ImageView) findViewById(R.id.setting);
            lst.setOnItemSelectedListener(this);

            print.setOnClickListener(this);
            // Stops the soft keyboard from opening by itself when the screen appears with its text
            // fields.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            setting = (ImageView) findViewById(R.id.setting);
            // The settings icon is hidden on API level 12 and below and shown on later versions;
            // the popup menu is attached to it in both cases.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                setting.setVisibility(View.INVISIBLE);
            } else {

                setting.setVisibility(View.VISIBLE);
            }
            SecondMainscreen.SettingPopUpMenu(setting, GroupBalence.this);

            // The date pickers are built on this themed context so they take the AppTheme style.
            final Context ctw = new ContextThemeWrapper(this,
                    R.style.AppTheme);

            // Tapping the account number hides the keyboard and shows the loaded account list
            // again. mount counts how many times the list was shown this way.
            account_no.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


                    try {

                        // throws when no account list has been loaded yet
                        int i = acc_no.length;

                        cm = new customauto(getApplicationContext(), 0);

                        tr1.setVisibility(View.VISIBLE);
                        rel1.setVisibility(View.VISIBLE);
                        lst.setAdapter(cm);
                        mount++;
                    } catch (Exception e) {

                    }

                }
            });

            try {


                // The GeneralLajer date setup runs before the date listeners are attached; any
                // failure there opens ExceptionPage.
                GeneralLajer.dateFunction();
                GeneralLajer.datefunction1();
            } catch (Exception e) {
                Log.e("Errrrrrorrrr", e.getMessage().toString());

                Intent intent = new Intent(getApplicationContext(),
                        ExceptionPage.class);
                startActivity(intent);

            }

            GeneralLajer.txtstartdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens a picker on GeneralLajer.myCalendar's current day, with
                    // GeneralLajer.date as the start-date listener. The end date below works the
                    // same way with mCalendar and date1.
                    new DatePickerDialog(ctw, GeneralLajer.date,
                            GeneralLajer.myCalendar.get(Calendar.YEAR),
                            GeneralLajer.myCalendar.get(Calendar.MONTH),
                            GeneralLajer.myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
            GeneralLajer.txtenddate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DatePickerDialog(ctw, GeneralLajer.date1, GeneralLajer.mCalendar
                            .get(Calendar.YEAR), GeneralLajer.mCalendar
                            .get(Calendar.MONTH), GeneralLajer.mCalendar
                            .get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }

        catch (Exception e) {

            // Any failure while wiring the screen leads to ExceptionPage, with the back stack
            // above it cleared.
            Log.e("Errrrrrorrrr", e.getMessage().toString());
            Intent backintent = new Intent(GroupBalence.this, ExceptionPage.class);
            backintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backintent);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.otherpagefile, menu);
        MenuItem item = menu.findItem(R.id.item3);
        // Hides item3, the menu entry that opens the calculator dialog, when the path is the
        // "000000" value.
        if (MainActivity.DATABASE_FILE_PATH.equals("000000")) {
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.item1:
                SecondMainscreen.AboutUsDialog(GroupBalence.this);
                break;

            case R.id.item2:
                SecondMainscreen.RatingFunction(GroupBalence.this);

                break;
            case R.id.item3:
            CustomCalculatorDiloag cm = new CustomCalculatorDiloag(
                    GroupBalence.this);
            cm.show();
            break;

        }
        // All three items still fall through to the superclass handler.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Adapter for the head dialog. It is built over h_name as it is at construction, and
     * getCustomView indexes h_name directly, so both must refer to the same array. That is why
     * each refresh above creates a new adapter after reloading.
     */
    class myadepter extends ArrayAdapter<String> {

        public myadepter(Context context, int textViewResourceId) {
            super(context, textViewResourceId, h_name);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);

        }

        /**
         * Inflates a new row on every call without reusing convertView, styles it for the current
         * language and shows h_name[position]. An out-of-range index is caught and leaves the
         * label empty.
         */
        public View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.customlisthead, parent, false);
            TextView label = (TextView) row.findViewById(R.id.textView1);
            try {
                if (MainActivity.CheckLan == 0) {
                    label.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                } else {
                    label.setTextSize(17);

                }
                label.setText(h_name[position]);

            } catch (Exception e) {
            }

            return row;
        }

    }

    /**
     * Adapter for the account list, built over acc_no. getView also reads name1 at the same index,
     * so both arrays must come from one query.
     */
    class customauto extends ArrayAdapter<String> {

        public customauto(Context ctx, int txtViewResourceId) {
            super(ctx, txtViewResourceId, acc_no);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.customgrouptext, parent, false);
            // This local tr1 is the row's own TableRow and shadows the activity field, so the
            // header row is hidden through GroupBalence.this.tr1.
            TableRow tr1 = (TableRow) row.findViewById(R.id.tableRow2);

            TextView label1 = (TextView) row.findViewById(R.id.textView4);
            TextView label2 = (TextView) row.findViewById(R.id.textView5);

            if (MainActivity.CheckLan == 0) {
                label1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                label2.setTypeface(MainActivity.lohittf, Typeface.BOLD);

            }

            label1.setText(acc_no[position]);
            label2.setText(name1[position]);


             // Picking a row copies its number and name into the account fields and hides the list
             // and its header.
             tr1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    account_no.setText(acc_no[position]);
                    account_name.setText(name1[position]);
                    rel1.setVisibility(View.INVISIBLE);
                    GroupBalence.this.tr1.setVisibility(View.INVISIBLE);
                }
            });


            setAnimation(row, position);
            return row;
        }
    }

    /**
     * Runs getdata off the UI thread while a transparent progress dialog is shown. The dialog is
     * created with the task, shown in onPreExecute and dismissed in onPostExecute.
     */
    class asntask extends AsyncTask<String, String, String> {

        SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(
                GroupBalence.this, R.drawable.round_progress);

        @Override
        protected String doInBackground(String... params) {

            getdata();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            p.dismiss();

        }

        @Override
        protected void onPreExecute() {

            p.show();

        }

    }

    /**
     * Both callbacks are required by OnItemSelectedListener and do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the statement for the chosen account under the chosen head and opens GroupReport.
     * Both work tables are dropped and recreated first, so rows from an earlier run never mix with
     * this one.
     */
    private void getdata() {

        MainActivity.db.execSQL("DROP table if exists GKhultisilak");
        MainActivity.db.execSQL("DROP table if exists GSilakData");
        String query = "create table if not exists "
                + "GKhultisilak"
                + "(headname text,date text,Debit text,remark text)";
        String create = "create table if not exists "
                + "GSilakData"
                + "(Date text,debit text,credit text,debitRuppes text,remark text)";
        MainActivity.db.execSQL(query);
        MainActivity.db.execSQL(create);

        ContentValues cv = new ContentValues();
        // Opening amount: sum(A006) minus sum(A007) for this account and head, over rows whose
        // A001 is up to GeneralLajer.khultidate. Because A002 is fixed to headcode and the rows
        // are grouped by A002, the cursor has at most one row.
        String khultequery = "select A003,A001,sum(A006)-sum(A007),A002 from "
                + "t002 where A001<='"
                + GeneralLajer.khultidate
                + "' and A004=?"
                + " and A002="
                + headcode
                + " group by A002";

        Cursor cur2 = MainActivity.db.rawQuery(khultequery,
                new String[]{account_no.getText().toString()});

        cur2.moveToFirst();
        for (int k = 0; k < cur2.getCount(); k++) {

            String headname = cur2.getString(0); // get the head name.
            debit = cur2.getDouble(2);
            // The opening amount also seeds the running balance used below. A positive or zero
            // amount is labelled Cr, and a negative one Db with its sign dropped: -250.5 gives "250.50 Db",
            // and 80 gives "80.00 Cr".
            debitruppes += debit;
            if (debit < 0) {
                Double d1 = Math.abs(debit);
                DecimalFormat df = new DecimalFormat("0.00");
                String str = df.format(d1);
                debitrakam = str.concat(" Db");

            }
            if (debit >= 0) {
                DecimalFormat df = new DecimalFormat("0.00");
                String str = df.format(debit);
                debitrakam = str.concat(" Cr");
            }

            cv.put("headname", headname);
            cv.put("date", GeneralLajer.khultidate);
            cv.put("Debit", debitrakam);

            MainActivity.db.insert("GKhultisilak", null, cv);

            cur2.moveToNext();
        }
        cur2.close();

        String drdata, creditdata;

        DecimalFormat dfdr = new DecimalFormat("0.00");
        DecimalFormat dfcr = new DecimalFormat("0.00");

        ContentValues values = new ContentValues();
        // Selects movements for the account between the start and end dates, matched to the head
        // by name through A003 and ordered by A001 then A002. The account number is bound as a
        // parameter.
        String debitQuery = "select A001,A007,A006,A008,A002 from t002 where A001>='"
                + GeneralLajer.startdate
                + "' and A001 <='"
                + GeneralLajer.enddate
                + "' and A003=?"
                + " and A004=?"
                + " Order by A001,A002";

        Cursor cur = MainActivity.db.rawQuery(debitQuery,
                new String[]{headname, account_no.getText().toString()});
        // khatacount is the number of movement rows; it goes to the report as text.
        khatacount = cur.getCount();
        cur.moveToFirst();

        for (int j = 0; j < cur.getCount(); j++) {
            String date = cur.getString(0); // date

            Double debitruppes1 = cur.getDouble(1);

            Double creditruppes = cur.getDouble(2);
            String remark = cur.getString(3);

            totsumdr += debitruppes1;
            totsumcr += creditruppes;
            // Running balance: each row adds its third column and subtracts its second. For
            // example, an opening of 100.00 and a row with A007 = 30 and A006 = 0 give 70.00,
            // shown as "70.00 Cr". A next row with A007 = 100 gives -30.00, shown as "30.00 Db".
            // Zero is shown as "0.00 Cr".
            debitruppes += creditruppes - debitruppes1;
            drdata = dfdr.format(Math.abs(debitruppes1));
            creditdata = dfcr.format(Math.abs(creditruppes));

            // A zero amount is stored as an empty string, so the report shows a blank cell rather
            // than 0.00.
            if (debitruppes1 == 0.0) {
                drdata = "";
            }
            if (creditruppes == 0.0) {
                creditdata = "";
            }

            if (debitruppes < 0) {

                rupee = dfdr.format(Math.abs(debitruppes)).concat(" Db");
            } else {
                rupee = dfcr.format(debitruppes).concat(" Cr");
            }

            // values is reused for every insert; all five keys are overwritten on each row, so
            // nothing carries over from the previous one.
            values.put("Date", date);

            values.put("debit", drdata);
            values.put("credit", creditdata);
            values.put("debitRuppes", rupee);
            values.put("remark", remark);

            MainActivity.db.insert("GSilakData", null, values);
            cur.moveToNext();
        }
        cur.close();


        // The closing balance is the running-balance text of the last row. With no movement rows,
        // the opening balance text is used instead.
        totalbandhbaki = rupee != null ? rupee : debitrakam;

        Intent internt = new Intent(getApplicationContext(),
                GroupReport.class);
        internt.putExtra("startdate", GeneralLajer.txtstartdate.getText().toString());
        internt.putExtra("enddate", GeneralLajer.txtenddate.getText().toString());
        internt.putExtra("bandhbaki", totalbandhbaki);
        internt.putExtra("headname", headname);
        internt.putExtra("acc_name", account_name.getText().toString());
        // The totals are sent as Double extras and khatacount as a String.
        internt.putExtra("totsumdr", totsumdr);
        internt.putExtra("totsumcr", totsumcr);
        internt.putExtra("khatacount", khatacount + "");

        startActivity(internt);
        // The accumulators are reset after the report is started, because as fields they would
        // otherwise seed the next run.
        totalbandhbaki = null;
        totsumcr = 0.00;
        totsumdr = 0.00;

        rupee = null;
        debitruppes = 0.00;
        debitrakam = null;

    }



    @Override
    public void onClick(View v) {

        // The print button runs only when an account number is present; otherwise a centred custom
        // toast shows the khatanipasandgi message.
        if (account_no.getText().toString().trim().length() != 0) {
            new asntask().execute();
        } else {
            LayoutInflater li = getLayoutInflater();
            View layout = li.inflate(R.layout.customtoast,
                    (ViewGroup) findViewById(R.id.toastmessage));

            TextView txt = (TextView) layout.findViewById(R.id.toast1);
            txt.setText(R.string.khatanipasandgi);

            txt.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saves the database path, society name, language, header text, the chosen head and its
        // accounts; onCreate and onRestoreInstanceState read these keys back.
        outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
        outState.putString("Mandliname", MainActivity.MandliName);
        outState.putInt("checklan", MainActivity.CheckLan);
        outState.putString("headername", headertext.getText().toString());
        outState.putStringArray("acc_no", acc_no);
        outState.putStringArray("name1", name1);
        outState.putString("headcode", headcode);
        outState.putString("headname", headname);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MainActivity.DATABASE_FILE_PATH = savedInstanceState
                .getString("DatabaseName");
        MainActivity.CheckLan = savedInstanceState.getInt("checklan");
        headername = savedInstanceState.getString("headername");
        acc_no = savedInstanceState.getStringArray("acc_no");
        name1 = savedInstanceState.getStringArray("name1");
        headcode = savedInstanceState.getString("headcode");
        headname = savedInstanceState.getString("headname");
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's
        // animated

        if (position > lastPosition) {

            // Scales the row from zero to full size around its centre. lastPosition is only ever
            // raised, so once one list has been scrolled, rows of a later list up to that index
            // appear without animation.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            anim.setDuration(new Random().nextInt(501));// random duration
            // between 0 and 500 ms
            viewToAnimate.startAnimation(anim);

            lastPosition = position;

        }
    }

    /**
     * Loads every head from t007 into h_name/h_code. It excludes H001 equal to 10001, codes
     * starting with 3, and six-character codes starting with 10. The CASE yields 0 for the last
     * group, so "100123" is dropped while "1002" and "200001" stay. Rows are ordered by H001 when
     * SortByFlag is 0, otherwise by H002.
     */
    private void fetchdata() {

        String query = "select DISTINCT H002,H001 from t007 where "
                + "H001<>10001 and H001 NOT LIKE '3%' and "
                + " case when length(H001)=6 and H001 LIKE  '10%' "
                + "then 0 else 1 end order by "
                + (MainActivity.SortByFlag == 0 ? "H001" : "H002");
        Cursor cur = MainActivity.db.rawQuery(query,
                null);

        cur.moveToFirst();
        if (cur.getCount() > 0) {

            h_name = new String[cur.getCount()];
            h_code = new String[cur.getCount()];

            for (int i = 0; i < cur.getCount(); i++) {

                h_name[i] = cur.getString(cur.getColumnIndex("H002"));
                h_code[i] = cur.getString(cur.getColumnIndex("H001"));
                cur.moveToNext();

            }
        } else {
            // With no rows both arrays become zero-length, never null, so callers can test their
            // length.
            h_name = new String[cur.getCount()];
            h_code = new String[cur.getCount()];

        }
        cur.close();
    }

    /**
     * Loads the accounts of the given head, optionally filtered by search, and sets how the
     * account fields behave. The first query counts distinct account numbers. More than one fills
     * acc_no/name1 and shows the list; exactly one fills the fields directly and locks them; none
     * changes nothing.
     */
    private void FetchHeadSelectionData(String code, String search) {

        String query2 = "select distinct A004 from t002 where A002=" + "'"
                + code + "'" + " order by A004";

        Cursor c = MainActivity.db.rawQuery(query2, null);
        c.moveToFirst();
        if (c.getCount() > 1) {

            c.getInt(c.getColumnIndex("A004"));
            account_no.setEnabled(true);

            String query = "";
            String[] args = null;
            // An empty search lists every account of the head. Otherwise the text is bound as
            // "%text%" to match the account number or name anywhere.
            if (search.equals("")) {
                query = "select distinct A004,A005 from t002 where A002="
                        + "'" + code + "'" + " order by A004";

            }

            else {
                query = "select distinct A004,A005 from t002 where A002="
                        + "'" + code + "' and "
                        + "(A004 LIKE ? or A005 LIKE ?) order by A004";
                args = new String[]{"%" + search + "%", "%" + search + "%"};

            }
            Cursor cur = MainActivity.db.rawQuery(query, args);

            cur.moveToFirst();
            acc_no = new String[cur.getCount()];
            name1 = new String[cur.getCount()];

            for (int j = 0; j < cur.getCount(); j++) {

                acc_no[j] = cur.getString(cur.getColumnIndex("A004"));
                name1[j] = cur.getString(cur.getColumnIndex("A005"));

                cur.moveToNext();
            }
            // With no matches the arrays stay empty, mount is set to 1, and the list keeps its
            // previous adapter until the caller rebinds it.
            if (cur.getCount() != 0) {

                cm = new customauto(getApplicationContext(), 0);
                rel1.setVisibility(View.VISIBLE);
                tr1.setVisibility(View.VISIBLE);
                lst.setAdapter(cm);

                cur.close();
            } else {

                mount = 1;
                cur.close();

            }

        }

        else if (c.getCount() == 1) {

            // With a single account, its first row is read directly. This query uses the headcode
            // field, which the callers shown set to the same value they pass as code.
            String query1 = "select  A004,A005 from t002 where A002=" + "'"
                    + headcode + "'";

            Cursor cur2 = MainActivity.db.rawQuery(query1, null);

            cur2.moveToFirst();
            String accnoval = cur2.getString(cur2.getColumnIndex("A004"));
            String accnameval = cur2.getString(cur2.getColumnIndex("A005"));
            account_no.setText(accnoval);

            account_name.setText(accnameval);
            tr1.setVisibility(View.INVISIBLE);
            rel1.setVisibility(View.INVISIBLE);
            // The field is locked because there is nothing else to choose for this head.
            account_no.setEnabled(false);
            cur2.close();

        }
        c.close();

    }



}
