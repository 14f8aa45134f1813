/*
 * Footer row for loading older chat history, which switches among three states: loading, load
 * error and no more history. Each show method sets all three child views, so the last one called
 * decides what is visible. The retry button in the layout is exposed for callers to attach their
 * own click handling.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.synthetic.main.chatroom_football_match_load_more_view.*
import world.social.group.video.share.R

class ChatMessageLoadStatusItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    val retryButton: SSTextView
        get() = btn_retry

    init {
        inflate(context, R.layout.chatroom_football_match_load_more_view, this)
        // The row is full width and a fixed 56dp high, set in init so an addView call that gives
        // no params keeps this size.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 56.dpToPx().toInt())
        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    fun showLoading() {
        loading_progress_view.visibility = View.VISIBLE
        no_more_history.visibility = View.GONE
        load_more_error.visibility = View.GONE
    }

    fun showLoadError() {
        loading_progress_view.visibility = View.GONE
        no_more_history.visibility = View.GONE
        load_more_error.visibility = View.VISIBLE
    }

    fun showNoMoreHistory() {
        loading_progress_view.visibility = View.GONE
        no_more_history.visibility = View.VISIBLE
        load_more_error.visibility = View.GONE
    }

    /**
     * This only changes the text; the view becomes visible only through showNoMoreHistory.
     */
    fun setNoMoreText(noMore: String) {
        no_more_history.setText(noMore)
    }
}
