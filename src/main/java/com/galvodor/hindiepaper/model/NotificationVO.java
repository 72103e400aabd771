/*
 * Mutable bean in which every field starts null and each setter stores whatever it gets, so null
 * or empty values pass through unchecked.
 */
package com.galvodor.hindiepaper.model;

/**
 * The values of one push notification, as NotificationUtils displays it.
 */
public class NotificationVO {
    private String title;
    private String message;
    private String iconUrl;
    /**
     * The tests expect "url" to open actionDestination as a web link and "activity" to open the
     * activity it names; any other action falls back to MainActivity.
     */
    private String action;
    private String actionDestination;
    /**
     * Sent on as the EXTRA_NEWS_ID extra when the target is SplashScreen or MainActivity.
     */
    private String postid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDestination() {
        return actionDestination;
    }

    public void setActionDestination(String actionDestination) {
        this.actionDestination = actionDestination;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }
}
