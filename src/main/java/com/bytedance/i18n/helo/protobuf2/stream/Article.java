package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;
import java.util.Map;

public final class Article extends Message<Article, Article.Builder> {
  /**
   * The trailing underscore is there because "abstract" is a reserved word in Java. The field
   * abstract_ at tag 95 follows the same rule.
   */
  public static final String DEFAULT_ABSTRACT_ = "";

  public static final String DEFAULT_APP_TRANSCODE_RULE = "";

  public static final String DEFAULT_ARTICLE_CLASS = "";

  public static final String DEFAULT_ARTICLE_DESCRIPTION = "";

  public static final String DEFAULT_ARTICLE_STATUS_TEXT = "";

  public static final String DEFAULT_ARTICLE_SUB_CLASS = "";

  public static final String DEFAULT_ARTICLE_URL = "";

  public static final String DEFAULT_CATEGORY_PARAMETER = "";

  public static final String DEFAULT_CLIENT_CARD_LOG_EXTRA = "";

  public static final String DEFAULT_COM_SCORE_TRACK_URL = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_COUPON_PROPS = "";

  public static final String DEFAULT_DATA_URL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_DISPLAY_TEXT = "";

  public static final String DEFAULT_DISPLAY_URL = "";

  public static final String DEFAULT_DISTANCE = "";

  public static final String DEFAULT_DURATION = "";

  public static final String DEFAULT_EVENTS_PROPS = "";

  public static final String DEFAULT_EVENT_NAME = "";

  public static final String DEFAULT_FANS_BROADCAST_LINK = "";

  public static final String DEFAULT_GALLERY_MARK = "";

  public static final String DEFAULT_GREET_TEXT = "";

  public static final String DEFAULT_HOT_VIDEO_RANK_IMMERSE_TEXT = "";

  public static final String DEFAULT_HOT_VIDEO_RANK_TEXT = "";

  public static final String DEFAULT_IMAGE_MARK = "";

  public static final String DEFAULT_INFO_PRE_ROLL_AD = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final String DEFAULT_LOG_EXTRA = "";

  public static final String DEFAULT_LOG_PB = "";

  public static final String DEFAULT_MICROBLOG_PROPS = "";

  public static final String DEFAULT_OPEN_URL = "";

  public static final String DEFAULT_ORIGINAL_URL = "";

  public static final String DEFAULT_ORIGIN_DOMAIN = "";

  public static final String DEFAULT_POST_VIDEO_AD = "";

  public static final String DEFAULT_PUBLISH_TIME_TEXT = "";

  public static final String DEFAULT_RAW_AD_DATA = "";

  public static final String DEFAULT_RICH_TITLE = "";

  public static final String DEFAULT_SHARE_IMAGE_URL = "";

  public static final String DEFAULT_SHARE_LOCALIZATION = "";

  public static final String DEFAULT_SHARE_URL = "";

  public static final String DEFAULT_SHORT_CONTENT = "";

  public static final String DEFAULT_SILENCE_LOAD_URL = "";

  public static final String DEFAULT_SOURCE = "";

  public static final String DEFAULT_SOURCE_LANGUAGE = "";

  public static final String DEFAULT_STREAM_PRE_ROLL_AD = "";

  public static final String DEFAULT_TEMPLATE_MD5 = "";

  public static final String DEFAULT_TEMPLATE_TYPE = "";

  public static final String DEFAULT_TEMPLATE_URL = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_UGC_DESCRIPTION = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_USER_LABEL_INFO = "";

  public static final String DEFAULT_WEATHER = "";

  /**
   * Pinned for Java serialization. Changing it makes previously serialized instances fail to
   * deserialize with an InvalidClassException.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Other messages look this adapter up by the string "Article#ADAPTER" in their annotations, as
   * root_item below does. Renaming or removing this field therefore breaks those lookups when they
   * are resolved, not at compile time. Static fields initialise in textual order. Anything the
   * adapter's constructor reads from the boxed DEFAULT_ fields declared below would still be null
   * when this line runs.
   */
  public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

  /**
   * Scalar fields use boxed types so that null can stand for a field that was never set. Readers
   * should fall back to the matching DEFAULT_ value rather than assume zero or false. The DEFAULT_
   * names are upper-cased field names, though the field at tag 2 has mixed case.
   */
  public static final Integer DEFAULT_ARTICLE_STATUS;

  public static final Integer DEFAULT_ARTICLE_TYPE;

  public static final Integer DEFAULT_BAN_COMMENT;

  public static final Double DEFAULT_BEHOT_TIME;

  public static final Integer DEFAULT_BURY_COUNT;

  public static final Integer DEFAULT_COMMENT_COUNT;

  public static final Integer DEFAULT_DELETE;

  public static final Boolean DEFAULT_DETAIL_CONTENT_FOLD;

  public static final Boolean DEFAULT_DETAIL_LOAD_URL_SILENCED;

  public static final Integer DEFAULT_DETAIL_TYPE;

  public static final Integer DEFAULT_DIGG_COUNT;

  public static final Double DEFAULT_DISPLAY_TIME;

  public static final Boolean DEFAULT_ENABLE_VIDEO_SHARE_DOWNLOAD;

  public static final Integer DEFAULT_FAVORITE_COUNT;

  public static final Integer DEFAULT_GROUP_FLAGS;

  public static final Long DEFAULT_GROUP_ID;

  public static final Integer DEFAULT_GROUP_SOURCE;

  public static final Boolean DEFAULT_HAS_EDIT_PERMISSION;

  public static final Long DEFAULT_IMPR_ID;

  public static final Long DEFAULT_IMPRESSION_COUNT;

  public static final Long DEFAULT_ITEM_ID;

  public static final Integer DEFAULT_LIKE_COUNT;

  public static final Integer DEFAULT_LIST_STYLE;

  public static final Long DEFAULT_MEDIA_ID;

  public static final Integer DEFAULT_PRELOAD_WEB;

  public static final Long DEFAULT_PUBLISH_TIME;

  public static final Integer DEFAULT_READ_COUNT;

  public static final Long DEFAULT_RECOMMEND_COUNT;

  public static final Integer DEFAULT_REPOST_COUNT;

  public static final Integer DEFAULT_REPOST_LAYER;

  public static final Integer DEFAULT_SHARE_COUNT;

  public static final Boolean DEFAULT_SHOW_ACTION_BUTTON;

  public static final Boolean DEFAULT_SHOW_AUDIO_COMMENT;

  public static final Integer DEFAULT_SHOW_OPTION_BUTTON;

  public static final Integer DEFAULT_SMART_VIEW_TYPE;

  public static final Integer DEFAULT_TOOLBAR_TYPE;

  public static final Integer DEFAULT_USER_BURY;

  public static final Integer DEFAULT_USER_DIGG;

  public static final Integer DEFAULT_USER_LIKE;

  public static final Integer DEFAULT_USER_REPIN;

  public static final Integer DEFAULT_VIEW_COUNT;

  public static final Boolean DEFAULT_AVATAR_CLICKABLE;

  public static final Boolean DEFAULT_ENABLE_WATERMARK;

  public static final Integer DEFAULT_NEARBY_HOT;

  public static final Integer DEFAULT_SUBSCRIPTION_BAR_DISPLAY;

  public static final Integer DEFAULT_USER_SUBSCRIPTION;

  public static final Integer DEFAULT_CAMPAIGN_RECALL;

  public static final Integer DEFAULT_VIDEO_STYLE;

  public static final Integer DEFAULT_VIDEO_COUNT;

  public static final Boolean DEFAULT_ENABLE_POST_PATCH_AD;

  public static final Integer DEFAULT_DETAIL_ORIGINAL_DELAY;

  public static final Long DEFAULT_MODIFY_TIME;

  public static final Long DEFAULT_ID;

  public static final Integer DEFAULT_LOADMORE_CATEGORY;

  public static final Integer DEFAULT_SUB_STYLE;

  public static final Integer DEFAULT_CELL_HEIGHT;

  public static final Long DEFAULT_REFRESH_INTERVAL;

  public static final Integer DEFAULT_AGGR_TYPE;

  public static final Integer DEFAULT_REPIN_COUNT;

  public static final Long DEFAULT_CREATIVE_ID;

  public static final Integer DEFAULT_FANS_BROADCAST;

  public static final Boolean DEFAULT_DROPPED;

  public static final Boolean DEFAULT_IMAGE_HAS_EXPAND;

  public static final Integer DEFAULT_GALLERY_IMAGES_COUNT;

  public static final Integer DEFAULT_SAVE_STATE;

  public static final Integer DEFAULT_PIN_STATUS;

  public static final Boolean DEFAULT_MARK_READ;

  public static final Boolean DEFAULT_MARK_NEED_PUSH;

  public static final Integer DEFAULT_REPLAY_STATUS;

  public static final Long DEFAULT_CELL_TYPE;

  public static final Integer DEFAULT_GROUP_AD_NATIVE_TYPE;

  public static final Boolean DEFAULT_CONTAINS_GROUP_AD;

  public static final Integer DEFAULT_AD_DISPLAY_TYPE;

  public static final Integer DEFAULT_INITIAL_ARTICLE_STATUS;

  public static final Double DEFAULT_FONT_SIZE;

  public static final Integer DEFAULT_USER_GREET;

  public static final Integer DEFAULT_SHOW_HELO_ICON;

  public static final Boolean DEFAULT_IS_GIF_VIDEO;

  public static final Boolean DEFAULT_COVER_GLASS_EFFECT;

  public static final Integer DEFAULT_VIDEO_INTERACTIVE_STYLE;

  public static final Integer DEFAULT_PK_VALUE;

  public static final Long DEFAULT_MODULE_ID;

  public static final Integer DEFAULT_MODULE_TYPE;

  public static final Integer DEFAULT_FORUM_OPINION_TYPE;

  /**
   * Message-typed fields are null when absent. The nested message is encoded with its own ADAPTER,
   * named in the annotation string.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
  )
  public ActionControl action_control;

  /**
   * The field keeps the mixed-case name from the schema. Only the constant
   * DEFAULT_APP_TRANSCODE_RULE is upper-cased, so search for both spellings when renaming.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String app_transCode_rule;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_class;

  /**
   * INT32 is a plain varint encoding. A negative value is sign-extended and costs ten bytes on the
   * wire. Values up to 127 fit in a single byte.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer article_status;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_status_text;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_sub_class;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer article_type;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_url;

  @WireField(
      tag = 9,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
  )
  public Author author;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer ban_comment;

  /**
   * DOUBLE is sent as a fixed eight bytes whatever its value. Unlike the varint fields, it does
   * not get smaller for small numbers.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double behot_time;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer bury_count;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer comment_count;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer delete;

  /**
   * Booleans have three states here: true, false, and null for unset. Treat null as
   * DEFAULT_DETAIL_CONTENT_FOLD, not as false, unless that default is false.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean detail_content_fold;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean detail_load_url_silenced;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer detail_type;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer digg_count;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double display_time;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String display_url;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_video_share_download;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer favorite_count;

  /**
   * Repeated fields are lists in which order and duplicates are kept as they appear on the wire.
   * The list is empty, not null, when no element was sent, but only if ProtoAdapter_Article is the
   * one building the instance.
   */
  @WireField(
      tag = 23,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Gallery> gallery;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String gallery_mark;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer group_flags;

  /**
   * INT64 values keep the full 64-bit range on the wire. Copying one into an int or a double can
   * lose digits for large values, for example any id above 2^53 in a double.
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long group_id;

  @WireField(
      tag = 27,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER"
  )
  public GroupPermission group_permission_config;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer group_source;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean has_edit_permission;

  @WireField(
      tag = 30,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Image> image_list;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long impr_id;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long impression_count;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long item_id;

  @WireField(
      tag = 34,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image large_image;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer like_count;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer list_style;

  @WireField(
      tag = 37,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER"
  )
  public LocationInfo location_info;

  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_extra;

  @WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_pb;

  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long media_id;

  @WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer preload_web;

  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long publish_time;

  @WireField(
      tag = 43,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer read_count;

  @WireField(
      tag = 44,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long recommend_count;

  @WireField(
      tag = 45,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer repost_count;

  @WireField(
      tag = 46,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer repost_layer;

  @WireField(
      tag = 47,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer share_count;

  @WireField(
      tag = 48,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  @WireField(
      tag = 49,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_action_button;

  @WireField(
      tag = 50,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_audio_comment;

  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer show_option_button;

  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String silence_load_url;

  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer smart_view_type;

  @WireField(
      tag = 54,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String source;

  @WireField(
      tag = 55,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 56,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer toolbar_type;

  @WireField(
      tag = 57,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  @WireField(
      tag = 58,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_bury;

  @WireField(
      tag = 59,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_digg;

  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_like;

  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_repin;

  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer view_count;

  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean avatar_clickable;

  @WireField(
      tag = 64,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_watermark;

  /**
   * Repeated strings keep their order and any duplicates. An empty string is a valid element and
   * is sent as a zero-length entry.
   */
  @WireField(
      tag = 65,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public List<String> bottom_left_buttons;

  @WireField(
      tag = 66,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic forum;

  /**
   * Each element is a full Topic message encoded separately. This is the same type as the single
   * forum field at tag 66, but the two are independent tags.
   */
  @WireField(
      tag = 67,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Topic> forum_list;

  @WireField(
      tag = 68,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer nearby_hot;

  @WireField(
      tag = 69,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  @WireField(
      tag = 70,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String rich_title;

  @WireField(
      tag = 71,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER"
  )
  public Subscription subscription;

  @WireField(
      tag = 72,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer subscription_bar_display;

  @WireField(
      tag = 73,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_subscription;

  /**
   * Tag numbers jump from 73 to 75 here, so no field in this class carries tag 74. Choose any new
   * tag with the existing numbers in mind, because two fields on one tag cannot be told apart on
   * the wire. This map has string keys and string values. In protobuf encoding, a map is sent as
   * repeated key/value entries, and when a key repeats the last entry wins. A Java Map also keeps
   * one value per key, so duplicates never survive into this field.
   */
  @WireField(
      tag = 75,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public Map<String, String> display_tag;

  @WireField(
      tag = 76,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_label_info;

  @WireField(
      tag = 77,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer campaign_recall;

  /**
   * This field's type is this same class, so items can nest, for example an item whose root_item
   * holds another item. Nothing in the type limits the depth. Code that walks root_item
   * recursively must stop at null.
   */
  @WireField(
      tag = 78,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER"
  )
  public Article root_item;

  @WireField(
      tag = 79,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWords#ADAPTER"
  )
  public KeyWords key_words;

  @WireField(
      tag = 80,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image middle_image;

  @WireField(
      tag = 81,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
  )
  public Video video;

  @WireField(
      tag = 82,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_style;

  @WireField(
      tag = 83,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_count;

  @WireField(
      tag = 84,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  @WireField(
      tag = 85,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String stream_pre_roll_ad;

  @WireField(
      tag = 86,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String info_pre_roll_ad;

  @WireField(
      tag = 87,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_post_patch_ad;

  @WireField(
      tag = 88,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String post_video_ad;

  @WireField(
      tag = 89,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String image_mark;

  @WireField(
      tag = 90,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String display_text;

  @WireField(
      tag = 91,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer detail_original_delay;

  @WireField(
      tag = 92,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER"
  )
  public Label label;

  @WireField(
      tag = 93,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String open_url;

  @WireField(
      tag = 94,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Comment> top_comments;

  /**
   * The underscore is not part of the schema name. It exists only so the field compiles in Java,
   * and the tag number is what identifies it on the wire.
   */
  @WireField(
      tag = 95,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String abstract_;

  @WireField(
      tag = 96,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tag#ADAPTER"
  )
  public Tag article_tag;

  @WireField(
      tag = 97,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic interest_forum;
}
