package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * Defaults are no autoplay, controls shown and a clickable cover; page has no default and must be
 * passed.
 */
class ToggleConfig
constructor(
    mLocale: Locale,
    val autoPlay: Boolean = false,
    page: BasePageFragment?,
    val showControls: Boolean = true,
    params: Map<String, Any>? = null,
    val clickable: Boolean = true
) : MediaCoverConfig(mLocale, page, params)
