/*
 * Defines an immutable protobuf message, built on the Wire runtime, with four scalar fields, three
 * repeated lists and raw bytes for tags it does not recognise. Messages come from Builder.build or
 * from decoding. ProtoAdapter_LogExtra reads and writes them under tags 1 to 7 and keeps unknown
 * tags, so a decode followed by an encode does not lose them. newBuilder copies a message back
 * into a Builder for edits, and redact builds a copy with nested PreloadSortInner values redacted
 * and unknown fields dropped. equals, hashCode and toString all cover the same seven fields, and
 * equals and hashCode also cover the unknown fields.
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

public final class LogExtra extends Message<LogExtra, LogExtra.Builder> {
  /**
   * Shared codec for this type, handed to the Message superclass by every instance.
   */
  public static final ProtoAdapter<LogExtra> ADAPTER = new ProtoAdapter_LogExtra();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_FILL_SORT = "";

  public static final Integer DEFAULT_FIRST_REFRESH = 0;

  public static final String DEFAULT_AD_SLOT_TYPE = "";

  public static final Integer DEFAULT_RIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fill_sort;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer first_refresh;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ad_slot_type;

  /**
   * Repeated field: each element appears on the wire under its own tag 4, and decode appends the
   * elements in the order they are read.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> display_sort;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> placement_type;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PreloadSortInner#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PreloadSortInner> preload_sort;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rit;

  /**
   * Convenience form for messages built in code, with no unknown fields.
   */
  public LogExtra(String fill_sort, Integer first_refresh, String ad_slot_type,
      List<Integer> display_sort, List<String> placement_type, List<PreloadSortInner> preload_sort,
      Integer rit) {
    this(fill_sort, first_refresh, ad_slot_type, display_sort, placement_type, preload_sort, rit, ByteString.EMPTY);
  }

  public LogExtra(String fill_sort, Integer first_refresh, String ad_slot_type,
      List<Integer> display_sort, List<String> placement_type, List<PreloadSortInner> preload_sort,
      Integer rit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fill_sort = fill_sort;
    this.first_refresh = first_refresh;
    this.ad_slot_type = ad_slot_type;
    // The three lists go through Internal.immutableCopyOf under their field names. equals,
    // hashCode and toString call list methods on these lists with no null check, so a null list
    // must never be stored here.
    this.display_sort = Internal.immutableCopyOf("display_sort", display_sort);
    this.placement_type = Internal.immutableCopyOf("placement_type", placement_type);
    this.preload_sort = Internal.immutableCopyOf("preload_sort", preload_sort);
    this.rit = rit;
  }

  @Override
  public boolean equals(Object other) {
    // The same instance is equal at once, and anything that is not a LogExtra, including null, is
    // never equal.
    if (other == this) return true;
    if (!(other instanceof LogExtra)) return false;
    LogExtra o = (LogExtra) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(fill_sort, o.fill_sort)
        && Internal.equals(first_refresh, o.first_refresh)
        && Internal.equals(ad_slot_type, o.ad_slot_type)
        && display_sort.equals(o.display_sort)
        && placement_type.equals(o.placement_type)
        && preload_sort.equals(o.preload_sort)
        && Internal.equals(rit, o.rit);
  }

  @Override
  public int hashCode() {
    // hashCode is a Message field that caches the result, and 0 means not yet computed, so a
    // message whose hash works out to 0 recomputes it on every call. Each step folds in the next
    // field as result*37 + fieldHash, with 0 for a null scalar: a running value of 1 and a
    // fill_sort hash of 5 give 42.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (fill_sort != null ? fill_sort.hashCode() : 0);
      result = result * 37 + (first_refresh != null ? first_refresh.hashCode() : 0);
      result = result * 37 + (ad_slot_type != null ? ad_slot_type.hashCode() : 0);
      result = result * 37 + display_sort.hashCode();
      result = result * 37 + placement_type.hashCode();
      result = result * 37 + preload_sort.hashCode();
      result = result * 37 + (rit != null ? rit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // The builder gets lists from Internal.copyOf rather than the message's own lists. Unknown
    // fields are carried over, so build returns a message equal to this one.
    Builder builder = new Builder();
    builder.fill_sort = fill_sort;
    builder.first_refresh = first_refresh;
    builder.ad_slot_type = ad_slot_type;
    builder.display_sort = Internal.copyOf(display_sort);
    builder.placement_type = Internal.copyOf(placement_type);
    builder.preload_sort = Internal.copyOf(preload_sort);
    builder.rit = rit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each non-null scalar or non-empty list adds ", name=value", and replace(0, 2, ...) then
    // turns the leading ", " into "LogExtra{". With fill_sort "a" and rit 3 this gives
    // "LogExtra{fill_sort=a, rit=3}"; with nothing set, the empty buffer becomes "LogExtra{}".
    StringBuilder builder = new StringBuilder();
    if (fill_sort != null) builder.append(", fill_sort=").append(fill_sort);
    if (first_refresh != null) builder.append(", first_refresh=").append(first_refresh);
    if (ad_slot_type != null) builder.append(", ad_slot_type=").append(ad_slot_type);
    if (!display_sort.isEmpty()) builder.append(", display_sort=").append(display_sort);
    if (!placement_type.isEmpty()) builder.append(", placement_type=").append(placement_type);
    if (!preload_sort.isEmpty()) builder.append(", preload_sort=").append(preload_sort);
    if (rit != null) builder.append(", rit=").append(rit);
    return builder.replace(0, 2, "LogExtra{").append('}').toString();
  }

  public static final class ProtoAdapter_LogExtra extends ProtoAdapter<LogExtra> {
    public ProtoAdapter_LogExtra() {
      // Length-delimited, which is how this message is framed when nested inside another.
      super(FieldEncoding.LENGTH_DELIMITED, LogExtra.class);
    }

    @Override
    public int encodedSize(LogExtra value) {
      // Must add up to exactly the bytes encode writes, unknown fields included, so any field
      // added to encode has to be added here too.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.fill_sort)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.first_refresh)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.ad_slot_type)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.display_sort)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.placement_type)
          + PreloadSortInner.ADAPTER.asRepeated().encodedSizeWithTag(6, value.preload_sort)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.rit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogExtra value) throws IOException {
      // Known fields are written in tag order, and the raw unknown-field bytes kept at decode come
      // last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.fill_sort);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.first_refresh);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ad_slot_type);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.display_sort);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.placement_type);
      PreloadSortInner.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.preload_sort);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.rit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // message and collect its unknown fields; nextTag returns -1 once the message ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears twice, the last value wins because the setter overwrites.
          case 1: builder.fill_sort(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.first_refresh(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.ad_slot_type(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags add to the builder's lists, which the Builder constructor creates with
          // Internal.newMutableList.
          case 4: builder.display_sort.add(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.placement_type.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.preload_sort.add(PreloadSortInner.ADAPTER.decode(reader)); break;
          case 7: builder.rit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed and recorded by the reader, which lets encode write
            // them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LogExtra redact(LogExtra value) {
      // Only preload_sort holds nested messages to redact. The scalars and the other two lists are
      // kept as they are, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.preload_sort, PreloadSortInner.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable builder whose public fields are set directly by decode and newBuilder as well as
   * through the chained setters.
   */
  public static final class Builder extends Message.Builder<LogExtra, Builder> {
    public String fill_sort;

    public Integer first_refresh;

    public String ad_slot_type;

    public List<Integer> display_sort;

    public List<String> placement_type;

    public List<PreloadSortInner> preload_sort;

    public Integer rit;

    public Builder() {
      // Each list starts empty and non-null, so decode can add to it and build has a list for
      // every field.
      display_sort = Internal.newMutableList();
      placement_type = Internal.newMutableList();
      preload_sort = Internal.newMutableList();
    }

    public Builder fill_sort(String fill_sort) {
      this.fill_sort = fill_sort;
      return this;
    }

    public Builder first_refresh(Integer first_refresh) {
      this.first_refresh = first_refresh;
      return this;
    }

    public Builder ad_slot_type(String ad_slot_type) {
      this.ad_slot_type = ad_slot_type;
      return this;
    }

    public Builder display_sort(List<Integer> display_sort) {
      // Rejects a list holding null elements at set time. The list itself is stored as given, so
      // changes the caller makes to it before build show up in the message.
      Internal.checkElementsNotNull(display_sort);
      this.display_sort = display_sort;
      return this;
    }

    public Builder placement_type(List<String> placement_type) {
      Internal.checkElementsNotNull(placement_type);
      this.placement_type = placement_type;
      return this;
    }

    public Builder preload_sort(List<PreloadSortInner> preload_sort) {
      Internal.checkElementsNotNull(preload_sort);
      this.preload_sort = preload_sort;
      return this;
    }

    public Builder rit(Integer rit) {
      this.rit = rit;
      return this;
    }

    @Override
    public LogExtra build() {
      // Each call makes a new message from the current fields plus the unknown fields gathered by
      // the superclass, so one builder can produce several messages.
      return new LogExtra(fill_sort, first_refresh, ad_slot_type, display_sort, placement_type, preload_sort, rit, super.buildUnknownFields());
    }
  }
}
