package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * The switch above the chat list between all messages and the highlighted ones (the hosts'). It
 * stays hidden until show(); a tap on a side selects it and tells the listener whether the
 * highlights are chosen.
 */
class SwitchHighLightsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: ((Boolean) -> Unit)? = null
    private val allTab = addTab(R.string.chatroom_all_messages, false)
    private val highlightsTab = addTab(R.string.chatroom_highlights, true)

    init {
        visibility = GONE
        select(false)
    }

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun show() {
        visibility = VISIBLE
    }

    private fun addTab(text: Int, highlights: Boolean): SSTextView = SSTextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
        setPadding(24, 16, 24, 16)
        setOnClickListener {
            select(highlights)
            listener?.invoke(highlights)
        }
        this@SwitchHighLightsView.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun select(highlights: Boolean) {
        allTab.isSelected = !highlights
        highlightsTab.isSelected = highlights
        allTab.setTextColor(if (highlights) Color.GRAY else Color.BLACK)
        highlightsTab.setTextColor(if (highlights) Color.BLACK else Color.GRAY)
    }
}
