/*
 * Defines a Wire protobuf message that holds one article card: an impression id, a time, an id, a
 * cell type, a list of Article items, module info and a list style. Callers build instances
 * through the nested Builder or the constructors. The nested ProtoAdapter does the encoding and
 * decoding, mapping tags 1 to 7 onto those fields. Unlike typical Wire messages, its fields are
 * public and not final, and a no-argument constructor leaves every field except items null. Tags
 * the adapter does not recognise are kept as unknown fields, so re-encoding a decoded card writes
 * them back out.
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

public final class ArticleCard extends Message<ArticleCard, ArticleCard.Builder> {
    /**
     * One codec instance for the class; every constructor passes it to the Message superclass,
     * which uses it for serialization.
     */
    public static final ProtoAdapter<ArticleCard> ADAPTER = new ProtoAdapter_ArticleCard();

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
    public String impr_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double behot_time;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long cell_type;

    /**
     * Repeated field: each Article is written as its own tag-5 entry, and decode appends entries
     * in the order they arrive.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<Article> items;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public ModuleInfo module_info;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer list_style;

    /**
     * Leaves every scalar and module_info null, with no unknown fields; items gets a mutable list,
     * whereas the full constructor stores an immutable copy.
     */
    public ArticleCard() {

      super(ADAPTER, ByteString.EMPTY);
      this.items = Internal.newMutableList();
    }

    public ArticleCard(String impr_id, Double behot_time, Long id, Long cell_type,
            List<Article> items, ModuleInfo module_info, Integer list_style) {
        // Delegates with ByteString.EMPTY, so the card carries no unknown fields.
        this(impr_id, behot_time, id, cell_type, items, module_info, list_style, ByteString.EMPTY);
    }

    public ArticleCard(String impr_id, Double behot_time, Long id, Long cell_type,
            List<Article> items, ModuleInfo module_info, Integer list_style, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Stores a copy, so later changes to the caller's list, such as the Builder's, do not
        // reach this card.
        this.items = Internal.immutableCopyOf("items", items);
        this.module_info = module_info;
        this.list_style = list_style;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ArticleCard)) return false;
        ArticleCard o = (ArticleCard) other;
        // Unknown fields count toward equality: two cards with equal known fields but different
        // retained unknown bytes are not equal. Nullable fields go through Internal.equals; items
        // is compared directly because both constructors set it.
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
        // The hash is computed once and cached in the inherited hashCode field; if the computed
        // value happens to be 0, it is recomputed on every call. A null field adds 0 but still
        // shifts the running value by 37.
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
        // Gives the builder its own mutable copy of items, so adding to builder.items does not
        // alter this card.
        builder.items = Internal.copyOf(items);
        builder.module_info = module_info;
        builder.list_style = list_style;
        // Carries the unknown fields over, so build() on an unchanged builder gives an equal card.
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
        // Each present field adds a leading ", ", and the first two characters are then replaced
        // by the class prefix. For example, with only id=5 set, ", id=5" becomes
        // "ArticleCard{id=5}". When nothing is set, the replace runs on an empty buffer and the
        // result is "ArticleCard{}".
        return builder.replace(0, 2, "ArticleCard{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ArticleCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<Article> items;

        public ModuleInfo module_info;

        public Integer list_style;

        public Builder() {
            // Starts with an empty mutable list so decode can add to builder.items directly.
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

        public Builder items(List<Article> items) {
            // Rejects null elements but keeps the caller's list by reference; the copy is only
            // taken in build().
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
        public ArticleCard build() {
            // Packs the unknown fields gathered by the superclass builder into the new card.
            return new ArticleCard(impr_id, behot_time, id, cell_type, items, module_info, list_style, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ArticleCard extends ProtoAdapter<ArticleCard> {
        public ProtoAdapter_ArticleCard() {
            // LENGTH_DELIMITED means that, when nested in another message, a card is written with
            // a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, ArticleCard.class);
        }

        @Override
        public int encodedSize(ArticleCard value) {
            // Must cover the same fields and tags as encode, since callers size buffers from it;
            // Wire adapters count a null value as 0 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Article.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.list_style)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ArticleCard value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            Article.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.list_style);
            // Unknown fields are written after the known ones as raw bytes, already tagged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ArticleCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. For a tag seen twice, the
            // scalar fields keep the last value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Appends rather than replaces, so repeated tag-5 entries accumulate.
                    case 5: builder.items.add(Article.ADAPTER.decode(reader)); break;
                    case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.list_style(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Skips the field's bytes while the reader records them, so they can be
                        // recovered with the token below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Closes the beginMessage call above; the token ties the collected unknown fields to
            // this message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ArticleCard redact(ArticleCard value) {
            Builder builder = value.newBuilder();
            // Redacts each Article and any module_info through their own adapters; the scalar
            // fields are copied unchanged.
            Internal.redactElements(builder.items, Article.ADAPTER);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            // Unknown fields are dropped, because their contents cannot be inspected for
            // redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
