/*
 * Holds a protobuf message with three repeated fields and one optional int32 gender, and converts
 * it to and from the wire format through the Wire library. Instances come from the constructors or
 * from the nested Builder, whose build() passes its fields plus the collected unknown fields to
 * the five-argument constructor. The nested adapter writes tags 1 to 4 in order and then any
 * unknown bytes, and it decodes them back into a Builder; encodedSize has to count exactly what
 * encode writes. equals and hashCode include the unknown fields, so two messages with the same
 * known fields but different preserved bytes are not equal.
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

public final class CommonDataFillStrategy extends Message<CommonDataFillStrategy, CommonDataFillStrategy.Builder> {
  /**
   * One shared adapter instance; the constructor hands it to Message so the message can encode
   * itself, and parent messages refer to it through their WireField adapter strings.
   */
  public static final ProtoAdapter<CommonDataFillStrategy> ADAPTER = new ProtoAdapter_CommonDataFillStrategy();

  public static final long serialVersionUID = 0L;

  /**
   * The constructors store whatever gender they get, so a message without a gender holds null in
   * that field, not this value.
   */
  public static final Integer DEFAULT_GENDER = 0;

  /**
   * The tag numbers on these fields must match the ones used in the adapter's encodedSize, encode
   * and decode below.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> display_sort;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gender;

  /**
   * Each element is encoded through PreloadSortInner.ADAPTER, and redact also uses that adapter on
   * each element.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PreloadSortInner#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PreloadSortInner> preload_sort;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> separated_preload_sort;

  public CommonDataFillStrategy(List<Integer> display_sort, Integer gender,
      List<PreloadSortInner> preload_sort, List<Integer> separated_preload_sort) {
    this(display_sort, gender, preload_sort, separated_preload_sort, ByteString.EMPTY);
  }

  public CommonDataFillStrategy(List<Integer> display_sort, Integer gender,
      List<PreloadSortInner> preload_sort, List<Integer> separated_preload_sort,
      ByteString unknownFields) {
    // The adapter is passed up so the base Message can encode this instance, and unknownFields
    // keeps bytes for tags this class does not handle so they survive a decode and encode round
    // trip.
    super(ADAPTER, unknownFields);
    // Each list is stored through Internal.immutableCopyOf, so later changes to the caller's list,
    // such as a Builder list, do not alter this message.
    this.display_sort = Internal.immutableCopyOf("display_sort", display_sort);
    this.gender = gender;
    this.preload_sort = Internal.immutableCopyOf("preload_sort", preload_sort);
    this.separated_preload_sort = Internal.immutableCopyOf("separated_preload_sort", separated_preload_sort);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonDataFillStrategy)) return false;
    CommonDataFillStrategy o = (CommonDataFillStrategy) other;
    // Unknown fields are compared first, and gender goes through Internal.equals because it may be
    // null on either side.
    return unknownFields().equals(o.unknownFields())
        && display_sort.equals(o.display_sort)
        && Internal.equals(gender, o.gender)
        && preload_sort.equals(o.preload_sort)
        && separated_preload_sort.equals(o.separated_preload_sort);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, and 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash; for example, a running result of 2 and a
      // field hash of 5 give 79.
      result = result * 37 + display_sort.hashCode();
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + preload_sort.hashCode();
      result = result * 37 + separated_preload_sort.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The lists are copied into the builder so that adding to the builder's lists never reaches
    // this message's lists.
    builder.display_sort = Internal.copyOf(this.display_sort);
    builder.gender = gender;
    builder.preload_sort = Internal.copyOf(this.preload_sort);
    builder.separated_preload_sort = Internal.copyOf(this.separated_preload_sort);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!display_sort.isEmpty()) builder.append(", display_sort=").append(display_sort);
    if (gender != null) builder.append(", gender=").append(gender);
    if (!preload_sort.isEmpty()) builder.append(", preload_sort=").append(preload_sort);
    if (!separated_preload_sort.isEmpty()) builder.append(", separated_preload_sort=").append(separated_preload_sort);
    // Each present field wrote a leading ", " and replace(0, 2, ...) swaps the first one for the
    // class name and brace, so gender 1 alone prints CommonDataFillStrategy{gender=1}, and an
    // empty message prints CommonDataFillStrategy{} because replace clamps to the empty buffer.
    return builder.replace(0, 2, "CommonDataFillStrategy{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommonDataFillStrategy, Builder> {
    public List<Integer> display_sort;

    public Integer gender;

    public List<PreloadSortInner> preload_sort;

    public List<Integer> separated_preload_sort;

    /**
     * The lists start empty and mutable so decode can add elements to them directly without null
     * checks.
     */
    public Builder() {
      display_sort = Internal.newMutableList();
      preload_sort = Internal.newMutableList();
      separated_preload_sort = Internal.newMutableList();
    }

    public Builder display_sort(List<Integer> display_sort) {
      // A list that contains a null element is rejected here, and the list itself is kept as given
      // until build.
      Internal.checkElementsNotNull(display_sort);
      this.display_sort = display_sort;
      return this;
    }

    public Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public Builder preload_sort(List<PreloadSortInner> preload_sort) {
      Internal.checkElementsNotNull(preload_sort);
      this.preload_sort = preload_sort;
      return this;
    }

    public Builder separated_preload_sort(List<Integer> separated_preload_sort) {
      Internal.checkElementsNotNull(separated_preload_sort);
      this.separated_preload_sort = separated_preload_sort;
      return this;
    }

    @Override
    public CommonDataFillStrategy build() {
      // build copies the lists, so the builder can go on being edited without changing the
      // returned message.
      return new CommonDataFillStrategy(display_sort, gender, preload_sort, separated_preload_sort, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_CommonDataFillStrategy extends ProtoAdapter<CommonDataFillStrategy> {
    public ProtoAdapter_CommonDataFillStrategy() {
      // LENGTH_DELIMITED because a nested instance of this message is written as a length-prefixed
      // block inside its parent.
      super(FieldEncoding.LENGTH_DELIMITED, CommonDataFillStrategy.class);
    }

    @Override
    public int encodedSize(CommonDataFillStrategy value) {
      // The sum must equal what encode writes, tag by tag, plus the raw unknown bytes; a null
      // gender or an empty list adds nothing.
      return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.display_sort)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.gender)
          + PreloadSortInner.ADAPTER.asRepeated().encodedSizeWithTag(3, value.preload_sort)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.separated_preload_sort)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonDataFillStrategy value) throws IOException {
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.display_sort);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gender);
      PreloadSortInner.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.preload_sort);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.separated_preload_sort);
      // Unknown fields are written last as raw bytes that already carry their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonDataFillStrategy decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; each occurrence of a repeated tag
      // is appended, while a second gender tag replaces the first.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.display_sort.add(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.gender(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.preload_sort.add(PreloadSortInner.ADAPTER.decode(reader)); break;
          case 4: builder.separated_preload_sort.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Bytes for unrecognized tags are read past here and kept by the reader so that
            // endMessageAndGetUnknownFields can return them.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here to close the same nesting level.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CommonDataFillStrategy redact(CommonDataFillStrategy value) {
      Builder builder = value.newBuilder();
      // Only the preload_sort elements are redacted, each through PreloadSortInner.ADAPTER; the
      // int lists and gender are kept as they are, and the unknown fields are then dropped.
      Internal.redactElements(builder.preload_sort, PreloadSortInner.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
