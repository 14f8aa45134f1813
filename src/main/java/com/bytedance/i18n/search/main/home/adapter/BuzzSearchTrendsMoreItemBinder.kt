/*
 * Turns the trends footer into a row that, when tapped, starts TrendsListActivity. The activity is
 * started with a bundle built from helper, so its events carry the search page's parameters.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.TrendsListActivity
import com.bytedance.i18n.search.main.home.view.SearchTrendsViewMoreView
import com.bytedance.i18n.search.model.TrendsFooterItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParamHelper
import me.drakeet.multitype.ItemViewBinder

/** The "view more" row below the trending words: a tap opens the whole trends list. */
class BuzzSearchTrendsMoreItemBinder(
    private val helper: EventParamHelper
) : ItemViewBinder<TrendsFooterItem, BuzzSearchTrendsMoreItemBinder.ViewHolder>() {

    /**
     * The view is not kept as a field; the binder reaches it through itemView.
     */
    class ViewHolder(view: SearchTrendsViewMoreView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(SearchTrendsViewMoreView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, item: TrendsFooterItem) {
        /**
         * The listener is set again on each bind. It does not read the item, so every footer
         * behaves the same.
         */
        holder.itemView.setOnClickListener { view ->
            val intent = Intent(view.context, TrendsListActivity::class.java)
                .putExtras(Bundle().withEventParamHelper(helper))
            // The view's own context starts the activity, so the list opens from whatever hosts
            // the row.
            view.context.startActivity(intent)
        }
    }
}
