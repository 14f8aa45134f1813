/*
 * Defines an immutable protobuf message of three strings at tags 1 to 3 for the Wire runtime, with
 * a Builder and a binary adapter. The adapter decodes by feeding each tag into a Builder and
 * calling build(). It encodes by writing the three strings in tag order, followed by any retained
 * unknown bytes. All fields are final and there is no no-arg constructor, so changing a value
 * means newBuilder(), a setter, then build(). Strings absent from the input stay null rather than
 * taking the empty-string defaults.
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

public final class FallOfWicket extends Message<FallOfWicket, FallOfWicket.Builder> {
  public static final ProtoAdapter<FallOfWicket> ADAPTER = new ProtoAdapter_FallOfWicket();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_BATSMAN = "";

  public static final String DEFAULT_OVERS = "";

  public static final String DEFAULT_SCORE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String batsman;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String overs;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String score;

  public FallOfWicket(String batsman, String overs, String score) {
    this(batsman, overs, score, ByteString.EMPTY);
  }

  public FallOfWicket(String batsman, String overs, String score, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.batsman = batsman;
    this.overs = overs;
    this.score = score;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FallOfWicket)) return false;
    FallOfWicket o = (FallOfWicket) other;
    // Compares the retained unknown bytes, then each string with null-safe equality, so a null
    // field equals only another null.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(batsman, o.batsman)
        && Internal.equals(overs, o.overs)
        && Internal.equals(score, o.score);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited field, and since every field is final the cached value
    // stays valid. For example, with all three strings null, the result is ((h*37)*37)*37, where h
    // is the unknown bytes' hash.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (batsman != null ? batsman.hashCode() : 0);
      result = result * 37 + (overs != null ? overs.hashCode() : 0);
      result = result * 37 + (score != null ? score.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies references only; because strings are immutable, the builder can be changed without
    // affecting this message.
    Builder builder = new Builder();
    builder.batsman = batsman;
    builder.overs = overs;
    builder.score = score;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (batsman != null) builder.append(", batsman=").append(batsman);
    if (overs != null) builder.append(", overs=").append(overs);
    if (score != null) builder.append(", score=").append(score);
    // For example, batsman "A", overs null and score "10" yields "FallOfWicket{batsman=A,
    // score=10}", with values appended unquoted.
    return builder.replace(0, 2, "FallOfWicket{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FallOfWicket, Builder> {
    public String batsman;

    public String overs;

    public String score;

    public Builder() {
    }

    public Builder batsman(String batsman) {
      this.batsman = batsman;
      return this;
    }

    public Builder overs(String overs) {
      this.overs = overs;
      return this;
    }

    public Builder score(String score) {
      this.score = score;
      return this;
    }

    @Override
    public FallOfWicket build() {
      // No field is checked; null strings are allowed and are simply omitted when encoding.
      return new FallOfWicket(batsman, overs, score, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FallOfWicket extends ProtoAdapter<FallOfWicket> {
    public ProtoAdapter_FallOfWicket() {
      super(FieldEncoding.LENGTH_DELIMITED, FallOfWicket.class);
    }

    @Override
    public int encodedSize(FallOfWicket value) {
      // Sums the three tagged string sizes plus the raw unknown bytes. This must match what encode
      // writes, or the length prefix written when this message is nested would be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.batsman)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.overs)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.score)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FallOfWicket value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.batsman);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.overs);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.score);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FallOfWicket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. Tags may arrive in any order, and a repeated tag keeps its
      // last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.batsman(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.overs(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.score(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped but recorded, so re-encoding preserves them after the
            // three known strings.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FallOfWicket redact(FallOfWicket value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the three strings pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
