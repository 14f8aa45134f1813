/*
 * Pairs an optional BaseResponse with an optional DataImp payload in a Wire protobuf message,
 * using the same tags 1 and 2 as Stream, with DataImp under tag 2. Encoding writes tag 1, tag 2,
 * then unknown fields, each nested message through its own ADAPTER. Decoding loops over tags into
 * a Builder and stashes unrecognized ones as unknown fields, so they are written back on
 * re-encode. Instances are immutable, and edits go through newBuilder and build.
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

public final class StreamImp extends Message<StreamImp, StreamImp.Builder> {
    public static final ProtoAdapter<StreamImp> ADAPTER = new ProtoAdapter_StreamImp();

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.BaseResponse#ADAPTER"
    )
    public final BaseResponse base_response;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.DataImp#ADAPTER"
    )
    public final DataImp data;

    /**
     * Starts with no unknown fields; decoding instead goes through the three-argument form with
     * the bytes the reader collected.
     */
    public StreamImp(BaseResponse base_response, DataImp data) {
        this(base_response, data, ByteString.EMPTY);
    }

    public StreamImp(BaseResponse base_response, DataImp data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.base_response = base_response;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StreamImp)) return false;
        StreamImp o = (StreamImp) other;
        // Requires equal unknown-field bytes as well as equal nested messages, so a decoded
        // message carrying extra unrecognized tags does not equal one built by hand with the same
        // fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(base_response, o.base_response)
                && Internal.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        // Computed on first call and then cached in the inherited field; because both fields are
        // final, the cached value cannot drift from them.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (base_response != null ? base_response.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Shares the existing nested objects and unknown bytes with the builder, so only fields
        // reassigned before build differ in the new instance.
        Builder builder = new Builder();
        builder.base_response = base_response;
        builder.data = data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (base_response != null) builder.append(", base_response=").append(base_response);
        if (data != null) builder.append(", data=").append(data);
        // Starting every present field with ", " and then replacing the first two characters
        // removes the extra separator; with both fields null the buffer is empty and the result is
        // "StreamImp{}".
        return builder.replace(0, 2, "StreamImp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StreamImp, Builder> {
        public BaseResponse base_response;

        public DataImp data;

        public Builder base_response(BaseResponse base_response) {
            this.base_response = base_response;
            return this;
        }

        public Builder data(DataImp data) {
            this.data = data;
            return this;
        }

        @Override
        public StreamImp build() {
            return new StreamImp(base_response, data, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_StreamImp extends ProtoAdapter<StreamImp> {
        public ProtoAdapter_StreamImp() {
            super(FieldEncoding.LENGTH_DELIMITED, StreamImp.class);
        }

        @Override
        public int encodedSize(StreamImp value) {
            // A null field adds zero bytes, so a StreamImp with only base_response set is sized as
            // that one nested message plus any unknown fields.
            return BaseResponse.ADAPTER.encodedSizeWithTag(1, value.base_response)
                    + DataImp.ADAPTER.encodedSizeWithTag(2, value.data)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StreamImp value) throws IOException {
            BaseResponse.ADAPTER.encodeWithTag(writer, 1, value.base_response);
            DataImp.ADAPTER.encodeWithTag(writer, 2, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StreamImp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bounds opened by beginMessage are exhausted, which ends
            // the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.base_response(BaseResponse.ADAPTER.decode(reader)); break;
                    // Decodes the nested DataImp from its length-delimited bytes; a repeated tag 2
                    // replaces the earlier value.
                    case 2: builder.data(DataImp.ADAPTER.decode(reader)); break;
                    default: {
                        // Anything other than tags 1 and 2 is read and kept, not dropped, so a
                        // re-encode writes it back after the known fields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public StreamImp redact(StreamImp value) {
            Builder builder = value.newBuilder();
            if (builder.base_response != null) builder.base_response = BaseResponse.ADAPTER.redact(builder.base_response);
            // The null check is needed because the nested adapter is only handed a present message
            // to redact.
            if (builder.data != null) builder.data = DataImp.ADAPTER.redact(builder.data);
            // Dropped last, after the nested redaction, so the result carries no unrecognized
            // bytes that could hold data the schema does not describe.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
