package com.bytedance.i18n.search.ugc.supergroup.home.item

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.state.SearchStates
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.bytedance.i18n.search.ugc.supergroup.adapter.BuzzTopicPickSuperGroupItemBinder
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSearchResult
import com.ss.android.buzz.model.QuerySearchWord
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

/**
 * One tab of the super group picker: the super groups under tabKey, a page at a time. A tap picks
 * the super group as the post's topic.
 */
class SuperGroupTabItem : BaseSearchSubFragment() {
    /** The tab's key, kept in the arguments so that a recreated page shows the same tab. */
    var tabKey: String
        get() = arguments?.getString("tab_key") ?: ""
        set(value) {
            arguments = (arguments ?: Bundle()).apply { putString("tab_key", value) }
        }

    private val tabViewModel: TabViewModel by viewModels()
    private val selectionHelper = UgcSelectionResultHelper()

    override val isSwipeEnabled: Boolean = false
    override val isCollectEnabled: Boolean = false
    override val pagingController: BaseSearchViewModel
        get() = tabViewModel

    override fun initViews() {
        tabViewModel.tabKey = tabKey
        tabViewModel.load(QuerySearchWord(""))
    }

    override fun setupSubclassUi() {
        adapter.register(BuzzTopicPickSuperGroupItemBinder(eventParamHelper, {}, ::onClickSuperGroup))
    }

    private fun onClickSuperGroup(item: BuzzSearchForumSugItem, selected: Boolean, position: Int?) {
        val topic = item.topic ?: return
        selectionHelper.toggleTopicSelection(activity, topic, emptyList())
    }

    /** Pages through the super groups of one tab of the suggested topic panel. */
    class TabViewModel : BaseSearchViewModel() {
        var tabKey: String = ""
        private var sessionId: Long? = null
        private val repository = TopicRepository()

        override val flow = object : BaseSearchFlow<Long, TopicSearchResult>(Dispatchers.IO) {
            override fun execute(parameters: Long) = flow {
                emit(Result2.Success(repository.fetchSuggestTopicPanel(parameters, PAGE_SIZE, tabKey, sessionId)))
            }
        }

        /** The offset of the page: 0 on a refresh, else the number of super groups loaded so far. */
        override fun buildParams(request: SearchWord?, isRefreshing: Boolean): Any =
            if (isRefreshing) 0L else (loadedItems.value?.size ?: 0).toLong()

        override fun extractResultList(result: Result2<*>, isRefreshing: Boolean): List<Any> {
            val data = (result as? Result2.Success<*>)?.data as? TopicSearchResult ?: return emptyList()
            sessionId = data.sessionId ?: sessionId
            return data.topicList.orEmpty().map {
                TopicListItem.TopicTabItem(BuzzSearchForumSugItem(topic = it), false, it.searchId, tabKey)
            }
        }

        override fun toUiState(result: Result2<*>): SearchState {
            val data = (result as? Result2.Success<*>)?.data as? TopicSearchResult
            return if (data == null || data.error != null) SearchStates.error() else SearchStates.normal()
        }

        companion object {
            private const val PAGE_SIZE = 20
        }
    }
}
