/*
 * Defines a protobuf message with ten optional fields (two int64 ids, an int32 type, two strings
 * and five nested messages: Head, Tail, Content, ProfileInfo and Topic) on tags 1 to 10. Unlike
 * most Wire messages, its fields are public and non-final, and a no-argument constructor creates
 * an empty instance whose fields callers can then assign directly. Builder offers the usual
 * chained construction, and the nested adapter reads and writes the wire format through a Builder
 * as well. Tags the class does not know are kept as raw unknown-field bytes, and redaction
 * recurses into all five nested messages.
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

public final class ModuleInfo extends Message<ModuleInfo, ModuleInfo.Builder> {
    /**
     * Single adapter instance passed to Message by every constructor; other messages reach it
     * through the "ModuleInfo#ADAPTER" annotation form.
     */
    public static final ProtoAdapter<ModuleInfo> ADAPTER = new ProtoAdapter_ModuleInfo();

    public static final long serialVersionUID = 0L;

    /**
     * Declared defaults for the proto fields; an unset field stays null and is not replaced by
     * these values.
     */
    public static final Long DEFAULT_MODULE_ID = 0L;

    public static final Integer DEFAULT_MODULE_TYPE = 0;

    public static final Long DEFAULT_GROUP_ID = 0L;

    public static final String DEFAULT_ARTICLE_CLASS = "";

    public static final String DEFAULT_CATEGORY_NAME = "";

    /**
     * Tag 1, a 64-bit id written as an int64 varint; this field and the ones below are non-final,
     * so they can change after construction.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long module_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer module_type;

    /**
     * Tag 3, a nested message written length-delimited through Head.ADAPTER and redacted
     * recursively, as are tail, content, creator and forum.
     */
    @WireField(
        tag = 3,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Head#ADAPTER"
    )
    public Head head;

    @WireField(
        tag = 4,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tail#ADAPTER"
    )
    public Tail tail;

    @WireField(
        tag = 5,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Content#ADAPTER"
    )
    public Content content;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long group_id;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String article_class;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String category_name;

    /**
     * Tag 9, a nested ProfileInfo stored under the name creator; the field name differs from the
     * type name, and the adapter string gives the type.
     */
    @WireField(
        tag = 9,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.ProfileInfo#ADAPTER"
    )
    public ProfileInfo creator;

    @WireField(
        tag = 10,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public Topic forum;

    /**
     * Produces a message with every field null and no unknown fields; callers then assign the
     * public fields directly.
     */
    public ModuleInfo() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public ModuleInfo(Long module_id, Integer module_type, Head head, Tail tail, Content content, Long group_id, String article_class, String category_name, ProfileInfo creator, Topic forum) {
        // Same as the full constructor with no unknown fields.
        this(module_id, module_type, head, tail, content, group_id, article_class, category_name, creator, forum, ByteString.EMPTY);
    }

    public ModuleInfo(Long module_id, Integer module_type, Head head, Tail tail, Content content, Long group_id, String article_class, String category_name, ProfileInfo creator, Topic forum, ByteString unknownFields) {
        // Must run first so that unknownFields() returns the given bytes for equals, hashCode,
        // encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.module_id = module_id;
        this.module_type = module_type;
        this.head = head;
        this.tail = tail;
        this.content = content;
        this.group_id = group_id;
        this.article_class = article_class;
        this.category_name = category_name;
        this.creator = creator;
        this.forum = forum;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModuleInfo)) return false;
        ModuleInfo o = (ModuleInfo) other;
        // Unknown bytes are part of equality, so messages decoded from inputs that differ only in
        // unrecognised tags are unequal; Internal.equals counts two nulls as equal, and the nested
        // messages are compared with their own equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(module_id, o.module_id)
                && Internal.equals(module_type, o.module_type)
                && Internal.equals(head, o.head)
                && Internal.equals(tail, o.tail)
                && Internal.equals(content, o.content)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(article_class, o.article_class)
                && Internal.equals(category_name, o.category_name)
                && Internal.equals(creator, o.creator)
                && Internal.equals(forum, o.forum);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed";
        // the first call fixes the value from the fields as they are at that moment.
        int result = hashCode;
        if (result == 0) {
            // Starting from the unknown-field hash h, the ten fields are folded in tag order as
            // result*37 + fieldHash, null counting as 0; for example, if only module_id = 5L is
            // set, the result is h*37^10 + 5*37^9.
            result = unknownFields().hashCode();
            result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
            result = result * 37 + (module_type != null ? module_type.hashCode() : 0);
            result = result * 37 + (head != null ? head.hashCode() : 0);
            result = result * 37 + (tail != null ? tail.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
            result = result * 37 + (category_name != null ? category_name.hashCode() : 0);
            result = result * 37 + (creator != null ? creator.hashCode() : 0);
            result = result * 37 + (forum != null ? forum.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies references only, so head, tail, content, creator and forum are shared between
        // this message and the builder.
        Builder builder = new Builder();
        builder.module_id = module_id;
        builder.module_type = module_type;
        builder.head = head;
        builder.tail = tail;
        builder.content = content;
        builder.group_id = group_id;
        builder.article_class = article_class;
        builder.category_name = category_name;
        builder.creator = creator;
        builder.forum = forum;
        // Keeps unrecognised tags, so that newBuilder().build() reproduces them on the next
        // encode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields appear, each added as ", name=value"; nested messages print through
        // their own toString.
        if (module_id != null) builder.append(", module_id=").append(module_id);
        if (module_type != null) builder.append(", module_type=").append(module_type);
        if (head != null) builder.append(", head=").append(head);
        if (tail != null) builder.append(", tail=").append(tail);
        if (content != null) builder.append(", content=").append(content);
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (article_class != null) builder.append(", article_class=").append(article_class);
        if (category_name != null) builder.append(", category_name=").append(category_name);
        if (creator != null) builder.append(", creator=").append(creator);
        if (forum != null) builder.append(", forum=").append(forum);
        // Replacing the first two characters turns the leading ", " into "ModuleInfo{"; if no
        // field is set, the builder is empty, replace clamps the end to 0, and the output is
        // "ModuleInfo{}".
        return builder.replace(0, 2, "ModuleInfo{").append('}').toString();
    }

    /**
     * Chainable builder whose public fields can also be set directly, as newBuilder and redact do;
     * build() always creates a new ModuleInfo.
     */
    public static final class Builder extends Message.Builder<ModuleInfo, Builder> {
        public Long module_id;

        public Integer module_type;

        public Head head;

        public Tail tail;

        public Content content;

        public Long group_id;

        public String article_class;

        public String category_name;

        public ProfileInfo creator;

        public Topic forum;

        public Builder() {
        }

        /**
         * Accepts null, which leaves the field absent from the encoded output.
         */
        public Builder module_id(Long module_id) {
            this.module_id = module_id;
            return this;
        }

        public Builder module_type(Integer module_type) {
            this.module_type = module_type;
            return this;
        }

        public Builder head(Head head) {
            this.head = head;
            return this;
        }

        public Builder tail(Tail tail) {
            this.tail = tail;
            return this;
        }

        public Builder content(Content content) {
            this.content = content;
            return this;
        }

        public Builder group_id(Long group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder article_class(String article_class) {
            this.article_class = article_class;
            return this;
        }

        public Builder category_name(String category_name) {
            this.category_name = category_name;
            return this;
        }

        public Builder creator(ProfileInfo creator) {
            this.creator = creator;
            return this;
        }

        public Builder forum(Topic forum) {
            this.forum = forum;
            return this;
        }

        @Override
        public ModuleInfo build() {
            // The collected unknown bytes from addUnknownFields become the new message's unknown
            // fields.
            return new ModuleInfo(module_id, module_type, head, tail, content, group_id, article_class, category_name, creator, forum, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because an embedded ModuleInfo is written as a length prefix
     * followed by its bytes.
     */
    public static final class ProtoAdapter_ModuleInfo extends ProtoAdapter<ModuleInfo> {
        public ProtoAdapter_ModuleInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ModuleInfo.class);
        }

        @Override
        public int encodedSize(ModuleInfo value) {
            // Has to match encode byte for byte, because an enclosing message writes this value as
            // the length prefix; each null field contributes 0, and each nested message adds its
            // tag, its length prefix and its own encodedSize.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.module_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.module_type)
                    + Head.ADAPTER.encodedSizeWithTag(3, value.head)
                    + Tail.ADAPTER.encodedSizeWithTag(4, value.tail)
                    + Content.ADAPTER.encodedSizeWithTag(5, value.content)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.group_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.article_class)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.category_name)
                    + ProfileInfo.ADAPTER.encodedSizeWithTag(9, value.creator)
                    + Topic.ADAPTER.encodedSizeWithTag(10, value.forum)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ModuleInfo value) throws IOException {
            // Fields are written in tag order 1 to 10, and encodeWithTag skips nulls, so an empty
            // message encodes to just its unknown bytes.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.module_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.module_type);
            Head.ADAPTER.encodeWithTag(writer, 3, value.head);
            Tail.ADAPTER.encodeWithTag(writer, 4, value.tail);
            Content.ADAPTER.encodeWithTag(writer, 5, value.content);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.group_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.article_class);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.category_name);
            ProfileInfo.ADAPTER.encodeWithTag(writer, 9, value.creator);
            Topic.ADAPTER.encodeWithTag(writer, 10, value.forum);
            // Unknown fields go last and raw, so tags from a newer schema pass through unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ModuleInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage bounds this message inside the stream, and the token is needed later by
            // endMessageAndGetUnknownFields.
            long token = reader.beginMessage();
            // The loop runs until nextTag reports -1 at the end of this message's bytes.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag replaces the earlier value, so only the last occurrence is
                    // kept.
                    case 1: builder.module_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.module_type(ProtoAdapter.INT32.decode(reader)); break;
                    // A nested message is decoded recursively by its own adapter within the bounds
                    // of its length prefix.
                    case 3: builder.head(Head.ADAPTER.decode(reader)); break;
                    case 4: builder.tail(Tail.ADAPTER.decode(reader)); break;
                    case 5: builder.content(Content.ADAPTER.decode(reader)); break;
                    case 6: builder.group_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.category_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.creator(ProfileInfo.ADAPTER.decode(reader)); break;
                    case 10: builder.forum(Topic.ADAPTER.decode(reader)); break;
                    default: {
                        // Tags 11 and up, or any tag not listed, are read and buffered by the
                        // reader instead of causing an error.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // The buffered unknown tags are attached before build(), so encode writes them again.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ModuleInfo redact(ModuleInfo value) {
            // Works on a copy, so the original message is not changed; no scalar or string field
            // here is marked redacted, so only the nested messages are transformed.
            Builder builder = value.newBuilder();
            // The null checks are needed because redact on a nested adapter receives a value, and
            // absent sub-messages simply stay absent.
            if (builder.head != null) builder.head = Head.ADAPTER.redact(builder.head);
            if (builder.tail != null) builder.tail = Tail.ADAPTER.redact(builder.tail);
            if (builder.content != null) builder.content = Content.ADAPTER.redact(builder.content);
            if (builder.creator != null) builder.creator = ProfileInfo.ADAPTER.redact(builder.creator);
            if (builder.forum != null) builder.forum = Topic.ADAPTER.redact(builder.forum);
            // Unknown bytes cannot be inspected, so redaction removes them completely.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
