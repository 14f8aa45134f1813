/*
 * Wraps an optional BaseResponse and an optional Data payload as a Wire protobuf message under
 * tags 1 and 2. The adapter sizes, writes and reads each nested message through that type's own
 * ADAPTER, so the nested bytes are length-delimited and decoded recursively. Other tags are kept
 * as unknown fields and written back after the two known ones. The fields are final, so a change
 * means newBuilder, a setter, then build.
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

public final class Stream extends Message<Stream, Stream.Builder> {
    public static final ProtoAdapter<Stream> ADAPTER = new ProtoAdapter_Stream();

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.BaseResponse#ADAPTER"
    )
    public final BaseResponse base_response;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Data#ADAPTER"
    )
    public final Data data;

    /**
     * Starts with no unknown fields; the three-argument form is the one that carries bytes
     * preserved from a decode.
     */
    public Stream(BaseResponse base_response, Data data) {
        this(base_response, data, ByteString.EMPTY);
    }

    public Stream(BaseResponse base_response, Data data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.base_response = base_response;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Stream)) return false;
        Stream o = (Stream) other;
        // Nested messages are compared through their own equals, so equality goes down into them,
        // and unknown-field bytes must also match exactly.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(base_response, o.base_response)
                && Internal.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        // Combines the unknown-field hash with both nested hashes, counting a null one as 0, then
        // caches the result; since the fields are final the cached value stays consistent with
        // them.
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
        // Copies the nested references and the unknown-field bytes, so calling build on the
        // untouched builder yields a Stream equal to this one.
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
        // Nested messages print through their own toString, and a null one is left out entirely,
        // so data set with base_response null prints as "Stream{data=" followed by the data's text
        // and "}".
        return builder.replace(0, 2, "Stream{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Stream, Builder> {
        public BaseResponse base_response;

        public Data data;

        public Builder base_response(BaseResponse base_response) {
            this.base_response = base_response;
            return this;
        }

        public Builder data(Data data) {
            this.data = data;
            return this;
        }

        @Override
        public Stream build() {
            return new Stream(base_response, data, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Stream extends ProtoAdapter<Stream> {
        public ProtoAdapter_Stream() {
            super(FieldEncoding.LENGTH_DELIMITED, Stream.class);
        }

        @Override
        public int encodedSize(Stream value) {
            // Each nested size, as computed by Wire, includes its tag and length prefix; the total
            // must match what encode writes or an enclosing message's length prefix will be wrong.
            return BaseResponse.ADAPTER.encodedSizeWithTag(1, value.base_response)
                    + Data.ADAPTER.encodedSizeWithTag(2, value.data)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Stream value) throws IOException {
            BaseResponse.ADAPTER.encodeWithTag(writer, 1, value.base_response);
            Data.ADAPTER.encodeWithTag(writer, 2, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Stream decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A second tag 1 replaces the earlier BaseResponse in the builder instead of
                    // merging into it; the same holds for tag 2.
                    case 1: builder.base_response(BaseResponse.ADAPTER.decode(reader)); break;
                    case 2: builder.data(Data.ADAPTER.decode(reader)); break;
                    default: {
                        // Skips the unrecognized field while recording its bytes in the reader,
                        // from which they are collected after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must run after the loop has drained every tag, since it closes this message's bounds
            // using the token from beginMessage.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Stream redact(Stream value) {
            Builder builder = value.newBuilder();
            // Each nested message is redacted by its own adapter, null ones are left as null, and
            // unknown fields are then dropped, so the result keeps only what the nested types
            // choose to keep.
            if (builder.base_response != null) builder.base_response = BaseResponse.ADAPTER.redact(builder.base_response);
            if (builder.data != null) builder.data = Data.ADAPTER.redact(builder.data);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
