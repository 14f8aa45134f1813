/*
 * Defines an immutable protocol-buffer message holding a list of Topic entries, an optional single
 * Topic and a set of scalar fields, plus the Wire adapter that converts it to and from the wire
 * format. Decoding fills a mutable Builder tag by tag and ends with build(), which copies the
 * builder's state into a new TopicRec. Encoding and size calculation walk the same twelve tags and
 * then append any unknown fields kept from decoding. newBuilder() goes the other way, so a message
 * can be edited by copying it into a Builder and building again. The adapter's decode, encode,
 * encodedSize and redact methods, the Builder, equals, hashCode and toString must all list the
 * same fields, so adding a field means editing each of them.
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

/**
 * Instances are read-only after construction: every field is final, and the repeated field is held
 * in an immutable copy.
 */
public final class TopicRec extends Message<TopicRec, TopicRec.Builder> {
    /**
     * Shared codec used by the Message base class for encoding and by other adapters that refer to
     * this type through the WireField annotation string.
     */
    public static final ProtoAdapter<TopicRec> ADAPTER = new ProtoAdapter_TopicRec();

    public static final long serialVersionUID = 0L;

    /**
     * A field absent from the input stays null after decode; these constants are not substituted
     * for null by the constructor or the adapter.
     */
    public static final String DEFAULT_ARTICLE_CLASS = "";

    public static final Double DEFAULT_BEHOT_TIME = 0D;

    public static final Double DEFAULT_DISPLAY_TIME = 0D;

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final String DEFAULT_LOG_EXTRA = "";

    public static final String DEFAULT_LOG_PB = "";

    public static final String DEFAULT_TITLE = "";

    /**
     * Reuses DEFAULT_ID, so its value is 0L, the same as the id default.
     */
    public static final Long DEFAULT_CELL_TYPE = DEFAULT_ID;

    public static final Integer DEFAULT_FORUM_STYLE = 0;


    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double display_time;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String impr_id;

    /**
     * Repeated tag 5: each occurrence on the wire adds one Topic, in the order read.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Topic> items;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_class;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer forum_style;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String log_extra;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String log_pb;

    /**
     * Single nested message on tag 12; null when the input has no such tag.
     */
    @WireField(
            tag = 12,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public final Topic my_groups_entrance;

    /**
     * Convenience form for messages built in code, with no unknown fields to carry.
     */
    public TopicRec(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items,
            String title, String article_class, Integer forum_style, Double display_time,
            String log_extra, String log_pb, Topic my_groups_entrance) {
        this(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, log_extra,
                log_pb, my_groups_entrance, ByteString.EMPTY);
    }

    /**
     * Main constructor, used by Builder.build(); unknownFields holds unrecognised tags so that
     * they are written back out unchanged on encode.
     */
    public TopicRec(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items,
            String title, String article_class, Integer forum_style, Double display_time,
            String log_extra, String log_pb, Topic my_groups_entrance, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        // Wire's immutableCopyOf keeps the message isolated from later changes to the caller's
        // list, and it gives items a non-null value that equals, hashCode and toString use without
        // a null check.
        this.items = Internal.immutableCopyOf("items", items);
        this.title = title;
        this.article_class = article_class;
        this.forum_style = forum_style;
        this.display_time = display_time;
        this.log_extra = log_extra;
        this.log_pb = log_pb;
        this.my_groups_entrance = my_groups_entrance;
    }

    /**
     * Two messages are equal only when every field and the raw unknown-field bytes match, so a
     * message carrying an extra unrecognised tag differs from one without it.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TopicRec)) {
            return false;
        }
        TopicRec o = (TopicRec) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && items.equals(o.items)
                && Internal.equals(title, o.title)
                && Internal.equals(article_class, o.article_class)
                && Internal.equals(forum_style, o.forum_style)
                && Internal.equals(display_time, o.display_time)
                && Internal.equals(log_extra, o.log_extra)
                && Internal.equals(log_pb, o.log_pb)
                && Internal.equals(my_groups_entrance, o.my_groups_entrance);
    }

    /**
     * Lazily computes and caches the hash in the inherited hashCode field; 0 means "not yet
     * computed", so a message whose hash really is 0 is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null; for
            // example a running value of 2 folded with a field hashing to 5 gives 2*37+5 = 79.
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + items.hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
            result = result * 37 + (forum_style != null ? forum_style.hashCode() : 0);
            result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
            result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
            result = result * 37 + (log_pb != null ? log_pb.hashCode() : 0);
            result = result * 37 + (my_groups_entrance != null ? my_groups_entrance.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field into a fresh Builder, so changes made through the builder never reach
     * this message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.impr_id = impr_id;
        builder.behot_time = behot_time;
        builder.id = id;
        builder.cell_type = cell_type;
        // The list is copied, not shared, because the Builder's list is mutable and items here is
        // immutable.
        builder.items = Internal.copyOf(items);
        builder.title = title;
        builder.article_class = article_class;
        builder.forum_style = forum_style;
        builder.display_time = display_time;
        builder.log_extra = log_extra;
        builder.log_pb = log_pb;
        builder.my_groups_entrance = my_groups_entrance;
        // Carries the unknown fields over so that a build() after editing keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only the fields that are set, and the repeated field only when it is non-empty.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (id != null) builder.append(", id=").append(id);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (!items.isEmpty()) builder.append(", items=").append(items);
        if (title != null) builder.append(", title=").append(title);
        if (article_class != null) builder.append(", article_class=").append(article_class);
        if (forum_style != null) builder.append(", forum_style=").append(forum_style);
        if (display_time != null) builder.append(", display_time=").append(display_time);
        if (log_extra != null) builder.append(", log_extra=").append(log_extra);
        if (log_pb != null) builder.append(", log_pb=").append(log_pb);
        if (my_groups_entrance != null) builder.append(", my_groups_entrance=").append(my_groups_entrance);
        // Every append starts with ", ", so replacing the first two characters with the type name
        // gives, for impr_id "a" and id 5, "TopicRec{impr_id=a, id=5}"; with nothing set the
        // buffer is empty, the replace end is clamped to length 0, and the result is "TopicRec{}".
        return builder.replace(0, 2, "TopicRec{").append('}').toString();
    }

    /**
     * Wire adapter for TopicRec; decode, encode and encodedSize must agree on the tag numbers and
     * on the scalar adapter used for each tag.
     */
    public static final class ProtoAdapter_TopicRec extends ProtoAdapter<TopicRec> {
        public ProtoAdapter_TopicRec() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, TopicRec.class);
        }

        /**
         * Reads tags until the end of the message, setting the matching builder field for each
         * one; a scalar or tag 12 seen twice keeps the later value, because its setter overwrites
         * the earlier one.
         */
        @Override
        public TopicRec decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 once the bytes delimited by beginMessage() are used up, which
            // ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Appends directly to the builder's list, which the Builder constructor made
                    // mutable.
                    case 5: builder.items.add(Topic.ADAPTER.decode(reader)); break;
                    case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.forum_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 10: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.log_pb(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.my_groups_entrance(Topic.ADAPTER.decode(reader)); break;
                    // Unrecognised tags are kept by the reader rather than dropped, so data from
                    // newer schemas survives a decode and encode round trip.
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // The token from beginMessage() must be passed back here so the reader closes the same
            // message and returns the unknown fields it kept.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Writes fields in ascending tag order; Wire's encodeWithTag writes nothing for a null
         * value, so unset fields take no bytes.
         */
        @Override
        public void encode(ProtoWriter writer, TopicRec value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            // asRepeated() writes one tagged entry per list element, so an empty list writes
            // nothing.
            Topic.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.article_class);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.forum_style);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.display_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.log_extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.log_pb);
            Topic.ADAPTER.encodeWithTag(writer, 12, value.my_groups_entrance);
            // Unknown fields are written last, as raw bytes, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must give exactly the byte count encode() writes, field for field, because the size is
         * used as the length prefix when this message is nested; an unset field adds 0.
         */
        @Override
        public int encodedSize(TopicRec value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Topic.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.article_class)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.forum_style)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.display_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.log_extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.log_pb)
                    + Topic.ADAPTER.encodedSizeWithTag(12, value.my_groups_entrance)
                    + value.unknownFields().size();
        }

        /**
         * Returns a copy with each nested Topic passed through Topic's own redact and with unknown
         * fields dropped; scalar fields are copied unchanged.
         */
        @Override
        public TopicRec redact(TopicRec value) {
            Builder builder = value.newBuilder();
            // Redacts the builder's copied list in place, so the original message's items are
            // untouched.
            Internal.redactElements(builder.items, Topic.ADAPTER);
            if (builder.my_groups_entrance != null) builder.my_groups_entrance = Topic.ADAPTER.redact(builder.my_groups_entrance);
            // Unknown fields are removed because their content cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of TopicRec, filled either by the adapter's decode or by fluent setters,
     * then turned into a message with build().
     */
    public static final class Builder extends Message.Builder<TopicRec, Builder> {
        public String article_class;

        public Double behot_time;

        public Long cell_type;

        public Double display_time;

        public Integer forum_style;

        public Long id;

        public String impr_id;

        public List<Topic> items;

        public String log_extra;

        public String log_pb;

        public Topic my_groups_entrance;

        public String title;

        /**
         * Starts with an empty mutable list so decode can add items without a null check.
         */
        public Builder() {
            items = Internal.newMutableList();
        }

        public Builder article_class(String article_class) {
            this.article_class = article_class;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        /**
         * Passes the current list to the constructor, which copies it, so further edits to this
         * builder do not change a message that was already built.
         */
        @Override
        public TopicRec build() {
            return new TopicRec(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, log_extra, log_pb, my_groups_entrance, super.buildUnknownFields());
        }

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder display_time(Double display_time) {
            this.display_time = display_time;
            return this;
        }

        public Builder forum_style(Integer forum_style) {
            this.forum_style = forum_style;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder impr_id(String impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        /**
         * Rejects a list with null elements up front, then keeps the caller's list itself, so
         * changes made to it before build() still show up in the built message.
         */
        public Builder items(List<Topic> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder log_extra(String log_extra) {
            this.log_extra = log_extra;
            return this;
        }

        public Builder log_pb(String log_pb) {
            this.log_pb = log_pb;
            return this;
        }

        public Builder my_groups_entrance(Topic my_groups_entrance) {
            this.my_groups_entrance = my_groups_entrance;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
