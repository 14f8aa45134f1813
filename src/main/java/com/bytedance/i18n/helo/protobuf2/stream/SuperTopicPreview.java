/*
 * Defines a protobuf message type on the Wire runtime with twenty-four tagged fields, among them
 * two Image values, a ModifyInfo and a repeated list of User. Values are assembled in Builder,
 * which the nested adapter also uses when decoding: it reads tags one by one into a Builder, keeps
 * any unrecognized tag as unknown-field bytes, and then calls build. Encoding runs the other way,
 * writing each field with its tag and then the kept unknown bytes, and encodedSize must sum
 * exactly the same pieces. hashCode caches its result, so a public field changed after the first
 * call is not reflected in the hash.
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
 * Each field uses a nullable wrapper type, so a message can tell an absent field apart from one
 * set to zero, false or an empty string; decode leaves absent fields null.
 */
public final class SuperTopicPreview extends Message<SuperTopicPreview, SuperTopicPreview.Builder> {
  /**
   * Shared adapter passed to every instance's super constructor; nested types Image, User and
   * ModifyInfo are reached the same way, through their own ADAPTER fields, as the annotation
   * strings name them.
   */
  public static final ProtoAdapter<SuperTopicPreview> ADAPTER = new ProtoAdapter_SuperTopicPreview();

  /**
   * Zero-like defaults, one per scalar field; nothing in this class writes them into a message, so
   * a field absent after decode or build stays null, and a caller needing a value in that case can
   * take the matching constant.
   */
  public static final Integer DEFAULT_FOLLOWER_COUNT = 0;

  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_INNER_FORUM_TYPE = 0;

  public static final Integer DEFAULT_ONLINE_COUNT = 0;

  public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

  public static final Integer DEFAULT_VIEWS_COUNT = 0;

  public static final Boolean DEFAULT_DELETED = false;

  public static final Long DEFAULT_ITEM_ID = 0L;

  public static final Integer DEFAULT_VIEW_COUNT = 0;

  public static final Integer DEFAULT_IS_FOLLOWING = 0;

  public static final Integer DEFAULT_IS_FOLLOWED = 0;

  public static final Integer DEFAULT_READ_STATUS = 0;

  public static final Integer DEFAULT_IS_ADMIN = 0;

  public static final Integer DEFAULT_ENABLE_APPLY_ADMIN = 0;

  public static final String DEFAULT_COLOR = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_LINK = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_SHARE_URL = "";

  public static final String DEFAULT_PREVIEW_CARD_DESC = "";

  public static final long serialVersionUID = 0L;

  /**
   * Tag numbers, not Java names, identify fields on the wire; each tag is repeated in this
   * annotation, in decode's switch, in encode and in encodedSize, so changing one means changing
   * all four places.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image background;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String color;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer follower_count;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer inner_forum_type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String link;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String name;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer online_count;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String share_url;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer user_subscription;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer views_count;

  @WireField(
      tag = 13,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public Image avatar;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean deleted;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long item_id;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer view_count;

  /**
   * Repeated field: each User is written as its own tag-17 entry, and decode appends one element
   * per entry in the order read, so the list keeps wire order.
   */
  @WireField(
      tag = 17,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<User> active_users;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer is_following;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer is_followed;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer read_status;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer is_admin;

  @WireField(
      tag = 22,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModifyInfo#ADAPTER"
  )
  public ModifyInfo modify_info_ctl;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer enable_apply_admin;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String preview_card_desc;

  /**
   * Creates an instance with no unknown fields and every field, the list included, left null; only
   * the Builder path fills active_users.
   */
  public SuperTopicPreview() { super(ADAPTER, ByteString.EMPTY); }

  /**
   * Copies each Builder field by reference, except the list, which becomes an immutable copy so
   * later changes to the builder's list do not reach the message; the unknown-field bytes come
   * from build and are kept for re-encoding.
   */
  public SuperTopicPreview(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.background = builder.background;
    this.color = builder.color;
    this.description = builder.description;
    this.follower_count = builder.follower_count;
    this.id = builder.id;
    this.inner_forum_type = builder.inner_forum_type;
    this.link = builder.link;
    this.name = builder.name;
    this.online_count = builder.online_count;
    this.share_url = builder.share_url;
    this.user_subscription = builder.user_subscription;
    this.views_count = builder.views_count;
    this.avatar = builder.avatar;
    this.deleted = builder.deleted;
    this.item_id = builder.item_id;
    this.view_count = builder.view_count;
    this.active_users = Internal.immutableCopyOf("active_users", builder.active_users);
    this.is_following = builder.is_following;
    this.is_followed = builder.is_followed;
    this.read_status = builder.read_status;
    this.is_admin = builder.is_admin;
    this.modify_info_ctl = builder.modify_info_ctl;
    this.enable_apply_admin = builder.enable_apply_admin;
    this.preview_card_desc = builder.preview_card_desc;
  }

  /**
   * Returns a Builder pre-filled with this message's values, so a caller can change a few fields
   * and build a new message. Nested messages are shared, not cloned; the list gets a fresh mutable
   * copy, which lets redact rewrite its elements without touching this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.background = background;
    builder.color = color;
    builder.description = description;
    builder.follower_count = follower_count;
    builder.id = id;
    builder.inner_forum_type = inner_forum_type;
    builder.link = link;
    builder.name = name;
    builder.online_count = online_count;
    builder.share_url = share_url;
    builder.user_subscription = user_subscription;
    builder.views_count = views_count;
    builder.avatar = avatar;
    builder.deleted = deleted;
    builder.item_id = item_id;
    builder.view_count = view_count;
    builder.active_users = Internal.copyOf(active_users);
    builder.is_following = is_following;
    builder.is_followed = is_followed;
    builder.read_status = read_status;
    builder.is_admin = is_admin;
    builder.modify_info_ctl = modify_info_ctl;
    builder.enable_apply_admin = enable_apply_admin;
    builder.preview_card_desc = preview_card_desc;
    // Carries over the unknown bytes so fields this class does not know survive a rebuild and
    // re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown-field bytes and all twenty-four fields match;
   * Internal.equals counts two nulls as equal, and the User list is compared element by element in
   * order.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuperTopicPreview)) return false;
    SuperTopicPreview o = (SuperTopicPreview) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(background, o.background)
        && Internal.equals(color, o.color)
        && Internal.equals(description, o.description)
        && Internal.equals(follower_count, o.follower_count)
        && Internal.equals(id, o.id)
        && Internal.equals(inner_forum_type, o.inner_forum_type)
        && Internal.equals(link, o.link)
        && Internal.equals(name, o.name)
        && Internal.equals(online_count, o.online_count)
        && Internal.equals(share_url, o.share_url)
        && Internal.equals(user_subscription, o.user_subscription)
        && Internal.equals(views_count, o.views_count)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(deleted, o.deleted)
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(view_count, o.view_count)
        && active_users.equals(o.active_users)
        && Internal.equals(is_following, o.is_following)
        && Internal.equals(is_followed, o.is_followed)
        && Internal.equals(read_status, o.read_status)
        && Internal.equals(is_admin, o.is_admin)
        && Internal.equals(modify_info_ctl, o.modify_info_ctl)
        && Internal.equals(enable_apply_admin, o.enable_apply_admin)
        && Internal.equals(preview_card_desc, o.preview_card_desc);
  }

  /**
   * Builds a polynomial hash over the unknown fields and then each field in tag order, using 0 for
   * a null field. Example: if result is 5 and the next field hashes to 3, result becomes 5 * 37 +
   * 3 = 188; overflow wraps as int arithmetic does. The value is stored in the inherited hashCode
   * field and reused, but a hash that happens to equal 0 is computed again on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (background != null ? background.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (follower_count != null ? follower_count.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (inner_forum_type != null ? inner_forum_type.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (online_count != null ? online_count.hashCode() : 0);
      result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
      result = result * 37 + (user_subscription != null ? user_subscription.hashCode() : 0);
      result = result * 37 + (views_count != null ? views_count.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (deleted != null ? deleted.hashCode() : 0);
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (view_count != null ? view_count.hashCode() : 0);
      result = result * 37 + active_users.hashCode();
      result = result * 37 + (is_following != null ? is_following.hashCode() : 0);
      result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
      result = result * 37 + (read_status != null ? read_status.hashCode() : 0);
      result = result * 37 + (is_admin != null ? is_admin.hashCode() : 0);
      result = result * 37 + (modify_info_ctl != null ? modify_info_ctl.hashCode() : 0);
      result = result * 37 + (enable_apply_admin != null ? enable_apply_admin.hashCode() : 0);
      result = result * 37 + (preview_card_desc != null ? preview_card_desc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields, and the list only when non-empty, each with a leading ", ". The
   * final replace turns the first ", " into the type name: with only id 7 set, ", id=7" becomes
   * "SuperTopicPreview{id=7}". With nothing set the buffer is empty, replace clamps its end to 0,
   * and the result is "SuperTopicPreview{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (background != null) builder.append(", background=").append(background);
    if (color != null) builder.append(", color=").append(color);
    if (description != null) builder.append(", description=").append(description);
    if (follower_count != null) builder.append(", follower_count=").append(follower_count);
    if (id != null) builder.append(", id=").append(id);
    if (inner_forum_type != null) builder.append(", inner_forum_type=").append(inner_forum_type);
    if (link != null) builder.append(", link=").append(link);
    if (name != null) builder.append(", name=").append(name);
    if (online_count != null) builder.append(", online_count=").append(online_count);
    if (share_url != null) builder.append(", share_url=").append(share_url);
    if (user_subscription != null) builder.append(", user_subscription=").append(user_subscription);
    if (views_count != null) builder.append(", views_count=").append(views_count);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (deleted != null) builder.append(", deleted=").append(deleted);
    if (item_id != null) builder.append(", item_id=").append(item_id);
    if (view_count != null) builder.append(", view_count=").append(view_count);
    if (!active_users.isEmpty()) builder.append(", active_users=").append(active_users);
    if (is_following != null) builder.append(", is_following=").append(is_following);
    if (is_followed != null) builder.append(", is_followed=").append(is_followed);
    if (read_status != null) builder.append(", read_status=").append(read_status);
    if (is_admin != null) builder.append(", is_admin=").append(is_admin);
    if (modify_info_ctl != null) builder.append(", modify_info_ctl=").append(modify_info_ctl);
    if (enable_apply_admin != null) builder.append(", enable_apply_admin=").append(enable_apply_admin);
    if (preview_card_desc != null) builder.append(", preview_card_desc=").append(preview_card_desc);
    return builder.replace(0, 2, "SuperTopicPreview{").append('}').toString();
  }

  /**
   * Mutable holder that collects field values before build; each setter stores its argument and
   * returns this so calls can chain. Setters accept null, which leaves that field out of the
   * encoded bytes.
   */
  public static final class Builder extends Message.Builder<SuperTopicPreview, Builder> {
    public Image background;

    public String color;

    public String description;

    public Integer follower_count;

    public Long id;

    public Integer inner_forum_type;

    public String link;

    public String name;

    public Integer online_count;

    public String share_url;

    public Integer user_subscription;

    public Integer views_count;

    public Image avatar;

    public Boolean deleted;

    public Long item_id;

    public Integer view_count;

    public List<User> active_users;

    public Integer is_following;

    public Integer is_followed;

    public Integer read_status;

    public Integer is_admin;

    public ModifyInfo modify_info_ctl;

    public Integer enable_apply_admin;

    public String preview_card_desc;

    /**
     * Starts with an empty mutable list so decode can add User entries straight into it without
     * going through the list setter.
     */
    public Builder() {
      active_users = Internal.newMutableList();
    }

    public Builder background(Image background) {
      this.background = background;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder follower_count(Integer follower_count) {
      this.follower_count = follower_count;
      return this;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder inner_forum_type(Integer inner_forum_type) {
      this.inner_forum_type = inner_forum_type;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder online_count(Integer online_count) {
      this.online_count = online_count;
      return this;
    }

    public Builder share_url(String share_url) {
      this.share_url = share_url;
      return this;
    }

    public Builder user_subscription(Integer user_subscription) {
      this.user_subscription = user_subscription;
      return this;
    }

    public Builder views_count(Integer views_count) {
      this.views_count = views_count;
      return this;
    }

    public Builder avatar(Image avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder deleted(Boolean deleted) {
      this.deleted = deleted;
      return this;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder view_count(Integer view_count) {
      this.view_count = view_count;
      return this;
    }

    /**
     * Throws if any element is null. The list is stored as given rather than copied; build makes
     * the immutable copy, so edits to the caller's list made before build still show up in the
     * message.
     */
    public Builder active_users(List<User> active_users) {
      Internal.checkElementsNotNull(active_users);
      this.active_users = active_users;
      return this;
    }

    public Builder is_following(Integer is_following) {
      this.is_following = is_following;
      return this;
    }

    public Builder is_followed(Integer is_followed) {
      this.is_followed = is_followed;
      return this;
    }

    public Builder read_status(Integer read_status) {
      this.read_status = read_status;
      return this;
    }

    public Builder is_admin(Integer is_admin) {
      this.is_admin = is_admin;
      return this;
    }

    public Builder modify_info_ctl(ModifyInfo modify_info_ctl) {
      this.modify_info_ctl = modify_info_ctl;
      return this;
    }

    public Builder enable_apply_admin(Integer enable_apply_admin) {
      this.enable_apply_admin = enable_apply_admin;
      return this;
    }

    public Builder preview_card_desc(String preview_card_desc) {
      this.preview_card_desc = preview_card_desc;
      return this;
    }

    /**
     * Packages the values with the unknown-field bytes gathered through addUnknownFields; each
     * call to build yields a separate message, since the constructor copies the list.
     */
    @Override
    public SuperTopicPreview build() {
      return new SuperTopicPreview(this, super.buildUnknownFields());
    }
  }

  /**
   * Serializer for this message; LENGTH_DELIMITED is the wire type used when this message is
   * nested in another, where it is written as a byte length followed by its bytes.
   */
  public static final class ProtoAdapter_SuperTopicPreview extends ProtoAdapter<SuperTopicPreview> {
    public ProtoAdapter_SuperTopicPreview() {
      super(FieldEncoding.LENGTH_DELIMITED, SuperTopicPreview.class);
    }

    /**
     * Byte count of encode's output: the sum of each field's tagged size plus the raw unknown
     * bytes, with null fields and an empty list adding 0 to match encode skipping them. It must
     * agree with encode exactly, because an enclosing message writes this size as the length
     * prefix in front of the bytes.
     */
    @Override
    public int encodedSize(SuperTopicPreview value) {
      return Image.ADAPTER.encodedSizeWithTag(1, value.background)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.color)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.follower_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.inner_forum_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.link)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.name)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.online_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.share_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.user_subscription)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.views_count)
          + Image.ADAPTER.encodedSizeWithTag(13, value.avatar)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.deleted)
          + ProtoAdapter.INT64.encodedSizeWithTag(15, value.item_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(16, value.view_count)
          + User.ADAPTER.asRepeated().encodedSizeWithTag(17, value.active_users)
          + ProtoAdapter.INT32.encodedSizeWithTag(18, value.is_following)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.is_followed)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.read_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(21, value.is_admin)
          + ModifyInfo.ADAPTER.encodedSizeWithTag(22, value.modify_info_ctl)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.enable_apply_admin)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.preview_card_desc)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order 1 to 24, skipping nulls, then appends the kept unknown bytes
     * unchanged, so tags this class does not know are passed on to the next reader.
     */
    @Override
    public void encode(ProtoWriter writer, SuperTopicPreview value) throws IOException {
      Image.ADAPTER.encodeWithTag(writer, 1, value.background);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.follower_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.inner_forum_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.link);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.name);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.online_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.share_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.user_subscription);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.views_count);
      Image.ADAPTER.encodeWithTag(writer, 13, value.avatar);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.deleted);
      ProtoAdapter.INT64.encodeWithTag(writer, 15, value.item_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 16, value.view_count);
      User.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.active_users);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.is_following);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.is_followed);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.read_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 21, value.is_admin);
      ModifyInfo.ADAPTER.encodeWithTag(writer, 22, value.modify_info_ctl);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.enable_apply_admin);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.preview_card_desc);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag and value pairs until nextTag returns -1 at the end of the message. For a scalar
     * tag seen twice the later value wins, since the setter overwrites; tag 17 adds one User per
     * occurrence. A tag missing from the switch is saved by readUnknownField rather than dropped.
     */
    @Override
    public SuperTopicPreview decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began; endMessageAndGetUnknownFields needs it after the
      // loop to close the message and return the saved unknown bytes, so the two calls must stay
      // paired.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.background(Image.ADAPTER.decode(reader)); break;
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.follower_count(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.inner_forum_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.online_count(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.share_url(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.views_count(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.avatar(Image.ADAPTER.decode(reader)); break;
          case 14: builder.deleted(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          case 16: builder.view_count(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.active_users.add(User.ADAPTER.decode(reader)); break;
          case 18: builder.is_following(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.is_followed(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.read_status(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.is_admin(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.modify_info_ctl(ModifyInfo.ADAPTER.decode(reader)); break;
          case 23: builder.enable_apply_admin(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.preview_card_desc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown bytes before build so they end up in the message and are written out
      // again by encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy in which both images, each User and the ModifyInfo are passed through their
     * own adapters' redact, while scalar and string fields are copied unchanged. The input is left
     * as it was: newBuilder hands over a separate list, and redactElements replaces entries in
     * that list only.
     */
    @Override
    public SuperTopicPreview redact(SuperTopicPreview value) {
      Builder builder = value.newBuilder();
      if (builder.background != null) builder.background = Image.ADAPTER.redact(builder.background);
      if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
      Internal.redactElements(builder.active_users, User.ADAPTER);
      if (builder.modify_info_ctl != null) builder.modify_info_ctl = ModifyInfo.ADAPTER.redact(builder.modify_info_ctl);
      // With unknown bytes cleared, the redacted message re-encodes only the twenty-four known
      // fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
