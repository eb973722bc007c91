/*
 * Plays lesson audio in the background as a media browser service. Clients reach the media session
 * through its token, and SessionCallback turns their commands into play, pause, stop, seek and
 * skip requests. PlaybackEngine does the playing and reports state changes, completion and errors
 * back. Media are looked up in MetadataCache by string id, and the next item is the current
 * numeric id plus one. Every state update is published to the session and decides whether the
 * service runs in the foreground with a notification, keeps the notification while paused, or
 * removes it. After a pause, a delayed message stops the service if nothing is playing 30 seconds
 * later.
 */
package com.brarevo.course.ui.aplay;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.brarevo.course.core.utils.MediaNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class APlayService extends MediaBrowserServiceCompat {
    private static final String TAG = "APlayService";
    private static final long STOP_DELAY_MS = TimeUnit.SECONDS.toMillis(30);

    public NotificationManagerCompat notificationManager;

    private MediaSessionCompat mediaSession;

    private PlaybackEngine playbackEngine;//音乐播放器

    /**
     * Set when handlePlayRequest calls startService, so the service is started only once per run.
     * Cleared when the stop handler actually stops the service.
     */
    private boolean isServiceStarted;//音乐是否开始

    private AudioNoisyReceiver noisyReceiver;//耳机事件接收器

    /**
     * Its media id must parse as an integer, because playNext adds one to it.
     */
    private MediaSessionCompat.QueueItem currentItem;//当前播放的音乐

    /**
     * Passed to the engine and reported in the playback state. Only onPlayFromMediaId changes it.
     */
    private float playbackSpeed = 1f;//播放速度

    private final static int WHAT_HANDLER_STOP = 31816;//发送 STOP 服务

    /**
     * Acts only on the stop message, and stops the service only if nothing is playing by then. A
     * play that starts in between keeps the service running. Returning false leaves other messages
     * unhandled.
     */
    private Handler stopHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null || msg.what != WHAT_HANDLER_STOP) {
                return false;
            }
            if (!playbackEngine.isPlaying()) {
                Log.d(TAG, "Stopping service");
                stopSelf();
                isServiceStarted = false;
            }
            return false;
        }
    });

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        // Create a Media Session.
        mediaSession = new MediaSessionCompat(this, TAG);

        // Publishing the token lets connecting browser clients get hold of the session.
        setSessionToken(mediaSession.getSessionToken());

        mediaSession.setCallback(new SessionCallback());
        //标记支持控制媒体传输和自定义的 MediaSession Callback 来处理传递给媒体会话的命令
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        playbackEngine = new PlaybackEngine(this);
        // Every engine state change republishes the session state, completion moves on to the next
        // id, and an error is published as STATE_ERROR carrying its message.
        playbackEngine.setPlaybackListener(new PlaybackEngine.PlaybackListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                updatePlaybackState(null);
            }

            @Override
            public void onPlaybackCompleted() {
                playNext();
            }

            @Override
            public void onPlaybackError(String error) {
                updatePlaybackState(error);
            }

        });

        Context context = getApplicationContext();

        // Activity opened from the media session.
        Intent appIntent = new Intent(context, APlayActivity.class);
        // CLEAR_TOP brings an existing player activity forward instead of stacking another one.
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent with the new extras.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 99 /* request code */, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mediaSession.setSessionActivity(contentIntent);

        // Used to update the notification.
        notificationManager = NotificationManagerCompat.from(this);

        noisyReceiver = new AudioNoisyReceiver(this);
        // Publishes a first state so clients see the allowed actions before anything plays.
        updatePlaybackState(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media button intents are routed into the session callback. Other start intents, such as
        // the one from handlePlayRequest, only start the service.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Stop runs before the handler is cleared, because handleStopRequest queues a stop message
        // that must not arrive after the session is released.
        handleStopRequest();
        currentItem = null;
        stopHandler.removeCallbacksAndMessages(null);
        mediaSession.release();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Only this app's own package gets the browsable root. Any other caller gets a root whose
        // children load as an empty list.
        Log.d(TAG, "onGetRoot:" + clientUid + ";" + clientPackageName);
        if (clientPackageName.equals(getPackageName())) {
            return new BrowserRoot("media_root_id", null);
        }
        return new BrowserRoot("empty_root_id", null);
    }

    @Override
    public void onLoadChildren(@NonNull final String parentMediaId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.d(TAG, "OnLoadChildren: parentMediaId=" + parentMediaId);
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        if ("media_root_id".equals(parentMediaId)) {
            Iterable<MediaMetadataCompat> mediaItemList = MetadataCache.getInstance()
                    .getAllMetadata();
            for (MediaMetadataCompat mediaItem : mediaItemList) {
                MediaBrowserCompat.MediaItem item =
                        new MediaBrowserCompat.MediaItem(mediaItem.getDescription(),
                                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                mediaItems.add(item);
            }
        }
        result.sendResult(mediaItems);
    }

    private void playNext() {
        String mediaId;
        // Picks id 0 when nothing has played yet, otherwise the current id plus one, for example
        // "2" to "3". An id the cache does not hold, as after the last item, stops playback
        // instead.
        if (currentItem == null) {
            mediaId = "0";
        } else {
            int id = Integer.parseInt(currentItem.getDescription().getMediaId()) + 1;
            mediaId = "" + id;
        }
        Log.i(TAG, "nextId:" + mediaId);
        if (MetadataCache.getInstance().contains(mediaId)) {
            // 下一首
            MediaMetadataCompat newMusic = MetadataCache.getInstance()
                    .getMetadata(mediaId);
            if (newMusic != null) {
                // The queue id is the metadata's hashCode, and it is reported as the active queue
                // item in each state update.
                currentItem = new MediaSessionCompat.QueueItem(newMusic.getDescription(),
                        newMusic.hashCode());
                handlePlayRequest();
            }
        } else {
            handleStopRequest();
        }
    }

    //处理播放请求
    private void handlePlayRequest() {
        Log.d(TAG, "handlePlayRequest: mState=" + playbackEngine.getState());

        if (currentItem == null) {
            // nothing to play
            return;
        }
        // Cancels a pending delayed stop, so resuming within the pause window keeps the service.
        stopHandler.removeCallbacksAndMessages(null);

        if (!isServiceStarted) {
            Log.v(TAG, "Starting service");
            Context context = getApplicationContext();
            Intent serviceIntent = new Intent(context, APlayService.class);
            // Starting the service keeps it running after browser clients disconnect. It is done
            // once until the stop handler clears the flag.
            startService(serviceIntent);
            isServiceStarted = true;
        }

        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }

        // Metadata is set before play, so state updates raised by the engine already show the new
        // item.
        updateMetadata();

        playbackEngine.play(currentItem, playbackSpeed);
    }

    //处理暂停请求
    private void handlePauseRequest() {
        Log.d(TAG, "handlePauseRequest: mState=" + playbackEngine.getState());
        playbackEngine.pause();
        // Reset the delayed stop handler.
        stopHandler.removeCallbacksAndMessages(null);
        // The stop message fires after 30 seconds, and the handler stops the service only if
        // nothing is playing then.
        stopHandler.sendEmptyMessageDelayed(WHAT_HANDLER_STOP, STOP_DELAY_MS);
        // Update state
        updatePlaybackState(null);
    }

    //处理停止请求
    private void handleStopRequest() {
        Log.d(TAG, "handleStopRequest: mState=" + playbackEngine.getState());
        playbackEngine.stop();
        // Reset the delayed stop handler.
        stopHandler.removeCallbacksAndMessages(null);
        // Sent with no delay: once the engine has stopped, the handler stops the service at once
        // unless playback starts in between.
        stopHandler.sendEmptyMessage(WHAT_HANDLER_STOP);
        // Take the service out of the foreground
        updatePlaybackState(null);
    }


    //更新Metadata
    private void updateMetadata() {
        // Expects currentItem to be set and its id to be in the cache. When the metadata has an
        // icon URI but no bitmap, the notification is rebuilt here.
        String mediaId = currentItem.getDescription().getMediaId();
        MediaMetadataCompat item = MetadataCache.getInstance().getMetadata(mediaId);
        mediaSession.setMetadata(item);

        if (item.getDescription().getIconBitmap() == null &&
                item.getDescription().getIconUri() != null) {
            updateNotification();
        }
    }

    //更新播放状态
    private void updatePlaybackState(String error) {
        Log.d(TAG, "updatePlaybackState, playback state=" + playbackEngine.getState());
        // Position stays -1 until the engine is prepared.
        long position = -1;
        if (playbackEngine != null && playbackEngine.isPrepared()) {
            position = playbackEngine.getCurrentPosition();
        }

        // Play and play-from-id are always offered, and pause only while playing.
        long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY;
        if (playbackEngine.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(actions);

        int state = playbackEngine.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            // An error message overrides the engine's own state.
            stateBuilder.setErrorMessage(error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        //sets the elapsed time with the correct playback state,
        stateBuilder.setState(state, position, playbackSpeed, SystemClock.elapsedRealtime());

        // Set the activeQueueItemId if there is a current item.

        if (currentItem != null) {
            stateBuilder.setActiveQueueItemId(currentItem.getQueueId());
        }
        mediaSession.setPlaybackState(stateBuilder.build());

        // Playing runs in the foreground under the same notification id that updateNotification
        // posts, so the two replace each other, and starts listening for audio becoming noisy.
        // Paused refreshes the notification, while any other state cancels it.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            Notification notification = updateNotification();
            startForeground(412, notification);
            noisyReceiver.register();

        } else {
            if (state == PlaybackStateCompat.STATE_PAUSED) {
                updateNotification();
            } else {
                notificationManager.cancel(412);
            }

            // Leaving the foreground keeps the notification only while paused; it has to be removed
            // here, as a cancel of the foreground notification above is ignored.
            stopForeground(state != PlaybackStateCompat.STATE_PAUSED);
            // The noisy receiver is needed only while playing.
            noisyReceiver.unregister();
        }
    }

    /**
     * Builds a notification from the session and posts it under the foreground notification id.
     * Returns null without posting when MediaNotifier builds none.
     */
    private Notification updateNotification() {
        Notification notification = MediaNotifier.buildNotification(this, mediaSession);
        if (notification == null) {
            return null;
        }
        notificationManager.notify(412, notification);
        return notification;
    }


    /**
     * Maps controller and media button commands onto the request methods of the service.
     */
    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Log.d(TAG, "playFromMediaId mediaId:" + mediaId + "  extras=" + extras);

            MediaMetadataCompat metadata = MetadataCache.getInstance().getMetadata(mediaId);

            // An id that is not in the cache is ignored, and the current item stays as it was.
            if (metadata != null) {
                currentItem = new MediaSessionCompat.QueueItem(metadata.getDescription(),
                        metadata.hashCode());

                // Without extras or without "speed" it plays at 1x.
                playbackSpeed = extras == null ? 1f : extras.getFloat("speed", 1f);

                handlePlayRequest();
            }
        }

        @Override
        public void onPlay() {
            Log.d(TAG, "play");

            // Play with no earlier item does nothing, since there is nothing to resume.
            if (currentItem != null) {
                handlePlayRequest();
            }
        }

        @Override
        public void onSeekTo(long position) {
            Log.d(TAG, "onSeekTo:" + position);
            // The position arrives in milliseconds as a long and is narrowed to int for the
            // engine.
            playbackEngine.seekTo((int) position);
        }

        @Override
        public void onPause() {
            Log.d(TAG, "pause. current state=" + playbackEngine.getState());
            handlePauseRequest();
        }

        @Override
        public void onStop() {
            Log.d(TAG, "stop. current state=" + playbackEngine.getState());
            handleStopRequest();
        }

        @Override
        public void onSkipToNext() {
            Log.d(TAG, "onSkipToNext. current state=" + playbackEngine.getState());
            // Uses the same id-plus-one rule as playback completion.
            playNext();
        }
    }

    /**
     * Pauses playback when the system reports audio becoming noisy, such as headphones being
     * unplugged. The registered flag lets register and unregister be called repeatedly while
     * registering at most once.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver {
        private boolean registered = false;
        private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        private final Context appContext;

        protected AudioNoisyReceiver(Context context) {
            // Both register and unregister go through this single application context, so the
            // receiver is always removed from the context it was added to.
            appContext = context.getApplicationContext();
        }

        public void register() {
            if (!registered) {
                appContext.registerReceiver(this, noisyFilter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                appContext.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                handlePauseRequest();
            }
        }
    }
}
