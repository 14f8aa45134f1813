/*
 * Assembles a repost card inside a rounded container from CardSectionUtils, with a user head
 * first, a delete view last and one of three middle parts between them. build puts a pure-text
 * section in the middle. buildWithMediaSection puts a section group wrapping a row of new-style
 * text and a 60dp thumbnail. buildWithRepostMedia adds a content section and then lets the caller
 * append its own views. Every build method appends to the single container made at construction
 * and returns it, and content margins follow rebrandingOptIn as read when the builder is created.
 */
package com.ss.android.buzz.card.section2.util

import android.content.Context
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.card.section2.dimens.CardSectionUtils
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.FeedRepostContentSection
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.FeedRepostContentSectionNew
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext.FeedRepostPureTextContentSection
import com.ss.android.buzz.card.section2.commonsection.repost.repostdelete.FeedRepostDeleteSection
import com.ss.android.buzz.card.section2.commonsection.repost.reposthead.FeedRepostUserHeadSection
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroupMini
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import world.social.group.video.share.R

class RepostSectionBuilder(
    val context: Context,
    val feedContext: FeedContext,
    val sectionContext: SectionContext,
    val config: CardConfig
) {
    val container: BuzzRoundLinearLayout = CardSectionUtils.createRoundLayout(context)

    // Content margins depend on the feed setting.
    val topMargin: Int = (if (rebrandingOptIn) CoreUtils2.DimensionUtils.dpToPx(8) else CoreUtils2.DimensionUtils.dpToPx(6)).toInt()

    /**
     * Read once per builder along with topMargin. With rebrandingOptIn, the content view gets 8dp
     * above and below; otherwise it gets 6dp above and none below.
     */
    val bottomMargin: Int = (if (rebrandingOptIn) CoreUtils2.DimensionUtils.dpToPx(8) else CoreUtils2.DimensionUtils.dpToPx(0)).toInt()

    /**
     * Used only by buildWithRepostMedia, where bottomMargin is the gap before the views the caller
     * appends next.
     */
    private fun addContentView() {
        val commonSectionView = SectionPlaceHolderView(context, FeedRepostContentSection::class.java)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), topMargin, CoreUtils2.DimensionUtils.dpToPx(12).toInt(), bottomMargin)
        commonSectionView.setLayoutParams(params)
        commonSectionView.setId(R.id.section_repost_text_content_view)
        container.addView(commonSectionView)
    }

    private fun addDeleteView() {
        val deleteView = SectionPlaceHolderView(context, FeedRepostDeleteSection::class.java)
        // Unlike the delete view in RepostMediaSectionBuilder, this one spans the container's full
        // width.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(9).toInt(), CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(8).toInt())
        deleteView.setLayoutParams(params)
        deleteView.setId(R.id.section_repost_delete_view)
        container.addView(deleteView)
    }

    private fun addHeadView() {
        val head = SectionPlaceHolderView(context, FeedRepostUserHeadSection::class.java)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, CoreUtils2.DimensionUtils.dpToPx(4).toInt())
        head.setLayoutParams(params)
        head.setId(R.id.section_repost_head_view)
        container.addView(head)
    }

    /**
     * Builds a horizontal row of text and thumbnail and wraps it in a section group placeholder,
     * so the row joins the container as a single child.
     */
    private fun addMediaSection(sectionClass: Class<out Section<*>>) {
        val textContainer = BuzzRoundLinearLayout(context)
        textContainer.setOrientation(LinearLayout.HORIZONTAL)

        val sectionTextContent = SectionPlaceHolderView(context, FeedRepostContentSectionNew::class.java)
        // Weight 1.0 lets the text take the row width left after the thumbnail's 60dp plus 12dp
        // margin on each side, 84dp in all.
        val params1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f)
        params1.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(6).toInt(), 0, 0)
        sectionTextContent.setLayoutParams(params1)
        // Shares its id with the content and pure-text views of the other build paths; each build
        // path adds just one of them.
        sectionTextContent.setId(R.id.section_repost_text_content_view)

        textContainer.addView(sectionTextContent)

        val sectionViewMedia = SectionPlaceHolderView(context, sectionClass, tag = "repost")
        val thumbnailSize = CoreUtils2.DimensionUtils.dpToPx(60).toInt()
        val layoutParamsMedia = LayoutParams(thumbnailSize, thumbnailSize)
        // With no top margin, the thumbnail's top meets the row's top edge; the 10dp bottom margin
        // sets the row's space below it.
        layoutParamsMedia.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), 0, CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(10).toInt())
        sectionViewMedia.setLayoutParams(layoutParamsMedia)
        sectionViewMedia.setId(R.id.section_repost_media_view_new)

        textContainer.addView(sectionViewMedia)

        // The lambda returns the row assembled above rather than creating a new view.
        val groupPlaceHolderView = SectionGroupPlaceHolderView(context, FeedCardRepostMediaSectionGroupMini::class.java, viewCreator = {
            textContainer
        })
        groupPlaceHolderView.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        groupPlaceHolderView.setId(R.id.section_repost_content_and_media_view)
        container.addView(groupPlaceHolderView)
    }

    private fun addTextView() {
        val commonSectionView = SectionPlaceHolderView(context, FeedRepostPureTextContentSection::class.java)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(CoreUtils2.DimensionUtils.dpToPx(12).toInt(), CoreUtils2.DimensionUtils.dpToPx(6).toInt(), CoreUtils2.DimensionUtils.dpToPx(12).toInt(), 0)
        commonSectionView.setLayoutParams(params)
        commonSectionView.setId(R.id.section_repost_text_content_view)
        container.addView(commonSectionView)
    }

    /**
     * Appends head, pure-text content and delete view in that order to the one container, so use a
     * builder for one build.
     */
    fun build(): LinearLayout {
        addHeadView()
        addTextView()
        addDeleteView()
        return container
    }

    fun buildWithMediaSection(clazz: Class<out Section<*>>): LinearLayout {
        addHeadView()
        addMediaSection(clazz)
        addDeleteView()
        return container
    }

    /**
     * The callback gets the container itself after the head and content are added, so whatever it
     * appends lands between the content and the delete view.
     */
    fun buildWithRepostMedia(addRepostMedia: (LinearLayout) -> Unit): LinearLayout {
        addHeadView()
        addContentView()
        addRepostMedia(container)
        addDeleteView()
        return container
    }
}
