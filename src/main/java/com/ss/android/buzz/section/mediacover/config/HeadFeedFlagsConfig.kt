/*
 * Adds an optional scene name, a head config, a feed scene and four display flags to the shared
 * config. Head, tags and footer default to shown, and actions default to hidden.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class HeadFeedFlagsConfig
/**
 * sceneName comes between mLocale and page, so positional calls must pass it second.
 */
constructor(
    mLocale: Locale,
    val sceneName: String?,
    page: BasePageFragment?,
    val headConfig: BuzzHeadConfig,
    val feedScene: String,
    val showHead: Boolean = true,
    val showTags: Boolean = true,
    val showFooter: Boolean = true,
    val showActions: Boolean = false,
    params: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, page, params)
