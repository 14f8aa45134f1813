/*
 * Defines a two-field protobuf message for the Wire runtime: an int32 at tag 1 and a bool at tag
 * 2. It comes with a Builder and a binary adapter. Decoding goes through the adapter, which fills
 * a Builder tag by tag and then calls build(). Encoding reads the public fields directly and
 * appends any unknown-field bytes kept from decoding. newBuilder() copies an instance back into a
 * Builder, and redact() relies on that to produce a copy without unknown fields. The fields are
 * not final, and a no-arg constructor exists, so instances can also be filled in after
 * construction.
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

public final class Extra extends Message<Extra, Extra.Builder> {
  public static final ProtoAdapter<Extra> ADAPTER = new ProtoAdapter_Extra();

  public static final long serialVersionUID = 0L;

  /**
   * Neither decoding nor build() substitutes this value, so a field absent from the input stays
   * null.
   */
  public static final Integer DEFAULT_ONLY_FEATURED = 0;

  public static final Boolean DEFAULT_IS_TREND = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer only_featured;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_trend;

  /**
   * Leaves both fields null and the unknown fields empty.
   */
  public Extra() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Extra(Integer only_featured, Boolean is_trend) {
    this(only_featured, is_trend, ByteString.EMPTY);
  }

  public Extra(Integer only_featured, Boolean is_trend, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.only_featured = only_featured;
    this.is_trend = is_trend;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Extra)) return false;
    Extra o = (Extra) other;
    // Unknown bytes take part in the comparison, so two messages with equal known fields but
    // different retained unknown bytes are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(only_featured, o.only_featured)
        && Internal.equals(is_trend, o.is_trend);
  }

  @Override
  public int hashCode() {
    // hashCode is the inherited cache, and 0 means not yet computed, so a message whose real hash
    // is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (only_featured != null ? only_featured.hashCode() : 0);
      result = result * 37 + (is_trend != null ? is_trend.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.only_featured = only_featured;
    builder.is_trend = is_trend;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (only_featured != null) builder.append(", only_featured=").append(only_featured);
    if (is_trend != null) builder.append(", is_trend=").append(is_trend);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // for the prefix. For example, only_featured=1 with is_trend null gives
    // "Extra{only_featured=1}", and with no fields the empty buffer becomes "Extra{}".
    return builder.replace(0, 2, "Extra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Extra, Builder> {
    public Integer only_featured;

    public Boolean is_trend;

    public Builder() {
    }

    public Builder only_featured(Integer only_featured) {
      this.only_featured = only_featured;
      return this;
    }

    public Builder is_trend(Boolean is_trend) {
      this.is_trend = is_trend;
      return this;
    }

    @Override
    public Extra build() {
      // buildUnknownFields returns the bytes added through addUnknownFields, which decode and
      // newBuilder supply.
      return new Extra(only_featured, is_trend, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Extra extends ProtoAdapter<Extra> {
    public ProtoAdapter_Extra() {
      // Length-delimited means that when this message is embedded in another, it is written with a
      // length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, Extra.class);
    }

    @Override
    public int encodedSize(Extra value) {
      // Must agree byte for byte with encode. Wire's WithTag helpers count 0 for a null field,
      // matching encode writing nothing for it.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.only_featured)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_trend)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Extra value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.only_featured);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_trend);
      // Unknown bytes go after the known tags, so a decode-then-encode round trip keeps fields
      // this class does not recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Extra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.only_featured(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.is_trend(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Records the skipped field so that endMessageAndGetUnknownFields can return it below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Extra redact(Extra value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; both known fields are plain scalars and are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
