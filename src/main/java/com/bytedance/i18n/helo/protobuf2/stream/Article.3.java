package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

/**
 * Wire message with a nested Builder; values are set on the builder and read back from this
 * object's fields. Every DEFAULT_ constant here is a zero value of its boxed type: 0, 0L, 0D or
 * false. The Java type of each constant has to match the field it backs, which is why some are
 * Long or Double while most are Integer.
 */
public final class Article extends Message<Article, Article.Builder> {

  public static final Integer DEFAULT_ARTICLE_STATUS = 0;

  public static final Integer DEFAULT_ARTICLE_TYPE = 0;

  public static final Integer DEFAULT_BAN_COMMENT = 0;

  /**
   * DEFAULT_DISPLAY_TIME and, through it, DEFAULT_FONT_SIZE reuse this instance, so a new value
   * here moves all three defaults.
   */
  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Integer DEFAULT_BURY_COUNT = 0;

  public static final Integer DEFAULT_COMMENT_COUNT = 0;

  public static final Integer DEFAULT_DELETE = 0;

  public static final Boolean DEFAULT_DETAIL_CONTENT_FOLD = false;

  public static final Boolean DEFAULT_DETAIL_LOAD_URL_SILENCED = false;

  public static final Integer DEFAULT_DETAIL_TYPE = 0;

  public static final Integer DEFAULT_DIGG_COUNT = 0;

  /**
   * Shares the Double from DEFAULT_BEHOT_TIME and in turn supplies DEFAULT_FONT_SIZE in the static
   * block.
   */
  public static final Double DEFAULT_DISPLAY_TIME = DEFAULT_BEHOT_TIME;

  public static final Boolean DEFAULT_ENABLE_VIDEO_SHARE_DOWNLOAD = false;

  public static final Integer DEFAULT_FAVORITE_COUNT = 0;

  public static final Integer DEFAULT_GROUP_FLAGS = 0;

  public static final Long DEFAULT_GROUP_ID = 0L;

  public static final Integer DEFAULT_GROUP_SOURCE = 0;

  public static final Boolean DEFAULT_HAS_EDIT_PERMISSION = false;

  public static final Long DEFAULT_IMPR_ID = 0L;

  public static final Long DEFAULT_IMPRESSION_COUNT = 0L;

  public static final Long DEFAULT_ITEM_ID = 0L;

  public static final Integer DEFAULT_LIKE_COUNT = 0;

  public static final Integer DEFAULT_LIST_STYLE = 0;

  public static final Long DEFAULT_MEDIA_ID = 0L;

  public static final Integer DEFAULT_PRELOAD_WEB = 0;

  public static final Long DEFAULT_PUBLISH_TIME = 0L;

  public static final Integer DEFAULT_READ_COUNT = 0;

  public static final Long DEFAULT_RECOMMEND_COUNT = 0L;

  public static final Integer DEFAULT_REPOST_COUNT = 0;

  public static final Integer DEFAULT_REPOST_LAYER = 0;

  public static final Integer DEFAULT_SHARE_COUNT = 0;

  public static final Boolean DEFAULT_SHOW_ACTION_BUTTON = false;

  public static final Boolean DEFAULT_SHOW_AUDIO_COMMENT = false;

  public static final Integer DEFAULT_SHOW_OPTION_BUTTON = 0;

  public static final Integer DEFAULT_SMART_VIEW_TYPE = 0;

  public static final Integer DEFAULT_TOOLBAR_TYPE = 0;

  public static final Integer DEFAULT_USER_BURY = 0;

  public static final Integer DEFAULT_USER_DIGG = 0;

  public static final Integer DEFAULT_USER_LIKE = 0;

  public static final Integer DEFAULT_USER_REPIN = 0;

  public static final Integer DEFAULT_VIEW_COUNT = 0;

  public static final Boolean DEFAULT_AVATAR_CLICKABLE = false;

  public static final Boolean DEFAULT_ENABLE_WATERMARK = false;

  public static final Integer DEFAULT_NEARBY_HOT = 0;

  public static final Integer DEFAULT_SUBSCRIPTION_BAR_DISPLAY = 0;

  public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

  public static final Integer DEFAULT_CAMPAIGN_RECALL = 0;

  public static final Integer DEFAULT_VIDEO_STYLE = 0;

  public static final Integer DEFAULT_VIDEO_COUNT = 0;

  public static final Boolean DEFAULT_ENABLE_POST_PATCH_AD = false;

  public static final Integer DEFAULT_DETAIL_ORIGINAL_DELAY = 0;

  public static final Long DEFAULT_MODIFY_TIME = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_LOADMORE_CATEGORY = 0;

  public static final Integer DEFAULT_SUB_STYLE = 0;

  public static final Integer DEFAULT_CELL_HEIGHT = 0;

  public static final Long DEFAULT_REFRESH_INTERVAL = 0L;

  public static final Integer DEFAULT_AGGR_TYPE = 0;

  public static final Integer DEFAULT_REPIN_COUNT = 0;

  public static final Long DEFAULT_CREATIVE_ID = 0L;

  public static final Integer DEFAULT_FANS_BROADCAST = 0;

  public static final Boolean DEFAULT_DROPPED = false;

  public static final Boolean DEFAULT_IMAGE_HAS_EXPAND = false;

  public static final Integer DEFAULT_GALLERY_IMAGES_COUNT = 0;

  public static final Integer DEFAULT_SAVE_STATE = 0;

  public static final Integer DEFAULT_PIN_STATUS = 0;

  public static final Boolean DEFAULT_MARK_READ = false;

  public static final Boolean DEFAULT_MARK_NEED_PUSH = false;

  public static final Integer DEFAULT_REPLAY_STATUS = 0;

  /**
   * DEFAULT_MODULE_ID reuses this Long, so both defaults stay 0L together.
   */
  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final Integer DEFAULT_GROUP_AD_NATIVE_TYPE = 0;

  /**
   * Source of the Boolean false reused by DEFAULT_IS_GIF_VIDEO and DEFAULT_COVER_GLASS_EFFECT.
   */
  public static final Boolean DEFAULT_CONTAINS_GROUP_AD = false;

  public static final Integer DEFAULT_AD_DISPLAY_TYPE = 0;

  /**
   * Head of the chain of Integer defaults assigned in the static block below. Six other defaults
   * end up as this same 0, so a new value here changes all of them.
   */
  public static final Integer DEFAULT_INITIAL_ARTICLE_STATUS = 0;

  // The remaining defaults share the zero values above.
  static {
    // Static initializers run in textual order, so this block has to stay below the constants it
    // reads. Each line takes the very boxed instance named on its right. Here DEFAULT_FONT_SIZE
    // becomes the same Double 0.0 as DEFAULT_BEHOT_TIME, reached through DEFAULT_DISPLAY_TIME.
    DEFAULT_FONT_SIZE = DEFAULT_DISPLAY_TIME;
    // Every later line reads a default assigned on an earlier line, so the order of these
    // statements matters. DEFAULT_USER_GREET feeds DEFAULT_SHOW_HELO_ICON, which feeds
    // DEFAULT_VIDEO_INTERACTIVE_STYLE, then DEFAULT_PK_VALUE, DEFAULT_MODULE_TYPE and
    // DEFAULT_FORUM_OPINION_TYPE. All of them end up as Integer 0. Moving a line above its source
    // breaks the chain.
    DEFAULT_USER_GREET = DEFAULT_INITIAL_ARTICLE_STATUS;
    DEFAULT_SHOW_HELO_ICON = DEFAULT_USER_GREET;
    // DEFAULT_IS_GIF_VIDEO, and through it DEFAULT_COVER_GLASS_EFFECT, take Boolean false from
    // DEFAULT_CONTAINS_GROUP_AD. Changing that constant changes both.
    DEFAULT_IS_GIF_VIDEO = DEFAULT_CONTAINS_GROUP_AD;
    DEFAULT_COVER_GLASS_EFFECT = DEFAULT_IS_GIF_VIDEO;
    DEFAULT_VIDEO_INTERACTIVE_STYLE = DEFAULT_SHOW_HELO_ICON;
    DEFAULT_PK_VALUE = DEFAULT_VIDEO_INTERACTIVE_STYLE;
    // DEFAULT_MODULE_ID comes from DEFAULT_CELL_TYPE, so it is a Long 0L. It is not an Integer
    // like DEFAULT_MODULE_TYPE on the next line.
    DEFAULT_MODULE_ID = DEFAULT_CELL_TYPE;
    DEFAULT_MODULE_TYPE = DEFAULT_PK_VALUE;
    DEFAULT_FORUM_OPINION_TYPE = DEFAULT_MODULE_TYPE;
  }

  public Article() {}

  /**
   * Builds the message from a builder. unknownFields goes to the superclass so fields this schema
   * does not declare are kept and written back out when the message is encoded again. Scalar and
   * nested-message fields are taken as they are: a field left null in the builder stays null here,
   * because the DEFAULT_ constants are not filled in by this constructor. Readers fall back to
   * those constants themselves.
   */
  public Article(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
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
    // Repeated fields are copied into immutable lists, so later changes to the builder's list do
    // not reach this message. The string argument names the field in the exception Wire raises
    // when the list or one of its elements is null.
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
    this.display_tag = Internal.immutableCopyOf("display_tag", builder.display_tag);
    this.user_label_info = builder.user_label_info;
    this.campaign_recall = builder.campaign_recall;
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
    // The trailing underscore is there because abstract is a reserved word in Java and cannot be a
    // field name.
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
    this.survey_info = builder.survey_info;
  }

}
