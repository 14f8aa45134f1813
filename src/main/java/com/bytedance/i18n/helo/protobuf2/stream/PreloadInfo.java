/*
 * Describes a preload entry as a protobuf message: url, key, expire, only_wifi, consume_type and
 * res_type on tags 1 to 6, with a Builder and a Wire adapter. Its fields are public and not final,
 * so an instance can be filled in place after the no-arg constructor or built whole through the
 * Builder. The adapter sizes and writes the six fields in tag order followed by any unknown bytes,
 * and decodes by tag into a Builder. Its redaction drops only the unknown fields.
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

public final class PreloadInfo extends Message<PreloadInfo, PreloadInfo.Builder> {
  public static final ProtoAdapter<PreloadInfo> ADAPTER = new ProtoAdapter_PreloadInfo();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_KEY = "";

  /**
   * The DEFAULT_ values are protobuf's zero values (empty string, 0 and false), but nothing here
   * assigns them, so unset fields stay null.
   */
  public static final Long DEFAULT_EXPIRE = 0L;

  public static final Boolean DEFAULT_ONLY_WIFI = false;

  public static final Long DEFAULT_CONSUME_TYPE = 0L;

  public static final String DEFAULT_RES_TYPE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String key;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long expire;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean only_wifi;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long consume_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String res_type;

  /**
   * All six fields start null and there are no unknown fields, and the public fields can then be
   * assigned directly.
   */
  public PreloadInfo() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public PreloadInfo(String url, String key, Long expire, Boolean only_wifi, Long consume_type,
      String res_type) {
    this(url, key, expire, only_wifi, consume_type, res_type, ByteString.EMPTY);
  }

  public PreloadInfo(String url, String key, Long expire, Boolean only_wifi, Long consume_type,
      String res_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.key = key;
    this.expire = expire;
    this.only_wifi = only_wifi;
    this.consume_type = consume_type;
    this.res_type = res_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreloadInfo)) return false;
    PreloadInfo o = (PreloadInfo) other;
    // Internal.equals compares each boxed field by value and treats two nulls as equal, so an
    // unset expire differs from an expire of 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(key, o.key)
        && Internal.equals(expire, o.expire)
        && Internal.equals(only_wifi, o.only_wifi)
        && Internal.equals(consume_type, o.consume_type)
        && Internal.equals(res_type, o.res_type);
  }

  @Override
  public int hashCode() {
    // The hash is stored after the first call. Because the fields are public and not final, it
    // reflects the values present at that first call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (expire != null ? expire.hashCode() : 0);
      result = result * 37 + (only_wifi != null ? only_wifi.hashCode() : 0);
      result = result * 37 + (consume_type != null ? consume_type.hashCode() : 0);
      result = result * 37 + (res_type != null ? res_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.key = key;
    builder.expire = expire;
    builder.only_wifi = only_wifi;
    builder.consume_type = consume_type;
    builder.res_type = res_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (key != null) builder.append(", key=").append(key);
    // Null fields are left out, so a message with only only_wifi=false set prints
    // PreloadInfo{only_wifi=false}.
    if (expire != null) builder.append(", expire=").append(expire);
    if (only_wifi != null) builder.append(", only_wifi=").append(only_wifi);
    if (consume_type != null) builder.append(", consume_type=").append(consume_type);
    if (res_type != null) builder.append(", res_type=").append(res_type);
    return builder.replace(0, 2, "PreloadInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreloadInfo, Builder> {
    public String url;

    public String key;

    public Long expire;

    public Boolean only_wifi;

    public Long consume_type;

    public String res_type;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder expire(Long expire) {
      this.expire = expire;
      return this;
    }

    public Builder only_wifi(Boolean only_wifi) {
      this.only_wifi = only_wifi;
      return this;
    }

    public Builder consume_type(Long consume_type) {
      this.consume_type = consume_type;
      return this;
    }

    public Builder res_type(String res_type) {
      this.res_type = res_type;
      return this;
    }

    @Override
    public PreloadInfo build() {
      // No field is checked here, so any mix of null and set values builds, along with the unknown
      // bytes gathered so far.
      return new PreloadInfo(url, key, expire, only_wifi, consume_type, res_type, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PreloadInfo extends ProtoAdapter<PreloadInfo> {
    public ProtoAdapter_PreloadInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PreloadInfo.class);
    }

    @Override
    public int encodedSize(PreloadInfo value) {
      // INT64 values are varints, so expire = 300 costs 1 byte of tag key plus 2 bytes of value, 3
      // in all, while any negative value takes the full 10 bytes. only_wifi costs 2 bytes: the tag
      // key for tag 4 and one byte for true or false.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.key)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.expire)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.only_wifi)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.consume_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.res_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreloadInfo value) throws IOException {
      // Writes tags 1 to 6 in order and then the unknown bytes, the same order that encodedSize()
      // counts.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expire);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.only_wifi);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.consume_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.res_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreloadInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          // expire and consume_type are decoded as INT64 into boxed Longs. A field absent from the
          // input stays null in the builder rather than taking its DEFAULT_ value.
          case 3: builder.expire(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.only_wifi(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.consume_type(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.res_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag outside 1 to 6 is read here and gathered by endMessageAndGetUnknownFields(),
            // so fields this class does not define survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreloadInfo redact(PreloadInfo value) {
      // Redaction keeps all six fields and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
