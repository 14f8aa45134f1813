/*
 * Defines an immutable protobuf message with five optional fields: an impr_id string, a double
 * behot_time, two int64 values id and cell_type, and a boolean enable_second_language_card. Values
 * enter either through the Builder and build, or through ADAPTER.decode, which reads tags 1 to 5
 * into a Builder. ADAPTER.encode writes the fields back in tag order, followed by any unknown
 * fields kept from decoding. equals and hashCode cover every field plus those unknown bytes, and
 * newBuilder copies a message back into an editable Builder.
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

public final class LanguageSelect extends Message<LanguageSelect, LanguageSelect.Builder> {
  /**
   * None of these defaults are applied by build, which passes unset fields through as null, and
   * null fields are left out of the encoding.
   */
  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0.0D;

  public static final Long DEFAULT_ID = 0L;

  /**
   * This is assigned the same boxed Long as DEFAULT_ID, so both are 0L.
   */
  public static final Long DEFAULT_CELL_TYPE = DEFAULT_ID;

  public static final Boolean DEFAULT_ENABLE_SECOND_LANGUAGE_CARD = false;

  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<LanguageSelect> ADAPTER = new ProtoAdapter_LanguageSelect();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cell_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_second_language_card;

  /**
   * Messages built this way start with no unknown fields.
   */
  public LanguageSelect(String impr_id, Double behot_time, Long id, Long cell_type,
      Boolean enable_second_language_card) {
    this(impr_id, behot_time, id, cell_type, enable_second_language_card, ByteString.EMPTY);
  }

  public LanguageSelect(String impr_id, Double behot_time, Long id, Long cell_type,
      Boolean enable_second_language_card, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.enable_second_language_card = enable_second_language_card;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LanguageSelect)) return false;
    LanguageSelect o = (LanguageSelect) other;
    // Internal.equals treats two nulls as equal, and behot_time goes through Double.equals, so NaN
    // matches NaN while 0.0 and -0.0 do not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(enable_second_language_card, o.enable_second_language_card);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 counts as not computed, so the 37-multiplier chain is rerun on each call
    // until it yields a non-zero hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (enable_second_language_card != null ? enable_second_language_card.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    builder.enable_second_language_card = enable_second_language_card;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (enable_second_language_card != null) builder.append(", enable_second_language_card=").append(enable_second_language_card);
    // With impr_id "x" and id 7 the buffer holds ", impr_id=x, id=7", which becomes
    // "LanguageSelect{impr_id=x, id=7}".
    return builder.replace(0, 2, "LanguageSelect{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LanguageSelect, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public Boolean enable_second_language_card;

    public Builder() {
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    public Builder enable_second_language_card(Boolean enable_second_language_card) {
      this.enable_second_language_card = enable_second_language_card;
      return this;
    }

    @Override
    public LanguageSelect build() {
      return new LanguageSelect(impr_id, behot_time, id, cell_type, enable_second_language_card, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LanguageSelect extends ProtoAdapter<LanguageSelect> {
    public ProtoAdapter_LanguageSelect() {
      super(FieldEncoding.LENGTH_DELIMITED, LanguageSelect.class);
    }

    @Override
    public int encodedSize(LanguageSelect value) {
      // A set behot_time costs 9 bytes (one tag byte plus eight fixed bytes) and
      // enable_second_language_card costs 2. A negative id or cell_type costs 11, because an int64
      // varint of a negative number uses ten bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable_second_language_card)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LanguageSelect value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_second_language_card);
      // Unknown fields go last, so the known fields come out in tag order whatever order they had
      // in the decoded input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LanguageSelect decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1, and tags 1 to 5 set Builder fields, with a
      // repeated tag keeping its last value. Any other tag is consumed by readUnknownField so the
      // reader stays aligned and its bytes are collected.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.enable_second_language_card(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage is needed here; this call closes the message and returns the
      // unknown bytes gathered in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LanguageSelect redact(LanguageSelect value) {
      // All five known fields are kept, and only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
