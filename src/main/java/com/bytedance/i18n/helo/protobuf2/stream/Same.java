/*
 * Defines a Wire protobuf message holding six string fields and a repeated list of SameEffectInfo
 * entries, along with its Builder and its ProtoAdapter. ProtoAdapter_Same.decode fills a fresh
 * Builder tag by tag, appends each tag-6 element to the builder's mutable list, keeps unrecognized
 * tags as unknown fields, and calls build. For the other direction, encodedSize and encode walk
 * the same fields in tag order and write the unknown-field bytes last. Nested entries are handed
 * to SameEffectInfo.ADAPTER, and the static ADAPTER here is passed to the Message base by every
 * constructor.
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
 * A field stays null when its tag is absent from the input, because neither decode nor build
 * substitutes the DEFAULT_ constants.
 */
public final class Same extends Message<Same, Same.Builder> {
    public static final ProtoAdapter<Same> ADAPTER = new ProtoAdapter_Same();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_EFFECT_ID = "";

    public static final String DEFAULT_ICON_URL = "";

    public static final String DEFAULT_ACTION_URL = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String name;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String effect_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String icon_url;

    /**
     * Tag 6 is repeated: each element is written as its own tag-6 record, decode appends them in
     * arrival order, and an empty list writes nothing.
     */
    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.SameEffectInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<SameEffectInfo> effect_infos;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String action_url;

    /**
     * Starts with every string null, no unknown bytes and an empty mutable list, so effect_infos
     * is non-null for equals, hashCode and toString, which dereference it without a check.
     */
    public Same() {

      super(ADAPTER, ByteString.EMPTY);
      this.effect_infos = Internal.newMutableList();
    }

    public Same(String id, String type, String name, String effect_id, String icon_url, List<SameEffectInfo> effect_infos, String action_url) {
        this(id, type, name, effect_id, icon_url, effect_infos, action_url, ByteString.EMPTY);
    }

    /**
     * Builder.build ends up here; the list is stored through Internal.immutableCopyOf, and
     * unknownFields is kept so re-encoding can emit it again.
     */
    public Same(String id, String type, String name, String effect_id, String icon_url, List<SameEffectInfo> effect_infos, String action_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.name = name;
        this.effect_id = effect_id;
        this.icon_url = icon_url;
        this.effect_infos = Internal.immutableCopyOf("effect_infos", effect_infos);
        this.action_url = action_url;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Same)) return false;
        Same o = (Same) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different unrecognized bytes are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(type, o.type)
                && Internal.equals(name, o.name)
                && Internal.equals(effect_id, o.effect_id)
                && Internal.equals(icon_url, o.icon_url)
                && effect_infos.equals(o.effect_infos)
                && Internal.equals(action_url, o.action_url);
    }

    @Override
    public int hashCode() {
        // The hashCode field comes from Message and serves as a cache, with zero meaning it has
        // not been computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, so order matters:
            // for id "a" (hash 97) and a prior result r, this gives r*37+97, and a null adds 0.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (effect_id != null ? effect_id.hashCode() : 0);
            result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
            result = result * 37 + effect_infos.hashCode();
            result = result * 37 + (action_url != null ? action_url.hashCode() : 0);
            // Because 0 doubles as the not-computed marker, a sum that happens to be 0 is
            // recomputed on every call.
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.type = type;
        builder.name = name;
        builder.effect_id = effect_id;
        builder.icon_url = icon_url;
        builder.effect_infos = Internal.copyOf(effect_infos);
        builder.action_url = action_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field adds a ", name=value" piece, and replace(0, 2, ...) swaps the leading
        // ", " for the prefix. For example, id "a" and type "b" give ", id=a, type=b" and then
        // "Same{id=a, type=b}". With nothing set the buffer is empty, replace clamps its end to
        // length 0, and the result is "Same{}".
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (type != null) builder.append(", type=").append(type);
        if (name != null) builder.append(", name=").append(name);
        if (effect_id != null) builder.append(", effect_id=").append(effect_id);
        if (icon_url != null) builder.append(", icon_url=").append(icon_url);
        // The list prints only when non-empty, whereas a string prints whenever it is non-null,
        // even if empty.
        if (!effect_infos.isEmpty()) builder.append(", effect_infos=").append(effect_infos);
        if (action_url != null) builder.append(", action_url=").append(action_url);
        return builder.replace(0, 2, "Same{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Same, Builder> {
        public String id;

        public String type;

        public String name;

        public String effect_id;

        public String icon_url;

        public List<SameEffectInfo> effect_infos;

        public String action_url;

        /**
         * The list starts empty and mutable because decode adds tag-6 elements to it directly,
         * without going through the setter.
         */
        public Builder() {
            effect_infos = Internal.newMutableList();
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder effect_id(String effect_id) {
            this.effect_id = effect_id;
            return this;
        }

        public Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        /**
         * The elements pass through Internal.checkElementsNotNull first; the caller's own list
         * object is then stored, so changes made to it before build still show up.
         */
        public Builder effect_infos(List<SameEffectInfo> effect_infos) {
            Internal.checkElementsNotNull(effect_infos);
            this.effect_infos = effect_infos;
            return this;
        }

        public Builder action_url(String action_url) {
            this.action_url = action_url;
            return this;
        }

        @Override
        public Same build() {
            // Whatever addUnknownFields received is merged by buildUnknownFields and passed to the
            // main constructor.
            return new Same(id, type, name, effect_id, icon_url, effect_infos, action_url, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means that when a Same is nested in another message, it is written as a
     * length-prefixed record.
     */
    public static final class ProtoAdapter_Same extends ProtoAdapter<Same> {
        public ProtoAdapter_Same() {
            super(FieldEncoding.LENGTH_DELIMITED, Same.class);
        }

        @Override
        public int encodedSize(Same value) {
            // This sum must match what encode writes, field for field, because an enclosing length
            // prefix is taken from it. Null fields and an empty list add 0. For example, id "abc"
            // alone costs 1 tag byte + 1 length byte + 3 = 5 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.effect_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.icon_url)
                    + SameEffectInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.effect_infos)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.action_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Same value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.effect_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.icon_url);
            SameEffectInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.effect_infos);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.action_url);
            // Unknown fields captured during decode are appended last, so they survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Same decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be passed to endMessageAndGetUnknownFields after the
            // loop in order to close this message's scope.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A string tag seen twice keeps
            // its last value, while tag 6 accumulates.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.effect_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.effect_infos.add(SameEffectInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.action_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Attaches the unknown fields buffered for this message alone before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Same redact(Same value) {
            // Keeps every string field and replaces each list element with its
            // SameEffectInfo.ADAPTER redaction, which only clears that entry's unknown fields. It
            // then drops this message's own unknown fields.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.effect_infos, SameEffectInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
