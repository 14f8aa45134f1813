/*
 * Models one recommended-user entry as an immutable Wire protobuf message with thirteen optional
 * fields, one a repeated list of ProfileInfo and one a nested ModuleInfo. Instances come from the
 * nested Builder or from ProtoAdapter_RecUser.decode, which feeds each field it reads into a
 * Builder and then calls build. encodedSize and encode walk the fields in ascending tag order from
 * 1 to 13 and append unknown-field bytes last, so tags this class does not know survive a decode
 * and re-encode. equals, hashCode and newBuilder all cover the same thirteen fields plus those
 * unknown bytes.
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

/**
 * The public fields are not final, and hashCode caches its result on first call, so a field
 * changed after that call is not reflected in later hash values.
 */
public final class RecUser extends Message<RecUser, RecUser.Builder> {
  /**
   * Codec that every constructor hands to the base Message, so encoding or decoding any instance
   * goes through ProtoAdapter_RecUser.
   */
  public static final ProtoAdapter<RecUser> ADAPTER = new ProtoAdapter_RecUser();

  public static final long serialVersionUID = 0L;

  public static final Double DEFAULT_BEHOT_TIME = 0.0d;

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ARTICLE_CLASS = "";

  public static final String DEFAULT_LOG_EXTRA = "";

  public static final String DEFAULT_IMPR_ID = "";

  public static final String DEFAULT_LOG_PB = "";

  public static final String DEFAULT_CLIENT_ID = "";

  /**
   * Holds the very same boxed 0.0 as DEFAULT_BEHOT_TIME, so the two defaults are equal and also
   * identical by reference.
   */
  public static final Double DEFAULT_DISPLAY_TIME = DEFAULT_BEHOT_TIME;

  public static final String DEFAULT_RECOMMEND_TITLE = "";

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long cell_type;

  /**
   * Repeated tag 5: each occurrence on the wire becomes one list element, kept in arrival order;
   * an absent field gives an empty list, not null.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ProfileInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<ProfileInfo> items;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String article_class;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_extra;

  /**
   * Tag 1 even though declared after tags 2 to 8; the constructors, encode and decode all treat it
   * as the first field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String impr_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_pb;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String client_id;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double display_time;

  @WireField(
      tag = 12,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModuleInfo#ADAPTER"
  )
  public ModuleInfo module_info;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String recommend_title;

  /**
   * Leaves every scalar and nested field null but gives items an empty mutable list, because
   * equals, hashCode and toString call items methods without a null check.
   */
  public RecUser() {

    super(ADAPTER, ByteString.EMPTY);
    this.items = Internal.newMutableList();
  }

  public RecUser(String impr_id, Double behot_time, Long id, Long cell_type, List<ProfileInfo> items, String title, String article_class, String log_extra, String log_pb, String client_id, Double display_time, ModuleInfo module_info, String recommend_title) {
    this(impr_id, behot_time, id, cell_type, items, title, article_class, log_extra, log_pb, client_id, display_time, module_info, recommend_title, ByteString.EMPTY);
  }

  /**
   * Argument order follows tag order with impr_id first, not field declaration order;
   * unknownFields holds the raw bytes of unrecognised tags carried over from decode.
   */
  public RecUser(String impr_id, Double behot_time, Long id, Long cell_type, List<ProfileInfo> items, String title, String article_class, String log_extra, String log_pb, String client_id, Double display_time, ModuleInfo module_info, String recommend_title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    // Copies the caller's list into an immutable one, so later edits to the passed list do not
    // change this message; the label names the argument in the error raised for a null list.
    this.items = Internal.immutableCopyOf("items", items);
    this.title = title;
    this.article_class = article_class;
    this.log_extra = log_extra;
    this.log_pb = log_pb;
    this.client_id = client_id;
    this.display_time = display_time;
    this.module_info = module_info;
    this.recommend_title = recommend_title;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RecUser)) return false;
    RecUser o = (RecUser) other;
    // Unknown-field bytes count toward equality, so two messages with identical known fields
    // differ if one was decoded with extra tags; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && items.equals(o.items)
        && Internal.equals(title, o.title)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(log_extra, o.log_extra)
        && Internal.equals(log_pb, o.log_pb)
        && Internal.equals(client_id, o.client_id)
        && Internal.equals(display_time, o.display_time)
        && Internal.equals(module_info, o.module_info)
        && Internal.equals(recommend_title, o.recommend_title);
  }

  @Override
  public int hashCode() {
    // super.hashCode is a per-instance cache where 0 means not yet computed; a message whose hash
    // truly comes out as 0 is recomputed on each call but still gives the same value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0; for example a running value of 2 and a null impr_id gives 74.
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + items.hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      result = result * 37 + (log_pb != null ? log_pb.hashCode() : 0);
      result = result * 37 + (client_id != null ? client_id.hashCode() : 0);
      result = result * 37 + (display_time != null ? display_time.hashCode() : 0);
      result = result * 37 + (module_info != null ? module_info.hashCode() : 0);
      result = result * 37 + (recommend_title != null ? recommend_title.hashCode() : 0);
      super.hashCode = result;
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
    // Gives the builder its own mutable copy so adding to builder.items does not touch this
    // message's immutable list.
    builder.items = Internal.copyOf(items);
    builder.title = title;
    builder.article_class = article_class;
    builder.log_extra = log_extra;
    builder.log_pb = log_pb;
    builder.client_id = client_id;
    builder.display_time = display_time;
    builder.module_info = module_info;
    builder.recommend_title = recommend_title;
    // Carries the unknown bytes over so a message rebuilt from this builder still re-encodes them.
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
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (title != null) builder.append(", title=").append(title);
    if (article_class != null) builder.append(", article_class=").append(article_class);
    if (log_extra != null) builder.append(", log_extra=").append(log_extra);
    if (log_pb != null) builder.append(", log_pb=").append(log_pb);
    if (client_id != null) builder.append(", client_id=").append(client_id);
    if (display_time != null) builder.append(", display_time=").append(display_time);
    if (module_info != null) builder.append(", module_info=").append(module_info);
    if (recommend_title != null) builder.append(", recommend_title=").append(recommend_title);
    // Every appended part starts with ", " and replace swaps those first two characters for the
    // prefix; with all fields null and items empty the buffer is empty, replace clamps its end to
    // length 0, and the result is "RecUser{}".
    return builder.replace(0, 2, "RecUser{").append('}').toString();
  }

  /**
   * Length-delimited codec: when this message is nested inside another, its encoding is prefixed
   * with the byte count from encodedSize.
   */
  public static final class ProtoAdapter_RecUser extends ProtoAdapter<RecUser> {
    public ProtoAdapter_RecUser() {
      super(FieldEncoding.LENGTH_DELIMITED, RecUser.class);
    }

    @Override
    public int encodedSize(RecUser value) {
      // Must count exactly what encode writes, field for field, because that count becomes the
      // length prefix when this message is nested; null fields contribute 0 and are not written,
      // and the repeated adapter sums one tagged entry per list element.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProfileInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.items)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.article_class)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.log_extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.log_pb)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.client_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.display_time)
          + ModuleInfo.ADAPTER.encodedSizeWithTag(12, value.module_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.recommend_title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RecUser value) throws IOException {
      // Fields go out in ascending tag order; decode does not depend on that order, since it
      // dispatches on each tag as it is read.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProfileInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.items);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.article_class);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.log_extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.log_pb);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.client_id);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.display_time);
      ModuleInfo.ADAPTER.encodeWithTag(writer, 12, value.module_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.recommend_title);
      // Unknown fields are appended after the known ones, whatever their original position in the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RecUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields below to
      // close this message's bounds and collect the skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are exhausted; if a singular tag repeats, the
      // later setter call overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          // Appends rather than replaces, so three tag-5 entries yield a three-element list in
          // input order.
          case 5: builder.items.add(ProfileInfo.ADAPTER.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.log_pb(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.client_id(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 12: builder.module_info(ModuleInfo.ADAPTER.decode(reader)); break;
          case 13: builder.recommend_title(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and retained rather than discarded, to be returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts recursively through the ProfileInfo elements and the ModuleInfo; this message's own
     * scalar and string fields are copied unchanged, and unknown fields are dropped entirely.
     */
    @Override
    public RecUser redact(RecUser value) {
      Builder builder = value.newBuilder();
      // Replaces each list element in place with its redacted form, which works because newBuilder
      // gave the builder a mutable copy.
      Internal.redactElements(builder.items, ProfileInfo.ADAPTER);
      if (builder.module_info != null) builder.module_info = ModuleInfo.ADAPTER.redact(builder.module_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object whose setters return the builder for chaining; build hands every field
   * to the full constructor, which freezes items.
   */
  public static final class Builder extends Message.Builder<RecUser, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public List<ProfileInfo> items;

    public String title;

    public String article_class;

    public String log_extra;

    public String log_pb;

    public String client_id;

    public Double display_time;

    public ModuleInfo module_info;

    public String recommend_title;

    /**
     * Starts items empty and mutable so decode can call items.add directly.
     */
    public Builder() {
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

    /**
     * Rejects a list containing a null element before storing it; the list is kept by reference,
     * not copied, until build copies it.
     */
    public Builder items(List<ProfileInfo> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder log_extra(String log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    public Builder log_pb(String log_pb) {
      this.log_pb = log_pb;
      return this;
    }

    public Builder client_id(String client_id) {
      this.client_id = client_id;
      return this;
    }

    public Builder display_time(Double display_time) {
      this.display_time = display_time;
      return this;
    }

    public Builder module_info(ModuleInfo module_info) {
      this.module_info = module_info;
      return this;
    }

    public Builder recommend_title(String recommend_title) {
      this.recommend_title = recommend_title;
      return this;
    }

    @Override
    public RecUser build() {
      // buildUnknownFields packs the unknown bytes gathered through addUnknownFields into one
      // ByteString for the new message.
      return new RecUser(impr_id, behot_time, id, cell_type, items, title, article_class, log_extra, log_pb, client_id, display_time, module_info, recommend_title, super.buildUnknownFields());
    }
  }
}
