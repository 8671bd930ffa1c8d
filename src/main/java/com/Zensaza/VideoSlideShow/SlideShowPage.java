/*
 * A full-screen activity plays a looping music track while sliding photos across the screen one at
 * a time over a background image. The photos come either from paths in MainActivity.all_path with
 * a built-in background chosen by index, or from a slide folder saved earlier. The save button
 * writes the show to numbered Slide folders on external storage, and the delete button removes the
 * folder just saved or opened. The flags canSave, canDelete, checker and mode are shared by the
 * two click listeners and decide which of these actions is allowed at each moment.
 */
package com.Zensaza.VideoSlideShow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class SlideShowPage extends Activity {

	RelativeLayout mainlayout;
	RelativeLayout imageslayout;
	Bitmap photo[];
	/**
	 * Built-in backgrounds, indexed by the "position" extra; storeImage reuses the same pos to
	 * write Background.jpg.
	 */
	static int images[] = { R.drawable.pattern12, R.drawable.pattern13,
			R.drawable.pattern14, R.drawable.pattern15, R.drawable.pattern16,
			R.drawable.pattern17, R.drawable.pattern18, R.drawable.pattern19,
			R.drawable.pattern20 };
	TranslateAnimation animation;
	ImageView slidingimage;
	TranslateAnim anim;
	String path[], fotoname, savedPath, pathnew;
	int photoIndex, photoCount, pos, mode;

	MediaPlayer mediaPlayer;
	ImageView save, delete;
	File file, filenew, subFiles[];
	FileOutputStream out;
	Handler handler;
	Intent intent;
	int checker;
	String root;
	File newDir, slide;
	/**
	 * Number of the next Slide folder, kept in preferences under "value" so it survives restarts.
	 */
	int slideNumber = 1;
	SharedPreferences pref;
	boolean canDelete = true, canSave = true;
	ArrayList<String> subfolder = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.slideshow);

		mediaPlayer = MediaPlayer.create(this, R.raw.sunny);
		mediaPlayer.setLooping(true);

		mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		imageslayout = (RelativeLayout) findViewById(R.id.imageslayout);
		slidingimage = (ImageView) findViewById(R.id.slidingimage);

		save = (ImageView) findViewById(R.id.save);
		delete = (ImageView) findViewById(R.id.delete);

		pref = PreferenceManager.getDefaultSharedPreferences(this);

		handler = new Handler();

		intent = getIntent();
		// A checker of 1 means "newgo" names a saved folder; any other value loads the paths from
		// MainActivity.all_path.
		checker = intent.getIntExtra("checker", 0);

		slideNumber = pref.getInt("value", 1);

		if (checker == 1) {
			mode = 0;

			pathnew = intent.getStringExtra("newgo");
			filenew = new File(pathnew);
			subFiles = filenew.listFiles();

			// An opened folder is already on disk, so saving is refused, while canDelete false
			// lets delete remove this folder.
			canSave = false;
			canDelete = false;

			// The background file is counted too, so photo[0] is the background and the slides
			// start at index 1, which is why photo[1] is shown first.
			photoCount = subFiles.length;
			photo = new Bitmap[photoCount];

			for (int i = 0; i < subFiles.length; i++) {
				// Read by the names storeImage gives: Background.jpg, then Image0.jpg, Image1.jpg ...
				File imgFile = new File(filenew, i == 0 ? "Background.jpg" : "Image" + (i - 1) + ".jpg");
				photo[i] = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				slidingimage.setImageBitmap(photo[1]);
			}
			Drawable d = new BitmapDrawable(getResources(), photo[0]);
			mainlayout.setBackgroundDrawable(d);
		} else {

			mode = 1;

			pos = intent.getIntExtra("position", 0);
			path = MainActivity.all_path;
			photoCount = path.length;

			mainlayout.setBackgroundDrawable(getResources().getDrawable(
					images[pos]));

			photo = new Bitmap[photoCount];

			for (int i = 0; i <= (photoCount - 1); i++) {

				File imgFile = new File(path[i]);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes a subsampled, smaller bitmap instead of the full-size file.
				options.inSampleSize = 3;
				photo[i] = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
						options);

				slidingimage.setImageBitmap(photo[0]);

			}

		}

		anim = new TranslateAnim(-550, 550, 0, 0);
		// One pass lasts 5000 ms; the runnables below pause it at 2500 ms and resume it at 3300
		// ms, an 800 ms hold.
		anim.setDuration(5000);
		anim.getFillAfter();

		imageslayout.startAnimation(anim);
		mediaPlayer.start();

		// Hold the image in the middle of the screen for a moment
		handler.postDelayed(new Runnable() {
			public void run() {
				anim.pause();
			}
		}, 2500);

		handler.postDelayed(new Runnable() {
			public void run() {
				anim.resume();
			}
		}, 3300);

		// photoIndex starts at the last slot and steps down on each repeat, and the repeat count
		// lets the animation run photoCount times. With four paths, for example, the order is
		// photo[0], then 3, 2, 1.
		photoIndex = (photoCount - 1);
		anim.setRepeatCount(photoIndex);

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				mediaPlayer.start();

			}

			@Override
			public void onAnimationRepeat(Animation a) {

				// Saved folders stop at index 2 because photo[0] is the background and photo[1]
				// was already shown on the first pass; a folder with four files shows 1, 3, 2.
				if (checker == 1) {
					if (photoIndex >= 2) {
						slidingimage.setImageBitmap(photo[photoIndex]);
						imageslayout.startAnimation(a);

						handler.postDelayed(new Runnable() {
							public void run() {
								anim.pause();
							}
						}, 2500);

						handler.postDelayed(new Runnable() {
							public void run() {
								anim.resume();
							}
						}, 3300);

						photoIndex--;

					} else {

						imageslayout.clearAnimation();
					}

				} else {

					if (photoIndex >= 1) {
						slidingimage.setImageBitmap(photo[photoIndex]);
						imageslayout.startAnimation(a);

						handler.postDelayed(new Runnable() {
							public void run() {
								anim.pause();
							}
						}, 2500);

						handler.postDelayed(new Runnable() {
							public void run() {
								anim.resume();
							}
						}, 3300);

						photoIndex--;

					} else {

						imageslayout.clearAnimation();
					}

				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// onResume checks hasEnded so that the music stays stopped after the last slide.
				mediaPlayer.stop();
			}

		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// After a save, delete targets the new folder (mode 1), and a second save is
				// refused.
				if (canSave) {
					storeImage();
					canDelete = false;
					checker = 1;
					canSave = false;
					// Delete now removes the folder just written.
					mode = 1;
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.already),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Delete works only after a save or on a folder opened from disk, the two cases
				// where canDelete is false.
				if (canDelete || checker == 0) {

					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.not),
							Toast.LENGTH_SHORT).show();

				} else {

					// Mode 0 is the opened folder filenew; mode 1 is the slide folder written by
					// storeImage.
					if (mode == 0) {

						if (filenew.exists()) {

							deleteFolder(filenew);

							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.delete),
									Toast.LENGTH_SHORT).show();
						}

					} else if (mode == 1) {

						if (slide.exists()) {

							deleteFolder(slide);

							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.delete),
									Toast.LENGTH_SHORT).show();
						}
					}
					// Re-enables saving and refuses further deletes until the next save.
					canSave = true;
					canDelete = true;
					checker = 1;
				}

			}
		});

	}

	/**
	 * Writes Image_Slide_Show/Slide<n>/Background.jpg and Image0.jpg to Image<photoCount-1>.jpg,
	 * then advances n. If a file fails to write, the toast says the show was not saved.
	 */
	public void storeImage() {
		boolean saved = true;
		// The two branches differ only in creating the root folder first. slideNumber is raised
		// and committed before any image is written, so the next save always uses a new folder
		// even if writing fails; a stored value of 1, for example, writes Slide1 and stores 2.
		root = Environment.getExternalStorageDirectory().toString();
		newDir = new File(root + "/Image_Slide_Show");

		if (!newDir.exists()) {
			newDir.mkdir();

			slide = new File(newDir.toString() + "/" + "Slide" + slideNumber);
			slide.mkdir();
			slideNumber++;

			SharedPreferences.Editor ed = pref.edit();
			ed.putInt("value", slideNumber);
			ed.commit();

		} else {

			slide = new File(newDir.toString() + "/" + "Slide" + slideNumber);
			slide.mkdir();
			slideNumber++;

			SharedPreferences.Editor ed = pref.edit();
			ed.putInt("value", slideNumber);
			ed.commit();

		}

		String backgroundName = "Background.jpg";
		file = new File(slide, backgroundName);

		// Uses the resource bitmap, not the screen background, so Background.jpg is written at the
		// resource's decoded size.
		Bitmap background = BitmapFactory.decodeResource(getResources(),
				images[pos]);

		try {
			out = new FileOutputStream(file);
			background.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			saved = false;
		}

		// The Image<i> names match the order in which onCreate reads a saved folder back:
		// Background.jpg, then Image0, Image1 and so on.
		for (int i = 0; i <= (photoCount - 1); i++) {

			fotoname = "Image" + i + ".jpg";
			file = new File(slide, fotoname);
			savedPath = file.getAbsolutePath();
			try {
				out = new FileOutputStream(file);
				photo[i].compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				saved = false;
				// A photo that did not decode fails before close.
				try {
					out.close();
				} catch (Exception e1) {
				}
			}

		}

		Toast.makeText(getApplicationContext(),
				getResources().getString(saved ? R.string.save : R.string.not_saved), Toast.LENGTH_SHORT)
				.show();

	}

	public static void deleteFolder(File folder) {

		// Works depth first: each file is removed and each subfolder is emptied before the folder
		// itself is removed. listFiles returns null when the folder is not a directory or cannot
		// be read.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
				} else {
					f.delete();
				}
			}
		}
		// Removed last, because File.delete fails on a directory that is not empty.
		folder.delete();

	}

	public void onPause() {

		// Pauses rather than stops, so onResume can start the music again from the same point.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		super.onPause();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			// Released players cannot be reused, so the player is released only here, where the
			// activity ends.
			mediaPlayer.release();
		}
	}

	public void onBackPressed() {

		// finish closes the activity; the music is stopped first so it does not keep playing.
		mediaPlayer.stop();
		finish();
	}

	public void onResume() {

		super.onResume();

		if (mediaPlayer != null) {
			// Resumes the music only while slides are still running; once the animation has ended,
			// the player stays paused.
			if (anim.hasEnded()) {
				mediaPlayer.pause();
			} else if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	}

}
