/*
 * Holds a protobuf message of one signed 32-bit type code and three strings, with its ProtoAdapter
 * for wire encoding and decoding. Its fields are public and not final and a no-arg constructor
 * exists, so an instance can also be filled in by direct assignment after construction. The
 * Builder, newBuilder, decode and redact follow a copy-then-build path, with tags 1 to 4 kept in
 * step across the annotations, encodedSize, encode and decode.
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

public final class ArticleTips extends Message<ArticleTips, ArticleTips.Builder> {
  public static final ProtoAdapter<ArticleTips> ADAPTER = new ProtoAdapter_ArticleTips();

  public static final long serialVersionUID = 0L;

  /**
   * Zero-value defaults only; the constructors leave absent fields null rather than applying
   * these.
   */
  public static final Integer DEFAULT_TIPS_TYPE = 0;

  public static final String DEFAULT_MESSAGE = "";

  public static final String DEFAULT_ICON_URL = "";

  public static final String DEFAULT_JUMPER_URL = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public Integer tips_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public String message;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public String icon_url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public String jumper_url;

  /**
   * Leaves all four fields null and unknown fields empty, so encoding this instance yields zero
   * bytes.
   */
  public ArticleTips() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public ArticleTips(Integer tips_type, String message, String icon_url, String jumper_url) {
    this(tips_type, message, icon_url, jumper_url, ByteString.EMPTY);
  }

  public ArticleTips(Integer tips_type, String message, String icon_url, String jumper_url,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tips_type = tips_type;
    this.message = message;
    this.icon_url = icon_url;
    this.jumper_url = jumper_url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArticleTips)) return false;
    ArticleTips o = (ArticleTips) other;
    // Preserved unknown bytes take part in equality alongside the four fields; Internal.equals
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tips_type, o.tips_type)
        && Internal.equals(message, o.message)
        && Internal.equals(icon_url, o.icon_url)
        && Internal.equals(jumper_url, o.jumper_url);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not yet computed; the hash folds in each field with multiplier 37, using 0
    // for a null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tips_type != null ? tips_type.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (jumper_url != null ? jumper_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tips_type = tips_type;
    builder.message = message;
    builder.icon_url = icon_url;
    builder.jumper_url = jumper_url;
    // Keeps unknown bytes so a rebuilt copy re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tips_type != null) builder.append(", tips_type=").append(tips_type);
    if (message != null) builder.append(", message=").append(message);
    if (icon_url != null) builder.append(", icon_url=").append(icon_url);
    if (jumper_url != null) builder.append(", jumper_url=").append(jumper_url);
    // Strips the leading ", " of the first present field; with only message = "hi" set the result
    // is "ArticleTips{message=hi}".
    return builder.replace(0, 2, "ArticleTips{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ArticleTips, Builder> {
    public Integer tips_type;

    public String message;

    public String icon_url;

    public String jumper_url;

    public Builder() {
    }

    public Builder tips_type(Integer tips_type) {
      this.tips_type = tips_type;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder jumper_url(String jumper_url) {
      this.jumper_url = jumper_url;
      return this;
    }

    @Override
    public ArticleTips build() {
      return new ArticleTips(tips_type, message, icon_url, jumper_url, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ArticleTips extends ProtoAdapter<ArticleTips> {
    public ProtoAdapter_ArticleTips() {
      super(FieldEncoding.LENGTH_DELIMITED, ArticleTips.class);
    }

    @Override
    public int encodedSize(ArticleTips value) {
      // Each set field costs its key byte plus payload: tips_type = 1 takes 2 bytes (key 0x08,
      // value 1) and message = "hi" takes 4 (key, length 2, two bytes); a negative tips_type is
      // sign-extended to a 10-byte varint under int32 encoding.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.tips_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.jumper_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ArticleTips value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.tips_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.jumper_url);
      // Unknown bytes are written last, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ArticleTips decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; a tag seen twice keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tips_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.jumper_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped and buffered so they survive into the built message's
            // unknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ArticleTips redact(ArticleTips value) {
      // Redaction only drops unknown fields; none of the four known fields is altered, so the URLs
      // and message text pass through.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
