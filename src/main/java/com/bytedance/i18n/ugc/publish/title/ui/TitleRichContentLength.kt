package com.bytedance.i18n.ugc.publish.title.ui

import com.ss.android.article.ugc.bean.TitleRichContent

/**
 * The span's length under the name that the title editor reads; the Kotlin property [TitleRichContent.length]
 * already takes the JVM name getLength, so it stands here.
 */
internal fun TitleRichContent.getLength(): Int = length
