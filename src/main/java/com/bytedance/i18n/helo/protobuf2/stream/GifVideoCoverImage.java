/*
 * Defines a protobuf message for a cover image, with size, type and several URI and URL strings, a
 * GIF flag and two repeated ImageUrl lists, encoded through Square's Wire library. Data enters
 * through the Builder, or through ProtoAdapter_GifVideoCoverImage.decode, which fills a Builder
 * tag by tag. It leaves as an immutable instance through build(). The instance supports value
 * equality, a cached hash and a readable toString. encode, encodedSize and decode share the tag
 * numbers 1 to 15 from the @WireField annotations, and unknown tags are carried along as raw bytes
 * so they survive a decode and re-encode.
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

public final class GifVideoCoverImage extends Message<GifVideoCoverImage, GifVideoCoverImage.Builder> {
    /**
     * Single shared codec for this type; every constructor passes it to Message so the base class
     * can serialize instances with it.
     */
    public static final ProtoAdapter<GifVideoCoverImage> ADAPTER = new ProtoAdapter_GifVideoCoverImage();

    public static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants hold the protobuf zero values, but neither the constructors nor
     * decode assign them, so a field absent from the input stays null on the built message.
     */
    public static final Integer DEFAULT_HEIGHT = 0;

    public static final String DEFAULT_MIMETYPE = "";

    public static final String DEFAULT_THUMB_URI = "";

    public static final String DEFAULT_URI = "";

    public static final Integer DEFAULT_WIDTH = 0;

    public static final String DEFAULT_LOG_EXTRA = "";

    public static final String DEFAULT_LOCAL_URI = "";

    public static final Boolean DEFAULT_IS_GIF = false;

    public static final String DEFAULT_COVER = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_SECRETKEY = "";

    public static final String DEFAULT_URL_WITH_LOGO = "";

    public static final String DEFAULT_ORIGIN_URI = "";

    /**
     * Each field's tag must stay identical across the annotation, encodedSize, encode and decode,
     * or bytes written by one side are read into the wrong field by the other.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer height;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String mimetype;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String thumb_uri;

    /**
     * Repeated field: decode appends one ImageUrl per occurrence of tag 4 rather than replacing,
     * so input holding tag 4 three times yields a three-element list.
     */
    @WireField(
            tag = 4,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<ImageUrl> thumb_url_list;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String uri;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<ImageUrl> url_list;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer width;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String log_extra;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String local_uri;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean is_gif;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String cover;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String url;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String secretKey;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String url_with_logo;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String origin_uri;

    /**
     * Leaves every field, including both lists, at null and attaches no unknown fields.
     */
    public GifVideoCoverImage() { super(ADAPTER, ByteString.EMPTY); }

    public GifVideoCoverImage(Integer height, String mimetype, String thumb_uri,
            List<ImageUrl> thumb_url_list, String uri, List<ImageUrl> url_list, Integer width,
            String log_extra, String local_uri, Boolean is_gif, String cover, String url,
            String secretKey, String url_with_logo, String origin_uri) {
        // Convenience form for callers with no unknown bytes to keep; it delegates with
        // ByteString.EMPTY.
        this(height, mimetype, thumb_uri, thumb_url_list, uri, url_list, width, log_extra, local_uri, is_gif, cover, url, secretKey, url_with_logo, origin_uri, ByteString.EMPTY);
    }

    public GifVideoCoverImage(Integer height, String mimetype, String thumb_uri,
            List<ImageUrl> thumb_url_list, String uri, List<ImageUrl> url_list, Integer width,
            String log_extra, String local_uri, Boolean is_gif, String cover, String url,
            String secretKey, String url_with_logo, String origin_uri, ByteString unknownFields) {
        // Unknown fields go to the base class, which exposes them through unknownFields() for
        // equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.height = height;
        this.mimetype = mimetype;
        this.thumb_uri = thumb_uri;
        // The list fields are set through Internal.immutableCopyOf with the field name as a label,
        // while the scalar fields are assigned as given.
        this.thumb_url_list = Internal.immutableCopyOf("thumb_url_list", thumb_url_list);
        this.uri = uri;
        this.url_list = Internal.immutableCopyOf("url_list", url_list);
        this.width = width;
        this.log_extra = log_extra;
        this.local_uri = local_uri;
        this.is_gif = is_gif;
        this.cover = cover;
        this.url = url;
        this.secretKey = secretKey;
        this.url_with_logo = url_with_logo;
        this.origin_uri = origin_uri;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GifVideoCoverImage)) return false;
        GifVideoCoverImage o = (GifVideoCoverImage) other;
        // Unknown bytes are compared first, so two messages with equal known fields still differ
        // if they carried different unrecognized tags. Optional scalars go through Internal.equals
        // to tolerate null. The two lists are dereferenced directly, so the lists must be
        // non-null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(height, o.height)
                && Internal.equals(mimetype, o.mimetype)
                && Internal.equals(thumb_uri, o.thumb_uri)
                && thumb_url_list.equals(o.thumb_url_list)
                && Internal.equals(uri, o.uri)
                && url_list.equals(o.url_list)
                && Internal.equals(width, o.width)
                && Internal.equals(log_extra, o.log_extra)
                && Internal.equals(local_uri, o.local_uri)
                && Internal.equals(is_gif, o.is_gif)
                && Internal.equals(cover, o.cover)
                && Internal.equals(url, o.url)
                && Internal.equals(secretKey, o.secretKey)
                && Internal.equals(url_with_logo, o.url_with_logo)
                && Internal.equals(origin_uri, o.origin_uri);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash happens to be exactly 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for null. Starting from unknown-field hash u with height 5, the value after this
            // line is u*37+5, and the order of fields changes the result.
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (mimetype != null ? mimetype.hashCode() : 0);
            result = result * 37 + (thumb_uri != null ? thumb_uri.hashCode() : 0);
            result = result * 37 + thumb_url_list.hashCode();
            result = result * 37 + (uri != null ? uri.hashCode() : 0);
            result = result * 37 + url_list.hashCode();
            result = result * 37 + (width != null ? width.hashCode() : 0);
            result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
            result = result * 37 + (local_uri != null ? local_uri.hashCode() : 0);
            result = result * 37 + (is_gif != null ? is_gif.hashCode() : 0);
            result = result * 37 + (cover != null ? cover.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (secretKey != null ? secretKey.hashCode() : 0);
            result = result * 37 + (url_with_logo != null ? url_with_logo.hashCode() : 0);
            result = result * 37 + (origin_uri != null ? origin_uri.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public GifVideoCoverImage.Builder newBuilder() {
        // Creates a fresh builder holding this message's values so an edited copy can be built.
        // The message itself is left unchanged.
        GifVideoCoverImage.Builder builder = new GifVideoCoverImage.Builder();
        builder.height = height;
        builder.mimetype = mimetype;
        builder.thumb_uri = thumb_uri;
        // The lists are passed through Internal.copyOf instead of being shared, so adding to the
        // builder's list does not touch this message's list.
        builder.thumb_url_list = Internal.copyOf(thumb_url_list);
        builder.uri = uri;
        builder.url_list = Internal.copyOf(url_list);
        builder.width = width;
        builder.log_extra = log_extra;
        builder.local_uri = local_uri;
        builder.is_gif = is_gif;
        builder.cover = cover;
        builder.url = url;
        builder.secretKey = secretKey;
        builder.url_with_logo = url_with_logo;
        builder.origin_uri = origin_uri;
        // Unknown fields are carried into the builder, so a message rebuilt from it re-encodes
        // them unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is written with a leading ", ". Null scalars and empty lists are
        // skipped.
        StringBuilder builder = new StringBuilder();
        if (height != null) builder.append(", height=").append(height);
        if (mimetype != null) builder.append(", mimetype=").append(mimetype);
        if (thumb_uri != null) builder.append(", thumb_uri=").append(thumb_uri);
        if (!thumb_url_list.isEmpty()) builder.append(", thumb_url_list=").append(thumb_url_list);
        if (uri != null) builder.append(", uri=").append(uri);
        if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
        if (width != null) builder.append(", width=").append(width);
        if (log_extra != null) builder.append(", log_extra=").append(log_extra);
        if (local_uri != null) builder.append(", local_uri=").append(local_uri);
        if (is_gif != null) builder.append(", is_gif=").append(is_gif);
        if (cover != null) builder.append(", cover=").append(cover);
        if (url != null) builder.append(", url=").append(url);
        if (secretKey != null) builder.append(", secretKey=").append(secretKey);
        if (url_with_logo != null) builder.append(", url_with_logo=").append(url_with_logo);
        if (origin_uri != null) builder.append(", origin_uri=").append(origin_uri);
        // Swaps the first two characters, the leading ", ", for the type name. height 5 and width
        // 7 give ", height=5, width=7" and then "GifVideoCoverImage{height=5, width=7}". With
        // nothing present the buffer is empty, replace clamps its end to length 0, and the result
        // is "GifVideoCoverImage{}".
        return builder.replace(0, 2, "GifVideoCoverImage{").append('}').toString();
    }

    /**
     * Mutable staging area with public fields and chained setters. decode writes into it directly,
     * and build() turns it into a message.
     */
    public static final class Builder extends Message.Builder<GifVideoCoverImage, GifVideoCoverImage.Builder> {
        public Integer height;

        public String mimetype;

        public String thumb_uri;

        public List<ImageUrl> thumb_url_list;

        public String uri;

        public List<ImageUrl> url_list;

        public Integer width;

        public String log_extra;

        public String local_uri;

        public Boolean is_gif;

        public String cover;

        public String url;

        public String secretKey;

        public String url_with_logo;

        public String origin_uri;

        /**
         * Both lists start as empty mutable lists because decode calls add on them directly,
         * without first going through the list setters.
         */
        public Builder() {
            thumb_url_list = Internal.newMutableList();
            url_list = Internal.newMutableList();
        }

        public GifVideoCoverImage.Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public GifVideoCoverImage.Builder mimetype(String mimetype) {
            this.mimetype = mimetype;
            return this;
        }

        public GifVideoCoverImage.Builder thumb_uri(String thumb_uri) {
            this.thumb_uri = thumb_uri;
            return this;
        }

        /**
         * Checks the elements with Internal.checkElementsNotNull, then keeps the caller's list
         * reference itself. Later changes the caller makes to that list before build() are seen by
         * the builder.
         */
        public GifVideoCoverImage.Builder thumb_url_list(List<ImageUrl> thumb_url_list) {
            Internal.checkElementsNotNull(thumb_url_list);
            this.thumb_url_list = thumb_url_list;
            return this;
        }

        public GifVideoCoverImage.Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Same rule as thumb_url_list: elements are checked, then the given list object is stored
         * as is.
         */
        public GifVideoCoverImage.Builder url_list(List<ImageUrl> url_list) {
            Internal.checkElementsNotNull(url_list);
            this.url_list = url_list;
            return this;
        }

        public GifVideoCoverImage.Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public GifVideoCoverImage.Builder log_extra(String log_extra) {
            this.log_extra = log_extra;
            return this;
        }

        public GifVideoCoverImage.Builder local_uri(String local_uri) {
            this.local_uri = local_uri;
            return this;
        }

        public GifVideoCoverImage.Builder is_gif(Boolean is_gif) {
            this.is_gif = is_gif;
            return this;
        }

        public GifVideoCoverImage.Builder cover(String cover) {
            this.cover = cover;
            return this;
        }

        public GifVideoCoverImage.Builder url(String url) {
            this.url = url;
            return this;
        }

        public GifVideoCoverImage.Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public GifVideoCoverImage.Builder url_with_logo(String url_with_logo) {
            this.url_with_logo = url_with_logo;
            return this;
        }

        public GifVideoCoverImage.Builder origin_uri(String origin_uri) {
            this.origin_uri = origin_uri;
            return this;
        }

        @Override
        public GifVideoCoverImage build() {
            // Unknown fields gathered through addUnknownFields are collected by buildUnknownFields
            // and passed to the full constructor along with every staged value.
            return new GifVideoCoverImage(height, mimetype, thumb_uri, thumb_url_list, uri, url_list, width, log_extra, local_uri, is_gif, cover, url, secretKey, url_with_logo, origin_uri, super.buildUnknownFields());
        }
    }

    /**
     * Codec used through ADAPTER. It writes a message as tagged fields and reads it back into a
     * Builder.
     */
    public static final class ProtoAdapter_GifVideoCoverImage extends ProtoAdapter<GifVideoCoverImage> {
        public ProtoAdapter_GifVideoCoverImage() {
            // LENGTH_DELIMITED because an embedded message of this type is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, GifVideoCoverImage.class);
        }

        @Override
        public int encodedSize(GifVideoCoverImage value) {
            // Sums the tagged size of every field plus the raw unknown bytes. The total must match
            // what encode writes, since it can be used as the length prefix when this message is
            // nested in another.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.height)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mimetype)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumb_uri)
                    + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(4, value.thumb_url_list)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.uri)
                    + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(6, value.url_list)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.width)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.log_extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.local_uri)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_gif)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.cover)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.secretKey)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.url_with_logo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.origin_uri)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GifVideoCoverImage value) throws IOException {
            // Fields are written in tag order 1 to 15, and the repeated adapters write one tagged
            // ImageUrl per list element.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mimetype);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumb_uri);
            ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.thumb_url_list);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri);
            ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.url_list);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.width);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.log_extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.local_uri);
            ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_gif);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cover);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secretKey);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.url_with_logo);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.origin_uri);
            // Unrecognized tags kept from decoding are appended as their original bytes after the
            // known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GifVideoCoverImage decode(ProtoReader reader) throws IOException {
            GifVideoCoverImage.Builder builder = new GifVideoCoverImage.Builder();
            // The token marks where this message starts. It must be handed back to
            // endMessageAndGetUnknownFields, which closes the message and returns the bytes of the
            // tags that were skipped.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // For scalar tags a repeated occurrence calls the setter again, so the last
                    // value read wins. Two height entries of 3 and then 9 leave height at 9.
                    case 1: builder.height(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.mimetype(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.thumb_uri(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.thumb_url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
                    case 5: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
                    case 7: builder.width(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.local_uri(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.is_gif(ProtoAdapter.BOOL.decode(reader)); break;
                    case 11: builder.cover(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.secretKey(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.url_with_logo(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.origin_uri(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Tags outside 1 to 15 are consumed so that reading stays aligned with the
                        // input. The reader keeps them for the unknown-field bytes returned at the
                        // end.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must run after the loop so every skipped tag has been recorded before the message is
            // closed.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GifVideoCoverImage redact(GifVideoCoverImage value) {
            // Starts from a builder copy so the original value is left as it is. Only the nested
            // ImageUrl elements are passed to the ImageUrl adapter for redaction, and the scalar
            // fields are kept unchanged.
            GifVideoCoverImage.Builder builder = value.newBuilder();
            Internal.redactElements(builder.thumb_url_list, ImageUrl.ADAPTER);
            Internal.redactElements(builder.url_list, ImageUrl.ADAPTER);
            // Unknown bytes are dropped, because their content cannot be inspected to decide what
            // to redact.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
