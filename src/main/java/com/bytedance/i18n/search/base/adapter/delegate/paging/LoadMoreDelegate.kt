package com.bytedance.i18n.search.base.adapter.delegate.paging

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.delegate.SearchStateDelegate
import com.bytedance.i18n.search.model.SearchUiState
import world.social.group.video.share.R

/** The footer of a list that has more results: loads the next page as soon as it is shown. */
class LoadMoreDelegate(private val loadMore: () -> Unit) :
    SearchStateDelegate(setOf(SearchUiState.Type.HAS_MORE), R.string.search_state_loading_more) {

    override fun onBindViewHolder(model: SearchUiState, viewHolder: RecyclerView.ViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        loadMore()
    }

    override fun onClick() = loadMore()
}
