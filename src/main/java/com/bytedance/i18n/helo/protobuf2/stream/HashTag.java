/*
 * Defines the HashTag protobuf message for the Wire runtime. It is an immutable value with seven
 * optional fields (tags 1 to 7, one of them a nested Image) and keeps any unrecognised bytes as
 * unknown fields. Builder collects values and build() makes a message, while newBuilder() turns a
 * message back into a builder. ProtoAdapter_HashTag, exposed as ADAPTER, does all the wire work:
 * it encodes fields in tag order, decodes them tag by tag into a Builder, and redacts by stripping
 * unknown fields.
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

public final class HashTag extends Message<HashTag, HashTag.Builder> {
  /**
   * Both constructors pass this one adapter to the Message super constructor, so every instance
   * serializes through it.
   */
  public static final ProtoAdapter<HashTag> ADAPTER = new ProtoAdapter_HashTag();

  public static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies these defaults, so a field missing from decoded input stays null
   * rather than taking one of these values.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_LINK = "";

  public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

  public static final Integer DEFAULT_FOLLOWER_COUNT = 0;

  public static final String DEFAULT_DESCRIPTION = "";

  /**
   * The tag numbers are the field's wire identity and must match the decode cases and the tags
   * used in encode and encodedSize. Changing one stops data that is already encoded from decoding
   * into the same field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image avatar;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_subscription;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer follower_count;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  public HashTag(Long id, Image avatar, String name, String link, Integer user_subscription,
      Integer follower_count, String description) {
    this(id, avatar, name, link, user_subscription, follower_count, description, ByteString.EMPTY);
  }

  public HashTag(Long id, Image avatar, String name, String link, Integer user_subscription,
      Integer follower_count, String description, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.avatar = avatar;
    this.name = name;
    this.link = link;
    this.user_subscription = user_subscription;
    this.follower_count = follower_count;
    this.description = description;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HashTag)) return false;
    HashTag o = (HashTag) other;
    // Unknown fields take part in equality, so two tags with the same known values but different
    // unrecognised bytes compare unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(name, o.name)
        && Internal.equals(link, o.link)
        && Internal.equals(user_subscription, o.user_subscription)
        && Internal.equals(follower_count, o.follower_count)
        && Internal.equals(description, o.description);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call. The fields are final, so the cache cannot
    // go stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. For example,
      // running value r and a null id give r*37. The fields hashed here must stay the same fields
      // that equals compares.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (user_subscription != null ? user_subscription.hashCode() : 0);
      result = result * 37 + (follower_count != null ? follower_count.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.avatar = avatar;
    builder.name = name;
    builder.link = link;
    builder.user_subscription = user_subscription;
    builder.follower_count = follower_count;
    builder.description = description;
    // Copies the unrecognised bytes over so that a message rebuilt from this builder still holds
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (name != null) builder.append(", name=").append(name);
    if (link != null) builder.append(", link=").append(link);
    if (user_subscription != null) builder.append(", user_subscription=").append(user_subscription);
    if (follower_count != null) builder.append(", follower_count=").append(follower_count);
    if (description != null) builder.append(", description=").append(description);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the prefix. With only id=5, ", id=5" becomes "HashTag{id=5}". With nothing set
    // the buffer is empty, the end index is clamped, and the result is "HashTag{}".
    return builder.replace(0, 2, "HashTag{").append('}').toString();
  }

  /**
   * The setters accept null and return this for chaining. Each build() call creates a new HashTag.
   */
  public static final class Builder extends Message.Builder<HashTag, Builder> {
    public Long id;

    public Image avatar;

    public String name;

    public String link;

    public Integer user_subscription;

    public Integer follower_count;

    public String description;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder avatar(Image avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder user_subscription(Integer user_subscription) {
      this.user_subscription = user_subscription;
      return this;
    }

    public Builder follower_count(Integer follower_count) {
      this.follower_count = follower_count;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    @Override
    public HashTag build() {
      return new HashTag(id, avatar, name, link, user_subscription, follower_count, description, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_HashTag extends ProtoAdapter<HashTag> {
    public ProtoAdapter_HashTag() {
      super(FieldEncoding.LENGTH_DELIMITED, HashTag.class);
    }

    @Override
    public int encodedSize(HashTag value) {
      // Must equal the number of bytes encode writes, because a nested HashTag's length prefix is
      // taken from it. A null field adds 0 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + Image.ADAPTER.encodedSizeWithTag(2, value.avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_subscription)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.follower_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.description)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HashTag value) throws IOException {
      // Fields are written in ascending tag order, and encodeWithTag skips null ones. The
      // unknown-field bytes go last, already in tagged wire form.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      Image.ADAPTER.encodeWithTag(writer, 2, value.avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_subscription);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.follower_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HashTag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that marks where this message's bytes end. nextTag returns -1
      // once they are used up, and the same token must go to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later value overwrites the earlier one. This
          // includes avatar, which is replaced rather than merged.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.avatar(Image.ADAPTER.decode(reader)); break;
          case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.follower_count(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reading unrecognised tags keeps the reader aligned, and their bytes are collected
            // for endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HashTag redact(HashTag value) {
      // Starts from a copy of every field and passes only the nested avatar to Image's redact. It
      // then drops the unknown fields.
      Builder builder = value.newBuilder();
      if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
