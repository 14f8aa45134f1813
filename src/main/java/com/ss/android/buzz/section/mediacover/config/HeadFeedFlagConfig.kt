/*
 * Adds a head config, a feed scene and a hasHeader flag that stays true unless passed, on top of
 * the shared locale, page and params.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class HeadFeedFlagConfig
constructor(
    mLocale: Locale,
    page: BasePageFragment?,
    val headConfig: BuzzHeadConfig,
    val feedScene: String,
    val hasHeader: Boolean = true,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params)
