/*
 * Runs a feed card's action bar. createView takes a BuzzActionBarViewV2 from the preloader, and
 * onInitView wraps it in an ActionBarPresenter with the section config, the event-parameter helper
 * and the action dispatcher. The bind callbacks then pass the BuzzActionModel held in dataFetcher
 * to that presenter. Because the presenter and the view are lateinit, createView must run before
 * onInitView, and onInitView must run before any bind, recycle or ShowLikeViewAction dispatch.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbar

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.action.ShowLikeViewAction
import com.ss.android.buzz.section.interactionbar.ActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

class FeedActionBarSectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, sectionGroupPlaceHolderView: SectionGroupPlaceHolderView) : SectionGroup<ActionBarSectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    private lateinit var buzzActionBarPresenter: ActionBarPresenter

    lateinit var buzzActionBarView: BuzzActionBarViewV2

    val dataFetcher = fetcherFor<BuzzActionModel>()

    // Shows the like view when the item has not been liked yet
    val actionListener = object : HeloActionConsumer<ShowLikeViewAction>() { override fun onAction(action: ShowLikeViewAction) {
        // fetchOrNull lets the consumer return quietly when no model has been parsed into the
        // fetcher.
        val data = dataFetcher.fetchOrNull() ?: return
        if (!data.isUserDig) {
            buzzActionBarPresenter.doAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, true, null)
        }
    } }

    override fun onRecycleView() {
        // Resets the presenter so that a recycled view is cleared before the next item binds.
        buzzActionBarPresenter.reset()
    }

    override fun onBindView() {
        val data = dataFetcher.fetch()
        buzzActionBarPresenter.bindActionData(data)
        buzzActionBarPresenter.bindEvents()
    }

    override fun onInitView() {
        val view = buzzActionBarView as IBuzzActionBarContract.ActionBarView
        val config = this@FeedActionBarSectionGroup.sectionConfig.config
        val analyseManager = this@FeedActionBarSectionGroup.getEventParamHelper()
        val newPresenter = ActionBarPresenter(view, config, analyseManager, actionDispatcher)
        buzzActionBarPresenter = newPresenter
        // Registered once per view init. The consumer reads the model at dispatch time, so it
        // follows later rebinds.
        actionDispatcher.registerConsumer(ShowLikeViewAction::class.java, actionListener)
    }

    override fun createView(group: ViewGroup): View {
        return ViewPreloader.obtainView(context, BuzzActionBarViewV2::class.java).also {
            buzzActionBarView = it
        }
    }

    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        // A partial update passes the current model together with the payload map instead of doing
        // a full bind, so bindEvents is not called again.
        buzzActionBarPresenter.bindActionDataWithExtras(dataFetcher.fetch(), payload)
    }

    override fun canShowLogic() = true
}
