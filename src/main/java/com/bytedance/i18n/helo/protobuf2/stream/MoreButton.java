/*
 * Holds a two-string protobuf message (tags 1 and 2) and converts it to and from the wire format
 * through the Wire library. Builder collects values and build() makes the message. The nested
 * ProtoAdapter_MoreButton writes and reads the fields in tag order. It carries any tags it does
 * not know along as raw unknown-field bytes, so they survive a decode-then-encode round trip.
 * equals, hashCode and toString all read the same two fields plus those unknown bytes.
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

public final class MoreButton extends Message<MoreButton, MoreButton.Builder> {

    /**
     * Single adapter instance handed to the superclass by every constructor and used for all
     * encoding, decoding and redaction of this type.
     */
    public static final ProtoAdapter<MoreButton> ADAPTER = new ProtoAdapter_MoreButton();

    public static final long serialVersionUID = 0L;

    /**
     * Proto default for title; constructors and decode leave an absent title as null rather than
     * this value.
     */
    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_OPEN_URL = "";

    /**
     * Tag 1 must match case 1 in decode and the tag used in encode and encodedSize; renumbering
     * makes previously encoded bytes land in the wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String open_url;

    /**
     * Leaves both fields null and carries no unknown fields.
     */
    public MoreButton() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public MoreButton(String title, String open_url) {
        this(title, open_url, ByteString.EMPTY);
    }

    public MoreButton(String title, String open_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.open_url = open_url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MoreButton)) return false;
        MoreButton o = (MoreButton) other;
        // Internal.equals treats two nulls as equal, so an unset field matches only another unset
        // field, not an empty string.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(title, o.title)
                && Internal.equals(open_url, o.open_url);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose real hash is 0 recomputes it on every call. Example: with both fields null
        // the result is the unknown-field hash times 37 times 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.open_url = open_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (open_url != null) builder.append(", open_url=").append(open_url);
        // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for
        // the class prefix: title "A" gives "MoreButton{title=A}", and with nothing set the empty
        // buffer becomes "MoreButton{}".
        return builder.replace(0, 2, "MoreButton{").append('}').toString();
    }

    public static final class ProtoAdapter_MoreButton extends ProtoAdapter<MoreButton> {
        public ProtoAdapter_MoreButton() {
            super(FieldEncoding.LENGTH_DELIMITED, MoreButton.class);
        }

        @Override
        public int encodedSize(MoreButton value) {
            // Must add up to exactly what encode writes, since a parent message uses it as this
            // message's length prefix; a null field counts 0. Example: title "ab" costs 1 tag byte
            // + 1 length byte + 2 = 4.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.open_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MoreButton value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.open_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MoreButton decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; a tag seen twice keeps the
            // last value because the setters overwrite.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                case 2: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
                default: {
                    // Skips the field's payload but keeps its bytes, which come back below as
                    // unknown fields.
                    reader.readUnknownField(tag);
                }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MoreButton redact(MoreButton value) {
            Builder builder = value.newBuilder();
            // No field here is marked redacted, so redaction only drops the unknown-field bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MoreButton, Builder> {
        public String title;

        public String open_url;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        @Override
        public MoreButton build() {
            // Fields never set on the builder stay null in the built message.
            return new MoreButton(title, open_url, super.buildUnknownFields());
        }
    }
}
