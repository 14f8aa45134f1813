/*
 * Holds one entry of a stream response as an immutable protobuf message with two numeric fields,
 * one int32 field and twenty-three optional nested message fields, each keyed by a fixed tag
 * number. Item.Builder collects values through public fields or chained setters, and build()
 * passes them, along with any retained unknown fields, to the Item constructor. The static
 * ProtoAdapter_Item converts an Item to protobuf bytes and back: decode fills a Builder tag by
 * tag, while encodedSize and encode walk the same field list and must stay in step. Equality and
 * hashing cover every field plus the unknown bytes, and redact returns a copy with nested messages
 * redacted and unknown fields dropped.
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
 * Every field is optional. A null means the tag was absent on the wire or was never set, and
 * build() requires nothing, so an Item may be completely empty.
 */
public final class Item extends Message<Item, Item.Builder> {
    /**
     * Shared codec for this type. The constructor hands it to the Message superclass, so it is
     * created during class initialization, before any Item exists, and the Message methods that
     * serialize an Item go through it.
     */
    public static final ProtoAdapter<Item> ADAPTER = new ProtoAdapter_Item();

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_CELL_TYPE = 0L;

    public static final Double DEFAULT_BEHOT_TIME = 0.0D;

    public static final Integer DEFAULT_LIST_STYLE = 0;

    /**
     * Tag 1 is written as a varint int64. A null value is skipped on encode, and a value read from
     * the wire arrives boxed as a Long.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;

    /**
     * Tag 2 is written as a fixed 8-byte double, so a present value always costs 9 bytes: one key
     * byte plus eight value bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    /**
     * Tags 3 through 26, except 17, hold nested messages, each encoded and decoded through that
     * type's own ADAPTER. Nothing in this class makes them mutually exclusive, so several may be
     * set at once.
     */
    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER"
    )
    public final Article article;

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
     * Tag 17 is declared after tags 18 and 19. Because encode follows declaration order,
     * list_style is written after widget_card and banner_card. Protobuf readers accept fields in
     * any order, and decode matches on the tag number rather than the position.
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
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleCard#ADAPTER"
    )
    public final ArticleCard article_card;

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
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Discuss#ADAPTER"
    )
    public final Discuss discuss;


    /**
     * Copies each builder field into the final fields by reference, so later assignments to the
     * builder's fields do not alter this Item. unknownFields keeps tags this class has no field
     * for, so they can be written back out unchanged.
     */
    public Item(Item.Builder builder, ByteString unknownFields) {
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

    @Override
    public boolean equals(Object other) {
        // Identity shortcut that skips the field-by-field walk.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof Item)) {
            return false;
        }
        Item o = (Item) other;
        // Unknown bytes are compared first, so two Items with identical known fields still differ
        // if one carries extra unrecognized tags. Each field uses a null-safe comparison, so two
        // nulls count as equal.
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

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message that caches the result, with 0 meaning not
        // yet computed. A hash that genuinely comes out as 0 is recomputed on every call, and the
        // same value comes back each time.
        int result = hashCode;
        if (result == 0) {
            // Polynomial hash over the unknown bytes, then each field in declaration order, with 0
            // standing in for null; int overflow wraps silently. Example: with unknown-field hash
            // h and only cell_type = 5L set (Long hash 5), the first two steps give h*37+5, and
            // each of the remaining 25 fields multiplies by 37 and adds 0.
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
            // Threads racing here may each compute and store the value, but they store the same
            // number because every input field is final.
            hashCode = result;
        }
        return result;
    }

    @Override
    public Item.Builder newBuilder() {
        Item.Builder builder = new Item.Builder();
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
        // Without this step, an Item rebuilt from the builder would lose the tags this class does
        // not model.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a ", " prefix, and null fields are omitted; the
        // leading separator is swapped for the opening brace at the end.
        StringBuilder builder = new StringBuilder();
        if (cell_type != null) {
            builder.append(", cell_type=");
            builder.append(cell_type);
        }
        if (behot_time != null) {
            builder.append(", behot_time=");
            builder.append(behot_time);
        }
        if (article != null) {
            builder.append(", article=");
            builder.append(article);
        }
        if (topic_card != null) {
            builder.append(", topic_card=");
            builder.append(topic_card);
        }
        if (person_card != null) {
            builder.append(", person_card=");
            builder.append(person_card);
        }
        if (topic_rec != null) {
            builder.append(", topic_rec=");
            builder.append(topic_rec);
        }
        if (topic_rec2 != null) {
            builder.append(", topic_rec2=");
            builder.append(topic_rec2);
        }
        if (rec_user != null) {
            builder.append(", rec_user=");
            builder.append(rec_user);
        }
        if (one_key_follow != null) {
            builder.append(", one_key_follow=");
            builder.append(one_key_follow);
        }
        if (hotwords != null) {
            builder.append(", hotwords=");
            builder.append(hotwords);
        }
        if (match != null) {
            builder.append(", match=");
            builder.append(match);
        }
        if (nearby_widget_card != null) {
            builder.append(", nearby_widget_card=");
            builder.append(nearby_widget_card);
        }
        if (micro_game != null) {
            builder.append(", micro_game=");
            builder.append(micro_game);
        }
        if (profile_topic != null) {
            builder.append(", profile_topic=");
            builder.append(profile_topic);
        }
        if (language_select != null) {
            builder.append(", language_select=");
            builder.append(language_select);
        }
        if (hobby_card != null) {
            builder.append(", hobby_card=");
            builder.append(hobby_card);
        }
        if (widget_card != null) {
            builder.append(", widget_card=");
            builder.append(widget_card);
        }
        if (banner_card != null) {
            builder.append(", banner_card=");
            builder.append(banner_card);
        }
        if (list_style != null) {
            builder.append(", list_style=");
            builder.append(list_style);
        }
        if (live_card != null) {
            builder.append(", live_card=");
            builder.append(live_card);
        }
        if (article_card != null) {
            builder.append(", article_card=");
            builder.append(article_card);
        }
        if (star_landing_card != null) {
            builder.append(", star_landing_card=");
            builder.append(star_landing_card);
        }
        if (user_follow_card != null) {
            builder.append(", user_follow_card=");
            builder.append(user_follow_card);
        }
        if (lynx_card != null) {
            builder.append(", lynx_card=");
            builder.append(lynx_card);
        }
        if (ad_card != null) {
            builder.append(", ad_card=");
            builder.append(ad_card);
        }
        if (discuss != null) {
            builder.append(", discuss=");
            builder.append(discuss);
        }
        // replace(0, 2, ...) overwrites the first ", ". Example: with only cell_type = 3, the
        // buffer ", cell_type=3" becomes "Item{cell_type=3}". When every field is null the buffer
        // is empty; StringBuilder.replace clamps the end index to the length, so the result is
        // "Item{}". Unknown fields never appear in the output.
        return builder.replace(0, 2, "Item{").append('}').toString();
    }

    /**
     * Mutable accumulator for an Item. Its fields are public, so decode's setters and redact
     * assign them directly, and one builder can be filled in any order before build().
     */
    public static final class Builder extends Message.Builder<Item, Item.Builder> {
        public Long cell_type;

        public Double behot_time;

        public Article article;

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

        public ArticleCard article_card;

        public StarLandingCard star_landing_card;

        public UserFollowCard user_follow_card;

        public LynxCard lynx_card;

        public AdCard ad_card;

        public Discuss discuss;

        /**
         * Starts with every field null, so building an untouched builder gives an empty Item whose
         * encoded size is zero bytes.
         */
        public Builder() {
        }

        /**
         * Each setter stores its argument as given, with no checks, and returns this for chaining.
         * Passing null clears the field, so it is skipped on encode and left out of toString.
         */
        public Item.Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Item.Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Item.Builder article(Article article) {
            this.article = article;
            return this;
        }

        public Item.Builder topic_card(TopicCard topic_card) {
            this.topic_card = topic_card;
            return this;
        }

        public Item.Builder person_card(PersonCard person_card) {
            this.person_card = person_card;
            return this;
        }

        public Item.Builder topic_rec(TopicRec topic_rec) {
            this.topic_rec = topic_rec;
            return this;
        }

        public Item.Builder topic_rec2(TopicRec2 topic_rec2) {
            this.topic_rec2 = topic_rec2;
            return this;
        }

        public Item.Builder rec_user(RecUser rec_user) {
            this.rec_user = rec_user;
            return this;
        }

        public Item.Builder one_key_follow(OneKeyFollow one_key_follow) {
            this.one_key_follow = one_key_follow;
            return this;
        }

        public Item.Builder hotwords(HotWords hotwords) {
            this.hotwords = hotwords;
            return this;
        }

        public Item.Builder match(Match match) {
            this.match = match;
            return this;
        }

        public Item.Builder nearby_widget_card(NearbyWidgetCard nearby_widget_card) {
            this.nearby_widget_card = nearby_widget_card;
            return this;
        }

        public Item.Builder micro_game(MicroGame micro_game) {
            this.micro_game = micro_game;
            return this;
        }

        public Item.Builder profile_topic(ProfileTopic profile_topic) {
            this.profile_topic = profile_topic;
            return this;
        }

        public Item.Builder language_select(LanguageSelect language_select) {
            this.language_select = language_select;
            return this;
        }

        public Item.Builder hobby_card(HobbyCard hobby_card) {
            this.hobby_card = hobby_card;
            return this;
        }

        public Item.Builder widget_card(WidgetCard widget_card) {
            this.widget_card = widget_card;
            return this;
        }

        public Item.Builder banner_card(BannerCard banner_card) {
            this.banner_card = banner_card;
            return this;
        }

        public Item.Builder list_style(Integer list_style) {
            this.list_style = list_style;
            return this;
        }

        public Item.Builder live_card(LiveCard live_card) {
            this.live_card = live_card;
            return this;
        }

        public Item.Builder article_card(ArticleCard article_card) {
            this.article_card = article_card;
            return this;
        }

        public Item.Builder star_landing_card(StarLandingCard star_landing_card) {
            this.star_landing_card = star_landing_card;
            return this;
        }

        public Item.Builder user_follow_card(UserFollowCard user_follow_card) {
            this.user_follow_card = user_follow_card;
            return this;
        }

        public Item.Builder lynx_card(LynxCard lynx_card) {
            this.lynx_card = lynx_card;
            return this;
        }

        public Item.Builder ad_card(AdCard ad_card) {
            this.ad_card = ad_card;
            return this;
        }

        public Item.Builder discuss(Discuss discuss) {
            this.discuss = discuss;
            return this;
        }

        @Override
        public Item build() {
            // buildUnknownFields returns the bytes gathered through addUnknownFields, which is how
            // unknown tags from decode or from newBuilder reach the new Item.
            return new Item(this, super.buildUnknownFields());
        }
    }

    /**
     * Codec installed as Item.ADAPTER. LENGTH_DELIMITED means that an Item nested inside another
     * message is written as a length-prefixed run of bytes.
     */
    public static final class ProtoAdapter_Item extends ProtoAdapter<Item> {
        public ProtoAdapter_Item() {
            super(FieldEncoding.LENGTH_DELIMITED, Item.class);
        }

        @Override
        public int encodedSize(Item value) {
            // Sums the tagged size of each field, with a null field contributing 0 bytes, plus the
            // raw unknown bytes. An enclosing message writes this number as the length prefix
            // before calling encode, so this method must list exactly the fields, tags and
            // adapters that encode uses. Example: cell_type = 5 alone gives 2 bytes, one key byte
            // for tag 1 and one varint byte for the value.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cell_type)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.behot_time)
                    + Article.ADAPTER.encodedSizeWithTag(3, value.article)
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
                    + ArticleCard.ADAPTER.encodedSizeWithTag(21, value.article_card)
                    + StarLandingCard.ADAPTER.encodedSizeWithTag(22, value.star_landing_card)
                    + UserFollowCard.ADAPTER.encodedSizeWithTag(23, value.user_follow_card)
                    + LynxCard.ADAPTER.encodedSizeWithTag(24, value.lynx_card)
                    + AdCard.ADAPTER.encodedSizeWithTag(25, value.ad_card)
                    + Discuss.ADAPTER.encodedSizeWithTag(26, value.discuss)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Item value) throws IOException {
            // Writes each non-null field with its tag, nested messages as length-delimited bytes
            // sized by their own encodedSize, and skips nulls entirely. The order matches
            // encodedSize line for line.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cell_type);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.behot_time);
            Article.ADAPTER.encodeWithTag(writer, 3, value.article);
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
            ArticleCard.ADAPTER.encodeWithTag(writer, 21, value.article_card);
            StarLandingCard.ADAPTER.encodeWithTag(writer, 22, value.star_landing_card);
            UserFollowCard.ADAPTER.encodeWithTag(writer, 23, value.user_follow_card);
            LynxCard.ADAPTER.encodeWithTag(writer, 24, value.lynx_card);
            AdCard.ADAPTER.encodeWithTag(writer, 25, value.ad_card);
            Discuss.ADAPTER.encodeWithTag(writer, 26, value.discuss);
            // Unknown bytes are appended after all known fields and still carry their original
            // tags, so an Item decoded here and encoded again keeps the data this class does not
            // model.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Item decode(ProtoReader reader) throws IOException {
            Item.Builder builder = new Item.Builder();
            // beginMessage returns a token marking the current nesting level. It must be paired
            // with endMessageAndGetUnknownFields below, which closes this message's bounds so the
            // reader resumes in any enclosing message.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. If a tag is repeated in
            // the input, it is decoded each time, and the later value replaces the earlier one in
            // the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Tag 1 is read as an int64 varint; each case selects the adapter matching
                        // that field's declaration.
                        builder.cell_type(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.behot_time(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.article(Article.ADAPTER.decode(reader));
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
                    // Cases follow declaration order, so 18 and 19 come before 17; switch dispatch
                    // does not depend on the order of the cases.
                    case 18:
                        builder.widget_card(WidgetCard.ADAPTER.decode(reader));
                        break;
                    case 19:
                        builder.banner_card(BannerCard.ADAPTER.decode(reader));
                        break;
                    case 17:
                        // Tag 17 is read as an int32 varint into list_style.
                        builder.list_style(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 20:
                        builder.live_card(LiveCard.ADAPTER.decode(reader));
                        break;
                    case 21:
                        builder.article_card(ArticleCard.ADAPTER.decode(reader));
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
                        builder.discuss(Discuss.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are not dropped: readUnknownField records them on the
                        // reader, to be collected when the message ends.
                        reader.readUnknownField(tag);
                }
            }
            // Collects the unknown fields recorded for this message and attaches them to the
            // builder, so the decoded Item can emit them again on encode.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Item redact(Item value) {
            // Starts from a full copy, then replaces each non-null nested message with its
            // redacted form, leaving the choice of what to hide to each nested type's adapter.
            // cell_type, behot_time and list_style pass through unchanged. The null checks are
            // needed because every field is optional.
            Item.Builder builder = value.newBuilder();
            if (builder.article != null) builder.article = Article.ADAPTER.redact(builder.article);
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
            if (builder.match != null) builder.match = Match.ADAPTER.redact(builder.match);
            if (builder.nearby_widget_card != null)
                builder.nearby_widget_card = NearbyWidgetCard.ADAPTER.redact(
                        builder.nearby_widget_card);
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
                builder.article_card = ArticleCard.ADAPTER.redact(builder.article_card);
            if (builder.star_landing_card != null)
                builder.star_landing_card = StarLandingCard.ADAPTER.redact(builder.star_landing_card);
            if (builder.user_follow_card != null)
                builder.user_follow_card = UserFollowCard.ADAPTER.redact(builder.user_follow_card);
            if (builder.lynx_card != null)
                builder.lynx_card = LynxCard.ADAPTER.redact(builder.lynx_card);
            if (builder.ad_card != null)
                builder.ad_card = AdCard.ADAPTER.redact(builder.ad_card);
            if (builder.discuss != null)
                builder.discuss = Discuss.ADAPTER.redact(builder.discuss);
            // Unknown bytes are cleared, so the redacted Item carries only modelled fields and
            // encodes smaller whenever the input had unknown tags.
            builder.clearUnknownFields();
            // Returns a new Item; the argument is left as it was.
            return builder.build();
        }
    }
}
