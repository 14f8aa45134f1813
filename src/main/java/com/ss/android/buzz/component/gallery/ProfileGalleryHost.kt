/*
 * Gives the gallery tab short internal accessors over feed framework and profile types; each
 * extension returns a property or forwards one call, and none keeps state of its own.
 */
package com.ss.android.buzz.component.gallery

import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedFrameworkModel
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedFrameworkService
import com.ss.android.buzz.feed.framework.base.JigsawEngineConfig
import com.ss.android.buzz.feed.framework.service.JigsawEngineConfigProvider
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.settings.profile.ProfileTabConfig

// The feed page and the profile page, under the names that the gallery tab takes them by.
internal fun FragmentComponent.hostFragment(): FeedFragment = fragment

internal fun FeedFragment.feedController() = getFeedController()

internal fun FeedFragment.binderRegistry() = feedAdapter

/**
 * Does nothing when the page has no refresh layout.
 */
internal fun FeedFragment.setRefreshing(refreshing: Boolean) {
    refreshLayout?.isRefreshing = refreshing
}

internal fun ComponentModel.recyclerView() = recyclerView

/**
 * The cast throws a ClassCastException if the container is not a ViewGroup.
 */
internal fun ContainerModel.rootView() = container as android.view.ViewGroup

internal fun FeedFrameworkModel.preloadHost() = frameworkBuilder

/**
 * Hands the config to the builder's useEngineConfig and returns that call's result.
 */
internal fun FeedFrameworkModel.FrameworkBuilder.attachExtractor(config: JigsawEngineConfig) = useEngineConfig(config)

/**
 * Builds the default engine config for the fragment, passing null as the second argument.
 */
internal fun JigsawEngineConfigProvider.createPreloadExtractor(fragment: FeedFragment) =
    provideDefaultJigsawEngineConfig(fragment, null)

internal fun FeedFrameworkService.isCustomOffsetEnabled() = isReturnOffsetEnabled()

internal fun ProfileTabConfig.useNewNoPostsView() = enableShowNewStyleEmptyView

internal fun ProfileViewModel.profileChangeEvent() = profileUpdate

internal fun ProfileViewModel.removedModelId() = removedItemId

internal fun ProfileViewModel.profileHolder() = profileHolder

/**
 * True when the update event is marked to be ignored.
 */
internal val ProfileUpdateEvent.shouldSkip get() = shouldIgnore
