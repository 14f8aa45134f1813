/*
 * Holds a rank entry (an integer current rank plus link and title strings) as a Wire protobuf
 * message under tags 1, 2 and 3. It follows the same flow as the highlight message: a Builder
 * collects values and unknown bytes, and build() passes them to the full constructor. The nested
 * adapter sizes, writes, reads and redacts the message.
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

public final class TopicRankInfo extends Message<TopicRankInfo, TopicRankInfo.Builder> {
  public static final ProtoAdapter<TopicRankInfo> ADAPTER = new ProtoAdapter_TopicRankInfo();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CURRENT_RANK = 0;

  public static final String DEFAULT_LINK = "";

  public static final String DEFAULT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer current_rank;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  /**
   * All three fields start null with no unknown bytes; the DEFAULT_ values are not filled in.
   */
  public TopicRankInfo() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public TopicRankInfo(Integer current_rank, String link, String title) {
    this(current_rank, link, title, ByteString.EMPTY);
  }

  /**
   * Stores the given references as they are; unknownFields carries the bytes of tags this class
   * cannot read.
   */
  public TopicRankInfo(Integer current_rank, String link, String title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.current_rank = current_rank;
    this.link = link;
    this.title = title;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TopicRankInfo)) return false;
    TopicRankInfo o = (TopicRankInfo) other;
    // Equality needs identical unknown bytes as well as equal current_rank, link and title;
    // Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(current_rank, o.current_rank)
        && Internal.equals(link, o.link)
        && Internal.equals(title, o.title);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and then adds the next field's hash, or 0 when it is null. For
      // example, with empty unknown bytes and only current_rank 5 set, the result is
      // ((h*37+5)*37)*37, where h is the empty ByteString's hash.
      result = result * 37 + (current_rank != null ? current_rank.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.current_rank = current_rank;
    builder.link = link;
    builder.title = title;
    // Without this the rebuilt message would lose unrecognised data and would no longer equal this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (current_rank != null) builder.append(", current_rank=").append(current_rank);
    if (link != null) builder.append(", link=").append(link);
    if (title != null) builder.append(", title=").append(title);
    // For example, current_rank 3 and title "x" build ", current_rank=3, title=x", whose first two
    // characters are replaced to give "TopicRankInfo{current_rank=3, title=x}".
    return builder.replace(0, 2, "TopicRankInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TopicRankInfo, Builder> {
    public Integer current_rank;

    public String link;

    public String title;

    public Builder() {
    }

    /**
     * Setters return the same Builder so that calls chain, as in new
     * Builder().current_rank(1).title(t).build().
     */
    public Builder current_rank(Integer current_rank) {
      this.current_rank = current_rank;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public TopicRankInfo build() {
      return new TopicRankInfo(current_rank, link, title, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_TopicRankInfo extends ProtoAdapter<TopicRankInfo> {
    public ProtoAdapter_TopicRankInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TopicRankInfo.class);
    }

    @Override
    public int encodedSize(TopicRankInfo value) {
      // A null field contributes 0 bytes here and nothing in encode(), so unset fields are left
      // out of the output.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.current_rank)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TopicRankInfo value) throws IOException {
      // Writes fields in tag-number order; decode() does not rely on this order because it
      // dispatches on each tag as it reads it.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.current_rank);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TopicRankInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes begin and must be passed back to
      // endMessageAndGetUnknownFields to close the message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.current_rank(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are skipped and kept rather than rejected, so their bytes reach the
            // builder at the end.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TopicRankInfo redact(TopicRankInfo value) {
      // The result keeps current_rank, link and title; only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
