/*
 * Turns a keyword into user search requests and turns their results into a screen state and a list
 * of user rows. buildParams adds the search source and trace id from setSearchParams and the word
 * id stored from the last result. Searches run on Dispatchers.IO through UserSearchFlow.
 */
package com.bytedance.i18n.search.ugc.user.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.state.SearchStates
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.UserResultItem
import com.bytedance.i18n.search.ugc.user.model.UserSearchParams
import com.ss.android.buzz.model.HintSearchWord
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import kotlinx.coroutines.Dispatchers

class UserResultViewModel : BaseSearchViewModel() {

    private val searchFlow: BaseSearchFlow<UserSearchParams, SearchResult> =
        UserSearchFlow(UserSearchRepository(), Dispatchers.IO)

    private val searchType: String = "user"

    override val flow: BaseSearchFlow<UserSearchParams, SearchResult>
        get() = searchFlow

    /**
     * Set by extractResultList and sent by the next buildParams, so each request carries the word
     * id of the response before it; it is empty until the first result.
     */
    private var wordId: String = ""
    private var sugSearchFrom: String = ""
    private var traceId: String = ""

    fun setSearchParams(sugSearchFrom: String, traceId: String) {
        this.sugSearchFrom = sugSearchFrom
        this.traceId = traceId
    }

    override fun toUiState(
        result: Result2<*>
    ): SearchState {
        @Suppress("UNCHECKED_CAST") result as Result2<SearchResult>
        return when {
            // Error is checked before empty, so a result with an error and no items is an error.
            // When dataOrNull gives null, both checks fail and the state is normal.
            result.dataOrNull()?.error != null -> SearchStates.error()
            result.dataOrNull()?.items?.isEmpty() == true -> SearchStates.empty()
            else -> SearchStates.normal()
        }
    }

    override fun extractResultList(result: Result2<*>, clicked: Boolean): List<UserResultItem.UserSearchItem> {
        @Suppress("UNCHECKED_CAST") result as Result2<SearchResult>
        // A missing word id is stored as "", which clears the value from the last result.
        wordId = result.dataOrNull()?.wordId?.toString() ?: ""
        // Only suggestion items that have a user are kept; from three items where one is another
        // type and one has no user, one row is returned.
        return result.dataOrNull()
            ?.items
            ?.filter { it is BuzzSearchUserSugItem }
            ?.filter { (it as BuzzSearchUserSugItem).user != null }
            ?.map {
                UserResultItem.UserSearchItem(it as BuzzSearchUserSugItem)
            }
            ?: emptyList()
    }

    override fun buildParams(word: SearchWord?, isTag: Boolean): UserSearchParams {
        // A word that is not a HintSearchWord, or null, is sent as an empty keyword.
        return UserSearchParams(
            (word as? HintSearchWord)?.word ?: "",
            searchType,
            wordId,
            sugSearchFrom,
            traceId
        )
    }
}
