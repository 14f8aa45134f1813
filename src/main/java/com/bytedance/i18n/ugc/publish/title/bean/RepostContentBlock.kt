/*
 * Immutable value for one text block of a repost title: its text, an optional rich-content entry,
 * three colon and spacing flags, and an offset that defaults to 0.
 */
package com.bytedance.i18n.ugc.publish.title.bean

import com.ss.android.article.ugc.bean.TitleRichContent

data class RepostContentBlock(val content: String,
                              val richContent: TitleRichContent? = null,
                              val needColon: Boolean = false,
                              val nextBlockHasColon:Boolean = false,
                              val needSpaceAfterColon: Boolean = false,
                              val offset: Int = 0)
