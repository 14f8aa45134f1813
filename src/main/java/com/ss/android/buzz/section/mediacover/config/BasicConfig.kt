/*
 * Adds no members to MediaCoverConfig; it only lets callers omit params, which then passes null.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class BasicConfig
constructor(mLocale: Locale, page: BasePageFragment?, params: Map<String, Any>? = null) : MediaCoverConfig(mLocale, page, params)
