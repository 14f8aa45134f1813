package com.bytedance.i18n.ugc.smart

/**
 * Where the publish page stands for a media item; a later stage has a higher priority.
 */
enum class PublishPageStatus(val priority: Int) {
    NO_PUBLISH_PAGE(0),
    ENTER_PUBLISH_PAGE(1),
    ATTACHED_MEDIA_TO_PUBLISH_PAGE(2),
    CLEAR_MEDIA_IN_PUBLISH_PAGE(3),
    EXIT_PUBLISH_PAGE(4)
}
