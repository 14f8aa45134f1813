package com.ss.android.buzz.card.videocard.layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.uilib.utils.ViewUtils

/** The gaps around the video tab's cells, in pixels: none at the outer edges, 1dp between columns, 3dp between rows. */
class ProfileVideoSpacing {
    private val gap = ViewUtils.dpToPxDefault(1).toInt()

    fun firstRowTop() = 0
    fun otherRowTop() = ViewUtils.dpToPxDefault(3).toInt()
    fun firstColumnLeft() = 0
    fun firstColumnRight() = gap * 2 / 3
    fun middleColumnLeft() = gap - firstColumnRight()
    fun middleColumnRight() = gap - lastColumnLeft()
    fun lastColumnLeft() = gap * 2 / 3
    fun lastColumnRight() = 0
}

/** The video tab's grid: three videos a row; any other cell takes the whole row. */
class ProfileVideoLayoutHelper {
    fun getSpanCount() = 3

    fun getSpacing() = ProfileVideoSpacing()

    fun createLayoutManager(context: Context, model: ComponentModel) = GridLayoutManager(context, getSpanCount()).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if ((model.recyclerView.adapter as? FeedExtendAdapter)?.items?.getOrNull(position) is BuzzProfileAlbumCardModel) 1 else spanCount
        }
    }
}

fun createProfileVideoLayoutHelper() = ProfileVideoLayoutHelper()
