/*
 * Pairs an image file path with whether the user has selected it.
 */
package com.Zensaza.VideoSlideShow;

public class CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false;
}
