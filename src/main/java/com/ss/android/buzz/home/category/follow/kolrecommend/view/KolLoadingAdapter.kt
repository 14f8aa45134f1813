/*
 * Binds the loading row and lets callers reveal it on demand. It keeps the most recently inflated
 * row view and tracks whether a holder is attached to the window. Binding hides the view.
 * showLoading makes it visible and dispatches a ShowLoadingEvent, but only while attached, so a
 * call made while the row is off screen does nothing.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.section.action.ShowLoadingEvent
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class KolLoadingAdapter(private val actionDispatcher: ActionDispatcher) : ItemViewBinder<KolRecommendData, LoadingViewHolder>() {
    /**
     * Set true on attach and false on detach. If several holders exist, whichever event came last
     * decides the value.
     */
    private var attached = false
    private var loadingView: View? = null

    fun showLoading() {
        if (attached) {
            loadingView?.let {
                it.visibility = View.VISIBLE
            }
            actionDispatcher.dispatchAction(ShowLoadingEvent())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        // Only the latest inflated view is kept, and both showLoading and onBindViewHolder act on
        // it.
        loadingView = inflater.inflate(R.layout.search_buzz_topic_search_list_loading_item, parent, false)
        return LoadingViewHolder(loadingView!!)
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, item: KolRecommendData) {
        loadingView?.visibility = View.INVISIBLE
    }

    // Called when the loading holder leaves the window.
    override fun onViewDetachedFromWindow(holder: LoadingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        this.attached = false
    }

    // Called when the loading holder enters the window.
    override fun onViewAttachedToWindow(holder: LoadingViewHolder) {
        super.onViewAttachedToWindow(holder)
        this.attached = true
    }
}
