/*
 * Immutable protobuf message with eight optional fields, one of them a nested Image. Instances are
 * made through Builder and turned to and from wire bytes by ProtoAdapter_SelfRank. Decoding fills
 * a fresh Builder tag by tag and then calls build(), newBuilder copies an instance back out for
 * edits, and encoding walks the fields in tag order. Any field may be null, which means absent.
 * Bytes under tags the adapter does not know are kept in unknownFields and take part in equality,
 * hashing and re-encoding.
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

public final class SelfRank extends Message<SelfRank, SelfRank.Builder> {
  /**
   * Single codec instance that each constructor hands to Message; all encoding, decoding and size
   * calls for SelfRank go through it.
   */
  public static final ProtoAdapter<SelfRank> ADAPTER = new ProtoAdapter_SelfRank();

  public static final long serialVersionUID = 0L;

  /**
   * The constructors and build() do not apply these DEFAULT_ values, so an unset field stays null
   * and readers must fall back to these constants themselves.
   */
  public static final Integer DEFAULT_RANK = 0;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_DISPLAY_TEXT = "";

  public static final Integer DEFAULT_NORMALIZED_VALUE = 0;

  public static final String DEFAULT_SUFFIX = "";

  public static final Long DEFAULT_UPDATE_TIME = 0L;

  public static final Integer DEFAULT_VALUE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rank;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image avatar;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String display_text;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer normalized_value;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String suffix;

  /**
   * update_time is the only 64-bit field, so it goes through INT64 rather than INT32 in every
   * adapter method.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long update_time;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer value;

  public SelfRank(Integer rank, String id, Image avatar, String display_text,
      Integer normalized_value, String suffix, Long update_time, Integer value) {
    // Passes ByteString.EMPTY, so an instance built by hand carries no unknown fields.
    this(rank, id, avatar, display_text, normalized_value, suffix, update_time, value, ByteString.EMPTY);
  }

  public SelfRank(Integer rank, String id, Image avatar, String display_text,
      Integer normalized_value, String suffix, Long update_time, Integer value,
      ByteString unknownFields) {
    // Message keeps the adapter and the unknown bytes, which unknownFields() later returns.
    super(ADAPTER, unknownFields);
    this.rank = rank;
    this.id = id;
    this.avatar = avatar;
    this.display_text = display_text;
    this.normalized_value = normalized_value;
    this.suffix = suffix;
    this.update_time = update_time;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rank = rank;
    builder.id = id;
    builder.avatar = avatar;
    builder.display_text = display_text;
    builder.normalized_value = normalized_value;
    builder.suffix = suffix;
    builder.update_time = update_time;
    builder.value = value;
    // Copies the unknown bytes as well, so a message rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SelfRank)) return false;
    SelfRank o = (SelfRank) other;
    // Unknown bytes count, so two messages with identical known fields but different unknown bytes
    // are unequal; avatar is compared through Image's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rank, o.rank)
        && Internal.equals(id, o.id)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(display_text, o.display_text)
        && Internal.equals(normalized_value, o.normalized_value)
        && Internal.equals(suffix, o.suffix)
        && Internal.equals(update_time, o.update_time)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning not yet computed, so a hash
    // that truly comes out as 0 is recomputed on every call; the cache stays valid because every
    // field here is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 for null; for
      // example, a running value h with rank 5 becomes h*37+5, since Integer's hash is its value.
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (display_text != null ? display_text.hashCode() : 0);
      result = result * 37 + (normalized_value != null ? normalized_value.hashCode() : 0);
      result = result * 37 + (suffix != null ? suffix.hashCode() : 0);
      result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are left out, and each present field is prefixed with ", ".
    if (rank != null) builder.append(", rank=").append(rank);
    if (id != null) builder.append(", id=").append(id);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (display_text != null) builder.append(", display_text=").append(display_text);
    if (normalized_value != null) builder.append(", normalized_value=").append(normalized_value);
    if (suffix != null) builder.append(", suffix=").append(suffix);
    if (update_time != null) builder.append(", update_time=").append(update_time);
    if (value != null) builder.append(", value=").append(value);
    // Swaps the leading ", " for "SelfRank{": rank 3 with id "a" gives "SelfRank{rank=3, id=a}".
    // With no field set, StringBuilder.replace clamps the end to length 0, giving "SelfRank{}".
    return builder.replace(0, 2, "SelfRank{").append('}').toString();
  }

  /**
   * Mutable counterpart with public fields and chaining setters; build() does no validation, so
   * every field may stay null.
   */
  public static final class Builder extends Message.Builder<SelfRank, Builder> {
    public Integer rank;

    public String id;

    public Image avatar;

    public String display_text;

    public Integer normalized_value;

    public String suffix;

    public Long update_time;

    public Integer value;

    public Builder() {
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder avatar(Image avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder display_text(String display_text) {
      this.display_text = display_text;
      return this;
    }

    public Builder normalized_value(Integer normalized_value) {
      this.normalized_value = normalized_value;
      return this;
    }

    public Builder suffix(String suffix) {
      this.suffix = suffix;
      return this;
    }

    public Builder update_time(Long update_time) {
      this.update_time = update_time;
      return this;
    }

    public Builder value(Integer value) {
      this.value = value;
      return this;
    }

    @Override
    public SelfRank build() {
      // buildUnknownFields gathers whatever bytes were added through addUnknownFields, either from
      // newBuilder or from decode.
      return new SelfRank(rank, id, avatar, display_text, normalized_value, suffix, update_time, value, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SelfRank extends ProtoAdapter<SelfRank> {
    public ProtoAdapter_SelfRank() {
      // LENGTH_DELIMITED means that, nested in another message, a SelfRank is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SelfRank.class);
    }

    @Override
    public int encodedSize(SelfRank value) {
      // encodedSizeWithTag yields 0 for a null value, so absent fields cost nothing; the total
      // must equal exactly what encode writes, including the raw unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.rank)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
          + Image.ADAPTER.encodedSizeWithTag(3, value.avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.display_text)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.normalized_value)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.suffix)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.update_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SelfRank value) throws IOException {
      // Fields go out in ascending tag order, and encodeWithTag writes nothing for a null value.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rank);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      Image.ADAPTER.encodeWithTag(writer, 3, value.avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_text);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.normalized_value);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.suffix);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.update_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.value);
      // Unknown bytes are appended unchanged after the known fields, so data under unrecognised
      // tags survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SelfRank decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts and must be handed back to
      // endMessageAndGetUnknownFields to close it.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier value
      // because the setters replace it; for avatar, a later occurrence replaces the whole Image
      // rather than merging into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar(Image.ADAPTER.decode(reader)); break;
          case 4: builder.display_text(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.normalized_value(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.suffix(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.update_time(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.value(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Records the unrecognised field so that it ends up in unknownFields instead of being
            // lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SelfRank redact(SelfRank value) {
      Builder builder = value.newBuilder();
      // Only the nested avatar is redacted, through Image's adapter; SelfRank's own scalar and
      // string fields are kept, and unknown bytes are dropped on the next line.
      if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
