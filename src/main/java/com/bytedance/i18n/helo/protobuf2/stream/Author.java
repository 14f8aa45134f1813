/*
 * Holds one protobuf message of eighteen optional fields as public, nullable, mutable fields:
 * integer ids, strings, counts, a flag and four nested messages. Decoding reads each tagged field
 * into a Builder, and build() turns that Builder into an Author together with any tags it did not
 * recognise. Encoding writes the known fields in tag order 1 to 18 and then appends those
 * unrecognised bytes unchanged, so a decode followed by an encode keeps fields this class does not
 * model. newBuilder() copies an instance back into a Builder for edits. equals, hashCode and
 * toString all cover every field plus the unknown-field bytes.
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

/**
 * Wire message type whose public fields are read directly by the adapter below; a null field means
 * the tag was absent, not that it held its default value.
 */
public final class Author extends Message<Author, Author.Builder> {
    /**
     * Shared codec for this type; the nested types reference their own ADAPTER constants the same
     * way, and the annotations below name this constant by string.
     */
    public static final ProtoAdapter<Author> ADAPTER = new ProtoAdapter_Author();

    public static final long serialVersionUID = 0L;

    /**
     * Declared protobuf defaults for the scalar fields. Neither the constructors nor build()
     * substitute them, so code reading a field must handle null itself or fall back to these
     * constants.
     */
    public static final Long DEFAULT_AUTHOR_ID = 0L;

    public static final String DEFAULT_DESCRIPTION = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_MEDIA_LABEL = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_USER_AUTH_INFO = "";

    public static final String DEFAULT_REC_REASON = "";

    public static final Integer DEFAULT_FAN_COUNT = 0;

    public static final Integer DEFAULT_PUBLISH_COUNT = 0;

    public static final Boolean DEFAULT_IS_FOLLOWED = false;

    public static final Long DEFAULT_LIVE_ROOM_ID = 0L;

    public static final Long DEFAULT_ROLE = 0L;

    public static final Integer DEFAULT_RELATION = 0;

    public static final String DEFAULT_HELO_ID = "";

    /**
     * 作者id
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public Long author_id;

    /**
     * 头像
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 2
    )
    public Image avatar;

    /**
     * 作者简介
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String description;

    /**
     * 进入作者的链接
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public String link;

    /**
     * 类型标签
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public String media_label;

    /**
     * 名称
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String name;

    /**
     * 用户信息
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public String user_auth_info;

    /**
     * 用户推荐原因
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public String rec_reason;

    /**
     * 粉丝数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 9
    )
    public Integer fan_count;

    /**
     * 头像装扮
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 10
    )
    public Image pendant;

    /**
     * Tag 11, varint-encoded 32-bit count; stays null when the tag was absent.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public Integer publish_count;

    /**
     * 是否已经关注
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 12
    )
    public Boolean is_followed;

    /**
     * Tag 13, 64-bit varint; like the other scalars it is null rather than 0 when absent.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 13
    )
    public Long live_room_id;

    /**
     * 用户角色
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 14
    )
    public Long role;

    /**
     * Tag 15, nested message; the adapter's redact() redacts it recursively when it is set.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.AnchorLabel#ADAPTER",
            tag = 15
    )
    public AnchorLabel anchor_label;

    /**
     * Tag 16, 32-bit varint with no enum type, so any int decoded from the wire is stored as is.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 16
    )
    public Integer relation;

    /**
     * Tag 17, nested message that redact() also processes recursively.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.UserPermission#ADAPTER",
            tag = 17
    )
    public UserPermission permissions;

    /**
     * Tag 18, string field encoded as length-prefixed UTF-8.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 18
    )
    public String helo_id;

    /**
     * Creates an instance with every field null and no unknown fields; because the fields are
     * public, callers may fill them in directly afterwards.
     */
    public Author() { super(ADAPTER, ByteString.EMPTY); }

    /**
     * Assigns each builder reference straight into the new instance, so nested messages are shared
     * with the builder, not duplicated. unknownFields is the raw bytes of tags the decoder did not
     * recognise.
     */
    public Author(Author.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        author_id = builder.author_id;
        avatar = builder.avatar;
        description = builder.description;
        link = builder.link;
        media_label = builder.media_label;
        name = builder.name;
        user_auth_info = builder.user_auth_info;
        rec_reason = builder.rec_reason;
        fan_count = builder.fan_count;
        pendant = builder.pendant;
        publish_count = builder.publish_count;
        is_followed = builder.is_followed;
        live_room_id = builder.live_room_id;
        role = builder.role;
        anchor_label = builder.anchor_label;
        relation = builder.relation;
        permissions = builder.permissions;
        helo_id = builder.helo_id;
    }

    /**
     * Two instances are equal only if their unknown-field bytes also match. A message that carried
     * one extra unrecognised tag is therefore unequal to one that did not, even when all eighteen
     * known fields agree. Null on both sides counts as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Author)) return false;
        Author o = (Author) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(author_id, o.author_id)
                && Internal.equals(avatar, o.avatar)
                && Internal.equals(description, o.description)
                && Internal.equals(link, o.link)
                && Internal.equals(media_label, o.media_label)
                && Internal.equals(name, o.name)
                && Internal.equals(user_auth_info, o.user_auth_info)
                && Internal.equals(rec_reason, o.rec_reason)
                && Internal.equals(fan_count, o.fan_count)
                && Internal.equals(pendant, o.pendant)
                && Internal.equals(publish_count, o.publish_count)
                && Internal.equals(is_followed, o.is_followed)
                && Internal.equals(live_room_id, o.live_room_id)
                && Internal.equals(role, o.role)
                && Internal.equals(anchor_label, o.anchor_label)
                && Internal.equals(relation, o.relation)
                && Internal.equals(permissions, o.permissions)
                && Internal.equals(helo_id, o.helo_id);
    }

    /**
     * Hashes the same data that equals compares, so equal instances hash alike. The first call
     * computes the value and caches it in the inherited hashCode field.
     */
    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed". A hash that happens to be 0 is therefore
        // recomputed on every call. Assigning a public field after the first call leaves the old
        // cached value in place, so mutate only before hashing.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, using 0
            // for null. For example, a running value of 2 followed by a field hashing to 3 gives
            // 2*37+3 = 77, so field order affects the result.
            result = result * 37 + (author_id != null ? author_id.hashCode() : 0);
            result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (media_label != null ? media_label.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (user_auth_info != null ? user_auth_info.hashCode() : 0);
            result = result * 37 + (rec_reason != null ? rec_reason.hashCode() : 0);
            result = result * 37 + (fan_count != null ? fan_count.hashCode() : 0);
            result = result * 37 + (pendant != null ? pendant.hashCode() : 0);
            result = result * 37 + (publish_count != null ? publish_count.hashCode() : 0);
            result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
            result = result * 37 + (live_room_id != null ? live_room_id.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (anchor_label != null ? anchor_label.hashCode() : 0);
            result = result * 37 + (relation != null ? relation.hashCode() : 0);
            result = result * 37 + (permissions != null ? permissions.hashCode() : 0);
            result = result * 37 + (helo_id != null ? helo_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a builder holding the same references and unknown fields; later changes to the
     * builder's fields do not touch this instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.author_id = author_id;
        builder.avatar = avatar;
        builder.description = description;
        builder.link = link;
        builder.media_label = media_label;
        builder.name = name;
        builder.user_auth_info = user_auth_info;
        builder.rec_reason = rec_reason;
        builder.fan_count = fan_count;
        builder.pendant = pendant;
        builder.publish_count = publish_count;
        builder.is_followed = is_followed;
        builder.live_room_id = live_room_id;
        builder.role = role;
        builder.anchor_label = anchor_label;
        builder.relation = relation;
        builder.permissions = permissions;
        builder.helo_id = helo_id;
        // Carries the unrecognised tags over so a rebuilt message still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only the non-null fields, each with a leading ", " separator.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (author_id != null) builder.append(", author_id=").append(author_id);
        if (avatar != null) builder.append(", avatar=").append(avatar);
        if (description != null) builder.append(", description=").append(description);
        if (link != null) builder.append(", link=").append(link);
        if (media_label != null) builder.append(", media_label=").append(media_label);
        if (name != null) builder.append(", name=").append(name);
        if (user_auth_info != null) builder.append(", user_auth_info=").append(user_auth_info);
        if (rec_reason != null) builder.append(", rec_reason=").append(rec_reason);
        if (fan_count != null) builder.append(", fan_count=").append(fan_count);
        if (pendant != null) builder.append(", pendant=").append(pendant);
        if (publish_count != null) builder.append(", publish_count=").append(publish_count);
        if (is_followed != null) builder.append(", is_followed=").append(is_followed);
        if (live_room_id != null) builder.append(", live_room_id=").append(live_room_id);
        if (role != null) builder.append(", role=").append(role);
        if (anchor_label != null) builder.append(", anchor_label=").append(anchor_label);
        if (relation != null) builder.append(", relation=").append(relation);
        if (permissions != null) builder.append(", permissions=").append(permissions);
        if (helo_id != null) builder.append(", helo_id=").append(helo_id);
        // Swaps the first ", " for the prefix. With author_id=7 and name "a" the text ",
        // author_id=7, name=a" becomes "Author{author_id=7, name=a}". When every field is null the
        // buffer is empty, replace clamps its end to length 0, and the result is "Author{}".
        return builder.replace(0, 2, "Author{").append('}').toString();
    }

    /**
     * Codec that sizes, writes, reads and redacts Author, dispatching each tag to the adapter of
     * that field's type.
     */
    public static final class ProtoAdapter_Author extends ProtoAdapter<Author> {
        public ProtoAdapter_Author() {
            // LENGTH_DELIMITED is how this message is framed when it is embedded in another
            // message as a field.
            super(FieldEncoding.LENGTH_DELIMITED, Author.class);
        }

        /**
         * Adds up the tagged size of all eighteen fields plus the raw unknown bytes. It must count
         * exactly what encode writes, because the total becomes the length prefix when this
         * message is nested; adding a field to one method but not the other corrupts that framing.
         */
        @Override
        public int encodedSize(Author value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.author_id)
                    + Image.ADAPTER.encodedSizeWithTag(2, value.avatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.media_label)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.user_auth_info)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rec_reason)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.fan_count)
                    + Image.ADAPTER.encodedSizeWithTag(10, value.pendant)
                    + ProtoAdapter.INT32.encodedSizeWithTag(11, value.publish_count)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_followed)
                    + ProtoAdapter.INT64.encodedSizeWithTag(13, value.live_room_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(14, value.role)
                    + AnchorLabel.ADAPTER.encodedSizeWithTag(15, value.anchor_label)
                    + ProtoAdapter.INT32.encodedSizeWithTag(16, value.relation)
                    + UserPermission.ADAPTER.encodedSizeWithTag(17, value.permissions)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.helo_id)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and the unknown bytes last; the tag numbers here
         * must stay identical to those in decode and encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, Author value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.author_id);
            Image.ADAPTER.encodeWithTag(writer, 2, value.avatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.media_label);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.user_auth_info);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rec_reason);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.fan_count);
            Image.ADAPTER.encodeWithTag(writer, 10, value.pendant);
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.publish_count);
            ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_followed);
            ProtoAdapter.INT64.encodeWithTag(writer, 13, value.live_room_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 14, value.role);
            AnchorLabel.ADAPTER.encodeWithTag(writer, 15, value.anchor_label);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.relation);
            UserPermission.ADAPTER.encodeWithTag(writer, 17, value.permissions);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.helo_id);
            // Re-emits unrecognised tags verbatim, so data from a newer schema survives a round
            // trip through this class.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag/value pairs until nextTag returns -1 at the end of this message, routing each
         * known tag into the builder. If a tag repeats, the later value replaces the earlier one,
         * because each setter overwrites the field. Tags that never appear leave their field null.
         */
        @Override
        public Author decode(ProtoReader reader) throws IOException {
            Author.Builder builder = new Builder();
            // The token marks where this message's bytes begin and must be passed back to
            // endMessageAndGetUnknownFields below; nested decodes on the same reader open and
            // close their own tokens.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.author_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.avatar(Image.ADAPTER.decode(reader)); break;
                    case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.media_label(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.user_auth_info(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.rec_reason(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.fan_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.pendant(Image.ADAPTER.decode(reader)); break;
                    case 11: builder.publish_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 12: builder.is_followed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 13: builder.live_room_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 14: builder.role(ProtoAdapter.INT64.decode(reader)); break;
                    case 15: builder.anchor_label(AnchorLabel.ADAPTER.decode(reader)); break;
                    case 16: builder.relation(ProtoAdapter.INT32.decode(reader)); break;
                    case 17: builder.permissions(UserPermission.ADAPTER.decode(reader)); break;
                    case 18: builder.helo_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Tags 19 and up, or any other unrecognised tag, are read here so the reader
                    // advances past their value and keeps them as unknown fields.
                    default: reader.readUnknownField(tag); break;
                }
            }
            // Closes the message opened by beginMessage and attaches the unknown tags it
            // collected, which is what lets encode write them back out.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Works on a builder copy so the input is left unchanged. Only the four nested message
         * fields are redacted, each by its own adapter; the scalar and string fields are copied as
         * they are.
         */
        @Override
        public Author redact(Author value) {
            Builder builder = value.newBuilder();
            if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
            if (builder.pendant != null) builder.pendant = Image.ADAPTER.redact(builder.pendant);
            if (builder.anchor_label != null) builder.anchor_label = AnchorLabel.ADAPTER.redact(builder.anchor_label);
            if (builder.permissions != null) builder.permissions = UserPermission.ADAPTER.redact(builder.permissions);
            // Unknown fields are dropped from the redacted copy, so it re-encodes only the
            // eighteen known tags.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object. Decode fills it one tag at a time and build() freezes its current
     * values into an Author; it can be reused, since build() does not reset it.
     */
    public static final class Builder extends Message.Builder<Author, Builder> {
        public Long author_id;

        public Image avatar;

        public String description;

        public String link;

        public String media_label;

        public String name;

        public String user_auth_info;

        public String rec_reason;

        public Integer fan_count;

        public Image pendant;

        public Integer publish_count;

        public Boolean is_followed;

        public Long live_room_id;

        public Long role;

        public AnchorLabel anchor_label;

        public Integer relation;

        public UserPermission permissions;

        public String helo_id;

        /**
         * Starts with every field null and no unknown fields.
         */
        public Builder() {
        }

        /**
         * 作者id
         */
        public Builder author_id(Long author_id) {
            this.author_id = author_id;
            return this;
        }

        /**
         * 头像
         */
        public Builder avatar(Image avatar) {
            this.avatar = avatar;
            return this;
        }

        /**
         * 作者简介
         */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * 进入作者的链接
         */
        public Builder link(String link) {
            this.link = link;
            return this;
        }

        /**
         * 类型标签
         */
        public Builder media_label(String media_label) {
            this.media_label = media_label;
            return this;
        }

        /**
         * 名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 用户信息
         */
        public Builder user_auth_info(String user_auth_info) {
            this.user_auth_info = user_auth_info;
            return this;
        }

        /**
         * 用户推荐原因
         */
        public Builder rec_reason(String rec_reason) {
            this.rec_reason = rec_reason;
            return this;
        }

        /**
         * 粉丝数
         */
        public Builder fan_count(Integer fan_count) {
            this.fan_count = fan_count;
            return this;
        }

        /**
         * 头像装扮
         */
        public Builder pendant(Image pendant) {
            this.pendant = pendant;
            return this;
        }

        /**
         * Like every setter here, stores the value without validation, accepts null to clear the
         * field, and returns this so calls can be chained.
         */
        public Builder publish_count(Integer publish_count) {
            this.publish_count = publish_count;
            return this;
        }

        /**
         * 是否已经关注
         */
        public Builder is_followed(Boolean is_followed) {
            this.is_followed = is_followed;
            return this;
        }

        public Builder live_room_id(Long live_room_id) {
            this.live_room_id = live_room_id;
            return this;
        }

        /**
         * 用户角色
         */
        public Builder role(Long role) {
            this.role = role;
            return this;
        }

        public Builder anchor_label(AnchorLabel anchor_label) {
            this.anchor_label = anchor_label;
            return this;
        }

        public Builder relation(Integer relation) {
            this.relation = relation;
            return this;
        }

        public Builder permissions(UserPermission permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder helo_id(String helo_id) {
            this.helo_id = helo_id;
            return this;
        }

        /**
         * Performs no checks, so any field may be null. The Builder superclass supplies the
         * unknown fields gathered through addUnknownFields.
         */
        @Override
        public Author build() {
            return new Author(this, super.buildUnknownFields());
        }
    }
}
