/*
 * Holds a message with an int64 id and a string info, and converts it to and from protobuf bytes
 * through the Wire library. The nested adapter does the byte work. decode fills a Builder tag by
 * tag and then calls build. encode and encodedSize walk the same two tags and then add any unknown
 * fields kept from decoding. newBuilder copies both fields plus the unknown bytes, so a decode,
 * edit and encode round trip keeps fields this class does not know.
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

public final class Options extends Message<Options, Options.Builder> {
    public static final ProtoAdapter<Options> ADAPTER = new ProtoAdapter_Options();

    public static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply these defaults, so an absent field stays null
     * rather than 0 or "".
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_INFO = "";

    /**
     * Unlike the other message classes in this package, id and info are public and not final, so
     * callers can assign them after construction.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String info;

    /**
     * Leaves id and info null and the unknown fields empty.
     */
    public Options() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public Options(Long id, String info) {
        this(id, info, ByteString.EMPTY);
    }

    public Options(Long id, String info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.info = info;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Options)) return false;
        Options o = (Options) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(info, o.info);
    }

    @Override
    public int hashCode() {
        // A cached hashCode of zero means not yet computed, so a hash that itself comes out zero
        // is recomputed on every call. With u the hash of the unknown bytes, the result is u*37*37
        // + idHash*37 + infoHash, and a null field contributes 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (info != null ? info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.info = info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (info != null) builder.append(", info=").append(info);
        // replace swaps the leading ", " for the class prefix. For id=5 and info="a", the buffer
        // ", id=5, info=a" becomes "Options{id=5, info=a}". With both fields null, the empty
        // buffer becomes "Options{}", because replace clamps the end index to the length.
        return builder.replace(0, 2, "Options{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Options, Builder> {
        public Long id;

        public String info;

        public Builder() {
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder info(String info) {
            this.info = info;
            return this;
        }

        @Override
        public Options build() {
            return new Options(id, info, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Options extends ProtoAdapter<Options> {
        public ProtoAdapter_Options() {
            super(FieldEncoding.LENGTH_DELIMITED, Options.class);
        }

        @Override
        public int encodedSize(Options value) {
            // A null field adds 0. For id=1 and info="ab", id costs 2 bytes (tag byte plus varint)
            // and info costs 4 (tag, length, two characters), giving 6 plus the size of the
            // unknown bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.info)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Options value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.info);
            // Unknown fields are always written after the known ones, so their original position
            // in the input is not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Options decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag appears twice, the later
            // value wins, because the builder setters just assign.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.info(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The reader buffers each unrecognised field.
                        // endMessageAndGetUnknownFields, which needs the token from beginMessage,
                        // returns those bytes so they survive re-encoding.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Options redact(Options value) {
            // No field here is marked redacted, so redaction only drops the unknown fields from a
            // copy and leaves value itself unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
