/*
 * Holds a protobuf message for Wire with nine optional fields on tags 1 to 9: seven integer
 * fields, one string and a nested UrlPreview. Callers set values on Builder and call build(), or
 * use a constructor directly; null marks a field as absent. ProtoAdapter_Link writes the present
 * fields in tag order followed by any retained unknown bytes, and decode reads tags into a Builder
 * until the message ends. The fields are public and not final, so a Link can be changed after
 * construction, and equals, hashCode and toString read the current values.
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

public final class Link extends Message<Link, Link.Builder> {
  /**
   * Shared codec passed to the superclass by every constructor; the inherited encode and decode go
   * through it, and enclosing messages refer to it by name in their field annotations.
   */
  public static final ProtoAdapter<Link> ADAPTER = new ProtoAdapter_Link();

  public static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FORUM_ID = 0L;

  public static final String DEFAULT_LINK = "";

  public static final Integer DEFAULT_LENGTH = 0;

  public static final Integer DEFAULT_START = 0;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Long DEFAULT_MENTION_USER_ID = 0L;

  public static final Integer DEFAULT_TOPIC_GROUP_TYPE = 0;

  public static final Integer DEFAULT_INNER_FORUM_TYPE = 0;

  /**
   * Tag 1, written as a varint int64; null means the field is absent and is not encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long forum_id;

  /**
   * link 对应的子串 length
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer length;

  /**
   * link 字符串
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  /**
   * link 对应的子串 start
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer start;

  /**
   * link 相关的类型
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer type;

  /**
   * link 对应的用户 id
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long mention_user_id;

  /**
   * 用于预览的信息
   */
  @WireField(
      tag = 7,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER"
  )
  public UrlPreview url_preview;

  /**
   * topic 类型
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer topic_group_type;

  /**
   * Tag 9, a varint int32 with no further meaning defined in this class; null means absent.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer inner_forum_type;

  /**
   * Leaves every field null and unknownFields empty; the DEFAULT_ constants are not applied here.
   */
  public Link() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Link(Long forum_id, Integer length, String link, Integer start, Integer type,
      Long mention_user_id, UrlPreview url_preview, Integer topic_group_type,
      Integer inner_forum_type) {
    this(forum_id, length, link, start, type, mention_user_id, url_preview, topic_group_type, inner_forum_type, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, nulls included, without validation; unknownFields carries bytes
   * for tags this class does not recognise so they survive a decode and encode round trip.
   */
  public Link(Long forum_id, Integer length, String link, Integer start, Integer type,
      Long mention_user_id, UrlPreview url_preview, Integer topic_group_type,
      Integer inner_forum_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.forum_id = forum_id;
    this.length = length;
    this.link = link;
    this.start = start;
    this.type = type;
    this.mention_user_id = mention_user_id;
    this.url_preview = url_preview;
    this.topic_group_type = topic_group_type;
    this.inner_forum_type = inner_forum_type;
  }

  /**
   * Two Links are equal only if their retained unknown bytes also match, so two messages with
   * identical known fields but different extra tags compare unequal; Internal.equals treats two
   * nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Link)) return false;
    Link o = (Link) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(forum_id, o.forum_id)
        && Internal.equals(length, o.length)
        && Internal.equals(link, o.link)
        && Internal.equals(start, o.start)
        && Internal.equals(type, o.type)
        && Internal.equals(mention_user_id, o.mention_user_id)
        && Internal.equals(url_preview, o.url_preview)
        && Internal.equals(topic_group_type, o.topic_group_type)
        && Internal.equals(inner_forum_type, o.inner_forum_type);
  }

  @Override
  public int hashCode() {
    // Fields are public and mutable, so the hash is recomputed on every call. The inherited field
    // only records the last computed value.
    int result = 0;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null, so if all nine
      // fields are null the result is the unknown-fields hash times 37 to the ninth power, with
      // int overflow.
      result = result * 37 + (forum_id != null ? forum_id.hashCode() : 0);
      result = result * 37 + (length != null ? length.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (start != null ? start.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (mention_user_id != null ? mention_user_id.hashCode() : 0);
      result = result * 37 + (url_preview != null ? url_preview.hashCode() : 0);
      result = result * 37 + (topic_group_type != null ? topic_group_type.hashCode() : 0);
      result = result * 37 + (inner_forum_type != null ? inner_forum_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Copies field references rather than values, so the builder shares the same UrlPreview instance
   * as this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.forum_id = forum_id;
    builder.length = length;
    builder.link = link;
    builder.start = start;
    builder.type = type;
    builder.mention_user_id = mention_user_id;
    builder.url_preview = url_preview;
    builder.topic_group_type = topic_group_type;
    builder.inner_forum_type = inner_forum_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Each present field appends a leading ", " separator, and null fields are omitted entirely.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (forum_id != null) builder.append(", forum_id=").append(forum_id);
    if (length != null) builder.append(", length=").append(length);
    if (link != null) builder.append(", link=").append(link);
    if (start != null) builder.append(", start=").append(start);
    if (type != null) builder.append(", type=").append(type);
    if (mention_user_id != null) builder.append(", mention_user_id=").append(mention_user_id);
    if (url_preview != null) builder.append(", url_preview=").append(url_preview);
    if (topic_group_type != null) builder.append(", topic_group_type=").append(topic_group_type);
    if (inner_forum_type != null) builder.append(", inner_forum_type=").append(inner_forum_type);
    // Swaps the first separator for the prefix: with length=3 and start=5 the buffer ", length=3,
    // start=5" becomes "Link{length=3, start=5}", and with no fields set the empty buffer becomes
    // "Link{}".
    return builder.replace(0, 2, "Link{").append('}').toString();
  }

  /**
   * Mutable staging area used by decode and newBuilder; each setter returns this so calls can be
   * chained, and a field left unset stays null.
   */
  public static final class Builder extends Message.Builder<Link, Builder> {
    public Long forum_id;

    public Integer length;

    public String link;

    public Integer start;

    public Integer type;

    public Long mention_user_id;

    public UrlPreview url_preview;

    public Integer topic_group_type;

    public Integer inner_forum_type;

    public Builder() {
    }

    public Builder forum_id(Long forum_id) {
      this.forum_id = forum_id;
      return this;
    }

    public Builder length(Integer length) {
      this.length = length;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder start(Integer start) {
      this.start = start;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder mention_user_id(Long mention_user_id) {
      this.mention_user_id = mention_user_id;
      return this;
    }

    public Builder url_preview(UrlPreview url_preview) {
      this.url_preview = url_preview;
      return this;
    }

    public Builder topic_group_type(Integer topic_group_type) {
      this.topic_group_type = topic_group_type;
      return this;
    }

    public Builder inner_forum_type(Integer inner_forum_type) {
      this.inner_forum_type = inner_forum_type;
      return this;
    }

    /**
     * Snapshots the current values together with the collected unknown bytes; the builder can be
     * reused afterwards, but nested objects are shared with the new Link.
     */
    @Override
    public Link build() {
      return new Link(forum_id, length, link, start, type, mention_user_id, url_preview, topic_group_type, inner_forum_type, super.buildUnknownFields());
    }
  }

  /**
   * Declared length-delimited, so when a Link is embedded in another message it is written as a
   * length prefix followed by its bytes.
   */
  public static final class ProtoAdapter_Link extends ProtoAdapter<Link> {
    public ProtoAdapter_Link() {
      super(FieldEncoding.LENGTH_DELIMITED, Link.class);
    }

    /**
     * This total must stay in step with encode, because it sets the length prefix of an embedded
     * Link; any field added to one method must be added to the other. Wire's encodedSizeWithTag
     * returns 0 for a null value.
     */
    @Override
    public int encodedSize(Link value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.forum_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.length)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.start)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.mention_user_id)
          + UrlPreview.ADAPTER.encodedSizeWithTag(7, value.url_preview)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.topic_group_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.inner_forum_type)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order; Wire's encodeWithTag writes nothing for a null value,
     * so absent fields take no bytes.
     */
    @Override
    public void encode(ProtoWriter writer, Link value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.forum_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.length);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.start);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.mention_user_id);
      UrlPreview.ADAPTER.encodeWithTag(writer, 7, value.url_preview);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.topic_group_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.inner_forum_type);
      // Appends the retained unknown bytes unchanged after the known fields, which keeps tags this
      // class does not handle intact when the message is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * beginMessage returns a token marking this message's bounds, and the same token must be
     * passed to endMessageAndGetUnknownFields once the loop finishes.
     */
    @Override
    public Link decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // overwrites the earlier one through the setter, and this includes replacing url_preview
      // rather than merging it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.forum_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.length(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.start(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.mention_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.url_preview(UrlPreview.ADAPTER.decode(reader)); break;
          case 8: builder.topic_group_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.inner_forum_type(ProtoAdapter.INT32.decode(reader)); break;
          // Unrecognised tags are consumed here so that reading stays aligned, and the reader
          // buffers their bytes for collection when the message ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Hands the buffered unknown bytes to the builder, so build() attaches them to the result.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy, leaving the input unchanged; scalar fields are kept as they are, and only
     * the nested preview and the unknown bytes are affected.
     */
    @Override
    public Link redact(Link value) {
      Builder builder = value.newBuilder();
      // Delegates to UrlPreview's own adapter so that redaction also applies inside the nested
      // message.
      if (builder.url_preview != null) builder.url_preview = UrlPreview.ADAPTER.redact(builder.url_preview);
      // Drops the unknown bytes, because their contents are opaque and cannot be redacted
      // selectively.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
