/*
 * Defines an immutable Wire protobuf message with nineteen fields (strings, 32- and 64-bit
 * integers, a repeated Team list and two nested messages), a mutable Builder that assembles it,
 * and an adapter that turns it into wire bytes and back. Decoding fills a fresh Builder tag by tag
 * and then calls build(), which copies every builder field into the final fields of a new
 * instance. newBuilder() runs the other way, so a caller can make an edited copy. Fields the
 * decoder does not recognise are kept as raw unknown-field bytes. Those bytes are written back out
 * after the known fields and counted in equals, hashCode and the encoded size.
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
 * Instances cannot change once built: every field is final and teams is an unmodifiable copy. A
 * scalar or nested field that was never set stays null.
 */
public final class MatchInner extends Message<MatchInner, MatchInner.Builder> {
    /**
     * Single shared adapter handed to the base class by the constructor. Nested and repeated
     * fields go through the ADAPTER constants of Team, LiveScoreCard and MatchSeries in the same
     * way.
     */
    public static final ProtoAdapter<MatchInner> ADAPTER = new ProtoAdapter_MatchInner();

    /**
     * Fixed serialization version id for the Serializable base message; changing it makes
     * previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 0L;

    /**
     * Default values for the scalar fields, kept as constants. A field absent from decoded input
     * is left null on the message rather than set to one of these.
     */
    public static final Integer DEFAULT_START_TIME = 0;

    public static final Integer DEFAULT_END_TIME = 0;

    public static final Integer DEFAULT_STATUS = 0;

    public static final Long DEFAULT_COUNT_DOWN = 0L;

    public static final Integer DEFAULT_LIVE_TYPE = 0;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_MATCH_ID = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_STATUS_TEXT = "";

    public static final String DEFAULT_CURRENT_SCORE = "";

    public static final String DEFAULT_MATCH_LIVE_EXTRA = "";

    public static final String DEFAULT_BUTTON_TEXT = "";

    public static final String DEFAULT_OPEN_URL = "";

    public static final String DEFAULT_LIVE_TEXT = "";

    public static final String DEFAULT_LIVE_ID = "";

    /**
     * Each annotation's tag is the protobuf field number. encode, encodedSize and decode hard-code
     * the same numbers, so a tag changed here must also be changed in all three places.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String match_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer start_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer end_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String status_text;

    /**
     * Repeated field that holds one Team for each tag-10 record in decoded input, in input order.
     * An empty list produces no bytes at all when encoded.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Team#ADAPTER",
            tag = 10,
            label = WireField.Label.REPEATED
    )
    public final List<Team> teams;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String current_score;

    /**
     * Nested message, null when absent. redact replaces it with LiveScoreCard's redacted form.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.LiveScoreCard#ADAPTER",
            tag = 12
    )
    public final LiveScoreCard live_scorecard;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String match_live_extra;

    /**
     * Only 64-bit field. INT64 is a varint, so a negative value takes ten bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 14
    )
    public final Long count_down;

    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.MatchSeries#ADAPTER",
            tag = 15
    )
    public final MatchSeries match_series;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 16
    )
    public final String button_text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 17
    )
    public final String open_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 18
    )
    public final String live_text;

    /**
     * Declared after tag 18 but numbered 3. The adapter writes fields in ascending tag order, so
     * live_id is encoded third, between match_id and name; the constructor, equals and hashCode
     * also handle it in that position.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String live_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 19
    )
    public final Integer live_type;

    /**
     * Takes each field from the builder as it stands, and takes the unknown-field bytes
     * separately; the base class stores those bytes for unknownFields(). The builder is not reset,
     * so one builder can yield several messages.
     */
    public MatchInner(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = builder.id;
        this.match_id = builder.match_id;
        this.live_id = builder.live_id;
        this.name = builder.name;
        this.start_time = builder.start_time;
        this.end_time = builder.end_time;
        this.type = builder.type;
        this.status = builder.status;
        this.status_text = builder.status_text;
        // Copied into an immutable list, so later edits to the builder's list do not reach this
        // message.
        this.teams = Internal.immutableCopyOf("teams", builder.teams);
        this.current_score = builder.current_score;
        this.live_scorecard = builder.live_scorecard;
        this.match_live_extra = builder.match_live_extra;
        this.count_down = builder.count_down;
        this.match_series = builder.match_series;
        this.button_text = builder.button_text;
        this.open_url = builder.open_url;
        this.live_text = builder.live_text;
        this.live_type = builder.live_type;
    }

    /**
     * Two messages are equal only when all nineteen fields and the raw unknown-field bytes match.
     * A message decoded with an extra unrecognised field is therefore not equal to one decoded
     * without it. Internal.equals treats two nulls as equal, and teams is compared directly.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) { return true; }
        if (!(other instanceof MatchInner)) { return false; }
        MatchInner o = (MatchInner) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(match_id, o.match_id)
                && Internal.equals(live_id, o.live_id)
                && Internal.equals(name, o.name)
                && Internal.equals(start_time, o.start_time)
                && Internal.equals(end_time, o.end_time)
                && Internal.equals(type, o.type)
                && Internal.equals(status, o.status)
                && Internal.equals(status_text, o.status_text)
                && teams.equals(o.teams)
                && Internal.equals(current_score, o.current_score)
                && Internal.equals(live_scorecard, o.live_scorecard)
                && Internal.equals(match_live_extra, o.match_live_extra)
                && Internal.equals(count_down, o.count_down)
                && Internal.equals(match_series, o.match_series)
                && Internal.equals(button_text, o.button_text)
                && Internal.equals(open_url, o.open_url)
                && Internal.equals(live_text, o.live_text)
                && Internal.equals(live_type, o.live_type);
    }

    /**
     * Computed once and cached in the inherited hashCode field, with 0 meaning not yet computed;
     * caching works because every field is final. A message whose hash really comes out as 0 is
     * recomputed on every call. Each step multiplies the running value by 37 and adds the next
     * field's hash, with null counting as 0. For example, if unknownFields hashed to 1 and id to
     * 2, the value after id is 1 * 37 + 2 = 39.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (match_id != null ? match_id.hashCode() : 0);
            result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (status_text != null ? status_text.hashCode() : 0);
            result = result * 37 + teams.hashCode();
            result = result * 37 + (current_score != null ? current_score.hashCode() : 0);
            result = result * 37 + (live_scorecard != null ? live_scorecard.hashCode() : 0);
            result = result * 37 + (match_live_extra != null ? match_live_extra.hashCode() : 0);
            result = result * 37 + (count_down != null ? count_down.hashCode() : 0);
            result = result * 37 + (match_series != null ? match_series.hashCode() : 0);
            result = result * 37 + (button_text != null ? button_text.hashCode() : 0);
            result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
            result = result * 37 + (live_text != null ? live_text.hashCode() : 0);
            result = result * 37 + (live_type != null ? live_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Returns a builder preloaded with this message's values and unknown fields, so a caller can
     * change a few fields and build a new message. teams is copied into a fresh mutable list
     * because the message's own list cannot be added to.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.match_id = match_id;
        builder.live_id = live_id;
        builder.name = name;
        builder.start_time = start_time;
        builder.end_time = end_time;
        builder.type = type;
        builder.status = status;
        builder.status_text = status_text;
        builder.teams = Internal.copyOf(teams);
        builder.current_score = current_score;
        builder.live_scorecard = live_scorecard;
        builder.match_live_extra = match_live_extra;
        builder.count_down = count_down;
        builder.match_series = match_series;
        builder.button_text = button_text;
        builder.open_url = open_url;
        builder.live_text = live_text;
        builder.live_type = live_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends ", name=value" for each set field, skipping nulls and an empty teams list, and
     * leaves out unknown fields. With only id set to a, the buffer holds ", id=a".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) { builder.append(", id=").append(id); }
        if (match_id != null) { builder.append(", match_id=").append(match_id); }
        if (live_id != null) { builder.append(", live_id=").append(live_id); }
        if (name != null) { builder.append(", name=").append(name); }
        if (start_time != null) { builder.append(", start_time=").append(start_time); }
        if (end_time != null) { builder.append(", end_time=").append(end_time); }
        if (type != null) { builder.append(", type=").append(type); }
        if (status != null) { builder.append(", status=").append(status); }
        if (status_text != null) { builder.append(", status_text=").append(status_text); }
        if (!teams.isEmpty()) { builder.append(", teams=").append(teams); }
        if (current_score != null) { builder.append(", current_score=").append(current_score); }
        if (live_scorecard != null) { builder.append(", live_scorecard=").append(live_scorecard); }
        if (match_live_extra != null) { builder.append(", match_live_extra=").append(match_live_extra); }
        if (count_down != null) { builder.append(", count_down=").append(count_down); }
        if (match_series != null) { builder.append(", match_series=").append(match_series); }
        if (button_text != null) { builder.append(", button_text=").append(button_text); }
        if (open_url != null) { builder.append(", open_url=").append(open_url); }
        if (live_text != null) { builder.append(", live_text=").append(live_text); }
        if (live_type != null) { builder.append(", live_type=").append(live_type); }
        // Swaps the leading ", " for the class prefix, so ", id=a" becomes MatchInner{id=a}. With
        // nothing set, replace clamps its end to the empty buffer and the result is MatchInner{}.
        return builder.replace(0, 2, "MatchInner{").append('}').toString();
    }

    /**
     * Mutable holder with no synchronization. Its fields are public and may be set directly or
     * through the chaining setters; each setter stores its argument unchanged and returns this
     * builder.
     */
    public static final class Builder extends Message.Builder<MatchInner, Builder> {
        public String id;

        public String match_id;

        public String live_id;

        public String name;

        public Integer start_time;

        public Integer end_time;

        public String type;

        public Integer status;

        public String status_text;

        public List<Team> teams;

        public String current_score;

        public LiveScoreCard live_scorecard;

        public String match_live_extra;

        public Long count_down;

        public MatchSeries match_series;

        public String button_text;

        public String open_url;

        public String live_text;

        public Integer live_type;

        /**
         * teams starts as an empty mutable list so that decode can add each element straight to
         * it.
         */
        public Builder() {
            teams = Internal.newMutableList();
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder match_id(String match_id) {
            this.match_id = match_id;
            return this;
        }

        public Builder live_id(String live_id) {
            this.live_id = live_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder start_time(Integer start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder status_text(String status_text) {
            this.status_text = status_text;
            return this;
        }

        /**
         * Rejects a list containing a null element before storing it. The list itself is kept by
         * reference until build copies it, so changes the caller makes to it still affect the next
         * build.
         */
        public Builder teams(List<Team> teams) {
            Internal.checkElementsNotNull(teams);
            this.teams = teams;
            return this;
        }

        public Builder current_score(String current_score) {
            this.current_score = current_score;
            return this;
        }

        public Builder live_scorecard(LiveScoreCard live_scorecard) {
            this.live_scorecard = live_scorecard;
            return this;
        }

        public Builder match_live_extra(String match_live_extra) {
            this.match_live_extra = match_live_extra;
            return this;
        }

        public Builder count_down(Long count_down) {
            this.count_down = count_down;
            return this;
        }

        public Builder match_series(MatchSeries match_series) {
            this.match_series = match_series;
            return this;
        }

        public Builder button_text(String button_text) {
            this.button_text = button_text;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        public Builder live_text(String live_text) {
            this.live_text = live_text;
            return this;
        }

        public Builder live_type(Integer live_type) {
            this.live_type = live_type;
            return this;
        }

        /**
         * Wraps the unknown-field bytes gathered by addUnknownFields and constructs a new message.
         * No field is required, so building an untouched builder succeeds.
         */
        @Override
        public MatchInner build() {
            return new MatchInner(this, super.buildUnknownFields());
        }
    }

    /**
     * Converts MatchInner to and from protobuf wire format for the ADAPTER constant.
     */
    public static final class ProtoAdapter_MatchInner extends ProtoAdapter<MatchInner> {
        public ProtoAdapter_MatchInner() {
            // LENGTH_DELIMITED because a message nested inside another is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MatchInner.class);
        }

        /**
         * Must total exactly the bytes that encode writes, tag by tag, because a parent message
         * writes this number as the length prefix. Each WithTag call adds 0 for a null value. The
         * repeated teams adapter adds one tagged entry per element.
         */
        @Override
        public int encodedSize(MatchInner value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.match_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.live_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.start_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.end_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.status_text)
                    + Team.ADAPTER.asRepeated().encodedSizeWithTag(10, value.teams)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.current_score)
                    + LiveScoreCard.ADAPTER.encodedSizeWithTag(12, value.live_scorecard)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.match_live_extra)
                    + ProtoAdapter.INT64.encodedSizeWithTag(14, value.count_down)
                    + MatchSeries.ADAPTER.encodedSizeWithTag(15, value.match_series)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.button_text)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.open_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.live_text)
                    + ProtoAdapter.INT32.encodedSizeWithTag(19, value.live_type)
                    + value.unknownFields().size();
        }

        /**
         * Writes the known fields in ascending tag order and skips nulls. Each Team goes out as
         * its own tag-10 record.
         */
        @Override
        public void encode(ProtoWriter writer, MatchInner value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.match_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.live_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.start_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.end_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.status_text);
            Team.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.teams);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.current_score);
            LiveScoreCard.ADAPTER.encodeWithTag(writer, 12, value.live_scorecard);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.match_live_extra);
            ProtoAdapter.INT64.encodeWithTag(writer, 14, value.count_down);
            MatchSeries.ADAPTER.encodeWithTag(writer, 15, value.match_series);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.button_text);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.open_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.live_text);
            ProtoAdapter.INT32.encodeWithTag(writer, 19, value.live_type);
            // Appends the stored unknown-field bytes verbatim, so fields this class does not know
            // survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag/value pairs until nextTag returns -1 at the end of this message, routing each
         * known tag to the builder.
         */
        @Override
        public MatchInner decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // after the loop; it marks where this message's bytes stop within the reader.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar tag that appears more than once keeps its last value, because each
                    // setter overwrites the previous one.
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.match_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.start_time(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.end_time(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.type(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.status(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.status_text(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-10 record appends one Team, so repeated records build the list in
                    // input order.
                    case 10: builder.teams.add(Team.ADAPTER.decode(reader)); break;
                    case 11: builder.current_score(ProtoAdapter.STRING.decode(reader)); break;
                    // A second tag-12 record replaces the first instead of merging with it; tag 15
                    // behaves the same way.
                    case 12: builder.live_scorecard(LiveScoreCard.ADAPTER.decode(reader)); break;
                    case 13: builder.match_live_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.count_down(ProtoAdapter.INT64.decode(reader)); break;
                    case 15: builder.match_series(MatchSeries.ADAPTER.decode(reader)); break;
                    case 16: builder.button_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.live_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.live_type(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read and buffered by the reader instead of being
                        // dropped, and endMessageAndGetUnknownFields returns them below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Attaches the buffered unknown fields so that build carries them into the message and
            // encode can write them back.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Builds a copy in which each nested Team, LiveScoreCard and MatchSeries value is replaced
         * by its own adapter's redacted form. The scalar fields of this message are copied
         * unchanged.
         */
        @Override
        public MatchInner redact(MatchInner value) {
            Builder builder = value.newBuilder();
            // Replaces each element in place in the builder's own mutable copy, so the original
            // message's teams list is left as it was.
            Internal.redactElements(builder.teams, Team.ADAPTER);
            // The null checks keep unset nested fields null rather than passing null to redact.
            if (builder.live_scorecard != null) {
                builder.live_scorecard = LiveScoreCard.ADAPTER.redact(builder.live_scorecard);
            }
            if (builder.match_series != null) {
                builder.match_series = MatchSeries.ADAPTER.redact(builder.match_series);
            }
            // Dropping the unknown fields means a redacted copy no longer equals its original
            // whenever the original carried any.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
