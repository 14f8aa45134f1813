/*
 * Models a protobuf message with a string id, a 64-bit duration and a repeated list of URL
 * strings, plus its ProtoAdapter. The list changes hands on each side: a Builder holds a mutable
 * list that decode appends to, building turns it into an immutable copy owned by the message, and
 * newBuilder hands back a fresh mutable copy so edits do not reach the original.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class Audio extends Message<Audio, Audio.Builder> {
  public static final ProtoAdapter<Audio> ADAPTER = new ProtoAdapter_Audio();

  public static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final Long DEFAULT_DURATION = 0L;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public String id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public Long duration;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 3
  )
  public List<String> url_list;

  public Audio() {

    super(ADAPTER, ByteString.EMPTY);
    // An empty list instead of null lets equals, hashCode and toString call url_list methods
    // without a null check.
    this.url_list = Collections.emptyList();
  }

  public Audio(String id, Long duration, List<String> url_list) {
    this(id, duration, url_list, ByteString.EMPTY);
  }

  public Audio(String id, Long duration, List<String> url_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.duration = duration;
    // The immutable copy detaches the message from the caller's list, so a Builder can keep adding
    // to its own list after build without changing this message.
    this.url_list = Internal.immutableCopyOf("url_list", url_list);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Audio)) return false;
    Audio o = (Audio) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(duration, o.duration)
        && url_list.equals(o.url_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + url_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.duration = duration;
    // Internal.copyOf yields a mutable copy, so code can add to builder.url_list without touching
    // this message's immutable list.
    builder.url_list = Internal.copyOf(url_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (duration != null) builder.append(", duration=").append(duration);
    // An empty list is left out, the same way a null scalar is.
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    return builder.replace(0, 2, "Audio{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Audio, Builder> {
    public String id;

    public Long duration;

    public List<String> url_list;

    public Builder() {
      // Starts mutable because decode appends each tag-3 value to this list directly.
      url_list = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    public Builder url_list(List<String> url_list) {
      // Rejects null elements up front; the list is stored by reference and only copied at build,
      // so changes the caller makes before then still show up.
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    @Override
    public Audio build() {
      return new Audio(id, duration, url_list, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Audio extends ProtoAdapter<Audio> {
    public ProtoAdapter_Audio() {
      super(FieldEncoding.LENGTH_DELIMITED, Audio.class);
    }

    @Override
    public int encodedSize(Audio value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.url_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Audio value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.url_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Audio decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.duration(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-3 occurrence appends, so the list keeps the input order, while a repeated tag
          // 1 or 2 overwrites.
          case 3: builder.url_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Audio redact(Audio value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the id, duration and URLs are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
