/*
 * Defines an immutable protobuf message with six optional fields: three int32 switches, two
 * strings and a nested Image, each tagged 1 to 6. Instances come from the constructors, from
 * Builder.build(), or from the nested adapter's decode, which reads tags into a Builder. The
 * shared ADAPTER turns instances to and from the wire format, sizes them and redacts them. Any
 * field a message does not set stays null. Wire tags that this class does not know are kept as raw
 * unknown-field bytes, so they survive a decode followed by an encode.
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

public final class ModifyInfo extends Message<ModifyInfo, ModifyInfo.Builder> {
    /**
     * Single adapter instance shared by every ModifyInfo; the constructor hands it to Message, and
     * other messages reach it through the "ModifyInfo#ADAPTER" form used in WireField annotations.
     */
    public static final ProtoAdapter<ModifyInfo> ADAPTER = new ProtoAdapter_ModifyInfo();

    public static final long serialVersionUID = 0L;

    /**
     * Declared defaults for the proto fields; the fields themselves are null when unset and do not
     * take these values automatically.
     */
    public static final Integer DEFAULT_ENABLE_MODIFY_NAME = 0;

    public static final String DEFAULT_MODIFYING_NAME = "";

    public static final Integer DEFAULT_ENABLE_MODIFY_BACKGROUND = 0;

    public static final Integer DEFAULT_ENABLE_MODIFY_DESCRIPTION = 0;

    public static final String DEFAULT_MODIFYING_DESCRIPTION = "";

    /**
     * Tag 1, written as an int32 varint; null means the field is absent and Wire writes nothing
     * for it.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer enable_modify_name;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String modifying_name;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer enable_modify_background;

    /**
     * Tag 4, a nested message written length-delimited through Image.ADAPTER; redact() also
     * redacts it recursively.
     */
    @WireField(
        tag = 4,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image modifying_background;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer enable_modify_description;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String modifying_description;

    /**
     * Convenience form with no unknown fields; it delegates so that all construction passes
     * through one constructor.
     */
    public ModifyInfo(Integer enable_modify_name, String modifying_name, Integer enable_modify_background, Image modifying_background, Integer enable_modify_description, String modifying_description) {
        this(enable_modify_name, modifying_name, enable_modify_background, modifying_background, enable_modify_description, modifying_description, ByteString.EMPTY);
    }

    public ModifyInfo(Integer enable_modify_name, String modifying_name, Integer enable_modify_background, Image modifying_background, Integer enable_modify_description, String modifying_description, ByteString unknownFields) {
        // Must run first: the superclass keeps the adapter and the unknown-field bytes that
        // unknownFields(), encode and equals read later.
        super(ADAPTER, unknownFields);
        this.enable_modify_name = enable_modify_name;
        this.modifying_name = modifying_name;
        this.enable_modify_background = enable_modify_background;
        this.modifying_background = modifying_background;
        this.enable_modify_description = enable_modify_description;
        this.modifying_description = modifying_description;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModifyInfo)) return false;
        ModifyInfo o = (ModifyInfo) other;
        // Unknown fields are compared as well, so two messages with identical known fields but
        // different unrecognised tags are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(enable_modify_name, o.enable_modify_name)
                && Internal.equals(modifying_name, o.modifying_name)
                && Internal.equals(enable_modify_background, o.enable_modify_background)
                && Internal.equals(modifying_background, o.modifying_background)
                && Internal.equals(enable_modify_description, o.enable_modify_description)
                && Internal.equals(modifying_description, o.modifying_description);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 marks "not computed yet", so a
        // message whose real hash is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // The hash starts from the unknown-field hash h and folds each field in as result*37 +
            // fieldHash, with null counted as 0; for example, if only modifying_name is set, the
            // result is h*37^6 + nameHash*37^4.
            result = unknownFields().hashCode();
            result = result * 37 + (enable_modify_name != null ? enable_modify_name.hashCode() : 0);
            result = result * 37 + (modifying_name != null ? modifying_name.hashCode() : 0);
            result = result * 37 + (enable_modify_background != null ? enable_modify_background.hashCode() : 0);
            result = result * 37 + (modifying_background != null ? modifying_background.hashCode() : 0);
            result = result * 37 + (enable_modify_description != null ? enable_modify_description.hashCode() : 0);
            result = result * 37 + (modifying_description != null ? modifying_description.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies the field references into a fresh Builder, so changes to the builder never touch
        // this immutable message; the nested Image object is shared, not cloned.
        Builder builder = new Builder();
        builder.enable_modify_name = enable_modify_name;
        builder.modifying_name = modifying_name;
        builder.enable_modify_background = enable_modify_background;
        builder.modifying_background = modifying_background;
        builder.enable_modify_description = enable_modify_description;
        builder.modifying_description = modifying_description;
        // Carrying the unknown bytes over means that toBuilder-then-build keeps tags this class
        // could not parse.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each set field adds a ", name=value" piece, and null fields are skipped entirely.
        if (enable_modify_name != null) builder.append(", enable_modify_name=").append(enable_modify_name);
        if (modifying_name != null) builder.append(", modifying_name=").append(modifying_name);
        if (enable_modify_background != null) builder.append(", enable_modify_background=").append(enable_modify_background);
        if (modifying_background != null) builder.append(", modifying_background=").append(modifying_background);
        if (enable_modify_description != null) builder.append(", enable_modify_description=").append(enable_modify_description);
        if (modifying_description != null) builder.append(", modifying_description=").append(modifying_description);
        // The first two characters are the leading ", " of the first piece, and replacing them
        // yields "ModifyInfo{enable_modify_name=1, ...}"; with no fields set, the builder is
        // empty, replace clamps the end to length 0, and the result is "ModifyInfo{}".
        return builder.replace(0, 2, "ModifyInfo{").append('}').toString();
    }

    /**
     * Mutable, chainable builder; each setter takes null to clear a field, and the public fields
     * can also be assigned directly, as newBuilder and redact do.
     */
    public static final class Builder extends Message.Builder<ModifyInfo, Builder> {
        public Integer enable_modify_name;

        public String modifying_name;

        public Integer enable_modify_background;

        public Image modifying_background;

        public Integer enable_modify_description;

        public String modifying_description;

        public Builder() {
        }

        public Builder enable_modify_name(Integer enable_modify_name) {
            this.enable_modify_name = enable_modify_name;
            return this;
        }

        public Builder modifying_name(String modifying_name) {
            this.modifying_name = modifying_name;
            return this;
        }

        public Builder enable_modify_background(Integer enable_modify_background) {
            this.enable_modify_background = enable_modify_background;
            return this;
        }

        public Builder modifying_background(Image modifying_background) {
            this.modifying_background = modifying_background;
            return this;
        }

        public Builder enable_modify_description(Integer enable_modify_description) {
            this.enable_modify_description = enable_modify_description;
            return this;
        }

        public Builder modifying_description(String modifying_description) {
            this.modifying_description = modifying_description;
            return this;
        }

        @Override
        public ModifyInfo build() {
            // buildUnknownFields() gathers whatever addUnknownFields collected, whether from
            // decode or from newBuilder.
            return new ModifyInfo(enable_modify_name, modifying_name, enable_modify_background, modifying_background, enable_modify_description, modifying_description, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because a message embedded in another is written as a length prefix
     * followed by its bytes.
     */
    public static final class ProtoAdapter_ModifyInfo extends ProtoAdapter<ModifyInfo> {
        public ProtoAdapter_ModifyInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ModifyInfo.class);
        }

        @Override
        public int encodedSize(ModifyInfo value) {
            // Must equal the exact byte count that encode writes, since a parent message uses this
            // value as the length prefix; null fields add 0, and raw unknown bytes add their own
            // length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.enable_modify_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.modifying_name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.enable_modify_background)
                    + Image.ADAPTER.encodedSizeWithTag(4, value.modifying_background)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.enable_modify_description)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.modifying_description)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ModifyInfo value) throws IOException {
            // Fields are written in ascending tag order; Wire's encodeWithTag writes nothing when
            // the value is null.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.enable_modify_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.modifying_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.enable_modify_background);
            Image.ADAPTER.encodeWithTag(writer, 4, value.modifying_background);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.enable_modify_description);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.modifying_description);
            // Unknown fields are appended verbatim after the known ones, which keeps them through
            // a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ModifyInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds; nextTag stops at its end and
            // endMessageAndGetUnknownFields uses it to finish the message.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag occurs more than once, each later value overwrites the earlier one
                    // through the setter, so the last one wins.
                    case 1: builder.enable_modify_name(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.modifying_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.enable_modify_background(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.modifying_background(Image.ADAPTER.decode(reader)); break;
                    case 5: builder.enable_modify_description(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.modifying_description(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read and buffered by the reader rather than
                        // dropped, then attached to the builder when the message ends.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ModifyInfo redact(ModifyInfo value) {
            // Starts from a copy, so the input message is left unchanged; none of this message's
            // own fields are marked redacted, so only the nested Image is passed through
            // redaction.
            Builder builder = value.newBuilder();
            if (builder.modifying_background != null) builder.modifying_background = Image.ADAPTER.redact(builder.modifying_background);
            // Unknown fields cannot be checked for sensitive content, so redaction drops all of
            // them.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
