/*
 * Defines an immutable protobuf message with four scalar fields and a repeated list of ProfileInfo
 * entries under tag 5, plus the Wire adapter that sizes, writes, reads and redacts it. The list is
 * the part needing care. The message holds an unmodifiable, non-null list. The Builder holds a
 * mutable one that decode appends to once per tag 5 occurrence. newBuilder and redact work on a
 * copy, so edits never reach a built message. Unknown tags are kept as raw bytes and written back
 * after the known fields.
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

public final class OneKeyFollow extends Message<OneKeyFollow, OneKeyFollow.Builder> {

    public static final ProtoAdapter<OneKeyFollow> ADAPTER = new ProtoAdapter_OneKeyFollow();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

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
     * Repeated field: each element is written as its own tag 5 entry, and an empty list writes
     * nothing.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ProfileInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ProfileInfo> items;

    /**
     * Convenience form with no unknown fields; items must still be non-null, because equals,
     * hashCode and toString call methods on it directly.
     */
    public OneKeyFollow(String impr_id, Double behot_time, Long id, Long cell_type, List<ProfileInfo> items) {
        this(impr_id, behot_time, id, cell_type, items, ByteString.EMPTY);
    }

    public OneKeyFollow(String impr_id, Double behot_time, Long id, Long cell_type, List<ProfileInfo> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Stores an unmodifiable copy, so later changes to the caller's list do not reach this
        // message.
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OneKeyFollow)) return false;
        OneKeyFollow o = (OneKeyFollow) other;
        // items is compared with List.equals, so order and size must match; two empty lists are
        // equal, unlike the null-sensitive scalar checks above.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            // The list hash enters last with no null check, relying on the constructor's non-null
            // list.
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
        // Gives the builder its own mutable copy, so adding to builder.items leaves this message
        // unchanged.
        builder.items = Internal.copyOf(items);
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
        // An empty list is left out, so a message with no items and no other fields prints as
        // "OneKeyFollow{}".
        if (!items.isEmpty()) builder.append(", items=").append(items);
        return builder.replace(0, 2, "OneKeyFollow{").append('}').toString();
    }

    public static final class ProtoAdapter_OneKeyFollow extends ProtoAdapter<OneKeyFollow> {
        public ProtoAdapter_OneKeyFollow() {
            super(FieldEncoding.LENGTH_DELIMITED, OneKeyFollow.class);
        }

        @Override
        public int encodedSize(OneKeyFollow value) {
            // asRepeated sums each element's tagged size. Example: two profiles of 10 bytes each
            // cost 2 × (1 tag + 1 length + 10) = 24 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + ProfileInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OneKeyFollow value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            // Writes each list entry, in list order, as a separate tag 5 field.
            ProfileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OneKeyFollow decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                // Appends one decoded entry per tag 5, relying on the Builder constructor having
                // created the list.
                case 5: builder.items.add(ProfileInfo.ADAPTER.decode(reader)); break;
                default: {
                    reader.readUnknownField(tag);
                }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public OneKeyFollow redact(OneKeyFollow value) {
            Builder builder = value.newBuilder();
            // Replaces each entry with its redacted form inside the builder's list; this runs on
            // the copy made by newBuilder, so the original message's list is untouched.
            Internal.redactElements(builder.items, ProfileInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<OneKeyFollow, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<ProfileInfo> items;

        public Builder() {
            // Starts with an empty mutable list so decode can add to it and build never receives
            // null.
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

        public Builder items(List<ProfileInfo> items) {
            // Rejects null entries, then keeps the caller's list itself rather than a copy, so
            // changes made to it before build() still show up.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        @Override
        public OneKeyFollow build() {
            // The constructor copies items into an unmodifiable list, so the builder can keep
            // being changed after this call without affecting the result.
            return new OneKeyFollow(impr_id, behot_time, id, cell_type, items, super.buildUnknownFields());
        }
    }
}
