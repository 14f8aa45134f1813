/*
 * Defines a protobuf message with six optional fields, one of them a nested LynxDynamicPatch;
 * ProtoAdapter_LynxCard reads and writes them under tags 1 to 6 and keeps unknown tags as raw
 * bytes. Its fields are public and not final, and a no-argument constructor leaves them all null,
 * so instances can be filled after construction as well as through Builder.build or decode.
 * newBuilder copies the fields back into a Builder, and redact returns a copy with the nested
 * patch redacted and unknown fields removed.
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

public final class LynxCard extends Message<LynxCard, LynxCard.Builder> {
  /**
   * Shared codec handed to the Message superclass by every constructor.
   */
  public static final ProtoAdapter<LynxCard> ADAPTER = new ProtoAdapter_LynxCard();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMPR_ID = "";

  public static final Double DEFAULT_BEHOT_TIME = 0.0;

  public static final String DEFAULT_ARTICLE_CLASS = "";

  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_CELL_TYPE = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public  String impr_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public  Double behot_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public  Long id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public  Long cell_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public  String article_class;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.LynxDynamicPatch#ADAPTER"
  )
  public  LynxDynamicPatch dynamic_patch;

  /**
   * Creates a message with every field null and no unknown fields; the public fields can then be
   * assigned directly.
   */
  public LynxCard() {

    super(ADAPTER, ByteString.EMPTY);

  }

  public LynxCard(String impr_id, Double behot_time, Long id, Long cell_type, String article_class,
      LynxDynamicPatch dynamic_patch) {
    // For messages made in code, with no unknown fields.
    this(impr_id, behot_time, id, cell_type, article_class, dynamic_patch, ByteString.EMPTY);
  }

  public LynxCard(String impr_id, Double behot_time, Long id, Long cell_type, String article_class,
      LynxDynamicPatch dynamic_patch, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impr_id = impr_id;
    this.behot_time = behot_time;
    this.id = id;
    this.cell_type = cell_type;
    this.article_class = article_class;
    this.dynamic_patch = dynamic_patch;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LynxCard)) return false;
    LynxCard o = (LynxCard) other;
    // The nested dynamic_patch is compared through its own equals. Unknown fields also count, so
    // messages that differ only in unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(behot_time, o.behot_time)
        && Internal.equals(id, o.id)
        && Internal.equals(cell_type, o.cell_type)
        && Internal.equals(article_class, o.article_class)
        && Internal.equals(dynamic_patch, o.dynamic_patch);
  }

  @Override
  public int hashCode() {
    // The result is cached in the superclass's hashCode field on the first call, with 0 meaning
    // not computed. Because fields here can be assigned after construction, they must be set
    // before that first call or the cached value stays the old one. Each field folds in as
    // result*37 + its hash, with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
      result = result * 37 + (article_class != null ? article_class.hashCode() : 0);
      result = result * 37 + (dynamic_patch != null ? dynamic_patch.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Each field, the nested patch included, is assigned by reference, so the builder and this
    // message share the same LynxDynamicPatch instance.
    Builder builder = new Builder();
    builder.impr_id = impr_id;
    builder.behot_time = behot_time;
    builder.id = id;
    builder.cell_type = cell_type;
    builder.article_class = article_class;
    builder.dynamic_patch = dynamic_patch;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each non-null field adds ", name=value", and the leading ", " is then replaced by
    // "LynxCard{"; with only id 7 set this gives "LynxCard{id=7}". dynamic_patch prints through
    // its own toString.
    StringBuilder builder = new StringBuilder();
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (behot_time != null) builder.append(", behot_time=").append(behot_time);
    if (id != null) builder.append(", id=").append(id);
    if (cell_type != null) builder.append(", cell_type=").append(cell_type);
    if (article_class != null) builder.append(", article_class=").append(article_class);
    if (dynamic_patch != null) builder.append(", dynamic_patch=").append(dynamic_patch);
    return builder.replace(0, 2, "LynxCard{").append('}').toString();
  }

  public static final class ProtoAdapter_LynxCard extends ProtoAdapter<LynxCard> {
    public ProtoAdapter_LynxCard() {
      super(FieldEncoding.LENGTH_DELIMITED, LynxCard.class);
    }

    @Override
    public int encodedSize(LynxCard value) {
      // Has to match encode byte for byte, including the nested patch's size under tag 6 and the
      // unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.impr_id)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cell_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.article_class)
          + LynxDynamicPatch.ADAPTER.encodedSizeWithTag(6, value.dynamic_patch)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LynxCard value) throws IOException {
      // Known fields are written in tag order 1 to 6, and unknown fields are appended raw at the
      // end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impr_id);
      // behot_time is written as a protobuf double, a fixed eight-byte value, while id and
      // cell_type are written as int64 varints.
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cell_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.article_class);
      LynxDynamicPatch.ADAPTER.encodeWithTag(writer, 6, value.dynamic_patch);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LynxCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to finish
      // this message and collect its unknown fields; nextTag returns -1 once the message ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is decoded in full by its own adapter. If tag 6 appears twice, the
          // later patch replaces the earlier one because the setter overwrites.
          case 6: builder.dynamic_patch(LynxDynamicPatch.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader so encode can write them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LynxCard redact(LynxCard value) {
      Builder builder = value.newBuilder();
      // Scalars are kept as they are, and the nested patch is redacted through its own adapter
      // when present, while a null patch stays null.
      if (builder.dynamic_patch != null) builder.dynamic_patch = LynxDynamicPatch.ADAPTER.redact(builder.dynamic_patch);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Builder with public fields that decode and newBuilder fill directly; there are no lists, so
   * the constructor has nothing to set up.
   */
  public static final class Builder extends Message.Builder<LynxCard, Builder> {
    public String impr_id;

    public Double behot_time;

    public Long id;

    public Long cell_type;

    public String article_class;

    public LynxDynamicPatch dynamic_patch;

    public Builder() {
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

    public Builder article_class(String article_class) {
      this.article_class = article_class;
      return this;
    }

    public Builder dynamic_patch(LynxDynamicPatch dynamic_patch) {
      this.dynamic_patch = dynamic_patch;
      return this;
    }

    @Override
    public LynxCard build() {
      // Each call builds a new message from the current fields plus the unknown fields gathered in
      // the superclass.
      return new LynxCard(impr_id, behot_time, id, cell_type, article_class, dynamic_patch, super.buildUnknownFields());
    }
  }
}
