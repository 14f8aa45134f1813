/*
 * Fetches the tab list for the home screen. loadTopics runs TopicRepository.getTabList on
 * ThreadPools' dispatcher in viewModelScope and posts the result to the LiveData the fragment
 * observes.
 */
package com.bytedance.i18n.search.ugc.supergroup.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.model.SuperTopicTabListResp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SuperGroupHomeViewModel : ViewModel() {
    private val repository = TopicRepository()
    private val topicsLiveData = MutableLiveData<SuperTopicTabListResp>()

    fun getTopicsLiveData(): MutableLiveData<SuperTopicTabListResp> = topicsLiveData

    fun loadTopics(): Job {
        // postValue is used because this runs off the main thread. Earlier jobs are not cancelled,
        // so the last fetch to finish sets the value.
        return viewModelScope.launch(ThreadPools.dispatcher()) {
            topicsLiveData.postValue(repository.getTabList())
        }
    }
}
