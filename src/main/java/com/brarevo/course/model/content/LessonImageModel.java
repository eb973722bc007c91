package com.brarevo.course.model.content;

import java.io.Serializable;

/**
 * An image shown while a media plays; time is the second it appears at, as the server's string.
 */
public class LessonImageModel implements Serializable {

    private String url;
    /**
     * Kept as a string: "12" means 12 s, or 12000 ms of player position.
     */
    private String time;

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
