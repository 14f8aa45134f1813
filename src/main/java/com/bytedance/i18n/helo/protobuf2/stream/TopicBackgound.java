/*
 * Defines a protobuf message with an optional 64-bit forum id, a nested Image cover and a link
 * string, and the Wire adapter that converts it to and from wire bytes. Unlike the other topic
 * messages, its fields are public and non-final, and a no-argument constructor leaves them all
 * null. The adapter encodes each present field under its tag and then appends any retained unknown
 * bytes. Decoding fills a Builder and calls build(), and redaction rebuilds the message through
 * newBuilder().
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

public final class TopicBackgound extends Message<TopicBackgound, TopicBackgound.Builder> {
  public static final ProtoAdapter<TopicBackgound> ADAPTER = new ProtoAdapter_TopicBackgound();

  public static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FORUM_ID = 0L;

  public static final String DEFAULT_LINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long forum_id;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image cover;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  /**
   * Leaves all three fields null with empty unknown fields, so encoding such an instance writes no
   * bytes at all.
   */
  public TopicBackgound() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public TopicBackgound(Long forum_id, Image cover, String link) {
    this(forum_id, cover, link, ByteString.EMPTY);
  }

  public TopicBackgound(Long forum_id, Image cover, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.forum_id = forum_id;
    this.cover = cover;
    this.link = link;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopicBackgound)) return false;
    TopicBackgound o = (TopicBackgound) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(forum_id, o.forum_id)
        && Internal.equals(cover, o.cover)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (forum_id != null ? forum_id.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.forum_id = forum_id;
    builder.cover = cover;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (forum_id != null) builder.append(", forum_id=").append(forum_id);
    if (cover != null) builder.append(", cover=").append(cover);
    if (link != null) builder.append(", link=").append(link);
    // Each present field adds a leading ", ", and replacing the first two characters turns that
    // into the type name; with every field null the builder is empty, replace clamps the end to 0
    // and the result is "TopicBackgound{}".
    return builder.replace(0, 2, "TopicBackgound{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TopicBackgound, Builder> {
    public Long forum_id;

    public Image cover;

    public String link;

    public Builder() {
    }

    public Builder forum_id(Long forum_id) {
      this.forum_id = forum_id;
      return this;
    }

    public Builder cover(Image cover) {
      this.cover = cover;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public TopicBackgound build() {
      return new TopicBackgound(forum_id, cover, link, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TopicBackgound extends ProtoAdapter<TopicBackgound> {
    public ProtoAdapter_TopicBackgound() {
      super(FieldEncoding.LENGTH_DELIMITED, TopicBackgound.class);
    }

    @Override
    public int encodedSize(TopicBackgound value) {
      // Null fields add 0 bytes; forum_id 1 costs one key byte plus one varint byte, 2 in total,
      // while a negative id costs 11 because INT64 writes it as a 10-byte varint.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.forum_id)
          + Image.ADAPTER.encodedSizeWithTag(2, value.cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopicBackgound value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.forum_id);
      Image.ADAPTER.encodeWithTag(writer, 2, value.cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      // Unknown bytes go last, after the known fields, so a message that was decoded and is
      // encoded again keeps the tags this adapter does not know.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopicBackgound decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag repeats, the later value
      // replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.forum_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cover(Image.ADAPTER.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the bytes that readUnknownField kept for unrecognised tags since beginMessage;
      // the token must come from the beginMessage call of this decode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopicBackgound redact(TopicBackgound value) {
      Builder builder = value.newBuilder();
      // Only the nested cover is passed to its own adapter for redaction; forum_id and link are
      // copied unchanged, and the unknown bytes are dropped.
      if (builder.cover != null) builder.cover = Image.ADAPTER.redact(builder.cover);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
