package com.bytedance.i18n.search.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * The search bar at the top of the search page: a back button and the search box.
 */
class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val backView = AppCompatImageView(context).apply {
        id = R.id.search_back
        setImageResource(R.drawable.ic_titlebar_back_dark)
    }

    val editText: EditText? = EditText(context).apply {
        id = R.id.search_edit_text
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    var style = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Takes the look of the given search page style, active (editing) or not. */
    fun applyStyle(style: Int, active: Boolean) {
        this.style = style
        setActive(active)
    }

    /** An active bar is being edited: its box shows the cursor. */
    fun setActive(active: Boolean) {
        isActivated = active
        editText?.isCursorVisible = active
    }

    fun setBackClickListener(action: () -> Unit) {
        backView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                action()
            }
        })
    }
}
