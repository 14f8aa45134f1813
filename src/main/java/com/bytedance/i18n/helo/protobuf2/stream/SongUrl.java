/*
 * Defines a Wire protobuf message carrying a single url string under tag 1, with a Builder and a
 * ProtoAdapter that read and write it. Decoding collects the url and any unrecognised tags into
 * the builder, and encoding writes the url first and then the preserved unknown bytes.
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

public final class SongUrl extends Message<SongUrl, SongUrl.Builder> {
  public static final ProtoAdapter<SongUrl> ADAPTER = new ProtoAdapter_SongUrl();

  public static final long serialVersionUID = 0L;

  /**
   * The proto default for url; the constructors and the decoder keep an absent url as null
   * instead.
   */
  public static final String DEFAULT_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  public SongUrl() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public SongUrl(String url) {
    this(url, ByteString.EMPTY);
  }

  public SongUrl(String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SongUrl)) return false;
    SongUrl o = (SongUrl) other;
    // Equal only when both the unknown-field bytes and the url match; a null url matches only
    // another null url.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With a null url the result is the unknown-field hash times 37, and the result is kept in
      // the inherited hashCode field unless it comes out as zero.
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
    // A set url yields SongUrl{url=...}; with no url, the empty builder becomes SongUrl{}.
    return builder.replace(0, 2, "SongUrl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SongUrl, Builder> {
    public String url;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public SongUrl build() {
      return new SongUrl(url, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SongUrl extends ProtoAdapter<SongUrl> {
    public ProtoAdapter_SongUrl() {
      super(FieldEncoding.LENGTH_DELIMITED, SongUrl.class);
    }

    @Override
    public int encodedSize(SongUrl value) {
      // Counts the key byte, the length varint and the UTF-8 bytes of the url, plus the raw
      // unknown bytes, so a 10-character ASCII url gives 1 + 1 + 10 = 12.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SongUrl value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SongUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps any other tag and it is attached below, so re-encoding this message
            // writes it back out.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SongUrl redact(SongUrl value) {
      // The url is kept as is, and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
