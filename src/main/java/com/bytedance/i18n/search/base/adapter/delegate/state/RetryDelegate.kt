package com.bytedance.i18n.search.base.adapter.delegate.state

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.adapter.delegate.SearchStateDelegate
import com.bytedance.i18n.search.model.SearchUiState
import world.social.group.video.share.R

/**
 * The row of a search that found nothing, or that failed: a tap runs retry, which sends the
 * request of controller again.
 */
class RetryDelegate(private val controller: BaseSearchViewModel, private val retry: () -> Unit) :
    SearchStateDelegate(setOf(SearchUiState.Type.EMPTY), R.string.search_state_empty_retry) {

    override fun onClick() = retry()
}
