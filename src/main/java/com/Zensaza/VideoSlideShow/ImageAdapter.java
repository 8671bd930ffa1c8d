/*
 * Feeds a ViewPager one stretched ImageView per drawable in SlideShowPage.images. Each view is
 * built when a page is needed and removed when the pager drops it.
 */
package com.Zensaza.VideoSlideShow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages through SlideShowPage.images in their order, so the page index is the "position" that
 * SlideShowPage reads.
 */
public class ImageAdapter extends PagerAdapter {

	Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return SlideShowPage.images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(SlideShowPage.images[position]);
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Takes out the view that instantiateItem added for this page.
		container.removeView((ImageView) object);
	}
}
