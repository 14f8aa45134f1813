/*
 * Holds a message with string balls and runs and a repeated list of BatsmenX messages, converted
 * to and from protobuf bytes by the nested Wire adapter. Fields are final and the list is stored
 * as an unmodifiable copy, so edits go through newBuilder, which hands out a mutable copy,
 * followed by build. decode appends one BatsmenX per occurrence of tag 2 into the builder's list
 * before build copies it. encode writes tags 1, 2 and 3 in that order and then the unknown bytes
 * kept from decoding. redact redacts each list element and drops unknown fields.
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

public final class PartnershipCurrent extends Message<PartnershipCurrent, PartnershipCurrent.Builder> {
    public static final ProtoAdapter<PartnershipCurrent> ADAPTER = new ProtoAdapter_PartnershipCurrent();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_BALLS = "";

    public static final String DEFAULT_RUNS = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String balls;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.BatsmenX#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<BatsmenX> batsmen;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String runs;

    public PartnershipCurrent(String balls, List<BatsmenX> batsmen, String runs) {
        this(balls, batsmen, runs, ByteString.EMPTY);
    }

    public PartnershipCurrent(String balls, List<BatsmenX> batsmen, String runs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.balls = balls;
        // immutableCopyOf uses the name in its error when the list is null. The copy means later
        // changes to the caller's list do not reach this message.
        this.batsmen = Internal.immutableCopyOf("batsmen", batsmen);
        this.runs = runs;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PartnershipCurrent)) return false;
        PartnershipCurrent o = (PartnershipCurrent) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(balls, o.balls)
                && batsmen.equals(o.batsmen)
                && Internal.equals(runs, o.runs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (balls != null ? balls.hashCode() : 0);
            // batsmen cannot be null once the constructor has run, so it is hashed without a null
            // check, and an empty list still contributes its own hash.
            result = result * 37 + batsmen.hashCode();
            result = result * 37 + (runs != null ? runs.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.balls = balls;
        // The builder needs its own mutable copy because the message's list is unmodifiable, and
        // decode and redact write into builder.batsmen.
        builder.batsmen = Internal.copyOf(batsmen);
        builder.runs = runs;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (balls != null) builder.append(", balls=").append(balls);
        // An empty list is left out of the text, just as a null string field is.
        if (!batsmen.isEmpty()) builder.append(", batsmen=").append(batsmen);
        if (runs != null) builder.append(", runs=").append(runs);
        return builder.replace(0, 2, "PartnershipCurrent{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PartnershipCurrent, Builder> {
        public String balls;

        public List<BatsmenX> batsmen;

        public String runs;

        public Builder() {
            // Starts with an empty mutable list so decode can append elements to it directly.
            batsmen = Internal.newMutableList();
        }

        public Builder balls(String balls) {
            this.balls = balls;
            return this;
        }

        public Builder batsmen(List<BatsmenX> batsmen) {
            // Rejects a list that contains a null element. The list is kept by reference until
            // build copies it, so changes made to it before build show up in the result.
            Internal.checkElementsNotNull(batsmen);
            this.batsmen = batsmen;
            return this;
        }

        public Builder runs(String runs) {
            this.runs = runs;
            return this;
        }

        @Override
        public PartnershipCurrent build() {
            return new PartnershipCurrent(balls, batsmen, runs, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_PartnershipCurrent extends ProtoAdapter<PartnershipCurrent> {
        public ProtoAdapter_PartnershipCurrent() {
            super(FieldEncoding.LENGTH_DELIMITED, PartnershipCurrent.class);
        }

        @Override
        public int encodedSize(PartnershipCurrent value) {
            // Each element is sized as its own tag-2 record with a length prefix, and an empty
            // list adds 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.balls)
                    + BatsmenX.ADAPTER.asRepeated().encodedSizeWithTag(2, value.batsmen)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.runs)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PartnershipCurrent value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.balls);
            BatsmenX.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.batsmen);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.runs);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PartnershipCurrent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.balls(ProtoAdapter.STRING.decode(reader)); break;
                    // Each occurrence of tag 2 carries one element, appended in input order.
                    // Repeats add up here instead of overwriting, unlike tags 1 and 3, where the
                    // last value wins.
                    case 2: builder.batsmen.add(BatsmenX.ADAPTER.decode(reader)); break;
                    case 3: builder.runs(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are buffered and reattached below, so encode writes
                        // them back out after the known fields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PartnershipCurrent redact(PartnershipCurrent value) {
            Builder builder = value.newBuilder();
            // redactElements replaces each element in builder.batsmen with its BatsmenX redaction.
            // This is possible because newBuilder gave the builder a mutable copy, leaving value
            // untouched.
            Internal.redactElements(builder.batsmen, BatsmenX.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
