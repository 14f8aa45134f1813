/*
 * Holds a message with a title, a repeated list of Options values, a submit string and a 64-bit
 * id, and converts it to and from protocol buffer bytes through Wire. The nested adapter encodes
 * fields in tag order. It decodes into a Builder, appending one Options element per tag-2
 * occurrence, then calls build. Unlike the scalar fields, options is set to a list by every
 * constructor and by the Builder, because equals, hashCode and toString use it without a null
 * check.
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

public final class SurveyInfo extends Message<SurveyInfo, SurveyInfo.Builder> {

    public static final ProtoAdapter<SurveyInfo> ADAPTER = new ProtoAdapter_SurveyInfo();

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SURVEY_ID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SUBMIT = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    /**
     * Repeated: each element is written as its own tag-2 entry through Options.ADAPTER, and an
     * empty list writes nothing.
     */
    @WireField(
        tag = 2,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Options#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public List<Options> options;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String submit;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long survey_id;

    /**
     * Only options is set here, to an empty mutable list, which keeps the unchecked calls on
     * options working.
     */
    public SurveyInfo() {

      super(ADAPTER, ByteString.EMPTY);
      this.options = Internal.newMutableList();
    }

    public SurveyInfo(String title, List<Options> options, String submit, Long survey_id) {
        this(title, options, submit, survey_id, ByteString.EMPTY);
    }

    /**
     * The scalar arguments are stored as given, null included, while options goes through
     * Internal.immutableCopyOf.
     */
    public SurveyInfo(String title, List<Options> options, String submit, Long survey_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.options = Internal.immutableCopyOf("options", options);
        this.submit = submit;
        this.survey_id = survey_id;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (!(other instanceof SurveyInfo))
        {
            return false;
        }
        SurveyInfo o = (SurveyInfo)other;
        // options uses List.equals, so the same elements in a different order make two messages
        // unequal.
        return (unknownFields().equals(o.unknownFields())
                && Internal.equals(title, o.title)
                && options.equals(o.options)
                && Internal.equals(submit, o.submit)
                && Internal.equals(survey_id, o.survey_id));
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0)
        {
            result = unknownFields().hashCode();
            result = result * 37 + (title != null
                    ? title.hashCode()
                    : 0);
            // The list's own hash is added with no null branch. An empty list contributes 1 under
            // the List.hashCode contract.
            result = result * 37 + options.hashCode();
            result = result * 37 + (submit != null
                    ? submit.hashCode()
                    : 0);
            result = result * 37 + (survey_id != null
                    ? survey_id.hashCode()
                    : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public SurveyInfo.Builder newBuilder()
    {
        SurveyInfo.Builder builder = new SurveyInfo.Builder();
        builder.title = title;
        // options is passed through Internal.copyOf rather than assigned directly like the other
        // fields. redact below rewrites elements of the builder list obtained here.
        builder.options = Internal.copyOf(options);
        builder.submit = submit;
        builder.survey_id = survey_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (title != null)
        {
            builder.append(", title=").append(title);
        }
        // An empty list is left out just as a null scalar is.
        if (!options.isEmpty())
        {
            builder.append(", options=").append(options);
        }
        if (submit != null)
        {
            builder.append(", submit=").append(submit);
        }
        if (survey_id != null)
        {
            builder.append(", survey_id=").append(survey_id);
        }
        // Drops the leading ", " as in Subscription. With only survey_id 5 set, the result is
        // "SurveyInfo{survey_id=5}".
        return builder.replace(0, 2, "SurveyInfo{").append('}').toString();
    }

    public static final class ProtoAdapter_SurveyInfo extends ProtoAdapter<SurveyInfo>
    {
        public ProtoAdapter_SurveyInfo()
        {
            super(FieldEncoding.LENGTH_DELIMITED, SurveyInfo.class);
        }

        @Override
        public int encodedSize(SurveyInfo value)
        {
            // asRepeated sizes each element with its own tag-2 prefix, which keeps this total in
            // step with encode below.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                    + Options.ADAPTER.asRepeated().encodedSizeWithTag(2, value.options)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.submit)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.survey_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SurveyInfo value) throws IOException
        {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            Options.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.options);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.submit);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.survey_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SurveyInfo decode(ProtoReader reader) throws IOException
        {
            SurveyInfo.Builder builder = new SurveyInfo.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;)
            {
                switch (tag)
                {
                    case 1:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence decodes one Options and appends it, so the list
                        // keeps wire order. This relies on the mutable list created by the Builder
                        // constructor.
                        builder.options.add(Options.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.submit(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.survey_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SurveyInfo redact(SurveyInfo value)
        {
            SurveyInfo.Builder builder = value.newBuilder();
            // Replaces each Options element with its redacted form and then drops the unknown
            // bytes. The scalar fields are kept.
            Internal.redactElements(builder.options, Options.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SurveyInfo, SurveyInfo.Builder>
    {
        public String title;

        public List<Options> options;

        public String submit;

        public Long survey_id;

        public Builder()
        {
            // Starts options as an empty mutable list so decode can append to it and a fresh
            // builder never passes null to build().
            options = Internal.newMutableList();
        }

        public SurveyInfo.Builder title(String title)
        {
            this.title = title;
            return this;
        }

        public SurveyInfo.Builder options(List<Options> options)
        {
            // Rejects null elements before storing. The list object itself is stored, so changes
            // made to it before build() show up in the message.
            Internal.checkElementsNotNull(options);
            this.options = options;
            return this;
        }

        public SurveyInfo.Builder submit(String submit)
        {
            this.submit = submit;
            return this;
        }

        public SurveyInfo.Builder survey_id(Long survey_id)
        {
            this.survey_id = survey_id;
            return this;
        }

        @Override
        public SurveyInfo build()
        {
            // The builder's list and collected unknown bytes go to the full constructor.
            return new SurveyInfo(title, options, submit, survey_id, super.buildUnknownFields());
        }
    }
}
