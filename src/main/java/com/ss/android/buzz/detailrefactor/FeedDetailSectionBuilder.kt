/*
 * Lays out a feed detail page as a stack of placeholder views and registers, in a SectionContext,
 * the builders that make each section's config. Each add method creates one placeholder bound to a
 * section class, gives it full width, wrap-content height, fixed margins and a resource id, and
 * appends it to the LinearLayout passed in. The order of add calls is therefore the order of the
 * children. The repost add methods take their own container, separate from the one the main add
 * methods fill. bindSections turns the page and dig values passed to it into config objects that
 * the registered builder lambdas capture.
 */
package com.ss.android.buzz.detailrefactor

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils2.DimensionUtils
import com.ss.android.buzz.card.section2.dimens.SectionDimens
import com.ss.android.buzz.card.section2.commonsection.actionbarnew.ActionBarNewSectionConfig
import com.ss.android.buzz.card.section2.commonsection.actionbarnew.FeedActionBarSectionGroupRefactor
import com.ss.android.buzz.card.section2.commonsection.articletag.FeedArticleTagSection
import com.ss.android.buzz.card.section2.commonsection.articletag.FeedArticleTagSectionConfig
import com.ss.android.buzz.card.section2.commonsection.challengetag.FeedChallengeTagSection
import com.ss.android.buzz.card.section2.commonsection.challengetag.FeedChallengeTagSectionConfig
import com.ss.android.buzz.card.section2.commonsection.content.FeedContentConfig
import com.ss.android.buzz.card.section2.commonsection.content.FeedContentSection
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverChallengeTagConfig
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverChallengeTagSection
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverMusicChallengeTagConfig
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverMusicChallengeTagSection
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverTemplateChallengeTagSection
import com.ss.android.buzz.card.section2.commonsection.coverchallengetag.FeedCoverTemplateChallengeTagSectionConfig
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.FeedRepostContentSection
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.RepostContentSectionParams
import com.ss.android.buzz.card.section2.commonsection.repost.repostdelete.FeedRepostDeleteSection
import com.ss.android.buzz.card.section2.commonsection.repost.reposthead.FeedRepostUserHeadSection
import com.ss.android.buzz.card.section2.commonsection.repost.reposthead.RepostHeadSectionConfig
import com.ss.android.buzz.card.section2.commonsection.topic.FeedHotTopicSection
import com.ss.android.buzz.card.section2.commonsection.userhead.FeedUserHeadSectionGroup
import com.ss.android.buzz.card.section2.commonsection.userhead.UserHeadSectionConfig
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.refactor.view.commentsection.FeedCommentSection
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigActionModel
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.FeedDigSection
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection.FeedDownloadSection
import com.ss.android.buzz.section.interactionbar.refactor.view.repostsection.FeedRepostSection
import com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.FeedShareSection
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale
import android.ss.com.uilanguage.LanguageManager
import world.social.group.video.share.R

/**
 * Declares no fields, so every method works only on its arguments and calls made for different
 * pages share nothing through this object.
 */
object FeedDetailSectionBuilder {

    /**
     * Appends a plain View as a horizontal separator: full width, a height of 6 passed through
     * DimensionUtils.deprecateDp2Px and converted with toInt(), filled with the section_divider
     * color. It gets no id, so unlike the placeholders it cannot be looked up by id afterwards.
     */
    fun addDivider(context: Context, sectionGroupView: LinearLayout) {
        val dividerView = View(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.deprecateDp2Px(6).toInt()
        )
        dividerView.layoutParams = params
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.section_divider))

        sectionGroupView.addView(dividerView)
    }

    /**
     * Uses SectionGroupPlaceHolderView, which this object uses only for the head and the action
     * bar; every other add method uses SectionPlaceHolderView. The only margin is below the head,
     * taken from getActionMarginBottom.
     */
    fun addHeadSection(context: Context, sectionGroupView: LinearLayout) {
        val headView = SectionGroupPlaceHolderView(context, FeedUserHeadSectionGroup::class.java)
        val layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            0, 0, 0, SectionDimens.CardSectionUtils.getActionMarginBottom()
        )
        headView.layoutParams = layoutParams
        // The id lets the page find this placeholder again, and each add method uses a different
        // id. Calling the same add method twice on one container appends a second view that
        // carries the same id.
        headView.id = R.id.section_head_view
        sectionGroupView.addView(headView)
    }

    /**
     * Side margins are 16 on each side. The top margin comes from getDividerHeight and the bottom
     * margin from getCornerRadius, so changing either SectionDimens value also moves this text
     * block.
     */
    fun addTextContentSection(context: Context, sectionGroupView: LinearLayout) {
        val contentTextView = SectionPlaceHolderView(context, FeedContentSection::class.java)
        val contentTextViewParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        contentTextViewParams.setMargins(
            DimensionUtils.deprecateDp2Px(16).toInt(),
            SectionDimens.CardSectionUtils.getDividerHeight(),
            DimensionUtils.deprecateDp2Px(16).toInt(),
            SectionDimens.CardSectionUtils.getCornerRadius()
        )

        contentTextView.layoutParams = contentTextViewParams
        contentTextView.id = R.id.section_text_content_view
        sectionGroupView.addView(contentTextView)
    }

    /**
     * Sets only a left margin of 16 and a top margin of 12. The right and bottom margins stay 0,
     * unlike the text, hot topic and article tag rows, which also have a right margin of 16.
     */
    fun addChallengeTagSection(context: Context, sectionGroupView: LinearLayout) {
        val challengeTagsView = SectionPlaceHolderView(context, FeedChallengeTagSection::class.java)
        val challengeTagsViewParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        challengeTagsViewParams.setMargins(
            DimensionUtils.deprecateDp2Px(16).toInt(),
            DimensionUtils.deprecateDp2Px(12).toInt(), 0, 0
        )
        challengeTagsView.layoutParams = challengeTagsViewParams
        challengeTagsView.id = R.id.section_challenge_tag_view
        sectionGroupView.addView(challengeTagsView)
    }

    /**
     * Hot topic row: side margins of 16, a top margin from getTextMarginEnd and no bottom margin.
     */
    fun addHotTopicSection(context: Context, sectionGroupView: LinearLayout) {
        val hotTopicsView = SectionPlaceHolderView(context, FeedHotTopicSection::class.java)
        val hotTopicsViewParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        hotTopicsViewParams.setMargins(
            DimensionUtils.deprecateDp2Px(16).toInt(),
            SectionDimens.CardSectionUtils.getTextMarginEnd(),
            DimensionUtils.deprecateDp2Px(16).toInt(),
            0
        )
        hotTopicsView.layoutParams = hotTopicsViewParams
        hotTopicsView.id = R.id.section_hot_topic_view
        sectionGroupView.addView(hotTopicsView)
    }

    fun addArticleTagSection(context: Context, sectionGroupView: LinearLayout) {
        // This is the only placeholder in this object that is built with a tag argument, here
        // "detail". Its top margin comes from getRepostMarginTop.
        val articleTagsView = SectionPlaceHolderView(context, FeedArticleTagSection::class.java, tag = "detail")
        val articleTagsViewParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        articleTagsViewParams.setMargins(
            DimensionUtils.deprecateDp2Px(16).toInt(),
            SectionDimens.CardSectionUtils.getRepostMarginTop(),
            DimensionUtils.deprecateDp2Px(16).toInt(),
            0
        )
        articleTagsView.layoutParams = articleTagsViewParams
        articleTagsView.id = R.id.section_article_tag_view
        sectionGroupView.addView(articleTagsView)
    }

    fun addActionBarSection(context: Context, sectionGroupView: LinearLayout) {
        val actionBarView =
            SectionGroupPlaceHolderView(context, FeedActionBarSectionGroupRefactor::class.java)
        val layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The top margin comes from getRepostMarginBottom and the bottom margin from
        // getActionMarginTop. The key class FeedActionBarSectionGroupRefactor is also the class
        // given a builder in bindSections.
        layoutParams.setMargins(
            0,
            SectionDimens.CardSectionUtils.getRepostMarginBottom(),
            0,
            SectionDimens.CardSectionUtils.getActionMarginTop()
        )
        actionBarView.layoutParams = layoutParams
        actionBarView.id = R.id.section_action_bar_view
        sectionGroupView.addView(actionBarView)
    }

    /**
     * Appends the repost author head to the repost container. It sits flush at the sides and has
     * only a bottom margin of 4 before conversion.
     */
    fun addRepostHeadSection(context: Context, repostSectionGroupView: LinearLayout) {
        val repostHeadView = SectionPlaceHolderView(context, FeedRepostUserHeadSection::class.java)
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, DimensionUtils.deprecateDp2Px(4).toInt())
        repostHeadView.layoutParams = params
        repostHeadView.id = R.id.section_repost_head_view
        repostSectionGroupView.addView(repostHeadView)
    }

    /**
     * The repost rows use side margins of 12, where the main content rows use 16. The top and
     * bottom margins come from getMediaMarginTop and getMediaMarginBottom.
     */
    fun addRepostContentSection(context: Context, repostSectionGroupView: LinearLayout) {
        val contentView = SectionPlaceHolderView(context, FeedRepostContentSection::class.java)
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(
            DimensionUtils.deprecateDp2Px(12).toInt(),
            SectionDimens.CardSectionUtils.getMediaMarginTop(),
            DimensionUtils.deprecateDp2Px(12).toInt(),
            SectionDimens.CardSectionUtils.getMediaMarginBottom()
        )
        contentView.layoutParams = params
        contentView.id = R.id.section_repost_text_content_view
        repostSectionGroupView.addView(contentView)
    }

    /**
     * All four margins are literal values (12, 9, 12, 8 before conversion) with no SectionDimens
     * value involved. Changes to SectionDimens therefore leave this row where it is.
     */
    fun addRepostDeleteSection(context: Context, repostSectionGroupView: LinearLayout) {
        val deleteSection = SectionPlaceHolderView(context, FeedRepostDeleteSection::class.java)
        val deleteSectionParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        deleteSectionParams.setMargins(
            DimensionUtils.deprecateDp2Px(12).toInt(),
            DimensionUtils.deprecateDp2Px(9).toInt(),
            DimensionUtils.deprecateDp2Px(12).toInt(),
            DimensionUtils.deprecateDp2Px(8).toInt(),
        )
        deleteSection.layoutParams = deleteSectionParams
        deleteSection.id = R.id.section_repost_delete_view
        repostSectionGroupView.addView(deleteSection)
    }

    // Registers the config builders of every section shown on the detail page.
    // Configs created outside the builders are shared by all their invocations.
    fun bindSections(
        sectionContext: SectionContext, locale: Locale, savedPageFragment: BasePageFragment?, lifecycleOwner: LifecycleOwner,
        isDigged: Boolean?,
        isDigEnable: Boolean?,
        isUserAction: Boolean?,
        isDoubleClick: Boolean?,
        count: Long?
    ) {
        // Built once per bindSections call with a square 20 dp avatar, the follow button shown and
        // clicks enabled. The first positional argument is null. savedPageFragment is forwarded as
        // given, including when it is null.
        val headConfig = HeadConfig(
            null,
            locale = locale,
            isShowFollowBtn = true,
            isSquare = true,
            avatarSizeInDp = 20,
            enableClick = true,
            fragment = savedPageFragment,
            lifecycleOwner = lifecycleOwner
        )
        // The key is the same class that addHeadSection passes to its placeholder view.
        sectionContext.registerBuilder(FeedUserHeadSectionGroup::class.java) {
            UserHeadSectionConfig(headConfig)
        }

        // A single FeedLoadParams instance is created here. It is wrapped by both the
        // FeedContentSection builder and the FeedRepostContentSection builder, so the main text
        // and the repost text receive the same object.
        val contentConfig = FeedLoadParams(
            false,
            Int.MAX_VALUE,
            1,
            ""
        )
        sectionContext.registerBuilder(FeedContentSection::class.java) {
            FeedContentConfig(
                contentConfig = contentConfig
            )
        }

        // A new FeedChallengeTagSectionConfig is created on every invocation of this builder,
        // always from the literals false, true and 4. The article tag builder and the cover tag
        // builders below follow the same pattern with their own literals.
        sectionContext.registerBuilder(FeedChallengeTagSection::class.java) {
            FeedChallengeTagSectionConfig(false, true, 4)
        }

        sectionContext.registerBuilder(FeedArticleTagSection::class.java) {
            FeedArticleTagSectionConfig(false, true)
        }

        // One BuzzActionBarParams is shared by the action bar group builder and all five button
        // builders. Its locale is read from LanguageManager.getLocale() when bindSections runs,
        // not taken from the locale parameter that the two head configs use. Both the position and
        // the share position are fixed to article-detail constants.
        val config =
            BuzzActionBarParams(mActionBarPosition = BuzzActionBarPosition.ARTICAL_DETAIL, true, sharePagePosition = EventDefine.SharePosition.ARTICLE_DETAIL_PAGE_NATANT_BUTTON, locale = LanguageManager.getLocale(), pageInfo = savedPageFragment)
        // Wraps the five nullable dig values exactly as they were passed to this call. The model
        // therefore reflects the state at the time bindSections ran, and a later change of dig
        // state needs a new call to reach it.
        val articleDetailActionConfig = DigActionModel(
            isDigged,
            isDigEnable,
            isUserAction,
            isDoubleClick,
            count
        )

        sectionContext.registerBuilder(FeedActionBarSectionGroupRefactor::class.java) {
            ActionBarNewSectionConfig(
                config
            )
        }
        // The dig, comment, download and share builders each wrap only the shared config in a new
        // DigSectionData.
        sectionContext.registerBuilder(FeedDigSection::class.java) {
            DigSectionData(
                config
            )
        }
        sectionContext.registerBuilder(FeedCommentSection::class.java) {
            DigSectionData(config)
        }
        // This is the only button builder that also receives articleDetailActionConfig, passed as
        // the second DigSectionData argument.
        sectionContext.registerBuilder(FeedRepostSection::class.java) {
            DigSectionData(
                config,
                articleDetailActionConfig
            )
        }
        sectionContext.registerBuilder(FeedDownloadSection::class.java) {
            DigSectionData(
                config
            )
        }
        sectionContext.registerBuilder(FeedShareSection::class.java) {
            DigSectionData(
                config
            )
        }
        // Wraps the same contentConfig instance that FeedContentConfig wraps above.
        sectionContext.registerBuilder(FeedRepostContentSection::class.java) {
            RepostContentSectionParams(
                contentConfig = contentConfig
            )
        }
        // Unlike headConfig, this config sets only the locale, fragment and lifecycleOwner. Avatar
        // size, follow button and click settings are not given here.
        val buzzRepostHeadConfig = BuzzHeadConfig(
            locale = locale,
            fragment = savedPageFragment,
            lifecycleOwner = lifecycleOwner
        )
        sectionContext.registerBuilder(FeedRepostUserHeadSection::class.java) {
            RepostHeadSectionConfig(buzzRepostHeadConfig)
        }

        // The three cover tag builders each pass true. No add method in this object creates a
        // placeholder for any of these three classes.
        sectionContext.registerBuilder(FeedCoverMusicChallengeTagSection::class.java) {
            FeedCoverMusicChallengeTagConfig(true)
        }
        sectionContext.registerBuilder(FeedCoverTemplateChallengeTagSection::class.java) {
            FeedCoverTemplateChallengeTagSectionConfig(true)
        }

        sectionContext.registerBuilder(FeedCoverChallengeTagSection::class.java) {
            FeedCoverChallengeTagConfig(true)
        }
    }
}
