/*
 * Holds a protobuf message with two required fields, an int64 at tag 1 and a string at tag 2, and
 * converts it to and from the wire format with the Wire library. Builder.build() refuses to make a
 * message unless both are set, and decode goes through it, so decoding input that lacks either tag
 * throws. Equality, hashing and toString use both fields as non-null, which build() ensures.
 * Unknown tags are kept and written back after the two fields.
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

public final class ResourceToReplaceDefaultDigg extends Message<ResourceToReplaceDefaultDigg, ResourceToReplaceDefaultDigg.Builder> {
  public static final ProtoAdapter<ResourceToReplaceDefaultDigg> ADAPTER = new ProtoAdapter_ResourceToReplaceDefaultDigg();

  public static final long serialVersionUID = 0L;

  /**
   * The defaults are not filled in by decode or build(); a missing field makes build() throw
   * instead.
   */
  public static final Long DEFAULT_RESOURCE_ID = 0L;

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long resource_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String text;

  /**
   * Leaves both required fields null. equals and hashCode call methods on them directly, so they
   * must be assigned before either is used.
   */
  public ResourceToReplaceDefaultDigg() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public ResourceToReplaceDefaultDigg(Long resource_id, String text) {
    this(resource_id, text, ByteString.EMPTY);
  }

  public ResourceToReplaceDefaultDigg(Long resource_id, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resource_id = resource_id;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resource_id = resource_id;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Calls equals on resource_id and text directly, so both must be non-null; unknown fields also
   * count.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceToReplaceDefaultDigg)) return false;
    ResourceToReplaceDefaultDigg o = (ResourceToReplaceDefaultDigg) other;
    return unknownFields().equals(o.unknownFields())
        && resource_id.equals(o.resource_id)
        && text.equals(o.text);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed, and combined with 37
   * as the multiplier.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resource_id.hashCode();
      result = result * 37 + text.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Both fields are printed unconditionally, and replace(0, 2, ...) turns the leading ", " into
   * the prefix. For example, resource_id 5 and text hi give
   * ResourceToReplaceDefaultDigg{resource_id=5, text=hi}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resource_id=").append(resource_id);
    builder.append(", text=").append(text);
    return builder.replace(0, 2, "ResourceToReplaceDefaultDigg{").append('}').toString();
  }

  public static final class ProtoAdapter_ResourceToReplaceDefaultDigg extends ProtoAdapter<ResourceToReplaceDefaultDigg> {
    public ProtoAdapter_ResourceToReplaceDefaultDigg() {
      super(FieldEncoding.LENGTH_DELIMITED, ResourceToReplaceDefaultDigg.class);
    }

    /**
     * resource_id 5 costs a tag byte and a one-byte varint, 2 in all. Text hi costs a tag byte, a
     * length byte and two bytes, 4 in all, for a total of 6 plus any unknown bytes.
     */
    @Override
    public int encodedSize(ResourceToReplaceDefaultDigg value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.resource_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceToReplaceDefaultDigg value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.resource_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Tags may arrive in any order and a repeat overwrites the earlier value. The required fields
     * are checked only at build(), after the whole message is read.
     */
    @Override
    public ResourceToReplaceDefaultDigg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resource_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Neither field is redacted; only unknown fields are dropped. Since build() runs again, both
     * fields must still be set.
     */
    @Override
    public ResourceToReplaceDefaultDigg redact(ResourceToReplaceDefaultDigg value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ResourceToReplaceDefaultDigg, Builder> {
    public Long resource_id;

    public String text;

    public Builder() {
    }

    public Builder resource_id(Long resource_id) {
      this.resource_id = resource_id;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    /**
     * Throws the exception returned by Internal.missingRequiredFields, which names each field that
     * is null. With only resource_id set, it names text.
     */
    @Override
    public ResourceToReplaceDefaultDigg build() {
      if (resource_id == null
          || text == null) {
        throw Internal.missingRequiredFields(resource_id, "resource_id",
            text, "text");
      }
      return new ResourceToReplaceDefaultDigg(resource_id, text, super.buildUnknownFields());
    }
  }
}
