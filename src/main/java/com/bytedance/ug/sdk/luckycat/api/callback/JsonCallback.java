package com.bytedance.ug.sdk.luckycat.api.callback;

/** Handed the host's answer to a JSON event. */
public interface JsonCallback {
}
