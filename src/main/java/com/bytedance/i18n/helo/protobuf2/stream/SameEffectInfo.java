/*
 * Defines a Wire protobuf message for one entry of Same's repeated tag-6 list, with five string
 * fields, an int64 count and an int32 value, together with its Builder and its ProtoAdapter.
 * Decode reads one entry tag by tag into a fresh Builder, keeps unrecognized tags as unknown
 * fields and calls build. encodedSize and encode write the same fields back in tag order, with the
 * unknown bytes last. Unlike Same, it has no list field, and its hashCode caches nothing.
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
 * Every field is a nullable String or boxed number, and decode leaves a field null when its tag is
 * absent.
 */
public final class SameEffectInfo extends Message<SameEffectInfo, SameEffectInfo.Builder> {
    public static final ProtoAdapter<SameEffectInfo> ADAPTER = new ProtoAdapter_SameEffectInfo();

    public static final long serialVersionUID = 0L;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_NAME = "";

    /**
     * Neither decode nor build applies this default, so an absent count reads back as null rather
     * than 0.
     */
    public static final Long DEFAULT_USED_COUNT = 0L;

    public static final String DEFAULT_CATEGORY = "";

    public static final String DEFAULT_COVER_URL = "";

    public static final String DEFAULT_EXTRA = "";

    public static final Integer DEFAULT_VERSION_CODE_MIN = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String name;

    /**
     * INT64 is a plain varint without zigzag: a non-negative value takes 1 to 9 bytes, and a
     * negative one always takes 10.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long used_count;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String category;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String cover_url;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String extra;

    /**
     * INT32 also uses a plain varint, so a negative value is sign-extended and costs 10 bytes,
     * while 0 to 127 cost 1.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer version_code_min;

    /**
     * Starts with every field null and no unknown bytes; there is no collection to set up.
     */
    public SameEffectInfo() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public SameEffectInfo(String id, String name, Long used_count, String category, String cover_url, String extra, Integer version_code_min) {
        this(id, name, used_count, category, cover_url, extra, version_code_min, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, with no null or range checks, and unknownFields is kept so
     * re-encoding reproduces the unrecognized bytes.
     */
    public SameEffectInfo(String id, String name, Long used_count, String category, String cover_url, String extra, Integer version_code_min, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.used_count = used_count;
        this.category = category;
        this.cover_url = cover_url;
        this.extra = extra;
        this.version_code_min = version_code_min;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SameEffectInfo)) return false;
        SameEffectInfo o = (SameEffectInfo) other;
        // Internal.equals compares boxed numbers by value, so two distinct Long objects holding 5
        // match; the unknown bytes must match as well.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name)
                && Internal.equals(used_count, o.used_count)
                && Internal.equals(category, o.category)
                && Internal.equals(cover_url, o.cover_url)
                && Internal.equals(extra, o.extra)
                && Internal.equals(version_code_min, o.version_code_min);
    }

    @Override
    public int hashCode() {
        // The public fields may be reassigned, so the hash is recomputed on each call.
        int result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (name != null ? name.hashCode() : 0);
        // Long.hashCode folds the high 32 bits into the low ones: used_count 5 contributes 5, and
        // 2^32 contributes 1.
        result = result * 37 + (used_count != null ? used_count.hashCode() : 0);
        result = result * 37 + (category != null ? category.hashCode() : 0);
        result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
        result = result * 37 + (extra != null ? extra.hashCode() : 0);
        // Integer.hashCode is the value itself, so version_code_min 3 adds 3 after the final
        // multiply by 37.
        result = result * 37 + (version_code_min != null ? version_code_min.hashCode() : 0);
        return result;
    }

    /**
     * The Builder receives the same references and unknown bytes, and it can be edited and rebuilt
     * without touching this instance's fields.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.used_count = used_count;
        builder.category = category;
        builder.cover_url = cover_url;
        builder.extra = extra;
        builder.version_code_min = version_code_min;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (used_count != null) builder.append(", used_count=").append(used_count);
        if (category != null) builder.append(", category=").append(category);
        if (cover_url != null) builder.append(", cover_url=").append(cover_url);
        if (extra != null) builder.append(", extra=").append(extra);
        if (version_code_min != null) builder.append(", version_code_min=").append(version_code_min);
        // The first ", " is swapped for the prefix, so used_count 5 alone prints
        // "SameEffectInfo{used_count=5}", and an all-null entry prints "SameEffectInfo{}".
        return builder.replace(0, 2, "SameEffectInfo{").append('}').toString();
    }

    /**
     * A plain accumulator with no validation. Decode sets fields through its setters, so a tag
     * that repeats in the input leaves its last value.
     */
    public static final class Builder extends Message.Builder<SameEffectInfo, Builder> {
        public String id;

        public String name;

        public Long used_count;

        public String category;

        public String cover_url;

        public String extra;

        public Integer version_code_min;

        public Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder used_count(Long used_count) {
            this.used_count = used_count;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder cover_url(String cover_url) {
            this.cover_url = cover_url;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder version_code_min(Integer version_code_min) {
            this.version_code_min = version_code_min;
            return this;
        }

        @Override
        public SameEffectInfo build() {
            // Unknown bytes collected through addUnknownFields, which decode fills from the
            // reader, are merged by buildUnknownFields here.
            return new SameEffectInfo(id, name, used_count, category, cover_url, extra, version_code_min, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_SameEffectInfo extends ProtoAdapter<SameEffectInfo> {
        public ProtoAdapter_SameEffectInfo() {
            // LENGTH_DELIMITED matches how Same writes each list entry: a tag-6 record prefixed by
            // this adapter's encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, SameEffectInfo.class);
        }

        @Override
        public int encodedSize(SameEffectInfo value) {
            // Must agree byte for byte with encode, since Same's encodedSize and the enclosing
            // length prefix rely on it; nulls add 0. For example, used_count 300 costs tag byte 24
            // plus a 2-byte varint, 3 bytes in all, and version_code_min -1 costs 1 + 10 = 11
            // bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.used_count)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.category)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.cover_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.version_code_min)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SameEffectInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.used_count);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.category);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cover_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.version_code_min);
            // Putting the unknown bytes after the known fields lets an entry round-trip through
            // this code without loss.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SameEffectInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Same's decode calls this adapter while positioned on a tag-6 record, so this scope
            // limits reading to that one entry.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.used_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.category(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.cover_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.version_code_min(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognized tag is buffered by the reader instead of failing the
                        // decode.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Runs after nextTag has reported the end of the entry, which closes its scope before
            // build.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * No field is marked for redaction, so only the unknown bytes are removed; Same's redact
         * applies this to each list element.
         */
        @Override
        public SameEffectInfo redact(SameEffectInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
