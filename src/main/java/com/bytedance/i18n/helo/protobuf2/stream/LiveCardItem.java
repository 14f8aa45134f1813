/*
 * Holds one entry of LiveCard's items as an immutable Wire protobuf message: an integer type code
 * plus optional nested Author, Live and LiveReplay messages, each handled by its own type's
 * ADAPTER. Builder gathers values for build(), and newBuilder() copies a message back into a
 * Builder for editing. ProtoAdapter_LiveCardItem sizes, writes and reads the four tags, and keeps
 * unknown tags as unknownFields so they survive a round trip. Its redact recurses into whichever
 * nested messages are present.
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

public final class LiveCardItem extends Message<LiveCardItem, LiveCardItem.Builder> {
    public static final ProtoAdapter<LiveCardItem> ADAPTER = new ProtoAdapter_LiveCardItem();

    public static final long serialVersionUID = 0L;

    /**
     * Decode leaves a missing item_type as null, because this value is not substituted by the
     * constructor or decoder.
     */
    public static final Integer DEFAULT_ITEM_TYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer item_type;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
    )
    public final Author author;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Live#ADAPTER"
    )
    public final Live live;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LiveReplay#ADAPTER"
    )
    public final LiveReplay replay;

    /**
     * Sets no unknown fields and passes ByteString.EMPTY to the full constructor.
     */
    public LiveCardItem(Integer item_type, Author author, Live live, LiveReplay replay) {
        this(item_type, author, live, replay, ByteString.EMPTY);
    }

    public LiveCardItem(Integer item_type, Author author, Live live, LiveReplay replay,
                        ByteString unknownFields) {
        // There is no list to copy here, so every field is stored as given.
        super(ADAPTER, unknownFields);
        this.item_type = item_type;
        this.author = author;
        this.live = live;
        this.replay = replay;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveCardItem)) return false;
        LiveCardItem o = (LiveCardItem) other;
        // Nested messages compare through their own equals. Differing unknown bytes make two items
        // unequal even when all four fields match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(item_type, o.item_type)
                && Internal.equals(author, o.author)
                && Internal.equals(live, o.live)
                && Internal.equals(replay, o.replay);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, with 0 meaning not yet computed. Each
        // field folds in as result * 37 + hash, with null as 0, so with unknown-fields hash U and
        // only item_type 2 set, the value is (U*37 + 2) * 37^3.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (item_type != null ? item_type.hashCode() : 0);
            result = result * 37 + (author != null ? author.hashCode() : 0);
            result = result * 37 + (live != null ? live.hashCode() : 0);
            result = result * 37 + (replay != null ? replay.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // All four fields are carried over by reference along with the unknown bytes, so build()
        // on an unchanged Builder yields an equal item.
        Builder builder = new Builder();
        builder.item_type = item_type;
        builder.author = author;
        builder.live = live;
        builder.replay = replay;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // With no field set the buffer is empty, replace clamps its end, and the result is
        // LiveCardItem{}. Nested messages print through their own toString.
        StringBuilder builder = new StringBuilder();
        if (item_type != null) builder.append(", item_type=").append(item_type);
        if (author != null) builder.append(", author=").append(author);
        if (live != null) builder.append(", live=").append(live);
        if (replay != null) builder.append(", replay=").append(replay);
        return builder.replace(0, 2, "LiveCardItem{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LiveCardItem, Builder> {
        public Integer item_type;

        public Author author;

        public Live live;

        public LiveReplay replay;

        public Builder() {
        }

        public Builder item_type(Integer item_type) {
            this.item_type = item_type;
            return this;
        }

        public Builder author(Author author) {
            this.author = author;
            return this;
        }

        public Builder live(Live live) {
            this.live = live;
            return this;
        }

        public Builder replay(LiveReplay replay) {
            this.replay = replay;
            return this;
        }

        @Override
        public LiveCardItem build() {
            // No checks are made, so any mix of null and set fields builds, including all four
            // null.
            return new LiveCardItem(item_type, author, live, replay, super.buildUnknownFields());
        }
    }

    /**
     * encodedSize supplies the length prefix written before encode's bytes when this item sits
     * inside LiveCard, so both methods must cover the same tags.
     */
    public static final class ProtoAdapter_LiveCardItem extends ProtoAdapter<LiveCardItem> {
        public ProtoAdapter_LiveCardItem() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCardItem.class);
        }

        @Override
        public int encodedSize(LiveCardItem value) {
            // A null nested message adds 0, and a present one costs its key byte, a varint of its
            // own size and that size. item_type 1 costs 2 bytes. A negative item_type costs 11,
            // because INT32 sign-extends negatives to a 10-byte varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.item_type)
                    + Author.ADAPTER.encodedSizeWithTag(2, value.author)
                    + Live.ADAPTER.encodedSizeWithTag(3, value.live)
                    + LiveReplay.ADAPTER.encodedSizeWithTag(4, value.replay)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCardItem value) throws IOException {
            // Tags go out in order 1 to 4 with nulls skipped, and unknown bytes come last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.item_type);
            Author.ADAPTER.encodeWithTag(writer, 2, value.author);
            Live.ADAPTER.encodeWithTag(writer, 3, value.live);
            LiveReplay.ADAPTER.encodeWithTag(writer, 4, value.replay);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCardItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at this item's bounds. A nested tag that
            // appears twice keeps only the last message decoded for it, with no merging.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.item_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.author(Author.ADAPTER.decode(reader)); break;
                    case 3: builder.live(Live.ADAPTER.decode(reader)); break;
                    case 4: builder.replay(LiveReplay.ADAPTER.decode(reader)); break;
                    default: {
                        // Unknown tags are buffered under the token and come back from
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LiveCardItem redact(LiveCardItem value) {
            // Edits a Builder copy, so the input is not changed. The null checks skip absent
            // messages, item_type is kept, and unknown fields are dropped.
            Builder builder = value.newBuilder();
            if (builder.author != null) builder.author = Author.ADAPTER.redact(builder.author);
            if (builder.live != null) builder.live = Live.ADAPTER.redact(builder.live);
            if (builder.replay != null) builder.replay = LiveReplay.ADAPTER.redact(builder.replay);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
