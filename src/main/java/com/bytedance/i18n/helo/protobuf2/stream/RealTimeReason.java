/*
 * Holds a three-field protobuf record, two strings and an int64, whose fields are public and
 * non-final, so they can be reassigned after construction. Instances come from the no-argument
 * constructor, the field constructors, the Builder or the nested adapter's decode. encode writes
 * tags 1 to 3 and then any retained unknown bytes. equals and toString read the current field
 * values, while hashCode caches its first result.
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

public final class RealTimeReason extends Message<RealTimeReason, RealTimeReason.Builder> {
    public static final ProtoAdapter<RealTimeReason> ADAPTER = new ProtoAdapter_RealTimeReason();

    public static final long serialVersionUID = 0L;

    /**
     * These defaults are never assigned by the constructors, Builder or decoder; a missing field
     * stays null.
     */
    public static final String DEFAULT_USER_NAME = "";

    public static final String DEFAULT_OP_TYPE = "";

    public static final Long DEFAULT_TIME = 0L;

    /**
     * Since these fields can be reassigned, the hash cached by the first hashCode call keeps
     * reflecting the values present at that time.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String user_name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String op_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long time;

    /**
     * Leaves all three fields null with no unknown bytes, so such an instance encodes to zero
     * bytes.
     */
    public RealTimeReason() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public RealTimeReason(String user_name, String op_type, Long time) {
        this(user_name, op_type, time, ByteString.EMPTY);
    }

    public RealTimeReason(String user_name, String op_type, Long time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_name = user_name;
        this.op_type = op_type;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RealTimeReason)) return false;
        RealTimeReason o = (RealTimeReason) other;
        // Unknown bytes take part in equality, and Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_name, o.user_name)
                && Internal.equals(op_type, o.op_type)
                && Internal.equals(time, o.time);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed; after the first call the stored value is
        // returned even if a field was reassigned since.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (op_type != null ? op_type.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_name = user_name;
        builder.op_type = op_type;
        builder.time = time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Only non-null fields are listed; e.g. user_name "a" and time 5 give
        // "RealTimeReason{user_name=a, time=5}", and the no-argument instance gives
        // "RealTimeReason{}".
        StringBuilder builder = new StringBuilder();
        if (user_name != null) builder.append(", user_name=").append(user_name);
        if (op_type != null) builder.append(", op_type=").append(op_type);
        if (time != null) builder.append(", time=").append(time);
        return builder.replace(0, 2, "RealTimeReason{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RealTimeReason, Builder> {
        public String user_name;

        public String op_type;

        public Long time;

        public Builder() {
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public Builder op_type(String op_type) {
            this.op_type = op_type;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public RealTimeReason build() {
            return new RealTimeReason(user_name, op_type, time, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_RealTimeReason extends ProtoAdapter<RealTimeReason> {
        public ProtoAdapter_RealTimeReason() {
            super(FieldEncoding.LENGTH_DELIMITED, RealTimeReason.class);
        }

        @Override
        public int encodedSize(RealTimeReason value) {
            // Null fields contribute 0; this total must match encode's output, because it becomes
            // the length prefix when this message is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.op_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RealTimeReason value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.op_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.time);
            // Appended after the known fields, unchanged, so unrecognised input is reproduced when
            // the message is re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RealTimeReason decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A repeated tag overwrites the earlier value, and any tag outside 1 to 3 is read and
            // kept as unknown bytes rather than discarded.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.op_type(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.time(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // The token from beginMessage closes exactly this message; the returned bytes are the
            // unknown fields gathered during the loop.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public RealTimeReason redact(RealTimeReason value) {
            // Keeps the three known fields and drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
