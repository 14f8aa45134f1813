package com.bytedance.i18n.search.base.adapter.delegate.paging

import com.bytedance.i18n.search.base.adapter.delegate.SearchStateDelegate
import com.bytedance.i18n.search.model.SearchUiState
import world.social.group.video.share.R

/** The footer of a list whose last page has been loaded; a tap asks for more once again. */
class LoadMoreStatusDelegate(private val loadMore: () -> Unit) :
    SearchStateDelegate(setOf(SearchUiState.Type.NO_MORE), R.string.search_state_no_more) {

    override fun onClick() = loadMore()
}
