/*
 * Protobuf message with no declared fields, which the Wire adapter decodes and re-encodes purely
 * as a block of unknown-field bytes. Whatever tags arrive are written back as they came, so the
 * status survives a round trip even though nothing here reads it. The Builder only gathers those
 * bytes for build.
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
 * The status of a football match in progress. Its fields are kept as unknown fields, so they survive decoding and re-encoding.
 */
public final class FootballMatchStatusInfo extends Message<FootballMatchStatusInfo, FootballMatchStatusInfo.Builder> {
  public static final ProtoAdapter<FootballMatchStatusInfo> ADAPTER = new ProtoAdapter_FootballMatchStatusInfo();

  public static final long serialVersionUID = 0L;

  public FootballMatchStatusInfo() {
    // A status built this way holds no bytes and encodes to nothing.
    this(ByteString.EMPTY);
  }

  public FootballMatchStatusInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FootballMatchStatusInfo)) return false;
    // Equality is a byte comparison of the unknown fields.
    return unknownFields().equals(((FootballMatchStatusInfo) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Cached after the first call; a stored 0 marks the cache as empty.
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
    // The result is always FootballMatchStatusInfo{}, whatever bytes are kept, since no field is
    // appended.
    return builder.replace(0, 2, "FootballMatchStatusInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FootballMatchStatusInfo, Builder> {

    public Builder() {
    }

    @Override
    public FootballMatchStatusInfo build() {
      return new FootballMatchStatusInfo(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FootballMatchStatusInfo extends ProtoAdapter<FootballMatchStatusInfo> {
    public ProtoAdapter_FootballMatchStatusInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, FootballMatchStatusInfo.class);
    }

    @Override
    public int encodedSize(FootballMatchStatusInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FootballMatchStatusInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FootballMatchStatusInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag goes to readUnknownField, and endMessageAndGetUnknownFields then hands all of
      // them to the builder at once.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FootballMatchStatusInfo redact(FootballMatchStatusInfo value) {
      Builder builder = value.newBuilder();
      // The redacted copy is empty, because unknown fields are all this message holds.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
