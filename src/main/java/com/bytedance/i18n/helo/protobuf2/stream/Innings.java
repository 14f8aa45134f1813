/*
 * Defines an immutable protobuf message for one innings record on the Wire runtime, with a mutable
 * Builder for assembling it and a ProtoAdapter that converts it to and from the wire format.
 * Decoding reads tags into a Builder, and build() then freezes its three repeated lists into
 * immutable copies. newBuilder() goes the other way, handing out mutable list copies, so edits to
 * the builder do not reach the source message. encode and encodedSize walk the same nineteen tags
 * in ascending order and must stay in step. redact runs the nested message adapters over a fresh
 * builder and drops unknown fields.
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
 * Instances are immutable once constructed: scalar and nested-message fields are final and are
 * null when absent, while the three repeated fields hold the read-only list copies made in the
 * constructor, which equals, hashCode and toString call methods on directly.
 */
public final class Innings extends Message<Innings, Innings.Builder> {
    /**
     * One shared adapter serves all encoding and decoding of this type; nested types are reached
     * through their own ADAPTER fields, which the WireField annotation strings below name by class
     * and field.
     */
    public static final ProtoAdapter<Innings> ADAPTER = new ProtoAdapter_Innings();

    public static final String DEFAULT_ALLOTTED_OVERS = "";

    public static final Integer DEFAULT_BATTING_TEAM = 0;

    public static final String DEFAULT_BYES = "";

    public static final String DEFAULT_FULL_NAME = "";

    public static final String DEFAULT_LEGBYES = "";

    public static final String DEFAULT_NOBALLS = "";

    public static final String DEFAULT_NUMBER = "";

    public static final String DEFAULT_OVERS = "";

    public static final String DEFAULT_PENALTY = "";

    public static final String DEFAULT_RUNRATE = "";

    public static final String DEFAULT_SHORT_NAME = "";

    public static final String DEFAULT_TOTAL = "";

    public static final String DEFAULT_WICKETS = "";

    public static final String DEFAULT_WIDES = "";

    public static final long serialVersionUID = 0L;

    /**
     * Tag numbers, not field names or declaration order, identify each value on the wire; a tag
     * changed here must also change in decode, encode and encodedSize, and any change breaks
     * reading data already written with the old tag.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String allotted_overs;

    /**
     * Repeated message field: each Batsmen travels as its own tag-2 record, and decode appends
     * them in arrival order.
     */
    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Batsmen#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 2
    )
    public final List<Batsmen> batsmen;

    /**
     * The only integer field, encoded as a protobuf int32 varint, so a negative value takes ten
     * bytes on the wire while small non-negative values take one.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 3
    )
    public final Integer batting_team;

    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Bowler#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 4
    )
    public final List<Bowler> bowlers;

    /**
     * Like the other counters here, byes is held as text, so nothing in this class parses or
     * checks it as a number.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 5
    )
    public final String byes;

    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.FallOfWicket#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 6
    )
    public final List<FallOfWicket> fallof_wickets;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 7
    )
    public final String full_name;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 8
    )
    public final String legbyes;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 9
    )
    public final String noballs;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 10
    )
    public final String number;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 11
    )
    public final String overs;

    /**
     * Single nested message; it stays null when tag 12 never arrives, and redact swaps it for a
     * redacted copy rather than clearing it.
     */
    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.PartnershipCurrent#ADAPTER",
        tag = 12
    )
    public final PartnershipCurrent partnership_current;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 13
    )
    public final String penalty;

    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.PowerPlay#ADAPTER",
        tag = 14
    )
    public final PowerPlay power_play;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 15
    )
    public final String runrate;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 16
    )
    public final String short_name;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 17
    )
    public final String total;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 18
    )
    public final String wickets;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 19
    )
    public final String wides;

    /**
     * Reads the builder's current state once: the three lists go through Internal.immutableCopyOf,
     * so later edits to the builder's lists leave this message unchanged, while strings, the
     * Integer and nested messages are stored by reference.
     */
    public Innings(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.allotted_overs = builder.allotted_overs;
        this.batsmen = Internal.immutableCopyOf("batsmen", builder.batsmen);
        this.batting_team = builder.batting_team;
        this.bowlers = Internal.immutableCopyOf("bowlers", builder.bowlers);
        this.byes = builder.byes;
        this.fallof_wickets = Internal.immutableCopyOf("fallof_wickets", builder.fallof_wickets);
        this.full_name = builder.full_name;
        this.legbyes = builder.legbyes;
        this.noballs = builder.noballs;
        this.number = builder.number;
        this.overs = builder.overs;
        this.partnership_current = builder.partnership_current;
        this.penalty = builder.penalty;
        this.power_play = builder.power_play;
        this.runrate = builder.runrate;
        this.short_name = builder.short_name;
        this.total = builder.total;
        this.wickets = builder.wickets;
        this.wides = builder.wides;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Innings)) {
            return false;
        } else {
            Innings innings = (Innings) other;
            // The chain stops at the first differing field; any mismatch makes the condition true
            // and the ternary yield false, so equality needs matching unknown fields plus all
            // nineteen fields, with Internal.equals counting two nulls as equal.
            return !this.unknownFields().equals(innings.unknownFields()) || !Internal.equals(this.allotted_overs, innings.allotted_overs) || !this.batsmen.equals(innings.batsmen) || !Internal.equals(this.batting_team, innings.batting_team) || !this.bowlers.equals(innings.bowlers) || !Internal.equals(this.byes, innings.byes) || !this.fallof_wickets.equals(innings.fallof_wickets) || !Internal.equals(this.full_name, innings.full_name) || !Internal.equals(this.legbyes, innings.legbyes) || !Internal.equals(this.noballs, innings.noballs) || !Internal.equals(this.number, innings.number) || !Internal.equals(this.overs, innings.overs) || !Internal.equals(this.partnership_current, innings.partnership_current) || !Internal.equals(this.penalty, innings.penalty) || !Internal.equals(this.power_play, innings.power_play) || !Internal.equals(this.runrate, innings.runrate) || !Internal.equals(this.short_name, innings.short_name) || !Internal.equals(this.total, innings.total) || !Internal.equals(this.wickets, innings.wickets) || !Internal.equals(this.wides, innings.wides) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message where zero means not yet computed, so a
        // message whose hash really comes out as zero is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // counting null as 0; for example an unknown-field hash h and a null allotted_overs
            // give h * 37 after this line.
            result = result * 37 + (this.allotted_overs != null ? this.allotted_overs.hashCode() : 0);
            result = result * 37 + this.batsmen.hashCode();
            result = result * 37 + (this.batting_team != null ? this.batting_team.hashCode() : 0);
            result = result * 37 + this.bowlers.hashCode();
            result = result * 37 + (this.byes != null ? this.byes.hashCode() : 0);
            result = result * 37 + this.fallof_wickets.hashCode();
            result = result * 37 + (this.full_name != null ? this.full_name.hashCode() : 0);
            result = result * 37 + (this.legbyes != null ? this.legbyes.hashCode() : 0);
            result = result * 37 + (this.noballs != null ? this.noballs.hashCode() : 0);
            result = result * 37 + (this.number != null ? this.number.hashCode() : 0);
            result = result * 37 + (this.overs != null ? this.overs.hashCode() : 0);
            result = result * 37 + (this.partnership_current != null ? this.partnership_current.hashCode() : 0);
            result = result * 37 + (this.penalty != null ? this.penalty.hashCode() : 0);
            result = result * 37 + (this.power_play != null ? this.power_play.hashCode() : 0);
            result = result * 37 + (this.runrate != null ? this.runrate.hashCode() : 0);
            result = result * 37 + (this.short_name != null ? this.short_name.hashCode() : 0);
            result = result * 37 + (this.total != null ? this.total.hashCode() : 0);
            result = result * 37 + (this.wickets != null ? this.wickets.hashCode() : 0);
            result = result * 37 + (this.wides != null ? this.wides.hashCode() : 0);
            // Every field read above is final, so the cached value stays correct for the life of
            // the message.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public Builder newBuilder() {
        // Lists are copied with Internal.copyOf into fresh mutable lists so the caller, and redact
        // below, can add, remove or replace elements without touching this message; unknown fields
        // are carried over so a rebuilt message encodes them again.
        Builder builder = new Builder();
        builder.allotted_overs = this.allotted_overs;
        builder.batsmen = Internal.copyOf(this.batsmen);
        builder.batting_team = this.batting_team;
        builder.bowlers = Internal.copyOf(this.bowlers);
        builder.byes = this.byes;
        builder.fallof_wickets = Internal.copyOf(this.fallof_wickets);
        builder.full_name = this.full_name;
        builder.legbyes = this.legbyes;
        builder.noballs = this.noballs;
        builder.number = this.number;
        builder.overs = this.overs;
        builder.partnership_current = this.partnership_current;
        builder.penalty = this.penalty;
        builder.power_play = this.power_play;
        builder.runrate = this.runrate;
        builder.short_name = this.short_name;
        builder.total = this.total;
        builder.wickets = this.wickets;
        builder.wides = this.wides;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " separator; null scalars and empty
        // lists are skipped, and unknown fields never appear in the text.
        StringBuilder builder = new StringBuilder();
        if (this.allotted_overs != null) {
            builder.append(", allotted_overs=");
            builder.append(this.allotted_overs);
        }

        if (!this.batsmen.isEmpty()) {
            builder.append(", batsmen=");
            builder.append(this.batsmen);
        }

        if (this.batting_team != null) {
            builder.append(", batting_team=");
            builder.append(this.batting_team);
        }

        if (!this.bowlers.isEmpty()) {
            builder.append(", bowlers=");
            builder.append(this.bowlers);
        }

        if (this.byes != null) {
            builder.append(", byes=");
            builder.append(this.byes);
        }

        if (!this.fallof_wickets.isEmpty()) {
            builder.append(", fallof_wickets=");
            builder.append(this.fallof_wickets);
        }

        if (this.full_name != null) {
            builder.append(", full_name=");
            builder.append(this.full_name);
        }

        if (this.legbyes != null) {
            builder.append(", legbyes=");
            builder.append(this.legbyes);
        }

        if (this.noballs != null) {
            builder.append(", noballs=");
            builder.append(this.noballs);
        }

        if (this.number != null) {
            builder.append(", number=");
            builder.append(this.number);
        }

        if (this.overs != null) {
            builder.append(", overs=");
            builder.append(this.overs);
        }

        if (this.partnership_current != null) {
            builder.append(", partnership_current=");
            builder.append(this.partnership_current);
        }

        if (this.penalty != null) {
            builder.append(", penalty=");
            builder.append(this.penalty);
        }

        if (this.power_play != null) {
            builder.append(", power_play=");
            builder.append(this.power_play);
        }

        if (this.runrate != null) {
            builder.append(", runrate=");
            builder.append(this.runrate);
        }

        if (this.short_name != null) {
            builder.append(", short_name=");
            builder.append(this.short_name);
        }

        if (this.total != null) {
            builder.append(", total=");
            builder.append(this.total);
        }

        if (this.wickets != null) {
            builder.append(", wickets=");
            builder.append(this.wickets);
        }

        if (this.wides != null) {
            builder.append(", wides=");
            builder.append(this.wides);
        }

        // Overwrites the first two characters, the leading ", ", with "Innings{"; with only total
        // "120" set the buffer ", total=120" becomes "Innings{total=120}", and with nothing set
        // the empty buffer has the end clamped to 0 and yields "Innings{}".
        StringBuilder result = builder.replace(0, 2, "Innings{");
        result.append('}');
        return result.toString();
    }

    /**
     * Mutable staging object whose fields are public, so decode and redact read and write them
     * directly, bypassing the setters and their null-element checks.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Innings, Builder> {
        public String allotted_overs;

        public List<Batsmen> batsmen;

        public Integer batting_team;

        public List<Bowler> bowlers;

        public String byes;

        /**
         * This list is initialised at its declaration while batsmen and bowlers are set in the
         * constructor; in both cases all three start empty and mutable, which decode relies on
         * when it calls add on them.
         */
        public List<FallOfWicket> fallof_wickets = Internal.newMutableList();

        public String full_name;

        public String legbyes;

        public String noballs;

        public String number;

        public String overs;

        public PartnershipCurrent partnership_current;

        public String penalty;

        public PowerPlay power_play;

        public String runrate;

        public String short_name;

        public String total;

        public String wickets;

        public String wides;

        public Builder() {
            this.batsmen = Internal.newMutableList();
            this.bowlers = Internal.newMutableList();
        }

        public Builder allotted_overs(String allotted_overs) {
            this.allotted_overs = allotted_overs;
            return this;
        }

        /**
         * Rejects lists containing null elements but stores the caller's list itself, so changes
         * the caller makes to it before build() show up in the message; build() then takes its own
         * immutable copy.
         */
        public Builder batsmen(List<Batsmen> batsmen) {
            Internal.checkElementsNotNull(batsmen);
            this.batsmen = batsmen;
            return this;
        }

        /**
         * Passing null clears the field, and encode then writes nothing for tag 3.
         */
        public Builder batting_team(Integer batting_team) {
            this.batting_team = batting_team;
            return this;
        }

        /**
         * Same rule as batsmen: elements are checked for null and the list is kept by reference
         * until build() copies it.
         */
        public Builder bowlers(List<Bowler> bowlers) {
            Internal.checkElementsNotNull(bowlers);
            this.bowlers = bowlers;
            return this;
        }

        @Override
        public Innings build() {
            // buildUnknownFields returns what addUnknownFields collected; each call makes a new
            // message from the builder's state at that moment, so one builder can produce several
            // messages.
            return new Innings(this, this.buildUnknownFields());
        }

        public Builder byes(String byes) {
            this.byes = byes;
            return this;
        }

        /**
         * Same rule as the other list setters: null elements are rejected and the list is stored
         * by reference.
         */
        public Builder fallof_wickets(List<FallOfWicket> fallof_wickets) {
            Internal.checkElementsNotNull(fallof_wickets);
            this.fallof_wickets = fallof_wickets;
            return this;
        }

        public Builder full_name(String full_name) {
            this.full_name = full_name;
            return this;
        }

        public Builder legbyes(String legbyes) {
            this.legbyes = legbyes;
            return this;
        }

        public Builder noballs(String noballs) {
            this.noballs = noballs;
            return this;
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder overs(String overs) {
            this.overs = overs;
            return this;
        }

        /**
         * Accepts null, which clears the nested message so encode and encodedSize skip tag 12.
         */
        public Builder partnership_current(PartnershipCurrent partnership_current) {
            this.partnership_current = partnership_current;
            return this;
        }

        public Builder penalty(String penalty) {
            this.penalty = penalty;
            return this;
        }

        public Builder power_play(PowerPlay power_play) {
            this.power_play = power_play;
            return this;
        }

        public Builder runrate(String runrate) {
            this.runrate = runrate;
            return this;
        }

        public Builder short_name(String short_name) {
            this.short_name = short_name;
            return this;
        }

        public Builder total(String total) {
            this.total = total;
            return this;
        }

        public Builder wickets(String wickets) {
            this.wickets = wickets;
            return this;
        }

        public Builder wides(String wides) {
            this.wides = wides;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED tells the runtime that an Innings nested inside another message is written
     * as a length-prefixed byte block, whose length comes from encodedSize.
     */
    public static final class ProtoAdapter_Innings extends ProtoAdapter<Innings> {
        public ProtoAdapter_Innings() {
            super(FieldEncoding.LENGTH_DELIMITED, Innings.class);
        }

        @Override
        public Innings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessageAndGetUnknownFields so the
            // reader closes the same nesting level it opened.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message's bytes; the unknown fields
                // buffered during the loop are attached before the builder is built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                case 1:
                    // For scalar and nested fields a repeated occurrence of the same tag
                    // overwrites the earlier value, so the last one read wins.
                    builder.allotted_overs(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    // Repeated fields append instead of overwriting; three tag-2 records in a row
                    // yield a three-element batsmen list in that order.
                    builder.batsmen.add(Batsmen.ADAPTER.decode(reader));
                    break;
                case 3:
                    builder.batting_team(ProtoAdapter.INT32.decode(reader));
                    break;
                case 4:
                    builder.bowlers.add(Bowler.ADAPTER.decode(reader));
                    break;
                case 5:
                    builder.byes(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6:
                    builder.fallof_wickets.add(FallOfWicket.ADAPTER.decode(reader));
                    break;
                case 7:
                    builder.full_name(ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.legbyes(ProtoAdapter.STRING.decode(reader));
                    break;
                case 9:
                    builder.noballs(ProtoAdapter.STRING.decode(reader));
                    break;
                case 10:
                    builder.number(ProtoAdapter.STRING.decode(reader));
                    break;
                case 11:
                    builder.overs(ProtoAdapter.STRING.decode(reader));
                    break;
                case 12:
                    builder.partnership_current(PartnershipCurrent.ADAPTER.decode(reader));
                    break;
                case 13:
                    builder.penalty(ProtoAdapter.STRING.decode(reader));
                    break;
                case 14:
                    // Nested messages are decoded by their own adapter, which consumes exactly the
                    // length-prefixed block for tag 14 before the loop reads the next tag.
                    builder.power_play(PowerPlay.ADAPTER.decode(reader));
                    break;
                case 15:
                    builder.runrate(ProtoAdapter.STRING.decode(reader));
                    break;
                case 16:
                    builder.short_name(ProtoAdapter.STRING.decode(reader));
                    break;
                case 17:
                    builder.total(ProtoAdapter.STRING.decode(reader));
                    break;
                case 18:
                    builder.wickets(ProtoAdapter.STRING.decode(reader));
                    break;
                case 19:
                    builder.wides(ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // Tags outside 1 to 19 are kept, not skipped over: readUnknownField buffers
                    // them so they land in unknownFields and encode writes them back.
                    reader.readUnknownField(tag);
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, Innings innings) throws IOException {
            // Fields go out in ascending tag order; encodeWithTag writes nothing for a null value,
            // and an empty repeated list writes nothing either, so absent values cost no bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, innings.allotted_overs);
            Batsmen.ADAPTER.asRepeated().encodeWithTag(writer, 2, innings.batsmen);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, innings.batting_team);
            Bowler.ADAPTER.asRepeated().encodeWithTag(writer, 4, innings.bowlers);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, innings.byes);
            FallOfWicket.ADAPTER.asRepeated().encodeWithTag(writer, 6, innings.fallof_wickets);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, innings.full_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, innings.legbyes);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, innings.noballs);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, innings.number);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, innings.overs);
            PartnershipCurrent.ADAPTER.encodeWithTag(writer, 12, innings.partnership_current);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, innings.penalty);
            PowerPlay.ADAPTER.encodeWithTag(writer, 14, innings.power_play);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, innings.runrate);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, innings.short_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, innings.total);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, innings.wickets);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, innings.wides);
            // Unknown fields are appended as raw bytes after the known ones, so data carrying tags
            // this class does not declare survives a decode and encode round trip.
            writer.writeBytes(innings.unknownFields());
        }

        @Override
        public int encodedSize(Innings innings) {
            // Must equal, field for field, what encode writes, because it supplies the length
            // prefix when an Innings is nested; for example allotted_overs "20" adds one tag byte,
            // one length byte and two content bytes, four in total.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, innings.allotted_overs) + Batsmen.ADAPTER.asRepeated().encodedSizeWithTag(2, innings.batsmen) + ProtoAdapter.INT32.encodedSizeWithTag(3, innings.batting_team) + Bowler.ADAPTER.asRepeated().encodedSizeWithTag(4, innings.bowlers) + ProtoAdapter.STRING.encodedSizeWithTag(5, innings.byes) + FallOfWicket.ADAPTER.asRepeated().encodedSizeWithTag(6, innings.fallof_wickets) + ProtoAdapter.STRING.encodedSizeWithTag(7, innings.full_name) + ProtoAdapter.STRING.encodedSizeWithTag(8, innings.legbyes) + ProtoAdapter.STRING.encodedSizeWithTag(9, innings.noballs) + ProtoAdapter.STRING.encodedSizeWithTag(10, innings.number) + ProtoAdapter.STRING.encodedSizeWithTag(11, innings.overs) + PartnershipCurrent.ADAPTER.encodedSizeWithTag(12, innings.partnership_current) + ProtoAdapter.STRING.encodedSizeWithTag(13, innings.penalty) + PowerPlay.ADAPTER.encodedSizeWithTag(14, innings.power_play) + ProtoAdapter.STRING.encodedSizeWithTag(15, innings.runrate) + ProtoAdapter.STRING.encodedSizeWithTag(16, innings.short_name) + ProtoAdapter.STRING.encodedSizeWithTag(17, innings.total) + ProtoAdapter.STRING.encodedSizeWithTag(18, innings.wickets) + ProtoAdapter.STRING.encodedSizeWithTag(19, innings.wides) + innings.unknownFields().size();
        }

        @Override
        public Innings redact(Innings innings) {
            // Works on the mutable list copies from newBuilder, so redactElements can replace
            // elements in place while the input message stays as it was.
            Builder builder = innings.newBuilder();
            // Each list element passes through its own type's redact; none of the string or
            // integer fields of this class is marked redacted, so they are copied through
            // unchanged.
            Internal.redactElements(builder.batsmen, Batsmen.ADAPTER);
            Internal.redactElements(builder.bowlers, Bowler.ADAPTER);
            Internal.redactElements(builder.fallof_wickets, FallOfWicket.ADAPTER);
            PartnershipCurrent partnershipCurrent = builder.partnership_current;
            // Nested messages are redacted only when present; a null field is left null.
            if (partnershipCurrent != null) {
                builder.partnership_current = PartnershipCurrent.ADAPTER.redact(partnershipCurrent);
            }

            PowerPlay powerPlay = builder.power_play;
            if (powerPlay != null) {
                builder.power_play = PowerPlay.ADAPTER.redact(powerPlay);
            }

            // Unknown fields have no adapter here that could redact them piece by piece, so they
            // are removed entirely before the redacted copy is built.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
