/*
 * A download action item that exposes the inherited icon as downloadIcon; @JvmOverloads gives it
 * the constructors needed for XML inflation and code creation.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView

class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasicActionItemView(context, attrs, defStyleAttr) {
    val downloadIcon: ImageView = icon
}
