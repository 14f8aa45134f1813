/*
 * Defines an immutable protobuf message with twenty optional fields, a mutable Builder that
 * assembles it, and a nested adapter that converts it to and from the protobuf wire format.
 * Decoding runs through the adapter. It reads tags one at a time into a fresh Builder and then
 * calls build, which runs the constructor that copies every Builder field. Encoding writes the
 * same twenty tags in ascending order, then appends the raw bytes of any unknown fields kept from
 * an earlier decode, so tags this class does not know survive a decode–encode round trip. Nested
 * Image and SelfRank values go through their own adapters, and newBuilder and redact give
 * copy-then-change paths.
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
 * Every field is a nullable boxed value, and null means the field was absent. The constructor and
 * decode pass nulls straight through, so callers must handle null rather than expect a DEFAULT_
 * value to appear.
 */
public final class BuzzMicroGameItem extends Message<BuzzMicroGameItem, BuzzMicroGameItem.Builder> {
    /**
     * This one shared adapter instance is passed to the superclass on every construction. The
     * nested-message annotations below name Image#ADAPTER and SelfRank#ADAPTER in the same
     * static-field style.
     */
    public static final ProtoAdapter<BuzzMicroGameItem> ADAPTER = new ProtoAdapter_BuzzMicroGameItem();

    /**
     * The numeric defaults are zero and the boolean default is false. These are plain constants:
     * neither the constructor nor decode substitutes them for a null field.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_COLOR_VALUE = "";

    public static final Integer DEFAULT_ORIENTATION = 0;

    public static final Integer DEFAULT_STATE = 0;

    public static final String DEFAULT_SUMMARY = "";

    public static final String DEFAULT_TT_ID = "";

    public static final Boolean DEFAULT_SELF_PLAYED = false;

    public static final Integer DEFAULT_FRIEND_PLAYED_COUNT = 0;

    public static final Integer DEFAULT_USER_PLAYED_COUNT = 0;

    public static final Integer DEFAULT_NOW_PLAYING_COUNT = 0;

    public static final String DEFAULT_ICON_BACKGROUND_COLOR_VALUE = "";

    public static final String DEFAULT_ICON_BACKGROUND_COLOR_VALUE_END = "";

    public static final String DEFAULT_ICON = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_ID = "";

    /**
     * Fixed serial version used when a message instance goes through Java serialization.
     */
    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_SCHEMA = "";

    public static final String DEFAULT_MIN_JSSDK = "";

    /**
     * id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    /**
     * name
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    /**
     * icon
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon;

    /**
     * The tag number, not the field name, decides where this value sits on the wire, so renaming
     * the field is harmless but changing tag 4 breaks compatibility with existing encoded data.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String schema;

    /**
     * Encoded as INT32, so a value from 0 to 127 costs one byte after its tag, while any negative
     * value is sign-extended and costs ten bytes.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * color
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String color_value;

    /**
     * A nested message, written length-delimited through Image.ADAPTER; redact also recurses into
     * it.
     */
    @WireField(
            tag = 7,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image cover_image;

    /**
     * small_cover_image
     */
    @WireField(
            tag = 8,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image small_cover_image;

    /**
     * Like type and state, this is a raw INT32 with no range check anywhere in this class, so any
     * int value is accepted and kept as is.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer orientation;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer state;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String summary;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String min_jssdk;

    /**
     * Its tag, 13, still fits in a one-byte key; tags 16 and above, such as the count fields
     * further down, need a two-byte key.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tt_id;

    /**
     * self_played
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean self_played;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer friend_played_count;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_played_count;

    /**
     * A nested message decoded through SelfRank.ADAPTER. If the tag appears more than once, decode
     * keeps only the last occurrence, because the setter simply overwrites the field.
     */
    @WireField(
            tag = 17,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.SelfRank#ADAPTER"
    )
    public final SelfRank self_rank;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer now_playing_count;

    /**
     * The background color of the minigame ICON
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon_background_color_value;

    /**
     * The background color of the minigame ICON
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon_background_color_value_end;

    /**
     * Copies each Builder field by reference and does no validation, so any field may be null. The
     * unknown-field bytes go to the superclass, which keeps them for equals, hashCode, newBuilder
     * and encode.
     */
    public BuzzMicroGameItem(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = builder.id;
        this.name = builder.name;
        this.icon = builder.icon;
        this.schema = builder.schema;
        this.type = builder.type;
        this.color_value = builder.color_value;
        this.cover_image = builder.cover_image;
        this.small_cover_image = builder.small_cover_image;
        this.orientation = builder.orientation;
        this.state = builder.state;
        this.summary = builder.summary;
        this.min_jssdk = builder.min_jssdk;
        this.tt_id = builder.tt_id;
        this.self_played = builder.self_played;
        this.friend_played_count = builder.friend_played_count;
        this.user_played_count = builder.user_played_count;
        this.self_rank = builder.self_rank;
        this.now_playing_count = builder.now_playing_count;
        this.icon_background_color_value = builder.icon_background_color_value;
        this.icon_background_color_value_end = builder.icon_background_color_value_end;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check short-circuits the twenty field comparisons when an instance is
        // compared with itself.
        if (other == this) return true;
        if (!(other instanceof BuzzMicroGameItem)) return false;
        BuzzMicroGameItem o = (BuzzMicroGameItem) other;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unknown bytes are unequal. Internal.equals treats two nulls as equal and a
        // null against a non-null as unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name)
                && Internal.equals(icon, o.icon)
                && Internal.equals(schema, o.schema)
                && Internal.equals(type, o.type)
                && Internal.equals(color_value, o.color_value)
                && Internal.equals(cover_image, o.cover_image)
                && Internal.equals(small_cover_image, o.small_cover_image)
                && Internal.equals(orientation, o.orientation)
                && Internal.equals(state, o.state)
                && Internal.equals(summary, o.summary)
                && Internal.equals(min_jssdk, o.min_jssdk)
                && Internal.equals(tt_id, o.tt_id)
                && Internal.equals(self_played, o.self_played)
                && Internal.equals(friend_played_count, o.friend_played_count)
                && Internal.equals(user_played_count, o.user_played_count)
                && Internal.equals(self_rank, o.self_rank)
                && Internal.equals(now_playing_count, o.now_playing_count)
                && Internal.equals(icon_background_color_value, o.icon_background_color_value)
                && Internal.equals(icon_background_color_value_end, o.icon_background_color_value_end);
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and zero means not yet
        // computed. A message whose real hash works out to zero is therefore recomputed on every
        // call, though the result stays correct.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counted as 0.
            // For example, unknown hash 0 and id "a" (hash 97) give 0 * 37 + 97 = 97, and then a
            // null name gives 97 * 37 + 0 = 3589. Because of this order, swapping two fields'
            // values changes the hash.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (schema != null ? schema.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (color_value != null ? color_value.hashCode() : 0);
            result = result * 37 + (cover_image != null ? cover_image.hashCode() : 0);
            result = result * 37 + (small_cover_image != null ? small_cover_image.hashCode() : 0);
            result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (summary != null ? summary.hashCode() : 0);
            result = result * 37 + (min_jssdk != null ? min_jssdk.hashCode() : 0);
            result = result * 37 + (tt_id != null ? tt_id.hashCode() : 0);
            result = result * 37 + (self_played != null ? self_played.hashCode() : 0);
            result = result * 37 + (friend_played_count != null ? friend_played_count.hashCode() : 0);
            result = result * 37 + (user_played_count != null ? user_played_count.hashCode() : 0);
            result = result * 37 + (self_rank != null ? self_rank.hashCode() : 0);
            result = result * 37 + (now_playing_count != null ? now_playing_count.hashCode() : 0);
            result = result * 37 + (icon_background_color_value != null ? icon_background_color_value.hashCode() : 0);
            result = result * 37 + (icon_background_color_value_end != null ? icon_background_color_value_end.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field into a new Builder by reference, so changing the builder never
        // changes this immutable message. Nested Image and SelfRank objects are shared, not
        // duplicated.
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.icon = icon;
        builder.schema = schema;
        builder.type = type;
        builder.color_value = color_value;
        builder.cover_image = cover_image;
        builder.small_cover_image = small_cover_image;
        builder.orientation = orientation;
        builder.state = state;
        builder.summary = summary;
        builder.min_jssdk = min_jssdk;
        builder.tt_id = tt_id;
        builder.self_played = self_played;
        builder.friend_played_count = friend_played_count;
        builder.user_played_count = user_played_count;
        builder.self_rank = self_rank;
        builder.now_playing_count = now_playing_count;
        builder.icon_background_color_value = icon_background_color_value;
        builder.icon_background_color_value_end = icon_background_color_value_end;
        // Carrying the unknown fields over means a message rebuilt from this builder still
        // re-encodes the tags this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a ", name=value" pair, and null fields are left out entirely.
        // Nested messages print through their own toString.
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (icon != null) builder.append(", icon=").append(icon);
        if (schema != null) builder.append(", schema=").append(schema);
        if (type != null) builder.append(", type=").append(type);
        if (color_value != null) builder.append(", color_value=").append(color_value);
        if (cover_image != null) builder.append(", cover_image=").append(cover_image);
        if (small_cover_image != null) builder.append(", small_cover_image=").append(small_cover_image);
        if (orientation != null) builder.append(", orientation=").append(orientation);
        if (state != null) builder.append(", state=").append(state);
        if (summary != null) builder.append(", summary=").append(summary);
        if (min_jssdk != null) builder.append(", min_jssdk=").append(min_jssdk);
        if (tt_id != null) builder.append(", tt_id=").append(tt_id);
        if (self_played != null) builder.append(", self_played=").append(self_played);
        if (friend_played_count != null) builder.append(", friend_played_count=").append(friend_played_count);
        if (user_played_count != null) builder.append(", user_played_count=").append(user_played_count);
        if (self_rank != null) builder.append(", self_rank=").append(self_rank);
        if (now_playing_count != null) builder.append(", now_playing_count=").append(now_playing_count);
        if (icon_background_color_value != null) builder.append(", icon_background_color_value=").append(icon_background_color_value);
        if (icon_background_color_value_end != null) builder.append(", icon_background_color_value_end=").append(icon_background_color_value_end);
        // Replacing characters 0 to 2 removes the leading ", " of the first pair and adds the
        // class prefix. With every field null the buffer is empty, StringBuilder clamps the end
        // index to the length, and the result is "BuzzMicroGameItem{}".
        return builder.replace(0, 2, "BuzzMicroGameItem{").append('}').toString();
    }

    /**
     * Stateless, so the one ADAPTER instance may be used from any number of encode and decode
     * calls at once.
     */
    public static final class ProtoAdapter_BuzzMicroGameItem extends ProtoAdapter<BuzzMicroGameItem> {
        public ProtoAdapter_BuzzMicroGameItem() {
            // LENGTH_DELIMITED tells an enclosing message to write this one as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BuzzMicroGameItem.class);
        }

        @Override
        public int encodedSize(BuzzMicroGameItem value) {
            // The sum must match exactly what encode writes, because an enclosing message writes
            // this number as the length prefix before encode runs. A null field adds 0. For
            // example, id "ab" under tag 1 costs 1 key byte + 1 length byte + 2 bytes = 4. Tag 20
            // has key (20 << 3) | 2 = 162, which needs a two-byte varint.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.schema)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.color_value)
                    + Image.ADAPTER.encodedSizeWithTag(7, value.cover_image)
                    + Image.ADAPTER.encodedSizeWithTag(8, value.small_cover_image)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.orientation)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.state)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.summary)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.min_jssdk)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.tt_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.self_played)
                    + ProtoAdapter.INT32.encodedSizeWithTag(15, value.friend_played_count)
                    + ProtoAdapter.INT32.encodedSizeWithTag(16, value.user_played_count)
                    + SelfRank.ADAPTER.encodedSizeWithTag(17, value.self_rank)
                    + ProtoAdapter.INT32.encodedSizeWithTag(18, value.now_playing_count)
                    + ProtoAdapter.STRING.encodedSizeWithTag(19, value.icon_background_color_value)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.icon_background_color_value_end)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in the same tag order that encodedSize sums them. If you add a field,
         * add it to both methods and to decode, or enclosing length prefixes will be wrong.
         */
        @Override
        public void encode(ProtoWriter writer, BuzzMicroGameItem value) throws IOException {
            // encodeWithTag writes nothing for a null value, so absent fields take no bytes and
            // come back as null after decode.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.schema);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.color_value);
            Image.ADAPTER.encodeWithTag(writer, 7, value.cover_image);
            Image.ADAPTER.encodeWithTag(writer, 8, value.small_cover_image);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.orientation);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.state);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.summary);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.min_jssdk);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.tt_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.self_played);
            ProtoAdapter.INT32.encodeWithTag(writer, 15, value.friend_played_count);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.user_played_count);
            SelfRank.ADAPTER.encodeWithTag(writer, 17, value.self_rank);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.now_playing_count);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.icon_background_color_value);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.icon_background_color_value_end);
            // Unknown bytes kept from decode are written last, unchanged, after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BuzzMicroGameItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message ends inside the reader. The same token must be
            // passed to endMessageAndGetUnknownFields after the loop, or reading would not resume
            // correctly for an enclosing message.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. Tags may arrive in any
            // order and may repeat; each case simply calls the matching setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value, so for any of these scalar
                    // fields the last occurrence wins.
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.type(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.color_value(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.cover_image(Image.ADAPTER.decode(reader)); break;
                    case 8: builder.small_cover_image(Image.ADAPTER.decode(reader)); break;
                    case 9: builder.orientation(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.state(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.summary(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.min_jssdk(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.tt_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.self_played(ProtoAdapter.BOOL.decode(reader)); break;
                    case 15: builder.friend_played_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 16: builder.user_played_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 17: builder.self_rank(SelfRank.ADAPTER.decode(reader)); break;
                    case 18: builder.now_playing_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.icon_background_color_value(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.icon_background_color_value_end(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Tags not listed above are read and buffered rather than dropped, and
                        // they come back from endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Unknown fields are attached before build so the built message keeps them for
            // re-encoding and for equals.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BuzzMicroGameItem redact(BuzzMicroGameItem value) {
            // Starts from a full copy, so every scalar field keeps its value and only the nested
            // messages and unknown fields are changed below.
            Builder builder = value.newBuilder();
            // Each nested message is redacted through its own adapter, and only when present,
            // because passing null to redact is not needed for absent fields.
            if (builder.cover_image != null) builder.cover_image = Image.ADAPTER.redact(builder.cover_image);
            if (builder.small_cover_image != null) builder.small_cover_image = Image.ADAPTER.redact(builder.small_cover_image);
            if (builder.self_rank != null) builder.self_rank = SelfRank.ADAPTER.redact(builder.self_rank);
            // Unknown fields are dropped because their contents cannot be inspected, so a redacted
            // message never carries them.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable, single-threaded assembler. Its public fields can be set directly or through the
     * chained setters, and all of them start as null.
     */
    public static final class Builder extends Message.Builder<BuzzMicroGameItem, Builder> {
        public String id;

        public String name;

        public String icon;

        public String schema;

        public Integer type;

        public String color_value;

        public Image cover_image;

        public Image small_cover_image;

        public Integer orientation;

        public Integer state;

        public String summary;

        public String min_jssdk;

        public String tt_id;

        public Boolean self_played;

        public Integer friend_played_count;

        public Integer user_played_count;

        public SelfRank self_rank;

        public Integer now_playing_count;

        public String icon_background_color_value;

        public String icon_background_color_value_end;

        /**
         * No fields are preset, so a message built straight away has all twenty fields null and
         * encodes to only its unknown-field bytes, which is zero bytes for a fresh builder.
         */
        public Builder() {
        }

        /**
         * id
         */
        public BuzzMicroGameItem.Builder id(String id) {
            // Every setter stores the value as given, null included, and returns this so calls can
            // be chained. Setting null removes the field from the encoded output.
            this.id = id;
            return this;
        }

        /**
         * name
         */
        public BuzzMicroGameItem.Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * icon
         */
        public BuzzMicroGameItem.Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public BuzzMicroGameItem.Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        /**
         * No range check is made, so any int, including negatives, is stored and later encoded.
         */
        public BuzzMicroGameItem.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * color
         */
        public BuzzMicroGameItem.Builder color_value(String color_value) {
            this.color_value = color_value;
            return this;
        }

        public BuzzMicroGameItem.Builder cover_image(Image cover_image) {
            this.cover_image = cover_image;
            return this;
        }

        /**
         * small_cover_image
         */
        public BuzzMicroGameItem.Builder small_cover_image(Image small_cover_image) {
            this.small_cover_image = small_cover_image;
            return this;
        }

        public BuzzMicroGameItem.Builder orientation(Integer orientation) {
            this.orientation = orientation;
            return this;
        }

        public BuzzMicroGameItem.Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public BuzzMicroGameItem.Builder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public BuzzMicroGameItem.Builder min_jssdk(String min_jssdk) {
            this.min_jssdk = min_jssdk;
            return this;
        }

        public BuzzMicroGameItem.Builder tt_id(String tt_id) {
            this.tt_id = tt_id;
            return this;
        }

        /**
         * self_played
         */
        public BuzzMicroGameItem.Builder self_played(Boolean self_played) {
            this.self_played = self_played;
            return this;
        }

        public BuzzMicroGameItem.Builder friend_played_count(Integer friend_played_count) {
            this.friend_played_count = friend_played_count;
            return this;
        }

        public BuzzMicroGameItem.Builder user_played_count(Integer user_played_count) {
            this.user_played_count = user_played_count;
            return this;
        }

        /**
         * Stores the nested message by reference. Later changes to a shared SelfRank are not
         * possible because the message is immutable, so sharing it is harmless.
         */
        public BuzzMicroGameItem.Builder self_rank(SelfRank self_rank) {
            this.self_rank = self_rank;
            return this;
        }

        public BuzzMicroGameItem.Builder now_playing_count(Integer now_playing_count) {
            this.now_playing_count = now_playing_count;
            return this;
        }

        /**
         * The background color of the minigame ICON
         */
        public BuzzMicroGameItem.Builder icon_background_color_value(String icon_background_color_value) {
            this.icon_background_color_value = icon_background_color_value;
            return this;
        }

        /**
         * The background color of the minigame ICON
         */
        public BuzzMicroGameItem.Builder icon_background_color_value_end(String icon_background_color_value_end) {
            this.icon_background_color_value_end = icon_background_color_value_end;
            return this;
        }

        /**
         * buildUnknownFields gathers whatever addUnknownFields collected, which is decoded bytes
         * or bytes copied by newBuilder.
         */
        @Override
        public BuzzMicroGameItem build() {
            // Builds a new message on every call, so one builder can produce several equal but
            // separate instances. Fields are not checked, and missing ones stay null.
            return new BuzzMicroGameItem(this, super.buildUnknownFields());
        }
    }
}
