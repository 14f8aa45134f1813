/*
 * Holds one article record as a Wire protobuf message and converts it to and from the protobuf
 * wire format. Callers fill an Article.Builder, whose build passes it to the Article constructor.
 * ProtoAdapter_Article.decode reaches the same constructor after sending each incoming tag to its
 * builder field, while encode and encodedSize walk the fields in ascending tag order and then
 * append the retained unknown-field bytes. newBuilder copies a message back into a Builder, and
 * redact uses that copy to replace every nested message with its redacted form and to drop unknown
 * fields. Every field is listed by hand in the constructor, equals, hashCode, toString,
 * newBuilder, decode, encode, encodedSize and, for message types, redact, so adding a field means
 * touching all of them.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;
import java.util.Map;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import com.squareup.wire.ProtoWriter;

/**
 * Each field's tag is its protobuf field number, so changing a tag or reusing one for another type
 * breaks decoding of data already encoded with the old numbers. Tags run from 92 to 206 and 121 is
 * not assigned here. Every tag in that range is between 16 and 2047, so each field key takes two
 * bytes on the wire: tag 92 with wire type 2 gives key 92 << 3 | 2 = 738, encoded as 0xE2 0x05.
 *
 * Wire message with a nested Builder; values are set on the builder and read back from this
 * object's fields. Every DEFAULT_ constant here is a zero value of its boxed type: 0, 0L, 0D or
 * false. The Java type of each constant has to match the field it backs, which is why some are
 * Long or Double while most are Integer.
 *
 * Wire message whose fields are public and non-final, so equals reflects whatever values they hold
 * at the moment of the call. Every field is a boxed or reference type, so null is the only way to
 * represent a field that was not set.
 *
 * A Wire protobuf message. Each annotated public field is one protobuf field, identified in
 * encoded bytes by its tag number rather than its Java name. Fields use boxed types so that null
 * can mean "not set". A primitive could not tell an absent value from 0 or false. Article.Builder
 * is the builder type Wire pairs with this message.
 *
 * Wire message for an article record. The tag numbers are the wire contract. Each tag in a
 * WireField annotation must match the case that decodes it in ProtoAdapter_Article, and changing a
 * tag stops data that is already encoded from decoding into the same field.
 *
 * Generated Wire message for an article in the stream. Each public field is one protobuf field,
 * identified on the wire only by the tag in its annotation. Renaming a Java field keeps the
 * encoding. Changing or reusing a tag breaks compatibility with data that is already encoded.
 *
 * Each field carries its protobuf field number as its tag. The number, not the Java name, is what
 * is encoded, so a tag must not be changed or reused for a field of another type.
 *
 * Wire message whose fields are identified on the wire by tag number, not by name or declaration
 * order. That is why tags listed out of numeric order have no effect. Changing a tag or an adapter
 * breaks decoding of bytes written with the old value.
 *
 * A Wire protocol buffer message. Each field's WireField tag is its identity on the wire, not its
 * name. Renaming a field is harmless, but changing or reusing a tag makes previously encoded bytes
 * decode into the wrong field.
 */
public final class Article extends Message<Article, Article.Builder> {
  /**
   * Paired with the field abstract_ at tag 95. The field cannot be called abstract because that is
   * a reserved word in Java, yet toString still prints its label as "abstract=".
   */
  public static final String DEFAULT_ABSTRACT_ = "";

  /**
   * Paired with app_transCode_rule at tag 2. No DEFAULT_ constant is read by the constructor,
   * decode or encode, so an unset field stays null and never takes this value.
   */
  public static final String DEFAULT_APP_TRANSCODE_RULE = "";

  /**
   * Paired with article_class at tag 3. String defaults are listed in ASCII order of their names,
   * while the non-string defaults further down follow tag order; neither order affects encoding.
   */
  public static final String DEFAULT_ARTICLE_CLASS = "";

  /**
   * Paired with article_description, a STRING field at tag 172.
   */
  public static final String DEFAULT_ARTICLE_DESCRIPTION = "";

  /**
   * Paired with article_status_text at tag 5, a STRING kept apart from the INT32 article_status at
   * tag 4.
   */
  public static final String DEFAULT_ARTICLE_STATUS_TEXT = "";

  /**
   * Paired with article_sub_class at tag 6.
   */
  public static final String DEFAULT_ARTICLE_SUB_CLASS = "";

  /**
   * Paired with article_url at tag 8.
   */
  public static final String DEFAULT_ARTICLE_URL = "";

  /**
   * Paired with category_parameter at tag 126.
   */
  public static final String DEFAULT_CATEGORY_PARAMETER = "";

  /**
   * Paired with client_card_log_extra at tag 145, a field separate from log_extra at tag 38.
   */
  public static final String DEFAULT_CLIENT_CARD_LOG_EXTRA = "";

  /**
   * Paired with com_score_track_url at tag 142.
   */
  public static final String DEFAULT_COM_SCORE_TRACK_URL = "";

  /**
   * Paired with content at tag 136. short_content at tag 177 has its own constant further down.
   */
  public static final String DEFAULT_CONTENT = "";

  /**
   * Paired with coupon_props at tag 118.
   */
  public static final String DEFAULT_COUPON_PROPS = "";

  /**
   * Paired with data_url at tag 131.
   */
  public static final String DEFAULT_DATA_URL = "";

  /**
   * Paired with description at tag 84, which is separate from article_description (172) and
   * ugc_description (155).
   */
  public static final String DEFAULT_DESCRIPTION = "";

  /**
   * Paired with display_text at tag 90.
   */
  public static final String DEFAULT_DISPLAY_TEXT = "";

  /**
   * Paired with display_url at tag 20.
   */
  public static final String DEFAULT_DISPLAY_URL = "";

  /**
   * Paired with distance at tag 110, which is carried as a STRING rather than as a number.
   */
  public static final String DEFAULT_DISTANCE = "";

  /**
   * Paired with duration at tag 138, which is also carried as a STRING.
   */
  public static final String DEFAULT_DURATION = "";

  /**
   * Paired with events_props at tag 119. It sorts before EVENT_NAME because 'S' comes before '_'
   * in ASCII.
   */
  public static final String DEFAULT_EVENTS_PROPS = "";

  /**
   * Paired with event_name at tag 132.
   */
  public static final String DEFAULT_EVENT_NAME = "";

  /**
   * Paired with fans_broadcast_link at tag 140. The INT32 fans_broadcast at tag 139 has its own
   * Integer default.
   */
  public static final String DEFAULT_FANS_BROADCAST_LINK = "";

  /**
   * Paired with gallery_mark at tag 24, a single STRING next to the repeated gallery at tag 23.
   */
  public static final String DEFAULT_GALLERY_MARK = "";

  /**
   * Paired with greet_text at tag 170. The neighbouring user_greet at tag 169 is INT32.
   */
  public static final String DEFAULT_GREET_TEXT = "";

  /**
   * Paired with hot_video_rank_immerse_text at tag 191.
   */
  public static final String DEFAULT_HOT_VIDEO_RANK_IMMERSE_TEXT = "";

  /**
   * Paired with hot_video_rank_text at tag 190.
   */
  public static final String DEFAULT_HOT_VIDEO_RANK_TEXT = "";

  /**
   * Paired with image_mark at tag 89.
   */
  public static final String DEFAULT_IMAGE_MARK = "";

  /**
   * Paired with info_pre_roll_ad at tag 86. stream_pre_roll_ad (85) and post_video_ad (88) are
   * separate STRING fields.
   */
  public static final String DEFAULT_INFO_PRE_ROLL_AD = "";

  /**
   * Paired with language at tag 158. source_language at tag 187 is a different field.
   */
  public static final String DEFAULT_LANGUAGE = "";

  /**
   * Paired with log_extra at tag 38.
   */
  public static final String DEFAULT_LOG_EXTRA = "";

  /**
   * Paired with log_pb, a STRING field at tag 39.
   */
  public static final String DEFAULT_LOG_PB = "";

  /**
   * Paired with microblog_props at tag 156.
   */
  public static final String DEFAULT_MICROBLOG_PROPS = "";

  /**
   * Paired with open_url at tag 93.
   */
  public static final String DEFAULT_OPEN_URL = "";

  /**
   * Paired with original_url at tag 100.
   */
  public static final String DEFAULT_ORIGINAL_URL = "";

  /**
   * Paired with origin_domain at tag 98. ORIGINAL sorts before ORIGIN_ because 'A' precedes '_'.
   */
  public static final String DEFAULT_ORIGIN_DOMAIN = "";

  /**
   * Paired with post_video_ad at tag 88.
   */
  public static final String DEFAULT_POST_VIDEO_AD = "";

  /**
   * Paired with publish_time_text at tag 102, a STRING kept apart from the INT64 publish_time at
   * tag 42.
   */
  public static final String DEFAULT_PUBLISH_TIME_TEXT = "";

  /**
   * Paired with raw_ad_data at tag 162.
   */
  public static final String DEFAULT_RAW_AD_DATA = "";

  /**
   * Paired with rich_title at tag 70, a STRING, unlike rich_content at tag 69, which is a
   * RichContent message.
   */
  public static final String DEFAULT_RICH_TITLE = "";

  /**
   * Paired with share_image_url at tag 99.
   */
  public static final String DEFAULT_SHARE_IMAGE_URL = "";

  /**
   * Paired with share_localization at tag 179.
   */
  public static final String DEFAULT_SHARE_LOCALIZATION = "";

  /**
   * Paired with share_url at tag 48.
   */
  public static final String DEFAULT_SHARE_URL = "";

  /**
   * Paired with short_content at tag 177.
   */
  public static final String DEFAULT_SHORT_CONTENT = "";

  /**
   * Paired with silence_load_url at tag 52.
   */
  public static final String DEFAULT_SILENCE_LOAD_URL = "";

  /**
   * Paired with source at tag 54.
   */
  public static final String DEFAULT_SOURCE = "";

  /**
   * Paired with source_language at tag 187.
   */
  public static final String DEFAULT_SOURCE_LANGUAGE = "";

  /**
   * Paired with stream_pre_roll_ad at tag 85.
   */
  public static final String DEFAULT_STREAM_PRE_ROLL_AD = "";

  /**
   * Paired with template_md5 at tag 130. It is held as free text, and nothing in this class checks
   * its length or its characters.
   */
  public static final String DEFAULT_TEMPLATE_MD5 = "";

  /**
   * Paired with template_type at tag 178.
   */
  public static final String DEFAULT_TEMPLATE_TYPE = "";

  /**
   * Paired with template_url at tag 129.
   */
  public static final String DEFAULT_TEMPLATE_URL = "";

  /**
   * Paired with title at tag 55.
   */
  public static final String DEFAULT_TITLE = "";

  /**
   * Paired with ugc_description at tag 155.
   */
  public static final String DEFAULT_UGC_DESCRIPTION = "";

  /**
   * Paired with url at tag 57.
   */
  public static final String DEFAULT_URL = "";

  /**
   * Paired with user_label_info at tag 76.
   */
  public static final String DEFAULT_USER_LABEL_INFO = "";

  /**
   * Paired with weather at tag 122. The tag just below it, 121, belongs to no field in this class.
   */
  public static final String DEFAULT_WEATHER = "";

  /**
   * Fixes the Java serialization version of the class, so serialized instances are not rejected
   * merely because the class was recompiled. It has no bearing on protobuf compatibility, which
   * depends only on the tags.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Other messages look this adapter up by the string "Article#ADAPTER" in their annotations, as
   * root_item below does. Renaming or removing this field therefore breaks those lookups when they
   * are resolved, not at compile time. Static fields initialise in textual order. Anything the
   * adapter's constructor reads from the boxed DEFAULT_ fields declared below would still be null
   * when this line runs.
   *
   * Single shared instance created when Article is initialised. WireField strings and the
   * root_item case both reach this message's adapter through it.
   *
   * Wire resolves the "...#ADAPTER" strings in the field annotations by name, so this constant
   * must stay public, static and named ADAPTER. The same goes for the ADAPTER constant of every
   * message type referenced below.
   *
   * Single shared adapter instance. Annotations and nested adapters refer to it as
   * Article#ADAPTER, including root_item inside Article itself.
   */
  public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

  /**
   * The non-string defaults start here and follow tag order. This one pairs with article_status at
   * tag 4. Boxing 0 into an Integer goes through the cache Java guarantees for -128 to 127, so
   * every Integer default here set to 0 refers to one shared object.
   */
  public static final Integer DEFAULT_ARTICLE_STATUS = 0;

  /**
   * Paired with article_type at tag 7.
   */
  public static final Integer DEFAULT_ARTICLE_TYPE = 0;

  /**
   * Paired with ban_comment at tag 10.
   */
  public static final Integer DEFAULT_BAN_COMMENT = 0;

  /**
   * A Double to match the DOUBLE adapter on behot_time at tag 11. DEFAULT_DISPLAY_TIME, and
   * through it DEFAULT_FONT_SIZE, reuse this same object.
   */
  public static final Double DEFAULT_BEHOT_TIME = 0D;

  /**
   * Paired with bury_count at tag 12.
   */
  public static final Integer DEFAULT_BURY_COUNT = 0;

  /**
   * Paired with comment_count at tag 13.
   */
  public static final Integer DEFAULT_COMMENT_COUNT = 0;

  /**
   * Paired with delete at tag 14, which is INT32 rather than BOOL, so the default is 0 and not
   * false.
   */
  public static final Integer DEFAULT_DELETE = 0;

  /**
   * Paired with detail_content_fold at tag 15. Boxing false always yields Boolean.FALSE, so every
   * false Boolean default here is that one object.
   */
  public static final Boolean DEFAULT_DETAIL_CONTENT_FOLD = false;

  /**
   * Paired with detail_load_url_silenced at tag 16.
   */
  public static final Boolean DEFAULT_DETAIL_LOAD_URL_SILENCED = false;

  /**
   * Paired with detail_type at tag 17.
   */
  public static final Integer DEFAULT_DETAIL_TYPE = 0;

  /**
   * Paired with digg_count at tag 18. user_digg at tag 59 has its own default.
   */
  public static final Integer DEFAULT_DIGG_COUNT = 0;

  /**
   * Taken from DEFAULT_BEHOT_TIME rather than from a literal, so it is the same Double object
   * holding 0.0. This works only because that constant is declared above; moving this line before
   * it would be an illegal forward reference and would not compile.
   */
  public static final Double DEFAULT_DISPLAY_TIME = DEFAULT_BEHOT_TIME;

  /**
   * Paired with enable_video_share_download at tag 21.
   */
  public static final Boolean DEFAULT_ENABLE_VIDEO_SHARE_DOWNLOAD = false;

  /**
   * Paired with favorite_count at tag 22.
   */
  public static final Integer DEFAULT_FAVORITE_COUNT = 0;

  /**
   * Paired with group_flags at tag 25.
   */
  public static final Integer DEFAULT_GROUP_FLAGS = 0;

  /**
   * Paired with group_id at tag 26. The L suffix is required: a plain 0 is an int literal, and
   * Java will not box an int into a Long.
   */
  public static final Long DEFAULT_GROUP_ID = 0L;

  /**
   * Paired with group_source at tag 28.
   */
  public static final Integer DEFAULT_GROUP_SOURCE = 0;

  /**
   * Paired with has_edit_permission at tag 29.
   */
  public static final Boolean DEFAULT_HAS_EDIT_PERMISSION = false;

  /**
   * Paired with impr_id at tag 31.
   */
  public static final Long DEFAULT_IMPR_ID = 0L;

  /**
   * Paired with impression_count at tag 32, a count held as Long while most counts here are
   * Integer.
   */
  public static final Long DEFAULT_IMPRESSION_COUNT = 0L;

  /**
   * Paired with item_id at tag 33.
   */
  public static final Long DEFAULT_ITEM_ID = 0L;

  /**
   * Paired with like_count at tag 35. user_like at tag 60 is a separate field.
   */
  public static final Integer DEFAULT_LIKE_COUNT = 0;

  /**
   * Paired with list_style at tag 36.
   */
  public static final Integer DEFAULT_LIST_STYLE = 0;

  /**
   * Paired with media_id at tag 40.
   */
  public static final Long DEFAULT_MEDIA_ID = 0L;

  /**
   * Paired with preload_web at tag 41, which is INT32, not BOOL.
   */
  public static final Integer DEFAULT_PRELOAD_WEB = 0;

  /**
   * Paired with publish_time at tag 42, a Long. The text form at tag 102 has its own String
   * default.
   */
  public static final Long DEFAULT_PUBLISH_TIME = 0L;

  /**
   * Paired with read_count at tag 43.
   */
  public static final Integer DEFAULT_READ_COUNT = 0;

  /**
   * Paired with recommend_count at tag 44, which is Long, unlike the neighbouring Integer counts.
   */
  public static final Long DEFAULT_RECOMMEND_COUNT = 0L;

  /**
   * Paired with repost_count at tag 45.
   */
  public static final Integer DEFAULT_REPOST_COUNT = 0;

  /**
   * Paired with repost_layer at tag 46. repost_layers_content at tag 203 is a repeated message
   * field with no default.
   */
  public static final Integer DEFAULT_REPOST_LAYER = 0;

  /**
   * Paired with share_count at tag 47.
   */
  public static final Integer DEFAULT_SHARE_COUNT = 0;

  /**
   * Paired with show_action_button at tag 49.
   */
  public static final Boolean DEFAULT_SHOW_ACTION_BUTTON = false;

  /**
   * Paired with show_audio_comment at tag 50.
   */
  public static final Boolean DEFAULT_SHOW_AUDIO_COMMENT = false;

  /**
   * Paired with show_option_button at tag 51. That field is INT32, unlike the two BOOL fields just
   * before it, so its default is Integer 0 and not false.
   */
  public static final Integer DEFAULT_SHOW_OPTION_BUTTON = 0;

  /**
   * Paired with smart_view_type at tag 53.
   */
  public static final Integer DEFAULT_SMART_VIEW_TYPE = 0;

  /**
   * Paired with toolbar_type at tag 56.
   */
  public static final Integer DEFAULT_TOOLBAR_TYPE = 0;

  /**
   * Paired with user_bury at tag 58.
   */
  public static final Integer DEFAULT_USER_BURY = 0;

  /**
   * Paired with user_digg at tag 59.
   */
  public static final Integer DEFAULT_USER_DIGG = 0;

  /**
   * Paired with user_like at tag 60.
   */
  public static final Integer DEFAULT_USER_LIKE = 0;

  /**
   * Paired with user_repin at tag 61. repin_count at tag 135 is a separate field.
   */
  public static final Integer DEFAULT_USER_REPIN = 0;

  /**
   * Paired with view_count at tag 62.
   */
  public static final Integer DEFAULT_VIEW_COUNT = 0;

  /**
   * Paired with avatar_clickable at tag 63.
   */
  public static final Boolean DEFAULT_AVATAR_CLICKABLE = false;

  /**
   * Paired with enable_watermark at tag 64.
   */
  public static final Boolean DEFAULT_ENABLE_WATERMARK = false;

  /**
   * Paired with nearby_hot at tag 68, an INT32.
   */
  public static final Integer DEFAULT_NEARBY_HOT = 0;

  /**
   * Paired with subscription_bar_display at tag 72.
   */
  public static final Integer DEFAULT_SUBSCRIPTION_BAR_DISPLAY = 0;

  /**
   * Paired with user_subscription at tag 73. The Subscription message at tag 71 has no default
   * constant.
   */
  public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

  /**
   * Paired with campaign_recall at tag 77.
   */
  public static final Integer DEFAULT_CAMPAIGN_RECALL = 0;

  /**
   * Paired with video_style at tag 82.
   */
  public static final Integer DEFAULT_VIDEO_STYLE = 0;

  /**
   * Paired with video_count at tag 83.
   */
  public static final Integer DEFAULT_VIDEO_COUNT = 0;

  /**
   * Paired with enable_post_patch_ad at tag 87.
   */
  public static final Boolean DEFAULT_ENABLE_POST_PATCH_AD = false;

  /**
   * Paired with detail_original_delay at tag 91.
   */
  public static final Integer DEFAULT_DETAIL_ORIGINAL_DELAY = 0;

  /**
   * Paired with modify_time at tag 113, a Long.
   */
  public static final Long DEFAULT_MODIFY_TIME = 0L;

  /**
   * Paired with id at tag 120, a Long. It is separate from item_id, group_id and media_id.
   */
  public static final Long DEFAULT_ID = 0L;

  /**
   * Paired with loadmore_category at tag 124.
   */
  public static final Integer DEFAULT_LOADMORE_CATEGORY = 0;

  /**
   * Paired with sub_style at tag 125.
   */
  public static final Integer DEFAULT_SUB_STYLE = 0;

  /**
   * Paired with cell_height at tag 128, an Integer, while cell_type at tag 157 is a Long.
   */
  public static final Integer DEFAULT_CELL_HEIGHT = 0;

  /**
   * Paired with refresh_interval at tag 133, a Long.
   */
  public static final Long DEFAULT_REFRESH_INTERVAL = 0L;

  /**
   * Paired with aggr_type at tag 134.
   */
  public static final Integer DEFAULT_AGGR_TYPE = 0;

  /**
   * Paired with repin_count at tag 135.
   */
  public static final Integer DEFAULT_REPIN_COUNT = 0;

  /**
   * Paired with creative_id at tag 137, a Long.
   */
  public static final Long DEFAULT_CREATIVE_ID = 0L;

  /**
   * Paired with fans_broadcast at tag 139.
   */
  public static final Integer DEFAULT_FANS_BROADCAST = 0;

  /**
   * Paired with dropped at tag 141.
   */
  public static final Boolean DEFAULT_DROPPED = false;

  /**
   * Paired with image_has_expand at tag 143.
   */
  public static final Boolean DEFAULT_IMAGE_HAS_EXPAND = false;

  /**
   * Paired with gallery_images_count at tag 144. That count is a field of its own, and nothing in
   * this class keeps it equal to the size of the gallery list.
   */
  public static final Integer DEFAULT_GALLERY_IMAGES_COUNT = 0;

  /**
   * Paired with save_state at tag 148.
   */
  public static final Integer DEFAULT_SAVE_STATE = 0;

  /**
   * Paired with pin_status at tag 149.
   */
  public static final Integer DEFAULT_PIN_STATUS = 0;

  /**
   * Paired with mark_read at tag 150.
   */
  public static final Boolean DEFAULT_MARK_READ = false;

  /**
   * Paired with mark_need_push at tag 151.
   */
  public static final Boolean DEFAULT_MARK_NEED_PUSH = false;

  /**
   * Paired with replay_status at tag 152.
   */
  public static final Integer DEFAULT_REPLAY_STATUS = 0;

  /**
   * Paired with cell_type at tag 157, a Long. DEFAULT_MODULE_ID is copied from it in the static
   * block.
   */
  public static final Long DEFAULT_CELL_TYPE = 0L;

  /**
   * Paired with group_ad_native_type at tag 159.
   */
  public static final Integer DEFAULT_GROUP_AD_NATIVE_TYPE = 0;

  /**
   * Paired with contains_group_ad at tag 160. The static block copies it into DEFAULT_IS_GIF_VIDEO
   * and then into DEFAULT_COVER_GLASS_EFFECT.
   */
  public static final Boolean DEFAULT_CONTAINS_GROUP_AD = false;

  /**
   * Paired with ad_display_type at tag 161.
   */
  public static final Integer DEFAULT_AD_DISPLAY_TYPE = 0;

  /**
   * Paired with initial_article_status at tag 164. It is the root of the Integer chain assigned in
   * the static block below.
   */
  public static final Integer DEFAULT_INITIAL_ARTICLE_STATUS = 0;

  /**
   * This and the nine constants after it are blank finals. Java requires each one to be assigned
   * exactly once in a static initializer, which the block below does, so dropping one assignment
   * there is a compile error. This one pairs with font_size at tag 168.
   */
  public static final Double DEFAULT_FONT_SIZE;

  /**
   * Paired with user_greet at tag 169.
   */
  public static final Integer DEFAULT_USER_GREET;

  /**
   * Paired with the INT32 field at tag 171.
   */
  public static final Integer DEFAULT_SHOW_HELO_ICON;

  /**
   * Paired with is_gif_video at tag 173.
   */
  public static final Boolean DEFAULT_IS_GIF_VIDEO;

  /**
   * Paired with cover_glass_effect at tag 181.
   */
  public static final Boolean DEFAULT_COVER_GLASS_EFFECT;

  /**
   * Paired with video_interactive_style at tag 185.
   */
  public static final Integer DEFAULT_VIDEO_INTERACTIVE_STYLE;

  /**
   * Paired with pk_value at tag 188.
   */
  public static final Integer DEFAULT_PK_VALUE;

  /**
   * Paired with module_id at tag 197, the only Long among the blank finals.
   */
  public static final Long DEFAULT_MODULE_ID;

  /**
   * Paired with module_type at tag 198.
   */
  public static final Integer DEFAULT_MODULE_TYPE;

  /**
   * Paired with forum_opinion_type at tag 200.
   */
  public static final Integer DEFAULT_FORUM_OPINION_TYPE;

  // The remaining defaults share the zero values above.
  static {
    // DEFAULT_DISPLAY_TIME was itself copied from DEFAULT_BEHOT_TIME, so all three names refer to
    // one Double holding 0.0.
    DEFAULT_FONT_SIZE = DEFAULT_DISPLAY_TIME;
    // Starts the Integer chain. Every later Integer assignment in this block leads back to
    // DEFAULT_INITIAL_ARTICLE_STATUS, which holds 0.
    DEFAULT_USER_GREET = DEFAULT_INITIAL_ARTICLE_STATUS;
    // Reads DEFAULT_USER_GREET, so it must come after the line above. Java rejects reading a blank
    // final before it is definitely assigned, so swapping these two lines does not compile.
    DEFAULT_SHOW_HELO_ICON = DEFAULT_USER_GREET;
    // Starts the Boolean chain from DEFAULT_CONTAINS_GROUP_AD, which is false.
    DEFAULT_IS_GIF_VIDEO = DEFAULT_CONTAINS_GROUP_AD;
    // Copies the value assigned on the line before, so it is false as well.
    DEFAULT_COVER_GLASS_EFFECT = DEFAULT_IS_GIF_VIDEO;
    // Third link of the Integer chain: DEFAULT_INITIAL_ARTICLE_STATUS to DEFAULT_USER_GREET, then
    // the tag 171 default, then this one, all 0.
    DEFAULT_VIDEO_INTERACTIVE_STYLE = DEFAULT_SHOW_HELO_ICON;
    // Fourth link of the Integer chain, still 0.
    DEFAULT_PK_VALUE = DEFAULT_VIDEO_INTERACTIVE_STYLE;
    // The only Long in this block, taken from DEFAULT_CELL_TYPE, which is 0L. Assigning one of the
    // Integer defaults here would not compile.
    DEFAULT_MODULE_ID = DEFAULT_CELL_TYPE;
    // Fifth link of the Integer chain.
    DEFAULT_MODULE_TYPE = DEFAULT_PK_VALUE;
    // Last link: six Integer defaults in this block now resolve to the same 0 as
    // DEFAULT_INITIAL_ARTICLE_STATUS.
    DEFAULT_FORUM_OPINION_TYPE = DEFAULT_MODULE_TYPE;
  }

  /**
   * Message-typed fields are null when absent. The nested message is encoded with its own ADAPTER,
   * named in the annotation string.
   *
   * The tag number and adapter are what identify this field in encoded bytes, not the Java name.
   * Changing either breaks reading data written with the old values, while renaming the field does
   * not. No two fields may share a tag.
   *
   * Wire resolves the adapter string by reflection, so it must name a real static ADAPTER field.
   * Renaming or moving ActionControl without updating this string breaks encoding and decoding
   * of the message. Only the tag number goes on the wire, never the field name. Changing a tag
   * makes data encoded earlier land in another field or in unknown fields.
   *
   * Encoded data carries the tag, not the field name. Changing or reusing a tag makes existing
   * encoded Articles decode into the wrong field, or be skipped as unknown. The adapter string
   * names a class and its static ADAPTER field, and Wire resolves that name at runtime. Renaming
   * either one without updating the string breaks this field.
   *
   * The adapter attribute names a static field as "class#field" inside a string, and Wire
   * resolves it reflectively. Renaming ActionControl, moving its package or renaming its ADAPTER
   * breaks this lookup without a compile error.
   *
   * Tags 1 to 15 fit in a one-byte key, and from tag 16 upward the key takes two bytes. For
   * example, tag 36 with varint type gives key 36 << 3 = 288, which needs two bytes.
   *
   * A null message field is absent and adds nothing to the encoded size. A set one costs its
   * one-byte key (tags 1 to 15) plus a length varint plus the nested message's own encodedSize.
   *
   * The adapter is named by a string, so the compiler does not check it; renaming or moving a
   * referenced ADAPTER field is not caught until run time. Every field below uses the same form.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
  )
  public ActionControl action_control;

  /**
   * The field keeps the mixed-case name from the schema. Only the constant
   * DEFAULT_APP_TRANSCODE_RULE is upper-cased, so search for both spellings when renaming.
   *
   * STRING fields are written as length-delimited UTF-8 text. A null field is not written at
   * all, while an empty string is written and reads back as empty, not null.
   *
   * A string costs key, length varint and its UTF-8 bytes, not its char count. For example, tag
   * 2 holding "abc" takes 1 + 1 + 3 = 5 bytes, and each non-ASCII char adds more than one byte.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String app_transCode_rule;

  /**
   * Tag 3, STRING. Its key is (3 << 3) | 2 = 26, one byte, followed by a length varint and the
   * UTF-8 bytes. It is read by case 3 in decode and written third by encode.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_class;

  /**
   * INT32 is a plain varint encoding. A negative value is sign-extended and costs ten bytes on the
   * wire. Values up to 127 fit in a single byte.
   *
   * INT32 maps to a boxed Integer, so an absent value stays null rather than becoming 0, and
   * equals keeps the two apart.
   *
   * INT32 is written as a varint. A negative value is sign-extended to 64 bits and so always
   * costs ten bytes on the wire.
   *
   * INT32 holds signed 32-bit values. Here 0 is a real value distinct from null, so code reading
   * article_status must handle null separately. Negative INT32 values are encoded as ten-byte
   * varints.
   *
   * Integer rather than int, so a field that was never set can be told apart from 0.
   *
   * INT32 is a plain varint, so 300 takes two bytes. Any negative value is sign-extended to 64
   * bits and always takes ten bytes.
   *
   * An INT32 is written as a plain varint. Tag 4 holding 150 costs a one-byte key (4 << 3 = 32)
   * plus two value bytes, 3 in all. A negative value is sign-extended to ten varint bytes, so -1
   * costs 11.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer article_status;

  /**
   * Tag 5, STRING. It sits beside the INT32 article_status at tag 4, and nothing here keeps the
   * two consistent, so each one is set and read on its own.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_status_text;

  /**
   * Tag 6, STRING, with key byte 0x32. When null it is left out of the encoded bytes and of
   * toString, and it adds 0 at its step of the hash.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_sub_class;

  /**
   * Tag 7, INT32, key 56. A value of 1000 needs 10 bits, so it takes 2 varint bytes, 3 bytes with
   * the key.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer article_type;

  /**
   * Tag 8, STRING, key 66. A URL of 40 ASCII characters costs 1 key byte, 1 length byte and 40
   * data bytes, 42 in all.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_url;

  /**
   * Tag 9, a nested Author, read and written through Author.ADAPTER. If tag 9 appears twice in the
   * input, case 9 replaces the first Author with the second rather than merging the two.
   */
  @WireField(
      tag = 9,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
  )
  public Author author;

  /**
   * Tag 10, INT32, key 80, the last INT32 here before tag 12. Any int, including a negative one,
   * is accepted by the setter without checks.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer ban_comment;

  /**
   * DOUBLE is sent as a fixed eight bytes whatever its value. Unlike the varint fields, it does
   * not get smaller for small numbers.
   *
   * DOUBLE values are compared with Double.equals, so NaN equals NaN, while 0.0 and -0.0 are
   * unequal.
   *
   * DOUBLE is written as a fixed eight-byte value whatever the magnitude.
   *
   * DOUBLE is encoded as a fixed eight-byte value. When printed it uses Double's own formatting,
   * so 1500000000.0 appears as "1.5E9".
   *
   * Read with the DOUBLE adapter into a Double. An integer adapter on this tag would misread the
   * 64-bit value.
   *
   * DOUBLE is always written as a fixed 8-byte value, whatever its magnitude.
   *
   * A DOUBLE is a fixed 64-bit field whatever its value. Tag 11 costs a one-byte key ((11 << 3)
   * | 1 = 89) plus 8 bytes, 9 in all.
   *
   * DOUBLE is always eight fixed bytes, whatever the value, and keeps the fractional part that
   * the integer fields cannot hold.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double behot_time;

  /**
   * Tag 12, INT32, key 96. Being a signed 32-bit field, it cannot carry a count above 2147483647,
   * and that largest value takes 5 varint bytes.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer bury_count;

  /**
   * Tag 13, INT32, key 104, still a single key byte.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer comment_count;

  /**
   * Tag 14, INT32, key 112. On the wire it is an integer, not a BOOL, so any int is legal here.
   * The name needs no suffix because delete, unlike abstract, is not a Java keyword.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer delete;

  /**
   * Booleans have three states here: true, false, and null for unset. Treat null as
   * DEFAULT_DETAIL_CONTENT_FOLD, not as false, unless that default is false.
   *
   * A null Boolean and Boolean.FALSE are different values under equals, so unset and false are not
   * interchangeable.
   *
   * A Boolean here has three states: true, false and null for not set. Unboxing a null into a
   * boolean throws NullPointerException, so check for null first.
   *
   * Tag 15 is the last tag whose key fits in one byte. A set BOOL here costs 1 + 1 = 2 bytes.
   *
   * BOOL is a varint holding 0 or 1, so its payload is always a single byte.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean detail_content_fold;

  /**
   * From tag 16 on, every key takes two bytes, because 16 << 3 = 128 no longer fits in a single
   * varint byte. A set BOOL here therefore costs 2 + 1 = 3 bytes.
   *
   * Tag 16 is the first here whose key no longer fits in one byte. The key is the tag shifted
   * left three bits plus the wire type, so tag 15 gives 120, one varint byte, and tag 16 gives
   * 128, two bytes. Tags 10 through 15 above cost one key byte each.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean detail_load_url_silenced;

  /**
   * Tag 17, INT32. Its key is 136, written as 0x88 0x01, so a value of 5 costs 3 bytes.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer detail_type;

  /**
   * Tag 18, INT32. user_digg at tag 59 is a different field with its own setter and default.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer digg_count;

  /**
   * Tag 19, DOUBLE. Its fixed-64 key is (19 << 3) | 1 = 153, written as 0x99 0x01, then 8 value
   * bytes, 10 bytes in all.
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double display_time;

  /**
   * Tag 20, STRING. Its key is 162, written as 0xA2 0x01.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String display_url;

  /**
   * Tag 21, BOOL. A non-null false is still written, since encodeWithTag skips only null, so false
   * and unset differ after a round trip.
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_video_share_download;

  /**
   * Tag 22, INT32.
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer favorite_count;

  /**
   * Repeated fields are lists in which order and duplicates are kept as they appear on the wire.
   * The list is empty, not null, when no element was sent, but only if ProtoAdapter_Article is the
   * one building the instance.
   *
   * REPEATED turns the field into a List; the element adapter decodes each Gallery entry, and
   * entry order is part of equality.
   *
   * Repeated fields are lists rather than nullable values. An absent tag must leave an empty
   * list here, because hashCode dereferences it without a null check. Elements keep their wire
   * order, and duplicates are kept.
   *
   * A repeated field: each Gallery element is encoded under tag 23 on its own, and decoding
   * keeps the element order. No elements means nothing is written for this tag.
   *
   * Repeated field: every occurrence of tag 23 on the wire adds one Gallery, in arrival order.
   *
   * This is a repeated field. Each Gallery is written as a separate length-delimited entry under
   * tag 23, in list order, and decoding appends the entries back in that same order.
   *
   * asRepeated writes one key per element, not one packed block. Three galleries of 5 bytes each
   * cost 3 × (2 key + 1 length + 5) = 24 bytes. An empty list adds nothing.
   */
  @WireField(
      tag = 23,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Gallery> gallery;

  /**
   * Tag 24, STRING. It sits next to the repeated gallery at tag 23, but each is set and encoded
   * independently.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String gallery_mark;

  /**
   * Tag 25, INT32. If it is used as a bit set, any value with bit 31 set is negative and costs ten
   * varint bytes.
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer group_flags;

  /**
   * INT64 values keep the full 64-bit range on the wire. Copying one into an int or a double can
   * lose digits for large values, for example any id above 2^53 in a double.
   *
   * INT64 maps to a boxed Long, so the full 64-bit range is kept without narrowing to int.
   *
   * INT64 values are held as Long because they can exceed the int range. Compare two of these
   * with equals, not ==. On boxed Longs, == compares identity and only happens to match for
   * small cached values between -128 and 127.
   *
   * int64 ids are read into Long. A 32-bit type could not hold values beyond the int range.
   *
   * INT64 is a varint that grows with the magnitude of the value. For example, an id of 2^40 needs
   * 41 bits, which is 6 bytes at 7 bits per byte.
   *
   * An INT64 is a varint of up to ten bytes. A group_id of 1 costs 2 key bytes + 1 = 3, while an
   * id at or above 2^63 in magnitude, or a negative one, takes the full ten value bytes.
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long group_id;

  /**
   * Tag 27, a nested GroupPermission. The Java name differs from the type name, which does not
   * matter, since only the tag and the adapter string identify the field.
   */
  @WireField(
      tag = 27,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER"
  )
  public GroupPermission group_permission_config;

  /**
   * Tag 28, INT32.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer group_source;

  /**
   * Tag 29, BOOL. Its key is 232, written as 0xE8 0x01, so a set value costs 3 bytes.
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean has_edit_permission;

  /**
   * Repeated like gallery, so the non-null rule and order-sensitive comparison in equals apply
   * here too.
   *
   * Holds any number of Image messages under tag 30. large_image at tag 34 uses the same Image
   * adapter but holds at most one.
   *
   * Like gallery, every image is written with its own key and length prefix. The order of the
   * list is the order on the wire.
   */
  @WireField(
      tag = 30,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Image> image_list;

  /**
   * Tag 31, INT64.
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long impr_id;

  /**
   * Tag 32, INT64. It is a count held as Long, unlike the INT32 counts around it, so values beyond
   * 2^31 - 1 fit.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long impression_count;

  /**
   * Tag 33, INT64. It is separate from group_id (26) and id (120), and nothing here keeps them
   * equal.
   */
  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long item_id;

  /**
   * Uses the same Image adapter as image_list but holds a single value. It is compared with
   * Internal.equals and may be null.
   *
   * Same Image adapter as image_list. Only the tag number tells this single image apart from
   * list entries.
   */
  @WireField(
      tag = 34,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image large_image;

  /**
   * Tag 35, INT32. Its key is 280, written as 0x98 0x02.
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer like_count;

  /**
   * Tag 36, INT32.
   */
  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer list_style;

  /**
   * Tag 37, a nested LocationInfo. redact passes it through LocationInfo.ADAPTER when it is
   * present.
   */
  @WireField(
      tag = 37,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER"
  )
  public LocationInfo location_info;

  /**
   * Tag 38, STRING.
   */
  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_extra;

  /**
   * Tag 39, STRING.
   */
  @WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_pb;

  /**
   * Tag 40, INT64.
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long media_id;

  /**
   * Tag 41, INT32.
   */
  @WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer preload_web;

  /**
   * Tag 42, INT64. Its text counterpart publish_time_text is tag 102, and nothing in this class
   * derives one from the other.
   */
  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long publish_time;

  /**
   * Tag 43, INT32.
   */
  @WireField(
      tag = 43,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer read_count;

  /**
   * Tag 44, INT64.
   */
  @WireField(
      tag = 44,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long recommend_count;

  /**
   * Tag 45, INT32.
   */
  @WireField(
      tag = 45,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer repost_count;

  /**
   * Tag 46, INT32.
   */
  @WireField(
      tag = 46,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer repost_layer;

  /**
   * Tag 47, INT32.
   */
  @WireField(
      tag = 47,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer share_count;

  /**
   * Tag 48, STRING. Its key is 386, written as 0x82 0x03.
   */
  @WireField(
      tag = 48,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  /**
   * Tag 49, BOOL.
   */
  @WireField(
      tag = 49,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_action_button;

  /**
   * Tag 50, BOOL. It is independent of audio_comment_list at tag 116, and nothing ties this flag
   * to that list's size.
   */
  @WireField(
      tag = 50,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_audio_comment;

  /**
   * Tag 51, INT32 rather than BOOL, so values other than 0 and 1 can be represented.
   */
  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer show_option_button;

  /**
   * Tag 52, STRING.
   */
  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String silence_load_url;

  /**
   * Tag 53, INT32.
   */
  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer smart_view_type;

  /**
   * Tag 54, STRING.
   */
  @WireField(
      tag = 54,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String source;

  /**
   * Tag 55, STRING. Its key is 442, two bytes, so a title of "abc" costs 2 + 1 + 3 = 6 bytes.
   * rich_title at tag 70 is a separate field.
   */
  @WireField(
      tag = 55,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  /**
   * Tag 56, INT32.
   */
  @WireField(
      tag = 56,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer toolbar_type;

  /**
   * Tag 57, STRING. It is separate from article_url (8), display_url (20), share_url (48),
   * open_url (93) and original_url (100).
   */
  @WireField(
      tag = 57,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  /**
   * Tag 58, INT32.
   */
  @WireField(
      tag = 58,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_bury;

  /**
   * Tag 59, INT32.
   */
  @WireField(
      tag = 59,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_digg;

  /**
   * Tag 60, INT32.
   */
  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_like;

  /**
   * Tag 61, INT32.
   */
  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_repin;

  /**
   * Tag 62, INT32, the last field whose default constant sits in the alphabetical run at the start
   * of the non-string defaults.
   */
  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer view_count;

  /**
   * Tag 63, BOOL. Its key is 504, written as 0xF8 0x03.
   */
  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean avatar_clickable;

  /**
   * Tag 64, BOOL. Its key is 512, written as 0x80 0x04.
   */
  @WireField(
      tag = 64,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_watermark;

  /**
   * Repeated strings keep their order and any duplicates. An empty string is a valid element and
   * is sent as a zero-length entry.
   *
   * Repeated strings are written as one tagged entry per element, in list order. An empty list
   * writes nothing, so empty and absent cannot be told apart after a round trip. Tag 65 with the
   * length-delimited wire type gives key (65 << 3) | 2 = 522, which takes two bytes.
   */
  @WireField(
      tag = 65,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public List<String> bottom_left_buttons;

  /**
   * Tag 66, a single Topic. forum_list at tag 67 holds any number of Topic values, and the two are
   * set, encoded and redacted independently.
   */
  @WireField(
      tag = 66,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic forum;

  /**
   * Tag 67, repeated Topic. Each element gets its own key, (67 << 3) | 2 = 538, written as 0x9A
   * 0x04, followed by its length and bytes, and the list order is kept.
   */
  @WireField(
      tag = 67,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Topic> forum_list;

  /**
   * Tag 68, INT32.
   */
  @WireField(
      tag = 68,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer nearby_hot;

  /**
   * Tag 69, a nested RichContent, redacted through its own adapter.
   */
  @WireField(
      tag = 69,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  /**
   * Tag 70, STRING.
   */
  @WireField(
      tag = 70,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String rich_title;

  /**
   * Tag 71, a nested Subscription.
   */
  @WireField(
      tag = 71,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER"
  )
  public Subscription subscription;

  /**
   * Tag 72, INT32.
   */
  @WireField(
      tag = 72,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer subscription_bar_display;

  /**
   * Tag 73, INT32. The next assigned tag is 75.
   */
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
   *
   * Protobuf map field. On the wire it is a repeated entry message with the key at tag 1 and the
   * value at tag 2, both strings here.
   */
  @WireField(
      tag = 75,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public Map<String, String> display_tag;

  /**
   * Tag 76, STRING.
   */
  @WireField(
      tag = 76,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_label_info;

  /**
   * Tag 77, INT32.
   */
  @WireField(
      tag = 77,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer campaign_recall;

  /**
   * This field's type is this same class, so items can nest, for example an item whose root_item
   * holds another item. Nothing in the type limits the depth. Code that walks root_item
   * recursively must stop at null.
   *
   * root_item holds another Article, so the message is recursive. A chain of root_item values can
   * be as deep as the data makes it.
   *
   * The adapter is Article's own, so an article can nest another article. Nesting depth is bounded
   * only by the data, and encoding, decoding and equality all recurse through each level.
   */
  @WireField(
      tag = 78,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER"
  )
  public Article root_item;

  /**
   * Tag 79, a nested KeyWords.
   */
  @WireField(
      tag = 79,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWords#ADAPTER"
  )
  public KeyWords key_words;

  /**
   * Tag 80, Image. It is one of four single-Image fields, at tags 34, 80, 111 and 189, all sharing
   * Image.ADAPTER and distinguished only by tag.
   */
  @WireField(
      tag = 80,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image middle_image;

  /**
   * Tag 81, Video. share_download_video at tag 153 uses the same type and adapter.
   */
  @WireField(
      tag = 81,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
  )
  public Video video;

  /**
   * Tag 82, INT32.
   */
  @WireField(
      tag = 82,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_style;

  /**
   * Tag 83, INT32.
   */
  @WireField(
      tag = 83,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_count;

  /**
   * Tag 84, STRING.
   */
  @WireField(
      tag = 84,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  /**
   * Tag 85, STRING.
   */
  @WireField(
      tag = 85,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String stream_pre_roll_ad;

  /**
   * Tag 86, STRING.
   */
  @WireField(
      tag = 86,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String info_pre_roll_ad;

  /**
   * Tag 87, BOOL.
   */
  @WireField(
      tag = 87,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_post_patch_ad;

  /**
   * Tag 88, STRING.
   */
  @WireField(
      tag = 88,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String post_video_ad;

  /**
   * Tag 89, STRING.
   */
  @WireField(
      tag = 89,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String image_mark;

  /**
   * Tag 90, STRING.
   */
  @WireField(
      tag = 90,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String display_text;

  /**
   * Tag 91, INT32.
   */
  @WireField(
      tag = 91,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer detail_original_delay;

  /**
   * Tag 92, a Label message from this package. Because Label here names that type, the repeated
   * fields must spell out WireField.Label.REPEATED in full.
   */
  @WireField(
      tag = 92,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER"
  )
  public Label label;

  /**
   * Tag 93, STRING.
   */
  @WireField(
      tag = 93,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String open_url;

  /**
   * Tag 94, repeated Comment. star_comments at tag 184 holds the same type in a separate list.
   */
  @WireField(
      tag = 94,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Comment> top_comments;

  /**
   * Tag 95, STRING. The builder setter is also named abstract_, so this is the one field whose
   * toString label differs from its Java name.
   */
  @WireField(
      tag = 95,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String abstract_;

  /**
   * Tag 96, of this package's Tag message type. The type is unrelated to the tag attribute of
   * WireField.
   */
  @WireField(
      tag = 96,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tag#ADAPTER"
  )
  public Tag article_tag;

  /**
   * Tag 97, Topic. It is separate from forum (66), root_forum (108) and super_group (186), which
   * hold the same type.
   */
  @WireField(
      tag = 97,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic interest_forum;

  /**
   * From here on the annotations list adapter before tag and write the types fully qualified. Both
   * are only differences of spelling, since annotation attributes are matched by name and the
   * types live in this same package.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 98
  )
  public String origin_domain;

  /**
   * Tag 99, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 99
  )
  public String share_image_url;

  /**
   * Tag 100, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 100
  )
  public String original_url;

  /**
   * Tag 101, repeated STRING, the counterpart list to bottom_left_buttons at tag 65. The setter
   * rejects null elements through Internal.checkElementsNotNull, but adding to the builder's list
   * directly skips that check.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 101,
      label = WireField.Label.REPEATED
  )
  public List<String> bottom_right_buttons;

  /**
   * Tag 102, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 102
  )
  public String publish_time_text;

  /**
   * Tag 103, a Vote. vote_module at tag 194 is a different type, VoteModule.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Vote#ADAPTER",
      tag = 103
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Vote vote_info;

  /**
   * Tag 104, a Song.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER",
      tag = 104
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Song song_item;

  /**
   * Tag 105, a PgcPartner.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PgcPartner#ADAPTER",
      tag = 105
  )
  public com.bytedance.i18n.helo.protobuf2.stream.PgcPartner pgc_partner;

  /**
   * Tag 106, repeated UrlPreview. Elements are appended one per occurrence of tag 106 during
   * decode.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER",
      tag = 106,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.UrlPreview> url_preview_list;

  /**
   * Tag 107, repeated SuperTopicPreview. The element type is SuperTopicPreview, not Topic.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER",
      tag = 107,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview> forum_preview_list;

  /**
   * Topic is also the element type of recommend_forum_list and the type of super_group. A change
   * to Topic's fields affects all three.
   *
   * Uses the Topic adapter, the same message type that super_group in the builder holds.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      tag = 108
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Topic root_forum;

  /**
   * Tag 109, repeated Effect.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
      tag = 109,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.Effect> effect_info;

  /**
   * Tag 110, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 110
  )
  public String distance;

  /**
   * Same Image type as floating_player_cover at tag 189.
   *
   * Nested message written as a length-prefixed submessage by Image's own adapter. Its inner
   * tags are independent of Article's, and its length prefix is recomputed on every encode.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 111
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Image cover_gif;

  /**
   * Tag 112, repeated Same.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
      tag = 112,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.Same> sames;

  /**
   * Tag 113, INT64. Its key is 904, written as 0x88 0x07.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 113
  )
  public Long modify_time;

  /**
   * Tag 114, a GroupModifyStatus.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus#ADAPTER",
      tag = 114
  )
  public com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus group_modify_status;

  /**
   * Tag 115, a HashTag.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.HashTag#ADAPTER",
      tag = 115
  )
  public com.bytedance.i18n.helo.protobuf2.stream.HashTag hashtag_info;

  /**
   * Tag 116, repeated AudioComment. Its elements are redacted one by one through
   * AudioComment.ADAPTER.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.AudioComment#ADAPTER",
      tag = 116,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.AudioComment> audio_comment_list;

  /**
   * Tag 117, a Live.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Live#ADAPTER",
      tag = 117
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Live live;

  /**
   * Tag 118, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 118
  )
  public String coupon_props;

  /**
   * Tag 119, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 119
  )
  public String events_props;

  /**
   * Tag 120, INT64. Its key is 960, written as 0xC0 0x07, and 2^32 needs 33 bits, so 5 value
   * bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 120
  )
  public Long id;

  /**
   * Tag 122. No field uses tag 121, so bytes under 121 reach decode's default branch, are kept as
   * unknown fields and are written back by encode after all known fields.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 122
  )
  public String weather;

  /**
   * Tag 123, a MoreButton.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.MoreButton#ADAPTER",
      tag = 123
  )
  public com.bytedance.i18n.helo.protobuf2.stream.MoreButton more_button;

  /**
   * Tag 124, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 124
  )
  public Integer loadmore_category;

  /**
   * Tag 125, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 125
  )
  public Integer sub_style;

  /**
   * Tag 126, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 126
  )
  public String category_parameter;

  /**
   * Tag 127, a Question. Its key is (127 << 3) | 2 = 1018, written as 0xFA 0x07.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Question#ADAPTER",
      tag = 127
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Question question;

  /**
   * Tag 128, INT32. Its key is 1024, written as 0x80 0x08. Unlike the tag, the value varint is not
   * shifted, so a value of 128 also takes 2 bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 128
  )
  public Integer cell_height;

  /**
   * Tag 129, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 129
  )
  public String template_url;

  /**
   * Tag 130, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 130
  )
  public String template_md5;

  /**
   * Tag 131, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 131
  )
  public String data_url;

  /**
   * Tag 132, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 132
  )
  public String event_name;

  /**
   * Tag 133, INT64.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 133
  )
  public Long refresh_interval;

  /**
   * Tag 134, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 134
  )
  public Integer aggr_type;

  /**
   * Tag 135, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 135
  )
  public Integer repin_count;

  /**
   * Tag 136, STRING. A length prefix counts UTF-8 bytes, so "héllo" has 5 characters but is
   * written as 6 bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 136
  )
  public String content;

  /**
   * Tag 137, INT64.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 137
  )
  public Long creative_id;

  /**
   * Tag 138, STRING, so it carries text, not a number, on the wire.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 138
  )
  public String duration;

  /**
   * Tag 139, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 139
  )
  public Integer fans_broadcast;

  /**
   * Tag 140, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 140
  )
  public String fans_broadcast_link;

  /**
   * Tag 141, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 141
  )
  public Boolean dropped;

  /**
   * Tag 142, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 142
  )
  public String com_score_track_url;

  /**
   * Tag 143, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 143
  )
  public Boolean image_has_expand;

  /**
   * Tag 144, INT32. It is set on its own and is not computed from gallery or image_list.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 144
  )
  public Integer gallery_images_count;

  /**
   * Tag 145, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 145
  )
  public String client_card_log_extra;

  /**
   * Tag 146, repeated DislikeWord.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.DislikeWord#ADAPTER",
      tag = 146,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.DislikeWord> dislike_words;

  /**
   * A map field is marked by keyAdapter instead of a REPEATED label; adapter gives the value
   * type. On the wire each entry is a separate key/value record. The order of entries in the map
   * follows no rule, and when a key repeats while decoding, the last entry wins.
   *
   * Map field with string keys and values, written as one nested key/value entry per pair under
   * tag 147. If decoded bytes carry the same key twice, the later entry wins.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 147,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public Map<String, String> buzzqa;

  /**
   * Tag 148, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 148
  )
  public Integer save_state;

  /**
   * Tag 149, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 149
  )
  public Integer pin_status;

  /**
   * Tag 150, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 150
  )
  public Boolean mark_read;

  /**
   * Tag 151, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 151
  )
  public Boolean mark_need_push;

  /**
   * Tag 152, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 152
  )
  public Integer replay_status;

  /**
   * Tag 153, Video, the second Video field after video at tag 81.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER",
      tag = 153
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Video share_download_video;

  /**
   * Tag 154, a ShortUrl.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ShortUrl#ADAPTER",
      tag = 154
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ShortUrl short_url_info;

  /**
   * Tag 155, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 155
  )
  public String ugc_description;

  /**
   * Tag 156, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 156
  )
  public String microblog_props;

  /**
   * Tag 157, INT64. cell_height at tag 128 is INT32, so the two cell_ fields have different Java
   * types.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 157
  )
  public Long cell_type;

  /**
   * Tag 158, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 158
  )
  public String language;

  /**
   * Tag 159, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 159
  )
  public Integer group_ad_native_type;

  /**
   * Tag 160, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 160
  )
  public Boolean contains_group_ad;

  /**
   * Tag 161, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 161
  )
  public Integer ad_display_type;

  /**
   * Tag 162, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 162
  )
  public String raw_ad_data;

  /**
   * Tag 163, an ArticleTips.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleTips#ADAPTER",
      tag = 163
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ArticleTips article_tips;

  /**
   * Tag 164, INT32. It is separate from article_status at tag 4, and nothing copies one into the
   * other.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 164
  )
  public Integer initial_article_status;

  /**
   * Tag 165, a TopicBackgound, with the type name spelled as it is declared.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound#ADAPTER",
      tag = 165
  )
  public com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound forum_card_background;

  /**
   * Tag 166, a RealTimeReason.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason#ADAPTER",
      tag = 166
  )
  public com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason real_time_reason;

  /**
   * Tag 167, repeated INT32 with no messages inside, so redact leaves it untouched. The setter
   * checks for null elements, because an Integer list can hold null, which could not be encoded.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 167,
      label = WireField.Label.REPEATED
  )
  public List<Integer> line_words;

  /**
   * Tag 168, DOUBLE. Its fixed-64 key is 1345, written as 0xC1 0x0A, followed by 8 bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 168
  )
  public Double font_size;

  /**
   * Tag 169, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 169
  )
  public Integer user_greet;

  /**
   * Tag 170, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 170
  )
  public String greet_text;

  /**
   * Tag 171, INT32. Its default constant is filled in the static block from the chain rooted at
   * DEFAULT_INITIAL_ARTICLE_STATUS.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 171
  )
  public Integer show_helo_icon;

  /**
   * Tag 172, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 172
  )
  public String article_description;

  /**
   * Tag 173, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 173
  )
  public Boolean is_gif_video;

  /**
   * Tag 174, a FansSticker.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FansSticker#ADAPTER",
      tag = 174
  )
  public com.bytedance.i18n.helo.protobuf2.stream.FansSticker fans_sticker;

  /**
   * Tag 175, repeated Topic, the third Topic list alongside forum_list (67) and the single Topic
   * fields.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      tag = 175,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.Topic> recommend_forum_list;

  /**
   * Tag 176, a LinkDetail.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LinkDetail#ADAPTER",
      tag = 176
  )
  public com.bytedance.i18n.helo.protobuf2.stream.LinkDetail link_detail;

  /**
   * Tag 177, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 177
  )
  public String short_content;

  /**
   * Tag 178, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 178
  )
  public String template_type;

  /**
   * Tag 179, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 179
  )
  public String share_localization;

  /**
   * Tag 180, an ItemStrategy.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ItemStrategy#ADAPTER",
      tag = 180
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ItemStrategy item_strategy;

  /**
   * Tag 181, BOOL.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 181
  )
  public Boolean cover_glass_effect;

  /**
   * Both keys and values are INT64 varints. A negative key or value always takes ten bytes.
   *
   * Both key and value use the INT64 adapter, matching the Long type parameters.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 182,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Map<Long, Long> dynamic_banner_patterns;

  /**
   * Tag 183, a Hat.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hat#ADAPTER",
      tag = 183
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Hat hat;

  /**
   * Tag 184, repeated Comment, kept apart from top_comments at tag 94 by its tag alone.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
      tag = 184,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.Comment> star_comments;

  /**
   * Tag 185, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 185
  )
  public Integer video_interactive_style;

  /**
   * Tag 186, a single Topic.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      tag = 186
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Topic super_group;

  /**
   * Tag 187, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 187
  )
  public String source_language;

  /**
   * Tag 188, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 188
  )
  public Integer pk_value;

  /**
   * Tag 189, an Image, the last of the four single-Image fields.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 189
  )
  public com.bytedance.i18n.helo.protobuf2.stream.Image floating_player_cover;

  /**
   * Tag 190, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 190
  )
  public String hot_video_rank_text;

  /**
   * Tag 191, STRING.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 191
  )
  public String hot_video_rank_immerse_text;

  /**
   * Keys are int32 and values are whole PkComment messages. A repeated key keeps only the last
   * PkComment decoded for it, so two comments under one key cannot be held.
   *
   * Keys are int32. Values are nested PkComment messages decoded by PkComment.ADAPTER.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PkComment#ADAPTER",
      tag = 192,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Map<Integer, com.bytedance.i18n.helo.protobuf2.stream.PkComment> pk_comment;

  /**
   * Tag 193, a ModuleInfo. pk_module_info at tag 199 holds the same type.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER",
      tag = 193
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo module_info;

  /**
   * Tag 194, a VoteModule.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.VoteModule#ADAPTER",
      tag = 194
  )
  public com.bytedance.i18n.helo.protobuf2.stream.VoteModule vote_module;

  /**
   * Tag 195, an IrregularActionPart.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.IrregularActionPart#ADAPTER",
      tag = 195
  )
  public com.bytedance.i18n.helo.protobuf2.stream.IrregularActionPart irregular_action_part;

  /**
   * Tag 196, a ResourceToReplaceDefaultDigg.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ResourceToReplaceDefaultDigg#ADAPTER",
      tag = 196
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ResourceToReplaceDefaultDigg resource_to_replace_default_digg;

  /**
   * Tag 197, INT64.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 197
  )
  public Long module_id;

  /**
   * Tag 198, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 198
  )
  public Integer module_type;

  /**
   * Tag 199, a ModuleInfo, distinguished from module_info only by its tag.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER",
      tag = 199
  )
  public com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo pk_module_info;

  /**
   * Tag 200, INT32.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 200
  )
  public Integer forum_opinion_type;

  /**
   * Tag 201, repeated Sticker.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Sticker#ADAPTER",
      tag = 201,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.Sticker> stickers;

  /**
   * Tag 202, a RepostText. repost_tips_text at tag 205 shares the type.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostText#ADAPTER",
      tag = 202
  )
  public com.bytedance.i18n.helo.protobuf2.stream.RepostText repost_preset_text;

  /**
   * Tag 203, repeated RepostContent.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostContent#ADAPTER",
      tag = 203,
      label = WireField.Label.REPEATED
  )
  public List<com.bytedance.i18n.helo.protobuf2.stream.RepostContent> repost_layers_content;

  /**
   * Tag 204, a RecommendReason.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RecommendReason#ADAPTER",
      tag = 204
  )
  public com.bytedance.i18n.helo.protobuf2.stream.RecommendReason recommend_reason;

  /**
   * Tag 205, a RepostText.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostText#ADAPTER",
      tag = 205
  )
  public com.bytedance.i18n.helo.protobuf2.stream.RepostText repost_tips_text;

  /**
   * Tag 206, a SurveyInfo, the highest tag in use. Its key is (206 << 3) | 2 = 1650, written as
   * 0xF2 0x0C.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.SurveyInfo#ADAPTER",
      tag = 206
  )
  public com.bytedance.i18n.helo.protobuf2.stream.SurveyInfo survey_info;

  /**
   * Builds from a fresh Builder, so every scalar and message field is null, every list and map is
   * empty, and there are no unknown fields.
   */
  public Article() { this(new Builder(), ByteString.EMPTY); }

  /**
   * Copies each field out of the builder. Scalar and message values are assigned by reference,
   * while list and map fields pass through Internal.immutableCopyOf, so the message holds its own
   * unmodifiable collections.
   */
  public Article(Builder builder, ByteString unknownFields) {
    // Passes ADAPTER and the unknown-field bytes to Message. encode later writes those bytes back
    // verbatim through unknownFields().
    super(ADAPTER, unknownFields);
    // Nested messages are shared with the builder rather than copied.
    this.action_control = builder.action_control;
    this.app_transCode_rule = builder.app_transCode_rule;
    this.article_class = builder.article_class;
    this.article_status = builder.article_status;
    this.article_status_text = builder.article_status_text;
    this.article_sub_class = builder.article_sub_class;
    this.article_type = builder.article_type;
    this.article_url = builder.article_url;
    this.author = builder.author;
    this.ban_comment = builder.ban_comment;
    this.behot_time = builder.behot_time;
    this.bury_count = builder.bury_count;
    this.comment_count = builder.comment_count;
    this.delete = builder.delete;
    this.detail_content_fold = builder.detail_content_fold;
    this.detail_load_url_silenced = builder.detail_load_url_silenced;
    this.detail_type = builder.detail_type;
    this.digg_count = builder.digg_count;
    this.display_time = builder.display_time;
    this.display_url = builder.display_url;
    this.enable_video_share_download = builder.enable_video_share_download;
    this.favorite_count = builder.favorite_count;
    // Each collection field needs its own immutableCopyOf call here. A list added to the builder
    // but missed here would stay null in the message, and equals, hashCode and toString, which
    // dereference collections without a null check, would then throw.
    this.gallery = Internal.immutableCopyOf("gallery", builder.gallery);
    this.gallery_mark = builder.gallery_mark;
    this.group_flags = builder.group_flags;
    this.group_id = builder.group_id;
    this.group_permission_config = builder.group_permission_config;
    this.group_source = builder.group_source;
    this.has_edit_permission = builder.has_edit_permission;
    this.image_list = Internal.immutableCopyOf("image_list", builder.image_list);
    this.impr_id = builder.impr_id;
    this.impression_count = builder.impression_count;
    this.item_id = builder.item_id;
    this.large_image = builder.large_image;
    this.like_count = builder.like_count;
    this.list_style = builder.list_style;
    this.location_info = builder.location_info;
    this.log_extra = builder.log_extra;
    this.log_pb = builder.log_pb;
    this.media_id = builder.media_id;
    this.preload_web = builder.preload_web;
    this.publish_time = builder.publish_time;
    this.read_count = builder.read_count;
    this.recommend_count = builder.recommend_count;
    this.repost_count = builder.repost_count;
    this.repost_layer = builder.repost_layer;
    this.share_count = builder.share_count;
    this.share_url = builder.share_url;
    this.show_action_button = builder.show_action_button;
    this.show_audio_comment = builder.show_audio_comment;
    this.show_option_button = builder.show_option_button;
    this.silence_load_url = builder.silence_load_url;
    this.smart_view_type = builder.smart_view_type;
    this.source = builder.source;
    this.title = builder.title;
    this.toolbar_type = builder.toolbar_type;
    this.url = builder.url;
    this.user_bury = builder.user_bury;
    this.user_digg = builder.user_digg;
    this.user_like = builder.user_like;
    this.user_repin = builder.user_repin;
    this.view_count = builder.view_count;
    this.avatar_clickable = builder.avatar_clickable;
    this.enable_watermark = builder.enable_watermark;
    this.bottom_left_buttons = Internal.immutableCopyOf("bottom_left_buttons", builder.bottom_left_buttons);
    this.forum = builder.forum;
    this.forum_list = Internal.immutableCopyOf("forum_list", builder.forum_list);
    this.nearby_hot = builder.nearby_hot;
    this.rich_content = builder.rich_content;
    this.rich_title = builder.rich_title;
    this.subscription = builder.subscription;
    this.subscription_bar_display = builder.subscription_bar_display;
    this.user_subscription = builder.user_subscription;
    // Maps use the same helper. The four map fields are display_tag, buzzqa,
    // dynamic_banner_patterns and pk_comment.
    this.display_tag = Internal.immutableCopyOf("display_tag", builder.display_tag);
    this.user_label_info = builder.user_label_info;
    this.campaign_recall = builder.campaign_recall;
    // Only the reference is copied, so the whole chain of nested Articles below root_item is
    // reused, not rebuilt.
    this.root_item = builder.root_item;
    this.key_words = builder.key_words;
    this.middle_image = builder.middle_image;
    this.video = builder.video;
    this.video_style = builder.video_style;
    this.video_count = builder.video_count;
    this.description = builder.description;
    this.stream_pre_roll_ad = builder.stream_pre_roll_ad;
    this.info_pre_roll_ad = builder.info_pre_roll_ad;
    this.enable_post_patch_ad = builder.enable_post_patch_ad;
    this.post_video_ad = builder.post_video_ad;
    this.image_mark = builder.image_mark;
    this.display_text = builder.display_text;
    this.detail_original_delay = builder.detail_original_delay;
    this.label = builder.label;
    this.open_url = builder.open_url;
    this.top_comments = Internal.immutableCopyOf("top_comments", builder.top_comments);
    this.abstract_ = builder.abstract_;
    this.article_tag = builder.article_tag;
    this.interest_forum = builder.interest_forum;
    this.origin_domain = builder.origin_domain;
    this.share_image_url = builder.share_image_url;
    this.original_url = builder.original_url;
    this.bottom_right_buttons = Internal.immutableCopyOf("bottom_right_buttons", builder.bottom_right_buttons);
    this.publish_time_text = builder.publish_time_text;
    this.vote_info = builder.vote_info;
    this.song_item = builder.song_item;
    this.pgc_partner = builder.pgc_partner;
    this.url_preview_list = Internal.immutableCopyOf("url_preview_list", builder.url_preview_list);
    this.forum_preview_list = Internal.immutableCopyOf("forum_preview_list", builder.forum_preview_list);
    this.root_forum = builder.root_forum;
    this.effect_info = Internal.immutableCopyOf("effect_info", builder.effect_info);
    this.distance = builder.distance;
    this.cover_gif = builder.cover_gif;
    this.sames = Internal.immutableCopyOf("sames", builder.sames);
    this.modify_time = builder.modify_time;
    this.group_modify_status = builder.group_modify_status;
    this.hashtag_info = builder.hashtag_info;
    this.audio_comment_list = Internal.immutableCopyOf("audio_comment_list", builder.audio_comment_list);
    this.live = builder.live;
    this.coupon_props = builder.coupon_props;
    this.events_props = builder.events_props;
    this.id = builder.id;
    this.weather = builder.weather;
    this.more_button = builder.more_button;
    this.loadmore_category = builder.loadmore_category;
    this.sub_style = builder.sub_style;
    this.category_parameter = builder.category_parameter;
    this.question = builder.question;
    this.cell_height = builder.cell_height;
    this.template_url = builder.template_url;
    this.template_md5 = builder.template_md5;
    this.data_url = builder.data_url;
    this.event_name = builder.event_name;
    this.refresh_interval = builder.refresh_interval;
    this.aggr_type = builder.aggr_type;
    this.repin_count = builder.repin_count;
    this.content = builder.content;
    this.creative_id = builder.creative_id;
    this.duration = builder.duration;
    this.fans_broadcast = builder.fans_broadcast;
    this.fans_broadcast_link = builder.fans_broadcast_link;
    this.dropped = builder.dropped;
    this.com_score_track_url = builder.com_score_track_url;
    this.image_has_expand = builder.image_has_expand;
    this.gallery_images_count = builder.gallery_images_count;
    this.client_card_log_extra = builder.client_card_log_extra;
    this.dislike_words = Internal.immutableCopyOf("dislike_words", builder.dislike_words);
    this.buzzqa = Internal.immutableCopyOf("buzzqa", builder.buzzqa);
    this.save_state = builder.save_state;
    this.pin_status = builder.pin_status;
    this.mark_read = builder.mark_read;
    this.mark_need_push = builder.mark_need_push;
    this.replay_status = builder.replay_status;
    this.share_download_video = builder.share_download_video;
    this.short_url_info = builder.short_url_info;
    this.ugc_description = builder.ugc_description;
    this.microblog_props = builder.microblog_props;
    this.cell_type = builder.cell_type;
    this.language = builder.language;
    this.group_ad_native_type = builder.group_ad_native_type;
    this.contains_group_ad = builder.contains_group_ad;
    this.ad_display_type = builder.ad_display_type;
    this.raw_ad_data = builder.raw_ad_data;
    this.article_tips = builder.article_tips;
    this.initial_article_status = builder.initial_article_status;
    this.forum_card_background = builder.forum_card_background;
    this.real_time_reason = builder.real_time_reason;
    this.line_words = Internal.immutableCopyOf("line_words", builder.line_words);
    this.font_size = builder.font_size;
    this.user_greet = builder.user_greet;
    this.greet_text = builder.greet_text;
    this.show_helo_icon = builder.show_helo_icon;
    this.article_description = builder.article_description;
    this.is_gif_video = builder.is_gif_video;
    this.fans_sticker = builder.fans_sticker;
    this.recommend_forum_list = Internal.immutableCopyOf("recommend_forum_list", builder.recommend_forum_list);
    this.link_detail = builder.link_detail;
    this.short_content = builder.short_content;
    this.template_type = builder.template_type;
    this.share_localization = builder.share_localization;
    this.item_strategy = builder.item_strategy;
    this.cover_glass_effect = builder.cover_glass_effect;
    this.dynamic_banner_patterns = Internal.immutableCopyOf("dynamic_banner_patterns", builder.dynamic_banner_patterns);
    this.hat = builder.hat;
    this.star_comments = Internal.immutableCopyOf("star_comments", builder.star_comments);
    this.video_interactive_style = builder.video_interactive_style;
    this.super_group = builder.super_group;
    this.source_language = builder.source_language;
    this.pk_value = builder.pk_value;
    this.floating_player_cover = builder.floating_player_cover;
    this.hot_video_rank_text = builder.hot_video_rank_text;
    this.hot_video_rank_immerse_text = builder.hot_video_rank_immerse_text;
    this.pk_comment = Internal.immutableCopyOf("pk_comment", builder.pk_comment);
    this.module_info = builder.module_info;
    this.vote_module = builder.vote_module;
    this.irregular_action_part = builder.irregular_action_part;
    this.resource_to_replace_default_digg = builder.resource_to_replace_default_digg;
    this.module_id = builder.module_id;
    this.module_type = builder.module_type;
    this.pk_module_info = builder.pk_module_info;
    this.forum_opinion_type = builder.forum_opinion_type;
    this.stickers = Internal.immutableCopyOf("stickers", builder.stickers);
    this.repost_preset_text = builder.repost_preset_text;
    this.repost_layers_content = Internal.immutableCopyOf("repost_layers_content", builder.repost_layers_content);
    this.recommend_reason = builder.recommend_reason;
    this.repost_tips_text = builder.repost_tips_text;
    // Last assignment. The order of these lines has no effect on the wire, where encode fixes the
    // order.
    this.survey_info = builder.survey_info;
  }

  /**
   * Compares two Articles field by field. The result is true only when the unknown-field bytes and
   * every known field match.
   */
  @Override
  public boolean equals(Object other) {
    // The same reference is equal without any field being read.
    if (other == this) {
      return true;
    }
    // Article is final, so instanceof admits only Articles, and a null argument is rejected here
    // too.
    if (!(other instanceof Article)) {
      return false;
    }
    Article o = (Article) other;
    // Unknown fields are compared first, so two Articles that differ only in an unrecognised tag
    // such as 121 are unequal. Nullable fields use Internal.equals, where two nulls match. Lists
    // are compared in order, maps regardless of entry order, and root_item recurses into a full
    // Article comparison.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(action_control, o.action_control)
        && Internal.equals(app_transCode_rule, o.app_transCode_rule)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(article_status, o.article_status)
        && Internal.equals(article_status_text, o.article_status_text)
        && Internal.equals(article_sub_class, o.article_sub_class)
        && Internal.equals(article_type, o.article_type)
        && Internal.equals(article_url, o.article_url)
        && Internal.equals(author, o.author)
        && Internal.equals(ban_comment, o.ban_comment)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(bury_count, o.bury_count)
        && Internal.equals(comment_count, o.comment_count)
        && Internal.equals(delete, o.delete)
        && Internal.equals(detail_content_fold, o.detail_content_fold)
        && Internal.equals(detail_load_url_silenced, o.detail_load_url_silenced)
        && Internal.equals(detail_type, o.detail_type)
        && Internal.equals(digg_count, o.digg_count)
        && Internal.equals(display_time, o.display_time)
        && Internal.equals(display_url, o.display_url)
        && Internal.equals(enable_video_share_download, o.enable_video_share_download)
        && Internal.equals(favorite_count, o.favorite_count)
        && gallery.equals(o.gallery)
        && Internal.equals(gallery_mark, o.gallery_mark)
        && Internal.equals(group_flags, o.group_flags)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_permission_config, o.group_permission_config)
        && Internal.equals(group_source, o.group_source)
        && Internal.equals(has_edit_permission, o.has_edit_permission)
        && image_list.equals(o.image_list)
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(impression_count, o.impression_count)
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(large_image, o.large_image)
        && Internal.equals(like_count, o.like_count)
        && Internal.equals(list_style, o.list_style)
        && Internal.equals(location_info, o.location_info)
        && Internal.equals(log_extra, o.log_extra)
        && Internal.equals(log_pb, o.log_pb)
        && Internal.equals(media_id, o.media_id)
        && Internal.equals(preload_web, o.preload_web)
        && Internal.equals(publish_time, o.publish_time)
        && Internal.equals(read_count, o.read_count)
        && Internal.equals(recommend_count, o.recommend_count)
        && Internal.equals(repost_count, o.repost_count)
        && Internal.equals(repost_layer, o.repost_layer)
        && Internal.equals(share_count, o.share_count)
        && Internal.equals(share_url, o.share_url)
        && Internal.equals(show_action_button, o.show_action_button)
        && Internal.equals(show_audio_comment, o.show_audio_comment)
        && Internal.equals(show_option_button, o.show_option_button)
        && Internal.equals(silence_load_url, o.silence_load_url)
        && Internal.equals(smart_view_type, o.smart_view_type)
        && Internal.equals(source, o.source)
        && Internal.equals(title, o.title)
        && Internal.equals(toolbar_type, o.toolbar_type)
        && Internal.equals(url, o.url)
        && Internal.equals(user_bury, o.user_bury)
        && Internal.equals(user_digg, o.user_digg)
        && Internal.equals(user_like, o.user_like)
        && Internal.equals(user_repin, o.user_repin)
        && Internal.equals(view_count, o.view_count)
        && Internal.equals(avatar_clickable, o.avatar_clickable)
        && Internal.equals(enable_watermark, o.enable_watermark)
        && bottom_left_buttons.equals(o.bottom_left_buttons)
        && Internal.equals(forum, o.forum)
        && forum_list.equals(o.forum_list)
        && Internal.equals(nearby_hot, o.nearby_hot)
        && Internal.equals(rich_content, o.rich_content)
        && Internal.equals(rich_title, o.rich_title)
        && Internal.equals(subscription, o.subscription)
        && Internal.equals(subscription_bar_display, o.subscription_bar_display)
        && Internal.equals(user_subscription, o.user_subscription)
        && display_tag.equals(o.display_tag)
        && Internal.equals(user_label_info, o.user_label_info)
        && Internal.equals(campaign_recall, o.campaign_recall)
        && Internal.equals(root_item, o.root_item)
        && Internal.equals(key_words, o.key_words)
        && Internal.equals(middle_image, o.middle_image)
        && Internal.equals(video, o.video)
        && Internal.equals(video_style, o.video_style)
        && Internal.equals(video_count, o.video_count)
        && Internal.equals(description, o.description)
        && Internal.equals(stream_pre_roll_ad, o.stream_pre_roll_ad)
        && Internal.equals(info_pre_roll_ad, o.info_pre_roll_ad)
        && Internal.equals(enable_post_patch_ad, o.enable_post_patch_ad)
        && Internal.equals(post_video_ad, o.post_video_ad)
        && Internal.equals(image_mark, o.image_mark)
        && Internal.equals(display_text, o.display_text)
        && Internal.equals(detail_original_delay, o.detail_original_delay)
        && Internal.equals(label, o.label)
        && Internal.equals(open_url, o.open_url)
        && top_comments.equals(o.top_comments)
        && Internal.equals(abstract_, o.abstract_)
        && Internal.equals(article_tag, o.article_tag)
        && Internal.equals(interest_forum, o.interest_forum)
        && Internal.equals(origin_domain, o.origin_domain)
        && Internal.equals(share_image_url, o.share_image_url)
        && Internal.equals(original_url, o.original_url)
        && bottom_right_buttons.equals(o.bottom_right_buttons)
        && Internal.equals(publish_time_text, o.publish_time_text)
        && Internal.equals(vote_info, o.vote_info)
        && Internal.equals(song_item, o.song_item)
        && Internal.equals(pgc_partner, o.pgc_partner)
        && url_preview_list.equals(o.url_preview_list)
        && forum_preview_list.equals(o.forum_preview_list)
        && Internal.equals(root_forum, o.root_forum)
        && effect_info.equals(o.effect_info)
        && Internal.equals(distance, o.distance)
        && Internal.equals(cover_gif, o.cover_gif)
        && sames.equals(o.sames)
        && Internal.equals(modify_time, o.modify_time)
        && Internal.equals(group_modify_status, o.group_modify_status)
        && Internal.equals(hashtag_info, o.hashtag_info)
        && audio_comment_list.equals(o.audio_comment_list)
        && Internal.equals(live, o.live)
        && Internal.equals(coupon_props, o.coupon_props)
        && Internal.equals(events_props, o.events_props)
        && Internal.equals(id, o.id)
        && Internal.equals(weather, o.weather)
        && Internal.equals(more_button, o.more_button)
        && Internal.equals(loadmore_category, o.loadmore_category)
        && Internal.equals(sub_style, o.sub_style)
        && Internal.equals(category_parameter, o.category_parameter)
        && Internal.equals(question, o.question)
        && Internal.equals(cell_height, o.cell_height)
        && Internal.equals(template_url, o.template_url)
        && Internal.equals(template_md5, o.template_md5)
        && Internal.equals(data_url, o.data_url)
        && Internal.equals(event_name, o.event_name)
        && Internal.equals(refresh_interval, o.refresh_interval)
        && Internal.equals(aggr_type, o.aggr_type)
        && Internal.equals(repin_count, o.repin_count)
        && Internal.equals(content, o.content)
        && Internal.equals(creative_id, o.creative_id)
        && Internal.equals(duration, o.duration)
        && Internal.equals(fans_broadcast, o.fans_broadcast)
        && Internal.equals(fans_broadcast_link, o.fans_broadcast_link)
        && Internal.equals(dropped, o.dropped)
        && Internal.equals(com_score_track_url, o.com_score_track_url)
        && Internal.equals(image_has_expand, o.image_has_expand)
        && Internal.equals(gallery_images_count, o.gallery_images_count)
        && Internal.equals(client_card_log_extra, o.client_card_log_extra)
        && dislike_words.equals(o.dislike_words)
        && buzzqa.equals(o.buzzqa)
        && Internal.equals(save_state, o.save_state)
        && Internal.equals(pin_status, o.pin_status)
        && Internal.equals(mark_read, o.mark_read)
        && Internal.equals(mark_need_push, o.mark_need_push)
        && Internal.equals(replay_status, o.replay_status)
        && Internal.equals(share_download_video, o.share_download_video)
        && Internal.equals(short_url_info, o.short_url_info)
        && Internal.equals(ugc_description, o.ugc_description)
        && Internal.equals(microblog_props, o.microblog_props)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(language, o.language)
        && Internal.equals(group_ad_native_type, o.group_ad_native_type)
        && Internal.equals(contains_group_ad, o.contains_group_ad)
        && Internal.equals(ad_display_type, o.ad_display_type)
        && Internal.equals(raw_ad_data, o.raw_ad_data)
        && Internal.equals(article_tips, o.article_tips)
        && Internal.equals(initial_article_status, o.initial_article_status)
        && Internal.equals(forum_card_background, o.forum_card_background)
        && Internal.equals(real_time_reason, o.real_time_reason)
        && line_words.equals(o.line_words)
        && Internal.equals(font_size, o.font_size)
        && Internal.equals(user_greet, o.user_greet)
        && Internal.equals(greet_text, o.greet_text)
        && Internal.equals(show_helo_icon, o.show_helo_icon)
        && Internal.equals(article_description, o.article_description)
        && Internal.equals(is_gif_video, o.is_gif_video)
        && Internal.equals(fans_sticker, o.fans_sticker)
        && recommend_forum_list.equals(o.recommend_forum_list)
        && Internal.equals(link_detail, o.link_detail)
        && Internal.equals(short_content, o.short_content)
        && Internal.equals(template_type, o.template_type)
        && Internal.equals(share_localization, o.share_localization)
        && Internal.equals(item_strategy, o.item_strategy)
        && Internal.equals(cover_glass_effect, o.cover_glass_effect)
        && dynamic_banner_patterns.equals(o.dynamic_banner_patterns)
        && Internal.equals(hat, o.hat)
        && star_comments.equals(o.star_comments)
        && Internal.equals(video_interactive_style, o.video_interactive_style)
        && Internal.equals(super_group, o.super_group)
        && Internal.equals(source_language, o.source_language)
        && Internal.equals(pk_value, o.pk_value)
        && Internal.equals(floating_player_cover, o.floating_player_cover)
        && Internal.equals(hot_video_rank_text, o.hot_video_rank_text)
        && Internal.equals(hot_video_rank_immerse_text, o.hot_video_rank_immerse_text)
        && pk_comment.equals(o.pk_comment)
        && Internal.equals(module_info, o.module_info)
        && Internal.equals(vote_module, o.vote_module)
        && Internal.equals(irregular_action_part, o.irregular_action_part)
        && Internal.equals(resource_to_replace_default_digg, o.resource_to_replace_default_digg)
        && Internal.equals(module_id, o.module_id)
        && Internal.equals(module_type, o.module_type)
        && Internal.equals(pk_module_info, o.pk_module_info)
        && Internal.equals(forum_opinion_type, o.forum_opinion_type)
        && stickers.equals(o.stickers)
        && Internal.equals(repost_preset_text, o.repost_preset_text)
        && repost_layers_content.equals(o.repost_layers_content)
        && Internal.equals(recommend_reason, o.recommend_reason)
        && Internal.equals(repost_tips_text, o.repost_tips_text)
        && Internal.equals(survey_info, o.survey_info);
  }

  /**
   * Hashes the same fields equals compares, in the same order, so equal Articles get equal hashes,
   * and caches the result.
   */
  @Override
  public int hashCode() {
    // The hashCode field is the cache inherited from Message, and 0 there means not yet computed.
    int result = hashCode;
    // If a real hash comes out as 0, it is recomputed on every call. Each run gives the same
    // value, only without the cache.
    if (result == 0) {
      // Starts from the unknown fields, matching equals, which compares them too.
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0 and int
      // overflow wrapping. A running value of 2 and a field hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + (action_control != null ? action_control.hashCode() : 0);
      result = result * 37 + (app_transCode_rule != null ? app_transCode_rule.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (article_status != null ? article_status.hashCode() : 0);
      result = result * 37 + (article_status_text != null ? article_status_text.hashCode() : 0);
      result = result * 37 + (article_sub_class != null ? article_sub_class.hashCode() : 0);
      result = result * 37 + (article_type != null ? article_type.hashCode() : 0);
      result = result * 37 + (article_url != null ? article_url.hashCode() : 0);
      result = result * 37 + (author != null ? author.hashCode() : 0);
      result = result * 37 + (ban_comment != null ? ban_comment.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (bury_count != null ? bury_count.hashCode() : 0);
      result = result * 37 + (comment_count != null ? comment_count.hashCode() : 0);
      result = result * 37 + (delete != null ? delete.hashCode() : 0);
      result = result * 37 + (detail_content_fold != null ? detail_content_fold.hashCode() : 0);
      result = result * 37 + (detail_load_url_silenced != null ? detail_load_url_silenced.hashCode() : 0);
      result = result * 37 + (detail_type != null ? detail_type.hashCode() : 0);
      result = result * 37 + (digg_count != null ? digg_count.hashCode() : 0);
      result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
      result = result * 37 + (display_url != null ? display_url.hashCode() : 0);
      result = result * 37 + (enable_video_share_download != null ? enable_video_share_download.hashCode() : 0);
      result = result * 37 + (favorite_count != null ? favorite_count.hashCode() : 0);
      // Lists are hashed with no null check, like equals, which also requires non-null
      // collections.
      result = result * 37 + gallery.hashCode();
      result = result * 37 + (gallery_mark != null ? gallery_mark.hashCode() : 0);
      result = result * 37 + (group_flags != null ? group_flags.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_permission_config != null ? group_permission_config.hashCode() : 0);
      result = result * 37 + (group_source != null ? group_source.hashCode() : 0);
      result = result * 37 + (has_edit_permission != null ? has_edit_permission.hashCode() : 0);
      result = result * 37 + image_list.hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (impression_count != null ? impression_count.hashCode() : 0);
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (large_image != null ? large_image.hashCode() : 0);
      result = result * 37 + (like_count != null ? like_count.hashCode() : 0);
      result = result * 37 + (list_style != null ? list_style.hashCode() : 0);
      result = result * 37 + (location_info != null ? location_info.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      result = result * 37 + (log_pb != null ? log_pb.hashCode() : 0);
      result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
      result = result * 37 + (preload_web != null ? preload_web.hashCode() : 0);
      result = result * 37 + (publish_time != null ? publish_time.hashCode() : 0);
      result = result * 37 + (read_count != null ? read_count.hashCode() : 0);
      result = result * 37 + (recommend_count != null ? recommend_count.hashCode() : 0);
      result = result * 37 + (repost_count != null ? repost_count.hashCode() : 0);
      result = result * 37 + (repost_layer != null ? repost_layer.hashCode() : 0);
      result = result * 37 + (share_count != null ? share_count.hashCode() : 0);
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      result = result * 37 + (show_action_button != null ? show_action_button.hashCode() : 0);
      result = result * 37 + (show_audio_comment != null ? show_audio_comment.hashCode() : 0);
      result = result * 37 + (show_option_button != null ? show_option_button.hashCode() : 0);
      result = result * 37 + (silence_load_url != null ? silence_load_url.hashCode() : 0);
      result = result * 37 + (smart_view_type != null ? smart_view_type.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (toolbar_type != null ? toolbar_type.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (user_bury != null ? user_bury.hashCode() : 0);
      result = result * 37 + (user_digg != null ? user_digg.hashCode() : 0);
      result = result * 37 + (user_like != null ? user_like.hashCode() : 0);
      result = result * 37 + (user_repin != null ? user_repin.hashCode() : 0);
      result = result * 37 + (view_count != null ? view_count.hashCode() : 0);
      result = result * 37 + (avatar_clickable != null ? avatar_clickable.hashCode() : 0);
      result = result * 37 + (enable_watermark != null ? enable_watermark.hashCode() : 0);
      result = result * 37 + bottom_left_buttons.hashCode();
      result = result * 37 + (forum != null ? forum.hashCode() : 0);
      result = result * 37 + forum_list.hashCode();
      result = result * 37 + (nearby_hot != null ? nearby_hot.hashCode() : 0);
      result = result * 37 + (rich_content != null ? rich_content.hashCode() : 0);
      result = result * 37 + (rich_title != null ? rich_title.hashCode() : 0);
      result = result * 37 + (subscription != null ? subscription.hashCode() : 0);
      result = result * 37 + (subscription_bar_display != null ? subscription_bar_display.hashCode() : 0);
      result = result * 37 + (user_subscription != null ? user_subscription.hashCode() : 0);
      result = result * 37 + display_tag.hashCode();
      result = result * 37 + (user_label_info != null ? user_label_info.hashCode() : 0);
      result = result * 37 + (campaign_recall != null ? campaign_recall.hashCode() : 0);
      // The hash of a nested Article is computed by that Article and cached inside it.
      result = result * 37 + (root_item != null ? root_item.hashCode() : 0);
      result = result * 37 + (key_words != null ? key_words.hashCode() : 0);
      result = result * 37 + (middle_image != null ? middle_image.hashCode() : 0);
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + (video_style != null ? video_style.hashCode() : 0);
      result = result * 37 + (video_count != null ? video_count.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (stream_pre_roll_ad != null ? stream_pre_roll_ad.hashCode() : 0);
      result = result * 37 + (info_pre_roll_ad != null ? info_pre_roll_ad.hashCode() : 0);
      result = result * 37 + (enable_post_patch_ad != null ? enable_post_patch_ad.hashCode() : 0);
      result = result * 37 + (post_video_ad != null ? post_video_ad.hashCode() : 0);
      result = result * 37 + (image_mark != null ? image_mark.hashCode() : 0);
      result = result * 37 + (display_text != null ? display_text.hashCode() : 0);
      result = result * 37 + (detail_original_delay != null ? detail_original_delay.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
      result = result * 37 + top_comments.hashCode();
      result = result * 37 + (abstract_ != null ? abstract_.hashCode() : 0);
      result = result * 37 + (article_tag != null ? article_tag.hashCode() : 0);
      result = result * 37 + (interest_forum != null ? interest_forum.hashCode() : 0);
      result = result * 37 + (origin_domain != null ? origin_domain.hashCode() : 0);
      result = result * 37 + (share_image_url != null ? share_image_url.hashCode() : 0);
      result = result * 37 + (original_url != null ? original_url.hashCode() : 0);
      result = result * 37 + bottom_right_buttons.hashCode();
      result = result * 37 + (publish_time_text != null ? publish_time_text.hashCode() : 0);
      result = result * 37 + (vote_info != null ? vote_info.hashCode() : 0);
      result = result * 37 + (song_item != null ? song_item.hashCode() : 0);
      result = result * 37 + (pgc_partner != null ? pgc_partner.hashCode() : 0);
      result = result * 37 + url_preview_list.hashCode();
      result = result * 37 + forum_preview_list.hashCode();
      result = result * 37 + (root_forum != null ? root_forum.hashCode() : 0);
      result = result * 37 + effect_info.hashCode();
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (cover_gif != null ? cover_gif.hashCode() : 0);
      result = result * 37 + sames.hashCode();
      result = result * 37 + (modify_time != null ? modify_time.hashCode() : 0);
      result = result * 37 + (group_modify_status != null ? group_modify_status.hashCode() : 0);
      result = result * 37 + (hashtag_info != null ? hashtag_info.hashCode() : 0);
      result = result * 37 + audio_comment_list.hashCode();
      result = result * 37 + (live != null ? live.hashCode() : 0);
      result = result * 37 + (coupon_props != null ? coupon_props.hashCode() : 0);
      result = result * 37 + (events_props != null ? events_props.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (weather != null ? weather.hashCode() : 0);
      result = result * 37 + (more_button != null ? more_button.hashCode() : 0);
      result = result * 37 + (loadmore_category != null ? loadmore_category.hashCode() : 0);
      result = result * 37 + (sub_style != null ? sub_style.hashCode() : 0);
      result = result * 37 + (category_parameter != null ? category_parameter.hashCode() : 0);
      result = result * 37 + (question != null ? question.hashCode() : 0);
      result = result * 37 + (cell_height != null ? cell_height.hashCode() : 0);
      result = result * 37 + (template_url != null ? template_url.hashCode() : 0);
      result = result * 37 + (template_md5 != null ? template_md5.hashCode() : 0);
      result = result * 37 + (data_url != null ? data_url.hashCode() : 0);
      result = result * 37 + (event_name != null ? event_name.hashCode() : 0);
      result = result * 37 + (refresh_interval != null ? refresh_interval.hashCode() : 0);
      result = result * 37 + (aggr_type != null ? aggr_type.hashCode() : 0);
      result = result * 37 + (repin_count != null ? repin_count.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (creative_id != null ? creative_id.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (fans_broadcast != null ? fans_broadcast.hashCode() : 0);
      result = result * 37 + (fans_broadcast_link != null ? fans_broadcast_link.hashCode() : 0);
      result = result * 37 + (dropped != null ? dropped.hashCode() : 0);
      result = result * 37 + (com_score_track_url != null ? com_score_track_url.hashCode() : 0);
      result = result * 37 + (image_has_expand != null ? image_has_expand.hashCode() : 0);
      result = result * 37 + (gallery_images_count != null ? gallery_images_count.hashCode() : 0);
      result = result * 37 + (client_card_log_extra != null ? client_card_log_extra.hashCode() : 0);
      result = result * 37 + dislike_words.hashCode();
      result = result * 37 + buzzqa.hashCode();
      result = result * 37 + (save_state != null ? save_state.hashCode() : 0);
      result = result * 37 + (pin_status != null ? pin_status.hashCode() : 0);
      result = result * 37 + (mark_read != null ? mark_read.hashCode() : 0);
      result = result * 37 + (mark_need_push != null ? mark_need_push.hashCode() : 0);
      result = result * 37 + (replay_status != null ? replay_status.hashCode() : 0);
      result = result * 37 + (share_download_video != null ? share_download_video.hashCode() : 0);
      result = result * 37 + (short_url_info != null ? short_url_info.hashCode() : 0);
      result = result * 37 + (ugc_description != null ? ugc_description.hashCode() : 0);
      result = result * 37 + (microblog_props != null ? microblog_props.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (group_ad_native_type != null ? group_ad_native_type.hashCode() : 0);
      result = result * 37 + (contains_group_ad != null ? contains_group_ad.hashCode() : 0);
      result = result * 37 + (ad_display_type != null ? ad_display_type.hashCode() : 0);
      result = result * 37 + (raw_ad_data != null ? raw_ad_data.hashCode() : 0);
      result = result * 37 + (article_tips != null ? article_tips.hashCode() : 0);
      result = result * 37 + (initial_article_status != null ? initial_article_status.hashCode() : 0);
      result = result * 37 + (forum_card_background != null ? forum_card_background.hashCode() : 0);
      result = result * 37 + (real_time_reason != null ? real_time_reason.hashCode() : 0);
      result = result * 37 + line_words.hashCode();
      result = result * 37 + (font_size != null ? font_size.hashCode() : 0);
      result = result * 37 + (user_greet != null ? user_greet.hashCode() : 0);
      result = result * 37 + (greet_text != null ? greet_text.hashCode() : 0);
      result = result * 37 + (show_helo_icon != null ? show_helo_icon.hashCode() : 0);
      result = result * 37 + (article_description != null ? article_description.hashCode() : 0);
      result = result * 37 + (is_gif_video != null ? is_gif_video.hashCode() : 0);
      result = result * 37 + (fans_sticker != null ? fans_sticker.hashCode() : 0);
      result = result * 37 + recommend_forum_list.hashCode();
      result = result * 37 + (link_detail != null ? link_detail.hashCode() : 0);
      result = result * 37 + (short_content != null ? short_content.hashCode() : 0);
      result = result * 37 + (template_type != null ? template_type.hashCode() : 0);
      result = result * 37 + (share_localization != null ? share_localization.hashCode() : 0);
      result = result * 37 + (item_strategy != null ? item_strategy.hashCode() : 0);
      result = result * 37 + (cover_glass_effect != null ? cover_glass_effect.hashCode() : 0);
      result = result * 37 + dynamic_banner_patterns.hashCode();
      result = result * 37 + (hat != null ? hat.hashCode() : 0);
      result = result * 37 + star_comments.hashCode();
      result = result * 37 + (video_interactive_style != null ? video_interactive_style.hashCode() : 0);
      result = result * 37 + (super_group != null ? super_group.hashCode() : 0);
      result = result * 37 + (source_language != null ? source_language.hashCode() : 0);
      result = result * 37 + (pk_value != null ? pk_value.hashCode() : 0);
      result = result * 37 + (floating_player_cover != null ? floating_player_cover.hashCode() : 0);
      result = result * 37 + (hot_video_rank_text != null ? hot_video_rank_text.hashCode() : 0);
      result = result * 37 + (hot_video_rank_immerse_text != null ? hot_video_rank_immerse_text.hashCode() : 0);
      result = result * 37 + pk_comment.hashCode();
      result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
      result = result * 37 + (vote_module != null ? vote_module.hashCode() : 0);
      result = result * 37 + (irregular_action_part != null ? irregular_action_part.hashCode() : 0);
      result = result * 37 + (resource_to_replace_default_digg != null ? resource_to_replace_default_digg.hashCode() : 0);
      result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
      result = result * 37 + (module_type != null ? module_type.hashCode() : 0);
      result = result * 37 + (pk_module_info != null ? pk_module_info.hashCode() : 0);
      result = result * 37 + (forum_opinion_type != null ? forum_opinion_type.hashCode() : 0);
      result = result * 37 + stickers.hashCode();
      result = result * 37 + (repost_preset_text != null ? repost_preset_text.hashCode() : 0);
      result = result * 37 + repost_layers_content.hashCode();
      result = result * 37 + (recommend_reason != null ? recommend_reason.hashCode() : 0);
      result = result * 37 + (repost_tips_text != null ? repost_tips_text.hashCode() : 0);
      result = result * 37 + (survey_info != null ? survey_info.hashCode() : 0);
      // Stores the result. The fields are public and non-final, so they should be left unchanged
      // once the hash has been taken, or the stored value will no longer match them.
      hashCode = result;
    }
    // Either the cached value or the one just computed.
    return result;
  }

  /**
   * Lists only set fields: non-null scalars and messages, and non-empty lists and maps, each as ",
   * name=value".
   */
  @Override
  public String toString() {
    // Every entry is appended with a leading ", ", and the first of these is replaced at the end.
    StringBuilder stringBuilder = new StringBuilder();
    // A null field is skipped entirely, so the output does not show which fields are unset.
    if (this.action_control != null) {
      stringBuilder.append(", action_control=");
      stringBuilder.append(this.action_control);
    }
    if (this.app_transCode_rule != null) {
      stringBuilder.append(", app_transCode_rule=");
      stringBuilder.append(this.app_transCode_rule);
    }
    if (this.article_class != null) {
      stringBuilder.append(", article_class=");
      stringBuilder.append(this.article_class);
    }
    if (this.article_status != null) {
      stringBuilder.append(", article_status=");
      stringBuilder.append(this.article_status);
    }
    if (this.article_status_text != null) {
      stringBuilder.append(", article_status_text=");
      stringBuilder.append(this.article_status_text);
    }
    if (this.article_sub_class != null) {
      stringBuilder.append(", article_sub_class=");
      stringBuilder.append(this.article_sub_class);
    }
    if (this.article_type != null) {
      stringBuilder.append(", article_type=");
      stringBuilder.append(this.article_type);
    }
    if (this.article_url != null) {
      stringBuilder.append(", article_url=");
      stringBuilder.append(this.article_url);
    }
    if (this.author != null) {
      stringBuilder.append(", author=");
      stringBuilder.append(this.author);
    }
    if (this.ban_comment != null) {
      stringBuilder.append(", ban_comment=");
      stringBuilder.append(this.ban_comment);
    }
    if (this.behot_time != null) {
      stringBuilder.append(", behot_time=");
      stringBuilder.append(this.behot_time);
    }
    if (this.bury_count != null) {
      stringBuilder.append(", bury_count=");
      stringBuilder.append(this.bury_count);
    }
    if (this.comment_count != null) {
      stringBuilder.append(", comment_count=");
      stringBuilder.append(this.comment_count);
    }
    if (this.delete != null) {
      stringBuilder.append(", delete=");
      stringBuilder.append(this.delete);
    }
    if (this.detail_content_fold != null) {
      stringBuilder.append(", detail_content_fold=");
      stringBuilder.append(this.detail_content_fold);
    }
    if (this.detail_load_url_silenced != null) {
      stringBuilder.append(", detail_load_url_silenced=");
      stringBuilder.append(this.detail_load_url_silenced);
    }
    if (this.detail_type != null) {
      stringBuilder.append(", detail_type=");
      stringBuilder.append(this.detail_type);
    }
    if (this.digg_count != null) {
      stringBuilder.append(", digg_count=");
      stringBuilder.append(this.digg_count);
    }
    if (this.display_time != null) {
      stringBuilder.append(", display_time=");
      stringBuilder.append(this.display_time);
    }
    if (this.display_url != null) {
      stringBuilder.append(", display_url=");
      stringBuilder.append(this.display_url);
    }
    if (this.enable_video_share_download != null) {
      stringBuilder.append(", enable_video_share_download=");
      stringBuilder.append(this.enable_video_share_download);
    }
    if (this.favorite_count != null) {
      stringBuilder.append(", favorite_count=");
      stringBuilder.append(this.favorite_count);
    }
    // Lists and maps are tested with isEmpty, not for null, because they hold collections; an
    // empty list is omitted just like a null scalar.
    if (!this.gallery.isEmpty()) {
      stringBuilder.append(", gallery=");
      stringBuilder.append(this.gallery);
    }
    if (this.gallery_mark != null) {
      stringBuilder.append(", gallery_mark=");
      stringBuilder.append(this.gallery_mark);
    }
    if (this.group_flags != null) {
      stringBuilder.append(", group_flags=");
      stringBuilder.append(this.group_flags);
    }
    if (this.group_id != null) {
      stringBuilder.append(", group_id=");
      stringBuilder.append(this.group_id);
    }
    if (this.group_permission_config != null) {
      stringBuilder.append(", group_permission_config=");
      stringBuilder.append(this.group_permission_config);
    }
    if (this.group_source != null) {
      stringBuilder.append(", group_source=");
      stringBuilder.append(this.group_source);
    }
    if (this.has_edit_permission != null) {
      stringBuilder.append(", has_edit_permission=");
      stringBuilder.append(this.has_edit_permission);
    }
    if (!this.image_list.isEmpty()) {
      stringBuilder.append(", image_list=");
      stringBuilder.append(this.image_list);
    }
    if (this.impr_id != null) {
      stringBuilder.append(", impr_id=");
      stringBuilder.append(this.impr_id);
    }
    if (this.impression_count != null) {
      stringBuilder.append(", impression_count=");
      stringBuilder.append(this.impression_count);
    }
    if (this.item_id != null) {
      stringBuilder.append(", item_id=");
      stringBuilder.append(this.item_id);
    }
    if (this.large_image != null) {
      stringBuilder.append(", large_image=");
      stringBuilder.append(this.large_image);
    }
    if (this.like_count != null) {
      stringBuilder.append(", like_count=");
      stringBuilder.append(this.like_count);
    }
    if (this.list_style != null) {
      stringBuilder.append(", list_style=");
      stringBuilder.append(this.list_style);
    }
    if (this.location_info != null) {
      stringBuilder.append(", location_info=");
      stringBuilder.append(this.location_info);
    }
    if (this.log_extra != null) {
      stringBuilder.append(", log_extra=");
      stringBuilder.append(this.log_extra);
    }
    if (this.log_pb != null) {
      stringBuilder.append(", log_pb=");
      stringBuilder.append(this.log_pb);
    }
    if (this.media_id != null) {
      stringBuilder.append(", media_id=");
      stringBuilder.append(this.media_id);
    }
    if (this.preload_web != null) {
      stringBuilder.append(", preload_web=");
      stringBuilder.append(this.preload_web);
    }
    if (this.publish_time != null) {
      stringBuilder.append(", publish_time=");
      stringBuilder.append(this.publish_time);
    }
    if (this.read_count != null) {
      stringBuilder.append(", read_count=");
      stringBuilder.append(this.read_count);
    }
    if (this.recommend_count != null) {
      stringBuilder.append(", recommend_count=");
      stringBuilder.append(this.recommend_count);
    }
    if (this.repost_count != null) {
      stringBuilder.append(", repost_count=");
      stringBuilder.append(this.repost_count);
    }
    if (this.repost_layer != null) {
      stringBuilder.append(", repost_layer=");
      stringBuilder.append(this.repost_layer);
    }
    if (this.share_count != null) {
      stringBuilder.append(", share_count=");
      stringBuilder.append(this.share_count);
    }
    if (this.share_url != null) {
      stringBuilder.append(", share_url=");
      stringBuilder.append(this.share_url);
    }
    if (this.show_action_button != null) {
      stringBuilder.append(", show_action_button=");
      stringBuilder.append(this.show_action_button);
    }
    if (this.show_audio_comment != null) {
      stringBuilder.append(", show_audio_comment=");
      stringBuilder.append(this.show_audio_comment);
    }
    if (this.show_option_button != null) {
      stringBuilder.append(", show_option_button=");
      stringBuilder.append(this.show_option_button);
    }
    if (this.silence_load_url != null) {
      stringBuilder.append(", silence_load_url=");
      stringBuilder.append(this.silence_load_url);
    }
    if (this.smart_view_type != null) {
      stringBuilder.append(", smart_view_type=");
      stringBuilder.append(this.smart_view_type);
    }
    if (this.source != null) {
      stringBuilder.append(", source=");
      stringBuilder.append(this.source);
    }
    if (this.title != null) {
      stringBuilder.append(", title=");
      stringBuilder.append(this.title);
    }
    if (this.toolbar_type != null) {
      stringBuilder.append(", toolbar_type=");
      stringBuilder.append(this.toolbar_type);
    }
    if (this.url != null) {
      stringBuilder.append(", url=");
      stringBuilder.append(this.url);
    }
    if (this.user_bury != null) {
      stringBuilder.append(", user_bury=");
      stringBuilder.append(this.user_bury);
    }
    if (this.user_digg != null) {
      stringBuilder.append(", user_digg=");
      stringBuilder.append(this.user_digg);
    }
    if (this.user_like != null) {
      stringBuilder.append(", user_like=");
      stringBuilder.append(this.user_like);
    }
    if (this.user_repin != null) {
      stringBuilder.append(", user_repin=");
      stringBuilder.append(this.user_repin);
    }
    if (this.view_count != null) {
      stringBuilder.append(", view_count=");
      stringBuilder.append(this.view_count);
    }
    if (this.avatar_clickable != null) {
      stringBuilder.append(", avatar_clickable=");
      stringBuilder.append(this.avatar_clickable);
    }
    if (this.enable_watermark != null) {
      stringBuilder.append(", enable_watermark=");
      stringBuilder.append(this.enable_watermark);
    }
    if (!this.bottom_left_buttons.isEmpty()) {
      stringBuilder.append(", bottom_left_buttons=");
      stringBuilder.append(this.bottom_left_buttons);
    }
    if (this.forum != null) {
      stringBuilder.append(", forum=");
      stringBuilder.append(this.forum);
    }
    if (!this.forum_list.isEmpty()) {
      stringBuilder.append(", forum_list=");
      stringBuilder.append(this.forum_list);
    }
    if (this.nearby_hot != null) {
      stringBuilder.append(", nearby_hot=");
      stringBuilder.append(this.nearby_hot);
    }
    if (this.rich_content != null) {
      stringBuilder.append(", rich_content=");
      stringBuilder.append(this.rich_content);
    }
    if (this.rich_title != null) {
      stringBuilder.append(", rich_title=");
      stringBuilder.append(this.rich_title);
    }
    if (this.subscription != null) {
      stringBuilder.append(", subscription=");
      stringBuilder.append(this.subscription);
    }
    if (this.subscription_bar_display != null) {
      stringBuilder.append(", subscription_bar_display=");
      stringBuilder.append(this.subscription_bar_display);
    }
    if (this.user_subscription != null) {
      stringBuilder.append(", user_subscription=");
      stringBuilder.append(this.user_subscription);
    }
    if (!this.display_tag.isEmpty()) {
      stringBuilder.append(", display_tag=");
      stringBuilder.append(this.display_tag);
    }
    if (this.user_label_info != null) {
      stringBuilder.append(", user_label_info=");
      stringBuilder.append(this.user_label_info);
    }
    if (this.campaign_recall != null) {
      stringBuilder.append(", campaign_recall=");
      stringBuilder.append(this.campaign_recall);
    }
    // Printed through the nested Article's own toString, so nested items appear inline as
    // Article{...}.
    if (this.root_item != null) {
      stringBuilder.append(", root_item=");
      stringBuilder.append(this.root_item);
    }
    if (this.key_words != null) {
      stringBuilder.append(", key_words=");
      stringBuilder.append(this.key_words);
    }
    if (this.middle_image != null) {
      stringBuilder.append(", middle_image=");
      stringBuilder.append(this.middle_image);
    }
    if (this.video != null) {
      stringBuilder.append(", video=");
      stringBuilder.append(this.video);
    }
    if (this.video_style != null) {
      stringBuilder.append(", video_style=");
      stringBuilder.append(this.video_style);
    }
    if (this.video_count != null) {
      stringBuilder.append(", video_count=");
      stringBuilder.append(this.video_count);
    }
    if (this.description != null) {
      stringBuilder.append(", description=");
      stringBuilder.append(this.description);
    }
    if (this.stream_pre_roll_ad != null) {
      stringBuilder.append(", stream_pre_roll_ad=");
      stringBuilder.append(this.stream_pre_roll_ad);
    }
    if (this.info_pre_roll_ad != null) {
      stringBuilder.append(", info_pre_roll_ad=");
      stringBuilder.append(this.info_pre_roll_ad);
    }
    if (this.enable_post_patch_ad != null) {
      stringBuilder.append(", enable_post_patch_ad=");
      stringBuilder.append(this.enable_post_patch_ad);
    }
    if (this.post_video_ad != null) {
      stringBuilder.append(", post_video_ad=");
      stringBuilder.append(this.post_video_ad);
    }
    if (this.image_mark != null) {
      stringBuilder.append(", image_mark=");
      stringBuilder.append(this.image_mark);
    }
    if (this.display_text != null) {
      stringBuilder.append(", display_text=");
      stringBuilder.append(this.display_text);
    }
    if (this.detail_original_delay != null) {
      stringBuilder.append(", detail_original_delay=");
      stringBuilder.append(this.detail_original_delay);
    }
    if (this.label != null) {
      stringBuilder.append(", label=");
      stringBuilder.append(this.label);
    }
    if (this.open_url != null) {
      stringBuilder.append(", open_url=");
      stringBuilder.append(this.open_url);
    }
    if (!this.top_comments.isEmpty()) {
      stringBuilder.append(", top_comments=");
      stringBuilder.append(this.top_comments);
    }
    // The label is "abstract", without the trailing underscore of the Java field name.
    if (this.abstract_ != null) {
      stringBuilder.append(", abstract=");
      stringBuilder.append(this.abstract_);
    }
    if (this.article_tag != null) {
      stringBuilder.append(", article_tag=");
      stringBuilder.append(this.article_tag);
    }
    if (this.interest_forum != null) {
      stringBuilder.append(", interest_forum=");
      stringBuilder.append(this.interest_forum);
    }
    if (this.origin_domain != null) {
      stringBuilder.append(", origin_domain=");
      stringBuilder.append(this.origin_domain);
    }
    if (this.share_image_url != null) {
      stringBuilder.append(", share_image_url=");
      stringBuilder.append(this.share_image_url);
    }
    if (this.original_url != null) {
      stringBuilder.append(", original_url=");
      stringBuilder.append(this.original_url);
    }
    if (!this.bottom_right_buttons.isEmpty()) {
      stringBuilder.append(", bottom_right_buttons=");
      stringBuilder.append(this.bottom_right_buttons);
    }
    if (this.publish_time_text != null) {
      stringBuilder.append(", publish_time_text=");
      stringBuilder.append(this.publish_time_text);
    }
    if (this.vote_info != null) {
      stringBuilder.append(", vote_info=");
      stringBuilder.append(this.vote_info);
    }
    if (this.song_item != null) {
      stringBuilder.append(", song_item=");
      stringBuilder.append(this.song_item);
    }
    if (this.pgc_partner != null) {
      stringBuilder.append(", pgc_partner=");
      stringBuilder.append(this.pgc_partner);
    }
    if (!this.url_preview_list.isEmpty()) {
      stringBuilder.append(", url_preview_list=");
      stringBuilder.append(this.url_preview_list);
    }
    if (!this.forum_preview_list.isEmpty()) {
      stringBuilder.append(", forum_preview_list=");
      stringBuilder.append(this.forum_preview_list);
    }
    if (this.root_forum != null) {
      stringBuilder.append(", root_forum=");
      stringBuilder.append(this.root_forum);
    }
    if (!this.effect_info.isEmpty()) {
      stringBuilder.append(", effect_info=");
      stringBuilder.append(this.effect_info);
    }
    if (this.distance != null) {
      stringBuilder.append(", distance=");
      stringBuilder.append(this.distance);
    }
    if (this.cover_gif != null) {
      stringBuilder.append(", cover_gif=");
      stringBuilder.append(this.cover_gif);
    }
    if (!this.sames.isEmpty()) {
      stringBuilder.append(", sames=");
      stringBuilder.append(this.sames);
    }
    if (this.modify_time != null) {
      stringBuilder.append(", modify_time=");
      stringBuilder.append(this.modify_time);
    }
    if (this.group_modify_status != null) {
      stringBuilder.append(", group_modify_status=");
      stringBuilder.append(this.group_modify_status);
    }
    if (this.hashtag_info != null) {
      stringBuilder.append(", hashtag_info=");
      stringBuilder.append(this.hashtag_info);
    }
    if (!this.audio_comment_list.isEmpty()) {
      stringBuilder.append(", audio_comment_list=");
      stringBuilder.append(this.audio_comment_list);
    }
    if (this.live != null) {
      stringBuilder.append(", live=");
      stringBuilder.append(this.live);
    }
    if (this.coupon_props != null) {
      stringBuilder.append(", coupon_props=");
      stringBuilder.append(this.coupon_props);
    }
    if (this.events_props != null) {
      stringBuilder.append(", events_props=");
      stringBuilder.append(this.events_props);
    }
    if (this.id != null) {
      stringBuilder.append(", id=");
      stringBuilder.append(this.id);
    }
    if (this.weather != null) {
      stringBuilder.append(", weather=");
      stringBuilder.append(this.weather);
    }
    if (this.more_button != null) {
      stringBuilder.append(", more_button=");
      stringBuilder.append(this.more_button);
    }
    if (this.loadmore_category != null) {
      stringBuilder.append(", loadmore_category=");
      stringBuilder.append(this.loadmore_category);
    }
    if (this.sub_style != null) {
      stringBuilder.append(", sub_style=");
      stringBuilder.append(this.sub_style);
    }
    if (this.category_parameter != null) {
      stringBuilder.append(", category_parameter=");
      stringBuilder.append(this.category_parameter);
    }
    if (this.question != null) {
      stringBuilder.append(", question=");
      stringBuilder.append(this.question);
    }
    if (this.cell_height != null) {
      stringBuilder.append(", cell_height=");
      stringBuilder.append(this.cell_height);
    }
    if (this.template_url != null) {
      stringBuilder.append(", template_url=");
      stringBuilder.append(this.template_url);
    }
    if (this.template_md5 != null) {
      stringBuilder.append(", template_md5=");
      stringBuilder.append(this.template_md5);
    }
    if (this.data_url != null) {
      stringBuilder.append(", data_url=");
      stringBuilder.append(this.data_url);
    }
    if (this.event_name != null) {
      stringBuilder.append(", event_name=");
      stringBuilder.append(this.event_name);
    }
    if (this.refresh_interval != null) {
      stringBuilder.append(", refresh_interval=");
      stringBuilder.append(this.refresh_interval);
    }
    if (this.aggr_type != null) {
      stringBuilder.append(", aggr_type=");
      stringBuilder.append(this.aggr_type);
    }
    if (this.repin_count != null) {
      stringBuilder.append(", repin_count=");
      stringBuilder.append(this.repin_count);
    }
    if (this.content != null) {
      stringBuilder.append(", content=");
      stringBuilder.append(this.content);
    }
    if (this.creative_id != null) {
      stringBuilder.append(", creative_id=");
      stringBuilder.append(this.creative_id);
    }
    if (this.duration != null) {
      stringBuilder.append(", duration=");
      stringBuilder.append(this.duration);
    }
    if (this.fans_broadcast != null) {
      stringBuilder.append(", fans_broadcast=");
      stringBuilder.append(this.fans_broadcast);
    }
    if (this.fans_broadcast_link != null) {
      stringBuilder.append(", fans_broadcast_link=");
      stringBuilder.append(this.fans_broadcast_link);
    }
    if (this.dropped != null) {
      stringBuilder.append(", dropped=");
      stringBuilder.append(this.dropped);
    }
    if (this.com_score_track_url != null) {
      stringBuilder.append(", com_score_track_url=");
      stringBuilder.append(this.com_score_track_url);
    }
    if (this.image_has_expand != null) {
      stringBuilder.append(", image_has_expand=");
      stringBuilder.append(this.image_has_expand);
    }
    if (this.gallery_images_count != null) {
      stringBuilder.append(", gallery_images_count=");
      stringBuilder.append(this.gallery_images_count);
    }
    if (this.client_card_log_extra != null) {
      stringBuilder.append(", client_card_log_extra=");
      stringBuilder.append(this.client_card_log_extra);
    }
    if (!this.dislike_words.isEmpty()) {
      stringBuilder.append(", dislike_words=");
      stringBuilder.append(this.dislike_words);
    }
    if (!this.buzzqa.isEmpty()) {
      stringBuilder.append(", buzzqa=");
      stringBuilder.append(this.buzzqa);
    }
    if (this.save_state != null) {
      stringBuilder.append(", save_state=");
      stringBuilder.append(this.save_state);
    }
    if (this.pin_status != null) {
      stringBuilder.append(", pin_status=");
      stringBuilder.append(this.pin_status);
    }
    if (this.mark_read != null) {
      stringBuilder.append(", mark_read=");
      stringBuilder.append(this.mark_read);
    }
    if (this.mark_need_push != null) {
      stringBuilder.append(", mark_need_push=");
      stringBuilder.append(this.mark_need_push);
    }
    if (this.replay_status != null) {
      stringBuilder.append(", replay_status=");
      stringBuilder.append(this.replay_status);
    }
    if (this.share_download_video != null) {
      stringBuilder.append(", share_download_video=");
      stringBuilder.append(this.share_download_video);
    }
    if (this.short_url_info != null) {
      stringBuilder.append(", short_url_info=");
      stringBuilder.append(this.short_url_info);
    }
    if (this.ugc_description != null) {
      stringBuilder.append(", ugc_description=");
      stringBuilder.append(this.ugc_description);
    }
    if (this.microblog_props != null) {
      stringBuilder.append(", microblog_props=");
      stringBuilder.append(this.microblog_props);
    }
    if (this.cell_type != null) {
      stringBuilder.append(", cell_type=");
      stringBuilder.append(this.cell_type);
    }
    if (this.language != null) {
      stringBuilder.append(", language=");
      stringBuilder.append(this.language);
    }
    if (this.group_ad_native_type != null) {
      stringBuilder.append(", group_ad_native_type=");
      stringBuilder.append(this.group_ad_native_type);
    }
    if (this.contains_group_ad != null) {
      stringBuilder.append(", contains_group_ad=");
      stringBuilder.append(this.contains_group_ad);
    }
    if (this.ad_display_type != null) {
      stringBuilder.append(", ad_display_type=");
      stringBuilder.append(this.ad_display_type);
    }
    if (this.raw_ad_data != null) {
      stringBuilder.append(", raw_ad_data=");
      stringBuilder.append(this.raw_ad_data);
    }
    if (this.article_tips != null) {
      stringBuilder.append(", article_tips=");
      stringBuilder.append(this.article_tips);
    }
    if (this.initial_article_status != null) {
      stringBuilder.append(", initial_article_status=");
      stringBuilder.append(this.initial_article_status);
    }
    if (this.forum_card_background != null) {
      stringBuilder.append(", forum_card_background=");
      stringBuilder.append(this.forum_card_background);
    }
    if (this.real_time_reason != null) {
      stringBuilder.append(", real_time_reason=");
      stringBuilder.append(this.real_time_reason);
    }
    if (!this.line_words.isEmpty()) {
      stringBuilder.append(", line_words=");
      stringBuilder.append(this.line_words);
    }
    if (this.font_size != null) {
      stringBuilder.append(", font_size=");
      stringBuilder.append(this.font_size);
    }
    if (this.user_greet != null) {
      stringBuilder.append(", user_greet=");
      stringBuilder.append(this.user_greet);
    }
    if (this.greet_text != null) {
      stringBuilder.append(", greet_text=");
      stringBuilder.append(this.greet_text);
    }
    if (this.show_helo_icon != null) {
      stringBuilder.append(", show_helo_icon=");
      stringBuilder.append(this.show_helo_icon);
    }
    if (this.article_description != null) {
      stringBuilder.append(", article_description=");
      stringBuilder.append(this.article_description);
    }
    if (this.is_gif_video != null) {
      stringBuilder.append(", is_gif_video=");
      stringBuilder.append(this.is_gif_video);
    }
    if (this.fans_sticker != null) {
      stringBuilder.append(", fans_sticker=");
      stringBuilder.append(this.fans_sticker);
    }
    if (!this.recommend_forum_list.isEmpty()) {
      stringBuilder.append(", recommend_forum_list=");
      stringBuilder.append(this.recommend_forum_list);
    }
    if (this.link_detail != null) {
      stringBuilder.append(", link_detail=");
      stringBuilder.append(this.link_detail);
    }
    if (this.short_content != null) {
      stringBuilder.append(", short_content=");
      stringBuilder.append(this.short_content);
    }
    if (this.template_type != null) {
      stringBuilder.append(", template_type=");
      stringBuilder.append(this.template_type);
    }
    if (this.share_localization != null) {
      stringBuilder.append(", share_localization=");
      stringBuilder.append(this.share_localization);
    }
    if (this.item_strategy != null) {
      stringBuilder.append(", item_strategy=");
      stringBuilder.append(this.item_strategy);
    }
    if (this.cover_glass_effect != null) {
      stringBuilder.append(", cover_glass_effect=");
      stringBuilder.append(this.cover_glass_effect);
    }
    if (!this.dynamic_banner_patterns.isEmpty()) {
      stringBuilder.append(", dynamic_banner_patterns=");
      stringBuilder.append(this.dynamic_banner_patterns);
    }
    if (this.hat != null) {
      stringBuilder.append(", hat=");
      stringBuilder.append(this.hat);
    }
    if (!this.star_comments.isEmpty()) {
      stringBuilder.append(", star_comments=");
      stringBuilder.append(this.star_comments);
    }
    if (this.video_interactive_style != null) {
      stringBuilder.append(", video_interactive_style=");
      stringBuilder.append(this.video_interactive_style);
    }
    if (this.super_group != null) {
      stringBuilder.append(", super_group=");
      stringBuilder.append(this.super_group);
    }
    if (this.source_language != null) {
      stringBuilder.append(", source_language=");
      stringBuilder.append(this.source_language);
    }
    if (this.pk_value != null) {
      stringBuilder.append(", pk_value=");
      stringBuilder.append(this.pk_value);
    }
    if (this.floating_player_cover != null) {
      stringBuilder.append(", floating_player_cover=");
      stringBuilder.append(this.floating_player_cover);
    }
    if (this.hot_video_rank_text != null) {
      stringBuilder.append(", hot_video_rank_text=");
      stringBuilder.append(this.hot_video_rank_text);
    }
    if (this.hot_video_rank_immerse_text != null) {
      stringBuilder.append(", hot_video_rank_immerse_text=");
      stringBuilder.append(this.hot_video_rank_immerse_text);
    }
    if (!this.pk_comment.isEmpty()) {
      stringBuilder.append(", pk_comment=");
      stringBuilder.append(this.pk_comment);
    }
    if (this.module_info != null) {
      stringBuilder.append(", module_info=");
      stringBuilder.append(this.module_info);
    }
    if (this.vote_module != null) {
      stringBuilder.append(", vote_module=");
      stringBuilder.append(this.vote_module);
    }
    if (this.irregular_action_part != null) {
      stringBuilder.append(", irregular_action_part=");
      stringBuilder.append(this.irregular_action_part);
    }
    if (this.resource_to_replace_default_digg != null) {
      stringBuilder.append(", resource_to_replace_default_digg=");
      stringBuilder.append(this.resource_to_replace_default_digg);
    }
    if (this.module_id != null) {
      stringBuilder.append(", module_id=");
      stringBuilder.append(this.module_id);
    }
    if (this.module_type != null) {
      stringBuilder.append(", module_type=");
      stringBuilder.append(this.module_type);
    }
    if (this.pk_module_info != null) {
      stringBuilder.append(", pk_module_info=");
      stringBuilder.append(this.pk_module_info);
    }
    if (this.forum_opinion_type != null) {
      stringBuilder.append(", forum_opinion_type=");
      stringBuilder.append(this.forum_opinion_type);
    }
    if (!this.stickers.isEmpty()) {
      stringBuilder.append(", stickers=");
      stringBuilder.append(this.stickers);
    }
    if (this.repost_preset_text != null) {
      stringBuilder.append(", repost_preset_text=");
      stringBuilder.append(this.repost_preset_text);
    }
    if (!this.repost_layers_content.isEmpty()) {
      stringBuilder.append(", repost_layers_content=");
      stringBuilder.append(this.repost_layers_content);
    }
    if (this.recommend_reason != null) {
      stringBuilder.append(", recommend_reason=");
      stringBuilder.append(this.recommend_reason);
    }
    if (this.repost_tips_text != null) {
      stringBuilder.append(", repost_tips_text=");
      stringBuilder.append(this.repost_tips_text);
    }
    if (this.survey_info != null) {
      stringBuilder.append(", survey_info=");
      stringBuilder.append(this.survey_info);
    }
    // replace(0, 2, ...) overwrites the first ", " with "Article{". With only title set to "x",
    // the text ", title=x" becomes "Article{title=x}". With nothing set the builder is empty, and
    // because StringBuilder.replace clamps the end to the length, the result is "Article{}".
    return stringBuilder.replace(0, 2, "Article{").append('}').toString();
  }

  /**
   * Returns a Builder holding this message's values. This is the way to derive a changed Article,
   * since build creates a new instance.
   */
  @Override
  public Builder newBuilder() {
    // A fresh builder, so its default empty collections are replaced below.
    Builder builder = new Builder();
    // Scalars and nested messages are shared by reference, not deep-copied.
    builder.action_control = action_control;
    builder.app_transCode_rule = app_transCode_rule;
    builder.article_class = article_class;
    builder.article_status = article_status;
    builder.article_status_text = article_status_text;
    builder.article_sub_class = article_sub_class;
    builder.article_type = article_type;
    builder.article_url = article_url;
    builder.author = author;
    builder.ban_comment = ban_comment;
    builder.behot_time = behot_time;
    builder.bury_count = bury_count;
    builder.comment_count = comment_count;
    builder.delete = delete;
    builder.detail_content_fold = detail_content_fold;
    builder.detail_load_url_silenced = detail_load_url_silenced;
    builder.detail_type = detail_type;
    builder.digg_count = digg_count;
    builder.display_time = display_time;
    builder.display_url = display_url;
    builder.enable_video_share_download = enable_video_share_download;
    builder.favorite_count = favorite_count;
    // Lists and maps go through Internal.copyOf, which gives the builder mutable copies it can add
    // to without touching this message's collections.
    builder.gallery = Internal.copyOf("gallery", gallery);
    builder.gallery_mark = gallery_mark;
    builder.group_flags = group_flags;
    builder.group_id = group_id;
    builder.group_permission_config = group_permission_config;
    builder.group_source = group_source;
    builder.has_edit_permission = has_edit_permission;
    builder.image_list = Internal.copyOf("image_list", image_list);
    builder.impr_id = impr_id;
    builder.impression_count = impression_count;
    builder.item_id = item_id;
    builder.large_image = large_image;
    builder.like_count = like_count;
    builder.list_style = list_style;
    builder.location_info = location_info;
    builder.log_extra = log_extra;
    builder.log_pb = log_pb;
    builder.media_id = media_id;
    builder.preload_web = preload_web;
    builder.publish_time = publish_time;
    builder.read_count = read_count;
    builder.recommend_count = recommend_count;
    builder.repost_count = repost_count;
    builder.repost_layer = repost_layer;
    builder.share_count = share_count;
    builder.share_url = share_url;
    builder.show_action_button = show_action_button;
    builder.show_audio_comment = show_audio_comment;
    builder.show_option_button = show_option_button;
    builder.silence_load_url = silence_load_url;
    builder.smart_view_type = smart_view_type;
    builder.source = source;
    builder.title = title;
    builder.toolbar_type = toolbar_type;
    builder.url = url;
    builder.user_bury = user_bury;
    builder.user_digg = user_digg;
    builder.user_like = user_like;
    builder.user_repin = user_repin;
    builder.view_count = view_count;
    builder.avatar_clickable = avatar_clickable;
    builder.enable_watermark = enable_watermark;
    builder.bottom_left_buttons = Internal.copyOf("bottom_left_buttons", bottom_left_buttons);
    builder.forum = forum;
    builder.forum_list = Internal.copyOf("forum_list", forum_list);
    builder.nearby_hot = nearby_hot;
    builder.rich_content = rich_content;
    builder.rich_title = rich_title;
    builder.subscription = subscription;
    builder.subscription_bar_display = subscription_bar_display;
    builder.user_subscription = user_subscription;
    builder.display_tag = Internal.copyOf("display_tag", display_tag);
    builder.user_label_info = user_label_info;
    builder.campaign_recall = campaign_recall;
    builder.root_item = root_item;
    builder.key_words = key_words;
    builder.middle_image = middle_image;
    builder.video = video;
    builder.video_style = video_style;
    builder.video_count = video_count;
    builder.description = description;
    builder.stream_pre_roll_ad = stream_pre_roll_ad;
    builder.info_pre_roll_ad = info_pre_roll_ad;
    builder.enable_post_patch_ad = enable_post_patch_ad;
    builder.post_video_ad = post_video_ad;
    builder.image_mark = image_mark;
    builder.display_text = display_text;
    builder.detail_original_delay = detail_original_delay;
    builder.label = label;
    builder.open_url = open_url;
    builder.top_comments = Internal.copyOf("top_comments", top_comments);
    builder.abstract_ = abstract_;
    builder.article_tag = article_tag;
    builder.interest_forum = interest_forum;
    builder.origin_domain = origin_domain;
    builder.share_image_url = share_image_url;
    builder.original_url = original_url;
    builder.bottom_right_buttons = Internal.copyOf("bottom_right_buttons", bottom_right_buttons);
    builder.publish_time_text = publish_time_text;
    builder.vote_info = vote_info;
    builder.song_item = song_item;
    builder.pgc_partner = pgc_partner;
    builder.url_preview_list = Internal.copyOf("url_preview_list", url_preview_list);
    builder.forum_preview_list = Internal.copyOf("forum_preview_list", forum_preview_list);
    builder.root_forum = root_forum;
    builder.effect_info = Internal.copyOf("effect_info", effect_info);
    builder.distance = distance;
    builder.cover_gif = cover_gif;
    builder.sames = Internal.copyOf("sames", sames);
    builder.modify_time = modify_time;
    builder.group_modify_status = group_modify_status;
    builder.hashtag_info = hashtag_info;
    builder.audio_comment_list = Internal.copyOf("audio_comment_list", audio_comment_list);
    builder.live = live;
    builder.coupon_props = coupon_props;
    builder.events_props = events_props;
    builder.id = id;
    builder.weather = weather;
    builder.more_button = more_button;
    builder.loadmore_category = loadmore_category;
    builder.sub_style = sub_style;
    builder.category_parameter = category_parameter;
    builder.question = question;
    builder.cell_height = cell_height;
    builder.template_url = template_url;
    builder.template_md5 = template_md5;
    builder.data_url = data_url;
    builder.event_name = event_name;
    builder.refresh_interval = refresh_interval;
    builder.aggr_type = aggr_type;
    builder.repin_count = repin_count;
    builder.content = content;
    builder.creative_id = creative_id;
    builder.duration = duration;
    builder.fans_broadcast = fans_broadcast;
    builder.fans_broadcast_link = fans_broadcast_link;
    builder.dropped = dropped;
    builder.com_score_track_url = com_score_track_url;
    builder.image_has_expand = image_has_expand;
    builder.gallery_images_count = gallery_images_count;
    builder.client_card_log_extra = client_card_log_extra;
    builder.dislike_words = Internal.copyOf("dislike_words", dislike_words);
    builder.buzzqa = Internal.copyOf("buzzqa", buzzqa);
    builder.save_state = save_state;
    builder.pin_status = pin_status;
    builder.mark_read = mark_read;
    builder.mark_need_push = mark_need_push;
    builder.replay_status = replay_status;
    builder.share_download_video = share_download_video;
    builder.short_url_info = short_url_info;
    builder.ugc_description = ugc_description;
    builder.microblog_props = microblog_props;
    builder.cell_type = cell_type;
    builder.language = language;
    builder.group_ad_native_type = group_ad_native_type;
    builder.contains_group_ad = contains_group_ad;
    builder.ad_display_type = ad_display_type;
    builder.raw_ad_data = raw_ad_data;
    builder.article_tips = article_tips;
    builder.initial_article_status = initial_article_status;
    builder.forum_card_background = forum_card_background;
    builder.real_time_reason = real_time_reason;
    builder.line_words = Internal.copyOf("line_words", line_words);
    builder.font_size = font_size;
    builder.user_greet = user_greet;
    builder.greet_text = greet_text;
    builder.show_helo_icon = show_helo_icon;
    builder.article_description = article_description;
    builder.is_gif_video = is_gif_video;
    builder.fans_sticker = fans_sticker;
    builder.recommend_forum_list = Internal.copyOf("recommend_forum_list", recommend_forum_list);
    builder.link_detail = link_detail;
    builder.short_content = short_content;
    builder.template_type = template_type;
    builder.share_localization = share_localization;
    builder.item_strategy = item_strategy;
    builder.cover_glass_effect = cover_glass_effect;
    builder.dynamic_banner_patterns = Internal.copyOf("dynamic_banner_patterns", dynamic_banner_patterns);
    builder.hat = hat;
    builder.star_comments = Internal.copyOf("star_comments", star_comments);
    builder.video_interactive_style = video_interactive_style;
    builder.super_group = super_group;
    builder.source_language = source_language;
    builder.pk_value = pk_value;
    builder.floating_player_cover = floating_player_cover;
    builder.hot_video_rank_text = hot_video_rank_text;
    builder.hot_video_rank_immerse_text = hot_video_rank_immerse_text;
    builder.pk_comment = Internal.copyOf("pk_comment", pk_comment);
    builder.module_info = module_info;
    builder.vote_module = vote_module;
    builder.irregular_action_part = irregular_action_part;
    builder.resource_to_replace_default_digg = resource_to_replace_default_digg;
    builder.module_id = module_id;
    builder.module_type = module_type;
    builder.pk_module_info = pk_module_info;
    builder.forum_opinion_type = forum_opinion_type;
    builder.stickers = Internal.copyOf("stickers", stickers);
    builder.repost_preset_text = repost_preset_text;
    builder.repost_layers_content = Internal.copyOf("repost_layers_content", repost_layers_content);
    builder.recommend_reason = recommend_reason;
    builder.repost_tips_text = repost_tips_text;
    builder.survey_info = survey_info;
    // Carries the unknown fields over, so an edited copy still re-encodes tags this class does not
    // know, such as 74 or 121.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Fields are public and are assigned directly by redact as well as through the setters. Boxed
   * types (Integer, Long, Boolean, Double) let null mean "not set", which a primitive could not
   * express.
   *
   * Mutable builder whose fields are public and can be set either directly or through the
   * chained setters, each of which returns this. Only the collection setters check their input;
   * the scalar setters accept any value, null included.
   *
   * A mutable builder that mirrors the message fields. Setters only assign; validation such as the
   * element checks on list setters happens at assignment time, not during encoding.
   */
  public static final class Builder extends Message.Builder<Article, Builder> {
    /**
     * Builder fields are declared alphabetically, not in tag order, which has no effect. All of
     * them start null except the collections further down.
     */
    public String abstract_;

    public ActionControl action_control;

    public Integer ad_display_type;

    public Integer aggr_type;

    public String app_transCode_rule;

    public String article_class;

    public String article_description;

    public Integer article_status;

    public String article_status_text;

    public String article_sub_class;

    /**
     * The type is this package's Tag message.
     */
    public Tag article_tag;

    public ArticleTips article_tips;

    public Integer article_type;

    public String article_url;

    public Author author;

    public Boolean avatar_clickable;

    public Integer ban_comment;

    public Double behot_time;

    public Integer bury_count;

    public Integer campaign_recall;

    public String category_parameter;

    public Integer cell_height;

    public Long cell_type;

    public String client_card_log_extra;

    public String com_score_track_url;

    public Integer comment_count;

    public Boolean contains_group_ad;

    public String content;

    public String coupon_props;

    public Image cover_gif;

    public Boolean cover_glass_effect;

    public Long creative_id;

    public String data_url;

    public Integer delete;

    public String description;

    public Boolean detail_content_fold;

    public Boolean detail_load_url_silenced;

    public Integer detail_original_delay;

    public Integer detail_type;

    public Integer digg_count;

    public String display_text;

    public Double display_time;

    public String display_url;

    public String distance;

    public Boolean dropped;

    public String duration;

    public Boolean enable_post_patch_ad;

    public Boolean enable_video_share_download;

    public Boolean enable_watermark;

    public String event_name;

    public String events_props;

    public Integer fans_broadcast;

    public String fans_broadcast_link;

    public FansSticker fans_sticker;

    public Integer favorite_count;

    public Image floating_player_cover;

    public Double font_size;

    public Topic forum;

    public TopicBackgound forum_card_background;

    public Integer forum_opinion_type;

    public Integer gallery_images_count;

    public String gallery_mark;

    public String greet_text;

    public Integer group_ad_native_type;

    public Integer group_flags;

    public Long group_id;

    public GroupModifyStatus group_modify_status;

    public GroupPermission group_permission_config;

    public Integer group_source;

    public Boolean has_edit_permission;

    public HashTag hashtag_info;

    public Hat hat;

    public String hot_video_rank_immerse_text;

    public String hot_video_rank_text;

    public Long id;

    public Boolean image_has_expand;

    public String image_mark;

    public Long impr_id;

    public Long impression_count;

    public String info_pre_roll_ad;

    public Integer initial_article_status;

    public Topic interest_forum;

    public IrregularActionPart irregular_action_part;

    public Boolean is_gif_video;

    public Long item_id;

    public ItemStrategy item_strategy;

    public KeyWords key_words;

    public Label label;

    public String language;

    public Image large_image;

    public Integer like_count;

    public LinkDetail link_detail;

    public Integer list_style;

    public Live live;

    public Integer loadmore_category;

    public LocationInfo location_info;

    public String log_extra;

    public String log_pb;

    public Boolean mark_need_push;

    public Boolean mark_read;

    public Long media_id;

    public String microblog_props;

    public Image middle_image;

    public Long modify_time;

    public Long module_id;

    public ModuleInfo module_info;

    public Integer module_type;

    public MoreButton more_button;

    public Integer nearby_hot;

    public String open_url;

    public String origin_domain;

    public String original_url;

    public PgcPartner pgc_partner;

    public Integer pin_status;

    /**
     * Shares the ModuleInfo type with module_info. The builder keeps the two apart only by field
     * name.
     */
    public ModuleInfo pk_module_info;

    public Integer pk_value;

    public String post_video_ad;

    public Integer preload_web;

    public Long publish_time;

    public String publish_time_text;

    public Question question;

    public String raw_ad_data;

    public Integer read_count;

    public RealTimeReason real_time_reason;

    public Long recommend_count;

    public RecommendReason recommend_reason;

    public Long refresh_interval;

    public Integer repin_count;

    public Integer replay_status;

    public Integer repost_count;

    public Integer repost_layer;

    /**
     * repost_preset_text and repost_tips_text share the RepostText type.
     */
    public RepostText repost_preset_text;

    public RepostText repost_tips_text;

    public ResourceToReplaceDefaultDigg resource_to_replace_default_digg;

    public RichContent rich_content;

    public String rich_title;

    public Topic root_forum;

    /**
     * Holds a whole, already built Article. Storing one here nests a finished message, not a live
     * link to another builder.
     */
    public Article root_item;

    public Integer save_state;

    public Integer share_count;

    public Video share_download_video;

    public String share_image_url;

    public String share_localization;

    public String share_url;

    public String short_content;

    public ShortUrl short_url_info;

    public Boolean show_action_button;

    public Boolean show_audio_comment;

    public Integer show_helo_icon;

    public Integer show_option_button;

    public String silence_load_url;

    public Integer smart_view_type;

    public Song song_item;

    public String source;

    public String source_language;

    public String stream_pre_roll_ad;

    public Integer sub_style;

    public Subscription subscription;

    public Integer subscription_bar_display;

    public Topic super_group;

    public SurveyInfo survey_info;

    public String template_md5;

    public String template_type;

    public String template_url;

    public String title;

    public Integer toolbar_type;

    public String ugc_description;

    public String url;

    public Integer user_bury;

    public Integer user_digg;

    public Integer user_greet;

    public String user_label_info;

    public Integer user_like;

    public Integer user_repin;

    public Integer user_subscription;

    public Video video;

    public Integer video_count;

    public Integer video_interactive_style;

    public Integer video_style;

    public Integer view_count;

    public Vote vote_info;

    public VoteModule vote_module;

    public String weather;

    /**
     * Field initializers run for each new Builder, so every builder starts with its own empty list
     * and none is shared.
     */
    public List<Gallery> gallery = Internal.newMutableList();

    public List<Image> image_list = Internal.newMutableList();

    /**
     * Lists of scalars such as this one and line_words hold no messages, so redact does not visit
     * them.
     *
     * Repeated and map fields start as empty mutable collections. Callers can add to them in
     * place, and an untouched field is empty rather than null.
     */
    public List<String> bottom_left_buttons = Internal.newMutableList();

    /**
     * Filled by decode case 67 through add, or replaced as a whole by the forum_list setter.
     */
    public List<Topic> forum_list = Internal.newMutableList();

    /**
     * An empty mutable map. decode merges tag-75 entries into it with putAll.
     */
    public Map<String, String> display_tag = Internal.newMutableMap();

    public List<Comment> top_comments = Internal.newMutableList();

    public List<String> bottom_right_buttons = Internal.newMutableList();

    public List<UrlPreview> url_preview_list = Internal.newMutableList();

    public List<SuperTopicPreview> forum_preview_list = Internal.newMutableList();

    public List<Effect> effect_info = Internal.newMutableList();

    public List<Same> sames = Internal.newMutableList();

    public List<AudioComment> audio_comment_list = Internal.newMutableList();

    public List<DislikeWord> dislike_words = Internal.newMutableList();

    public Map<String, String> buzzqa = Internal.newMutableMap();

    /**
     * Integers are appended one per occurrence of tag 167 during decode.
     */
    public List<Integer> line_words = Internal.newMutableList();

    public List<Topic> recommend_forum_list = Internal.newMutableList();

    /**
     * Both keys and values are Long, matching the INT64 map adapter built in ProtoAdapter_Article.
     */
    public Map<Long, Long> dynamic_banner_patterns = Internal.newMutableMap();

    public List<Comment> star_comments = Internal.newMutableList();

    /**
     * Values are whole PkComment messages, which redact passes through PkComment.ADAPTER.
     */
    public Map<Integer, PkComment> pk_comment = Internal.newMutableMap();

    public List<Sticker> stickers = Internal.newMutableList();

    /**
     * The last collection field, filled from tag 203.
     */
    public List<RepostContent> repost_layers_content = Internal.newMutableList();

    /**
     * Each setter assigns its field and returns this builder, so calls chain, for example new
     * Builder().title("x").abstract_("y").build().
     */
    public Builder abstract_(String abstract_) {
      this.abstract_ = abstract_;
      return this;
    }

    public Builder action_control(ActionControl action_control) {
      this.action_control = action_control;
      return this;
    }

    public Builder ad_display_type(Integer ad_display_type) {
      this.ad_display_type = ad_display_type;
      return this;
    }

    public Builder aggr_type(Integer aggr_type) {
      this.aggr_type = aggr_type;
      return this;
    }

    public Builder app_transCode_rule(String app_transCode_rule) {
      this.app_transCode_rule = app_transCode_rule;
      return this;
    }

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder article_description(String article_description) {
      this.article_description = article_description;
      return this;
    }

    /**
     * No range check is made, and null clears the field. The value reaches a message only when
     * build runs.
     */
    public Builder article_status(Integer article_status) {
      this.article_status = article_status;
      return this;
    }

    public Builder article_status_text(String article_status_text) {
      this.article_status_text = article_status_text;
      return this;
    }

    public Builder article_sub_class(String article_sub_class) {
      this.article_sub_class = article_sub_class;
      return this;
    }

    public Builder article_tag(Tag article_tag) {
      this.article_tag = article_tag;
      return this;
    }

    public Builder article_tips(ArticleTips article_tips) {
      this.article_tips = article_tips;
      return this;
    }

    public Builder article_type(Integer article_type) {
      this.article_type = article_type;
      return this;
    }

    public Builder article_url(String article_url) {
      this.article_url = article_url;
      return this;
    }

    /**
     * The list setters check the elements and then keep the caller's list object itself, so
     * changes made to that list before build still show up. The constructor's copy fixes the
     * contents at build time.
     */
    public Builder audio_comment_list(List<AudioComment> audio_comment_list) {
      // Fails on a null element, so an encode step never meets a null inside the list.
      Internal.checkElementsNotNull(audio_comment_list);
      this.audio_comment_list = audio_comment_list;
      return this;
    }

    public Builder author(Author author) {
      this.author = author;
      return this;
    }

    public Builder avatar_clickable(Boolean avatar_clickable) {
      this.avatar_clickable = avatar_clickable;
      return this;
    }

    public Builder ban_comment(Integer ban_comment) {
      this.ban_comment = ban_comment;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    /**
     * The same check-and-keep pattern applies to string lists: null strings are refused, while
     * empty strings are allowed.
     */
    public Builder bottom_left_buttons(List<String> bottom_left_buttons) {
      Internal.checkElementsNotNull(bottom_left_buttons);
      this.bottom_left_buttons = bottom_left_buttons;
      return this;
    }

    /**
     * Works like bottom_left_buttons but for tag 101.
     */
    public Builder bottom_right_buttons(List<String> bottom_right_buttons) {
      Internal.checkElementsNotNull(bottom_right_buttons);
      this.bottom_right_buttons = bottom_right_buttons;
      return this;
    }

    /**
     * Creates a message from the builder's current state. The builder stays usable and can be
     * changed and built again.
     */
    @Override
    public Article build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields, from decode or
      // from newBuilder.
      return new Article(this, super.buildUnknownFields());
    }

    public Builder bury_count(Integer bury_count) {
      this.bury_count = bury_count;
      return this;
    }

    /**
     * For maps the same helper checks the entries, so null keys and null values are refused before
     * they could reach the map adapter.
     */
    public Builder buzzqa(Map<String, String> buzzqa) {
      Internal.checkElementsNotNull(buzzqa);
      this.buzzqa = buzzqa;
      return this;
    }

    public Builder campaign_recall(Integer campaign_recall) {
      this.campaign_recall = campaign_recall;
      return this;
    }

    public Builder category_parameter(String category_parameter) {
      this.category_parameter = category_parameter;
      return this;
    }

    public Builder cell_height(Integer cell_height) {
      this.cell_height = cell_height;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    public Builder client_card_log_extra(String client_card_log_extra) {
      this.client_card_log_extra = client_card_log_extra;
      return this;
    }

    public Builder com_score_track_url(String com_score_track_url) {
      this.com_score_track_url = com_score_track_url;
      return this;
    }

    public Builder comment_count(Integer comment_count) {
      this.comment_count = comment_count;
      return this;
    }

    public Builder contains_group_ad(Boolean contains_group_ad) {
      this.contains_group_ad = contains_group_ad;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder coupon_props(String coupon_props) {
      this.coupon_props = coupon_props;
      return this;
    }

    public Builder cover_gif(Image cover_gif) {
      this.cover_gif = cover_gif;
      return this;
    }

    public Builder cover_glass_effect(Boolean cover_glass_effect) {
      this.cover_glass_effect = cover_glass_effect;
      return this;
    }

    public Builder creative_id(Long creative_id) {
      this.creative_id = creative_id;
      return this;
    }

    public Builder data_url(String data_url) {
      this.data_url = data_url;
      return this;
    }

    public Builder delete(Integer delete) {
      this.delete = delete;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder detail_content_fold(Boolean detail_content_fold) {
      this.detail_content_fold = detail_content_fold;
      return this;
    }

    public Builder detail_load_url_silenced(Boolean detail_load_url_silenced) {
      this.detail_load_url_silenced = detail_load_url_silenced;
      return this;
    }

    public Builder detail_original_delay(Integer detail_original_delay) {
      this.detail_original_delay = detail_original_delay;
      return this;
    }

    public Builder detail_type(Integer detail_type) {
      this.detail_type = detail_type;
      return this;
    }

    public Builder digg_count(Integer digg_count) {
      this.digg_count = digg_count;
      return this;
    }

    /**
     * List setter for tag 146. Like the others, it stores the given list rather than a copy.
     */
    public Builder dislike_words(List<DislikeWord> dislike_words) {
      Internal.checkElementsNotNull(dislike_words);
      this.dislike_words = dislike_words;
      return this;
    }

    /**
     * Replaces the whole map. Entries that decode already added to the old map are dropped along
     * with it.
     */
    public Builder display_tag(Map<String, String> display_tag) {
      Internal.checkElementsNotNull(display_tag);
      this.display_tag = display_tag;
      return this;
    }

    public Builder display_text(String display_text) {
      this.display_text = display_text;
      return this;
    }

    public Builder display_time(Double display_time) {
      this.display_time = display_time;
      return this;
    }

    public Builder display_url(String display_url) {
      this.display_url = display_url;
      return this;
    }

    public Builder distance(String distance) {
      this.distance = distance;
      return this;
    }

    public Builder dropped(Boolean dropped) {
      this.dropped = dropped;
      return this;
    }

    public Builder duration(String duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Replaces the whole Long-to-Long map after checking it for null entries.
     */
    public Builder dynamic_banner_patterns(Map<Long, Long> dynamic_banner_patterns) {
      Internal.checkElementsNotNull(dynamic_banner_patterns);
      this.dynamic_banner_patterns = dynamic_banner_patterns;
      return this;
    }

    /**
     * List setter for tag 109.
     */
    public Builder effect_info(List<Effect> effect_info) {
      Internal.checkElementsNotNull(effect_info);
      this.effect_info = effect_info;
      return this;
    }

    public Builder enable_post_patch_ad(Boolean enable_post_patch_ad) {
      this.enable_post_patch_ad = enable_post_patch_ad;
      return this;
    }

    public Builder enable_video_share_download(Boolean enable_video_share_download) {
      this.enable_video_share_download = enable_video_share_download;
      return this;
    }

    public Builder enable_watermark(Boolean enable_watermark) {
      this.enable_watermark = enable_watermark;
      return this;
    }

    public Builder event_name(String event_name) {
      this.event_name = event_name;
      return this;
    }

    public Builder events_props(String events_props) {
      this.events_props = events_props;
      return this;
    }

    public Builder fans_broadcast(Integer fans_broadcast) {
      this.fans_broadcast = fans_broadcast;
      return this;
    }

    public Builder fans_broadcast_link(String fans_broadcast_link) {
      this.fans_broadcast_link = fans_broadcast_link;
      return this;
    }

    public Builder fans_sticker(FansSticker fans_sticker) {
      this.fans_sticker = fans_sticker;
      return this;
    }

    public Builder favorite_count(Integer favorite_count) {
      this.favorite_count = favorite_count;
      return this;
    }

    public Builder floating_player_cover(Image floating_player_cover) {
      this.floating_player_cover = floating_player_cover;
      return this;
    }

    public Builder font_size(Double font_size) {
      this.font_size = font_size;
      return this;
    }

    public Builder forum(Topic forum) {
      this.forum = forum;
      return this;
    }

    public Builder forum_card_background(TopicBackgound forum_card_background) {
      this.forum_card_background = forum_card_background;
      return this;
    }

    /**
     * List setter for tag 67. Passing a list shared with another builder makes both builders see
     * the same elements until each one builds.
     */
    public Builder forum_list(List<Topic> forum_list) {
      Internal.checkElementsNotNull(forum_list);
      this.forum_list = forum_list;
      return this;
    }

    public Builder forum_opinion_type(Integer forum_opinion_type) {
      this.forum_opinion_type = forum_opinion_type;
      return this;
    }

    /**
     * List setter for tag 107.
     */
    public Builder forum_preview_list(List<SuperTopicPreview> forum_preview_list) {
      Internal.checkElementsNotNull(forum_preview_list);
      this.forum_preview_list = forum_preview_list;
      return this;
    }

    /**
     * List setter for tag 23. decode does not use it: it adds to the existing list one element at
     * a time.
     */
    public Builder gallery(List<Gallery> gallery) {
      Internal.checkElementsNotNull(gallery);
      this.gallery = gallery;
      return this;
    }

    public Builder gallery_images_count(Integer gallery_images_count) {
      this.gallery_images_count = gallery_images_count;
      return this;
    }

    public Builder gallery_mark(String gallery_mark) {
      this.gallery_mark = gallery_mark;
      return this;
    }

    public Builder greet_text(String greet_text) {
      this.greet_text = greet_text;
      return this;
    }

    public Builder group_ad_native_type(Integer group_ad_native_type) {
      this.group_ad_native_type = group_ad_native_type;
      return this;
    }

    public Builder group_flags(Integer group_flags) {
      this.group_flags = group_flags;
      return this;
    }

    /**
     * Any Long, including a negative one, is accepted, and a negative id is written as ten varint
     * bytes.
     */
    public Builder group_id(Long group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_modify_status(GroupModifyStatus group_modify_status) {
      this.group_modify_status = group_modify_status;
      return this;
    }

    public Builder group_permission_config(GroupPermission group_permission_config) {
      this.group_permission_config = group_permission_config;
      return this;
    }

    public Builder group_source(Integer group_source) {
      this.group_source = group_source;
      return this;
    }

    public Builder has_edit_permission(Boolean has_edit_permission) {
      this.has_edit_permission = has_edit_permission;
      return this;
    }

    public Builder hashtag_info(HashTag hashtag_info) {
      this.hashtag_info = hashtag_info;
      return this;
    }

    public Builder hat(Hat hat) {
      this.hat = hat;
      return this;
    }

    public Builder hot_video_rank_immerse_text(String hot_video_rank_immerse_text) {
      this.hot_video_rank_immerse_text = hot_video_rank_immerse_text;
      return this;
    }

    public Builder hot_video_rank_text(String hot_video_rank_text) {
      this.hot_video_rank_text = hot_video_rank_text;
      return this;
    }

    /**
     * Sets tag 120 only. Nothing copies it into item_id or group_id.
     */
    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder image_has_expand(Boolean image_has_expand) {
      this.image_has_expand = image_has_expand;
      return this;
    }

    /**
     * List setter for tag 30.
     */
    public Builder image_list(List<Image> image_list) {
      Internal.checkElementsNotNull(image_list);
      this.image_list = image_list;
      return this;
    }

    public Builder image_mark(String image_mark) {
      this.image_mark = image_mark;
      return this;
    }

    public Builder impr_id(Long impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder impression_count(Long impression_count) {
      this.impression_count = impression_count;
      return this;
    }

    public Builder info_pre_roll_ad(String info_pre_roll_ad) {
      this.info_pre_roll_ad = info_pre_roll_ad;
      return this;
    }

    public Builder initial_article_status(Integer initial_article_status) {
      this.initial_article_status = initial_article_status;
      return this;
    }

    public Builder interest_forum(Topic interest_forum) {
      this.interest_forum = interest_forum;
      return this;
    }

    public Builder irregular_action_part(IrregularActionPart irregular_action_part) {
      this.irregular_action_part = irregular_action_part;
      return this;
    }

    public Builder is_gif_video(Boolean is_gif_video) {
      this.is_gif_video = is_gif_video;
      return this;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder item_strategy(ItemStrategy item_strategy) {
      this.item_strategy = item_strategy;
      return this;
    }

    public Builder key_words(KeyWords key_words) {
      this.key_words = key_words;
      return this;
    }

    public Builder label(Label label) {
      this.label = label;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder large_image(Image large_image) {
      this.large_image = large_image;
      return this;
    }

    public Builder like_count(Integer like_count) {
      this.like_count = like_count;
      return this;
    }

    /**
     * List setter for the Integer list at tag 167. Null elements are refused here, because an
     * INT32 cannot encode null.
     */
    public Builder line_words(List<Integer> line_words) {
      Internal.checkElementsNotNull(line_words);
      this.line_words = line_words;
      return this;
    }

    public Builder link_detail(LinkDetail link_detail) {
      this.link_detail = link_detail;
      return this;
    }

    public Builder list_style(Integer list_style) {
      this.list_style = list_style;
      return this;
    }

    public Builder live(Live live) {
      this.live = live;
      return this;
    }

    public Builder loadmore_category(Integer loadmore_category) {
      this.loadmore_category = loadmore_category;
      return this;
    }

    public Builder location_info(LocationInfo location_info) {
      this.location_info = location_info;
      return this;
    }

    public Builder log_extra(String log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    public Builder log_pb(String log_pb) {
      this.log_pb = log_pb;
      return this;
    }

    public Builder mark_need_push(Boolean mark_need_push) {
      this.mark_need_push = mark_need_push;
      return this;
    }

    public Builder mark_read(Boolean mark_read) {
      this.mark_read = mark_read;
      return this;
    }

    public Builder media_id(Long media_id) {
      this.media_id = media_id;
      return this;
    }

    public Builder microblog_props(String microblog_props) {
      this.microblog_props = microblog_props;
      return this;
    }

    public Builder middle_image(Image middle_image) {
      this.middle_image = middle_image;
      return this;
    }

    public Builder modify_time(Long modify_time) {
      this.modify_time = modify_time;
      return this;
    }

    public Builder module_id(Long module_id) {
      this.module_id = module_id;
      return this;
    }

    public Builder module_info(ModuleInfo module_info) {
      this.module_info = module_info;
      return this;
    }

    public Builder module_type(Integer module_type) {
      this.module_type = module_type;
      return this;
    }

    public Builder more_button(MoreButton more_button) {
      this.more_button = more_button;
      return this;
    }

    public Builder nearby_hot(Integer nearby_hot) {
      this.nearby_hot = nearby_hot;
      return this;
    }

    public Builder open_url(String open_url) {
      this.open_url = open_url;
      return this;
    }

    public Builder origin_domain(String origin_domain) {
      this.origin_domain = origin_domain;
      return this;
    }

    public Builder original_url(String original_url) {
      this.original_url = original_url;
      return this;
    }

    public Builder pgc_partner(PgcPartner pgc_partner) {
      this.pgc_partner = pgc_partner;
      return this;
    }

    public Builder pin_status(Integer pin_status) {
      this.pin_status = pin_status;
      return this;
    }

    /**
     * Replaces the Integer-to-PkComment map, checking keys and values for null.
     */
    public Builder pk_comment(Map<Integer, PkComment> pk_comment) {
      Internal.checkElementsNotNull(pk_comment);
      this.pk_comment = pk_comment;
      return this;
    }

    public Builder pk_module_info(ModuleInfo pk_module_info) {
      this.pk_module_info = pk_module_info;
      return this;
    }

    public Builder pk_value(Integer pk_value) {
      this.pk_value = pk_value;
      return this;
    }

    public Builder post_video_ad(String post_video_ad) {
      this.post_video_ad = post_video_ad;
      return this;
    }

    public Builder preload_web(Integer preload_web) {
      this.preload_web = preload_web;
      return this;
    }

    public Builder publish_time(Long publish_time) {
      this.publish_time = publish_time;
      return this;
    }

    public Builder publish_time_text(String publish_time_text) {
      this.publish_time_text = publish_time_text;
      return this;
    }

    public Builder question(Question question) {
      this.question = question;
      return this;
    }

    public Builder raw_ad_data(String raw_ad_data) {
      this.raw_ad_data = raw_ad_data;
      return this;
    }

    public Builder read_count(Integer read_count) {
      this.read_count = read_count;
      return this;
    }

    public Builder real_time_reason(RealTimeReason real_time_reason) {
      this.real_time_reason = real_time_reason;
      return this;
    }

    public Builder recommend_count(Long recommend_count) {
      this.recommend_count = recommend_count;
      return this;
    }

    /**
     * List setter for tag 175.
     */
    public Builder recommend_forum_list(List<Topic> recommend_forum_list) {
      Internal.checkElementsNotNull(recommend_forum_list);
      this.recommend_forum_list = recommend_forum_list;
      return this;
    }

    public Builder recommend_reason(RecommendReason recommend_reason) {
      this.recommend_reason = recommend_reason;
      return this;
    }

    public Builder refresh_interval(Long refresh_interval) {
      this.refresh_interval = refresh_interval;
      return this;
    }

    public Builder repin_count(Integer repin_count) {
      this.repin_count = repin_count;
      return this;
    }

    public Builder replay_status(Integer replay_status) {
      this.replay_status = replay_status;
      return this;
    }

    public Builder repost_count(Integer repost_count) {
      this.repost_count = repost_count;
      return this;
    }

    public Builder repost_layer(Integer repost_layer) {
      this.repost_layer = repost_layer;
      return this;
    }

    /**
     * List setter for tag 203.
     */
    public Builder repost_layers_content(List<RepostContent> repost_layers_content) {
      Internal.checkElementsNotNull(repost_layers_content);
      this.repost_layers_content = repost_layers_content;
      return this;
    }

    public Builder repost_preset_text(RepostText repost_preset_text) {
      this.repost_preset_text = repost_preset_text;
      return this;
    }

    public Builder repost_tips_text(RepostText repost_tips_text) {
      this.repost_tips_text = repost_tips_text;
      return this;
    }

    public Builder resource_to_replace_default_digg(ResourceToReplaceDefaultDigg resource_to_replace_default_digg) {
      this.resource_to_replace_default_digg = resource_to_replace_default_digg;
      return this;
    }

    /**
     * The setters from here on are no longer in alphabetical order, which has no effect since each
     * one sets only its own field.
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder weather(String weather) {
      this.weather = weather;
      return this;
    }

    public Builder user_bury(Integer user_bury) {
      this.user_bury = user_bury;
      return this;
    }

    public Builder user_digg(Integer user_digg) {
      this.user_digg = user_digg;
      return this;
    }

    public Builder template_url(String template_url) {
      this.template_url = template_url;
      return this;
    }

    public Builder video_count(Integer video_count) {
      this.video_count = video_count;
      return this;
    }

    public Builder share_count(Integer share_count) {
      this.share_count = share_count;
      return this;
    }

    public Builder share_url(String share_url) {
      this.share_url = share_url;
      return this;
    }

    public Builder show_action_button(Boolean show_action_button) {
      this.show_action_button = show_action_button;
      return this;
    }

    public Builder show_audio_comment(Boolean show_audio_comment) {
      this.show_audio_comment = show_audio_comment;
      return this;
    }

    public Builder show_option_button(Integer show_option_button) {
      this.show_option_button = show_option_button;
      return this;
    }

    public Builder silence_load_url(String silence_load_url) {
      this.silence_load_url = silence_load_url;
      return this;
    }

    public Builder smart_view_type(Integer smart_view_type) {
      this.smart_view_type = smart_view_type;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder rich_content(RichContent rich_content) {
      this.rich_content = rich_content;
      return this;
    }

    public Builder rich_title(String rich_title) {
      this.rich_title = rich_title;
      return this;
    }

    public Builder subscription(Subscription subscription) {
      this.subscription = subscription;
      return this;
    }

    public Builder subscription_bar_display(Integer subscription_bar_display) {
      this.subscription_bar_display = subscription_bar_display;
      return this;
    }

    /**
     * The given Article is stored as it is, together with its own root_item chain, so the depth of
     * the result is one more than the depth of the argument.
     */
    public Builder root_item(Article root_item) {
      this.root_item = root_item;
      return this;
    }

    public Builder stream_pre_roll_ad(String stream_pre_roll_ad) {
      this.stream_pre_roll_ad = stream_pre_roll_ad;
      return this;
    }

    public Builder share_image_url(String share_image_url) {
      this.share_image_url = share_image_url;
      return this;
    }

    public Builder song_item(Song song_item) {
      this.song_item = song_item;
      return this;
    }

    public Builder root_forum(Topic root_forum) {
      this.root_forum = root_forum;
      return this;
    }

    /**
     * List setter for tag 112.
     */
    public Builder sames(List<Same> sames) {
      Internal.checkElementsNotNull(sames);
      this.sames = sames;
      return this;
    }

    public Builder video_style(Integer video_style) {
      this.video_style = video_style;
      return this;
    }

    public Builder sub_style(Integer sub_style) {
      this.sub_style = sub_style;
      return this;
    }

    public Builder user_like(Integer user_like) {
      this.user_like = user_like;
      return this;
    }

    public Builder user_greet(Integer user_greet) {
      this.user_greet = user_greet;
      return this;
    }

    public Builder user_repin(Integer user_repin) {
      this.user_repin = user_repin;
      return this;
    }

    public Builder save_state(Integer save_state) {
      this.save_state = save_state;
      return this;
    }

    public Builder super_group(Topic super_group) {
      this.super_group = super_group;
      return this;
    }

    public Builder share_download_video(Video share_download_video) {
      this.share_download_video = share_download_video;
      return this;
    }

    public Builder short_url_info(ShortUrl short_url_info) {
      this.short_url_info = short_url_info;
      return this;
    }

    public Builder show_helo_icon(Integer show_helo_icon) {
      this.show_helo_icon = show_helo_icon;
      return this;
    }

    public Builder short_content(String short_content) {
      this.short_content = short_content;
      return this;
    }

    public Builder share_localization(String share_localization) {
      this.share_localization = share_localization;
      return this;
    }

    /**
     * List setter for tag 184. Passing the same list object as top_comments makes both fields hold
     * that one list until build copies each.
     */
    public Builder star_comments(List<Comment> star_comments) {
      Internal.checkElementsNotNull(star_comments);
      this.star_comments = star_comments;
      return this;
    }

    public Builder template_md5(String template_md5) {
      this.template_md5 = template_md5;
      return this;
    }

    /**
     * List setter for tag 106.
     */
    public Builder url_preview_list(List<UrlPreview> url_preview_list) {
      Internal.checkElementsNotNull(url_preview_list);
      this.url_preview_list = url_preview_list;
      return this;
    }

    public Builder user_subscription(Integer user_subscription) {
      this.user_subscription = user_subscription;
      return this;
    }

    public Builder video_interactive_style(Integer video_interactive_style) {
      this.video_interactive_style = video_interactive_style;
      return this;
    }

    public Builder source_language(String source_language) {
      this.source_language = source_language;
      return this;
    }

    public Builder survey_info(SurveyInfo survey_info) {
      this.survey_info = survey_info;
      return this;
    }

    public Builder template_type(String template_type) {
      this.template_type = template_type;
      return this;
    }

    /**
     * List setter for tag 201.
     */
    public Builder stickers(List<Sticker> stickers) {
      Internal.checkElementsNotNull(stickers);
      this.stickers = stickers;
      return this;
    }

    public Builder user_label_info(String user_label_info) {
      this.user_label_info = user_label_info;
      return this;
    }

    public Builder ugc_description(String ugc_description) {
      this.ugc_description = ugc_description;
      return this;
    }

    public Builder view_count(Integer view_count) {
      this.view_count = view_count;
      return this;
    }

    public Builder toolbar_type(Integer toolbar_type) {
      this.toolbar_type = toolbar_type;
      return this;
    }

    /**
     * List setter for tag 94.
     */
    public Builder top_comments(List<Comment> top_comments) {
      Internal.checkElementsNotNull(top_comments);
      this.top_comments = top_comments;
      return this;
    }

    public Builder video(Video video) {
      this.video = video;
      return this;
    }

    public Builder vote_info(Vote vote_info) {
      this.vote_info = vote_info;
      return this;
    }

    public Builder vote_module(VoteModule vote_module) {
      this.vote_module = vote_module;
      return this;
    }
  }

  /**
   * This is a hand-listed encoder. A field added to Article is not part of the output until a
   * matching line is added here.
   *
   * Computes the encoded byte count of an Article. Wire uses it to size buffers and to write the
   * length prefix when an Article is nested in another message, so it has to agree byte for byte
   * with what is actually written.
   *
   * redact builds a new Article in which each nested message has passed through the adapter of its
   * own type.
   */
  public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {
    /**
     * The map adapters are instance fields built once in the constructor and used by decode,
     * encode and encodedSize. They share names with the message's map fields, so inside those
     * methods the bare name is the adapter and value.name is the data.
     */
    public final ProtoAdapter<Map<String, String>> display_tag;

    /**
     * Same STRING-to-STRING shape as display_tag but a separate instance, used for tag 147.
     */
    public final ProtoAdapter<Map<String, String>> buzzqa;

    /**
     * INT64-to-INT64 map adapter for tag 182.
     */
    public final ProtoAdapter<Map<Long, Long>> dynamic_banner_patterns;

    /**
     * INT32-to-PkComment map adapter for tag 192.
     */
    public final ProtoAdapter<Map<Integer, PkComment>> pk_comment;

    /**
     * Runs once, while Article initialises its static ADAPTER field.
     */
    public ProtoAdapter_Article() {
      // LENGTH_DELIMITED means an Article nested in another message, as root_item is, is written
      // as a length-prefixed block under wire type 2.
      super(FieldEncoding.LENGTH_DELIMITED, Article.class);
      // Each map entry on the wire is a small message with the key at tag 1 and the value at tag
      // 2, built from the two adapters passed here.
      this.display_tag = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      // A second adapter of the same shape, so tags 75 and 147 never share state.
      this.buzzqa = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      // Both key and value use the INT64 varint encoding.
      this.dynamic_banner_patterns = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);
      // PkComment.ADAPTER is read at this point, so PkComment's class is initialised while
      // Article's ADAPTER is being created.
      this.pk_comment = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, PkComment.ADAPTER);
    }

    /**
     * Reads one Article by sending each tag to its builder field, keeping unrecognised tags as
     * unknown fields, and building the result at the end. Tags may arrive in any order.
     */
    @Override
    public Article decode(final ProtoReader reader) throws IOException {
      // A fresh builder, so its collections start empty and the lists and maps below can be
      // appended to directly.
      final Builder builder = new Builder();
      // beginMessage bounds reading to this message's bytes and returns a token that
      // endMessageAndGetUnknownFields requires. Nested decodes, such as root_item, take tokens of
      // their own.
      final long token = reader.beginMessage();
      // Loops until nextTag reports the end of this message.
      while (true) {
        // -1 means this message's bytes are used up, and not that the whole stream has ended.
        final int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag) {
          // A nested message is decoded completely before control returns here. A second tag 1
          // replaces the first value.
          case 1: {
            builder.action_control(ActionControl.ADAPTER.decode(reader));
            continue;
          }
          // A repeated scalar tag overwrites the earlier value, so the last one in the input wins.
          case 2: {
            builder.app_transCode_rule(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 3: {
            builder.article_class(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 4: {
            builder.article_status(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 5: {
            builder.article_status_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 6: {
            builder.article_sub_class(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 7: {
            builder.article_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 8: {
            builder.article_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 9: {
            builder.author(Author.ADAPTER.decode(reader));
            continue;
          }
          case 10: {
            builder.ban_comment(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          // DOUBLE reads exactly 8 bytes.
          case 11: {
            builder.behot_time(ProtoAdapter.DOUBLE.decode(reader));
            continue;
          }
          case 12: {
            builder.bury_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 13: {
            builder.comment_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 14: {
            builder.delete(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 15: {
            builder.detail_content_fold(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 16: {
            builder.detail_load_url_silenced(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 17: {
            builder.detail_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 18: {
            builder.digg_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 19: {
            builder.display_time(ProtoAdapter.DOUBLE.decode(reader));
            continue;
          }
          case 20: {
            builder.display_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 21: {
            builder.enable_video_share_download(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 22: {
            builder.favorite_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          // Repeated fields are appended to the builder's own list with add, which skips the
          // setter's null check, so each occurrence of tag 23 adds one Gallery in input order.
          case 23: {
            builder.gallery.add(Gallery.ADAPTER.decode(reader));
            continue;
          }
          case 24: {
            builder.gallery_mark(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 25: {
            builder.group_flags(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 26: {
            builder.group_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 27: {
            builder.group_permission_config(GroupPermission.ADAPTER.decode(reader));
            continue;
          }
          case 28: {
            builder.group_source(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 29: {
            builder.has_edit_permission(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 30: {
            builder.image_list.add(Image.ADAPTER.decode(reader));
            continue;
          }
          case 31: {
            builder.impr_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 32: {
            builder.impression_count(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 33: {
            builder.item_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          // Same Image adapter as case 30, but this case sets a single value, so a second tag 34
          // replaces the first instead of adding.
          case 34: {
            builder.large_image(Image.ADAPTER.decode(reader));
            continue;
          }
          case 35: {
            builder.like_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 36: {
            builder.list_style(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 37: {
            builder.location_info(LocationInfo.ADAPTER.decode(reader));
            continue;
          }
          case 38: {
            builder.log_extra(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 39: {
            builder.log_pb(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 40: {
            builder.media_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 41: {
            builder.preload_web(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 42: {
            builder.publish_time(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 43: {
            builder.read_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 44: {
            builder.recommend_count(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 45: {
            builder.repost_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 46: {
            builder.repost_layer(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 47: {
            builder.share_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 48: {
            builder.share_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 49: {
            builder.show_action_button(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 50: {
            builder.show_audio_comment(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 51: {
            builder.show_option_button(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 52: {
            builder.silence_load_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 53: {
            builder.smart_view_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 54: {
            builder.source(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 55: {
            builder.title(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 56: {
            builder.toolbar_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 57: {
            builder.url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 58: {
            builder.user_bury(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 59: {
            builder.user_digg(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 60: {
            builder.user_like(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 61: {
            builder.user_repin(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 62: {
            builder.view_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 63: {
            builder.avatar_clickable(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 64: {
            builder.enable_watermark(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          // Each occurrence of tag 65 appends one string to the list.
          case 65: {
            builder.bottom_left_buttons.add(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          // A single Topic. A repeated tag 66 keeps only the last one, while case 67 below
          // accumulates.
          case 66: {
            builder.forum(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 67: {
            builder.forum_list.add(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 68: {
            builder.nearby_hot(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 69: {
            builder.rich_content(RichContent.ADAPTER.decode(reader));
            continue;
          }
          case 70: {
            builder.rich_title(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 71: {
            builder.subscription(Subscription.ADAPTER.decode(reader));
            continue;
          }
          case 72: {
            builder.subscription_bar_display(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 73: {
            builder.user_subscription(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          // Each tag-75 record carries one key and value. putAll merges it into the builder's map,
          // so a later entry with the same key overwrites an earlier one. Tag 74 has no case and
          // falls to the default branch.
          case 75: {
            builder.display_tag.putAll(this.display_tag.decode(reader));
            continue;
          }
          case 76: {
            builder.user_label_info(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 77: {
            builder.campaign_recall(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          // Recursive: the nested Article is decoded by this same method through Article.ADAPTER,
          // each level with its own token.
          case 78: {
            builder.root_item(Article.ADAPTER.decode(reader));
            continue;
          }
          case 79: {
            builder.key_words(KeyWords.ADAPTER.decode(reader));
            continue;
          }
          case 80: {
            builder.middle_image(Image.ADAPTER.decode(reader));
            continue;
          }
          case 81: {
            builder.video(Video.ADAPTER.decode(reader));
            continue;
          }
          case 82: {
            builder.video_style(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 83: {
            builder.video_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 84: {
            builder.description(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 85: {
            builder.stream_pre_roll_ad(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 86: {
            builder.info_pre_roll_ad(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 87: {
            builder.enable_post_patch_ad(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 88: {
            builder.post_video_ad(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 89: {
            builder.image_mark(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 90: {
            builder.display_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 91: {
            builder.detail_original_delay(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 92: {
            builder.label(Label.ADAPTER.decode(reader));
            continue;
          }
          case 93: {
            builder.open_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 94: {
            builder.top_comments.add(Comment.ADAPTER.decode(reader));
            continue;
          }
          case 95: {
            builder.abstract_(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 96: {
            builder.article_tag(Tag.ADAPTER.decode(reader));
            continue;
          }
          case 97: {
            builder.interest_forum(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 98: {
            builder.origin_domain(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 99: {
            builder.share_image_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 100: {
            builder.original_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 101: {
            builder.bottom_right_buttons.add(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 102: {
            builder.publish_time_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 103: {
            builder.vote_info(Vote.ADAPTER.decode(reader));
            continue;
          }
          case 104: {
            builder.song_item(Song.ADAPTER.decode(reader));
            continue;
          }
          case 105: {
            builder.pgc_partner(PgcPartner.ADAPTER.decode(reader));
            continue;
          }
          case 106: {
            builder.url_preview_list.add(UrlPreview.ADAPTER.decode(reader));
            continue;
          }
          case 107: {
            builder.forum_preview_list.add(SuperTopicPreview.ADAPTER.decode(reader));
            continue;
          }
          case 108: {
            builder.root_forum(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 109: {
            builder.effect_info.add(Effect.ADAPTER.decode(reader));
            continue;
          }
          case 110: {
            builder.distance(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 111: {
            builder.cover_gif(Image.ADAPTER.decode(reader));
            continue;
          }
          case 112: {
            builder.sames.add(Same.ADAPTER.decode(reader));
            continue;
          }
          case 113: {
            builder.modify_time(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 114: {
            builder.group_modify_status(GroupModifyStatus.ADAPTER.decode(reader));
            continue;
          }
          case 115: {
            builder.hashtag_info(HashTag.ADAPTER.decode(reader));
            continue;
          }
          case 116: {
            builder.audio_comment_list.add(AudioComment.ADAPTER.decode(reader));
            continue;
          }
          case 117: {
            builder.live(Live.ADAPTER.decode(reader));
            continue;
          }
          case 118: {
            builder.coupon_props(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 119: {
            builder.events_props(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          // Tag 120 is the last case before the jump to 122.
          case 120: {
            builder.id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          // There is no case for 121, so such bytes reach the default branch.
          case 122: {
            builder.weather(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 123: {
            builder.more_button(MoreButton.ADAPTER.decode(reader));
            continue;
          }
          case 124: {
            builder.loadmore_category(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 125: {
            builder.sub_style(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 126: {
            builder.category_parameter(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 127: {
            builder.question(Question.ADAPTER.decode(reader));
            continue;
          }
          case 128: {
            builder.cell_height(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 129: {
            builder.template_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 130: {
            builder.template_md5(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 131: {
            builder.data_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 132: {
            builder.event_name(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 133: {
            builder.refresh_interval(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 134: {
            builder.aggr_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 135: {
            builder.repin_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 136: {
            builder.content(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 137: {
            builder.creative_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 138: {
            builder.duration(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 139: {
            builder.fans_broadcast(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 140: {
            builder.fans_broadcast_link(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 141: {
            builder.dropped(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 142: {
            builder.com_score_track_url(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 143: {
            builder.image_has_expand(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 144: {
            builder.gallery_images_count(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 145: {
            builder.client_card_log_extra(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 146: {
            builder.dislike_words.add(DislikeWord.ADAPTER.decode(reader));
            continue;
          }
          // Works like case 75, merging into a separate map.
          case 147: {
            builder.buzzqa.putAll(this.buzzqa.decode(reader));
            continue;
          }
          case 148: {
            builder.save_state(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 149: {
            builder.pin_status(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 150: {
            builder.mark_read(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 151: {
            builder.mark_need_push(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 152: {
            builder.replay_status(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 153: {
            builder.share_download_video(Video.ADAPTER.decode(reader));
            continue;
          }
          case 154: {
            builder.short_url_info(ShortUrl.ADAPTER.decode(reader));
            continue;
          }
          case 155: {
            builder.ugc_description(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 156: {
            builder.microblog_props(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 157: {
            builder.cell_type(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 158: {
            builder.language(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 159: {
            builder.group_ad_native_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 160: {
            builder.contains_group_ad(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 161: {
            builder.ad_display_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 162: {
            builder.raw_ad_data(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 163: {
            builder.article_tips(ArticleTips.ADAPTER.decode(reader));
            continue;
          }
          case 164: {
            builder.initial_article_status(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 165: {
            builder.forum_card_background(TopicBackgound.ADAPTER.decode(reader));
            continue;
          }
          case 166: {
            builder.real_time_reason(RealTimeReason.ADAPTER.decode(reader));
            continue;
          }
          // Each occurrence of tag 167 adds one integer to the list.
          case 167: {
            builder.line_words.add(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 168: {
            builder.font_size(ProtoAdapter.DOUBLE.decode(reader));
            continue;
          }
          case 169: {
            builder.user_greet(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 170: {
            builder.greet_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 171: {
            builder.show_helo_icon(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 172: {
            builder.article_description(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 173: {
            builder.is_gif_video(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          case 174: {
            builder.fans_sticker(FansSticker.ADAPTER.decode(reader));
            continue;
          }
          case 175: {
            builder.recommend_forum_list.add(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 176: {
            builder.link_detail(LinkDetail.ADAPTER.decode(reader));
            continue;
          }
          case 177: {
            builder.short_content(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 178: {
            builder.template_type(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 179: {
            builder.share_localization(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 180: {
            builder.item_strategy(ItemStrategy.ADAPTER.decode(reader));
            continue;
          }
          case 181: {
            builder.cover_glass_effect(ProtoAdapter.BOOL.decode(reader));
            continue;
          }
          // Merges one Long-to-Long entry per occurrence of tag 182.
          case 182: {
            builder.dynamic_banner_patterns.putAll(this.dynamic_banner_patterns.decode(reader));
            continue;
          }
          case 183: {
            builder.hat(Hat.ADAPTER.decode(reader));
            continue;
          }
          case 184: {
            builder.star_comments.add(Comment.ADAPTER.decode(reader));
            continue;
          }
          case 185: {
            builder.video_interactive_style(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 186: {
            builder.super_group(Topic.ADAPTER.decode(reader));
            continue;
          }
          case 187: {
            builder.source_language(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 188: {
            builder.pk_value(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 189: {
            builder.floating_player_cover(Image.ADAPTER.decode(reader));
            continue;
          }
          case 190: {
            builder.hot_video_rank_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 191: {
            builder.hot_video_rank_immerse_text(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          // Merges one Integer-to-PkComment entry, and the PkComment inside is decoded in full by
          // its own adapter.
          case 192: {
            builder.pk_comment.putAll(this.pk_comment.decode(reader));
            continue;
          }
          case 193: {
            builder.module_info(ModuleInfo.ADAPTER.decode(reader));
            continue;
          }
          case 194: {
            builder.vote_module(VoteModule.ADAPTER.decode(reader));
            continue;
          }
          case 195: {
            builder.irregular_action_part(IrregularActionPart.ADAPTER.decode(reader));
            continue;
          }
          case 196: {
            builder.resource_to_replace_default_digg(ResourceToReplaceDefaultDigg.ADAPTER.decode(reader));
            continue;
          }
          case 197: {
            builder.module_id(ProtoAdapter.INT64.decode(reader));
            continue;
          }
          case 198: {
            builder.module_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          // Same ModuleInfo adapter as case 193, but stored in the separate pk_module_info field.
          case 199: {
            builder.pk_module_info(ModuleInfo.ADAPTER.decode(reader));
            continue;
          }
          case 200: {
            builder.forum_opinion_type(ProtoAdapter.INT32.decode(reader));
            continue;
          }
          case 201: {
            builder.stickers.add(Sticker.ADAPTER.decode(reader));
            continue;
          }
          case 202: {
            builder.repost_preset_text(RepostText.ADAPTER.decode(reader));
            continue;
          }
          case 203: {
            builder.repost_layers_content.add(RepostContent.ADAPTER.decode(reader));
            continue;
          }
          case 204: {
            builder.recommend_reason(RecommendReason.ADAPTER.decode(reader));
            continue;
          }
          case 205: {
            builder.repost_tips_text(RepostText.ADAPTER.decode(reader));
            continue;
          }
          // The highest known tag. Anything above it goes to the default branch.
          case 206: {
            builder.survey_info(SurveyInfo.ADAPTER.decode(reader));
            continue;
          }
          // Unmatched tags, including 74, 121 and any tag above 206, are read according to their
          // wire type and kept, not dropped.
          default: {
            reader.readUnknownField(tag);
            continue;
          }
        }
      }
      // Must run after the loop with the token from beginMessage. It returns the bytes of every
      // unmatched tag, which the builder stores for build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Goes through the same constructor as hand-built messages, so decoded lists and maps become
      // unmodifiable copies too.
      return builder.build();
    }

    /**
     * Writes every field in ascending tag order and then appends the unknown bytes. Null scalars
     * and messages write nothing, nor do empty lists and maps.
     */
    @Override
    public void encode(ProtoWriter writer, Article value) throws IOException {
      // For a message field, encodeWithTag writes the key, then the nested message's encodedSize
      // as a length, then its fields.
      ActionControl.ADAPTER.encodeWithTag(writer, 1, value.action_control);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_transCode_rule);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.article_class);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.article_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.article_status_text);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.article_sub_class);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.article_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.article_url);
      Author.ADAPTER.encodeWithTag(writer, 9, value.author);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.ban_comment);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.behot_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.bury_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.comment_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.delete);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.detail_content_fold);
      ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.detail_load_url_silenced);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.detail_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.digg_count);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 19, value.display_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.display_url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.enable_video_share_download);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.favorite_count);
      // asRepeated writes one key and one length-prefixed Gallery per element, in list order.
      Gallery.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.gallery);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.gallery_mark);
      ProtoAdapter.INT32.encodeWithTag(writer, 25, value.group_flags);
      ProtoAdapter.INT64.encodeWithTag(writer, 26, value.group_id);
      GroupPermission.ADAPTER.encodeWithTag(writer, 27, value.group_permission_config);
      ProtoAdapter.INT32.encodeWithTag(writer, 28, value.group_source);
      ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.has_edit_permission);
      Image.ADAPTER.asRepeated().encodeWithTag(writer, 30, value.image_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 31, value.impr_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 32, value.impression_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 33, value.item_id);
      Image.ADAPTER.encodeWithTag(writer, 34, value.large_image);
      ProtoAdapter.INT32.encodeWithTag(writer, 35, value.like_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 36, value.list_style);
      LocationInfo.ADAPTER.encodeWithTag(writer, 37, value.location_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 38, value.log_extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 39, value.log_pb);
      ProtoAdapter.INT64.encodeWithTag(writer, 40, value.media_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 41, value.preload_web);
      ProtoAdapter.INT64.encodeWithTag(writer, 42, value.publish_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 43, value.read_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 44, value.recommend_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 45, value.repost_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 46, value.repost_layer);
      ProtoAdapter.INT32.encodeWithTag(writer, 47, value.share_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 48, value.share_url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 49, value.show_action_button);
      ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.show_audio_comment);
      ProtoAdapter.INT32.encodeWithTag(writer, 51, value.show_option_button);
      ProtoAdapter.STRING.encodeWithTag(writer, 52, value.silence_load_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 53, value.smart_view_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 54, value.source);
      ProtoAdapter.STRING.encodeWithTag(writer, 55, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 56, value.toolbar_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 57, value.url);
      ProtoAdapter.INT32.encodeWithTag(writer, 58, value.user_bury);
      ProtoAdapter.INT32.encodeWithTag(writer, 59, value.user_digg);
      ProtoAdapter.INT32.encodeWithTag(writer, 60, value.user_like);
      ProtoAdapter.INT32.encodeWithTag(writer, 61, value.user_repin);
      ProtoAdapter.INT32.encodeWithTag(writer, 62, value.view_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 63, value.avatar_clickable);
      ProtoAdapter.BOOL.encodeWithTag(writer, 64, value.enable_watermark);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 65, value.bottom_left_buttons);
      Topic.ADAPTER.encodeWithTag(writer, 66, value.forum);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 67, value.forum_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 68, value.nearby_hot);
      RichContent.ADAPTER.encodeWithTag(writer, 69, value.rich_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 70, value.rich_title);
      Subscription.ADAPTER.encodeWithTag(writer, 71, value.subscription);
      ProtoAdapter.INT32.encodeWithTag(writer, 72, value.subscription_bar_display);
      ProtoAdapter.INT32.encodeWithTag(writer, 73, value.user_subscription);
      // The bare display_tag is the adapter field, and value.display_tag is the map being written.
      display_tag.encodeWithTag(writer, 75, value.display_tag);
      ProtoAdapter.STRING.encodeWithTag(writer, 76, value.user_label_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 77, value.campaign_recall);
      // Recursive: each root_item level is written length-prefixed by this same method.
      Article.ADAPTER.encodeWithTag(writer, 78, value.root_item);
      KeyWords.ADAPTER.encodeWithTag(writer, 79, value.key_words);
      Image.ADAPTER.encodeWithTag(writer, 80, value.middle_image);
      Video.ADAPTER.encodeWithTag(writer, 81, value.video);
      ProtoAdapter.INT32.encodeWithTag(writer, 82, value.video_style);
      ProtoAdapter.INT32.encodeWithTag(writer, 83, value.video_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 84, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 85, value.stream_pre_roll_ad);
      ProtoAdapter.STRING.encodeWithTag(writer, 86, value.info_pre_roll_ad);
      ProtoAdapter.BOOL.encodeWithTag(writer, 87, value.enable_post_patch_ad);
      ProtoAdapter.STRING.encodeWithTag(writer, 88, value.post_video_ad);
      ProtoAdapter.STRING.encodeWithTag(writer, 89, value.image_mark);
      ProtoAdapter.STRING.encodeWithTag(writer, 90, value.display_text);
      ProtoAdapter.INT32.encodeWithTag(writer, 91, value.detail_original_delay);
      Label.ADAPTER.encodeWithTag(writer, 92, value.label);
      ProtoAdapter.STRING.encodeWithTag(writer, 93, value.open_url);
      Comment.ADAPTER.asRepeated().encodeWithTag(writer, 94, value.top_comments);
      ProtoAdapter.STRING.encodeWithTag(writer, 95, value.abstract_);
      Tag.ADAPTER.encodeWithTag(writer, 96, value.article_tag);
      Topic.ADAPTER.encodeWithTag(writer, 97, value.interest_forum);
      ProtoAdapter.STRING.encodeWithTag(writer, 98, value.origin_domain);
      ProtoAdapter.STRING.encodeWithTag(writer, 99, value.share_image_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 100, value.original_url);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 101, value.bottom_right_buttons);
      ProtoAdapter.STRING.encodeWithTag(writer, 102, value.publish_time_text);
      Vote.ADAPTER.encodeWithTag(writer, 103, value.vote_info);
      Song.ADAPTER.encodeWithTag(writer, 104, value.song_item);
      PgcPartner.ADAPTER.encodeWithTag(writer, 105, value.pgc_partner);
      UrlPreview.ADAPTER.asRepeated().encodeWithTag(writer, 106, value.url_preview_list);
      SuperTopicPreview.ADAPTER.asRepeated().encodeWithTag(writer, 107, value.forum_preview_list);
      Topic.ADAPTER.encodeWithTag(writer, 108, value.root_forum);
      Effect.ADAPTER.asRepeated().encodeWithTag(writer, 109, value.effect_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 110, value.distance);
      Image.ADAPTER.encodeWithTag(writer, 111, value.cover_gif);
      Same.ADAPTER.asRepeated().encodeWithTag(writer, 112, value.sames);
      ProtoAdapter.INT64.encodeWithTag(writer, 113, value.modify_time);
      GroupModifyStatus.ADAPTER.encodeWithTag(writer, 114, value.group_modify_status);
      HashTag.ADAPTER.encodeWithTag(writer, 115, value.hashtag_info);
      AudioComment.ADAPTER.asRepeated().encodeWithTag(writer, 116, value.audio_comment_list);
      Live.ADAPTER.encodeWithTag(writer, 117, value.live);
      ProtoAdapter.STRING.encodeWithTag(writer, 118, value.coupon_props);
      ProtoAdapter.STRING.encodeWithTag(writer, 119, value.events_props);
      ProtoAdapter.INT64.encodeWithTag(writer, 120, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 122, value.weather);
      MoreButton.ADAPTER.encodeWithTag(writer, 123, value.more_button);
      ProtoAdapter.INT32.encodeWithTag(writer, 124, value.loadmore_category);
      ProtoAdapter.INT32.encodeWithTag(writer, 125, value.sub_style);
      ProtoAdapter.STRING.encodeWithTag(writer, 126, value.category_parameter);
      Question.ADAPTER.encodeWithTag(writer, 127, value.question);
      ProtoAdapter.INT32.encodeWithTag(writer, 128, value.cell_height);
      ProtoAdapter.STRING.encodeWithTag(writer, 129, value.template_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 130, value.template_md5);
      ProtoAdapter.STRING.encodeWithTag(writer, 131, value.data_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 132, value.event_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 133, value.refresh_interval);
      ProtoAdapter.INT32.encodeWithTag(writer, 134, value.aggr_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 135, value.repin_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 136, value.content);
      ProtoAdapter.INT64.encodeWithTag(writer, 137, value.creative_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 138, value.duration);
      ProtoAdapter.INT32.encodeWithTag(writer, 139, value.fans_broadcast);
      ProtoAdapter.STRING.encodeWithTag(writer, 140, value.fans_broadcast_link);
      ProtoAdapter.BOOL.encodeWithTag(writer, 141, value.dropped);
      ProtoAdapter.STRING.encodeWithTag(writer, 142, value.com_score_track_url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 143, value.image_has_expand);
      ProtoAdapter.INT32.encodeWithTag(writer, 144, value.gallery_images_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 145, value.client_card_log_extra);
      DislikeWord.ADAPTER.asRepeated().encodeWithTag(writer, 146, value.dislike_words);
      buzzqa.encodeWithTag(writer, 147, value.buzzqa);
      ProtoAdapter.INT32.encodeWithTag(writer, 148, value.save_state);
      ProtoAdapter.INT32.encodeWithTag(writer, 149, value.pin_status);
      ProtoAdapter.BOOL.encodeWithTag(writer, 150, value.mark_read);
      ProtoAdapter.BOOL.encodeWithTag(writer, 151, value.mark_need_push);
      ProtoAdapter.INT32.encodeWithTag(writer, 152, value.replay_status);
      Video.ADAPTER.encodeWithTag(writer, 153, value.share_download_video);
      ShortUrl.ADAPTER.encodeWithTag(writer, 154, value.short_url_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 155, value.ugc_description);
      ProtoAdapter.STRING.encodeWithTag(writer, 156, value.microblog_props);
      ProtoAdapter.INT64.encodeWithTag(writer, 157, value.cell_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 158, value.language);
      ProtoAdapter.INT32.encodeWithTag(writer, 159, value.group_ad_native_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 160, value.contains_group_ad);
      ProtoAdapter.INT32.encodeWithTag(writer, 161, value.ad_display_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 162, value.raw_ad_data);
      ArticleTips.ADAPTER.encodeWithTag(writer, 163, value.article_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 164, value.initial_article_status);
      TopicBackgound.ADAPTER.encodeWithTag(writer, 165, value.forum_card_background);
      RealTimeReason.ADAPTER.encodeWithTag(writer, 166, value.real_time_reason);
      // Every integer gets its own key, so the values 1, 2 and 3 cost 3 × (2 key + 1 value) = 9
      // bytes.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 167, value.line_words);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 168, value.font_size);
      ProtoAdapter.INT32.encodeWithTag(writer, 169, value.user_greet);
      ProtoAdapter.STRING.encodeWithTag(writer, 170, value.greet_text);
      ProtoAdapter.INT32.encodeWithTag(writer, 171, value.show_helo_icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 172, value.article_description);
      ProtoAdapter.BOOL.encodeWithTag(writer, 173, value.is_gif_video);
      FansSticker.ADAPTER.encodeWithTag(writer, 174, value.fans_sticker);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 175, value.recommend_forum_list);
      LinkDetail.ADAPTER.encodeWithTag(writer, 176, value.link_detail);
      ProtoAdapter.STRING.encodeWithTag(writer, 177, value.short_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 178, value.template_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 179, value.share_localization);
      ItemStrategy.ADAPTER.encodeWithTag(writer, 180, value.item_strategy);
      ProtoAdapter.BOOL.encodeWithTag(writer, 181, value.cover_glass_effect);
      dynamic_banner_patterns.encodeWithTag(writer, 182, value.dynamic_banner_patterns);
      Hat.ADAPTER.encodeWithTag(writer, 183, value.hat);
      Comment.ADAPTER.asRepeated().encodeWithTag(writer, 184, value.star_comments);
      ProtoAdapter.INT32.encodeWithTag(writer, 185, value.video_interactive_style);
      Topic.ADAPTER.encodeWithTag(writer, 186, value.super_group);
      ProtoAdapter.STRING.encodeWithTag(writer, 187, value.source_language);
      ProtoAdapter.INT32.encodeWithTag(writer, 188, value.pk_value);
      Image.ADAPTER.encodeWithTag(writer, 189, value.floating_player_cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 190, value.hot_video_rank_text);
      ProtoAdapter.STRING.encodeWithTag(writer, 191, value.hot_video_rank_immerse_text);
      pk_comment.encodeWithTag(writer, 192, value.pk_comment);
      ModuleInfo.ADAPTER.encodeWithTag(writer, 193, value.module_info);
      VoteModule.ADAPTER.encodeWithTag(writer, 194, value.vote_module);
      IrregularActionPart.ADAPTER.encodeWithTag(writer, 195, value.irregular_action_part);
      ResourceToReplaceDefaultDigg.ADAPTER.encodeWithTag(writer, 196, value.resource_to_replace_default_digg);
      ProtoAdapter.INT64.encodeWithTag(writer, 197, value.module_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 198, value.module_type);
      ModuleInfo.ADAPTER.encodeWithTag(writer, 199, value.pk_module_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 200, value.forum_opinion_type);
      Sticker.ADAPTER.asRepeated().encodeWithTag(writer, 201, value.stickers);
      RepostText.ADAPTER.encodeWithTag(writer, 202, value.repost_preset_text);
      RepostContent.ADAPTER.asRepeated().encodeWithTag(writer, 203, value.repost_layers_content);
      RecommendReason.ADAPTER.encodeWithTag(writer, 204, value.recommend_reason);
      RepostText.ADAPTER.encodeWithTag(writer, 205, value.repost_tips_text);
      SurveyInfo.ADAPTER.encodeWithTag(writer, 206, value.survey_info);
      // Unknown fields go after all known fields, so they do not keep their original position
      // among them. Decoding the output still yields an equal Article, because the unknown bytes
      // themselves are unchanged.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Must agree with encode field for field. A field written by encode but missing here would
     * give a nested Article the wrong length prefix.
     */
    @Override
    public int encodedSize(Article value) {
      // The total is the sum of each field's size with its key plus the raw unknown-byte count.
      // For example, only title set to "abc" gives 2 key + 1 length + 3 = 6 bytes.
      return ActionControl.ADAPTER.encodedSizeWithTag(1, value.action_control)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_transCode_rule)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.article_class)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.article_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.article_status_text)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.article_sub_class)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.article_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.article_url)
          + Author.ADAPTER.encodedSizeWithTag(9, value.author)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.ban_comment)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.behot_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.bury_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.comment_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.delete)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.detail_content_fold)
          + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.detail_load_url_silenced)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.detail_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(18, value.digg_count)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(19, value.display_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.display_url)
          + ProtoAdapter.BOOL.encodedSizeWithTag(21, value.enable_video_share_download)
          + ProtoAdapter.INT32.encodedSizeWithTag(22, value.favorite_count)
          + Gallery.ADAPTER.asRepeated().encodedSizeWithTag(23, value.gallery)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.gallery_mark)
          + ProtoAdapter.INT32.encodedSizeWithTag(25, value.group_flags)
          + ProtoAdapter.INT64.encodedSizeWithTag(26, value.group_id)
          + GroupPermission.ADAPTER.encodedSizeWithTag(27, value.group_permission_config)
          + ProtoAdapter.INT32.encodedSizeWithTag(28, value.group_source)
          + ProtoAdapter.BOOL.encodedSizeWithTag(29, value.has_edit_permission)
          + Image.ADAPTER.asRepeated().encodedSizeWithTag(30, value.image_list)
          + ProtoAdapter.INT64.encodedSizeWithTag(31, value.impr_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(32, value.impression_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(33, value.item_id)
          + Image.ADAPTER.encodedSizeWithTag(34, value.large_image)
          + ProtoAdapter.INT32.encodedSizeWithTag(35, value.like_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(36, value.list_style)
          + LocationInfo.ADAPTER.encodedSizeWithTag(37, value.location_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(38, value.log_extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(39, value.log_pb)
          + ProtoAdapter.INT64.encodedSizeWithTag(40, value.media_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(41, value.preload_web)
          + ProtoAdapter.INT64.encodedSizeWithTag(42, value.publish_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(43, value.read_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(44, value.recommend_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(45, value.repost_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(46, value.repost_layer)
          + ProtoAdapter.INT32.encodedSizeWithTag(47, value.share_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(48, value.share_url)
          + ProtoAdapter.BOOL.encodedSizeWithTag(49, value.show_action_button)
          + ProtoAdapter.BOOL.encodedSizeWithTag(50, value.show_audio_comment)
          + ProtoAdapter.INT32.encodedSizeWithTag(51, value.show_option_button)
          + ProtoAdapter.STRING.encodedSizeWithTag(52, value.silence_load_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(53, value.smart_view_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(54, value.source)
          + ProtoAdapter.STRING.encodedSizeWithTag(55, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(56, value.toolbar_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(57, value.url)
          + ProtoAdapter.INT32.encodedSizeWithTag(58, value.user_bury)
          + ProtoAdapter.INT32.encodedSizeWithTag(59, value.user_digg)
          + ProtoAdapter.INT32.encodedSizeWithTag(60, value.user_like)
          + ProtoAdapter.INT32.encodedSizeWithTag(61, value.user_repin)
          + ProtoAdapter.INT32.encodedSizeWithTag(62, value.view_count)
          + ProtoAdapter.BOOL.encodedSizeWithTag(63, value.avatar_clickable)
          + ProtoAdapter.BOOL.encodedSizeWithTag(64, value.enable_watermark)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(65, value.bottom_left_buttons)
          + Topic.ADAPTER.encodedSizeWithTag(66, value.forum)
          + Topic.ADAPTER.asRepeated().encodedSizeWithTag(67, value.forum_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(68, value.nearby_hot)
          + RichContent.ADAPTER.encodedSizeWithTag(69, value.rich_content)
          + ProtoAdapter.STRING.encodedSizeWithTag(70, value.rich_title)
          + Subscription.ADAPTER.encodedSizeWithTag(71, value.subscription)
          + ProtoAdapter.INT32.encodedSizeWithTag(72, value.subscription_bar_display)
          + ProtoAdapter.INT32.encodedSizeWithTag(73, value.user_subscription)
          + display_tag.encodedSizeWithTag(75, value.display_tag)
          + ProtoAdapter.STRING.encodedSizeWithTag(76, value.user_label_info)
          + ProtoAdapter.INT32.encodedSizeWithTag(77, value.campaign_recall)
          + Article.ADAPTER.encodedSizeWithTag(78, value.root_item)
          + KeyWords.ADAPTER.encodedSizeWithTag(79, value.key_words)
          + Image.ADAPTER.encodedSizeWithTag(80, value.middle_image)
          + Video.ADAPTER.encodedSizeWithTag(81, value.video)
          + ProtoAdapter.INT32.encodedSizeWithTag(82, value.video_style)
          + ProtoAdapter.INT32.encodedSizeWithTag(83, value.video_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(84, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(85, value.stream_pre_roll_ad)
          + ProtoAdapter.STRING.encodedSizeWithTag(86, value.info_pre_roll_ad)
          + ProtoAdapter.BOOL.encodedSizeWithTag(87, value.enable_post_patch_ad)
          + ProtoAdapter.STRING.encodedSizeWithTag(88, value.post_video_ad)
          + ProtoAdapter.STRING.encodedSizeWithTag(89, value.image_mark)
          + ProtoAdapter.STRING.encodedSizeWithTag(90, value.display_text)
          + ProtoAdapter.INT32.encodedSizeWithTag(91, value.detail_original_delay)
          + Label.ADAPTER.encodedSizeWithTag(92, value.label)
          + ProtoAdapter.STRING.encodedSizeWithTag(93, value.open_url)
          + Comment.ADAPTER.asRepeated().encodedSizeWithTag(94, value.top_comments)
          + ProtoAdapter.STRING.encodedSizeWithTag(95, value.abstract_)
          + Tag.ADAPTER.encodedSizeWithTag(96, value.article_tag)
          + Topic.ADAPTER.encodedSizeWithTag(97, value.interest_forum)
          + ProtoAdapter.STRING.encodedSizeWithTag(98, value.origin_domain)
          + ProtoAdapter.STRING.encodedSizeWithTag(99, value.share_image_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(100, value.original_url)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(101, value.bottom_right_buttons)
          + ProtoAdapter.STRING.encodedSizeWithTag(102, value.publish_time_text)
          + Vote.ADAPTER.encodedSizeWithTag(103, value.vote_info)
          + Song.ADAPTER.encodedSizeWithTag(104, value.song_item)
          + PgcPartner.ADAPTER.encodedSizeWithTag(105, value.pgc_partner)
          + UrlPreview.ADAPTER.asRepeated().encodedSizeWithTag(106, value.url_preview_list)
          + SuperTopicPreview.ADAPTER.asRepeated().encodedSizeWithTag(107, value.forum_preview_list)
          + Topic.ADAPTER.encodedSizeWithTag(108, value.root_forum)
          + Effect.ADAPTER.asRepeated().encodedSizeWithTag(109, value.effect_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(110, value.distance)
          + Image.ADAPTER.encodedSizeWithTag(111, value.cover_gif)
          + Same.ADAPTER.asRepeated().encodedSizeWithTag(112, value.sames)
          + ProtoAdapter.INT64.encodedSizeWithTag(113, value.modify_time)
          + GroupModifyStatus.ADAPTER.encodedSizeWithTag(114, value.group_modify_status)
          + HashTag.ADAPTER.encodedSizeWithTag(115, value.hashtag_info)
          + AudioComment.ADAPTER.asRepeated().encodedSizeWithTag(116, value.audio_comment_list)
          + Live.ADAPTER.encodedSizeWithTag(117, value.live)
          + ProtoAdapter.STRING.encodedSizeWithTag(118, value.coupon_props)
          + ProtoAdapter.STRING.encodedSizeWithTag(119, value.events_props)
          + ProtoAdapter.INT64.encodedSizeWithTag(120, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(122, value.weather)
          + MoreButton.ADAPTER.encodedSizeWithTag(123, value.more_button)
          + ProtoAdapter.INT32.encodedSizeWithTag(124, value.loadmore_category)
          + ProtoAdapter.INT32.encodedSizeWithTag(125, value.sub_style)
          + ProtoAdapter.STRING.encodedSizeWithTag(126, value.category_parameter)
          + Question.ADAPTER.encodedSizeWithTag(127, value.question)
          + ProtoAdapter.INT32.encodedSizeWithTag(128, value.cell_height)
          + ProtoAdapter.STRING.encodedSizeWithTag(129, value.template_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(130, value.template_md5)
          + ProtoAdapter.STRING.encodedSizeWithTag(131, value.data_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(132, value.event_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(133, value.refresh_interval)
          + ProtoAdapter.INT32.encodedSizeWithTag(134, value.aggr_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(135, value.repin_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(136, value.content)
          + ProtoAdapter.INT64.encodedSizeWithTag(137, value.creative_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(138, value.duration)
          + ProtoAdapter.INT32.encodedSizeWithTag(139, value.fans_broadcast)
          + ProtoAdapter.STRING.encodedSizeWithTag(140, value.fans_broadcast_link)
          + ProtoAdapter.BOOL.encodedSizeWithTag(141, value.dropped)
          + ProtoAdapter.STRING.encodedSizeWithTag(142, value.com_score_track_url)
          + ProtoAdapter.BOOL.encodedSizeWithTag(143, value.image_has_expand)
          + ProtoAdapter.INT32.encodedSizeWithTag(144, value.gallery_images_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(145, value.client_card_log_extra)
          + DislikeWord.ADAPTER.asRepeated().encodedSizeWithTag(146, value.dislike_words)
          + buzzqa.encodedSizeWithTag(147, value.buzzqa)
          + ProtoAdapter.INT32.encodedSizeWithTag(148, value.save_state)
          + ProtoAdapter.INT32.encodedSizeWithTag(149, value.pin_status)
          + ProtoAdapter.BOOL.encodedSizeWithTag(150, value.mark_read)
          + ProtoAdapter.BOOL.encodedSizeWithTag(151, value.mark_need_push)
          + ProtoAdapter.INT32.encodedSizeWithTag(152, value.replay_status)
          + Video.ADAPTER.encodedSizeWithTag(153, value.share_download_video)
          + ShortUrl.ADAPTER.encodedSizeWithTag(154, value.short_url_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(155, value.ugc_description)
          + ProtoAdapter.STRING.encodedSizeWithTag(156, value.microblog_props)
          + ProtoAdapter.INT64.encodedSizeWithTag(157, value.cell_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(158, value.language)
          + ProtoAdapter.INT32.encodedSizeWithTag(159, value.group_ad_native_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(160, value.contains_group_ad)
          + ProtoAdapter.INT32.encodedSizeWithTag(161, value.ad_display_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(162, value.raw_ad_data)
          + ArticleTips.ADAPTER.encodedSizeWithTag(163, value.article_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(164, value.initial_article_status)
          + TopicBackgound.ADAPTER.encodedSizeWithTag(165, value.forum_card_background)
          + RealTimeReason.ADAPTER.encodedSizeWithTag(166, value.real_time_reason)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(167, value.line_words)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(168, value.font_size)
          + ProtoAdapter.INT32.encodedSizeWithTag(169, value.user_greet)
          + ProtoAdapter.STRING.encodedSizeWithTag(170, value.greet_text)
          + ProtoAdapter.INT32.encodedSizeWithTag(171, value.show_helo_icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(172, value.article_description)
          + ProtoAdapter.BOOL.encodedSizeWithTag(173, value.is_gif_video)
          + FansSticker.ADAPTER.encodedSizeWithTag(174, value.fans_sticker)
          + Topic.ADAPTER.asRepeated().encodedSizeWithTag(175, value.recommend_forum_list)
          + LinkDetail.ADAPTER.encodedSizeWithTag(176, value.link_detail)
          + ProtoAdapter.STRING.encodedSizeWithTag(177, value.short_content)
          + ProtoAdapter.STRING.encodedSizeWithTag(178, value.template_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(179, value.share_localization)
          + ItemStrategy.ADAPTER.encodedSizeWithTag(180, value.item_strategy)
          + ProtoAdapter.BOOL.encodedSizeWithTag(181, value.cover_glass_effect)
          + dynamic_banner_patterns.encodedSizeWithTag(182, value.dynamic_banner_patterns)
          + Hat.ADAPTER.encodedSizeWithTag(183, value.hat)
          + Comment.ADAPTER.asRepeated().encodedSizeWithTag(184, value.star_comments)
          + ProtoAdapter.INT32.encodedSizeWithTag(185, value.video_interactive_style)
          + Topic.ADAPTER.encodedSizeWithTag(186, value.super_group)
          + ProtoAdapter.STRING.encodedSizeWithTag(187, value.source_language)
          + ProtoAdapter.INT32.encodedSizeWithTag(188, value.pk_value)
          + Image.ADAPTER.encodedSizeWithTag(189, value.floating_player_cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(190, value.hot_video_rank_text)
          + ProtoAdapter.STRING.encodedSizeWithTag(191, value.hot_video_rank_immerse_text)
          + pk_comment.encodedSizeWithTag(192, value.pk_comment)
          + ModuleInfo.ADAPTER.encodedSizeWithTag(193, value.module_info)
          + VoteModule.ADAPTER.encodedSizeWithTag(194, value.vote_module)
          + IrregularActionPart.ADAPTER.encodedSizeWithTag(195, value.irregular_action_part)
          + ResourceToReplaceDefaultDigg.ADAPTER.encodedSizeWithTag(196, value.resource_to_replace_default_digg)
          + ProtoAdapter.INT64.encodedSizeWithTag(197, value.module_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(198, value.module_type)
          + ModuleInfo.ADAPTER.encodedSizeWithTag(199, value.pk_module_info)
          + ProtoAdapter.INT32.encodedSizeWithTag(200, value.forum_opinion_type)
          + Sticker.ADAPTER.asRepeated().encodedSizeWithTag(201, value.stickers)
          + RepostText.ADAPTER.encodedSizeWithTag(202, value.repost_preset_text)
          + RepostContent.ADAPTER.asRepeated().encodedSizeWithTag(203, value.repost_layers_content)
          + RecommendReason.ADAPTER.encodedSizeWithTag(204, value.recommend_reason)
          + RepostText.ADAPTER.encodedSizeWithTag(205, value.repost_tips_text)
          + SurveyInfo.ADAPTER.encodedSizeWithTag(206, value.survey_info)
          + value.unknownFields().size();
    }

    // Returns a copy with every nested message redacted and unknown fields dropped.
    @Override
    public Article redact(Article value) {
      // newBuilder hands over copies of the collections, so the in-place changes below never touch
      // value.
      Article.Builder builder = value.newBuilder();
      // Absent nested messages stay null. Only present ones are replaced with a redacted copy.
      if (builder.action_control != null) {
        builder.action_control = ActionControl.ADAPTER.redact(builder.action_control);
      }
      if (builder.author != null) {
        builder.author = Author.ADAPTER.redact(builder.author);
      }
      // redactElements replaces each element of the builder's list with its redacted form, in
      // place.
      Internal.redactElements(builder.gallery, Gallery.ADAPTER);
      Internal.redactElements(builder.image_list, Image.ADAPTER);
      if (builder.group_permission_config != null) {
        builder.group_permission_config = GroupPermission.ADAPTER.redact(builder.group_permission_config);
      }
      // The Image fields at tags 34, 80, 111 and 189 are each redacted separately, all through
      // Image.ADAPTER.
      if (builder.large_image != null) {
        builder.large_image = Image.ADAPTER.redact(builder.large_image);
      }
      if (builder.location_info != null) {
        builder.location_info = LocationInfo.ADAPTER.redact(builder.location_info);
      }
      // forum and forum_list are redacted independently, one as a single value and one element by
      // element.
      if (builder.forum != null) {
        builder.forum = Topic.ADAPTER.redact(builder.forum);
      }
      // Lists of messages are handled this way. Lists of strings or integers have nothing to
      // redact and are not visited.
      Internal.redactElements(builder.forum_list, Topic.ADAPTER);
      if (builder.rich_content != null) {
        builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
      }
      if (builder.subscription != null) {
        builder.subscription = Subscription.ADAPTER.redact(builder.subscription);
      }
      // Recursive: the whole root_item chain is redacted, each level through this same method.
      if (builder.root_item != null) {
        builder.root_item = Article.ADAPTER.redact(builder.root_item);
      }
      if (builder.key_words != null) {
        builder.key_words = KeyWords.ADAPTER.redact(builder.key_words);
      }
      if (builder.middle_image != null) {
        builder.middle_image = Image.ADAPTER.redact(builder.middle_image);
      }
      if (builder.video != null) {
        builder.video = Video.ADAPTER.redact(builder.video);
      }
      if (builder.label != null) {
        builder.label = Label.ADAPTER.redact(builder.label);
      }
      Internal.redactElements(builder.top_comments, Comment.ADAPTER);
      if (builder.article_tag != null) {
        builder.article_tag = Tag.ADAPTER.redact(builder.article_tag);
      }
      if (builder.interest_forum != null) {
        builder.interest_forum = Topic.ADAPTER.redact(builder.interest_forum);
      }
      if (builder.vote_info != null) {
        builder.vote_info = Vote.ADAPTER.redact(builder.vote_info);
      }
      if (builder.song_item != null) {
        builder.song_item = Song.ADAPTER.redact(builder.song_item);
      }
      if (builder.pgc_partner != null) {
        builder.pgc_partner = PgcPartner.ADAPTER.redact(builder.pgc_partner);
      }
      Internal.redactElements(builder.url_preview_list, UrlPreview.ADAPTER);
      Internal.redactElements(builder.forum_preview_list, SuperTopicPreview.ADAPTER);
      if (builder.root_forum != null) {
        builder.root_forum = Topic.ADAPTER.redact(builder.root_forum);
      }
      Internal.redactElements(builder.effect_info, Effect.ADAPTER);
      if (builder.cover_gif != null) {
        builder.cover_gif = Image.ADAPTER.redact(builder.cover_gif);
      }
      Internal.redactElements(builder.sames, Same.ADAPTER);
      if (builder.group_modify_status != null) {
        builder.group_modify_status = GroupModifyStatus.ADAPTER.redact(builder.group_modify_status);
      }
      if (builder.hashtag_info != null) {
        builder.hashtag_info = HashTag.ADAPTER.redact(builder.hashtag_info);
      }
      Internal.redactElements(builder.audio_comment_list, AudioComment.ADAPTER);
      if (builder.live != null) {
        builder.live = Live.ADAPTER.redact(builder.live);
      }
      if (builder.more_button != null) {
        builder.more_button = MoreButton.ADAPTER.redact(builder.more_button);
      }
      if (builder.question != null) {
        builder.question = Question.ADAPTER.redact(builder.question);
      }
      Internal.redactElements(builder.dislike_words, DislikeWord.ADAPTER);
      if (builder.share_download_video != null) {
        builder.share_download_video = Video.ADAPTER.redact(builder.share_download_video);
      }
      if (builder.short_url_info != null) {
        builder.short_url_info = ShortUrl.ADAPTER.redact(builder.short_url_info);
      }
      if (builder.article_tips != null) {
        builder.article_tips = ArticleTips.ADAPTER.redact(builder.article_tips);
      }
      if (builder.forum_card_background != null) {
        builder.forum_card_background = TopicBackgound.ADAPTER.redact(builder.forum_card_background);
      }
      if (builder.real_time_reason != null) {
        builder.real_time_reason = RealTimeReason.ADAPTER.redact(builder.real_time_reason);
      }
      if (builder.fans_sticker != null) {
        builder.fans_sticker = FansSticker.ADAPTER.redact(builder.fans_sticker);
      }
      // Each Topic in the list is redacted through Topic.ADAPTER.
      Internal.redactElements(builder.recommend_forum_list, Topic.ADAPTER);
      if (builder.link_detail != null) {
        builder.link_detail = LinkDetail.ADAPTER.redact(builder.link_detail);
      }
      if (builder.item_strategy != null) {
        builder.item_strategy = ItemStrategy.ADAPTER.redact(builder.item_strategy);
      }
      if (builder.hat != null) {
        builder.hat = Hat.ADAPTER.redact(builder.hat);
      }
      // Elements are redacted through Comment.ADAPTER, the same as top_comments.
      Internal.redactElements(builder.star_comments, Comment.ADAPTER);
      if (builder.super_group != null) {
        builder.super_group = Topic.ADAPTER.redact(builder.super_group);
      }
      // The last of the four single-Image fields to be redacted.
      if (builder.floating_player_cover != null) {
        builder.floating_player_cover = Image.ADAPTER.redact(builder.floating_player_cover);
      }
      // The map form redacts each PkComment value and leaves the Integer keys as they are.
      Internal.redactElements(builder.pk_comment, PkComment.ADAPTER);
      if (builder.module_info != null) {
        builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
      }
      if (builder.vote_module != null) {
        builder.vote_module = VoteModule.ADAPTER.redact(builder.vote_module);
      }
      if (builder.irregular_action_part != null) {
        builder.irregular_action_part = IrregularActionPart.ADAPTER.redact(builder.irregular_action_part);
      }
      if (builder.resource_to_replace_default_digg != null) {
        builder.resource_to_replace_default_digg = ResourceToReplaceDefaultDigg.ADAPTER.redact(builder.resource_to_replace_default_digg);
      }
      if (builder.pk_module_info != null) {
        builder.pk_module_info = ModuleInfo.ADAPTER.redact(builder.pk_module_info);
      }
      // Elements are redacted through Sticker.ADAPTER.
      Internal.redactElements(builder.stickers, Sticker.ADAPTER);
      if (builder.repost_preset_text != null) {
        builder.repost_preset_text = RepostText.ADAPTER.redact(builder.repost_preset_text);
      }
      // Elements are redacted through RepostContent.ADAPTER.
      Internal.redactElements(builder.repost_layers_content, RepostContent.ADAPTER);
      if (builder.recommend_reason != null) {
        builder.recommend_reason = RecommendReason.ADAPTER.redact(builder.recommend_reason);
      }
      if (builder.repost_tips_text != null) {
        builder.repost_tips_text = RepostText.ADAPTER.redact(builder.repost_tips_text);
      }
      // The last nested message to be redacted, at tag 206.
      if (builder.survey_info != null) {
        builder.survey_info = SurveyInfo.ADAPTER.redact(builder.survey_info);
      }
      // Unknown fields are dropped completely, because their content cannot be examined field by
      // field and so cannot be redacted selectively.
      builder.clearUnknownFields();
      // Builds through the normal constructor, so the redacted lists and maps become unmodifiable
      // copies again.
      return builder.build();
    }
  }
}
