/*
 * Pairs an optional numeric event id with an optional boolean flag as an immutable Wire protobuf
 * message. ProtoAdapter_EventContext reads tag 1 as an INT64 and tag 2 as a BOOL into a Builder,
 * retaining any other tags as unknown bytes. It writes them back in the order 1, 2, then those
 * bytes. newBuilder copies every field and the unknown bytes, and redact uses it to return a copy
 * without those bytes.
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

public final class EventContext
        extends Message<EventContext, EventContext.Builder> {
    public static final long serialVersionUID = 0L;

    public static final ProtoAdapter<EventContext> ADAPTER = new ProtoAdapter_EventContext();

    public static final Long DEFAULT_EVENT_ID = 0L;

    /**
     * No code here applies this default. An unset flag stays null, which is distinct from false:
     * false is encoded and compared as a value, while null is skipped when writing and matches
     * only another null.
     */
    public static final Boolean DEFAULT_IS_EVENT_CONTEXT_TAB = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long event_id;

    /**
     * * 是否事件标签页
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_event_context_tab;

    public EventContext(Long event_id, Boolean is_event_context_tab) {
        this(event_id, is_event_context_tab, ByteString.EMPTY);
    }

    /**
     * The unknown bytes passed here are re-emitted by encode and included in equals and hashCode.
     */
    public EventContext(Long event_id, Boolean is_event_context_tab, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.event_id = event_id;
        this.is_event_context_tab = is_event_context_tab;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventContext)) return false;
        EventContext o = (EventContext) other;
        // A message with the flag null does not equal one with the flag false, because
        // Internal.equals treats null as distinct from any value.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(event_id, o.event_id)
                && Internal.equals(is_event_context_tab, o.is_event_context_tab);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; the
        // fields are final, so the cached value stays valid.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
            result = result * 37 + (is_event_context_tab != null ? is_event_context_tab.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.event_id = event_id;
        builder.is_event_context_tab = is_event_context_tab;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (event_id != null) builder.append(", event_id=").append(event_id);
        if (is_event_context_tab != null) builder.append(", is_event_context_tab=").append(is_event_context_tab);
        // With event_id 9 and the flag null this returns "EventContext{event_id=9}".
        return builder.replace(0, 2, "EventContext{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EventContext, Builder> {
        public Long event_id;

        public Boolean is_event_context_tab;

        public Builder() {
        }

        public Builder event_id(Long event_id) {
            this.event_id = event_id;
            return this;
        }

        /**
         * * 是否事件标签页
         */
        public Builder is_event_context_tab(Boolean is_event_context_tab) {
            this.is_event_context_tab = is_event_context_tab;
            return this;
        }

        @Override
        public EventContext build() {
            // The unknown bytes added by decode or newBuilder carry into the built message.
            return new EventContext(event_id, is_event_context_tab, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_EventContext extends ProtoAdapter<EventContext> {
        public ProtoAdapter_EventContext() {
            super(FieldEncoding.LENGTH_DELIMITED, EventContext.class);
        }

        @Override
        public int encodedSize(EventContext value) {
            // An event_id of 300 costs 1 key byte plus 2 varint bytes, since 300 needs two 7-bit
            // groups. A non-null flag costs 1 key byte plus 1 value byte, so the total is 5 bytes
            // before the unknown bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_event_context_tab)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EventContext value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
            // A false flag is still written as tag 2; only a null flag is left out.
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_event_context_tab);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EventContext decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties endMessageAndGetUnknownFields to this message, and nextTag returns -1
            // when its bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.event_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.is_event_context_tab(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read past and kept by the reader so encode can
                        // write them back.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EventContext redact(EventContext value) {
            // Clears only the unknown bytes; event_id and the flag are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
