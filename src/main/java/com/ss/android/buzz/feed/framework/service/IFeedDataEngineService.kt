package com.ss.android.buzz.feed.framework.service

import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.base.MainFeedViewModel

/** Makes the loader of a feed page: the page's own view model, with the engine parameters that its arguments give. */
interface IFeedDataEngineService {
    fun create(fragment: FeedFragment): MainFeedViewModel
}

@ServiceBinding(IFeedDataEngineService::class)
class FeedDataEngineService : IFeedDataEngineService {
    override fun create(fragment: FeedFragment): MainFeedViewModel = ViewModelProvider(fragment).get(MainFeedViewModel::class.java)
}
