package com.ss.android.buzz.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import world.social.group.video.share.R

/**
 * The home tab's search box: a background, a search icon and a switcher that rolls the preset
 * search word in. Its children carry the ids that the home tab looks up.
 */
class BuzzSearchSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val background = GradientDrawable().apply {
        cornerRadius = 18 * resources.displayMetrics.density
    }
    private val icon = ImageView(context).apply {
        id = R.id.search_icon
        setImageResource(android.R.drawable.ic_menu_search)
    }
    private val switcher = TextSwitcher(context).apply {
        id = R.id.search_edit_text
        setFactory {
            TextView(context).apply {
                maxLines = 1
                gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    init {
        val padding = (8 * resources.displayMetrics.density).toInt()
        addView(View(context).apply {
            id = R.id.search_bg
            setBackground(this@BuzzSearchSwitchView.background)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
            marginStart = padding
        })
        addView(switcher, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(END_OF, R.id.search_icon)
            addRule(CENTER_VERTICAL)
            marginStart = padding / 2
            marginEnd = padding
        })
        minimumHeight = padding * 4
    }

    /** Shows [text] in [colorRes]; [animate] rolls it in, otherwise it is set at once. */
    fun showText(text: CharSequence, colorRes: Int, animate: Boolean) {
        val color = ContextCompat.getColor(context, colorRes)
        for (i in 0 until switcher.childCount) {
            (switcher.getChildAt(i) as? TextView)?.setTextColor(color)
        }
        if (animate) switcher.setText(text) else switcher.setCurrentText(text)
    }

    /** Tints the icon with [startColor] and fills the box with [endColor]. */
    fun updateColors(startColor: Int, endColor: Int) {
        icon.imageTintList = ColorStateList.valueOf(startColor)
        background.setColor(endColor)
    }
}
