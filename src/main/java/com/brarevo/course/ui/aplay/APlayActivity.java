/*
 * Runs the lesson player screen. onCreate wires the player view, the part list and the speed
 * buttons, then asks the presenter to load the lesson, and showLesson starts playback at the saved
 * part and second. Progress goes back to the presenter on pause and on completion, with setPlaying
 * marking whether playback runs. Background play is a handshake over a media browser: onStop, when
 * still playing and not finishing, fills the service's metadata and connects, and
 * takeOverFromService in onStart reads the service's state, stops it and resumes here.
 * backgroundSeek carries the position until the service reports playing.
 */
package com.brarevo.course.ui.aplay;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldeto.aplayer.APlayerBean;
import com.daldeto.aplayer.APlayerCallback;
import com.daldeto.aplayer.APlayerController;
import com.daldeto.aplayer.APlayerView;
import com.daldeto.aplayer.AutoRotateListener;
import com.daldeto.common.util.FormatUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.Navigator;
import com.brarevo.course.R;
import com.brarevo.course.core.events.WxResponseEvent;
import com.brarevo.course.core.utils.WeChatShareHelper;
import com.brarevo.course.model.share.ShareInfoModel;
import com.brarevo.course.model.share.ShareParamModel;
import com.brarevo.course.model.share.V2Share;
import com.brarevo.course.ui.TrackedMvpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays one lesson's media list (video, or audio with timed images): parts, speed, full screen,
 * retry, progress, sharing. Leaving the screen while playing hands playback over to APlayService;
 * coming back takes it over again.
 * Extras: lesson_id (the course), content_id (the lesson), play_list (lessons to follow, or null).
 */
public class APlayActivity extends TrackedMvpActivity<APlayContract.View, APlayContract.Presenter>
        implements APlayContract.View, APlayerCallback {
    /**
     * ButterKnife fills these fields in onCreate's bind call; they are null before that call runs.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.apv_video)
    APlayerView apvVideo;
    @BindView(R.id.tvUserId1)
    TextView tvUserId1;
    @BindView(R.id.tvUserId2)
    TextView tvUserId2;
    @BindView(R.id.apv_controller)
    APlayerController apvController;
    @BindView(R.id.netErrorPanel)
    LinearLayout netErrorPanel;
    @BindView(R.id.apv_speed_hint)
    TextView apvSpeedHint;
    @BindView(R.id.apv_speed)
    RadioGroup apvSpeed;
    @BindView(R.id.rvMedia)
    RecyclerView rvMedia;

    /**
     * Id of the lesson shown now. showLesson replaces it when another lesson loads, and the next
     * button looks it up in pendingTags.
     */
    private String contentId;
    /**
     * Set by showLesson and passed to saveProgress when playback completes.
     */
    private boolean hasQuiz;
    /**
     * Null until the first showLesson; onResume and saveProgress skip their presenter calls while
     * it is null.
     */
    private List<APlayerBean> playerBeans;
    private APlayMediaAdapter mediaAdapter;
    private AutoRotateListener rotateListener;
    /**
     * A non-null value means a handover to the service was started; takeOverFromService and
     * onDestroy use it to know there is something to disconnect.
     */
    private MediaBrowserCompat mediaBrowser;
    /**
     * Set only once the browser connects and the controller is built; otherwise it stays null.
     */
    private MediaControllerCompat mediaController;
    /**
     * Milliseconds to seek the service to once it plays; -1 means no seek is pending. Example:
     * leaving at 83500 ms stores 83500, the first STATE_PLAYING seeks there, and the value goes
     * back to -1.
     */
    private int backgroundSeek = -1;

    @NonNull
    @Override
    public APlayContract.Presenter createPresenter() {
        return new APlayPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplay);
        // Binding must follow setContentView so the ids resolve against this layout; every view
        // used below depends on it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // 水印
        String userId = AppContext.getInstance().getAccountId();
        tvUserId1.setText(userId);
        tvUserId2.setText(userId);

        // Only a non-null play_list replaces the shared pendingTags; otherwise the list keeps
        // whatever it already held.
        String[] playList = getIntent().getStringArrayExtra("play_list");
        if (playList != null) {
            AppContext.getInstance().pendingTags.clear();
            AppContext.getInstance().pendingTags.addAll(Arrays.asList(playList));
        }

        apvVideo.setController(apvController);
        apvVideo.setAPlayerCallback(this);
        // Returning true reports the error as handled; the retry panel then leads to
        // onViewClicked.
        apvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showViews(netErrorPanel);
                return true;
            }
        });
        apvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apvController.show();
            }
        });

        mediaAdapter = new APlayMediaAdapter();
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 starts the tapped part from its beginning.
                apvVideo.playAt(position, 0);
            }
        });
        rvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMedia.setAdapter(mediaAdapter);

        // 倍速: each button carries its speed as its tag
        apvSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // Each button's tag must be a numeric string such as "1.5", because it is cast to
                // String and parsed as a float.
                apvVideo.setSpeed(Float.parseFloat((String) button.getTag()));
                apvSpeedHint.setText(button.getText());
            }
        });
        ((RadioButton) apvSpeed.getChildAt(0)).setChecked(true);

        // Created here but enabled only between onResume and onPause, so rotation follows the
        // sensor only while the screen is in front.
        rotateListener = new AutoRotateListener(this) {
            @Override
            public void onScreenOrientationChanged(int orientation) {
                apvVideo.setScreenByOrientation(orientation);
            }
        };

        contentId = getIntent().getStringExtra("content_id");
        // The load result arrives later, in showLesson or in showError.
        presenter.loadCourse(getIntent().getStringExtra("lesson_id"), contentId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        subscribeEvents();
        // Runs on every start but does nothing unless onStop handed playback to the service; in
        // that case playback resumes here from the service's part and position.
        takeOverFromService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rotateListener.enable();
        // Tells the presenter playback is on again after a pause; skipped before the first lesson
        // has loaded.
        if (playerBeans != null) presenter.setPlaying(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        rotateListener.disable();
        // Progress is saved on every pause, and onPause runs before onStop can hand playback to
        // the service.
        saveProgress(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands over only when the player is running and the activity is merely hidden; a
        // finishing activity just stops.
        if (apvVideo.isPlaying() && !isFinishing()) {
            playInService();
        }
        // The local view pauses whether or not the service takes over.
        apvVideo.pause();
    }

    @Override
    protected void onDestroy() {
        // a service still playing goes on by itself
        if (mediaBrowser != null) mediaBrowser.disconnect();
        apvVideo.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first, and only a press outside full screen closes the screen.
        if (apvVideo.isFullScreen()) {
            apvVideo.setScreenByOrientation(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            presenter.share(false);
            // Returning true consumes the menu click.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onViewClicked(View view) {
        hideViews(netErrorPanel);
        // A negative play index means no part was ever started, so the lesson is loaded again;
        // otherwise the current part replays.
        if (apvVideo.getPlayIndex() < 0) {
            presenter.loadLesson(contentId);
        } else {
            apvVideo.replay();
        }
    }

    @Override
    public void showError(String code, String msg) {
        // -1: no answer from the server
        if ("-1".equals(code)) {
            showViews(netErrorPanel);
        }
        super.showError(code, msg);
    }

    @Override
    public void showLesson(String id, boolean hasQuiz, String title, int openTag, int lastTime, List<APlayerBean> playerBeans) {
        // contentId follows the loaded lesson, so a lesson opened through the next button becomes
        // the reference for the one after it.
        contentId = id;
        this.hasQuiz = hasQuiz;
        this.playerBeans = playerBeans;
        setTitle(title);
        hideViews(netErrorPanel);
        // The adapter and the player receive the same list, so an adapter position equals a play
        // index.
        mediaAdapter.setNewData(playerBeans);
        apvVideo.setAPlayerBean(playerBeans);
        // progress is kept in seconds
        apvVideo.playAt(openTag, lastTime * 1000);
        // For the conversion above, lastTime 75 starts part openTag at 75000 ms; the presenter is
        // then told playback is running.
        presenter.setPlaying(true);
    }

    /**
     * onPause passes false; onPlayCompleted makes its own save call with hasQuiz instead.
     */
    private void saveProgress(boolean isQuiz) {
        if (playerBeans == null) return;
        presenter.setPlaying(false);
        // The position is saved in whole seconds, so 83500 ms is saved as 83 and the fraction is
        // dropped.
        presenter.saveProgress(isQuiz, apvVideo.getPlayIndex(), apvVideo.getCurrentPosition() / 1000);
    }

    @Override
    public void onPlayIndexChanged(int playIndex) {
        // Keeps the highlighted item and the scroll position of the horizontal list in step with
        // the part the player moved to.
        mediaAdapter.setSelectedPosition(playIndex);
        rvMedia.scrollToPosition(playIndex);
    }

    @Override
    public void onPlayCompleted() {
        // A lesson with a quiz keeps its state, and the share dialog or the next lesson follows.
        presenter.setPlaying(false);
        // Saves part 0 and second 0 rather than the position where playback ended.
        presenter.saveProgress(hasQuiz, 0, 0);
    }

    @Override
    public void loadImage(final String imgUrl) {
        // The request is tied to this activity's lifecycle. Both callbacks hand the URL back, so
        // the view can match each result to the image it asked for.
        Glide.with(this).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                apvVideo.onImageDrawableReady(imgUrl, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure the view gets the default drawable's resource id, so the timed image
                // slot is still filled.
                apvVideo.onImageResourceReady(imgUrl, R.drawable.ic_default);
            }
        });
    }

    @Override
    public void preloadImage(String imgUrl) {
        // Preload only fills Glide's cache, so a later loadImage for the same URL can be served
        // from it.
        Glide.with(this).load(imgUrl).preload();
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // Hides the toolbar in full screen and shows it again when leaving.
        toolbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showShare(ShareParamModel content) {
        // On smaller screens the share dialog opens with the title, text, link and image from the
        // content.
        if (!FormatUtils.isLargeScreen(this)) {
            Navigator.showShareDialog(this, content.getShare_title(), content.getShare_desc(),
                    content.getShare_link(), content.getShare_imgUrl(), null);
        } else {
            // 平板: a QR code of the share page, then the server tells whether it was shared
            String url = ApiClient.getInstance().getBaseUrl() + "/share?id=" + content.getSharelog_id();
            // The dismiss listener fires however the dialog closes, so loadShareContent runs even
            // when the user backs out without scanning.
            WeChatShareHelper.showWeChatQrDialog(this, url, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.loadShareContent();
                }
            });
        }
    }

    @Override
    public void showShareDialog(final V2Share v2Share) {
        ShareInfoModel modal = v2Share.getShareModal();
        // The dialog is not cancelable, so the user must pick either the share button or the next
        // button.
        new AlertDialog.Builder(this)
                .setTitle(modal.getName())
                .setMessage(modal.getPoint_tip())
                .setCancelable(false)
                .setPositiveButton(modal.getShare_button(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showShare(v2Share.getShareParam());
                    }
                })
                .setNegativeButton(modal.getNext_button(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> pendingTags = AppContext.getInstance().pendingTags;
                        // indexOf returns -1 when contentId is not listed, which gives index 0.
                        // Example: with list [a, b, c], contentId b loads c; with c, index 3
                        // equals the size and nothing loads.
                        int index = pendingTags.indexOf(contentId) + 1;
                        if (index < pendingTags.size()) {
                            presenter.loadLesson(pendingTags.get(index));
                        }
                    }
                })
                .show();
    }

    @Override
    public void showShareText(String[] textArr, String textTpl) {
        if (textArr == null || textTpl == null) {
            // When either the texts or the template is missing, a fixed success toast is shown
            // instead.
            showToast("分享成功");
            return;
        }
        for (String text : textArr) {
            // Each text fills the next {#ext#} placeholder in turn. Template "got {#ext#} points,
            // total {#ext#}" with texts [5, 20] gives "got 5 points, total 20".
            textTpl = textTpl.replaceFirst("\\{\\#ext\\#\\}", text);
        }
        showToast(textTpl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatEvent(WxResponseEvent event) {
        // Only responses to a send-message request are handled; other response types are ignored.
        if (event.response.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (event.response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // On success the presenter is asked for share text; showShareText displays
                    // such text.
                    presenter.loadShareText();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("取消分享");
                    break;
                default:
                    showToast("微信异常-" + event.response.errCode);
                    break;
            }
        }
    }

    /**
     * Fills the service's library with the media list (ids "0", "1", ...) and plays the current
     * part there from the current position.
     */
    private void playInService() {
        MetadataCache cache = MetadataCache.getInstance();
        // The cache is a shared singleton, so it is cleared first to leave only this lesson's
        // parts in it.
        cache.clear();
        for (int i = 0; i < playerBeans.size(); i++) {
            // The media id is the part's index as text, which takeOverFromService parses back with
            // Integer.parseInt. The subtitle shows the position, such as "2/5" for the second of
            // five parts.
            cache.addMetadata("" + i, new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "" + i)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, playerBeans.get(i).getUrl())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getTitle().toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, (i + 1) + "/" + playerBeans.size())
                    .build());
        }
        // Read before connecting, because the connection completes later, after onStop has already
        // paused the local player.
        final String mediaId = "" + apvVideo.getPlayIndex();
        // Milliseconds from the view; serviceCallback applies this only once the service reports
        // playing.
        backgroundSeek = apvVideo.getCurrentPosition();
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, APlayService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            // On a RemoteException mediaController stays null, so
                            // takeOverFromService just disconnects and resumes from the local
                            // position.
                            mediaController = new MediaControllerCompat(APlayActivity.this, mediaBrowser.getSessionToken());
                        } catch (RemoteException e) {
                            return;
                        }
                        // Registered before play starts, so the first STATE_PLAYING is not missed
                        // and the pending seek runs.
                        mediaController.registerCallback(serviceCallback);
                        Bundle extras = new Bundle();
                        // The current speed travels in the extras under "speed", so the service
                        // can continue at the same rate.
                        extras.putFloat("speed", apvVideo.getSpeed());
                        mediaController.getTransportControls().playFromMediaId(mediaId, extras);
                    }
                }, null);
        mediaBrowser.connect();
    }

    private final MediaControllerCompat.Callback serviceCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // the position is only taken once the service is playing
            if (backgroundSeek >= 0 && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                mediaController.getTransportControls().seekTo(backgroundSeek);
                // Reset to -1 so later STATE_PLAYING updates do not seek again.
                backgroundSeek = -1;
            }
        }
    };

    /**
     * Stops the service's playback and goes on here with the part and position it reached.
     */
    private void takeOverFromService() {
        // Null when no handover happened or after an earlier take-over, so a plain start returns
        // at once.
        if (mediaBrowser == null) return;
        // Defaults to the local part and position, used when the service never connected or has
        // not applied its seek yet.
        int index = apvVideo.getPlayIndex();
        int position = apvVideo.getCurrentPosition();
        if (mediaController != null) {
            mediaController.unregisterCallback(serviceCallback);
            PlaybackStateCompat state = mediaController.getPlaybackState();
            MediaMetadataCompat metadata = mediaController.getMetadata();
            // If backgroundSeek is still set, the service never reached playing, so its state is
            // not used and the local position stays.
            if (backgroundSeek < 0 && state != null && metadata != null && state.getPosition() >= 0) {
                index = Integer.parseInt(metadata.getDescription().getMediaId());
                position = (int) state.getPosition();
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    // The reported position dates from the last state update, so elapsed time
                    // multiplied by speed is added. Example: 60000 ms reported 4000 ms ago at
                    // speed 1.5 gives 66000 ms.
                    position += (int) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
                }
            }
            // Stopping the service leaves this screen as the only player after the take-over.
            mediaController.getTransportControls().stop();
            mediaController = null;
        }
        mediaBrowser.disconnect();
        // Cleared so the next onStart and onDestroy see no handover in progress.
        mediaBrowser = null;
        // Playback continues here at the computed part and millisecond position.
        apvVideo.resumeOrPlayAt(index, position);
    }
}
