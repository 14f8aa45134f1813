/*
 * Shows a trending word as its rank and text. A tap searches the word with searchPosition as its
 * position, or with "trending" when there is none.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.search.model.HotWordItem
import com.bytedance.i18n.search.model.WordSelectParam
import com.bytedance.i18n.search.search.model.SearchActionSource
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * A trending word of the search home with its rank; a tap searches it from searchPosition (the
 * home's own position when null).
 */
class BuzzSearchWordBinder(
    private val onWordClicked: (WordSelectParam) -> Unit,
    private val searchPosition: String?,
    private val actionDispatcher: ActionDispatcher?
) : ItemViewBinder<HotWordItem, HotWordViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotWordViewHolder =
        HotWordViewHolder.create(parent)

    override fun onBindViewHolder(holder: HotWordViewHolder, item: HotWordItem) {
        val text = item.data.text
        // The rank format receives the word's index and text, the same way the trend rows do.
        holder.textView.text = holder.textView.context.getString(R.string.search_home_word_rank, item.data.index, text)
        holder.textView.setOnClickListener {
            // searchPosition is fixed when the binder is created, so every word of this binder
            // reports the same position.
            onWordClicked(WordSelectParam(text, searchPosition ?: "trending", SearchActionSource.MODEL_WORD))
        }
    }
}
