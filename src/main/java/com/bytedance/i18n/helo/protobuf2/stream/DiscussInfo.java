/*
 * Wire protobuf message holding one optional Boolean, is_rolling, at tag 1, together with its
 * adapter and Builder. decode fills a Builder from tag 1 and keeps every other tag as unknown
 * bytes. encode writes is_rolling followed by those bytes, so a round trip keeps fields this class
 * does not know.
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

public final class DiscussInfo extends Message<DiscussInfo, DiscussInfo.Builder> {
    public static final ProtoAdapter<DiscussInfo> ADAPTER = new ProtoAdapter_DiscussInfo();

    /**
     * Not applied automatically: an unset is_rolling stays null rather than becoming false.
     */
    public static final Boolean DEFAULT_IS_ROLLING = false;

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_rolling;

    public DiscussInfo(Boolean is_rolling) {
        this(is_rolling, ByteString.EMPTY);
    }

    public DiscussInfo(Boolean is_rolling, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.is_rolling = is_rolling;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.is_rolling = is_rolling;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_DiscussInfo extends ProtoAdapter<DiscussInfo> {
        public ProtoAdapter_DiscussInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, DiscussInfo.class);
        }

        @Override
        public int encodedSize(DiscussInfo value) {
            // A non-null value, true or false alike, costs 2 bytes: one key byte for tag 1 and one
            // varint byte. Null costs 0, and the unknown bytes are added as they are.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rolling)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiscussInfo value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rolling);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiscussInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, the last value wins.
                        builder.is_rolling(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case -1:
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override
        public DiscussInfo redact(DiscussInfo value) {
            // There is nothing to redact in the Boolean, so the only change is dropping the
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DiscussInfo, Builder> {
        public Boolean is_rolling;

        public Builder is_rolling(Boolean is_rolling) {
            this.is_rolling = is_rolling;
            return this;
        }

        @Override
        public DiscussInfo build() {
            return new DiscussInfo(this.is_rolling, super.buildUnknownFields());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DiscussInfo)) {
            return false;
        }
        DiscussInfo o = (DiscussInfo) other;
        // Unknown bytes take part in equality, so the same is_rolling with different unknown bytes
        // compares unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(is_rolling, o.is_rolling);
    }

    @Override
    public int hashCode() {
        // Uses the cache in the inherited hashCode field, where 0 means not computed; a hash that
        // is really 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((is_rolling != null) ? is_rolling.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (is_rolling != null) {
            builder.append(", is_rolling=");
            builder.append(is_rolling);
        }
        // Drops the leading ", ": true gives "DiscussInfo{is_rolling=true}", and null gives
        // "DiscussInfo{}".
        return builder.replace(0, 2, "DiscussInfo{").append('}').toString();
    }
}
