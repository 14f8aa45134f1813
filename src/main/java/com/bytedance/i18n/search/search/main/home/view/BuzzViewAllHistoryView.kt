/*
 * Shows the view-all entry of the search history as a plain ConstraintLayout with no impression
 * tracking, and adjustHintLayout restyles its text so it matches the suggestion chips.
 */
package com.bytedance.i18n.search.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzViewAllHistoryView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        ConstraintLayout.inflate(context, R.layout.jy, this)
    }

    fun adjustHintLayout() {
        val layoutParams = findViewById<TextView>(R.id.tv_search_hint).layoutParams
        // Width and height are copied from the inflated params, so only the margins change: 12dp
        // left and 9dp top and bottom, with no right margin, unlike the 12dp right margin of the
        // hint chips.
        val layoutParams2 = LinearLayout.LayoutParams(layoutParams)
        findViewById<LinearLayout>(R.id.ll_search_hint).setBackgroundResource(R.drawable.it)
        val context: Context? = getContext()
        // Without a context the margins stay at zero while the background is still replaced.
        if (context != null) {
            layoutParams2.setMargins(DimensionUtils.dpToPx(context, 12.0f).toInt(), DimensionUtils.dpToPx(context, 9.0f).toInt(), 0, DimensionUtils.dpToPx(context, 9.0f).toInt())
        }
        findViewById<TextView>(R.id.tv_search_hint).layoutParams = layoutParams2
    }
}
