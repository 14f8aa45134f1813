package com.ss.android.buzz.section.interactionbar.refactor.view.repostview

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView

/**
 * ACTION RepostView
 */
class RepostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BasicActionItemView(context, attrs, defStyleAttr)
