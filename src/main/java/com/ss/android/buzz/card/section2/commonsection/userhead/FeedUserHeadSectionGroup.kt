/*
 * Renders the user head row of a feed card. createView obtains a preloaded BuzzUserHeadView and
 * keeps it. onInitView wraps that view in a BuzzUserHeadPresenter and registers listeners on the
 * shared action dispatcher. Each bind fetches the BuzzHeadInfoModel that the data parser placed in
 * headInfoFetcher and hands it to the presenter, payload binds pass only the changed parts
 * through, and recycling unbinds the presenter. The section is shown only when that model has a
 * user.
 */
package com.ss.android.buzz.card.section2.commonsection.userhead

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.section.action.UserHeadUpdateAction
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.util.HeadInfoChangedEvent

class FeedUserHeadSectionGroup constructor(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<UserHeadSectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    /**
     * Assigned in createView, so createView must run before onInitView, and before any action or
     * delegate call reads it.
     */
    private lateinit var headView: BuzzUserHeadView
    private lateinit var presenter: BuzzUserHeadPresenter

    /**
     * Filled by UserHeadDataParser through isCanShowSet; every method below fetches the latest
     * model from it rather than caching one.
     */
    private val headInfoFetcher = fetcherFor<BuzzHeadInfoModel>()
    fun isCanShowSet() = headInfoFetcher

    override fun onInitView() {
        presenter = BuzzUserHeadPresenter(
            headView as BuzzHeaderContract.TopicHeadView,
            getEventParamHelper(),
            sectionConfig.headConfig,
            actionDispatcher
        )
        // Each UserHeadUpdateAction updates the head view's state directly, without going through
        // the presenter.
        actionDispatcher.registerConsumer(UserHeadUpdateAction::class.java, actionListener)
        // Answers HeadInfoChangedEvent callbacks with the delegate, so callers can read the head
        // view's height, its follow view and the view itself.
        actionDispatcher.registerActionCallback(HeadInfoChangedEvent::class.java) {
            sectionDelegate
        }
    }

    private val actionListener = object : ActionConsumer<UserHeadUpdateAction>() {
        override fun onAction(action: UserHeadUpdateAction) {
            headView.updateState(action.state)
        }
    }

    override fun onBindView() {
        val model = headInfoFetcher.fetch()
        // Follow visibility is written into the presenter config before bindModel, so the bind
        // sees it; a model without a user id hides follow.
        presenter.getConfig().setShowFollow(shouldShowFollow(model.user?.userId))
        presenter.bindModel(model)
        presenter.bind()
    }

    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        val model = headInfoFetcher.fetch()
        presenter.bindData(model, payload)
    }

    override fun onRecycleView() {
        presenter.unbind()
    }

    // Follow is hidden on the current user's own head when the config asks for it.
    private fun shouldShowFollow(userId: Long?) =
        userId != null && !(
            sectionConfig.headConfig.isHideSelfFollow && AccountUtils.isCurrentUser(
                userId
            )
            )

    private fun checkSectionShowState(): Boolean = DetailRefactorHelper.isInDetail(sectionConfig.headConfig)

    /**
     * A model with no user hides the whole section.
     */
    override fun canShowLogic(): Boolean {
        return headInfoFetcher.fetch().user != null
    }

    override fun createView(parent: ViewGroup): View {
        return ViewPreloader.obtainView(context2, BuzzUserHeadView::class.java).apply {
            setUserHeadStyle(1)
            // Detail mode comes from the head config, not from the bound data.
            setInDetail(checkSectionShowState())
            headView = this
        }
    }

    /**
     * Built at construction, but its getters read headView only when called, so calling them
     * before createView throws for the unset lateinit.
     */
    private val sectionDelegate = object : UserHeadViewProvider {
        override fun getHeadHeight() = headView.height

        override fun getFollowView() = headView.getFollowView()

        override fun getHeadView() = headView
    }
}
