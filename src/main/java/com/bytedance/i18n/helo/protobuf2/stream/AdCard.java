/*
 * Protobuf message that declares no fields of its own. Every tag read from the wire is stored as
 * raw unknown-field bytes and written back unchanged, so a card passes through without being
 * interpreted. Equality, hash and encoded size depend on those bytes alone.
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
 * The ad card of a stream item. Its fields are kept as unknown fields, so they survive decoding and re-encoding.
 */
public final class AdCard extends Message<AdCard, AdCard.Builder> {
  public static final ProtoAdapter<AdCard> ADAPTER = new ProtoAdapter_AdCard();

  public static final long serialVersionUID = 0L;

  public AdCard() {
    this(ByteString.EMPTY);
  }

  public AdCard(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdCard)) return false;
    // Two cards are equal exactly when their unknown bytes match.
    return unknownFields().equals(((AdCard) other).unknownFields());
  }

  @Override
  public int hashCode() {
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
    // Nothing is appended before the replace, so it only inserts the prefix and the result is
    // always AdCard{}.
    return builder.replace(0, 2, "AdCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdCard, Builder> {

    public Builder() {
    }

    @Override
    public AdCard build() {
      return new AdCard(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AdCard extends ProtoAdapter<AdCard> {
    public ProtoAdapter_AdCard() {
      super(FieldEncoding.LENGTH_DELIMITED, AdCard.class);
    }

    @Override
    public int encodedSize(AdCard value) {
      // The size is just the length of the kept bytes; an empty card encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdCard value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag lands here, since no case is declared.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdCard redact(AdCard value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves an empty card, because there is nothing else to keep.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
