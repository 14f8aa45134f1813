/*
 * Holds a protobuf message of four optional fields (url, title, an Image and source) and converts
 * it to and from bytes through the Wire library. Builder collects values, set by callers or by the
 * adapter's decode loop, and build() passes them with any unknown bytes to the full constructor.
 * ProtoAdapter_UrlPreview, exposed as ADAPTER, sizes, writes, reads and redacts these messages,
 * handing the image field to Image.ADAPTER at each step.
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

public final class UrlPreview extends Message<UrlPreview, UrlPreview.Builder> {
    public static final ProtoAdapter<UrlPreview> ADAPTER = new ProtoAdapter_UrlPreview();

    public static final long serialVersionUID = 0L;

    /**
     * Declared defaults that nothing here applies: a field missing from the input stays null after
     * decode.
     */
    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SOURCE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String url;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public Image image;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String source;

    /**
     * Leaves all four fields null with no unknown bytes.
     */
    public UrlPreview() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public UrlPreview(String url, String title, Image image, String source) {
        this(url, title, image, source, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no copies or null checks. unknownFields is kept so
     * encode can write those bytes back out.
     */
    public UrlPreview(String url, String title, Image image, String source, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.title = title;
        this.image = image;
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UrlPreview)) {
            return false;
        }
        UrlPreview o = (UrlPreview) other;
        // Unknown bytes take part in equality, so messages with the same four fields but different
        // unrecognised data are not equal. image is compared through Image's own equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(url, o.url)
                && Internal.equals(title, o.title)
                && Internal.equals(image, o.image)
                && Internal.equals(source, o.source);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field, with 0 meaning not yet computed. Each
        // field is folded in with a factor of 37, and a null field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.title = title;
        builder.image = image;
        builder.source = source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (url != null) builder.append(", url=").append(url);
        if (title != null) builder.append(", title=").append(title);
        if (image != null) builder.append(", image=").append(image);
        if (source != null) builder.append(", source=").append(source);
        // With only url="u" set the buffer is ", url=u" and the result is UrlPreview{url=u}. With
        // nothing set, the replace clamps to the empty buffer and gives UrlPreview{}.
        return builder.replace(0, 2, "UrlPreview{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UrlPreview, Builder> {
        public String url;

        public String title;

        public Image image;

        public String source;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        @Override
        public UrlPreview build() {
            // Hands over the unknown bytes gathered through addUnknownFields, so a message rebuilt
            // from newBuilder keeps them.
            return new UrlPreview(url, title, image, source, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_UrlPreview extends ProtoAdapter<UrlPreview> {
        public ProtoAdapter_UrlPreview() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlPreview.class);
        }

        @Override
        public int encodedSize(UrlPreview value) {
            // A null field adds 0 to the sum. Unknown fields count at their raw length because
            // encode writes them verbatim. This sum must stay in step with encode, since it
            // becomes the length prefix when a UrlPreview is nested in another message.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + Image.ADAPTER.encodedSizeWithTag(3, value.image)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.source)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlPreview value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            Image.ADAPTER.encodeWithTag(writer, 3, value.image);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlPreview decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A repeated tag overwrites the earlier value through its setter. Unknown tags are
            // recorded by the reader and attached once the message ends.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.image(Image.ADAPTER.decode(reader)); break;
                    case 4: builder.source(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UrlPreview redact(UrlPreview value) {
            // Only the nested image is redacted, through Image.ADAPTER. url, title and source are
            // kept as they are, and unknown fields are dropped from the returned copy.
            Builder builder = value.newBuilder();
            if (builder.image != null) builder.image = Image.ADAPTER.redact(builder.image);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
