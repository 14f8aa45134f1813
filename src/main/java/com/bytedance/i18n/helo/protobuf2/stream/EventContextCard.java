/*
 * Defines an immutable protobuf card message and converts it to and from the wire format through
 * the Wire library. The card holds an impression id, a double timestamp, two int64 values, two
 * strings, a nested ModuleInfo and a repeated list of EventContextData. Instances come from the
 * constructors, from Builder.build, or from the adapter's decode, which fills a Builder tag by tag
 * and then builds it. The static ADAPTER is handed to the Message superclass, so sizing, encoding
 * and redaction of every instance go through ProtoAdapter_EventContextCard. Tags the decoder does
 * not recognise are kept as unknownFields bytes and written back on encode, so a
 * decode-then-encode round trip keeps them.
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

public final class EventContextCard extends Message<EventContextCard, EventContextCard.Builder> {
    /**
     * Single adapter shared by every instance for sizing, encoding, decoding and redaction.
     */
    public static final ProtoAdapter<EventContextCard> ADAPTER = new ProtoAdapter_EventContextCard();

    public static final long serialVersionUID = 0;

    /**
     * Schema defaults only: decode never applies them, so a field missing from the input stays
     * null on the message instead of taking these values.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final String DEFAULT_AUDIO_LINK = "";

    public static final String DEFAULT_BACKGROUP_COLOR = "";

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
     * Never null on a built instance, because the constructor always stores a copy; equals,
     * hashCode and toString rely on that and call it without a null check.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.EventContextData#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<EventContextData> items;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public final ModuleInfo module_info;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String audio_link;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backgroup_color;

    public EventContextCard(String impr_id, Double behot_time, Long id, Long cell_type, List<EventContextData> items, ModuleInfo module_info, String audio_link, String backgroup_color) {
        // Passes an empty ByteString so that unknownFields() is never null for cards built by
        // hand.
        this(impr_id, behot_time, id, cell_type, items, module_info, audio_link, backgroup_color, ByteString.EMPTY);
    }

    public EventContextCard(String impr_id, Double behot_time, Long id, Long cell_type, List<EventContextData> items, ModuleInfo module_info, String audio_link, String backgroup_color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Keeps an unmodifiable copy, so later edits to the list passed in, often a Builder's
        // list, cannot change this message.
        this.items = Internal.immutableCopyOf("items", items);
        this.module_info = module_info;
        this.audio_link = audio_link;
        this.backgroup_color = backgroup_color;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventContextCard)) return false;
        EventContextCard o = (EventContextCard) other;
        // Unknown bytes count toward equality, so two cards with the same known fields but
        // different unrecognised fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(module_info, o.module_info)
                && Internal.equals(audio_link, o.audio_link)
                && Internal.equals(backgroup_color, o.backgroup_color);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a card
        // whose hash really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result*37+h with null counted as 0, so field order matters; e.g. a
            // running value of 2 with a null impr_id becomes 74.
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + items.hashCode();
            result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
            result = result * 37 + (audio_link != null ? audio_link.hashCode() : 0);
            result = result * 37 + (backgroup_color != null ? backgroup_color.hashCode() : 0);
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
        // The builder gets its own mutable copy, so appending to builder.items leaves this
        // immutable card untouched.
        builder.items = Internal.copyOf(items);
        builder.module_info = module_info;
        builder.audio_link = audio_link;
        builder.backgroup_color = backgroup_color;
        // Carries the unrecognised bytes over, so a rebuilt card still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field adds a ", name=value" piece; unknown fields are never printed.
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (id != null) builder.append(", id=").append(id);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (!items.isEmpty()) builder.append(", items=").append(items);
        if (module_info != null) builder.append(", module_info=").append(module_info);
        if (audio_link != null) builder.append(", audio_link=").append(audio_link);
        if (backgroup_color != null) builder.append(", backgroup_color=").append(backgroup_color);
        // Replacing the first two characters swaps the leading ", " for the class prefix; with
        // nothing set the buffer is empty, replace just inserts, and the result is
        // EventContextCard{}.
        return builder.replace(0, 2, "EventContextCard{").append('}').toString();
    }

    /**
     * Mutable accumulator with public fields whose setters only assign and return this for
     * chaining; nothing but the items setter validates anything before build.
     */
    public static final class Builder extends Message.Builder<EventContextCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<EventContextData> items;

        public ModuleInfo module_info;

        public String audio_link;

        public String backgroup_color;

        public Builder() {
            // Starts with a mutable empty list because decode appends to items directly instead of
            // going through the items setter.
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

        public Builder items(List<EventContextData> items) {
            // Rejects null elements up front, then keeps the caller's list itself, not a copy; the
            // copy happens only in build.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        public Builder audio_link(String audio_link) {
            this.audio_link = audio_link;
            return this;
        }

        public Builder backgroup_color(String backgroup_color) {
            this.backgroup_color = backgroup_color;
            return this;
        }

        @Override
        public EventContextCard build() {
            // Turns the unknown fields gathered through addUnknownFields into bytes; the
            // constructor copies items, so the builder can be reused after building.
            return new EventContextCard(impr_id, behot_time, id, cell_type, items, module_info, audio_link, backgroup_color, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_EventContextCard extends ProtoAdapter<EventContextCard> {
        public ProtoAdapter_EventContextCard() {
            // Length-delimited because a message is always written as a length-prefixed field when
            // nested inside another one.
            super(FieldEncoding.LENGTH_DELIMITED, EventContextCard.class);
        }

        @Override
        public int encodedSize(EventContextCard value) {
            // Must match exactly what encode writes, since this value becomes the length prefix
            // when the card is nested; null fields add nothing and the list adds one tagged entry
            // per element.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + EventContextData.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(6, value.module_info)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.audio_link)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.backgroup_color)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EventContextCard value) throws IOException {
            // Writes the fields in ascending tag order and skips any that are null; the
            // unrecognised bytes go last, unchanged.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            EventContextData.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 6, value.module_info);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.audio_link);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.backgroup_color);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EventContextCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds; nextTag returns -1 at its end, so a nested
            // card is read only up to its own length.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // When a scalar tag appears twice the later value wins, because the setter
                    // overwrites.
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Each occurrence of tag 5 appends one element, so the wire order of items is
                    // kept.
                    case 5: builder.items.add(EventContextData.ADAPTER.decode(reader)); break;
                    case 6: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.audio_link(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.backgroup_color(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Skips the field while the reader keeps its bytes for
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must run after the loop with the same token that beginMessage returned.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EventContextCard redact(EventContextCard value) {
            // Scalar fields stay as they are; only nested messages pass through their own redact,
            // and the unrecognised bytes are dropped because their content cannot be inspected.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.items, EventContextData.ADAPTER);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
