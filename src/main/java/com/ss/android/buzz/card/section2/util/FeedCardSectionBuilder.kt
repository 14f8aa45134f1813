/*
 * Builds the vertical stack of a feed card by appending placeholder views, one per section or
 * section group, to the supplied LinearLayout, each tagged with a resource id and its own layout
 * params. Every public entry point follows the same three steps: head sections (warning tips, user
 * head, content), then a variant middle block (a repost group chosen by the entry point, or views
 * supplied by the caller), then the fixed body sections. Because children are appended with
 * addView, the call order inside each entry point is the on-screen order. Some sections are
 * skipped depending on SectionMarkHelper marks on the feed context or on the interaction config.
 */
package com.ss.android.buzz.card.section2.util

import android.content.Context
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.jigsaw.card.MarkSectionKey
import com.bytedance.i18n.android.jigsaw.card.SectionMarkHelper
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.card.section2.dimens.SectionDimens
import com.ss.android.buzz.card.section2.commonsection.actionbarnew.FeedActionBarSectionGroupRefactor
import com.ss.android.buzz.card.section2.commonsection.articletag.FeedArticleTagSection
import com.ss.android.buzz.card.section2.commonsection.challengetag.FeedChallengeTagSection
import com.ss.android.buzz.card.section2.commonsection.content.FeedContentSection
import com.ss.android.buzz.card.section2.commonsection.fastcomment.FeedFastCommentSection
import com.ss.android.buzz.card.section2.commonsection.hotcomment.FeedOuterCommentSection
import com.ss.android.buzz.card.section2.commonsection.multilike.FeedMultiLikeSection
import com.ss.android.buzz.card.section2.commonsection.pkcontent.FeedPKContentNewSection
import com.ss.android.buzz.card.section2.commonsection.promote.FeedPromoteSection
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroup
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroupMini
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroupNoContentMini
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostMediaSectionGroupSimpleNew
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostPureTextOnlySectionGroup
import com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.FeedCardRepostPureTextSectionGroup
import com.ss.android.buzz.card.section2.commonsection.topadminpin.FeedTopicAdminPinSection
import com.ss.android.buzz.card.section2.commonsection.topic.FeedHotTopicSection
import com.ss.android.buzz.card.section2.commonsection.userhead.FeedUserHeadSectionGroup
import com.ss.android.buzz.card.section2.commonsection.warningtips.FeedWarningTipsSection
import com.ss.android.buzz.section.interactionbar.helper.FastCommentHelper
import world.social.group.video.share.R

/**
 * Holds the inputs shared by every step: context creates the placeholders and reads dimension
 * resources, feedContext is queried for section marks, and sectionContext and config are forwarded
 * to the nested repost builders. cardView is the only container written to. Nothing clears it
 * first, so calling an entry point twice appends a second full set of sections.
 */
class FeedCardSectionBuilder(
    val context: Context,
    val feedContext: FeedContext,
    private val cardView: LinearLayout,
    val sectionContext: SectionContext,
    val config: FeedCardConfig
) {

    companion object {
        /**
         * Evaluated once, when the companion object is initialised, so later changes to the launch
         * flag do not affect it. With the flag on it is 0; otherwise the float from dpToPx(4) is
         * truncated by toInt, so a value such as 10.5 px becomes 10.
         */
        private val defaultSpacing =
            if (FeedLaunchConfig.isOptEnabled()) 0 else DimensionUtils.dpToPx(4).toInt()
    }

    /**
     * Fixed head order: warning tips, then user head, then text content. The tips view may be
     * skipped, but the other two are always appended.
     */
    private fun addHeadSections() {
        addWarningTipsView()
        addUserHeadView()
        addContentView()
    }

    /**
     * Body order from top to bottom. Each helper checks its own condition, so a skipped section
     * leaves no gap, and later views move up.
     */
    private fun addBodySections() {
        addChallengeTagView()
        addHotTopicView()
        addArticleTagView()
        addMultiLikeView()
        addPkContentView()
        addActionBarView()
        addPromoteView()
        addHotCommentView()
        addFastCommentView()
        addTopicAdminPinView()
    }

    /**
     * Opt-out section: the view is added unless the feed context marks WARNING_TIPS as hidden. It
     * gets no margins, so it sits flush against whatever comes next.
     */
    private fun addWarningTipsView() {
        if (!SectionMarkHelper.isMarkedHidden(feedContext, MarkSectionKey.WARNING_TIPS)) {
            SectionPlaceHolderView(context, FeedWarningTipsSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                id = R.id.section_warning_tips_view
            }.also { addView ->
                cardView.addView(addView)
            }
        }
    }

    /**
     * Added without any mark check, so every card built here has a head group. A section group
     * placeholder is used rather than a single-section one.
     */
    private fun addUserHeadView() {
        SectionGroupPlaceHolderView(context, FeedUserHeadSectionGroup::class.java)
            .apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only the bottom edge is spaced, using the shared defaultSpacing, so with the
                    // launch flag on the head touches the content view directly.
                    setMargins(0, 0, 0, defaultSpacing)
                }
                id = R.id.section_head_view
            }.also { addView ->
                cardView.addView(addView)
            }
    }

    /**
     * Opt-out like warning tips: present unless HOT_COMMENT is marked hidden, with no margins of
     * its own.
     */
    private fun addHotCommentView() {
        if (!SectionMarkHelper.isMarkedHidden(feedContext, MarkSectionKey.HOT_COMMENT)) {
            SectionPlaceHolderView(context, FeedOuterCommentSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                id = R.id.section_hot_comment
            }.also { addView ->
                cardView.addView(addView)
            }
        }
    }

    /**
     * Unlike most sections, the height is fixed from a dimension resource instead of WRAP_CONTENT.
     * getDimensionPixelOffset truncates the scaled value to an int.
     */
    private fun addMultiLikeView() {
        SectionPlaceHolderView(context, FeedMultiLikeSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelOffset(R.dimen.feed_multi_like_height)
            )
            id = R.id.section_multi_like_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * Also a fixed-height slot taken from a dimension resource, and added unconditionally.
     */
    private fun addPkContentView() {
        SectionPlaceHolderView(context, FeedPKContentNewSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelOffset(R.dimen.feed_pk_content_height)
            )
            id = R.id.section_pk_content_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * Opt-in rather than opt-out: it uses isMarkedShown, so the view appears only when ADMIN_PIN
     * is explicitly marked shown, and is absent by default.
     */
    private fun addTopicAdminPinView() {
        if (SectionMarkHelper.isMarkedShown(feedContext, MarkSectionKey.ADMIN_PIN)) {
            SectionPlaceHolderView(context, FeedTopicAdminPinSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                id = R.id.section_topic_admin_view
            }.also { addView ->
                cardView.addView(addView)
            }
        }
    }

    /**
     * Inset 16 dp on both sides, with the divider height from SectionDimens as the bottom gap
     * before the middle block. The top margin is 0 because the head group already supplies the
     * spacing above.
     */
    private fun addContentView() {
        SectionPlaceHolderView(context, FeedContentSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(16).toInt(),
                    0,
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getDividerHeight()
                )
            }
            id = R.id.section_text_content_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * The top gap comes from SectionDimens.getTextMarginEnd, and both sides are inset 16 dp,
     * matching the content view's horizontal inset.
     */
    private fun addHotTopicView() {
        SectionPlaceHolderView(context, FeedHotTopicSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getTextMarginEnd(),
                    DimensionUtils.dpToPx(16).toInt(),
                    0
                )
            }
            id = R.id.section_hot_topic_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * The vertical margins reuse SectionDimens.getIconSize on top and getAvatarSize below, with
     * the usual 16 dp side insets.
     */
    private fun addPromoteView() {
        SectionPlaceHolderView(context, FeedPromoteSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getIconSize(),
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getAvatarSize()
                )
            }
            id = R.id.section_promote_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * The top margin is SectionDimens.getRepostMarginTop and the bottom is 0, so the next body
     * view sets the gap below this one.
     */
    private fun addArticleTagView() {
        SectionPlaceHolderView(context, FeedArticleTagSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getRepostMarginTop(),
                    DimensionUtils.dpToPx(16).toInt(),
                    0
                )
            }
            id = R.id.section_article_tag_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * Both conditions must hold: fast comment is enabled in the card's interaction config, and
     * FAST_COMMENT is not marked hidden. The && short-circuits, so the mark is not queried when
     * the config disables it.
     */
    private fun addFastCommentView() {
        if (FastCommentHelper.isFastCommentEnabled(config.interactionConfig()) && !SectionMarkHelper.isMarkedHidden(
                feedContext,
                MarkSectionKey.FAST_COMMENT
            )
        ) {
            SectionPlaceHolderView(context, FeedFastCommentSection::class.java).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                id = R.id.section_feed_fast_comment
            }.also { addView ->
                cardView.addView(addView)
            }
        }
    }

    /**
     * Only the start side is inset 16 dp; the end margin is 0, so this row may extend to the
     * card's right edge, unlike its neighbours.
     */
    private fun addChallengeTagView() {
        SectionPlaceHolderView(context, FeedChallengeTagSection::class.java).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    DimensionUtils.dpToPx(16).toInt(),
                    SectionDimens.getTextMarginStart(),
                    0,
                    0
                )
            }
            id = R.id.section_challenge_tag_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * Opt-out group placeholder: present unless ACTION_BAR is marked hidden. Only the top margin
     * (SectionDimens.getRepostMarginBottom) is set, and the sides are flush with the card.
     */
    private fun addActionBarView() {
        if (!SectionMarkHelper.isMarkedHidden(feedContext, MarkSectionKey.ACTION_BAR)) {
            SectionGroupPlaceHolderView(
                context,
                FeedActionBarSectionGroupRefactor::class.java
            ).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, SectionDimens.getRepostMarginBottom(), 0, 0)
                }
                id = R.id.section_action_bar_view
            }.also { addView ->
                cardView.addView(addView)
            }
        }
    }

    /**
     * Acts only when the launch flag is on, zeroing all four paddings; otherwise the card keeps
     * whatever padding it already has. Only the two lambda-based entry points call it, after all
     * children are added.
     */
    private fun applyCardPadding(cardView: LinearLayout) {
        if (FeedLaunchConfig.isOptEnabled()) {
            cardView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Entry point for text reposts: head, then three stacked repost groups from
     * addRepostTextSections, then body. clazz is passed down to the nested builders. The card
     * padding is left untouched.
     */
    fun addTextRepostSections(clazz: Class<out Section<*>>) {
        addHeadSections()
        addRepostTextSections(clazz)
        addBodySections()
    }

    /**
     * Same three-step shape, with a single SimpleNew repost group in the middle.
     */
    fun addSimpleRepostSections(clazz: Class<out Section<*>>) {
        addHeadSections()
        addRepostSimpleSection(clazz)
        addBodySections()
    }

    /**
     * Same three-step shape, with two stacked repost groups (NoContentMini, then Mini) in the
     * middle.
     */
    fun addMediaRepostSections(clazz: Class<out Section<*>>) {
        addHeadSections()
        addRepostMediaSections(clazz)
        addBodySections()
    }

    /**
     * Uses a caller-supplied callback instead of a section class. The callback is forwarded into
     * the repost group's nested builder, and the card padding is adjusted last.
     */
    fun addRepostMediaSection(addRepostMediaView: (LinearLayout) -> Unit) {
        addHeadSections()
        addRepostMediaGroup(addRepostMediaView)
        addBodySections()
        applyCardPadding(cardView)
    }

    /**
     * The callback receives cardView itself and is invoked synchronously between head and body.
     * Any views it appends therefore land after the content view and before the challenge tag.
     */
    fun addMediaSection(addMediaView: (LinearLayout) -> Unit) {
        addHeadSections()
        addMediaView(cardView)
        addBodySections()
        applyCardPadding(cardView)
    }

    /**
     * The nested RepostSectionBuilder is created inside the additionalSectionGroup lambda, so a
     * fresh builder is made each time the placeholder invokes it. Each groupView the builder hands
     * back is passed to the caller's callback.
     */
    private fun addRepostMediaGroup(addRepostMediaView: (LinearLayout) -> Unit) {
        SectionGroupPlaceHolderView(
            context,
            FeedCardRepostMediaSectionGroup::class.java,
            additionalSectionGroup = {
                RepostSectionBuilder(context, feedContext, sectionContext, config).buildWithRepostMedia { groupView ->
                    addRepostMediaView.invoke(groupView)
                }
            }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        // The top margin uses SectionDimens.getPaddingBottom, and the sides are
                        // inset 16 dp. The bottom is 0, so the first body section sets the gap
                        // below the group.
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            SectionDimens.getPaddingBottom(),
                            DimensionUtils.dpToPxInt(16),
                            0
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * A single group with 16 dp side and 12 dp vertical margins. Its nested sections come from
     * RepostMediaSectionBuilder.buildWithMediaSection(clazz), not from RepostSectionBuilder.
     */
    private fun addRepostSimpleSection(clazz: Class<out Section<*>>) {
        SectionGroupPlaceHolderView(
            context, FeedCardRepostMediaSectionGroupSimpleNew::class.java,
            additionalSectionGroup = { RepostMediaSectionBuilder(context, feedContext, sectionContext, config).buildWithMediaSection(clazz) }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12),
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12)
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }

    /**
     * Appends two repost groups in sequence, both carrying the same id. A lookup by that id on the
     * card finds only the first one appended.
     */
    private fun addRepostMediaSections(clazz: Class<out Section<*>>) {
        SectionGroupPlaceHolderView(
            context, FeedCardRepostMediaSectionGroupNoContentMini::class.java,
            additionalSectionGroup = { RepostMediaSectionBuilder(context, feedContext, sectionContext, config).buildWithMediaSection(clazz) }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12),
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12)
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }

        // The second group uses RepostSectionBuilder rather than RepostMediaSectionBuilder for the
        // same clazz. It has zero vertical margins, so it sits directly under the 12 dp bottom
        // margin of the group above.
        SectionGroupPlaceHolderView(
            context, FeedCardRepostMediaSectionGroupMini::class.java,
            additionalSectionGroup = { RepostSectionBuilder(context, feedContext, sectionContext, config).buildWithMediaSection(clazz) }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            0,
                            DimensionUtils.dpToPxInt(16),
                            0
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }


    /**
     * Appends three groups under one shared id: the same NoContentMini group used for media
     * reposts, a pure-text group, and a pure-text-only group.
     */
    private fun addRepostTextSections(clazz: Class<out Section<*>>) {
        SectionGroupPlaceHolderView(
            context, FeedCardRepostMediaSectionGroupNoContentMini::class.java,
            additionalSectionGroup = { RepostMediaSectionBuilder(context, feedContext, sectionContext, config).buildWithMediaSection(clazz) }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12),
                            DimensionUtils.dpToPxInt(16),
                            DimensionUtils.dpToPxInt(12)
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }

        // Zero vertical margins, so this group is spaced only by the 12 dp margins of its
        // neighbours.
        SectionGroupPlaceHolderView(
            context, FeedCardRepostPureTextSectionGroup::class.java,
            additionalSectionGroup = { RepostSectionBuilder(context, feedContext, sectionContext, config).buildWithMediaSection(clazz) }
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            DimensionUtils.dpToPxInt(16),
                            0,
                            DimensionUtils.dpToPxInt(16),
                            0
                        )
                    }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }

        // Built with RepostSectionBuilder.build(), so clazz is not used for this last group. It
        // takes 12 dp above and below, in addition to its neighbours' margins.
        SectionGroupPlaceHolderView(
            context,
            FeedCardRepostPureTextOnlySectionGroup::class.java,
            additionalSectionGroup = { RepostSectionBuilder(context, feedContext, sectionContext, config).build() }
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    setMargins(
                        DimensionUtils.dpToPxInt(16),
                        DimensionUtils.dpToPxInt(12),
                        DimensionUtils.dpToPxInt(16),
                        DimensionUtils.dpToPxInt(12)
                    )
                }
            id = R.id.section_repost_group_view
        }.also { addView ->
            cardView.addView(addView)
        }
    }
}
