package com.Zensaza.VideoSlideShow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app through its manifest's launcher intent under Robolectric and prints
 * what is on screen. It asserts nothing; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		MainActivity main = Host.launch();
		System.out.println("Started " + main.getComponentName().flattenToShortString());
		print(main.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
