package com.ss.android.uilib.base

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Puts DetailActionItemView's icon and primary text into its icon container.
 */
object ActionViewLayoutHelper {

    @JvmStatic
    fun applyLayout(
        itemView: LinearLayout,
        layoutStyle: Int,
        iconContainer: LinearLayout,
        iconView: View,
        iconParams: LinearLayout.LayoutParams,
        primaryText: TextView?,
        textParams: LinearLayout.LayoutParams?
    ) {
        iconContainer.addView(iconView, iconParams)
        if (primaryText != null) {
            iconContainer.addView(primaryText, textParams ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
