/*
 * Holds a card, a list of Discuss entries plus an impression id, a time value, an id, a cell type
 * and a ModuleInfo, as an immutable Wire protobuf message, and converts it to and from the
 * protobuf wire format. Fields are final and items is copied into a read-only list at
 * construction; changes go through newBuilder(), which copies the list into a mutable one, and
 * then build(). ProtoAdapter_DiscussCard, exposed as ADAPTER, writes items as repeated tag 5 by
 * passing each element to Discuss.ADAPTER, and decode appends one Discuss for each tag-5 record.
 * Unknown-field bytes are kept through decode, encode, equals and hashCode, and this class drops
 * them only in redact.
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

public final class DiscussCard extends Message<DiscussCard, DiscussCard.Builder> {
    /**
     * Every constructor passes this one adapter to Message.
     */
    public static final ProtoAdapter<DiscussCard> ADAPTER = new ProtoAdapter_DiscussCard();

    public static final long serialVersionUID = 0L;

    /**
     * These defaults are declared but never applied here, so an unset scalar field stays null.
     */
    public static final String DEFAULT_IMPR_ID = "";

    public static final Double DEFAULT_BEHOT_TIME = 0.0D;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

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
     * REPEATED means each list element is its own tag-5 record on the wire. Constructors replace
     * items with an immutable copy, and equals, hashCode and toString call its methods without
     * null checks.
     */
    @WireField(
            tag = 5,
            label = WireField.Label.REPEATED,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Discuss#ADAPTER"
    )
    public final List<Discuss> items;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public final ModuleInfo module_info;

    /**
     * Shortcut for a card with no unknown fields.
     */
    public DiscussCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Discuss> items, ModuleInfo module_info) {
        this(impr_id, behot_time, id, cell_type, items, module_info, ByteString.EMPTY);
    }

    public DiscussCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Discuss> items, ModuleInfo module_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Copies the caller's list, so later changes to that list do not reach this message, and
        // the copy is read-only.
        this.items = Internal.immutableCopyOf("items", items);
        this.module_info = module_info;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DiscussCard)) return false;
        DiscussCard o = (DiscussCard) other;
        // Lists are compared with List.equals, so the same Discuss entries in a different order
        // make two cards unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(module_info, o.module_info);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field on first call; fields are final, so the cached value stays
        // valid.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            // The list contributes its own order-sensitive hash, and an empty list still yields a
            // value, so no null branch is used here.
            result = result * 37 + items.hashCode();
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
        // Internal.copyOf gives the builder its own mutable list, so adding to builder.items
        // leaves this message unchanged.
        builder.items = Internal.copyOf(items);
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
        // An empty list is left out like a null field; with two entries the text reads
        // "items=[Discuss{...}, Discuss{...}]".
        if (!items.isEmpty()) builder.append(", items=").append(items);
        if (module_info != null) builder.append(", module_info=").append(module_info);
        return builder.replace(0, 2, "DiscussCard{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DiscussCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<Discuss> items;

        public ModuleInfo module_info;

        public Builder() {
            // Starts with an empty mutable list so decode can append to it directly and build()
            // receives a list even when items is never set.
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

        public Builder items(List<Discuss> items) {
            // Checks the elements for null before storing the list; the list is kept by reference
            // until build() copies it.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        @Override
        public DiscussCard build() {
            // Each call makes a fresh copy of items, so the builder can keep changing and build
            // again without affecting cards already built.
            return new DiscussCard(impr_id, behot_time, id, cell_type, items, module_info, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_DiscussCard extends ProtoAdapter<DiscussCard> {
        public ProtoAdapter_DiscussCard() {
            super(FieldEncoding.LENGTH_DELIMITED, DiscussCard.class);
        }

        @Override
        public int encodedSize(DiscussCard value) {
            // asRepeated() sizes each element as its own tagged record, so an empty list adds 0;
            // the total must match what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Discuss.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiscussCard value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            // Writes one tag-5 length-delimited record per Discuss, in list order.
            Discuss.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiscussCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Paired with endMessageAndGetUnknownFields below, which needs this token to close the
            // message's scope.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Each tag-5 record appends one element, so entries build up in wire order,
                    // while a repeated single-value tag overwrites the earlier value.
                    case 5: builder.items.add(Discuss.ADAPTER.decode(reader)); break;
                    case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DiscussCard redact(DiscussCard value) {
            Builder builder = value.newBuilder();
            // Redacts each element through Discuss.ADAPTER in place on the builder's copy of the
            // list, so the list in value is unchanged.
            Internal.redactElements(builder.items, Discuss.ADAPTER);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            // With unknown fields cleared, the redacted card re-encodes only tags 1 to 6.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
