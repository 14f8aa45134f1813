/*
 * Holds one highlight record (an id string, a start time as a double and an integer strategy type)
 * as a Wire protobuf message, and converts it to and from wire bytes under tags 1, 2 and 3. Values
 * come in through the constructors or through the nested Builder, whose build() passes its fields
 * and any collected unknown bytes to the four-argument constructor. The nested adapter writes the
 * fields in tag order and then the retained unknown bytes. Decoding fills a Builder tag by tag, so
 * bytes of fields this class does not know survive a decode-then-encode round trip.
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

/**
 * topic高亮
 */
public final class TopicHighlight extends Message<TopicHighlight, TopicHighlight.Builder> {
  public static final ProtoAdapter<TopicHighlight> ADAPTER = new ProtoAdapter_TopicHighlight();

  public static final long serialVersionUID = 0L;

  public static final Double DEFAULT_START_TIME = 0D;

  public static final Integer DEFAULT_STRATEGY_TYPE = 0;

  public static final String DEFAULT_HIGHLIGHT_ID = "";

  /**
   * 高亮标签ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String highlight_id;

  /**
   * ，精彩片段开始时间
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double start_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer strategy_type;

  /**
   * Leaves every field null and carries no unknown bytes.
   */
  public TopicHighlight() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public TopicHighlight(String highlight_id, Double start_time, Integer strategy_type) {
    this(highlight_id, start_time, strategy_type, ByteString.EMPTY);
  }

  /**
   * The other constructors end here; unknownFields holds the raw bytes of unrecognised tags so
   * that re-encoding reproduces them.
   */
  public TopicHighlight(String highlight_id, Double start_time, Integer strategy_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.highlight_id = highlight_id;
    this.start_time = start_time;
    this.strategy_type = strategy_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopicHighlight)) return false;
    TopicHighlight o = (TopicHighlight) other;
    // Unknown bytes are compared too, so two messages with the same three fields but different
    // unrecognised data are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(highlight_id, o.highlight_id)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(strategy_type, o.strategy_type);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (highlight_id != null ? highlight_id.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (strategy_type != null ? strategy_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.highlight_id = highlight_id;
    builder.start_time = start_time;
    builder.strategy_type = strategy_type;
    // Copies the unknown bytes so that build() right after newBuilder() yields an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (highlight_id != null) builder.append(", highlight_id=").append(highlight_id);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (strategy_type != null) builder.append(", strategy_type=").append(strategy_type);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // prefix for the class name. For example, only start_time 1.5 gives
    // "TopicHighlight{start_time=1.5}", and with all fields null the empty buffer becomes
    // "TopicHighlight{}".
    return builder.replace(0, 2, "TopicHighlight{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TopicHighlight, Builder> {
    public String highlight_id;

    public Double start_time;

    public Integer strategy_type;

    public Builder() {
    }

    /**
     * 高亮标签ID
     */
    public Builder highlight_id(String highlight_id) {
      this.highlight_id = highlight_id;
      return this;
    }

    /**
     * ，精彩片段开始时间
     */
    public Builder start_time(Double start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder strategy_type(Integer strategy_type) {
      this.strategy_type = strategy_type;
      return this;
    }

    @Override
    public TopicHighlight build() {
      // buildUnknownFields() gathers the bytes added through addUnknownFields, such as those the
      // adapter's decode keeps.
      return new TopicHighlight(highlight_id, start_time, strategy_type, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TopicHighlight extends ProtoAdapter<TopicHighlight> {
    public ProtoAdapter_TopicHighlight() {
      // LENGTH_DELIMITED means that when this value is nested inside another message it is written
      // with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, TopicHighlight.class);
    }

    @Override
    public int encodedSize(TopicHighlight value) {
      // Must count exactly the bytes encode() writes: each field's tag plus its value, plus the
      // raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.highlight_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.start_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.strategy_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopicHighlight value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.highlight_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.start_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.strategy_type);
      // Unknown bytes go last, after tag 3, and are already in tag-value form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopicHighlight decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes; a repeated tag simply overwrites
      // the earlier builder value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.highlight_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.start_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.strategy_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed here and buffered by the reader, then handed to the
            // builder when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopicHighlight redact(TopicHighlight value) {
      // No field is treated as sensitive here: the three known fields are kept and only the
      // unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
