/*
 * Models a feed card as an immutable Wire protobuf message: a list of Hobby messages plus a title,
 * a subtitle, a display flag and feed bookkeeping values. Scalar fields are optional and stay null
 * when absent. hobbies is a repeated field held as a list, and equals, hashCode and toString call
 * it without a null check. ProtoAdapter_HobbyCard, kept in the static ADAPTER, writes the list
 * through Hobby.ADAPTER as one embedded message per element and reads each element back the same
 * way, so both classes share one wire form for a hobby. Builder collects values and newBuilder
 * gives a builder for copy-and-change.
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

public final class HobbyCard extends Message<HobbyCard, HobbyCard.Builder> {
  public static final ProtoAdapter<HobbyCard> ADAPTER = new ProtoAdapter_HobbyCard();

  public static final long serialVersionUID = 0L;

  /**
   * Default values for the proto fields; the constructors don't substitute them, so an unset
   * scalar stays null.
   */
  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final Boolean DEFAULT_IS_BIG_ICON_STYLE = false;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SUB_TITLE = "";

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
   * Repeated field 5: each Hobby is its own tag-5 record on the wire, in list order.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hobby#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Hobby> hobbies;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sub_title;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_big_icon_style;

  public HobbyCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Hobby> hobbies,
      String title, String sub_title, Boolean is_big_icon_style) {
    this(impr_id, behot_time, id, cell_type, hobbies, title, sub_title, is_big_icon_style, ByteString.EMPTY);
  }

  public HobbyCard(String impr_id, Double behot_time, Long id, Long cell_type, List<Hobby> hobbies,
      String title, String sub_title, Boolean is_big_icon_style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // hobbies is stored as whatever Internal.immutableCopyOf returns; equals, hashCode and
    // toString call methods on it directly and so depend on it being non-null.
    this.hobbies = Internal.immutableCopyOf("hobbies", hobbies);
    this.title = title;
    this.sub_title = sub_title;
    this.is_big_icon_style = is_big_icon_style;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HobbyCard)) return false;
    HobbyCard o = (HobbyCard) other;
    // List equality is order-sensitive, so the same hobbies in a different order make two cards
    // unequal; unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && hobbies.equals(o.hobbies)
        && Internal.equals(title, o.title)
        && Internal.equals(sub_title, o.sub_title)
        && Internal.equals(is_big_icon_style, o.is_big_icon_style);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed yet; each step multiplies
    // by 37 and adds the next field's hash, with a null field counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + hobbies.hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (sub_title != null ? sub_title.hashCode() : 0);
      result = result * 37 + (is_big_icon_style != null ? is_big_icon_style.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public HobbyCard.Builder newBuilder() {
    HobbyCard.Builder builder = new HobbyCard.Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    builder.hobbies = Internal.copyOf(hobbies);
    builder.title = title;
    builder.sub_title = sub_title;
    builder.is_big_icon_style = is_big_icon_style;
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
    // An empty hobby list is left out of the text, just like a null scalar.
    if (!hobbies.isEmpty()) builder.append(", hobbies=").append(hobbies);
    if (title != null) builder.append(", title=").append(title);
    if (sub_title != null) builder.append(", sub_title=").append(sub_title);
    if (is_big_icon_style != null) builder.append(", is_big_icon_style=").append(is_big_icon_style);
    return builder.replace(0, 2, "HobbyCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HobbyCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<Hobby> hobbies;

    public String title;

    public String sub_title;

    public Boolean is_big_icon_style;

    /**
     * Starts with an empty mutable list because decode appends each tag-5 element straight onto
     * builder.hobbies.
     */
    public Builder() {
      hobbies = Internal.newMutableList();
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

    /**
     * Rejects null elements through checkElementsNotNull, then stores the passed list itself,
     * replacing rather than extending any hobbies already there.
     */
    public Builder hobbies(List<Hobby> hobbies) {
      Internal.checkElementsNotNull(hobbies);
      this.hobbies = hobbies;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder sub_title(String sub_title) {
      this.sub_title = sub_title;
      return this;
    }

    public Builder is_big_icon_style(Boolean is_big_icon_style) {
      this.is_big_icon_style = is_big_icon_style;
      return this;
    }

    @Override
    public HobbyCard build() {
      return new HobbyCard(impr_id, behot_time, id, cell_type, hobbies, title, sub_title, is_big_icon_style, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_HobbyCard extends ProtoAdapter<HobbyCard> {
    public ProtoAdapter_HobbyCard() {
      super(FieldEncoding.LENGTH_DELIMITED, HobbyCard.class);
    }

    @Override
    public int encodedSize(HobbyCard value) {
      // Sums per-field sizes plus unknown bytes; for example behot_time costs 1 key byte plus 8
      // fixed bytes = 9, is_big_icon_style costs 2, and each Hobby costs one key byte, a length
      // varint and that Hobby's own encodedSize.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + Hobby.ADAPTER.asRepeated().encodedSizeWithTag(5, value.hobbies)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.sub_title)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_big_icon_style)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HobbyCard value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      // asRepeated wraps Hobby.ADAPTER so the whole list goes out under tag 5, one
      // length-delimited entry per element.
      Hobby.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.hobbies);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sub_title);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_big_icon_style);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HobbyCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-5 record yields one Hobby appended in arrival order, so hobbies spread across
          // the input are merged into one list instead of overwritten as in the scalar cases.
          case 5: builder.hobbies.add(Hobby.ADAPTER.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sub_title(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.is_big_icon_style(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and kept as unknown bytes so they are written again
            // on re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HobbyCard redact(HobbyCard value) {
      Builder builder = value.newBuilder();
      // Each nested Hobby goes through Hobby.ADAPTER's redact, which drops that hobby's unknown
      // bytes, before the card's own unknown bytes are cleared; all known fields are kept.
      Internal.redactElements(builder.hobbies, Hobby.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
