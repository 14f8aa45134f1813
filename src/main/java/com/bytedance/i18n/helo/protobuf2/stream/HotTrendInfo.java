/*
 * Holds one trend entry as a Wire protobuf message with nine optional fields on tags 1 to 9, one
 * of which is a nested Image. Instances come from the constructors or the nested Builder. The
 * nested adapter converts them to and from protobuf bytes: decode fills a Builder tag by tag and
 * then calls build, while encodedSize and encode walk the same tags in the same order. Bytes for
 * tags the adapter does not recognise travel in unknownFields, so they survive a decode and
 * re-encode and also count in equals and hashCode. The fields are public and not final, so they
 * can be assigned after construction.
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

public final class HotTrendInfo extends Message<HotTrendInfo, HotTrendInfo.Builder> {
    /**
     * Stateless codec shared by every instance of this type; each constructor passes it to the
     * Message superclass.
     */
    public static final ProtoAdapter<HotTrendInfo> ADAPTER = new ProtoAdapter_HotTrendInfo();

    public static final long serialVersionUID = 0L;

    /**
     * These DEFAULT_ constants hold the proto default values, but nothing in this class applies
     * them. A field absent from the input stays null after construction or decoding, so code that
     * wants the default must fall back to these constants itself.
     */
    public static final Integer DEFAULT_TREND_TYPE = 0;

    public static final Integer DEFAULT_RANK = 0;

    public static final String DEFAULT_FORUM_NAME = "";

    public static final Integer DEFAULT_PREFIX_TYPE = 0;

    public static final Long DEFAULT_VIEWS_COUNT = 0L;

    public static final Long DEFAULT_TALK_COUNT = 0L;

    public static final Long DEFAULT_FORUM_ID = 0L;

    public static final Long DEFAULT_OPINION_FORUM_ACTIVITY_END_TIME = 0L;

    /**
     * Each WireField annotation binds a field to its tag and to the adapter named in the string,
     * and these tags must match the cases in the adapter's encodedSize, encode and decode. INT32
     * is written as a varint, so a negative value takes ten bytes on the wire.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer trend_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer rank;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String forum_name;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer prefix_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long views_count;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long talk_count;

    /**
     * Nested message, written length-delimited through Image.ADAPTER; it is the only field that
     * redact passes on to another adapter.
     */
    @WireField(
            tag = 7,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public Image display_image;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long forum_id;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long opinion_forum_activity_end_time;

    /**
     * Leaves every field null and starts with no unknown bytes; because the fields are not final,
     * they can be filled in directly afterwards.
     */
    public HotTrendInfo() {

      super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * For messages built in code rather than decoded; no unknown bytes are carried.
     */
    public HotTrendInfo(Integer trend_type, Integer rank, String forum_name, Integer prefix_type,
                        Long views_count, Long talk_count, Image display_image, Long forum_id,
                        Long opinion_forum_activity_end_time) {
        this(trend_type, rank, forum_name, prefix_type, views_count, talk_count, display_image,
                forum_id, opinion_forum_activity_end_time, ByteString.EMPTY);
    }

    /**
     * Assigns each argument exactly as given, with no null checks. Builder.build calls this
     * constructor and passes in the unknown bytes collected during decoding.
     */
    public HotTrendInfo(Integer trend_type, Integer rank, String forum_name, Integer prefix_type,
                        Long views_count, Long talk_count, Image display_image, Long forum_id,
                        Long opinion_forum_activity_end_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.trend_type = trend_type;
        this.rank = rank;
        this.forum_name = forum_name;
        this.prefix_type = prefix_type;
        this.views_count = views_count;
        this.talk_count = talk_count;
        this.display_image = display_image;
        this.forum_id = forum_id;
        this.opinion_forum_activity_end_time = opinion_forum_activity_end_time;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut; the instanceof test that follows also rejects null.
        if (other == this) return true;
        if (!(other instanceof HotTrendInfo)) return false;
        HotTrendInfo o = (HotTrendInfo) other;
        // Unknown bytes are compared first, so two messages with equal known fields but different
        // unrecognised tags are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(trend_type, o.trend_type)
                && Internal.equals(rank, o.rank)
                && Internal.equals(forum_name, o.forum_name)
                && Internal.equals(prefix_type, o.prefix_type)
                && Internal.equals(views_count, o.views_count)
                && Internal.equals(talk_count, o.talk_count)
                && Internal.equals(display_image, o.display_image)
                && Internal.equals(forum_id, o.forum_id)
                && Internal.equals(opinion_forum_activity_end_time, o.opinion_forum_activity_end_time);
    }

    @Override
    public int hashCode() {
        // The result is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed. A hash that really comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, with unknown-bytes hash h, trend_type 2 and everything else null, the
            // value is (h*37+2) multiplied by 37 seven more times, wrapping on int overflow.
            result = result * 37 + (trend_type != null ? trend_type.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (forum_name != null ? forum_name.hashCode() : 0);
            result = result * 37 + (prefix_type != null ? prefix_type.hashCode() : 0);
            result = result * 37 + (views_count != null ? views_count.hashCode() : 0);
            result = result * 37 + (talk_count != null ? talk_count.hashCode() : 0);
            result = result * 37 + (display_image != null ? display_image.hashCode() : 0);
            result = result * 37 + (forum_id != null ? forum_id.hashCode() : 0);
            result = result * 37 + (opinion_forum_activity_end_time != null ? opinion_forum_activity_end_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // The Builder receives the same references, not copies. Callers can change a few fields
        // and build a new message while keeping the unknown bytes through addUnknownFields.
        Builder builder = new Builder();
        builder.trend_type = trend_type;
        builder.rank = rank;
        builder.forum_name = forum_name;
        builder.prefix_type = prefix_type;
        builder.views_count = views_count;
        builder.talk_count = talk_count;
        builder.display_image = display_image;
        builder.forum_id = forum_id;
        builder.opinion_forum_activity_end_time = opinion_forum_activity_end_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field appends ", name=value", and replace(0, 2) then swaps the leading ", "
        // for "HotTrendInfo{". For example, trend_type 1 and rank 3 give
        // "HotTrendInfo{trend_type=1, rank=3}". When every field is null the buffer is empty,
        // StringBuilder.replace clamps the end to the length, and the result is "HotTrendInfo{}".
        StringBuilder builder = new StringBuilder();
        if (trend_type != null) builder.append(", trend_type=").append(trend_type);
        if (rank != null) builder.append(", rank=").append(rank);
        if (forum_name != null) builder.append(", forum_name=").append(forum_name);
        if (prefix_type != null) builder.append(", prefix_type=").append(prefix_type);
        if (views_count != null) builder.append(", views_count=").append(views_count);
        if (talk_count != null) builder.append(", talk_count=").append(talk_count);
        if (display_image != null) builder.append(", display_image=").append(display_image);
        if (forum_id != null) builder.append(", forum_id=").append(forum_id);
        if (opinion_forum_activity_end_time != null) builder.append(", opinion_forum_activity_end_time=").append(opinion_forum_activity_end_time);
        return builder.replace(0, 2, "HotTrendInfo{").append('}').toString();
    }

    /**
     * Mutable staging area with the same fields as the message. The setters return this for
     * chaining, and unknown bytes added through addUnknownFields reach the message through
     * buildUnknownFields.
     */
    public static final class Builder extends Message.Builder<HotTrendInfo, Builder> {
        public Integer trend_type;

        public Integer rank;

        public String forum_name;

        public Integer prefix_type;

        public Long views_count;

        public Long talk_count;

        public Image display_image;

        public Long forum_id;

        public Long opinion_forum_activity_end_time;

        public Builder() {
        }

        public Builder trend_type(Integer trend_type) {
            this.trend_type = trend_type;
            return this;
        }

        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public Builder forum_name(String forum_name) {
            this.forum_name = forum_name;
            return this;
        }

        public Builder prefix_type(Integer prefix_type) {
            this.prefix_type = prefix_type;
            return this;
        }

        public Builder views_count(Long views_count) {
            this.views_count = views_count;
            return this;
        }

        public Builder talk_count(Long talk_count) {
            this.talk_count = talk_count;
            return this;
        }

        public Builder display_image(Image display_image) {
            this.display_image = display_image;
            return this;
        }

        public Builder forum_id(Long forum_id) {
            this.forum_id = forum_id;
            return this;
        }

        public Builder opinion_forum_activity_end_time(Long opinion_forum_activity_end_time) {
            this.opinion_forum_activity_end_time = opinion_forum_activity_end_time;
            return this;
        }

        /**
         * No field is required, so build succeeds even when every field is null; each call returns
         * a new message from the builder's current state.
         */
        @Override
        public HotTrendInfo build() {
            return new HotTrendInfo(trend_type, rank, forum_name, prefix_type, views_count, talk_count, display_image, forum_id, opinion_forum_activity_end_time, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_HotTrendInfo extends ProtoAdapter<HotTrendInfo> {
        public ProtoAdapter_HotTrendInfo() {
            // LENGTH_DELIMITED because a message nested in another one is written as tag, length
            // and then bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HotTrendInfo.class);
        }

        @Override
        public int encodedSize(HotTrendInfo value) {
            // Wire's encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing.
            // This sum must stay in step with encode, because the result serves as the length
            // prefix when the message is nested. For example, a message with only trend_type 1 set
            // is 2 bytes: one tag byte and one varint byte.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.trend_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.rank)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.forum_name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.prefix_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.views_count)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.talk_count)
                    + Image.ADAPTER.encodedSizeWithTag(7, value.display_image)
                    + ProtoAdapter.INT64.encodedSizeWithTag(8, value.forum_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(9, value.opinion_forum_activity_end_time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HotTrendInfo value) throws IOException {
            // Known fields are written in tag order, skipping nulls, and the stored unknown bytes
            // are appended unchanged at the end.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.trend_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rank);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.forum_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.prefix_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.views_count);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.talk_count);
            Image.ADAPTER.encodeWithTag(writer, 7, value.display_image);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.forum_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.opinion_forum_activity_end_time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HotTrendInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the length-bounded region of this message, and nextTag returns -1 at
            // its end. The same token must be handed back to endMessageAndGetUnknownFields.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag that appears twice overwrites the earlier value, so the last one wins.
                    // For tag 7 the earlier Image is replaced, not merged.
                    case 1: builder.trend_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.forum_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.prefix_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.views_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.talk_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.display_image(Image.ADAPTER.decode(reader)); break;
                    case 8: builder.forum_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 9: builder.opinion_forum_activity_end_time(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Consumes the unrecognised value and records its bytes in the reader, so
                        // that endMessageAndGetUnknownFields can return them.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public HotTrendInfo redact(HotTrendInfo value) {
            // None of these fields is marked as redacted, so the scalar values are kept. Only the
            // nested image goes through Image.ADAPTER.redact, and the unknown bytes are dropped.
            Builder builder = value.newBuilder();
            if (builder.display_image != null) builder.display_image = Image.ADAPTER.redact(builder.display_image);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
