/*
 * A section that inflates the warning layout from the reusable-view pool. It holds the video cover
 * data in a fetcher that the provider's parser fills. It does no view work itself; its only logic
 * slice with behaviour is FeedVideoCoverWarningSlice, which reads the fetcher and shows or hides
 * this section.
 */
package com.ss.android.buzz.card.section2.video.warning

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.obtainReusableView
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.warning.slice.FeedVideoCoverWarningSlice
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import world.social.group.video.share.R

/**
 * 小视频卡片
 * 小视频warning文案展示
 */
class FeedVideoCoverWarningSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<VideoCoverFeature>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * 视频封面数据
     */
    val isCanShowSet = fetcherFor<VideoCoverModel>(this)

    /**
     * Returns false unconditionally, so visibility here comes only from the slice's showSection
     * calls.
     */
    override fun canShowLogic(): Boolean = false

    override fun createView(group: ViewGroup): View =
        obtainReusableView(context, R.layout.feed_section_video_cover_warning)

    override fun onInitView() = Unit

    override fun onBindView() = Unit

    /**
     * The warning slice is added before any slices from the feature callback, so it initializes
     * first.
     */
    override fun onInitSectionIgnoreCanShow() {
        logicSlices += FeedVideoCoverWarningSlice(this)
        this.logicSlices += sectionConfig.callback.createSlices(this)
    }
}
