/*
 * Holds a status code, a URL string and optional nested Video and Image messages as an immutable
 * Wire protobuf message, with the nested parts handled by their own ADAPTERs. Values flow from
 * Builder through build() into the final fields, and newBuilder() copies them back out for edits.
 * ProtoAdapter_LiveReplay writes and reads tags 1 to 4 and keeps unrecognised tags as
 * unknownFields, so they are preserved on re-encode. LiveCardItem reaches this type through its
 * replay field.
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

public final class LiveReplay extends Message<LiveReplay, LiveReplay.Builder> {
    public static final ProtoAdapter<LiveReplay> ADAPTER = new ProtoAdapter_LiveReplay();

    public static final long serialVersionUID = 0L;

    /**
     * Absent replay_status and url stay null after decode, because these DEFAULT_ values are not
     * filled in by the constructor or decoder.
     */
    public static final Integer DEFAULT_REPLAY_STATUS = 0;

    public static final String DEFAULT_URL = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer replay_status;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
    )
    public final Video video;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image image;

    /**
     * Shorthand that sets no unknown fields.
     */
    public LiveReplay(Integer replay_status, Video video, String url, Image image) {
        this(replay_status, video, url, image, ByteString.EMPTY);
    }

    public LiveReplay(Integer replay_status, Video video, String url, Image image,
                      ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.replay_status = replay_status;
        this.video = video;
        this.url = url;
        this.image = image;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveReplay)) return false;
        LiveReplay o = (LiveReplay) other;
        // Unknown bytes take part in equality, and video and image compare through their own
        // equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(replay_status, o.replay_status)
                && Internal.equals(video, o.video)
                && Internal.equals(url, o.url)
                && Internal.equals(image, o.image);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, with 0 meaning unset. With
        // unknown-fields hash U and only url set to a string of hash h, the value is (U*37*37 + h)
        // * 37, the null replay_status, video and image each adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (replay_status != null ? replay_status.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.replay_status = replay_status;
        builder.video = video;
        builder.url = url;
        builder.image = image;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Appends ", name=value" for each non-null field and swaps the first ", " for the prefix.
        // A replay with nothing set prints LiveReplay{}.
        StringBuilder builder = new StringBuilder();
        if (replay_status != null) builder.append(", replay_status=").append(replay_status);
        if (video != null) builder.append(", video=").append(video);
        if (url != null) builder.append(", url=").append(url);
        if (image != null) builder.append(", image=").append(image);
        return builder.replace(0, 2, "LiveReplay{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LiveReplay, Builder> {
        public Integer replay_status;

        public Video video;

        public String url;

        public Image image;

        public Builder() {
        }

        public Builder replay_status(Integer replay_status) {
            this.replay_status = replay_status;
            return this;
        }

        public Builder video(Video video) {
            this.video = video;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        @Override
        public LiveReplay build() {
            // No field is required, so any of them may be null.
            return new LiveReplay(replay_status, video, url, image, super.buildUnknownFields());
        }
    }

    /**
     * The size from encodedSize becomes this replay's length prefix inside LiveCardItem, so it has
     * to match what encode writes byte for byte.
     */
    public static final class ProtoAdapter_LiveReplay extends ProtoAdapter<LiveReplay> {
        public ProtoAdapter_LiveReplay() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveReplay.class);
        }

        @Override
        public int encodedSize(LiveReplay value) {
            // url "ab" costs 4 bytes: one key byte, one length byte and two UTF-8 bytes. A null
            // field costs nothing, but replay_status 0 still costs 2 bytes when set, since only
            // null is skipped.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.replay_status)
                    + Video.ADAPTER.encodedSizeWithTag(2, value.video)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                    + Image.ADAPTER.encodedSizeWithTag(4, value.image)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveReplay value) throws IOException {
            // Tags go out in order 1 to 4 with nulls skipped, and unknown bytes are appended after
            // the known fields.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.replay_status);
            Video.ADAPTER.encodeWithTag(writer, 2, value.video);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            Image.ADAPTER.encodeWithTag(writer, 4, value.image);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveReplay decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1 at this message's end. A tag that appears twice keeps
            // its last value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.replay_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.video(Video.ADAPTER.decode(reader)); break;
                    case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.image(Image.ADAPTER.decode(reader)); break;
                    default: {
                        // Skipped fields are buffered, not lost, and are attached through
                        // endMessageAndGetUnknownFields with the same token.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LiveReplay redact(LiveReplay value) {
            // Operates on a Builder copy, so the input is unchanged. A present video or image is
            // replaced by its redacted form, replay_status and url stay, and unknown fields are
            // cleared.
            Builder builder = value.newBuilder();
            if (builder.video != null) builder.video = Video.ADAPTER.redact(builder.video);
            if (builder.image != null) builder.image = Image.ADAPTER.redact(builder.image);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
