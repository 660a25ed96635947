package jaldazo.munimjiapppacs;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import jaldazo.munimjipacs.R;

/**
 * Home screen: the menu of the nine jobs, behind the same licence gate as the drawer, with the
 * settings popup. Also holds the helpers and the calculator state that the other screens share.
 */
public class SecondMainscreen extends BaseActivity {

	public static String[] MenuName1;
	public static int[] Image = { R.drawable.drawer_share, R.drawable.drawer_member, R.drawable.drawer_loanbalance,
			R.drawable.drawer_overdue, R.drawable.drawer_account, R.drawable.drawer_general, R.drawable.drawer_daybook,
			R.drawable.drawer_year, R.drawable.drawer_calculator };
	public static SharedPreferences pref1;
	public static SharedPreferences.Editor edit1;
	// Demand date (yyyy/MM/dd) for the loan reports; fetchmandli sets it to the society year end.
	public static String DemDt;
	// Activation code from the licence SMS (MessageReceiver).
	public static String MsgCode;

	// Calculator (CustomCalculatorDiloag): the views of the open dialog and the two dates.
	public static TextView cald1, cald2, text4, text6;
	public static EditText edt11, edt12;
	public static Calendar mCalender, myCalender;
	public static DatePickerDialog.OnDateSetListener dt, dt1;
	public static boolean ishowdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.secondmainscreen, null, false);
		mDrawer.addView(view, 0);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
		((TextView) findViewById(R.id.header)).setText(R.string.app_name);
		findViewById(R.id.imgicon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer(v);
			}
		});
		SettingPopUpMenu((ImageView) findViewById(R.id.setting), this);
		ListView menu = (ListView) findViewById(R.id.lstmenu);
		menu.setAdapter(new Drawercustommenu(this, 0));
		// An entry of the home menu does what the same entry of the drawer does.
		menu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mDrawerList.performItemClick(v, position, id);
			}
		});
	}

	/** Called with the activation code of the licence SMS. The server that confirms it is not part of this project. */
	public void recivedSms(String code) {
		MsgCode = code;
	}

	public static SQLiteDatabase CheckDataBaseForDemo(Context context, int lan) {
		String name = lan == 0 ? "demo.db" : "demo1.db";
		context.getDatabasePath(name).getParentFile().mkdirs();
		return new AssetDatabaseHelper(context, name).openDatabase();
	}

	/** yyyy/MM/dd to dd/MM/yyyy. */
	public static String dateconvertDDMMYYYY(String date) {
		return convertdate(date, "yyyy/MM/dd", "dd/MM/yyyy");
	}

	/** dd/MM/yyyy to yyyy/MM/dd. */
	public static String dateconvertYYYYMMDD(String date) {
		return convertdate(date, "dd/MM/yyyy", "yyyy/MM/dd");
	}

	static String convertdate(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	public static void toastMessage1(String msg, Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.customtoast, null);
		TextView text = (TextView) layout.findViewById(R.id.toast1);
		text.setText(msg);
		text.setTypeface(MainActivity.lohittf, Typeface.BOLD);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/** The gear icon's popup: the language and the order of heads, kept for the next start. A language choice starts the screen afresh with its own intent. */
	public static void SettingPopUpMenu(final ImageView setting, final Activity activity) {
		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(activity, setting);
				popup.getMenuInflater().inflate(R.menu.optionfile, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						int id = item.getItemId();
						if (id == R.id.gujarati || id == R.id.english) {
							MainActivity.CheckLan = id == R.id.english ? 1 : 0;
							edit1.putInt("CheckLan", MainActivity.CheckLan).commit();
							Dhiranbaki_Screen.changeLang(String.valueOf(MainActivity.CheckLan), activity);
							activity.startActivity(activity.getIntent());
							activity.finish();
						} else {
							MainActivity.SortByFlag = id == R.id.sortbyname ? 1 : 0;
							edit1.putInt("SortByFlag", MainActivity.SortByFlag).commit();
						}
						return true;
					}
				});
				popup.show();
			}
		});
	}

	public static void AboutUsDialog(Activity activity) {
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		new AlertDialog.Builder(activity).setTitle(R.string.aboutus)
				.setMessage(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.version) + " " + version)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void RatingFunction(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/** Busy indicator: the given drawable alone on a transparent window. */
	public static class TransparentProgressDialog extends Dialog {
		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			ImageView image = new ImageView(context);
			image.setImageResource(resourceIdOfImage);
			setContentView(image);
		}
	}

	/** The calculator's first date (cald1): today until a date is picked. */
	public static void calfunction1() {
		if (mCalender == null)
			mCalender = Calendar.getInstance();
		dt1 = datelistener(mCalender, true);
	}

	/** The calculator's second date (cald2): today until a date is picked. */
	public static void calfunction2() {
		if (myCalender == null)
			myCalender = Calendar.getInstance();
		dt = datelistener(myCalender, false);
	}

	/** Shows the calendar's date in its view of the open dialog; a picked date is shown and recalculated. */
	static DatePickerDialog.OnDateSetListener datelistener(final Calendar calendar, final boolean first) {
		showdate(calendar, first);
		return new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendar.set(year, month, day);
				showdate(calendar, first);
				setupcalculatordata();
			}
		};
	}

	static void showdate(Calendar calendar, boolean first) {
		(first ? cald1 : cald2).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
	}

	/** Days from the first date to the second into text6, and amount x rate x days / 36500 into text4. */
	public static void setupcalculatordata() {
		long days = SabhasadReport.DateDiff(dateconvertYYYYMMDD(cald1.getText().toString()),
				dateconvertYYYYMMDD(cald2.getText().toString()));
		text6.setText(String.valueOf(days));
		try {
			double amount = Double.parseDouble(edt11.getText().toString());
			double rate = Double.parseDouble(edt12.getText().toString());
			text4.setText(new DecimalFormat("0.00").format(amount * rate * days / 36500));
		} catch (NumberFormatException e) {
			text4.setText("");
		}
	}
}
