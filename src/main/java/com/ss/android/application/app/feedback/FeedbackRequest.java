/*
 * Carries one feedback request and its result. A load sets appKey, the two position values, type,
 * requestId and loadMode; the loader then fills replyItems, pageItems and hasMore, and the
 * fragment reads them in onMessage. The fields below enterPosition describe a feedback to send.
 */
package com.ss.android.application.app.feedback;

import java.util.List;

public class FeedbackRequest {
    public String appKey;
    public final long offset;
    /**
     * loadFeedback places the last item's id here and 0 in offset.
     */
    public final long lastTime;
    public final int type;
    /**
     * Matched against the fragment's current requestId to drop stale results.
     */
    public long requestId;

    /**
     * replyItems merge into or replace the conversation; pageItems go before it in the adapter.
     */
    public List<FeedbackItem> replyItems;
    public List<FeedbackItem> pageItems;
    public boolean hasMore;
    public int loadMode;

    /** A feedback to send (BuzzFeedbackController): what the user wrote, and from where. */
    public String enterPosition;
    public String content;
    public String imagePath;
    public String contact;
    public String mpId;
    public String mpName;
    public String mpType;
    public String mpVersionType;
    public String mpVersion;
    public int mpShowChannel;
    public String questionId;
    public String groupId;
    public String reviewReasonText;


    /** A feedback to send; its fields are set one by one. */
    public FeedbackRequest() {
        this(null, 0, 0, -1);
    }

    /**
     * Sets requestId and loadMode to -1; every constructor starts with hasMore true.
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
