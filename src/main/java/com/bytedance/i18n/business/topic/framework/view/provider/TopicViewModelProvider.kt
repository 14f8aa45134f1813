package com.bytedance.i18n.business.topic.framework.view.provider

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarOffsetState
import com.bytedance.i18n.business.topic.framework.model.TopicBackgroundEvent
import com.bytedance.i18n.business.topic.framework.model.UIStatusAppBarState
import com.bytedance.i18n.business.topic.framework.model.UIStatusFeedPageScrollState
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicDiscussionViewModel
import com.bytedance.i18n.di.ServiceBinding

/** The live state of the activity's topic page, for the parts of the page that follow it. */
interface TopicViewModelProvider {
    /** The state of the page's app bar (expanded, collapsed or in between), as the page reports it. */
    fun getAppBarState(activity: FragmentActivity): LiveData<UIStatusAppBarState>

    /** The position and offset of the page's tabs while they are swiped. */
    fun getPageScrollLiveData(activity: FragmentActivity): LiveData<TopicBackgroundEvent>

    /** The scroll state of the page's tabs, with the tab it concerns. */
    fun getTabScrollStateLiveData(activity: FragmentActivity): LiveData<UIStatusFeedPageScrollState>

    /** The app bar's offset, which the title fades in by. */
    fun getTitleAlphaLiveData(activity: FragmentActivity): LiveData<TopicAppBarOffsetState>
}

@ServiceBinding(TopicViewModelProvider::class)
class TopicViewModelProviderImpl : TopicViewModelProvider {
    override fun getAppBarState(activity: FragmentActivity): LiveData<UIStatusAppBarState> =
        ViewModelProvider(activity).get(TopicDiscussionViewModel::class.java).appBarState

    override fun getPageScrollLiveData(activity: FragmentActivity): LiveData<TopicBackgroundEvent> =
        ViewModelProvider(activity).get(TopicDiscussionViewModel::class.java).pageScrolledState

    override fun getTabScrollStateLiveData(activity: FragmentActivity): LiveData<UIStatusFeedPageScrollState> =
        ViewModelProvider(activity).get(TopicDiscussionViewModel::class.java).pageScrollState

    override fun getTitleAlphaLiveData(activity: FragmentActivity): LiveData<TopicAppBarOffsetState> =
        ViewModelProvider(activity).get(TopicDiscussionViewModel::class.java).offsetState
}
