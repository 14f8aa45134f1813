package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;

/**
 * Each field carries its protobuf field number as its tag. The number, not the Java name, is what
 * is encoded, so a tag must not be changed or reused for a field of another type.
 */
public final class Article extends Message<Article, Article.Builder> {

  /**
   * Single shared adapter instance. Annotations and nested adapters refer to it as
   * Article#ADAPTER, including root_item inside Article itself.
   */
  public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

  /**
   * The adapter is named by a string, so the compiler does not check it; renaming or moving a
   * referenced ADAPTER field is not caught until run time. Every field below uses the same form.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
  )
  public ActionControl action_control;

  @WireField(
      tag = 9,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
  )
  public Author author;

  @WireField(
      tag = 23,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Gallery> gallery;

  @WireField(
      tag = 27,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER"
  )
  public GroupPermission group_permission_config;

  @WireField(
      tag = 30,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Image> image_list;

  @WireField(
      tag = 34,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image large_image;

  @WireField(
      tag = 37,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER"
  )
  public LocationInfo location_info;

  @WireField(
      tag = 66,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic forum;

  @WireField(
      tag = 67,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Topic> forum_list;

  @WireField(
      tag = 69,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  @WireField(
      tag = 71,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER"
  )
  public Subscription subscription;

  /**
   * root_item holds another Article, so the message is recursive. A chain of root_item values can
   * be as deep as the data makes it.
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
      tag = 92,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER"
  )
  public Label label;

  @WireField(
      tag = 94,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Comment> top_comments;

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

  @WireField(
      tag = 103,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Vote#ADAPTER"
  )
  public Vote vote_info;

  @WireField(
      tag = 104,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER"
  )
  public Song song_item;

  @WireField(
      tag = 105,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PgcPartner#ADAPTER"
  )
  public PgcPartner pgc_partner;

  @WireField(
      tag = 106,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<UrlPreview> url_preview_list;

  @WireField(
      tag = 107,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<SuperTopicPreview> forum_preview_list;

  @WireField(
      tag = 108,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic root_forum;

  @WireField(
      tag = 109,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Effect> effect_info;

  @WireField(
      tag = 111,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image cover_gif;

  @WireField(
      tag = 112,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Same> sames;

  /**
   * redact builds a new Article in which each nested message has passed through the adapter of its
   * own type.
   */
  public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {

    // Returns a copy with every nested message redacted and unknown fields dropped.
    @Override
    public Article redact(Article value) {
      // Works on a builder taken from value, so redacted fields are assigned on the builder and
      // value's own fields are never assigned here.
      Article.Builder builder = value.newBuilder();
      // An absent message field is null. The check keeps null away from the nested redact and
      // leaves the field absent in the result.
      if (builder.action_control != null) {
        builder.action_control = ActionControl.ADAPTER.redact(builder.action_control);
      }
      if (builder.author != null) {
        builder.author = Author.ADAPTER.redact(builder.author);
      }
      // Repeated fields start as empty mutable lists in the Builder, so unlike the single message
      // fields they get no null check. An empty list stays empty.
      Internal.redactElements(builder.gallery, Gallery.ADAPTER);
      Internal.redactElements(builder.image_list, Image.ADAPTER);
      if (builder.group_permission_config != null) {
        builder.group_permission_config = GroupPermission.ADAPTER.redact(builder.group_permission_config);
      }
      if (builder.large_image != null) {
        builder.large_image = Image.ADAPTER.redact(builder.large_image);
      }
      if (builder.location_info != null) {
        builder.location_info = LocationInfo.ADAPTER.redact(builder.location_info);
      }
      if (builder.forum != null) {
        builder.forum = Topic.ADAPTER.redact(builder.forum);
      }
      Internal.redactElements(builder.forum_list, Topic.ADAPTER);
      if (builder.rich_content != null) {
        builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
      }
      if (builder.subscription != null) {
        builder.subscription = Subscription.ADAPTER.redact(builder.subscription);
      }
      if (builder.root_item != null) {
        // Recurses into the nested Article, so each level runs this whole method again. The depth
        // of recursion equals the length of the root_item chain, and each level clears its own
        // unknown fields.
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
        // Uses the same Video adapter as video; the two fields are independent.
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
      // This list, forum_list and the single forum, interest_forum, root_forum and super_group
      // fields all go through Topic.ADAPTER.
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
      Internal.redactElements(builder.star_comments, Comment.ADAPTER);
      if (builder.super_group != null) {
        builder.super_group = Topic.ADAPTER.redact(builder.super_group);
      }
      if (builder.floating_player_cover != null) {
        builder.floating_player_cover = Image.ADAPTER.redact(builder.floating_player_cover);
      }
      // pk_comment is a map keyed by Integer, so here the PkComment values are redacted and the
      // keys are kept as they are.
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
        // Shares the ModuleInfo adapter with module_info, but the two fields are separate and are
        // redacted separately.
        builder.pk_module_info = ModuleInfo.ADAPTER.redact(builder.pk_module_info);
      }
      Internal.redactElements(builder.stickers, Sticker.ADAPTER);
      if (builder.repost_preset_text != null) {
        builder.repost_preset_text = RepostText.ADAPTER.redact(builder.repost_preset_text);
      }
      Internal.redactElements(builder.repost_layers_content, RepostContent.ADAPTER);
      if (builder.recommend_reason != null) {
        builder.recommend_reason = RecommendReason.ADAPTER.redact(builder.recommend_reason);
      }
      if (builder.repost_tips_text != null) {
        builder.repost_tips_text = RepostText.ADAPTER.redact(builder.repost_tips_text);
      }
      if (builder.survey_info != null) {
        builder.survey_info = SurveyInfo.ADAPTER.redact(builder.survey_info);
      }
      // Unknown fields are dropped last so the copy carries only fields this class declares.
      // Without it, unrecognized tags from the input would pass through redaction untouched.
      builder.clearUnknownFields();
      // build() creates the redacted copy from the builder's current state, after every field
      // above has been replaced.
      return builder.build();
    }
  }

  /**
   * Fields are public and are assigned directly by redact as well as through the setters. Boxed
   * types (Integer, Long, Boolean, Double) let null mean "not set", which a primitive could not
   * express.
   */
  public static final class Builder extends Message.Builder<Article, Builder> {
    /**
     * Trailing underscore because abstract is a Java keyword.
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

    public RepostText repost_preset_text;

    public RepostText repost_tips_text;

    public ResourceToReplaceDefaultDigg resource_to_replace_default_digg;

    public RichContent rich_content;

    public String rich_title;

    public Topic root_forum;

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
     * Collections start as empty mutable lists and maps, so callers and redact can add to or
     * iterate them without a null check.
     */
    public List<Gallery> gallery = Internal.newMutableList();

    public List<Image> image_list = Internal.newMutableList();

    /**
     * Lists of scalars such as this one and line_words hold no messages, so redact does not visit
     * them.
     */
    public List<String> bottom_left_buttons = Internal.newMutableList();

    public List<Topic> forum_list = Internal.newMutableList();

    /**
     * display_tag, buzzqa and dynamic_banner_patterns map scalars to scalars, so redact leaves
     * them alone. Only pk_comment, whose values are messages, is redacted.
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

    public List<Integer> line_words = Internal.newMutableList();

    public List<Topic> recommend_forum_list = Internal.newMutableList();

    public Map<Long, Long> dynamic_banner_patterns = Internal.newMutableMap();

    public List<Comment> star_comments = Internal.newMutableList();

    public Map<Integer, PkComment> pk_comment = Internal.newMutableMap();

    public List<Sticker> stickers = Internal.newMutableList();

    public List<RepostContent> repost_layers_content = Internal.newMutableList();

    /**
     * Setters return this so calls can be chained. They store the value as given, and passing null
     * clears the field.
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
     * Rejects a null list or a null element when it is set, so redact and build never meet them.
     * The list is stored by reference, not copied, so later changes by the caller show up in the
     * builder.
     */
    public Builder audio_comment_list(List<AudioComment> audio_comment_list) {
      Internal.checkElementsNotNull(audio_comment_list);
      this.audio_comment_list = audio_comment_list;
      return this;
    }

    public Builder author(Author author) {
      this.author = author;
      return this;
    }
  }
}
