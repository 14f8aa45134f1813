/*
 * Defines a protobuf message with two 64-bit ids, a string and a nested Image, plus the
 * ProtoAdapter that turns it to and from wire bytes. Instances come from the constructors or the
 * Builder; decode fills a fresh Builder tag by tag and builds it, and newBuilder copies a message
 * back into a Builder so it can be changed and rebuilt. Tags 1 to 4 appear in the annotations,
 * encodedSize, encode and decode, so a tag changed in one place must change in all four.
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

public final class ArticleMeta extends Message<ArticleMeta, ArticleMeta.Builder> {
  public static final ProtoAdapter<ArticleMeta> ADAPTER = new ProtoAdapter_ArticleMeta();

  public static final long serialVersionUID = 0L;

  /**
   * Zero-value defaults for callers; nothing in this class substitutes them, so a field absent
   * from the input stays null.
   */
  public static final Long DEFAULT_GROUP_ID = 0L;

  public static final Long DEFAULT_ITEM_ID = DEFAULT_GROUP_ID;

  public static final String DEFAULT_ARTICLE_CLASS = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long group_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long item_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String article_class;

  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 4
  )
  public final Image img_url;

  public ArticleMeta(Long group_id, Long item_id, String article_class, Image img_url) {
    this(group_id, item_id, article_class, img_url, ByteString.EMPTY);
  }

  public ArticleMeta(Long group_id, Long item_id, String article_class, Image img_url,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.item_id = item_id;
    this.article_class = article_class;
    this.img_url = img_url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArticleMeta)) return false;
    ArticleMeta o = (ArticleMeta) other;
    // Preserved unknown bytes count toward equality, so two messages with the same four fields but
    // different unknown fields are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(img_url, o.img_url);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.item_id = item_id;
    builder.article_class = article_class;
    builder.img_url = img_url;
    // Copying the unknown bytes lets a decode, edit and re-encode round trip keep fields this
    // class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (item_id != null) builder.append(", item_id=").append(item_id);
    if (article_class != null) builder.append(", article_class=").append(article_class);
    if (img_url != null) builder.append(", img_url=").append(img_url);
    // Each present field is prefixed with ", ", and replacing the first two characters swaps that
    // separator for the type name: with only item_id = 7 set, ", item_id=7" becomes
    // "ArticleMeta{item_id=7}", and with nothing set the empty builder yields "ArticleMeta{}".
    return builder.replace(0, 2, "ArticleMeta{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ArticleMeta, Builder> {
    public Long group_id;

    public Long item_id;

    public String article_class;

    public Image img_url;

    public Builder() {
    }

    public Builder group_id(Long group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder img_url(Image img_url) {
      this.img_url = img_url;
      return this;
    }

    @Override
    public ArticleMeta build() {
      return new ArticleMeta(group_id, item_id, article_class, img_url, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ArticleMeta extends ProtoAdapter<ArticleMeta> {
    public ProtoAdapter_ArticleMeta() {
      super(FieldEncoding.LENGTH_DELIMITED, ArticleMeta.class);
    }

    @Override
    public int encodedSize(ArticleMeta value) {
      // encodedSizeWithTag gives 0 for a null value, so unset fields add nothing; the sum has to
      // match what encode writes, since it becomes the length prefix when this message is nested
      // in another.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.group_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.item_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.article_class)
          + Image.ADAPTER.encodedSizeWithTag(4, value.img_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ArticleMeta value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.group_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.item_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.article_class);
      Image.ADAPTER.encodeWithTag(writer, 4, value.img_url);
      // Unknown bytes go after the known fields, so re-encoding can reorder fields relative to the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ArticleMeta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last occurrence wins, the nested
          // Image included.
          case 4: builder.img_url(Image.ADAPTER.decode(reader)); break;
          default: {
            // Skips the field and records its bytes so endMessageAndGetUnknownFields can hand them
            // back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ArticleMeta redact(ArticleMeta value) {
      Builder builder = value.newBuilder();
      // Redaction reaches into the nested Image through its own adapter; the ids and article_class
      // are left untouched and unknown fields are dropped.
      if (builder.img_url != null) builder.img_url = Image.ADAPTER.redact(builder.img_url);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
