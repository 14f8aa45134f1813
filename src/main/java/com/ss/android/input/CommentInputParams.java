package com.ss.android.input;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * How a comment bar opens the comment input: its title and hint, the text that it starts with, the
 * comment it replies to, the media commented on, whether the input shows its comment bar and may be
 * edited, and the event params its reports carry.
 */
public class CommentInputParams {
    private boolean showCommentBar = true;
    private boolean editable = true;
    private String commentTitle;
    private String hint;
    private String mediaId;
    private String replyId;
    private CharSequence prefix;
    private EventParamHelper eventParamHelper;

    public boolean isShowCommentBar() {
        return showCommentBar;
    }

    public void setShowCommentBar(boolean showCommentBar) {
        this.showCommentBar = showCommentBar;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public CharSequence getPrefix() {
        return prefix;
    }

    public void setPrefix(CharSequence prefix) {
        this.prefix = prefix;
    }

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
    }
}
