package com.ss.android.application.article.share.section

import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSection

/** A row of share actions under a title. */
class ShareRowSection(items: List<ActionItem>) : ActionSection(items) {
    override fun getColumnCount(): Int = 1
}
