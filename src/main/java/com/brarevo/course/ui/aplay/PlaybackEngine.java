/*
 * Wraps one MediaPlayer for streamed audio. It is driven by play, pause, seekTo and stop, and by
 * the MediaPlayer and audio-focus callbacks it registers on itself. State is a PlaybackStateCompat
 * constant that is sent to the PlaybackListener after most transitions. play either resumes a
 * paused player holding the same id, or resets the player and prepares the metadata's URI
 * asynchronously; onPrepared then hands off to configMediaPlayerState, which starts or seeks
 * depending on focus and pendingStart. Seeks finish in onSeekComplete, which starts playback when
 * state is BUFFERING, and pendingSeekPosition carries the resume position across pause and stop.
 */
package com.brarevo.course.ui.aplay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class PlaybackEngine implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "PlaybackEngine";

    /**
     * Set by onCompletion and cleared by play. While it is set, getCurrentPosition reports the
     * duration and stop saves 0 instead of the position.
     */
    private boolean completed;
    /**
     * Cleared in createMediaPlayerIfNeeded before every new prepare, and when relaxResources
     * releases the player.
     */
    private boolean prepared;
    private final APlayService service;
    private final WifiManager.WifiLock wifiLock;

    /**
     * Id of the item loaded or last requested. play compares against it to decide whether a paused
     * player can be reused.
     */
    private volatile String mCurrentMediaId;
    /**
     * play stores it on every call, but it is only applied in onPrepared, and only on API 23 and
     * later.
     */
    private volatile float playbackSpeed = 1.0f;
    /**
     * Resume position in milliseconds. It is written by seekTo while no player exists, and by
     * pause, stop and onSeekComplete. play resets it to 0 when the id changes.
     */
    private volatile int pendingSeekPosition;

    /**
     * Marks playback as requested but not yet started. play sets it, pause drops it, and
     * configMediaPlayerState consumes it once focus allows; isPlaying counts it as playing.
     */
    private boolean pendingStart;
    private PlaybackListener callback;
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    // Indicates the state our service:
    private int state = PlaybackStateCompat.STATE_NONE;

    /**
     * Holds one of the three levels below. configMediaPlayerState reads it to choose between
     * pausing, ducked volume and full volume.
     */
    private int audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * System services come from the application context. The wifi lock is created once here and is
     * acquired on each prepare in play.
     */
    public PlaybackEngine(APlayService service){
        Context context = service.getApplicationContext();
        this.service = service;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "sample_lock");
    }

    public int getState() {
        return state;
    }

    /**
     * True from onPrepared until the player is reset or released.
     */
    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // A requested start counts as playing even while the player is still preparing or waiting
        // for focus.
        return pendingStart || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    /**
     * Without a player, the saved position is returned. After completion, the duration is
     * returned, so the position reads as the end of the track.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return pendingSeekPosition;
        } else if (completed) {
            return mediaPlayer.getDuration();
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Example: paused on id A at 30000 ms, play(A) goes straight to configMediaPlayerState, which
     * starts the player because its position equals the saved 30000. play(B) resets the saved
     * position to 0 and prepares B from scratch.
     */
    public void play(MediaSessionCompat.QueueItem queueItem, float speed) {
        pendingStart = true;
        completed = false;
        // Focus is requested first so audioFocus is already set when configMediaPlayerState reads
        // it, either below or in onPrepared.
        tryToGetAudioFocus();

        String mediaId = queueItem.getDescription().getMediaId();
        boolean mediaChanged = !TextUtils.equals(mediaId, mCurrentMediaId);
        if (mediaChanged) {
            pendingSeekPosition = 0;
            mCurrentMediaId = mediaId;
        }
        playbackSpeed = speed;

        // Reuse happens only when paused on the same id with a live player. Every other case goes
        // through a fresh prepare, including STOPPED after stop released the player.
        if (state == PlaybackStateCompat.STATE_PAUSED && !mediaChanged && mediaPlayer != null) {
            configMediaPlayerState();
        } else {
            state = PlaybackStateCompat.STATE_STOPPED;
            // Passing false keeps the player object, but drops foreground status and the wifi lock
            // before the reload.
            relaxResources(false);

            MediaMetadataCompat track = MetadataCache.getInstance().getMetadata(queueItem.getDescription().getMediaId());
            String source = track.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);

            try {
                createMediaPlayerIfNeeded();
                // State stays BUFFERING until onPrepared runs configMediaPlayerState.
                state = PlaybackStateCompat.STATE_BUFFERING;

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(source);
                // prepareAsync returns at once, and the start continues in onPrepared.
                mediaPlayer.prepareAsync();
                // Held while streaming. It is released in relaxResources and stop.
                wifiLock.acquire();

                if (callback != null) {
                    callback.onPlaybackStateChanged(state);
                }

            } catch (IOException ex) {
                Log.e(TAG, "Exception playing song", ex);
                if (callback != null) {
                    callback.onPlaybackError(ex.getMessage());
                }
            }
        }
    }

    /**
     * Saves the position so a later play() of the same id can seek back, and drops a pending start,
     * so a player still preparing or seeking stays paused. PAUSED is reported even if nothing was
     * playing.
     */
    public void pause(){
        pendingStart = false;
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            // While the player is preparing or seeking it is not playing, so the saved position
            // keeps its earlier value.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pendingSeekPosition = mediaPlayer.getCurrentPosition();
            }
            // Passing false keeps the player, so a later play of the same id can resume it.
            relaxResources(false);
        }

        state = PlaybackStateCompat.STATE_PAUSED;
        if (callback != null) {
            callback.onPlaybackStateChanged(state);
        }
    }

    /**
     * With no player, only the position is stored for the next start. Seeking a playing player
     * switches state to BUFFERING so onSeekComplete restarts it. Seeking a paused player leaves it
     * paused.
     */
    public void seekTo(int position) {
        Log.d(TAG, "seekTo called with " + position);
        if (mediaPlayer == null) {
            pendingSeekPosition = position;
        } else {
            if (mediaPlayer.isPlaying()) {
                state = PlaybackStateCompat.STATE_BUFFERING;
            }
            mediaPlayer.seekTo(position);
            if (callback != null) {
                callback.onPlaybackStateChanged(state);
            }
        }
    }

    public boolean isSeekable() {
        return true;
    }

    public void setPlaybackListener(PlaybackListener callback) {
        this.callback = callback;
    }

    public void stop(){
        state = PlaybackStateCompat.STATE_STOPPED;
        if (callback != null) {
            callback.onPlaybackStateChanged(state);
        }
        // This must run before relaxResources(true) releases the player. With the player gone,
        // getCurrentPosition would only echo the saved value. A finished track starts again at 0.
        pendingSeekPosition = completed ? 0 : getCurrentPosition();

        // After this, state is STOPPED and the player is gone, so the next play takes the full
        // prepare path.
        giveUpAudioFocus();
        relaxResources(true);
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Only a full grant counts as focused. Any other result leaves no-focus-no-duck, so
     * configMediaPlayerState does not start the player and pendingStart stays set.
     */
    private void tryToGetAudioFocus() {
        Log.d(TAG, "tryToGetAudioFocus");
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        audioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ?
                AUDIO_FOCUSED  : AUDIO_NO_FOCUS_NO_DUCK;
    }

    /**
     * audioFocus is cleared only when the system confirms the abandon.
     */
    private void giveUpAudioFocus() {
        Log.d(TAG, "giveUpAudioFocus");
        if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Applies audioFocus and pendingStart to the player, then reports state. Example: focus held,
     * pendingStart true, player paused at 12000 with a saved 12000 gives start and PLAYING. A
     * saved 0 instead gives seekTo(0) and BUFFERING, and onSeekComplete then starts the player.
     */
    private void configMediaPlayerState() {
        Log.d(TAG, "configMediaPlayerState. mAudioFocus=" + audioFocus);
        if (audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // Without audio focus and without the option to duck, playback has to pause.
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else { // we have audio focus or may duck:
            if (audioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                mediaPlayer.setVolume(0.2f, 0.2f); // we'll be relatively quiet
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
                }
            }
            // If we were playing when we lost focus, we need to resume playing.
            if (pendingStart) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    Log.d(TAG, "configMediaPlayerState startMediaPlayer. seeking to "
                            + pendingSeekPosition);
                    // When the positions are equal no seek is needed. Otherwise the seek ends in
                    // onSeekComplete, which starts playback because state is BUFFERING.
                    if (pendingSeekPosition == mediaPlayer.getCurrentPosition()) {
                        mediaPlayer.start();
                        state = PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        mediaPlayer.seekTo(pendingSeekPosition);
                        state = PlaybackStateCompat.STATE_BUFFERING;
                    }
                }
                // The request is consumed even when there is no player or it is already playing.
                pendingStart = false;
            }
        }
        if (callback != null) {
            callback.onPlaybackStateChanged(state);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange. focusChange=" + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            audioFocus = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ?
                    AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

            // If we are playing, we need to reset media player by calling configMediaPlayerState
            // with audioFocus properly set.
            if (state == PlaybackStateCompat.STATE_PLAYING && audioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                pendingStart = true;
            }
        } else {
            Log.e(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: " + focusChange);
        }
        configMediaPlayerState();
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        Log.d(TAG, "onSeekComplete from MediaPlayer:" + player.getCurrentPosition());
        pendingSeekPosition = player.getCurrentPosition();
        if (state == PlaybackStateCompat.STATE_BUFFERING) {
            mediaPlayer.start();
            state = PlaybackStateCompat.STATE_PLAYING;
        }
        if (callback != null) {
            callback.onPlaybackStateChanged(state);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Log.d(TAG, "onCompletion from MediaPlayer");
        completed = true;
        if (callback != null) {
            callback.onPlaybackCompleted();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log.d(TAG, "onPrepared from MediaPlayer");
        prepared = true;
        configMediaPlayerState();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }

        if (player.isPlaying()) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(playbackSpeed));
        } else {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(playbackSpeed));
            player.pause();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Media player error: what=" + what + ", extra=" + extra);
        if (callback != null) {
            callback.onPlaybackError("MediaPlayer error " + what + " (" + extra + ")");
        }
        return true;
    }

    /**
     * prepared is cleared in both branches because new data is about to be loaded. A new player
     * gets a partial wake lock and this object as all four listeners. A reused player is reset to
     * the idle state, where setDataSource is allowed again.
     */
    private void createMediaPlayerIfNeeded() {
        Log.d(TAG, "createMediaPlayerIfNeeded. needed? " + (mediaPlayer == null));
        prepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Keep the CPU awake while the player is running
            mediaPlayer.setWakeMode(service.getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Always leaves the foreground, removing its notification, and frees the wifi lock. The player
     * itself is released only when asked: stop asks, while play and pause do not.
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        Log.d(TAG, "relaxResources. releaseMediaPlayer=" + releaseMediaPlayer);
        // Stops and releases player (if requested and available).
        service.stopForeground(true);
        if (releaseMediaPlayer && mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Receives PlaybackStateCompat state codes, error text from data-source failures and
     * MediaPlayer errors, and the end of a track.
     */
    interface PlaybackListener {
        void onPlaybackStateChanged(int state);
        void onPlaybackError(String error);
        void onPlaybackCompleted();
    }
}
