/*
 * Models a card as an immutable protobuf message holding an impression id, a time, an id, a cell
 * type, a repeated list of User messages and an optional Hat. The nested adapter writes the fields
 * in tag order, followed by any unknown bytes; decode reads tags into a Builder, and build()
 * freezes the result. The User and Hat adapters handle the nested messages, both for size and
 * encoding and for redaction. The message owns an immutable list, while each Builder works on its
 * own mutable list, so edits on one side never leak to the other.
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

public final class UserFollowCard extends Message<UserFollowCard, UserFollowCard.Builder> {
  public static final ProtoAdapter<UserFollowCard> ADAPTER = new ProtoAdapter_UserFollowCard();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default values; when a field is absent on the wire, decode leaves the matching member
   * null instead of using these.
   */
  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0D;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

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
   * Never null: the constructor always stores a list, so an absent repeated field shows up as an
   * empty list, and equals, hashCode and toString use it without null checks.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<User> items;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hat#ADAPTER"
  )
  public final Hat hat;

  public UserFollowCard(String impr_id, Double behot_time, Long id, Long cell_type,
      List<User> items, Hat hat) {
    this(impr_id, behot_time, id, cell_type, items, hat, ByteString.EMPTY);
  }

  public UserFollowCard(String impr_id, Double behot_time, Long id, Long cell_type,
      List<User> items, Hat hat, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // The immutable copy means later changes to the builder's list, or to the caller's list, do
    // not reach this message.
    this.items = Internal.immutableCopyOf("items", items);
    this.hat = hat;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFollowCard)) return false;
    UserFollowCard o = (UserFollowCard) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && items.equals(o.items)
        && Internal.equals(hat, o.hat);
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
      result = result * 37 + (hat != null ? hat.hashCode() : 0);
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
    // The message's list cannot be changed, so the builder gets a mutable copy that can be added
    // to or edited before the next build.
    builder.items = Internal.copyOf(items);
    builder.hat = hat;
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
    // An empty list is left out of the text, just as null scalar fields are.
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (hat != null) builder.append(", hat=").append(hat);
    return builder.replace(0, 2, "UserFollowCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserFollowCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<User> items;

    public Hat hat;

    public Builder() {
      // Starts with an empty mutable list so decode can append users one at a time without calling
      // items().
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

    public Builder items(List<User> items) {
      // Rejects a list that contains null elements; the list itself is kept by reference until
      // build() copies it.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder hat(Hat hat) {
      this.hat = hat;
      return this;
    }

    @Override
    public UserFollowCard build() {
      return new UserFollowCard(impr_id, behot_time, id, cell_type, items, hat,
          super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_UserFollowCard extends ProtoAdapter<UserFollowCard> {
    public ProtoAdapter_UserFollowCard() {
      super(FieldEncoding.LENGTH_DELIMITED, UserFollowCard.class);
    }

    @Override
    public int encodedSize(UserFollowCard value) {
      // Worked sizes: a set behot_time costs 9 bytes (one tag byte and eight fixed bytes); a set
      // id costs one tag byte plus its varint, e.g. 2 bytes for 5 and 11 for any negative value;
      // null fields add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + User.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
          + Hat.ADAPTER.encodedSizeWithTag(6, value.hat)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserFollowCard value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      // Each user is written as its own tag-5 entry, in list order.
      User.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
      Hat.ADAPTER.encodeWithTag(writer, 6, value.hat);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserFollowCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // Every tag-5 entry appends one user, so the order on the wire becomes the list order;
          // the scalar cases overwrite, so the last occurrence of those wins.
          case 5: builder.items.add(User.ADAPTER.decode(reader)); break;
          case 6: builder.hat(Hat.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserFollowCard redact(UserFollowCard value) {
      Builder builder = value.newBuilder();
      // The nested users and the hat are redacted through their own adapters, and then the unknown
      // fields of this message are cleared.
      Internal.redactElements(builder.items, User.ADAPTER);
      if (builder.hat != null) builder.hat = Hat.ADAPTER.redact(builder.hat);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
