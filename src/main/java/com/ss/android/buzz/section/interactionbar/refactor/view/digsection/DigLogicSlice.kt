package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.multilike.MultilikeResetAction
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeDelegate

/**
 * The like button's multi-like emoji: a long press on it, or a tap on the card's multi-like
 * summary (MultilikeResetAction), opens the emoji popup; a short press stays a plain tap.
 */
class DigLogicSlice(private val digSection: FeedDigSection) : AbsSectionSlice(digSection) {
    private lateinit var multiLikeDelegate: MultiLikeDelegate

    private val resetListener = object : HeloActionConsumer<MultilikeResetAction>() {
        override fun onAction(action: MultilikeResetAction) {
            multiLikeDelegate.showPopup()
        }
    }

    override fun onInitView() {
        multiLikeDelegate = MultiLikeDelegate(digSection.digSectionView)
        multiLikeDelegate.attachTouchListener()
        super.onInitView()
    }

    override fun registerConsumers() {
        actionDispatcher.registerConsumer(MultilikeResetAction::class.java, resetListener)
    }

    override fun onBindData() {
        multiLikeDelegate.setReplaceDiggResource(digSection.dataHolder.fetch().cacheArticle?.resourceToReplaceDefaultDigg)
    }
}
