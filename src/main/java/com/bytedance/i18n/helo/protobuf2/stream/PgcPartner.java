/*
 * Holds a protobuf message with three optional string fields on tags 1 to 3, built through Builder
 * and converted to and from the length-delimited wire form by ProtoAdapter_PgcPartner. Decoding
 * feeds each tag into a Builder and then builds the message. Tags it does not recognize are kept
 * as unknown-field bytes and written back after the known fields on encode, so a decode-encode
 * round trip keeps them. Equality and the hash also take these bytes into account.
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

public final class PgcPartner extends Message<PgcPartner, PgcPartner.Builder> {
  /**
   * The constructor passes this adapter to Message, so it must be initialized before any instance
   * exists, which static initialization order guarantees.
   */
  public static final ProtoAdapter<PgcPartner> ADAPTER = new ProtoAdapter_PgcPartner();

  public static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor build applies these defaults, so an absent field stays null rather
   * than "".
   */
  public static final String DEFAULT_PROFILE_URL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_ENTER_BUTTON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String profile_url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enter_button;

  public PgcPartner(String profile_url, String description, String enter_button) {
    // Messages made through this constructor carry no unknown fields.
    this(profile_url, description, enter_button, ByteString.EMPTY);
  }

  public PgcPartner(String profile_url, String description, String enter_button,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.profile_url = profile_url;
    this.description = description;
    this.enter_button = enter_button;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PgcPartner)) return false;
    PgcPartner o = (PgcPartner) other;
    // Unknown fields take part in equality, so two messages with the same strings but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(profile_url, o.profile_url)
        && Internal.equals(description, o.description)
        && Internal.equals(enter_button, o.enter_button);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, where 0 means not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0, so null and "" give different hashes because "".hashCode() is also 0
      // but the multiply-add order still runs; the two differ only when other fields differ.
      result = result * 37 + (profile_url != null ? profile_url.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (enter_button != null ? enter_button.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.profile_url = profile_url;
    builder.description = description;
    builder.enter_button = enter_button;
    // Copying the unknown fields lets a later build() keep them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (profile_url != null) builder.append(", profile_url=").append(profile_url);
    if (description != null) builder.append(", description=").append(description);
    if (enter_button != null) builder.append(", enter_button=").append(enter_button);
    // Swaps the leading ", " for the prefix; with all fields null the builder is empty, replace
    // clamps its end to 0, and the result is "PgcPartner{}".
    return builder.replace(0, 2, "PgcPartner{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PgcPartner, Builder> {
    public String profile_url;

    public String description;

    public String enter_button;

    public Builder() {
    }

    public Builder profile_url(String profile_url) {
      this.profile_url = profile_url;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder enter_button(String enter_button) {
      this.enter_button = enter_button;
      return this;
    }

    @Override
    public PgcPartner build() {
      return new PgcPartner(profile_url, description, enter_button, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PgcPartner extends ProtoAdapter<PgcPartner> {
    public ProtoAdapter_PgcPartner() {
      super(FieldEncoding.LENGTH_DELIMITED, PgcPartner.class);
    }

    @Override
    public int encodedSize(PgcPartner value) {
      // Wire's encodedSizeWithTag returns 0 for a null value, so unset fields add nothing,
      // matching encode, which skips them.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.profile_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.enter_button)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PgcPartner value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.profile_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.enter_button);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PgcPartner decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token is paired with endMessageAndGetUnknownFields below to close this nested message.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one read wins.
          case 1: builder.profile_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.enter_button(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers the skipped field so that the call at 166 can return it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PgcPartner redact(PgcPartner value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the three strings are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
