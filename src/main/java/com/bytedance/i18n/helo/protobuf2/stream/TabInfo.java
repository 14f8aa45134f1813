/*
 * Holds one tab's description as a protobuf message with eight optional fields (six strings, a
 * nested Extra and an int32 dot_show) and converts it to and from the wire format. ADAPTER does
 * the conversion: encode writes fields in tag order 1 to 8 and then any preserved unknown bytes,
 * decode gathers tags into a Builder and calls build(), and redact copies through newBuilder().
 * Tags the decoder doesn't recognise are kept as raw bytes, so a decode-then-encode round trip
 * keeps them, and equals and hashCode include them. The fields are public and assignable, and the
 * no-argument constructor leaves every field null.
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

public final class TabInfo extends Message<TabInfo, TabInfo.Builder> {
  /**
   * One shared adapter that every constructor hands to Message, so all instances encode and decode
   * through the same ProtoAdapter_TabInfo.
   */
  public static final ProtoAdapter<TabInfo> ADAPTER = new ProtoAdapter_TabInfo();

  /**
   * The DEFAULT_ constants state the proto defaults, but decode and build never apply them: an
   * absent field stays null, not "" or 0.
   */
  public static final String DEFAULT_TAB_NAME = "";

  public static final String DEFAULT_CATEGORY = "";

  public static final String DEFAULT_CATEGORY_ALIAS = "";

  public static final String DEFAULT_SORT_TYPE = "";

  public static final String DEFAULT_TAB_NAME_EN = "";

  public static final String DEFAULT_LIVE_ID = "";

  public static final Integer DEFAULT_DOT_SHOW = 0;

  public static final long serialVersionUID = 0L;

  /**
   * Each tag number here must match the one used in encodedSize, encode and decode; changing it in
   * only one place breaks compatibility with existing encoded data.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String tab_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String category;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String category_alias;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String sort_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String tab_name_en;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String live_id;

  /**
   * Nested message, sized, written, read and redacted through Extra.ADAPTER.
   */
  @WireField(
      tag = 7,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Extra#ADAPTER"
  )
  public Extra extra;

  /**
   * Boxed so a missing value stays null and is told apart from an explicit 0.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer dot_show;

  /**
   * Leaves all fields null and unknownFields empty, so this encodes to zero bytes and toString
   * gives "TabInfo{}".
   */
  public TabInfo() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public TabInfo(String tab_name, String category, String category_alias, String sort_type,
      String tab_name_en, String live_id, Extra extra, Integer dot_show) {
    this(tab_name, category, category_alias, sort_type, tab_name_en, live_id, extra, dot_show, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null checks; unknownFields carries tags the decoder
   * didn't recognise.
   */
  public TabInfo(String tab_name, String category, String category_alias, String sort_type,
      String tab_name_en, String live_id, Extra extra, Integer dot_show, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tab_name = tab_name;
    this.category = category;
    this.category_alias = category_alias;
    this.sort_type = sort_type;
    this.tab_name_en = tab_name_en;
    this.live_id = live_id;
    this.extra = extra;
    this.dot_show = dot_show;
  }

  /**
   * Two messages are equal only if their unknown bytes also match, so the same known fields with
   * different unknown tags compare unequal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TabInfo)) return false;
    TabInfo o = (TabInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tab_name, o.tab_name)
        && Internal.equals(category, o.category)
        && Internal.equals(category_alias, o.category_alias)
        && Internal.equals(sort_type, o.sort_type)
        && Internal.equals(tab_name_en, o.tab_name_en)
        && Internal.equals(live_id, o.live_id)
        && Internal.equals(extra, o.extra)
        && Internal.equals(dot_show, o.dot_show);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed", so a hash that really comes out as 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counting as 0; for
      // example, with unknown-field hash 1 and tab_name hash 2, the first step gives 1*37+2 = 39.
      result = result * 37 + (tab_name != null ? tab_name.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (category_alias != null ? category_alias.hashCode() : 0);
      result = result * 37 + (sort_type != null ? sort_type.hashCode() : 0);
      result = result * 37 + (tab_name_en != null ? tab_name_en.hashCode() : 0);
      result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (dot_show != null ? dot_show.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build() on an unchanged builder returns a
    // message equal to this one.
    Builder builder = new Builder();
    builder.tab_name = tab_name;
    builder.category = category;
    builder.category_alias = category_alias;
    builder.sort_type = sort_type;
    builder.tab_name_en = tab_name_en;
    builder.live_id = live_id;
    builder.extra = extra;
    builder.dot_show = dot_show;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", "; replace(0, 2, ...) below swaps the first one for the
    // header, e.g. only category="x" gives ", category=x" and then "TabInfo{category=x}".
    if (tab_name != null) builder.append(", tab_name=").append(tab_name);
    if (category != null) builder.append(", category=").append(category);
    if (category_alias != null) builder.append(", category_alias=").append(category_alias);
    if (sort_type != null) builder.append(", sort_type=").append(sort_type);
    if (tab_name_en != null) builder.append(", tab_name_en=").append(tab_name_en);
    if (live_id != null) builder.append(", live_id=").append(live_id);
    if (extra != null) builder.append(", extra=").append(extra);
    if (dot_show != null) builder.append(", dot_show=").append(dot_show);
    // With no fields set the builder is empty, and replace clamps the range, so the result is
    // "TabInfo{}".
    return builder.replace(0, 2, "TabInfo{").append('}').toString();
  }

  public static final class ProtoAdapter_TabInfo extends ProtoAdapter<TabInfo> {
    public ProtoAdapter_TabInfo() {
      // LENGTH_DELIMITED because a TabInfo nested in another message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, TabInfo.class);
    }

    @Override
    public int encodedSize(TabInfo value) {
      // Sums the tagged size of each field (a null field adds 0) plus the raw unknown bytes; this
      // must match exactly what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tab_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.category)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.category_alias)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.sort_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tab_name_en)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.live_id)
          + Extra.ADAPTER.encodedSizeWithTag(7, value.extra)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.dot_show)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TabInfo value) throws IOException {
      // Writes fields in ascending tag order and skips nulls; unknown bytes go last, unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tab_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.category);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.category_alias);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sort_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tab_name_en);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.live_id);
      Extra.ADAPTER.encodeWithTag(writer, 7, value.extra);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.dot_show);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TabInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to close
      // this message and collect its unknown bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value replaces
      // the earlier one in the builder, including for extra.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tab_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.category(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.category_alias(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.sort_type(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.tab_name_en(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.extra(Extra.ADAPTER.decode(reader)); break;
          case 8: builder.dot_show(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader instead of failing, so fields
            // added by newer senders survive.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TabInfo redact(TabInfo value) {
      // Keeps the string and int fields as they are, redacts only the nested extra, and drops all
      // unknown bytes.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = Extra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area for decode and newBuilder(); each setter returns this so calls can be
   * chained.
   */
  public static final class Builder extends Message.Builder<TabInfo, Builder> {
    public String tab_name;

    public String category;

    public String category_alias;

    public String sort_type;

    public String tab_name_en;

    public String live_id;

    public Extra extra;

    public Integer dot_show;

    public Builder() {
    }

    public Builder tab_name(String tab_name) {
      this.tab_name = tab_name;
      return this;
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder category_alias(String category_alias) {
      this.category_alias = category_alias;
      return this;
    }

    public Builder sort_type(String sort_type) {
      this.sort_type = sort_type;
      return this;
    }

    public Builder tab_name_en(String tab_name_en) {
      this.tab_name_en = tab_name_en;
      return this;
    }

    public Builder live_id(String live_id) {
      this.live_id = live_id;
      return this;
    }

    public Builder extra(Extra extra) {
      this.extra = extra;
      return this;
    }

    public Builder dot_show(Integer dot_show) {
      this.dot_show = dot_show;
      return this;
    }

    @Override
    public TabInfo build() {
      // Packs the builder's accumulated unknown bytes into the new message; fields left unset stay
      // null.
      return new TabInfo(tab_name, category, category_alias, sort_type, tab_name_en, live_id, extra, dot_show, buildUnknownFields());
    }
  }
}
