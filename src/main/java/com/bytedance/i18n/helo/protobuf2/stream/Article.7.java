package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Wire message for an article record. The tag numbers are the wire contract. Each tag in a
 * WireField annotation must match the case that decodes it in ProtoAdapter_Article, and changing a
 * tag stops data that is already encoded from decoding into the same field.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * Single shared instance created when Article is initialised. WireField strings and the
     * root_item case both reach this message's adapter through it.
     */
    public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

    /**
     * The adapter attribute names a static field as "class#field" inside a string, and Wire
     * resolves it reflectively. Renaming ActionControl, moving its package or renaming its ADAPTER
     * breaks this lookup without a compile error.
     */
    @WireField(tag = 1, adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER")
    public ActionControl action_control;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String app_transCode_rule;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String article_class;

    /**
     * Integer rather than int, so a field that was never set can be told apart from 0.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer article_status;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String article_status_text;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String article_sub_class;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer article_type;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String article_url;

    @WireField(tag = 9, adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER")
    public Author author;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer ban_comment;

    /**
     * Read with the DOUBLE adapter into a Double. An integer adapter on this tag would misread the
     * 64-bit value.
     */
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public Double behot_time;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer bury_count;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer comment_count;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer delete;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public Boolean detail_content_fold;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public Boolean detail_load_url_silenced;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer detail_type;

    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer digg_count;

    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public Double display_time;

    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String display_url;

    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public Boolean enable_video_share_download;

    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer favorite_count;

    /**
     * Repeated field: every occurrence of tag 23 on the wire adds one Gallery, in arrival order.
     */
    @WireField(
            tag = 23,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<Gallery> gallery;

    @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String gallery_mark;

    @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer group_flags;

    /**
     * int64 ids are read into Long. A 32-bit type could not hold values beyond the int range.
     */
    @WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public Long group_id;

    @WireField(
            tag = 27,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER"
    )
    public GroupPermission group_permission_config;

    @WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer group_source;

    @WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public Boolean has_edit_permission;

    @WireField(
            tag = 30,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<Image> image_list;

    @WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public Long impr_id;

    @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public Long impression_count;

    @WireField(tag = 33, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public Long item_id;

    /**
     * Same Image adapter as image_list. Only the tag number tells this single image apart from
     * list entries.
     */
    @WireField(tag = 34, adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER")
    public Image large_image;

    @WireField(tag = 35, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer like_count;

    @WireField(tag = 36, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Integer list_style;

    /**
     * Protobuf map field. On the wire it is a repeated entry message with the key at tag 1 and the
     * value at tag 2, both strings here.
     */
    @WireField(tag = 75, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
    public Map<String, String> display_tag;

    @WireField(tag = 147, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
    public Map<String, String> buzzqa;

    /**
     * Both key and value use the INT64 adapter, matching the Long type parameters.
     */
    @WireField(tag = 182, adapter = "com.squareup.wire.ProtoAdapter#INT64", keyAdapter = "com.squareup.wire.ProtoAdapter#INT64")
    public Map<Long, Long> dynamic_banner_patterns;

    /**
     * Keys are int32. Values are nested PkComment messages decoded by PkComment.ADAPTER.
     */
    @WireField(tag = 192, adapter = "com.bytedance.i18n.helo.protobuf2.stream.PkComment#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#INT32")
    public Map<Integer, PkComment> pk_comment;

    public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {
        /**
         * One adapter per map field, built once in the constructor and reused by every decode call
         * rather than created per entry.
         */
        public final ProtoAdapter<Map<String, String>> display_tag;

        public final ProtoAdapter<Map<String, String>> buzzqa;

        public final ProtoAdapter<Map<Long, Long>> dynamic_banner_patterns;

        public final ProtoAdapter<Map<Integer, PkComment>> pk_comment;

        public ProtoAdapter_Article() {
            // LENGTH_DELIMITED because an Article embedded in another message, root_item included,
            // is written as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, Article.class);
            // Key and value adapters must match the keyAdapter and adapter named in the field's
            // WireField annotation, or encoding and decoding of this field disagree.
            this.display_tag = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            this.buzzqa = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            this.dynamic_banner_patterns = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);
            // PkComment.ADAPTER is read here, at construction time. That happens while Article's
            // static ADAPTER is being initialised.
            this.pk_comment = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, PkComment.ADAPTER);
        }

        @Override
        public Article decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            // The token marks where this message's bytes end. It must be handed back to
            // endMessageAndGetUnknownFields after the loop. Nested messages decoded inside the
            // loop call beginMessage themselves and do not disturb it.
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up. An empty message never
                // enters the switch, so the builder is built with nothing set.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1: {
                        // For a singular field the setter is called once per occurrence, in wire
                        // order. If a tag repeats, the builder receives the later value after the
                        // earlier one.
                        builder.action_control(ActionControl.ADAPTER.decode(reader));
                        continue;
                    }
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
                    case 23: {
                        // builder.gallery must already be a non-null list here. Each tag 23 record
                        // appends one decoded Gallery.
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
                        // Each tag 30 record appends one Image to image_list. Tags 34, 80, 111 and
                        // 189 also carry Image values but fill single fields instead.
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
                    case 65: {
                        // Repeated strings: each tag 65 record is one element, appended in order.
                        // bottom_right_buttons at tag 101 fills a separate list the same way.
                        builder.bottom_left_buttons.add(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 66: {
                        builder.forum(Topic.ADAPTER.decode(reader));
                        continue;
                    }
                    case 67: {
                        // forum_list and recommend_forum_list at tag 175 both collect Topic
                        // values. The single Topic fields at tags 66, 97, 108 and 186 are set
                        // instead of appended.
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
                    // Tag 74 has no case of its own, so a record with that number reaches the
                    // default branch and is kept as an unknown field.
                    case 75: {
                        // Each map entry arrives as its own tag 75 record, and decoding one record
                        // yields a map holding that single entry. putAll folds it into the
                        // builder's map, so entries accumulate across records and a later entry
                        // with an equal key replaces the earlier one.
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
                    case 78: {
                        // root_item is itself an Article decoded by this same adapter. Nested
                        // items therefore recurse into this method once per level of nesting in
                        // the input, and each level collects its own unknown fields.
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
                        // top_comments here and star_comments at tag 184 share the Comment
                        // adapter. Only the tag decides which list a comment lands in.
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
                    case 120: {
                        // id at tag 120 is read independently of group_id at tag 26 and item_id at
                        // tag 33. Each comes only from its own tag.
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        continue;
                    }
                    // Tag 121 has no case either, so it too ends up among the unknown fields.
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
                    case 147: {
                        // Same accumulation as display_tag: one entry per tag 147 record, and a
                        // repeated key keeps the value that arrived last.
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
                        // Uses the same Video adapter as video at tag 81. The two stay distinct
                        // only through their tags.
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
                    case 167: {
                        // Each tag 167 record appends one int32 to line_words, keeping wire order.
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
                    case 182: {
                        // One int64-to-int64 entry per tag 182 record, merged into the builder's
                        // map. A repeated key keeps the value that arrived last.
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
                    case 192: {
                        // One entry per tag 192 record, with an int32 key and a nested PkComment
                        // value. A repeated key keeps the comment that arrived last.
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
                    case 199: {
                        // pk_module_info here and module_info at tag 193 both decode ModuleInfo.
                        // The tag alone picks the field.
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
                        // repost_tips_text shares the RepostText adapter with repost_preset_text
                        // at tag 202, so swapping the two tags would swap the fields silently.
                        builder.repost_tips_text(RepostText.ADAPTER.decode(reader));
                        continue;
                    }
                    case 206: {
                        builder.survey_info(SurveyInfo.ADAPTER.decode(reader));
                        continue;
                    }
                    // Tags with no case, including numbers this class does not know, are read past
                    // with readUnknownField. They are buffered so the message can be re-encoded
                    // without losing them.
                    default: {
                        reader.readUnknownField(tag);
                        continue;
                    }
                }
            }
            // Must run only after the loop has seen -1. It closes the bounds opened by
            // beginMessage, and the unknown fields it returns are attached to the Article being
            // built.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() runs once per decode, after every known field and the unknown fields have
            // been applied to the builder.
            return builder.build();
        }
    }
}
