/*
 * Lets the user pick several pictures from the device's media store and hands their paths back to
 * the screen that started it. onCreate reads every image path into data once, and the grid's
 * adapter draws one cell per entry. A tap flips that entry's isSeleted flag and redraws the grid,
 * and OK gathers the flagged paths into the result. data is the state the listeners and the
 * adapter share, and its order sets the order of the returned paths.
 */
package com.Zensaza.VideoSlideShow;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Picker for Action.ACTION_MULTIPLE_PICK: lists the device's images, a tap selects or unselects
 * one, and OK returns the selected paths as "all_path".
 */
public class CustomGalleryActivity extends Activity {

	GridView gridGallery;
	Button btnGalleryOk;
	GalleryAdapter adapter;
	/**
	 * Filled only in onCreate, in the order the cursor returns rows; grid positions index straight
	 * into it.
	 */
	ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);

		// No selection or sort order is given, so every image row comes back in the provider's
		// default order.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				item.sdcardPath = cursor.getString(0);
				data.add(item);
			}
			cursor.close();
		}
		adapter = new GalleryAdapter();
		gridGallery.setAdapter(adapter);

		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Tapping the same cell twice leaves it unselected, so taps on 0, 1, 2, 1 end with
				// 0 and 2 selected.
				data.get(position).isSeleted = !data.get(position).isSeleted;
				// Redraws the grid so that getView paints each cell's new background.
				adapter.notifyDataSetChanged();
			}
		});

		btnGalleryOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> selected = new ArrayList<String>();
				// Walks data rather than the taps, so paths come back in gallery order, not in the
				// order they were tapped.
				for (CustomGallery item : data) {
					if (item.isSeleted) {
						selected.add(item.sdcardPath);
					}
				}
				// With nothing selected the picker ends as backing out does, with no result.
				if (!selected.isEmpty()) {
					setResult(RESULT_OK, new Intent().putExtra("all_path",
							selected.toArray(new String[selected.size()])));
				}
				finish();
			}
		});
	}

	public class GalleryAdapter extends BaseAdapter {

		BitmapFactory.Options options = new BitmapFactory.Options();

		public GalleryAdapter() {
			// Decodes each cell subsampled instead of at full size, which keeps the grid's bitmaps
			// small.
			options.inSampleSize = 5;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) getLayoutInflater().inflate(
					R.layout.gallery_item, parent, false);
			imageView.setImageBitmap(BitmapFactory.decodeFile(
					data.get(position).sdcardPath, options));
			// A selected picture is framed in blue.
			imageView.setBackgroundColor(data.get(position).isSeleted ? 0xFF1E88E5 : 0);
			return imageView;
		}
	}
}
