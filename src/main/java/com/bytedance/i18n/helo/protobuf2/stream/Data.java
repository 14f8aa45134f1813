/*
 * Wire-based protobuf message type: an immutable Data value with twelve tagged fields (a repeated
 * Item list, integer, boolean, long and string scalars, two string-keyed maps and a nested
 * CategoryConfig), its mutable Builder, and the ProtoAdapter_Data codec. The constructor copies
 * the list and maps into immutable collections, while newBuilder copies them back into mutable
 * ones, so instances never share collections with builders. Decoding fills a fresh Builder tag by
 * tag, keeps any unrecognised tags as unknown-field bytes, and then calls build. Encoding writes
 * tags 1 through 12 in order and then the unknown bytes. redact goes through the same Builder
 * path.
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
import java.util.Map;

import okio.ByteString;

/**
 * Immutable after construction; equals and hashCode include the unknown-field bytes as well as all
 * twelve declared fields.
 */
public final class Data extends Message<Data, Data.Builder> {
  public static final long serialVersionUID = 0L;

  /**
   * Handed to the superclass in the main constructor, so serialisation through Message uses this
   * codec; other messages refer to it by the name given in their WireField annotations.
   */
  public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

  /**
   * Scalar fields left unset stay null after construction or decoding; these constants give the
   * value that stands for an absent field.
   */
  public static final Integer DEFAULT_TOTAL_NUMBER = 0;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Integer DEFAULT_LOGIN_STATUS = 0;

  public static final String DEFAULT_TIP = "";

  public static final Integer DEFAULT_DURATION = 0;

  public static final Long DEFAULT_SESSION_IMPR_ID = 0L;

  public static final Boolean DEFAULT_HAS_MORE_TO_REFRESH = false;

  public static final Long DEFAULT_MODULE_OFFSET = 0L;

  /**
   * Never null: the constructor's immutableCopyOf rejects a null list, which is why equals and
   * hashCode call methods on it without a null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Item#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Item> items;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_number;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer login_status;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tip;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  /**
   * Map fields are encoded as one repeated tag-7 record per entry, so map order on the wire
   * follows the map's own iteration order.
   */
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Map<String, Long> latency_info;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long session_impr_id;

  @WireField(
      tag = 9,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> local_tip;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more_to_refresh;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long module_offset;

  /**
   * May be null; redact and toString both check for that before touching it.
   */
  @WireField(
      tag = 12,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.CategoryConfig#ADAPTER"
  )
  public final CategoryConfig category_config;

  /**
   * Same as the main constructor with no unknown fields.
   */
  public Data(List<Item> items, Integer total_number, Boolean has_more, Integer login_status,
      String tip, Integer duration, Map<String, Long> latency_info, Long session_impr_id,
      Map<String, String> local_tip, Boolean has_more_to_refresh, Long module_offset,
      CategoryConfig category_config) {
    this(items, total_number, has_more, login_status, tip, duration, latency_info, session_impr_id, local_tip, has_more_to_refresh, module_offset, category_config, ByteString.EMPTY);
  }

  /**
   * Copying the list and maps here means a later change to the caller's collections or a builder's
   * collections cannot alter this instance.
   */
  public Data(List<Item> items, Integer total_number, Boolean has_more, Integer login_status,
      String tip, Integer duration, Map<String, Long> latency_info, Long session_impr_id,
      Map<String, String> local_tip, Boolean has_more_to_refresh, Long module_offset,
      CategoryConfig category_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.items = Internal.immutableCopyOf("items", items);
    this.total_number = total_number;
    this.has_more = has_more;
    this.login_status = login_status;
    this.tip = tip;
    this.duration = duration;
    this.latency_info = Internal.immutableCopyOf("latency_info", latency_info);
    this.session_impr_id = session_impr_id;
    this.local_tip = Internal.immutableCopyOf("local_tip", local_tip);
    this.has_more_to_refresh = has_more_to_refresh;
    this.module_offset = module_offset;
    this.category_config = category_config;
  }

  /**
   * Returns a builder with mutable copies of the collections, so adding to builder.items or
   * putting into a builder map leaves this message unchanged; unknown fields carry over.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.items = Internal.copyOf(items);
    builder.total_number = total_number;
    builder.has_more = has_more;
    builder.login_status = login_status;
    builder.tip = tip;
    builder.duration = duration;
    builder.latency_info = Internal.copyOf(latency_info);
    builder.session_impr_id = session_impr_id;
    builder.local_tip = Internal.copyOf(local_tip);
    builder.has_more_to_refresh = has_more_to_refresh;
    builder.module_offset = module_offset;
    builder.category_config = category_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages decoded from bytes that differ only in unrecognised tags compare unequal, because
   * unknownFields is compared first.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Data)) return false;
    Data o = (Data) other;
    return unknownFields().equals(o.unknownFields())
        && items.equals(o.items)
        && Internal.equals(total_number, o.total_number)
        && Internal.equals(has_more, o.has_more)
        && Internal.equals(login_status, o.login_status)
        && Internal.equals(tip, o.tip)
        && Internal.equals(duration, o.duration)
        && latency_info.equals(o.latency_info)
        && Internal.equals(session_impr_id, o.session_impr_id)
        && local_tip.equals(o.local_tip)
        && Internal.equals(has_more_to_refresh, o.has_more_to_refresh)
        && Internal.equals(module_offset, o.module_offset)
        && Internal.equals(category_config, o.category_config);
  }

  /**
   * Result is cached in the inherited hashCode field, with 0 meaning not yet computed; each field
   * is folded in as result * 37 + fieldHash, and a null scalar contributes 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + items.hashCode();
      result = result * 37 + (total_number != null ? total_number.hashCode() : 0);
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (login_status != null ? login_status.hashCode() : 0);
      result = result * 37 + (tip != null ? tip.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + latency_info.hashCode();
      result = result * 37 + (session_impr_id != null ? session_impr_id.hashCode() : 0);
      result = result * 37 + local_tip.hashCode();
      result = result * 37 + (has_more_to_refresh != null ? has_more_to_refresh.hashCode() : 0);
      result = result * 37 + (module_offset != null ? module_offset.hashCode() : 0);
      result = result * 37 + (category_config != null ? category_config.hashCode() : 0);
      // If the computed value happens to be 0, the cache never takes effect and the hash is
      // recomputed on every call, with the same result.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present part starts with ", "; empty collections and null scalars are left out.
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (total_number != null) builder.append(", total_number=").append(total_number);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (login_status != null) builder.append(", login_status=").append(login_status);
    if (tip != null) builder.append(", tip=").append(tip);
    if (duration != null) builder.append(", duration=").append(duration);
    if (!latency_info.isEmpty()) builder.append(", latency_info=").append(latency_info);
    if (session_impr_id != null) builder.append(", session_impr_id=").append(session_impr_id);
    if (!local_tip.isEmpty()) builder.append(", local_tip=").append(local_tip);
    if (has_more_to_refresh != null) builder.append(", has_more_to_refresh=").append(has_more_to_refresh);
    if (module_offset != null) builder.append(", module_offset=").append(module_offset);
    if (category_config != null) builder.append(", category_config=").append(category_config);
    // Replaces the leading ", " with "Data{"; when nothing was appended the builder is empty,
    // replace clamps its end to length 0 and the result is "Data{}".
    return builder.replace(0, 2, "Data{").append('}').toString();
  }

  /**
   * Fields are public and mutable; setters return this for chaining, and nothing is copied until
   * build.
   */
  public static final class Builder extends Message.Builder<Data, Builder> {
    public List<Item> items;

    public Integer total_number;

    public Boolean has_more;

    public Integer login_status;

    public String tip;

    public Integer duration;

    public Map<String, Long> latency_info;

    public Long session_impr_id;

    public Map<String, String> local_tip;

    public Boolean has_more_to_refresh;

    public Long module_offset;

    public CategoryConfig category_config;

    /**
     * Collections start empty rather than null so that decode can add and putAll into them
     * directly.
     */
    public Builder() {
      items = Internal.newMutableList();
      latency_info = Internal.newMutableMap();
      local_tip = Internal.newMutableMap();
    }

    /**
     * Keeps the caller's list by reference; the copy happens in build. A null list is rejected
     * here, and any null element throws.
     */
    public Builder items(List<Item> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder total_number(Integer total_number) {
      this.total_number = total_number;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder login_status(Integer login_status) {
      this.login_status = login_status;
      return this;
    }

    public Builder tip(String tip) {
      this.tip = tip;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * Rejects a null map and null keys or values; the map is stored by reference, like the list
     * setter.
     */
    public Builder latency_info(Map<String, Long> latency_info) {
      Internal.checkElementsNotNull(latency_info);
      this.latency_info = latency_info;
      return this;
    }

    public Builder session_impr_id(Long session_impr_id) {
      this.session_impr_id = session_impr_id;
      return this;
    }

    public Builder local_tip(Map<String, String> local_tip) {
      Internal.checkElementsNotNull(local_tip);
      this.local_tip = local_tip;
      return this;
    }

    public Builder has_more_to_refresh(Boolean has_more_to_refresh) {
      this.has_more_to_refresh = has_more_to_refresh;
      return this;
    }

    public Builder module_offset(Long module_offset) {
      this.module_offset = module_offset;
      return this;
    }

    public Builder category_config(CategoryConfig category_config) {
      this.category_config = category_config;
      return this;
    }

    /**
     * No field is checked for presence, so build succeeds with any combination of null scalars;
     * the constructor makes the immutable copies.
     */
    @Override
    public Data build() {
      return new Data(items, total_number, has_more, login_status, tip, duration, latency_info, session_impr_id, local_tip, has_more_to_refresh, module_offset, category_config, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
    /**
     * Built once per adapter instance; each map entry is encoded as a small nested message holding
     * a key and a value, using the given key and value adapters.
     */
    public final ProtoAdapter<Map<String, Long>> latency_info = ProtoAdapter.newMapAdapter(STRING, INT64);

    public final ProtoAdapter<Map<String, String>> local_tip = ProtoAdapter.newMapAdapter(STRING, STRING);

    public ProtoAdapter_Data() {
      // LENGTH_DELIMITED because a Data embedded in another message is written with a length
      // prefix.
      super(FieldEncoding.LENGTH_DELIMITED, Data.class);
    }

    @Override
    public int encodedSize(Data value) {
      // Must list the same tags and adapters as encode so the computed size matches the bytes
      // written; a null scalar or an empty list or map adds 0.
      return Item.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.total_number)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.login_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tip)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.duration)
          + latency_info.encodedSizeWithTag(7, value.latency_info)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.session_impr_id)
          + local_tip.encodedSizeWithTag(9, value.local_tip)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.has_more_to_refresh)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.module_offset)
          + CategoryConfig.ADAPTER.encodedSizeWithTag(12, value.category_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Data value) throws IOException {
      // Written in tag order 1 to 12; null values and empty collections produce no bytes.
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total_number);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.login_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tip);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.duration);
      latency_info.encodeWithTag(writer, 7, value.latency_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.session_impr_id);
      local_tip.encodeWithTag(writer, 9, value.local_tip);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.has_more_to_refresh);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.module_offset);
      CategoryConfig.ADAPTER.encodeWithTag(writer, 12, value.category_config);
      // Unknown fields kept from decoding are appended raw after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Data decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed back to endMessageAndGetUnknownFields so the reader knows where
      // this message's bytes end.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record appends one Item, so items keep wire order and repeats accumulate.
          case 1: builder.items.add(Item.ADAPTER.decode(reader)); break;
          // For a scalar tag that appears more than once, the later value overwrites the earlier
          // one in the builder.
          case 2: builder.total_number(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.login_status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.tip(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-7 record decodes to a one-entry map that is merged in; if the same key comes
          // twice, the later value wins.
          case 7: builder.latency_info.putAll(this.latency_info.decode(reader)); break;
          case 8: builder.session_impr_id(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.local_tip.putAll(this.local_tip.decode(reader)); break;
          case 10: builder.has_more_to_refresh(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.module_offset(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.category_config(CategoryConfig.ADAPTER.decode(reader)); break;
          default: {
            // Tags 13 and above, or any unlisted tag, are kept as unknown-field bytes rather than
            // dropped, so re-encoding keeps them.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop ends, since the unknown bytes are collected by the reader while it
      // walks the tags.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Data redact(Data value) {
      // Works on a builder copy, so the passed-in value is not modified; redactElements replaces
      // each Item in the copied list with its redacted form.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.items, Item.ADAPTER);
      // Only redacts a nested config that is present.
      if (builder.category_config != null) builder.category_config = CategoryConfig.ADAPTER.redact(builder.category_config);
      // Unknown fields are dropped because their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
