package com.ss.android.buzz.detail

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView

/**
 * The author's head on the post's detail page, above the post: the feed card's user head, whose
 * height the page's toolbar fades against as the head scrolls away.
 */
class BuzzDetailContentUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzUserHeadView(context, attrs, defStyleAttr)
