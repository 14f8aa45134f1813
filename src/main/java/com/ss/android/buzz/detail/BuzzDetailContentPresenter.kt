/*
 * Builds and drives the body section of a post detail page: it inflates the ViewStub in the
 * container that matches the post's media kind, pairs it with a presenter and binds a model built
 * from the article. initSubContentView is the single entry point. It first creates the music
 * player, then binds the tag row, the challenge tags and the hot topic. It then routes to
 * bindRepostMedia when the article wraps a repost, or to bindMediaCover otherwise, and 100 ms
 * later binds the video and music auto-play strategies that those branches left in fields. The
 * host's lifecycle callbacks are forwarded into a private LifecycleRegistry that the music player
 * observes, and onPause and onRefresh reach the stored video and PK presenters. A ViewStub can be
 * inflated only once, so initSubContentView is expected to run once per container.
 */
package com.ss.android.buzz.detail

import android.content.Context
import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.application.article.music.player.builder.MusicPlayerBuilderFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.IBuzzPresenter
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.card.section2.commonsection.topic.view.IHotTopicView
import com.ss.android.buzz.component.music.MusicService
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig
import com.ss.android.buzz.section.mediacover.config.ImageCoverConfig
import com.ss.android.buzz.section.mediacover.config.ImagePollRepostConfig
import com.ss.android.buzz.section.mediacover.config.ImageRepostConfig
import com.ss.android.buzz.section.mediacover.config.ImageTextConfig
import com.ss.android.buzz.section.mediacover.config.ImageTextRepostConfig
import com.ss.android.buzz.section.mediacover.config.TextPollCoverConfig
import com.ss.android.buzz.section.mediacover.config.TextPollRepostConfig
import com.ss.android.buzz.section.mediacover.config.TextRepostConfig
import com.ss.android.buzz.section.mediacover.config.VideoCoverConfig
import com.ss.android.buzz.section.mediacover.config.VideoRepostConfig
import com.ss.android.buzz.section.mediacover.presenter.BuzzTextPollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.buzz.section.mediacover.presenter.CoverRefreshAction
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImagePollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImagePollRepostPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageRepostPresenter
import com.ss.android.buzz.section.mediacover.ImageTextCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageTextRepostPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.PKCardPresenter
import com.ss.android.buzz.section.mediacover.presenter.TextPollRepostPresenter
import com.ss.android.buzz.section.mediacover.presenter.VideoRepostPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzPKPostCardView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaView
import com.ss.android.buzz.section.other.BuzzArticleChallengeMusicTagView
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.BuzzArticleChallengeTemplateTagView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import com.ss.android.buzz.section.other.TagVisibility
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.buzz.section.mediacover.PreLinkCoverPresenter
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.extensions.BuzzExtensions
import com.ss.android.buzz.util.extensions.buildContentModel
import com.ss.android.buzz.util.extensions.buildGalleryCoverModel
import com.ss.android.buzz.util.extensions.buildImageRepostMediaModel
import com.ss.android.buzz.util.extensions.buildImageTextMediaModel
import com.ss.android.buzz.util.extensions.buildImageTextRepostModel
import com.ss.android.buzz.util.extensions.buildPkCardModel
import com.ss.android.buzz.util.extensions.buildPollCoverModel
import com.ss.android.buzz.util.extensions.buildPollRepostCoverModel
import com.ss.android.buzz.util.extensions.buildTextRepostModel
import com.ss.android.buzz.util.extensions.buildVideoCoverModel
import com.ss.android.buzz.util.extensions.buildVideoRepostModel
import com.ss.android.buzz.util.extensions.getBuzzChallengeByPriority
import com.ss.android.buzz.util.extensions.validInfo
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.putEventParams
import world.social.group.video.share.R

/**
 * Implements DetailSubView for one detail page. Every presenter it creates shares the fragment,
 * container, config and dispatcher passed in. The fragment also serves those presenters as page
 * fragment, lifecycle owner, PK base fragment and head-config argument.
 */
class BuzzDetailContentPresenter(
    private val activity: FragmentActivity,
    private val eventParamHelper: EventParamHelper,
    private val containerFragment: BuzzBaseFragment,
    private val container: BuzzDetailSubContentView,
    private val config: DetailConfig,
    private val actionDispatcher: ActionDispatcher
) : DetailSubView {

    /**
     * Video presenter of the bound post, set only by the detail type 5 and 20 branches of both
     * bind paths. onPause and onRefresh forward to it, and both do nothing for it while it stays
     * null.
     */
    private var mediaPresenter: IBuzzVideoMediaContract.VideoPresenter? = null
    /**
     * Last presenter created by a bind branch. It stays null when the detail type or poll type
     * matches no branch, and onPause detaches it when it is a PKCardPresenter.
     */
    private var currentPresenter: IBuzzPresenter? = null
    /**
     * Video auto-play strategy over the inflated video card. Only the video branches create it,
     * and the delayed task in initSubContentView binds it.
     */
    private var coverPresenter: DetailSubController? = null
    /**
     * Music auto-play strategy, created only for non-repost detail types 20 and 12 from
     * musicService and music. That is why initMusicService has to run before bindMediaCover.
     */
    private var autoPlayStrategy: DetailSubController? = null
    /**
     * Created by initMusicService and kept for the presenter's life; a second call leaves the
     * first instance in place.
     */
    private var musicService: MusicService? = null
    /**
     * Song item of the current article, captured before the music service is built so that
     * MusicAutoPlayStrategy can receive it.
     */
    private var music: BuzzMusic? = null
    /**
     * Passed to the bind calls of both auto-play strategies in the delayed task.
     */
    private var category: String? = null
    private var isSpecialType = false
    private var isVideo = false
    /**
     * Read once at construction, so every config built later uses the language that was in effect
     * when this presenter was created.
     */
    private val locale = LanguageManager.getLocale()
    /**
     * Lifecycle handed to the music player. Only onAttach, onResume, onPause and onDestroy set its
     * state, so the player follows these forwarded callbacks and not the fragment's own lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(containerFragment)

    /**
     * Binds the whole body in a fixed order: music state, tag row, challenge and hot-topic tags,
     * exactly one media branch, then the delayed strategy binding. mediaTypeCallback goes only to
     * bindMediaCover, which invokes it only for video types.
     */
    override fun initSubContentView(
        context: Context,
        mArticleModel: ArticleModel,
        mediaTypeCallback: ((Int, EventParamHelper) -> Unit)?
    ) {
        music = mArticleModel.songItem
        // Must follow the music assignment and come before bindMediaCover, because the music
        // strategy built there takes both music and musicService.
        initMusicService()
        isVideo = mArticleModel.articleClass == "Video"
        isSpecialType = mArticleModel.listStyle == 67
        val createTime = mArticleModel.createTime
        // The vote count prefers the post's own poll, then the reposted post's poll, then 0. For
        // example, no own poll and a repost poll with 40 votes gives 40.
        val totalVotes = (mArticleModel.pollInfo?.totalVotes ?: mArticleModel.repostArticle?.pollInfo?.totalVotes) ?: 0
        var isSelf = false
        // isSelf stays false when there is no user or no user id, and the value is then passed to
        // TagVisibility.
        mArticleModel.user?.userId?.let { isSelf = AccountUtils.isCurrentUser(it) }
        val tagText: String? = BuzzExtensions.getTagText(mArticleModel)
        // The two bind calls differ only in the vote argument. It is -1 when neither the post nor
        // its repost carries a poll, otherwise the resolved count, so a poll with no votes still
        // passes 0 rather than -1.
        if (mArticleModel.pollInfo == null && mArticleModel.repostArticle?.pollInfo == null) {
            container.findViewById<BuzzArticleTagCellView>(R.id.tag_view)
                .bind(
                    createTime,
                    mArticleModel.challengeTags,
                    -1,
                    tagText,
                    null,
                    null,
                    null,
                    ::go2AnyWhere,
                    null,
                    null,
                    TagVisibility(isSelf)
                )
        } else {
            container.findViewById<BuzzArticleTagCellView>(R.id.tag_view)
                .bind(
                    createTime,
                    mArticleModel.challengeTags,
                    totalVotes,
                    tagText,
                    null,
                    null,
                    null,
                    ::go2AnyWhere,
                    null,
                    null,
                    TagVisibility(isSelf)
                )
        }
        // The end time uses the same own-then-repost fallback; 0 means neither poll gives one.
        val pollEndTime = mArticleModel.pollInfo?.endTime
            ?: mArticleModel.repostArticle?.pollInfo?.endTime ?: 0L
        // endTime is compared in seconds against the wall clock, and an ended poll clears the tag
        // row just bound. For example, endTime 1,000 against a current time of 1,500 s clears it,
        // while 0 never does.
        if (pollEndTime != 0L && pollEndTime <= System.currentTimeMillis() / 1000) {
            container.findViewById<BuzzArticleTagCellView>(R.id.tag_view).clear()
        }
        // Built from the page helper and a name. The detail_page position and every later param go
        // on this helper, and it reaches all tag, topic and media presenters of the body;
        // go2AnyWhere builds its own helper from the page helper instead.
        val subContentParamHelper = EventParamHelper(eventParamHelper, "subContentEventParamsHelper")
        subContentParamHelper.put("comment_view_position", "detail_page")
        bindChallengeTags(mArticleModel, subContentParamHelper)
        bindHotTopic(mArticleModel, subContentParamHelper)
        // A repost is detected only by a non-null repostArticle. Its presence sends the body to
        // the repost layouts even when the outer article's own detail type would match a cover
        // branch.
        val repostArticle = mArticleModel.repostArticle
        if (repostArticle != null) {
            bindRepostMedia(repostArticle, mArticleModel, subContentParamHelper)
        } else {
            bindMediaCover(mArticleModel, subContentParamHelper, context, mediaTypeCallback)
        }
        // Runs from content_wrap's message queue after the branch above has stored its strategies.
        // When a branch created none, both fields stay null and the null-checked calls do nothing.
        container.findViewById<FrameLayout>(R.id.content_wrap).postDelayed({
            coverPresenter?.bind(category)
            autoPlayStrategy?.bind(category)
        }, 100)
    }

    override fun onResume() {
        // Moving from CREATED straight to RESUMED makes the registry dispatch ON_START and then
        // ON_RESUME to the music player.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDestroy() {
        // Only the music player's lifecycle moves to DESTROYED here; the video and cover
        // presenters receive no call.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onRefresh() {
        // Resumes only the video presenter. Non-video posts have no mediaPresenter, so a refresh
        // leaves them as they are.
        mediaPresenter?.onResume()
    }

    /**
     * Registers a new CoverRefreshAction with the page dispatcher. It is called only from the
     * detail type 12 gallery branches, after their presenters are bound.
     */
    private fun registerDispatcher() {
        actionDispatcher.registerService(CoverRefreshAction())
    }

    override fun onAttach() {
        // First state the music player sees. onAttach is expected before onResume so that the
        // registry starts from CREATED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onPause() {
        // The player's lifecycle owner is moved to STARTED here, so the state reaches the music
        // player before the video is paused.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Pauses the video after the lifecycle update. A PK card presenter, if that is what was
        // bound, is then detached; other presenters get nothing on pause.
        mediaPresenter?.onPause()
        (currentPresenter as? PKCardPresenter)?.onDetach()
    }

    /**
     * Builds the player in three steps. A builder comes from the builder factory, seeded with the
     * activity, the page helper and its viewer_from param (empty when absent). A first player is
     * created from that builder and given the lifecycle owner. A second player wraps the first,
     * and musicService stores that outer one.
     */
    private fun initMusicService() {
        if (musicService == null) {
            musicService =
                ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2).create(
                    ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2)
                        .create(
                            ClassRegistry.require(MusicPlayerBuilderFactory::class.java, 556, 2)
                                .createBuilder(
                                    1,
                                    activity,
                                    eventParamHelper,
                                    eventParamHelper.getParam("viewer_from", "")
                                )
                        ).also {
                            // The anonymous owner exposes lifecycleRegistry, so the player follows
                            // this presenter's forwarded callbacks.
                            it.setLifecycleOwner(object : LifecycleOwner {
                                override fun getLifecycle(): Lifecycle {
                                    return lifecycleRegistry
                                }
                            })
                        }
                )
        }
    }

    /**
     * Click handler passed to the tag row. Each click builds a fresh helper, so the click-only
     * params never land on the page helper.
     */
    private fun go2AnyWhere(url: String) {
        val clickParamHelper = EventParamHelper(
            eventParamHelper,
            BuzzArticleTagCellView::class.java.name
        )
        clickParamHelper.put("topic_click_position", "content_detail")
        // source_category_name is added only for a non-empty category; a missing or empty
        // category_name leaves it out entirely.
        val sourceCategory = eventParamHelper.getParam("category_name")
        if (!TextUtils.isEmpty(sourceCategory)) {
            clickParamHelper.put("source_category_name", sourceCategory)
        }
        // The event params travel to the opened URL inside the Bundle passed to openUrl.
        openUrl(url, Bundle().putEventParams(clickParamHelper))
    }

    /**
     * Shows the hot topic only when articleExtra exists and passes isHotTopicValid. The stub is
     * inflated only in that case and otherwise stays uninflated.
     */
    private fun bindHotTopic(article: ArticleModel, paramHelper: EventParamHelper) {
        // The inflated root must implement IHotTopicView. The cast is not nullable, so any other
        // view type throws ClassCastException.
        article.articleExtra?.let { topic ->
            if (BuzzExtensions.isHotTopicValid(topic)) {
                (container.findViewById<ViewStub>(
                    R.id.detail_hot_topic
                ).inflate() as IHotTopicView).run {
                    bindTopic(topic)
                    setTopicClickListener(
                        View.OnClickListener {
                            // A tap does nothing when the topic has no groupIdText. Otherwise the
                            // card navigator receives the id, the sub-content params and this
                            // class's simple name.
                            topic.groupIdText?.let {
                                BuzzCardNavigator.navigate(
                                    it,
                                    paramHelper,
                                    this@BuzzDetailContentPresenter::class.java.simpleName
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Binds two independent tag areas: the meta info row, from the location and the challenge
     * returned for priority 6, and one of three cover tag views, from the challenge returned for
     * priority 7.
     */
    private fun bindChallengeTags(article: ArticleModel, paramHelper: EventParamHelper) {
        val challenge = article.getBuzzChallengeByPriority(6)
        if (BuzzExtensions.shouldShowChallenge(article, challenge)) {
            // locationInfo and challenge are stamped in place with impression id, group id,
            // article class and category (empty when missing) before binding. The objects held by
            // the article keep these values afterwards. Either one may be null and is then passed
            // on as null.
            container.findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view).bind(
                article.locationInfo?.also {
                    it.imprId = article.imprId.toString()
                    it.groupId = article.groupId
                    it.articleClass = article.articleClass
                    it.categoryId = paramHelper.getParam("category_name") ?: ""
                },
                challenge?.also {
                    it.imprId = article.imprId.toString()
                    it.groupId = article.groupId
                    it.articleClass = article.articleClass
                    it.categoryId = paramHelper.getParam("category_name") ?: ""
                    // Only the challenge also receives the song item; the location does not.
                    it.music = article.songItem
                },
                paramHelper
            )
        }
        val coverChallenge = article.getBuzzChallengeByPriority(7)
        // Returns without a cover tag when there is no priority-7 challenge, when its type is
        // null, or when the type is activity_topic. The meta info row bound above is unaffected.
        if (coverChallenge?.type == null || coverChallenge.type == "activity_topic") {
            return
        }
        // The same stamping as above, done before the filter checks, so isChallengeEnabled and the
        // bound view see the stamped challenge.
        coverChallenge.imprId = article.imprId.toString()
        coverChallenge.groupId = article.groupId
        coverChallenge.articleClass = article.articleClass
        coverChallenge.categoryId = paramHelper.getParam("category_name") ?: ""
        coverChallenge.music = article.songItem
        // Exactly one stub is chosen, checked in this order: the template tag when the challenge
        // is enabled, else the music tag when canUseSong accepts the type, else the plain tag.
        if (ChallengeTagFilter.isChallengeEnabled(coverChallenge)) {
            // A missing stub, or a root of another view type, is skipped quietly through the
            // null-safe calls.
            container.findViewById<ViewStub>(R.id.ugc_dynamic_template_cover_tag)?.inflate()?.let {
                (it as? BuzzArticleChallengeTemplateTagView)?.apply {
                    // The stub is inflated for any detail type, but binding happens only for 12, 5
                    // and 20, each with the argument 4. For other types the inflated tag stays
                    // unbound; the two branches below follow the same rule.
                    if (listOf(12, 5, 20).contains(article.detailType)) {
                        bind(coverChallenge, paramHelper, 4)
                    }
                }
            }
        } else if (ChallengeTagFilter.canUseSong(coverChallenge.type)) {
            container.findViewById<ViewStub>(R.id.ugc_dynamic_music_cover_tag)?.inflate()?.let {
                (it as? BuzzArticleChallengeMusicTagView)?.apply {
                    if (listOf(12, 5, 20).contains(article.detailType)) {
                        bind(coverChallenge, paramHelper, 4)
                    }
                }
            }
        } else {
            container.findViewById<ViewStub>(R.id.ugc_cover_tag)?.inflate()?.let {
                (it as? BuzzArticleChallengeTagView)?.apply {
                    if (listOf(12, 5, 20).contains(article.detailType)) {
                        bind(coverChallenge, paramHelper, 4)
                        // Caps the plain tag text at two thirds of the screen width minus 50.5 dp.
                        // On a 1080 px wide screen that is 720 px minus 50.5 dp converted to
                        // pixels.
                        challengeTagTextMaxLength =
                            (UIUtils2.getScreenWidth(context) * 2f / 3f).toInt() -
                            50.5f.dpToPx()
                    }
                }
            }
        }
    }

    /**
     * Selects the repost layout by the reposted article's detail type, but builds each model from
     * the outer article. A detail type with no branch binds nothing.
     */
    private fun bindRepostMedia(
        repostArticle: ArticleModel,
        originArticle: ArticleModel,
        paramHelper: EventParamHelper
    ) {
        // Mutates the reposted article. When needsGalleryDetailType holds, its detail type becomes
        // 12 and the gallery branch below is taken, whatever type it carried before.
        if (BuzzItemHelper.needsGalleryDetailType(repostArticle)) {
            repostArticle.detailType = 12
        }
        when (repostArticle.detailType) {
            // Types 5 and 20 inflate the same repost video stub and differ only in the two extra
            // trailing VideoRepostConfig arguments given for 20.
            5 -> {
                container.findViewById<ViewStub>(R.id.repost_video_stub)?.inflate()
                    ?.findViewById<BuzzVideoRepostMediaView>(R.id.repost_video)
                    ?.also { repostView ->
                        VideoRepostPresenter(
                            view = repostView,
                            eventParamHelper = paramHelper,
                            basicLocalConfig = VideoRepostConfig(
                                locale,
                                paramHelper.getParam("category_name"),
                                containerFragment,
                                BuzzHeadConfig(
                                    locale,
                                    containerFragment,
                                    containerFragment
                                ),
                                "",
                                config.isVideoAutoPlay(),
                                config.isVideoMute()
                            ),
                            dispatcher = actionDispatcher
                        ).also { presenter ->
                            originArticle.buildVideoRepostModel()?.let {
                                // Here prepare runs on the inner presenter after bind and onStart,
                                // whereas bindMediaCover calls prepare before bind.
                                presenter.bind(it)
                                presenter.onStart()
                                // The cast targets a nullable type. A null inner presenter is
                                // accepted and leaves mediaPresenter null, while a non-null inner
                                // presenter of another type throws ClassCastException.
                                val videoPresenter =
                                    presenter.innerPresenter as IBuzzVideoMediaContract.VideoPresenter?
                                mediaPresenter = videoPresenter
                                if (videoPresenter != null) {
                                    videoPresenter.prepare()
                                    // The strategy wraps the video cover inside the repost view
                                    // and is created only when an inner video presenter exists.
                                    coverPresenter = VideoAutoPlayStrategy(
                                        repostView.findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover)
                                    )
                                }
                            }
                            // Set even when buildVideoRepostModel returns null; in that case the
                            // presenter exists but was never bound.
                            currentPresenter = presenter
                        }
                    }
            }
            20 -> {
                container.findViewById<ViewStub>(R.id.repost_video_stub)?.inflate()
                    ?.findViewById<BuzzVideoRepostMediaView>(R.id.repost_video)
                    ?.also { repostView ->
                        VideoRepostPresenter(
                            view = repostView,
                            eventParamHelper = paramHelper,
                            basicLocalConfig = VideoRepostConfig(
                                locale,
                                paramHelper.getParam("category_name"),
                                containerFragment,
                                BuzzHeadConfig(
                                    locale,
                                    containerFragment,
                                    containerFragment
                                ),
                                "",
                                config.isVideoAutoPlay(),
                                config.isVideoMute(),
                                false,
                                true
                            ),
                            dispatcher = actionDispatcher
                        ).also { presenter ->
                            originArticle.buildVideoRepostModel()?.let {
                                presenter.bind(it)
                                presenter.onStart()
                                val videoPresenter =
                                    presenter.innerPresenter as IBuzzVideoMediaContract.VideoPresenter?
                                mediaPresenter = videoPresenter
                                if (videoPresenter != null) {
                                    videoPresenter.prepare()
                                    coverPresenter = VideoAutoPlayStrategy(
                                        repostView.findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover)
                                    )
                                }
                            }
                            currentPresenter = presenter
                        }
                    }
            }
            12 -> {
                // Gallery repost: the presenter gets containerFragment as its lifecycle owner and
                // the config's gallery auto-play flag.
                container.findViewById<ViewStub>(R.id.repost_gallery_stub)?.inflate()?.let {
                    it as? BuzzImageRepostMediaView
                }?.also {
                    ImageRepostPresenter(
                        view = it,
                        eventParamHelper = paramHelper,
                        basicLocalConfig = ImageRepostConfig(
                            locale,
                            containerFragment,
                            data = BuzzHeadConfig(
                                locale,
                                containerFragment,
                                containerFragment
                            ),
                            detailType = "",
                            galleryAutoPlay = config.isGalleryAutoPlay()
                        ),
                        lifecycleOwner = containerFragment,
                        dispatcher = actionDispatcher
                    ).apply {
                        originArticle.buildImageRepostMediaModel()?.let {
                            bind(it)
                            onStart()
                            // The cover refresh action is registered only when a model was built
                            // and bound.
                            registerDispatcher()
                        }
                        currentPresenter = this
                    }
                }
            }
            // A text repost uses the generic MediaCoverPresenter with a TextRepostConfig.
            13 -> {
                container.findViewById<ViewStub>(R.id.text_repost_stub)?.inflate()
                    ?.let { it as? BuzzTextRepostView }
                    ?.also {
                        MediaCoverPresenter(
                            view = it,
                            eventParamHelper = paramHelper,
                            basicLocalConfig = TextRepostConfig(
                                locale,
                                containerFragment,
                                data = BuzzHeadConfig(
                                    locale,
                                    containerFragment,
                                    containerFragment
                                ),
                                detailType = ""
                            ),
                            dispatcher = actionDispatcher
                        ).apply {
                            originArticle.buildTextRepostModel()?.let {
                                bind(it)
                                onStart()
                            }
                            currentPresenter = this
                        }
                    }
            }
            14 -> {
                // Poll reposts split on the reposted poll's type: 0 gives the text poll, 1 the
                // image poll. Any other or missing type binds nothing and leaves currentPresenter
                // unchanged.
                when (originArticle.repostArticle?.pollInfo?.pollType) {
                    0 -> {
                        container.findViewById<ViewStub>(R.id.repost_text_poll_stub)?.inflate()
                            ?.let { it as? BuzzTextPollRepostCoverView }?.also {
                                TextPollRepostPresenter(
                                    view = it,
                                    eventParamHelper = paramHelper,
                                    basicLocalConfig = TextPollRepostConfig(
                                        locale,
                                        containerFragment,
                                        data = BuzzHeadConfig(
                                            locale,
                                            containerFragment,
                                            containerFragment
                                        ),
                                        detailType = ""
                                    ),
                                    dispatcher = actionDispatcher
                                ).apply {
                                    originArticle.buildPollRepostCoverModel()?.let {
                                        bind(it)
                                        onStart()
                                    }
                                    currentPresenter = this
                                }
                            }
                    }
                    1 -> {
                        container.findViewById<ViewStub>(R.id.repost_image_poll_stub)?.inflate()
                            ?.let { it as? BuzzImagePollRepostCoverView }?.also {
                                ImagePollRepostPresenter(
                                    view = it,
                                    eventParamHelper = paramHelper,
                                    basicLocalConfig = ImagePollRepostConfig(
                                        locale,
                                        containerFragment,
                                        data = BuzzHeadConfig(
                                            locale,
                                            containerFragment,
                                            containerFragment
                                        ),
                                        detailType = ""
                                    ),
                                    dispatcher = actionDispatcher
                                ).apply {
                                    originArticle.buildPollRepostCoverModel()?.let {
                                        // setInDetailPage is called before bind, and only when a
                                        // model exists.
                                        setInDetailPage(true)
                                        bind(it)
                                        onStart()
                                    }
                                    currentPresenter = this
                                }
                            }
                    }
                }
            }
            15 -> {
                container.findViewById<ViewStub>(R.id.repost_image_text_stub)?.inflate()
                    ?.let { it as? BuzzImageTextCardMediaRepostView }?.also {
                        // The view gets its presenter before binding, so the two are linked even
                        // when buildImageTextRepostModel returns null.
                        ImageTextRepostPresenter(
                            view = it,
                            eventParamHelper = paramHelper,
                            basicLocalConfig = ImageTextRepostConfig(
                                locale,
                                containerFragment,
                                data = BuzzHeadConfig(
                                    locale,
                                    containerFragment,
                                    containerFragment
                                ),
                                detailType = ""
                            ),
                            richSpanMode = RichSpanTextView.mode,
                            dispatcher = actionDispatcher
                        ).also { presenter ->
                            it.setPresenter(presenter)
                            originArticle.buildImageTextRepostModel()?.let {
                                presenter.bind(it)
                                presenter.onStart()
                            }
                            currentPresenter = presenter
                        }
                    }
            }
        }
    }

    /**
     * Non-repost counterpart. It picks the cover layout by the article's own detail type and binds
     * a model built from that article; unmatched types bind nothing.
     */
    private fun bindMediaCover(
        article: ArticleModel,
        paramHelper: EventParamHelper,
        context: Context,
        mediaTypeCallback: ((Int, EventParamHelper) -> Unit)?
    ) {
        when (article.detailType) {
            5 -> {
                // Unlike the other branches, this lookup ends in a non-nullable cast. The
                // container must hold post_video_stub_new with a post_video child that implements
                // IView, or this throws.
                val videoCard = container.findViewById<ViewStub>(R.id.post_video_stub_new)?.inflate()
                val videoView = videoCard?.findViewById<View>(R.id.post_video) as IBuzzVideoMediaContract.IView
                BuzzVideoMediaPresenter(
                    view = videoView,
                    eventParamHelper = paramHelper,
                    basicLocalConfig = VideoCoverConfig(
                        locale,
                        categoryName = paramHelper.getParam("category_name"),
                        pageFragment = containerFragment,
                        videoAutoPlay = config.isVideoAutoPlay(),
                        videoMute = config.isVideoMute()
                    ),
                    dispatcher = actionDispatcher
                ).also { presenter ->
                    (videoCard as? BuzzVideoMediaViewNewCard)?.setInDetailPage(true)
                    (videoCard as? BuzzVideoMediaViewNewCard)?.setMediaTag("detail")
                    // The card is flagged for the detail page and tagged before the strategy wraps
                    // it. A card of another type gives a strategy over null.
                    coverPresenter = VideoAutoPlayStrategy(videoCard as? BuzzVideoMediaViewNewCard)
                    // prepare comes before bind here, and the callback reports 5 only after the
                    // presenter has started.
                    presenter.prepare()
                    presenter.bind(article.buildVideoCoverModel())
                    presenter.onStart()
                    mediaPresenter = presenter
                    mediaTypeCallback?.invoke(5, paramHelper)
                    currentPresenter = presenter
                }
            }
            20 -> {
                val videoCard = container.findViewById<ViewStub>(R.id.post_video_stub_new)?.inflate()
                val videoView = videoCard?.findViewById<View>(R.id.post_video) as IBuzzVideoMediaContract.IView
                BuzzVideoMediaPresenter(
                    view = videoView,
                    eventParamHelper = paramHelper,
                    basicLocalConfig = VideoCoverConfig(
                        locale,
                        categoryName = paramHelper.getParam("category_name"),
                        pageFragment = containerFragment,
                        videoAutoPlay = config.isVideoAutoPlay(),
                        videoMute = config.isVideoMute(),
                        fullScreen = false,
                        verticalStyle = true
                    ),
                    dispatcher = actionDispatcher
                ).also { presenter ->
                    (videoCard as? BuzzVideoMediaViewNewCard)?.setInDetailPage(true)
                    (videoCard as? BuzzVideoMediaViewNewCard)?.setMediaTag("detail")
                    coverPresenter = VideoAutoPlayStrategy(videoCard as? BuzzVideoMediaViewNewCard)
                    // Only this video type also gets a music strategy, over the same card, so the
                    // delayed task binds both video and music auto-play for it.
                    autoPlayStrategy = MusicAutoPlayStrategy(musicService, music, videoCard)
                    presenter.prepare()
                    presenter.bind(article.buildVideoCoverModel())
                    presenter.onStart()
                    mediaPresenter = presenter
                    mediaTypeCallback?.invoke(20, paramHelper)
                    currentPresenter = presenter
                }
            }
            12 -> {
                val galleryView =
                    container.findViewById<ViewStub>(R.id.gallery_stub)?.inflate() as? BuzzGalleryCoverView
                // The music strategy is created even when the stub is missing or is not a gallery
                // cover view; it then gets a null view.
                autoPlayStrategy = MusicAutoPlayStrategy(musicService, music, galleryView)
                galleryView?.apply {
                    GalleryCoverPresenter(
                        view = this,
                        eventParamHelper = paramHelper,
                        basicLocalConfig = BasicLocaleConfig(
                            locale,
                            true, containerFragment,
                            config.isGalleryAutoPlay()
                        ),
                        dispatcher = actionDispatcher
                    ).apply {
                        // The gallery model is built with false. The dispatcher action is
                        // registered right after onStart, with no check on the model.
                        this.bind(article.buildGalleryCoverModel(false))
                    }.also { presenter ->
                        presenter.onStart()
                        registerDispatcher()
                        currentPresenter = presenter
                    }
                }
            }
            13 -> {
                // The new PK style setting is read once per condition. With it on, pkInfo wins
                // over preLinkInfo. With it off, or on with neither pkInfo nor preLinkInfo, the
                // pre-link path runs.
                if (SettingsAccessor.obtain(IFeedSettings::class)
                    .enablePKModuleNewStyle() && article.pkInfo != null
                ) {
                    (
                        container.findViewById<ViewStub>(R.id.pk_post_stub)?.inflate()
                    ).let {
                        it as? BuzzPKPostCardView
                    }?.apply {
                        PKCardPresenter(
                            view = this,
                            eventParamHelper = paramHelper,
                            baseFragment = containerFragment,
                            dispatcher = actionDispatcher
                        ).let {
                            // The view gets its presenter before the model. A null PK model leaves
                            // the card unbound, but it is still stored as currentPresenter, so
                            // onPause still detaches it.
                            setPresenter(it)

                            article.buildPkCardModel()?.let { model ->
                                it.bindCardModel(model)
                            }
                            currentPresenter = it
                        }
                    }
                } else if (SettingsAccessor.obtain(IFeedSettings::class)
                    .enablePKModuleNewStyle() && article.preLinkInfo != null
                ) {
                    // Nothing is bound for pre-link items while the new PK style is enabled.
                } else {
                    (container.findViewById<ViewStub>(R.id.pre_link_stub)?.inflate())
                        .let {
                            it as? BuzzPreLinkCardView
                        }.apply {
                            if (this != null) {
                                val preLinkPresenter = PreLinkCoverPresenter(
                                    view = this,
                                    eventParamHelper = paramHelper
                                )
                                // The pre-link data comes from the content model built as plain
                                // content; a null validInfo from its preview list clears the card.
                                val linkPreViewInfo =
                                    article.buildContentModel(
                                        plainContent = true
                                    ).prewViewInfoList.validInfo
                                if (linkPreViewInfo != null) {
                                    // Without permission for this user and link, the card is
                                    // cleared instead of bound, just as when no info exists.
                                    val hasPermissions =
                                        BuzzLinkStyleHelper.hasPermissions(article.user, linkPreViewInfo)
                                    if (hasPermissions) {
                                        // The last PreLinkData flag is true only when the article
                                        // carries a repost.
                                        if (article.repostArticle == null) {
                                            preLinkPresenter.bind(
                                                PreLinkData(
                                                    linkPreViewInfo,
                                                    article.groupId,
                                                    article,
                                                    false
                                                )
                                            )
                                        } else {
                                            preLinkPresenter.bind(
                                                PreLinkData(
                                                    linkPreViewInfo,
                                                    article.groupId,
                                                    article,
                                                    true
                                                )
                                            )
                                        }
                                    } else {
                                        preLinkPresenter.clear()
                                    }
                                } else {
                                    preLinkPresenter.clear()
                                }
                                // Stored whether the card was bound or cleared.
                                currentPresenter = preLinkPresenter
                            }
                        }
                }
            }
            14 -> {
                // Polls split on the article's own poll type, as in the repost case; a missing
                // pollInfo binds nothing.
                when (article.pollInfo?.pollType) {
                    0 -> {
                        container.findViewById<ViewStub>(R.id.text_poll_stub)?.inflate()
                            ?.let { it as? BuzzTextPollCoverView }
                            ?.also {
                                BuzzTextPollCoverPresenter(
                                    view = it,
                                    eventParamHelper = paramHelper,
                                    basicLocalConfig = TextPollCoverConfig(
                                        locale,
                                        containerFragment
                                    ),
                                    dispatcher = actionDispatcher
                                ).apply {
                                    bind(article.buildPollCoverModel())
                                    onStart()
                                    currentPresenter = this
                                }
                            }
                    }
                    1 -> {
                        (container.findViewById<ViewStub>(R.id.image_poll_stub)?.inflate())
                            ?.let { it as? BuzzImagePollCoverView }
                            ?.also {
                                ImagePollCoverPresenter(
                                    view = it,
                                    eventParamHelper = paramHelper,
                                    basicLocalConfig = ImageCoverConfig(
                                        localeConfig = locale,
                                        pageFragment = containerFragment
                                    ),
                                    dispatcher = actionDispatcher
                                ).apply {
                                    // setInDetailPage(true) comes before bind, matching the image
                                    // poll repost branch; the text poll presenter gets no such
                                    // call.
                                    val pollCoverModel = article.buildPollCoverModel()
                                    setInDetailPage(true)
                                    bind(pollCoverModel)
                                    this.onStart()
                                    currentPresenter = this
                                }
                            }
                    }
                }
            }
            15 -> {
                (container.findViewById<ViewStub>(R.id.image_text_stub)?.inflate())
                    ?.let { view ->
                        view as? BuzzImageTextCardMediaView
                    }?.also {
                        // The view gets its presenter before bind, as in the image-text repost
                        // branch.
                        ImageTextCoverPresenter(
                            view = it,
                            eventParamHelper = paramHelper,
                            basicLocalConfig = ImageTextConfig(
                                localeConfig = locale,
                                pageFragment = containerFragment,
                                detailType = "",
                                richspanMode = RichSpanTextView.mode
                            ),
                            dispatcher = actionDispatcher
                        ).also { presenter ->
                            it.setPresenter(presenter)
                            presenter.bind(article.buildImageTextMediaModel())
                            currentPresenter = presenter
                        }
                    }
            }
        }
    }

    /**
     * Does nothing, so onStart never gives the lifecycle registry a STARTED step. The registry
     * passes through STARTED on onResume and stops there on onPause.
     */
    override fun onStart() {
    }

    companion object
}
