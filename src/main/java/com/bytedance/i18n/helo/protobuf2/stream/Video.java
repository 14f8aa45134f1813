/*
 * Holds one video record as a Wire protobuf message of 37 tagged fields, one of them a repeated
 * VideoUrl list and one a nested GifVideoCoverImage, and converts it to and from the protobuf wire
 * format. Decoding runs through ProtoAdapter_Video.decode, which feeds each tag into a fresh
 * Builder and ends with Builder.build, which calls Video's Builder constructor. Encoding runs the
 * other way through encodedSize and encode. newBuilder copies a message back into a Builder for
 * edits, and redact builds a copy without unknown fields. The adapter, equals, hashCode, toString,
 * newBuilder and Builder each list the fields separately, so a new field has to be added to every
 * one of them.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Video extends Message<Video, Video.Builder> {
  /**
   * One adapter instance is shared by every Video: both constructors pass it to Message, and all
   * reading and writing of the wire format goes through it. It is the first static field, so it is
   * set before any Video can be constructed.
   */
  public static final ProtoAdapter<Video> ADAPTER = new ProtoAdapter_Video();

  /**
   * Message is Serializable, and this fixed value keeps the serialized class identifier stable.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Schema defaults for the optional fields. Neither constructor nor decode copies them into the
   * fields, so an absent value stays null and null means unset. encode also writes nothing for
   * null; it never writes these values in place of null.
   */
  public static final String DEFAULT_CDN_URL = "";

  public static final String DEFAULT_CODEC_TYPE = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final Integer DEFAULT_DURATION = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final String DEFAULT_ID = "";

  public static final Integer DEFAULT_IMMERSIVE = 0;

  /**
   * The Boolean defaults are false. A decoded message can still hold an explicit false, and equals
   * and toString treat that differently from null.
   */
  public static final Boolean DEFAULT_LANDSCAPE_ENABLED = false;

  public static final Boolean DEFAULT_LIST_PLAY = false;

  public static final Integer DEFAULT_PLAY_TIMES = 0;

  public static final String DEFAULT_SITE = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TYPE = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final String DEFAULT_EXTRA = "";

  public static final String DEFAULT_PLAY_VARS = "";

  public static final String DEFAULT_REFERER_VARS = "";

  public static final String DEFAULT_DEGRADE = "";

  public static final Integer DEFAULT_VIDEO_STATUS = 0;

  public static final String DEFAULT_VIDEO_SHARE_DOWNLOAD_URL = "";

  public static final String DEFAULT_URL = "";

  /**
   * Both INT64 fields default to 0L and go on the wire as varints, so a negative value there takes
   * ten bytes.
   */
  public static final Long DEFAULT_REASON_TYPE = 0L;

  public static final String DEFAULT_CONFIRM_REASON = "";

  public static final String DEFAULT_LOCAL_HASH = "";

  public static final Long DEFAULT_ARTICLE_STATUS = 0L;

  public static final String DEFAULT_ARTICLE_STATUS_TEXT = "";

  public static final Double DEFAULT_EXPRIES_TIME = 0D;

  public static final String DEFAULT_VIDEO_IMMERSIVE_DIRECT = "";

  public static final String DEFAULT_AUTHOR_NAME = "";

  public static final String DEFAULT_AUTHOR_AVATAR_URL = "";

  public static final String DEFAULT_RECOMMEND_URL = "";

  public static final String DEFAULT_RECOMMEND_CODEC_TYPE = "";

  /**
   * The bytes default is ByteString.EMPTY. pb_video_model is carried as raw bytes and is never
   * parsed by this class.
   */
  public static final ByteString DEFAULT_PB_VIDEO_MODEL = ByteString.EMPTY;

  public static final String DEFAULT_VIDEO_MODEL = "";

  public static final Integer DEFAULT_VIDEO_OVER_TIMES = 0;

  /**
   * Fields use boxed types so that null can mean not present. Each WireField tag must match the
   * case number in decode and the tag passed in encodedSize and encode, or values land in the
   * wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String cdn_url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String codec_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  /**
   * INT32 fields are plain varints: 300 encodes as two bytes, while a negative value such as -1 is
   * sign-extended and takes ten bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer duration;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer height;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer immersive;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean landscape_enabled;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean list_play;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer play_times;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String site;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String type;

  /**
   * This is the only repeated field. Each element is written as its own tag-14 entry, and decode
   * appends one element per entry, so element order on the wire is kept. Unlike the other fields,
   * it is not null after either constructor runs.
   */
  @WireField(
      tag = 14,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.VideoUrl#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<VideoUrl> url_list;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer width;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String extra;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String play_vars;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String referer_vars;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String degrade;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_status;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String video_share_download_url;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  /**
   * reason_type is a 64-bit varint, so values beyond the int range survive a round trip unchanged.
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long reason_type;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String confirm_reason;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String local_hash;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long article_status;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_status_text;

  /**
   * A fixed eight-byte double on the wire. Tag 28 needs a two-byte key, so a set value costs 10
   * bytes whatever the number is.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double expries_time;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String video_immersive_direct;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String author_name;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String author_avatar_url;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String recommend_url;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String recommend_codec_type;

  /**
   * A nested message, encoded as a length-delimited tag-34 entry through GifVideoCoverImage's
   * adapter. redact recurses into it.
   */
  @WireField(
      tag = 34,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GifVideoCoverImage#ADAPTER"
  )
  public GifVideoCoverImage cover_image;

  /**
   * Raw bytes are stored and written exactly as given: a one-byte length prefix when under 128
   * bytes, after a two-byte key for tag 35.
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public ByteString pb_video_model;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String video_model;

  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer video_over_times;

  /**
   * This leaves every field null except url_list, which starts as an empty list. Only the Builder
   * path passes its own unknown fields to Message.
   */
  public Video() {
    // Message receives the adapter for serialization and an empty unknown-field buffer.
    super(ADAPTER, ByteString.EMPTY);
    // This is a mutable list, unlike the immutable copy the Builder path stores, so elements can
    // be added to url_list of an instance made this way.
    this.url_list = Internal.newMutableList();
  }

  /**
   * Builder.build calls this with the unknown fields the builder collected. Scalar and nested
   * fields are taken by reference, while url_list becomes an immutable copy. Later edits to the
   * builder's list therefore do not reach the message, and the message's list cannot be modified.
   */
  public Video(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cdn_url = builder.cdn_url;
    this.codec_type = builder.codec_type;
    this.description = builder.description;
    this.duration = builder.duration;
    this.height = builder.height;
    this.id = builder.id;
    this.immersive = builder.immersive;
    this.landscape_enabled = builder.landscape_enabled;
    this.list_play = builder.list_play;
    this.play_times = builder.play_times;
    this.site = builder.site;
    this.title = builder.title;
    this.type = builder.type;
    // immutableCopyOf throws a NullPointerException naming url_list if the builder's list was set
    // to null, so build fails rather than storing a null list.
    this.url_list = Internal.immutableCopyOf("url_list", builder.url_list);
    this.width = builder.width;
    this.extra = builder.extra;
    this.play_vars = builder.play_vars;
    this.referer_vars = builder.referer_vars;
    this.degrade = builder.degrade;
    this.video_status = builder.video_status;
    this.video_share_download_url = builder.video_share_download_url;
    this.url = builder.url;
    this.reason_type = builder.reason_type;
    this.confirm_reason = builder.confirm_reason;
    this.local_hash = builder.local_hash;
    this.article_status = builder.article_status;
    this.article_status_text = builder.article_status_text;
    this.expries_time = builder.expries_time;
    this.video_immersive_direct = builder.video_immersive_direct;
    this.author_name = builder.author_name;
    this.author_avatar_url = builder.author_avatar_url;
    this.recommend_url = builder.recommend_url;
    this.recommend_codec_type = builder.recommend_codec_type;
    this.cover_image = builder.cover_image;
    this.pb_video_model = builder.pb_video_model;
    this.video_model = builder.video_model;
    this.video_over_times = builder.video_over_times;
  }

  /**
   * Reverses the Builder constructor. It copies every field into a new Builder so a caller can
   * change a few fields and build a new message. cover_image and pb_video_model are shared with
   * this message rather than copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cdn_url = cdn_url;
    builder.codec_type = codec_type;
    builder.description = description;
    builder.duration = duration;
    builder.height = height;
    builder.id = id;
    builder.immersive = immersive;
    builder.landscape_enabled = landscape_enabled;
    builder.list_play = list_play;
    builder.play_times = play_times;
    builder.site = site;
    builder.title = title;
    builder.type = type;
    // copyOf gives the builder its own mutable list, so adding to or removing from it leaves this
    // message's immutable list untouched.
    builder.url_list = Internal.copyOf(url_list);
    builder.width = width;
    builder.extra = extra;
    builder.play_vars = play_vars;
    builder.referer_vars = referer_vars;
    builder.degrade = degrade;
    builder.video_status = video_status;
    builder.video_share_download_url = video_share_download_url;
    builder.url = url;
    builder.reason_type = reason_type;
    builder.confirm_reason = confirm_reason;
    builder.local_hash = local_hash;
    builder.article_status = article_status;
    builder.article_status_text = article_status_text;
    builder.expries_time = expries_time;
    builder.video_immersive_direct = video_immersive_direct;
    builder.author_name = author_name;
    builder.author_avatar_url = author_avatar_url;
    builder.recommend_url = recommend_url;
    builder.recommend_codec_type = recommend_codec_type;
    builder.cover_image = cover_image;
    builder.pb_video_model = pb_video_model;
    builder.video_model = video_model;
    builder.video_over_times = video_over_times;
    // Unknown fields are carried over, so newBuilder followed by build keeps fields this class
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal when their unknown-field bytes and all 37 fields match. Internal.equals
   * treats two nulls as equal and null against a value as unequal, so a field left null differs
   * from one holding its default: duration null is not equal to duration 0.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // Video is final, so this instanceof test only admits Video itself.
    if (!(other instanceof Video)) return false;
    Video o = (Video) other;
    // Unknown fields are compared first. url_list is compared with List.equals without a null
    // check because both constructors leave it non-null, and element order counts.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cdn_url, o.cdn_url)
        && Internal.equals(codec_type, o.codec_type)
        && Internal.equals(description, o.description)
        && Internal.equals(duration, o.duration)
        && Internal.equals(height, o.height)
        && Internal.equals(id, o.id)
        && Internal.equals(immersive, o.immersive)
        && Internal.equals(landscape_enabled, o.landscape_enabled)
        && Internal.equals(list_play, o.list_play)
        && Internal.equals(play_times, o.play_times)
        && Internal.equals(site, o.site)
        && Internal.equals(title, o.title)
        && Internal.equals(type, o.type)
        && url_list.equals(o.url_list)
        && Internal.equals(width, o.width)
        && Internal.equals(extra, o.extra)
        && Internal.equals(play_vars, o.play_vars)
        && Internal.equals(referer_vars, o.referer_vars)
        && Internal.equals(degrade, o.degrade)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(video_share_download_url, o.video_share_download_url)
        && Internal.equals(url, o.url)
        && Internal.equals(reason_type, o.reason_type)
        && Internal.equals(confirm_reason, o.confirm_reason)
        && Internal.equals(local_hash, o.local_hash)
        && Internal.equals(article_status, o.article_status)
        && Internal.equals(article_status_text, o.article_status_text)
        && Internal.equals(expries_time, o.expries_time)
        && Internal.equals(video_immersive_direct, o.video_immersive_direct)
        && Internal.equals(author_name, o.author_name)
        && Internal.equals(author_avatar_url, o.author_avatar_url)
        && Internal.equals(recommend_url, o.recommend_url)
        && Internal.equals(recommend_codec_type, o.recommend_codec_type)
        && Internal.equals(cover_image, o.cover_image)
        && Internal.equals(pb_video_model, o.pb_video_model)
        && Internal.equals(video_model, o.video_model)
        && Internal.equals(video_over_times, o.video_over_times);
  }

  /**
   * The result is cached in Message's hashCode field. It is computed on the first call from the
   * same fields equals compares, in the same order, folding each one in with the multiplier 37 and
   * using 0 for a null field. If the total happens to be 0, the cache looks empty and the hash is
   * recomputed on every call.
   */
  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      // Starting from the unknown-field bytes makes messages that differ only there likely to hash
      // apart, consistent with equals comparing them.
      result = unknownFields().hashCode();
      result = result * 37 + (cdn_url != null ? cdn_url.hashCode() : 0);
      result = result * 37 + (codec_type != null ? codec_type.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (immersive != null ? immersive.hashCode() : 0);
      result = result * 37 + (landscape_enabled != null ? landscape_enabled.hashCode() : 0);
      result = result * 37 + (list_play != null ? list_play.hashCode() : 0);
      result = result * 37 + (play_times != null ? play_times.hashCode() : 0);
      result = result * 37 + (site != null ? site.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      // url_list needs no null check here. An empty list contributes List.hashCode of an empty
      // list, which is 1.
      result = result * 37 + url_list.hashCode();
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (play_vars != null ? play_vars.hashCode() : 0);
      result = result * 37 + (referer_vars != null ? referer_vars.hashCode() : 0);
      result = result * 37 + (degrade != null ? degrade.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (video_share_download_url != null ? video_share_download_url.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (reason_type != null ? reason_type.hashCode() : 0);
      result = result * 37 + (confirm_reason != null ? confirm_reason.hashCode() : 0);
      result = result * 37 + (local_hash != null ? local_hash.hashCode() : 0);
      result = result * 37 + (article_status != null ? article_status.hashCode() : 0);
      result = result * 37 + (article_status_text != null ? article_status_text.hashCode() : 0);
      result = result * 37 + (expries_time != null ? expries_time.hashCode() : 0);
      result = result * 37 + (video_immersive_direct != null ? video_immersive_direct.hashCode() : 0);
      result = result * 37 + (author_name != null ? author_name.hashCode() : 0);
      result = result * 37 + (author_avatar_url != null ? author_avatar_url.hashCode() : 0);
      result = result * 37 + (recommend_url != null ? recommend_url.hashCode() : 0);
      result = result * 37 + (recommend_codec_type != null ? recommend_codec_type.hashCode() : 0);
      result = result * 37 + (cover_image != null ? cover_image.hashCode() : 0);
      result = result * 37 + (pb_video_model != null ? pb_video_model.hashCode() : 0);
      result = result * 37 + (video_model != null ? video_model.hashCode() : 0);
      result = result * 37 + (video_over_times != null ? video_over_times.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Prints only the fields that are set, each prefixed with ", ", then swaps the first two
   * characters for "Video{". For example, cdn_url "a" and duration 5 build ", cdn_url=a,
   * duration=5", which becomes "Video{cdn_url=a, duration=5}". With nothing set the buffer is
   * empty, and replace clamps its end to the length, giving "Video{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cdn_url != null) builder.append(", cdn_url=").append(cdn_url);
    if (codec_type != null) builder.append(", codec_type=").append(codec_type);
    if (description != null) builder.append(", description=").append(description);
    if (duration != null) builder.append(", duration=").append(duration);
    if (height != null) builder.append(", height=").append(height);
    if (id != null) builder.append(", id=").append(id);
    if (immersive != null) builder.append(", immersive=").append(immersive);
    if (landscape_enabled != null) builder.append(", landscape_enabled=").append(landscape_enabled);
    if (list_play != null) builder.append(", list_play=").append(list_play);
    if (play_times != null) builder.append(", play_times=").append(play_times);
    if (site != null) builder.append(", site=").append(site);
    if (title != null) builder.append(", title=").append(title);
    if (type != null) builder.append(", type=").append(type);
    // The list is shown only when it has elements, the counterpart of the null checks used for the
    // other fields.
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    if (width != null) builder.append(", width=").append(width);
    if (extra != null) builder.append(", extra=").append(extra);
    if (play_vars != null) builder.append(", play_vars=").append(play_vars);
    if (referer_vars != null) builder.append(", referer_vars=").append(referer_vars);
    if (degrade != null) builder.append(", degrade=").append(degrade);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (video_share_download_url != null) builder.append(", video_share_download_url=").append(video_share_download_url);
    if (url != null) builder.append(", url=").append(url);
    if (reason_type != null) builder.append(", reason_type=").append(reason_type);
    if (confirm_reason != null) builder.append(", confirm_reason=").append(confirm_reason);
    if (local_hash != null) builder.append(", local_hash=").append(local_hash);
    if (article_status != null) builder.append(", article_status=").append(article_status);
    if (article_status_text != null) builder.append(", article_status_text=").append(article_status_text);
    if (expries_time != null) builder.append(", expries_time=").append(expries_time);
    if (video_immersive_direct != null) builder.append(", video_immersive_direct=").append(video_immersive_direct);
    if (author_name != null) builder.append(", author_name=").append(author_name);
    if (author_avatar_url != null) builder.append(", author_avatar_url=").append(author_avatar_url);
    if (recommend_url != null) builder.append(", recommend_url=").append(recommend_url);
    if (recommend_codec_type != null) builder.append(", recommend_codec_type=").append(recommend_codec_type);
    if (cover_image != null) builder.append(", cover_image=").append(cover_image);
    // The bytes print through ByteString.toString, not as text.
    if (pb_video_model != null) builder.append(", pb_video_model=").append(pb_video_model);
    if (video_model != null) builder.append(", video_model=").append(video_model);
    if (video_over_times != null) builder.append(", video_over_times=").append(video_over_times);
    return builder.replace(0, 2, "Video{").append('}').toString();
  }

  /**
   * Converts Video to and from protobuf bytes. encodedSize must count exactly the bytes encode
   * writes, because a length prefix derived from it precedes this message whenever it is nested
   * inside another one.
   */
  public static final class ProtoAdapter_Video extends ProtoAdapter<Video> {
    public ProtoAdapter_Video() {
      // LENGTH_DELIMITED because a Video embedded in another message is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Video.class);
    }

    /**
     * Sums each field's key size plus value size. encodedSizeWithTag returns 0 for a null field,
     * matching encode, which writes nothing for null. For example, cdn_url "abc" costs one key
     * byte for tag 1, one length byte and three data bytes, 5 in all. The same string in extra
     * costs 6, because tags of 16 and above need a two-byte key.
     */
    @Override
    public int encodedSize(Video value) {
      // The last term adds the raw length of the unknown-field bytes, which encode copies out
      // unchanged after the known fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.cdn_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.codec_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.duration)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.height)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.immersive)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.landscape_enabled)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.list_play)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.play_times)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.site)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.type)
          + VideoUrl.ADAPTER.asRepeated().encodedSizeWithTag(14, value.url_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(15, value.width)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.play_vars)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.referer_vars)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.degrade)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.video_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.video_share_download_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(22, value.url)
          + ProtoAdapter.INT64.encodedSizeWithTag(23, value.reason_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.confirm_reason)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.local_hash)
          + ProtoAdapter.INT64.encodedSizeWithTag(26, value.article_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(27, value.article_status_text)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(28, value.expries_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(29, value.video_immersive_direct)
          + ProtoAdapter.STRING.encodedSizeWithTag(30, value.author_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(31, value.author_avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(32, value.recommend_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(33, value.recommend_codec_type)
          + GifVideoCoverImage.ADAPTER.encodedSizeWithTag(34, value.cover_image)
          + ProtoAdapter.BYTES.encodedSizeWithTag(35, value.pb_video_model)
          + ProtoAdapter.STRING.encodedSizeWithTag(36, value.video_model)
          + ProtoAdapter.INT32.encodedSizeWithTag(37, value.video_over_times)
          + value.unknownFields().size();
    }

    /**
     * Writes the known fields in ascending tag order, skipping null ones, then appends the
     * preserved unknown-field bytes. If the input had unknown fields between known ones, decoding
     * and re-encoding moves them to the end, keeping their content but not their position.
     */
    @Override
    public void encode(ProtoWriter writer, Video value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.cdn_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.codec_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.duration);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.immersive);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.landscape_enabled);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.list_play);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.play_times);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.site);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.type);
      // An empty url_list writes nothing. Each element becomes its own length-prefixed tag-14
      // record, since packed encoding applies only to scalar types.
      VideoUrl.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.url_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 15, value.width);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.play_vars);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.referer_vars);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.degrade);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.video_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.video_share_download_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 22, value.url);
      ProtoAdapter.INT64.encodeWithTag(writer, 23, value.reason_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.confirm_reason);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.local_hash);
      ProtoAdapter.INT64.encodeWithTag(writer, 26, value.article_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 27, value.article_status_text);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 28, value.expries_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 29, value.video_immersive_direct);
      ProtoAdapter.STRING.encodeWithTag(writer, 30, value.author_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 31, value.author_avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 32, value.recommend_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 33, value.recommend_codec_type);
      GifVideoCoverImage.ADAPTER.encodeWithTag(writer, 34, value.cover_image);
      ProtoAdapter.BYTES.encodeWithTag(writer, 35, value.pb_video_model);
      ProtoAdapter.STRING.encodeWithTag(writer, 36, value.video_model);
      ProtoAdapter.INT32.encodeWithTag(writer, 37, value.video_over_times);
      // Unknown fields go last, so in the output every known field comes before them.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads one message. beginMessage marks its bounds and returns a token, nextTag yields each
     * field's tag until it returns -1 at the end, and each known tag is decoded into the builder.
     * A tag that appears again overwrites the earlier value, except tag 14, whose entries
     * accumulate. For example, two tag-12 entries "a" then "b" leave title "b".
     */
    @Override
    public Video decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cdn_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.codec_type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.immersive(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.landscape_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.list_play(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.play_times(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.site(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          // The list is used directly rather than through the setter, so every tag-14 entry is
          // appended. The Builder constructor guarantees the list exists.
          case 14: builder.url_list.add(VideoUrl.ADAPTER.decode(reader)); break;
          case 15: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.play_vars(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.referer_vars(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.degrade(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.video_status(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.video_share_download_url(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.reason_type(ProtoAdapter.INT64.decode(reader)); break;
          case 24: builder.confirm_reason(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.local_hash(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.article_status(ProtoAdapter.INT64.decode(reader)); break;
          case 27: builder.article_status_text(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.expries_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 29: builder.video_immersive_direct(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.author_name(ProtoAdapter.STRING.decode(reader)); break;
          case 31: builder.author_avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.recommend_url(ProtoAdapter.STRING.decode(reader)); break;
          case 33: builder.recommend_codec_type(ProtoAdapter.STRING.decode(reader)); break;
          case 34: builder.cover_image(GifVideoCoverImage.ADAPTER.decode(reader)); break;
          case 35: builder.pb_video_model(ProtoAdapter.BYTES.decode(reader)); break;
          case 36: builder.video_model(ProtoAdapter.STRING.decode(reader)); break;
          case 37: builder.video_over_times(ProtoAdapter.INT32.decode(reader)); break;
          // Any other tag is read by the reader and buffered as an unknown field instead of being
          // dropped, so re-encoding keeps it.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // endMessageAndGetUnknownFields takes the token from beginMessage to close this message, and
      // returns the buffered unknown fields, which build hands to Video's constructor.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Builds a reduced copy. No field here is marked redacted in its WireField annotation, so the
     * scalar fields are kept as they are. Each url_list element and cover_image go through their
     * own adapters' redact, and unknown fields are dropped.
     */
    @Override
    public Video redact(Video value) {
      Builder builder = value.newBuilder();
      // redactElements replaces each list element in place with its redacted form. The list is the
      // mutable copy made by newBuilder, so the original message is not changed.
      Internal.redactElements(builder.url_list, VideoUrl.ADAPTER);
      // cover_image is optional, so it is passed to the nested adapter only when present.
      if (builder.cover_image != null) builder.cover_image = GifVideoCoverImage.ADAPTER.redact(builder.cover_image);
      // Dropping the unknown fields leaves the result holding only fields this class knows.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable staging area for a Video: setters return this for chaining, decode fills it tag by
   * tag, and build produces the message. Fields are public, so callers may also assign them
   * directly, which bypasses the element checks done by url_list(List).
   */
  public static final class Builder extends Message.Builder<Video, Builder> {
    public String cdn_url;

    public String codec_type;

    public String description;

    public Integer duration;

    public Integer height;

    public String id;

    public Integer immersive;

    public Boolean landscape_enabled;

    public Boolean list_play;

    public Integer play_times;

    public String site;

    public String title;

    public String type;

    /**
     * Starts as an empty mutable list. It can be replaced whole through url_list(List) or appended
     * to by decode.
     */
    public List<VideoUrl> url_list;

    public Integer width;

    public String extra;

    public String play_vars;

    public String referer_vars;

    public String degrade;

    public Integer video_status;

    public String video_share_download_url;

    public String url;

    public Long reason_type;

    public String confirm_reason;

    public String local_hash;

    public Long article_status;

    public String article_status_text;

    public Double expries_time;

    public String video_immersive_direct;

    public String author_name;

    public String author_avatar_url;

    public String recommend_url;

    public String recommend_codec_type;

    public GifVideoCoverImage cover_image;

    public ByteString pb_video_model;

    public String video_model;

    public Integer video_over_times;

    /**
     * Creating the list here lets decode call url_list.add without a null check, and lets build
     * succeed when no list was ever supplied.
     */
    public Builder() {
      url_list = Internal.newMutableList();
    }

    /**
     * Scalar setters accept null, which returns the field to unset, so encode will skip it.
     */
    public Builder cdn_url(String cdn_url) {
      this.cdn_url = cdn_url;
      return this;
    }

    public Builder codec_type(String codec_type) {
      this.codec_type = codec_type;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder immersive(Integer immersive) {
      this.immersive = immersive;
      return this;
    }

    public Builder landscape_enabled(Boolean landscape_enabled) {
      this.landscape_enabled = landscape_enabled;
      return this;
    }

    public Builder list_play(Boolean list_play) {
      this.list_play = list_play;
      return this;
    }

    public Builder play_times(Integer play_times) {
      this.play_times = play_times;
      return this;
    }

    public Builder site(String site) {
      this.site = site;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * checkElementsNotNull throws NullPointerException when the list or any element is null. The
     * list itself is stored, not copied, so changes the caller makes to it before build still show
     * up; build then takes an immutable copy.
     */
    public Builder url_list(List<VideoUrl> url_list) {
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    public Builder play_vars(String play_vars) {
      this.play_vars = play_vars;
      return this;
    }

    public Builder referer_vars(String referer_vars) {
      this.referer_vars = referer_vars;
      return this;
    }

    public Builder degrade(String degrade) {
      this.degrade = degrade;
      return this;
    }

    public Builder video_status(Integer video_status) {
      this.video_status = video_status;
      return this;
    }

    public Builder video_share_download_url(String video_share_download_url) {
      this.video_share_download_url = video_share_download_url;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder reason_type(Long reason_type) {
      this.reason_type = reason_type;
      return this;
    }

    public Builder confirm_reason(String confirm_reason) {
      this.confirm_reason = confirm_reason;
      return this;
    }

    public Builder local_hash(String local_hash) {
      this.local_hash = local_hash;
      return this;
    }

    public Builder article_status(Long article_status) {
      this.article_status = article_status;
      return this;
    }

    public Builder article_status_text(String article_status_text) {
      this.article_status_text = article_status_text;
      return this;
    }

    public Builder expries_time(Double expries_time) {
      this.expries_time = expries_time;
      return this;
    }

    public Builder video_immersive_direct(String video_immersive_direct) {
      this.video_immersive_direct = video_immersive_direct;
      return this;
    }

    public Builder author_name(String author_name) {
      this.author_name = author_name;
      return this;
    }

    public Builder author_avatar_url(String author_avatar_url) {
      this.author_avatar_url = author_avatar_url;
      return this;
    }

    public Builder recommend_url(String recommend_url) {
      this.recommend_url = recommend_url;
      return this;
    }

    public Builder recommend_codec_type(String recommend_codec_type) {
      this.recommend_codec_type = recommend_codec_type;
      return this;
    }

    /**
     * The cover image is kept by reference, and the built Video shares the same instance.
     */
    public Builder cover_image(GifVideoCoverImage cover_image) {
      this.cover_image = cover_image;
      return this;
    }

    /**
     * The bytes are stored as given. ByteString cannot be modified, so sharing it with the message
     * needs no copy.
     */
    public Builder pb_video_model(ByteString pb_video_model) {
      this.pb_video_model = pb_video_model;
      return this;
    }

    public Builder video_model(String video_model) {
      this.video_model = video_model;
      return this;
    }

    public Builder video_over_times(Integer video_over_times) {
      this.video_over_times = video_over_times;
      return this;
    }

    /**
     * Passes the unknown fields gathered through addUnknownFields, from decode or newBuilder, to
     * the Video constructor. The constructor copies url_list, so the builder can keep being edited
     * after build without affecting the returned message.
     */
    @Override
    public Video build() {
      return new Video(this, super.buildUnknownFields());
    }
  }
}
