/*
 * Holds one record as a Wire protobuf message with 24 nullable fields, plus a Builder that
 * assembles it and an adapter that reads and writes its binary form. Decoding runs through
 * ProtoAdapter_Live.decode, which fills a Builder tag by tag and then calls build, which hands the
 * fields and any unrecognised bytes to the two-argument constructor. Encoding goes the other way:
 * encodedSize and encode walk the same fields in tag order and append the kept unknown bytes last.
 * Nested StreamUrl and Image values are handled by those types' own ADAPTER instances. Every
 * per-field list here must be kept in step when a field is added: both constructors, the Builder,
 * equals, hashCode, newBuilder, toString and all four adapter methods.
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
import java.util.Map;

import okio.ByteString;

public final class Live extends Message<Live, Live.Builder> {
  /**
   * Shared adapter passed to every Live constructor; the Builder path and the no-argument
   * constructor both depend on it being set during class initialisation.
   */
  public static final ProtoAdapter<Live> ADAPTER = new ProtoAdapter_Live();

  public static final long serialVersionUID = 0L;

  /**
   * Decoding leaves absent fields null rather than filling in these DEFAULT_ values, so a caller
   * that wants a non-null value must substitute the matching constant itself.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_OWNER_USER_ID = 0L;

  public static final Long DEFAULT_USER_COUNT = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_FINISH_TIME = 0L;

  public static final Long DEFAULT_OWNER_DEVICE_ID = 0L;

  public static final Integer DEFAULT_FAKE_USER_COUNT = 0;

  public static final String DEFAULT_EXTRA = "";

  public static final Long DEFAULT_STREAM_ID = 0L;

  public static final Integer DEFAULT_ANONYMOUS_USER_COUNT = 0;

  public static final Integer DEFAULT_CHEAT_USER_COUNT = 0;

  public static final String DEFAULT_DYNAMIC_COVER_URI = "";

  public static final Long DEFAULT_LAST_PING_TIME = 0L;

  public static final Long DEFAULT_LIVE_ID = 0L;

  public static final Long DEFAULT_STREAM_PROVIDER = 0L;

  public static final String DEFAULT_COVER_URI = "";

  public static final String DEFAULT_TITLE = "";

  public static final Long DEFAULT_LIVE_TIME = 0L;

  public static final Integer DEFAULT_ORIENTATION = 0;

  /**
   * The tag number, not the field name, identifies each value on the wire. Changing a tag here
   * without also changing encode, encodedSize and decode makes old and new bytes disagree.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long owner_user_id;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.StreamUrl#ADAPTER"
  )
  public StreamUrl stream_url;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long user_count;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long create_time;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long finish_time;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long owner_device_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer fake_user_count;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String extra;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long stream_id;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer anonymous_user_count;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer cheat_user_count;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String dynamic_cover_uri;

  /**
   * A map field uses keyAdapter for its INT32 keys and adapter for its STRING values. On the wire,
   * each entry becomes its own tag-15 record.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Map<Integer, String> dynamic_cover_dict;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long last_ping_time;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long live_id;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long stream_provider;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String cover_uri;

  @WireField(
      tag = 20,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image cover_url;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long live_time;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer orientation;

  @WireField(
      tag = 24,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image gauss_cover_url;

  /**
   * This constructor leaves every field null except dynamic_cover_dict, which starts as an empty
   * map.
   */
  public Live() {
    // Empty unknown fields, because an instance built this way was never decoded from bytes.
    super(ADAPTER, ByteString.EMPTY);
    this.dynamic_cover_dict = Internal.newMutableMap();
  }

  /**
   * Unknown fields are passed separately so that both decode and Builder.build can carry bytes
   * with unrecognised tags through to a later encode.
   */
  public Live(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.status = builder.status;
    this.owner_user_id = builder.owner_user_id;
    this.stream_url = builder.stream_url;
    this.user_count = builder.user_count;
    this.create_time = builder.create_time;
    this.finish_time = builder.finish_time;
    this.owner_device_id = builder.owner_device_id;
    this.fake_user_count = builder.fake_user_count;
    this.extra = builder.extra;
    this.stream_id = builder.stream_id;
    this.anonymous_user_count = builder.anonymous_user_count;
    this.cheat_user_count = builder.cheat_user_count;
    this.dynamic_cover_uri = builder.dynamic_cover_uri;
    // The map is wrapped by Internal.immutableCopyOf under the field name "dynamic_cover_dict"
    // instead of being assigned directly like the other fields. Both constructors leave this field
    // non-null, which is why equals, hashCode and toString call methods on it without a null
    // check.
    this.dynamic_cover_dict = Internal.immutableCopyOf("dynamic_cover_dict", builder.dynamic_cover_dict);
    this.last_ping_time = builder.last_ping_time;
    this.live_id = builder.live_id;
    this.stream_provider = builder.stream_provider;
    this.cover_uri = builder.cover_uri;
    this.cover_url = builder.cover_url;
    this.title = builder.title;
    this.live_time = builder.live_time;
    this.orientation = builder.orientation;
    this.gauss_cover_url = builder.gauss_cover_url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Live)) return false;
    Live o = (Live) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised bytes are not equal. Nullable fields go through Internal.equals, and the map is
    // compared directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(status, o.status)
        && Internal.equals(owner_user_id, o.owner_user_id)
        && Internal.equals(stream_url, o.stream_url)
        && Internal.equals(user_count, o.user_count)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(finish_time, o.finish_time)
        && Internal.equals(owner_device_id, o.owner_device_id)
        && Internal.equals(fake_user_count, o.fake_user_count)
        && Internal.equals(extra, o.extra)
        && Internal.equals(stream_id, o.stream_id)
        && Internal.equals(anonymous_user_count, o.anonymous_user_count)
        && Internal.equals(cheat_user_count, o.cheat_user_count)
        && Internal.equals(dynamic_cover_uri, o.dynamic_cover_uri)
        && dynamic_cover_dict.equals(o.dynamic_cover_dict)
        && Internal.equals(last_ping_time, o.last_ping_time)
        && Internal.equals(live_id, o.live_id)
        && Internal.equals(stream_provider, o.stream_provider)
        && Internal.equals(cover_uri, o.cover_uri)
        && Internal.equals(cover_url, o.cover_url)
        && Internal.equals(title, o.title)
        && Internal.equals(live_time, o.live_time)
        && Internal.equals(orientation, o.orientation)
        && Internal.equals(gauss_cover_url, o.gauss_cover_url);
  }

  @Override
  public int hashCode() {
    // The hashCode field comes from the Message base class and caches the result; zero means "not
    // yet computed". A message whose hash actually comes out as 0 is recomputed on every call. The
    // cache is not refreshed if a public field is assigned afterwards.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
      // null. For example, if the running value were 2 and id were 5L (Long hash 5), the result
      // would be 2*37+5 = 79.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (owner_user_id != null ? owner_user_id.hashCode() : 0);
      result = result * 37 + (stream_url != null ? stream_url.hashCode() : 0);
      result = result * 37 + (user_count != null ? user_count.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (finish_time != null ? finish_time.hashCode() : 0);
      result = result * 37 + (owner_device_id != null ? owner_device_id.hashCode() : 0);
      result = result * 37 + (fake_user_count != null ? fake_user_count.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (stream_id != null ? stream_id.hashCode() : 0);
      result = result * 37 + (anonymous_user_count != null ? anonymous_user_count.hashCode() : 0);
      result = result * 37 + (cheat_user_count != null ? cheat_user_count.hashCode() : 0);
      result = result * 37 + (dynamic_cover_uri != null ? dynamic_cover_uri.hashCode() : 0);
      result = result * 37 + dynamic_cover_dict.hashCode();
      result = result * 37 + (last_ping_time != null ? last_ping_time.hashCode() : 0);
      result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
      result = result * 37 + (stream_provider != null ? stream_provider.hashCode() : 0);
      result = result * 37 + (cover_uri != null ? cover_uri.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (live_time != null ? live_time.hashCode() : 0);
      result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
      result = result * 37 + (gauss_cover_url != null ? gauss_cover_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.status = status;
    builder.owner_user_id = owner_user_id;
    builder.stream_url = stream_url;
    builder.user_count = user_count;
    builder.create_time = create_time;
    builder.finish_time = finish_time;
    builder.owner_device_id = owner_device_id;
    builder.fake_user_count = fake_user_count;
    builder.extra = extra;
    builder.stream_id = stream_id;
    builder.anonymous_user_count = anonymous_user_count;
    builder.cheat_user_count = cheat_user_count;
    builder.dynamic_cover_uri = dynamic_cover_uri;
    builder.dynamic_cover_dict = Internal.copyOf(dynamic_cover_dict);
    builder.last_ping_time = last_ping_time;
    builder.live_id = live_id;
    builder.stream_provider = stream_provider;
    builder.cover_uri = cover_uri;
    builder.cover_url = cover_url;
    builder.title = title;
    builder.live_time = live_time;
    builder.orientation = orientation;
    builder.gauss_cover_url = gauss_cover_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and an empty map is skipped like a null
    // field.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (status != null) builder.append(", status=").append(status);
    if (owner_user_id != null) builder.append(", owner_user_id=").append(owner_user_id);
    if (stream_url != null) builder.append(", stream_url=").append(stream_url);
    if (user_count != null) builder.append(", user_count=").append(user_count);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (finish_time != null) builder.append(", finish_time=").append(finish_time);
    if (owner_device_id != null) builder.append(", owner_device_id=").append(owner_device_id);
    if (fake_user_count != null) builder.append(", fake_user_count=").append(fake_user_count);
    if (extra != null) builder.append(", extra=").append(extra);
    if (stream_id != null) builder.append(", stream_id=").append(stream_id);
    if (anonymous_user_count != null) builder.append(", anonymous_user_count=").append(anonymous_user_count);
    if (cheat_user_count != null) builder.append(", cheat_user_count=").append(cheat_user_count);
    if (dynamic_cover_uri != null) builder.append(", dynamic_cover_uri=").append(dynamic_cover_uri);
    if (!dynamic_cover_dict.isEmpty()) builder.append(", dynamic_cover_dict=").append(dynamic_cover_dict);
    if (last_ping_time != null) builder.append(", last_ping_time=").append(last_ping_time);
    if (live_id != null) builder.append(", live_id=").append(live_id);
    if (stream_provider != null) builder.append(", stream_provider=").append(stream_provider);
    if (cover_uri != null) builder.append(", cover_uri=").append(cover_uri);
    if (cover_url != null) builder.append(", cover_url=").append(cover_url);
    if (title != null) builder.append(", title=").append(title);
    if (live_time != null) builder.append(", live_time=").append(live_time);
    if (orientation != null) builder.append(", orientation=").append(orientation);
    if (gauss_cover_url != null) builder.append(", gauss_cover_url=").append(gauss_cover_url);
    // Replaces the first two characters (the leading ", ") with "Live{". For id=5 and status=1, ",
    // id=5, status=1" becomes "Live{id=5, status=1}". With nothing appended, replace clamps its
    // end to the empty length and the result is "Live{}".
    return builder.replace(0, 2, "Live{").append('}').toString();
  }

  /**
   * A mutable holder with one public field per message field. Each setter returns this so calls
   * can be chained, and build snapshots the current values into a new Live. Decode also fills a
   * Builder, so the setters double as the decode targets.
   */
  public static final class Builder extends Message.Builder<Live, Builder> {
    public Long id;

    public Integer status;

    public Long owner_user_id;

    public StreamUrl stream_url;

    public Long user_count;

    public Long create_time;

    public Long finish_time;

    public Long owner_device_id;

    public Integer fake_user_count;

    public String extra;

    public Long stream_id;

    public Integer anonymous_user_count;

    public Integer cheat_user_count;

    public String dynamic_cover_uri;

    public Map<Integer, String> dynamic_cover_dict;

    public Long last_ping_time;

    public Long live_id;

    public Long stream_provider;

    public String cover_uri;

    public Image cover_url;

    public String title;

    public Long live_time;

    public Integer orientation;

    public Image gauss_cover_url;

    public Builder() {
      // The map starts as a mutable map so decode can merge entries into it with putAll without
      // replacing it.
      dynamic_cover_dict = Internal.newMutableMap();
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder owner_user_id(Long owner_user_id) {
      this.owner_user_id = owner_user_id;
      return this;
    }

    public Builder stream_url(StreamUrl stream_url) {
      this.stream_url = stream_url;
      return this;
    }

    public Builder user_count(Long user_count) {
      this.user_count = user_count;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder finish_time(Long finish_time) {
      this.finish_time = finish_time;
      return this;
    }

    public Builder owner_device_id(Long owner_device_id) {
      this.owner_device_id = owner_device_id;
      return this;
    }

    public Builder fake_user_count(Integer fake_user_count) {
      this.fake_user_count = fake_user_count;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    public Builder stream_id(Long stream_id) {
      this.stream_id = stream_id;
      return this;
    }

    public Builder anonymous_user_count(Integer anonymous_user_count) {
      this.anonymous_user_count = anonymous_user_count;
      return this;
    }

    public Builder cheat_user_count(Integer cheat_user_count) {
      this.cheat_user_count = cheat_user_count;
      return this;
    }

    public Builder dynamic_cover_uri(String dynamic_cover_uri) {
      this.dynamic_cover_uri = dynamic_cover_uri;
      return this;
    }

    public Builder dynamic_cover_dict(Map<Integer, String> dynamic_cover_dict) {
      // The given map is checked for null entries and then stored as given, without a copy.
      // Changes the caller makes to it before build therefore still show up in the built message.
      Internal.checkElementsNotNull(dynamic_cover_dict);
      this.dynamic_cover_dict = dynamic_cover_dict;
      return this;
    }

    public Builder last_ping_time(Long last_ping_time) {
      this.last_ping_time = last_ping_time;
      return this;
    }

    public Builder live_id(Long live_id) {
      this.live_id = live_id;
      return this;
    }

    public Builder stream_provider(Long stream_provider) {
      this.stream_provider = stream_provider;
      return this;
    }

    public Builder cover_uri(String cover_uri) {
      this.cover_uri = cover_uri;
      return this;
    }

    public Builder cover_url(Image cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder live_time(Long live_time) {
      this.live_time = live_time;
      return this;
    }

    public Builder orientation(Integer orientation) {
      this.orientation = orientation;
      return this;
    }

    public Builder gauss_cover_url(Image gauss_cover_url) {
      this.gauss_cover_url = gauss_cover_url;
      return this;
    }

    @Override
    public Live build() {
      // buildUnknownFields returns whatever unknown bytes were added through addUnknownFields,
      // which is how decode and newBuilder preserve unrecognised tags.
      return new Live(this, super.buildUnknownFields());
    }
  }

  /**
   * Converts Live to and from protobuf bytes. encodedSize and encode must cover exactly the same
   * fields with the same tags, because a writer that sizes an embedded message before writing it
   * relies on the two agreeing.
   */
  public static final class ProtoAdapter_Live extends ProtoAdapter<Live> {
    /**
     * One map adapter with INT32 keys and STRING values, shared by encodedSize, encode and decode
     * for tag 15.
     */
    public final ProtoAdapter<Map<Integer, String>> dynamic_cover_dict = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

    public ProtoAdapter_Live() {
      // LENGTH_DELIMITED because a Live embedded in another message is written with a length
      // prefix.
      super(FieldEncoding.LENGTH_DELIMITED, Live.class);
    }

    @Override
    public int encodedSize(Live value) {
      // Sums the tagged size of each field; in Wire, a null field contributes 0 and is not
      // written. The raw unknown bytes are added last because encode appends them unchanged.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.owner_user_id)
          + StreamUrl.ADAPTER.encodedSizeWithTag(4, value.stream_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.user_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.finish_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.owner_device_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.fake_user_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.extra)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.stream_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.anonymous_user_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.cheat_user_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.dynamic_cover_uri)
          + dynamic_cover_dict.encodedSizeWithTag(15, value.dynamic_cover_dict)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.last_ping_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(17, value.live_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(18, value.stream_provider)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.cover_uri)
          + Image.ADAPTER.encodedSizeWithTag(20, value.cover_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.title)
          + ProtoAdapter.INT64.encodedSizeWithTag(22, value.live_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.orientation)
          + Image.ADAPTER.encodedSizeWithTag(24, value.gauss_cover_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Live value) throws IOException {
      // Fields are written in ascending tag order, 1 through 24. Null fields are skipped, so a
      // message with only id set writes a single tag-1 varint.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.owner_user_id);
      StreamUrl.ADAPTER.encodeWithTag(writer, 4, value.stream_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.user_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.finish_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.owner_device_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.fake_user_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.extra);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.stream_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.anonymous_user_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.cheat_user_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamic_cover_uri);
      dynamic_cover_dict.encodeWithTag(writer, 15, value.dynamic_cover_dict);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.last_ping_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 17, value.live_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 18, value.stream_provider);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.cover_uri);
      Image.ADAPTER.encodeWithTag(writer, 20, value.cover_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.title);
      ProtoAdapter.INT64.encodeWithTag(writer, 22, value.live_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.orientation);
      Image.ADAPTER.encodeWithTag(writer, 24, value.gauss_cover_url);
      // Unrecognised tags kept from decoding are written back verbatim after the known fields, so
      // a decode followed by an encode does not drop them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Live redact(Live value) {
      // Only the three nested message fields are run through their adapters' redact. All scalar,
      // string and map values are copied unchanged, and unknown fields are cleared so unrecognised
      // bytes cannot carry data through.
      Builder builder = value.newBuilder();
      if (builder.stream_url != null) builder.stream_url = StreamUrl.ADAPTER.redact(builder.stream_url);
      if (builder.cover_url != null) builder.cover_url = Image.ADAPTER.redact(builder.cover_url);
      if (builder.gauss_cover_url != null) builder.gauss_cover_url = Image.ADAPTER.redact(builder.gauss_cover_url);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Live decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields so the
      // reader can close this message's bounds and return its unknown bytes. nextTag returns -1
      // once those bounds are reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each setter overwrites the previous value, so if a scalar or nested-message tag
          // appears twice, the last occurrence wins. Nested messages are replaced rather than
          // merged.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.owner_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.stream_url(StreamUrl.ADAPTER.decode(reader)); break;
          case 5: builder.user_count(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.finish_time(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.owner_device_id(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.fake_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.stream_id(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.anonymous_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.cheat_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.dynamic_cover_uri(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-15 record is merged into the builder's map with putAll, so repeated records
          // accumulate. A later record with an existing key replaces that key's earlier value.
          case 15: builder.dynamic_cover_dict.putAll(dynamic_cover_dict.decode(reader)); break;
          case 16: builder.last_ping_time(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.live_id(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.stream_provider(ProtoAdapter.INT64.decode(reader)); break;
          case 19: builder.cover_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.cover_url(Image.ADAPTER.decode(reader)); break;
          case 21: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.live_time(ProtoAdapter.INT64.decode(reader)); break;
          case 23: builder.orientation(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.gauss_cover_url(Image.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read and kept by the reader rather than discarded, so the
            // bytes can be collected when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the collected unknown bytes before build, so they reach the constructor and are
      // re-emitted by encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
