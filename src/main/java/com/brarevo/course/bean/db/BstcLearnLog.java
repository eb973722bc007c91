/*
 * Holds one learning-progress record as two string ids and two int positions. The DAO builds it
 * through the four-argument constructor when reading a row, and reads it back through the getters
 * when binding an insert or update.
 */
package com.brarevo.course.bean.db;

public class BstcLearnLog {
	private String contentId;//课程id
	private String lessonId; //课程目录id
	private int lastIndex; //当前文件夹的位置
	private int lastPosition;//当前播放的进度

	public BstcLearnLog(String contentId, String lessonId, int lastIndex,
			int lastPosition) {
		super();
		this.contentId = contentId;
		this.lessonId = lessonId;
		this.lastIndex = lastIndex;
		this.lastPosition = lastPosition;
	}

	/**
	 * Leaves both ids null and both ints zero until the setters run.
	 */
	public BstcLearnLog() {
		super();
	}

	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getLessonId() {
		return lessonId;
	}
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}
	public int getLastIndex() {
		return lastIndex;
	}
	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}
	public int getLastPosition() {
		return lastPosition;
	}
	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}
}
