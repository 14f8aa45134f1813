/*
 * Represents an effect by two optional strings, an id and a type, as a Wire protobuf message whose
 * public fields can be assigned after construction. Instances come from the constructors, from
 * Builder, or from ProtoAdapter_Effect.decode, which reads tags 1 and 2 into a Builder and keeps
 * other tags as unknown bytes. Because the fields can change, equals, hashCode, toString and
 * encode all read the values current at the moment of the call.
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

public final class Effect
        extends Message<Effect, Effect.Builder> {
    public static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Effect> ADAPTER = new ProtoAdapter_Effect();

    /**
     * Neither default is assigned: the no-argument constructor and a decode that sees neither tag
     * both leave the two fields null.
     */
    public static final String DEFAULT_EFFECT_ID = "";

    public static final String DEFAULT_EFFECT_TYPE = "";

    /**
     * * 特效ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String effect_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String effect_type;

    /**
     * Both fields start null with no unknown bytes, leaving callers to fill the public fields
     * directly.
     */
    public Effect() {
      super(ADAPTER, ByteString.EMPTY);
    }

    public Effect(String effect_id, String effect_type) {
        this(effect_id, effect_type, ByteString.EMPTY);
    }

    public Effect(String effect_id, String effect_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.effect_id = effect_id;
        this.effect_type = effect_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Effect)) return false;
        Effect o = (Effect) other;
        // The comparison uses the fields' current values, so two instances can become equal or
        // unequal after assignments.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(effect_id, o.effect_id)
                && Internal.equals(effect_type, o.effect_type);
    }

    @Override
    public int hashCode() {
        // The fields may change after construction, so the hash is computed on every call and the
        // inherited hashCode field is never read.
        int result = 0;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (effect_id != null ? effect_id.hashCode() : 0);
            result = result * 37 + (effect_type != null ? effect_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.effect_id = effect_id;
        builder.effect_type = effect_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (effect_id != null) builder.append(", effect_id=").append(effect_id);
        if (effect_type != null) builder.append(", effect_type=").append(effect_type);
        // With effect_id "7" and effect_type null this returns "Effect{effect_id=7}"; with both
        // fields null it returns "Effect{}".
        return builder.replace(0, 2, "Effect{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Effect, Builder> {
        public String effect_id;

        public String effect_type;

        public Builder() {
        }

        /**
         * * 特效ID
         */
        public Builder effect_id(String effect_id) {
            this.effect_id = effect_id;
            return this;
        }

        public Builder effect_type(String effect_type) {
            this.effect_type = effect_type;
            return this;
        }

        @Override
        public Effect build() {
            // The unknown bytes that decode collected, or that newBuilder copied, carry into the
            // new instance.
            return new Effect(effect_id, effect_type, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Effect extends ProtoAdapter<Effect> {
        public ProtoAdapter_Effect() {
            super(FieldEncoding.LENGTH_DELIMITED, Effect.class);
        }

        @Override
        public int encodedSize(Effect value) {
            // For effect_id "12" and effect_type "ar", each tag costs 1 key byte, 1 length byte
            // and 2 text bytes, 8 bytes before the unknown bytes. A null field adds nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.effect_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.effect_type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Effect value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.effect_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.effect_type);
            // Unknown bytes are appended after tags 1 and 2, so data from tags this class does not
            // read is written back out.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Effect decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bounds, which the token from
            // beginMessage marks.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.effect_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.effect_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The skipped tag is recorded by the reader and returned by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Effect redact(Effect value) {
            // Only the unknown bytes are cleared; both strings are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
