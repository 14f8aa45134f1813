/*
 * Wire protobuf message holding ten optional int64 values under tags 1 to 10, each a nullable Long
 * where null means the field is absent. Values reach an instance through the constructors, by
 * assigning its public fields, or through Builder, whose build() passes them with any collected
 * unknown-field bytes to the full constructor. ProtoAdapter_PreloadSize, shared as ADAPTER, turns
 * instances to and from bytes: decode fills a Builder tag by tag, while encode and encodedSize
 * walk the same tags in the same order and then add the unknown bytes. equals and hashCode cover
 * the ten fields plus those unknown bytes; toString shows only the non-null fields.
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

/**
 * 预加载size
 */
public final class PreloadSize extends Message<PreloadSize, PreloadSize.Builder> {
  public static final ProtoAdapter<PreloadSize> ADAPTER = new ProtoAdapter_PreloadSize();
  public static final long serialVersionUID = 0L;
  public static final Long DEFAULT_ONE_THOUSAND = 0L;
  public static final Long DEFAULT_TWO_THOUSAND = 0L;
  public static final Long DEFAULT_THREE_THOUSAND = 0L;
  public static final Long DEFAULT_FOUR_THOUSAND = 0L;
  public static final Long DEFAULT_FIVE_THOUSAND = 0L;
  public static final Long DEFAULT_SIX_THOUSAND = 0L;
  public static final Long DEFAULT_SEVEN_THOUSAND = 0L;
  public static final Long DEFAULT_EIGHT_THOUSAND = 0L;
  public static final Long DEFAULT_NINE_THOUSAND = 0L;
  public static final Long DEFAULT_TEN_THOUSAND = 0L;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
  public Long one_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
  public Long two_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
  public Long three_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
  public Long four_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
  public Long five_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
  public Long six_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
  public Long seven_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
  public Long eight_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 9)
  public Long nine_thousand;
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
  public Long ten_thousand;

  /**
   * Leaves all ten fields null and the unknown bytes empty; since the fields are public and not
   * final, callers can fill them in afterwards.
   */
  public PreloadSize() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public PreloadSize(Long one_thousand, Long two_thousand, Long three_thousand, Long four_thousand, Long five_thousand, Long six_thousand, Long seven_thousand, Long eight_thousand, Long nine_thousand, Long ten_thousand) {
    this(one_thousand, two_thousand, three_thousand, four_thousand, five_thousand, six_thousand, seven_thousand, eight_thousand, nine_thousand, ten_thousand, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, nulls included, with no checks; unknownFields holds the raw bytes
   * of tags this class doesn't know, kept so encode can write them back.
   */
  public PreloadSize(Long one_thousand, Long two_thousand, Long three_thousand, Long four_thousand, Long five_thousand, Long six_thousand, Long seven_thousand, Long eight_thousand, Long nine_thousand, Long ten_thousand, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.one_thousand = one_thousand;
    this.two_thousand = two_thousand;
    this.three_thousand = three_thousand;
    this.four_thousand = four_thousand;
    this.five_thousand = five_thousand;
    this.six_thousand = six_thousand;
    this.seven_thousand = seven_thousand;
    this.eight_thousand = eight_thousand;
    this.nine_thousand = nine_thousand;
    this.ten_thousand = ten_thousand;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreloadSize)) return false;
    PreloadSize o = (PreloadSize) other;
    // Unknown bytes take part, so two messages with equal fields but different unknown tags are
    // not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(one_thousand, o.one_thousand)
        && Internal.equals(two_thousand, o.two_thousand)
        && Internal.equals(three_thousand, o.three_thousand)
        && Internal.equals(four_thousand, o.four_thousand)
        && Internal.equals(five_thousand, o.five_thousand)
        && Internal.equals(six_thousand, o.six_thousand)
        && Internal.equals(seven_thousand, o.seven_thousand)
        && Internal.equals(eight_thousand, o.eight_thousand)
        && Internal.equals(nine_thousand, o.nine_thousand)
        && Internal.equals(ten_thousand, o.ten_thousand);
  }

  @Override
  public int hashCode() {
    // hashCode is a field inherited from Message that caches the result; 0 means not yet computed,
    // so a hash that happens to fold to 0 is recomputed on each call. The cache is not reset when
    // a public field is reassigned later.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds as result*37 + h, with a null field giving 0; e.g. if result is 5 and
      // one_thousand is 2L (hash 2), the next result is 5*37 + 2 = 187.
      result = result * 37 + (one_thousand != null ? one_thousand.hashCode() : 0);
      result = result * 37 + (two_thousand != null ? two_thousand.hashCode() : 0);
      result = result * 37 + (three_thousand != null ? three_thousand.hashCode() : 0);
      result = result * 37 + (four_thousand != null ? four_thousand.hashCode() : 0);
      result = result * 37 + (five_thousand != null ? five_thousand.hashCode() : 0);
      result = result * 37 + (six_thousand != null ? six_thousand.hashCode() : 0);
      result = result * 37 + (seven_thousand != null ? seven_thousand.hashCode() : 0);
      result = result * 37 + (eight_thousand != null ? eight_thousand.hashCode() : 0);
      result = result * 37 + (nine_thousand != null ? nine_thousand.hashCode() : 0);
      result = result * 37 + (ten_thousand != null ? ten_thousand.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Field references are shared with the builder, which is harmless because Long is immutable;
    // unknown bytes are carried over so build() yields an equal message.
    Builder builder = new Builder();
    builder.one_thousand = one_thousand;
    builder.two_thousand = two_thousand;
    builder.three_thousand = three_thousand;
    builder.four_thousand = four_thousand;
    builder.five_thousand = five_thousand;
    builder.six_thousand = six_thousand;
    builder.seven_thousand = seven_thousand;
    builder.eight_thousand = eight_thousand;
    builder.nine_thousand = nine_thousand;
    builder.ten_thousand = ten_thousand;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (one_thousand != null) builder.append(", one_thousand=").append(one_thousand);
    if (two_thousand != null) builder.append(", two_thousand=").append(two_thousand);
    if (three_thousand != null) builder.append(", three_thousand=").append(three_thousand);
    if (four_thousand != null) builder.append(", four_thousand=").append(four_thousand);
    if (five_thousand != null) builder.append(", five_thousand=").append(five_thousand);
    if (six_thousand != null) builder.append(", six_thousand=").append(six_thousand);
    if (seven_thousand != null) builder.append(", seven_thousand=").append(seven_thousand);
    if (eight_thousand != null) builder.append(", eight_thousand=").append(eight_thousand);
    if (nine_thousand != null) builder.append(", nine_thousand=").append(nine_thousand);
    if (ten_thousand != null) builder.append(", ten_thousand=").append(ten_thousand);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // such prefix for the class name. E.g. only one_thousand=5 gives ", one_thousand=5" and then
    // "PreloadSize{one_thousand=5}"; with no field set the buffer is empty, replace clamps its end
    // to length 0, and the result is "PreloadSize{}".
    return builder.replace(0, 2, "PreloadSize{").append('}').toString();
  }

  /**
   * Mutable staging object: fields start null, setters accept null and return this for chaining,
   * and bytes given to the inherited addUnknownFields are gathered by build().
   */
  public static final class Builder extends Message.Builder<PreloadSize, Builder> {
    public Long one_thousand;

    public Long two_thousand;

    public Long three_thousand;

    public Long four_thousand;

    public Long five_thousand;

    public Long six_thousand;

    public Long seven_thousand;

    public Long eight_thousand;

    public Long nine_thousand;

    public Long ten_thousand;

    public Builder() {
    }

    public Builder one_thousand(Long one_thousand) {
      this.one_thousand = one_thousand;
      return this;
    }

    public Builder two_thousand(Long two_thousand) {
      this.two_thousand = two_thousand;
      return this;
    }

    public Builder three_thousand(Long three_thousand) {
      this.three_thousand = three_thousand;
      return this;
    }

    public Builder four_thousand(Long four_thousand) {
      this.four_thousand = four_thousand;
      return this;
    }

    public Builder five_thousand(Long five_thousand) {
      this.five_thousand = five_thousand;
      return this;
    }

    public Builder six_thousand(Long six_thousand) {
      this.six_thousand = six_thousand;
      return this;
    }

    public Builder seven_thousand(Long seven_thousand) {
      this.seven_thousand = seven_thousand;
      return this;
    }

    public Builder eight_thousand(Long eight_thousand) {
      this.eight_thousand = eight_thousand;
      return this;
    }

    public Builder nine_thousand(Long nine_thousand) {
      this.nine_thousand = nine_thousand;
      return this;
    }

    public Builder ten_thousand(Long ten_thousand) {
      this.ten_thousand = ten_thousand;
      return this;
    }

    @Override
    public PreloadSize build() {
      // Arguments must stay in tag order 1 to 10; since all are Long, swapping two would silently
      // swap values instead of failing to compile.
      return new PreloadSize(one_thousand, two_thousand, three_thousand, four_thousand, five_thousand, six_thousand, seven_thousand, eight_thousand, nine_thousand, ten_thousand, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PreloadSize extends ProtoAdapter<PreloadSize> {
    public ProtoAdapter_PreloadSize() {
      // LENGTH_DELIMITED is the wire type used when this message is nested in another, where it is
      // written behind a byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, PreloadSize.class);
    }

    @Override
    public int encodedSize(PreloadSize value) {
      // Must total exactly the bytes encode writes, because Wire uses this size as the length
      // prefix of a nested message. A null field adds 0; a set one adds a tag varint plus a value
      // varint, e.g. one_thousand = 1L costs 2 bytes (tag byte 0x08, value byte 0x01), while a
      // negative int64 takes 10 value bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.one_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(2, value.two_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(3, value.three_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(4, value.four_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(5, value.five_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(6, value.six_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(7, value.seven_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(8, value.eight_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(9, value.nine_thousand)
        + ProtoAdapter.INT64.encodedSizeWithTag(10, value.ten_thousand)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreloadSize value) throws IOException {
      // Fields go out in ascending tag order and null ones are skipped; unknown bytes follow at
      // the end, already in tag-plus-value form, so re-encoding a decoded message keeps them.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.one_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.two_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.three_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.four_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.five_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.six_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.seven_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.eight_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.nine_thousand);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.ten_thousand);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreloadSize decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields to close this message's
      // bounds, which matters when it sits nested inside another.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the later value
      // replaces the earlier one, since each case just calls the setter; absent tags leave their
      // field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.one_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.two_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.three_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.four_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.five_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.six_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.seven_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.eight_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.nine_thousand(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.ten_thousand(ProtoAdapter.INT64.decode(reader)); break;
          // Unrecognised tags are read past and recorded by the reader, then returned by
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreloadSize redact(PreloadSize value) {
      // No field is marked redacted, so redaction only drops unknown bytes and keeps all ten
      // values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
