package com.bytedance.i18n.business.service.feed.lifecycle.model

import android.os.Bundle
import android.view.ViewStub
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedEngineEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel
import com.ss.android.buzz.feed.framework.base.JigsawEngineConfig

// The feed's hooks' models, under the names that the profile tabs take them by.
typealias FeedCreatedEvent = FeedCreateEvent
typealias RecyclerViewReadyEvent = ComponentModel
typealias ViewGroupReadyEvent = ContainerModel
typealias JigsawViewHolderBindEvent = BindViewHolderModel
typealias FeedCreatedModel = FeedCreateEvent
typealias ViewAttachedModel = ContainerModel
typealias FeedPreloadModel = FeedFrameworkModel
typealias BindFeedEndModel = BindViewHolderModel
typealias DataEngineReadyModel = FeedEngineEvent
typealias EmptyViewModel = ContainerModel
typealias QueryParamsModel = FeedRefreshEvent
typealias RecyclerViewModel = ComponentModel

/** Hands a feed's components the fragment's arguments once they are set. */
class FragmentArgumentsReady(val arguments: Bundle?)

/** Hands a feed's components the stub of the feed's extra layout, which they inflate when they need it. */
class ViewStubModel(private val viewStub: ViewStub) {
    fun getViewStub(): ViewStub = viewStub
}

/** Hands a feed's components, before the feed is created, the builder that takes the feed's engine configuration. */
class FeedFrameworkModel(viewModel: AbsFeedViewModel) {
    val frameworkBuilder = FrameworkBuilder(viewModel)

    class FrameworkBuilder(private val viewModel: AbsFeedViewModel) {
        /** The feed's pages go through the configuration's preloaders. */
        fun useEngineConfig(config: JigsawEngineConfig) = config.preloaders.forEach { viewModel.setPreloader(it) }
    }
}
