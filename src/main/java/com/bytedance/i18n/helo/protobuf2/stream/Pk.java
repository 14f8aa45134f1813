/*
 * Defines a protobuf message for the Wire runtime with fourteen optional fields on tags 1 to 14.
 * Strings, int64 counts, an int32 and a bool are carried as boxed values, and three field types
 * are nested messages that are handled through their own ADAPTERs. A Builder collects values and
 * build() turns them into an instance. ProtoAdapter_Pk turns instances into wire bytes and back,
 * keeping tags it does not recognise as unknownFields so they survive a decode and re-encode.
 * redact() passes the nested messages through their adapters and drops those unknown fields.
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

public final class Pk extends Message<Pk, Pk.Builder> {
    public static final String DEFAULT_BUTTON_A = "";

    public static final String DEFAULT_BUTTON_B = "";

    public static final String DEFAULT_POSTER_LINK_TITLE = "";

    public static final String DEFAULT_POSTER_TITLE = "";

    public static final String DEFAULT_QUESTION_TITLE = "";

    public static final long serialVersionUID = 0L;

    /**
     * The shared codec for this type, passed to the superclass by every constructor. Nested Image,
     * ProfileInfo and Topic fields are handled by those types' own ADAPTERs.
     */
    public static final ProtoAdapter<Pk> ADAPTER = new ProtoAdapter_Pk();

    public static final Long DEFAULT_JOIN_COUNTS = 0L;

    public static final Long DEFAULT_NO_COUNTS = 0L;

    public static final Long DEFAULT_YES_COUNTS = 0L;

    public static final Integer DEFAULT_PK_VALUE = 0;

    public static final Boolean DEFAULT_COMMENT_HAS_MORE = false;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String question_title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public Long join_counts;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public Long yes_counts;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public Long no_counts;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public Integer pk_value;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String button_a;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public String button_b;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 8
    )
    public Image poster_url_list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 9
    )
    public Boolean comment_has_more;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ProfileInfo#ADAPTER",
            tag = 10
    )
    public ProfileInfo creator;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 11
    )
    public Image poster_icon_url_list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public String poster_title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public String poster_link_title;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            tag = 14
    )
    public Topic forum;

    /**
     * Leaves every field null and unknownFields empty, so encode() writes no bytes for this
     * instance.
     */
    public Pk() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public Pk(String question_title, Long join_counts, Long yes_counts, Long no_counts,
            Integer pk_value, String button_a, String button_b, Image poster_url_list,
            Boolean comment_has_more, ProfileInfo creator, Image poster_icon_url_list,
            String poster_title, String poster_link_title, Topic forum) {
        this(question_title, join_counts, yes_counts, no_counts, pk_value, button_a, button_b, poster_url_list, comment_has_more, creator, poster_icon_url_list, poster_title, poster_link_title, forum, ByteString.EMPTY);
    }

    /**
     * Every other path ends here: the builder and decoding pass in the unknown bytes kept from
     * input. No field is checked, so any of them may be null.
     */
    public Pk(String question_title, Long join_counts, Long yes_counts, Long no_counts,
            Integer pk_value, String button_a, String button_b, Image poster_url_list,
            Boolean comment_has_more, ProfileInfo creator, Image poster_icon_url_list,
            String poster_title, String poster_link_title, Topic forum, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.question_title = question_title;
        this.join_counts = join_counts;
        this.yes_counts = yes_counts;
        this.no_counts = no_counts;
        this.pk_value = pk_value;
        this.button_a = button_a;
        this.button_b = button_b;
        this.poster_url_list = poster_url_list;
        this.comment_has_more = comment_has_more;
        this.creator = creator;
        this.poster_icon_url_list = poster_icon_url_list;
        this.poster_title = poster_title;
        this.poster_link_title = poster_link_title;
        this.forum = forum;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Pk)) {
            return false;
        }
        Pk other = (Pk) object;
        // unknownFields are compared first, so two instances with the same fields but different
        // unknown bytes are not equal. Each field check is null-tolerant, and two nulls count as
        // equal.
        return unknownFields().equals(other.unknownFields())
        && Internal.equals(question_title, other.question_title)
        && Internal.equals(join_counts, other.join_counts)
        && Internal.equals(yes_counts, other.yes_counts)
        && Internal.equals(no_counts, other.no_counts)
        && Internal.equals(pk_value, other.pk_value)
        && Internal.equals(button_a, other.button_a)
        && Internal.equals(button_b, other.button_b)
        && Internal.equals(poster_url_list, other.poster_url_list)
        && Internal.equals(comment_has_more, other.comment_has_more)
        && Internal.equals(creator, other.creator)
        && Internal.equals(poster_icon_url_list, other.poster_icon_url_list)
        && Internal.equals(poster_title, other.poster_title)
        && Internal.equals(poster_link_title, other.poster_link_title)
        && Internal.equals(forum, other.forum);
    }

    @Override
    public int hashCode() {
        // The value is cached in the inherited hashCode field, and 0 means not yet computed. If
        // the sum comes out as 0, it is worked out again on each call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown bytes' hash, then folds in each field as result*37 +
            // fieldHash, with 0 for a null field. For example, with unknown hash u and a null
            // question_title, result becomes u*37 before join_counts is added.
            result = unknownFields().hashCode();
            result = result * 37 + (question_title != null ? question_title.hashCode() : 0);
            result = result * 37 + (join_counts != null ? join_counts.hashCode() : 0);
            result = result * 37 + (yes_counts != null ? yes_counts.hashCode() : 0);
            result = result * 37 + (no_counts != null ? no_counts.hashCode() : 0);
            result = result * 37 + (pk_value != null ? pk_value.hashCode() : 0);
            result = result * 37 + (button_a != null ? button_a.hashCode() : 0);
            result = result * 37 + (button_b != null ? button_b.hashCode() : 0);
            result = result * 37 + (poster_url_list != null ? poster_url_list.hashCode() : 0);
            result = result * 37 + (comment_has_more != null ? comment_has_more.hashCode() : 0);
            result = result * 37 + (creator != null ? creator.hashCode() : 0);
            result = result * 37 + (poster_icon_url_list != null ? poster_icon_url_list.hashCode() : 0);
            result = result * 37 + (poster_title != null ? poster_title.hashCode() : 0);
            result = result * 37 + (poster_link_title != null ? poster_link_title.hashCode() : 0);
            result = result * 37 + (forum != null ? forum.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // A shallow copy: nested Image, ProfileInfo and Topic instances are shared with the
        // builder, not cloned.
        Builder builder = new Builder();
        builder.question_title = question_title;
        builder.join_counts = join_counts;
        builder.yes_counts = yes_counts;
        builder.no_counts = no_counts;
        builder.pk_value = pk_value;
        builder.button_a = button_a;
        builder.button_b = button_b;
        builder.poster_url_list = poster_url_list;
        builder.comment_has_more = comment_has_more;
        builder.creator = creator;
        builder.poster_icon_url_list = poster_icon_url_list;
        builder.poster_title = poster_title;
        builder.poster_link_title = poster_link_title;
        builder.forum = forum;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each non-null field adds ", name=value" and null fields are left out. replace(0, 2, ...)
        // then swaps the leading ", " for "Pk{". With only join_counts=5 set, ", join_counts=5"
        // becomes "Pk{join_counts=5}". With nothing set, the text becomes "Pk{}".
        StringBuilder builder = new StringBuilder();
        if (question_title != null) {
            builder.append(", question_title=").append(question_title);
        }
        if (join_counts != null) {
            builder.append(", join_counts=").append(join_counts);
        }
        if (yes_counts != null) {
            builder.append(", yes_counts=").append(yes_counts);
        }
        if (no_counts != null) {
            builder.append(", no_counts=").append(no_counts);
        }
        if (pk_value != null) {
            builder.append(", pk_value=").append(pk_value);
        }
        if (button_a != null) {
            builder.append(", button_a=").append(button_a);
        }
        if (button_b != null) {
            builder.append(", button_b=").append(button_b);
        }
        if (poster_url_list != null) {
            builder.append(", poster_url_list=").append(poster_url_list);
        }
        if (comment_has_more != null) {
            builder.append(", comment_has_more=").append(comment_has_more);
        }
        if (creator != null) {
            builder.append(", creator=").append(creator);
        }
        if (poster_icon_url_list != null) {
            builder.append(", poster_icon_url_list=").append(poster_icon_url_list);
        }
        if (poster_title != null) {
            builder.append(", poster_title=").append(poster_title);
        }
        if (poster_link_title != null) {
            builder.append(", poster_link_title=").append(poster_link_title);
        }
        if (forum != null) {
            builder.append(", forum=").append(forum);
        }
        return builder.replace(0, 2, "Pk{").append('}').toString();
    }

    /**
     * Uses LENGTH_DELIMITED because an embedded Pk is written as a length prefix followed by its
     * encoded fields.
     */
    public static final class ProtoAdapter_Pk extends ProtoAdapter<Pk> {
        public ProtoAdapter_Pk() {
            super(FieldEncoding.LENGTH_DELIMITED, Pk.class);
        }

        @Override
        public int encodedSize(Pk value) {
            // Must match the bytes encode() writes for the same instance, because the size is used
            // as the length prefix when a Pk is embedded in another message. A null field adds 0.
            // The unknown bytes are counted as they are, since they are written back unchanged.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_title)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.join_counts)
            + ProtoAdapter.INT64.encodedSizeWithTag(3, value.yes_counts)
            + ProtoAdapter.INT64.encodedSizeWithTag(4, value.no_counts)
            + ProtoAdapter.INT32.encodedSizeWithTag(5, value.pk_value)
            + ProtoAdapter.STRING.encodedSizeWithTag(6, value.button_a)
            + ProtoAdapter.STRING.encodedSizeWithTag(7, value.button_b)
            + Image.ADAPTER.encodedSizeWithTag(8, value.poster_url_list)
            + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.comment_has_more)
            + ProfileInfo.ADAPTER.encodedSizeWithTag(10, value.creator)
            + Image.ADAPTER.encodedSizeWithTag(11, value.poster_icon_url_list)
            + ProtoAdapter.STRING.encodedSizeWithTag(12, value.poster_title)
            + ProtoAdapter.STRING.encodedSizeWithTag(13, value.poster_link_title)
            + Topic.ADAPTER.encodedSizeWithTag(14, value.forum)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Pk value) throws IOException {
            // Fields are written in ascending tag order and null fields are skipped. The preserved
            // unknown bytes go last, so fields from the input that this adapter does not know
            // about are re-emitted.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_title);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.join_counts);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.yes_counts);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.no_counts);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.pk_value);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.button_a);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.button_b);
            Image.ADAPTER.encodeWithTag(writer, 8, value.poster_url_list);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.comment_has_more);
            ProfileInfo.ADAPTER.encodeWithTag(writer, 10, value.creator);
            Image.ADAPTER.encodeWithTag(writer, 11, value.poster_icon_url_list);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.poster_title);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.poster_link_title);
            Topic.ADAPTER.encodeWithTag(writer, 14, value.forum);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Pk decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // below to close this message's scope and collect its skipped bytes.
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message. If a tag appears twice, the setter
            // overwrites, so the last value wins, including for the nested message fields.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.question_title(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.join_counts(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.yes_counts(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.no_counts(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.pk_value(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.button_a(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.button_b(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.poster_url_list(Image.ADAPTER.decode(reader)); break;
                    case 9: builder.comment_has_more(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.creator(ProfileInfo.ADAPTER.decode(reader)); break;
                    case 11: builder.poster_icon_url_list(Image.ADAPTER.decode(reader)); break;
                    case 12: builder.poster_title(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.poster_link_title(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.forum(Topic.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read here and not thrown away. The reader keeps
                        // it for the unknown-field bytes returned at the end.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Pk redact(Pk value) {
            // Only the four nested message fields are passed to their adapters' redact. The
            // string, numeric and boolean fields are copied through unchanged.
            Builder builder = value.newBuilder();
            if (builder.poster_url_list != null) {
                builder.poster_url_list = Image.ADAPTER.redact(builder.poster_url_list);
            }
            if (builder.creator != null) {
                builder.creator = ProfileInfo.ADAPTER.redact(builder.creator);
            }
            if (builder.poster_icon_url_list != null) {
                builder.poster_icon_url_list = Image.ADAPTER.redact(builder.poster_icon_url_list);
            }
            if (builder.forum != null) {
                builder.forum = Topic.ADAPTER.redact(builder.forum);
            }
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable and not thread-confined. Setters accept null and return this for chaining. Fields
     * can also be assigned directly, as redact() does.
     */
    public static final class Builder extends Message.Builder<Pk, Builder> {
        public String question_title;

        public Long join_counts;

        public Long yes_counts;

        public Long no_counts;

        public Integer pk_value;

        public String button_a;

        public String button_b;

        public Image poster_url_list;

        public Boolean comment_has_more;

        public ProfileInfo creator;

        public Image poster_icon_url_list;

        public String poster_title;

        public String poster_link_title;

        public Topic forum;

        public Builder() {
        }

        public Builder question_title(String question_title) {
            this.question_title = question_title;
            return this;
        }

        public Builder join_counts(Long join_counts) {
            this.join_counts = join_counts;
            return this;
        }

        public Builder yes_counts(Long yes_counts) {
            this.yes_counts = yes_counts;
            return this;
        }

        public Builder no_counts(Long no_counts) {
            this.no_counts = no_counts;
            return this;
        }

        public Builder pk_value(Integer pk_value) {
            this.pk_value = pk_value;
            return this;
        }

        public Builder button_a(String button_a) {
            this.button_a = button_a;
            return this;
        }

        public Builder button_b(String button_b) {
            this.button_b = button_b;
            return this;
        }

        public Builder poster_url_list(Image poster_url_list) {
            this.poster_url_list = poster_url_list;
            return this;
        }

        public Builder comment_has_more(Boolean comment_has_more) {
            this.comment_has_more = comment_has_more;
            return this;
        }

        public Builder creator(ProfileInfo creator) {
            this.creator = creator;
            return this;
        }

        public Builder poster_icon_url_list(Image poster_icon_url_list) {
            this.poster_icon_url_list = poster_icon_url_list;
            return this;
        }

        public Builder poster_title(String poster_title) {
            this.poster_title = poster_title;
            return this;
        }

        public Builder poster_link_title(String poster_link_title) {
            this.poster_link_title = poster_link_title;
            return this;
        }

        public Builder forum(Topic forum) {
            this.forum = forum;
            return this;
        }

        @Override
        public Pk build() {
            // No field is required, so build() never rejects a builder and unset fields stay null.
            // buildUnknownFields supplies whatever addUnknownFields gathered, for example during
            // decode.
            return new Pk(
                    question_title,
                    join_counts,
                    yes_counts,
                    no_counts,
                    pk_value,
                    button_a,
                    button_b,
                    poster_url_list,
                    comment_has_more,
                    creator,
                    poster_icon_url_list,
                    poster_title,
                    poster_link_title,
                    forum,
                    super.buildUnknownFields());
        }
    }
}
