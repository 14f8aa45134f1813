package com.ss.android.application.article.share.section

import com.ss.android.detailaction.ActionSection

/** The share view at the top of the panel; it has no action items. */
class ShareHeaderSection : ActionSection() {
    override fun getColumnCount(): Int = 2
}
