/*
 * Declares an action-bar item view that adds nothing to BasicActionItemView; the @JvmOverloads
 * constructor lets Java and layout inflation call it with one, two or three arguments.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentview

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView

class CommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasicActionItemView(context, attrs, defStyleAttr) {
}
