/*
 * Holds three strings that WebActivity.shareNeedsPer turns into a text share. The title becomes
 * the subject and the chooser title; content and url become the text, joined by a space. Any of
 * them may be null.
 */
package com.mitatro.treasure.event;

/**
 * A page's share request, posted by JSBridge.shareUrl and handled by WebActivity.
 */
public class ShareEvent {
    private String url;
    private String content;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
