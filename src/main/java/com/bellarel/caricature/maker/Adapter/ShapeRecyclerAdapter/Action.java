/*
 * Holds two shared strings: an image cache folder and an action name.
 */
package com.bellarel.caricature.maker.Adapter.ShapeRecyclerAdapter;

public class Action
{
	public static final String CACHE_DIR = ".multipleImage/Cache";
	public static final String ACTION_MULTIPLE_PICK="luminous.ACTION_MULTIPLE_PICK";
}
