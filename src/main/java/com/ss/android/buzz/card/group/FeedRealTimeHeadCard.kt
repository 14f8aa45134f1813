/*
 * A jigsaw card that shows one line of header text. The layout is set at construction, and
 * onViewCreated looks up the title text view and the parent layout. onBind then makes the parent
 * visible and copies the string held by headSection into the title.
 */
package com.ss.android.buzz.card.group

import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class FeedRealTimeHeadCard : com.bytedance.i18n.android.jigsaw.card.JigsawCard() {
    lateinit var titleView: SSTextView
    lateinit var rlParent: RelativeLayout

    companion object {
    }

    init {
        setLayoutRes(R.layout.feed_item_real_time_head_view)
    }

    val headSection: JigsawSection.DataHolder<String> = RealTimeHeadSection()

    override fun onViewCreated() {
        super.onViewCreated()
        // Both fields are lateinit, so onBind must only run after this lookup. A view of another
        // type makes the cast throw.
        this@FeedRealTimeHeadCard.titleView = (findView(R.id.status_text) as SSTextView)
        this@FeedRealTimeHeadCard.rlParent = (findView(R.id.rl_parent) as RelativeLayout)
    }

    override fun onBind() {
        super.onBind()
        rlParent.visibility = View.VISIBLE
        // The text is whatever string the section holds under its fixed data key below.
        titleView.text = headSection.data()
    }

    inner class RealTimeHeadSection : JigsawSection.DataHolder<String>() {
        override fun dataClass(): Class<String> {
            return String::class.java
        }

        /**
         * A fixed key under which the header string is stored. dataClass returns String to match
         * it.
         */
        override fun dataKey(): String? {
            return "buzz_real_time_header_section_data_key"
        }
    }
}
