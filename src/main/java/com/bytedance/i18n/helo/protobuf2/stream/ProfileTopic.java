/*
 * Defines a protobuf message holding an impression id, two timestamps as doubles, ids and style
 * codes, a title, an article class and a repeated list of Topic items, together with its builder
 * and binary adapter. Decoding reads tagged fields into a Builder, and build() hands them to the
 * full constructor, which freezes the item list. Encoding writes the same fields in tag order,
 * then appends any unknown field bytes so that they survive a round trip. equals, hashCode and
 * toString cover every field plus the unknown bytes.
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

/**
 * The fields are public and not final, and the no-argument constructor leaves every scalar null,
 * so callers can fill an instance by assigning fields directly instead of going through Builder.
 */
public final class ProfileTopic extends Message<ProfileTopic, ProfileTopic.Builder> {
  /**
   * The constructors pass this single adapter to Message, which uses it to serialize the instance.
   */
  public static final ProtoAdapter<ProfileTopic> ADAPTER = new ProtoAdapter_ProfileTopic();

  public static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are never substituted by decode or build: a field missing from the input
   * stays null, so a reader who wants the proto default must apply it.
   */
  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ARTICLE_CLASS = "";

  public static final Long DEFAULT_FORUM_STYLE = 0L;

  public static final Double DEFAULT_DISPLAY_TIME = 0D;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String impr_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long cell_type;

  /**
   * This is a repeated field: every tag-5 record on the wire adds one Topic, and none are merged
   * or deduplicated.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Topic> items;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_class;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long forum_style;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double display_time;

  /**
   * The item list starts empty and mutable so that items can be added to it later, while unknown
   * fields start as the empty byte string.
   */
  public ProfileTopic() {

    super(ADAPTER, ByteString.EMPTY);
    this.items = Internal.newMutableList();
  }

  public ProfileTopic(String impr_id, Double behot_time, Long id, Long cell_type,
      List<Topic> items, String title, String article_class, Long forum_style,
      Double display_time) {
    this(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, ByteString.EMPTY);
  }

  public ProfileTopic(String impr_id, Double behot_time, Long id, Long cell_type,
      List<Topic> items, String title, String article_class, Long forum_style, Double display_time,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // The list is stored as an immutable copy, so later edits to the caller's list or the
    // builder's list do not reach this message.
    this.items = Internal.immutableCopyOf("items", items);
    this.title = title;
    this.article_class = article_class;
    this.forum_style = forum_style;
    this.display_time = display_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    // The builder gets a mutable copy, so adding to or removing from builder.items leaves this
    // message's list untouched.
    builder.items = Internal.copyOf(items);
    builder.title = title;
    builder.article_class = article_class;
    builder.forum_style = forum_style;
    builder.display_time = display_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProfileTopic)) return false;
    ProfileTopic o = (ProfileTopic) other;
    // The unknown field bytes count toward equality, so two messages with the same known fields
    // but different leftover bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && items.equals(o.items)
        && Internal.equals(title, o.title)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(forum_style, o.forum_style)
        && Internal.equals(display_time, o.display_time);
  }

  @Override
  public int hashCode() {
    // The hashCode field comes from Message and caches the result, with 0 meaning not yet
    // computed; a hash that really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + items.hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (forum_style != null ? forum_style.hashCode() : 0);
      result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (title != null) builder.append(", title=").append(title);
    if (article_class != null) builder.append(", article_class=").append(article_class);
    if (forum_style != null) builder.append(", forum_style=").append(forum_style);
    if (display_time != null) builder.append(", display_time=").append(display_time);
    // Each part starts with ", ", and the first two characters are replaced by the class prefix;
    // with every field null and no items the builder is empty, replace clamps to its length, and
    // the result is "ProfileTopic{}".
    return builder.replace(0, 2, "ProfileTopic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProfileTopic, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<Topic> items;

    public String title;

    public String article_class;

    public Long forum_style;

    public Double display_time;

    public Builder() {
      items = Internal.newMutableList();
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    /**
     * The list is checked for null elements and then stored by reference, not copied; build()
     * makes the immutable copy.
     */
    public Builder items(List<Topic> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder forum_style(Long forum_style) {
      this.forum_style = forum_style;
      return this;
    }

    public Builder display_time(Double display_time) {
      this.display_time = display_time;
      return this;
    }

    @Override
    public ProfileTopic build() {
      // The constructor copies the item list, so the builder can keep being changed or reused
      // after build().
      return new ProfileTopic(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ProfileTopic extends ProtoAdapter<ProfileTopic> {
    public ProtoAdapter_ProfileTopic() {
      super(FieldEncoding.LENGTH_DELIMITED, ProfileTopic.class);
    }

    @Override
    public int encodedSize(ProfileTopic value) {
      // The size must equal exactly the bytes encode() writes, because callers rely on it for
      // length prefixes; null scalars and an empty items list add nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + Topic.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.article_class)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.forum_style)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.display_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProfileTopic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.article_class);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.forum_style);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.display_time);
      // Unknown fields kept from decoding go out last, after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProfileTopic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once the current message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // The item is added to the builder's mutable list one record at a time, in wire order.
          case 5: builder.items.add(Topic.ADAPTER.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.forum_style(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // The skipped field's bytes are held by the reader and attached to the message when
            // the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage marks which nested message is ending, and the unknown bytes
      // gathered since then come back here.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProfileTopic redact(ProfileTopic value) {
      // Redaction copies the message, redacts each Topic through its own adapter and drops the
      // unknown bytes; every scalar field is kept unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.items, Topic.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
