/*
 * Holds a protobuf message for Wire with seven optional fields: five strings, one int32 and a
 * nested Image. Values are staged in Builder and frozen by build(), or passed directly to a
 * constructor; null marks a field as absent. ProtoAdapter_LinkDetail encodes the present fields in
 * tag order followed by retained unknown bytes, decodes by sending each tag to the matching
 * builder setter, and redacts by dropping unknown bytes and redacting the nested Image. hashCode
 * caches its result in an inherited field, while the public fields stay mutable.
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

public final class LinkDetail extends Message<LinkDetail, LinkDetail.Builder> {
  /**
   * Shared codec used by every constructor and by enclosing messages that embed a LinkDetail.
   */
  public static final ProtoAdapter<LinkDetail> ADAPTER = new ProtoAdapter_LinkDetail();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_LINK = "";

  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_TIME_DELAY = 0;

  public static final String DEFAULT_WEBVIEW_TEXT = "";

  public static final String DEFAULT_WEBVIEW_LINK = "";

  public static final String DEFAULT_SITE = "";

  /**
   * link 配置
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  /**
   * text 配置
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  /**
   * Tag 3, a varint int32; null means absent, and no unit or range is enforced here.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer time_delay;

  /**
   * (非必选) webview 的图标
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image webview_icon;

  /**
   * (非必选) webview中展示的文案
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String webview_text;

  /**
   * (非必选) webview的落地页链接
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String webview_link;

  /**
   * (非必选)站点信息
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String site;

  /**
   * All fields start null; the DEFAULT_ constants are not substituted.
   */
  public LinkDetail() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public LinkDetail(String link, String text, Integer time_delay, Image webview_icon,
      String webview_text, String webview_link, String site) {
    this(link, text, time_delay, webview_icon, webview_text, webview_link, site, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given; unknownFields keeps bytes for unrecognised tags so that
   * re-encoding preserves them.
   */
  public LinkDetail(String link, String text, Integer time_delay, Image webview_icon,
      String webview_text, String webview_link, String site, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link = link;
    this.text = text;
    this.time_delay = time_delay;
    this.webview_icon = webview_icon;
    this.webview_text = webview_text;
    this.webview_link = webview_link;
    this.site = site;
  }

  /**
   * Equality includes the retained unknown bytes, and nested Image values are compared with their
   * own equals through the null-safe Internal.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkDetail)) return false;
    LinkDetail o = (LinkDetail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link, o.link)
        && Internal.equals(text, o.text)
        && Internal.equals(time_delay, o.time_delay)
        && Internal.equals(webview_icon, o.webview_icon)
        && Internal.equals(webview_text, o.webview_text)
        && Internal.equals(webview_link, o.webview_link)
        && Internal.equals(site, o.site);
  }

  /**
   * The result is memoised in the inherited hashCode field and is not recomputed when a field is
   * later reassigned.
   */
  @Override
  public int hashCode() {
    // Zero means not yet computed, so a message whose hash really is 0 recomputes it on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (time_delay != null ? time_delay.hashCode() : 0);
      result = result * 37 + (webview_icon != null ? webview_icon.hashCode() : 0);
      result = result * 37 + (webview_text != null ? webview_text.hashCode() : 0);
      result = result * 37 + (webview_link != null ? webview_link.hashCode() : 0);
      result = result * 37 + (site != null ? site.hashCode() : 0);
      // Stores the value for later calls; with every field null it equals the unknown-fields hash
      // times 37 to the seventh power, with int overflow.
      hashCode = result;
    }
    return result;
  }

  /**
   * The builder receives the same references, so webview_icon is shared rather than copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link = link;
    builder.text = text;
    builder.time_delay = time_delay;
    builder.webview_icon = webview_icon;
    builder.webview_text = webview_text;
    builder.webview_link = webview_link;
    builder.site = site;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Null fields are skipped, and each present field contributes a ", name=value" segment.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link != null) builder.append(", link=").append(link);
    if (text != null) builder.append(", text=").append(text);
    if (time_delay != null) builder.append(", time_delay=").append(time_delay);
    if (webview_icon != null) builder.append(", webview_icon=").append(webview_icon);
    if (webview_text != null) builder.append(", webview_text=").append(webview_text);
    if (webview_link != null) builder.append(", webview_link=").append(webview_link);
    if (site != null) builder.append(", site=").append(site);
    // Replaces the leading ", " with the prefix: a single site=x becomes "LinkDetail{site=x}", and
    // an empty buffer becomes "LinkDetail{}".
    return builder.replace(0, 2, "LinkDetail{").append('}').toString();
  }

  /**
   * Chainable setters fill public fields that stay null until set, and decode fills a fresh
   * instance tag by tag.
   */
  public static final class Builder extends Message.Builder<LinkDetail, Builder> {
    public String link;

    public String text;

    public Integer time_delay;

    public Image webview_icon;

    public String webview_text;

    public String webview_link;

    public String site;

    public Builder() {
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder time_delay(Integer time_delay) {
      this.time_delay = time_delay;
      return this;
    }

    public Builder webview_icon(Image webview_icon) {
      this.webview_icon = webview_icon;
      return this;
    }

    public Builder webview_text(String webview_text) {
      this.webview_text = webview_text;
      return this;
    }

    public Builder webview_link(String webview_link) {
      this.webview_link = webview_link;
      return this;
    }

    public Builder site(String site) {
      this.site = site;
      return this;
    }

    /**
     * No field is required or checked, so a builder with nothing set yields an empty message that
     * carries only the collected unknown bytes.
     */
    @Override
    public LinkDetail build() {
      return new LinkDetail(link, text, time_delay, webview_icon, webview_text, webview_link, site, super.buildUnknownFields());
    }
  }

  /**
   * Declared length-delimited, so an embedded LinkDetail is prefixed with the size that
   * encodedSize reports.
   */
  public static final class ProtoAdapter_LinkDetail extends ProtoAdapter<LinkDetail> {
    public ProtoAdapter_LinkDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkDetail.class);
    }

    /**
     * Must add up exactly the bytes that encode writes, since the sum becomes the length prefix;
     * null fields add 0.
     */
    @Override
    public int encodedSize(LinkDetail value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.link)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.time_delay)
          + Image.ADAPTER.encodedSizeWithTag(4, value.webview_icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.webview_text)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.webview_link)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.site)
          + value.unknownFields().size();
    }

    /**
     * Writes tags 1 to 7 in order, skips null values, and then appends the unknown bytes verbatim.
     */
    @Override
    public void encode(ProtoWriter writer, LinkDetail value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.time_delay);
      Image.ADAPTER.encodeWithTag(writer, 4, value.webview_icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.webview_text);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.webview_link);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.site);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * The token from beginMessage limits reading to this message and is later used to collect its
     * unknown fields.
     */
    @Override
    public LinkDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end with -1; a repeated tag overwrites the earlier value,
      // and this includes replacing webview_icon.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.time_delay(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.webview_icon(Image.ADAPTER.decode(reader)); break;
          case 5: builder.webview_text(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.webview_link(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.site(ProtoAdapter.STRING.decode(reader)); break;
          // Skips past unrecognised tags while the reader keeps their bytes, so they round-trip
          // instead of being lost.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the collected unknown bytes before build(); without this step re-encoding would
      // drop them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Works on a copy made by newBuilder, so the original message is left unchanged; the string
     * and integer fields are kept.
     */
    @Override
    public LinkDetail redact(LinkDetail value) {
      Builder builder = value.newBuilder();
      // Passes the nested icon through Image's adapter so that its own redaction rules apply.
      if (builder.webview_icon != null) builder.webview_icon = Image.ADAPTER.redact(builder.webview_icon);
      // Unknown bytes cannot be inspected field by field, so all of them are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
