/*
 * A protobuf message that declares no fields of its own: every field it is given is kept as raw
 * unknown-field bytes, so decoding and then encoding writes the same field bytes back.
 * ProtoAdapter_Implement reads each tag into the reader's unknown-field buffer and hands the
 * collected bytes to a Builder, whose build wraps them in a new Implement. Encoding writes those
 * bytes out again. equals and hashCode look only at these bytes, and redact drops them all.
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
 * An article held by an implement card or item. Its fields are kept as unknown fields, so they survive decoding and re-encoding.
 */
public final class Implement extends Message<Implement, Implement.Builder> {
  /**
   * The single adapter that every constructor passes to Message, and that decodes and encodes
   * Implement.
   */
  public static final ProtoAdapter<Implement> ADAPTER = new ProtoAdapter_Implement();

  public static final long serialVersionUID = 0L;

  public Implement() {
    this(ByteString.EMPTY);
  }

  public Implement(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Implement)) return false;
    return unknownFields().equals(((Implement) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field of Message where 0 means not yet computed, so a message whose
    // bytes hash to 0 recomputes on each call.
    int result = hashCode;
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
    // The builder is empty, so replace(0, 2, ...) clamps its end to 0 and just inserts the text,
    // giving "Implement{}" for every message.
    return builder.replace(0, 2, "Implement{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Implement, Builder> {

    public Builder() {
    }

    @Override
    public Implement build() {
      return new Implement(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Implement extends ProtoAdapter<Implement> {
    public ProtoAdapter_Implement() {
      super(FieldEncoding.LENGTH_DELIMITED, Implement.class);
    }

    @Override
    public int encodedSize(Implement value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Implement value) throws IOException {
      // The bytes already hold whole tagged fields, so they are written raw; a nested message's
      // length prefix comes from the caller, using encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Implement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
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
    public Implement redact(Implement value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
