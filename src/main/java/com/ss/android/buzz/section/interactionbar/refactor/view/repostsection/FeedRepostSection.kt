/*
 * A feed card section that shows the repost action item and delegates binding and event handling
 * to a RepostPresenter. createView inflates the view and sets its unselected and disabled state
 * attributes. onInitView then builds the presenter from that view, registers ActionCounter as the
 * RepostActionHandler service and resets the count on host pause. onBindView and onBindDataPayload
 * pass the fetched BuzzActionModel to the presenter. EventBus events reach the presenter on the
 * main thread from the first bind until recycle.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import com.bytedance.i18n.android.feed.immersive.state.ImmersiveActionState
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.detailrefactor.action.ArticleMuteAction
import com.ss.android.buzz.eventbus.ActionDialogEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeColors
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostView
import com.ss.android.buzz.section.interactionbar.service.InteractionBarCounter
import com.ss.android.buzz.section.interactionbar.service.RepostActionHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class FeedRepostSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<DigSectionData>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Set in createView; onInitView reads it, so createView must run first or the lateinit access
     * throws.
     */
    private lateinit var repostSectionView: RepostView
    private lateinit var repostPresenter: RepostPresenter
    /**
     * Counter read and written through ActionCounter; it is cleared on detach and on host pause.
     */
    private var actionState: Int = 0
    /**
     * Reported as the maximum count by ActionCounter.
     */
    private var actionCount: Int = 0
    /**
     * Filled by FeedRepostSectionParser and read on every bind.
     */
    val dataFetcher: DataFetcher<BuzzActionModel> = fetcherFor(this)
    private val callbacks: ActionCounter = ActionCounter()

    override fun onDetached() {
        super.onDetached()
        resetActionState()
    }

    override fun onRecycleView() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clears both the local counter and the shared ImmersiveActionState count, so neither carries
     * over to the next time the section is shown.
     */
    private fun resetActionState() {
        actionState = 0
        ImmersiveActionState.updateCount(0)
    }

    /**
     * Picks the standard or rebranding layout through RebrandingHelper; createView inflates
     * whichever is returned.
     */
    fun checkSectionShowState(): Int {
        return RebrandingHelper.select(
            R.layout.feed_article_action_bar_repost_section,
            R.layout.feed_rebranding_article_action_bar_repost_section
        )
    }

    /**
     * The enabled flag comes from the config's digActionModel and is false when that model is
     * absent.
     */
    override fun onBindView() {
        val actionModel = dataFetcher.fetch()
        val enabled = sectionConfig.digActionModel?.isEnabled ?: false
        repostPresenter.bind(actionModel, enabled)
        // The check keeps repeated binds from registering twice, which EventBus rejects with an
        // exception; onRecycleView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onInitView() {
        val actionBarParams = sectionConfig.actionBarParams
        val eventParamHelper = eventParamHelper(this)
        repostPresenter = RepostPresenter(repostSectionView, actionBarParams, eventParamHelper, actionDispatcher)
        // The dispatcher's provider returns the same ActionCounter instance, so handlers share
        // this section's actionState.
        actionDispatcher.registerService(RepostActionHandler::class.java) { callbacks }
        (repostSectionView.context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                resetActionState()
            }
        })
    }

    /**
     * MAIN delivery lets the presenter touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        repostPresenter.onBuzzEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepostInActionDialogEvent(event: ActionDialogEvent) {
        repostPresenter.onActionDialogEvent(event)
    }

    override fun createView(group: ViewGroup): View {
        // Casting assumes the layout's root is a RepostView; any other root throws
        // ClassCastException.
        val view = ViewPreloader.obtainLayoutView(context, checkSectionShowState()) as RepostView
        view.setOrientation(MultiLikeColors.layoutStyle(sectionConfig.extraFromXml))
        repostSectionView = view
        val repostIconRes = ActionIconResolver.getRepostIconRes()
        val unselectedTextColor = MultiLikeColors.primaryColor()
        repostSectionView.setStateAttr("state_un_selected", ItemStateAttr(unselectedTextColor, repostIconRes))
        val disabledIconRes = ActionIconResolver.getSaveIconRes()
        val disabledTextColor = MultiLikeColors.secondaryColor()
        // The disabled tint is chosen by RebrandingHelper in the same way as the layout.
        val disabledTint = RebrandingHelper.select(-1, R.color.ar)
        repostSectionView.setStateAttr("state_disable", ItemStateAttr(disabledTextColor, disabledIconRes, disabledTint))
        return repostSectionView
    }

    /**
     * A mute or info payload triggers a full rebind before the payload bind; if both are present,
     * bind runs twice, and bindPayload always runs last.
     */
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        if (payload[ArticleMuteAction::class.java] != null) {
            repostPresenter.bind(dataFetcher.fetch())
        }

        if (payload[ArticleInfoAction::class.java] != null) {
            repostPresenter.bind(dataFetcher.fetch())
        }

        repostPresenter.bindPayload(dataFetcher.fetch(), payload)
    }

    /**
     * The section is shown unconditionally.
     */
    override fun canShowLogic(): Boolean {
        return true
    }

    // Exposes this section's action counters through the action dispatcher.
    inner class ActionCounter : InteractionBarCounter {
        /**
         * Exposes actionState, which resetActionState sets to 0.
         */
        override fun getCount(): Int = actionState

        override fun setCount(cnt: Int) {
            actionState = cnt
        }

        /**
         * Reports actionCount as the upper bound.
         */
        override fun getMaxCount(): Int = actionCount
    }
}
