package com.bytedance.i18n.business.framework.legacy.service.config

import com.bytedance.i18n.network.NetworkApiHolder

/** The addresses of the app's API calls. */
object ApiUrls {
    /** The users who liked a comment, a page at a time. */
    @JvmField
    val COMMENT_LIKE_LIST_URL = NetworkApiHolder.buildUrl("/comment/like_list")
}
