/*
 * Defines a two-string protocol-buffer message, an id and a text, serialized with the Square Wire
 * runtime. Builder.build() and the adapter's decode both end in the three-argument constructor,
 * which records unknown tag bytes that encode writes back after fields 1 and 2. Unlike a plain
 * value type, the fields are public and not final. A no-argument constructor leaves both fields
 * null with no unknown bytes, so instances can be filled in after construction.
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

public final class AnchorLabel extends Message<AnchorLabel, AnchorLabel.Builder> {
    public static final ProtoAdapter<AnchorLabel> ADAPTER = new ProtoAdapter_AnchorLabel();

    public static final long serialVersionUID = 0L;
    public static final String DEFAULT_LABEL_ID = "";
    public static final String DEFAULT_LABEL_TEXT = "";
    /**
     * The fields are assignable after construction, so a message's contents can change after it
     * has been built or decoded.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String label_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String label_text;

    /**
     * With both fields null and no unknown bytes, encode writes nothing and encodedSize returns 0
     * + 0 + 0 = 0.
     */
    public AnchorLabel() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public AnchorLabel(String label_id, String label_text) {
        this(label_id, label_text, ByteString.EMPTY);
    }

    public AnchorLabel(String label_id, String label_text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label_id = label_id;
        this.label_text = label_text;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorLabel)) return false;
        AnchorLabel o = (AnchorLabel) other;
        // Unknown bytes take part in equality, so identical labels differ if only one carries an
        // unrecognized tag.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(label_id, o.label_id)
                && Internal.equals(label_text, o.label_text);
    }

    @Override
    public int hashCode() {
        // The result is cached on the first call, with 0 meaning not yet computed, so assigning
        // label_id or label_text after that call does not change later hashCode values.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (label_id != null ? label_id.hashCode() : 0);
            result = result * 37 + (label_text != null ? label_text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.label_id = label_id;
        builder.label_text = label_text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (label_id != null) builder.append(", label_id=").append(label_id);
        if (label_text != null) builder.append(", label_text=").append(label_text);
        // E.g. label_id "7" alone yields ", label_id=7", and replacing its first two characters
        // gives "AnchorLabel{label_id=7}"; with both fields null the result is "AnchorLabel{}".
        return builder.replace(0, 2, "AnchorLabel{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorLabel, Builder> {
        public String label_id;
        public String label_text;

        public Builder() {
        }

        public Builder label_id(String label_id) {
            this.label_id = label_id;
            return this;
        }

        public Builder label_text(String label_text) {
            this.label_text = label_text;
            return this;
        }

        @Override
        public AnchorLabel build() {
            return new AnchorLabel(label_id, label_text, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_AnchorLabel extends ProtoAdapter<AnchorLabel> {
        public ProtoAdapter_AnchorLabel() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorLabel.class);
        }

        @Override
        public int encodedSize(AnchorLabel value) {
            // Null fields contribute 0 bytes, so this sum matches exactly what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.label_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.label_text)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorLabel value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label_text);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorLabel decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1; a repeated tag 1 or 2 overwrites the earlier value,
            // and any other tag is kept as unknown bytes.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.label_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.label_text(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            // Attaches the unknown bytes gathered since beginMessage, matched by the token, before
            // building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AnchorLabel redact(AnchorLabel value) {
            // Keeps both strings and drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
