package com.cynefen.mv_.model.dto.connection;

/**
 * The QQ entry of an Invitation (invite/copywriting.json): the shared title, text and link.
 */
public class QQ {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
