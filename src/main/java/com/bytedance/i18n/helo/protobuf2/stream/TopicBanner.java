/*
 * Defines an immutable protobuf message holding a 64-bit id, a nested Image cover and a link
 * string, together with its Builder and Wire adapter. Instances are built either through the
 * constructors or through Builder.build(), which also carries the unknown fields. The adapter
 * writes the known tags 1 to 3 in order and then the retained unknown bytes. Decoding reads tags
 * until the end of the message and collects unrecognised ones, and redaction passes through
 * newBuilder() and build().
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

public final class TopicBanner extends Message<TopicBanner, TopicBanner.Builder> {
  public static final ProtoAdapter<TopicBanner> ADAPTER = new ProtoAdapter_TopicBanner();

  public static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_LINK = "";

  /**
   * Fields are final and can be null; a field that is absent on the wire stays null after decoding
   * and is not replaced by the DEFAULT_ constant.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image cover;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public TopicBanner(Long id, Image cover, String link) {
    this(id, cover, link, ByteString.EMPTY);
  }

  public TopicBanner(Long id, Image cover, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.cover = cover;
    this.link = link;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopicBanner)) return false;
    TopicBanner o = (TopicBanner) other;
    // Compares the unknown bytes first, so messages that differ only in fields this code does not
    // recognise are still unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(cover, o.cover)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited field on the first call; because the fields are final,
    // the cached value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.cover = cover;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (cover != null) builder.append(", cover=").append(cover);
    if (link != null) builder.append(", link=").append(link);
    // The first ", " added by whichever field comes first is replaced by the type name; a message
    // with only link "x" prints "TopicBanner{link=x}".
    return builder.replace(0, 2, "TopicBanner{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TopicBanner, Builder> {
    public Long id;

    public Image cover;

    public String link;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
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
    public TopicBanner build() {
      // The unknown fields gathered through addUnknownFields, for example by newBuilder or decode,
      // end up in the built message.
      return new TopicBanner(id, cover, link, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TopicBanner extends ProtoAdapter<TopicBanner> {
    public ProtoAdapter_TopicBanner() {
      super(FieldEncoding.LENGTH_DELIMITED, TopicBanner.class);
    }

    @Override
    public int encodedSize(TopicBanner value) {
      // This sum must match what encode writes byte for byte; for example, an empty link still
      // costs 2 bytes (key plus zero length), while a null link costs none.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + Image.ADAPTER.encodedSizeWithTag(2, value.cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopicBanner value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      Image.ADAPTER.encodeWithTag(writer, 2, value.cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopicBanner decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; any other tag number falls to readUnknownField so
      // that its bytes are kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cover(Image.ADAPTER.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopicBanner redact(TopicBanner value) {
      Builder builder = value.newBuilder();
      // Redaction drops the unknown bytes and redacts only the nested cover through the Image
      // adapter; id and link stay as they were.
      if (builder.cover != null) builder.cover = Image.ADAPTER.redact(builder.cover);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
