/*
 * Immutable protobuf message holding four optional Boolean fields at tags 1, 2, 6 and 7, which the
 * Wire adapter reads and writes. decode fills a Builder tag by tag and keeps the bytes of every
 * other tag as unknown fields. encode writes the set fields in tag order, followed by those
 * unknown bytes. redact copies the message without the unknown bytes. A null field means unset: it
 * is not written and adds nothing to the size.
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
 * Interaction switches of an article: one is comment, two share, six repost and seven save. Fields that no reader of this message names are kept as unknown
 * fields, so they survive decoding and re-encoding.
 */
public final class ActionControl extends Message<ActionControl, ActionControl.Builder> {
  /**
   * Shared adapter that every instance receives through the super constructor; size, encode and
   * decode all go through it.
   */
  public static final ProtoAdapter<ActionControl> ADAPTER = new ProtoAdapter_ActionControl();

  public static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean one;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean two;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean six;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean seven;

  public ActionControl(Boolean one, Boolean two, Boolean six, Boolean seven) {
    this(one, two, six, seven, ByteString.EMPTY);
  }

  public ActionControl(Boolean one, Boolean two, Boolean six, Boolean seven, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.one = one;
    this.two = two;
    this.six = six;
    this.seven = seven;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActionControl)) return false;
    ActionControl o = (ActionControl) other;
    // Unknown fields count as well, so two messages with equal flags still differ if one carried
    // extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(one, o.one)
        && Internal.equals(two, o.two)
        && Internal.equals(six, o.six)
        && Internal.equals(seven, o.seven);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a result
    // that is exactly 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (one != null ? one.hashCode() : 0);
      result = result * 37 + (two != null ? two.hashCode() : 0);
      result = result * 37 + (six != null ? six.hashCode() : 0);
      result = result * 37 + (seven != null ? seven.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.one = one;
    builder.two = two;
    builder.six = six;
    builder.seven = seven;
    // Carrying the unknown bytes over lets an unchanged builder build a message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (one != null) builder.append(", one=").append(one);
    if (two != null) builder.append(", two=").append(two);
    if (six != null) builder.append(", six=").append(six);
    if (seven != null) builder.append(", seven=").append(seven);
    // Each part starts with ", ", and replace swaps the first two characters for the prefix, e.g.
    // two=true gives ActionControl{two=true}. With no field set, the builder is empty, replace
    // clamps to length zero, and the result is ActionControl{}.
    return builder.replace(0, 2, "ActionControl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ActionControl, Builder> {
    public Boolean one;
    public Boolean two;
    public Boolean six;
    public Boolean seven;

    public Builder() {
    }

    public Builder one(Boolean one) {
      this.one = one;
      return this;
    }

    public Builder two(Boolean two) {
      this.two = two;
      return this;
    }

    public Builder six(Boolean six) {
      this.six = six;
      return this;
    }

    public Builder seven(Boolean seven) {
      this.seven = seven;
      return this;
    }

    @Override
    public ActionControl build() {
      return new ActionControl(one, two, six, seven, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ActionControl extends ProtoAdapter<ActionControl> {
    public ProtoAdapter_ActionControl() {
      // LENGTH_DELIMITED makes an enclosing message write this one behind a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, ActionControl.class);
    }

    @Override
    public int encodedSize(ActionControl value) {
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.one)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.two)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.six)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.seven)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActionControl value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.one);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.two);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.six);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.seven);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActionControl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice keeps its last
      // value, because the setter overwrites it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.one(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.two(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.six(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.seven(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags 3, 4, 5 and any others go to the reader's unknown-field buffer instead of being
          // dropped.
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ActionControl redact(ActionControl value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the four flags are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
