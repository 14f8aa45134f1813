package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.view.ImagePollItemView

/**
 * The cover of an image poll card: one ImagePollItemView per option, in the poll's order, each
 * showing its share of the votes once the poll is voted.
 */
class BuzzImagePollCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /** Shows the options of pollInfo; a tap on an option hands its position to onOptionClick. */
    fun bindPoll(pollInfo: PollInfo, onOptionClick: (Int) -> Unit) {
        reset()
        val total = pollInfo.totalCount
        pollInfo.options?.forEachIndexed { position, option ->
            val item = ImagePollItemView(context)
            addView(item, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            val percent = if (total > 0) option.count.toDouble() / total else 0.0
            item.bindPollOption(pollInfo, option, position, percent, pollInfo.pollId.toInt())
            item.setOnClickListener { onOptionClick(position) }
        }
    }

    fun reset() {
        removeAllViews()
    }
}
