/*
 * Defines a Wire protobuf message for one batter's scorecard line: ids and names for the batter,
 * the bowler and the fielder, dismissal text, stats carried as strings, and two flags. Instances
 * are immutable and created only through the nested Builder. ProtoAdapter_Batsmen turns a message
 * into bytes with tags 1 to 16 and reads bytes back through a fresh Builder. Fields it does not
 * recognize are kept as unknown fields and written out again unchanged, so a read-then-write round
 * trip keeps them. Equality and hashing cover every field plus those unknown fields.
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

public final class Batsmen extends Message<Batsmen, Batsmen.Builder> {
    /**
     * The one shared adapter. The constructor hands it to the Message superclass, so it is what
     * encodes and decodes every Batsmen instance.
     */
    public static final ProtoAdapter<Batsmen> ADAPTER = new ProtoAdapter_Batsmen();

    public static final long serialVersionUID = 0L;

    /**
     * These defaults are the proto3 zero values: empty string, 0 and false. The shown build path
     * does not copy them in, so an unset Builder field stays null in the built message.
     */
    public static final String DEFAULT_BALLS = "";

    public static final Integer DEFAULT_BATSMAN_ID = 0;

    public static final String DEFAULT_BATSMAN_NAME = "";

    public static final Integer DEFAULT_BOWLER_ID = 0;

    public static final String DEFAULT_BOWLER_NAME = "";

    public static final String DEFAULT_DISMISSAL = "";

    public static final String DEFAULT_DOTS = "";

    public static final Integer DEFAULT_FIELDER_ID = 0;

    public static final String DEFAULT_FIELDER_NAME = "";

    public static final String DEFAULT_FOURS = "";

    public static final String DEFAULT_HOWOUT = "";

    public static final Boolean DEFAULT_IS_BATTING = false;

    public static final Boolean DEFAULT_IS_ON_STRIKE = false;

    public static final String DEFAULT_RUNS = "";

    public static final String DEFAULT_SIXES = "";

    public static final String DEFAULT_STRIKERATE = "";

    /**
     * Counts such as balls, dots, fours, sixes and runs, and also strikerate, travel as STRING, so
     * readers must parse them. Each tag number here must match the adapter's encodedSize, encode
     * and decode switch, or the data lands in the wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String balls;

    /**
     * INT32 varint encoding writes any negative id as 10 bytes, while small positive ids take 1 or
     * 2 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer batsman_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String batsman_name;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bowler_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String bowler_name;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dismissal;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dots;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer fielder_id;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fielder_name;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fours;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String howout;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String runs;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sixes;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String strikerate;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_batting;

    /**
     * Tag 16 is the first tag whose key needs two bytes: (16 << 3) | 0 = 128, which is over the
     * one-byte varint limit of 127.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_on_strike;

    /**
     * Copies the builder's references as they are, so later changes to that builder do not reach
     * this message. unknownFields comes from Builder.buildUnknownFields.
     */
    public Batsmen(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.balls = builder.balls;
        this.batsman_id = builder.batsman_id;
        this.batsman_name = builder.batsman_name;
        this.bowler_id = builder.bowler_id;
        this.bowler_name = builder.bowler_name;
        this.dismissal = builder.dismissal;
        this.dots = builder.dots;
        this.fielder_id = builder.fielder_id;
        this.fielder_name = builder.fielder_name;
        this.fours = builder.fours;
        this.howout = builder.howout;
        this.runs = builder.runs;
        this.sixes = builder.sixes;
        this.strikerate = builder.strikerate;
        this.is_batting = builder.is_batting;
        this.is_on_strike = builder.is_on_strike;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Batsmen)) return false;
        Batsmen o = (Batsmen) other;
        // Unknown fields are compared first, so two messages with the same known fields but
        // different unknown bytes are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
        && Internal.equals(balls, o.balls)
        && Internal.equals(batsman_id, o.batsman_id)
        && Internal.equals(batsman_name, o.batsman_name)
        && Internal.equals(bowler_id, o.bowler_id)
        && Internal.equals(bowler_name, o.bowler_name)
        && Internal.equals(dismissal, o.dismissal)
        && Internal.equals(dots, o.dots)
        && Internal.equals(fielder_id, o.fielder_id)
        && Internal.equals(fielder_name, o.fielder_name)
        && Internal.equals(fours, o.fours)
        && Internal.equals(howout, o.howout)
        && Internal.equals(runs, o.runs)
        && Internal.equals(sixes, o.sixes)
        && Internal.equals(strikerate, o.strikerate)
        && Internal.equals(is_batting, o.is_batting)
        && Internal.equals(is_on_strike, o.is_on_strike);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed. If the real hash is 0, it is worked out again on every call, but the answer is
        // always the same because the fields never change.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 + the field's hash, and a null field adds 0. Example: with
            // balls = "6" the step gives h * 37 + 54, where h is the unknown-fields hash and 54 is
            // "6".hashCode().
            result = result * 37 + (balls != null ? balls.hashCode() : 0);
            result = result * 37 + (batsman_id != null ? batsman_id.hashCode() : 0);
            result = result * 37 + (batsman_name != null ? batsman_name.hashCode() : 0);
            result = result * 37 + (bowler_id != null ? bowler_id.hashCode() : 0);
            result = result * 37 + (bowler_name != null ? bowler_name.hashCode() : 0);
            result = result * 37 + (dismissal != null ? dismissal.hashCode() : 0);
            result = result * 37 + (dots != null ? dots.hashCode() : 0);
            result = result * 37 + (fielder_id != null ? fielder_id.hashCode() : 0);
            result = result * 37 + (fielder_name != null ? fielder_name.hashCode() : 0);
            result = result * 37 + (fours != null ? fours.hashCode() : 0);
            result = result * 37 + (howout != null ? howout.hashCode() : 0);
            result = result * 37 + (runs != null ? runs.hashCode() : 0);
            result = result * 37 + (sixes != null ? sixes.hashCode() : 0);
            result = result * 37 + (strikerate != null ? strikerate.hashCode() : 0);
            result = result * 37 + (is_batting != null ? is_batting.hashCode() : 0);
            result = result * 37 + (is_on_strike != null ? is_on_strike.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        // Gives back a mutable copy holding the same field references and the same unknown fields.
        // Editing it and calling build() makes a new message and leaves this one as it was.
        Builder builder = new Builder();
        builder.balls = balls;
        builder.batsman_id = batsman_id;
        builder.batsman_name = batsman_name;
        builder.bowler_id = bowler_id;
        builder.bowler_name = bowler_name;
        builder.dismissal = dismissal;
        builder.dots = dots;
        builder.fielder_id = fielder_id;
        builder.fielder_name = fielder_name;
        builder.fours = fours;
        builder.howout = howout;
        builder.runs = runs;
        builder.sixes = sixes;
        builder.strikerate = strikerate;
        builder.is_batting = is_batting;
        builder.is_on_strike = is_on_strike;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each field that is set adds ", name=value", and null fields are left out.
        StringBuilder builder = new StringBuilder();
        if (balls != null) builder.append(", balls=").append(balls);
        if (batsman_id != null) builder.append(", batsman_id=").append(batsman_id);
        if (batsman_name != null) builder.append(", batsman_name=").append(batsman_name);
        if (bowler_id != null) builder.append(", bowler_id=").append(bowler_id);
        if (bowler_name != null) builder.append(", bowler_name=").append(bowler_name);
        if (dismissal != null) builder.append(", dismissal=").append(dismissal);
        if (dots != null) builder.append(", dots=").append(dots);
        if (fielder_id != null) builder.append(", fielder_id=").append(fielder_id);
        if (fielder_name != null) builder.append(", fielder_name=").append(fielder_name);
        if (fours != null) builder.append(", fours=").append(fours);
        if (howout != null) builder.append(", howout=").append(howout);
        if (runs != null) builder.append(", runs=").append(runs);
        if (sixes != null) builder.append(", sixes=").append(sixes);
        if (strikerate != null) builder.append(", strikerate=").append(strikerate);
        if (is_batting != null) builder.append(", is_batting=").append(is_batting);
        if (is_on_strike != null) builder.append(", is_on_strike=").append(is_on_strike);
        // replace(0, 2, ...) swaps the first field's leading ", " for the prefix. Example: only
        // runs = "12" goes from ", runs=12" to "Batsmen{runs=12}". With no fields set, replace
        // cuts its end back to the length 0, which gives "Batsmen{}".
        return builder.replace(0, 2, "Batsmen{").append('}').toString();
    }

    public static final class ProtoAdapter_Batsmen extends ProtoAdapter<Batsmen> {
        /**
         * LENGTH_DELIMITED is the wire type used whenever this message is embedded in another one.
         */
        public ProtoAdapter_Batsmen() {
            super(FieldEncoding.LENGTH_DELIMITED, Batsmen.class);
        }

        @Override
        public int encodedSize(Batsmen value) {
            // Adds up each field's key and value size plus the raw unknown bytes. This total must
            // equal exactly what encode writes, or a length prefix around the message will not
            // match. A null field adds 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.balls)
            + ProtoAdapter.INT32.encodedSizeWithTag(2, value.batsman_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, value.batsman_name)
            + ProtoAdapter.INT32.encodedSizeWithTag(4, value.bowler_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(5, value.bowler_name)
            + ProtoAdapter.STRING.encodedSizeWithTag(6, value.dismissal)
            + ProtoAdapter.STRING.encodedSizeWithTag(7, value.dots)
            + ProtoAdapter.INT32.encodedSizeWithTag(8, value.fielder_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(9, value.fielder_name)
            + ProtoAdapter.STRING.encodedSizeWithTag(10, value.fours)
            + ProtoAdapter.STRING.encodedSizeWithTag(11, value.howout)
            + ProtoAdapter.STRING.encodedSizeWithTag(12, value.runs)
            + ProtoAdapter.STRING.encodedSizeWithTag(13, value.sixes)
            + ProtoAdapter.STRING.encodedSizeWithTag(14, value.strikerate)
            + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_batting)
            + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_on_strike)
            + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Batsmen value) throws IOException {
            // Writes the known fields in tag order, skipping nulls. After them come the saved
            // unknown bytes, copied as they are, so fields from a newer schema survive.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.balls);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.batsman_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.batsman_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bowler_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.bowler_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.dismissal);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dots);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.fielder_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.fielder_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.fours);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.howout);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.runs);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.sixes);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.strikerate);
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_batting);
            ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_on_strike);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Batsmen decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's limits in the stream. It must be
            // passed to endMessageAndGetUnknownFields after the loop, or nested reading gets out
            // of step.
            long token = reader.beginMessage();
            // nextTag returns -1 when the current message's bytes run out. Fields may come in any
            // order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, each setter call overwrites the last, so
                    // the final value read wins, as protobuf asks for singular fields.
                    case 1: builder.balls(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.batsman_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.batsman_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.bowler_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.bowler_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.dismissal(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.dots(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.fielder_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.fielder_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.fours(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.howout(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.runs(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.sixes(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.strikerate(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.is_batting(ProtoAdapter.BOOL.decode(reader)); break;
                    case 16: builder.is_on_strike(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read and buffered by the reader instead of being
                        // dropped. Those bytes come back from endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Fields never seen in the input stay null in the Builder and so stay null in the
            // built message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Batsmen redact(Batsmen value) {
            // No field here is marked as redacted, so redacting only removes the unknown fields
            // and keeps all known values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder for the message fields. They can be set directly or through the chained
     * setters. Any field may be null, and build() checks nothing as required.
     */
    public static final class Builder extends Message.Builder<Batsmen, Builder> {
        public String balls;

        public Integer batsman_id;

        public String batsman_name;

        public Integer bowler_id;

        public String bowler_name;

        public String dismissal;

        public String dots;

        public Integer fielder_id;

        public String fielder_name;

        public String fours;

        public String howout;

        public String runs;

        public String sixes;

        public String strikerate;

        public Boolean is_batting;

        public Boolean is_on_strike;

        public Builder() {
        }

        /**
         * Like the other setters, it accepts null, which clears the field, and returns this so
         * calls can be chained.
         */
        public Builder balls(String balls) {
            this.balls = balls;
            return this;
        }

        public Builder batsman_id(Integer batsman_id) {
            this.batsman_id = batsman_id;
            return this;
        }

        public Builder batsman_name(String batsman_name) {
            this.batsman_name = batsman_name;
            return this;
        }

        public Builder bowler_id(Integer bowler_id) {
            this.bowler_id = bowler_id;
            return this;
        }

        public Builder bowler_name(String bowler_name) {
            this.bowler_name = bowler_name;
            return this;
        }

        public Builder dismissal(String dismissal) {
            this.dismissal = dismissal;
            return this;
        }

        public Builder dots(String dots) {
            this.dots = dots;
            return this;
        }

        public Builder fielder_id(Integer fielder_id) {
            this.fielder_id = fielder_id;
            return this;
        }

        public Builder fielder_name(String fielder_name) {
            this.fielder_name = fielder_name;
            return this;
        }

        public Builder fours(String fours) {
            this.fours = fours;
            return this;
        }

        public Builder howout(String howout) {
            this.howout = howout;
            return this;
        }

        public Builder runs(String runs) {
            this.runs = runs;
            return this;
        }

        public Builder sixes(String sixes) {
            this.sixes = sixes;
            return this;
        }

        public Builder strikerate(String strikerate) {
            this.strikerate = strikerate;
            return this;
        }

        public Builder is_batting(Boolean is_batting) {
            this.is_batting = is_batting;
            return this;
        }

        public Builder is_on_strike(Boolean is_on_strike) {
            this.is_on_strike = is_on_strike;
            return this;
        }

        @Override
        public Batsmen build() {
            // buildUnknownFields collects whatever unknown bytes were added through
            // addUnknownFields, for example by decode or newBuilder. Each call makes a new
            // immutable Batsmen from the builder's current values.
            return new Batsmen(this, super.buildUnknownFields());
        }
    }
}
