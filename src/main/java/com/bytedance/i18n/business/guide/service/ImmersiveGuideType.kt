package com.bytedance.i18n.business.guide.service

/** The gesture guides of the immersive video pages. */
enum class ImmersiveGuideType {
    DOUBLE_TAP_TO_CLICK,
    SWIPE_TO_PROFILE,
    SWIPE_UP_TO_NEXT_VIDEO,
    SWIPE_UP_TO_NEXT_VIDEO_IN_HOME_TAB,
    SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_VIDEO,
    SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_POST,
    SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC
}
