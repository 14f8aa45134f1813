/*
 * Holds a two-field protobuf message, activity_status (tag 1) and vote_status (tag 2), both 32-bit
 * integers, and converts it to and from wire bytes through the Wire library. The Builder gathers
 * values, and build() calls the three-argument constructor. ADAPTER decodes tags into a Builder,
 * and it encodes the fields back in tag order followed by any unknown-field bytes kept from
 * decoding.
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

public final class VoteActivity extends Message<VoteActivity, VoteActivity.Builder> {
  public static final ProtoAdapter<VoteActivity> ADAPTER = new ProtoAdapter_VoteActivity();

  public static final long serialVersionUID = 0L;

  /**
   * Neither default is assigned by the code here; an absent field stays null after decoding, so
   * callers must apply 0 themselves.
   */
  public static final Integer DEFAULT_ACTIVITY_STATUS = 0;

  public static final Integer DEFAULT_VOTE_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer activity_status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer vote_status;

  /**
   * Both fields start null and no unknown fields are held.
   */
  public VoteActivity() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public VoteActivity(Integer activity_status, Integer vote_status) {
    this(activity_status, vote_status, ByteString.EMPTY);
  }

  public VoteActivity(Integer activity_status, Integer vote_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activity_status = activity_status;
    this.vote_status = vote_status;
  }

  @Override
  public VoteActivity.Builder newBuilder() {
    VoteActivity.Builder builder = new VoteActivity.Builder();
    builder.activity_status = activity_status;
    builder.vote_status = vote_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteActivity)) return false;
    VoteActivity o = (VoteActivity) other;
    // Unknown fields count toward equality, so messages with equal statuses still differ if
    // decoded from bytes with different unrecognised tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activity_status, o.activity_status)
        && Internal.equals(vote_status, o.vote_status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; for unknown-field
    // hash u, activity_status 1 and vote_status null, the result is (u*37 + 1)*37 + 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activity_status != null ? activity_status.hashCode() : 0);
      result = result * 37 + (vote_status != null ? vote_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activity_status != null) builder.append(", activity_status=").append(activity_status);
    if (vote_status != null) builder.append(", vote_status=").append(vote_status);
    // The leading ", " of the first present field is replaced by the class name: activity_status=2
    // alone gives "VoteActivity{activity_status=2}", and no fields give "VoteActivity{}".
    return builder.replace(0, 2, "VoteActivity{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteActivity, VoteActivity.Builder> {
    public Integer activity_status;

    public Integer vote_status;

    public Builder() {
    }

    public VoteActivity.Builder activity_status(Integer activity_status) {
      this.activity_status = activity_status;
      return this;
    }

    public VoteActivity.Builder vote_status(Integer vote_status) {
      this.vote_status = vote_status;
      return this;
    }

    @Override
    public VoteActivity build() {
      return new VoteActivity(activity_status, vote_status, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_VoteActivity extends ProtoAdapter<VoteActivity> {
    public ProtoAdapter_VoteActivity() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteActivity.class);
    }

    @Override
    public int encodedSize(VoteActivity value) {
      // Must match the byte count encode writes, since an enclosing message's length prefix comes
      // from it; a null field adds nothing.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.activity_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.vote_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteActivity value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.activity_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.vote_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteActivity decode(ProtoReader reader) throws IOException {
      VoteActivity.Builder builder = new VoteActivity.Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; a repeated tag overwrites, so
      // the last value wins, and unrecognised tags are held by the reader and attached as unknown
      // fields after the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.activity_status(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.vote_status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteActivity redact(VoteActivity value) {
      // With no nested messages, redaction here only strips the unknown fields and keeps both
      // statuses as they are.
      VoteActivity.Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
