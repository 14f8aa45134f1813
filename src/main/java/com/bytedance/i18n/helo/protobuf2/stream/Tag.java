/*
 * Carries a text string and an int32 style as a two-field protobuf message, with ADAPTER
 * converting between instances and bytes. Unlike TabInfo and Tail, both fields are final and there
 * is no no-argument constructor, so a changed copy goes through newBuilder(), the setters and
 * build(). Unknown tags met while decoding are kept and written back on encode, and they count in
 * equals and hashCode.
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

public final class Tag extends Message<Tag, Tag.Builder> {
  public static final ProtoAdapter<Tag> ADAPTER = new ProtoAdapter_Tag();

  /**
   * Declared defaults that decode doesn't substitute: a missing text or style stays null.
   */
  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_STYLE = 0;

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer style;

  public Tag(String text, Integer style) {
    this(text, style, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags the decoder didn't recognise, so re-encoding writes them
   * back.
   */
  public Tag(String text, Integer style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text = text;
    this.style = style;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tag)) return false;
    Tag o = (Tag) other;
    // Unknown bytes take part in equality, so two Tags with the same text and style but different
    // unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(text, o.text)
        && Internal.equals(style, o.style);
  }

  @Override
  public int hashCode() {
    // 0 is the "not computed" sentinel; because the fields are final, the cached value can't go
    // out of date.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (style != null ? style.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.text = text;
    builder.style = style;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (text != null) builder.append(", text=").append(text);
    if (style != null) builder.append(", style=").append(style);
    // Drops the leading ", " of the first present field, e.g. text="a", style=1 gives "Tag{text=a,
    // style=1}", and no fields give "Tag{}".
    return builder.replace(0, 2, "Tag{").append('}').toString();
  }

  public static final class ProtoAdapter_Tag extends ProtoAdapter<Tag> {
    public ProtoAdapter_Tag() {
      super(FieldEncoding.LENGTH_DELIMITED, Tag.class);
    }

    @Override
    public int encodedSize(Tag value) {
      // Null fields add nothing; the total must equal the bytes encode produces, tag 1 then tag 2
      // then the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.style)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tag value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.style);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag overwrites the earlier value, and other
      // tags are kept through readUnknownField.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.style(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tag redact(Tag value) {
      // With no nested messages, redacting only removes the unknown bytes and keeps text and
      // style.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Tag, Builder> {
    public String text;

    public Integer style;

    public Builder() {
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder style(Integer style) {
      this.style = style;
      return this;
    }

    @Override
    public Tag build() {
      // Builds through the constructor that keeps the collected unknown bytes.
      return new Tag(text, style, buildUnknownFields());
    }
  }
}
