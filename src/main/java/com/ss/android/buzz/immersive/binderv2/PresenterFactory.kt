/*
 * Creates the presenters for an immersive video card and tags each one with event parameters
 * before construction. The single-section methods write keys directly into the helper they
 * receive, so those values remain on the caller's object after the call. createCardPresenter
 * instead derives a separate child helper for each section from one intermediate helper. It then
 * assembles the header, content, action bar and media-cover presenters into one
 * BuzzVideoFeedCardPresenter. Each section's config is adapted from the card config through
 * BuzzCardHelper.
 */
package com.ss.android.buzz.immersive.binderv2

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveCardConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks.ContentCallback
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract.ActionBarSectionView
import com.ss.android.buzz.immersive.content.header.BuzzImmersiveHeaderView
import com.ss.android.buzz.immersive.event.ImmersiveAction
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter
import com.ss.android.buzz.immersive.presenter.BuzzVideoFeedHeaderPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveContentPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveRepostPresenter
import com.ss.android.buzz.immersive.presenter.ImmersiveVideoMediaPresenter
import com.ss.android.buzz.section.content.BuzzContentPresenter as BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.framework.statistic.params.EventParamHelper

object PresenterFactory {

    fun createHeaderPresenter(
        sectionView: BuzzImmersiveHeaderView,
        eventParamHelper: EventParamHelper,
        config: VideoCardConfig,
        actionDispatcher: ActionDispatcher
    ): BuzzVideoFeedHeaderPresenter {
        // eventParamHelper2 is the same object as the argument, not a copy, so these puts also
        // change the caller's helper and remain after this call.
        val eventParamHelper2 = eventParamHelper
        eventParamHelper2.put("enter_profile_click_by", "topic_user_card")
        eventParamHelper2.put("share_type", "group")
        return BuzzVideoFeedHeaderPresenter(
            sectionView,
            eventParamHelper2,
            BuzzCardHelper.createHeadConfig(config),
            actionDispatcher
        )
    }

    /**
     * This returns an ImmersiveRepostPresenter, not an ImmersiveContentPresenter, and it is
     * configured through the repost config derived from config.
     */
    fun createImmersiveContentPresenter(
        sectionView: ContentCallback,
        eventParamHelper: EventParamHelper,
        config: VideoCardConfig,
        actionDispatcher: ActionDispatcher
    ): ImmersiveRepostPresenter {
        // As in the header method, the put goes to the caller's own helper object.
        val eventParamHelper2 = eventParamHelper
        eventParamHelper2.put("enter_profile_click_by", "topic_user_card")
        return ImmersiveRepostPresenter(
            sectionView,
            eventParamHelper2,
            BuzzCardHelper.createRepostConfig(config),
            actionDispatcher
        )
    }

    fun createContentPresenter(
        sectionView: ContentCallback,
        eventParamHelper: EventParamHelper,
        config: VideoCardConfig,
        actionDispatcher: ActionDispatcher
    ): ImmersiveContentPresenter {
        val eventParamHelper2 = eventParamHelper
        eventParamHelper2.put("enter_profile_click_by", "topic_user_card")
        // config is cast to FeedCardBase, so a VideoCardConfig that is not a FeedCardBase makes
        // this throw ClassCastException.
        return ImmersiveContentPresenter(
            sectionView,
            eventParamHelper2,
            BuzzCardHelper.createContentConfig(config as FeedCardBase),
            actionDispatcher
        )
    }

    /**
     * This also builds a repost presenter, but from an ImmersiveCardConfig. Its videoConfig and
     * enabled flag, together with forward, select the feed config.
     */
    fun createFeedPresenter(
        sectionView: ContentCallback,
        eventParamHelper: EventParamHelper,
        config: ImmersiveCardConfig,
        actionDispatcher: ActionDispatcher,
        forward: Boolean
    ): ImmersiveRepostPresenter {
        val eventParamHelper2 = eventParamHelper
        eventParamHelper2.put("enter_profile_click_by", "topic_user_card")
        return ImmersiveRepostPresenter(
            sectionView,
            eventParamHelper2,
            BuzzCardHelper.createFeedConfig(config.videoConfig, forward, config.enabled),
            actionDispatcher
        )
    }

    fun createActionBarPresenter(
        sectionView: ActionBarSectionView,
        eventParamHelper: EventParamHelper,
        config: VideoCardConfig,
        actionDispatcher: ActionDispatcher,
        sendActionDelegate: (ImmersiveAction) -> Unit = {}
    ): ImmersiveActionBarPresenter {
        // This sets share_type and like_by on the caller's helper. Unlike the header method, it
        // does not set enter_profile_click_by.
        val eventParamHelper2 = eventParamHelper
        eventParamHelper2.put("share_type", "group")
        eventParamHelper2.put("like_by", "click_button")
        return ImmersiveActionBarPresenter(
            sectionView,
            BuzzCardHelper.getActionBarParams(config),
            eventParamHelper2,
            actionDispatcher,
            sendActionDelegate
        )
    }

    /**
     * Unlike the methods above, all puts here go to newly created child helpers, so the passed
     * eventParamHelper is not written to directly by these calls.
     */
    fun createCardPresenter(
        itemView: BuzzVideoFeedCardView,
        eventParamHelper: EventParamHelper,
        config: VideoCardConfig,
        snapHelper: ImmersiveScrollHelper,
        actionDispatcher: ActionDispatcher
    ): BuzzVideoFeedCardPresenter {
        // This is the intermediate helper named ImmersiveSectionHelper. It is the parent of all
        // four section helpers and is also passed to the card presenter itself.
        val eventParamHelper2 = EventParamHelper(eventParamHelper, "ImmersiveSectionHelper")
        val headerPresenter = BuzzVideoFeedHeaderPresenter(
            itemView.userHeadView,
            EventParamHelper(
                eventParamHelper2,
                BuzzUserHeadPresenter::class.java.name
            ).apply {
                // These are the same header keys that createHeaderPresenter sets, but here they
                // are set on a child helper of their own.
                put("enter_profile_click_by", "topic_user_card")
                put("share_type", "group")
            },
            BuzzCardHelper.createHeadConfig(config),
            actionDispatcher
        )
        val contentPresenter = ImmersiveContentPresenter(
            itemView.contentView,
            EventParamHelper(
                eventParamHelper2,
                BuzzFeedContentPresenter::class.java.name
            ).apply {
                // createContentPresenter uses topic_user_card, but content inside a full card tags
                // profile entries as topic_rich_content.
                put("enter_profile_click_by", "topic_rich_content")
            },
            BuzzCardHelper.createContentConfig(config as FeedCardBase),
            actionDispatcher
        )
        // The argument order differs from the event helper's position in the other presenters:
        // action bar params come before the event helper. No sendActionDelegate is passed here.
        val actionBarPresenter = ImmersiveActionBarPresenter(
            itemView.actionBarView,
            BuzzCardHelper.getActionBarParams(config),
            EventParamHelper(
                eventParamHelper2,
                BuzzActionBarPresenter::class.java.name
            ).apply {
                put("share_type", "group")
                put("like_by", "click_button")
            },
            actionDispatcher
        )
        // The media-cover helper gets no extra keys. This presenter is the only section presenter
        // that also receives snapHelper.
        val mediaCoverPresenter = ImmersiveVideoMediaPresenter(
            itemView.mediaCoverView,
            EventParamHelper(
                eventParamHelper2,
                BuzzVideoMediaPresenter::class.java.name
            ),
            BuzzCardHelper.createMediaConfig(config),
            snapHelper,
            null,
            actionDispatcher
        )
        // The card presenter receives the four section presenters already built, along with the
        // same config, snapHelper and actionDispatcher that they share.
        return BuzzVideoFeedCardPresenter(
            itemView,
            eventParamHelper2,
            config,
            snapHelper,
            headerPresenter,
            contentPresenter,
            actionBarPresenter,
            mediaCoverPresenter,
            actionDispatcher
        )
    }
}
