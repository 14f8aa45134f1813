/*
 * Builds a warning row entirely in code: a thin divider, an icon and a text label stacked in one
 * FrameLayout. The icon and label are both vertically centered. The label is pushed right by a
 * fixed margin so it starts past the icon area. Callers change the row only through the setters
 * for text size, text content and divider visibility.
 */
package com.ss.android.buzz.immersive.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class VideoWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val divider: View
    private val warningIcon: ImageView
    private val warningText: TextView

    init {
        divider = View(context)
        warningIcon = SimpleImageView(context)
        warningText = SSTextView(context)


        // The divider spans the full width and is half a dp tall; with no gravity set, the
        // FrameLayout keeps it at the top-left.
        val dividerW = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxValue(context, 0.5f).toInt()
        )
        addView(divider, dividerW)

        // adjustViewBounds lets the wrap-content icon keep its drawable's aspect ratio.
        warningIcon.adjustViewBounds = true
        warningIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.acl))
        val iconW = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        iconW.gravity = Gravity.CENTER_VERTICAL
        addView(warningIcon, iconW)

        warningText.maxLines = 2
        warningText.setTextColor(context.resources.getColor(R.color.az))
        val textW = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // With MATCH_PARENT width and an 18dp left margin, the label runs from 18dp in to the
        // right edge; an icon wider than 18dp would overlap it, because a FrameLayout does not
        // push children apart.
        textW.leftMargin = ViewUtils.dpToPx(context, 18).toInt()
        textW.gravity = Gravity.CENTER_VERTICAL
        addView(warningText, textW)
    }

    /**
     * TextView.setTextSize(float) interprets the value as sp.
     */
    fun setWarningTextSize(size: Float) {
        warningText
            .setTextSize(size)
    }

    /**
     * GONE removes the divider from layout, but in a FrameLayout this does not move the icon or
     * label.
     */
    fun setNeedLine(isNeedLine: Boolean) {
        divider
            .visibility = if (isNeedLine) View.VISIBLE else View.GONE
    }

    fun setWarningText(text: String) {
        warningText
            .setText(text)
    }
}
