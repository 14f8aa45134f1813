/*
 * Protobuf message for a team that declares no fields. The Wire adapter stores every incoming tag
 * as unknown-field bytes and writes them back verbatim, so a team round-trips without being read.
 * Size, equality and hash all come from those bytes.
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
 * A team of a football match. Its fields are kept as unknown fields, so they survive decoding and re-encoding.
 */
public final class FootballTeam extends Message<FootballTeam, FootballTeam.Builder> {
  public static final ProtoAdapter<FootballTeam> ADAPTER = new ProtoAdapter_FootballTeam();

  public static final long serialVersionUID = 0L;

  public FootballTeam() {
    // Starts with an empty byte string, which encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public FootballTeam(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FootballTeam)) return false;
    // Teams are equal only when their unknown bytes are identical.
    return unknownFields().equals(((FootballTeam) other).unknownFields());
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
    // The prefix is inserted into an empty builder, giving FootballTeam{} every time.
    return builder.replace(0, 2, "FootballTeam{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FootballTeam, Builder> {

    public Builder() {
    }

    @Override
    public FootballTeam build() {
      return new FootballTeam(super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FootballTeam extends ProtoAdapter<FootballTeam> {
    public ProtoAdapter_FootballTeam() {
      super(FieldEncoding.LENGTH_DELIMITED, FootballTeam.class);
    }

    @Override
    public int encodedSize(FootballTeam value) {
      // With no known fields, the size is exactly the byte count of the kept unknown fields.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FootballTeam value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FootballTeam decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag);
        }
      }
      // Collects every field read in the loop as unknown bytes for build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FootballTeam redact(FootballTeam value) {
      Builder builder = value.newBuilder();
      // Redaction leaves an empty team.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
