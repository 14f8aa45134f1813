/*
 * Holds a vote record of four optional values (two 64-bit ids, a 32-bit count and a flag) as a
 * Wire protobuf message and converts it to and from the wire format. Values enter through the
 * constructors or the Builder. ProtoAdapter_VoteModule writes tags 1 to 4 in order, and decode
 * reads them back into a Builder. Any unrecognised tags are kept as unknown-field bytes so they
 * survive a round trip, and equals and hashCode include those bytes while redact drops them.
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

public final class VoteModule extends Message<VoteModule, VoteModule.Builder> {
  public static final ProtoAdapter<VoteModule> ADAPTER = new ProtoAdapter_VoteModule();

  public static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by any constructor or by decode. An absent field stays
   * null, so callers must fall back to these themselves when they need the proto default.
   */
  public static final Long DEFAULT_VOTE_ID = 0L;

  public static final Long DEFAULT_OPTION_ID = 0L;

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  public static final Boolean DEFAULT_VOTED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long vote_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long option_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer total_count;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean voted;

  /**
   * Leaves all four fields null with no unknown fields.
   */
  public VoteModule() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public VoteModule(Long vote_id, Long option_id, Integer total_count, Boolean voted) {
    this(vote_id, option_id, total_count, voted, ByteString.EMPTY);
  }

  public VoteModule(Long vote_id, Long option_id, Integer total_count, Boolean voted,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.vote_id = vote_id;
    this.option_id = option_id;
    this.total_count = total_count;
    this.voted = voted;
  }

  @Override
  public Builder newBuilder() {
    // The builder gets the same field values plus the unknown-field bytes, so build() on an
    // untouched builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.vote_id = vote_id;
    builder.option_id = option_id;
    builder.total_count = total_count;
    builder.voted = voted;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteModule)) return false;
    VoteModule o = (VoteModule) other;
    // Unknown fields take part in the comparison, so two messages with equal declared fields but
    // different unrecognised bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(vote_id, o.vote_id)
        && Internal.equals(option_id, o.option_id)
        && Internal.equals(total_count, o.total_count)
        && Internal.equals(voted, o.voted);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
    // really comes out as 0 is recomputed on every call, and the cache is not refreshed if a
    // public field is reassigned afterwards.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      result = result * 37 + (option_id != null ? option_id.hashCode() : 0);
      result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
      result = result * 37 + (voted != null ? voted.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present value is prefixed with ", ", and the replace below swaps the first two
    // characters for the class name. For example, vote_id=5 and voted=true give
    // "VoteModule{vote_id=5, voted=true}", and with no values the empty buffer becomes
    // "VoteModule{}".
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    if (option_id != null) builder.append(", option_id=").append(option_id);
    if (total_count != null) builder.append(", total_count=").append(total_count);
    if (voted != null) builder.append(", voted=").append(voted);
    return builder.replace(0, 2, "VoteModule{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteModule, Builder> {
    public Long vote_id;

    public Long option_id;

    public Integer total_count;

    public Boolean voted;

    public Builder vote_id(Long vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    public Builder option_id(Long option_id) {
      this.option_id = option_id;
      return this;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    public Builder voted(Boolean voted) {
      this.voted = voted;
      return this;
    }

    @Override
    public VoteModule build() {
      // Unknown fields gathered on the builder, for example by decode, are attached to the new
      // message here.
      return new VoteModule(vote_id, option_id, total_count, voted, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_VoteModule extends ProtoAdapter<VoteModule> {
    public ProtoAdapter_VoteModule() {
      // LENGTH_DELIMITED means that when this message is nested inside another it is written with
      // a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, VoteModule.class);
    }

    @Override
    public int encodedSize(VoteModule value) {
      // Must add up to exactly the bytes encode writes. A null field contributes 0 and is not
      // written, and unknown fields count at their raw byte length.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.vote_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.option_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_count)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.voted)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteModule value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.vote_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.option_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.voted);
      // Unknown fields go last, after tags 1 to 4, as their raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteModule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // message and collect what readUnknownField retained.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If a tag repeats, the setter overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.vote_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.option_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.total_count(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.voted(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are read past but retained, so re-encoding the result writes them
            // again.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteModule redact(VoteModule value) {
      // No field here is marked for redaction, so only the unknown fields are dropped and all four
      // values stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
