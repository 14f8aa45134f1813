/*
 * Builds an image feed card from jigsaw sections and fills them from an ImageCardSource.
 * createCard makes the BuzzImageCard root, initSections adds its section instances in a fixed
 * order, and the binders registered in init push source fields into each section's data holders
 * through update calls. Each binder names the section type it feeds through getSectionClass. The
 * shared ImageCardConfig supplies the category, the head, action bar and media configs, the action
 * handler and the item state owner. The category decides whether the extra section exists, sets
 * the warning page and topic enter-from values, and switches on the special-category flag.
 */
package com.ss.android.buzz.card.imagecardv2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.android.jigsaw.engine.debug.JigsawDebugConfig
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.CardHelper
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.comment.binder.CommentBinder
import com.ss.android.buzz.card.comment.section.CommentSection
import com.ss.android.buzz.card.imagecardv2.card.BuzzImageCard
import com.ss.android.buzz.card.imagecardv2.model.ImageCardSource
import com.ss.android.buzz.card.imagecardv2.section.BuzzActionBarSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzCardContentSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzCardTextSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzCardUserHeadSection
import com.ss.android.buzz.card.imagecardv2.section.BuzzMediaAreaViewCard
import com.ss.android.buzz.card.imagecardv2.section.CardId
import com.ss.android.buzz.card.imagecardv2.section.ContentData
import com.ss.android.buzz.card.imagecardv2.section.ExtraSection
import com.ss.android.buzz.card.imagecardv2.section.ExtraSectionItem
import com.ss.android.buzz.card.imagecardv2.section.InfoSection
import com.ss.android.buzz.card.imagecardv2.section.MediaCover
import com.ss.android.buzz.card.imagecardv2.section.MediaCoverFlag
import com.ss.android.buzz.card.imagecardv2.section.WarningSection
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV2
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.head.warning.WarningData
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The annotation names BuzzCardType as the service this binder implements. Both constructor values
 * are kept for the binder's lifetime: config is read again on every initSections and bind, and
 * mEventParamHelper is the parent of each card's helper.
 */
@ServiceImpl(BuzzCardType::class)
class BuzzImageCardBinderV2(val config: ImageCardConfig, val mEventParamHelper: EventParamHelper):
        FeedImpressionItemViewBinderV2<ImageCardSource> () {

    init {
        // Binders that push the source data into each section of the card
        addSectionBinder(WarningSectionBinder(config.getCategory()))
        addSectionBinder(InfoSectionBinder())
        addSectionBinder(UserHeadSectionBinder())
        addSectionBinder(TextSectionBinder())
        addSectionBinder(MediaCoverFlagBinder())
        addSectionBinder(MediaCoverBinder())
        addSectionBinder(ActionBarBinder())
        addSectionBinder(CardIdBinder())
        // The category is passed in as enterFrom, so topic and challenge objects carry it as their
        // enter-from value, or an empty string when it is null.
        addSectionBinder(ChallengeContentBinder(config, config.getCategory()))
        addSectionBinder(CardRootBinder(config))
        addSectionBinder(CommentBinder())
        addSectionBinder(ExtraSectionBinder(config))
    }

    override fun initSections(jigsawCard: JigsawCard) {
        // createCard always returns a BuzzImageCard, so this cast holds for cards made by this
        // binder; any other JigsawCard would throw ClassCastException.
        val imageCard = jigsawCard as BuzzImageCard
        imageCard.addSection(WarningSection(jigsawCard.getContext()))
        imageCard.addSection(createInfoSection(jigsawCard.getContext()))
        // Each section helper is given the card's own EventParamHelper, which createCard built, so
        // section-level helpers are built from the card's helper and not directly from
        // mEventParamHelper.
        imageCard.addSection(createUserHeadSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper()))
        imageCard.addSection(createMediaAreaSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper()))
        imageCard.addSection(createContentSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper()))
        imageCard.addSection(createActionBarSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper()))
        imageCard.addSection(createCommentSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper()))
        // The ExtraSection is added only when the interaction bar is enabled for the category. The
        // safe cast passes null when the item state owner is not an AbsRecycleViewItemStateOwner.
        if (InteractionBarHelper.isEnabled(config.getCategory())) {
            imageCard.addSection(ExtraSection(jigsawCard.getContext(), jigsawCard.getEventParamHelper(),
                    config.getItemStateOwner() as? AbsRecycleViewItemStateOwner))
        }
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // A new helper is built from the binder's helper and the card class name for every card
        // created, so cards do not share one helper instance.
        val eventParamHelper = EventParamHelper(mEventParamHelper, BuzzImageCard::class.java.name)
        val card = BuzzImageCard(eventParamHelper)
        card.setInflater(inflater)
        card.setParent(parent)
        card.setConfig(config)
        return card
    }

    private fun createCommentSection(context: Context, eventParamHelper: EventParamHelper): CommentSection {
        return CommentSection(context).apply {
            setEventParamHelper(eventParamHelper)
            // The qualified this is needed because, inside apply, plain this is the
            // CommentSection; the impression manager comes from the binder.
            setImpressionManager(this@BuzzImageCardBinderV2.getImpressionManager())
        }
    }

    private fun createContentSection(context: Context, eventParamHelper: EventParamHelper): BuzzCardContentSection {
        return BuzzCardContentSection(context).apply {
            // The content section gets its own helper built from the card helper and tagged with
            // the section class name.
            setEventParamHelper(EventParamHelper(eventParamHelper, BuzzCardContentSection::class.java.name))
        }
    }

    private fun createUserHeadSection(context: Context, eventParamHelper: EventParamHelper): BuzzCardUserHeadSection {
        return BuzzCardUserHeadSection(context).apply {
            // The profile-entry and share-type params are put on the helper created here for the
            // user head section, not on the card's helper passed in.
            setEventParamHelper(EventParamHelper(eventParamHelper, BuzzCardUserHeadSection::class.java.name).apply {
                putParam("enter_profile_click_by", "topic_user_card")
                putParam("share_type", "group")
            })
            setUserHeadConfig(CardHelper.buildUserHeadConfig(config))
        }
    }

    private fun createActionBarSection(context: Context, eventParamHelper: EventParamHelper): BuzzActionBarSection {
        return BuzzActionBarSection(context).apply {
            // The share-type and like-by params are set on the action bar's own helper, the same
            // way the user head section sets its params.
            setEventParamHelper(EventParamHelper(eventParamHelper, BuzzActionBarSection::class.java.name).apply {
                putParam("share_type", "group")
                putParam("like_by", "click_button")
            })
            setActionBarConfig(CardHelper.buildActionBarConfig(config))
            setActionHandler(config.getActionHandler())
        }
    }

    private fun createMediaAreaSection(context: Context, eventParamHelper: EventParamHelper): BuzzMediaAreaViewCard {
        return BuzzMediaAreaViewCard(context).apply {
            // All three media configs are built by CardHelper from the same ImageCardConfig. The
            // item state owner is passed here uncast, unlike the ExtraSection path.
            setMediaConfig(CardHelper.buildMediaConfig(config))
            setMediaBaseConfig(CardHelper.buildMediaBaseConfig(config))
            setMediaExtraConfig(CardHelper.buildMediaExtraConfig(config))
            setItemStateOwner(config.getItemStateOwner())
            setEventParamHelper(EventParamHelper(eventParamHelper, BuzzMediaAreaViewCard::class.java.name))
        }
    }

    /**
     * The info section takes only the category and is given no event helper.
     */
    private fun createInfoSection(context: Context): InfoSection {
        return InfoSection(context).apply {
            setCategory(config.getCategory())
        }
    }

    class WarningSectionBinder(val sourcePage: String?) : JigsawSectionBinder<ImageCardSource, WarningSection> {
        override fun bind(source: ImageCardSource, section: WarningSection) {
            // The "Vishnu Cache Card" label replaces the article's warning label only when jigsaw
            // debug is enabled and the source is a cache card; in every other case the label comes
            // from the article.
            val sourceName = if (JigsawDebugConfig.isEnabled() && source.isVishnuCacheCard()) {
                "Vishnu Cache Card"
            } else {
                source.getArticle().getWarningInfo().getWarningLabel()
            }
            val warningInfo = source.getArticle().getWarningInfo()
            // WarningData packs the warning type, the text, the chosen label, the article id as a
            // string and the category captured at construction.
            section.getWarningData().update(WarningData(warningInfo.getWarningType(), warningInfo.getWarningText(),
                    sourceName, source.getArticle().getArticleId().toString(), sourcePage))
        }

        override fun getSectionClass(): Class<WarningSection> {
            return WarningSection::class.java
        }

    }

    class InfoSectionBinder : JigsawSectionBinder<ImageCardSource, InfoSection> {
        override fun bind(source: ImageCardSource, section: InfoSection) {
            // Group id, info content and info type are pushed separately into three data holders
            // on each bind.
            section.getGroupIdData().update(source.getGroupId())
            section.getInfoContentData().update(source.getArticle().getInfoContent())
            section.getInfoTypeData().update(source.getArticle().getInfoType())
        }

        override fun getSectionClass(): Class<InfoSection> {
            return InfoSection::class.java
        }
    }

    class UserHeadSectionBinder : JigsawSectionBinder<ImageCardSource, BuzzCardUserHeadSection> {
        override fun bind(source: ImageCardSource, section: BuzzCardUserHeadSection) {
            section.getHeadData().update(source.getHeadModel())
        }

        override fun getSectionClass(): Class<BuzzCardUserHeadSection> {
            return BuzzCardUserHeadSection::class.java
        }

    }

    class TextSectionBinder : JigsawSectionBinder<ImageCardSource, BuzzCardTextSection> {
        override fun bind(source: ImageCardSource, section: BuzzCardTextSection) {
            section.getTextData().update(source.getTextModel())
        }

        override fun getSectionClass(): Class<BuzzCardTextSection> {
            return BuzzCardTextSection::class.java
        }
    }

    class MediaCoverFlagBinder : JigsawSectionBinder<ImageCardSource, MediaCoverFlag> {
        override fun bind(source: ImageCardSource, section: MediaCoverFlag) {
            section.getMediaData().update(source.getMediaModel())
            // The hasCover flag is true exactly when the source has a media cover model; the media
            // model is pushed regardless.
            section.getHasCoverData().update(source.getMediaCoverModel() != null)
        }

        override fun getSectionClass(): Class<MediaCoverFlag> {
            return MediaCoverFlag::class.java
        }
    }

    class MediaCoverBinder : JigsawSectionBinder<ImageCardSource, MediaCover> {
        override fun bind(source: ImageCardSource, section: MediaCover) {
            section.getHasCoverData().update(source.getMediaCoverModel() != null)
            // coverData is only updated when a cover model exists. When it is null, the
            // hasCoverData value set just above is what carries the absence.
            source.getMediaCoverModel()?.let { section.getCoverData().update(it) }
        }

        override fun getSectionClass(): Class<MediaCover> {
            return MediaCover::class.java
        }

    }

    class ActionBarBinder : JigsawSectionBinder<ImageCardSource, BuzzActionBarSection> {
        override fun bind(source: ImageCardSource, section: BuzzActionBarSection) {
            section.getActionBarData().update(source.getActionBarModel())
        }

        override fun getSectionClass(): Class<BuzzActionBarSection> {
            return BuzzActionBarSection::class.java
        }
    }

    class ChallengeContentBinder(val config: ImageCardConfig, val enterFrom: String?) : JigsawSectionBinder<ImageCardSource, BuzzCardContentSection> {
        override fun bind(source: ImageCardSource, section: BuzzCardContentSection) {
            // The special-category flag is updated to true only when the category string equals
            // "500". For any other category this bind makes no update to it.
            if (config.getCategory() == "500") {
                section.getSpecialCategoryData().update(true)
            }
            // ContentData takes the first super topic preview, which is null when the list is null
            // or empty, along with the title, content, spans, style, tags, links and extra.
            section.getContentData().update(ContentData(source.getTitle(), source.getContent(), source.getRichSpans(),
                    source.getArticle().getContentStyle(), source.getContentTags(), source.getContentLinks(),
                    source.getArticle().getSuperTopicPreviews()?.firstOrNull(), source.getArticle().getContentExtra()))
            // The article's topic object is changed in place with the impression id, group id,
            // item id and enter-from before it is pushed. Nothing is pushed to topicData when
            // there is no topic.
            source.getArticle().getTopicInfo()?.apply {
                setImprId(source.impr_Id)
                setGroupId(source.getGroupId())
                setItemId(source.getArticle().getItemId())
                setEnterFrom(enterFrom ?: "")
                section.getTopicData().update(this)
            }
            // The same fields are set on the first challenge only. When the challenges are null or
            // empty, challengeData is not updated.
            source.getArticle().getChallenges()?.firstOrNull()?.apply {
                setImprId(source.impr_Id)
                setGroupId(source.getGroupId())
                setItemId(source.getArticle().getItemId())
                setEnterFrom(enterFrom ?: "")
                section.getChallengeData().update(this)
            }
        }

        override fun getSectionClass(): Class<BuzzCardContentSection>{
            return BuzzCardContentSection::class.java
        }
    }

    /**
     * The card itself is bound as a section: the config's head option is written into the source's
     * head model, then the whole source is handed to the card's source data.
     */
    class CardRootBinder(val config: ImageCardConfig) : JigsawSectionBinder<ImageCardSource, BuzzImageCard> {
        override fun bind(source: ImageCardSource, section: BuzzImageCard) {
            source.getHeadModel().setHeadOption(config.getHeadOption())
            section.getSourceData().update(source)
        }

        override fun getSectionClass(): Class<BuzzImageCard> {
            return BuzzImageCard::class.java
        }
    }

    class CardIdBinder : JigsawSectionBinder<ImageCardSource, CardId> {
        override fun bind(source: ImageCardSource, section: CardId) {
            // CardId receives only the source's group id.
            section.getGroupIdData().update(source.getGroupId())
        }

        override fun getSectionClass(): Class<CardId> {
            return CardId::class.java
        }
    }

    class ExtraSectionBinder(val config: ImageCardConfig) : JigsawSectionBinder<ImageCardSource, ExtraSection> {
        override fun bind(source: ImageCardSource, section: ExtraSection) {
            // A new ExtraSectionItem is built on every bind from the config's extra config, the
            // article and the category.
            section.getItemData().update(ExtraSectionItem(config.getExtraConfig(), source.getArticle(), config.getCategory()))
        }

        override fun getSectionClass(): Class<ExtraSection> {
            return ExtraSection::class.java
        }
    }

}
