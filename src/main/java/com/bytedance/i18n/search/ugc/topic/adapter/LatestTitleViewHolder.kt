/*
 * Binds one trend title row: it sets the text, paints it with a horizontal gradient, shows or
 * hides the see-more link and adjusts the title's top margin. Views are looked up on every bind
 * rather than cached.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TitleItem
import com.ss.android.buzz.util.setOnClickListenerDebounce
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class LatestTitleViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
        data: TitleItem,
        onClickLatestTitleSeeMore: () -> Unit,
        isFirst: Boolean
    ) {
        val title = itemView.findViewById<SSTextView>(R.id.latest_trend_title_text)
        title.text = data.title

        val start = 0f
        // The gradient runs from x=0 to the measured width of the current text, so it spans the
        // whole title at any length; CLAMP keeps the end colour beyond that point.
        val end = title.paint.measureText(title.text.toString())

        title.paint.shader = LinearGradient(start, 0f, end, 0f, Color.parseColor("#FF7E33"), Color.parseColor("#F63155"), Shader.TileMode.CLAMP)

        // The click listener is attached only when the link is shown; hiding the link leaves any
        // listener from an earlier bind in place, but a gone view takes no clicks.
        if (data.visible) {
            itemView.findViewById<SSTextView>(R.id.latest_trend_title_see_more).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.latest_trend_title_see_more).apply {
                setOnClickListenerDebounce {
                    onClickLatestTitleSeeMore()
                }
            }
        } else {
            itemView.findViewById<SSTextView>(R.id.latest_trend_title_see_more).visibility = View.GONE
        }

        // A true flag gives 15dp above the title and false gives 8dp, each converted to whole
        // pixels.
        if (isFirst) {
            (itemView.findViewById<SSTextView>(R.id.latest_trend_title_text).layoutParams as ConstraintLayout.LayoutParams).topMargin = 15.dpToPx().toInt()
        } else {
            (itemView.findViewById<SSTextView>(R.id.latest_trend_title_text).layoutParams as ConstraintLayout.LayoutParams).topMargin = 8.dpToPx().toInt()
        }
    }
}
