/*
 * Holds a protobuf message made of one repeated field, a list of Link messages at tag 1, and
 * converts it to and from the wire format with the Wire library. Decoding appends each tag-1
 * element to the Builder's list in arrival order. build() hands that list to the constructor,
 * which stores it through Internal.immutableCopyOf. Unknown tags are kept and written back after
 * the links.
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

public final class RichContent extends Message<RichContent, RichContent.Builder> {
  public static final ProtoAdapter<RichContent> ADAPTER = new ProtoAdapter_RichContent();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Link#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Link> links;

  /**
   * Sets links to an empty list, so links is not null even for a message made without arguments.
   */
  public RichContent() {

    super(ADAPTER, ByteString.EMPTY);
    this.links = Internal.immutableCopyOf("links", Internal.<Link>newMutableList());
  }

  public RichContent(List<Link> links) {
    this(links, ByteString.EMPTY);
  }

  public RichContent(List<Link> links, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.links = Internal.immutableCopyOf("links", links);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.links = Internal.copyOf(links);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Calls links.equals directly, so the lists compare element by element in order; unknown fields
   * count too.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RichContent)) return false;
    RichContent o = (RichContent) other;
    return unknownFields().equals(o.unknownFields())
        && links.equals(o.links);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + links.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * An empty list is skipped, so a message with no links prints RichContent{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!links.isEmpty()) builder.append(", links=").append(links);
    return builder.replace(0, 2, "RichContent{").append('}').toString();
  }

  public static final class ProtoAdapter_RichContent extends ProtoAdapter<RichContent> {
    public ProtoAdapter_RichContent() {
      super(FieldEncoding.LENGTH_DELIMITED, RichContent.class);
    }

    /**
     * Each Link is written as its own tag-1 record. The size is therefore the sum, over the
     * elements, of tag, length prefix and the Link's encoded size, and an empty list adds 0.
     */
    @Override
    public int encodedSize(RichContent value) {
      return Link.ADAPTER.asRepeated().encodedSizeWithTag(1, value.links)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RichContent value) throws IOException {
      Link.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.links);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Each tag-1 occurrence adds one Link, so three occurrences give a three-element list in the
     * order read.
     */
    @Override
    public RichContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.links.add(Link.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts every Link through Link.ADAPTER within the builder's list, then drops the unknown
     * fields.
     */
    @Override
    public RichContent redact(RichContent value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.links, Link.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RichContent, Builder> {
    public List<Link> links;

    /**
     * Starts with an empty list so decode can add to it without a null check.
     */
    public Builder() {
      links = Internal.newMutableList();
    }

    /**
     * Internal.checkElementsNotNull rejects a list holding a null element. The given list is then
     * kept, and build() passes it through Internal.immutableCopyOf.
     */
    public Builder links(List<Link> links) {
      Internal.checkElementsNotNull(links);
      this.links = links;
      return this;
    }

    @Override
    public RichContent build() {
      return new RichContent(links, super.buildUnknownFields());
    }
  }
}
