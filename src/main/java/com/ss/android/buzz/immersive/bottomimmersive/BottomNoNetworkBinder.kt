/*
 * Creates the page-status row for the bottom immersive feed. It inflates
 * feed_immersive_page_status_layout without attaching it to the parent and wraps it in a
 * StatusViewHolder. The retry listener given to the binder is handed to every holder it creates.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.api.FeedItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.feed.AbsViewHolder
import world.social.group.video.share.R

@ServiceBinding(value = CanvasCardBinderKey::class)
class BottomNoNetworkBinder(private val retryListener: RetryListener) : FeedItemViewBinder() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AbsViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): StatusViewHolder {
        return StatusViewHolder(inflater.inflate(R.layout.feed_immersive_page_status_layout, parent, false), retryListener)
    }
}
