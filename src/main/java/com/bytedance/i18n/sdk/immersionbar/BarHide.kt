package com.bytedance.i18n.sdk.immersionbar

/** Which system bars [ImmersionBar.hideBar] hides. */
enum class BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}
