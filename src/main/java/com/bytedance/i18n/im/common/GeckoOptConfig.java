package com.bytedance.i18n.im.common;

/**
 * The times (ms) of one message send: created, link preview start and end, send start and end,
 * and the end of the whole.
 */
public class GeckoOptConfig {
    long createTime;
    long linkStartTime;
    long linkEndTime;
    long sendStartTime;
    long sendEndTime;
    long endTime;

    public void setCreateTime(long time) {
        createTime = time;
    }

    public void setLinkStartTime(long time) {
        linkStartTime = time;
    }

    public void setLinkEndTime(long time) {
        linkEndTime = time;
    }

    public void setSendStartTime(long time) {
        sendStartTime = time;
    }

    public void setSendEndTime(long time) {
        sendEndTime = time;
    }

    public void setEndTime(long time) {
        endTime = time;
    }
}
