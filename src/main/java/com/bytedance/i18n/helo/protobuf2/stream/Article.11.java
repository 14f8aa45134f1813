package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;

/**
 * Wire message whose fields are identified on the wire by tag number, not by name or declaration
 * order. That is why tags listed out of numeric order have no effect. Changing a tag or an adapter
 * breaks decoding of bytes written with the old value.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * Scalar fields are boxed so that null can mean the field is absent, and Wire leaves null
     * fields out when encoding. INT32 is a varint: 1 takes one byte, but a negative value such as
     * -1 is sign-extended to 64 bits and takes ten bytes.
     */
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer ban_comment;

    /**
     * DOUBLE is always eight fixed bytes, whatever the value, and keeps the fractional part that
     * the integer fields cannot hold.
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
     * BOOL is a varint holding 0 or 1, so its payload is always a single byte.
     */
    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean detail_content_fold;

    /**
     * Tag 16 is the first here whose key no longer fits in one byte. The key is the tag shifted
     * left three bits plus the wire type, so tag 15 gives 120, one varint byte, and tag 16 gives
     * 128, two bytes. Tags 10 through 15 above cost one key byte each.
     */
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
        tag = 63,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean avatar_clickable;

    /**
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

    @WireField(
        tag = 77,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer campaign_recall;

    @WireField(
        tag = 84,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String description;

    @WireField(
        tag = 91,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer detail_original_delay;

    @WireField(
        tag = 101,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public List<String> bottom_right_buttons;

    /**
     * Nested message written as a length-prefixed submessage by Image's own adapter. Its inner
     * tags are independent of Article's, and its length prefix is recomputed on every encode.
     */
    @WireField(
        tag = 111,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public Image cover_gif;

    @WireField(
        tag = 118,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String coupon_props;

    @WireField(
        tag = 126,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String category_parameter;

    @WireField(
        tag = 128,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer cell_height;

    @WireField(
        tag = 131,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String data_url;

    @WireField(
        tag = 136,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String content;

    /**
     * INT64 is a varint of up to ten bytes. Any negative value takes the full ten, while a small
     * positive id takes only a few.
     */
    @WireField(
        tag = 137,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long creative_id;

    @WireField(
        tag = 142,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String com_score_track_url;

    @WireField(
        tag = 145,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String client_card_log_extra;

    /**
     * Map field with string keys and values, written as one nested key/value entry per pair under
     * tag 147. If decoded bytes carry the same key twice, the later entry wins.
     */
    @WireField(
        tag = 147,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public Map<String, String> buzzqa;

    /**
     * cell_type uses INT64 while most count-like and type-like fields here use INT32. Its Java
     * type must stay Long to match what the adapter produces.
     */
    @WireField(
        tag = 157,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long cell_type;

    @WireField(
        tag = 160,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean contains_group_ad;

    @WireField(
        tag = 181,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean cover_glass_effect;

    /**
     * Mutable builder whose fields are public and can be set either directly or through the
     * chained setters, each of which returns this. Only the collection setters check their input;
     * the scalar setters accept any value, null included.
     */
    public static final class Builder extends Message.Builder<Article, Builder> {
        public Boolean avatar_clickable;

        public Integer ban_comment;

        public Double behot_time;

        /**
         * Repeated and map fields start as empty mutable collections. Callers can add to them in
         * place, and an untouched field is empty rather than null.
         */
        public List<String> bottom_left_buttons = Internal.newMutableList();

        public List<String> bottom_right_buttons = Internal.newMutableList();

        public Integer bury_count;

        public Map<String, String> buzzqa = Internal.newMutableMap();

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

        /**
         * dislike_words, display_tag and the other collection fields follow the same rule: empty
         * by default. Their setters reject a null collection, so only a direct assignment to the
         * public field can make one null.
         */
        public List<DislikeWord> dislike_words = Internal.newMutableList();

        public Map<String, String> display_tag = Internal.newMutableMap();

        public String display_text;

        public Double display_time;

        public String display_url;

        public String language;

        /**
         * Scalar setters store the value as given, null included. Passing null clears a value set
         * earlier, and the field is then left out of the encoding.
         */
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
         * Stores the caller's list itself, not a copy, so later changes the caller makes to that
         * list show up in this builder.
         */
        public Builder bottom_left_buttons(List<String> bottom_left_buttons) {
            // Throws before the assignment if the list or any element is null, so this setter
            // never stores a null element. A repeated field has no encoding for a null entry.
            Internal.checkElementsNotNull(bottom_left_buttons);
            this.bottom_left_buttons = bottom_left_buttons;
            return this;
        }

        public Builder bottom_right_buttons(List<String> bottom_right_buttons) {
            Internal.checkElementsNotNull(bottom_right_buttons);
            this.bottom_right_buttons = bottom_right_buttons;
            return this;
        }

        /**
         * Each call creates a new Article from the builder's current state, so one builder can
         * produce several messages and can keep changing between builds.
         */
        @Override
        public Article build() {
            // Unknown fields collected while decoding (tags this class does not declare) are
            // passed along, so re-encoding the built message writes them back instead of dropping
            // them.
            return new Article(this, super.buildUnknownFields());
        }

        public Builder bury_count(Integer bury_count) {
            this.bury_count = bury_count;
            return this;
        }

        public Builder buzzqa(Map<String, String> buzzqa) {
            // For maps the check covers both keys and values. A null key or value throws
            // NullPointerException before the map is stored.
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
         * Elements are messages; each one is encoded as its own length-prefixed entry, so a null
         * element would have nothing to write and is rejected here.
         */
        public Builder dislike_words(List<DislikeWord> dislike_words) {
            Internal.checkElementsNotNull(dislike_words);
            this.dislike_words = dislike_words;
            return this;
        }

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
         * Both keys and values are 64-bit. The same null checks apply as for the string-keyed
         * maps.
         */
        public Builder dynamic_banner_patterns(Map<Long, Long> dynamic_banner_patterns) {
            Internal.checkElementsNotNull(dynamic_banner_patterns);
            this.dynamic_banner_patterns = dynamic_banner_patterns;
            return this;
        }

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

        public Builder forum_list(List<Topic> forum_list) {
            Internal.checkElementsNotNull(forum_list);
            this.forum_list = forum_list;
            return this;
        }

        public Builder forum_opinion_type(Integer forum_opinion_type) {
            this.forum_opinion_type = forum_opinion_type;
            return this;
        }

        public Builder forum_preview_list(List<SuperTopicPreview> forum_preview_list) {
            Internal.checkElementsNotNull(forum_preview_list);
            this.forum_preview_list = forum_preview_list;
            return this;
        }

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

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder image_has_expand(Boolean image_has_expand) {
            this.image_has_expand = image_has_expand;
            return this;
        }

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
         * Each boxed Integer element must be non-null, because a repeated int32 field has no way
         * to encode a gap in the list.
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
         * Map keyed by Integer with message values. As with the string maps, every key and value
         * must be non-null or the setter throws.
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
    }
}
