package com.ss.android.application.app.feedback;

import java.util.List;

public class FeedbackRequest {
    public final String appKey;
    public final long offset;
    public final long lastTime;
    public final int type;
    public long requestId;

    public List<FeedbackItem> replyItems;
    public List<FeedbackItem> pageItems;
    public boolean hasMore;
    public int loadMode;


    /**
     * requestId and loadMode default to -1. Fragment request ids start at 1, so such a request
     * never matches one.
     */
    public FeedbackRequest(String appKey, long offset, long lastTime,int type) {
        this(appKey, offset, lastTime, type, -1, -1);
    }

    public FeedbackRequest(String appKey, long offset, long lastTime, int type, long requestId, int loadMode) {
        this.appKey = appKey;
        this.offset = offset;
        this.lastTime = lastTime;
        this.type = type;
        this.requestId = requestId;
        this.loadMode = loadMode;
        this.hasMore = true;
    }
}
