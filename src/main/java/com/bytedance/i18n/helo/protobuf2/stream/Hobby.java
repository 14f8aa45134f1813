/*
 * Models one hobby tag as an immutable Wire protobuf message with four optional fields: id, tag,
 * name and icon. It also keeps any unknown field bytes met while decoding. Instances come from a
 * constructor or from Builder, whose build passes the collected unknown bytes along, and
 * newBuilder turns an instance back into a builder for copy-and-change. ProtoAdapter_Hobby, held
 * in the static ADAPTER that every instance is constructed with, writes instances to wire bytes
 * and reads them back, filling a Builder tag by tag.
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

public final class Hobby extends Message<Hobby, Hobby.Builder> {
  public static final ProtoAdapter<Hobby> ADAPTER = new ProtoAdapter_Hobby();

  public static final long serialVersionUID = 0L;

  /**
   * Default values for the proto fields; the constructors assign their arguments as given, so a
   * field that is not set stays null rather than taking these.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_TAG = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_ICON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tag;

  /**
   * 标签名称
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 标签对应的icon
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  public Hobby(Long id, String tag, String name, String icon) {
    this(id, tag, name, icon, ByteString.EMPTY);
  }

  public Hobby(Long id, String tag, String name, String icon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.tag = tag;
    this.name = name;
    this.icon = icon;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Hobby)) return false;
    Hobby o = (Hobby) other;
    // Unknown bytes take part in equality, so two hobbies with the same four values but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(tag, o.tag)
        && Internal.equals(name, o.name)
        && Internal.equals(icon, o.icon);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message and 0 means not computed yet, so a hash
    // that really works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Hobby.Builder newBuilder() {
    Hobby.Builder builder = new Hobby.Builder();
    builder.id = id;
    builder.tag = tag;
    builder.name = name;
    builder.icon = icon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (tag != null) builder.append(", tag=").append(tag);
    if (name != null) builder.append(", name=").append(name);
    if (icon != null) builder.append(", icon=").append(icon);
    // Each present field adds a leading ", " and the replace swaps those first two characters for
    // the prefix, so id=5 and name="x" give "Hobby{id=5, name=x}", and with nothing set the result
    // is "Hobby{}".
    return builder.replace(0, 2, "Hobby{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Hobby, Builder> {
    public Long id;

    public String tag;

    public String name;

    public String icon;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    /**
     * 标签名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 标签对应的icon
     */
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    @Override
    public Hobby build() {
      // buildUnknownFields hands over the bytes gathered through addUnknownFields, which is how
      // decode carries tags this class does not know into the message.
      return new Hobby(id, tag, name, icon, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Hobby extends ProtoAdapter<Hobby> {
    public ProtoAdapter_Hobby() {
      super(FieldEncoding.LENGTH_DELIMITED, Hobby.class);
    }

    @Override
    public int encodedSize(Hobby value) {
      // Sums the tagged fields and the raw unknown bytes; for example id=150 alone costs one key
      // byte (field 1, varint type) plus two varint bytes, 3 in all.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tag)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.icon)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Hobby value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.icon);
      // Unknown bytes are appended unchanged after the known fields, so fields this class does not
      // recognize survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Hobby decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
      // value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.tag(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags must still be consumed so the reader moves past their bytes; they come
            // back from endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Hobby redact(Hobby value) {
      // All four fields are kept; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
