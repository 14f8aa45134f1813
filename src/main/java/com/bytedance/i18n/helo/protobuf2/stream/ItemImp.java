/*
 * Defines an immutable Wire protobuf message with three scalar fields and twenty-three optional
 * nested messages. The scalars are a 64-bit integer at tag 1, a double at tag 2 and a 32-bit
 * integer at tag 17; the nested messages take tags 3 to 26. Values are gathered in the mutable
 * nested Builder, either by a caller or by the adapter's decode loop, and build() freezes them
 * into a new instance together with any unrecognised wire bytes. The adapter reverses this: encode
 * writes each non-null field with its tag and then the saved unknown bytes, and encodedSize must
 * count exactly the same bytes. newBuilder copies an instance back into a builder, and redact
 * relies on that to make a copy with nested messages redacted and unknown bytes dropped.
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

/**
 * Every field is public, final and nullable. A field never set on the builder, or absent from the
 * wire, stays null here, and instances are only created through Builder.build(), which the
 * adapter's decode also uses.
 */
public final class ItemImp extends Message<ItemImp, ItemImp.Builder> {
    /**
     * A single codec for this type, handed to the Message superclass in the constructor so that
     * the inherited serialisation methods route through ProtoAdapter_ItemImp. Nested fields of
     * other types go through their own ADAPTER constants.
     */
    public static final ProtoAdapter<ItemImp> ADAPTER = new ProtoAdapter_ItemImp();

    /**
     * An explicit serialVersionUID keeps the Java serialization identity fixed, so adding or
     * removing fields does not by itself change it.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Default values for the three scalar fields. The constructor, builder and decoder here do not
     * substitute them, so an absent scalar reads as null, not zero.
     */
    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Double DEFAULT_BEHOT_TIME = 0.0;

    public static final Integer DEFAULT_LIST_STYLE = 0;

    /**
     * Tag 1 is a varint int64. Because INT64 does not zigzag-encode, a negative value takes the
     * full ten bytes on the wire.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;

    /**
     * Tag 2 is written as a fixed 64-bit value, so whenever it is non-null it costs nine bytes:
     * one key byte plus eight.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    /**
     * Tags 3 to 26, except 17, hold nested messages. Each is length-delimited on the wire and is
     * sized, encoded, decoded and redacted through the ADAPTER named in its annotation. Nothing in
     * this class prevents several of them from being set at once.
     */
    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Implement#ADAPTER"
    )
    public final Implement article;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicCard#ADAPTER"
    )
    public final TopicCard topic_card;

    @WireField(
            tag = 5,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.PersonCard#ADAPTER"
    )
    public final PersonCard person_card;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicRec#ADAPTER"
    )
    public final TopicRec topic_rec;

    @WireField(
            tag = 7,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicRec2#ADAPTER"
    )
    public final TopicRec2 topic_rec2;

    @WireField(
            tag = 8,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RecUser#ADAPTER"
    )
    public final RecUser rec_user;

    @WireField(
            tag = 9,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.OneKeyFollow#ADAPTER"
    )
    public final OneKeyFollow one_key_follow;

    @WireField(
            tag = 10,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotWords#ADAPTER"
    )
    public final HotWords hotwords;

    @WireField(
            tag = 11,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Match#ADAPTER"
    )
    public final Match match;

    @WireField(
            tag = 12,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.NearbyWidgetCard#ADAPTER"
    )
    public final NearbyWidgetCard nearby_widget_card;

    @WireField(
            tag = 13,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.MicroGame#ADAPTER"
    )
    public final MicroGame micro_game;

    @WireField(
            tag = 14,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ProfileTopic#ADAPTER"
    )
    public final ProfileTopic profile_topic;

    @WireField(
            tag = 15,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LanguageSelect#ADAPTER"
    )
    public final LanguageSelect language_select;

    @WireField(
            tag = 16,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.HobbyCard#ADAPTER"
    )
    public final HobbyCard hobby_card;

    /**
     * Declared, and written by encode, ahead of list_style even though its tag 18 is higher than
     * 17. Protobuf readers accept fields in any order and decode dispatches by tag, so this order
     * changes only the byte layout, not the decoded result.
     */
    @WireField(
            tag = 18,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.WidgetCard#ADAPTER"
    )
    public final WidgetCard widget_card;

    @WireField(
            tag = 19,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.BannerCard#ADAPTER"
    )
    public final BannerCard banner_card;

    /**
     * Tag 17 is a varint int32. As with any protobuf int32, a negative value is sign-extended and
     * takes ten bytes.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer list_style;

    @WireField(
            tag = 20,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LiveCard#ADAPTER"
    )
    public final LiveCard live_card;

    @WireField(
            tag = 21,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleCardImp#ADAPTER"
    )
    public final ArticleCardImp article_card;

    @WireField(
            tag = 22,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.StarLandingCard#ADAPTER"
    )
    public final StarLandingCard star_landing_card;

    @WireField(
            tag = 23,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.UserFollowCard#ADAPTER"
    )
    public final UserFollowCard user_follow_card;

    @WireField(
            tag = 24,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LynxCard#ADAPTER"
    )
    public final LynxCard lynx_card;

    @WireField(
            tag = 25,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.AdCard#ADAPTER"
    )
    public final AdCard ad_card;

    @WireField(
            tag = 26,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.DiscussImp#ADAPTER"
    )
    public final DiscussImp discuss;

    /**
     * Copies each builder field by reference into the final fields, and passes the adapter and
     * unknown bytes to Message, where they back the inherited serialisation and unknownFields().
     * Later changes to the builder's fields do not reach the instance, but the nested objects
     * themselves are shared with the builder.
     */
    public ItemImp(ItemImp.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cell_type = builder.cell_type;
        this.behot_time = builder.behot_time;
        this.article = builder.article;
        this.topic_card = builder.topic_card;
        this.person_card = builder.person_card;
        this.topic_rec = builder.topic_rec;
        this.topic_rec2 = builder.topic_rec2;
        this.rec_user = builder.rec_user;
        this.one_key_follow = builder.one_key_follow;
        this.hotwords = builder.hotwords;
        this.match = builder.match;
        this.nearby_widget_card = builder.nearby_widget_card;
        this.micro_game = builder.micro_game;
        this.profile_topic = builder.profile_topic;
        this.language_select = builder.language_select;
        this.hobby_card = builder.hobby_card;
        this.widget_card = builder.widget_card;
        this.banner_card = builder.banner_card;
        this.list_style = builder.list_style;
        this.live_card = builder.live_card;
        this.article_card = builder.article_card;
        this.star_landing_card = builder.star_landing_card;
        this.user_follow_card = builder.user_follow_card;
        this.lynx_card = builder.lynx_card;
        this.ad_card = builder.ad_card;
        this.discuss = builder.discuss;
    }

    /**
     * Two instances are equal when their unknown-field bytes match and all 26 fields are equal
     * under Internal.equals, which treats two nulls as equal. Because unknown bytes are compared,
     * two messages with identical known fields but different unrecognised tags from the wire are
     * not equal.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemImp)) return false;
        ItemImp o = (ItemImp) other;
        // Unknown bytes are compared first, and the && chain stops at the first mismatch, so
        // nested equals calls after it are skipped.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(article, o.article)
                && Internal.equals(topic_card, o.topic_card)
                && Internal.equals(person_card, o.person_card)
                && Internal.equals(topic_rec, o.topic_rec)
                && Internal.equals(topic_rec2, o.topic_rec2)
                && Internal.equals(rec_user, o.rec_user)
                && Internal.equals(one_key_follow, o.one_key_follow)
                && Internal.equals(hotwords, o.hotwords)
                && Internal.equals(match, o.match)
                && Internal.equals(nearby_widget_card, o.nearby_widget_card)
                && Internal.equals(micro_game, o.micro_game)
                && Internal.equals(profile_topic, o.profile_topic)
                && Internal.equals(language_select, o.language_select)
                && Internal.equals(hobby_card, o.hobby_card)
                && Internal.equals(widget_card, o.widget_card)
                && Internal.equals(banner_card, o.banner_card)
                && Internal.equals(list_style, o.list_style)
                && Internal.equals(live_card, o.live_card)
                && Internal.equals(article_card, o.article_card)
                && Internal.equals(star_landing_card, o.star_landing_card)
                && Internal.equals(user_follow_card, o.user_follow_card)
                && Internal.equals(lynx_card, o.lynx_card)
                && Internal.equals(ad_card, o.ad_card)
                && Internal.equals(discuss, o.discuss);
    }

    /**
     * Lazily computes the hash and memoises it in the hashCode field inherited from Message. It
     * starts from the unknown bytes, then folds in each field in declaration order with multiplier
     * 37, using 0 for null. Example: with only cell_type = 5 and hash U for the unknown bytes, the
     * cell_type step gives U*37 + 5, and each of the 25 later null fields multiplies by 37 again.
     * Overflow simply wraps.
     */
    public int hashCode() {
        int result = hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose real hash is zero
        // recomputes on every call. The result is still correct, and because the fields are final
        // the cached value never goes stale.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cell_type != null ? cell_type.hashCode() : 0);
            result = result * 37 + (behot_time != null ? behot_time.hashCode() : 0);
            result = result * 37 + (article != null ? article.hashCode() : 0);
            result = result * 37 + (topic_card != null ? topic_card.hashCode() : 0);
            result = result * 37 + (person_card != null ? person_card.hashCode() : 0);
            result = result * 37 + (topic_rec != null ? topic_rec.hashCode() : 0);
            result = result * 37 + (topic_rec2 != null ? topic_rec2.hashCode() : 0);
            result = result * 37 + (rec_user != null ? rec_user.hashCode() : 0);
            result = result * 37 + (one_key_follow != null ? one_key_follow.hashCode() : 0);
            result = result * 37 + (hotwords != null ? hotwords.hashCode() : 0);
            result = result * 37 + (match != null ? match.hashCode() : 0);
            result = result * 37 + (nearby_widget_card != null ? nearby_widget_card.hashCode() : 0);
            result = result * 37 + (micro_game != null ? micro_game.hashCode() : 0);
            result = result * 37 + (profile_topic != null ? profile_topic.hashCode() : 0);
            result = result * 37 + (language_select != null ? language_select.hashCode() : 0);
            result = result * 37 + (hobby_card != null ? hobby_card.hashCode() : 0);
            result = result * 37 + (widget_card != null ? widget_card.hashCode() : 0);
            result = result * 37 + (banner_card != null ? banner_card.hashCode() : 0);
            result = result * 37 + (list_style != null ? list_style.hashCode() : 0);
            result = result * 37 + (live_card != null ? live_card.hashCode() : 0);
            result = result * 37 + (article_card != null ? article_card.hashCode() : 0);
            result = result * 37 + (star_landing_card != null ? star_landing_card.hashCode() : 0);
            result = result * 37 + (user_follow_card != null ? user_follow_card.hashCode() : 0);
            result = result * 37 + (lynx_card != null ? lynx_card.hashCode() : 0);
            result = result * 37 + (ad_card != null ? ad_card.hashCode() : 0);
            result = result * 37 + (discuss != null ? discuss.hashCode() : 0);
            // The write is unsynchronised. Concurrent callers may each compute the hash, but they
            // store the same value.
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a fresh builder preloaded with this instance's field references and unknown bytes.
     * Changing the builder and calling build() therefore yields a modified copy while this
     * instance stays unchanged; the adapter's redact starts from here.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cell_type = cell_type;
        builder.behot_time = behot_time;
        builder.article = article;
        builder.topic_card = topic_card;
        builder.person_card = person_card;
        builder.topic_rec = topic_rec;
        builder.topic_rec2 = topic_rec2;
        builder.rec_user = rec_user;
        builder.one_key_follow = one_key_follow;
        builder.hotwords = hotwords;
        builder.match = match;
        builder.nearby_widget_card = nearby_widget_card;
        builder.micro_game = micro_game;
        builder.profile_topic = profile_topic;
        builder.language_select = language_select;
        builder.hobby_card = hobby_card;
        builder.widget_card = widget_card;
        builder.banner_card = banner_card;
        builder.list_style = list_style;
        builder.live_card = live_card;
        builder.article_card = article_card;
        builder.star_landing_card = star_landing_card;
        builder.user_follow_card = user_follow_card;
        builder.lynx_card = lynx_card;
        builder.ad_card = ad_card;
        builder.discuss = discuss;
        // Without this step a rebuilt copy would lose any unrecognised fields read from the wire,
        // and re-encoding it would leave them out.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Lists only non-null fields, in declaration order, each as name=value using the nested
     * message's own toString. Unknown bytes are not shown.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (article != null) builder.append(", article=").append(article);
        if (topic_card != null) builder.append(", topic_card=").append(topic_card);
        if (person_card != null) builder.append(", person_card=").append(person_card);
        if (topic_rec != null) builder.append(", topic_rec=").append(topic_rec);
        if (topic_rec2 != null) builder.append(", topic_rec2=").append(topic_rec2);
        if (rec_user != null) builder.append(", rec_user=").append(rec_user);
        if (one_key_follow != null) builder.append(", one_key_follow=").append(one_key_follow);
        if (hotwords != null) builder.append(", hotwords=").append(hotwords);
        if (match != null) builder.append(", match=").append(match);
        if (nearby_widget_card != null) builder.append(", nearby_widget_card=").append(nearby_widget_card);
        if (micro_game != null) builder.append(", micro_game=").append(micro_game);
        if (profile_topic != null) builder.append(", profile_topic=").append(profile_topic);
        if (language_select != null) builder.append(", language_select=").append(language_select);
        if (hobby_card != null) builder.append(", hobby_card=").append(hobby_card);
        if (widget_card != null) builder.append(", widget_card=").append(widget_card);
        if (banner_card != null) builder.append(", banner_card=").append(banner_card);
        if (list_style != null) builder.append(", list_style=").append(list_style);
        if (live_card != null) builder.append(", live_card=").append(live_card);
        if (article_card != null) builder.append(", article_card=").append(article_card);
        if (star_landing_card != null) builder.append(", star_landing_card=").append(star_landing_card);
        if (user_follow_card != null) builder.append(", user_follow_card=").append(user_follow_card);
        if (lynx_card != null) builder.append(", lynx_card=").append(lynx_card);
        if (ad_card != null) builder.append(", ad_card=").append(ad_card);
        if (discuss != null) builder.append(", discuss=").append(discuss);
        // Every appended entry starts with ", ", so replacing the first two characters with the
        // type name removes the leading separator. Example: with only cell_type = 5 the buffer is
        // ", cell_type=5", which becomes "ItemImp{cell_type=5}". With all fields null the buffer
        // is empty, and StringBuilder.replace clamps the end index to the length, giving
        // "ItemImp{}".
        return builder.replace(0, 2, "ItemImp{").append('}').toString();
    }

    /**
     * A mutable, unsynchronised holder used both by callers and by the decoder. Its public fields
     * may be set directly or through the chaining setters, and no setter validates its argument or
     * rejects null.
     */
    public static final class Builder extends Message.Builder<ItemImp, Builder> {
        /**
         * The fields mirror the message's fields one for one. Each starts as null, and a null left
         * here becomes a null field in the built message.
         */
        public Long cell_type;

        public Double behot_time;

        public Implement article;

        public TopicCard topic_card;

        public PersonCard person_card;

        public TopicRec topic_rec;

        public TopicRec2 topic_rec2;

        public RecUser rec_user;

        public OneKeyFollow one_key_follow;

        public HotWords hotwords;

        public Match match;

        public NearbyWidgetCard nearby_widget_card;

        public MicroGame micro_game;

        public ProfileTopic profile_topic;

        public LanguageSelect language_select;

        public HobbyCard hobby_card;

        public WidgetCard widget_card;

        public BannerCard banner_card;

        public Integer list_style;

        public LiveCard live_card;

        public ArticleCardImp article_card;

        public StarLandingCard star_landing_card;

        public UserFollowCard user_follow_card;

        public LynxCard lynx_card;

        public AdCard ad_card;

        public DiscussImp discuss;

        /**
         * A new builder has every field null and no unknown bytes.
         */
        public Builder() {
        }

        /**
         * Each setter assigns its value and returns this so calls can chain, and passing null
         * clears a value set earlier. Setting one nested message leaves the others as they are.
         */
        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder article(Implement article) {
            this.article = article;
            return this;
        }

        public Builder topic_card(TopicCard topic_card) {
            this.topic_card = topic_card;
            return this;
        }

        public Builder person_card(PersonCard person_card) {
            this.person_card = person_card;
            return this;
        }

        public Builder topic_rec(TopicRec topic_rec) {
            this.topic_rec = topic_rec;
            return this;
        }

        public Builder topic_rec2(TopicRec2 topic_rec2) {
            this.topic_rec2 = topic_rec2;
            return this;
        }

        public Builder rec_user(RecUser rec_user) {
            this.rec_user = rec_user;
            return this;
        }

        public Builder one_key_follow(OneKeyFollow one_key_follow) {
            this.one_key_follow = one_key_follow;
            return this;
        }

        public Builder hotwords(HotWords hotwords) {
            this.hotwords = hotwords;
            return this;
        }

        public Builder match(Match match) {
            this.match = match;
            return this;
        }

        public Builder nearby_widget_card(NearbyWidgetCard nearby_widget_card) {
            this.nearby_widget_card = nearby_widget_card;
            return this;
        }

        public Builder micro_game(MicroGame micro_game) {
            this.micro_game = micro_game;
            return this;
        }

        public Builder profile_topic(ProfileTopic profile_topic) {
            this.profile_topic = profile_topic;
            return this;
        }

        public Builder language_select(LanguageSelect language_select) {
            this.language_select = language_select;
            return this;
        }

        public Builder hobby_card(HobbyCard hobby_card) {
            this.hobby_card = hobby_card;
            return this;
        }

        public Builder widget_card(WidgetCard widget_card) {
            this.widget_card = widget_card;
            return this;
        }

        public Builder banner_card(BannerCard banner_card) {
            this.banner_card = banner_card;
            return this;
        }

        public Builder list_style(Integer list_style) {
            this.list_style = list_style;
            return this;
        }

        public Builder live_card(LiveCard live_card) {
            this.live_card = live_card;
            return this;
        }

        public Builder article_card(ArticleCardImp article_card) {
            this.article_card = article_card;
            return this;
        }

        public Builder star_landing_card(StarLandingCard star_landing_card) {
            this.star_landing_card = star_landing_card;
            return this;
        }

        public Builder user_follow_card(UserFollowCard user_follow_card) {
            this.user_follow_card = user_follow_card;
            return this;
        }

        public Builder lynx_card(LynxCard lynx_card) {
            this.lynx_card = lynx_card;
            return this;
        }

        public Builder ad_card(AdCard ad_card) {
            this.ad_card = ad_card;
            return this;
        }

        public Builder discuss(DiscussImp discuss) {
            this.discuss = discuss;
            return this;
        }

        /**
         * Snapshots the unknown bytes gathered through addUnknownFields into a ByteString and
         * passes this builder to the constructor, which reads every field. Nothing here checks for
         * required fields.
         */
        public ItemImp build() {
            return new ItemImp(this, super.buildUnknownFields());
        }
    }

    /**
     * Converts between ItemImp and the protobuf wire format. It keeps no fields of its own, so its
     * output depends only on the value passed in and on the nested adapters.
     */
    public static final class ProtoAdapter_ItemImp extends ProtoAdapter<ItemImp> {
        public ProtoAdapter_ItemImp() {
            // LENGTH_DELIMITED tells Wire that when this message is nested in another, it is
            // written as a length prefix followed by the body, with the prefix taken from
            // encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, ItemImp.class);
        }

        /**
         * Must return exactly the number of bytes encode writes, because an enclosing message
         * writes this number as the length prefix before calling encode; a mismatch corrupts
         * everything after it. Null fields add nothing, since encodedSizeWithTag counts zero for
         * null, and unknown bytes count at their raw size.
         */
        public int encodedSize(ItemImp value) {
            // Example: a message with only cell_type = 1 and no unknown bytes sizes to 2: one key
            // byte for tag 1 as a varint, and one byte for the value.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cell_type)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + Implement.ADAPTER.encodedSizeWithTag(3, value.article)
                    + TopicCard.ADAPTER.encodedSizeWithTag(4, value.topic_card)
                    + PersonCard.ADAPTER.encodedSizeWithTag(5, value.person_card)
                    + TopicRec.ADAPTER.encodedSizeWithTag(6, value.topic_rec)
                    + TopicRec2.ADAPTER.encodedSizeWithTag(7, value.topic_rec2)
                    + RecUser.ADAPTER.encodedSizeWithTag(8, value.rec_user)
                    + OneKeyFollow.ADAPTER.encodedSizeWithTag(9, value.one_key_follow)
                    + HotWords.ADAPTER.encodedSizeWithTag(10, value.hotwords)
                    + Match.ADAPTER.encodedSizeWithTag(11, value.match)
                    + NearbyWidgetCard.ADAPTER.encodedSizeWithTag(12, value.nearby_widget_card)
                    + MicroGame.ADAPTER.encodedSizeWithTag(13, value.micro_game)
                    + ProfileTopic.ADAPTER.encodedSizeWithTag(14, value.profile_topic)
                    + LanguageSelect.ADAPTER.encodedSizeWithTag(15, value.language_select)
                    + HobbyCard.ADAPTER.encodedSizeWithTag(16, value.hobby_card)
                    + WidgetCard.ADAPTER.encodedSizeWithTag(18, value.widget_card)
                    + BannerCard.ADAPTER.encodedSizeWithTag(19, value.banner_card)
                    + ProtoAdapter.INT32.encodedSizeWithTag(17, value.list_style)
                    + LiveCard.ADAPTER.encodedSizeWithTag(20, value.live_card)
                    + ArticleCardImp.ADAPTER.encodedSizeWithTag(21, value.article_card)
                    + StarLandingCard.ADAPTER.encodedSizeWithTag(22, value.star_landing_card)
                    + UserFollowCard.ADAPTER.encodedSizeWithTag(23, value.user_follow_card)
                    + LynxCard.ADAPTER.encodedSizeWithTag(24, value.lynx_card)
                    + AdCard.ADAPTER.encodedSizeWithTag(25, value.ad_card)
                    + DiscussImp.ADAPTER.encodedSizeWithTag(26, value.discuss)
                    + value.unknownFields().size();
        }

        /**
         * Writes each non-null field as key and value in the order listed, then appends the
         * unknown bytes verbatim so that fields this code does not recognise survive a decode and
         * re-encode. encodeWithTag writes nothing for a null value.
         */
        public void encode(ProtoWriter writer, ItemImp value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cell_type);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            Implement.ADAPTER.encodeWithTag(writer, 3, value.article);
            TopicCard.ADAPTER.encodeWithTag(writer, 4, value.topic_card);
            PersonCard.ADAPTER.encodeWithTag(writer, 5, value.person_card);
            TopicRec.ADAPTER.encodeWithTag(writer, 6, value.topic_rec);
            TopicRec2.ADAPTER.encodeWithTag(writer, 7, value.topic_rec2);
            RecUser.ADAPTER.encodeWithTag(writer, 8, value.rec_user);
            OneKeyFollow.ADAPTER.encodeWithTag(writer, 9, value.one_key_follow);
            HotWords.ADAPTER.encodeWithTag(writer, 10, value.hotwords);
            Match.ADAPTER.encodeWithTag(writer, 11, value.match);
            NearbyWidgetCard.ADAPTER.encodeWithTag(writer, 12, value.nearby_widget_card);
            MicroGame.ADAPTER.encodeWithTag(writer, 13, value.micro_game);
            ProfileTopic.ADAPTER.encodeWithTag(writer, 14, value.profile_topic);
            LanguageSelect.ADAPTER.encodeWithTag(writer, 15, value.language_select);
            HobbyCard.ADAPTER.encodeWithTag(writer, 16, value.hobby_card);
            WidgetCard.ADAPTER.encodeWithTag(writer, 18, value.widget_card);
            BannerCard.ADAPTER.encodeWithTag(writer, 19, value.banner_card);
            ProtoAdapter.INT32.encodeWithTag(writer, 17, value.list_style);
            LiveCard.ADAPTER.encodeWithTag(writer, 20, value.live_card);
            ArticleCardImp.ADAPTER.encodeWithTag(writer, 21, value.article_card);
            StarLandingCard.ADAPTER.encodeWithTag(writer, 22, value.star_landing_card);
            UserFollowCard.ADAPTER.encodeWithTag(writer, 23, value.user_follow_card);
            LynxCard.ADAPTER.encodeWithTag(writer, 24, value.lynx_card);
            AdCard.ADAPTER.encodeWithTag(writer, 25, value.ad_card);
            DiscussImp.ADAPTER.encodeWithTag(writer, 26, value.discuss);
            // The unknown bytes still carry their original keys, so they are written as they are
            // rather than re-tagged.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message body field by field into a fresh builder. A tag that appears more than
         * once is decoded each time, and through the setter the last value replaces the earlier
         * ones, for nested messages as well as scalars. Malformed or truncated input surfaces as
         * an IOException from the reader.
         */
        public ItemImp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Marks the bounds of this message's bytes and returns a token. That token must be
            // passed back to endMessageAndGetUnknownFields after the loop so the reader returns to
            // the enclosing message's bounds.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cell_type(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.behot_time(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.article(Implement.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.topic_card(TopicCard.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.person_card(PersonCard.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.topic_rec(TopicRec.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.topic_rec2(TopicRec2.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.rec_user(RecUser.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.one_key_follow(OneKeyFollow.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.hotwords(HotWords.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.match(Match.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.nearby_widget_card(NearbyWidgetCard.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.micro_game(MicroGame.ADAPTER.decode(reader));
                        break;
                    case 14:
                        builder.profile_topic(ProfileTopic.ADAPTER.decode(reader));
                        break;
                    case 15:
                        builder.language_select(LanguageSelect.ADAPTER.decode(reader));
                        break;
                    case 16:
                        builder.hobby_card(HobbyCard.ADAPTER.decode(reader));
                        break;
                    case 18:
                        builder.widget_card(WidgetCard.ADAPTER.decode(reader));
                        break;
                    case 19:
                        builder.banner_card(BannerCard.ADAPTER.decode(reader));
                        break;
                    case 17:
                        builder.list_style(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 20:
                        builder.live_card(LiveCard.ADAPTER.decode(reader));
                        break;
                    case 21:
                        builder.article_card(ArticleCardImp.ADAPTER.decode(reader));
                        break;
                    case 22:
                        builder.star_landing_card(StarLandingCard.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.user_follow_card(UserFollowCard.ADAPTER.decode(reader));
                        break;
                    case 24:
                        builder.lynx_card(LynxCard.ADAPTER.decode(reader));
                        break;
                    case 25:
                        builder.ad_card(AdCard.ADAPTER.decode(reader));
                        break;
                    case 26:
                        builder.discuss(DiscussImp.ADAPTER.decode(reader));
                        break;
                    default:
                        // A tag with no case here is read according to its wire type and buffered
                        // by the reader rather than discarded.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Attaching the buffered unknown bytes lets encode write them back out later. This
            // call also closes the bounds opened by beginMessage.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Produces a copy in which every non-null nested message is replaced by its adapter's
         * redacted form and the unknown bytes are dropped. The scalar fields cell_type, behot_time
         * and list_style pass through unchanged because none of their annotations marks them as
         * redacted.
         */
        public ItemImp redact(ItemImp value) {
            Builder builder = value.newBuilder();
            // The null checks keep absent nested messages null and call a nested adapter only when
            // there is a value to redact.
            if (builder.article != null) builder.article = Implement.ADAPTER.redact(builder.article);
            if (builder.topic_card != null)
                builder.topic_card = TopicCard.ADAPTER.redact(builder.topic_card);
            if (builder.person_card != null)
                builder.person_card = PersonCard.ADAPTER.redact(builder.person_card);
            if (builder.topic_rec != null)
                builder.topic_rec = TopicRec.ADAPTER.redact(builder.topic_rec);
            if (builder.topic_rec2 != null)
                builder.topic_rec2 = TopicRec2.ADAPTER.redact(builder.topic_rec2);
            if (builder.rec_user != null)
                builder.rec_user = RecUser.ADAPTER.redact(builder.rec_user);
            if (builder.one_key_follow != null)
                builder.one_key_follow = OneKeyFollow.ADAPTER.redact(builder.one_key_follow);
            if (builder.hotwords != null)
                builder.hotwords = HotWords.ADAPTER.redact(builder.hotwords);
            if (builder.match != null)
                builder.match = Match.ADAPTER.redact(builder.match);
            if (builder.nearby_widget_card != null)
                builder.nearby_widget_card = NearbyWidgetCard.ADAPTER.redact(builder.nearby_widget_card);
            if (builder.micro_game != null)
                builder.micro_game = MicroGame.ADAPTER.redact(builder.micro_game);
            if (builder.profile_topic != null)
                builder.profile_topic = ProfileTopic.ADAPTER.redact(builder.profile_topic);
            if (builder.language_select != null)
                builder.language_select = LanguageSelect.ADAPTER.redact(builder.language_select);
            if (builder.hobby_card != null)
                builder.hobby_card = HobbyCard.ADAPTER.redact(builder.hobby_card);
            if (builder.widget_card != null)
                builder.widget_card = WidgetCard.ADAPTER.redact(builder.widget_card);
            if (builder.banner_card != null)
                builder.banner_card = BannerCard.ADAPTER.redact(builder.banner_card);
            if (builder.live_card != null)
                builder.live_card = LiveCard.ADAPTER.redact(builder.live_card);
            if (builder.article_card != null)
                builder.article_card = ArticleCardImp.ADAPTER.redact(builder.article_card);
            if (builder.star_landing_card != null)
                builder.star_landing_card = StarLandingCard.ADAPTER.redact(builder.star_landing_card);
            if (builder.user_follow_card != null)
                builder.user_follow_card = UserFollowCard.ADAPTER.redact(builder.user_follow_card);
            if (builder.lynx_card != null)
                builder.lynx_card = LynxCard.ADAPTER.redact(builder.lynx_card);
            if (builder.ad_card != null)
                builder.ad_card = AdCard.ADAPTER.redact(builder.ad_card);
            if (builder.discuss != null)
                builder.discuss = DiscussImp.ADAPTER.redact(builder.discuss);
            // Unrecognised bytes cannot be redacted field by field, so they are cleared and the
            // built copy encodes without them.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
