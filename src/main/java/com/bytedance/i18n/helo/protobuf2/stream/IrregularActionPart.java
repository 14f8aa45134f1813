/*
 * Holds one protobuf message of three required fields (tags 1–3), one optional int (tag 4) and a
 * repeated int list (tag 5), plus any unknown fields, using the Wire runtime. The nested adapter
 * turns bytes into a Builder in decode and builds the message from it, and writes a message back
 * out in encode and encodedSize. newBuilder runs the other way, copying the message into a mutable
 * Builder. Builder.build is the only shown path that refuses a message lacking a required field.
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

public final class IrregularActionPart extends Message<IrregularActionPart, IrregularActionPart.Builder> {
  public static final ProtoAdapter<IrregularActionPart> ADAPTER = new ProtoAdapter_IrregularActionPart();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default values for the fields; decode does not fill them in, so a field absent from the
   * input stays null on the built message.
   */
  public static final Long DEFAULT_ACTION_TYPE = 0L;

  public static final Long DEFAULT_IRREGULAR_ACTION_COUNT = 0L;

  public static final Boolean DEFAULT_USER_HAS_IRREGULAR_ACTED = false;

  public static final Integer DEFAULT_USER_IRREGULAR_ACTION_SOURCE = 0;

  /**
   * Required tag 1: Builder.build throws if it was never set, so any decoded message lacking tag 1
   * fails to decode.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public Long action_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public Long irregular_action_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public Boolean user_has_irregular_acted;

  /**
   * Optional tag 4: null means absent, and encode then writes nothing for it.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public Integer user_irregular_action_source;

  /**
   * Repeated tag 5: each element is written as its own tagged value, and an empty list writes
   * nothing.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 5
  )
  public List<Integer> irregular_action_sources;

  public IrregularActionPart() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public IrregularActionPart(Long action_type, Long irregular_action_count,
      Boolean user_has_irregular_acted, Integer user_irregular_action_source,
      List<Integer> irregular_action_sources) {
    this(action_type, irregular_action_count, user_has_irregular_acted, user_irregular_action_source, irregular_action_sources, ByteString.EMPTY);
  }

  public IrregularActionPart(Long action_type, Long irregular_action_count,
      Boolean user_has_irregular_acted, Integer user_irregular_action_source,
      List<Integer> irregular_action_sources, ByteString unknownFields) {
    // The unknown-field bytes are kept so re-encoding this message writes back tags this class
    // does not understand.
    super(ADAPTER, unknownFields);
    this.action_type = action_type;
    this.irregular_action_count = irregular_action_count;
    this.user_has_irregular_acted = user_has_irregular_acted;
    this.user_irregular_action_source = user_irregular_action_source;
    // Takes an unmodifiable copy, so later changes to the caller's list do not reach this message.
    this.irregular_action_sources = Internal.immutableCopyOf("irregular_action_sources", irregular_action_sources);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IrregularActionPart)) return false;
    IrregularActionPart o = (IrregularActionPart) other;
    // The three required fields are compared with equals directly, and the optional one through
    // the null-safe Internal.equals; unknown fields take part, so two messages with the same known
    // values but different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && action_type.equals(o.action_type)
        && irregular_action_count.equals(o.irregular_action_count)
        && user_has_irregular_acted.equals(o.user_has_irregular_acted)
        && Internal.equals(user_irregular_action_source, o.user_irregular_action_source)
        && irregular_action_sources.equals(o.irregular_action_sources);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + action_type.hashCode();
      result = result * 37 + irregular_action_count.hashCode();
      result = result * 37 + user_has_irregular_acted.hashCode();
      result = result * 37 + (user_irregular_action_source != null ? user_irregular_action_source.hashCode() : 0);
      result = result * 37 + irregular_action_sources.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action_type = action_type;
    builder.irregular_action_count = irregular_action_count;
    builder.user_has_irregular_acted = user_has_irregular_acted;
    builder.user_irregular_action_source = user_irregular_action_source;
    // The builder gets its own mutable copy, so adding to builder.irregular_action_sources never
    // changes this message's list.
    builder.irregular_action_sources = Internal.copyOf(irregular_action_sources);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", action_type=").append(action_type);
    builder.append(", irregular_action_count=").append(irregular_action_count);
    builder.append(", user_has_irregular_acted=").append(user_has_irregular_acted);
    if (user_irregular_action_source != null) builder.append(", user_irregular_action_source=").append(user_irregular_action_source);
    if (!irregular_action_sources.isEmpty()) builder.append(", irregular_action_sources=").append(irregular_action_sources);
    // Each part starts with ", ", and replacing the first two characters turns the leading
    // separator into the opening brace, e.g. ", action_type=1, …" becomes
    // "IrregularActionPart{action_type=1, …}".
    return builder.replace(0, 2, "IrregularActionPart{").append('}').toString();
  }

  public static final class ProtoAdapter_IrregularActionPart extends ProtoAdapter<IrregularActionPart> {
    public ProtoAdapter_IrregularActionPart() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, IrregularActionPart.class);
    }

    @Override
    public int encodedSize(IrregularActionPart value) {
      // Must equal the byte count encode writes: each field's tagged size, with 0 for a null
      // optional value, plus the raw unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.action_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.irregular_action_count)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.user_has_irregular_acted)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_irregular_action_source)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.irregular_action_sources)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IrregularActionPart value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.action_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.irregular_action_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.user_has_irregular_acted);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_irregular_action_source);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.irregular_action_sources);
      // Unknown fields go last, byte for byte as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IrregularActionPart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a scalar tag seen twice keeps the
      // later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.action_type(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.irregular_action_count(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.user_has_irregular_acted(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.user_irregular_action_source(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 5 occurrence appends one value, so elements keep their order of arrival.
          case 5: builder.irregular_action_sources.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but collected by the reader, and
            // endMessageAndGetUnknownFields hands them back with the matching token.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public IrregularActionPart redact(IrregularActionPart value) {
      // Redaction only drops unknown fields, as no known field here is marked for redaction; build
      // still requires the three required fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<IrregularActionPart, Builder> {
    public Long action_type;

    public Long irregular_action_count;

    public Boolean user_has_irregular_acted;

    public Integer user_irregular_action_source;

    public List<Integer> irregular_action_sources;

    public Builder() {
      irregular_action_sources = Internal.newMutableList();
    }

    public Builder action_type(Long action_type) {
      this.action_type = action_type;
      return this;
    }

    public Builder irregular_action_count(Long irregular_action_count) {
      this.irregular_action_count = irregular_action_count;
      return this;
    }

    public Builder user_has_irregular_acted(Boolean user_has_irregular_acted) {
      this.user_has_irregular_acted = user_has_irregular_acted;
      return this;
    }

    public Builder user_irregular_action_source(Integer user_irregular_action_source) {
      this.user_irregular_action_source = user_irregular_action_source;
      return this;
    }

    /**
     * Rejects a list with null elements but stores the caller's list itself, so changes made to it
     * before build still count; build then copies it.
     */
    public Builder irregular_action_sources(List<Integer> irregular_action_sources) {
      Internal.checkElementsNotNull(irregular_action_sources);
      this.irregular_action_sources = irregular_action_sources;
      return this;
    }

    @Override
    public IrregularActionPart build() {
      // Any one of the three required fields being null makes build throw the exception from
      // Internal.missingRequiredFields, which names the missing ones.
      if (action_type == null
          || irregular_action_count == null
          || user_has_irregular_acted == null) {
        throw Internal.missingRequiredFields(action_type, "action_type", irregular_action_count, "irregular_action_count", user_has_irregular_acted, "user_has_irregular_acted");
      }
      return new IrregularActionPart(action_type, irregular_action_count, user_has_irregular_acted, user_irregular_action_source, irregular_action_sources, super.buildUnknownFields());
    }
  }
}
