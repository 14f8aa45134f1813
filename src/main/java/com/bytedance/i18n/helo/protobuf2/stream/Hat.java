/*
 * Defines the Hat protobuf message for the Wire runtime. It holds four optional scalar or nested
 * fields plus a string-to-string map under tag 4. The fields are public and assignable, and a
 * no-arg constructor creates an instance whose only non-null field is an empty map. Builder and
 * newBuilder() move values between message and builder. ProtoAdapter_Hat, exposed as ADAPTER,
 * encodes fields in tag order, decodes through a Builder, and redacts rich_content while clearing
 * unknown fields.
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
import java.util.Map;

import okio.ByteString;

public final class Hat extends Message<Hat, Hat.Builder> {
  public static final ProtoAdapter<Hat> ADAPTER = new ProtoAdapter_Hat();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_HAT_TYPE = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_LINK = "";

  /**
   * These fields are public and not final, so code can change a Hat after it is built. equals and
   * toString read the current values.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer hat_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_content;

  /**
   * Each map entry travels as its own tag-4 record holding a string key and a string value.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public Map<String, String> extra;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  /**
   * Leaves every field null except extra, which gets an empty mutable map. This is needed because
   * equals, hashCode and toString use extra without a null check.
   */
  public Hat() {

    super(ADAPTER, ByteString.EMPTY);
    this.extra = Internal.newMutableMap();
  }

  public Hat(Integer hat_type, String title, RichContent rich_content, Map<String, String> extra,
      String link) {
    this(hat_type, title, rich_content, extra, link, ByteString.EMPTY);
  }

  public Hat(Integer hat_type, String title, RichContent rich_content, Map<String, String> extra,
      String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.hat_type = hat_type;
    this.title = title;
    this.rich_content = rich_content;
    // Unlike the no-arg constructor, this path passes the supplied map through
    // Internal.immutableCopyOf.
    this.extra = Internal.immutableCopyOf("extra", extra);
    this.link = link;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Hat)) return false;
    Hat o = (Hat) other;
    // Unknown fields are compared first, then each field. extra uses Map.equals, so maps holding
    // the same entries are equal whatever their order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(hat_type, o.hat_type)
        && Internal.equals(title, o.title)
        && Internal.equals(rich_content, o.rich_content)
        && extra.equals(o.extra)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // Cached after the first call, with 0 meaning unset. The fields are mutable and the cache is
    // not refreshed, so assign them before hashing the message or using it as a key.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (hat_type != null ? hat_type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (rich_content != null ? rich_content.hashCode() : 0);
      result = result * 37 + extra.hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hat_type = hat_type;
    builder.title = title;
    builder.rich_content = rich_content;
    builder.extra = Internal.copyOf(extra);
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (hat_type != null) builder.append(", hat_type=").append(hat_type);
    if (title != null) builder.append(", title=").append(title);
    if (rich_content != null) builder.append(", rich_content=").append(rich_content);
    // An empty extra is left out just as null fields are. With only title "a" set, the result is
    // "Hat{title=a}".
    if (!extra.isEmpty()) builder.append(", extra=").append(extra);
    if (link != null) builder.append(", link=").append(link);
    return builder.replace(0, 2, "Hat{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Hat, Builder> {
    public Integer hat_type;

    public String title;

    public RichContent rich_content;

    public Map<String, String> extra;

    public String link;

    public Builder() {
      // The builder starts with an empty mutable map so that decode can putAll entries into it
      // without calling a setter.
      extra = Internal.newMutableMap();
    }

    public Builder hat_type(Integer hat_type) {
      this.hat_type = hat_type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder rich_content(RichContent rich_content) {
      this.rich_content = rich_content;
      return this;
    }

    public Builder extra(Map<String, String> extra) {
      // checkElementsNotNull rejects null keys or values. The map is then kept by reference, so
      // changes made to it before the next build() show up in that message.
      Internal.checkElementsNotNull(extra);
      this.extra = extra;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public Hat build() {
      return new Hat(hat_type, title, rich_content, extra, link, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Hat extends ProtoAdapter<Hat> {
    /**
     * A single map adapter reused for every message. It writes each entry as a separate tag-4
     * record and decodes one record into a one-entry map.
     */
    public final ProtoAdapter<Map<String, String>> extra = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_Hat() {
      super(FieldEncoding.LENGTH_DELIMITED, Hat.class);
    }

    @Override
    public int encodedSize(Hat value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.hat_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + RichContent.ADAPTER.encodedSizeWithTag(3, value.rich_content)
          + extra.encodedSizeWithTag(4, value.extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Hat value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.hat_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      RichContent.ADAPTER.encodeWithTag(writer, 3, value.rich_content);
      extra.encodeWithTag(writer, 4, value.extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Hat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.hat_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
          // Merges rather than replaces: entries from successive tag-4 records build up in
          // builder.extra, and a repeated key keeps the last value read.
          case 4: builder.extra.putAll(extra.decode(reader)); break;
          case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Hat redact(Hat value) {
      Builder builder = value.newBuilder();
      // Only rich_content is redacted, through RichContent's adapter. extra and the scalar fields
      // are kept, and unknown fields are dropped.
      if (builder.rich_content != null) builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
