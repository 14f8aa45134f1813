/*
 * Protobuf message with five optional fields, four strings and one 64-bit integer, built through
 * Builder and turned to and from wire bytes by ProtoAdapter_ShortUrl. Its fields are public and
 * not final, and a no-argument constructor yields an instance with every field null. Decoding
 * fills a Builder tag by tag and calls build(); encoding writes the present fields in tag order
 * followed by any unknown bytes kept from decoding.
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

public final class ShortUrl extends Message<ShortUrl, ShortUrl.Builder> {
  public static final ProtoAdapter<ShortUrl> ADAPTER = new ProtoAdapter_ShortUrl();

  public static final long serialVersionUID = 0L;

  /**
   * The constructors and build() do not apply these DEFAULT_ values; a field that was never set or
   * decoded stays null.
   */
  public static final String DEFAULT_SHARE_URL = "";

  public static final String DEFAULT_SHARE_SHORT_URL = "";

  public static final String DEFAULT_ONE_LINK_URL = "";

  public static final String DEFAULT_ONE_LINK_SHORT_URL = "";

  public static final Long DEFAULT_EXPIRE_DURATION = 0L;

  /**
   * These fields are not final and can be reassigned after construction; each tag must match the
   * case label in decode and the numbers in encode and encodedSize.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_short_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String one_link_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String one_link_short_url;

  /**
   * expire_duration is the only non-string field and goes through INT64 in every adapter method.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long expire_duration;

  public ShortUrl() {

    // Leaves all five fields null with no unknown bytes, so such an instance encodes to zero bytes
    // of its own.
    super(ADAPTER, ByteString.EMPTY);
  }

  public ShortUrl(String share_url, String share_short_url, String one_link_url,
      String one_link_short_url, Long expire_duration) {
    // Passes ByteString.EMPTY, so an instance built by hand carries no unknown fields.
    this(share_url, share_short_url, one_link_url, one_link_short_url, expire_duration, ByteString.EMPTY);
  }

  public ShortUrl(String share_url, String share_short_url, String one_link_url,
      String one_link_short_url, Long expire_duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.share_url = share_url;
    this.share_short_url = share_short_url;
    this.one_link_url = one_link_url;
    this.one_link_short_url = one_link_short_url;
    this.expire_duration = expire_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.share_url = share_url;
    builder.share_short_url = share_short_url;
    builder.one_link_url = one_link_url;
    builder.one_link_short_url = one_link_short_url;
    builder.expire_duration = expire_duration;
    // Copies the unknown bytes so that a message rebuilt from this builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShortUrl)) return false;
    ShortUrl o = (ShortUrl) other;
    // Unknown bytes are part of equality, so equal known fields alone do not make two instances
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(share_url, o.share_url)
        && Internal.equals(share_short_url, o.share_short_url)
        && Internal.equals(one_link_url, o.one_link_url)
        && Internal.equals(one_link_short_url, o.one_link_short_url)
        && Internal.equals(expire_duration, o.expire_duration);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning not computed. Each step is
    // result*37 plus the field's hash; for example, expire_duration 3600 adds 3600, because Long's
    // hash of a value below 2^32 is the value itself.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      result = result * 37 + (share_short_url != null ? share_short_url.hashCode() : 0);
      result = result * 37 + (one_link_url != null ? one_link_url.hashCode() : 0);
      result = result * 37 + (one_link_short_url != null ? one_link_short_url.hashCode() : 0);
      result = result * 37 + (expire_duration != null ? expire_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (share_url != null) builder.append(", share_url=").append(share_url);
    if (share_short_url != null) builder.append(", share_short_url=").append(share_short_url);
    if (one_link_url != null) builder.append(", one_link_url=").append(one_link_url);
    if (one_link_short_url != null) builder.append(", one_link_short_url=").append(one_link_short_url);
    if (expire_duration != null) builder.append(", expire_duration=").append(expire_duration);
    // Drops the leading ", " and adds the class name: with only share_url "x" set, the result is
    // "ShortUrl{share_url=x}".
    return builder.replace(0, 2, "ShortUrl{").append('}').toString();
  }

  /**
   * Mutable builder with chaining setters; build() validates nothing, so any field may stay null.
   */
  public static final class Builder extends Message.Builder<ShortUrl, Builder> {
    public String share_url;

    public String share_short_url;

    public String one_link_url;

    public String one_link_short_url;

    public Long expire_duration;

    public Builder() {
    }

    public Builder share_url(String share_url) {
      this.share_url = share_url;
      return this;
    }

    public Builder share_short_url(String share_short_url) {
      this.share_short_url = share_short_url;
      return this;
    }

    public Builder one_link_url(String one_link_url) {
      this.one_link_url = one_link_url;
      return this;
    }

    public Builder one_link_short_url(String one_link_short_url) {
      this.one_link_short_url = one_link_short_url;
      return this;
    }

    public Builder expire_duration(Long expire_duration) {
      this.expire_duration = expire_duration;
      return this;
    }

    @Override
    public ShortUrl build() {
      // buildUnknownFields supplies the bytes added through addUnknownFields by newBuilder or
      // decode.
      return new ShortUrl(share_url, share_short_url, one_link_url, one_link_short_url, expire_duration, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ShortUrl extends ProtoAdapter<ShortUrl> {
    public ProtoAdapter_ShortUrl() {
      // LENGTH_DELIMITED means that, nested in another message, a ShortUrl is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ShortUrl.class);
    }

    @Override
    public int encodedSize(ShortUrl value) {
      // Null fields add 0 through encodedSizeWithTag; this sum must match the byte count encode
      // produces, including the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.share_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.share_short_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.one_link_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.one_link_short_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.expire_duration)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShortUrl value) throws IOException {
      // Writes in ascending tag order; encodeWithTag writes nothing for a null field.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.share_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.share_short_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.one_link_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.one_link_short_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.expire_duration);
      // Re-emits unrecognised fields exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShortUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message and must be passed to endMessageAndGetUnknownFields once the
      // loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later value
      // replaces the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.share_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.share_short_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.one_link_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.one_link_short_url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.expire_duration(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Keeps the unrecognised field so that it is carried into unknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ShortUrl redact(ShortUrl value) {
      Builder builder = value.newBuilder();
      // With no nested messages, redaction only drops the unknown bytes; the five known fields are
      // copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
