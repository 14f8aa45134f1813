/*
 * Holds a protobuf message with an int64 user id, three strings and a nested RichContent, and
 * converts it to and from the wire format through the Wire library. The nested adapter sizes,
 * writes and reads the fields by tags 1 to 5. It decodes into a Builder whose build() makes the
 * message, so decode and newBuilder share that one path. Tags it does not recognise are kept as
 * unknown fields and written back after the known ones, so decoding and then encoding keeps them.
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

public final class RepostContent extends Message<RepostContent, RepostContent.Builder> {
  public static final ProtoAdapter<RepostContent> ADAPTER = new ProtoAdapter_RepostContent();

  public static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values is applied by the constructors, the builder or decode. A field
   * absent from the input stays null, and null fields are left out when encoding.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_RICH_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String avatar_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String rich_title;

  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  public RepostContent() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public RepostContent(Long user_id, String user_name, String avatar_url, String rich_title,
      RichContent rich_content) {
    this(user_id, user_name, avatar_url, rich_title, rich_content, ByteString.EMPTY);
  }

  /**
   * The other constructors and Builder.build() end here. unknownFields holds the raw bytes of tags
   * this class does not know, so they can be written back.
   */
  public RepostContent(Long user_id, String user_name, String avatar_url, String rich_title,
      RichContent rich_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.avatar_url = avatar_url;
    this.rich_title = rich_title;
    this.rich_content = rich_content;
  }

  /**
   * Copies each field and the unknown fields into a fresh Builder, so calling build() on it
   * unchanged gives a message equal to this one; redact starts from here.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.avatar_url = avatar_url;
    builder.rich_title = rich_title;
    builder.rich_content = rich_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality, so two messages with the same known fields but different
   * unrecognised bytes are not equal. Internal.equals lets null match null.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RepostContent)) return false;
    RepostContent o = (RepostContent) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(rich_title, o.rich_title)
        && Internal.equals(rich_content, o.rich_content);
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * message whose hash works out to exactly 0 is recomputed on every call. Each step multiplies by
   * 37 and adds the next field's hash, or 0 for null.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (rich_title != null ? rich_title.hashCode() : 0);
      result = result * 37 + (rich_content != null ? rich_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
   * prefix. With only user_id 7 set this gives RepostContent{user_id=7}. With nothing set,
   * StringBuilder clamps the range on the empty buffer and gives RepostContent{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (rich_title != null) builder.append(", rich_title=").append(rich_title);
    if (rich_content != null) builder.append(", rich_content=").append(rich_content);
    return builder.replace(0, 2, "RepostContent{").append('}').toString();
  }

  public static final class ProtoAdapter_RepostContent extends ProtoAdapter<RepostContent> {
    public ProtoAdapter_RepostContent() {
      super(FieldEncoding.LENGTH_DELIMITED, RepostContent.class);
    }

    /**
     * This size must match the bytes encode writes, tag by tag, and a null field counts 0. For
     * example, user_id 1 alone costs one tag byte plus one varint byte, 2 in total, plus the
     * length of any unknown fields.
     */
    @Override
    public int encodedSize(RepostContent value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rich_title)
          + RichContent.ADAPTER.encodedSizeWithTag(5, value.rich_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RepostContent value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rich_title);
      RichContent.ADAPTER.encodeWithTag(writer, 5, value.rich_content);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags in any order until nextTag returns -1 at the end of the message. A repeated tag
     * overwrites the earlier value, and for tag 5 a later RichContent replaces the whole earlier
     * one. Unrecognised tags are collected by readUnknownField and attached through the token from
     * beginMessage.
     */
    @Override
    public RepostContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rich_title(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts the nested rich_content through its own adapter and drops all unknown fields. The
     * scalar fields are copied as they are.
     */
    @Override
    public RepostContent redact(RepostContent value) {
      Builder builder = value.newBuilder();
      if (builder.rich_content != null) builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Used by both decode and newBuilder. Its setters accept null and return this for chaining, and
   * build() requires no field to be set.
   */
  public static final class Builder extends Message.Builder<RepostContent, Builder> {
    public Long user_id;

    public String user_name;

    public String avatar_url;

    public String rich_title;

    public RichContent rich_content;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder rich_title(String rich_title) {
      this.rich_title = rich_title;
      return this;
    }

    public Builder rich_content(RichContent rich_content) {
      this.rich_content = rich_content;
      return this;
    }

    @Override
    public RepostContent build() {
      return new RepostContent(user_id, user_name, avatar_url, rich_title, rich_content, super.buildUnknownFields());
    }
  }
}
