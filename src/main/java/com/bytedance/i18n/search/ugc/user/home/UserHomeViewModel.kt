/*
 * Supplies the paged list for the user history page. BaseSearchViewModel asks buildParams for an
 * offset, runs flow with it on the IO dispatcher, and hands the result to extractResultList. Each
 * request asks the repository for up to PAGE_SIZE history entries of type "user" under
 * sugSearchFrom.
 */
package com.bytedance.i18n.search.ugc.user.home

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.model.SearchHistoryResult
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.UserResultItem
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The users searched before on the user tab, newest first, a page of them at a time. */
class UserHomeViewModel : BaseSearchViewModel() {
    /**
     * Set before the first load, since execute reads it at each request.
     */
    var sugSearchFrom: String = ""
    private val repository = UserSearchRepository()

    override val flow: BaseSearchFlow<Long, SearchHistoryResult> = object : BaseSearchFlow<Long, SearchHistoryResult>(Dispatchers.IO) {
        override fun execute(parameters: Long): Flow<Result2<SearchHistoryResult>> = flow {
            // The offset from buildParams arrives here as parameters.
            emit(Result2.Success(repository.fetchSearchHistory(sugSearchFrom, "user", parameters, PAGE_SIZE)))
        }
    }

    /** The offset of the page: 0 on a refresh, else the number of users loaded so far. */
    override fun buildParams(request: SearchWord?, isRefreshing: Boolean): Any =
        if (isRefreshing) 0L else (loadedItems.value?.size ?: 0).toLong()

    /**
     * Keeps only user entries that carry a user, so a page of 20 with 3 entries lacking one yields
     * 17 rows; anything but a successful SearchHistoryResult yields an empty list.
     */
    override fun extractResultList(result: Result2<*>, isRefreshing: Boolean): List<Any> =
        ((result as? Result2.Success<*>)?.data as? SearchHistoryResult)?.items
            ?.filterIsInstance<BuzzSearchUserSugItem>()
            ?.filter { it.user != null }
            ?.map { UserResultItem.UserSearchItem(it) }
            ?: emptyList()

    companion object {
        // The page size sent with each request.
        private const val PAGE_SIZE = 20
    }
}
