package com.ss.android.buzz.feed.biz

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

/**
 * The list of a main feed page; the feed's components find the page's list as this class.
 */
open class MainFeedRecViewAbs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbsArticleRecycleViewBase(context, attrs)
