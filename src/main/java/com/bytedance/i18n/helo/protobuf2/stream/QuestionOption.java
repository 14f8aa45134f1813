/*
 * Models one selectable option as a protobuf message with six optional fields: a numeric id,
 * display text, a selected flag, two image strings and an action URL. Bytes it does not recognise
 * are kept alongside those fields. The nested adapter's decode fills a Builder tag by tag and
 * builds an instance, and encode writes the fields back in tag order, so encodedSize must stay in
 * step with encode. newBuilder and build give a copy-modify-rebuild cycle. equals, hashCode and
 * toString all treat a null field as absent.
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

public final class QuestionOption extends Message<QuestionOption, QuestionOption.Builder> {
    /**
     * Every instance hands this adapter to Message's constructor, so it is the one codec used to
     * serialize and parse this type.
     */
    public static final ProtoAdapter<QuestionOption> ADAPTER = new ProtoAdapter_QuestionOption();

    public static final long serialVersionUID = 0L;

    /**
     * Nothing in this class copies these defaults into fields: a field absent from the input stays
     * null after decode or build, so a caller wanting the proto default must apply it.
     */
    public static final Long DEFAULT_OPTION_ID = 0L;

    public static final String DEFAULT_TEXT = "";

    public static final Boolean DEFAULT_SELECTED = false;

    public static final String DEFAULT_OPTION_IMAGE = "";

    public static final String DEFAULT_CHOOSE_IMAGE = "";

    public static final String DEFAULT_ACTION_URL = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long option_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean selected;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String option_image;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String choose_image;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String action_url;

    /**
     * Starts with no unknown bytes, so an instance made here re-encodes only the known fields.
     */
    public QuestionOption(Long option_id, String text, Boolean selected, String option_image, String choose_image, String action_url) {
        this(option_id, text, selected, option_image, choose_image, action_url, ByteString.EMPTY);
    }

    public QuestionOption(Long option_id, String text, Boolean selected, String option_image, String choose_image, String action_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.option_id = option_id;
        this.text = text;
        this.selected = selected;
        this.option_image = option_image;
        this.choose_image = choose_image;
        this.action_url = action_url;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown bytes are part of equality, so two options with identical known fields but
        // different unrecognised data are not equal; Internal.equals counts two nulls as equal.
        if (other == this) return true;
        if (!(other instanceof QuestionOption)) return false;
        QuestionOption o = (QuestionOption) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(option_id, o.option_id)
                && Internal.equals(text, o.text)
                && Internal.equals(selected, o.selected)
                && Internal.equals(option_image, o.option_image)
                && Internal.equals(choose_image, o.choose_image)
                && Internal.equals(action_url, o.action_url);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // combination that happens to come out as exactly 0 is recomputed on every call but stays
        // correct.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // the same values in different fields give different results; a null field adds 0.
            result = result * 37 + (option_id != null ? option_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (selected != null ? selected.hashCode() : 0);
            result = result * 37 + (option_image != null ? option_image.hashCode() : 0);
            result = result * 37 + (choose_image != null ? choose_image.hashCode() : 0);
            result = result * 37 + (action_url != null ? action_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Copies every field reference and the unknown bytes, so calling build on an unchanged builder
     * yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.option_id = option_id;
        builder.text = text;
        builder.selected = selected;
        builder.option_image = option_image;
        builder.choose_image = choose_image;
        builder.action_url = action_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", then the first two characters are
        // replaced by the prefix; e.g. option_id 7 and text "A" give "QuestionOption{option_id=7,
        // text=A}", and an all-null option gives "QuestionOption{}".
        StringBuilder builder = new StringBuilder();
        if (option_id != null) builder.append(", option_id=").append(option_id);
        if (text != null) builder.append(", text=").append(text);
        if (selected != null) builder.append(", selected=").append(selected);
        if (option_image != null) builder.append(", option_image=").append(option_image);
        if (choose_image != null) builder.append(", choose_image=").append(choose_image);
        if (action_url != null) builder.append(", action_url=").append(action_url);
        return builder.replace(0, 2, "QuestionOption{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QuestionOption, Builder> {
        public Long option_id;

        public String text;

        public Boolean selected;

        public String option_image;

        public String choose_image;

        public String action_url;

        public Builder() {
        }

        public Builder option_id(Long option_id) {
            this.option_id = option_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder selected(Boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder option_image(String option_image) {
            this.option_image = option_image;
            return this;
        }

        public Builder choose_image(String choose_image) {
            this.choose_image = choose_image;
            return this;
        }

        public Builder action_url(String action_url) {
            this.action_url = action_url;
            return this;
        }

        @Override
        public QuestionOption build() {
            return new QuestionOption(option_id, text, selected, option_image, choose_image, action_url, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_QuestionOption extends ProtoAdapter<QuestionOption> {
        public ProtoAdapter_QuestionOption() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a byte length followed by its encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, QuestionOption.class);
        }

        @Override
        public int encodedSize(QuestionOption value) {
            // encodedSizeWithTag counts 0 for a null value, so only present fields and the
            // retained unknown bytes contribute; the sum must equal what encode writes, because an
            // enclosing message's length prefix is taken from it.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.option_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.selected)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.option_image)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.choose_image)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.action_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, QuestionOption value) throws IOException {
            // Null fields are skipped by encodeWithTag, and unrecognised bytes are appended last
            // exactly as they were read, so data from a newer schema survives a decode and
            // re-encode.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.option_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.selected);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.option_image);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.choose_image);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public QuestionOption decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds, and nextTag returns -1 once
            // they are reached.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Setters overwrite, so if a tag appears twice the last value read wins.
                    case 1: builder.option_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.selected(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.option_image(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.choose_image(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.action_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is consumed and recorded rather than dropped, so the loop
                        // stays aligned with the next field.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must be passed the same token to close this message's bounds; it returns the unknown
            // bytes collected by readUnknownField.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public QuestionOption redact(QuestionOption value) {
            // No field here is marked for redaction, so every known value is kept and only the
            // unknown bytes are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
