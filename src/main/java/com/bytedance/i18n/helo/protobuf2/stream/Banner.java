/*
 * Holds one banner entry as a Wire protocol buffer message with four optional fields (desc,
 * image_url, link, id), plus any bytes read for tags it does not know. An instance comes from a
 * constructor, from Builder, or from ProtoAdapter_Banner.decode, which fills a Builder tag by tag
 * and then calls build. The same adapter writes the fields back in tag order and appends the kept
 * unknown bytes, so extra tags survive a decode and re-encode. BannerCard stores these messages in
 * its repeated banners field and uses ADAPTER for each element.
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

public final class Banner extends Message<Banner, Banner.Builder> {
    /**
     * The codec is passed to every constructor through super. BannerCard reaches it through its
     * WireField annotation string and calls it directly for nested banners.
     */
    public static final ProtoAdapter<Banner> ADAPTER = new ProtoAdapter_Banner();

    /**
     * No constructor applies the DEFAULT_ constants, so a field that is unset stays null.
     */
    public static final Integer DEFAULT_ID = 0;

    public static final String DEFAULT_DESC = "";

    public static final String DEFAULT_IMAGE_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String desc;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String image_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String link;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public Integer id;

    /**
     * Leaves every field null and the unknown bytes empty. equals, hashCode and toString all
     * handle null fields, so this instance can be used as an empty banner.
     */
    public Banner() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public Banner(String desc, String image_url, String link, Integer id) {
        this(desc, image_url, link, id, ByteString.EMPTY);
    }

    /**
     * Builder.build, and therefore decode, goes through this constructor. unknownFields holds
     * bytes for tags other than 1 to 4, and it takes part in equality and re-encoding.
     */
    public Banner(String desc, String image_url, String link, Integer id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.desc = desc;
        this.image_url = image_url;
        this.link = link;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown bytes must match too. A decoded banner that carries an extra tag is therefore
        // not equal to one built with the same four fields.
        if (other == this) return true;
        if (!(other instanceof Banner)) return false;
        Banner o = (Banner) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(desc, o.desc)
                && Internal.equals(image_url, o.image_url)
                && Internal.equals(link, o.link)
                && Internal.equals(id, o.id);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // total that happens to be 0 is recomputed on every call. Each step multiplies by 37 and
        // adds the next field's hash, with null counting as 0, in the same order that equals
        // checks the fields.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies the four fields and the unknown bytes, so calling build on the result gives an
        // equal Banner. redact relies on this before it clears the unknown bytes.
        Builder builder = new Builder();
        builder.desc = desc;
        builder.image_url = image_url;
        builder.link = link;
        builder.id = id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field appends ", name=value", and replace(0, 2, ...) swaps the leading
        // comma and space for the prefix. Example: desc "a" and id 4 give ", desc=a, id=4", which
        // becomes "Banner{desc=a, id=4}". With all fields null the builder is empty, replace
        // clamps its end to 0, and the result is "Banner{}".
        StringBuilder builder = new StringBuilder();
        if (desc != null) builder.append(", desc=").append(desc);
        if (image_url != null) builder.append(", image_url=").append(image_url);
        if (link != null) builder.append(", link=").append(link);
        if (id != null) builder.append(", id=").append(id);
        return builder.replace(0, 2, "Banner{").append('}').toString();
    }

    /**
     * A mutable holder that decode fills one field at a time. Each setter returns this for
     * chaining, and build passes the collected unknown bytes to the full constructor.
     */
    public static final class Builder extends Message.Builder<Banner, Builder> {
        public String desc;

        public String image_url;

        public String link;

        public Integer id;

        public Builder() {
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        @Override
        public Banner build() {
            return new Banner(desc, image_url, link, id, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Banner extends ProtoAdapter<Banner> {
        public ProtoAdapter_Banner() {
            // LENGTH_DELIMITED means that a nested banner is written as a key, a byte length and
            // then the message body.
            super(FieldEncoding.LENGTH_DELIMITED, Banner.class);
        }

        @Override
        public int encodedSize(Banner value) {
            // The total must equal what encode writes, because the length prefix of an enclosing
            // message is taken from it, and null fields add 0. Example: only desc "ab" set gives 1
            // key byte + 1 length byte + 2 data bytes = 4. Only id 300 set gives 1 key byte + 2
            // varint bytes = 3.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.image_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Banner value) throws IOException {
            // Writes fields in tag order and skips null fields. The unknown bytes go last, exactly
            // as they were received.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.image_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Banner decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up. A tag seen twice overwrites
            // the earlier value, so the last one wins. Any tag outside 1 to 4 is consumed by
            // readUnknownField and held by the reader.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.id(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // This must come after the loop: ending the message with the token returns the unknown
            // bytes gathered since beginMessage, and those are attached to the result.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Banner redact(Banner value) {
            // No Banner field is redacted, so redaction only drops the unknown bytes and keeps all
            // four values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
