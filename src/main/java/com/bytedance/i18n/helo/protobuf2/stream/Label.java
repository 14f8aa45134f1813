/*
 * Defines an immutable protobuf message with two fields: a text string under tag 1 and an int32
 * style under tag 2. It comes with a mutable Builder and an ADAPTER that encodes and decodes it.
 * Decoding fills a Builder tag by tag and then calls build, while newBuilder copies a message back
 * into a Builder for editing. Unknown tags read from the wire are kept as raw bytes, take part in
 * equals and hashCode, and are written back after the known fields.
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

public final class Label extends Message<Label, Label.Builder> {
  /**
   * build does not apply these defaults, so a field left unset stays null, and null fields are
   * skipped when encoding.
   */
  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_STYLE = 0;

  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Label> ADAPTER = new ProtoAdapter_Label();

  /**
   * 标签文本
   */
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

  public Label(String text, Integer style) {
    this(text, style, ByteString.EMPTY);
  }

  public Label(String text, Integer style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text = text;
    this.style = style;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Label)) return false;
    Label o = (Label) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(text, o.text)
        && Internal.equals(style, o.style);
  }

  @Override
  public int hashCode() {
    // hashCode here is the cached field inherited from Message, and zero means not yet computed,
    // so a message whose hash really is 0 recomputes it on every call.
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
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // prefix: text "a" with no style gives ", text=a" and then "Label{text=a}", while with no
    // fields the empty buffer becomes "Label{}".
    return builder.replace(0, 2, "Label{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Label, Builder> {
    public String text;

    public Integer style;

    public Builder() {
    }

    /**
     * 标签文本
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder style(Integer style) {
      this.style = style;
      return this;
    }

    @Override
    public Label build() {
      return new Label(text, style, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Label extends ProtoAdapter<Label> {
    public ProtoAdapter_Label() {
      super(FieldEncoding.LENGTH_DELIMITED, Label.class);
    }

    @Override
    public int encodedSize(Label value) {
      // Null fields add zero bytes; for text "ab" and style 1, one tag byte, one length byte and
      // two characters make 4, plus one tag byte and one varint byte make 2, for 6 before unknown
      // fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.style)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Label value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.style);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Label decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a tag seen twice overwrites the earlier
      // value because the setters just assign.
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
    public Label redact(Label value) {
      // Both known fields are kept unchanged; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
