/*
 * Holds a message with an impr_id string, two double times, two int64 values id and cell_type, and
 * a repeated list of User messages, converted to and from protobuf bytes by the nested Wire
 * adapter. The constructor stores an unmodifiable copy of items, and newBuilder hands out mutable
 * copies so edits end in build producing a new message. decode fills the builder tag by tag and
 * appends one User per occurrence of tag 5. encodedSize and encode walk tags 1 to 6 in order and
 * then the unknown bytes kept from decoding. redact redacts each User and drops unknown fields.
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

public final class PersonCard extends Message<PersonCard, PersonCard.Builder> {
    public static final ProtoAdapter<PersonCard> ADAPTER = new ProtoAdapter_PersonCard();

    public static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply these defaults, so an absent field stays null
     * instead of 0, 0.0 or "".
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

    public static final Long DEFAULT_ID = 0L;
    
    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Double DEFAULT_DISPLAY_TIME = 0.0d;

    public static final String DEFAULT_IMPR_ID = "";
    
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
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> items;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double display_time;

    /**
     * Parameters follow tag order 1 to 6. behot_time and display_time are both Double, and id and
     * cell_type are both Long, so arguments swapped between these slots still compile.
     */
    public PersonCard(String impr_id, Double behot_time, Long id, Long cell_type, List<User> items,
                      Double display_time) {
        this(impr_id, behot_time, id, cell_type, items, display_time, ByteString.EMPTY);
    }

    public PersonCard(String impr_id, Double behot_time, Long id, Long cell_type, List<User> items, Double display_time,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // A null items list throws here. The copy keeps later changes to the caller's list out of
        // this message.
        this.items = Internal.immutableCopyOf("items", items);
        this.display_time = display_time;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PersonCard)) return false;
        PersonCard o = (PersonCard) other;
        // Unknown fields are compared first, so two messages with equal known fields but different
        // preserved bytes are unequal. items is compared in order, element by element.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(display_time, o.display_time);
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a hash that happens to be zero is recomputed
        // on each call. Each of the six fields folds in as result*37 plus its hash, and a null
        // scalar counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + items.hashCode();
            result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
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
        // The builder gets a mutable copy of the unmodifiable list, so decode and redact can
        // change builder.items without touching this message.
        builder.items = Internal.copyOf(items);
        builder.display_time = display_time;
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
        if (display_time != null) builder.append(", display_time=").append(display_time);
        // With only id=7 set and an empty items list, the buffer is ", id=7" and the result is
        // "PersonCard{id=7}". An empty items list is left out, like a null scalar.
        return builder.replace(0, 2, "PersonCard{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PersonCard, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<User> items;

        public Double display_time;

        public Builder() {
            // Starts with an empty mutable list so decode can append each User directly.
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

        public Builder items(List<User> items) {
            // Rejects a list that contains a null element. The list is kept by reference until
            // build copies it, so changes made to it before build show up in the result.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder display_time(Double display_time) {
            this.display_time = display_time;
            return this;
        }

        @Override
        public PersonCard build() {
            // Hands the builder's list to the constructor, which takes an unmodifiable copy, so
            // reusing the builder afterwards does not change the built message.
            return new PersonCard(impr_id, behot_time, id, cell_type, items, display_time, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_PersonCard extends ProtoAdapter<PersonCard> {
        public ProtoAdapter_PersonCard() {
            super(FieldEncoding.LENGTH_DELIMITED, PersonCard.class);
        }

        @Override
        public int encodedSize(PersonCard value) {
            // A null field adds 0. DOUBLE is a fixed 64-bit value, so a set behot_time or
            // display_time costs 9 bytes (1 tag byte plus 8). INT64 is a varint, so cell_type=3
            // costs 2 bytes, while a negative id costs 11 (1 plus 10).
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.display_time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PersonCard value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.display_time);
            // Unknown fields always follow the six known tags, so their original position in the
            // input is lost on re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PersonCard decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. For the scalar tags a repeat
            // overwrites the earlier value, because the setters just assign.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Each occurrence of tag 5 carries one User, appended in input order, so
                    // repeats add up instead of overwriting.
                    case 5: builder.items.add(User.ADAPTER.decode(reader)); break;
                    case 6: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    default: {
                        // The reader buffers unrecognised tags, and endMessageAndGetUnknownFields
                        // returns them below using the token from beginMessage.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PersonCard redact(PersonCard value) {
            Builder builder = value.newBuilder();
            // redactElements replaces each User in the builder's copy with its redacted form, and
            // value itself is left unchanged because newBuilder copied the list.
            Internal.redactElements(builder.items, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
