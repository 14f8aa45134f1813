/*
 * Carries a single optional boolean flag, tag 1, as a protobuf message with a builder and a nested
 * adapter that converts it to and from the wire format. Decoding collects the flag and any unknown
 * tags into a Builder and builds a new message. Encoding writes the flag, if set, and then the
 * saved unknown bytes. Unlike a fully immutable message, the flag member here is not final.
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

public final class UserPermission extends Message<UserPermission, UserPermission.Builder> {
  public static final ProtoAdapter<UserPermission> ADAPTER = new ProtoAdapter_UserPermission();

  public static final long serialVersionUID = 0L;

  /**
   * Proto default value; a message decoded without tag 1 keeps the flag null instead of false.
   */
  public static final Boolean DEFAULT_SPECIALPARTNERLINK = false;

  /**
   * Public and not final, so it can be reassigned after construction; equals, toString and the
   * adapter read whatever value it holds at the time of the call.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean SpecialPartnerLink;

  /**
   * Produces the same state as new UserPermission(null): the flag is null and there are no unknown
   * fields.
   */
  public UserPermission() {

    super(ADAPTER, ByteString.EMPTY);
  }

  public UserPermission(Boolean SpecialPartnerLink) {
    this(SpecialPartnerLink, ByteString.EMPTY);
  }

  public UserPermission(Boolean SpecialPartnerLink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.SpecialPartnerLink = SpecialPartnerLink;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserPermission)) return false;
    UserPermission o = (UserPermission) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(SpecialPartnerLink, o.SpecialPartnerLink);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boolean hashes to 1231 for true and 1237 for false, and null contributes 0, so all three
      // states mix in differently.
      result = result * 37 + (SpecialPartnerLink != null ? SpecialPartnerLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.SpecialPartnerLink = SpecialPartnerLink;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (SpecialPartnerLink != null) builder.append(", SpecialPartnerLink=").append(SpecialPartnerLink);
    return builder.replace(0, 2, "UserPermission{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserPermission, Builder> {
    public Boolean SpecialPartnerLink;

    public Builder() {
    }

    public Builder SpecialPartnerLink(Boolean SpecialPartnerLink) {
      this.SpecialPartnerLink = SpecialPartnerLink;
      return this;
    }

    @Override
    public UserPermission build() {
      return new UserPermission(SpecialPartnerLink, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_UserPermission extends ProtoAdapter<UserPermission> {
    public ProtoAdapter_UserPermission() {
      super(FieldEncoding.LENGTH_DELIMITED, UserPermission.class);
    }

    @Override
    public int encodedSize(UserPermission value) {
      // A set flag costs 2 bytes, one tag byte and one varint byte; a null flag costs nothing and
      // is not written.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.SpecialPartnerLink)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserPermission value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.SpecialPartnerLink);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserPermission decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value read wins.
          case 1: builder.SpecialPartnerLink(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserPermission redact(UserPermission value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only removes the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
