/*
 * Defines the two-field Head protobuf message for the Wire runtime: an INT32 head_type and a
 * STRING title. The fields are public and assignable, and the no-arg constructor leaves both null
 * with no unknown fields. Builder and newBuilder() move values between message and builder.
 * ProtoAdapter_Head, exposed as ADAPTER, encodes both tags in order, decodes through a Builder
 * while keeping unknown tags, and redacts by dropping unknown fields.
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

public final class Head extends Message<Head, Head.Builder> {
  public static final ProtoAdapter<Head> ADAPTER = new ProtoAdapter_Head();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_HEAD_TYPE = 0;

  public static final String DEFAULT_TITLE = "";

  /**
   * Both fields can be reassigned after construction. When a field is missing, decode leaves it
   * null rather than applying DEFAULT_HEAD_TYPE or DEFAULT_TITLE.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer head_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  public Head() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Head(Integer head_type, String title) {
    this(head_type, title, ByteString.EMPTY);
  }

  public Head(Integer head_type, String title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.head_type = head_type;
    this.title = title;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Head)) return false;
    Head o = (Head) other;
    // Unknown fields take part in equality, so a Head decoded with extra unrecognised tags differs
    // from one built with the same two values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(head_type, o.head_type)
        && Internal.equals(title, o.title);
  }

  @Override
  public int hashCode() {
    // Cached after the first call, with 0 meaning unset. Both fields are mutable and later changes
    // do not refresh the cache, so assign them before hashing.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (head_type != null ? head_type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.head_type = head_type;
    builder.title = title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (head_type != null) builder.append(", head_type=").append(head_type);
    if (title != null) builder.append(", title=").append(title);
    // Drops the leading ", " of the first field present. head_type 2 and title x give
    // "Head{head_type=2, title=x}", and nothing set gives "Head{}".
    return builder.replace(0, 2, "Head{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Head, Builder> {
    public Integer head_type;

    public String title;

    public Builder() {
    }

    public Builder head_type(Integer head_type) {
      this.head_type = head_type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public Head build() {
      return new Head(head_type, title, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Head extends ProtoAdapter<Head> {
    public ProtoAdapter_Head() {
      super(FieldEncoding.LENGTH_DELIMITED, Head.class);
    }

    @Override
    public int encodedSize(Head value) {
      // Must match what encode writes. Each null field adds 0 bytes, and unknown fields count at
      // their raw byte size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.head_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Head value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.head_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Head decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message. A repeated tag overwrites the
      // earlier value, and any other tag is kept as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.head_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Head redact(Head value) {
      // There are no nested messages, so redaction only clears unknown fields and keeps both known
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
