/*
 * Defines an immutable protobuf message for a question: an id, a title, content, an integer style
 * and a repeated list of QuestionOption entries, with a builder and a binary adapter. The
 * adapter's decode walks the tagged records into a Builder, keeps bytes for unknown tags, and
 * calls build(), which runs the full constructor and freezes the option list. encode and
 * encodedSize go through the fields in the same tag order, so the computed size matches the
 * written bytes. Redaction works through each option's adapter and removes the unknown bytes.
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

/**
 * Every field is final and no no-argument constructor exists, so changes are made through
 * newBuilder() and then build().
 */
public final class Question extends Message<Question, Question.Builder> {
  public static final ProtoAdapter<Question> ADAPTER = new ProtoAdapter_Question();

  public static final long serialVersionUID = 0L;

  /**
   * Decoding never fills in these defaults; a field absent from the input is null in the built
   * Question.
   */
  public static final Long DEFAULT_QUESTION_ID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_STYLE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long question_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer style;

  /**
   * Each tag-5 record adds one QuestionOption, in the order it appears on the wire.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.QuestionOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<QuestionOption> options;

  public Question(Long question_id, String title, String content, Integer style,
      List<QuestionOption> options) {
    this(question_id, title, content, style, options, ByteString.EMPTY);
  }

  public Question(Long question_id, String title, String content, Integer style,
      List<QuestionOption> options, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.title = title;
    this.content = content;
    this.style = style;
    // The options are kept as an immutable copy, which shields the message from later changes to
    // the list passed in.
    this.options = Internal.immutableCopyOf("options", options);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.title = title;
    builder.content = content;
    builder.style = style;
    // This mutable copy lets the builder change options without touching the original message's
    // list.
    builder.options = Internal.copyOf(options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Question)) return false;
    Question o = (Question) other;
    // The unknown bytes are compared first; a difference there makes the questions unequal even if
    // every known field matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(title, o.title)
        && Internal.equals(content, o.content)
        && Internal.equals(style, o.style)
        && options.equals(o.options);
  }

  @Override
  public int hashCode() {
    // The cached value 0 stands for not yet computed, so the hash is worked out once per instance
    // unless the result itself is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (style != null ? style.hashCode() : 0);
      result = result * 37 + options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (title != null) builder.append(", title=").append(title);
    if (content != null) builder.append(", content=").append(content);
    if (style != null) builder.append(", style=").append(style);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    // Parts are written with a leading ", " that is replaced by "Question{"; a question with
    // everything null and no options prints "Question{}".
    return builder.replace(0, 2, "Question{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Question, Builder> {
    public Long question_id;

    public String title;

    public String content;

    public Integer style;

    public List<QuestionOption> options;

    public Builder() {
      options = Internal.newMutableList();
    }

    public Builder question_id(Long question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder style(Integer style) {
      this.style = style;
      return this;
    }

    /**
     * Null elements are checked, but the list itself is kept as given; the copy happens when the
     * Question is built.
     */
    public Builder options(List<QuestionOption> options) {
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    @Override
    public Question build() {
      return new Question(question_id, title, content, style, options, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Question extends ProtoAdapter<Question> {
    public ProtoAdapter_Question() {
      super(FieldEncoding.LENGTH_DELIMITED, Question.class);
    }

    @Override
    public int encodedSize(Question value) {
      // style is written as INT32 and question_id as INT64, so the size here must use the same
      // adapters as encode(), or the length prefix will disagree with the bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.question_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.style)
          + QuestionOption.ADAPTER.asRepeated().encodedSizeWithTag(5, value.options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Question value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.question_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.style);
      QuestionOption.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.options);
      // The bytes of unknown fields are written again unchanged, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Question decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.style(ProtoAdapter.INT32.decode(reader)); break;
          // Options arrive one record at a time and are appended to the builder's mutable list.
          case 5: builder.options.add(QuestionOption.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The unknown bytes collected since beginMessage are attached before the Question is built.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Question redact(Question value) {
      // The copy keeps question_id, title, content and style; only the options are redacted, and
      // the unknown bytes are then cleared.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.options, QuestionOption.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
