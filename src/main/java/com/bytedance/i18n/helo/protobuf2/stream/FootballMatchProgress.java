/*
 * Defines the protobuf message holding two int32 values, home_score and guest_score, plus a nested
 * status message, along with its Builder and Wire adapter. Instances come from the constructors or
 * the Builder. They are encoded as tags 1 to 3 followed by the preserved unknown bytes, and
 * decoded by a tag loop that fills a Builder. The status field is handed to
 * FootballMatchStatusInfo's adapter for size, encoding, decoding and redaction.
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

public final class FootballMatchProgress extends Message<FootballMatchProgress, FootballMatchProgress.Builder> {
  public static final ProtoAdapter<FootballMatchProgress> ADAPTER = new ProtoAdapter_FootballMatchProgress();

  public static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the constructors or by decode; an absent score stays null
   * rather than becoming 0.
   */
  public static final Integer DEFAULT_HOME_SCORE = 0;

  public static final Integer DEFAULT_GUEST_SCORE = 0;

  /**
   * Uses protobuf's plain int32 varint encoding. A small value such as 3 under tag 1 takes two
   * bytes, one for the tag and one for the value, while a negative value takes ten.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer home_score;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer guest_score;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.FootballMatchStatusInfo#ADAPTER"
  )
  public final FootballMatchStatusInfo status;

  public FootballMatchProgress(Integer home_score, Integer guest_score,
      FootballMatchStatusInfo status) {
    this(home_score, guest_score, status, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, without null checks; the unknown bytes are kept so they can be
   * re-emitted by encode.
   */
  public FootballMatchProgress(Integer home_score, Integer guest_score,
      FootballMatchStatusInfo status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.home_score = home_score;
    this.guest_score = guest_score;
    this.status = status;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FootballMatchProgress)) return false;
    FootballMatchProgress o = (FootballMatchProgress) other;
    // Unknown bytes take part in equality, so messages that differ only in unrecognised tags are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(home_score, o.home_score)
        && Internal.equals(guest_score, o.guest_score)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Cached the same way as in the other messages, with 0 meaning "not computed". Integer hashes
    // are their own value, so with unknown hash u, home_score 2, guest_score 1 and a null status,
    // the result is ((u*37+2)*37+1)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (home_score != null ? home_score.hashCode() : 0);
      result = result * 37 + (guest_score != null ? guest_score.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.home_score = home_score;
    builder.guest_score = guest_score;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (home_score != null) builder.append(", home_score=").append(home_score);
    if (guest_score != null) builder.append(", guest_score=").append(guest_score);
    if (status != null) builder.append(", status=").append(status);
    // Drops the leading ", " and wraps the fields. With home_score 2 and guest_score 1, the result
    // is "FootballMatchProgress{home_score=2, guest_score=1}", and with no fields set it is
    // "FootballMatchProgress{}".
    return builder.replace(0, 2, "FootballMatchProgress{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FootballMatchProgress, Builder> {
    public Integer home_score;

    public Integer guest_score;

    public FootballMatchStatusInfo status;

    public Builder() {
    }

    public Builder home_score(Integer home_score) {
      this.home_score = home_score;
      return this;
    }

    public Builder guest_score(Integer guest_score) {
      this.guest_score = guest_score;
      return this;
    }

    public Builder status(FootballMatchStatusInfo status) {
      this.status = status;
      return this;
    }

    @Override
    public FootballMatchProgress build() {
      return new FootballMatchProgress(home_score, guest_score, status, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FootballMatchProgress extends ProtoAdapter<FootballMatchProgress> {
    public ProtoAdapter_FootballMatchProgress() {
      super(FieldEncoding.LENGTH_DELIMITED, FootballMatchProgress.class);
    }

    @Override
    public int encodedSize(FootballMatchProgress value) {
      // Must match encode byte for byte. With home_score 2, guest_score 1, a null status and no
      // unknown bytes, the total is 2 + 2 + 0 + 0 = 4 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.home_score)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.guest_score)
          + FootballMatchStatusInfo.ADAPTER.encodedSizeWithTag(3, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FootballMatchProgress value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.home_score);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.guest_score);
      FootballMatchStatusInfo.ADAPTER.encodeWithTag(writer, 3, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FootballMatchProgress decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag replaces the earlier value, so a second status entry overrides the first
      // rather than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.home_score(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.guest_score(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.status(FootballMatchStatusInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FootballMatchProgress redact(FootballMatchProgress value) {
      // Only the nested status is redacted, and only when present. Both scores are kept, and
      // unknown bytes are cleared so that unrecognised data is not carried over.
      Builder builder = value.newBuilder();
      if (builder.status != null) builder.status = FootballMatchStatusInfo.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
