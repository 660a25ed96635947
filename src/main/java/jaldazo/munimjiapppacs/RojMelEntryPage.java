/*
 * Lets the user pick a start date and an end date and opens RojmelSilak_Display_Page for that
 * range. The two date TextViews are stored in static fields of GeneralLajer. GeneralLajer's
 * calendars, listeners and date functions then handle the chosen dates. One onClick method routes
 * taps on both dates and the print button. The database path and language are saved and restored
 * across recreation.
 */
package jaldazo.munimjiapppacs;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import jaldazo.munimjipacs.R;

public class RojMelEntryPage extends BaseActivity implements android.view.View.OnClickListener{

	TextView headertext;
	ImageView setting,img;
	Button print;
	TextView txt1,txt2;
	ListView drlst;
	RelativeLayout Drel;
	/**
	 * A themed context used for both date pickers. It is created in onCreate before any click can
	 * reach onClick.
	 */
	ContextThemeWrapper ctw ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		LayoutInflater inflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentview=inflater.inflate(R.layout.rojmelentrypage, null,false);
		mDrawer.addView(contentview,0);
		
		MainActivity.setTypeFaceView(this);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.customtitlebar);
		
		try
		{
		setting=(ImageView)findViewById(R.id.setting);
		img=(ImageView) findViewById(R.id.imgicon);
		headertext=(TextView)findViewById(R.id.header);
		Drel=(RelativeLayout)findViewById(R.id.rel);
		drlst=(ListView) findViewById(R.id.drlst);
		txt1=(TextView)findViewById(R.id.textView1);
		txt2=(TextView)findViewById(R.id.textView2);
		// The page's start and end TextViews go into GeneralLajer's static fields, which the date
		// listeners and the print branch read.
		GeneralLajer.txtstartdate=(TextView) findViewById(R.id.startdate);
		GeneralLajer.txtenddate=(TextView) findViewById(R.id.enddate);
		print=(Button) findViewById(R.id.button1);
		
		GeneralLajer.txtstartdate.setOnClickListener(this);
		GeneralLajer.txtenddate.setOnClickListener(this);
		print.setOnClickListener(this);
		ctw = new ContextThemeWrapper(this, R.style.AppTheme);
		
		// These are called after the static TextView fields above are assigned to this page's
		// views.
		GeneralLajer.dateFunction();
		GeneralLajer.datefunction1();
		
		//Setting Header
		headertext.setText(getResources().getString(R.string.rojmelentry));
		print.setTypeface(MainActivity.newtf);
		
		img.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			drawer(img);
		 
		}
		});
		
		SecondMainscreen.SettingPopUpMenu(setting, RojMelEntryPage.this);
		
		
		// Language 0 uses the rekha face for the header and bold lohittf for both labels. Other
		// languages only change the header face.
		if(MainActivity.CheckLan==0)
		{
			headertext.setTypeface(MainActivity.rekha);
			txt1.setTypeface(MainActivity.lohittf, Typeface.BOLD);
			txt2.setTypeface(MainActivity.lohittf, Typeface.BOLD);

		}
		else
		{
			headertext.setTypeface(MainActivity.newtf);
		}

		txt1.setText(getResources().getString(R.string.tarikh));
		txt2.setText(getResources().getString(R.string.thi));
		
		}catch(Exception e)
		{
			// Any failure while building the page opens ExceptionPage with CLEAR_TOP.
			Intent i=new Intent(this,ExceptionPage.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The database path and language are kept, so onRestoreInstanceState can put them back
		// into MainActivity's static fields.
		outState.putString("DatabaseName", MainActivity.DATABASE_FILE_PATH);
		outState.putInt("checklan", MainActivity.CheckLan);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainActivity.DATABASE_FILE_PATH = savedInstanceState
				.getString("DatabaseName");
		MainActivity.CheckLan = savedInstanceState.getInt("checklan");


	}

	@Override
	public void onClick(View v) {
		// Views are told apart by identity against the stored fields.
		if(v==GeneralLajer.txtstartdate)
		{
			// The start picker is seeded from myCalendar and reports to GeneralLajer.date. The end
			// picker uses mCalendar and date1.
			new DatePickerDialog(ctw, GeneralLajer.date,
				GeneralLajer.myCalendar
					.get(Calendar.YEAR),
					GeneralLajer.myCalendar
					.get(Calendar.MONTH),
					GeneralLajer.myCalendar
					.get(Calendar.DAY_OF_MONTH)).show();
		}
		else if(v==GeneralLajer.txtenddate)
		{
			new DatePickerDialog(ctw, GeneralLajer.date1,
				GeneralLajer.mCalendar
					.get(Calendar.YEAR),
					GeneralLajer.mCalendar
					.get(Calendar.MONTH),
					GeneralLajer.mCalendar
					.get(Calendar.DAY_OF_MONTH)).show();
		}
		else if (v==print)
		{
			Intent i=new Intent(this,RojmelSilak_Display_Page.class);
			// Both dates go to the display page exactly as the TextViews show them.
			i.putExtra("stdate", GeneralLajer.txtstartdate.getText().toString());
			i.putExtra("enddate", GeneralLajer.txtenddate.getText().toString());
			startActivity(i);
		}
	}

}
