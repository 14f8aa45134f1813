/*
 * Protobuf message pairing a description string at tag 1 with an embedded Image message at tag 2.
 * The Wire adapter writes both with their tags and hands the image's size, bytes, decoding and
 * redaction to Image.ADAPTER. Any other tag is kept as unknown bytes. A null field is left out of
 * the encoding and skipped by toString, and equality treats two nulls as equal.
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

/**
 * One image of an article's gallery with its description. Fields that no reader of this message names are kept as unknown
 * fields, so they survive decoding and re-encoding.
 */
public final class Gallery extends Message<Gallery, Gallery.Builder> {
  public static final ProtoAdapter<Gallery> ADAPTER = new ProtoAdapter_Gallery();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image image;

  public Gallery(String description, Image image) {
    this(description, image, ByteString.EMPTY);
  }

  public Gallery(String description, Image image, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.description = description;
    this.image = image;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Gallery)) return false;
    Gallery o = (Gallery) other;
    // The image is compared through Image's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(description, o.description)
        && Internal.equals(image, o.image);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (description != null ? description.hashCode() : 0);
      // The image contributes its own hashCode to the cached value.
      result = result * 37 + (image != null ? image.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.description = description;
    builder.image = image;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With only a description of cat, this gives Gallery{description=cat}.
    if (description != null) builder.append(", description=").append(description);
    if (image != null) builder.append(", image=").append(image);
    return builder.replace(0, 2, "Gallery{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Gallery, Builder> {
    public String description;
    public Image image;

    public Builder() {
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder image(Image image) {
      this.image = image;
      return this;
    }

    @Override
    public Gallery build() {
      return new Gallery(description, image, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Gallery extends ProtoAdapter<Gallery> {
    public ProtoAdapter_Gallery() {
      super(FieldEncoding.LENGTH_DELIMITED, Gallery.class);
    }

    @Override
    public int encodedSize(Gallery value) {
      // A null description or image adds 0, so an empty gallery's size is just its unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
          + Image.ADAPTER.encodedSizeWithTag(2, value.image)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Gallery value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
      Image.ADAPTER.encodeWithTag(writer, 2, value.image);
      // Unknown bytes always follow both known fields, so a re-encoded gallery may order its tags
      // differently from the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Gallery decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          // Image.ADAPTER reads the nested message; a second tag 2 replaces the first image rather
          // than merging with it.
          case 2: builder.image(Image.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Gallery redact(Gallery value) {
      Builder builder = value.newBuilder();
      // The image is also redacted, by Image's adapter; a null image stays null.
      if (builder.image != null) builder.image = Image.ADAPTER.redact(builder.image);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
