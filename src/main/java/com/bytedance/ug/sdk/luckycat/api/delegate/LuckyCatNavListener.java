package com.bytedance.ug.sdk.luckycat.api.delegate;

/** Told when a LuckyCat page moves to another url. */
public interface LuckyCatNavListener {
    void onUrlChanged(String url);
}
