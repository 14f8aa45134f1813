/*
 * Binds user-suggestion items from the search suggestion list to rows built from the
 * search_buzz_search_user_sug_v3 layout. It supplies the diff rules, where a row's identity is the
 * suggestion word id plus the user id and a rebind is decided by full item equality. On each bind
 * it runs the base binding first. It then passes the holder a fresh event-parameter helper, the
 * impression parameters and the callback that receives the chosen keyword.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.main.sug.SugViewModel
import com.ss.android.framework.statistic.params.EventParamHelper

import world.social.group.video.share.R

class BuzzSearchUserSugBinder(
    viewModel: SugViewModel,
    val impressionProvider: SugImpressionParams,
    val eventParamHelper: EventParamHelper,
    val userSelect: (keyword: String) -> Unit
) : BaseSugAdapter<
    com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
    BuzzSearchUserSugViewHolder
    >(viewModel, com.bytedance.i18n.search.model.BuzzSearchUserSugItem::class.java) {
    override fun areItemsTheSame(
        oldItem: com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
        newItem: com.bytedance.i18n.search.model.BuzzSearchUserSugItem
    ): Boolean {
        // Both ids must match for two items to count as the same row; a null user on both sides
        // counts as equal, so two items with the same wordId and no user match.
        return oldItem.wordId == newItem.wordId && oldItem.user?.userId == newItem.user?.userId
    }

    override fun areContentsTheSame(
        oldItem: com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
        newItem: com.bytedance.i18n.search.model.BuzzSearchUserSugItem
    ): Boolean {
        // Any difference found by the item's equals makes the list rebind the row.
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_buzz_search_user_sug_v3, parent, false)
        return BuzzSearchUserSugViewHolder(view)
    }

    override fun bindViewHolder(
        model: com.bytedance.i18n.search.model.BuzzSearchUserSugItem,
        viewHolder: BuzzSearchUserSugViewHolder
    ) {
        // The base binding runs before the holder fills its views.
        super.bindViewHolder(model, viewHolder)
        // A new child helper is made on every bind and tagged with this binder's class name, so
        // parameters the holder adds do not go into the injected helper.
        viewHolder.bindData(
            EventParamHelper(
                eventParamHelper,
                BuzzSearchUserSugBinder::class.java.name
            ), model, impressionProvider, userSelect
        )
    }
}
