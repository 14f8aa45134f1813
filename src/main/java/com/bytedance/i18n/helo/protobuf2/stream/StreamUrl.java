/*
 * Defines a Wire protocol-buffer message that carries eleven optional fields: two 64-bit ids, an
 * int32 provider code, a 64-bit creation time, and seven strings. Four of those strings have names
 * that end in url. Decoding goes through ProtoAdapter_StreamUrl.decode, which fills a Builder tag
 * by tag and then calls build() to make the message. Encoding writes tags 1 to 11 in order and
 * then appends any unknown bytes kept from an earlier decode. newBuilder copies a message back
 * into a Builder for editing. The message, its adapter and its Builder must keep the same tag
 * numbers and wire types, or bytes written by one will not decode in another.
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
 * Each field is a nullable boxed value, and null means the field is absent from the encoded bytes.
 * The unknownFields bytes held by the Message base class carry any tags this class does not
 * define.
 */
public final class StreamUrl extends Message<StreamUrl, StreamUrl.Builder> {
    /**
     * One shared adapter instance, passed to every constructor through super, so the Message base
     * class encodes and decodes through it.
     */
    public static final ProtoAdapter<StreamUrl> ADAPTER = new ProtoAdapter_StreamUrl();

    public static final long serialVersionUID = 0L;

    /**
     * Nothing in this class applies these DEFAULT_ values: a field missing from the input stays
     * null after decode rather than taking its default.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_ROOM_ID = 0L;

    public static final Integer DEFAULT_PROVIDER = 0;

    public static final String DEFAULT_RTMP_PUSH_URL = "";

    public static final String DEFAULT_RTMP_PULL_URL = "";

    public static final Long DEFAULT_CREATE_TIME = 0L;

    public static final String DEFAULT_EXTRA = "";

    public static final String DEFAULT_ALTERNATE_PULL_URL = "";

    public static final String DEFAULT_FLV_PULL_URL = "";

    public static final String DEFAULT_STREAM_DATA = "";

    public static final String DEFAULT_MAIN_RECOMMEND_SIZE = "";

    /**
     * Tag numbers are the wire contract. Renumbering a field makes bytes encoded earlier decode
     * into the wrong field or into unknownFields.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long room_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer provider;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String rtmp_push_url;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String rtmp_pull_url;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long create_time;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String extra;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String alternate_pull_url;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String flv_pull_url;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String stream_data;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String main_recommend_size;

    /**
     * Leaves every field null with no unknown bytes, so encoding this instance produces zero
     * bytes.
     */
    public StreamUrl() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public StreamUrl(Long id, Long room_id, Integer provider, String rtmp_push_url, String rtmp_pull_url, Long create_time, String extra, String alternate_pull_url, String flv_pull_url, String stream_data, String main_recommend_size) {
        // Same as the full constructor, but with no unknown fields to carry.
        this(id, room_id, provider, rtmp_push_url, rtmp_pull_url, create_time, extra, alternate_pull_url, flv_pull_url, stream_data, main_recommend_size, ByteString.EMPTY);
    }

    public StreamUrl(Long id, Long room_id, Integer provider, String rtmp_push_url, String rtmp_pull_url, Long create_time, String extra, String alternate_pull_url, String flv_pull_url, String stream_data, String main_recommend_size, ByteString unknownFields) {
        // Keeping the unknown bytes lets a decode-then-encode round trip keep tags that this class
        // does not recognise.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.room_id = room_id;
        this.provider = provider;
        this.rtmp_push_url = rtmp_push_url;
        this.rtmp_pull_url = rtmp_pull_url;
        this.create_time = create_time;
        this.extra = extra;
        this.alternate_pull_url = alternate_pull_url;
        this.flv_pull_url = flv_pull_url;
        this.stream_data = stream_data;
        this.main_recommend_size = main_recommend_size;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StreamUrl)) return false;
        StreamUrl o = (StreamUrl) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unknown tags are unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(provider, o.provider)
                && Internal.equals(rtmp_push_url, o.rtmp_push_url)
                && Internal.equals(rtmp_pull_url, o.rtmp_pull_url)
                && Internal.equals(create_time, o.create_time)
                && Internal.equals(extra, o.extra)
                && Internal.equals(alternate_pull_url, o.alternate_pull_url)
                && Internal.equals(flv_pull_url, o.flv_pull_url)
                && Internal.equals(stream_data, o.stream_data)
                && Internal.equals(main_recommend_size, o.main_recommend_size);
    }

    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call. The fields are public and can
        // be reassigned, but the cached value is not cleared when that happens.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, with null
            // counting as 0. For example, after the unknown-field hash h, id=1 gives h*37+1 and a
            // null room_id gives (h*37+1)*37.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (provider != null ? provider.hashCode() : 0);
            result = result * 37 + (rtmp_push_url != null ? rtmp_push_url.hashCode() : 0);
            result = result * 37 + (rtmp_pull_url != null ? rtmp_pull_url.hashCode() : 0);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            result = result * 37 + (alternate_pull_url != null ? alternate_pull_url.hashCode() : 0);
            result = result * 37 + (flv_pull_url != null ? flv_pull_url.hashCode() : 0);
            result = result * 37 + (stream_data != null ? stream_data.hashCode() : 0);
            result = result * 37 + (main_recommend_size != null ? main_recommend_size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies field references into a fresh Builder, so later Builder setters do not change this
     * message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.room_id = room_id;
        builder.provider = provider;
        builder.rtmp_push_url = rtmp_push_url;
        builder.rtmp_pull_url = rtmp_pull_url;
        builder.create_time = create_time;
        builder.extra = extra;
        builder.alternate_pull_url = alternate_pull_url;
        builder.flv_pull_url = flv_pull_url;
        builder.stream_data = stream_data;
        builder.main_recommend_size = main_recommend_size;
        // Carries the unknown bytes across, so build() on the copy keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        // Every field that is present is written with a leading ", " and null fields are skipped.
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (provider != null) builder.append(", provider=").append(provider);
        if (rtmp_push_url != null) builder.append(", rtmp_push_url=").append(rtmp_push_url);
        if (rtmp_pull_url != null) builder.append(", rtmp_pull_url=").append(rtmp_pull_url);
        if (create_time != null) builder.append(", create_time=").append(create_time);
        if (extra != null) builder.append(", extra=").append(extra);
        if (alternate_pull_url != null) builder.append(", alternate_pull_url=").append(alternate_pull_url);
        if (flv_pull_url != null) builder.append(", flv_pull_url=").append(flv_pull_url);
        if (stream_data != null) builder.append(", stream_data=").append(stream_data);
        if (main_recommend_size != null) builder.append(", main_recommend_size=").append(main_recommend_size);
        // replace(0, 2, ...) swaps the first ", " for the class prefix. For example, ", id=5"
        // becomes "StreamUrl{id=5}". When every field is null the buffer is empty; replace clamps
        // the end to the length and gives "StreamUrl{}".
        return builder.replace(0, 2, "StreamUrl{").append('}').toString();
    }

    public static final class ProtoAdapter_StreamUrl extends ProtoAdapter<StreamUrl> {
        public ProtoAdapter_StreamUrl() {
            // LENGTH_DELIMITED is the wire type that a message takes when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, StreamUrl.class);
        }

        @Override
        public int encodedSize(StreamUrl value) {
            // Must add up to exactly the bytes that encode writes. A null field adds 0 because it
            // is not written, and unknown fields add their raw byte count.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.room_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.provider)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtmp_push_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.rtmp_pull_url)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.create_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.alternate_pull_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.flv_pull_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.stream_data)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.main_recommend_size)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StreamUrl value) throws IOException {
            // Fields go out in ascending tag order, and any null field is skipped.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.room_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.provider);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtmp_push_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.rtmp_pull_url);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.create_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.alternate_pull_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.flv_pull_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.stream_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.main_recommend_size);
            // Unknown bytes are already tag-encoded, so they are appended unchanged after the
            // known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StreamUrl decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields, which
            // closes this message's bounds and returns the skipped tags.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, not at the end of the whole
            // stream.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, each occurrence calls the setter again, so
                    // the last value read wins.
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.room_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.provider(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.rtmp_push_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.rtmp_pull_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.alternate_pull_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.flv_pull_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.stream_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.main_recommend_size(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // readUnknownField consumes the field's value and records it in the
                        // reader. Without this call, the next nextTag would read inside that
                        // value's bytes.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Unknown fields are added after the loop because the reader only returns them when
            // the message ends.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public StreamUrl redact(StreamUrl value) {
            // No field is treated as sensitive here, so redaction keeps every known value and
            // drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object with public fields that can be set directly or through the chained
     * setters. Each setter stores its argument, null included, and returns this.
     */
    public static final class Builder extends Message.Builder<StreamUrl, Builder> {
        public Long id;

        public Long room_id;

        public Integer provider;

        public String rtmp_push_url;

        public String rtmp_pull_url;

        public Long create_time;

        public String extra;

        public String alternate_pull_url;

        public String flv_pull_url;

        public String stream_data;

        public String main_recommend_size;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder room_id(Long room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder provider(Integer provider) {
            this.provider = provider;
            return this;
        }

        public Builder rtmp_push_url(String rtmp_push_url) {
            this.rtmp_push_url = rtmp_push_url;
            return this;
        }

        public Builder rtmp_pull_url(String rtmp_pull_url) {
            this.rtmp_pull_url = rtmp_pull_url;
            return this;
        }

        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder alternate_pull_url(String alternate_pull_url) {
            this.alternate_pull_url = alternate_pull_url;
            return this;
        }

        public Builder flv_pull_url(String flv_pull_url) {
            this.flv_pull_url = flv_pull_url;
            return this;
        }

        public Builder stream_data(String stream_data) {
            this.stream_data = stream_data;
            return this;
        }

        public Builder main_recommend_size(String main_recommend_size) {
            this.main_recommend_size = main_recommend_size;
            return this;
        }

        @Override
        public StreamUrl build() {
            // build() does no validation, so any field may be null. buildUnknownFields returns the
            // bytes collected through addUnknownFields, or empty bytes if none were added.
            return new StreamUrl(id, room_id, provider, rtmp_push_url, rtmp_pull_url, create_time, extra, alternate_pull_url, flv_pull_url, stream_data, main_recommend_size, super.buildUnknownFields());
        }
    }
}
