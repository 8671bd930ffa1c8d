/*
 * Checks the main screen under Robolectric. It fills the whole screen and shows its texts in one
 * font, its rate and more buttons open their links, and back asks before leaving.
 */
package com.Zensaza.VideoSlideShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMainScreenFullScreenInTheTrenchFont() throws Exception {
		MainActivity main = Host.launch();
		// FLAG_FULLSCREEN is one bit of the window flags, so the masked value must be non-zero.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (int id : new int[] { R.id.heading, R.id.textcreate, R.id.textshow }) {
			TextView text = (TextView) main.findViewById(id);
			// Robolectric records the asset a typeface was loaded from as its family name.
			assertEquals("fonts/trench.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		}
		assertTrue(main.findViewById(R.id.layoutshow).isShown());
		assertTrue(main.findViewById(R.id.rate).isShown());
		assertTrue(main.findViewById(R.id.more).isShown());
	}

	@Test
	public void rateAndMoreOpenTheStoreLinks() throws Exception {
		MainActivity main = Host.launch();
		main.findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Compared with the activity's own fields, so a changed link needs no edit here.
		assertEquals(main.rateing, rate.getDataString());
		main.findViewById(R.id.more).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(main.moreApps, more.getDataString());
	}

	@Test
	public void backShowsTheExitAlertWhoseYesRatesAndNoCloses() throws Exception {
		MainActivity main = Host.launch();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Alert", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's work runs through the main looper, so the looper is drained before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.rateing, shadowOf(main).getNextStartedActivity().getDataString());

		main.onBackPressed();
		// A second back press makes a new dialog, so the latest one is fetched again.
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// No only dismisses the dialog; the main screen keeps running.
		assertFalse(main.isFinishing());
	}
}
