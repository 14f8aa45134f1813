/*
 * Defines a protobuf message class for the Wire runtime: a hot-word record with nineteen optional
 * fields, plus a nested Forum message with three. Each message pairs a Builder, which collects
 * field values and any unknown fields, with a ProtoAdapter that turns the message into bytes and
 * back. Decoding reads tags one by one into a Builder and then calls build(), while encoding
 * writes every non-null field under its tag and then appends the preserved unknown bytes. Nested
 * Image and Forum values are encoded and decoded through their own ADAPTER instances, so the byte
 * format of each nested part belongs to that adapter.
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

import okio.ByteString;

/**
 * A message of optional fields: any field may be null, meaning the tag was absent. Unlike Forum,
 * the fields are public and non-final, so code can assign them directly after construction.
 */
public final class HotWordsData extends Message<HotWordsData, HotWordsData.Builder> {
  /**
   * The only adapter instance the message uses; it is passed to the Message superclass in both
   * constructors, and the WireField annotations of other messages refer to it by name.
   */
  public static final ProtoAdapter<HotWordsData> ADAPTER = new ProtoAdapter_HotWordsData();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default values for each scalar field. The shown code never assigns them: decode leaves a
   * field null when its tag is missing, so a caller must check for null and substitute the
   * matching constant itself.
   */
  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_TAG_TYPE = 0;

  public static final Integer DEFAULT_TREND_TYPE = 0;

  public static final Long DEFAULT_HEAT = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_CREATE_TIME = 0;

  public static final Long DEFAULT_IMPRESSION_ID = 0L;

  public static final String DEFAULT_LINK = "";

  public static final Boolean DEFAULT_IS_TOP = false;

  public static final Long DEFAULT_TALK_COUNT = 0L;

  public static final Long DEFAULT_VIEWS_COUNT = 0L;

  public static final String DEFAULT_ICON_URL = "";

  public static final Integer DEFAULT_PREFIX_TYPE = 0;

  public static final Integer DEFAULT_RANK = 0;

  public static final Boolean DEFAULT_ENABLE_ICON_NEW_STYLE = false;

  public static final String DEFAULT_EMOJI = "";

  public static final String DEFAULT_SHOW_COUNT_TEXT = "";

  /**
   * Each tag number is the field's identity on the wire, and encode, encodedSize and decode all
   * repeat it. If a number changes in one place but not the others, or differs from data already
   * encoded, values are read back under the wrong field or land in unknown fields.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public String text;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public Integer tag_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public Integer trend_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 4
  )
  public Long heat;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public Long id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public Integer create_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public Long impression_id;

  /**
   * Nested message field, encoded through Image.ADAPTER as its own length-delimited block under
   * tag 8.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 8
  )
  public Image display_image;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public String link;

  /**
   * Nested message field of the Forum type declared below, encoded under tag 10 by Forum.ADAPTER.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotWordsData$Forum#ADAPTER",
      tag = 10
  )
  public Forum forum;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
  )
  public Boolean is_top;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 12
  )
  public Long talk_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 13
  )
  public Long views_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 14
  )
  public String icon_url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 15
  )
  public Integer prefix_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 16
  )
  public Integer rank;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 17
  )
  public String emoji;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 18
  )
  public Boolean enable_icon_new_style;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 19
  )
  public String show_count_text;

  /**
   * Creates a message with every field null and no unknown fields, for callers that fill the
   * public fields directly.
   */
  public HotWordsData() {

    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * Copies each builder field by reference. The unknownFields argument carries bytes for tags this
   * class does not know, and encode writes them back out unchanged.
   */
  public HotWordsData(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text = builder.text;
    this.tag_type = builder.tag_type;
    this.trend_type = builder.trend_type;
    this.heat = builder.heat;
    this.id = builder.id;
    this.create_time = builder.create_time;
    this.impression_id = builder.impression_id;
    this.display_image = builder.display_image;
    this.link = builder.link;
    this.forum = builder.forum;
    this.is_top = builder.is_top;
    this.talk_count = builder.talk_count;
    this.views_count = builder.views_count;
    this.icon_url = builder.icon_url;
    this.prefix_type = builder.prefix_type;
    this.rank = builder.rank;
    this.emoji = builder.emoji;
    this.enable_icon_new_style = builder.enable_icon_new_style;
    this.show_count_text = builder.show_count_text;
  }

  @Override
  public boolean equals(Object other) {
    // Short-circuits comparison with itself before the field-by-field walk.
    if (other == this) return true;
    if (!(other instanceof HotWordsData)) return false;
    HotWordsData o = (HotWordsData) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unread tags compare unequal. Internal.equals treats two nulls as equal and a null
    // and a non-null as different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(text, o.text)
        && Internal.equals(tag_type, o.tag_type)
        && Internal.equals(trend_type, o.trend_type)
        && Internal.equals(heat, o.heat)
        && Internal.equals(id, o.id)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(impression_id, o.impression_id)
        && Internal.equals(display_image, o.display_image)
        && Internal.equals(link, o.link)
        && Internal.equals(forum, o.forum)
        && Internal.equals(is_top, o.is_top)
        && Internal.equals(talk_count, o.talk_count)
        && Internal.equals(views_count, o.views_count)
        && Internal.equals(icon_url, o.icon_url)
        && Internal.equals(prefix_type, o.prefix_type)
        && Internal.equals(rank, o.rank)
        && Internal.equals(emoji, o.emoji)
        && Internal.equals(enable_icon_new_style, o.enable_icon_new_style)
        && Internal.equals(show_count_text, o.show_count_text);
  }

  @Override
  public int hashCode() {
    // hashCode here is the cache field inherited from Message; zero means not yet computed.
    int result = hashCode;
    // A computed hash that happens to be zero is never distinguished from not cached, so it is
    // simply recomputed on each call.
    if (result == 0) {
      // Starts from the unknown-fields hash and folds each field in with a multiply by 37 in
      // declaration order, counting null as 0. For example, with running value r and rank = 5,
      // that step gives r * 37 + 5.
      result = unknownFields().hashCode();
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (tag_type != null ? tag_type.hashCode() : 0);
      result = result * 37 + (trend_type != null ? trend_type.hashCode() : 0);
      result = result * 37 + (heat != null ? heat.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (impression_id != null ? impression_id.hashCode() : 0);
      result = result * 37 + (display_image != null ? display_image.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (forum != null ? forum.hashCode() : 0);
      result = result * 37 + (is_top != null ? is_top.hashCode() : 0);
      result = result * 37 + (talk_count != null ? talk_count.hashCode() : 0);
      result = result * 37 + (views_count != null ? views_count.hashCode() : 0);
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (prefix_type != null ? prefix_type.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (emoji != null ? emoji.hashCode() : 0);
      result = result * 37 + (enable_icon_new_style != null ? enable_icon_new_style.hashCode() : 0);
      result = result * 37 + (show_count_text != null ? show_count_text.hashCode() : 0);
      // Stores the result so later calls return it without re-walking the fields.
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field by reference into a fresh Builder. Nested Image and Forum objects are
    // shared with this message, not duplicated.
    Builder builder = new Builder();
    builder.text = text;
    builder.tag_type = tag_type;
    builder.trend_type = trend_type;
    builder.heat = heat;
    builder.id = id;
    builder.create_time = create_time;
    builder.impression_id = impression_id;
    builder.display_image = display_image;
    builder.link = link;
    builder.forum = forum;
    builder.is_top = is_top;
    builder.talk_count = talk_count;
    builder.views_count = views_count;
    builder.icon_url = icon_url;
    builder.prefix_type = prefix_type;
    builder.rank = rank;
    builder.emoji = emoji;
    builder.enable_icon_new_style = enable_icon_new_style;
    builder.show_count_text = show_count_text;
    // Carries the unknown fields over, so a round trip through the builder keeps tags this class
    // cannot read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field adds a part beginning with ", "; null fields are left out entirely.
    StringBuilder builder = new StringBuilder();
    if (text != null) builder.append(", text=").append(text);
    if (tag_type != null) builder.append(", tag_type=").append(tag_type);
    if (trend_type != null) builder.append(", trend_type=").append(trend_type);
    if (heat != null) builder.append(", heat=").append(heat);
    if (id != null) builder.append(", id=").append(id);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (impression_id != null) builder.append(", impression_id=").append(impression_id);
    if (display_image != null) builder.append(", display_image=").append(display_image);
    if (link != null) builder.append(", link=").append(link);
    if (forum != null) builder.append(", forum=").append(forum);
    if (is_top != null) builder.append(", is_top=").append(is_top);
    if (talk_count != null) builder.append(", talk_count=").append(talk_count);
    if (views_count != null) builder.append(", views_count=").append(views_count);
    if (icon_url != null) builder.append(", icon_url=").append(icon_url);
    if (prefix_type != null) builder.append(", prefix_type=").append(prefix_type);
    if (rank != null) builder.append(", rank=").append(rank);
    if (emoji != null) builder.append(", emoji=").append(emoji);
    if (enable_icon_new_style != null) builder.append(", enable_icon_new_style=").append(enable_icon_new_style);
    if (show_count_text != null) builder.append(", show_count_text=").append(show_count_text);
    // Swaps the leading ", " of the first part for the class name and brace, so text "a" with rank
    // 3 prints as HotWordsData{text=a, rank=3}. When all fields are null the buffer is empty,
    // replace(0, 2, ...) just inserts the prefix, and the result is HotWordsData{}.
    return builder.replace(0, 2, "HotWordsData{").append('}').toString();
  }

  /**
   * Serializer for HotWordsData. LENGTH_DELIMITED means that, when this message is embedded in
   * another, it is written as a length prefix followed by its bytes.
   */
  public static final class ProtoAdapter_HotWordsData extends ProtoAdapter<HotWordsData> {
    public ProtoAdapter_HotWordsData() {
      super(FieldEncoding.LENGTH_DELIMITED, HotWordsData.class);
    }

    @Override
    public int encodedSize(HotWordsData value) {
      // Sums the tagged size of each field, with Wire counting a null field as zero bytes, then
      // adds the raw unknown-field bytes. The total must match exactly what encode writes, because
      // an enclosing message uses it as this message's length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.tag_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.trend_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.heat)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.impression_id)
          + Image.ADAPTER.encodedSizeWithTag(8, value.display_image)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.link)
          + Forum.ADAPTER.encodedSizeWithTag(10, value.forum)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_top)
          + ProtoAdapter.INT64.encodedSizeWithTag(12, value.talk_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(13, value.views_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.icon_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(15, value.prefix_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(16, value.rank)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.emoji)
          + ProtoAdapter.BOOL.encodedSizeWithTag(18, value.enable_icon_new_style)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.show_count_text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HotWordsData value) throws IOException {
      // Fields are written in tag order; a null value is skipped by encodeWithTag, so absent
      // fields take no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.tag_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.trend_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.heat);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.impression_id);
      Image.ADAPTER.encodeWithTag(writer, 8, value.display_image);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.link);
      Forum.ADAPTER.encodeWithTag(writer, 10, value.forum);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_top);
      ProtoAdapter.INT64.encodeWithTag(writer, 12, value.talk_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 13, value.views_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.icon_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 15, value.prefix_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 16, value.rank);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.emoji);
      ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.enable_icon_new_style);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.show_count_text);
      // Unknown fields are appended after the known ones as the raw bytes they were read as, which
      // keeps data from newer senders intact when a message is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HotWordsData decode(ProtoReader reader) throws IOException {
      // Decoding fills a Builder instead of the message, so the message is only created once the
      // whole field list has been read.
      Builder builder = new Builder();
      // The token marks where this message's bytes begin and must be handed back to
      // endMessageAndGetUnknownFields to close the same nesting level.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears more than once,
      // the later value replaces the earlier one, nested Image and Forum values included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tag_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.trend_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.heat(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.create_time(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.impression_id(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.display_image(Image.ADAPTER.decode(reader)); break;
          case 9: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.forum(Forum.ADAPTER.decode(reader)); break;
          case 11: builder.is_top(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.talk_count(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.views_count(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.prefix_type(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.emoji(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.enable_icon_new_style(ProtoAdapter.BOOL.decode(reader)); break;
          case 19: builder.show_count_text(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized tag is recorded by the reader instead of being dropped, and is
          // collected below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Ends this message's scope, gathers the unknown fields recorded during the loop and
      // attaches them before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HotWordsData redact(HotWordsData value) {
      // Starts from a copy, so the value passed in is not changed.
      Builder builder = value.newBuilder();
      // Nested messages are redacted by their own adapters, so whatever those adapters strip is
      // stripped inside this message as well.
      if (builder.display_image != null) builder.display_image = Image.ADAPTER.redact(builder.display_image);
      if (builder.forum != null) builder.forum = Forum.ADAPTER.redact(builder.forum);
      // Unknown fields are dropped, so the redacted copy holds only fields this class declares.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Immutable nested message with three optional fields; unlike the outer class its fields are
   * final and can only be set through a constructor or the Builder.
   */
  public static final class Forum extends Message<Forum, Forum.Builder> {
    public static final ProtoAdapter<Forum> ADAPTER = new ProtoAdapter_Forum();

    public static final long serialVersionUID = 0L;

    /**
     * Scalar defaults that, as in the outer class, decode does not apply; absent fields stay null.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Integer DEFAULT_INNER_FORUM_TYPE = 0;

    public static final Long DEFAULT_TALK_COUNT = 0L;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 1
    )
    public final Long id;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2
    )
    public final Integer inner_forum_type;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 3
    )
    public final Long talk_count;

    /**
     * Convenience constructor for a Forum with no unknown fields.
     */
    public Forum(Long id, Integer inner_forum_type, Long talk_count) {
      this(id, inner_forum_type, talk_count, ByteString.EMPTY);
    }

    /**
     * The full constructor used by Builder.build, which also passes along any unknown-field bytes.
     */
    public Forum(Long id, Integer inner_forum_type, Long talk_count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.id = id;
      this.inner_forum_type = inner_forum_type;
      this.talk_count = talk_count;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Forum)) return false;
      Forum o = (Forum) other;
      // Same rule as the outer equals: unknown fields must match, and the three fields are
      // compared with nulls treated as equal to each other.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(id, o.id)
          && Internal.equals(inner_forum_type, o.inner_forum_type)
          && Internal.equals(talk_count, o.talk_count);
    }

    @Override
    public int hashCode() {
      // Cached hash using the inherited field; since the fields are final, the cached value keeps
      // matching the contents.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (inner_forum_type != null ? inner_forum_type.hashCode() : 0);
        result = result * 37 + (talk_count != null ? talk_count.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public Builder newBuilder() {
      // Copies the three fields and the unknown fields, so building right away gives an equal
      // Forum.
      Builder builder = new Builder();
      builder.id = id;
      builder.inner_forum_type = inner_forum_type;
      builder.talk_count = talk_count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (id != null) builder.append(", id=").append(id);
      if (inner_forum_type != null) builder.append(", inner_forum_type=").append(inner_forum_type);
      if (talk_count != null) builder.append(", talk_count=").append(talk_count);
      // Same prefix-swap trick as the outer toString; a Forum with all fields null prints as
      // Forum{}.
      return builder.replace(0, 2, "Forum{").append('}').toString();
    }

    /**
     * Mutable staging object for Forum; each setter returns the builder so calls can be chained,
     * and nothing is checked before build.
     */
    public static final class Builder extends Message.Builder<Forum, Builder> {
      public Long id;

      public Integer inner_forum_type;

      public Long talk_count;

      public Builder() {
      }

      public Builder id(Long id) {
        this.id = id;
        return this;
      }

      public Builder inner_forum_type(Integer inner_forum_type) {
        this.inner_forum_type = inner_forum_type;
        return this;
      }

      public Builder talk_count(Long talk_count) {
        this.talk_count = talk_count;
        return this;
      }

      @Override
      public Forum build() {
        // buildUnknownFields returns the bytes gathered through addUnknownFields, or an empty
        // ByteString when none were added.
        return new Forum(id, inner_forum_type, talk_count, super.buildUnknownFields());
      }
    }

    /**
     * Serializer for Forum, used by the outer adapter for tag 10.
     */
    public static final class ProtoAdapter_Forum extends ProtoAdapter<Forum> {
      public ProtoAdapter_Forum() {
        super(FieldEncoding.LENGTH_DELIMITED, Forum.class);
      }

      @Override
      public int encodedSize(Forum value) {
        // Like the outer encodedSize, null fields add nothing, and the sum must match encode byte
        // for byte.
        return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
            + ProtoAdapter.INT32.encodedSizeWithTag(2, value.inner_forum_type)
            + ProtoAdapter.INT64.encodedSizeWithTag(3, value.talk_count)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Forum value) throws IOException {
        // Writes the three fields in tag order, skipping nulls, then appends the unknown bytes
        // unchanged.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.inner_forum_type);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.talk_count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Forum decode(ProtoReader reader) throws IOException {
        // Mirrors the outer decode: a fresh builder and a begin token scoped to this nested
        // message's bytes.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Loops until this Forum's own bytes run out; tags 1 to 3 fill the builder, a repeated tag
        // keeps its last value, and other tags are kept as unknown fields.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
            case 2: builder.inner_forum_type(ProtoAdapter.INT32.decode(reader)); break;
            case 3: builder.talk_count(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // Closes the nested scope with the token taken at its start, so reading continues in the
        // outer message.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public Forum redact(Forum value) {
        // No Forum field needs redaction, so the only change is dropping unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Mutable staging object for HotWordsData, filled by decode and by callers. Fields are public
   * and the setters simply assign and return this, so a field can be reset to null to make it
   * absent in the built message.
   */
  public static final class Builder extends Message.Builder<HotWordsData, Builder> {
    /**
     * Fields mirror the message's fields one for one; build copies them by reference.
     */
    public String text;

    public Integer tag_type;

    public Integer trend_type;

    public Long heat;

    public Long id;

    public Integer create_time;

    public Long impression_id;

    public Image display_image;

    public String link;

    public Forum forum;

    public Boolean is_top;

    public Long talk_count;

    public Long views_count;

    public String icon_url;

    public Integer prefix_type;

    public Integer rank;

    public String emoji;

    public Boolean enable_icon_new_style;

    public String show_count_text;

    public Builder() {
    }

    /**
     * Each setter overwrites the previous value with no validation; passing null clears the field.
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder tag_type(Integer tag_type) {
      this.tag_type = tag_type;
      return this;
    }

    public Builder trend_type(Integer trend_type) {
      this.trend_type = trend_type;
      return this;
    }

    public Builder heat(Long heat) {
      this.heat = heat;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder create_time(Integer create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder impression_id(Long impression_id) {
      this.impression_id = impression_id;
      return this;
    }

    /**
     * Stores the Image as given, sharing the same object with the built message.
     */
    public Builder display_image(Image display_image) {
      this.display_image = display_image;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    /**
     * Stores the Forum as given; since Forum is immutable, sharing it is harmless.
     */
    public Builder forum(Forum forum) {
      this.forum = forum;
      return this;
    }

    public Builder is_top(Boolean is_top) {
      this.is_top = is_top;
      return this;
    }

    public Builder talk_count(Long talk_count) {
      this.talk_count = talk_count;
      return this;
    }

    public Builder views_count(Long views_count) {
      this.views_count = views_count;
      return this;
    }

    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder prefix_type(Integer prefix_type) {
      this.prefix_type = prefix_type;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder emoji(String emoji) {
      this.emoji = emoji;
      return this;
    }

    public Builder enable_icon_new_style(Boolean enable_icon_new_style) {
      this.enable_icon_new_style = enable_icon_new_style;
      return this;
    }

    public Builder show_count_text(String show_count_text) {
      this.show_count_text = show_count_text;
      return this;
    }

    @Override
    public HotWordsData build() {
      // Passes this builder to the message constructor, which reads every field, together with the
      // unknown fields gathered so far; the builder can be reused afterwards.
      return new HotWordsData(this, super.buildUnknownFields());
    }
  }
}
