/*
 * Opens the demo database, checks that the launcher's next intent targets the home screen and that
 * the demo fixes MainActivity's static path and date, then taps the first menu entry and expects a
 * refusal toast with no new screen.
 */
package jaldazo.munimjiapppacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldazo.munimjipacs.R;

/** The start: the launcher, the demo database, the home screen and its licence gate. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void demoDatabaseReachesHomeScreenWhoseEntriesStayBehindTheLicence() throws Exception {
		Intent next = TestSupport.openDemo();
		assertEquals(SecondMainscreen.class.getName(), next.getComponent().getClassName());
		assertEquals("000000", MainActivity.DATABASE_FILE_PATH);
		assertEquals("2023/04/01", MainActivity.Mandlidate);

		SecondMainscreen home = TestSupport.start(SecondMainscreen.class, next);
		ListView menu = (ListView) home.findViewById(R.id.lstmenu);
		assertEquals(9, menu.getAdapter().getCount());

		// Flat position 0 of the nine menu entries.
		TestSupport.click(menu, 0);
		assertEquals(home.getString(R.string.applicationexpire), TestSupport.toast());
		assertNull(shadowOf(home).getNextStartedActivity());
		// All four static MainActivity flags must still be false after the refused tap.
		assertFalse(MainActivity.start || MainActivity.ImeiChanged || MainActivity.SynchronizedChecked || MainActivity.expire);
	}
}
