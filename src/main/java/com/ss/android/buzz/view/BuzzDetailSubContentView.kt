package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The part of a post's detail page under its text that holds the post's media and tags. */
class BuzzDetailSubContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
