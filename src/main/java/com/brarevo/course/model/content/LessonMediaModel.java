/*
 * Data holder for one lesson media entry: its URL, type string, duration, an optional quiz id and
 * its timed images. Being Serializable, it can travel in an Intent or Bundle along with
 * LessonImageModel, which is Serializable too.
 */
package com.brarevo.course.model.content;

import java.io.Serializable;
import java.util.List;

/**
 * One media file of a lesson (video or audio) with its timed images. Serializable, like the
 * LessonModel that holds it.
 */
public class LessonMediaModel implements Serializable {

    private String url;
    private String type;
    /**
     * duration is a primitive int, so it reads 0 when the input gives no value.
     */
    private int duration;
    private String quiz_id;
    /**
     * Every element must itself be Serializable for this object to serialize, and LessonImageModel
     * is.
     */
    private List<LessonImageModel> images;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public List<LessonImageModel> getImages() {
        return images;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setImages(List<LessonImageModel> images) {
        this.images = images;
    }
}
