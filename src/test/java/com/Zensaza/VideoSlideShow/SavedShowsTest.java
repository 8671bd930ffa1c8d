/*
 * Checks how finished shows are saved, listed, replayed and deleted. save builds a show through
 * the real screens with Host.play and presses save, which writes a numbered folder under
 * Image_Slide_Show on external storage. openList starts the list screen from the main screen, and
 * its rows are those folders. Saves within a test share one stored counter, so the first show
 * saved is Slide1 and the next is Slide2.
 */
package com.Zensaza.VideoSlideShow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SavedShowsTest {

	@Test
	public void saveWritesTheBackgroundAndEachPictureOnce() throws Exception {
		SlideShowPage show = Host.play(0, Host.picture("a.jpg", Color.RED), Host.picture("b.jpg", Color.GREEN));
		show.save.performClick();
		File folder = new File(Environment.getExternalStorageDirectory(), "Image_Slide_Show/Slide1");
		String[] names = folder.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "Background.jpg", "Image0.jpg", "Image1.jpg" }, names);
		// After Slide1 the stored counter reads 2, the number the next save will use.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(show).getInt("value", 1));
		assertEquals(show.getString(R.string.save), ShadowToast.getTextOfLatestToast());
		show.save.performClick();
		// A second press on the same show only gets the already toast.
		assertEquals(show.getString(R.string.already), ShadowToast.getTextOfLatestToast());

		// A file where the next folder goes: nothing can be written, and the toast says so.
		new File(folder.getParentFile(), "Slide2").createNewFile();
		// With the counter at 2, this save aims at Slide2, which is a plain file.
		SlideShowPage unsaved = Host.play(0, Host.picture("a.jpg", Color.RED));
		unsaved.save.performClick();
		assertEquals(show.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteInThePlayerRemovesOnlyAShowJustSaved() throws Exception {
		SlideShowPage show = Host.play(0, Host.picture("a.jpg", Color.RED));
		show.delete.performClick();
		assertEquals(show.getString(R.string.not), ShadowToast.getTextOfLatestToast());
		// Deleting before any save must not even create the top folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Image_Slide_Show").exists());
		show.save.performClick();
		// slide names the folder the save just wrote.
		assertTrue(show.slide.exists());
		show.delete.performClick();
		assertFalse(show.slide.exists());
		assertEquals(show.getString(R.string.delete), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listShowsARowForEachSavedShowOrAsksToCreateOne() throws Exception {
		MainActivity main = Host.launch();
		main.findViewById(R.id.layoutshow).performClick();
		Host.follow(main, ListviewActivity.class);
		// The request to open the list is still made, and the toast asks for a show to be created
		// first.
		assertEquals(main.getString(R.string.firstly_create), ShadowToast.getTextOfLatestToast());

		save(Color.RED, Color.GREEN);
		save(Color.BLUE);
		ListviewActivity list = openList();
		ListView rows = list.listView;
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Slide 1", text(rows, 0));
		assertEquals("Slide 2", text(rows, 1));
		for (String thumbnail : list.thumbnails) {
			// Each row's thumbnail is the first picture of its show.
			assertTrue(thumbnail, thumbnail.endsWith("/Image0.jpg"));
		}
	}

	@Test
	public void tappingARowReplaysEveryPictureOnItsOwnBackground() throws Exception {
		File one = save(Color.RED);
		File three = save(Color.RED, Color.GREEN, Color.BLUE);
		for (File folder : new File[] { one, three }) {
			// clickRow finds the row by folder name, so the order of the rows doesn't matter here.
			SlideShowPage replay = Host.follow(clickRow(openList(), folder), SlideShowPage.class);
			assertEquals(1, replay.getIntent().getIntExtra("checker", 0));
			// The replay's background is decoded from the saved Background.jpg, not from the
			// drawable picked when saving.
			assertEquals(new File(folder, "Background.jpg").getPath(),
					path(((BitmapDrawable) replay.mainlayout.getBackground()).getBitmap()));

			Set<String> shown = new HashSet<String>();
			// Sampled once a second for twenty seconds; the shown set must equal the saved
			// pictures exactly, with none left out and none extra.
			for (int second = 0; second < 20; second++) {
				shown.add(path(SlideShowTest.shown(replay)));
				Host.frames(replay.imageslayout, 1000);
			}
			Set<String> saved = new HashSet<String>();
			for (String name : folder.list()) {
				if (!name.equals("Background.jpg")) {
					saved.add(new File(folder, name).getPath());
				}
			}
			assertEquals(saved, shown);
			// By then the music has stopped.
			assertFalse(replay.mediaPlayer.isPlaying());

			replay.save.performClick();
			// A replayed show counts as saved already.
			assertEquals(replay.getString(R.string.already), ShadowToast.getTextOfLatestToast());
		}
		SlideShowPage replay = Host.follow(clickRow(openList(), one), SlideShowPage.class);
		replay.delete.performClick();
		assertFalse(one.exists());
		// Deleting from the replay removes only the folder that was replayed.
		assertTrue(three.exists());

		// Eleven pictures: Image10.jpg keeps its place after Image9.jpg.
		File eleven = save(new int[11]);
		replay = Host.follow(clickRow(openList(), eleven), SlideShowPage.class);
		// photo[i] must hold Image(i-1).jpg, so photo[10] is Image9.jpg and any photo[11] is
		// Image10.jpg, although by name alone Image10.jpg sorts before Image2.jpg.
		for (int i = 1; i < replay.photo.length; i++) {
			assertEquals(new File(eleven, "Image" + (i - 1) + ".jpg").getPath(), path(replay.photo[i]));
		}
	}

	@Test
	public void longPressAsksThenDeletesTheShowOnYesOnly() throws Exception {
		File first = save(Color.RED);
		File second = save(Color.GREEN);
		ListviewActivity list = openList();
		longPress(list, 0);
		// The long press opens a dialog and doesn't end the list.
		assertFalse(list.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.deleted), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both folders survive No.
		assertTrue(first.exists() && second.exists());

		longPress(list, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is the folder named by fileName.get(0); Yes deletes that one and leaves row 1's.
		assertFalse(new File(list.imageDir, list.fileName.get(0)).exists());
		assertTrue(new File(list.imageDir, list.fileName.get(1)).exists());
		// The list restarts itself and shows the one show left.
		assertEquals(1, Host.follow(list, ListviewActivity.class).listView.getAdapter().getCount());
	}

	/** Makes a show of pictures in these colours through the app's screens and saves it. */
	static File save(int... colors) throws Exception {
		String[] paths = new String[colors.length];
		for (int i = 0; i < colors.length; i++) {
			// Names repeat across calls; each save writes its own copies into the show's folder,
			// as the first test checks.
			paths[i] = Host.picture("picture" + i + ".jpg", colors[i]);
		}
		SlideShowPage show = Host.play(2, paths);
		show.save.performClick();
		return show.slide;
	}

	static ListviewActivity openList() throws Exception {
		MainActivity main = Host.launch();
		main.findViewById(R.id.layoutshow).performClick();
		return Host.follow(main, ListviewActivity.class);
	}

	static ListviewActivity clickRow(ListviewActivity list, File folder) {
		// The row is looked up by folder name in fileName, which holds the list's own order.
		shadowOf(list.listView).performItemClick(list.fileName.indexOf(folder.getName()));
		return list;
	}

	/** A finger held on the row past the long-press time, then lifted. */
	static void longPress(ListviewActivity list, int row) {
		View view = list.listView.getChildAt(row);
		// Ten pixels inside the row's top left, so the touch lands on that row.
		float x = view.getLeft() + 10, y = view.getTop() + 10;
		long down = SystemClock.uptimeMillis();
		list.listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling the looper for a second runs the list's pending long-press check before the up
		// event arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(ListView rows, int row) {
		// Builds a fresh row view from the adapter and reads its textslide label.
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.textslide)).getText().toString();
	}

	static String path(android.graphics.Bitmap bitmap) {
		// Robolectric records the file a bitmap was decoded from, which is how these tests tell
		// which picture is on screen.
		return shadowOf(bitmap).getCreatedFromPath();
	}
}
