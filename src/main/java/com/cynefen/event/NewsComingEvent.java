/*
 * Holds a news id and a title, each assigned through its own setter; both stay null until set.
 */
package com.cynefen.event;

public class NewsComingEvent {

    private Long newsId;
    private String newsTitle;

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
