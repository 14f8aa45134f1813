package com.bytedance.ug.sdk.luckycat.api.view;

import android.view.ViewGroup;

/** The view that a LuckyCat page shows while it loads or when it fails. */
public interface LuckyCatHostView {
    ViewGroup getView();

    void showLoading();

    boolean isLoading();

    void hideLoading();
}
