/*
 * Defines a protocol buffer message with four fields under tags 1 to 4, plus its codec and
 * builder, following the same decode-into-builder, encode-in-tag-order path as Team. Its fields
 * are public and not final, and it has a no-argument constructor, so an instance can be created
 * empty and filled in place. equals and hashCode read the fields at the time of each call.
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

public final class TopTab extends Message<TopTab, TopTab.Builder> {
  public static final ProtoAdapter<TopTab> ADAPTER = new ProtoAdapter_TopTab();

  public static final long serialVersionUID = 0L;

  /**
   * These defaults are not read in this class, so a field absent from the input stays null.
   */
  public static final String DEFAULT_ID = "";

  public static final Boolean DEFAULT_IS_DEFAULT = false;

  public static final String DEFAULT_SHOW_NAME = "";

  public static final String DEFAULT_URL = "";

  /**
   * stream tab id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String id;

  /**
   * is default selected tab
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_default;

  /**
   * tab name
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String show_name;

  /**
   * tab url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String url;

  /**
   * Leaves all four fields null with no unknown bytes; callers assign the public fields
   * afterwards.
   */
  public TopTab() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public TopTab(String id, Boolean is_default, String show_name, String url) {
    this(id, is_default, show_name, url, ByteString.EMPTY);
  }

  public TopTab(String id, Boolean is_default, String show_name, String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.is_default = is_default;
    this.show_name = show_name;
    this.url = url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopTab)) return false;
    TopTab o = (TopTab) other;
    // Because the fields can change, two tabs that are equal now may stop being equal after an
    // assignment. A tab must not be changed while it is a key in a hash-based collection, or
    // lookups will miss it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(is_default, o.is_default)
        && Internal.equals(show_name, o.show_name)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The result is computed on each call, because the public fields can change after creation.
    int result = unknownFields().hashCode();
    // With only is_default=true set, the result is the unknown fields' hash times 37, then times
    // 37 plus Boolean.TRUE's hash, then times 37 twice more for the null show_name and url.
    result = result * 37 + (id != null ? id.hashCode() : 0);
    result = result * 37 + (is_default != null ? is_default.hashCode() : 0);
    result = result * 37 + (show_name != null ? show_name.hashCode() : 0);
    result = result * 37 + (url != null ? url.hashCode() : 0);
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.is_default = is_default;
    builder.show_name = show_name;
    builder.url = url;
    // Copies the current field values, so later assignments to this tab do not reach the builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (is_default != null) builder.append(", is_default=").append(is_default);
    if (show_name != null) builder.append(", show_name=").append(show_name);
    if (url != null) builder.append(", url=").append(url);
    // The leading ", " is swapped for the prefix: show_name="News" alone gives
    // "TopTab{show_name=News}", and no fields give "TopTab{}".
    return builder.replace(0, 2, "TopTab{").append('}').toString();
  }

  public static final class ProtoAdapter_TopTab extends ProtoAdapter<TopTab> {
    public ProtoAdapter_TopTab() {
      super(FieldEncoding.LENGTH_DELIMITED, TopTab.class);
    }

    @Override
    public int encodedSize(TopTab value) {
      // Null fields contribute 0 bytes, which matches encode, since encode skips them.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_default)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.show_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopTab value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_default);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.show_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopTab decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1 at the message end. A repeated tag overwrites the earlier
      // value, and unknown tags are kept for re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.is_default(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.show_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopTab redact(TopTab value) {
      // Only the unknown bytes are dropped; all four fields are copied as they are into a new
      // instance.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * build() makes a fresh instance on each call, so changing a built tab's public fields does not
   * affect the builder or other tabs built from it.
   */
  public static final class Builder extends Message.Builder<TopTab, Builder> {
    public String id;

    public Boolean is_default;

    public String show_name;

    public String url;

    public Builder() {
    }

    /**
     * stream tab id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * is default selected tab
     */
    public Builder is_default(Boolean is_default) {
      this.is_default = is_default;
      return this;
    }

    /**
     * tab name
     */
    public Builder show_name(String show_name) {
      this.show_name = show_name;
      return this;
    }

    /**
     * tab url
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public TopTab build() {
      return new TopTab(id, is_default, show_name, url, super.buildUnknownFields());
    }
  }
}
