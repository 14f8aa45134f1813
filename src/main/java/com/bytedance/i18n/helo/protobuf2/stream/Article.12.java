package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * A Wire protocol buffer message. Each field's WireField tag is its identity on the wire, not its
 * name. Renaming a field is harmless, but changing or reusing a tag makes previously encoded bytes
 * decode into the wrong field.
 */
public final class Article extends Message<Article, Article.Builder> {
  /**
   * Scalars are boxed, so null means the field was absent and is left out when encoding. This is
   * different from a present zero, false or empty string.
   */
  @WireField(
      tag = 47,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer share_count;

  @WireField(
      tag = 48,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  @WireField(
      tag = 49,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_action_button;

  @WireField(
      tag = 50,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean show_audio_comment;

  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer show_option_button;

  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String silence_load_url;

  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer smart_view_type;

  @WireField(
      tag = 54,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String source;

  /**
   * Nested message fields hold a whole sub-message encoded with that type's adapter. Null leaves
   * the sub-message out entirely.
   */
  @WireField(
      tag = 69,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  @WireField(
      tag = 70,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String rich_title;

  @WireField(
      tag = 71,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER"
  )
  public Subscription subscription;

  @WireField(
      tag = 72,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer subscription_bar_display;

  /**
   * The adapter is Article's own, so an article can nest another article. Nesting depth is bounded
   * only by the data, and encoding, decoding and equality all recurse through each level.
   */
  @WireField(
      tag = 78,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER"
  )
  public Article root_item;

  @WireField(
      tag = 85,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String stream_pre_roll_ad;

  @WireField(
      tag = 99,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_image_url;

  @WireField(
      tag = 104,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER"
  )
  public Song song_item;

  /**
   * Uses the Topic adapter, the same message type that super_group in the builder holds.
   */
  @WireField(
      tag = 108,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
  )
  public Topic root_forum;

  /**
   * REPEATED labels a list field: every element is written under the same tag, and decoding
   * collects them in wire order. Order is kept, duplicates are allowed, and an empty list writes
   * nothing.
   */
  @WireField(
      tag = 112,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Same> sames;

  @WireField(
      tag = 125,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer sub_style;

  @WireField(
      tag = 148,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer save_state;

  /**
   * A Video sub-message kept separate from any other video data carried in this message.
   */
  @WireField(
      tag = 153,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
  )
  public Video share_download_video;

  @WireField(
      tag = 154,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ShortUrl#ADAPTER"
  )
  public ShortUrl short_url_info;

  @WireField(
      tag = 171,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer show_helo_icon;

  @WireField(
      tag = 177,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String short_content;

  @WireField(
      tag = 179,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_localization;

  @WireField(
      tag = 184,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Comment> star_comments;

  @WireField(
      tag = 187,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String source_language;

  @WireField(
      tag = 201,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Sticker#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Sticker> stickers;

  /**
   * A mutable builder that mirrors the message fields. Setters only assign; validation such as the
   * element checks on list setters happens at assignment time, not during encoding.
   */
  public static final class Builder extends Message.Builder<Article, Builder> {
    public Integer share_count;

    public String share_url;

    public Boolean show_action_button;

    public Boolean show_audio_comment;

    public Integer show_option_button;

    public String silence_load_url;

    public Integer smart_view_type;

    public String source;

    public RichContent rich_content;

    public String rich_title;

    public Subscription subscription;

    public Integer subscription_bar_display;

    public Article root_item;

    public String stream_pre_roll_ad;

    public String share_image_url;

    public Song song_item;

    public Topic root_forum;

    /**
     * Repeated fields start as empty mutable lists rather than null. Callers can append straight
     * to sames, star_comments and stickers without a null check, and an untouched list simply
     * encodes no entries.
     */
    public List<Same> sames = Internal.newMutableList();

    public Integer sub_style;

    public Integer save_state;

    public Video share_download_video;

    public ShortUrl short_url_info;

    public Integer show_helo_icon;

    public String short_content;

    public String share_localization;

    public List<Comment> star_comments = Internal.newMutableList();

    public String source_language;

    public List<Sticker> stickers = Internal.newMutableList();

    public Topic super_group;

    public SurveyInfo survey_info;

    public String template_md5;

    public String template_type;

    /**
     * Every setter returns this so that calls can be chained. Passing null to a single-value
     * setter clears that field back to absent.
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
     * Rejects a null element with a NullPointerException before storing anything, so a bad list
     * never reaches the builder. The list is kept as given, not copied: later changes by the
     * caller to that list still show up here until the message is built. The other repeated
     * setters follow the same rule.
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
     * Same null-element check and same aliasing as sames: the caller's list object becomes the
     * builder's list.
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
     * Same check and aliasing rule as the other list setters. Passing null also fails, because
     * there is no list to check.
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
}
