/*
 * Holds one user entry as an immutable Wire protobuf message with six optional fields, one of
 * which is a nested Image avatar. The nested Builder collects values and builds instances. The
 * adapter's decode fills a Builder tag by tag, while encodedSize and encode walk tags 1 to 6 in
 * the same order. Bytes for unrecognised tags are kept in unknownFields, written back after the
 * known fields, and included in equals and hashCode. Because the fields are final, a change means
 * calling newBuilder, setting values and calling build.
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

public final class HotUserInfo extends Message<HotUserInfo, HotUserInfo.Builder> {
    /**
     * Stateless codec shared by every instance; each constructor passes it to the Message
     * superclass.
     */
    public static final ProtoAdapter<HotUserInfo> ADAPTER = new ProtoAdapter_HotUserInfo();

    public static final long serialVersionUID = 0L;

    /**
     * Proto default values that nothing in this class applies; an absent field stays null, so
     * readers that want a default must use these constants themselves.
     */
    public static final Long DEFAULT_AUTHOR_ID = 0L;

    public static final String DEFAULT_DESCRIPTION = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_NAME = "";

    public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

    /**
     * The tag and adapter in each annotation must match the cases in the adapter below. author_id
     * is an INT64 varint.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long author_id;

    /**
     * Nested message, written length-delimited; it is the only field that redact passes on to
     * another adapter.
     */
    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image avatar;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String description;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_subscription;

    /**
     * For messages built in code rather than decoded; no unknown bytes are carried.
     */
    public HotUserInfo(Long author_id, Image avatar, String description, String link, String name,
                       Integer user_subscription) {
        this(author_id, avatar, description, link, name, user_subscription, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null checks; Builder.build passes in the unknown
     * bytes collected during decoding.
     */
    public HotUserInfo(Long author_id, Image avatar, String description, String link, String name,
                       Integer user_subscription, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.author_id = author_id;
        this.avatar = avatar;
        this.description = description;
        this.link = link;
        this.name = name;
        this.user_subscription = user_subscription;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HotUserInfo)) return false;
        HotUserInfo o = (HotUserInfo) other;
        // Unknown bytes are compared first, so messages that differ only in unrecognised tags are
        // not equal; two null fields count as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(author_id, o.author_id)
                && Internal.equals(avatar, o.avatar)
                && Internal.equals(description, o.description)
                && Internal.equals(link, o.link)
                && Internal.equals(name, o.name)
                && Internal.equals(user_subscription, o.user_subscription);
    }

    @Override
    public int hashCode() {
        // The cached value lives in the inherited hashCode field. Because the fields are final,
        // the cache stays valid, but a hash that truly comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, with unknown hash h, author_id 5 and everything else null, the value is
            // (h*37+5) multiplied by 37 five more times, wrapping on overflow.
            result = result * 37 + (author_id != null ? author_id.hashCode() : 0);
            result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (user_subscription != null ? user_subscription.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies the references into a mutable Builder. This is the only way to derive a changed
        // message, and the unknown bytes are carried along.
        Builder builder = new Builder();
        builder.author_id = author_id;
        builder.avatar = avatar;
        builder.description = description;
        builder.link = link;
        builder.name = name;
        builder.user_subscription = user_subscription;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Present fields are appended as ", name=value", and the leading ", " is replaced by
        // "HotUserInfo{". For example, name "a" alone gives "HotUserInfo{name=a}", and when every
        // field is null the result is "HotUserInfo{}".
        StringBuilder builder = new StringBuilder();
        if (author_id != null) builder.append(", author_id=").append(author_id);
        if (avatar != null) builder.append(", avatar=").append(avatar);
        if (description != null) builder.append(", description=").append(description);
        if (link != null) builder.append(", link=").append(link);
        if (name != null) builder.append(", name=").append(name);
        if (user_subscription != null) builder.append(", user_subscription=").append(user_subscription);
        return builder.replace(0, 2, "HotUserInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart of the message; setters return this, and build hands the collected
     * unknown bytes to the message.
     */
    public static final class Builder extends Message.Builder<HotUserInfo, Builder> {
        public Long author_id;

        public Image avatar;

        public String description;

        public String link;

        public String name;

        public Integer user_subscription;

        public Builder() {
        }

        public Builder author_id(Long author_id) {
            this.author_id = author_id;
            return this;
        }

        public Builder avatar(Image avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder user_subscription(Integer user_subscription) {
            this.user_subscription = user_subscription;
            return this;
        }

        @Override
        public HotUserInfo build() {
            // No field is required, so build never fails on nulls.
            return new HotUserInfo(author_id, avatar, description, link, name, user_subscription, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_HotUserInfo extends ProtoAdapter<HotUserInfo> {
        public ProtoAdapter_HotUserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, HotUserInfo.class);
        }

        @Override
        public int encodedSize(HotUserInfo value) {
            // Null fields contribute 0, and this sum must match what encode writes, since it
            // serves as the length prefix when the message is nested.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.author_id)
                    + Image.ADAPTER.encodedSizeWithTag(2, value.avatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.user_subscription)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HotUserInfo value) throws IOException {
            // Writes known fields in tag order, skipping nulls, followed by the unknown bytes
            // unchanged.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.author_id);
            Image.ADAPTER.encodeWithTag(writer, 2, value.avatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.user_subscription);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HotUserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds this message's bytes; nextTag returns -1 at the end, and the same
            // token must be handed back to endMessageAndGetUnknownFields.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value, so a second avatar replaces the
                    // first rather than merging with it.
                    case 1: builder.author_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.avatar(Image.ADAPTER.decode(reader)); break;
                    case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Consumes the unrecognised value and records its bytes so that they are
                        // returned when the message ends.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public HotUserInfo redact(HotUserInfo value) {
            // Only avatar passes through its own redact, the other fields are kept as they are,
            // and the unknown bytes are dropped.
            Builder builder = value.newBuilder();
            if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
