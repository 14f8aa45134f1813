/*
 * A protobuf message with no declared fields that carries whatever fields it is given as raw
 * unknown-field bytes, so a decode followed by an encode keeps them unchanged. Decoding in
 * ProtoAdapter_WidgetModel collects every tag into the reader's unknown-field buffer, and a
 * Builder turns those bytes into a WidgetModel. Encoding writes them back as they are, with
 * encodedSize equal to their length. Equality, hashing and newBuilder all work from these same
 * bytes.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * The web card of a nearby widget card. Its fields are kept as unknown fields, so they survive decoding and re-encoding.
 */
public final class WidgetModel extends Message<WidgetModel, WidgetModel.Builder> {
  public static final ProtoAdapter<WidgetModel> ADAPTER = new ProtoAdapter_WidgetModel();

  public static final long serialVersionUID = 0L;

  public WidgetModel() {
    this(ByteString.EMPTY);
  }

  public WidgetModel(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WidgetModel)) return false;
    return unknownFields().equals(((WidgetModel) other).unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in Message's hashCode field; 0 stands for not yet computed, so bytes that
    // hash to 0 are hashed again on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // replace on the empty builder clamps its end to 0 and inserts the text, so every message
    // prints as "WidgetModel{}".
    return builder.replace(0, 2, "WidgetModel{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WidgetModel, Builder> {

    public Builder() {
    }

    @Override
    public WidgetModel build() {
      return new WidgetModel(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_WidgetModel extends ProtoAdapter<WidgetModel> {
    public ProtoAdapter_WidgetModel() {
      super(FieldEncoding.LENGTH_DELIMITED, WidgetModel.class);
    }

    @Override
    public int encodedSize(WidgetModel value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WidgetModel value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WidgetModel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields. Every tag
      // read in between lands in the reader's unknown-field buffer, because the switch has only a
      // default branch.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public WidgetModel redact(WidgetModel value) {
      // Clearing every unknown field leaves an empty message that equals new WidgetModel() and
      // encodes to zero bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
