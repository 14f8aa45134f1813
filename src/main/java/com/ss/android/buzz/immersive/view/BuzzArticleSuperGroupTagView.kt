/*
 * Shows a super-group tag label and reports to a TagActionListener. Each bind schedules
 * onSecondaryAction through runDelayed, and onPrimaryAction fires each time the impression
 * listener is called with true.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.util.runDelayed
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import world.social.group.video.share.R

class BuzzArticleSuperGroupTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleImpressionLinearLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.cd, this)
    }

    fun bindData(
        tagText: String?,
        listener: BuzzVideoVerticalFeedCardView.TagActionListener
    ) {
        val superGroupTv = findViewById<SSTextView>(R.id.tv_super_group)
        // A null tag clears the label to empty text rather than leaving the previous bind's text
        // in place.
        superGroupTv.text = tagText ?: ""


        this.runDelayed {
            listener.onSecondaryAction()
        }

        impressionListener = {
            if (it) {
                listener.onPrimaryAction()
            }
        }
    }
}
