/*
 * Feed card section that shows the share button and delegates its state to ShareSectionPresenter.
 * createView inflates the layout and registers the un-selected and disabled looks. It must run
 * before onInitView, which builds the presenter from the lateinit shareSectionView and registers a
 * provider exposing that view. onBindView and onBindDataPayload feed the presenter the
 * BuzzActionModel held by the data fetcher. While bound, the section receives ActionDialogEvent
 * from EventBus and forwards it to the presenter.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import android.view.View
import android.view.ViewGroup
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
import com.ss.android.buzz.detailrefactor.action.ArticleConditionalAction
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.eventbus.ActionDialogEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeColors
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView
import com.ss.android.buzz.util.ActionMapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class FeedShareSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) :
    Section<DigSectionData>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Exposes the private fetcher so that FeedShareSectionDataParser can store the action model in
     * it.
     */
    fun isCanShowSet(): DataFetcher<BuzzActionModel> {
        return dataFetcher
    }

    private val dataFetcher: DataFetcher<BuzzActionModel> = fetcherFor()

    private lateinit var sharePresenter: ShareSectionPresenter

    private val shareViewProvider = ShareViewProvider()

    private lateinit var shareSectionView: ShareView

    /**
     * Returns the current share view. Calling it before createView throws, because
     * shareSectionView is lateinit.
     */
    inner class ShareViewProvider : ShareSectionHost {
        override fun getShareView(): ShareView {
            return shareSectionView
        }
    }

    override fun onRecycleView() {
        // Pairs with the register in onBindView, so a recycled section stops receiving dialog
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun onBindView() {
        val model = dataFetcher.fetch()
        sharePresenter.bindModel(model)
        // The isRegistered check keeps repeated binds from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread because the presenter updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepostInActionDialogEvent (event: ActionDialogEvent) {
        sharePresenter.onRepostEvent(event)
    }

    override fun onInitView() {
        val extraConfig = sectionConfig.actionBarParams
        val actionDispatcher = this.actionDispatcher
        val scope = eventParamHelper(this)
        sharePresenter = ShareSectionPresenter(shareSectionView, extraConfig, scope, actionDispatcher)
        // Registers a factory returning shareViewProvider as the ActionMapper service on this
        // section's dispatcher.
        actionDispatcher.registerService(ActionMapper::class.java) {
            shareViewProvider
        }
    }

    override fun createView(parent: ViewGroup): View {
        // The layout id comes from checkSectionShowState. The inflated view must be a ShareView,
        // or the cast throws.
        val shareView =
            ViewPreloader.obtainLayoutView(context2, checkSectionShowState()) as ShareView
        shareView.orientation = MultiLikeColors.layoutStyle(sectionConfig.extraFromXml)
        this.shareSectionView = shareView
        shareView.setStateAttr(
            "state_un_selected",
            ItemStateAttr(
                MultiLikeColors.primaryColor(),
                ActionIconResolver.getShareIconRes()
            )
        )
        // The disabled look swaps in the download icon, with the extra color from
        // getDownloadIconColor.
        this.shareSectionView.setStateAttr(
            "state_disable",
            ItemStateAttr(
                MultiLikeColors.secondaryColor(),
                ActionIconResolver.getDownloadIconRes(),
                getDownloadIconColor()
            )
        )
        return this.shareSectionView
    }

    private fun getDownloadIconColor(): Int {
        // -1 and the action_icon_disabled resource are the two candidates, chosen the same way
        // checkSectionShowState chooses between its two layouts.
        return RebrandingHelper.select(-1, R.color.action_icon_disabled)
    }

    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        // Either article action triggers a full bindModel. The payload is then always passed to
        // bindPayload, so the model may be fetched up to three times.
        if (payload[ArticleConditionalAction::class.java] != null) {
            sharePresenter.bindModel(dataFetcher.fetch())
        }
        if (payload[ArticleInfoAction::class.java] != null) {
            sharePresenter.bindModel(dataFetcher.fetch())
        }
        val model = dataFetcher.fetch()
        sharePresenter.bindPayload(model, payload)
    }

    fun checkSectionShowState(): Int {
        return RebrandingHelper.select(
            R.layout.feed_article_action_bar_share_section,
            R.layout.feed_rebranding_article_action_bar_share_section
        )
    }

    /**
     * The section is always shown.
     */
    override fun canShowLogic(): Boolean = true

}
