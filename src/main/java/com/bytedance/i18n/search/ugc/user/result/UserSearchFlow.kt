/*
 * Runs a user search: each call to execute asks UserSearchRepository for suggestions and emits the
 * answer as a single result.
 */
package com.bytedance.i18n.search.ugc.user.result

import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.UserSearchParams
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserSearchFlow(
    private val repo: UserSearchRepository,
    dispatcher: CoroutineDispatcher
) : BaseSearchFlow<UserSearchParams, SearchResult>(dispatcher) {

    override fun execute(parameters: UserSearchParams): Flow<Result2<SearchResult>> {
        return flow {
            // The flow emits only Success; an exception from searchSug passes out of the flow and
            // is not turned into a failed result here.
            emit(Result2.Success(repo.searchSug(parameters)))
        }
    }
}
