/*
 * Defines a feed section that shows a stroke-style survey layout for a video card only when survey
 * data is bound and lists at least three options. VerticalVideoStrokeSectionProvider's parser
 * fills surveyDataFetcher, and canShowLogic reads it. StrokeSurveySlice is added as a logic slice
 * at construction. The view comes from ViewPreloader rather than being inflated into parentView,
 * and detaching hides the section.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.immersive.section.survey.SurveyData
import com.bytedance.i18n.android.feed.immersive.section.survey.stroke.slice.StrokeSurveySlice
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import world.social.group.video.share.R

class VerticalVideoStrokeSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Stays empty until the provider's parser binds SurveyData, so fetchOrNull can return null
     * before then.
     */
    val surveyDataFetcher: DataFetcher<SurveyData> = fetcherFor(this)

    init {
        logicSlices.add(StrokeSurveySlice(this))
    }


    // The section is only shown for surveys with at least three options
    private fun checkSectionShowState(): Boolean {
        val shouldShow = surveyDataFetcher.fetchOrNull()?.let {
            // A null options list counts as zero, so such a survey is hidden. Two options give
            // false, three give true.
            val count = it.surveyInfo.options?.count() ?: 0
            count >= 3
        } ?: false
        return shouldShow
    }

    override fun canShowLogic(): Boolean {
        // The null check is repeated inside checkSectionShowState, which also returns false when
        // no data is bound.
        return surveyDataFetcher.fetchOrNull() != null && checkSectionShowState()
    }

    override fun onInitView() {
    }

    override fun onBindView() {
    }

    override fun onDetached() {
        // Hides the section on detach, so canShowLogic is checked again before it is shown for the
        // next card.
        showSection(false)
    }

    override fun createView(parentView: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.feed_vertical_survey_stroke_section)
    }
}
