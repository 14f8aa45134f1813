/*
 * Represents a protobuf message with five optional int32 fields, named one, two, seven, four and
 * five under tags 1 to 5, together with a Builder and a Wire ProtoAdapter that reads and writes
 * it. Decoding fills a Builder tag by tag and then builds it, while newBuilder copies a message
 * back into a Builder for edits. Unset fields stay null and are left out of the encoded bytes, of
 * toString and of the hash. Unknown tags survive as raw bytes through decode, equals and encode.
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

public final class GroupPermission extends Message<GroupPermission, GroupPermission.Builder> {
  /**
   * Shared adapter passed to the superclass by every constructor; all sizing, encoding, decoding
   * and redaction for this type go through it.
   */
  public static final ProtoAdapter<GroupPermission> ADAPTER = new ProtoAdapter_GroupPermission();

  public static final long serialVersionUID = 0L;

  /**
   * Zero defaults for the five int32 fields; nothing here assigns them, so an unset field stays
   * null.
   */
  public static final Integer DEFAULT_ONE = 0;

  public static final Integer DEFAULT_TWO = 0;

  public static final Integer DEFAULT_SEVEN = 0;

  public static final Integer DEFAULT_FOUR = 0;

  public static final Integer DEFAULT_FIVE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer one;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer two;

  /**
   * Tag 3 carries the field named seven and tag 4 the field named four; the bytes depend only on
   * tag numbers, so changing a tag changes which field incoming data decodes into.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer seven;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer four;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer five;

  public GroupPermission() {

    // All fields null and no unknown bytes, so this message encodes to zero bytes.
    super(ADAPTER, ByteString.EMPTY);
  }

  public GroupPermission(Integer one, Integer two, Integer seven, Integer four, Integer five) {
    this(one, two, seven, four, five, ByteString.EMPTY);
  }

  /**
   * Every other constructor and build end here; unknownFields keeps unrecognised bytes for
   * re-encoding.
   */
  public GroupPermission(Integer one, Integer two, Integer seven, Integer four, Integer five,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.one = one;
    this.two = two;
    this.seven = seven;
    this.four = four;
    this.five = five;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupPermission)) return false;
    GroupPermission o = (GroupPermission) other;
    // Unknown bytes take part, so messages with equal fields but different unrecognised data are
    // unequal; nulls compare equal only to nulls.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(one, o.one)
        && Internal.equals(two, o.two)
        && Internal.equals(seven, o.seven)
        && Internal.equals(four, o.four)
        && Internal.equals(five, o.five);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field; 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-fields hash h and only two = 5 set, the steps give h·37^5 + 5·37^3, wrapping
      // on int overflow.
      result = result * 37 + (one != null ? one.hashCode() : 0);
      result = result * 37 + (two != null ? two.hashCode() : 0);
      result = result * 37 + (seven != null ? seven.hashCode() : 0);
      result = result * 37 + (four != null ? four.hashCode() : 0);
      result = result * 37 + (five != null ? five.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.one = one;
    builder.two = two;
    builder.seven = seven;
    builder.four = four;
    builder.five = five;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (one != null) builder.append(", one=").append(one);
    if (two != null) builder.append(", two=").append(two);
    if (seven != null) builder.append(", seven=").append(seven);
    if (four != null) builder.append(", four=").append(four);
    if (five != null) builder.append(", five=").append(five);
    // The leading ", " of the first piece becomes the prefix, so one = 1 and five = 2 print as
    // "GroupPermission{one=1, five=2}", and an all-null message prints as "GroupPermission{}".
    return builder.replace(0, 2, "GroupPermission{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupPermission, Builder> {
    public Integer one;

    public Integer two;

    public Integer seven;

    public Integer four;

    public Integer five;

    public Builder() {
    }

    public Builder one(Integer one) {
      this.one = one;
      return this;
    }

    public Builder two(Integer two) {
      this.two = two;
      return this;
    }

    public Builder seven(Integer seven) {
      this.seven = seven;
      return this;
    }

    public Builder four(Integer four) {
      this.four = four;
      return this;
    }

    public Builder five(Integer five) {
      this.five = five;
      return this;
    }

    @Override
    public GroupPermission build() {
      return new GroupPermission(one, two, seven, four, five, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_GroupPermission extends ProtoAdapter<GroupPermission> {
    public ProtoAdapter_GroupPermission() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupPermission.class);
    }

    @Override
    public int encodedSize(GroupPermission value) {
      // Null fields add 0 here and are skipped by encode, so this sum matches the written length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.one)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.two)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.seven)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.four)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.five)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupPermission value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.one);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.two);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.seven);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.four);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.five);
      // Unknown bytes go after the five known tags, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupPermission decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Ends when nextTag returns -1; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.one(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.two(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.seven(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.four(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.five(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the scope opened by beginMessage and keeps the buffered unknown bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupPermission redact(GroupPermission value) {
      // With no nested messages, redaction only clears the unknown bytes; all five ints are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
