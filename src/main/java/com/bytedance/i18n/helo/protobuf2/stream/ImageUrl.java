/*
 * Protobuf message holding one optional string url at tag 1, plus unknown bytes for any other tag.
 * decode fills a Builder, build makes the immutable message, and newBuilder copies it back for
 * edits. encode writes the url and then the kept bytes.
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
 * One address of an image. Fields that no reader of this message names are kept as unknown
 * fields, so they survive decoding and re-encoding.
 */
public final class ImageUrl extends Message<ImageUrl, ImageUrl.Builder> {
  public static final ProtoAdapter<ImageUrl> ADAPTER = new ProtoAdapter_ImageUrl();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * Builds a url with no unknown fields.
   */
  public ImageUrl(String url) {
    this(url, ByteString.EMPTY);
  }

  public ImageUrl(String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageUrl)) return false;
    ImageUrl o = (ImageUrl) other;
    // Urls compare by String equality, with null equal only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash mixes the unknown-field hash with the url hash using multiplier 37; a null url
      // adds 0.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    // A url of a.png gives ImageUrl{url=a.png}; with no url the result is ImageUrl{}.
    return builder.replace(0, 2, "ImageUrl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageUrl, Builder> {
    public String url;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public ImageUrl build() {
      return new ImageUrl(url, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ImageUrl extends ProtoAdapter<ImageUrl> {
    public ProtoAdapter_ImageUrl() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageUrl.class);
    }

    @Override
    public int encodedSize(ImageUrl value) {
      // Zero for a null url, so such a message encodes only its unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageUrl value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the last string read wins.
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ImageUrl redact(ImageUrl value) {
      Builder builder = value.newBuilder();
      // The url is kept; only unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
