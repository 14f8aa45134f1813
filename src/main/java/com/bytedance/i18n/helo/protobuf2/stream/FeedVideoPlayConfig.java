/*
 * Holds five optional boolean playback flags as a Wire protobuf message and converts it to and
 * from the protobuf wire format. Values are gathered in the nested Builder, and its build()
 * produces the message. The nested adapter's encode writes each non-null flag under tags 1 to 5,
 * followed by any preserved unknown bytes; decode reads those tags back into a Builder. Unknown
 * tags survive a decode-encode round trip, but redact removes them. Absent flags stay null, so
 * callers must apply the DEFAULT_ constants themselves.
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

public final class FeedVideoPlayConfig extends Message<FeedVideoPlayConfig, FeedVideoPlayConfig.Builder> {
    /**
     * One adapter instance is shared by every message and passed to the superclass in each
     * constructor; size computation, encoding and decoding all go through it.
     */
    public static final ProtoAdapter<FeedVideoPlayConfig> ADAPTER = new ProtoAdapter_FeedVideoPlayConfig();

    public static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply this value. A flag missing on the wire stays null,
     * so readers compare against this constant themselves.
     */
    public static final Boolean DEFAULT_AUTO_PLAY = false;

    public static final Boolean DEFAULT_DEFAULT_MUTE = false;

    public static final Boolean DEFAULT_DIRECT_PLAY = false;

    public static final Boolean DEFAULT_FULL_SCREEN_INTO_IMMERSIVE = false;

    public static final Boolean DEFAULT_MUTE_ICON_LOCATE_LEFT = false;

    /**
     * Null means unset, and the adapter then writes nothing for tag 1. The fields are public and
     * not final, so they can be reassigned after construction.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean auto_play;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean default_mute;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean direct_play;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean full_screen_into_immersive;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean mute_icon_locate_left;

    /**
     * Leaves all five flags null with no unknown fields, so encoding this instance produces zero
     * bytes.
     */
    public FeedVideoPlayConfig() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public FeedVideoPlayConfig(Boolean auto_play, Boolean default_mute, Boolean direct_play, Boolean full_screen_into_immersive, Boolean mute_icon_locate_left) {
        this(auto_play, default_mute, direct_play, full_screen_into_immersive, mute_icon_locate_left, ByteString.EMPTY);
    }

    /**
     * Stores the arguments exactly as given, including nulls. unknownFields keeps the bytes of
     * tags this class does not recognise so they can be written back out.
     */
    public FeedVideoPlayConfig(Boolean auto_play, Boolean default_mute, Boolean direct_play, Boolean full_screen_into_immersive, Boolean mute_icon_locate_left, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.auto_play = auto_play;
        this.default_mute = default_mute;
        this.direct_play = direct_play;
        this.full_screen_into_immersive = full_screen_into_immersive;
        this.mute_icon_locate_left = mute_icon_locate_left;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FeedVideoPlayConfig)) return false;
        FeedVideoPlayConfig o = (FeedVideoPlayConfig) other;
        // Unknown bytes are compared first, so two messages with equal flags but different
        // retained unknown fields are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(auto_play, o.auto_play)
                && Internal.equals(default_mute, o.default_mute)
                && Internal.equals(direct_play, o.direct_play)
                && Internal.equals(full_screen_into_immersive, o.full_screen_into_immersive)
                && Internal.equals(mute_icon_locate_left, o.mute_icon_locate_left);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field on first use and returned unchanged
        // afterwards, even if a public field is reassigned later. A computed value of 0 looks the
        // same as "not yet cached", so it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, using 0 for
            // null, so the order of the fields affects the result.
            result = result * 37 + (auto_play != null ? auto_play.hashCode() : 0);
            result = result * 37 + (default_mute != null ? default_mute.hashCode() : 0);
            result = result * 37 + (direct_play != null ? direct_play.hashCode() : 0);
            result = result * 37 + (full_screen_into_immersive != null ? full_screen_into_immersive.hashCode() : 0);
            result = result * 37 + (mute_icon_locate_left != null ? mute_icon_locate_left.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies the current values and unknown fields, so the builder can be changed without
        // touching this instance's fields.
        Builder builder = new Builder();
        builder.auto_play = auto_play;
        builder.default_mute = default_mute;
        builder.direct_play = direct_play;
        builder.full_screen_into_immersive = full_screen_into_immersive;
        builder.mute_icon_locate_left = mute_icon_locate_left;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are appended, and each one starts with ", ".
        if (auto_play != null) builder.append(", auto_play=").append(auto_play);
        if (default_mute != null) builder.append(", default_mute=").append(default_mute);
        if (direct_play != null) builder.append(", direct_play=").append(direct_play);
        if (full_screen_into_immersive != null) builder.append(", full_screen_into_immersive=").append(full_screen_into_immersive);
        if (mute_icon_locate_left != null) builder.append(", mute_icon_locate_left=").append(mute_icon_locate_left);
        // Replacing the first two characters swaps the leading ", " for the class prefix. For
        // example, with only auto_play=true the text ", auto_play=true" becomes
        // "FeedVideoPlayConfig{auto_play=true}". With every field null the builder is empty and
        // the result is "FeedVideoPlayConfig{}".
        return builder.replace(0, 2, "FeedVideoPlayConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FeedVideoPlayConfig, Builder> {
        public Boolean auto_play;

        public Boolean default_mute;

        public Boolean direct_play;

        public Boolean full_screen_into_immersive;

        public Boolean mute_icon_locate_left;

        public Builder() {
        }

        /**
         * Each setter returns the builder for chaining and accepts null to clear a flag.
         */
        public Builder auto_play(Boolean auto_play) {
            this.auto_play = auto_play;
            return this;
        }

        public Builder default_mute(Boolean default_mute) {
            this.default_mute = default_mute;
            return this;
        }

        public Builder direct_play(Boolean direct_play) {
            this.direct_play = direct_play;
            return this;
        }

        public Builder full_screen_into_immersive(Boolean full_screen_into_immersive) {
            this.full_screen_into_immersive = full_screen_into_immersive;
            return this;
        }

        public Builder mute_icon_locate_left(Boolean mute_icon_locate_left) {
            this.mute_icon_locate_left = mute_icon_locate_left;
            return this;
        }

        @Override
        public FeedVideoPlayConfig build() {
            // buildUnknownFields returns the bytes added through addUnknownFields, which both
            // decode and newBuilder call.
            return new FeedVideoPlayConfig(auto_play, default_mute, direct_play, full_screen_into_immersive, mute_icon_locate_left, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_FeedVideoPlayConfig extends ProtoAdapter<FeedVideoPlayConfig> {
        public ProtoAdapter_FeedVideoPlayConfig() {
            // LENGTH_DELIMITED is the wire type used when this message is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, FeedVideoPlayConfig.class);
        }

        @Override
        public int encodedSize(FeedVideoPlayConfig value) {
            // Wire returns 0 for a null value. Each non-null flag costs one tag byte plus one
            // value byte, so three set flags and no unknown fields give 6 bytes. This sum must
            // match what encode writes.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.auto_play)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.default_mute)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.direct_play)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.full_screen_into_immersive)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.mute_icon_locate_left)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FeedVideoPlayConfig value) throws IOException {
            // Tags are written in ascending order and null fields are skipped; the raw unknown
            // bytes go last.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.auto_play);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.default_mute);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.direct_play);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.full_screen_into_immersive);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.mute_icon_locate_left);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FeedVideoPlayConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds, and the same token must be passed to
            // endMessageAndGetUnknownFields. nextTag returns -1 at the end of the message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears twice, the setter overwrites the earlier value, so the last
                    // occurrence wins.
                    case 1: builder.auto_play(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.default_mute(ProtoAdapter.BOOL.decode(reader)); break;
                    case 3: builder.direct_play(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.full_screen_into_immersive(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.mute_icon_locate_left(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // Unrecognised tags are skipped here but recorded by the reader, then
                        // attached to the builder after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public FeedVideoPlayConfig redact(FeedVideoPlayConfig value) {
            // No field is marked redacted, so all five flags are kept and only the unknown fields
            // are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
