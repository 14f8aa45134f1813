/*
 * Holds three strings, an int32 permission_status and a repeated list of Command messages as a
 * Wire message. Its fields are final and it has no no-arg constructor, unlike Banner and
 * BannerCard, so a change means going through newBuilder, the setters and build.
 * ProtoAdapter_BaseResponse decodes into a Builder and appends one Command for each tag-5 entry.
 * It encodes the fields in tag order with the unknown bytes last, and it redacts each Command
 * through Command.ADAPTER.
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
import java.util.List;

import okio.ByteString;

public final class BaseResponse extends Message<BaseResponse, BaseResponse.Builder> {
    public static final ProtoAdapter<BaseResponse> ADAPTER = new ProtoAdapter_BaseResponse();

    /**
     * These defaults are not applied: a field that is absent from the wire or not set on the
     * Builder is null in the built message.
     */
    public static final Integer DEFAULT_PERMISSION_STATUS = 0;

    public static final String DEFAULT_ERROR_MESSAGE = "";

    public static final String DEFAULT_SERVER_TIME = "";

    public static final String DEFAULT_MESSAGE = "";

    public static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String message;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String server_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String error_message;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer permission_status;

    /**
     * The list is non-null because both constructors route it through Internal.immutableCopyOf,
     * which rejects null. equals, hashCode and toString call it without a check.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Command#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<Command> commands;

    public BaseResponse(String message, String server_time, String error_message,
                        Integer permission_status, List<Command> commands) {
        this(message, server_time, error_message, permission_status, commands, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of any tag other than 1 to 5 and is kept so that encode can
     * write it back.
     */
    public BaseResponse(String message, String server_time, String error_message,
                        Integer permission_status, List<Command> commands, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.message = message;
        this.server_time = server_time;
        this.error_message = error_message;
        this.permission_status = permission_status;
        this.commands = Internal.immutableCopyOf("commands", commands);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BaseResponse)) return false;
        BaseResponse o = (BaseResponse) other;
        // Unknown bytes take part in equality. commands must match element by element, in the same
        // order.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(message, o.message)
                && Internal.equals(server_time, o.server_time)
                && Internal.equals(error_message, o.error_message)
                && Internal.equals(permission_status, o.permission_status)
                && commands.equals(o.commands);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field, with 0 meaning not yet
        // computed. Fields are combined in equals order, multiplying by 37 each step and counting
        // null as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (server_time != null ? server_time.hashCode() : 0);
            result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
            result = result * 37 + (permission_status != null ? permission_status.hashCode() : 0);
            result = result * 37 + commands.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public BaseResponse.Builder newBuilder() {
        Builder builder = new Builder();
        builder.message = message;
        builder.server_time = server_time;
        builder.error_message = error_message;
        builder.permission_status = permission_status;
        // Internal.copyOf gives the builder its own mutable list, so adding to builder.commands
        // leaves this response unchanged.
        builder.commands = Internal.copyOf(commands);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (message != null) builder.append(", message=").append(message);
        if (server_time != null) builder.append(", server_time=").append(server_time);
        if (error_message != null) builder.append(", error_message=").append(error_message);
        // Only null is skipped, so 0 still prints: a response with only permission_status 0 gives
        // "BaseResponse{permission_status=0}".
        if (permission_status != null)
            builder.append(", permission_status=").append(permission_status);
        if (!commands.isEmpty()) builder.append(", commands=").append(commands);
        return builder.replace(0, 2, "BaseResponse{").append('}').toString();
    }

    /**
     * Fields are public so that newBuilder and redact can write them directly. commands starts as
     * a mutable list because decode appends to it.
     */
    public static final class Builder extends Message.Builder<BaseResponse, Builder> {
        public String message;
        public String server_time;
        public String error_message;
        public Integer permission_status;
        public List<Command> commands;

        public Builder() {
            commands = Internal.newMutableList();
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder server_time(String server_time) {
            this.server_time = server_time;
            return this;
        }

        public Builder error_message(String error_message) {
            this.error_message = error_message;
            return this;
        }

        public Builder permission_status(Integer permission_status) {
            this.permission_status = permission_status;
            return this;
        }

        public Builder commands(List<Command> commands) {
            // Null elements are rejected here rather than at build. The list itself is kept by
            // reference until build passes it through Internal.immutableCopyOf.
            Internal.checkElementsNotNull(commands);
            this.commands = commands;
            return this;
        }

        @Override
        public BaseResponse build() {
            return new BaseResponse(message, server_time, error_message, permission_status, commands,
                    super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BaseResponse extends ProtoAdapter<BaseResponse> {
        public ProtoAdapter_BaseResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, BaseResponse.class);
        }

        @Override
        public int encodedSize(BaseResponse value) {
            // The total must equal what encode writes. permission_status is an INT32, so a
            // negative value costs a 1-byte key plus a 10-byte varint, while 1 costs 2 bytes in
            // all. Null fields and an empty commands list add 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.server_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_message)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.permission_status)
                    + Command.ADAPTER.asRepeated().encodedSizeWithTag(5, value.commands)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BaseResponse value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.server_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.permission_status);
            // Writes one tag-5 entry for each Command, in list order.
            Command.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.commands);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BaseResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1. For tags 1 to 4 a repeated tag keeps the last value,
            // and tag 5 appends. Other tags go to readUnknownField, and
            // endMessageAndGetUnknownFields returns their bytes after the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.message(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.server_time(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.permission_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.commands.add(Command.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BaseResponse redact(BaseResponse value) {
            // Only the commands and the unknown bytes are affected: each Command in the builder's
            // list is replaced by its redacted form, while the strings and permission_status are
            // kept as they are.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.commands, Command.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
