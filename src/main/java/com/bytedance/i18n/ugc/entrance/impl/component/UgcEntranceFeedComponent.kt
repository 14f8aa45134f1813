/*
 * Adds a UGC entry card to a feed fragment and routes its taps to publish pages. When the fragment
 * is created, a binder for UgcEntryCardModel is registered with UgcTabActions as its callback.
 * When the feed model is bound, an observer is added to the data pipeline. Profile LiveData then
 * decides when the card is inserted, and activity-scoped UgcEntryViewModel data refreshes it in
 * place. Each action opens the publish page through PublishRouter inside a coroutine launched on
 * the fragment.
 */
package com.bytedance.i18n.ugc.entrance.impl.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedBindingModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.entrance.impl.card.UgcEntryCardModel
import com.bytedance.i18n.ugc.entrance.impl.card.UgcEntryCardViewBinder
import com.bytedance.i18n.ugc.entrance.impl.card.action.PublishCallback
import com.bytedance.i18n.ugc.entrance.impl.card.viewmodel.UgcEntryViewModel
import com.bytedance.i18n.ugc.router.service.PublishRouter
import com.bytedance.i18n.ugc.router.service.RouterParams
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.recommendfriends.ProfileRecommendFriendsPlaceHolderModel
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.launch
import android.os.SystemClock

/**
 *  Description : 投稿入口的tab component
 */
class UgcEntranceFeedComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    /**
     * One instance serves the whole component and is handed to the binder below, so every card
     * bound by it calls these publish actions.
     */
    private val entryActions = UgcTabActions(fragment)

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        // With no context the method returns before registering, and UgcEntryCardModel items then
        // have no binder from this component.
        val activity = fragment.context ?: return
        fragment.binderRegistry.apply {
            val binder: JigsawItemViewBinder<UgcEntryCardModel> =
                UgcEntryCardViewBinder(fragment.eventParamHelper, entryActions, activity)
            // The fragment becomes the binder's lifecycle owner, so the card's observations follow
            // the fragment's lifecycle.
            binder.lifecycleOwner = fragment
            registerJigsawItemViewBinder(UgcEntryCardModel::class.java, binder)
        }
    }

    override fun onFeedModelBound(feedBindingModel: FeedBindingModel) {
        super.onFeedModelBound(feedBindingModel)
        // Each call adds a new UgcEntranceObserver, so binding the feed model twice leaves two
        // observers in the pipeline.
        fragment.feedEngine.dataPipeline.observers.add(UgcEntranceObserver(fragment))
    }

    override fun observeProfileState(owner: LifecycleOwner) {
        super.observeProfileState(owner)
        val activity = fragment.activity ?: return
        // Inserts the card only when the value is true and both guards below pass; with five cards
        // the index is 4.
        ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(activity)?.showEntryCard?.observe(fragment, Observer {
            if (it) {
                // No card is added while a recommend-friends placeholder is in the list.
                if (fragment.feedEngine.currentData?.cardModels?.any { model -> model is ProfileRecommendFriendsPlaceHolderModel } == true) return@Observer
                // Keeps at most one entry card in the feed by skipping insertion when one already
                // exists.
                if (fragment.feedEngine.currentData?.cardModels?.filterIsInstance<UgcEntryCardModel>()?.firstOrNull() != null) return@Observer
                fragment.feedEngine.currentData?.cardModels?.let { list ->
                    val size = list.size
                    // Insert before the last card, or at the top of an empty list
                    fragment.feedEngine.insertCard(UgcEntryCardModel(), if (size > 0) size - 1 else 0)
                }
            }
        })
        // Only fills an empty feed; if currentData or its list is null, the size check is not 0
        // and nothing is inserted.
        ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(activity)?.showEntryCardOnEmpty?.observe(fragment, Observer {
            if (it) {
                if (fragment.feedEngine.currentData?.cardModels?.size == 0) {
                    fragment.feedEngine.insertCard(UgcEntryCardModel(), 0)
                }
            }
        })
        // The view model is scoped to the activity, so entry info posted by any fragment of that
        // activity reaches this feed.
        ViewModelProvider(activity).get(UgcEntryViewModel::class.java).entryInfo.observe(fragment, Observer {
            if (it != null) {
                // Updates the first existing entry card in place and pushes it back through
                // updateCards; if no card exists yet, the info is dropped.
                val originModel = fragment.feedEngine.currentData?.cardModels?.filterIsInstance<UgcEntryCardModel>()?.firstOrNull()
                originModel?.also { model ->
                    model.updateInfo(it)
                    fragment.feedEngine.updateCards(listOf(model))
                }
            }
        })
    }

    /**
     * Every method builds its own UgcTraceParams with clickBy "homepage_tool_bar" and passes an
     * empty RouterParams.
     */
    private class UgcTabActions(private val fragment: FeedFragment) : PublishCallback {
        override fun openVote() {
            AlogFacade.debug("ugc", "enter ugc [${UgcType.VOTE.publishType}] from [profile]")
            // One timestamp feeds both the enter start time and the trace start time, so the two
            // values are equal.
            val startTime = SystemClock.elapsedRealtime()
            // Only the vote action layers a new EventParamHelper over the fragment's helper. The
            // other actions pass the fragment's helper unchanged.
            val eventHelper = EventParamHelper(fragment.eventParamHelper, "homepage_tool_bar").apply {
                putString("ugc_publish_page_enter_from", "homepage_tool_bar")
                putLong("ugc_publish_page_enter_start_time", startTime)
                putString("ugc_publish_type", UgcType.VOTE.publishType)
                putString("ugc_click_by", "homepage_tool_bar")
                putLong("ugc_trace_start_time", startTime)
            }

            // The activity is read before launching, so a detached fragment starts no coroutine.
            fragment.activity?.let {
                fragment.launch {
                    ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                        it,
                        UgcTraceParams(ugcType = UgcType.VOTE, clickBy = "homepage_tool_bar"),
                        eventHelper,
                        RouterParams(),
                    )
                }
            }
        }

        override fun openDefaultPublish() {
            // Here the activity is read inside the coroutine, when it runs, rather than at the
            // moment of the click.
            fragment.launch {
                fragment.activity?.let {
                    ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                        it,
                        UgcTraceParams(ugcType = UgcType.VE_TEMPLATE_VIDEO, clickBy = "homepage_tool_bar"),
                        fragment.eventParamHelper,
                        RouterParams(),
                    )
                }
            }
        }

        override fun openImageGallery() {
            AlogFacade.debug("ugc", "enter ugc [${UgcType.IMAGE_GALLERY.publishType}] from [profile]")
            fragment.activity?.let {
                fragment.launch {
                    // This action opens the page with the MIX_GALLERY type, the same type
                    // openVideoGallery uses.
                    ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                        it,
                        UgcTraceParams(ugcType = UgcType.MIX_GALLERY, clickBy = "homepage_tool_bar"),
                        fragment.eventParamHelper,
                        RouterParams(),
                    )
                }
            }
        }

        override fun openVideoGallery() {
            AlogFacade.debug("ugc", "enter ugc [${UgcType.VIDEO_GALLERY.publishType}] from [profile]")
            fragment.activity?.let {
                fragment.launch {
                    ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                        it,
                        UgcTraceParams(ugcType = UgcType.MIX_GALLERY, clickBy = "homepage_tool_bar"),
                        fragment.eventParamHelper,
                        RouterParams(),
                    )
                }
            }
        }

        override fun openWordWithPic() {
            AlogFacade.debug("ugc", "enter ugc [${UgcType.WORD_WITH_PIC.publishType}] from [profile]")
            fragment.activity?.let {
                fragment.launch {
                    ClassRegistry.getService(PublishRouter::class.java, 412, 2).openPublishPage(
                        it,
                        UgcTraceParams(ugcType = UgcType.WORD_WITH_PIC, clickBy = "homepage_tool_bar"),
                        fragment.eventParamHelper,
                        RouterParams(),
                    )
                }
            }
        }
    }
}
