/*
 * Holds intent action strings, including the multiple-pick action MainActivity launches.
 */
package com.Zensaza.VideoSlideShow;

public class Action {

	public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
	public static final String ACTION_PICK = "luminous.ACTION_PICK";

}
