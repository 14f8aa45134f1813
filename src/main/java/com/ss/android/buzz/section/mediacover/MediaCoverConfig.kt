/*
 * Holds the locale, the optional page and a reassignable params map for a media cover.
 */
package com.ss.android.buzz.section.mediacover

import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

open class MediaCoverConfig(val mLocale: Locale, val page: BasePageFragment?, var params: Map<String, Any>?)
