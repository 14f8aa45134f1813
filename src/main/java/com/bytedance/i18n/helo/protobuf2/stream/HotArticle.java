/*
 * Wraps one optional show_count integer as a Wire protobuf message, with the same builder,
 * equality, hashing, text and adapter pattern as the other stream messages. Unlike them,
 * show_count is a public non-final field and a no-argument constructor exists, so an instance can
 * start empty and be filled in later.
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

public final class HotArticle extends Message<HotArticle, HotArticle.Builder> {
  public static final ProtoAdapter<HotArticle> ADAPTER = new ProtoAdapter_HotArticle();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_SHOW_COUNT = 0;

  /**
   * Assignable after construction; hashCode caches its first nonzero result, so a value assigned
   * after the instance has been hashed does not change the cached hash.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer show_count;

  /**
   * Starts with show_count null and no unknown bytes; nothing is set until a caller assigns the
   * field.
   */
  public HotArticle() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public HotArticle(Integer show_count) {
    this(show_count, ByteString.EMPTY);
  }

  public HotArticle(Integer show_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.show_count = show_count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HotArticle)) return false;
    HotArticle o = (HotArticle) other;
    // Both show_count and the unknown bytes must match for two instances to be equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(show_count, o.show_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (show_count != null ? show_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public HotArticle.Builder newBuilder() {
    HotArticle.Builder builder = new HotArticle.Builder();
    builder.show_count = show_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (show_count != null) builder.append(", show_count=").append(show_count);
    // With show_count=3 this gives "HotArticle{show_count=3}", and with it null, "HotArticle{}".
    return builder.replace(0, 2, "HotArticle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HotArticle, Builder> {
    public Integer show_count;

    public Builder() {
    }

    public Builder show_count(Integer show_count) {
      this.show_count = show_count;
      return this;
    }

    @Override
    public HotArticle build() {
      return new HotArticle(show_count, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_HotArticle extends ProtoAdapter<HotArticle> {
    public ProtoAdapter_HotArticle() {
      super(FieldEncoding.LENGTH_DELIMITED, HotArticle.class);
    }

    @Override
    public int encodedSize(HotArticle value) {
      // A set show_count costs one key byte plus its varint, so 3 takes 2 bytes in all, while a
      // negative value is sign-extended to ten varint bytes, 11 with the key.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.show_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HotArticle value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.show_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HotArticle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the field, so the last value read wins.
          case 1: builder.show_count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HotArticle redact(HotArticle value) {
      // show_count is kept and only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
