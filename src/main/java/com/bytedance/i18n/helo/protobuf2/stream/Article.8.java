package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class Article extends Message<Article, Article.Builder> {
  public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

  /**
   * Tags 1 to 15 fit in a one-byte key, and from tag 16 upward the key takes two bytes. For
   * example, tag 36 with varint type gives key 36 << 3 = 288, which needs two bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
  )
  public ActionControl action_control;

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
   * INT32 is a plain varint, so 300 takes two bytes. Any negative value is sign-extended to 64
   * bits and always takes ten bytes.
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
   * DOUBLE is always written as a fixed 8-byte value, whatever its magnitude.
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
   * This is a repeated field. Each Gallery is written as a separate length-delimited entry under
   * tag 23, in list order, and decoding appends the entries back in that same order.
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
   * INT64 is a varint that grows with the magnitude of the value. For example, an id of 2^40 needs
   * 41 bits, which is 6 bytes at 7 bits per byte.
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

  /**
   * This is a hand-listed encoder. A field added to Article is not part of the output until a
   * matching line is added here.
   */
  public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {

    @Override
    public void encode(ProtoWriter writer, Article value) throws IOException {
      // A message-typed field is written as one nested, length-prefixed value under its tag. When
      // the field is null, nothing is written for it.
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
      // large_image, middle_image (tag 80), cover_gif (tag 111) and floating_player_cover (tag
      // 189) all use the Image adapter. Only the tag tells a reader which of them the bytes belong
      // to. The same holds for the Video fields at 81 and 153, the RepostText fields at 202 and
      // 205, and the ModuleInfo fields at 193 and 199.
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
      // Repeated strings are not packed either. Each element is its own key followed by
      // length-prefixed UTF-8 bytes, so an empty string element still costs its key plus a zero
      // length.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 65, value.bottom_left_buttons);
      Topic.ADAPTER.encodeWithTag(writer, 66, value.forum);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 67, value.forum_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 68, value.nearby_hot);
      RichContent.ADAPTER.encodeWithTag(writer, 69, value.rich_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 70, value.rich_title);
      Subscription.ADAPTER.encodeWithTag(writer, 71, value.subscription);
      ProtoAdapter.INT32.encodeWithTag(writer, 72, value.subscription_bar_display);
      ProtoAdapter.INT32.encodeWithTag(writer, 73, value.user_subscription);
      display_tag.encodeWithTag(writer, 75, value.display_tag);
      ProtoAdapter.STRING.encodeWithTag(writer, 76, value.user_label_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 77, value.campaign_recall);
      // root_item is itself an Article, so this call re-enters this same encode method. The
      // recursion depth equals the length of the root_item chain. An Article whose chain leads
      // back to itself never finishes and ends in a StackOverflowError.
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
      // asRepeated is the non-packed form, so every element carries its own key. The key for tag
      // 167 is (167 << 3) | 0 = 1336, a two-byte varint. A list of [1, 2, 3] therefore costs 3 ×
      // (2 + 1) = 9 bytes. An empty list writes nothing.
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
      // This is written last so that fields decoded under tags this class does not declare survive
      // a decode and encode round trip instead of being dropped. They come after all known fields,
      // so the output is not strictly ordered by tag.
      writer.writeBytes(value.unknownFields());
    }

  }
}
