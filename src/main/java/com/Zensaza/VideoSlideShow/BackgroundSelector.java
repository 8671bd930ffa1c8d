/*
 * Shows a full-screen pager filled by ImageAdapter, with its heading set in a bundled font.
 * Tapping the OK image opens SlideShowPage and passes the pager's current page index as the
 * "position" extra.
 */
package com.Zensaza.VideoSlideShow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class BackgroundSelector extends Activity {

	ViewPager viewPager;
	ImageView ok;

	Intent intent;
	int i;
	TextView headingbackground;
	Typeface style;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which Android otherwise
		// rejects by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hides title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.backgroundselector);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		ok = (ImageView) findViewById(R.id.ok);
		
		headingbackground = (TextView) findViewById(R.id.headingbackground);
		style = Typeface.createFromAsset(getAssets(), "fonts/trench.otf");
		headingbackground.setTypeface(style);

		ImageAdapter adapter = new ImageAdapter(this);
		viewPager.setAdapter(adapter);
		ok.setOnClickListener(new View.OnClickListener() {

			 @Override
		        public void onClick(View v) {
				// The index is zero-based, so tapping OK on the third page sends position 2.
				i = viewPager.getCurrentItem();
				
				 intent = new Intent(BackgroundSelector.this,SlideShowPage.class);
				intent.putExtra("position", i);
				startActivity(intent);
		           
		        }
		});
	}
}
