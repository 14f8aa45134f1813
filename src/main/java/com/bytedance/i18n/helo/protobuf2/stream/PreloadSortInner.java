/*
 * Wire protobuf message with one repeated int32 field under tag 1, held as an unmodifiable list of
 * Integer. A Builder gathers values in a mutable list, and build() hands them with any
 * unknown-field bytes to the constructor, which copies them. ProtoAdapter_PreloadSortInner, shared
 * as ADAPTER, writes each element as its own tag-1 entry and appends elements in byte order when
 * decoding; equals and hashCode cover the list and the unknown bytes.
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

public final class PreloadSortInner extends Message<PreloadSortInner, PreloadSortInner.Builder> {
  public static final ProtoAdapter<PreloadSortInner> ADAPTER = new ProtoAdapter_PreloadSortInner();
  public static final long serialVersionUID = 0L;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Integer> preload_sort_inner;

  public PreloadSortInner(List<Integer> preload_sort_inner) {
    this(preload_sort_inner, ByteString.EMPTY);
  }

  public PreloadSortInner(List<Integer> preload_sort_inner, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps an unmodifiable copy, so later changes to the caller's list don't reach
    // it; a null list is rejected rather than treated as empty.
    this.preload_sort_inner = Internal.immutableCopyOf("preload_sort_inner", preload_sort_inner);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreloadSortInner)) return false;
    PreloadSortInner o = (PreloadSortInner) other;
    return unknownFields().equals(o.unknownFields())
        && preload_sort_inner.equals(o.preload_sort_inner);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + preload_sort_inner.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf gives the builder its own mutable list, so adding to it leaves this message
    // unchanged.
    builder.preload_sort_inner = Internal.copyOf(preload_sort_inner);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out, so an empty message prints as "PreloadSortInner{}", while [3, 7]
    // prints as "PreloadSortInner{preload_sort_inner=[3, 7]}".
    if (!preload_sort_inner.isEmpty()) builder.append(", preload_sort_inner=").append(preload_sort_inner);
    return builder.replace(0, 2, "PreloadSortInner{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreloadSortInner, Builder> {
    public List<Integer> preload_sort_inner;

    public Builder() {
      // Starts with an empty mutable list so decode can append to it directly.
      preload_sort_inner = Internal.newMutableList();
    }

    public Builder preload_sort_inner(List<Integer> preload_sort_inner) {
      // Null elements are rejected here, but the list itself is kept by reference, not copied,
      // until build().
      Internal.checkElementsNotNull(preload_sort_inner);
      this.preload_sort_inner = preload_sort_inner;
      return this;
    }

    @Override
    public PreloadSortInner build() {
      return new PreloadSortInner(preload_sort_inner, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PreloadSortInner extends ProtoAdapter<PreloadSortInner> {
    public ProtoAdapter_PreloadSortInner() {
      super(FieldEncoding.LENGTH_DELIMITED, PreloadSortInner.class);
    }

    @Override
    public int encodedSize(PreloadSortInner value) {
      // Each element costs its own tag byte plus value varint, e.g. [3, 7] is 08 03 08 07, four
      // bytes; a negative int32 is sign-extended to a 10-byte varint.
      return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.preload_sort_inner)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreloadSortInner value) throws IOException {
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.preload_sort_inner);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreloadSortInner decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one value, which keeps the element order found in the bytes.
          case 1: builder.preload_sort_inner.add(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreloadSortInner redact(PreloadSortInner value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
