/*
 * Immutable Wire protobuf message holding five optional button-style values: four strings and one
 * int32 seconds count, at tags 1 to 5. Instances are made through the constructors or the nested
 * Builder, which also collects unknown fields. The nested adapter writes the fields in tag order
 * followed by the raw unknown bytes, and reads them back through a Builder, so a round trip keeps
 * fields this class does not recognize.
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

public final class SdkAdButtonStyle extends Message<SdkAdButtonStyle, SdkAdButtonStyle.Builder> {
  /**
   * Single shared adapter that every constructor passes to the superclass. Other messages
   * reference it by name in their WireField annotations, so renaming it breaks those lookups.
   */
  public static final ProtoAdapter<SdkAdButtonStyle> ADAPTER = new ProtoAdapter_SdkAdButtonStyle();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_COLOR_SHOW_SECONDS = 0;

  public static final String DEFAULT_TEXT_COLOR_BEFORE = "";

  public static final String DEFAULT_TEXT_COLOR_AFTER = "";

  public static final String DEFAULT_COLOR_BEFORE = "";

  public static final String DEFAULT_COLOR_AFTER = "";

  /**
   * Each field may be null, meaning absent. The adapter skips null fields, equals treats two nulls
   * as equal, and toString omits them.
   */
  @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text_color_before;

  @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text_color_after;

  @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color_before;

  @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color_after;

  /**
   * Encoded as a protobuf int32 varint: 3 takes one byte after the key, while any negative value
   * is sign-extended and takes ten.
   */
  @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer color_show_seconds;

  public SdkAdButtonStyle(String text_color_before, String text_color_after, String color_before,
      String color_after, Integer color_show_seconds) {
    // Convenience form that starts with no unknown fields.
    this(text_color_before, text_color_after, color_before, color_after, color_show_seconds, ByteString.EMPTY);
  }

  public SdkAdButtonStyle(String text_color_before, String text_color_after, String color_before,
      String color_after, Integer color_show_seconds, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text_color_before = text_color_before;
    this.text_color_after = text_color_after;
    this.color_before = color_before;
    this.color_after = color_after;
    this.color_show_seconds = color_show_seconds;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkAdButtonStyle)) return false;
    SdkAdButtonStyle o = (SdkAdButtonStyle) other;
    // Unknown fields are part of equality, so two messages with identical known fields but
    // different preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(text_color_before, o.text_color_before)
        && Internal.equals(text_color_after, o.text_color_after)
        && Internal.equals(color_before, o.color_before)
        && Internal.equals(color_after, o.color_after)
        && Internal.equals(color_show_seconds, o.color_show_seconds);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cached field. A computed result of 0 looks uncomputed, so such
    // a message recalculates on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in tag order with multiplier 37, and a null field contributes 0;
      // changing the order changes every hash.
      result = result * 37 + (text_color_before != null ? text_color_before.hashCode() : 0);
      result = result * 37 + (text_color_after != null ? text_color_after.hashCode() : 0);
      result = result * 37 + (color_before != null ? color_before.hashCode() : 0);
      result = result * 37 + (color_after != null ? color_after.hashCode() : 0);
      result = result * 37 + (color_show_seconds != null ? color_show_seconds.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.text_color_before = text_color_before;
    builder.text_color_after = text_color_after;
    builder.color_before = color_before;
    builder.color_after = color_after;
    builder.color_show_seconds = color_show_seconds;
    // Carrying the unknown fields over lets build() reproduce a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (text_color_before != null) builder.append(", text_color_before=").append(text_color_before);
    if (text_color_after != null) builder.append(", text_color_after=").append(text_color_after);
    if (color_before != null) builder.append(", color_before=").append(color_before);
    if (color_after != null) builder.append(", color_after=").append(color_after);
    if (color_show_seconds != null) builder.append(", color_show_seconds=").append(color_show_seconds);
    // Each appended part starts with a two-character separator, and replacing the first two
    // characters swaps the leading comma for the class prefix. With only color_after = "x" the
    // text becomes SdkAdButtonStyle{color_after=x}. With no fields set, replace clamps to the
    // empty buffer and yields SdkAdButtonStyle{}.
    return builder.replace(0, 2, "SdkAdButtonStyle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkAdButtonStyle, Builder> {
    public String text_color_before;

    public String text_color_after;

    public String color_before;

    public String color_after;

    public Integer color_show_seconds;

    public Builder() {
    }

    public Builder text_color_before(String text_color_before) {
      this.text_color_before = text_color_before;
      return this;
    }

    public Builder text_color_after(String text_color_after) {
      this.text_color_after = text_color_after;
      return this;
    }

    public Builder color_before(String color_before) {
      this.color_before = color_before;
      return this;
    }

    public Builder color_after(String color_after) {
      this.color_after = color_after;
      return this;
    }

    public Builder color_show_seconds(Integer color_show_seconds) {
      this.color_show_seconds = color_show_seconds;
      return this;
    }

    @Override
    public SdkAdButtonStyle build() {
      // No field is required, so build always succeeds. buildUnknownFields turns anything gathered
      // by addUnknownFields into the stored bytes.
      return new SdkAdButtonStyle(text_color_before, text_color_after, color_before, color_after, color_show_seconds, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SdkAdButtonStyle extends ProtoAdapter<SdkAdButtonStyle> {
    public ProtoAdapter_SdkAdButtonStyle() {
      // LENGTH_DELIMITED because, when nested inside another message, this message is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, SdkAdButtonStyle.class);
    }

    @Override
    public int encodedSize(SdkAdButtonStyle value) {
      // Must agree byte for byte with encode, since callers size buffers and nested length
      // prefixes from it. Example: text_color_before = "red" costs 1 key byte + 1 length byte + 3
      // = 5, color_show_seconds = 3 costs 2, and null fields cost 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text_color_before)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text_color_after)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.color_before)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.color_after)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.color_show_seconds)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkAdButtonStyle value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_color_before);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text_color_after);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.color_before);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.color_after);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.color_show_seconds);
      // Unknown bytes are already in wire form and are written after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkAdButtonStyle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. If a tag appears twice, the later
      // value is kept because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text_color_before(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text_color_after(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.color_before(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.color_after(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.color_show_seconds(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are buffered by the reader instead of failing, and are returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same nesting level.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkAdButtonStyle redact(SdkAdButtonStyle value) {
      // No field is marked redacted, so redaction only drops unknown fields and keeps every known
      // value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
