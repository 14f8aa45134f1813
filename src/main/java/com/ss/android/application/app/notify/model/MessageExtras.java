package com.ss.android.application.app.notify.model;

/**
 * What the app knows of a push message beyond its payload: whether it came from a local pull,
 * whether its showing was delayed, and whether it hides itself once shown.
 */
public class MessageExtras {
    public boolean mFromLocalPull;
    public boolean mFromDelayShow;
    public boolean isAutoHideWhenShow;

    public MessageExtras() {
    }

    /** A copy of other; an empty one for null. */
    public MessageExtras(MessageExtras other) {
        if (other != null) {
            mFromLocalPull = other.mFromLocalPull;
            mFromDelayShow = other.mFromDelayShow;
            isAutoHideWhenShow = other.isAutoHideWhenShow;
        }
    }
}
