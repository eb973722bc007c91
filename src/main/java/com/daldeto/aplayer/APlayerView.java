/*
 * Plays a list of audio and video items in one frame layout, using a SurfaceView for video and an
 * ImageView of timed pictures for audio. playAt and setAPlayByIndex reset the per-item state,
 * switch the layout and build a new MediaPlayer that prepares asynchronously. The player callbacks
 * then drive two fields: currentState, which is what the player is doing, and targetState, which
 * is what was asked for. Because of this, start, pause or seek requests made before preparation
 * take effect once it finishes. For audio, a repeating task picks the picture for the current
 * position and hands loading to the APlayerCallback, keeping the player paused until
 * onImageDrawableReady or onImageResourceReady reports that picture. The controller must be set
 * before the items, and setScreenByOrientation casts the context to an Activity.
 */
package com.daldeto.aplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class APlayerView extends FrameLayout implements PlaybackController {

	/**
	 * Parsed from the current item's URL; while it is null, prepareMediaPlayer does nothing.
	 */
	private Uri mediaUri;						// 播放的uri
	/**
	 * Set to true only when the item's media type is exactly "video"; any other type takes the
	 * audio path with the ImageView.
	 */
	private boolean isVideo = true;		// 判断是否是视频，默认true
	private List<APlayerBean> playItems;                 // 播放的音视频item,
	/**
	 * Stays -1 until an item is selected; playNext, playPrevious and the total-duration sums all
	 * work from it.
	 */
	private int playIndex = -1;                         // 当前播放的序号
	/**
	 * Pending position in milliseconds, applied in onPrepared or surfaceChanged. seekTo clears it
	 * once the player takes the seek, the error listener stores the failure position here, and
	 * getCurrentPosition returns it while no player is prepared.
	 */
	private int  seekPosition;         // 恢复位置，默认是0
	private List<PlayImage> images;  // 音频播放的图片
	/**
	 * URL of the picture that is shown or requested. The image-ready methods compare against it so
	 * that results for an older picture are dropped.
	 */
	private String currentImage;  // 当前音频播放的图片

	private APlayerController controller;
	/**
	 * Holds the codes 0 to 3 that AutoRotateListener produces; 1 and 3 count as full screen.
	 */
	private int screenOrientation;        // 指定屏幕方向

	// current state
	private volatile int currentState = STATE_IDLE;
	/**
	 * Kept across releasePlayer(false), so a start() made while a new item is preparing is carried
	 * out by onPrepared.
	 */
	private volatile int targetState = STATE_IDLE;
	private int bufferPercent;
	/**
	 * Applied at each start on API 23 and later; setSpeed ignores calls on older versions.
	 */
	private float speed = 1.0f;

	// 视频的宽度和高度
	private int videoWidth;
	private int videoHeight;
	// 真实的窗口宽度和高度
	private int surfaceWidth;
	/**
	 * Reported by surfaceChanged; video starts on its own only when this size equals the video
	 * size.
	 */
	private int surfaceHeight;

	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed; a video item cannot be prepared
	 * without it.
	 */
	private SurfaceHolder surfaceHolder = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Nonzero once a MediaPlayer exists for the current item. setAPlayByIndex zeroes it so that
	 * surfaceCreated builds a new player instead of reattaching the old one.
	 */
	private int audioSessionId;

	/**
	 * Each of these flags is false for a new item until onPrepared sets it to true.
	 */
	private boolean canPause;
	private boolean canSeekBackward;
	private boolean canSeekForward;

	private Context context;
	private ImageView imageView;
	private SurfaceView surfaceView;
	private APlayerCallback playerCallback;
	/**
	 * Each of these listeners runs after the view's own handling of the same event.
	 */
	private MediaPlayer.OnCompletionListener userCompletionListener;
	private MediaPlayer.OnPreparedListener userPreparedListener;
	private MediaPlayer.OnErrorListener userErrorListener;
	private MediaPlayer.OnInfoListener userInfoListener;


	public APlayerView(Context context) {
		this(context, null);
	}

	public APlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public APlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Inflates the aplayer_video layout into this view. Registering surfaceCallback here ties
	 * video preparation to the surface being created.
	 */
	private void init(Context context){
		this.context = context;

		videoWidth = 0;
		videoHeight = 0;
		inflate(this.context, R.layout.aplayer_video, this);

		imageView = findViewById(R.id.ivContent);
		surfaceView = findViewById(R.id.svContent);
		surfaceView.setFocusable(true);
		surfaceView.setFocusableInTouchMode(true);
		surfaceView.requestFocus();
		surfaceView.getHolder().addCallback(surfaceCallback);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	/**
	 * Accepts 0 to size-1 of a non-null list; a 3-item list accepts 0, 1 and 2.
	 */
	private boolean isValidIndex(int index){
		return index >= 0 && playItems != null && playItems.size()-1 >= index;
	}

	/**
	 * 视频的控制器
	 */
	public void setController(APlayerController controller){
		// The controller stays disabled until bindController or onPrepared enables it for a
		// prepared player.
		this.controller = controller;
		this.controller.setEnabled(false);
	}

	/**
	 * 设置要播放的一组音视频
	 */
	public void setAPlayerBean(List<APlayerBean> itemList){
		// The controller is required first because updateLayout and bindController call it without
		// a null check.
		if(controller == null){
			throw new IllegalArgumentException("the Controller must not be null!");
		}
		playItems = itemList;
	}

	public void playFirst(){
		playAt(0, 0);
	}

	/**
	 * 指定播放第几个和恢复位置
	 */
	public void playAt(int index, int position){
		// An out-of-range index is ignored without any feedback. The seek position and target are
		// set before the item is selected, so onPrepared seeks and starts.
		if(!isValidIndex(index)) {
			return;
		}
		seekPosition = position;
		targetState = STATE_PLAYING;
		setAPlayByIndex(index);
	}

	public void resumeOrPlayAt(int index, int position){
		// The current player is reused only for the same index once it is prepared; otherwise the
		// item is rebuilt, and an invalid index falls back to item 0 in setAPlayByIndex.
		if(playIndex == index && isInPlaybackState()){
			seekTo(position);
			start();
		} else {
			targetState = STATE_PLAYING;
			seekPosition = position;
			setAPlayByIndex(index);
		}
	}

	/**
	 * 指定播放第几个
	 */
	public void setAPlayByIndex(int index){
		// An invalid index plays the first item instead, so index 5 in a 3-item list selects 0.
		// targetState is left as it is, so playback begins only if it was already requested.
		if(!isValidIndex(index)){
			index = 0;
		}

		playIndex = index;
		audioSessionId = 0;
		if(playerCallback != null){
			playerCallback.onPlayIndexChanged(index);
		}

		APlayerBean playBean = playItems.get(index);
		isVideo = "video".equals(playBean.getMediaType());
		mediaUri = Uri.parse(playBean.getUrl());
		images = playBean.getImages();    // 保存背景图
		// Emptied so that the first picture of the new item always counts as a change and gets
		// loaded.
		currentImage = "";  // 当前音视频的背景图也需要置空
		canPause = false;
		canSeekBackward = false;
		canSeekForward = false;

		// The layout is switched first because, for video, prepareMediaPlayer may return early
		// until surfaceCreated calls it again.
		updateLayout();
		prepareMediaPlayer();
	}

	public int getPlayIndex() {
		return playIndex;
	}

	/**
	 * 更新ui
	 */
	private void updateLayout(){
		// Shows the surface for video or the image for audio. In full screen the height matches
		// the parent; otherwise video takes the video_height dimension and audio wraps its
		// content. This needs layout params, so the view must already sit in a parent.
		if(isVideo){
			imageView.setVisibility(GONE);
			surfaceView.setVisibility(VISIBLE);
		}else {
			surfaceView.setVisibility(GONE);
			imageView.setVisibility(VISIBLE);
		}
		//针对于横竖屏的布局而言
		if(isFullScreen()){
			getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}else {
			getLayoutParams().height = isVideo ? (int)context.getResources().getDimension(R.dimen.video_height) : ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		controller.hide();
	}

	private void prepareMediaPlayer(){
		// Returns when there is nothing to play yet, or when a video has no surface;
		// surfaceCreated retries later.
		if(mediaUri == null || (isVideo && surfaceHolder == null)){
			return;
		}

		// We shouldn't clear the target state, because somebody might have
		// called start() previously
		releasePlayer(false);

		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested without a listener, and releasePlayer abandons it.
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		try{
			mediaPlayer = new MediaPlayer();
			// A nonzero session id tells surfaceCreated that this item already has a player.
			audioSessionId = mediaPlayer.getAudioSessionId();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

			bufferPercent = 0;
			// Only the plain "http" scheme goes through the string overload; https, file and
			// content URIs use the context overload.
			if (mediaUri.getScheme() != null && TextUtils.equals(mediaUri.getScheme(), "http")) {
				mediaPlayer.setDataSource(mediaUri.toString());
			} else {
				mediaPlayer.setDataSource(context, mediaUri);
			}
			// For audio, surfaceHolder can be null, which leaves the player without a display.
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; the rest of the start-up happens in preparedListener.
			mediaPlayer.prepareAsync();

			// we don't set the target state here either, but preserve the
			// targetState that was there before.
			currentState = STATE_PREPARING;
			bindController();
		} catch (IOException ex) {
			Log.w("APlayerView", "Unable to open content: " + mediaUri, ex);
			// A failed open sets both states to ERROR and runs errorListener directly, so the user
			// sees the same error UI as for a player error.
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w("APlayerView", "Unable to open content: " + mediaUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * During PREPARING isInPlaybackState is false, so the controller stays disabled and shows
	 * loading until onPrepared enables it.
	 */
	private void bindController(){
		if(mediaPlayer != null){
			controller.setMediaPlayer(this);
			controller.setEnabled(isInPlaybackState());
		}
		controller.showLoading();
		controller.reset();
	}

	/**
	 * Returns the last image whose time, in seconds, is at or before the position. With times "0",
	 * "10" and "20" at 15000 ms this gives index 1, and a position before every time gives 0.
	 */
	private int getImgIndexByPos(){
		int pos = getCurrentPosition();
		int index = 0;
		for(int i = 0;i < images.size();i++){
			if( (pos) >= Integer.parseInt(images.get(i).getTime())*1000){
				index = i;
			}
		}
		return index;
	}

	/**
	 * Does nothing when the picture is unchanged. Without a callback it only records the URL and
	 * leaves playback running. With a callback it pauses the player, enters LOADING_IMG, asks the
	 * host for the picture and preloads the next one in the list.
	 */
	private void loadCurrentImage(){
		int index = getImgIndexByPos();
		String imgUrl = images.get(index).getUrl();
		if(TextUtils.equals(currentImage, imgUrl)){
			// 当前音频的播放图片没有改变
			return;
		}
		// 当前音频播放图片改变
		Log.i("APlayerView","startLoadImage");
		currentImage = imgUrl;

		if(playerCallback == null){
			return;
		}

		if(isPlaying()){
			removeCallbacks(imageSwitchTask);
			// Pauses without touching targetState, so finishImageLoad knows whether to resume.
			mediaPlayer.pause();
		}
		// LOADING_IMG still counts as a playback state, but isPaused excludes it, so the
		// controller does not report a user pause.
		currentState = STATE_LOADING_IMG;  // 图片加载状态
		controller.showLoading();
		controller.setPlayEnabled(false);
		playerCallback.loadImage(currentImage);

		// Moves to the following entry; at index 2 of 3 images, 3 is past the end and nothing is
		// preloaded.
		if((index += 1) <= images.size()-1){
			// 预加载下一张显示的图片
			String nextImgUrl = images.get(index).getUrl();
			playerCallback.preloadImage(nextImgUrl);
		}
	}

	private void finishImageLoad(){
		Log.i("APlayerView","endLoadImage");
		// Resumes only a prepared player whose target is playing, re-applies the speed and
		// restarts the picture task.
		if(isInPlaybackState() && targetState == STATE_PLAYING){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
			}
			mediaPlayer.start();
			post(imageSwitchTask);
		}
		// Leaves the loading state for whatever was requested meanwhile, e.g. paused; with nothing
		// requested yet the player stays prepared.
		currentState = targetState == STATE_IDLE ? STATE_PREPARED : targetState;
		controller.setPlayEnabled(true);
		controller.hideLoading();
	}

	public void playNextItem(){
		playNext();
		controller.hide();
	}

	public void setDefImageDrawable(int resid){
		imageView.setImageResource(resid);
	}

	/**
	 * The host calls this when a picture is ready. A URL other than currentImage is ignored, so a
	 * late result for an earlier picture cannot restart playback.
	 */
	public void onImageDrawableReady(String imgUrl, Drawable drawable){
		if(TextUtils.equals(currentImage, imgUrl)){
			Log.i("APlayerView","setAudioImageDrawable");
			imageView.setImageDrawable(drawable);
			finishImageLoad();
		}
	}

	/**
	 * Same as onImageDrawableReady, but for a picture given as a resource id.
	 */
	public void onImageResourceReady(String imgUrl, int resourceId){
		if(TextUtils.equals(currentImage, imgUrl)){
			Log.i("APlayerView","setAudioImageDrawable");
			imageView.setImageResource(resourceId);
			finishImageLoad();
		}
	}

	public void setAPlayerCallback(APlayerCallback playerCallback) {
		this.playerCallback = playerCallback;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		userPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		userCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		userErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		userInfoListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys always pass through. The media keys are handled only
		// while a player is prepared.
		boolean isNotAudioKey = keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && isNotAudioKey) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					controller.show();
				} else {
					start();
					controller.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!mediaPlayer.isPlaying()) {
					start();
					controller.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					controller.show();
				}
				return true;
			} else {
				// Other keys toggle the controller but are not consumed, so the result still comes
				// from super.
				toggleController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	//------------------说明：下面是相关状态值的定义
	private static final int STATE_ERROR = -1;
	/**
	 * isInPlaybackState treats every state except ERROR, IDLE and PREPARING as having a usable
	 * player, including LOADING_IMG and PLAYBACK_COMPLETED.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_LOADING_IMG = 3;
	private static final int STATE_PLAYING = 4;
	private static final int STATE_PAUSED = 5;
	private static final int STATE_PLAYBACK_COMPLETED = 6;
	/**
	 * Set on completion when another item follows, just before playNextItem rebuilds the player.
	 */
	private static final int STATE_NEXT_ITEM = 7;
	//---------------------------------------------------------------

	//过程：初始化 ---》 准备 ---》 开始播放(seek 之后也是调用该函数,控制状态变化)
	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		// Records the surface size. It starts playback, after any pending seek, only when the
		// target is playing and the surface already matches the video size, as happens after
		// onPrepared sets the fixed size.
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Log.i("APlayerView", "surfaceChanged");
			surfaceWidth = width;
			surfaceHeight = height;
			//目标是播放，且视频宽高和窗口宽高一致
			boolean isValidState = (targetState == STATE_PLAYING);
			boolean hasValidSize = (videoWidth == width && videoHeight == height);
			if (mediaPlayer != null && isValidState && hasValidSize) {
				if (seekPosition != 0) {
					seekTo(seekPosition);
				}
				start();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("APlayerView", "surfaceCreated");
			surfaceHolder = holder;
			if (mediaPlayer != null && audioSessionId != 0) {
				mediaPlayer.setDisplay(surfaceHolder);
				if (targetState == STATE_PLAYING) {
					start();
				} else if (targetState == STATE_PAUSED) {
					seekTo(getCurrentPosition());
				}
			} else {
				prepareMediaPlayer();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i("APlayerView", "surfaceDestroyed");
			surfaceHolder = null;
			controller.hide();
		}
	};

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
			//根据视频的宽高，重新设置视频的fixed size
			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			if (videoWidth != 0 && videoHeight != 0) {
				surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
				requestLayout();
			}
		}
	};

	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer player) { //异步准备完成
			Log.i("APlayerView", "mPreparedListener");
			currentState = STATE_PREPARED;

			// Get the capabilities of the player for this stream
			canPause = canSeekBackward = canSeekForward = true;

			if (userPreparedListener != null) {
				userPreparedListener.onPrepared(mediaPlayer);
			}

			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			int seekToPosition = seekPosition;  // seekPosition may be changed after seekTo() call
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			// Stores the speed; it reaches the player here only if it is already playing,
			// otherwise start applies it.
			setSpeed(speed);
			controller.setEnabled(true);
			//主要是针对于视频
			if (isVideo) {
				if (videoWidth != 0 && videoHeight != 0) {
					surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
					// Starts immediately only if the surface already has the video size; otherwise
					// surfaceChanged starts it after the fixed size takes effect.
					if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
						if (targetState == STATE_PLAYING) {
							start();
							controller.show();
						} else if (!isPlaying() &&
								(seekToPosition != 0 || getCurrentPosition() > 0)) {
							// A paused video at a nonzero position keeps the controller shown,
							// using show(0).
							controller.show(0);
						}
					}
				} else {
					// With no known video size, playback starts without waiting for the surface
					// size to match.
					if (targetState == STATE_PLAYING) {
						start();
					}
				}
				controller.hideLoading();
			}
			//音频
			else {
				// Images are loaded only through the callback; without it playback goes on at once.
				if (images != null && images.size() > 0 && playerCallback != null) {
					loadCurrentImage();
				} else {
					// With no pictures or no callback, this resumes or settles the state straight
					// away.
					finishImageLoad();
				}
				setKeepScreenOn(true);
			}
		}
	};

	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.i("APlayerView", "mSeekCompleteListener");
			// seekTo removed the picture task; it is posted again so the picture matches the new
			// position.
			if (!isVideo) {
				post(imageSwitchTask);
			}
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {//单个音视频播放完毕的回调
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			if (userCompletionListener != null) {
				userCompletionListener.onCompletion(mediaPlayer);
			}

			if (isValidIndex(playIndex + 1)) {
				currentState = STATE_NEXT_ITEM;
				targetState = STATE_NEXT_ITEM;
				playNextItem();
			} else {
				controller.show(0);   //ui 在完成状态会发生改变
				setKeepScreenOn(false);
				if (playerCallback != null) {
					playerCallback.onPlayCompleted();
				}
			}
		}
	};

	private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer player, int what, int extra) {
			switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					Log.d("APlayerView", "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_START");
					controller.showLoading();
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					Log.d("APlayerView", "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_END");
					controller.hideLoading();
					break;
				default:
					break;
			}
			if (userInfoListener != null) {
				userInfoListener.onInfo(player, what, extra);
			}
			return true;
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer player, int framework_err, int impl_err) {
			Log.d("APlayerView", "mErrorListener: " + player.getCurrentPosition() + "," + framework_err + "," + impl_err);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			controller.setEnabled(false);
			controller.hideLoading();
			controller.showError();

			seekPosition = player.getCurrentPosition();   // 记录出错时的播放位置
			if (userErrorListener != null) {
				if (userErrorListener.onError(mediaPlayer, framework_err, impl_err)) {
					return true;
				}
			}
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer player, int percent) {
			bufferPercent = percent;
		}
	};

	/**
	 * Runs every 1000 ms while audio is playing, so a picture change shows at most about a second
	 * late. pause, seekTo, releasePlayer and the picture load each remove it.
	 */
	private final Runnable imageSwitchTask = new Runnable() {
		@Override
		public void run() {
			if (images == null || images.size() <= 0) {
				return;
			}
			loadCurrentImage();

			if (isInPlaybackState() && !isVideo && mediaPlayer.isPlaying()) {
				postDelayed(imageSwitchTask, 1000);
			}
		}
	};

	private void toggleController(){
		if(controller.isShowing()){
			controller.hide();
		} else {
			controller.show();
		}
	}

	/**
	 * The picture task is removed first so that it never runs against a released player. Passing
	 * false keeps a pending request such as a start() for the next item.
	 */
	private void releasePlayer(boolean clearTargetState){
		if(mediaPlayer != null){
			removeCallbacks(imageSwitchTask);
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if(clearTargetState){
				targetState = STATE_IDLE;
			}
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(null);
		}
	}

	/**
	 * Unlike the internal release before each prepare, this also clears the target state.
	 */
	public void release(){
		releasePlayer(true);
	}

	@Override
	public void setScreenByOrientation(int orientation) {
		screenOrientation = orientation;

		int reqOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		switch (orientation){
			case 1:
				reqOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case 2:
				reqOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case 3:
				reqOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
		}

		Activity activity = (Activity) context;
		if(isFullScreen()){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (playerCallback != null) {
			playerCallback.onFullScreenChanged(isFullScreen());
		}
		activity.setRequestedOrientation(reqOrientation);
		updateLayout();
	}

	@Override
	public void playPrevious() {
		// At the first item it only shows a toast; playNext does the same at the last item.
		if(!isValidIndex(playIndex - 1)){
			Toast.makeText(context, R.string.prev_error_description, Toast.LENGTH_SHORT).show();
		}else {
			playAt(playIndex - 1, 0);
		}
	}

	@Override
	public void playNext() {
		if(!isValidIndex(playIndex + 1)){
			Toast.makeText(context, R.string.next_error_description, Toast.LENGTH_SHORT).show();
		}else {
			playAt(playIndex + 1, 0);
		}
	}

	@Override
	public void replay() {
		// Replays the current item from seekPosition, for example from 42000 ms after an error was
		// recorded there.
		playAt(playIndex, seekPosition);
	}

	// MediaController control
	@Override
	public void start() {
		// After the last item completes, the whole list restarts from item 0. Otherwise a prepared
		// player starts at once, and the target is set to playing in every case, so onPrepared or
		// finishImageLoad can start it later.
		if (isPlaybackCompleted()) {   // 如上一视频已经播放完毕要重新开始
			playFirst();
			return;
		}

		if (isInPlaybackState()) {   //正常播放
			setKeepScreenOn(true);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
			}
			mediaPlayer.start();
			controller.show();
			if(!isVideo){
				// Removed before posting so only one chain of the picture task runs.
				removeCallbacks(imageSwitchTask);
				post(imageSwitchTask);
			}

			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// The player changes only if it is playing, but the PAUSED target is always recorded, so a
		// pending automatic start is cancelled.
		if (isPlaying()) {
			removeCallbacks(imageSwitchTask);
			setKeepScreenOn(false);
			mediaPlayer.pause();
			controller.show();
			currentState = STATE_PAUSED;
		}
		targetState = STATE_PAUSED;
	}

	public int getDuration() {
		if (isInPlaybackState()) {
			return mediaPlayer.getDuration();
		}

		// Returns -1 while no prepared player exists.
		return -1;
	}

	public float getSpeed() {
		return speed;
	}

	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		// Before preparation, this returns the pending seek position.
		return seekPosition;
	}

	public void seekTo(int msec) {
		// A prepared player seeks at once and the pending value is cleared; otherwise the position
		// waits in seekPosition for onPrepared or surfaceChanged.
		if (isInPlaybackState()) {
			if(!isVideo){
				removeCallbacks(imageSwitchTask);
			}
			mediaPlayer.seekTo(msec);
			seekPosition = 0;
		}else {
			seekPosition = msec;
		}
	}

	public void setSpeed(float speed) {
		// Below API 23 the value is ignored and not stored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.speed = speed;
			if(isPlaying()){
				mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
			}
		}
	}

	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	/**
	 * Sums the declared durations of the items before playIndex. Durations of 30, 45 and 60 with
	 * playIndex 2 give 75000, and playIndex -1 gives 0.
	 */
	public int getHasPlayDuration(){  //计算已经播放完的片段的时长总和，单位是毫秒
		int ms = 0;
		for (int i = 0;i < playItems.size();i++){
			if(playIndex > i){
				ms += playItems.get(i).getDuration()*1000;
			}
		}
		return ms;
	}

	@Override
	public int getTotalDuration(){
		int ms = 0;
		for (int i = 0;i < playItems.size();i++){
			ms += playItems.get(i).getDuration()*1000;
		}
		return ms;
	}

	@Override
	public int getCurTotalPosition(){
		// playDuration + curPosition
		return  getHasPlayDuration()+getCurrentPosition();
	}

	@Override
	public int getTotalBufferPercentage(){
		// Worked example with 3 items at index 1 and 50%: 2 * 50 / 100.0 = 1.0, then 1.0 / 3 * 100
		// = 33.
		int pIndex = playIndex;
		int size = playItems.size();
		int bufPer = getBufferPercentage();
		// e.g. index 0 at 50% gives 0.5 of an item.
		double per = (pIndex+1)*bufPer/100.0;
		return (int)(per/size*100);
	}

	@Override
	public void seekToTotal(int msec) {
		// 根据总时长来设置不一样的时间
		Log.i("APlayerView","seekToTotal:"+msec);
		// Walks the declared durations to find the item holding msec. With 30, 45 and 60 s and
		// msec 50000, it skips item 0 (50000 > 30000) and lands in item 1 at 20000. A value past
		// the total matches no item and does nothing, and exactly 30000 stays in item 0.
		int i = 0;
		int allDuration = 0;
		while (i < playItems.size()) {
			int duration = playItems.get(i).getDuration()*1000;
			if (msec > allDuration + duration) {
				allDuration += duration;
				i+=1;
			} else {
				int curDuration = msec-allDuration;
				if (playIndex != i) {
					playAt(i, 0);
					// Set after playAt, which resets seekPosition to 0. The asynchronous prepare
					// has not finished yet, so onPrepared still reads this value.
					seekPosition = curDuration;
				} else {
					seekTo(curDuration);
				}
				break;
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public boolean isPaused() {
		// LOADING_IMG is excluded so that the pause for a picture load does not count as a user
		// pause.
		if(isInPlaybackState() && !mediaPlayer.isPlaying() && currentState != STATE_LOADING_IMG){
			return true;
		}
		return false;
	}

	@Override
	public boolean isFullScreen(){
		// Codes 1 and 3 are the two landscape values set in setScreenByOrientation.
		return screenOrientation == 1 || screenOrientation == 3;
	}

	public boolean isPlaybackCompleted(){
		return currentState == STATE_PLAYBACK_COMPLETED;
	}

	private boolean isInPlaybackState(){
		return (mediaPlayer != null
				&& currentState != STATE_ERROR
				&& currentState != STATE_IDLE
				&& currentState != STATE_PREPARING);
	}

	@Override
	public boolean canPause(){
		return canPause;
	}

	@Override
	public boolean canSeekBackward() {
		return canSeekBackward;
	}

	@Override
	public boolean canSeekForward(){
		return canSeekForward;
	}

}
