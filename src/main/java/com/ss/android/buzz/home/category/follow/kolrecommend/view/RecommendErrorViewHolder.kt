/*
 * Shows a list row for a failed load, with a retry control. bind ignores the FailureResult and
 * attaches a new listener to retry_text, replacing any earlier one, so a recycled holder always
 * calls the latest callback. Taps are filtered by DebouncedClickListener, which is given 1_000. If
 * retry_text is not in the layout, no listener is set.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FailureResult
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class RecommendErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.search_buzz_topic_search_list_error_item, parent, false)), LayoutContainer {
    override val containerView: View? = itemView

    fun bind(item: FailureResult, retryCallBack: () -> Unit) {
        containerView?.findViewById<View>(R.id.retry_text)?.setOnClickListener(ThrottledClickListener(retryCallBack))
    }

    private class ThrottledClickListener(private val retryCallBack: () -> Unit) : DebouncedClickListener(1_000) {
        override fun onThrottledClick(view: View?) {
            retryCallBack()
        }
    }
}
