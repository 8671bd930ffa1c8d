package com.Zensaza.VideoSlideShow;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.animation.Transformation;

/**
 * A TranslateAnimation that pause() holds where it is; resume() carries on from there, so a pass
 * lasts its duration plus the time held.
 */
public class TranslateAnim extends TranslateAnimation {

	long pausedAt = -1, heldFor;

	public TranslateAnim(float fromXDelta, float toXDelta, float fromYDelta,
			float toYDelta) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
	}

	@Override
	public boolean getTransformation(long currentTime,
			Transformation outTransformation) {
		long time = pausedAt < 0 ? currentTime : Math.min(currentTime, pausedAt);
		return super.getTransformation(time - heldFor, outTransformation);
	}

	public void pause() {
		if (pausedAt < 0) {
			pausedAt = AnimationUtils.currentAnimationTimeMillis();
		}
	}

	public void resume() {
		if (pausedAt >= 0) {
			heldFor += AnimationUtils.currentAnimationTimeMillis() - pausedAt;
			pausedAt = -1;
		}
	}
}
