/*
 * Holds a single optional string, tag 1, as an immutable protobuf message and converts it to and
 * from the wire format through the nested adapter. Decoding fills a Builder tag by tag, and
 * build() then creates the message. newBuilder() goes the other way, so a copy can be edited and
 * rebuilt. Bytes for tags this class does not know are kept and written back after the known
 * field, so a decode followed by an encode preserves them.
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

public final class UrlWrapper extends Message<UrlWrapper, UrlWrapper.Builder> {
  public static final ProtoAdapter<UrlWrapper> ADAPTER = new ProtoAdapter_UrlWrapper();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default value; a message decoded without tag 1 keeps url as null instead of taking this
   * value.
   */
  public static final String DEFAULT_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  public UrlWrapper(String url) {
    this(url, ByteString.EMPTY);
  }

  public UrlWrapper(String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UrlWrapper)) return false;
    UrlWrapper o = (UrlWrapper) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed", so a hash that really comes out as 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    // Every appended part starts with ", ", so swapping the first two characters for the prefix
    // gives e.g. UrlWrapper{url=a}; with url null the buffer is empty, replace clamps its end to
    // length 0, and the result is UrlWrapper{}.
    return builder.replace(0, 2, "UrlWrapper{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UrlWrapper, Builder> {
    public String url;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public UrlWrapper build() {
      return new UrlWrapper(url, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_UrlWrapper extends ProtoAdapter<UrlWrapper> {
    public ProtoAdapter_UrlWrapper() {
      super(FieldEncoding.LENGTH_DELIMITED, UrlWrapper.class);
    }

    @Override
    public int encodedSize(UrlWrapper value) {
      // Must agree with encode byte for byte; a null url adds 0, while "abc" adds 5: one tag byte,
      // one length byte and three data bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UrlWrapper value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UrlWrapper decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; if tag 1 appears twice, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UrlWrapper redact(UrlWrapper value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
