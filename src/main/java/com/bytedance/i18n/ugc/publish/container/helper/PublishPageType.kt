package com.bytedance.i18n.ugc.publish.container.helper

/**
 * The kind of publish page, picked from the media being posted.
 */
enum class PublishPageType {
    TEXT,
    PHOTO,
    VIDEO,
    VOTE,
    MV,
    AUTO_MV,
    IMAGE_TEMPLATE,
    VIDEO_TEMPLATE,
    ONLINE_GIF,
    DYNAMIC_IMAGE,
    REPOST,
    REEDIT
}
