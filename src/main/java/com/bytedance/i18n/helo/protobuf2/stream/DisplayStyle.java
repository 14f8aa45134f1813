/*
 * Carries one optional string, back_ground_color, as an immutable Wire protobuf message, with a
 * Builder for construction and ProtoAdapter_DisplayStyle for the wire format. Decoding reads tag 1
 * into the Builder and keeps every other tag as unknown bytes. Encoding writes tag 1 and then
 * those bytes, and newBuilder copies both back so a message can be changed and rebuilt.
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

public final class DisplayStyle
        extends Message<DisplayStyle, DisplayStyle.Builder> {
    public static final long serialVersionUID = 0L;

    public static final ProtoAdapter<DisplayStyle> ADAPTER = new ProtoAdapter_DisplayStyle();

    /**
     * No code here assigns this default; a missing colour decodes to null, not the empty string.
     */
    public static final String DEFAULT_BACK_GROUND_COLOR = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String back_ground_color;

    public DisplayStyle(String back_ground_color) {
        this(back_ground_color, ByteString.EMPTY);
    }

    public DisplayStyle(String back_ground_color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.back_ground_color = back_ground_color;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DisplayStyle)) return false;
        DisplayStyle o = (DisplayStyle) other;
        // Unknown bytes take part in equality, so a message decoded with extra tags does not equal
        // one built with the same colour alone.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(back_ground_color, o.back_ground_color);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and stored in the inherited hashCode field, where 0 means not
        // yet computed. For a colour of "a", the result is unknownFields().hashCode() * 37 + 97.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (back_ground_color != null ? back_ground_color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.back_ground_color = back_ground_color;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (back_ground_color != null) builder.append(", back_ground_color=").append(back_ground_color);
        // With the colour set to "red" this returns "DisplayStyle{back_ground_color=red}"; with it
        // null, the empty builder becomes "DisplayStyle{}".
        return builder.replace(0, 2, "DisplayStyle{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DisplayStyle, Builder> {
        public String back_ground_color;

        public Builder() {
        }

        public Builder back_ground_color(String back_ground_color) {
            this.back_ground_color = back_ground_color;
            return this;
        }

        @Override
        public DisplayStyle build() {
            // The unknown bytes gathered by decode or copied by newBuilder become part of the
            // built message.
            return new DisplayStyle(back_ground_color, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_DisplayStyle extends ProtoAdapter<DisplayStyle> {
        public ProtoAdapter_DisplayStyle() {
            super(FieldEncoding.LENGTH_DELIMITED, DisplayStyle.class);
        }

        @Override
        public int encodedSize(DisplayStyle value) {
            // A null colour adds 0 bytes. "red" adds 1 key byte, 1 length byte and 3 text bytes, 5
            // in all, before the unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.back_ground_color)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DisplayStyle value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.back_ground_color);
            // Preserved unknown bytes follow tag 1, so fields this class does not know survive a
            // round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DisplayStyle decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Tags other than 1 are skipped and collected by the reader. This token retrieves them
            // once nextTag reports -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.back_ground_color(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DisplayStyle redact(DisplayStyle value) {
            // Clears only the unknown bytes and keeps the colour.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
