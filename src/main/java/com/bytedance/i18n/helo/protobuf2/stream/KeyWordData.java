/*
 * Holds a protobuf message of two optional strings, content (tag 1) and open_url (tag 2), plus
 * unknown fields, using the Wire runtime. KeyWords reads and writes it as the element type of its
 * repeated field through ADAPTER. Decoding goes through the Builder into an immutable KeyWordData,
 * and encode writes the known fields in tag order followed by the unknown bytes.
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

public final class KeyWordData extends Message<KeyWordData, KeyWordData.Builder> {
  public static final ProtoAdapter<KeyWordData> ADAPTER = new ProtoAdapter_KeyWordData();

  public static final long serialVersionUID = 0L;

  /**
   * Proto defaults for the two strings; decode does not apply them, so a missing field stays null
   * rather than becoming "".
   */
  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_OPEN_URL = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String content;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String open_url;

  public KeyWordData(String content, String open_url) {
    this(content, open_url, ByteString.EMPTY);
  }

  /**
   * Stores both strings as given; either may be null, which means the field is absent when
   * encoded.
   */
  public KeyWordData(String content, String open_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.open_url = open_url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KeyWordData)) return false;
    KeyWordData o = (KeyWordData) other;
    // Null-safe comparison of unknown bytes and both strings, so two messages with both strings
    // null and no unknown fields are equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(open_url, o.open_url);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a null string contributes 0, so content "a" with
    // open_url null hashes as (u*37 + "a".hashCode())*37 + 0, where u is the unknown-field hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.open_url = open_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (open_url != null) builder.append(", open_url=").append(open_url);
    // Null fields are left out; with only open_url set the result is "KeyWordData{open_url=…}",
    // since the first ", " is replaced by the opening brace.
    return builder.replace(0, 2, "KeyWordData{").append('}').toString();
  }

  public static final class ProtoAdapter_KeyWordData extends ProtoAdapter<KeyWordData> {
    public ProtoAdapter_KeyWordData() {
      super(FieldEncoding.LENGTH_DELIMITED, KeyWordData.class);
    }

    @Override
    public int encodedSize(KeyWordData value) {
      // Must match what encode writes: a null string adds 0 bytes, and a set one adds its tag, a
      // length prefix and its UTF-8 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.open_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KeyWordData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.open_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KeyWordData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1; if a tag appears twice, the later string replaces the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped here but kept by the reader, so endMessageAndGetUnknownFields can attach
            // them to the built message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public KeyWordData redact(KeyWordData value) {
      // Only unknown fields are dropped, and both strings pass through redaction unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<KeyWordData, Builder> {
    public String content;

    public String open_url;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder open_url(String open_url) {
      this.open_url = open_url;
      return this;
    }

    @Override
    public KeyWordData build() {
      // No field is required, so build succeeds even with both strings null.
      return new KeyWordData(content, open_url, super.buildUnknownFields());
    }
  }
}
