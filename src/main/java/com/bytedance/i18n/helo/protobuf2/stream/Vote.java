/*
 * Holds one vote message of ten protobuf fields (tags 1 to 10) and converts it to and from wire
 * bytes through the Wire library. Values are usually gathered in the Builder, whose build() passes
 * them to the full constructor. That constructor freezes the options list into an immutable copy,
 * and newBuilder() goes the other way with a mutable copy. ADAPTER's decode reads tags into a
 * Builder and builds it, while encode and encodedSize walk the same tags in the same order and
 * append any unknown-field bytes kept from decoding.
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
import java.util.List;

import okio.ByteString;

public final class Vote extends Message<Vote, Vote.Builder> {
  /**
   * Shared codec for this message: the constructors hand it to Message, and callers or enclosing
   * messages use it to turn Vote values into bytes and back.
   */
  public static final ProtoAdapter<Vote> ADAPTER = new ProtoAdapter_Vote();

  public static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_* constants record field defaults, but nothing here assigns them: a field missing
   * from decoded bytes stays null, so callers must fall back to these values themselves.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final Boolean DEFAULT_VOTED = false;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_MAX_SELECTION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean voted;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long create_time;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long end_time;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer total_count;

  /**
   * The constructors here always set this to a list, and equals, hashCode and toString call it
   * without a null check.
   */
  @WireField(
      tag = 8,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.VoteOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<VoteOption> options;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer status;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer max_selection;

  /**
   * Leaves every scalar field null and gives options an empty mutable list, with no unknown
   * fields.
   */
  public Vote() {

    super(ADAPTER, ByteString.EMPTY);
    this.options = Internal.newMutableList();
  }

  public Vote(Long id, String text, Integer type, Boolean voted, Long create_time, Long end_time,
      Integer total_count, List<VoteOption> options, Integer status, Integer max_selection) {
    this(id, text, type, voted, create_time, end_time, total_count, options, status, max_selection, ByteString.EMPTY);
  }

  public Vote(Long id, String text, Integer type, Boolean voted, Long create_time, Long end_time,
      Integer total_count, List<VoteOption> options, Integer status, Integer max_selection,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.text = text;
    this.type = type;
    this.voted = voted;
    this.create_time = create_time;
    this.end_time = end_time;
    this.total_count = total_count;
    // Copies the list into an immutable one, so later changes to the Builder's or caller's list do
    // not show through and the message's list cannot be modified.
    this.options = Internal.immutableCopyOf("options", options);
    this.status = status;
    this.max_selection = max_selection;
  }

  @Override
  public Vote.Builder newBuilder() {
    Vote.Builder builder = new Vote.Builder();
    builder.id = id;
    builder.text = text;
    builder.type = type;
    builder.voted = voted;
    builder.create_time = create_time;
    builder.end_time = end_time;
    builder.total_count = total_count;
    // The builder gets a mutable copy so adding options does not touch this message's immutable
    // list; unknown fields are carried over so a rebuilt message still re-encodes them.
    builder.options = Internal.copyOf(options);
    builder.status = status;
    builder.max_selection = max_selection;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Vote)) return false;
    Vote o = (Vote) other;
    // Unknown fields take part in equality, so votes with identical known fields differ if decoded
    // from bytes carrying different unrecognised tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(text, o.text)
        && Internal.equals(type, o.type)
        && Internal.equals(voted, o.voted)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(total_count, o.total_count)
        && options.equals(o.options)
        && Internal.equals(status, o.status)
        && Internal.equals(max_selection, o.max_selection);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; a hash that truly
    // comes out as 0 is recomputed on every call, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (voted != null ? voted.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      result = result * 37 + options.hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (max_selection != null ? max_selection.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (text != null) builder.append(", text=").append(text);
    if (type != null) builder.append(", type=").append(type);
    if (voted != null) builder.append(", voted=").append(voted);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    if (status != null) builder.append(", status=").append(status);
    if (max_selection != null) builder.append(", max_selection=").append(max_selection);
    // Each present field is prefixed with ", " and the first two characters are then swapped for
    // "Vote{": with only id=5 set, ", id=5" becomes "Vote{id=5}", and with nothing set replace
    // clamps to the empty buffer and yields "Vote{}".
    return builder.replace(0, 2, "Vote{").append('}').toString();
  }

  /**
   * Mutable collector for a Vote; setters return this for chaining, and fields left unset reach
   * the message as null.
   */
  public static final class Builder extends Message.Builder<Vote, Vote.Builder> {
    public Long id;

    public String text;

    public Integer type;

    public Boolean voted;

    public Long create_time;

    public Long end_time;

    public Integer total_count;

    public List<VoteOption> options;

    public Integer status;

    public Integer max_selection;

    public Builder() {
      options = Internal.newMutableList();
    }

    public Vote.Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Vote.Builder text(String text) {
      this.text = text;
      return this;
    }

    public Vote.Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Vote.Builder voted(Boolean voted) {
      this.voted = voted;
      return this;
    }

    public Vote.Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Vote.Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Vote.Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    public Vote.Builder options(List<VoteOption> options) {
      // Rejects a list holding null elements, then keeps the caller's list itself, so changes made
      // to it before build() still reach the message; the copy is only taken in build().
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    public Vote.Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Vote.Builder max_selection(Integer max_selection) {
      this.max_selection = max_selection;
      return this;
    }

    @Override
    public Vote build() {
      // buildUnknownFields() supplies the unknown-field bytes added to this builder, for example
      // by decode or newBuilder().
      return new Vote(id, text, type, voted, create_time, end_time, total_count, options, status, max_selection, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Vote extends ProtoAdapter<Vote> {
    public ProtoAdapter_Vote() {
      // LENGTH_DELIMITED means a Vote nested in another message is written as a length-prefixed
      // block.
      super(FieldEncoding.LENGTH_DELIMITED, Vote.class);
    }

    @Override
    public int encodedSize(Vote value) {
      // Must equal exactly the bytes encode writes, since an enclosing message's length prefix
      // comes from this sum; null scalars add nothing, and each option adds its own tag, length
      // and body.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.voted)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.end_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.total_count)
          + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(8, value.options)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.max_selection)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Vote value) throws IOException {
      // Known fields go out in tag order 1 to 10 with null ones skipped, and the raw unknown-field
      // bytes go last, so unrecognised data survives a decode-then-encode round trip.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.voted);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.end_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.total_count);
      VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.options);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.max_selection);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Vote decode(ProtoReader reader) throws IOException {
      Vote.Builder builder = new Vote.Builder();
      // The token marks this message's bounds and must be handed back to
      // endMessageAndGetUnknownFields once nextTag reports -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.voted(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          // Options append rather than replace, so every tag-8 record is kept in arrival order;
          // for a scalar tag seen twice, the setter overwrites and the last value read wins.
          case 8: builder.options.add(VoteOption.ADAPTER.decode(reader)); break;
          case 9: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.max_selection(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is consumed and held by the reader, then returned as unknown
            // fields when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Vote redact(Vote value) {
      Vote.Builder builder = value.newBuilder();
      // Redaction reaches into each nested option through VoteOption's adapter and drops unknown
      // fields; the scalar fields pass through unchanged.
      Internal.redactElements(builder.options, VoteOption.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
