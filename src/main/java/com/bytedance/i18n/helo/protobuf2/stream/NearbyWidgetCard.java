/*
 * Defines an immutable protobuf message with a string, a double, two 64-bit integers and a nested
 * WidgetModel, plus its Wire adapter for sizing, writing, reading and redacting it. Values flow
 * from Builder setters into the six-argument constructor, and decode feeds those same setters tag
 * by tag. newBuilder reverses this flow for edits. The nested card is written and read through
 * WidgetModel.ADAPTER as a length-delimited submessage. The adapter keeps tags it does not know as
 * raw bytes and writes them back out unchanged.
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

public final class NearbyWidgetCard extends Message<NearbyWidgetCard, NearbyWidgetCard.Builder> {

    /**
     * Adapter handed to the superclass by both constructors; encode, decode and redact of this
     * type all go through it.
     */
    public static final ProtoAdapter<NearbyWidgetCard> ADAPTER = new ProtoAdapter_NearbyWidgetCard();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    /**
     * Proto defaults; an absent field is null in the message, not one of these values.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String impr_id;

    /**
     * Encoded as a fixed 8-byte double, so its size is the same for every non-null value.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    /**
     * INT64 is written as a varint, so its size grows with magnitude and any negative value takes
     * 10 bytes.
     */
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
     * Nested message sized and written by its own adapter; null means no tag 5 entry is written at
     * all.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.WidgetModel#ADAPTER"
    )
    public final WidgetModel h5_card;

    /**
     * Convenience form that starts with no unknown fields.
     */
    public NearbyWidgetCard(String impr_id, Double behot_time, Long id, Long cell_type, WidgetModel h5_card) {
        this(impr_id, behot_time, id, cell_type, h5_card, ByteString.EMPTY);
    }

    public NearbyWidgetCard(String impr_id, Double behot_time, Long id, Long cell_type, WidgetModel h5_card, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        this.h5_card = h5_card;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NearbyWidgetCard)) return false;
        NearbyWidgetCard o = (NearbyWidgetCard) other;
        // behot_time goes through Double.equals, so NaN matches NaN while 0.0 and -0.0 differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(h5_card, o.h5_card);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited field, with 0 marking it as not yet computed.
        // Each step multiplies by 37 before adding the next field's hash (0 for null), so the
        // field order here fixes the value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + (h5_card != null ? h5_card.hashCode() : 0);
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
        // The builder refers to the same h5_card object; assigning a different card on the builder
        // does not affect this message.
        builder.h5_card = h5_card;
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
        if (h5_card != null) builder.append(", h5_card=").append(h5_card);
        // Drops the first ", " and adds the prefix, so id 7 alone gives "NearbyWidgetCard{id=7}".
        return builder.replace(0, 2, "NearbyWidgetCard{").append('}').toString();
    }

    public static final class ProtoAdapter_NearbyWidgetCard extends ProtoAdapter<NearbyWidgetCard> {
        public ProtoAdapter_NearbyWidgetCard() {
            super(FieldEncoding.LENGTH_DELIMITED, NearbyWidgetCard.class);
        }

        @Override
        public int encodedSize(NearbyWidgetCard value) {
            // Must equal what encode writes, as it becomes the length prefix when this card is
            // nested. Example: behot_time 1.5 and id 300 give (1 + 8) + (1 + 2) = 12 bytes plus
            // any unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + WidgetModel.ADAPTER.encodedSizeWithTag(5, value.h5_card)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NearbyWidgetCard value) throws IOException {
            // Fields go out in tag order, null fields are skipped, and the unknown-field bytes are
            // appended last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            WidgetModel.ADAPTER.encodeWithTag(writer, 5, value.h5_card);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NearbyWidgetCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1; fields may arrive in any order, and a repeated tag
            // overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                // Reads one length-delimited WidgetModel; if tag 5 appears twice, only the last
                // one is kept.
                case 5: builder.h5_card(WidgetModel.ADAPTER.decode(reader)); break;
                default: {
                    // Unrecognized tags are consumed here and handed back by
                    // endMessageAndGetUnknownFields.
                    reader.readUnknownField(tag);
                }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public NearbyWidgetCard redact(NearbyWidgetCard value) {
            Builder builder = value.newBuilder();
            // The nested card is redacted by its own adapter, while the scalar fields are kept;
            // only the unknown bytes are removed below.
            if (builder.h5_card != null) builder.h5_card = WidgetModel.ADAPTER.redact(builder.h5_card);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<NearbyWidgetCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public WidgetModel h5_card;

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

        public Builder h5_card(WidgetModel h5_card) {
            this.h5_card = h5_card;
            return this;
        }

        @Override
        public NearbyWidgetCard build() {
            // Unknown fields gathered through addUnknownFields are attached at build time.
            return new NearbyWidgetCard(impr_id, behot_time, id, cell_type, h5_card, super.buildUnknownFields());
        }
    }
}
