/*
 * Holds one feed item's data on top of SpipeItem and moves it between three forms: server JSON, a
 * compact extension JSON string (mExtJson), and the public fields that other code reads.
 * extractFields fills the fields from server JSON and hands nested parts (images, comments,
 * author, video, reposts, topics) to private parse helpers that write into the same fields.
 * buildExtJson writes a subset of fields into mExtJson, and parseExtJson reads them back, often
 * under the same KEY_ constants. buildTransCode runs after the title, image list, author and
 * article URL fields are set, because it copies them into the transcode payload. List-style
 * notices, the repost Context and parse errors go through the ArticleCallback looked up in
 * ClassRegistry, and any failure of that lookup is caught locally.
 */
package com.ss.android.application.article.article;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.article.comment.CommentItem;
import com.ss.android.application.article.detail.DetailPlaceholder;
import com.ss.android.application.article.dislike.feedback.DislikeWord;
import com.ss.android.application.article.feed.UrlPreviewModel;
import com.ss.android.application.article.opinion.ugc.OpinionForumBean;
import com.ss.android.application.article.share.refactor.article.ShareType;
import com.ss.android.application.article.video.PgcPartner;
import com.ss.android.application.article.video.VideoModel2;
import com.ss.android.application.relation.FbRelationConfig;
import com.ss.android.application.ugc.share.ShareUgcChallengeInner;
import com.ss.android.article.ugc.upload.UgcUploadTask;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.BuzzGroupPermission;
import com.ss.android.buzz.BuzzMusic;
import com.ss.android.buzz.BuzzTopic;
import com.ss.android.buzz.InteractionSwitches;
import com.ss.android.buzz.LocationInfo2;
import com.ss.android.buzz.RichSpan;
import com.ss.android.buzz.share.base.BuzzShareBase;
import com.ss.android.coremodel.AuthorVerifyInfo;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.anchor.AnchorInfo;
import com.ss.android.framework.image.GalleryItem;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.share.Sharable;
import com.ss.android.detailaction.ShareChannel;
import com.ss.android.uilib.utils.AuthorInfoParser;
import com.ss.android.uilib.utils.NumberFormatter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.JsonUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个最基本的数据实体
 */
public class Article extends SpipeItem {
    /**
     * Both reload intervals are in milliseconds; the first works out to 18,000,000.
     */
    public static final long RELOAD_WEB_INTERVAL = 5 * 60 * 60 * 1000L; // 5 hour
    public static final long RELOAD_WEB_TRY_INTERVAL = 30 * 1000L; // 30 sec
    /**
     * Key for mRecommendReason in both the server JSON and the extension JSON.
     */
    public static final String RECOMMEND_REASON = "reason";
    public static final String TAG = "Article";

    //提前预加载会话需要的转码资源无论是否在wifi状态下
    public static final int PRELOAD_ALWAYS = 1;
    //只有当处于wifi情况下才预加载会话转码需要的资源
    public static final int PRELOAD_WIFI = 2;


    /**
     * Display types; of these, only the value 100 is read in this class, and isVideoType compares
     * it with mDetailType.
     */
    public static final int DISPLAY_TYPE_NORMAL = 0;
    public static final int DISPLAY_TYPE_NO_COMMENT = 1;
    public static final int DISPLAY_TYPE_INVISIBLE = 2;
    public static final int DISPLAY_TYPE_NO_FAVOR = 3;
    public static final int DISPLAY_TYPE_TOPIC_DETAIL = 100; // 话题详情页
    public static final int DISPLAY_TYPE_OPINION_DETAIL = 101;

    // 1<<0
    public static final int GROUP_FLAG_MASK_VIDEO = 0x00000001;
    // 1<<2
    public static final int GROUP_FLAG_MASK_WAP = 0x00000004;
    // 1<<4
    public static final int GROUP_FLAG_MASK_TC = 0x00000010;
    // 1<<5
    public static final int GROUP_FLAG_MASK_RELATED_SHOW_IMAGE = 0x00000020;
    // 0x01 << 8
    public static final int GROUP_FLAG_MASK_HALF_CLOSE = 0x00000100;
    // 7 << 12
    public static final int GROUP_FLAG_MASK_DISPLAYTYPE = 0x00007000;
    /**
     * NO_COMMENT (bit 12) and INVISIBLE (bit 13) both lie inside the three-bit DISPLAYTYPE mask
     * 0x7000, and so does LITE (bit 14), so a value masked with DISPLAYTYPE can hold more than one
     * of them.
     */
    public static final int GROUP_FLAG_MASK_NO_COMMENT = 0x00001000;
    public static final int GROUP_FLAG_MASK_INVISIBLE = 0x00002000;
    // 1<<14
    public static final int GROUP_FLAG_MASK_LITE = 0x00004000;
    // 1<<15
    public static final int GROUP_FLAG_VIDEO_LIST_PLAY = 0x00008000;
    // 1<<16
    public static final int GROUP_FLAG_VIDEO_SP = 0x00010000;

    //专辑内容中，表示这篇资讯为最新资讯
    public static final int TIP_MASK_HOT = 0x01;
    //专辑内容中，表示这篇资讯为推荐的资讯
    public static final int TIP_MASK_RECOMMEND = 0x02;
    public static final int TIP_MASK_FIRST = 0x08; //first time to top;插入到置顶位置的标记
    public static final int TIP_MASK_EXCLU = 0x10; //独家

    //搜索wrapper
    public static final int GT_NORML = 0;
    /**
     * mGroupType is read from "group_type" and is 0 (GT_NORML) when the key is absent.
     */
    public static final int GT_TOPIC = 1;

    public static final int TYPE_SIMPLE_WAP = 1;

    /**
     * List style codes for mListStyle and mFavorListStyle. The values are not contiguous, so new
     * styles need a number not already used below. -1 in those fields means no style was stored.
     */
    public static final int LIST_STYLE_ARTICLE_NO = 0;
    public static final int LIST_STYLE_ARTICLE_RIGHT = 1;
    public static final int LIST_STYLE_ARTICLE_LIST = 2;
    public static final int LIST_STYLE_ARTICLE_LARGE = 3;
    /**
     * The explore variants sit at 60 to 62, apart from the other styles in their family.
     */
    public static final int LIST_STYLE_ARTICLE_LARGE_EXPLORE = 60;

    public static final int LIST_STYLE_VIDEO_RIGHT = 5;
    public static final int LIST_STYLE_VIDEO_LARGE = 6;
    public static final int LIST_STYLE_VIDEO_LARGE_FOR_YOU = 7;
    public static final int LIST_STYLE_VIDEO_LARGE_EXPLORE = 61;//推荐tab竖版视频卡片

    public static final int LIST_STYLE_VIDEO_NO = 8;
    public static final int LIST_STYLE_WIDGET = 9;
    public static final int LIST_STYLE_GIF_LARGE_FOR_YOU = 10;
    public static final int LIST_STYLE_GIF_LARGE = 11;
    public static final int LIST_STYLE_GIF_RIGHT = 12;
    /**
     * extractFields uses style 13 to copy the large image's width and height into mVideo when the
     * item has no "video" object.
     */
    public static final int LIST_STYLE_GIF_STATIC = 13;
    public static final int LIST_STYLE_GALLERY_LIST = 14;
    public static final int LIST_STYLE_GALLERY_RIGHT = 15;
    public static final int LIST_STYLE_GALLERY_LARGE = 16;
    public static final int LIST_STYLE_GIF_STATIC_RIGHT = 17;
    public static final int LIST_STYLE_ESSAY = 18;
    public static final int LIST_STYLE_ESSAY_RIGHT = 19;
    public static final int LIST_STYLE_FUNC_DIRECT = 20;
    public static final int LIST_STYLE_PURE_TEXT = 25;
    public static final int LIST_STYLE_TEXT_AND_IMAGE = 26;
    public static final int LIST_STYLE_DOUBLE_LIST_FEED = 27;
    public static final int LIST_STYLE_DOUBLE_LIST = 28;
    public static final int LIST_STYLE_VIDEO_FOLLOW_CARD = 30;

    public static final int LIST_STYLE_PERSON_CARD_GIF = 32;
    public static final int LIST_STYLE_PERSON_CARD_VIDEO = 34;
    public static final int LIST_STYLE_PROFILE_CARD_GIF = 35;
    public static final int LIST_STYLE_PROFILE_CARD_VIDEO = 36;
    public static final int LIST_STYLE_GIF_COMMUNITY = 43;
    public static final int LIST_STYLE_VIDEO_COMMUNITY = 44;
    public static final int LIST_STYLE_COMMUNITY_GALLERY = 45;
    public static final int LIST_STYLE_ABEMA_VIDEO_CARD = 46;

    public static final int LIST_STYLE_GALLERY_LARGE_EXPLORE = 62;//推荐tab右滑组图大样式卡片样式

    // News Tab KOL 样式列表的起始值
    public static final int LIST_STYLE_KOL_NO_IMAGE = 47;
    /**
     * The seven KOL styles take the contiguous values 47 to 53, and the repost styles start right
     * after at 54, so any new KOL style needs a number outside both blocks.
     */
    public static final int LIST_STYLE_KOL_SINGLE_IMAGE = 48;
    public static final int LIST_STYLE_KOL_DOUBLE_IMAGE = 49;
    public static final int LIST_STYLE_KOL_TRIPLE_IMAGE = 50;
    public static final int LIST_STYLE_KOL_FOUR_IMAGE = 51;
    public static final int LIST_STYLE_KOL_VIDEO = 52;
    public static final int LIST_STYLE_KOL_GIF = 53;
    // News Tab KOL 样式列表的结束值

    // 多个Tab的转发卡片样式列表的起始值
    public static final int LIST_STYLE_REPOSTED_KOL = 54;
    public static final int LIST_STYLE_REPOSTED_ARTICLE = 55;
    public static final int LIST_STYLE_REPOSTED_FORUM = 56;
    // 多个Tab的转发卡片样式列表的结束值

    public static final int LIST_STYLE_STAGGERED = 23;  //return Image cards
    public static final int LIST_STYLE_THUMBNAIL_IMAGE = 24;

    /**
     * These key strings are shared by the server JSON parsed in extractFields and the extension
     * JSON written by buildExtJson. Renaming one means parseExtJson no longer finds data written
     * under the old name in an existing mExtJson string.
     */
    public static final String KEY_ACTIVITY_INFO = "activity_info";
    public static final String KEY_ACTIVITY_TEXT = "activity_text";
    public static final String KEY_ACTIVITY_LINK = "activity_link";
    public static final String KEY_LOG_PB = "log_pb";
    public static final String KEY_IMPR_ID = "impr_id";
    public static final String KEY_RECOMMEND_COUNT = "recommend_count";
    public static final String KEY_READ_COUNT = "read_count";
    public static final String KEY_DETAIL_CONTENT_FOLD = "detail_content_fold";
    public static final String KEY_DETAIL_ORIGINAL_DELAY = "detail_original_delay";
    public static final String KEY_DETAIL_LOAD_URL_SILENCED = "detail_load_url_silenced";
    public static final String KEY_DETAIL_LOAD_URL_SILENCED_URL = "silence_load_url";
    public static final String KEY_BLOCK_WORDS = "dislike_words";
    public static final String KEY_TOPIC_LIST = "forum_list";
    public static final String KEY_AUTHOR_VERIFY = "verified";
    public static final String KEY_SUBSCRIPTION = "subscription";
    public static final String KEY_VIDEO_DETAIL_STR = "video_detail_str";
    /**
     * This key appears only in the extension JSON; extractFields instead sets showViewCount from
     * whether "view_count" is present.
     */
    public static final String KEY_SHOW_VIEW_COUNT = "show view count";
    public static final String KEY_VIEW_COUNT = "view_count";
    public static final String KEY_DISPLAY_VIEW_COUNT_TEXT = "display_view_count";
    public static final String KEY_DISPLAY_COMMENT_COUNT_TEXT = "display_comment_count";
    public static final String KEY_GOD_COMMENT_STR = "top_comments";
    public static final String KEY_ARTICLE_CLASS = "article_class";
    public static final String KEY_ARTICLE_SUB_CLASS = "article_sub_class";
    /**
     * Both 403 constants are equal; isUnavailable compares mPermissionStatus with
     * PERMISSION_STATUS_403.
     */
    public static final int PERMISSION_BLOCKED_STATUS_403 = 403;
    public static final int PERMISSION_STATUS_403 = 403;
    public static final String KEY_PERMISSION_STATUS = "permission_status";
    public static final String KEY_TOOLBAR_STYLE = "toolbar_type";
    public static final String KEY_SHOW_DETAIL_OPTION_BUTTON = "show_option_button";

    public static final String KEY_PUBLISH_TIME_TEXT = "publish_time_text";
    public static final String KEY_DISPLAY_TIME = "display_time";
    public static final String KEY_FAVOR_LIST_STYLE = "favor_list_style";
    public static final String KEY_GROUP_PERMISSION = "group_permission_config";
    public static final String KEY_BOTTOM_INFO_ITEMS = "bottom_left_buttons";
    public static final String KEY_BOTTOM_ACTIONS = "bottom_right_buttons";
    public static final String KEY_LIST_STYLE = "list_style";
    public static final String KEY_FUNCTION_DIRECT = "function_direct";
    public static final String KEY_PGC_DIRECT_URL = "cdn_url";
    public static final String KEY_ROOT_ITEM = "root_item";
    public static final String KEY_ROOT_FORUM = "root_forum";
    public static final String KEY_REASON_TYPE = "reason_type";
    public static final String KEY_CONFIRM_REASON = "confirm_reason";
    public static final String KEY_VIDEO_STATUS = "video_status";
    public static final String KEY_ARTICLE_STATUS = "article_status";
    public static final String KEY_ARTICLE_STATUS_TEXT = "article_status_text";
    /**
     * "video" names the video object in server JSON; "title", "author" and "avatar" below are
     * reused as keys in the transcode payload and in the author object.
     */
    public static final String KEY_VIDEO = "video";
    public static final String KEY_VIDEO_TYPE = "type";
    public static final String KEY_VIDEO_TITLE = "title";
    public static final String KEY_VIDEO_DESCRIPTION = "description";
    public static final String KEY_VIDEO_SITE = "site";
    public static final String KEY_VIDEO_DURATION = "duration";
    public static final String KEY_VIDEO_WIDTH = "width";
    public static final String KEY_VIDEO_HEIGHT = "height";
    public static final String KEY_VIDEO_AUTHOR = "author";
    public static final String KEY_VIDEO_AUTHOR_ANCHOR = "anchor_label";
    public static final String KEY_VIDEO_AUTHOR_AVATAR = "avatar";
    public static final String KEY_VIDEO_EXTRA = "extra";
    public static final String KEY_VIDEO_EXTRA_RULE = "rule";
    public static final String KEY_VIDEO_EXTRA_ORIGIN = "origin";
    public static final String KEY_VIDEO_AUTO_PLAY = "auto_play";
    public static final String KEY_VIDEO_DEGRADE = "degrade";
    public static final String KEY_VIDEO_LANDSCAPE_ENABLED = "landscape_enabled"; // 是否支持横屏，一般用于视频源
    public static final String KEY_VIDEO_ID = "id";
    public static final String KEY_VIDEO_AUTHOR_ID = "author_id";
    public static final String KEY_VIDEO_RULES = "rules";
    public static final String KEY_VIDEO_RULES_PATTERN = "pattern";
    public static final String KEY_VIDEO_RULES_OPERATIONS = "operations";
    public static final String KEY_VIDEO_AUTHOR_NAME = "name";
    public static final String KEY_VIDEO_REFERER_VARS = "referer_vars";
    public static final String KEY_OPEN_PAGE_URL = "open_page_url";
    public static final String KEY_OUTER_SCHEMA = "outer_schema";
    public static final String KEY_DROPPED = "dropped";
    public static final String KEY_DELETE = "delete";
    public static final String KEY_COMSCORE_TRACK_URL = "comscore_track_url";
    public static final String KEY_ARTICE_GROUP_SOURCE = "group_source";
    public static final String KEY_AD_CREATIVE_ID = "creative_id";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_MUSIC = "song_item";
    public static final String KEY_LOCATION_INFO = "location_info";
    public static final String KEY_IMAGE_URLS = "image_urls";
    /**
     * buildTransCode writes the same "XPaths" text as a literal, so both must change together.
     */
    public static final String KEY_XPATHS = "XPaths";
    public static final String KEY_BASE_PATH = "base_path";
    public static final String KEY_REPOST_COUNT = "repost_count";
    public static final String KEY_REPOST_LEVEL = "repost_layer";
    public static final String KEY_SHOW_GID_CARD = "campaign_recall";
    public static final String KEY_REBACK_FLAG = "reback_flag";
    public static final String KEY_SHARE_COUNT = "share_count";
    public static final String KEY_SHARE_IMAGE_URL = "share_image_url";
    public static final String KEY_RICH_CONTENT = "rich_content";
    public static final String KEY_RICH_TITLE = "rich_title";
    public static final String KEY_ARTICLE_TAG = "article_tag";
    public static final String KEY_ARTICLE_ABSTRACT = "abstract";
    public static final String KEY_ARTICLE_TRANSCODE_RULE = "app_transcode_rule";
    public static final String KEY_URL_PREVIEW_LIST = "url_preview_list";
    /**
     * Values returned by getReadState.
     */
    public static final int STATUS_HAS_NOT_SHOWN = 0; // 没展现
    public static final int STATUS_HAS_SHOWN = 1; // 已展现
    public static final int STATUS_HAS_READ = 2;  //已阅读
    public static final String KEY_LIVE_VIDEO_AVATAR_CLICKABLE = "avatar_clickable";
    public static final String KEY_ENABLE_VIDEO_SHARE_DOWNLOAD = "enable_video_share_download";
    public static final String KEY_ENABLE_POST_PATCH_AD = "enable_post_patch_ad";
    public static final String KEY_PRELOAD_CLIENT_TRANSCODE = "preload_client_transcode";
    public static final int VIDEO_BYTEDANCE_SP = 0;
    public static final int VIDEO_LETV_SP = 1;

    public static final int VIDEO_AUTO_PLAY_DISABLE = 0;
    public static final int VIDEO_AUTO_PLAY_ENABLE = 1;

    public static final String KEY_ABEMA_PARTNER = "pgc_partner";
    public static final int H5_VIDEO_ACTIVITY_PAGE = 100;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_TOPIC_DETAIL = 2;
    public static final int TYPE_PREVIEW_URL = 3;
    public static final int TYPE_UGC_CHALLENGE = 4;
    public static final int TYPE_CRICKET_SHARE = 5;
    public static final int TYPE_APPBRAND_SHARE = 6;

    /**
     * extractFields defaults mSmartViewType to SMART_VIEW_TYPE_FLASH (2) when "smart_view_type" is
     * missing, while parseExtJson defaults it to 0.
     */
    public static final int SMART_VIEW_TYPE_DEFAULT = 1;
    public static final int SMART_VIEW_TYPE_FLASH = 2;
    public static final int SMART_VIEW_TYPE_FLOAT = 3;
    public static final int SMART_VIEW_TYPE_TRANSLUCENT = 4;
    public static final int SMART_VIEW_TYPE_SWIPE = 6;
    public static final int INSTANT_VIEW_TYPE_ALERT = 0;
    public static final int INSTANT_VIEW_TYPE_CHECK_BOX = 1;

    public static final int TYPE_TRANSCODE = 0;

    /**
     * DETAIL_LOCAL_VIDEO and DETAIL_VIDEO_BUZZ share the value 5, and DETAIL_QUOTE below is 10, so
     * a switch on mDetailType cannot use both names of a shared value as separate cases.
     */
    public static final int DETAIL_LOCAL_VIDEO = 5; //pgc types
    public static final int DETAIL_VIDEO_BUZZ = 5;
    public static final int DETAIL_H5_VIDEO = 6;
    public static final int DETAIL_STATIC_IMAGE = 9;
    public static final int DETAIL_GALLERY = 7;

    public static final int DETAIL_QUOTE = 10; //transcode types.
    public static final int DETAIL_MULTI_IMAGE_BUZZ = 12; //image buzz.
    public static final int DETAIL_DYNAMIC_STICKER_BUZZ = 20; //buzz with animated sticker


    /**
     * DETAIL_SMARTVIEW (1) is the default extractFields gives mDetailType when "detail_type" is
     * missing.
     */
    public static final int DETAIL_SINGLE_WEBVIEW = 0; //both
    public static final int DETAIL_SMARTVIEW = 1;
    public static final int DETAIL_WEBVIEW = 2;
    public static final int DETAIL_UNKNOWN = -1;
    public static final int DETAIL_GROUP_AD_IMAGE = 10001;
    public static final int DETAIL_GROUP_AD_VIDEO = 10002;

    /**
     * Values for articleStatus, which extractFields reads from the "video" object, and only when
     * that object has "video_status".
     */
    public static final int ARTICLE_STATUS_UPLOADING = 0;
    public static final int ARTICLE_STATUS_TRANSCODING = 1;
    public static final int ARTICLE_STATUS_REVIEWING = 2;
    public static final int ARTICLE_STATUS_PUBLISHED = 10;
    public static final int ARTICLE_STATUS_REDECTED = 102;

    public String mSource;
    public String mTitle;
    public String mSrcUrl;
    public String mDisplayUrl;
    public String mDisplayTitle;
    public String mCity;
    public String mKeywords;
    public long mPublishTime;
    public int mHot;
    public boolean mHasImage;
    public boolean mHasVideo;
    public String mExtJson;
    public String mAbstract;
    public String mContent;
    public int mWrapType = 0;//通过服务器对group的修饰
    /**
     * Stays -1 until a parser finds a style; extractFields stores 0 when "list_style" is missing,
     * while parseExtJson stores -1 in that case.
     */
    public int mListStyle = -1;
    public int mFavorListStyle = -1;
    public boolean mIsGalleryGif = false;
    public int mPreloadWeb = 0;
    public int mGroupType = 0;
    /**
     * Raw JSON text of the last non-empty image list; extractFields resets it to "" before
     * parsing.
     */
    public String mImageList; // json array
    public ImageInfo mLargeImage;
    /**
     * Each image's JSON text is kept only when ImageInfo.fromJson returned an object, and is ""
     * otherwise.
     */
    public String mLargeImageJson;
    public ImageInfo mMiddleImage;
    public String mMiddleImageJson;
    public String mCommentJson;
    public CommentItem mComment;
    public String mSubjectLabel;
    public long mItemVersion = 0;
    public long mSubjectGroupId = 0;
    public int mArticleType;
    public int mArticleSubType;
    public String mArticleUrl;
    public String mArticleAltUrl;
    public DetailPlaceholder mArticleDetail;
    public boolean mDeleted = false;
    public boolean mDropped = false;
    /**
     * -1 means no permission status was given; both parsers fall back to it.
     */
    public int mPermissionStatus = -1;
    public String mBrief; // 替代的摘要
    /**
     * Used as the fallback in buildTransCode when the preload flag key holds no boolean.
     */
    public boolean mContentLoaded = false;
    public long mWebTypeLoadTime = 0;
    public long mWebTypeTryLoadTime = 0;
    public long mWebTcLoadTime = 0;
    public int mNatantLevel = 0;
    public int mGroupFlags = 0;
    /**
     * Never null at construction; parseVideoDetail replaces it only when VideoModel2.parse
     * succeeds.
     */
    public VideoModel2 mVideo = new VideoModel2();
    public int mVideoWidth;
    public boolean mLiveVideoAvatarClickable = false;

    /**
     * Rebuilt by each extractFields call, so earlier tip and highlight data do not carry over.
     */
    public ListFields mListFields;
    public Article mRepostArticle;
    /**
     * Raw root_item or root_forum object kept so buildExtJson can write it back under the same
     * key.
     */
    public JSONObject mRepostArticleJson;
    public int mRepostDeleted = 0;
    public OpinionForumBean mRepostForum;
    public JSONObject mRepostForumJson;
    public long mToRepostTopicId;
    /**
     * Set to 1 once a repost article or forum is attached; nothing here sets it back to 0.
     */
    public int mHasRepost = 0;
    public int mRepostLevel = 0;
    public int mRepostCount = 0;
    public int mShareCount = 0;
    public int mToolbarStyle = 0;
    /**
     * 1 unless the JSON says otherwise; both parsers use 1 as their default.
     */
    public int mShowDetailOptionButton = 1;
    public int mShowGidArticleCard;
    public long mDisplayTime;
    public FunctionDirect mFunctionDirect;
    public String mFunctionDirectStr;
    public String mTcHeadText;
    public String mOpenPageUrl;
    public String mOpenUrl;
    public String mAppSchema;
    public int mGroupSource;
    public ArticleTag mArticleTag;
    public String mSubscriptionStr;
    public FbRelationConfig mSubscribeItem;
    public int mUserSubscription;
    public String mVideoDetailStr;
    public long mViewCount;
    /**
     * extractFields sets this from whether "view_count" exists, not from its value.
     */
    public boolean showViewCount = true;
    /**
     * Count text built from mViewCount with NumberFormatter in extractFields, or restored as a
     * string by parseExtJson.
     */
    public String displayViewCount;
    public String mImprId;
    public String mArticleClass;
    public String mArticleSubClass;
    public String mLogPb;
    public String mActivityText;
    public String mActivityLink;
    public long mRecommendCount;
    public long mReadCount;
    public String mRecommendReason;
    public long mMediaId;
    public int mDetailType;
    public int mSmartViewType;
    public double mDetailOriginalDelay;
    public String mRichContentStr;
    public String mRichTitle;
    public boolean mDetailContentFold;
    public boolean mDetailLoadUrlSilenced;
    public String mDetailLoadUrlSilencedUrl;
    public String mBlockWordsStr;
    public BuzzMusic buzzMusic;
    public LocationInfo2 locationInfo;
    public BuzzGroupPermission groupPermission;
    public boolean isMusic;
    public PgcPartner pgcPartner;
    public String comScoreTrackUrl;
    public boolean mEnableVideoShareDownload;
    /**
     * The field starts false, but both parsers store true when "enable_post_patch_ad" is missing.
     */
    public boolean mEnablePostPathAd = false;
    public String shareImageUrl;
    /**
     * Top-level "article_status" with -1 when it is missing, kept apart from articleStatus, which
     * comes from inside the video object.
     */
    public int heloCardStatus;
    /** The pin state of the user's own post (1: pinned), and whether the post is featured or stuck on top. */
    public int mMyPostPinStatus;
    public int mFeaturedStatus;
    public int mStickStatus;
    /**
     * Mutable copies, because the parsers clear and refill them; an absent or empty JSON array
     * keeps the current contents.
     */
    public List<String> bottomActions = new ArrayList<>(Arrays.asList(new String[]{"digg", "comment", "share"}));
    public List<String> bottomInfoItems = new ArrayList<>(Arrays.asList(new String[]{"publish-time", "source",
            "comment"}));
    /**
     * Written to and read from the extension JSON under KEY_PUBLISH_TIME_TEXT.
     */
    public String lastPublishTimeText = "";
    public boolean isShareGuide = false;
    public long followCount = 0L;
    public long flowerCount = 0L;
    public String backgroundUrl = "";
    public String pendantUrl = "";
    public ShareUgcChallengeInner mShareUgcChallengeInner;
    /**
     * Transcode payload with title, time, images, author, rules and base path, built at most once
     * by buildTransCode.
     */
    public JSONObject mArticleTransCode;
    public JSONArray mArticleTransCodeImageUrls;
    public JSONArray mArticleTransCodeXpath;
    public JSONObject mArticleTransCodeRules;
    public AnchorInfo mAnchorInfo;
    public String mAuthorName;
    public ImageInfo mAuthorAvatar;
    public String mAuthorId;
    public String mAuthorJson;
    public AuthorVerifyInfo authorVerifyInfo;
    public String authorVerify;
    public String mAuthorBriefIntro;
    /**
     * Entries may be null where the JSON array held something other than an object, so indexes
     * still match the JSON array.
     */
    public List<UrlPreviewModel> mUrlPreviewModelList;
    public boolean isPgc;
    public boolean isPgcCanPlay;
    public boolean isLocalPgc;
    public boolean isDelayResolve;
    /**
     * Uses the same "NO_IMAGE_URL" marker that getCoverImageUrl returns when there is no image.
     */
    public String mShareImageUrls = "NO_IMAGE_URL";
    public String mCurrentGifUri = "";
    public String mCurrentImageMimeType = "image/jpeg";
    public boolean mUseAppLink = true;
    public String oneLinkScheme = "";
    public String mSearchId = "";
    /**
     * Set only by createArticleWithPrefix; null otherwise.
     */
    public String shareUrlPrefix = null;
    public long adCreativeId = 0L;
    public boolean isHeloData = false;
    public UgcUploadTask ugcUploadTask;
    public String whatsAppShareToContactPhone;
    /**
     * Parsed form of mGodCommentStr, filled by parseGodComments.
     */
    public List<CommentItem> mGodCommentList;
    public String mGodCommentStr;
    public List<DislikeWord> mBlockWordsList;
    public List<BuzzTopic> mTopicList;
    public List<ImageInfo> mImageInfoList;
    public List<GalleryItem> mGallery;  //组图底图
    public String mGalleryStr; //组图底图
    public int mRebackFlag;

    //启播预加载转码数据的标识
    public boolean mIsPreloadedNativeTransCode = false;

    /**
     * Filled only for items whose video object has "video_status".
     */
    public int articleStatus;
    public String articleStatusText;
    public String confirmReason;
    public int reasonType;
    public ArticleJsonBundle articleDelayInfo;
    public ArticleModel repostArticleModel;

    public BuzzShareBase shareModel;
    public boolean mIsImmersive = false;
    /**
     * Starts non-null so that code reading it does not need a null check; the parsers replace it
     * only with a non-null result.
     */
    public InteractionSwitches mActionControl = new InteractionSwitches();
    public ShareType shareType;

    public boolean mHasEditPerm = false;
    /**
     * -1 means "initial_article_status" was missing.
     */
    public int initialStatus = -1;
    /**
     * null means "modify_time" was missing or negative.
     */
    public Long mLastEditTime = null;

    /**
     * Shell article for sharing: item type ARTICLE with group id 0, carrying just a share URL and
     * title.
     */
    public Article(String shareUrl, String title) {
        super(ItemType.ARTICLE, 0L);
        mShareUrl = shareUrl;
        mTitle = title;
    }

    public Article(long groupId, long itemId, int aggrType) {
        // Passes a null comScore URL.
        this(groupId, itemId, aggrType, null);
    }

    public Article(long groupId, long itemId, int aggrType, String comScoreTrackUrl) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
        this.comScoreTrackUrl = comScoreTrackUrl;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public boolean hasGodComments() {
        // True when either the raw JSON text or the parsed list holds something, so an item
        // restored only from text still counts before its list is rebuilt.
        return !TextUtils.isEmpty(mGodCommentStr) ||
                (mGodCommentList != null && mGodCommentList.size() > 0);
    }

    public boolean hasGifImage(List<ImageInfo> imageList) {
        // Returns true on the first image whose MIME type matches "image/gif" in any letter case;
        // for JPEG then GIF it returns true at index 1.
        if (imageList == null || imageList.isEmpty()) {
            return false;
        }

        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).mMimeType.equalsIgnoreCase("image/gif")) {
                return true;
            }
        }

        return false;
    }

    public boolean isVideoContent() {
        // Delegates to isVideoType.
        if (isVideoType()) {
            return true;
        }
        return false;
    }

    public boolean isSubscribed() {
        // Only the value 1 counts as subscribed; 0, 2 or any other number is treated as not
        // subscribed.
        return this.mUserSubscription == 1;
    }

    public boolean isGalleryDetail() {
        return mDetailType == DETAIL_GALLERY;
    }

    public boolean isStaticImageDetail() {
        return mDetailType == DETAIL_STATIC_IMAGE;
    }

    public boolean isImageDetail() {
        // True for detail type 9 (static image) or 12 (multi-image buzz).
        return isStaticImageDetail() ||
                mDetailType == DETAIL_MULTI_IMAGE_BUZZ;
    }

    public boolean isDynamicStickerDetail() {
        return mDetailType == DETAIL_DYNAMIC_STICKER_BUZZ;
    }

    public boolean isUnavailable() {
        // Deleted items and items with permission status 403 are unavailable; mDropped is not
        // taken into account.
        return this.mDeleted || this.mPermissionStatus == PERMISSION_STATUS_403;
    }

    public String getAuthorAvatarUrl() {
        // Tries the URL held in the ImageInfo, then its raw mUri, then returns "" instead of null.
        String authorAvatarUrl = ImageInfo.getUrlFromImageInfo(mAuthorAvatar, false);
        if (TextUtils.isEmpty(authorAvatarUrl)) {
            authorAvatarUrl = (mAuthorAvatar == null) ? null : mAuthorAvatar.mUri;
        }
        return authorAvatarUrl == null ? "" : authorAvatarUrl;
    }

    @Override
    public String getItemKey() {
        // Item id wins when positive: item 42 gives "i_42", and item 0 with group 7 gives "g_7".
        return mItemId > 0 ? "i_" + mItemId : "g_" + mGroupId;
    }

    private void parseSubscription(String str) {
        // On null or unparseable input, mSubscribeItem keeps its earlier value; every Throwable
        // from Gson is swallowed.
        if (str == null) {
            return;
        }
        try {
            mSubscribeItem = GsonProvider.getGson().fromJson(str, FbRelationConfig.class);
        } catch (Throwable e) {
        }
    }

    private List<ImageInfo> parseImageInfos(JSONArray imageArray) throws JSONException {
        ImageInfo imageInfo;
        List<ImageInfo> result = new ArrayList<>();
        // Entries for which ImageInfo.fromJson returns null are skipped, but an element that is
        // not an object makes getJSONObject throw and ends the whole parse.
        int len = imageArray.length();
        for (int i = 0; i < len; i++) {
            imageInfo = ImageInfo.fromJson(imageArray.getJSONObject(i), false);
            if (imageInfo != null) {
                result.add(imageInfo);
            }
        }
        return result;
    }

    private void parseVideoDetail(String videoDetailStr) {
        // mVideoDetailStr is updated only after VideoModel2.parse succeeds, so the stored text and
        // mVideo stay in step.
        if (videoDetailStr == null) {
            return;
        }
        try {
            mVideo = VideoModel2.parse(videoDetailStr);
            mVideoDetailStr = videoDetailStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRichSpan(String contents) {
        // Empty input leaves the inherited mRichSpan as it was; only a Gson syntax error is
        // caught.
        try {
            if (!TextUtils.isEmpty(contents)) {
                mRichSpan = GsonProvider.getGson().fromJson(contents, RichSpan.class);
            }
        } catch (JsonSyntaxException ignored) {
        }
    }

    public String getCoverImageUrl() {
        String url = null;
        // Picks the first image of the list when the list is non-empty, even if that entry yields
        // no URL, and only then tries the large image and then the middle image. With no URL
        // found, it returns "NO_IMAGE_URL".
        if (this.mImageInfoList != null && this.mImageInfoList.size() != 0) {
            url = ImageInfo.getUrlFromImageInfo(this.mImageInfoList.get(0), false);
        } else if (this.mLargeImage != null &&
                !TextUtils.isEmpty(ImageInfo.getUrlFromImageInfo(this.mLargeImage, false))) {
            url = ImageInfo.getUrlFromImageInfo(this.mLargeImage, false);
        } else if (this.mMiddleImage != null &&
                !TextUtils.isEmpty(ImageInfo.getUrlFromImageInfo(this.mMiddleImage, false))) {
            url = ImageInfo.getUrlFromImageInfo(this.mMiddleImage, false);
        }
        return url == null ? "NO_IMAGE_URL" : url;
    }

    public static String getUrlHost(String url) {
        // Null or empty input gives "".
        if (url == null || url.length() == 0) {
            return "";
        }

        // Without "//" the scan starts at 0, so a string with no scheme such as "h/p" yields "h".
        int index = url.indexOf("//");
        if (index == -1) {
            index = 0;
        } else {
            index += 2;
        }
        int endIndex = url.indexOf('/', index);
        if (endIndex < 0) {
            endIndex = url.length();
        }
        // A colon before the first slash ends the result there, which strips a port. For scheme
        // "//" host ":81/p" the result is scheme "//" host, so the scheme is kept and only port
        // and path are cut.
        int endIndex2 = url.indexOf(':', index);
        if (endIndex2 > 0 && endIndex2 < endIndex) {
            endIndex = endIndex2;
        }
        return url.substring(0, endIndex < 0 ? 0 : endIndex);
    }

    public boolean isVideoType() {
        // Video means detail type 5, 6 or 10002, plus 100, the value of DISPLAY_TYPE_TOPIC_DETAIL.
        return (mDetailType == DETAIL_LOCAL_VIDEO
                || mDetailType == DETAIL_H5_VIDEO
                || mDetailType == DETAIL_GROUP_AD_VIDEO
                || mDetailType == DISPLAY_TYPE_TOPIC_DETAIL);
    }

    public void buildExtJson() {
        // org.json removes a key when put is given null, so null strings are left out and come
        // back from parseExtJson as "". A JSONException, which put raises for a NaN or infinite
        // mDetailOriginalDelay, abandons the build and leaves the earlier mExtJson in place,
        // because the string is assigned only at the end.
        JSONObject extJson = new JSONObject();
        try {

            extJson.put(KEY_COMSCORE_TRACK_URL, this.comScoreTrackUrl);
            extJson.put("impression_timestamp", mImpressionTimestamp);
            extJson.put(RECOMMEND_REASON, mRecommendReason);
            extJson.put("user_like", mUserLike);
            extJson.put("like_count", mLikeCount);
            extJson.put("detail_type", mDetailType);
            extJson.put("smart_view_type", mSmartViewType);
            extJson.put(KEY_VIEW_COUNT, mViewCount);
            extJson.put(KEY_SHOW_VIEW_COUNT, showViewCount);
            extJson.put(KEY_ACTIVITY_LINK, mActivityLink);
            extJson.put(KEY_ACTIVITY_TEXT, mActivityText);
            extJson.put(KEY_RECOMMEND_COUNT, mRecommendCount);
            extJson.put(KEY_READ_COUNT, mReadCount);
            extJson.put(KEY_VIDEO_DETAIL_STR, mVideoDetailStr);
            extJson.put(KEY_GOD_COMMENT_STR, mGodCommentStr);
            extJson.put(KEY_SUBSCRIPTION, mSubscriptionStr);
            extJson.put(KEY_VIDEO_AUTHOR, mAuthorJson);
            extJson.put(KEY_DETAIL_ORIGINAL_DELAY, mDetailOriginalDelay);
            extJson.put(KEY_DETAIL_CONTENT_FOLD, mDetailContentFold);
            extJson.put(KEY_DETAIL_LOAD_URL_SILENCED, mDetailLoadUrlSilenced);
            extJson.put(KEY_DETAIL_LOAD_URL_SILENCED_URL, mDetailLoadUrlSilencedUrl);
            extJson.put(KEY_TOOLBAR_STYLE, mToolbarStyle);
            extJson.put(KEY_SHOW_DETAIL_OPTION_BUTTON, mShowDetailOptionButton);
            extJson.put(KEY_DISPLAY_TIME, mDisplayTime);
            extJson.put(KEY_LIST_STYLE, mListStyle);
            extJson.put(KEY_FAVOR_LIST_STYLE, mFavorListStyle);
            extJson.put(KEY_ARTICE_GROUP_SOURCE, mGroupSource);
            extJson.put(KEY_FUNCTION_DIRECT, mFunctionDirectStr);
            extJson.put(KEY_MEDIA_ID, mMediaId);
            extJson.put(KEY_DELETE, mDeleted);
            extJson.put(KEY_PERMISSION_STATUS, mPermissionStatus);
            extJson.put(KEY_DROPPED, mDropped);
            extJson.put(KEY_SHARE_COUNT, mShareCount);
            extJson.put(KEY_REPOST_COUNT, mRepostCount);
            extJson.put(KEY_REPOST_LEVEL, mRepostLevel);
            extJson.put(KEY_IMPR_ID, mImprId);
            extJson.put(KEY_ARTICLE_CLASS, mArticleClass);
            extJson.put(KEY_ARTICLE_SUB_CLASS, mArticleSubClass);
            extJson.put(KEY_ARTICLE_TRANSCODE_RULE, mArticleTransCodeRules);
            extJson.put(KEY_ROOT_ITEM, this.mRepostArticleJson);
            extJson.put(KEY_ROOT_FORUM, this.mRepostForumJson);
            extJson.put(KEY_PRELOAD_CLIENT_TRANSCODE, mIsPreloadedNativeTransCode);
            extJson.put(KEY_LOG_PB, this.mLogPb);
            extJson.put(KEY_LIVE_VIDEO_AVATAR_CLICKABLE, this.mLiveVideoAvatarClickable);
            extJson.put(KEY_BLOCK_WORDS, this.mBlockWordsStr);
            extJson.put(KEY_ENABLE_POST_PATCH_AD, mEnablePostPathAd);
            extJson.put(KEY_SHARE_IMAGE_URL, this.shareImageUrl);
            extJson.put("user_subscription", this.mUserSubscription);
            extJson.put(KEY_PUBLISH_TIME_TEXT, this.lastPublishTimeText);
            extJson.put(KEY_DISPLAY_VIEW_COUNT_TEXT, this.displayViewCount);
            extJson.put(KEY_DISPLAY_COMMENT_COUNT_TEXT, this.displayCommentCount);
            extJson.put(KEY_BOTTOM_INFO_ITEMS, new JSONArray(this.bottomInfoItems));
            extJson.put(KEY_BOTTOM_ACTIONS, new JSONArray(this.bottomActions));
            if (this.pgcPartner != null) {
                extJson.put(KEY_ABEMA_PARTNER, this.pgcPartner.toJson());
            }
            if (this.mActionControl != null) {
                // Keys "1" and "2" carry the comment and share switches; parseExtJson hands this
                // object to Gson as InteractionSwitches.
                JSONObject actionControls = new JSONObject();
                actionControls.put("1", mActionControl.getEnableComment());
                actionControls.put("2", mActionControl.resolveEnableShare());
                extJson.put("action_control", actionControls);
            }
            if (mUrlPreviewModelList != null) {
                extJson.put(KEY_URL_PREVIEW_LIST, new JSONArray(mUrlPreviewModelList));
            }
            // Rich fields are written as "" rather than null so the key is always present.
            extJson.put(KEY_RICH_CONTENT, mRichContentStr == null ? "" : mRichContentStr);
            extJson.put(KEY_RICH_TITLE, mRichTitle == null ? "" : mRichTitle);
            if (mTopicList != null) {
                // Null topics are skipped, and each remaining topic is turned into JSON by
                // JsonUtils2.
                JSONArray array = new JSONArray();
                for (BuzzTopic topic : mTopicList) {
                    if (topic == null) {
                        continue;
                    }
                    array.put(JsonUtils2.toJson(topic));
                }
                extJson.put(KEY_TOPIC_LIST, array);
            }
            mExtJson = extJson.toString();
        } catch (JSONException ignored) {
        }
    }

    public void parseExtJson() {
        // Restores what buildExtJson wrote, using the same keys. optString turns missing strings
        // into "", not null, and later steps depend on earlier ones: parseAuthorInfo must run
        // before buildTransCode. Only JSONException is caught, so a failure stops partway with
        // earlier fields already set; a Gson error thrown below is passed on to the caller.
        if (StringUtils.isEmpty(mExtJson)) {
            return;
        }
        try {
            JSONObject extJson = new JSONObject(mExtJson);
            comScoreTrackUrl = extJson.optString(KEY_COMSCORE_TRACK_URL);
            mImpressionTimestamp = extJson.optLong("impression_timestamp");
            mRecommendReason = extJson.optString(RECOMMEND_REASON);
            mUserLike = extJson.optBoolean("user_like");
            mLikeCount = extJson.optInt("like_count");
            mDetailType = extJson.optInt("detail_type");
            mSmartViewType = extJson.optInt("smart_view_type");
            String videoDetailStr = extJson.optString(KEY_VIDEO_DETAIL_STR);
            mViewCount = extJson.optLong(KEY_VIEW_COUNT);
            showViewCount = extJson.optBoolean(KEY_SHOW_VIEW_COUNT);
            mImprId = extJson.optString(KEY_IMPR_ID);
            mArticleClass = extJson.optString(KEY_ARTICLE_CLASS);
            mArticleSubClass = extJson.optString(KEY_ARTICLE_SUB_CLASS);
            mLogPb = extJson.optString(KEY_LOG_PB);
            mActivityLink = extJson.optString(KEY_ACTIVITY_LINK);
            mActivityText = extJson.optString(KEY_ACTIVITY_TEXT);
            mRecommendCount = extJson.optLong(KEY_RECOMMEND_COUNT);
            mReadCount = extJson.optLong(KEY_READ_COUNT);
            // The value is read as a long, so any fractional part written by buildExtJson is
            // dropped.
            mDetailOriginalDelay = extJson.optLong(KEY_DETAIL_ORIGINAL_DELAY);
            mDetailContentFold = extJson.optBoolean(KEY_DETAIL_CONTENT_FOLD);
            mDetailLoadUrlSilenced = extJson.optBoolean(KEY_DETAIL_LOAD_URL_SILENCED);
            mDetailLoadUrlSilencedUrl = extJson.optString(KEY_DETAIL_LOAD_URL_SILENCED_URL);
            String subscriptionStr = extJson.optString(KEY_SUBSCRIPTION);
            String godCommentStr = extJson.optString(KEY_GOD_COMMENT_STR);
            String blockWordsStr = extJson.optString(KEY_BLOCK_WORDS);
            String topicListStr = extJson.optString(KEY_TOPIC_LIST);
            if (!TextUtils.isEmpty(godCommentStr)) {
                parseGodComments(godCommentStr);
            }
            if (!TextUtils.isEmpty(videoDetailStr)) {
                parseVideoDetail(videoDetailStr);
            }
            if (!TextUtils.isEmpty(subscriptionStr)) {
                parseSubscription(subscriptionStr);
            }
            if (!TextUtils.isEmpty(blockWordsStr)) {
                parseBlockWords(blockWordsStr);
            }
            if (!TextUtils.isEmpty(topicListStr)) {
                parseTopicList(topicListStr);
            }

            mAuthorJson = extJson.optString(KEY_VIDEO_AUTHOR);
            // optString never returns null, so this check always passes; parseAuthorInfo itself
            // returns on "".
            if (mAuthorJson != null) {
                parseAuthorInfo(mAuthorJson);
            }
            mToolbarStyle = extJson.optInt(KEY_TOOLBAR_STYLE);
            mShowDetailOptionButton = extJson.optInt(KEY_SHOW_DETAIL_OPTION_BUTTON, 1);
            mDisplayTime = extJson.optLong(KEY_DISPLAY_TIME);
            mFunctionDirectStr = extJson.optString(KEY_FUNCTION_DIRECT);
            // An existing mFunctionDirect is kept; it is rebuilt from text only when none is set.
            if (!TextUtils.isEmpty(mFunctionDirectStr) && mFunctionDirect == null) {
                mFunctionDirect = FunctionDirect.fromString(mFunctionDirectStr);
            }
            // Key presence decides between a stored style and -1. Any exception from the registry
            // lookup or the callback is swallowed so parsing can go on.
            if (extJson.has(KEY_LIST_STYLE)) {
                mListStyle = extJson.optInt(KEY_LIST_STYLE);
                try {
                    ClassRegistry.require(ArticleCallback.class, 766, 1).onListStyleParsed(mListStyle, this);
                } catch (Exception ignored) {
                }
            } else {
                mListStyle = -1;
            }
            if (extJson.has(KEY_FAVOR_LIST_STYLE)) {
                mFavorListStyle = extJson.optInt(KEY_FAVOR_LIST_STYLE);
            } else {
                mFavorListStyle = -1;
            }
            mGroupSource = extJson.optInt(KEY_ARTICE_GROUP_SOURCE);
            mMediaId = extJson.optLong(KEY_MEDIA_ID);
            mDeleted = extJson.optBoolean(KEY_DELETE);
            // Defaults match the field defaults: -1 for permission status and true for post-patch
            // ads.
            mPermissionStatus = extJson.optInt(KEY_PERMISSION_STATUS, -1);
            mDropped = extJson.optBoolean(KEY_DROPPED);
            mShareCount = extJson.optInt(KEY_SHARE_COUNT);
            mRepostCount = extJson.optInt(KEY_REPOST_COUNT);
            mRepostLevel = extJson.optInt(KEY_REPOST_LEVEL);
            mLiveVideoAvatarClickable = extJson.optBoolean(KEY_LIVE_VIDEO_AVATAR_CLICKABLE, false);
            mEnablePostPathAd = extJson.optBoolean(KEY_ENABLE_POST_PATCH_AD, true);
            displayViewCount = extJson.optString(KEY_DISPLAY_VIEW_COUNT_TEXT);
            displayCommentCount = extJson.optString(KEY_DISPLAY_COMMENT_COUNT_TEXT);
            JSONObject pgcDetailJson = extJson.optJSONObject(KEY_ABEMA_PARTNER);
            if (pgcDetailJson != null) {
                this.pgcPartner = GsonProvider.getGson().fromJson(pgcDetailJson.toString(), PgcPartner.class);
            }
            JSONObject actionJson = extJson.optJSONObject("action_control");
            if (actionJson != null) {
                mActionControl = GsonProvider.getGson().fromJson(actionJson.toString(), InteractionSwitches.class);
            }
            shareImageUrl = extJson.optString(KEY_SHARE_IMAGE_URL);
            lastPublishTimeText = extJson.optString(KEY_PUBLISH_TIME_TEXT);
            JSONArray bottomInfoArray = extJson.optJSONArray(KEY_BOTTOM_INFO_ITEMS);
            // An empty or missing array keeps the current bottom items.
            if (bottomInfoArray != null && bottomInfoArray.length() > 0) {
                bottomInfoItems.clear();
                for (int i = 0; i < bottomInfoArray.length(); i++) {
                    bottomInfoItems.add(bottomInfoArray.optString(i));
                }
            }
            try {
                // Needs mImprId, already restored above, because a reposted forum copies it.
                parseRepost(ClassRegistry.require(ArticleCallback.class, 766, 1).getContext(), extJson);
            } catch (Exception ignored) {
            }
            JSONArray bottomActionArray = extJson.optJSONArray(KEY_BOTTOM_ACTIONS);
            if (bottomActionArray != null && bottomActionArray.length() > 0) {
                bottomActions.clear();
                for (int i = 0; i < bottomActionArray.length(); i++) {
                    bottomActions.add(bottomActionArray.optString(i));
                }
            }

            // Runs after parseAuthorInfo so the author name and avatar are there; the title,
            // images and article URL must come from the caller, since they are not restored here.
            buildTransCode(extJson);
            if (extJson.has("user_subscription")) {
                // Only overwrites the subscription when the key exists; getInt throws if the value
                // is not a number.
                mUserSubscription = extJson.getInt("user_subscription");
            }
            parseRichSpan(mRichContentStr = extJson.optString(KEY_RICH_CONTENT, ""));
            mRichTitle = extJson.optString(KEY_RICH_TITLE, "");
        } catch (JSONException ignored) {
        }
    }

    private void buildTransCode(JSONObject extJsoin) {
        // A null object gives no change.
        if (null == extJsoin) {
            return;
        }
        // The preload flag is refreshed on every call, even when the payload was already built.
        if (extJsoin.has(KEY_PRELOAD_CLIENT_TRANSCODE)) {
            mIsPreloadedNativeTransCode = extJsoin
                    .optBoolean(KEY_PRELOAD_CLIENT_TRANSCODE, this.mContentLoaded);
        }
        // The payload is built once; later calls keep the first one.
        if (mArticleTransCode != null) {
            return;
        }
        if (extJsoin.has(KEY_ARTICLE_TRANSCODE_RULE)) {
            try {
                mArticleTransCodeRules = extJsoin.getJSONObject(KEY_ARTICLE_TRANSCODE_RULE);
                // An empty rules object counts as no rules: the field is cleared and no payload is
                // built.
                if (mArticleTransCodeRules.length() < 1) {
                    mArticleTransCodeRules = null;
                    return;
                }
                mArticleTransCode = new JSONObject();

                if (mAuthorAvatar != null) {
                    mArticleTransCode.put(KEY_VIDEO_AUTHOR_AVATAR, mAuthorAvatar.mImageInfoUrl);
                }
                mArticleTransCodeImageUrls = new JSONArray();
                if (mImageInfoList != null) {
                    for (ImageInfo url : mImageInfoList) {
                        mArticleTransCodeImageUrls.put(url.mImageInfoUrl);
                    }
                }
                mArticleTransCodeXpath = new JSONArray();
                // XPaths is an array holding the single rules object.
                mArticleTransCodeXpath.put(mArticleTransCodeRules);

                mArticleTransCode.put(KEY_VIDEO_TITLE, mTitle);
                mArticleTransCode.put("publish_time", mPublishTime);
                mArticleTransCode.put(KEY_IMAGE_URLS, mArticleTransCodeImageUrls);
                mArticleTransCode.put(KEY_VIDEO_AUTHOR, TextUtils.isEmpty(mAuthorName) ? "" : mAuthorName);
                mArticleTransCode.put("XPaths", mArticleTransCodeXpath);
                // Uses getUrlHost, so the base path is the scheme plus host of mArticleUrl,
                // without port or path.
                mArticleTransCode.put(KEY_BASE_PATH, getUrlHost(mArticleUrl));
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void extractFields(Context context, JSONObject json) {
        // Base fields are filled first. Most fields below are then overwritten from this JSON with
        // defaults, but several are kept when their key is missing, as noted below.
        super.extractFields(context, json);
        heloCardStatus = json.optInt(KEY_ARTICLE_STATUS, -1);
        comScoreTrackUrl = json.optString(KEY_COMSCORE_TRACK_URL);
        // Without the key, the earlier value stays.
        if (json.has(KEY_ENABLE_VIDEO_SHARE_DOWNLOAD)) {
            mEnableVideoShareDownload = json.optBoolean(KEY_ENABLE_VIDEO_SHARE_DOWNLOAD);
        }
        mSource = json.optString("source");
        if (!TextUtils.isEmpty(mSource)) {
            // String.trim only removes characters up to U+0020, so non-breaking spaces are first
            // turned into plain spaces to be trimmed too.
            mSource = mSource.replace('\u00A0', ' ').trim();
        }
        mTitle = json.optString("title");
        mSrcUrl = json.optString("url");
        mDisplayUrl = json.optString("display_url");
        mDisplayTitle = json.optString("display_title");
        mCity = json.optString("city");
        mKeywords = json.optString("keywords");
        mPublishTime = json.optLong("publish_time");
        mHot = json.optInt("hot");
        mHasImage = json.optBoolean("has_image");
        mAbstract = json.optString(KEY_ARTICLE_ABSTRACT);
        mListStyle = json.optInt(KEY_LIST_STYLE);
        mGroupSource = json.optInt(KEY_ARTICE_GROUP_SOURCE);
        mUserSubscription = json.optInt("user_subscription");
        this.mHasEditPerm = json.optBoolean("has_edit_permission", false);
        this.initialStatus = json.optInt("initial_article_status", -1);
        // modify_time -1 is the "missing" marker; any negative value becomes null.
        this.mLastEditTime = Long.valueOf(json.optLong("modify_time", -1));
        if ((this.mLastEditTime < 0)) {
            this.mLastEditTime = null;
        }
        // Image fields are reset before parsing, so a missing or bad image_list clears the old
        // images.
        mImageList = "";
        mImageInfoList = null;
        try {
            // The callback sees the style before images and the other fields below are parsed.
            ClassRegistry.require(ArticleCallback.class, 766, 1).onListStyleParsed(mListStyle, this);
        } catch (Exception ignored) {
        }
        if (json.has("image_list")) {
            try {
                // A non-array value makes optJSONArray return null, which throws inside
                // setImageList and is swallowed, leaving the reset values.
                setImageList(json.optJSONArray("image_list"));
            } catch (Exception ignored) {
            }
        }
        try {
            // Gallery is not reset first, so an item without "gallery" keeps its earlier gallery;
            // errors go to the callback.
            JSONArray gallery = json.optJSONArray("gallery");
            if (null != gallery) {
                setGalleryJson(gallery);
            }
        } catch (Exception e) {
            try {
                ClassRegistry.require(ArticleCallback.class, 766, 1).onError(e);
            } catch (Exception ignored) {
            }
        }
        mCommentJson = "";
        mComment = null;
        if (json.has("comment")) {
            try {
                JSONObject commentJson = json.getJSONObject("comment");
                parseComment(commentJson);
                // parseComment returns without setting mComment when comment_id is not positive,
                // so the JSON text is kept only for a real comment.
                if (mComment != null) {
                    mCommentJson = commentJson.toString();
                }
            } catch (Exception ignored) {
            }
        }
        mLargeImageJson = "";
        mLargeImage = null;
        if (json.has("large_image")) {
            try {
                JSONObject largeImage = json.getJSONObject("large_image");
                mLargeImage = ImageInfo.fromJson(largeImage, true);
                if (mLargeImage != null) {
                    mLargeImageJson = largeImage.toString();
                }
            } catch (Exception ignored) {
            }
        }
        mMiddleImageJson = "";
        mMiddleImage = null;
        if (json.has("middle_image")) {
            try {
                JSONObject middleImage = json.getJSONObject("middle_image");
                mMiddleImage = ImageInfo.fromJson(middleImage, false);
                if (mMiddleImage != null) {
                    mMiddleImageJson = middleImage.toString();
                }
            } catch (Exception ignored) {
            }
        }
        // mBrief keeps its earlier value when "abstract" is missing.
        if (json.has(KEY_ARTICLE_ABSTRACT)) {
            mBrief = json.optString(KEY_ARTICLE_ABSTRACT);
        }
        mGroupType = json.optInt("group_type");
        mSubjectLabel = json.optString("subject_label");
        mItemVersion = json.optLong("item_version");
        mSubjectGroupId = json.optLong("subject_group_id");
        mArticleType = json.optInt("article_type");
        mArticleSubType = json.optInt("article_sub_type");
        mArticleUrl = json.optString("article_url");
        mArticleAltUrl = json.optString("article_alt_url");
        mPreloadWeb = json.optInt("preload_web");
        mBanComment = json.optInt("ban_comment") > 0;
        mNatantLevel = json.optInt("natant_level");
        mGroupFlags = json.optInt("group_flags");
        mTcHeadText = json.optString("tc_head_text");
        mOpenUrl = json.optString("open_url");
        mAppSchema = json.optString(KEY_OUTER_SCHEMA);
        mOpenPageUrl = json.optString(KEY_OPEN_PAGE_URL);

        mViewCount = json.optLong(KEY_VIEW_COUNT);
        // Formatted with NumberFormatter for the given Context.
        displayViewCount = NumberFormatter.formatCount(context, mViewCount);
        mArticleClass = json.optString(KEY_ARTICLE_CLASS);
        mArticleSubClass = json.optString(KEY_ARTICLE_SUB_CLASS);
        mLogPb = json.optString(KEY_LOG_PB);
        mImprId = json.optString(KEY_IMPR_ID);
        JSONObject activityInfo = json.optJSONObject(KEY_ACTIVITY_INFO);
        // Without activity_info, the activity link and text keep their earlier values.
        if (activityInfo != null) {
            mActivityLink = activityInfo.optString("url");
            mActivityText = activityInfo.optString("text");
        }
        mRecommendCount = json.optLong(KEY_RECOMMEND_COUNT);
        mReadCount = json.optLong(KEY_READ_COUNT);
        mDetailContentFold = json.optBoolean(KEY_DETAIL_CONTENT_FOLD);
        mDetailOriginalDelay = json.optLong(KEY_DETAIL_ORIGINAL_DELAY);
        mDetailLoadUrlSilenced = json.optBoolean(KEY_DETAIL_LOAD_URL_SILENCED);
        mDetailLoadUrlSilencedUrl = json.optString(KEY_DETAIL_LOAD_URL_SILENCED_URL);
        mLiveVideoAvatarClickable = json.optBoolean(KEY_LIVE_VIDEO_AVATAR_CLICKABLE, false);
        mEnablePostPathAd = json.optBoolean(KEY_ENABLE_POST_PATCH_AD, true);
        mShowGidArticleCard = json.optInt(KEY_SHOW_GID_CARD, 0);
        JSONObject videoJson = json.optJSONObject(KEY_VIDEO);
        if (videoJson != null) {
            mVideoDetailStr = videoJson.toString();
            parseVideoDetail(mVideoDetailStr);
        } else if (mListStyle == LIST_STYLE_GIF_STATIC) {
            if (mLargeImage != null) {
                mVideo.width = mLargeImage.mWidth;
                mVideo.height = mLargeImage.mHeight;
            }
        }
        JSONArray godComments = json.optJSONArray(KEY_GOD_COMMENT_STR);
        // Only a non-empty array replaces god comments; otherwise the earlier text and list stay.
        if (godComments != null && godComments.length() > 0) {
            mGodCommentStr = godComments.toString();
            parseGodComments(mGodCommentStr);
        }
        JSONArray blockWords = json.optJSONArray(KEY_BLOCK_WORDS);
        if (blockWords != null && blockWords.length() > 0) {
            mBlockWordsStr = blockWords.toString();
            parseBlockWords(mBlockWordsStr);
        }
        JSONObject subscription = json.optJSONObject(KEY_SUBSCRIPTION);
        if (subscription != null) {
            mSubscriptionStr = subscription.toString();
            parseSubscription(mSubscriptionStr);
        }
        JSONObject author = json.optJSONObject(KEY_VIDEO_AUTHOR);
        if (author != null) {
            mAuthorJson = author.toString();
            parseAuthorInfo(mAuthorJson);
        }

        // Missing keys give DETAIL_SMARTVIEW and SMART_VIEW_TYPE_FLASH.
        mDetailType = json.optInt("detail_type", DETAIL_SMARTVIEW);
        mSmartViewType = json.optInt("smart_view_type", SMART_VIEW_TYPE_FLASH);
        if (json.has("user_like")) {
            mUserLike = json.optBoolean("user_like");
        }
        if (json.has("like_count")) {
            mLikeCount = json.optInt("like_count");
        }
        mRecommendReason = json.optString(RECOMMEND_REASON);
        mListFields = new ListFields();
        // A malformed highlight leaves both arrays null instead of failing the item.
        try {
            JSONObject highLightObj = json.optJSONObject("highlight");
            if (null != highLightObj) {
                mListFields.titleHighlight =
                        parseHighlightRanges(highLightObj.optJSONArray("title"));
                mListFields.abstractHighlight =
                        parseHighlightRanges(highLightObj.optJSONArray("abstract"));
            }
        } catch (Exception ignored) {
        }

        mListFields.tip = json.optInt("tip");
        if (json.has(KEY_REBACK_FLAG)) {
            this.mRebackFlag = json.optInt(KEY_REBACK_FLAG);
        }
        mToolbarStyle = json.optInt(KEY_TOOLBAR_STYLE);
        mShowDetailOptionButton = json.optInt(KEY_SHOW_DETAIL_OPTION_BUTTON, 1);
        mDisplayTime = json.optLong(KEY_DISPLAY_TIME);
        JSONObject functionDirect = json.optJSONObject(KEY_FUNCTION_DIRECT);
        if (functionDirect != null) {
            mFunctionDirect = FunctionDirect.fromJson(functionDirect);
            mFunctionDirectStr = functionDirect.toString();
        }
        JSONObject articleTag = json.optJSONObject(KEY_ARTICLE_TAG);
        if (articleTag != null) {
            mArticleTag = ArticleTag.fromJson(articleTag);
        }
        mMediaId = json.optLong(KEY_MEDIA_ID);
        // Here delete and dropped are ints, with any value above 0 meaning true; the extension
        // JSON stores them as booleans.
        mDeleted = json.optInt(KEY_DELETE) > 0;
        mDropped = json.optInt(KEY_DROPPED) > 0;
        mShareCount = json.optInt(KEY_SHARE_COUNT, 0);
        mRepostLevel = json.optInt(KEY_REPOST_LEVEL, 0);
        mRepostCount = json.optInt(KEY_REPOST_COUNT, 0);
        // Placed after title, publish time, article URL, image list and author are set, because
        // the payload copies them.
        buildTransCode(json);

        this.mRichTitle = json.optString(KEY_RICH_TITLE, "");
        parseRichSpan(this.mRichContentStr = json.optString(KEY_RICH_CONTENT, ""));

        //parse topic list
        String topicList = json.optString(KEY_TOPIC_LIST);
        if (!TextUtils.isEmpty(topicList)) {
            parseTopicList(topicList);
        }

        //parse action control
        String actionContorl = json.optString("action_control");
        // A missing key gives "", which Gson turns into null, so the earlier switches stay. A Gson
        // syntax error here is not caught in this method.
        InteractionSwitches interactionSwitches = GsonProvider.getGson().fromJson(actionContorl, InteractionSwitches.class);
        if (interactionSwitches != null) {
            mActionControl = interactionSwitches;
        }
        try {
            // Each of these three Gson parses has its own catch, so a bad music block does not
            // stop location or permission parsing.
            JSONObject musicJson = json.optJSONObject(KEY_MUSIC);
            if (musicJson != null) {
                this.buzzMusic = GsonProvider.getGson().fromJson(musicJson.toString(), BuzzMusic.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        try {
            JSONObject songJson = json.optJSONObject(KEY_LOCATION_INFO);
            if (null != songJson) {
                this.locationInfo = GsonProvider.getGson().fromJson(songJson.toString(), LocationInfo2.class);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        try {

            JSONObject jsonObject = json.optJSONObject(KEY_GROUP_PERMISSION);
            if (null != jsonObject) {
                this.groupPermission = GsonProvider.getGson().fromJson(jsonObject.toString(), BuzzGroupPermission.class);

            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        try {
            // A null lookup result or a missing root_item makes the call throw; the catch prints
            // it and leaves mHasRepost unchanged.
            if (ClassRegistry.getOrNull(ArticleCallback.class, 766, 1).shouldParseRepost()) {
                parseRepost(context, json);
            } else {
                JSONObject repost = json.optJSONObject(KEY_ROOT_ITEM);
                this.repostArticleModel = GsonProvider.getGson().fromJson(repost.toString(), ArticleModel.class);
                mHasRepost = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray bottomInfoArray2 = json.optJSONArray(KEY_BOTTOM_INFO_ITEMS);
        if (bottomInfoArray2 != null && bottomInfoArray2.length() > 0) {
            bottomInfoItems.clear();
            for (int i = 0; i < bottomInfoArray2.length(); i++) {
                bottomInfoItems.add(bottomInfoArray2.optString(i));
            }
        }
        JSONObject pgcDetailJson2 = json.optJSONObject(KEY_ABEMA_PARTNER);
        if (pgcDetailJson2 != null) {
            this.pgcPartner = GsonProvider.getGson().fromJson(pgcDetailJson2.toString(), PgcPartner.class);
        }
        lastPublishTimeText = json.optString(KEY_PUBLISH_TIME_TEXT);
        JSONArray urlPreviewListJson = json.optJSONArray(KEY_URL_PREVIEW_LIST);
        // Non-object entries add null to keep positions aligned with the JSON array.
        if (urlPreviewListJson != null && urlPreviewListJson.length() > 0) {
            this.mUrlPreviewModelList = new ArrayList<>();
            for (int i = 0; i < urlPreviewListJson.length(); i++) {
                UrlPreviewModel model = null;
                JSONObject previewJson = urlPreviewListJson.optJSONObject(i);
                if (previewJson != null) {
                    model = GsonProvider.getGson().fromJson(previewJson.toString(), UrlPreviewModel.class);
                }
                this.mUrlPreviewModelList.add(model);
            }
        }
        adCreativeId = json.optLong(KEY_AD_CREATIVE_ID);
        JSONObject videoDetailJson = json.optJSONObject("video");
        // Without a video object the method ends here, so share image URL, bottom actions and
        // showViewCount below are only updated for items with video.
        if (videoDetailJson == null) {
            return;
        }
        // videoJson is the same "video" object as videoDetailJson. Its having video_status marks
        // the item as a video with status fields.
        this.isPgc = videoJson.has(KEY_VIDEO_STATUS);
        if (isPgc) {
            // parse article status
            this.articleStatus = videoDetailJson.optInt(KEY_ARTICLE_STATUS);
            // optString turns a number 1 into "1", so numeric and string status both count as
            // playable.
            isPgcCanPlay = "1".equals(videoDetailJson.optString(KEY_VIDEO_STATUS));
            // parse article status text
            this.articleStatusText = videoDetailJson.optString(KEY_ARTICLE_STATUS_TEXT);
            // 获取不能播放的原因
            this.confirmReason = videoDetailJson.optString(KEY_CONFIRM_REASON);
            this.reasonType = videoDetailJson.optInt(KEY_REASON_TYPE);
        }

        this.shareImageUrl = json.optString(KEY_SHARE_IMAGE_URL);
        JSONArray bottomActionArray2 = json.optJSONArray(KEY_BOTTOM_ACTIONS);
        if (bottomActionArray2 != null && bottomActionArray2.length() > 0) {
            bottomActions.clear();
            for (int i = 0; i < bottomActionArray2.length(); i++) {
                bottomActions.add(bottomActionArray2.optString(i));
            }
        }

        if (json.has(KEY_VIEW_COUNT)) {
            showViewCount = true;
        } else {
            showViewCount = false;
        }
    }

    /**
     * Per-list display data: tip bits for the TIP_MASK_ constants, and highlight arrays as
     * flattened [start, end] pairs, or null.
     */
    public static class ListFields {
        public int tip;
        public int[] titleHighlight;
        public int[] abstractHighlight;
    }

    public static class FunctionDirect {
        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("button_text")
        public String buttonText;

        public static FunctionDirect fromString(String functionDirect) {
            // Uses the @SerializedName fields; empty input gives null.
            return GsonProvider.getGson().fromJson(functionDirect, FunctionDirect.class);

        }

        public static FunctionDirect fromJson(JSONObject functionDirect) {
            // Missing keys become "" rather than null.
            FunctionDirect result = new FunctionDirect();
            result.subTitle = functionDirect.optString("sub_title");
            result.buttonText = functionDirect.optString("button_text");
            return result;
        }
    }

    public static class ArticleTag {
        @SerializedName("text")
        public String text;

        @SerializedName("style")
        public Integer style;

        public static ArticleTag fromJson(JSONObject object) {
            ArticleTag tag = new ArticleTag();
            tag.text = object.optString("text");
            tag.style = object.optInt("style", 0);
            return tag;
        }
    }

    public void setGalleryJson(JSONArray galleryJson) throws JSONException {
        // An empty result keeps the earlier gallery and its text.
        List<GalleryItem> galleryItems = parseGalleryItems(galleryJson);
        if (!galleryItems.isEmpty()) {
            mGalleryStr = galleryJson.toString();
            mGallery = galleryItems;
        }
    }

    private List<GalleryItem> parseGalleryItems(JSONArray jsonArray) throws JSONException {
        ImageInfo largeImage = null;
        List<GalleryItem> galleryItems = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Items whose "image" is missing or unparseable are dropped; a missing description
            // becomes "".
            largeImage = ImageInfo.fromJson(jsonObject.optJSONObject("image"), false);
            String description = jsonObject.optString("description", "");
            GalleryItem galleryItem = new GalleryItem(description, largeImage);
            if (largeImage != null) {
                galleryItems.add(galleryItem);
            }
        }
        return galleryItems;
    }

    public void setImageList(JSONArray jsonArray) throws JSONException {
        // Only a non-empty result replaces the list, its JSON text and the GIF flag.
        List<ImageInfo> imageInfoList = parseImageInfos(jsonArray);
        if (!imageInfoList.isEmpty()) {
            mImageList = jsonArray.toString();
            mImageInfoList = imageInfoList;
            mIsGalleryGif = hasGifImage(imageInfoList);
        }
    }

    public void parseComment(JSONObject commentData) throws JSONException {
        CommentItem comment = new CommentItem();
        // getLong throws when comment_id is missing, and the caller swallows it; a non-positive id
        // returns without setting mComment.
        comment.mId = commentData.getLong("comment_id");
        if (comment.mId <= 0) {
            return;
        }
        comment.mPublishTime = commentData.optLong("create_time");
        comment.mUserId = commentData.optLong("user_id");
        comment.mUserName = commentData.optString("screen_name");
        comment.mAvatar = commentData.optString("avatar_url");
        comment.mContent = commentData.optString("text");
        comment.mDiggCount = commentData.optInt("digg_count");
        comment.mBuryCount = commentData.optInt("bury_count");
        comment.mUserDigg = commentData.optInt("user_digg") > 0;
        comment.mUserBury = commentData.optInt("user_bury") > 0;

        // The second block overwrites some earlier reads. User name ends up from "user_name" (or
        // "" when it is missing), not from "screen_name".
        comment.mId = commentData.optLong("comment_id");
        comment.mCommentCount = commentData.optInt("reply_count");
        comment.mUserId = commentData.optLong("user_id");
        comment.mAvatar = commentData.optString("avatar_url");
        comment.mUserName = commentData.optString("user_name");
        comment.mUserVerified = commentData.optBoolean("user_verified");
        // A comment the user liked shows at least one like: user_digg with count 0 gives 1.
        if (comment.mUserDigg && comment.mDiggCount <= 0) {
            comment.mDiggCount = 1;
        }
        mComment = comment;
    }

    public void applyShareInfo(Sharable sharable) {
        // A non-empty rich title replaces both the title and the span; otherwise the plain title
        // is used and mRichTitle and mRichSpan are left as they were.
        if (!TextUtils.isEmpty(sharable.getRichTitle())) {
            mRichTitle = sharable.getRichTitle();
            mTitle = sharable.getRichTitle();
            mRichSpan = sharable.getRichSpan();
        } else {
            mTitle = sharable.getTitle();
        }
        mAbstract = sharable.getAbstract();
        mShareUrl = sharable.getShareUrl();
        mContent = sharable.getContent();
        // The same share image URL serves as the remote URL, the local URI and the info URL of the
        // large image.
        mLargeImage = new ImageInfo(sharable.getImageUrl(), null);
        mLargeImage.mLocalUri = sharable.getImageUrl();
        mLargeImage.mImageInfoUrl = sharable.getImageUrl();
        this.mAuthorName = sharable.getAuthorName();
        this.mAuthorAvatar = new ImageInfo(sharable.getAuthorAvatarUrl(), null);
    }

    public void parseRepost(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // root_item is checked first; root_forum is only looked at when root_item is absent.
            if (jsonObject.has(KEY_ROOT_ITEM)) {
                this.mRepostArticleJson = jsonObject.optJSONObject(KEY_ROOT_ITEM);
                if (mRepostArticleJson != null) {
                    long groupId = mRepostArticleJson.optLong("group_id");
                    long itemId = mRepostArticleJson.optLong("item_id");
                    int aggrType = mRepostArticleJson.optInt("aggr_type");
                    mRepostArticle = new Article(groupId, itemId, aggrType);
                    // The nested article is parsed with extractFields too, so a root_item inside
                    // it is parsed the same way, one level deeper.
                    mRepostArticle.extractFields(context, this.mRepostArticleJson);
                    mHasRepost = 1;
                }
            } else if (jsonObject.has(KEY_ROOT_FORUM)) {
                String opinionForumBeanJson = jsonObject.optString(KEY_ROOT_FORUM);
                if (opinionForumBeanJson != null) {
                    mRepostForum = GsonProvider.getGson().fromJson(opinionForumBeanJson,
                            (new TypeToken<OpinionForumBean>() {
                            }).getType());
                }
                if (mRepostForum != null) {
                    mHasRepost = 1;
                    this.mRepostForumJson = jsonObject.optJSONObject(KEY_ROOT_FORUM);
                    // Background and impression id are copied in, so mImprId must already be set
                    // by the caller's parser.
                    ImageInfo bkInfo = ImageInfo.fromJson(mRepostForumJson.optJSONObject("background"), false);
                    mRepostForum.setBackgroundImage(bkInfo);
                    mRepostForum.setImprId(mImprId);
                }
            }

        } catch (Exception e) {
            try {
                ClassRegistry.require(ArticleCallback.class, 766, 1).onError(e);
            } catch (Exception ignored) {
            }
        }
    }

    public void bindHeloData(Context context, JSONObject jsonObject, ShareChannel shareChannelBean) {
        isHeloData = true;
        // Share image data is taken only when the channel has image URLs; the flag and these
        // fields are set before parsing.
        if (shareChannelBean != null && !TextUtils.isEmpty(shareChannelBean.getImageUrls())) {
            this.mShareImageUrls = shareChannelBean.getImageUrls();
            this.mCurrentImageMimeType = shareChannelBean.getMimeType();
            this.mCurrentGifUri = shareChannelBean.getGifUri();
        }
        extractFields(context, jsonObject);
    }

    public static Article createArticle(String shareUrl, String title, boolean useAppLink) {
        // Shortcut with no share URL prefix.
        return createArticleWithPrefix(shareUrl, title, null, useAppLink);
    }

    public static Article createArticleWithPrefix(String shareUrl, String title, String prefix,
                                                  boolean useAppLink) {
        final Article article = new Article(shareUrl, title);
        article.shareUrlPrefix = prefix;
        article.mUseAppLink = useAppLink;
        return article;
    }

    /**
     * 解析高亮区间，每项为 [起点, 长度]，返回 [起点, 终点] 依次排列的数组
     */
    public static int[] parseHighlightRanges(final JSONArray array) throws JSONException {
        // Returns null when there are no ranges, more than 10 ranges, a pair of the wrong size, an
        // overlap or a non-positive length.
        if (null == array || array.length() <= 0) {
            return null;
        }

        final int len = array.length();
        if (len > 10) {
            return null;
        }

        final int[] ranges = new int[len * 2];
        int start = 0;
        int end = 0;
        JSONArray range = null;
        int pos = 0;

        // Each [start, length] becomes [start, start + length], and the next start may not come
        // before the previous end. [[0,3],[5,2]] gives [0,3,5,7]; [[0,3],[3,1]] gives [0,3,3,4];
        // [[0,3],[2,2]] gives null, because 2 is less than 3.
        for (int i = 0; i < len; i++) {
            range = array.getJSONArray(i);
            if (range.length() != 2) {
                return null;
            }

            start = range.getInt(0);
            end = start + range.getInt(1);
            if (start < pos || end <= start) {
                return null;
            }

            ranges[i * 2] = start;
            ranges[i * 2 + 1] = end;
            pos = end;
        }

        return ranges;
    }

    private void parseGodComments(String contents) {
        if (contents == null) return;

        try {
            // The text is stored in normalized form before the length check, so an empty array
            // still updates mGodCommentStr but leaves the list alone.
            JSONArray godComments = new JSONArray(contents);
            mGodCommentStr = godComments.toString();
            if (godComments.length() <= 0) {
                return;
            }
            if (mGodCommentList == null) {
                mGodCommentList = new ArrayList<>();
            }
            // The existing list object is cleared and refilled. An exception partway is printed
            // and keeps the entries added so far.
            mGodCommentList.clear();
            for (int i = 0; i < godComments.length(); i++) {
                JSONObject jsonObject = godComments.getJSONObject(i);
                CommentItem commentItem = new CommentItem();
                commentItem.parseFromJson(jsonObject);
                mGodCommentList.add(commentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseBlockWords(String contents) {
        if (contents == null) return;

        try {
            // Same pattern as parseGodComments: the text is updated first, then the reused list is
            // cleared and refilled.
            JSONArray jsonArray = new JSONArray(contents);
            mBlockWordsStr = jsonArray.toString();
            if (jsonArray.length() <= 0) {
                return;
            }
            if (mBlockWordsList == null) {
                mBlockWordsList = new ArrayList<>();
            }
            mBlockWordsList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DislikeWord dislikeWord = new DislikeWord();
                dislikeWord.parseJson(jsonObject);
                mBlockWordsList.add(dislikeWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseTopicList(String string) {
        try {
            // Replaces mTopicList with Gson's result; errors go to the callback and leave the
            // earlier list.
            Type type = new TypeToken<List<BuzzTopic>>() {
            }.getType();
            mTopicList = GsonProvider.getGson().fromJson(string, type);
        } catch (Exception e) {
            try {
                ClassRegistry.require(ArticleCallback.class, 766, 1).onError(e);
            } catch (Exception ignored) {
            }
        }
    }

    private void parseAuthorInfo(String string) {
        // Empty input changes nothing. An exception stops the remaining assignments, so fields set
        // before it keep their new values.
        if (StringUtils.isEmpty(string)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            mAuthorName = jsonObject.optString(KEY_VIDEO_AUTHOR_NAME);
            if (jsonObject.has(KEY_VIDEO_AUTHOR_AVATAR)) {
                mAuthorAvatar = ImageInfo.fromJson(jsonObject.getJSONObject(KEY_VIDEO_AUTHOR_AVATAR), false);
            }
            if (jsonObject.has(KEY_VIDEO_AUTHOR_ANCHOR)) {
                mAnchorInfo = AnchorInfo.fromJson(jsonObject.getJSONObject(KEY_VIDEO_AUTHOR_ANCHOR));
            }
            mAuthorId = jsonObject.optString(KEY_VIDEO_AUTHOR_ID);
            // The raw "user_auth_info" text is kept, and AuthorInfoParser turns it into
            // authorVerifyInfo.
            authorVerify = jsonObject.optString("user_auth_info");
            authorVerifyInfo = AuthorInfoParser.parseAuthorVerifyInfo(authorVerify);
        } catch (Exception ignored) {
        }
    }

    public static int getReadState(Article article) {
        // A null article counts as not shown. Any non-null article counts as at least shown, and
        // as read once its inherited read timestamp is positive.
        if (article == null) {
            return STATUS_HAS_NOT_SHOWN;
        }
        if (article.mReadTimestamp <= 0) {
            return STATUS_HAS_SHOWN;
        } else {
            return STATUS_HAS_READ;
        }
    }

    public void setMusic(boolean music) {
        isMusic = music;
    }

}
