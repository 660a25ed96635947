package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import jaldazo.munimjipacs.R;
import jxl.Sheet;
import jxl.Workbook;

/** Starts the app as a user does: the launcher, a database, then screens behind the licence gate. */
public class TestSupport {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names for the launcher intent. */
	static Activity launch() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
		ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Launches the app and picks the database at this position of its list (0 is the demo database). */
	static Intent pickDatabase(int position) throws Exception {
		Activity main = launch();
		ListView list = (ListView) main.findViewById(R.id.lstdatabase);
		click(list, position);
		return shadowOf(main).getNextStartedActivity();
	}

	static Intent openDemo() throws Exception {
		return pickDatabase(0);
	}

	/** Writes a society database file from the SQL file into MunimjiAppData and picks it. */
	static Intent openSocietyFile() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "MunimjiAppData");
		dir.mkdirs();
		try (InputStream in = context().getAssets().open("demo.db");
				FileOutputStream out = new FileOutputStream(new File(dir, "society.db"))) {
			in.transferTo(out);
		}
		return pickDatabase(1);
	}

	/** Starts a screen with the intent that the drawer (or the previous screen) sends. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(context(), screen));
	}

	/** Builds the screen again from the state it saved while shown in English, after the process died and took the language with it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T rebuiltInEnglish(T shown) {
		MainActivity.CheckLan = 1;
		Bundle saved = new Bundle();
		ReflectionHelpers.callInstanceMethod(shown, "onSaveInstanceState", ClassParameter.from(Bundle.class, saved));
		MainActivity.CheckLan = 0;
		T activity = (T) Robolectric.buildActivity(shown.getClass(), shown.getIntent()).setup(saved).get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(AdapterView<?> list, int position) {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Checks that the activity offered MunimjiAppData/name to a viewer (a chooser of ACTION_VIEW) and reads its first sheet. */
	static Sheet offeredSheet(Activity activity, String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "MunimjiAppData/" + name);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		return Workbook.getWorkbook(file).getSheet(0);
	}

	/** Opens the title bar's settings popup and chooses an item; returns the screen, or the one started in its place. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T setting(T activity, int item) {
		activity.findViewById(R.id.setting).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
		return activity.isFinishing() ? (T) start(activity.getClass(), shadowOf(activity).getNextStartedActivity()) : activity;
	}

	/** The text of the project's custom toast (layout customtoast). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast1)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void assertText(String expected, View view) {
		assertEquals(expected, ((TextView) view).getText().toString());
	}
}
