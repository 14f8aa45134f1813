package com.ss.android.commentdialog;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * How a comment dialog opens: its hint, the group commented on, whether the fast comment box
 * opened it, and the event params its reports carry.
 */
public class CommentDialogConfig {
    private boolean fastCommentEnabled;
    private String hint;
    private String groupId;
    private EventParamHelper eventParamHelper;

    public boolean isFastCommentEnabled() {
        return fastCommentEnabled;
    }

    public void setFastCommentEnabled(boolean fastCommentEnabled) {
        this.fastCommentEnabled = fastCommentEnabled;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
    }
}
