/*
 * Takes the same head config and feed scene as the other head configs, on top of locale, page and
 * an optional params map.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class HeadSceneConfig
constructor(
    mLocale: Locale,
    page: BasePageFragment?,
    val headConfig: BuzzHeadConfig,
    val feedScene: String,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params)
