/*
 * Holds a BuzzHeadConfig and a required feed scene next to the shared locale, nullable page and
 * params, which defaults to null.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class HeadFeedOverlayConfig
constructor(
    mLocale: Locale,
    page: BasePageFragment?,
    val headConfig: BuzzHeadConfig,
    val feedScene: String,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params)
