package com.bytedance.i18n.business.topic.framework.view.provider

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.topic.framework.model.UIStatusAppBarState
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicDiscussionViewModel
import com.bytedance.i18n.di.ServiceBinding

/** The live state of the activity's topic page, for the parts of the page that follow it. */
interface TopicViewModelProvider {
    /** The state of the page's app bar (expanded, collapsed or in between), as the page reports it. */
    fun getAppBarState(activity: FragmentActivity): LiveData<UIStatusAppBarState>
}

@ServiceBinding(TopicViewModelProvider::class)
class TopicViewModelProviderImpl : TopicViewModelProvider {
    override fun getAppBarState(activity: FragmentActivity): LiveData<UIStatusAppBarState> =
        ViewModelProvider(activity).get(TopicDiscussionViewModel::class.java).appBarState
}
