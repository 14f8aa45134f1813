/*
 * Represents a protobuf message with eleven optional fields and converts it to and from wire bytes
 * through the Wire library. Tags 1–8, 10 and 11 hold int32, string and bool values, and tag 9
 * holds a nested HotTrendInfo. A message comes from a constructor, from Builder.build, or from
 * ADAPTER.decode, which fills a Builder tag by tag and then builds it. newBuilder goes the other
 * way, so a message can be edited and rebuilt. Fields absent from the input stay null. Tags the
 * adapter does not know are kept as raw unknown-field bytes, which count in equals and hashCode
 * and are written back by encode.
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

public final class GroupModifyStatus extends Message<GroupModifyStatus, GroupModifyStatus.Builder> {
  /**
   * One shared adapter, passed to the Message superclass by every constructor; size, encode,
   * decode and redact for this type all run through it.
   */
  public static final ProtoAdapter<GroupModifyStatus> ADAPTER = new ProtoAdapter_GroupModifyStatus();

  public static final long serialVersionUID = 0L;

  /**
   * Protobuf zero default for the int32 fields; no code in this class assigns these DEFAULT_
   * constants, so an unset field reads as null rather than 0 or "".
   */
  public static final Integer DEFAULT_FEATURED_STATUS = 0;

  public static final Integer DEFAULT_STICK_STATUS = 0;

  public static final Integer DEFAULT_DELETE_STATUS = 0;

  public static final Integer DEFAULT_TREND_STATUS = 0;

  public static final String DEFAULT_TREND_LINK = "";

  public static final String DEFAULT_DIV_TYPE = "";

  public static final Boolean DEFAULT_IS_POPULAR = false;

  public static final Integer DEFAULT_TREND_STYLE = 0;

  public static final String DEFAULT_IMMERSIVE_TREND_LINK = "";

  public static final Boolean DEFAULT_VERTICAL_IMMERSIVE_SHOW = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer featured_status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer stick_status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer delete_status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer trend_status;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String trend_link;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String div_type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_popular;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer trend_style;

  /**
   * The only message-typed field: it is sized, written and read through HotTrendInfo.ADAPTER, and
   * it is the only field that redact descends into.
   */
  @WireField(
      tag = 9,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotTrendInfo#ADAPTER"
  )
  public HotTrendInfo trend_info;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String immersive_trend_link;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean vertical_immersive_show;

  /**
   * Every field is left null and there are no unknown bytes; encodedSize for such a message is 0,
   * because each null field contributes nothing.
   */
  public GroupModifyStatus() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public GroupModifyStatus(Integer featured_status, Integer stick_status, Integer delete_status,
      Integer trend_status, String trend_link, String div_type, Boolean is_popular,
      Integer trend_style, HotTrendInfo trend_info, String immersive_trend_link,
      Boolean vertical_immersive_show) {
    this(featured_status, stick_status, delete_status, trend_status, trend_link, div_type, is_popular, trend_style, trend_info, immersive_trend_link, vertical_immersive_show, ByteString.EMPTY);
  }

  /**
   * Every other constructor and build end here; unknownFields holds the raw bytes of tags the
   * adapter did not recognise, so encode can emit them again.
   */
  public GroupModifyStatus(Integer featured_status, Integer stick_status, Integer delete_status,
      Integer trend_status, String trend_link, String div_type, Boolean is_popular,
      Integer trend_style, HotTrendInfo trend_info, String immersive_trend_link,
      Boolean vertical_immersive_show, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.featured_status = featured_status;
    this.stick_status = stick_status;
    this.delete_status = delete_status;
    this.trend_status = trend_status;
    this.trend_link = trend_link;
    this.div_type = div_type;
    this.is_popular = is_popular;
    this.trend_style = trend_style;
    this.trend_info = trend_info;
    this.immersive_trend_link = immersive_trend_link;
    this.vertical_immersive_show = vertical_immersive_show;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupModifyStatus)) return false;
    GroupModifyStatus o = (GroupModifyStatus) other;
    // Unknown bytes are compared first, so two messages with equal known fields but different
    // unrecognised data are unequal; Internal.equals counts two nulls as equal and null against a
    // value as unequal, and trend_info defers to HotTrendInfo.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(featured_status, o.featured_status)
        && Internal.equals(stick_status, o.stick_status)
        && Internal.equals(delete_status, o.delete_status)
        && Internal.equals(trend_status, o.trend_status)
        && Internal.equals(trend_link, o.trend_link)
        && Internal.equals(div_type, o.div_type)
        && Internal.equals(is_popular, o.is_popular)
        && Internal.equals(trend_style, o.trend_style)
        && Internal.equals(trend_info, o.trend_info)
        && Internal.equals(immersive_trend_link, o.immersive_trend_link)
        && Internal.equals(vertical_immersive_show, o.vertical_immersive_show);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cache field, where 0 means not yet computed, so a message whose
    // hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds a field's hash, with null as 0, in int arithmetic that
      // wraps on overflow; with unknown-fields hash h and only featured_status = 2 set, the result
      // is h·37^11 + 2·37^10.
      result = result * 37 + (featured_status != null ? featured_status.hashCode() : 0);
      result = result * 37 + (stick_status != null ? stick_status.hashCode() : 0);
      result = result * 37 + (delete_status != null ? delete_status.hashCode() : 0);
      result = result * 37 + (trend_status != null ? trend_status.hashCode() : 0);
      result = result * 37 + (trend_link != null ? trend_link.hashCode() : 0);
      result = result * 37 + (div_type != null ? div_type.hashCode() : 0);
      result = result * 37 + (is_popular != null ? is_popular.hashCode() : 0);
      result = result * 37 + (trend_style != null ? trend_style.hashCode() : 0);
      result = result * 37 + (trend_info != null ? trend_info.hashCode() : 0);
      result = result * 37 + (immersive_trend_link != null ? immersive_trend_link.hashCode() : 0);
      result = result * 37 + (vertical_immersive_show != null ? vertical_immersive_show.hashCode() : 0);
      // Stored once; a later assignment to one of the public fields does not refresh it.
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.featured_status = featured_status;
    builder.stick_status = stick_status;
    builder.delete_status = delete_status;
    builder.trend_status = trend_status;
    builder.trend_link = trend_link;
    builder.div_type = div_type;
    builder.is_popular = is_popular;
    builder.trend_style = trend_style;
    // Assigned by reference, so the builder and this message hold the same HotTrendInfo instance.
    builder.trend_info = trend_info;
    builder.immersive_trend_link = immersive_trend_link;
    builder.vertical_immersive_show = vertical_immersive_show;
    // Carries the unrecognised bytes over, so a decode, edit and build cycle keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (featured_status != null) builder.append(", featured_status=").append(featured_status);
    if (stick_status != null) builder.append(", stick_status=").append(stick_status);
    if (delete_status != null) builder.append(", delete_status=").append(delete_status);
    if (trend_status != null) builder.append(", trend_status=").append(trend_status);
    if (trend_link != null) builder.append(", trend_link=").append(trend_link);
    if (div_type != null) builder.append(", div_type=").append(div_type);
    if (is_popular != null) builder.append(", is_popular=").append(is_popular);
    if (trend_style != null) builder.append(", trend_style=").append(trend_style);
    if (trend_info != null) builder.append(", trend_info=").append(trend_info);
    if (immersive_trend_link != null) builder.append(", immersive_trend_link=").append(immersive_trend_link);
    if (vertical_immersive_show != null) builder.append(", vertical_immersive_show=").append(vertical_immersive_show);
    // Each non-null field appends ", name=value", and replace(0, 2, ...) turns the first leading
    // ", " into the class name and brace: stick_status = 1 and is_popular = true give
    // "GroupModifyStatus{stick_status=1, is_popular=true}", and an all-null message gives
    // "GroupModifyStatus{}".
    return builder.replace(0, 2, "GroupModifyStatus{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields and chaining setters; decode and newBuilder fill it,
   * and build turns its current values into a new message.
   */
  public static final class Builder extends Message.Builder<GroupModifyStatus, Builder> {
    public Integer featured_status;

    public Integer stick_status;

    public Integer delete_status;

    public Integer trend_status;

    public String trend_link;

    public String div_type;

    public Boolean is_popular;

    public Integer trend_style;

    public HotTrendInfo trend_info;

    public String immersive_trend_link;

    public Boolean vertical_immersive_show;

    public Builder() {
    }

    public Builder featured_status(Integer featured_status) {
      this.featured_status = featured_status;
      return this;
    }

    public Builder stick_status(Integer stick_status) {
      this.stick_status = stick_status;
      return this;
    }

    public Builder delete_status(Integer delete_status) {
      this.delete_status = delete_status;
      return this;
    }

    public Builder trend_status(Integer trend_status) {
      this.trend_status = trend_status;
      return this;
    }

    public Builder trend_link(String trend_link) {
      this.trend_link = trend_link;
      return this;
    }

    public Builder div_type(String div_type) {
      this.div_type = div_type;
      return this;
    }

    public Builder is_popular(Boolean is_popular) {
      this.is_popular = is_popular;
      return this;
    }

    public Builder trend_style(Integer trend_style) {
      this.trend_style = trend_style;
      return this;
    }

    public Builder trend_info(HotTrendInfo trend_info) {
      this.trend_info = trend_info;
      return this;
    }

    public Builder immersive_trend_link(String immersive_trend_link) {
      this.immersive_trend_link = immersive_trend_link;
      return this;
    }

    public Builder vertical_immersive_show(Boolean vertical_immersive_show) {
      this.vertical_immersive_show = vertical_immersive_show;
      return this;
    }

    @Override
    public GroupModifyStatus build() {
      // Unknown bytes collected through addUnknownFields are joined by buildUnknownFields; each
      // call creates a separate message, so setters called later do not touch messages built
      // earlier.
      return new GroupModifyStatus(featured_status, stick_status, delete_status, trend_status, trend_link, div_type, is_popular, trend_style, trend_info, immersive_trend_link, vertical_immersive_show, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means that when this message is nested in another, it is written as a byte
   * length followed by its fields.
   */
  public static final class ProtoAdapter_GroupModifyStatus extends ProtoAdapter<GroupModifyStatus> {
    public ProtoAdapter_GroupModifyStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupModifyStatus.class);
    }

    @Override
    public int encodedSize(GroupModifyStatus value) {
      // Must equal exactly what encode writes: encodedSizeWithTag returns 0 for a null value, just
      // as encodeWithTag writes nothing for one, and the unknown bytes count at their raw length
      // because encode copies them unchanged.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.featured_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.stick_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.delete_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.trend_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.trend_link)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.div_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_popular)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.trend_style)
          + HotTrendInfo.ADAPTER.encodedSizeWithTag(9, value.trend_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.immersive_trend_link)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.vertical_immersive_show)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupModifyStatus value) throws IOException {
      // Known fields go out in ascending tag order with unknown bytes after them, so re-encoding a
      // decoded message can place unrecognised fields later than they stood in the input.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.featured_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.stick_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.delete_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.trend_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.trend_link);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.div_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_popular);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.trend_style);
      HotTrendInfo.ADAPTER.encodeWithTag(writer, 9, value.trend_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.immersive_trend_link);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.vertical_immersive_show);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupModifyStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Opens this message's scope in the reader; the token is needed to close it below.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice is set twice, so
      // the last value wins, and trend_info is replaced rather than merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.featured_status(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.stick_status(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.delete_status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.trend_status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.trend_link(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.div_type(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.is_popular(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.trend_style(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.trend_info(HotTrendInfo.ADAPTER.decode(reader)); break;
          case 10: builder.immersive_trend_link(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.vertical_immersive_show(ProtoAdapter.BOOL.decode(reader)); break;
          // Unrecognised tags are consumed and buffered by the reader, not dropped.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs after the loop so the token closes this message's scope and hands back every unknown
      // byte buffered while reading it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupModifyStatus redact(GroupModifyStatus value) {
      Builder builder = value.newBuilder();
      // Only the nested trend_info goes through its own adapter's redact; every scalar field is
      // kept unchanged, and the unknown bytes are cleared on the next line.
      if (builder.trend_info != null) builder.trend_info = HotTrendInfo.ADAPTER.redact(builder.trend_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
