/*
 * Hosts the like button as a section within a feed card: it creates a DigSectionView through the
 * preloader and wires it to a DigPresenter. It forwards double-tap like actions and multilike
 * resource picks to the presenter. It rebinds whenever article like or info payloads arrive.
 * onInitView reads digSectionView, so createView has to have run first, or the lateinit throws.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.detailrefactor.action.ArticleLikeAction
import com.ss.android.buzz.multilike.MultilikeResourceAction
import com.ss.android.buzz.section.action.LikeAction
import com.ss.android.buzz.section.interactionbar.BuzzActionModel

class FeedDigSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<DigSectionData>(sectionPlaceHolderView, sectionContext, parent) {

    lateinit var digSectionView: DigSectionView
    private lateinit var digPresenter: DigPresenter

    /* data */
    val dataHolder = fetcherFor<BuzzActionModel>(this)

    /**
     * A double-tap only likes an unliked item, and it does nothing when the model is missing,
     * because a null isUserDig is not false.
     */
    private val likeActionListener = object : HeloActionConsumer<LikeAction>() {
        override fun onAction(action: LikeAction) {
            if (dataHolder.fetchOrNull()?.isUserDig == false) {
                digPresenter.onDiggClick(isDoubleClickDig = true)
            }
        }
    }

    private val digActionListener = object : HeloActionConsumer<MultilikeResourceAction>() {
        override fun onAction(action: MultilikeResourceAction) {
            // The chosen resource's frameCount is used as diggResourceId, and -1 is sent when the
            // action carries no resource.
            digPresenter.onDiggClick(diggResourceId = action.resource?.frameCount ?: -1)
        }
    }

    init {
        logicSlices.add(DigLogicSlice(this))
    }

    override fun onBindView() {
        val model = dataHolder.fetch()
        digPresenter.bindData(model)
    }

    override fun onInitView() {
        digPresenter = DigPresenter(digSectionView, sectionConfig.actionBarConfig, eventParamHelper(), actionDispatcher)
        actionDispatcher.registerConsumer(LikeAction::class.java, likeActionListener)
        actionDispatcher.registerConsumer(MultilikeResourceAction::class.java, digActionListener)
    }

    override fun createView(parent: ViewGroup): View {
        digSectionView = ViewPreloader.obtainView(context2, DigSectionView::class.java)
        return digSectionView
    }

    /**
     * A payload with both ArticleLikeAction and ArticleInfoAction binds twice, and bindPayload
     * always runs afterwards with the latest model.
     */
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        if (payload[ArticleLikeAction::class.java] != null) {
            val newData = dataHolder.fetch()
            digPresenter.bindData(newData)
        }

        if (payload[ArticleInfoAction::class.java] != null) {
            val newData = dataHolder.fetch()
            digPresenter.bindData(newData)
        }

        digPresenter.bindPayload(dataHolder.fetch(), payload)
    }

    override fun onRecycleView() {}

    override fun canShowLogic() = true
}
