/*
 * Immutable Wire protobuf message with two optional strings, border at tag 1 and text at tag 2,
 * plus any unrecognised fields kept as raw bytes so they survive a decode and re-encode. Instances
 * come from the constructors or from Builder.build(), and newBuilder() copies the values back out
 * for an edited copy. The nested adapter is the codec: decode fills a Builder, while encode and
 * encodedSize walk the same fields in tag order and then append the unknown bytes.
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

public final class CallToActionColor extends Message<CallToActionColor, CallToActionColor.Builder> {
  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CallToActionColor> ADAPTER = new ProtoAdapter_CallToActionColor();

  public static final String DEFAULT_BORDER = "";

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String border;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  public CallToActionColor(String border, String text) {
    this(border, text, ByteString.EMPTY);
  }

  public CallToActionColor(String border, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.border = border;
    this.text = text;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CallToActionColor)) {
      return false;
    }
    CallToActionColor o = (CallToActionColor) other;
    // Unknown fields count toward equality, so two messages with the same border and text but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(border, o.border)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which works because both fields are
    // final; zero means "not computed yet", so a message whose real hash is 0 recomputes it on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (border != null ? border.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.border = border;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (border != null) builder.append(", border=").append(border);
    if (text != null) builder.append(", text=").append(text);
    // Each present field adds a leading ", ", and replacing the first two characters turns that
    // prefix into the type name: border "red" alone gives "CallToActionColor{border=red}", and
    // with both fields null the empty buffer becomes "CallToActionColor{}".
    return builder.replace(0, 2, "CallToActionColor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CallToActionColor, Builder> {
    public String border;

    public String text;

    public Builder() {
    }

    public Builder border(String border) {
      this.border = border;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public CallToActionColor build() {
      return new CallToActionColor(border, text, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CallToActionColor extends ProtoAdapter<CallToActionColor> {
    public ProtoAdapter_CallToActionColor() {
      super(FieldEncoding.LENGTH_DELIMITED, CallToActionColor.class);
    }

    @Override
    public int encodedSize(CallToActionColor value) {
      // Must count exactly what encode writes. A null field adds 0 bytes, and border "red" costs 5
      // bytes: one key byte, one length byte and three characters.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.border)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CallToActionColor value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.border);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CallToActionColor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag calls the setter again, so
      // the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.border(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers other tags and hands them back through
            // endMessageAndGetUnknownFields below, which is how they reach the built message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CallToActionColor redact(CallToActionColor value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped; border and text are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
