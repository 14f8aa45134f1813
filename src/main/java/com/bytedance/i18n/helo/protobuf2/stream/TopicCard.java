/*
 * Defines an immutable protobuf message for a card that carries an impression id string, two
 * double timestamps, a 64-bit id and cell type, and a repeated list of Topic messages. It also
 * holds a Builder, whose list is mutable, and a Wire adapter. The constructor freezes the items
 * list into an immutable copy, and newBuilder hands back a mutable copy, so changing a Builder
 * never affects a message that has already been built. Encoding writes tags 1 to 6 in order, then
 * the unknown bytes. Decoding appends each tag-5 entry to the Builder's list before build(), and
 * redaction redacts each Topic.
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

public final class TopicCard extends Message<TopicCard, TopicCard.Builder> {
  public static final ProtoAdapter<TopicCard> ADAPTER = new ProtoAdapter_TopicCard();

  public static final long serialVersionUID = 0L;

  public static final Double DEFAULT_BEHOT_TIME = 0.0D;

  public static final Long DEFAULT_ID = 0L;

  /**
   * Both this and DEFAULT_DISPLAY_TIME reuse another constant's object, so each is a zero of the
   * same boxed type as its field.
   */
  public static final Long DEFAULT_CELL_TYPE = DEFAULT_ID;

  public static final Double DEFAULT_DISPLAY_TIME = DEFAULT_BEHOT_TIME;

  public static final String DEFAULT_IMPR_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String impr_id;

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

  /**
   * Repeated field: each Topic is written as its own tag-5 record, and the list holds them in wire
   * order.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Topic> items;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double display_time;

  public TopicCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items,
      Double display_time) {
    this(impr_id, behot_time, id, cell_type, items, display_time, ByteString.EMPTY);
  }

  public TopicCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Topic> items,
      Double display_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // The copy is immutable, so items is never null here; this lets equals, hashCode and toString
    // use the list directly without a null check.
    this.items = Internal.immutableCopyOf("items", items);
    this.display_time = display_time;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopicCard)) return false;
    TopicCard o = (TopicCard) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && items.equals(o.items)
        && Internal.equals(display_time, o.display_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + items.hashCode();
      result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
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
    // A mutable copy, so the Builder can add to or redact the list without touching this message's
    // frozen list.
    builder.items = Internal.copyOf(items);
    builder.display_time = display_time;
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
    // An empty list is left out, just as null scalars are; a card with only impr_id "a" prints
    // "TopicCard{impr_id=a}".
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (display_time != null) builder.append(", display_time=").append(display_time);
    return builder.replace(0, 2, "TopicCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TopicCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<Topic> items;

    public Double display_time;

    public Builder() {
      // Starts with an empty mutable list because decode appends to builder.items directly instead
      // of calling the setter.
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

    public Builder items(List<Topic> items) {
      // Rejects a list that contains null elements, then keeps the caller's own list object, so
      // changes the caller makes before build() are included in the copy taken there.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder display_time(Double display_time) {
      this.display_time = display_time;
      return this;
    }

    @Override
    public TopicCard build() {
      // Any message built here has its items list frozen by the constructor, whatever list the
      // Builder was holding.
      return new TopicCard(impr_id, behot_time, id, cell_type, items, display_time, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TopicCard extends ProtoAdapter<TopicCard> {
    public ProtoAdapter_TopicCard() {
      super(FieldEncoding.LENGTH_DELIMITED, TopicCard.class);
    }

    @Override
    public int encodedSize(TopicCard value) {
      // A non-null double costs 9 bytes (one key byte plus 8 fixed bytes), so behot_time and
      // display_time each add 9 when set; the repeated adapter adds up the size of each item with
      // its own key, and an empty list adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + Topic.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.display_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopicCard value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      // Writes one tag-5 record per Topic, in list order; an empty list writes nothing.
      Topic.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.display_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopicCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-5 record appends one Topic, so three such records on the wire give a list of
          // size 3; the scalar cases instead keep only the last value.
          case 5: builder.items.add(Topic.ADAPTER.decode(reader)); break;
          case 6: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopicCard redact(TopicCard value) {
      Builder builder = value.newBuilder();
      // Replaces each Topic in the Builder's mutable list with its redacted form; the scalar
      // fields are kept, and only the unknown bytes are dropped next.
      Internal.redactElements(builder.items, Topic.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
