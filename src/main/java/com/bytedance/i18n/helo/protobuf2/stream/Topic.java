/*
 * Holds one topic record as a Wire protocol-buffer message and converts it to and from protobuf
 * bytes. A Builder collects values, build() turns them into a Topic, and newBuilder() copies a
 * Topic back into a fresh Builder for edits. ProtoAdapter_Topic does the byte work: encodedSize
 * and encode walk tags 1 to 53 in ascending order and then append the unknown bytes kept from
 * decoding, while decode fills a Builder tag by tag and ends with build(). Each field's tag and
 * adapter appear in four places, the WireField annotation, encodedSize, encode and decode, and all
 * four must agree for a round trip to work. In a Topic from build(), an absent scalar or nested
 * field is null and an absent repeated field is an empty list.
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
 * Instances act as value objects: equals, hashCode and toString depend on every declared field
 * and, for equals and hashCode, on the unknown bytes kept from decoding. The fields are public and
 * not final, so they can be reassigned after construction; hashCode explains what that does to the
 * cached hash.
 */
public final class Topic extends Message<Topic, Topic.Builder> {
    /**
     * One shared adapter for this type, which both constructors hand to the Message superclass for
     * whole-message encoding. A message that nests a Topic names it as Topic#ADAPTER, in the same
     * way this class names Image#ADAPTER and the other nested adapters.
     */
    public static final ProtoAdapter<Topic> ADAPTER = new ProtoAdapter_Topic();

    /**
     * Fixed version id for Java serialization of Wire messages; changing it makes instances
     * serialized under the old id fail to deserialize.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Proto default for answered_user_name. Nothing in this class writes any DEFAULT constant into
     * a field: decode and build leave an absent field null, so code that wants the default has to
     * apply it when reading.
     */
    public static final String DEFAULT_ANSWERED_USER_NAME = "";

    public static final String DEFAULT_BACKGROUND_COLOR = "";

    public static final String DEFAULT_COLOR = "";

    public static final String DEFAULT_DESCRIPTION = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_NAME_SPAN = "";

    public static final String DEFAULT_SHARE_URL = "";

    public static final String DEFAULT_SHOW_COUNT_TEXT = "";

    public static final String DEFAULT_TOPIC_TIP = "";

    public static final String DEFAULT_UGC_POST_TYPE = "";

    /**
     * Numeric defaults are boxed to match the field types, so DEFAULT_ID.equals(topic.id) returns
     * false rather than throwing when id is null.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_FOLLOWER_COUNT = 0L;

    public static final Long DEFAULT_ONLINE_COUNT = 0L;

    public static final Integer DEFAULT_IS_HIGHLIGHT = 0;

    public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;

    public static final Long DEFAULT_TALK_COUNT = 0L;

    public static final Long DEFAULT_VIEWS_COUNT = 0L;

    public static final Integer DEFAULT_STATUS = 0;

    public static final Integer DEFAULT_READ_STATUS = 0;

    public static final Integer DEFAULT_FORUM_TYPE = 0;

    public static final Integer DEFAULT_IS_ADMIN = 0;

    public static final Integer DEFAULT_ENABLE_APPLY_ADMIN = 0;

    public static final Integer DEFAULT_HAS_ADMIN = 0;

    public static final Integer DEFAULT_RECOMMEND_STATUS = 0;

    public static final Long DEFAULT_USER_ID = 0L;

    public static final Integer DEFAULT_COLD_START_DEFAULT_FOLLOW = 0;

    /**
     * A Double because create_time is the only DOUBLE field; it is written as a fixed 8-byte value
     * rather than as a varint like the other numbers.
     */
    public static final Double DEFAULT_CREATE_TIME = 0.0d;

    public static final Integer DEFAULT_INNER_FORUM_TYPE = 0;

    /**
     * Default for deleted, the only BOOL field, at tag 41.
     */
    public static final Boolean DEFAULT_DELETED = false;

    public static final Long DEFAULT_ITEM_ID = 0L;

    public static final Integer DEFAULT_VIEW_COUNT = 0;

    public static final Integer DEFAULT_IS_FOLLOWING = 0;

    public static final Integer DEFAULT_IS_FOLLOWED = 0;

    public static final Integer DEFAULT_COMMENT_COUNT = 0;

    public static final Long DEFAULT_LAST_PUBLISH_TIME = 0L;

    public static final Integer DEFAULT_FORUM_REFER_TYPE = 0;

    public static final Integer DEFAULT_PREFIX_TYPE = 0;

    public static final Integer DEFAULT_HEAT = 0;

    /**
     * 话题 ID
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public Long id;

    /**
     * 话题名称
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String name;

    /**
     * 话题介绍
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String description;

    /**
     * Tag 4, string. A null link is skipped by encode and adds nothing to encodedSize, but an
     * empty string is still written as a key byte plus a zero length, 2 bytes in all.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public String link;

    /**
     * 关注人数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public Long follower_count;

    /**
     * Tag 6, string, passed through as plain text with no check on its value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String ugc_post_type;

    /**
     * Tag 7, INT64 varint. A negative value takes the full 10-byte varint, so -1 costs 11 bytes
     * with the one-byte key.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public Long online_count;

    /**
     * 话题头像
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 8
    )
    public Image avatar;

    /**
     * 话题背景图片
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 9
    )
    public Image background;

    /**
     * 话题背景模糊图片
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 10
    )
    public Image background_blurred;

    /**
     * 是否精选话题
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public Integer is_highlight;

    /**
     * 用户订阅状态
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public Integer user_subscription;

    /**
     * 分享链接
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public String share_url;

    /**
     * 背景颜色
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public String background_color;

    /**
     * 精选数据
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicHighlight#ADAPTER",
            tag = 15
    )
    public TopicHighlight highlight;

    /**
     * 话题讨论数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 16
    )
    public Long talk_count;

    /**
     * 热门用户
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotUserInfo#ADAPTER",
            tag = 17,
            label = WireField.Label.REPEATED
    )
    public List<HotUserInfo> hot_users;

    /**
     * 话题浏览数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 18
    )
    public Long views_count;

    /**
     * 颜色
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 19
    )
    public String color;

    /**
     * 话题状态
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 20
    )
    public Integer status;

    /**
     * 话题是否已读
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 21
    )
    public Integer read_status;

    /**
     * 活跃用户
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
            tag = 22,
            label = WireField.Label.REPEATED
    )
    public List<User> active_users;

    /**
     * 歌曲列表
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER",
            tag = 23,
            label = WireField.Label.REPEATED
    )
    public List<Song> song_list;

    /**
     * 特效列表
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
            tag = 24,
            label = WireField.Label.REPEATED
    )
    public List<Effect> effect_list;

    /**
     * 论坛类型
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 25
    )
    public Integer forum_type;

    /**
     * 是否为管理员
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 26
    )
    public Integer is_admin;

    /**
     * Tag 27, a nested message written through ModifyInfo.ADAPTER as a length-delimited block;
     * redact also runs it through that adapter.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ModifyInfo#ADAPTER",
            tag = 27
    )
    public ModifyInfo modify_info_ctl;

    /**
     * 是否允许申请管理员
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 28
    )
    public Integer enable_apply_admin;

    /**
     * 是否有管理员
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 29
    )
    public Integer has_admin;

    /**
     * 推荐状态
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 30
    )
    public Integer recommend_status;

    /**
     * 话题tab列表
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TabInfo#ADAPTER",
            tag = 31,
            label = WireField.Label.REPEATED
    )
    public List<TabInfo> stream_tab_list;

    /**
     * Tag 32, INT64, a separate field from id at tag 1 and from the User lists at tags 22 and 39.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 32
    )
    public Long user_id;

    /**
     * Tag 33, INT32. Like the other integer flags here it is a free Integer rather than a Boolean,
     * so any value passes through unchecked.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 33
    )
    public Integer cold_start_default_follow;

    /**
     * Tag 34, string, independent of name at tag 2; setting one never changes the other.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 34
    )
    public String name_span;

    /**
     * Tag 35, the only DOUBLE field: 8 fixed bytes after a 2-byte key, so 10 bytes whatever the
     * value. equals relies on Double.equals, so NaN matches NaN while 0.0 and -0.0 do not match.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 35
    )
    public Double create_time;

    /**
     * Tag 36, INT32. It is separate from forum_type at tag 25, and the two are encoded and
     * compared independently.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 36
    )
    public Integer inner_forum_type;

    /**
     * Tag 37, a nested TopicRankInfo message; null means the tag is absent and redact skips it.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicRankInfo#ADAPTER",
            tag = 37
    )
    public TopicRankInfo forum_rank;

    /**
     * 论坛公告数据
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.AnnouncementInfo#ADAPTER",
            tag = 38,
            label = WireField.Label.REPEATED
    )
    public List<AnnouncementInfo> announcement;

    /**
     * 管理员列表
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.User#ADAPTER",
            tag = 39,
            label = WireField.Label.REPEATED
    )
    public List<User> admin_list;

    /**
     * 版块banner数据
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicBanner#ADAPTER",
            tag = 40,
            label = WireField.Label.REPEATED
    )
    public List<TopicBanner> forum_banner;

    /**
     * Tag 41, the only BOOL field. As a boxed Boolean it has three states, null for absent, false
     * and true, and false is still written when set; with the 2-byte key a set value costs 3
     * bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 41
    )
    public Boolean deleted;

    /**
     * Tag 42, INT64, distinct from id at tag 1.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 42
    )
    public Long item_id;

    /**
     * 浏览数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 43
    )
    public Integer view_count;

    /**
     * Tag 44, INT32. is_following and is_followed are separate fields with separate tags, 44 and
     * 45.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 44
    )
    public Integer is_following;

    /**
     * Tag 45, INT32, encoded and compared independently of is_following.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 45
    )
    public Integer is_followed;

    /**
     * 评论数
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 46
    )
    public Integer comment_count;

    /**
     * 最后发帖时间
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 47
    )
    public Long last_publish_time;

    /**
     * Tag 48, string. encodedSize counts UTF-8 bytes rather than chars, so a two-character CJK
     * text is 6 bytes and 9 in all with the 2-byte key and 1-byte length.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 48
    )
    public String topic_tip;

    /**
     * Tag 49, INT32 varint. Values 0 to 127 take one byte, so 3 bytes with the 2-byte key.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 49
    )
    public Integer forum_refer_type;

    /**
     * Tag 50, string. toString prints it unquoted, so an empty value shows as answered_user_name=
     * with nothing after it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 50
    )
    public String answered_user_name;

    /**
     * Tag 51, INT32. As with every int field here, a negative value costs 10 varint bytes because
     * INT32 is sign-extended on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 51
    )
    public Integer prefix_type;

    /**
     * 话题热度
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 52
    )
    public Integer heat;

    /**
     * 展示浏览数的文案
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 53
    )
    public String show_count_text;

    /**
     * Leaves every field null, the eight repeated lists included, with no unknown bytes. A Topic
     * from Builder.build() has empty lists instead.
     */
    public Topic() { super(ADAPTER, ByteString.EMPTY); }

    /**
     * Takes the unknown bytes separately so that decode can pass along tags it did not recognize;
     * build() supplies them from the builder.
     */
    public Topic(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Scalar and nested-message fields are taken by reference from the builder, not copied.
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.link = builder.link;
        this.follower_count = builder.follower_count;
        this.ugc_post_type = builder.ugc_post_type;
        this.online_count = builder.online_count;
        this.avatar = builder.avatar;
        this.background = builder.background;
        this.background_blurred = builder.background_blurred;
        this.is_highlight = builder.is_highlight;
        this.user_subscription = builder.user_subscription;
        this.share_url = builder.share_url;
        this.background_color = builder.background_color;
        this.highlight = builder.highlight;
        this.talk_count = builder.talk_count;
        // Repeated fields go through Wire's immutableCopyOf, which throws if the builder list is
        // null and gives the message its own unmodifiable list, so later adds to the builder's
        // list do not reach this Topic. The string only names the field in the error message.
        this.hot_users = Internal.immutableCopyOf("hot_users", builder.hot_users);
        this.views_count = builder.views_count;
        this.color = builder.color;
        this.status = builder.status;
        this.read_status = builder.read_status;
        this.active_users = Internal.immutableCopyOf("active_users", builder.active_users);
        this.song_list = Internal.immutableCopyOf("song_list", builder.song_list);
        this.effect_list = Internal.immutableCopyOf("effect_list", builder.effect_list);
        this.forum_type = builder.forum_type;
        this.is_admin = builder.is_admin;
        this.modify_info_ctl = builder.modify_info_ctl;
        this.enable_apply_admin = builder.enable_apply_admin;
        this.has_admin = builder.has_admin;
        this.recommend_status = builder.recommend_status;
        this.stream_tab_list = Internal.immutableCopyOf("stream_tab_list", builder.stream_tab_list);
        this.user_id = builder.user_id;
        this.cold_start_default_follow = builder.cold_start_default_follow;
        this.name_span = builder.name_span;
        this.create_time = builder.create_time;
        this.inner_forum_type = builder.inner_forum_type;
        this.forum_rank = builder.forum_rank;
        this.announcement = Internal.immutableCopyOf("announcement", builder.announcement);
        this.admin_list = Internal.immutableCopyOf("admin_list", builder.admin_list);
        this.forum_banner = Internal.immutableCopyOf("forum_banner", builder.forum_banner);
        this.deleted = builder.deleted;
        this.item_id = builder.item_id;
        this.view_count = builder.view_count;
        this.is_following = builder.is_following;
        this.is_followed = builder.is_followed;
        this.comment_count = builder.comment_count;
        this.last_publish_time = builder.last_publish_time;
        this.topic_tip = builder.topic_tip;
        this.forum_refer_type = builder.forum_refer_type;
        this.answered_user_name = builder.answered_user_name;
        this.prefix_type = builder.prefix_type;
        this.heat = builder.heat;
        this.show_count_text = builder.show_count_text;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits the walk over all 53 fields.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof Topic)) {
            return false;
        }
        Topic o = (Topic) other;
        // Unknown bytes are compared first, so two Topics with the same known fields but different
        // kept unknown tags are not equal. Internal.equals treats two nulls as equal, so an unset
        // field matches only another unset field: id null and id 0 differ. The lists are compared
        // element by element in order without a null check, which relies on build() never leaving
        // them null, and the same users in another order compare unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name)
                && Internal.equals(description, o.description)
                && Internal.equals(link, o.link)
                && Internal.equals(follower_count, o.follower_count)
                && Internal.equals(ugc_post_type, o.ugc_post_type)
                && Internal.equals(online_count, o.online_count)
                && Internal.equals(avatar, o.avatar)
                && Internal.equals(background, o.background)
                && Internal.equals(background_blurred, o.background_blurred)
                && Internal.equals(is_highlight, o.is_highlight)
                && Internal.equals(user_subscription, o.user_subscription)
                && Internal.equals(share_url, o.share_url)
                && Internal.equals(background_color, o.background_color)
                && Internal.equals(highlight, o.highlight)
                && Internal.equals(talk_count, o.talk_count)
                && hot_users.equals(o.hot_users)
                && Internal.equals(views_count, o.views_count)
                && Internal.equals(color, o.color)
                && Internal.equals(status, o.status)
                && Internal.equals(read_status, o.read_status)
                && active_users.equals(o.active_users)
                && song_list.equals(o.song_list)
                && effect_list.equals(o.effect_list)
                && Internal.equals(forum_type, o.forum_type)
                && Internal.equals(is_admin, o.is_admin)
                && Internal.equals(modify_info_ctl, o.modify_info_ctl)
                && Internal.equals(enable_apply_admin, o.enable_apply_admin)
                && Internal.equals(has_admin, o.has_admin)
                && Internal.equals(recommend_status, o.recommend_status)
                && stream_tab_list.equals(o.stream_tab_list)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(cold_start_default_follow, o.cold_start_default_follow)
                && Internal.equals(name_span, o.name_span)
                && Internal.equals(create_time, o.create_time)
                && Internal.equals(inner_forum_type, o.inner_forum_type)
                && Internal.equals(forum_rank, o.forum_rank)
                && announcement.equals(o.announcement)
                && admin_list.equals(o.admin_list)
                && forum_banner.equals(o.forum_banner)
                && Internal.equals(deleted, o.deleted)
                && Internal.equals(item_id, o.item_id)
                && Internal.equals(view_count, o.view_count)
                && Internal.equals(is_following, o.is_following)
                && Internal.equals(is_followed, o.is_followed)
                && Internal.equals(comment_count, o.comment_count)
                && Internal.equals(last_publish_time, o.last_publish_time)
                && Internal.equals(topic_tip, o.topic_tip)
                && Internal.equals(forum_refer_type, o.forum_refer_type)
                && Internal.equals(answered_user_name, o.answered_user_name)
                && Internal.equals(prefix_type, o.prefix_type)
                && Internal.equals(heat, o.heat)
                && Internal.equals(show_count_text, o.show_count_text);
    }

    @Override
    public int hashCode() {
        // hashCode here is a cache field inherited from Message, where 0 means not yet computed. A
        // Topic whose real hash comes out as 0 is recomputed on every call and gives the same
        // value each time.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown-bytes hash and folds in each field in declaration order as
            // result * 37 + field hash, with 0 for null. Example: with unknown hash h and only id
            // = 5 set, the first step gives h * 37 + 5, because Long.hashCode(5) is 5, and each
            // later null field multiplies by 37 again. Keep new fields in this fold and in equals
            // together, or equal Topics could hash differently.
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (follower_count != null ? follower_count.hashCode() : 0);
            result = result * 37 + (ugc_post_type != null ? ugc_post_type.hashCode() : 0);
            result = result * 37 + (online_count != null ? online_count.hashCode() : 0);
            result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
            result = result * 37 + (background != null ? background.hashCode() : 0);
            result = result * 37 + (background_blurred != null ? background_blurred.hashCode() : 0);
            result = result * 37 + (is_highlight != null ? is_highlight.hashCode() : 0);
            result = result * 37 + (user_subscription != null ? user_subscription.hashCode() : 0);
            result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
            result = result * 37 + (background_color != null ? background_color.hashCode() : 0);
            result = result * 37 + (highlight != null ? highlight.hashCode() : 0);
            result = result * 37 + (talk_count != null ? talk_count.hashCode() : 0);
            // Lists are hashed without a null check, matching equals. Under the List contract an
            // empty list hashes to 1, not 0, so an empty list adds to the hash differently from an
            // absent nested message.
            result = result * 37 + hot_users.hashCode();
            result = result * 37 + (views_count != null ? views_count.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (read_status != null ? read_status.hashCode() : 0);
            result = result * 37 + active_users.hashCode();
            result = result * 37 + song_list.hashCode();
            result = result * 37 + effect_list.hashCode();
            result = result * 37 + (forum_type != null ? forum_type.hashCode() : 0);
            result = result * 37 + (is_admin != null ? is_admin.hashCode() : 0);
            result = result * 37 + (modify_info_ctl != null ? modify_info_ctl.hashCode() : 0);
            result = result * 37 + (enable_apply_admin != null ? enable_apply_admin.hashCode() : 0);
            result = result * 37 + (has_admin != null ? has_admin.hashCode() : 0);
            result = result * 37 + (recommend_status != null ? recommend_status.hashCode() : 0);
            result = result * 37 + stream_tab_list.hashCode();
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (cold_start_default_follow != null ? cold_start_default_follow.hashCode() : 0);
            result = result * 37 + (name_span != null ? name_span.hashCode() : 0);
            // Double.hashCode mixes all 64 bits of the value, so 0.0 and -0.0 hash differently,
            // which is consistent with equals.
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (inner_forum_type != null ? inner_forum_type.hashCode() : 0);
            result = result * 37 + (forum_rank != null ? forum_rank.hashCode() : 0);
            result = result * 37 + announcement.hashCode();
            result = result * 37 + admin_list.hashCode();
            result = result * 37 + forum_banner.hashCode();
            result = result * 37 + (deleted != null ? deleted.hashCode() : 0);
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (view_count != null ? view_count.hashCode() : 0);
            result = result * 37 + (is_following != null ? is_following.hashCode() : 0);
            result = result * 37 + (is_followed != null ? is_followed.hashCode() : 0);
            result = result * 37 + (comment_count != null ? comment_count.hashCode() : 0);
            result = result * 37 + (last_publish_time != null ? last_publish_time.hashCode() : 0);
            result = result * 37 + (topic_tip != null ? topic_tip.hashCode() : 0);
            result = result * 37 + (forum_refer_type != null ? forum_refer_type.hashCode() : 0);
            result = result * 37 + (answered_user_name != null ? answered_user_name.hashCode() : 0);
            result = result * 37 + (prefix_type != null ? prefix_type.hashCode() : 0);
            result = result * 37 + (heat != null ? heat.hashCode() : 0);
            result = result * 37 + (show_count_text != null ? show_count_text.hashCode() : 0);
            // Stored only after the full fold, so the cache never holds a partial value. Because
            // the fields are public and mutable, the returned hash keeps reflecting the fields as
            // they were at the first call.
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Produces an editable copy. Scalars and nested messages are copied by reference, and
        // repeated lists go through Internal.copyOf into fresh mutable lists, so adds or removals
        // on the builder never touch this Topic's lists.
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.description = description;
        builder.link = link;
        builder.follower_count = follower_count;
        builder.ugc_post_type = ugc_post_type;
        builder.online_count = online_count;
        builder.avatar = avatar;
        builder.background = background;
        builder.background_blurred = background_blurred;
        builder.is_highlight = is_highlight;
        builder.user_subscription = user_subscription;
        builder.share_url = share_url;
        builder.background_color = background_color;
        builder.highlight = highlight;
        builder.talk_count = talk_count;
        builder.hot_users = Internal.copyOf(hot_users);
        builder.views_count = views_count;
        builder.color = color;
        builder.status = status;
        builder.read_status = read_status;
        builder.active_users = Internal.copyOf(active_users);
        builder.song_list = Internal.copyOf(song_list);
        builder.effect_list = Internal.copyOf(effect_list);
        builder.forum_type = forum_type;
        builder.is_admin = is_admin;
        builder.modify_info_ctl = modify_info_ctl;
        builder.enable_apply_admin = enable_apply_admin;
        builder.has_admin = has_admin;
        builder.recommend_status = recommend_status;
        builder.stream_tab_list = Internal.copyOf(stream_tab_list);
        builder.user_id = user_id;
        builder.cold_start_default_follow = cold_start_default_follow;
        builder.name_span = name_span;
        builder.create_time = create_time;
        builder.inner_forum_type = inner_forum_type;
        builder.forum_rank = forum_rank;
        builder.announcement = Internal.copyOf(announcement);
        builder.admin_list = Internal.copyOf(admin_list);
        builder.forum_banner = Internal.copyOf(forum_banner);
        builder.deleted = deleted;
        builder.item_id = item_id;
        builder.view_count = view_count;
        builder.is_following = is_following;
        builder.is_followed = is_followed;
        builder.comment_count = comment_count;
        builder.last_publish_time = last_publish_time;
        builder.topic_tip = topic_tip;
        builder.forum_refer_type = forum_refer_type;
        builder.answered_user_name = answered_user_name;
        builder.prefix_type = prefix_type;
        builder.heat = heat;
        builder.show_count_text = show_count_text;
        // Carries the unknown bytes over as well, so build() on an unmodified builder returns a
        // Topic equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each set field appends ", name=value", and the leading ", " of the first entry is later
        // swapped for "Topic{". Null scalars and empty lists are left out, and unknown bytes never
        // appear.
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (description != null) builder.append(", description=").append(description);
        if (link != null) builder.append(", link=").append(link);
        if (follower_count != null) builder.append(", follower_count=").append(follower_count);
        if (ugc_post_type != null) builder.append(", ugc_post_type=").append(ugc_post_type);
        if (online_count != null) builder.append(", online_count=").append(online_count);
        if (avatar != null) builder.append(", avatar=").append(avatar);
        if (background != null) builder.append(", background=").append(background);
        if (background_blurred != null) builder.append(", background_blurred=").append(background_blurred);
        if (is_highlight != null) builder.append(", is_highlight=").append(is_highlight);
        if (user_subscription != null) builder.append(", user_subscription=").append(user_subscription);
        if (share_url != null) builder.append(", share_url=").append(share_url);
        if (background_color != null) builder.append(", background_color=").append(background_color);
        if (highlight != null) builder.append(", highlight=").append(highlight);
        if (talk_count != null) builder.append(", talk_count=").append(talk_count);
        // Lists print through their own toString, so elements appear inside brackets as their
        // message toString values.
        if (!hot_users.isEmpty()) builder.append(", hot_users=").append(hot_users);
        if (views_count != null) builder.append(", views_count=").append(views_count);
        if (color != null) builder.append(", color=").append(color);
        if (status != null) builder.append(", status=").append(status);
        if (read_status != null) builder.append(", read_status=").append(read_status);
        if (!active_users.isEmpty()) builder.append(", active_users=").append(active_users);
        if (!song_list.isEmpty()) builder.append(", song_list=").append(song_list);
        if (!effect_list.isEmpty()) builder.append(", effect_list=").append(effect_list);
        if (forum_type != null) builder.append(", forum_type=").append(forum_type);
        if (is_admin != null) builder.append(", is_admin=").append(is_admin);
        if (modify_info_ctl != null) builder.append(", modify_info_ctl=").append(modify_info_ctl);
        if (enable_apply_admin != null) builder.append(", enable_apply_admin=").append(enable_apply_admin);
        if (has_admin != null) builder.append(", has_admin=").append(has_admin);
        if (recommend_status != null) builder.append(", recommend_status=").append(recommend_status);
        if (!stream_tab_list.isEmpty()) builder.append(", stream_tab_list=").append(stream_tab_list);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (cold_start_default_follow != null) builder.append(", cold_start_default_follow=").append(cold_start_default_follow);
        if (name_span != null) builder.append(", name_span=").append(name_span);
        if (create_time != null) builder.append(", create_time=").append(create_time);
        if (inner_forum_type != null) builder.append(", inner_forum_type=").append(inner_forum_type);
        if (forum_rank != null) builder.append(", forum_rank=").append(forum_rank);
        if (!announcement.isEmpty()) builder.append(", announcement=").append(announcement);
        if (!admin_list.isEmpty()) builder.append(", admin_list=").append(admin_list);
        if (!forum_banner.isEmpty()) builder.append(", forum_banner=").append(forum_banner);
        if (deleted != null) builder.append(", deleted=").append(deleted);
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (view_count != null) builder.append(", view_count=").append(view_count);
        if (is_following != null) builder.append(", is_following=").append(is_following);
        if (is_followed != null) builder.append(", is_followed=").append(is_followed);
        if (comment_count != null) builder.append(", comment_count=").append(comment_count);
        if (last_publish_time != null) builder.append(", last_publish_time=").append(last_publish_time);
        if (topic_tip != null) builder.append(", topic_tip=").append(topic_tip);
        if (forum_refer_type != null) builder.append(", forum_refer_type=").append(forum_refer_type);
        if (answered_user_name != null) builder.append(", answered_user_name=").append(answered_user_name);
        if (prefix_type != null) builder.append(", prefix_type=").append(prefix_type);
        if (heat != null) builder.append(", heat=").append(heat);
        if (show_count_text != null) builder.append(", show_count_text=").append(show_count_text);
        // replace(0, 2, ...) overwrites the first ", ": with id = 5 and name = a, the buffer ",
        // id=5, name=a" becomes "Topic{id=5, name=a}". With nothing set the buffer is empty,
        // StringBuilder.replace clamps the end index to the length, and the result is "Topic{}".
        // Strings are printed raw, without quotes or escaping.
        return builder.replace(0, 2, "Topic{").append('}').toString();
    }

    /**
     * Mutable staging area for a Topic. Setters return this for chaining, decode writes into it
     * tag by tag, and build() can be called more than once, each call giving a separate Topic from
     * the current state.
     */
    public static final class Builder extends Message.Builder<Topic, Builder> {
        /**
         * Builder fields are public, so decode and callers can also assign them directly; a direct
         * assignment skips the null-element check the list setters perform.
         */
        public Long id;

        public String name;

        public String description;

        public String link;

        public Long follower_count;

        public String ugc_post_type;

        public Long online_count;

        public Image avatar;

        public Image background;

        public Image background_blurred;

        public Integer is_highlight;

        public Integer user_subscription;

        public String share_url;

        public String background_color;

        public TopicHighlight highlight;

        public Long talk_count;

        /**
         * The constructor starts this list empty and mutable, and decode appends to it with add
         * rather than calling the setter.
         */
        public List<HotUserInfo> hot_users;

        public Long views_count;

        public String color;

        public Integer status;

        public Integer read_status;

        public List<User> active_users;

        public List<Song> song_list;

        public List<Effect> effect_list;

        public Integer forum_type;

        public Integer is_admin;

        public ModifyInfo modify_info_ctl;

        public Integer enable_apply_admin;

        public Integer has_admin;

        public Integer recommend_status;

        public List<TabInfo> stream_tab_list;

        public Long user_id;

        public Integer cold_start_default_follow;

        public String name_span;

        public Double create_time;

        public Integer inner_forum_type;

        public TopicRankInfo forum_rank;

        public List<AnnouncementInfo> announcement;

        public List<User> admin_list;

        public List<TopicBanner> forum_banner;

        public Boolean deleted;

        public Long item_id;

        public Integer view_count;

        public Integer is_following;

        public Integer is_followed;

        public Integer comment_count;

        public Long last_publish_time;

        public String topic_tip;

        public Integer forum_refer_type;

        public String answered_user_name;

        public Integer prefix_type;

        public Integer heat;

        public String show_count_text;

        /**
         * Creates the eight repeated lists up front so that decode can call add without a null
         * check, and so that build() sees an empty list, not null, for any repeated tag that never
         * appeared.
         */
        public Builder() {
            hot_users = Internal.newMutableList();
            active_users = Internal.newMutableList();
            song_list = Internal.newMutableList();
            effect_list = Internal.newMutableList();
            stream_tab_list = Internal.newMutableList();
            announcement = Internal.newMutableList();
            admin_list = Internal.newMutableList();
            forum_banner = Internal.newMutableList();
        }

        /**
         * 话题 ID
         */
        public Builder id(Long id) {
            // Null is accepted and means tag 1 is left out of the encoded bytes.
            this.id = id;
            return this;
        }

        /**
         * 话题名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 话题介绍
         */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Plain setters like this one do no validation: the last call wins, and null clears a
         * value set earlier.
         */
        public Builder link(String link) {
            this.link = link;
            return this;
        }

        /**
         * 关注人数
         */
        public Builder follower_count(Long follower_count) {
            // Encoded as an INT64 varint at tag 5, so 300 takes 2 value bytes and 3 in all with
            // the key.
            this.follower_count = follower_count;
            return this;
        }

        /**
         * Stores the text unchanged; null removes tag 6 from the output.
         */
        public Builder ugc_post_type(String ugc_post_type) {
            this.ugc_post_type = ugc_post_type;
            return this;
        }

        public Builder online_count(Long online_count) {
            this.online_count = online_count;
            return this;
        }

        /**
         * 话题头像
         */
        public Builder avatar(Image avatar) {
            // Passing null clears the avatar, after which encode writes nothing for tag 8 and
            // redact skips it.
            this.avatar = avatar;
            return this;
        }

        /**
         * 话题背景图片
         */
        public Builder background(Image background) {
            this.background = background;
            return this;
        }

        /**
         * 话题背景模糊图片
         */
        public Builder background_blurred(Image background_blurred) {
            this.background_blurred = background_blurred;
            return this;
        }

        /**
         * 是否精选话题
         */
        public Builder is_highlight(Integer is_highlight) {
            // Any Integer is accepted, not only 0 or 1, and the value goes to the wire unchanged
            // at tag 11.
            this.is_highlight = is_highlight;
            return this;
        }

        /**
         * 用户订阅状态
         */
        public Builder user_subscription(Integer user_subscription) {
            this.user_subscription = user_subscription;
            return this;
        }

        /**
         * 分享链接
         */
        public Builder share_url(String share_url) {
            this.share_url = share_url;
            return this;
        }

        /**
         * 背景颜色
         */
        public Builder background_color(String background_color) {
            this.background_color = background_color;
            return this;
        }

        /**
         * 精选数据
         */
        public Builder highlight(TopicHighlight highlight) {
            // The nested TopicHighlight is kept by reference, so the built Topic and this builder
            // hold the same instance.
            this.highlight = highlight;
            return this;
        }

        /**
         * 话题讨论数
         */
        public Builder talk_count(Long talk_count) {
            // talk_count sits at tag 16 and needs a 2-byte key, so even a value of 0 costs 3 bytes
            // once set.
            this.talk_count = talk_count;
            return this;
        }

        /**
         * 热门用户
         */
        public Builder hot_users(List<HotUserInfo> hot_users) {
            // Rejects a list holding a null element before storing it. The caller's list object
            // itself is kept, not copied, so changes the caller makes to it before build() show up
            // in the built Topic; build() then takes its own copy.
            Internal.checkElementsNotNull(hot_users);
            this.hot_users = hot_users;
            return this;
        }

        /**
         * 话题浏览数
         */
        public Builder views_count(Long views_count) {
            // views_count is INT64 at tag 18 and distinct from view_count, an INT32 at tag 43;
            // each setter touches only its own field.
            this.views_count = views_count;
            return this;
        }

        /**
         * 颜色
         */
        public Builder color(String color) {
            this.color = color;
            return this;
        }

        /**
         * 话题状态
         */
        public Builder status(Integer status) {
            // A plain Integer with no range check; read_status at tag 21 is a separate field.
            this.status = status;
            return this;
        }

        /**
         * 话题是否已读
         */
        public Builder read_status(Integer read_status) {
            this.read_status = read_status;
            return this;
        }

        /**
         * 活跃用户
         */
        public Builder active_users(List<User> active_users) {
            // Same element check and no-copy storage as hot_users. active_users and admin_list
            // both hold User messages but go to separate tags, 22 and 39.
            Internal.checkElementsNotNull(active_users);
            this.active_users = active_users;
            return this;
        }

        /**
         * 歌曲列表
         */
        public Builder song_list(List<Song> song_list) {
            // Replaces rather than appends: songs already in the builder, for example ones added
            // by decode, are dropped along with the old list.
            Internal.checkElementsNotNull(song_list);
            this.song_list = song_list;
            return this;
        }

        /**
         * 特效列表
         */
        public Builder effect_list(List<Effect> effect_list) {
            // Elements are written at tag 24 in list order, one record each.
            Internal.checkElementsNotNull(effect_list);
            this.effect_list = effect_list;
            return this;
        }

        /**
         * 论坛类型
         */
        public Builder forum_type(Integer forum_type) {
            this.forum_type = forum_type;
            return this;
        }

        /**
         * 是否为管理员
         */
        public Builder is_admin(Integer is_admin) {
            this.is_admin = is_admin;
            return this;
        }

        /**
         * Stored by reference; redact later swaps in the value from ModifyInfo.ADAPTER.redact on a
         * builder copy.
         */
        public Builder modify_info_ctl(ModifyInfo modify_info_ctl) {
            this.modify_info_ctl = modify_info_ctl;
            return this;
        }

        /**
         * 是否允许申请管理员
         */
        public Builder enable_apply_admin(Integer enable_apply_admin) {
            this.enable_apply_admin = enable_apply_admin;
            return this;
        }

        /**
         * 是否有管理员
         */
        public Builder has_admin(Integer has_admin) {
            this.has_admin = has_admin;
            return this;
        }

        /**
         * 推荐状态
         */
        public Builder recommend_status(Integer recommend_status) {
            this.recommend_status = recommend_status;
            return this;
        }

        /**
         * 话题tab列表
         */
        public Builder stream_tab_list(List<TabInfo> stream_tab_list) {
            // TabInfo elements go to tag 31, and the list replaces whatever the builder held
            // before.
            Internal.checkElementsNotNull(stream_tab_list);
            this.stream_tab_list = stream_tab_list;
            return this;
        }

        /**
         * A Long with no check; null leaves tag 32 out of the bytes.
         */
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder cold_start_default_follow(Integer cold_start_default_follow) {
            this.cold_start_default_follow = cold_start_default_follow;
            return this;
        }

        public Builder name_span(String name_span) {
            this.name_span = name_span;
            return this;
        }

        /**
         * Takes any Double; NaN or an infinity passes through and is written as-is in its 8 bytes.
         */
        public Builder create_time(Double create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder inner_forum_type(Integer inner_forum_type) {
            this.inner_forum_type = inner_forum_type;
            return this;
        }

        /**
         * Stored by reference; null leaves tag 37 out and redact skips it.
         */
        public Builder forum_rank(TopicRankInfo forum_rank) {
            this.forum_rank = forum_rank;
            return this;
        }

        /**
         * 论坛公告数据
         */
        public Builder announcement(List<AnnouncementInfo> announcement) {
            // Announcement elements are checked for null and kept in the caller's list until
            // build() copies them.
            Internal.checkElementsNotNull(announcement);
            this.announcement = announcement;
            return this;
        }

        /**
         * 管理员列表
         */
        public Builder admin_list(List<User> admin_list) {
            // Replaces the whole admin list; decode instead appends one User per tag-39 record.
            Internal.checkElementsNotNull(admin_list);
            this.admin_list = admin_list;
            return this;
        }

        /**
         * 版块banner数据
         */
        public Builder forum_banner(List<TopicBanner> forum_banner) {
            // Banner elements go to tag 40, each as its own length-delimited record.
            Internal.checkElementsNotNull(forum_banner);
            this.forum_banner = forum_banner;
            return this;
        }

        /**
         * null, false and true stay distinct; only null keeps tag 41 out of the bytes.
         */
        public Builder deleted(Boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        /**
         * 浏览数
         */
        public Builder view_count(Integer view_count) {
            // view_count holds an Integer, so its range stops at Integer.MAX_VALUE, unlike the
            // Long views_count.
            this.view_count = view_count;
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

        /**
         * 评论数
         */
        public Builder comment_count(Integer comment_count) {
            // comment_count is INT32 at tag 46, so a negative value encodes as 2 + 10 = 12 bytes.
            this.comment_count = comment_count;
            return this;
        }

        /**
         * 最后发帖时间
         */
        public Builder last_publish_time(Long last_publish_time) {
            // Written as an INT64 varint at tag 47, so larger values take more bytes, up to 10 for
            // the value alone.
            this.last_publish_time = last_publish_time;
            return this;
        }

        public Builder topic_tip(String topic_tip) {
            this.topic_tip = topic_tip;
            return this;
        }

        public Builder forum_refer_type(Integer forum_refer_type) {
            this.forum_refer_type = forum_refer_type;
            return this;
        }

        public Builder answered_user_name(String answered_user_name) {
            this.answered_user_name = answered_user_name;
            return this;
        }

        public Builder prefix_type(Integer prefix_type) {
            this.prefix_type = prefix_type;
            return this;
        }

        /**
         * 话题热度
         */
        public Builder heat(Integer heat) {
            // heat at tag 52 is written only when non-null, so an explicit 0 still costs 3 bytes
            // while null costs none.
            this.heat = heat;
            return this;
        }

        /**
         * 展示浏览数的文案
         */
        public Builder show_count_text(String show_count_text) {
            // Highest tag, 53. A new field needs a case in decode as well as entries in
            // encodedSize and encode, or decode keeps its bytes as unknown fields.
            this.show_count_text = show_count_text;
            return this;
        }

        @Override
        public Topic build() {
            // Pairs the current field values with the unknown bytes collected through
            // addUnknownFields. The constructor then copies the lists, so a null list assigned
            // directly to a builder field fails here with a NullPointerException naming that
            // field.
            return new Topic(this, super.buildUnknownFields());
        }
    }

    /**
     * Maps Topic to and from bytes field by field without reading the WireField annotations, so a
     * tag changed in one place must also change in encodedSize, encode and decode.
     */
    public static final class ProtoAdapter_Topic extends ProtoAdapter<Topic> {
        public ProtoAdapter_Topic() {
            // LENGTH_DELIMITED because a Topic embedded in another message is written as key, byte
            // length, then its fields, and that length comes from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, Topic.class);
        }

        @Override
        public int encodedSize(Topic value) {
            // Sums each set field's key-plus-value size and the raw unknown bytes, and it must
            // equal what encode writes, or an enclosing message's length prefix would disagree
            // with its bytes. Tags 1 to 15 cost one key byte and tags 16 to 53 cost two. Examples:
            // id = 5 is 1 + 1 = 2 bytes, name = "abc" is 1 + 1 + 3 = 5, heat = -1 is 2 + 10 = 12.
            // Repeated fields size each element with its own key and length and give 0 for an
            // empty list.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.description) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.follower_count != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.follower_count) : 0)
                    + (value.ugc_post_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.ugc_post_type) : 0)
                    + (value.online_count != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.online_count) : 0)
                    + (value.avatar != null ? Image.ADAPTER.encodedSizeWithTag(8, value.avatar) : 0)
                    + (value.background != null ? Image.ADAPTER.encodedSizeWithTag(9, value.background) : 0)
                    + (value.background_blurred != null ? Image.ADAPTER.encodedSizeWithTag(10, value.background_blurred) : 0)
                    + (value.is_highlight != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.is_highlight) : 0)
                    + (value.user_subscription != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.user_subscription) : 0)
                    + (value.share_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.share_url) : 0)
                    + (value.background_color != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.background_color) : 0)
                    + (value.highlight != null ? TopicHighlight.ADAPTER.encodedSizeWithTag(15, value.highlight) : 0)
                    + (value.talk_count != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.talk_count) : 0)
                    + HotUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(17, value.hot_users)
                    + (value.views_count != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.views_count) : 0)
                    + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.color) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.status) : 0)
                    + (value.read_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.read_status) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(22, value.active_users)
                    + Song.ADAPTER.asRepeated().encodedSizeWithTag(23, value.song_list)
                    + Effect.ADAPTER.asRepeated().encodedSizeWithTag(24, value.effect_list)
                    + (value.forum_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(25, value.forum_type) : 0)
                    + (value.is_admin != null ? ProtoAdapter.INT32.encodedSizeWithTag(26, value.is_admin) : 0)
                    + (value.modify_info_ctl != null ? ModifyInfo.ADAPTER.encodedSizeWithTag(27, value.modify_info_ctl) : 0)
                    + (value.enable_apply_admin != null ? ProtoAdapter.INT32.encodedSizeWithTag(28, value.enable_apply_admin) : 0)
                    + (value.has_admin != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.has_admin) : 0)
                    + (value.recommend_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(30, value.recommend_status) : 0)
                    + TabInfo.ADAPTER.asRepeated().encodedSizeWithTag(31, value.stream_tab_list)
                    + (value.user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(32, value.user_id) : 0)
                    + (value.cold_start_default_follow != null ? ProtoAdapter.INT32.encodedSizeWithTag(33, value.cold_start_default_follow) : 0)
                    + (value.name_span != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.name_span) : 0)
                    + (value.create_time != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(35, value.create_time) : 0)
                    + (value.inner_forum_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(36, value.inner_forum_type) : 0)
                    + (value.forum_rank != null ? TopicRankInfo.ADAPTER.encodedSizeWithTag(37, value.forum_rank) : 0)
                    + AnnouncementInfo.ADAPTER.asRepeated().encodedSizeWithTag(38, value.announcement)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(39, value.admin_list)
                    + TopicBanner.ADAPTER.asRepeated().encodedSizeWithTag(40, value.forum_banner)
                    + (value.deleted != null ? ProtoAdapter.BOOL.encodedSizeWithTag(41, value.deleted) : 0)
                    + (value.item_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(42, value.item_id) : 0)
                    + (value.view_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(43, value.view_count) : 0)
                    + (value.is_following != null ? ProtoAdapter.INT32.encodedSizeWithTag(44, value.is_following) : 0)
                    + (value.is_followed != null ? ProtoAdapter.INT32.encodedSizeWithTag(45, value.is_followed) : 0)
                    + (value.comment_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(46, value.comment_count) : 0)
                    + (value.last_publish_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(47, value.last_publish_time) : 0)
                    + (value.topic_tip != null ? ProtoAdapter.STRING.encodedSizeWithTag(48, value.topic_tip) : 0)
                    + (value.forum_refer_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(49, value.forum_refer_type) : 0)
                    + (value.answered_user_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(50, value.answered_user_name) : 0)
                    + (value.prefix_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(51, value.prefix_type) : 0)
                    + (value.heat != null ? ProtoAdapter.INT32.encodedSizeWithTag(52, value.heat) : 0)
                    + (value.show_count_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(53, value.show_count_text) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Topic value) throws IOException {
            // Writes fields in ascending tag order, the same order encodedSize sums them. Null
            // fields are skipped entirely, so a field set to null and one never set produce the
            // same bytes.
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.follower_count != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.follower_count);
            if (value.ugc_post_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ugc_post_type);
            if (value.online_count != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.online_count);
            if (value.avatar != null) Image.ADAPTER.encodeWithTag(writer, 8, value.avatar);
            if (value.background != null) Image.ADAPTER.encodeWithTag(writer, 9, value.background);
            if (value.background_blurred != null) Image.ADAPTER.encodeWithTag(writer, 10, value.background_blurred);
            if (value.is_highlight != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.is_highlight);
            if (value.user_subscription != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.user_subscription);
            if (value.share_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.share_url);
            if (value.background_color != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.background_color);
            if (value.highlight != null) TopicHighlight.ADAPTER.encodeWithTag(writer, 15, value.highlight);
            if (value.talk_count != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.talk_count);
            // asRepeated writes one key-and-message record per element, in list order, and nothing
            // for an empty list. decode reads them back by appending, so the order survives a
            // round trip.
            HotUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.hot_users);
            if (value.views_count != null) ProtoAdapter.INT64.encodeWithTag(writer, 18, value.views_count);
            if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.color);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.status);
            if (value.read_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.read_status);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.active_users);
            Song.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.song_list);
            Effect.ADAPTER.asRepeated().encodeWithTag(writer, 24, value.effect_list);
            if (value.forum_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 25, value.forum_type);
            if (value.is_admin != null) ProtoAdapter.INT32.encodeWithTag(writer, 26, value.is_admin);
            if (value.modify_info_ctl != null) ModifyInfo.ADAPTER.encodeWithTag(writer, 27, value.modify_info_ctl);
            if (value.enable_apply_admin != null) ProtoAdapter.INT32.encodeWithTag(writer, 28, value.enable_apply_admin);
            if (value.has_admin != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.has_admin);
            if (value.recommend_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 30, value.recommend_status);
            TabInfo.ADAPTER.asRepeated().encodeWithTag(writer, 31, value.stream_tab_list);
            if (value.user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 32, value.user_id);
            if (value.cold_start_default_follow != null) ProtoAdapter.INT32.encodeWithTag(writer, 33, value.cold_start_default_follow);
            if (value.name_span != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.name_span);
            // DOUBLE is written as 8 little-endian bytes with wire type 1, not as a varint.
            if (value.create_time != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 35, value.create_time);
            if (value.inner_forum_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.inner_forum_type);
            if (value.forum_rank != null) TopicRankInfo.ADAPTER.encodeWithTag(writer, 37, value.forum_rank);
            AnnouncementInfo.ADAPTER.asRepeated().encodeWithTag(writer, 38, value.announcement);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 39, value.admin_list);
            TopicBanner.ADAPTER.asRepeated().encodeWithTag(writer, 40, value.forum_banner);
            // BOOL writes 1 for true and 0 for false as a one-byte varint.
            if (value.deleted != null) ProtoAdapter.BOOL.encodeWithTag(writer, 41, value.deleted);
            if (value.item_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 42, value.item_id);
            if (value.view_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 43, value.view_count);
            if (value.is_following != null) ProtoAdapter.INT32.encodeWithTag(writer, 44, value.is_following);
            if (value.is_followed != null) ProtoAdapter.INT32.encodeWithTag(writer, 45, value.is_followed);
            if (value.comment_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 46, value.comment_count);
            if (value.last_publish_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 47, value.last_publish_time);
            if (value.topic_tip != null) ProtoAdapter.STRING.encodeWithTag(writer, 48, value.topic_tip);
            if (value.forum_refer_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 49, value.forum_refer_type);
            if (value.answered_user_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 50, value.answered_user_name);
            if (value.prefix_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 51, value.prefix_type);
            if (value.heat != null) ProtoAdapter.INT32.encodeWithTag(writer, 52, value.heat);
            if (value.show_count_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 53, value.show_count_text);
            // Unknown bytes go last, after tag 53, exactly as they were read. A decoded message
            // re-encoded here keeps tags this class does not know, though they move to the end.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Topic decode(ProtoReader reader) throws IOException {
            // Starts from an empty Builder, so any tag that never appears stays null, or an empty
            // list for repeated tags.
            Builder builder = new Builder();
            // The token marks this message's bounds in the reader and must be handed back to
            // endMessageAndGetUnknownFields once the loop ends.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes rather than the end of the
            // whole input, so a nested Topic stops at its own length.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A singular tag seen twice keeps the last value because the setter
                    // overwrites. For nested-message tags such as 8, a second Image replaces the
                    // first instead of merging with it.
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.follower_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.ugc_post_type(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.online_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 8: builder.avatar(Image.ADAPTER.decode(reader)); break;
                    case 9: builder.background(Image.ADAPTER.decode(reader)); break;
                    case 10: builder.background_blurred(Image.ADAPTER.decode(reader)); break;
                    case 11: builder.is_highlight(ProtoAdapter.INT32.decode(reader)); break;
                    case 12: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.share_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.background_color(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.highlight(TopicHighlight.ADAPTER.decode(reader)); break;
                    case 16: builder.talk_count(ProtoAdapter.INT64.decode(reader)); break;
                    // Repeated tags append one element per occurrence, so three tag-17 records
                    // give a hot_users list of three in wire order.
                    case 17: builder.hot_users.add(HotUserInfo.ADAPTER.decode(reader)); break;
                    case 18: builder.views_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 19: builder.color(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.status(ProtoAdapter.INT32.decode(reader)); break;
                    case 21: builder.read_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 22: builder.active_users.add(User.ADAPTER.decode(reader)); break;
                    case 23: builder.song_list.add(Song.ADAPTER.decode(reader)); break;
                    case 24: builder.effect_list.add(Effect.ADAPTER.decode(reader)); break;
                    case 25: builder.forum_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 26: builder.is_admin(ProtoAdapter.INT32.decode(reader)); break;
                    case 27: builder.modify_info_ctl(ModifyInfo.ADAPTER.decode(reader)); break;
                    case 28: builder.enable_apply_admin(ProtoAdapter.INT32.decode(reader)); break;
                    case 29: builder.has_admin(ProtoAdapter.INT32.decode(reader)); break;
                    case 30: builder.recommend_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 31: builder.stream_tab_list.add(TabInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 33: builder.cold_start_default_follow(ProtoAdapter.INT32.decode(reader)); break;
                    case 34: builder.name_span(ProtoAdapter.STRING.decode(reader)); break;
                    case 35: builder.create_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 36: builder.inner_forum_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.forum_rank(TopicRankInfo.ADAPTER.decode(reader)); break;
                    case 38: builder.announcement.add(AnnouncementInfo.ADAPTER.decode(reader)); break;
                    case 39: builder.admin_list.add(User.ADAPTER.decode(reader)); break;
                    case 40: builder.forum_banner.add(TopicBanner.ADAPTER.decode(reader)); break;
                    case 41: builder.deleted(ProtoAdapter.BOOL.decode(reader)); break;
                    case 42: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 43: builder.view_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 44: builder.is_following(ProtoAdapter.INT32.decode(reader)); break;
                    case 45: builder.is_followed(ProtoAdapter.INT32.decode(reader)); break;
                    case 46: builder.comment_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 47: builder.last_publish_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 48: builder.topic_tip(ProtoAdapter.STRING.decode(reader)); break;
                    case 49: builder.forum_refer_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 50: builder.answered_user_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 51: builder.prefix_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 52: builder.heat(ProtoAdapter.INT32.decode(reader)); break;
                    case 53: builder.show_count_text(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // A tag outside 1 to 53 is not dropped: the reader keeps its bytes so they
                        // can be attached below as unknown fields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Closes the message and attaches the kept unknown bytes; build() passes them to the
            // Topic so that encode can write them back.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Topic redact(Topic value) {
            // Works on a builder copy, so the Topic passed in stays unchanged, and the list copies
            // from newBuilder keep the in-place list redaction below away from the original's
            // lists.
            Builder builder = value.newBuilder();
            // Only nested messages pass through their adapters' redact. Every scalar and string
            // field is carried through unchanged, since none is marked for redaction in this
            // class.
            if (builder.avatar != null) builder.avatar = Image.ADAPTER.redact(builder.avatar);
            if (builder.background != null) builder.background = Image.ADAPTER.redact(builder.background);
            if (builder.background_blurred != null) builder.background_blurred = Image.ADAPTER.redact(builder.background_blurred);
            if (builder.highlight != null) builder.highlight = TopicHighlight.ADAPTER.redact(builder.highlight);
            // redactElements replaces each element with its redacted form, in place in the
            // builder's own list copy.
            Internal.redactElements(builder.hot_users, HotUserInfo.ADAPTER);
            Internal.redactElements(builder.active_users, User.ADAPTER);
            Internal.redactElements(builder.song_list, Song.ADAPTER);
            Internal.redactElements(builder.effect_list, Effect.ADAPTER);
            if (builder.modify_info_ctl != null) builder.modify_info_ctl = ModifyInfo.ADAPTER.redact(builder.modify_info_ctl);
            Internal.redactElements(builder.stream_tab_list, TabInfo.ADAPTER);
            if (builder.forum_rank != null) builder.forum_rank = TopicRankInfo.ADAPTER.redact(builder.forum_rank);
            Internal.redactElements(builder.announcement, AnnouncementInfo.ADAPTER);
            Internal.redactElements(builder.admin_list, User.ADAPTER);
            Internal.redactElements(builder.forum_banner, TopicBanner.ADAPTER);
            // Unknown bytes are dropped entirely, so a redacted Topic re-encodes to known tags
            // only.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
