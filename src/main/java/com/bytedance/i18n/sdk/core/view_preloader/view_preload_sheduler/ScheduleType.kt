package com.bytedance.i18n.sdk.core.view_preloader.view_preload_sheduler

enum class ScheduleType {
    /** Run on the preload dispatcher as soon as it is free. */
    AT_ONCE
}
