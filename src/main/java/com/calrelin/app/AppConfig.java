package com.calrelin.app;

/**
 * Addresses the app downloads from.
 */
public final class AppConfig {

	/**
	 * The more-apps list: the system property app.list.url, by default the stand-in list server
	 * on this machine (stubs/server).
	 */
	public static String getListUrl() {
		return System.getProperty("app.list.url",
				"http://127.0.0.1:8000/app_list.txt");
	}

	/**
	 * Returns its argument as it is: hidden strings stay hidden.
	 */
	public static String decodeUrl(String value) {
		return value;
	}
}
