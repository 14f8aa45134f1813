/*
 * Defines a protobuf message holding an int64 at tag 1, a nested Image message at tag 2 and a
 * string at tag 3, with its Builder and Wire adapter. The adapter delegates the nested field to
 * Image.ADAPTER for size, encode, decode and redact. As a result, this message's bytes embed
 * Image's encoding as a length-prefixed sub-message. Decoding fills a Builder per tag and then
 * builds, while encoding writes tags 1 to 3 in order followed by retained unknown bytes. Fields
 * are public and mutable, and the no-arg constructor leaves them all null.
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

public final class FansSticker extends Message<FansSticker, FansSticker.Builder> {
  public static final ProtoAdapter<FansSticker> ADAPTER = new ProtoAdapter_FansSticker();

  public static final long serialVersionUID = 0L;

  /**
   * Neither the decoder nor the builder applies these defaults, so missing fields remain null.
   */
  public static final Long DEFAULT_FORUM_ID = 0L;

  public static final String DEFAULT_LINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long forum_id;

  /**
   * Held by reference; equals, hashCode and toString all defer to Image's own implementations for
   * this field.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image article_sticker;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  /**
   * Starts with every field null and no unknown bytes; callers assign the public fields
   * afterwards.
   */
  public FansSticker() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public FansSticker(Long forum_id, Image article_sticker, String link) {
    this(forum_id, article_sticker, link, ByteString.EMPTY);
  }

  public FansSticker(Long forum_id, Image article_sticker, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.forum_id = forum_id;
    this.article_sticker = article_sticker;
    this.link = link;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FansSticker)) return false;
    FansSticker o = (FansSticker) other;
    // The nested Image is compared through its own equals, wrapped in the null-safe
    // Internal.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(forum_id, o.forum_id)
        && Internal.equals(article_sticker, o.article_sticker)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // Includes the nested Image's hash as it stands on the first call; later calls return the
    // cached value without recomputing.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (forum_id != null ? forum_id.hashCode() : 0);
      result = result * 37 + (article_sticker != null ? article_sticker.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.forum_id = forum_id;
    // The builder receives the same Image reference, not a copy of it.
    builder.article_sticker = article_sticker;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (forum_id != null) builder.append(", forum_id=").append(forum_id);
    if (article_sticker != null) builder.append(", article_sticker=").append(article_sticker);
    if (link != null) builder.append(", link=").append(link);
    // For example, forum_id 5, no sticker and link "x" gives "FansSticker{forum_id=5, link=x}".
    return builder.replace(0, 2, "FansSticker{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FansSticker, Builder> {
    public Long forum_id;

    public Image article_sticker;

    public String link;

    public Builder() {
    }

    public Builder forum_id(Long forum_id) {
      this.forum_id = forum_id;
      return this;
    }

    public Builder article_sticker(Image article_sticker) {
      this.article_sticker = article_sticker;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public FansSticker build() {
      return new FansSticker(forum_id, article_sticker, link, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FansSticker extends ProtoAdapter<FansSticker> {
    public ProtoAdapter_FansSticker() {
      super(FieldEncoding.LENGTH_DELIMITED, FansSticker.class);
    }

    @Override
    public int encodedSize(FansSticker value) {
      // Image.ADAPTER's tagged size covers the tag, the length prefix and the nested bytes, while
      // a null sticker adds 0. This total must equal what encode writes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.forum_id)
          + Image.ADAPTER.encodedSizeWithTag(2, value.article_sticker)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FansSticker value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.forum_id);
      // Writes nothing for a null sticker; otherwise it writes tag 2, the nested length, then
      // Image's own encoding.
      Image.ADAPTER.encodeWithTag(writer, 2, value.article_sticker);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FansSticker decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.forum_id(ProtoAdapter.INT64.decode(reader)); break;
          // A second occurrence of tag 2 replaces the earlier Image rather than merging into it,
          // because the setter simply overwrites.
          case 2: builder.article_sticker(Image.ADAPTER.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are captured so that encode can write them back after tag 3.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FansSticker redact(FansSticker value) {
      Builder builder = value.newBuilder();
      // Image's redact runs only when a sticker is present, because it is called on the value
      // directly. This message's own unknown fields are cleared afterwards.
      if (builder.article_sticker != null) builder.article_sticker = Image.ADAPTER.redact(builder.article_sticker);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
