/*
 * Loads the latest topics for the given search parameters and publishes them to observers as a
 * list of `TopicListItem`. `loadTopics` launches a coroutine that first posts a one-item loading
 * list, then queries the repository and posts whatever `buildTopicList` makes of the response.
 * Both updates go through `postValue`. If the second post lands before the main thread has
 * dispatched the first, observers may only ever see the final list.
 */
package com.bytedance.i18n.search.ugc.topic.latest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchResponse
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.uilib.pagestate.IPageState
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class LatestTopicViewModel : ViewModel() {

    private val topicRepository = TopicRepository()
    private val topicListLiveData = MutableLiveData<List<TopicListItem>>()

    /**
     * Returns the same instance the view model posts to, so observers attached here receive both
     * the loading list and the result list.
     */
    fun getTopicListLiveData(): MutableLiveData<List<TopicListItem>> {
        return topicListLiveData
    }

    /**
     * Uses `postValue` rather than `setValue` because it is called from the background coroutine,
     * not the main thread.
     */
    private fun setLoadingState() {
        topicListLiveData.postValue(mutableListOf<TopicListItem>().apply {
            this.add(
                TopicListItem.PageStateItem(IPageState.PageState.PageState_LOADING)
            )
        })
    }

    fun loadTopics(topicSelectParams: TopicSelectParams) {
        // Each call starts an independent coroutine and earlier ones are not cancelled, so with
        // overlapping calls the one that finishes last determines the final list. All of them stop
        // when `viewModelScope` is cleared.
        viewModelScope.launch(ThreadPools.getCoroutineContext()) {
            this@LatestTopicViewModel.setLoadingState()

            val response: SearchResponse? = topicRepository.searchSuggestWordsV2(
                topicSelectParams
            )
            topicListLiveData.postValue(this@LatestTopicViewModel.buildTopicList(response))
        }
    }

    /**
     * Produces one of three shapes: a single error item, an empty list, or ranked forum items. An
     * empty list replaces the loading item, so the view is left with nothing to show rather than a
     * spinner.
     */
    private fun buildTopicList(response: SearchResponse?): List<TopicListItem> {
        return mutableListOf<TopicListItem>().apply {
            // 1. 首先判断是否请求失败
            if (response?.error != null) {
                // 判断是网络错误还是服务端错误
                if (response.error is NetworkNotAvailabeException) {
                    // A missing network connection gets drawable `q4`. Any other error takes the
                    // branch below with `q3`, and both share the same title and retry strings.
                    this.add(
                        TopicListItem.PageStateItem(
                            IPageState.PageState.PageState_ERROR, R.drawable.q4, R.string.ace, R.string.k7
                        )
                    )
                } else {
                    this.add(
                        TopicListItem.PageStateItem(
                            IPageState.PageState.PageState_ERROR, R.drawable.q3, R.string.ace, R.string.k7
                        )
                    )
                }
                // Returning here keeps topic items out of a list that already carries an error
                // state.
                return this
            }

            // 2. 数据是否为空，获取Topic列表
            val latestTopicList: List<SearchItem>? = response?.run {
                // A null response, null sections or no section whose type is 1 all yield null.
                // Only the first section of type 1 is used.
                val sections = this.sections
                return@run sections?.find { it.type == 1 }?.run {
                    val items = this.items
                    return@run items
                }
            }

            // Null and empty are treated alike and both post an empty list.
            if (latestTopicList.isNullOrEmpty()) {
                return this
            }

            // 3. 数据转换
            var rank = 1
            // `rank` only advances for items that pass both filters, so ranks stay contiguous. For
            // example, [forum with topic, other type, forum with null topic, forum with topic]
            // yields ranks 1 and 2.
            val topicList = latestTopicList.filterIsInstance<BuzzSearchForumSugItem>()
                .filter { it.topic != null }
                .map { topic ->
                    topic.apply {
                        // Writes rank and source onto the response object itself, while the
                        // wrapping `TopicForumItem` keeps its own rank at null.
                        this.rank = rank
                        this.source = "more_latest_trend"
                    }
                    rank++
                    TopicListItem.TopicForumItem(topic)
                }
            this.addAll(topicList)
        }
    }

}
