/*
 * Holds the feed scene, language, spannable text, view settings and topic event data in read-only
 * properties.
 */
package com.ss.android.buzz.richspan

import android.text.SpannableStringBuilder

class RichSpanParams(
    val feedScene: String,
    val language: String,
    val contentStringBuilder: SpannableStringBuilder,
    val textViewInfo: RichSpanViewInfo,
    val richSpanEventInfo: RichSpanTopicParams
)
