/*
 * Defines a protobuf message with one optional Innings value under tag 1, and keeps any
 * unrecognised bytes as unknown fields. Instances come from the constructors, from Builder, or
 * from the nested adapter's decode. Decode reads tag 1 through the Innings adapter into a Builder.
 * Encode writes that tag and then the retained unknown bytes, so a decode/encode round trip
 * preserves fields this class does not recognise.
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

public final class LiveScoreCard extends Message<LiveScoreCard, LiveScoreCard.Builder> {
  /**
   * One shared adapter is passed to every instance through the super constructor; the annotation
   * below points the nested field at the Innings adapter.
   */
  public static final ProtoAdapter<LiveScoreCard> ADAPTER = new ProtoAdapter_LiveScoreCard();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Innings#ADAPTER"
  )
  public final Innings innings;

  public LiveScoreCard(Innings innings) {
    this(innings, ByteString.EMPTY);
  }

  public LiveScoreCard(Innings innings, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.innings = innings;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveScoreCard)) return false;
    LiveScoreCard o = (LiveScoreCard) other;
    // Unknown fields take part in equality, so two cards with equal innings but different retained
    // bytes are not equal; Internal.equals lets both innings be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(innings, o.innings);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field; if the computed value happens to be 0 it
    // cannot be told apart from "not yet computed" and is recalculated on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (innings != null ? innings.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.innings = innings;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (innings != null) builder.append(", innings=").append(innings);
    // Each present field is appended with a leading ", "; replacing the first two characters swaps
    // that separator for the class prefix. With innings null the buffer is empty and the result is
    // "LiveScoreCard{}".
    return builder.replace(0, 2, "LiveScoreCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveScoreCard, Builder> {
    public Innings innings;

    public Builder() {
    }

    public Builder innings(Innings innings) {
      this.innings = innings;
      return this;
    }

    @Override
    public LiveScoreCard build() {
      return new LiveScoreCard(innings, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LiveScoreCard extends ProtoAdapter<LiveScoreCard> {
    public ProtoAdapter_LiveScoreCard() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveScoreCard.class);
    }

    @Override
    public int encodedSize(LiveScoreCard value) {
      return Innings.ADAPTER.encodedSizeWithTag(1, value.innings)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveScoreCard value) throws IOException {
      Innings.ADAPTER.encodeWithTag(writer, 1, value.innings);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveScoreCard redact(LiveScoreCard value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested Innings and drops unknown fields, whose contents this
      // class cannot inspect.
      if (builder.innings != null) builder.innings = Innings.ADAPTER.redact(builder.innings);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LiveScoreCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.innings(Innings.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Unrecognised tags are consumed here and collected by the reader, then attached to
            // the builder after the loop; if tag 1 appears twice, the later value replaces the
            // earlier.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
