package com.ss.android.application.article.share.section

import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSection

/** A plain row of share actions. */
class ShareGroupSection(items: List<ActionItem>) : ActionSection(items) {
    override fun getColumnCount(): Int = 0
}
