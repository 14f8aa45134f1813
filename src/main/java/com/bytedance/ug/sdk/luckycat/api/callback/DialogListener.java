package com.bytedance.ug.sdk.luckycat.api.callback;

/** Told how a dialog that the host showed for LuckyCat was closed. */
public interface DialogListener {
}
