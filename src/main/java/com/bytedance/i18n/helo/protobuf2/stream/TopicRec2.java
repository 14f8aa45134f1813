/*
 * Holds one protobuf message with thirteen tagged fields (ids, two double timestamps, several
 * strings, a repeated list of Topic, a single Topic and a ModuleInfo) and converts it to and from
 * protobuf bytes through the Wire library. Instances come from the constructors directly or from
 * Builder, whose build() funnels into the full constructor; decoding fills a Builder tag by tag
 * and builds once the input ends. ProtoAdapter_TopicRec2, exposed as ADAPTER, does the byte work:
 * encodedSize and encode walk the fields in tag order and must agree, because the computed size
 * becomes the length prefix when this message is nested. Bytes for tags it does not know are kept
 * as unknownFields and written back on encode, so they survive a decode and encode round trip.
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

public final class TopicRec2 extends Message<TopicRec2, TopicRec2.Builder> {
    /**
     * One adapter instance shared by all TopicRec2 objects; every constructor passes it to
     * Message.
     */
    public static final ProtoAdapter<TopicRec2> ADAPTER = new ProtoAdapter_TopicRec2();

    public static final long serialVersionUID = 0L;

    /**
     * Declared defaults for the optional fields. Nothing in this class applies them, so a field
     * absent from the input stays null after decode, and a caller wanting the default must fall
     * back to these constants itself.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0d;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final String DEFAULT_ARTICLE_CLASS = "";

    public static final Integer DEFAULT_FORUM_STYLE = 0;

    public static final Double DEFAULT_DISPLAY_TIME = 0.0d;

    public static final String DEFAULT_LOG_EXTRA = "";

    public static final String DEFAULT_LOG_PB = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_IMPR_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String impr_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double behot_time;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long cell_type;

    /**
     * Repeated field: each occurrence of tag 5 in the input adds one Topic, and encode writes one
     * tagged entry per element. Every constructor assigns it a list, so unlike the other fields it
     * starts out non-null.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<Topic> items;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String article_class;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer forum_style;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double display_time;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String log_extra;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String log_pb;

    @WireField(
            tag = 12,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public Topic my_groups_entrance;

    @WireField(
            tag = 13,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
    )
    public ModuleInfo module_info;

    /**
     * Starts with empty unknown fields, every scalar and message field null and an empty mutable
     * items list, so direct field assignments or items.add calls work without going through a
     * builder.
     */
    public TopicRec2() {

      super(ADAPTER, ByteString.EMPTY);
      this.items = Internal.newMutableList();
    }

    public TopicRec2(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items, String title, String article_class, Integer forum_style, Double display_time, String log_extra, String log_pb, Topic my_groups_entrance, ModuleInfo module_info) {
        this(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, log_extra, log_pb, my_groups_entrance, module_info, ByteString.EMPTY);
    }

    /**
     * Internal.immutableCopyOf turns items into an unmodifiable copy and rejects a null list or
     * null elements, so later edits to the caller's list do not reach this message. All other
     * arguments are stored as given, nulls included.
     */
    public TopicRec2(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items, String title, String article_class, Integer forum_style, Double display_time, String log_extra, String log_pb, Topic my_groups_entrance, ModuleInfo module_info, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        this.items = Internal.immutableCopyOf("items", items);
        this.title = title;
        this.article_class = article_class;
        this.forum_style = forum_style;
        this.display_time = display_time;
        this.log_extra = log_extra;
        this.log_pb = log_pb;
        this.my_groups_entrance = my_groups_entrance;
        this.module_info = module_info;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TopicRec2)) {
            return false;
        }
        TopicRec2 o = (TopicRec2) other;
        // Compares unknown fields first and then each field with null-safe Internal.equals, so two
        // messages with the same known fields but different unknown bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(items, o.items)
                && Internal.equals(title, o.title)
                && Internal.equals(article_class, o.article_class)
                && Internal.equals(forum_style, o.forum_style)
                && Internal.equals(display_time, o.display_time)
                && Internal.equals(log_extra, o.log_extra)
                && Internal.equals(log_pb, o.log_pb)
                && Internal.equals(my_groups_entrance, o.my_groups_entrance)
                && Internal.equals(module_info, o.module_info);
    }

    @Override
    public int hashCode() {
        // Caches the result in the hashCode field inherited from Message, where 0 means not yet
        // computed; a hash that really comes out as 0 is recomputed on every call. Each step
        // multiplies by 37 and adds the next field's hash, with null counting as 0. items is
        // hashed without a null check because every constructor gives it a list.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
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
            result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.impr_id = impr_id;
        builder.behot_time = behot_time;
        builder.id = id;
        builder.cell_type = cell_type;
        // Gives the builder its own mutable copy, so appending to or replacing elements in
        // builder.items, as decode and redact do, leaves this message's list unchanged.
        builder.items = Internal.copyOf(items);
        builder.title = title;
        builder.article_class = article_class;
        builder.forum_style = forum_style;
        builder.display_time = display_time;
        builder.log_extra = log_extra;
        builder.log_pb = log_pb;
        builder.my_groups_entrance = my_groups_entrance;
        builder.module_info = module_info;
        // Carries the unknown bytes over, so build() on an unchanged builder yields a message
        // equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is written with a leading ", "; null fields and an empty items list
        // are skipped entirely.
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
        if (module_info != null) builder.append(", module_info=").append(module_info);
        // The replace swaps the first leading ", " for the header. With id=5 and title="a" the
        // buffer is ", id=5, title=a" and the result is TopicRec2{id=5, title=a}. With nothing
        // set, replace clamps its end to the empty buffer and yields TopicRec2{}.
        return builder.replace(0, 2, "TopicRec2{").append('}').toString();
    }

    /**
     * Mutable staging area with public fields and chained setters. decode fills it tag by tag, and
     * build() hands everything to the full constructor, which makes the only copy of items.
     */
    public static final class Builder extends Message.Builder<TopicRec2, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public List<Topic> items;

        public String title;

        public String article_class;

        public Integer forum_style;

        public Double display_time;

        public String log_extra;

        public String log_pb;

        public Topic my_groups_entrance;

        public ModuleInfo module_info;

        /**
         * items starts as an empty mutable list so decode can append to builder.items directly.
         */
        public Builder() {
            items = Internal.newMutableList();
        }

        public Builder impr_id(String impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        /**
         * Rejects a list holding null before storing it. The list is kept by reference, not
         * copied, so changes the caller makes to it before build() still show up in the built
         * message.
         */
        public Builder items(List<Topic> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder article_class(String article_class) {
            this.article_class = article_class;
            return this;
        }

        public Builder forum_style(Integer forum_style) {
            this.forum_style = forum_style;
            return this;
        }

        public Builder display_time(Double display_time) {
            this.display_time = display_time;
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

        public Builder module_info(ModuleInfo module_info) {
            this.module_info = module_info;
            return this;
        }

        @Override
        public TopicRec2 build() {
            // buildUnknownFields supplies the bytes gathered through addUnknownFields. Because the
            // constructor snapshots items, the builder can keep being edited afterwards without
            // affecting the returned message.
            return new TopicRec2(impr_id, behot_time, id, cell_type, items, title, article_class, forum_style, display_time, log_extra, log_pb, my_groups_entrance, module_info, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because a TopicRec2 embedded in another message is written as a
     * length-prefixed run of bytes.
     */
    public static final class ProtoAdapter_TopicRec2 extends ProtoAdapter<TopicRec2> {
        public ProtoAdapter_TopicRec2() {
            super(FieldEncoding.LENGTH_DELIMITED, TopicRec2.class);
        }

        @Override
        public int encodedSize(TopicRec2 value) {
            // Sums each field's tagged size. encodedSizeWithTag gives 0 for a null value, and the
            // repeated adapter counts a tag and a length prefix for every Topic in items. Unknown
            // fields count at their raw byte length because encode writes them verbatim. Any field
            // added to encode must also be added here, or the length prefix written for a nested
            // TopicRec2 will not match its bytes.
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
                    + ModuleInfo.ADAPTER.encodedSizeWithTag(13, value.module_info)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TopicRec2 value) throws IOException {
            // Writes fields in ascending tag order and skips nulls. Unknown bytes go last, so a
            // decoded message re-encodes with its unrecognised fields placed after all known ones,
            // wherever they first appeared.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            Topic.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.article_class);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.forum_style);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.display_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.log_extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.log_pb);
            Topic.ADAPTER.encodeWithTag(writer, 12, value.my_groups_entrance);
            ModuleInfo.ADAPTER.encodeWithTag(writer, 13, value.module_info);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TopicRec2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token marking this message's bounds. nextTag yields -1 at its
            // end, and the same token must be handed to endMessageAndGetUnknownFields after the
            // loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a single-valued tag appears more than once, the setter lets the later
                    // value overwrite the earlier one.
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    // Tag 5 appends rather than replaces, so items keep the order in which they
                    // appeared in the input.
                    case 5: builder.items.add(Topic.ADAPTER.decode(reader)); break;
                    case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.forum_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 10: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.log_pb(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.my_groups_entrance(Topic.ADAPTER.decode(reader)); break;
                    case 13: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
                    default: {
                        // The reader skips the unknown field's value but records its bytes, which
                        // it returns when the message ends. Because of this, encode can write them
                        // out again.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public TopicRec2 redact(TopicRec2 value) {
            // Works on a builder copy, so the input message is left unchanged. Each nested Topic
            // and the ModuleInfo pass through their own adapters' redact, scalar and string fields
            // are kept as they are, and unknown fields are dropped.
            Builder builder = value.newBuilder();
            // redactElements replaces each element of the builder's list in place, which works
            // only because newBuilder gave the builder its own mutable copy.
            Internal.redactElements(builder.items, Topic.ADAPTER);
            if (builder.my_groups_entrance != null) builder.my_groups_entrance = Topic.ADAPTER.redact(builder.my_groups_entrance);
            if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
