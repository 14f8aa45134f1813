/*
 * Builds a bottom tab's view in code: an icon frame that overlays both badges at its top-right
 * corner, stacked above a small centred title. The four views are public fields, so callers set
 * the icon and text and toggle the badges directly.
 */
package com.ss.android.application.article.feed.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.tablayout.widget.MsgView

/**
 * A tab's view: its icon over its title, with a number badge and a dot badge at the icon's top
 * right, both hidden at first.
 */
class FeedTabItemView(context: Context) : LinearLayout(context) {
    @JvmField
    val mTabIcon = SSImageView(context)

    @JvmField
    val mTabText = SSTextView(context)

    @JvmField
    val mBadgeView = MsgView(context)

    @JvmField
    val mBadgeDot = ImageView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Sizes are given in dp and scaled by density. On a 3.0 screen the icon is 72 px and the
        // dot 24 px.
        val density = resources.displayMetrics.density
        val iconSize = (24 * density).toInt()
        val iconFrame = FrameLayout(context)
        iconFrame.addView(mTabIcon, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        mBadgeView.visibility = View.GONE
        // The badge and the dot are added after the icon, so they draw over it, both pinned to the
        // frame's top-right.
        iconFrame.addView(mBadgeView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        val dotSize = (8 * density).toInt()
        mBadgeDot.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#ff394b"))
        })
        mBadgeDot.visibility = View.GONE
        iconFrame.addView(mBadgeDot, FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP or Gravity.END))
        addView(iconFrame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mTabText.gravity = Gravity.CENTER
        // The value 10 is in sp, since this setter takes scaled pixels.
        mTabText.textSize = 10f
        addView(mTabText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
