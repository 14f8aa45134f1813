/*
 * Shows an error row in the recommendation list. Tapping its error text runs a retry callback
 * supplied at bind time, and taps pass through a debounced listener first.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendExpandData
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class ErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_kol_loading_error_item, parent, false)), LayoutContainer {
    override val containerView: View?
        get() = itemView

    fun bind(item: KolRecommendExpandData, retryCallBack: () -> Unit) {
        // Each bind replaces the listener, so only the callback from the latest bind runs. The
        // bound item is not read here.
        containerView?.findViewById<View>(R.id.kol_error_text)?.setOnClickListener(
                RetryClickListener(retryCallback = retryCallBack)
        )
    }

    class RetryClickListener(private val retryCallback: () -> Unit) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            // A click that arrives with a null view is dropped, so the retry runs only when a view
            // was actually tapped.
            v ?: return
            retryCallback.invoke()
        }
    }
}
