package com.bytedance.i18n.resource.guide

/** Whether a bubble takes touches. */
enum class CommonBubbleTouchable {
    ENABLE, DISABLE
}
