/*
 * Assembles a media viewer card for an activity and installs its root view as the activity's
 * content. The card is first given its context, action dispatcher and layout inflater. It then
 * receives the caller's sections, the optional page index and edit entrance sections, and finally
 * the fixed title, no-network toast and photos sections, in that order. bindInfo runs last, once
 * the content view has been set.
 */
package com.ss.android.buzz.mediaviewer

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawCardContext
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.AnalyseItem
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.framework.statistic.params.EventParamHelper

object MediaViewerCardBinder {

    /**
     * 构建卡片
     * @param jigsawCard 卡片
     * @param addSection 构建card的回调
     * @param bindInfo 设置内容视图后调用
     */
    fun <Card : JigsawCard> bindCard(
        jigsawCard: Card,
        activity: BuzzAbsActivity,
        needPageIndex: Boolean,
        needEditBtn: Boolean = false,
        eventParamHelper: EventParamHelper,
        performanceRecorder: AnalyseCollector,
        analyseItem: AnalyseItem,
        addSection: Card.() -> Unit,
        bindInfo: () -> Unit,
        actionDispatcher : ActionDispatcher
    ) {
        // Context, action dispatcher and inflater are bound before any section is added, including
        // sections added by addSection. The cast to LifecycleOwner throws ClassCastException if the activity is
        // not one.
        jigsawCard.bindContext(JigsawCardContext(activity as LifecycleOwner, performanceRecorder, analyseItem))
        jigsawCard.bindActionDispatcher(actionDispatcher)
        val layoutInflater: LayoutInflater = activity.layoutInflater
        jigsawCard.bindLayoutInflater(layoutInflater)
        // The caller's sections are appended before the built-in ones, so they come first in the
        // card's section order.
        addSection(jigsawCard)
        if (needPageIndex) {
            jigsawCard.appendSection(MediaViewerPageIndexSection())
        }
        if(needEditBtn){
            jigsawCard.appendSection(MediaViewerEditEntranceSection(eventParamHelper,activity))
        }

        // These three sections are appended on every call, whatever the flags say.
        jigsawCard.appendSection(MediaViewerTitleSection())
        jigsawCard.appendSection(MediaViewerNoNetworkToastSection())
        jigsawCard.appendSection(MediaViewerPhotosSection(eventParamHelper,activity))
        // The root view is taken only after every section has been appended, so no section is left
        // out of the installed layout.
        activity.setContentView(jigsawCard.rootView())
        // bindInfo runs after setContentView, so it can work on views that are already attached to
        // the activity.
        bindInfo()
    }

}
