package com.daldeto.aplayer;

/**
 * Host hooks for index changes, completion, image loading and orientation.
 */
public interface APlayerCallback {

	/**
	 * 播放的第index个片源变化了
	 */
	void onPlayIndexChanged(int playIndex);

	/**
	 * 播放结束
	 */
	void onPlayCompleted();

	/**
	 * 加载当前播放的图片
	 * @param imgUrl  图片地址
	 */
	void loadImage(String imgUrl);

	/**
	 * 预加载下一张图片
	 * @param imgUrl  图片地址
	 */
	void preloadImage(String imgUrl);

	/**
	 * 横竖屏切换
	 * @param fullScreen 是否全屏播放
	 */
	void onFullScreenChanged(boolean fullScreen);

}
