/*
 * Holds one micro game entry as an immutable protobuf message with six optional scalar fields
 * under tags 1 to 6 and a repeated BuzzMicroGameItem list under tag 7. Decoding feeds bytes
 * through the nested adapter into a Builder, appending one item per tag-7 record. build then hands
 * the list to the constructor, which stores an immutable copy owned by the message. Encoding
 * writes the scalars in tag order, then each item as its own tag-7 record, then the raw unknown
 * fields. On a built message items is never null, so equals, hashCode and toString use it directly
 * while the scalars go through null checks.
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

public final class MicroGame extends Message<MicroGame, MicroGame.Builder> {
  public static final ProtoAdapter<MicroGame> ADAPTER = new ProtoAdapter_MicroGame();

  public static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply these defaults; a field that was never set stays null.
   */
  public static final Double DEFAULT_BEHOT_TIME = 0.0d;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_IMPR_ID = "";

  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_MORE_LINK = "";

  public static final String DEFAULT_TITLE = "";

  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

  /**
   * DOUBLE is fixed width, so a set behot_time always takes a one-byte key plus 8 bytes, 9 in
   * total, whatever its value.
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double behot_time;

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cell_type;

  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String more_link;

  /**
   * Repeated and not packed: each element is written as a separate length-delimited record with
   * tag 7, and the element adapter decides its bytes.
   */
  @WireField(
    tag = 7,
    adapter = "com.bytedance.i18n.helo.protobuf2.stream.BuzzMicroGameItem#ADAPTER",
    label = WireField.Label.REPEATED
  )
  public final List<BuzzMicroGameItem> items;

  public MicroGame(String impr_id, Double behot_time, Long id, Long cell_type, String title,
      String more_link, List<BuzzMicroGameItem> items) {
    this(impr_id, behot_time, id, cell_type, title, more_link, items, ByteString.EMPTY);
  }

  public MicroGame(String impr_id, Double behot_time, Long id, Long cell_type, String title,
      String more_link, List<BuzzMicroGameItem> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.title = title;
    this.more_link = more_link;
    // Stores an immutable copy, so later edits to the caller's or the builder's list never reach
    // this message; a null list is rejected here.
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MicroGame)) return false;
    MicroGame o = (MicroGame) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(title, o.title)
        && Internal.equals(more_link, o.more_link)
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
    // This uses the inherited cache, where 0 means not yet computed; a hash that really equals 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (more_link != null ? more_link.hashCode() : 0);
      result = result * 37 + items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    builder.title = title;
    builder.more_link = more_link;
    // Copies into a mutable list, so adding or removing items on the builder leaves this message
    // untouched.
    builder.items = Internal.copyOf(items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (title != null) builder.append(", title=").append(title);
    if (more_link != null) builder.append(", more_link=").append(more_link);
    // An empty list is omitted just as a null scalar is, so an empty items list and no items print
    // the same.
    if (!items.isEmpty()) builder.append(", items=").append(items);
    // The first two characters are always the ", " of the first printed field, and replace swaps
    // them for the prefix. For example, id=3 alone gives "MicroGame{id=3}", and nothing set gives
    // "MicroGame{}".
    return builder.replace(0, 2, "MicroGame{").append('}').toString();
  }

  public static final class ProtoAdapter_MicroGame extends ProtoAdapter<MicroGame> {
    public ProtoAdapter_MicroGame() {
      super(FieldEncoding.LENGTH_DELIMITED, MicroGame.class);
    }

    @Override
    public int encodedSize(MicroGame value) {
      // Each item adds a key, a length prefix and its own encoded size. Example: two items of 4
      // bytes each add (1+1+4)*2 = 12 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.more_link)
          + BuzzMicroGameItem.ADAPTER.asRepeated().encodedSizeWithTag(7, value.items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MicroGame value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.more_link);
      BuzzMicroGameItem.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MicroGame decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.more_link(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-7 record decodes into one element appended to the builder's list, which the
          // Builder constructor created empty. Scalar tags instead overwrite, so their last
          // occurrence wins.
          case 7: builder.items.add(BuzzMicroGameItem.ADAPTER.decode(reader)); break;
          default: {
            // Skips the unrecognized value while the reader keeps its bytes for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes this nesting level and yields the unknown bytes
      // gathered in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MicroGame redact(MicroGame value) {
      Builder builder = value.newBuilder();
      // Replaces every element of the builder's list with the item adapter's redacted form. The
      // original message keeps its list, because newBuilder gave the builder a copy.
      Internal.redactElements(builder.items, BuzzMicroGameItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MicroGame, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public String title;

    public String more_link;

    public List<BuzzMicroGameItem> items;

    public Builder() {
      // Starts with an empty mutable list so decode can append to it before any setter runs.
      items = Internal.newMutableList();
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder behot_time(Double behot_time) {
      this.behot_time = behot_time;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder cell_type(Long cell_type) {
      this.cell_type = cell_type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder more_link(String more_link) {
      this.more_link = more_link;
      return this;
    }

    public Builder items(List<BuzzMicroGameItem> items) {
      // Rejects null elements up front, then keeps the caller's list itself rather than a copy.
      // The list is copied only when build runs, so changes made to it before then show up in the
      // message.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    @Override
    public MicroGame build() {
      // The constructor copies items again, so the builder can keep being changed and built
      // without affecting messages already built.
      return new MicroGame(impr_id, behot_time, id, cell_type, title, more_link, items, super.buildUnknownFields());
    }
  }
}
