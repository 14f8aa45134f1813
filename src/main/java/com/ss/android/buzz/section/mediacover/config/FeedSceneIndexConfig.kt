/*
 * Adds a feed scene, an index that defaults to RichSpanTextView.defaultIndex, and a repost flag
 * that starts false to the shared locale, page and params.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class FeedSceneIndexConfig
constructor(
    mLocale: Locale,
    page: BasePageFragment?,
    val feedScene: String,
    val index: Int = RichSpanTextView.defaultIndex,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params) {
    /** Whether the cover shows the post that its card reposts. */
    var isRepost: Boolean = false
}
