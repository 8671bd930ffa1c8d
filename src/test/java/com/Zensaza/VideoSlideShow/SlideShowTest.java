/*
 * Follows a show from the background pages to its playback. The page shown when ok is pressed is
 * sent on as "position". The show then holds, slides and swaps its pictures over that background
 * while the music plays, and the music stops at the end.
 */
package com.Zensaza.VideoSlideShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	@Test
	public void backgroundSelectorPagesNineBackgroundsAndSendsThePageShown() throws Exception {
		BackgroundSelector selector = Host.backgrounds(Host.picture("a.jpg", Color.RED));
		ViewPager pager = (ViewPager) selector.findViewById(R.id.view_pager);
		assertEquals(9, pager.getAdapter().getCount());
		pager.setCurrentItem(6);
		selector.findViewById(R.id.ok).performClick();
		assertEquals(6, Host.follow(selector, SlideShowPage.class).getIntent().getIntExtra("position", -1));
	}

	@Test
	public void showSlidesEachPictureOverTheBackgroundToMusic() throws Exception {
		SlideShowPage show = Host.play(3, Host.picture("a.jpg", Color.RED),
				Host.picture("b.jpg", Color.GREEN), Host.picture("c.jpg", Color.BLUE));
		// Background page 3 gives pattern15.
		assertEquals(R.drawable.pattern15, shadowOf(show.mainlayout.getBackground()).getCreatedFromResId());
		assertSame(show.photo[0], shown(show));
		assertTrue(show.mediaPlayer.isPlaying());

		// After about 2.6 s of frames, the picture sits still, within 30 px of 0.
		float held = Host.frames(show.imageslayout, 2600);
		assertEquals(0, held, 30);
		// Another 0.6 s leaves it where it was, so the hold lasts past 3.2 s.
		assertEquals(held, Host.frames(show.imageslayout, 600), 0.01);
		// By about 3.9 s it has moved more than 50 px.
		assertTrue(Host.frames(show.imageslayout, 700) > held + 50);

		Host.frames(show.imageslayout, 2000);
		// At about 5.9 s the second picture shown is photo[2], and photo[1] follows by about 11.7
		// s.
		assertSame(show.photo[2], shown(show));
		Host.frames(show.imageslayout, 5800);
		assertSame(show.photo[1], shown(show));
		assertTrue(show.mediaPlayer.isPlaying());
		Host.frames(show.imageslayout, 5800);
		// By about 17.5 s the music has stopped.
		assertFalse(show.mediaPlayer.isPlaying());
	}

	static Bitmap shown(SlideShowPage show) {
		return ((BitmapDrawable) show.slidingimage.getDrawable()).getBitmap();
	}
}
