package jaldazo.munimjiapppacs;

import java.io.File;
import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jaldazo.munimjipacs.R;

/**
 * Start screen: the user picks the society database (the demo one, or a society database file in
 * MunimjiAppData on external storage); it is opened, the society's settings are read and the home
 * screen starts. Holds the state that every screen shares.
 */
public class MainActivity extends Activity implements OnItemClickListener {

	public static SQLiteDatabase db;
	// "000000" stands for the demo database.
	public static String DATABASE_FILE_PATH = "000000";
	// 0 Gujarati, 1 English; SortByFlag 0 orders heads by code, otherwise by name.
	public static int CheckLan = 0, SortByFlag = 0, HelpForLongpress = 0;
	public static boolean demo;
	// Society settings read by fetchmandli(): Mandlidate and MandliEnd are yyyy/MM/dd, Menddate dd/MM/yyyy.
	public static String MandliName, Adr, Mandlidate, MandliEnd, Menddate, distcode = "1", IntUptoLastDt = "0";
	public static int VCalSystem, rebateonshak;
	public static double p3, p4, op, lmt;
	// Licence flags. The licence check and its server are not part of this project: nothing sets them true.
	public static boolean start, ImeiChanged, SynchronizedChecked, expire;
	public static Typeface lohittf, newtf, rekha;
	public static int[] SelectedBackground = { R.drawable.selectedbackground };
	public static int[] LongBackground = { R.drawable.longbackground, R.drawable.longbackground1 };
	public static int ReturnColor = Color.WHITE;

	ArrayList<String> files = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SecondMainscreen.pref1 = getSharedPreferences("setting", MODE_PRIVATE);
		SecondMainscreen.edit1 = SecondMainscreen.pref1.edit();
		CheckLan = SecondMainscreen.pref1.getInt("CheckLan", 0);
		SortByFlag = SecondMainscreen.pref1.getInt("SortByFlag", 0);
		Dhiranbaki_Screen.changeLang(String.valueOf(CheckLan), this);
		setContentView(R.layout.activity_main);
		setTypeFaceView(this);

		ArrayList<String> names = new ArrayList<String>();
		names.add(getString(R.string.demodatabase));
		File[] list = new File(Environment.getExternalStorageDirectory(), "MunimjiAppData").listFiles();
		if (list != null) {
			for (File f : list) {
				if (f.getName().endsWith(".db")) {
					files.add(f.getAbsolutePath());
					names.add(f.getName());
				}
			}
		}
		ListView lst = (ListView) findViewById(R.id.lstdatabase);
		lst.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lst.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		demo = position == 0;
		if (demo) {
			DATABASE_FILE_PATH = "000000";
			db = SecondMainscreen.CheckDataBaseForDemo(this, CheckLan);
		} else {
			DATABASE_FILE_PATH = files.get(position - 1);
			db = openOrCreateDatabase(DATABASE_FILE_PATH, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		fetchmandli();
		startActivity(new Intent(this, SecondMainscreen.class));
	}

	public static void setTypeFaceView(Context context) {
		if (lohittf == null) {
			lohittf = Typeface.createFromAsset(context.getAssets(), "lohit.ttf");
			newtf = Typeface.createFromAsset(context.getAssets(), "new.ttf");
			rekha = Typeface.createFromAsset(context.getAssets(), "rekha.ttf");
		}
	}

	/** Reads the society's name, address, year and interest settings from the open database. */
	public static void fetchmandli() {
		Cursor c = db.rawQuery("select A001,A002,A003,A004,A005,A006,A007,A008,A009,A010,A011,A012 from t000", null);
		if (c.moveToFirst()) {
			MandliName = c.getString(0);
			Adr = c.getString(1);
			Mandlidate = c.getString(2);
			MandliEnd = c.getString(3);
			Menddate = SecondMainscreen.dateconvertDDMMYYYY(MandliEnd);
			SecondMainscreen.DemDt = MandliEnd;
			distcode = c.getString(4);
			VCalSystem = c.getInt(5);
			p3 = c.getDouble(6);
			p4 = c.getDouble(7);
			op = c.getDouble(8);
			lmt = c.getDouble(9);
			rebateonshak = c.getInt(10);
			IntUptoLastDt = c.getString(11);
		}
		c.close();
	}
}
