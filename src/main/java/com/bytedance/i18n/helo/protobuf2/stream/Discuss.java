/*
 * Holds one feed entry as a Wire protobuf message and converts it to and from the protobuf wire
 * format. The entry has an impression id, a time value, an id, a cell type, a nested Article and a
 * nested Comment, and any of these may be null. Builder collects field values, and build() turns
 * them into a Discuss that carries along any unknown-field bytes; newBuilder() goes the other way
 * and copies a message's fields into a fresh Builder. ProtoAdapter_Discuss, exposed as ADAPTER,
 * sizes, writes and reads the six fields by tag number, and its decode fills a Builder tag by tag
 * before building.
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

public final class Discuss extends Message<Discuss, Discuss.Builder> {
    /**
     * Every constructor passes this adapter to Message, and DiscussCard's items annotation names
     * it, so Discuss values nested in a card go through it.
     */
    public static final ProtoAdapter<Discuss> ADAPTER = new ProtoAdapter_Discuss();

    public static final long serialVersionUID = 0L;

    /**
     * Nothing in this class assigns these defaults, so a field that is never set stays null
     * instead of taking these values.
     */
    public static final String DEFAULT_IMPR_ID = "";

    public static final Double DEFAULT_BEHOT_TIME = 0.0D;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    /**
     * Each tag number here must match the numbers used in ProtoAdapter_Discuss, because encoding
     * and decoding find fields by tag, not by name.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String impr_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double behot_time;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long cell_type;

    /**
     * Nested message fields name the other types' ADAPTER constants, so sizing, encoding and
     * decoding recurse into Article and Comment.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER"
    )
    public Article article;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER"
    )
    public Comment comment;

    /**
     * Leaves every field null with no unknown fields; callers can then assign the public fields
     * directly.
     */
    public Discuss() {

      super(ADAPTER, ByteString.EMPTY);
    }

    public Discuss(String impr_id, Double behot_time, Long id, Long cell_type, Article article, Comment comment) {
        this(impr_id, behot_time, id, cell_type, article, comment, ByteString.EMPTY);
    }

    public Discuss(String impr_id, Double behot_time, Long id, Long cell_type, Article article, Comment comment, ByteString unknownFields) {
        // Arguments are stored as given, nulls included, and unknownFields go to Message so encode
        // can write them back out.
        super(ADAPTER, unknownFields);
        this.impr_id = impr_id;
        this.behot_time = behot_time;
        this.id = id;
        this.cell_type = cell_type;
        this.article = article;
        this.comment = comment;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Discuss)) return false;
        Discuss o = (Discuss) other;
        // Unknown-field bytes count toward equality, so two messages with the same six fields but
        // different unrecognized tags are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(id, o.id)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(article, o.article)
                && Internal.equals(comment, o.comment);
    }

    @Override
    public int hashCode() {
        // hashCode is the inherited cache, where 0 means not yet computed; a hash that really
        // works out to 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // with a null field adding 0, so field order affects the result.
            result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + (article != null ? article.hashCode() : 0);
            result = result * 37 + (comment != null ? comment.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Copies references only, so the message and the new builder share the same nested Article
        // and Comment objects.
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (id != null) builder.append(", id=").append(id);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (article != null) builder.append(", article=").append(article);
        if (comment != null) builder.append(", comment=").append(comment);
        // Each present field is written with a leading ", ", and replace(0, 2, ...) swaps the
        // first separator for the class name: with only id = 7 set, ", id=7" becomes
        // "Discuss{id=7}". With nothing set, replace inserts into the empty builder, giving
        // "Discuss{}".
        return builder.replace(0, 2, "Discuss{").append('}').toString();
    }

    /**
     * Setters return the builder for chaining and do no checks, so build() accepts any mix of
     * nulls.
     */
    public static final class Builder extends Message.Builder<Discuss, Builder> {
        public String impr_id;

        public Double behot_time;

        public Long id;

        public Long cell_type;

        public Article article;

        public Comment comment;

        public Builder() {
        }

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

        public Builder article(Article article) {
            this.article = article;
            return this;
        }

        public Builder comment(Comment comment) {
            this.comment = comment;
            return this;
        }

        @Override
        public Discuss build() {
            // buildUnknownFields() returns the bytes gathered through addUnknownFields, which is
            // how decode keeps tags it did not recognize.
            return new Discuss(impr_id, behot_time, id, cell_type, article, comment, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Discuss extends ProtoAdapter<Discuss> {
        public ProtoAdapter_Discuss() {
            // LENGTH_DELIMITED because, nested inside another message, a Discuss is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Discuss.class);
        }

        @Override
        public int encodedSize(Discuss value) {
            // Must add up exactly what encode writes; a null field has no bytes and adds 0, and
            // the unknown-field bytes are counted at their raw length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
                    + Article.ADAPTER.encodedSizeWithTag(5, value.article)
                    + Comment.ADAPTER.encodedSizeWithTag(6, value.comment)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Discuss value) throws IOException {
            // Fields go out in tag order 1 to 6, a null field writes nothing, and the saved
            // unknown-field bytes are appended unchanged at the end.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
            Article.ADAPTER.encodeWithTag(writer, 5, value.article);
            Comment.ADAPTER.encodeWithTag(writer, 6, value.comment);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Discuss decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields below to
            // close this message's scope, so the two calls stay paired.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. If a tag occurs twice, the
            // setter overwrites the first value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.article(Article.ADAPTER.decode(reader)); break;
                    case 6: builder.comment(Comment.ADAPTER.decode(reader)); break;
                    default: {
                        // Skips the value of an unrecognized tag; the reader keeps those bytes,
                        // and endMessageAndGetUnknownFields returns them below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Discuss redact(Discuss value) {
            // Works on a copy: nested messages are redacted through their own adapters, scalar
            // fields are kept, and unknown fields are dropped.
            Builder builder = value.newBuilder();
            if (builder.article != null) builder.article = Article.ADAPTER.redact(builder.article);
            if (builder.comment != null) builder.comment = Comment.ADAPTER.redact(builder.comment);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
