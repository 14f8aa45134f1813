package com.bytedance.ug.sdk.luckycat.impl.manager;

import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatShareListener;

/** The views and toasts that LuckyCat falls back on when the host gives none; none by default. */
public class ErrorViewHolder {
    private static volatile LuckyCatShareListener defaultDelegate;

    public static LuckyCatShareListener getDefaultDelegate() {
        return defaultDelegate;
    }
}
