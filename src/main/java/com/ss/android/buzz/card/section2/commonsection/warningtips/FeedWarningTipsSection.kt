/*
 * Shows an article's warning tips in a feed card and reports their display once per use of the
 * view. The parser stores WarningParams in dataFetcher. canShowLogic hides the section when the
 * tips text is missing, and onBindView sends a show event before binding the params to the
 * preloaded WarningTipsView that createView keeps.
 */
package com.ss.android.buzz.card.section2.commonsection.warningtips

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.imagecardv2.event.WarningTipsShowEvent
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.head.warning.WarningTipsView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class FeedWarningTipsSection constructor(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    private lateinit var warningTipsView: WarningTipsView

    private val dataFetcher = fetcherFor<WarningParams>()
    fun isCanShowSet() = dataFetcher

    override fun onInitView() {
    }

    /**
     * Set after the first report and cleared only on recycle, so rebinding the same view without a
     * recycle sends no second event.
     */
    private var reported = false
    override fun onRecycleView() {
        reported = false
    }

    override fun onBindView() {
        val warningParam = dataFetcher.fetch()
        if (!reported) reportWarningTips(warningParam)
        warningTipsView.bindData(warningParam)
    }

    override fun canShowLogic(): Boolean {
        val tips = dataFetcher.fetch().tips
        // Null, empty or whitespace-only tips such as "  " hide the section.
        return !(tips.isNullOrBlank())
    }

    override fun createView(parent: ViewGroup): View {
        return ViewPreloader.obtainView(context2, WarningTipsView::class.java).apply {
            warningTipsView = this
        }
    }

    /**
     * Group id, category and position come from the bound params, and the event goes to the async
     * dispatcher.
     */
    private fun reportWarningTips(warningParam: WarningParams) {
        WarningTipsShowEvent().apply {
            setGroupId(warningParam.groupId)
            setCategoryName(warningParam.categoryName)
            setPosition(warningParam.position)
            AsyncEventDispatcher.dispatch(this)
        }
        reported = true
    }
}
