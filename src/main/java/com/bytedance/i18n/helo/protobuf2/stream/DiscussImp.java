/*
 * Immutable Wire protobuf message with scalar fields impr_id, behot_time, id and cell_type at tags
 * 1 to 4, plus two optional nested messages: an Implement at tag 5 and a Comment at tag 6.
 * DiscussCardImp keeps these in its repeated items field and reaches this codec through ADAPTER.
 * Values are built through Builder, either directly or by decode. encode and encodedSize must
 * write and count exactly the same bytes, with null fields omitted and unknown tags carried
 * through to the output.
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

public final class DiscussImp extends Message<DiscussImp, DiscussImp.Builder> {
    /**
     * DiscussCardImp refers to this instance by name in its WireField annotation and in its
     * adapter code.
     */
    public static final ProtoAdapter<DiscussImp> ADAPTER = new ProtoAdapter_DiscussImp();

    /**
     * None of the DEFAULT_ constants is applied by the constructor or the Builder; unset fields
     * remain null.
     */
    public static final Double DEFAULT_BEHOT_TIME = Double.valueOf(0.0d);

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_IMPR_ID = "";

    public static final long serialVersionUID = 0L;

    /**
     * Fields are declared out of tag order. Only the tag numbers decide the wire layout and the
     * order in which encode writes them.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Implement#ADAPTER"
    )
    public final Implement article;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER"
    )
    public final Comment comment;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String impr_id;

    public DiscussImp(String impr_id, Double behot_time, Long id, Long cell_type, Implement article,
                      Comment comment) {
        // Builds the message with no unknown fields.
        this(impr_id, behot_time, id, cell_type, article, comment, ByteString.EMPTY);
    }

    public DiscussImp(String impr_id, Double behot_time, Long id, Long cell_type, Implement article,
                      Comment comment, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown bytes. No field is checked for null, so
        // every field may be absent.
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        this.article = article;
        this.comment = comment;
    }

    @Override
    public Builder newBuilder() {
        // Scalar and nested fields are assigned by reference into a fresh Builder; there is no
        // list here that would need copying.
        Builder builder = new Builder();
        builder.impr_id = impr_id;
        builder.behot_time = behot_time;
        builder.id = id;
        builder.cell_type = cell_type;
        builder.article = article;
        builder.comment = comment;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_DiscussImp extends ProtoAdapter<DiscussImp> {
        public ProtoAdapter_DiscussImp() {
            super(FieldEncoding.LENGTH_DELIMITED, DiscussImp.class);
        }

        @Override
        public int encodedSize(DiscussImp value) {
            // Each present field adds its key plus payload, and null adds 0. A nested field costs
            // key + varint length + the nested size, so a 20-byte Comment adds 1 + 1 + 20 = 22
            // bytes. Must equal the bytes encode writes, since a parent uses it as the length
            // prefix.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Implement.ADAPTER.encodedSizeWithTag(5, value.article)
                    + Comment.ADAPTER.encodedSizeWithTag(6, value.comment)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiscussImp value) throws IOException {
            // Written in ascending tag order; encodeWithTag writes nothing for a null value.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            Implement.ADAPTER.encodeWithTag(writer, 5, value.article);
            Comment.ADAPTER.encodeWithTag(writer, 6, value.comment);
            // Unknown bytes kept from decode go last, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiscussImp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed to endMessageAndGetUnknownFields to close this nesting
            // level. nextTag returns -1 at the end of the message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case 1:
                        builder.impr_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.behot_time(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.cell_type(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        // A second tag-5 record replaces the earlier article rather than merging
                        // into it; comment and the scalar fields behave the same way.
                        builder.article(Implement.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.comment(Comment.ADAPTER.decode(reader));
                        break;
                    case -1:
                        // End of this message: attach the collected unknown bytes and build.
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    default:
                        // Skipped, but the reader records it so it is written back out on encode.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override
        public DiscussImp redact(DiscussImp value) {
            // Works on a Builder copy, so the input is untouched; the scalar fields are kept as
            // they are.
            Builder builder = value.newBuilder();
            // Nested messages are redacted through their own adapters, and the null checks keep
            // absent fields absent.
            if (builder.article != null) {
                builder.article = Implement.ADAPTER.redact(builder.article);
            }
            if (builder.comment != null) {
                builder.comment = Comment.ADAPTER.redact(builder.comment);
            }
            // The redacted copy carries no unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Every field starts null, and each setter returns this for chaining. No constructor is needed
     * because there is no list to initialise.
     */
    public static final class Builder extends Message.Builder<DiscussImp, Builder> {
        public Implement article;

        public Double behot_time;

        public Comment comment;

        public Long cell_type;

        public Long id;

        public String impr_id;

        public Builder impr_id(String impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder article(Implement article) {
            this.article = article;
            return this;
        }

        public Builder comment(Comment comment) {
            this.comment = comment;
            return this;
        }

        @Override
        public DiscussImp build() {
            // Unset fields become null in the message, together with the unknown bytes gathered so
            // far.
            return new DiscussImp(
                    this.impr_id,
                    this.behot_time,
                    this.id,
                    this.cell_type,
                    this.article,
                    this.comment,
                    super.buildUnknownFields()
            );
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DiscussImp)) {
            return false;
        }
        DiscussImp o = (DiscussImp) other;
        // Unknown bytes count toward equality; the nested messages are compared null-safely with
        // their own equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(article, o.article)
                && Internal.equals(comment, o.comment);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. This is valid
        // because fields never change after construction; a true hash of 0 is recomputed on every
        // call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((impr_id != null) ? impr_id.hashCode() : 0);
            result = result * 37 + ((behot_time != null) ? behot_time.hashCode() : 0);
            result = result * 37 + ((id != null) ? id.hashCode() : 0);
            result = result * 37 + ((cell_type != null) ? cell_type.hashCode() : 0);
            // Same multiply-by-37 chain as the other fields, with 0 for a null value. Reordering
            // these steps changes every hash.
            result = result * 37 + ((article != null) ? article.hashCode() : 0);
            result = result * 37 + ((comment != null) ? comment.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) {
            builder.append(", impr_id=");
            builder.append(impr_id);
        }
        if (behot_time != null) {
            builder.append(", behot_time=");
            builder.append(behot_time);
        }
        if (id != null) {
            builder.append(", id=");
            builder.append(id);
        }
        if (cell_type != null) {
            builder.append(", cell_type=");
            builder.append(cell_type);
        }
        if (article != null) {
            builder.append(", article=");
            builder.append(article);
        }
        if (comment != null) {
            builder.append(", comment=");
            builder.append(comment);
        }
        // Removes the leading ", " of the first part: ", cell_type=2" becomes
        // "DiscussImp{cell_type=2}". With no field set, the result is "DiscussImp{}".
        return builder.replace(0, 2, "DiscussImp{").append('}').toString();
    }
}
