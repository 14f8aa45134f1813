/*
 * Binds normal suggestion items into a recycler list through createViewHolder, bindViewHolder and
 * two diff checks called by the BaseSugAdapter base class. On each bind the row gets a child
 * EventParamHelper named after this class, the impression params and the two callbacks, so a tap
 * on the row reaches wordSelect and a tap on the fill icon reaches wordFilling.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.main.sug.SugViewModel
import com.bytedance.i18n.search.model.SearchNormalSugItem
import com.bytedance.i18n.search.model.SearchParam
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class NormalSugBinder(
    viewModel: SugViewModel,
    private val impressionProvider: SugImpressionParams,
    private val eventParamHelper: EventParamHelper,
    private val wordSelect: (SearchParam) -> Unit,
    private val wordFilling: (String) -> Unit
) : BaseSugAdapter<SearchNormalSugItem, NormalSugViewHolder>(viewModel, SearchNormalSugItem::class.java) {


    override fun areContentsSame(
        oldItem: SearchNormalSugItem,
        newItem: SearchNormalSugItem
    ): Boolean {
        // Content equality is the item's own equals; identity is judged separately in
        // areItemsSame.
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NormalSugViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.search_buzz_search_normal_sug_v2, parent, false)
        )
    }

    override fun bindViewHolder(
        model: SearchNormalSugItem,
        viewHolder: NormalSugViewHolder
    ) {
        // The base bind runs before the row is bound.
        super.bindViewHolder(model, viewHolder)
        viewHolder.bind(
            EventParamHelper(eventParamHelper, NormalSugBinder::class.java.name),
            model,
            impressionProvider,
            wordSelect,
            wordFilling
        )
    }

    override fun areItemsSame(
        oldItem: SearchNormalSugItem,
        newItem: SearchNormalSugItem
    ): Boolean {
        // Rows are the same item only if both wordId and word match; e.g. wordId 7 with words
        // "cat" and "cats" gives two items.
        return oldItem.wordId == newItem.wordId && oldItem.word == newItem.word
    }
}
