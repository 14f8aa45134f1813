/*
 * Holds one protobuf message of eight fields (an int32, two int64s, three strings, a repeated
 * string list and a nested PreloadSize) and converts it to and from the wire format through Wire.
 * Values are gathered in the Builder, whose build() passes them, with any unknown bytes it
 * collected, to the full constructor; newBuilder() goes the other way. ProtoAdapter_VideoUrl
 * writes fields in ascending tag order. Its decode loop fills a fresh Builder tag by tag, so
 * fields it does not recognise stay on the message and are written back out by encode.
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

/**
 * 视频地址信息
 */
public final class VideoUrl extends Message<VideoUrl, VideoUrl.Builder> {
  /**
   * Every constructor passes this adapter to the Message superclass, which uses it to serialize
   * the instance; other messages that nest a VideoUrl reach it through the same constant.
   */
  public static final ProtoAdapter<VideoUrl> ADAPTER = new ProtoAdapter_VideoUrl();

  public static final long serialVersionUID = 0L;

  /**
   * decode never applies these defaults: a field absent from the input stays null on the built
   * message, so a reader that wants 0 or "" must fall back to these constants itself.
   */
  public static final Integer DEFAULT_BIT_RATE = 0;

  public static final Long DEFAULT_SIZE = 0L;

  public static final String DEFAULT_CODEC_TYPE = "";

  public static final String DEFAULT_TEXT = "";

  public static final Long DEFAULT_URL_EXPIRE = 0L;

  public static final String DEFAULT_FILE_HASH = "";

  /**
   * 码率
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer bit_rate;

  /**
   * 文件大小
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long size;

  /**
   * 编码格式
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String codec_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  /**
   * 地址list
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public List<String> urls;

  /**
   * 有效时间
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long url_expire;

  /**
   * 视频hash
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String file_hash;

  /**
   * Though declared last, tag 3 puts this field third on the wire, between codec_type and size;
   * being a nested message, it is sized, written, read and redacted through PreloadSize.ADAPTER.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PreloadSize#ADAPTER"
  )
  public PreloadSize preload_size;

  /**
   * Leaves every scalar null and the unknown bytes empty, but gives urls a mutable list; the
   * fields are public and non-final, so an instance built this way can be filled by assignment.
   */
  public VideoUrl() { super(ADAPTER, ByteString.EMPTY); this.urls = Internal.newMutableList(); }

  /**
   * Parameters follow tag order (1, 2, 3, 4…), not field declaration order, so a call that mirrors
   * the declarations would put values in the wrong slots.
   */
  public VideoUrl(Integer bit_rate, String codec_type, PreloadSize preload_size, Long size,
      String text, List<String> urls, Long url_expire, String file_hash) {
    this(bit_rate, codec_type, preload_size, size, text, urls, url_expire, file_hash, ByteString.EMPTY);
  }

  public VideoUrl(Integer bit_rate, String codec_type, PreloadSize preload_size, Long size,
      String text, List<String> urls, Long url_expire, String file_hash, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bit_rate = bit_rate;
    this.codec_type = codec_type;
    this.preload_size = preload_size;
    this.size = size;
    this.text = text;
    this.urls = Internal.immutableCopyOf("urls", urls);
    this.url_expire = url_expire;
    this.file_hash = file_hash;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bit_rate = bit_rate;
    builder.codec_type = codec_type;
    builder.preload_size = preload_size;
    builder.size = size;
    builder.text = text;
    // Gives the builder Internal.copyOf(urls) rather than the message's own list, so add calls on
    // builder.urls and later redaction work on a list the builder can modify.
    builder.urls = Internal.copyOf(urls);
    builder.url_expire = url_expire;
    builder.file_hash = file_hash;
    // Carrying the unknown bytes over means newBuilder().build() keeps fields this class does not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoUrl)) return false;
    VideoUrl o = (VideoUrl) other;
    // Unknown bytes take part, so two messages with equal known fields but different unrecognised
    // fields are unequal; urls is compared directly because every constructor assigns it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bit_rate, o.bit_rate)
        && Internal.equals(codec_type, o.codec_type)
        && Internal.equals(preload_size, o.preload_size)
        && Internal.equals(size, o.size)
        && Internal.equals(text, o.text)
        && urls.equals(o.urls)
        && Internal.equals(url_expire, o.url_expire)
        && Internal.equals(file_hash, o.file_hash);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; each
    // field is folded in as result*37 plus its hash, with 0 for null, e.g. 1*37 + 5 = 42 for a
    // running value of 1 and a hash of 5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
      result = result * 37 + (codec_type != null ? codec_type.hashCode() : 0);
      result = result * 37 + (preload_size != null ? preload_size.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      result = result * 37 + (url_expire != null ? url_expire.hashCode() : 0);
      result = result * 37 + (file_hash != null ? file_hash.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bit_rate != null) builder.append(", bit_rate=").append(bit_rate);
    if (codec_type != null) builder.append(", codec_type=").append(codec_type);
    if (preload_size != null) builder.append(", preload_size=").append(preload_size);
    if (size != null) builder.append(", size=").append(size);
    if (text != null) builder.append(", text=").append(text);
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    if (url_expire != null) builder.append(", url_expire=").append(url_expire);
    if (file_hash != null) builder.append(", file_hash=").append(file_hash);
    // Each present field adds a ", name=value" piece, and replace(0, 2, …) swaps the first leading
    // ", " for the prefix: ", bit_rate=500" becomes "VideoUrl{bit_rate=500}", and with no fields
    // set the empty text becomes "VideoUrl{}".
    return builder.replace(0, 2, "VideoUrl{").append('}').toString();
  }

  /**
   * Mutable counterpart used by decode and newBuilder; it starts with a mutable urls list so
   * decode can append to it element by element.
   */
  public static final class Builder extends Message.Builder<VideoUrl, Builder> {
    public Integer bit_rate;

    public Long size;

    public String codec_type;

    public String text;

    public List<String> urls;

    public Long url_expire;

    public String file_hash;

    public PreloadSize preload_size;

    public Builder() {
      urls = Internal.newMutableList();
    }

    /**
     * 码率
     */
    public Builder bit_rate(Integer bit_rate) {
      this.bit_rate = bit_rate;
      return this;
    }

    /**
     * 文件大小
     */
    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    /**
     * 编码格式
     */
    public Builder codec_type(String codec_type) {
      this.codec_type = codec_type;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    /**
     * 地址list
     */
    public Builder urls(List<String> urls) {
      // Rejects a list that holds a null element; the list is stored as given, and build() then
      // hands it to the constructor's Internal.immutableCopyOf.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    /**
     * 有效时间
     */
    public Builder url_expire(Long url_expire) {
      this.url_expire = url_expire;
      return this;
    }

    /**
     * 视频hash
     */
    public Builder file_hash(String file_hash) {
      this.file_hash = file_hash;
      return this;
    }

    public Builder preload_size(PreloadSize preload_size) {
      this.preload_size = preload_size;
      return this;
    }

    @Override
    public VideoUrl build() {
      // buildUnknownFields() returns the bytes gathered by addUnknownFields, so fields decode
      // could not match survive into the message.
      return new VideoUrl(bit_rate, codec_type, preload_size, size, text, urls, url_expire, file_hash, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_VideoUrl extends ProtoAdapter<VideoUrl> {
    public ProtoAdapter_VideoUrl() {
      // LENGTH_DELIMITED means a VideoUrl nested in another message is written as a length prefix
      // followed by its encoded bytes.
      super(FieldEncoding.LENGTH_DELIMITED, VideoUrl.class);
    }

    @Override
    public int encodedSize(VideoUrl value) {
      // Must equal the byte count encode writes, including the raw unknown bytes, since writers of
      // an enclosing message use it for the length prefix.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.bit_rate)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.codec_type)
          + PreloadSize.ADAPTER.encodedSizeWithTag(3, value.preload_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.size)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.text)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.urls)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.url_expire)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.file_hash)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoUrl value) throws IOException {
      // Fields are written in ascending tag order, 1 to 8, and the unknown bytes are appended raw
      // at the end.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.bit_rate);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.codec_type);
      PreloadSize.ADAPTER.encodeWithTag(writer, 3, value.preload_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.size);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.urls);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.url_expire);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.file_hash);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes, which ends the loop; a scalar tag
      // seen twice overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bit_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.codec_type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.preload_size(PreloadSize.ADAPTER.decode(reader)); break;
          case 4: builder.size(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 6 appends one entry, so three tag-6 strings on the wire yield a
          // three-element urls list in wire order.
          case 6: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.url_expire(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.file_hash(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read rather than dropped, and the reader gathers them for the
            // call that closes the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be handed back here to close this message and collect its
      // unknown-field bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VideoUrl redact(VideoUrl value) {
      Builder builder = value.newBuilder();
      // Only the nested PreloadSize goes through its own redaction; no field here is marked
      // redacted, so every scalar and urls is kept, while the unknown bytes are cleared next.
      if (builder.preload_size != null) builder.preload_size = PreloadSize.ADAPTER.redact(builder.preload_size);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
