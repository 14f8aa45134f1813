/*
 * A feed component that places a draft entrance card in the main feed when the user id from the
 * activity's profile view model is the signed-in account's. On create it observes the draft count
 * and inserts, updates or removes the card. It then adds the card's item provider while data is
 * prepared and registers its binder, whose click opens the draft list.
 */
package com.ss.android.article.ugc.draft.entrance.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.draft.DraftEntryService
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCardViewBinder
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceItem
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.service.ProfileService

class UgcDraftFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    /**
     * The observer is tied to the fragment's lifecycle. Nothing is observed when the check fails
     * or the service returns no LiveData.
     */
    private  fun observeDraftCount() {
        if (shouldShowDraftEntrance()) {
            ServiceLocator.getService(DraftEntryService::class.java).getDraftCountLiveData()?.run {
                this.observe(fragment, Observer {
                    // A positive count updates the first DraftEntranceItem already in the state,
                    // or inserts a new one at position 0 if there is none.
                    if (it > 0) {
                        val items =  fragment.viewModel.getCurrentState()?.items?.filterIsInstance<DraftEntranceItem>()
                        if (!items.isNullOrEmpty()) {
                            items.first().draftCount = it
                            fragment.viewModel.updateItem(items.first(), true)
                        } else {
                            fragment.viewModel.insertItem(DraftEntranceItem(it), 0)
                        }
                    } else {
                        (fragment.viewModel.stateLiveData.value as JigsawEngineState?)
                            ?.items?.filterIsInstance<DraftEntranceItem>()?.run {
                                fragment.viewModel.removeItems(this)
                            }
                    }

                })
            }
        }
    }

    private fun shouldShowDraftEntrance() : Boolean {
        return fragment.activity?.let {
            // A missing view model, profile or id falls back to 0 before the current-user check,
            // and with no activity the result is false.
            val userId = ServiceLocator.getService(ProfileService::class.java).getProfileViewModel(it)
                ?.profileHolder?.value?.profile?.userId ?: 0L
            AccountUtils.isCurrentUser(userId)
        } ?: false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeDraftCount()
    }


    override fun onPrepareData(action: FeedAction) {
        super.onPrepareData(action)
        if (shouldShowDraftEntrance()) fragment.viewModel.dataSource.itemProviders.add(DraftEntranceFeedItem())
    }

    override fun onRegisterViewBinder(action: FeedBindAction) {
        super.onRegisterViewBinder(action)
        if (action.isEnabled) {
            // Registration is skipped when the action is disabled or the fragment has no context.
            // The click callback passes that context to openDraftList.
            fragment.context?.let {
                 fragment.adapter.registerBinder(
                     DraftEntranceItem::class.java,
                    DraftEntranceCardViewBinder(
                        fragment.eventParamHelper,
                        doneClick = {
                            ServiceLocator.getService(DraftEntryService::class.java).openDraftList(it)
                        }).apply {
                        bindLifecycle(fragment)
                    }
                )
            }
        }

    }
}
