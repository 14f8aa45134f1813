/*
 * Defines a Wire protobuf message with 26 tagged, nullable fields, among them a repeated Image
 * list and a nested RichContent. Instances come from Builder, whose build() hands its fields and
 * collected unknown bytes to the two-argument constructor, or from ProtoAdapter_Comment.decode,
 * which fills a Builder tag by tag and then builds. Both constructors pass the shared ADAPTER to
 * Message, so serialization of any instance goes through ProtoAdapter_Comment. newBuilder reverses
 * build for copy-and-change edits, and redact returns a copy with nested messages redacted and
 * unknown bytes removed.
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

public final class Comment extends Message<Comment, Comment.Builder> {
  /**
   * Single adapter instance shared by every Comment; the constructors hand it to Message, and the
   * Image and RichContent fields name their own ADAPTER fields the same way in their WireField
   * annotations.
   */
  public static final ProtoAdapter<Comment> ADAPTER = new ProtoAdapter_Comment();

  /**
   * Fixed serialization id for Java serialization of the message.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Zero values matching each scalar field's type; neither the constructors nor decode assign
   * them, so a field missing from the input stays null instead of taking these values.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_GROUP_ID = 0L;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_USER_NAME = "";

  public static final Integer DEFAULT_USER_BURY = 0;

  public static final Integer DEFAULT_USER_DIGG = 0;

  public static final Boolean DEFAULT_USER_VERIFIED = false;

  public static final Integer DEFAULT_REPLY_INDEX = 0;

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_TEXT = "";

  public static final Integer DEFAULT_BURY_COUNT = 0;

  public static final Integer DEFAULT_DIGG_COUNT = 0;

  public static final Integer DEFAULT_REPLY_COUNT = 0;

  public static final Integer DEFAULT_ANONYMOUS_DIGG_COUNT = 0;

  public static final Long DEFAULT_REPLY_TO_COMMENT_ID = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final String DEFAULT_USER_PROFILE_IMAGE_URL = "";

  public static final String DEFAULT_USER_AUTH_INFO = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_LIVE_ROOM_ID = 0L;

  public static final Integer DEFAULT_CAN_DELETE_COMMENTS = 0;

  public static final Integer DEFAULT_LEVEL = 0;

  public static final Long DEFAULT_REPLY_TO_USER_ID = 0L;

  public static final String DEFAULT_REPLY_TO_USER_NAME = "";

  /**
   * Every scalar field is nullable, and null means "not set": encodedSize counts it as zero bytes,
   * encode writes nothing for it, and toString leaves it out. Each tag number here must match the
   * case in decode, the tag passed in encode and the one in encodedSize, or values will land in
   * the wrong field after a round trip.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long group_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long user_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_bury;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_digg;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean user_verified;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer reply_index;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer bury_count;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer digg_count;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer reply_count;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer anonymous_digg_count;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long reply_to_comment_id;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long create_time;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_profile_image_url;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String user_auth_info;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer status;

  /**
   * Repeated field, encoded as one tag-20 record per element. In an instance from build() it is
   * never null, which lets equals, hashCode and toString use it without null checks.
   */
  @WireField(
      tag = 20,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Image> image_list;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long live_room_id;

  /**
   * Nested message kept as a single value; a later tag 22 in the input replaces an earlier one
   * instead of merging with it.
   */
  @WireField(
      tag = 22,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
  )
  public RichContent rich_contents;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer can_delete_comments;

  /**
   * Capitalised name is used as-is in the builder setter, equals, hashCode and toString, so
   * renaming it means changing every one of those places.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer Level;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long reply_to_user_id;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String reply_to_user_name;

  /**
   * Creates an empty message with no unknown bytes: every scalar field is null and image_list is a
   * fresh mutable list, unlike instances from build(), whose list cannot be changed.
   */
  public Comment() { super(ADAPTER, ByteString.EMPTY); image_list = Internal.newMutableList(); }

  /**
   * Takes a snapshot of the builder; the unknownFields argument comes from the builder's own
   * buildUnknownFields in build(), or from decode through the builder.
   */
  public Comment(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.group_id = builder.group_id;
    this.user_id = builder.user_id;
    this.user_name = builder.user_name;
    this.user_bury = builder.user_bury;
    this.user_digg = builder.user_digg;
    this.user_verified = builder.user_verified;
    this.reply_index = builder.reply_index;
    this.description = builder.description;
    this.text = builder.text;
    this.bury_count = builder.bury_count;
    this.digg_count = builder.digg_count;
    this.reply_count = builder.reply_count;
    this.anonymous_digg_count = builder.anonymous_digg_count;
    this.reply_to_comment_id = builder.reply_to_comment_id;
    this.create_time = builder.create_time;
    this.user_profile_image_url = builder.user_profile_image_url;
    this.user_auth_info = builder.user_auth_info;
    this.status = builder.status;
    // Turns the builder's list into an immutable copy, so later changes to the builder's list do
    // not reach this message; the field name is passed so a null list is reported under that name.
    this.image_list = Internal.immutableCopyOf("image_list", builder.image_list);
    this.live_room_id = builder.live_room_id;
    this.rich_contents = builder.rich_contents;
    this.can_delete_comments = builder.can_delete_comments;
    this.Level = builder.Level;
    this.reply_to_user_id = builder.reply_to_user_id;
    this.reply_to_user_name = builder.reply_to_user_name;
  }

  /**
   * Copies every field back into a new Builder so a caller can change a few values and build a new
   * message while this one stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.group_id = group_id;
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.user_bury = user_bury;
    builder.user_digg = user_digg;
    builder.user_verified = user_verified;
    builder.reply_index = reply_index;
    builder.description = description;
    builder.text = text;
    builder.bury_count = bury_count;
    builder.digg_count = digg_count;
    builder.reply_count = reply_count;
    builder.anonymous_digg_count = anonymous_digg_count;
    builder.reply_to_comment_id = reply_to_comment_id;
    builder.create_time = create_time;
    builder.user_profile_image_url = user_profile_image_url;
    builder.user_auth_info = user_auth_info;
    builder.status = status;
    // Gives the builder its own mutable list, since this message's list may be immutable and
    // adding to it would fail.
    builder.image_list = Internal.copyOf(image_list);
    builder.live_room_id = live_room_id;
    // The nested message is shared by reference, not deep-copied.
    builder.rich_contents = rich_contents;
    builder.can_delete_comments = can_delete_comments;
    builder.Level = Level;
    builder.reply_to_user_id = reply_to_user_id;
    builder.reply_to_user_name = reply_to_user_name;
    // Carries the unknown bytes over so a decode, edit, encode cycle keeps fields this class does
    // not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when all 26 fields and their unknown bytes match; two messages
   * with the same known fields but different unknown bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Comment)) return false;
    Comment o = (Comment) other;
    // Unknown bytes are compared first. Internal.equals treats two nulls as equal, while
    // image_list is compared directly because built instances always hold a list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(user_bury, o.user_bury)
        && Internal.equals(user_digg, o.user_digg)
        && Internal.equals(user_verified, o.user_verified)
        && Internal.equals(reply_index, o.reply_index)
        && Internal.equals(description, o.description)
        && Internal.equals(text, o.text)
        && Internal.equals(bury_count, o.bury_count)
        && Internal.equals(digg_count, o.digg_count)
        && Internal.equals(reply_count, o.reply_count)
        && Internal.equals(anonymous_digg_count, o.anonymous_digg_count)
        && Internal.equals(reply_to_comment_id, o.reply_to_comment_id)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(user_profile_image_url, o.user_profile_image_url)
        && Internal.equals(user_auth_info, o.user_auth_info)
        && Internal.equals(status, o.status)
        && image_list.equals(o.image_list)
        && Internal.equals(live_room_id, o.live_room_id)
        && Internal.equals(rich_contents, o.rich_contents)
        && Internal.equals(can_delete_comments, o.can_delete_comments)
        && Internal.equals(Level, o.Level)
        && Internal.equals(reply_to_user_id, o.reply_to_user_id)
        && Internal.equals(reply_to_user_name, o.reply_to_user_name);
  }

  /**
   * Hash combines the unknown bytes and each field in tag order, folding as result * 37 +
   * fieldHash with 0 for a null field; it must use the same fields as equals.
   */
  @Override
  public int hashCode() {
    // Reads the hash cached in the inherited hashCode field; 0 means it has not been computed yet.
    int result = hashCode;
    // If the combined hash happens to be 0, this branch runs on every call because 0 also marks
    // the empty cache.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (user_bury != null ? user_bury.hashCode() : 0);
      result = result * 37 + (user_digg != null ? user_digg.hashCode() : 0);
      result = result * 37 + (user_verified != null ? user_verified.hashCode() : 0);
      result = result * 37 + (reply_index != null ? reply_index.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (bury_count != null ? bury_count.hashCode() : 0);
      result = result * 37 + (digg_count != null ? digg_count.hashCode() : 0);
      result = result * 37 + (reply_count != null ? reply_count.hashCode() : 0);
      result = result * 37 + (anonymous_digg_count != null ? anonymous_digg_count.hashCode() : 0);
      result = result * 37 + (reply_to_comment_id != null ? reply_to_comment_id.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (user_profile_image_url != null ? user_profile_image_url.hashCode() : 0);
      result = result * 37 + (user_auth_info != null ? user_auth_info.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + image_list.hashCode();
      result = result * 37 + (live_room_id != null ? live_room_id.hashCode() : 0);
      result = result * 37 + (rich_contents != null ? rich_contents.hashCode() : 0);
      result = result * 37 + (can_delete_comments != null ? can_delete_comments.hashCode() : 0);
      result = result * 37 + (Level != null ? Level.hashCode() : 0);
      result = result * 37 + (reply_to_user_id != null ? reply_to_user_id.hashCode() : 0);
      result = result * 37 + (reply_to_user_name != null ? reply_to_user_name.hashCode() : 0);
      // Cached on first use, so assigning to a public field after hashCode has been called does
      // not change later results.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only fields that are set, as "name=value" pairs, and prints string fields as they are.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every pair starts with ", " so the first one can be swapped for the prefix at the end
    // without a flag to track whether something has already been appended.
    if (id != null) builder.append(", id=").append(id);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (user_bury != null) builder.append(", user_bury=").append(user_bury);
    if (user_digg != null) builder.append(", user_digg=").append(user_digg);
    if (user_verified != null) builder.append(", user_verified=").append(user_verified);
    if (reply_index != null) builder.append(", reply_index=").append(reply_index);
    if (description != null) builder.append(", description=").append(description);
    if (text != null) builder.append(", text=").append(text);
    if (bury_count != null) builder.append(", bury_count=").append(bury_count);
    if (digg_count != null) builder.append(", digg_count=").append(digg_count);
    if (reply_count != null) builder.append(", reply_count=").append(reply_count);
    if (anonymous_digg_count != null) builder.append(", anonymous_digg_count=").append(anonymous_digg_count);
    if (reply_to_comment_id != null) builder.append(", reply_to_comment_id=").append(reply_to_comment_id);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (user_profile_image_url != null) builder.append(", user_profile_image_url=").append(user_profile_image_url);
    if (user_auth_info != null) builder.append(", user_auth_info=").append(user_auth_info);
    if (status != null) builder.append(", status=").append(status);
    // The list has no null case, so an empty list is what is skipped.
    if (!image_list.isEmpty()) builder.append(", image_list=").append(image_list);
    if (live_room_id != null) builder.append(", live_room_id=").append(live_room_id);
    if (rich_contents != null) builder.append(", rich_contents=").append(rich_contents);
    if (can_delete_comments != null) builder.append(", can_delete_comments=").append(can_delete_comments);
    if (Level != null) builder.append(", Level=").append(Level);
    if (reply_to_user_id != null) builder.append(", reply_to_user_id=").append(reply_to_user_id);
    if (reply_to_user_name != null) builder.append(", reply_to_user_name=").append(reply_to_user_name);
    // Replaces the leading ", " with "Comment{"; with id=5 and text="hi" the buffer ", id=5,
    // text=hi" becomes "Comment{id=5, text=hi}", and with nothing set the empty buffer becomes
    // "Comment{}".
    return builder.replace(0, 2, "Comment{").append('}').toString();
  }

  /**
   * Mutable holder of the message's fields; each setter returns the builder for chaining, and
   * build() may be called more than once, each time taking a new snapshot.
   */
  public static final class Builder extends Message.Builder<Comment, Builder> {
    public Long id;

    public Long group_id;

    public Long user_id;

    public String user_name;

    public Integer user_bury;

    public Integer user_digg;

    public Boolean user_verified;

    public Integer reply_index;

    public String description;

    public String text;

    public Integer bury_count;

    public Integer digg_count;

    public Integer reply_count;

    public Integer anonymous_digg_count;

    public Long reply_to_comment_id;

    public Long create_time;

    public String user_profile_image_url;

    public String user_auth_info;

    public Integer status;

    /**
     * Mutable until build(); decode appends to it directly for each tag-20 record instead of going
     * through the setter.
     */
    public List<Image> image_list;

    public Long live_room_id;

    public RichContent rich_contents;

    public Integer can_delete_comments;

    public Integer Level;

    public Long reply_to_user_id;

    public String reply_to_user_name;

    /**
     * Starts image_list as an empty mutable list so decode can append and build() never receives a
     * null list unless a caller assigns one.
     */
    public Builder() {
      image_list = Internal.newMutableList();
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder group_id(Long group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder user_bury(Integer user_bury) {
      this.user_bury = user_bury;
      return this;
    }

    public Builder user_digg(Integer user_digg) {
      this.user_digg = user_digg;
      return this;
    }

    public Builder user_verified(Boolean user_verified) {
      this.user_verified = user_verified;
      return this;
    }

    public Builder reply_index(Integer reply_index) {
      this.reply_index = reply_index;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder bury_count(Integer bury_count) {
      this.bury_count = bury_count;
      return this;
    }

    public Builder digg_count(Integer digg_count) {
      this.digg_count = digg_count;
      return this;
    }

    public Builder reply_count(Integer reply_count) {
      this.reply_count = reply_count;
      return this;
    }

    public Builder anonymous_digg_count(Integer anonymous_digg_count) {
      this.anonymous_digg_count = anonymous_digg_count;
      return this;
    }

    public Builder reply_to_comment_id(Long reply_to_comment_id) {
      this.reply_to_comment_id = reply_to_comment_id;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder user_profile_image_url(String user_profile_image_url) {
      this.user_profile_image_url = user_profile_image_url;
      return this;
    }

    public Builder user_auth_info(String user_auth_info) {
      this.user_auth_info = user_auth_info;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    /**
     * Replaces the whole list rather than appending to it. The list is stored by reference, and
     * the copy is made only at build().
     */
    public Builder image_list(List<Image> image_list) {
      // Checks the list and each element for null before storing it, so a null Image is rejected
      // here rather than when the message is encoded.
      Internal.checkElementsNotNull(image_list);
      this.image_list = image_list;
      return this;
    }

    public Builder live_room_id(Long live_room_id) {
      this.live_room_id = live_room_id;
      return this;
    }

    public Builder rich_contents(RichContent rich_contents) {
      this.rich_contents = rich_contents;
      return this;
    }

    public Builder can_delete_comments(Integer can_delete_comments) {
      this.can_delete_comments = can_delete_comments;
      return this;
    }

    public Builder Level(Integer Level) {
      this.Level = Level;
      return this;
    }

    public Builder reply_to_user_id(Long reply_to_user_id) {
      this.reply_to_user_id = reply_to_user_id;
      return this;
    }

    public Builder reply_to_user_name(String reply_to_user_name) {
      this.reply_to_user_name = reply_to_user_name;
      return this;
    }

    @Override
    public Comment build() {
      // Passes the unknown bytes gathered through addUnknownFields, which is how decode keeps
      // fields it does not recognise.
      return new Comment(this, super.buildUnknownFields());
    }
  }

  /**
   * Reads and writes Comment in protobuf binary form; encodedSize and encode must walk the same
   * fields with the same tags and adapters, because the size is used as the length prefix when a
   * Comment is nested in another message.
   */
  public static final class ProtoAdapter_Comment extends ProtoAdapter<Comment> {
    public ProtoAdapter_Comment() {
      // LENGTH_DELIMITED because a message embedded in another is written as a length followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Comment.class);
    }

    /**
     * Sums the size of each set field, key included, plus the kept unknown bytes; null fields add
     * 0. With only id=5 set, the key (1<<3|0 = 8) takes 1 byte and the varint 5 takes 1, giving 2;
     * text="hi" adds 1 key byte, 1 length byte and 2 data bytes, giving 4 more.
     */
    @Override
    public int encodedSize(Comment value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.group_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_name)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_bury)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.user_digg)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.user_verified)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.reply_index)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.bury_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.digg_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.reply_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.anonymous_digg_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(15, value.reply_to_comment_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.create_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.user_profile_image_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.user_auth_info)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.status)
          + Image.ADAPTER.asRepeated().encodedSizeWithTag(20, value.image_list)
          + ProtoAdapter.INT64.encodedSizeWithTag(21, value.live_room_id)
          + RichContent.ADAPTER.encodedSizeWithTag(22, value.rich_contents)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.can_delete_comments)
          + ProtoAdapter.INT32.encodedSizeWithTag(24, value.Level)
          + ProtoAdapter.INT64.encodedSizeWithTag(25, value.reply_to_user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(26, value.reply_to_user_name)
          + value.unknownFields().size();
    }

    /**
     * Writes the set fields in ascending tag order and skips null ones; a negative INT32 value
     * such as status=-1 takes 10 varint bytes, because it is sign-extended to 64 bits.
     */
    @Override
    public void encode(ProtoWriter writer, Comment value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.group_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_name);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_bury);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.user_digg);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.user_verified);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.reply_index);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.bury_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.digg_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.reply_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.anonymous_digg_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 15, value.reply_to_comment_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.create_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.user_profile_image_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.user_auth_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.status);
      // Writes one tag-20 record per Image, in list order; an empty list writes nothing.
      Image.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.image_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 21, value.live_room_id);
      // The nested message is written with a length prefix, which its adapter takes from its own
      // encodedSize.
      RichContent.ADAPTER.encodeWithTag(writer, 22, value.rich_contents);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.can_delete_comments);
      ProtoAdapter.INT32.encodeWithTag(writer, 24, value.Level);
      ProtoAdapter.INT64.encodeWithTag(writer, 25, value.reply_to_user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 26, value.reply_to_user_name);
      // Unknown bytes kept from decoding are appended after the known fields, so a re-encode keeps
      // them, although not at their original position.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until the end of the current message and feeds each value into a Builder; a tag
     * that appears more than once for a scalar field leaves the last value, and a tag that never
     * appears leaves the field null.
     */
    @Override
    public Comment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts and must be handed to
      // endMessageAndGetUnknownFields below, which makes nested reads stop at this message's
      // length.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop; an empty input
      // builds a Comment whose fields are all null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.group_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.user_bury(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.user_digg(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.user_verified(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.reply_index(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.bury_count(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.digg_count(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.reply_count(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.anonymous_digg_count(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.reply_to_comment_id(ProtoAdapter.INT64.decode(reader)); break;
          case 16: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.user_profile_image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.user_auth_info(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-20 record adds one Image, so the decoded list keeps the order in which the
          // records appear in the input.
          case 20: builder.image_list.add(Image.ADAPTER.decode(reader)); break;
          case 21: builder.live_room_id(ProtoAdapter.INT64.decode(reader)); break;
          // Decodes the whole nested message and replaces any value set by an earlier tag 22.
          case 22: builder.rich_contents(RichContent.ADAPTER.decode(reader)); break;
          case 23: builder.can_delete_comments(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.Level(ProtoAdapter.INT32.decode(reader)); break;
          case 25: builder.reply_to_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 26: builder.reply_to_user_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag outside 1 to 26 is read and kept by the reader rather than dropped, so it
            // can be written out again later.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the unknown fields read since beginMessage and attaches them before building,
      // which is what makes them survive a round trip.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy suitable for logging: image_list elements and rich_contents go through their
     * own adapters' redact, and unknown bytes are removed. The scalar fields are copied unchanged,
     * because none of the WireField annotations on Comment marks a field as redacted.
     */
    @Override
    public Comment redact(Comment value) {
      Builder builder = value.newBuilder();
      // Replaces each Image in the builder's own copy of the list with its redacted form; the
      // original message's list is not touched.
      Internal.redactElements(builder.image_list, Image.ADAPTER);
      // Only a set nested message is redacted; null stays null.
      if (builder.rich_contents != null) builder.rich_contents = RichContent.ADAPTER.redact(builder.rich_contents);
      // Unknown bytes are removed because their contents cannot be inspected for fields that
      // should be redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
