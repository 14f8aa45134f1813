/*
 * Holds three optional fields as an immutable protobuf message: a string content, tag 1, and two
 * int32 counters, tags 2 and 3. The nested adapter sizes and writes the set fields in tag order
 * and then appends the saved unknown bytes. Decode reads tags into a Builder, keeps unknown tags
 * aside and builds the message. newBuilder() copies every member and the unknown bytes back into a
 * builder, so an edited copy keeps whatever the original carried.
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

public final class VastInfo extends Message<VastInfo, VastInfo.Builder> {
  public static final ProtoAdapter<VastInfo> ADAPTER = new ProtoAdapter_VastInfo();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default values; a field absent on the wire stays null after decode instead of taking
   * these.
   */
  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_WRAPPER_COUNT = 0;

  public static final Integer DEFAULT_PROVIDER_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer wrapper_count;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer provider_type;

  public VastInfo(String content, Integer wrapper_count, Integer provider_type) {
    this(content, wrapper_count, provider_type, ByteString.EMPTY);
  }

  public VastInfo(String content, Integer wrapper_count, Integer provider_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.wrapper_count = wrapper_count;
    this.provider_type = provider_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VastInfo)) return false;
    VastInfo o = (VastInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(wrapper_count, o.wrapper_count)
        && Internal.equals(provider_type, o.provider_type);
  }

  @Override
  public int hashCode() {
    // A cached 0 means "not computed yet"; the three fields are folded in tag order with
    // multiplier 37, and each null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (wrapper_count != null ? wrapper_count.hashCode() : 0);
      result = result * 37 + (provider_type != null ? provider_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.wrapper_count = wrapper_count;
    builder.provider_type = provider_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (wrapper_count != null) builder.append(", wrapper_count=").append(wrapper_count);
    if (provider_type != null) builder.append(", provider_type=").append(provider_type);
    // The first ", " is replaced by the prefix, e.g. content "x" with wrapper_count 2 gives
    // VastInfo{content=x, wrapper_count=2}; with nothing set the result is VastInfo{}.
    return builder.replace(0, 2, "VastInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VastInfo, Builder> {
    public String content;

    public Integer wrapper_count;

    public Integer provider_type;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder wrapper_count(Integer wrapper_count) {
      this.wrapper_count = wrapper_count;
      return this;
    }

    public Builder provider_type(Integer provider_type) {
      this.provider_type = provider_type;
      return this;
    }

    @Override
    public VastInfo build() {
      // The unknown bytes gathered by the builder are carried into the new message, so they are
      // encoded again later.
      return new VastInfo(content, wrapper_count, provider_type, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_VastInfo extends ProtoAdapter<VastInfo> {
    public ProtoAdapter_VastInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VastInfo.class);
    }

    @Override
    public int encodedSize(VastInfo value) {
      // Int32 values use varints, so wrapper_count 3 costs 2 bytes with its tag, but a negative
      // value is sign-extended to 10 varint bytes, 11 in all; null fields add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.wrapper_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.provider_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VastInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.wrapper_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.provider_type);
      // Unknown bytes go last, after the known tags, and they are copied as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VastInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Decoding stops when nextTag returns -1 at the end of this message; repeated scalar tags
      // overwrite, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.wrapper_count(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.provider_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped field is saved by the reader, and endMessageAndGetUnknownFields hands
            // all saved fields back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VastInfo redact(VastInfo value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
