/*
 * Lays out a horizontal repost row: the user head takes the spare width, then comes a fixed 60dp
 * square media thumbnail, then the delete control at the end. The rounded, stroked container is
 * created once at construction. buildWithMediaSection fills it by appending placeholder views in
 * that left-to-right order, then returns it. Each placeholder is bound to a section class and
 * given a fixed view id.
 */
package com.ss.android.buzz.card.section2.util

import android.content.Context
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.card.section2.commonsection.repost.repostdelete.FeedRepostDeleteSection
import com.ss.android.buzz.card.section2.commonsection.repost.reposthead.FeedRepostUserHeadSection
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import world.social.group.video.share.R

class RepostMediaSectionBuilder(
    val context: Context,
    val feedContext: FeedContext,
    val sectionContext: SectionContext,
    val config: CardConfig
) {
    /**
     * Set in init and shared by the add methods, which each append to it; this same instance is
     * what buildWithMediaSection returns.
     */
    val container: BuzzRoundLinearLayout

    init {
        val container = BuzzRoundLinearLayout(context)
        container.setBackgroundResource(R.drawable.ui)
        // dip2Px yields a float that toInt truncates. At density 3.0, the 8dp radius gives 24 px,
        // and the 0.5dp stroke below gives 1.5 and so 1 px.
        container.setRadius(UIUtils2.dip2Px(container.getContext(), 8.0F).toInt())
        container.setStrokeColor(CoreColorUtils.getColor(R.color.c))
        container.setStrokeWidth(UIUtils2.dip2Px(container.getContext(), 0.5F).toInt())
        container.setOrientation(LinearLayout.HORIZONTAL)
        this.container = container
    }

    private fun addDeleteView() {
        val deleteView = SectionPlaceHolderView(context, FeedRepostDeleteSection::class.java)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(9).toInt(), CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(8).toInt())
        deleteView.setLayoutParams(params)
        deleteView.setId(R.id.section_repost_delete_view)
        container.addView(deleteView)
    }

    private fun addHeadView() {
        val head = SectionPlaceHolderView(context, FeedRepostUserHeadSection::class.java)
        // Weight 1.0 lets the head take the width left after the thumbnail and delete view are
        // measured, which keeps the delete view at the row's far end.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F)
        params.setMargins(0, 0, 0, CoreUtils2.DimensionUtils.dpToPx(4).toInt())
        head.setLayoutParams(params)
        head.setId(R.id.section_repost_head_view)
        container.addView(head)
    }

    private fun addMediaSection(mediaSection: Class<out Section<*>>) {
        val sectionViewMedia = SectionPlaceHolderView(context, mediaSection, tag = "repost")
        val thumbnailSize = CoreUtils2.DimensionUtils.dpToPx(60).toInt()
        val thumbnailMargin = CoreUtils2.DimensionUtils.dpToPx(12).toInt()
        // Square 60dp thumbnail with 12dp on every side, so it uses 84dp of the row's width.
        val layoutParams = LayoutParams(thumbnailSize, thumbnailSize)
        layoutParams.setMargins(thumbnailMargin, thumbnailMargin, thumbnailMargin, thumbnailMargin)
        sectionViewMedia.setLayoutParams(layoutParams)
        sectionViewMedia.setId(R.id.section_repost_media_view_new)
        container.addView(sectionViewMedia)
    }

    /**
     * Each call appends another head, media and delete view with the same ids to the same
     * container, so use a builder for one build.
     */
    fun buildWithMediaSection(clazz: Class<out Section<*>>): LinearLayout {
        addHeadView()
        addMediaSection(clazz)
        addDeleteView()
        return container
    }
}
