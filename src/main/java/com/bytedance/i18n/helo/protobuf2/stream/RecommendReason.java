/*
 * Holds a recommendation reason as an immutable Wire protobuf message with two optional fields, a
 * rich_title string at tag 4 and a nested RichContent at tag 5. decode fills a Builder tag by tag
 * and builds it, while encode writes tag 4, then tag 5, then any unknown-field bytes kept from
 * decoding, so unrecognised tags survive a round trip.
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

public final class RecommendReason extends Message<RecommendReason, RecommendReason.Builder> {
  public static final ProtoAdapter<RecommendReason> ADAPTER = new ProtoAdapter_RecommendReason();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_RICH_TITLE = "";

  /**
   * Declared first but tagged 5; constructors and the adapter take rich_title first, in tag order.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String rich_title;

  /**
   * Leaves both fields null with no unknown bytes; toString then yields "RecommendReason{}" since
   * replace clamps on the empty buffer.
   */
  public RecommendReason() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public RecommendReason(String rich_title, RichContent rich_content) {
    this(rich_title, rich_content, ByteString.EMPTY);
  }

  public RecommendReason(String rich_title, RichContent rich_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rich_title = rich_title;
    this.rich_content = rich_content;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RecommendReason)) return false;
    RecommendReason o = (RecommendReason) other;
    // Unknown-field bytes take part in equality, so the same title and content decoded from inputs
    // with different extra tags compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rich_title, o.rich_title)
        && Internal.equals(rich_content, o.rich_content);
  }

  @Override
  public int hashCode() {
    // Zero in the cached slot means not yet computed; otherwise the stored hash is returned
    // without reading the fields.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rich_title != null ? rich_title.hashCode() : 0);
      result = result * 37 + (rich_content != null ? rich_content.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rich_title = rich_title;
    builder.rich_content = rich_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rich_title != null) builder.append(", rich_title=").append(rich_title);
    if (rich_content != null) builder.append(", rich_content=").append(rich_content);
    return builder.replace(0, 2, "RecommendReason{").append('}').toString();
  }

  public static final class ProtoAdapter_RecommendReason extends ProtoAdapter<RecommendReason> {
    public ProtoAdapter_RecommendReason() {
      super(FieldEncoding.LENGTH_DELIMITED, RecommendReason.class);
    }

    @Override
    public int encodedSize(RecommendReason value) {
      // Must match encode exactly since the sum becomes the length prefix when this message is
      // nested; null fields add 0 and are skipped by encode.
      return ProtoAdapter.STRING.encodedSizeWithTag(4, value.rich_title)
          + RichContent.ADAPTER.encodedSizeWithTag(5, value.rich_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RecommendReason value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rich_title);
      RichContent.ADAPTER.encodeWithTag(writer, 5, value.rich_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RecommendReason decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end with -1; a repeated tag 4 or 5 overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 4: builder.rich_title(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept and returned by endMessageAndGetUnknownFields, then
            // attached to the built message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Only rich_content is redacted recursively; rich_title is copied as is and unknown fields are
     * removed.
     */
    @Override
    public RecommendReason redact(RecommendReason value) {
      Builder builder = value.newBuilder();
      if (builder.rich_content != null) builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RecommendReason, Builder> {
    public String rich_title;

    public RichContent rich_content;

    public Builder() {
    }

    public Builder rich_title(String rich_title) {
      this.rich_title = rich_title;
      return this;
    }

    public Builder rich_content(RichContent rich_content) {
      this.rich_content = rich_content;
      return this;
    }

    @Override
    public RecommendReason build() {
      // Collects the unknown bytes added through addUnknownFields, so newBuilder followed by build
      // keeps them.
      return new RecommendReason(rich_title, rich_content, super.buildUnknownFields());
    }
  }
}
