package com.bytedance.i18n.search.base.adapter.delegate.state

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.adapter.delegate.SearchStateDelegate
import com.bytedance.i18n.search.model.SearchUiState
import world.social.group.video.share.R

/** The row of a search that the server answered with a notice only; a tap searches again. */
class SearchResultDelegate(private val controller: BaseSearchViewModel) :
    SearchStateDelegate(setOf(SearchUiState.Type.NOTICE_ONLY), R.string.search_state_notice_only) {

    override fun onClick() = controller.refresh()
}
