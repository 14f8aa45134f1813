/*
 * Builds a full-width, content-high vertical ImpressionLinearLayout with a background color and
 * bottom padding, as RecyclerView item params suggest it is used as an item root.
 */
package com.ss.android.buzz.card.section2.util

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import world.social.group.video.share.R

fun createLayout(context: Context): LinearLayout {
    val layout = ImpressionLinearLayout(context)
    layout.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
    layout.setBackgroundResource(R.color.qy)
    // Only the bottom is padded, giving 12dp of space below the last child.
    layout.setPadding(0, 0, 0, CoreUtils2.DimensionUtils.dpToPxInt(12))
    layout.setOrientation(LinearLayout.VERTICAL)
    return layout
}
