package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.view.HorizontalRecView

/** The horizontal strip of users' cards in a card of recommended users. */
class BuzzRecmdHorizontalRecView : HorizontalRecView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
