/*
 * A full-width, 30dp-high strip with a fixed background color that inflates its own layout and
 * shows a single title line.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ss.android.uilib.base.SSTextView
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import world.social.group.video.share.R

/**
 * 话题实时热点
 */
class RealTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_trend_topic_real_time_view, this)
        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                30.dp().toInt()
            )
        setBackgroundColor(Color.parseColor("#f4f5f6"))
    }

    fun setTitle(typeTitle: CharSequence) {
        // Unlike PartyArticleHatView, an empty title does not hide this view; the text view is
        // simply left blank.
        findViewById<SSTextView>(R.id.status_text).text = typeTitle
    }
}
