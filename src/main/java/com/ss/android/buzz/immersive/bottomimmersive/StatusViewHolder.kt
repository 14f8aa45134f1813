/*
 * Shows the page-status row of the immersive feed. The row can be a full-height loading animation,
 * a full-height no-network view with a retry button, or a collapsed zero-height row. Which one it
 * shows depends on the state in the bound PageStateItem. The retry button reports through the
 * RetryListener given at construction.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class StatusViewHolder(private val v: View, private val retryListener: RetryListener) : JigsawCard2<PageStateItem>(v) {

    /**
     * Debounced so that rapid taps produce fewer retries. A click with a null view is ignored.
     */
    private class RetryClickListener(private val holder: StatusViewHolder, interval: Long) : DebouncedClickListener(
        interval,
    ) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                holder.retryListener.onRetry()
            }
        }
    }

    /**
     * Both views are hidden on recycle so that a reused row starts from neither state.
     */
    override fun onViewRecycled() {
        v.findViewById<View>(R.id.loading_view).visibility = View.GONE
        v.findViewById<View>(R.id.no_network_view).visibility = View.GONE
    }

    /**
     * FIRST_PULLING and NO_NETWORK stretch the row to full height. NORMAL, PULLING and LOADING all
     * take the last branch and collapse it to height 0. Height changes apply only when the layout
     * params are MarginLayoutParams.
     */
    override fun bindData(data: PageStateItem) {
        if (data.state == PageState.FIRST_PULLING) {
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val loadingView = v.findViewById<View>(R.id.loading_view) as? LottieAnimationView
            loadingView?.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
            v.findViewById<View>(R.id.no_network_view).visibility = View.GONE
        } else if (data.state == PageState.NO_NETWORK) {
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val loadingView = v.findViewById<View>(R.id.loading_view) as? LottieAnimationView
            loadingView?.apply {
                visibility = View.GONE
                cancelAnimation()
            }
            v.findViewById<View>(R.id.no_network_view).visibility = View.VISIBLE
            // A new debounced listener replaces the old one on every NO_NETWORK bind.
            v.findViewById<View>(R.id.retry_button).setOnClickListener(
                RetryClickListener(
                    this,
                    DebouncedClickListener.DEFAULT_INTERVAL.toLong(),
                ),
            )
        } else {
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.height = 0
            (v.findViewById<View>(R.id.loading_view) as? LottieAnimationView)?.apply {
                visibility = View.GONE
            }
            v.findViewById<View>(R.id.no_network_view).visibility = View.GONE
        }
    }
}
