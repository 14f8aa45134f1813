/*
 * Holds an optional 32-bit and an optional 64-bit integer as a Wire protobuf message, with a
 * Builder for assembling instances and a ProtoAdapter that converts them to and from wire bytes.
 * Decoding reads tags into a Builder and finishes with build. Encoding writes field 1, then field
 * 2, then any unknown fields kept from an earlier decode, so fields this schema does not know
 * survive a decode and re-encode round trip.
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

public final class Sticker extends Message<Sticker, Sticker.Builder> {
    public static final ProtoAdapter<Sticker> ADAPTER = new ProtoAdapter_Sticker();

    public static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_START_TIME = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long start_time;

    /**
     * Leaves both fields null, and Wire skips null fields when encoding, so this instance encodes
     * to zero bytes of known fields.
     */
    public Sticker() { super(ADAPTER, ByteString.EMPTY); }

    public Sticker(Integer type, Long start_time) {
        this(type, start_time, ByteString.EMPTY);
    }

    public Sticker(Integer type, Long start_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.start_time = start_time;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Sticker)) return false;
        Sticker o = (Sticker) other;
        // Unknown fields take part in equality, so two stickers with equal type and start_time but
        // different unrecognized bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(start_time, o.start_time);
    }

    @Override
    public int hashCode() {
        // Reuses the hash cached in the inherited hashCode field, where zero means not yet
        // computed, so a message whose hash really is zero is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.start_time = start_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (start_time != null) builder.append(", start_time=").append(start_time);
        // Each present field is prefixed with a comma and space, and replacing the first two
        // characters with the class prefix drops the leading separator: type=3 with start_time
        // null gives ", type=3", then "Sticker{type=3}". With both null the replace range is
        // clamped to the empty buffer, giving "Sticker{}".
        return builder.replace(0, 2, "Sticker{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Sticker, Builder> {
        public Integer type;

        public Long start_time;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        @Override
        public Sticker build() {
            return new Sticker(type, start_time, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Sticker extends ProtoAdapter<Sticker> {
        public ProtoAdapter_Sticker() {
            super(FieldEncoding.LENGTH_DELIMITED, Sticker.class);
        }

        @Override
        public int encodedSize(Sticker value) {
            // Must equal exactly the bytes encode writes, because a parent message uses this size
            // as the length prefix; a null field contributes nothing.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Sticker value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Sticker decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message ends and must be handed back to
            // endMessageAndGetUnknownFields once nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice overwrites the earlier value, so the last occurrence wins.
                    case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unrecognized tags are captured by the reader, not discarded, and come
                        // back as the unknown-field bytes added below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Sticker redact(Sticker value) {
            Builder builder = value.newBuilder();
            // With no field of its own to redact, redaction here only drops the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
