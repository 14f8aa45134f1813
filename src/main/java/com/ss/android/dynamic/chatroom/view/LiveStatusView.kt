/*
 * Status banner for the live chatroom with two states: a no-network message with a retry action,
 * or a start text taken from a string resource. Both state methods make the banner visible, and
 * nothing here hides it again. setRetryMethod wires the retry text to a debounced callback and
 * works whichever state is showing.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.chatroom_live_status_view.*
import world.social.group.video.share.R

class LiveStatusView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.chatroom_live_status_view, this)
    }

    fun showNoNetwork() {
        visibility = View.VISIBLE
        // The start text becomes INVISIBLE rather than GONE, so it keeps its layout space while
        // the no-network views show.
        tv_start_text.visibility = View.INVISIBLE
        tv_no_network.visibility = View.VISIBLE
        retry_text.visibility = View.VISIBLE
    }

    /**
     * Hides the no-network and retry views that showNoNetwork may have shown.
     */
    fun showStartText(resId: Int) {
        visibility = View.VISIBLE
        tv_no_network.visibility = View.GONE
        retry_text.visibility = View.GONE
        tv_start_text.setText(resId)
        tv_start_text.visibility = View.VISIBLE
    }

    fun setRetryMethod(retry: () -> Unit) {
        retry_text.setOnClickListener(RetryClickListener(retry = retry, delay = DebouncedClickListener.DEFAULT_INTERVAL))
    }
}
