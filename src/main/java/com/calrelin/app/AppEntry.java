package com.calrelin.app;

/**
 * One row of a list: an entry of idx.txt or an app of the more-apps list.
 */
public class AppEntry {
	public String title;
	public String subTitle;
	public String packageId;
	public String imageUrl;
	public String thumbUrl;
}
