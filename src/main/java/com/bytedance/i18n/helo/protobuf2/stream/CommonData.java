/*
 * Immutable Wire protobuf message with an optional ad_id (tag 1), a fill_strategy (tag 2), a label
 * (tag 3), a nested LogExtra (tag 4) and a repeated string placement_type (tag 5), plus
 * unrecognised fields kept as raw bytes. The constructor turns placement_type into an immutable
 * list, while Builder holds a mutable list that decoding appends to one element at a time. The
 * nested adapter writes fields in tag order followed by the unknown bytes, with encodedSize
 * mirroring that. Redaction passes the two nested values through their own adapters and drops
 * unknown fields.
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

public final class CommonData extends Message<CommonData, CommonData.Builder> {
  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CommonData> ADAPTER = new ProtoAdapter_CommonData();

  public static final Long DEFAULT_AD_ID = 0L;

  public static final String DEFAULT_LABEL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ad_id;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.CommonDataFillStrategy#ADAPTER"
  )
  public final CommonDataFillStrategy fill_strategy;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LogExtra#ADAPTER"
  )
  public final LogExtra log_extra;

  /**
   * Repeated strings are written element by element, each with its own tag 5 key, so ["a","bc"]
   * costs (1+1+1) + (1+1+2) = 7 bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> placement_type;

  public CommonData(Long ad_id, CommonDataFillStrategy fill_strategy, String label,
      LogExtra log_extra, List<String> placement_type) {
    this(ad_id, fill_strategy, label, log_extra, placement_type, ByteString.EMPTY);
  }

  public CommonData(Long ad_id, CommonDataFillStrategy fill_strategy, String label,
      LogExtra log_extra, List<String> placement_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ad_id = ad_id;
    this.fill_strategy = fill_strategy;
    this.label = label;
    this.log_extra = log_extra;
    // The stored list is an immutable copy, so later changes to the builder's list do not reach
    // the built message; a null list is not accepted here.
    this.placement_type = Internal.immutableCopyOf("placement_type", placement_type);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CommonData)) {
      return false;
    }
    CommonData o = (CommonData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ad_id, o.ad_id)
        && Internal.equals(fill_strategy, o.fill_strategy)
        && Internal.equals(label, o.label)
        && Internal.equals(log_extra, o.log_extra)
        && placement_type.equals(o.placement_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which works because every field is final
    // and the list cannot be modified; a computed value of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ad_id != null ? ad_id.hashCode() : 0);
      result = result * 37 + (fill_strategy != null ? fill_strategy.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      result = result * 37 + placement_type.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ad_id = ad_id;
    builder.fill_strategy = fill_strategy;
    builder.label = label;
    builder.log_extra = log_extra;
    // Gives the builder its own mutable copy, so appending to builder.placement_type leaves this
    // message's list untouched.
    builder.placement_type = Internal.copyOf(placement_type);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ad_id != null) builder.append(", ad_id=").append(ad_id);
    if (fill_strategy != null) builder.append(", fill_strategy=").append(fill_strategy);
    if (label != null) builder.append(", label=").append(label);
    if (log_extra != null) builder.append(", log_extra=").append(log_extra);
    // An empty list is left out just like a null scalar, so a message with no fields set prints
    // "CommonData{}".
    if (!placement_type.isEmpty()) builder.append(", placement_type=").append(placement_type);
    return builder.replace(0, 2, "CommonData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommonData, Builder> {
    public Long ad_id;

    public CommonDataFillStrategy fill_strategy;

    public String label;

    public LogExtra log_extra;

    public List<String> placement_type;

    public Builder() {
      // Starts with an empty mutable list, because decode appends to it directly instead of going
      // through the setter.
      placement_type = Internal.newMutableList();
    }

    public Builder ad_id(Long ad_id) {
      this.ad_id = ad_id;
      return this;
    }

    public Builder fill_strategy(CommonDataFillStrategy fill_strategy) {
      this.fill_strategy = fill_strategy;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder log_extra(LogExtra log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    public Builder placement_type(List<String> placement_type) {
      // Rejects lists that contain null elements before storing them; the list is kept by
      // reference here and only copied when build() runs.
      Internal.checkElementsNotNull(placement_type);
      this.placement_type = placement_type;
      return this;
    }

    @Override
    public CommonData build() {
      return new CommonData(ad_id, fill_strategy, label, log_extra, placement_type, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CommonData extends ProtoAdapter<CommonData> {
    public ProtoAdapter_CommonData() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonData.class);
    }

    @Override
    public int encodedSize(CommonData value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.ad_id)
          + CommonDataFillStrategy.ADAPTER.encodedSizeWithTag(2, value.fill_strategy)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.label)
          + LogExtra.ADAPTER.encodedSizeWithTag(4, value.log_extra)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.placement_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonData value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ad_id);
      CommonDataFillStrategy.ADAPTER.encodeWithTag(writer, 2, value.fill_strategy);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label);
      LogExtra.ADAPTER.encodeWithTag(writer, 4, value.log_extra);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.placement_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ad_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.fill_strategy(CommonDataFillStrategy.ADAPTER.decode(reader)); break;
          case 3: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.log_extra(LogExtra.ADAPTER.decode(reader)); break;
          // Each tag 5 occurrence appends one string, so order on the wire becomes list order, and
          // repeats accumulate instead of overwriting as the singular fields do.
          case 5: builder.placement_type.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unrecognised tags buffered by readUnknownField are attached here, so they survive a later
      // re-encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CommonData redact(CommonData value) {
      Builder builder = value.newBuilder();
      // Each nested value is redacted through its own adapter, while ad_id, label and
      // placement_type are copied unchanged.
      if (builder.fill_strategy != null) builder.fill_strategy = CommonDataFillStrategy.ADAPTER.redact(builder.fill_strategy);
      if (builder.log_extra != null) builder.log_extra = LogExtra.ADAPTER.redact(builder.log_extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
