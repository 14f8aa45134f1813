package com.bytedance.ug.sdk.luckycat.impl.model;

/**
 * Why a reward page is loaded; reason is the name sent with the load events.
 */
public enum PageLoadReason {
    NORMAL("normal"),
    RENDER_PROCESS_GONE("render_process_gone");

    public final String reason;

    PageLoadReason(String reason) {
        this.reason = reason;
    }
}
