package com.ss.android.buzz.topic.managed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalPageState
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.UserManagedTopicListData
import com.ss.android.buzz.topic.usertopic.UserTopicForumData
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * Pages through the topics that a user manages, from offset 0, and publishes the rows through
 * topicList: a page state while nothing is shown, then the topics with a footer that loads more.
 */
class ManagedTopicListViewModel : ViewModel() {
    val topicList = MutableLiveData<List<TopicListItemBase>>()
    private var userId = 0L
    private var offset = 0
    private var paused = false
    private var loadJob: Job? = null

    fun loadManagedTopics(userId: Long) {
        this.userId = userId
        offset = 0
        topicList.value = listOf(ProfileTopicAbnormalPageState(IPageState.PageState.PageState_LOADING))
        loadJob?.cancel()
        load()
    }

    /** A retry, or a tap on the footer, asks for the next page; after a page error, the first one. */
    fun retry() = load()

    fun onPause(userId: Long) {
        paused = true
    }

    /** Back on the page, for instance after managing a topic, the list is loaded again. */
    fun onResume(userId: Long) {
        if (paused) {
            paused = false
            loadManagedTopics(userId)
        }
    }

    private fun load() {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            val uid = userId
            val from = offset
            val result = withContext(ThreadPools.background()) { fetchManagedTopics(uid, from) }
            val list = topicList.value.orEmpty().filter { it is UserTopicForumData }.toMutableList()
            val forums = result.forumList
            if (result.exception != null || forums == null) {
                list.add(
                    if (list.isEmpty()) ProfileTopicAbnormalPageState(IPageState.PageState.PageState_ERROR, R.drawable.q3, R.string.ace, R.string.k7)
                    else ProfileTopicAbnormalFooterState(IFooterState.FooterState.Footer_ERROR, R.string.acd, R.string.acw)
                )
            } else {
                forums.forEach { it.isManagedTopic = true }
                list.addAll(forums)
                offset = result.offset
                if (result.hasMore == true) list.add(ProfileTopicAbnormalFooterState(IFooterState.FooterState.Footer_MORE, R.string.s6))
            }
            topicList.value = list
        }
    }

    /** Never throws: a failure comes back as data that carries the exception. */
    private fun fetchManagedTopics(uid: Long, offset: Int): UserManagedTopicListData = try {
        val url = Uri.parse(NetworkApiHolder.getFullUrl(MANAGED_FORUM_LIST)).buildUpon()
            .appendQueryParameter("user_id", uid.toString())
            .appendQueryParameter("offset", offset.toString())
            .build().toString()
        val resp = NetworkClient.getDefault().get(url)
        val model: BaseResp<UserManagedTopicListData> = GsonProvider.getDefaultGson()
            .fromJson(resp, object : TypeToken<BaseResp<UserManagedTopicListData>>() {}.type)
        if (!model.isSuccess) throw ServerRespException(model.errorCode, response = com.google.gson.JsonParser().parse(resp))
        model.data!!
    } catch (ex: Exception) {
        UserManagedTopicListData(exception = ex)
    }

    companion object {
        private const val MANAGED_FORUM_LIST = "/topic/user_managed_forum_list"
    }
}
