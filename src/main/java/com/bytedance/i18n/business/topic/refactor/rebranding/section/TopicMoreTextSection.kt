/*
 * Shows the topic description as expandable text. canShowLogic decides visibility from
 * TopicDataProvider and the description. createView takes the layout from ViewPreloader, and
 * onBindView fills it with padding, text and a click handler. The observer registered in
 * onInitView hands the same layout back to ViewPreloader when the owner is destroyed, then
 * unregisters itself, so createView and the observer must use the same layout id.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.refactor.rebranding.view.TopicViewMoreTextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * 话题描述内容
 */
class TopicMoreTextSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Debounced click handler. When the clicked view is non-null, it calls applyLineSpacing on the
     * TopicViewMoreTextView captured at construction, not on the view that was clicked.
     */
    class MoreTextClickListener(interval: Long, private val view: TopicViewMoreTextView) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            view?.run {
                // The qualified reference is needed because the parameter named view shadows the
                // property of the same name.
                this@MoreTextClickListener.view.applyLineSpacing()
            }
        }
    }

    /**
     * Both canShowLogic and onBindView read the description data through this fetcher.
     */
    val sectionData = fetcherFor<TopicDescriptionInfo>(this)

    override fun onInitView() {
        sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)
    }

    /**
     * Elvis binds tighter than &&, so this reads as (not hidden by TopicDataProvider, or true when
     * context is not a FragmentActivity) && description not blank. A blank description hides the
     * section in every case.
     */
    override fun canShowLogic(): Boolean {
        return (context as? FragmentActivity)?.let {
            !ClassRegistry.require(TopicDataProvider::class.java, 521, 2).shouldHide(it)
        } ?: true
                && !sectionData.fetch().description.isBlank()
    }

    override fun onBindView() {
        val data = sectionData.fetch()
        // Top padding is always 4dp. Bottom padding is 0 when hasOtherInfoBelow is true and 8dp
        // otherwise, so a description with nothing under it ends with 8dp of space.
        sectionView?.setPadding(0, 4.dpToPx().toInt(), 0, if (data.hasOtherInfoBelow) 0 else 8.dpToPx().toInt())
        (sectionView as? TopicViewMoreTextView)?.run {
            visibility = View.VISIBLE
            val description = data.description
            setContent(
                    description, 3,
                    this@TopicMoreTextSection.context.getString(R.string.aud)
            )
            // Each bind installs a fresh listener bound to this same view, replacing any earlier
            // one.
            setOnClickListener(MoreTextClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        }
    }

    override fun createView(group: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trendstopic_section_more_text, null)
    }

    // 回收view，并移除自身observer
    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The layout id matches the one in createView, so the view goes back to the pool it
            // came from.
            sectionView?.let { ViewPreloader.recycleLayoutView(it, R.layout.trendstopic_section_more_text) }
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

}
