/*
 * Shows the download action in a feed card's action bar. The card's BuzzActionModel reaches it
 * through dataFetcher, which the parser fills. createView inflates and styles a DownloadView, and
 * onInitView then wraps that view in a DownloadActionPresenter. After that, binding, payload
 * updates and EventBus events are all forwarded to the presenter. The section registers on
 * EventBus while bound and unregisters when recycled.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.detailrefactor.action.ArticleCountAction
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.eventbus.CollectInActionDialogEvent
import com.ss.android.buzz.eventbus.FavorInActionDialogEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.anim.ActionItemAnimator
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeColors
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class FeedDownloadSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>) : Section<DigSectionData>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Filled by FeedDownloadSectionDataParser through bindData. Each fetch returns the current
     * BuzzActionModel.
     */
    val dataFetcher: DataFetcher<BuzzActionModel> = fetcherFor(this)

    /**
     * Assigned in createView, which must run before onInitView reads it. Otherwise the lateinit
     * access throws.
     */
    lateinit var downloadSectionView: DownloadView
    lateinit var downloadPresenter: DownloadActionPresenter

    /**
     * The section is shown for every card.
     */
    override fun canShowLogic() = true

    /**
     * Balances the registration in onBindView, so a recycled section gets no more dialog events.
     */
    override fun onRecycleView() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 根据 Feed 样式选择布局
     */
    fun checkSectionShowState(): Int = RebrandingHelper.select(
        R.layout.feed_article_action_bar_download_section,
        R.layout.feed_rebranding_article_action_bar_download_section
    )

    override fun onInitView() {
        // Needs downloadSectionView, which createView has already set, and the actionBarParams
        // from the DigSectionData config.
        downloadPresenter = DownloadActionPresenter(downloadSectionView, sectionConfig.actionBarParams, getEventParamHelper(), actionDispatcher)
    }

    override fun onBindView() {
        downloadPresenter.bindModel(dataFetcher.fetch())
        // onBindView can run again for each rebind. Greenrobot EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * MAIN mode delivers on the UI thread, so the presenter can update views directly. Collect
     * events go to onDownloadEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectInActionDialogEvent(event: CollectInActionDialogEvent) {
        downloadPresenter.onDownloadEvent(event)
    }

    /**
     * Favor events go to onItemEvent, not onDownloadEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorInActionDialogEvent(event: FavorInActionDialogEvent) {
        downloadPresenter.onItemEvent(event)
    }

    /**
     * If a payload has both ArticleCountAction and ArticleInfoAction keys, bindModel runs twice.
     * onModelPayload then runs in every case, even when the map is empty.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        if (payload[ArticleCountAction::class.java] != null) {
            downloadPresenter.bindModel(dataFetcher.fetch())
        }
        if (payload[ArticleInfoAction::class.java] != null) {
            downloadPresenter.bindModel(dataFetcher.fetch())
        }
        downloadPresenter.onModelPayload(dataFetcher.fetch(), payload)
    }

    override fun createView(group: ViewGroup): View {
        // The cast needs each selected layout's root to be a DownloadView. Any other root throws
        // ClassCastException.
        val view = ViewPreloader.obtainLayoutView(context, checkSectionShowState()) as DownloadView
        view.orientation =
            MultiLikeColors.layoutStyle(sectionConfig.extraFromXml)
        downloadSectionView = view
        // The animator runs on the download icon and starts from the tint icon resource.
        val actionItemAnimator = ActionItemAnimator(downloadSectionView.downloadIcon).apply {
            setIconResId(ActionIconResolver.getLikeTintIconRes())
        }
        view.animator = actionItemAnimator
        // 各状态下的样式与图标
        view.setStateAttr(
            "state_un_selected", ItemStateAttr(
                MultiLikeColors.primaryColor(),
                ActionIconResolver.getLikeAnimIconRes()
            )
        )
        view.setStateAttr(
            "state_selected", ItemStateAttr(
                MultiLikeColors.tertiaryColor(),
                ActionIconResolver.getLikeTintIconRes()
            )
        )
        // The disabled state also takes a colour argument that RebrandingHelper chooses according
        // to the feed style.
        view.setStateAttr(
            "state_disable",
            ItemStateAttr(
                MultiLikeColors.secondaryColor(),
                ActionIconResolver.getLikeAnimActiveIconRes(), RebrandingHelper.select(-1, R.color.ar)))
        // Returns the same instance stored in downloadSectionView, which later calls rely on.
        return downloadSectionView
    }
}
