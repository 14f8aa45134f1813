/*
 * Holds one protobuf message: a repeated list of nested UrlWrapper messages and three int32
 * values, converted to and from the wire format through Wire. All fields are final, so a change
 * means newBuilder(), setters, then build(), which passes the values and collected unknown bytes
 * to the full constructor. ProtoAdapter_ViewableTrace writes fields in tag order 1 to 4. Its
 * decode loop fills a fresh Builder, appending one UrlWrapper per tag-1 entry and keeping fields
 * it does not recognise so that encode can write them back.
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

public final class ViewableTrace extends Message<ViewableTrace, ViewableTrace.Builder> {
  public static final ProtoAdapter<ViewableTrace> ADAPTER = new ProtoAdapter_ViewableTrace();

  public static final long serialVersionUID = 0L;

  /**
   * decode does not apply these defaults; an absent field stays null on the built message.
   */
  public static final Integer DEFAULT_PIXEL_PERCENT = 0;

  public static final Integer DEFAULT_CONTINUOUS_SECOND = 0;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * Each element is a nested UrlWrapper message, encoded, decoded and redacted through
   * UrlWrapper.ADAPTER.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlWrapper#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UrlWrapper> url_list;

  /**
   * 画面显示的像素百分比
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pixel_percent;

  /**
   * 连续显示的秒数
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer continuous_second;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Uses empty unknown bytes, so it suits messages built from scratch rather than from decoded
   * input.
   */
  public ViewableTrace(List<UrlWrapper> url_list, Integer pixel_percent, Integer continuous_second,
      Integer type) {
    this(url_list, pixel_percent, continuous_second, type, ByteString.EMPTY);
  }

  public ViewableTrace(List<UrlWrapper> url_list, Integer pixel_percent, Integer continuous_second,
      Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list passes through Internal.immutableCopyOf; to change url_list, go through
    // newBuilder(), whose builder receives a modifiable list.
    this.url_list = Internal.immutableCopyOf("url_list", url_list);
    this.pixel_percent = pixel_percent;
    this.continuous_second = continuous_second;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url_list = Internal.copyOf(url_list);
    builder.pixel_percent = pixel_percent;
    builder.continuous_second = continuous_second;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ViewableTrace)) return false;
    ViewableTrace o = (ViewableTrace) other;
    // Unknown bytes take part, so messages that differ only in fields this class does not
    // recognise are unequal; url_list is compared directly because the constructor always assigns
    // it.
    return unknownFields().equals(o.unknownFields())
        && url_list.equals(o.url_list)
        && Internal.equals(pixel_percent, o.pixel_percent)
        && Internal.equals(continuous_second, o.continuous_second)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; each
    // field adds result*37 plus its hash, with 0 for null, e.g. unknown hash 0, an empty list hash
    // of 1, then 0*37 + 1 = 1 before the int32 fields.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + url_list.hashCode();
      result = result * 37 + (pixel_percent != null ? pixel_percent.hashCode() : 0);
      result = result * 37 + (continuous_second != null ? continuous_second.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    if (pixel_percent != null) builder.append(", pixel_percent=").append(pixel_percent);
    if (continuous_second != null) builder.append(", continuous_second=").append(continuous_second);
    if (type != null) builder.append(", type=").append(type);
    // Each present field adds a ", name=value" piece, and replace(0, 2, …) overwrites the leading
    // ", ": ", type=2" becomes "ViewableTrace{type=2}", and with nothing set the result is
    // "ViewableTrace{}".
    return builder.replace(0, 2, "ViewableTrace{").append('}').toString();
  }

  /**
   * Mutable counterpart filled by decode and newBuilder; url_list starts as a mutable list so
   * decode can append one UrlWrapper at a time.
   */
  public static final class Builder extends Message.Builder<ViewableTrace, Builder> {
    public List<UrlWrapper> url_list;

    public Integer pixel_percent;

    public Integer continuous_second;

    public Integer type;

    public Builder() {
      url_list = Internal.newMutableList();
    }

    public Builder url_list(List<UrlWrapper> url_list) {
      // Rejects a list holding a null element, then stores the list as given; build() later passes
      // it to the constructor.
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    /**
     * 画面显示的像素百分比
     */
    public Builder pixel_percent(Integer pixel_percent) {
      this.pixel_percent = pixel_percent;
      return this;
    }

    /**
     * 连续显示的秒数
     */
    public Builder continuous_second(Integer continuous_second) {
      this.continuous_second = continuous_second;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public ViewableTrace build() {
      // buildUnknownFields() supplies the bytes gathered by addUnknownFields, so unrecognised
      // fields from decode are kept.
      return new ViewableTrace(url_list, pixel_percent, continuous_second, type, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ViewableTrace extends ProtoAdapter<ViewableTrace> {
    public ProtoAdapter_ViewableTrace() {
      super(FieldEncoding.LENGTH_DELIMITED, ViewableTrace.class);
    }

    @Override
    public int encodedSize(ViewableTrace value) {
      // Must match what encode writes, unknown bytes included, because an enclosing message uses
      // it to write this message's length prefix.
      return UrlWrapper.ADAPTER.asRepeated().encodedSizeWithTag(1, value.url_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.pixel_percent)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.continuous_second)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ViewableTrace value) throws IOException {
      // The repeated adapter writes one tag-1 entry per UrlWrapper, then the int32 fields follow
      // in tag order and the raw unknown bytes come last.
      UrlWrapper.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.url_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.pixel_percent);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.continuous_second);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ViewableTrace decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence appends one decoded UrlWrapper, so list order matches wire
          // order; for tags 2 to 4 a repeated tag overwrites, and the last value wins.
          case 1: builder.url_list.add(UrlWrapper.ADAPTER.decode(reader)); break;
          case 2: builder.pixel_percent(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.continuous_second(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read and kept by the reader, then returned by the call that
            // closes the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage has to be passed back here to close this message and recover
      // its unknown-field bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ViewableTrace redact(ViewableTrace value) {
      Builder builder = value.newBuilder();
      // Redacts the url_list elements through UrlWrapper.ADAPTER on the builder's own list from
      // newBuilder(); the int32 fields carry no redaction mark and are kept, while the unknown
      // bytes are dropped.
      Internal.redactElements(builder.url_list, UrlWrapper.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
