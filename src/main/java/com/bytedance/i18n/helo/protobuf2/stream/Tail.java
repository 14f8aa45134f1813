/*
 * Wraps one optional MoreButton message under tag 1, with ADAPTER handling size, encoding,
 * decoding and redaction by passing the nested value to MoreButton.ADAPTER. Decoding fills a
 * Builder and builds once the message ends, keeping unknown tags as raw bytes that encoding writes
 * back after the field. The field is public and mutable, and the no-argument constructor leaves it
 * null.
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

public final class Tail extends Message<Tail, Tail.Builder> {
  public static final ProtoAdapter<Tail> ADAPTER = new ProtoAdapter_Tail();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.MoreButton#ADAPTER"
  )
  public MoreButton more_button;

  /**
   * Empty message: more_button is null and unknownFields is empty, so it encodes to zero bytes.
   */
  public Tail() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public Tail(MoreButton more_button) {
    this(more_button, ByteString.EMPTY);
  }

  public Tail(MoreButton more_button, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.more_button = more_button;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tail)) return false;
    Tail o = (Tail) other;
    // Equal only when both the unknown bytes and more_button match; two null buttons count as
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(more_button, o.more_button);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Starts from the unknown-field hash, then multiplies by 37 and adds the button's hash, or 0
      // when it is null.
      result = result * 37 + (more_button != null ? more_button.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.more_button = more_button;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (more_button != null) builder.append(", more_button=").append(more_button);
    // A null button leaves the builder empty, giving "Tail{}"; otherwise the leading ", " is
    // replaced, giving "Tail{more_button=...}".
    return builder.replace(0, 2, "Tail{").append('}').toString();
  }

  public static final class ProtoAdapter_Tail extends ProtoAdapter<Tail> {
    public ProtoAdapter_Tail() {
      super(FieldEncoding.LENGTH_DELIMITED, Tail.class);
    }

    @Override
    public int encodedSize(Tail value) {
      // The nested button's size includes its tag and length prefix through encodedSizeWithTag,
      // and a null button adds 0.
      return MoreButton.ADAPTER.encodedSizeWithTag(1, value.more_button)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tail value) throws IOException {
      MoreButton.ADAPTER.encodeWithTag(writer, 1, value.more_button);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last decoded MoreButton replaces the earlier
          // ones; other tags are kept as unknown bytes.
          case 1: builder.more_button(MoreButton.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tail redact(Tail value) {
      Builder builder = value.newBuilder();
      // Redacts the nested button through its own adapter and then discards this message's unknown
      // bytes.
      if (builder.more_button != null) builder.more_button = MoreButton.ADAPTER.redact(builder.more_button);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Tail, Builder> {
    public MoreButton more_button;

    public Builder() {
    }

    public Builder more_button(MoreButton more_button) {
      this.more_button = more_button;
      return this;
    }

    @Override
    public Tail build() {
      // A builder with no button set builds a Tail whose more_button is null.
      return new Tail(more_button, buildUnknownFields());
    }
  }
}
