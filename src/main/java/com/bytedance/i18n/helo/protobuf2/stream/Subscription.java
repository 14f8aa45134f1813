/*
 * Holds a message of nine optional fields, tags 1 to 9, each a string, a 64-bit or a 32-bit
 * integer, where null means the field is absent. It converts to and from protocol buffer bytes
 * through Wire. The nested ProtoAdapter_Subscription, published as ADAPTER, does the conversion.
 * encode writes the fields in tag order and then any unknown bytes kept from decoding. decode
 * fills a Builder tag by tag and then calls build. newBuilder loads an instance's values back into
 * a Builder so an altered copy can be built, and equals and hashCode both count the retained
 * unknown bytes.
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

public final class Subscription extends Message<Subscription, Subscription.Builder> {

    /**
     * Every constructor hands this single adapter to the superclass, so all instances share one
     * encoder and decoder.
     */
    public static final ProtoAdapter<Subscription> ADAPTER = new ProtoAdapter_Subscription();

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SOURCE_ID = 0L;

    public static final String DEFAULT_DESCRIPTION = "";

    public static final String DEFAULT_ICON_URL = "";

    public static final String DEFAULT_SOURCE_NAME = "";

    public static final String DEFAULT_USER_AUTH_INFO = "";

    public static final String DEFAULT_TITLE = "";

    public static final Integer DEFAULT_PUBLISH_TIME = 0;

    /**
     * Set from DEFAULT_PUBLISH_TIME, so it is 0, and DEFAULT_USER_SUBSCRIPTION chains from this
     * one and is 0 too. Nothing in this class applies these defaults: an unset field stays null.
     */
    public static final Integer DEFAULT_HAS_SUBSCRIBED = DEFAULT_PUBLISH_TIME;

    public static final Integer DEFAULT_USER_SUBSCRIPTION = DEFAULT_HAS_SUBSCRIBED;

    /**
     * Each WireField annotation pairs a field with its tag number and adapter. These tags must
     * match the case labels in decode and the tags used in encode and encodedSize.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String description;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String icon_url;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long source_id;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String source_name;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String user_auth_info;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String title;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer publish_time;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer has_subscribed;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer user_subscription;

    /**
     * Leaves every field null and the unknown bytes empty, so the message encodes to zero bytes
     * until fields are assigned.
     */
    public Subscription() {

      super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Shorthand for a message that carries no unknown bytes.
     */
    public Subscription(String description, String icon_url, Long source_id, String source_name, String user_auth_info, String title, Integer publish_time, Integer has_subscribed, Integer user_subscription) {
        this(description, icon_url, source_id, source_name, user_auth_info, title, publish_time, has_subscribed, user_subscription, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, null included. unknownFields holds tags the decoder did not
     * recognise, so they survive a decode and re-encode.
     */
    public Subscription(String description, String icon_url, Long source_id, String source_name, String user_auth_info, String title, Integer publish_time, Integer has_subscribed, Integer user_subscription, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.description = description;
        this.icon_url = icon_url;
        this.source_id = source_id;
        this.source_name = source_name;
        this.user_auth_info = user_auth_info;
        this.title = title;
        this.publish_time = publish_time;
        this.has_subscribed = has_subscribed;
        this.user_subscription = user_subscription;
    }

    /**
     * Equal only if the unknown bytes match and every field matches, with two nulls counting as
     * equal under Internal.equals. A message with one extra unknown tag is therefore unequal to an
     * otherwise identical one.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (!(other instanceof Subscription))
        {
            return false;
        }
        Subscription o = (Subscription)other;
        return (unknownFields().equals(o.unknownFields())
                && Internal.equals(description, o.description)
                && Internal.equals(icon_url, o.icon_url)
                && Internal.equals(source_id, o.source_id)
                && Internal.equals(source_name, o.source_name)
                && Internal.equals(user_auth_info, o.user_auth_info)
                && Internal.equals(title, o.title)
                && Internal.equals(publish_time, o.publish_time)
                && Internal.equals(has_subscribed, o.has_subscribed)
                && Internal.equals(user_subscription, o.user_subscription));
    }

    @Override
    public int hashCode()
    {
        // Cached in the inherited hashCode field, where 0 means not yet computed. A message whose
        // hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0)
        {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null adding 0. Example:
            // unknown bytes hashing to h and only description d set give h*37+d.hashCode(). The
            // eight later steps then each multiply that by 37, wrapping on int overflow.
            result = result * 37 + (description != null
                    ? description.hashCode()
                    : 0);
            result = result * 37 + (icon_url != null
                    ? icon_url.hashCode()
                    : 0);
            result = result * 37 + (source_id != null
                    ? source_id.hashCode()
                    : 0);
            result = result * 37 + (source_name != null
                    ? source_name.hashCode()
                    : 0);
            result = result * 37 + (user_auth_info != null
                    ? user_auth_info.hashCode()
                    : 0);
            result = result * 37 + (title != null
                    ? title.hashCode()
                    : 0);
            result = result * 37 + (publish_time != null
                    ? publish_time.hashCode()
                    : 0);
            result = result * 37 + (has_subscribed != null
                    ? has_subscribed.hashCode()
                    : 0);
            result = result * 37 + (user_subscription != null
                    ? user_subscription.hashCode()
                    : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Hands every field reference and the unknown bytes to a fresh Builder. Changing the builder
     * leaves this message as it is, and building it unchanged gives a message equal to this one.
     */
    @Override
    public Subscription.Builder newBuilder()
    {
        Subscription.Builder builder = new Subscription.Builder();
        builder.description = description;
        builder.icon_url = icon_url;
        builder.source_id = source_id;
        builder.source_name = source_name;
        builder.user_auth_info = user_auth_info;
        builder.title = title;
        builder.publish_time = publish_time;
        builder.has_subscribed = has_subscribed;
        builder.user_subscription = user_subscription;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString()
    {
        // Each set field is appended with a leading ", ", and null fields are skipped.
        StringBuilder builder = new StringBuilder();
        if (description != null)
        {
            builder.append(", description=").append(description);
        }
        if (icon_url != null)
        {
            builder.append(", icon_url=").append(icon_url);
        }
        if (source_id != null)
        {
            builder.append(", source_id=").append(source_id);
        }
        if (source_name != null)
        {
            builder.append(", source_name=").append(source_name);
        }
        if (user_auth_info != null)
        {
            builder.append(", user_auth_info=").append(user_auth_info);
        }
        if (title != null)
        {
            builder.append(", title=").append(title);
        }
        if (publish_time != null)
        {
            builder.append(", publish_time=").append(publish_time);
        }
        if (has_subscribed != null)
        {
            builder.append(", has_subscribed=").append(has_subscribed);
        }
        if (user_subscription != null)
        {
            builder.append(", user_subscription=").append(user_subscription);
        }
        // Swaps the first two characters, the leading ", ", for the class name and brace. With
        // only title "a" set, ", title=a" becomes "Subscription{title=a}". With nothing set,
        // StringBuilder.replace clamps the end index on the empty buffer, giving "Subscription{}".
        return builder.replace(0, 2, "Subscription{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED makes Wire write a nested Subscription as a length-prefixed block.
     */
    public static final class ProtoAdapter_Subscription extends ProtoAdapter<Subscription>
    {
        public ProtoAdapter_Subscription()
        {
            super(FieldEncoding.LENGTH_DELIMITED, Subscription.class);
        }

        @Override
        public int encodedSize(Subscription value)
        {
            // Must equal exactly the bytes encode writes, field by field with the same tags, plus
            // the raw unknown bytes. A null field adds 0 because nothing is written for it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.description)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon_url)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.source_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.source_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_auth_info)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.publish_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.has_subscribed)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.user_subscription)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Subscription value) throws IOException
        {
            // Fields go out in ascending tag order, followed by the saved unknown bytes as they
            // are. A decoded message therefore re-encodes with the tags it did not understand
            // still present.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon_url);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.source_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_auth_info);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.publish_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.has_subscribed);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.user_subscription);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Subscription decode(ProtoReader reader) throws IOException
        {
            Subscription.Builder builder = new Subscription.Builder();
            // The token from beginMessage is needed by endMessageAndGetUnknownFields below to
            // close this message and return the unknown bytes read inside it.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A tag seen twice calls its
            // setter twice, so the later value replaces the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1;)
            {
                switch (tag)
                {
                    case 1:
                        builder.description(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.icon_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.source_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.source_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.user_auth_info(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.publish_time(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.has_subscribed(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.user_subscription(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are not thrown away: the reader keeps them until
                        // endMessageAndGetUnknownFields hands them to the builder.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Keeps every field, since none is marked for redaction, and only removes the unknown
         * bytes.
         */
        @Override
        public Subscription redact(Subscription value)
        {
            Subscription.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message. Its fields are public and start null, its setters return
     * this for chaining, and build() takes their current values.
     */
    public static final class Builder extends Message.Builder<Subscription, Subscription.Builder>
    {
        public String description;

        public String icon_url;

        public Long source_id;

        public String source_name;

        public String user_auth_info;

        public String title;

        public Integer publish_time;

        public Integer has_subscribed;

        public Integer user_subscription;

        public Builder()
        {
        }

        public Subscription.Builder description(String description)
        {
            this.description = description;
            return this;
        }

        public Subscription.Builder icon_url(String icon_url)
        {
            this.icon_url = icon_url;
            return this;
        }

        public Subscription.Builder source_id(Long source_id)
        {
            this.source_id = source_id;
            return this;
        }

        public Subscription.Builder source_name(String source_name)
        {
            this.source_name = source_name;
            return this;
        }

        public Subscription.Builder user_auth_info(String user_auth_info)
        {
            this.user_auth_info = user_auth_info;
            return this;
        }

        public Subscription.Builder title(String title)
        {
            this.title = title;
            return this;
        }

        public Subscription.Builder publish_time(Integer publish_time)
        {
            this.publish_time = publish_time;
            return this;
        }

        public Subscription.Builder has_subscribed(Integer has_subscribed)
        {
            this.has_subscribed = has_subscribed;
            return this;
        }

        public Subscription.Builder user_subscription(Integer user_subscription)
        {
            this.user_subscription = user_subscription;
            return this;
        }

        @Override
        public Subscription build()
        {
            // super.buildUnknownFields() supplies whatever bytes were passed to addUnknownFields,
            // or empty bytes if none were.
            return new Subscription(description, icon_url, source_id, source_name, user_auth_info, title, publish_time, has_subscribed, user_subscription, super.buildUnknownFields());
        }
    }
}
