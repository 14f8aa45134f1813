/*
 * Holds one vote option as a Wire protobuf message and converts it to and from the wire format: a
 * 64-bit id, a text string, a selected flag, a 32-bit count and two nested Image messages. Values
 * enter through the constructors or the Builder. ProtoAdapter_VoteOption writes tags 1 to 6 in
 * order, followed by any unknown-field bytes, and decode fills a Builder tag by tag while keeping
 * unrecognised tags. The two Image fields are sized, encoded, decoded and redacted by delegating
 * to Image.ADAPTER, so their wire layout is set there. Any of the six values may be null, meaning
 * absent.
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

public final class VoteOption extends Message<VoteOption, VoteOption.Builder> {
  public static final ProtoAdapter<VoteOption> ADAPTER = new ProtoAdapter_VoteOption();

  public static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by a constructor or by decode. An absent text stays
   * null rather than becoming this empty string.
   */
  public static final String DEFAULT_TEXT = "";

  public static final Boolean DEFAULT_SELECTED = false;

  public static final Integer DEFAULT_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean selected;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer count;

  /**
   * Written as a nested, length-prefixed message under tag 5 through Image.ADAPTER.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image list_image;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image original_image;

  /**
   * Leaves all six fields null with no unknown fields.
   */
  public VoteOption() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public VoteOption(Long id, String text, Boolean selected, Integer count, Image list_image,
      Image original_image) {
    this(id, text, selected, count, list_image, original_image, ByteString.EMPTY);
  }

  public VoteOption(Long id, String text, Boolean selected, Integer count, Image list_image,
      Image original_image, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.text = text;
    this.selected = selected;
    this.count = count;
    this.list_image = list_image;
    this.original_image = original_image;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.text = text;
    builder.selected = selected;
    builder.count = count;
    // The Image objects are handed to the builder by reference, not rebuilt.
    builder.list_image = list_image;
    builder.original_image = original_image;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteOption)) return false;
    VoteOption o = (VoteOption) other;
    // Unknown fields are compared too, and the two images are compared through Image's own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(text, o.text)
        && Internal.equals(selected, o.selected)
        && Internal.equals(count, o.count)
        && Internal.equals(list_image, o.list_image)
        && Internal.equals(original_image, o.original_image);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly equals 0 is recomputed each call. The cache also does not follow later
    // reassignment of a public field, nested images included.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (selected != null ? selected.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (list_image != null ? list_image.hashCode() : 0);
      result = result * 37 + (original_image != null ? original_image.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present value starts with ", ", which the replace below turns into the class name. For
    // example, id=7 and text=Yes give "VoteOption{id=7, text=Yes}", images appear through their
    // own toString, and no values give "VoteOption{}".
    if (id != null) builder.append(", id=").append(id);
    if (text != null) builder.append(", text=").append(text);
    if (selected != null) builder.append(", selected=").append(selected);
    if (count != null) builder.append(", count=").append(count);
    if (list_image != null) builder.append(", list_image=").append(list_image);
    if (original_image != null) builder.append(", original_image=").append(original_image);
    return builder.replace(0, 2, "VoteOption{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteOption, Builder> {
    public Long id;

    public String text;

    public Boolean selected;

    public Integer count;

    public Image list_image;

    public Image original_image;

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder selected(Boolean selected) {
      this.selected = selected;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder list_image(Image list_image) {
      this.list_image = list_image;
      return this;
    }

    public Builder original_image(Image original_image) {
      this.original_image = original_image;
      return this;
    }

    @Override
    public VoteOption build() {
      // Unknown fields collected on the builder, for example by decode, are attached here.
      return new VoteOption(id, text, selected, count, list_image, original_image, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_VoteOption extends ProtoAdapter<VoteOption> {
    public ProtoAdapter_VoteOption() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteOption.class);
    }

    @Override
    public int encodedSize(VoteOption value) {
      // Must equal exactly what encode writes. Null fields add 0, Image.ADAPTER reports each
      // nested image's tagged size, and unknown fields count at their raw length.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.selected)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.count)
          + Image.ADAPTER.encodedSizeWithTag(5, value.list_image)
          + Image.ADAPTER.encodedSizeWithTag(6, value.original_image)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteOption value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.selected);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
      Image.ADAPTER.encodeWithTag(writer, 5, value.list_image);
      Image.ADAPTER.encodeWithTag(writer, 6, value.original_image);
      // Unknown fields are appended after tag 6 as raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to finish this
      // message and collect the retained unknown tags.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier value
      // through the setter, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.selected(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          // Image.ADAPTER.decode reads one nested image bounded by its own length prefix before
          // the loop continues with the next tag.
          case 5: builder.list_image(Image.ADAPTER.decode(reader)); break;
          case 6: builder.original_image(Image.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read past but kept, so re-encoding the result writes them
            // again.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoteOption redact(VoteOption value) {
      Builder builder = value.newBuilder();
      // Each non-null image is replaced by Image.ADAPTER's redacted copy, and null images are left
      // as they are. The id, text, selected and count values are kept unchanged.
      if (builder.list_image != null) builder.list_image = Image.ADAPTER.redact(builder.list_image);
      if (builder.original_image != null) builder.original_image = Image.ADAPTER.redact(builder.original_image);
      // Unknown fields are always dropped by redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
