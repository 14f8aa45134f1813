/*
 * Defines an immutable Wire protobuf message with twelve optional fields: an INT32 at tag 1,
 * strings at tags 2 to 10, and BOOLs at tags 11 and 12. A nested Builder holds the mutable values
 * and build() turns them into a Bowler. The nested ProtoAdapter sizes, writes and reads the wire
 * form by calling the adapter that matches each field's declared type. Unrecognised tags are
 * carried as unknownFields through decode, encode, equals and hashCode, and redact is the one path
 * that drops them.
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

public final class Bowler extends Message<Bowler, Bowler.Builder> {
	/**
	 * Must be set before any instance exists, because the constructor passes it to the Message
	 * superclass.
	 */
	public static final ProtoAdapter<Bowler> ADAPTER = new ProtoAdapter_Bowler();
	public static final long serialVersionUID = 0L;
	/**
	 * These defaults describe absent fields; build() does not copy them in, so an unset field
	 * stays null.
	 */
	public static final Integer DEFAULT_BOWLER_ID = 0;
	public static final String DEFAULT_BOWLER_NAME = "";
	public static final String DEFAULT_DOTS = "";
	public static final String DEFAULT_ECONOMYRATE = "";
	public static final String DEFAULT_MAIDENS = "";
	public static final String DEFAULT_NOBALLS = "";
	public static final String DEFAULT_OVERS = "";
	public static final String DEFAULT_RUNS = "";
	public static final String DEFAULT_WICKETS = "";
	public static final String DEFAULT_WIDES = "";
	public static final Boolean DEFAULT_IS_BOWLING_TANDEM = false;
	public static final Boolean DEFAULT_IS_BOWLING_NOW = false;
	
	/**
	 * Declared as Integer, not int, so "absent" (null) is distinct from 0 and equals and hashCode
	 * can tell the two apart.
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer bowler_id;
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String bowler_name;
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String dots;
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String economyrate;
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String maidens;
	@WireField(
			tag = 6,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String noballs;
	@WireField(
			tag = 7,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String overs;
	@WireField(
			tag = 8,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String runs;
	@WireField(
			tag = 9,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String wickets;
	@WireField(
			tag = 10,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String wides;
	/**
	 * The two flags are Boolean objects, so each can be true, false or null, where null means the
	 * tag was absent.
	 */
	@WireField(
			tag = 11,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean is_bowling_tandem;
	@WireField(
			tag = 12,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean is_bowling_now;
	
	public Bowler(Integer bowler_id, String bowler_name, String dots, String economyrate, String maidens, String noballs, String overs, String runs, String wickets, String wides, Boolean is_bowling_tandem, Boolean is_bowling_now) {
		this(bowler_id, bowler_name, dots, economyrate, maidens, noballs, overs, runs, wickets, wides, is_bowling_tandem, is_bowling_now, ByteString.EMPTY);
	}
	
	/**
	 * super is called first with ADAPTER and the unknown bytes; each field is then stored as
	 * passed, including nulls.
	 */
	public Bowler(Integer bowler_id, String bowler_name, String dots, String economyrate, String maidens, String noballs, String overs, String runs, String wickets, String wides, Boolean is_bowling_tandem, Boolean is_bowling_now, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.bowler_id = bowler_id;
		this.bowler_name = bowler_name;
		this.dots = dots;
		this.economyrate = economyrate;
		this.maidens = maidens;
		this.noballs = noballs;
		this.overs = overs;
		this.runs = runs;
		this.wickets = wickets;
		this.wides = wides;
		this.is_bowling_tandem = is_bowling_tandem;
		this.is_bowling_now = is_bowling_now;
	}
	
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Bowler)) {
			return false;
		} else {
			Bowler o = (Bowler) other;
			// The check short-circuits in declaration order after the unknown bytes: any mismatch
			// returns false. Internal.equals treats two nulls as equal, and a null against a value
			// as unequal.
			return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.bowler_id, o.bowler_id) ? false : (!Internal.equals(this.bowler_name, o.bowler_name) ? false : (!Internal.equals(this.dots, o.dots) ? false : (!Internal.equals(this.economyrate, o.economyrate) ? false : (!Internal.equals(this.maidens, o.maidens) ? false : (!Internal.equals(this.noballs, o.noballs) ? false : (!Internal.equals(this.overs, o.overs) ? false : (!Internal.equals(this.runs, o.runs) ? false : (!Internal.equals(this.wickets, o.wickets) ? false : (!Internal.equals(this.wides, o.wides) ? false : (!Internal.equals(this.is_bowling_tandem, o.is_bowling_tandem) ? false : Internal.equals(this.is_bowling_now, o.is_bowling_now))))))))))));
		}
	}
	
	public int hashCode() {
		// The result is cached in the inherited hashCode field and computed on first use; since 0
		// means "not cached", a message whose hash really is 0 recomputes it on every call.
		int result = this.hashCode;
		if (result == 0) {
			// The hash is built as ((u*37 + h1)*37 + h2)... across all twelve fields in
			// declaration order, with null counting as 0; int overflow just wraps. Reordering
			// these lines changes the hash but not equality.
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.bowler_id != null ? this.bowler_id.hashCode() : 0);
			result = result * 37 + (this.bowler_name != null ? this.bowler_name.hashCode() : 0);
			result = result * 37 + (this.dots != null ? this.dots.hashCode() : 0);
			result = result * 37 + (this.economyrate != null ? this.economyrate.hashCode() : 0);
			result = result * 37 + (this.maidens != null ? this.maidens.hashCode() : 0);
			result = result * 37 + (this.noballs != null ? this.noballs.hashCode() : 0);
			result = result * 37 + (this.overs != null ? this.overs.hashCode() : 0);
			result = result * 37 + (this.runs != null ? this.runs.hashCode() : 0);
			result = result * 37 + (this.wickets != null ? this.wickets.hashCode() : 0);
			result = result * 37 + (this.wides != null ? this.wides.hashCode() : 0);
			result = result * 37 + (this.is_bowling_tandem != null ? this.is_bowling_tandem.hashCode() : 0);
			result = result * 37 + (this.is_bowling_now != null ? this.is_bowling_now.hashCode() : 0);
			this.hashCode = result;
		}
		
		return result;
	}
	
	/**
	 * All twelve fields and the unknown bytes are copied, so build() on an untouched result gives
	 * an equal message.
	 */
	public Bowler.Builder newBuilder() {
		Bowler.Builder builder = new Bowler.Builder();
		builder.bowler_id = this.bowler_id;
		builder.bowler_name = this.bowler_name;
		builder.dots = this.dots;
		builder.economyrate = this.economyrate;
		builder.maidens = this.maidens;
		builder.noballs = this.noballs;
		builder.overs = this.overs;
		builder.runs = this.runs;
		builder.wickets = this.wickets;
		builder.wides = this.wides;
		builder.is_bowling_tandem = this.is_bowling_tandem;
		builder.is_bowling_now = this.is_bowling_now;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}
	
	public String toString() {
		// Null fields are left out of the text entirely, so a null field and a field that is
		// absent on the wire print the same way.
		StringBuilder builder = new StringBuilder();
		if (this.bowler_id != null) {
			builder.append(", bowler_id=").append(this.bowler_id);
		}
		
		if (this.bowler_name != null) {
			builder.append(", bowler_name=").append(this.bowler_name);
		}
		
		if (this.dots != null) {
			builder.append(", dots=").append(this.dots);
		}
		
		if (this.economyrate != null) {
			builder.append(", economyrate=").append(this.economyrate);
		}
		
		if (this.maidens != null) {
			builder.append(", maidens=").append(this.maidens);
		}
		
		if (this.noballs != null) {
			builder.append(", noballs=").append(this.noballs);
		}
		
		if (this.overs != null) {
			builder.append(", overs=").append(this.overs);
		}
		
		if (this.runs != null) {
			builder.append(", runs=").append(this.runs);
		}
		
		if (this.wickets != null) {
			builder.append(", wickets=").append(this.wickets);
		}
		
		if (this.wides != null) {
			builder.append(", wides=").append(this.wides);
		}
		
		if (this.is_bowling_tandem != null) {
			builder.append(", is_bowling_tandem=").append(this.is_bowling_tandem);
		}
		
		if (this.is_bowling_now != null) {
			builder.append(", is_bowling_now=").append(this.is_bowling_now);
		}
		
		// The first two characters are the leading ", " of the first present field: bowler_id 7
		// and overs "4" give ", bowler_id=7, overs=4", which becomes "Bowler{bowler_id=7,
		// overs=4}". If no field is set the buffer is empty, replace only inserts, and the result
		// is "Bowler{}".
		return builder.replace(0, 2, "Bowler{").append('}').toString();
	}
	
	/**
	 * Its fields are public and can be set directly or through the chained setters; none of them
	 * check their input, and null clears a field.
	 */
	public static final class Builder extends Message.Builder<Bowler, Bowler.Builder> {
		public Integer bowler_id;
		public String bowler_name;
		public String dots;
		public String economyrate;
		public String maidens;
		public String noballs;
		public String overs;
		public String runs;
		public String wickets;
		public String wides;
		public Boolean is_bowling_tandem;
		public Boolean is_bowling_now;
		
		public Bowler.Builder bowler_id(Integer bowler_id) {
			this.bowler_id = bowler_id;
			return this;
		}
		
		public Bowler.Builder bowler_name(String bowler_name) {
			this.bowler_name = bowler_name;
			return this;
		}
		
		public Bowler.Builder dots(String dots) {
			this.dots = dots;
			return this;
		}
		
		public Bowler.Builder economyrate(String economyrate) {
			this.economyrate = economyrate;
			return this;
		}
		
		public Bowler.Builder maidens(String maidens) {
			this.maidens = maidens;
			return this;
		}
		
		public Bowler.Builder noballs(String noballs) {
			this.noballs = noballs;
			return this;
		}
		
		public Bowler.Builder overs(String overs) {
			this.overs = overs;
			return this;
		}
		
		public Bowler.Builder runs(String runs) {
			this.runs = runs;
			return this;
		}
		
		public Bowler.Builder wickets(String wickets) {
			this.wickets = wickets;
			return this;
		}
		
		public Bowler.Builder wides(String wides) {
			this.wides = wides;
			return this;
		}
		
		public Bowler.Builder is_bowling_tandem(Boolean is_bowling_tandem) {
			this.is_bowling_tandem = is_bowling_tandem;
			return this;
		}
		
		public Bowler.Builder is_bowling_now(Boolean is_bowling_now) {
			this.is_bowling_now = is_bowling_now;
			return this;
		}
		
		public Bowler build() {
			// Unknown bytes come from buildUnknownFields(), which covers those added by decode or
			// copied in by newBuilder().
			return new Bowler(this.bowler_id, this.bowler_name, this.dots, this.economyrate, this.maidens, this.noballs, this.overs, this.runs, this.wickets, this.wides, this.is_bowling_tandem, this.is_bowling_now, this.buildUnknownFields());
		}
	}
	
	public static final class ProtoAdapter_Bowler extends ProtoAdapter<Bowler> {
		public ProtoAdapter_Bowler() {
			super(FieldEncoding.LENGTH_DELIMITED, Bowler.class);
		}
		
		public int encodedSize(Bowler value) {
			// Each null field adds 0, and each present field adds its key and value sizes. For
			// example, bowler_id 5 adds 1 + 1 = 2 bytes, while bowler_id -1 adds 1 + 10 = 11,
			// because protobuf writes negative int32 values as ten-byte varints. A true or false
			// flag adds 1 + 1 = 2 bytes.
			return ProtoAdapter.INT32.encodedSizeWithTag(1, value.bowler_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bowler_name) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.dots) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.economyrate) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.maidens) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.noballs) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.overs) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.runs) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.wickets) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.wides) + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_bowling_tandem) + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_bowling_now) + value.unknownFields().size();
		}
		
		public void encode(ProtoWriter writer, Bowler value) throws IOException {
			// Fields are written in ascending tag order and null fields are skipped. The adapter
			// on each line must match the one in encodedSize and decode for the same tag, or the
			// size and the bytes will disagree.
			ProtoAdapter.INT32.encodeWithTag(writer, 1, value.bowler_id);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bowler_name);
			ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dots);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.economyrate);
			ProtoAdapter.STRING.encodeWithTag(writer, 5, value.maidens);
			ProtoAdapter.STRING.encodeWithTag(writer, 6, value.noballs);
			ProtoAdapter.STRING.encodeWithTag(writer, 7, value.overs);
			ProtoAdapter.STRING.encodeWithTag(writer, 8, value.runs);
			ProtoAdapter.STRING.encodeWithTag(writer, 9, value.wickets);
			ProtoAdapter.STRING.encodeWithTag(writer, 10, value.wides);
			ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_bowling_tandem);
			ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_bowling_now);
			// Unknown bytes are appended unchanged after the twelve known fields.
			writer.writeBytes(value.unknownFields());
		}
		
		public Bowler decode(ProtoReader reader) throws IOException {
			Bowler.Builder builder = new Bowler.Builder();
			// The token from beginMessage must be handed to endMessageAndGetUnknownFields when
			// this message ends, so that the reader leaves exactly this message's bytes.
			long token = reader.beginMessage();
			
			while (true) {
				int tag = reader.nextTag();
				// A tag of -1 means this message's bytes are used up; the collected unknown fields
				// are attached, then the message is built.
				if (tag == -1) {
					builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
					return builder.build();
				}
				
				switch (tag) {
					case 1:
						// Each case calls the adapter that matches the declared type of its tag;
						// if a tag appears twice, the later value replaces the earlier one in the
						// builder.
						builder.bowler_id(ProtoAdapter.INT32.decode(reader));
						break;
					case 2:
						builder.bowler_name(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.dots(ProtoAdapter.STRING.decode(reader));
						break;
					case 4:
						builder.economyrate(ProtoAdapter.STRING.decode(reader));
						break;
					case 5:
						builder.maidens(ProtoAdapter.STRING.decode(reader));
						break;
					case 6:
						builder.noballs(ProtoAdapter.STRING.decode(reader));
						break;
					case 7:
						builder.overs(ProtoAdapter.STRING.decode(reader));
						break;
					case 8:
						builder.runs(ProtoAdapter.STRING.decode(reader));
						break;
					case 9:
						builder.wickets(ProtoAdapter.STRING.decode(reader));
						break;
					case 10:
						builder.wides(ProtoAdapter.STRING.decode(reader));
						break;
					case 11:
						// Both flags decode through BOOL, and an absent flag stays null, not
						// false.
						builder.is_bowling_tandem(ProtoAdapter.BOOL.decode(reader));
						break;
					case 12:
						builder.is_bowling_now(ProtoAdapter.BOOL.decode(reader));
						break;
					default:
						// Tags beyond 12, or any other tag not listed, are read and buffered so
						// that they survive a later encode.
						reader.readUnknownField(tag);
				}
			}
		}
		
		public Bowler redact(Bowler value) {
			// Only unknown bytes are removed; all twelve known fields, including bowler_name and
			// bowler_id, are kept.
			Bowler.Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
