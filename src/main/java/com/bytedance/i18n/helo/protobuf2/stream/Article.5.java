package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

public final class Article extends Message<Article, Article.Builder> {

    /**
     * Wire resolves the adapter string by reflection, so it must name a real static ADAPTER field.
     * Renaming or moving ActionControl without updating this string breaks encoding and decoding
     * of the message. Only the tag number goes on the wire, never the field name. Changing a tag
     * makes data encoded earlier land in another field or in unknown fields.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER",
            tag = 1)
    public ActionControl action_control;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public String app_transCode_rule;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public String article_class;

    /**
     * INT32 is written as a varint. A negative value is sign-extended to 64 bits and so always
     * costs ten bytes on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public Integer article_status;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public String article_status_text;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public String article_sub_class;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public Integer article_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public String article_url;

    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER",
            tag = 9)
    public Author author;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public Integer ban_comment;

    /**
     * DOUBLE is written as a fixed eight-byte value whatever the magnitude.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public Double behot_time;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public Integer bury_count;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public Integer comment_count;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public Integer delete;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 15)
    public Boolean detail_content_fold;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 16)
    public Boolean detail_load_url_silenced;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17)
    public Integer detail_type;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 18)
    public Integer digg_count;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 19)
    public Double display_time;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public String display_url;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 21)
    public Boolean enable_video_share_download;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public Integer favorite_count;

    /**
     * Repeated fields are lists rather than nullable values. An absent tag must leave an empty
     * list here, because hashCode dereferences it without a null check. Elements keep their wire
     * order, and duplicates are kept.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 23)
    public List<Gallery> gallery;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public String gallery_mark;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public Integer group_flags;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 26)
    public Long group_id;

    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER",
            tag = 27)
    public GroupPermission group_permission_config;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 28)
    public Integer group_source;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 29)
    public Boolean has_edit_permission;

    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 30)
    public List<Image> image_list;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 31)
    public Long impr_id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 32)
    public Long impression_count;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 33)
    public Long item_id;

    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 34)
    public Image large_image;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 35)
    public Integer like_count;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 36)
    public Integer list_style;

    /**
     * Computes the hash once and caches it in the inherited hashCode field. Nothing in this method
     * ever resets the cache. The fields are public and assignable, so a change made after the
     * first call leaves the cached value describing the old contents. Such a message then behaves
     * wrongly as a key in hash-based collections.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero is the "not yet computed" marker. A message whose hash really is zero is recomputed
        // on every call. The result is still correct, only not cached.
        if (result == 0) {
            // Unknown fields retained from decoding seed the hash. Two messages with identical
            // known fields but different unrecognised tags will usually hash differently.
            result = unknownFields().hashCode();
            // Each step is result * 37 + field hash in int arithmetic. Overflow wraps silently,
            // and the order of these lines changes the result. Example: unknown fields hashing to
            // 0 and action_control null give 0. An app_transCode_rule of "a" (hash 97) gives 0 *
            // 37 + 97 = 97. A null article_class then gives 97 * 37 + 0 = 3589. A null field
            // contributes 0, the same as an Integer 0 or an empty string, so those messages
            // collide. hashCode permits this.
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
            // Double.hashCode folds the raw bit pattern. So 0.0 and -0.0 contribute different
            // values, while every NaN with the same bits contributes the same one.
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (bury_count != null ? bury_count.hashCode() : 0);
            result = result * 37 + (comment_count != null ? comment_count.hashCode() : 0);
            result = result * 37 + (delete != null ? delete.hashCode() : 0);
            // Boolean.hashCode is 1231 for true and 1237 for false, so a present false is
            // distinguishable from null here.
            result = result * 37 + (detail_content_fold != null ? detail_content_fold.hashCode() : 0);
            result = result * 37 + (detail_load_url_silenced != null ? detail_load_url_silenced.hashCode() : 0);
            result = result * 37 + (detail_type != null ? detail_type.hashCode() : 0);
            result = result * 37 + (digg_count != null ? digg_count.hashCode() : 0);
            result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
            result = result * 37 + (display_url != null ? display_url.hashCode() : 0);
            result = result * 37 + (enable_video_share_download != null ? enable_video_share_download.hashCode() : 0);
            result = result * 37 + (favorite_count != null ? favorite_count.hashCode() : 0);
            // List.hashCode depends on element order and starts from 1. An empty list contributes
            // 1, not 0. The same elements in a different order give a different hash.
            result = result * 37 + gallery.hashCode();
            result = result * 37 + (gallery_mark != null ? gallery_mark.hashCode() : 0);
            result = result * 37 + (group_flags != null ? group_flags.hashCode() : 0);
            // Long.hashCode is (int) (v ^ (v >>> 32)), so high and low halves can cancel. Example:
            // 1L << 32 gives 2^32 ^ 1, which truncates to 1. Plain 1L also gives 1, so those two
            // group_id values contribute the same amount.
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (group_permission_config != null ? group_permission_config.hashCode() : 0);
            result = result * 37 + (group_source != null ? group_source.hashCode() : 0);
            result = result * 37 + (has_edit_permission != null ? has_edit_permission.hashCode() : 0);
            // Same non-null list requirement as gallery: a null image_list throws
            // NullPointerException here rather than hashing as 0.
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
            // Another repeated field hashed without a null check. Every line below that calls
            // .hashCode() directly has the same requirement that the list is never null.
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
            // The cache is written only after the full sum is built, so a reader never sees a
            // half-computed value. Two threads may both compute it at once. As long as no field
            // changes, both store the same int, and int writes are atomic, so either store is
            // fine.
            hashCode = result;
        }
        // Returns the local copy. A caller therefore gets the value just computed, or the one
        // first read, without a second read of the shared field.
        return result;
    }

}
