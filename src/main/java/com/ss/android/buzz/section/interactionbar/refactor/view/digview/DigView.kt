/*
 * A view type for the dig action that adds no behaviour to BasicActionItemView, so it can be
 * inflated from XML or built in code.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digview

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView

public class DigView : BasicActionItemView {
    /**
     * The shorter constructors pass null attrs and a zero style attribute to the three-argument
     * one.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
