/*
 * Defines an immutable Wire protobuf message for a landing card: six scalar fields plus nested
 * User and Hat messages, a mutable Builder used to assemble it, and the ProtoAdapter that converts
 * it to and from bytes. All fields are final and the only constructors take every field, so
 * callers and the decoder fill a Builder and call build(). encode and encodedSize visit tags 1 to
 * 8 in order and then the unknown bytes. decode accepts tags in any order, and redact rebuilds a
 * copy with the nested messages redacted and the unknown fields dropped.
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

public final class StarLandingCard extends Message<StarLandingCard, StarLandingCard.Builder> {
  public static final ProtoAdapter<StarLandingCard> ADAPTER = new ProtoAdapter_StarLandingCard();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMPR_ID = "";

  /**
   * The proto default for behot_time; it is not applied here, so an unset behot_time stays null.
   */
  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_LANDING_RECORD = "";

  public static final Long DEFAULT_LANDING_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

  /**
   * Encoded with the DOUBLE adapter as a fixed 64-bit value, so a present behot_time always costs
   * 9 bytes: one key byte and eight data bytes.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String landing_record;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long landing_timestamp;

  /**
   * Nested User message; when it is set, redact passes it through User.ADAPTER.redact.
   */
  @WireField(
      tag = 7,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER"
  )
  public final User star_info;

  @WireField(
      tag = 8,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hat#ADAPTER"
  )
  public final Hat hat;

  /**
   * Convenience form for values with no unrecognised fields, which delegates with an empty
   * ByteString.
   */
  public StarLandingCard(String impr_id, Double behot_time, Long id, Long cell_type,
      String landing_record, Long landing_timestamp, User star_info, Hat hat) {
    this(impr_id, behot_time, id, cell_type, landing_record, landing_timestamp, star_info, hat, ByteString.EMPTY);
  }

  public StarLandingCard(String impr_id, Double behot_time, Long id, Long cell_type,
      String landing_record, Long landing_timestamp, User star_info, Hat hat,
      ByteString unknownFields) {
    // The superclass stores unknownFields, and unknownFields() returns them to equals, hashCode,
    // newBuilder and encode.
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.landing_record = landing_record;
    this.landing_timestamp = landing_timestamp;
    this.star_info = star_info;
    this.hat = hat;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StarLandingCard)) return false;
    StarLandingCard o = (StarLandingCard) other;
    // Unknown fields are compared first. behot_time compares as Double objects, so under
    // Double.equals a NaN equals NaN and 0.0 differs from -0.0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(landing_record, o.landing_record)
        && Internal.equals(landing_timestamp, o.landing_timestamp)
        && Internal.equals(star_info, o.star_info)
        && Internal.equals(hat, o.hat);
  }

  @Override
  public int hashCode() {
    // A computed hash is stored in the inherited hashCode field and returned directly on later
    // calls; a zero result looks the same as one not yet computed, so it is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields fold in declaration order, each as result * 37 plus its hash, or plus 0 for null.
      // With every field null, the result is the unknown-field hash times 37 to the eighth power,
      // in overflowing int arithmetic.
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (landing_record != null ? landing_record.hashCode() : 0);
      result = result * 37 + (landing_timestamp != null ? landing_timestamp.hashCode() : 0);
      result = result * 37 + (star_info != null ? star_info.hashCode() : 0);
      result = result * 37 + (hat != null ? hat.hashCode() : 0);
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
    builder.landing_record = landing_record;
    builder.landing_timestamp = landing_timestamp;
    builder.star_info = star_info;
    builder.hat = hat;
    // Copies the unknown bytes too, so calling build() on an untouched builder returns a card
    // equal to this one.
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
    if (landing_record != null) builder.append(", landing_record=").append(landing_record);
    if (landing_timestamp != null) builder.append(", landing_timestamp=").append(landing_timestamp);
    if (star_info != null) builder.append(", star_info=").append(star_info);
    if (hat != null) builder.append(", hat=").append(hat);
    // Replaces the leading ", " of the first present field with the class name; for example, with
    // only id 5 set this gives StarLandingCard{id=5}.
    return builder.replace(0, 2, "StarLandingCard{").append('}').toString();
  }

  /**
   * Unlike the card, the builder's fields are public and mutable, and any left null pass straight
   * through to the card's constructor.
   */
  public static final class Builder extends Message.Builder<StarLandingCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public String landing_record;

    public Long landing_timestamp;

    public User star_info;

    public Hat hat;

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

    public Builder landing_record(String landing_record) {
      this.landing_record = landing_record;
      return this;
    }

    public Builder landing_timestamp(Long landing_timestamp) {
      this.landing_timestamp = landing_timestamp;
      return this;
    }

    public Builder star_info(User star_info) {
      this.star_info = star_info;
      return this;
    }

    public Builder hat(Hat hat) {
      this.hat = hat;
      return this;
    }

    @Override
    public StarLandingCard build() {
      // No field is required or validated: whatever the builder holds, nulls included, is copied
      // into the final fields along with the accumulated unknown fields.
      return new StarLandingCard(impr_id, behot_time, id, cell_type, landing_record, landing_timestamp, star_info, hat, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StarLandingCard extends ProtoAdapter<StarLandingCard> {
    public ProtoAdapter_StarLandingCard() {
      super(FieldEncoding.LENGTH_DELIMITED, StarLandingCard.class);
    }

    @Override
    public int encodedSize(StarLandingCard value) {
      // This sum has to mirror encode exactly. For example, id 300 costs 1 key byte plus 2 varint
      // bytes, cell_type 1 costs 1 + 1, and a negative INT64 takes a 10-byte varint, 11 bytes with
      // its key.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.landing_record)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.landing_timestamp)
          + User.ADAPTER.encodedSizeWithTag(7, value.star_info)
          + Hat.ADAPTER.encodedSizeWithTag(8, value.hat)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StarLandingCard value) throws IOException {
      // Tags are written in ascending order, and any unknown bytes kept from decoding are written
      // last, after all known fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.landing_record);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.landing_timestamp);
      User.ADAPTER.encodeWithTag(writer, 7, value.star_info);
      Hat.ADAPTER.encodeWithTag(writer, 8, value.hat);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StarLandingCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end with -1. Fields may arrive in any order, and a
      // repeated tag, including 7 or 8, replaces the earlier value instead of merging into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.landing_record(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.landing_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.star_info(User.ADAPTER.decode(reader)); break;
          case 8: builder.hat(Hat.ADAPTER.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags and they are attached through
            // endMessageAndGetUnknownFields, so a later encode writes them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StarLandingCard redact(StarLandingCard value) {
      Builder builder = value.newBuilder();
      // The nested User and Hat are redacted through their own adapters, while the six scalar
      // fields, impr_id and landing_record included, are kept unchanged.
      if (builder.star_info != null) builder.star_info = User.ADAPTER.redact(builder.star_info);
      if (builder.hat != null) builder.hat = Hat.ADAPTER.redact(builder.hat);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
