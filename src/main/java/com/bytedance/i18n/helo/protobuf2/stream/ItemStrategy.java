/*
 * Holds a protobuf message with one optional int field, type (tag 1), plus unknown fields, using
 * the Wire runtime. Its adapter decodes bytes through a Builder into an immutable ItemStrategy and
 * encodes one back. Unknown tags read in decode are written back unchanged by encode.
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

public final class ItemStrategy extends Message<ItemStrategy, ItemStrategy.Builder> {
  public static final ProtoAdapter<ItemStrategy> ADAPTER = new ProtoAdapter_ItemStrategy();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer type;

  /**
   * Builds a message with no unknown fields.
   */
  public ItemStrategy(Integer type) {
    this(type, ByteString.EMPTY);
  }

  public ItemStrategy(Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemStrategy)) return false;
    ItemStrategy o = (ItemStrategy) other;
    // Both the unknown bytes and type take part, so equal types with different unknown fields are
    // not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field; for a null type the result is the
    // unknown-field hash times 37 plus 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // With type null nothing is appended, and replace on the empty builder still yields
    // "ItemStrategy{}"; with type 3 it yields "ItemStrategy{type=3}".
    return builder.replace(0, 2, "ItemStrategy{").append('}').toString();
  }

  public static final class ProtoAdapter_ItemStrategy extends ProtoAdapter<ItemStrategy> {
    public ProtoAdapter_ItemStrategy() {
      super(FieldEncoding.LENGTH_DELIMITED, ItemStrategy.class);
    }

    @Override
    public int encodedSize(ItemStrategy value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemStrategy value) throws IOException {
      // A null type writes nothing, so an empty message encodes to just its unknown bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemStrategy decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, leaving the last one.
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ItemStrategy redact(ItemStrategy value) {
      // Only unknown fields are removed; type is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ItemStrategy, Builder> {
    public Integer type;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public ItemStrategy build() {
      // No field is required, so this never throws for missing values and may build an all-null
      // message.
      return new ItemStrategy(type, super.buildUnknownFields());
    }
  }
}
