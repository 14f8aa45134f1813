/*
 * Immutable Wire protobuf message carrying two optional strings, command_id (tag 1) and
 * command_type (tag 2), and an optional 64-bit item_id (tag 3), plus unrecognised fields kept as
 * raw bytes. Values reach it through the constructors or Builder.build(). The nested adapter
 * writes fields in tag order and then the unknown bytes, and encodedSize must mirror that exactly,
 * because Wire sizes length-delimited output before writing it. Fields absent from the input stay
 * null after decoding.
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

public final class Command extends Message<Command, Command.Builder> {
  public static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Command> ADAPTER = new ProtoAdapter_Command();

  public static final String DEFAULT_COMMAND_ID = "";

  public static final String DEFAULT_COMMAND_TYPE = "";

  public static final Long DEFAULT_ITEM_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String command_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String command_type;

  /**
   * Encoded as a plain varint: item_id 1 takes two bytes (key byte 24, then 1), and any negative
   * value takes the full ten value bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long item_id;

  public Command(String command_id, String command_type, Long item_id) {
    this(command_id, command_type, item_id, ByteString.EMPTY);
  }

  public Command(String command_id, String command_type, Long item_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command_id = command_id;
    this.command_type = command_type;
    this.item_id = item_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Command)) {
      return false;
    }
    Command o = (Command) other;
    // Unknown fields take part, so two commands with the same three fields but different
    // unrecognised bytes differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(command_id, o.command_id)
        && Internal.equals(command_type, o.command_type)
        && Internal.equals(item_id, o.item_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which works because all three fields are
    // final; a computed hash of exactly 0 is not remembered and is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command_id != null ? command_id.hashCode() : 0);
      result = result * 37 + (command_type != null ? command_type.hashCode() : 0);
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command_id = command_id;
    builder.command_type = command_type;
    builder.item_id = item_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command_id != null) builder.append(", command_id=").append(command_id);
    if (command_type != null) builder.append(", command_type=").append(command_type);
    if (item_id != null) builder.append(", item_id=").append(item_id);
    // Dropping the first two characters removes the ", " that the first present field added; with
    // all three fields null the result is "Command{}".
    return builder.replace(0, 2, "Command{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Command, Builder> {
    public String command_id;

    public String command_type;

    public Long item_id;

    public Builder() {
    }

    public Builder command_id(String command_id) {
      this.command_id = command_id;
      return this;
    }

    public Builder command_type(String command_type) {
      this.command_type = command_type;
      return this;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    @Override
    public Command build() {
      return new Command(command_id, command_type, item_id, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Command extends ProtoAdapter<Command> {
    public ProtoAdapter_Command() {
      super(FieldEncoding.LENGTH_DELIMITED, Command.class);
    }

    @Override
    public int encodedSize(Command value) {
      // Null fields add nothing. For command_id "ab" and item_id 1 the size is 4 + 2 = 6 bytes,
      // plus any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.command_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.item_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Command value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.command_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.item_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Command decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of this message; if a tag repeats, the later
      // value overwrites the earlier one through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.command_type(ProtoAdapter.STRING.decode(reader)); break;
          // INT64 decodes a varint into a Long, so a present tag 3 always yields a non-null
          // item_id.
          case 3: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Command redact(Command value) {
      // All three known fields are kept; only the unrecognised bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
