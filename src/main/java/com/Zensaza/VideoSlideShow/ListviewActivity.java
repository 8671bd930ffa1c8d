/*
 * Lists saved slide shows, one row for each subfolder of Image_Slide_Show on external storage that
 * holds at least two entries, each row showing a downscaled thumbnail. onCreate fills two lists,
 * folder names and thumbnail paths, and the adapter draws from the thumbnail list. A tap opens
 * SlideShowPage with the folder path and checker 1. A long press asks to delete the folder
 * recursively, then restarts this screen so both lists are rebuilt from disk.
 */
package com.Zensaza.VideoSlideShow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ListviewActivity extends Activity {

	MediaPlayer md;
	Context mContext;
	ListView listView;
	ImageAdapter adapter;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String name = null;
	Bitmap crop_bitmap;
	File imageDir;
	File imageDir1;
	/**
	 * Entry names from imageDir.list(), read by the same index as mediaFiles in the loop below.
	 */
	String filecheck[];
	File[] mediaFiles;
	File subFiles[];
	/**
	 * Folder names, one per row; a row's position indexes this list on tap and on delete, so it
	 * has to match thumbnails entry for entry.
	 */
	ArrayList<String> fileName = new ArrayList<String>();
	/**
	 * One thumbnail path per listed folder; this is the adapter's data.
	 */
	ArrayList<String> thumbnails = new ArrayList<String>();
	String file_name;
	String ptr;
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_listview);
		listView = (ListView) findViewById(R.id.gridView1);
		// Root folder for saved shows, with one subfolder per show.
		imageDir = new File(Environment.getExternalStorageDirectory(), "Image_Slide_Show");

		if (imageDir.length() == 0) {

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.firstly_create),
					1000).show();
		}

		// listFiles returns null when the folder does not exist; the length check then throws, and
		// the catch below leaves both lists empty.
		mediaFiles = imageDir.listFiles();

		try {

			if (mediaFiles.length > 0) {

				// Every entry is added here first, and entries that fail the check below are then
				// removed by name.
				for (File file : mediaFiles) {
		
					fileName.add(readFileName(file));
		
				}
		
				filecheck = imageDir.list();
				// Walks entries by index, relying on list() and listFiles() returning names in the
				// same order.
				for (int i = 0; i <= mediaFiles.length - 1; i++) {
	
					imageDir1 = new File(imageDir + "/" +filecheck[i]);
					subFiles = imageDir1.listFiles();
					// A plain file, or a folder with fewer than two entries, is left out of the list.
					if (subFiles == null || subFiles.length < 2) {
						fileName.remove(filecheck[i]);
						continue;
					}
					// Sorted, so Background.jpg comes first and Image0.jpg second.
					Arrays.sort(subFiles);
					// Each folder's second entry becomes its thumbnail.
					thumbnails.add(subFiles[1] + "");
				}
			} else {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.firstly_create),
						Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Built even when loading failed, in which case the list simply shows no rows.
		adapter = new ImageAdapter(this, thumbnails);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

			
				// The row position picks the folder name; tapping the first row opens
				// fileName.get(0).
				String folderName = fileName.get(position);
				String file_dir = imageDir + "/" + folderName;
				
				Intent newgo = new Intent(ListviewActivity.this,
						SlideShowPage.class);
				newgo.putExtra("newgo", file_dir);
				// checker is 1 here and 0 on the new-show path that starts from MainActivity.
				newgo.putExtra("checker", 1);
				startActivity(newgo);
				// Finished so that Back from the show does not return to this list.
				finish();
			}

		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(
					AdapterView<?> parent, View view,
					int pos, long id) {
				Show_Alert_box(view.getContext(), getResources().getString(R.string.deleted), pos);

				// Consumed, so lifting the finger does not also open the show.
				return true;
			}
		});

	}

	/**
	 * Inflates a fresh row on every call, with no view reuse, labels it by position and decodes
	 * its thumbnail.
	 */
	public class ImageAdapter extends BaseAdapter {

		LayoutInflater inflater;
		ArrayList<String> imagesPathList;
		BitmapFactory.Options options;
		Bitmap bitmap;

		public ImageAdapter(ListviewActivity activity,
				ArrayList<String> imagesPathList) {

			this.imagesPathList = imagesPathList;

			// Sets the outer activity's mContext, not a field of the adapter.
			mContext = activity;
			options = new BitmapFactory.Options();
			// An inSampleSize above 1 makes the decoder return a downscaled bitmap, which cuts
			// memory for each row.
			options.inSampleSize = 5;

		}

		public int getCount() {

			return imagesPathList.size();

		}

		public Object getItem(int position) {
			// Returns the position itself, not the path.
			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View row = getLayoutInflater().inflate(R.layout.inflate, parent,
					false);

			ImageView imageView = (ImageView) row.findViewById(R.id.slide);
			TextView textview = (TextView) row.findViewById(R.id.textslide);
			// Labels are one-based, so position 0 reads "Slide 1".
			int p = position+1;
			textview.setText("Slide "+ p );

			// Decoded again on the UI thread each time the row is drawn; a null result from an
			// unreadable file leaves the image empty.
			bitmap = BitmapFactory.decodeFile(imagesPathList.get(position),
					options);
			imageView.setImageBitmap(bitmap);

			return row;
		}
	}

	public String readFileName(File file) {

		String name = file.getName();

		return name;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		finish();
	}

	/**
	 * Asks to confirm deleting the row at pos. Yes removes the matching folder and relaunches this
	 * screen; Cancel only closes the dialog.
	 */
	public void Show_Alert_box(Context context, String message, final int pos) {

		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any error while deleting is ignored, and the screen still restarts.
						try {
							 String folderName = fileName.get(pos);
								String file_dir = imageDir + "/" + folderName;
								File file = new File(file_dir);
								if(file.exists()){
									deleteFolder(file);
						
								}
						} catch (Exception e) {
						
						}
						// Restarting rebuilds fileName and thumbnails from disk, because the
						// adapter's lists are never updated in place.
						startActivity(new Intent(ListviewActivity.this,ListviewActivity.class));
						finish();
					}
				});

		alertDialog.setButton2(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});

		alertDialog.setMessage(message);

		alertDialog.show();
	}
	
	/**
	 * Deletes depth-first, removing contents before their folder, since File.delete fails on a
	 * non-empty directory. Failed deletes are not reported.
	 */
	public static void deleteFolder(File folder) {
	    File[] files = folder.listFiles();
	    if(files!=null) { // null when not a directory or on I/O error
	        for(File f: files) {
	            if(f.isDirectory()) {
	                deleteFolder(f);
	            } else {
	                f.delete();
	            }
	        }
	    }
	   folder.delete();
	}
}
