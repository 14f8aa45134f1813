/*
 * Holds one match series record as an immutable protobuf message with six optional scalar fields
 * under tags 1 to 6: two 64-bit integers, one 32-bit integer and three strings. The nested adapter
 * decodes bytes into a Builder and then into a MatchSeries, and encodes them back. Tags it does
 * not recognize are carried along as raw unknownFields, so they survive a decode-encode round
 * trip. newBuilder copies a message into the mutable Builder, and build freezes it into a new
 * instance. equals, hashCode and toString treat a null field as unset.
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

public final class MatchSeries extends Message<MatchSeries, MatchSeries.Builder> {
  public static final ProtoAdapter<MatchSeries> ADAPTER = new ProtoAdapter_MatchSeries();

  public static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply these defaults, so a field that was never set stays null rather
   * than taking one of these values.
   */
  public static final Long DEFAULT_END_TIME = 0L;

  public static final String DEFAULT_ID = "";

  public static final Integer DEFAULT_LEVEL = 0;

  public static final String DEFAULT_MATCH_SERIES_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_START_TIME = 0L;

  /**
   * Tags 1 to 6 fix each field's wire identity; changing a tag or its adapter type makes this
   * class misread bytes encoded with the old layout.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Encoded as a varint, so a negative level costs ten bytes on the wire, because protobuf
   * sign-extends int32 to 64 bits.
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String match_series_id;

  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time;

  public MatchSeries(Long end_time, String id, Integer level, String match_series_id, String name,
      Long start_time) {
    this(end_time, id, level, match_series_id, name, start_time, ByteString.EMPTY);
  }

  public MatchSeries(Long end_time, String id, Integer level, String match_series_id, String name,
      Long start_time, ByteString unknownFields) {
    // unknownFields keeps the bytes of tags this class does not recognize, so that re-encoding
    // writes them back out.
    super(ADAPTER, unknownFields);
    this.end_time = end_time;
    this.id = id;
    this.level = level;
    this.match_series_id = match_series_id;
    this.name = name;
    this.start_time = start_time;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MatchSeries)) return false;
    MatchSeries o = (MatchSeries) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognized bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(id, o.id)
        && Internal.equals(level, o.level)
        && Internal.equals(match_series_id, o.match_series_id)
        && Internal.equals(name, o.name)
        && Internal.equals(start_time, o.start_time);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, and 0 means not yet computed. Caching is valid
    // because every field is final. A hash that really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (match_series_id != null ? match_series_id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.end_time = end_time;
    builder.id = id;
    builder.level = level;
    builder.match_series_id = match_series_id;
    builder.name = name;
    builder.start_time = start_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (id != null) builder.append(", id=").append(id);
    if (level != null) builder.append(", level=").append(level);
    if (match_series_id != null) builder.append(", match_series_id=").append(match_series_id);
    if (name != null) builder.append(", name=").append(name);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    // Every appended part starts with ", ", and replacing the first two characters turns that
    // leading separator into the class prefix. With end_time=5 and id=a the result is
    // "MatchSeries{end_time=5, id=a}"; with every field null the empty buffer becomes
    // "MatchSeries{}".
    return builder.replace(0, 2, "MatchSeries{").append('}').toString();
  }

  public static final class ProtoAdapter_MatchSeries extends ProtoAdapter<MatchSeries> {
    public ProtoAdapter_MatchSeries() {
      // LENGTH_DELIMITED makes an enclosing message write this one as a length prefix followed by
      // its bytes, so encodedSize must match encode exactly.
      super(FieldEncoding.LENGTH_DELIMITED, MatchSeries.class);
    }

    @Override
    public int encodedSize(MatchSeries value) {
      // A null field adds 0. Example: end_time=5 alone costs one key byte plus one varint byte, 2
      // bytes in total.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.end_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.level)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.match_series_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.start_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MatchSeries value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.level);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.match_series_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.start_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MatchSeries decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A tag that appears twice
      // overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.match_series_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Skips the unrecognized value; the reader keeps its bytes so they can be returned
            // when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close this nesting level and
      // collect what readUnknownField saved.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MatchSeries redact(MatchSeries value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only drops the unknown bytes, whose meaning
      // this class cannot know.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable staging area with no validation. Its fields can be set directly or through the
   * chained setters, and null clears a field.
   */
  public static final class Builder extends Message.Builder<MatchSeries, Builder> {
    public Long end_time;

    public String id;

    public Integer level;

    public String match_series_id;

    public String name;

    public Long start_time;

    public Builder() {
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder match_series_id(String match_series_id) {
      this.match_series_id = match_series_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder start_time(Long start_time) {
      this.start_time = start_time;
      return this;
    }

    @Override
    public MatchSeries build() {
      // Each call creates a new instance, so repeated builds give equal but separate messages.
      return new MatchSeries(end_time, id, level, match_series_id, name, start_time, super.buildUnknownFields());
    }
  }
}
