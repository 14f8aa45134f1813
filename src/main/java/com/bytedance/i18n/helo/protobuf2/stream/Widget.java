/*
 * Holds one immutable protobuf message of two int64 fields and eight string fields, and converts
 * it to and from the wire format through the Wire library. Callers fill a Builder, and build()
 * passes every field plus any kept unknown-field bytes to the full constructor. newBuilder() does
 * the reverse copy, so a message can be edited into a new one. ProtoAdapter_Widget, held in
 * ADAPTER, does the wire work: decode reads tags in any order into a Builder, while encodedSize
 * and encode walk the same fixed field list and must stay in step. equals, hashCode and toString
 * cover the same ten fields plus the unknown bytes.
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

public final class Widget extends Message<Widget, Widget.Builder> {
  /**
   * A single stateless adapter instance. Every constructor passes it to the superclass, and
   * WidgetCard calls it by name to size, write, read and redact a nested Widget.
   */
  public static final ProtoAdapter<Widget> ADAPTER = new ProtoAdapter_Widget();

  public static final long serialVersionUID = 0L;

  /**
   * These constants only describe the proto defaults. Neither the Builder nor the constructors
   * read them, so an unset field stays null instead of taking 0L or an empty string.
   */
  public static final Long DEFAULT_TEMPLATE_ID = 0L;

  public static final String DEFAULT_BASE_URL = "";

  public static final String DEFAULT_TEMPLATE_URL = "";

  public static final String DEFAULT_TEMPLATE_MD5 = "";

  public static final String DEFAULT_TEMPLATE_HTML = "";

  public static final String DEFAULT_DATA_URL = "";

  public static final String DEFAULT_DATA_CONTENT = "";

  public static final String DEFAULT_DATA_CALLBACK = "";

  /**
   * Reuses DEFAULT_TEMPLATE_ID, so both defaults hold the same boxed 0L, and changing one constant
   * changes the other.
   */
  public static final Long DEFAULT_REFRESH_INTERVAL = DEFAULT_TEMPLATE_ID;

  public static final String DEFAULT_SERVER_TIME = "";

  /**
   * Tag 10 is declared and written first although it is the highest number. The tag, not the
   * declaration order, identifies the field on the wire, and decode accepts tags in any order.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long template_id;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String base_url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String template_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String template_md5;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String template_html;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String data_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String data_content;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String data_callback;

  /**
   * Written as a plain INT64 varint, so a negative interval costs ten bytes on the wire.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long refresh_interval;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String server_time;

  /**
   * Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
   */
  public Widget(Long template_id, String base_url, String template_url, String template_md5,
      String template_html, String data_url, String data_content, String data_callback,
      Long refresh_interval, String server_time) {
    this(template_id, base_url, template_url, template_md5, template_html, data_url, data_content, data_callback, refresh_interval, server_time, ByteString.EMPTY);
  }

  /**
   * Builder.build() uses this full constructor. A null argument is stored as null and means the
   * field is absent, and encode then skips it.
   */
  public Widget(Long template_id, String base_url, String template_url, String template_md5,
      String template_html, String data_url, String data_content, String data_callback,
      Long refresh_interval, String server_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.template_id = template_id;
    this.base_url = base_url;
    this.template_url = template_url;
    this.template_md5 = template_md5;
    this.template_html = template_html;
    this.data_url = data_url;
    this.data_content = data_content;
    this.data_callback = data_callback;
    this.refresh_interval = refresh_interval;
    this.server_time = server_time;
  }

  @Override
  public boolean equals(Object other) {
    // An identity match returns early. After that, null and any non-Widget fail the instanceof
    // check.
    if (other == this) return true;
    if (!(other instanceof Widget)) return false;
    Widget o = (Widget) other;
    // Unknown bytes are compared first, so two Widgets with equal known fields but different
    // unrecognised tags are unequal. Internal.equals treats two nulls as a match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(template_id, o.template_id)
        && Internal.equals(base_url, o.base_url)
        && Internal.equals(template_url, o.template_url)
        && Internal.equals(template_md5, o.template_md5)
        && Internal.equals(template_html, o.template_html)
        && Internal.equals(data_url, o.data_url)
        && Internal.equals(data_content, o.data_content)
        && Internal.equals(data_callback, o.data_callback)
        && Internal.equals(refresh_interval, o.refresh_interval)
        && Internal.equals(server_time, o.server_time);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A
    // message whose hash really is 0 recomputes it on every call, which gives the same value
    // because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. For unknown-bytes hash u and two fields a and b this gives (u*37+a)*37+b,
      // and int overflow simply wraps.
      result = result * 37 + (template_id != null ? template_id.hashCode() : 0);
      result = result * 37 + (base_url != null ? base_url.hashCode() : 0);
      result = result * 37 + (template_url != null ? template_url.hashCode() : 0);
      result = result * 37 + (template_md5 != null ? template_md5.hashCode() : 0);
      result = result * 37 + (template_html != null ? template_html.hashCode() : 0);
      result = result * 37 + (data_url != null ? data_url.hashCode() : 0);
      result = result * 37 + (data_content != null ? data_content.hashCode() : 0);
      result = result * 37 + (data_callback != null ? data_callback.hashCode() : 0);
      result = result * 37 + (refresh_interval != null ? refresh_interval.hashCode() : 0);
      result = result * 37 + (server_time != null ? server_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes into a fresh Builder. Building an untouched builder
    // therefore yields a message equal to this one, and later builder changes never reach this
    // instance.
    Builder builder = new Builder();
    builder.template_id = template_id;
    builder.base_url = base_url;
    builder.template_url = template_url;
    builder.template_md5 = template_md5;
    builder.template_html = template_html;
    builder.data_url = data_url;
    builder.data_content = data_content;
    builder.data_callback = data_callback;
    builder.refresh_interval = refresh_interval;
    builder.server_time = server_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field appends its own leading ", " separator, and null fields are left out
    // entirely.
    if (template_id != null) builder.append(", template_id=").append(template_id);
    if (base_url != null) builder.append(", base_url=").append(base_url);
    if (template_url != null) builder.append(", template_url=").append(template_url);
    if (template_md5 != null) builder.append(", template_md5=").append(template_md5);
    if (template_html != null) builder.append(", template_html=").append(template_html);
    if (data_url != null) builder.append(", data_url=").append(data_url);
    if (data_content != null) builder.append(", data_content=").append(data_content);
    if (data_callback != null) builder.append(", data_callback=").append(data_callback);
    if (refresh_interval != null) builder.append(", refresh_interval=").append(refresh_interval);
    if (server_time != null) builder.append(", server_time=").append(server_time);
    // Swaps the first ", " for the prefix. For example, ", template_id=5, base_url=x" becomes
    // "Widget{template_id=5, base_url=x}". With every field null the buffer is empty, only the
    // prefix is inserted, and the result is "Widget{}".
    return builder.replace(0, 2, "Widget{").append('}').toString();
  }

  public static final class ProtoAdapter_Widget extends ProtoAdapter<Widget> {
    public ProtoAdapter_Widget() {
      // LENGTH_DELIMITED means a Widget nested in another message is written as its tag, a byte
      // length taken from encodedSize, then the bytes from encode.
      super(FieldEncoding.LENGTH_DELIMITED, Widget.class);
    }

    @Override
    public int encodedSize(Widget value) {
      // The total must equal exactly the bytes encode writes. Each term covers one field with its
      // tag and is 0 for a null value, and the unknown bytes count at their raw size. A new field
      // has to be added here, in encode and in decode.
      return ProtoAdapter.INT64.encodedSizeWithTag(10, value.template_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(1, value.base_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.template_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.template_md5)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.template_html)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.data_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.data_content)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.data_callback)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.refresh_interval)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.server_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Widget value) throws IOException {
      // Fields go out in the same order encodedSize lists them, and encodeWithTag skips null
      // values. The kept unknown bytes are appended last, unchanged.
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.template_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.base_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.template_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.template_md5);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.template_html);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.data_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.data_content);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.data_callback);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.refresh_interval);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.server_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Widget decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this same message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value through its setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 10: builder.template_id(ProtoAdapter.INT64.decode(reader)); break;
          case 1: builder.base_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.template_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.template_md5(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.template_html(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.data_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.data_content(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.data_callback(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.refresh_interval(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.server_time(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are kept, not dropped. They come back from
          // endMessageAndGetUnknownFields and encode writes them out again.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Widget redact(Widget value) {
      // No field here is redacted, so only the unknown bytes are removed and every known value
      // passes through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable builder whose public fields can be set directly or through the chaining setters. The
   * setters store null as given and check nothing.
   */
  public static final class Builder extends Message.Builder<Widget, Builder> {
    public Long template_id;

    public String base_url;

    public String template_url;

    public String template_md5;

    public String template_html;

    public String data_url;

    public String data_content;

    public String data_callback;

    public Long refresh_interval;

    public String server_time;

    public Builder() {
    }

    public Builder template_id(Long template_id) {
      this.template_id = template_id;
      return this;
    }

    public Builder base_url(String base_url) {
      this.base_url = base_url;
      return this;
    }

    public Builder template_url(String template_url) {
      this.template_url = template_url;
      return this;
    }

    public Builder template_md5(String template_md5) {
      this.template_md5 = template_md5;
      return this;
    }

    public Builder template_html(String template_html) {
      this.template_html = template_html;
      return this;
    }

    public Builder data_url(String data_url) {
      this.data_url = data_url;
      return this;
    }

    public Builder data_content(String data_content) {
      this.data_content = data_content;
      return this;
    }

    public Builder data_callback(String data_callback) {
      this.data_callback = data_callback;
      return this;
    }

    public Builder refresh_interval(Long refresh_interval) {
      this.refresh_interval = refresh_interval;
      return this;
    }

    public Builder server_time(String server_time) {
      this.server_time = server_time;
      return this;
    }

    @Override
    public Widget build() {
      // Each call creates a new Widget from the current values, so one builder can produce several
      // messages. The bytes added through addUnknownFields come from buildUnknownFields.
      return new Widget(template_id, base_url, template_url, template_md5, template_html, data_url, data_content, data_callback, refresh_interval, server_time, super.buildUnknownFields());
    }
  }
}
