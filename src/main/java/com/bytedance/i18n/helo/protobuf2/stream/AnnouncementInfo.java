/*
 * Defines a protocol-buffer message with an announcement string, a link string and a nested Image
 * in field 3, serialized with the Square Wire runtime. Encoding, sizing and decoding of the nested
 * field are handed to Image.ADAPTER, so the image's bytes sit inside this message as one
 * length-delimited entry. Unknown tags are collected on decode and written back after the known
 * fields. redact also redacts the nested Image. Fields are public and writable, and a no-argument
 * constructor creates an empty instance to be filled in later.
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

public final class AnnouncementInfo extends Message<AnnouncementInfo, AnnouncementInfo.Builder> {
    public static final ProtoAdapter<AnnouncementInfo> ADAPTER = new ProtoAdapter_AnnouncementInfo();

    public static final String DEFAULT_ANNOUNCEMENT = "";
    public static final String DEFAULT_LINK = "";
    public static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String announcement;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String link;
    /**
     * The adapter string in this annotation names Image.ADAPTER, the same codec that encode,
     * encodedSize and decode call for tag 3.
     */
    @WireField(tag = 3, adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER")
    public Image label;

    /**
     * Leaves every field null with empty unknown bytes, so the encoded size is 0 until fields are
     * assigned.
     */
    public AnnouncementInfo() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public AnnouncementInfo(String announcement, String link, Image label) {
        this(announcement, link, label, ByteString.EMPTY);
    }

    public AnnouncementInfo(String announcement, String link, Image label, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.announcement = announcement;
        this.link = link;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnnouncementInfo)) return false;
        AnnouncementInfo o = (AnnouncementInfo) other;
        // Equality includes the unknown bytes and compares label through Image's equals, so two
        // announcements with the same text but different nested images are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(announcement, o.announcement)
                && Internal.equals(link, o.link)
                && Internal.equals(label, o.label);
    }

    @Override
    public int hashCode() {
        // Cached on the first call, with 0 meaning not yet computed; later writes to the public
        // fields do not change the cached value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (announcement != null ? announcement.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (label != null ? label.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.announcement = announcement;
        builder.link = link;
        // The Image reference is shared with the builder, not copied, so both point at the same
        // nested object.
        builder.label = label;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (announcement != null) builder.append(", announcement=").append(announcement);
        if (link != null) builder.append(", link=").append(link);
        if (label != null) builder.append(", label=").append(label);
        // Swaps the leading ", " for the class prefix; the nested label prints through Image's
        // toString, and with no fields set the result is "AnnouncementInfo{}".
        return builder.replace(0, 2, "AnnouncementInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnnouncementInfo, Builder> {
        public String announcement;
        public String link;
        public Image label;

        public Builder() {
        }

        public Builder announcement(String announcement) {
            this.announcement = announcement;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder label(Image label) {
            this.label = label;
            return this;
        }

        @Override
        public AnnouncementInfo build() {
            return new AnnouncementInfo(announcement, link, label, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_AnnouncementInfo extends ProtoAdapter<AnnouncementInfo> {
        public ProtoAdapter_AnnouncementInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AnnouncementInfo.class);
        }

        @Override
        public int encodedSize(AnnouncementInfo value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.announcement)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link)
                    + Image.ADAPTER.encodedSizeWithTag(3, value.label)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnnouncementInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.announcement);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
            Image.ADAPTER.encodeWithTag(writer, 3, value.label);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnnouncementInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.announcement(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Image.ADAPTER.decode reads the nested message's bytes; a second tag 3
                        // replaces the first Image through the setter rather than merging with it.
                        builder.label(Image.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            // Unknown bytes seen since beginMessage are attached, matched by the token, before
            // building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public AnnouncementInfo redact(AnnouncementInfo value) {
            Builder builder = value.newBuilder();
            // A present label is replaced by Image.ADAPTER's redacted result, so whatever Image's
            // redact removes is removed here too; a null label stays null.
            if (builder.label != null) builder.label = Image.ADAPTER.redact(builder.label);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
