package com.ss.android.buzz.section.prelink

import com.ss.android.buzz.ArticleModel

/** Where a tap on a post's link preview goes. */
object PreLinkHelper {
    /** The schema the tap opens: the link itself, which the router hands to the browser page. */
    fun getTargetSchema(url: String?, article: ArticleModel?): String? = url
}
