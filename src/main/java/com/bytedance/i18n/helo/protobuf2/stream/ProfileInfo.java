/*
 * Defines ProfileInfo, a Wire protocol-buffer message with 34 tagged fields: 31 single optional
 * values and three repeated lists, one of strings and two of nested TopTab and User messages. A
 * mutable Builder collects values and build() freezes the lists into the message, while
 * newBuilder() goes the other way and copies a message back into an editable Builder. The nested
 * ProtoAdapter turns instances into wire bytes and back, and it also makes redacted copies.
 * Decoding fills a fresh Builder tag by tag and then calls build(), so every decoded message
 * passes through the same constructor. Tags the adapter does not recognise are kept as
 * unknown-field bytes and written back out on encode.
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

public final class ProfileInfo extends Message<ProfileInfo, ProfileInfo.Builder> {
  /**
   * Shared adapter instance used for all encoding and decoding of this type; both constructors
   * hand it to the Message base, and other messages refer to it through the "ProfileInfo#ADAPTER"
   * form used in their WireField annotations.
   */
  public static final ProtoAdapter<ProfileInfo> ADAPTER = new ProtoAdapter_ProfileInfo();

  /**
   * Fixed serial version for the Serializable Message base class, so Java serialization does not
   * derive one from the class shape.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Proto defaults for each field; decode leaves a field that is missing from the input null and
   * does not store these values, so callers that want the default must fall back to the constant
   * themselves.
   */
  public static final String DEFAULT_ICON_URL = "";

  public static final String DEFAULT_PENDANT = "";

  public static final String DEFAULT_DESCRIPTION = "";

  /**
   * Because fields are boxed, a field set to this default and a null field are different: equals
   * tells them apart, and encode writes the explicit zero but writes nothing for null.
   */
  public static final Long DEFAULT_FOLLOWERS_COUNT = 0L;

  public static final Long DEFAULT_FOLLOWING_COUNT = 0L;

  public static final Boolean DEFAULT_IS_BLOCKED_BY_PROFILE = false;

  public static final Boolean DEFAULT_IS_BLOCKING_PROFILE = false;

  public static final Integer DEFAULT_IS_FOLLOWED = 0;

  public static final Integer DEFAULT_IS_FOLLOWING = 0;

  public static final Long DEFAULT_MEDIA_ID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_SHARE_URL = "";

  public static final Long DEFAULT_USER_ID = 0L;

  public static final Integer DEFAULT_POSTS_COUNT = 0;

  public static final Long DEFAULT_LIKE_COUNT = 0L;

  public static final Long DEFAULT_SHARE_COUNT = 0L;

  public static final Integer DEFAULT_USER_STATUS = 0;

  public static final Integer DEFAULT_ANONYMOUS_FOLLOWERS = 0;

  public static final Integer DEFAULT_HIDE_FOLLOW_BUTTON = 0;

  public static final String DEFAULT_IMPR_ID = "";

  public static final String DEFAULT_USER_AUTH_INFO = "";

  public static final String DEFAULT_PROFILE_URL = "";

  public static final String DEFAULT_CONTACT_INFO = "";

  public static final String DEFAULT_LOG_EXTRA = "";

  public static final Integer DEFAULT_PRIVACY_STATUS = 0;

  public static final Long DEFAULT_LIVE_ROOM_ID = 0L;

  public static final String DEFAULT_DISTANCE = "";

  public static final Long DEFAULT_CONTRIBUTION_VALUE = 0L;

  public static final Long DEFAULT_IS_ADMIN = 0L;

  public static final String DEFAULT_MEDIA_LABEL = "";

  public static final Boolean DEFAULT_IS_REC_JOINT = false;

  /**
   * 用户头像url
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String icon_url;

  /**
   * profile挂件
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String pendant;

  /**
   * 用户自我描述
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  /**
   * 用户的粉丝数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long followers_count;

  /**
   * 用户的关注数
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long following_count;

  /**
   * 是否被这个用户block
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_blocked_by_profile;

  /**
   * 是否block了这个用户
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_blocking_profile;

  /**
   * 是否是自己关注的
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer is_followed;

  /**
   * 是否是关注了自己
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer is_following;

  /**
   * 媒体号id
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long media_id;

  /**
   * 用户昵称
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String name;

  /**
   * 用户的分享链接
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  /**
   * 用户id
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long user_id;

  /**
   * 文章发布数量
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer posts_count;

  /**
   * 点赞数
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long like_count;

  /**
   * 分享数
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long share_count;

  /**
   * 创作者状态
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_status;

  /**
   * 匿名关注数
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer anonymous_followers;

  /**
   * 按钮关注隐藏
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer hide_follow_button;

  /**
   * Tag 20 string with no further meaning given here; like every tag above 15, its field key takes
   * two bytes on the wire, since (20 << 3) | 2 = 162 needs a two-byte varint.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String impr_id;

  /**
   * 后端透传字段
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_auth_info;

  /**
   * 用户的profile_url
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String profile_url;

  /**
   * 用户的联系信息
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String contact_info;

  /**
   * Tag 24 string that goes through the builder like the other scalars; a null value is treated as
   * absent and contributes nothing to the encoding.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String log_extra;

  /**
   * Repeated TopTab under tag 25; each element is written as its own length-delimited tag-25
   * record, decode appends one element per record in arrival order, and the built message holds an
   * unmodifiable copy.
   */
  @WireField(
      tag = 25,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopTab#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<TopTab> tabs;

  /**
   * 账号隐私状态
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer privacy_status;

  /**
   * 用户直播间id
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long live_room_id;

  /**
   * 用户展示的理由
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public List<String> display_reasons;

  /**
   * 相关用户返回的距离
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String distance;

  /**
   * Tag 30 int64 stored as a Long; a negative value costs ten bytes as a varint, because int64 is
   * not zigzag-encoded.
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long contribution_value;

  /**
   * 是否是群组的管理员
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long is_admin;

  /**
   * Tag 32 string; it is treated like the other optional strings in equals, hashCode, toString and
   * the adapter.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String media_label;

  /**
   * 相关朋友
   */
  @WireField(
      tag = 33,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<User> related_friends;

  /**
   * 是否允许自己被组队
   */
  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean is_rec_joint;

  /**
   * Creates a message with every field null and no unknown fields, without going through Builder.
   */
  public ProfileInfo() { super(ADAPTER, ByteString.EMPTY); }

  /**
   * Main constructor, reached from Builder.build(); the adapter's decode also ends up here. It
   * copies the builder's scalar fields by reference and snapshots the lists, so changing the
   * builder after build() does not affect this message.
   */
  public ProfileInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.icon_url = builder.icon_url;
    this.pendant = builder.pendant;
    this.description = builder.description;
    this.followers_count = builder.followers_count;
    this.following_count = builder.following_count;
    this.is_blocked_by_profile = builder.is_blocked_by_profile;
    this.is_blocking_profile = builder.is_blocking_profile;
    this.is_followed = builder.is_followed;
    this.is_following = builder.is_following;
    this.media_id = builder.media_id;
    this.name = builder.name;
    this.share_url = builder.share_url;
    this.user_id = builder.user_id;
    this.posts_count = builder.posts_count;
    this.like_count = builder.like_count;
    this.share_count = builder.share_count;
    this.user_status = builder.user_status;
    this.anonymous_followers = builder.anonymous_followers;
    this.hide_follow_button = builder.hide_follow_button;
    this.impr_id = builder.impr_id;
    this.user_auth_info = builder.user_auth_info;
    this.profile_url = builder.profile_url;
    this.contact_info = builder.contact_info;
    this.log_extra = builder.log_extra;
    // Internal.immutableCopyOf throws NullPointerException naming the field if the builder's list
    // is null, and otherwise yields an unmodifiable list; display_reasons and related_friends
    // below are handled the same way.
    this.tabs = Internal.immutableCopyOf("tabs", builder.tabs);
    this.privacy_status = builder.privacy_status;
    this.live_room_id = builder.live_room_id;
    this.display_reasons = Internal.immutableCopyOf("display_reasons", builder.display_reasons);
    this.distance = builder.distance;
    this.contribution_value = builder.contribution_value;
    this.is_admin = builder.is_admin;
    this.media_label = builder.media_label;
    this.related_friends = Internal.immutableCopyOf("related_friends", builder.related_friends);
    this.is_rec_joint = builder.is_rec_joint;
  }

  /**
   * Returns an editable Builder with every field of this message, so a caller can change one value
   * and build a new message while this one stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.icon_url = icon_url;
    builder.pendant = pendant;
    builder.description = description;
    builder.followers_count = followers_count;
    builder.following_count = following_count;
    builder.is_blocked_by_profile = is_blocked_by_profile;
    builder.is_blocking_profile = is_blocking_profile;
    builder.is_followed = is_followed;
    builder.is_following = is_following;
    builder.media_id = media_id;
    builder.name = name;
    builder.share_url = share_url;
    builder.user_id = user_id;
    builder.posts_count = posts_count;
    builder.like_count = like_count;
    builder.share_count = share_count;
    builder.user_status = user_status;
    builder.anonymous_followers = anonymous_followers;
    builder.hide_follow_button = hide_follow_button;
    builder.impr_id = impr_id;
    builder.user_auth_info = user_auth_info;
    builder.profile_url = profile_url;
    builder.contact_info = contact_info;
    builder.log_extra = log_extra;
    // Internal.copyOf gives the builder its own mutable list, so adding to builder.tabs cannot
    // alter this message's unmodifiable list.
    builder.tabs = Internal.copyOf(tabs);
    builder.privacy_status = privacy_status;
    builder.live_room_id = live_room_id;
    builder.display_reasons = Internal.copyOf(display_reasons);
    builder.distance = distance;
    builder.contribution_value = contribution_value;
    builder.is_admin = is_admin;
    builder.media_label = media_label;
    builder.related_friends = Internal.copyOf(related_friends);
    builder.is_rec_joint = is_rec_joint;
    // Carrying the unknown-field bytes over means a message rebuilt from this builder still
    // re-encodes the tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown-field bytes match and every field matches; the
   * scalars use the null-tolerant Internal.equals, so null equals null but null does not equal a
   * set default such as 0L.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProfileInfo)) return false;
    ProfileInfo o = (ProfileInfo) other;
    // Unknown fields are compared first, which ends the check early for messages that carry
    // different extra bytes; the three lists are compared with List.equals, so element order
    // counts.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(icon_url, o.icon_url)
        && Internal.equals(pendant, o.pendant)
        && Internal.equals(description, o.description)
        && Internal.equals(followers_count, o.followers_count)
        && Internal.equals(following_count, o.following_count)
        && Internal.equals(is_blocked_by_profile, o.is_blocked_by_profile)
        && Internal.equals(is_blocking_profile, o.is_blocking_profile)
        && Internal.equals(is_followed, o.is_followed)
        && Internal.equals(is_following, o.is_following)
        && Internal.equals(media_id, o.media_id)
        && Internal.equals(name, o.name)
        && Internal.equals(share_url, o.share_url)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(posts_count, o.posts_count)
        && Internal.equals(like_count, o.like_count)
        && Internal.equals(share_count, o.share_count)
        && Internal.equals(user_status, o.user_status)
        && Internal.equals(anonymous_followers, o.anonymous_followers)
        && Internal.equals(hide_follow_button, o.hide_follow_button)
        && Internal.equals(impr_id, o.impr_id)
        && Internal.equals(user_auth_info, o.user_auth_info)
        && Internal.equals(profile_url, o.profile_url)
        && Internal.equals(contact_info, o.contact_info)
        && Internal.equals(log_extra, o.log_extra)
        && tabs.equals(o.tabs)
        && Internal.equals(privacy_status, o.privacy_status)
        && Internal.equals(live_room_id, o.live_room_id)
        && display_reasons.equals(o.display_reasons)
        && Internal.equals(distance, o.distance)
        && Internal.equals(contribution_value, o.contribution_value)
        && Internal.equals(is_admin, o.is_admin)
        && Internal.equals(media_label, o.media_label)
        && related_friends.equals(o.related_friends)
        && Internal.equals(is_rec_joint, o.is_rec_joint);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field; this is sound because a
   * built message's lists cannot change, but if the computed hash happens to be 0 it is recomputed
   * on every call.
   */
  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed".
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with 0 for null;
      // for example, a running value of 2 followed by is_followed = 1 gives 2 * 37 + 1 = 75, and
      // int overflow simply wraps.
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (pendant != null ? pendant.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (followers_count != null ? followers_count.hashCode() : 0);
      result = result * 37 + (following_count != null ? following_count.hashCode() : 0);
      result = result * 37 + (is_blocked_by_profile != null ? is_blocked_by_profile.hashCode() : 0);
      result = result * 37 + (is_blocking_profile != null ? is_blocking_profile.hashCode() : 0);
      result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
      result = result * 37 + (is_following != null ? is_following.hashCode() : 0);
      result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (posts_count != null ? posts_count.hashCode() : 0);
      result = result * 37 + (like_count != null ? like_count.hashCode() : 0);
      result = result * 37 + (share_count != null ? share_count.hashCode() : 0);
      result = result * 37 + (user_status != null ? user_status.hashCode() : 0);
      result = result * 37 + (anonymous_followers != null ? anonymous_followers.hashCode() : 0);
      result = result * 37 + (hide_follow_button != null ? hide_follow_button.hashCode() : 0);
      result = result * 37 + (impr_id != null ? impr_id.hashCode() : 0);
      result = result * 37 + (user_auth_info != null ? user_auth_info.hashCode() : 0);
      result = result * 37 + (profile_url != null ? profile_url.hashCode() : 0);
      result = result * 37 + (contact_info != null ? contact_info.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      // Lists are hashed without a null check; an empty list hashes to 1 under the List contract,
      // so it does not count the same as a null scalar.
      result = result * 37 + tabs.hashCode();
      result = result * 37 + (privacy_status != null ? privacy_status.hashCode() : 0);
      result = result * 37 + (live_room_id != null ? live_room_id.hashCode() : 0);
      result = result * 37 + display_reasons.hashCode();
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (contribution_value != null ? contribution_value.hashCode() : 0);
      result = result * 37 + (is_admin != null ? is_admin.hashCode() : 0);
      result = result * 37 + (media_label != null ? media_label.hashCode() : 0);
      result = result * 37 + related_friends.hashCode();
      result = result * 37 + (is_rec_joint != null ? is_rec_joint.hashCode() : 0);
      // Stores the result so later calls return it without repeating the 34 steps.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds a readable form that lists only the scalar fields that are non-null and the lists that
   * are non-empty, each one prefixed with ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", " so the parts can be joined without tracking which field comes
    // first; the leading separator is replaced at the end.
    if (icon_url != null) builder.append(", icon_url=").append(icon_url);
    if (pendant != null) builder.append(", pendant=").append(pendant);
    if (description != null) builder.append(", description=").append(description);
    if (followers_count != null) builder.append(", followers_count=").append(followers_count);
    if (following_count != null) builder.append(", following_count=").append(following_count);
    if (is_blocked_by_profile != null) builder.append(", is_blocked_by_profile=").append(is_blocked_by_profile);
    if (is_blocking_profile != null) builder.append(", is_blocking_profile=").append(is_blocking_profile);
    if (is_followed != null) builder.append(", is_followed=").append(is_followed);
    if (is_following != null) builder.append(", is_following=").append(is_following);
    if (media_id != null) builder.append(", media_id=").append(media_id);
    if (name != null) builder.append(", name=").append(name);
    if (share_url != null) builder.append(", share_url=").append(share_url);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (posts_count != null) builder.append(", posts_count=").append(posts_count);
    if (like_count != null) builder.append(", like_count=").append(like_count);
    if (share_count != null) builder.append(", share_count=").append(share_count);
    if (user_status != null) builder.append(", user_status=").append(user_status);
    if (anonymous_followers != null) builder.append(", anonymous_followers=").append(anonymous_followers);
    if (hide_follow_button != null) builder.append(", hide_follow_button=").append(hide_follow_button);
    if (impr_id != null) builder.append(", impr_id=").append(impr_id);
    if (user_auth_info != null) builder.append(", user_auth_info=").append(user_auth_info);
    if (profile_url != null) builder.append(", profile_url=").append(profile_url);
    if (contact_info != null) builder.append(", contact_info=").append(contact_info);
    if (log_extra != null) builder.append(", log_extra=").append(log_extra);
    if (!tabs.isEmpty()) builder.append(", tabs=").append(tabs);
    if (privacy_status != null) builder.append(", privacy_status=").append(privacy_status);
    if (live_room_id != null) builder.append(", live_room_id=").append(live_room_id);
    if (!display_reasons.isEmpty()) builder.append(", display_reasons=").append(display_reasons);
    if (distance != null) builder.append(", distance=").append(distance);
    if (contribution_value != null) builder.append(", contribution_value=").append(contribution_value);
    if (is_admin != null) builder.append(", is_admin=").append(is_admin);
    if (media_label != null) builder.append(", media_label=").append(media_label);
    if (!related_friends.isEmpty()) builder.append(", related_friends=").append(related_friends);
    if (is_rec_joint != null) builder.append(", is_rec_joint=").append(is_rec_joint);
    // Replaces the first two characters, the leading ", ", with "ProfileInfo{"; for example, with
    // only name = "a" the text ", name=a" becomes "ProfileInfo{name=a}", and with nothing set the
    // empty builder becomes "ProfileInfo{}" because StringBuilder.replace clamps the end index to
    // the length.
    return builder.replace(0, 2, "ProfileInfo{").append('}').toString();
  }

  /**
   * Mutable staging object for ProfileInfo; each setter returns this so calls can be chained, and
   * build() freezes the current values into a new message, so one builder can produce several
   * messages.
   */
  public static final class Builder extends Message.Builder<ProfileInfo, Builder> {
    public String icon_url;

    public String pendant;

    public String description;

    public Long followers_count;

    public Long following_count;

    public Boolean is_blocked_by_profile;

    public Boolean is_blocking_profile;

    public Integer is_followed;

    public Integer is_following;

    public Long media_id;

    public String name;

    public String share_url;

    public Long user_id;

    public Integer posts_count;

    public Long like_count;

    public Long share_count;

    public Integer user_status;

    public Integer anonymous_followers;

    public Integer hide_follow_button;

    public String impr_id;

    public String user_auth_info;

    public String profile_url;

    public String contact_info;

    public String log_extra;

    public List<TopTab> tabs;

    public Integer privacy_status;

    public Long live_room_id;

    public List<String> display_reasons;

    public String distance;

    public Long contribution_value;

    public Long is_admin;

    public String media_label;

    public List<User> related_friends;

    public Boolean is_rec_joint;

    /**
     * The lists start out empty and mutable so the adapter's decode can append elements directly,
     * and so build() does not throw on them when no list was ever set.
     */
    public Builder() {
      tabs = Internal.newMutableList();
      display_reasons = Internal.newMutableList();
      related_friends = Internal.newMutableList();
    }

    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder pendant(String pendant) {
      this.pendant = pendant;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder followers_count(Long followers_count) {
      this.followers_count = followers_count;
      return this;
    }

    public Builder following_count(Long following_count) {
      this.following_count = following_count;
      return this;
    }

    public Builder is_blocked_by_profile(Boolean is_blocked_by_profile) {
      this.is_blocked_by_profile = is_blocked_by_profile;
      return this;
    }

    public Builder is_blocking_profile(Boolean is_blocking_profile) {
      this.is_blocking_profile = is_blocking_profile;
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

    public Builder media_id(Long media_id) {
      this.media_id = media_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder share_url(String share_url) {
      this.share_url = share_url;
      return this;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder posts_count(Integer posts_count) {
      this.posts_count = posts_count;
      return this;
    }

    public Builder like_count(Long like_count) {
      this.like_count = like_count;
      return this;
    }

    public Builder share_count(Long share_count) {
      this.share_count = share_count;
      return this;
    }

    public Builder user_status(Integer user_status) {
      this.user_status = user_status;
      return this;
    }

    public Builder anonymous_followers(Integer anonymous_followers) {
      this.anonymous_followers = anonymous_followers;
      return this;
    }

    public Builder hide_follow_button(Integer hide_follow_button) {
      this.hide_follow_button = hide_follow_button;
      return this;
    }

    public Builder impr_id(String impr_id) {
      this.impr_id = impr_id;
      return this;
    }

    public Builder user_auth_info(String user_auth_info) {
      this.user_auth_info = user_auth_info;
      return this;
    }

    public Builder profile_url(String profile_url) {
      this.profile_url = profile_url;
      return this;
    }

    public Builder contact_info(String contact_info) {
      this.contact_info = contact_info;
      return this;
    }

    public Builder log_extra(String log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    /**
     * Internal.checkElementsNotNull rejects a null list or any null element before storing it; the
     * caller's list itself is kept, not a copy, so the caller's later edits still show up until
     * build() snapshots it.
     */
    public Builder tabs(List<TopTab> tabs) {
      Internal.checkElementsNotNull(tabs);
      this.tabs = tabs;
      return this;
    }

    public Builder privacy_status(Integer privacy_status) {
      this.privacy_status = privacy_status;
      return this;
    }

    public Builder live_room_id(Long live_room_id) {
      this.live_room_id = live_room_id;
      return this;
    }

    /**
     * Same null checks as for tabs; replaces any reasons added so far instead of appending to
     * them.
     */
    public Builder display_reasons(List<String> display_reasons) {
      Internal.checkElementsNotNull(display_reasons);
      this.display_reasons = display_reasons;
      return this;
    }

    public Builder distance(String distance) {
      this.distance = distance;
      return this;
    }

    public Builder contribution_value(Long contribution_value) {
      this.contribution_value = contribution_value;
      return this;
    }

    public Builder is_admin(Long is_admin) {
      this.is_admin = is_admin;
      return this;
    }

    public Builder media_label(String media_label) {
      this.media_label = media_label;
      return this;
    }

    /**
     * Same null checks; a list passed here replaces whatever decode or earlier calls put in
     * related_friends.
     */
    public Builder related_friends(List<User> related_friends) {
      Internal.checkElementsNotNull(related_friends);
      this.related_friends = related_friends;
      return this;
    }

    public Builder is_rec_joint(Boolean is_rec_joint) {
      this.is_rec_joint = is_rec_joint;
      return this;
    }

    /**
     * buildUnknownFields gathers the bytes that were added through addUnknownFields, so decoded
     * extra tags end up in the new message.
     */
    @Override
    public ProfileInfo build() {
      return new ProfileInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Adapter that converts ProfileInfo to and from protobuf wire format.
   */
  public static final class ProtoAdapter_ProfileInfo extends ProtoAdapter<ProfileInfo> {
    public ProtoAdapter_ProfileInfo() {
      // LENGTH_DELIMITED means that, when this message is nested inside another one, it is written
      // as a length prefix followed by its encoded bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ProfileInfo.class);
    }

    /**
     * Returns the exact byte count that encode will write, so a writer can emit the length prefix
     * before the body.
     */
    @Override
    public int encodedSize(ProfileInfo value) {
      // Each term is 0 for a null field and for an empty list; for example, name = "ab" adds 1 key
      // byte, 1 length byte and 2 data bytes = 4, followers_count = 300 adds 1 key byte plus a
      // 2-byte varint = 3, and a non-null Boolean adds 2.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.icon_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.pendant)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.followers_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.following_count)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_blocked_by_profile)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_blocking_profile)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.is_followed)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.is_following)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.media_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.share_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(13, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.posts_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(15, value.like_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.share_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.user_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(18, value.anonymous_followers)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.hide_follow_button)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.impr_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.user_auth_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(22, value.profile_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(23, value.contact_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.log_extra)
          + TopTab.ADAPTER.asRepeated().encodedSizeWithTag(25, value.tabs)
          + ProtoAdapter.INT32.encodedSizeWithTag(26, value.privacy_status)
          + ProtoAdapter.INT64.encodedSizeWithTag(27, value.live_room_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(28, value.display_reasons)
          + ProtoAdapter.STRING.encodedSizeWithTag(29, value.distance)
          + ProtoAdapter.INT64.encodedSizeWithTag(30, value.contribution_value)
          + ProtoAdapter.INT64.encodedSizeWithTag(31, value.is_admin)
          + ProtoAdapter.STRING.encodedSizeWithTag(32, value.media_label)
          + User.ADAPTER.asRepeated().encodedSizeWithTag(33, value.related_friends)
          + ProtoAdapter.BOOL.encodedSizeWithTag(34, value.is_rec_joint)
          + value.unknownFields().size();
    }

    /**
     * Writes each field in ascending tag order and then the unknown-field bytes; this order must
     * produce exactly the byte count that encodedSize computes.
     */
    @Override
    public void encode(ProtoWriter writer, ProfileInfo value) throws IOException {
      // encodeWithTag writes nothing when the value is null, so unset fields take no space, while
      // set fields are written even when they equal their default.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.icon_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pendant);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.followers_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.following_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_blocked_by_profile);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_blocking_profile);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.is_followed);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.is_following);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.media_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.share_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 13, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.posts_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 15, value.like_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.share_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.user_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.anonymous_followers);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.hide_follow_button);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.impr_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.user_auth_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 22, value.profile_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 23, value.contact_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.log_extra);
      // Writes one tag-25 record per TopTab, each one sized and encoded by TopTab's own adapter;
      // an empty list writes nothing.
      TopTab.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.tabs);
      ProtoAdapter.INT32.encodeWithTag(writer, 26, value.privacy_status);
      ProtoAdapter.INT64.encodeWithTag(writer, 27, value.live_room_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 28, value.display_reasons);
      ProtoAdapter.STRING.encodeWithTag(writer, 29, value.distance);
      ProtoAdapter.INT64.encodeWithTag(writer, 30, value.contribution_value);
      ProtoAdapter.INT64.encodeWithTag(writer, 31, value.is_admin);
      ProtoAdapter.STRING.encodeWithTag(writer, 32, value.media_label);
      User.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.related_friends);
      ProtoAdapter.BOOL.encodeWithTag(writer, 34, value.is_rec_joint);
      // Appends the unknown-field bytes unchanged, so tags this class does not know survive a
      // decode-and-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads fields in whatever order they arrive and passes each one to the matching builder
     * setter or list; a single scalar tag that appears twice keeps the last value, so "a" then "b"
     * under tag 11 gives name = "b", whereas repeating tag 28 collects ["a", "b"].
     */
    @Override
    public ProfileInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message begins, so that nextTag stops at its end and the
      // unknown fields can be collected afterwards.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pendant(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.followers_count(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.following_count(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.is_blocked_by_profile(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.is_blocking_profile(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.is_followed(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.is_following(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.media_id(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.share_url(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.posts_count(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.like_count(ProtoAdapter.INT64.decode(reader)); break;
          case 16: builder.share_count(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.user_status(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.anonymous_followers(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.hide_follow_button(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.impr_id(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.user_auth_info(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.profile_url(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.contact_info(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append to the builder's list instead of going through the setter, which
          // would replace the list.
          case 25: builder.tabs.add(TopTab.ADAPTER.decode(reader)); break;
          case 26: builder.privacy_status(ProtoAdapter.INT32.decode(reader)); break;
          case 27: builder.live_room_id(ProtoAdapter.INT64.decode(reader)); break;
          case 28: builder.display_reasons.add(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.distance(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.contribution_value(ProtoAdapter.INT64.decode(reader)); break;
          case 31: builder.is_admin(ProtoAdapter.INT64.decode(reader)); break;
          case 32: builder.media_label(ProtoAdapter.STRING.decode(reader)); break;
          case 33: builder.related_friends.add(User.ADAPTER.decode(reader)); break;
          case 34: builder.is_rec_joint(ProtoAdapter.BOOL.decode(reader)); break;
          // Any other tag number is kept as raw bytes instead of being dropped or treated as an
          // error.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Attaches the kept unknown tags to the builder before build(), so the decoded message can
      // re-encode them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy made for logging or display: each nested TopTab and User is redacted by its
     * own adapter and the unknown fields are dropped, while every scalar field is kept, since none
     * of them is marked as redacted.
     */
    @Override
    public ProfileInfo redact(ProfileInfo value) {
      Builder builder = value.newBuilder();
      // Redacts the list elements in place in the builder's mutable copy, so the original message
      // is not touched.
      Internal.redactElements(builder.tabs, TopTab.ADAPTER);
      Internal.redactElements(builder.related_friends, User.ADAPTER);
      // Unknown fields are dropped because their content cannot be checked for data that should be
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
