/*
 * Three feed scroll states, each carrying a fixed int code: down is 0, up is 1 and none is 2.
 */
package com.bytedance.i18n.business.topic.general.service.model;

public enum FeedScrollerStatus {
    SCROLLER_DOWN(0),
    SCROLLER_UP(1),
    NO_SCROLLER(2);
    
    /**
     * The codes follow declaration order, so status equals ordinal() for every constant.
     */
    public final int status;

    public final int getStatus() {
        return this.status;
    }

    private FeedScrollerStatus(int status) {
        this.status = status;
    }
}
