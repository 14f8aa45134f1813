/*
 * Wire protobuf message that wraps one optional SdkAdButtonStyle at tag 1, plus any unknown
 * fields. Its adapter delegates the nested value to SdkAdButtonStyle.ADAPTER for sizing, writing,
 * reading and redaction, so the nested message travels as a length-delimited block inside this
 * one.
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

public final class SdkAdInfo extends Message<SdkAdInfo, SdkAdInfo.Builder> {
  public static final ProtoAdapter<SdkAdInfo> ADAPTER = new ProtoAdapter_SdkAdInfo();

  public static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.bytedance.i18n.helo.protobuf2.stream.SdkAdButtonStyle#ADAPTER"
  )
  public final SdkAdButtonStyle button_style;

  public SdkAdInfo(SdkAdButtonStyle button_style) {
    this(button_style, ByteString.EMPTY);
  }

  public SdkAdInfo(SdkAdButtonStyle button_style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.button_style = button_style;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkAdInfo)) return false;
    SdkAdInfo o = (SdkAdInfo) other;
    // Equality recurses into the nested message's equals, which itself includes that message's
    // unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(button_style, o.button_style);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The nested hash comes from the nested message's own cache, and a null style adds 0.
      result = result * 37 + (button_style != null ? button_style.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The nested message is shared rather than copied; its fields are final, so the builder can
    // hold the same instance.
    builder.button_style = button_style;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (button_style != null) builder.append(", button_style=").append(button_style);
    // With no style the result is SdkAdInfo{}. Otherwise the nested toString is embedded, for
    // example SdkAdInfo{button_style=SdkAdButtonStyle{color_after=x}}.
    return builder.replace(0, 2, "SdkAdInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkAdInfo, Builder> {
    public SdkAdButtonStyle button_style;

    public Builder() {
    }

    public Builder button_style(SdkAdButtonStyle button_style) {
      this.button_style = button_style;
      return this;
    }

    @Override
    public SdkAdInfo build() {
      return new SdkAdInfo(button_style, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SdkAdInfo extends ProtoAdapter<SdkAdInfo> {
    public ProtoAdapter_SdkAdInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkAdInfo.class);
    }

    @Override
    public int encodedSize(SdkAdInfo value) {
      // The nested size includes its key and length prefix, so a style whose own encoding is 5
      // bytes adds 1 key byte + 1 length byte + 5 = 7.
      return SdkAdButtonStyle.ADAPTER.encodedSizeWithTag(1, value.button_style)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkAdInfo value) throws IOException {
      SdkAdButtonStyle.ADAPTER.encodeWithTag(writer, 1, value.button_style);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkAdInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter reads only within the length-delimited block. A repeated tag 1
          // replaces the earlier style rather than merging the two.
          case 1: builder.button_style(SdkAdButtonStyle.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SdkAdInfo redact(SdkAdInfo value) {
      Builder builder = value.newBuilder();
      // Redaction is applied to the nested message as well, so its unknown fields are stripped
      // before this level clears its own.
      if (builder.button_style != null) builder.button_style = SdkAdButtonStyle.ADAPTER.redact(builder.button_style);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
