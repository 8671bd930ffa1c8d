package com.Zensaza.VideoSlideShow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The phone's part under Robolectric: the launcher, the music player's source, pictures on
 * external storage, and handing one screen on to the next as the system does.
 */
final class Host {

	static MainActivity launch() throws Exception {
		// Animations run as View.draw runs them, on the frames that frames() draws.
		ShadowView.setUseRealViewAnimations(true);
		Application app = RuntimeEnvironment.getApplication();
		// The track is given ten minutes, longer than any show here: the host's player can spin when a
		// looping track wraps.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.sunny), new ShadowMediaPlayer.MediaInfo(600000, 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(info.packageName, info.name);
		return (MainActivity) Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
	}

	/** Starts the activity that the screen asked for last, after checking it is the one expected. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Plays the display for the given time: a frame every 16 ms runs the view's animation as View.draw does. */
	static float frames(View view, long millis) {
		Transformation transformation = new Transformation();
		for (long drawn = 0; drawn < millis; drawn += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Animation animation = view.getAnimation();
			if (animation != null) {
				View parent = (View) view.getParent();
				if (!animation.isInitialized()) {
					animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
				}
				animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
			}
		}
		float[] matrix = new float[9];
		transformation.getMatrix().getValues(matrix);
		return matrix[Matrix.MTRANS_X];
	}

	/** Writes a picture of one colour at this path, or under external storage for a bare name. */
	static String picture(String name, int color) throws Exception {
		File file = new File(name).isAbsolute() ? new File(name) : new File(Environment.getExternalStorageDirectory(), name);
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	/** From the main screen: the picker's result for these paths opens the backgrounds. */
	static BackgroundSelector backgrounds(String... paths) throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.layoutcreate).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
		return follow(main, BackgroundSelector.class);
	}

	/** Then background k, and ok plays the show. */
	static SlideShowPage play(int background, String... paths) throws Exception {
		BackgroundSelector selector = backgrounds(paths);
		((ViewPager) selector.findViewById(R.id.view_pager)).setCurrentItem(background);
		selector.findViewById(R.id.ok).performClick();
		return follow(selector, SlideShowPage.class);
	}
}
