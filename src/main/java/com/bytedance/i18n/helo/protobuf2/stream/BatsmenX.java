/*
 * Defines an immutable Wire protobuf message with three optional string fields (tags 1 to 3), plus
 * a mutable Builder and the ProtoAdapter that reads and writes it. Decoding fills a Builder field
 * by field and then calls build(); newBuilder() copies a message back into a Builder. Bytes for
 * tags this class does not know are kept as unknownFields through decode, encode, equals and
 * hashCode, and are dropped only by redact.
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

public final class BatsmenX extends Message<BatsmenX, BatsmenX.Builder> {
	/**
	 * Used by the Message superclass for encoding; the constructor passes it to super, so it must
	 * be set before any instance is built.
	 */
	public static final ProtoAdapter<BatsmenX> ADAPTER = new ProtoAdapter_BatsmenX();
	public static final long serialVersionUID = 0L;
	public static final String DEFAULT_BALLS = "";
	public static final String DEFAULT_BATSMAN = "";
	public static final String DEFAULT_RUNS = "";
	
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String balls;
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String batsman;
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String runs;
	
	public BatsmenX(String balls, String batsman, String runs) {
		this(balls, batsman, runs, ByteString.EMPTY);
	}
	
	/**
	 * Fields are stored as given, so any of them may be null when that tag was absent.
	 */
	public BatsmenX(String balls, String batsman, String runs, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.balls = balls;
		this.batsman = batsman;
		this.runs = runs;
	}
	
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof BatsmenX)) {
			return false;
		} else {
			BatsmenX o = (BatsmenX) other;
			// Unknown fields are compared first, then each field with a null-safe check, so two
			// messages with equal fields but different unknown bytes are not equal.
			return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.balls, o.balls) ? false : (!Internal.equals(this.batsman, o.batsman) ? false : Internal.equals(this.runs, o.runs)));
		}
	}
	
	public int hashCode() {
		// The cached value lives in the inherited hashCode field; 0 means not yet computed, so a
		// hash that works out to 0 is computed again on every call.
		int result = this.hashCode;
		if (result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.balls != null ? this.balls.hashCode() : 0);
			result = result * 37 + (this.batsman != null ? this.batsman.hashCode() : 0);
			result = result * 37 + (this.runs != null ? this.runs.hashCode() : 0);
			this.hashCode = result;
		}
		
		return result;
	}
	
	public BatsmenX.Builder newBuilder() {
		BatsmenX.Builder builder = new BatsmenX.Builder();
		builder.balls = this.balls;
		builder.batsman = this.batsman;
		builder.runs = this.runs;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (this.balls != null) {
			builder.append(", balls=").append(this.balls);
		}
		
		if (this.batsman != null) {
			builder.append(", batsman=").append(this.batsman);
		}
		
		if (this.runs != null) {
			builder.append(", runs=").append(this.runs);
		}
		
		// Each present field adds ", name=value" and the first two characters are then swapped for
		// the class prefix: balls "12" and runs "30" give "BatsmenX{balls=12, runs=30}". With no
		// fields set the result is "BatsmenX{}".
		return builder.replace(0, 2, "BatsmenX{").append('}').toString();
	}
	
	public static final class Builder extends Message.Builder<BatsmenX, BatsmenX.Builder> {
		public String balls;
		public String batsman;
		public String runs;
		
		public BatsmenX.Builder balls(String balls) {
			this.balls = balls;
			return this;
		}
		
		public BatsmenX.Builder batsman(String batsman) {
			this.batsman = batsman;
			return this;
		}
		
		public BatsmenX.Builder runs(String runs) {
			this.runs = runs;
			return this;
		}
		
		public BatsmenX build() {
			// Fields never set stay null here; the DEFAULT_ constants are not applied.
			return new BatsmenX(this.balls, this.batsman, this.runs, this.buildUnknownFields());
		}
	}
	
	public static final class ProtoAdapter_BatsmenX extends ProtoAdapter<BatsmenX> {
		public ProtoAdapter_BatsmenX() {
			super(FieldEncoding.LENGTH_DELIMITED, BatsmenX.class);
		}
		
		public int encodedSize(BatsmenX value) {
			// Null fields add nothing. A set field costs one key byte, a length varint and the
			// UTF-8 bytes, so balls "12" adds 1 + 1 + 2 = 4.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.balls) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.batsman) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.runs) + value.unknownFields().size();
		}
		
		public void encode(ProtoWriter writer, BatsmenX value) throws IOException {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.balls);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.batsman);
			ProtoAdapter.STRING.encodeWithTag(writer, 3, value.runs);
			// Unknown bytes go out after the known fields, unchanged, so a decode and encode round
			// trip keeps them.
			writer.writeBytes(value.unknownFields());
		}
		
		public BatsmenX decode(ProtoReader reader) throws IOException {
			BatsmenX.Builder builder = new BatsmenX.Builder();
			long token = reader.beginMessage();
			
			while (true) {
				int tag = reader.nextTag();
				// A tag of -1 marks the end of this message; the unknown bytes gathered since
				// beginMessage are attached before building.
				if (tag == -1) {
					builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
					return builder.build();
				}
				
				switch (tag) {
					case 1:
						builder.balls(ProtoAdapter.STRING.decode(reader));
						break;
					case 2:
						builder.batsman(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.runs(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						// An unrecognised tag is skipped and kept for
						// endMessageAndGetUnknownFields; if a known tag repeats, the later value
						// overwrites the earlier.
						reader.readUnknownField(tag);
				}
			}
		}
		
		public BatsmenX redact(BatsmenX value) {
			BatsmenX.Builder builder = value.newBuilder();
			// Only unknown fields are removed; all three known fields are kept.
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
