package com.bytedance.ug.sdk.luckycat.api.view;

/** A view that the host gives LuckyCat to show its tab in. */
public interface TabView {
}
