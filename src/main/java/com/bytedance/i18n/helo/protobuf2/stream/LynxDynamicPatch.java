/*
 * Holds one protobuf message with eight fields and converts it to and from the wire format through
 * Wire's runtime. Decoding reads tagged fields from a ProtoReader into a Builder, and build()
 * turns that Builder into a message. Encoding writes the set fields back in tag order and then
 * appends any unrecognized bytes it kept. The nested adapter handles size, encode, decode and
 * redact, and it uses PreloadInfo.ADAPTER for the repeated nested messages. newBuilder() and
 * build() copy values between a message and its Builder. The preload_info list is copied at each
 * of those steps, so a message and its Builder never share the list.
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

public final class LynxDynamicPatch extends Message<LynxDynamicPatch, LynxDynamicPatch.Builder> {
  /**
   * Single shared adapter that every constructor hands to Message, and that other messages can
   * reference by the name "LynxDynamicPatch#ADAPTER".
   */
  public static final ProtoAdapter<LynxDynamicPatch> ADAPTER = new ProtoAdapter_LynxDynamicPatch();

  public static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by decode or build: a field absent on the wire stays null
   * rather than taking the matching value here.
   */
  public static final Long DEFAULT_HEIGHT = 0L;

  public static final String DEFAULT_PACKAGE_ID = "";

  public static final String DEFAULT_CARD_ID = "";

  public static final String DEFAULT_RAW_DATA = "";

  public static final Boolean DEFAULT_NEED_REUSE = false;

  public static final String DEFAULT_TEMPLATE_URL = "";

  public static final Boolean DEFAULT_IS_FULL_SCREEN = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long height;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String package_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String card_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String raw_data;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean need_reuse;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String template_url;

  /**
   * A repeated nested message: each tag-7 record on the wire becomes one element, kept in the
   * order it was read.
   */
  @WireField(
      tag = 7,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.PreloadInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<PreloadInfo> preload_info;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_full_screen;

  /**
   * Leaves every scalar field null, sets empty unknown fields, and gives preload_info a mutable
   * empty list so toString, equals and hashCode can call methods on it.
   */
  public LynxDynamicPatch() {

    super(ADAPTER, ByteString.EMPTY);
    this.preload_info = Internal.newMutableList();
  }

  public LynxDynamicPatch(Long height, String package_id, String card_id, String raw_data,
      Boolean need_reuse, String template_url, List<PreloadInfo> preload_info,
      Boolean is_full_screen) {
    this(height, package_id, card_id, raw_data, need_reuse, template_url, preload_info, is_full_screen, ByteString.EMPTY);
  }

  public LynxDynamicPatch(Long height, String package_id, String card_id, String raw_data,
      Boolean need_reuse, String template_url, List<PreloadInfo> preload_info,
      Boolean is_full_screen, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.height = height;
    this.package_id = package_id;
    this.card_id = card_id;
    this.raw_data = raw_data;
    this.need_reuse = need_reuse;
    this.template_url = template_url;
    // Stores an immutable copy, so later changes to the caller's list (often the Builder's) do not
    // show through this message.
    this.preload_info = Internal.immutableCopyOf("preload_info", preload_info);
    this.is_full_screen = is_full_screen;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.height = height;
    builder.package_id = package_id;
    builder.card_id = card_id;
    builder.raw_data = raw_data;
    builder.need_reuse = need_reuse;
    builder.template_url = template_url;
    // Gives the Builder its own mutable copy, so edits to the Builder's list leave this message's
    // list unchanged.
    builder.preload_info = Internal.copyOf(preload_info);
    builder.is_full_screen = is_full_screen;
    // Passes on the unrecognized bytes, so a message that is rebuilt and then re-encoded still
    // carries them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LynxDynamicPatch)) return false;
    LynxDynamicPatch o = (LynxDynamicPatch) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognized bytes are not equal; preload_info is compared without a null check.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(height, o.height)
        && Internal.equals(package_id, o.package_id)
        && Internal.equals(card_id, o.card_id)
        && Internal.equals(raw_data, o.raw_data)
        && Internal.equals(need_reuse, o.need_reuse)
        && Internal.equals(template_url, o.template_url)
        && preload_info.equals(o.preload_info)
        && Internal.equals(is_full_screen, o.is_full_screen);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means "not yet computed", so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash (0 if null), e.g. a running
      // value of 1 and height 2L gives 1*37+2 = 39.
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (package_id != null ? package_id.hashCode() : 0);
      result = result * 37 + (card_id != null ? card_id.hashCode() : 0);
      result = result * 37 + (raw_data != null ? raw_data.hashCode() : 0);
      result = result * 37 + (need_reuse != null ? need_reuse.hashCode() : 0);
      result = result * 37 + (template_url != null ? template_url.hashCode() : 0);
      result = result * 37 + preload_info.hashCode();
      result = result * 37 + (is_full_screen != null ? is_full_screen.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (height != null) builder.append(", height=").append(height);
    if (package_id != null) builder.append(", package_id=").append(package_id);
    if (card_id != null) builder.append(", card_id=").append(card_id);
    if (raw_data != null) builder.append(", raw_data=").append(raw_data);
    if (need_reuse != null) builder.append(", need_reuse=").append(need_reuse);
    if (template_url != null) builder.append(", template_url=").append(template_url);
    if (!preload_info.isEmpty()) builder.append(", preload_info=").append(preload_info);
    if (is_full_screen != null) builder.append(", is_full_screen=").append(is_full_screen);
    // Each part starts with ", ", and the replace swaps that first separator for the prefix: only
    // height=5 gives "LynxDynamicPatch{height=5}". With nothing set, the builder is empty, the end
    // index is clamped, and the result is "LynxDynamicPatch{}".
    return builder.replace(0, 2, "LynxDynamicPatch{").append('}').toString();
  }

  public static final class ProtoAdapter_LynxDynamicPatch extends ProtoAdapter<LynxDynamicPatch> {
    public ProtoAdapter_LynxDynamicPatch() {
      // LENGTH_DELIMITED because the message is written as a length-prefixed byte run when it is
      // nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, LynxDynamicPatch.class);
    }

    @Override
    public int encodedSize(LynxDynamicPatch value) {
      // Must list the same fields as encode, or the length prefix written for an enclosing message
      // would not match the bytes; null fields and an empty list add 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.height)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.card_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.raw_data)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.need_reuse)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.template_url)
          + PreloadInfo.ADAPTER.asRepeated().encodedSizeWithTag(7, value.preload_info)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_full_screen)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LynxDynamicPatch value) throws IOException {
      // Fields go out in ascending tag order, and a null value writes nothing for its tag.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.height);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.card_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.raw_data);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.need_reuse);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.template_url);
      PreloadInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.preload_info);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_full_screen);
      // Unrecognized fields kept from decoding are appended verbatim after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LynxDynamicPatch decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed to endMessageAndGetUnknownFields after the loop, and nextTag
      // returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each setter call overwrites the last, so the
          // final occurrence wins.
          case 1: builder.height(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.package_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.card_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.raw_data(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.need_reuse(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.template_url(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-7 record is decoded separately and appended, never replacing earlier
          // elements.
          case 7: builder.preload_info.add(PreloadInfo.ADAPTER.decode(reader)); break;
          case 8: builder.is_full_screen(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Any other tag is read and kept by the reader, and it comes back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LynxDynamicPatch redact(LynxDynamicPatch value) {
      // No scalar field here is marked redacted, so they are kept as they are; only the nested
      // elements are passed to PreloadInfo's redact, and unknown bytes are dropped because they
      // cannot be inspected.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.preload_info, PreloadInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable accumulator used by decode and newBuilder; build() copies preload_info, so the Builder
   * can be changed or reused afterwards without affecting built messages.
   */
  public static final class Builder extends Message.Builder<LynxDynamicPatch, Builder> {
    public Long height;

    public String package_id;

    public String card_id;

    public String raw_data;

    public Boolean need_reuse;

    public String template_url;

    public List<PreloadInfo> preload_info;

    public Boolean is_full_screen;

    public Builder() {
      preload_info = Internal.newMutableList();
    }

    public Builder height(Long height) {
      this.height = height;
      return this;
    }

    public Builder package_id(String package_id) {
      this.package_id = package_id;
      return this;
    }

    public Builder card_id(String card_id) {
      this.card_id = card_id;
      return this;
    }

    public Builder raw_data(String raw_data) {
      this.raw_data = raw_data;
      return this;
    }

    public Builder need_reuse(Boolean need_reuse) {
      this.need_reuse = need_reuse;
      return this;
    }

    public Builder template_url(String template_url) {
      this.template_url = template_url;
      return this;
    }

    public Builder preload_info(List<PreloadInfo> preload_info) {
      // Rejects a list containing null elements. The list itself is stored by reference and is
      // copied only when build() runs.
      Internal.checkElementsNotNull(preload_info);
      this.preload_info = preload_info;
      return this;
    }

    public Builder is_full_screen(Boolean is_full_screen) {
      this.is_full_screen = is_full_screen;
      return this;
    }

    @Override
    public LynxDynamicPatch build() {
      // buildUnknownFields collects everything passed to addUnknownFields, whether it came from
      // decode or from newBuilder.
      return new LynxDynamicPatch(height, package_id, card_id, raw_data, need_reuse, template_url, preload_info, is_full_screen, super.buildUnknownFields());
    }
  }
}
