package com.bytedance.i18n.search.base.adapter.delegate.paging

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.adapter.delegate.SearchStateDelegate
import com.bytedance.i18n.search.model.SearchUiState
import world.social.group.video.share.R

/** The footer of a list that the server ended with a notice; a tap loads the next page. */
class PagingStateDelegate(private val controller: BaseSearchViewModel) :
    SearchStateDelegate(setOf(SearchUiState.Type.NOTICE_WITH_RESULTS), R.string.search_state_notice_with_results) {

    override fun onClick() = controller.loadMore()
}
