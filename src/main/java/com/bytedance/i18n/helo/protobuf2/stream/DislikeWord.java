/*
 * Holds one disliked-word record as an immutable Wire protobuf message with four optional fields:
 * a numeric id, its text, a numeric type and a gid. ProtoAdapter_DislikeWord.decode fills a
 * Builder tag by tag and builds the message. encode and encodedSize walk the same tags from 1 to 4
 * and then append the unknown-field bytes kept from decoding. newBuilder copies every field and
 * the unknown bytes back into a Builder, which is how redact and any edit produce a changed copy.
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

public final class DislikeWord
        extends Message<DislikeWord, DislikeWord.Builder> {
    public static final long serialVersionUID = 0L;

    /**
     * ADAPTER is created during class initialisation, before any instance exists. Every
     * constructor passes it to the superclass, so this message is encoded through
     * ProtoAdapter_DislikeWord.
     */
    public static final ProtoAdapter<DislikeWord> ADAPTER = new ProtoAdapter_DislikeWord();

    /**
     * No code here applies the DEFAULT_ constants. A field that is absent from the input, or
     * passed as null, stays null, and callers that want protobuf defaults must substitute them.
     */
    public static final Long DEFAULT_WORD_ID = 0L;

    public static final String DEFAULT_WORD_STR = "";

    public static final Long DEFAULT_WORD_TYPE = 0L;

    public static final Long DEFAULT_GID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long word_id;

    /**
     * 词字符串
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String word_str;

    /**
     * 词类型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long word_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long gid;

    /**
     * A message built here has no unknown bytes, so it re-encodes only the four known tags.
     */
    public DislikeWord(Long word_id, String word_str, Long word_type, Long gid) {
        this(word_id, word_str, word_type, gid, ByteString.EMPTY);
    }

    public DislikeWord(Long word_id, String word_str, Long word_type, Long gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.word_id = word_id;
        this.word_str = word_str;
        this.word_type = word_type;
        this.gid = gid;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DislikeWord)) return false;
        DislikeWord o = (DislikeWord) other;
        // Unknown bytes are compared first. Two messages with the same known fields but different
        // unrecognised data are therefore unequal, and Internal.equals lets two nulls match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(word_id, o.word_id)
                && Internal.equals(word_str, o.word_str)
                && Internal.equals(word_type, o.word_type)
                && Internal.equals(gid, o.gid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // result that itself works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (word_id != null ? word_id.hashCode() : 0);
            result = result * 37 + (word_str != null ? word_str.hashCode() : 0);
            result = result * 37 + (word_type != null ? word_type.hashCode() : 0);
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.word_id = word_id;
        builder.word_str = word_str;
        builder.word_type = word_type;
        builder.gid = gid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (word_id != null) builder.append(", word_id=").append(word_id);
        if (word_str != null) builder.append(", word_str=").append(word_str);
        if (word_type != null) builder.append(", word_type=").append(word_type);
        if (gid != null) builder.append(", gid=").append(gid);
        // Each present field adds a leading ", ", and replacing the first two characters turns
        // that separator into the class prefix. If every field is null, the builder is empty,
        // replace clamps its end to length 0, and the result is "DislikeWord{}".
        return builder.replace(0, 2, "DislikeWord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DislikeWord, Builder> {
        public Long word_id;

        public String word_str;

        public Long word_type;

        public Long gid;

        public Builder() {
        }

        public Builder word_id(Long word_id) {
            this.word_id = word_id;
            return this;
        }

        /**
         * 词字符串
         */
        public Builder word_str(String word_str) {
            this.word_str = word_str;
            return this;
        }

        /**
         * 词类型
         */
        public Builder word_type(Long word_type) {
            this.word_type = word_type;
            return this;
        }

        public Builder gid(Long gid) {
            this.gid = gid;
            return this;
        }

        @Override
        public DislikeWord build() {
            // buildUnknownFields returns the bytes added through addUnknownFields, such as those
            // copied by newBuilder or collected by decode.
            return new DislikeWord(word_id, word_str, word_type, gid, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_DislikeWord extends ProtoAdapter<DislikeWord> {
        public ProtoAdapter_DislikeWord() {
            super(FieldEncoding.LENGTH_DELIMITED, DislikeWord.class);
        }

        @Override
        public int encodedSize(DislikeWord value) {
            // Null fields add 0 bytes because Wire skips them. For word_id 5 and word_str "ab"
            // with the rest null, tag 1 costs 1 key byte plus 1 varint byte and tag 2 costs 1 key,
            // 1 length and 2 text bytes, giving 6 plus the unknown bytes. A negative INT64 takes a
            // 10-byte varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.word_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.word_str)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.word_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.gid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DislikeWord value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.word_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.word_str);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.word_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.gid);
            // Unknown bytes go after the known tags, so a decode-then-encode round trip keeps
            // them, though not in their original position.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DislikeWord decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessageAndGetUnknownFields to close this
            // message's bounds; nextTag returns -1 at the end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, each setter call overwrites the previous value, so the
                        // last occurrence wins.
                        builder.word_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.word_str(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.word_type(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.gid(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public DislikeWord redact(DislikeWord value) {
            // Only unknown bytes are dropped; all four known fields pass through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
