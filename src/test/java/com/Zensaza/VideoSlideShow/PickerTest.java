/*
 * Drives the picture picker from the main screen's create button: the request it starts, the
 * picker's selection and result, and what the main screen does with that result. Robolectric
 * records started activities instead of running them. Each test therefore builds the picker itself
 * from the recorded intent and hands its result back with receiveResult. Pictures come from image,
 * which registers each one in the media store so that the picker's query finds it.
 */
package com.Zensaza.VideoSlideShow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	@Test
	public void createStartsThePickerWhichReturnsTheSelectedPathsAndMainOpensTheBackgrounds() throws Exception {
		String[] paths = { image("a.jpg", Color.RED), image("b.jpg", Color.GREEN), image("c.jpg", Color.BLUE) };
		MainActivity main = Host.launch();
		main.findViewById(R.id.layoutcreate).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(200, request.requestCode);
		assertEquals(Action.ACTION_MULTIPLE_PICK, request.intent.getAction());
		// resolveActivity goes through the manifest, so this checks that the picker is the
		// activity the action reaches.
		assertEquals(CustomGalleryActivity.class.getName(),
				main.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);
		CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(request.intent)).setup().get();
		GridView grid = picker.gridGallery;
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 is tapped twice and so ends unselected, which leaves 0 and 2 selected.
		for (int position : new int[] { 0, 1, 2, 1 }) {
			grid.performItemClick(null, position, position);
		}
		// A selected cell gets the blue background and an unselected one colour 0, so these two
		// differ.
		assertNotEquals(background(grid, 0), background(grid, 1));
		picker.btnGalleryOk.performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Paths come back in gallery order: a.jpg, then c.jpg.
		assertArrayEquals(new String[] { paths[0], paths[2] },
				shadowOf(picker).getResultIntent().getStringArrayExtra("all_path"));

		// Passing the picker's result on, as the system would, is what makes the main screen start
		// the background selector.
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Host.follow(main, BackgroundSelector.class);
	}

	@Test
	public void backingOutOrPickingNothingReturnsNoResult() throws Exception {
		image("a.jpg", Color.RED);
		MainActivity main = Host.launch();
		main.findViewById(R.id.layoutcreate).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(request.intent)).setup().get();
		picker.btnGalleryOk.performClick();
		assertTrue(picker.isFinishing());
		// OK with nothing tapped never calls setResult, so the code stays at its default.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

		picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(request.intent)).setup().get();
		picker.onBackPressed();
		// Clears whatever was recorded before, so the null below can only mean that the cancelled
		// result started nothing.
		shadowOf(main).clearNextStartedActivities();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	static int background(GridView grid, int position) {
		// setBackgroundColor leaves a ColorDrawable behind, and its colour is the selection mark.
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}

	/** Adds an image to the device's media store, as the camera would, and writes its picture. */
	static String image(String name, int color) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The row's DATA column is read back to learn where this image's file must be written.
		Cursor cursor = resolver.query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		File file = new File(cursor.getString(0));
		cursor.close();
		// The folder may not exist yet, and the picture can't be written without it.
		file.getParentFile().mkdirs();
		return Host.picture(file.getPath(), color);
	}
}
