package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.richspan.RichSpanParams
import com.ss.android.buzz.richspan.RichSpanPosition
import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.buzz.survey.SurveyInfo
import com.ss.android.buzz.survey.SurveyRecorder
import com.ss.android.buzz.topic.LocalParamTopicAdminPin
import com.ss.android.buzz.util.RelativeTimeFormatter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.CountFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import org.json.JSONException
import org.json.JSONObject

class ArticleModel : BuzzShareBase(), BuzzItem, Cloneable {
  /**
   * The class has a no-arg constructor, so Gson keeps these defaults for keys absent from the
   * JSON. listStyle, articleStatus and detailType therefore stay -1 when absent.
   */
  @SerializedName("cell_type")
  var cellType: Long = 0

  @SerializedName("behot_time")
  var hotTime: Double = 0.0

  @SerializedName("group_id")
  var groupId: Long = 0L

  @SerializedName("rich_title")
  var richTitle: String = ""

  @SerializedName("modify_time")
  var modifyTime: Long? = 0L

  @SerializedName("enable_video_share_download")
  var enableVideoShareDownload: Boolean = false

  /** Whether the post's video may be shared as a file (enableVideoShareDownload). */
  val isVideoShareEnabled: Boolean
    get() = enableVideoShareDownload

  @SerializedName("description")
  var description: String = ""

  @SerializedName("article_class")
  var articleClass: String = ""

  @SerializedName("article_sub_class")
  var articleSubClass: String = ""

  @SerializedName("article_url")
  var articleUrl: String = ""

  @SerializedName("content")
  var content: String = ""

  @SerializedName("gallery")
  var galleryList: List<ImageDescription>? = null

  @SerializedName("duration")
  var duration: String? = null

  @SerializedName("distance")
  var distance: String? = null

  @SerializedName("show_audio_comment")
  var showAudioComment: Boolean = false

  @SerializedName("audio_comment_list")
  var audioComments: List<AudioCommentModel>? = null

  @SerializedName("recommend_reason")
  var recommendReason: RecommendReason? = null

  @SerializedName("image_list")
  var imageList: List<BzImage>? = null

  /** The kind of multi-like that the user gave the post. */
  @SerializedName("digg_info")
  var diggInfo: DiggInfo? = null

  /** How the post's author relates to the user. */
  @SerializedName("relation_info")
  var relationInfo: RelationInfo? = null

  /** Whether the user downloaded the post's media on this device. */
  @Transient
  var isDownloaded: Boolean = false

  class DiggInfo(@SerializedName("multi_digg_type") var multiDiggType: Int? = null)

  class RelationInfo(@SerializedName("relation_type") var relationType: Int? = null)

  @SerializedName("digg_count")
  var digNum: Int = 0

  @SerializedName("comment_count")
  var commentNum: Int = 0

  @SerializedName("repin_count")
  var repinNum: Int = 0

  @SerializedName("bury_count")
  var buryNum: Int = 0

  @SerializedName("read_count")
  var readCount: Int = 0

  @SerializedName("view_count")
  var viewCount: Int = 0

  @SerializedName("user_label_info")
  var userLabelInfo: String? = null

  @SerializedName("user_repin")
  var userRepin: Int = 0

  @SerializedName("user_digg")
  var userDig: Int = 0

  @SerializedName("user_bury")
  var userBury: Int = 0

  @SerializedName("user_subscription")
  var isFollowingMe: Int = 0

  @SerializedName("subscription")
  var subscribeItem: SourceInfo? = null

  @SerializedName("promotable")
  var showPromoteButton: Boolean? = false

  @SerializedName("show_helo_icon")
  var showHeloIcon: Int = 0

  @SerializedName("greet_text")
  var greetText: String? = null

  @SerializedName("replay_status")
  var replayStatus: Int = 0

  @SerializedName("line_words")
  var wordsBgLineWords: List<Int>? = null

  @SerializedName("font_size")
  var wordsBgTextSize: Float? = null

  @SerializedName("user_greet")
  var userGreet: Int = 0

  @SerializedName("share_count")
  var shareNum: Int = 0

  @SerializedName("repost_count")
  var repostCount: Int = 0

  /** 1 when the user likes the post, 0 when not. */
  @SerializedName("like_status")
  var likeStatus: Int = 0

  /** 1 when the user has forwarded the post already. */
  @SerializedName("forward_status")
  var forwardStatus: Int = 0

  @SerializedName("item_type")
  var itemType: Int = 0

  /** The topic the user joined through this post, if any. */
  @SerializedName("joined_topic")
  var joinedTopic: BuzzTopic? = null

  /** The post's place in a ranking, shown above it while its status is 1. */
  @SerializedName("rank_info")
  var rankInfo: RankInfo? = null

  /** The post's place in its ranking, from 1. */
  @SerializedName("rank_index")
  var rankIndex: Int? = null

  /** Whether its author may promote the post. */
  @SerializedName("promote_enabled")
  var promoteEnabled: Boolean? = null

  /** Whether the post shows the promote badge, which the first promotable post of its author gets once. */
  @Transient
  var showPromoteBadge: Boolean = false

  /** The kind of video the post holds; 10 marks one that the post tab's recorder leaves out. */
  @SerializedName("video_type")
  var videoType: Int = 0

  /** 2 for a post that gives its author's opinion in a forum. */
  @SerializedName("forum_opinion_flag")
  var forumOpinionFlag: Int? = null

  var likeHeight: Int = 0

  @SerializedName("song_item")
  var songItem: BuzzMusic? = null

  @SerializedName("dynamic_banner_patterns")
  var dynamicBannerPatterns: Map<Long, Long>? = null

  @SerializedName("sames")
  var sames: List<BuzzChallenge>? = null

  /** Whether a link opened from this post's text shows the post's comment bar. */
  @SerializedName("comment_bar_config")
  var commentBarConfig: CommentBarConfig = CommentBarConfig()

  @SerializedName("abstract")
  var abstractText: String = ""
  @SerializedName("article_description")
  var articleDescription: String = ""

  /**
   * Only an empty abstract falls back, so a whitespace-only abstractText is still returned.
   * displayRichTitle uses isNotBlank instead.
   */
  val abstractOrDescription: String
    get() = if (abstractText.isNotEmpty()) abstractText else articleDescription

  @SerializedName("list_style")
  var listStyle: Int = -1

  @SerializedName("delete")
  var delete: Int = 0

  @SerializedName("pin_status")
  var myPostPinStatus: Int = 0

  @SerializedName("link_detail")
  var linkDetail: LinkDetail? = null

  @SerializedName("origin_domain")
  var originDomain: String = ""

  @SerializedName("article_status")
  var articleStatus: Int = -1

  @SerializedName("article_status_text")
  var articleStatusText: String = ""

  @SerializedName("share_url")
  var shareUrl: String = ""

  @SerializedName("share_localization")
  var shareLocalization: String? = null

  @SerializedName("short_url_info")
  var shortUrlInfo: ShortUrlInfo? = null

  @SerializedName("id")
  var id: Long = 0

  @SerializedName("item_id")
  var itemId: Long = 0

  @SerializedName("impr_id")
  var imprId: Long = 0

  @SerializedName("impression_count")
  var impressionCount: Long = 0

  @SerializedName("publish_time")
  var publishTime: Long = 0

  @SerializedName("article_type")
  var articleType: Int = 0

  @SerializedName("log_extra")
  var logExtra: String = ""

  @SerializedName("log_pb")
  var logPb: String = ""

  @SerializedName("author")
  var user: BuzzAuthor? = null

  /** The author, under the name its JSON key gives it. */
  val author: BuzzAuthor?
    get() = user

  @SerializedName("source")
  var souceName: String? = ""

  @SerializedName("media_id")
  var mediaId: Long? = 0L

  @SerializedName("aggr_type")
  var aggrType: Int = 0

  @SerializedName("title")
  var title: String = ""

  @SerializedName("detail_type")
  var detailType: Int = -1

  @SerializedName("location_info")
  var locationInfo: LocationInfo2? = null

  @SerializedName("nearby_hot")
  var nearbyHot: Int = 0

  @SerializedName("display_text")
  var displayText: String = ""

  @SerializedName("super_group")
  var superGroup: BuzzTopic? = null

  @SerializedName("fans_broadcast")
  var fansBroadcast: Int = 0

  @SerializedName("fans_broadcast_link")
  var fansBroadcastLink: String = ""

  @SerializedName("hat")
  var hat: Hat? = null

  @SerializedName("dropped_code")
  var droppedCode: String? = null

  @SerializedName("forum")
  var topic: BuzzTopic? = null

  val topicId: Long?
    get() = topic?.id

  @SerializedName("need_mark_favorite")
  var needMarkFavorite: Boolean = false

  @SerializedName("show_follow_guide")
  var showFollowGuide: Boolean = false

  @SerializedName("forum_preview_list")
  var urlPreview: List<SuperTopicPreview>? = null

  @SerializedName("open_url")
  var opeUrl: String? = null

  /** 直播信息 */
  @SerializedName("live")
  var liveRoomInfo: LiveRoomInfo? = null

  @SerializedName("rich_content")
  var richSpan: RichSpan? = null

  var pinned: Boolean = false

  /**
   * @return null if [richSpan] is null. Otherwise rich span items would be joined by ","
   * for items of type 0 and 2
   */
  val lazyRichSpanText: String? by lazy {
    // Computed once, on first read. Later changes to richSpan are not reflected. Example: items
    // (type 0, id "5"), (type 1, id "6"), (type 2, id "7") give "5,7". With no matching ids the
    // result is null, never an empty string.
    richSpan?.items
        ?.filter { it.type == 0 || it.type == 2 }
        ?.mapNotNull { it.id }
        ?.let { toJoin -> if (toJoin.isNotEmpty()) toJoin.joinToString(",") else null }
  }

  @SerializedName("module_info")
  var moduleInfo: ModuleInfo? = null

  /** The PK of the post's module, when the post is a PK. */
  val pkInfo: PKInfo?
    get() = moduleInfo?.content?.pkInfo

  @SerializedName("vote_module")
  var voteModule: VoteModuleInfo? = null

  @SerializedName("enable_watermark")
  var enableWaterMark: Boolean? = null

  @SerializedName("action_control")
  var actionControl: InteractionSwitches = InteractionSwitches()

  /** The post's switches, as the comment rows name them. */
  val interactionConfig: InteractionSwitches
    get() = actionControl

  /** The post's switches, as the action bar asks whether it takes comments. */
  val commentPermission: InteractionSwitches
    get() = actionControl

  @SerializedName("cover_gif")
  var coverGif: BzImage? = null

  @SerializedName("floating_player_cover")
  var floatingCover: BzImage? = null

  @SerializedName("cover_glass_effect")
  var isUseBlurImage: Boolean = false

  @Transient
  var childArticles: List<ArticleModel>? = null

  @SerializedName("vote_info")
  var pollInfo: PollInfo? = null

  @SerializedName("fans_sticker")
  var fansSticker: TopicFansIdentity? = null

  @SerializedName("stickers")
  var stickers: List<StickerInfo>? = null

  @SerializedName("forum_card_background")
  var topicBackground: TopicBackground? = null

  @SerializedName("share_download_video")
  var shareDownloadVideoInfo: BuzzVideo? = null

  /** The video that a share sends (shareDownloadVideoInfo). */
  val videoForShare: BuzzVideo?
    get() = shareDownloadVideoInfo

  @SerializedName("resource_to_replace_default_digg")
  var resourceToReplaceDefaultDigg: ReplaceDiggResource? = null

  @SerializedName("forum_opinion_type")
  var forumOpinionType: Int? = null

  @SerializedName("star_comments")
  var topicStarComments: List<Comment2>? = null

  @SerializedName("repost_layers_content")
  var repostLayersContent: List<RepostContent>? = null

  /**
   * logExtra is non-null, so the let block always runs. An empty or malformed logExtra throws
   * JSONException and yields "". A missing key yields "" from optString. Example:
   * {"i18n_article_class":"x"} gives "x".
   */
  val i18nArticleClass: String
    get() = try {
      logExtra?.let { logExtra ->
        JSONObject(logExtra)?.optString("i18n_article_class")
      } ?: ""
    } catch (e: JSONException) {
      ""
    }

  @SerializedName("top_comments")
  var topComments: List<Comment2>? = null

  @SerializedName("middle_image")
  var middleCoverUrl: BzImage? = null

  @SerializedName("large_image")
  var largeCoverUrl: BzImage? = null

  /** The post's cover: its large image, else its middle one. */
  val coverImage: BzImage?
    get() = largeCoverUrl ?: middleCoverUrl

  /** The first picture of the post's image list. */
  val firstImage: BzImage?
    get() = imageList?.firstOrNull()

  @SerializedName("interest_forum")
  var interestForum: BuzzTopic? = null

  @SerializedName("group_permission_config")
  var groupPermission: BuzzGroupPermission? = null

  @SerializedName("group_modify_status")
  var groupModifyStatus: BuzzArticleExtra? = null

  @SerializedName("has_edit_permission")
  var hasEditPermission: Boolean? = null

  @SerializedName("initial_article_status")
  var initStatus: Int? = null

  @SerializedName("irregular_action_part")
  var irregularAction: IrregularActionInfo? = null

  /** The same, under the name the sections read it by. */
  val irregularActionInfo: IrregularActionInfo?
    get() = irregularAction

  /** The reactions other than likes that the post received. */
  val actionSourceInfo: IrregularActionInfo?
    get() = irregularAction

  /** The post's status extras (groupModifyStatus), under the name the sections read them by. */
  var articleExtra: BuzzArticleExtra?
    get() = groupModifyStatus
    set(value) {
      groupModifyStatus = value
    }

  @SerializedName("root_item")
  var repostArticle: ArticleModel? = null

  /** The original post of a repost, as the comment rows name it. */
  val originArticle: ArticleModel?
    get() = repostArticle

  /** The id of the post that this one reposts, null when it reposts none. */
  val parentId: Long?
    get() = repostArticle?.itemId

  /** The model itself, for the tag section that reads the card's article through it. */
  val article: ArticleModel
    get() = this

  /** The poll of the post, whose end makes its tag expire. */
  val tagInfo: PollInfo?
    get() = pollInfo

  /** The topics the post links to (forum_preview_list). */
  val superTopicPreviews: List<SuperTopicPreview>?
    get() = urlPreview

  /** The comments shown as the post's tags. */
  val tags: List<Comment2>?
    get() = topComments

  /** The latest operation on the post (real_time_reason): who did what. */
  val userOpInfo: UserOpInfo?
    get() = realTimeReason

  /** The publish time (in seconds) as the tag line shows it: how long ago. */
  val formatPublishTime: String
    get() = RelativeTimeFormatter().formatRelativeTime(publishTime)

  /** The impression count shortened for display, such as 1.2K. */
  val formatImpressionCount: String
    get() = CountFormatter.format(null, impressionCount)

  @Transient
  var cellIdx: Int? = null

  @SerializedName("repost_tips_text")
  var repostTipsText: RepostTips? = null

  @SerializedName("repost_layer")
  var repostLevel: Int = 0

  @SerializedName("language")
  var language: String? = null

  @SerializedName("real_time_reason")
  var realTimeReason: UserOpInfo? = null

  @SerializedName("is_gif_video")
  var isGifVideo: Boolean = false

  @SerializedName("flow_coupon_entry")
  var promoteEntry: PromoteEntry? = null

  @SerializedName("recommend_count")
  var recommendCount: Long = 0

  @SerializedName("video")
  var video: BuzzVideo? = null

  @SerializedName("hot_video_rank_text")
  var hotVideoRankText: String = ""

  @SerializedName("hot_video_rank_immerse_text")
  var immersiveHotVideoRankText: String? = null

  @Transient
  var richSpanReady: Boolean = false

  /**
   * A blank richTitle such as "  " falls back to title.
   */
  val displayRichTitle: String
    get() = if (richTitle.isNotBlank()) richTitle else title

  /** Whether the article has a rich title of its own. */
  fun hasRichTitle(): Boolean = richTitle.isNotEmpty()

  @SerializedName("survey_info")
  var surveyInfo: SurveyInfo? = null

  @Transient
  var surveyState: SurveyRecorder? = null

  @Transient
  var topicAdminPin: LocalParamTopicAdminPin? = null

  @Transient
  var richSpanAvailable: Boolean = true

  @Transient
  var richSpanModels: MutableMap<RichSpanPosition, RichSpanParams> = mutableMapOf()

  /**
   * ConcurrentHashMap rejects null keys and values, so only non-null futures can be cached.
   */
  @Transient
  var richSpanPreloadFutureModels: ConcurrentHashMap<RichSpanPosition, Future<RichSpanParams>> = ConcurrentHashMap()

  @Transient
  var dbSource: ArticleDbSource? = null

  @SerializedName("article_tips")
  var articleTips: ArticleTipsModel = ArticleTipsModel()

  /**
   * Tip text is exposed only for type 3; any other type gives null even when text is set.
   */
  val articleTipText: String?
    get() = if (articleTips.type == 3) articleTips.text else null

  /**
   * The cast holds only while super.clone() returns an instance of the runtime class, as
   * Object.clone does.
   */
  fun cloneArticle(): ArticleModel {
    return super.clone() as ArticleModel
  }

  /**
   * Routes the Cloneable entry point through cloneArticle, so both give the same copy.
   */
  override fun clone(): Any {
    return cloneArticle()
  }

  /**
   * A non-empty resolved map always wins, so pending futures are ignored even when they hold more
   * positions. The first entry of mutableMapOf follows insertion order, while ConcurrentHashMap
   * gives no order guarantee for its first value.
   */
  val preferredRichSpan: RichSpanParams?
    get() = when {
      richSpanModels.isNotEmpty() -> richSpanModels.values.first()
      richSpanPreloadFutureModels.isNotEmpty() -> FutureUtils.awaitResult(richSpanPreloadFutureModels.values.first())
      else -> null
    }

  @SerializedName("pk_module_info")
  var pkModuleInfo: ModuleInfo? = null

  @SerializedName("pk_comment")
  var pkComments : Map<Int, CommentList>? = null

  @SerializedName("pk_value")
  var pkValue : Int? = null

  /**
   * Both caches are cleared together. Clearing only richSpanModels would make lookups fall through
   * to the older futures.
   */
  fun clearRichSpanCaches() {
    richSpanModels.clear()
    richSpanPreloadFutureModels.clear()
  }

  /**
   * Only one cache is consulted. If richSpanModels has any entry but not this position, the result
   * is null and the futures are not checked.
   */
  fun findRichSpan(position: RichSpanPosition): RichSpanParams? = when {
    richSpanModels.isNotEmpty() -> richSpanModels[position]
    richSpanPreloadFutureModels.isNotEmpty() -> richSpanPreloadFutureModels[position]?.let { FutureUtils.awaitResult(it) }
    else -> null
  }

  companion object ArticleParser {
    const val HAS_MORE = "has_more"
    const val ITEMS = "items"
    const val AVATAR_CLICKABLE = "avatar_clickable"
    const val BAN_COMMENT = "ban_comment"
    const val DETAIL_LOAD_URL_SILENCED = "detail_load_url_silenced"
    const val KEYWORDS = "keywords"
    const val PRELOAD_WEB = "preload_web"
    const val SHOW_ACTION_BUTTON = "show_action_button"
    const val SHOW_OPTION_BUTTON = "show_option_button"
    const val DISPLAY_URL = "display_url"
    const val GROUP_FLAGS = "group_flags"
    const val COVER = "cover"
    const val ORIGIN_URL = "origin_url"
    const val USER_PROFILE_IMAGE_URL = "user_profile_image_url"
    const val USER_VERIFIED = "user_verified"
    const val REPLY_INDEX = "reply_index"
    const val TEXT = "text"
    const val REPLY_COUNT = "reply_count"

    /**
     * Any Gson failure is rethrown with the raw JSON as its message, so the payload appears in the
     * trace. prepare runs only after a successful parse.
     */
    fun fromJson(json: JsonObject): ArticleModel {
      val articleModel = try {
        GsonProvider.getGson().fromJson(json, ArticleModel::class.java)
      } catch (e: Exception) {
        throw RuntimeException(json.toString(), e)
      }
      prepare(articleModel)
      return articleModel
    }

    /**
     * A null model is a no-op. Fields derived here are not set by Gson, so models built without
     * fromJson must call this themselves.
     */
    fun prepare(articleModel: ArticleModel?) {
      articleModel ?: return
      // The follow state arrives as a top-level field and is copied into the subscription object.
      articleModel.subscribeItem?.apply {
        subscribed = articleModel.isFollowingMe
      }
      // The label makes this@videoModel refer to the video rather than to the model.
      articleModel.video?.apply videoModel@{
        typeInt = parseVideoType(this@videoModel.type)
      }
      // Only one repost level is handled. The repost's video is typed, but its subscribeItem is
      // not synced.
      articleModel.repostArticle?.video?.apply {
        typeInt = parseVideoType(this.type)
      }
    }
  }

  var isPreloadedPlaceholder = false

  @Transient
  var pinnedFlag: Boolean = false

  @Transient
  var isLocalOnly: Boolean = false
}
