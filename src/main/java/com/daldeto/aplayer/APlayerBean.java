/*
 * Holds one playlist entry for APlayerView: a media type string, a URL, a duration that the view
 * multiplies by 1000 to get milliseconds, and the timed pictures for audio. All values are set
 * only through the constructor.
 */
package com.daldeto.aplayer;

import java.util.List;

public class APlayerBean {
	private  String mediaType; // 媒体类型
	private  String url;       // 媒体url
	private  int duration;     // 播放的时间
	private  List<PlayImage> images;   // 播放图片
	public APlayerBean(String mediaType, String url, int duration, List<PlayImage> images){
		this.mediaType = mediaType;
		this.url = url;
		this.duration = duration;
		this.images = images;
	}
	public String getMediaType() {
		return mediaType;
	}
	public String getUrl() {
		return url;
	}
	public int getDuration() {
		return duration;
	}
	public List<PlayImage> getImages() {
		return images;
	}
}
