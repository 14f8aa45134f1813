/*
 * Defines an immutable protobuf message for one entry of event context and converts it to and from
 * the wire format through the Wire library. The entry holds a title, a nested Author and Topic, a
 * flag, a repeated Image list, two int32 values and two int64 values. EventContextCard embeds
 * these as its repeated tag 5 and drives them through the static ADAPTER defined here. Decoding
 * fills a Builder field by field and then builds it, while encoding and sizing walk the same tags
 * in the same order. Unrecognised tags survive as unknownFields bytes until redaction, which drops
 * them.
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

public final class EventContextData extends Message<EventContextData, EventContextData.Builder> {
    /**
     * Shared adapter used by this class's superclass and by EventContextCard's adapter to size,
     * write, read and redact entries.
     */
    public static final ProtoAdapter<EventContextData> ADAPTER = new ProtoAdapter_EventContextData();

    public static final long serialVersionUID = 0;

    /**
     * Schema defaults only; decode leaves absent fields null and never substitutes these
     * constants.
     */
    public static final String DEFAULT_TITLE = "";

    public static final Boolean DEFAULT_SHOW_FORUM = false;

    public static final Integer DEFAULT_SHOW_TYPE = 0;

    public static final Long DEFAULT_EVENT_TIME = 0L;

    public static final Integer DEFAULT_TIME_PRECISION = 0;

    public static final Long DEFAULT_ITEM_ID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
    )
    public final Author key_author;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public final Topic forum;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean show_forum;

    /**
     * Always a non-null, unmodifiable list on a built entry, so callers and the methods below can
     * iterate it without a null check.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Image> image_list;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer show_type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long event_time;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer time_precision;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long item_id;

    public EventContextData(String title, Author key_author, Topic forum, Boolean show_forum, List<Image> image_list, Integer show_type, Long event_time, Integer time_precision, Long item_id) {
        // Convenience form that records no unknown fields by passing an empty ByteString.
        this(title, key_author, forum, show_forum, image_list, show_type, event_time, time_precision, item_id, ByteString.EMPTY);
    }

    public EventContextData(String title, Author key_author, Topic forum, Boolean show_forum, List<Image> image_list, Integer show_type, Long event_time, Integer time_precision, Long item_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.key_author = key_author;
        this.forum = forum;
        this.show_forum = show_forum;
        // The stored copy cannot be modified, so changes to a builder's list after build do not
        // leak into this entry.
        this.image_list = Internal.immutableCopyOf("image_list", image_list);
        this.show_type = show_type;
        this.event_time = event_time;
        this.time_precision = time_precision;
        this.item_id = item_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventContextData)) return false;
        EventContextData o = (EventContextData) other;
        // Nested Author, Topic and Image values are compared through their own equals, and unknown
        // bytes also take part, so identical visible fields with different unrecognised data
        // compare unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(title, o.title)
                && Internal.equals(key_author, o.key_author)
                && Internal.equals(forum, o.forum)
                && Internal.equals(show_forum, o.show_forum)
                && image_list.equals(o.image_list)
                && Internal.equals(show_type, o.show_type)
                && Internal.equals(event_time, o.event_time)
                && Internal.equals(time_precision, o.time_precision)
                && Internal.equals(item_id, o.item_id);
    }

    @Override
    public int hashCode() {
        // Reuses the cached hash when it is non-zero; an entry whose computed hash is exactly 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Combines the fields in declaration order as result*37+h with null as 0; e.g. a
            // running value of 1 and a null title give 37, and a key_author with hash 4 then gives
            // 1373.
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (key_author != null ? key_author.hashCode() : 0);
            result = result * 37 + (forum != null ? forum.hashCode() : 0);
            result = result * 37 + (show_forum != null ? show_forum.hashCode() : 0);
            result = result * 37 + image_list.hashCode();
            result = result * 37 + (show_type != null ? show_type.hashCode() : 0);
            result = result * 37 + (event_time != null ? event_time.hashCode() : 0);
            result = result * 37 + (time_precision != null ? time_precision.hashCode() : 0);
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.key_author = key_author;
        builder.forum = forum;
        builder.show_forum = show_forum;
        // The builder receives its own mutable copy of the images, so list edits through the
        // builder never reach this entry.
        builder.image_list = Internal.copyOf(image_list);
        builder.show_type = show_type;
        builder.event_time = event_time;
        builder.time_precision = time_precision;
        builder.item_id = item_id;
        // Keeps the unrecognised bytes, so an entry rebuilt from this builder still encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Only set fields and a non-empty image_list appear; unknown fields are left out of the
        // text.
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (key_author != null) builder.append(", key_author=").append(key_author);
        if (forum != null) builder.append(", forum=").append(forum);
        if (show_forum != null) builder.append(", show_forum=").append(show_forum);
        if (!image_list.isEmpty()) builder.append(", image_list=").append(image_list);
        if (show_type != null) builder.append(", show_type=").append(show_type);
        if (event_time != null) builder.append(", event_time=").append(event_time);
        if (time_precision != null) builder.append(", time_precision=").append(time_precision);
        if (item_id != null) builder.append(", item_id=").append(item_id);
        // Overwrites the leading ", " of the first piece with the class name; if no field is set
        // the buffer is empty, so the text is just EventContextData{}.
        return builder.replace(0, 2, "EventContextData{").append('}').toString();
    }

    /**
     * Holds values for an entry under construction; it is filled by the setters, by newBuilder, or
     * by decode, which writes image_list directly.
     */
    public static final class Builder extends Message.Builder<EventContextData, Builder> {
        public String title;

        public Author key_author;

        public Topic forum;

        public Boolean show_forum;

        public List<Image> image_list;

        public Integer show_type;

        public Long event_time;

        public Integer time_precision;

        public Long item_id;

        public Builder() {
            // Starts with a mutable empty list because decode adds images straight to it,
            // bypassing the image_list setter.
            image_list = Internal.newMutableList();
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder key_author(Author key_author) {
            this.key_author = key_author;
            return this;
        }

        public Builder forum(Topic forum) {
            this.forum = forum;
            return this;
        }

        public Builder show_forum(Boolean show_forum) {
            this.show_forum = show_forum;
            return this;
        }

        public Builder image_list(List<Image> image_list) {
            // Checks the elements for null but then keeps the caller's own list until build copies
            // it, so changes the caller makes before build still show up.
            Internal.checkElementsNotNull(image_list);
            this.image_list = image_list;
            return this;
        }

        public Builder show_type(Integer show_type) {
            this.show_type = show_type;
            return this;
        }

        public Builder event_time(Long event_time) {
            this.event_time = event_time;
            return this;
        }

        public Builder time_precision(Integer time_precision) {
            this.time_precision = time_precision;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        @Override
        public EventContextData build() {
            // Hands over the collected unknown bytes; the constructor copies image_list, so the
            // builder can be reused after build.
            return new EventContextData(title, key_author, forum, show_forum, image_list, show_type, event_time, time_precision, item_id, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_EventContextData extends ProtoAdapter<EventContextData> {
        public ProtoAdapter_EventContextData() {
            // Nested messages are always length-prefixed on the wire, which is why this uses
            // LENGTH_DELIMITED.
            super(FieldEncoding.LENGTH_DELIMITED, EventContextData.class);
        }

        @Override
        public int encodedSize(EventContextData value) {
            // Has to agree byte for byte with encode, because a card uses this value as the length
            // prefix of each entry; null fields add zero and every image adds its own tag and
            // length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                    + Author.ADAPTER.encodedSizeWithTag(2, value.key_author)
                    + Topic.ADAPTER.encodedSizeWithTag(3, value.forum)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.show_forum)
                    + Image.ADAPTER.asRepeated().encodedSizeWithTag(5, value.image_list)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.show_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(7, value.event_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.time_precision)
                    + ProtoAdapter.INT64.encodedSizeWithTag(9, value.item_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EventContextData value) throws IOException {
            // Fields go out in tag order 1 to 9; a null field writes nothing, and unknown bytes
            // are appended last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            Author.ADAPTER.encodeWithTag(writer, 2, value.key_author);
            Topic.ADAPTER.encodeWithTag(writer, 3, value.forum);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.show_forum);
            Image.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.image_list);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.show_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.event_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.time_precision);
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.item_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EventContextData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Opens this entry's bounds so nextTag stops at -1 when the entry's length is used up,
            // leaving the enclosing card's fields for its own loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated scalar tag overwrites the earlier value, so the last occurrence
                    // on the wire wins.
                    case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.key_author(Author.ADAPTER.decode(reader)); break;
                    case 3: builder.forum(Topic.ADAPTER.decode(reader)); break;
                    case 4: builder.show_forum(ProtoAdapter.BOOL.decode(reader)); break;
                    // Each tag 5 adds one image in wire order, so interleaved tags still gather
                    // into one list.
                    case 5: builder.image_list.add(Image.ADAPTER.decode(reader)); break;
                    case 6: builder.show_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.event_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 8: builder.time_precision(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Consumes an unrecognised field while the reader keeps its bytes for the
                        // end of the message.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Closes the bounds opened above with the same token and attaches the skipped bytes
            // before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EventContextData redact(EventContextData value) {
            // Replaces each nested message with its own redacted form, keeps the scalar fields as
            // they are, and drops the unrecognised bytes because their content cannot be
            // inspected.
            Builder builder = value.newBuilder();
            if (builder.key_author != null) builder.key_author = Author.ADAPTER.redact(builder.key_author);
            if (builder.forum != null) builder.forum = Topic.ADAPTER.redact(builder.forum);
            Internal.redactElements(builder.image_list, Image.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
