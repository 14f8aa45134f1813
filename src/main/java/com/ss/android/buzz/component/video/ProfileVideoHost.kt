/*
 * Gives the profile video tab short internal accessors over the feed page, its feed view model,
 * engine results, settings, profile events and album cards. Most return a property or forward one
 * call; findPositionByModelId searches the current cards.
 */
package com.ss.android.buzz.component.video

import androidx.collection.LongSparseArray
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedLoadModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.component.post.ProfilePostBuzzFeedComponent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel
import com.ss.android.buzz.feed.framework.base.MainFeedViewModel
import com.ss.android.buzz.profile2.BuzzProfileHolder
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.buzz.settings.config.JustWatchedConfig
import com.ss.android.buzz.settings.profile.ProfileTabConfig
import com.ss.android.buzz.util.FeedModelConverter

// The feed page, its loader and the profile page, under the names that the video tab takes them by.
internal fun FeedFragment.getDataEngine(): MainFeedViewModel = feedViewModel

/**
 * True while the feed page reports itself visible.
 */
internal fun FeedFragment.isSelectedTab() = isPageVisible()

/**
 * Does nothing when the page has no refresh layout.
 */
internal fun FeedFragment.setRefreshing(refreshing: Boolean) {
    refreshLayout?.isRefreshing = refreshing
}

internal fun AbsFeedViewModel.getRequestContext() = engineConfig

internal fun AbsFeedViewModel.EngineConfig.getInterceptors() = interceptors

internal fun AbsFeedViewModel.getQueryParams() = queryParams

internal fun AbsFeedViewModel.getCurrentData() = currentCardList

/**
 * The notify flag is passed straight to refreshFooter.
 */
internal fun AbsFeedViewModel.notifyFooterChanged(notify: Boolean) = refreshFooter(notify)

/**
 * Searches the current card list for the first JigsawItemModel whose unique key matches, and cards
 * of other types never match. For cards with keys a, b, c and key b the result is 1; with no match
 * indexOfFirst gives -1, which takeIf turns into null, and a missing card list also gives null.
 */
internal fun AbsFeedViewModel.findPositionByModelId(uniqueKey: String): Int? =
    currentCardList?.cardModels?.indexOfFirst { (it as? JigsawItemModel)?.uniqueKey() == uniqueKey }?.takeIf { it >= 0 }

/**
 * Forwards the position list to getCardsAt as given.
 */
internal fun AbsFeedViewModel.getModelsAt(positions: List<Int>) = getCardsAt(positions)

internal fun JigsawCoreEngineParam.getCategoryParameter() = categoryParameter

internal fun CardDataList.getState() = extendStatus

internal fun CardDataList.getModels() = cardModels

/**
 * Load more stays enabled while the extend status says there is more.
 */
internal fun ExtendStatus.isLoadMoreEnable() = hasMore()

/**
 * The load model itself serves as the engine holder.
 */
internal fun FeedLoadModel.getEngineHolder() = this

/**
 * Hands the engine to the model's callback through onLoaderCreated and returns that call's result.
 */
internal fun FeedLoadModel.setDataEngine(engine: MainFeedViewModel) = callback.onLoaderCreated(engine)

internal fun ComponentModel.getRecyclerView() = recyclerView

internal fun ContainerModel.getContainer() = container

internal fun FeedRefreshEvent.isRefresh() = isRefresh

internal fun FeedRefreshEvent.getParams() = params

internal fun JustWatchedConfig.isEnable() = enableJustWatched

internal fun JustWatchedConfig.getLoadCount() = justWatchedRequestCount

internal fun JustWatchedConfig.getMaxLoadMoreTimes() = justWatchedRequestTimes

internal fun BuzzSettings2.getProfileNoPostsConfig() = getProfileConfig()

internal fun ProfileTabConfig.useNewStyle() = enableShowNewStyleEmptyView

/**
 * Reports a phase for a user and scene through the post component's companion.
 */
internal fun ProfilePostBuzzFeedComponent.Companion.logProfileEvent(userId: String, scene: String, phase: String) =
    reportPhase(userId, scene, phase)

internal fun ProfileViewModel.getProfileLoadResult() = profileUpdate

internal fun ProfileViewModel.getDeletedItemId() = removedItemId

internal fun ProfileViewModel.getProfileHolder() = profileHolder

internal fun ProfileUpdateEvent.isFailed() = shouldIgnore

internal fun ProfileUpdateEvent.getProfile() = profile

/**
 * The category parameter here is the event's user id.
 */
internal fun ProfileUpdateEvent.getCategoryParameter() = userId

internal fun ProfileUpdateEvent.needRefresh() = needRefresh

internal fun ProfileUpdateEvent.getRefreshDelay() = refreshDelay

/**
 * Null when the card has no item.
 */
internal fun BuzzProfileAlbumCardModel.getArticleGroupId() = item?.groupId

internal fun BuzzProfileAlbumCardModel.getAuthor() = author

internal fun BuzzProfileAlbumCardModel.getArticle() = item

internal val BuzzProfileAlbumCardModel.impressionId get() = imprId

internal fun BuzzVideo.getEnableSlide() = immersiveEnable

internal fun ArticleModel.getVideo() = video

/** An article can be shared where it has a link to share. */
internal fun ArticleModel.isShareEnabled() = shareUrl.isNotEmpty()

internal fun BuzzProfileHolder.getProfile() = profile

/**
 * Returns the channel itself, not a value; callers read the opened item keys from it.
 */
internal fun GalleryViewModel.getOpenItemId() = openGalleryEvent

/**
 * Builds cards from the articles keyed by id and returns the resulting string.
 */
internal fun FeedModelConverter.convert(articles: LongSparseArray<ArticleModel>): String = buildCards(articles)

/**
 * Forwards the batch cache id to prefetch.
 */
internal fun FeedModelConverter.prepare(batchCacheId: String) = prefetch(batchCacheId)
