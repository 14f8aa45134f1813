package com.ss.android.buzz.section.content

import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.richspan.RichSpanMovementMethod
import com.ss.android.buzz.richspan.RichSpanTextView

/**
 * Shows a card's text from the rich span that the feed preloaded for it, where the presenter lets
 * it and one is there; else bindNow builds the text at once.
 */
object ContentRichSpanBinder {
    fun bind(
        textView: RichSpanTextView,
        data: BuzzContentModel,
        clickSpan: RichSpanCallback,
        usePreloaded: Boolean,
        bindNow: () -> Unit
    ) {
        val preloaded = if (usePreloaded) data.preloadRichSpan() else null
        if (preloaded == null) {
            bindNow()
            return
        }
        // The preloaded spans report their clicks through its holder, which now hands them here.
        preloaded.textViewInfo.spanHolder.delegate = clickSpan
        textView.textSize = preloaded.textViewInfo.textSize
        textView.movementMethod = RichSpanMovementMethod.getInstance()
        textView.text = preloaded.contentStringBuilder
    }
}
