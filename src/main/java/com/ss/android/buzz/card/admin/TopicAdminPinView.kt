package com.ss.android.buzz.card.admin

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The strip under a card that tells a topic admin how the pin of this post to the topic stands. */
class TopicAdminPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER_VERTICAL
    }
}
