package com.ss.android.buzz.comment.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The tabs over a post's comment lists (comments, reposts, likes), each titled with its count. */
class CommentMultiListTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs)
