/*
 * Defines a Wire protocol-buffer message with nine scalar fields (int64, int32 and string) and one
 * repeated Audio field at tag 9, together with its binary adapter and a mutable Builder. Decoding
 * goes through ProtoAdapter_AudioComment, which fills a Builder tag by tag and then calls build().
 * Encoding writes tags 1 to 10 in order and then appends any unknown-field bytes kept from
 * decoding. newBuilder() turns a message back into a Builder, and redact() uses that path to
 * produce a stripped copy.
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

public final class AudioComment extends Message<AudioComment, AudioComment.Builder> {
  /**
   * Shared adapter that every constructor passes to the Message superclass, and the entry point
   * for encoding and decoding this type.
   */
  public static final ProtoAdapter<AudioComment> ADAPTER = new ProtoAdapter_AudioComment();

  public static final long serialVersionUID = 0L;

  /**
   * Each DEFAULT_ constant matches its field's type, but neither the constructors nor build()
   * apply them, so a field that was never set stays null rather than taking this value.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_REPLY_TO_COMMENT_ID = 0L;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_USER_PROFILE_IMAGE_URL = "";

  public static final Long DEFAULT_DIGG_COUNT = 0L;

  public static final Long DEFAULT_REPLY_COUNT = 0L;

  public static final Integer DEFAULT_USER_DIGG = 0;

  public static final String DEFAULT_USER_AUTH_INFO = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public Long id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public Long reply_to_comment_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 3
  )
  public Long user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public String user_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public String user_profile_image_url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 6
  )
  public Long digg_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public Long reply_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public Integer user_digg;

  /**
   * Tag 9 is REPEATED, so on the wire each element is its own tag-9 record; an empty list writes
   * nothing.
   */
  @WireField(
      tag = 9,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Audio#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<Audio> audio_list;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public String user_auth_info;

  /**
   * Leaves every scalar field null but sets audio_list to an empty list, so equals, hashCode and
   * toString can call methods on it without a null check.
   */
  public AudioComment() {

    super(ADAPTER, ByteString.EMPTY);
    this.audio_list = Collections.emptyList();
  }

  public AudioComment(Long id, Long reply_to_comment_id, Long user_id, String user_name,
      String user_profile_image_url, Long digg_count, Long reply_count, Integer user_digg,
      List<Audio> audio_list, String user_auth_info) {
    // Convenience form with no unknown fields, equivalent to passing ByteString.EMPTY to the full
    // constructor.
    this(id, reply_to_comment_id, user_id, user_name, user_profile_image_url, digg_count, reply_count, user_digg, audio_list, user_auth_info, ByteString.EMPTY);
  }

  public AudioComment(Long id, Long reply_to_comment_id, Long user_id, String user_name,
      String user_profile_image_url, Long digg_count, Long reply_count, Integer user_digg,
      List<Audio> audio_list, String user_auth_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.reply_to_comment_id = reply_to_comment_id;
    this.user_id = user_id;
    this.user_name = user_name;
    this.user_profile_image_url = user_profile_image_url;
    this.digg_count = digg_count;
    this.reply_count = reply_count;
    this.user_digg = user_digg;
    // The list is stored through Internal.immutableCopyOf and not by reference as the Builder
    // setter stores it, so the message does not share the caller's list.
    this.audio_list = Internal.immutableCopyOf("audio_list", audio_list);
    this.user_auth_info = user_auth_info;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioComment)) return false;
    AudioComment o = (AudioComment) other;
    // Unknown-field bytes take part in equality, so two messages with identical known fields but
    // different unrecognised tags are not equal; audio_list is compared directly because both
    // constructors set it to a list.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(reply_to_comment_id, o.reply_to_comment_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(user_profile_image_url, o.user_profile_image_url)
        && Internal.equals(digg_count, o.digg_count)
        && Internal.equals(reply_count, o.reply_count)
        && Internal.equals(user_digg, o.user_digg)
        && audio_list.equals(o.audio_list)
        && Internal.equals(user_auth_info, o.user_auth_info);
  }

  @Override
  public int hashCode() {
    // Reuses the value cached in the inherited hashCode field; 0 means not yet computed, so a
    // message whose hash really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with null counted as 0, so field order
      // matters: swapping two equal-typed values changes the hash.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (reply_to_comment_id != null ? reply_to_comment_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (user_profile_image_url != null ? user_profile_image_url.hashCode() : 0);
      result = result * 37 + (digg_count != null ? digg_count.hashCode() : 0);
      result = result * 37 + (reply_count != null ? reply_count.hashCode() : 0);
      result = result * 37 + (user_digg != null ? user_digg.hashCode() : 0);
      result = result * 37 + audio_list.hashCode();
      result = result * 37 + (user_auth_info != null ? user_auth_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.reply_to_comment_id = reply_to_comment_id;
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.user_profile_image_url = user_profile_image_url;
    builder.digg_count = digg_count;
    builder.reply_count = reply_count;
    builder.user_digg = user_digg;
    // Gives the builder a mutable list of its own, so adding elements through the builder does not
    // touch this message's immutable list.
    builder.audio_list = Internal.copyOf(audio_list);
    builder.user_auth_info = user_auth_info;
    // Carries the unknown fields over, so rebuilding without changes yields a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", " and the first two characters are replaced
    // afterwards, which avoids tracking whether a separator is needed.
    if (id != null) builder.append(", id=").append(id);
    if (reply_to_comment_id != null) builder.append(", reply_to_comment_id=").append(reply_to_comment_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (user_profile_image_url != null) builder.append(", user_profile_image_url=").append(user_profile_image_url);
    if (digg_count != null) builder.append(", digg_count=").append(digg_count);
    if (reply_count != null) builder.append(", reply_count=").append(reply_count);
    if (user_digg != null) builder.append(", user_digg=").append(user_digg);
    if (!audio_list.isEmpty()) builder.append(", audio_list=").append(audio_list);
    if (user_auth_info != null) builder.append(", user_auth_info=").append(user_auth_info);
    // With only id=5 set the buffer is ", id=5" and becomes "AudioComment{id=5}"; with nothing set
    // the buffer is empty, replace clamps its end to the length, and the result is
    // "AudioComment{}".
    return builder.replace(0, 2, "AudioComment{").append('}').toString();
  }

  public static final class ProtoAdapter_AudioComment extends ProtoAdapter<AudioComment> {
    public ProtoAdapter_AudioComment() {
      // LENGTH_DELIMITED means that when this message is nested in another it is written as a
      // length prefix followed by the bytes produced by encode.
      super(FieldEncoding.LENGTH_DELIMITED, AudioComment.class);
    }

    @Override
    public int encodedSize(AudioComment value) {
      // Must add up exactly what encode writes, tag for tag, because a writer sizes the length
      // prefix from this sum; null scalar fields and an empty list contribute 0 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.reply_to_comment_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_profile_image_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.digg_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.reply_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.user_digg)
          + Audio.ADAPTER.asRepeated().encodedSizeWithTag(9, value.audio_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.user_auth_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioComment value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.reply_to_comment_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_profile_image_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.digg_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.reply_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.user_digg);
      Audio.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.audio_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.user_auth_info);
      // Unknown fields are written after the known ones, so a decode and re-encode keeps
      // unrecognised tags, though they end up after tag 10 whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioComment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so the
      // reader stops at this message's end and returns only the unknown bytes it collected inside
      // it.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; if a scalar tag appears more than
      // once, the last value read replaces the earlier ones.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.reply_to_comment_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.user_profile_image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.digg_count(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.reply_count(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.user_digg(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-9 record appends one decoded Audio to the builder's list, so repeated
          // occurrences keep their wire order.
          case 9: builder.audio_list.add(Audio.ADAPTER.decode(reader)); break;
          case 10: builder.user_auth_info(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept rather than discarded, which is what lets encode
            // write them back out.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AudioComment redact(AudioComment value) {
      // Starts from newBuilder(), so the scalar fields are kept unchanged; only the Audio elements
      // are passed through their own adapter's redaction, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.audio_list, Audio.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, public-field counterpart of AudioComment; its setters return this so calls can be
   * chained, and build() can be called repeatedly to produce independent messages.
   */
  public static final class Builder extends Message.Builder<AudioComment, Builder> {
    public Long id;

    public Long reply_to_comment_id;

    public Long user_id;

    public String user_name;

    public String user_profile_image_url;

    public Long digg_count;

    public Long reply_count;

    public Integer user_digg;

    public List<Audio> audio_list;

    public String user_auth_info;

    public Builder() {
      // Starts with a mutable list so decode can append tag-9 elements directly without calling
      // the setter.
      audio_list = Internal.newMutableList();
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder reply_to_comment_id(Long reply_to_comment_id) {
      this.reply_to_comment_id = reply_to_comment_id;
      return this;
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder user_profile_image_url(String user_profile_image_url) {
      this.user_profile_image_url = user_profile_image_url;
      return this;
    }

    public Builder digg_count(Long digg_count) {
      this.digg_count = digg_count;
      return this;
    }

    public Builder reply_count(Long reply_count) {
      this.reply_count = reply_count;
      return this;
    }

    public Builder user_digg(Integer user_digg) {
      this.user_digg = user_digg;
      return this;
    }

    public Builder audio_list(List<Audio> audio_list) {
      // Rejects a list holding a null element when the setter is called, rather than later in
      // build; the list itself is then kept by reference until build.
      Internal.checkElementsNotNull(audio_list);
      this.audio_list = audio_list;
      return this;
    }

    public Builder user_auth_info(String user_auth_info) {
      this.user_auth_info = user_auth_info;
      return this;
    }

    @Override
    public AudioComment build() {
      // Passes the unknown fields gathered by addUnknownFields, whether during decode or from
      // newBuilder, into the message, which stores audio_list through Internal.immutableCopyOf.
      return new AudioComment(id, reply_to_comment_id, user_id, user_name, user_profile_image_url, digg_count, reply_count, user_digg, audio_list, user_auth_info, super.buildUnknownFields());
    }
  }
}
