/*
 * Drives the lesson playback screen. A lesson is loaded from the course API, or from the local
 * content cache when the cached task has the status checked below and there is no connection. Its
 * media are turned into player beans and sent to the view together with a resume point. The
 * presenter also adds up watched seconds from setPlaying calls, saves progress locally and
 * remotely, and runs the share flow. share stores a share log id that loadShareContent and
 * loadShareText need, so both do nothing until a share request has succeeded.
 */
package com.brarevo.course.ui.aplay;

import android.media.MediaMetadataRetriever;

import com.daldeto.aplayer.APlayerBean;
import com.daldeto.aplayer.PlayImage;
import com.daldeto.common.rx.DetailCallback;
import com.daldeto.common.rx.ResultCallback;
import com.daldeto.common.model.ResultModel;
import com.daldeto.common.util.LogUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevo.course.ApiClient;
import com.brarevo.course.AppContext;
import com.brarevo.course.bean.db.BstcLearnLog;
import com.brarevo.course.bean.db.DContentImages;
import com.brarevo.course.bean.db.DContentMedias;
import com.brarevo.course.bean.db.DContentTask;
import com.brarevo.course.core.utils.RequestParams;
import com.brarevo.course.cache.DownloadCache;
import com.brarevo.course.cache.DownloadCacheManager;
import com.brarevo.course.model.content.LessonImageModel;
import com.brarevo.course.model.content.LessonMediaModel;
import com.brarevo.course.model.content.LessonModel;
import com.brarevo.course.model.share.ShareInfoModel;
import com.brarevo.course.model.share.ShareParamModel;
import com.brarevo.course.model.share.V2Share;
import com.brarevo.course.ui.DefaultPagePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class APlayPresenter extends DefaultPagePresenter<APlayContract.View>
        implements APlayContract.Presenter {
    /**
     * Set only by loadCourse. A later loadLesson keeps the earlier value, and saveProgress sends
     * it.
     */
    private String courseId;
    private String lessonId;
    /**
     * Copied from the lesson. After a quiz save, a value of 1 opens the share dialog instead of
     * moving to the next pending lesson.
     */
    private int showModal;
    /**
     * Epoch second when playback last started, or -1 while not playing.
     */
    private int lastStartSeconds = -1;
    private String shareLogId;
    /**
     * Seconds played since the current lesson was loaded. Reset by each load and sent with
     * progress and share requests.
     */
    private int learnDuration = 0;//免签本地时长
    private DownloadCache dataManager = DownloadCacheManager.getInstance();
    /**
     * Media of the current lesson. buildMediaList reads this list, so it must be filled before
     * that call.
     */
    private List<LessonMediaModel> medias;

    APlayPresenter() {
    }

    @Override
    public void loadCourse(String cid, String lessonId) {
        courseId = cid;
        this.lessonId = lessonId;
        loadLesson(lessonId);
    }

    @Override
    public void loadLesson(String id) {
        lessonId = id;
        learnDuration = 0;

        // The cached copy is used only when the task has status 3 and the device is offline. With
        // a connection the server is asked even for a downloaded lesson.
        DContentTask task = ApiClient.getContentCache().getTask(id);
        if (EmptyUtils.isNotEmpty(task)
                && task.getStatus() == 3
                && !NetworkUtils.isConnected()) {
            loadLocalLesson(id, task);
            return;
        }

        request(ApiClient.getCourseApi().getLessonDetail(new RequestParams()
                .put("cid", id).getParams()), new DetailCallback<LessonModel>() {

            @Override
            public void onSuccess(ResultModel<LessonModel> resultModel) {
                LessonModel lesson = resultModel.getDetail();
                // The server's id replaces the requested one, so later progress and share calls
                // use it.
                lessonId = lesson.getId();
                showModal = lesson.isShowModal();
                boolean hasQuiz = lesson.is_has_quiz();
                String name = lesson.getShort_name();
                String tag = lesson.getLast_tag();
                String second = lesson.getLast_position();
                medias = lesson.getMedias();

                // An empty tag or position means no saved progress, so playback resumes at media
                // 0, second 0.
                int tagInt = StringUtils.isEmpty(tag) ? 0 : Integer.parseInt(tag);
                int secondInt = StringUtils.isEmpty(second) ? 0 : Integer.parseInt(second);

                // A saved index outside the list, for example tag 5 with 3 medias, restarts at the
                // first media from second 0.
                if (tagInt >= medias.size()) {
                    tagInt = 0;
                    secondInt = 0;
                }

                List<APlayerBean> playerBeans = buildMediaList();
                getView().showLesson(lessonId, hasQuiz, name, tagInt, secondInt, playerBeans);
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                getView().showError(errorNo, strMsg);
            }
        });
    }

    /**
     * Builds the same showLesson data with no network. It copies each cached media row into a
     * LessonMediaModel, takes the resume point from the local learn log and the quiz flag from a
     * preference set, then calls showLesson as the online path does.
     */
    public void loadLocalLesson(String id, DContentTask task) {

        lessonId = id;
        showModal = task.getIs_show_modal();
        learnDuration = 0;

        List<DContentMedias> oMedias = ApiClient.getContentCache().loadMediasByStatus(id, true);
        medias = new ArrayList<>();
        for (DContentMedias oMedia : oMedias) {
            LessonMediaModel media = new LessonMediaModel();

            List<LessonImageModel> images = new ArrayList<>();
            for (DContentImages oImage : oMedia.getImages()) {
                LessonImageModel image = new LessonImageModel();
                image.setUrl(oImage.getUrl());
                image.setTime(oImage.getTime());
                images.add(image);
            }

            Integer duration = oMedia.getDuration();
            // A missing or zero duration is read from the downloaded file and saved on the row
            // with update(), so later offline loads skip that file read.
            if (duration == null || duration == 0) {
                duration = readDuration(oMedia.getDownPath());
                oMedia.setDuration(duration);
                oMedia.update();
            }

            media.setDuration(duration);
            media.setQuiz_id(oMedia.getQuiz_id());
            media.setUrl(oMedia.getUrl());
            media.setType(oMedia.getType());
            media.setImages(images);

            medias.add(media);
        }

        int lastIndex = 0;
        int lastPosition = 0;
        // With no learn log the lesson opens at media 0, second 0.
        BstcLearnLog learn = ApiClient.getContentCache().loadLearnLog(id);
        if (EmptyUtils.isNotEmpty(learn)) {
            lastIndex = learn.getLastIndex();
            lastPosition = learn.getLastPosition();
        }

        if (lastIndex >= medias.size()) {
            lastIndex = 0;
            lastPosition = 0;
        }

        // The quiz flag comes from a set of lesson ids kept in shared preferences. An absent set
        // counts as empty, so the lesson opens without a quiz.
        Set<String> orderedLessonHasQuizSet = SPUtils.getInstance()
                .getStringSet("lesson_has_quiz", new HashSet<String>());
        boolean hasQuiz = orderedLessonHasQuizSet.contains(id);

        List<APlayerBean> playerBeans = buildMediaList();
        getView().showLesson(id, hasQuiz, task.getShort_name(), lastIndex, lastPosition, playerBeans);
    }

    /**
     * Returns the media length in whole seconds, rounded down: a reported 125900 ms gives 125.
     * Returns 0 when the retriever gives no duration, including when setDataSource rejects the
     * path.
     */
    private Integer readDuration(String mediaPath) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String durationStr = null;
        try {
            mediaMetadataRetriever.setDataSource(mediaPath);
            durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            // a missing or unreadable file: no duration, and the retriever is still released
        }
        // Release is in its own try, so a failure there does not lose the duration already read.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            // the value has been read already
        }
        return durationStr == null ? 0 : Integer.parseInt(durationStr) / 1000;
    }

    /**
     * Does nothing for a logged-out user. Otherwise it writes the resume point to the local learn
     * log first, so it survives being offline, and sends it with learnDuration to the server only
     * when connected.
     */
    @Override
    public void saveProgress(final boolean isQuiz, final int tag, final int currentTime) {
        if (!AppContext.getInstance().isLogin()) {
            return;
        }

        ApiClient.getContentCache().saveLearnLog(lessonId, courseId, tag, currentTime);
        if (!NetworkUtils.isConnected()) {
            return;
        }

        request(ApiClient.getCourseApi().saveLessonProgress(new RequestParams()
                .put("cid", courseId)
                .put("lesson_id", lessonId)
                .put("status", isQuiz ? null : "1")//如果测验中，则课程状态不应该改变
                .put("last_tag", tag)
                .put("last_position", currentTime)
                .put("learn_duration", learnDuration)
                .getParams()), new ResultCallback<Map>() {
            @Override
            public void onSuccess(Map strings) {
                LogUtils.logWarning("更新成功");
                //提交成功

                if (isQuiz) {
                    // After a successful quiz save, showModal 1 requests the share dialog.
                    // Otherwise the lesson after the current one in pendingTags opens. If the
                    // current id is absent, indexOf gives -1, so index 0 loads the first pending
                    // lesson. At the last entry the index equals size and nothing loads.
                    if (showModal == 1) {
                        APlayPresenter.this.share(true);
                    } else {
                        List<String> pendingTags = AppContext.getInstance().pendingTags;
                        int index = pendingTags.indexOf(lessonId) + 1;
                        if (index <= pendingTags.size() - 1) {
                            loadLesson(pendingTags.get(index));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                // Progress save failures are reported silently rather than as a visible error.
                getView().showSilentError(errorNo, strMsg);
            }
        }, true);
    }

    @Override
    public void share(final boolean isActiveV2) {
        if (!AppContext.getInstance().isLogin() || !NetworkUtils.isConnected()) {
            return;
        }

        request(ApiClient.getCourseApi().shareLesson(new RequestParams()
                .put("cid", lessonId)
                .put("duration", "" + learnDuration)
                .put("type", "2")
                .put("activeShare", isActiveV2 ? "0" : "1")
                .getParams()), new ResultCallback<V2Share>() {

            @Override
            public void onSuccess(V2Share share) {
                ShareParamModel sharelog = share.getShareParam();
                shareLogId = sharelog.getSharelog_id();

                if (isActiveV2) {//弹出框
                    getView().showShareDialog(share);
                } else {//分享
                    getView().showShare(sharelog);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                getView().showError(errorNo, strMsg);
            }
        });
    }

    @Override
    public void loadShareContent() {
        if (StringUtils.isEmpty(shareLogId)) {
            return;
        }

        request(ApiClient.getCourseApi().getShareInfo(new RequestParams()
                .put("cid", shareLogId).getParams()), new DetailCallback<ShareInfoModel>() {

            @Override
            public void onSuccess(ResultModel<ShareInfoModel> resultModel) {
                ShareInfoModel model = resultModel.getDetail();
                if ("1".equals(model.getStatus())) {
                    String content = model.getRemark();
                    if (StringUtils.isEmpty(content)) {
                        getView().showShareText(null, null);
                        return;
                    }

                    Map<String, Object> contentMap = new Gson().fromJson(content,
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    if (!contentMap.containsKey("textArr")
                            || !contentMap.containsKey("textTpl")) {
                        getView().showShareText(null, null);
                        return;
                    }

                    // Gson reads a JSON array inside a Map<String, Object> as a generic list, so
                    // it is written back to JSON and parsed again to get a String array.
                    String textArrStr = new Gson().toJson(contentMap.get("textArr"));
                    String[] text = new Gson().fromJson(textArrStr, String[].class);
                    String textTpl = (String) contentMap.get("textTpl");
                    getView().showShareText(text, textTpl);
                } else {
                    getView().showToast("您尚未完成分享");
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                getView().showError(errorNo, strMsg);
            }
        });
    }

    @Override
    public void loadShareText() {
        if (StringUtils.isEmpty(shareLogId)) {
            return;
        }
        request(ApiClient.getCourseApi().getShareText(new RequestParams()
                .put("cid", shareLogId).getParams()), new ResultCallback<ShareInfoModel>() {
            @Override
            public void onSuccess(ShareInfoModel result) {
                List<String> textArr = result.getTextArr();
                String textTpl = result.getTextTpl();
                getView().showShareText(textArr.toArray(new String[textArr.size()]), textTpl);
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                getView().showError(errorNo, strMsg);
            }
        });
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        int currentSeconds = (int) (System.currentTimeMillis() / 1000.0d);

        if (lastStartSeconds != -1) {
            learnDuration += currentSeconds - lastStartSeconds;
        }

        lastStartSeconds = isPlaying ? currentSeconds : -1;
    }

    private List<APlayerBean> buildMediaList() {
        // Keeps the order of medias, so an index into the result matches a saved tag. URLs are
        // mapped through dataManager to cached or download paths, and a media with null or empty
        // images gets an empty image list.
        List<APlayerBean> playerBeans = new ArrayList<>();
        for (LessonMediaModel media : medias) {

            List<PlayImage> images = new ArrayList<>();
            if (media.getImages() != null && media.getImages().size() > 0) {
                for (LessonImageModel oImage : media.getImages()) {
                    images.add(new PlayImage(
                            oImage.getTime(),
                            dataManager.getCachedFile(oImage.getUrl())
                    ));
                }
            }
            playerBeans.add(new APlayerBean(media.getType(),
                    dataManager.getDownloadPath(media.getUrl()),
                    media.getDuration(),
                    images));
        }
        return playerBeans;
    }
}
