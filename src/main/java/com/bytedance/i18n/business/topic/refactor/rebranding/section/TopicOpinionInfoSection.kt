/*
 * Shows an opinion topic's prize and deadline. The section reads OpinionTopicInfo from
 * opinionInfoData. canShowLogic decides whether it appears, onBindView fills the text views, and
 * createView takes the layout from ViewPreloader. onInitView registers a lifecycle observer that
 * schedules an activity preload of that same layout on the owner's onCreate and then removes
 * itself.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.ss.com.uilanguage.LanguageManager
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.topic.refactor.trends.model.OpinionTopicInfo
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.formatTimestamp
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

/**
 * 观点相关的info
 *
 */
class TopicOpinionInfoSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) :
    Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * onBindView calls fetch rather than fetchOrNull, relying on canShowLogic having seen a
     * non-null value.
     */
    val opinionInfoData = fetcherFor<OpinionTopicInfo>(this)

    // 使用DefaultLifecycleObserver监听onCreate方法，需要手动remove listener
    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            ViewPreloader.scheduleActivityPreload(sectionView, R.layout.trendstopic_section_opinion_info)
            // The observer unregisters itself right after scheduling, so the lifecycle no longer
            // holds it once the preload is queued.
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    override fun onInitView() {
        sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)
    }

    /**
     * The section shows only when info exists and has either a deadline or a non-empty prize. For
     * example, null prize with null deadline hides it, while an empty prize with a deadline shows
     * it.
     */
    override fun canShowLogic(): Boolean {
        if (opinionInfoData.fetchOrNull() != null &&
            (opinionInfoData.fetchOrNull()?.deadline != null || !opinionInfoData.fetchOrNull()?.prize.isNullOrEmpty())) {
            return true
        }
        return false
    }

    override fun onBindView() {
        val opinionInfo = opinionInfoData.fetch()
        val tvPrize = containerView?.findViewById<HeloTextView>(R.id.tv_prize)
        tvPrize?.setText(opinionInfo.prize)
        // A null or empty prize hides the prize view entirely.
        tvPrize?.visibility = if (opinionInfo.prize.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The whole deadline row is hidden first, so a rebind with new data does not keep
        // visibility left over from a previous bind.
        containerView?.findViewById<View>(R.id.tv_ongoing)?.visibility = View.GONE
        containerView?.findViewById<View>(R.id.tv_divider)?.visibility = View.GONE
        containerView?.findViewById<View>(R.id.tv_deadline)?.visibility = View.GONE
        val deadline = opinionInfo.deadline
        if (deadline != null) {
            // deadline is in milliseconds, as the comparison with currentTimeMillis shows. It is
            // divided by 1000 before formatting, so 1,700,000,000,000 ms is passed as
            // 1,700,000,000 and rendered as day/month/year in the app locale.
            val surplusTime = CoreUtils.TimeUtils.formatTimestamp(LanguageManager.getLocale(), "dd/MM/yyyy", deadline / 1000)
            // A deadline exactly equal to now still counts as ongoing.
            if(System.currentTimeMillis() <= deadline) {
                // 未过期
                containerView?.findViewById<View>(R.id.tv_ongoing)?.visibility = View.VISIBLE
                containerView?.findViewById<View>(R.id.tv_divider)?.visibility = View.VISIBLE
                containerView?.findViewById<View>(R.id.tv_deadline)?.visibility = View.VISIBLE
                containerView?.findViewById<HeloTextView>(R.id.tv_deadline)?.text = context.getString(R.string.azu, surplusTime)
            } else {
                // Expired case: only the deadline text is shown, with a different string, and the
                // ongoing marker and divider stay hidden.
                containerView?.findViewById<View>(R.id.tv_deadline)?.visibility = View.VISIBLE
                containerView?.findViewById<HeloTextView>(R.id.tv_deadline)?.text = context.getString(R.string.azx, surplusTime)
            }
        }
    }

    /**
     * The layout is obtained with a null parent, so the returned view is not attached to group
     * here.
     */
    override fun createView(group: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(
            context,
            R.layout.trendstopic_section_opinion_info,
            null
        )
    }
}
