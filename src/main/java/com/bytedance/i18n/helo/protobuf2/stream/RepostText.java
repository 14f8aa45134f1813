/*
 * Holds a protobuf message of two optional strings at tags 1 and 2 and converts it to and from the
 * wire format with the Wire library. Its adapter decodes into the Builder, and build() makes the
 * message. Tags it does not know travel along as unknown fields and are written back after the two
 * strings.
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

public final class RepostText extends Message<RepostText, RepostText.Builder> {
  public static final ProtoAdapter<RepostText> ADAPTER = new ProtoAdapter_RepostText();

  public static final long serialVersionUID = 0L;

  /**
   * Neither default is applied anywhere here; an absent string stays null and is left out when
   * encoding.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ACTIVITY_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String activity_id;

  public RepostText() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public RepostText(String title, String activity_id) {
    this(title, activity_id, ByteString.EMPTY);
  }

  /**
   * The other constructors and Builder.build() end here, with unknownFields carrying bytes of
   * unrecognised tags.
   */
  public RepostText(String title, String activity_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.activity_id = activity_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.activity_id = activity_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality, and Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RepostText)) return false;
    RepostText o = (RepostText) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(activity_id, o.activity_id);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed; a null string adds 0
   * after the multiply by 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * With title "a" and no activity_id, the buffer holds ", title=a", and replacing its first two
   * characters gives RepostText{title=a}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (activity_id != null) builder.append(", activity_id=").append(activity_id);
    return builder.replace(0, 2, "RepostText{").append('}').toString();
  }

  public static final class ProtoAdapter_RepostText extends ProtoAdapter<RepostText> {
    public ProtoAdapter_RepostText() {
      super(FieldEncoding.LENGTH_DELIMITED, RepostText.class);
    }

    /**
     * Each string costs a tag byte, a length varint and its UTF-8 bytes, so title "ab" adds 1 + 1
     * + 2 = 4. A null string adds 0.
     */
    @Override
    public int encodedSize(RepostText value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.activity_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RepostText value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activity_id);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A repeated tag keeps the last value, and any tag other than 1 or 2 is kept as unknown bytes.
     */
    @Override
    public RepostText decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.activity_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field is marked for redaction, so only the unknown fields are dropped.
     */
    @Override
    public RepostText redact(RepostText value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * decode and newBuilder both fill this builder. build() accepts null for either string.
   */
  public static final class Builder extends Message.Builder<RepostText, Builder> {
    public String title;

    public String activity_id;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder activity_id(String activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    @Override
    public RepostText build() {
      return new RepostText(title, activity_id, super.buildUnknownFields());
    }
  }
}
