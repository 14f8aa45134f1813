/*
 * Passes locale, page and params straight to MediaCoverConfig and declares nothing itself; an
 * omitted params becomes null.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class BasicLocaleConfig
constructor(mLocale: Locale, page: BasePageFragment?, params: Map<String, Any>? = null)
    : MediaCoverConfig(mLocale, page, params)
