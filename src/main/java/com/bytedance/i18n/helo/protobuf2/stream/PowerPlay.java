/*
 * Defines a protobuf message of three strings, pp1 to pp3 on tags 1 to 3, with its Builder and
 * Wire adapter. All three fields are final, so a changed value comes from newBuilder(), the
 * setters and build(), which make a new instance. The adapter sizes, writes and reads the tags in
 * the same order and keeps unrecognized fields as raw bytes.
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

public final class PowerPlay extends Message<PowerPlay, PowerPlay.Builder> {
  public static final ProtoAdapter<PowerPlay> ADAPTER = new ProtoAdapter_PowerPlay();

  public static final long serialVersionUID = 0L;

  /**
   * These defaults are not assigned to the fields. A value that was never set stays null and is
   * left out of toString().
   */
  public static final String DEFAULT_PP1 = "";

  public static final String DEFAULT_PP2 = "";

  public static final String DEFAULT_PP3 = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pp1;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pp2;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pp3;

  public PowerPlay(String pp1, String pp2, String pp3) {
    this(pp1, pp2, pp3, ByteString.EMPTY);
  }

  /**
   * The unknownFields bytes are kept as given, and encode() writes them back after the three known
   * fields.
   */
  public PowerPlay(String pp1, String pp2, String pp3, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pp1 = pp1;
    this.pp2 = pp2;
    this.pp3 = pp3;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PowerPlay)) return false;
    PowerPlay o = (PowerPlay) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pp1, o.pp1)
        && Internal.equals(pp2, o.pp2)
        && Internal.equals(pp3, o.pp3);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Unknown fields are mixed in first, then each string in tag order with the factor 37. This
      // covers the same parts that equals() compares, so equal messages hash alike.
      result = unknownFields().hashCode();
      result = result * 37 + (pp1 != null ? pp1.hashCode() : 0);
      result = result * 37 + (pp2 != null ? pp2.hashCode() : 0);
      result = result * 37 + (pp3 != null ? pp3.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pp1 = pp1;
    builder.pp2 = pp2;
    builder.pp3 = pp3;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pp1 != null) builder.append(", pp1=").append(pp1);
    if (pp2 != null) builder.append(", pp2=").append(pp2);
    if (pp3 != null) builder.append(", pp3=").append(pp3);
    // With only pp2="x" set, the buffer ", pp2=x" becomes PowerPlay{pp2=x}.
    return builder.replace(0, 2, "PowerPlay{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PowerPlay, Builder> {
    public String pp1;

    public String pp2;

    public String pp3;

    public Builder() {
    }

    public Builder pp1(String pp1) {
      this.pp1 = pp1;
      return this;
    }

    public Builder pp2(String pp2) {
      this.pp2 = pp2;
      return this;
    }

    public Builder pp3(String pp3) {
      this.pp3 = pp3;
      return this;
    }

    @Override
    public PowerPlay build() {
      // buildUnknownFields() hands over whatever was added through addUnknownFields, such as the
      // bytes copied in by newBuilder() or collected during decode.
      return new PowerPlay(pp1, pp2, pp3, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PowerPlay extends ProtoAdapter<PowerPlay> {
    public ProtoAdapter_PowerPlay() {
      // LENGTH_DELIMITED means that when this message is a field of another message, it is written
      // as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, PowerPlay.class);
    }

    @Override
    public int encodedSize(PowerPlay value) {
      // Each string costs its tag key, a varint length and its UTF-8 bytes, so pp1 = "hi" costs 1
      // + 1 + 2 = 4 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pp1)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.pp2)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.pp3)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PowerPlay value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pp1);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pp2);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pp3);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PowerPlay decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes, which ends the loop. A repeated
      // tag overwrites, so if pp1 is sent as "a" and then "b", the result holds "b".
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pp1(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pp2(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.pp3(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are read and recorded here, so
            // endMessageAndGetUnknownFields() below can return them and re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PowerPlay redact(PowerPlay value) {
      // Redaction only clears unknown fields; pp1 to pp3 are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
