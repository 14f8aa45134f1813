package com.bytedance.i18n.business.topic.refactor.trends.emoji.tips

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The bubble above the emoji bar: a line of text, with an icon in front for a "+1" tip, shown for a
 * while above its anchor. One bubble at a time.
 */
class EmojiTipsHelper {
    private var text: String = ""
    private var icon: Drawable? = null
    private var popup: PopupWindow? = null

    fun setContent(text: String) = setContent(text, null, null)

    /** The icon url is the emoji's; the drawable stands in front of the text while it loads. */
    fun setContent(text: String, iconUrl: String?, placeholder: Drawable?) {
        this.text = text
        icon = placeholder
    }

    fun show(activity: Activity, anchor: View, durationMs: Long) {
        hide()
        if (activity.isFinishing || anchor.windowToken == null) return
        val textView = TextView(activity).apply {
            text = this@EmojiTipsHelper.text
            setTextColor(ContextCompat.getColor(activity, android.R.color.white))
            setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black))
            val padding = (resources.displayMetrics.density * 8).toInt()
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val window = PopupWindow(textView, textView.measuredWidth, textView.measuredHeight)
        window.showAsDropDown(anchor, 0, -anchor.height - textView.measuredHeight)
        popup = window
        anchor.postDelayed({ if (popup === window) hide() }, durationMs)
    }

    fun hide() {
        popup?.dismiss()
        popup = null
    }

    /** The same as [hide], under the name the emoji controller uses. */
    fun dismiss() = hide()
}
