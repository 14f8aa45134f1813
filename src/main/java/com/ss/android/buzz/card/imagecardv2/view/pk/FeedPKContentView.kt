package com.ss.android.buzz.card.imagecardv2.view.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.buzz.section.trends.pk.PkChooserView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

/**
 * The PK of a feed card: its question, the yes/no chooser while the user has not voted, and the
 * result once they have.
 */
class FeedPKContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView = SSTextView(context).apply { textSize = 16f }
    val chooserView = PkChooserView(context)
    val resultView = SSTextView(context).apply {
        textSize = 14f
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        val padding = ViewUtils.dpToPxDefault(16).toInt()
        setPadding(padding, 0, padding, 0)
        addView(titleView)
        addView(chooserView)
        addView(resultView)
    }
}
