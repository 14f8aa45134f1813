package com.ss.android.buzz.detailrefactor.detailcontent

import android.content.Context
import android.widget.LinearLayout

/**
 * Lays out the media part of a post's detail page for one kind of post, named by typeName: the
 * post's own media, and the media of the post that it reposts.
 */
interface DetailContentProvider {
    val typeName: String

    fun addDetailSection(context: Context, detailSectionGroupView: LinearLayout)

    fun addRepostSection(context: Context, repostSectionGroupView: LinearLayout)
}
