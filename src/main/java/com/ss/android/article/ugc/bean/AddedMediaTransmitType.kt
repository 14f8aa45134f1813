package com.ss.android.article.ugc.bean

/**
 * How added media reach the post page: by starting the publish page, or by sending them to the
 * page that is already open.
 */
enum class AddedMediaTransmitType {
    START_PAGER_PUBLISH,
    SEND_ADDED_MEDIA_ACTION
}
