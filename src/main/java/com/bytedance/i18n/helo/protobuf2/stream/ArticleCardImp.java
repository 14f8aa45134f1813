/*
 * Defines a Wire protobuf message with the same seven tags and field names as the article card,
 * but whose repeated tag-5 list holds Implement values instead of articles. All fields are final
 * and set only in the constructors, so an instance does not change after construction; changes go
 * through newBuilder(), the setters and build(). The nested ProtoAdapter decodes into a Builder
 * and encodes the fields in tag order. Unrecognised tags survive a decode and re-encode, because
 * they are kept as unknown fields.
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

public final class ArticleCardImp extends Message<ArticleCardImp, ArticleCardImp.Builder> {
  /**
   * Shared codec; the constructors hand it to Message, and nested fields use it to encode and
   * decode this type.
   */
  public static final ProtoAdapter<ArticleCardImp> ADAPTER = new ProtoAdapter_ArticleCardImp();

  public static final long serialVersionUID = 0L;

  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_IMPR_ID = "";

  public static final Integer DEFAULT_LIST_STYLE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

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
   * Each Implement is encoded through Implement.ADAPTER as a separate tag-5 entry, in list order.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Implement#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Implement> items;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
  )
  public final ModuleInfo module_info;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer list_style;

  public ArticleCardImp(String impr_id, Double behot_time, Long id, Long cell_type,
      List<Implement> items, ModuleInfo module_info, Integer list_style) {
    // A convenience constructor that adds no unknown fields.
    this(impr_id, behot_time, id, cell_type, items, module_info, list_style, ByteString.EMPTY);
  }

  public ArticleCardImp(String impr_id, Double behot_time, Long id, Long cell_type,
      List<Implement> items, ModuleInfo module_info, Integer list_style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // An immutable copy under the name "items", so this final field cannot be modified through the
    // caller's or the builder's list.
    this.items = Internal.immutableCopyOf("items", items);
    this.module_info = module_info;
    this.list_style = list_style;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArticleCardImp)) return false;
    ArticleCardImp o = (ArticleCardImp) other;
    // Retained unknown bytes take part in equality, and the order of comparisons does not change
    // the result. items is never null after construction, so it is compared without a null check.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && items.equals(o.items)
        && Internal.equals(module_info, o.module_info)
        && Internal.equals(list_style, o.list_style);
  }

  @Override
  public int hashCode() {
    // Computed lazily and stored in the inherited hashCode field; the fields are final, so the
    // cached value stays consistent. Each null field contributes 0 before the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + items.hashCode();
      result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
      result = result * 37 + (list_style != null ? list_style.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder =  new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    // A mutable copy of the immutable list lets builder.items.add work without touching this
    // message.
    builder.items = Internal.copyOf(items);
    builder.module_info = module_info;
    builder.list_style = list_style;
    // Keeps unknown fields, so building from an unmodified builder gives an equal message.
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
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (module_info != null) builder.append(", module_info=").append(module_info);
    if (list_style != null) builder.append(", list_style=").append(list_style);
    // Drops the leading ", " of the first present field. For example, ", cell_type=2,
    // list_style=1" becomes "ArticleCardImp{cell_type=2, list_style=1}", and an empty message
    // gives "ArticleCardImp{}".
    return builder.replace(0, 2, "ArticleCardImp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ArticleCardImp, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<Implement> items;

    public ModuleInfo module_info;

    public Integer list_style;

    public Builder() {
      // Non-null from the start, so the decoder can append tag-5 entries without calling items().
      items = Internal.newMutableList();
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

    public Builder items(List<Implement> items) {
      // Throws on null elements; the list is kept by reference until build() copies it.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder module_info(ModuleInfo module_info) {
      this.module_info = module_info;
      return this;
    }

    public Builder list_style(Integer list_style) {
      this.list_style = list_style;
      return this;
    }

    @Override
    public ArticleCardImp build() {
      // Unknown fields added to the builder become the message's unknown fields.
      return new ArticleCardImp(impr_id, behot_time, id, cell_type, items, module_info, list_style, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ArticleCardImp extends ProtoAdapter<ArticleCardImp> {
    public ProtoAdapter_ArticleCardImp() {
      super(FieldEncoding.LENGTH_DELIMITED, ArticleCardImp.class);
    }

    @Override
    public int encodedSize(ArticleCardImp value) {
      // The total must match what encode writes: each tagged field, plus the raw unknown-field
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + Implement.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
          + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.list_style)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ArticleCardImp value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      // asRepeated writes one tagged entry per element; an empty list writes nothing.
      Implement.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
      ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.list_style);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ArticleCardImp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag reports -1 at the message boundary; for scalar tags, the last
      // occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // Appends, so several tag-5 entries decode into a list in wire order.
          case 5: builder.items.add(Implement.ADAPTER.decode(reader)); break;
          case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
          case 7: builder.list_style(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and captured by the reader for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must be paired with the beginMessage token, so the reader returns exactly this message's
      // unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ArticleCardImp redact(ArticleCardImp value) {
      Builder builder = value.newBuilder();
      // Replaces each Implement in the builder's copy with its redacted form; the original message
      // is not changed.
      Internal.redactElements(builder.items, Implement.ADAPTER);
      if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
      // Clearing unknown fields ensures no uninspected bytes survive redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
