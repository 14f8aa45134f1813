package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.WireField;
import java.util.List;
import java.util.Map;

/**
 * Each field's tag is its protobuf field number, so changing a tag or reusing one for another type
 * breaks decoding of data already encoded with the old numbers. Tags run from 92 to 206 and 121 is
 * not assigned here. Every tag in that range is between 16 and 2047, so each field key takes two
 * bytes on the wire: tag 92 with wire type 2 gives key 92 << 3 | 2 = 738, encoded as 0xE2 0x05.
 */
public final class Article extends com.squareup.wire.Message<Article, Article.Builder> {

    /**
     * The adapter is named as a "Class#FIELD" string and looked up by reflection, not checked by
     * the compiler. Renaming a message class or its ADAPTER field fails only at runtime, when this
     * field is encoded or decoded.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER",
            tag = 92
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Label label;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 98
    )
    public String origin_domain;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 99
    )
    public String share_image_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 100
    )
    public String original_url;

    /**
     * Repeated fields decode in wire order, appending each element, so the list order matches the
     * sender's. An absent field decodes as an empty list, not null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 101,
            label = WireField.Label.REPEATED
    )
    public List<String> bottom_right_buttons;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 102
    )
    public String publish_time_text;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Vote#ADAPTER",
            tag = 103
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Vote vote_info;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER",
            tag = 104
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Song song_item;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.PgcPartner#ADAPTER",
            tag = 105
    )
    public com.bytedance.i18n.helo.protobuf2.stream.PgcPartner pgc_partner;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER",
            tag = 106,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.UrlPreview> url_preview_list;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER",
            tag = 107,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview> forum_preview_list;

    /**
     * Topic is also the element type of recommend_forum_list and the type of super_group. A change
     * to Topic's fields affects all three.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            tag = 108
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Topic root_forum;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
            tag = 109,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.Effect> effect_info;

    /**
     * The value is text and is not parsed as a number here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 110
    )
    public String distance;

    /**
     * Same Image type as floating_player_cover at tag 189.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 111
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Image cover_gif;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
            tag = 112,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.Same> sames;

    /**
     * INT64 carries no unit; the number stays as sent and is not converted here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 113
    )
    public Long modify_time;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus#ADAPTER",
            tag = 114
    )
    public com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus group_modify_status;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.HashTag#ADAPTER",
            tag = 115
    )
    public com.bytedance.i18n.helo.protobuf2.stream.HashTag hashtag_info;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.AudioComment#ADAPTER",
            tag = 116,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.AudioComment> audio_comment_list;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Live#ADAPTER",
            tag = 117
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Live live;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 118
    )
    public String coupon_props;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 119
    )
    public String events_props;

    /**
     * A boxed Long, so null means the field was not sent, which is not the same as 0. Callers that
     * unbox without a null check throw NullPointerException on a message that omits it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 120
    )
    public Long id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 122
    )
    public String weather;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.MoreButton#ADAPTER",
            tag = 123
    )
    public com.bytedance.i18n.helo.protobuf2.stream.MoreButton more_button;

    /**
     * INT32 values are plain varints. A negative value is sign-extended and takes ten bytes, while
     * 0 to 127 take one.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 124
    )
    public Integer loadmore_category;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 125
    )
    public Integer sub_style;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 126
    )
    public String category_parameter;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Question#ADAPTER",
            tag = 127
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Question question;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 128
    )
    public Integer cell_height;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 129
    )
    public String template_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 130
    )
    public String template_md5;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 131
    )
    public String data_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 132
    )
    public String event_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 133
    )
    public Long refresh_interval;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 134
    )
    public Integer aggr_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 135
    )
    public Integer repin_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 136
    )
    public String content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 137
    )
    public Long creative_id;

    /**
     * The value is text and is not parsed as a number here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 138
    )
    public String duration;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 139
    )
    public Integer fans_broadcast;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 140
    )
    public String fans_broadcast_link;

    /**
     * A Boolean, not boolean: null means unset, so false and missing must be told apart by a null
     * check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 141
    )
    public Boolean dropped;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 142
    )
    public String com_score_track_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 143
    )
    public Boolean image_has_expand;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 144
    )
    public Integer gallery_images_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 145
    )
    public String client_card_log_extra;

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
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 147,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public Map<String, String> buzzqa;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 148
    )
    public Integer save_state;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 149
    )
    public Integer pin_status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 150
    )
    public Boolean mark_read;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 151
    )
    public Boolean mark_need_push;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 152
    )
    public Integer replay_status;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER",
            tag = 153
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Video share_download_video;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ShortUrl#ADAPTER",
            tag = 154
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ShortUrl short_url_info;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 155
    )
    public String ugc_description;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 156
    )
    public String microblog_props;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 157
    )
    public Long cell_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 158
    )
    public String language;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 159
    )
    public Integer group_ad_native_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 160
    )
    public Boolean contains_group_ad;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 161
    )
    public Integer ad_display_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 162
    )
    public String raw_ad_data;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleTips#ADAPTER",
            tag = 163
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ArticleTips article_tips;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 164
    )
    public Integer initial_article_status;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound#ADAPTER",
            tag = 165
    )
    public com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound forum_card_background;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason#ADAPTER",
            tag = 166
    )
    public com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason real_time_reason;

    /**
     * Each element is an int32 varint. A negative entry is sign-extended to 64 bits and costs ten
     * bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 167,
            label = WireField.Label.REPEATED
    )
    public List<Integer> line_words;

    /**
     * DOUBLE is fixed 64-bit on the wire, always eight bytes whatever the value, and keeps NaN and
     * infinities as sent.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 168
    )
    public Double font_size;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 169
    )
    public Integer user_greet;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 170
    )
    public String greet_text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 171
    )
    public Integer show_helo_icon;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 172
    )
    public String article_description;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 173
    )
    public Boolean is_gif_video;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.FansSticker#ADAPTER",
            tag = 174
    )
    public com.bytedance.i18n.helo.protobuf2.stream.FansSticker fans_sticker;

    /**
     * An absent field decodes as an empty list. Elements keep the order in which they were
     * encoded.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            tag = 175,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.Topic> recommend_forum_list;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LinkDetail#ADAPTER",
            tag = 176
    )
    public com.bytedance.i18n.helo.protobuf2.stream.LinkDetail link_detail;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 177
    )
    public String short_content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 178
    )
    public String template_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 179
    )
    public String share_localization;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ItemStrategy#ADAPTER",
            tag = 180
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ItemStrategy item_strategy;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 181
    )
    public Boolean cover_glass_effect;

    /**
     * Both keys and values are INT64 varints. A negative key or value always takes ten bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 182,
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Map<Long, Long> dynamic_banner_patterns;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hat#ADAPTER",
            tag = 183
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Hat hat;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
            tag = 184,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.Comment> star_comments;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 185
    )
    public Integer video_interactive_style;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            tag = 186
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Topic super_group;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 187
    )
    public String source_language;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 188
    )
    public Integer pk_value;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 189
    )
    public com.bytedance.i18n.helo.protobuf2.stream.Image floating_player_cover;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 190
    )
    public String hot_video_rank_text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 191
    )
    public String hot_video_rank_immerse_text;

    /**
     * Keys are int32 and values are whole PkComment messages. A repeated key keeps only the last
     * PkComment decoded for it, so two comments under one key cannot be held.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.PkComment#ADAPTER",
            tag = 192,
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Map<Integer, com.bytedance.i18n.helo.protobuf2.stream.PkComment> pk_comment;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER",
            tag = 193
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo module_info;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.VoteModule#ADAPTER",
            tag = 194
    )
    public com.bytedance.i18n.helo.protobuf2.stream.VoteModule vote_module;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.IrregularActionPart#ADAPTER",
            tag = 195
    )
    public com.bytedance.i18n.helo.protobuf2.stream.IrregularActionPart irregular_action_part;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ResourceToReplaceDefaultDigg#ADAPTER",
            tag = 196
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ResourceToReplaceDefaultDigg resource_to_replace_default_digg;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 197
    )
    public Long module_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 198
    )
    public Integer module_type;

    /**
     * Shares the ModuleInfo type with module_info at tag 193. The two are told apart only by tag,
     * so swapping their tags would swap their contents in existing data.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER",
            tag = 199
    )
    public com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo pk_module_info;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 200
    )
    public Integer forum_opinion_type;

    /**
     * Each Sticker is encoded as its own length-delimited record under tag 201, in list order.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Sticker#ADAPTER",
            tag = 201,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.Sticker> stickers;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostText#ADAPTER",
            tag = 202
    )
    public com.bytedance.i18n.helo.protobuf2.stream.RepostText repost_preset_text;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostContent#ADAPTER",
            tag = 203,
            label = WireField.Label.REPEATED
    )
    public List<com.bytedance.i18n.helo.protobuf2.stream.RepostContent> repost_layers_content;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RecommendReason#ADAPTER",
            tag = 204
    )
    public com.bytedance.i18n.helo.protobuf2.stream.RecommendReason recommend_reason;

    /**
     * Same RepostText type as repost_preset_text at tag 202; only the tag separates the two.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RepostText#ADAPTER",
            tag = 205
    )
    public com.bytedance.i18n.helo.protobuf2.stream.RepostText repost_tips_text;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.SurveyInfo#ADAPTER",
            tag = 206
    )
    public com.bytedance.i18n.helo.protobuf2.stream.SurveyInfo survey_info;

}
