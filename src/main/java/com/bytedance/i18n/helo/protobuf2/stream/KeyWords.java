/*
 * Holds a protobuf message of a repeated list of KeyWordData (tag 1) and an optional int maxLines
 * (tag 2), plus unknown fields, using the Wire runtime. Its adapter hands each tag-1 element to
 * KeyWordData.ADAPTER, so nested messages are encoded and decoded one at a time. A Builder
 * collects the decoded values and is then built into an immutable KeyWords.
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

public final class KeyWords extends Message<KeyWords, KeyWords.Builder> {
  public static final ProtoAdapter<KeyWords> ADAPTER = new ProtoAdapter_KeyWords();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MAXLINES = 0;

  /**
   * Each element is written as its own length-delimited KeyWordData under tag 1, and an empty list
   * writes nothing.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWordData#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<KeyWordData> data;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer maxLines;

  public KeyWords(List<KeyWordData> data, Integer maxLines) {
    this(data, maxLines, ByteString.EMPTY);
  }

  public KeyWords(List<KeyWordData> data, Integer maxLines, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Takes an unmodifiable copy, so the message's list cannot change after construction.
    this.data = Internal.immutableCopyOf("data", data);
    this.maxLines = maxLines;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KeyWords)) return false;
    KeyWords o = (KeyWords) other;
    // data is compared with List.equals, so order matters: [a, b] and [b, a] are different
    // messages.
    return Internal.equals(unknownFields(), o.unknownFields())
        && data.equals(o.data)
        && Internal.equals(maxLines, o.maxLines);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash depends on each element's KeyWordData.hashCode, so element order changes the
      // result too.
      result = result * 37 + data.hashCode();
      result = result * 37 + (maxLines != null ? maxLines.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so adding elements through it does not touch this message.
    builder.data = Internal.copyOf(data);
    builder.maxLines = maxLines;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!data.isEmpty()) builder.append(", data=").append(data);
    if (maxLines != null) builder.append(", maxLines=").append(maxLines);
    return builder.replace(0, 2, "KeyWords{").append('}').toString();
  }

  public static final class ProtoAdapter_KeyWords extends ProtoAdapter<KeyWords> {
    public ProtoAdapter_KeyWords() {
      super(FieldEncoding.LENGTH_DELIMITED, KeyWords.class);
    }

    @Override
    public int encodedSize(KeyWords value) {
      // Sums the tagged size of each nested KeyWordData, which includes its length prefix, plus
      // maxLines if set and the raw unknown bytes; this must match encode.
      return KeyWordData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.maxLines)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KeyWords value) throws IOException {
      KeyWordData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.maxLines);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KeyWords decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence decodes one nested KeyWordData and appends it, keeping wire
          // order.
          case 1: builder.data.add(KeyWordData.ADAPTER.decode(reader)); break;
          case 2: builder.maxLines(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public KeyWords redact(KeyWords value) {
      Builder builder = value.newBuilder();
      // Redacts each nested KeyWordData through its own adapter, so their unknown fields are
      // dropped as well as this message's.
      Internal.redactElements(builder.data, KeyWordData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<KeyWords, Builder> {
    public List<KeyWordData> data;

    public Integer maxLines;

    public Builder() {
      // Starts with an empty mutable list so decode can append to data directly.
      data = Internal.newMutableList();
    }

    public Builder data(List<KeyWordData> data) {
      // Rejects null elements but keeps the caller's list itself until build copies it.
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    public Builder maxLines(Integer maxLines) {
      this.maxLines = maxLines;
      return this;
    }

    @Override
    public KeyWords build() {
      return new KeyWords(data, maxLines, super.buildUnknownFields());
    }
  }
}
