package com.bytedance.ug.sdk.luckycat.api.delegate;

/** The host's texts for LuckyCat, and its comparison of two urls. */
public interface TextDelegate {
    String getText(int resourceId);

    boolean isSameText(CharSequence localUrl, CharSequence baseUrl, boolean disableBlockUri);
}
