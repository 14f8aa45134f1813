/*
 * Holds one immutable protobuf message that pairs four scalar fields with an optional nested
 * Widget and ModuleInfo, and converts it to and from the wire format through the Wire library. A
 * Builder collects values, and build() hands them, with kept unknown bytes, to the full
 * constructor; newBuilder() copies them back for editing. ProtoAdapter_WidgetCard, held in
 * ADAPTER, delegates tags 5 and 6 to Widget.ADAPTER and ModuleInfo.ADAPTER for sizing, writing,
 * reading and redaction. The bytes for those tags therefore depend on the nested adapters.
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

public final class WidgetCard extends Message<WidgetCard, WidgetCard.Builder> {
  public static final ProtoAdapter<WidgetCard> ADAPTER = new ProtoAdapter_WidgetCard();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0.0D;

  public static final Long DEFAULT_ID = 0L;

  /**
   * Aliases DEFAULT_ID, so both defaults are 0L. Like the other defaults, the Builder never
   * applies it.
   */
  public static final Long DEFAULT_CELL_TYPE = DEFAULT_ID;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

  /**
   * A protobuf double always takes eight fixed bytes after its tag, whatever the value.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cell_type;

  /**
   * Nested message written length-delimited under tag 5. Null means no widget, and nothing is
   * written for it.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Widget#ADAPTER"
  )
  public final Widget widget;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
  )
  public final ModuleInfo module_info;

  public WidgetCard(String impr_id, Double behot_time, Long id, Long cell_type, Widget widget,
      ModuleInfo module_info) {
    this(impr_id, behot_time, id, cell_type, widget, module_info, ByteString.EMPTY);
  }

  public WidgetCard(String impr_id, Double behot_time, Long id, Long cell_type, Widget widget,
      ModuleInfo module_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.widget = widget;
    this.module_info = module_info;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WidgetCard)) return false;
    WidgetCard o = (WidgetCard) other;
    // Internal.equals falls back to Double.equals for behot_time, so NaN matches NaN while 0.0 and
    // -0.0 differ. For the nested fields it relies on Widget.equals and ModuleInfo.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(widget, o.widget)
        && Internal.equals(module_info, o.module_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Same cached multiply-by-37 scheme as Widget. The nested messages add their own hashCode, so
    // the first call may compute and cache their hashes too.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (widget != null ? widget.hashCode() : 0);
      result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    // Nested messages are shared by reference with the builder, not copied.
    builder.widget = widget;
    builder.module_info = module_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (widget != null) builder.append(", widget=").append(widget);
    if (module_info != null) builder.append(", module_info=").append(module_info);
    // Nested values print through their own toString, so a widget appears as widget=Widget{...}
    // inside the braces. With nothing set the result is "WidgetCard{}".
    return builder.replace(0, 2, "WidgetCard{").append('}').toString();
  }

  public static final class ProtoAdapter_WidgetCard extends ProtoAdapter<WidgetCard> {
    public ProtoAdapter_WidgetCard() {
      super(FieldEncoding.LENGTH_DELIMITED, WidgetCard.class);
    }

    @Override
    public int encodedSize(WidgetCard value) {
      // The nested-adapter terms include their length prefix and tag. The sum must still match,
      // field for field, what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + Widget.ADAPTER.encodedSizeWithTag(5, value.widget)
          + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WidgetCard value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      // Nested messages are written after the scalars through their own adapters, and the unknown
      // bytes still come last.
      Widget.ADAPTER.encodeWithTag(writer, 5, value.widget);
      ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WidgetCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated tag 5 or 6 replaces the earlier nested message
      // instead of merging with it, because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // The nested decode reads only that field's bounded bytes, and unknown tags inside it
          // stay with the Widget, not with this card.
          case 5: builder.widget(Widget.ADAPTER.decode(reader)); break;
          case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public WidgetCard redact(WidgetCard value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each nested message that is present. Unknown bytes at this level
      // are then cleared.
      if (builder.widget != null) builder.widget = Widget.ADAPTER.redact(builder.widget);
      if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable builder whose setters store values as given, null included, and return this for
   * chaining.
   */
  public static final class Builder extends Message.Builder<WidgetCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public Widget widget;

    public ModuleInfo module_info;

    public Builder() {
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    public Builder widget(Widget widget) {
      this.widget = widget;
      return this;
    }

    public Builder module_info(ModuleInfo module_info) {
      this.module_info = module_info;
      return this;
    }

    @Override
    public WidgetCard build() {
      // The nested messages go into the new card by reference, together with the bytes from
      // buildUnknownFields.
      return new WidgetCard(impr_id, behot_time, id, cell_type, widget, module_info, super.buildUnknownFields());
    }
  }
}
