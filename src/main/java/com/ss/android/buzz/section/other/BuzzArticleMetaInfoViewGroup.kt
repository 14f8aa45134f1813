package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row under a post that tells where it was posted and the challenge it joins; hidden while the
 * post has neither.
 */
class BuzzArticleMetaInfoViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
