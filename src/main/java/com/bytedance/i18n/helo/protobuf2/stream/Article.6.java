package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * A Wire protobuf message. Each annotated public field is one protobuf field, identified in
 * encoded bytes by its tag number rather than its Java name. Fields use boxed types so that null
 * can mean "not set". A primitive could not tell an absent value from 0 or false. Article.Builder
 * is the builder type Wire pairs with this message.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * Encoded data carries the tag, not the field name. Changing or reusing a tag makes existing
     * encoded Articles decode into the wrong field, or be skipped as unknown. The adapter string
     * names a class and its static ADAPTER field, and Wire resolves that name at runtime. Renaming
     * either one without updating the string breaks this field.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
    )
    public ActionControl action_control;
    /**
     * STRING fields are written as length-delimited UTF-8 text. A null field is not written at
     * all, while an empty string is written and reads back as empty, not null.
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
     * INT32 holds signed 32-bit values. Here 0 is a real value distinct from null, so code reading
     * article_status must handle null separately. Negative INT32 values are encoded as ten-byte
     * varints.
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
    /**
     * A nested message encoded through Author's ADAPTER. In toString it prints through Author's
     * own toString.
     */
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
     * DOUBLE is encoded as a fixed eight-byte value. When printed it uses Double's own formatting,
     * so 1500000000.0 appears as "1.5E9".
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
     * A Boolean here has three states: true, false and null for not set. Unboxing a null into a
     * boolean throws NullPointerException, so check for null first.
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
     * A repeated field: each Gallery element is encoded under tag 23 on its own, and decoding
     * keeps the element order. No elements means nothing is written for this tag.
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
     * INT64 values are held as Long because they can exceed the int range. Compare two of these
     * with equals, not ==. On boxed Longs, == compares identity and only happens to match for
     * small cached values between -128 and 127.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long group_id;
    /**
     * A nested message. It stays null when the sender did not include it, so reading its fields
     * needs a null check on group_permission_config first.
     */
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
    /**
     * Holds any number of Image messages under tag 30. large_image at tag 34 uses the same Image
     * adapter but holds at most one.
     */
    @WireField(
            tag = 30,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<Image> image_list;
    /**
     * Another INT64 field. Values beyond 2,147,483,647 fit here but would overflow if narrowed to
     * int.
     */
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
     * Only set fields are listed. Scalar and message fields appear when non-null, and repeated
     * fields appear when non-empty. Entries follow the order of the checks below, not alphabetical
     * order. For the fields declared above, that is tag order 1 to 36. Strings are appended raw,
     * without quotes or escaping, so the text is meant for reading and cannot be reliably parsed
     * back.
     */
    @Override
    public String toString() {
        // Starts empty. Each entry appends its own leading ", ", which the last step of the method
        // relies on.
        StringBuilder stringBuilder = new StringBuilder();
        // Nested messages such as action_control are printed through their own toString, so every
        // set field of the nested message ends up on this one line.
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
        // Repeated fields are tested with isEmpty() instead of a null check, so gallery must never
        // be null here or this line throws NullPointerException. An empty list is skipped, which
        // means an empty gallery and an unset one print the same.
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
        // Like gallery, image_list must be non-null for isEmpty() to run, and an empty list prints
        // nothing.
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
        // bottom_left_buttons is tested with isEmpty(), so like the other repeated fields it must
        // be non-null.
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
        // The field is named abstract_ because abstract is a Java reserved word. The label drops
        // the underscore, so the output reads "abstract=".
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
        // The last conditional entry. Anything appended after the return line's replace would land
        // outside the closing brace, so new entries go before it.
        if (this.survey_info != null) {
            stringBuilder.append(", survey_info=");
            stringBuilder.append(this.survey_info);
        }
        // Every entry starts with ", ", so replacing characters 0 to 2 swaps that first separator
        // for "Article{". With only article_type = 7 set, ", article_type=7" becomes
        // "Article{article_type=7}". When nothing is set the builder is empty, and
        // StringBuilder.replace clamps the end index to the length, so the result is "Article{}"
        // and no exception is thrown. Any new entry must keep the leading ", ", or the first two
        // characters of its label get cut off whenever it comes first.
        return stringBuilder.replace(0, 2, "Article{").append('}').toString();
    }
}
