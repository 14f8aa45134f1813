/*
 * Defines a protobuf message of seven optional fields under tags 1 to 7: five strings and two
 * doubles. Its fields are public and not final, and the no-argument constructor leaves all of them
 * null. The nested adapter decodes each tag into a Builder and then builds the message. It encodes
 * each field with its tag, followed by the retained unknown bytes. encodedSize has to sum exactly
 * the fields that encode writes, so a field added to one must be added to the other.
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

public final class LocationInfo extends Message<LocationInfo, LocationInfo.Builder> {
  public static final ProtoAdapter<LocationInfo> ADAPTER = new ProtoAdapter_LocationInfo();

  public static final long serialVersionUID = 0L;

  /**
   * These empty-string and 0.0 defaults are not substituted for null by any method shown here, so
   * unset fields stay null in equals, hashCode, toString and encoding.
   */
  public static final String DEFAULT_CITY_GEO_NAME_ID = "";

  public static final String DEFAULT_CITY_NAME = "";

  public static final Double DEFAULT_LATITUDE = 0.0D;

  public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;

  public static final String DEFAULT_POI_ID = "";

  public static final String DEFAULT_POI_NAME = "";

  public static final String DEFAULT_ADDRESS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String city_geo_name_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String city_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double latitude;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double longitude;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String poi_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String poi_name;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String address;

  /**
   * Produces a message with every field null and no unknown fields; because the fields are
   * assignable, callers can fill them in afterwards.
   */
  public LocationInfo() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public LocationInfo(String city_geo_name_id, String city_name, Double latitude, Double longitude,
      String poi_id, String poi_name, String address) {
    this(city_geo_name_id, city_name, latitude, longitude, poi_id, poi_name, address, ByteString.EMPTY);
  }

  public LocationInfo(String city_geo_name_id, String city_name, Double latitude, Double longitude,
      String poi_id, String poi_name, String address, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.city_geo_name_id = city_geo_name_id;
    this.city_name = city_name;
    this.latitude = latitude;
    this.longitude = longitude;
    this.poi_id = poi_id;
    this.poi_name = poi_name;
    this.address = address;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationInfo)) return false;
    LocationInfo o = (LocationInfo) other;
    // Doubles compare through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ; unknown
    // fields also take part, so extra unrecognised bytes make otherwise identical messages
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(city_geo_name_id, o.city_geo_name_id)
        && Internal.equals(city_name, o.city_name)
        && Internal.equals(latitude, o.latitude)
        && Internal.equals(longitude, o.longitude)
        && Internal.equals(poi_id, o.poi_id)
        && Internal.equals(poi_name, o.poi_name)
        && Internal.equals(address, o.address);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is stored in the inherited hashCode field on first use. Because the fields are
    // public and assignable, a change made after that first call is not reflected in the stored
    // value.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 for null, so field order
      // matters: exchanging the values of city_geo_name_id and city_name generally changes the
      // hash.
      result = result * 37 + (city_geo_name_id != null ? city_geo_name_id.hashCode() : 0);
      result = result * 37 + (city_name != null ? city_name.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (poi_id != null ? poi_id.hashCode() : 0);
      result = result * 37 + (poi_name != null ? poi_name.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies the field references and unknown fields into a fresh builder; later edits to the
    // builder do not alter this message.
    Builder builder = new Builder();
    builder.city_geo_name_id = city_geo_name_id;
    builder.city_name = city_name;
    builder.latitude = latitude;
    builder.longitude = longitude;
    builder.poi_id = poi_id;
    builder.poi_name = poi_name;
    builder.address = address;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (city_geo_name_id != null) builder.append(", city_geo_name_id=").append(city_geo_name_id);
    if (city_name != null) builder.append(", city_name=").append(city_name);
    if (latitude != null) builder.append(", latitude=").append(latitude);
    if (longitude != null) builder.append(", longitude=").append(longitude);
    if (poi_id != null) builder.append(", poi_id=").append(poi_id);
    if (poi_name != null) builder.append(", poi_name=").append(poi_name);
    if (address != null) builder.append(", address=").append(address);
    // Only non-null fields are appended, each prefixed with ", "; the replace turns the first
    // separator into "LocationInfo{". With every field null the buffer is empty, and the result is
    // "LocationInfo{}".
    return builder.replace(0, 2, "LocationInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocationInfo, Builder> {
    public String city_geo_name_id;

    public String city_name;

    public Double latitude;

    public Double longitude;

    public String poi_id;

    public String poi_name;

    public String address;

    public Builder() {
    }

    public Builder city_geo_name_id(String city_geo_name_id) {
      this.city_geo_name_id = city_geo_name_id;
      return this;
    }

    public Builder city_name(String city_name) {
      this.city_name = city_name;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder poi_id(String poi_id) {
      this.poi_id = poi_id;
      return this;
    }

    public Builder poi_name(String poi_name) {
      this.poi_name = poi_name;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    @Override
    public LocationInfo build() {
      // Unknown fields collected through addUnknownFields, for example during decode, are packed
      // into a ByteString here and stored on the new message.
      return new LocationInfo(city_geo_name_id, city_name, latitude, longitude, poi_id, poi_name, address, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_LocationInfo extends ProtoAdapter<LocationInfo> {
    public ProtoAdapter_LocationInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LocationInfo.class);
    }

    @Override
    public int encodedSize(LocationInfo value) {
      // A null field adds nothing, matching encode, which writes nothing for null. A present
      // double costs 9 bytes: one key byte for tag 3 or 4 with the fixed64 wire type, plus 8 value
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.city_geo_name_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.city_name)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.latitude)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.longitude)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.poi_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.poi_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.address)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LocationInfo value) throws IOException {
      // Fields go out in tag order, then the retained unknown bytes are appended unchanged, so
      // unrecognised data survives a round trip.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.city_geo_name_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.city_name);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.latitude);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.longitude);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.poi_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.poi_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.address);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocationInfo redact(LocationInfo value) {
      // No field is redacted individually; redaction only copies the message and strips unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public LocationInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes begin and must be passed to
      // endMessageAndGetUnknownFields once nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each setter overwrites its field, so if a tag repeats in the input, the last
            // occurrence wins.
            builder.city_geo_name_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.city_name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.latitude(ProtoAdapter.DOUBLE.decode(reader));
            break;
          }
          case 4: {
            builder.longitude(ProtoAdapter.DOUBLE.decode(reader));
            break;
          }
          case 5: {
            builder.poi_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 6: {
            builder.poi_name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 7: {
            builder.address(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Tags outside 1 to 7 are read and buffered by the reader; the buffered bytes are
            // attached to the builder after the loop so that encode can write them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
