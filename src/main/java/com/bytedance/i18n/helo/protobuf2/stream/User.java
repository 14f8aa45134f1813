/*
 * Holds one user record as an immutable protocol-buffer message with 27 optional single fields and
 * one repeated list, and converts it to and from the wire format through the Wire runtime. Values
 * are collected in the nested Builder and frozen by build() into a User. ProtoAdapter_User
 * serializes it; its decode loop fills a fresh Builder tag by tag and then builds the result.
 * Bytes under tags this class does not know are kept as unknown fields, carried through equals,
 * hashCode, newBuilder and encode, and dropped only by redact. A field that is added or renumbered
 * has to be changed the same way in the constructor, equals, hashCode, newBuilder, toString, the
 * Builder, encodedSize, encode and decode, or a round trip will lose or misplace it.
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
import java.util.List;

import okio.ByteString;

/**
 * The class and all its fields are final, so a built User does not change; a modified copy is made
 * with newBuilder(), the setters and build().
 */
public final class User extends Message<User, User.Builder> {
  /**
   * The constructor passes this instance to Message, so it has to exist before any User does; as
   * the first static initializer it is set as soon as the class is loaded.
   */
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  public static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants give each field's protocol default, but nothing in this class
   * substitutes them for null: an absent field stays null in the Builder and in the built User, so
   * readers must apply the default themselves, for example treating a null id as 0L.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_DESC_TYPE = 0;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_NAME_SPAN = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_DISTANCE = "";

  public static final String DEFAULT_USER_AUTH_INFO = "";

  public static final Long DEFAULT_FOLLOWERS_COUNT = 0L;

  public static final Integer DEFAULT_IS_FOLLOWED = 0;

  public static final Integer DEFAULT_IS_FOLLOWING = 0;

  public static final Long DEFAULT_LIVE_ROOM_ID = 0L;

  public static final String DEFAULT_MEDIA_LABEL = "";

  public static final Integer DEFAULT_IM_USER_TYPE = 0;

  public static final String DEFAULT_PHONE_NUMBER = "";

  public static final String DEFAULT_RECOMMEND_REASON = "";

  public static final Long DEFAULT_LIKED_COUNT = 0L;

  public static final Boolean DEFAULT_HAS_FOLLOWED = false;

  public static final Boolean DEFAULT_HIDE_FOLLOW_BUTTON = false;

  public static final Long DEFAULT_ACTIVE_COUNT = 0L;

  public static final Integer DEFAULT_SHOW_HELO_ICON = 0;

  public static final String DEFAULT_USER_DISTANCE = "";

  public static final Integer DEFAULT_USER_GREET = 0;

  public static final String DEFAULT_GREET_TEXT = "";

  public static final String DEFAULT_USER_PROFILE_IMAGE_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer desc_type;

  /**
   * Nested message fields are decoded and encoded through Image.ADAPTER as length-delimited
   * records, and redact passes them through Image's own redaction.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image avatar;

  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image pendant;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name_span;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String distance;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_auth_info;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long followers_count;

  /**
   * INT32 fields such as this one are written as plain varints, so a negative value is
   * sign-extended and takes ten bytes, while 0 or 1 takes one.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_followed;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer is_following;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long live_room_id;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String media_label;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer im_user_type;

  /**
   * From tag 16 onward the field key needs two bytes, since 16 shifted left three bits is 128,
   * past the one-byte varint range; tags 1 to 15 fit in one byte.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone_number;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String recommend_reason;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long liked_count;

  /**
   * In a built User this list is never null: the Builder starts it as an empty list and the
   * constructor wraps it immutably, and equals, hashCode and toString call it without a null
   * check, relying on that. Elements keep the order in which they were added or decoded.
   */
  @WireField(
      tag = 19,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleMeta#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ArticleMeta> article_metas;

  /**
   * BOOL fields are one-byte varints; with tag 20 the key is 160, which takes two bytes, so
   * has_followed = true encodes as three bytes.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_followed;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean hide_follow_button;

  @WireField(
      tag = 22,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image icon;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long active_count;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer show_helo_icon;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_distance;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_greet;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String greet_text;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_profile_image_url;

  /**
   * Takes each Builder value by reference as it stands; only the list goes through
   * Internal.immutableCopyOf, and the unknown-field bytes are handed to Message, which returns
   * them from unknownFields().
   */
  public User(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.desc_type = builder.desc_type;
    this.avatar = builder.avatar;
    this.pendant = builder.pendant;
    this.name = builder.name;
    this.name_span = builder.name_span;
    this.description = builder.description;
    this.distance = builder.distance;
    this.user_auth_info = builder.user_auth_info;
    this.followers_count = builder.followers_count;
    this.is_followed = builder.is_followed;
    this.is_following = builder.is_following;
    this.live_room_id = builder.live_room_id;
    this.media_label = builder.media_label;
    this.im_user_type = builder.im_user_type;
    this.phone_number = builder.phone_number;
    this.recommend_reason = builder.recommend_reason;
    this.liked_count = builder.liked_count;
    // Internal.immutableCopyOf gives the User a list the Builder can no longer change, so later
    // edits to the same Builder, which may build again, do not reach this instance.
    this.article_metas = Internal.immutableCopyOf("article_metas", builder.article_metas);
    this.has_followed = builder.has_followed;
    this.hide_follow_button = builder.hide_follow_button;
    this.icon = builder.icon;
    this.active_count = builder.active_count;
    this.show_helo_icon = builder.show_helo_icon;
    this.user_distance = builder.user_distance;
    this.user_greet = builder.user_greet;
    this.greet_text = builder.greet_text;
    this.user_profile_image_url = builder.user_profile_image_url;
  }

  /**
   * Two Users are equal only if every field matches and their unknown-field bytes match too, so
   * the same known data decoded from inputs carrying different unknown tags compares unequal. A
   * null field equals only null, so a field absent on one side and set to its default on the
   * other, such as null against 0L, counts as different.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    // The && chain stops at the first mismatch; Internal.equals treats two nulls as equal, and
    // article_metas is compared directly because it is never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(desc_type, o.desc_type)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(pendant, o.pendant)
        && Internal.equals(name, o.name)
        && Internal.equals(name_span, o.name_span)
        && Internal.equals(description, o.description)
        && Internal.equals(distance, o.distance)
        && Internal.equals(user_auth_info, o.user_auth_info)
        && Internal.equals(followers_count, o.followers_count)
        && Internal.equals(is_followed, o.is_followed)
        && Internal.equals(is_following, o.is_following)
        && Internal.equals(live_room_id, o.live_room_id)
        && Internal.equals(media_label, o.media_label)
        && Internal.equals(im_user_type, o.im_user_type)
        && Internal.equals(phone_number, o.phone_number)
        && Internal.equals(recommend_reason, o.recommend_reason)
        && Internal.equals(liked_count, o.liked_count)
        && article_metas.equals(o.article_metas)
        && Internal.equals(has_followed, o.has_followed)
        && Internal.equals(hide_follow_button, o.hide_follow_button)
        && Internal.equals(icon, o.icon)
        && Internal.equals(active_count, o.active_count)
        && Internal.equals(show_helo_icon, o.show_helo_icon)
        && Internal.equals(user_distance, o.user_distance)
        && Internal.equals(user_greet, o.user_greet)
        && Internal.equals(greet_text, o.greet_text)
        && Internal.equals(user_profile_image_url, o.user_profile_image_url);
  }

  /**
   * The result is cached in the hashCode field inherited from Message, which stays valid because
   * every input is final. Zero means not yet computed, so a message whose real hash is 0 is
   * recomputed on each call, with the same answer.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0. A running value of 2 followed by a null field gives 74, and an Integer 3 after
      // that gives 74*37+3 = 2741; large values wrap silently under int overflow.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (desc_type != null ? desc_type.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (pendant != null ? pendant.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (name_span != null ? name_span.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (user_auth_info != null ? user_auth_info.hashCode() : 0);
      result = result * 37 + (followers_count != null ? followers_count.hashCode() : 0);
      result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
      result = result * 37 + (is_following != null ? is_following.hashCode() : 0);
      result = result * 37 + (live_room_id != null ? live_room_id.hashCode() : 0);
      result = result * 37 + (media_label != null ? media_label.hashCode() : 0);
      result = result * 37 + (im_user_type != null ? im_user_type.hashCode() : 0);
      result = result * 37 + (phone_number != null ? phone_number.hashCode() : 0);
      result = result * 37 + (recommend_reason != null ? recommend_reason.hashCode() : 0);
      result = result * 37 + (liked_count != null ? liked_count.hashCode() : 0);
      result = result * 37 + article_metas.hashCode();
      result = result * 37 + (has_followed != null ? has_followed.hashCode() : 0);
      result = result * 37 + (hide_follow_button != null ? hide_follow_button.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (active_count != null ? active_count.hashCode() : 0);
      result = result * 37 + (show_helo_icon != null ? show_helo_icon.hashCode() : 0);
      result = result * 37 + (user_distance != null ? user_distance.hashCode() : 0);
      result = result * 37 + (user_greet != null ? user_greet.hashCode() : 0);
      result = result * 37 + (greet_text != null ? greet_text.hashCode() : 0);
      result = result * 37 + (user_profile_image_url != null ? user_profile_image_url.hashCode() : 0);
      // Stored only after all 29 terms, the unknown fields plus 28 fields, are combined; an int
      // write is atomic, so a concurrent caller sees either 0 and recomputes, or the finished
      // value.
      hashCode = result;
    }
    return result;
  }

  /**
   * Returns a Builder preloaded with this message's values, the way to derive a changed copy;
   * redact also starts from it.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.desc_type = desc_type;
    builder.avatar = avatar;
    builder.pendant = pendant;
    builder.name = name;
    builder.name_span = name_span;
    builder.description = description;
    builder.distance = distance;
    builder.user_auth_info = user_auth_info;
    builder.followers_count = followers_count;
    builder.is_followed = is_followed;
    builder.is_following = is_following;
    builder.live_room_id = live_room_id;
    builder.media_label = media_label;
    builder.im_user_type = im_user_type;
    builder.phone_number = phone_number;
    builder.recommend_reason = recommend_reason;
    builder.liked_count = liked_count;
    // Internal.copyOf gives the builder a mutable list of its own, so changes to
    // builder.article_metas cannot alter this message's immutable list; redact relies on this,
    // since Internal.redactElements replaces elements of this list in place.
    builder.article_metas = Internal.copyOf(article_metas);
    builder.has_followed = has_followed;
    builder.hide_follow_button = hide_follow_button;
    builder.icon = icon;
    builder.active_count = active_count;
    builder.show_helo_icon = show_helo_icon;
    builder.user_distance = user_distance;
    builder.user_greet = user_greet;
    builder.greet_text = greet_text;
    builder.user_profile_image_url = user_profile_image_url;
    // Unknown fields travel into the builder, so a copy rebuilt with build() keeps them and encode
    // writes them out again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Lists only non-null fields and a non-empty article_metas, each prefixed with ", ", then swaps
   * the first two characters for "User{". Field values, including strings and nested messages, are
   * printed in full.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field is tested only for null, so a field set explicitly to its default, such as id =
    // 0L, is printed, while an absent one is not.
    if (id != null) builder.append(", id=").append(id);
    if (desc_type != null) builder.append(", desc_type=").append(desc_type);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (pendant != null) builder.append(", pendant=").append(pendant);
    if (name != null) builder.append(", name=").append(name);
    if (name_span != null) builder.append(", name_span=").append(name_span);
    if (description != null) builder.append(", description=").append(description);
    if (distance != null) builder.append(", distance=").append(distance);
    if (user_auth_info != null) builder.append(", user_auth_info=").append(user_auth_info);
    if (followers_count != null) builder.append(", followers_count=").append(followers_count);
    if (is_followed != null) builder.append(", is_followed=").append(is_followed);
    if (is_following != null) builder.append(", is_following=").append(is_following);
    if (live_room_id != null) builder.append(", live_room_id=").append(live_room_id);
    if (media_label != null) builder.append(", media_label=").append(media_label);
    if (im_user_type != null) builder.append(", im_user_type=").append(im_user_type);
    if (phone_number != null) builder.append(", phone_number=").append(phone_number);
    if (recommend_reason != null) builder.append(", recommend_reason=").append(recommend_reason);
    if (liked_count != null) builder.append(", liked_count=").append(liked_count);
    if (!article_metas.isEmpty()) builder.append(", article_metas=").append(article_metas);
    if (has_followed != null) builder.append(", has_followed=").append(has_followed);
    if (hide_follow_button != null) builder.append(", hide_follow_button=").append(hide_follow_button);
    if (icon != null) builder.append(", icon=").append(icon);
    if (active_count != null) builder.append(", active_count=").append(active_count);
    if (show_helo_icon != null) builder.append(", show_helo_icon=").append(show_helo_icon);
    if (user_distance != null) builder.append(", user_distance=").append(user_distance);
    if (user_greet != null) builder.append(", user_greet=").append(user_greet);
    if (greet_text != null) builder.append(", greet_text=").append(greet_text);
    if (user_profile_image_url != null) builder.append(", user_profile_image_url=").append(user_profile_image_url);
    // With only id = 5 set, the buffer holds ", id=5" and the result is "User{id=5}". With nothing
    // set the buffer is empty, replace clamps its end to the length, and the result is "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  /**
   * A mutable, unsynchronized collector of field values. Its fields are public, so callers may
   * assign them directly and bypass the setters' checks, as decode does for article_metas.
   */
  public static final class Builder extends Message.Builder<User, Builder> {
    public Long id;

    public Integer desc_type;

    public Image avatar;

    public Image pendant;

    public String name;

    public String name_span;

    public String description;

    public String distance;

    public String user_auth_info;

    public Long followers_count;

    public Integer is_followed;

    public Integer is_following;

    public Long live_room_id;

    public String media_label;

    public Integer im_user_type;

    public String phone_number;

    public String recommend_reason;

    public Long liked_count;

    public List<ArticleMeta> article_metas;

    public Boolean has_followed;

    public Boolean hide_follow_button;

    public Image icon;

    public Long active_count;

    public Integer show_helo_icon;

    public String user_distance;

    public Integer user_greet;

    public String greet_text;

    public String user_profile_image_url;

    public Builder() {
      // Starts the repeated field as an empty mutable list, so decode can add() to it directly and
      // build() sees no null unless a caller assigns one.
      article_metas = Internal.newMutableList();
    }

    /**
     * Setters store the value as given, with no range check, and return this for chaining; passing
     * null makes the field absent again.
     */
    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder desc_type(Integer desc_type) {
      this.desc_type = desc_type;
      return this;
    }

    public Builder avatar(Image avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder pendant(Image pendant) {
      this.pendant = pendant;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder name_span(String name_span) {
      this.name_span = name_span;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder distance(String distance) {
      this.distance = distance;
      return this;
    }

    public Builder user_auth_info(String user_auth_info) {
      this.user_auth_info = user_auth_info;
      return this;
    }

    public Builder followers_count(Long followers_count) {
      this.followers_count = followers_count;
      return this;
    }

    public Builder is_followed(Integer is_followed) {
      this.is_followed = is_followed;
      return this;
    }

    public Builder is_following(Integer is_following) {
      this.is_following = is_following;
      return this;
    }

    public Builder live_room_id(Long live_room_id) {
      this.live_room_id = live_room_id;
      return this;
    }

    public Builder media_label(String media_label) {
      this.media_label = media_label;
      return this;
    }

    public Builder im_user_type(Integer im_user_type) {
      this.im_user_type = im_user_type;
      return this;
    }

    public Builder phone_number(String phone_number) {
      this.phone_number = phone_number;
      return this;
    }

    public Builder recommend_reason(String recommend_reason) {
      this.recommend_reason = recommend_reason;
      return this;
    }

    public Builder liked_count(Long liked_count) {
      this.liked_count = liked_count;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it. Internal.checkElementsNotNull rejects a
     * null element before the assignment, so on failure the builder keeps its old list. The list
     * is stored by reference, so the caller's later changes to it show up until build() wraps it.
     */
    public Builder article_metas(List<ArticleMeta> article_metas) {
      Internal.checkElementsNotNull(article_metas);
      this.article_metas = article_metas;
      return this;
    }

    public Builder has_followed(Boolean has_followed) {
      this.has_followed = has_followed;
      return this;
    }

    public Builder hide_follow_button(Boolean hide_follow_button) {
      this.hide_follow_button = hide_follow_button;
      return this;
    }

    public Builder icon(Image icon) {
      this.icon = icon;
      return this;
    }

    public Builder active_count(Long active_count) {
      this.active_count = active_count;
      return this;
    }

    public Builder show_helo_icon(Integer show_helo_icon) {
      this.show_helo_icon = show_helo_icon;
      return this;
    }

    public Builder user_distance(String user_distance) {
      this.user_distance = user_distance;
      return this;
    }

    public Builder user_greet(Integer user_greet) {
      this.user_greet = user_greet;
      return this;
    }

    public Builder greet_text(String greet_text) {
      this.greet_text = greet_text;
      return this;
    }

    public Builder user_profile_image_url(String user_profile_image_url) {
      this.user_profile_image_url = user_profile_image_url;
      return this;
    }

    /**
     * Each call makes a new, independent User from the current values and unknown fields; the
     * builder can still be edited and built again.
     */
    @Override
    public User build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields, from decode or
      // from newBuilder.
      return new User(this, super.buildUnknownFields());
    }
  }

  /**
   * Binds User to the protobuf wire format; encodedSize, encode and decode must agree on the same
   * tags and codecs for every field.
   */
  public static final class ProtoAdapter_User extends ProtoAdapter<User> {
    public ProtoAdapter_User() {
      // LENGTH_DELIMITED tells outer messages that embed a User to write it as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      // The total has to equal exactly what encode writes, since a User embedded elsewhere is
      // prefixed with this size; a null field adds 0 because encodedSizeWithTag skips absent
      // values. With only id = 5 and name = "ab" set, id takes 2 bytes and name takes 4 (key 42,
      // length 2, then the two characters), so the total is 6 plus the unknown-field byte count.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.desc_type)
          + Image.ADAPTER.encodedSizeWithTag(3, value.avatar)
          + Image.ADAPTER.encodedSizeWithTag(4, value.pendant)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.name_span)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.distance)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.user_auth_info)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.followers_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.is_followed)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.is_following)
          + ProtoAdapter.INT64.encodedSizeWithTag(13, value.live_room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.media_label)
          + ProtoAdapter.INT32.encodedSizeWithTag(15, value.im_user_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.phone_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.recommend_reason)
          + ProtoAdapter.INT64.encodedSizeWithTag(18, value.liked_count)
          + ArticleMeta.ADAPTER.asRepeated().encodedSizeWithTag(19, value.article_metas)
          + ProtoAdapter.BOOL.encodedSizeWithTag(20, value.has_followed)
          + ProtoAdapter.BOOL.encodedSizeWithTag(21, value.hide_follow_button)
          + Image.ADAPTER.encodedSizeWithTag(22, value.icon)
          + ProtoAdapter.INT64.encodedSizeWithTag(23, value.active_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(24, value.show_helo_icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.user_distance)
          + ProtoAdapter.INT32.encodedSizeWithTag(26, value.user_greet)
          + ProtoAdapter.STRING.encodedSizeWithTag(27, value.greet_text)
          + ProtoAdapter.STRING.encodedSizeWithTag(28, value.user_profile_image_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      // Fields are written in ascending tag order, and a null field writes nothing, so an unset
      // field is left out of the output rather than written as its default.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.desc_type);
      Image.ADAPTER.encodeWithTag(writer, 3, value.avatar);
      Image.ADAPTER.encodeWithTag(writer, 4, value.pendant);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name_span);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.distance);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.user_auth_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.followers_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.is_followed);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.is_following);
      ProtoAdapter.INT64.encodeWithTag(writer, 13, value.live_room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.media_label);
      ProtoAdapter.INT32.encodeWithTag(writer, 15, value.im_user_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.phone_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.recommend_reason);
      ProtoAdapter.INT64.encodeWithTag(writer, 18, value.liked_count);
      // Each list element is written as its own tag 19 record, in list order; an empty list writes
      // nothing.
      ArticleMeta.ADAPTER.asRepeated().encodeWithTag(writer, 19, value.article_metas);
      ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.has_followed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.hide_follow_button);
      Image.ADAPTER.encodeWithTag(writer, 22, value.icon);
      ProtoAdapter.INT64.encodeWithTag(writer, 23, value.active_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 24, value.show_helo_icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.user_distance);
      ProtoAdapter.INT32.encodeWithTag(writer, 26, value.user_greet);
      ProtoAdapter.STRING.encodeWithTag(writer, 27, value.greet_text);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.user_profile_image_url);
      // Unknown fields are appended raw after the known ones, so data under tags this class does
      // not know is passed on unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessageAndGetUnknownFields, so the two
      // calls must stay paired around this same loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; fields may arrive in any order and
      // more than once.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a single field appears more than once, each setter call overwrites the previous
          // value, so the last occurrence wins; nested Image values are replaced in the same way,
          // not merged.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.desc_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.avatar(Image.ADAPTER.decode(reader)); break;
          case 4: builder.pendant(Image.ADAPTER.decode(reader)); break;
          case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.name_span(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.distance(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.user_auth_info(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.followers_count(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.is_followed(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.is_following(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.live_room_id(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.media_label(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.im_user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.phone_number(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.recommend_reason(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.liked_count(ProtoAdapter.INT64.decode(reader)); break;
          // Repeated elements go straight into the builder's list, which the Builder constructor
          // made mutable; each occurrence adds one element in arrival order.
          case 19: builder.article_metas.add(ArticleMeta.ADAPTER.decode(reader)); break;
          case 20: builder.has_followed(ProtoAdapter.BOOL.decode(reader)); break;
          case 21: builder.hide_follow_button(ProtoAdapter.BOOL.decode(reader)); break;
          case 22: builder.icon(Image.ADAPTER.decode(reader)); break;
          case 23: builder.active_count(ProtoAdapter.INT64.decode(reader)); break;
          case 24: builder.show_helo_icon(ProtoAdapter.INT32.decode(reader)); break;
          case 25: builder.user_distance(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.user_greet(ProtoAdapter.INT32.decode(reader)); break;
          case 27: builder.greet_text(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.user_profile_image_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read and kept by the reader rather than dropped, so it can be
            // collected after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown fields read above before build(), which is what lets encode write
      // them out again.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a new User in which nested Image and ArticleMeta values have passed through their
     * own redact and unknown fields are dropped. Scalar and string fields are kept as they are,
     * since no field here is marked redacted. The input message is not changed.
     */
    @Override
    public User redact(User value) {
      Builder builder = value.newBuilder();
      if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
      if (builder.pendant != null) builder.pendant = Image.ADAPTER.redact(builder.pendant);
      // Internal.redactElements replaces each element in place, which works because newBuilder
      // gave the builder a mutable copy of the list.
      Internal.redactElements(builder.article_metas, ArticleMeta.ADAPTER);
      if (builder.icon != null) builder.icon = Image.ADAPTER.redact(builder.icon);
      // Clearing the unknown fields means any data under unknown tags is absent from the redacted
      // result and from its encoding.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
