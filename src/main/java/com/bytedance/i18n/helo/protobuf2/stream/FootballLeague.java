/*
 * Carries an id, name, code and logo URL as a Wire protobuf message whose fields are final.
 * Instances come from the four-field constructor, from Builder.build(), or from the nested
 * adapter's decode. Decode reads tags 1 to 4 and keeps unrecognised tags as unknown fields.
 * Encoding writes the non-null fields in tag order, followed by those unknown bytes. Absent fields
 * remain null, because the DEFAULT_ constants are never substituted.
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

public final class FootballLeague extends Message<FootballLeague, FootballLeague.Builder> {
    public static final ProtoAdapter<FootballLeague> ADAPTER = new ProtoAdapter_FootballLeague();

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_CODE = "";

    public static final String DEFAULT_LOGO_URL = "";

    /**
     * Encoded as a varint under tag 1, so a negative id takes ten value bytes on the wire.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    /**
     * 代码
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String code;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String logo_url;

    /**
     * Any of the four values may be null, and a null field is left out when encoding.
     */
    public FootballLeague(Long id, String name, String code, String logo_url) {
        this(id, name, code, logo_url, ByteString.EMPTY);
    }

    public FootballLeague(Long id, String name, String code, String logo_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.code = code;
        this.logo_url = logo_url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FootballLeague)) return false;
        FootballLeague o = (FootballLeague) other;
        // Retained unknown bytes are part of the comparison, so equal fields alone do not make two
        // instances equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name)
                && Internal.equals(code, o.code)
                && Internal.equals(logo_url, o.logo_url);
    }

    @Override
    public int hashCode() {
        // The value is cached after the first computation. Because the fields are final the cached
        // value stays correct, but a result of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (logo_url != null ? logo_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Later changes to the returned builder do not affect this instance.
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.code = code;
        builder.logo_url = logo_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (code != null) builder.append(", code=").append(code);
        if (logo_url != null) builder.append(", logo_url=").append(logo_url);
        // Strips the ", " in front of the first appended field. For example, with only name="EPL"
        // set, the result is "FootballLeague{name=EPL}".
        return builder.replace(0, 2, "FootballLeague{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FootballLeague, Builder> {
        public Long id;

        public String name;

        public String code;

        public String logo_url;

        public Builder() {
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder logo_url(String logo_url) {
            this.logo_url = logo_url;
            return this;
        }

        @Override
        public FootballLeague build() {
            // The unknown bytes come from addUnknownFields, which decode and newBuilder call.
            return new FootballLeague(id, name, code, logo_url, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_FootballLeague extends ProtoAdapter<FootballLeague> {
        public ProtoAdapter_FootballLeague() {
            super(FieldEncoding.LENGTH_DELIMITED, FootballLeague.class);
        }

        @Override
        public int encodedSize(FootballLeague value) {
            // Null fields add nothing. For example, id=5 costs 2 bytes (tag plus a one-byte
            // varint) and name="EPL" costs 5 (tag, length byte and three UTF-8 bytes), for 7 in
            // total.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.code)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.logo_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FootballLeague value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.code);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.logo_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FootballLeague decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears twice, the later value replaces the earlier one.
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.code(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.logo_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Unknown tags read in the loop are attached here, so re-encoding the result writes
            // them back after the known fields.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public FootballLeague redact(FootballLeague value) {
            // Keeps all four fields and removes only the unknown fields, since none is marked
            // redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
