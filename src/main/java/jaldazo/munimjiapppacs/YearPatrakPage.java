/*
 * Builds a yearly report screen: the user picks one of five report types from a radio-list dialog,
 * sets per-report options and a date range, and then presses print. The print handler reads
 * itemclick and starts one AsyncTask. On a background thread that task refills the shared tmp2
 * table from the open database, and most tasks also recompute the scratch columns H010 to H013 of
 * t007. When the task finishes, it starts the matching report activity with the dates as extras.
 * State is shared through static fields: the database in MainActivity.db and the date range in
 * GeneralLajer. State is also shared through this activity's fields: the selected report, the
 * checkbox flags and the running totals lp, Prevlp and Vlp. Every builder empties tmp2 first, so
 * only one build should run at a time, and the last one to run decides what tmp2 holds.
 */
package jaldazo.munimjiapppacs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import arraylistItem.GodownItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jaldazo.munimjipacs.R;

public class YearPatrakPage extends BaseActivity implements OnClickListener {

	ListView lsthead,drlst;
	ImageView setting,imgicon;
	Dialog dhead;
	TextView headertext;
	Button edtsearch;

    /**
     * Choices of the Tarij option dialog, loaded from resources. When report 3 is picked, entry 0
     * is applied by default.
     */
    String[] TarijList;
	/**
	 * Report names for the first dialog. A row's position in this array is what itemclick stores
	 * and what onClick dispatches on, so the order here must match the 0 to 4 branches in onClick.
	 */
	String[] list;
	/**
	 * These flags follow the two checkboxes, but which flag a box drives depends on the selected
	 * report: report 3 uses RokadKhataniTa and ClosingRojmel, and report 1 uses NafaTotaAdjust and
	 * NafaTotaChkYearly. The defaults match the boxes being checked at start, except
	 * NafaTotaChkYearly, which report 1 resets by unchecking its box.
	 */
	Boolean RokadKhataniTa=true,ClosingRojmel=true,NafaTotaAdjust=true,NafaTotaChkYearly=false;
	LinearLayout li,li3;
	CheckBox Rokadkhatanitarij,ClosingROjmelSahit;
	TextView txttarikh,txtthitarikh;
	/**
	 * Running totals shared by the builders. Each builder resets the ones it uses before
	 * accumulating, because these fields keep their values between runs.
	 */
	Double lp = 0.0,Prevlp=0.0,Vlp=0.0;

	Button TarijOptionMenu,GodownOption;
	/**
	 * TarijOptionMenuItem is passed to TarijPage, and GodownOptionMenuItem filters the stock
	 * report. The other three hold intermediate dates inside the builders.
	 */
	String TarijOptionMenuItem,GodownOptionMenuItem,tmpDate,tmpdate2,Caldate3;

	/**
	 * These hold the button text captured each time an option dialog is opened.
	 */
	String TempTarijOptionMenuItem = "",TempGowDownOptionMenuItem = "";
	/**
	 * Index into list of the chosen report. It starts at 0, so pressing print before choosing
	 * anything runs the first report.
	 */
	int itemclick = 0;
	RelativeLayout drrel;
	/**
	 * Rebuilt by getGodownList. Entry 0 is always "All", followed by one entry per distinct godown
	 * value.
	 */
	ArrayList<GodownItem> GodownList = new ArrayList<GodownItem>();

	Button print;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, so this
        // call comes ahead of super.onCreate and the layout inflation below.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        MainActivity.setTypeFaceView(YearPatrakPage.this);

        // The layout is chosen once from the orientation at creation time. Both layouts must
        // provide every id looked up below, because the lookups do not check which layout was
        // inflated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.yearpatrakpage, null, false);
            mDrawer.addView(contentView, 0);
        } else
        {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.yearpatraklandscape, null, false);
            mDrawer.addView(contentView, 0);

        }

        // Any exception during setup opens ExceptionPage and clears the activities above it. This
        // activity is not finished in that case.
        try {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);

            setting = (ImageView) findViewById(R.id.setting);
            TarijOptionMenu = (Button) findViewById(R.id.Btn2);
            GodownOption = (Button) findViewById(R.id.StockBtn);
            li = (LinearLayout) findViewById(R.id.Li1);
            li3 = (LinearLayout) findViewById(R.id.Li3);
            Rokadkhatanitarij = (CheckBox) findViewById(R.id.checkBox1);
            ClosingROjmelSahit = (CheckBox) findViewById(R.id.checkBox2);
            txttarikh = (TextView) findViewById(R.id.textView1);
            txtthitarikh = (TextView) findViewById(R.id.textView3);
            // These date views are stored in static fields of GeneralLajer, whose date setup and
            // picker listeners are reused further down in this method.
            GeneralLajer.txtstartdate = (TextView) findViewById(R.id.startdate);
            GeneralLajer.txtenddate = (TextView) findViewById(R.id.enddate);

            headertext = (TextView) findViewById(R.id.header);
            setting = (ImageView) findViewById(R.id.setting);
            imgicon = (ImageView) findViewById(R.id.imgicon);
            drlst = (ListView) findViewById(R.id.drlst);
            edtsearch = (Button) findViewById(R.id.edtSearch);
            drrel = (RelativeLayout) findViewById(R.id.rel);


            // The language (after a restore, the saved one) is applied before the texts below are
            // read from resources.
            if (savedInstanceState != null)
                MainActivity.CheckLan = savedInstanceState.getInt("checklan");
            Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), YearPatrakPage.this);

            // Language 0 uses the custom lohittf and rekha typefaces. Any other language uses a
            // larger text size with the default bold face.
            if (MainActivity.CheckLan == 0) {
                headertext.setTypeface(MainActivity.rekha);
                Rokadkhatanitarij.setTypeface(MainActivity.lohittf);
                ClosingROjmelSahit.setTypeface(MainActivity.lohittf);
                txttarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                txtthitarikh.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                edtsearch.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                TarijOptionMenu.setTypeface(MainActivity.lohittf, Typeface.BOLD);
                GodownOption.setTypeface(MainActivity.lohittf, Typeface.BOLD);
            } else {

                Rokadkhatanitarij.setTextSize(16);
                ClosingROjmelSahit.setTextSize(16);
                txttarikh.setTextSize(16);
                txtthitarikh.setTextSize(16);
                edtsearch.setTypeface(MainActivity.newtf);
                headertext.setTypeface(MainActivity.newtf);

                Rokadkhatanitarij.setTypeface(null, Typeface.BOLD);
                ClosingROjmelSahit.setTypeface(null, Typeface.BOLD);
                txttarikh.setTypeface(null, Typeface.BOLD);
                txtthitarikh.setTypeface(null, Typeface.BOLD);
                TarijOptionMenu.setTypeface(null, Typeface.BOLD);
                GodownOption.setTypeface(null, Typeface.BOLD);
            }
            headertext.setText(getResources().getString(R.string.Yearpatrak));

            // Both boxes start checked, in line with the true defaults of RokadKhataniTa and
            // ClosingRojmel.
            Rokadkhatanitarij.setChecked(true);
            ClosingROjmelSahit.setChecked(true);
            txttarikh.setText(getResources().getString(R.string.tarikh));
            txtthitarikh.setText(getResources().getString(R.string.thi));


            TarijList = getResources().getStringArray(R.array.Tarijlist);
            list = getResources().getStringArray(R.array.list);

            // On a fresh start the report chooser opens at once and the database is opened, where
            // the path "000000" selects the demo database. On a restore, the language, button
            // text, database path and society name come back from the bundle written in
            // onSaveInstanceState.
            if (savedInstanceState == null) {
                openDiloag();

                if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(YearPatrakPage.this, MainActivity.CheckLan);
                else
                    MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);

                // The button shows the first report name, which matches the initial itemclick of
                // 0.
                edtsearch.setText(list[0]);
            } else {
                MainActivity.CheckLan = savedInstanceState.getInt("checklan");
                edtsearch.setText(savedInstanceState.getString("YearPatrakName"));
                itemclick = savedInstanceState.getInt("itemclick");
                TarijOptionMenuItem = savedInstanceState.getString("TarijOptionMenuItem");
                GodownOptionMenuItem = savedInstanceState.getString("GodownOptionMenuItem");
                Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), YearPatrakPage.this);
                MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
                MainActivity.MandliName = savedInstanceState.getString("Mandliname");
                if (MainActivity.DATABASE_FILE_PATH.equals("000000"))
                    MainActivity.db = SecondMainscreen.CheckDataBaseForDemo(YearPatrakPage.this, MainActivity.CheckLan);
                else
                    MainActivity.db = openOrCreateDatabase(MainActivity.DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);

            }

            // This must run after MainActivity.db is set above, because it queries t011.
            getGodownList();
            imgicon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    drawer(imgicon);
                }
            });


            TarijOptionMenu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current text is captured before the dialog can change it.
                    TempTarijOptionMenuItem = TarijOptionMenu.getText().toString();
                    OpenTarijType();
                }
            });

            GodownOption.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TempGowDownOptionMenuItem = GodownOption.getText().toString();
                    OpenGodownType();
                }
            });

            edtsearch.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDiloag();
                }
            });


            // A change is mapped to a flag only when report 3 or 1 is selected; for any other
            // report it is ignored. Android also calls this for programmatic setChecked calls that
            // change the state, which is how the adapter's resets reach the flags.
            Rokadkhatanitarij.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (itemclick == 3) {
                        if (Rokadkhatanitarij.isChecked()) RokadKhataniTa = true;
                        else RokadKhataniTa = false;

                    }
                    if (itemclick == 1) {
                        if (Rokadkhatanitarij.isChecked()) NafaTotaAdjust = true;
                        else NafaTotaAdjust = false;
                    }

                }
            });

            // Same mapping as the first box: ClosingRojmel for report 3 and NafaTotaChkYearly for
            // report 1.
            ClosingROjmelSahit.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemclick == 3) {
                        if (ClosingROjmelSahit.isChecked()) ClosingRojmel = true;
                        else ClosingRojmel = false;

                    }
                    if (itemclick == 1) {
                        if (ClosingROjmelSahit.isChecked()) NafaTotaChkYearly = true;
                        else NafaTotaChkYearly = false;

                    }


                }
            });

            print = (Button) findViewById(R.id.button1);
            // The print button is handled by this activity's own onClick, which dispatches on
            // itemclick.
            print.setOnClickListener(this);
            print.setTypeface(MainActivity.newtf);

            // If GeneralLajer cannot set up its dates, this activity finishes and ExceptionPage
            // replaces it.
            try {
                GeneralLajer.dateFunction();
                GeneralLajer.datefunction1();
            } catch (Exception es) {
                finish();
                Intent login = new Intent(YearPatrakPage.this, ExceptionPage.class);
                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(login);
            }

            SecondMainscreen.SettingPopUpMenu(setting, YearPatrakPage.this);

            // Both date pickers use the AppTheme wrapper. Each one opens on its own GeneralLajer
            // calendar (myCalendar for the start, mCalendar for the end) with its own listener
            // (date or date1).
            final ContextThemeWrapper ctw = new ContextThemeWrapper(YearPatrakPage.this, R.style.AppTheme);

            GeneralLajer.txtstartdate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DatePickerDialog(ctw, GeneralLajer.date, GeneralLajer.myCalendar.get(Calendar.YEAR), GeneralLajer.myCalendar.get(Calendar.MONTH), GeneralLajer.myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                }

            });
            GeneralLajer.txtenddate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DatePickerDialog(ctw, GeneralLajer.date1, GeneralLajer.mCalendar.get(Calendar.YEAR), GeneralLajer.mCalendar.get(Calendar.MONTH), GeneralLajer.mCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

        }
        catch (Exception es)
        {
            Intent login = new Intent(YearPatrakPage.this, ExceptionPage.class);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
        }
    }

	/**
	 * A new dialog and adapter are built on every call, so the radio state of a previous dialog is
	 * not reused. The initial check comes from itemclick in myadepter.getView.
	 */
	public void openDiloag()
	{
		dhead = new Dialog(YearPatrakPage.this);
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater
				.inflate(
						R.layout.customyearpatrakheadpage,
						null);

		dhead.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dhead.setContentView(contentView);
		dhead.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		lsthead = (ListView) dhead.findViewById(R.id.lstHead);

		// The resource id 0 is never used for inflation, because getView inflates
		// customyearmenulist itself.
		myadepter myadepter = new myadepter(
				YearPatrakPage.this,
				0);
		lsthead.setAdapter(myadepter);
		dhead.show();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.otherpagefile, menu);
			// The calculator entry is hidden when the demo database is in use.
			MenuItem mi= menu.findItem(R.id.item3);
			if(MainActivity.DATABASE_FILE_PATH.equals("000000"))
			{
				mi.setVisible(false);
			}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled item opens a dialog through a helper and then falls through to the superclass,
	 * whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.item1:
		{

			SecondMainscreen.AboutUsDialog(YearPatrakPage.this);

		}
		break;

		case R.id.item3:
		{
			CustomCalculatorDiloag ccd = new CustomCalculatorDiloag(YearPatrakPage.this);
			ccd.show();

		}
		break;


		case R.id.item2:
		{
			SecondMainscreen.RatingFunction(YearPatrakPage.this);
		}
		break;


		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the radio rows of the report chooser. A click stores the position in itemclick and
	 * reconfigures the option rows for that report.
	 */
	class myadepter extends ArrayAdapter<String> {

		/**
		 * The last radio button clicked in this adapter instance. Because each dialog gets a new
		 * adapter, it starts as null.
		 */
		RadioButton selected = null;

		public myadepter(Context c, int res) {
			// The array passed here is the outer list field. Inside getView a local view named
			// list hides it, which is why the array is reached there through
			// YearPatrakPage.this.list.
			super(c, res, list);

		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View list = inflater.inflate(R.layout.customyearmenulist, parent,
					false);

			final RadioButton txt1 = (RadioButton) list
					.findViewById(R.id.radioButton);
			CardView carview = (CardView) list.findViewById(R.id.YearLayout);

			if(MainActivity.CheckLan==0)
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);

			txt1.setText(YearPatrakPage.this.list[position]);

			// The row of the currently selected report is pre-checked, so a reopened dialog shows
			// the current choice.
			txt1.setChecked(itemclick == position);

			txt1.setOnClickListener(
					new OnClickListener() {
						public void onClick(View view) {

							// itemclick is set before the setChecked calls below, so the checkbox
							// listeners map those changes to the new report's flags. For example,
							// picking report 1 unchecks the second box at that point, which sets
							// NafaTotaChkYearly to false.
							itemclick = position;
							if (selected != null) {
								selected.setChecked(false);
							}
							txt1.setChecked(true);
							edtsearch.setText(YearPatrakPage.this.list[position]);
							selected = txt1;
							// Both option rows are hidden first, and only reports 3, 1 and 4 show
							// one of them again.
							li.setVisibility(View.GONE);
							li3.setVisibility(View.GONE);

							// Report 3 shows the Tarij button and both boxes with their labels.
							// Both boxes are checked and RokadKhataniTa and ClosingRojmel are set
							// to true.
							if(itemclick == 3){
								li.setVisibility(View.VISIBLE);
								TarijOptionMenu.setVisibility(View.VISIBLE);
								Rokadkhatanitarij.setText(getResources().getString(R.string.rokadkhatanitarij));
								ClosingROjmelSahit.setText(getResources().getString(R.string.closingrojmelsahit));
								ClosingROjmelSahit.setChecked(true);
								Rokadkhatanitarij.setChecked(true);
								RokadKhataniTa = true;
								ClosingRojmel = true;
							}
							else
								li.setVisibility(View.GONE);

							// Report 1 reuses the same two boxes under other labels and hides the
							// Tarij button. The first box keeps its state, and both flags are taken
							// from the boxes as shown.
							if(itemclick == 1){
								li.setVisibility(View.VISIBLE);
								TarijOptionMenu.setVisibility(View.GONE);
                                Rokadkhatanitarij.setText(getResources().getString(R.string.AdjustRojmelWith));
								ClosingROjmelSahit.setText(getResources().getString(R.string.YearleyLossProfit));
								ClosingROjmelSahit.setChecked(false);
								NafaTotaAdjust = Rokadkhatanitarij.isChecked();
								NafaTotaChkYearly = false;
							}

							dhead.dismiss();

							// The Tarij choice is reset to entry 0 before its dialog opens, so
							// closing that dialog without a pick still leaves a valid value.
							if(itemclick == 3){
								TarijOptionMenu.setText(TarijList[0]);
								TarijOptionMenuItem = TarijOptionMenu.getText().toString();
								OpenTarijType();
							}


							// The godown choice defaults to entry 0, which getGodownList always
							// fills with "All", before the godown dialog is offered.
							if(itemclick == 4){
								li3.setVisibility(View.VISIBLE);
								GodownOption.setText(GodownList.get(0).getName());
								GodownOptionMenuItem = GodownOption.getText().toString();
								OpenGodownType();
							}
						}
					});
			return (list);
		}

		public void setSelectedItem(int selectedItem) {
			this.selectedItem = selectedItem;
		}

		private int selectedItem;


	}

	/**
	 * Lists TarijList in a dialog that cannot be dismissed by touching outside it. Picking a row
	 * copies the text to the button and to TarijOptionMenuItem, which is later passed to
	 * TarijPage.
	 */
	public void OpenTarijType()
	{
		ContextThemeWrapper ctw = new ContextThemeWrapper( YearPatrakPage.this, R.style.DialogCustomTheme );

		final Dialog d = new Dialog(ctw);
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater
				.inflate(
						R.layout.tarij_type_file,
						null);

		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setCanceledOnTouchOutside(false);
		d.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		d.setContentView(contentView);

		ListView lst=(ListView)d.findViewById(R.id.lst_alert_dialog);

		myTarijlistAdapter myTarijlistAdapter = new myTarijlistAdapter(
				YearPatrakPage.this, 0);
		lst.setAdapter(myTarijlistAdapter);

		lst.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
									long arg3)
			{
				TarijOptionMenu.setText(TarijList[position]);
				TarijOptionMenuItem = TarijOptionMenu.getText().toString();
				d.dismiss();

			}
		});

		// The activity is fixed to its current orientation before the dialog is shown.
		mLockScreenRotation();
		d.show();
	}

	/**
	 * Shows TarijList in the tarijlist row layout, with the bold custom typeface for language 0.
	 */
	class myTarijlistAdapter extends ArrayAdapter<String> {
		public myTarijlistAdapter(Context c, int res) {
			super(c, res, TarijList);
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {


			LayoutInflater inflater = getLayoutInflater();
			View list = inflater.inflate(R.layout.tarijlist, parent,
					false);

			TextView txt1 = (TextView) list.findViewById(R.id.textView1);

			if(MainActivity.CheckLan==0)
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txt1.setText(TarijList[position]);


			return (list);
		}

	}

	/**
	 * Shows the name of each GodownItem in the given list, using the same row layout as the Tarij
	 * list.
	 */
	class mygodownlistAdapter extends ArrayAdapter<GodownItem> {

		Context mContext;
		private ArrayList<GodownItem> dataSet;

		public mygodownlistAdapter(ArrayList<GodownItem> data, Context context) {
			super(context, R.layout.tarijlist, data);
			this.dataSet = data;
			this.mContext=context;

		}
		@Override
		public View getView(final int position, View v, ViewGroup parent) {


			LayoutInflater inflater = getLayoutInflater();
			View list = inflater.inflate(R.layout.tarijlist, parent,
					false);

			TextView txt1 = (TextView) list.findViewById(R.id.textView1);

			if(MainActivity.CheckLan==0)
				txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txt1.setText(dataSet.get(position).getName());


			return (list);
		}

	}

	/**
	 * Works like OpenTarijType but over GodownList. The pick is stored in GodownOptionMenuItem,
	 * which GetDataOfStockPatrak uses as a filter.
	 */
	public void OpenGodownType()
	{

		ContextThemeWrapper ctw = new ContextThemeWrapper( YearPatrakPage.this, R.style.DialogCustomTheme );

		final Dialog d = new Dialog(ctw);
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater
				.inflate(
						R.layout.tarij_type_file,
						null);

		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setCanceledOnTouchOutside(false);
		d.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		d.setContentView(contentView);

		ListView lst=(ListView)d.findViewById(R.id.lst_alert_dialog);

		mygodownlistAdapter mygodownlistAdapter = new mygodownlistAdapter(
				GodownList,YearPatrakPage.this);
		lst.setAdapter(mygodownlistAdapter);

		lst.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,final int position,
									long arg3)
			{
				GodownOption.setText(GodownList.get(position).getName());
				GodownOptionMenuItem = GodownOption.getText().toString();
				d.dismiss();

			}
		});

		mLockScreenRotation();
		// The dialog only appears when the list has more than two entries. For example, "All" plus
		// one godown gives 2 entries, so no dialog is shown and the button keeps "All".
		if(GodownList.size()>2)
			d.show();
	}

	/**
	 * Maps the current configuration orientation to a fixed requested orientation. Any value other
	 * than portrait becomes landscape.
	 */
	private void mLockScreenRotation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void mUnLockScreenRotation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Returns the last day of a month as yyyy/MM/dd, where month is 1-based. The calendar is first
	 * set to day 1 of that month, then moved to getActualMaximum, so month 2 of a leap year gives
	 * day 29.
	 */
	private static String getDate(int month, int year) {

		Calendar myDate = Calendar.getInstance();
		myDate.set(year, month - 1, 1);

		myDate.set(Calendar.DAY_OF_MONTH, myDate.getActualMaximum(Calendar.DAY_OF_MONTH));

		Date monthDate = myDate.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(monthDate);
	}

	/**
	 * Runs the builder for the selected report: 0 GetDataOfPakuSarvaiyu, 1 GetDataOfNafaToTa, 2
	 * GetDataVepariKhatu, 3 GetDataOfTarijAll, 4 Getdatastockasyn. A new task is created on each
	 * click because an AsyncTask instance can execute only once.
	 */
	@Override
	public void onClick(View v) {
		if(itemclick ==4){

			Getdatastockasyn ObjGetdatastockasyn = new Getdatastockasyn();
			ObjGetdatastockasyn.execute();

		}

		if(itemclick ==3){

			GetDataOfTarijAll GetDataOfTarijAll = new GetDataOfTarijAll();
			GetDataOfTarijAll.execute();

		}

		if(itemclick ==0) {

			GetDataOfPakuSarvaiyu obGetDataOfPakuSarvaiyu = new GetDataOfPakuSarvaiyu();
			obGetDataOfPakuSarvaiyu.execute();
		}

		if(itemclick ==1){
			GetDataOfNafaToTa obGetDataOfNafaToTa = new GetDataOfNafaToTa();
			obGetDataOfNafaToTa.execute();
		}

		if (itemclick==2) {
			GetDataVepariKhatu obGetDataVepariKhatu = new GetDataVepariKhatu();
			obGetDataVepariKhatu.execute();
		}
	}


	/**
	 * The progress dialog is created with the task and shown on the UI thread before the
	 * background build. onPostExecute then hides it and opens TarijPage with the selected option
	 * and the GeneralLajer dates as they are at that moment.
	 */
	class GetDataOfTarijAll extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(YearPatrakPage.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params) {
			GetDataOfTarij();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			Intent ob = new Intent(YearPatrakPage.this, TarijPage.class);
			ob.putExtra("tarijselectedoption", TarijOptionMenuItem);
			ob.putExtra("startdate", GeneralLajer.startdate);
			ob.putExtra("enddate", GeneralLajer.enddate);
			ob.putExtra("khultidate", GeneralLajer.khultidate);
			startActivity(ob);

		}

		@Override
		protected void onPreExecute() {
			p.show();
		}

	}

	/**
	 * Same pattern as GetDataOfTarijAll: GetDataPakuSarvaiyu runs in the background, then
	 * PakuSaraivayu is opened with start, end and khultidate.
	 */
	class GetDataOfPakuSarvaiyu extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(YearPatrakPage.this, R.drawable.round_progress);

		@Override
		protected String doInBackground(String... params) {
			GetDataPakuSarvaiyu();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			Intent ob = new Intent(YearPatrakPage.this.getApplicationContext(), PakuSaraivayu.class);
			ob.putExtra("startdate", GeneralLajer.startdate);
			ob.putExtra("enddate", GeneralLajer.enddate);
			ob.putExtra("khultidate", GeneralLajer.khultidate);
			startActivity(ob);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			p.show();

		}

	}
	/**
	 * Same pattern as GetDataOfTarijAll: GetNafaTota runs in the background, then NafaTota is
	 * opened with the three dates.
	 */
	class GetDataOfNafaToTa extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(YearPatrakPage.this, R.drawable.round_progress);
		@Override
		protected String doInBackground(String... params) {
			GetNafaTota();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			Intent ob = new Intent(YearPatrakPage.this.getApplicationContext(), NafaTota.class);
			ob.putExtra("startdate", GeneralLajer.startdate);
			ob.putExtra("enddate", GeneralLajer.enddate);
			ob.putExtra("khultidate", GeneralLajer.khultidate);
			startActivity(ob);
		}

		@Override
		protected void onPreExecute() {
			p.show();


		}

	}
	/**
	 * Same pattern as GetDataOfTarijAll: GetVepariKhatu runs in the background, then VeparKhatu is
	 * opened with the three dates.
	 */
	class GetDataVepariKhatu extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(YearPatrakPage.this, R.drawable.round_progress);
		@Override
		protected String doInBackground(String... params) {
			GetVepariKhatu();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			Intent ob = new Intent(YearPatrakPage.this.getApplicationContext(), VeparKhatu.class);
			ob.putExtra("startdate", GeneralLajer.startdate);
			ob.putExtra("enddate", GeneralLajer.enddate);
			ob.putExtra("khultidate", GeneralLajer.khultidate);
			startActivity(ob);

		}

		@Override
		protected void onPreExecute() {
			p.show();
		}

	}
	/**
	 * Builds the stock table, then opens StockPatrakPage with only the start and end dates.
	 */
	class Getdatastockasyn extends AsyncTask<String, String, String> {

		SecondMainscreen.TransparentProgressDialog p = new SecondMainscreen.TransparentProgressDialog(YearPatrakPage.this, R.drawable.round_progress);
		@Override
		protected String doInBackground(String... params) {
			GetDataOfStockPatrak();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			p.dismiss();
			Intent ob = new Intent(YearPatrakPage.this.getApplicationContext(), StockPatrakPage.class);
			ob.putExtra("startdate", GeneralLajer.startdate);
			ob.putExtra("enddate", GeneralLajer.enddate);

			startActivity(ob);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			p.show();
			super.onPreExecute();
		}
	}

	private void GetDataPakuSarvaiyu() {
		// On any exception ExceptionPage is opened, and onPostExecute still opens the report
		// afterwards.
		try {
			Vlp = 0.0;
			lp = 0.0;
			Prevlp = 0.0;
			// Clears the scratch columns of t007 and empties tmp2, so nothing from an earlier
			// build stays in the result.
			MainActivity.db.execSQL("update t007 set H010=0,H011=0,H012=0,H013=0");
			MainActivity.db.execSQL("DELETE  FROM Tmp2");

			// For each A002 this takes SUM(A006) minus SUM(A007) up to the end date, skipping rows
			// whose A008 starts with "Closing" and keeping only non-zero nets. Each net is rounded
			// to 2 places and written to H013 of the t007 row with the matching H001.
			Cursor cc=MainActivity.db.rawQuery("SELECT SUM(A006)-SUM(A007),A002 FROM T002 WHERE A001<='"+GeneralLajer.enddate+"' and A008 not like'Closing%' GROUP BY A002 HAVING SUM(A006)-SUM(A007)<>0", null);
			if(cc.getCount()>0)
			{
				cc.moveToFirst();
				for (int i = 0; i < cc.getCount(); i++)
				{
					Vlp = SabhasadReport.Round(cc.getDouble(0), 2);
					if(Vlp!=0)
						MainActivity.db.execSQL("UPDATE t007 SET H013='" + Vlp + "' WHERE H001 ='"+cc.getDouble(1)+"'");
					cc.moveToNext();
				}
				cc.close();
				Vlp=0.0;
			}

			// With dates stored as yyyy/MM/dd, the first 8 characters end with the month's slash,
			// so LIKE matches the whole month. lp gains the A012 total of the end month minus the
			// A004 total of the month of mandlistartdate.
			Cursor cc1 = MainActivity.db.rawQuery("SELECT SUM(A012) FROM T011 WHERE A002 LIKE '" + GeneralLajer.enddate.substring(0, 8) + "%'", null);
			if(cc1.getCount()>0)
			{
				cc1.moveToFirst();
				Double sum1 = cc1.getDouble(0);
				cc1.close();

				Cursor cc2 = MainActivity.db.rawQuery("SELECT SUM(A004) FROM T011 WHERE A002 LIKE '" + GeneralLajer.mandlistartdate.substring(0, 8) + "%'", null);
				if(cc2.getCount()>0)
				{
					cc2.moveToFirst();
					Double sum2 = cc2.getDouble(0);
					Double diff = sum1 - sum2;
					lp = lp + diff;
				}
				cc2.close();
			}

			// This adds the H013 nets of accounts whose T008 group G001 is in the listed codes to
			// lp.
			Cursor cc3=MainActivity.db.rawQuery("SELECT sum(H013) FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE  G001 IN(14,15,16,17,20,21,22,23)",null);
			if(cc3.getCount()>0)
			{
				cc3.moveToFirst();
				lp=lp+cc3.getDouble(0);
			}
			cc3.close();

			Prevlp=0.0;
			Cursor cc4=MainActivity.db.rawQuery("select * from t007 where H001=170001",null);
			if(cc4.getCount()>0)
			{
				cc4.moveToFirst();
				Prevlp=cc4.getDouble(cc4.getColumnIndex("H006"))-cc4.getDouble(cc4.getColumnIndex("H007"));
			}
			cc4.close();

			// as = 2 is taken only when the end date differs from mandlienddate, the net of
			// account 170001 (prev) is positive and lp is negative. In that case two rows are
			// inserted and the single-row branch below is skipped.
			int as;
			if(!GeneralLajer.enddate.equals(GeneralLajer.mandlienddate))
			{
				Cursor cc5 = MainActivity.db.rawQuery("select sum(A006)-sum(A007) from t002 where A001<='" + GeneralLajer.enddate + "' and A002=170001 and A008 not like'Closing%'", null);
				if(cc5.getCount()>0)
				{
					cc5.moveToFirst();
					Double prev = cc5.getDouble(0);
					if(prev>0 && lp<0)
					{
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, 1, '"+getResources().getString(R.string.PachhalaYearNoNafo)+"', 0, "+prev+", "+prev+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						// For example, with lp = -100 and prev = 200, diff is -300: A004 of the second
						// row holds -300, its A005 and A006 hold 300.
						Double diff = lp - prev;
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(17002, 2, '"+getResources().getString(R.string.NafaTotaKhatu)+"',"+diff+", "+(-diff)+", "+(-diff)+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						as = 2;
					}
					else
						as = 1;
				}
				else
					as = 1;
				cc5.close();
			}
			else
				as = 1;

			// When prev is 0, one row carries |lp| on side 1 for a positive lp or side 2 for a
			// negative one. Otherwise, a previous-year row and a current-year row are inserted,
			// both on lp's side.
			if(as==1 && lp!=0)
			{
				Cursor cc6 = MainActivity.db.rawQuery("select sum(A006)-sum(A007) from t002 where A001<='" + GeneralLajer.enddate + "' and A002=170001 and A008 not like'Closing%'", null);
				if(cc6.getCount()>0)
				{
					cc6.moveToFirst();
					Double prev = cc6.getDouble(0);
					if(prev==0)
					{
						if(lp>0)
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, 1, '"+getResources().getString(R.string.NafaTotaKhatu)+"', 0,"+lp+", "+lp+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						else
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, 2, '"+getResources().getString(R.string.NafaTotaKhatu)+"', 0, "+(-lp)+", "+(-lp)+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					}
					else
					{
						int side;
						if(lp<0)
							side = 2;
						else
							side = 1;

						if(prev>0)
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, "+side+", '"+getResources().getString(R.string.PachhalaYearNoNafo)+"', 0, "+prev+", "+Math.abs(lp)+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						else
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, "+side+", '"+getResources().getString(R.string.PachhalaYearNoKhot)+"', 0, "+(-prev)+", "+Math.abs(lp)+", 0, 71, '"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");

						// For example, lp = 500 and prev = 200 give side 1, a previous-year row
						// with A005 = 200 and A006 = 500, and a ChaluYearNafo row of 300.
						Double current = lp - prev;
						if(current>0)
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170002, "+side+", '"+getResources().getString(R.string.ChaluYearNafo)+"', 0,"+Math.abs(current)+", 0, 0, 71,'"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						else
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170002, "+side+", '"+getResources().getString(R.string.ChaluYearKhot)+" ', 0,"+Math.abs(current)+", 0, 0, 71,'"+getResources().getString(R.string.NafaTotaKhate)+"', 17.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					}
				}
			}

			// Closing stock of the end month is summed from T011 per T010 group. Each non-zero
			// total is inserted on side 2 under A008 11 with ids from 110001. y advances even for
			// zero totals, so ids can skip.
			Cursor bfuf=MainActivity.db.rawQuery("SELECT sum(T011.A012), T010.A003 , T010.A002 , T010.A004  FROM T010 INNER JOIN T011 ON T010.A001 = T011.A001 WHERE T011.A002 LIKE '"+GeneralLajer.enddate.substring(0,8)+"%'   GROUP BY T010.A003 , T010.A002 , T010.A004 ORDER BY T010.A002 , T010.A004",null);
			if(bfuf.getCount()>0)
			{
				bfuf.moveToFirst();
				int y=110001;
				for (int i=0;  i<bfuf.getCount(); i++){
					if(bfuf.getDouble(0)!=0)
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+ y + ", 2, '"+bfuf.getString(1) + "', " + bfuf.getDouble(0) + ", 0, " + bfuf.getDouble(0) + ", 0, 11,'"+ getResources().getString(R.string.BandhMalStock) + "' ," + bfuf.getDouble(2) + ", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					y++;
					bfuf.moveToNext();
				}
				bfuf.close();
			}

			// "WHERE H013" keeps only non-zero balances. Rows are inserted on side 1 with the
			// signed H013 in A004 and its absolute value in A006. The label comes from G004 for
			// language 0 and from G008 otherwise.
			Cursor cc7=MainActivity.db.rawQuery("SELECT T007.*, T008.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE H013 AND G001 NOT IN(14,15,16,17,20,21,22,23) AND G001<14",null);
			if(cc7.getCount()>0)
			{
				cc7.moveToFirst();
				for (int i=0;  i<cc7.getCount(); i++)
				{
					Double group = cc7.getDouble(cc7.getColumnIndex("G001"));
					Double code = cc7.getDouble(cc7.getColumnIndex("G006"));
					// bills for collection and branch transfers get their own groups
					if(code==6.001)
						group=70.1;
					if(code==6.002)
						group=70.2;

					if(MainActivity.CheckLan==0)
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc7.getInt(cc7.getColumnIndex("H001"))+", 1,'"+cc7.getString(cc7.getColumnIndex("H002")).replace("'", "''")+"', "+cc7.getDouble(cc7.getColumnIndex("H013"))+", 0, "+Math.abs(cc7.getDouble(cc7.getColumnIndex("H013")))+", 0, "+group+",'"+cc7.getString(cc7.getColumnIndex("G004"))+"',"+code+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					else
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc7.getInt(cc7.getColumnIndex("H001"))+", 1,'"+cc7.getString(cc7.getColumnIndex("H002")).replace("'", "''")+"', "+cc7.getDouble(cc7.getColumnIndex("H013"))+", 0, "+Math.abs(cc7.getDouble(cc7.getColumnIndex("H013")))+", 0, "+group+",'"+cc7.getString(cc7.getColumnIndex("G008"))+"',"+code+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					cc7.moveToNext();
				}
				cc7.close();

				// These fix-ups run in order. Negative group 5 rows move to 13 first, so the next
				// statement, which moves only positive group 13 rows to 5, leaves them there.
				// Later statements relabel all of 13 and 5 and move negative rows, except group
				// 71, to side 2.
				MainActivity.db.execSQL("update TMP2 SET A008=0.4, A003='" + getResources().getString(R.string.HathParRokad) + "', A009='" + getResources().getString(R.string.HathParRokad) + "', A010=0.001 where A010=8.008");
				MainActivity.db.execSQL("update TMP2 SET A008=13, A009='" + getResources().getString(R.string.AnyMilkato) + "', A010=13.051 where A004<0 and A008=5");
				MainActivity.db.execSQL("update TMP2 SET A008=5, A009='" + getResources().getString(R.string.AnyJavabdari) + "', A010=5.051 where A004>0 and A008=13");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.BankLoan) + "' where A008=4");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.BillsForCollection) + "' where A010=6.001");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.ShakhaNaHavala) + "' where A010=6.002");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.AnyMilkatoLena) + "' where A008=13");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.AnyJavabdariDena) + "' where A008=5");
				MainActivity.db.execSQL("update TMP2 SET A002=2 where A004<0 AND A008<>71");
				MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.BankBalance) + "' where A008=8");
				if(MainActivity.CheckLan==1)
					MainActivity.db.execSQL("update TMP2 SET A009='Reserves-Funds-Grants' where A008=2");

				// The A006 totals of both sides are compared after rounding. For example, 1000.4
				// against 900 adds a 100.4 row on side 2, while 1000.4 against 1000.3 adds
				// nothing. This block only runs when cc7 returned rows.
				Double TotalSum1=0.0,TotalSum2 = 0.0;
				Cursor cc8 = MainActivity.db.rawQuery("select sum(A006),A002  from TMP2  group by A002",null);
				if(cc8.getCount()>0)
				{
					cc8.moveToFirst();
					for (int i=0;  i<cc8.getCount(); i++){
						if (cc8.getInt(cc8.getColumnIndex("A002"))==1)
							TotalSum1=cc8.getDouble(cc8.getColumnIndex("sum(A006)"));
						if (cc8.getInt(cc8.getColumnIndex("A002"))==2)
							TotalSum2=cc8.getDouble(cc8.getColumnIndex("sum(A006)"));
						cc8.moveToNext();
					}
					if(Math.round(TotalSum1)!=Math.round(TotalSum2))
					{
						if(TotalSum1>TotalSum2)
						{
							Double tfavat=TotalSum1-TotalSum2;
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 2, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						}
						else
						{
							Double tfavat=TotalSum2-TotalSum1;
							MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 1, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						}
					}
				}
				cc8.close();
			}

			// Every row receives the A006 subtotal of its side and group in A011. This runs after
			// the balance row is inserted, so that row gets a subtotal too.
			Cursor cc9=MainActivity.db.rawQuery("select sum(A006),A002,A008  from TMP2  group by A002,A008",null);
			if(cc9.getCount()>0)
			{
				cc9.moveToFirst();
				for (int i=0;  i<cc9.getCount(); i++){
					MainActivity.db.execSQL("update TMP2 SET A011=" + cc9.getDouble(0) + " where A002=" + cc9.getString(1) + " and A008= " + cc9.getDouble(2));
					cc9.moveToNext();
				}
			}
			cc9.close();
			// Group 71 rows take A005 into A006 only after the subtotals are set, so their A011
			// still reflects the earlier A006.
			MainActivity.db.execSQL("update TMP2 SET A006=A005 where A008=71");
		}
		catch (Exception e) {
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

	private void GetVepariKhatu() {
		try {

			Double khultototal = 0.0,bandhtotal = 0.0;
			Double TotalSum1=0.0,TotalSum2 = 0.0;

			Vlp = 0.0;
			lp=0.0;
			MainActivity.db.execSQL("update t007 set H010=0,H011=0,H012=0,H013=0");
			MainActivity.db.execSQL("DELETE  FROM Tmp2");
			Caldate3=GeneralLajer.startdate;
			// a period starting with the society year takes every entry from the beginning
			if(GeneralLajer.startdate.equals(GeneralLajer.mandlistartdate))
				Caldate3="1983/03/15";

			// Rows whose A008 starts with "Closing" are left out of the nets below.
			String checkdate="and A008 Not like '"+"Closing"+"%'";

			// Unlike the other reports, this query has no HAVING clause, so zero nets are also
			// written to H013 of the matching t007 rows.
			Cursor cc=MainActivity.db.rawQuery("SELECT SUM(A006)-SUM(A007),A002 FROM T002 WHERE A001>='"+Caldate3+"' and A001<='"+GeneralLajer.enddate+"' "+checkdate+" group by A002", null);
			if(cc.getCount()>0)
			{
				cc.moveToFirst();
				for (int i = 0; i < cc.getCount(); i++)
				{
					MainActivity.db.execSQL("UPDATE t007 SET H013=" + cc.getDouble(0) + " WHERE H001 = '"+cc.getString(1)+"'");
					cc.moveToNext();
				}
				cc.close();
			}

			// Opening stock of the start month is inserted on side 2 under group 1 and totalled in
			// khultototal. z advances only for non-zero rows.
			Cursor kuf=MainActivity.db.rawQuery("SELECT sum(T011.A004), T010.A003 , T010.A002 , T010.A004  FROM T010 INNER JOIN T011 ON T010.A001 = T011.A001 WHERE T011.A002 LIKE '" + GeneralLajer.startdate.substring(0,8) + "%'   GROUP BY T010.A003 , T010.A002 , T010.A004 ORDER BY T010.A002 , T010.A004", null);
			if(kuf.getCount()>0)
			{
				kuf.moveToFirst();
				int z=110001;
				for (int i = 0; i < kuf.getCount(); i++)
				{

					if(kuf.getDouble(0)!=0)
					{
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(" + z + ", 2, '"+kuf.getString(1) + "', " + kuf.getDouble(0) + ", 0, " + kuf.getDouble(0) + ", 0, 1,'"+getResources().getString(R.string.KhultoMalStock) + "' , " + kuf.getDouble(2) + ", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						khultototal= khultototal + kuf.getDouble(0);
						z++;
					}

					kuf.moveToNext();}
			}
			kuf.close();

			// Closing stock of the end month is inserted on side 1 under group 60 and totalled in
			// bandhtotal.
			Cursor bfuf=MainActivity.db.rawQuery("SELECT sum(T011.A012), T010.A003 , T010.A002 , T010.A004  FROM T010 INNER JOIN T011 ON T010.A001 = T011.A001 WHERE T011.A002 LIKE '"+GeneralLajer.enddate.substring(0,8)+"%'   GROUP BY T010.A003 , T010.A002 , T010.A004 ORDER BY T010.A002 , T010.A004",null);
			if(bfuf.getCount()>0)
			{
				bfuf.moveToFirst();
				int y=110001;
				for (int i=0;  i<bfuf.getCount(); i++){
					if(bfuf.getDouble(0)!=0)
					{MainActivity.db.execSQL("INSERT INTO TMP2 values("+ y + ", 1, '"+bfuf.getString(1) + "', " + bfuf.getDouble(0) + ", 0, " + bfuf.getDouble(0) + ", 0, 60,'"+ getResources().getString(R.string.BandhMalStock) + "' , " + bfuf.getDouble(2) + ", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
						bandhtotal=bandhtotal+bfuf.getDouble(0);
						y++;
					}

					bfuf.moveToNext();
				}
			}
			bfuf.close();

			// Accounts in groups 20 to 23 and 50 with a non-zero H013 go to side 1, and their
			// signed balances are summed into Vlp.
			Cursor cc1=MainActivity.db.rawQuery("SELECT T007.*, T008.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE H013 AND G001 IN(20,21,22,23,50) AND G001<=50",null);
			if(cc1.getCount()>0)
			{
				cc1.moveToFirst();
				for (int i=0;  i<cc1.getCount(); i++)
				{
					if(MainActivity.CheckLan==0)
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc1.getInt(cc1.getColumnIndex("H001"))+", 1, '"+cc1.getString(cc1.getColumnIndex("H002")).replace("'", "''")+"', "+cc1.getDouble(cc1.getColumnIndex("H013"))+", 0, "+Math.abs(cc1.getDouble(cc1.getColumnIndex("H013")))+", 0, "+cc1.getInt(cc1.getColumnIndex("G001"))+", '"+cc1.getString(cc1.getColumnIndex("G004"))+"', "+cc1.getDouble(cc1.getColumnIndex("G006"))+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					else
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc1.getInt(cc1.getColumnIndex("H001"))+", 1, '"+cc1.getString(cc1.getColumnIndex("H002")).replace("'", "''")+"', "+cc1.getDouble(cc1.getColumnIndex("H013"))+", 0, "+Math.abs(cc1.getDouble(cc1.getColumnIndex("H013")))+", 0, "+cc1.getInt(cc1.getColumnIndex("G001"))+", '"+cc1.getString(cc1.getColumnIndex("G008"))+"', "+cc1.getDouble(cc1.getColumnIndex("G006"))+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					Vlp=Vlp+cc1.getDouble(cc1.getColumnIndex("H013"));
					cc1.moveToNext();
				}
			}
			cc1.close();

			// For example, account nets of -800, closing stock of 1200 and opening stock of 300
			// give a Vlp of 100, which adds a VeparKhataNoNafo row on side 2. A Vlp of exactly 0
			// adds no row.
			Vlp=Vlp+(bandhtotal-khultototal);

			if(Vlp>0)
			{
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(10001, 2, '"+getResources().getString(R.string.VeparKhataNoNafo)+"', "+Vlp+", 0, "+Vlp+", 0, 61, '"+getResources().getString(R.string.VeparKhataNoNafo)+"', 1.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
			}

			if(Vlp<0)
			{
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(10001, 1, '"+getResources().getString(R.string.VeparKhataNoKhot)+"', "+Math.abs(Vlp)+", 0, "+Math.abs(Vlp)+", 0, 61, '"+getResources().getString(R.string.VeparKhataNoKhot)+"', 1.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
			}

			// Negative rows outside groups 1, 20, 21, 60 and 61 move to side 2 and are regrouped
			// as 14. Negative rows of 20 and 21 move to side 2 but keep their group.
			MainActivity.db.execSQL("update TMP2 SET A002=2,A009='" + getResources().getString(R.string.KHARCH) + "',A008=14 where A004<0 AND A008 not in(1,20,21,60,61)");
			MainActivity.db.execSQL("update TMP2 SET A002=2 where A004<0 AND A008 in(20,21)");

			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.KHARIDI) + "' where A008=20");
			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.VECHAN) + "' where A008=21");
			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.KHARCH) + "' where A008=22");
			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.AVAK) + "' where A008=23");

			// Same balancing rule as in GetDataPakuSarvaiyu. When the cursor is empty, the loop
			// does not run and both totals stay 0.
			Cursor cc4 = MainActivity.db.rawQuery("select sum(A006),A002  from TMP2 group by A002",null);
			cc4.moveToFirst();

			for (int i=0;(cc4.getCount()) > i; i++){
				if (cc4.getInt(1)==1)
					TotalSum1 = cc4.getDouble(0);
				if (cc4.getInt(1)==2)
					TotalSum2 = cc4.getDouble(0);

				cc4.moveToNext();
			}

			cc4.close();
			if(Math.round(TotalSum1)!=Math.round(TotalSum2))
			{
				if(TotalSum1>TotalSum2)
				{
					Double tfavat=TotalSum1-TotalSum2;
					MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 2, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
				}
				else
				{
					Double tfavat=TotalSum2-TotalSum1;
					MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 1, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
				}
			}

			Cursor cc2=MainActivity.db.rawQuery("select sum(A006),A002,A008  from TMP2  group by A002,A008",null);
			if(cc2.getCount()>0)
			{
				cc2.moveToFirst();

				for (int i=0;  i<cc2.getCount(); i++){
					// A002 is compared as quoted text here, while A008 is compared as a number.
					MainActivity.db.execSQL("update TMP2 SET A011=" + cc2.getDouble(0) + " where A002='" + cc2.getString(1) + "' and A008= " + cc2.getDouble(2));
					cc2.moveToNext();
				}
			}

			cc2.close();


		}
		catch (Exception e) {
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

	private void GetNafaTota() {
		try {
			lp=0.0;
			Prevlp = 0.0;
			Vlp=0.0;
			Double TotalSum1=0.0,TotalSum2 = 0.0;
			MainActivity.db.execSQL("update t007 set H010=0,H011=0,H012=0,H013=0");
			MainActivity.db.execSQL("DELETE  FROM Tmp2");
			// A start date equal to the society start date widens the lower bound to a fixed early
			// date. When the yearly box is checked, the bound is put back to the start date, which
			// limits the nets to the chosen range.
			Caldate3=GeneralLajer.startdate;
			if(GeneralLajer.startdate.equals(GeneralLajer.mandlistartdate))
				Caldate3="1983/03/15";

			if(NafaTotaChkYearly)
				Caldate3=GeneralLajer.startdate;

			String checkdate="and A008 Not like '"+"Closing"+"%'";

			// When the adjust box is cleared, rows whose A008 starts with "Adjust" are excluded as
			// well as the "Closing" ones.
			if(!NafaTotaAdjust)
				checkdate = checkdate+" and A008 Not like 'Adjust%'";


			Cursor cc=MainActivity.db.rawQuery("SELECT SUM(A006)-SUM(A007),A002 FROM T002 WHERE A001>='"+Caldate3+"' and A001<='"+GeneralLajer.enddate+"' "+checkdate+" group by A002", null);
			cc.moveToFirst();

			if(cc.getCount()>0)
			{
				for (int i = 0; i < cc.getCount(); i++)
				{

					MainActivity.db.execSQL("UPDATE t007 SET H013=" + cc.getDouble(0) + " WHERE H001 = '"+cc.getString(1)+"'");
					cc.moveToNext();
				}
				cc.close();
			}
			// Vlp becomes the closing stock of the end month minus the opening stock of the start
			// month. This report measures the opening stock from the start date rather than from
			// the society start.
			Cursor cc2 = MainActivity.db.rawQuery("SELECT SUM(A012) FROM T011 WHERE A002 LIKE '" + GeneralLajer.enddate.substring(0, 8) + "%'", null);
			if(cc2.getCount()>0)
			{
				cc2.moveToFirst();
				Double sum1 = cc2.getDouble(0);

				Cursor cc5 = MainActivity.db.rawQuery("SELECT SUM(A004) FROM T011 WHERE A002 LIKE '" + GeneralLajer.startdate.substring(0, 8) + "%'", null);

				if(cc5.getCount()>0)
				{
					cc5.moveToFirst();
					Double sum2 = cc5.getDouble(0);
					Vlp = sum1 - sum2;
				}
				cc5.close();
				cc2.close();
			}

			Cursor cc6=MainActivity.db.rawQuery("SELECT sum(H013) FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE G001 IN(20,21,22,23)",null);
			if(cc6.getCount()>0)
			{
				cc6.moveToFirst();
				Vlp=Vlp+cc6.getDouble(0);
			}
			cc6.close();

			// A positive Vlp goes on side 1 and a negative one on side 2, which are the opposite
			// sides from those used in GetVepariKhatu.
			if(Vlp>0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(10001, 1, '"+getResources().getString(R.string.VeparKhataNoNafo)+"', "+Vlp+", 0, "+Vlp+", 0, 1, '"+getResources().getString(R.string.VeparKhataNoNafo)+"', 1.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");

			if(Vlp<0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(10001, 2, '"+getResources().getString(R.string.VeparKhataNoKhot)+"', "+Math.abs(Vlp)+", 0, "+Math.abs(Vlp)+", 0, 1, '"+getResources().getString(R.string.VeparKhataNoKhot)+"', 1.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");

			// lp is Vlp plus the H013 nets of groups 14 to 17.
			Cursor cc7=MainActivity.db.rawQuery("SELECT sum(H013) FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE G001 IN(14,15,16,17)",null);
			if(cc7.getCount()>0)
			{
				cc7.moveToFirst();
				lp=Vlp+cc7.getDouble(0);
			}
			cc7.close();
			Prevlp=0.0;


			// With the yearly box checked, Prevlp is the net of account 170001 from the start date to
			// the end date, with no A008 filter. Otherwise it is that account's H013 from the range
			// query above.
			if (NafaTotaChkYearly)
			{
				Cursor cc9 = MainActivity.db.rawQuery("select sum(A006)-sum(A007) from t002 where A001>='" + Caldate3 + "' and A001<='" + GeneralLajer.enddate + "' and A002=170001 ", null);
				if(cc9.getCount()>0)
				{
					cc9.moveToFirst();
					Prevlp=cc9.getDouble(0);
				}

				cc9.close();
			}
			else
			{
				Cursor cc8=MainActivity.db.rawQuery("select H013 from t007 where H001=170001",null);
				if(cc8.getCount()>0)
				{
					cc8.moveToFirst();
					Prevlp=cc8.getDouble(0);
				}
				cc8.close();
			}

			if(Prevlp>0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, 1, '"+getResources().getString(R.string.PachhalaYearNoNafo)+"', "+Prevlp+", 0, "+Prevlp+", 0, "+ 50+", '"+getResources().getString(R.string.PachhalaYearNoNafo)+"', "+(50.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
			if(Prevlp<0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170001, 2, '"+getResources().getString(R.string.PachhalaYearNoKhot)+"', "+Math.abs(Prevlp)+", 0, "+Math.abs(Prevlp)+", 0, "+ 50+", '"+getResources().getString(R.string.PachhalaYearNoKhot)+"', "+(50.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0) ");

			// A positive lp puts the result rows on side 2 and labels them YearNafo. Zero or a
			// negative lp uses side 1 and YearKhot.
			String srt=getResources().getString(R.string.YearNafo);
			int as=2;
			if(lp>0) {
				as = 2;
				srt = getResources().getString(R.string.YearNafo);

			}
			else
			{
				as = 1;
				srt = getResources().getString(R.string.YearKhot);
			}


			// The previous-year row 170002 carries its amount in A005 with A004 set to 0, and it
			// is added only when the box is unchecked and lp is non-zero.
			if(!NafaTotaChkYearly && lp!=0 )
			{
				if(Prevlp>0)
					MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170002, "+as+", '"+getResources().getString(R.string.PachhalaYearNoNafo) +"', 0, "+ Prevlp +", 0, 0, "+ 51+",'"+srt+"' , "+(51.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");

				if(Prevlp<0)
					MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170002, "+as+", '"+getResources().getString(R.string.PachhalaYearNoKhot) +"', 0, "+ Math.abs(Prevlp) +", 0, 0, "+ 51+",'"+srt+"' , "+(51.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");



			}

			// Prevlp now holds the current-year part. For example, lp = 700 and Prevlp = 200 give
			// 500, so a YearNafo row is added with A005 = 500 and A006 = 700.
			Prevlp=lp-Prevlp;

			if(Prevlp>0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170003,"+as+", '"+getResources().getString(R.string.YearNafo)+"', 0, "+ Prevlp +", "+ Math.abs(lp) +" , 0, "+ 51+",'"+srt+"' , "+(51.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");

			if(Prevlp<0)
				MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(170003, "+as+", '"+getResources().getString(R.string.YearKhot)+"', 0, "+ Math.abs(Prevlp) +","+ Math.abs(lp) +" , 0, "+ 51+",'"+srt+"' , "+(51.001)+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");



			// Non-zero accounts of groups 14, 15 and 16 are inserted on side 1 with the signed
			// value in A004 and the absolute value in A006.
			Cursor cc3=MainActivity.db.rawQuery("SELECT T007.*, T008.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE H013<>0 AND G001 IN(14,15,16)",null);
			if(cc3.getCount()>0)
			{
				cc3.moveToFirst();
				for (int i=0;  i<cc3.getCount(); i++)
				{

					if(MainActivity.CheckLan==0)
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc3.getInt(cc3.getColumnIndex("H001"))+", 1, '"+cc3.getString(cc3.getColumnIndex("H002")).replace("'", "''")+"', "+cc3.getDouble(cc3.getColumnIndex("H013"))+", 0, "+Math.abs(cc3.getDouble(cc3.getColumnIndex("H013")))+", 0, "+cc3.getDouble(cc3.getColumnIndex("G001"))+", '"+cc3.getString(cc3.getColumnIndex("G004"))+"', "+cc3.getDouble(cc3.getColumnIndex("G006"))+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					else
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES("+cc3.getInt(cc3.getColumnIndex("H001"))+", 1, '"+cc3.getString(cc3.getColumnIndex("H002")).replace("'", "''")+"', "+cc3.getDouble(cc3.getColumnIndex("H013"))+", 0, "+Math.abs(cc3.getDouble(cc3.getColumnIndex("H013")))+", 0, "+cc3.getDouble(cc3.getColumnIndex("G001"))+", '"+cc3.getString(cc3.getColumnIndex("G008"))+"', "+cc3.getDouble(cc3.getColumnIndex("G006"))+", 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					cc3.moveToNext();

				}
			}
			cc3.close();

			// The order matters. Positive rows of 14 and 15 move to 16 and negative rows of 16
			// move to 14 before negative rows outside 17, 50 and 51 move to side 2. The remaining
			// 14 and 15 are then merged into 14.
			MainActivity.db.execSQL("update TMP2 SET A008=16, A009='" + getResources().getString(R.string.AVAK) + "', A010=16.051 where A004>0 and A008 IN(14,15)");
			MainActivity.db.execSQL("update TMP2 SET A008=14, A009='" + getResources().getString(R.string.KHARCH) + "',   A010=14.051 where A004<0 and A008 IN(16)");
			MainActivity.db.execSQL("update TMP2 SET A002=2 where A004<0 AND A008 not in(17,50,51)");

			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.KHARCH) + "',A008=14 where A008 IN(14,15)");
			MainActivity.db.execSQL("update TMP2 SET A009='" + getResources().getString(R.string.AVAK) + "' where A008 IN(16)");

			Cursor cc4 = MainActivity.db.rawQuery("select sum(A006),A002  from TMP2 group by A002",null);
			if(cc4.getCount()>0)
			{
				cc4.moveToFirst();

				for (int i=0;  i<cc4.getCount(); i++){
					if (cc4.getInt(1)==1)
						TotalSum1=cc4.getDouble(0);
					if (cc4.getInt(1)==2)
						TotalSum2=cc4.getDouble(0);

					cc4.moveToNext();}
				cc4.close();
				// Two separate checks add the balance row to the smaller side. When the rounded
				// totals are equal, neither check runs.
				if(Math.round(TotalSum1)!=Math.round(TotalSum2)){
					if(TotalSum1>TotalSum2)
					{
						Double tfavat=TotalSum1-TotalSum2;
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 2, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					}	if(TotalSum1<TotalSum2)
					{
						Double tfavat=TotalSum2-TotalSum1;
						MainActivity.db.execSQL("INSERT INTO TMP2 VALUES(550001, 1, '"+getResources().getString(R.string.BalanceNoTafavat)+"', "+tfavat+", 0, "+tfavat+", 0, 55, '"+getResources().getString(R.string.BalanceNoTafavat)+"', 55.001, 0, 0, 0, 0, 0, 0, 0 ,' ', 0, 0, 0, 0)");
					}
				}
			}

			Cursor cc5=MainActivity.db.rawQuery("select sum(A006),A002,A008  from TMP2  group by A002,A008",null);
			if(cc5.getCount()>0)
			{
				cc5.moveToFirst();
				for (int i=0;  i<cc5.getCount(); i++){
					// A002 is compared as a number and A008 as quoted text, the reverse of
					// GetVepariKhatu.
					MainActivity.db.execSQL("update TMP2 SET A011=" + cc5.getDouble(0) + " where A002= " + cc5.getDouble(1) + " and A008='" + cc5.getString(2) + "'");
					// This copies A005 into A006 for group 51. Repeating it on each pass leaves
					// the same result.
					MainActivity.db.execSQL("update TMP2 SET A006=A005 where A008=51");
					cc5. moveToNext();
				}
			}

			cc5.close();



		}
		catch (Exception e) {
			// On failure ExceptionPage is opened, and the task's onPostExecute still opens
			// NafaTota afterwards.
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

	private void GetDataOfTarij() {
		try {

			// Unlike the other builders, this one rebuilds all four scratch columns: H010 as the
			// opening net, H011 and H012 as the in-range sums, and H013 as the closing net.
			MainActivity.db.execSQL("update t007 set H010=0,H011=0,H012=0,H013=0");
			MainActivity.db.execSQL("DELETE  FROM Tmp2");
			// H010 takes each account's net of A006 minus A007 before the start date, counting
			// every entry.
			Cursor c= MainActivity.db.rawQuery("SELECT SUM(A006)-SUM(A007),A002 FROM T002 WHERE A001<'"+GeneralLajer.startdate+"' GROUP BY A002", null);
			if(c.getCount()>0)
			{
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++)
				{
					String strSql="update t007 set H010="+c.getDouble(0)+" WHERE H001="+c.getString(c.getColumnIndex("A002"));
					MainActivity.db.execSQL(strSql);

					c.moveToNext();
				}
				c.close();
			}

			// Account 260001 gets the negated opening stock of the society start month as its
			// H010, which replaces any value set by the query above. The aggregate returns a
			// single row.
			String left="SELECT SUM(A004) FROM t011 WHERE A002 like '"+GeneralLajer.mandlistartdate.substring(0, 8)+"%'";
			Cursor c3=MainActivity.db.rawQuery(left, null);
			if(c3.getCount()>0)
			{
				c3.moveToFirst();
				for (int i = 0; i < c3.getCount(); i++)
				{
					String strSql="update t007 set H010="+(-c3.getDouble(0))+" WHERE H001="+260001;
					MainActivity.db.execSQL(strSql);

					c3.moveToNext();
				}
				c3.close();
			}
			// H011 and H012 take each account's separate sums of A006 and A007 within the range,
			// with both ends included.
			String rig="SELECT SUM(A006),SUM(A007),A002 FROM T002 WHERE A001>='"+GeneralLajer.startdate+"'  and  A001<='"+GeneralLajer.enddate+"' GROUP BY A002";
			Cursor c1=MainActivity.db.rawQuery(rig, null);
			if(c1.getCount()>0)
			{
				c1.moveToFirst();
				for (int i = 0; i < c1.getCount(); i++)
				{
					Double debit=c1.getDouble(c1.getColumnIndex("SUM(A006)"));
					Double credit=c1.getDouble(c1.getColumnIndex("SUM(A007)"));
					String id=c1.getString(c1.getColumnIndex("A002"));
					String strSql="update t007 SET H011 ="+debit+" , H012 ="+credit+" WHERE H001="+id;
					MainActivity.db.execSQL(strSql);
					c1.moveToNext();
				}
				c1.close();
			}MainActivity.db.execSQL("update t007 set H013=H010+H011-H012");
			// The same ContentValues is reused for every insert. Each pass sets all 22 keys, so no
			// value carries over between rows.
			ContentValues cv = new ContentValues();
			// Any account with a non-zero scratch column is copied to tmp2: A004 from H012, A005
			// from H011, A006 from H013 and A007 from H010.
			Cursor cc=MainActivity.db.rawQuery("SELECT T007.*, T008.* FROM T007 INNER JOIN T008 ON T007.H004 = T008.G006 WHERE H010<>0 OR H011<>0 OR H012<>0 OR H013<>0",null);

			if(cc.getCount()>0)
			{
				cc.moveToFirst();
				for (int i=0;  i<cc.getCount(); i++)
				{

					cv.put("A001", cc.getString(cc.getColumnIndex("H001")));
					cv.put("A002", 1);
					cv.put("A003", cc.getString(cc.getColumnIndex("H002")));
					cv.put("A004", cc.getDouble(cc.getColumnIndex("H012")));
					cv.put("A005", cc.getDouble(cc.getColumnIndex("H011")));
					cv.put("A006", cc.getDouble(cc.getColumnIndex("H013")));
					cv.put("A007", cc.getDouble(cc.getColumnIndex("H010")));
					cv.put("A008", cc.getString(cc.getColumnIndex("G001")));
					cv.put("A009", "");
					cv.put("A010", cc.getString(cc.getColumnIndex("G006")));
					cv.put("A011", 0);
					cv.put("A012", 0);
					cv.put("A013", 0);
					cv.put("A014", 0);
					cv.put("A015", 0);
					cv.put("A016", 0);
					cv.put("A017", 0);
					cv.put("A018", 0);
					cv.put("A019", 0);
					cv.put("A020", 0);
					cv.put("A021", 0);
					cv.put("A022", 0);
					MainActivity.db.insert("tmp2", null, cv);

					cc.moveToNext();
				}
				cc.close();
			}

			// Rows whose closing and opening are both at most 0 go to side 2. The next statement
			// then returns rows with a zero closing, a non-negative opening and a group up to 7 to
			// side 1, so for example an account with H010 0 and H011 equal to H012 in group 3 ends
			// on side 1.
			MainActivity.db.execSQL("update tmp2 SET A002=2 where A006<=0 and A007<=0");
			MainActivity.db.execSQL("update tmp2 SET A002=1 where A006=0 and A007>=0 and A008<=7");
			// With the first box cleared, rows with A010 8.008 get a fixed label, and their A004
			// and A005 become the closing and opening amounts.
			if (RokadKhataniTa==false)
			{
				MainActivity.db.execSQL("update tmp2 SET A003='\u0a96\u0ac1\u0ab2\u0aa4\u0ac0/\u0aac\u0a82\u0a98 \u0ab8\u0abf\u0ab2\u0a95',A004=A006, A005=A007 where A010=8.008");
			}
			// This must run after the previous statement, which finds the rows by A010 8.008. The
			// shift adds 52 to both A008 and A010, so for example 8.008 becomes 60.008.
			MainActivity.db.execSQL("update tmp2 SET A008=A008+52,A010=A010+52 where A010=8.008");



		}
		catch (Exception e) {
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}


	/**
	 * These statics are read back before the superclass restores the views, the same values
	 * onCreate restores when it gets a bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		MainActivity.DATABASE_FILE_PATH = savedInstanceState.getString("DatabaseName");
		MainActivity.MandliName = savedInstanceState.getString("Mandliname");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the database path, society name, language, the shown report name, its index and
		// the chosen options, which onCreate and onRestoreInstanceState read back.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putString("Mandliname", MainActivity.MandliName);
		outState.putInt("checklan", MainActivity.CheckLan);
		outState.putString("YearPatrakName",edtsearch.getText().toString());
		outState.putInt("itemclick", itemclick);
		outState.putString("TarijOptionMenuItem", TarijOptionMenuItem);
		outState.putString("GodownOptionMenuItem", GodownOptionMenuItem);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The list is replaced on each call. Entry "All" has id 0, and the distinct a013 values from
	 * t011 follow in sorted order with ids 1 to n.
	 */
	private void getGodownList() {
		try {

			Cursor cc6=MainActivity.db.rawQuery("select distinct a013 from t011 order by a013",null);

			GodownList = new ArrayList<GodownItem>();

			GodownList.add(new GodownItem("0", "All"));
			if(cc6.getCount()>0)
			{
				cc6.moveToFirst();
				for(int i=0;i<cc6.getCount();i++){
					GodownList.add(new GodownItem(String.valueOf(i + 1), cc6.getString(0)));
					cc6.moveToNext();
				}
			}
			cc6.close();
		}
		catch (Exception e)
		{

		}
	}

	private void GetDataOfStockPatrak()
	{
		try
		{

			String godowncode="";
			String[] godownArgs=null;
			// Any godown other than "All", compared case-insensitively, adds an A013 condition
			// with a bound argument. Otherwise no condition is added and the argument array stays
			// null.
			if(this.GodownOptionMenuItem.length()>0 && !this.GodownOptionMenuItem.equalsIgnoreCase("all")) {
				godowncode = " and A013 = ? ";
				godownArgs = new String[]{this.GodownOptionMenuItem};
			}

			ContentValues cv = new ContentValues();

			// Only tmp2 is cleared here, and t007 is left untouched.
			MainActivity.db.execSQL("delete from tmp2");
			// One tmp2 row is created per t010 item. The item's A001 is stored in A018, the key
			// that every update below matches on. The remaining fields come from t010 A002 to A006
			// or from the zero literals.
			Cursor cc = MainActivity.db.rawQuery("select t010.A002,t010.A004,t010.A003, t010.A005,'0','0',0,0, t010.A006,0,0,0,0,0,0,0,0, t010.A001,0,0,0,0 FROM t010 order by t010.A002, t010.A004, t010.A005, t010.A001", null);
			if (cc.getCount() > 0)
			{
				cc.moveToFirst();
				for (int i = 0; i < cc.getCount(); i++)
				{
					cv.put("A001", cc.getString(0));
					cv.put("A002", cc.getString(1));
					cv.put("A003", cc.getString(2));
					cv.put("A004", cc.getString(3));
					cv.put("A005", cc.getString(4));
					cv.put("A006", cc.getString(5));
					cv.put("A007", cc.getString(6));
					cv.put("A008", cc.getString(7));
					cv.put("A009", cc.getString(8));
					cv.put("A010", cc.getString(9));
					cv.put("A011", cc.getString(10));
					cv.put("A012", cc.getString(11));
					cv.put("A013", cc.getString(12));
					cv.put("A014", cc.getString(13));
					cv.put("A015", cc.getString(14));
					cv.put("A016", cc.getString(15));
					cv.put("A017", cc.getString(16));
					cv.put("A018", cc.getString(17));
					cv.put("A019", cc.getString(18));
					cv.put("A020", cc.getString(19));
					cv.put("A021", cc.getString(20));
					cv.put("A022", cc.getString(21));
					MainActivity.db.insert("tmp2", null, cv);
					cc.moveToNext();
				}
			}
			// With yyyy/MM/dd dates, the first 7 characters are the year and month, so this picks
			// the start month. Per item and date, the A003 and A004 sums go into A010 and A011.
			Cursor cc1 = MainActivity.db.rawQuery("select A002,A001,sum(A003) as nos, sum(A004) as rs from t011 where A002 like '"+GeneralLajer.startdate.substring(0, 7)+"%' " + godowncode + " group by A002,A001" , godownArgs);
			if (cc1.getCount() > 0)
			{
				cc1.moveToFirst();
				tmpDate=cc1.getString(cc1.getColumnIndex("A002"));

				for (int j = 0; j <cc1.getCount();j++)
				{
					String update1 = "update tmp2 set A010='"+cc1.getDouble(cc1.getColumnIndex("nos"))+"',A011='"+cc1.getDouble(cc1.getColumnIndex("rs"))+"' WHERE A018='"+cc1.getString(cc1.getColumnIndex("A001"))+"'";
					MainActivity.db.execSQL(update1);
					cc1.moveToNext();
				}
				cc1.close();
			}

			// From the first day of the start month up to GeneralLajer.lastdate, the item's sums
			// go into A012, A013, A016, A017, A019 and A020.
			Cursor cc2 = MainActivity.db.rawQuery("select A001,sum(A005) as A012, sum(A006) as A013, sum(A007) as A016, sum(A008) as A017, sum(A009) as A019, sum(A010) as A020 from t011 where A002 >='"+GeneralLajer.startdate.substring(0, 7)+"/01' and A002 <= '"+GeneralLajer.lastdate+"' "+godowncode+" GROUP BY A001 order by A001",godownArgs);
			if (cc2.getCount()>0)
			{
				cc2.moveToFirst();

				for (int i=0;  i<cc2.getCount(); i++)
				{

					String sql="update tmp2 set A012="+cc2.getDouble(1)+",A013="+cc2.getDouble(2)+",A016="+cc2.getDouble(3)+",A017="+cc2.getDouble(4)+",A019="+cc2.getDouble(5)+",A020="+cc2.getDouble(6)+" WHERE A018='"+cc2.getString(cc2.getColumnIndex("A001"))+"'";

					MainActivity.db.execSQL(sql);
					cc2.moveToNext();
				}
			}
			cc2.close();
			// Rows of the end month come newest first, so the first row's date is the latest one.
			Cursor cc3=MainActivity.db.rawQuery("select A002,A001, A011, A012 from t011 where A002 like '"+GeneralLajer.enddate.substring(0, 7)+"%' " + godowncode + " order by A002 desc, A001",godownArgs);
			if(cc3.getCount()>0)
			{
				cc3.moveToFirst();

				// only the latest date of the closing month counts
				tmpdate2=cc3.getString(0);
				for (int i= 0;i<cc3.getCount();i++)
				{
					if(tmpdate2.equals(cc3.getString(0)))
					{
						// Values are added rather than assigned, so several rows of the same item
						// on that date accumulate into A021 and A022.
						String strSql="update tmp2 set A021=A021+"+cc3.getDouble(2)+", A022=A022+"+cc3.getDouble(3)+" WHERE A018='"+cc3.getString(cc3.getColumnIndex("A001"))+"'";
						MainActivity.db.execSQL(strSql);
					}

					cc3.moveToNext();
				}
				cc3.close();
			}

			// A014 and A015 combine the start-month figures with the range figures.
			MainActivity.db.execSQL("update tmp2 set A014=A010+A012 , A015=A011+A013");
			// Items with none of these figures filled are removed from the report.
			MainActivity.db.execSQL("delete from tmp2 where A010=0 and A012=0 AND A016=0 AND A019=0 AND A021=0");

		} catch (Exception e)
		{
			// The message is logged under the StockPatrak tag before ExceptionPage is opened.
			Log.d("StockPatrak", e.getMessage().toString());
			startActivity(new Intent(getApplicationContext(), ExceptionPage.class));
		}
	}

}
