package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * Generated Wire message for an article in the stream. Each public field is one protobuf field,
 * identified on the wire only by the tag in its annotation. Renaming a Java field keeps the
 * encoding. Changing or reusing a tag breaks compatibility with data that is already encoded.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * Wire resolves the "...#ADAPTER" strings in the field annotations by name, so this constant
     * must stay public, static and named ADAPTER. The same goes for the ADAPTER constant of every
     * message type referenced below.
     */
    public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

    /**
     * A null message field is absent and adds nothing to the encoded size. A set one costs its
     * one-byte key (tags 1 to 15) plus a length varint plus the nested message's own encodedSize.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER",
            tag = 1
    )
    public ActionControl action_control;

    /**
     * A string costs key, length varint and its UTF-8 bytes, not its char count. For example, tag
     * 2 holding "abc" takes 1 + 1 + 3 = 5 bytes, and each non-ASCII char adds more than one byte.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String app_transCode_rule;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String article_class;

    /**
     * An INT32 is written as a plain varint. Tag 4 holding 150 costs a one-byte key (4 << 3 = 32)
     * plus two value bytes, 3 in all. A negative value is sign-extended to ten varint bytes, so -1
     * costs 11.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public Integer article_status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public String article_status_text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String article_sub_class;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public Integer article_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public String article_url;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER",
            tag = 9
    )
    public Author author;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public Integer ban_comment;

    /**
     * A DOUBLE is a fixed 64-bit field whatever its value. Tag 11 costs a one-byte key ((11 << 3)
     * | 1 = 89) plus 8 bytes, 9 in all.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 11
    )
    public Double behot_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public Integer bury_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public Integer comment_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public Integer delete;

    /**
     * Tag 15 is the last tag whose key fits in one byte. A set BOOL here costs 1 + 1 = 2 bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 15
    )
    public Boolean detail_content_fold;

    /**
     * From tag 16 on, every key takes two bytes, because 16 << 3 = 128 no longer fits in a single
     * varint byte. A set BOOL here therefore costs 2 + 1 = 3 bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 16
    )
    public Boolean detail_load_url_silenced;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 17
    )
    public Integer detail_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 18
    )
    public Integer digg_count;

    /**
     * Same fixed 8-byte payload as behot_time, but the key of tag 19 ((19 << 3) | 1 = 153) needs
     * two bytes, so a set value costs 10.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 19
    )
    public Double display_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public String display_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 21
    )
    public Boolean enable_video_share_download;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 22
    )
    public Integer favorite_count;

    /**
     * asRepeated writes one key per element, not one packed block. Three galleries of 5 bytes each
     * cost 3 × (2 key + 1 length + 5) = 24 bytes. An empty list adds nothing.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 23
    )
    public List<Gallery> gallery;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 24
    )
    public String gallery_mark;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 25
    )
    public Integer group_flags;

    /**
     * An INT64 is a varint of up to ten bytes. A group_id of 1 costs 2 key bytes + 1 = 3, while an
     * id at or above 2^63 in magnitude, or a negative one, takes the full ten value bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 26
    )
    public Long group_id;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER",
            tag = 27
    )
    public GroupPermission group_permission_config;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 28
    )
    public Integer group_source;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 29
    )
    public Boolean has_edit_permission;

    /**
     * Like gallery, every image is written with its own key and length prefix. The order of the
     * list is the order on the wire.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 30
    )
    public List<Image> image_list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 31
    )
    public Long impr_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 32
    )
    public Long impression_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 33
    )
    public Long item_id;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 34
    )
    public Image large_image;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 35
    )
    public Integer like_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 36
    )
    public Integer list_style;

    /**
     * Computes the encoded byte count of an Article. Wire uses it to size buffers and to write the
     * length prefix when an Article is nested in another message, so it has to agree byte for byte
     * with what is actually written.
     */
    public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {

        /**
         * value must not be null, since its fields are read directly. Null scalar and message
         * fields count as zero bytes, and the result is the exact size of the serialized message.
         */
        @Override
        public int encodedSize(Article value) {
            // Each term passes the same tag and adapter as the field's annotation. A mismatch
            // would make the reported size differ from the written bytes and corrupt any enclosing
            // length prefix. Repeated fields, including the INT32 list under tag 167, go through
            // asRepeated, so their elements are counted unpacked, each with its own key. Tag 78
            // refers back to Article.ADAPTER, so a root_item is sized recursively. An article
            // reachable from its own root_item chain would recurse until the stack overflows. The
            // final unknownFields term adds the raw bytes of fields read earlier under tags this
            // class does not know. Those bytes are written back unchanged, so a decode and
            // re-encode keeps them. The sum is a plain int, so a message beyond Integer.MAX_VALUE
            // bytes would wrap to a wrong, possibly negative, size.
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
    }
}
