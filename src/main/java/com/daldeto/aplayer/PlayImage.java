package com.daldeto.aplayer;

/**
 * An image an audio item shows from its time on; time is in whole seconds.
 */
public class PlayImage {
	private String time;
	private String url;

	/**
	 * time is whole seconds as text, for example "90" for 1:30.
	 */
	public PlayImage(String time, String url) {
		this.time = time;
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
