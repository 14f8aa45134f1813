package com.bytedance.i18n.ugc.publish.media.viewmodel

/** What the media of the publish page are, which decides the page's type. */
enum class MediaItemsType {
    NONE,
    IMAGE,
    DYNAMIC_IMAGE,
    ONLINE_GIF,
    IMAGE_TEMPLATE,
    SINGLE_VIDEO,
    VIDEO_TEMPLATE,
    MV,
    AUTO_MV
}
