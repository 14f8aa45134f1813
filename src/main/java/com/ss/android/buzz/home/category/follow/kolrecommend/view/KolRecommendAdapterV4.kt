/*
 * Binds recommended users to KOLItemViewV4 rows, tracks bound holders in a set, and records each
 * bound user once, by equality and in first-bind order. Recycling a holder drops it from the set
 * and releases its view's presenter. takeItems hands the recorded users to the caller and starts
 * the record afresh.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class KolRecommendAdapterV4(val eventParamHelper: EventParamHelper, val scene: KOLScene,
                            val callback: KolRecommendCallback) : ItemViewBinder<UserResult, KolViewHolderV4>() {

    var items = mutableListOf<UserResult>()

    private val holders = mutableSetOf<KolViewHolderV4>()

    fun takeItems(): MutableList<UserResult> {
        val copies = mutableListOf<UserResult>()
        copies.addAll(items)
        items.clear()
        return copies
    }

    // Called when a holder is recycled: forget it and release its item view.
    override fun onViewRecycled(holder: KolViewHolderV4) {
        super.onViewRecycled(holder)
        holders.remove(holder)
        holder.view.releasePresenter()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KolViewHolderV4 {
        return KolViewHolderV4(KOLItemViewV4(inflater.context), eventParamHelper, callback)
    }

    override fun onBindViewHolder(holder: KolViewHolderV4, item: UserResult) {
        holders.add(holder)
        holder.bind(item, eventParamHelper, scene, callback)
        // Rebinding an equal item, such as after scrolling back, leaves the list unchanged, so
        // items never holds duplicates.
        if (!items.contains(item)) {
            items.add(item)
        }
    }


}
