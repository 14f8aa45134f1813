package com.bytedance.ug.sdk.luckycat.api.view;

/** A view that the host gives LuckyCat to show its profit remind in. */
public interface ProfitRemindView {
}
