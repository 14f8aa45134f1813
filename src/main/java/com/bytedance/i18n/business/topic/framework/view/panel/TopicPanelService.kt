package com.bytedance.i18n.business.topic.framework.view.panel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/** The state of a topic page's title panel, for the widgets that bind its entries. */
interface TopicPanelService {
    fun getPanelStateLiveData(activity: FragmentActivity): LiveData<TopicPanelState>
}

/** What the panel shows: the topic whose opinion entrance it binds. */
class TopicPanelState(val opinionEntrance: TrendsTopic)

/** Follows the page's topic: every loaded topic gives the panel a new state. */
@ServiceBinding(TopicPanelService::class)
class TopicPanelServiceImpl : TopicPanelService {
    override fun getPanelStateLiveData(activity: FragmentActivity): LiveData<TopicPanelState> {
        val state = MediatorLiveData<TopicPanelState>()
        val topics = ClassRegistry.require(TopicDataProvider::class.java).getTopicViewModel(activity).getTopicLiveData<TrendsTopic>()
        state.addSource(topics) { resource -> resource.data?.let { state.value = TopicPanelState(it) } }
        return state
    }
}
