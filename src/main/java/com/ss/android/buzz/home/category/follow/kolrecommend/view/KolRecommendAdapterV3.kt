/*
 * Binds recommended users to KOLItemViewV3 rows and records each bound user once, by equality and
 * in first-bind order, so callers can drain them with takeItems. Bound holders are tracked in a
 * set. Recycling removes a holder and releases its view's presenter, and releaseHolders releases
 * the presenter of every holder still in the set.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class KolRecommendAdapterV3(val eventParamHelper: EventParamHelper, val scene: KOLScene,
                            val callback: KolRecommendListener) : ItemViewBinder<UserResult, KolViewHolderV3>() {

    /**
     * Holders that have been bound and not yet recycled.
     */
    private val holders = mutableSetOf<KolViewHolderV3>()

    fun releaseHolders() {
        holders.forEach {
            it.view.releasePresenter()
        }
    }

    var items = mutableListOf<UserResult>()

    /**
     * Returns a new list of the recorded users and empties items, so a later call returns only
     * users bound since then. For example, binding A, B, A returns [A, B], and an immediate second
     * call returns [].
     */
    fun takeItems(): MutableList<UserResult> {
        val copies = mutableListOf<UserResult>()
        copies.addAll(items)
        items.clear()
        return copies
    }

    // Called when a holder is recycled: forget it and release its item view.
    override fun onViewRecycled(holder: KolViewHolderV3) {
        super.onViewRecycled(holder)
        holders.remove(holder)
        holder.view.releasePresenter()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KolViewHolderV3 {
        return KolViewHolderV3(KOLItemViewV3(inflater.context), eventParamHelper, callback)
    }

    override fun onBindViewHolder(holder: KolViewHolderV3, item: UserResult) {
        holders.add(holder)
        holder.bind(item, eventParamHelper, scene, callback)
        if (!items.contains(item)) {
            items.add(item)
        }
    }


}
