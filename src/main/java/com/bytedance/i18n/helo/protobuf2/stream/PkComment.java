/*
 * Defines a Wire protobuf message with a single repeated field on tag 1, holding nested Comment
 * messages. The message keeps its list in an immutable form, while its Builder holds a mutable
 * list that decoding appends to and redaction edits in place. ProtoAdapter_PkComment converts
 * between instances and wire bytes and keeps unrecognised tags as unknownFields.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PkComment extends Message<PkComment, PkComment.Builder> {
    public static final long serialVersionUID = 0L;

    public static final ProtoAdapter<PkComment> ADAPTER = new ProtoAdapter_PkComment();

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public List<Comment> comment;

    /**
     * Starts with an empty list, not null, so the other methods can use comment without null
     * checks.
     */
    public PkComment() {

      super(ADAPTER, ByteString.EMPTY);
      this.comment = Collections.emptyList();
    }

    public PkComment(List<Comment> comment) {
        this(comment, ByteString.EMPTY);
    }

    public PkComment(List<Comment> comment, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Goes through Internal.immutableCopyOf, and the name "comment" labels the field in any
        // error that call raises.
        this.comment = Internal.immutableCopyOf("comment", comment);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PkComment)) {
            return false;
        }
        PkComment other = (PkComment) object;
        // List equality is element by element and depends on order, so the same comments in a
        // different order are not equal.
        return unknownFields().equals(other.unknownFields())
        && comment.equals(other.comment);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + comment.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives the builder a mutable list. Without it, redact() could not replace
        // elements or decoding append to them.
        builder.comment = Internal.copyOf(comment);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!comment.isEmpty()) {
            builder.append(", comment=").append(comment);
        }
        // An empty list is left out of the text entirely, giving "PkComment{}".
        return builder.replace(0, 2, "PkComment{").append('}').toString();
    }

    public static final class ProtoAdapter_PkComment extends ProtoAdapter<PkComment> {
        public ProtoAdapter_PkComment() {
            super(FieldEncoding.LENGTH_DELIMITED, PkComment.class);
        }

        @Override
        public int encodedSize(PkComment value) {
            // asRepeated sizes each element as its own tag-1 record. An empty list contributes 0
            // bytes.
            return Comment.ADAPTER.asRepeated().encodedSizeWithTag(1, value.comment)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PkComment value) throws IOException {
            Comment.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.comment);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PkComment decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 record adds one Comment, so the elements keep the order they had
                    // on the wire.
                    case 1: builder.comment.add(Comment.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PkComment redact(PkComment value) {
            Builder builder = value.newBuilder();
            // Each element is replaced in the builder's list by the result of
            // Comment.ADAPTER.redact.
            Internal.redactElements(builder.comment, Comment.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<PkComment, Builder> {
        public List<Comment> comment;

        public Builder() {
            comment = Internal.newMutableList();
        }

        public Builder comment(List<Comment> comment) {
            // Null elements are rejected before assignment. The caller's list is stored as given,
            // and later appends during decode go into that same list.
            Internal.checkElementsNotNull(comment);
            this.comment = comment;
            return this;
        }

        @Override
        public PkComment build() {
            return new PkComment(comment, super.buildUnknownFields());
        }
    }
}
