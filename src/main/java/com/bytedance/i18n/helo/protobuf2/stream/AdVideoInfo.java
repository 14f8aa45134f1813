/*
 * Defines an immutable protocol-buffer message for one ad video, serialized with the Square Wire
 * runtime. It holds identifier strings, an image URI, height, width, duration and two repeated
 * lists of tracking URL strings. Callers fill a Builder and call build(), or decode bytes through
 * ADAPTER, whose decode loop feeds each tagged field into a fresh Builder and builds it at the
 * end. Unknown tag bytes round-trip: decode collects them, the constructor stores them, and encode
 * writes them back after the known fields. newBuilder turns a message back into a Builder for
 * edits, and redact rebuilds it without the unknown bytes.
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
 * Every field is final, so changing a message means taking newBuilder(), editing the builder and
 * calling build().
 */
public final class AdVideoInfo extends Message<AdVideoInfo, AdVideoInfo.Builder> {
    public static final ProtoAdapter<AdVideoInfo> ADAPTER = new ProtoAdapter_AdVideoInfo();

    public static final String DEFAULT_VIDEO_SIGNATURE = "";
    public static final String DEFAULT_VIDEO_ID = "";
    public static final String DEFAULT_IMG_URI = "";
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_VIDEO_DURATION = 0;
    public static final long serialVersionUID = 0L;
    /**
     * 视频id
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String video_signature;
    /**
     * 视频素材对应vid
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String video_id;
    /**
     * 视频素材对应图片url
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String img_uri;
    /**
     * 视频素材对应高度
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    /**
     * 视频素材对应宽度
     */
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    /**
     * 视频素材时长
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer video_duration;
    /**
     * 视频开始播放时的打底链接
     */
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> play_track_url_list;
    /**
     * 视频播放完成时的打底链接
     */
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> playover_track_url_list;

    /**
     * Convenience form for messages with no unknown fields; passing ByteString.EMPTY keeps
     * unknownFields() non-null for equals, hashCode and encode on this path.
     */
    public AdVideoInfo(String video_signature, String video_id, String img_uri, Integer height, Integer width, Integer video_duration, List<String> play_track_url_list, List<String> playover_track_url_list) {
        this(video_signature, video_id, img_uri, height, width, video_duration, play_track_url_list, playover_track_url_list, ByteString.EMPTY);
    }

    /**
     * Main constructor, reached from Builder.build() and therefore from decode; the unknown bytes
     * given here are exactly what encode later appends after the known fields.
     */
    public AdVideoInfo(String video_signature, String video_id, String img_uri, Integer height, Integer width, Integer video_duration, List<String> play_track_url_list, List<String> playover_track_url_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.video_signature = video_signature;
        this.video_id = video_id;
        this.img_uri = img_uri;
        this.height = height;
        this.width = width;
        this.video_duration = video_duration;
        // equals, hashCode, toString and encode call methods on both list fields without null
        // checks, so both lists must be non-null from here on; a fresh Builder starts them as
        // empty lists.
        this.play_track_url_list = Internal.immutableCopyOf("play_track_url_list", play_track_url_list);
        this.playover_track_url_list = Internal.immutableCopyOf("playover_track_url_list", playover_track_url_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdVideoInfo)) return false;
        AdVideoInfo o = (AdVideoInfo) other;
        // Messages are equal only when their unknown bytes also match, so a decoded message
        // carrying an unrecognized tag differs from a hand-built one with the same known fields;
        // the lists compare element by element in order.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(video_signature, o.video_signature)
                && Internal.equals(video_id, o.video_id)
                && Internal.equals(img_uri, o.img_uri)
                && Internal.equals(height, o.height)
                && Internal.equals(width, o.width)
                && Internal.equals(video_duration, o.video_duration)
                && play_track_url_list.equals(o.play_track_url_list)
                && playover_track_url_list.equals(o.playover_track_url_list);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // message whose real hash is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0;
            // e.g. a running value of 2 and a field hash of 5 give 2*37+5 = 79, with int
            // wraparound on overflow.
            result = result * 37 + (video_signature != null ? video_signature.hashCode() : 0);
            result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
            result = result * 37 + (img_uri != null ? img_uri.hashCode() : 0);
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (video_duration != null ? video_duration.hashCode() : 0);
            result = result * 37 + play_track_url_list.hashCode();
            result = result * 37 + playover_track_url_list.hashCode();
            hashCode = result;
        }
        return result;
    }

    /**
     * Fills a fresh Builder from this message so an edited copy can be built without touching it;
     * the lists go through Internal.copyOf, which gives the builder mutable lists of its own.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.video_signature = video_signature;
        builder.video_id = video_id;
        builder.img_uri = img_uri;
        builder.height = height;
        builder.width = width;
        builder.video_duration = video_duration;
        builder.play_track_url_list = Internal.copyOf(play_track_url_list);
        builder.playover_track_url_list = Internal.copyOf(playover_track_url_list);
        // Carrying the unknown bytes over means newBuilder().build() keeps them; redact clears
        // them afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null scalars and non-empty lists are printed, each prefixed with ", ".
        if (video_signature != null) builder.append(", video_signature=").append(video_signature);
        if (video_id != null) builder.append(", video_id=").append(video_id);
        if (img_uri != null) builder.append(", img_uri=").append(img_uri);
        if (height != null) builder.append(", height=").append(height);
        if (width != null) builder.append(", width=").append(width);
        if (video_duration != null) builder.append(", video_duration=").append(video_duration);
        if (!play_track_url_list.isEmpty())
            builder.append(", play_track_url_list=").append(play_track_url_list);
        if (!playover_track_url_list.isEmpty())
            builder.append(", playover_track_url_list=").append(playover_track_url_list);
        // Swaps the leading ", " for "AdVideoInfo{"; e.g. ", width=720" becomes
        // "AdVideoInfo{width=720}". With nothing printed the buffer is empty,
        // StringBuilder.replace clamps the end index to the length, and the result is
        // "AdVideoInfo{}".
        return builder.replace(0, 2, "AdVideoInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart, filled field by field by callers or by decode; fields left unset stay
     * null, and encode omits them.
     */
    public static final class Builder extends Message.Builder<AdVideoInfo, Builder> {
        public String video_signature;
        public String video_id;
        public String img_uri;
        public Integer height;
        public Integer width;
        public Integer video_duration;
        public List<String> play_track_url_list;
        public List<String> playover_track_url_list;

        /**
         * Both lists start empty and mutable, and decode relies on this because it appends to them
         * directly with add.
         */
        public Builder() {
            play_track_url_list = Internal.newMutableList();
            playover_track_url_list = Internal.newMutableList();
        }

        /**
         * 视频id
         */
        public Builder video_signature(String video_signature) {
            this.video_signature = video_signature;
            return this;
        }

        /**
         * 视频素材对应vid
         */
        public Builder video_id(String video_id) {
            this.video_id = video_id;
            return this;
        }

        /**
         * 视频素材对应图片url
         */
        public Builder img_uri(String img_uri) {
            this.img_uri = img_uri;
            return this;
        }

        /**
         * 视频素材对应高度
         */
        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        /**
         * 视频素材对应宽度
         */
        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        /**
         * 视频素材时长
         */
        public Builder video_duration(Integer video_duration) {
            this.video_duration = video_duration;
            return this;
        }

        /**
         * 视频开始播放时的打底链接
         */
        public Builder play_track_url_list(List<String> play_track_url_list) {
            // After null elements are rejected, the caller's list is stored as the same object, so
            // later changes the caller makes to it show up in this builder.
            Internal.checkElementsNotNull(play_track_url_list);
            this.play_track_url_list = play_track_url_list;
            return this;
        }

        /**
         * 视频播放完成时的打底链接
         */
        public Builder playover_track_url_list(List<String> playover_track_url_list) {
            // Same rule as play_track_url_list: null elements are rejected, then the caller's list
            // is kept by reference.
            Internal.checkElementsNotNull(playover_track_url_list);
            this.playover_track_url_list = playover_track_url_list;
            return this;
        }

        @Override
        public AdVideoInfo build() {
            // Passes the collected fields and the unknown bytes gathered through addUnknownFields
            // to the main constructor.
            return new AdVideoInfo(video_signature, video_id, img_uri, height, width, video_duration, play_track_url_list, playover_track_url_list, super.buildUnknownFields());
        }
    }

    /**
     * Wire codec for the message; LENGTH_DELIMITED means that, when embedded in another message,
     * it is written as a length prefix followed by its bytes.
     */
    public static final class ProtoAdapter_AdVideoInfo extends ProtoAdapter<AdVideoInfo> {
        public ProtoAdapter_AdVideoInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AdVideoInfo.class);
        }

        @Override
        public int encodedSize(AdVideoInfo value) {
            // Must equal the byte count encode writes. That is each tagged field's size (0 for a
            // null scalar), one tagged entry per list element, and the raw unknown bytes. A
            // mismatch would corrupt the length prefix written when this message is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.video_signature)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.video_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.img_uri)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.height)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.width)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.video_duration)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.play_track_url_list)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.playover_track_url_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdVideoInfo value) throws IOException {
            // Writes the fields in tag order 1 to 8, with each list element as its own tag-7 or
            // tag-8 entry.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.video_signature);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.video_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.img_uri);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.video_duration);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.play_track_url_list);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.playover_track_url_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdVideoInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; tags may arrive in any order
            // or repeat, and a repeated singular tag overwrites the earlier value, so the last one
            // wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.video_signature(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.video_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.img_uri(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.height(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.width(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.video_duration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        // Each occurrence of tag 7 appends one element, so list order follows wire
                        // order.
                        builder.play_track_url_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.playover_track_url_list.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept by the reader rather than dropped, so they
                        // survive a decode and re-encode.
                        reader.readUnknownField(tag);
                }
            }
            // endMessageAndGetUnknownFields needs the token from beginMessage; it closes this
            // message's read and returns the unknown bytes collected since then.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AdVideoInfo redact(AdVideoInfo value) {
            // Keeps every known field unchanged and drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
