package com.bytedance.i18n.ugc.smart

/**
 * Stages of a smart-topic request, in order.
 */
enum class DataStatus {
    UNKNOWN,
    ITEM_PREPARATION,
    ITEM_UPLOAD_START,
    ITEM_UPLOAD_SUCCESS,
    TOPIC_FETCH_START,
    TOPIC_FETCH_SUCCESS,
    SHOWED_IN_PAGE_FIRST_TIME,
    SHOWED_IN_PAGE_OTHER_TIMES
}
