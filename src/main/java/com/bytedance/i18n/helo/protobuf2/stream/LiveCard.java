/*
 * Holds a card as an immutable Wire protobuf message: an impression id string, a double time
 * value, a numeric id and a cell type, title and link strings, and an ordered list of LiveCardItem
 * entries. Builder gathers the field values and build() freezes them into a LiveCard. newBuilder()
 * goes the other way, so a card can be edited as a copy. ProtoAdapter_LiveCard turns cards into
 * protobuf bytes and back, passing decoded values through a Builder and keeping unrecognised tags
 * as unknown fields so they survive a decode and re-encode. Each item is sized, written and read
 * by LiveCardItem.ADAPTER.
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

public final class LiveCard extends Message<LiveCard, LiveCard.Builder> {
    /**
     * Shared codec for this type. The superclass constructor receives it so a card can encode
     * itself, and the items field reuses LiveCardItem.ADAPTER in the same way.
     */
    public static final ProtoAdapter<LiveCard> ADAPTER = new ProtoAdapter_LiveCard();

    public static final long serialVersionUID = 0L;

    /**
     * Absent fields stay null after decode, because neither the constructor nor the decoder fills
     * in these DEFAULT_ values.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_MORE_LINK = "";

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

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String more_link;

    /**
     * Order matters: decode appends items in the order their tag 7 entries arrive, and encode
     * writes them back in list order.
     */
    @WireField(
            tag = 7,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LiveCardItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LiveCardItem> items;

    public LiveCard(String impr_id, Double behot_time, Long id, Long cell_type, String title,
                    String more_link, List<LiveCardItem> items) {
        this(impr_id, behot_time, id, cell_type, title, more_link, items, ByteString.EMPTY);
    }

    /**
     * Takes the bytes of fields this class does not know. The shorter constructor passes
     * ByteString.EMPTY here when there are none.
     */
    public LiveCard(String impr_id, Double behot_time, Long id, Long cell_type, String title,
                    String more_link, List<LiveCardItem> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        this.title = title;
        this.more_link = more_link;
        // The list is copied into an immutable list, so later changes to the caller's or a
        // Builder's list do not reach the card. Wire rejects a null list, or a list holding null,
        // with an exception that names items.
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveCard)) return false;
        LiveCard o = (LiveCard) other;
        // Unknown fields are compared too, so two cards with equal known fields but different
        // preserved unknown bytes are not equal. items compares contents in order.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(title, o.title)
                && Internal.equals(more_link, o.more_link)
                && items.equals(o.items);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, and 0 means not yet computed. A card
        // whose hash really comes out as 0 recomputes it on each call and gets the same value,
        // since every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // With unknown-fields hash U and only impr_id set to a string of hash h, the result is
            // (U*37 + h) * 37^6 + 1, the 1 being the empty items list's hash. Int overflow wraps.
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (more_link != null ? more_link.hashCode() : 0);
            result = result * 37 + items.hashCode();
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
        builder.title = title;
        builder.more_link = more_link;
        // The Builder gets its own mutable copy of items, so changing builder.items, as redact
        // does, leaves this card unchanged.
        builder.items = Internal.copyOf(items);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field appends ", name=value", and replace(0, 2, ...) then swaps the first
        // ", " for the prefix. With nothing set the buffer is empty, replace clamps its end to 0,
        // and the result is LiveCard{}.
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (id != null) builder.append(", id=").append(id);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (title != null) builder.append(", title=").append(title);
        if (more_link != null) builder.append(", more_link=").append(more_link);
        if (!items.isEmpty()) builder.append(", items=").append(items);
        return builder.replace(0, 2, "LiveCard{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LiveCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public String title;

        public String more_link;

        public List<LiveCardItem> items;

        /**
         * Starts items as an empty mutable list, so decode can append to builder.items without a
         * null check.
         */
        public Builder() {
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

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder more_link(String more_link) {
            this.more_link = more_link;
            return this;
        }

        /**
         * Throws on a null list or a null element. The list is stored as given and is only copied
         * when build() runs.
         */
        public Builder items(List<LiveCardItem> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        @Override
        public LiveCard build() {
            // Each call copies items again, so cards built from one Builder do not share its list.
            return new LiveCard(impr_id, behot_time, id, cell_type, title, more_link, items, super.buildUnknownFields());
        }
    }

    /**
     * When nested, the writer puts encodedSize(value) as a length prefix before encode's bytes, so
     * both methods must cover the same fields with the same adapters.
     */
    public static final class ProtoAdapter_LiveCard extends ProtoAdapter<LiveCard> {
        public ProtoAdapter_LiveCard() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCard.class);
        }

        @Override
        public int encodedSize(LiveCard value) {
            // A null field, or an empty items list, adds 0. impr_id "abc" costs 5 bytes: one key
            // byte, one length byte and three UTF-8 bytes. behot_time costs 9 bytes, one key byte
            // plus 8 fixed bytes. A negative id or cell_type costs a 10-byte varint plus its key.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.more_link)
                    + LiveCardItem.ADAPTER.asRepeated().encodedSizeWithTag(7, value.items)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCard value) throws IOException {
            // Fields go out in tag order with nulls skipped, and unknown bytes are appended last,
            // so they are kept across a round trip but move after the known fields.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.more_link);
            LiveCardItem.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds, and nextTag returns -1 at its end. The same
            // token must reach endMessageAndGetUnknownFields to collect what readUnknownField
            // buffered.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar tag that appears twice keeps its last value, because each case
                    // overwrites the builder field.
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.more_link(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag 7 entry is one item, decoded as its own length-delimited message
                    // and appended in arrival order.
                    case 7: builder.items.add(LiveCardItem.ADAPTER.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read past and buffered, not dropped, so they end
                        // up in unknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LiveCard redact(LiveCard value) {
            // Works on a Builder copy, so the input card is untouched. Each item in the copy is
            // replaced by its redacted form and unknown fields are dropped, while the card's own
            // scalar fields are kept as they are.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.items, LiveCardItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
