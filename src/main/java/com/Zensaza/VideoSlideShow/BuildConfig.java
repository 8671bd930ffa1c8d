package com.Zensaza.VideoSlideShow;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
