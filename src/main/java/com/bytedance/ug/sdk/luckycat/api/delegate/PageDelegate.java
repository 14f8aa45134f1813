package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.DialogListener;

/** Shows the host's dialogs for LuckyCat's pages. */
public interface PageDelegate {
    void showDialog(Activity activity, DialogListener listener);
}
